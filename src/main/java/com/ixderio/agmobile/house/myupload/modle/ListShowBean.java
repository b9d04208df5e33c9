/*
 * Holds the display text and state of one row in the combined upload list as a plain Serializable
 * bean. It keeps four corner labels and a mark label, an image value, identifiers such as id,
 * userid, taskid, mainBh and sampleId, and selection and submission flags. Every method only reads
 * or writes one field, with no checks, defaults or links between fields. Setters can therefore be
 * called in any order, and anything left unset reads as null, false or 0.
 */
package com.ixderio.agmobile.house.myupload.modle;

import java.io.Serializable;

/**
* 用于封装上报总表列表所需字段
*/

public class ListShowBean implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives the stream version from the class shape;
     * adding, removing or retyping a field can stop instances serialized before the change from
     * being read back.
     */
    private String strtype;//类型
    private boolean hasFzyf;
    private String id;//编号
    private String userid;//用户id
    private String taskid;//任务编号
    private String img;//地址
    private String leftUpTv;//左上角文字
    private String leftDownTv;//左下角文字
    private String rightUpTv;//右上角文字
    private String rightDownTv;//右下角文字

    /**
     * getYhfwbh and setYhbh work on the same yhfwbh field despite their different names, so search
     * for both names when changing or renaming it.
     */
    public String getYhfwbh() {
        return yhfwbh;
    }

    public void setYhbh(String yhfwbh) {
        this.yhfwbh = yhfwbh;
    }

    private String yhfwbh;//用户号
    private String markTv;//对号叉好
    /**
     * A primitive int, so a bean whose setType was never called reports 0, which is none of the
     * listed codes; code that branches on it needs a path for 0.
     */
    private int type;//类型：1、道路,2、燃气隐患，3、附属设施,4、燃气小区附属设施,5、天然气用户,6、天然气小区,7、燃气管线
    private boolean isSelected;//是否选择
    private boolean isAdd;//是否添加
    /**
     * sfsc and isSubmit are Strings rather than booleans like isSelected and isAdd, so their
     * states are compared as text and may also be null.
     */
    private String sfsc;//是否上传
    private String isSubmit;//是否提交
    private int type_more;
    private String mainBh;//管线提交关联编号
    private String sampleId;//cc排查按钮接入用查看数据id

    public String getSampleId() {
        return sampleId;
    }

    public void setSampleId(String sampleId) {
        this.sampleId = sampleId;
    }

    public boolean isHasFzyf() {
        return hasFzyf;
    }

    public void setHasFzyf(boolean hasFzyf) {
        this.hasFzyf = hasFzyf;
    }

    public String getMainBh() {
        return mainBh;
    }

    public void setMainBh(String mainBh) {
        this.mainBh = mainBh;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public String getTaskid() {
        return taskid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserid() {
        return userid;
    }

    public String getStrtype() {
        return strtype;
    }

    public void setStrtype(String strtype) {
        this.strtype = strtype;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLeftUpTv() {
        return leftUpTv;
    }

    public int getType_more() {
        return type_more;
    }

    public void setType_more(int type_more) {
        this.type_more = type_more;
    }

    public void setLeftUpTv(String leftUpTv) {
        this.leftUpTv = leftUpTv;
    }

    public String getLeftDownTv() {
        return leftDownTv;
    }

    public void setLeftDownTv(String leftDownTv) {
        this.leftDownTv = leftDownTv;
    }

    public String getRightUpTv() {
        return rightUpTv;
    }

    public void setRightUpTv(String rightUpTv) {
        this.rightUpTv = rightUpTv;
    }

    public String getRightDownTv() {
        return rightDownTv;
    }

    public void setRightDownTv(String rightDownTv) {
        this.rightDownTv = rightDownTv;
    }

    public String getMarkTv() {
        return markTv;
    }

    public void setMarkTv(String markTv) {
        this.markTv = markTv;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getSfsc() {
        return sfsc;
    }

    public void setSfsc(String sfsc) {
        this.sfsc = sfsc;
    }

    public String getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(String isSubmit) {
        this.isSubmit = isSubmit;
    }
}
