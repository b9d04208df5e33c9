/*
 * Holds a flat set of integer counts for one statistics result, grouped by field prefix (zdaqyh,
 * jshfhgyh, jgaqxyh, jgaqyh, jyaqyh, pcqyyh, dzzh, xfaq), where each group has detail counts and
 * most have a Total field. Every field is private and is reached only through a matching public
 * setter and getter that store or return the value unchanged. The object carries data between
 * whatever fills it and whatever reads it, and computes nothing itself. No total is derived from
 * its parts and no value is range-checked, so the caller of the setters decides what every count,
 * including every total, holds.
 */
package com.ixderio.agmobile.house.surveystatistic.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing,
 * renaming or retyping a field changes that id, and streams written with the old shape then fail
 * to deserialize with InvalidClassException. Only the default no-argument constructor exists, so a
 * new instance starts with every count at 0.
 */
public class YhkStatisticDataBean implements Serializable {

    /**
     * The zdaqyh group has three detail counts plus zdaqyhTotal. Although zdaqyhJgaqxyh shares its
     * suffix with the jgaqxyh prefix, nothing in this class copies jgaqxyhTotal into it, so each
     * is set on its own.
     */
    private int zdaqyhJgaqxyh;
	private int zdaqyhXfaqxyh;
    private int zdaqyhDzaqyh;
    private int zdaqyhTotal;
    /**
     * The jshfhgyh group nests three subgroups (Xzxk, Wfsp, Wfjs), each with its own Total, under
     * jshfhgyhTotal. These totals are independent fields. For example, setting XzxkBfqd to 2 and
     * XzxkQbqd to 3 leaves jshfhgyhXzxkTotal at whatever was last set, or at 0 if it was never
     * set.
     */
    private int jshfhgyhXzxkBfqd;
	private int jshfhgyhXzxkQbqd;
	private int jshfhgyhXzxkWqd;
	private int jshfhgyhXzxkTotal;
	
	/**
	 * In this subgroup the total is declared before its three parts, unlike Xzxk and Wfjs.
	 * Declaration order has no effect on the accessors or on default serialization, which orders
	 * fields by type and name.
	 */
	private int jshfhgyhWfspTotal;
	private int jshfhgyhWfspWfghsp;
	private int jshfhgyhWfspWfjssp;
	private int jshfhgyhWfspWfydsp;
	
	private int jshfhgyhWfjsTotal;
	private int jshfhgyhWfjsWfjs;
	private int jshfhgyhWfjsWggkj;
	private int jshfhgyhWfjsWggbyt;
	private int jshfhgyhWfjsWfzd;
    /**
     * No link is kept between this value and the three subgroup totals above. A caller that wants
     * them to agree has to set all four.
     */
    private int jshfhgyhTotal;

	/**
	 * The jgaqxyh group has two subgroups, Gkj and Jgyh, each with its own total, plus the
	 * group-wide jgaqxyhTotal declared after them.
	 */
	private int jgaqxyhGkjTotal;
	private int jgaqxyhGkjZxsfkbztjg;
	private int jgaqxyhGkjSfgkj;

	private int jgaqxyhJgyhCgqc;
	private int jgaqxyhJgyhCnx;
	private int jgaqxyhJgyhTotal;

	private int jgaqxyhTotal;
	/**
	 * This field uses the jgaqyh prefix, not jgaqxyh, and has no detail fields beside it in this
	 * class. Its accessors are setJgaqyhFwaqTotal and getJgaqyhFwaqTotal, so code reaching it must
	 * use that exact spelling.
	 */
	private int jgaqyhFwaqTotal;

	/**
	 * The jyaqyh group has six detail counts, with jyaqyhTotal last.
	 */
	private int jyaqyhWfjyxk;
	private int jyaqyhWqdscztdj;
	private int jyaqyhWqdjyxkzdj;
	private int jyaqyhWqjfwaqjdbg;
	private int jyaqyhCfwjy;
	private int jyaqyhWcqxfys;
    private int jyaqyhTotal;

	/**
	 * The pcqyyh group has eleven detail counts ending with Qt, followed by pcqyyhTotal.
	 */
	private int pcqyyhAzq;
	private int pcqyyhCzc;
	private int pcqyyhGyyq;
	private int pcqyyhJz;
	private int pcqyyhJzz;
	private int pcqyyhNcjmd;
	private int pcqyyhSmsczb;
	private int pcqyyhXxzb;
	private int pcqyyhYyzb;
	private int pcqyyhCxjhb;
	private int pcqyyhQt;
	private int pcqyyhTotal;
	
	/**
	 * The dzzh group has eight detail counts ending with Qt, followed by dzzhTotal.
	 */
	private int dzzhDmcj;
	private int dzzhDxckq;
	private int dzzhQpjf;
	private int dzzhHl;
	private int dzzhNsl;
	private int dzzhHpbt;
	private int dzzhYhdj;
	private int dzzhQt;
	private int dzzhTotal;

	/**
	 * The xfaq fields are split around xfaqTotal, with six detail counts before it and four after,
	 * the last being xfaqQt. xfaqTotal is no more derived from these ten than any other total is
	 * from its parts.
	 */
	private int xfaqDdcwgtf;

	 private int xfaqLpqyxfctdbdb;
	 private int xfaqCyyrkrcljs;

	 private int xfaqWsyrybwxp;

	 private int xfaqXfssbdb;

	 private int xfaqZasstd;

	 private int xfaqTotal;

	private int xfaqWswxfjsss;

	private int xfaqCsfhfgbdw;
    private int xfaqQtbaqyhdq;
    private int xfaqQt;

    /**
     * Setters follow no group order. Each one stores its argument as given and accepts zero,
     * negative or any other int. Every field has exactly one setter, and the getters below run in
     * the same sequence, which makes it easy to check that a new field has both accessors.
     */
    public void setJshfhgyhXzxkBfqd(int jshfhgyhXzxkBfqd) {
        this.jshfhgyhXzxkBfqd = jshfhgyhXzxkBfqd;
    }

    public void setJshfhgyhWfspWfjssp(int jshfhgyhWfspWfjssp) {
        this.jshfhgyhWfspWfjssp = jshfhgyhWfspWfjssp;
    }

    public void setJyaqyhWcqxfys(int jyaqyhWcqxfys) {
        this.jyaqyhWcqxfys = jyaqyhWcqxfys;
    }

    public void setDzzhHpbt(int dzzhHpbt) {
        this.dzzhHpbt = dzzhHpbt;
    }

    public void setZdaqyhJgaqxyh(int zdaqyhJgaqxyh) {
        this.zdaqyhJgaqxyh = zdaqyhJgaqxyh;
    }

    public void setJshfhgyhXzxkQbqd(int jshfhgyhXzxkQbqd) {
        this.jshfhgyhXzxkQbqd = jshfhgyhXzxkQbqd;
    }

    /**
     * The pcqyyh total is stored directly and is not recomputed when any pcqyyh detail setter is
     * called. For example, calling setPcqyyhAzq(4) afterwards leaves this value unchanged.
     */
    public void setPcqyyhTotal(int pcqyyhTotal) {
        this.pcqyyhTotal = pcqyyhTotal;
    }

    public void setPcqyyhCxjhb(int pcqyyhCxjhb) {
        this.pcqyyhCxjhb = pcqyyhCxjhb;
    }

    /**
     * As with every setter here, the last call wins: setJyaqyhTotal(5) followed by
     * setJyaqyhTotal(7) leaves 7.
     */
    public void setJyaqyhTotal(int jyaqyhTotal) {
        this.jyaqyhTotal = jyaqyhTotal;
    }

    public void setDzzhQt(int dzzhQt) {
        this.dzzhQt = dzzhQt;
    }

    public void setJyaqyhWfjyxk(int jyaqyhWfjyxk) {
        this.jyaqyhWfjyxk = jyaqyhWfjyxk;
    }

    public void setJgaqxyhJgyhCgqc(int jgaqxyhJgyhCgqc) {
        this.jgaqxyhJgyhCgqc = jgaqxyhJgyhCgqc;
    }

    public void setJshfhgyhWfjsTotal(int jshfhgyhWfjsTotal) {
        this.jshfhgyhWfjsTotal = jshfhgyhWfjsTotal;
    }

    public void setXfaqCyyrkrcljs(int xfaqCyyrkrcljs) {
        this.xfaqCyyrkrcljs = xfaqCyyrkrcljs;
    }

    public void setJgaqxyhJgyhCnx(int jgaqxyhJgyhCnx) {
        this.jgaqxyhJgyhCnx = jgaqxyhJgyhCnx;
    }

    public void setDzzhDxckq(int dzzhDxckq) {
        this.dzzhDxckq = dzzhDxckq;
    }

    public void setDzzhDmcj(int dzzhDmcj) {
        this.dzzhDmcj = dzzhDmcj;
    }

    public void setPcqyyhSmsczb(int pcqyyhSmsczb) {
        this.pcqyyhSmsczb = pcqyyhSmsczb;
    }

    public void setPcqyyhQt(int pcqyyhQt) {
        this.pcqyyhQt = pcqyyhQt;
    }

    public void setJyaqyhCfwjy(int jyaqyhCfwjy) {
        this.jyaqyhCfwjy = jyaqyhCfwjy;
    }

    public void setJyaqyhWqjfwaqjdbg(int jyaqyhWqjfwaqjdbg) {
        this.jyaqyhWqjfwaqjdbg = jyaqyhWqjfwaqjdbg;
    }

    public void setPcqyyhAzq(int pcqyyhAzq) {
        this.pcqyyhAzq = pcqyyhAzq;
    }

    public void setPcqyyhCzc(int pcqyyhCzc) {
        this.pcqyyhCzc = pcqyyhCzc;
    }

    public void setJshfhgyhWfspTotal(int jshfhgyhWfspTotal) {
        this.jshfhgyhWfspTotal = jshfhgyhWfspTotal;
    }

    public void setJgaqyhFwaqTotal(int jgaqyhFwaqTotal) {
        this.jgaqyhFwaqTotal = jgaqyhFwaqTotal;
    }

    public void setJshfhgyhWfjsWfzd(int jshfhgyhWfjsWfzd) {
        this.jshfhgyhWfjsWfzd = jshfhgyhWfjsWfzd;
    }

    public void setPcqyyhYyzb(int pcqyyhYyzb) {
        this.pcqyyhYyzb = pcqyyhYyzb;
    }

    public void setJgaqxyhJgyhTotal(int jgaqxyhJgyhTotal) {
        this.jgaqxyhJgyhTotal = jgaqxyhJgyhTotal;
    }

    public void setXfaqLpqyxfctdbdb(int xfaqLpqyxfctdbdb) {
        this.xfaqLpqyxfctdbdb = xfaqLpqyxfctdbdb;
    }

    public void setDzzhQpjf(int dzzhQpjf) {
        this.dzzhQpjf = dzzhQpjf;
    }

    public void setJshfhgyhWfspWfydsp(int jshfhgyhWfspWfydsp) {
        this.jshfhgyhWfspWfydsp = jshfhgyhWfspWfydsp;
    }

    /**
     * The zdaqyh total is held separately from zdaqyhJgaqxyh, zdaqyhXfaqxyh and zdaqyhDzaqyh, and
     * changing any of those does not touch it.
     */
    public void setZdaqyhTotal(int zdaqyhTotal) {
        this.zdaqyhTotal = zdaqyhTotal;
    }

    public void setJyaqyhWqdscztdj(int jyaqyhWqdscztdj) {
        this.jyaqyhWqdscztdj = jyaqyhWqdscztdj;
    }

    public void setJshfhgyhTotal(int jshfhgyhTotal) {
        this.jshfhgyhTotal = jshfhgyhTotal;
    }

    public void setXfaqXfssbdb(int xfaqXfssbdb) {
        this.xfaqXfssbdb = xfaqXfssbdb;
    }

    public void setXfaqWsyrybwxp(int xfaqWsyrybwxp) {
        this.xfaqWsyrybwxp = xfaqWsyrybwxp;
    }

    public void setJshfhgyhXzxkTotal(int jshfhgyhXzxkTotal) {
        this.jshfhgyhXzxkTotal = jshfhgyhXzxkTotal;
    }

    public void setPcqyyhJzz(int pcqyyhJzz) {
        this.pcqyyhJzz = pcqyyhJzz;
    }

    public void setPcqyyhJz(int pcqyyhJz) {
        this.pcqyyhJz = pcqyyhJz;
    }

    public void setJshfhgyhWfjsWfjs(int jshfhgyhWfjsWfjs) {
        this.jshfhgyhWfjsWfjs = jshfhgyhWfjsWfjs;
    }

    public void setPcqyyhXxzb(int pcqyyhXxzb) {
        this.pcqyyhXxzb = pcqyyhXxzb;
    }

    public void setXfaqQtbaqyhdq(int xfaqQtbaqyhdq) {
        this.xfaqQtbaqyhdq = xfaqQtbaqyhdq;
    }

    public void setDzzhNsl(int dzzhNsl) {
        this.dzzhNsl = dzzhNsl;
    }

    public void setJshfhgyhXzxkWqd(int jshfhgyhXzxkWqd) {
        this.jshfhgyhXzxkWqd = jshfhgyhXzxkWqd;
    }

    public void setXfaqDdcwgtf(int xfaqDdcwgtf) {
        this.xfaqDdcwgtf = xfaqDdcwgtf;
    }

    public void setJgaqxyhGkjSfgkj(int jgaqxyhGkjSfgkj) {
        this.jgaqxyhGkjSfgkj = jgaqxyhGkjSfgkj;
    }

    /**
     * The stored value stays whatever was passed here, however many of the ten xfaq detail setters
     * are called later, and it reads 0 if this setter is never called.
     */
    public void setXfaqTotal(int xfaqTotal) {
        this.xfaqTotal = xfaqTotal;
    }

    public void setJgaqxyhTotal(int jgaqxyhTotal) {
        this.jgaqxyhTotal = jgaqxyhTotal;
    }

    public void setJgaqxyhGkjZxsfkbztjg(int jgaqxyhGkjZxsfkbztjg) {
        this.jgaqxyhGkjZxsfkbztjg = jgaqxyhGkjZxsfkbztjg;
    }

    public void setXfaqCsfhfgbdw(int xfaqCsfhfgbdw) {
        this.xfaqCsfhfgbdw = xfaqCsfhfgbdw;
    }

    /**
     * The dzzh total is set like the others. If a caller sums the eight dzzh details into an int
     * before passing it, values past Integer.MAX_VALUE wrap to negative, and this setter accepts
     * that result unchanged.
     */
    public void setDzzhTotal(int dzzhTotal) {
        this.dzzhTotal = dzzhTotal;
    }

    public void setJshfhgyhWfjsWggkj(int jshfhgyhWfjsWggkj) {
        this.jshfhgyhWfjsWggkj = jshfhgyhWfjsWggkj;
    }

    public void setPcqyyhGyyq(int pcqyyhGyyq) {
        this.pcqyyhGyyq = pcqyyhGyyq;
    }

    public void setXfaqZasstd(int xfaqZasstd) {
        this.xfaqZasstd = xfaqZasstd;
    }

    public void setXfaqQt(int xfaqQt) {
        this.xfaqQt = xfaqQt;
    }

    public void setZdaqyhDzaqyh(int zdaqyhDzaqyh) {
        this.zdaqyhDzaqyh = zdaqyhDzaqyh;
    }

    public void setJyaqyhWqdjyxkzdj(int jyaqyhWqdjyxkzdj) {
        this.jyaqyhWqdjyxkzdj = jyaqyhWqdjyxkzdj;
    }

    public void setJgaqxyhGkjTotal(int jgaqxyhGkjTotal) {
        this.jgaqxyhGkjTotal = jgaqxyhGkjTotal;
    }

    public void setPcqyyhNcjmd(int pcqyyhNcjmd) {
        this.pcqyyhNcjmd = pcqyyhNcjmd;
    }

    public void setJshfhgyhWfjsWggbyt(int jshfhgyhWfjsWggbyt) {
        this.jshfhgyhWfjsWggbyt = jshfhgyhWfjsWggbyt;
    }

    public void setDzzhYhdj(int dzzhYhdj) {
        this.dzzhYhdj = dzzhYhdj;
    }

    public void setZdaqyhXfaqxyh(int zdaqyhXfaqxyh) {
        this.zdaqyhXfaqxyh = zdaqyhXfaqxyh;
    }

    public void setJshfhgyhWfspWfghsp(int jshfhgyhWfspWfghsp) {
        this.jshfhgyhWfspWfghsp = jshfhgyhWfspWfghsp;
    }

    public void setDzzhHl(int dzzhHl) {
        this.dzzhHl = dzzhHl;
    }

    public void setXfaqWswxfjsss(int xfaqWswxfjsss) {
        this.xfaqWswxfjsss = xfaqWswxfjsss;
    }

    /**
     * Getters return the stored int unchanged and have no side effects, so they may be called any
     * number of times in any order. A field that was never set returns 0, which cannot be told
     * apart from an explicit zero.
     */
    public int getJshfhgyhXzxkBfqd() {
        return jshfhgyhXzxkBfqd;
    }

    public int getJshfhgyhWfspWfjssp() {
        return jshfhgyhWfspWfjssp;
    }

    public int getJyaqyhWcqxfys() {
        return jyaqyhWcqxfys;
    }

    public int getDzzhHpbt() {
        return dzzhHpbt;
    }

    public int getZdaqyhJgaqxyh() {
        return zdaqyhJgaqxyh;
    }

    public int getJshfhgyhXzxkQbqd() {
        return jshfhgyhXzxkQbqd;
    }

    /**
     * The result is the value last passed to setPcqyyhTotal, not a sum of the pcqyyh getters. Code
     * that needs the sum has to add those eleven getters itself.
     */
    public int getPcqyyhTotal() {
        return pcqyyhTotal;
    }

    public int getPcqyyhCxjhb() {
        return pcqyyhCxjhb;
    }

    public int getJyaqyhTotal() {
        return jyaqyhTotal;
    }

    public int getDzzhQt() {
        return dzzhQt;
    }

    public int getJyaqyhWfjyxk() {
        return jyaqyhWfjyxk;
    }

    public int getJgaqxyhJgyhCgqc() {
        return jgaqxyhJgyhCgqc;
    }

    public int getJshfhgyhWfjsTotal() {
        return jshfhgyhWfjsTotal;
    }

    public int getXfaqCyyrkrcljs() {
        return xfaqCyyrkrcljs;
    }

    public int getJgaqxyhJgyhCnx() {
        return jgaqxyhJgyhCnx;
    }

    public int getDzzhDxckq() {
        return dzzhDxckq;
    }

    public int getDzzhDmcj() {
        return dzzhDmcj;
    }

    public int getPcqyyhSmsczb() {
        return pcqyyhSmsczb;
    }

    public int getPcqyyhQt() {
        return pcqyyhQt;
    }

    public int getJyaqyhCfwjy() {
        return jyaqyhCfwjy;
    }

    public int getJyaqyhWqjfwaqjdbg() {
        return jyaqyhWqjfwaqjdbg;
    }

    public int getPcqyyhAzq() {
        return pcqyyhAzq;
    }

    public int getPcqyyhCzc() {
        return pcqyyhCzc;
    }

    public int getJshfhgyhWfspTotal() {
        return jshfhgyhWfspTotal;
    }

    /**
     * Bean introspection derives the property name jgaqyhFwaqTotal from this getter and its
     * setter. Renaming either accessor changes or splits that property for any code that binds by
     * bean property name.
     */
    public int getJgaqyhFwaqTotal() {
        return jgaqyhFwaqTotal;
    }

    public int getJshfhgyhWfjsWfzd() {
        return jshfhgyhWfjsWfzd;
    }

    public int getPcqyyhYyzb() {
        return pcqyyhYyzb;
    }

    public int getJgaqxyhJgyhTotal() {
        return jgaqxyhJgyhTotal;
    }

    public int getXfaqLpqyxfctdbdb() {
        return xfaqLpqyxfctdbdb;
    }

    public int getDzzhQpjf() {
        return dzzhQpjf;
    }

    public int getJshfhgyhWfspWfydsp() {
        return jshfhgyhWfspWfydsp;
    }

    public int getZdaqyhTotal() {
        return zdaqyhTotal;
    }

    public int getJyaqyhWqdscztdj() {
        return jyaqyhWqdscztdj;
    }

    /**
     * The result is whatever setJshfhgyhTotal stored, independent of the three subgroup getters.
     */
    public int getJshfhgyhTotal() {
        return jshfhgyhTotal;
    }

    public int getXfaqXfssbdb() {
        return xfaqXfssbdb;
    }

    public int getXfaqWsyrybwxp() {
        return xfaqWsyrybwxp;
    }

    public int getJshfhgyhXzxkTotal() {
        return jshfhgyhXzxkTotal;
    }

    public int getPcqyyhJzz() {
        return pcqyyhJzz;
    }

    public int getPcqyyhJz() {
        return pcqyyhJz;
    }

    public int getJshfhgyhWfjsWfjs() {
        return jshfhgyhWfjsWfjs;
    }

    public int getPcqyyhXxzb() {
        return pcqyyhXxzb;
    }

    public int getXfaqQtbaqyhdq() {
        return xfaqQtbaqyhdq;
    }

    public int getDzzhNsl() {
        return dzzhNsl;
    }

    public int getJshfhgyhXzxkWqd() {
        return jshfhgyhXzxkWqd;
    }

    public int getXfaqDdcwgtf() {
        return xfaqDdcwgtf;
    }

    public int getJgaqxyhGkjSfgkj() {
        return jgaqxyhGkjSfgkj;
    }

    public int getXfaqTotal() {
        return xfaqTotal;
    }

    /**
     * The result is whatever setJgaqxyhTotal stored, independent of getJgaqxyhGkjTotal and
     * getJgaqxyhJgyhTotal.
     */
    public int getJgaqxyhTotal() {
        return jgaqxyhTotal;
    }

    public int getJgaqxyhGkjZxsfkbztjg() {
        return jgaqxyhGkjZxsfkbztjg;
    }

    public int getXfaqCsfhfgbdw() {
        return xfaqCsfhfgbdw;
    }

    public int getDzzhTotal() {
        return dzzhTotal;
    }

    public int getJshfhgyhWfjsWggkj() {
        return jshfhgyhWfjsWggkj;
    }

    public int getPcqyyhGyyq() {
        return pcqyyhGyyq;
    }

    public int getXfaqZasstd() {
        return xfaqZasstd;
    }

    public int getXfaqQt() {
        return xfaqQt;
    }

    public int getZdaqyhDzaqyh() {
        return zdaqyhDzaqyh;
    }

    public int getJyaqyhWqdjyxkzdj() {
        return jyaqyhWqdjyxkzdj;
    }

    public int getJgaqxyhGkjTotal() {
        return jgaqxyhGkjTotal;
    }

    public int getPcqyyhNcjmd() {
        return pcqyyhNcjmd;
    }

    public int getJshfhgyhWfjsWggbyt() {
        return jshfhgyhWfjsWggbyt;
    }

    public int getDzzhYhdj() {
        return dzzhYhdj;
    }

    public int getZdaqyhXfaqxyh() {
        return zdaqyhXfaqxyh;
    }

    public int getJshfhgyhWfspWfghsp() {
        return jshfhgyhWfspWfghsp;
    }

    public int getDzzhHl() {
        return dzzhHl;
    }

    /**
     * This is the last accessor. Because every field is private, a new field needs both a setter
     * among the setters above and a getter here to be writable and readable from outside the
     * class.
     */
    public int getXfaqWswxfjsss() {
        return xfaqWswxfjsss;
    }
}
