/*
 * Serializable read-back detail of one road section: its ids, main-or-side flag, photo group id
 * with the RoadPhoto list of that group, coordinate strings, and surveyed attributes such as
 * grade, lane counts, widths, responsible units, design speed and repair history. Every field is
 * an object type, so any value may be null when it was not supplied. The accessors only store or
 * return references and do no parsing or checks.
 */
package com.ixderio.agmobile.house.road.moudle;

import java.io.Serializable;
import java.util.List;

public class RoadSectionDetailBean implements Serializable {

    private String id;
    private String bh;
    /**
     * 是否主路
     */
    private String isMain;
    /**
     * 照片组id
     */
    private String roadPhoto;
    /**
     * RoadPhoto entries of the group named by roadPhoto; the list is kept as given, not copied,
     * and may be null.
     */
    private List<RoadPhoto> fileList;
    /**
     * points and coor are opaque strings here; this class never parses or validates them.
     */
    private String points;
    private String coor;
    private String qdmc;
    /**
     * qdzb and zdzb are plain strings paired with qdmc and zdmc, and no coordinate format is
     * enforced on them.
     */
    private String qdzb;
    private String zdmc;
    private String zdzb;
    /**
     * 起讫点坐标
     */
    private String qydzgz;
    /**
     * 调查长度
     */
    private Double dcLength;
    /**
     * 道路编号
     */
    private String dlbh;
    /**
     * 道路名称
     */
    private String dlmc;
    /**
     * 道路等级
     */
    private Integer dldj;
    /**
     * 其他道路等级
     */
    private String qtdldj;
    /**
     * 不纳入辅助道路数统计
     */
    private String bhfzdlbs;
    /**
     * 二三级路肩 右侧展宽（m）
     */
    private Number esflyc;
    /**
     * 二三级路肩 左侧展宽（m）
     */
    private Number esflzc;
    /**
     * 管理单位
     */
    private String gldw;
    /**
     * 机动车道单向车道数
     */
    private Integer jdcds;
    /**
     * 机动车道双向车道数
     */
    private Integer jdcdsds;
    /**
     * 建设单位
     */
    private String jsdw;
    /**
     * 建设单位是否有文
     */
    private String jsdwyw;
    /**
     * 路幅形式
     */
    private Integer lfxs;
    /**
     * 其他路幅形式
     */
    private String qtlfxs;
    /**
     * 最大红线宽度
     */
    private Number maxHxkd;
    /**
     * 最小红线宽度
     */
    private Number minHxkd;
    /**
     * 其它机动车的单车道宽度（m）
     */
    private Number qtzzjdcdkd;
    /**
     * 是否机非混行
     */
    private Integer sfjfhx;
    /**
     * 设计单位
     */
    private String sjdw;
    /**
     * 设计单位是否有文
     */
    private String sjdwyw;
    /**
     * 设计交点控制坐标
     */
    private String sjjdkzsf;
    /**
     * 设计速度（km/h）
     */
    private Number sjsd;
    /**
     * 投产日期
     */
    private String tcrq;
    /**
     * 养护单位
     */
    private String yhdw;
    /**
     * 硬化铺装副路面宽度
     */
    private Number ysfllmkd;
    /**
     * 最近一次大中修
     */
    private Integer zjycdzx;
    /**
     * 最近一次大中修时间
     */
    private String zjycdzxsj;
    /**
     * 主要非机动车的单车道宽度（m）
     */
    private Number zzfjdcdkd;
    /**
     * 主要机动车的单车道宽度（m）
     */
    private Integer zzjdcdkd;
    /**
     * 人行道宽度（m）
     */
    private Number zzrxdkd;

    public String getId() {
        return id;
    }

    public String getIsMain() {
        return isMain;
    }

    public String getQdmc() {
        return qdmc;
    }

    public String getZdmc() {
        return zdmc;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getRoadPhoto() {
        return roadPhoto;
    }

    public void setRoadPhoto(String roadPhoto) {
        this.roadPhoto = roadPhoto;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this bean.
     */
    public List<RoadPhoto> getFileList() {
        return fileList;
    }

    public void setFileList(List<RoadPhoto> fileList) {
        this.fileList = fileList;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getCoor() {
        return coor;
    }

    public void setCoor(String coor) {
        this.coor = coor;
    }

    public void setQdmc(String qdmc) {
        this.qdmc = qdmc;
    }

    public String getQdzb() {
        return qdzb;
    }

    public void setQdzb(String qdzb) {
        this.qdzb = qdzb;
    }

    public void setZdmc(String zdmc) {
        this.zdmc = zdmc;
    }

    public String getZdzb() {
        return zdzb;
    }

    public void setZdzb(String zdzb) {
        this.zdzb = zdzb;
    }

    public String getQydzgz() {
        return qydzgz;
    }

    /**
     * Null when no surveyed length was supplied; unboxing it straight to double would then throw
     * NullPointerException.
     */
    public Double getDcLength() {
        return dcLength;
    }

    public String getDlbh() {
        return dlbh;
    }

    public String getDlmc() {
        return dlmc;
    }

    /**
     * Integer code that may be null; compare it with equals or check for null before unboxing.
     */
    public Integer getDldj() {
        return dldj;
    }

    public void setDldj(Integer dldj) {
        this.dldj = dldj;
    }

    public String getQtdldj() {
        return qtdldj;
    }

    public void setQtdldj(String qtdldj) {
        this.qtdldj = qtdldj;
    }

    public String getBhfzdlbs() {
        return bhfzdlbs;
    }

    public void setBhfzdlbs(String bhfzdlbs) {
        this.bhfzdlbs = bhfzdlbs;
    }

    /**
     * The width fields are typed as Number, so their concrete class depends on what set them; read
     * them with doubleValue() after a null check.
     */
    public Number getEsflyc() {
        return esflyc;
    }

    public Number getEsflzc() {
        return esflzc;
    }

    public String getGldw() {
        return gldw;
    }

    /**
     * Lane counts are Integer and may be null; jdcds and jdcdsds are stored separately and neither
     * is derived from the other.
     */
    public Integer getJdcds() {
        return jdcds;
    }

    public Integer getJdcdsds() {
        return jdcdsds;
    }

    public String getJsdw() {
        return jsdw;
    }

    public String getJsdwyw() {
        return jsdwyw;
    }

    public Integer getLfxs() {
        return lfxs;
    }

    public String getQtlfxs() {
        return qtlfxs;
    }

    public Number getMaxHxkd() {
        return maxHxkd;
    }

    public Number getMinHxkd() {
        return minHxkd;
    }

    public Number getQtzzjdcdkd() {
        return qtzzjdcdkd;
    }

    public Integer getSfjfhx() {
        return sfjfhx;
    }

    public String getSjdw() {
        return sjdw;
    }

    public String getSjdwyw() {
        return sjdwyw;
    }

    public String getSjjdkzsf() {
        return sjjdkzsf;
    }

    /**
     * Design speed is a Number like the widths; convert it with intValue() or doubleValue() as
     * needed.
     */
    public Number getSjsd() {
        return sjsd;
    }

    /**
     * Dates such as tcrq and zjycdzxsj are kept as Strings, with no date format imposed or
     * checked.
     */
    public String getTcrq() {
        return tcrq;
    }

    public String getYhdw() {
        return yhdw;
    }

    public Number getYsfllmkd() {
        return ysfllmkd;
    }

    /**
     * zjycdzx is an Integer code, separate from the String time returned by getZjycdzxsj.
     */
    public Integer getZjycdzx() {
        return zjycdzx;
    }

    public String getZjycdzxsj() {
        return zjycdzxsj;
    }

    public Number getZzfjdcdkd() {
        return zzfjdcdkd;
    }

    /**
     * Integer, unlike the other widths, which are returned as Number, so only whole metres can be
     * held here.
     */
    public Integer getZzjdcdkd() {
        return zzjdcdkd;
    }

    public Number getZzrxdkd() {
        return zzrxdkd;
    }
}
