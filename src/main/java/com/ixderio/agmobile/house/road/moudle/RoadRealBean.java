/*
 * Holds one road survey record as a flat data bean that Jackson 1.x fills from JSON and that
 * implements Serializable. Its properties are private fields behind plain accessors, with no
 * validation, derived values or cross-field checks, so the bean keeps exactly what was last set.
 * Boxed types (String, Integer, Double, Number) let any key missing from the input stay null.
 * Unknown JSON keys are skipped, dcsj alone is routed through CustomNumberJsonDateDeserializer,
 * and the photo list is held by reference.
 */
package com.ixderio.agmobile.house.road.moudle;

import com.ixderio.agmobile.house.utils.CustomNumberJsonDateDeserializer;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * ignoreUnknown makes Jackson drop JSON keys that match no property instead of throwing, so a
 * payload with extra keys still yields a bean; the keys that do match are still bound normally.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RoadRealBean implements Serializable {


    /**
     * 现场调查情况
     */
    private String xcdcqk;
    /**
     * 不需调查原因
     */
    private String bxdcyy;
    /**
     * 不纳入辅助道路数统计
     */
    private String bhfzdlbs;
    /**
     * 审核状态
     */
    private String reviewStatus;
    /**
     * 计划人
     */
    private String jhr;
    /**
     * 计划时间
     */
    private String jhsj;
    /**
     * 计划人单位
     */
    private String jhrjg;
    /**
     * 计划人电话
     */
    private String jhrdh;

    /**
     * 审批意见
     */
    private String reviewOption;

    /**
     * 备注
     */
    private String bz;

    /**
     * 本次普查道路是否已接入本省六点统一主数据库
     */
    private String usfl;

    /**
     * 是否已调查（"1" 已调查）
     */
    private String survey;

    /**
     * 电话
     */
    private String phone ;

    /**
     * 道路总长(填写道路中线长度)
     */
    private Double dczc ;

    /**
     * 照片
     */
    private List<RoadPhoto> fileList;

    /**
     * 有效隧道
     */
    private Integer yxsd;

    /**
     * 有效隧道数量
     */
    private Integer yxsdsl;

    /**
     * 有效隧道长度
     */
    private Number yxsdcd;

    /**
     * 管理单位
     */
    private String gldw;

    /**
     * 点坐标
     */
    private String points;

    /**
     * 有效桥梁
     */
    private Integer yxql;

    /**
     * 有效桥梁数量
     */
    private Integer yxqlsl;

    /**
     * 有效桥梁长度
     */
    private Number yxqlcd;

    /**
     *主辅路机动车道块数
     */
    private Integer zzjdcdkd ;

    /**
     * 其他道路主辅路机动车道块数
     */
    private Number qtzzjdcdkd ;

    /**
     * 中央分隔带宽度
     */
    private Number zzrxdkd ;

    /**
     * 道路调查时间
     */
    @JsonDeserialize(using = CustomNumberJsonDateDeserializer.class)
    private Number dcsj ;

    /**
     * 各单位清权情况
     */
    private Integer gdqqk;

    /**
     * 各单位清权数量
     */
    private Integer gdqqksl;

    /**
     * 省
     */
    private String province;

    /**
     * 市
     */
    private String city;

    /**
     * 区县
     */
    private String xzqdm ;

    /**
     * 镇
     */
    private String town;

    /**
     * 各部门清权情况
     */
    private Integer gbpqk;

    /**
     * 各部门清权数量
     */
    private Integer gbpqksl;

    /**
     * 起点名称
     */
    private String qdmc ;

    /**
     * 起点坐标
     */
    private String qdzb ;

    /**
     * 终点名称
     */
    private String zdmc ;

    /**
     * 终点坐标
     */
    private String zdzb ;

    /**
     * 起点-终点概况
     */
    private String qydzgz ;

    /**
     * 道路中线长度
     */
    private Number dlzc ;

    /**
     * 管养单位
     */
    private String sjdw;

    /**
     * 二三辅路盈长
     */
    private Number esflyc ;
    /**
     * 二三辅路栈长
     */
    private Number esflzc ;

    /**
     * 与实辅路量面宽度
     */
    private Number ysfllmkd ;

    /**
     * 各路政许可情况
     */
    private Integer gljqk;
    /**
     * 各路政许可数量
     */
    private Integer gljqksl;

    /**
     * 道路等级
     */
    private Integer dldj;
    /**
     * 其它道路等级
     */
    private String qtdldj;

    /**
     * 调查人
     */
    private String dcr ;

    /**
     * 组织名称
     */
    private String orgName ;

    /**
     * 一般段-最大红线宽度
     */
    private Number maxHxkd ;

    /**
     * 一般段-最小红线宽度
     */
    private Number minHxkd ;

    /**
     * 中间分隔带断点时间
     */
    private String zjycdzxsj ;

    /**
     * 中间分隔带是否断点
     */
    private Integer zjycdzx ;

    /**
     * 接收单位
     */
    private String jsdw;

    /**
     * 道路名称
     */
    private String dlmc;

    /**
     * 有效绿化岛
     */
    private Integer yxhd;
    /**
     * 有效绿化岛数量
     */
    private Integer yxhdsl;
    /**
     * 有效交叉口
     */
    private Integer yxjck;
    /**
     * 有效交叉口数量
     */
    private Integer yxjcksl;
    /**
     * 人行天桥
     */
    private Integer fdsl;
    /**
     * 机动车地下通道数量
     */
     private Integer jdcdsds;
    /**
     * 机动车地下通道
     */
    private Integer jdcds;

    /**
     * 有效绿化
     */
    private Integer yxlj;
    /**
     * 有效绿化数量
     */
    private Integer yxljsl;

    /**
     * 是否清查修改过数据
     */
    private Integer status ;

    /**
     * 分车带绿化
     */
    private Integer jk ;

    /**
     * 分车带绿化数量
     */
    private Number jks ;

    /**
     * 施加监督管辖方
     */
    private String sjjdkzsf ;

    /**
     * 道路编号
     */
    private String bh ;

    /**
     * 道路长度(米)
     */
    private Number dlcd ;

    /**
     * 拉锋系数
     */
    private Integer lfxs ;

    /**
     * 其他拉锋系数
     */
    private String qtlfxs ;

    /**
     * 车行服务通道
     */
    private Integer csjzsmx ;

    /**
     * 拥挤度
     */
    private Number gctz ;

    /**
     * 行程方向
     */
    private Integer xcfh ;

    /**
     * 调查日期
     */
    private String tcrq ;

    /**
     * 终点桩号
     */
    private Number zdzp ;

    /**
     * 铺面结构类型
     */
    private Integer lmjglx ;

    /**
     * 其他铺面结构类型
     */
    private String qtlmjglx ;

    /**
     * 使用单位
     */
    private String yhdw ;

    /**
     * 设计速度
     */
    private Number sjsd ;

    /**
     * 建议与道路当前无利用情况照
     */
    private String photo ;

    /**
     * 道路绿化是否在规划
     */
    private Integer sffd ;

    /**
     * 调查地址
     */
    private String address ;

    /**
     * 主辅路非机动车道宽度
     */
    private Number zzfjdcdkd;

    /**
     * 是添加到任务列表
     */
    private Integer isAdd ;

    /**
     * 调查组是否自行拟定该道路所发及管控
     */
    private String kzsfld ;

    /**
     * 任务单号
     */
    private String taskId ;

    /**
     * 是否上传
     */
    private String isSubmit ;

    /**
     * 工程投资计算方式
     */
    private Integer gctzjsfs ;

    /**
     * Every getter in this class returns its field as stored, with no defaulting, so a property
     * absent from the JSON reads back as null and an empty string stays empty.
     */
    public String getXcdcqk() {
        return xcdcqk;
    }

    /**
     * Every setter stores its argument unchecked and reads no other field, so the order in which
     * Jackson calls them, which follows the key order in the JSON, does not change the result.
     */
    public void setXcdcqk(String xcdcqk) {
        this.xcdcqk = xcdcqk;
    }

    public String getBxdcyy() {
        return bxdcyy;
    }

    public void setBxdcyy(String bxdcyy) {
        this.bxdcyy = bxdcyy;
    }

    public String getBhfzdlbs() {
        return bhfzdlbs;
    }

    public void setBhfzdlbs(String bhfzdlbs) {
        this.bhfzdlbs = bhfzdlbs;
    }

    /**
     * reviewStatus is free text; nothing here restricts it to known states or ties it to
     * reviewOption, which is set separately.
     */
    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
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
     * jhsj is kept as a String, unlike the numeric dcsj, so no date parsing happens here and its
     * format is whatever the sender or caller supplied.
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

    public void setReviewOption(String reviewOption) {
        this.reviewOption = reviewOption;
    }

    public String getReviewOption() {
        return reviewOption;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getBz() {
        return bz;
    }

    /**
     * usfl is a String flag rather than a Boolean, so its values are compared as text, and null
     * means the key was absent or never set.
     */
    public String getUsfl() {
        return usfl;
    }

    /**
     * survey is a String flag where "1" marks a surveyed road, so test it with
     * "1".equals(getSurvey()), which also copes with null.
     */
    public String getSurvey() {
        return survey;
    }

    public void setUsfl(String usfl) {
        this.usfl = usfl;
    }

    /**
     * phone and jhrdh are separate Strings with no format check.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * dczc is the one Double property: Jackson widens an integral JSON value such as 1200 to
     * 1200.0, and an absent key leaves null, so unboxing into a double throws
     * NullPointerException.
     */
    public Double getDczc() {
        return dczc;
    }

    public void setDczc(Double dczc) {
        this.dczc = dczc;
    }

    /**
     * Stores the caller's list itself, not a copy; later changes to that list show through
     * getFileList, and null is accepted.
     */
    public void setFileList(List<RoadPhoto> fileList) {
        this.fileList = fileList;
    }

    /**
     * Returns the same list instance held by the bean, possibly null, so edits made through it
     * change this record.
     */
    public List<RoadPhoto> getFileList() {
        return fileList;
    }

    /**
     * yxsd and its count yxsdsl are separate Integers; nothing here keeps them consistent, so a
     * count can be set while the flag is null or zero.
     */
    public Integer getYxsd() {
        return yxsd;
    }

    public void setYxsd(Integer yxsd) {
        this.yxsd = yxsd;
    }

    public Integer getYxsdsl() {
        return yxsdsl;
    }

    public void setYxsdsl(Integer yxsdsl) {
        this.yxsdsl = yxsdsl;
    }

    /**
     * Number-typed properties take whatever Number subclass Jackson picks from the JSON token,
     * e.g. 350 arrives as an Integer and 350.5 as a Double, so read them with doubleValue() or
     * intValue() rather than a cast.
     */
    public Number getYxsdcd() {
        return yxsdcd;
    }

    public void setYxsdcd(Number yxsdcd) {
        this.yxsdcd = yxsdcd;
    }

    public String getGldw() {
        return gldw;
    }

    public void setGldw(String gldw) {
        this.gldw = gldw;
    }

    /**
     * points, like qdzb and zdzb, holds coordinates as an unparsed String, so any splitting into
     * numbers happens in the caller and follows the producer's format.
     */
    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public Integer getYxql() {
        return yxql;
    }

    public void setYxql(Integer yxql) {
        this.yxql = yxql;
    }

    public Integer getYxqlsl() {
        return yxqlsl;
    }

    public void setYxqlsl(Integer yxqlsl) {
        this.yxqlsl = yxqlsl;
    }

    public Number getYxqlcd() {
        return yxqlcd;
    }

    public void setYxqlcd(Number yxqlcd) {
        this.yxqlcd = yxqlcd;
    }

    /**
     * zzjdcdkd is an Integer while the related qtzzjdcdkd is a Number, so a value taken from
     * qtzzjdcdkd needs intValue() before it can be stored here.
     */
    public Integer getZzjdcdkd() {
        return zzjdcdkd;
    }

    public void setZzjdcdkd(Integer zzjdcdkd) {
        this.zzjdcdkd = zzjdcdkd;
    }

    public Number getQtzzjdcdkd() {
        return qtzzjdcdkd;
    }

    public void setQtzzjdcdkd(Number qtzzjdcdkd) {
        this.qtzzjdcdkd = qtzzjdcdkd;
    }

    public Number getZzrxdkd() {
        return zzrxdkd;
    }

    public void setZzrxdkd(Number zzrxdkd) {
        this.zzrxdkd = zzrxdkd;
    }

    /**
     * When read from JSON this value comes from CustomNumberJsonDateDeserializer, not Jackson's
     * default number handling, so its concrete Number subclass and meaning follow that
     * deserializer.
     */
    public Number getDcsj() {
        return dcsj;
    }

    /**
     * Calling this setter directly bypasses that deserializer, so code filling the bean by hand
     * must supply a value in the same form the deserializer produces for the two sources to agree.
     */
    public void setDcsj(Number dcsj) {
        this.dcsj = dcsj;
    }

    public Integer getGdqqk() {
        return gdqqk;
    }

    public void setGdqqk(Integer gdqqk) {
        this.gdqqk = gdqqk;
    }

    public Integer getGdqqksl() {
        return gdqqksl;
    }

    public void setGdqqksl(Integer gdqqksl) {
        this.gdqqksl = gdqqksl;
    }

    /**
     * province, city, xzqdm and town are independent Strings; no lookup or hierarchy check links
     * them, so changing one leaves the others as they were.
     */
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

    public Integer getGbpqk() {
        return gbpqk;
    }

    public void setGbpqk(Integer gbpqk) {
        this.gbpqk = gbpqk;
    }

    public Integer getGbpqksl() {
        return gbpqksl;
    }

    public void setGbpqksl(Integer gbpqksl) {
        this.gbpqksl = gbpqksl;
    }

    public String getQdmc() {
        return qdmc;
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

    public String getZdmc() {
        return zdmc;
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

    public void setQydzgz(String qydzgz) {
        this.qydzgz = qydzgz;
    }

    /**
     * dlzc is a Number while dczc is a Double, and neither is computed from the other, so code
     * that needs both must set each one itself.
     */
    public Number getDlzc() {
        return dlzc;
    }

    public void setDlzc(Number dlzc) {
        this.dlzc = dlzc;
    }

    public String getSjdw() {
        return sjdw;
    }

    public void setSjdw(String sjdw) {
        this.sjdw = sjdw;
    }

    public Number getEsflyc() {
        return esflyc;
    }

    public void setEsflyc(Number esflyc) {
        this.esflyc = esflyc;
    }

    public Number getEsflzc() {
        return esflzc;
    }

    public void setEsflzc(Number esflzc) {
        this.esflzc = esflzc;
    }

    public Number getYsfllmkd() {
        return ysfllmkd;
    }

    public void setYsfllmkd(Number ysfllmkd) {
        this.ysfllmkd = ysfllmkd;
    }

    public Integer getGljqk() {
        return gljqk;
    }

    public void setGljqk(Integer gljqk) {
        this.gljqk = gljqk;
    }

    public Integer getGljqksl() {
        return gljqksl;
    }

    public void setGljqksl(Integer gljqksl) {
        this.gljqksl = gljqksl;
    }

    /**
     * dldj and qtdldj, like lfxs/qtlfxs and lmjglx/qtlmjglx, pair an Integer code with a free-text
     * String; no rule here ties the text to any particular code, so either may be set alone.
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

    /**
     * maxHxkd and minHxkd are set independently with no ordering check between them, so any
     * validation belongs to the caller.
     */
    public Number getMaxHxkd() {
        return maxHxkd;
    }

    public void setMaxHxkd(Number maxHxkd) {
        this.maxHxkd = maxHxkd;
    }

    public Number getMinHxkd() {
        return minHxkd;
    }

    public void setMinHxkd(Number minHxkd) {
        this.minHxkd = minHxkd;
    }

    public String getZjycdzxsj() {
        return zjycdzxsj;
    }

    public void setZjycdzxsj(String zjycdzxsj) {
        this.zjycdzxsj = zjycdzxsj;
    }

    /**
     * zjycdzx is an Integer flag while its companion zjycdzxsj is a String; the two are stored
     * independently.
     */
    public Integer getZjycdzx() {
        return zjycdzx;
    }

    public void setZjycdzx(Integer zjycdzx) {
        this.zjycdzx = zjycdzx;
    }

    public String getJsdw() {
        return jsdw;
    }

    public void setJsdw(String jsdw) {
        this.jsdw = jsdw;
    }

    public String getDlmc() {
        return dlmc;
    }

    public void setDlmc(String dlmc) {
        this.dlmc = dlmc;
    }

    public Integer getYxhd() {
        return yxhd;
    }

    public void setYxhd(Integer yxhd) {
        this.yxhd = yxhd;
    }

    public Integer getYxhdsl() {
        return yxhdsl;
    }

    public void setYxhdsl(Integer yxhdsl) {
        this.yxhdsl = yxhdsl;
    }

    public Integer getYxjck() {
        return yxjck;
    }

    public void setYxjck(Integer yxjck) {
        this.yxjck = yxjck;
    }

    public Integer getYxjcksl() {
        return yxjcksl;
    }

    public void setYxjcksl(Integer yxjcksl) {
        this.yxjcksl = yxjcksl;
    }

    public Integer getFdsl() {
        return fdsl;
    }

    public void setFdsl(Integer fdsl) {
        this.fdsl = fdsl;
    }

    public Integer getJdcdsds() {
        return jdcdsds;
    }

    public void setJdcdsds(Integer jdcdsds) {
        this.jdcdsds = jdcdsds;
    }

    public Integer getJdcds() {
        return jdcds;
    }

    public void setJdcds(Integer jdcds) {
        this.jdcds = jdcds;
    }

    public Integer getYxlj() {
        return yxlj;
    }

    public void setYxlj(Integer yxlj) {
        this.yxlj = yxlj;
    }

    public Integer getYxljsl() {
        return yxljsl;
    }

    public void setYxljsl(Integer yxljsl) {
        this.yxljsl = yxljsl;
    }

    /**
     * status is an Integer, so compare it with equals or check for null before unboxing.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getJk() {
        return jk;
    }

    public void setJk(Integer jk) {
        this.jk = jk;
    }

    public Number getJks() {
        return jks;
    }

    public void setJks(Number jks) {
        this.jks = jks;
    }

    public String getSjjdkzsf() {
        return sjjdkzsf;
    }

    public void setSjjdkzsf(String sjjdkzsf) {
        this.sjjdkzsf = sjjdkzsf;
    }

    /**
     * bh here and dlbh near the end are two separate String identifiers; setting one does not
     * touch the other.
     */
    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public Number getDlcd() {
        return dlcd;
    }

    public void setDlcd(Number dlcd) {
        this.dlcd = dlcd;
    }

    public Integer getLfxs() {
        return lfxs;
    }

    public void setLfxs(Integer lfxs) {
        this.lfxs = lfxs;
    }

    public String getQtlfxs() {
        return qtlfxs;
    }

    public void setQtlfxs(String qtlfxs) {
        this.qtlfxs = qtlfxs;
    }

    public Integer getCsjzsmx() {
        return csjzsmx;
    }

    public void setCsjzsmx(Integer csjzsmx) {
        this.csjzsmx = csjzsmx;
    }

    public Number getGctz() {
        return gctz;
    }

    public void setGctz(Number gctz) {
        this.gctz = gctz;
    }

    public Integer getXcfh() {
        return xcfh;
    }

    public void setXcfh(Integer xcfh) {
        this.xcfh = xcfh;
    }

    /**
     * tcrq is a String date field separate from the numeric dcsj; neither is derived from the
     * other.
     */
    public String getTcrq() {
        return tcrq;
    }

    public void setTcrq(String tcrq) {
        this.tcrq = tcrq;
    }

    public Number getZdzp() {
        return zdzp;
    }

    public void setZdzp(Number zdzp) {
        this.zdzp = zdzp;
    }

    public Integer getLmjglx() {
        return lmjglx;
    }

    public void setLmjglx(Integer lmjglx) {
        this.lmjglx = lmjglx;
    }

    public String getQtlmjglx() {
        return qtlmjglx;
    }

    public void setQtlmjglx(String qtlmjglx) {
        this.qtlmjglx = qtlmjglx;
    }

    public String getYhdw() {
        return yhdw;
    }

    public void setYhdw(String yhdw) {
        this.yhdw = yhdw;
    }

    public Number getSjsd() {
        return sjsd;
    }

    public void setSjsd(Number sjsd) {
        this.sjsd = sjsd;
    }

    /**
     * dlbh and gj are declared after all the accessors; Java fields are visible throughout the
     * class body, so their position has no effect on these methods or on Jackson's binding.
     */
    public String getDlbh() {
        return dlbh;
    }

    public void setDlbh(String dlbh) {
        this.dlbh = dlbh;
    }

    public Integer getGj() {
        return gj;
    }

    public void setGj(Integer gj) {
        this.gj = gj;
    }

    public Number getZzfjdcdkd() {
        return zzfjdcdkd;
    }

    public void setZzfjdcdkd(Number zzfjdcdkd) {
        this.zzfjdcdkd = zzfjdcdkd;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getSffd() {
        return sffd;
    }

    public void setSffd(Integer sffd) {
        this.sffd = sffd;
    }

    /**
     * photo is a single String separate from fileList; setting one does not change the other.
     */
    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhoto() {
        return photo;
    }

    /**
     * Jackson derives property names from the get/set prefixes, so getIsAdd and getIsSubmit bind
     * the JSON keys isAdd and isSubmit; isAdd is an Integer while isSubmit is a String, so compare
     * each with its own type.
     */
    public Integer getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(Integer isAdd) {
        this.isAdd = isAdd;
    }

    public String getKzsfld() {
        return kzsfld;
    }

    public void setKzsfld(String kzsfld) {
        this.kzsfld = kzsfld;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(String isSubmit) {
        this.isSubmit = isSubmit;
    }

    /**
     * gctzjsfs is an Integer code and gctz a Number, and each is stored without any link to the
     * other.
     */
    public Integer getGctzjsfs() {
        return gctzjsfs;
    }

    public void setGctzjsfs(Integer gctzjsfs) {
        this.gctzjsfs = gctzjsfs;
    }

    /**
     * 道路自编号
     */
    private String dlbh ;

    /**
     * 工井
     */
    private Integer gj ;
}
