package com.ixderio.agmobile.house.waterfacility.moudle;

import java.io.Serializable;
import java.util.List;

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

    public List<WatFileModel> getFileList() {
        return fileList;
    }

    public void setFileList(List<WatFileModel> fileList) {
        this.fileList = fileList;
    }

    public void setAttatchList(List<WatFileModel> attatchList) {
        this.attatchList = attatchList;
    }
}
