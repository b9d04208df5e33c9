/*
 * Holds one pump station survey record as a plain serializable data bean, with no logic beyond
 * reading and writing its fields. Each private field is read and written only through its own
 * getter and setter, which pass values through unchanged with no checks, copying or defaulting, so
 * callers fill the bean field by field and read it back the same way. Many coded answers are
 * Integer fields paired with a String field whose name starts with qt, and nothing keeps the two
 * halves of a pair in step. Only status starts with a value, 0; every other field starts as null.
 */
package com.ixderio.agmobile.house.pump.model;

import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;

import java.io.Serializable;
import java.util.List;

/**
 * 泵站信息单记录
 */

public class PumpInfoDetailBean implements Serializable{
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing
     * or retyping any field makes older serialized copies of this bean fail to read back with
     * InvalidClassException. Nothing checks that bh or bzbh is unique or that either is set.
     */
    private String bh;//编号
    private String bzbh;//泵站编号
    private String bzmc;//泵站名称
    private String dcsj;//调查时间
    private String dcrId;//调查人ID
    private String dcr;//调查人
    private String jhrId;//记录人ID
    private String jhr;//记录人
    private String jhsj;//记录时间
    /**
     * Stored as a boxed Long, so it stays null until set and keeps no leading zeros or symbols: a
     * typed value 01234 would be held as 1234. The String phone field further down is separate and
     * is not linked to this one.
     */
    private Long jhrdh;//记录人电话
    private String jhrjg;//记录人机构
    /**
     * Starts at 0, so a new bean reads as not reported before any setter runs; setStatus(null)
     * still clears it, and a caller that unboxes the result of getStatus() to int would then throw
     * NullPointerException.
     */
    private Integer status = 0;//状态 0 未上报，1 已上报
    /**
     * Unlike status, this field has no default and stays null until it is set.
     */
    private Integer isAdd;//0 编辑，1 新增
    private String taskId;//离线图任务数据id
    private String bzPhoto;//泵站图片
    private String province;//省
    private String city;//市
    private String xzqdm;//行政区代码
    private String town;//街道
    private String zfzgbm;//主管部门
    private String ywgldw;//业务管理单位
    private String jcsj;//建成时间
    private String jzwzdmj;//占地面积
    private String jzwzgd;//主机房高度
    /**
     * Here and in the later Integer and qt pairs, the Integer holds the chosen option and the qt
     * String holds free text. Setting one never changes or clears the other, so a record can hold
     * both, or neither.
     */
    private Integer sjsynx;//设计使用年限
    private String qtsjsynx;//其他设计使用年限
    private Integer jgsjaqdj;//结构设计安全等级
    private String qtjgsjaqdj;//其他结构设计安全等级
    private Integer jzwkzsfyd;//建构筑物抗震设防烈度
    private String qtjzwkzsfyd;//其他建构筑物抗震设防烈度
    private Integer jzwkzsflb;//建构筑物抗震设防类别
    private String qtjzwkzsflb;//其他建构筑物抗震设防类别
    private Integer sfcydzdld;//是否存有电子档案 0 无，1 有
    private String qtsfcydzdld;//其他是否存有电子档案
    private Integer sfczbldz;//是否拆除避雷地线 0 无，1 有
    private String qtsfczbldz;//其他是否拆除避雷地线
    private Integer sfcyqbscz;//外部设备(构筑物)是否存有起重设备 0 无，1 有
    private String qtsfcyqbscz;//其他外部设备(构筑物)是否存有起重设备
    private String sjfz;//设计负责人
    private Integer sjfzwfcm;//设计负责人是否有法律签名 0 无，1 有
    private String qtsjfzwfcm;//其他设计负责人是否有法律签名
    private String sjxz;//设计校核人
    private Integer sjxzwfcm;//设计校核人是否有法律签名 0 无，1 有
    private String qtsjxzwfcm;//其他设计校核人是否有法律签名
    /**
     * Kept as a String even though it answers a yes-or-no question, so any text is accepted and no
     * 0 or 1 coding applies, unlike the Integer flags nearby; jscfhbz below works the same way.
     */
    private String wsclcfhbz;//图纸中泵站封面、设计总说明、设备清冊及主要部位的尺寸与实物是否基本相符
    private String fhmj;//符合名称
    /**
     * Measures such as this one and the flow, power, count and water level fields below are kept
     * as Strings, so their units and number format are never checked: "12.5" and "abc" are stored
     * alike.
     */
    private String sjgm;//设计规模(万立方米/日)
    private String zdll;//装机流量(立方米/秒)
    private String plbzdyjyqd;//排涝标准的警示潮位(米)
    private String jscfhbz;//现状水工建筑物图纸中的建筑/结构材料强度与实物是否相符
    private String gm;
    private String bzzjgl;//泵站主机功率 单位(千瓦)
    private String zjts;//装机台数 单位(台)
    private String xscrl;//排涝标准下的下闸前池最高水位(米)
    private String fwmj;//泵站主机规格 型号
    /**
     * Efficiency is held as an Integer, so a fractional value such as 85.5 cannot be stored here;
     * any other form has to go through qtbzxz as text.
     */
    private Integer bzxz;//泵站效率
    private String qtbzxz;//其他泵站效率
    private String gdfh;//装机功率单位（千瓦）
    private String byfdj;//备用发电机功率（千瓦）
    private String bz;//备注
    private Integer jgxs;//外部建构筑物结构型式
    private String qtjgxs;//其他外部建构筑物结构型式（非以上类型）
    private String wgjc;//外部建构筑物混凝土等级
    private String qtwgjc;//其他外部建构筑物混凝土等级
    private Integer sfymxcj;//外部建构筑物是否已埋注沉降标点 0 无，1 有
    private String gjgcf;//金属构件防腐类型
    private String qtgjgcf;//其他金属构件防腐类型
    private String cqzbczddzzhyh;//存在钻爆采砂等对工程造成隐患的情况
    private Integer sfczdzckq; //是否存在对照图纸中标注的现状地质钻孔及勘测成果与实际不符的情况 0 无，1 有
    private String qtsfczdzckq;//其他是否存在对照图纸中标注的现状地质钻孔及勘测成果与实际不符的情况
    /**
     * One field serves every question, so a second setUsfl call replaces the first value rather
     * than adding to it.
     */
    private Integer usfl;//泛用，其他是否选中 0 无，1 有
    /**
     * For the bean to serialize, this list and every FileListBean in it must be Serializable;
     * otherwise writing the object throws NotSerializableException.
     */
    private List<FileListBean> fileList;
    /**
     * Both this field and points are kept as raw text; nothing here parses them or checks their
     * format.
     */
    private String ssjtwz;
    private String points;

    /**
     * Review state is a String and is separate from the Integer status field; changing one leaves
     * the other as it was.
     */
    private String reviewStatus;
    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
    }
    public String getReviewStatus() {
        return reviewStatus;
    }

    private String reviewOption;
    public void setReviewOption(String reviewOption) {
        this.reviewOption = reviewOption;
    }
    public String getReviewOption() {
        return reviewOption;
    }

    /**
     * Not linked to jhrjg: both may hold an organisation, but each is set and read on its own.
     */
    private String orgName;
    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**
     * Separate from the Long jhrdh: this field keeps the number as text, so leading zeros and
     * symbols survive here but not there.
     */
    private String phone;
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Separate from fileList; setting a path here adds nothing to that list, and setting the list
     * leaves this field as it was.
     */
    private String filePath;
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }


    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getBzbh() {
        return bzbh;
    }

    public void setBzbh(String bzbh) {
        this.bzbh = bzbh;
    }

    public String getBzmc() {
        return bzmc;
    }

    public void setBzmc(String bzmc) {
        this.bzmc = bzmc;
    }

    public String getDcsj() {
        return dcsj;
    }

    public void setDcsj(String dcsj) {
        this.dcsj = dcsj;
    }

    public String getDcrId() {
        return dcrId;
    }

    public void setDcrId(String dcrId) {
        this.dcrId = dcrId;
    }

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

    public Long getJhrdh() {
        return jhrdh;
    }

    /**
     * Accepts null, which clears the stored number; a caller that unboxes the result to long must
     * check for null first.
     */
    public void setJhrdh(Long jhrdh) {
        this.jhrdh = jhrdh;
    }

    public String getJhrjg() {
        return jhrjg;
    }

    public void setJhrjg(String jhrjg) {
        this.jhrjg = jhrjg;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Accepts any Integer, including null and values other than 0 or 1, so the 0 default can be
     * overwritten with anything.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getIsAdd() {
        return isAdd;
    }

    /**
     * Accepts any Integer, not just 0 or 1, and null leaves the record in neither state.
     */
    public void setIsAdd(Integer isAdd) {
        this.isAdd = isAdd;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getBzPhoto() {
        return bzPhoto;
    }

    public void setBzPhoto(String bzPhoto) {
        this.bzPhoto = bzPhoto;
    }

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

    public String getJcsj() {
        return jcsj;
    }

    public void setJcsj(String jcsj) {
        this.jcsj = jcsj;
    }

    public String getJzwzdmj() {
        return jzwzdmj;
    }

    public void setJzwzdmj(String jzwzdmj) {
        this.jzwzdmj = jzwzdmj;
    }

    public String getJzwzgd() {
        return jzwzgd;
    }

    public void setJzwzgd(String jzwzgd) {
        this.jzwzgd = jzwzgd;
    }

    public Integer getSjsynx() {
        return sjsynx;
    }

    /**
     * Whatever is passed is stored as it is, including a negative number or zero.
     */
    public void setSjsynx(Integer sjsynx) {
        this.sjsynx = sjsynx;
    }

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

    /**
     * The 0 and 1 coding is not enforced; a value such as 2 is stored and read back without
     * complaint.
     */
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

    public String getSjfz() {
        return sjfz;
    }

    public void setSjfz(String sjfz) {
        this.sjfz = sjfz;
    }

    public Integer getSjfzwfcm() {
        return sjfzwfcm;
    }

    public void setSjfzwfcm(Integer sjfzwfcm) {
        this.sjfzwfcm = sjfzwfcm;
    }

    public String getQtsjfzwfcm() {
        return qtsjfzwfcm;
    }

    public void setQtsjfzwfcm(String qtsjfzwfcm) {
        this.qtsjfzwfcm = qtsjfzwfcm;
    }

    public String getSjxz() {
        return sjxz;
    }

    public void setSjxz(String sjxz) {
        this.sjxz = sjxz;
    }

    public Integer getSjxzwfcm() {
        return sjxzwfcm;
    }

    public void setSjxzwfcm(Integer sjxzwfcm) {
        this.sjxzwfcm = sjxzwfcm;
    }

    public String getQtsjxzwfcm() {
        return qtsjxzwfcm;
    }

    public void setQtsjxzwfcm(String qtsjxzwfcm) {
        this.qtsjxzwfcm = qtsjxzwfcm;
    }

    public String getWsclcfhbz() {
        return wsclcfhbz;
    }

    public void setWsclcfhbz(String wsclcfhbz) {
        this.wsclcfhbz = wsclcfhbz;
    }

    public String getFhmj() {
        return fhmj;
    }

    public void setFhmj(String fhmj) {
        this.fhmj = fhmj;
    }

    public String getSjgm() {
        return sjgm;
    }

    public void setSjgm(String sjgm) {
        this.sjgm = sjgm;
    }

    public String getZdll() {
        return zdll;
    }

    public void setZdll(String zdll) {
        this.zdll = zdll;
    }

    public String getPlbzdyjyqd() {
        return plbzdyjyqd;
    }

    public void setPlbzdyjyqd(String plbzdyjyqd) {
        this.plbzdyjyqd = plbzdyjyqd;
    }

    public String getJscfhbz() {
        return jscfhbz;
    }

    public void setJscfhbz(String jscfhbz) {
        this.jscfhbz = jscfhbz;
    }

    public String getGm() {
        return gm;
    }

    public void setGm(String gm) {
        this.gm = gm;
    }

    public String getBzzjgl() {
        return bzzjgl;
    }

    public void setBzzjgl(String bzzjgl) {
        this.bzzjgl = bzzjgl;
    }

    public String getZjts() {
        return zjts;
    }

    public void setZjts(String zjts) {
        this.zjts = zjts;
    }

    public String getXscrl() {
        return xscrl;
    }

    public void setXscrl(String xscrl) {
        this.xscrl = xscrl;
    }

    public String getFwmj() {
        return fwmj;
    }

    public void setFwmj(String fwmj) {
        this.fwmj = fwmj;
    }

    public Integer getBzxz() {
        return bzxz;
    }

    public void setBzxz(Integer bzxz) {
        this.bzxz = bzxz;
    }

    public String getQtbzxz() {
        return qtbzxz;
    }

    public void setQtbzxz(String qtbzxz) {
        this.qtbzxz = qtbzxz;
    }

    public String getGdfh() {
        return gdfh;
    }

    public void setGdfh(String gdfh) {
        this.gdfh = gdfh;
    }

    public String getByfdj() {
        return byfdj;
    }

    public void setByfdj(String byfdj) {
        this.byfdj = byfdj;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public Integer getJgxs() {
        return jgxs;
    }

    public void setJgxs(Integer jgxs) {
        this.jgxs = jgxs;
    }

    public String getQtjgxs() {
        return qtjgxs;
    }

    public void setQtjgxs(String qtjgxs) {
        this.qtjgxs = qtjgxs;
    }

    public String getWgjc() {
        return wgjc;
    }

    public void setWgjc(String wgjc) {
        this.wgjc = wgjc;
    }

    public String getQtwgjc() {
        return qtwgjc;
    }

    public void setQtwgjc(String qtwgjc) {
        this.qtwgjc = qtwgjc;
    }

    public Integer getSfymxcj() {
        return sfymxcj;
    }

    public void setSfymxcj(Integer sfymxcj) {
        this.sfymxcj = sfymxcj;
    }

    public String getGjgcf() {
        return gjgcf;
    }

    public void setGjgcf(String gjgcf) {
        this.gjgcf = gjgcf;
    }

    public String getQtgjgcf() {
        return qtgjgcf;
    }

    public void setQtgjgcf(String qtgjgcf) {
        this.qtgjgcf = qtgjgcf;
    }

    public String getCqzbczddzzhyh() {
        return cqzbczddzzhyh;
    }

    public void setCqzbczddzzhyh(String cqzbczddzzhyh) {
        this.cqzbczddzzhyh = cqzbczddzzhyh;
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

    public Integer getUsfl() {
        return usfl;
    }

    public void setUsfl(Integer usfl) {
        this.usfl = usfl;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this bean's list; it returns null if setFileList was never called.
     */
    public List<FileListBean> getFileList() {
        return fileList;
    }

    /**
     * Keeps the caller's list reference, so any later change the caller makes to that list also
     * shows up in this bean.
     */
    public void setFileList(List<FileListBean> fileList) {
        this.fileList = fileList;
    }

    public String getSsjtwz() {
        return ssjtwz;
    }

    public void setSsjtwz(String ssjtwz) {
        this.ssjtwz = ssjtwz;
    }

    public String getPoints() {
        return points;
    }

    /**
     * Accepts any string, including null or empty; since nothing parses it here, a malformed value
     * is only found by the code that reads it later.
     */
    public void setPoints(String points) {
        this.points = points;
    }
}
