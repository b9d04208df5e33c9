/*
 * Holds the data for one record: a YhxxData block, a single YhjdData record, a list of YhjdData,
 * and three lists of YhkFileBean attachments, with the two nested types defined below. Every
 * member is a plain field with a getter and a setter. Nothing is computed, validated or linked
 * between fields, so callers can fill it through the setters in any order and read it back through
 * the getters. Unset fields stay null. List getters return the same list object that was set, so
 * changes made to it show through in this holder.
 */
package com.ixderio.agmobile.house.danger.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable so the whole holder can be written out in one go. Default Java
 * serialization follows every non-transient field, so each object stored here must also be
 * serializable; otherwise writing fails with NotSerializableException.
 */
public class HiddenDangerInfo implements Serializable {

    /*隐患信息模块*/
    protected YhxxData yhxxData;

    /**
     * Keeps the list reference as given, without copying. This list and the single yhjdData are
     * separate fields, so setting one leaves the other unchanged.
     */
    public void setYhjdDataList(List<YhjdData> yhjdDataList) {
        this.yhjdDataList = yhjdDataList;
    }

    public List<YhjdData> getYhjdDataList() {
        return yhjdDataList;
    }

    /*隐患信息模块*/
    public  void setYhxxData(YhxxData yhxxData){
        this.yhxxData = yhxxData;
    }
    public YhxxData getYhxxData(){
        return yhxxData;
    }
    /*鉴定模块*/
    private YhjdData yhjdData;

    private List<YhjdData> yhjdDataList;

    private List<YhkFileBean> jdbgFileJy;

    /**
     * This jdbgFile is a different field from YhjdData.jdbgFile. Filling one does not fill the
     * other, so a reader must know which level the caller used.
     */
    private List<YhkFileBean> jdbgFile;

    /**
     * Held apart from the ccyszp String inside YhjdData; no code here keeps the two in step.
     */
    private List<YhkFileBean> ccyszpFile;

    public void setYhjdData(YhjdData yhjdData) {
        this.yhjdData = yhjdData;
    }

    /**
     * Returns the stored list itself, or null when it was never set, so callers that iterate must
     * check for null first.
     */
    public List<YhkFileBean> getJdbgFileJy() {
        return jdbgFileJy;
    }

    public void setJdbgFileJy(List<YhkFileBean> jdbgFileJy) {
        this.jdbgFileJy = jdbgFileJy;
    }

    public void setJdbgFile(List<YhkFileBean> jdbgFile) {
        this.jdbgFile = jdbgFile;
    }

    public List<YhkFileBean> getCcyszpFile() {
        return ccyszpFile;
    }

    public void setCcyszpFile(List<YhkFileBean> ccyszpFile) {
        this.ccyszpFile = ccyszpFile;
    }

    /**
     * Returns the single record, not an entry of yhjdDataList; the two can hold different data.
     */
    public YhjdData getYhjdData(){
        return yhjdData;
    }
    public List<YhkFileBean> getJdbgFile() {
        return jdbgFile;
    }

    /**
     * Five lists of strings, each held by reference with no copy and no null check. A list that
     * was never set reads back as null, not as an empty list, so callers must test before
     * iterating. Because it is a static nested class, an instance carries no hidden reference to
     * an enclosing HiddenDangerInfo.
     */
    public static class YhxxData implements Serializable {
        private List<String> jshfhgx;
        private List<String> jgaqx;
        private List<String> xfaqx;
        private List<String> jyaqx;
        private List<String> dzzh;

        public void setJshfhgx(List<String> jshfhgx) {
            this.jshfhgx = jshfhgx;
        }

        public void setJgaqx(List<String> jgaqx) {
            this.jgaqx = jgaqx;
        }

        public void setXfaqx(List<String> xfaqx) {
            this.xfaqx = xfaqx;
        }

        public void setJyaqx(List<String> jyaqx) {
            this.jyaqx = jyaqx;
        }

        public void setDzzh(List<String> dzzh) {
            this.dzzh = dzzh;
        }

        public List<String> getJshfhgx() {
            return jshfhgx;
        }

        public List<String> getJgaqx() {
            return jgaqx;
        }

        public List<String> getXfaqx() {
            return xfaqx;
        }

        public List<String> getJyaqx() {
            return jyaqx;
        }

        public List<String> getDzzh() {
            return dzzh;
        }
    }

    /**
     * Flat record in which every scalar value is kept as a String exactly as set: dates, validity
     * periods and the is* flags are not parsed. Format checks and the meaning of flag values are
     * therefore left to callers. Five YhkFileBean lists sit beside the String fields, and nothing
     * here keeps any list consistent with a similarly named String.
     */
    public static class YhjdData implements Serializable {
        private String id ; //隐患基本信息id
        private String yhfwbh;//隐患代码
        private String yhlb; //隐患类别
        private String yhjdStatus; //隐患基本信息整体整改状态
        private String jddwmc;
        private String tyshxxdm;
        private String jdsj;
        private String jdbgyxq;
        private String jdjl;
        private String zljy;
        private String jdbg;
        private String ccyszp;
        private String jdbz;
        private String hsjl;
        private String hsbz;
        private String noJyJdType;

        private String pgbg; //评估报告
        private String pgbgyxq; //评估报告有效期
        private String pgjl;
        private String jdwtht; //鉴定委托合同
        private String yhkqtfjcl;
        /**
         * The lists below change only through their own setters. They are not linked to the
         * similarly named String fields above, such as pgbg and jdbg.
         */
        private List<YhkFileBean> qtfjclFile;
        private List<YhkFileBean> yhkqtfjclFile;
        private List<YhkFileBean> pgbgFile;
        private List<YhkFileBean> jdbgFile;
        private List<YhkFileBean> jdwthtFile;

        private String wcccsj;
        private String ccsgtd;

        /**
         * Flag kept as a String rather than a boolean, so it may be null or any text; this class
         * assigns no meaning to its values.
         */
        private String isSeriousStru;
        private String seriousStruName;

        private String isNoStruJd;

        private String jdy;
        private String jdyDh;
        private String jdyOrg;
        /**
         * jdDateStr and jdsj are separate String fields, and neither is derived from the other.
         */
        private String jdDateStr;
        private String stopJyName;
        private String isStopJy;
        private String isNoJyJd;
        private String isMissJdInfo;

        public void setPgbg(String pgbg) {
            this.pgbg = pgbg;
        }

        public void setJdwtht(String jdwtht) {
            this.jdwtht = jdwtht;
        }

        public void setYhkqtfjcl(String yhkqtfjcl) {
            this.yhkqtfjcl = yhkqtfjcl;
        }

        public String getPgbg() {
            return pgbg;
        }

        public String getJdwtht() {
            return jdwtht;
        }

        public String getYhkqtfjcl() {
            return yhkqtfjcl;
        }

        public void setPgbgyxq(String pgbgyxq) {
            this.pgbgyxq = pgbgyxq;
        }

        public void setPgjl(String pgjl) {
            this.pgjl = pgjl;
        }

        public String getPgbgyxq() {
            return pgbgyxq;
        }

        public String getPgjl() {
            return pgjl;
        }

        /**
         * Returns the list object that setPgbgFile stored, so edits made through the returned list
         * change this record.
         */
        public List<YhkFileBean> getPgbgFile() {
            return pgbgFile;
        }

        public void setPgbgFile(List<YhkFileBean> pgbgFile) {
            this.pgbgFile = pgbgFile;
        }

        public List<YhkFileBean> getJdbgFile() {
            return jdbgFile;
        }

        public void setJdbgFile(List<YhkFileBean> jdbgFile) {
            this.jdbgFile = jdbgFile;
        }

        public List<YhkFileBean> getJdwthtFile() {
            return jdwthtFile;
        }

        public void setJdwthtFile(List<YhkFileBean> jdwthtFile) {
            this.jdwthtFile = jdwthtFile;
        }

        public List<YhkFileBean> getYhkqtfjclFile() {
            return yhkqtfjclFile;
        }

        public void setYhkqtfjclFile(List<YhkFileBean> yhkqtfjclFile) {
            this.yhkqtfjclFile = yhkqtfjclFile;
        }

        public List<YhkFileBean> getQtfjclFile() {
            return qtfjclFile;
        }

        public void setQtfjclFile(List<YhkFileBean> qtfjclFile) {
            this.qtfjclFile = qtfjclFile;
        }

        public String getNoJyJdType() {
            return noJyJdType;
        }

        public void setNoJyJdType(String noJyJdType) {
            this.noJyJdType = noJyJdType;
        }

        public String getWcccsj() {
            return wcccsj;
        }

        public void setWcccsj(String wcccsj) {
            this.wcccsj = wcccsj;
        }

        public String getCcsgtd() {
            return ccsgtd;
        }

        public void setCcsgtd(String ccsgtd) {
            this.ccsgtd = ccsgtd;
        }

        /**
         * Only setters write fields. No constructor is declared beyond the implicit no-arg one, so
         * a new record starts with every field null.
         */
        public void setId(String id) {
            this.id = id;
        }

        public void setYhfwbh(String yhfwbh) {
            this.yhfwbh = yhfwbh;
        }

        public void setYhlb(String yhlb) {
            this.yhlb = yhlb;
        }

        public void setYhjdStatus(String yhjdStatus) {
            this.yhjdStatus = yhjdStatus;
        }

        public void setJddwmc(String jddwmc) {
            this.jddwmc = jddwmc;
        }

        public void setTyshxxdm(String tyshxxdm) {
            this.tyshxxdm = tyshxxdm;
        }

        public void setJdsj(String jdsj) {
            this.jdsj = jdsj;
        }

        public void setJdbgyxq(String jdbgyxq) {
            this.jdbgyxq = jdbgyxq;
        }

        public void setJdjl(String jdjl) {
            this.jdjl = jdjl;
        }

        public void setZljy(String zljy) {
            this.zljy = zljy;
        }

        public void setJdbg(String jdbg) {
            this.jdbg = jdbg;
        }

        public void setJdbz(String jdbz) {
            this.jdbz = jdbz;
        }

        public void setHsjl(String hsjl) {
            this.hsjl = hsjl;
        }

        public void setHsbz(String hsbz) {
            this.hsbz = hsbz;
        }

        /**
         * No equals or hashCode override exists on this class, so two records with the same id are
         * still unequal, distinct objects.
         */
        public String getId() {
            return id;
        }

        public String getYhfwbh() {
            return yhfwbh;
        }

        public String getYhlb() {
            return yhlb;
        }

        public String getYhjdStatus() {
            return yhjdStatus;
        }

        public String getJddwmc() {
            return jddwmc;
        }

        public String getTyshxxdm() {
            return tyshxxdm;
        }

        public String getJdsj() {
            return jdsj;
        }

        public String getJdbgyxq() {
            return jdbgyxq;
        }

        public String getJdjl() {
            return jdjl;
        }

        public String getZljy() {
            return zljy;
        }

        public String getJdbg() {
            return jdbg;
        }

        public String getCcyszp() {
            return ccyszp;
        }

        public void setCcyszp(String ccyszp) {
            this.ccyszp = ccyszp;
        }

        public String getJdbz() {
            return jdbz;
        }

        public String getHsjl() {
            return hsjl;
        }

        public String getHsbz() {
            return hsbz;
        }

        public String getIsSeriousStru() {
            return isSeriousStru;
        }

        public void setIsSeriousStru(String isSeriousStru) {
            this.isSeriousStru = isSeriousStru;
        }

        public String getSeriousStruName() {
            return seriousStruName;
        }

        public void setSeriousStruName(String seriousStruName) {
            this.seriousStruName = seriousStruName;
        }

        public String getIsNoStruJd() {
            return isNoStruJd;
        }

        public void setIsNoStruJd(String isNoStruJd) {
            this.isNoStruJd = isNoStruJd;
        }

        public String getJdy() {
            return jdy;
        }

        public void setJdy(String jdy) {
            this.jdy = jdy;
        }

        public String getJdyDh() {
            return jdyDh;
        }

        public void setJdyDh(String jdyDh) {
            this.jdyDh = jdyDh;
        }

        public String getJdyOrg() {
            return jdyOrg;
        }

        public void setJdyOrg(String jdyOrg) {
            this.jdyOrg = jdyOrg;
        }

        public String getJdDateStr() {
            return jdDateStr;
        }

        public void setJdDateStr(String jdDateStr) {
            this.jdDateStr = jdDateStr;
        }

        public String getStopJyName() {
            return stopJyName;
        }

        public void setStopJyName(String stopJyName) {
            this.stopJyName = stopJyName;
        }

        public String getIsStopJy() {
            return isStopJy;
        }

        public void setIsStopJy(String isStopJy) {
            this.isStopJy = isStopJy;
        }

        public String getIsNoJyJd() {
            return isNoJyJd;
        }

        public void setIsNoJyJd(String isNoJyJd) {
            this.isNoJyJd = isNoJyJd;
        }

        public String getIsMissJdInfo() {
            return isMissJdInfo;
        }

        /**
         * Like every flag here, stored without checking its value.
         */
        public void setIsMissJdInfo(String isMissJdInfo) {
            this.isMissJdInfo = isMissJdInfo;
        }
    }
}
