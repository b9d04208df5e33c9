/*
 * Holds one record's values as a serializable set of private fields, each with a getter and a
 * setter that read or write that field and nothing else. No method checks, trims, parses or
 * converts a value, so whatever a caller or a deserializer stores comes back unchanged, null
 * included. No setter touches another field, so values that look related can disagree. The only
 * shared state is the fileList reference, which is stored and returned without copying.
 * OldTreeInfoBean holds two of these objects, his and real, side by side.
 */
package com.ixderio.agmobile.house.oldtree.model;

import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance works only if every field value is serializable too; the
 * String, Integer and Long fields are, while fileList depends on the List implementation used and
 * on FileListBean, so a list holding a non-serializable element makes writing the object throw
 * NotSerializableException.
 */
public class OldTreeDetailInfoBean implements Serializable {

    /**
     * No field has an initializer and there is no explicit constructor, so a new instance from the
     * implicit no-argument constructor returns null from every getter until the matching setter
     * has been called.
     */
    private String bh;
    private String gardensbh;
    private String gardensmc;
    private String dcsj;
    private String dcrId;
    private String dcr;
    /**
     * This is a boxed Long, like jhrdh below, so it starts as null, and unboxing it to long while
     * unset throws NullPointerException. An 11-digit value such as 10000000000 fits.
     */
    private Long dcrdh;
    private String jhrId;
    private String jhr;
    private String jhsj;
    /**
     * Like dcrdh this is a Long, so values above 2147483647 are kept. It is still nullable and
     * must be checked before unboxing to long.
     */
    private Long jhrdh;
    private String jhrjg;
    /**
     * status, isAdd, scyy and usfl are boxed Integer values, so each can be null and ranges from
     * -2147483648 to 2147483647 when set; an expression such as getStatus() == 1 unboxes the field
     * and throws NullPointerException while it is still unset.
     */
    private Integer status;
    private Integer isAdd;
    private String orgName;
    private String taskId;
    private Integer scyy;
    private String scyynr;

    private String province;
    private String city;
    private String xzqdm;
    private String town;
    private Integer usfl;
    /**
     * The list is held by reference, so a list the caller goes on changing after setFileList also
     * changes what this bean returns; a caller that needs an independent list must copy it. Null
     * and empty lists are both kept as given.
     */
    private List<FileListBean> fileList;

    private String userDescribe;
    /**
     * phone is a String, unlike the Long fields dcrdh and jhrdh, so text such as "0123" keeps its
     * leading zero here, while Long.parseLong("0123") would give 123.
     */
    private String phone;
    private String xcdcqk;
    /**
     * reviewStatus is a String and status is an Integer; they are separate fields that nothing
     * here keeps in step, and reviewStatus should be compared with equals, since == on String
     * values tests object identity.
     */
    private String reviewStatus;// 存储审批状态
    private String reviewOption;//存储审批意见

    /**
     * points is a single String; nothing in this class splits or validates it, so any structure
     * inside it is handled only by the code that reads it.
     */
    private String points;
    /**
     * jhr_id is a separate field from jhrId, with its own pair setJhr_id and getJhr_id; writing
     * one leaves the other unchanged, so a reader must know which of the two its source fills.
     */
    private String jhr_id;
    private String photo;
    /**
     * From here to sfczbywh every field is a String, so arithmetic on any of them needs an
     * explicit parse such as Integer.parseInt, which throws NumberFormatException for null, empty
     * or non-numeric text.
     */
    private String lx;
    private String mj;
    private String sfmfkf;
    private String qsdw;
    private String gldw;
    private String yhdw;
    private String sjdw;
    private String sgdw;
    private String yhdj;
    private String yhzjly;
    private String zjyctzgzsj;
    private String zjycgkjsj;
    private String gtfljqk;
    private String qtgtfljqk;
    private String gwfbpqk;
    private String qtgwfbpqk;
    private String gdqqk;
    private String qtgdqqk;
    private String gsmmjqhbzy;
    private String qtgsmmjqhbzy;
    private String stmj;
    private String glyf;
    private String ylss;
    private String stmjhjmj;
    private String glyfhjmj;
    private String dxylsbsl;
    private String ybylsbsl;
    private String ssylsbsl;
    private String gsmc;
    private String gssl;
    private String gsbh;
    private String sfjdlk;
    private String gsfj;
    private String gsglbm;
    private String gsyhdw;
    private String gsyhdj;
    private String gsyhzjly;
    private String gsszzt;
    private String szztjtms;
    private String zbhj;
    private String sfqy;
    private String bz;
    private String stmjc;
    private String glyfc;
    private String jdlkbh;
    private String sfczbywh;

    /**
     * bxdcyy is a plain String declared apart from the block above; its accessor pair is the first
     * one below.
     */
    private String bxdcyy;


    /**
     * Each setter replaces the field with exactly its argument, null included, and returns void,
     * so calls cannot be chained and calling a setter twice keeps only the second value.
     */
    public void setBxdcyy(String bxdcyy) {
        this.bxdcyy = bxdcyy;
    }

    public String getBxdcyy() {
        return bxdcyy;
    }

    public void setUserDescribe(String userDescribe) {
        this.userDescribe = userDescribe;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public void setXcdcqk(String xcdcqk) {
        this.xcdcqk = xcdcqk;
    }
    public String getUserDescribe() {
        return userDescribe;
    }
    public String getPhone() {
        return phone;
    }
    public String getXcdcqk() {
        return xcdcqk;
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

    public String getJdlkbh() {
        return jdlkbh;
    }

    public void setJdlkbh(String jdlkbh) {
        this.jdlkbh = jdlkbh;
    }

    public String getSfczbywh() {
        return sfczbywh;
    }

    public void setSfczbywh(String sfczbywh) {
        this.sfczbywh = sfczbywh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public void setGardensbh(String gardensbh) {
        this.gardensbh = gardensbh;
    }

    public void setGardensmc(String gardensmc) {
        this.gardensmc = gardensmc;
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

    /**
     * The parameter is Long, so an int argument does not compile: setJhrdh(5) is rejected and
     * setJhrdh(5L) is needed, while setJhrdh(null) clears the value.
     */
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

    public void setJhr_id(String jhr_id) {
        this.jhr_id = jhr_id;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public void setMj(String mj) {
        this.mj = mj;
    }

    public void setSfmfkf(String sfmfkf) {
        this.sfmfkf = sfmfkf;
    }

    public void setQsdw(String qsdw) {
        this.qsdw = qsdw;
    }

    public void setGldw(String gldw) {
        this.gldw = gldw;
    }

    public void setYhdw(String yhdw) {
        this.yhdw = yhdw;
    }

    public void setSjdw(String sjdw) {
        this.sjdw = sjdw;
    }

    public void setSgdw(String sgdw) {
        this.sgdw = sgdw;
    }

    public void setYhdj(String yhdj) {
        this.yhdj = yhdj;
    }

    public void setYhzjly(String yhzjly) {
        this.yhzjly = yhzjly;
    }

    public void setZjyctzgzsj(String zjyctzgzsj) {
        this.zjyctzgzsj = zjyctzgzsj;
    }

    public void setZjycgkjsj(String zjycgkjsj) {
        this.zjycgkjsj = zjycgkjsj;
    }

    public void setGtfljqk(String gtfljqk) {
        this.gtfljqk = gtfljqk;
    }

    public void setQtgtfljqk(String qtgtfljqk) {
        this.qtgtfljqk = qtgtfljqk;
    }

    public void setGwfbpqk(String gwfbpqk) {
        this.gwfbpqk = gwfbpqk;
    }

    public void setQtgwfbpqk(String qtgwfbpqk) {
        this.qtgwfbpqk = qtgwfbpqk;
    }

    public void setGdqqk(String gdqqk) {
        this.gdqqk = gdqqk;
    }

    public void setQtgdqqk(String qtgdqqk) {
        this.qtgdqqk = qtgdqqk;
    }

    public void setGsmmjqhbzy(String gsmmjqhbzy) {
        this.gsmmjqhbzy = gsmmjqhbzy;
    }

    public void setQtgsmmjqhbzy(String qtgsmmjqhbzy) {
        this.qtgsmmjqhbzy = qtgsmmjqhbzy;
    }

    public void setStmj(String stmj) {
        this.stmj = stmj;
    }

    public void setGlyf(String glyf) {
        this.glyf = glyf;
    }

    public void setYlss(String ylss) {
        this.ylss = ylss;
    }

    public void setStmjhjmj(String stmjhjmj) {
        this.stmjhjmj = stmjhjmj;
    }

    public void setGlyfhjmj(String glyfhjmj) {
        this.glyfhjmj = glyfhjmj;
    }

    public void setDxylsbsl(String dxylsbsl) {
        this.dxylsbsl = dxylsbsl;
    }

    public void setYbylsbsl(String ybylsbsl) {
        this.ybylsbsl = ybylsbsl;
    }

    public void setSsylsbsl(String ssylsbsl) {
        this.ssylsbsl = ssylsbsl;
    }

    public void setGsmc(String gsmc) {
        this.gsmc = gsmc;
    }

    public void setGssl(String gssl) {
        this.gssl = gssl;
    }

    public void setGsbh(String gsbh) {
        this.gsbh = gsbh;
    }

    public void setSfjdlk(String sfjdlk) {
        this.sfjdlk = sfjdlk;
    }

    public void setGsfj(String gsfj) {
        this.gsfj = gsfj;
    }

    public void setGsglbm(String gsglbm) {
        this.gsglbm = gsglbm;
    }

    public void setGsyhdw(String gsyhdw) {
        this.gsyhdw = gsyhdw;
    }

    public void setGsyhdj(String gsyhdj) {
        this.gsyhdj = gsyhdj;
    }

    public void setGsyhzjly(String gsyhzjly) {
        this.gsyhzjly = gsyhzjly;
    }

    public void setGsszzt(String gsszzt) {
        this.gsszzt = gsszzt;
    }

    public void setSzztjtms(String szztjtms) {
        this.szztjtms = szztjtms;
    }

    public void setZbhj(String zbhj) {
        this.zbhj = zbhj;
    }

    public void setSfqy(String sfqy) {
        this.sfqy = sfqy;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public void setStmjc(String stmjc) {
        this.stmjc = stmjc;
    }

    public void setGlyfc(String glyfc) {
        this.glyfc = glyfc;
    }

    /**
     * Text converted with Long.parseLong before this call must fit in a signed 64-bit value, up to
     * 9223372036854775807, or the parse throws NumberFormatException before this setter is
     * reached.
     */
    public void setDcrdh(Long dcrdh) {
        this.dcrdh = dcrdh;
    }

    /**
     * Stores the caller's list object itself, so later changes made through either reference show
     * up in the other.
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

    /**
     * objectId, address and filePath are declared at the end of the class; methods may use fields
     * declared later, since declaration order matters only for field initializers.
     */
    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }


    /**
     * Each getter returns the stored value directly, so a field that was never set comes back as
     * null; getBh().length() on a new instance, for example, throws NullPointerException.
     */
    public String getBh() {
        return bh;
    }

    public String getGardensbh() {
        return gardensbh;
    }

    public String getGardensmc() {
        return gardensmc;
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

    /**
     * Comparing two Integer results with == tests identity, which is reliable only for values from
     * -128 to 127 that Integer.valueOf caches; getStatus().equals(other.getStatus()) compares
     * values, for example 1000 with 1000.
     */
    public Integer getStatus() {
        return status;
    }

    public Integer getIsAdd() {
        return isAdd;
    }

    public String getTaskId() {
        return taskId;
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

    public String getJhr_id() {
        return jhr_id;
    }

    public String getPhoto() {
        return photo;
    }

    public String getLx() {
        return lx;
    }

    public String getMj() {
        return mj;
    }

    public String getSfmfkf() {
        return sfmfkf;
    }

    public String getQsdw() {
        return qsdw;
    }

    public String getGldw() {
        return gldw;
    }

    public String getYhdw() {
        return yhdw;
    }

    public String getSjdw() {
        return sjdw;
    }

    public String getSgdw() {
        return sgdw;
    }

    public String getYhdj() {
        return yhdj;
    }

    public String getYhzjly() {
        return yhzjly;
    }

    public String getZjyctzgzsj() {
        return zjyctzgzsj;
    }

    public String getZjycgkjsj() {
        return zjycgkjsj;
    }

    public String getGtfljqk() {
        return gtfljqk;
    }

    public String getQtgtfljqk() {
        return qtgtfljqk;
    }

    public String getGwfbpqk() {
        return gwfbpqk;
    }

    public String getQtgwfbpqk() {
        return qtgwfbpqk;
    }

    public String getGdqqk() {
        return gdqqk;
    }

    public String getQtgdqqk() {
        return qtgdqqk;
    }

    public String getGsmmjqhbzy() {
        return gsmmjqhbzy;
    }

    public String getQtgsmmjqhbzy() {
        return qtgsmmjqhbzy;
    }

    public String getStmj() {
        return stmj;
    }

    public String getGlyf() {
        return glyf;
    }

    public String getYlss() {
        return ylss;
    }

    public String getStmjhjmj() {
        return stmjhjmj;
    }

    public String getGlyfhjmj() {
        return glyfhjmj;
    }

    public String getDxylsbsl() {
        return dxylsbsl;
    }

    public String getYbylsbsl() {
        return ybylsbsl;
    }

    public String getSsylsbsl() {
        return ssylsbsl;
    }

    public String getGsmc() {
        return gsmc;
    }

    public String getGssl() {
        return gssl;
    }

    public String getGsbh() {
        return gsbh;
    }

    public String getSfjdlk() {
        return sfjdlk;
    }

    public String getGsfj() {
        return gsfj;
    }

    public String getGsglbm() {
        return gsglbm;
    }

    public String getGsyhdw() {
        return gsyhdw;
    }

    public String getGsyhdj() {
        return gsyhdj;
    }

    public String getGsyhzjly() {
        return gsyhzjly;
    }

    public String getGsszzt() {
        return gsszzt;
    }

    public String getSzztjtms() {
        return szztjtms;
    }

    public String getZbhj() {
        return zbhj;
    }

    public String getSfqy() {
        return sfqy;
    }

    public String getBz() {
        return bz;
    }

    public String getStmjc() {
        return stmjc;
    }

    public String getGlyfc() {
        return glyfc;
    }

    public Long getDcrdh() {
        return dcrdh;
    }

    /**
     * Returns the same list object that was set, or null if setFileList was never called, so a
     * for-each loop over the result throws NullPointerException when the list is unset.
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

    public String getFilePath() {
        return filePath;
    }

    /**
     * These three fields start as null like all the others and are changed only by their setters
     * above.
     */
    private String objectId;
    private String address;
    private String filePath;

}
