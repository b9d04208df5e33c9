/*
 * Serializable data holder that carries one record's values, with no behaviour beyond plain reads
 * and writes. Every field is a reference type (String, Integer, Long or a List), so each starts as
 * null and stays null until its setter runs. Getters return the stored value, and setters
 * overwrite it without checking, trimming or converting. No setter touches any other field, so
 * fields with similar names hold independent values. The order in which setters are called doesn't
 * matter, and nothing is synchronized, so sharing one instance across threads needs outside
 * coordination.
 */
package com.ixderio.agmobile.house.gardengreen.model;

import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;

import java.io.Serializable;
import java.util.List;

/**
 * 花园绿化的数据
 */
public class GardenGreenDetailInfoBean implements Serializable{

    /**
     * Key value for the record, read and written through getBh and setBh further down; it is a
     * separate field from gardensbh and objectId, and nothing here copies one into another.
     */
    private String bh;

    /**
     * Held as a String, while dcrdh and jhrdh hold Long values; none of the three is derived from
     * another, so updating one leaves the others as they were.
     */
    private String phone;
    private String  xcdcqk;
    private String  bxdcyy;
    private String  userDescribe;
    /**
     * Stores the argument as given; null or an empty string is accepted and is exactly what
     * getPhone then returns.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
    /**
     * The setters in this block follow the same rule: no validation, and a later call replaces the
     * earlier value.
     */
    public void setXcdcqk(String xcdcqk)
    {
        this.xcdcqk = xcdcqk;
    }
    public void setBxdcyy(String bxdcyy)
    {
        this.bxdcyy = bxdcyy;
    }
    public void setUserDescribe(String userDescribe)
    {
        this.userDescribe = userDescribe;
    }
    public String getXcdcqk()
    {
        return xcdcqk;
    }
    public String getBxdcyy()
    {
        return bxdcyy;
    }
    public String getUserDescribe()
    {
        return userDescribe;
    }
    /**
     * From here on, each field sits directly above its getter and setter; where the order differs,
     * or the field is declared elsewhere as bh is, the behaviour is the same.
     */
    private String yxbxmj;
    public String getYxbxmj(){
        return this.yxbxmj;
    }
    public void setYxbxmj(String value){
        this.yxbxmj = value;
    }

    private String fzbxfwbj;
    public void setFzbxfwbj(String value){
        this.fzbxfwbj = value;
    }
    public String getFzbxfwbj(){
        return this.fzbxfwbj;
    }

    private String fzbxsspb;
    public void setFzbxsspb(String value){
        this.fzbxsspb = value;
    }
    public String getFzbxsspb(){
        return this.fzbxsspb;
    }

    private String sfjxgnfqsz;
    public void setSfjxgnfqsz(String value){
        this.sfjxgnfqsz = value;
    }
    public String getSfjxgnfqsz(){
        return this.sfjxgnfqsz;
    }

    /**
     * A String, unlike the Integer status field; the two are not linked, so code testing review
     * state must read this one and compare with equals, since == on Strings compares references.
     */
    private String reviewStatus;
    public void setReviewStatus(String value){
        this.reviewStatus = value;
    }
    public String getReviewStatus(){
        return this.reviewStatus;
    }

    private String reviewOption;
    public void setReviewOption(String value){
        this.reviewOption = value;
    }
    public String getReviewOption(){
        return this.reviewOption;
    }

    private String sfhdlx;
    public String getSfhdlx(){
        return this.sfhdlx;
    }
    public void setSfhdlx(String value){
        this.sfhdlx = value;
    }

    /**
     * Independent of lx further down; setting one does not set the other.
     */
    private String lxbh;
    public String getLxbh(){
        return this.lxbh;
    }
    public void setLxbh(String value){
        this.lxbh = value;
    }

    /**
     * gsmm, gardensgsmmk and gardensgsmmsfjdlk are three separate fields, and so are hbzy,
     * gardenshbzyk and gardenshbzysfjdlk; the shared parts of their names imply no link in code.
     */
    private String  gsmm;
    public String getGsmm(){
        return this.gsmm;
    }
    public void setGsmm(String value){
        this.gsmm = value;
    }

    private String gardensgsmmk;
    public String getGardensgsmmk(){
        return this.gardensgsmmk;
    }
    public void setGardensgsmmk(String value){
        this.gardensgsmmk = value;
    }

    private String  gardensgsmmsfjdlk;
    public String getGardensgsmmsfjdlk(){
        return this.gardensgsmmsfjdlk;
    }
    public void setGardensgsmmsfjdlk(String value){
        this.gardensgsmmsfjdlk = value;
    }

    private String hbzy;
    public String getHbzy(){
        return this.hbzy;
    }
    public void setHbzy(String value){
        this.hbzy = value;
    }

    private String gardenshbzyk;
    public String getGardenshbzyk(){
        return this.gardenshbzyk;
    }
    public void setGardenshbzyk(String value){
        this.gardenshbzyk = value;
    }

    private String gardenshbzysfjdlk;
    public String getGardenshbzysfjdlk(){
        return this.gardenshbzysfjdlk;
    }
    public void setGardenshbzysfjdlk(String value){
        this.gardenshbzysfjdlk = value;
    }

    private String sfwbxldjqlx;
    public String getSfwbxldjqlx(){
        return this.sfwbxldjqlx;
    }
    public void setSfwbxldjqlx(String value){
        this.sfwbxldjqlx = value;
    }

    private String bxldlx;
    public String getBxldlx(){
        return this.bxldlx;
    }
    public void setBxldlx(String value){
        this.bxldlx = value;
    }

    /**
     * qtfzbxss and fzbxss are separate fields; likewise fzbxfwbj and fzbxsspb above are not
     * derived from fzbxss.
     */
    private String qtfzbxss;
    public String getQtfzbxss(){
        return this.qtfzbxss;
    }
    public void setQtfzbxss(String value){
        this.qtfzbxss = value;
    }

    private String yjya;
    public String getYjya(){
        return this.yjya;
    }
    public void setYjya(String value){
        this.yjya = value;
    }

    private String fzbxss;
    public String getFzbxss(){
        return this.fzbxss;
    }
    public void setFzbxss(String value){
        this.fzbxss = value;
    }

    /**
     * Returns the field declared at the top of the class; null until setBh has run.
     */
    public String getBh(){
        return this.bh;
    }

    public void setBh(String value){
        this.bh = value;
    }
    /**
     * Kept apart from bh; a caller that needs the two to agree must set both.
     */
    private String gardensbh;
    public String getGardensbh(){
        return this.gardensbh;
    }
    public void setGardensbh(String value){
        this.gardensbh = value;
    }

    /**
     *
     花园名称
     */

    private String gardensmc;
    public String getGardensmc() {
        return gardensmc;
    }

    public void setGardensmc(String gardensmc) {
        this.gardensmc = gardensmc;
    }
    /**
     *
     调查时间
     */
    private String dcsj;
    /**
     * Stored as a String with no date parsing or format check, so any text is accepted and
     * comparing two values compares text, not time.
     */
    public String getDcsj(){
        return this.dcsj;
    }
    public void setDcsj(String value){
        this.dcsj = value;
    }

    /**
     *
     调查人ID
     */
    private String dcrId;
    public String getDcrId(){
        return this.dcrId;
    }
    public void setDcrId(String value){
        this.dcrId = value;
    }

    /**
     *
     调查人
     */
    private String dcr;
    public String getDcr(){
        return this.dcr;
    }
    public void setDcr(String value){
        this.dcr = value;
    }

    /**
     * jhrId here and jhr_id further down are two distinct fields with distinct accessors; writing
     * one leaves the other null or unchanged.
     */
    private String jhrId;
    public String getJhrId(){
        return this.jhrId;
    }
    public void setJhrId(String value){
        this.jhrId = value;
    }

    private String jhr;
    public String getJhr(){
        return this.jhr;
    }
    public void setJhr(String value){
        this.jhr = value;
    }

    /**
     * Same as dcsj: a free-form String with no date checks.
     */
    private String jhsj;
    public String getJhsj(){
        return this.jhsj;
    }
    public void setJhsj(String value){
        this.jhsj = value;
    }

    /**
     *
     联系电话
     */
    private Long jhrdh;
    /**
     * Returns a boxed Long that is null until set; the null-unboxing and == caveats written for
     * the Integer fields below apply to it as well.
     */
    public Long getJhrdh(){
        return this.jhrdh;
    }
    public void setJhrdh(Long value){
        this.jhrdh = value;
    }

    private String jhrjg;
    public String getJhrjg(){
        return this.jhrjg;
    }
    public void setJhrjg(String value){
        this.jhrjg = value;
    }

    /**
     *
     状态
     */
    private Integer status;
    /**
     * status, isAdd, scyy and usfl are boxed Integers that start as null. Unboxing an unset
     * one, or comparing it with == against an int, throws NullPointerException. Two Integer
     * objects compared with == compare references: Integer.valueOf(1000) == Integer.valueOf(1000)
     * is normally false, so use equals.
     */
    public Integer getStatus(){
        return this.status;
    }
    /**
     * Accepts null, which returns the field to its unset state; no range of allowed codes is
     * enforced here.
     */
    public void setStatus(Integer value){
        this.status = value;
    }

    /**
     *
     是否新增
     */
    private Integer isAdd;
    public Integer getIsAdd(){
        return this.isAdd;
    }
    /**
     * As with setStatus, any Integer or null is stored unchanged.
     */
    public void setIsAdd(Integer value){
        this.isAdd = value;
    }


    private String taskId;
    public String getTaskId(){
        return this.taskId;
    }
    public void setTaskId(String value){
        this.taskId = value;
    }

    /**
     *
     上次打回原因
     */
    private Integer scyy;
    /**
     * Numeric code kept apart from the text in scyynr; neither accessor checks that the two are
     * set together.
     */
    public Integer getScyy(){
        return this.scyy;
    }
    public void setScyy(Integer value){
        this.scyy = value;
    }

    /**
     *
     上次打回内容
     */
    private String scyynr;
    public String getScyynr(){
        return this.scyynr;
    }
    public void setScyynr(String value){
        this.scyynr = value;
    }

    /**
     *
     省
     */
    private String province;
    /**
     * province, city, xzqdm, town and address are independent Strings; nothing here fills one from
     * another.
     */
    public String getProvince(){
        return this.province;
    }
    public void setProvince(String value){
        this.province = value;
    }

    /**
     *
     市
     */
    private String city;
    public String getCity(){
        return this.city;
    }
    public void setCity(String value){
        this.city = value;
    }

    /**
     *
     行政区代码
     */
    private String xzqdm;
    public String getXzqdm(){
        return this.xzqdm;
    }
    public void setXzqdm(String value){
        this.xzqdm = value;
    }

    /**
     *
     镇/街道
     */
    private String town;
    public String getTown(){
        return this.town;
    }
    public void setTown(String value){
        this.town = value;
    }

    /**
     * Another nullable Integer, so its starting value is null, not 0.
     */
    private Integer usfl;
    public Integer getUsfl(){
        return this.usfl;
    }
    public void setUsfl(Integer value){
        this.usfl = value;
    }

    /**
     * The underscore makes the accessor names getJhr_id and setJhr_id, distinct from getJhrId and
     * setJhrId above.
     */
    private String jhr_id;
    public String getJhr_id(){
        return this.jhr_id;
    }
    public void setJhr_id(String value){
        this.jhr_id = value;
    }

    /**
     *
     上传的照片
     */
    private String photo;
    /**
     * photo, filePath and fileList are three independent holders; setting one does not fill or
     * clear the others.
     */
    public String getPhoto(){
        return this.photo;
    }
    public void setPhoto(String value){
        this.photo = value;
    }

    /**
     *
     类型
     */
    private String lx;
    public String getLx(){
        return this.lx;
    }
    public void setLx(String value){
        this.lx = value;
    }

    /**
     *
     面积
     */
    private String mj;
    public String getMj(){
        return this.mj;
    }
    public void setMj(String value){
        this.mj = value;
    }

    private String sfmfkf;
    public String getSfmfkf(){
        return this.sfmfkf;
    }
    public void setSfmfkf(String value){
        this.sfmfkf = value;
    }

    /**
     * qsdw, gldw, yhdw, sjdw and sgdw each hold their own String; none falls back to another when
     * unset.
     */
    private String qsdw;
    public String getQsdw(){
        return this.qsdw;
    }
    public void setQsdw(String value){
        this.qsdw = value;
    }

    private String gldw;
    public String getGldw(){
        return this.gldw;
    }
    public void setGldw(String value){
        this.gldw = value;
    }

    private String yhdw;
    public String getYhdw(){
        return this.yhdw;
    }
    public void setYhdw(String value){
        this.yhdw = value;
    }

    private String sjdw;
    public String getSjdw(){
        return this.sjdw;
    }
    public void setSjdw(String value){
        this.sjdw = value;
    }

    private String sgdw;
    public String getSgdw(){
        return this.sgdw;
    }
    public void setSgdw(String value){
        this.sgdw = value;
    }

    private String yhdj;
    public String getYhdj(){
        return this.yhdj;
    }
    public void setYhdj(String value){
        this.yhdj = value;
    }

    private String yhzjly;
    public String getYhzjly(){
        return this.yhzjly;
    }
    public void setYhzjly(String value){
        this.yhzjly = value;
    }

    private String zjyctzgzsj;
    public String getZjyctzgzsj(){
        return this.zjyctzgzsj;
    }
    public void setZjyctzgzsj(String value){
        this.zjyctzgzsj = value;
    }

    /**
     * Each name ending in w here is its own field beside the one without it; no accessor reads or
     * writes both.
     */
    private String zjyctzgzsjw;
    public String getZjyctzgzsjw(){
        return this.zjyctzgzsjw;
    }
    public void setZjyctzgzsjw(String value){
        this.zjyctzgzsjw = value;
    }

    private String zjycgkjsj;
    public String getZjycgkjsj(){
        return this.zjycgkjsj;
    }
    public void setZjycgkjsj(String value){
        this.zjycgkjsj = value;
    }

    private String zjycgkjsjw;
    public String getZjycgkjsjw(){
        return this.zjycgkjsjw;
    }
    public void setZjycgkjsjw(String value){
        this.zjycgkjsjw = value;
    }

    /**
     * This field and qtgtfljqk are stored separately; nothing here clears the second when the
     * first changes, so an earlier value stays if only one is set.
     */
    private String gtfljqk;
    public String getGtfljqk(){
        return this.gtfljqk;
    }
    public void setGtfljqk(String value){
        this.gtfljqk = value;
    }

    /**
     *
     写gtfljqk的其他时的内容
     */
    private String qtgtfljqk;
    public String getQtgtfljqk(){
        return this.qtgtfljqk;
    }
    public void setQtgtfljqk(String value){
        this.qtgtfljqk = value;
    }

    private String gwfbpqk;
    public String getGwfbpqk(){
        return this.gwfbpqk;
    }
    public void setGwfbpqk(String value){
        this.gwfbpqk = value;
    }

    /**
     *
     写gwfbpqk的其他时的内容
     */
    private String qtgwfbpqk;
    public String getQtgwfbpqk(){
        return this.qtgwfbpqk;
    }
    public void setQtgwfbpqk(String value){
        this.qtgwfbpqk = value;
    }

    private String gdqqk;
    public String getGdqqk(){
        return this.gdqqk;
    }
    public void setGdqqk(String value){
        this.gdqqk = value;
    }

    /**
     *
     写gdqqk的其他时的内容
     */
    private String qtgdqqk;
    public String getQtgdqqk(){
        return this.qtgdqqk;
    }
    public void setQtgdqqk(String value){
        this.qtgdqqk = value;
    }

    private String gsmmjqhbzy;
    public String getGsmmjqhbzy(){
        return this.gsmmjqhbzy;
    }
    public void setGsmmjqhbzy(String value){
        this.gsmmjqhbzy = value;
    }

    /**
     *
     写gsmmjqhbzy的其他时的内容
     */
    private String qtgsmmjqhbzy;
    public String getQtgsmmjqhbzy(){
        return this.qtgsmmjqhbzy;
    }
    public void setQtgsmmjqhbzy(String value){
        this.qtgsmmjqhbzy = value;
    }

    /**
     * stmj, stmjhjmj and stmjc are three unrelated String fields here, as are glyf, glyfhjmj and
     * glyfc; no code computes one from the others.
     */
    private String stmj;
    public String getStmj(){
        return this.stmj;
    }
    public void setStmj(String value){
        this.stmj = value;
    }

    private String glyf;
    public String getGlyf(){
        return this.glyf;
    }
    public void setGlyf(String value){
        this.glyf = value;
    }

    private String ylss;
    public String getYlss(){
        return this.ylss;
    }
    public void setYlss(String value){
        this.ylss = value;
    }

    private String stmjhjmj;
    public String getStmjhjmj(){
        return this.stmjhjmj;
    }
    public void setStmjhjmj(String value){
        this.stmjhjmj = value;
    }

    private String glyfhjmj;
    public String getGlyfhjmj(){
        return this.glyfhjmj;
    }
    public void setGlyfhjmj(String value){
        this.glyfhjmj = value;
    }

    /**
     * Stored as text with no parsing; a caller that turns it into a number must handle null and
     * non-digit input, on which Integer.parseInt throws NumberFormatException.
     */
    private String dxylsbsl;
    public String getDxylsbsl(){
        return this.dxylsbsl;
    }
    public void setDxylsbsl(String value){
        this.dxylsbsl = value;
    }

    private String ybylsbsl;
    public String getYbylsbsl(){
        return this.ybylsbsl;
    }
    public void setYbylsbsl(String value){
        this.ybylsbsl = value;
    }

    private String ssylsbsl;
    public String getSsylsbsl(){
        return this.ssylsbsl;
    }
    public void setSsylsbsl(String value){
        this.ssylsbsl = value;
    }

    /**
     * The gs-prefixed fields from here down form their own set, separate from the similarly named
     * yhdw, yhdj and yhzjly above; each is stored independently.
     */
    private String gsmc;
    public String getGsmc(){
        return this.gsmc;
    }
    public void setGsmc(String value){
        this.gsmc = value;
    }

    private String gssl;
    public String getGssl(){
        return this.gssl;
    }
    public void setGssl(String value){
        this.gssl = value;
    }

    private String gsbh;
    public String getGsbh(){
        return this.gsbh;
    }
    public void setGsbh(String value){
        this.gsbh = value;
    }

    private String sfjdlk;
    public String getSfjdlk(){
        return this.sfjdlk;
    }
    public void setSfjdlk(String value){
        this.sfjdlk = value;
    }

    private String gsfj;
    public String getGsfj(){
        return this.gsfj;
    }
    public void setGsfj(String value){
        this.gsfj = value;
    }

    private String gsglbm;
    public String getGsglbm(){
        return this.gsglbm;
    }
    public void setGsglbm(String value){
        this.gsglbm = value;
    }

    private String gsyhdw;
    public String getGsyhdw(){
        return this.gsyhdw;
    }
    public void setGsyhdw(String value){
        this.gsyhdw = value;
    }

    private String gsyhdj;
    public String getGsyhdj(){
        return this.gsyhdj;
    }
    public void setGsyhdj(String value){
        this.gsyhdj = value;
    }

    private String gsyhzjly;
    public String getGsyhzjly(){
        return this.gsyhzjly;
    }
    public void setGsyhzjly(String value){
        this.gsyhzjly = value;
    }

    private String gsszzt;
    public String getGsszzt(){
        return this.gsszzt;
    }
    public void setGsszzt(String value){
        this.gsszzt = value;
    }

    private String szztjtms;
    public String getSzztjtms(){
        return this.szztjtms;
    }
    public void setSzztjtms(String value){
        this.szztjtms = value;
    }

    private String zbhj;
    public String getZbhj(){
        return this.zbhj;
    }
    public void setZbhj(String value){
        this.zbhj = value;
    }

    private String sfqy;
    public String getSfqy(){
        return this.sfqy;
    }
    public void setSfqy(String value){
        this.sfqy = value;
    }

    /**
     *
     备注
     */
    private String bz;
    public String getBz(){
        return this.bz;
    }
    public void setBz(String value){
        this.bz = value;
    }

    private String stmjc;
    public String getStmjc() {
        return stmjc;
    }
    public void setStmjc(String stmjc) {
        this.stmjc = stmjc;
    }

    private String glyfc;
    public String getGlyfc() {
        return glyfc;
    }
    public void setGlyfc(String glyfc) {
        this.glyfc = glyfc;
    }

    /**
     *
     电话
     */
    private Long dcrdh;
    /**
     * Independent of phone and jhrdh; null until setDcrdh runs.
     */
    public Long getDcrdh(){
        return this.dcrdh;
    }
    public void setDcrdh(Long value){
        this.dcrdh = value;
    }

    /**
     * Serializing this bean also writes this list and each element; writeObject throws
     * NotSerializableException if the list's class or any element's class isn't Serializable. With
     * no serialVersionUID declared, the derived ID changes when fields are added, removed or
     * retyped, so copies serialized before such a change fail to read back.
     */
    private List<FileListBean> fileList;

    /**
     * Returns the stored list itself, not a copy, so changes made through the result show up in
     * this bean; null until set.
     */
    public List<FileListBean> getFileList() {
        return fileList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list are seen
     * here.
     */
    public void setFileList(List<FileListBean> fileList) {
        this.fileList = fileList;
    }

    /**
     * A single String with no parsing or format check; any structure inside it is left to callers.
     */
    private String points;

    public void setPoints(String points) {
        this.points = points;
    }

    public String getPoints() {
        return points;
    }

    private String orgName;

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgName() {
        return orgName;
    }

    /**
     * Not tied to bh or gardensbh; each identifier field is set on its own.
     */
    private String objectId;

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectId() {
        return objectId;
    }

    private String address;

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Plain path string; nothing here checks that it exists or matches the photo or fileList
     * values.
     */
    private String filePath;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
