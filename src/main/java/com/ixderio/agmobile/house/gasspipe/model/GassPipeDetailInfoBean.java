/*
 * Holds one record's values as a mutable Serializable bean whose fields are all private and start
 * out null. Each accessor pair reads or replaces exactly one field and passes the value through
 * unchanged, with no validation, conversion or default. Numeric fields use boxed Integer or Long,
 * so an unset number stays null instead of reading as zero. The only nested data is a list of
 * FileListBean objects, held by reference. Because no accessor touches a second field, callers may
 * fill fields in any order and leave any of them unset.
 */
package com.ixderio.agmobile.house.gasspipe.model;

import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class's structure.
 * Adding, removing or retyping a field changes that value, and bytes written under the earlier
 * structure then fail to deserialize with InvalidClassException.
 */
public class GassPipeDetailInfoBean implements Serializable {

  /**
   * 平台母户数据id
   */
  private String highbh;

  /**
   * 平台母户数据名称
   */
  private String highmc;

  private String bh;
  private String dcr;
  private String dcrId;
  private String dcsj;
  private String province;
  private String city;
  private String town;
  private String xzqdm;
  private String bz;
  private String zfzgbm;
  private String filePath;
  private String jhr;
  /**
   * This is the only Long field in the class. It keeps a bare numeric value, so it cannot store
   * leading zeros, spaces or any non-digit characters.
   */
  private Long jhrdh;
  private String jhrId;
  private String jhrjg;
  private String jhsj;
  private String photo;
  /**
   * The Integer status is a separate field from the String reviewStatus further down. The two are
   * stored and accessed independently, and neither setter updates the other.
   */
  private Integer status;
  private Integer isAdd;
  private String taskId;
  private Integer scyy;
  private String scyynr;
  private Integer srid;
  private String ywgldw;
  private String jcsj;
  /**
   * Several fields are each followed by a String companion whose name adds the prefix qt, for
   * example sjsynx and qtsjsynx, cyfs and qtcyfs, gc and qtgc, and mzgxwgjc and qtmzgxwgjc. The
   * bean keeps no link inside a pair, so setting one member leaves its partner as it was.
   */
  private Integer sjsynx;
  private String qtsjsynx;
  private Integer jzwkzsfyd;
  private String qtjzwkzsfyd;
  private Integer sfcydzdld;
  private String qtsfcydzdld;
  private Integer sfczbldz;
  private String qtsfczbldz;
  private Integer sfycyhl;
  private String qtsfycyhl;
  private Integer cyfs;
  private String qtcyfs;
  private String sjyl;
  private String zdjsgxcd;
  private String tyzlb;
  private String tyzsl;
  private String dggdcd;
  private String gxgs;
  private String gxgl;
  private String gj;
  private String dmcc;
  private Integer gc;
  private String qtgc;
  private Integer fsfs;
  private Integer gxwbhzt;
  private Integer sfczdzckq;
  private String qtsfczdzckq;
  private String mzgxwgjc;
  private String qtmzgxwgjc;
  private String yxzhyh;
  private Integer qylb;
  private Integer usfl;
  private String gxsfdqjc;
  private String sffhaqjjyq;
  /**
   * dmccc and dmcck are fields of their own and are not derived from dmcc. Setting any one of the
   * three leaves the other two unchanged.
   */
  private String dmccc;
  private String dmcck;
  private String reviewStatus;
  private String reviewOption;
  private String qdms;
  private String zdms;
  private String points;
  private String bxdcyy;
  private String userDescribe;
  private String xcdcqk;

  /**
   * Serializing this bean also writes the list and every element in it. It succeeds only if the
   * list implementation and each FileListBean it holds are serializable; otherwise
   * ObjectOutputStream throws NotSerializableException.
   */
  private List<FileListBean> fileList;

  private String ssjtwz;

  private String jsdw;
  private String kcdw;
  private String sjdw;
  private String sgdw;
  private String jldw;
  private String sgtscdw;
  private String sgxkzh;

  public void setSffhaqjjyq(String sffhaqjjyq) {
    this.sffhaqjjyq = sffhaqjjyq;
  }

  public String getSffhaqjjyq() {
    return sffhaqjjyq;
  }

  public void setGxsfdqjc(String gxsfdqjc) {
    this.gxsfdqjc = gxsfdqjc;
  }

  public String getGxsfdqjc() {
    return gxsfdqjc;
  }

  public String getDmccc() {
    return dmccc;
  }

  public void setDmccc(String dmccc) {
    this.dmccc = dmccc;
  }

  public String getDmcck() {
    return dmcck;
  }

  public void setDmcck(String dmcck) {
    this.dmcck = dmcck;
  }

  /**
   * Review state is a String here, unlike the Integer status, so any text, an empty string or null
   * is accepted as is.
   */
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


  /**
   * qdms and zdms have independent setters; giving one a value neither clears nor copies the
   * other.
   */
  public void setQdms(String qdms) {
    this.qdms = qdms;
  }

  public void setZdms(String zdms) {
    this.zdms = zdms;
  }

  public String getQdms() {
    return qdms;
  }

  public String getZdms() {
    return zdms;
  }

  /**
   * Stores the text as given; nothing here opens, checks or resolves it.
   */
  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  public String getFilePath() {
    return filePath;
  }

  public String getBh() {
    return bh;
  }

  public void setBh(String bh) {
    this.bh = bh;
  }

  /**
   * Returns the value stored by setHighbh, or null if it was never set. Nothing here relates it to
   * bh.
   */
  public String getHighbh() {
    return highbh;
  }

  public void setHighbh(String highbh) {
    this.highbh = highbh;
  }

  public String getHighmc() {
    return highmc;
  }

  public void setHighmc(String highmc) {
    this.highmc = highmc;
  }

  public String getDcsj() {
    return dcsj;
  }

  public void setDcsj(String dcsj) {
    this.dcsj = dcsj;
  }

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

  public String getJhsj() {
    return jhsj;
  }

  public void setJhsj(String jhsj) {
    this.jhsj = jhsj;
  }

  /**
   * Returns a boxed Long that is null until set. Assigning the result to a primitive long unboxes
   * it and throws NullPointerException when it is null.
   */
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

  /**
   * Like every Integer getter in this class, this can return null, so unboxing to int needs a null
   * check first. Comparing two Integer objects with == tests reference identity, which matches
   * reliably only for the small values Java caches.
   */
  public Integer getStatus() {
    return status;
  }

  public void setStatus(Integer status) {
    this.status = status;
  }

  public Integer getIsAdd() {
    return isAdd;
  }

  /**
   * Accepts any Integer, including null; nothing here limits the range.
   */
  public void setIsAdd(Integer isAdd) {
    this.isAdd = isAdd;
  }

  public String getTaskId() {
    return taskId;
  }

  public void setTaskId(String taskId) {
    this.taskId = taskId;
  }

  public Integer getSrid() {
    return srid;
  }

  public void setSrid(Integer srid) {
    this.srid = srid;
  }

  public String getScyynr() {
    return scyynr;
  }

  public void setScyynr(String scyynr) {
    this.scyynr = scyynr;
  }

  public String getPhoto() {
    return photo;
  }

  /**
   * The value is kept as one String and is never parsed or checked in this class.
   */
  public void setPhoto(String photo) {
    this.photo = photo;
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

  public String getBz() {
    return bz;
  }

  public void setBz(String bz) {
    this.bz = bz;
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

  public String getJcsj() {
    return jcsj;
  }

  public void setJcsj(String jcsj) {
    this.jcsj = jcsj;
  }

  public Integer getSjsynx() {
    return sjsynx;
  }

  public void setSjsynx(Integer sjsynx) {
    this.sjsynx = sjsynx;
  }

  public String getQtsjsynx() {
    return qtsjsynx;
  }

  public void setQtsjsynx(String qtsjsynx) {
    this.qtsjsynx = qtsjsynx;
  }

  public Integer getJzwkzsfyd() {
    return jzwkzsfyd;
  }

  public void setJzwkzsfyd(Integer jzwkzsfyd) {
    this.jzwkzsfyd = jzwkzsfyd;
  }

  public String getQtjzwkzsfyd() {
    return qtjzwkzsfyd;
  }

  public void setQtjzwkzsfyd(String qtjzwkzsfyd) {
    this.qtjzwkzsfyd = qtjzwkzsfyd;
  }

  public Integer getSfcydzdld() {
    return sfcydzdld;
  }

  public void setSfcydzdld(Integer sfcydzdld) {
    this.sfcydzdld = sfcydzdld;
  }

  public String getQtsfcydzdld() {
    return qtsfcydzdld;
  }

  public void setQtsfcydzdld(String qtsfcydzdld) {
    this.qtsfcydzdld = qtsfcydzdld;
  }

  public Integer getSfczbldz() {
    return sfczbldz;
  }

  public void setSfczbldz(Integer sfczbldz) {
    this.sfczbldz = sfczbldz;
  }

  public String getQtsfczbldz() {
    return qtsfczbldz;
  }

  public void setQtsfczbldz(String qtsfczbldz) {
    this.qtsfczbldz = qtsfczbldz;
  }

  public Integer getSfycyhl() {
    return sfycyhl;
  }

  public void setSfycyhl(Integer sfycyhl) {
    this.sfycyhl = sfycyhl;
  }

  public String getQtsfycyhl() {
    return qtsfycyhl;
  }

  public void setQtsfycyhl(String qtsfycyhl) {
    this.qtsfycyhl = qtsfycyhl;
  }

  public Integer getCyfs() {
    return cyfs;
  }

  public void setCyfs(Integer cyfs) {
    this.cyfs = cyfs;
  }

  public String getQtcyfs() {
    return qtcyfs;
  }

  public void setQtcyfs(String qtcyfs) {
    this.qtcyfs = qtcyfs;
  }

  public String getSjyl() {
    return sjyl;
  }

  public void setSjyl(String sjyl) {
    this.sjyl = sjyl;
  }

  public String getZdjsgxcd() {
    return zdjsgxcd;
  }

  public void setZdjsgxcd(String zdjsgxcd) {
    this.zdjsgxcd = zdjsgxcd;
  }

  public String getTyzlb() {
    return tyzlb;
  }

  public void setTyzlb(String tyzlb) {
    this.tyzlb = tyzlb;
  }

  public String getTyzsl() {
    return tyzsl;
  }

  public void setTyzsl(String tyzsl) {
    this.tyzsl = tyzsl;
  }

  public String getDggdcd() {
    return dggdcd;
  }

  public void setDggdcd(String dggdcd) {
    this.dggdcd = dggdcd;
  }

  public String getGxgs() {
    return gxgs;
  }

  public void setGxgs(String gxgs) {
    this.gxgs = gxgs;
  }

  public String getGxgl() {
    return gxgl;
  }

  public void setGxgl(String gxgl) {
    this.gxgl = gxgl;
  }

  public String getGj() {
    return gj;
  }

  public void setGj(String gj) {
    this.gj = gj;
  }

  public String getDmcc() {
    return dmcc;
  }

  public void setDmcc(String dmcc) {
    this.dmcc = dmcc;
  }

  public Integer getGc() {
    return gc;
  }

  public void setGc(Integer gc) {
    this.gc = gc;
  }

  public String getQtgc() {
    return qtgc;
  }

  public void setQtgc(String qtgc) {
    this.qtgc = qtgc;
  }

  public Integer getFsfs() {
    return fsfs;
  }

  public void setFsfs(Integer fsfs) {
    this.fsfs = fsfs;
  }

  public Integer getGxwbhzt() {
    return gxwbhzt;
  }

  public void setGxwbhzt(Integer gxwbhzt) {
    this.gxwbhzt = gxwbhzt;
  }

  public Integer getSfczdzckq() {
    return sfczdzckq;
  }

  public void setSfczdzckq(Integer sfczdzckq) {
    this.sfczdzckq = sfczdzckq;
  }

  public String getQtsfczdzckq() {
    return qtsfczdzckq;
  }

  public void setQtsfczdzckq(String qtsfczdzckq) {
    this.qtsfczdzckq = qtsfczdzckq;
  }

  public String getMzgxwgjc() {
    return mzgxwgjc;
  }

  public void setMzgxwgjc(String mzgxwgjc) {
    this.mzgxwgjc = mzgxwgjc;
  }

  public String getQtmzgxwgjc() {
    return qtmzgxwgjc;
  }

  public void setQtmzgxwgjc(String qtmzgxwgjc) {
    this.qtmzgxwgjc = qtmzgxwgjc;
  }

  public String getYxzhyh() {
    return yxzhyh;
  }

  public void setYxzhyh(String yxzhyh) {
    this.yxzhyh = yxzhyh;
  }

  public Integer getQylb() {
    return qylb;
  }

  public void setQylb(Integer qylb) {
    this.qylb = qylb;
  }

  public Integer getUsfl() {
    return usfl;
  }

  public void setUsfl(Integer usfl) {
    this.usfl = usfl;
  }

  /**
   * Returns the stored list itself, not a copy. Changes a caller makes to it show up in this bean
   * and in anything else holding the same list, and it returns null until setFileList has been
   * called.
   */
  public List<FileListBean> getFileList() {
    return fileList;
  }

  /**
   * Keeps the caller's reference rather than copying the list; passing null clears it.
   */
  public void setFileList(List<FileListBean> fileList) {
    this.fileList = fileList;
  }

  public String getSsjtwz() {
    return ssjtwz;
  }

  public void setSsjtwz(String ssjtwz) {
    this.ssjtwz = ssjtwz;
  }

  public String getJsdw() {
    return jsdw;
  }

  public String getKcdw() {
    return kcdw;
  }

  public String getSjdw() {
    return sjdw;
  }

  public String getSgdw() {
    return sgdw;
  }

  public String getJldw() {
    return jldw;
  }

  public String getSgtscdw() {
    return sgtscdw;
  }

  public String getSgxkzh() {
    return sgxkzh;
  }

  /**
   * Getters for the seven String fields jsdw through sgxkzh are grouped above and their setters
   * here. Each setter writes only its own field.
   */
  public void setJsdw(String jsdw) {
    this.jsdw = jsdw;
  }

  public void setKcdw(String kcdw) {
    this.kcdw = kcdw;
  }

  public void setSjdw(String sjdw) {
    this.sjdw = sjdw;
  }

  public void setSgdw(String sgdw) {
    this.sgdw = sgdw;
  }

  public void setJldw(String jldw) {
    this.jldw = jldw;
  }

  public void setSgtscdw(String sgtscdw) {
    this.sgtscdw = sgtscdw;
  }

  public void setSgxkzh(String sgxkzh) {
    this.sgxkzh = sgxkzh;
  }

  /**
   * scyy is stored as an Integer while scyynr is a String. They are set separately, and nothing
   * here keeps them consistent.
   */
  public Integer getScyy() {
    return scyy;
  }

  public void setScyy(Integer scyy) {
    this.scyy = scyy;
  }

  public String getPoints() {
    return points;
  }

  /**
   * The whole value is one String with no structure imposed here. Readers must handle null or
   * empty content themselves.
   */
  public void setPoints(String points) {
    this.points = points;
  }

}
