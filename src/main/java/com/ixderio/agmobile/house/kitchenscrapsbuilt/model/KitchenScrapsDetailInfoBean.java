/*
 * Holds one survey record as a flat set of mutable properties, with no logic beyond storing and
 * returning each value. Every field starts as null, and the class changes a field only in that
 * field's own setter. No setter validates, converts or touches any other field, so callers may
 * fill the object in any order. Most values are free text Strings, a few are Integer or Long, and
 * attachments are held as a list of FileListBean. Implementing Serializable lets the whole object,
 * list included, be written out and read back as one unit.
 */
package com.ixderio.agmobile.house.kitchenscrapsbuilt.model;

import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;

import java.io.Serializable;
import java.util.List;

/**
 * With no explicit serialVersionUID, Java derives the stream version from the class shape,
 * including its private fields and non-private methods. Adding, removing or retyping any of them
 * changes that version, and copies written before the change then fail to read with
 * InvalidClassException. Writing the object also needs fileList's runtime list and every element
 * in it to be serializable, or writeObject throws NotSerializableException.
 */
public class KitchenScrapsDetailInfoBean implements Serializable {


    private String bxdcyy;        //不需要或无法走访的原因
    private String xcdcqk;//现场调查情况
    /**
     * The status is held as a String, so any check on it compares text, not numbers. For example
     * "3".equals(getReviewStatus()) is false for " 3" or "03". Nothing here restricts the value to
     * the listed codes, and a new bean reports null.
     */
    private String reviewStatus;//审批状态 0待上报，1上报中，2待审核，3审核通过，4审核不通过，5被打回
    private String reviewOption;//审核意见
    private String phone; //调查人电话
    private String orgName;//单位名称
    private String bz;//备注
    /**
     * This quantity is kept as text and has to be parsed before any arithmetic. For example
     * Double.parseDouble("12.5") gives 12.5, while an empty string throws NumberFormatException
     * and null throws NullPointerException.
     */
    private String hjjsgm;//生产经营污水的处理设施规模（m3/天）

    public void setBxdcyy(String bxdcyy) {
        this.bxdcyy = bxdcyy;
    }

    public String getBxdcyy() {
        return bxdcyy;
    }

    public void setXcdcqk(String xcdcqk) {
        this.xcdcqk = xcdcqk;
    }

    public String getXcdcqk() {
        return xcdcqk;
    }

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getHjjsgm() {
        return hjjsgm;
    }

    public void setHjjsgm(String hjjsgm) {
        this.hjjsgm = hjjsgm;
    }

    /**
     * Several setters and getters here come before the fields they use. Java allows fields to be
     * declared anywhere in the class body, and none of these fields has an initializer, so this
     * order has no effect on behaviour.
     */
    public void setFsssbclsl(String fsssbclsl) {
        this.fsssbclsl = fsssbclsl;
    }


    /**
     * The value is passed as an Integer, so null is accepted and returned unchanged. Unboxing it
     * to int, as in int n = getSjfzwfcm(), throws NullPointerException while the field is still
     * null.
     */
    public void setSjfzwfcm(Integer sjfzwfcm) {
        this.sjfzwfcm = sjfzwfcm;
    }

    public void setSjxzwfcm(Integer sjxzwfcm) {
        this.sjxzwfcm = sjxzwfcm;
    }

    public void setZhcwxsjggz(String zhcwxsjggz) {
        this.zhcwxsjggz = zhcwxsjggz;
    }

    /**
     * fssclsbsl and fsssbclsl differ only in the order of a few letters but are separate fields.
     * Each setter writes only its own field, so a value stored through one getter's partner never
     * appears through the other.
     */
    public void setFssclsbsl(String fssclsbsl) {
        this.fssclsbsl = fssclsbsl;
    }

    public String getFsssbclsl() {

        return fsssbclsl;
    }

    public Integer getSjfzwfcm() {
        return sjfzwfcm;
    }

    public Integer getSjxzwfcm() {
        return sjxzwfcm;
    }

    public String getZhcwxsjggz() {
        return zhcwxsjggz;
    }

    //返水设备处理数量
    private String fsssbclsl;
    private Integer sjfzwfcm;//室内分支污水管（城墙）

    //室内现状排水管（城墙）
    private Integer sjxzwfcm;

    /**
     * zhcwxsjggz is stored apart from zhcwxsjg further down. The two names share a prefix, but
     * neither setter reads or writes the other's field.
     */
    private String zhcwxsjggz;

    private String fssclsbsl;

    public String getFssclsbsl() {
        return fssclsbsl;
    }

    //产权单位的总表安装位置
    private String cqzbczdzzhyh;

    /**
     * This field and cqzbczdzhyh near the end of the class differ by one letter. They are
     * independent, so editing the wrong accessor leaves the intended value untouched.
     */
    public void setCqzbczdzzhyh(String cqzbczdzzhyh) {
        this.cqzbczdzzhyh = cqzbczdzzhyh;
    }

    public String getCqzbczdzzhyh() {
        return cqzbczdzzhyh;
    }

    //经纬度
    private String points;

    /**
     * The coordinates are kept as a single String that this class never splits or parses. Whatever
     * text layout the caller supplies comes back unchanged from getPoints.
     */
    public void setPoints(String points) {
        this.points = points;
    }

    public String getPoints() {
        return points;
    }

    //附件信息（拍照后返回信息为字符串。还要传文件内容）
    private String filePath;

    /**
     * filePath and fileList are stored independently. Setting a path does not add an entry to the
     * list, and replacing the list does not change the path.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Starts as null rather than an empty list, so code that iterates getFileList() must check for
     * null first.
     */
    private List<FileListBean> fileList;

    public List<FileListBean> getFileList() {
        return fileList;
    }

    /**
     * Stores the caller's list reference without copying it. Later changes made through either
     * that reference or getFileList() are seen by both, and passing null clears the attachments.
     */
    public void setFileList(List<FileListBean> fileList) {
        this.fileList = fileList;
    }

    //编号
    private String bh;

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    //台账编号
    private String kwtpbuiltbh;

    //台账名称
    private String kwtpbuiltmc;

    public String getKwtpbuiltbh() {
        return kwtpbuiltbh;
    }

    public void setKwtpbuiltbh(String kwtpbuiltbh) {
        this.kwtpbuiltbh = kwtpbuiltbh;
    }

    public String getKwtpbuiltmc() {
        return kwtpbuiltmc;
    }

    public void setKwtpbuiltmc(String kwtpbuiltmc) {
        this.kwtpbuiltmc = kwtpbuiltmc;
    }


    /**
     * The investigator id and name are set by separate calls. Nothing keeps them consistent, so
     * changing one without the other leaves a mismatched pair.
     */
    private String dcrId;  //调查人ID
    private String dcr;//调查人

    public String getDcrId() {
        return dcrId;
    }

    public void setDcrId(String dcrId) {
        this.dcrId = dcrId;
    }

    public String getDcr() {
        return dcr;
    }

    public void setDcr(String dcr) {
        this.dcr = dcr;
    }

    /**
     * Like the investigator pair above, the contact id and name are independent fields with no
     * check that they belong together.
     */
    private String jhrId;  //联系人ID
    private String jhr;//联系人

    public String getJhrId() {
        return jhrId;
    }

    public void setJhrId(String jhrId) {
        this.jhrId = jhrId;
    }

    public String getJhr() {
        return jhr;
    }

    public void setJhr(String jhr) {
        this.jhr = jhr;
    }

    /**
     * The contact number is a Long, unlike the String phone field above. Text converted with
     * Long.parseLong loses leading zeros, so "0123" becomes 123, and text with spaces or hyphens
     * throws NumberFormatException. Any display formatting therefore has to be rebuilt from the
     * digits.
     */
    private Long jhrdh;//联系人电话
    /**
     * Although two outcomes are described, any String is accepted, including empty or null.
     * Callers that branch on the result must handle other text themselves.
     */
    private String jhrjg; //联系人结果  联系上/联系不上


    public Long getJhrdh() {
        return jhrdh;
    }

    public void setJhrdh(Long jhrdh) {
        this.jhrdh = jhrdh;
    }

    public String getJhrjg() {
        return jhrjg;
    }

    public void setJhrjg(String jhrjg) {
        this.jhrjg = jhrjg;
    }


    //预计拆除时间
    private String yjtcsj;

    public void setYjtcsj(String yjtcsj) {
        this.yjtcsj = yjtcsj;
    }

    public String getYjtcsj() {
        return yjtcsj;
    }

    /**
     * Both flags are Integer and are never given a default here. A freshly built bean reports null
     * for each, which differs from 0 and throws NullPointerException if unboxed to int.
     */
    private Integer status;    //数据选择标记
    private Integer isAdd; //是否是新增数据

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(Integer isAdd) {
        this.isAdd = isAdd;
    }

    //任务Id
    private String taskId;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }


    //照片编号以及个数
    private String photo;

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhoto() {
        return photo;
    }

    //1. 区域位置

    //省
    private String province;
    /**
     * Province, city, region code and town are each set on their own. The class does no
     * cross-check, so a code that disagrees with the names is stored as given.
     */
    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince() {
        return province;
    }

    //城市
    private String city;

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
    //行政区代码
    private String xzqdm;

    public void setXzqdm(String xzqdm) {
        this.xzqdm = xzqdm;
    }

    public String getXzqdm() {
        return xzqdm;
    }

    //乡镇

    private String town;
    public void setTown(String town) {
        this.town = town;
    }
    public String getTown() {
        return town;
    }

    //使用房类别
    private Integer usfl;

    /**
     * This compact one-line setter and getter behave exactly like the multi-line ones: a plain
     * assignment and return, with null allowed.
     */
    public void setUsfl(Integer usfl) {this.usfl = usfl;}

    public Integer getUsfl() {return usfl;}

    //所属直管单位
    private String ssztdw;

    public void setSsztdw(String ssztdw) {this.ssztdw = ssztdw;}

    public String getSsztdw() {return ssztdw;}

    //负责管部门
    private String zfzgbm;
    /**
     * Condensed accessors like these pass values straight through, so an empty string and null
     * stay distinct when read back.
     */
    public void setZfzgbm(String zfzgbm) {this.zfzgbm = zfzgbm;}
    public String getZfzgbm() {return zfzgbm;}

    //主管单位联系方式
    private String ssztdwlxfs;
    public void setSsztdwlxfs(String ssztdwlxfs) {this.ssztdwlxfs =ssztdwlxfs;}
    public String getSsztdwlxfs() {return ssztdwlxfs;}
    //负责管部门联系方式
    private String zfzgbmlxfs;
    public void setZfzgbmlxfs(String zfzgbmlxfs) {this.zfzgbmlxfs = zfzgbmlxfs;}
    public String getZfzgbmlxfs() {
        return zfzgbmlxfs;
    }

    public void setSswz(String sswz) {
        this.sswz = sswz;
    }

    public String getSswz() {
        return sswz;
    }

    //所属片区
    private String sswz;

    //进度阶段
    private Integer jzjd;
    /**
     * The stage is an Integer, so an unset stage is null rather than 0. The class does not limit
     * the range of values.
     */
    public void setJzjd(Integer jzjd) {
        this.jzjd = jzjd;
    }

    public Integer getJzjd() {
        return jzjd;
    }

    //调查时间
    private Long dcsj;
    /**
     * dcsj is a Long while jhsj and yjtcsj are Strings. Each time value therefore needs its own
     * conversion at the caller, because this class performs none.
     */
    public void setDcsj(Long dcsj) {
        this.dcsj = dcsj;
    }

    public Long getDcsj() {
        return dcsj;
    }

    //计划时间
    private String jhsj;

    public void setJhsj(String jhsj) {
        this.jhsj = jhsj;
    }

    public String getJhsj() {
        return jhsj;
    }

    //集菜对象
    private String jcny;
    public void setJcny(String jcny) {
        this.jcny = jcny;
    }

    public String getJcny() {
        return jcny;
    }

    //建筑占地面积（平米）
    private String jzwzdmj;
    /**
     * Sizes like this are stored as text, so comparing or sorting by the getter orders by
     * characters, not magnitude. For example "9".compareTo("120") is positive, which places 9
     * after 120.
     */
    public void setJzwzdmj(String jzwzdmj) {
        this.jzwzdmj = jzwzdmj;
    }

    public String getJzwzdmj() {
        return jzwzdmj;
    }

    //总楼高度
    private String zdgd;
    public void setZdgd(String zdgd) {
        this.zdgd = zdgd;
    }

    public String getZdgd() {
        return zdgd;
    }

    //涉菜餐饮面积
    private String yygzdmj;
    public void setYygzdmj(String yygzdmj) {
        this.yygzdmj = yygzdmj;
    }

    public String getYygzdmj() {
        return yygzdmj;
    }

    //涉菜餐饮高度
    private String yyggd;
    public void setYyggd(String yyggd) {
        this.yyggd = yyggd;
    }

    public String getYyggd() {
        return yyggd;
    }

    //食堂所在社区類型
    private String sjsynx;

    public void setSjsynx(String sjsynx) {
        this.sjsynx = sjsynx;
    }

    public String getSjsynx() {
        return sjsynx;
    }

    //食堂所在社区類型其他
    private String qtsjsynx;

    /**
     * Each qt-prefixed field is separate from its base field. Setting one leaves the other at its
     * previous value, so clearing both requires two setter calls with null.
     */
    public void setQtsjsynx(String qtsjsynx) {
        this.qtsjsynx = qtsjsynx;
    }

    public String getQtsjsynx() {
        return qtsjsynx;
    }


    //建构筑物或构筑物（烟道）紧接外墙地界
    private String jgsjaqdj;

    public void setJgsjaqdj(String jgsjaqdj) {
        this.jgsjaqdj = jgsjaqdj;
    }

    public String getJgsjaqdj() {
        return jgsjaqdj;
    }


    //其他参建构筑物（烟道）紧接外墙地界
    private String qtjgsjaqdj;

    public void setQtjgsjaqdj(String qtjgsjaqdj) {
        this.qtjgsjaqdj = qtjgsjaqdj;
    }

    public String getQtjgsjaqdj() {
        return qtjgsjaqdj;
    }



    //是否建构筑物占用、堵塞高空里弄
    private String jzwkzsfld;

    /**
     * Although described as a yes or no question, the value is free text. Any String is kept as
     * given, including empty or null.
     */
    public void setJzwkzsfld(String jzwkzsfld) {
        this.jzwkzsfld = jzwkzsfld;
    }

    public String getJzwkzsfld() {
        return jzwkzsfld;
    }


    //其他是否建构筑物占用、堵塞高空里弄
    private String qtjzwkzsfld;

    public void setQtjzwkzsfld(String qtjzwkzsfld) {
        this.qtjzwkzsfld = qtjzwkzsfld;
    }

    public String getQtjzwkzsfld() {
        return qtjzwkzsfld;
    }



    //建筑或构筑物壁龛是否装有水表、燃气表、电表
    private String jzwkzsflb;

    public void setJzwkzsflb(String jzwkzsflb) {
        this.jzwkzsflb = jzwkzsflb;
    }

    public String getJzwkzsflb() {
        return jzwkzsflb;
    }

    //其他建筑或构筑物壁龛是否装有水表、燃气表、电表
    private String qtjzwkzsflb;

    public void setQtjzwkzsflb(String qtjzwkzsflb) {
        this.qtjzwkzsflb = qtjzwkzsflb;
    }

    public String getQtjzwkzsflb() {
        return qtjzwkzsflb;
    }


    //食堂所在地是否为地裂地带
    private String sfcydzdld;

    public void setSfcydzdld(String sfcydzdld) {
        this.sfcydzdld = sfcydzdld;
    }

    public String getSfcydzdld() {
        return sfcydzdld;
    }

    //其他食堂所在地是否为地裂地带
    private String qtsfcydzdld;

    public void setQtsfcydzdld(String qtsfcydzdld) {
        this.qtsfcydzdld = qtsfcydzdld;
    }

    public String getQtsfcydzdld() {
        return qtsfcydzdld;
    }


    //是否存在地质沉陷
    private String sfczbldz;

    public void setSfczbldz(String sfczbldz) {
        this.sfczbldz = sfczbldz;
    }

    public String getSfczbldz() {
        return sfczbldz;
    }

    //其他是否存在地质沉陷
    private String qtsfczbldz;

    public void setQtsfczbldz(String qtsfczbldz) {
        this.qtsfczbldz = qtsfczbldz;
    }

    public String getQtsfczbldz() {
        return qtsfczbldz;
    }



    //是否曾经历火灾损毁
    private String sfcyqbscz;

    public void setSfcyqbscz(String sfcyqbscz) {
        this.sfcyqbscz = sfcyqbscz;
    }

    public String getSfcyqbscz() {
        return sfcyqbscz;
    }

    //其他是否曾经历火灾损毁
    private String qtsfcyqbscz;

    public void setQtsfcyqbscz(String qtsfcyqbscz) {
        this.qtsfcyqbscz = qtsfcyqbscz;
    }

    public String getQtsfcyqbscz() {
        return qtsfcyqbscz;
    }



    //是否防汛 是及分支
    private String sjfz;

    /**
     * sjfz is a String and is separate from the Integer sjfzwfcm declared earlier. Writing one
     * never changes the other.
     */
    public void setSjfz(String sjfz) {
        this.sjfz = sjfz;
    }

    public String getSjfz() {
        return sjfz;
    }

    //其他是否防汛 是及分支
    private String qtsjfzwfc;

    public void setQtsjfzwfc(String qtsjfzwfc) {
        this.qtsjfzwfc = qtsjfzwfc;
    }

    public String getQtsjfzwfc() {
        return qtsjfzwfc;
    }


    //是否有线 是 及下坡
    private String sjxz;

    /**
     * sjxz is stored apart from the Integer sjxzwfcm and from qtsjxz. Each is written only by its
     * own setter.
     */
    public void setSjxz(String sjxz) {
        this.sjxz = sjxz;
    }

    public String getSjxz() {
        return sjxz;
    }

    //其他是否有线 是 及下坡
    private String qtsjxz;

    public void setQtsjxz(String qtsjxz) {
        this.qtsjxz = qtsjxz;
    }

    public String getQtsjxz() {
        return qtsjxz;
    }


    //设备安装地面积
    private String zzdmj;

    public void setZzdmj(String zzdmj) {
        this.zzdmj = zzdmj;
    }

    public String getZzdmj() {
        return zzdmj;
    }


    //服务范围
    private String fwfw;

    public void setFwfw(String fwfw) {
        this.fwfw = fwfw;
    }

    public String getFwfw() {
        return fwfw;
    }


    //服务人口
    private String fwrk;

    public void setFwrk(String fwrk) {
        this.fwrk = fwrk;
    }

    public String getFwrk() {
        return fwrk;
    }


    //餐位数
    private String ztz;

    /**
     * ztz and czql further down carry the same label but are two independent fields. A value set
     * on one is not returned by the other's getter.
     */
    public void setZtz(String ztz) {
        this.ztz = ztz;
    }

    public String getZtz() {
        return ztz;
    }


    //厨操间使用规模
    private String ccjsgm;

    public void setCcjsgm(String ccjsgm) {
        this.ccjsgm = ccjsgm;
    }

    public String getCcjsgm() {
        return ccjsgm;
    }

    //厨操间处理设施单位（台/套）
    private String ccsjcll;

    public void setCcsjcll(String ccsjcll) {
        this.ccsjcll = ccsjcll;
    }

    public String getCcsjcll() {
        return ccsjcll;
    }


    //其他厨操间处理设施单位（台/套）
    private String qtcyjsgm;

    /**
     * The qt partners in this group do not mirror ccjsgm and ccsjcll letter for letter. Pair them
     * by field, not by removing the prefix from the name.
     */
    public void setQtcyjsgm(String qtcyjsgm) {
        this.qtcyjsgm = qtcyjsgm;
    }

    public String getQtcyjsgm() {
        return qtcyjsgm;
    }

    //其他厨操间处理设施处理量（m3或KG/天）
    private String qtcysjcll;

    public void setQtcysjcll(String qtcysjcll) {
        this.qtcysjcll = qtcysjcll;
    }

    public String getQtcysjcll() {
        return qtcysjcll;
    }


    //单格容器使用规模
    private String dgygm;

    public void setDgygm(String dgygm) {
        this.dgygm = dgygm;
    }

    public String getDgygm() {
        return dgygm;
    }

    //单格处理设施处理量（m3或KG/天）
    private String dgysjcll;

    public void setDgysjcll(String dgysjcll) {
        this.dgysjcll = dgysjcll;
    }

    public String getDgysjcll() {
        return dgysjcll;
    }

    //整套设施的使用规模
    private String ztdjsgm;

    public void setZtdjsgm(String ztdjsgm) {
        this.ztdjsgm = ztdjsgm;
    }

    public String getZtdjsgm() {
        return ztdjsgm;
    }

    //其他整套设施处理量（m3或KG/天）
    private String qtljsjcll;

    /**
     * There is no base field with the same stem as this qt field in the class, so it is read and
     * written only through this pair of accessors.
     */
    public void setQtljsjcll(String qtljsjcll) {
        this.qtljsjcll = qtljsjcll;
    }

    public String getQtljsjcll() {
        return qtljsjcll;
    }


    //整套设施的工艺
    private String ztgy;

    public void setZtgy(String ztgy) {
        this.ztgy = ztgy;
    }

    public String getZtgy() {
        return ztgy;
    }

    //其他整套设施的工艺
    private String qtztgy;

    public void setQtztgy(String qtztgy) {
        this.qtztgy = qtztgy;
    }

    public String getQtztgy() {
        return qtztgy;
    }


    //运行是否有效果
    private String yclgx;

    public void setYclgx(String yclgx) {
        this.yclgx = yclgx;
    }

    public String getYclgx() {
        return yclgx;
    }


    //其他运行是否有效果
    private String qtyclgx;

    public void setQtyclgx(String qtyclgx) {
        this.qtyclgx = qtyclgx;
    }

    public String getQtyclgx() {
        return qtyclgx;
    }

    //渣 水 下接方式
    private String sxflhsxb;

    public void setSxflhsxb(String sxflhsxb) {
        this.sxflhsxb = sxflhsxb;
    }

    public String getSxflhsxb() {
        return sxflhsxb;
    }


    /**
     * Neither this field nor sxflhgxb below has a description. Both are stored and returned
     * exactly like sxflhsxb, and no field is linked to the others.
     */
    private String sxflhyxb;

    public void setSxflhyxb(String sxflhyxb) {
        this.sxflhyxb = sxflhyxb;
    }

    public String getSxflhyxb() {
        return sxflhyxb;
    }


    private String sxflhgxb;

    public void setSxflhgxb(String sxflhgxb) {
        this.sxflhgxb = sxflhgxb;
    }

    public String getSxflhgxb() {
        return sxflhgxb;
    }

    private String yclzzclfs;

    /**
     * yclzzclfs and qtyclzzclfs are separate fields. Replacing one leaves the other's earlier
     * value in place.
     */
    public void setYclzzclfs(String yclzzclfs) {
        this.yclzzclfs = yclzzclfs;
    }

    public String getYclzzclfs() {
        return yclzzclfs;
    }

    private String qtyclzzclfs;

    public void setQtyclzzclfs(String qtyclzzclfs) {
        this.qtyclzzclfs = qtyclzzclfs;
    }

    public String getQtyclzzclfs() {
        return qtyclzzclfs;
    }



    //干垃圾处理设施污水处理方式
    private String wsclfs;

    public void setWsclfs(String wsclfs) {
        this.wsclfs = wsclfs;
    }

    public String getWsclfs() {
        return wsclfs;
    }

    //其他干垃圾处理设施污水处理方式
    private String qtwsclfs;

    public void setQtwsclfs(String qtwsclfs) {
        this.qtwsclfs = qtwsclfs;
    }

    public String getQtwsclfs() {
        return qtwsclfs;
    }

    //干垃圾处理设施污水处理工艺
    private String wsclgy;

    public void setWsclgy(String wsclgy) {
        this.wsclgy = wsclgy;
    }

    public String getWsclgy() {
        return wsclgy;
    }

    //污水排放标准
    private String wspfbz;

    public void setWspfbz(String wspfbz) {
        this.wspfbz = wspfbz;
    }

    public String getWspfbz() {
        return wspfbz;
    }

    //除臭工艺
    private String ccgy;

    public void setCcgy(String ccgy) {
        this.ccgy = ccgy;
    }

    public String getCcgy() {
        return ccgy;
    }

    //除臭处理量（m3/h）
    private String cczclnl;

    /**
     * The unit appears only in the label. The value is raw text that nothing here converts or
     * checks, so callers must agree on the unit themselves.
     */
    public void setCczclnl(String cczclnl) {
        this.cczclnl = cczclnl;
    }

    public String getCczclnl() {
        return cczclnl;
    }

    //油烟系统运行时间
    private String yyxttlsj;

    public void setYyxttlsj(String yyxttlsj) {
        this.yyxttlsj = yyxttlsj;
    }

    public String getYyxttlsj() {
        return yyxttlsj;
    }

    //油烟系统服役温度
    private String yyxtfywd;

    public void setYyxtfywd(String yyxtfywd) {
        this.yyxtfywd = yyxtfywd;
    }

    public String getYyxtfywd() {
        return yyxtfywd;
    }

    //油烟系统荷载率
    private String yyxthgl;

    public void setYyxthgl(String yyxthgl) {
        this.yyxthgl = yyxthgl;
    }

    public String getYyxthgl() {
        return yyxthgl;
    }

    //餐位
    private String czql;

    public void setCzql(String czql) {
        this.czql = czql;
    }

    public String getCzql() {
        return czql;
    }

    //处理方式最初处理流程
    private String tlfs;

    public void setTlfs(String tlfs) {
        this.tlfs = tlfs;
    }

    public String getTlfs() {
        return tlfs;
    }


    //最早处理容量
    private String zqccrl;

    public void setZqccrl(String zqccrl) {
        this.zqccrl = zqccrl;
    }

    public String getZqccrl() {
        return zqccrl;
    }

    //最早处理方式及处理量
    private String zqclfsjcl;

    /**
     * zqclfsjcl and zzclfsjcl below share the same label but hold different values. Each has its
     * own qt partner, and the four fields never update one another.
     */
    public void setZqclfsjcl(String zqclfsjcl) {
        this.zqclfsjcl = zqclfsjcl;
    }

    public String getZqclfsjcl() {
        return zqclfsjcl;
    }


    //其他最早处理方式及处理量
    private String qtzqclfsjcl;

    public void setQtzqclfsjcl(String qtzqclfsjcl) {
        this.qtzqclfsjcl = qtzqclfsjcl;
    }

    public String getQtzqclfsjcl() {
        return qtzqclfsjcl;
    }

    //最早处理方式及处理量
    private String zzclfsjcl;

    public void setZzclfsjcl(String zzclfsjcl) {
        this.zzclfsjcl = zzclfsjcl;
    }

    public String getZzclfsjcl() {
        return zzclfsjcl;
    }


    //其他最早处理方式及处理量
    private String qtzzclfsjcl;

    public void setQtzzclfsjcl(String qtzzclfsjcl) {
        this.qtzzclfsjcl = qtzzclfsjcl;
    }

    public String getQtzzclfsjcl() {
        return qtzzclfsjcl;
    }

    //室外组合污水构筑物，格栅油水分离最早处理量
    private String swzhwz;

    public void setSwzhwz(String swzhwz) {
        this.swzhwz = swzhwz;
    }

    public String getSwzhwz() {
        return swzhwz;
    }


    //其他室外组合污水构筑物，格栅油水分离最早处理量
    private String qtswzhwz;

    public void setQtswzhwz(String qtswzhwz) {
        this.qtswzhwz = qtswzhwz;
    }

    public String getQtswzhwz() {
        return qtswzhwz;
    }



    //组合池污水构筑物的最早处理量（m3或KG/天）
    private String zhcwclxz;

    public void setZhcwclxz(String zhcwclxz) {
        this.zhcwclxz = zhcwclxz;
    }

    public String getZhcwclxz() {
        return zhcwclxz;
    }

    private String zhcwclgz;

    /**
     * zhcwclgz has no label. Like its neighbours, it is a String that is stored and returned
     * without conversion.
     */
    public void setZhcwclgz(String zhcwclgz) {
        this.zhcwclgz = zhcwclgz;
    }

    public String getZhcwclgz() {
        return zhcwclgz;
    }

    //组合池污水构筑物的溢流口管径（mm）
    private String zhcwxxqx;

    public void setZhcwxxqx(String zhcwxxqx) {
        this.zhcwxxqx = zhcwxxqx;
    }

    public String getZhcwxxqx() {
        return zhcwxxqx;
    }

    //其他组合池污水构筑物的溢流口管径（mm）
    private String qtzhcwxxqx;

    public void setQtzhcwxxqx(String qtzhcwxxqx) {
        this.qtzhcwxxqx = qtzhcwxxqx;
    }

    public String getQtzhcwxxqx() {
        return qtzhcwxxqx;
    }


    //组合池污水构筑物成份
    private String zhcwxsjg;

    /**
     * zhcwxsjg is not the same field as zhcwxsjggz near the top of the class, so choose the
     * accessor by its full name.
     */
    public void setZhcwxsjg(String zhcwxsjg) {
        this.zhcwxsjg = zhcwxsjg;
    }

    public String getZhcwxsjg() {
        return zhcwxsjg;
    }




    //返水管处理设施
    private String fscmc;

    public void setFscmc(String fscmc) {
        this.fscmc = fscmc;
    }

    public String getFscmc() {
        return fscmc;
    }

    //返水管处理设施处理量（m3/天或KG/天）
    private String fscclgm;

    public void setFscclgm(String fscclgm) {
        this.fscclgm = fscclgm;
    }

    public String getFscclgm() {
        return fscclgm;
    }

    //现状返水处理量（m3/天）
    private String xtfscll;

    public void setXtfscll(String xtfscll) {
        this.xtfscll = xtfscll;
    }

    public String getXtfscll() {
        return xtfscll;
    }

    //现状返水处理结果
    private String xtfscljg;

    public void setXtfscljg(String xtfscljg) {
        this.xtfscljg = xtfscljg;
    }

    public String getXtfscljg() {
        return xtfscljg;
    }

    //调头妹处理名称
    private String tmcmc;

    public void setTmcmc(String tmcmc) {
        this.tmcmc = tmcmc;
    }

    public String getTmcmc() {
        return tmcmc;
    }

    //调头妹使用容量
    private String tmcsykr;

    public void setTmcsykr(String tmcsykr) {
        this.tmcsykr = tmcsykr;
    }

    public String getTmcsykr() {
        return tmcsykr;
    }

    //污油调头妹处理量（L/h）
    private String wytmcll;

    /**
     * This rate is labelled per hour, while several nearby amounts are labelled per day. Since all
     * of them are bare Strings, any unit conversion has to happen outside this class.
     */
    public void setWytmcll(String wytmcll) {
        this.wytmcll = wytmcll;
    }

    public String getWytmcll() {
        return wytmcll;
    }


    //污油调头妹处理结果
    private String wytmcljg;

    public void setWytmcljg(String wytmcljg) {
        this.wytmcljg = wytmcljg;
    }

    public String getWytmcljg() {
        return wytmcljg;
    }


    //返水处理设施工艺流程
    private String fssclgylc;

    public void setFssclgylc(String fssclgylc) {
        this.fssclgylc = fssclgylc;
    }

    public String getFssclgylc() {
        return fssclgylc;
    }

    //是否保障返水处理设施正常运行
    private String sbfbqk;

    public void setSbfbqk(String sbfbqk) {
        this.sbfbqk = sbfbqk;
    }

    public String getSbfbqk() {
        return sbfbqk;
    }

    //带填设备处理能力（m3/天）
    private String dtsbclnl;

    public void setDtsbclnl(String dtsbclnl) {
        this.dtsbclnl = dtsbclnl;
    }

    public String getDtsbclnl() {
        return dtsbclnl;
    }


    //使用方服务范围
    private String syfwf;

    public void setSyfwf(String syfwf) {
        this.syfwf = syfwf;
    }

    public String getSyfwf() {
        return syfwf;
    }


    //处理方服务范围
    private String clfwf;

    public void setClfwf(String clfwf) {
        this.clfwf = clfwf;
    }

    public String getClfwf() {
        return clfwf;
    }


    //非浮标备注
    private String fhbz;

    public void setFhbz(String fhbz) {
        this.fhbz = fhbz;
    }

    public String getFhbz() {
        return fhbz;
    }

    //餐饮废弃物存放
    private String czdwt;

    public void setCzdwt(String czdwt) {
        this.czdwt = czdwt;
    }

    public String getCzdwt() {
        return czdwt;
    }

    //其他餐饮废弃物存放
    private String qtczdwt;

    public void setQtczdwt(String qtczdwt) {
        this.qtczdwt = qtczdwt;
    }

    public String getQtczdwt() {
        return qtczdwt;
    }


    //餐饮旧的电气到安全窗输
    private String cqdaqcs;

    public void setCqdaqcs(String cqdaqcs) {
        this.cqdaqcs = cqdaqcs;
    }

    public String getCqdaqcs() {
        return cqdaqcs;
    }

    private String gddy;

    /**
     * gddy has no label and is independent of gddh below. Each is an unvalidated String.
     */
    public void setGddy(String gddy) {
        this.gddy = gddy;
    }

    public String getGddy() {
        return gddy;
    }

    //电线用量大的，告知最高接压和用量
    private String gddh;

    public void setGddh(String gddh) {
        this.gddh = gddh;
    }

    public String getGddh() {
        return gddh;
    }

    //备用发动机设置
    private String byfdj;

    public void setByfdj(String byfdj) {
        this.byfdj = byfdj;
    }

    public String getByfdj() {
        return byfdj;
    }


    //应处理餐饮废弃物的处理效果
    private String yclcjjgxs;

    public void setYclcjjgxs(String yclcjjgxs) {
        this.yclcjjgxs = yclcjjgxs;
    }

    public String getYclcjjgxs() {
        return yclcjjgxs;
    }


    //其他应处理餐饮废弃物的处理效果
    private String qtyclcjjgxs;

    public void setQtyclcjjgxs(String qtyclcjjgxs) {
        this.qtyclcjjgxs = qtyclcjjgxs;
    }

    public String getQtyclcjjgxs() {
        return qtyclcjjgxs;
    }

    //油烟系统的效纾
    private String yyxtjgxs;

    public void setYyxtjgxs(String yyxtjgxs) {
        this.yyxtjgxs = yyxtjgxs;
    }

    public String getYyxtjgxs() {
        return yyxtjgxs;
    }

    //其他油烟系统的效纾
    private String qtyyxtjgxs;

    public void setQtyyxtjgxs(String qtyyxtjgxs) {
        this.qtyyxtjgxs = qtyyxtjgxs;
    }

    public String getQtyyxtjgxs() {
        return qtyyxtjgxs;
    }

    //是否进行维护
    private String wgjc;

    public void setWgjc(String wgjc) {
        this.wgjc = wgjc;
    }

    public String getWgjc() {
        return wgjc;
    }

    //其他是否进行维护
    private String qtwgjc;

    public void setQtwgjc(String qtwgjc) {
        this.qtwgjc = qtwgjc;
    }

    public String getQtwgjc() {
        return qtwgjc;
    }

    //是否有每项记录
    private String sfymxcj;

    public void setSfymxcj(String sfymxcj) {
        this.sfymxcj = sfymxcj;
    }

    public String getSfymxcj() {
        return sfymxcj;
    }

    //其他是否有每项记录
    private String qtsfymxcj;

    public void setQtsfymxcj(String qtsfymxcj) {
        this.qtsfymxcj = qtsfymxcj;
    }

    public String getQtsfymxcj() {
        return qtsfymxcj;
    }

    //国际过程法规
    private String gjgcf;

    public void setGjgcf(String gjgcf) {
        this.gjgcf = gjgcf;
    }

    public String getGjgcf() {
        return gjgcf;
    }

    //其他国际过程法规
    private String qtgjgcf;

    public void setQtgjgcf(String qtgjgcf) {
        this.qtgjgcf = qtgjgcf;
    }

    public String getQtgjgcf() {
        return qtgjgcf;
    }


    //其他产权单位总表安装位置
    private String cqzbczdzhyh;

    /**
     * This is the one-letter-shorter counterpart of cqzbczdzzhyh. Both exist side by side and
     * never share a value.
     */
    public void setCqzbczdzhyh(String cqzbczdzhyh) {
        this.cqzbczdzhyh = cqzbczdzhyh;
    }

    public String getCqzbczdzhyh() {
        return cqzbczdzhyh;
    }

    //食堂所在地是否有地类垃圾生鲜配送装库清

    private String sfcydzckq;

    public void setSfcydzckq(String sfcydzckq) {
        this.sfcydzckq = sfcydzckq;
    }

    public String getSfcydzckq() {
        return sfcydzckq;
    }


    //其他食堂所在地是否有地类垃圾生鲜配送装库清
    private String qtsfcydzckq;

    public void setQtsfcydzckq(String qtsfcydzckq) {
        this.qtsfcydzckq = qtsfcydzckq;
    }

    public String getQtsfcydzckq() {
        return qtsfcydzckq;
    }


    //现状图
    private String xczp;

    /**
     * xczp, photo and filePath are three independent Strings. Setting any one leaves the other two
     * unchanged.
     */
    public void setXczp(String xczp) {
        this.xczp = xczp;
    }

    public String getXczp() {
        return xczp;
    }

    //存量维修期限
    private String clcwqx;

    /**
     * The period is kept as text, so any date or duration format passes through without parsing or
     * validation.
     */
    public void setClcwqx(String clcwqx) {
        this.clcwqx = clcwqx;
    }

    public String getClcwqx() {
        return clcwqx;
    }
}
