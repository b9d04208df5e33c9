/*
 * Holds one record as a flat set of private fields. Every field is reached through a public getter
 * and setter that store or return the value as is, with no checks, defaults or derived values. The
 * Codehaus Jackson 1.x annotations shape how JSON fills an instance: unknown keys are dropped, one
 * Long field goes through a custom deserializer, and one list property binds to FileListBean
 * elements. String, Double, Long, List and Object fields stay null and int fields stay 0 when
 * nothing is set. No method calls another or depends on call order, and the class implements
 * Serializable, so a filled instance with its nested list can pass through Java serialization.
 */
package com.ixderio.agmobile.house.bridge.moudle;

import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;
import com.ixderio.agmobile.house.utils.CustomLongJsonDateDeserializer;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * With ignoreUnknown, a payload may carry keys this class does not declare and binding still
 * succeeds, though those values are lost. A declared key that is missing just leaves its field
 * untouched, so adding a field here does not break parsing of payloads that lack it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BridgeDetailBean implements Serializable{

    /**
     * Typed as Object, so Jackson keeps whatever JSON shape arrives: by default a String for text,
     * an Integer, Long or Double for a number, a Boolean, a LinkedHashMap for an object, an
     * ArrayList for an array, or null. Readers must check the runtime type before casting, and the
     * same holds for the other Object fields such as district, town and taskId.
     */
    private Object jsdw;

    private String qlmc;

    private String points;

    private String reviewStatus;

    private String jhr;

    private Object district;

    private String qlbh;

    private String usfl;

    /**
     * Primitive int, like sbks, objectid, status, hasSurveryed and brType, so an absent key and an
     * explicit 0 look the same afterwards. Code cannot use 0 to mean "not sent".
     */
    private int isAdd;

    private int sbks;

    /**
     * Boxed Double, as are the other decimal fields. Unboxing one, for arithmetic or to pass it as
     * a double parameter, throws NullPointerException when the JSON omitted the key or sent null.
     */
    private Double qlmj;

    private int objectid;

    private int status;

    private String dcr;

    private String bh;

    private String sjhz;

    private int hasSurveryed;

    private Object town;

    private String photo;

    private String jhsj;

    private String sbjgxs;

    private Double qdzgdg;

    private String xzbz;

    private String cztsfhp;

    private Object yhdw;

    private String zxjj;

    private String gldw;

    private Double zgdg;

    private String cztsfcs;

    private String dxkzzbQg;

    private String bz;

    private String fscyqk;

    private String kylbQg;

    private String cztsfkqf;

    private String gjrq;

    private String fsjgwxjl;

    private String cztsfcx;

    private Double qlzc;

    private String fsdqlx;

    private String fsssflx;

    private String qllb;

    private String sjmc;

    private String kymc;

    private String kzld;

    private String sjdw;

    private String cztqqbldz;

    private int brType;

    private String szdldj;

    private String gnlx;

    private String jgwxbwQg;

    private String fspdrq;

    private String zgswnd;

    private String fsjszkdj;

    private String jhrjg;

    private Object sgdw;

    private String dcrId;

    private String isSubmit;

    private String zgsw;

    private String city;

    private String qlzksQg;

    private String orgName;

    private String cztnjxhjzy;

    private String szlm;

    private String brName;

    private String jhrdh;

    private String address;

    private String qmjksQg;

    private Double dczc;

    private String jclbQg;

    private String xcdcqk;

    private String bxdcyy;

    private String reviewOption;

    private String phone;

    private Object endszlm;

    private Object shzt;

    private Object village;

    /**
     * Annotated so that JSON for this key is read through CustomLongJsonDateDeserializer instead
     * of Jackson's default Long handling. The result is still a boxed Long, so it is null when the
     * key is absent.
     */
    @JsonDeserialize(using = CustomLongJsonDateDeserializer.class)
    private Long dcsj;

    private String sjsynx;

    private String sbzlcl;

    private String xbqdjcxs;

    private String province;

    private String xbqdxs;

    private String xbqtcl;

    private String xbqdcl;

    private Object jglx;

    private String xzqdm;

    private Object szdlbh;

    private Object jldw;

    /**
     * Jackson takes the element type from the List<FileListBean> setter, so each array element is
     * bound as a FileListBean, not a map. An absent key leaves null, not an empty list, so check
     * for null before iterating.
     */
    private List<FileListBean> fileList;

    private Double sbzdkj;

    private String fszzlx;

    private String fsfhdj;

    private String fsqtss;

    private String fsfhlx;

    private String xbqtjcxs;

    private String xbqtxs;

    /**
     * Kept as Object like xCoor, so the JSON may carry a number or a string here. Turning it into
     * a double depends on the runtime type: a Double 12.5 can be used directly, while a String
     * "12.5" has to be parsed first.
     */
    private Object yCoor;

    private Object zzj;

    private String fsdazl;

    private String qldxkzzb;

    private Double qlzk;

    private String fskzss;

    private String cztsfqfhss;

    private Object xCoor;

    private String fsqljcjl;

    private Object yhdj;

    private String cztsfzj;

    private String jcny;

    private String yhlb;

    private Object taskId;

    private String xzqy;

    private String kh;

    private String sjhspl;

    private String qmjk;

    private String jsfy;

    /**
     * Jackson names this property by dropping "get" and lowercasing only the leading capital,
     * which gives dxkzzbQg. Key matching is case-sensitive, so a payload key dxkzzbqg would be
     * dropped by the class-level rule rather than bound, and the same applies to the other Qg
     * accessors.
     */
    public String getDxkzzbQg() {
        return dxkzzbQg;
    }

    public void setDxkzzbQg(String dxkzzbQg) {
        this.dxkzzbQg = dxkzzbQg;
    }

    public String getKylbQg() {
        return kylbQg;
    }

    public void setKylbQg(String kylbQg) {
        this.kylbQg = kylbQg;
    }

    public String getJclbQg() {
        return jclbQg;
    }

    public void setJclbQg(String jclbQg) {
        this.jclbQg = jclbQg;
    }

    public String getJgwxbwQg() {
        return jgwxbwQg;
    }

    public void setJgwxbwQg(String jgwxbwQg) {
        this.jgwxbwQg = jgwxbwQg;
    }

    public String getXcdcqk() {
        return xcdcqk;
    }

    public void setXcdcqk(String xcdcqk) {
        this.xcdcqk = xcdcqk;
    }

    public String getBxdcyy() {
        return bxdcyy;
    }

    public void setBxdcyy(String bxdcyy) {
        this.bxdcyy = bxdcyy;
    }

    public String getQmjksQg() {
        return qmjksQg;
    }

    public void setQmjksQg(String qmjksQg) {
        this.qmjksQg = qmjksQg;
    }

    public String getQlzksQg() {
        return qlzksQg;
    }

    public void setQlzksQg(String qlzksQg) {
        this.qlzksQg = qlzksQg;
    }

    /**
     * Setters may be called in any order and any number of times; the last call wins, and passing
     * null clears the value.
     */
    public void setReviewStatus(String reviewStatus){
        this.reviewStatus = reviewStatus;
    }
    public String getReviewStatus(){
        return this.reviewStatus;
    }
    public void setJhr(String jhr){
        this.jhr = jhr;
    }
    public String getJhr(){
        return this.jhr;
    }
    public void setJhsj(String jhsj){
        this.jhsj = jhsj;
    }
    public String getJhsj(){
        return this.jhsj;
    }
    public void setJhrdh(String jhrdh){
        this.jhrdh = jhrdh;
    }
    public String getJhrdh(){
        return this.jhrdh;
    }
    public void setJhrjg(String jhrjg){
        this.jhrjg = jhrjg;
    }
    public String getJhrjg(){
        return this.jhrjg;
    }
    public void setReviewOption(String reviewOption){
        this.reviewOption = reviewOption;
    }
    public String getReviewOption(){
        return this.reviewOption;
    }

    public void setBz(String bz){
        this.bz = bz;
    }
    public String getBz(){
        return this.bz;
    }

    public void setPhone(String phone){
        this.phone = phone;
    }
    public String getPhone(){
        return this.phone;
    }

    public Double getDczc() {
        return dczc;
    }

    public void setDczc(Double dczc) {
        this.dczc = dczc;
    }

    /**
     * Accepts any object, so the compiler cannot check that writers and readers agree. A caller
     * that stores a String here breaks a reader that casts to a Map, so keep one runtime type per
     * Object field.
     */
    public void setShzt(Object shzt){
        this.shzt = shzt;
    }
    public Object getShzt(){
        return this.shzt;
    }
    public void setEndszlm(Object endszlm){
        this.endszlm = endszlm;
    }
    public Object getEndszlm(){
        return this.endszlm;
    }
    public void setVillage(Object village){
        this.village = village;
    }
    public Object getVillage(){
        return this.village;
    }
    public void setHasSurveryed(int hasSurveryed){
        this.hasSurveryed = hasSurveryed;
    }
    public int getHasSurveryed(){
        return this.hasSurveryed;
    }
    public void setBrType(int brType){
        this.brType = brType;
    }
    public int getBrType(){
        return this.brType;
    }
    public void setQlbh(String qlbh){
        this.qlbh = qlbh;
    }
    public String getQlbh(){
        return this.qlbh;
    }
    public void setBh(String bh){
        this.bh = bh;
    }
    public String getBh(){
        return this.bh;
    }
    public void setBrName(String brName){
        this.brName = brName;
    }
    public String getBrName(){
        return this.brName;
    }
    /**
     * Takes a primitive int, so a caller passing an Integer that is null fails with
     * NullPointerException on unboxing before this setter runs.
     */
    public void setObjectid(int objectid){
        this.objectid = objectid;
    }
    public int getObjectid(){
        return this.objectid;
    }
    public void setDistrict(Object district){
        this.district = district;
    }
    public Object getDistrict(){
        return this.district;
    }
    public void setPoints(String points){
        this.points = points;
    }
    public String getPoints(){
        return this.points;
    }
    public void setAddress(String address){
        this.address = address;
    }
    public String getAddress(){
        return this.address;
    }
    public void setGnlx(String gnlx){
        this.gnlx = gnlx;
    }
    public String getGnlx(){
        return this.gnlx;
    }
    public void setFscyqk(String fscyqk){
        this.fscyqk = fscyqk;
    }
    public String getFscyqk(){
        return this.fscyqk;
    }
    public void setFsjgwxjl(String fsjgwxjl){
        this.fsjgwxjl = fsjgwxjl;
    }
    public String getFsjgwxjl(){
        return this.fsjgwxjl;
    }
    public void setFspdrq(String fspdrq){
        this.fspdrq = fspdrq;
    }
    public String getFspdrq(){
        return this.fspdrq;
    }
    public void setFsqljcjl(String fsqljcjl){
        this.fsqljcjl = fsqljcjl;
    }
    public String getFsqljcjl(){
        return this.fsqljcjl;
    }
    public void setFsdqlx(String fsdqlx){
        this.fsdqlx = fsdqlx;
    }
    public String getFsdqlx(){
        return this.fsdqlx;
    }
    public void setFszzlx(String fszzlx){
        this.fszzlx = fszzlx;
    }
    public String getFszzlx(){
        return this.fszzlx;
    }
    public void setFsfhlx(String fsfhlx){
        this.fsfhlx = fsfhlx;
    }
    public String getFsfhlx(){
        return this.fsfhlx;
    }
    /**
     * The parameter is spelled fssflx while the field and both accessors use fsssflx. Jackson
     * takes the property name from the method name, so the JSON key stays fsssflx.
     */
    public void setFsssflx(String fssflx){
        this.fsssflx = fssflx;
    }
    public String getFsssflx(){
        return this.fsssflx;
    }
    public void setFsfhdj(String fsfhdj){
        this.fsfhdj = fsfhdj;
    }
    public String getFsfhdj(){
        return this.fsfhdj;
    }
    public void setFskzss(String fskzss){
        this.fskzss = fskzss;
    }
    public String getFskzss(){
        return this.fskzss;
    }
    public void setFsjszkdj(String fsjszkdj){
        this.fsjszkdj = fsjszkdj;
    }
    public String getFsjszkdj(){
        return this.fsjszkdj;
    }
    public void setFsdazl(String fsdazl){
        this.fsdazl = fsdazl;
    }
    public String getFsdazl(){
        return this.fsdazl;
    }
    public void setFsqtss(String fsqtss){
        this.fsqtss = fsqtss;
    }
    public String getFsqtss(){
        return this.fsqtss;
    }
    public void setZgsw(String zgsw){
        this.zgsw = zgsw;
    }
    public String getZgsw(){
        return this.zgsw;
    }
    public void setZgswnd(String zgswnd){
        this.zgswnd = zgswnd;
    }
    public String getZgswnd(){
        return this.zgswnd;
    }
    public void setJsdw(Object jsdw){
        this.jsdw = jsdw;
    }
    public Object getJsdw(){
        return this.jsdw;
    }
    public void setSjmc(String sjmc){
        this.sjmc = sjmc;
    }
    public String getSjmc(){
        return this.sjmc;
    }
    public void setXzqy(String xzqy){
        this.xzqy = xzqy;
    }
    public String getXzqy(){
        return this.xzqy;
    }
    public void setKh(String kh){
        this.kh = kh;
    }
    public String getKh(){
        return this.kh;
    }
    /**
     * The value is a String, not a boolean, even though the property name starts with "is".
     * Jackson still names it isSubmit from setIsSubmit, and tests on it must compare text with
     * equals after a null check.
     */
    public void setIsSubmit(String isSubmit){
        this.isSubmit = isSubmit;
    }
    public String getIsSubmit(){
        return this.isSubmit;
    }
    public void setGldw(String gldw){
        this.gldw = gldw;
    }
    public String getGldw(){
        return this.gldw;
    }
    public void setSjhspl(String sjhspl){
        this.sjhspl = sjhspl;
    }
    public String getSjhspl(){
        return this.sjhspl;
    }
    public void setGjrq(String gjrq){
        this.gjrq = gjrq;
    }
    public String getGjrq(){
        return this.gjrq;
    }
    public void setQmjk(String qmjk){
        this.qmjk = qmjk;
    }
    public String getQmjk(){
        return this.qmjk;
    }
    public void setQlzk(Double qlzk){
        this.qlzk = qlzk;
    }
    public Double getQlzk(){
        return this.qlzk;
    }
    public void setCztsfcs(String cztsfcs){
        this.cztsfcs = cztsfcs;
    }
    public String getCztsfcs(){
        return this.cztsfcs;
    }
    public void setCztsfhp(String cztsfhp){
        this.cztsfhp = cztsfhp;
    }
    public String getCztsfhp(){
        return this.cztsfhp;
    }
    public void setCztsfkqf(String cztsfkqf){
        this.cztsfkqf = cztsfkqf;
    }
    public String getCztsfkqf(){
        return this.cztsfkqf;
    }
    public void setCztsfcx(String cztsfcx){
        this.cztsfcx = cztsfcx;
    }
    public String getCztsfcx(){
        return this.cztsfcx;
    }
    public void setCztsfqfhss(String cztsfqfhss){
        this.cztsfqfhss = cztsfqfhss;
    }
    public String getCztsfqfhss(){
        return this.cztsfqfhss;
    }
    public void setCztqqbldz(String cztqqbldz){
        this.cztqqbldz = cztqqbldz;
    }
    public String getCztqqbldz(){
        return this.cztqqbldz;
    }
    public void setCztnjxhjzy(String cztnjxhjzy){
        this.cztnjxhjzy = cztnjxhjzy;
    }
    public String getCztnjxhjzy(){
        return this.cztnjxhjzy;
    }
    public void setCztsfzj(String cztsfzj){
        this.cztsfzj = cztsfzj;
    }
    public String getCztsfzj(){
        return this.cztsfzj;
    }
    /**
     * A direct call stores the Long as given, and only JSON binding goes through
     * CustomLongJsonDateDeserializer. Values set here must already be in the form that
     * deserializer yields if they are later compared with parsed values.
     */
    public void setDcsj(Long dcsj){
        this.dcsj = dcsj;
    }
    public Long getDcsj(){
        return this.dcsj;
    }

    public void setDcr(String dcr){
        this.dcr = dcr;
    }
    public String getDcr(){
        return this.dcr;
    }

    public void setDcrId(String dcrId){
        this.dcrId = dcrId;
    }

    public String getDcrId(){
        return this.dcrId;
    }

    /**
     * Named getIsAdd rather than isAdd because Jackson treats an "is" prefix as a getter only for
     * boolean results. An int accessor named isAdd would not be picked up, while getIsAdd yields
     * the property name isAdd, which matches the field.
     */
    public int getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(int isAdd) {
        this.isAdd = isAdd;
    }

    public void setSjsynx(String sjsynx){
        this.sjsynx = sjsynx;
    }
    public String getSjsynx(){
        return this.sjsynx;
    }

    public void setCity(String city){
        this.city = city;
    }
    public String getCity(){
        return this.city;
    }

    public void setQlmc(String qlmc){
        this.qlmc = qlmc;
    }
    public String getQlmc(){
        return this.qlmc;
    }

    public void setUsfl(String usfl){
        this.usfl = usfl;
    }
    public String getUsfl(){
        return this.usfl;
    }

    public void setSjhz(String sjhz){
        this.sjhz = sjhz;
    }
    public String getSjhz(){
        return this.sjhz;
    }

    public void setSzlm(String szlm){
        this.szlm = szlm;
    }
    public String getSzlm(){
        return this.szlm;
    }

    public void setQlzc(Double qlzc){
        this.qlzc = qlzc;
    }
    public Double getQlzc(){
        return this.qlzc;
    }

    public void setQlmj(Double qlmj){
        this.qlmj = qlmj;
    }
    public Double getQlmj(){
        return this.qlmj;
    }

    public void setSbzlcl(String sbzlcl){
        this.sbzlcl = sbzlcl;
    }
    public String getSbzlcl(){
        return this.sbzlcl;
    }

    public void setSjdw(String sjdw){
        this.sjdw = sjdw;
    }
    public String getSjdw(){
        return this.sjdw;
    }

    public void setXzbz(String xzbz){
        this.xzbz = xzbz;
    }
    public String getXzbz(){
        return this.xzbz;
    }

    public void setQllb(String qllb){
        this.qllb = qllb;
    }
    public String getQllb(){
        return this.qllb;
    }

    public void setZgdg(Double zgdg){
        this.zgdg = zgdg;
    }
    public Double getZgdg(){
        return this.zgdg;
    }

    public void setYhdw(Object yhdw){
        this.yhdw = yhdw;
    }
    public Object getYhdw(){
        return this.yhdw;
    }

    public void setYhdj(Object yhdj){
        this.yhdj = yhdj;
    }
    public Object getYhdj(){
        return this.yhdj;
    }

    public void setYhlb(String yhlb){
        this.yhlb = yhlb;
    }
    public String getYhlb(){
        return this.yhlb;
    }

    public void setXbqdjcxs(String xbqdjcxs){
        this.xbqdjcxs = xbqdjcxs;
    }
    public String getXbqdjcxs(){
        return this.xbqdjcxs;
    }

    public void setXbqtjcxs(String xbqtjcxs){
        this.xbqtjcxs = xbqtjcxs;
    }
    public String getXbqtjcxs(){
        return this.xbqtjcxs;
    }

    public void setSbjgxs(String sbjgxs){
        this.sbjgxs = sbjgxs;
    }
    public String getSbjgxs(){
        return this.sbjgxs;
    }

    public void setProvince(String province){
        this.province = province;
    }
    public String getProvince(){
        return this.province;
    }

    public void setKzld(String kzld){
        this.kzld = kzld;
    }
    public String getKzld(){
        return this.kzld;
    }

    public void setQdzgdg(Double qdzgdg){
        this.qdzgdg = qdzgdg;
    }
    public Double getQdzgdg(){
        return this.qdzgdg;
    }

    public void setXbqdxs(String xbqdxs){
        this.xbqdxs = xbqdxs;
    }
    public String getXbqdxs(){
        return this.xbqdxs;
    }

    public void setXbqtxs(String xbqtxs){
        this.xbqtxs = xbqtxs;
    }
    public String getXbqtxs(){
        return this.xbqtxs;
    }

    public void setXbqtcl(String xbqtcl){
        this.xbqtcl = xbqtcl;
    }
    public String getXbqtcl(){
        return this.xbqtcl;
    }

    public void setXbqdcl(String xbqdcl){
        this.xbqdcl = xbqdcl;
    }
    public String getXbqdcl(){
        return this.xbqdcl;
    }

    public void setJglx(Object jglx){
        this.jglx = jglx;
    }
    public Object getJglx(){
        return this.jglx;
    }

    public void setSbks(int sbks){
        this.sbks = sbks;
    }
    public int getSbks(){
        return this.sbks;
    }

    public void setStatus(int status){
        this.status = status;
    }
    public int getStatus(){
        return this.status;
    }

    public void setXzqdm(String xzqdm){
        this.xzqdm = xzqdm;
    }
    public String getXzqdm(){
        return this.xzqdm;
    }

    public void setKymc(String kymc){
        this.kymc = kymc;
    }
    public String getKymc(){
        return this.kymc;
    }

    public void setOrgName(String orgName){
        this.orgName = orgName;
    }
    public String getOrgName(){
        return this.orgName;
    }

    public void setTown(Object town){
        this.town = town;
    }
    public Object getTown(){
        return this.town;
    }

    public void setZzj(Object zzj){
        this.zzj = zzj;
    }
    public Object getZzj(){
        return this.zzj;
    }

    public void setQldxkzzb(String qldxkzzb){
        this.qldxkzzb = qldxkzzb;
    }
    public String getQldxkzzb(){
        return this.qldxkzzb;
    }

    public void setSzdldj(String szdldj){
        this.szdldj = szdldj;
    }
    public String getSzdldj(){
        return this.szdldj;
    }

    public void setZxjj(String zxjj){
        this.zxjj = zxjj;
    }
    public String getZxjj(){
        return this.zxjj;
    }

    public void setPhoto(String photo){
        this.photo = photo;
    }
    public String getPhoto(){
        return this.photo;
    }

    public void setJcny(String jcny){
        this.jcny = jcny;
    }
    public String getJcny(){
        return this.jcny;
    }

    public void setJsfy(String jsfy){
        this.jsfy = jsfy;
    }
    public String getJsfy(){
        return this.jsfy;
    }

    public void setTaskId(Object taskId){
        this.taskId = taskId;
    }
    public Object getTaskId(){
        return this.taskId;
    }

    /**
     * The lowercase letter after "set" and "get" matters for binding. Jackson drops the prefix and
     * lowercases only leading capitals, so setxCoor maps to the key xCoor, whereas setXCoor would
     * map to xcoor and a JSON key xCoor would be dropped as unknown.
     */
    public void setxCoor(Object xCoor){
        this.xCoor = xCoor;
    }
    public Object getxCoor(){
        return this.xCoor;
    }

    /**
     * Follows the same naming rule as setxCoor. The xCoor and yCoor values are held separately, so
     * one can be set while the other stays null.
     */
    public void setyCoor(Object yCoor){
        this.yCoor = yCoor;
    }
    public Object getyCoor(){
        return this.yCoor;
    }

    public void setSgdw(Object sgdw){
        this.sgdw = sgdw;
    }
    public Object getSgdw(){
        return this.sgdw;
    }

    public void setSzdlbh(Object szdlbh){
        this.szdlbh = szdlbh;
    }
    public Object getSzdlbh(){
        return this.szdlbh;
    }

    public void setJldw(Object jldw){
        this.jldw = jldw;
    }
    public Object getJldw(){
        return this.jldw;
    }

    public Double getSbzdkj() {
        return sbzdkj;
    }

    public void setSbzdkj(Double sbzdkj) {
        this.sbzdkj = sbzdkj;
    }

    /**
     * Hands back the stored list itself, not a copy, so edits a caller makes to it change this
     * record.
     */
    public List<FileListBean> getFileList() {
        return fileList;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show up here. On Java
     * serialization every element must itself be serializable, or writing fails with
     * NotSerializableException.
     */
    public void setFileList(List<FileListBean> fileList) {
        this.fileList = fileList;
    }

}
