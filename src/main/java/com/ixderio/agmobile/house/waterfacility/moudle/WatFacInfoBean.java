/*
 * Holds one secondary water facility survey record: its number and name, location, survey answers,
 * treatment process flags, review fields, status, and its photos and attachments.
 * WatFacTableActivity takes it from an intent extra (cast from getSerializableExtra) or from the
 * repository's detail call. It reads getStatus to set the buttons, turns getFileList into picture
 * entries, and gives the rest to every form page as a field-name map. Because it travels in an
 * intent, every field type, WatFileModel included, must stay Serializable. Most fields have no
 * accessor, so renaming one changes the key that the pages read it by.
 */
package com.ixderio.agmobile.house.waterfacility.moudle;

import java.io.Serializable;
import java.util.List;

/**
 * 供水设施记录：表单各页按字段名取值（MapUtil.objectToMap）
 */
public class WatFacInfoBean implements Serializable {

    /**
     * 编号
     */
    private String bh;
    /**
     * 设施编号
     */
    private String ssbh;
    /**
     * 设施名称
     */
    private String ssmc;
    /**
     * 调查人
     */
    private String dcr;
    /**
     * 设施类别
     */
    private String sslb;
    /**
     * 所属省
     */
    private String province;
    /**
     * 所属市
     */
    private String city;
    /**
     * 所属区县
     */
    private String xzqdm;
    /**
     * 所属街镇
     */
    private String town;
    /**
     * 现场调查情况
     */
    private String xcdcqk;
    /**
     * 不需调查原因
     */
    private String bxdcyy;
    /**
     * 设施位置
     */
    private String ssjtwz;
    /**
     * 政府主管部门
     */
    private String zfzgbm;
    /**
     * 运维管理单位
     */
    private String ywgldw;
    /**
     * 是否处于地震断裂带
     */
    private String dzdld;
    /**
     * 无法查明原因
     */
    private String dzdldDt;
    /**
     * 取水形式
     */
    private String qsxs;
    /**
     * 江河湖泊取水构筑物防洪标准(年)
     */
    private String fhbz;
    /**
     * 水库取水构筑物防洪标准与大坝防洪标准是否一致
     */
    private String fhbzyz;
    /**
     * 规模(万m³/日)
     */
    private String gm;
    /**
     * 工艺流程
     */
    private String gylc;
    /**
     * 工艺流程-是否补氯
     */
    private String gylcbl;
    /**
     * 混合
     */
    private String gylchh;
    /**
     * 絮凝
     */
    private String gylcxn;
    /**
     * 沉淀
     */
    private String gylcsd;
    /**
     * 澄清
     */
    private String gylccq;
    /**
     * 过滤
     */
    private String gylcgl;
    /**
     * 消毒
     */
    private String gylcxd;
    /**
     * 消毒剂
     */
    private String gylccxdj;
    /**
     * 深度处理
     */
    private String gylcsdcl;
    /**
     * 清水池
     */
    private String gylcqsc;
    /**
     * 消毒方式
     */
    private String gylcxdfs;
    /**
     * 药剂投加
     */
    private String gylcyjtj;
    /**
     * 有无清水池
     */
    private String ywqscQg;
    /**
     * 清水池有效容积(m³)
     */
    private String qscyxrj;
    /**
     * 泵房规模(m³/h)
     */
    private String bfgm;
    /**
     * 供电负荷
     */
    private String dygdfh;
    /**
     * 备用发电机
     */
    private String dybyfdj;
    /**
     * 备注
     */
    private String bz;
    /**
     * 所属单位
     */
    private String orgName;
    /**
     * 联系电话
     */
    private String phone;
    /**
     * 检核状态
     */
    private String reviewStatus;
    /**
     * 检核意见
     */
    private String reviewOption;
    /**
     * 检核人
     */
    private String jhr;
    /**
     * 检核人单位
     */
    private String jhrjg;
    /**
     * 检核人联系电话
     */
    private String jhrdh;
    /**
     * 检核时间
     */
    private String jhsj;
    /**
     * 其他钢结构厂房
     */
    private String qtgjgcf;
    /**
     * 厂区周边存在的地质灾害隐患
     */
    private String dzzhyh;
    /**
     * 是否处于地质采空区
     */
    private String dzckq;
    /**
     * 无法查明原因
     */
    private String dzckqDt;
    /**
     * 调查时间
     */
    private String dcsj;
    /**
     * 照片组id
     */
    private String photo;
    /**
     * 状态
     */
    private int status;
    /**
     * 是否删除
     */
    private int usfl;
    /**
     * 照片
     */
    private List<WatFileModel> fileList;
    /**
     * 附件
     */
    private List<WatFileModel> attatchList;

    /**
     * The table activity sends its record id under the key "bh", the same name as this field, in
     * its requests and page arguments.
     */
    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getSsbh() {
        return ssbh;
    }

    public String getSsmc() {
        return ssmc;
    }

    public String getDcr() {
        return dcr;
    }

    public void setDcr(String dcr) {
        this.dcr = dcr;
    }

    public String getDcsj() {
        return dcsj;
    }

    public String getPhoto() {
        return photo;
    }

    /**
     * initData reads this before setButtonState runs; a value of 2 hides the save button in both
     * edit and new states. An unset status reads as 0.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUsfl() {
        return usfl;
    }

    public void setUsfl(int usfl) {
        this.usfl = usfl;
    }

    /**
     * Each entry becomes one picture. Offline, an existing local filePath is used, and otherwise
     * the thumbFilePath. Online, filePath is turned into an image URL. A null or empty list gives
     * no pictures.
     */
    public List<WatFileModel> getFileList() {
        return fileList;
    }

    public void setFileList(List<WatFileModel> fileList) {
        this.fileList = fileList;
    }

    /**
     * Attachments are kept apart from fileList; the activity builds pictures from fileList only.
     */
    public void setAttatchList(List<WatFileModel> attatchList) {
        this.attatchList = attatchList;
    }
}
