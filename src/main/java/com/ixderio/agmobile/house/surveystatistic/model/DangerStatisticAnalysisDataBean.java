/*
 * Holds a tree of statistic counts as plain serializable data. The outer bean keeps one reference
 * per section, a list of per-group rows and one int. Each section is a nested static class of int
 * counters with paired getters and setters. A few sections, such as Sjchqk, Xjfcqk, Yhfwjd and
 * Gzcg, hold further sections instead of counters or beside them. Values come in only through
 * setters and go out through getters. No method here validates or derives counters, except the two
 * sum methods in Sjchqk, which need all four of its children set first.
 */
package com.ixderio.agmobile.house.surveystatistic.model;

import java.io.Serializable;
import java.util.List;

/**
 * This outer class and all of its nested classes implement Serializable. Java
 * serialization also needs the group list to be a serializable List. No
 * serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing a member changes it.
 */
public class DangerStatisticAnalysisDataBean implements Serializable{

    /**
     * Every reference field starts as null and stays null until its setter runs. Getters hand back
     * whatever reference was stored, so a section that was never set reaches the caller as null,
     * not as an empty object with zero counters.
     */
    private ClassifyData classifyData;
    private Cpcqk cpcqk;
    private Cqrzc cqrzc;
    private CurCountBean curCount;
    private Fjjxzjccc fjjxzjccc;
    /**
     * The list is stored and returned by reference, not copied. Adding to or removing from the
     * list that getGroupStatisticData returns changes the bean's own data. A null list stays null.
     */
    private List<GroupStatisticDataBean> groupStatisticData;
    private Gzcg gzcg;
    private Jjxzjccc jjxzjccc;
    private Kpqk kpqk;
    private Pcjd pcjd;
    private Pczfwzt pczfwzt;
    /**
     * The section types Yhfwjd, Jjxzjccc and Fjjxzjccc appear both at this level and inside Sjchqk
     * and Xjfcqk. These are separate fields, so setting one does not fill the others unless the
     * caller passes the same object to each setter.
     */
    private Sjchqk sjchqk;
    private Wtsjhsqk wtsjhsqk;
    private Xjfcqk xjfcqk;
    private Xzpcqk xzpcqk;
    private Ydc ydc;
    private Yhfwjd yhfwjd;
    /**
     * zfws is the only primitive at this level. Unlike the section fields, it reads as 0, never
     * null, when no value was set, so a reported zero and an unset value look the same to callers.
     */
    private int zfws;
    private Zlfc zlfc;
    private Ztjd ztjd;


    /**
     * Setters here store the reference they receive without copying it. Later changes the caller
     * makes to the passed Gzcg therefore show through getGzcg, and passing null clears the
     * section.
     */
    public void setGzcg(Gzcg gzcg) {
        this.gzcg = gzcg;
    }

    public Gzcg getGzcg() {
        return gzcg;
    }

    public void setZtjd(Ztjd ztjd) {
        this.ztjd = ztjd;
    }

    public Ztjd getZtjd() {
        return ztjd;
    }

    public void setCqrzc(Cqrzc cqrzc) {
        this.cqrzc = cqrzc;
    }

    public Cqrzc getCqrzc() {
        return cqrzc;
    }

    public void setXzpcqk(Xzpcqk xzpcqk) {
        this.xzpcqk = xzpcqk;
    }

    public void setKpqk(Kpqk kpqk) {
        this.kpqk = kpqk;
    }

    public Xzpcqk getXzpcqk() {
        return xzpcqk;
    }

    public Kpqk getKpqk() {
        return kpqk;
    }

    public void setXjfcqk(Xjfcqk xjfcqk) {
        this.xjfcqk = xjfcqk;
    }

    public void setCpcqk(Cpcqk cpcqk) {
        this.cpcqk = cpcqk;
    }

    public Xjfcqk getXjfcqk() {
        return xjfcqk;
    }

    public Cpcqk getCpcqk() {
        return cpcqk;
    }

    public void setPczfwzt(Pczfwzt pczfwzt) {
        this.pczfwzt = pczfwzt;
    }

    /**
     * A Sjchqk passed here must have all four of its children set before its getSjWwc or getSjYwc
     * is called. This setter stores it as is and checks nothing.
     */
    public void setSjchqk(Sjchqk sjchqk) {
        this.sjchqk = sjchqk;
    }

    public Pczfwzt getPczfwzt() {
        return pczfwzt;
    }

    public Sjchqk getSjchqk() {
        return sjchqk;
    }

    public void setYhfwjd(Yhfwjd yhfwjd) {
        this.yhfwjd = yhfwjd;
    }

    public Yhfwjd getYhfwjd() {
        return yhfwjd;
    }

    public void setFjjxzjccc(Fjjxzjccc fjjxzjccc) {
        this.fjjxzjccc = fjjxzjccc;
    }

    public void setJjxzjccc(Jjxzjccc jjxzjccc) {
        this.jjxzjccc = jjxzjccc;
    }

    public void setZlfc(Zlfc zlfc) {
        this.zlfc = zlfc;
    }

    public Fjjxzjccc getFjjxzjccc() {
        return fjjxzjccc;
    }

    public Jjxzjccc getJjxzjccc() {
        return jjxzjccc;
    }

    public Zlfc getZlfc() {
        return zlfc;
    }

    public void setWtsjhsqk(Wtsjhsqk wtsjhsqk) {
        this.wtsjhsqk = wtsjhsqk;
    }

    public Wtsjhsqk getWtsjhsqk() {
        return wtsjhsqk;
    }

    public int getZfws() {
        return zfws;
    }

    public void setZfws(int zfws) {
        this.zfws = zfws;
    }

    public void setPcjd(Pcjd pcjd) {
        this.pcjd = pcjd;
    }

    public void setYdc(Ydc ydc) {
        this.ydc = ydc;
    }

    public Pcjd getPcjd() {
        return pcjd;
    }

    public Ydc getYdc() {
        return ydc;
    }

    /**
     * getCurCount returns a single CurCountBean, while getGroupStatisticData returns many
     * GroupStatisticDataBean rows. The two classes share most counter names but are unrelated
     * types, so a row cannot be stored here without copying it field by field.
     */
    public CurCountBean getCurCount() {
        return curCount;
    }

    public void setCurCount(CurCountBean curCount) {
        this.curCount = curCount;
    }

    /**
     * Returns the stored list itself, possibly null. Nothing here replaces a null list with an
     * empty one, so code that iterates must check for null first.
     */
    public List<GroupStatisticDataBean> getGroupStatisticData() {
        return groupStatisticData;
    }

    /**
     * Passing a list makes the caller and the bean share that same instance. Passing null leaves
     * the bean with no list at all.
     */
    public void setGroupStatisticData(List<GroupStatisticDataBean> groupStatisticData) {
        this.groupStatisticData = groupStatisticData;
    }

    public void setClassifyData(ClassifyData classifyData) {
        this.classifyData = classifyData;
    }

    public ClassifyData getClassifyData() {
        return classifyData;
    }


    /**
     * One row of the group list, with town and donepercent added to the counters CurCountBean has.
     * As a static nested class it holds no hidden reference to an outer bean, so each row is
     * built, read and serialized on its own.
     */
    public static class GroupStatisticDataBean implements Serializable {

        private int fwzs;
        private int pcz;
        /**
         * town and regionName are independent Strings. Either may be null, and nothing here ties
         * one to the other.
         */
        private String town;
        private int ypc;
        private int wpc;
        private String regionName;
        private int yzjy;
        private int wyzjy;
        /**
         * donepercent is stored as given. No method computes it from ypc, wpc or fwzs, so it
         * matches those counters only if whoever fills the row set it to match.
         */
        private float donepercent;

        /**
         * Accepts any float, including NaN, negatives and values of any size. Nothing here clamps
         * or rounds it.
         */
        public void setDonepercent(float donepercent) {
            this.donepercent = donepercent;
        }

        public float getDonepercent() {
            return donepercent;
        }

        public int getWyzjy() {
            return wyzjy;
        }

        public void setWyzjy(int wyzjy) {
            this.wyzjy = wyzjy;
        }

        public String getTown() {
            return town;
        }

        public void setTown(String town) {
            this.town = town;
        }


        public int getPcz() {
            return pcz;
        }

        public void setPcz(int pcz) {
            this.pcz = pcz;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public int getYzjy() {
            return yzjy;
        }

        public void setYzjy(int yzjy) {
            this.yzjy = yzjy;
        }

        public int getFwzs() {
            return fwzs;
        }

        public void setFwzs(int fwzs) {
            this.fwzs = fwzs;
        }

        public int getWpc() {
            return wpc;
        }

        public void setWpc(int wpc) {
            this.wpc = wpc;
        }

        public int getYpc() {
            return ypc;
        }

        public void setYpc(int ypc) {
            this.ypc = ypc;
        }

    }

    /**
     * Holds the same int counters and regionName as a group row, but has no town and no
     * donepercent. It is a separate type, not a parent or child of GroupStatisticDataBean.
     */
    public static class CurCountBean implements Serializable {

        /**
         * All counters here are plain ints starting at 0. A CurCountBean that was built but never
         * filled therefore reports zeros, not missing values.
         */
        private int fwzs;
        private int pcz;
        private String regionName;
        private int ypc;
        private int wpc;
        private int yzjy;
        private int wyzjy;

        public int getWyzjy() {
            return wyzjy;
        }

        public void setWyzjy(int wyzjy) {
            this.wyzjy = wyzjy;
        }

        public int getPcz() {
            return pcz;
        }

        public void setPcz(int pcz) {
            this.pcz = pcz;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public int getYzjy() {
            return yzjy;
        }

        public void setYzjy(int yzjy) {
            this.yzjy = yzjy;
        }

        public int getFwzs() {
            return fwzs;
        }

        public void setFwzs(int fwzs) {
            this.fwzs = fwzs;
        }

        public int getWpc() {
            return wpc;
        }

        public void setWpc(int wpc) {
            this.wpc = wpc;
        }

        public int getYpc() {
            return ypc;
        }

        public void setYpc(int ypc) {
            this.ypc = ypc;
        }

    }

    /**
     * Holds two independent counters, yhs and dhs, and stores no total. Any combined figure has to
     * be added by the reader: for example, yhs 4 and dhs 6 give 10.
     */
    public static class Wtsjhsqk implements Serializable {
        private int yhs;
        private int dhs;

        public void setYhs(int yhs) {
            this.yhs = yhs;
        }

        public void setDhs(int dhs) {
            this.dhs = dhs;
        }

        public int getYhs() {
            return yhs;
        }

        public int getDhs() {
            return dhs;
        }
    }

    /**
     * Keeps count beside wpc, ypc and pcz. All four are stored separately, and nothing checks that
     * the three parts add up to count. For example, count 10 with wpc 3, ypc 5 and pcz 1 is kept
     * exactly as set.
     */
    public static class Pcjd implements Serializable {
        private int count;

        private int wpc;

        private int ypc;

        private int pcz;

        public void setCount(int count) {
            this.count = count;
        }

        public void setWpc(int wpc) {
            this.wpc = wpc;
        }

        public void setYpc(int ypc) {
            this.ypc = ypc;
        }

        public void setPcz(int pcz) {
            this.pcz = pcz;
        }


        public int getCount() {
            return count;
        }

        public int getWpc() {
            return wpc;
        }

        public int getYpc() {
            return ypc;
        }

        public int getPcz() {
            return pcz;
        }
    }

    /**
     * Jjxzjccc and Fjjxzjccc declare the same seven int fields with the same accessors, yet they
     * are distinct types. Neither can be assigned to a field of the other's type, and a change to
     * one shape must be repeated by hand in the other if both are to stay alike.
     */
    public static class Jjxzjccc implements Serializable {
        private int hgs;
        private int total;
        /**
         * When this object sits inside Sjchqk, only ywc and wwc reach getSjYwc and getSjWwc. hgs,
         * total, yfc, wfc and fcz take no part in those sums.
         */
        private int ywc;
        private int wwc;
        private int yfc;
        private int wfc;
        private int fcz;

        public void setHgs(int hgs) {
            this.hgs = hgs;
        }

        public int getHgs() {
            return hgs;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setYwc(int ywc) {
            this.ywc = ywc;
        }

        public void setWwc(int wwc) {
            this.wwc = wwc;
        }

        public void setYfc(int yfc) {
            this.yfc = yfc;
        }

        public void setWfc(int wfc) {
            this.wfc = wfc;
        }

        public void setFcz(int fcz) {
            this.fcz = fcz;
        }

        public int getTotal() {
            return total;
        }

        public int getYwc() {
            return ywc;
        }

        public int getWwc() {
            return wwc;
        }

        public int getYfc() {
            return yfc;
        }

        public int getWfc() {
            return wfc;
        }

        public int getFcz() {
            return fcz;
        }
    }

    /**
     * Fwzljc is referenced only as a child of Sjchqk, where its ywc and wwc feed the two sum
     * methods. Its total is stored beside them and is not derived from them.
     */
    public static class Fwzljc implements Serializable {
        private int total;
        private int ywc;
        private int wwc;

        public void setTotal(int total) {
            this.total = total;
        }

        public void setYwc(int ywc) {
            this.ywc = ywc;
        }

        public void setWwc(int wwc) {
            this.wwc = wwc;
        }

        public int getTotal() {
            return total;
        }

        public int getYwc() {
            return ywc;
        }

        public int getWwc() {
            return wwc;
        }
    }

    /**
     * Zlfc has the same three counters as Fwzljc and Cqrzc but is a separate type. It is held at
     * the top level and inside Xjfcqk, never inside Sjchqk, so its values do not feed the Sjchqk
     * sums.
     */
    public static class Zlfc implements Serializable {
        private int total;
        private int ywc;
        private int wwc;

        public void setTotal(int total) {
            this.total = total;
        }

        public void setYwc(int ywc) {
            this.ywc = ywc;
        }

        public void setWwc(int wwc) {
            this.wwc = wwc;
        }

        public int getTotal() {
            return total;
        }

        public int getYwc() {
            return ywc;
        }

        public int getWwc() {
            return wwc;
        }
    }

    /**
     * Mirrors Jjxzjccc field for field. Of its fields, only ywc and wwc are read by the Sjchqk sum
     * methods.
     */
    public static class Fjjxzjccc implements Serializable {
        private int hgs;
        private int total;
        private int ywc;
        private int wwc;
        private int yfc;
        private int wfc;
        private int fcz;

        public void setHgs(int hgs) {
            this.hgs = hgs;
        }

        public int getHgs() {
            return hgs;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setYwc(int ywc) {
            this.ywc = ywc;
        }

        public void setWwc(int wwc) {
            this.wwc = wwc;
        }

        public void setYfc(int yfc) {
            this.yfc = yfc;
        }

        public void setWfc(int wfc) {
            this.wfc = wfc;
        }

        public void setFcz(int fcz) {
            this.fcz = fcz;
        }

        public int getTotal() {
            return total;
        }

        public int getYwc() {
            return ywc;
        }

        public int getWwc() {
            return wwc;
        }

        public int getYfc() {
            return yfc;
        }

        public int getWfc() {
            return wfc;
        }

        public int getFcz() {
            return fcz;
        }
    }

    /**
     * Stores jyx, fjyx and ypc as three separate ints and checks no relation between them. Sjk
     * also keeps jyx and fjyx, but with total in place of ypc, so the two cannot be swapped for
     * each other.
     */
    public static class Ydc implements Serializable {
        private int jyx;
        private int fjyx;
        private int ypc;

        public void setJyx(int jyx) {
            this.jyx = jyx;
        }

        public void setFjyx(int fjyx) {
            this.fjyx = fjyx;
        }

        public void setYpc(int ypc) {
            this.ypc = ypc;
        }

        public int getJyx() {
            return jyx;
        }

        public int getFjyx() {
            return fjyx;
        }

        public int getYpc() {
            return ypc;
        }
    }

    /**
     * Xfaq, Jyaq, Hfhg, Jgaq and Dzzh all declare wjd, jdz and yjd with identical accessors.
     * Yhfwjd holds one of each in its own field, and no other class here refers to them.
     */
    public static class Xfaq implements Serializable {
        private int wjd;
        private int jdz;
        private int yjd;

        public void setWjd(int wjd) {
            this.wjd = wjd;
        }

        public void setJdz(int jdz) {
            this.jdz = jdz;
        }

        public void setYjd(int yjd) {
            this.yjd = yjd;
        }

        public int getWjd() {
            return wjd;
        }

        public int getJdz() {
            return jdz;
        }

        public int getYjd() {
            return yjd;
        }
    }

    /**
     * Has the same shape as Xfaq, but a value set here is independent of any Xfaq, even though the
     * field names match.
     */
    public static class Jyaq implements Serializable {
        private int wjd;
        private int jdz;
        private int yjd;

        public void setWjd(int wjd) {
            this.wjd = wjd;
        }

        public void setJdz(int jdz) {
            this.jdz = jdz;
        }

        public void setYjd(int yjd) {
            this.yjd = yjd;
        }

        public int getWjd() {
            return wjd;
        }

        public int getJdz() {
            return jdz;
        }

        public int getYjd() {
            return yjd;
        }
    }

    /**
     * All three ints default to 0, so a freshly built Hfhg reports wjd, jdz and yjd as 0 until its
     * setters run.
     */
    public static class Hfhg implements Serializable {
        private int wjd;
        private int jdz;
        private int yjd;

        public void setWjd(int wjd) {
            this.wjd = wjd;
        }

        public void setJdz(int jdz) {
            this.jdz = jdz;
        }

        public void setYjd(int yjd) {
            this.yjd = yjd;
        }

        public int getWjd() {
            return wjd;
        }

        public int getJdz() {
            return jdz;
        }

        public int getYjd() {
            return yjd;
        }
    }

    public static class Jgaq implements Serializable {
        private int wjd;
        private int jdz;
        private int yjd;

        public void setWjd(int wjd) {
            this.wjd = wjd;
        }

        public void setJdz(int jdz) {
            this.jdz = jdz;
        }

        public void setYjd(int yjd) {
            this.yjd = yjd;
        }

        public int getWjd() {
            return wjd;
        }

        public int getJdz() {
            return jdz;
        }

        public int getYjd() {
            return yjd;
        }
    }

    public static class Dzzh implements Serializable {
        private int wjd;
        private int jdz;
        private int yjd;

        public void setWjd(int wjd) {
            this.wjd = wjd;
        }

        public void setJdz(int jdz) {
            this.jdz = jdz;
        }

        public void setYjd(int yjd) {
            this.yjd = yjd;
        }

        public int getWjd() {
            return wjd;
        }

        public int getJdz() {
            return jdz;
        }

        public int getYjd() {
            return yjd;
        }
    }

    /**
     * Mixes its own counters ywc, wwc and total with five child objects. The counters are stored
     * as given, and no method here adds up the children to produce them.
     */
    public static class Yhfwjd implements Serializable {
        private int ywc;
        private int wwc;
        private int total;
        private Dzzh dzzh;
        private Hfhg hfhg;
        private Jgaq jgaq;
        private Jyaq jyaq;
        /**
         * The five child fields start as null, and their getters return null until set. Code that
         * chains into a child's counters, such as getDzzh().getYjd(), must check for null first.
         */
        private Xfaq xfaq;

        public void setYwc(int ywc) {
            this.ywc = ywc;
        }

        public void setWwc(int wwc) {
            this.wwc = wwc;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getYwc() {
            return ywc;
        }

        /**
         * When this Yhfwjd is the one held by Sjchqk, this value is the first term of getSjWwc,
         * just as getYwc is the first term of getSjYwc.
         */
        public int getWwc() {
            return wwc;
        }

        public int getTotal() {
            return total;
        }

        public void setDzzh(Dzzh dzzh) {
            this.dzzh = dzzh;
        }

        public void setJgaq(Jgaq jgaq) {
            this.jgaq = jgaq;
        }

        public void setHfhg(Hfhg hfhg) {
            this.hfhg = hfhg;
        }

        public void setJyaq(Jyaq jyaq) {
            this.jyaq = jyaq;
        }

        public void setXfaq(Xfaq xfaq) {
            this.xfaq = xfaq;
        }

        public Dzzh getDzzh() {
            return dzzh;
        }

        public Jgaq getJgaq() {
            return jgaq;
        }

        public Hfhg getHfhg() {
            return hfhg;
        }

        public Jyaq getJyaq() {
            return jyaq;
        }

        public Xfaq getXfaq() {
            return xfaq;
        }
    }

    /**
     * Groups four sections and, unlike the other nested classes, derives values. Its two methods
     * at the end add one counter across all four children on every call, with nothing cached. Java
     * serialization writes fields only, so those sums are never stored and are recomputed after
     * reading.
     */
    public static class Sjchqk implements Serializable {
        private Fjjxzjccc fjjxzjccc;
        private Fwzljc fwzljc;
        private Jjxzjccc jjxzjccc;
        private Yhfwjd yhfwjd;

        public void setYhfwjd(Yhfwjd yhfwjd) {
            this.yhfwjd = yhfwjd;
        }

        public Yhfwjd getYhfwjd() {
            return yhfwjd;
        }

        public void setFwzljc(Fwzljc fwzljc) {
            this.fwzljc = fwzljc;
        }

        public void setJjxzjccc(Jjxzjccc jjxzjccc) {
            this.jjxzjccc = jjxzjccc;
        }

        public void setFjjxzjccc(Fjjxzjccc fjjxzjccc) {
            this.fjjxzjccc = fjjxzjccc;
        }

        public Fwzljc getFwzljc() {
            return fwzljc;
        }

        public Jjxzjccc getJjxzjccc() {
            return jjxzjccc;
        }

        public Fjjxzjccc getFjjxzjccc() {
            return fjjxzjccc;
        }

        /** 四个子项的 wwc 之和 */
        public int getSjWwc(){
            // Each call reads the four children afresh, so the result reflects any setters called
            // since the last call. If any child is null, the chained getter throws
            // NullPointerException, so all four setters must run first. Example: wwc values of 3,
            // 2, 5 and 1 give 11. The addition is int arithmetic, so a sum past Integer.MAX_VALUE
            // wraps to a negative number instead of failing.
            return getYhfwjd().getWwc() + getFwzljc().getWwc() + getJjxzjccc().getWwc() + getFjjxzjccc().getWwc();
        }

        /** 四个子项的 ywc 之和 */
        public int getSjYwc(){
            // Follows the same order, null rule and overflow behaviour as getSjWwc, applied to
            // ywc. For example, ywc values of 7, 4, 0 and 9 give 20. The result equals no stored
            // total unless each child's total was set to match.
            return getYhfwjd().getYwc() + getFwzljc().getYwc() + getJjxzjccc().getYwc() + getFjjxzjccc().getYwc();
        }
    }

    /**
     * Stores ypc, pcz and wpc beside count, like Pcjd and Xzpcqk. The parts are not checked
     * against count, and the class is distinct from both of those types.
     */
    public static class Cpcqk implements Serializable {
        private int count;
        private int pcz;
        private int wpc;
        private int ypc;

        public void setYpc(int ypc) {
            this.ypc = ypc;
        }

        public void setPcz(int pcz) {
            this.pcz = pcz;
        }

        public void setWpc(int wpc) {
            this.wpc = wpc;
        }

        public int getYpc() {
            return ypc;
        }

        public int getPcz() {
            return pcz;
        }

        public int getWpc() {
            return wpc;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * Holds four independent counters. pc1 and pc2 are separate fields, and nothing here adds them
     * together or relates them to cgb or jsry.
     */
    public static class Pczfwzt implements Serializable {
        private int cgb;
        private int jsry;
        private int pc1;
        private int pc2;

        public void setJsry(int jsry) {
            this.jsry = jsry;
        }

        public void setPc1(int pc1) {
            this.pc1 = pc1;
        }

        public void setPc2(int pc2) {
            this.pc2 = pc2;
        }

        public void setCgb(int cgb) {
            this.cgb = cgb;
        }

        public int getJsry() {
            return jsry;
        }

        public int getPc1() {
            return pc1;
        }

        public int getPc2() {
            return pc2;
        }

        public int getCgb() {
            return cgb;
        }
    }

    /**
     * Has the same four fields as Pcjd, declared in a different order. Field order makes no
     * difference to the accessors, which read and write each field by name.
     */
    public static class Xzpcqk implements Serializable {

        private int ypc;
        private int wpc;
        private int count;
        private int pcz;

        public int getYpc() {
            return ypc;
        }

        public int getPcz() {
            return pcz;
        }

        public void setYpc(int ypc) {
            this.ypc = ypc;
        }

        public void setPcz(int pcz) {
            this.pcz = pcz;
        }

        public void setWpc(int wpc) {
            this.wpc = wpc;
        }

        public int getWpc() {
            return wpc;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * Pck, Zzk, Yhk, Sjk and Cgk are each held only by Gzcg. Each keeps a total beside its part
     * counters, stored as given and never recomputed.
     */
    public static class Pck implements Serializable {
        private int total;
        private int ypc;
        private int pcz;
        private int wpc;

        public void setYpc(int ypc) {
            this.ypc = ypc;
        }

        public void setPcz(int pcz) {
            this.pcz = pcz;
        }

        public void setWpc(int wpc) {
            this.wpc = wpc;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getYpc() {
            return ypc;
        }

        public int getPcz() {
            return pcz;
        }

        public int getWpc() {
            return wpc;
        }

        public int getTotal() {
            return total;
        }
    }

    /**
     * yzz, zzz and wzz are three separate parts next to total. For instance, total 10 with parts
     * 4, 3 and 2 is stored exactly like that, since no method compares them.
     */
    public static class Zzk implements Serializable {
        private int total;
        private int yzz;
        private int zzz;
        private int wzz;

        public void setYzz(int yzz) {
            this.yzz = yzz;
        }

        public void setZzz(int zzz) {
            this.zzz = zzz;
        }

        public void setWzz(int wzz) {
            this.wzz = wzz;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getYzz() {
            return yzz;
        }

        public int getZzz() {
            return zzz;
        }

        public int getWzz() {
            return wzz;
        }

        public int getTotal() {
            return total;
        }
    }

    /**
     * Has the same wjd, jdz and yjd as the five children of Yhfwjd, plus total. It is a distinct
     * type, so an Xfaq or Dzzh value cannot be stored in Gzcg's yhk field.
     */
    public static class Yhk implements Serializable {
        private int total;
        private int yjd;
        private int jdz;
        private int wjd;

        public void setYjd(int yjd) {
            this.yjd = yjd;
        }

        public void setJdz(int jdz) {
            this.jdz = jdz;
        }

        public void setWjd(int wjd) {
            this.wjd = wjd;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getYjd() {
            return yjd;
        }

        public int getJdz() {
            return jdz;
        }

        public int getWjd() {
            return wjd;
        }

        public int getTotal() {
            return total;
        }
    }

    public static class Sjk implements Serializable {
        private int jyx;
        private int fjyx;
        private int total;

        public void setJyx(int jyx) {
            this.jyx = jyx;
        }

        public void setFjyx(int fjyx) {
            this.fjyx = fjyx;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getJyx() {
            return jyx;
        }

        public int getFjyx() {
            return fjyx;
        }

        public int getTotal() {
            return total;
        }
    }

    /**
     * Has the same four fields as Pck. Both sit side by side in Gzcg and are filled independently
     * of each other.
     */
    public static class Cgk implements Serializable {
        private int ypc;
        private int pcz;
        private int wpc;
        private int total;

        public void setYpc(int ypc) {
            this.ypc = ypc;
        }

        public void setPcz(int pcz) {
            this.pcz = pcz;
        }

        public void setWpc(int wpc) {
            this.wpc = wpc;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getYpc() {
            return ypc;
        }

        public int getPcz() {
            return pcz;
        }

        public int getWpc() {
            return wpc;
        }

        public int getTotal() {
            return total;
        }
    }

    /**
     * Holds four sections and, unlike Sjchqk, has no sum methods. It holds Zlfc where Sjchqk holds
     * Fwzljc. Its fields are separate from the top-level fields of the same types, so each must be
     * set on its own.
     */
    public static class Xjfcqk implements Serializable {

        private Jjxzjccc jjxzjccc;
        private Fjjxzjccc fjjxzjccc;
        private Zlfc zlfc;
        private Yhfwjd yhfwjd;

        public void setFjjxzjccc(Fjjxzjccc fjjxzjccc) {
            this.fjjxzjccc = fjjxzjccc;
        }

        public void setJjxzjccc(Jjxzjccc jjxzjccc) {
            this.jjxzjccc = jjxzjccc;
        }

        public void setZlfc(Zlfc zlfc) {
            this.zlfc = zlfc;
        }

        public void setYhfwjd(Yhfwjd yhfwjd) {
            this.yhfwjd = yhfwjd;
        }

        public Fjjxzjccc getFjjxzjccc() {
            return fjjxzjccc;
        }

        public Jjxzjccc getJjxzjccc() {
            return jjxzjccc;
        }

        public Zlfc getZlfc() {
            return zlfc;
        }

        public Yhfwjd getYhfwjd() {
            return yhfwjd;
        }
    }

    /**
     * total, kptg, kpwtg and wkp are stored independently. The three parts are not added up or
     * checked against total.
     */
    public static class Kpqk implements Serializable {

        private int total;
        private int kptg;
        private int kpwtg;
        private int wkp;

        public void setTotal(int total) {
            this.total = total;
        }

        public void setKptg(int kptg) {
            this.kptg = kptg;
        }

        public void setKpwtg(int kpwtg) {
            this.kpwtg = kpwtg;
        }

        public void setWkp(int wkp) {
            this.wkp = wkp;
        }

        public int getTotal() {
            return total;
        }

        public int getKptg() {
            return kptg;
        }

        public int getKpwtg() {
            return kpwtg;
        }

        public int getWkp() {
            return wkp;
        }
    }

    /**
     * Has the same three counters as Zlfc and Fwzljc under another type name, and is held only at
     * the top level.
     */
    public static class Cqrzc implements Serializable {
        private int total;
        private int ywc;
        private int wwc;

        public void setTotal(int total) {
            this.total = total;
        }

        public void setYwc(int ywc) {
            this.ywc = ywc;
        }

        public void setWwc(int wwc) {
            this.wwc = wwc;
        }

        public int getTotal() {
            return total;
        }

        public int getYwc() {
            return ywc;
        }

        public int getWwc() {
            return wwc;
        }
    }

    /**
     * Holds six int counters with no total and no nested objects. Each reads as 0 until its setter
     * runs.
     */
    public static class Ztjd implements Serializable {

        private int sjkp;
        private int sjcc;
        private int cgbqz;
        private int cqrqz;
        private int xzpc;
        private int xjfc;
        public void setSjkp(int sjkp) {
            this.sjkp = sjkp;
        }

        public void setSjcc(int sjcc) {
            this.sjcc = sjcc;
        }

        public void setCgbqz(int cgbqz) {
            this.cgbqz = cgbqz;
        }


        public void setCqrqz(int cqrqz) {
            this.cqrqz = cqrqz;
        }

        public void setXzpc(int xzpc) {
            this.xzpc = xzpc;
        }

        public void setXjfc(int xjfc) {
            this.xjfc = xjfc;
        }

        public int getSjkp() {
            return sjkp;
        }

        public int getSjcc() {
            return sjcc;
        }

        public int getCgbqz() {
            return cgbqz;
        }

        public int getCqrqz() {
            return cqrqz;
        }

        public int getXzpc() {
            return xzpc;
        }

        public int getXjfc() {
            return xjfc;
        }
    }

    /**
     * Wraps a single int, wyzjy, which also appears as a counter in GroupStatisticDataBean and
     * CurCountBean. These copies are separate fields, so setting one leaves the others unchanged.
     */
    public static class ClassifyData implements Serializable {
        private int wyzjy;

        public void setWyzjy(int wyzjy) {
            this.wyzjy = wyzjy;
        }

        public int getWyzjy() {
            return wyzjy;
        }
    }

    /**
     * Only groups five sections and has no counters or computed values of its own. A Gzcg built
     * without calling its setters returns null from all five getters.
     */
    public static class Gzcg implements Serializable {

        private Sjk sjk;
        private Cgk cgk;
        private Yhk yhk;
        private Pck pck;
        private Zzk zzk;
        public void setSjk(Sjk sjk) {
            this.sjk = sjk;
        }

        public Sjk getSjk() {
            return sjk;
        }

        public void setCgk(Cgk cgk) {
            this.cgk = cgk;
        }

        public void setYhk(Yhk yhk) {
            this.yhk = yhk;
        }

        public void setPck(Pck pck) {
            this.pck = pck;
        }

        public void setZzk(Zzk zzk) {
            this.zzk = zzk;
        }

        public Cgk getCgk() {
            return cgk;
        }

        public Yhk getYhk() {
            return yhk;
        }

        public Pck getPck() {
            return pck;
        }

        public Zzk getZzk() {
            return zzk;
        }
    }
}
