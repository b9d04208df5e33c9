/*
 * Shows self-built house re-check records in a tabbed pager, with one list fragment and one filter
 * form for each status tab. The checkType value from the launching intent picks the layout: 0
 * gives two tabs (fragment statuses 1 and 2) and 1 gives three tabs (statuses 3, 4 and 5). Each
 * header button switches mode by starting a new copy of this activity with the other value and
 * finishing the current one. getPageTitles, getFragments and getViewInfos must agree on tab count
 * and order, because filter widgets are looked up by tab title and fragments by tab index.
 * loadDatasOtherPage copies filters from one tab to the others and reloads them, and the user's
 * org rank decides how many region levels each form shows.
 */
package com.ixderio.agmobile.house.danger.view.countercheck;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.agmobile.busi.bpm.view.model.ViewInfo;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.R;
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

/**
 *涉及自建房的查询信息
 */

public class FcCounterCheckListActivity extends BaseViewListActivity {
    /**
     * Read from EXTRA_TYPE with default 1; the reset listener writes it back into the object_type
     * filter widget when that widget is visible.
     */
    private int type;
    /**
     * Passed unchanged to every fragment. The header buttons relaunch with only
     * EXTRA_COUNTERCHECK_TYPE, so after a mode switch this is read as null and type falls back to
     * 1.
     */
    private String mAreaCode;
    /**
     * Replaced on every getPageTitles call; index i here must name the tab whose fragment is
     * mFragments.get(i), since loadDatasOtherPage pairs the two lists by index.
     */
    private ArrayList<String> mTitles;
    private int unsubmitposition = 1;
    /**
     * Index of the tab last selected in the pager; starts at 0 and is written only by the
     * page-change listener.
     */
    private int pageIndex = 0;
    private ArrayList<CounterCheckListFragment> mFragments;
    /**
     * Stays true until the first loadDatasOtherPage pass ends, so only that first pass calls
     * setOtherFilterChange(false) on the other tabs.
     */
    private boolean isInit = true;
    /**
     * 0 selects the two-tab data re-check layout and 1 the three-tab house-visit layout; any other
     * value gives no titles, no fragments and no forms.
     */
    private int checkType=0;
    /**
     * Holds the region map built for the most recent other tab, refreshed only while the selected
     * tab is not the first one.
     */
    private HashMap<String,String> lastRegionMap=new HashMap<>();

    @Override
    protected void initArguments() {
        super.initArguments();
        mTitleText = "自建房专项排查";
        type = this.getIntent().getIntExtra("EXTRA_TYPE", 1);
        mAreaCode = this.getIntent().getStringExtra("EXTRA_AREA_ID");
        checkType=this.getIntent().getIntExtra("EXTRA_COUNTERCHECK_TYPE", 0);
    }
    @Override
    protected void initView() {
        super.initView();
        // Every filter change goes through onFilterWidgetValueChange below, which can toggle jzgn
        // before the base class handles the change.
        mView.setFilterWidgetValueChangeListener(this::onFilterWidgetValueChange);
        FcCounterCheckListActivity activity = this;
        // On reset, each filter is cleared except object_type and the region levels the user's
        // rank fixes. With rank 2, province and city keep their values while xzqdm, town, village
        // and the other fields become empty.
        mView.setResetListener(widgets -> {
            // Falls back to 3 when orgRank is missing or not a number, which keeps province, city
            // and xzqdm on reset.
            int userOrgRank = 3;
            try {
                userOrgRank = Integer.parseInt(UserConstant.orgRank);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AgDictRepository adp = new AgDictRepository();
            List<ProvinceBean> provinceBeans = adp.getDicItemFromLocal(ProvinceBean.class);
            for (BaseFormWidget widget : widgets.values()) {
                //单独处理类型问题
                if (StringUtil.isTwoStringEqual("object_type", widget.getElement().getElementCode())) {
                    // object_type is skipped in every case and never cleared; it is only refilled
                    // with type when shown.
                    if (widget.isVisible()) {
                        widget.setValue(String.valueOf(activity.type));
                    }
                    continue;
                } else if ((StringUtil.isTwoStringEqual("province", widget.getElement().getElementCode()) && userOrgRank > 0) ||
                        (StringUtil.isTwoStringEqual("city", widget.getElement().getElementCode()) && userOrgRank > 1) ||
                        (StringUtil.isTwoStringEqual("xzqdm", widget.getElement().getElementCode()) && userOrgRank > 2))
                    continue;
                // Reached by every widget that is neither object_type nor a region level locked by
                // rank.
                widget.setValue("");
            }
        });

        // Only onPageSelected does work; it stores the index that loadDatasOtherPage checks.
        mView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mView.data_check_btn.setText("资料复查");
        // The tab set, fragments and forms are built from checkType during setup, so a mode change
        // starts a fresh activity instead of rebuilding this one.
        mView.data_check_btn.setOnClickListener(view -> {

            // A tap on the button of the current mode does nothing.
            if(activity.checkType != 0) {
                activity.checkType = 0;
                activity.setHeadButtonStatu(activity.checkType);
                Intent intent=new Intent(activity,FcCounterCheckListActivity.class);
                intent.putExtra("EXTRA_COUNTERCHECK_TYPE",activity.checkType);
                activity.startActivity(intent);
                activity.finish();
            }

        });
        mView.house_check_btn.setText("入户复查");
        mView.house_check_btn.setOnClickListener(view -> {
            // Same as the data button, but switches to mode 1.
            if(activity.checkType != 1) {
                activity.checkType = 1;
                activity.setHeadButtonStatu(activity.checkType);

                Intent intent=new Intent(activity,FcCounterCheckListActivity.class);
                intent.putExtra("EXTRA_COUNTERCHECK_TYPE",activity.checkType);
                activity.startActivity(intent);
                activity.finish();
            }
        });

        // Highlights the button for the mode this instance was started with.
        setHeadButtonStatu(checkType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only on first creation.
        AppStatusManager.getInstance().judgeAppStatus(this);
    }

    @Override
    protected ArrayList<String> getPageTitles() {
        mTitles = new ArrayList<>();
        if(checkType == 0) {
            mTitles.add("未复查");
            mTitles.add("已复查");
        }
        else if(checkType == 1) {
            mTitles.add("未复查");
            mTitles.add("复查中");
            mTitles.add("已复查");
        }
        unsubmitposition = 1;
        return mTitles;
    }

    @Override
    protected ArrayList<CounterCheckListFragment> getFragments() {
        mFragments = new ArrayList<>();
        if(checkType == 0) {
            mFragments.add(CounterCheckListFragment.newInstance(true, 1,mAreaCode,checkType));
            mFragments.add(CounterCheckListFragment.newInstance(true, 2,mAreaCode,checkType));
        }
        else if(checkType == 1) {
            mFragments.add(CounterCheckListFragment.newInstance(true, 3,mAreaCode,checkType));
            mFragments.add(CounterCheckListFragment.newInstance(true, 4,mAreaCode,checkType));
            mFragments.add(CounterCheckListFragment.newInstance(true, 5,mAreaCode,checkType));
        }

        return mFragments;
    }

    @Override
    protected Map<String, ViewInfo> getViewInfos() {
        Map<String, ViewInfo> viewInfoMap = new HashMap<>();
        int currentPosition;
        // Calling getPageTitles here also replaces mTitles, so the titles in use are the ones from
        // this call.
        ArrayList<String> titles = getPageTitles();

        if(checkType == 0) {
            currentPosition = 0;
            viewInfoMap.put(titles.get(currentPosition), getDViewInfoanger0());

            currentPosition = 1;
            viewInfoMap.put(titles.get(currentPosition), getDViewInfoanger1());
        }
        else if(checkType == 1) {
            currentPosition = 0;
            viewInfoMap.put(titles.get(currentPosition), getDViewInfoanger0());

            currentPosition = 1;
            viewInfoMap.put(titles.get(currentPosition), getDViewInfoanger1());

            currentPosition = 2;
            viewInfoMap.put(titles.get(currentPosition), getDViewInfoanger1());
        }

        return viewInfoMap;
    }




    @Override
    protected void initContract(ViewGroup contentView) {
        // The AwWidgetFactory passed here turns the "textbox" and "spinner" widget types named in
        // the forms into widgets.
        mView = new ViewListView(contentView, getSupportFragmentManager(), new AwWidgetFactory());
        // Shows the type row that this screen uses above the list.
        mView.type_ll.setVisibility(View.VISIBLE);
        // The presenter wraps the same view; initViewPage later fills it through mPresenter.init.
        mPresenter = new ViewListPresenter(mView);

    }

    /**
     * Builds the filter form for the first tab: two text boxes, five chained region spinners and a
     * house-use spinner that accepts up to four choices.
     */
    private ViewInfo getDViewInfoanger0() {

        AgDictRepository adp = new AgDictRepository();
        // Each yhpc_ dictionary is requested from the repository before the form is built; the
        // returned lists are not kept in this method.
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

        //根据用户权限不同 区域选择框的显示层次不同
        int userOrgRank = 3;
        try {
            userOrgRank = Integer.parseInt(UserConstant.orgRank);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<ProvinceBean> province = adp.getDicItemFromLocal(ProvinceBean.class);
        List<CityBean> provinces = new ArrayList<>();
        List<XzqdmBean> citys = new ArrayList<>();
        List<TownBean> countys = new ArrayList<>();
        List<VillageBean> towns = new ArrayList<>();
        if (province != null && !province.isEmpty()) {
            provinces = province.get(0).getChildren();
        }
        if (provinces != null && !provinces.isEmpty())
            citys = provinces.get(0).getChildren();
        if (citys != null && !citys.isEmpty())
            countys = citys.get(0).getChildren();
        if (countys != null && !countys.isEmpty())
            towns = countys.get(0).getChildren();

        int checkVersion = UserConstant.dangerDivision;
        // Every dangerDivision value reaches the default branch, so the form does not depend on
        // it.
        switch (checkVersion) {
            default:
                // relativeElements links each region spinner to the next lower level (province,
                // city, xzqdm, town, village). A region spinner is visible when rank is at or
                // below its level: rank 1 shows all five, and rank 4 shows only town and village.
                return new FormBuilder()
                        .addElement(new ElementBuilder("yhfwbh")
                                .widget(new WidgetBuilder("textbox")
                                        .addProperty("title", "排查编号")
                                        .addProperty("tips", "输入调查排查编号筛选")
                                        .build())
                                .build())
                        .addElement(new ElementBuilder("cqr")
                                .widget(new WidgetBuilder("textbox")
                                        .addProperty("title", "产权人")
                                        .addProperty("tips", "请输入产权人姓名")
                                        .build())
                                .build())
                        .addElement(new ElementBuilder("province")
                                .widget(new WidgetBuilder("spinner")
                                        .addProperty("title", "所属省")
                                        .maxLimit(1)
                                        .isVisible(userOrgRank <= 1)
                                        .initData(getProvince())
                                        .relativeElements("city")
                                        .build())
                                .build())
                        .addElement(new ElementBuilder("city")
                                .widget(new WidgetBuilder("spinner")
                                        .addProperty("title", "所属市")
                                        .maxLimit(1)
                                        .isVisible(userOrgRank <= 2)
                                        .initData(getCity())
                                        .relativeElements("xzqdm")
                                        .build())
                                .build())
                        .addElement(new ElementBuilder("xzqdm")
                                .widget(new WidgetBuilder("spinner")
                                        .addProperty("title", "所属区县")
                                        .maxLimit(1)
                                        .isVisible(userOrgRank <= 3)
                                        .initData(getXzqdm())
                                        .relativeElements("town")
                                        .build())
                                .build())
                        .addElement(new ElementBuilder("town")
                                .widget(new WidgetBuilder("spinner")
                                        .addProperty("title", "所属街镇")
                                        .maxLimit(1)
                                        .isVisible(userOrgRank <= 4)
                                        .initData(getTown())
                                        .relativeElements("village")
                                        .build())
                                .build())
                        .addElement(new ElementBuilder("village")
                                .widget(new WidgetBuilder("spinner")
                                        .addProperty("title", "所属村居")
                                        .maxLimit(1)
                                        .isVisible(userOrgRank <= 5)
                                        .initData(getVillage())
                                        .build())
                                .build())
                        .addElement(new ElementBuilder("fwyt")
                                .widget(new WidgetBuilder("spinner")
                                        .addProperty("title", "房屋用途")
                                        .initData(LocalDictConfig.fwytDict())
                                        .maxLimit(4)
                                        .isVisible(true)
                                        .build())
                                .build())
                        .buildAsViewInfo();
        }
    }

    /**
     * Builds the form for every tab after the first. It matches form 0, except that house use
     * allows one choice and a re-check result spinner from LocalDictConfig.counterChecks() is
     * added.
     */
    private ViewInfo getDViewInfoanger1() {

        AgDictRepository adp = new AgDictRepository();
        // The province list is requested first here, and read again below into the list that the
        // region traversal uses.
        adp.getDicItemFromLocal(ProvinceBean.class);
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



        //根据用户权限不同 区域选择框的显示层次不同
        int userOrgRank = 3;
        try {
            userOrgRank = Integer.parseInt(UserConstant.orgRank);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<ProvinceBean> province = adp.getDicItemFromLocal(ProvinceBean.class);
        List<CityBean> provinces = new ArrayList<>();
        List<XzqdmBean> citys = new ArrayList<>();
        List<TownBean> countys = new ArrayList<>();
        List<VillageBean> towns = new ArrayList<>();
        if (province != null && !province.isEmpty()) {
            provinces = province.get(0).getChildren();
        }
        if (provinces != null && !provinces.isEmpty()) {
            citys = provinces.get(0).getChildren();
        }
        if (citys != null && !citys.isEmpty()) {
            countys = citys.get(0).getChildren();
        }
        if (countys != null && !countys.isEmpty()) {
            towns = countys.get(0).getChildren();
        }

        int checkVersion = UserConstant.dangerDivision;
        // As in form 0, the switch has only a default branch.
        switch (checkVersion) {
            default:
                // The two forms share element codes for the region fields, so loadDatasOtherPage
                // can find the same region widgets on either kind of tab.
                return new FormBuilder()
                        .addElement(new ElementBuilder("yhfwbh")
                                .widget(new WidgetBuilder("textbox")
                                        .addProperty("title", "排查编号")
                                        .addProperty("tips", "输入调查排查编号筛选")
                                        .build())
                                .build())
                        .addElement(new ElementBuilder("cqr")
                                .widget(new WidgetBuilder("textbox")
                                        .addProperty("title", "产权人")
                                        .addProperty("tips", "请输入产权人姓名")
                                        .build())
                                .build())
                        .addElement(new ElementBuilder("province")
                                .widget(new WidgetBuilder("spinner")
                                        .addProperty("title", "所属省")
                                        .maxLimit(1)
                                        .isVisible(userOrgRank <= 1)
                                        .initData(getProvince())
                                        .relativeElements("city")
                                        .build())
                                .build())
                        .addElement(new ElementBuilder("city")
                                .widget(new WidgetBuilder("spinner")
                                        .addProperty("title", "所属市")
                                        .maxLimit(1)
                                        .isVisible(userOrgRank <= 2)
                                        .initData(getCity())
                                        .relativeElements("xzqdm")
                                        .build())
                                .build())
                        .addElement(new ElementBuilder("xzqdm")
                                .widget(new WidgetBuilder("spinner")
                                        .addProperty("title", "所属区县")
                                        .maxLimit(1)
                                        .isVisible(userOrgRank <= 3)
                                        .initData(getXzqdm())
                                        .relativeElements("town")
                                        .build())
                                .build())
                        .addElement(new ElementBuilder("town")
                                .widget(new WidgetBuilder("spinner")
                                        .addProperty("title", "所属街镇")
                                        .maxLimit(1)
                                        .isVisible(userOrgRank <= 4)
                                        .initData(getTown())
                                        .relativeElements("village")
                                        .build())
                                .build())
                        .addElement(new ElementBuilder("village")
                                .widget(new WidgetBuilder("spinner")
                                        .addProperty("title", "所属村居")
                                        .maxLimit(1)
                                        .isVisible(userOrgRank <= 5)
                                        .initData(getVillage())
                                        .build())
                                .build())
                        .addElement(new ElementBuilder("fwyt")
                                .widget(new WidgetBuilder("spinner")
                                        .addProperty("title", "房屋用途")
                                        .initData(LocalDictConfig.fwytDict())
                                        .maxLimit(1)
                                        .isVisible(true)
                                        .build())
                                .build())
                        .addElement(new ElementBuilder("xsfcjg")
                                .widget(new WidgetBuilder("spinner")
                                        .addProperty("title", "复查结果")
                                        .initData(LocalDictConfig.counterChecks())
                                        .maxLimit(1)
                                        .build())
                                .build())
                        .buildAsViewInfo();
        }
    }


    /**
     * Copies filters from the tab at position to every other tab and reloads each of those tabs.
     * Region keys are rebuilt from blanks, so a level missing from the input ends up empty. For
     * example, with position 0, two tabs and the input {city: "A", fwyt: "2"}, tab 1 gets province
     * "", city "A", xzqdm "", town "", village "", its fwyt widget gets "2", and then tab 1
     * reloads.
     */
    public void loadDatasOtherPage(int position, Map<String, String> regionFilterMap) {

        for (int index = 0; index < mFragments.size(); index++) {
            if (position != index) {
                // LinkedHashMap keeps the five keys in order from province to village, so the
                // write loop below sets parent levels before child levels.
                Map<String, String> newRegionFilterMap = new LinkedHashMap<>();
                newRegionFilterMap.put("province", "");
                newRegionFilterMap.put("city", "");
                newRegionFilterMap.put("xzqdm", "");
                newRegionFilterMap.put("town", "");
                newRegionFilterMap.put("village", "");
                for (Map.Entry<String, String> regionEntry : regionFilterMap.entrySet()) {
                    // Non-region keys go straight to the matching widget on the target tab; a key
                    // that tab has no widget for is skipped.
                    BaseFormWidget widget = mView.getFilterWidget(mTitles.get(index), regionEntry.getKey());
                    if (newRegionFilterMap.containsKey(regionEntry.getKey())) {
                        newRegionFilterMap.put(regionEntry.getKey(), regionEntry.getValue());
                    } else if (widget!=null){
                        widget.setValue(regionEntry.getValue());
                    }
                }
                // The snapshot is taken only when a tab other than the first is selected; with the
                // first tab selected, lastRegionMap keeps its earlier contents.
                if (pageIndex>0){
                    lastRegionMap.clear();
                    lastRegionMap.putAll(newRegionFilterMap);
                }
                for (String key : newRegionFilterMap.keySet()) {
                    BaseFormWidget widget = mView.getFilterWidget(mTitles.get(index), key);
                    if (widget!=null) {
                        // Every other page gets the fresh region values, whichever page is
                        // selected.
                        widget.setValue(newRegionFilterMap.get(key));
                    }
                }
                try {
                    // False on the first pass and true on every later pass, because isInit is
                    // cleared only after the loop.
                    mFragments.get(index).setOtherFilterChange(!isInit);

                    // notifyLoadData is reached by reflection, with access checks turned off, and
                    // called with the target tab index and false. getDeclaredMethod only finds a
                    // method declared on ViewListView itself. Any failure is printed and the loop
                    // goes on to the next tab.
                    Method method = ViewListView.class.getDeclaredMethod("notifyLoadData", int.class, boolean.class);
                    method.setAccessible(true); // 抑制Java对访问修饰符的检查
                    method.invoke(mView, index, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Set once all other tabs have reloaded, so only the first call passes false to the
        // fragments.
        isInit = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (CounterCheckListFragment fragment : mFragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        //防止字体放大、缩小问题
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * Selected and unselected backgrounds are swapped between the two header buttons; any value
     * other than 0 or 1 leaves both unchanged.
     */
    private void setHeadButtonStatu(int checkType) {
        if(checkType == 0) {
            mView.data_check_btn.setBackgroundResource(R.drawable.tab_countercheck_selected_bg);
            mView.house_check_btn.setBackgroundResource(R.drawable.tab_countercheck_unselected_bg);
        }
        else if(checkType == 1) {
            mView.data_check_btn.setBackgroundResource(R.drawable.tab_countercheck_unselected_bg);
            mView.house_check_btn.setBackgroundResource(R.drawable.tab_countercheck_selected_bg);
        }
    }

    /**
     * Passes titles, fragments and forms to the presenter in one call; getViewInfos calls
     * getPageTitles again, so mTitles ends up as the list from that inner call.
     */
    private void initViewPage() {
        mPresenter.init(getPageTitles(), getFragments(), getViewInfos(), true);
    }

    private List<ProvinceBean> provinceBeans;

    /**
     * Loads the province list once and returns the cached list after that; a null result is not
     * cached, so the next call tries again.
     */
    private List<ProvinceBean> getProvince() {
        // adp starts non-null, so a new repository is made here only if the field has been set to
        // null.
        if (adp == null) {
            adp = new AgDictRepository();
        }

        if (provinceBeans == null) {
            provinceBeans = adp.getDicItemFromLocal(ProvinceBean.class);
        }
        return provinceBeans;
    }

    private List<CityBean> cityBeans;

    /**
     * Same lazy caching as getProvince, applied to the city list.
     */
    private List<CityBean> getCity() {
        if (adp == null) {
            adp = new AgDictRepository();
        }

        if (cityBeans == null) {
            cityBeans = adp.getDicItemFromLocal(CityBean.class);
        }
        return cityBeans;
    }

    private List<XzqdmBean> xzqdmBeans;

    /**
     * Caches the district list, removing on the first load every entry whose id is "-99". getId()
     * is called on each entry, so each entry must have an id; a null list is returned without
     * being cached.
     */
    private List<XzqdmBean> getXzqdm() {
        if (adp == null) {
            adp = new AgDictRepository();
        }

        if (xzqdmBeans == null) {
            xzqdmBeans = adp.getDicItemFromLocal(XzqdmBean.class);
            if (xzqdmBeans == null) {
                return null;
            }
            for (Iterator<XzqdmBean> iterator = xzqdmBeans.iterator(); iterator.hasNext(); ) {
                XzqdmBean bean = iterator.next();
                if (bean.getId().equals("-99")) {
                    iterator.remove();
                }
            }
        }
        return xzqdmBeans;
    }


    private List<TownBean> townBeans;

    /**
     * Same lazy caching as getProvince, applied to the town list.
     */
    private List<TownBean> getTown() {
        if (adp == null) {
            adp = new AgDictRepository();
        }

        if (townBeans == null) {
            townBeans = adp.getDicItemFromLocal(TownBean.class);
        }
        return townBeans;
    }

    private List<VillageBean> villageBeans;

    /**
     * Same lazy caching as getProvince, applied to the village list.
     */
    private List<VillageBean> getVillage() {
        if (adp == null) {
            adp = new AgDictRepository();
        }

        if (villageBeans == null) {
            villageBeans = adp.getDicItemFromLocal(VillageBean.class);
        }
        return villageBeans;
    }

    /**
     * Shared by the five region getters below; the forms each build their own local repository
     * instead.
     */
    private AgDictRepository adp = new AgDictRepository();





    @Override
    protected Void onFilterWidgetValueChange(String title, BaseFormWidget filterWidget, Object filterValue, @Nullable Object oldValue, boolean isVisibility) {

        if (TextUtils.equals(filterWidget.getElement().getElementCode(), "fwyt")) {
            if (filterWidget.getValue().equals("2") || filterWidget.getValue().equals("3")) {
                setWidgetVisible("jzgn", true);
            } else {
                setWidgetVisible("jzgn", false);
            }
        }
        return super.onFilterWidgetValueChange(title, filterWidget, filterValue, oldValue, isVisibility);
    }

    private void setWidgetVisible(String elementCode, boolean visible) {

        for (String title: mTitles) {
            BaseFormWidget filterWidget = mView.getFilterWidget(title, elementCode);
            if (filterWidget != null) {
                filterWidget.setVisible(visible);
            }
        }
    }

}
