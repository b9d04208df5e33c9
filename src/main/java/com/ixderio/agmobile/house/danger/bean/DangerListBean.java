/*
 * Flat, serializable data holder for one list entry, filled by Jackson from JSON through its
 * getters and setters, with unknown keys dropped instead of failing the parse. Most values are
 * kept as raw strings, a few states and counters as ints, plus two nested detail objects and an
 * untyped file map. No method validates, converts or links fields: each setter only stores its
 * argument. Fields that look related, such as aqcp and aqcpCode or the address parts, are
 * therefore only as consistent as the caller makes them.
 */
package com.ixderio.agmobile.house.danger.bean;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 危险房屋巡查列表数据
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DangerListBean implements Serializable {
    private String userId;
    private String bh;
    private String fwbh;
    private String id;
    /**
     * Jackson names this property selected, not isSelected, because the name comes from
     * isSelected() and setSelected(). A JSON key isSelected is ignored silently under
     * ignoreUnknown.
     */
    private boolean isSelected;
    private String cqr;//产权人名字
    /**
     * Primitive int, so a missing key leaves it at 0 and 0 cannot be told apart from absent.
     */
    private int status;
    private String yhjdStatus;
    private String zlfcfuyStatus;
    private String zlfcJjStatus;
    private String rhfcJjStatus;
    private String rhfcfcyStatus;
    /**
     * Also a primitive int with the same default-0 rule; it is not derived from csrs or any other
     * field.
     */
    private int cs;
    private String xzglysfwzdyh;
    private String yhwjdFlg;
    private String zdyhlb;
    private String zzrwjsbm;
    private String csrs;
    private String yhjdTotalStatus;
    private String fwlb;
    /**
     * Kept as one opaque string; this class neither parses nor checks its format.
     */
    private String coor;//坐标
    private String yhfwbh;
    private String fwyt;//房屋用途
    private String wtqdOperateType;
    private String sfqdscztdj;
    private String wtqdspjd;
    private String wtqdspzt;
    private String sfgkj;
    private String aqyhcp;
    private String sfjj;
    /**
     * Holds only the string it is given; the bean never opens or checks any file.
     */
    private String jdbgFile;
    private String photo;
    private String sfczxfaq;
    private String sfcjfwaqjdbg;
    private String zdyhlx;
    private String aqcp;
    private String aqcpCode;
    private String zxsfkbztjg;
    private String sfhdjyxkz;
    private String sfwfjs;
    private String zyjsysfwzdyh;
    private String yhlb;
    private String sfczdzzhyh;
    /**
     * Typed as Object, so Jackson fills it with whatever shape the JSON holds, a Map for an object
     * or a List for an array. Callers must check the runtime type before casting, and Java
     * serialization of the bean needs that runtime value to be serializable too.
     */
    private Object fileMap;
    private int pcStatus;
    /**
     * Stored as text, so no date parsing happens here and any format from the JSON is kept as is.
     */
    private String buildTime;
    private String pcjg;
    /**
     * Defaults to 0 when absent, like status; nothing here keeps it in step with the size of any
     * list.
     */
    private int total;
    private String pczt;
    private String pcrsfzh;

    private String sfzdaqyh;//是否重点安全隐患
    private String pgjlName;//评估鉴定名称

    /**
     * Nested beans are held by reference. Java serialization of this bean also serializes them,
     * and it fails with NotSerializableException if their classes are not serializable.
     */
    private DangerProblemInfo dangerProblemInfo;//危险点信息
    private HiddenDangerInfo hiddenDangerInfo;//安全隐患参数

    /**
     * szqy, province, town and city are independent strings; setting one never updates the others.
     */
    private String szqy;//所在区域
    private String province;
    private String town;
    private String city;

    public String getZdyhlb() {
        return zdyhlb;
    }

    public void setZdyhlb(String zdyhlb) {
        this.zdyhlb = zdyhlb;
    }

    public String getCsrs() {
        return csrs;
    }

    public void setCsrs(String csrs) {
        this.csrs = csrs;
    }

    public String getZzrwjsbm() {
        return zzrwjsbm;
    }

    public void setZzrwjsbm(String zzrwjsbm) {
        this.zzrwjsbm = zzrwjsbm;
    }

    public void setYhwjdFlg(String yhwjdFlg) {
        this.yhwjdFlg = yhwjdFlg;
    }

    public String getYhjdTotalStatus() {
        return yhjdTotalStatus;
    }

    public void setYhjdTotalStatus(String yhjdTotalStatus) {
        this.yhjdTotalStatus = yhjdTotalStatus;
    }

    public String getYhwjdFlg() {
        return yhwjdFlg;
    }

    public String getCoor() {
        return coor;
    }

    public void setCoor(String coor) {
        this.coor = coor;
    }

    public String getRhfcfcyStatus() {
        return rhfcfcyStatus;
    }

    public void setRhfcfcyStatus(String rhfcfcyStatus) {
        this.rhfcfcyStatus = rhfcfcyStatus;
    }

    public String getRhfcJjStatus() {
        return rhfcJjStatus;
    }

    public void setRhfcJjStatus(String rhfcJjStatus) {
        this.rhfcJjStatus = rhfcJjStatus;
    }

    public String getZlfcfuyStatus() {
        return zlfcfuyStatus;
    }

    public void setZlfcfuyStatus(String zlfcfuyStatus) {
        this.zlfcfuyStatus = zlfcfuyStatus;
    }

    public String getZlfcJjStatus() {
        return zlfcJjStatus;
    }

    public void setZlfcJjStatus(String zlfcJjStatus) {
        this.zlfcJjStatus = zlfcJjStatus;
    }

    /**
     * The JSON property is yhjdStatus, named from the method and not from the parameter.
     * yhjdTotalStatus is a separate field that only callers keep in step with this one.
     */
    public void setYhjdStatus(String jdstatus) {
        this.yhjdStatus = jdstatus;
    }

    public String getYhjdStatus() {
        return yhjdStatus;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Only stores the flag; nothing else in the bean reacts to it.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setFcId(String fcid){
        this.fcId = fcid;
    }

    public String getFcId(){
        return this.fcId;
    }

    private String fcId;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCs() {
        return cs;
    }

    public void setCs(int cs) {
        this.cs = cs;
    }

    public String getFwczrs() {
        return fwczrs;
    }

    public void setFwczrs(String fwczrs) {
        this.fwczrs = fwczrs;
    }

    private String fwczrs;

    public String getBuildTime() {
        return buildTime;
    }

    public void setBuildTime(String buildTime) {
        this.buildTime = buildTime;
    }

    public String getPcrsfzh() {
        return pcrsfzh;
    }

    public void setPcrsfzh(String pcrsfzh) {
        this.pcrsfzh = pcrsfzh;
    }

    public void setPgjlName(String pgjlName) {
        this.pgjlName = pgjlName;
    }

    public String getPgjlName() {
        return pgjlName;
    }

    private String hsjdjl;

    public void setHsjdjl(String hsjdjl) {
        this.hsjdjl = hsjdjl;
    }

    public String getHsjdjl() {
        return hsjdjl;
    }

    public void setPcjg(String pcjg) {
        this.pcjg = pcjg;
    }

    /**
     * Keeps the reference as given, with no copy; see getFileMap.
     */
    public void setFileMap(Object fileMap){
        this.fileMap = fileMap;
    }
    public void setSfqdscztdj(String sfqdscztdj){
        this.sfqdscztdj = sfqdscztdj;
    }
    /**
     * Property sfhdxzqksx takes its name from the method, so the short parameter name does not
     * matter to Jackson.
     */
    public void setSfhdxzqksx(String xz){
        this.sfhdxzqksx = xz;
    }
    public void setFwaqdj(String fwaqdj){
        this.fwaqdj = fwaqdj;
    }
    public void setWtqdspjd(String wtqdspjd){
        this.wtqdspjd = wtqdspjd;
    }
    public void setWtqdspzt(String wtqdspzt){
        this.wtqdspzt = wtqdspzt;
    }
    /**
     * The property is xzpcStatus, named from this setter and getXzpcStatus.
     */
    public void setXzpcStatus(String xiuzhengpiancha){
        this.xzpcStatus = xiuzhengpiancha;
    }

    private String wtqdDesc;

    public void setWtqdDesc(String wtqdDesc) {
        this.wtqdDesc = wtqdDesc;
    }

    public void setWtqdOperateType(String wtqdOperateType){
        this.wtqdOperateType = wtqdOperateType;
    }
    public void setXzglysfwzdyh(String xzglysfwzdyh){
        this.xzglysfwzdyh = xzglysfwzdyh;
    }
    public void setSfgkj(String sfgkj){
        this.sfgkj = sfgkj;
    }
    public void setPczt(String pczt){
        this.pczt = pczt;
    }
    public void setAqyhcp(String aqyhcp) {
        this.aqyhcp = aqyhcp;
    }
    public void setSfjj(String sfjj) {
        this.sfjj = sfjj;
    }
    public void setJdbgFile(String filename){
        this.jdbgFile = filename;
    }
    public void setPhoto(String filename){
        this.photo = filename;
    }
    public void setSfczxfaq(String sfczxfaq){
        this.sfczxfaq = sfczxfaq;
    }
    public void setSfcjfwaqjdbg(String sfcjfwaqjdbg){
        this.sfcjfwaqjdbg = sfcjfwaqjdbg;
    }
    public void setZdyhlx(String zdyhlx){
        this.zdyhlx = zdyhlx;
    }
    public void setAqcp(String aqcp){
        this.aqcp = aqcp;
    }
    public void setZxsfkbztjg(String zxsfkbztjg){
        this.zxsfkbztjg = zxsfkbztjg;
    }
    public void setSfhdjyxkz(String sfhdjyxkz){
        this.sfhdjyxkz = sfhdjyxkz;
    }
    public void setSfwfjs(String sfwfjs){
        this.sfwfjs = sfwfjs;
    }
    public void setZyjsysfwzdyh(String zyjsysfwzdyh){
        this.zyjsysfwzdyh = zyjsysfwzdyh;
    }
    public void setYhlb(String yhlb){
        this.yhlb = yhlb;
    }
    public void setSfczdzzhyh(String sfczdzzhyh){
        this.sfczdzzhyh = sfczdzzhyh;
    }

    public String getPcjg() {
        return pcjg;
    }
    /**
     * Returns the stored object itself. Changes made through it are seen by this bean and by every
     * other holder of the same reference.
     */
    public Object getFileMap(){
        return this.fileMap;
    }
    public String getSfqdscztdj(){
        return this.sfqdscztdj;
    }
    public String getSfhdxzqksx(){
        return this.sfhdxzqksx;
    }
    public String getFwaqdj(){
        return this.fwaqdj;
    }
    public String getWtqdspjd(){
        return this.wtqdspjd;
    }
    public String getWtqdspzt(){
        return this.wtqdspzt;
    }
    public String getXzpcStatus(){
        return this.xzpcStatus;
    }
    public String getWtqdDesc() {
        return wtqdDesc;
    }

    public String getWtqdOperateType(){
        return this.wtqdOperateType;
    }
    public String getXzglysfwzdyh(){
        return this.xzglysfwzdyh;
    }
    public String getSfgkj(){
        return this.sfgkj;
    }
    public String getPczt(){
        return this.pczt;
    }
    public String getAqyhcp(){
        return this.aqyhcp;
    }
    public String getSfjj(){
        return this.sfjj;
    }
    public String getJdbgFile(){
        return this.jdbgFile;
    }
    public String getPhoto(){
        return this.photo;
    }
    public String getSfczxfaq(){
        return this.sfczxfaq;
    }
    public String getSfcjfwaqjdbg(){
        return this.sfcjfwaqjdbg;
    }
    public String getZdyhlx(){
        return this.zdyhlx;
    }
    public String getAqcp(){
        return this.aqcp;
    }
    public String getZxsfkbztjg(){
        return this.zxsfkbztjg;
    }
    public String getSfhdjyxkz(){
        return this.sfhdjyxkz;
    }
    public String getSfwfjs(){
        return this.sfwfjs;
    }
    public String getZyjsysfwzdyh(){
        return this.zyjsysfwzdyh;
    }
    public String getYhlb(){
        return this.yhlb;
    }
    public String getSfczdzzhyh(){
        return this.sfczdzzhyh;
    }


    private String xzpcStatus;
    private String sfhdxzqksx;
    private String fwaqdj;
    /**
     * Kept as a string, so any leading zeros in the JSON value survive.
     */
    private String xzqdm;// 行政区代码
    private String address;// 地址
    private String pcy;//排查员
    private String qzStatus;
    private String wtqd;//问题清单

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPcy() {
        return pcy;
    }

    public void setPcy(String pcy) {
        this.pcy = pcy;
    }

    public String getQzStatus() {
        return qzStatus;
    }

    public void setQzStatus(String qzStatus) {
        this.qzStatus = qzStatus;
    }
    public String getWtqd() {
        return wtqd;
    }

    public void setWtqd(String wtqd) {
        this.wtqd = wtqd;
    }

    private String wtqdzt;

    public String getWtqdzt() {
        return wtqdzt;
    }

    public void setWtqdzt(String wtqdzt) {
        this.wtqdzt = wtqdzt;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCqr() {
        return cqr;
    }

    public void setCqr(String cqr) {
        this.cqr = cqr;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    private String village;

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getFwbh() {
        return fwbh;
    }

    public void setFwbh(String fwbh) {
        this.fwbh = fwbh;
    }

    public String getXzqdm() {
        return xzqdm;
    }

    public void setXzqdm(String xzqdm) {
        this.xzqdm = xzqdm;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPcStatus() {
        return pcStatus;
    }

    public void setPcStatus(int pcStatus) {
        this.pcStatus = pcStatus;
    }
    public String getYhfwbh(){
        return yhfwbh;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFwlb() {
        return fwlb;
    }

    public void setFwlb(String fwlb) {
        this.fwlb = fwlb;
    }

    public void setYhfwbh(String yhfwbh) {
        this.yhfwbh = yhfwbh;
    }

    public String getProvince(){
        return this.province;
    }
    public void setProvince(String province){
        this.province = province;
    }
    public String getTown(){
        return this.town;
    }
    public void setTown(String town){
        this.town = town;
    }
    public String getCity(){
        return this.city;
    }
    public void setCity(String city){
        this.city = city;
    }

    public String getFwyt() {
        return fwyt;
    }

    public void setFwyt(String fwyt) {
        this.fwyt = fwyt;
    }

    public String getSzqy() {
        return szqy;
    }

    public void setSzqy(String szqy) {
        this.szqy = szqy;
    }

    /**
     * Returns the live nested object, or null when the JSON had no such key. Callers must check
     * for null before reading its fields.
     */
    public DangerProblemInfo getDangerProblemInfo() {
        return dangerProblemInfo;
    }

    public void setDangerProblemInfo(DangerProblemInfo dangerProblemInfo) {
        this.dangerProblemInfo = dangerProblemInfo;
    }

    public void setHiddenDangerInfo(HiddenDangerInfo hiddenDangerInfo){
        this.hiddenDangerInfo = hiddenDangerInfo;
    }

    public HiddenDangerInfo getHiddenDangerInfo(){
        return this.hiddenDangerInfo;
    }

    /**
     * False after construction and after deserialization when the key is absent. Its JSON key is
     * showDetailInfo, taken from the accessor names.
     */
    private boolean isShowDetailInfo = false;

    public boolean isShowDetailInfo() {
        return isShowDetailInfo;
    }

    public void setShowDetailInfo(boolean showDetailInfo) {
        isShowDetailInfo = showDetailInfo;
    }

    public String getSfzdaqyh() {
        return sfzdaqyh;
    }

    public void setSfzdaqyh(String sfzdaqyh) {
        this.sfzdaqyh = sfzdaqyh;
    }
    /**
     * aqcpCode is set independently of aqcp, and neither setter updates the other.
     */
    public void setAqcpCode(String code){
        this.aqcpCode = code;
    }
    public String getAqcpCode(){
        return this.aqcpCode;
    }

    /**
     * A path string only; it is not checked to exist.
     */
    private String zmFilePath;

    public String getZmFilePath() {
        return zmFilePath;
    }

    public void setZmFilePath(String zmFilePath) {
        this.zmFilePath = zmFilePath;
    }
}
