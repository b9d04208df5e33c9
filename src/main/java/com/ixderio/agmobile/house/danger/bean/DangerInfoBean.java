/*
 * Holds one danger record as a plain data object: a DangerInfoDetail under data, many named lists
 * of FileListBean entries, one list of YhpcJyaqBean, a map of further file lists keyed by string,
 * the owner list, and two nested beans of identical shape. The Jackson 1 annotation marks it for
 * JSON binding, where the property names come from the getter and setter names rather than from
 * the fields. No method validates, copies or derives anything; each accessor reads or writes
 * exactly one field, so every null check and consistency rule is left to the callers.
 */
package com.ixderio.agmobile.house.danger.bean;

import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Applies only to the outer class: unknown top-level keys are skipped, but the nested XsfcDataBean
 * and SjchDataBean do not carry this annotation, so how unknown keys inside them are treated
 * depends on how the mapper is configured.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DangerInfoBean implements Serializable {

    /**
     * Null until setData is called or a "data" key is bound; nothing in this class creates a
     * default DangerInfoDetail.
     */
    private DangerInfoDetail data;
    /**
     * This and the other list fields start as null, not empty, so a caller can tell a list that
     * was never set from one that was set empty, and must null-check before iterating.
     */
    private List<FileListBean> photoList;//现场照片列表
    private List<FileListBean> jdbgFileList;//鉴定报告照片列表
    private List<FileListBean> drPcrQzFile;//签字照片列表
    private List<FileListBean> cgbQzFile;//签字照片列表
    private List<FileListBean> bxssbwzpFile;//烟感、喷淋、消火栓、报警按钮、疏散指示标识
    private List<FileListBean> aqjdjlzpFile;//安全交底记录
    private List<FileListBean> dzzhaqyhzpFile;
    private List<FileListBean> jyfwgcymzpFile;
    private List<FileListBean> fwzmzpFile;
    private List<FileListBean> fwbmzpFile;
    private List<FileListBean> fwzczpFile;
    private List<FileListBean> fwyczpFile;
    private List<FileListBean> xzxkzzpFile;//行政许可证照片
    private List<FileListBean> xfaqqkzpFile;//消防安全情况照片
    private List<FileListBean> fwytzmzpFile;
    /**
     * Unlike its neighbours this list holds YhpcJyaqBean items rather than FileListBean, so code
     * that handles all file lists in the same way must skip it.
     */
    private List<YhpcJyaqBean> jyaqList;
    private List<FileListBean> zjfcjbzpFile;
    private List<FileListBean> cqrQzFile;//产权人签字图片
    private List<FileListBean> zjQzFile;//专家签字图片
    private List<FileListBean> pcrQzFile;
    private List<FileListBean> zyjsyQzFile;//专业技术员签字照片
    private List<FileListBean> xzglyQzFile;//乡镇管理员签字照片
    private List<FileListBean> pcyQzFile;//排查员签字照片

    /**
     * The only field initialised at construction, so getYhaqMap returns a usable empty map until
     * something replaces it. It has no private modifier, so code in the same package can read or
     * reassign it directly without going through the accessors.
     */
    HashMap<String, List<FileListBean>> yhaqMap = new HashMap<>();//隐患措施列表
    /**
     * Kept as text rather than a boolean, so whatever string the source supplies is stored
     * unchanged and callers must compare the exact text. The getter name getIsSubmit makes the
     * JSON property "isSubmit".
     */
    private String isSubmit;

    /**
     * Null unless set; it has the same field layout as xsfcData but a separate type, so one cannot
     * be assigned to the other.
     */
    private SjchDataBean sjchData;

    private XsfcDataBean xsfcData;

    /**
     * Holds CqrInfoBean records; it stays null when no owners were set and is not linked in code
     * to cqrQzFile.
     */
    private List<CqrInfoBean> owners;//产权人列表

    //是否编辑过专业测算
    private Boolean isZzcsEdit;

    /**
     * Null until set; no code here ties it to the isZzcsEdit flag.
     */
    private List<FileListBean> zzcsPhoto;

    /**
     * Returns the stored list reference itself, so adding to or removing from the result changes
     * this bean's contents.
     */
    public List<FileListBean> getZzcsPhoto() {
        return zzcsPhoto;
    }

    /**
     * Stores the given reference without copying, so later changes to the caller's list show up
     * here; null is accepted and clears the field.
     */
    public void setZzcsPhoto(List<FileListBean> zzcsPhoto) {
        this.zzcsPhoto = zzcsPhoto;
    }

    public void setPcyQzFile(List<FileListBean> pcyQzFile) {
        this.pcyQzFile = pcyQzFile;
    }

    public List<FileListBean> getPcyQzFile() {
        return pcyQzFile;
    }

    public void setXzglyQzFile(List<FileListBean> xzglyQzFile) {
        this.xzglyQzFile = xzglyQzFile;
    }

    public List<FileListBean> getXzglyQzFile() {
        return xzglyQzFile;
    }

    public void setZyjsyQzFile(List<FileListBean> zyjsyQzFile) {
        this.zyjsyQzFile = zyjsyQzFile;
    }

    public List<FileListBean> getZyjsyQzFile() {
        return zyjsyQzFile;
    }

    public List<CqrInfoBean> getOwners() {
        return owners;
    }

    public void setOwners(List<CqrInfoBean> owners) {
        this.owners = owners;
    }

    /**
     * Because the field is named isZzcsEdit but the accessors drop the "is", the JSON property is
     * "zzcsEdit". The wrapper Boolean has three states: null when never set, then true or false,
     * so callers must not unbox it without a null check.
     */
    public Boolean getZzcsEdit() {
        return isZzcsEdit;
    }

    /**
     * Accepts null, which returns the flag to its unset state.
     */
    public void setZzcsEdit(Boolean zzcsEdit) {
        isZzcsEdit = zzcsEdit;
    }

    public List<FileListBean> getXfaqqkzpFile() {
        return xfaqqkzpFile;
    }

    public void setXfaqqkzpFile(List<FileListBean> xfaqqkzpFile) {
        this.xfaqqkzpFile = xfaqqkzpFile;
    }

    public List<FileListBean> getBxssbwzpFile() {
        return bxssbwzpFile;
    }

    public void setBxssbwzpFile(List<FileListBean> bxssbwzpFile) {
        this.bxssbwzpFile = bxssbwzpFile;
    }

    public List<FileListBean> getAqjdjlzpFile() {
        return aqjdjlzpFile;
    }

    public void setAqjdjlzpFile(List<FileListBean> aqjdjlzpFile) {
        this.aqjdjlzpFile = aqjdjlzpFile;
    }

    public List<FileListBean> getDzzhaqyhzpFile() {
        return dzzhaqyhzpFile;
    }

    public void setDzzhaqyhzpFile(List<FileListBean> dzzhaqyhzpFile) {
        this.dzzhaqyhzpFile = dzzhaqyhzpFile;
    }

    public List<FileListBean> getJyfwgcymzpFile() {
        return jyfwgcymzpFile;
    }

    public void setJyfwgcymzpFile(List<FileListBean> jyfwgcymzpFile) {
        this.jyfwgcymzpFile = jyfwgcymzpFile;
    }

    public List<FileListBean> getFwzmzpFile() {
        return fwzmzpFile;
    }

    public void setFwzmzpFile(List<FileListBean> fwzmzpFile) {
        this.fwzmzpFile = fwzmzpFile;
    }

    public List<FileListBean> getFwbmzpFile() {
        return fwbmzpFile;
    }

    public void setFwbmzpFile(List<FileListBean> fwbmzpFile) {
        this.fwbmzpFile = fwbmzpFile;
    }

    public List<FileListBean> getFwzczpFile() {
        return fwzczpFile;
    }

    public void setFwzczpFile(List<FileListBean> fwzczpFile) {
        this.fwzczpFile = fwzczpFile;
    }

    public List<FileListBean> getFwyczpFile() {
        return fwyczpFile;
    }

    public void setFwyczpFile(List<FileListBean> fwyczpFile) {
        this.fwyczpFile = fwyczpFile;
    }

    public List<FileListBean> getXzxkzzpFile() {
        return xzxkzzpFile;
    }

    public void setXzxkzzpFile(List<FileListBean> xzxkzzpFile) {
        this.xzxkzzpFile = xzxkzzpFile;
    }

    /**
     * Writes the same field as setDrPcrQZFile further down; under Jackson 1 the two setter names
     * give two property keys, "drPcrQzFile" and "drPcrQZFile", both of which fill this one list.
     */
    public void setDrPcrQzFile(List<FileListBean> drPcrQzFile) {
        this.drPcrQzFile = drPcrQzFile;
    }

    /**
     * Writes the same field as setCqrQZFile; either JSON key, "cqrQzFile" or "cqrQZFile", lands in
     * cqrQzFile.
     */
    public void setCqrQzFile(List<FileListBean> cqrQzFile) {
        this.cqrQzFile = cqrQzFile;
    }

    public List<FileListBean> getZjQzFile() {
        return zjQzFile;
    }

    public void setZjQzFile(List<FileListBean> zjQzFile) {
        this.zjQzFile = zjQzFile;
    }

    /**
     * The returned list is the live reference, and its items are YhpcJyaqBean objects.
     */
    public List<YhpcJyaqBean> getJyaqList() {
        return jyaqList;
    }

    public void setJyaqList(List<YhpcJyaqBean> jyaqList) {
        this.jyaqList = jyaqList;
    }

    public List<FileListBean> getFwytzmzpFile() {
        return fwytzmzpFile;
    }

    public void setFwytzmzpFile(List<FileListBean> fwytzmzpFile) {
        this.fwytzmzpFile = fwytzmzpFile;
    }

    public void setCgbQzFile(List<FileListBean> cgbQzFile) {
        this.cgbQzFile = cgbQzFile;
    }

    public List<FileListBean> getCgbQzFile() {
        return cgbQzFile;
    }

    /**
     * Second entry point for cqrQzFile. If a payload carries both spellings, each setter runs as
     * its key is read, so the value processed last overwrites the other. Serialising uses only
     * getCqrQzFile, so the output always uses the "cqrQzFile" spelling.
     */
    public void setCqrQZFile(List<FileListBean> cqrQzFile) {
        this.cqrQzFile = cqrQzFile;
    }

    public List<FileListBean> getCqrQzFile() {
        return cqrQzFile;
    }

    public void setPcrQzFile(List<FileListBean> pcrQzFile) {
        this.pcrQzFile = pcrQzFile;
    }

    public List<FileListBean> getPcrQzFile() {
        return pcrQzFile;
    }

    /**
     * Second entry point for drPcrQzFile, with the same rule as setCqrQZFile: the key read last
     * wins, and the output is written only under "drPcrQzFile".
     */
    public void setDrPcrQZFile(List<FileListBean> drPcrQzFile) {
        this.drPcrQzFile = drPcrQzFile;
    }

    public List<FileListBean> getDrPcrQzFile() {
        return drPcrQzFile;
    }

    /**
     * Null when no photo list was set; the result is the stored list itself, not a copy.
     */
    public List<FileListBean> getPhotoList() {
        return photoList;
    }

    public List<FileListBean> getJdbgFileList() {
        return jdbgFileList;
    }

    public void setJdbgFileList(List<FileListBean> jdbgFileList) {
        this.jdbgFileList = jdbgFileList;
    }

    /**
     * Replaces the whole list reference; to add one photo, callers go through getPhotoList and
     * must handle the null case first.
     */
    public void setPhotoList(List<FileListBean> photoList) {
        this.photoList = photoList;
    }
    /**
     * May return null, since data has no default value.
     */
    public DangerInfoDetail getData() {
        return data;
    }

    public void setData(DangerInfoDetail data) {
        this.data = data;
    }

    /**
     * Returns the live map, so entries a caller puts through this reference are stored in the
     * bean. Each value list may itself be null if a null was put under that key.
     */
    public HashMap<String, List<FileListBean>> getYhaqMap() {
        return yhaqMap;
    }

    /**
     * The parameter type is HashMap, not Map, so only a HashMap or a subclass can be passed.
     * Passing null replaces the empty default, and later getYhaqMap calls then return null.
     */
    public void setYhaqMap(HashMap<String, List<FileListBean>> yhaqMap) {
        this.yhaqMap = yhaqMap;
    }

    public List<FileListBean> getZjfcjbzpFile() {
        return zjfcjbzpFile;
    }

    public void setZjfcjbzpFile(List<FileListBean> zjfcjbzpFile) {
        this.zjfcjbzpFile = zjfcjbzpFile;
    }

    /**
     * Returns the raw stored text, or null when the key was absent.
     */
    public String getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(String isSubmit) {
        this.isSubmit = isSubmit;
    }

    /**
     * Stores the reference as given; null clears the nested bean.
     */
    public void setXsfcData(XsfcDataBean xsfcData) {
        this.xsfcData = xsfcData;
    }

    /**
     * Null unless set, so reaching its fields needs a null check first.
     */
    public XsfcDataBean getXsfcData() {
        return xsfcData;
    }

    /**
     * Returns the stored nested bean or null; it is a different type from getXsfcData even though
     * the two field sets match.
     */
    public SjchDataBean getSjchData() {
        return sjchData;
    }

    /**
     * Replaces the nested bean reference as a whole; there is no merge with an earlier value.
     */
    public void setSjchData(SjchDataBean sjchData) {
        this.sjchData = sjchData;
    }

    /**
     * Nested bean of String fields plus four FileListBean lists, with one getter and setter per
     * field and no other logic. It is static, so an instance does not hold a reference to an outer
     * DangerInfoBean and can be built and serialized by itself.
     */
    public static class XsfcDataBean implements Serializable {
        /**
         * Kept as text, so any flag meaning must come from comparing the exact string the source
         * sent.
         */
        private String deleted;

        private String rhfcStatus;

        private String rhfcfcy;

        /**
         * File lists in this bean start as null like those in the outer class.
         */
        private List<FileListBean> rhfcfcyFile;

        /**
         * A group id stored as a separate string next to the file lists; nothing in this class
         * keeps it consistent with rhfcjsyFile.
         */
        private String rhfcjsyFileGroupId;

        private String rhfcfcyStatus;

        private String zlfcJjStatus;

        private String yhpcId;

        private String zlfcfuyStatus;

        private String fcId;

        private String rhfcfcyId;

        private String rhfcjsyYj;

        private String rhfcspYj;

        private List<FileListBean> rhfcfcyQzFile;

        private String rhfcfcyYj;

        private String rhfcjsyId;

        private String rhfcfcyFileGroupId;

        private String zlfcStatus;

        /**
         * Held as text, so any leading zeros in the value survive unchanged.
         */
        private String xzqdm;

        private String province;

        private String zlfcfuyId;

        private String rffcJjStatus;

        private String city;

        /**
         * Time values are plain strings and are never parsed here, so sorting or comparing them is
         * textual unless the caller converts them first.
         */
        private String rhfcjsyTime;

        private String rhfcspStatus;

        private String village;

        private String zlfcfuyQz;

        private String rhfcspy;

        private String rhfcjsyQz;

        private String rhfcspTime;

        private List<FileListBean> rhfcjsyFile;

        private String zlfcfuyYj;

        private String town;

        private String rhfcjsyZdaqyhlx;

        private String rhfcjsyStatus;

        private String rhfcfcyQz;

        private String rhfcjsy;

        private String rhfcspyId;

        private String zlfcfuyTime;

        private List<FileListBean> rhfcjsyQzFile;

        /**
         * Stored as a string rather than a number, so comparing two rounds values with compareTo
         * is textual: "10" sorts before "9".
         */
        private String rounds;

        private List<FileListBean> zlfcfuyQzFile;

        private String rhfcjsyCp;

        private String rhfcfcyTime;

        private String rwId;

        private String zlfcfuy;

        /**
         * Accessors follow a different order from the field declarations; each pair maps
         * one-to-one to the field with the same name.
         */
        public String getRhfcjsyCp() {
            return rhfcjsyCp;
        }

        public void setRhfcjsyCp(String rhfcjsyCp) {
            this.rhfcjsyCp = rhfcjsyCp;
        }

        public String getRhfcjsyZdaqyhlx() {
            return rhfcjsyZdaqyhlx;
        }

        public void setRhfcjsyZdaqyhlx(String rhfcjsyZdaqyhlx) {
            this.rhfcjsyZdaqyhlx = rhfcjsyZdaqyhlx;
        }

        /**
         * Returns the live list or null; callers must not assume it is empty when absent.
         */
        public List<FileListBean> getRhfcfcyFile() {
            return rhfcfcyFile;
        }

        public void setRhfcfcyFile(List<FileListBean> rhfcfcyFile) {
            this.rhfcfcyFile = rhfcfcyFile;
        }

        public List<FileListBean> getRhfcjsyFile() {
            return rhfcjsyFile;
        }

        public void setRhfcjsyFile(List<FileListBean> rhfcjsyFile) {
            this.rhfcjsyFile = rhfcjsyFile;
        }

        public String getRhfcjsyTime() {
            return rhfcjsyTime;
        }

        public void setRhfcjsyTime(String rhfcjsyTime) {
            this.rhfcjsyTime = rhfcjsyTime;
        }

        public String getRhfcfcy() {
            return rhfcfcy;
        }

        public void setRhfcfcy(String rhfcfcy) {
            this.rhfcfcy = rhfcfcy;
        }

        public String getRhfcjsyStatus() {
            return rhfcjsyStatus;
        }

        public void setRhfcjsyStatus(String rhfcjsyStatus) {
            this.rhfcjsyStatus = rhfcjsyStatus;
        }

        public String getRhfcjsyYj() {
            return rhfcjsyYj;
        }

        public void setRhfcjsyYj(String rhfcjsyYj) {
            this.rhfcjsyYj = rhfcjsyYj;
        }

        public String getRhfcspYj() {
            return rhfcspYj;
        }

        public void setRhfcspYj(String rhfcspYj) {
            this.rhfcspYj = rhfcspYj;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public List<FileListBean> getRhfcjsyQzFile() {
            return rhfcjsyQzFile;
        }

        public void setRhfcjsyQzFile(List<FileListBean> rhfcjsyQzFile) {
            this.rhfcjsyQzFile = rhfcjsyQzFile;
        }

        public String getRhfcjsyFileGroupId() {
            return rhfcjsyFileGroupId;
        }

        public void setRhfcjsyFileGroupId(String rhfcjsyFileGroupId) {
            this.rhfcjsyFileGroupId = rhfcjsyFileGroupId;
        }

        public String getRhfcspyId() {
            return rhfcspyId;
        }

        public void setRhfcspyId(String rhfcspyId) {
            this.rhfcspyId = rhfcspyId;
        }

        public String getRhfcfcyYj() {
            return rhfcfcyYj;
        }

        public void setRhfcfcyYj(String rhfcfcyYj) {
            this.rhfcfcyYj = rhfcfcyYj;
        }

        public String getRhfcjsyId() {
            return rhfcjsyId;
        }

        public void setRhfcjsyId(String rhfcjsyId) {
            this.rhfcjsyId = rhfcjsyId;
        }

        public String getRhfcfcyFileGroupId() {
            return rhfcfcyFileGroupId;
        }

        public void setRhfcfcyFileGroupId(String rhfcfcyFileGroupId) {
            this.rhfcfcyFileGroupId = rhfcfcyFileGroupId;
        }

        public String getZlfcStatus() {
            return zlfcStatus;
        }

        public void setZlfcStatus(String zlfcStatus) {
            this.zlfcStatus = zlfcStatus;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        /**
         * Plain id text; no check here that it matches any outer record.
         */
        public String getYhpcId() {
            return yhpcId;
        }

        public void setYhpcId(String yhpcId) {
            this.yhpcId = yhpcId;
        }

        public String getZlfcfuyStatus() {
            return zlfcfuyStatus;
        }

        public void setZlfcfuyStatus(String zlfcfuyStatus) {
            this.zlfcfuyStatus = zlfcfuyStatus;
        }

        public String getFcId() {
            return fcId;
        }

        public void setFcId(String fcId) {
            this.fcId = fcId;
        }

        public List<FileListBean> getZlfcfuyQzFile() {
            return zlfcfuyQzFile;
        }

        public void setZlfcfuyQzFile(List<FileListBean> zlfcfuyQzFile) {
            this.zlfcfuyQzFile = zlfcfuyQzFile;
        }

        public String getVillage() {
            return village;
        }

        public void setVillage(String village) {
            this.village = village;
        }

        public String getZlfcJjStatus() {
            return zlfcJjStatus;
        }

        public void setZlfcJjStatus(String zlfcJjStatus) {
            this.zlfcJjStatus = zlfcJjStatus;
        }

        public String getZlfcfuyQz() {
            return zlfcfuyQz;
        }

        public void setZlfcfuyQz(String zlfcfuyQz) {
            this.zlfcfuyQz = zlfcfuyQz;
        }

        public String getRhfcspy() {
            return rhfcspy;
        }

        public void setRhfcspy(String rhfcspy) {
            this.rhfcspy = rhfcspy;
        }

        public String getTown() {
            return town;
        }

        public void setTown(String town) {
            this.town = town;
        }

        public List<FileListBean> getRhfcfcyQzFile() {
            return rhfcfcyQzFile;
        }

        public void setRhfcfcyQzFile(List<FileListBean> rhfcfcyQzFile) {
            this.rhfcfcyQzFile = rhfcfcyQzFile;
        }

        public String getRhfcjsyQz() {
            return rhfcjsyQz;
        }

        public void setRhfcjsyQz(String rhfcjsyQz) {
            this.rhfcjsyQz = rhfcjsyQz;
        }

        public String getRhfcspTime() {
            return rhfcspTime;
        }

        public void setRhfcspTime(String rhfcspTime) {
            this.rhfcspTime = rhfcspTime;
        }

        public String getXzqdm() {
            return xzqdm;
        }

        public void setXzqdm(String xzqdm) {
            this.xzqdm = xzqdm;
        }

        public String getZlfcfuyTime() {
            return zlfcfuyTime;
        }

        public void setZlfcfuyTime(String zlfcfuyTime) {
            this.zlfcfuyTime = zlfcfuyTime;
        }

        public String getZlfcfuyId() {
            return zlfcfuyId;
        }

        public void setZlfcfuyId(String zlfcfuyId) {
            this.zlfcfuyId = zlfcfuyId;
        }

        public String getRhfcfcyId() {
            return rhfcfcyId;
        }

        public void setRhfcfcyId(String rhfcfcyId) {
            this.rhfcfcyId = rhfcfcyId;
        }

        /**
         * The JSON key must be exactly "rffcJjStatus"; it is a property distinct from zlfcJjStatus
         * and does not fall back to it.
         */
        public String getRffcJjStatus() {
            return rffcJjStatus;
        }

        public void setRffcJjStatus(String rffcJjStatus) {
            this.rffcJjStatus = rffcJjStatus;
        }

        public String getRhfcspStatus() {
            return rhfcspStatus;
        }

        public void setRhfcspStatus(String rhfcspStatus) {
            this.rhfcspStatus = rhfcspStatus;
        }

        public String getRhfcStatus() {
            return rhfcStatus;
        }

        public void setRhfcStatus(String rhfcStatus) {
            this.rhfcStatus = rhfcStatus;
        }

        /**
         * Returns the raw text, null when the key was not present.
         */
        public String getDeleted() {
            return deleted;
        }

        public void setDeleted(String deleted) {
            this.deleted = deleted;
        }

        public String getRhfcfcyTime() {
            return rhfcfcyTime;
        }

        public void setRhfcfcyTime(String rhfcfcyTime) {
            this.rhfcfcyTime = rhfcfcyTime;
        }

        public String getZlfcfuy() {
            return zlfcfuy;
        }

        public void setZlfcfuy(String zlfcfuy) {
            this.zlfcfuy = zlfcfuy;
        }

        /**
         * Id text stored as received; no code here links it to fcId or yhpcId.
         */
        public String getRwId() {
            return rwId;
        }

        public void setRwId(String rwId) {
            this.rwId = rwId;
        }

        public String getRhfcjsy() {
            return rhfcjsy;
        }

        public void setRhfcjsy(String rhfcjsy) {
            this.rhfcjsy = rhfcjsy;
        }

        public String getZlfcfuyYj() {
            return zlfcfuyYj;
        }

        public void setZlfcfuyYj(String zlfcfuyYj) {
            this.zlfcfuyYj = zlfcfuyYj;
        }

        public String getRhfcfcyQz() {
            return rhfcfcyQz;
        }

        public void setRhfcfcyQz(String rhfcfcyQz) {
            this.rhfcfcyQz = rhfcfcyQz;
        }

        public String getRhfcfcyStatus() {
            return rhfcfcyStatus;
        }

        public void setRhfcfcyStatus(String rhfcfcyStatus) {
            this.rhfcfcyStatus = rhfcfcyStatus;
        }

        /**
         * Returns the textual round value; see the note on the field for comparison order.
         */
        public String getRounds() {
            return rounds;
        }

        public void setRounds(String rounds) {
            this.rounds = rounds;
        }
    }

    /**
     * Same field names, types and accessors as XsfcDataBean, kept as a separate static class, so a
     * JSON object that fits one also fits the other. A field added to only one of them makes their
     * shapes differ.
     */
    public static class SjchDataBean implements Serializable {

        /**
         * Text flag, compared by exact string like its counterpart in XsfcDataBean.
         */
        private String deleted;

        private String rhfcStatus;

        private String rhfcfcy;

        /**
         * Starts as null; the getter returns the stored reference and the setter stores the given
         * one without copying.
         */
        private List<FileListBean> rhfcfcyFile;

        private String rhfcjsyFileGroupId;

        private String rhfcfcyStatus;

        private String zlfcJjStatus;

        private String yhpcId;

        private String zlfcfuyStatus;

        private String fcId;

        private String rhfcfcyId;

        private String rhfcjsyYj;

        private String rhfcspYj;

        private List<FileListBean> rhfcfcyQzFile;

        private String rhfcfcyYj;

        private String rhfcjsyId;

        private String rhfcfcyFileGroupId;

        private String zlfcStatus;

        private String xzqdm;

        private String province;

        private String zlfcfuyId;

        private String rffcJjStatus;

        private String city;

        /**
         * Time text stored unparsed, so ordering by these values is textual.
         */
        private String rhfcjsyTime;

        private String rhfcspStatus;

        private String village;

        private String zlfcfuyQz;

        private String rhfcspy;

        private String rhfcjsyQz;

        private String rhfcspTime;

        private List<FileListBean> rhfcjsyFile;

        private String zlfcfuyYj;

        private String town;

        private String rhfcjsyZdaqyhlx;

        private String rhfcjsyStatus;

        private String rhfcfcyQz;

        private String rhfcjsy;

        private String rhfcspyId;

        private String zlfcfuyTime;

        private List<FileListBean> rhfcjsyQzFile;

        /**
         * Numeric-looking value held as a string, so numeric comparison needs explicit parsing by
         * the caller.
         */
        private String rounds;

        private List<FileListBean> zlfcfuyQzFile;

        private String rhfcjsyCp;

        private String rhfcfcyTime;

        private String rwId;

        private String zlfcfuy;

        /**
         * Every method of this class either returns one field or assigns one field; none validates
         * or normalises its input.
         */
        public String getRhfcjsyCp() {
            return rhfcjsyCp;
        }

        public void setRhfcjsyCp(String rhfcjsyCp) {
            this.rhfcjsyCp = rhfcjsyCp;
        }

        public String getRhfcjsyZdaqyhlx() {
            return rhfcjsyZdaqyhlx;
        }

        public void setRhfcjsyZdaqyhlx(String rhfcjsyZdaqyhlx) {
            this.rhfcjsyZdaqyhlx = rhfcjsyZdaqyhlx;
        }

        public List<FileListBean> getRhfcfcyFile() {
            return rhfcfcyFile;
        }

        public void setRhfcfcyFile(List<FileListBean> rhfcfcyFile) {
            this.rhfcfcyFile = rhfcfcyFile;
        }

        public List<FileListBean> getRhfcjsyFile() {
            return rhfcjsyFile;
        }

        public void setRhfcjsyFile(List<FileListBean> rhfcjsyFile) {
            this.rhfcjsyFile = rhfcjsyFile;
        }

        public String getRhfcjsyTime() {
            return rhfcjsyTime;
        }

        public void setRhfcjsyTime(String rhfcjsyTime) {
            this.rhfcjsyTime = rhfcjsyTime;
        }

        public String getRhfcfcy() {
            return rhfcfcy;
        }

        public void setRhfcfcy(String rhfcfcy) {
            this.rhfcfcy = rhfcfcy;
        }

        public String getRhfcjsyStatus() {
            return rhfcjsyStatus;
        }

        public void setRhfcjsyStatus(String rhfcjsyStatus) {
            this.rhfcjsyStatus = rhfcjsyStatus;
        }

        public String getRhfcjsyYj() {
            return rhfcjsyYj;
        }

        public void setRhfcjsyYj(String rhfcjsyYj) {
            this.rhfcjsyYj = rhfcjsyYj;
        }

        public String getRhfcspYj() {
            return rhfcspYj;
        }

        public void setRhfcspYj(String rhfcspYj) {
            this.rhfcspYj = rhfcspYj;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        /**
         * Returns the live list, so changes made through it stay in this bean.
         */
        public List<FileListBean> getRhfcjsyQzFile() {
            return rhfcjsyQzFile;
        }

        public void setRhfcjsyQzFile(List<FileListBean> rhfcjsyQzFile) {
            this.rhfcjsyQzFile = rhfcjsyQzFile;
        }

        public String getRhfcjsyFileGroupId() {
            return rhfcjsyFileGroupId;
        }

        public void setRhfcjsyFileGroupId(String rhfcjsyFileGroupId) {
            this.rhfcjsyFileGroupId = rhfcjsyFileGroupId;
        }

        public String getRhfcspyId() {
            return rhfcspyId;
        }

        public void setRhfcspyId(String rhfcspyId) {
            this.rhfcspyId = rhfcspyId;
        }

        public String getRhfcfcyYj() {
            return rhfcfcyYj;
        }

        public void setRhfcfcyYj(String rhfcfcyYj) {
            this.rhfcfcyYj = rhfcfcyYj;
        }

        public String getRhfcjsyId() {
            return rhfcjsyId;
        }

        public void setRhfcjsyId(String rhfcjsyId) {
            this.rhfcjsyId = rhfcjsyId;
        }

        public String getRhfcfcyFileGroupId() {
            return rhfcfcyFileGroupId;
        }

        public void setRhfcfcyFileGroupId(String rhfcfcyFileGroupId) {
            this.rhfcfcyFileGroupId = rhfcfcyFileGroupId;
        }

        public String getZlfcStatus() {
            return zlfcStatus;
        }

        public void setZlfcStatus(String zlfcStatus) {
            this.zlfcStatus = zlfcStatus;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getYhpcId() {
            return yhpcId;
        }

        public void setYhpcId(String yhpcId) {
            this.yhpcId = yhpcId;
        }

        public String getZlfcfuyStatus() {
            return zlfcfuyStatus;
        }

        public void setZlfcfuyStatus(String zlfcfuyStatus) {
            this.zlfcfuyStatus = zlfcfuyStatus;
        }

        public String getFcId() {
            return fcId;
        }

        public void setFcId(String fcId) {
            this.fcId = fcId;
        }

        public List<FileListBean> getZlfcfuyQzFile() {
            return zlfcfuyQzFile;
        }

        public void setZlfcfuyQzFile(List<FileListBean> zlfcfuyQzFile) {
            this.zlfcfuyQzFile = zlfcfuyQzFile;
        }

        public String getVillage() {
            return village;
        }

        public void setVillage(String village) {
            this.village = village;
        }

        public String getZlfcJjStatus() {
            return zlfcJjStatus;
        }

        public void setZlfcJjStatus(String zlfcJjStatus) {
            this.zlfcJjStatus = zlfcJjStatus;
        }

        public String getZlfcfuyQz() {
            return zlfcfuyQz;
        }

        public void setZlfcfuyQz(String zlfcfuyQz) {
            this.zlfcfuyQz = zlfcfuyQz;
        }

        public String getRhfcspy() {
            return rhfcspy;
        }

        public void setRhfcspy(String rhfcspy) {
            this.rhfcspy = rhfcspy;
        }

        public String getTown() {
            return town;
        }

        public void setTown(String town) {
            this.town = town;
        }

        public List<FileListBean> getRhfcfcyQzFile() {
            return rhfcfcyQzFile;
        }

        public void setRhfcfcyQzFile(List<FileListBean> rhfcfcyQzFile) {
            this.rhfcfcyQzFile = rhfcfcyQzFile;
        }

        public String getRhfcjsyQz() {
            return rhfcjsyQz;
        }

        public void setRhfcjsyQz(String rhfcjsyQz) {
            this.rhfcjsyQz = rhfcjsyQz;
        }

        public String getRhfcspTime() {
            return rhfcspTime;
        }

        public void setRhfcspTime(String rhfcspTime) {
            this.rhfcspTime = rhfcspTime;
        }

        /**
         * Returns the region code text exactly as stored.
         */
        public String getXzqdm() {
            return xzqdm;
        }

        public void setXzqdm(String xzqdm) {
            this.xzqdm = xzqdm;
        }

        public String getZlfcfuyTime() {
            return zlfcfuyTime;
        }

        public void setZlfcfuyTime(String zlfcfuyTime) {
            this.zlfcfuyTime = zlfcfuyTime;
        }

        public String getZlfcfuyId() {
            return zlfcfuyId;
        }

        public void setZlfcfuyId(String zlfcfuyId) {
            this.zlfcfuyId = zlfcfuyId;
        }

        public String getRhfcfcyId() {
            return rhfcfcyId;
        }

        public void setRhfcfcyId(String rhfcfcyId) {
            this.rhfcfcyId = rhfcfcyId;
        }

        /**
         * Bound only under the exact key "rffcJjStatus", separate from zlfcJjStatus.
         */
        public String getRffcJjStatus() {
            return rffcJjStatus;
        }

        public void setRffcJjStatus(String rffcJjStatus) {
            this.rffcJjStatus = rffcJjStatus;
        }

        public String getRhfcspStatus() {
            return rhfcspStatus;
        }

        public void setRhfcspStatus(String rhfcspStatus) {
            this.rhfcspStatus = rhfcspStatus;
        }

        public String getRhfcStatus() {
            return rhfcStatus;
        }

        public void setRhfcStatus(String rhfcStatus) {
            this.rhfcStatus = rhfcStatus;
        }

        /**
         * Null when absent; callers interpreting it must handle that case as well as the exact
         * text values.
         */
        public String getDeleted() {
            return deleted;
        }

        public void setDeleted(String deleted) {
            this.deleted = deleted;
        }

        public String getRhfcfcyTime() {
            return rhfcfcyTime;
        }

        public void setRhfcfcyTime(String rhfcfcyTime) {
            this.rhfcfcyTime = rhfcfcyTime;
        }

        public String getZlfcfuy() {
            return zlfcfuy;
        }

        public void setZlfcfuy(String zlfcfuy) {
            this.zlfcfuy = zlfcfuy;
        }

        public String getRwId() {
            return rwId;
        }

        public void setRwId(String rwId) {
            this.rwId = rwId;
        }

        public String getRhfcjsy() {
            return rhfcjsy;
        }

        public void setRhfcjsy(String rhfcjsy) {
            this.rhfcjsy = rhfcjsy;
        }

        public String getZlfcfuyYj() {
            return zlfcfuyYj;
        }

        public void setZlfcfuyYj(String zlfcfuyYj) {
            this.zlfcfuyYj = zlfcfuyYj;
        }

        public String getRhfcfcyQz() {
            return rhfcfcyQz;
        }

        public void setRhfcfcyQz(String rhfcfcyQz) {
            this.rhfcfcyQz = rhfcfcyQz;
        }

        public String getRhfcfcyStatus() {
            return rhfcfcyStatus;
        }

        public void setRhfcfcyStatus(String rhfcfcyStatus) {
            this.rhfcfcyStatus = rhfcfcyStatus;
        }

        /**
         * Returns the stored string; callers convert it themselves if they need a number.
         */
        public String getRounds() {
            return rounds;
        }

        /**
         * Accepts any string, including null, without checks.
         */
        public void setRounds(String rounds) {
            this.rounds = rounds;
        }
    }

}
