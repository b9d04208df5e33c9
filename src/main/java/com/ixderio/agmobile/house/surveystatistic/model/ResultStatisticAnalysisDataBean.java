/*
 * Carries one statistics result as a serializable data holder: an outer object groups three tables
 * of int counts and a list of per-region progress rows. Every member is a plain field behind a
 * getter and setter, with no computation or validation. Wyzjy and Zs declare the same forty field
 * names. Yzjy declares those forty plus ten more, fifty in all. Callers fill an instance through
 * the setters in any order and read it back through the getters. No code here ties one group's
 * values to another's, so whoever fills the bean must keep any totals consistent.
 */
package com.ixderio.agmobile.house.surveystatistic.model;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object walks into every non-transient field. That works only because
 * each nested type also implements Serializable and the List stored in progressData is itself
 * serializable; otherwise writeObject throws NotSerializableException. No serialVersionUID is
 * declared, so the runtime derives one from the class shape. Adding, removing or retyping a field
 * can therefore stop previously serialized data from reading back.
 */
public class ResultStatisticAnalysisDataBean implements Serializable {

    /**
     * Null until setYzjy runs. After that it holds exactly the reference passed in, so later
     * changes made through that Yzjy object's setters show up when read from here.
     */
    private Yzjy yzjy;
    /**
     * Follows the same rule as yzjy: it starts null and holds whatever reference setWyzjy last
     * stored, null included.
     */
    private Wyzjy wyzjy;
    /**
     * No code here derives these counts from yzjy or wyzjy. Each Zs field holds only what the
     * object given to setZs carried.
     */
    private Zs zs;
    /**
     * Stored by reference: the setter keeps the caller's list and the getter hands back that same
     * list. Adding or removing rows through either side changes what the bean holds. It is null
     * when never set, and an empty list stays empty rather than becoming null.
     */
    private List<ProgressData> progressData;

    /**
     * Replaces the whole group reference rather than merging field by field; the previous Yzjy
     * object is simply dropped, and passing null clears it.
     */
    public void setYzjy(Yzjy yzjy) {
        this.yzjy = yzjy;
    }

    /**
     * Swaps in a new Wyzjy reference as a whole, with no copy taken.
     */
    public void setWyzjy(Wyzjy wyzjy) {
        this.wyzjy = wyzjy;
    }

    /**
     * Overwrites zs regardless of what yzjy or wyzjy currently hold. Calling it before or after
     * the other setters gives the same result.
     */
    public void setZs(Zs zs) {
        this.zs = zs;
    }

    /**
     * Accepts null or an empty list unchanged. Duplicate rows, such as two with the same xzqdm,
     * are kept, since nothing here inspects the elements.
     */
    public void setProgressData(List<ProgressData> progressData) {
        this.progressData = progressData;
    }

    /**
     * Can return null. A chained call like getYzjy().getFwzs() throws NullPointerException unless
     * setYzjy ran earlier with a non-null value.
     */
    public Yzjy getYzjy() {
        return yzjy;
    }

    /**
     * Null when setWyzjy was never called or was called with null.
     */
    public Wyzjy getWyzjy() {
        return wyzjy;
    }

    /**
     * Returns the stored Zs object itself, so callers must not assume a fresh copy.
     */
    public Zs getZs() {
        return zs;
    }

    /**
     * Returns the live list held by the bean, or null. Callers iterating it should check for null
     * first.
     */
    public List<ProgressData> getProgressData() {
        return progressData;
    }

    /**
     * Holds fifty independent int counts, each 0 until its setter runs. Forty of the names match
     * Wyzjy and Zs field for field. The other ten are lzjyyt, zcjyyzyt, cfyjyyzytds, zcjylzyt,
     * yzjyyt, jyaqxyzg, yjdds, wzjylzyt, wzjyyzyt and cfyjylzytds. Code that copies or compares
     * the three groups generically must skip those ten here. Being a static nested class, it keeps
     * no hidden reference to an outer instance and can be created or serialized on its own.
     */
    public static class Yzjy implements Serializable {

        /**
         * Declared only in Yzjy; neither Wyzjy nor Zs has a field of this name.
         */
        private int lzjyyt;
        /**
         * zcjyyzyt and zcjylzyt differ by two letters but are separate fields with separate
         * setters. Writing one leaves the other at its previous value.
         */
        private int zcjyyzyt;
        private int smsczbqynzs;

        /**
         * cfyjyyzytds and cfyjylzytds are another near-identical pair found only in Yzjy. Each
         * keeps its own value.
         */
        private int cfyjyyzytds;
        private int jgaqyzz;
        private int cxjhbqynzs;

        /**
         * wfzdyzgzs and wfzdzs are separate counts, and no code compares them. For example,
         * setting wfzdyzgzs to 5 while wfzdzs stays at 0 is accepted.
         */
        private int wfzdyzgzs;
        /**
         * myxfaqyhzs, xfaqyhzs and xfaqyh are three unrelated fields as far as this code goes.
         * None is computed from the others.
         */
        private int myxfaqyhzs;
        private int wfjszs;

        private int czcqynzs;
        private int jzqynzs;
        /**
         * The partner of zcjyyzyt, also declared only in this group.
         */
        private int zcjylzyt;

        private int jzzqynzs;
        /**
         * aqjda, aqjdb, aqjdc, aqjdd and aqjdzs are five distinct counts scattered through the
         * list, and none is summed from the others. For example, setting aqjda to 2 and aqjdb to 3
         * leaves aqjdzs at 0 until setAqjdzs is called.
         */
        private int aqjda;
        /**
         * cpdzzhyhzs, cpdzzhyyhzs, cpdzzhmyyhzs and cpdzzhyzz have near-identical names, and each
         * accessor touches only its own field. A mix-up between them compiles cleanly and just
         * reports the wrong count.
         */
        private int cpdzzhyhzs;

        private int aqjdd;
        /**
         * A Yzjy-only count. It is not linked to the outer yzjy reference or to the int of the
         * same stem in ProgressData.
         */
        private int yzjyyt;
        private int ncjmdqywzs;

        private int azqqynzs;
        private int cpdzzhyyhzs;

        private int aqjdb;
        private int xxzbqynzs;
        private int cpaqyhzs;
        private int cpdzzhmyyhzs;
        private int gkjzs;
        private int xfyqyzz;
        private int qtqywzs;

        private int wggkjds;
        /**
         * fwzs also appears in Wyzjy, Zs and ProgressData. The four are separate fields, so
         * setting it here changes none of the others.
         */
        private int fwzs;
        private int aqjdc;

        private int xfaqyhzs;
        private int qtqynzs;
        private int wggkjyzg;
        private int scyxzs;

        /**
         * Declared only here, so any mapping that treats the three groups alike has no place for
         * it in Wyzjy or Zs.
         */
        private int jyaqxyzg;
        private int scyszs;
        /**
         * Another Yzjy-only count, defaulting to 0 like every int field here.
         */
        private int yjdds;

        private int gyyqqynzs;
        private int cpdzzhyzz;
        /**
         * wzjylzyt and wzjyyzyt form a pair that exists only in this group. As with the zcjy pair,
         * each holds its own value.
         */
        private int wzjylzyt;

        private int aqjdzs;
        private int yyzbqywzs;
        private int wzjyyzyt;
        private int yyzbqynzs;

        /**
         * Partner of cfyjyyzytds; the two are stored and read separately.
         */
        private int cfyjylzytds;
        private int azqqywzs;
        private int wfjsyzgzs;
        private int xxzbqywzs;

        /**
         * Shares a stem with xfaqyhzs and myxfaqyhzs but is its own field. Check the exact name
         * before wiring it to a display or a calculation.
         */
        private int xfaqyh;
        private int wfzdzs;

        /**
         * Each setter stores its int unchecked, so zero and negative values go straight through. A
         * larger source number must be narrowed by the caller before the call, and a plain cast
         * would wrap it.
         */
        public void setLzjyyt(int lzjyyt) {
            this.lzjyyt = lzjyyt;
        }

        public void setZcjyyzyt(int zcjyyzyt) {
            this.zcjyyzyt = zcjyyzyt;
        }

        public void setSmsczbqynzs(int smsczbqynzs) {
            this.smsczbqynzs = smsczbqynzs;
        }

        public void setCfyjyyzytds(int cfyjyyzytds) {
            this.cfyjyyzytds = cfyjyyzytds;
        }

        public void setJgaqyzz(int jgaqyzz) {
            this.jgaqyzz = jgaqyzz;
        }

        public void setCxjhbqynzs(int cxjhbqynzs) {
            this.cxjhbqynzs = cxjhbqynzs;
        }

        public void setWfzdyzgzs(int wfzdyzgzs) {
            this.wfzdyzgzs = wfzdyzgzs;
        }

        public void setMyxfaqyhzs(int myxfaqyhzs) {
            this.myxfaqyhzs = myxfaqyhzs;
        }

        public void setWfjszs(int wfjszs) {
            this.wfjszs = wfjszs;
        }

        public void setCzcqynzs(int czcqynzs) {
            this.czcqynzs = czcqynzs;
        }

        public void setJzqynzs(int jzqynzs) {
            this.jzqynzs = jzqynzs;
        }

        public void setZcjylzyt(int zcjylzyt) {
            this.zcjylzyt = zcjylzyt;
        }

        public void setJzzqynzs(int jzzqynzs) {
            this.jzzqynzs = jzzqynzs;
        }

        public void setAqjda(int aqjda) {
            this.aqjda = aqjda;
        }

        public void setCpdzzhyhzs(int cpdzzhyhzs) {
            this.cpdzzhyhzs = cpdzzhyhzs;
        }

        public void setAqjdd(int aqjdd) {
            this.aqjdd = aqjdd;
        }

        public void setYzjyyt(int yzjyyt) {
            this.yzjyyt = yzjyyt;
        }

        public void setNcjmdqywzs(int ncjmdqywzs) {
            this.ncjmdqywzs = ncjmdqywzs;
        }

        public void setAzqqynzs(int azqqynzs) {
            this.azqqynzs = azqqynzs;
        }

        public void setCpdzzhyyhzs(int cpdzzhyyhzs) {
            this.cpdzzhyyhzs = cpdzzhyyhzs;
        }

        public void setAqjdb(int aqjdb) {
            this.aqjdb = aqjdb;
        }

        public void setXxzbqynzs(int xxzbqynzs) {
            this.xxzbqynzs = xxzbqynzs;
        }

        public void setCpaqyhzs(int cpaqyhzs) {
            this.cpaqyhzs = cpaqyhzs;
        }

        public void setCpdzzhmyyhzs(int cpdzzhmyyhzs) {
            this.cpdzzhmyyhzs = cpdzzhmyyhzs;
        }

        public void setGkjzs(int gkjzs) {
            this.gkjzs = gkjzs;
        }

        public void setXfyqyzz(int xfyqyzz) {
            this.xfyqyzz = xfyqyzz;
        }

        public void setQtqywzs(int qtqywzs) {
            this.qtqywzs = qtqywzs;
        }

        public void setWggkjds(int wggkjds) {
            this.wggkjds = wggkjds;
        }

        public void setFwzs(int fwzs) {
            this.fwzs = fwzs;
        }

        public void setAqjdc(int aqjdc) {
            this.aqjdc = aqjdc;
        }

        public void setXfaqyhzs(int xfaqyhzs) {
            this.xfaqyhzs = xfaqyhzs;
        }

        public void setQtqynzs(int qtqynzs) {
            this.qtqynzs = qtqynzs;
        }

        public void setWggkjyzg(int wggkjyzg) {
            this.wggkjyzg = wggkjyzg;
        }

        public void setScyxzs(int scyxzs) {
            this.scyxzs = scyxzs;
        }

        public void setJyaqxyzg(int jyaqxyzg) {
            this.jyaqxyzg = jyaqxyzg;
        }

        public void setScyszs(int scyszs) {
            this.scyszs = scyszs;
        }

        public void setYjdds(int yjdds) {
            this.yjdds = yjdds;
        }

        public void setGyyqqynzs(int gyyqqynzs) {
            this.gyyqqynzs = gyyqqynzs;
        }

        public void setCpdzzhyzz(int cpdzzhyzz) {
            this.cpdzzhyzz = cpdzzhyzz;
        }

        public void setWzjylzyt(int wzjylzyt) {
            this.wzjylzyt = wzjylzyt;
        }

        public void setAqjdzs(int aqjdzs) {
            this.aqjdzs = aqjdzs;
        }

        public void setYyzbqywzs(int yyzbqywzs) {
            this.yyzbqywzs = yyzbqywzs;
        }

        public void setWzjyyzyt(int wzjyyzyt) {
            this.wzjyyzyt = wzjyyzyt;
        }

        public void setYyzbqynzs(int yyzbqynzs) {
            this.yyzbqynzs = yyzbqynzs;
        }

        public void setCfyjylzytds(int cfyjylzytds) {
            this.cfyjylzytds = cfyjylzytds;
        }

        public void setAzqqywzs(int azqqywzs) {
            this.azqqywzs = azqqywzs;
        }

        public void setWfjsyzgzs(int wfjsyzgzs) {
            this.wfjsyzgzs = wfjsyzgzs;
        }

        public void setXxzbqywzs(int xxzbqywzs) {
            this.xxzbqywzs = xxzbqywzs;
        }

        public void setXfaqyh(int xfaqyh) {
            this.xfaqyh = xfaqyh;
        }

        public void setWfzdzs(int wfzdzs) {
            this.wfzdzs = wfzdzs;
        }

        /**
         * Each getter returns the stored value, or 0 when the matching setter never ran. A
         * returned 0 therefore cannot tell an unset count from a real zero.
         */
        public int getLzjyyt() {
            return lzjyyt;
        }

        public int getZcjyyzyt() {
            return zcjyyzyt;
        }

        public int getSmsczbqynzs() {
            return smsczbqynzs;
        }

        public int getCfyjyyzytds() {
            return cfyjyyzytds;
        }

        public int getJgaqyzz() {
            return jgaqyzz;
        }

        public int getCxjhbqynzs() {
            return cxjhbqynzs;
        }

        public int getWfzdyzgzs() {
            return wfzdyzgzs;
        }

        public int getMyxfaqyhzs() {
            return myxfaqyhzs;
        }

        public int getWfjszs() {
            return wfjszs;
        }

        public int getCzcqynzs() {
            return czcqynzs;
        }

        public int getJzqynzs() {
            return jzqynzs;
        }

        public int getZcjylzyt() {
            return zcjylzyt;
        }

        public int getJzzqynzs() {
            return jzzqynzs;
        }

        public int getAqjda() {
            return aqjda;
        }

        public int getCpdzzhyhzs() {
            return cpdzzhyhzs;
        }

        public int getAqjdd() {
            return aqjdd;
        }

        public int getYzjyyt() {
            return yzjyyt;
        }

        public int getNcjmdqywzs() {
            return ncjmdqywzs;
        }

        public int getAzqqynzs() {
            return azqqynzs;
        }

        public int getCpdzzhyyhzs() {
            return cpdzzhyyhzs;
        }

        public int getAqjdb() {
            return aqjdb;
        }

        public int getXxzbqynzs() {
            return xxzbqynzs;
        }

        public int getCpaqyhzs() {
            return cpaqyhzs;
        }

        public int getCpdzzhmyyhzs() {
            return cpdzzhmyyhzs;
        }

        public int getGkjzs() {
            return gkjzs;
        }

        public int getXfyqyzz() {
            return xfyqyzz;
        }

        public int getQtqywzs() {
            return qtqywzs;
        }

        public int getWggkjds() {
            return wggkjds;
        }

        public int getFwzs() {
            return fwzs;
        }

        public int getAqjdc() {
            return aqjdc;
        }

        public int getXfaqyhzs() {
            return xfaqyhzs;
        }

        public int getQtqynzs() {
            return qtqynzs;
        }

        public int getWggkjyzg() {
            return wggkjyzg;
        }

        public int getScyxzs() {
            return scyxzs;
        }

        public int getJyaqxyzg() {
            return jyaqxyzg;
        }

        public int getScyszs() {
            return scyszs;
        }

        public int getYjdds() {
            return yjdds;
        }

        public int getGyyqqynzs() {
            return gyyqqynzs;
        }

        public int getCpdzzhyzz() {
            return cpdzzhyzz;
        }

        public int getWzjylzyt() {
            return wzjylzyt;
        }

        public int getAqjdzs() {
            return aqjdzs;
        }

        public int getYyzbqywzs() {
            return yyzbqywzs;
        }

        public int getWzjyyzyt() {
            return wzjyyzyt;
        }

        public int getYyzbqynzs() {
            return yyzbqynzs;
        }

        public int getCfyjylzytds() {
            return cfyjylzytds;
        }

        public int getAzqqywzs() {
            return azqqywzs;
        }

        public int getWfjsyzgzs() {
            return wfjsyzgzs;
        }

        public int getXxzbqywzs() {
            return xxzbqywzs;
        }

        public int getXfaqyh() {
            return xfaqyh;
        }

        public int getWfzdzs() {
            return wfzdzs;
        }
    }

    /**
     * Declares the same forty int fields as Zs in a different order. Declaration order has no
     * effect, because getters and setters pair with fields by name. Like the other groups, it is a
     * static nested Serializable type whose counts start at 0.
     */
    public static class Wyzjy implements Serializable {
        private int myxfaqyhzs;
        private int czcqynzs;
        private int aqjdd;
        private int wggkjds;
        private int wfzdzs;
        private int xfyqyzz;
        private int aqjdb;
        private int aqjdc;
        private int cpdzzhyzz;
        private int xxzbqywzs;
        private int fwzs;
        private int cxjhbqynzs;
        private int scyxzs;
        private int cpdzzhyyhzs;
        private int gkjzs;
        private int wfjsyzgzs;
        private int azqqywzs;
        private int ncjmdqywzs;
        private int jzqynzs;
        private int xxzbqynzs;
        private int yyzbqynzs;
        private int cpaqyhzs;
        private int smsczbqynzs;
        private int jgaqyzz;
        private int aqjdzs;
        private int wfzdyzgzs;
        private int yyzbqywzs;
        private int jzzqynzs;
        private int scyszs;
        private int gyyqqynzs;
        private int wggkjyzg;
        private int xfaqyhzs;
        private int xfaqyh;
        private int qtqywzs;
        private int wfjszs;
        private int cpdzzhyhzs;
        private int azqqynzs;
        private int qtqynzs;
        private int cpdzzhmyyhzs;
        private int aqjda;

        /**
         * Setters here accept any int and keep no history; a second call simply overwrites the
         * first.
         */
        public void setMyxfaqyhzs(int myxfaqyhzs) {
            this.myxfaqyhzs = myxfaqyhzs;
        }

        public void setCzcqynzs(int czcqynzs) {
            this.czcqynzs = czcqynzs;
        }

        public void setAqjdd(int aqjdd) {
            this.aqjdd = aqjdd;
        }

        public void setWggkjds(int wggkjds) {
            this.wggkjds = wggkjds;
        }

        public void setWfzdzs(int wfzdzs) {
            this.wfzdzs = wfzdzs;
        }

        public void setXfyqyzz(int xfyqyzz) {
            this.xfyqyzz = xfyqyzz;
        }

        public void setAqjdb(int aqjdb) {
            this.aqjdb = aqjdb;
        }

        public void setAqjdc(int aqjdc) {
            this.aqjdc = aqjdc;
        }

        public void setCpdzzhyzz(int cpdzzhyzz) {
            this.cpdzzhyzz = cpdzzhyzz;
        }

        public void setXxzbqywzs(int xxzbqywzs) {
            this.xxzbqywzs = xxzbqywzs;
        }

        public void setXfaqyhzs(int xfaqyhzs) {
            this.xfaqyhzs = xfaqyhzs;
        }

        public void setFwzs(int fwzs) {
            this.fwzs = fwzs;
        }

        public void setCxjhbqynzs(int cxjhbqynzs) {
            this.cxjhbqynzs = cxjhbqynzs;
        }

        public void setScyxzs(int scyxzs) {
            this.scyxzs = scyxzs;
        }

        public void setCpdzzhyyhzs(int cpdzzhyyhzs) {
            this.cpdzzhyyhzs = cpdzzhyyhzs;
        }

        public void setGkjzs(int gkjzs) {
            this.gkjzs = gkjzs;
        }

        public void setWfjsyzgzs(int wfjsyzgzs) {
            this.wfjsyzgzs = wfjsyzgzs;
        }

        public void setAzqqywzs(int azqqywzs) {
            this.azqqywzs = azqqywzs;
        }

        public void setNcjmdqywzs(int ncjmdqywzs) {
            this.ncjmdqywzs = ncjmdqywzs;
        }

        public void setJzqynzs(int jzqynzs) {
            this.jzqynzs = jzqynzs;
        }

        public void setXxzbqynzs(int xxzbqynzs) {
            this.xxzbqynzs = xxzbqynzs;
        }

        public void setYyzbqynzs(int yyzbqynzs) {
            this.yyzbqynzs = yyzbqynzs;
        }

        public void setCpaqyhzs(int cpaqyhzs) {
            this.cpaqyhzs = cpaqyhzs;
        }

        public void setSmsczbqynzs(int smsczbqynzs) {
            this.smsczbqynzs = smsczbqynzs;
        }

        public void setJgaqyzz(int jgaqyzz) {
            this.jgaqyzz = jgaqyzz;
        }

        public void setAqjdzs(int aqjdzs) {
            this.aqjdzs = aqjdzs;
        }

        public void setWfzdyzgzs(int wfzdyzgzs) {
            this.wfzdyzgzs = wfzdyzgzs;
        }

        public void setYyzbqywzs(int yyzbqywzs) {
            this.yyzbqywzs = yyzbqywzs;
        }

        public void setJzzqynzs(int jzzqynzs) {
            this.jzzqynzs = jzzqynzs;
        }

        public void setScyszs(int scyszs) {
            this.scyszs = scyszs;
        }

        public void setGyyqqynzs(int gyyqqynzs) {
            this.gyyqqynzs = gyyqqynzs;
        }

        public void setWggkjyzg(int wggkjyzg) {
            this.wggkjyzg = wggkjyzg;
        }

        public void setXfaqyh(int xfaqyh) {
            this.xfaqyh = xfaqyh;
        }

        public void setQtqywzs(int qtqywzs) {
            this.qtqywzs = qtqywzs;
        }

        public void setWfjszs(int wfjszs) {
            this.wfjszs = wfjszs;
        }

        public void setCpdzzhyhzs(int cpdzzhyhzs) {
            this.cpdzzhyhzs = cpdzzhyhzs;
        }

        public void setAzqqynzs(int azqqynzs) {
            this.azqqynzs = azqqynzs;
        }

        public void setQtqynzs(int qtqynzs) {
            this.qtqynzs = qtqynzs;
        }

        public void setCpdzzhmyyhzs(int cpdzzhmyyhzs) {
            this.cpdzzhmyyhzs = cpdzzhmyyhzs;
        }

        public void setAqjda(int aqjda) {
            this.aqjda = aqjda;
        }

        /**
         * Reading a Wyzjy count never touches Yzjy or Zs, even where the field names match.
         */
        public int getMyxfaqyhzs() {
            return myxfaqyhzs;
        }

        public int getCzcqynzs() {
            return czcqynzs;
        }

        public int getAqjdd() {
            return aqjdd;
        }

        public int getWggkjds() {
            return wggkjds;
        }

        public int getWfzdzs() {
            return wfzdzs;
        }

        public int getXfyqyzz() {
            return xfyqyzz;
        }

        public int getAqjdb() {
            return aqjdb;
        }

        public int getAqjdc() {
            return aqjdc;
        }

        public int getCpdzzhyzz() {
            return cpdzzhyzz;
        }

        public int getXxzbqywzs() {
            return xxzbqywzs;
        }

        public int getFwzs() {
            return fwzs;
        }

        public int getCxjhbqynzs() {
            return cxjhbqynzs;
        }

        public int getScyxzs() {
            return scyxzs;
        }

        public int getCpdzzhyyhzs() {
            return cpdzzhyyhzs;
        }

        public int getGkjzs() {
            return gkjzs;
        }

        public int getWfjsyzgzs() {
            return wfjsyzgzs;
        }

        public int getAzqqywzs() {
            return azqqywzs;
        }

        public int getNcjmdqywzs() {
            return ncjmdqywzs;
        }

        public int getJzqynzs() {
            return jzqynzs;
        }

        public int getXxzbqynzs() {
            return xxzbqynzs;
        }

        public int getYyzbqynzs() {
            return yyzbqynzs;
        }

        public int getCpaqyhzs() {
            return cpaqyhzs;
        }

        public int getSmsczbqynzs() {
            return smsczbqynzs;
        }

        public int getJgaqyzz() {
            return jgaqyzz;
        }

        public int getAqjdzs() {
            return aqjdzs;
        }

        public int getWfzdyzgzs() {
            return wfzdyzgzs;
        }

        public int getYyzbqywzs() {
            return yyzbqywzs;
        }

        public int getJzzqynzs() {
            return jzzqynzs;
        }

        public int getScyszs() {
            return scyszs;
        }

        public int getGyyqqynzs() {
            return gyyqqynzs;
        }

        public int getWggkjyzg() {
            return wggkjyzg;
        }

        public int getXfaqyh() {
            return xfaqyh;
        }

        public int getQtqywzs() {
            return qtqywzs;
        }

        public int getWfjszs() {
            return wfjszs;
        }

        public int getCpdzzhyhzs() {
            return cpdzzhyhzs;
        }

        public int getAzqqynzs() {
            return azqqynzs;
        }

        public int getQtqynzs() {
            return qtqynzs;
        }

        public int getCpdzzhmyyhzs() {
            return cpdzzhmyyhzs;
        }

        public int getAqjda() {
            return aqjda;
        }

        /**
         * This getter sits apart from its field and setter. Member order is free, and only the
         * name pairing matters to JavaBean-style property lookup.
         */
        public int getXfaqyhzs() {
            return xfaqyhzs;
        }
    }

    /**
     * Carries the same forty names as Wyzjy but is filled separately. For example, setting fwzs to
     * 3 in Yzjy and 4 in Wyzjy leaves Zs fwzs at 0 until its own setFwzs runs, say with 7.
     */
    public static class Zs implements Serializable {

        /**
         * Every Zs count is a plain int whose range tops out at Integer.MAX_VALUE. Larger totals
         * cannot be represented here.
         */
        private int wfjszs;
        private int fwzs;
        private int xxzbqynzs;
        private int ncjmdqywzs;
        private int gyyqqynzs;
        private int jgaqyzz;
        private int qtqynzs;
        private int xxzbqywzs;
        private int cpdzzhyyhzs;
        private int gkjzs;
        private int xfyqyzz;
        private int wfzdzs;
        private int czcqynzs;
        private int myxfaqyhzs;
        private int aqjda;
        private int scyszs;
        private int jzqynzs;
        private int xfaqyhzs;
        private int wggkjyzg;
        private int qtqywzs;
        private int cxjhbqynzs;
        private int azqqynzs;
        private int aqjdzs;
        private int wfzdyzgzs;
        private int yyzbqynzs;
        private int cpaqyhzs;
        private int aqjdc;
        private int xfaqyh;
        private int yyzbqywzs;
        private int wggkjds;
        private int jzzqynzs;
        private int aqjdd;
        private int cpdzzhmyyhzs;
        private int aqjdb;
        private int scyxzs;
        private int smsczbqynzs;
        private int azqqywzs;
        private int wfjsyzgzs;
        private int cpdzzhyzz;
        private int cpdzzhyhzs;

        /**
         * Zs setters validate nothing. A value smaller than the matching Yzjy or Wyzjy count is
         * stored just the same.
         */
        public void setWfjszs(int wfjszs) {
            this.wfjszs = wfjszs;
        }

        public void setFwzs(int fwzs) {
            this.fwzs = fwzs;
        }

        public void setXxzbqynzs(int xxzbqynzs) {
            this.xxzbqynzs = xxzbqynzs;
        }

        public void setNcjmdqywzs(int ncjmdqywzs) {
            this.ncjmdqywzs = ncjmdqywzs;
        }

        public void setGyyqqynzs(int gyyqqynzs) {
            this.gyyqqynzs = gyyqqynzs;
        }

        public void setJgaqyzz(int jgaqyzz) {
            this.jgaqyzz = jgaqyzz;
        }

        public void setQtqynzs(int qtqynzs) {
            this.qtqynzs = qtqynzs;
        }

        public void setXxzbqywzs(int xxzbqywzs) {
            this.xxzbqywzs = xxzbqywzs;
        }

        public void setCpdzzhyyhzs(int cpdzzhyyhzs) {
            this.cpdzzhyyhzs = cpdzzhyyhzs;
        }

        public void setGkjzs(int gkjzs) {
            this.gkjzs = gkjzs;
        }

        public void setXfyqyzz(int xfyqyzz) {
            this.xfyqyzz = xfyqyzz;
        }

        public void setWfzdzs(int wfzdzs) {
            this.wfzdzs = wfzdzs;
        }

        public void setCzcqynzs(int czcqynzs) {
            this.czcqynzs = czcqynzs;
        }

        public void setMyxfaqyhzs(int myxfaqyhzs) {
            this.myxfaqyhzs = myxfaqyhzs;
        }

        public void setAqjda(int aqjda) {
            this.aqjda = aqjda;
        }

        public void setScyszs(int scyszs) {
            this.scyszs = scyszs;
        }

        public void setJzqynzs(int jzqynzs) {
            this.jzqynzs = jzqynzs;
        }

        public void setXfaqyhzs(int xfaqyhzs) {
            this.xfaqyhzs = xfaqyhzs;
        }

        public void setWggkjyzg(int wggkjyzg) {
            this.wggkjyzg = wggkjyzg;
        }

        public void setQtqywzs(int qtqywzs) {
            this.qtqywzs = qtqywzs;
        }

        public void setCxjhbqynzs(int cxjhbqynzs) {
            this.cxjhbqynzs = cxjhbqynzs;
        }

        public void setAzqqynzs(int azqqynzs) {
            this.azqqynzs = azqqynzs;
        }

        public void setAqjdzs(int aqjdzs) {
            this.aqjdzs = aqjdzs;
        }

        public void setWfzdyzgzs(int wfzdyzgzs) {
            this.wfzdyzgzs = wfzdyzgzs;
        }

        public void setYyzbqynzs(int yyzbqynzs) {
            this.yyzbqynzs = yyzbqynzs;
        }

        public void setCpaqyhzs(int cpaqyhzs) {
            this.cpaqyhzs = cpaqyhzs;
        }

        public void setAqjdc(int aqjdc) {
            this.aqjdc = aqjdc;
        }

        public void setXfaqyh(int xfaqyh) {
            this.xfaqyh = xfaqyh;
        }

        public void setYyzbqywzs(int yyzbqywzs) {
            this.yyzbqywzs = yyzbqywzs;
        }

        public void setWggkjds(int wggkjds) {
            this.wggkjds = wggkjds;
        }

        public void setJzzqynzs(int jzzqynzs) {
            this.jzzqynzs = jzzqynzs;
        }

        public void setAqjdd(int aqjdd) {
            this.aqjdd = aqjdd;
        }

        public void setCpdzzhmyyhzs(int cpdzzhmyyhzs) {
            this.cpdzzhmyyhzs = cpdzzhmyyhzs;
        }

        public void setAqjdb(int aqjdb) {
            this.aqjdb = aqjdb;
        }

        public void setScyxzs(int scyxzs) {
            this.scyxzs = scyxzs;
        }

        public void setSmsczbqynzs(int smsczbqynzs) {
            this.smsczbqynzs = smsczbqynzs;
        }

        public void setAzqqywzs(int azqqywzs) {
            this.azqqywzs = azqqywzs;
        }

        public void setWfjsyzgzs(int wfjsyzgzs) {
            this.wfjsyzgzs = wfjsyzgzs;
        }

        public void setCpdzzhyzz(int cpdzzhyzz) {
            this.cpdzzhyzz = cpdzzhyzz;
        }

        public void setCpdzzhyhzs(int cpdzzhyhzs) {
            this.cpdzzhyhzs = cpdzzhyhzs;
        }

        /**
         * Getters return primitives, so callers get a copy of the number and cannot change the
         * bean through it.
         */
        public int getWfjszs() {
            return wfjszs;
        }

        public int getFwzs() {
            return fwzs;
        }

        public int getXxzbqynzs() {
            return xxzbqynzs;
        }

        public int getNcjmdqywzs() {
            return ncjmdqywzs;
        }

        public int getGyyqqynzs() {
            return gyyqqynzs;
        }

        public int getJgaqyzz() {
            return jgaqyzz;
        }

        public int getQtqynzs() {
            return qtqynzs;
        }

        public int getXxzbqywzs() {
            return xxzbqywzs;
        }

        public int getCpdzzhyyhzs() {
            return cpdzzhyyhzs;
        }

        public int getGkjzs() {
            return gkjzs;
        }

        public int getXfyqyzz() {
            return xfyqyzz;
        }

        public int getWfzdzs() {
            return wfzdzs;
        }

        public int getCzcqynzs() {
            return czcqynzs;
        }

        public int getMyxfaqyhzs() {
            return myxfaqyhzs;
        }

        public int getAqjda() {
            return aqjda;
        }

        public int getScyszs() {
            return scyszs;
        }

        public int getJzqynzs() {
            return jzqynzs;
        }

        public int getXfaqyhzs() {
            return xfaqyhzs;
        }

        public int getWggkjyzg() {
            return wggkjyzg;
        }

        public int getQtqywzs() {
            return qtqywzs;
        }

        public int getCxjhbqynzs() {
            return cxjhbqynzs;
        }

        public int getAzqqynzs() {
            return azqqynzs;
        }

        public int getAqjdzs() {
            return aqjdzs;
        }

        public int getWfzdyzgzs() {
            return wfzdyzgzs;
        }

        public int getYyzbqynzs() {
            return yyzbqynzs;
        }

        public int getCpaqyhzs() {
            return cpaqyhzs;
        }

        public int getAqjdc() {
            return aqjdc;
        }

        public int getXfaqyh() {
            return xfaqyh;
        }

        public int getYyzbqywzs() {
            return yyzbqywzs;
        }

        public int getWggkjds() {
            return wggkjds;
        }

        public int getJzzqynzs() {
            return jzzqynzs;
        }

        public int getAqjdd() {
            return aqjdd;
        }

        public int getCpdzzhmyyhzs() {
            return cpdzzhmyyhzs;
        }

        public int getAqjdb() {
            return aqjdb;
        }

        public int getScyxzs() {
            return scyxzs;
        }

        public int getSmsczbqynzs() {
            return smsczbqynzs;
        }

        public int getAzqqywzs() {
            return azqqywzs;
        }

        public int getWfjsyzgzs() {
            return wfjsyzgzs;
        }

        public int getCpdzzhyzz() {
            return cpdzzhyzz;
        }

        public int getCpdzzhyhzs() {
            return cpdzzhyhzs;
        }
    }

    /**
     * One row of the progress list: seven ints, two Strings and a float. Its int fields named yzjy
     * and wyzjy are plain numbers with no link to the outer Yzjy and Wyzjy objects. No equals or
     * hashCode is declared, so two rows holding identical values compare unequal and behave as
     * distinct keys in hash-based collections.
     */
    public static class ProgressData implements Serializable {

        private int wyzjy;
        /**
         * pcz, ypc and wpc are stored independently. No code here checks that any of them add up
         * to another or to fwzs.
         */
        private int pcz;
        /**
         * Null until setRegionName runs, so code that displays it should allow for null.
         */
        private String regionName;
        private int yzjy;
        private int fwzs;
        private int ypc;
        /**
         * Kept as a String, so leading zeros survive where a numeric type would drop them. Nothing
         * here checks it for uniqueness across rows.
         */
        private String xzqdm;
        private int wpc;
        /**
         * Stored exactly as given, with no clamping or rounding, and 0.0f until set. As a float it
         * keeps only about seven significant digits, so a ratio like 1 of 3 is held approximately.
         * Negative values and NaN are accepted unchanged.
         */
        private float donepercent;

        public void setWyzjy(int wyzjy) {
            this.wyzjy = wyzjy;
        }

        public void setPcz(int pcz) {
            this.pcz = pcz;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public void setYzjy(int yzjy) {
            this.yzjy = yzjy;
        }

        public void setFwzs(int fwzs) {
            this.fwzs = fwzs;
        }

        public void setYpc(int ypc) {
            this.ypc = ypc;
        }

        public void setXzqdm(String xzqdm) {
            this.xzqdm = xzqdm;
        }

        public void setWpc(int wpc) {
            this.wpc = wpc;
        }

        /**
         * Takes a float, so a double must be narrowed by the caller first, which drops precision
         * beyond what float holds.
         */
        public void setDonepercent(float donepercent) {
            this.donepercent = donepercent;
        }

        public int getWyzjy() {
            return wyzjy;
        }

        public int getPcz() {
            return pcz;
        }

        public String getRegionName() {
            return regionName;
        }

        public int getYzjy() {
            return yzjy;
        }

        public int getFwzs() {
            return fwzs;
        }

        public int getYpc() {
            return ypc;
        }

        public String getXzqdm() {
            return xzqdm;
        }

        public int getWpc() {
            return wpc;
        }

        /**
         * Returns NaN if NaN was stored. Comparisons such as donepercent > 0 are false for NaN.
         */
        public float getDonepercent() {
            return donepercent;
        }
    }
}
