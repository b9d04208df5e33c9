package com.ixderio.agmobile.house.liferefusebuilt.model;

import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;

import java.io.Serializable;
import java.util.List;

/**
 * Plain data holder with no logic. Every field starts null, and each setter stores its argument as
 * given, with no validation or conversion. There is no equals or hashCode, so two instances with
 * identical values compare unequal and collections keep both. The class implements Serializable
 * without declaring serialVersionUID, so the JVM derives one from the class shape. Adding,
 * removing or retyping a field changes it, and instances serialized earlier then fail to
 * deserialize with InvalidClassException.
 */
public class LifeRefuseDetailInfoBean implements Serializable{

    /**
     * Every field is a reference type, so null stands for a value not set. Nothing here treats
     * null and an empty string alike; callers receive whichever was stored.
     */
    private String bh;
    private String wtsbuiltbh;
    private String wtsbuiltmc;
    private String dcsj;
    private String dcrId;
    private String dcr;
    private String jhrId;
    private String jhr;
    private String jhsj;
    /**
     * Held as Long, so only a plain number survives. A value with leading zeros, such as 0138,
     * reads back as 138. The phone field further down is a String instead.
     */
    private Long jhrdh;
    private String jhrjg;
    /**
     * Integer fields like this one are boxed. Assigning the getter result to an int, or comparing
     * it with == against an int, unboxes it and throws NullPointerException when the field was
     * never set.
     */
    private Integer status;
    private String photo;
    private Integer isAdd;
    private String taskId;
    private Integer scyy;
    private String scyynr;

    private String province;
    private String city;
    private String xzqdm;
    private String town;
    private Integer usfl;
    private String ywgldw;
    private String zfzgbm;
    private String ywgldwlxfs;
    private String zfzgbmlxfs;
    private Integer jzjd;
    private String jcsj;
    private String zycjzdmj;
    private String zycjzgd;
    private Integer sjsynx;
    /**
     * Several Integer fields are followed by a String field with the same name prefixed by "qt",
     * for example sjsynx and qtsjsynx. The two are set independently. Nothing in this class keeps
     * them consistent or clears one when the other changes.
     */
    private String qtsjsynx;
    private Integer jgsjaqdj;
    private String qtjgsjaqdj;
    private Integer jzwkzsfyd;
    private String qtjzwkzsfyd;
    private Integer jzwkzsflb;
    private String qtjzwkzsflb;
    private Integer sfcydzdld;
    private String qtsfcydzdld;
    private Integer sfczbldz;
    private String qtsfczbldz;
    private Integer sfcyqbscz;
    private String qtsfcyqbscz;
    private String sjfz;
    private Integer sjfzwfcm;
    private String qtsjfzwfcm;
    private String sjxz;
    private Integer sjxzwfcm;
    private String qtsjxzwfcm;
    private String zzdmj;
    private String zqlhl;
    private String fwfw;
    private String fwrk;
    private Integer zyzlx;
    private String scxts;
    private Integer zygy;
    private Integer ysgy;
    private String ztz;
    private String sjgm;
    private String dtscxzynl;
    private String sjzyl;
    private String slyscl;
    private String slysjcrj;
    private Integer slysjcrjsfyyjw;
    private Integer slysjcrjsfytqg;
    private Integer slysjcrjsfszaqjsbs;
    private String ccxtsjfl;
    private Integer slyclxz;
    private String qtslyclxz;
    private Integer ccjcztgy;
    private String ccxtgy;
    private String cqdaqcs;

    /**
     * These accessors sit above the ljysd declaration. A field's position in the class has no
     * effect on access or on default serialization, which orders fields by name.
     */
    public String getLjysd() {
        return ljysd;
    }

    public void setLjysd(String ljysd) {
        this.ljysd = ljysd;
    }

    private String ljysd;
    private String cjnbaqckszqk;
    private String cjzbxftdszqk;
    private String cfxllhqk;
    private Integer ccjcxtsfzcyx;
    private Integer sfptgc;
    private Integer sfptljflss;
    private String yxcb;
    private String fhbz;
    private String czdwt;
    private String gdfh;
    private String byfdj;
    private Integer jgxs;
    private String qtjgxs;
    private String wgjc;
    private String qtwgjc;
    private Integer sfymxcj;
    private String gjgcf;
    private String qtgjgcf;
    /**
     * cqzbczddzzhyh and cqzbczdzhyh differ by one letter and are separate fields with separate
     * accessors. Setting one leaves the other untouched.
     */
    private String cqzbczddzzhyh;
    private String cqzbczdzhyh;

    public void setCqzbczdzhyh(String cqzbczdzhyh) {
        this.cqzbczdzhyh = cqzbczdzhyh;
    }

    /**
     * sfcydzckq is a String, while sfczdzckq declared further down is an Integer with a qt
     * companion. The names are close, but nothing here links the two fields.
     */
    public void setSfcydzckq(String sfcydzckq) {
        this.sfcydzckq = sfcydzckq;
    }

    public String getCqzbczdzhyh() {
        return cqzbczdzhyh;
    }

    public String getSfcydzckq() {
        return sfcydzckq;
    }

    private String sfcydzckq;

    public String getSswz() {
        return sswz;
    }

    public void setSswz(String sswz) {
        this.sswz = sswz;
    }

    private String sswz;
    private Integer sfczdzckq;
    private String qtsfczdzckq;

    /**
     * filePath is independent of fileList, and setting either leaves the other as it was.
     */
    private String filePath;
    /**
     * Default serialization writes this list and its elements too. The list and every FileListBean
     * it holds must therefore be serializable, or serializing the bean throws
     * NotSerializableException.
     */
    private List<FileListBean> fileList;
    private String points;
    private String orgName;
    private String objectId;
    private String address;

    /**
     * reviewStatus and reviewOption are plain Strings, and no fixed set of values is enforced
     * here.
     */
    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    private String reviewStatus;

    public void setReviewOption(String reviewOption) {
        this.reviewOption = reviewOption;
    }

    public String getReviewOption() {
        return reviewOption;
    }

    private String reviewOption;


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Kept as a String, so leading zeros and separators survive, unlike the Long in jhrdh.
     */
    private String phone;




    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }



    public void setBh(String bh) {
        this.bh = bh;
    }

    public void setWtsbuiltbh(String wtsbuiltbh) {
        this.wtsbuiltbh = wtsbuiltbh;
    }

    public void setWtsbuiltmc(String wtsbuiltmc) {
        this.wtsbuiltmc = wtsbuiltmc;
    }

    public void setDcsj(String dcsj) {
        this.dcsj = dcsj;
    }

    public void setDcrId(String dcrId) {
        this.dcrId = dcrId;
    }

    public void setDcr(String dcr) {
        this.dcr = dcr;
    }

    public void setJhrId(String jhrId) {
        this.jhrId = jhrId;
    }

    public void setJhr(String jhr) {
        this.jhr = jhr;
    }

    public void setJhsj(String jhsj) {
        this.jhsj = jhsj;
    }

    public void setJhrdh(Long jhrdh) {
        this.jhrdh = jhrdh;
    }

    public void setJhrjg(String jhrjg) {
        this.jhrjg = jhrjg;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setIsAdd(Integer isAdd) {
        this.isAdd = isAdd;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setScyy(Integer scyy) {
        this.scyy = scyy;
    }

    public void setScyynr(String scyynr) {
        this.scyynr = scyynr;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setXzqdm(String xzqdm) {
        this.xzqdm = xzqdm;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public void setUsfl(Integer usfl) {
        this.usfl = usfl;
    }

    public void setYwgldw(String ywgldw) {
        this.ywgldw = ywgldw;
    }

    public void setZfzgbm(String zfzgbm) {
        this.zfzgbm = zfzgbm;
    }

    public void setYwgldwlxfs(String ywgldwlxfs) {
        this.ywgldwlxfs = ywgldwlxfs;
    }

    public void setZfzgbmlxfs(String zfzgbmlxfs) {
        this.zfzgbmlxfs = zfzgbmlxfs;
    }

    public void setJzjd(Integer jzjd) {
        this.jzjd = jzjd;
    }

    public void setJcsj(String jcsj) {
        this.jcsj = jcsj;
    }

    public void setZycjzdmj(String zycjzdmj) {
        this.zycjzdmj = zycjzdmj;
    }

    public void setZycjzgd(String zycjzgd) {
        this.zycjzgd = zycjzgd;
    }

    public void setSjsynx(Integer sjsynx) {
        this.sjsynx = sjsynx;
    }

    public void setQtsjsynx(String qtsjsynx) {
        this.qtsjsynx = qtsjsynx;
    }

    public void setJgsjaqdj(Integer jgsjaqdj) {
        this.jgsjaqdj = jgsjaqdj;
    }

    public void setQtjgsjaqdj(String qtjgsjaqdj) {
        this.qtjgsjaqdj = qtjgsjaqdj;
    }

    public void setJzwkzsfyd(Integer jzwkzsfyd) {
        this.jzwkzsfyd = jzwkzsfyd;
    }

    public void setQtjzwkzsfyd(String qtjzwkzsfyd) {
        this.qtjzwkzsfyd = qtjzwkzsfyd;
    }

    public void setJzwkzsflb(Integer jzwkzsflb) {
        this.jzwkzsflb = jzwkzsflb;
    }

    public void setQtjzwkzsflb(String qtjzwkzsflb) {
        this.qtjzwkzsflb = qtjzwkzsflb;
    }

    public void setSfcydzdld(Integer sfcydzdld) {
        this.sfcydzdld = sfcydzdld;
    }

    public void setQtsfcydzdld(String qtsfcydzdld) {
        this.qtsfcydzdld = qtsfcydzdld;
    }

    public void setSfczbldz(Integer sfczbldz) {
        this.sfczbldz = sfczbldz;
    }

    public void setQtsfczbldz(String qtsfczbldz) {
        this.qtsfczbldz = qtsfczbldz;
    }

    public void setSfcyqbscz(Integer sfcyqbscz) {
        this.sfcyqbscz = sfcyqbscz;
    }

    public void setQtsfcyqbscz(String qtsfcyqbscz) {
        this.qtsfcyqbscz = qtsfcyqbscz;
    }

    public void setSjfz(String sjfz) {
        this.sjfz = sjfz;
    }

    public void setSjfzwfcm(Integer sjfzwfcm) {
        this.sjfzwfcm = sjfzwfcm;
    }

    public void setQtsjfzwfcm(String qtsjfzwfcm) {
        this.qtsjfzwfcm = qtsjfzwfcm;
    }

    public void setSjxz(String sjxz) {
        this.sjxz = sjxz;
    }

    public void setSjxzwfcm(Integer sjxzwfcm) {
        this.sjxzwfcm = sjxzwfcm;
    }

    public void setQtsjxzwfcm(String qtsjxzwfcm) {
        this.qtsjxzwfcm = qtsjxzwfcm;
    }

    public void setZzdmj(String zzdmj) {
        this.zzdmj = zzdmj;
    }

    public void setZqlhl(String zqlhl) {
        this.zqlhl = zqlhl;
    }

    public void setFwfw(String fwfw) {
        this.fwfw = fwfw;
    }

    public void setFwrk(String fwrk) {
        this.fwrk = fwrk;
    }

    public void setZyzlx(Integer zyzlx) {
        this.zyzlx = zyzlx;
    }

    public void setScxts(String scxts) {
        this.scxts = scxts;
    }

    public void setZygy(Integer zygy) {
        this.zygy = zygy;
    }

    public void setYsgy(Integer ysgy) {
        this.ysgy = ysgy;
    }

    public void setZtz(String ztz) {
        this.ztz = ztz;
    }

    public void setSjgm(String sjgm) {
        this.sjgm = sjgm;
    }

    public void setDtscxzynl(String dtscxzynl) {
        this.dtscxzynl = dtscxzynl;
    }

    public void setSjzyl(String sjzyl) {
        this.sjzyl = sjzyl;
    }

    public void setSlyscl(String slyscl) {
        this.slyscl = slyscl;
    }

    public void setSlysjcrj(String slysjcrj) {
        this.slysjcrj = slysjcrj;
    }

    public void setSlysjcrjsfyyjw(Integer slysjcrjsfyyjw) {
        this.slysjcrjsfyyjw = slysjcrjsfyyjw;
    }

    public void setSlysjcrjsfytqg(Integer slysjcrjsfytqg) {
        this.slysjcrjsfytqg = slysjcrjsfytqg;
    }

    public void setSlysjcrjsfszaqjsbs(Integer slysjcrjsfszaqjsbs) {
        this.slysjcrjsfszaqjsbs = slysjcrjsfszaqjsbs;
    }

    public void setCcxtsjfl(String ccxtsjfl) {
        this.ccxtsjfl = ccxtsjfl;
    }

    public void setSlyclxz(Integer slyclxz) {
        this.slyclxz = slyclxz;
    }

    public void setQtslyclxz(String qtslyclxz) {
        this.qtslyclxz = qtslyclxz;
    }

    public void setCcjcztgy(Integer ccjcztgy) {
        this.ccjcztgy = ccjcztgy;
    }

    public void setCcxtgy(String ccxtgy) {
        this.ccxtgy = ccxtgy;
    }

    public void setCqdaqcs(String cqdaqcs) {
        this.cqdaqcs = cqdaqcs;
    }

    public void setCjnbaqckszqk(String cjnbaqckszqk) {
        this.cjnbaqckszqk = cjnbaqckszqk;
    }

    public void setCjzbxftdszqk(String cjzbxftdszqk) {
        this.cjzbxftdszqk = cjzbxftdszqk;
    }

    public void setCfxllhqk(String cfxllhqk) {
        this.cfxllhqk = cfxllhqk;
    }

    public void setCcjcxtsfzcyx(Integer ccjcxtsfzcyx) {
        this.ccjcxtsfzcyx = ccjcxtsfzcyx;
    }

    public void setSfptgc(Integer sfptgc) {
        this.sfptgc = sfptgc;
    }

    public void setSfptljflss(Integer sfptljflss) {
        this.sfptljflss = sfptljflss;
    }

    public void setYxcb(String yxcb) {
        this.yxcb = yxcb;
    }

    public void setFhbz(String fhbz) {
        this.fhbz = fhbz;
    }

    public void setCzdwt(String czdwt) {
        this.czdwt = czdwt;
    }

    public void setGdfh(String gdfh) {
        this.gdfh = gdfh;
    }

    public void setByfdj(String byfdj) {
        this.byfdj = byfdj;
    }

    public void setJgxs(Integer jgxs) {
        this.jgxs = jgxs;
    }

    public void setQtjgxs(String qtjgxs) {
        this.qtjgxs = qtjgxs;
    }

    public void setWgjc(String wgjc) {
        this.wgjc = wgjc;
    }

    public void setQtwgjc(String qtwgjc) {
        this.qtwgjc = qtwgjc;
    }

    public void setSfymxcj(Integer sfymxcj) {
        this.sfymxcj = sfymxcj;
    }

    public void setGjgcf(String gjgcf) {
        this.gjgcf = gjgcf;
    }

    public void setQtgjgcf(String qtgjgcf) {
        this.qtgjgcf = qtgjgcf;
    }

    public void setCqzbczddzzhyh(String cqzbczddzzhyh) {
        this.cqzbczddzzhyh = cqzbczddzzhyh;
    }

    public void setSfczdzckq(Integer sfczdzckq) {
        this.sfczdzckq = sfczdzckq;
    }

    public void setQtsfczdzckq(String qtsfczdzckq) {
        this.qtsfczdzckq = qtsfczdzckq;
    }

    /**
     * Stores the caller's list itself, not a copy. Later changes to that list, including clearing
     * it, show through getFileList, and null is stored as given.
     */
    public void setFileList(List<FileListBean> fileList) {
        this.fileList = fileList;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBh() {
        return bh;
    }

    public String getWtsbuiltbh() {
        return wtsbuiltbh;
    }

    public String getWtsbuiltmc() {
        return wtsbuiltmc;
    }

    public String getDcsj() {
        return dcsj;
    }

    public String getDcrId() {
        return dcrId;
    }

    public String getDcr() {
        return dcr;
    }

    public String getJhrId() {
        return jhrId;
    }

    public String getJhr() {
        return jhr;
    }

    public String getJhsj() {
        return jhsj;
    }

    public Long getJhrdh() {
        return jhrdh;
    }

    public String getJhrjg() {
        return jhrjg;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getIsAdd() {
        return isAdd;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getPhoto() {
        return photo;
    }

    public Integer getScyy() {
        return scyy;
    }

    public String getScyynr() {
        return scyynr;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getXzqdm() {
        return xzqdm;
    }

    public String getTown() {
        return town;
    }

    public Integer getUsfl() {
        return usfl;
    }

    public String getYwgldw() {
        return ywgldw;
    }

    public String getZfzgbm() {
        return zfzgbm;
    }

    public String getYwgldwlxfs() {
        return ywgldwlxfs;
    }

    public String getZfzgbmlxfs() {
        return zfzgbmlxfs;
    }

    public Integer getJzjd() {
        return jzjd;
    }

    public String getJcsj() {
        return jcsj;
    }

    public String getZycjzdmj() {
        return zycjzdmj;
    }

    public String getZycjzgd() {
        return zycjzgd;
    }

    public Integer getSjsynx() {
        return sjsynx;
    }

    public String getQtsjsynx() {
        return qtsjsynx;
    }

    public Integer getJgsjaqdj() {
        return jgsjaqdj;
    }

    public String getQtjgsjaqdj() {
        return qtjgsjaqdj;
    }

    public Integer getJzwkzsfyd() {
        return jzwkzsfyd;
    }

    public String getQtjzwkzsfyd() {
        return qtjzwkzsfyd;
    }

    public Integer getJzwkzsflb() {
        return jzwkzsflb;
    }

    public String getQtjzwkzsflb() {
        return qtjzwkzsflb;
    }

    public Integer getSfcydzdld() {
        return sfcydzdld;
    }

    public String getQtsfcydzdld() {
        return qtsfcydzdld;
    }

    public Integer getSfczbldz() {
        return sfczbldz;
    }

    public String getQtsfczbldz() {
        return qtsfczbldz;
    }

    public Integer getSfcyqbscz() {
        return sfcyqbscz;
    }

    public String getQtsfcyqbscz() {
        return qtsfcyqbscz;
    }

    public String getSjfz() {
        return sjfz;
    }

    public Integer getSjfzwfcm() {
        return sjfzwfcm;
    }

    public String getQtsjfzwfcm() {
        return qtsjfzwfcm;
    }

    public String getSjxz() {
        return sjxz;
    }

    public Integer getSjxzwfcm() {
        return sjxzwfcm;
    }

    public String getQtsjxzwfcm() {
        return qtsjxzwfcm;
    }

    public String getZzdmj() {
        return zzdmj;
    }

    public String getZqlhl() {
        return zqlhl;
    }

    public String getFwfw() {
        return fwfw;
    }

    public String getFwrk() {
        return fwrk;
    }

    public Integer getZyzlx() {
        return zyzlx;
    }

    public String getScxts() {
        return scxts;
    }

    public Integer getZygy() {
        return zygy;
    }

    public Integer getYsgy() {
        return ysgy;
    }

    public String getZtz() {
        return ztz;
    }

    public String getSjgm() {
        return sjgm;
    }

    public String getDtscxzynl() {
        return dtscxzynl;
    }

    public String getSjzyl() {
        return sjzyl;
    }

    public String getSlyscl() {
        return slyscl;
    }

    public String getSlysjcrj() {
        return slysjcrj;
    }

    public Integer getSlysjcrjsfyyjw() {
        return slysjcrjsfyyjw;
    }

    public Integer getSlysjcrjsfytqg() {
        return slysjcrjsfytqg;
    }

    public Integer getSlysjcrjsfszaqjsbs() {
        return slysjcrjsfszaqjsbs;
    }

    public String getCcxtsjfl() {
        return ccxtsjfl;
    }

    public Integer getSlyclxz() {
        return slyclxz;
    }

    public String getQtslyclxz() {
        return qtslyclxz;
    }

    public Integer getCcjcztgy() {
        return ccjcztgy;
    }

    public String getCcxtgy() {
        return ccxtgy;
    }

    public String getCqdaqcs() {
        return cqdaqcs;
    }

    public String getCjnbaqckszqk() {
        return cjnbaqckszqk;
    }

    public String getCjzbxftdszqk() {
        return cjzbxftdszqk;
    }

    public String getCfxllhqk() {
        return cfxllhqk;
    }

    public Integer getCcjcxtsfzcyx() {
        return ccjcxtsfzcyx;
    }

    public Integer getSfptgc() {
        return sfptgc;
    }

    public Integer getSfptljflss() {
        return sfptljflss;
    }

    public String getYxcb() {
        return yxcb;
    }

    public String getFhbz() {
        return fhbz;
    }

    public String getCzdwt() {
        return czdwt;
    }

    public String getGdfh() {
        return gdfh;
    }

    public String getByfdj() {
        return byfdj;
    }

    public Integer getJgxs() {
        return jgxs;
    }

    public String getQtjgxs() {
        return qtjgxs;
    }

    public String getWgjc() {
        return wgjc;
    }

    public String getQtwgjc() {
        return qtwgjc;
    }

    public Integer getSfymxcj() {
        return sfymxcj;
    }

    public String getGjgcf() {
        return gjgcf;
    }

    public String getQtgjgcf() {
        return qtgjgcf;
    }

    public String getCqzbczddzzhyh() {
        return cqzbczddzzhyh;
    }

    public Integer getSfczdzckq() {
        return sfczdzckq;
    }

    public String getQtsfczdzckq() {
        return qtsfczdzckq;
    }

    /**
     * Returns the stored list itself, or null if setFileList was never called or was given null.
     * Callers that iterate it need a null check.
     */
    public List<FileListBean> getFileList() {
        return fileList;
    }

    public String getPoints() {
        return points;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getAddress() {
        return address;
    }

}
