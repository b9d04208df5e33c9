/*
 * Holds one liquefied petroleum gas station record as a mutable, serializable data bean:
 * identifiers, survey and check details, status codes, location, inspection answers, an attached
 * file list and the review outcome. It has no logic of its own. Every getter returns its field as
 * stored, and every setter replaces it with no check, copying or conversion. So null is accepted
 * everywhere and any field stays null until set. LpGasInfoBean holds two instances of it side by
 * side.
 */
package com.ixderio.agmobile.house.gaslpstation.model;

import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;

import java.io.Serializable;
import java.util.List;

/**
 * 液化石油气站详情
 */

public class LpGasDetailInfoBean implements Serializable {

    private String bh;
    private String lpgbh;                   //液化石油气编号
    private String lpgmc;                   //液化石油气名称
    /**
     * Kept as plain text with no parsing or format check here, so the time format is whatever the
     * producer of the data uses; the same holds for jhsj and jcsj.
     */
    private String dcsj;                  //调查时间
    /**
     * The person id and the display name are stored separately here in dcrId and dcr, and likewise
     * in jhrId and jhr; setting one does not update the other, so a caller changing the person
     * must set both.
     */
    private String dcrId;
    private String dcr;                     //调查人
    private String jhsj;                  //交核时间
    private String jhrId;
    private String jhr;                     //交核人
    /**
     * Boxed Long, so it is null when no number was given; assigning it to a primitive long while
     * null throws NullPointerException.
     */
    private Long jhrdh;                   //交核电话
    private String jhrjg;                   //交核结果
    /**
     * Boxed, so null means no status was set at all, which is distinct from 0; compare with
     * equals, or unbox only after a null check.
     */
    private Integer status;                 //电子文件的状态，待处理，待交核，已入库              0待处理，1待交核，2已入库    -1草稿状态
    /**
     * Null when neither case has been set; unboxing it then throws NullPointerException.
     */
    private Integer isAdd;               //是0新增还是1更新
    private String taskId;
    private Integer scyy;                   //删除原因
    private String scyynr;                  //删除内容
    private String photo;

    /**
     * Location is split into province, city, xzqdm and town strings, each set on its own with no
     * consistency check between them.
     */
    private String province;
    private String city;
    private String xzqdm;
    private String town;
    private String bz;                              //备注
    private String zfzgbm;                          //执法主管部门
    private String ywgldw;                          //液化石油气有关管理单位
    private String jcsj;                 //建成时间
    /**
     * The setter does not enforce the listed range, so any Integer, or null, is stored as given.
     */
    private Integer czlb;                           //存储类别      1、2、3、4 选择项

    /**
     * Area and height are held as String, so no numeric or unit check applies and any parsing is
     * left to the reader.
     */
    private String jzwzdmj;                                 //建筑物占地面积

    private String jzwzgd;                                  //建筑物层高

    /**
     * Boxed choice code paired with qtsfcyqbscz below. The same pairing repeats for the following
     * checks: an Integer code, then a String whose name adds a qt prefix. Nothing here keeps the
     * two in step, so either may be set without the other.
     */
    private Integer sfcyqbscz;                              //是否采用钎焊熔融等进行连接
    private String qtsfcyqbscz;

    private Integer sfczbldz;                               //是否采用丙乙类建筑的耐火等级为一、二级

    private String qtsfczbldz;

    private Integer sfcydzdld;                              //是否采用电子点火到灶
    private String qtsfcydzdld;

    private Integer jzwkzsflb;                              //设置监控装置
    private String qtjzwkzsflb;

    private Integer jzwkzsfyd;                              //设置有毒有害气体的监控装置、
    private String qtjzwkzsfyd;


    private Integer jgsjaqdj;                               //有突发事件时止气报警并自动关闭紧急切断阀等安全装置
    private String qtjgsjaqdj;

    private Integer sjsynx;                                 //使用软管或非金属软管
    private String qtsjsynx;

    private String lpgccrj;
    /**
     * Unlike most check items this one is a String with no qt partner, so it holds the answer text
     * directly.
     */
    private String qycgd;                                   //企业采购的液化石油气是否取得 营业执照、槽罐车或瓶组气化站
    private String xfscyj;

    private String gm;
    /**
     * Flow, pressure difference and outlet pressure are stored as free text, so numeric values
     * arrive unvalidated and carry whatever units the sender wrote.
     */
    private String ll;                                      //流量
    private String byqrl;
    private String yc;                                      //压差
    private String ckyl;                                    //出口压力

    //液化石油气瓶组气化站、混气站
    private Integer gdfh;                                    //改灌方法
    /**
     * These cylinder-group fields, starting with gdfh above, are optional like the rest and have
     * no default values, so a record for another kind of station simply leaves them null.
     */
    private Integer byfdj;                                    //备用倒罐设备
    private Integer sbyxzt;                                   //设备运行状态
    private Integer gqxs;                                   //改灌形式
    private String qtgqxs;
    private String wgjc;                                   //围墙及防火间距
    private String qtwgjc;
    private Integer sfymxcj;                               //是否有明显的沉降、倾斜和裂缝
    private String zljzwqk;                                 //建筑物和主要设备的基础有无基础下沉、倾斜或裂纹
    private String qtzljzwqk;
    private Integer sfczdzckq;                                   //是否采用电子可燃气体报警器，液化石油气槽车、瓶组自动切断阀
    private String qtsfczdzckq;
    /**
     * Also a String with no qt partner, so any combination of the devices listed is recorded as
     * one free-text value rather than as a code.
     */
    private String cqzbczddzzhyh;                                 //瓶组支瓶自动称量装置，大钟衡或自动灌装机、电子称、地衡等

    private Integer usfl;                                   //使用阀门的材料是否符合要求

    /**
     * Held by reference: setFileList stores the caller's list and getFileList returns that same
     * object, so changes made through either side are seen by the other. Under Java serialization
     * the list and its FileListBean elements are written too, and each element must be
     * serializable or writing fails with NotSerializableException.
     */
    private List<FileListBean> fileList;

    /**
     * Plain String with no parsing here; any structure inside it is up to the code that fills and
     * reads it.
     */
    private String points;

    /**
     * 新增json参数
     */
    private String orgName;
    private String objectId;
    private String address;
    private String filePath;

    /**
     * Getters from here on return the stored field directly; for boxed Integer and Long fields
     * that may be null, so callers must null-check before unboxing.
     */
    public String getBh() {
        return bh;
    }

    public String getLpgbh() {
        return lpgbh;
    }

    public String getLpgmc() {
        return lpgmc;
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
     * Returns the boxed code as stored, which may be null or a value outside the codes listed on
     * the field, since the setter accepts any Integer.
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

    public String getPhoto() {
        return photo;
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

    public String getBz() {
        return bz;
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

    public Integer getCzlb() {
        return czlb;
    }

    public String getJzwzdmj() {
        return jzwzdmj;
    }

    public String getJzwzgd() {
        return jzwzgd;
    }

    public Integer getSfcyqbscz() {
        return sfcyqbscz;
    }

    public String getQtsfcyqbscz() {
        return qtsfcyqbscz;
    }

    public Integer getSfczbldz() {
        return sfczbldz;
    }

    public String getQtsfczbldz() {
        return qtsfczbldz;
    }

    public Integer getSfcydzdld() {
        return sfcydzdld;
    }

    public String getQtsfcydzdld() {
        return qtsfcydzdld;
    }

    public Integer getJzwkzsflb() {
        return jzwkzsflb;
    }

    public String getQtjzwkzsflb() {
        return qtjzwkzsflb;
    }

    public Integer getJzwkzsfyd() {
        return jzwkzsfyd;
    }

    public String getQtjzwkzsfyd() {
        return qtjzwkzsfyd;
    }

    public Integer getJgsjaqdj() {
        return jgsjaqdj;
    }

    public String getQtjgsjaqdj() {
        return qtjgsjaqdj;
    }

    public Integer getSjsynx() {
        return sjsynx;
    }

    public String getQtsjsynx() {
        return qtsjsynx;
    }

    public String getLpgccrj() {
        return lpgccrj;
    }

    public String getQycgd() {
        return qycgd;
    }

    public String getXfscyj() {
        return xfscyj;
    }

    public String getGm() {
        return gm;
    }

    public String getLl() {
        return ll;
    }

    public String getByqrl() {
        return byqrl;
    }

    public String getYc() {
        return yc;
    }

    public String getCkyl() {
        return ckyl;
    }

    public Integer getGdfh() {
        return gdfh;
    }

    public Integer getByfdj() {
        return byfdj;
    }

    public Integer getSbyxzt() {
        return sbyxzt;
    }

    public Integer getGqxs() {
        return gqxs;
    }

    public String getQtgqxs() {
        return qtgqxs;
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

    public String getZljzwqk() {
        return zljzwqk;
    }

    public String getQtzljzwqk() {
        return qtzljzwqk;
    }

    public Integer getSfczdzckq() {
        return sfczdzckq;
    }

    public String getQtsfczdzckq() {
        return qtsfczdzckq;
    }

    public String getCqzbczddzzhyh() {
        return cqzbczddzzhyh;
    }

    public Integer getUsfl() {
        return usfl;
    }

    /**
     * Returns the live list, not a copy, and null if setFileList was never called; callers
     * iterating it should handle null.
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
     * Setters from here on assign without validation, trimming or copying; passing null clears the
     * field.
     */
    public void setBh(String bh) {
        this.bh = bh;
    }

    public void setLpgbh(String lpgbh) {
        this.lpgbh = lpgbh;
    }

    public void setLpgmc(String lpgmc) {
        this.lpgmc = lpgmc;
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

    /**
     * Any Integer is accepted, including values outside the codes listed on the field, so callers
     * must pass one of those codes themselves.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Accepts any Integer; only 0 and 1 carry the meanings listed on the field.
     */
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

    public void setPhoto(String photo) {
        this.photo = photo;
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

    public void setBz(String bz) {
        this.bz = bz;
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

    public void setCzlb(Integer czlb) {
        this.czlb = czlb;
    }

    public void setJzwzdmj(String jzwzdmj) {
        this.jzwzdmj = jzwzdmj;
    }

    public void setJzwzgd(String jzwzgd) {
        this.jzwzgd = jzwzgd;
    }

    public void setSfcyqbscz(Integer sfcyqbscz) {
        this.sfcyqbscz = sfcyqbscz;
    }

    public void setQtsfcyqbscz(String qtsfcyqbscz) {
        this.qtsfcyqbscz = qtsfcyqbscz;
    }

    public void setSfczbldz(Integer sfczbldz) {
        this.sfczbldz = sfczbldz;
    }

    public void setQtsfczbldz(String qtsfczbldz) {
        this.qtsfczbldz = qtsfczbldz;
    }

    public void setSfcydzdld(Integer sfcydzdld) {
        this.sfcydzdld = sfcydzdld;
    }

    public void setQtsfcydzdld(String qtsfcydzdld) {
        this.qtsfcydzdld = qtsfcydzdld;
    }

    public void setJzwkzsflb(Integer jzwkzsflb) {
        this.jzwkzsflb = jzwkzsflb;
    }

    public void setQtjzwkzsflb(String qtjzwkzsflb) {
        this.qtjzwkzsflb = qtjzwkzsflb;
    }

    public void setJzwkzsfyd(Integer jzwkzsfyd) {
        this.jzwkzsfyd = jzwkzsfyd;
    }

    public void setQtjzwkzsfyd(String qtjzwkzsfyd) {
        this.qtjzwkzsfyd = qtjzwkzsfyd;
    }

    public void setJgsjaqdj(Integer jgsjaqdj) {
        this.jgsjaqdj = jgsjaqdj;
    }

    public void setQtjgsjaqdj(String qtjgsjaqdj) {
        this.qtjgsjaqdj = qtjgsjaqdj;
    }

    public void setSjsynx(Integer sjsynx) {
        this.sjsynx = sjsynx;
    }

    public void setQtsjsynx(String qtsjsynx) {
        this.qtsjsynx = qtsjsynx;
    }

    public void setLpgccrj(String lpgccrj) {
        this.lpgccrj = lpgccrj;
    }

    public void setQycgd(String qycgd) {
        this.qycgd = qycgd;
    }

    public void setXfscyj(String xfscyj) {
        this.xfscyj = xfscyj;
    }

    public void setGm(String gm) {
        this.gm = gm;
    }

    public void setLl(String ll) {
        this.ll = ll;
    }

    public void setByqrl(String byqrl) {
        this.byqrl = byqrl;
    }

    public void setYc(String yc) {
        this.yc = yc;
    }

    public void setCkyl(String ckyl) {
        this.ckyl = ckyl;
    }

    public void setGdfh(Integer gdfh) {
        this.gdfh = gdfh;
    }

    public void setByfdj(Integer byfdj) {
        this.byfdj = byfdj;
    }

    public void setSbyxzt(Integer sbyxzt) {
        this.sbyxzt = sbyxzt;
    }

    public void setGqxs(Integer gqxs) {
        this.gqxs = gqxs;
    }

    public void setQtgqxs(String qtgqxs) {
        this.qtgqxs = qtgqxs;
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

    public void setZljzwqk(String zljzwqk) {
        this.zljzwqk = zljzwqk;
    }

    public void setQtzljzwqk(String qtzljzwqk) {
        this.qtzljzwqk = qtzljzwqk;
    }

    public void setSfczdzckq(Integer sfczdzckq) {
        this.sfczdzckq = sfczdzckq;
    }

    public void setQtsfczdzckq(String qtsfczdzckq) {
        this.qtsfczdzckq = qtsfczdzckq;
    }

    public void setCqzbczddzzhyh(String cqzbczddzzhyh) {
        this.cqzbczddzzhyh = cqzbczddzzhyh;
    }

    public void setUsfl(Integer usfl) {
        this.usfl = usfl;
    }

    /**
     * Stores the given list itself; later edits by the caller to that list change this bean's
     * contents as well.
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

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Declared next to its own accessors, after the main setter block. It behaves like every other
     * String field here: optional, unchecked and null until set.
     */
    private String ssjtwz;
    public String getSsjtwz() {
        return ssjtwz;
    }
    public void setSsjtwz(String ssjtwz) {
        this.ssjtwz = ssjtwz;
    }

    /**
     * Seven further optional String fields with plain accessors below; none is checked or linked
     * to the others.
     */
    private String jsdw;
    private String kcdw;
    private String sjdw;
    private String sgdw;
    private String jldw;
    private String sgtscdw;
    private String sgxkzh;

    public String getJsdw() {
        return jsdw;
    }

    public String getKcdw() {
        return kcdw;
    }

    public String getSjdw() {
        return sjdw;
    }

    public String getSgdw() {
        return sgdw;
    }

    public String getJldw() {
        return jldw;
    }

    public String getSgtscdw() {
        return sgtscdw;
    }

    public String getSgxkzh() {
        return sgxkzh;
    }

    public void setJsdw(String jsdw) {
        this.jsdw = jsdw;
    }

    public void setKcdw(String kcdw) {
        this.kcdw = kcdw;
    }

    public void setSjdw(String sjdw) {
        this.sjdw = sjdw;
    }

    public void setSgdw(String sgdw) {
        this.sgdw = sgdw;
    }

    public void setJldw(String jldw) {
        this.jldw = jldw;
    }

    public void setSgtscdw(String sgtscdw) {
        this.sgtscdw = sgtscdw;
    }

    public void setSgxkzh(String sgxkzh) {
        this.sgxkzh = sgxkzh;
    }

    /**
     * 审核状态
     */
    private String reviewStatus;
    /**
     * 审核意见
     */
    private String reviewOption;
    /**
     * Review status is kept as a String, unlike the Integer status field, so the two are separate
     * values and nothing here derives one from the other.
     */
    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    /**
     * Stores the review text as given; null is allowed and no length or content check applies.
     */
    public void setReviewOption(String reviewOption) {
        this.reviewOption = reviewOption;
    }

    public String getReviewOption() {
        return reviewOption;
    }
}
