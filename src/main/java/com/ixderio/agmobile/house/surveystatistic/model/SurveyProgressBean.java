/*
 * Carries survey progress figures for one area as a flat set of fields: int counts of items not
 * started, in progress or finished across many categories, and float values for areas and lengths.
 * It has no logic of its own; a caller fills it through setters and another reads it back through
 * getters. No field is derived from another, so setters can be called in any order. Totals across
 * states or categories are left for the reader to compute.
 */
package com.ixderio.agmobile.house.surveystatistic.model;

/**
 * Declares no constructor, so only the implicit no-argument one exists and a new instance starts
 * with every count at 0, every float at 0.0f and all three String fields at null.
 */
public class SurveyProgressBean {

    /**
     * areacode and areaName are set independently; nothing ties a name to its code, so changing
     * one leaves the other as it was.
     */
    private String areacode;//外业图斑所在区域
    private String areaName;//外业图斑所在区域的名称
    /**
     * Each setter replaces its field rather than adding to it: setDone(3) followed by setDone(2)
     * leaves done at 2, not 5. A total such as undo 4 + doing 3 + done 5 = 12 is not stored and
     * must be summed by the reader.
     */
    private int undo;//未开始
    private int doing;//正在调查
    private int done;//调查完成
    /**
     * Areas are float, which keeps about seven significant digits: 12345678.9f is stored as
     * 12345679.0, so large values lose their fractional part.
     */
    private float undodcmj;//未调查面积
    private float doingdcmj;//调查中面积
    private float donedcmj;//调查完成面积
    /**
     * The dczc trio is also float and separate from the dcmj trio above; no setter copies one into
     * the other.
     */
    private float undodczc;//未调查面积
    private float donedczc;//调查完成面积
    private float doingdczc;//调查中面积

    /**
     * The area here is float and its matching count below is int; they are filled by separate
     * setters, so updating only one leaves the other at its earlier value.
     */
    private float undocountrydcmj;//建设用地、农村住宅用地未调查面积
    private int undocountrycount;//建设用地、农村住宅用地未调查数量
    /**
     * In this block the plain names are int counts and the dcmj names are float, so only the dcmj
     * fields can hold fractional values such as 2.5.
     */
    private int citydoing;//城市-调查中设施个数
    private float citydoingdcmj;//城市-用地调查中的个数
    private int citydone;//城市-设施已完成调查的个数
    private float citydonedcmj;//城市-用地调查完成的个数
    private int countrydoing;//乡村-调查中设施
    private float countrydoingdcmj;//乡村-用地调查中的个数
    private int countrydone;//乡村-设施已完成
    private float countrydonedcmj;//乡村-用地调查完成的个数

    /**
     * Categories in this block keep only a doing and a done count, so no not-started figure for
     * them is held in this object.
     */
    private int stationdoing;//基站设施-调查中
    private int stationdone;//基站设施-完成
    private int distributiondoing;//配电设施-调查中
    private int distributiondone;//配电设施-完成
    private int fillingdoing;//加气站-调查中
    private int fillingdone;//加气站-完成
    private int lpgdoing;//LPG瓶装供应站-调查中
    private int lpgdone;//LPG瓶装供应站-完成
    private int highdoing;//高压石油管道-调查中
    private int highdone;//高压石油管道-完成
    private int rubbishlandfilldoing;//生活垃圾卫生填埋场-调查中
    private int rubbishlandfilldone;//生活垃圾卫生填埋场-完成
    private int stocklandfilldoing;//储存填埋场-调查中
    private int stocklandfilldone;//储存填埋场-完成


    /**
     * Three more doing/done pairs; setting one member of a pair leaves its partner unchanged.
     */
    private int wtsbuiltdoing;//已建-调查中
    private int wtsbuiltdone;//已建-完成
    private int wtsproposeddoing;//拟建-调查中
    private int wtsproposeddone;//拟建-完成
    private int wtsincinerationplantdoing;//垃圾焚烧厂-调查中
    private int wtsincinerationplantdone;//垃圾焚烧厂-完成

    /**
     * landscape and the two kwtp pairs follow the same doing/done shape, with int counts that
     * default to 0.
     */
    private int landscapedoing;//已建-调查中
    private int landscapedone;//已建-完成
    private int kwtpbuiltdoing;//已建-调查中
    private int kwtpbuiltdone;//已建-完成
    private int kwtpproposeddoing;//拟建-调查中
    private int kwtpproposeddone;//拟建-完成

    /**
     * These pipe and facility counts are not linked to the float dcgxcd fields further down.
     */
    private int pipedoing;//管网中-调查中
    private int pipedone;//管网中-完成
    private int facilitydoing;//设施中-调查中
    private int facilitydone;//设施中-完成

    /**
     * gardens keeps all three states, so its total is gardensundo + gardensdoing + gardensdone,
     * for example 2 + 5 + 3 = 10, computed by the reader.
     */
    private int gardensundo;//公园绿地未调查个数
    private int gardensdoing;//公园绿地调查中个数
    private int gardensdone;//公园绿地调查完个数

    /**
     * Four more doing/done int pairs, each set and read on its own.
     */
    private int storedoing;//雨水管渠调查中个数
    private int storedone;//雨水管渠调查完个数
    private int linedoing;//污水管渠调查中个数
    private int linedone;//污水管渠调查完个数
    private int pumpdoing;//泵站调查中个数
    private int pumpdone;//泵站调查完个数
    private int sewagedoing;//污水系统处理设施调查中个数
    private int sewagedone;//污水系统处理设施调查完个数


    /**
     * Twelve fields cross city or country with doing, done and undo, and for each combination pair
     * an int count with a float dcmj value, for example doingcityzzcount with doingcityzzdcmj.
     */
    private int doingcityzzcount;//市区-在编地物-调查中设施个数
    private float doingcityzzdcmj;//市区-在编地物-调查中用地个数
    private int donecityzzcount;//市区-在编地物-完全设施个数
    private float donecityzzdcmj;//市区-在编地物-完全用地个数
    private int undocityzzcount;//市区-在编地物-未调查设施个数
    private float undocityzzdcmj;//市区-在编地物-未调查用地个数
    private int doingcountryzzcount;//乡村-在编地物-调查中设施个数
    private float doingcountryzzdcmj;//乡村-在编地物-调查中用地个数
    private int donecountryzzcount;//乡村-在编地物-完全设施个数
    private float donecountryzzdcmj;//乡村-在编地物-完全用地个数
    private int undocountryzzcount;//乡村-在编地物-未调查设施个数
    private float undocountryzzdcmj;//乡村-在编地物-未调查用地个数

    /**
     * The fzz block mirrors the zz block field for field, so each zz accessor has an fzz twin with
     * the same argument and return type.
     */
    private int doingcityfzzcount;//市区-非在编地物-调查中设施个数
    private float doingcityfzzdcmj;//市区-非在编地物-调查中用地个数
    private int donecityfzzcount;//市区-非在编地物-完全设施个数
    private float donecityfzzdcmj;//市区-非在编地物-完全用地个数
    private int undocityfzzcount;//市区-非在编地物-未调查设施个数
    private float undocityfzzdcmj;//市区-非在编地物-未调查用地个数
    private int doingcountryfzzcount;//乡村-非在编地物-调查中设施个数
    private float doingcountryfzzdcmj;//乡村-非在编地物-调查中用地个数
    private int donecountryfzzcount;//乡村-非在编地物-完全设施个数
    private float donecountryfzzdcmj;//乡村-非在编地物-完全用地个数
    private int undocountryfzzcount;//乡村-非在编地物-未调查设施个数
    private float undocountryfzzdcmj;//乡村-非在编地物-未调查用地个数
    /**
     * ispipe is a plain int with no range check; any value passed to setIspipe is kept.
     */
    private int ispipe;

    /**
     * hx is a String that stays null until setHx is called.
     */
    private String hx;

    /**
     * donepercent is a float with no fixed scale: 0.5 and 50 are both stored exactly as passed, so
     * the reader must know which form the writer used.
     */
    private float donepercent;//完成的百分比或者完成的内业个数
    /**
     * Only done and doing lengths are kept; there is no not-started length field.
     */
    private float donedcgxcd;//全部完成的单层改造长度
    private float doingdcgxcd;//在进行中完成的单层改造长度


    /**
     * These int pairs close the field list; each defaults to 0 and none is added into the doing or
     * done totals above.
     */
    private int trackdone;//桥梁隧道护坡 已完成
    private int trackdoing;//桥梁隧道护坡 未完成
    private int defencedone;//路口交叉口 已完成
    private int defencedoing;//路口交叉口 未完成
    private int uroaddoing;// 道路隧道 未完成
    private int uroaddone;// 已完成
    private int funcationdoing;//管线综合
    private int funcationdone;
    private int mandoing;//人行
    private int mandone;


    /**
     * Setters in this run are declared apart from their getters, which follow later from
     * getStationdoing onward; each only overwrites its own field.
     */
    public void setStationdoing(int stationdoing) {
        this.stationdoing = stationdoing;
    }

    public void setStationdone(int stationdone) {
        this.stationdone = stationdone;
    }

    public void setDistributiondoing(int distributiondoing) {
        this.distributiondoing = distributiondoing;
    }

    public void setDistributiondone(int distributiondone) {
        this.distributiondone = distributiondone;
    }

    /**
     * filling and lpg setters list done before doing; the order has no effect, since each call
     * touches one field.
     */
    public void setFillingdone(int fillingdone) {
        this.fillingdone = fillingdone;
    }

    public void setFillingdoing(int fillingdoing) {
        this.fillingdoing = fillingdoing;
    }

    public void setLpgdone(int lpgdone) {
        this.lpgdone = lpgdone;
    }

    public void setLpgdoing(int lpgdoing) {
        this.lpgdoing = lpgdoing;
    }

    public void setHighdone(int highdone) {
        this.highdone = highdone;
    }

    public void setHighdoing(int highdoing) {
        this.highdoing = highdoing;
    }

    /**
     * setFuncationdoing sits next to the funcation getters, while setFuncationdone is declared
     * near the end beside the uroad accessors.
     */
    public void setFuncationdoing(int funcationdoing) {
        this.funcationdoing = funcationdoing;
    }

    /**
     * Returns the stored count as is, 0 if setFuncationdoing was never called.
     */
    public int getFuncationdoing() {
        return funcationdoing;
    }

    public int getFuncationdone() {
        return funcationdone;
    }

    /**
     * Accepts any int, including negatives; nothing ties landscapedoing to landscapedone.
     */
    public void setLandscapedoing(int landscapedoing) {
        this.landscapedoing = landscapedoing;
    }

    public void setLandscapedone(int landscapedone) {
        this.landscapedone = landscapedone;
    }

    public void setKwtpbuiltdoing(int kwtpbuiltdoing) {
        this.kwtpbuiltdoing = kwtpbuiltdoing;
    }

    public void setKwtpbuiltdone(int kwtpbuiltdone) {
        this.kwtpbuiltdone = kwtpbuiltdone;
    }

    public void setKwtpproposeddoing(int kwtpproposeddoing) {
        this.kwtpproposeddoing = kwtpproposeddoing;
    }

    public void setKwtpproposeddone(int kwtpproposeddone) {
        this.kwtpproposeddone = kwtpproposeddone;
    }

    /**
     * As with the other setters here, a second call replaces the first value instead of adding to
     * it.
     */
    public void setRubbishlandfilldone(int rubbishlandfilldone) {
        this.rubbishlandfilldone = rubbishlandfilldone;
    }

    public void setRubbishlandfilldoing(int rubbishlandfilldoing) {
        this.rubbishlandfilldoing = rubbishlandfilldoing;
    }

    public void setStocklandfilldone(int stocklandfilldone) {
        this.stocklandfilldone = stocklandfilldone;
    }

    public void setStocklandfilldoing(int stocklandfilldoing) {
        this.stocklandfilldoing = stocklandfilldoing;
    }

    public void setWtsbuiltdone(int wtsbuiltdone) {
        this.wtsbuiltdone = wtsbuiltdone;
    }

    public void setWtsbuiltdoing(int wtsbuiltdoing) {
        this.wtsbuiltdoing = wtsbuiltdoing;
    }

    public void setWtsproposeddone(int wtsproposeddone) {
        this.wtsproposeddone = wtsproposeddone;
    }

    public void setWtsproposeddoing(int wtsproposeddoing) {
        this.wtsproposeddoing = wtsproposeddoing;
    }

    public void setWtsincinerationplantdone(int wtsincinerationplantdone) {
        this.wtsincinerationplantdone = wtsincinerationplantdone;
    }

    public void setWtsincinerationplantdoing(int wtsincinerationplantdoing) {
        this.wtsincinerationplantdoing = wtsincinerationplantdoing;
    }

    /**
     * Getters in this run return the stored ints unchanged; an unset field reads 0, which looks
     * the same as a real zero count.
     */
    public int getStationdoing() {
        return stationdoing;
    }

    public int getStationdone() {
        return stationdone;
    }

    public int getDistributiondoing() {
        return distributiondoing;
    }

    public int getDistributiondone() {
        return distributiondone;
    }

    public int getFillingdone() {
        return fillingdone;
    }

    public int getFillingdoing() {
        return fillingdoing;
    }

    public int getLpgdone() {
        return lpgdone;
    }

    public int getLpgdoing() {
        return lpgdoing;
    }

    public int getHighdone() {
        return highdone;
    }

    public int getHighdoing() {
        return highdoing;
    }

    public int getLandscapedoing() {
        return landscapedoing;
    }

    public int getLandscapedone() {
        return landscapedone;
    }

    public int getKwtpbuiltdoing() {
        return kwtpbuiltdoing;
    }

    public int getKwtpbuiltdone() {
        return kwtpbuiltdone;
    }

    public int getKwtpproposeddoing() {
        return kwtpproposeddoing;
    }

    public int getKwtpproposeddone() {
        return kwtpproposeddone;
    }

    public int getRubbishlandfilldone() {
        return rubbishlandfilldone;
    }

    public int getRubbishlandfilldoing() {
        return rubbishlandfilldoing;
    }

    public int getStocklandfilldone() {
        return stocklandfilldone;
    }

    public int getStocklandfilldoing() {
        return stocklandfilldoing;
    }

    public int getWtsbuiltdone() {
        return wtsbuiltdone;
    }

    public int getWtsbuiltdoing() {
        return wtsbuiltdoing;
    }

    public int getWtsproposeddone() {
        return wtsproposeddone;
    }

    public int getWtsproposeddoing() {
        return wtsproposeddoing;
    }

    public int getWtsincinerationplantdone() {
        return wtsincinerationplantdone;
    }

    public int getWtsincinerationplantdoing() {
        return wtsincinerationplantdoing;
    }


    /**
     * The gardens accessors alternate set and get for each field.
     */
    public void setGardensundo(int gardensundo) {
        this.gardensundo = gardensundo;
    }

    public int getGardensundo() {
        return gardensundo;
    }


    public void setGardensdoing(int gardensdoing) {
        this.gardensdoing = gardensdoing;
    }

    public int getGardensdoing() {
        return gardensdoing;
    }

    public void setGardensdone(int gardensdone) {
        this.gardensdone = gardensdone;
    }

    public int getGardensdone() {
        return gardensdone;
    }

    /**
     * These setters are declared in mixed order (store, line, sewage, pump); the fields are
     * independent, so call order makes no difference either.
     */
    public void setStoredoing(int storedoing) {
        this.storedoing = storedoing;
    }

    public void setStoredone(int storedone) {
        this.storedone = storedone;
    }

    public void setLinedoing(int linedoing) {
        this.linedoing = linedoing;
    }

    public void setSewagedoing(int sewagedoing) {
        this.sewagedoing = sewagedoing;
    }

    public void setLinedone(int linedone) {
        this.linedone = linedone;
    }

    public void setPumpdoing(int pumpdoing) {
        this.pumpdoing = pumpdoing;
    }

    public void setSewagedone(int sewagedone) {
        this.sewagedone = sewagedone;
    }

    public void setPumpdone(int pumpdone) {
        this.pumpdone = pumpdone;
    }

    /**
     * Getters for the same four pairs; each reads one field and never sums doing and done.
     */
    public int getStoredoing() {
        return storedoing;
    }

    public int getStoredone() {
        return storedone;
    }

    public int getLinedoing() {
        return linedoing;
    }

    public int getSewagedoing() {
        return sewagedoing;
    }

    public int getLinedone() {
        return linedone;
    }

    public int getPumpdoing() {
        return pumpdoing;
    }

    public int getSewagedone() {
        return sewagedone;
    }

    public int getPumpdone() {
        return pumpdone;
    }

    /**
     * Float getters widen when assigned to a double: a stored 0.1f reads as 0.10000000149011612,
     * so compare such values with a tolerance rather than ==.
     */
    public float getUndocountryfzzdcmj() {
        return undocountryfzzdcmj;
    }

    /**
     * An int argument widens automatically, so setUndocountryfzzdcmj(3) stores 3.0f; a double
     * argument needs an explicit (float) cast to compile.
     */
    public void setUndocountryfzzdcmj(float undocountryfzzdcmj) {
        this.undocountryfzzdcmj = undocountryfzzdcmj;
    }

    public int getDoing() {
        return doing;
    }

    /**
     * Overwrites the in-progress count; undo and done are not adjusted to keep any total fixed.
     */
    public void setDoing(int doing) {
        this.doing = doing;
    }

    public float getDonecountryfzzdcmj() {
        return donecountryfzzdcmj;
    }

    public void setDonecountryfzzdcmj(float donecountryfzzdcmj) {
        this.donecountryfzzdcmj = donecountryfzzdcmj;
    }

    public float getUndodcmj() {
        return undodcmj;
    }

    /**
     * undodcmj, doingdcmj and donedcmj are separate floats; setting one to 10.5 leaves the other
     * two as they were.
     */
    public void setUndodcmj(float undodcmj) {
        this.undodcmj = undodcmj;
    }

    /**
     * From here on the zz and fzz accessors appear in no fixed order, so find them by name rather
     * than by position.
     */
    public int getDoingcityzzcount() {
        return doingcityzzcount;
    }

    public void setDoingcityzzcount(int doingcityzzcount) {
        this.doingcityzzcount = doingcityzzcount;
    }

    public float getDoingdcmj() {
        return doingdcmj;
    }

    public void setDoingdcmj(float doingdcmj) {
        this.doingdcmj = doingdcmj;
    }

    public int getDoingcityfzzcount() {
        return doingcityfzzcount;
    }

    public void setDoingcityfzzcount(int doingcityfzzcount) {
        this.doingcityfzzcount = doingcityfzzcount;
    }

    public float getUndocityfzzdcmj() {
        return undocityfzzdcmj;
    }

    public void setUndocityfzzdcmj(float undocityfzzdcmj) {
        this.undocityfzzdcmj = undocityfzzdcmj;
    }

    public int getDoingcountryzzcount() {
        return doingcountryzzcount;
    }

    public void setDoingcountryzzcount(int doingcountryzzcount) {
        this.doingcountryzzcount = doingcountryzzcount;
    }

    public float getUndocityzzdcmj() {
        return undocityzzdcmj;
    }

    public void setUndocityzzdcmj(float undocityzzdcmj) {
        this.undocityzzdcmj = undocityzzdcmj;
    }

    public int getUndocountryfzzcount() {
        return undocountryfzzcount;
    }

    public void setUndocountryfzzcount(int undocountryfzzcount) {
        this.undocountryfzzcount = undocountryfzzcount;
    }

    public float getDoingcityfzzdcmj() {
        return doingcityfzzdcmj;
    }

    public void setDoingcityfzzdcmj(float doingcityfzzdcmj) {
        this.doingcityfzzdcmj = doingcityfzzdcmj;
    }

    /**
     * Returns null until setAreacode is called; string concatenation then yields the text null, so
     * "code " + getAreacode() gives "code null".
     */
    public String getAreacode() {
        return areacode;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getDonecityzzcount() {
        return donecityzzcount;
    }

    public void setDonecityzzcount(int donecityzzcount) {
        this.donecityzzcount = donecityzzcount;
    }

    /**
     * Returns the not-started count, 0 if no setter call was made.
     */
    public int getUndo() {
        return undo;
    }

    public void setUndo(int undo) {
        this.undo = undo;
    }

    public int getDonecountryzzcount() {
        return donecountryzzcount;
    }

    public void setDonecountryzzcount(int donecountryzzcount) {
        this.donecountryzzcount = donecountryzzcount;
    }

    public int getUndocountryzzcount() {
        return undocountryzzcount;
    }

    public void setUndocountryzzcount(int undocountryzzcount) {
        this.undocountryzzcount = undocountryzzcount;
    }

    public int getDonecityfzzcount() {
        return donecityfzzcount;
    }

    public void setDonecityfzzcount(int donecityfzzcount) {
        this.donecityfzzcount = donecityfzzcount;
    }

    public float getDoingcountryfzzdcmj() {
        return doingcountryfzzdcmj;
    }

    public void setDoingcountryfzzdcmj(float doingcountryfzzdcmj) {
        this.doingcountryfzzdcmj = doingcountryfzzdcmj;
    }

    public float getDoingcityzzdcmj() {
        return doingcityzzdcmj;
    }

    public void setDoingcityzzdcmj(float doingcityzzdcmj) {
        this.doingcityzzdcmj = doingcityzzdcmj;
    }

    public float getDonecityfzzdcmj() {
        return donecityfzzdcmj;
    }

    public void setDonecityfzzdcmj(float donecityfzzdcmj) {
        this.donecityfzzdcmj = donecityfzzdcmj;
    }

    public float getDonedcmj() {
        return donedcmj;
    }

    public void setDonedcmj(float donedcmj) {
        this.donedcmj = donedcmj;
    }

    public float getDonecityzzdcmj() {
        return donecityzzdcmj;
    }

    public void setDonecityzzdcmj(float donecityzzdcmj) {
        this.donecityzzdcmj = donecityzzdcmj;
    }

    public int getDoingcountryfzzcount() {
        return doingcountryfzzcount;
    }

    public void setDoingcountryfzzcount(int doingcountryfzzcount) {
        this.doingcountryfzzcount = doingcountryfzzcount;
    }

    public float getDonecountryzzdcmj() {
        return donecountryzzdcmj;
    }

    public void setDonecountryzzdcmj(float donecountryzzdcmj) {
        this.donecountryzzdcmj = donecountryzzdcmj;
    }

    public float getDoingcountryzzdcmj() {
        return doingcountryzzdcmj;
    }

    public void setDoingcountryzzdcmj(float doingcountryzzdcmj) {
        this.doingcountryzzdcmj = doingcountryzzdcmj;
    }

    public float getUndocountryzzdcmj() {
        return undocountryzzdcmj;
    }

    public void setUndocountryzzdcmj(float undocountryzzdcmj) {
        this.undocountryzzdcmj = undocountryzzdcmj;
    }

    /**
     * getDone and getDoing read separate fields, so a ratio such as done 3 of total 12 must be
     * built by the reader from three getters.
     */
    public int getDone() {
        return done;
    }

    public void setDone(int done) {
        this.done = done;
    }


    public int getUndocityfzzcount() {
        return undocityfzzcount;
    }

    public void setUndocityfzzcount(int undocityfzzcount) {
        this.undocityfzzcount = undocityfzzcount;
    }

    public int getDonecountryfzzcount() {
        return donecountryfzzcount;
    }

    public void setDonecountryfzzcount(int donecountryfzzcount) {
        this.donecountryfzzcount = donecountryfzzcount;
    }

    public int getUndocityzzcount() {
        return undocityzzcount;
    }

    public void setUndocityzzcount(int undocityzzcount) {
        this.undocityzzcount = undocityzzcount;
    }

    /**
     * The dczc accessors carry float values like the dcmj ones, but each reads and writes only its
     * own field.
     */
    public float getDoingdczc() {
        return doingdczc;
    }

    public void setDoingdczc(float doingdczc) {
        this.doingdczc = doingdczc;
    }

    public float getDonedczc() {
        return donedczc;
    }

    public void setDonedczc(float donedczc) {
        this.donedczc = donedczc;
    }

    public float getUndodczc() {
        return undodczc;
    }

    public void setUndodczc(float undodczc) {
        this.undodczc = undodczc;
    }

    /**
     * Length accessors for dcgxcd; the same float precision applies as for the areas, roughly
     * seven significant digits.
     */
    public float getDoingdcgxcd() {
        return doingdcgxcd;
    }

    public void setDoingdcgxcd(float doingdcgxcd) {
        this.doingdcgxcd = doingdcgxcd;
    }

    public float getDonedcgxcd() {
        return donedcgxcd;
    }

    public void setDonedcgxcd(float donedcgxcd) {
        this.donedcgxcd = donedcgxcd;
    }

    /**
     * Returns whatever int setIspipe stored, 0 by default; no constant values for it are defined
     * here.
     */
    public int getIspipe() {
        return ispipe;
    }

    public void setIspipe(int ispipe) {
        this.ispipe = ispipe;
    }

    /**
     * Returns null until setHx is called.
     */
    public String getHx() {
        return hx;
    }

    public void setHx(String hx) {
        this.hx = hx;
    }

    public float getDonepercent() {
        return donepercent;
    }

    /**
     * Stores the given float unchanged, with no clamping, so 120 or -5 is kept as passed.
     */
    public void setDonepercent(float donepercent) {
        this.donepercent = donepercent;
    }

    /**
     * The pipe and facility accessors follow the same overwrite-only pattern as the earlier pairs.
     */
    public int getPipedoing() {
        return pipedoing;
    }

    public void setPipedoing(int pipedoing) {
        this.pipedoing = pipedoing;
    }

    public int getPipedone() {
        return pipedone;
    }

    public void setPipedone(int pipedone) {
        this.pipedone = pipedone;
    }

    public int getFacilitydoing() {
        return facilitydoing;
    }

    public void setFacilitydoing(int facilitydoing) {
        this.facilitydoing = facilitydoing;
    }

    public int getFacilitydone() {
        return facilitydone;
    }

    public void setFacilitydone(int facilitydone) {
        this.facilitydone = facilitydone;
    }

    /**
     * undocountrycount and undocountrydcmj are written separately, so updating only the count
     * leaves the area at its previous value.
     */
    public int getUndocountrycount() {
        return undocountrycount;
    }

    public void setUndocountrycount(int undocountrycount) {
        this.undocountrycount = undocountrycount;
    }

    public float getUndocountrydcmj() {
        return undocountrydcmj;
    }

    public void setUndocountrydcmj(float undocountrydcmj) {
        this.undocountrydcmj = undocountrydcmj;
    }

    /**
     * City and country counts; citydoing and countrydoing are not summed into doing.
     */
    public int getCitydoing() {
        return citydoing;
    }

    public void setCitydoing(int citydoing) {
        this.citydoing = citydoing;
    }

    public int getCitydone() {
        return citydone;
    }

    public void setCitydone(int citydone) {
        this.citydone = citydone;
    }

    public int getCountrydoing() {
        return countrydoing;
    }

    public void setCountrydoing(int countrydoing) {
        this.countrydoing = countrydoing;
    }

    public int getCountrydone() {
        return countrydone;
    }

    public void setCountrydone(int countrydone) {
        this.countrydone = countrydone;
    }

    /**
     * These float accessors match the int city and country counts above by name, but each value is
     * stored on its own.
     */
    public float getCitydoingdcmj() {
        return citydoingdcmj;
    }

    public void setCitydoingdcmj(float citydoingdcmj) {
        this.citydoingdcmj = citydoingdcmj;
    }

    public float getCitydonedcmj() {
        return citydonedcmj;
    }

    public void setCitydonedcmj(float citydonedcmj) {
        this.citydonedcmj = citydonedcmj;
    }

    public float getCountrydoingdcmj() {
        return countrydoingdcmj;
    }

    public void setCountrydoingdcmj(float countrydoingdcmj) {
        this.countrydoingdcmj = countrydoingdcmj;
    }

    public float getCountrydonedcmj() {
        return countrydonedcmj;
    }

    public void setCountrydonedcmj(float countrydonedcmj) {
        this.countrydonedcmj = countrydonedcmj;
    }

    /**
     * Pairs with getFuncationdone, which is declared near the top of the accessors.
     */
    public void setFuncationdone(int funcationdone) {
        this.funcationdone = funcationdone;
    }

    /**
     * The uroad, track, defence and man accessors close the class; each reads or writes a single
     * int that defaults to 0.
     */
    public int getUroaddoing() {
        return uroaddoing;
    }

    public void setUroaddoing(int uroaddoing) {
        this.uroaddoing = uroaddoing;
    }

    public int getUroaddone() {
        return uroaddone;
    }

    public void setUroaddone(int uroaddone) {
        this.uroaddone = uroaddone;
    }

    public int getTrackdone() {
        return trackdone;
    }

    public void setTrackdone(int trackdone) {
        this.trackdone = trackdone;
    }

    public int getTrackdoing() {
        return trackdoing;
    }

    public void setTrackdoing(int trackdoing) {
        this.trackdoing = trackdoing;
    }

    public int getDefencedone() {
        return defencedone;
    }

    public void setDefencedone(int defencedone) {
        this.defencedone = defencedone;
    }

    public int getDefencedoing() {
        return defencedoing;
    }

    public void setDefencedoing(int defencedoing) {
        this.defencedoing = defencedoing;
    }

    /**
     * mandone and mandoing are independent; setting one never changes the other.
     */
    public int getMandone() {
        return mandone;
    }

    public void setMandone(int mandone) {
        this.mandone = mandone;
    }

    public int getMandoing() {
        return mandoing;
    }

    public void setMandoing(int mandoing) {
        this.mandoing = mandoing;
    }
}
