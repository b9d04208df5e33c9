/*
 * Holds one record's data as a flat, serializable set of private fields with public getters and
 * setters, and no logic beyond storing and returning values. Nothing is computed, validated or
 * defaulted: every field starts as null, and a setter replaces it with whatever it is given,
 * including null. Numeric-looking values are kept partly as boxed Integer or Long and partly as
 * String, so callers must check for null before unboxing and must parse the String ones
 * themselves. The file list is the only collection and is kept by reference, so the bean and its
 * caller share it.
 */
package com.ixderio.agmobile.house.gasholderstation.model;

import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable without an explicit serialVersionUID means the JVM derives one from
 * the class shape, so adding, removing or retyping a field can make earlier serialized copies fail
 * to deserialize with InvalidClassException. Serializing also needs every non-null field value to
 * be serializable, which for fileList covers the list and each of its elements.
 */
public class GasHolderDetailInfoBean implements Serializable{

    /**
     * The fields down to taskId have no initial values, so an instance built by the default
     * constructor reports null for each until its setter runs, and nothing here requires any of
     * them to be present.
     */
    private String bh;
    private String distributionbh;
    private String distributionmc;
    private String dcsj;
    private String dcrId;
    private String dcr;
    private String jhrId;
    private String jhr;
    private String jhsj;
    /**
     * jhrdh is a boxed Long, unlike the String fields around it, so auto-unboxing a null into a
     * long throws NullPointerException, and as a number it cannot keep leading zeros that a String
     * would.
     */
    private Long jhrdh;
    private String jhrjg;
    /**
     * status, isAdd and scyy are boxed Integer, so null is distinct from 0, and comparing two of
     * them with == tests object identity, which only matches reliably inside the small cached
     * range; use equals, or unbox after a null check.
     */
    private Integer status;
    private Integer isAdd;
    private String taskId;
    private Integer scyy;
    private String scyynr;
    /**
     * 行政区划
     */
    private String province;//省
    private String city;//市
    private String xzqdm;//区
    private String town;//街道
    private String ssjtwz;


    /**
     * 基本信息
     */
    private String jsdw;//建设单位
    private String  kcdw;//勘察单位
    private String sjdw;//设计单位
    private String sgdw;//施工单位
    private String jldw;//监理单位
    private String sgtscdw;//施工图审查单位
    private String sgxkzh;//施工许可证号
    private String zfzgbm;//主管部门
    private String ywgldw;//运维管理单位
    /**
     * Kept as a plain String with no parsing, so any format is accepted, and sorting or comparing
     * values needs the caller to parse them first.
     */
    private String jcsj;//建成时间
    /**
     * Area and height are Strings too, so a value such as "120.5" must be parsed by the caller,
     * and non-numeric text is stored without complaint.
     */
    private String jzwzdmj;//建筑物占地面积（平方米）
    private String jzwzgd;//建筑物高度

    /**
     * From here each Integer field is followed by a String field of the same name with a qt
     * prefix, as with sfcyqbscz and qtsfcyqbscz. Each member of a pair is stored separately, so
     * setting or clearing one never touches the other, and no rule linking them is checked here.
     */
    private Integer sfcyqbscz;
    private String qtsfcyqbscz;
    private Integer sfczbldz;
    private String qtsfczbldz;
    private Integer sfcydzdld;
    private String qtsfcydzdld;
    private Integer jzwkzsflb;
    private String qtjzwkzsflb;
    private Integer jzwkzsfyd;
    private String qtjzwkzsfyd;
    private Integer jgsjaqdj;
    private String qtjgsjaqdj;
    private Integer sjsynx;//设计使用年限
    private String qtsjsynx;


    /**
     * This block mixes String and Integer fields. The Integer ones (gdfh, byfdj, sbyxzt, gqxs,
     * sfymxcj, sfczdzckq and usfl) stay null until set, while the String ones accept any text, so
     * no unit, range or format is enforced for any of them.
     */
    private String cngcl;
    private String lngccrj;
    private String qycgd;
    private String xfscyj;
    private String gm;
    private String ll;//流量
    private String byqrl;
    private String yc;
    private String ckyl;
    private Integer gdfh;
    private Integer byfdj;
    private Integer sbyxzt;
    private Integer gqxs;
    private String qtgqxs;
    private String wgjc;
    private String qtwgjc;
    private Integer sfymxcj;
    private String zljzwqk;
    private String qtzljzwqk;
    private Integer sfczdzckq;
    private String qtsfczdzckq;
    private String cqzbczddzzhyh;
    private Integer usfl;


    /**
     * fileList is stored and returned as the same List instance, not a copy, so adding to the list
     * that getFileList returns changes this bean's contents; it is null when no list was set.
     */
    private List<FileListBean> fileList;
    /**
     * filePath is a separate single String and is not kept in step with fileList, so setting one
     * leaves the other as it was.
     */
    private String filePath;

    /**
     * A single String, so any structure within it is left for callers to encode and decode.
     */
    private String points;//位置点

    private String orgName;

    private String objectId;

    private String address;//详细地址

    /**
     * reviewStatus is a String while status is an Integer; they are separate fields, nothing here
     * keeps them consistent, and comparing reviewStatus values needs equals rather than ==.
     */
    private String reviewStatus;//审核状态
    private String reviewOption;


    private String xcdcqk;//现场调查情况

    private String bxdcyy;//不宜调查

    private String qsrbwznr;

    private String cqsswzxjc;

    private String userDescribe;

    /**
     * The accessors below do not follow field order; each only assigns or returns its own field
     * and has no effect on any other.
     */
    public void setXcdcqk(String xcdcqk) {
        this.xcdcqk = xcdcqk;
    }

    public void setBxdcyy(String bxdcyy) {
        this.bxdcyy = bxdcyy;
    }

    public void setUserDescribe(String userDescribe) {
        this.userDescribe = userDescribe;
    }

    public String getXcdcqk() {
        return xcdcqk;
    }

    public String getBxdcyy() {
        return bxdcyy;
    }

    public String getUserDescribe() {
        return userDescribe;
    }

    /**
     * Declared among the accessors but behaves like the fields above: private and null until set.
     */
    private String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setQsrbwznr(String qsrbwznr) {
        this.qsrbwznr = qsrbwznr;
    }

    public String getQsrbwznr() {
        return qsrbwznr;
    }

    public void setCqsswzxjc(String cqsswzxjc) {
        this.cqsswzxjc = cqsswzxjc;
    }

    public String getCqsswzxjc() {
        return cqsswzxjc;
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

    public String getBh() {
        return bh;
    }

    public String getDistributionbh() {
        return distributionbh;
    }

    public String getDistributionmc() {
        return distributionmc;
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
     * Returns the boxed Long as stored, so assigning it to a primitive long throws
     * NullPointerException when no value was set.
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

    public String getCngcl() {
        return cngcl;
    }

    public String getLngccrj() {
        return lngccrj;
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

    public void setBh(String bh) {
        this.bh = bh;
    }

    public void setDistributionbh(String distributionbh) {
        this.distributionbh = distributionbh;
    }

    public void setDistributionmc(String distributionmc) {
        this.distributionmc = distributionmc;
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
     * Accepts null, which clears any value stored before.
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

    public void setCngcl(String cngcl) {
        this.cngcl = cngcl;
    }

    public void setLngccrj(String lngccrj) {
        this.lngccrj = lngccrj;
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
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through this bean.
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

    /**
     * Like every setter here, it does no trimming or validation, so an empty string and null are
     * stored as given and stay distinguishable.
     */
    public void setAddress(String address) {
        this.address = address;
    }
}
