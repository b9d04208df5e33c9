/*
 * Holds one facility record as a plain data object made of private fields reached only through
 * getters and setters, with no validation, conversion or derived values. Whatever a caller sets is
 * exactly what the matching getter later returns. Every field is an object type and no constructor
 * is declared, so each starts out null. Fields and accessors are interleaved rather than grouped,
 * which Java allows because a method may use a field declared below it.
 */
package com.ixderio.agmobile.house.storefacility.model;

import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;

import java.io.Serializable;
import java.util.List;

/**
 * Every field is non-static and non-transient, so Java serialization writes them all. Serializing
 * succeeds only if the FileListBean elements in fileList and xgfjList can themselves be
 * serialized; otherwise NotSerializableException is thrown.
 */
public class StoreFacilityDetailInfoBean implements Serializable{
    /**
     * 详细地址
     */
    private String address;
    /**
     * 所在街道乡镇
     */
    private String town;
    /**
     * 主管单位部门
     */
    private String zfzgbm;
    /**
     * 行业管理单位
     */
    private String ywgldw;
    /**
     * 经营面积
     */
    private String hsmj;
    /**
     * 是否有限制
     */
    private Integer sfszb;
    /**
     * 停水不能自理的情况
     */
    private String tsbzzjgl;
    /**
     * 烟囱排放地点
     */
    private String ll;
    /**
     * 是否商住楼
     */
    private Integer sfszclss;
    /**
     * 从业人数
     */
    private String clgm;
    /**
     * 垂直梯数
     */
    private String cxss;
    /**
     * 自动扶梯数
     */
    private String qtcxss;
    /**
     * 高度附后
     */
    private String gdfh;
    /**
     * 最大容纳人数
     */
    private String byfdj;
    /**
     * 发电机负载
     */
    private String photo;
    /**
     * 经营项目
     */
    private Integer jgxs;
    /**
     * 其他经营项目
     */
    private String qtjgxs;
    /**
     * 危害物
     */
    private String wgjc;
    /**
     * 其他危害物
     */
    private String qtwgjc;
    /**
     * 是否提供燃料
     */
    private Integer sfymxcj;
    /**
     * 管道或瓶装
     */
    private String gjgcf;
    /**
     * 其他瓶装
     */
    private String qtgjgcf;
    /**
     * 对外进出口门密码和电子锁密码
     */
    private String cqzbczddzzhyh;
    /**
     * 是否有专道出口
     */
    private Integer sfczdzckq;
    /**
     * 其他出口
     */
    private String qtsfczdzckq;
    /**
     * 备注
     */
    private String bz;
    /**
     * 是否有监控摄像头
     */
    private Integer usfl;
    /**
     * 实有房屋幢数
     */
    private Integer sjxzwfcm;
    /**
     * 营业面积
     */
    private String szmd;
    /**
     * 停车容积
     */
    private String txrj;
    /**
     * 是否有公共厕所
     */
    private Integer sjfzwfcm;

    /**
     * Companion String to the Integer sjfzwfcm above. The two are declared, set and read
     * separately, so changing the Integer neither clears nor requires this text.
     */
    private String qtsjfzwfcm;

    /**
     * A String, unlike sjxzwfcm, which is an Integer. Despite the shared prefix the two have
     * separate accessors and no link between them.
     */
    private String sjxz;

    private String qtsjxzwfcm;

    /**
     * 危险级别
     */
    private Integer sfcydzdld;

    /**
     * Follows the same Integer-then-String pattern as sjfzwfcm and qtsjfzwfcm: sfcydzdld and this
     * field are independent, and either may be null while the other holds a value.
     */
    private String qtsfcydzdld;
    /**
     * 设有电子与监控设备
     */
    private Integer sfczbldz;

    private String qtsfczbldz;
    /**
     * 是否进行保洁
     */
    private Integer sfcyqbscz;

    private String qtsfcyqbscz;
    /**
     * 经营/业主姓名
     */
    private String sjfz;
    /**
     * 消防设施
     */
    private Integer jgsjaqdj;
    /**
     * 其他消防设施
     */
    private String qtjgsjaqdj;
    /**
     * 卖场
     */
    private Integer jzwkzsfyd;

    private String qtjzwkzsfyd;
    /**
     * 卖场分位置
     */
    private Integer jzwkzsflb;

    private String qtjzwkzsflb;
    /**
     * 是否设有停车场
     */
    private Integer sjsynx;

    /**
     * Last of the Integer/String pairs in this block: sjsynx holds the Integer and this field the
     * text, each with its own setter and getter further down.
     */
    private String qtsjsynx;
    /**
     * 实有建筑物面积
     */
    private String jzwzdmj;
    /**
     * 是否设有专用垃圾池
     */
    private String jzwzgd;
    /**
     * 是否有商铺或大型市场
     */
    private String jcsj;

    /**
     * xzqdm, city, province and town are separate Strings. Nothing here checks that they agree
     * with one another or with address, so callers must set each one themselves.
     */
    private String xzqdm;

    private String city;

    /**
     * scyy and scyynr pair an Integer with a String in the same way, again with no link enforced
     * between them.
     */
    private Integer scyy;

    private String scyynr;

    private String province;

    /**
     * Boxed Integer, so it stays null until setStatus is called, and unboxing getStatus() into an
     * int before then throws NullPointerException. The same holds for every Integer and Long field
     * in this class.
     */
    private Integer status;

    /**
     * Despite the is- prefix this is an Integer, not a boolean: setIsAdd and getIsAdd pass Integer
     * values, so callers compare numbers and must handle null.
     */
    private Integer isAdd;

    private String taskId;

    /**
     * dcrId and dcr are independent fields, so setting the name does not set the id. Their
     * accessors sit much further down, next to dcsj and dcr.
     */
    private String dcrId;

    /**
     * These accessors use reviewStatus, which is declared a few lines below; Java allows a method
     * body to refer to a field declared later, so the order has no effect.
     */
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

    /**
     * Both are plain Strings; any text, including null, is stored unchanged, with no check against
     * a fixed set of values.
     */
    private String reviewStatus;
    private String reviewOption;

    public String getMs() {
        return ms;
    }

    /**
     * ms is stored as given, and the getter above returns that same String reference.
     */
    public void setMs(String ms) {
        this.ms = ms;
    }

    private String ms;


    /**
     * 是否已经保存过 是
     */
    private String ssjtwz;

    /**
     * ssjtwz is a String, not a Boolean, and no code here maps it to true or false, so readers and
     * writers must agree on the exact text.
     */
    public void setSsjtwz(String ssjtwz) {
        this.ssjtwz = ssjtwz;
    }

    public String getSsjtwz() {
        return ssjtwz;
    }

    /**
     * 关联附件图片地址
     */
    private String filePath;

    /**
     * filePath is a single String kept apart from fileList and xgfjList; setting one never updates
     * the others.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * 地址编号
     */
    private String bh;

    /**
     * bh is read back through getBh further down. storebh and storemc, declared just below, are
     * set here and read through getStorebh and getStoremc.
     */
    public void setBh(String bh) {
        this.bh = bh;
    }

    /**
     * 旅店编号
     */
    private String storebh;
    /**
     * 旅店名称
     */
    private String storemc;

    public void setStorebh(String storebh) {
        this.storebh = storebh;
    }

    public void setStoremc(String storemc) {
        this.storemc = storemc;
    }

    /**
     * 调查时间
     */
    private String dcsj;
    /**
     * 调查人
     */
    private String dcr;
    /**
     * 决策人
     */
    private String jhr;
    /**
     * 决策时间
     */
    private String jhsj;
    /**
     * 决策人电话
     */
    private Long jhrdh;
    /**
     * 决策人单位
     */
    private String jhrjg;
    /**
     * 附件列表
     */
    private List<FileListBean> fileList;

    /**
     * dcsj is kept as a String, so no date format is parsed or checked; whatever text is set is
     * returned by getDcsj unchanged.
     */
    public void setDcsj(String dcsj) {
        this.dcsj = dcsj;
    }

    public void setDcrId(String dcrId) {
        this.dcrId = dcrId;
    }

    public void setDcr(String dcr) {
        this.dcr = dcr;
    }

    /**
     * Stores the caller's list reference itself, not a copy, so later adds or removes on that list
     * show up through getFileList. Null is accepted.
     */
    public void setFileList(List<FileListBean> fileList) {
        this.fileList = fileList;
    }

    public void setJhrId(String jhrId) {
        this.jhrId = jhrId;
    }

    /**
     * 决策人id
     */
    private String jhrId;

    public void setJhr(String jhr) {
        this.jhr = jhr;
    }

    public void setJhsj(String jhsj) {
        this.jhsj = jhsj;
    }

    /**
     * jhrdh is a boxed Long, so a null argument is stored and returned as null by getJhrdh rather
     * than turned into zero.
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

    public void setZfzgbm(String zfzgbm) {
        this.zfzgbm = zfzgbm;
    }

    public void setYwgldw(String ywgldw) {
        this.ywgldw = ywgldw;
    }

    public void setJcsj(String jcsj) {
        this.jcsj = jcsj;
    }

    public void setJzwzdmj(String jzwzdmj) {
        this.jzwzdmj = jzwzdmj;
    }

    public void setJzwzgd(String jzwzgd) {
        this.jzwzgd = jzwzgd;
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

    public void setSzmd(String szmd) {
        this.szmd = szmd;
    }

    public void setTxrj(String txrj) {
        this.txrj = txrj;
    }

    public void setHsmj(String hsmj) {
        this.hsmj = hsmj;
    }

    /**
     * sfszb is an Integer while its neighbours hsmj and tsbzzjgl are Strings. Each setter takes
     * its field's exact type, so callers convert numbers themselves.
     */
    public void setSfszb(Integer sfszb) {
        this.sfszb = sfszb;
    }

    public void setTsbzzjgl(String tsbzzjgl) {
        this.tsbzzjgl = tsbzzjgl;
    }

    public void setLl(String ll) {
        this.ll = ll;
    }

    public void setSfszclss(Integer sfszclss) {
        this.sfszclss = sfszclss;
    }

    public void setClgm(String clgm) {
        this.clgm = clgm;
    }

    public void setCxss(String cxss) {
        this.cxss = cxss;
    }

    public void setQtcxss(String qtcxss) {
        this.qtcxss = qtcxss;
    }

    public void setGdfh(String gdfh) {
        this.gdfh = gdfh;
    }

    public void setByfdj(String byfdj) {
        this.byfdj = byfdj;
    }

    /**
     * photo is a single String; the list-based attachment data lives separately in fileList and
     * xgfjList.
     */
    public void setPhoto(String photo) {
        this.photo = photo;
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

    public void setBz(String bz) {
        this.bz = bz;
    }

    public void setUsfl(Integer usfl) {
        this.usfl = usfl;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setShzt(Integer shzt) {
        this.shzt = shzt;
    }

    /**
     * objectid (Integer) and objectId (String, set by setObjectId below) are two different fields
     * whose names differ only in case. Each setter and getter touches only its own field.
     */
    public void setObjectid(Integer objectid) {
        this.objectid = objectid;
    }

    /**
     * srid is an Integer, while shape, coor and points are Strings stored as given; no parsing or
     * coordinate handling happens in this class.
     */
    public void setSrid(Integer srid) {
        this.srid = srid;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public void setCoor(String coor) {
        this.coor = coor;
    }

    /**
     * deletePhotoId is one String, passed through without splitting or checking.
     */
    public void setDeletePhotoId(String deletePhotoId) {
        this.deletePhotoId = deletePhotoId;
    }

    /**
     * Like setFileList, this keeps the given list reference rather than a copy. xgfjList and
     * fileList are separate lists, so items added to one do not appear in the other.
     */
    public void setXgfjList(List<FileListBean> xgfjList) {
        this.xgfjList = xgfjList;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * isSubmit is a String, not a Boolean, and unlike isAdd it is not numeric, so callers compare
     * text.
     */
    public void setIsSubmit(String isSubmit) {
        this.isSubmit = isSubmit;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    /**
     * These fields back the setters directly above; declaring them after their accessors is legal
     * and changes nothing at run time.
     */
    private String orgName;
    private Integer shzt;
    private Integer objectid;
    private Integer srid;
    private String shape;
    private String coor;
    private String deletePhotoId;
    //副表信息
    private List<FileListBean> xgfjList;
    private String points;
    private String phone;
    private String isSubmit;
    private String objectId;

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBh() {
        return bh;
    }

    public String getStorebh() {
        return storebh;
    }

    public String getStoremc() {
        return storemc;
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

    /**
     * Returns the stored list itself, so changes made through the returned list alter this bean's
     * contents. Returns null when setFileList was never called.
     */
    public List<FileListBean> getFileList() {
        return fileList;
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

    /**
     * Returns the boxed Long; assigning the result to a long without a null check throws
     * NullPointerException when jhrdh was never set.
     */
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

    public String getZfzgbm() {
        return zfzgbm;
    }

    public String getYwgldw() {
        return ywgldw;
    }

    public String getJcsj() {
        return jcsj;
    }

    public String getJzwzdmj() {
        return jzwzdmj;
    }

    public String getJzwzgd() {
        return jzwzgd;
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

    public String getSzmd() {
        return szmd;
    }

    public String getTxrj() {
        return txrj;
    }

    public String getHsmj() {
        return hsmj;
    }

    public Integer getSfszb() {
        return sfszb;
    }

    public String getTsbzzjgl() {
        return tsbzzjgl;
    }

    public String getLl() {
        return ll;
    }

    public Integer getSfszclss() {
        return sfszclss;
    }

    public String getClgm() {
        return clgm;
    }

    public String getCxss() {
        return cxss;
    }

    public String getQtcxss() {
        return qtcxss;
    }

    public String getGdfh() {
        return gdfh;
    }

    public String getByfdj() {
        return byfdj;
    }

    public String getPhoto() {
        return photo;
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

    public String getBz() {
        return bz;
    }

    public Integer getUsfl() {
        return usfl;
    }

    public String getOrgName() {
        return orgName;
    }

    public Integer getShzt() {
        return shzt;
    }

    /**
     * Reads only the Integer objectid; the String objectId is read by getObjectId further down.
     */
    public Integer getObjectid() {
        return objectid;
    }

    public Integer getSrid() {
        return srid;
    }

    public String getShape() {
        return shape;
    }

    public String getCoor() {
        return coor;
    }

    public String getDeletePhotoId() {
        return deletePhotoId;
    }

    /**
     * Returns the xgfjList reference as stored, or null if it was never set; changes to the
     * returned list change the bean.
     */
    public List<FileListBean> getXgfjList() {
        return xgfjList;
    }

    public String getPoints() {
        return points;
    }

    public String getPhone() {
        return phone;
    }

    public String getIsSubmit() {
        return isSubmit;
    }

    /**
     * Reads the String objectId, independent of getObjectid above.
     */
    public String getObjectId() {
        return objectId;
    }

    /**
     * Last accessor: address is returned exactly as last passed to setAddress, or null.
     */
    public String getAddress() {
        return address;
    }
}
