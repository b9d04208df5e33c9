/*
 * Holds one record as private fields behind plain getters and setters that store and return each
 * value unchanged, with no checks or conversions. Unlike LineInfoDetailBean it is not
 * Serializable, and it keeps several same-named values under other types: fsfs as String, and gdbg
 * and dggdcd as Number. The Number fields accept any numeric subtype, so a getter returns whatever
 * Integer, Long, Double or other Number was set. The FileListBean list is held by reference, as in
 * the other bean.
 */
package com.ixderio.agmobile.house.pipeline.model;

import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;

import java.util.List;

/**
 * This class does not implement Serializable, so a non-null, non-transient field of this type
 * inside an object written with Java serialization makes the write throw NotSerializableException.
 */
public class PipeLineDetailInfoBean {

    private String zdjsgxcd;
    private String zdms;
    private String qdms;         //起点描述
    private String cz;
    /**
     * Names with underscores give accessors such as getOther_wgjc, so bean introspection sees the
     * properties other_wgjc and other_cz with the underscore kept.
     */
    private String other_wgjc;


    public String getZdjsgxcd() {
        return zdjsgxcd;
    }

    public void setZdjsgxcd(String zdjsgxcd) {
        this.zdjsgxcd = zdjsgxcd;
    }

    public String getQdms() {
        return qdms;
    }

    public void setQdms(String qdms) {
        this.qdms = qdms;
    }

    public String getZdms() {
        return zdms;
    }

    public void setZdms(String zdms) {
        this.zdms = zdms;
    }

    public String getJcjzj() {
        return jcjzj;
    }

    public void setJcjzj(String jcjzj) {
        this.jcjzj = jcjzj;
    }

    public String getJcjyqx() {
        return jcjyqx;
    }

    public void setJcjyqx(String jcjyqx) {
        this.jcjyqx = jcjyqx;
    }



    private String jcjzj;
    private String jcjyqx;
    private String gdmc;



    public String getGdmc() {
        return gdmc;
    }

    public void setGdmc(String gdmc) {
        this.gdmc = gdmc;
    }

    public String getOther_wgjc() {
        return other_wgjc;
    }

    public void setOther_wgjc(String other_wgjc) {
        this.other_wgjc = other_wgjc;
    }

    public String getKdq() {
        return kdq;
    }

    public void setKdq(String kdq) {
        this.kdq = kdq;
    }

    /**
     * Returns whatever Number subtype was set; callers needing a primitive call intValue or
     * doubleValue, and intValue truncates, so a stored 2.75 reads as 2.
     */
    public Number getKdmj() {
        return kdmj;
    }

    public void setKdmj(Number kdmj) {
        this.kdmj = kdmj;
    }

    public Number getKdtj() {
        return kdtj;
    }

    public void setKdtj(Number kdtj) {
        this.kdtj = kdtj;
    }

    /**
     * kdmj and kdtj are declared as the abstract Number, while kdq is text; none of the three is
     * derived from another field.
     */
    private  String kdq;
    private  Number kdmj;
    private  Number kdtj;


    public String getCz() {
        return cz;
    }

    public void setCz(String cz) {
        this.cz = cz;
    }

    public String getOther_cz() {
        return other_cz;
    }

    public void setOther_cz(String other_cz) {
        this.other_cz = other_cz;
    }

    private String other_cz;



    public String getDcrId() {
        return dcrId;
    }

    public void setDcrId(String dcrId) {
        this.dcrId = dcrId;
    }

    private String dcrId;
    private String dcsj;
    private String dcr;
    private String orgName;
    /**
     * shzt and isAdd are boxed Integers, so both read as null until set, and unboxing them then
     * throws NullPointerException.
     */
    private Integer shzt;
    private Integer isAdd;
    /**
     * Held by reference; the getter and setter pass the same list object in and out without
     * copying.
     */
    private List<FileListBean> fileList;
    private Integer status;
    private String province;
    private String city;
    private String xzqdm;
    private String town;
    private String zfzgbm;
    private String ywgldw;
    /**
     * fsfs is a String here but an Integer in LineInfoDetailBean, so "2" here corresponds to 2
     * there.
     */
    private String fsfs;
    private String mggxwgjc;
    private String zhyh;
    private String dzckq;
    /**
     * synx is a String, so reading it as a number needs parsing, and text that is not numeric
     * makes Integer.parseInt throw NumberFormatException.
     */
    private String synx;
    private String jzwkzsfsld;
    private String jzwkzsfslb;
    private String dzdld;
    private String bldz;
    private String qbscz;
    /**
     * The Number fields from rlrs to gdhjc carry no arithmetic of their own: sums need doubleValue
     * or similar, and equals compares subtypes too, so Integer 5 does not equal Long 5.
     */
    private Number rlrs;
    private Number mssd;
    private Number gdbg;
    private Number dmcd;
    private Number dmkd;
    private String jcny;
    /**
     * dggdcd is a Number here but a String in LineInfoDetailBean, so moving it between the beans
     * needs a parse or a format.
     */
    private Number dggdcd;
    private Number gdnl;
    private Number gdhjc;
    private String kssyny;
    private String ssjtwz;
    /**
     * gwlx is an Integer in both beans, so it can be copied across directly, null included.
     */
    private Integer gwlx;




    public String getDcsj() {
        return dcsj;
    }

    public void setDcsj(String dcsj) {
        this.dcsj = dcsj;
    }

    public String getDcr() {
        return dcr;
    }

    public void setDcr(String dcr) {
        this.dcr = dcr;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public Integer getShzt() {
        return shzt;
    }

    public void setShzt(Integer shzt) {
        this.shzt = shzt;
    }

    public Integer getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(Integer isAdd) {
        this.isAdd = isAdd;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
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


    /**
     * Returns the text as set; there is no mapping to or from a numeric code in this class.
     */
    public String getFsfs() {
        return fsfs;
    }

    public void setFsfs(String fsfs) {
        this.fsfs = fsfs;
    }





    public String getMggxwgjc() {
        return mggxwgjc;
    }

    public void setMggxwgjc(String mggxwgjc) {
        this.mggxwgjc = mggxwgjc;
    }


    public String getZhyh() {
        return zhyh;
    }

    public void setZhyh(String zhyh) {
        this.zhyh = zhyh;
    }


    public String getDzckq() {
        return dzckq;
    }

    public void setDzckq(String dzckq) {
        this.dzckq = dzckq;
    }



    public String getSynx() {
        return synx;
    }

    public void setSynx(String synx) {
        this.synx = synx;
    }


    public String getJzwkzsfsld() {
        return jzwkzsfsld;
    }

    public void setJzwkzsfsld(String jzwkzsfsld) {
        this.jzwkzsfsld = jzwkzsfsld;
    }

    public String getJzwkzsfslb() {
        return jzwkzsfslb;
    }

    public void setJzwkzsfslb(String jzwkzsfslb) {
        this.jzwkzsfslb = jzwkzsfslb;
    }

    public String getDzdld() {
        return dzdld;
    }

    public void setDzdld(String dzdld) {
        this.dzdld = dzdld;
    }


    public String getBldz() {
        return bldz;
    }

    public void setBldz(String bldz) {
        this.bldz = bldz;
    }


    public String getQbscz() {
        return qbscz;
    }

    public void setQbscz(String qbscz) {
        this.qbscz = qbscz;
    }


    public Integer getGwlx() {
        return gwlx;
    }

    public void setGwlx(Integer gwlx) {
        this.gwlx = gwlx;
    }


    public Number getDggdcd() {
        return dggdcd;
    }

    public void setDggdcd(Number dggdcd) {
        this.dggdcd = dggdcd;
    }


    public Number getGdnl() {
        return gdnl;
    }

    public void setGdnl(Number gdnl) {
        this.gdnl = gdnl;
    }



    public Number getGdhjc() {
        return gdhjc;
    }

    public void setGdhjc(Number gdhjc) {
        this.gdhjc = gdhjc;
    }




    public Number getRlrs() {
        return rlrs;
    }

    public void setRlrs(Number rlrs) {
        this.rlrs = rlrs;
    }


    public Number getMssd() {
        return mssd;
    }

    public void setMssd(Number mssd) {
        this.mssd = mssd;
    }


    /**
     * Returns the Number as set, or null; for a subtype-independent comparison, compare
     * doubleValue results rather than calling equals.
     */
    public Number getGdbg() {
        return gdbg;
    }

    public void setGdbg(Number gdbg) {
        this.gdbg = gdbg;
    }


    public Number getDmcd() {
        return dmcd;
    }

    public void setDmcd(Number dmcd) {
        this.dmcd = dmcd;
    }


    public Number getDmkd() {
        return dmkd;
    }

    public void setDmkd(Number dmkd) {
        this.dmkd = dmkd;
    }


    public String getJcny() {
        return jcny;
    }

    public void setJcny(String jcny) {
        this.jcny = jcny;
    }

    public String getKssyny() {
        return kssyny;
    }

    public void setKssyny(String kssyny) {
        this.kssyny = kssyny;
    }


    public String getSsjtwz() {
        return ssjtwz;
    }

    public void setSsjtwz(String ssjtwz) {
        this.ssjtwz = ssjtwz;
    }

    /**
     * Returns the stored list itself, so changes through it are seen by every holder of this bean;
     * null until set.
     */
    public List<FileListBean> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileListBean> fileList) {
        this.fileList = fileList;
    }
}
