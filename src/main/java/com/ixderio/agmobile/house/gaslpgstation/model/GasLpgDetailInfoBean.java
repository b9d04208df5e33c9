/*
 * Carries one survey record of a gas pipe well or station as a serializable data holder: the
 * report's review result, survey and order-taking details, administrative area, building and
 * equipment inspection answers, construction parties, attached files and location. Each accessor
 * stores or returns its field unchanged, with no validation, defaults, copying or derived values,
 * so all rules on content rest with the callers that fill and read it. Coded answers sit in boxed
 * Integer fields, most of them paired with a String field holding free-text detail, and fileList
 * holds FileListBean entries. GasLpgInfoBean pairs two instances of this class.
 */
package com.ixderio.agmobile.house.gaslpgstation.model;

import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;

import java.io.Serializable;
import java.util.List;

/**
 * All fields are instance fields that are neither static nor transient, so default Java
 * serialization writes the whole record, fileList included. Writing will throw
 * NotSerializableException if that list holds an object that is not serializable. With no explicit
 * serialVersionUID, the runtime derives one from the class structure, so adding, removing or
 * retyping a field makes forms serialized earlier fail to read back.
 */
public class GasLpgDetailInfoBean implements Serializable {

    /**
     * 上报结果
     */
    private String reviewStatus;

    /**
     * 上报审核说明
     */
    private String reviewOption;

    /**
     * 拍摄照片
     */
    private String filePath;

    /**
     * 调查编号
     */
    private String bh;

    /**
     * 管井编号
     */
    private String fillingbh;

    /**
     * 管井名称
     */
    private String fillingmc;

    /**
     * 调查时间
     */
    private String dcsj;

    /**
     * 调查人id
     */
    private String dcrId;

    /**
     * 调查人
     */
    private String dcr;

    /**
     * 接单人id
     */
    private String jhrId;

    /**
     * 接单人
     */

    private String jhr;

    /**
     * 接单时间
     */

    private String jhsj;

    /**
     * 接单人电话
     */

    private Long jhrdh;
    /**
     * 接单人机构
     */
    private String jhrjg;
    /**
     * 0-上报，1-拒绝
     */

    private Integer status;
    /**
     * 是否补录
     */

    private Integer isAdd;
    /**
     * 上报没完成的taskid
     */

    private String taskId;
    /**
     * 拒绝理由 0-操作单位不存在，1-不在管辖范围，2-查找不到燃气管井，3-其它
     */
    private Integer scyy;
    /**
     * 拒绝理由内容
     */
    private String scyynr;
    /**
     * 照片
     */
    private String photo;
    /**
     * 省
     */
    private String province;
    /**
     * 市
     */
    private String city;
    /**
     * 县/区
     */
    private String xzqdm;
    /**
     * 乡镇代码
     */
    private String town;
    /**
     * 备注
     */
    private String bz;
    /**
     * 执法证/工作证编码
     */
    private String zfzgbm;
    /**
     * 燃气主管部门
     */
    private String ywgldw;
    /**
     * 检查时间
     */
    private String jcsj;
    /**
     * 建筑物占地面积
     */
    private String jzwzdmj;
    /**
     * 建筑物层高（高度）
     */
    private String jzwzgd;
    /**
     * 是否存在强般瞬时排放爆炸事故
     */
    private Integer sfcyqbscz;
    /**
     * 是否存在强般瞬时排放爆炸事故其它内容
     */
    private String qtsfcyqbscz;
    /**
     * 是否存在杂泄漏点或泄漏燃气报警器
     */
    private Integer sfczbldz;
    /**
     * 是否存在杂泄漏点或泄漏燃气报警器其它内容
     */
    private String qtsfczbldz;
    /**
     * 是否存在电气线路、设备老化
     */
    private Integer sfcydzdld;
    /**
     * 是否存在电气线路、设备老化其它内容
     */
    private String qtsfcydzdld;
    /**
     * 建筑物抗震设防类别
     */
    private Integer jzwkzsflb;
    /**
     * 建筑物抗震设防类别其它内容
     */
    private String qtjzwkzsflb;
    /**
     * 建筑物抗震烈度
     */
    private Integer jzwkzsfyd;
    /**
     * 建筑物抗震烈度其它内容
     */
    private String qtjzwkzsfyd;
    /**
     * 建（构）筑物耐火等级
     */
    private Integer jgsjaqdj;
    /**
     * 建（构）筑物火等级其它内容
     */
    private String qtjgsjaqdj;
    /**
     * 设计使用年限
     */
    private Integer sjsynx;
    /**
     * 设计使用年限其它内容
     */
    private String qtsjsynx;
    /**
     * 企业承诺点
     */
    private String qycgd;
    /**
     * 消防审查意见
     */
    private String xfscyj;
    /**
     * 孔径
     */
    private String gm;
    /**
     * 流量
     */
    private String ll;
    /**
     * 实际瞬时最大流量
     */
    private String byqrl;
    /**
     * 压力
     */
    private String yc;
    /**
     * 出口压力
     */
    private String ckyl;
    /**
     * 位于调压箱的个数
     */
    private Integer gdfh;
    /**
     * 调压器个数
     */
    private Integer byfdj;
    /**
     * 设备运行状态
     */
    private Integer sbyxzt;
    /**
     * 管道腐蚀测试桩上个检测记录的构筑型式
     */
    private Integer gqxs;
    /**
     * 构筑型式其它明细
     */
    private String qtgqxs;
    /**
     * 管道腐蚀测试桩上个检测记录外观检查
     */
    private String wgjc;
    /**
     * 外观检查其它明细
     */
    private String qtwgjc;
    /**
     * 是否有明显沉降
     */
    private Integer sfymxcj;
    /**
     * 周边建筑物情况
     */
    private String zljzwqk;
    /**
     * 周边建筑物情况其它明细
     */
    private String qtzljzwqk;
    /**
     * 是否存在杂物、阴影、覆压
     */
    private Integer sfczdzckq;
    /**
     * 是否存在杂物、阴影、覆压其它明细
     */
    private String qtsfczdzckq;
    /**
     * 存在的具体为置及数量
     */
    private String cqzbczddzzhyh;
    /**
     * 用设施分类
     */
    private Integer usfl;
    /**
     * 图片相关json
     */
    private List<FileListBean> fileList;
    /**
     * 本地定位点
     */
    private String points;
    /**
     * 部门
     */
    private String orgName;

    /**
     * 对象
     */
    private String objectId;
    /**
     * 地址
     */
    private String address;

    /**
     *所属街镇
     */
    private String ssjtwz;
    /**
     *建设单位
     */
    private String jsdw;
    /**
     *勘察单位
     */
    private String kcdw;
    /**
     *设计单位
     */
    private String sjdw;
    /**
     *施工单位
     */
    private String sgdw;
    /**
     *监理单位
     */
    private String jldw;
    /**
     *施工图审查单位
     */
    private String sgtscdw;
    /**
     *施工许可证号
     */
    private String sgxkzh;

    private String bxdcyy;

    /**
     * Kept as text, unlike the Long jhrdh, so leading zeros, a plus sign or separators survive as
     * entered.
     */
    private String phone;

    private String userDescribe;

    private String xcdcqk;

    /**
     * reviewStatus and reviewOption are independent, so setting one never clears the other. A bean
     * reused for a new review keeps the old explanation unless both are set.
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
     * filePath, photo and fileList are three separate fields, and setting one leaves the other two
     * as they were.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Stored exactly as given, with no trimming or format check. Null is accepted and stays null
     * until set again.
     */
    public void setBh(String bh) {
        this.bh = bh;
    }

    public void setFillingbh(String fillingbh) {
        this.fillingbh = fillingbh;
    }

    public void setFillingmc(String fillingmc) {
        this.fillingmc = fillingmc;
    }

    public void setDcsj(String dcsj) {
        this.dcsj = dcsj;
    }

    /**
     * dcrId and dcr are set separately, and nothing keeps the id and the name pointing at the same
     * person, just as with jhrId and jhr.
     */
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

    /**
     * Times such as jhsj, dcsj and jcsj are plain strings, so no parsing or format check happens
     * here and their form is whatever the caller passes.
     */
    public void setJhsj(String jhsj) {
        this.jhsj = jhsj;
    }

    /**
     * Held as a Long, so a number entered as 0571 becomes 571 and drops its leading zero, and a
     * plus sign or dashes cannot be stored at all. Null means no number was set.
     */
    public void setJhrdh(Long jhrdh) {
        this.jhrdh = jhrdh;
    }

    public void setJhrjg(String jhrjg) {
        this.jhrjg = jhrjg;
    }

    /**
     * Any Integer is kept as given, including null and values other than the documented 0 and 1.
     * Readers must handle those cases themselves.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * A boxed Integer rather than a boolean, so null stays distinct from 0 and any other value
     * passes through.
     */
    public void setIsAdd(Integer isAdd) {
        this.isAdd = isAdd;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * There is no range check against the documented codes 0 to 3, and nothing here requires
     * scyynr to be filled when code 3 is chosen.
     */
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

    /**
     * province, city, xzqdm and town are independent strings, and no check ties a district to its
     * city or a town to its district.
     */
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

    public void setJzwzdmj(String jzwzdmj) {
        this.jzwzdmj = jzwzdmj;
    }

    public void setJzwzgd(String jzwzgd) {
        this.jzwzgd = jzwzgd;
    }

    /**
     * This starts the pattern of an Integer answer code followed by a qt-prefixed String with
     * free-text detail. Each of the two setters writes only its own field, so a stale detail text
     * can remain after the code changes.
     */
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

    /**
     * The code and its qt detail field are set separately, as with the other coded answers. Any
     * Integer, including null, is stored as given.
     */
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

    /**
     * Years are held as an Integer code here, while the related qtsjsynx detail is free text.
     */
    public void setSjsynx(Integer sjsynx) {
        this.sjsynx = sjsynx;
    }

    public void setQtsjsynx(String qtsjsynx) {
        this.qtsjsynx = qtsjsynx;
    }

    public void setQycgd(String qycgd) {
        this.qycgd = qycgd;
    }

    public void setXfscyj(String xfscyj) {
        this.xfscyj = xfscyj;
    }

    /**
     * gm, ll, byqrl, yc and ckyl are strings, so neither units nor the numeric form are checked.
     * "12.5" and "12.5 MPa" are both stored unchanged.
     */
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

    /**
     * Counts such as gdfh and byfdj are boxed Integers with no lower bound, so negative values and
     * null are accepted.
     */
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

    /**
     * Unlike the Integer gqxs, the inspection answer wgjc is free text, and its detail goes in
     * qtwgjc.
     */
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

    /**
     * Stored as a single free-text string. Positions and quantities are not split into separate
     * values.
     */
    public void setCqzbczddzzhyh(String cqzbczddzzhyh) {
        this.cqzbczddzzhyh = cqzbczddzzhyh;
    }

    public void setUsfl(Integer usfl) {
        this.usfl = usfl;
    }

    /**
     * Keeps the caller's list reference itself, not a copy. Later changes through that list, or
     * through the one getFileList returns, alter this bean. Null is accepted and stays distinct
     * from an empty list.
     */
    public void setFileList(List<FileListBean> fileList) {
        this.fileList = fileList;
    }

    /**
     * The location string is stored without any parsing, so its format is whatever the caller
     * passes.
     */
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

    public String getFillingbh() {
        return fillingbh;
    }

    public String getFillingmc() {
        return fillingmc;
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

    /**
     * Returns null when no number was set, so unboxing the result straight into a long throws
     * NullPointerException.
     */
    public Long getJhrdh() {
        return jhrdh;
    }

    public String getJhrjg() {
        return jhrjg;
    }

    /**
     * May return null or a value outside 0 and 1, because setStatus stores whatever it receives.
     * Unboxing into an int throws on null.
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

    /**
     * The returned code is not checked against the documented 0 to 3 range.
     */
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
     * Returns the same list instance held by the field, or null if none was set. Changes made
     * through the result change this bean.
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

    /**
     * The accessors for ssjtwz and for the construction-party fields below it follow the same
     * plain store-and-return pattern as the earlier ones.
     */
    public String getSsjtwz() {
        return ssjtwz;
    }

    public void setSsjtwz(String ssjtwz) {
        this.ssjtwz = ssjtwz;
    }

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

    /**
     * jsdw, kcdw, sjdw, sgdw, jldw, sgtscdw and sgxkzh are independent strings. Setting one party
     * leaves the others untouched, and null is accepted for each.
     */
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

    /**
     * The permit number is stored as text with no format check.
     */
    public void setSgxkzh(String sgxkzh) {
        this.sgxkzh = sgxkzh;
    }
}
