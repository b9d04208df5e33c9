/*
 * Carries one detail record as a mutable bean: a long run of private fields, nearly all String,
 * plus the Integer fields status and isAdd and a List of FileListBean in fileList. Each accessor
 * reads or writes only its own field, so members share no state, nothing is derived, and calls can
 * happen in any order. Every field starts null and holds exactly the reference last passed to its
 * setter, with no parsing, trimming or range check. Any meaning of the text, including entries
 * that look numeric, is worked out by the code that reads it. Implementing Serializable lets a
 * whole instance pass through Java object serialization as one unit.
 */
package com.ixderio.agmobile.house.wasteburning.model;

import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable is implemented without a declared serialVersionUID, so the runtime derives one from
 * the class structure. Adding, removing or retyping a field, or adding a public method, changes
 * that value, and bytes written by the earlier shape then fail to read back with
 * InvalidClassException. Serializing an instance succeeds only if every non-null field value is
 * itself serializable. String and Integer are; fileList needs both its List implementation and
 * each FileListBean element to be.
 */
public class WtsIncinerationPlantDetailInfoBean implements Serializable {

    /**
     * reviewStatus and reviewOption are free text kept apart from the Integer status field below.
     * Setting one never updates another, so a caller that tracks review state and status must set
     * each itself.
     */
    private String reviewStatus;
    private String reviewOption;
    private String usfl;
    /**
     * phone is held apart from jhrdh and dcrdh further down. Each keeps its own value as given,
     * and no accessor copies between them.
     */
    private String phone;
    private String bz;
    /**
     * zfzgbmlxfs and ywgldwlxfs have their accessors near the top of the method list, away from
     * those of zfzgbm and ywgldw. Each is still a separate field with no link to the other.
     */
    private String zfzgbmlxfs;
    private String ywgldwlxfs;

    private String xcdcqk;			//现场调查情况
    private String fscsyyxsj;
    private String nljcll;//年累计处理量
    private String yqlx;//烟气类型
    private String sbjdzq;
    /**
     * qtsjsynx is separate from sjsynx further down; neither setter touches the other, so a record
     * may carry both, one or neither.
     */
    private String qtsjsynx;//其他设计使用年限
    /**
     * filePath is a single String and is independent of fileList. Setting one leaves the other
     * unchanged, so a caller that wants them to agree must set both.
     */
    private String filePath;

    /**
     * These two fields are declared here, but their accessors come last in the class. Position in
     * the source has no effect on defaults, accessors or serialization.
     */
    private String fhwdhwdxcnzcqk;
    private String fhwdhwdxzfjcqk;

    /**
     * bh and wtsincinerationplantbh are distinct fields, and the bean never fills one from the
     * other. A record can hold a value in either, both or neither.
     */
    private String bh;
    private String wtsincinerationplantbh;
    private String wtsincinerationplantmc;
    private String dcsj;
    /**
     * dcrId and dcr, like jhrId and jhr below, are stored separately. Changing the id leaves the
     * paired text as it was, so the two can disagree unless the caller sets both.
     */
    private String dcrId;
    private String dcr;
    private String jhrId;
    private String jhr;
    private String jhsj;
    private String jhrdh;
    private String jhrjg;
    /**
     * Boxed, so it can be null. Unboxing a null status into an int throws NullPointerException.
     * Autoboxing caches only -128 to 127, so two Integer objects holding 200 need not be ==;
     * compare with equals.
     */
    private Integer status;
    /**
     * Also a boxed Integer with a null default. Because the type is Integer rather than boolean, a
     * JavaBeans introspector reads getIsAdd as a property named isAdd, not add.
     */
    private Integer isAdd;
    private String taskId;
    /**
     * province, city, xzqdm and town are independent strings. Nothing here checks that they agree
     * with one another, and any may be null while the others are set.
     */
    private String province;
    private String city;
    private String xzqdm;
    private String town;
    private String orgName;
    /**
     * jhr_id is a different field from jhrId above, with its own setter and getter. Name-based
     * tools see them as two properties, jhr_id and jhrId, and setting one leaves the other null or
     * unchanged.
     */
    private String jhr_id;
    private String photo;
    private String zfzgbm;
    private String ywgldw;
    private String jcny;
    private String sjclgm;
    private String sjljrz;
    private String jsxmztz;
    private String mqsjljrz;
    /**
     * points is held as one String that the bean neither parses nor validates. An empty string and
     * null are both stored as given and are not treated as the same.
     */
    private String points;
    private String zydmj;
    private String zjzmj;
    private String ljcsjyxrj;
    private String ldl;
    private String ljcjywdlccxt;
    private String zdpfl;
    private String zdhqcs;
    private String zdqzjgys;
    private String ccgylx;
    private String ljycl;
    private String zdqzjsl;
    private String zdqzjrj;
    private String pssbpp;
    private String psfs;
    private String psld;
    private String fxgy;
    private String qtfxgy;
    private String lpcc;
    private String dtfsxsjgm;
    private String ltzkwdqgd;
    private String fsxsl;
    private String ltzkwdqdmcc;
    private String fsllx;
    private String fslzzs;
    private String zdrskzxtyw;
    private String dcsgys;
    private String wdcdbz;
    private String yrlyfs;
    private String ycfjzdfl;
    private String ecfjzdfl;
    private String ecfpksl;
    private String ecfpkzj;
    private String zrsqzdgl;
    private String zrrsqsl;
    private String yrglzqsjcsz;
    private String yrglzqsjcs;
    private String rdlcsjgdgl;
    private String rdlcsjgrgl;
    private String rdlcsjgdglz;
    private String rdlcsjgrglz;
    private String qljedgl;
    private String qljedsl;
    private String cypybz;
    private String yqpfxz;
    private String yqjhxtpzqk;
    private String yqjhxtgys;
    private String sxqttcgy;
    private String bdccqcc;
    private String noxtc;
    private String bdccqsl;
    private String bdccqcl;
    private String ywbdpsjcsb;
    private String hxtpsxt;
    private String cssl;
    private String ywyqzxjcxt;
    private String yqzxjcsbxs;
    private String yqzxjcsbgys;
    private String fhclczqk;
    private String xxgkqk;
    private String slyclgy;
    private String slysjjfbcs;
    private String slycssjbz;
    private String jljcsb;
    private String qywz;
    private String sfhqths;
    private String sbjdqk;
    private String pjljyqcsz;
    private String nlzcl;
    private String nshsyl;
    private String nfhcl;
    private String nhxtsyl;
    private String nslycl;
    private String ncysyl;
    private String nlssyl;
    private String nahjsyl;
    private String nsnsyl;
    private String nhsl;
    private String zcyxsj;
    private String nfdl;
    private String ngrl;
    private String nswdl;
    private String fsscxnjxqk;
    private String nqtlcs;
    private String nyhcs;
    private String xycs;
    private String qtjcyjczq;
    private String fhsjclczqk;
    private String lzclqk;
    private String ywstxrz;
    private String jgqk;
    private String ljclbtf;
    private String fdswdj;
    private String dcrdh;
    private String sswz;
    private String gzwjgxs;
    private String gzwwgjc;
    private String sfymxcj;
    private String gjgcf;
    private String cqzbczdzhyh;
    private String czfsxs;
    private String qsrqtfsxs;
    private String jzwzdmj;
    private String sjsynx;
    private String jgsjaqdj;
    private String qtjgsjaqdj;
    private String jzwkzsfld;
    private String qtjzwkzsfld;
    private String jzwkzsflb;
    private String qtjzwkzsflb;
    private String sfcydzdld;
    private String qtsfcydzdld;
    private String sfczbldz;
    private String qtsfczbldz;
    private String sfcyqbscz;
    private String qtsfcyqbscz;
    private String sfcydzckq;
    private String qtsfcydzckq;
    private String sjfz;
    private String sjfzwfcm;
    private String qtsjfzwfcm;
    private String sjxz;
    private String sjxzwfcm;
    private String qtsjxzwfcm;
    private String cddjclfs;
    private String cdbpclfs;
    private String ljbjgxs;
    private String ljbzdgd;
    private String bqsftmlj;
    private String bqsftrcaqjl;
    private String btsfkl;
    private String btjbjsfyslysc;
    private String ncpd;
    private String wcpd;
    private String dxsdpxt;
    private String dxsdpxtlshd;
    private String zdpggj;
    private String zdpgsl;
    private String fsxs;
    private String zfsccl;
    private String zfschd;
    private String czfswzjxs;
    private String slydpxt;
    private String slyzdpggj;
    private String slyzdpgsl;
    private String slytjczdmj;
    private String slytjcyxrj;
    private String slytjcjgxs;
    private String slytjcfsxs;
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
    private String dbsjldp;
    private String jcjlsssl;
    private String zdcl;
    private String zxcl;
    private String jd;
    private String dxsjcbdj;
    private String ksj;
    private String wrjcj;
    private String cnjchys;
    private String kjchyxm;
    private String qtkjchyxm;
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
    private String jgzwzdgd;
    /**
     * These three fields share a long common prefix but are distinct. Each accessor pair near the
     * end of the class reaches only its own field.
     */
    private String lzglhhfhrzjlzcpcjsfmtxddjc;
    private String lzglhhfhrzjljcjg;
    private String lzglhhfhrzjlzfjcjg;

    /**
     * No initializer, so getFileList returns null until setFileList is called. Once set, the bean
     * holds the caller's list object itself, not a copy.
     */
    private List<FileListBean> fileList;

    public void setXcdcqk(String xcdcqk) {
        this.xcdcqk = xcdcqk;
    }

    public String getXcdcqk() {
        return xcdcqk;
    }

    /**
     * userDescribe is declared further down, after several methods. Instance fields are in scope
     * throughout the class body, so this forward use compiles, and the field starts null like the
     * others.
     */
    public void setUserDescribe(String userDescribe) {
        this.userDescribe = userDescribe;
    }

    public String getUserDescribe() {
        return userDescribe;
    }

    public void setYqlx(String yqlx) {
        this.yqlx = yqlx;
    }

    public String getYqlx() {
        return yqlx;
    }

    public void setYwgldwlxfs(String ywgldwlxfs) {
        this.ywgldwlxfs = ywgldwlxfs;
    }

    public String getYwgldwlxfs() {
        return ywgldwlxfs;
    }

    public void setZfzgbmlxfs(String zfzgbmlxfs) {
        this.zfzgbmlxfs = zfzgbmlxfs;
    }

    public String getZfzgbmlxfs() {
        return zfzgbmlxfs;
    }

    /**
     * These four fields are declared between methods. Java gives them the same null default as the
     * fields above, and serialization treats them the same way.
     */
    private String bdcccl;
    private String sfybdpsjcsb;
    /**
     * nljcllrl is a separate field from nljcll near the top of the class; setting one never
     * changes the other.
     */
    private String nljcllrl;
    private String userDescribe;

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
     * bdcccl here and bdccqcl further up differ by one letter and are separate fields. Each
     * accessor pair reaches only its own field, so a rename must match the right one.
     */
    public String getBdcccl() {
        return bdcccl;
    }

    public void setBdcccl(String bdcccl) {
        this.bdcccl = bdcccl;
    }

    /**
     * sfybdpsjcsb and ywbdpsjcsb are likewise separate fields with separate accessors. A value
     * written through one is not visible through the other.
     */
    public String getSfybdpsjcsb() {
        return sfybdpsjcsb;
    }

    public void setSfybdpsjcsb(String sfybdpsjcsb) {
        this.sfybdpsjcsb = sfybdpsjcsb;
    }

    public String getNljcllrl() {
        return nljcllrl;
    }

    public void setNljcllrl(String nljcllrl) {
        this.nljcllrl = nljcllrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Setters from here on assign the argument straight to the field. Null is accepted and clears
     * the value, an empty string is kept as empty, and no trimming or length limit applies.
     * Calling a setter twice keeps only the second value.
     */
    public void setBh(String bh) {
        this.bh = bh;
    }

    public void setWtsincinerationplantbh(String wtsincinerationplantbh) {
        this.wtsincinerationplantbh = wtsincinerationplantbh;
    }

    public void setWtsincinerationplantmc(String wtsincinerationplantmc) {
        this.wtsincinerationplantmc = wtsincinerationplantmc;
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

    public void setJhrdh(String jhrdh) {
        this.jhrdh = jhrdh;
    }

    public void setJhrjg(String jhrjg) {
        this.jhrjg = jhrjg;
    }

    /**
     * Taking Integer lets a caller pass an int, which is autoboxed, or null, which is stored and
     * later comes back from getStatus as null.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Passing null here is allowed and is stored as null, not as zero. Code that unboxes the value
     * later must allow for that.
     */
    public void setIsAdd(Integer isAdd) {
        this.isAdd = isAdd;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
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

    public void setUsfl(String usfl) {
        this.usfl = usfl;
    }

    /**
     * Writes only jhr_id. jhrId is left as it was, so code that reads jhrId will not see a value
     * set here.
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

    public void setYwgldw(String ywgldw) {
        this.ywgldw = ywgldw;
    }

    public void setJcny(String jcny) {
        this.jcny = jcny;
    }

    public void setSjclgm(String sjclgm) {
        this.sjclgm = sjclgm;
    }

    public void setSjljrz(String sjljrz) {
        this.sjljrz = sjljrz;
    }

    public void setJsxmztz(String jsxmztz) {
        this.jsxmztz = jsxmztz;
    }

    public void setMqsjljrz(String mqsjljrz) {
        this.mqsjljrz = mqsjljrz;
    }

    public void setZydmj(String zydmj) {
        this.zydmj = zydmj;
    }

    public void setZjzmj(String zjzmj) {
        this.zjzmj = zjzmj;
    }

    public void setLjcsjyxrj(String ljcsjyxrj) {
        this.ljcsjyxrj = ljcsjyxrj;
    }

    public void setLdl(String ldl) {
        this.ldl = ldl;
    }

    public void setLjcjywdlccxt(String ljcjywdlccxt) {
        this.ljcjywdlccxt = ljcjywdlccxt;
    }

    public void setZdpfl(String zdpfl) {
        this.zdpfl = zdpfl;
    }

    public void setZdhqcs(String zdhqcs) {
        this.zdhqcs = zdhqcs;
    }

    public void setZdqzjgys(String zdqzjgys) {
        this.zdqzjgys = zdqzjgys;
    }

    public void setCcgylx(String ccgylx) {
        this.ccgylx = ccgylx;
    }

    public void setLjycl(String ljycl) {
        this.ljycl = ljycl;
    }

    public void setZdqzjsl(String zdqzjsl) {
        this.zdqzjsl = zdqzjsl;
    }

    public void setZdqzjrj(String zdqzjrj) {
        this.zdqzjrj = zdqzjrj;
    }

    public void setPssbpp(String pssbpp) {
        this.pssbpp = pssbpp;
    }

    public void setPsfs(String psfs) {
        this.psfs = psfs;
    }

    public void setPsld(String psld) {
        this.psld = psld;
    }

    public void setFxgy(String fxgy) {
        this.fxgy = fxgy;
    }

    public void setQtfxgy(String qtfxgy) {
        this.qtfxgy = qtfxgy;
    }

    public void setLpcc(String lpcc) {
        this.lpcc = lpcc;
    }

    public void setDtfsxsjgm(String dtfsxsjgm) {
        this.dtfsxsjgm = dtfsxsjgm;
    }

    public void setLtzkwdqgd(String ltzkwdqgd) {
        this.ltzkwdqgd = ltzkwdqgd;
    }

    public void setFsxsl(String fsxsl) {
        this.fsxsl = fsxsl;
    }

    public void setLtzkwdqdmcc(String ltzkwdqdmcc) {
        this.ltzkwdqdmcc = ltzkwdqdmcc;
    }

    public void setFsllx(String fsllx) {
        this.fsllx = fsllx;
    }

    public void setFslzzs(String fslzzs) {
        this.fslzzs = fslzzs;
    }

    public void setZdrskzxtyw(String zdrskzxtyw) {
        this.zdrskzxtyw = zdrskzxtyw;
    }

    public void setDcsgys(String dcsgys) {
        this.dcsgys = dcsgys;
    }

    public void setWdcdbz(String wdcdbz) {
        this.wdcdbz = wdcdbz;
    }

    public void setYrlyfs(String yrlyfs) {
        this.yrlyfs = yrlyfs;
    }

    public void setYcfjzdfl(String ycfjzdfl) {
        this.ycfjzdfl = ycfjzdfl;
    }

    public void setEcfjzdfl(String ecfjzdfl) {
        this.ecfjzdfl = ecfjzdfl;
    }

    public void setEcfpksl(String ecfpksl) {
        this.ecfpksl = ecfpksl;
    }

    public void setEcfpkzj(String ecfpkzj) {
        this.ecfpkzj = ecfpkzj;
    }

    public void setZrsqzdgl(String zrsqzdgl) {
        this.zrsqzdgl = zrsqzdgl;
    }

    public void setZrrsqsl(String zrrsqsl) {
        this.zrrsqsl = zrrsqsl;
    }

    public void setYrglzqsjcsz(String yrglzqsjcsz) {
        this.yrglzqsjcsz = yrglzqsjcsz;
    }

    public void setYrglzqsjcs(String yrglzqsjcs) {
        this.yrglzqsjcs = yrglzqsjcs;
    }

    public void setRdlcsjgdgl(String rdlcsjgdgl) {
        this.rdlcsjgdgl = rdlcsjgdgl;
    }

    public void setRdlcsjgrgl(String rdlcsjgrgl) {
        this.rdlcsjgrgl = rdlcsjgrgl;
    }

    public void setRdlcsjgdglz(String rdlcsjgdglz) {
        this.rdlcsjgdglz = rdlcsjgdglz;
    }

    public void setRdlcsjgrglz(String rdlcsjgrglz) {
        this.rdlcsjgrglz = rdlcsjgrglz;
    }

    public void setQljedgl(String qljedgl) {
        this.qljedgl = qljedgl;
    }

    public void setQljedsl(String qljedsl) {
        this.qljedsl = qljedsl;
    }

    public void setCypybz(String cypybz) {
        this.cypybz = cypybz;
    }

    public void setYqpfxz(String yqpfxz) {
        this.yqpfxz = yqpfxz;
    }

    public void setYqjhxtpzqk(String yqjhxtpzqk) {
        this.yqjhxtpzqk = yqjhxtpzqk;
    }

    public void setYqjhxtgys(String yqjhxtgys) {
        this.yqjhxtgys = yqjhxtgys;
    }

    public void setSxqttcgy(String sxqttcgy) {
        this.sxqttcgy = sxqttcgy;
    }

    public void setBdccqcc(String bdccqcc) {
        this.bdccqcc = bdccqcc;
    }

    public void setNoxtc(String noxtc) {
        this.noxtc = noxtc;
    }

    public void setBdccqsl(String bdccqsl) {
        this.bdccqsl = bdccqsl;
    }

    public void setBdccqcl(String bdccqcl) {
        this.bdccqcl = bdccqcl;
    }

    public void setYwbdpsjcsb(String ywbdpsjcsb) {
        this.ywbdpsjcsb = ywbdpsjcsb;
    }

    public void setHxtpsxt(String hxtpsxt) {
        this.hxtpsxt = hxtpsxt;
    }

    public void setCssl(String cssl) {
        this.cssl = cssl;
    }

    public void setYwyqzxjcxt(String ywyqzxjcxt) {
        this.ywyqzxjcxt = ywyqzxjcxt;
    }

    public void setYqzxjcsbxs(String yqzxjcsbxs) {
        this.yqzxjcsbxs = yqzxjcsbxs;
    }

    public void setYqzxjcsbgys(String yqzxjcsbgys) {
        this.yqzxjcsbgys = yqzxjcsbgys;
    }

    public void setFhclczqk(String fhclczqk) {
        this.fhclczqk = fhclczqk;
    }

    public void setXxgkqk(String xxgkqk) {
        this.xxgkqk = xxgkqk;
    }

    public void setSlyclgy(String slyclgy) {
        this.slyclgy = slyclgy;
    }

    public void setSlysjjfbcs(String slysjjfbcs) {
        this.slysjjfbcs = slysjjfbcs;
    }

    public void setSlycssjbz(String slycssjbz) {
        this.slycssjbz = slycssjbz;
    }

    public void setJljcsb(String jljcsb) {
        this.jljcsb = jljcsb;
    }

    public void setQywz(String qywz) {
        this.qywz = qywz;
    }

    public void setFscsyyxsj(String fscsyyxsj) {
        this.fscsyyxsj = fscsyyxsj;
    }

    public void setSfhqths(String sfhqths) {
        this.sfhqths = sfhqths;
    }

    public void setSbjdqk(String sbjdqk) {
        this.sbjdqk = sbjdqk;
    }

    public void setSbjdzq(String sbjdzq) {
        this.sbjdzq = sbjdzq;
    }

    /**
     * Stores the value as text exactly as given, so "1200", "1,200" and "" are all accepted
     * unchanged. Converting it to a number, and handling input that does not parse, falls to
     * whoever reads the field.
     */
    public void setNljcll(String nljcll) {
        this.nljcll = nljcll;
    }

    public void setPjljyqcsz(String pjljyqcsz) {
        this.pjljyqcsz = pjljyqcsz;
    }

    public void setNlzcl(String nlzcl) {
        this.nlzcl = nlzcl;
    }

    public void setNshsyl(String nshsyl) {
        this.nshsyl = nshsyl;
    }

    public void setNfhcl(String nfhcl) {
        this.nfhcl = nfhcl;
    }

    public void setNhxtsyl(String nhxtsyl) {
        this.nhxtsyl = nhxtsyl;
    }

    public void setNslycl(String nslycl) {
        this.nslycl = nslycl;
    }

    public void setNcysyl(String ncysyl) {
        this.ncysyl = ncysyl;
    }

    public void setNlssyl(String nlssyl) {
        this.nlssyl = nlssyl;
    }

    public void setNahjsyl(String nahjsyl) {
        this.nahjsyl = nahjsyl;
    }

    public void setNsnsyl(String nsnsyl) {
        this.nsnsyl = nsnsyl;
    }

    public void setNhsl(String nhsl) {
        this.nhsl = nhsl;
    }

    public void setZcyxsj(String zcyxsj) {
        this.zcyxsj = zcyxsj;
    }

    public void setNfdl(String nfdl) {
        this.nfdl = nfdl;
    }

    public void setNgrl(String ngrl) {
        this.ngrl = ngrl;
    }

    public void setNswdl(String nswdl) {
        this.nswdl = nswdl;
    }

    public void setFsscxnjxqk(String fsscxnjxqk) {
        this.fsscxnjxqk = fsscxnjxqk;
    }

    public void setNqtlcs(String nqtlcs) {
        this.nqtlcs = nqtlcs;
    }

    public void setNyhcs(String nyhcs) {
        this.nyhcs = nyhcs;
    }

    public void setXycs(String xycs) {
        this.xycs = xycs;
    }

    public void setQtjcyjczq(String qtjcyjczq) {
        this.qtjcyjczq = qtjcyjczq;
    }

    public void setFhsjclczqk(String fhsjclczqk) {
        this.fhsjclczqk = fhsjclczqk;
    }

    public void setLzclqk(String lzclqk) {
        this.lzclqk = lzclqk;
    }

    public void setYwstxrz(String ywstxrz) {
        this.ywstxrz = ywstxrz;
    }

    public void setJgqk(String jgqk) {
        this.jgqk = jgqk;
    }

    public void setLjclbtf(String ljclbtf) {
        this.ljclbtf = ljclbtf;
    }

    public void setFdswdj(String fdswdj) {
        this.fdswdj = fdswdj;
    }

    public void setDcrdh(String dcrdh) {
        this.dcrdh = dcrdh;
    }

    /**
     * Keeps the caller's list reference rather than copying it. Elements added to or removed from
     * that list later are seen through getFileList. Passing null resets the field to its initial
     * null.
     */
    public void setFileList(List<FileListBean> fileList) {
        this.fileList = fileList;
    }

    /**
     * Sets only filePath. fileList keeps whatever it held before, including null.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Stored verbatim. Any structure inside the string is neither checked nor normalized here.
     */
    public void setPoints(String points) {
        this.points = points;
    }

    public void setSswz(String sswz) {
        this.sswz = sswz;
    }

    public void setGzwjgxs(String gzwjgxs) {
        this.gzwjgxs = gzwjgxs;
    }

    public void setGzwwgjc(String gzwwgjc) {
        this.gzwwgjc = gzwwgjc;
    }

    public void setSfymxcj(String sfymxcj) {
        this.sfymxcj = sfymxcj;
    }

    public void setGjgcf(String gjgcf) {
        this.gjgcf = gjgcf;
    }

    public void setCqzbczdzhyh(String cqzbczdzhyh) {
        this.cqzbczdzhyh = cqzbczdzhyh;
    }

    public void setCzfsxs(String czfsxs) {
        this.czfsxs = czfsxs;
    }

    public void setQsrqtfsxs(String qsrqtfsxs) {
        this.qsrqtfsxs = qsrqtfsxs;
    }

    public void setJzwzdmj(String jzwzdmj) {
        this.jzwzdmj = jzwzdmj;
    }

    public void setSjsynx(String sjsynx) {
        this.sjsynx = sjsynx;
    }

    /**
     * Writes qtsjsynx only. sjsynx is set through its own setter below, and neither call clears
     * the other.
     */
    public void setQtsjsynx(String qtsjsynx) {
        this.qtsjsynx = qtsjsynx;
    }

    public void setJgsjaqdj(String jgsjaqdj) {
        this.jgsjaqdj = jgsjaqdj;
    }

    public void setQtjgsjaqdj(String qtjgsjaqdj) {
        this.qtjgsjaqdj = qtjgsjaqdj;
    }

    public void setJzwkzsfld(String jzwkzsfld) {
        this.jzwkzsfld = jzwkzsfld;
    }

    public void setQtjzwkzsfld(String qtjzwkzsfld) {
        this.qtjzwkzsfld = qtjzwkzsfld;
    }

    public void setJzwkzsflb(String jzwkzsflb) {
        this.jzwkzsflb = jzwkzsflb;
    }

    public void setQtjzwkzsflb(String qtjzwkzsflb) {
        this.qtjzwkzsflb = qtjzwkzsflb;
    }

    public void setSfcydzdld(String sfcydzdld) {
        this.sfcydzdld = sfcydzdld;
    }

    public void setQtsfcydzdld(String qtsfcydzdld) {
        this.qtsfcydzdld = qtsfcydzdld;
    }

    public void setSfczbldz(String sfczbldz) {
        this.sfczbldz = sfczbldz;
    }

    public void setQtsfczbldz(String qtsfczbldz) {
        this.qtsfczbldz = qtsfczbldz;
    }

    public void setSfcyqbscz(String sfcyqbscz) {
        this.sfcyqbscz = sfcyqbscz;
    }

    public void setQtsfcyqbscz(String qtsfcyqbscz) {
        this.qtsfcyqbscz = qtsfcyqbscz;
    }

    public void setSfcydzckq(String sfcydzckq) {
        this.sfcydzckq = sfcydzckq;
    }

    public void setQtsfcydzckq(String qtsfcydzckq) {
        this.qtsfcydzckq = qtsfcydzckq;
    }

    public void setSjfz(String sjfz) {
        this.sjfz = sjfz;
    }

    public void setSjfzwfcm(String sjfzwfcm) {
        this.sjfzwfcm = sjfzwfcm;
    }

    public void setQtsjfzwfcm(String qtsjfzwfcm) {
        this.qtsjfzwfcm = qtsjfzwfcm;
    }

    public void setSjxz(String sjxz) {
        this.sjxz = sjxz;
    }

    public void setSjxzwfcm(String sjxzwfcm) {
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

    public void setLjbjgxs(String ljbjgxs) {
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

    public void setDxsdpxt(String dxsdpxt) {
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

    public void setFsxs(String fsxs) {
        this.fsxs = fsxs;
    }

    public void setZfsccl(String zfsccl) {
        this.zfsccl = zfsccl;
    }

    public void setZfschd(String zfschd) {
        this.zfschd = zfschd;
    }

    public void setCzfswzjxs(String czfswzjxs) {
        this.czfswzjxs = czfswzjxs;
    }

    public void setSlydpxt(String slydpxt) {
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

    public void setSlytjcjgxs(String slytjcjgxs) {
        this.slytjcjgxs = slytjcjgxs;
    }

    public void setSlytjcfsxs(String slytjcfsxs) {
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

    public void setDbsjldp(String dbsjldp) {
        this.dbsjldp = dbsjldp;
    }

    public void setJcjlsssl(String jcjlsssl) {
        this.jcjlsssl = jcjlsssl;
    }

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

    public void setKjchyxm(String kjchyxm) {
        this.kjchyxm = kjchyxm;
    }

    public void setQtkjchyxm(String qtkjchyxm) {
        this.qtkjchyxm = qtkjchyxm;
    }

    /**
     * The ysj, ttj and wjj groups each have three fields that are set independently. Filling one
     * group does not clear or default another, and a group can be left partly null.
     */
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

    public void setJgzwzdgd(String jgzwzdgd) {
        this.jgzwzdgd = jgzwzdgd;
    }

    /**
     * Accessor names mirror the field name letter for letter, so a JavaBeans introspector reports
     * this property under the same long name. Renaming the field or either accessor alone breaks
     * that match for tools that pair them by name.
     */
    public void setLzglhhfhrzjlzcpcjsfmtxddjc(String lzglhhfhrzjlzcpcjsfmtxddjc) {
        this.lzglhhfhrzjlzcpcjsfmtxddjc = lzglhhfhrzjlzcpcjsfmtxddjc;
    }

    public void setLzglhhfhrzjljcjg(String lzglhhfhrzjljcjg) {
        this.lzglhhfhrzjljcjg = lzglhhfhrzjljcjg;
    }

    public void setLzglhhfhrzjlzfjcjg(String lzglhhfhrzjlzfjcjg) {
        this.lzglhhfhrzjlzfjcjg = lzglhhfhrzjlzfjcjg;
    }

    /**
     * The accessors for the two fhwdhwd fields sit here, far from where the fields are declared
     * near the top; the pairing is by name only.
     */
    public void setFhwdhwdxcnzcqk(String fhwdhwdxcnzcqk) {
        this.fhwdhwdxcnzcqk = fhwdhwdxcnzcqk;
    }

    public void setFhwdhwdxzfjcqk(String fhwdhwdxzfjcqk) {
        this.fhwdhwdxzfjcqk = fhwdhwdxzfjcqk;
    }

    /**
     * Getters from here on return the stored reference unchanged. A field that was never set
     * returns null rather than an empty string, so callers must check for null before calling
     * methods such as length or equals on the result.
     */
    public String getBh() {
        return bh;
    }

    public String getWtsincinerationplantbh() {
        return wtsincinerationplantbh;
    }

    public String getWtsincinerationplantmc() {
        return wtsincinerationplantmc;
    }

    public String getDcsj() {
        return dcsj;
    }

    /**
     * Returns only dcrId. dcr is read through its own getter, and the two may hold values that do
     * not match.
     */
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

    public String getJhrdh() {
        return jhrdh;
    }

    public String getJhrjg() {
        return jhrjg;
    }

    /**
     * May return null. For example, int s = bean.getStatus() throws NullPointerException when
     * status was never set, so test for null or use equals against a boxed constant.
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * Returns the boxed value or null. The same unboxing and equality rules as getStatus apply.
     */
    public Integer getIsAdd() {
        return isAdd;
    }

    public String getTaskId() {
        return taskId;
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

    public String getOrgName() {
        return orgName;
    }

    public String getUsfl() {
        return usfl;
    }

    /**
     * Reads jhr_id, which is not jhrId. Choosing the wrong getter returns null or a different
     * value without any error.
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

    public String getYwgldw() {
        return ywgldw;
    }

    public String getJcny() {
        return jcny;
    }

    public String getSjclgm() {
        return sjclgm;
    }

    public String getSjljrz() {
        return sjljrz;
    }

    public String getJsxmztz() {
        return jsxmztz;
    }

    public String getMqsjljrz() {
        return mqsjljrz;
    }

    public String getZydmj() {
        return zydmj;
    }

    public String getZjzmj() {
        return zjzmj;
    }

    public String getLjcsjyxrj() {
        return ljcsjyxrj;
    }

    public String getLdl() {
        return ldl;
    }

    public String getLjcjywdlccxt() {
        return ljcjywdlccxt;
    }

    public String getZdpfl() {
        return zdpfl;
    }

    public String getZdhqcs() {
        return zdhqcs;
    }

    public String getZdqzjgys() {
        return zdqzjgys;
    }

    public String getCcgylx() {
        return ccgylx;
    }

    public String getLjycl() {
        return ljycl;
    }

    public String getZdqzjsl() {
        return zdqzjsl;
    }

    public String getZdqzjrj() {
        return zdqzjrj;
    }

    public String getPssbpp() {
        return pssbpp;
    }

    public String getPsfs() {
        return psfs;
    }

    public String getPsld() {
        return psld;
    }

    public String getFxgy() {
        return fxgy;
    }

    public String getQtfxgy() {
        return qtfxgy;
    }

    public String getLpcc() {
        return lpcc;
    }

    public String getDtfsxsjgm() {
        return dtfsxsjgm;
    }

    public String getLtzkwdqgd() {
        return ltzkwdqgd;
    }

    public String getFsxsl() {
        return fsxsl;
    }

    public String getLtzkwdqdmcc() {
        return ltzkwdqdmcc;
    }

    public String getFsllx() {
        return fsllx;
    }

    public String getFslzzs() {
        return fslzzs;
    }

    public String getZdrskzxtyw() {
        return zdrskzxtyw;
    }

    public String getDcsgys() {
        return dcsgys;
    }

    public String getWdcdbz() {
        return wdcdbz;
    }

    public String getYrlyfs() {
        return yrlyfs;
    }

    public String getYcfjzdfl() {
        return ycfjzdfl;
    }

    public String getEcfjzdfl() {
        return ecfjzdfl;
    }

    public String getEcfpksl() {
        return ecfpksl;
    }

    public String getEcfpkzj() {
        return ecfpkzj;
    }

    public String getZrsqzdgl() {
        return zrsqzdgl;
    }

    public String getZrrsqsl() {
        return zrrsqsl;
    }

    public String getYrglzqsjcsz() {
        return yrglzqsjcsz;
    }

    public String getYrglzqsjcs() {
        return yrglzqsjcs;
    }

    public String getRdlcsjgdgl() {
        return rdlcsjgdgl;
    }

    public String getRdlcsjgrgl() {
        return rdlcsjgrgl;
    }

    public String getRdlcsjgdglz() {
        return rdlcsjgdglz;
    }

    public String getRdlcsjgrglz() {
        return rdlcsjgrglz;
    }

    public String getQljedgl() {
        return qljedgl;
    }

    public String getQljedsl() {
        return qljedsl;
    }

    public String getCypybz() {
        return cypybz;
    }

    public String getYqpfxz() {
        return yqpfxz;
    }

    public String getYqjhxtpzqk() {
        return yqjhxtpzqk;
    }

    public String getYqjhxtgys() {
        return yqjhxtgys;
    }

    public String getSxqttcgy() {
        return sxqttcgy;
    }

    public String getBdccqcc() {
        return bdccqcc;
    }

    public String getNoxtc() {
        return noxtc;
    }

    public String getBdccqsl() {
        return bdccqsl;
    }

    public String getBdccqcl() {
        return bdccqcl;
    }

    public String getYwbdpsjcsb() {
        return ywbdpsjcsb;
    }

    public String getHxtpsxt() {
        return hxtpsxt;
    }

    public String getCssl() {
        return cssl;
    }

    public String getYwyqzxjcxt() {
        return ywyqzxjcxt;
    }

    public String getYqzxjcsbxs() {
        return yqzxjcsbxs;
    }

    public String getYqzxjcsbgys() {
        return yqzxjcsbgys;
    }

    public String getFhclczqk() {
        return fhclczqk;
    }

    public String getXxgkqk() {
        return xxgkqk;
    }

    public String getSlyclgy() {
        return slyclgy;
    }

    public String getSlysjjfbcs() {
        return slysjjfbcs;
    }

    public String getSlycssjbz() {
        return slycssjbz;
    }

    public String getJljcsb() {
        return jljcsb;
    }

    public String getQywz() {
        return qywz;
    }

    public String getFscsyyxsj() {
        return fscsyyxsj;
    }

    public String getSfhqths() {
        return sfhqths;
    }

    public String getSbjdqk() {
        return sbjdqk;
    }

    public String getSbjdzq() {
        return sbjdzq;
    }

    /**
     * Returns the same text that was passed to setNljcll, for example "1,200" with its comma. No
     * rounding or unit handling happens on the way out.
     */
    public String getNljcll() {
        return nljcll;
    }

    public String getPjljyqcsz() {
        return pjljyqcsz;
    }

    public String getNlzcl() {
        return nlzcl;
    }

    public String getNshsyl() {
        return nshsyl;
    }

    public String getNfhcl() {
        return nfhcl;
    }

    public String getNhxtsyl() {
        return nhxtsyl;
    }

    public String getNslycl() {
        return nslycl;
    }

    public String getNcysyl() {
        return ncysyl;
    }

    public String getNlssyl() {
        return nlssyl;
    }

    public String getNahjsyl() {
        return nahjsyl;
    }

    public String getNsnsyl() {
        return nsnsyl;
    }

    public String getNhsl() {
        return nhsl;
    }

    public String getZcyxsj() {
        return zcyxsj;
    }

    public String getNfdl() {
        return nfdl;
    }

    public String getNgrl() {
        return ngrl;
    }

    public String getNswdl() {
        return nswdl;
    }

    public String getFsscxnjxqk() {
        return fsscxnjxqk;
    }

    public String getNqtlcs() {
        return nqtlcs;
    }

    public String getNyhcs() {
        return nyhcs;
    }

    public String getXycs() {
        return xycs;
    }

    public String getQtjcyjczq() {
        return qtjcyjczq;
    }

    public String getFhsjclczqk() {
        return fhsjclczqk;
    }

    public String getLzclqk() {
        return lzclqk;
    }

    public String getYwstxrz() {
        return ywstxrz;
    }

    public String getJgqk() {
        return jgqk;
    }

    public String getLjclbtf() {
        return ljclbtf;
    }

    public String getFdswdj() {
        return fdswdj;
    }

    public String getDcrdh() {
        return dcrdh;
    }

    /**
     * Returns the live list held by the bean, or null if none was set. Changes made through the
     * returned list change the bean's contents too.
     */
    public List<FileListBean> getFileList() {
        return fileList;
    }

    /**
     * Returns filePath only. It is not derived from fileList and may be null while fileList holds
     * entries.
     */
    public String getFilePath() {
        return filePath;
    }

    public String getPoints() {
        return points;
    }

    public String getSswz() {
        return sswz;
    }

    public String getGzwjgxs() {
        return gzwjgxs;
    }

    public String getGzwwgjc() {
        return gzwwgjc;
    }

    public String getSfymxcj() {
        return sfymxcj;
    }

    public String getGjgcf() {
        return gjgcf;
    }

    public String getCqzbczdzhyh() {
        return cqzbczdzhyh;
    }

    public String getCzfsxs() {
        return czfsxs;
    }

    public String getQsrqtfsxs() {
        return qsrqtfsxs;
    }

    public String getJzwzdmj() {
        return jzwzdmj;
    }

    public String getSjsynx() {
        return sjsynx;
    }

    /**
     * Returns qtsjsynx independently of getSjsynx. Each reflects only its own setter.
     */
    public String getQtsjsynx() {
        return qtsjsynx;
    }

    public String getJgsjaqdj() {
        return jgsjaqdj;
    }

    public String getQtjgsjaqdj() {
        return qtjgsjaqdj;
    }

    public String getJzwkzsfld() {
        return jzwkzsfld;
    }

    public String getQtjzwkzsfld() {
        return qtjzwkzsfld;
    }

    public String getJzwkzsflb() {
        return jzwkzsflb;
    }

    public String getQtjzwkzsflb() {
        return qtjzwkzsflb;
    }

    public String getSfcydzdld() {
        return sfcydzdld;
    }

    public String getQtsfcydzdld() {
        return qtsfcydzdld;
    }

    public String getSfczbldz() {
        return sfczbldz;
    }

    public String getQtsfczbldz() {
        return qtsfczbldz;
    }

    public String getSfcyqbscz() {
        return sfcyqbscz;
    }

    public String getQtsfcyqbscz() {
        return qtsfcyqbscz;
    }

    public String getSfcydzckq() {
        return sfcydzckq;
    }

    public String getQtsfcydzckq() {
        return qtsfcydzckq;
    }

    public String getSjfz() {
        return sjfz;
    }

    public String getSjfzwfcm() {
        return sjfzwfcm;
    }

    public String getQtsjfzwfcm() {
        return qtsjfzwfcm;
    }

    public String getSjxz() {
        return sjxz;
    }

    public String getSjxzwfcm() {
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

    public String getLjbjgxs() {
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

    public String getDxsdpxt() {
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

    public String getFsxs() {
        return fsxs;
    }

    public String getZfsccl() {
        return zfsccl;
    }

    public String getZfschd() {
        return zfschd;
    }

    public String getCzfswzjxs() {
        return czfswzjxs;
    }

    public String getSlydpxt() {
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

    public String getSlytjcjgxs() {
        return slytjcjgxs;
    }

    public String getSlytjcfsxs() {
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

    public String getDbsjldp() {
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

    public String getKjchyxm() {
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

    public String getJgzwzdgd() {
        return jgzwzdgd;
    }

    /**
     * Reads the first of the three long-named fields. Its two neighbours below have their own
     * getters and are never combined with it.
     */
    public String getLzglhhfhrzjlzcpcjsfmtxddjc() {
        return lzglhhfhrzjlzcpcjsfmtxddjc;
    }

    public String getLzglhhfhrzjljcjg() {
        return lzglhhfhrzjljcjg;
    }

    public String getLzglhhfhrzjlzfjcjg() {
        return lzglhhfhrzjlzfjcjg;
    }

    /**
     * These last two getters pair with setters just above the getter block. Both may return null
     * if the matching setter was never called.
     */
    public String getFhwdhwdxcnzcqk() {
        return fhwdhwdxcnzcqk;
    }

    public String getFhwdhwdxzfjcqk() {
        return fhwdhwdxzfjcqk;
    }
}
