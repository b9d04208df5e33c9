/*
 * Serializable data holder for one sewage treatment facility record: survey and guardian details,
 * review result, location, building and design attributes, attachments and coordinates. It has no
 * logic; each field is a String, Long, Integer or List, starts null, changes only through its
 * setter, and its getter returns the stored reference. Many Integer fields have a String partner
 * with a qt prefix, such as sjsynx and qtsjsynx or cs and qtcs. No serialVersionUID is declared,
 * so Java derives one from the class shape and adding or removing a field makes bytes written
 * under the old shape fail to deserialize.
 */
package com.ixderio.agmobile.house.sewagestation.model;

import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;

import java.io.Serializable;
import java.util.List;

/**
 * 污水处理设施详情
 */
public class SewageStationDetailInfoBean implements Serializable {

    /**
     * 编号
     */
    private String bh;

    /**
     * 污水处理厂编号
     */
    private String wsclcbh;

    /**
     * 污水处理厂名称
     */
    private String wsclcmc;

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
     * 监护人id
     */
    private String jhrId;

    /**
     * 监护人
     */
    private String jhr;

    /**
     * 监护时间
     */
    private String jhsj;

    /**
     * 监护人电话
     */
    private Long jhrdh;

    /**
     * 监护人住址
     */
    private String jhrjg;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 是否添加
     */
    private Integer isAdd;

    /**
     * 流程Id
     */
    private String taskId;

    /**
     * 审查原因
     */
    private Integer scyy;

    /**
     * 审查内容
     */
    private String scyynr;

    /**
     * 省份
     */
    private String province;

    /**
     * 城市
     */
    private String city;

    /**
     * 行政区代码
     */
    private String xzqdm;

    /**
     * 镇街
     */
    private String town;

    /**
     * 主管机构
     */
    private String zfzgbm;

    /**
     * 业务管理单位
     */
    private String ywgldw;

    /**
     * 建成时间
     */
    private String jcsj;

    /**
     * 建筑物占地面积
     */
    private String jzwzdmj;

    /**
     * 建筑物占地层数
     */
    private String jzwzgd;

    /**
     * 设计使用年限
     */
    private Integer sjsynx;

    /**
     * 其他设计使用年限
     */
    private String qtsjsynx;

    /**
     * 结构设计安全等级
     */
    private Integer jgsjaqdj;

    /**
     * 其它结构设计安全等级
     */
    private String qtjgsjaqdj;

    /**
     * 建筑物块状石防雨等级
     */
    private Integer jzwkzsfyd;

    /**
     * 其它建筑物块状石防雨等级
     */
    private String qtjzwkzsfyd;

    /**
     * 建筑物块状石分类别
     */
    private Integer jzwkzsflb;

    /**
     * 其它建筑物块状石分类别
     */
    private String qtjzwkzsflb;

    /**
     * 是否有电子档案材料
     */
    private Integer sfcydzdld;

    /**
     * 其它是否有电子档案材料
     */
    private String qtsfcydzdld;

    /**
     * 是否纸质档案材料
     */
    private Integer sfczbldz;

    /**
     * 其它是否纸质档案材料
     */
    private String qtsfczbldz;

    /**
     * 是否有日常养护方案等管理材料
     */
    private Integer sfcyqbscz;

    /**
     * 其它是否有日常养护方案等管理材料
     */
    private String qtsfcyqbscz;

    /**
     * 井深（m）
     */
    private String sjfz;

    /**
     * 井深是否符合设计要求
     */
    private Integer sjfzwfcm;

    /**
     * 其它井深是否符合设计要求
     */
    private String qtsjfzwfcm;

    /**
     * 井深（m）
     */
    private String sjxz;

    /**
     * 井形是否符合设计要求
     */
    private Integer sjxzwfcm;

    /**
     * 其它井形是否符合设计要求
     */
    private String qtsjxzwfcm;

    /**
     * 井盖材质
     */
    private Integer cs;

    /**
     * 其它井盖材质
     */
    private String qtcs;

    /**
     * 井盖防盗
     */
    private Integer cd;

    /**
     * 其它井盖防盗
     */
    private String qtcd;

    /**
     * 是否属于混合处理工艺
     */
    private Integer shclgy;

    /**
     * 其它是否属于混合处理工艺
     */
    private String qtshclgy;

    /**
     * 是否属于单独生活处理工艺
     */
    private Integer sdclgy;

    /**
     * 其它是否属于单独生活处理工艺
     */
    private String qtsdclgy;

    /**
     * 稀大小
     */
    private Integer xdgy;

    /**
     * 预警预警提示
     */
    private Integer yjyjtj;

    /**
     * 其它预警预警提示
     */
    private String qtyjyjtj;

    /**
     * 污泥处置
     */
    private Integer wncz;

    /**
     * 其它污泥处置
     */
    private String qtwncz;

    /**
     * 供电线路
     */
    private String gdfh;

    /**
     * 备用发电机
     */
    private String byfdj;

    /**
     * 图片
     */
    private String photo;

    /**
     * 监控系统
     */
    private Integer jgxs;

    /**
     * 其它监控系统
     */
    private String qtjgxs;

    /**
     * 网关监测
     */
    private String wgjc;

    /**
     * 其它网关监测
     */
    private String qtwgjc;

    /**
     * 是否有满溢捕捉
     */
    private Integer sfymxcj;

    /**
     * 雨水格栅防护
     */
    private String gjgcf;

    /**
     * 其它雨水格栅防护
     */
    private String qtgjgcf;

    /**
     * 存取准备措施和拥有
     */
    private String cqzbczddzzhyh;

    /**
     * 是否有低至屋顶可泵至调蓄池
     */
    private Integer sfczdzckq;

    /**
     * 其它是否有低至屋顶可泵至调蓄池
     */
    private String qtsfczdzckq;

    /**
     * 问题处理措施和风险部门
     */
    private String wsclcfhbz;

    /**
     * 附图
     */
    private String fhmj;

    /**
     * 设计管径
     */
    private String sjgm;

    /**
     * 装机容量
     */
    private String wncl;

    /**
     * 其他装机容量
     */
    private String qtwncl;

    /**
     * 备注
     */
    private String bz;

    /**
     * 联系电话
     */
    private String phone;

    /**
     * 装机容量（KW）
     */
    private String wnclgm;

    /**
     * Declared above its field; Java lets methods use fields declared later in the class, so this
     * order changes nothing. The value stays text, so a figure such as "30" must be parsed by the
     * caller.
     */
    public String getZxjcjszb() {
        return zxjcjszb;
    }

    /**
     * Stored exactly as passed, with no numeric check or trimming, so " 30 " or null are kept
     * unchanged.
     */
    public void setZxjcjszb(String zxjcjszb) {
        this.zxjcjszb = zxjcjszb;
    }

    /**
     * 设计处理污水浓度(mg/L)
     */
    private String zxjcjszb;

    /**
     * 设计进水污水浓度(mg/L)
     */
    private String zxjccszb;

    /**
     * 污水排放标准
     */
    private String wspfbz;

    /**
     * 企事业其它计处理量（m3/d）
     */
    private String qsrqtcszbzxjccszb;

    /**
     * 企事业其它设计处理污水浓度(mg/L)
     */
    private String qsrqtjszbzxjcjszb;

    /**
     * 企事业其它设计进水污水浓度(mg/L)
     */
    private String qsrqtwspfbzwspfbz;

    /**
     * 实际使用年限
     */
    private Integer usfl;


    /**
     * 附件(含照片)
     */
    private List<FileListBean> fileList;

    /**
     * 经纬度坐标
     */
    private String points;

    /**
     * Has no description; written only by setOrgName and read by getOrgName further down, and null
     * until set.
     */
    private String orgName;
    /**
     * Same pattern as orgName: a String moved in and out through setObjectId and getObjectId, with
     * no format checked.
     */
    private String objectId;

    /**
     * Unlike most qt partners in this class, both qtwncl and wncl are Strings, so neither side
     * needs unboxing.
     */
    public void setQtwncl(String qtwncl) {
        this.qtwncl = qtwncl;
    }

    public String getQtwncl() {
        return qtwncl;
    }

    /**
     * Kept as a String, unlike the Integer status, so results are compared as text with equals and
     * may be null.
     */
    private String reviewStatus;//审核结果

    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    /**
     * Its accessors sit next to the declaration, apart from the main setter and getter blocks; any
     * String or null is accepted.
     */
    private String reviewOption;//审核意见

    public void setReviewOption(String reviewOption) {
        this.reviewOption = reviewOption;
    }

    public String getReviewOption() {
        return reviewOption;
    }

    /**
     * phone is a String and keeps its text exactly, while the guardian number jhrdh further down
     * is a Long holding only a numeric value.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * No link between this field and zxjccszb is kept in code; each is set and read on its own.
     */
    public String getQsrqtcszbzxjccszb() {
        return qsrqtcszbzxjccszb;
    }

    public void setQsrqtcszbzxjccszb(String qsrqtcszbzxjccszb) {
        this.qsrqtcszbzxjccszb = qsrqtcszbzxjccszb;
    }

    public String getWncl() {
        return wncl;
    }

    public void setWncl(String wncl) {
        this.wncl = wncl;
    }

    /**
     * fwmj is declared after this accessor pair, which Java permits; the area value is plain text
     * with no unit attached in code.
     */
    public String getFwmj() {
        return fwmj;
    }

    public void setFwmj(String fwmj) {
        this.fwmj = fwmj;
    }

    /**
     * 服务覆盖面积
     */
    private String fwmj;

    /**
     * wspfbz stays free text; nothing here restricts it to a fixed set of values.
     */
    public String getWspfbz() {
        return wspfbz;
    }

    public void setWspfbz(String wspfbz) {
        this.wspfbz = wspfbz;
    }


    /**
     * Returns text only; the unit named in the field note is not enforced.
     */
    public String getZxjccszb() {
        return zxjccszb;
    }

    public void setZxjccszb(String zxjccszb) {
        this.zxjccszb = zxjccszb;
    }

    public String getQsrqtwspfbzwspfbz() {
        return qsrqtwspfbzwspfbz;
    }

    public void setQsrqtwspfbzwspfbz(String qsrqtwspfbzwspfbz) {
        this.qsrqtwspfbzwspfbz = qsrqtwspfbzwspfbz;
    }

    public String getQsrqtjszbzxjcjszb() {
        return qsrqtjszbzxjcjszb;
    }

    public void setQsrqtjszbzxjcjszb(String qsrqtjszbzxjcjszb) {
        this.qsrqtjszbzxjcjszb = qsrqtjszbzxjcjszb;
    }

    /**
     * Pairs by name with wncl, but the two are separate Strings and setting one never touches the
     * other.
     */
    public String getWnclgm() {
        return wnclgm;
    }

    public void setWnclgm(String wnclgm) {
        this.wnclgm = wnclgm;
    }

    /**
     * Accepts any String, including null, and overwrites the previous value.
     */
    public void setSsjtwz(String ssjtwz) {
        this.ssjtwz = ssjtwz;
    }

    public String getSsjtwz() {
        return ssjtwz;
    }

    /**
     * 所在街道位置
     */
    private String ssjtwz;

    /**
     * address is separate from province, city, town and xzqdm; none is derived from another here,
     * so the caller sets each.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    /**
     * 地址
     */
    private String address;

    /**
     * Start of the main setter block; every setter in it assigns its argument directly, so passing
     * null clears the field.
     */
    public void setBh(String bh) {
        this.bh = bh;
    }

    public void setWsclcbh(String wsclcbh) {
        this.wsclcbh = wsclcbh;
    }

    public void setWsclcmc(String wsclcmc) {
        this.wsclcmc = wsclcmc;
    }

    /**
     * Survey time is held as a String; no date format is parsed or checked, so any text is
     * accepted.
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
     * jhrdh is a Long, so a call such as setJhrdh(42L) autoboxes, and null is accepted too.
     */
    public void setJhrdh(Long jhrdh) {
        this.jhrdh = jhrdh;
    }

    public void setJhrjg(String jhrjg) {
        this.jhrjg = jhrjg;
    }

    /**
     * Integer, so null stays distinct from 0; no range is checked.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * An Integer rather than a Boolean, so any int or null can be stored; the meaning of
     * particular values is not fixed here.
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

    /**
     * Area and storey values are Strings, so "12.5" and "" are both stored unchanged.
     */
    public void setJzwzdmj(String jzwzdmj) {
        this.jzwzdmj = jzwzdmj;
    }

    public void setJzwzgd(String jzwzgd) {
        this.jzwzgd = jzwzgd;
    }

    /**
     * sjsynx holds the chosen option as a number while qtsjsynx holds text; the setters are
     * independent, so setting one leaves the other untouched.
     */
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

    /**
     * sjfz is a String while sjfzwfcm is an Integer; the setter does not parse or validate the
     * depth text.
     */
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

    /**
     * cs and qtcs follow the same Integer plus qt String pattern as the other paired fields.
     */
    public void setCs(Integer cs) {
        this.cs = cs;
    }

    public void setQtcs(String qtcs) {
        this.qtcs = qtcs;
    }

    public void setCd(Integer cd) {
        this.cd = cd;
    }

    public void setQtcd(String qtcd) {
        this.qtcd = qtcd;
    }

    public void setShclgy(Integer shclgy) {
        this.shclgy = shclgy;
    }

    public void setQtshclgy(String qtshclgy) {
        this.qtshclgy = qtshclgy;
    }

    public void setSdclgy(Integer sdclgy) {
        this.sdclgy = sdclgy;
    }

    public void setQtsdclgy(String qtsdclgy) {
        this.qtsdclgy = qtsdclgy;
    }

    public void setXdgy(Integer xdgy) {
        this.xdgy = xdgy;
    }

    public void setYjyjtj(Integer yjyjtj) {
        this.yjyjtj = yjyjtj;
    }

    public void setQtyjyjtj(String qtyjyjtj) {
        this.qtyjyjtj = qtyjyjtj;
    }

    public void setWncz(Integer wncz) {
        this.wncz = wncz;
    }

    public void setQtwncz(String qtwncz) {
        this.qtwncz = qtwncz;
    }

    public void setGdfh(String gdfh) {
        this.gdfh = gdfh;
    }

    public void setByfdj(String byfdj) {
        this.byfdj = byfdj;
    }

    /**
     * photo is a single String, separate from fileList; nothing here keeps the two in step.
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

    public void setWsclcfhbz(String wsclcfhbz) {
        this.wsclcfhbz = wsclcfhbz;
    }

    public void setFhmj(String fhmj) {
        this.fhmj = fhmj;
    }

    public void setSjgm(String sjgm) {
        this.sjgm = sjgm;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public void setUsfl(Integer usfl) {
        this.usfl = usfl;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through
     * getFileList. Serializing this bean succeeds only if the list and each FileListBean in it are
     * serializable.
     */
    public void setFileList(List<FileListBean> fileList) {
        this.fileList = fileList;
    }

    /**
     * Coordinates are kept as one String; no format or separator is checked.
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

    /**
     * Start of the main getter block; each getter returns the field as stored, null if its setter
     * was never called.
     */
    public String getBh() {
        return bh;
    }

    public String getWsclcbh() {
        return wsclcbh;
    }

    public String getWsclcmc() {
        return wsclcmc;
    }

    /**
     * Returns the time text as stored; sorting records by it needs parsing by the caller, since
     * string order depends on the format used.
     */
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
     * Returns a boxed Long; unboxing it when unset throws NullPointerException, for example long n
     * = getJhrdh() on a fresh bean.
     */
    public Long getJhrdh() {
        return jhrdh;
    }

    public String getJhrjg() {
        return jhrjg;
    }

    /**
     * Compare with equals or intValue rather than ==: Integer.valueOf caches -128 to 127, so two
     * boxed 1 values are ==, but two boxed 1000 values from separate boxing by default are not.
     */
    public Integer getStatus() {
        return status;
    }

    public Integer getIsAdd() {
        return isAdd;
    }

    /**
     * taskId is an opaque String here; nothing in this class reads or builds it.
     */
    public String getTaskId() {
        return taskId;
    }

    /**
     * scyy is an Integer code and scyynr its text; each getter returns its own field
     * independently.
     */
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

    /**
     * Returns only the numeric option; the text partner comes from getQtsjsynx and is not merged
     * here.
     */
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

    public Integer getCs() {
        return cs;
    }

    /**
     * Returns the free-text partner of cs; it may be set while cs is null, as nothing ties them.
     */
    public String getQtcs() {
        return qtcs;
    }

    public Integer getCd() {
        return cd;
    }

    public String getQtcd() {
        return qtcd;
    }

    public Integer getShclgy() {
        return shclgy;
    }

    public String getQtshclgy() {
        return qtshclgy;
    }

    public Integer getSdclgy() {
        return sdclgy;
    }

    public String getQtsdclgy() {
        return qtsdclgy;
    }

    /**
     * xdgy is an Integer without a qt partner, unlike its neighbours shclgy, sdclgy and yjyjtj.
     */
    public Integer getXdgy() {
        return xdgy;
    }

    public Integer getYjyjtj() {
        return yjyjtj;
    }

    public String getQtyjyjtj() {
        return qtyjyjtj;
    }

    public Integer getWncz() {
        return wncz;
    }

    public String getQtwncz() {
        return qtwncz;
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

    /**
     * sfymxcj has no qt partner either; null means its setter was never called.
     */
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

    public String getWsclcfhbz() {
        return wsclcfhbz;
    }

    public String getFhmj() {
        return fhmj;
    }

    public String getSjgm() {
        return sjgm;
    }

    public String getBz() {
        return bz;
    }

    /**
     * usfl is an Integer like sjsynx; no arithmetic between the two happens here.
     */
    public Integer getUsfl() {
        return usfl;
    }

    /**
     * Returns the stored list itself, possibly null, so callers should null-check before iterating
     * and note that edits affect this bean.
     */
    public List<FileListBean> getFileList() {
        return fileList;
    }

    /**
     * Returns the raw coordinate String; splitting or parsing it is left to callers.
     */
    public String getPoints() {
        return points;
    }

    public String getOrgName() {
        return orgName;
    }

    /**
     * Last accessor; objectId is returned as stored with no format applied.
     */
    public String getObjectId() {
        return objectId;
    }
}
