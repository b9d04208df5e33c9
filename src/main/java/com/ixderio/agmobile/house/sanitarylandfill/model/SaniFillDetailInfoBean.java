/*
 * Holds one record's values as a plain serializable bean: the fields are private and are reached
 * through getter and setter pairs that store or return a value unchanged, and no accessor reads
 * any field but its own. Data comes in through the setters, or through Java deserialization, which
 * sets fields without calling them, and goes out through the getters. No call order is needed and
 * the last value set wins. Values are Strings, boxed Integers or Longs, or a list of FileListBean,
 * and each one is null after the no-argument constructor. Nothing is validated, converted or
 * copied on the way in or out.
 */
package com.ixderio.agmobile.house.sanitarylandfill.model;

import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring serialVersionUID, so Java serialization computes the
 * stream version from the class shape. Adding, removing or retyping a field changes that value,
 * and an instance serialized earlier then fails to deserialize with InvalidClassException. No
 * field is transient, so all of them are written, fileList included. fileList serializes only if
 * its List implementation and every FileListBean element are serializable themselves.
 */
public class SaniFillDetailInfoBean implements Serializable{
    /* 编号 */
    private String rubbishlandfillbh;
    /* 名称 */
    private String rubbishlandfillmc;
    /* 地址 */
    private String address;
    /**
     * Kept as a String, so no date format is enforced: getDcsj returns whatever text the setter
     * received, and ordering or comparing two values needs parsing by the caller.
     */
    private String dcsj;
    /* 调查人ID */
    private String dcrId;
    /* 调查人 */
    private String dcr;
    /**
     * jhrId and jhr_id further down are two separate fields with their own accessors. Setting one
     * leaves the other untouched, so code that writes one and reads the other sees null.
     */
    private String jhrId;
    private String jhr;
    /**
     * Boxed Long, null until setJhrdh is called. Compare two values with equals, not ==, because
     * == on Long compares references and only values from -128 to 127 are guaranteed to share
     * cached instances via Long.valueOf.
     */
    private Long jhrdh;
    private String jhsj;
    private String jhrjg;
    /* 状态 */
    private Integer status;
    /* 是否为新增 */
    private Integer isAdd;
    /* 任务ID */
    private String taskId;
    /**
     * scyy is a boxed Integer and scyynr beside it is a String. Nothing in this class ties the
     * two, so clearing one with null does not clear the other.
     */
    private Integer scyy;
    private String scyynr;
    /* 地址省份 */
    private String province;
    /* 地址城市 */
    private String city;
    /* 行政区划代码 */
    private String xzqdm;
    /* 乡镇 */
    private String town;
    /**
     * orgName is free text kept apart from province, city, town and village; no accessor builds it
     * from them.
     */
    private String orgName;
    private String village;
    /**
     * usfl is a nullable Integer, so code like getUsfl() == 1 unboxes and throws
     * NullPointerException when it was never set. Check for null first, or use
     * Integer.valueOf(1).equals(getUsfl()).
     */
    private Integer usfl;
    private String jhr_id;
    /**
     * photo and filePath are plain Strings: this class does not check that the text names a real
     * file, and it does not link them to fileList.
     */
    private String photo;
    private String bz;//备注
    /**
     * From here the fields mix String and Integer with no conversion between them. A field
     * declared Integer accepts only an Integer or null through its setter, and a field declared
     * String holds numbers only as text.
     */
    private String zfzgbm;
    private String zfzgbmlxfs;
    private String tmkqywgldw;
    private String tmkqywgldwlxfs;
    private String slyclqywgldw;
    private String slyclqywgldwlxfs;
    private String tmkqjctcny;
    private String slyclqjctcny;
    /**
     * wlgh and jzjd are boxed Integers, so an unset value reads back as null rather than 0, and
     * the two cases stay distinguishable.
     */
    private Integer wlgh;
    private Integer jzjd;
    private String jzwzdmj;//建筑物占地面积
    /**
     * From here several Integer fields are followed by a String field whose name adds a qt prefix,
     * such as sjsynx and qtsjsynx. The pairing exists only in declaration order and name, because
     * each accessor reads or writes its own field alone.
     */
    private Integer sjsynx;
    private String qtsjsynx;
    private Integer jgsjaqdj;
    private String qtjgsjaqdj;
    private Integer jzwkzsfld;
    private String qtjzwkzsfld;
    private Integer jzwkzsflb;
    private String qtjzwkzsflb;
    private Integer sfcydzdld;
    private String qtsfcydzdld;
    private Integer sfczbldz;
    private String qtsfczbldz;
    private Integer sfcyqbscz;
    private String qtsfcyqbscz;
    /**
     * Unlike the Integer fields just above, sfcydzckq is declared String, so its setter takes
     * text. Changing it to Integer would change the accessor signatures, and any caller passing a
     * String would no longer compile.
     */
    private String sfcydzckq;
    private String qtsfcydzckq;
    /**
     * sjfz is a String while sjfzwfcm below it is an Integer; sjxz and sjxzwfcm repeat the same
     * String-then-Integer shape.
     */
    private String sjfz;
    private Integer sjfzwfcm;
    private String qtsjfzwfcm;
    private String sjxz;
    private Integer sjxzwfcm;
    private String qtsjxzwfcm;
    private String cddjclfs;
    private String cdbpclfs;
    /**
     * Number-like Strings such as ljbzdgd keep text exactly as given: "1.50" stays "1.50", whereas
     * a numeric field would read back as 1.5.
     */
    private Integer ljbjgxs;
    private String ljbzdgd;
    private String bqsftmlj;
    private String bqsftrcaqjl;
    private String btsfkl;
    private String btjbjsfyslysc;
    private String ncpd;
    private String wcpd;
    private Integer dxsdpxt;
    private String dxsdpxtlshd;
    private String zdpggj;
    private String zdpgsl;
    private Integer fsxs;
    private Integer zfsccl;
    private String zfschd;
    /**
     * czfswzjxs is an Integer, while czfsxs near the end of the list is a String. They are
     * different fields with separate accessors and do not mirror each other.
     */
    private Integer czfswzjxs;
    private Integer slydpxt;
    private String slyzdpggj;
    private String slyzdpgsl;
    private String slytjczdmj;
    private String slytjcyxrj;//有效容积
    /**
     * slytjcjgxs and slytjcfsxs are Integers beside the String slytjcyxrj, and reading that String
     * as a number is left to callers. For example, Double.parseDouble("12.5") gives 12.5, while
     * null throws NullPointerException and an empty string throws NumberFormatException.
     */
    private Integer slytjcjgxs;
    private Integer slytjcfsxs;
    private String sffb;
    private String fbhsfjxcqsjcl;
    private String dpjsl;
    private String dpjfwbj;
    private String cqfjsl;
    private String dtfl;
    private String fdjsl;
    private String dtfdjz;
    private String rshjsl;
    private String dtrsfl;
    /**
     * dbsjldp is the only Integer in this run of String fields, and like the other Integer fields
     * it stays null unless set.
     */
    private Integer dbsjldp;
    private String jcjlsssl;
    private String zdcl;
    private String zxcl;
    private String jd;
    private String dxsjcbdj;
    private String ksj;
    private String wrjcj;
    private String cnjchys;
    /**
     * kjchyxm and qtkjchyxm follow the same Integer-then-String layout as sjsynx and qtsjsynx.
     */
    private Integer kjchyxm;
    private String qtkjchyxm;
    /**
     * The ysj, ttj and wjj prefixes each start a group of three Strings ending in ts, dw and zyxh,
     * declared in the same order in each group.
     */
    private String ysjts;
    private String ysjdw;
    private String ysjzyxh;
    private String ttjts;
    private String ttjdw;
    private String ttjzyxh;
    private String wjjts;
    private String wjjdw;
    private String wjjzyxh;
    private String qttmzysb;
    private String zzdmj;
    private String tmkqztz;
    private String slyclqztz;
    private String tmkqfwf;
    private String slyclqfwf;
    private String tmkqfwfw;
    private String sjzkr;
    private String ytkr;
    private String sykr;
    private String tmkzyqzdmj;
    private String slyqcsgm;
    private String tmklsfgzdmj;
    private String slyqsjcsgm;
    private String zcfczdmj;
    /**
     * slyclztgy, wnclgy, tmkqczdwt, slyqczdwt, tmczthj, jzwwgjc, slyclgjgcj and cqzbczdzhyh are
     * the Integer fields in this stretch; the rest of the stretch is Strings.
     */
    private Integer slyclztgy;
    private String tmksjclgm;
    private String slyqnsyclgy;
    private String sjtmkqcll;
    private String nsyclgm;
    private String fhbz;
    private Integer wnclgy;
    private Integer tmkqczdwt;
    private String qttmkqczdwt;
    private Integer slyqczdwt;
    private String qtslyqczdwt;
    private String gdfh;
    private String byfdj;
    private Integer tmczthj;
    private Integer jzwwgjc;
    private String qtjzwwgjc;
    private String jzwsfymxcj;
    private Integer slyclgjgcj;
    private Integer cqzbczdzhyh;
    /**
     * Long, like jhrdh, so it goes up to 9,223,372,036,854,775,807 and holds an 11-digit number.
     * As with jhrdh, leading zeros are lost once a value is parsed into it.
     */
    private Long dcrdh;
    /**
     * fileList is stored as the very List passed to setFileList, and getFileList returns that same
     * reference. Adding to or removing from the list after either call therefore changes the
     * bean's contents too.
     */
    private List<FileListBean> fileList;
    /**
     * points is held as one String, and this class does not split it or check it.
     */
    private String points;
    /**
     * objectId is a String with no format check, so an empty string and null are stored as
     * distinct values.
     */
    private String objectId;
    private String filePath;
    /**
     * bh is a field separate from rubbishlandfillbh. The two have independent accessors and can
     * hold different values at the same time.
     */
    private String bh;
    /**
     * reviewOption and reviewStatus are both Strings, while status above is an Integer; setting
     * one has no effect on the others.
     */
    private String reviewOption;
    private String reviewStatus;
    /**
     * phone is a String, so unlike the Long fields jhrdh and dcrdh it keeps any spaces, plus sign
     * or leading zeros exactly as set.
     */
    private String phone;
    /**
     * czfsxs, qsrqtfsxs and qsrqtfsxsczfsxs are separate String fields. The longer one is not
     * built from the shorter ones, and each setter writes only its own field.
     */
    private String czfsxs;
    private String qsrqtfsxsczfsxs;
    private String qtslyclgjgcj;
    private String tmcwz;
    private String qsrqtfsxs;
    private String zxjcxtsflw;
    private String zxjcxtlwzb;
    private String qsrqtzb;
    private String zxjcxtjgycxsjcbcs;
    /**
     * qsrqtzbzxjcxtlwzb is independent of qsrqtzb and zxjcxtlwzb; no accessor derives it from
     * them.
     */
    private String qsrqtzbzxjcxtlwzb;

    /**
     * A public no-argument constructor that does nothing and leaves every field null. It stays
     * available even if constructors with arguments are added, which reflective creation through
     * getDeclaredConstructor().newInstance() requires.
     */
    public SaniFillDetailInfoBean() {
    }

    /**
     * The accessors for the last-declared fields come first here. Method order in the class has no
     * effect on behaviour; only names and types matter.
     */
    public String getQsrqtzbzxjcxtlwzb() {
        return qsrqtzbzxjcxtlwzb;
    }

    public void setQsrqtzbzxjcxtlwzb(String qsrqtzbzxjcxtlwzb) {
        this.qsrqtzbzxjcxtlwzb = qsrqtzbzxjcxtlwzb;
    }

    /**
     * Setting reviewStatus to null is allowed and simply stores null; no setter in this class
     * rejects or replaces a value.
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
     * getPhone returns exactly what setPhone last stored, with no trimming or formatting.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQsrqtfsxsczfsxs() {
        return qsrqtfsxsczfsxs;
    }

    public void setQsrqtfsxsczfsxs(String qsrqtfsxsczfsxs) {
        this.qsrqtfsxsczfsxs = qsrqtfsxsczfsxs;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getQtslyclgjgcj() {
        return qtslyclgjgcj;
    }

    public void setQtslyclgjgcj(String qtslyclgjgcj) {
        this.qtslyclgjgcj = qtslyclgjgcj;
    }

    public String getTmcwz() {
        return tmcwz;
    }

    public void setTmcwz(String tmcwz) {
        this.tmcwz = tmcwz;
    }

    public String getCzfsxs() {
        return czfsxs;
    }

    public void setCzfsxs(String czfsxs) {
        this.czfsxs = czfsxs;
    }

    public String getQsrqtfsxs() {
        return qsrqtfsxs;
    }

    public void setQsrqtfsxs(String qsrqtfsxs) {
        this.qsrqtfsxs = qsrqtfsxs;
    }

    public String getZxjcxtsflw() {
        return zxjcxtsflw;
    }

    public void setZxjcxtsflw(String zxjcxtsflw) {
        this.zxjcxtsflw = zxjcxtsflw;
    }

    public String getZxjcxtlwzb() {
        return zxjcxtlwzb;
    }

    public void setZxjcxtlwzb(String zxjcxtlwzb) {
        this.zxjcxtlwzb = zxjcxtlwzb;
    }

    public String getQsrqtzb() {
        return qsrqtzb;
    }

    public void setQsrqtzb(String qsrqtzb) {
        this.qsrqtzb = qsrqtzb;
    }

    public String getZxjcxtjgycxsjcbcs() {
        return zxjcxtjgycxsjcbcs;
    }

    public void setZxjcxtjgycxsjcbcs(String zxjcxtjgycxsjcbcs) {
        this.zxjcxtjgycxsjcbcs = zxjcxtjgycxsjcbcs;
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

    public String getBh() {
        return bh;
    }

    /**
     * Returns null, not an empty list, when setFileList was never called, so a for-each loop over
     * the result throws NullPointerException in that case.
     */
    public List<FileListBean> getFileList() {
        return fileList;
    }

    /**
     * Accepts null, which makes later getFileList calls return null again, because the bean never
     * creates a list of its own.
     */
    public void setFileList(List<FileListBean> fileList) {
        this.fileList = fileList;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The setters from here follow field declaration order. Each assigns its parameter to the
     * same-named field and returns void, so calls cannot be chained.
     */
    public void setRubbishlandfillbh(String rubbishlandfillbh) {
        this.rubbishlandfillbh = rubbishlandfillbh;
    }

    public void setRubbishlandfillmc(String rubbishlandfillmc) {
        this.rubbishlandfillmc = rubbishlandfillmc;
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
     * Takes a boxed Long, so a literal needs the L suffix or an explicit Long. An int argument
     * does not box to Long and will not compile here.
     */
    public void setJhrdh(Long jhrdh) {
        this.jhrdh = jhrdh;
    }

    public void setJhrjg(String jhrjg) {
        this.jhrjg = jhrjg;
    }

    /**
     * Any Integer is stored, including negatives and null; the class defines no set of allowed
     * status codes.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * isAdd is an Integer, not a boolean, so its getter is getIsAdd rather than an is-style
     * accessor, and it can hold null as well as any number.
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

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setUsfl(Integer usfl) {
        this.usfl = usfl;
    }

    /**
     * Writes only jhr_id; jhrId keeps whatever setJhrId stored.
     */
    public void setJhr_id(String jhr_id) {
        this.jhr_id = jhr_id;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public void setZfzgbm(String zfzgbm) {
        this.zfzgbm = zfzgbm;
    }

    public void setZfzgbmlxfs(String zfzgbmlxfs) {
        this.zfzgbmlxfs = zfzgbmlxfs;
    }

    public void setTmkqywgldw(String tmkqywgldw) {
        this.tmkqywgldw = tmkqywgldw;
    }

    public void setTmkqywgldwlxfs(String tmkqywgldwlxfs) {
        this.tmkqywgldwlxfs = tmkqywgldwlxfs;
    }

    public void setSlyclqywgldw(String slyclqywgldw) {
        this.slyclqywgldw = slyclqywgldw;
    }

    public void setSlyclqywgldwlxfs(String slyclqywgldwlxfs) {
        this.slyclqywgldwlxfs = slyclqywgldwlxfs;
    }

    public void setTmkqjctcny(String tmkqjctcny) {
        this.tmkqjctcny = tmkqjctcny;
    }

    public void setSlyclqjctcny(String slyclqjctcny) {
        this.slyclqjctcny = slyclqjctcny;
    }

    /**
     * Integer setters such as this one accept null to clear a value, and a primitive int argument
     * autoboxes through Integer.valueOf.
     */
    public void setWlgh(Integer wlgh) {
        this.wlgh = wlgh;
    }

    public void setJzjd(Integer jzjd) {
        this.jzjd = jzjd;
    }

    public void setJzwzdmj(String jzwzdmj) {
        this.jzwzdmj = jzwzdmj;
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

    public void setJzwkzsfld(Integer jzwkzsfld) {
        this.jzwkzsfld = jzwkzsfld;
    }

    public void setQtjzwkzsfld(String qtjzwkzsfld) {
        this.qtjzwkzsfld = qtjzwkzsfld;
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
     * A String setter among Integer neighbours, so a caller holding a number must convert it
     * first; for example, String.valueOf(2) gives "2".
     */
    public void setSfcydzckq(String sfcydzckq) {
        this.sfcydzckq = sfcydzckq;
    }

    public void setQtsfcydzckq(String qtsfcydzckq) {
        this.qtsfcydzckq = qtsfcydzckq;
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

    public void setCddjclfs(String cddjclfs) {
        this.cddjclfs = cddjclfs;
    }

    public void setCdbpclfs(String cdbpclfs) {
        this.cdbpclfs = cdbpclfs;
    }

    /**
     * Passing null here makes getLjbjgxs return null, which throws NullPointerException when
     * unboxed into an int variable.
     */
    public void setLjbjgxs(Integer ljbjgxs) {
        this.ljbjgxs = ljbjgxs;
    }

    public void setLjbzdgd(String ljbzdgd) {
        this.ljbzdgd = ljbzdgd;
    }

    public void setBqsftmlj(String bqsftmlj) {
        this.bqsftmlj = bqsftmlj;
    }

    public void setBqsftrcaqjl(String bqsftrcaqjl) {
        this.bqsftrcaqjl = bqsftrcaqjl;
    }

    public void setBtsfkl(String btsfkl) {
        this.btsfkl = btsfkl;
    }

    public void setBtjbjsfyslysc(String btjbjsfyslysc) {
        this.btjbjsfyslysc = btjbjsfyslysc;
    }

    public void setNcpd(String ncpd) {
        this.ncpd = ncpd;
    }

    public void setWcpd(String wcpd) {
        this.wcpd = wcpd;
    }

    public void setDxsdpxt(Integer dxsdpxt) {
        this.dxsdpxt = dxsdpxt;
    }

    public void setDxsdpxtlshd(String dxsdpxtlshd) {
        this.dxsdpxtlshd = dxsdpxtlshd;
    }

    public void setZdpggj(String zdpggj) {
        this.zdpggj = zdpggj;
    }

    public void setZdpgsl(String zdpgsl) {
        this.zdpgsl = zdpgsl;
    }

    public void setFsxs(Integer fsxs) {
        this.fsxs = fsxs;
    }

    public void setZfsccl(Integer zfsccl) {
        this.zfsccl = zfsccl;
    }

    public void setZfschd(String zfschd) {
        this.zfschd = zfschd;
    }

    public void setCzfswzjxs(Integer czfswzjxs) {
        this.czfswzjxs = czfswzjxs;
    }

    public void setSlydpxt(Integer slydpxt) {
        this.slydpxt = slydpxt;
    }

    public void setSlyzdpggj(String slyzdpggj) {
        this.slyzdpggj = slyzdpggj;
    }

    public void setSlyzdpgsl(String slyzdpgsl) {
        this.slyzdpgsl = slyzdpgsl;
    }

    public void setSlytjczdmj(String slytjczdmj) {
        this.slytjczdmj = slytjczdmj;
    }

    public void setSlytjcyxrj(String slytjcyxrj) {
        this.slytjcyxrj = slytjcyxrj;
    }

    public void setSlytjcjgxs(Integer slytjcjgxs) {
        this.slytjcjgxs = slytjcjgxs;
    }

    public void setSlytjcfsxs(Integer slytjcfsxs) {
        this.slytjcfsxs = slytjcfsxs;
    }

    public void setSffb(String sffb) {
        this.sffb = sffb;
    }

    public void setFbhsfjxcqsjcl(String fbhsfjxcqsjcl) {
        this.fbhsfjxcqsjcl = fbhsfjxcqsjcl;
    }

    public void setDpjsl(String dpjsl) {
        this.dpjsl = dpjsl;
    }

    public void setDpjfwbj(String dpjfwbj) {
        this.dpjfwbj = dpjfwbj;
    }

    public void setCqfjsl(String cqfjsl) {
        this.cqfjsl = cqfjsl;
    }

    public void setDtfl(String dtfl) {
        this.dtfl = dtfl;
    }

    public void setFdjsl(String fdjsl) {
        this.fdjsl = fdjsl;
    }

    public void setDtfdjz(String dtfdjz) {
        this.dtfdjz = dtfdjz;
    }

    public void setRshjsl(String rshjsl) {
        this.rshjsl = rshjsl;
    }

    public void setDtrsfl(String dtrsfl) {
        this.dtrsfl = dtrsfl;
    }

    public void setDbsjldp(Integer dbsjldp) {
        this.dbsjldp = dbsjldp;
    }

    public void setJcjlsssl(String jcjlsssl) {
        this.jcjlsssl = jcjlsssl;
    }

    /**
     * Text setters like this one store the exact String object passed. Because String is
     * immutable, the stored value cannot change afterwards through the caller's reference.
     */
    public void setZdcl(String zdcl) {
        this.zdcl = zdcl;
    }

    public void setZxcl(String zxcl) {
        this.zxcl = zxcl;
    }

    public void setJd(String jd) {
        this.jd = jd;
    }

    public void setDxsjcbdj(String dxsjcbdj) {
        this.dxsjcbdj = dxsjcbdj;
    }

    public void setKsj(String ksj) {
        this.ksj = ksj;
    }

    public void setWrjcj(String wrjcj) {
        this.wrjcj = wrjcj;
    }

    public void setCnjchys(String cnjchys) {
        this.cnjchys = cnjchys;
    }

    public void setKjchyxm(Integer kjchyxm) {
        this.kjchyxm = kjchyxm;
    }

    public void setQtkjchyxm(String qtkjchyxm) {
        this.qtkjchyxm = qtkjchyxm;
    }

    public void setYsjts(String ysjts) {
        this.ysjts = ysjts;
    }

    public void setYsjdw(String ysjdw) {
        this.ysjdw = ysjdw;
    }

    public void setYsjzyxh(String ysjzyxh) {
        this.ysjzyxh = ysjzyxh;
    }

    public void setTtjts(String ttjts) {
        this.ttjts = ttjts;
    }

    public void setTtjdw(String ttjdw) {
        this.ttjdw = ttjdw;
    }

    public void setTtjzyxh(String ttjzyxh) {
        this.ttjzyxh = ttjzyxh;
    }

    public void setWjjts(String wjjts) {
        this.wjjts = wjjts;
    }

    public void setWjjdw(String wjjdw) {
        this.wjjdw = wjjdw;
    }

    public void setWjjzyxh(String wjjzyxh) {
        this.wjjzyxh = wjjzyxh;
    }

    public void setQttmzysb(String qttmzysb) {
        this.qttmzysb = qttmzysb;
    }

    public void setZzdmj(String zzdmj) {
        this.zzdmj = zzdmj;
    }

    public void setTmkqztz(String tmkqztz) {
        this.tmkqztz = tmkqztz;
    }

    public void setSlyclqztz(String slyclqztz) {
        this.slyclqztz = slyclqztz;
    }

    public void setTmkqfwf(String tmkqfwf) {
        this.tmkqfwf = tmkqfwf;
    }

    public void setSlyclqfwf(String slyclqfwf) {
        this.slyclqfwf = slyclqfwf;
    }

    public void setTmkqfwfw(String tmkqfwfw) {
        this.tmkqfwfw = tmkqfwfw;
    }

    public void setSjzkr(String sjzkr) {
        this.sjzkr = sjzkr;
    }

    public void setYtkr(String ytkr) {
        this.ytkr = ytkr;
    }

    public void setSykr(String sykr) {
        this.sykr = sykr;
    }

    public void setTmkzyqzdmj(String tmkzyqzdmj) {
        this.tmkzyqzdmj = tmkzyqzdmj;
    }

    public void setSlyqcsgm(String slyqcsgm) {
        this.slyqcsgm = slyqcsgm;
    }

    public void setTmklsfgzdmj(String tmklsfgzdmj) {
        this.tmklsfgzdmj = tmklsfgzdmj;
    }

    public void setSlyqsjcsgm(String slyqsjcsgm) {
        this.slyqsjcsgm = slyqsjcsgm;
    }

    public void setZcfczdmj(String zcfczdmj) {
        this.zcfczdmj = zcfczdmj;
    }

    public void setSlyclztgy(Integer slyclztgy) {
        this.slyclztgy = slyclztgy;
    }

    public void setTmksjclgm(String tmksjclgm) {
        this.tmksjclgm = tmksjclgm;
    }

    public void setSlyqnsyclgy(String slyqnsyclgy) {
        this.slyqnsyclgy = slyqnsyclgy;
    }

    public void setSjtmkqcll(String sjtmkqcll) {
        this.sjtmkqcll = sjtmkqcll;
    }

    public void setNsyclgm(String nsyclgm) {
        this.nsyclgm = nsyclgm;
    }

    public void setFhbz(String fhbz) {
        this.fhbz = fhbz;
    }

    public void setWnclgy(Integer wnclgy) {
        this.wnclgy = wnclgy;
    }

    public void setTmkqczdwt(Integer tmkqczdwt) {
        this.tmkqczdwt = tmkqczdwt;
    }

    public void setQttmkqczdwt(String qttmkqczdwt) {
        this.qttmkqczdwt = qttmkqczdwt;
    }

    public void setSlyqczdwt(Integer slyqczdwt) {
        this.slyqczdwt = slyqczdwt;
    }

    public void setQtslyqczdwt(String qtslyqczdwt) {
        this.qtslyqczdwt = qtslyqczdwt;
    }

    public void setGdfh(String gdfh) {
        this.gdfh = gdfh;
    }

    public void setByfdj(String byfdj) {
        this.byfdj = byfdj;
    }

    public void setTmczthj(Integer tmczthj) {
        this.tmczthj = tmczthj;
    }

    public void setJzwwgjc(Integer jzwwgjc) {
        this.jzwwgjc = jzwwgjc;
    }

    public void setQtjzwwgjc(String qtjzwwgjc) {
        this.qtjzwwgjc = qtjzwwgjc;
    }

    public void setJzwsfymxcj(String jzwsfymxcj) {
        this.jzwsfymxcj = jzwsfymxcj;
    }

    public void setSlyclgjgcj(Integer slyclgjgcj) {
        this.slyclgjgcj = slyclgjgcj;
    }

    public void setCqzbczdzhyh(Integer cqzbczdzhyh) {
        this.cqzbczdzhyh = cqzbczdzhyh;
    }

    /**
     * The same boxing rule as setJhrdh applies: the value must be a Long or null, and an int
     * argument does not compile.
     */
    public void setDcrdh(Long dcrdh) {
        this.dcrdh = dcrdh;
    }

    /**
     * The getters from here mirror the setter list and return the stored reference directly, with
     * null for anything never set.
     */
    public String getRubbishlandfillbh() {
        return rubbishlandfillbh;
    }

    public String getRubbishlandfillmc() {
        return rubbishlandfillmc;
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
     * For an unset value, String.valueOf(getJhrdh()) gives "null", while getJhrdh().toString()
     * throws NullPointerException.
     */
    public Long getJhrdh() {
        return jhrdh;
    }

    public String getJhrjg() {
        return jhrjg;
    }

    /**
     * With two beans whose status is 200 each, a.getStatus() == b.getStatus() compares Integer
     * references and can be false, while a.getStatus().equals(b.getStatus()) is true.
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

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    /**
     * Returns the region code as a String, so a code with leading zeros comes back unchanged,
     * which a numeric field would not preserve.
     */
    public String getXzqdm() {
        return xzqdm;
    }

    public String getTown() {
        return town;
    }

    public String getOrgName() {
        return orgName;
    }

    public Integer getUsfl() {
        return usfl;
    }

    /**
     * Reads jhr_id, not jhrId; getJhrId above returns the other field.
     */
    public String getJhr_id() {
        return jhr_id;
    }

    public String getPhoto() {
        return photo;
    }

    public String getBz() {
        return bz;
    }

    public String getZfzgbm() {
        return zfzgbm;
    }

    public String getZfzgbmlxfs() {
        return zfzgbmlxfs;
    }

    public String getTmkqywgldw() {
        return tmkqywgldw;
    }

    public String getTmkqywgldwlxfs() {
        return tmkqywgldwlxfs;
    }

    public String getSlyclqywgldw() {
        return slyclqywgldw;
    }

    public String getSlyclqywgldwlxfs() {
        return slyclqywgldwlxfs;
    }

    public String getTmkqjctcny() {
        return tmkqjctcny;
    }

    public String getSlyclqjctcny() {
        return slyclqjctcny;
    }

    public Integer getWlgh() {
        return wlgh;
    }

    public Integer getJzjd() {
        return jzjd;
    }

    /**
     * Returns the area text as stored. Comparing "9" with "10" through compareTo puts "10" first,
     * so numeric ordering needs parsing.
     */
    public String getJzwzdmj() {
        return jzwzdmj;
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

    public Integer getJzwkzsfld() {
        return jzwkzsfld;
    }

    public String getQtjzwkzsfld() {
        return qtjzwkzsfld;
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

    /**
     * Returns a String, unlike getSfcyqbscz just above, which returns an Integer.
     */
    public String getSfcydzckq() {
        return sfcydzckq;
    }

    public String getQtsfcydzckq() {
        return qtsfcydzckq;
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

    public String getCddjclfs() {
        return cddjclfs;
    }

    public String getCdbpclfs() {
        return cdbpclfs;
    }

    public Integer getLjbjgxs() {
        return ljbjgxs;
    }

    public String getLjbzdgd() {
        return ljbzdgd;
    }

    public String getBqsftmlj() {
        return bqsftmlj;
    }

    public String getBqsftrcaqjl() {
        return bqsftrcaqjl;
    }

    public String getBtsfkl() {
        return btsfkl;
    }

    public String getBtjbjsfyslysc() {
        return btjbjsfyslysc;
    }

    public String getNcpd() {
        return ncpd;
    }

    public String getWcpd() {
        return wcpd;
    }

    public Integer getDxsdpxt() {
        return dxsdpxt;
    }

    public String getDxsdpxtlshd() {
        return dxsdpxtlshd;
    }

    public String getZdpggj() {
        return zdpggj;
    }

    public String getZdpgsl() {
        return zdpgsl;
    }

    public Integer getFsxs() {
        return fsxs;
    }

    public Integer getZfsccl() {
        return zfsccl;
    }

    public String getZfschd() {
        return zfschd;
    }

    public Integer getCzfswzjxs() {
        return czfswzjxs;
    }

    public Integer getSlydpxt() {
        return slydpxt;
    }

    public String getSlyzdpggj() {
        return slyzdpggj;
    }

    public String getSlyzdpgsl() {
        return slyzdpgsl;
    }

    public String getSlytjczdmj() {
        return slytjczdmj;
    }

    public String getSlytjcyxrj() {
        return slytjcyxrj;
    }

    public Integer getSlytjcjgxs() {
        return slytjcjgxs;
    }

    public Integer getSlytjcfsxs() {
        return slytjcfsxs;
    }

    public String getSffb() {
        return sffb;
    }

    public String getFbhsfjxcqsjcl() {
        return fbhsfjxcqsjcl;
    }

    public String getDpjsl() {
        return dpjsl;
    }

    public String getDpjfwbj() {
        return dpjfwbj;
    }

    public String getCqfjsl() {
        return cqfjsl;
    }

    public String getDtfl() {
        return dtfl;
    }

    public String getFdjsl() {
        return fdjsl;
    }

    public String getDtfdjz() {
        return dtfdjz;
    }

    public String getRshjsl() {
        return rshjsl;
    }

    public String getDtrsfl() {
        return dtrsfl;
    }

    public Integer getDbsjldp() {
        return dbsjldp;
    }

    public String getJcjlsssl() {
        return jcjlsssl;
    }

    public String getZdcl() {
        return zdcl;
    }

    public String getZxcl() {
        return zxcl;
    }

    public String getJd() {
        return jd;
    }

    public String getDxsjcbdj() {
        return dxsjcbdj;
    }

    public String getKsj() {
        return ksj;
    }

    public String getWrjcj() {
        return wrjcj;
    }

    public String getCnjchys() {
        return cnjchys;
    }

    public Integer getKjchyxm() {
        return kjchyxm;
    }

    public String getQtkjchyxm() {
        return qtkjchyxm;
    }

    public String getYsjts() {
        return ysjts;
    }

    public String getYsjdw() {
        return ysjdw;
    }

    public String getYsjzyxh() {
        return ysjzyxh;
    }

    public String getTtjts() {
        return ttjts;
    }

    public String getTtjdw() {
        return ttjdw;
    }

    public String getTtjzyxh() {
        return ttjzyxh;
    }

    public String getWjjts() {
        return wjjts;
    }

    public String getWjjdw() {
        return wjjdw;
    }

    public String getWjjzyxh() {
        return wjjzyxh;
    }

    public String getQttmzysb() {
        return qttmzysb;
    }

    /**
     * zzdmj, tmkzyqzdmj, tmklsfgzdmj and zcfczdmj are Strings, so summing them means parsing each
     * one, and a single null or non-numeric value makes the whole sum fail.
     */
    public String getZzdmj() {
        return zzdmj;
    }

    public String getTmkqztz() {
        return tmkqztz;
    }

    public String getSlyclqztz() {
        return slyclqztz;
    }

    public String getTmkqfwf() {
        return tmkqfwf;
    }

    public String getSlyclqfwf() {
        return slyclqfwf;
    }

    public String getTmkqfwfw() {
        return tmkqfwfw;
    }

    public String getSjzkr() {
        return sjzkr;
    }

    public String getYtkr() {
        return ytkr;
    }

    public String getSykr() {
        return sykr;
    }

    public String getTmkzyqzdmj() {
        return tmkzyqzdmj;
    }

    public String getSlyqcsgm() {
        return slyqcsgm;
    }

    public String getTmklsfgzdmj() {
        return tmklsfgzdmj;
    }

    public String getSlyqsjcsgm() {
        return slyqsjcsgm;
    }

    public String getZcfczdmj() {
        return zcfczdmj;
    }

    public Integer getSlyclztgy() {
        return slyclztgy;
    }

    public String getTmksjclgm() {
        return tmksjclgm;
    }

    public String getSlyqnsyclgy() {
        return slyqnsyclgy;
    }

    public String getSjtmkqcll() {
        return sjtmkqcll;
    }

    public String getNsyclgm() {
        return nsyclgm;
    }

    public String getFhbz() {
        return fhbz;
    }

    public Integer getWnclgy() {
        return wnclgy;
    }

    public Integer getTmkqczdwt() {
        return tmkqczdwt;
    }

    public String getQttmkqczdwt() {
        return qttmkqczdwt;
    }

    public Integer getSlyqczdwt() {
        return slyqczdwt;
    }

    public String getQtslyqczdwt() {
        return qtslyqczdwt;
    }

    public String getGdfh() {
        return gdfh;
    }

    public String getByfdj() {
        return byfdj;
    }

    public Integer getTmczthj() {
        return tmczthj;
    }

    public Integer getJzwwgjc() {
        return jzwwgjc;
    }

    public String getQtjzwwgjc() {
        return qtjzwwgjc;
    }

    public String getJzwsfymxcj() {
        return jzwsfymxcj;
    }

    public Integer getSlyclgjgcj() {
        return slyclgjgcj;
    }

    /**
     * The last Integer getter; like the others it returns null until setCqzbczdzhyh stores a
     * value.
     */
    public Integer getCqzbczdzhyh() {
        return cqzbczdzhyh;
    }

    /**
     * May return null. Unboxing it to long for arithmetic or comparison throws NullPointerException
     * on a bean where setDcrdh was never called.
     */
    public Long getDcrdh() {
        return dcrdh;
    }
}
