/*
 * Holds one survey record of a pipe line as a Jackson-mapped, Serializable bean. It covers
 * identity and location fields, survey and hand-over details, pipe attributes stored as text or
 * Number, review fields, two photo lists and a set of fields ending in Dt. Every field has a plain
 * getter and setter pair with no checks, conversion or defaults, so each value is null until set
 * and each setter overwrites the previous one. The getter and setter names fix the JSON property
 * names.
 */
package com.ixderio.agmobile.house.waterpipe.moudle;

import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * ignoreUnknown makes Jackson skip JSON keys that have no matching setter instead of failing the
 * whole read; being Serializable, the bean's Java serialization also writes out both FileListBean
 * lists and the Number values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WatPipeDetailInfoBean implements Serializable {
    private String dcr;//调查人名称
    private String dcrId;//调查人id
    private String dcsj;//调查时间
    /**
     * Declared as Number, so Jackson fills it with whichever numeric type fits the JSON value: 12
     * becomes an Integer and 12.5 becomes a Double.
     */
    private Number dcgxcd;//调查管线长度
    private String orgName;//调查人所在机构
    private String jcrq;//监测日期
    /**
     * Kept as the raw string received; this class does no parsing of it.
     */
    private String points;
    private String province;
    private String city;
    private String xzqdm;//行政区代码
    private String town;//所属街道
    /**
     * Integer rather than int, so a missing JSON value stays null; unboxing such a null into an
     * int throws NullPointerException.
     */
    private Integer hasSurveryed;//是否已调查

    private Integer shzt;

    private Integer isAdd;

    /**
     * Boxed like the other Integer fields; comparing two Integer objects with == compares
     * references, so compare values with equals or after unboxing a checked non-null value.
     */
    private Integer usfl;

    private Integer status;//状态

    private Integer objectid;//id

    /**
     * srid, shape and coor are stored as given; nothing here checks that the shape or coordinates
     * agree with the srid.
     */
    private Integer srid;//坐标系

    private String shape;//形状

    private String coor;//坐标

    private String deletePhotoId;//删除的关联的原始照片id

    private String bh;//编号

    private String phone;//电话

    private String gxbh;//管线编号

    private String gxlx;//管线类型

    private String gdwz;//管点位置

    private String qdms;//起点描述

    private String zdms;//终点描述

    private String zfzgbm;//主管部门

    private String ywgldw;//业务管理单位

    private String gc;//高程

    private String qtgc;//其他高程

    private String jkfs;//接口方式

    private String qtjkfs;//其他接口方式

    private String fsfs;//材料

    private String tsjd;//铺设基底材料

    private String qttsjd;//其他铺设基底材料

    private String ssfs;//设施类别

    private String sjsynx;//最大设计使用年限

    private String sjaqdj;//设计安全等级

    private String kzsfld;//是否可带水接管

    private String kzsflb;//是否可带水堵漏

    private String sfdzdld;//是否设有导流锥台

    private String sfczbldz;//是否设有检查井

    private String dzzhyh;//管线定位综合因素

    private String dzckq;//是否存在安全隐患

    private String userDescribe;//备注

    private String photo;//关联的原始照片id

    private String taskId;//关联的taskId

    private String attachfile;//关联的fjzb

    private String reviewStatus;//是否复查  ：Y 或  N

    private String reviewOption;//复查意见  ：（如不复查 则 空）

    private String wgjc;//外观检查

    private String qtwgjc;//其他外观检查

    /**
     * The getter returns this same list object, so changes a caller makes to it show up in the
     * bean.
     */
    private List<FileListBean> fileList;//原始照片列表

    private List<FileListBean> xgfjList;//修改图片列表

    private String jhr;//交汇人
    private String jhrdh;//交汇人电话
    private String jhrjg;//交汇人机构
    private String jhsj;//交汇时间

    /**
     * Held as text, so whatever value the JSON carries is kept unchanged.
     */
    private String isSubmit;
    /**
     * Each field ending in Dt is a separate string with its own accessors; nothing in this class
     * keeps it in step with the field of the same base name.
     */
    private String dzckqDt;
    private String sjsynxDt;
    private String sjaqdjDt;
    private String kzsfldDt;
    private String kzsflbDt;
    private String sfdzdldDt;
    private String sfczbldzDt;
    private String sfcyqsc;
    private String sfcyqscDt;

    /**
     * Returns the raw string; jcrq keeps whatever format the JSON used, with no date parsing.
     */
    public String getJcrq() {
        return jcrq;
    }

    public void setJcrq(String jcrq) {
        this.jcrq = jcrq;
    }

    /**
     * The setter accepts any string and does not enforce the Y or N values.
     */
    public void setReviewStatus(String status) {
        reviewStatus = status;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    public void setJhr(String jhr) {
        this.jhr = jhr;
    }

    public String getJhr() {
        return jhr;
    }

    /**
     * jhsj is stored as text, so its format depends on the sender and no conversion happens here.
     */
    public void setJhsj(String jhsj) {
        this.jhsj = jhsj;
    }

    public String getJhsj() {
        return jhsj;
    }

    public void setJhrdh(String jhrdh) {
        this.jhrdh = jhrdh;
    }

    public String getJhrdh() {
        return jhrdh;
    }

    public void setJhrjg(String jhrjg) {
        this.jhrjg = jhrjg;
    }

    public String getJhrjg() {
        return jhrjg;
    }

    public void setReviewOption(String option) {
        reviewOption = option;
    }

    public String getReviewOption() {
        return reviewOption;
    }

    public void setUserDescribe(String userDescribe) {
        this.userDescribe = userDescribe;
    }

    public String getUserDescribe() {
        return userDescribe;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setDcr(String dcr) {
        this.dcr = dcr;
    }

    public String getDcr() {
        return dcr;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getBz() {
        return bz;
    }

    /**
     * bz is declared below its accessors; Java allows members in any order, so this field still
     * backs getBz and setBz.
     */
    private String bz;

    /**
     * gj, gxcd, gxgs, gxgl, dmccc and dmcck are Number for the same reason as dcgxcd, so even a
     * whole count varies in type: a gxgs of 3 arrives as Integer, while 3000000000 arrives as
     * Long.
     */
    private Number gj;//管径

    private Number gxcd;//管线长度（管段）

    private Number gxgs;//管线根数（管段）

    private Number gxgl;//管线埋没深度（管段）

    private Number dmccc;//垫埋层厚度（盖层）

    private Number dmcck;//垫埋层厚度（垫层）

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public List<FileListBean> getFileList() {
        return fileList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list change this bean.
     */
    public void setFileList(List<FileListBean> fileList) {
        this.fileList = fileList;
    }

    public List<FileListBean> getXgfjList() {
        return xgfjList;
    }

    /**
     * The parameter is named fileList but the value goes to xgfjList; the fileList field is left
     * untouched.
     */
    public void setXgfjList(List<FileListBean> fileList) {
        this.xgfjList = fileList;
    }

    /**
     * The exact spelling fixes the JSON key as hasSurveryed; a key spelled any other way is
     * skipped under ignoreUnknown and leaves this null.
     */
    public void setHasSurveryed(Integer hasSurveryed) {
        this.hasSurveryed = hasSurveryed;
    }

    public Integer getHasSurveryed() {
        return hasSurveryed;
    }

    public String getDcrId() {
        return dcrId;
    }

    public void setDcrId(String dcrId) {
        this.dcrId = dcrId;
    }

    public String getDcsj() {
        return dcsj;
    }

    public void setDcsj(String dcsj) {
        this.dcsj = dcsj;
    }

    public Number getDcgxcd() {
        return dcgxcd;
    }

    public void setDcgxcd(Number dcgxcd) {
        this.dcgxcd = dcgxcd;
    }

    public Integer getShzt() {
        return shzt;
    }

    public void setShzt(Integer shzt) {
        this.shzt = shzt;
    }

    /**
     * getIsAdd and setIsAdd map to the JSON key isAdd; the "is" stays part of the name because the
     * type is Integer, not boolean.
     */
    public Integer getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(Integer isAdd) {
        this.isAdd = isAdd;
    }

    public Integer getUsfl() {
        return usfl;
    }

    public void setUsfl(Integer usfl) {
        this.usfl = usfl;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * The lower-case accessor name gives the JSON key objectid, so a key written objectId would
     * not be matched.
     */
    public Integer getObjectid() {
        return objectid;
    }

    public void setObjectid(Integer objectid) {
        this.objectid = objectid;
    }

    public Integer getSrid() {
        return srid;
    }

    public void setSrid(Integer srid) {
        this.srid = srid;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public String getCoor() {
        return coor;
    }

    public void setCoor(String coor) {
        this.coor = coor;
    }

    public String getDeletePhotoId() {
        return deletePhotoId;
    }

    public void setDeletePhotoId(String deletePhotoId) {
        this.deletePhotoId = deletePhotoId;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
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

    public String getGxlx() {
        return gxlx;
    }

    public void setGxlx(String gxlx) {
        this.gxlx = gxlx;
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

    public String getSjsynx() {
        return sjsynx;
    }

    public void setSjsynx(String sjsynx) {
        this.sjsynx = sjsynx;
    }

    public String getSjaqdj() {
        return sjaqdj;
    }

    public void setSjaqdj(String sjaqdj) {
        this.sjaqdj = sjaqdj;
    }

    public String getKzsfld() {
        return kzsfld;
    }

    public void setKzsfld(String kzsfld) {
        this.kzsfld = kzsfld;
    }

    public String getKzsflb() {
        return kzsflb;
    }

    public void setKzsflb(String kzsflb) {
        this.kzsflb = kzsflb;
    }

    public String getSfdzdld() {
        return sfdzdld;
    }

    public void setSfdzdld(String sfdzdld) {
        this.sfdzdld = sfdzdld;
    }

    public String getSfczbldz() {
        return sfczbldz;
    }

    public void setSfczbldz(String sfczbldz) {
        this.sfczbldz = sfczbldz;
    }

    public String getSsfs() {
        return ssfs;
    }

    public void setSsfs(String ssfs) {
        this.ssfs = ssfs;
    }

    public Number getGxcd() {
        return gxcd;
    }

    public void setGxcd(Number gxcd) {
        this.gxcd = gxcd;
    }

    public Number getGxgs() {
        return gxgs;
    }

    public void setGxgs(Number gxgs) {
        this.gxgs = gxgs;
    }

    public Number getGxgl() {
        return gxgl;
    }

    public void setGxgl(Number gxgl) {
        this.gxgl = gxgl;
    }

    /**
     * Convert with intValue() or doubleValue() rather than casting, since a cast to one concrete
     * type throws ClassCastException when the JSON held the other kind.
     */
    public Number getGj() {
        return gj;
    }

    public void setGj(Number gj) {
        this.gj = gj;
    }

    public Number getDmccc() {
        return dmccc;
    }

    public void setDmccc(Number dmccc) {
        this.dmccc = dmccc;
    }

    public Number getDmcck() {
        return dmcck;
    }

    public void setDmcck(Number dmcck) {
        this.dmcck = dmcck;
    }

    public String getGc() {
        return gc;
    }

    public void setGc(String gc) {
        this.gc = gc;
    }

    public String getQtgc() {
        return qtgc;
    }

    public void setQtgc(String qtgc) {
        this.qtgc = qtgc;
    }

    public String getJkfs() {
        return jkfs;
    }

    public void setJkfs(String jkfs) {
        this.jkfs = jkfs;
    }

    public String getQtjkfs() {
        return qtjkfs;
    }

    public void setQtjkfs(String qtjkfs) {
        this.qtjkfs = qtjkfs;
    }

    public String getFsfs() {
        return fsfs;
    }

    public void setFsfs(String fsfs) {
        this.fsfs = fsfs;
    }

    public String getTsjd() {
        return tsjd;
    }

    public void setTsjd(String tsjd) {
        this.tsjd = tsjd;
    }

    public String getQttsjd() {
        return qttsjd;
    }

    public void setQttsjd(String qttsjd) {
        this.qttsjd = qttsjd;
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

    public String getDzzhyh() {
        return dzzhyh;
    }

    public void setDzzhyh(String dzzhyh) {
        this.dzzhyh = dzzhyh;
    }

    public String getDzckq() {
        return dzckq;
    }

    public void setDzckq(String dzckq) {
        this.dzckq = dzckq;
    }

    public String getAttachfile() {
        return attachfile;
    }

    public void setAttachfile(String attachfile) {
        this.attachfile = attachfile;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getGxbh() {
        return gxbh;
    }

    public void setGxbh(String gxbh) {
        this.gxbh = gxbh;
    }

    /**
     * Like getIsAdd, this maps to the JSON key isSubmit and returns the string unchanged.
     */
    public String getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(String isSubmit) {
        this.isSubmit = isSubmit;
    }

    public String getDzckqDt() {
        return dzckqDt;
    }

    public void setDzckqDt(String dzckqDt) {
        this.dzckqDt = dzckqDt;
    }

    public String getSjsynxDt() {
        return sjsynxDt;
    }

    public void setSjsynxDt(String sjsynxDt) {
        this.sjsynxDt = sjsynxDt;
    }

    public String getSjaqdjDt() {
        return sjaqdjDt;
    }

    public void setSjaqdjDt(String sjaqdjDt) {
        this.sjaqdjDt = sjaqdjDt;
    }

    public String getKzsfldDt() {
        return kzsfldDt;
    }

    public void setKzsfldDt(String kzsfldDt) {
        this.kzsfldDt = kzsfldDt;
    }

    public String getKzsflbDt() {
        return kzsflbDt;
    }

    public void setKzsflbDt(String kzsflbDt) {
        this.kzsflbDt = kzsflbDt;
    }

    public String getSfdzdldDt() {
        return sfdzdldDt;
    }

    public void setSfdzdldDt(String sfdzdldDt) {
        this.sfdzdldDt = sfdzdldDt;
    }

    public String getSfczbldzDt() {
        return sfczbldzDt;
    }

    public void setSfczbldzDt(String sfczbldzDt) {
        this.sfczbldzDt = sfczbldzDt;
    }

    public String getSfcyqsc() {
        return sfcyqsc;
    }

    public void setSfcyqsc(String sfcyqsc) {
        this.sfcyqsc = sfcyqsc;
    }

    public String getSfcyqscDt() {
        return sfcyqscDt;
    }

    public void setSfcyqscDt(String sfcyqscDt) {
        this.sfcyqscDt = sfcyqscDt;
    }

    /**
     * gdwz, qdms and zdms follow the same plain accessor pattern; the JSON key for each is its
     * field name.
     */
    public String getGdwz() {
        return gdwz;
    }

    public void setGdwz(String gdwz) {
        this.gdwz = gdwz;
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
}
