/*
 * Holds one gas-station survey record as plain mutable fields, each with its own getter and
 * setter, and no logic beyond storing and returning values. Every field starts null and stays null
 * until its setter runs, so readers must null-check, including the Integer and Long fields, which
 * throw if auto-unboxed while null. No setter validates or converts input: time strings, coded
 * Integer choices and the joined photo path are kept exactly as passed. It implements Serializable
 * without declaring serialVersionUID, so the runtime derives one from the class shape, and adding
 * or removing fields changes it.
 */
package com.ixderio.agmobile.house.gas.model;

import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;

import java.io.Serializable;
import java.util.List;

/**
 *
 * <p>燃气实体</p>
 */
public class GasStationDetailInfoBean implements Serializable {

    /**
     * Declared apart from the commented block and without a comment of its own; its accessors,
     * like those of userDescribe and xcdcqk, sit near the top of the class rather than in the two
     * later setter and getter blocks.
     */
    private String bxdcyy;

    private String userDescribe;
    private String xcdcqk;


    /**
     * Nothing in this class generates the value; it stays null until setBh is called by whatever
     * builds the record.
     */
    private String bh; //燃气站编号(总表为 bh，用于标识小区，新建时自动生成) 备用部分表有对应字段
    /**
     * Kept separate from bh; the class never copies one into the other, so they can differ or be
     * null independently.
     */
    private String stationbh;        //燃气站编号
    private String stationmc;        //	燃气站名称
    /**
     * Kept as text and never parsed here. Because the stated pattern is fixed-width with the
     * largest unit first, two values that follow it compare in time order with String.compareTo,
     * but nothing checks that a value follows it.
     */
    private String dcsj;   //	调查时间(时间格式：yyyy-MM-dd HH:mm:ss)
    private String dcrId;     //	调查人id
    private String dcr;    //	调查人
    private String jhrId;     //	接待人id
    private String jhr;    //	接待人姓名
    private String jhsj;   //	接待时间(时间格式：yyyy-MM-dd HH:mm:ss)
    /**
     * Unlike phone, this number is a Long, so getJhrdh may return null and unboxing that to long
     * throws NullPointerException.
     */
    private Long jhrdh;     //	接待人电话
    private String jhrjg;  //	接待人籍贯
    /**
     * Boxed so an unset record reads null rather than 0; since 0 is itself one of the listed
     * states, null and 0 must be told apart before switching on the value.
     */
    private Integer status;     //	任务状态(-1异常关闭, 0, 未开始, 1进行中，2审批中,3通过，4驳回)
    /**
     * Same null-versus-0 rule as status: null means never set, not either of the two listed
     * meanings.
     */
    private Integer isAdd;     //	标志(0表示上次调查产生的数据,1表示新增的数据)
    private String taskId;     //	任务id
    private String phone;      //	联系电话
    /**
     * A String, while status is an Integer; the class keeps no link between the two, so updating
     * one never changes the other.
     */
    private String reviewStatus;    //审批状态
    private String reviewOption;      //审批意见
    /**
     * Stored as one joined string; this class neither splits nor joins it, and it is independent
     * of fileList, so the two can disagree.
     */
    private String filePath;    //多张照片路径，用分号分割


    private String address;    //	详细地址
    /**
     * Coded Integer paired with the free text in scyynr; setting one never touches the other.
     */
    private Integer scyy;      //	拒绝调查原因
    private String scyynr;     //	拒绝调查原因的调查内容
    private String photo;      //	调查工作照(存放路径)
    private String province;   //	省
    private String city;       //	市(州)
    private String xzqdm;      //	县(区)
    private String town;       //	乡镇(街道)
    private String ssjtwz;     //	所属集团(U)
    private String jsdw;       //	建设单位
    private String kcdw;       //	勘察单位
    private String sjdw;       //	设计单位
    private String sgdw;      //	施工单位
    private String jldw;       //	监理单位
    private String sgtscdw;    //	施工图审查单位
    /**
     * Held as a String, so any text, including non-digits, is accepted and returned unchanged.
     */
    private String sgxkzh;     //	施工许可证号（数值类型）
    private String bz;         //	备注
    private String zfzgbm;     //	主管住房城乡建设部门
    private String ywgldw;     //	原产权管理单位名称
    private String jcsj;       //	建成时间

    private String jzwzdmj;    //占地建筑总面积
    private String jzwzgd;     //建筑物最高高度
    /**
     * Yes is 0 and no is 1, the reverse of the usual boolean-to-int mapping, so a test such as
     * value != 0 reads yes as false; compare against the codes explicitly.
     */
    private Integer sfcyqbscz;   //是否存有漆包运输车  是：0，否：1
    /**
     * Each qt-prefixed String that follows an Integer code stores free text beside that code;
     * nothing here requires, fills or clears it based on the code's value.
     */
    private String qtsfcyqbscz;   //	是否存有漆包运输车填札项
    private Integer sfczbldz;     //	是否存有槽罐车倾卸站  是：0，否：1
    private String qtsfczbldz;    //	是否存有槽罐车倾卸站填札项
    private Integer sfcydzdld;   //	是否存有低转低大流道
    private String qtsfcydzdld;   //	是否存有低转低大流道填札项
    private Integer jzwkzsflb;    //建（构）筑物抗震设防类别
    private String qtjzwkzsflb;   //	建（构）筑物抗震设防类别填札项
    private Integer jzwkzsfyd;   //	建（构）筑物抗震设防烈度
    private String qtjzwkzsfyd;   //	建（构）筑物抗震设防烈度填札项
    private Integer jgsjaqdj;    //	结构设计安全等级
    private String qtjgsjaqdj;    //	结构设计安全等级填札项
    private Integer sjsynx;       //	设计使用年限
    private String qtsjsynx;     //	设计使用年限填札项
    private String djfsz;        //	避雷及防静电设置
    private String xfscyj;       //	消防擦车要求

    private String gm;           //	规模
    private String ll;           //	流量
    private String byqrl;         //	设计燃气种类
    private String yc;           //	储气容积
    private String ckyl;         //	储气压力
    /**
     * Unlike the neighbouring coded fields, no code table is given for this Integer, so its values
     * are whatever the writer stores.
     */
    private Integer gdfh;         //	罐顶覆土
    private Integer byfdj;        //	是否有泵或压缩机
    /**
     * Three codes, 0 to 2, but the setter does not range-check, so any Integer or null is stored
     * as given.
     */
    private Integer sbyxzt;       //	设备运行状态  运行：0，未投入使用：1，停运：2
    private Integer gqxs;         //	供气形式
    private String qtgqxs;        //	供气形式填札项
    private String wgjc;         //	外观检测
    private String qtwgjc;        //	外观检测填札项
    private Integer sfymxcj;      //	是否有明显裂痕或渗漏
    private String zljzwqk;      //	罐体周边建筑物情况
    private String qtzljzwqk;     //	罐体周边建筑物情况填札项
    private Integer sfczdzckq;    //	是否存有自动切断的缓冲装置
    private String qtsfczdzckq;   //	是否存有自动切断的缓冲装置填札项
    private String cqzbczddzzhyh;    //	出气支管处的调压装置及紧急切断装置等附属设备情况
    /**
     * Four codes, 0 to 3, not range-checked: setUsfl(7) stores 7, and getUsfl returns 7 unchanged.
     */
    private Integer usfl;         //	用户分类   民用：0，工业：1，商业：2混合：3
    /**
     * Serializing an instance with a non-null list needs the list object and each element to be
     * serializable, otherwise writeObject throws NotSerializableException.
     */
    private List<FileListBean> fileList;  // 附件列表
    /**
     * A single String; no splitting into latitude and longitude or numeric parsing happens here.
     */
    private String points;    //经纬度
    private String orgName;   //组织名
    /**
     * Carries no comment and, like every field, is only stored and returned.
     */
    private String objectId;
    /**
     * All fields are left null, since none has an initializer.
     */
    public GasStationDetailInfoBean() {
    }

    public void setUserDescribe(String userDescribe) {
        this.userDescribe = userDescribe;
    }

    public void setBxdcyy(String bxdcyy) {
        this.bxdcyy = bxdcyy;
    }

    public String getBxdcyy() {
        return bxdcyy;
    }

    public void setXcdcqk(String xcdcqk) {
        this.xcdcqk = xcdcqk;
    }


    public String getUserDescribe() {
        return userDescribe;
    }

    public String getXcdcqk() {
        return xcdcqk;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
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

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public void setStationbh(String stationbh) {
        this.stationbh = stationbh;
    }

    public void setStationmc(String stationmc) {
        this.stationmc = stationmc;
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

    public void setSsjtwz(String ssjtwz) {
        this.ssjtwz = ssjtwz;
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

    public void setDjfsz(String djfsz) {
        this.djfsz = djfsz;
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
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show through this bean.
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

    public String getStationbh() {
        return stationbh;
    }

    public String getStationmc() {
        return stationmc;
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
     * Returns the boxed value; null when never set.
     */
    public Long getJhrdh() {
        return jhrdh;
    }

    public String getJhrjg() {
        return jhrjg;
    }

    /**
     * May return null; compare with equals or check for null before unboxing.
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

    public String getSsjtwz() {
        return ssjtwz;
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

    public String getDjfsz() {
        return djfsz;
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

    /**
     * Returns whatever Integer was set, which may lie outside 0 to 3 or be null.
     */
    public Integer getUsfl() {
        return usfl;
    }

    /**
     * Returns the stored reference, not a copy, so edits made through it change this bean's list;
     * null if setFileList was never called.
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

    /**
     * Returns null until setObjectId has been called; no other method assigns it.
     */
    public String getObjectId() {
        return objectId;
    }

    public String getAddress() {
        return address;
    }
}
