/*
 * Holds one record of form data as a plain mutable bean that Jackson 1.x (the org.codehaus
 * packages) maps to and from JSON, and that Java serialization can write out together with
 * everything it references. Values sit in fields with public getters and setters that only store
 * or return the value as given, with no checks, copies or derived results. Jackson takes each JSON
 * key from the accessor name, so getZyjsyQz and setZyjsyQz give the key "zyjsyQz". Most values are
 * Strings; a few are boxed numbers, one is a primitive int, and lists hold related beans. A static
 * nested XsfcDataBean carries a second set of fields that the outer record holds by reference.
 */
package com.ixderio.agmobile.house.danger.bean;

import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Unknown JSON keys are dropped instead of failing the read, so a payload with an extra key still
 * deserializes, but that value is lost and is not written back out. The setting is read from this
 * class only; XsfcDataBean below has no such annotation, so unknown keys inside its object follow
 * whatever the mapper itself is set to do.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DangerInfoDetail implements Serializable {

    /**
     * Two stand-alone Strings outside any prefix group; like every String field here they have no
     * initializer, so they stay null until a setter or Jackson fills them.
     */
    private String sfzz;
    private String pcyj;

    /**
     * First of three groups built from shared suffixes. Base name, Id, Qz, Spsj and Status appear
     * for zyjsy, pcy and xzgly; btgyy appears for zyjsy and pcy only; sfwzdyh and zyhlx appear for
     * zyjsy and xzgly only. A member added to one group should keep the same suffix spelling,
     * because the JSON key follows the spelling exactly.
     */
    private String zyjsy;
    private String zyjsyId;
    private String zyjsyQz;
    private String zyjsySpsj;
    private String zyjsyStatus;
    private String zyjsybtgyy;
    private String zyjsysfwzdyh;
    private String zyjsyzdyhlx;

    /**
     * Same suffix set as the zyjsy group except sfwzdyh and zyhlx, which this group does not have;
     * its keys come out as "pcy", "pcyId", "pcyQz" and so on.
     */
    private String pcy;
    private String pcyId;
    private String pcyQz;
    private String pcySpsj;
    private String pcyStatus;
    private String pcybtgyy;

    /**
     * Same suffix set as the zyjsy group except btgyy, which this group does not have.
     */
    private String xzgly;
    private String xzglyId;
    private String xzglyQz;
    private String xzglySpsj;
    private String xzglyStatus;
    private String xzglysfwzdyh;
    private String xzglyzdyhlx;

    /**
     * zdyhlx is also a suffix of zyjsyzdyhlx and xzglyzdyhlx above, but these are separate fields.
     * No method here copies a value between them, so setting one leaves the others as they were.
     */
    private String zdyhlx;
    private String qtzdyhlx;
    private String sfzdaqyh;

    /**
     * Like every accessor here, this returns the field unchanged, null included; the matching
     * setter stores whatever it is given, and Jackson turns the pair into the key "sfzz".
     */
    public String getSfzz() {
        return sfzz;
    }

    public void setSfzz(String sfzz) {
        this.sfzz = sfzz;
    }

    public String getPcyj() {
        return pcyj;
    }

    public void setPcyj(String pcyj) {
        this.pcyj = pcyj;
    }

    /**
     * Held as a String, unlike the Integer status field further down, so checks against it need
     * String equality rather than a numeric comparison.
     */
    public String getZyjsyStatus() {
        return zyjsyStatus;
    }

    public void setZyjsyStatus(String zyjsyStatus) {
        this.zyjsyStatus = zyjsyStatus;
    }

    public String getZyjsybtgyy() {
        return zyjsybtgyy;
    }

    public void setZyjsybtgyy(String zyjsybtgyy) {
        this.zyjsybtgyy = zyjsybtgyy;
    }

    public String getZyjsysfwzdyh() {
        return zyjsysfwzdyh;
    }

    public void setZyjsysfwzdyh(String zyjsysfwzdyh) {
        this.zyjsysfwzdyh = zyjsysfwzdyh;
    }

    public String getZyjsyzdyhlx() {
        return zyjsyzdyhlx;
    }

    public void setZyjsyzdyhlx(String zyjsyzdyhlx) {
        this.zyjsyzdyhlx = zyjsyzdyhlx;
    }

    public String getZyjsyQz() {
        return zyjsyQz;
    }

    public void setZyjsyQz(String zyjsyQz) {
        this.zyjsyQz = zyjsyQz;
    }

    public String getZyjsy() {
        return zyjsy;
    }

    public void setZyjsy(String zyjsy) {
        this.zyjsy = zyjsy;
    }

    public String getZyjsyId() {
        return zyjsyId;
    }

    public void setZyjsyId(String zyjsyId) {
        this.zyjsyId = zyjsyId;
    }

    public String getZyjsySpsj() {
        return zyjsySpsj;
    }

    public void setZyjsySpsj(String zyjsySpsj) {
        this.zyjsySpsj = zyjsySpsj;
    }

    public String getPcyStatus() {
        return pcyStatus;
    }

    public void setPcyStatus(String pcyStatus) {
        this.pcyStatus = pcyStatus;
    }

    public String getPcybtgyy() {
        return pcybtgyy;
    }

    public void setPcybtgyy(String pcybtgyy) {
        this.pcybtgyy = pcybtgyy;
    }

    public String getPcyQz() {
        return pcyQz;
    }

    public void setPcyQz(String pcyQz) {
        this.pcyQz = pcyQz;
    }

    public String getPcy() {
        return pcy;
    }

    public void setPcy(String pcy) {
        this.pcy = pcy;
    }

    public String getPcyId() {
        return pcyId;
    }

    public void setPcyId(String pcyId) {
        this.pcyId = pcyId;
    }

    public String getPcySpsj() {
        return pcySpsj;
    }

    public void setPcySpsj(String pcySpsj) {
        this.pcySpsj = pcySpsj;
    }

    public String getXzglyStatus() {
        return xzglyStatus;
    }

    public void setXzglyStatus(String xzglyStatus) {
        this.xzglyStatus = xzglyStatus;
    }

    public String getXzglysfwzdyh() {
        return xzglysfwzdyh;
    }

    public void setXzglysfwzdyh(String xzglysfwzdyh) {
        this.xzglysfwzdyh = xzglysfwzdyh;
    }

    public String getXzglyzdyhlx() {
        return xzglyzdyhlx;
    }

    public void setXzglyzdyhlx(String xzglyzdyhlx) {
        this.xzglyzdyhlx = xzglyzdyhlx;
    }

    public String getXzglyQz() {
        return xzglyQz;
    }

    public void setXzglyQz(String xzglyQz) {
        this.xzglyQz = xzglyQz;
    }

    public String getXzgly() {
        return xzgly;
    }

    public void setXzgly(String xzgly) {
        this.xzgly = xzgly;
    }

    public String getXzglyId() {
        return xzglyId;
    }

    public void setXzglyId(String xzglyId) {
        this.xzglyId = xzglyId;
    }

    public String getXzglySpsj() {
        return xzglySpsj;
    }

    public void setXzglySpsj(String xzglySpsj) {
        this.xzglySpsj = xzglySpsj;
    }

    /**
     * Public no-argument constructor, the only one declared. Jackson uses it to create the object
     * and then calls a setter for each key present; keys that are absent leave the defaults, which
     * are null everywhere except status and isUpdate, both 0.
     */
    public DangerInfoDetail() {
    }

    public void setZdyhlx(String zdyhlx) {
        this.zdyhlx = zdyhlx;
    }

    public String getZdyhlx() {
        return zdyhlx;
    }

    public void setQtzdyhlx(String qtzdyhlx) {
        this.qtzdyhlx = qtzdyhlx;
    }

    public String getQtzdyhlx() {
        return qtzdyhlx;
    }

    public void setSfzdaqyh(String sfzdaqyh) {
        this.sfzdaqyh = sfzdaqyh;
    }

    public String getSfzdaqyh() {
        return sfzdaqyh;
    }

    /**
     * fwaqTyshxydm has a counterpart jyaqTyshxydm further down, and fwaqJddw sits beside
     * jyaqJddwmc there; each has its own accessor pair and its own JSON key, and nothing links
     * their values.
     */
    private String fwaqTyshxydm;
    private String fwaqJddw;
    private String jglxJcxs;

    public String getFwaqTyshxydm() {
        return fwaqTyshxydm;
    }

    public void setFwaqTyshxydm(String fwaqTyshxydm) {
        this.fwaqTyshxydm = fwaqTyshxydm;
    }

    public String getFwaqJddw() {
        return fwaqJddw;
    }

    public void setFwaqJddw(String fwaqJddw) {
        this.fwaqJddw = fwaqJddw;
    }

    public String getJglxJcxs() {
        return jglxJcxs;
    }

    public void setJglxJcxs(String jglxJcxs) {
        this.jglxJcxs = jglxJcxs;
    }

    /**
     * Null on a new instance; nothing in this class assigns, generates or checks it, so whoever
     * builds or reads the record must supply it.
     */
    private String id;

    private String bh;      //火灾隐患编号

    private String yhfwbh;//危房编号

    /**
     * XsfcDataBean below has its own province, city, town, village and xzqdm fields. The two sets
     * are stored separately and this class never copies one into the other.
     */
    private String province;     //省

    private String city;        //市

    private String xzqdm;//行政区代码

    private String town;     //街道乡镇

    private String village;      //社区/村

    private String zuQg;     //组-区划，对应自然村

    private String luQg;     //路/巷-区划

    private String haoQg;    //号-区划

    /**
     * Stored apart from the parts above and from dongQg further down. No method here joins the
     * parts into this string or splits it, so changing a part leaves address as it was.
     */
    private String address;    //详细地址

    /**
     * subFwyt is a separate field; nothing here checks that its value fits the fwyt that was
     * chosen.
     */
    private String fwyt;

    private String subFwyt;   //场所类别（居住，非居）

    private String jzgn;        //建筑功能

    private String qtjzgn;        //其他建筑功能

    private String tdxz;//土地性质

    /**
     * Has the qt-prefixed companion qtszqy, the same base-and-qt pairing as jzgn/qtjzgn,
     * gkjnr/qtgkjnr and others in this class; each of the pair is set on its own, and neither is
     * cleared when the other changes.
     */
    private String szqy;

    private String qtszqy;    //其他所属区域

    /**
     * Boxed so that an unset value stays null instead of reading as 0. Unboxing a null cs into
     * int, or a null dcmj into double, throws NullPointerException, so callers test for null
     * first.
     */
    private Integer cs;
    private Double dcmj;
    /**
     * Kept as a plain String; no date type or format is enforced here, so parsing and validation
     * fall to the caller.
     */
    private String buildTime;
    private String sjfs;
    private String sgdw;
    private String jglx;
    private String sfsyyzb;
    private String sfgkj;
    /**
     * Another boxed Integer that is null until set. It is stored independently of sfgkj, so any
     * count can sit next to any sfgkj value.
     */
    private Integer gkjcs;
    private String gkjnr;

    private String qtgkjnr;

    private String zxsfkbztjg;

    /**
     * A run of independent Strings with no initializers; each is null until set and none
     * constrains another.
     */
    private String xzqksx;
    private String sfwfjs;
    private String wfjsqk;
    private String sfwfsp;
    private String wfspqk;
    private String sfczdzzhyh;
    private String yhlx;

    private String qtyhlx;
    private String aqyhcp;
    private String fxbw;
    private String qtfxbw;
    private String sfaqjd;
    private String fwaqdj;
    private String jdfxbw;
    private String jdqtfxbw;


    /**
     * A single String. The file lists in XsfcDataBean use List<FileListBean> instead, so code
     * moving values between the two shapes must convert them itself.
     */
    private String photo;
    private String fwbh;
    private String fwlb;
    private String qtjglx;
    /**
     * The only field with an initializer: a new instance reports 0 here while the other Integers
     * report null. A JSON "status": null still reaches setStatus, so getStatus can return null
     * afterwards.
     */
    private Integer status = 0;

    /**
     * The pcr group continues with pcrQz, which is declared further down next to its accessors.
     */
    private String pcrId;
    private String pcr;
    private String pcrdh;//普查人联系电话（手机)
    private String pcrjg;//普查人机构
    private String pcrsfzh;

    private String qtsgdw;
    private String sfzh;//身份证号

    /**
     * geom, coor and points are all plain Strings; the class parses none of them and does not keep
     * them consistent with one another.
     */
    private String geom;
    /**
     * Boxed and null until set, so unboxing it before a value arrives throws NullPointerException.
     */
    private Integer pcqk;//普查情况
    private String pcsj;//普查完成时间

    private String jdbgFile;
    private String bxypcyy;
    private String qtbxypcyy;
    private String jyxkhy;

    /**
     * Holds whatever list reference it is given, null until then. Java serialization of this
     * record also writes the list, so its YhpcJyaqBean elements must be Serializable for that to
     * succeed.
     */
    private List<YhpcJyaqBean> jyaqList;

    /**
     * cqr, cqrQz and cqrOrSyr are single values, while owners near the end of the class holds a
     * list of CqrInfoBean; nothing here derives either form from the other.
     */
    private String cqr;

    /**
     * subJglx sits with jglx, qtjglx and qtsubJglx; all four are independent Strings, and the
     * class does not check that a sub value fits the main one.
     */
    private String subJglx;
    private String zzcs;
    private String glcs;
    private String qtglcs;
    private String gccs;
    private String qtgccs;
    private String wfjscc;
    private String qtwfjscc;
    private String coor;        //地址坐标
    private String points;      //边界

    private String tdxzxflx;

    private String jyaqJddwmc;


    /**
     * Another base-and-qt pair; the two are set independently.
     */
    private String zgjy;
    private String qtzgjy;

    /**
     * Eleven String fields ending in zp start here, and their accessors appear further down.
     * zjfcjbzp and zzcsPhoto are declared elsewhere in the class.
     */
    private String fwytzmzp;

    private String xzxkzzp;

    private String fwzmzp;

    private String fwbmzp;

    private String fwzczp;

    private String fwyczp;

    private String jyfwgcymzp;

    private String dzzhaqyhzp;

    private String bxssbwzp;

    private String aqjdjlzp;

    private String xfaqqkzp;


    /**
     * This accessor comes before the field it uses, which is declared a few lines below. Java
     * resolves a field anywhere in the class body, and Jackson pairs getters and setters by name,
     * so the order of declarations has no effect.
     */
    public String getWfjy() {
        return wfjy;
    }

    public void setWfjy(String wfjy) {
        this.wfjy = wfjy;
    }

    public String getQtwfjy() {
        return qtwfjy;
    }

    public void setQtwfjy(String qtwfjy) {
        this.qtwfjy = qtwfjy;
    }

    private String wfjy;

    private String qtwfjy;

    private String qtxfaq;

    private String qtsubJglx;

    /**
     * The matching getSfzghfw is declared after the field below; Jackson still treats the pair as
     * the single key "sfzghfw".
     */
    public void setSfzghfw(String sfzghfw) {
        this.sfzghfw = sfzghfw;
    }

    private String sfzghfw;

    private String cqrQz;        //产权人签字base64

    private String cqrOrSyr;


    public String getSfzghfw() {
        return sfzghfw;
    }

    public String getQtwfzdcc() {
        return qtwfzdcc;
    }

    public void setQtwfzdcc(String qtwfzdcc) {
        this.qtwfzdcc = qtwfzdcc;
    }

    public String getQtwfspcc() {
        return qtwfspcc;
    }

    public void setQtwfspcc(String qtwfspcc) {
        this.qtwfspcc = qtwfspcc;
    }

    private String qtwfzdcc;

    private String qtwfspcc;

    /**
     * Plain String with its setter and getter right after it.
     */
    private String fwjdsj;

    public void setFwjdsj(String fwjdsj) {
        this.fwjdsj = fwjdsj;
    }


    public String getFwjdsj() {
        return fwjdsj;
    }

    public String getCqrOrSyr() {
        return cqrOrSyr;
    }

    public void setCqrOrSyr(String cqrOrSyr) {
        this.cqrOrSyr = cqrOrSyr;
    }

    public String getKzgz() {
        return kzgz;
    }

    public void setKzgz(String kzgz) {
        this.kzgz = kzgz;
    }

    private String kzgz;
    private String sfcjfwaqjdbg;
    /**
     * spcs and spdcmj are Strings, although cs is Integer and dcmj is Double. Numeric use needs
     * explicit parsing, which throws NumberFormatException on text such as "" or "abc".
     */
    private String spcs;
    private String spdcmj;
    private String czqtcl;
    private String lblx;
    private String zhycgzsj;
    private String sfyzysjfa;
    private String sfhdxzqksx;
    private String wfzd;
    private String sfczxfaq;
    private String wfzdcc;
    private String wfspcc;
    private String zzqx;
    private String fwczrs;
    /**
     * dongQg is one more address part, held apart from address like the parts declared near the
     * top.
     */
    private String dongQg;
    private String sfzx;

    /**
     * czxfaq, sfczxfaq and qtxfaq are three separate fields with their own accessors; nothing here
     * keeps their values aligned.
     */
    public String getCzxfaq() {
        return czxfaq;
    }

    public void setCzxfaq(String czxfaq) {
        this.czxfaq = czxfaq;
    }

    public String getFwytzmzp() {
        return fwytzmzp;
    }

    public void setFwytzmzp(String fwytzmzp) {
        this.fwytzmzp = fwytzmzp;
    }

    public String getXzxkzzp() {
        return xzxkzzp;
    }

    public void setXzxkzzp(String xzxkzzp) {
        this.xzxkzzp = xzxkzzp;
    }

    public String getFwzmzp() {
        return fwzmzp;
    }

    public void setFwzmzp(String fwzmzp) {
        this.fwzmzp = fwzmzp;
    }

    public String getFwbmzp() {
        return fwbmzp;
    }

    public void setFwbmzp(String fwbmzp) {
        this.fwbmzp = fwbmzp;
    }

    public String getFwzczp() {
        return fwzczp;
    }

    public void setFwzczp(String fwzczp) {
        this.fwzczp = fwzczp;
    }

    public String getFwyczp() {
        return fwyczp;
    }

    public void setFwyczp(String fwyczp) {
        this.fwyczp = fwyczp;
    }

    public String getJyfwgcymzp() {
        return jyfwgcymzp;
    }

    public void setJyfwgcymzp(String jyfwgcymzp) {
        this.jyfwgcymzp = jyfwgcymzp;
    }

    public String getDzzhaqyhzp() {
        return dzzhaqyhzp;
    }

    public void setDzzhaqyhzp(String dzzhaqyhzp) {
        this.dzzhaqyhzp = dzzhaqyhzp;
    }

    public String getBxssbwzp() {
        return bxssbwzp;
    }

    public void setBxssbwzp(String bxssbwzp) {
        this.bxssbwzp = bxssbwzp;
    }

    public String getAqjdjlzp() {
        return aqjdjlzp;
    }

    public void setAqjdjlzp(String aqjdjlzp) {
        this.aqjdjlzp = aqjdjlzp;
    }

    public String getXfaqqkzp() {
        return xfaqqkzp;
    }

    public void setXfaqqkzp(String xfaqqkzp) {
        this.xfaqqkzp = xfaqqkzp;
    }

    private String czxfaq;

    /**
     * The zj and cgb groups use the matching suffixes Id, Yj, Spsj, Qz, Dh and Org. The drPc group
     * spells its members drPcr, drPcrId, drPcrQz, drPcsj, drPcDh and drPcOrg and has no Yj member.
     * The JSON keys follow these exact spellings.
     */
    private String zjDh;//质检电话

    private String zjOrg;//质检机构

    private String cgbQz;

    private String cgb;//审批员

    private String cgbOrg;//审批机构

    private String cgbId;

    public String getZjDh() {
        return zjDh;
    }

    public void setZjDh(String zjDh) {
        this.zjDh = zjDh;
    }

    public String getZjOrg() {
        return zjOrg;
    }

    public void setZjOrg(String zjOrg) {
        this.zjOrg = zjOrg;
    }

    /**
     * Declared ahead of the cgbDh field it reads; the order does not matter to Java or Jackson.
     */
    public String getCgbDh() {
        return cgbDh;
    }

    public void setCgbDh(String cgbDh) {
        this.cgbDh = cgbDh;
    }

    public String getCgbOrg() {
        return cgbOrg;
    }

    public void setCgbOrg(String cgbOrg) {
        this.cgbOrg = cgbOrg;
    }

    public String getDrPcDh() {
        return drPcDh;
    }

    public void setDrPcDh(String drPcDh) {
        this.drPcDh = drPcDh;
    }

    public String getDrPcOrg() {
        return drPcOrg;
    }

    public void setDrPcOrg(String drPcOrg) {
        this.drPcOrg = drPcOrg;
    }

    private String cgbDh;//审批员电话

    private String drPcDh;//录入员电话

    private String drPcOrg;//录入人机构

    private String zj;//质检员

    public String getZj() {
        return zj;
    }

    public String getZjId() {
        return zjId;
    }

    public void setZjId(String zjId) {
        this.zjId = zjId;
    }

    public String getZjSpsj() {
        return zjSpsj;
    }

    public void setZjSpsj(String zjSpsj) {
        this.zjSpsj = zjSpsj;
    }

    public void setZj(String zj) {
        this.zj = zj;
    }

    private String zjId;//质检员id
    private String zjYj;//审批意见
    private String zjSpsj;//审批时间

    public void setZjYj(String zjYj) {
        this.zjYj = zjYj;
    }

    public String getZjYj() {
        return zjYj;
    }

    private String zjQz;//质检签字

    /**
     * Takes a primitive int, so the value can never be null. Jackson derives the key "isUpdate"
     * from getIsUpdate and setIsUpdate.
     */
    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    /**
     * Starts at 0 after the constructor and stays 0 when the JSON has no such key.
     */
    private int isUpdate;

    public int getIsUpdate() {
        return isUpdate;
    }

    public String getPcrQz() {
        return pcrQz;
    }

    public void setPcrQz(String pcrQz) {
        this.pcrQz = pcrQz;
    }

    private String pcrQz;        //普查人签字base64

    private String drPcr;//录入员

    private String drPcrId;

    private String drPcrQz;        //入户排查人签字base64

    private String cgbYj;//审批意见

    private String cgbSpsj;//审批时间

    public String getDrPcr() {
        return drPcr;
    }

    public void setDrPcr(String drPcr) {
        this.drPcr = drPcr;
    }

    public String getDrPcrId() {
        return drPcrId;
    }

    public void setDrPcrId(String drPcrId) {
        this.drPcrId = drPcrId;
    }

    public String getDrPcrQz() {
        return drPcrQz;
    }

    public void setDrPcrQz(String drPcrQz) {
        this.drPcrQz = drPcrQz;
    }

    public String getCgb() {
        return cgb;
    }

    public void setCgb(String cgb) {
        this.cgb = cgb;
    }

    public String getCgbId() {
        return cgbId;
    }

    public void setCgbId(String cgbId) {
        this.cgbId = cgbId;
    }

    public String getCgbYj() {
        return cgbYj;
    }

    public void setCgbYj(String cgbYj) {
        this.cgbYj = cgbYj;
    }

    public String getCgbQz() {
        return cgbQz;
    }

    public void setCgbQz(String cgbQz) {
        this.cgbQz = cgbQz;
    }

    public String getCqrQz() {
        return cqrQz;
    }

    public void setCqrQz(String cqrQz) {
        this.cqrQz = cqrQz;
    }

    private String drPcsj;//录入员审查时间

    public String getDrPcsj() {
        return drPcsj;
    }

    public void setDrPcsj(String drPcsj) {
        this.drPcsj = drPcsj;
    }

    public String getCgbSpsj() {
        return cgbSpsj;
    }

    public void setCgbSpsj(String cgbSpsj) {
        this.cgbSpsj = cgbSpsj;
    }

    /**
     * A String like the other status fields in this class, so comparisons use String equality.
     */
    public void setQzStatus(String qzStatus) {
        this.qzStatus = qzStatus;
    }

    public String getQzStatus() {
        return qzStatus;
    }

    private String qzStatus;//签字保存状态

    private String sfqdscztdj;//是否启动实测地籍图登记

    public String getSfqdscztdj() {
        return sfqdscztdj;
    }

    public void setSfqdscztdj(String sfqdscztdj) {
        this.sfqdscztdj = sfqdscztdj;
    }

    private String yyzz ;//营业执照
    private String sfhdjyxkz;//是否获得营业许可证
    private String sfwfjyxk;//是否无证经营

    public String getYyzz() {
        return yyzz;
    }

    public void setYyzz(String yyzz) {
        this.yyzz = yyzz;
    }

    public String getSfhdjyxkz() {
        return sfhdjyxkz;
    }

    public void setSfhdjyxkz(String sfhdjyxkz) {
        this.sfhdjyxkz = sfhdjyxkz;
    }

    public String getSfwfjyxk() {
        return sfwfjyxk;
    }

    public void setSfwfjyxk(String sfwfjyxk) {
        this.sfwfjyxk = sfwfjyxk;
    }

    /**
     * gytd, jttd and qttdxzxflx sit alongside tdxz and tdxzxflx declared earlier; all five are
     * independent Strings with no cross-checks.
     */
    private String gytd;//国有土地
    private String jttd;//集体土地
    private String qttdxzxflx;//其他土地性质
    private String bdcdjh;//不动产登记号
    private String bxss;//是否有必要的防灾减灾措施
    /**
     * Jackson is told to skip this field. The public getBxssbw and setBxssbw further down still
     * let Java code read and set it.
     */
    @JsonIgnore
    private String bxssbw;//必要的设施部位
    private String qtbxssbw;//其他设施部位

    public void setQtbxssbw(String qtbxssbw) {
        this.qtbxssbw = qtbxssbw;
    }

    /**
     * Has the counterpart fwaqTyshxydm near the top; the two are stored and serialized separately.
     */
    private String jyaqTyshxydm;

    public String getJyaqTyshxydm() {
        return jyaqTyshxydm;
    }

    public void setJyaqTyshxydm(String jyaqTyshxydm) {
        this.jyaqTyshxydm = jyaqTyshxydm;
    }

    public String getJyaqJddwmc() {
        return jyaqJddwmc;
    }

    public void setJyaqJddwmc(String jyaqJddwmc) {
        this.jyaqJddwmc = jyaqJddwmc;
    }

    public String getGytd() {
        return gytd;
    }

    public void setGytd(String gytd) {
        this.gytd = gytd;
    }

    public String getJttd() {
        return jttd;
    }

    public void setJttd(String jttd) {
        this.jttd = jttd;
    }

    public String getQttdxzxflx() {
        return qttdxzxflx;
    }

    public void setQttdxzxflx(String qttdxzxflx) {
        this.qttdxzxflx = qttdxzxflx;
    }

    public String getBdcdjh() {
        return bdcdjh;
    }

    public void setBdcdjh(String bdcdjh) {
        this.bdcdjh = bdcdjh;
    }

    public String getBxss() {
        return bxss;
    }

    public void setBxss(String bxss) {
        this.bxss = bxss;
    }

    public String getBxssbw() {
        return bxssbw;
    }

    public void setBxssbw(String bxssbw) {
        this.bxssbw = bxssbw;
    }


    public String getSfzx() {
        return sfzx;
    }

    public void setSfzx(String sfzx) {
        this.sfzx = sfzx;
    }

    public String getQtsgdw() {
        return qtsgdw;
    }

    public void setQtsgdw(String qtsgdw) {
        this.qtsgdw = qtsgdw;
    }

    public String getSfzh() {
        return sfzh;
    }

    public void setSfzh(String sfzh) {
        this.sfzh = sfzh;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getYhfwbh() {
        return yhfwbh;
    }

    public void setYhfwbh(String yhfwbh) {
        this.yhfwbh = yhfwbh;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getXzqdm() {
        return xzqdm;
    }

    public void setXzqdm(String xzqdm) {
        this.xzqdm = xzqdm;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getZuQg() {
        return zuQg;
    }

    public void setZuQg(String zuQg) {
        this.zuQg = zuQg;
    }

    public String getLuQg() {
        return luQg;
    }

    public void setLuQg(String luQg) {
        this.luQg = luQg;
    }

    public String getHaoQg() {
        return haoQg;
    }

    public void setHaoQg(String haoQg) {
        this.haoQg = haoQg;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFwyt() {
        return fwyt;
    }

    public void setFwyt(String fwyt) {
        this.fwyt = fwyt;
    }

    public String getSubFwyt() {
        return subFwyt;
    }

    public void setSubFwyt(String subFwyt) {
        this.subFwyt = subFwyt;
    }

    public String getJzgn() {
        return jzgn;
    }

    public void setJzgn(String jzgn) {
        this.jzgn = jzgn;
    }

    public String getQtjzgn() {
        return qtjzgn;
    }

    public void setQtjzgn(String qtjzgn) {
        this.qtjzgn = qtjzgn;
    }

    public String getTdxz() {
        return tdxz;
    }

    public void setTdxz(String tdxz) {
        this.tdxz = tdxz;
    }

    public String getSzqy() {
        return szqy;
    }

    public void setSzqy(String szqy) {
        this.szqy = szqy;
    }

    public String getQtszqy() {
        return qtszqy;
    }

    public void setQtszqy(String qtszqy) {
        this.qtszqy = qtszqy;
    }

    /**
     * Returns the boxed value, which may be null; int n = getCs() throws NullPointerException when
     * cs was never set.
     */
    public Integer getCs() {
        return cs;
    }

    public void setCs(Integer cs) {
        this.cs = cs;
    }

    /**
     * May return null; unbox only after a null check.
     */
    public Double getDcmj() {
        return dcmj;
    }

    public void setDcmj(Double dcmj) {
        this.dcmj = dcmj;
    }

    public String getBuildTime() {
        return buildTime;
    }

    public void setBuildTime(String buildTime) {
        this.buildTime = buildTime;
    }

    public String getSjfs() {
        return sjfs;
    }

    public void setSjfs(String sjfs) {
        this.sjfs = sjfs;
    }

    public String getSgdw() {
        return sgdw;
    }

    public void setSgdw(String sgdw) {
        this.sgdw = sgdw;
    }

    public String getJglx() {
        return jglx;
    }

    public void setJglx(String jglx) {
        this.jglx = jglx;
    }

    public String getSfsyyzb() {
        return sfsyyzb;
    }

    public void setSfsyyzb(String sfsyyzb) {
        this.sfsyyzb = sfsyyzb;
    }

    public String getSfgkj() {
        return sfgkj;
    }

    public void setSfgkj(String sfgkj) {
        this.sfgkj = sfgkj;
    }

    public Integer getGkjcs() {
        return gkjcs;
    }

    public void setGkjcs(Integer gkjcs) {
        this.gkjcs = gkjcs;
    }

    public String getGkjnr() {
        return gkjnr;
    }

    public void setGkjnr(String gkjnr) {
        this.gkjnr = gkjnr;
    }

    public String getQtgkjnr() {
        return qtgkjnr;
    }

    public void setQtgkjnr(String qtgkjnr) {
        this.qtgkjnr = qtgkjnr;
    }

    public String getZxsfkbztjg() {
        return zxsfkbztjg;
    }

    public void setZxsfkbztjg(String zxsfkbztjg) {
        this.zxsfkbztjg = zxsfkbztjg;
    }

    public String getXzqksx() {
        return xzqksx;
    }

    public void setXzqksx(String xzqksx) {
        this.xzqksx = xzqksx;
    }

    public String getSfwfjs() {
        return sfwfjs;
    }

    public void setSfwfjs(String sfwfjs) {
        this.sfwfjs = sfwfjs;
    }

    public String getWfjsqk() {
        return wfjsqk;
    }

    public void setWfjsqk(String wfjsqk) {
        this.wfjsqk = wfjsqk;
    }

    public String getSfwfsp() {
        return sfwfsp;
    }

    /**
     * A getter placed between getSfwfsp and setSfwfsp; its setter is near bxssbw above, and the
     * placement has no effect on pairing.
     */
    public String getQtbxssbw() {
        return qtbxssbw;
    }


    public void setSfwfsp(String sfwfsp) {
        this.sfwfsp = sfwfsp;
    }

    public String getWfspqk() {
        return wfspqk;
    }

    public void setWfspqk(String wfspqk) {
        this.wfspqk = wfspqk;
    }

    public String getSfczdzzhyh() {
        return sfczdzzhyh;
    }

    public void setSfczdzzhyh(String sfczdzzhyh) {
        this.sfczdzzhyh = sfczdzzhyh;
    }

    public String getYhlx() {
        return yhlx;
    }

    public void setYhlx(String yhlx) {
        this.yhlx = yhlx;
    }

    public String getQtyhlx() {
        return qtyhlx;
    }

    public void setQtyhlx(String qtyhlx) {
        this.qtyhlx = qtyhlx;
    }

    public String getAqyhcp() {
        return aqyhcp;
    }

    public void setAqyhcp(String aqyhcp) {
        this.aqyhcp = aqyhcp;
    }

    public String getFxbw() {
        return fxbw;
    }

    public void setFxbw(String fxbw) {
        this.fxbw = fxbw;
    }

    public String getQtfxbw() {
        return qtfxbw;
    }

    public void setQtfxbw(String qtfxbw) {
        this.qtfxbw = qtfxbw;
    }

    public String getSfaqjd() {
        return sfaqjd;
    }

    public void setSfaqjd(String sfaqjd) {
        this.sfaqjd = sfaqjd;
    }

    public String getFwaqdj() {
        return fwaqdj;
    }

    public void setFwaqdj(String fwaqdj) {
        this.fwaqdj = fwaqdj;
    }

    public String getJdfxbw() {
        return jdfxbw;
    }

    public void setJdfxbw(String jdfxbw) {
        this.jdfxbw = jdfxbw;
    }

    public String getJdqtfxbw() {
        return jdqtfxbw;
    }

    public void setJdqtfxbw(String jdqtfxbw) {
        this.jdqtfxbw = jdqtfxbw;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getFwbh() {
        return fwbh;
    }

    public void setFwbh(String fwbh) {
        this.fwbh = fwbh;
    }

    public String getFwlb() {
        return fwlb;
    }

    public void setFwlb(String fwlb) {
        this.fwlb = fwlb;
    }

    public String getQtjglx() {
        return qtjglx;
    }

    public void setQtjglx(String qtjglx) {
        this.qtjglx = qtjglx;
    }

    /**
     * Returns 0 on a new instance, or null once setStatus(null) has been called or the JSON
     * carried a null.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getPcrId() {
        return pcrId;
    }

    public void setPcrId(String pcrId) {
        this.pcrId = pcrId;
    }

    public String getPcr() {
        return pcr;
    }

    public void setPcr(String pcr) {
        this.pcr = pcr;
    }

    public String getPcrdh() {
        return pcrdh;
    }

    public void setPcrdh(String pcrdh) {
        this.pcrdh = pcrdh;
    }

    public String getPcrjg() {
        return pcrjg;
    }

    public void setPcrjg(String pcrjg) {
        this.pcrjg = pcrjg;
    }

    public String getPcrsfzh() {
        return pcrsfzh;
    }

    public void setPcrsfzh(String pcrsfzh) {
        this.pcrsfzh = pcrsfzh;
    }

    public String getGeom() {
        return geom;
    }

    public void setGeom(String geom) {
        this.geom = geom;
    }

    /**
     * May return null, like the other boxed numeric getters here.
     */
    public Integer getPcqk() {
        return pcqk;
    }

    public void setPcqk(Integer pcqk) {
        this.pcqk = pcqk;
    }

    public String getPcsj() {
        return pcsj;
    }

    public void setPcsj(String pcsj) {
        this.pcsj = pcsj;
    }

    public String getJdbgFile() {
        return jdbgFile;
    }

    public void setJdbgFile(String jdbgFile) {
        this.jdbgFile = jdbgFile;
    }

    public String getBxypcyy() {
        return bxypcyy;
    }

    public void setBxypcyy(String bxypcyy) {
        this.bxypcyy = bxypcyy;
    }

    public String getQtbxypcyy() {
        return qtbxypcyy;
    }

    public void setQtbxypcyy(String qtbxypcyy) {
        this.qtbxypcyy = qtbxypcyy;
    }

    public String getJyxkhy() {
        return jyxkhy;
    }

    public void setJyxkhy(String jyxkhy) {
        this.jyxkhy = jyxkhy;
    }

    public String getCqr() {
        return cqr;
    }

    public void setCqr(String cqr) {
        this.cqr = cqr;
    }

    public String getSubJglx() {
        return subJglx;
    }

    public void setSubJglx(String subJglx) {
        this.subJglx = subJglx;
    }

    public String getZzcs() {
        return zzcs;
    }

    public void setZzcs(String zzcs) {
        this.zzcs = zzcs;
    }

    public String getGlcs() {
        return glcs;
    }

    public void setGlcs(String glcs) {
        this.glcs = glcs;
    }

    public String getQtglcs() {
        return qtglcs;
    }

    public void setQtglcs(String qtglcs) {
        this.qtglcs = qtglcs;
    }

    public String getGccs() {
        return gccs;
    }

    public void setGccs(String gccs) {
        this.gccs = gccs;
    }

    public String getQtgccs() {
        return qtgccs;
    }

    public void setQtgccs(String qtgccs) {
        this.qtgccs = qtgccs;
    }

    public String getWfjscc() {
        return wfjscc;
    }

    public void setWfjscc(String wfjscc) {
        this.wfjscc = wfjscc;
    }

    public String getQtwfjscc() {
        return qtwfjscc;
    }

    public void setQtwfjscc(String qtwfjscc) {
        this.qtwfjscc = qtwfjscc;
    }

    public String getCoor() {
        return coor;
    }

    public void setCoor(String coor) {
        this.coor = coor;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getTdxzxflx() {
        return tdxzxflx;
    }

    public void setTdxzxflx(String tdxzxflx) {
        this.tdxzxflx = tdxzxflx;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to the result changes this record; it
     * returns null if no list was set.
     */
    public List<YhpcJyaqBean> getJyaqList() {
        return jyaqList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setJyaqList(List<YhpcJyaqBean> jyaqList) {
        this.jyaqList = jyaqList;
    }

    public String getZgjy() {
        return zgjy;
    }

    public void setZgjy(String zgjy) {
        this.zgjy = zgjy;
    }

    public void setQtzgjy(String qtzgjy) {
        this.qtzgjy = qtzgjy;
    }

    public String getQtzgjy() {
        return qtzgjy;
    }

    public String getQtxfaq() {
        return qtxfaq;
    }

    public void setQtxfaq(String qtxfaq) {
        this.qtxfaq = qtxfaq;
    }

    public String getQtsubJglx() {
        return qtsubJglx;
    }

    public void setQtsubJglx(String qtsubJglx) {
        this.qtsubJglx = qtsubJglx;
    }

    public String getZhycgzsj() {
        return zhycgzsj;
    }

    public void setZhycgzsj(String zhycgzsj) {
        this.zhycgzsj = zhycgzsj;
    }

    public String getSfyzysjfa() {
        return sfyzysjfa;
    }

    public void setSfyzysjfa(String sfyzysjfa) {
        this.sfyzysjfa = sfyzysjfa;
    }

    public String getSfhdxzqksx() {
        return sfhdxzqksx;
    }

    public void setSfhdxzqksx(String sfhdxzqksx) {
        this.sfhdxzqksx = sfhdxzqksx;
    }

    public String getWfzd() {
        return wfzd;
    }

    public void setWfzd(String wfzd) {
        this.wfzd = wfzd;
    }

    public String getSfczxfaq() {
        return sfczxfaq;
    }

    public void setSfczxfaq(String sfczxfaq) {
        this.sfczxfaq = sfczxfaq;
    }

    public String getWfzdcc() {
        return wfzdcc;
    }

    public void setWfzdcc(String wfzdcc) {
        this.wfzdcc = wfzdcc;
    }

    public String getWfspcc() {
        return wfspcc;
    }

    public void setWfspcc(String wfspcc) {
        this.wfspcc = wfspcc;
    }

    public String getZzqx() {
        return zzqx;
    }

    public void setZzqx(String zzqx) {
        this.zzqx = zzqx;
    }

    public String getFwczrs() {
        return fwczrs;
    }

    public void setFwczrs(String fwczrs) {
        this.fwczrs = fwczrs;
    }

    public String getDongQg() {
        return dongQg;
    }

    public void setDongQg(String dongQg) {
        this.dongQg = dongQg;
    }

    public String getSfcjfwaqjdbg() {
        return sfcjfwaqjdbg;
    }

    public void setSfcjfwaqjdbg(String sfcjfwaqjdbg) {
        this.sfcjfwaqjdbg = sfcjfwaqjdbg;
    }

    public String getSpcs() {
        return spcs;
    }

    public void setSpcs(String spcs) {
        this.spcs = spcs;
    }

    public String getSpdcmj() {
        return spdcmj;
    }

    public void setSpdcmj(String spdcmj) {
        this.spdcmj = spdcmj;
    }

    public String getCzqtcl() {
        return czqtcl;
    }

    public void setCzqtcl(String czqtcl) {
        this.czqtcl = czqtcl;
    }

    public String getLblx() {
        return lblx;
    }

    public void setLblx(String lblx) {
        this.lblx = lblx;
    }

    private String zztxsj;//终止填写时间

    private String zztxr;//终止填写人

    private String zztxrOrg;//终止填写人机构

    private String zztxrDh;//终止填写人电话

    public String getWtqd() {
        return wtqd;
    }

    public void setWtqd(String wtqd) {
        this.wtqd = wtqd;
    }

    public String getWtqdzt() {
        return wtqdzt;
    }

    public void setWtqdzt(String wtqdzt) {
        this.wtqdzt = wtqdzt;
    }

    /**
     * wtqd and wtqdzt are separate Strings; setting one does not update the other.
     */
    private String wtqd;//委托勘查单位

    private String wtqdzt;//委托勘查状态

    private String zjfcjbzp;//竣工验收通产行政主管部门进行专项验收的文件

    public String getZjfcjbzp() {
        return zjfcjbzp;
    }

    public void setZjfcjbzp(String zjfcjbzp) {
        this.zjfcjbzp = zjfcjbzp;
    }

    public String getJznd() {
        return jznd;
    }

    public void setJznd(String jznd) {
        this.jznd = jznd;
    }

    public String getQtczqtcl() {
        return qtczqtcl;
    }

    public void setQtczqtcl(String qtczqtcl) {
        this.qtczqtcl = qtczqtcl;
    }

    public String getQtlblx() {
        return qtlblx;
    }

    public void setQtlblx(String qtlblx) {
        this.qtlblx = qtlblx;
    }

    public String getQtkzgz() {
        return qtkzgz;
    }

    public void setQtkzgz(String qtkzgz) {
        this.qtkzgz = qtkzgz;
    }

    /**
     * Four more independent Strings whose accessors are declared just above them.
     */
    private String jznd;

    private String qtczqtcl;

    private String qtlblx;

    private String qtkzgz;

    /**
     * Stores the reference it is given, so the caller and this record share one XsfcDataBean and
     * edits made through either side are visible to both.
     */
    public void setXsfcDataBean(XsfcDataBean xsfcDataBean) {
        this.xsfcDataBean = xsfcDataBean;
    }

    public XsfcDataBean getXsfcDataBean() {
        return xsfcDataBean;
    }

    /**
     * Package-private rather than private, so code in this package can read or replace it directly
     * without the setter. Jackson still maps it under the key "xsfcDataBean" through the public
     * getter and setter.
     */
    XsfcDataBean xsfcDataBean;

    /**
     * Static, so it holds no reference to an enclosing record and can be built alone as new
     * DangerInfoDetail.XsfcDataBean(). Jackson creates it through its implicit no-argument
     * constructor. Its fields form an rhfc-prefixed set and a zlfc-prefixed set, plus
     * rffcJjStatus, location fields, ids, deleted and rounds, each with a plain getter and setter.
     */
    public static class XsfcDataBean implements Serializable {

        private String city;
        /**
         * A String rather than a boolean, so whatever marker the payload uses is kept as text and
         * compared with String equality.
         */
        private String deleted;
        private String fcId;
        private String province;
        private String rffcJjStatus;
        private String rhfcStatus;
        private String rhfcfcy; //复查员
        private List<FileListBean> rhfcfcyFile; //复查员文件列表集合
        /**
         * Stored apart from the rhfcfcyFile list above, and rhfcfcyQz and rhfcfcyQzFile below are
         * also held independently; nothing here keeps any of these in step with the others.
         */
        private String rhfcfcyFileGroupId;
        private String rhfcfcyId;//复查员签字Id
        private String rhfcfcyQz;        //入户复查人签字base64
        private String rhfcfcyStatus;//复查状态
        private String rhfcfcyTime; //复查时间
        private String rhfcfcyYj;//复查意见
        private String rhfcfcyQzFile;        //入户复查人签字文件链接
        private String rhfcjsy;//检查员
        /**
         * Null until set and held by reference; serializing the nested bean also writes this list
         * and its FileListBean elements.
         */
        private List<FileListBean> rhfcjsyFile;
        /**
         * A plain String with no enforced format, like the other time-like values in this class.
         */
        private String rhfcjsyTime;
        private String rhfcjsyFileGroupId;
        private String rhfcjsyId;//检查员签字Id
        private String rhfcjsyQz;
        private String rhfcjsyQzFile;        //入户检查人签字文件链接

        public void setRhfcfcyFile(List<FileListBean> rhfcfcyFile) {
            this.rhfcfcyFile = rhfcfcyFile;
        }

        public List<FileListBean> getRhfcfcyFile() {
            return rhfcfcyFile;
        }

        public void setRhfcjsyFile(List<FileListBean> rhfcjsyFile) {
            this.rhfcjsyFile = rhfcjsyFile;
        }

        public List<FileListBean> getRhfcjsyFile() {
            return rhfcjsyFile;
        }

        public String getRhfcjsyTime() {
            return rhfcjsyTime;
        }

        public void setRhfcjsyTime(String rhfcjsyTime) {
            this.rhfcjsyTime = rhfcjsyTime;
        }

        public String getRhfcfcy() {
            return rhfcfcy;
        }

        public void setRhfcfcy(String rhfcfcy) {
            this.rhfcfcy = rhfcfcy;
        }

        public String getRhfcjsyStatus() {
            return rhfcjsyStatus;
        }

        public void setRhfcjsyStatus(String rhfcjsyStatus) {
            this.rhfcjsyStatus = rhfcjsyStatus;
        }

        public String getRhfcjsyYj() {
            return rhfcjsyYj;
        }

        public void setRhfcjsyYj(String rhfcjsyYj) {
            this.rhfcjsyYj = rhfcjsyYj;
        }

        /**
         * These fields come after some of their accessors above; the order of declarations changes
         * nothing.
         */
        private String rhfcjsyStatus;//检查状态
        private String rhfcjsyYj;//检查意见
        /**
         * This set spells its status, time and opinion members rhfcspStatus, rhfcspTime and
         * rhfcspYj, but its person members rhfcspy and rhfcspyId; each JSON key matches its own
         * spelling exactly.
         */
        private String rhfcspStatus;//审批状态
        private String rhfcspTime ;//审批时间
        private String rhfcspYj;//审批意见

        public String getRhfcspYj() {
            return rhfcspYj;
        }

        public void setRhfcspYj(String rhfcspYj) {
            this.rhfcspYj = rhfcspYj;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
        public String getRhfcjsyQzFile() {
            return rhfcjsyQzFile;
        }

        public void setRhfcjsyQzFile(String rhfcjsyQzFile) {
            this.rhfcjsyQzFile = rhfcjsyQzFile;
        }

        public String getRhfcjsyFileGroupId() {
            return rhfcjsyFileGroupId;
        }

        public void setRhfcjsyFileGroupId(String rhfcjsyFileGroupId) {
            this.rhfcjsyFileGroupId = rhfcjsyFileGroupId;
        }

        public String getRhfcspyId() {
            return rhfcspyId;
        }

        public void setRhfcspyId(String rhfcspyId) {
            this.rhfcspyId = rhfcspyId;
        }

        private String rhfcspyId;//审批员签字Id
        private String rhfcspy;//审批员

        public String getRhfcfcyYj() {
            return rhfcfcyYj;
        }

        public void setRhfcfcyYj(String rhfcfcyYj) {
            this.rhfcfcyYj = rhfcfcyYj;
        }

        public String getRhfcjsyId() {
            return rhfcjsyId;
        }

        public void setRhfcjsyId(String rhfcjsyId) {
            this.rhfcjsyId = rhfcjsyId;
        }

        public String getRhfcfcyFileGroupId() {
            return rhfcfcyFileGroupId;
        }

        public void setRhfcfcyFileGroupId(String rhfcfcyFileGroupId) {
            this.rhfcfcyFileGroupId = rhfcfcyFileGroupId;
        }

        public String getZlfcStatus() {
            return zlfcStatus;
        }

        public void setZlfcStatus(String zlfcStatus) {
            this.zlfcStatus = zlfcStatus;
        }

        private String zlfcStatus;//专旅复查状态
        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getYhpcId() {
            return yhpcId;
        }

        public void setYhpcId(String yhpcId) {
            this.yhpcId = yhpcId;
        }

        /**
         * One of three id Strings here, with fcId and rwId; none is generated or checked by this
         * class.
         */
        private String yhpcId;


        /**
         * The zlfcfuy members are zlfcfuy, zlfcfuyId, zlfcfuyQz, zlfcfuyQzFile, zlfcfuyStatus,
         * zlfcfuyTime and zlfcfuyYj; zlfcStatus and zlfcJjStatus sit outside that prefix.
         */
        public String getZlfcfuyStatus() {
            return zlfcfuyStatus;
        }

        public void setZlfcfuyStatus(String zlfcfuyStatus) {
            this.zlfcfuyStatus = zlfcfuyStatus;
        }

        private String zlfcfuyStatus;


        public String getFcId() {
            return fcId;
        }

        public void setFcId(String fcId) {
            this.fcId = fcId;
        }

        public String getZlfcfuyQzFile() {
            return zlfcfuyQzFile;
        }

        public void setZlfcfuyQzFile(String zlfcfuyQzFile) {
            this.zlfcfuyQzFile = zlfcfuyQzFile;
        }

        private String zlfcfuyQzFile;

        public String getVillage() {
            return village;
        }

        public void setVillage(String village) {
            this.village = village;
        }

        private String village;

        /**
         * Stored apart from rffcJjStatus; the two are separate keys, and setting one leaves the
         * other unchanged.
         */
        public String getZlfcJjStatus() {
            return zlfcJjStatus;
        }

        public void setZlfcJjStatus(String zlfcJjStatus) {
            this.zlfcJjStatus = zlfcJjStatus;
        }

        private String zlfcJjStatus;

        public String getZlfcfuyQz() {
            return zlfcfuyQz;
        }


        public void setZlfcfuyQz(String zlfcfuyQz) {
            this.zlfcfuyQz = zlfcfuyQz;
        }

        private String zlfcfuyQz;




        public String getRhfcspy() {
            return rhfcspy;
        }

        public void setRhfcspy(String rhfcspy) {
            this.rhfcspy = rhfcspy;
        }

        public String getTown() {
            return town;
        }

        public void setTown(String town) {
            this.town = town;
        }

        private String town;
        public String getRhfcfcyQzFile() {
            return rhfcfcyQzFile;
        }

        public void setRhfcfcyQzFile(String rhfcfcyQzFile) {
            this.rhfcfcyQzFile = rhfcfcyQzFile;
        }




        public String getRhfcjsyQz() {
            return rhfcjsyQz;
        }

        public void setRhfcjsyQz(String rhfcjsyQz) {
            this.rhfcjsyQz = rhfcjsyQz;
        }



        public String getRhfcspTime() {
            return rhfcspTime;
        }

        public void setRhfcspTime(String rhfcspTime) {
            this.rhfcspTime = rhfcspTime;
        }



        public String getXzqdm() {
            return xzqdm;
        }

        public void setXzqdm(String xzqdm) {
            this.xzqdm = xzqdm;
        }

        private String xzqdm;

        public String getZlfcfuyTime() {
            return zlfcfuyTime;
        }

        public void setZlfcfuyTime(String zlfcfuyTime) {
            this.zlfcfuyTime = zlfcfuyTime;
        }

        private String zlfcfuyTime;

        public String getZlfcfuyId() {
            return zlfcfuyId;
        }

        public void setZlfcfuyId(String zlfcfuyId) {
            this.zlfcfuyId = zlfcfuyId;
        }

        private String zlfcfuyId;

        public String getRhfcfcyId() {
            return rhfcfcyId;
        }

        public void setRhfcfcyId(String rhfcfcyId) {
            this.rhfcfcyId = rhfcfcyId;
        }



        /**
         * The key is "rffcJjStatus", spelled with rffc where the other sets use rhfc, so a payload
         * must use this exact spelling for the value to land here.
         */
        public String getRffcJjStatus() {
            return rffcJjStatus;
        }

        public void setRffcJjStatus(String rffcJjStatus) {
            this.rffcJjStatus = rffcJjStatus;
        }

        public String getRhfcspStatus() {
            return rhfcspStatus;
        }

        public void setRhfcspStatus(String rhfcspStatus) {
            this.rhfcspStatus = rhfcspStatus;
        }

        public String getRhfcStatus() {
            return rhfcStatus;
        }

        public void setRhfcStatus(String rhfcStatus) {
            this.rhfcStatus = rhfcStatus;
        }


        /**
         * Returns the stored text as-is, null when the key was absent.
         */
        public String getDeleted() {
            return deleted;
        }

        public void setDeleted(String deleted) {
            this.deleted = deleted;
        }

        public String getRhfcfcyTime() {
            return rhfcfcyTime;
        }

        public void setRhfcfcyTime(String rhfcfcyTime) {
            this.rhfcfcyTime = rhfcfcyTime;
        }

        public String getZlfcfuy() {
            return zlfcfuy;
        }

        public void setZlfcfuy(String zlfcfuy) {
            this.zlfcfuy = zlfcfuy;
        }

        private String zlfcfuy;//专旅复查员

        public String getRwId() {
            return rwId;
        }

        public void setRwId(String rwId) {
            this.rwId = rwId;
        }

        /**
         * Null until set and never filled by this class.
         */
        private String rwId;

        public String getRhfcjsy() {
            return rhfcjsy;
        }

        public void setRhfcjsy(String rhfcjsy) {
            this.rhfcjsy = rhfcjsy;
        }

        public String getZlfcfuyYj() {
            return zlfcfuyYj;
        }

        public void setZlfcfuyYj(String zlfcfuyYj) {
            this.zlfcfuyYj = zlfcfuyYj;
        }

        private String zlfcfuyYj;//专旅复查意见
        public String getRhfcfcyQz() {
            return rhfcfcyQz;
        }

        public void setRhfcfcyQz(String rhfcfcyQz) {
            this.rhfcfcyQz = rhfcfcyQz;
        }

        public String getRhfcfcyStatus() {
            return rhfcfcyStatus;
        }

        public void setRhfcfcyStatus(String rhfcfcyStatus) {
            this.rhfcfcyStatus = rhfcfcyStatus;
        }

        /**
         * A String, so sorting rounds as text puts "10" before "9"; use Integer.parseInt for
         * numeric order, which throws NumberFormatException on null-free non-numeric text and
         * NullPointerException-free handling must check null first.
         */
        public String getRounds() {
            return rounds;
        }

        public void setRounds(String rounds) {
            this.rounds = rounds;
        }

        private String rounds;//入户复查轮次

    }

    /**
     * Belongs to the outer class, not XsfcDataBean: the nested type's closing brace comes just
     * above, so this acts on the outer record's zjQz field.
     */
    public String getZjQz() {
        return zjQz;
    }

    public void setZjQz(String zjQz) {
        this.zjQz = zjQz;
    }

    /**
     * zzcsPhoto is a separate field from zzcs and from the zp photo Strings; nothing links their
     * values.
     */
    public String getZzcsPhoto() {
        return zzcsPhoto;
    }

    public void setZzcsPhoto(String zzcsPhoto) {
        this.zzcsPhoto = zzcsPhoto;
    }

    /**
     * Another String status, set and read as text with no allowed values enforced.
     */
    public String getYhzzStatus() {
        return yhzzStatus;
    }

    public void setYhzzStatus(String yhzzStatus) {
        this.yhzzStatus = yhzzStatus;
    }

    private String zzcsPhoto;
    /**
     * Null until set and held by reference. Java serialization of this record writes the list too,
     * so CqrInfoBean elements must be Serializable for that to succeed.
     */
    private List<CqrInfoBean> owners;
    private String yhzzStatus;

    /**
     * Returns the same list object that was stored, so changes to the result change this record.
     */
    public List<CqrInfoBean> getOwners() {
        return owners;
    }

    public void setOwners(List<CqrInfoBean> owners) {
        this.owners = owners;
    }


}
