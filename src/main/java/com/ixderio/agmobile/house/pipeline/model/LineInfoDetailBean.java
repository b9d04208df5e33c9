/*
 * Carries one record as a flat set of private fields, each read and written through a plain getter
 * and setter that store and return the value unchanged, with no validation, defaults or derived
 * values. Coded answers are held as Integer, so an unanswered one is null rather than 0, while
 * free text, year-month values and most measures are held as String. A list of FileListBean items
 * travels with the scalar fields and is the only collection in the record. Implementing
 * Serializable lets the whole object be written with Java serialization, list included, so every
 * object reachable from it must be serializable as well.
 */
package com.ixderio.agmobile.house.pipeline.model;

import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape;
 * adding, removing or retyping a field changes it, and bytes written under the old shape then fail
 * to read back.
 */
public class LineInfoDetailBean implements Serializable{

    private String bh;
    /**
     * points is a single String; any structure inside it is left to whoever reads it, as this bean
     * neither parses nor checks it.
     */
    private String points;

    /**
     * The taskId field is declared further down; Java resolves it regardless of order, and since
     * no field here has an initializer, every field starts as null no matter where it sits.
     */
    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    private String taskId;
    /**
     * status and isAdd are Integer, not int, so an unset record returns null here, and unboxing
     * that, as in int s = getStatus(), throws NullPointerException.
     */
    private  Integer status;
    private  Integer isAdd;

    private String dcr;
    private String dcrId;
    /**
     * dcsj is kept as a String, so no date format is enforced; whatever text is set comes back
     * exactly as given.
     */
    private String dcsj;
    private String orgName;
    private  String linebh;
    private  String linemc;


    private String phone;
    private  String zdjsgxcd;
    private  String zdms;
    private  String qdms;         //起点描述

    private  String jcjyqx;
    private  String jcjzj;
    private  String mggxwgjc;
    private  String qtmggxwgjc;
    private  String yxdzyh;






    private String province;
    private String city;
    private String xzqdm;
    private String town;
    private String zfzgbm;

    private String ywgldw;
    /**
     * qtsfcydzdld and the Integer sfcydzdld are set independently, so nothing keeps the code and
     * the text in step, and either may be null while the other is filled.
     */
    private String qtsfcydzdld;
    private Integer sfcydzdld;


    private Integer usfl;//用水分类

    /**
     * fsfs is an Integer here but a String in PipeLineDetailInfoBean, so a value of 2 here
     * corresponds to "2" there and must be converted when moved between the two beans.
     */
    private  Integer fsfs;   //防水方式


    /**
     * gdwz through gj are Strings even where they may carry numbers, so a value such as "0.5"
     * comes back as text and any arithmetic needs parsing first.
     */
    private String gdwz;
    /**
     * dggdcd is a String here but a Number in PipeLineDetailInfoBean, so code moving it between
     * the beans has to parse or format it.
     */
    private String dggdcd;
    private String gxgl;
    private String gmsd;
    private String gj;




    /**
     * Each Integer from jgsjaqdj to sfcyqbscz has a String counterpart prefixed qt; the two are
     * stored separately, so both, one or neither may be set.
     */
    private Integer jgsjaqdj;
    private String qtjgsjaqdj;
    /**
     * qtsjsynx pairs by name with the Integer sjsynx declared below; as with the other qt fields,
     * setting one leaves the other unchanged.
     */
    private String qtsjsynx;
    private Integer sfczdzckq;
    private String qtsfczdzckq;

    private Integer sfczbldz;
    private String qtsfczbldz;
    private Integer sfcyqbscz;
    private String qtsfcyqbscz;

    private Integer gwlx;
    private Integer gxgs;   //管线根数
    private  Integer sjsynx;    //设计使用年限


    /**
     * dmccc and dmcck are Integer, so only whole numbers fit, and null means the value was never
     * set.
     */
    private Integer dmccc;
    private Integer dmcck;


    private Integer gc;          //沟槽
    private  String qtgc;
    private  String gdrlrs;
    private  String gdhcj;
    /**
     * gdbg is a String here but a Number in PipeLineDetailInfoBean, so copying between the beans
     * needs a parse one way and a format the other.
     */
    private String gdbg;

    /**
     * This group mixes types: gxyxsfykdq, gxyxsfykdqmj and gxyxsfykdqtj are Integer and hold whole
     * numbers only, while qtgxyxsfykdq and gxyxsfykdqkdq are free text.
     */
    private Integer gxyxsfykdq;
    private String qtgxyxsfykdq;
    private String gxyxsfykdqkdq;
    private Integer gxyxsfykdqmj;
    private Integer gxyxsfykdqtj;




    /**
     * jcny and kssyny are free text, so the bean accepts any format, and comparing or sorting them
     * works only as string comparison.
     */
    private String jcny;
    private String kssyny;
    /**
     * jzwkzsfyd and jzwkzsflb each have a qt String alongside; each of the four is set on its own.
     */
    private Integer jzwkzsfyd;
    private String qtjzwkzsfyd;
    private Integer jzwkzsflb;
    private String qtjzwkzsflb;


    private String bz;
    private String ssjtwz;

    /**
     * reviewStatus is a String with no link in code to the Integer status field; setting one never
     * changes the other.
     */
    private String reviewOption;
    private String reviewStatus;


    public String getZdms() {
        return zdms;
    }

    public void setQdms(String qdms) {
        this.qdms = qdms;
    }

    public String getQdms() {
        return qdms;
    }

    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewOption(String reviewOption) {
        this.reviewOption = reviewOption;
    }

    public String getReviewOption() {
        return reviewOption;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getJcjzj() {
        return jcjzj;
    }

    public void setJcjzj(String jcjzj) {
        this.jcjzj = jcjzj;
    }

    public String getJcjyqx() {
        return jcjyqx;
    }

    public void setJcjyqx(String jcjyqx) {
        this.jcjyqx = jcjyqx;
    }

    /**
     * filePath is a single String held apart from fileList; setting one leaves the other
     * untouched.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }



    private String filePath;

    public String getLinebh() {
        return linebh;
    }

    public void setLinebh(String linebh) {
        this.linebh = linebh;
    }

    public String getLinemc() {
        return linemc;
    }

    public void setLinemc(String linemc) {
        this.linemc = linemc;
    }



    /**
     * 调查时间
     */
    public String getDcsj() {
        return dcsj;
    }

    public void setDcsj(String dcsj) {
        this.dcsj = dcsj;
    }

    /**
     * 调查人id
     */
    public String getDcrId() {
        return dcrId;
    }

    public void setDcrId(String dcrId) {
        this.dcrId = dcrId;
    }

    /**
     * 调查人
     */
    public String getDcr() {

        return dcr;
    }

    public void setDcr(String dcr) {
        this.dcr = dcr;
    }

    public String getJhrId() {
        return jhrId;
    }

    public void setJhrId(String jhrId) {
        this.jhrId = jhrId;
    }

    public String getJhr() {
        return jhr;
    }

    public void setJhr(String jhr) {
        this.jhr = jhr;
    }

    public String getJhsj() {
        return jhsj;
    }

    public void setJhsj(String jhsj) {
        this.jhsj = jhsj;
    }

    /**
     * jhrdh is a Long, so leading zeros in source text are lost when it is parsed, for example
     * Long.parseLong("0101") stores 101; an unset value stays null and unboxing it throws.
     */
    public Long getJhrdh() {
        return jhrdh;
    }

    public void setJhrdh(Long jhrdh) {
        this.jhrdh = jhrdh;
    }

    public String getJhrjg() {
        return jhrjg;
    }

    public void setJhrjg(String jhrjg) {
        this.jhrjg = jhrjg;
    }

    /**
     * Returns null until setStatus is called, since the field is a boxed Integer with no default.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(Integer isAdd) {
        this.isAdd = isAdd;
    }



    /**
     * scyy is an Integer code and scyynr a separate String; neither setter touches the other
     * field.
     */
    public Integer getScyy() {
        return scyy;
    }

    public void setScyy(Integer scyy) {
        this.scyy = scyy;
    }

    public String getScyynr() {
        return scyynr;
    }

    public void setScyynr(String scyynr) {
        this.scyynr = scyynr;
    }

    /**
     * photo is one String, separate from fileList and filePath, and is stored without any check of
     * its content.
     */
    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * These fields are declared after their accessors, which Java allows; with no initializers,
     * each starts as null.
     */
    private String jhr;
    private String jhrId;
    private String jhsj;
    private Long jhrdh;
    private String jhrjg;


    private Integer scyy;
    private String scyynr;
    private String photo;




    /**
     * 省
     */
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

    public String getSsjtwz() {
        return ssjtwz;
    }

    public void setSsjtwz(String ssjtwz) {
        this.ssjtwz = ssjtwz;
    }

    public String getZfzgbm() {
        return zfzgbm;
    }

    public void setZfzgbm(String zfzgbm) {
        this.zfzgbm = zfzgbm;
    }



    public String getYwgldw() {
        return ywgldw;
    }

    public void setYwgldw(String ywgldw) {
        this.ywgldw = ywgldw;
    }



    public String getJcny() {
        return jcny;
    }

    public void setJcny(String jcny) {
        this.jcny = jcny;
    }


    /**
     * 开始使用年月
     */
    public String getKssyny() {
        return kssyny;
    }

    public void setKssyny(String kssyny) {
        this.kssyny = kssyny;
    }


    /**
     * 设计使用年限
     */
    public Integer getSjsynx() {
        // May return null; callers that unbox to int must check first.
        return sjsynx;
    }

    public void setSjsynx(Integer sjsynx) {
        this.sjsynx = sjsynx;
    }


    /**
     * 其他设计使用年限
     */
    public String getQtsjsynx() {
        return qtsjsynx;
    }

    public void setQtsjsynx(String qtsjsynx) {
        this.qtsjsynx = qtsjsynx;
    }


    public Integer getJgsjaqdj() {
        return jgsjaqdj;
    }

    public void setJgsjaqdj(Integer jgsjaqdj) {
        this.jgsjaqdj = jgsjaqdj;
    }



    public String getQtjgsjaqdj() {
        return qtjgsjaqdj;
    }

    public void setQtjgsjaqdj(String qtjgsjaqdj) {
        this.qtjgsjaqdj = qtjgsjaqdj;
    }



    public Integer getJzwkzsfyd() {
        return jzwkzsfyd;
    }

    public void setJzwkzsfyd(Integer jzwkzsfyd) {
        this.jzwkzsfyd = jzwkzsfyd;
    }


    public String getQtjzwkzsfyd() {
        return qtjzwkzsfyd;
    }

    public void setQtjzwkzsfyd(String qtjzwkzsfyd) {
        this.qtjzwkzsfyd = qtjzwkzsfyd;
    }



    public Integer getJzwkzsflb() {
        return jzwkzsflb;
    }

    public void setJzwkzsflb(Integer jzwkzsflb) {
        this.jzwkzsflb = jzwkzsflb;
    }




    public String getQtjzwkzsflb() {
        return qtjzwkzsflb;
    }

    public void setQtjzwkzsflb(String qtjzwkzsflb) {
        this.qtjzwkzsflb = qtjzwkzsflb;
    }









    /**
     * Returns the boxed code as set, or null if never set; the matching qt text is read through
     * getQtsfcydzdld.
     */
    public Integer getSfcydzdld() {
        return sfcydzdld;
    }

    public void setSfcydzdld(Integer sfcydzdld) {
        this.sfcydzdld = sfcydzdld;
    }


    public String getQtsfcydzdld() {
        return qtsfcydzdld;
    }

    public void setQtsfcydzdld(String qtsfcydzdld) {
        this.qtsfcydzdld = qtsfcydzdld;
    }




    public Integer getSfczbldz() {
        return sfczbldz;
    }

    public void setSfczbldz(Integer sfczbldz) {
        this.sfczbldz = sfczbldz;
    }


    public String getQtsfczbldz() {
        return qtsfczbldz;
    }

    public void setQtsfczbldz(String qtsfczbldz) {
        this.qtsfczbldz = qtsfczbldz;
    }



    public Integer getSfcyqbscz() {
        return sfcyqbscz;
    }

    public void setSfcyqbscz(Integer sfcyqbscz) {
        this.sfcyqbscz = sfcyqbscz;
    }



    public String getQtsfcyqbscz() {
        return qtsfcyqbscz;
    }

    public void setQtsfcyqbscz(String qtsfcyqbscz) {
        this.qtsfcyqbscz = qtsfcyqbscz;
    }


    public String getGdwz() {
        return gdwz;
    }

    public void setGdwz(String gdwz) {
        this.gdwz = gdwz;
    }


    public String getZdjsgxcd() {
        return zdjsgxcd;
    }

    public void setZdjsgxcd(String zdjsgxcd) {
        this.zdjsgxcd = zdjsgxcd;
    }

    public String getDggdcd() {
        return dggdcd;
    }

    public void setDggdcd(String dggdcd) {
        this.dggdcd = dggdcd;
    }


    public Integer getGwlx() {
        return gwlx;
    }

    public void setGwlx(Integer gwlx) {
        this.gwlx = gwlx;
    }


    public String getGmsd() {
        return gmsd;
    }

    public void setGmsd(String gmsd) {
        this.gmsd = gmsd;
    }


    /**
     *管线根数
     */
    public Integer getGxgs() {
        // Returns a boxed Integer, so an unset count comes back as null, not 0.
        return gxgs;
    }

    public void setGxgs(Integer gxgs) {
        this.gxgs = gxgs;
    }



    public String getGxgl() {
        return gxgl;
    }

    public void setGxgl(String gxgl) {
        this.gxgl = gxgl;
    }

    /**
     * 管径
     */
    public String getGj() {
        return gj;
    }


    public void setGj(String gj) {
        this.gj = gj;
    }

    public Integer getDmccc() {
        return dmccc;
    }

    public void setDmccc(Integer dmccc) {
        this.dmccc = dmccc;
    }

    public Integer getDmcck() {
        return dmcck;
    }

    public void setDmcck(Integer dmcck) {
        this.dmcck = dmcck;
    }



    /**
     * 沟槽情况
     */

    public Integer getGc() {
        // Returns the boxed gc code or null; the free text for the same subject is held in qtgc
        // and is not derived from it.
        return gc;
    }

    public void setGc(Integer gc) {
        this.gc = gc;
    }

    /**
     * 其他沟槽情况
     */

    public String getQtgc() {
        return qtgc;
    }

    public void setQtgc(String qtgc) {
        this.qtgc = qtgc;
    }


    public String getGdrlrs() {
        return gdrlrs;
    }

    public void setGdrlrs(String gdrlrs) {
        this.gdrlrs = gdrlrs;
    }

    public String getGdhcj() {
        return gdhcj;
    }

    public void setGdhcj(String gdhcj) {
        this.gdhcj = gdhcj;
    }

    public String getGdbg() {
        return gdbg;
    }

    public void setGdbg(String gdbg) {
        this.gdbg = gdbg;
    }




    /**
     * 防水方式
     */

    public Integer getFsfs() {
        return fsfs;
    }

    public void setFsfs(Integer fsfs) {
        this.fsfs = fsfs;
    }


    public Integer getGxyxsfykdq() {
        return gxyxsfykdq;
    }

    public void setGxyxsfykdq(Integer gxyxsfykdq) {
        this.gxyxsfykdq = gxyxsfykdq;
    }



    public String getQtgxyxsfykdq() {
        return qtgxyxsfykdq;
    }

    public void setQtgxyxsfykdq(String qtgxyxsfykdq) {
        this.qtgxyxsfykdq = qtgxyxsfykdq;
    }


    public String getGxyxsfykdqkdq() {
        return gxyxsfykdqkdq;
    }

    public void setGxyxsfykdqkdq(String gxyxsfykdqkdq) {
        this.gxyxsfykdqkdq = gxyxsfykdqkdq;
    }



    /**
     * Whole-number values only; a fractional measure has to be rounded or truncated by the caller
     * before it is set.
     */
    public Integer getGxyxsfykdqmj() {
        return gxyxsfykdqmj;
    }

    public void setGxyxsfykdqmj(Integer gxyxsfykdqmj) {
        this.gxyxsfykdqmj = gxyxsfykdqmj;
    }


    public Integer getGxyxsfykdqtj() {
        return gxyxsfykdqtj;
    }

    public void setGxyxsfykdqtj(Integer gxyxsfykdqtj) {
        this.gxyxsfykdqtj = gxyxsfykdqtj;
    }



    public Integer getSfczdzckq() {
        return sfczdzckq;
    }

    public void setSfczdzckq(Integer sfczdzckq) {
        this.sfczdzckq = sfczdzckq;
    }


    public String getQtsfczdzckq() {
        return qtsfczdzckq;
    }

    public void setQtsfczdzckq(String qtsfczdzckq) {
        this.qtsfczdzckq = qtsfczdzckq;
    }


    public String getMggxwgjc() {
        return mggxwgjc;
    }

    public void setMggxwgjc(String mggxwgjc) {
        this.mggxwgjc = mggxwgjc;
    }


    public String getQtmggxwgjc() {
        return qtmggxwgjc;
    }

    public void setQtmggxwgjc(String qtmggxwgjc) {
        this.qtmggxwgjc = qtmggxwgjc;
    }


    public String getYxdzyh() {
        return yxdzyh;
    }

    public void setYxdzyh(String yxdzyh) {
        this.yxdzyh = yxdzyh;
    }

    /**
     * 备注
     */

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }


    /**
     * 用水分类
     */

    public Integer getUsfl() {
        return usfl;
    }

    public void setUsfl(Integer usfl) {
        this.usfl = usfl;
    }



    private List<FileListBean> fileList;

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this bean; it is null until setFileList is called.
     */
    public List<FileListBean> getFileList() {
        return fileList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here, and passing null clears it.
     */
    public void setFileList(List<FileListBean> fileList) {
        this.fileList = fileList;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

}
