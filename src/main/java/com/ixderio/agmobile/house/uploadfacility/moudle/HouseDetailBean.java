/*
 * Holds one house record as a flat Jackson 1 data bean. Its fields are private and reach JSON only
 * through public getters and setters, so the JSON keys follow the accessor names. Unknown incoming
 * keys are skipped. The nested records in assistReal and fzyfList, and the attachment lists of
 * FileListBean, bind recursively by the same rules. Fields typed Object keep whatever untyped JSON
 * value arrived. Five numeric getters turn null into zero, two properties are read through
 * CustomLongJsonDateDeserializer, and one field, qtCqxz, is shared by two property names. clone
 * gives a shallow copy, and Serializable lets the whole object graph be written as one
 * Java-serialized object.
 */
package com.ixderio.agmobile.house.uploadfacility.moudle;

import com.ixderio.agmobile.house.utils.CustomLongJsonDateDeserializer;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * ignoreUnknown makes Jackson drop any incoming key that matches no property instead of failing
 * the whole read, so a payload with extra keys still parses. The cost is that a misspelled key is
 * lost without an error. That matters for look-alike keys that are separate properties here, such
 * as rxzqtqsrBxsslx and rxzqtqsr_bxsslx.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HouseDetailBean implements Serializable, Cloneable {
    /**
     * Fields are listed in ASCII order of their names, where capitals and underscores sort before
     * lowercase letters. That is why qtCqxz and qtXszc come before qt_fxbw, which comes before
     * qtcnyn. Keeping that order makes a field easy to find among nearly four hundred. Renaming a
     * field alone leaves the JSON key unchanged, while renaming its getter or setter changes the
     * key.
     */
    private String address;
    private String aqjdhpd;
    private String aqjdjl;
    private String aqjdnf;
    /**
     * Object-typed fields such as this one take whatever Jackson's untyped binding builds: a
     * String, an Integer, Long or Double, a Boolean, a List for a JSON array, a Map for a JSON
     * object, or null. Their getters return that value unchanged, so callers must check the
     * runtime type before casting.
     */
    private Object aqxjd;
    private String aqxz;
    private String aqyh;
    private String areaCode;
    /**
     * A nested record of the same type, bound recursively with all the rules of this class. It is
     * stored and returned by reference, so a clone of the outer bean shares it with the original.
     * It must not lead back to an enclosing record, because JSON writing would follow such a cycle
     * without end.
     */
    private HouseDetailBean assistReal;
    private String azhs;
    private String azrk;
    private String bdcdjsx;
    private String bh;
    private String bhxjzdj;
    private String buildTime;
    private Object buildType;
    private String bxdcyy;
    private String bxsslx;
    private String bxsszpFile;
    private String bxydcyy;
    private String bxyssPhoto;
    /**
     * Each List<FileListBean> field stays null until its setter runs, either from code or from a
     * matching JSON key. An empty JSON array gives an empty list instead of null, so code reading
     * these lists must handle both null and empty. Every list field except fzyfList holds
     * FileListBean elements.
     */
    private List<FileListBean> bxyssPhotoList;
    private String bxyssQt;
    private List<FileListBean> bxysszpList;
    private String bz;
    /**
     * The Double wrappers bzb, dcmj, fwmj and lzb can be null in the field. Their getters and
     * setters turn null into 0.0, so outside code always sees a number, and an unset value looks
     * the same as a real zero.
     */
    private Double bzb;
    private String cbjl;
    private String cdqk;
    private Object cg;
    private Object checkState;
    private String city;
    private String cnyn;
    private String cqdw;
    private String cqrlx;
    private String cqxz;
    private String cs;
    private String csyn;
    private String cszqk;
    private String cws;
    private String czfwjglx;
    private Object czjmrksl;
    private String czqt;
    private String czrk;
    private Double dcmj;
    private String dcr;
    private String dcrId;
    /**
     * The annotation names CustomLongJsonDateDeserializer as the reader for this property's
     * incoming JSON value, and the conversion rules live in that class. It affects reading only
     * and says nothing about how the value is written back out.
     */
    @JsonDeserialize(using = CustomLongJsonDateDeserializer.class)
    private Long dcsj;
    private String djcjfxyhcp;
    private String dldtfxyhcp;
    private Object dongQg;
    private String dscs;
    private String dversion;
    private String dwmc;
    private String dxcs;
    private String dz;
    private String dzzhfxyhcp;
    private String dzzhqylx;
    private String dzzhyhcp;
    private String dzzhyhlx;
    private List<FileListBean> dzzhyhzpList;
    private List<FileListBean> fileList;
    private Object fjs;
    private String fwaqyhcp;
    private String fwbh;
    private String fwgznf;
    private String fwgzqk;
    private String fwlb;
    private String fwlx;
    private String fwmc;
    private Double fwmj;
    private String fwsgfs;
    private String fwsjfs;
    private String fwsyzt;
    private String fwwgzpFile;
    private List<FileListBean> fwwgzpList;
    private String fwyt;
    private Object fwztqk;
    private String fxbw;
    private String fxyhbwzpFile;
    private List<FileListBean> fxyhbwzpList;
    private String fxyhlxDjcjfxyhcp;
    private String fxyhlxDldtfxyhcp;
    private String fxyhlxDzzhfxyhcp;
    private String fxyhlxJzwlmfxyhcp;
    private String fxyhlxXfaqfxyhcp;
    private String fxyhlxZtjgfxyhcp;
    /**
     * Holds whole nested records, and each one is bound with this class's rules, including its own
     * assistReal and fzyfList. The structure can therefore nest as deep as the JSON goes. clone
     * copies only the list reference, so the records inside stay shared.
     */
    private List<HouseDetailBean> fzyfList;
    private String gcjgysba;
    private Object gcyswj;
    private Object gd;
    private String ghjssx;
    private String ghxk;
    private String gkjcs;
    private String gkjnr1;
    private String gkjnr2;
    private String gkjnr3;
    private String gkjsj;
    private String gkjsj1;
    private String gkjsj2;
    private String gkjsj3;
    private Object gzhjgfs;
    private Object gzhjgnd;
    private String gznr;
    private String gzsj;
    private String hntgj;
    private String houseType;
    private String households;
    private String hzjbxx;
    private String hzlx;
    private String hzlx1;
    private String hzlx2;
    private String hzlx3;
    private String hzlx4;
    private Object hzqk;
    private String hzsfzh;
    private String hzxm;
    private String hzxm1;
    private String hzxm2;
    private String hzxm3;
    private String hzxm4;
    /**
     * The primitive int fields isAdd, objectid and status default to 0 when the key is absent, so
     * 0 cannot be told apart from missing. The bean never checks or limits their values.
     */
    private int isAdd;
    private String isSubmit;
    private String jdjl;
    private String jdsfaq;
    private String jdsj;
    private String jgdm;
    private String jglx;
    private Object jgqk;
    private String jgsj;
    private Object jgwxsjhjk;
    private String jgyssx;
    private Object jgzl;
    private String jhr;
    private String jhrdh;
    private String jhrjg;
    private String jhsj;
    private String jyspsx;
    private String jzcs;
    private String jzdzd;
    private String jzdzh;
    private String jzdzl;
    private String jzdzz;
    private String jzfs;
    private String jzgd;
    private Object jzmc;
    private Object jzmj;
    private Object jznd;
    private Object jzsflb;
    private Object jzsfld;
    private String jzwlmfxyhcp;
    /**
     * Declared Object and given two setters. The annotations mark setJzyt(String) as ignored and
     * setJzyt(Object) as the property setter, so JSON binding goes through the Object overload and
     * keeps any shape. A Java caller passing a String is bound at compile time to the String
     * overload. Both overloads assign this same field.
     */
    private Object jzyt;
    private String khsfqk;
    private String khsfszqy;
    private Object ktbg;
    private Object kzgzcs;
    private String kzgzcsPhoto;
    private List<FileListBean> kzgzcsPhotoList;
    private List<FileListBean> kzgzcszpList;
    private Object kzjg;
    private String kzjgcs;
    private String kzjgsj;
    private String kzsf;
    private Object kzsfld;
    private String kzsfqk;
    private String lbwg;
    private String ldhhmc;
    private String ldnsfjrwsclss;
    private String lfbxqxzp;
    private List<FileListBean> lfbxqxzpList;
    private Object live;
    private Object lmgz;
    private String lwg;
    private Double lzb;
    private String mc;
    private String mjgjlj;
    private Object modifyTime;
    private Object modifyUserId;
    private Object modifyUserName;
    private Object mqsflb;
    private String mqsfld;
    private String mqsyzk;
    private String ncdsrdx1;
    private String ncdsrdx2;
    private String ncdsrdx3;
    private String ncdsrdx4;
    private Object nhdj;
    private int objectid;
    private String orgName;
    private String otherCszqk;
    private String pdjl;
    private String pdsj;
    private String pdxs;
    private String phone;
    private String photo;
    private Object pmgz;
    private String points;
    private Object propertyManagement;
    private String province;
    private Object qt;
    /**
     * Backs two JSON properties: qtCqxz through getQtCqxz and setQtCqxz, and otherCqxz through
     * getOtherCqxz and setOtherCqxz. When input carries both keys, whichever appears later in the
     * JSON overwrites the other. Output carries the same value under both keys.
     */
    private String qtCqxz;
    private String qtXszc;
    /**
     * The underscore stays in the JSON key because the accessors are named getQt_fxbw and
     * setQt_fxbw. In storage this field is unrelated to fxbw.
     */
    private String qt_fxbw;
    private String qtcnyn;
    private String qtcsyn;
    private String qtfwgzqk;
    private String qtfwyt;
    private String qtjglx;
    private Object qtjglxX;
    private String qtjy;
    private String qtjzfs;
    private Object qtqzzh;
    private String qtsubFwyt;
    private Object qtsyqk;
    private String qtwxcd;
    private String qtxfaqyhlx;
    private String qtzyyt;
    private Object qzzh;
    /**
     * A primitive long read through the same CustomLongJsonDateDeserializer as dcsj. Unlike dcsj
     * it has no wrapper and no null guard. It holds 0 whenever the key is absent, and
     * getReportTime can never return null.
     */
    @JsonDeserialize(using = CustomLongJsonDateDeserializer.class)
    private long reportTime;
    private Object residence;
    private String reviewOption;
    private String reviewStatus;
    private String rfssdj;
    private Object rk;
    private String rqsyqk;
    /**
     * The rxzqtqsr-prefixed strings sit beside an unprefixed field with the same suffix, such as
     * rxzqtqsrJglx next to jglx or rxzqtqsrCnyn next to cnyn. No method here copies one into the
     * other or checks that they agree, so any pairing rule lives in calling code.
     */
    private String rxzqtqsrBxsslx;
    private String rxzqtqsrCnyn;
    private String rxzqtqsrCsyn;
    private String rxzqtqsrDzzhqylx;
    private String rxzqtqsrDzzhyhlx;
    private String rxzqtqsrFxyhlxDjcjfxyhcp;
    private String rxzqtqsrFxyhlxDldtfxyhcp;
    private String rxzqtqsrFxyhlxDzzhfxyhcp;
    private String rxzqtqsrFxyhlxJzwlmfxyhcp;
    private String rxzqtqsrFxyhlxXfaqfxyhcp;
    private String rxzqtqsrFxyhlxZtjgfxyhcp;
    private String rxzqtqsrGkjnr1;
    private String rxzqtqsrGkjnr2;
    private String rxzqtqsrGkjnr3;
    private String rxzqtqsrJglx;
    private String rxzqtqsrJzfs;
    private String rxzqtqsrJzyt;
    private String rxzqtqsrKzgzcs;
    private String rxzqtqsrKzjgcs;
    private String rxzqtqsrWlmgzlx;
    private String rxzqtqsrXfaqfxyhlx;
    private String rxzqtqsrXfaqfxyhlxDlzz;
    private String rxzqtqsrXfaqfxyhlxJhzz;
    private String rxzqtqsrXnysyqk;
    private String rxzqtqsrZlsly;
    /**
     * These two underscore names are separate fields from rxzqtqsrBxsslx and rxzqtqsrDzzhyhlx
     * above, with their own JSON keys rxzqtqsr_bxsslx and rxzqtqsr_dzzhyhlx. Writing one leaves
     * the other unchanged, so code must read the spelling it was given.
     */
    private String rxzqtqsr_bxsslx;
    private String rxzqtqsr_dzzhyhlx;
    private String sfbhxjz;
    private Object sfcccg;
    private String sfcqdj;
    private Object sfcqkzcs;
    private String sfcqkzgzcs;
    private String sfcydzzhqy;
    private String sfcyjgz;
    private String sfczxfaqfxyh;
    private String sfczxfaqyh;
    private String sfczydxfaqfxyh;
    private String sfdbkjqtjg;
    private Object sfgzhjg;
    private String sfjgaqjd;
    private String sfjgaqxjdhpd;
    private Object sfjjcgsjsynx;
    private String sfjxkzjg;
    private String sfjxzysj;
    private String sfjywsclcsssb;
    private String sfkzjg;
    private Object sflb;
    private Object sflbfwytsfgb;
    private Object sfldbhqk;
    private Object sfmxbjycj;
    private Object sfnqjzfw;
    private String sfpqjf;
    private String sfqpjf;
    private Object sfqq;
    private Object sfsfhjg;
    private String sfsyncdsrqt1;
    private String sfsyncdsrqt2;
    private String sfsyncdsrqt3;
    private String sfsyncdsrqt4;
    private Object sfszcc;
    private String sfszcg;
    private Object sftgjgys;
    private Object sfwf;
    private String sfwwksss;
    private String sfwzhxyey;
    private String sfydxrfss;
    private String sfyjyhd;
    private Object sfysjtzxf;
    private Object sfytbg;
    private String sfyzjy;
    private String sfz;
    private String sfzh;
    private String sfzh1;
    private String sfzh2;
    private String sfzh3;
    private String sfzh4;
    private Object sfzr;
    private Object sfzrbz;
    private String sfzxgkj;
    private String sfzysjjz;
    private String sgdw;
    private String sgxk;
    private Object shzt;
    private String sjdw;
    private String sjjzmj;
    private Object sjsynx;
    private Object sjwj;
    private String snsfjzscscs;
    private String snwssfjrwsclsb;
    private int status;
    private String subFwyt;
    private String subJglx;
    private String subJqlx;
    private String subQtjglx;
    private Object syjzbz;
    private Object syqk;
    private Object syxz;
    private Object szqk;
    private Object szqkbz;
    private Object szsjhcd;
    private Object taskId;
    private String tdsyxk;
    private Object tgjd;
    private String tmjgejl;
    private String town;
    private String userDescribe;
    private String userId;
    private String userName;
    private String usf;
    private String usfl;
    private String village;
    private String wdlx;
    private String wdys;
    private List<FileListBean> wgzpList;
    private String wlmgzlx;
    private String wmcl;
    private String wxcd;
    private String wxzt;
    private String xbcdcqtyy;
    private String xbcdcyy;
    private String xcdcqk;
    private List<FileListBean> xczpList;
    private String xfaqfxyhcp;
    private String xfaqfxyhlx;
    private String xfaqfxyhlxDlzz;
    private String xfaqfxyhlxJhzz;
    private String xfaqyhlx;
    private String xfys;
    private String xmc;
    private String xmhdwmc;
    private String xmmc;
    private String xnysyqk;
    private String xqmc;
    private String xszc;
    private String xzqdm;
    private Object xzqh;
    private String ydxz;
    private Object yt;
    private String ywbxss;
    private String ywbyzs;
    private String ywdtq;
    private Object ywjgqx;
    private Object ywlfbxqx;
    private Object ywqqjgcl;
    private String ywwygl;
    private String ywxfqsd;
    private Object zdbwqk;
    private Object zfly;
    private Object zjdmj;
    private String zjdsx;
    private String zlsly;
    private String zlssfrh;
    private String ztjgfxyhcp;
    private String zysjly;
    private String zyyt;
    private String zzhsDlzz;
    private String zzhsJhzz;
    private String zzjzzrksDlzz;
    private String zzjzzrksJhzz;
    private String zzts;

    /**
     * Setters of this kind store the argument exactly as given, with no trimming, validation or
     * null check. Passing null clears the field. Jackson calls them once for each matching key it
     * reads, including keys whose value is JSON null.
     */
    public void setSfwzhxyey(String sfwzhxyey) {
        this.sfwzhxyey = sfwzhxyey;
    }

    public void setSfwwksss(String sfwwksss) {
        this.sfwwksss = sfwwksss;
    }

    /**
     * Getters of this kind return the stored value directly. For a String field that value is null
     * until something sets it, because no field in this class has an initializer.
     */
    public String getSfwzhxyey() {
        return sfwzhxyey;
    }

    public String getSfwwksss() {
        return sfwwksss;
    }

    public String getUserDescribe() {
        return userDescribe;
    }

    public void setUserDescribe(String userDescribe) {
        this.userDescribe = userDescribe;
    }

    /**
     * jzdzd, jzdzz, jzdzl and jzdzh are four separate strings, each with its own accessor pair and
     * JSON key. Setting one never fills or clears the others.
     */
    public String getJzdzd() {
        return jzdzd;
    }

    /**
     * dongQg is typed Object, so a JSON number, string, array or object is kept in whatever form
     * Jackson built it.
     */
    public void setDongQg(Object dongQg) {
        this.dongQg = dongQg;
    }

    public Object getDongQg() {
        return dongQg;
    }

    public void setJzdzd(String jzdzd) {
        this.jzdzd = jzdzd;
    }

    /**
     * jhr, jhsj, jhrdh and jhrjg share a prefix but are four independent fields. The bean does not
     * require that they are set together.
     */
    public void setJhr(String jhr) {
        this.jhr = jhr;
    }

    public String getJhr() {
        return jhr;
    }

    public void setJhsj(String jhsj) {
        this.jhsj = jhsj;
    }

    public String getJhsj() {
        return jhsj;
    }

    public void setJhrdh(String jhrdh) {
        this.jhrdh = jhrdh;
    }

    public String getJhrdh() {
        return jhrdh;
    }

    public void setJhrjg(String jhrjg) {
        this.jhrjg = jhrjg;
    }

    public String getJhrjg() {
        return jhrjg;
    }

    /**
     * Stored apart from jglx and qtjglx. Whichever of the three a caller sets, the other two keep
     * their previous values.
     */
    public void setRxzqtqsrJglx(String rxzqtqsrJglx) {
        this.rxzqtqsrJglx = rxzqtqsrJglx;
    }

    public String getRxzqtqsrJglx() {
        return rxzqtqsrJglx;
    }

    public String getCws() {
        return cws;
    }

    public void setCws(String cws) {
        this.cws = cws;
    }

    public String getGcjgysba() {
        return gcjgysba;
    }

    public void setGcjgysba(String gcjgysba) {
        this.gcjgysba = gcjgysba;
    }

    public String getSgxk() {
        return sgxk;
    }

    public void setSgxk(String sgxk) {
        this.sgxk = sgxk;
    }

    public String getGhxk() {
        return ghxk;
    }

    public void setGhxk(String ghxk) {
        this.ghxk = ghxk;
    }

    public String getTdsyxk() {
        return tdsyxk;
    }

    public void setTdsyxk(String tdsyxk) {
        this.tdsyxk = tdsyxk;
    }

    public String getXfys() {
        return xfys;
    }

    public void setXfys(String xfys) {
        this.xfys = xfys;
    }

    public String getWlmgzlx() {
        return wlmgzlx;
    }

    public void setWlmgzlx(String wlmgzlx) {
        this.wlmgzlx = wlmgzlx;
    }

    public String getRxzqtqsrWlmgzlx() {
        return rxzqtqsrWlmgzlx;
    }

    public void setRxzqtqsrWlmgzlx(String rxzqtqsrWlmgzlx) {
        this.rxzqtqsrWlmgzlx = rxzqtqsrWlmgzlx;
    }

    public String getSfjywsclcsssb() {
        return sfjywsclcsssb;
    }

    public void setSfjywsclcsssb(String sfjywsclcsssb) {
        this.sfjywsclcsssb = sfjywsclcsssb;
    }

    public void setZzts(String zzts) {
        this.zzts = zzts;
    }

    public String getZzts() {
        return zzts;
    }

    public void setXfaqfxyhlx(String xfaqfxyhlx) {
        this.xfaqfxyhlx = xfaqfxyhlx;
    }

    public String getXfaqfxyhlx() {
        return xfaqfxyhlx;
    }

    public void setSfdbkjqtjg(String sfdbkjqtjg) {
        this.sfdbkjqtjg = sfdbkjqtjg;
    }

    public void setTmjgejl(String tmjgejl) {
        this.tmjgejl = tmjgejl;
    }

    public String getSfdbkjqtjg() {
        return sfdbkjqtjg;
    }

    public String getTmjgejl() {
        return tmjgejl;
    }

    /**
     * Stores the caller's list itself, not a copy, and the getter below hands out that same
     * object. A later add or remove on the list therefore shows through this bean. Every list
     * setter and getter in the class behaves this way.
     */
    public void setDzzhyhzpList(List<FileListBean> dzzhyhzpList) {
        this.dzzhyhzpList = dzzhyhzpList;
    }

    public List<FileListBean> getDzzhyhzpList() {
        return dzzhyhzpList;
    }

    public String getWxzt() {
        return wxzt;
    }

    public void setWxzt(String wxzt) {
        this.wxzt = wxzt;
    }

    public String getYwbyzs() {
        return ywbyzs;
    }

    public void setYwbyzs(String ywbyzs) {
        this.ywbyzs = ywbyzs;
    }

    public String getRqsyqk() {
        return rqsyqk;
    }

    public void setRqsyqk(String rqsyqk) {
        this.rqsyqk = rqsyqk;
    }

    public String getXnysyqk() {
        return xnysyqk;
    }

    public void setXnysyqk(String xnysyqk) {
        this.xnysyqk = xnysyqk;
    }

    public String getRxzqtqsrXnysyqk() {
        return rxzqtqsrXnysyqk;
    }

    public void setRxzqtqsrXnysyqk(String rxzqtqsrXnysyqk) {
        this.rxzqtqsrXnysyqk = rxzqtqsrXnysyqk;
    }

    /**
     * Six suffixes each have three independent fields: dzzhfxyhcp, djcjfxyhcp, ztjgfxyhcp,
     * jzwlmfxyhcp, xfaqfxyhcp and dldtfxyhcp. For each suffix there is the bare field, an
     * fxyhlx-prefixed field and an rxzqtqsrFxyhlx-prefixed field, each with its own JSON key.
     * Setting any one of the three leaves the other two as they were.
     */
    public String getDzzhfxyhcp() {
        return dzzhfxyhcp;
    }

    public void setDzzhfxyhcp(String dzzhfxyhcp) {
        this.dzzhfxyhcp = dzzhfxyhcp;
    }

    public String getFxyhlxDzzhfxyhcp() {
        return fxyhlxDzzhfxyhcp;
    }

    public void setFxyhlxDzzhfxyhcp(String fxyhlxDzzhfxyhcp) {
        this.fxyhlxDzzhfxyhcp = fxyhlxDzzhfxyhcp;
    }

    public String getRxzqtqsrFxyhlxDzzhfxyhcp() {
        return rxzqtqsrFxyhlxDzzhfxyhcp;
    }

    public void setRxzqtqsrFxyhlxDzzhfxyhcp(String rxzqtqsrFxyhlxDzzhfxyhcp) {
        this.rxzqtqsrFxyhlxDzzhfxyhcp = rxzqtqsrFxyhlxDzzhfxyhcp;
    }

    public String getDjcjfxyhcp() {
        return djcjfxyhcp;
    }

    public void setDjcjfxyhcp(String djcjfxyhcp) {
        this.djcjfxyhcp = djcjfxyhcp;
    }

    public String getFxyhlxDjcjfxyhcp() {
        return fxyhlxDjcjfxyhcp;
    }

    public void setFxyhlxDjcjfxyhcp(String fxyhlxDjcjfxyhcp) {
        this.fxyhlxDjcjfxyhcp = fxyhlxDjcjfxyhcp;
    }

    public String getRxzqtqsrFxyhlxDjcjfxyhcp() {
        return rxzqtqsrFxyhlxDjcjfxyhcp;
    }

    public void setRxzqtqsrFxyhlxDjcjfxyhcp(String rxzqtqsrFxyhlxDjcjfxyhcp) {
        this.rxzqtqsrFxyhlxDjcjfxyhcp = rxzqtqsrFxyhlxDjcjfxyhcp;
    }

    public String getZtjgfxyhcp() {
        return ztjgfxyhcp;
    }

    public void setZtjgfxyhcp(String ztjgfxyhcp) {
        this.ztjgfxyhcp = ztjgfxyhcp;
    }

    public String getFxyhlxZtjgfxyhcp() {
        return fxyhlxZtjgfxyhcp;
    }

    public void setFxyhlxZtjgfxyhcp(String fxyhlxZtjgfxyhcp) {
        this.fxyhlxZtjgfxyhcp = fxyhlxZtjgfxyhcp;
    }

    public String getRxzqtqsrFxyhlxZtjgfxyhcp() {
        return rxzqtqsrFxyhlxZtjgfxyhcp;
    }

    public void setRxzqtqsrFxyhlxZtjgfxyhcp(String rxzqtqsrFxyhlxZtjgfxyhcp) {
        this.rxzqtqsrFxyhlxZtjgfxyhcp = rxzqtqsrFxyhlxZtjgfxyhcp;
    }

    public String getJzwlmfxyhcp() {
        return jzwlmfxyhcp;
    }

    public void setJzwlmfxyhcp(String jzwlmfxyhcp) {
        this.jzwlmfxyhcp = jzwlmfxyhcp;
    }

    public String getFxyhlxJzwlmfxyhcp() {
        return fxyhlxJzwlmfxyhcp;
    }

    public void setFxyhlxJzwlmfxyhcp(String fxyhlxJzwlmfxyhcp) {
        this.fxyhlxJzwlmfxyhcp = fxyhlxJzwlmfxyhcp;
    }

    public String getRxzqtqsrFxyhlxJzwlmfxyhcp() {
        return rxzqtqsrFxyhlxJzwlmfxyhcp;
    }

    public void setRxzqtqsrFxyhlxJzwlmfxyhcp(String rxzqtqsrFxyhlxJzwlmfxyhcp) {
        this.rxzqtqsrFxyhlxJzwlmfxyhcp = rxzqtqsrFxyhlxJzwlmfxyhcp;
    }

    public String getXfaqfxyhcp() {
        return xfaqfxyhcp;
    }

    public void setXfaqfxyhcp(String xfaqfxyhcp) {
        this.xfaqfxyhcp = xfaqfxyhcp;
    }

    public String getFxyhlxXfaqfxyhcp() {
        return fxyhlxXfaqfxyhcp;
    }

    public void setFxyhlxXfaqfxyhcp(String fxyhlxXfaqfxyhcp) {
        this.fxyhlxXfaqfxyhcp = fxyhlxXfaqfxyhcp;
    }

    public String getRxzqtqsrFxyhlxXfaqfxyhcp() {
        return rxzqtqsrFxyhlxXfaqfxyhcp;
    }

    public void setRxzqtqsrFxyhlxXfaqfxyhcp(String rxzqtqsrFxyhlxXfaqfxyhcp) {
        this.rxzqtqsrFxyhlxXfaqfxyhcp = rxzqtqsrFxyhlxXfaqfxyhcp;
    }

    public String getDldtfxyhcp() {
        return dldtfxyhcp;
    }

    public void setDldtfxyhcp(String dldtfxyhcp) {
        this.dldtfxyhcp = dldtfxyhcp;
    }

    public String getFxyhlxDldtfxyhcp() {
        return fxyhlxDldtfxyhcp;
    }

    public void setFxyhlxDldtfxyhcp(String fxyhlxDldtfxyhcp) {
        this.fxyhlxDldtfxyhcp = fxyhlxDldtfxyhcp;
    }

    public String getRxzqtqsrFxyhlxDldtfxyhcp() {
        return rxzqtqsrFxyhlxDldtfxyhcp;
    }

    public void setRxzqtqsrFxyhlxDldtfxyhcp(String rxzqtqsrFxyhlxDldtfxyhcp) {
        this.rxzqtqsrFxyhlxDldtfxyhcp = rxzqtqsrFxyhlxDldtfxyhcp;
    }

    /**
     * The String fwwgzpFile and the list fwwgzpList are stored separately, and the bean never
     * derives one from the other. The same holds for fxyhbwzpFile and fxyhbwzpList, bxyssPhoto and
     * bxyssPhotoList, kzgzcsPhoto and kzgzcsPhotoList, and lfbxqxzp and lfbxqxzpList. Code that
     * changes attachments must set each form it relies on.
     */
    public String getFwwgzpFile() {
        return fwwgzpFile;
    }

    public void setFwwgzpFile(String fwwgzpFile) {
        this.fwwgzpFile = fwwgzpFile;
    }

    public String getFxyhbwzpFile() {
        return fxyhbwzpFile;
    }

    public void setFxyhbwzpFile(String fxyhbwzpFile) {
        this.fxyhbwzpFile = fxyhbwzpFile;
    }

    public List<FileListBean> getFwwgzpList() {
        return fwwgzpList;
    }

    public void setFwwgzpList(List<FileListBean> fwwgzpList) {
        this.fwwgzpList = fwwgzpList;
    }

    public List<FileListBean> getFxyhbwzpList() {
        return fxyhbwzpList;
    }

    public void setFxyhbwzpList(List<FileListBean> fxyhbwzpList) {
        this.fxyhbwzpList = fxyhbwzpList;
    }

    /**
     * This setter and the three after it handle one field each. The matching getters follow as a
     * group, so a missing accessor in one of these pairs is easy to overlook when adding a field.
     */
    public void setRxzqtqsrKzjgcs(String rxzqtqsrKzjgcs) {
        this.rxzqtqsrKzjgcs = rxzqtqsrKzjgcs;
    }

    public void setRxzqtqsrKzgzcs(String rxzqtqsrKzgzcs) {
        this.rxzqtqsrKzgzcs = rxzqtqsrKzgzcs;
    }

    public void setRxzqtqsrBxsslx(String rxzqtqsrBxsslx) {
        this.rxzqtqsrBxsslx = rxzqtqsrBxsslx;
    }

    public void setRxzqtqsrXfaqfxyhlx(String rxzqtqsrXfaqfxyhlx) {
        this.rxzqtqsrXfaqfxyhlx = rxzqtqsrXfaqfxyhlx;
    }

    public String getRxzqtqsrKzjgcs() {
        return rxzqtqsrKzjgcs;
    }

    public String getRxzqtqsrKzgzcs() {
        return rxzqtqsrKzgzcs;
    }

    public String getRxzqtqsrBxsslx() {
        return rxzqtqsrBxsslx;
    }

    public String getRxzqtqsrXfaqfxyhlx() {
        return rxzqtqsrXfaqfxyhlx;
    }

    public void setQtzyyt(String qtzyyt) {
        this.qtzyyt = qtzyyt;
    }

    public String getQtzyyt() {
        return qtzyyt;
    }

    public void setKzjgsj(String kzjgsj) {
        this.kzjgsj = kzjgsj;
    }

    public String getKzjgsj() {
        return kzjgsj;
    }

    public void setRxzqtqsrJzyt(String rxzqtqsrJzyt) {
        this.rxzqtqsrJzyt = rxzqtqsrJzyt;
    }

    public String getRxzqtqsrJzyt() {
        return rxzqtqsrJzyt;
    }

    /**
     * Marked ignored for JSON binding and kept for Java callers that hold a String. It writes the
     * same Object field as setJzyt(Object), so getJzyt later returns that String unchanged.
     */
    @JsonIgnore
    public void setJzyt(String jzyt) {
        this.jzyt = jzyt;
    }

    public void setLdnsfjrwsclss(String ldnsfjrwsclss) {
        this.ldnsfjrwsclss = ldnsfjrwsclss;
    }

    public String getLdnsfjrwsclss() {
        return ldnsfjrwsclss;
    }

    public void setReviewOption(String reviewOption) {
        this.reviewOption = reviewOption;
    }

    public String getReviewOption() {
        return reviewOption;
    }

    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    public void setBxydcyy(String bxydcyy) {
        this.bxydcyy = bxydcyy;
    }

    public String getBxydcyy() {
        return bxydcyy;
    }

    public void setSfjxkzjg(String sfjxkzjg) {
        this.sfjxkzjg = sfjxkzjg;
    }

    public String getSfjxkzjg() {
        return sfjxkzjg;
    }

    public void setJzcs(String jzcs) {
        this.jzcs = jzcs;
    }

    public void setJzgd(String jzgd) {
        this.jzgd = jzgd;
    }

    public void setSjjzmj(String sjjzmj) {
        this.sjjzmj = sjjzmj;
    }

    public String getJzcs() {
        return jzcs;
    }

    public String getJzgd() {
        return jzgd;
    }

    public String getSjjzmj() {
        return sjjzmj;
    }

    public void setRxzqtqsrJzfs(String rxzqtqsrJzfs) {
        this.rxzqtqsrJzfs = rxzqtqsrJzfs;
    }

    public String getRxzqtqsrJzfs() {
        return rxzqtqsrJzfs;
    }

    public void setLbwg(String lbwg) {
        this.lbwg = lbwg;
    }

    public String getLbwg() {
        return lbwg;
    }

    /**
     * The gkjnr1 to gkjnr3 and gkjsj1 to gkjsj3 fields are numbered slots. gkjsj without a number
     * is a separate field, not an alias of any slot. Nothing here keeps slot n of gkjnr in step
     * with slot n of gkjsj.
     */
    public void setGkjnr1(String gkjnr1) {
        this.gkjnr1 = gkjnr1;
    }

    public void setGkjnr2(String gkjnr2) {
        this.gkjnr2 = gkjnr2;
    }

    public void setGkjsj3(String gkjsj3) {
        this.gkjsj3 = gkjsj3;
    }

    public void setGkjnr3(String gkjnr3) {
        this.gkjnr3 = gkjnr3;
    }

    public void setRxzqtqsrGkjnr1(String rxzqtqsrGkjnr1) {
        this.rxzqtqsrGkjnr1 = rxzqtqsrGkjnr1;
    }

    public void setRxzqtqsrGkjnr2(String rxzqtqsrGkjnr2) {
        this.rxzqtqsrGkjnr2 = rxzqtqsrGkjnr2;
    }

    public void setRxzqtqsrGkjnr3(String rxzqtqsrGkjnr3) {
        this.rxzqtqsrGkjnr3 = rxzqtqsrGkjnr3;
    }

    public void setKzjgcs(String kzjgcs) {
        this.kzjgcs = kzjgcs;
    }

    public void setDzzhyhlx(String dzzhyhlx) {
        this.dzzhyhlx = dzzhyhlx;
    }

    public String getGkjnr1() {
        return gkjnr1;
    }

    public String getGkjnr2() {
        return gkjnr2;
    }

    public String getGkjsj3() {
        return gkjsj3;
    }

    public String getGkjnr3() {
        return gkjnr3;
    }

    public String getRxzqtqsrGkjnr1() {
        return rxzqtqsrGkjnr1;
    }

    public String getRxzqtqsrGkjnr2() {
        return rxzqtqsrGkjnr2;
    }

    public String getRxzqtqsrGkjnr3() {
        return rxzqtqsrGkjnr3;
    }

    public String getKzjgcs() {
        return kzjgcs;
    }

    public String getDzzhyhlx() {
        return dzzhyhlx;
    }

    public void setLdhhmc(String ldhhmc) {
        this.ldhhmc = ldhhmc;
    }

    public String getLdhhmc() {
        return ldhhmc;
    }

    public void setFwmc(String fwmc) {
        this.fwmc = fwmc;
    }

    public String getFwmc() {
        return fwmc;
    }

    public void setXmhdwmc(String xmhdwmc) {
        this.xmhdwmc = xmhdwmc;
    }

    public String getXmhdwmc() {
        return xmhdwmc;
    }

    /**
     * hzlx, hzxm and sfzh are separate fields from the numbered hzlx1 to hzlx4, hzxm1 to hzxm4 and
     * sfzh1 to sfzh4, not slot zero of those families. Callers that treat the numbered fields as
     * rows must keep the indices aligned themselves, because the bean does not.
     */
    public void setHzlx(String hzlx) {
        this.hzlx = hzlx;
    }

    public String getHzlx() {
        return hzlx;
    }

    public void setWgzpList(List<FileListBean> wgzpList) {
        this.wgzpList = wgzpList;
    }

    public List<FileListBean> getWgzpList() {
        return wgzpList;
    }

    public void setJzdzz(String jzdzz) {
        this.jzdzz = jzdzz;
    }

    public void setJzdzl(String jzdzl) {
        this.jzdzl = jzdzl;
    }

    public void setJzdzh(String jzdzh) {
        this.jzdzh = jzdzh;
    }

    public String getJzdzz() {
        return jzdzz;
    }

    public String getJzdzl() {
        return jzdzl;
    }

    public String getJzdzh() {
        return jzdzh;
    }

    public void setCqrlx(String cqrlx) {
        this.cqrlx = cqrlx;
    }

    public void setDwmc(String dwmc) {
        this.dwmc = dwmc;
    }

    public void setHzsfzh(String hzsfzh) {
        this.hzsfzh = hzsfzh;
    }

    public String getCqrlx() {
        return cqrlx;
    }

    public String getDwmc() {
        return dwmc;
    }

    public String getHzsfzh() {
        return hzsfzh;
    }

    /**
     * Keeps the given record by reference, with no copy. Passing this bean itself, or any record
     * that leads back to it, creates a cycle that JSON writing cannot finish.
     */
    public void setAssistReal(HouseDetailBean assistReal) {
        this.assistReal = assistReal;
    }

    public HouseDetailBean getAssistReal() {
        return assistReal;
    }

    /**
     * Stores the list reference only. Records later added to the caller's list become part of this
     * bean, and clone shares both the list and every record in it.
     */
    public void setFzyfList(List<HouseDetailBean> fzyfList) {
        this.fzyfList = fzyfList;
    }

    public List<HouseDetailBean> getFzyfList() {
        return fzyfList;
    }

    public void setSfzh2(String sfzh2) {
        this.sfzh2 = sfzh2;
    }

    public void setSfzh3(String sfzh3) {
        this.sfzh3 = sfzh3;
    }

    public void setSfzh4(String sfzh4) {
        this.sfzh4 = sfzh4;
    }

    public String getSfzh2() {
        return sfzh2;
    }

    public String getSfzh3() {
        return sfzh3;
    }

    public String getSfzh4() {
        return sfzh4;
    }

    public void setBxysszpList(List<FileListBean> bxysszpList) {
        this.bxysszpList = bxysszpList;
    }

    public List<FileListBean> getBxysszpList() {
        return bxysszpList;
    }

    public void setZlssfrh(String zlssfrh) {
        this.zlssfrh = zlssfrh;
    }

    public void setZlsly(String zlsly) {
        this.zlsly = zlsly;
    }

    public void setRxzqtqsrZlsly(String rxzqtqsrZlsly) {
        this.rxzqtqsrZlsly = rxzqtqsrZlsly;
    }

    public String getZlssfrh() {
        return zlssfrh;
    }

    public String getZlsly() {
        return zlsly;
    }

    public String getRxzqtqsrZlsly() {
        return rxzqtqsrZlsly;
    }

    /**
     * Each Dlzz field has a Jhzz partner: xfaqfxyhlx, rxzqtqsrXfaqfxyhlx, zzhs and zzjzzrks. The
     * partners are independent strings with separate JSON keys, and the bean never combines or
     * checks them.
     */
    public void setXfaqfxyhlxDlzz(String xfaqfxyhlxDlzz) {
        this.xfaqfxyhlxDlzz = xfaqfxyhlxDlzz;
    }

    public void setXfaqfxyhlxJhzz(String xfaqfxyhlxJhzz) {
        this.xfaqfxyhlxJhzz = xfaqfxyhlxJhzz;
    }

    public void setRxzqtqsrXfaqfxyhlxDlzz(String rxzqtqsrXfaqfxyhlxDlzz) {
        this.rxzqtqsrXfaqfxyhlxDlzz = rxzqtqsrXfaqfxyhlxDlzz;
    }

    public void setRxzqtqsrXfaqfxyhlxJhzz(String rxzqtqsrXfaqfxyhlxJhzz) {
        this.rxzqtqsrXfaqfxyhlxJhzz = rxzqtqsrXfaqfxyhlxJhzz;
    }

    public void setRxzqtqsrCnyn(String rxzqtqsrCnyn) {
        this.rxzqtqsrCnyn = rxzqtqsrCnyn;
    }

    public void setRxzqtqsrCsyn(String rxzqtqsrCsyn) {
        this.rxzqtqsrCsyn = rxzqtqsrCsyn;
    }

    public void setRxzqtqsrDzzhyhlx(String rxzqtqsrDzzhyhlx) {
        this.rxzqtqsrDzzhyhlx = rxzqtqsrDzzhyhlx;
    }

    public void setRxzqtqsrDzzhqylx(String rxzqtqsrDzzhqylx) {
        this.rxzqtqsrDzzhqylx = rxzqtqsrDzzhqylx;
    }

    public String getXfaqfxyhlxDlzz() {
        return xfaqfxyhlxDlzz;
    }

    public String getXfaqfxyhlxJhzz() {
        return xfaqfxyhlxJhzz;
    }

    public String getRxzqtqsrXfaqfxyhlxDlzz() {
        return rxzqtqsrXfaqfxyhlxDlzz;
    }

    public String getRxzqtqsrXfaqfxyhlxJhzz() {
        return rxzqtqsrXfaqfxyhlxJhzz;
    }

    public String getRxzqtqsrCnyn() {
        return rxzqtqsrCnyn;
    }

    public String getRxzqtqsrCsyn() {
        return rxzqtqsrCsyn;
    }

    public String getRxzqtqsrDzzhyhlx() {
        return rxzqtqsrDzzhyhlx;
    }

    public String getRxzqtqsrDzzhqylx() {
        return rxzqtqsrDzzhqylx;
    }

    public void setSfczxfaqfxyh(String sfczxfaqfxyh) {
        this.sfczxfaqfxyh = sfczxfaqfxyh;
    }

    public void setYwbxss(String ywbxss) {
        this.ywbxss = ywbxss;
    }

    public void setFwaqyhcp(String fwaqyhcp) {
        this.fwaqyhcp = fwaqyhcp;
    }

    public void setSfjgaqxjdhpd(String sfjgaqxjdhpd) {
        this.sfjgaqxjdhpd = sfjgaqxjdhpd;
    }

    public String getSfczxfaqfxyh() {
        return sfczxfaqfxyh;
    }

    public String getYwbxss() {
        return ywbxss;
    }

    public String getFwaqyhcp() {
        return fwaqyhcp;
    }

    public String getSfjgaqxjdhpd() {
        return sfjgaqxjdhpd;
    }

    /**
     * hzxm, hzlx, sfzh, sfsyncdsrqt and ncdsrdx each come in slots 1 to 4. hzxm1 and sfzh1 have
     * their accessors further down. Every slot is its own field, so an unused slot stays null and
     * is written out as null.
     */
    public void setHzlx1(String hzlx1) {
        this.hzlx1 = hzlx1;
    }

    public void setSfsyncdsrqt1(String sfsyncdsrqt1) {
        this.sfsyncdsrqt1 = sfsyncdsrqt1;
    }

    public void setNcdsrdx1(String ncdsrdx1) {
        this.ncdsrdx1 = ncdsrdx1;
    }

    public void setHzxm2(String hzxm2) {
        this.hzxm2 = hzxm2;
    }

    public void setHzlx2(String hzlx2) {
        this.hzlx2 = hzlx2;
    }

    public void setSfsyncdsrqt2(String sfsyncdsrqt2) {
        this.sfsyncdsrqt2 = sfsyncdsrqt2;
    }

    public void setNcdsrdx2(String ncdsrdx2) {
        this.ncdsrdx2 = ncdsrdx2;
    }

    public void setHzxm3(String hzxm3) {
        this.hzxm3 = hzxm3;
    }

    public void setHzlx3(String hzlx3) {
        this.hzlx3 = hzlx3;
    }

    public void setSfsyncdsrqt3(String sfsyncdsrqt3) {
        this.sfsyncdsrqt3 = sfsyncdsrqt3;
    }

    public void setNcdsrdx3(String ncdsrdx3) {
        this.ncdsrdx3 = ncdsrdx3;
    }

    public void setHzxm4(String hzxm4) {
        this.hzxm4 = hzxm4;
    }

    public void setHzlx4(String hzlx4) {
        this.hzlx4 = hzlx4;
    }

    public void setSfsyncdsrqt4(String sfsyncdsrqt4) {
        this.sfsyncdsrqt4 = sfsyncdsrqt4;
    }

    public void setNcdsrdx4(String ncdsrdx4) {
        this.ncdsrdx4 = ncdsrdx4;
    }

    public String getHzlx1() {
        return hzlx1;
    }

    public String getSfsyncdsrqt1() {
        return sfsyncdsrqt1;
    }

    public String getNcdsrdx1() {
        return ncdsrdx1;
    }

    public String getHzxm2() {
        return hzxm2;
    }

    public String getHzlx2() {
        return hzlx2;
    }

    public String getSfsyncdsrqt2() {
        return sfsyncdsrqt2;
    }

    public String getNcdsrdx2() {
        return ncdsrdx2;
    }

    public String getHzxm3() {
        return hzxm3;
    }

    public String getHzlx3() {
        return hzlx3;
    }

    public String getSfsyncdsrqt3() {
        return sfsyncdsrqt3;
    }

    public String getNcdsrdx3() {
        return ncdsrdx3;
    }

    public String getHzxm4() {
        return hzxm4;
    }

    public String getHzlx4() {
        return hzlx4;
    }

    public String getSfsyncdsrqt4() {
        return sfsyncdsrqt4;
    }

    public String getNcdsrdx4() {
        return ncdsrdx4;
    }

    public void setZzjzzrksDlzz(String zzjzzrksDlzz) {
        this.zzjzzrksDlzz = zzjzzrksDlzz;
    }

    public void setZzjzzrksJhzz(String zzjzzrksJhzz) {
        this.zzjzzrksJhzz = zzjzzrksJhzz;
    }

    public String getZzjzzrksDlzz() {
        return zzjzzrksDlzz;
    }

    public String getZzjzzrksJhzz() {
        return zzjzzrksJhzz;
    }

    public String getYdxz() {
        return ydxz;
    }

    public String getZjdsx() {
        return zjdsx;
    }

    public String getZzhsDlzz() {
        return zzhsDlzz;
    }

    public String getHzxm1() {
        return hzxm1;
    }

    public String getSfzh1() {
        return sfzh1;
    }

    public String getGhjssx() {
        return ghjssx;
    }

    public String getJgyssx() {
        return jgyssx;
    }

    public String getBdcdjsx() {
        return bdcdjsx;
    }

    public String getSfqpjf() {
        return sfqpjf;
    }

    public String getYwdtq() {
        return ywdtq;
    }

    public String getBhxjzdj() {
        return bhxjzdj;
    }

    public String getSnsfjzscscs() {
        return snsfjzscscs;
    }

    public String getSnwssfjrwsclsb() {
        return snwssfjrwsclsb;
    }

    public String getCzqt() {
        return czqt;
    }

    public String getWdlx() {
        return wdlx;
    }

    public String getPdxs() {
        return pdxs;
    }

    public String getWmcl() {
        return wmcl;
    }

    public String getWdys() {
        return wdys;
    }

    public String getSfjxzysj() {
        return sfjxzysj;
    }

    public String getZysjly() {
        return zysjly;
    }

    public String getSfcydzzhqy() {
        return sfcydzzhqy;
    }

    public String getDzzhqylx() {
        return dzzhqylx;
    }

    /**
     * Because the accessor keeps the underscore, this property's JSON key is rxzqtqsr_dzzhyhlx. It
     * is distinct from rxzqtqsrDzzhyhlx, which has its own accessors and storage.
     */
    public String getRxzqtqsr_dzzhyhlx() {
        return rxzqtqsr_dzzhyhlx;
    }

    public String getBxsslx() {
        return bxsslx;
    }

    public String getRxzqtqsr_bxsslx() {
        return rxzqtqsr_bxsslx;
    }

    public String getBxsszpFile() {
        return bxsszpFile;
    }

    public String getSfczxfaqyh() {
        return sfczxfaqyh;
    }

    public String getXfaqyhlx() {
        return xfaqyhlx;
    }

    public String getQtxfaqyhlx() {
        return qtxfaqyhlx;
    }

    public String getYwxfqsd() {
        return ywxfqsd;
    }

    public String getFwsyzt() {
        return fwsyzt;
    }

    public String getSfyzjy() {
        return sfyzjy;
    }

    public String getJyspsx() {
        return jyspsx;
    }

    public String getZyyt() {
        return zyyt;
    }

    public String getQtjy() {
        return qtjy;
    }

    public String getCnyn() {
        return cnyn;
    }

    public String getQtcnyn() {
        return qtcnyn;
    }

    public String getCsyn() {
        return csyn;
    }

    public String getQtcsyn() {
        return qtcsyn;
    }

    public String getSfzxgkj() {
        return sfzxgkj;
    }

    public String getGkjcs() {
        return gkjcs;
    }

    public String getGkjsj1() {
        return gkjsj1;
    }

    public String getGkjsj2() {
        return gkjsj2;
    }

    public String getAqyh() {
        return aqyh;
    }

    public String getFxbw() {
        return fxbw;
    }

    /**
     * Returns qt_fxbw, whose key keeps the underscore. fxbw is read through getFxbw and is stored
     * separately.
     */
    public String getQt_fxbw() {
        return qt_fxbw;
    }

    public String getAqjdhpd() {
        return aqjdhpd;
    }

    public String getJdjl() {
        return jdjl;
    }

    public String getJdsj() {
        return jdsj;
    }

    public String getPdjl() {
        return pdjl;
    }

    public String getPdsj() {
        return pdsj;
    }

    public void setYdxz(String ydxz) {
        this.ydxz = ydxz;
    }

    public void setZzhsJhzz(String zzhsJhzz) {
        this.zzhsJhzz = zzhsJhzz;
    }

    public String getZzhsJhzz() {
        return zzhsJhzz;
    }

    public void setZjdsx(String zjdsx) {
        this.zjdsx = zjdsx;
    }

    public void setZzhsDlzz(String zzhsDlzz) {
        this.zzhsDlzz = zzhsDlzz;
    }

    public void setHzxm1(String hzxm1) {
        this.hzxm1 = hzxm1;
    }

    public void setSfzh1(String sfzh1) {
        this.sfzh1 = sfzh1;
    }

    public void setGhjssx(String ghjssx) {
        this.ghjssx = ghjssx;
    }

    public void setJgyssx(String jgyssx) {
        this.jgyssx = jgyssx;
    }

    public void setBdcdjsx(String bdcdjsx) {
        this.bdcdjsx = bdcdjsx;
    }

    public void setSfqpjf(String sfqpjf) {
        this.sfqpjf = sfqpjf;
    }

    public void setYwdtq(String ywdtq) {
        this.ywdtq = ywdtq;
    }

    public void setBhxjzdj(String bhxjzdj) {
        this.bhxjzdj = bhxjzdj;
    }

    public void setSnsfjzscscs(String snsfjzscscs) {
        this.snsfjzscscs = snsfjzscscs;
    }

    public void setSnwssfjrwsclsb(String snwssfjrwsclsb) {
        this.snwssfjrwsclsb = snwssfjrwsclsb;
    }

    public void setCzqt(String czqt) {
        this.czqt = czqt;
    }

    public void setWdlx(String wdlx) {
        this.wdlx = wdlx;
    }

    public void setPdxs(String pdxs) {
        this.pdxs = pdxs;
    }

    public void setWmcl(String wmcl) {
        this.wmcl = wmcl;
    }

    public void setWdys(String wdys) {
        this.wdys = wdys;
    }

    public void setSfjxzysj(String sfjxzysj) {
        this.sfjxzysj = sfjxzysj;
    }

    public void setZysjly(String zysjly) {
        this.zysjly = zysjly;
    }

    public void setSfcydzzhqy(String sfcydzzhqy) {
        this.sfcydzzhqy = sfcydzzhqy;
    }

    public void setDzzhqylx(String dzzhqylx) {
        this.dzzhqylx = dzzhqylx;
    }

    public void setRxzqtqsr_dzzhyhlx(String rxzqtqsr_dzzhyhlx) {
        this.rxzqtqsr_dzzhyhlx = rxzqtqsr_dzzhyhlx;
    }

    public void setBxsslx(String bxsslx) {
        this.bxsslx = bxsslx;
    }

    public void setRxzqtqsr_bxsslx(String rxzqtqsr_bxsslx) {
        this.rxzqtqsr_bxsslx = rxzqtqsr_bxsslx;
    }

    public void setBxsszpFile(String bxsszpFile) {
        this.bxsszpFile = bxsszpFile;
    }

    public void setSfczxfaqyh(String sfczxfaqyh) {
        this.sfczxfaqyh = sfczxfaqyh;
    }

    public void setXfaqyhlx(String xfaqyhlx) {
        this.xfaqyhlx = xfaqyhlx;
    }

    public void setQtxfaqyhlx(String qtxfaqyhlx) {
        this.qtxfaqyhlx = qtxfaqyhlx;
    }

    public void setYwxfqsd(String ywxfqsd) {
        this.ywxfqsd = ywxfqsd;
    }

    public void setFwsyzt(String fwsyzt) {
        this.fwsyzt = fwsyzt;
    }

    public void setSfyzjy(String sfyzjy) {
        this.sfyzjy = sfyzjy;
    }

    public void setJyspsx(String jyspsx) {
        this.jyspsx = jyspsx;
    }

    public void setZyyt(String zyyt) {
        this.zyyt = zyyt;
    }

    public void setQtjy(String qtjy) {
        this.qtjy = qtjy;
    }

    public void setCnyn(String cnyn) {
        this.cnyn = cnyn;
    }

    public void setQtcnyn(String qtcnyn) {
        this.qtcnyn = qtcnyn;
    }

    public void setCsyn(String csyn) {
        this.csyn = csyn;
    }

    public void setQtcsyn(String qtcsyn) {
        this.qtcsyn = qtcsyn;
    }

    public void setGkjcs(String gkjcs) {
        this.gkjcs = gkjcs;
    }

    public void setGkjsj1(String gkjsj1) {
        this.gkjsj1 = gkjsj1;
    }

    public void setGkjsj2(String gkjsj2) {
        this.gkjsj2 = gkjsj2;
    }

    public void setAqyh(String aqyh) {
        this.aqyh = aqyh;
    }

    public void setFxbw(String fxbw) {
        this.fxbw = fxbw;
    }

    public void setQt_fxbw(String qt_fxbw) {
        this.qt_fxbw = qt_fxbw;
    }

    public void setAqjdhpd(String aqjdhpd) {
        this.aqjdhpd = aqjdhpd;
    }

    public void setJdjl(String jdjl) {
        this.jdjl = jdjl;
    }

    public void setJdsj(String jdsj) {
        this.jdsj = jdsj;
    }

    public void setPdjl(String pdjl) {
        this.pdjl = pdjl;
    }

    public void setPdsj(String pdsj) {
        this.pdsj = pdsj;
    }

    public void setDzzhyhcp(String dzzhyhcp) {
        this.dzzhyhcp = dzzhyhcp;
    }

    public String getDzzhyhcp() {
        return dzzhyhcp;
    }

    public void setSfcqkzgzcs(String sfcqkzgzcs) {
        this.sfcqkzgzcs = sfcqkzgzcs;
    }

    public String getSfcqkzgzcs() {
        return sfcqkzgzcs;
    }

    /**
     * Same reference rule as the other list setters: the list passed in becomes the bean's own,
     * with no copy.
     */
    public void setXczpList(List<FileListBean> xczpList) {
        this.xczpList = xczpList;
    }

    public List<FileListBean> getXczpList() {
        return xczpList;
    }

    public void setKzgzcszpList(List<FileListBean> kzgzcszpList) {
        this.kzgzcszpList = kzgzcszpList;
    }

    public List<FileListBean> getKzgzcszpList() {
        return kzgzcszpList;
    }

    public String getQtCqxz() {
        return qtCqxz;
    }

    public void setQtCqxz(String qtCqxz) {
        this.qtCqxz = qtCqxz;
    }

    public String getDversion() {
        return dversion;
    }

    public void setDversion(String dversion) {
        this.dversion = dversion;
    }

    public void setGkjsj(String gkjsj) {
        this.gkjsj = gkjsj;
    }

    public String getGkjsj() {
        return gkjsj;
    }

    public void setSubQtjglx(String subQtjglx) {
        this.subQtjglx = subQtjglx;
    }

    public String getSubQtjglx() {
        return subQtjglx;
    }

    public void setJgdm(String jgdm) {
        this.jgdm = jgdm;
    }

    public String getJgdm() {
        return jgdm;
    }

    public void setSfcqdj(String sfcqdj) {
        this.sfcqdj = sfcqdj;
    }

    public String getSfcqdj() {
        return sfcqdj;
    }

    public void setSfzxgkj(String sfzxgkj) {
        this.sfzxgkj = sfzxgkj;
    }

    public String getSfyjyhd() {
        return sfyjyhd;
    }

    public void setSfyjyhd(String sfyjyhd) {
        this.sfyjyhd = sfyjyhd;
    }

    public void setCdqk(String cdqk) {
        this.cdqk = cdqk;
    }

    public String getCdqk() {
        return cdqk;
    }

    public void setSfcyjgz(String sfcyjgz) {
        this.sfcyjgz = sfcyjgz;
    }

    public String getSfcyjgz() {
        return sfcyjgz;
    }

    public String getXcdcqk() {
        return xcdcqk;
    }

    public void setXcdcqk(String xcdcqk) {
        this.xcdcqk = xcdcqk;
    }

    public String getBxdcyy() {
        return bxdcyy;
    }

    public void setBxdcyy(String bxdcyy) {
        this.bxdcyy = bxdcyy;
    }

    public String getXbcdcyy() {
        return xbcdcyy;
    }

    public void setXbcdcyy(String xbcdcyy) {
        this.xbcdcyy = xbcdcyy;
    }

    public String getXbcdcqtyy() {
        return xbcdcqtyy;
    }

    public void setXbcdcqtyy(String xbcdcqtyy) {
        this.xbcdcqtyy = xbcdcqtyy;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getBz() {
        return bz;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Returns the stored value, or 0.0 when the field is null. After any call to setDcmj the field
     * cannot be null, because that setter replaces null with 0.0. Callers never need a null check,
     * but they cannot tell an unset value from a real 0.0. A fresh bean returns 0.0, and after
     * setDcmj(12.5) it returns 12.5.
     */
    public Double getDcmj() {
        if (dcmj != null && !dcmj.equals("")) {
            return dcmj;
        }
        return 0.0;
    }

    /**
     * Maps null to 0.0, so a null passed here, including one that Jackson passes for a JSON null,
     * is stored as 0.0. Any other Double, negative or NaN included, is stored unchanged.
     * setDcmj(null) followed by getDcmj() gives 0.0.
     */
    public void setDcmj(Double dcmj) {
        if (dcmj != null) {
            this.dcmj = dcmj;
        } else {
            this.dcmj = 0.0;
        }
    }

    // Same value as qtCqxz, exposed under a second property name
    public String getOtherCqxz() {
        return qtCqxz;
    }

    /**
     * Writes qtCqxz, so it overwrites whatever setQtCqxz stored, and setQtCqxz overwrites this in
     * turn. With the JSON {"qtCqxz":"a","otherCqxz":"b"} the bean ends up holding "b". Writing the
     * bean back out then gives "b" under both keys.
     */
    public void setOtherCqxz(String qtCqxz) {
        this.qtCqxz = qtCqxz;
    }

    public String getSubJglx() {
        return subJglx;
    }

    public void setSubJglx(String subJglx) {
        this.subJglx = subJglx;
    }

    public String getSfz() {
        return sfz;
    }

    public void setSfz(String sfz) {
        this.sfz = sfz;
    }

    public String getDcrId() {
        return dcrId;
    }

    public void setDcrId(String dcrId) {
        this.dcrId = dcrId;
    }

    /**
     * Returns the untyped value as it was bound. A JSON object comes back as a Map and an array as
     * a List, so casting straight to String fails for those shapes.
     */
    public Object getAqxjd() {
        return aqxjd;
    }

    public void setAqxjd(Object aqxjd) {
        this.aqxjd = aqxjd;
    }

    public String getKhsfqk() {
        return khsfqk;
    }

    public void setKhsfqk(String khsfqk) {
        this.khsfqk = khsfqk;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getFwyt() {
        return fwyt;
    }

    public void setFwyt(String fwyt) {
        this.fwyt = fwyt;
    }

    public String getAqxz() {
        return aqxz;
    }

    public void setAqxz(String aqxz) {
        this.aqxz = aqxz;
    }

    public String getAzrk() {
        return azrk;
    }

    public void setAzrk(String azrk) {
        this.azrk = azrk;
    }

    public String getKzsfqk() {
        return kzsfqk;
    }

    public void setKzsfqk(String kzsfqk) {
        this.kzsfqk = kzsfqk;
    }

    public String getDcr() {
        return dcr;
    }

    public void setDcr(String dcr) {
        this.dcr = dcr;
    }

    public Object getQzzh() {
        return qzzh;
    }

    public void setQzzh(Object qzzh) {
        this.qzzh = qzzh;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getQtjzfs() {
        return qtjzfs;
    }

    public void setQtjzfs(String qtjzfs) {
        this.qtjzfs = qtjzfs;
    }

    public String getAzhs() {
        return azhs;
    }

    public void setAzhs(String azhs) {
        this.azhs = azhs;
    }

    /**
     * The qt-prefixed strings sit beside an unprefixed field with the same stem: qtfwyt next to
     * fwyt, qtjzfs next to jzfs, qtjglx next to jglx, qtcnyn next to cnyn and qtcsyn next to csyn.
     * Each is stored alone, and the bean never fills one from the other.
     */
    public String getQtfwyt() {
        return qtfwyt;
    }

    public void setQtfwyt(String qtfwyt) {
        this.qtfwyt = qtfwyt;
    }

    public String getHzxm() {
        return hzxm;
    }

    public void setHzxm(String hzxm) {
        this.hzxm = hzxm;
    }

    public String getXzqdm() {
        return xzqdm;
    }

    public void setXzqdm(String xzqdm) {
        this.xzqdm = xzqdm;
    }

    public String getCszqk() {
        return cszqk;
    }

    public void setCszqk(String cszqk) {
        this.cszqk = cszqk;
    }

    public String getFwlx() {
        return fwlx;
    }

    public void setFwlx(String fwlx) {
        this.fwlx = fwlx;
    }

    public Object getFjs() {
        return fjs;
    }

    public void setFjs(Object fjs) {
        this.fjs = fjs;
    }

    public String getJzfs() {
        return jzfs;
    }

    public void setJzfs(String jzfs) {
        this.jzfs = jzfs;
    }

    public String getSfkzjg() {
        return sfkzjg;
    }

    public void setSfkzjg(String sfkzjg) {
        this.sfkzjg = sfkzjg;
    }

    public Object getSyqk() {
        return syqk;
    }

    public void setSyqk(Object syqk) {
        this.syqk = syqk;
    }

    public String getFwlb() {
        return fwlb;
    }

    public void setFwlb(String fwlb) {
        this.fwlb = fwlb;
    }

    public String getJglx() {
        return jglx;
    }

    public void setJglx(String jglx) {
        this.jglx = jglx;
    }

    public Object getZjdmj() {
        return zjdmj;
    }

    public void setZjdmj(Object zjdmj) {
        this.zjdmj = zjdmj;
    }

    public String getXmmc() {
        return xmmc;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }

    /**
     * status is a primitive int, so a bean whose status was never set reports 0. No range of
     * allowed values is enforced here.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMqsfld() {
        return mqsfld;
    }

    public void setMqsfld(String mqsfld) {
        this.mqsfld = mqsfld;
    }

    public String getQtjglx() {
        return qtjglx;
    }

    public void setQtjglx(String qtjglx) {
        this.qtjglx = qtjglx;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getKhsfszqy() {
        return khsfszqy;
    }

    public void setKhsfszqy(String khsfszqy) {
        this.khsfszqy = khsfszqy;
    }

    public String getQtXszc() {
        return qtXszc;
    }

    public void setQtXszc(String qtXszc) {
        this.qtXszc = qtXszc;
    }

    public String getSfszcg() {
        return sfszcg;
    }

    public void setSfszcg(String sfszcg) {
        this.sfszcg = sfszcg;
    }

    public Object getQtsyqk() {
        return qtsyqk;
    }

    public void setQtsyqk(Object qtsyqk) {
        this.qtsyqk = qtsyqk;
    }

    public Object getQtqzzh() {
        return qtqzzh;
    }

    public void setQtqzzh(Object qtqzzh) {
        this.qtqzzh = qtqzzh;
    }

    public String getUsfl() {
        return usfl;
    }

    public void setUsfl(String usfl) {
        this.usfl = usfl;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getXszc() {
        return xszc;
    }

    public void setXszc(String xszc) {
        this.xszc = xszc;
    }

    public Object getGd() {
        return gd;
    }

    public void setGd(Object gd) {
        this.gd = gd;
    }

    public String getCzrk() {
        return czrk;
    }

    public void setCzrk(String czrk) {
        this.czrk = czrk;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getJgsj() {
        return jgsj;
    }

    public void setJgsj(String jgsj) {
        this.jgsj = jgsj;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getFwbh() {
        return fwbh;
    }

    public void setFwbh(String fwbh) {
        this.fwbh = fwbh;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getBxyssPhoto() {
        return bxyssPhoto;
    }

    public void setBxyssPhoto(String bxyssPhoto) {
        this.bxyssPhoto = bxyssPhoto;
    }

    public String getKzgzcsPhoto() {
        return kzgzcsPhoto;
    }

    public void setKzgzcsPhoto(String kzgzcsPhoto) {
        this.kzgzcsPhoto = kzgzcsPhoto;
    }

    public String getLfbxqxzp() {
        return lfbxqxzp;
    }

    public void setLfbxqxzp(String lfbxqxzp) {
        this.lfbxqxzp = lfbxqxzp;
    }

    /**
     * Returns 0 for a bean whose isAdd was never set. The class gives no meaning to any other
     * value and accepts any int.
     */
    public int getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(int isAdd) {
        this.isAdd = isAdd;
    }

    public Object getKzgzcs() {
        return kzgzcs;
    }

    public void setKzgzcs(Object kzgzcs) {
        this.kzgzcs = kzgzcs;
    }

    public String getCs() {
        return cs;
    }

    public void setCs(String cs) {
        this.cs = cs;
    }

    public Object getSfzrbz() {
        return sfzrbz;
    }

    public void setSfzrbz(Object sfzrbz) {
        this.sfzrbz = sfzrbz;
    }

    public Object getSzqkbz() {
        return szqkbz;
    }

    public void setSzqkbz(Object szqkbz) {
        this.szqkbz = szqkbz;
    }

    public Object getSzqk() {
        return szqk;
    }

    public void setSzqk(Object szqk) {
        this.szqk = szqk;
    }

    public String getCbjl() {
        return cbjl;
    }

    public void setCbjl(String cbjl) {
        this.cbjl = cbjl;
    }

    public String getOtherCszqk() {
        return otherCszqk;
    }

    public void setOtherCszqk(String otherCszqk) {
        this.otherCszqk = otherCszqk;
    }

    public Object getTaskId() {
        return taskId;
    }

    public void setTaskId(Object taskId) {
        this.taskId = taskId;
    }

    /**
     * objectid is an int, so a missing key and a real 0 look the same, and a JSON number beyond
     * the int range cannot be held here.
     */
    public int getObjectid() {
        return objectid;
    }

    public void setObjectid(int objectid) {
        this.objectid = objectid;
    }

    public Object getSfzr() {
        return sfzr;
    }

    public void setSfzr(Object sfzr) {
        this.sfzr = sfzr;
    }

    public Object getSfgzhjg() {
        return sfgzhjg;
    }

    public void setSfgzhjg(Object sfgzhjg) {
        this.sfgzhjg = sfgzhjg;
    }

    public Object getSfmxbjycj() {
        return sfmxbjycj;
    }

    public void setSfmxbjycj(Object sfmxbjycj) {
        this.sfmxbjycj = sfmxbjycj;
    }

    public Object getZdbwqk() {
        return zdbwqk;
    }

    public void setZdbwqk(Object zdbwqk) {
        this.zdbwqk = zdbwqk;
    }

    public Object getModifyUserId() {
        return modifyUserId;
    }

    public void setModifyUserId(Object modifyUserId) {
        this.modifyUserId = modifyUserId;
    }

    public String getCzfwjglx() {
        return czfwjglx;
    }

    public void setCzfwjglx(String czfwjglx) {
        this.czfwjglx = czfwjglx;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    /**
     * Unlike dcsj and reportTime, this value has no custom deserializer. It keeps whatever JSON
     * type arrived, for example an Integer or Long for a number and a String for quoted text.
     */
    public Object getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Object modifyTime) {
        this.modifyTime = modifyTime;
    }

    public Object getSfjjcgsjsynx() {
        return sfjjcgsjsynx;
    }

    public void setSfjjcgsjsynx(Object sfjjcgsjsynx) {
        this.sfjjcgsjsynx = sfjjcgsjsynx;
    }

    public Object getJzsfld() {
        return jzsfld;
    }

    public void setJzsfld(Object jzsfld) {
        this.jzsfld = jzsfld;
    }

    public String getGzsj() {
        return gzsj;
    }

    public void setGzsj(String gzsj) {
        this.gzsj = gzsj;
    }

    public Object getYwqqjgcl() {
        return ywqqjgcl;
    }

    public void setYwqqjgcl(Object ywqqjgcl) {
        this.ywqqjgcl = ywqqjgcl;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getDz() {
        return dz;
    }

    public void setDz(String dz) {
        this.dz = dz;
    }

    public Object getCheckState() {
        return checkState;
    }

    public void setCheckState(Object checkState) {
        this.checkState = checkState;
    }

    public Object getYt() {
        return yt;
    }

    public void setYt(Object yt) {
        this.yt = yt;
    }

    public Object getResidence() {
        return residence;
    }

    public void setResidence(Object residence) {
        this.residence = residence;
    }

    public Object getHzqk() {
        return hzqk;
    }

    public void setHzqk(Object hzqk) {
        this.hzqk = hzqk;
    }

    public Object getSfcccg() {
        return sfcccg;
    }

    public void setSfcccg(Object sfcccg) {
        this.sfcccg = sfcccg;
    }

    public Object getJgzl() {
        return jgzl;
    }

    public void setJgzl(Object jgzl) {
        this.jgzl = jgzl;
    }

    public String getSjdw() {
        return sjdw;
    }

    public void setSjdw(String sjdw) {
        this.sjdw = sjdw;
    }

    public Object getYwlfbxqx() {
        return ywlfbxqx;
    }

    public void setYwlfbxqx(Object ywlfbxqx) {
        this.ywlfbxqx = ywlfbxqx;
    }

    public Object getGzhjgfs() {
        return gzhjgfs;
    }

    public void setGzhjgfs(Object gzhjgfs) {
        this.gzhjgfs = gzhjgfs;
    }

    public String getBuildTime() {
        return buildTime;
    }

    public void setBuildTime(String buildTime) {
        this.buildTime = buildTime;
    }

    public Object getGcyswj() {
        return gcyswj;
    }

    public void setGcyswj(Object gcyswj) {
        this.gcyswj = gcyswj;
    }

    public String getDxcs() {
        return dxcs;
    }

    public void setDxcs(String dxcs) {
        this.dxcs = dxcs;
    }

    public String getCqdw() {
        return cqdw;
    }

    public void setCqdw(String cqdw) {
        this.cqdw = cqdw;
    }

    public Object getSftgjgys() {
        return sftgjgys;
    }

    public void setSftgjgys(Object sftgjgys) {
        this.sftgjgys = sftgjgys;
    }

    public Object getCzjmrksl() {
        return czjmrksl;
    }

    public void setCzjmrksl(Object czjmrksl) {
        this.czjmrksl = czjmrksl;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public Object getJznd() {
        return jznd;
    }

    public void setJznd(Object jznd) {
        this.jznd = jznd;
    }

    public Object getGzhjgnd() {
        return gzhjgnd;
    }

    public void setGzhjgnd(Object gzhjgnd) {
        this.gzhjgnd = gzhjgnd;
    }

    public Object getBuildType() {
        return buildType;
    }

    public void setBuildType(Object buildType) {
        this.buildType = buildType;
    }

    public Object getSfldbhqk() {
        return sfldbhqk;
    }

    public void setSfldbhqk(Object sfldbhqk) {
        this.sfldbhqk = sfldbhqk;
    }

    public Object getRk() {
        return rk;
    }

    public void setRk(Object rk) {
        this.rk = rk;
    }

    public Object getSflb() {
        return sflb;
    }

    public void setSflb(Object sflb) {
        this.sflb = sflb;
    }

    /**
     * Returns the primitive directly. A result of 0 means the key was absent or the bean was built
     * in code without a call to setReportTime, because the type cannot hold null.
     */
    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public Object getSfysjtzxf() {
        return sfysjtzxf;
    }

    public void setSfysjtzxf(Object sfysjtzxf) {
        this.sfysjtzxf = sfysjtzxf;
    }

    public Object getSflbfwytsfgb() {
        return sflbfwytsfgb;
    }

    public void setSflbfwytsfgb(Object sflbfwytsfgb) {
        this.sflbfwytsfgb = sflbfwytsfgb;
    }

    public Object getSfszcc() {
        return sfszcc;
    }

    public void setSfszcc(Object sfszcc) {
        this.sfszcc = sfszcc;
    }

    public Object getSjsynx() {
        return sjsynx;
    }

    public void setSjsynx(Object sjsynx) {
        this.sjsynx = sjsynx;
    }

    public Object getModifyUserName() {
        return modifyUserName;
    }

    public void setModifyUserName(Object modifyUserName) {
        this.modifyUserName = modifyUserName;
    }

    public String getSgdw() {
        return sgdw;
    }

    public void setSgdw(String sgdw) {
        this.sgdw = sgdw;
    }

    public Object getQtjglxX() {
        return qtjglxX;
    }

    public void setQtjglxX(Object qtjglxX) {
        this.qtjglxX = qtjglxX;
    }

    public String getCqxz() {
        return cqxz;
    }

    public void setCqxz(String cqxz) {
        this.cqxz = cqxz;
    }

    public Object getPropertyManagement() {
        return propertyManagement;
    }

    public void setPropertyManagement(Object propertyManagement) {
        this.propertyManagement = propertyManagement;
    }

    public Object getSfwf() {
        return sfwf;
    }

    public void setSfwf(Object sfwf) {
        this.sfwf = sfwf;
    }

    /**
     * Returns Object because the field may hold a String from setJzyt(String) or any untyped JSON
     * shape from setJzyt(Object). Callers must test with instanceof before casting.
     */
    public Object getJzyt() {
        return jzyt;
    }

    /**
     * The annotation makes this the setter used for the key jzyt. A JSON string arrives as a
     * String, an array as a List and an object as a Map, and each is kept as it is.
     */
    @JsonProperty
    public void setJzyt(Object jzyt) {
        this.jzyt = jzyt;
    }

    public Object getTgjd() {
        return tgjd;
    }

    public void setTgjd(Object tgjd) {
        this.tgjd = tgjd;
    }

    public Object getKtbg() {
        return ktbg;
    }

    public void setKtbg(Object ktbg) {
        this.ktbg = ktbg;
    }

    public Object getSjwj() {
        return sjwj;
    }

    public void setSjwj(Object sjwj) {
        this.sjwj = sjwj;
    }

    /**
     * With untyped binding, a JSON 120 arrives as an Integer and 120.5 as a Double. Code that
     * needs a number should go through Number instead of casting to one particular wrapper.
     */
    public Object getJzmj() {
        return jzmj;
    }

    public void setJzmj(Object jzmj) {
        this.jzmj = jzmj;
    }

    public Object getSfytbg() {
        return sfytbg;
    }

    public void setSfytbg(Object sfytbg) {
        this.sfytbg = sfytbg;
    }

    public Object getCg() {
        return cg;
    }

    public void setCg(Object cg) {
        this.cg = cg;
    }

    public String getHouseholds() {
        return households;
    }

    public void setHouseholds(String households) {
        this.households = households;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Object getNhdj() {
        return nhdj;
    }

    public void setNhdj(Object nhdj) {
        this.nhdj = nhdj;
    }

    public Object getSfnqjzfw() {
        return sfnqjzfw;
    }

    public void setSfnqjzfw(Object sfnqjzfw) {
        this.sfnqjzfw = sfnqjzfw;
    }

    public Object getKzsfld() {
        return kzsfld;
    }

    public void setKzsfld(Object kzsfld) {
        this.kzsfld = kzsfld;
    }

    public Object getYwjgqx() {
        return ywjgqx;
    }

    public void setYwjgqx(Object ywjgqx) {
        this.ywjgqx = ywjgqx;
    }

    public Object getZfly() {
        return zfly;
    }

    public void setZfly(Object zfly) {
        this.zfly = zfly;
    }

    public Object getSfsfhjg() {
        return sfsfhjg;
    }

    public void setSfsfhjg(Object sfsfhjg) {
        this.sfsfhjg = sfsfhjg;
    }

    public Object getPmgz() {
        return pmgz;
    }

    public void setPmgz(Object pmgz) {
        this.pmgz = pmgz;
    }

    public Object getSfqq() {
        return sfqq;
    }

    public void setSfqq(Object sfqq) {
        this.sfqq = sfqq;
    }

    public Object getLmgz() {
        return lmgz;
    }

    public void setLmgz(Object lmgz) {
        this.lmgz = lmgz;
    }

    public String getUsf() {
        return usf;
    }

    public void setUsf(String usf) {
        this.usf = usf;
    }

    public Object getJgwxsjhjk() {
        return jgwxsjhjk;
    }

    public void setJgwxsjhjk(Object jgwxsjhjk) {
        this.jgwxsjhjk = jgwxsjhjk;
    }

    public Object getSyjzbz() {
        return syjzbz;
    }

    public void setSyjzbz(Object syjzbz) {
        this.syjzbz = syjzbz;
    }

    public Object getSfcqkzcs() {
        return sfcqkzcs;
    }

    public void setSfcqkzcs(Object sfcqkzcs) {
        this.sfcqkzcs = sfcqkzcs;
    }

    /**
     * xzqh is typed Object and is stored separately from the String xzqdm and from areaCode.
     * Setting one never updates the others.
     */
    public Object getXzqh() {
        return xzqh;
    }

    public void setXzqh(Object xzqh) {
        this.xzqh = xzqh;
    }

    public Object getQt() {
        return qt;
    }

    public void setQt(Object qt) {
        this.qt = qt;
    }

    public Object getJgqk() {
        return jgqk;
    }

    public void setJgqk(Object jgqk) {
        this.jgqk = jgqk;
    }

    public Object getSzsjhcd() {
        return szsjhcd;
    }

    public void setSzsjhcd(Object szsjhcd) {
        this.szsjhcd = szsjhcd;
    }

    public String getHzjbxx() {
        return hzjbxx;
    }

    public void setHzjbxx(String hzjbxx) {
        this.hzjbxx = hzjbxx;
    }

    public String getKzsf() {
        return kzsf;
    }

    public void setKzsf(String kzsf) {
        this.kzsf = kzsf;
    }

    public String getMqsyzk() {
        return mqsyzk;
    }

    public void setMqsyzk(String mqsyzk) {
        this.mqsyzk = mqsyzk;
    }

    public Object getKzjg() {
        return kzjg;
    }

    public void setKzjg(Object kzjg) {
        this.kzjg = kzjg;
    }

    public Object getSyxz() {
        return syxz;
    }

    public void setSyxz(Object syxz) {
        this.syxz = syxz;
    }

    public Object getLive() {
        return live;
    }

    public void setLive(Object live) {
        this.live = live;
    }

    public Object getFwztqk() {
        return fwztqk;
    }

    public void setFwztqk(Object fwztqk) {
        this.fwztqk = fwztqk;
    }

    public String getSfzh() {
        return sfzh;
    }

    public void setSfzh(String sfzh) {
        this.sfzh = sfzh;
    }

    public Object getMqsflb() {
        return mqsflb;
    }

    public void setMqsflb(Object mqsflb) {
        this.mqsflb = mqsflb;
    }

    /**
     * Copies the field into a local and returns 0.0 when it is null. setBzb also maps null to 0.0,
     * so null can remain only in a bean whose setBzb was never called, and this getter hides even
     * that case. A new bean gives 0.0, and after setBzb(3.0) it gives 3.0.
     */
    public Double getBzb() {
        Double bzb = this.bzb;
        if (bzb != null && !bzb.equals("")) {
            return this.bzb;
        }
        return 0.0;
    }

    /**
     * Stores a non-null Double unchanged and turns null into 0.0. As a result this property is
     * written out as 0.0 rather than null.
     */
    public void setBzb(Double bzb) {
        if (bzb != null && !bzb.equals("")) {
            this.bzb = bzb;
        } else {
            this.bzb = 0.0;
        }
    }

    public String getXmc() {
        return xmc;
    }

    public void setXmc(String xmc) {
        this.xmc = xmc;
    }

    public String getDscs() {
        return dscs;
    }

    public void setDscs(String dscs) {
        this.dscs = dscs;
    }

    /**
     * Returns 0L rather than null when the field is empty. Callers that treat dcsj as a point in
     * time must decide what 0 means. setDcsj(null) followed by getDcsj() gives 0L.
     */
    public Long getDcsj() {
        Long dcsj = this.dcsj;
        if (dcsj != null && !dcsj.equals("")) {
            return this.dcsj;
        }
        return 0L;
    }

    /**
     * Replaces null with 0L before storing, so the field is non-null after any call. Negative and
     * zero values are accepted as given.
     */
    public void setDcsj(Long dcsj) {
        if (dcsj != null && !dcsj.equals("")) {
            this.dcsj = dcsj;
        } else {
            this.dcsj = 0L;
        }
    }

    /**
     * Returns 0.0 when the field is null, which can happen only before the first setLzb call.
     */
    public Double getLzb() {
        Double lzb = this.lzb;
        if (lzb != null && !lzb.equals("")) {
            return this.lzb;
        }
        return 0.0;
    }

    /**
     * Guards only against null, mapping it to 0.0. Any non-null Double, including NaN or a
     * negative value, is stored unchanged.
     */
    public void setLzb(Double lzb) {
        if (lzb != null) {
            this.lzb = lzb;
        } else {
            this.lzb = 0.0;
        }
    }

    public Object getJzsflb() {
        return jzsflb;
    }

    public void setJzsflb(Object jzsflb) {
        this.jzsflb = jzsflb;
    }

    /**
     * Returns the stored value, or 0.0 while the field is still null. The same rule applies to
     * dcmj, bzb and lzb.
     */
    public Double getFwmj() {
        Double fwmj = this.fwmj;
        if (fwmj != null && !fwmj.equals("")) {
            return this.fwmj;
        }
        return 0.0;
    }

    /**
     * Maps null to 0.0 and stores every other Double as given. setFwmj(null) followed by getFwmj()
     * gives 0.0.
     */
    public void setFwmj(Double fwmj) {
        if (fwmj != null && !fwmj.equals("")) {
            this.fwmj = fwmj;
        } else {
            this.fwmj = 0.0;
        }
    }

    public Object getJzmc() {
        return jzmc;
    }

    public void setJzmc(Object jzmc) {
        this.jzmc = jzmc;
    }

    public String getYwwygl() {
        return ywwygl;
    }

    public void setYwwygl(String ywwygl) {
        this.ywwygl = ywwygl;
    }

    public Object getShzt() {
        return shzt;
    }

    public void setShzt(Object shzt) {
        this.shzt = shzt;
    }

    /**
     * subFwyt and qtsubFwyt are independent strings, stored apart from fwyt and qtfwyt. Nothing
     * here requires one to be set before another.
     */
    public String getSubFwyt() {
        return subFwyt;
    }

    public void setSubFwyt(String subFwyt) {
        this.subFwyt = subFwyt;
    }

    public String getQtsubFwyt() {
        return qtsubFwyt;
    }

    public void setQtsubFwyt(String qtsubFwyt) {
        this.qtsubFwyt = qtsubFwyt;
    }

    /**
     * Returns the live list or null. Adding to the returned list changes this bean directly, with
     * no setter call.
     */
    public List<FileListBean> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileListBean> fileList) {
        this.fileList = fileList;
    }

    public List<FileListBean> getKzgzcsPhotoList() {
        return kzgzcsPhotoList;
    }

    public void setKzgzcsPhotoList(List<FileListBean> kzgzcsPhotoList) {
        this.kzgzcsPhotoList = kzgzcsPhotoList;
    }

    public List<FileListBean> getBxyssPhotoList() {
        return bxyssPhotoList;
    }

    public void setBxyssPhotoList(List<FileListBean> bxyssPhotoList) {
        this.bxyssPhotoList = bxyssPhotoList;
    }

    public List<FileListBean> getLfbxqxzpList() {
        return lfbxqxzpList;
    }

    public void setLfbxqxzpList(List<FileListBean> lfbxqxzpList) {
        this.lfbxqxzpList = lfbxqxzpList;
    }

    /**
     * isSubmit is a String, not a boolean, so its JSON key is isSubmit and any string value is
     * accepted. Its setter appears further down in the class.
     */
    public String getIsSubmit() {
        return isSubmit;
    }

    public String getQtfwgzqk() {
        return qtfwgzqk;
    }

    public void setQtfwgzqk(String qtfwgzqk) {
        this.qtfwgzqk = qtfwgzqk;
    }

    public String getWxcd() {
        return wxcd;
    }

    public void setWxcd(String wxcd) {
        this.wxcd = wxcd;
    }

    public String getAqjdnf() {
        return aqjdnf;
    }

    public void setAqjdnf(String aqjdnf) {
        this.aqjdnf = aqjdnf;
    }

    public String getFwgzqk() {
        return fwgzqk;
    }

    public void setFwgzqk(String fwgzqk) {
        this.fwgzqk = fwgzqk;
    }

    public String getFwsjfs() {
        return fwsjfs;
    }

    public void setFwsjfs(String fwsjfs) {
        this.fwsjfs = fwsjfs;
    }

    public String getJdsfaq() {
        return jdsfaq;
    }

    public void setJdsfaq(String jdsfaq) {
        this.jdsfaq = jdsfaq;
    }

    public String getMjgjlj() {
        return mjgjlj;
    }

    public void setMjgjlj(String mjgjlj) {
        this.mjgjlj = mjgjlj;
    }

    public String getXqmc() {
        return xqmc;
    }

    public void setXqmc(String xqmc) {
        this.xqmc = xqmc;
    }

    public String getLwg() {
        return lwg;
    }

    public void setLwg(String lwg) {
        this.lwg = lwg;
    }

    public String getFwsgfs() {
        return fwsgfs;
    }

    public void setFwsgfs(String fwsgfs) {
        this.fwsgfs = fwsgfs;
    }

    public String getSfjgaqjd() {
        return sfjgaqjd;
    }

    public void setSfjgaqjd(String sfjgaqjd) {
        this.sfjgaqjd = sfjgaqjd;
    }

    public String getHntgj() {
        return hntgj;
    }

    public void setHntgj(String hntgj) {
        this.hntgj = hntgj;
    }

    public String getBxyssQt() {
        return bxyssQt;
    }

    public void setBxyssQt(String bxyssQt) {
        this.bxyssQt = bxyssQt;
    }

    public String getQtwxcd() {
        return qtwxcd;
    }

    public void setQtwxcd(String qtwxcd) {
        this.qtwxcd = qtwxcd;
    }

    public String getAqjdjl() {
        return aqjdjl;
    }

    public void setAqjdjl(String aqjdjl) {
        this.aqjdjl = aqjdjl;
    }

    public String getSfydxrfss() {
        return sfydxrfss;
    }

    public void setSfydxrfss(String sfydxrfss) {
        this.sfydxrfss = sfydxrfss;
    }

    public String getRfssdj() {
        return rfssdj;
    }

    public void setRfssdj(String rfssdj) {
        this.rfssdj = rfssdj;
    }

    public String getFwgznf() {
        return fwgznf;
    }

    public void setFwgznf(String fwgznf) {
        this.fwgznf = fwgznf;
    }

    public void setIsSubmit(String isSubmit) {
        this.isSubmit = isSubmit;
    }

    /**
     * super.clone copies every field value as it is. Primitives are duplicated, and Strings are
     * shared, which causes no trouble because they cannot change. Every List, the assistReal
     * record, the fzyfList records and any Map or List held in an Object field stay shared with
     * the original, so editing one in the copy changes the original too. The exception cannot
     * occur because the class implements Cloneable, but callers must still catch it or declare it,
     * and must cast the Object result to HouseDetailBean.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getSfbhxjz() {
        return sfbhxjz;
    }

    public void setSfbhxjz(String sfbhxjz) {
        this.sfbhxjz = sfbhxjz;
    }

    public String getSubJqlx() {
        return subJqlx;
    }

    public void setSubJqlx(String subJqlx) {
        this.subJqlx = subJqlx;
    }

    public String getSfzysjjz() {
        return sfzysjjz;
    }

    public void setSfzysjjz(String sfzysjjz) {
        this.sfzysjjz = sfzysjjz;
    }

    public String getGznr() {
        return gznr;
    }

    public void setGznr(String gznr) {
        this.gznr = gznr;
    }

    public String getSfpqjf() {
        return sfpqjf;
    }

    public void setSfpqjf(String sfpqjf) {
        this.sfpqjf = sfpqjf;
    }

    public String getSfczydxfaqfxyh() {
        return sfczydxfaqfxyh;
    }

    public void setSfczydxfaqfxyh(String sfczydxfaqfxyh) {
        this.sfczydxfaqfxyh = sfczydxfaqfxyh;
    }
}
