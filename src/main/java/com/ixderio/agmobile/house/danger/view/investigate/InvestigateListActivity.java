/*
 * Shows a three-tab list of house investigation records, each tab backed by an
 * InvestigateListFragment with its own filter form. The base list activity calls getPageTitles,
 * getFragments and getViewInfos to build the tabs and their forms, and the tab titles are the keys
 * that join forms, fragments and filter widgets by position. Filter values chosen on one tab are
 * copied to the other tabs through loadDatasOtherPage, which also reloads them. Region spinners
 * are shown or kept according to the user's organisation rank. Region dictionaries are loaded
 * lazily into cached fields that all three forms share. Text is kept at the default font scale
 * whatever the system setting is.
 */
package com.ixderio.agmobile.house.danger.view.investigate;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.agmobile.busi.bpm.view.model.ViewInfo;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.appStatus.AppStatusManager;
import com.ixderio.common.common.form.AwWidgetFactory;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.viewlist.BaseViewListActivity;
import com.ixderio.common.common.viewlist.ViewListPresenter;
import com.ixderio.common.common.viewlist.ViewListView;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.dict.AgDictRepository;
import com.ixderio.common.dict.LocalDictConfig;
import com.ixderio.common.dict.web.model.CityBean;
import com.ixderio.common.dict.web.model.ProvinceBean;
import com.ixderio.common.dict.web.model.TownBean;
import com.ixderio.common.dict.web.model.VillageBean;
import com.ixderio.common.dict.web.model.XzqdmBean;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InvestigateListActivity extends BaseViewListActivity{

    /**
     * Built by getFragments; index i holds the fragment for status i and matches mTitles.get(i).
     */
    private ArrayList<InvestigateListFragment> mFragments;
    /**
     * Tab titles, rebuilt by every call to getPageTitles; used as the page key when looking up
     * filter widgets.
     */
    private ArrayList<String> mTitles;
    /**
     * Value of the EXTRA_TYPE extra, 1 when it is absent; the reset listener writes it back into a
     * visible object_type widget.
     */
    private int type;
    /**
     * Value of the EXTRA_AREA_ID extra; getStringExtra yields null when the extra is absent, and
     * that null is passed unchanged to each fragment.
     */
    private String mAreaCode;
    private int unsubmitposition = 1;
    /**
     * Index of the currently selected tab, kept up to date by the page change listener and read by
     * loadDatasOtherPage.
     */
    private int pageIndex = 0;
    /**
     * True until the first loadDatasOtherPage call finishes; during that call the other fragments
     * are told the change is not an outside filter change.
     */
    private boolean isInit = true;


    @Override
    protected void initArguments() {
        // The base class must read its own arguments first, and only then is the title text
        // overridden.
        super.initArguments();
        mTitleText = "自建房专项排查";
        type = getIntent().getIntExtra("EXTRA_TYPE", 1);
        mAreaCode = getIntent().getStringExtra("EXTRA_AREA_ID");
    }

    @Override
    protected void initView() {
        super.initView();

        // Routes filter edits through the override below so the jzgn visibility rule runs before
        // the base handling.
        mView.setFilterWidgetValueChangeListener(this::onFilterWidgetValueChange);

        final InvestigateListActivity activity = this;

        // On reset, region widgets that the rank locks keep their values and every other widget is
        // cleared. For example, with rank 3, province, city and xzqdm keep their values while town
        // and village are set to empty. With rank 0, all five region widgets are cleared.
        mView.setResetListener(widgetMap -> {
            int rank;
            try {
                // A missing or non-numeric orgRank falls back to 3, the same fallback used by the
                // form builders.
                rank = Integer.parseInt(UserConstant.orgRank);
            } catch (Exception e){
                e.printStackTrace();
                rank = 3;
            }

            List<ProvinceBean> provinceBeans = new AgDictRepository().getDicItemFromLocal(ProvinceBean.class);

            for (BaseFormWidget w : widgetMap.values()) {
                if(StringUtil.isTwoStringEqual("object_type", w.getElement().getElementCode())){
                    if(w.isVisible()){
                        // Restores the type passed to this activity rather than leaving the widget
                        // empty. A hidden object_type widget is left as it is.
                        w.setValue(String.valueOf(activity.type));
                    }
                } else if((StringUtil.isTwoStringEqual("province", w.getElement().getElementCode()) && rank > 0)
                        || (StringUtil.isTwoStringEqual("city", w.getElement().getElementCode()) && rank > 1)
                        || (StringUtil.isTwoStringEqual("xzqdm", w.getElement().getElementCode()) && rank > 2)){
                    // region levels fixed by the user's rank keep their value
                } else {
                    w.setValue("");
                }
            }
        });

        mView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only the selected position is tracked; loadDatasOtherPage uses it to choose
                // where region values come from.
                pageIndex = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    protected Void onFilterWidgetValueChange(String tag, BaseFormWidget widget, Object index, @Nullable Object value, boolean isInit) {
        if(TextUtils.equals(widget.getElement().getElementCode(), "fwyt")){
            if(widget.getValue().equals("2") || widget.getValue().equals("3")) {
                setWidgetVisible("jzgn", true);
            }else {
                setWidgetVisible("jzgn", false);
            }
        }
        return super.onFilterWidgetValueChange(tag, widget, index, value, isInit);
    }

    /**
     * Applies the visibility to the widget with this code on each tab. Tabs whose form has no such
     * widget return null and are skipped. Relies on mTitles having been filled by getPageTitles.
     */
    private void setWidgetVisible(String widgetCode, boolean visible) {
        for (String s : mTitles) {
            BaseFormWidget formWidget = mView.getFilterWidget(s, widgetCode);
            if(formWidget != null){
                formWidget.setVisible(visible);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hands this activity to the app status manager each time it comes to the foreground.
        AppStatusManager.getInstance().judgeAppStatus(this);
    }

    @Override
    protected ArrayList<String> getPageTitles() {
        mTitles = new ArrayList<>();
        mTitles.add("未排查");
        mTitles.add("排查中");
        mTitles.add("已排查");
        unsubmitposition = 1;
        return mTitles;
    }

    @Override
    protected ArrayList<InvestigateListFragment> getFragments() {
        mFragments = new ArrayList<>();
        mFragments.add(InvestigateListFragment.newInstance(0, mAreaCode));
        mFragments.add(InvestigateListFragment.newInstance(1, mAreaCode));
        mFragments.add(InvestigateListFragment.newInstance(2, mAreaCode));
        return mFragments;
    }

    @Override
    protected Map<String, ViewInfo> getViewInfos() {
        Map<String, ViewInfo> map = new HashMap<>();
        ArrayList<String> titles = getPageTitles();
        map.put(titles.get(0), getDViewInfoanger0());
        map.put(titles.get(1), getDViewInfoanger1());
        map.put(titles.get(2), getDViewInfoanger2());
        return map;
    }

    @Override
    protected void initContract(ViewGroup container) {
        // The view gets the support fragment manager to host the tab fragments, and
        // AwWidgetFactory to turn form elements into widgets. The presenter wraps that view.
        mView = new ViewListView(container, getSupportFragmentManager(), new AwWidgetFactory());
        mPresenter = new ViewListPresenter(mView);
    }

    /**
     * Builds the filter form for tab 0. It asks the repository for a series of dictionary types
     * and reads the user's rank, and region spinners take their items from the cached getProvince
     * to getVillage lists.
     */
    private ViewInfo getDViewInfoanger0(){
        AgDictRepository adp = new AgDictRepository();
        adp.getDictItemByParentTypeCode("yhpc_jzgn");
        adp.getDictItemByParentTypeCode("yhpc_zgjy");
        adp.getDictItemByParentTypeCode("yhpc_szqy");
        adp.getDictItemByParentTypeCode("yhpc_tdxz");
        adp.getDictItemByParentTypeCode("yhpc_gytd");
        adp.getDictItemByParentTypeCode("yhpc_sjfs");
        adp.getDictItemByParentTypeCode("yhpc_sgdw");
        adp.getDictItemByParentTypeCode("yhpc_jglx_jcxs");
        adp.getDictItemByParentTypeCode("yhpc_jglx");
        adp.getDictItemByParentTypeCode("yhpc_gkjnr");
        adp.getDictItemByParentTypeCode("yhpc_bxssbw");
        adp.getDictItemByParentTypeCode("yhpc_wfspqk");
        adp.getDictItemByParentTypeCode("yhpc_yhlx");
        adp.getDictItemByParentTypeCode("yhpc_aqyhcp");
        adp.getDicItemFromLocal(ProvinceBean.class);

        int rank;
        try {
            // Same rank parsing and fallback of 3 as in the reset listener, so the visibility and
            // reset rules agree.
            rank = Integer.parseInt(UserConstant.orgRank);
        } catch (Exception e){
            e.printStackTrace();
            rank = 3;
        }

        // Walks down the first entry of each region level. At each step an empty list is used when
        // the parent list is null or empty, so no index is taken on an empty list.
        List<ProvinceBean> provinceBeans = adp.getDicItemFromLocal(ProvinceBean.class);
        List<CityBean> city;
        if (provinceBeans == null || provinceBeans.isEmpty())
            city = new ArrayList<>();
        else
            city = provinceBeans.get(0).getChildren();
        List<XzqdmBean> xzqdm;
        if (city == null || city.isEmpty())
            xzqdm = new ArrayList<>();
        else
            xzqdm = city.get(0).getChildren();
        List<TownBean> town;
        if (xzqdm == null || xzqdm.isEmpty())
            town = new ArrayList<>();
        else
            town = xzqdm.get(0).getChildren();
        List<VillageBean> village;
        if (town == null || town.isEmpty())
            village = new ArrayList<>();
        else
            village = town.get(0).getChildren();


        // There is only a default branch, so every value of dangerDivision yields the same form.
        switch (UserConstant.dangerDivision){
            default:
                // Each region spinner allows one choice and names its child level through
                // relativeElements, linking province, city, xzqdm, town and village in a chain. A
                // level is visible when rank is at most its depth; with rank 3, province and city
                // are hidden and xzqdm, town and village are shown. fwyt allows up to four
                // selections on this tab.
                return new FormBuilder()
                        .addElement(new ElementBuilder("yhfwbh").widget(new WidgetBuilder("textbox").addProperty("title", "排查编号").addProperty("tips", "输入调查排查编号筛选").build()).build())
                        .addElement(new ElementBuilder("cqr").widget(new WidgetBuilder("textbox").addProperty("title", "产权人").addProperty("tips", "请输入产权人姓名").build()).build())
                        .addElement(new ElementBuilder("province").widget(new WidgetBuilder("spinner").addProperty("title", "所属省").maxLimit(1).isVisible(rank <= 1).initData(getProvince()).relativeElements("city").build()).build())
                        .addElement(new ElementBuilder("city").widget(new WidgetBuilder("spinner").addProperty("title", "所属市").maxLimit(1).isVisible(rank <= 2).initData(getCity()).relativeElements("xzqdm").build()).build())
                        .addElement(new ElementBuilder("xzqdm").widget(new WidgetBuilder("spinner").addProperty("title", "所属区县").maxLimit(1).isVisible(rank <= 3).initData(getXzqdm()).relativeElements("town").build()).build())
                        .addElement(new ElementBuilder("town").widget(new WidgetBuilder("spinner").addProperty("title", "所属街镇").maxLimit(1).isVisible(rank <= 4).initData(getTown()).relativeElements("village").build()).build())
                        .addElement(new ElementBuilder("village").widget(new WidgetBuilder("spinner").addProperty("title", "所属村居").maxLimit(1).isVisible(rank <= 5).initData(getVillage()).build()).build())
                        .addElement(new ElementBuilder("sfzdaqyh").widget(new WidgetBuilder("spinner").addProperty("title", "是否重大安全隐患").initData(LocalDictConfig.yesOrNo()).maxLimit(1).build()).build())
                        .addElement(new ElementBuilder("fwyt").widget(new WidgetBuilder("spinner").addProperty("title", "房屋用途").initData(LocalDictConfig.fwytDict()).maxLimit(4).isVisible(true).build()).build())
                        .buildAsViewInfo();
        }
    }

    /**
     * Builds the filter form for tab 1. It matches tab 0 and adds a pcr text box and a
     * single-choice qzStatus spinner.
     */
    private ViewInfo getDViewInfoanger1() {
        AgDictRepository adp = new AgDictRepository();
        adp.getDictItemByParentTypeCode("yhpc_jzgn");
        adp.getDictItemByParentTypeCode("yhpc_zgjy");
        adp.getDictItemByParentTypeCode("yhpc_szqy");
        adp.getDictItemByParentTypeCode("yhpc_tdxz");
        adp.getDictItemByParentTypeCode("yhpc_gytd");
        adp.getDictItemByParentTypeCode("yhpc_sjfs");
        adp.getDictItemByParentTypeCode("yhpc_sgdw");
        adp.getDictItemByParentTypeCode("yhpc_jglx_jcxs");
        adp.getDictItemByParentTypeCode("yhpc_jglx");
        adp.getDictItemByParentTypeCode("yhpc_gkjnr");
        adp.getDictItemByParentTypeCode("yhpc_bxssbw");
        adp.getDictItemByParentTypeCode("yhpc_wfspqk");
        adp.getDictItemByParentTypeCode("yhpc_yhlx");
        adp.getDictItemByParentTypeCode("yhpc_aqyhcp");
        adp.getDicItemFromLocal(ProvinceBean.class);

        int rank;
        try {
            rank = Integer.parseInt(UserConstant.orgRank);
        } catch (Exception e){
            e.printStackTrace();
            rank = 3;
        }

        List<ProvinceBean> provinceBeans = adp.getDicItemFromLocal(ProvinceBean.class);
        List<CityBean> city;
        if (provinceBeans == null || provinceBeans.isEmpty())
            city = new ArrayList<>();
        else
            city = provinceBeans.get(0).getChildren();
        List<XzqdmBean> xzqdm;
        if (city == null || city.isEmpty())
            xzqdm = new ArrayList<>();
        else
            xzqdm = city.get(0).getChildren();
        List<TownBean> town;
        if (xzqdm == null || xzqdm.isEmpty())
            town = new ArrayList<>();
        else
            town = xzqdm.get(0).getChildren();
        List<VillageBean> village;
        if (town == null || town.isEmpty())
            village = new ArrayList<>();
        else
            village = town.get(0).getChildren();


        switch (UserConstant.dangerDivision){
            default:
                return new FormBuilder()
                        .addElement(new ElementBuilder("yhfwbh").widget(new WidgetBuilder("textbox").addProperty("title", "排查编号").addProperty("tips", "输入调查排查编号筛选").build()).build())
                        .addElement(new ElementBuilder("cqr").widget(new WidgetBuilder("textbox").addProperty("title", "产权人").addProperty("tips", "请输入产权人姓名").build()).build())
                        .addElement(new ElementBuilder("province").widget(new WidgetBuilder("spinner").addProperty("title", "所属省").maxLimit(1).isVisible(rank <= 1).initData(getProvince()).relativeElements("city").build()).build())
                        .addElement(new ElementBuilder("city").widget(new WidgetBuilder("spinner").addProperty("title", "所属市").maxLimit(1).isVisible(rank <= 2).initData(getCity()).relativeElements("xzqdm").build()).build())
                        .addElement(new ElementBuilder("xzqdm").widget(new WidgetBuilder("spinner").addProperty("title", "所属区县").maxLimit(1).isVisible(rank <= 3).initData(getXzqdm()).relativeElements("town").build()).build())
                        .addElement(new ElementBuilder("town").widget(new WidgetBuilder("spinner").addProperty("title", "所属街镇").maxLimit(1).isVisible(rank <= 4).initData(getTown()).relativeElements("village").build()).build())
                        .addElement(new ElementBuilder("village").widget(new WidgetBuilder("spinner").addProperty("title", "所属村居").maxLimit(1).isVisible(rank <= 5).initData(getVillage()).build()).build())
                        .addElement(new ElementBuilder("sfzdaqyh").widget(new WidgetBuilder("spinner").addProperty("title", "是否重大安全隐患").initData(LocalDictConfig.yesOrNo()).maxLimit(1).build()).build())
                        .addElement(new ElementBuilder("pcr").widget(new WidgetBuilder("textbox").addProperty("title", "排查人").addProperty("tips", "输入排查人名称筛选").build()).build())
                        .addElement(new ElementBuilder("fwyt").widget(new WidgetBuilder("spinner").addProperty("title", "房屋用途").initData(LocalDictConfig.fwytDict()).maxLimit(4).isVisible(true).build()).build())
                        .addElement(new ElementBuilder("qzStatus").widget(new WidgetBuilder("spinner").addProperty("title", "排查状态").initData(LocalDictConfig.QzStatus()).maxLimit(1).build()).build())
                        .buildAsViewInfo();
        }
    }

    /**
     * Builds the filter form for tab 2. It has the same fields as tab 1, but fwyt allows only one
     * selection here. It requests a single dictionary type before building.
     */
    private ViewInfo getDViewInfoanger2(){
        AgDictRepository adp = new AgDictRepository();
        adp.getDictItemByParentTypeCode("yhpc_jzgn");
        adp.getDicItemFromLocal(ProvinceBean.class);

        int rank;
        try {
            rank = Integer.parseInt(UserConstant.orgRank);
        } catch (Exception e){
            e.printStackTrace();
            rank = 3;
        }

        List<ProvinceBean> provinceBeans = adp.getDicItemFromLocal(ProvinceBean.class);
        List<CityBean> city;
        if (provinceBeans == null || provinceBeans.isEmpty())
            city = new ArrayList<>();
        else
            city = provinceBeans.get(0).getChildren();
        List<XzqdmBean> xzqdm;
        if (city == null || city.isEmpty())
            xzqdm = new ArrayList<>();
        else
            xzqdm = city.get(0).getChildren();
        List<TownBean> town;
        if (xzqdm == null || xzqdm.isEmpty())
            town = new ArrayList<>();
        else
            town = xzqdm.get(0).getChildren();
        List<VillageBean> village;
        if (town == null || town.isEmpty())
            village = new ArrayList<>();
        else
            village = town.get(0).getChildren();


        switch (UserConstant.dangerDivision){
            default:
                return new FormBuilder()
                        .addElement(new ElementBuilder("yhfwbh").widget(new WidgetBuilder("textbox").addProperty("title", "排查编号").addProperty("tips", "输入调查排查编号筛选").build()).build())
                        .addElement(new ElementBuilder("cqr").widget(new WidgetBuilder("textbox").addProperty("title", "产权人").addProperty("tips", "请输入产权人姓名").build()).build())
                        .addElement(new ElementBuilder("province").widget(new WidgetBuilder("spinner").addProperty("title", "所属省").maxLimit(1).isVisible(rank <= 1).initData(getProvince()).relativeElements("city").build()).build())
                        .addElement(new ElementBuilder("city").widget(new WidgetBuilder("spinner").addProperty("title", "所属市").maxLimit(1).isVisible(rank <= 2).initData(getCity()).relativeElements("xzqdm").build()).build())
                        .addElement(new ElementBuilder("xzqdm").widget(new WidgetBuilder("spinner").addProperty("title", "所属区县").maxLimit(1).isVisible(rank <= 3).initData(getXzqdm()).relativeElements("town").build()).build())
                        .addElement(new ElementBuilder("town").widget(new WidgetBuilder("spinner").addProperty("title", "所属街镇").maxLimit(1).isVisible(rank <= 4).initData(getTown()).relativeElements("village").build()).build())
                        .addElement(new ElementBuilder("village").widget(new WidgetBuilder("spinner").addProperty("title", "所属村居").maxLimit(1).isVisible(rank <= 5).initData(getVillage()).build()).build())
                        .addElement(new ElementBuilder("sfzdaqyh").widget(new WidgetBuilder("spinner").addProperty("title", "是否重大安全隐患").initData(LocalDictConfig.yesOrNo()).maxLimit(1).build()).build())
                        .addElement(new ElementBuilder("pcr").widget(new WidgetBuilder("textbox").addProperty("title", "排查人").addProperty("tips", "输入排查人名称筛选").build()).build())
                        .addElement(new ElementBuilder("fwyt").widget(new WidgetBuilder("spinner").addProperty("title", "房屋用途").initData(LocalDictConfig.fwytDict()).maxLimit(1).isVisible(true).build()).build())
                        .addElement(new ElementBuilder("qzStatus").widget(new WidgetBuilder("spinner").addProperty("title", "排查状态").initData(LocalDictConfig.QzStatus()).maxLimit(1).build()).build())
                        .buildAsViewInfo();
        }
    }

    /**
     * Region values from the last time a tab after the first sent its filters on. They are reused
     * when tab 0 is the selected page.
     */
    private HashMap<String, String> lastRegionMap = new HashMap<>();
    /**
     * Copies the filter values in firstWidgetValueMap to every tab except currentPagePosition and
     * reloads each of those tabs. Region values are collected separately and written in a fixed
     * order. Any other value is written straight to the widget on the target tab when it exists
     * there.
     */
    public void loadDatasOtherPage(int currentPagePosition, Map<String, String> firstWidgetValueMap) {
        for (int i = 0; i < mFragments.size(); i++) {
            if (currentPagePosition != i) {
                // The insertion order of the LinkedHashMap writes parents before children
                // (province to village), which follows the relativeElements chain. Any region
                // level missing from the input is written as an empty string.
                Map<String, String> regionMap = new LinkedHashMap<>();
                regionMap.put("province", "");
                regionMap.put("city", "");
                regionMap.put("xzqdm", "");
                regionMap.put("town", "");
                regionMap.put("village", "");

                for (Map.Entry<String, String> entry : firstWidgetValueMap.entrySet()) {
                    BaseFormWidget aw = mView.getFilterWidget(mTitles.get(i), entry.getKey());

                    if(regionMap.containsKey(entry.getKey())){
                        regionMap.put(entry.getKey(), entry.getValue());
                    } else if(aw != null){
                        aw.setValue(entry.getValue());
                    }
                }

                // Example: a city chosen while tab 1 is selected is saved here. Later, when tab 0
                // is selected, the other tabs receive the saved city rather than tab 0's region
                // values. Before any save, the lookups on lastRegionMap return null.
                if (pageIndex > 0) {
                    lastRegionMap.clear();
                    lastRegionMap.putAll(regionMap);
                }

                for (String key : regionMap.keySet()) {
                    BaseFormWidget aw = mView.getFilterWidget(mTitles.get(i), key);

                    if (aw != null) {
                        aw.setValue(pageIndex > 0 ? regionMap.get(key) : lastRegionMap.get(key));
                    }
                }


                try {
                    // Passes false on the first call and true afterwards, through the shared
                    // isInit flag.
                    mFragments.get(i).setOtherFilterChange(!isInit);
                    // notifyLoadData is not accessible from here, so it is invoked reflectively
                    Method method = ViewListView.class.getDeclaredMethod("notifyLoadData", int.class, boolean.class);
                    method.setAccessible(true);
                    // Reloads tab i, passing false as the boolean argument. Any reflection or
                    // invocation failure is caught and printed, so that tab simply is not
                    // reloaded.
                    method.invoke(mView, i, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }



            }
        }
        // Cleared only after every other tab has been handled in the loop above.
        isInit = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment sees the result, so each must check the request code itself. mFragments
        // must already be built.
        for (InvestigateListFragment fragment : mFragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A non-default font scale triggers getResources, which resets the configuration to
        // defaults.
        if(newConfig.fontScale != 1 )//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * Repository and lazily filled region lists, shared by all three form builders. Each level is
     * loaded at most once per activity instance, unless the load returns null.
     */
    private AgDictRepository adp = new AgDictRepository();
    private List<ProvinceBean> provinceBeans;
    private List<CityBean> cityBeans;
    private List<XzqdmBean> xzqdmBeans;
    private List<TownBean> townBeans;
    private List<VillageBean> villageBeans;

    /**
     * Loads the province list on first use and returns the cached list afterwards. A null result
     * is not cached, so the next call tries again.
     */
    private List<ProvinceBean> getProvince(){
        if (adp == null)
            adp = new AgDictRepository();
        if (provinceBeans == null)
            provinceBeans = adp.getDicItemFromLocal(ProvinceBean.class);
        return provinceBeans;
    }

    private List<CityBean> getCity(){
        if (adp == null)
            adp = new AgDictRepository();
        if (cityBeans == null)
            cityBeans = adp.getDicItemFromLocal(CityBean.class);
        return cityBeans;
    }

    /**
     * On the first successful load, removes the entries whose id is "-99" from the list before
     * caching it. Later calls return that filtered list without filtering again. A null load
     * returns null and leaves the cache empty.
     */
    private List<XzqdmBean> getXzqdm(){
        if (adp == null)
            adp = new AgDictRepository();
        if (xzqdmBeans == null){
            xzqdmBeans = adp.getDicItemFromLocal(XzqdmBean.class);
            if (xzqdmBeans == null){
                return null;
            }
            for (Iterator<XzqdmBean> iterator = xzqdmBeans.iterator(); iterator.hasNext(); ) {
                XzqdmBean xzqdmBean = iterator.next();
                if (xzqdmBean.getId().equals("-99")) {
                    iterator.remove();
                }
            }
        }
        return xzqdmBeans;
    }

    /**
     * Same lazy load and cache as getProvince, for the town level.
     */
    private List<TownBean> getTown(){
        if (adp == null)
            adp = new AgDictRepository();
        if (townBeans == null)
            townBeans = adp.getDicItemFromLocal(TownBean.class);
        return townBeans;
    }

    /**
     * Same lazy load and cache as getProvince, for the village level.
     */
    private List<VillageBean> getVillage(){
        if (adp == null)
            adp = new AgDictRepository();
        if (villageBeans == null)
            villageBeans = adp.getDicItemFromLocal(VillageBean.class);
        return villageBeans;
    }
}
