/*
 * Shows a three-tab list of survey records whose tab titles, fragments and filter forms all depend
 * on UserConstant.isDanger and UserConstant.orgRank. getPageTitles, getFragments and getViewInfos
 * each build their lists in the same tab order, so index i of mTitles, index i of mFragments and
 * the filter form keyed by mTitles.get(i) all describe the same tab. Every filter form carries a
 * province, city, xzqdm, town and village cascade whose visibility follows the numeric org rank.
 * The region dictionaries are loaded once into fields and shared by all forms. The bottom action
 * buttons are toggled by showButton, and any of them opens the form of the current fragment.
 */
package com.ixderio.agmobile.house.danger.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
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
import com.hjq.toast.ToastUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each tab's fragment gets its own filter form, looked up through mView by the tab title. This
 * activity is registered as the click listener of the four action buttons.
 */
public class DangerProblemListActivity extends BaseViewListActivity implements View.OnClickListener{

    /**
     * Rebuilt on every getPageTitles call and used as the key for each tab's filter widgets, so
     * its order must match mFragments.
     */
    private ArrayList<String> mTitles;
    /**
     * Null until getFragments runs; loadDatasOtherPage, onActivityResult and onClick all index or
     * iterate it.
     */
    private ArrayList<DangerProblemListFragment> mFragments;
    /**
     * Area id from the EXTRA_AREA_ID intent extra, handed unchanged to every fragment; it is null
     * when the extra is absent.
     */
    private String mAreaCode;
    /**
     * From EXTRA_TYPE with a default of 1; the reset listener writes it back into a visible
     * object_type widget.
     */
    private int type;
    /**
     * Assigned only in getViewInfos. cityOrVillageFilter1And2, cityOrVillageFilter3 and
     * getDViewInfoanger1 read their status dictionaries through this field, so they must run after
     * that assignment.
     */
    private AgDictRepository mAgDictRepository;

    private int unsubmitposition = 1;

    /**
     * Last page reported by the pager listener; loadDatasOtherPage only records lastRegionMap when
     * this is above 0.
     */
    private int pageIndex = 0;
    /**
     * Stays true until the first loadDatasOtherPage pass ends, so that first pass tells every
     * other fragment setOtherFilterChange(false) and later passes pass true.
     */
    private boolean isInit = true;
    /**
     * Receives the province-to-village values that loadDatasOtherPage copied out of the filter
     * map, with keys in cascade order.
     */
    private HashMap<String, String> lastRegionMap = new HashMap<>();

    /**
     * The container and four buttons are looked up in initView; showButton decides which are
     * visible, and every one of them routes to onClick.
     */
    private ViewGroup btn_danger_container;
    private View btn_danger_check;
    private View btn_danger_edit;
    private View btn_danger_sign;
    private View btn_danger_sample;
    /**
     * Reads the launch extras before the views exist; type falls back to 1 and mAreaCode to null
     * when the extras are missing.
     */
    @Override
    protected void initArguments() {
        super.initArguments();
        mTitleText = "自建房专项普查";
        type = getIntent().getIntExtra("EXTRA_TYPE", 1);
        mAreaCode = getIntent().getStringExtra("EXTRA_AREA_ID");
    }

    /**
     * super.initView runs first; mView, which is created in initContract, must exist before the
     * listeners below are attached to it.
     */
    @Override
    protected void initView() {
        super.initView();

        // Filter edits go through this class's override so that a change to fwyt can show or hide
        // jzgn before the base handling runs.
        mView.setFilterWidgetValueChangeListener(this::onFilterWidgetValueChange);

        LinearLayout viewGroup = findViewById(R.id.ll_root);
        TextView tv = new TextView(this);
        tv.setText("asdfasfdasfasf");

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.MATCH_PARENT, 100);

        // The extra TextView is added as GONE, so it takes no space in ll_root.
        tv.setVisibility(View.GONE);
        viewGroup.addView(tv);

        // On reset, every widget is cleared except region levels at or above the user's own rank,
        // so users cannot widen the search past their area. Example: orgRank "2" gives level 2, so
        // province (level > 0) and city (level > 1) keep their values, while xzqdm (needs level >
        // 2), town and village are cleared.
        mView.setResetListener(map -> {
            // Falls back to level 3 when orgRank does not parse as an integer, for example when it
            // is null or not numeric.
            int level = 3;
            try {
                level = Integer.parseInt(UserConstant.orgRank);
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (BaseFormWidget widget : map.values()) {
                // object_type is reset to the launch type only when visible; a hidden object_type
                // widget keeps whatever value it had, because it never reaches the clearing
                // branch.
                if (StringUtil.isTwoStringEqual("object_type", widget.getElement().getElementCode())) {
                    if (widget.isVisible()) {
                        widget.setValue(String.valueOf(type));
                    }
                } else if (StringUtil.isTwoStringEqual("province", widget.getElement().getElementCode()) && level > 0) {
                    continue;
                } else if (StringUtil.isTwoStringEqual("city", widget.getElement().getElementCode()) && level > 1) {
                    continue;
                } else if (StringUtil.isTwoStringEqual("xzqdm", widget.getElement().getElementCode()) && level > 2) {
                    continue;
                } else {
                    widget.setValue("");
                }
            }
        });

        // Only onPageSelected does work; it keeps pageIndex in step with the pager so
        // loadDatasOtherPage can tell whether the first tab is showing.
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

        // Each button gets this activity as its listener; which button was pressed does not change
        // what onClick does.
        btn_danger_container = findViewById(R.id.btn_danger_container);
        btn_danger_check = findViewById(R.id.btn_danger_check);
        btn_danger_check.setOnClickListener(this);
        btn_danger_edit = findViewById(R.id.btn_danger_edit);
        btn_danger_edit.setOnClickListener(this);
        btn_danger_sign = findViewById(R.id.btn_danger_sign);
        btn_danger_sign.setOnClickListener(this);
        btn_danger_sample = findViewById(R.id.btn_danger_sample);
        btn_danger_sample.setOnClickListener(this);
        // Any tab change hides the action buttons, since they reflect a row picked on the previous
        // tab. Returning to tab 0 repeats the explanatory toast for users who are neither isDanger
        // nor rank "5".
        mView.setViewPagerListener(pagerId -> {
            showButton(false, null, null, null);
            if (pagerId == 0){
                // The toast says the first tab also holds data returned from the level above,
                // which this level does not need to audit.
                if (!UserConstant.isDanger && !UserConstant.orgRank.equals("5")){
                    ToastUtils.show("存疑数据清单列表包含本级和上级退回的所有数据，上级退回的数据不用本级审核");
                }
            }
        });
        // The same toast is also shown once when the screen opens, for the same group of users.
        if (!UserConstant.isDanger && !UserConstant.orgRank.equals("5")){
            ToastUtils.show("存疑数据清单列表包含本级和上级退回的所有数据，上级退回的数据不用本级审核");
        }
    }

    /**
     * Runs judgeAppStatus every time the screen comes back to the foreground, not only on first
     * creation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppStatusManager.getInstance().judgeAppStatus(this);
    }


    /**
     * Both branches yield exactly three titles. isDanger users and rank "5" get the
     * to-do/in-progress/done set; everyone else gets the flagged-data/awaiting-audit/audited set.
     * getViewInfos calls this again, which replaces mTitles with a new list of the same titles.
     */
    @Override
    protected ArrayList<String> getPageTitles() {
        mTitles = new ArrayList<>();
        if (UserConstant.isDanger || UserConstant.orgRank.equals("5")) {
            mTitles.add("待办");
            mTitles.add("在办");
            mTitles.add("已办");
        } else {
            mTitles.add("存疑数据清单");
            mTitles.add("待审核");
            mTitles.add("已审核");
        }
        unsubmitposition = 1;
        return mTitles;
    }

    /**
     * The first argument of newInstance differs by rank, and the boolean is true only for
     * reviewing ranks. For ranks "4" to "1", tab 0 is always 0, and tabs 1 and 2 are 7 minus rank
     * and 8 minus rank. Example: rank "3" gives 0, 4, 5. A non-danger user with any other rank
     * gets an empty list while mTitles still holds three titles.
     */
    @Override
    protected ArrayList<DangerProblemListFragment> getFragments() {
        mFragments = new ArrayList<>();
        if (UserConstant.isDanger || UserConstant.orgRank.equals("5")) {
            mFragments.add(DangerProblemListFragment.newInstance(1, mAreaCode,false));
            mFragments.add(DangerProblemListFragment.newInstance(2, mAreaCode,false));
            mFragments.add(DangerProblemListFragment.newInstance(3, mAreaCode,false));
        } else {
            if (UserConstant.orgRank.equals("4")) {
                mFragments.add(DangerProblemListFragment.newInstance(0, mAreaCode,true));
                mFragments.add(DangerProblemListFragment.newInstance(3, mAreaCode,true));
                mFragments.add(DangerProblemListFragment.newInstance(4, mAreaCode,true));
            } else if (UserConstant.orgRank.equals("3")) {
                mFragments.add(DangerProblemListFragment.newInstance(0, mAreaCode,true));
                mFragments.add(DangerProblemListFragment.newInstance(4, mAreaCode,true));
                mFragments.add(DangerProblemListFragment.newInstance(5, mAreaCode,true));
            } else if (UserConstant.orgRank.equals("2")) {
                mFragments.add(DangerProblemListFragment.newInstance(0, mAreaCode,true));
                mFragments.add(DangerProblemListFragment.newInstance(5, mAreaCode,true));
                mFragments.add(DangerProblemListFragment.newInstance(6, mAreaCode,true));
            } else if (UserConstant.orgRank.equals("1")) {
                mFragments.add(DangerProblemListFragment.newInstance(0, mAreaCode,true));
                mFragments.add(DangerProblemListFragment.newInstance(6, mAreaCode,true));
                mFragments.add(DangerProblemListFragment.newInstance(7, mAreaCode,true));
            }
        }
        return mFragments;
    }

    /**
     * Lazy caches filled by getProvince, getCity, getXzqdm, getTown and getVillage, so every
     * filter form built here shares one load of each region dictionary.
     */
    private List<ProvinceBean> provinceBeans;
    private List<CityBean> cityBeans;
    private List<XzqdmBean> xzqdmBeans;
    private List<TownBean> townBeans;
    private List<VillageBean> villageBeans;
    /**
     * Returns one filter form per tab, keyed by title. isDanger or rank "5" users get
     * getDViewInfoanger0, getDViewInfoanger1 and cityOrVillageFilter3. Ranks "4" to "1" get two
     * separate cityOrVillageFilter1And2 instances, so their widgets are not shared, plus
     * cityOrVillageFilter3. Any other rank gets an empty map.
     */
    @Override
    protected Map<String, ViewInfo> getViewInfos() {
        // Must be assigned before the builder calls below, because those builders read this field
        // for their status dictionaries.
        mAgDictRepository = new AgDictRepository();
        Map<String, ViewInfo> map = new HashMap<>();
        // The keys must equal the titles exactly, since mView later finds each tab's widgets by
        // these same strings.
        List<String> titles = getPageTitles();
        if (UserConstant.isDanger || UserConstant.orgRank.equals("5")) {
            map.put(titles.get(0), getDViewInfoanger0());
            map.put(titles.get(1), getDViewInfoanger1());
            map.put(titles.get(2), cityOrVillageFilter3());
        }else {
            if ("4".equals(UserConstant.orgRank) ||
                    "3".equals(UserConstant.orgRank) || "2".equals(UserConstant.orgRank) || "1".equals(UserConstant.orgRank)){
                map.put(titles.get(0), cityOrVillageFilter1And2());
                map.put(titles.get(1), cityOrVillageFilter1And2());
                map.put(titles.get(2), cityOrVillageFilter3());
            }
        }

        return map;
    }

    /**
     * The presenter wraps the view, so the view has to be created first; AwWidgetFactory turns the
     * form elements into widgets.
     */
    @Override
    protected void initContract(ViewGroup viewGroup) {
        mView = new ViewListView(viewGroup,getSupportFragmentManager(),new AwWidgetFactory());
        mPresenter = new ViewListPresenter(mView);
    }

    /**
     * Builds the two-textbox, region-cascade, housing-use, yes/no and data-source filter used by
     * reviewing ranks. relativeElements chains province to city to xzqdm to town to village. Each
     * level is visible only when level is at most its depth. Example: level 3 hides province
     * (needs at most 1) and city (needs at most 2) and shows xzqdm, town and village. fwyt allows
     * up to four picks; every other spinner allows one.
     */
    private ViewInfo cityOrVillageFilter1And2() {
        AgDictRepository mAgDictRepository = new AgDictRepository();
        List<DictItem> dictItems01 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_jzgn");
        List<DictItem> dictItems02 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_zgjy");
        List<DictItem> dictItems03 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_szqy");
        List<DictItem> dictItems04 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_tdxz");
        List<DictItem> dictItems05 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_gytd");
        List<DictItem> dictItems06 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_sjfs");
        List<DictItem> dictItems07 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_sgdw");
        List<DictItem> dictItems08 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_jglx_jcxs");
        List<DictItem> dictItems09 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_jglx");
        List<DictItem> dictItems10 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_gkjnr");
        List<DictItem> dictItems11 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_bxssbw");
        List<DictItem> dictItems12 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_wfspqk");
        List<DictItem> dictItems13 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_yhlx");
        List<DictItem> dictItems14 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_aqyhcp");
        // Level defaults to 3 when orgRank does not parse; that default shows xzqdm and below.
        int level = 3;
        try {
            level = Integer.parseInt(UserConstant.orgRank);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Read through the field rather than the local repository, so getViewInfos must have set
        // it.
        List<DictItem> auditStates = this.mAgDictRepository.getDictItemByParentTypeCode("yhpc_wtqd");
        WidgetBuilder builder = new WidgetBuilder("spinner");
        return new FormBuilder()
                .addElement(new ElementBuilder("yhfwbh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "排查编号")
                                .addProperty("tips", "请输入调查排查编号筛选")
                                .build())
                        .build())

                .addElement(new ElementBuilder("cqr")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "产权人/使用人")
                                .build())
                        .build())
                .addElement(new ElementBuilder("province")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所属省")
                                .maxLimit(1)
                                .isVisible(level <= 1)
                                .initData(getProvince())
                                .relativeElements("city")
                                .build())
                        .build())
                .addElement(new ElementBuilder("city")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所属市")
                                .maxLimit(1)
                                .isVisible(level <= 2)
                                .initData(getCity())
                                .relativeElements("xzqdm")
                                .build())
                        .build())

                .addElement(new ElementBuilder("xzqdm")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所属区县")
                                .maxLimit(1)
                                .isVisible(level <= 3)
                                .initData(getXzqdm())
                                .relativeElements("town")
                                .build())
                        .build())

                .addElement(new ElementBuilder("town")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所属街镇")
                                .maxLimit(1)
                                .isVisible(level <= 4)
                                .initData(getTown())
                                .relativeElements("village")
                                .build())
                        .build())

                .addElement(new ElementBuilder("village") //村居
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所属村居")
                                .maxLimit(1)
                                .isVisible(level <= 5)
                                .initData(getVillage())
                                .build())
                        .build())

                .addElement(new ElementBuilder("fwyt") //房屋用途
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "房屋用途")
                                .initData(LocalDictConfig.fwytDict())
                                .maxLimit(4)
                                .isVisible(true)
                                .build())
                        .build())

                .addElement(new ElementBuilder("sfzdaqyh")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "是否重大安全隐患")
                                .initData(LocalDictConfig.yesOrNo())
                                .maxLimit(1)
                                .build())
                        .build())

                .addElement(new ElementBuilder("wtqd")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "存疑数据来源")
                                .initData(auditStates)
                                .maxLimit(1)
                                .build())
                        .build())

                .buildAsViewInfo();
    }

    /**
     * Builds the same elements in the same order as cityOrVillageFilter1And2, with the same
     * visibility rules; only the yhfwbh tip text differs. It is used for the last tab of every
     * rank that has tabs.
     */
    private ViewInfo cityOrVillageFilter3() {
        AgDictRepository mAgDictRepository = new AgDictRepository();
        List<DictItem> dictItems01 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_jzgn");
        List<DictItem> dictItems02 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_zgjy");
        List<DictItem> dictItems03 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_szqy");
        List<DictItem> dictItems04 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_tdxz");
        List<DictItem> dictItems05 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_gytd");
        List<DictItem> dictItems06 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_sjfs");
        List<DictItem> dictItems07 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_sgdw");
        List<DictItem> dictItems08 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_jglx_jcxs");
        List<DictItem> dictItems09 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_jglx");
        List<DictItem> dictItems10 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_gkjnr");
        List<DictItem> dictItems11 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_bxssbw");
        List<DictItem> dictItems12 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_wfspqk");
        List<DictItem> dictItems13 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_yhlx");
        List<DictItem> dictItems14 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_aqyhcp");
        // Same default of 3 when orgRank is not an integer.
        int level = 3;
        try {
            level = Integer.parseInt(UserConstant.orgRank);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These status dictionaries are read through the field, so the precondition set in
        // getViewInfos applies here too.
        List<DictItem> auditStates = this.mAgDictRepository.getDictItemByParentTypeCode("yhpc_wtqd");
        List<DictItem> auditStates1 = this.mAgDictRepository.getDictItemByParentTypeCode("yhpc_wtqd_spzt");
        List<DictItem> auditStates2 = this.mAgDictRepository.getDictItemByParentTypeCode("yhpc_wtqd_spjd");
        return new FormBuilder()
                .addElement(new ElementBuilder("yhfwbh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "排查编号")
                                .addProperty("tips", "输入调查排查编号筛选")
                                .build())
                        .build())

                .addElement(new ElementBuilder("cqr")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "产权人/使用人")
                                .build())
                        .build())
                .addElement(new ElementBuilder("province")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所属省")
                                .maxLimit(1)
                                .isVisible(level <= 1)
                                .initData(getProvince())
                                .relativeElements("city")
                                .build())
                        .build())
                .addElement(new ElementBuilder("city")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所属市")
                                .maxLimit(1)
                                .isVisible(level <= 2)
                                .initData(getCity())
                                .relativeElements("xzqdm")
                                .build())
                        .build())

                .addElement(new ElementBuilder("xzqdm")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所属区县")
                                .maxLimit(1)
                                .isVisible(level <= 3)
                                .initData(getXzqdm())
                                .relativeElements("town")
                                .build())
                        .build())

                .addElement(new ElementBuilder("town")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所属街镇")
                                .maxLimit(1)
                                .isVisible(level <= 4)
                                .initData(getTown())
                                .relativeElements("village")
                                .build())
                        .build())

                .addElement(new ElementBuilder("village") //村居
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所属村居")
                                .maxLimit(1)
                                .isVisible(level <= 5)
                                .initData(getVillage())
                                .build())
                        .build())

                .addElement(new ElementBuilder("fwyt") //房屋用途
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "房屋用途")
                                .initData(LocalDictConfig.fwytDict())
                                .maxLimit(4)
                                .isVisible(true)
                                .build())
                        .build())

                .addElement(new ElementBuilder("sfzdaqyh")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "是否重大安全隐患")
                                .initData(LocalDictConfig.yesOrNo())
                                .maxLimit(1)
                                .build())
                        .build())

                .addElement(new ElementBuilder("wtqd")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "存疑数据来源")
                                .initData(auditStates)
                                .maxLimit(1)
                                .build())
                        .build())
                .buildAsViewInfo();
    }

    /**
     * First-tab form for isDanger and rank "5" users, with the same elements as
     * cityOrVillageFilter1And2. Its wtqd list comes from a separately created repository, so
     * unlike the other builders it does not depend on the field being set.
     */
    private ViewInfo getDViewInfoanger0() {
        AgDictRepository mAgDictRepository = new AgDictRepository();
        List<DictItem> dictItems01 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_jzgn");
        List<DictItem> dictItems02 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_zgjy");
        List<DictItem> dictItems03 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_szqy");
        List<DictItem> dictItems04 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_tdxz");
        List<DictItem> dictItems05 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_gytd");
        List<DictItem> dictItems06 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_sjfs");
        List<DictItem> dictItems07 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_sgdw");
        List<DictItem> dictItems08 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_jglx_jcxs");
        List<DictItem> dictItems09 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_jglx");
        List<DictItem> dictItems10 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_gkjnr");
        List<DictItem> dictItems11 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_bxssbw");
        List<DictItem> dictItems12 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_wfspqk");
        List<DictItem> dictItems13 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_yhlx");
        List<DictItem> dictItems14 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_aqyhcp");
        AgDictRepository mAgDictRepository2 = new AgDictRepository();
        List<DictItem> auditStates = mAgDictRepository2.getDictItemByParentTypeCode("yhpc_wtqd");

        // Same parse with a fallback of 3. For rank 5 every region level except village is hidden,
        // since village needs level at most 5.
        int level = 3;
        try {
            level = Integer.parseInt(UserConstant.orgRank);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new FormBuilder()
                .addElement(new ElementBuilder("yhfwbh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "排查编号")
                                .addProperty("tips", "输入调查排查编号筛选")
                                .build())
                        .build())
                .addElement(new ElementBuilder("cqr")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "产权人/使用人")
                                .build())
                        .build())
                .addElement(new ElementBuilder("province")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所属省")
                                .maxLimit(1)
                                .isVisible(level <= 1)
                                .initData(getProvince())
                                .relativeElements("city")
                                .build())
                        .build())
                .addElement(new ElementBuilder("city")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所属市")
                                .maxLimit(1)
                                .isVisible(level <= 2)
                                .initData(getCity())
                                .relativeElements("xzqdm")
                                .build())
                        .build())

                .addElement(new ElementBuilder("xzqdm")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所属区县")
                                .maxLimit(1)
                                .isVisible(level <= 3)
                                .initData(getXzqdm())
                                .relativeElements("town")
                                .build())
                        .build())

                .addElement(new ElementBuilder("town")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所属街镇")
                                .maxLimit(1)
                                .isVisible(level <= 4)
                                .initData(getTown())
                                .relativeElements("village")
                                .build())
                        .build())

                .addElement(new ElementBuilder("village") //村居
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所属村居")
                                .maxLimit(1)
                                .isVisible(level <= 5)
                                .initData(getVillage())
                                .build())
                        .build())
                .addElement(new ElementBuilder("fwyt") //房屋用途
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "房屋用途")
                                .initData(LocalDictConfig.fwytDict())
                                .maxLimit(4)
                                .isVisible(true)
                                .build())
                        .build())

                .addElement(new ElementBuilder("sfzdaqyh")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "是否重大安全隐患")
                                .initData(LocalDictConfig.yesOrNo())
                                .maxLimit(1)
                                .build())
                        .build())

                .addElement(new ElementBuilder("wtqd")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "存疑数据来源")
                                .initData(auditStates)
                                .maxLimit(1)
                                .build())
                        .build())

                .buildAsViewInfo();
    }

    /**
     * Second-tab form for isDanger and rank "5" users. It has no data-source spinner, and cqr
     * comes after the region cascade instead of before it.
     */
    private ViewInfo getDViewInfoanger1() {
        AgDictRepository mAgDictRepository = new AgDictRepository();
        List<DictItem> dictItems01 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_jzgn");
        List<DictItem> dictItems02 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_zgjy");
        List<DictItem> dictItems03 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_szqy");
        List<DictItem> dictItems04 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_tdxz");
        List<DictItem> dictItems05 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_gytd");
        List<DictItem> dictItems06 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_sjfs");
        List<DictItem> dictItems07 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_sgdw");
        List<DictItem> dictItems08 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_jglx_jcxs");
        List<DictItem> dictItems09 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_jglx");
        List<DictItem> dictItems10 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_gkjnr");
        List<DictItem> dictItems11 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_bxssbw");
        List<DictItem> dictItems12 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_wfspqk");
        List<DictItem> dictItems13 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_yhlx");
        List<DictItem> dictItems14 = mAgDictRepository.getDictItemByParentTypeCode("yhpc_aqyhcp");

        // Reads through the field, so it needs getViewInfos to have assigned mAgDictRepository
        // first.
        List<DictItem> wtqdByStatus = this.mAgDictRepository.getDictItemByParentTypeCode("yhpc_wtqd_zbzt");
        int level = 3;
        try {
            level = Integer.parseInt(UserConstant.orgRank);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new FormBuilder()
                .addElement(new ElementBuilder("yhfwbh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "排查编号")
                                .addProperty("tips", "输入调查排查编号筛选")
                                .build())
                        .build())
                .addElement(new ElementBuilder("province")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所属省")
                                .maxLimit(1)
                                .isVisible(level <= 1)
                                .initData(getProvince())
                                .relativeElements("city")
                                .build())
                        .build())
                .addElement(new ElementBuilder("city")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所属市")
                                .maxLimit(1)
                                .isVisible(level <= 2)
                                .initData(getCity())
                                .relativeElements("xzqdm")
                                .build())
                        .build())

                .addElement(new ElementBuilder("xzqdm")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所属区县")
                                .maxLimit(1)
                                .isVisible(level <= 3)
                                .initData(getXzqdm())
                                .relativeElements("town")
                                .build())
                        .build())

                .addElement(new ElementBuilder("town")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所属街镇")
                                .maxLimit(1)
                                .isVisible(level <= 4)
                                .initData(getTown())
                                .relativeElements("village")
                                .build())
                        .build())

                .addElement(new ElementBuilder("village") //村居
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所属村居")
                                .maxLimit(1)
                                .isVisible(level <= 5)
                                .initData(getVillage())
                                .build())
                        .build())
                .addElement(new ElementBuilder("cqr")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "产权人/使用人")
                                .build())
                        .build())

                .addElement(new ElementBuilder("fwyt") //房屋用途
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "房屋用途")
                                .initData(LocalDictConfig.fwytDict())
                                .maxLimit(4)
                                .isVisible(true)
                                .build())
                        .build())

                .addElement(new ElementBuilder("sfzdaqyh")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "是否重大安全隐患")
                                .initData(LocalDictConfig.yesOrNo())
                                .maxLimit(1)
                                .build())
                        .build())

                    .buildAsViewInfo();
    }

    /**
     * A shorter form with the number, owner, yes/no and data-source fields and no region cascade;
     * its repositories are local instances.
     */
    private ViewInfo getDViewInfoanger2() {
        List<ProvinceBean> provinceBeans = new AgDictRepository().getDicItemFromLocal(ProvinceBean.class);
        List<DictItem> auditStates = new AgDictRepository().getDictItemByParentTypeCode("yhpc_wtqd");
        int level = 3;
        try {
            level = Integer.parseInt(UserConstant.orgRank);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new FormBuilder()
                .addElement(new ElementBuilder("yhfwbh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "排查编号")
                                .addProperty("tips", "输入调查排查编号筛选")
                                .build())
                        .build())
                .addElement(new ElementBuilder("cqr")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "产权人/使用人")
                                .build())
                        .build())
                .addElement(new ElementBuilder("sfzdaqyh")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "是否重大安全隐患")
                                .initData(LocalDictConfig.yesOrNo())
                                .maxLimit(1)
                                .build())
                        .build())

                .addElement(new ElementBuilder("wtqd")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "存疑数据来源")
                                .initData(auditStates)
                                .maxLimit(1)
                                .build())
                        .build())
                .buildAsViewInfo();
    }


    /**
     * Copies the current tab's filter values to every other tab and asks each of them to reload.
     * Non-region keys are written straight into that tab's widget with the same code. The five
     * region keys are gathered into an ordered map instead of being set on widgets. Example: with
     * three tabs, current index 0 and a map of city and cqr, tabs 1 and 2 get their cqr widget
     * set, and city lands only in the region map.
     */
    public void loadDatasOtherPage(int currentSelectIndex, Map<String, String> regionMap) {
        for (int i = 0; i < mFragments.size(); i++) {
            if (currentSelectIndex != i) {
                // Rebuilt for each other tab with all five keys present, so region levels missing
                // from regionMap end up as empty strings.
                LinkedHashMap<String, String> linkedRegionMap = new LinkedHashMap<>();
                linkedRegionMap.put("province", "");
                linkedRegionMap.put("city", "");
                linkedRegionMap.put("xzqdm", "");
                linkedRegionMap.put("town", "");
                linkedRegionMap.put("village", "");
                // A widget is looked up for every key, but region keys continue before it is used,
                // so region widgets on other tabs are never assigned here.
                for (Map.Entry<String, String> entry : regionMap.entrySet()) {
                    BaseFormWidget widget = mView.getFilterWidget(mTitles.get(i), entry.getKey());
                    if (linkedRegionMap.containsKey(entry.getKey())) {
                        linkedRegionMap.put(entry.getKey(), entry.getValue());
                        continue;
                    }
                    if (widget != null) {
                        widget.setValue(entry.getValue());
                    }
                }
                // Every other tab builds an identical region map from the same regionMap, so
                // lastRegionMap ends up the same whichever tab writes last.
                if (pageIndex > 0) {
                    lastRegionMap.clear();
                    lastRegionMap.putAll(linkedRegionMap);
                }
                // Failures are only printed, so one tab that cannot reload does not stop the loop
                // over the others.
                try {
                    mFragments.get(i).setOtherFilterChange(!isInit);
                    // getDeclaredMethod finds notifyLoadData on ViewListView whatever its access,
                    // and setAccessible allows the call. If the signature changes, the exception
                    // is caught and that tab is simply not reloaded.
                    Method method = ViewListView.class.getDeclaredMethod("notifyLoadData", int.class, boolean.class);
                    method.setAccessible(true);
                    method.invoke(mView, i, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Cleared only after the loop, so every fragment touched in the first pass saw
        // setOtherFilterChange(false).
        isInit = false;
    }

    /**
     * Forwards each result to every fragment after the base handling, whatever request code
     * started it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (DangerProblemListFragment fragment : mFragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * When the fwyt value is exactly "2" or "3", jzgn is shown on every tab; any other value hides
     * it. The base handling then runs in every case. The check uses widget.getValue rather than
     * newValue.
     */
    @Override
    protected Void onFilterWidgetValueChange(String title, BaseFormWidget widget, Object oldValue, @Nullable Object newValue, boolean needClearData) {
        if (TextUtils.equals(widget.getElement().getElementCode(), "fwyt")) {
            if (widget.getValue().equals("2") || widget.getValue().equals("3")) {
                setWidgetVisible("jzgn", true);
            } else {
                setWidgetVisible("jzgn", false);
            }
        }
        return super.onFilterWidgetValueChange(title, widget, oldValue, newValue, needClearData);
    }

    /**
     * Walks every tab title, because each tab owns its own widget for the same code; tabs whose
     * form has no such widget are skipped.
     */
    private void setWidgetVisible(String widgetCode, boolean isVisibility) {
        for (String title : mTitles) {
            BaseFormWidget widget = mView.getFilterWidget(title, widgetCode);
            if (widget != null) {
                widget.setVisible(isVisibility);
            }
        }
    }

    /**
     * isChecked false hides the whole bar. A null state shows an error toast and returns, leaving
     * the bar as it was. isDanger users at rank "5" get edit for state "0" and check otherwise.
     * All other users get sign only when their role is in userRoleGather and the state matches
     * their rank; otherwise they get check.
     */
    public void showButton(boolean isChecked, String state, String role, String orgCode) {
        if (!isChecked) {
            btn_danger_container.setVisibility(View.GONE);
            return;
        }
        if (state == null) {
            ToastUtils.show("存疑数据状态有误，请联系管理员");
            return;
        }
        // This branch needs both isDanger and rank "5", while the tab setup in getPageTitles
        // accepts either one.
        if (UserConstant.isDanger && UserConstant.orgRank.equals("5")) {
            if (state.equals("0")) {
                btn_danger_check.setVisibility(View.GONE);
                btn_danger_edit.setVisibility(View.VISIBLE);
                btn_danger_sign.setVisibility(View.GONE);
                btn_danger_sample.setVisibility(View.GONE);
                btn_danger_container.setVisibility(View.VISIBLE);
            } else {
                btn_danger_check.setVisibility(View.VISIBLE);
                btn_danger_edit.setVisibility(View.GONE);
                btn_danger_sign.setVisibility(View.GONE);
                btn_danger_sample.setVisibility(View.GONE);
                btn_danger_container.setVisibility(View.VISIBLE);
            }
        } else {
            if (role != null && UserConstant.userRoleGather.contains(role)) {
                // The matching pairs are state 6 with rank 1, 5 with 2, 4 with 3, 3 with 4 and 1
                // with 5. Example: a rank "3" user whose role is listed sees sign for state "4"
                // but check for state "5".
                if ("6".equals(state) && UserConstant.orgRank.equals("1")){
                    btn_danger_sign.setVisibility(View.VISIBLE);
                    btn_danger_check.setVisibility(View.GONE);
                }else if ("5".equals(state) && UserConstant.orgRank.equals("2")){
                    btn_danger_sign.setVisibility(View.VISIBLE);
                    btn_danger_check.setVisibility(View.GONE);
                }else if ("4".equals(state) && UserConstant.orgRank.equals("3")){
                    btn_danger_sign.setVisibility(View.VISIBLE);
                    btn_danger_check.setVisibility(View.GONE);
                }else if ("3".equals(state) && UserConstant.orgRank.equals("4")){
                    btn_danger_sign.setVisibility(View.VISIBLE);
                    btn_danger_check.setVisibility(View.GONE);
                }else if ("1".equals(state) && UserConstant.orgRank.equals("5")){
                    btn_danger_sign.setVisibility(View.VISIBLE);
                    btn_danger_check.setVisibility(View.GONE);
                }else {
                    btn_danger_check.setVisibility(View.VISIBLE);
                    btn_danger_sign.setVisibility(View.GONE);
                }
            } else {
                btn_danger_check.setVisibility(View.VISIBLE);
                btn_danger_sign.setVisibility(View.GONE);
            }
            // In this branch edit and sample are always hidden and the bar is shown with exactly
            // one of sign or check.
            btn_danger_edit.setVisibility(View.GONE);
            btn_danger_sample.setVisibility(View.GONE);
            btn_danger_container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All four buttons run the same action. The presenter's current position picks the fragment,
     * and -1 means no tab is current, so nothing opens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_danger_edit:
            case R.id.btn_danger_sign:
            case R.id.btn_danger_check:
            case R.id.btn_danger_sample:
                int position = mPresenter.getCurrentFragmentPosition();
                if (position != -1){
                    mFragments.get(position).jumpDangerForm();
                }
                break;
        }
    }

    /**
     * A non-default fontScale triggers getResources, which puts the resources back to the default
     * configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);

    }

    /**
     * Every call checks the font scale. When it is not 1, the resources are reset to a default
     * Configuration, so text keeps its normal size whatever the system font setting is.
     */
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
     * The cached list is returned on later calls; a null result is not cached, so the next call
     * asks the repository again.
     */
    private List<ProvinceBean> getProvince(){
        if (adp==null)
            adp = new AgDictRepository();
        if (provinceBeans==null)
            provinceBeans = adp.getDicItemFromLocal(ProvinceBean.class);
        return provinceBeans;
    }

    private List<CityBean> getCity(){
        if (adp==null)
            adp = new AgDictRepository();
        if (cityBeans==null)
            cityBeans = adp.getDicItemFromLocal(CityBean.class);
        return cityBeans;
    }

    /**
     * Entries whose id is "-99" are removed from the loaded list in place, once, when the cache is
     * first filled. A null load returns null and leaves the cache empty, so a later call retries.
     */
    private List<XzqdmBean> getXzqdm(){
        if (adp==null)
            adp = new AgDictRepository();
        if (xzqdmBeans==null) {
            xzqdmBeans = adp.getDicItemFromLocal(XzqdmBean.class);
            if (xzqdmBeans==null)
                return null;
            Iterator<XzqdmBean> iterator = xzqdmBeans.iterator();
            while (iterator.hasNext()){
                XzqdmBean bean = iterator.next();
                if (bean.getId().equals("-99"))
                    iterator.remove();
            }
        }
        return xzqdmBeans;
    }

    /**
     * The same lazy caching as getProvince, applied to the town dictionary.
     */
    private List<TownBean> getTown(){
        if (adp==null)
            adp = new AgDictRepository();
        if (townBeans==null)
            townBeans = adp.getDicItemFromLocal(TownBean.class);
        return townBeans;
    }

    /**
     * The same lazy caching, applied to the village dictionary used by the last level of the
     * cascade.
     */
    private List<VillageBean> getVillage(){
        if (adp==null)
            adp = new AgDictRepository();
        if (villageBeans==null)
            villageBeans = adp.getDicItemFromLocal(VillageBean.class);
        return villageBeans;
    }
    /**
     * The shared repository used by the five region getters, created along with the activity
     * instance.
     */
    private AgDictRepository adp = new AgDictRepository();
}
