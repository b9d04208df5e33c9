/*
 * Holds one sewage pool inspection record for listing and detail display: identifiers, inspector
 * and river worker data, place and authority codes, the questionnaire answers, a photo name, a
 * FileListBean list, coordinates, task name and address. Many answers come as a pair of fields: a
 * coded answer and a qt-prefixed String that carries the text typed for the other choice. Each
 * method only reads or writes one field, with no validation, defaults or cross-field logic. A
 * caller that sets a code must therefore set or clear its companion text itself.
 */
package com.ixderio.agmobile.house.myupload.modle;

import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;

import java.io.Serializable;
import java.util.List;

/**
 * 用于展示污水处理池施工排查上报列表需要的字段
 *
 */

public class SewageListBean implements Serializable {
    /**
     * id
     */
    private String bh;

    /**
     * 位置名称
     */
    private String wsclcmc;

    /**
     * 外设处理池编号
     */
    private String wsclcbh;

    /**
     * 调查时间
     */
    private String dcsj;

    /**
     * 调查人ID
     */
    private String dcrId;

    /**
     * 调查人名字
     */
    private String dcr;


    /**
     * 巡河工ID
     */
    private String jhrId;

    /**
     * 巡河工姓名
     */
    private String jhr;

    /**
     * 巡河时间
     */
    private String jhsj;


    /**
     * 巡河工电话
     */
    private Long jhrdh;

    /**
     * 巡河工机构
     */
    private String jhrjg;

    /**
     * Boxed like most numeric fields here, so it reads null until setStatus is called, and
     * unboxing that null into an int throws NullPointerException. As in the other list beans, no
     * serialVersionUID is declared, so changing the fields here changes the derived stream
     * version.
     */
    private Integer status;

    /**
     * Nullable Integer, matching RoadListBean.isAdd but not ListShowBean, which keeps its add flag
     * as a primitive boolean; copying between them needs a conversion and a rule for null.
     */
    private Integer isAdd;

    /**
     * 任务ID, 此字段
     * 当dct_sljs_wscl_detail表为空值时，则此字段用于上传，
     * 当dct_sljs_wscl_detail表不为空值时，则此字段作废。
     */
    private String taskId;

    /**
     * 是否停留原因 1-是
     */
    private Integer scyy;

    /**
     * 是否停留内容
     */
    private String scyynr;

    /**
     * 省
     */
    private String province;

    /**
     * 市
     */
    private String city;

    /**
     * 区县行政区域代码
     */
    private String xzqdm;

    /**
     * 所属镇（街道）
     */
    private String town;

    /**
     * 对应的执法主管部门代码
     */
    private String zfzgbm;

    /**
     * 当地实际维护养护管理单位
     */
    private String ywgldw;

    /**
     * 终止检查时间
     */
    private String jcsj;

    /**
     * 井盖周四距离地面修正前的角，单位度
     */
    private String jzwzdmj;

    /**
     * 井盖周四距离地面修正前的高度，单位毫米
     */
    private String jzwzgd;

    /**
     * 井内是否有新泥 1-是，0-否，2-其他
     */
    private Integer sjsynx;

    /**
     * 井内是否有新泥选择了其他（2）所填写的内容
     */
    private String qtsjsynx;

    /**
     * 井盖是否安全到井 1-是，0-否，2-其他
     */
    private Integer jgsjaqdj;

    /**
     * 井盖是否安全到井选择了其他（2）所填写的内容
     */
    private String qtjgsjaqdj;

    /**
     * 井周是否有杂物 1-是，0-否，2-其他
     */
    private Integer jzwkzsfyd;

    /**
     * 井周是否有杂物选择了其他（2）所填写的内容
     */
    private String qtjzwkzsfyd;

    /**
     * 井周杂物类别 1-明显影响，2-堆积严重，3-轻微堆积，4-没有影响
     */
    private Integer jzwkzsflb;

    /**
     * 井周杂物类别选择了其他（5）所填写的内容
     */
    private String qtjzwkzsflb;

    /**
     * POINT: 是否存在堵塞点 1-是，0-否，2-其他
     */
    private Integer sfcydzdld;

    /**
     * POINT: 是否存在堵塞点选择了其他（2）所填写的内容
     */
    private String qtsfcydzdld;

    /**
     * POINT: 是否存在逼流点 1-是，0-否，2-其他
     */
    private Integer sfczbldz;

    /**
     * POINT: 是否存在逼流点选择了其他（2）所填写的内容
     */
    private String qtsfczbldz;

    /**
     * POINT: 是否存在倒灌或淹没 1-是，0-否，2-其他
     */
    private Integer sfcyqbscz;

    /**
     * POINT: 是否存在倒灌或淹没选择了其他（2）所填写的内容
     */
    private String qtsfcyqbscz;

    /**
     * 上游附折 1-明显堵塞，2-轻微堵塞，3-无堵塞，4-其他
     */
    private String sjfz;

    /**
     * POINT: 上游附折 1-明显堵塞，2-轻微堵塞，3-无堵塞，4-其他 选择了其他（4）所填写的内容
     */
    private Integer sjfzwfcm;

    /**
     * 上游附折 1-明显堵塞，2-轻微堵塞，3-无堵塞，4-其他
     */
    private String qtsjfzwfcm;

    /**
     * POINT: 上游淤积 1-明显堵塞，2-轻微堵塞，3-无堵塞，4-其他
     */
    private String sjxz;

    /**
     * POINT: 上游淤积1-明显堵塞，2-轻微堵塞，3-无堵塞，4-其他 选择了其他（4）所填写的内容
     */
    private Integer sjxzwfcm;

    /**
     * POINT: 上游淤积1-明显堵塞，2-轻微堵塞，3-无堵塞，4-其他 选择了其他（4）所填写的内容
     */
    private String qtsjxzwfcm;

    /**
     * POINT: 管内沉积物为管径的1/3？ 1-是，0-否，2-其他
     */
    private Integer cs;

    /**
     * POINT: 管内沉积物为管径的1/3？选择了其他所填写的内容
     */
    private String qtcs;

    /**
     * POINT: 沉积物长度大于1m？ 1-是，0-否，2-其他
     */
    private Integer cd;

    /**
     * POINT: 沉积物长度大于1m？选择了其他（2）所填写的内容
     */
    private String qtcd;

    /**
     * POINT: 沉积物含有建筑滤络类渣土？ 1-是，0-否，2-其他
     */
    private Integer shclgy;

    /**
     * POINT: 沉积物含有建筑滤络类渣土？ 1-是，0-否，2-其他
     */
    private String qtshclgy;

    /**
     * POINT: 沉积物含有建筑滤络2类渣土？ 1-是，0-否，2-其他
     */
    private Integer sdclgy;

    /**
     * POINT: 沉积物含有建筑滤络2类渣土？ 选择了其他（2）所填写的内容
     */
    private String qtsdclgy;

    /**
     * POINT: 是否含有橡胶类制品？ 1-是，0-否
     */
    private Integer xdgy;

    /**
     * 是否有一级隐患？ POINT: 1-是，0-否，2-其他
     */
    private Integer yjyjtj;

    /**
     * 是否有一级隐患？ 1-是，0-否，2-其他 选择了其他（2）所填写的内容
     */
    private String qtyjyjtj;

    /**
     * 是否由污泥堵塞？ 1-是，0-否
     */
    private Integer wncz;

    /**
     * POINT: 是否由污泥堵塞？ 1-是，0-否
     */
    private String qtwncz;

    /**
     * POINT: 工单反馈 0-户改，1-清掏，2-重做，3-检修， 4-其他 5-正常确认
     */
    private String gdfh;

    /**
     * POINT: 备用反馈
     */
    private String byfdj;

    /**
     * 上传的文件名，如井盖照片
     */
    private String photo;

    /**
     * 检修原因 1-检查池接口损坏，2-井盖下沉， 3-窨井盖玩盖/丢失，4-井盖破损， 5-管线破裂
     */
    private Integer jgxs;

    /**
     * POINT: 检修原因 1-检查池接口损坏，2-井盖下沉， 3-窨井盖玩盖/丢失，4-井盖破损， 5-管线破裂 6-其他 所填写的内容
     */
    private String qtjgxs;

    /**
     * 外观检查记录
     */
    private String wgjc;

    /**
     * POINT:  外观检查记录选择了其他（9）所填写的内容
     */
    private String qtwgjc;

    /**
     * POINT: 是否已经拍摄电子视频 1-是，0-否
     */
    private Integer sfymxcj;

    /**
     * 改建或重建方批准文号
     */
    private String gjgcf;

    /**
     * POINT:  改建或重建方批准文号 所填写的内容
     */
    private String qtgjgcf;

    /**
     * 产权证、不动产证、地址证、租赁协议号
     */
    private String cqzbczddzzhyh;

    /**
     * 是否存在倒灌 1-是，0-否，2-其他
     */
    private Integer sfczdzckq;

    /**
     * POINT:  是否存在倒灌 1-是，0-否，2-其他 选择了其他（2）所填写的内容
     */
    private String qtsfczdzckq;

    /**
     * POINT: 污水处理池是否符合城镇排水及燃气方案要求
     */
    private String wsclcfhbz;

    /**
     * POINT: 封混面积（㎡）
     */
    private String fhmj;

    /**
     * POINT: 实际功能
     */
    private String sjgm;

    /**
     * POINT: 备注
     */
    private String bz;

    /**
     * POINT: 待定
     */
    private Integer usfl;

    /**
     * POINT: 图片数据列表
     */
    private List<FileListBean> fileList;

    /**
     * POINT: 经纬度
     */
    private String points;

    /**
     * 任务名称
     */
    private String orgName;

    /**
     * 地址
     */
    private String address;

    /**
     * filePath is independent of photo and fileList; none of the setters updates another field.
     */
    private String filePath;

    public void setObjectid(String objectid) {
        this.objectid = objectid;
    }

    public String getObjectid() {

        return objectid;
    }

    /**
     * objectid sits outside the documented field block, and nothing here derives it from bh,
     * wsclcbh or any other identifier.
     */
    private String objectid ;
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Returns null until setBh is called; no getter falls back to another identifier when it is
     * missing.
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
     * dcsj is a String here but a Long in RoadListBean, so code handling both record types has to
     * convert between text and number rather than share one type.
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
     * The phone number is a boxed Long, not text, so it is null until set, and the stored value
     * keeps only digits, with no leading zeros or symbols.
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

    /**
     * Returns the stored taskId whatever the state of the detail table named in the field comment;
     * deciding whether to use it is left to the caller.
     */
    public String getTaskId() {
        return taskId;
    }

    /**
     * scyy pairs with scyynr rather than a qt-prefixed field, and the setter accepts any Integer,
     * not only the documented 1.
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

    /**
     * jzwzdmj and jzwzgd are Strings, so the class neither converts units nor checks that they are
     * numbers; a caller needing degrees or millimetres as values must parse them and cope with
     * blank or non-numeric text.
     */
    public String getJzwzdmj() {
        return jzwzdmj;
    }

    public String getJzwzgd() {
        return jzwzgd;
    }

    /**
     * Coded answer that stays null until set. The code and its text companion qtsjsynx are set
     * separately and never cleared together: after setSjsynx(2) and setQtsjsynx with some text, a
     * later setSjsynx(0) leaves that text in place, so readers should check the code before
     * trusting the text.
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

    /**
     * A category code rather than a yes/no flag; the setter stores any Integer without checking it
     * against the documented range.
     */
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

    /**
     * sjfz holds its code as a String while the yes/no flags are Integers, so testing for code 1
     * means comparing with "1" through equals; an int comparison will not compile.
     */
    public String getSjfz() {
        return sjfz;
    }

    /**
     * sjfz, sjfzwfcm and qtsjfzwfcm are three separate fields of mixed types, and no code here
     * keeps them consistent with one another.
     */
    public Integer getSjfzwfcm() {
        return sjfzwfcm;
    }

    public String getQtsjfzwfcm() {
        return qtsjfzwfcm;
    }

    /**
     * sjxz follows the same String, Integer, String pattern as the sjfz group, with the same need
     * for text comparison of its code.
     */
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
     * xdgy has no qt-prefixed companion; per its comment only 1 and 0 are defined, yet any Integer
     * or null can be stored.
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

    /**
     * gdfh is a String whose documented codes start at 0, so "0" is a real answer and only null
     * shows the setter was never called.
     */
    public String getGdfh() {
        return gdfh;
    }

    public String getByfdj() {
        return byfdj;
    }

    /**
     * A single String kept apart from fileList; adding files to the list does not change photo,
     * and setting photo does not add to the list.
     */
    public String getPhoto() {
        return photo;
    }

    public Integer getJgxs() {
        return jgxs;
    }

    public String getQtjgxs() {
        return qtjgxs;
    }

    /**
     * wgjc is text rather than an Integer code, and its other-choice text goes to qtwgjc, written
     * by its own setter.
     */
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

    public String getWsclcfhbz() {
        return wsclcfhbz;
    }

    /**
     * The area is stored as a String, so any sum or comparison needs parsing first, with blank and
     * non-numeric input handled by the caller.
     */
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
     * Integer here, so null when unset, whereas RoadListBean.usfl is an int that reads 0 when
     * unset.
     */
    public Integer getUsfl() {
        return usfl;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * this bean and any other holder of the same list; it is null until setFileList is called.
     * Serializing the bean writes the list too, so it succeeds only if the list and each
     * FileListBean in it are Serializable.
     */
    public List<FileListBean> getFileList() {
        return fileList;
    }

    /**
     * Coordinates kept as one String; the class neither parses nor checks their format.
     */
    public String getPoints() {
        return points;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getAddress() {
        return address;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public void setWsclcbh(String wsclcbh) {
        this.wsclcbh = wsclcbh;
    }

    public void setWsclcmc(String wsclcmc) {
        this.wsclcmc = wsclcmc;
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
     * Takes a boxed Long, so null is accepted and clears the number.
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

    /**
     * Stores any Integer, including null and values outside 0, 1 and 2, without touching qtsjsynx.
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
     * Takes the code as text, so callers pass values such as "1" rather than the int 1.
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

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Stores the code without checking it against the listed values or clearing qtjgxs.
     */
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

    /**
     * Accepts null, which getUsfl then returns unchanged.
     */
    public void setUsfl(Integer usfl) {
        this.usfl = usfl;
    }

    /**
     * Keeps the passed list reference rather than a copy, so later changes made through that
     * reference show up here.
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

    public void setAddress(String address) {
        this.address = address;
    }
}
