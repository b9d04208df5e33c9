/*
 * A serializable record of one kitchen-waste entry. It is a flat set of private fields, almost all
 * String, with paired getters and setters that store and return values unchanged and do no checks,
 * so any field may be null. Number-typed fields are boxed Integer or Long, so absence is null
 * rather than zero. Attached files are held as a List of FileListBean, and
 * KitchenwasteproposedInfoBean carries two of these records side by side.
 */
package com.ixderio.agmobile.house.kitchenwasteproposed.model;

import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;

import java.io.Serializable;
import java.util.List;

/**
 * With no declared serialVersionUID, Java serialization derives one from the class structure.
 * Adding, removing or retyping a field changes it, and instances serialized before such a change
 * no longer deserialize.
 */
public class KitchenwasteproposedDetailInfoBean implements Serializable {

  /**
   * No field has an initializer, so a new instance starts with every field null until a setter is
   * called.
   */
  private String bh;
  private String kwtpproposedbh;
  private String kwtpproposedmc;
  private String dcsj;
  private String dcrId;
  private String dcr;
  private String dcrdh;
  private String fwfwyq;
  private String fwrkyq;
  private String fwfwjq;
  private String fwfwzq;
  private String fwrkjq;
  private String fwrkzq;
  private String tzgmjq;
  private String tzgmzq;
  private String tzgmyq;
  private String jsgmjq;
  private String jsgmzq;
  private String jsgmyq;
  private String ztgy;
  private String qtztgy;
  /**
   * Boxed Integer, like gdfh, isAdd, jzjd, usfl and status: null means no value was set, and
   * assigning a getter's null result to an int throws NullPointerException.
   */
  private Integer byfdj;
  private String sswz;
  private String zzdmj;
  private String ztz;
  private String points;
  private String province;
  private String city;
  private String xzqdm;
  private String town;
  private String wsclfs;
  private String qtwsclfs;
  private String wsclgy;
  private String wspfbz;
  private String sbfbqk;
  /**
   * jhr_id and jhrId are two independent fields with their own accessors; setting one leaves the
   * other unchanged.
   */
  private String jhr_id;
  private String jhr;
  private String jhrId;
  private String jhsj;
  /**
   * Held as a Long, unlike dcrdh, which is a String. A Long stores only the number, so text
   * formatting such as leading zeros cannot be kept in it.
   */
  private Long jhrdh;
  private String jhrjg;
  private String dgygm;
  private String qtllj;
  private String qtcyjsgm;
  private String ztdjsgm;
  private String yyxttlsj;
  private String tmcmc;
  private String tmcsykr;
  private String wytmcll;
  private String czql;
  private String szwn;
  private String fscclgm;
  private String qcfw;
  private String yllhlj;
  private String xtfscll;
  private String xtfshsl;
  private String clfwf;
  private String syfwf;
  private String czdwt;
  private Integer gdfh ;
  private String fssclgylc;
  private String fssclsbsl;
  private String zqclfsjcl;
  private String qtzqclfsjcl;
  private String zzclfsjcl;
  private String qtzzclfsjcl;
  private String fscmc;
  private String sszt;
  private String qtsszt;
  private String ssztlxfs;
  private Integer isAdd;
  /**
   * reviewStatus and reviewOption are plain Strings; no fixed set of values is enforced here.
   */
  private String reviewStatus;
  private String reviewOption;
  private String taskId;
  private String yjtcsj;
  private Integer jzjd;
  private String ywgldwlxfs;
  private String ywgldw;
  private String zfzgbmlxfs;
  private String zfzgbm;
  private String bz;
  private String photo;
  private Integer usfl;
  private String orgName;
  /**
   * Any List implementation may be set. For Java serialization of this bean to succeed, the list
   * and its elements must themselves be serializable.
   */
  private List<FileListBean> fileList;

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

  public String getSswz() {
    return sswz;
  }

  public void setSswz(String sswz) {
    this.sswz = sswz;
  }



  /**
   * points is a single String, and this class does not parse any structure inside it.
   */
  public String getPoints() {
    return points;
  }

  public void setPoints(String points) {
    this.points = points;
  }

  /**
   * Writes filePath, which is declared just after getFilePath; where a field is placed in the
   * class body has no effect on access.
   */
  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  public String getFilePath() {
    return filePath;
  }
  private String filePath;

  /**
   * Returned by reference: the caller gets the same list that setFileList stored, so edits through
   * either side show up in this bean.
   */
  public List<FileListBean> getFileList() {
    return fileList;
  }

  /**
   * A null list is accepted and later returned as null; no empty list is substituted.
   */
  public void setFileList(List<FileListBean> fileList) {
    this.fileList = fileList;
  }

  public String getOrgName() {
    return orgName;
  }

  public void setOrgName(String orgName) {
    this.orgName = orgName;
  }

  public Integer getUsfl() {
    return usfl;
  }

  public void setUsfl(Integer usfl) {
    this.usfl = usfl;
  }

  public String getJhr_id() {
    return jhr_id;
  }

  public void setJhr_id(String jhr_id) {
    this.jhr_id = jhr_id;
  }

  public String getPhoto() {
    return photo;
  }

  public void setPhoto(String photo) {
    this.photo = photo;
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

  public String getZfzgbmlxfs() {
    return zfzgbmlxfs;
  }

  public void setZfzgbmlxfs(String zfzgbmlxfs) {
    this.zfzgbmlxfs = zfzgbmlxfs;
  }

  public String getYwgldw() {
    return ywgldw;
  }

  public void setYwgldw(String ywgldw) {
    this.ywgldw = ywgldw;
  }

  public String getYwgldwlxfs() {
    return ywgldwlxfs;
  }

  public void setYwgldwlxfs(String ywgldwlxfs) {
    this.ywgldwlxfs = ywgldwlxfs;
  }

  public Integer getJzjd() {
    return jzjd;
  }

  public void setJzjd(Integer jzjd) {
    this.jzjd = jzjd;
  }

  public String getYjtcsj() {
    return yjtcsj;
  }

  public void setYjtcsj(String yjtcsj) {
    this.yjtcsj = yjtcsj;
  }

  public String getFwfwjq() {
    return fwfwjq;
  }

  public void setFwfwjq(String fwfwjq) {
    this.fwfwjq = fwfwjq;
  }

  public String getFwrkjq() {
    return fwrkjq;
  }

  public void setFwrkjq(String fwrkjq) {
    this.fwrkjq = fwrkjq;
  }

  public String getFwfwzq() {
    return fwfwzq;
  }

  public void setFwfwzq(String fwfwzq) {
    this.fwfwzq = fwfwzq;
  }

  public String getFwrkzq() {
    return fwrkzq;
  }

  public void setFwrkzq(String fwrkzq) {
    this.fwrkzq = fwrkzq;
  }

  public String getFwfwyq() {
    return fwfwyq;
  }

  public void setFwfwyq(String fwfwyq) {
    this.fwfwyq = fwfwyq;
  }

  public String getFwrkyq() {
    return fwrkyq;
  }

  public void setFwrkyq(String fwrkyq) {
    this.fwrkyq = fwrkyq;
  }

  public String getTzgmjq() {
    return tzgmjq;
  }

  public void setTzgmjq(String tzgmjq) {
    this.tzgmjq = tzgmjq;
  }

  public String getTzgmzq() {
    return tzgmzq;
  }

  public void setTzgmzq(String tzgmzq) {
    this.tzgmzq = tzgmzq;
  }

  public String getTzgmyq() {
    return tzgmyq;
  }

  public void setTzgmyq(String tzgmyq) {
    this.tzgmyq = tzgmyq;
  }

  public String getZtgy() {
    return ztgy;
  }

  public void setZtgy(String ztgy) {
    this.ztgy = ztgy;
  }

  public String getQtztgy() {
    return qtztgy;
  }

  public void setQtztgy(String qtztgy) {
    this.qtztgy = qtztgy;
  }

  /**
   * wsclfs and qtwsclfs are stored independently; neither setter touches the other field.
   */
  public String getWsclfs() {
    return wsclfs;
  }

  public void setWsclfs(String wsclfs) {
    this.wsclfs = wsclfs;
  }

  public String getQtwsclfs() {
    return qtwsclfs;
  }

  public void setQtwsclfs(String qtwsclfs) {
    this.qtwsclfs = qtwsclfs;
  }

  public String getWsclgy() {
    return wsclgy;
  }

  public void setWsclgy(String wsclgy) {
    this.wsclgy = wsclgy;
  }

  public String getWspfbz() {
    return wspfbz;
  }

  public void setWspfbz(String wspfbz) {
    this.wspfbz = wspfbz;
  }

  /**
   * ccgy, cczclnl and ccjsgm are declared here rather than with the other fields, but they
   * serialize and behave like any other String field.
   */
  private String ccgy;
  private String cczclnl;
  private String ccjsgm;

  public String getCcgy() {
    return ccgy;
  }

  public void setCcgy(String ccgy) {
    this.ccgy = ccgy;
  }

  public String getCczclnl() {
    return cczclnl;
  }

  public void setCczclnl(String cczclnl) {
    this.cczclnl = cczclnl;
  }

  public String getCcjsgm() {
    return ccjsgm;
  }

  public void setCcjsgm(String ccjsgm) {
    this.ccjsgm = ccjsgm;
  }

  public String getQtcyjsgm() {
    return qtcyjsgm;
  }

  public void setQtcyjsgm(String qtcyjsgm) {
    this.qtcyjsgm = qtcyjsgm;
  }

  public String getDgygm() {
    return dgygm;
  }

  public void setDgygm(String dgygm) {
    this.dgygm = dgygm;
  }

  public String getQtllj() {
    return qtllj;
  }

  public void setQtllj(String qtllj) {
    this.qtllj = qtllj;
  }

  public String getZtdjsgm() {
    return ztdjsgm;
  }

  public void setZtdjsgm(String ztdjsgm) {
    this.ztdjsgm = ztdjsgm;
  }

  public String getYyxttlsj() {
    return yyxttlsj;
  }

  public void setYyxttlsj(String yyxttlsj) {
    this.yyxttlsj = yyxttlsj;
  }

  public String getCzql() {
    return czql;
  }

  public void setCzql(String czql) {
    this.czql = czql;
  }

  public String getZqclfsjcl() {
    return zqclfsjcl;
  }

  public void setZqclfsjcl(String zqclfsjcl) {
    this.zqclfsjcl = zqclfsjcl;
  }

  public String getQtzqclfsjcl() {
    return qtzqclfsjcl;
  }

  public void setQtzqclfsjcl(String qtzqclfsjcl) {
    this.qtzqclfsjcl = qtzqclfsjcl;
  }

  public String getZzclfsjcl() {
    return zzclfsjcl;
  }

  public void setZzclfsjcl(String zzclfsjcl) {
    this.zzclfsjcl = zzclfsjcl;
  }

  public String getQtzzclfsjcl() {
    return qtzzclfsjcl;
  }

  public void setQtzzclfsjcl(String qtzzclfsjcl) {
    this.qtzzclfsjcl = qtzzclfsjcl;
  }

  public String getFscmc() {
    return fscmc;
  }

  public void setFscmc(String fscmc) {
    this.fscmc = fscmc;
  }

  public String getFscclgm() {
    return fscclgm;
  }

  public void setFscclgm(String fscclgm) {
    this.fscclgm = fscclgm;
  }

  public String getXtfscll() {
    return xtfscll;
  }

  public void setXtfscll(String xtfscll) {
    this.xtfscll = xtfscll;
  }

  public String getTmcmc() {
    return tmcmc;
  }

  public void setTmcmc(String tmcmc) {
    this.tmcmc = tmcmc;
  }

  public String getTmcsykr() {
    return tmcsykr;
  }

  public void setTmcsykr(String tmcsykr) {
    this.tmcsykr = tmcsykr;
  }

  public String getWytmcll() {
    return wytmcll;
  }

  public void setWytmcll(String wytmcll) {
    this.wytmcll = wytmcll;
  }

  public String getFssclgylc() {
    return fssclgylc;
  }

  public void setFssclgylc(String fssclgylc) {
    this.fssclgylc = fssclgylc;
  }

  public String getFssclsbsl() {
    return fssclsbsl;
  }

  public void setFssclsbsl(String fssclsbsl) {
    this.fssclsbsl = fssclsbsl;
  }

  public String getSbfbqk() {
    return sbfbqk;
  }

  public void setSbfbqk(String sbfbqk) {
    this.sbfbqk = sbfbqk;
  }

  public String getSyfwf() {
    return syfwf;
  }

  public void setSyfwf(String syfwf) {
    this.syfwf = syfwf;
  }

  public String getClfwf() {
    return clfwf;
  }

  public void setClfwf(String clfwf) {
    this.clfwf = clfwf;
  }

  public String getCzdwt() {
    return czdwt;
  }

  public void setCzdwt(String czdwt) {
    this.czdwt = czdwt;
  }

  /**
   * Returns the boxed value, possibly null. Comparing two Integers with == compares references, so
   * equals or intValue is needed for values outside the small cached range.
   */
  public Integer getGdfh() {
    return gdfh;
  }

  public void setGdfh(Integer gdfh) {
    this.gdfh = gdfh;
  }

  public Integer getByfdj() {
    return byfdj;
  }

  public void setByfdj(Integer byfdj) {
    this.byfdj = byfdj;
  }

  /**
   * bh and kwtpproposedbh are distinct fields; this class does not keep them in step.
   */
  public String getBh() {
    return bh;
  }

  public void setBh(String bh) {
    this.bh = bh;
  }

  public String getKwtpproposedbh() {
    return kwtpproposedbh;
  }

  public void setKwtpproposedbh(String kwtpproposedbh) {
    this.kwtpproposedbh = kwtpproposedbh;
  }

  public String getKwtpproposedmc() {
    return kwtpproposedmc;
  }

  public void setKwtpproposedmc(String kwtpproposedmc) {
    this.kwtpproposedmc = kwtpproposedmc;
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
   * Returns the Long as stored, or null when it was never set; unboxing it to long in that case
   * throws NullPointerException.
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
   * status is a boxed Integer declared beside its accessors. It is separate from reviewStatus,
   * which is a String.
   */
  private Integer status;

  public Integer getStatus() {
    return status;
  }

  public void setStatus(Integer status) {
    this.status = status;
  }

  /**
   * isAdd is an Integer, not a boolean, so any int value or null can be stored; nothing here
   * limits it to two states.
   */
  public Integer getIsAdd() {
    return isAdd;
  }

  public void setIsAdd(Integer isAdd) {
    this.isAdd = isAdd;
  }

  /**
   * taskId is passed through as given; both an empty string and null are accepted.
   */
  public String getTaskId() {
    return taskId;
  }

  public void setTaskId(String taskId) {
    this.taskId = taskId;
  }


  /**
   * province, city, xzqdm and town are independent Strings; nothing here checks that they agree
   * with each other or with points.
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
  /**
   * dcrdh is kept as text, so its getter returns exactly what was set, unlike the Long held in
   * jhrdh.
   */
  public String getDcrdh() {
    return dcrdh;
  }

  public void setDcrdh(String dcrdh) {
    this.dcrdh = dcrdh;
  }
  public String getSszt() {
    return sszt;
  }

  public void setSszt(String sszt) {
    this.sszt = sszt;
  }

  public String getQtsszt() {
    return qtsszt;
  }

  public void setQtsszt(String qtsszt) {
    this.qtsszt = qtsszt;
  }

  public String getSsztlxfs() {
    return ssztlxfs;
  }

  public void setSsztlxfs(String ssztlxfs) {
    this.ssztlxfs = ssztlxfs;
  }

  public String getJsgmjq() {
    return jsgmjq;
  }

  public void setJsgmjq(String jsgmjq) {
    this.jsgmjq = jsgmjq;
  }

  public String getJsgmzq() {
    return jsgmzq;
  }

  public void setJsgmzq(String jsgmzq) {
    this.jsgmzq = jsgmzq;
  }

  public String getJsgmyq() {
    return jsgmyq;
  }

  public void setJsgmyq(String jsgmyq) {
    this.jsgmyq = jsgmyq;
  }

  public String getZzdmj() {
    return zzdmj;
  }

  public void setZzdmj(String zzdmj) {
    this.zzdmj = zzdmj;
  }

  public String getZtz() {
    return ztz;
  }

  public void setZtz(String ztz) {
    this.ztz = ztz;
  }

  public String getSzwn() {
    return szwn;
  }

  public void setSzwn(String szwn) {
    this.szwn = szwn;
  }

  public String getQcfw() {
    return qcfw;
  }

  public void setQcfw(String qcfw) {
    this.qcfw = qcfw;
  }



  public String getYllhlj() {
    return yllhlj;
  }

  public void setYllhlj(String yllhlj) {
    this.yllhlj = yllhlj;
  }

  /**
   * Like every String accessor here, the value passes through untouched, so an empty string and
   * null stay distinct.
   */
  public String getXtfshsl() {
    return xtfshsl;
  }

  public void setXtfshsl(String xtfshsl) {
    this.xtfshsl = xtfshsl;
  }

}
