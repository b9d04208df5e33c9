/*
 * Holds one locally saved submission record as a flat bean: a key, the login name of the user who
 * built it, several JSON payload strings, status flags kept as strings, and many photo-group
 * identifiers, each behind a plain getter and setter. Two values are fixed at construction. The id
 * gets a fresh random UUID, and userLoginName is read from LoginManager's current user, so an
 * instance should be created only while a user is logged in. getId is the only accessor that
 * changes its value on the way out, adding an "_add" suffix when it is absent. Every setter writes
 * only its own field, so no value is ever derived from another, even where an int field and a
 * String field share a stem.
 */
package com.ixderio.common.offline.model;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.common.orm.db.annotation.PrimaryKey;
import com.ixderio.common.orm.db.enums.AssignType;

import java.util.UUID;

/**
 * 本类Desc描述:这个类是保存json的，
 * 保存到本地时 id 以 "_add" 作为后缀。
 */
public class SubmitBean {

    /**
     * id 主键
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String id = UUID.randomUUID().toString();

    /**
     * Evaluated once per construction: the chain calls getLoginName on whatever getCurrentUser
     * returns, so if no user is current and that call returns null, building the bean throws
     * NullPointerException. A later change of user does not update this value; only
     * setUserLoginName does.
     */
    private String userLoginName = LoginManager.getInstance().getCurrentUser().getLoginName();

    /**
     * yhpcId has no initializer and reads null until setYhpcId runs; nothing else in the class
     * reads or writes it.
     */
    private String yhpcId;

    public String getYhpcId() {
        return yhpcId;
    }

    public void setYhpcId(String yhpcId) {
        this.yhpcId = yhpcId;
    }

    /**
     * Builds the suffixed key on demand instead of storing it. A stored id of "abc" is returned as
     * "abc_add", while "abc_add" is returned unchanged, so repeated calls never stack suffixes.
     * The field keeps whatever was last set, so the UUID from the initializer stays unsuffixed in
     * the field until setId(getId()) is called. If setId stored null, the endsWith check throws
     * NullPointerException.
     */
    public String getId() {
        if (id.endsWith("_add")) {
            return id;
        } else {
            return id + "_add";
        }

    }

    /**
     * Stores the value exactly as given, without adding or removing the suffix, so a value read
     * back can differ from the one passed in: setId("abc") followed by getId() yields "abc_add".
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 审核状态
     */
    private String status;

    /**
     * 存放的是 列表 每个item 上面的json
     */
    private String json;

    /**
     * 统计表的json
     */
    private String statisticJson;

    /**
     * 特征物列表的json
     */
    private String facilityJson;

    /**
     * 修改前表格里item的json
     */
    private String hisJson;
    /**
     * 标段bwzp 图片拍照组id
     */
    private int photoGroupId;
    /**
     * 标段bwzp 图片拍照id
     */
    private String photoGroupId_str;
    /**
     * 标段bwzp 图片拍照组id
     */
    private int bxyssPhotoGroupId;
    /**
     * 标段bwzp 图片拍照id
     */
    private String bxyssPhotoGroupId_str;
    /**
     * 排水调查卡库总 库总重新拍摄
     */
    private int kzgzcsPhotoGroupId;
    /**
     * 排水调查卡库总 库总重新拍摄
     */
    private String kzgzcsPhotoGroupId_str;
    /**
     * 连通市政附属设施人井弊端调查//排水调查卡排水设施
     */
    private String lfbxqxzpGroupId_str;
    /**
     * 油水分离器
     */
    private int ywmxkjlfPhotoGroupId;
    /**
     * gxbh and ssbh are plain strings with no default; like every reference field here without an
     * initializer, they stay null until their setter runs.
     */
    private String gxbh;
    private String ssbh;

    public String getLfbxqxzpGroupId_str() {
        return lfbxqxzpGroupId_str;
    }

    public void setLfbxqxzpGroupId_str(String lfbxqxzpGroupId_str) {
        this.lfbxqxzpGroupId_str = lfbxqxzpGroupId_str;
    }

    /**
     * The name pairs this field with the int kzgzcsPhotoGroupId, but the two are stored
     * separately. kzgzcszpGroupPhotoId_str, further down, is another independent field, so callers
     * must use the exact accessor they mean.
     */
    public String getKzgzcsPhotoGroupId_str() {

        return kzgzcsPhotoGroupId_str;
    }

    public void setKzgzcsPhotoGroupId_str(String kzgzcsPhotoGroupId_str) {
        this.kzgzcsPhotoGroupId_str = kzgzcsPhotoGroupId_str;
    }

    public String getGxbh() {
        return gxbh;
    }

    public void setGxbh(String gxbh) {
        this.gxbh = gxbh;
    }

    public String getSsbh() {
        return ssbh;
    }

    public void setSsbh(String ssbh) {
        this.ssbh = ssbh;
    }

    /**
     * 调查断面的图片拍照
     */
    private String photoSectionGroupIds;
    // 排水调查卡的排水设施图片
    private String photoFacilityGroupIds;
    /**
     * These descriptive fields have no defaults and no validation, and their setters accept any
     * string, including null.
     */
    private String address;
    private String fwlb;
    private String dlbh;
    private String qlbh;
    private String gxlx;
    private String ssmc;
    private String type;
    /**
     * New beans start with the string "0" rather than null, so an equals comparison on this value
     * gives a defined result before setModifyStatus is ever called.
     */
    private String modifyStatus = "0";

    /**
     * 缺陷改造情况
     */
    private String xcdcqk;

    public String getBxyssPhotoGroupId_str() {
        return bxyssPhotoGroupId_str;
    }

    public void setBxyssPhotoGroupId_str(String bxyssPhotoGroupId_str) {
        this.bxyssPhotoGroupId_str = bxyssPhotoGroupId_str;
    }

    /**
     * 现状用房性质
     */
    private String houseType;
    /**
     * 编号
     */
    private String bh;

    /**
     * 后台已存在分户id
     */
    private String deleteBh;

    /**
     * deleteBh is only stored and returned; this class never uses it to remove anything or to
     * change sfsc.
     */
    public String getDeleteBh() {
        return deleteBh;
    }

    public void setDeleteBh(String deleteBh) {
        this.deleteBh = deleteBh;
    }

    /**
     * 权证状态
     */
    private String qzStatus;
    /**
     * 拍摄状态
     */
    private String pcStatus;
    /**
     * 第一次修改的json
     */
    private String originalJson;
    /**
     * 最终提交的json
     */
    private String submitJson;

    /**
     * 第一次修改的json
     */
    private String originalFacilityJson;
    /**
     * 最终提交的json
     */
    private String submitFacilityJson;

    /**
     * The facility JSON is kept in three separate fields: the working facilityJson and these two
     * snapshots. Nothing here copies one into another, so each one must be set explicitly by the
     * caller.
     */
    public String getOriginalFacilityJson() {
        return originalFacilityJson;
    }

    public void setOriginalFacilityJson(String originalFacilityJson) {
        this.originalFacilityJson = originalFacilityJson;
    }

    public String getSubmitFacilityJson() {
        return submitFacilityJson;
    }

    public void setSubmitFacilityJson(String submitFacilityJson) {
        this.submitFacilityJson = submitFacilityJson;
    }

    /**
     * Stored independently of json, facilityJson and their snapshot fields; nothing in this class
     * fills it.
     */
    private String originalSectionJson;

    public String getOriginalSectionJson() {
        return originalSectionJson;
    }

    public void setOriginalSectionJson(String originalSectionJson) {
        this.originalSectionJson = originalSectionJson;
    }

    /**
     * 户是否删除(安监是否删除)
     */
    private String sfsc = "1";

    /**
     * 是否提交
     */
    private String isSubmit = "0";
    /**
     * 户是否删除原因(安监是否删除)
     */
    private String scyy;
    /**
     * 户是否删除原因（其它）
     */
    private String qtscyy;
    /**
     * 分户是否改变过坐标
     */
    private boolean isHis;
    /**
     * 拍摄信息
     */
    private String photoIds;

    /**
     * 添加
     */
    private boolean isAdd;

    /**
     * 坐标
     */
    private String points;
    /**
     * saveTime is a long that defaults to 0, so a bean that was never stamped reads back 0, not
     * null. titleName and the photo id strings below default to null.
     */
    private long saveTime;
    private String titleName;
    /**
     * Each of these photo-id strings is a separate field with its own getter and setter; none is
     * derived from or checked against the others.
     */
    private String fwzmzpPhotoId_str;
    private String xzxkzzPhotoId_str;
    private String fwbmzpPhotoId_str;
    private String fwzczpPhotoId_str;
    private String fwyczpPhotoId_str;
    private String jyfwgcymzpPhotoId_str;
    private String dzzhaqyhzpPhotoId_str;
    private String bxssbwzpPhotoId_str;
    private String aqjdjlzpPhotoId_str;
    private String xfaqqkzpPhotoId_str;
    private String zjfcjbzpPhotoId_str;
    private String yyzzPhotoId_str;
    private String jyxkhyPhotoId_str;
    private String fwaqjdbgPhotoId_str;
    private String fwytzmzpPhotoId_str;


    /**
     * 拖拽区域户列表
     */
    private String fzyfList;
    /**
     * These two strings sit beside fzyfList but are stored and set independently of it and of each
     * other.
     */
    private String fzyfZPGrouptPhotoId_str;
    private String fzyfMainHouseBh;

    /**查询签字
     * 其中居民 房主传 cqrQzzpGrouptPhotoId_str，
     * 拍摄人传 pcrQzzpGrouptPhotoId_str，
     * 代理人传 drPcrQzzpGrouptPhotoId_str，
     * 总经办 zjQzzpGrouptPhotoId_str，
     * 采购办 cgbQzzpGrouptPhotoId_str，
     * 派出员 pcyQzzpGrouptPhotoId_str，
     * 主要经手人 zyjsyQzzpGrouptPhotoId_str，
     * 新增 xzglyQzzpGrouptPhotoId_str，
     * **/

    private String cqrQzzpGrouptPhotoId_str;
    private String pcrQzzpGrouptPhotoId_str;
    private String drPcrQzzpGrouptPhotoId_str;
    private String zjQzzpGrouptPhotoId_str;
    private String cgbQzzpGrouptPhotoId_str;
    private String pcyQzzpGrouptPhotoId_str;
    private String zyjsyQzzpGrouptPhotoId_str;
    private String xzglyQzzpGrouptPhotoId_str;
    /**
     * Each signature-photo getter and setter below reads or writes only its own field, so the
     * role-to-field mapping in the comment above holds only if callers choose the matching
     * accessor.
     */
    public String getCqrQzzpGrouptPhotoId_str() {
        return cqrQzzpGrouptPhotoId_str;
    }

    public void setCqrQzzpGrouptPhotoId_str(String cqrQzzpGrouptPhotoId_str) {
        this.cqrQzzpGrouptPhotoId_str = cqrQzzpGrouptPhotoId_str;
    }

    public String getPcrQzzpGrouptPhotoId_str() {
        return pcrQzzpGrouptPhotoId_str;
    }

    public void setPcrQzzpGrouptPhotoId_str(String pcrQzzpGrouptPhotoId_str) {
        this.pcrQzzpGrouptPhotoId_str = pcrQzzpGrouptPhotoId_str;
    }

    /**
     * qzStatus and pcStatus are plain strings with no default, so they read null until set.
     * modifyStatus, sfsc and isSubmit differ because they start with fixed strings.
     */
    public String getQzStatus() {
        return qzStatus;
    }

    public void setQzStatus(String qzStatus) {
        this.qzStatus = qzStatus;
    }

    public String getPcStatus() {
        return pcStatus;
    }

    public void setPcStatus(String pcStatus) {
        this.pcStatus = pcStatus;
    }

    public String getFwzmzpPhotoId_str() {
        return fwzmzpPhotoId_str;
    }

    public void setFwzmzpPhotoId_str(String fwzmzpPhotoId_str) {
        this.fwzmzpPhotoId_str = fwzmzpPhotoId_str;
    }

    public String getXzxkzzPhotoId_str() {
        return xzxkzzPhotoId_str;
    }

    public void setXzxkzzPhotoId_str(String xzxkzzPhotoId_str) {
        this.xzxkzzPhotoId_str = xzxkzzPhotoId_str;
    }

    public String getFwbmzpPhotoId_str() {
        return fwbmzpPhotoId_str;
    }

    public void setFwbmzpPhotoId_str(String fwbmzpPhotoId_str) {
        this.fwbmzpPhotoId_str = fwbmzpPhotoId_str;
    }

    public String getFwzczpPhotoId_str() {
        return fwzczpPhotoId_str;
    }

    public void setFwzczpPhotoId_str(String fwzczpPhotoId_str) {
        this.fwzczpPhotoId_str = fwzczpPhotoId_str;
    }

    public String getFwyczpPhotoId_str() {
        return fwyczpPhotoId_str;
    }

    public void setFwyczpPhotoId_str(String fwyczpPhotoId_str) {
        this.fwyczpPhotoId_str = fwyczpPhotoId_str;
    }

    public String getJyfwgcymzpPhotoId_str() {
        return jyfwgcymzpPhotoId_str;
    }

    public void setJyfwgcymzpPhotoId_str(String jyfwgcymzpPhotoId_str) {
        this.jyfwgcymzpPhotoId_str = jyfwgcymzpPhotoId_str;
    }

    public String getDzzhaqyhzpPhotoId_str() {
        return dzzhaqyhzpPhotoId_str;
    }

    public void setDzzhaqyhzpPhotoId_str(String dzzhaqyhzpPhotoId_str) {
        this.dzzhaqyhzpPhotoId_str = dzzhaqyhzpPhotoId_str;
    }

    public String getBxssbwzpPhotoId_str() {
        return bxssbwzpPhotoId_str;
    }

    public void setBxssbwzpPhotoId_str(String bxssbwzpPhotoId_str) {
        this.bxssbwzpPhotoId_str = bxssbwzpPhotoId_str;
    }

    public String getAqjdjlzpPhotoId_str() {
        return aqjdjlzpPhotoId_str;
    }

    public void setAqjdjlzpPhotoId_str(String aqjdjlzpPhotoId_str) {
        this.aqjdjlzpPhotoId_str = aqjdjlzpPhotoId_str;
    }

    public String getXfaqqkzpPhotoId_str() {
        return xfaqqkzpPhotoId_str;
    }

    public void setXfaqqkzpPhotoId_str(String xfaqqkzpPhotoId_str) {
        this.xfaqqkzpPhotoId_str = xfaqqkzpPhotoId_str;
    }

    public String getZjfcjbzpPhotoId_str() {
        return zjfcjbzpPhotoId_str;
    }

    public void setZjfcjbzpPhotoId_str(String zjfcjbzpPhotoId_str) {
        this.zjfcjbzpPhotoId_str = zjfcjbzpPhotoId_str;
    }

    public String getYyzzPhotoId_str() {
        return yyzzPhotoId_str;
    }

    public void setYyzzPhotoId_str(String yyzzPhotoId_str) {
        this.yyzzPhotoId_str = yyzzPhotoId_str;
    }


    public String getJyxkhyPhotoId_str() {
        return jyxkhyPhotoId_str;
    }

    public void setJyxkhyPhotoId_str(String jyxkhyPhotoId_str) {
        this.jyxkhyPhotoId_str = jyxkhyPhotoId_str;
    }

    public String getFwaqjdbgPhotoId_str() {
        return fwaqjdbgPhotoId_str;
    }

    public void setFwaqjdbgPhotoId_str(String fwaqjdbgPhotoId_str) {
        this.fwaqjdbgPhotoId_str = fwaqjdbgPhotoId_str;
    }

    public String getFwytzmzpPhotoId_str() {
        return fwytzmzpPhotoId_str;
    }

    public void setFwytzmzpPhotoId_str(String fwytzmzpPhotoId_str) {
        this.fwytzmzpPhotoId_str = fwytzmzpPhotoId_str;
    }

    public String getDrPcrQzzpGrouptPhotoId_str() {
        return drPcrQzzpGrouptPhotoId_str;
    }

    public void setDrPcrQzzpGrouptPhotoId_str(String drPcrQzzpGrouptPhotoId_str) {
        this.drPcrQzzpGrouptPhotoId_str = drPcrQzzpGrouptPhotoId_str;
    }

    public String getZjQzzpGrouptPhotoId_str() {
        return zjQzzpGrouptPhotoId_str;
    }

    public void setZjQzzpGrouptPhotoId_str(String zjQzzpGrouptPhotoId_str) {
        this.zjQzzpGrouptPhotoId_str = zjQzzpGrouptPhotoId_str;
    }

    public String getCgbQzzpGrouptPhotoId_str() {
        return cgbQzzpGrouptPhotoId_str;
    }

    public void setCgbQzzpGrouptPhotoId_str(String cgbQzzpGrouptPhotoId_str) {
        this.cgbQzzpGrouptPhotoId_str = cgbQzzpGrouptPhotoId_str;
    }

    public String getPcyQzzpGrouptPhotoId_str() {
        return pcyQzzpGrouptPhotoId_str;
    }

    public void setPcyQzzpGrouptPhotoId_str(String pcyQzzpGrouptPhotoId_str) {
        this.pcyQzzpGrouptPhotoId_str = pcyQzzpGrouptPhotoId_str;
    }

    public String getZyjsyQzzpGrouptPhotoId_str() {
        return zyjsyQzzpGrouptPhotoId_str;
    }

    public void setZyjsyQzzpGrouptPhotoId_str(String zyjsyQzzpGrouptPhotoId_str) {
        this.zyjsyQzzpGrouptPhotoId_str = zyjsyQzzpGrouptPhotoId_str;
    }

    public String getXzglyQzzpGrouptPhotoId_str() {
        return xzglyQzzpGrouptPhotoId_str;
    }

    public void setXzglyQzzpGrouptPhotoId_str(String xzglyQzzpGrouptPhotoId_str) {
        this.xzglyQzzpGrouptPhotoId_str = xzglyQzzpGrouptPhotoId_str;
    }


    public String getFzyfList() {
        return fzyfList;
    }

    public void setFzyfList(String fzyfList) {
        this.fzyfList = fzyfList;
    }

    public String getFzyfZPGrouptPhotoId_str() {
        return fzyfZPGrouptPhotoId_str;
    }

    public void setFzyfZPGrouptPhotoId_str(String fzyfZPGrouptPhotoId_str) {
        this.fzyfZPGrouptPhotoId_str = fzyfZPGrouptPhotoId_str;
    }

    public String getFzyfMainHouseBh() {
        return fzyfMainHouseBh;
    }

    public void setFzyfMainHouseBh(String fzyfMainHouseBh) {
        this.fzyfMainHouseBh = fzyfMainHouseBh;
    }

    /**
     * 照片id
     **/
    private String bxsszpGrouptPhotoId_str;
    private String fxyhbwzpGrouptPhotoId_str;
    private String dzzhyhzpGrouptPhotoId_str;

    /**
     * 排水调查卡： 库总重新拍摄
     **/
    private String kzgzcszpGroupPhotoId_str;
    //政务一体化地址编码
    private String fwbh;
    /**
     * 缺陷改造情况
     **/
    private String xczpGrouptPhotoId_str;
    /**
     * 外观
     **/
    private String wgzpGrouptPhotoId_str;

    public String getXcdcqk() {
        return xcdcqk;
    }

    public void setXcdcqk(String xcdcqk) {
        this.xcdcqk = xcdcqk;
    }

    public String getFwbh() {
        return fwbh;
    }

    public void setFwbh(String fwbh) {
        this.fwbh = fwbh;
    }

    /**
     * The spelling matters here: kzgzcszpGroupPhotoId_str is a different field from
     * kzgzcsPhotoGroupId_str, and swapping the two accessors reads or writes the other value.
     */
    public String getKzgzcszpGroupPhotoId_str() {
        return kzgzcszpGroupPhotoId_str;
    }

    public void setKzgzcszpGroupPhotoId_str(String kzgzcszpGroupPhotoId_str) {
        this.kzgzcszpGroupPhotoId_str = kzgzcszpGroupPhotoId_str;
    }

    public String getFxyhbwzpGrouptPhotoId_str() {
        return fxyhbwzpGrouptPhotoId_str;
    }

    public void setFxyhbwzpGrouptPhotoId_str(String fxyhbwzpGrouptPhotoId_str) {
        this.fxyhbwzpGrouptPhotoId_str = fxyhbwzpGrouptPhotoId_str;
    }

    public String getDzzhyhzpGrouptPhotoId_str() {
        return dzzhyhzpGrouptPhotoId_str;
    }

    public void setDzzhyhzpGrouptPhotoId_str(String dzzhyhzpGrouptPhotoId_str) {
        this.dzzhyhzpGrouptPhotoId_str = dzzhyhzpGrouptPhotoId_str;
    }

    public String getBxsszpGrouptPhotoId_str() {
        return bxsszpGrouptPhotoId_str;
    }

    public void setBxsszpGrouptPhotoId_str(String bxsszpGrouptPhotoId_str) {
        this.bxsszpGrouptPhotoId_str = bxsszpGrouptPhotoId_str;
    }

    public String getXczpGrouptPhotoId_str() {
        return xczpGrouptPhotoId_str;
    }

    public void setXczpGrouptPhotoId_str(String xczpGrouptPhotoId_str) {
        this.xczpGrouptPhotoId_str = xczpGrouptPhotoId_str;
    }

    public String getWgzpGrouptPhotoId_str() {
        return wgzpGrouptPhotoId_str;
    }

    public void setWgzpGrouptPhotoId_str(String wgzpGrouptPhotoId_str) {
        this.wgzpGrouptPhotoId_str = wgzpGrouptPhotoId_str;
    }

    /**
     * The names follow the JavaBeans boolean style, so tools that use that convention see a
     * property named add rather than isAdd. The field defaults to false until setAdd is called.
     */
    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    /**
     * Follows the same style, exposing a property named his; it defaults to false.
     */
    public boolean isHis() {
        return isHis;
    }

    public void setHis(boolean his) {
        isHis = his;
    }

    /**
     * Returns "0" for a new bean until setModifyStatus replaces it.
     */
    public String getModifyStatus() {
        return modifyStatus;
    }

    //户是否删除
    public String getSfsc() {
        // Starts as "1" from the field initializer, so an untouched bean reports that string
        // rather than null.
        return sfsc;
    }

    /**
     * isSubmit is a String that starts as "0", not a boolean, so any check on it must compare
     * strings.
     */
    public String getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(String isSubmit) {
        this.isSubmit = isSubmit;
    }

    public void setSfsc(String sfsc) {
        this.sfsc = sfsc;
    }

    //户是否删除原因
    public String getScyy() {
        return scyy;
    }

    public void setScyy(String scyy) {
        this.scyy = scyy;
    }

    //户是否删除原因（其它）
    public String getQtscyy() {
        return qtscyy;
    }

    public void setQtscyy(String qtscyy) {
        this.qtscyy = qtscyy;
    }

    public void setModifyStatus(String modifyStatus) {
        this.modifyStatus = modifyStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * userId is separate from userLoginName: it has no initializer and stays null until setUserId
     * runs, while userLoginName is filled at construction.
     */
    private String userId;
    /**
     * 人员姓名
     */
    private String surveyPerson;

    private String taskId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public String getSurveyPerson() {
        return surveyPerson;
    }

    public void setSurveyPerson(String surveyPerson) {
        this.surveyPerson = surveyPerson;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * json and its sibling payloads are kept as raw strings; nothing here parses or checks them,
     * so malformed JSON shows up only when whoever reads it back tries to parse it.
     */
    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    /**
     * The coordinates are held as a single string and are not parsed into numbers here.
     */
    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getStatisticJson() {
        return statisticJson;
    }

    public void setStatisticJson(String statisticJson) {
        this.statisticJson = statisticJson;
    }

    //特征物
    public String getFacilityJson() {
        return facilityJson;
    }

    public void setFacilityJson(String facilityJson) {
        this.facilityJson = facilityJson;
    }

    public String getHisJson() {
        return hisJson;
    }

    public void setHisJson(String hisJson) {
        this.hisJson = hisJson;
    }

    /**
     * The int group ids default to 0 when unset, which cannot be told apart from an explicit 0 set
     * by a caller.
     */
    public int getPhotoGroupId() {
        return photoGroupId;
    }

    public void setPhotoGroupId(int photoGroupId) {
        this.photoGroupId = photoGroupId;
    }

    public int getBxyssPhotoGroupId() {
        return bxyssPhotoGroupId;
    }

    public void setBxyssPhotoGroupId(int bxyssPhotoGroupId) {
        this.bxyssPhotoGroupId = bxyssPhotoGroupId;
    }

    public int getKzgzcsPhotoGroupId() {
        return kzgzcsPhotoGroupId;
    }

    public void setKzgzcsPhotoGroupId(int kzgzcsPhotoGroupId) {
        this.kzgzcsPhotoGroupId = kzgzcsPhotoGroupId;
    }

    public int getYwmxkjlfPhotoGroupId() {
        return ywmxkjlfPhotoGroupId;
    }

    public void setYwmxkjlfPhotoGroupId(int ywmxkjlfPhotoGroupId) {
        this.ywmxkjlfPhotoGroupId = ywmxkjlfPhotoGroupId;
    }

    /**
     * Each of these holds its group ids in a single string, so any list of several ids must be
     * packed and unpacked by the caller.
     */
    public String getPhotoSectionGroupIds() {
        return photoSectionGroupIds;
    }

    public void setPhotoSectionGroupIds(String photoSectionGroupIds) {
        this.photoSectionGroupIds = photoSectionGroupIds;
    }

    public String getPhotoFacilityGroupIds() {
        return photoFacilityGroupIds;
    }

    public void setPhotoFacilityGroupIds(String photoFacilityGroupIds) {
        this.photoFacilityGroupIds = photoFacilityGroupIds;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFwlb() {
        return fwlb;
    }

    public void setFwlb(String fwlb) {
        this.fwlb = fwlb;
    }

    public String getDlbh() {
        return dlbh;
    }

    public void setDlbh(String dlbh) {
        this.dlbh = dlbh;
    }

    public String getQlbh() {
        return qlbh;
    }

    public void setQlbh(String qlbh) {
        this.qlbh = qlbh;
    }

    public String getGxlx() {
        return gxlx;
    }

    public void setGxlx(String gxlx) {
        this.gxlx = gxlx;
    }

    public String getSsmc() {
        return ssmc;
    }

    public void setSsmc(String ssmc) {
        this.ssmc = ssmc;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    /**
     * photoIds is likewise one opaque string, set and returned without changes.
     */
    public String getPhotoIds() {
        return photoIds;
    }

    public void setPhotoIds(String photoIds) {
        this.photoIds = photoIds;
    }


    /**
     * Returns the login name captured when the bean was built, unless setUserLoginName overwrote
     * it. A bean created under one user and read after another user logs in still reports the
     * first user's name.
     */
    public String getUserLoginName() {
        return userLoginName;
    }

    public void setUserLoginName(String userLoginName) {
        this.userLoginName = userLoginName;
    }

    /**
     * Neither setOriginalJson nor setSubmitJson touches json, so the three versions can differ
     * freely unless the caller keeps them in step.
     */
    public String getOriginalJson() {
        return originalJson;
    }

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    public String getSubmitJson() {
        return submitJson;
    }

    public void setSubmitJson(String submitJson) {
        this.submitJson = submitJson;
    }

    /**
     * The name pairs it with the int photoGroupId, but setting it leaves that int unchanged, and
     * setting the int leaves this string unchanged.
     */
    public String getPhotoGroupId_str() {
        return photoGroupId_str;
    }

    public void setPhotoGroupId_str(String photoGroupId_str) {
        this.photoGroupId_str = photoGroupId_str;
    }
}
