/*
 * Runs a paged list screen with a filter form on each page, in one of two modes set by the
 * EXTRA_COUNTERCHECK_TYPE extra: mode 0 has two status pages and mode 1 has three. getPageTitles,
 * getFragments and getViewInfos build parallel lists, where index i of mTitles names the page
 * whose fragment is mFragments.get(i) and whose filter form is keyed by that title. The filter
 * forms show region spinners by the user's organisation rank. loadDatasOtherPage copies filter
 * values from one page to every other page and reloads them. Switching mode starts a new instance
 * with the other mode and finishes this one.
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
import java.util.Set;

public class CounterCheckListActivity extends BaseViewListActivity {
    /**
     * Read from EXTRA_TYPE with a default of 1; the reset listener writes it back into a visible
     * object_type filter.
     */
    private int type;
    /**
     * 区域Id
     */
    private String mAreaCode;
    /**
     * Built by getFragments; position i must match mTitles position i, because loadDatasOtherPage
     * and onActivityResult walk both by index.
     */
    private ArrayList<CounterCheckListFragment> mFragments;
    private ArrayList<String> mTitles;
    private int unsubmitposition = 1;
    /**
     * Last page selected in the pager, starting at 0, so the first page counts as selected until
     * the user swipes.
     */
    private int pageIndex = 0;
    /**
     * True until the first loadDatasOtherPage call ends, so only that first pass tells fragments
     * that no other-page filter change happened.
     */
    private boolean isInit = true;
    //list的类型 默认0 0:资料，1：入户
    private int checkType = 0;
    /**
     * Filled by loadDatasOtherPage with all five region keys, an empty string standing for a level
     * that had no value.
     */
    private HashMap<String, String> lastRegionMap = new HashMap<>();

    /**
     * Reads the screen's launch extras. A missing extra falls back to type 1, a null area code and
     * mode 0.
     */
    @Override
    protected void initArguments() {
        super.initArguments();
        mTitleText = "自建房专项排查";

        type = getIntent().getIntExtra("EXTRA_TYPE", 1);
        mAreaCode = getIntent().getStringExtra("EXTRA_AREA_ID");
        checkType = getIntent().getIntExtra("EXTRA_COUNTERCHECK_TYPE", 0);
    }

    /**
     * Wires the filter change and reset listeners, tracks the selected page, labels the two mode
     * buttons by rank and highlights the button of the current mode.
     */
    @Override
    protected void initView() {
        super.initView();
        mView.setFilterWidgetValueChangeListener(this::onFilterWidgetValueChange);
        //点击重置键将不会回退到模板默认值
        mView.setResetListener((widgetMap) -> {
            // If orgRank is not a number, rank stays 3. On reset, province is kept for rank > 0,
            // city for rank > 1 and county (xzqdm) for rank > 2; every other field is cleared.
            // Example: at rank 2, province and city keep their values, while county, town and
            // village are emptied: the user's own level and the ones above it are kept.
            int rank = 3;
            try {
                rank = Integer.parseInt(UserConstant.orgRank);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AgDictRepository mAgDictRepository = new AgDictRepository();
            mAgDictRepository.getDicItemFromLocal(ProvinceBean.class);
            // Walks every filter widget of the page being reset and decides per element code
            // whether to keep or clear its value.
            for (BaseFormWidget widget:widgetMap.values()) {
                // A hidden object_type widget is left untouched, and a visible one is set back to
                // this screen's type rather than cleared.
                if(StringUtil.isTwoStringEqual("object_type",widget.getElement().getElementCode())){
                    if(widget.isVisible())
                    widget.setValue(String.valueOf(type));
                }else {
                    if (StringUtil.isTwoStringEqual("province",widget.getElement().getElementCode()) && rank>0){

                    }
                    else if(StringUtil.isTwoStringEqual("city",widget.getElement().getElementCode()) && rank>1){

                    }
                    else if(StringUtil.isTwoStringEqual("xzqdm",widget.getElement().getElementCode()) && rank>2){

                    }
                    else {
                        widget.setValue("");
                    }
                }
            }
        });


        mView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected page index decides, in loadDatasOtherPage, whether the region
                // filter is recorded.
                pageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Labels depend on orgRank being exactly "3" or "2"; any other rank leaves the button text
        // as the layout set it.
        if (UserConstant.orgRank.equals("3"))
            mView.data_check_btn.setText("资料复查");
        else if (UserConstant.orgRank.equals("2"))
            mView.data_check_btn.setText("资料核查");
        // Tapping the mode already shown does nothing. Otherwise a new instance is started
        // carrying only the mode extra, so it reads type 1 and a null area code, and this instance
        // is finished.
        mView.data_check_btn.setOnClickListener(v -> {
            if (checkType != 0) {
                checkType = 0;
                setHeadButtonStatu(0);
                Intent intent = new Intent(this, CounterCheckListActivity.class);
                intent.putExtra("EXTRA_COUNTERCHECK_TYPE", checkType);
                startActivity(intent);
                finish();

            }
        });
        if (UserConstant.orgRank.equals("3"))
            mView.house_check_btn.setText("入户复查");
        else if (UserConstant.orgRank.equals("2"))
            mView.house_check_btn.setText("入户核查");

        // Same switch as the data button, for mode 1; the highlight update runs just before this
        // instance finishes.
        mView.house_check_btn.setOnClickListener(v -> {
            if (checkType != 1) {
                checkType = 1;
                setHeadButtonStatu(1);
                Intent intent = new Intent(this, CounterCheckListActivity.class);
                intent.putExtra("EXTRA_COUNTERCHECK_TYPE", checkType);
                startActivity(intent);
                finish();
            }
        });
        // Highlights the button of the mode read from the intent, so a restarted instance shows
        // the right tab at once.
        setHeadButtonStatu(checkType);

    }

    @Override
    protected void onResume() {
        super.onResume();

        AppStatusManager.getInstance().judgeAppStatus(this);
    }


    /**
     * Builds a fresh title list on each call and replaces mTitles. Rank "3" gives review titles
     * and rank "2" gives check titles, two for mode 0 and three for mode 1; any other rank or mode
     * gives an empty list.
     */
    @Override
    protected ArrayList<String> getPageTitles() {
        mTitles = new ArrayList<>();
        if (checkType == 0) {
            if (UserConstant.orgRank.equals("3")) {
                mTitles.add("未复查");
                mTitles.add("已复查");
            } else if (UserConstant.orgRank.equals("2")) {
                mTitles.add("未核查");
                mTitles.add("已核查");
            }

        } else if (checkType == 1) {
            if (UserConstant.orgRank.equals("3")) {
                mTitles.add("未复查");
                mTitles.add("复查中");
                mTitles.add("已复查");
            } else if (UserConstant.orgRank.equals("2")) {
                mTitles.add("未核查");
                mTitles.add("核查中");
                mTitles.add("已核查");
            }
        }
        // Reset to 1 every time the titles are rebuilt.
        unsubmitposition = 1;
        return mTitles;
    }

    /**
     * Builds a fresh fragment list in title order. Each page gets its own number, 1 and 2 in mode
     * 0 and 3, 4 and 5 in mode 1, along with the area code and mode. An unknown mode yields no
     * fragments.
     */
    @Override
    protected ArrayList<CounterCheckListFragment> getFragments() {
        mFragments = new ArrayList<>();
        if (checkType == 0) {//资料
            mFragments.add(CounterCheckListFragment.newInstance(false, 1, mAreaCode, checkType));
            mFragments.add(CounterCheckListFragment.newInstance(false, 2, mAreaCode, checkType));
        } else if (checkType == 1) {//入户
            mFragments.add(CounterCheckListFragment.newInstance(false, 3, mAreaCode, checkType));//未复查
            mFragments.add((CounterCheckListFragment.newInstance(false, 4, mAreaCode, checkType)));//复查中
            mFragments.add(CounterCheckListFragment.newInstance(false, 5, mAreaCode, checkType));//已复查

        }
        return mFragments;
    }

    /**
     * Maps each page title to its filter form. In mode 0 the first page gets the form without a
     * review result and the second gets the one with it. In mode 1 the last two pages share the
     * second form.
     */
    @Override
    protected Map<String, ViewInfo> getViewInfos() {
        Map<String, ViewInfo> viewInfoMap = new HashMap<>();
        // Also replaces mTitles as a side effect. The get calls need two or three titles, which
        // the list holds only when orgRank is "2" or "3".
        ArrayList<String> titles = getPageTitles();
        if (checkType == 0) {
            viewInfoMap.put(titles.get(0), getDViewInfoanger0());
            viewInfoMap.put(titles.get(1), getDViewInfoanger1());
        } else if (checkType == 1) {
            viewInfoMap.put(titles.get(0), getDViewInfoanger0());
            viewInfoMap.put(titles.get(1), getDViewInfoanger1());
            viewInfoMap.put(titles.get(2), getDViewInfoanger1());
        }
        return viewInfoMap;
    }

    /**
     * Creates the view with the support fragment manager and a widget factory, shows the type row
     * and binds a presenter to that view.
     */
    @Override
    protected void initContract(ViewGroup container) {
        mView = new ViewListView(container, getSupportFragmentManager(), new AwWidgetFactory());
        mView.type_ll.setVisibility(View.VISIBLE);
        mPresenter = new ViewListPresenter(mView);
    }

    /**
     * Pushes one page's filter values to every other page and reloads those pages; the page at
     * currentPosition is skipped. mFragments and mTitles must already be built, and their
     * positions line up.
     */
    public void loadDatasOtherPage(int currentPosition, Map<String, String> map) {
        for (int i = 0; i < mFragments.size(); i++) {
            if (currentPosition != i) {

                // A linked map keeps the five region levels in order from province down to
                // village, each starting as an empty string.
                Map<String, String> map2 = new LinkedHashMap<>();
                map2.put("province", "");
                map2.put("city", "");
                map2.put("xzqdm", "");
                map2.put("town", "");
                map2.put("village", "");
                // Region keys go into map2 for the later pass. Any other key is set at once on
                // page i's widget of that code, if page i has one.
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    BaseFormWidget widget = mView.getFilterWidget(mTitles.get(i), entry.getKey());
                    if (map2.containsKey(entry.getKey())) {
                        map2.put(entry.getKey(), entry.getValue());
                    } else if (widget != null) {
                        widget.setValue(entry.getValue());
                    }

                }

                // The region is recorded only while a page after the first is selected. Every
                // other page receives the current region, whichever page is selected.
                if (pageIndex > 0) {
                    lastRegionMap.clear();
                    lastRegionMap.putAll(map2);
                }

                // Every region widget on page i is set, so a level missing from map is cleared
                // there. Example: if map holds only cqr and town, page i gets both values, and its
                // province, city, xzqdm and village become empty.
                Set<String> keys = map2.keySet();
                for (String key : keys) {
                    BaseFormWidget formWidget = mView.getFilterWidget(mTitles.get(i), key);
                    if (formWidget != null)
                        formWidget.setValue(map2.get(key));
                }

                // notifyLoadData is looked up by its declared signature (int, boolean) and made
                // accessible, then invoked for page i with false. Any failure, such as the method
                // not existing, is printed and the loop moves on to the next page.
                try {
                    mFragments.get(i).setOtherFilterChange(!isInit);
                    Method me = ViewListView.class.getDeclaredMethod("notifyLoadData", int.class, boolean.class);
                    me.setAccessible(true);
                    me.invoke(mView, i, false);
                    // 这里关键就是调用notifyLoadData 方法去加载数据
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Cleared after the loop, so every page in the first call got false and all later calls
        // pass true.
        isInit = false;
    }


    /**
     * Sends every result to all fragments whatever the request code, so each fragment must ignore
     * codes it did not start.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (CounterCheckListFragment fragment : mFragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A font scale other than 1 makes getResources run, which resets the configuration to
     * defaults.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);

    }

    /**
     * Keeps text at the default size. When the system font scale is not 1, the resources'
     * configuration is replaced by a default one whose font scale is 1, and the same Resources
     * object is returned.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1) { //非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults(); //设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * Index 0 highlights the data button and index 1 the house button; any other value leaves both
     * backgrounds as they were.
     */
    private void setHeadButtonStatu(int index) {
        if (index == 0) {
            mView.data_check_btn.setBackgroundResource(R.drawable.tab_countercheck_selected_bg);
            mView.house_check_btn.setBackgroundResource(R.drawable.tab_countercheck_unselected_bg);

        } else if (index == 1) {
            mView.data_check_btn.setBackgroundResource(R.drawable.tab_countercheck_unselected_bg);
            mView.house_check_btn.setBackgroundResource(R.drawable.tab_countercheck_selected_bg);
        }
    }

    /**
     * Builds titles, fragments and view infos in that order and hands them to the presenter. Order
     * matters, since getViewInfos rebuilds the titles it keys the forms by.
     */
    private void initViewPage() {

        mPresenter.init(getPageTitles(), getFragments(), getViewInfos(), true);
    }


    //获取区划地址
    private List<ProvinceBean> province;
    private List<CityBean> city;
    private List<XzqdmBean> xzqdm;
    private List<TownBean> town;
    private List<VillageBean> village;
    /**
     * Shared by the lazy region getters below, which recreate it if it is null.
     */
    private AgDictRepository adp = new AgDictRepository();

    /**
     * Loads the province list from the local dictionary on first use and caches it. A null result
     * is not cached, so the next call asks the repository again. getCity, getTown and getVillage
     * follow the same pattern.
     */
    private List<ProvinceBean> getProvince() {
        if (adp == null)
            adp = new AgDictRepository();
        if (province == null) {
            province = adp.getDicItemFromLocal(ProvinceBean.class);
        }
        return province;
    }

    private List<CityBean> getCity() {
        if (adp == null)
            adp = new AgDictRepository();
        if (city == null) {
            city = adp.getDicItemFromLocal(CityBean.class);
        }
        return city;
    }

    /**
     * Like the other getters, but entries whose id equals "-99" are removed once, when the list is
     * first loaded, and the filtered list is what gets cached.
     */
    private List<XzqdmBean> getXzqdm() {
        if (adp == null)
            adp = new AgDictRepository();
        if (xzqdm == null) {
            xzqdm = adp.getDicItemFromLocal(XzqdmBean.class);
            // A null dictionary result returns null without caching, so the next call retries the
            // load.
            if (xzqdm == null)
                return null;
            // Removal goes through the iterator so the list can shrink while it is being walked.
            Iterator<XzqdmBean> iterator = xzqdm.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getId().equals("-99")) {
                    iterator.remove();
                }
            }
        }
        return xzqdm;
    }

    private List<TownBean> getTown() {
        if (adp == null)
            adp = new AgDictRepository();
        if (town == null) {
            town = adp.getDicItemFromLocal(TownBean.class);
        }
        return town;
    }

    private List<VillageBean> getVillage() {
        if (adp == null)
            adp = new AgDictRepository();
        if (village == null) {
            village = adp.getDicItemFromLocal(VillageBean.class);
        }
        return village;
    }

    /**
     * Builds the filter form without a review result field: two text filters, five region
     * spinners, each linked to the next level, and a house use spinner that allows up to four
     * choices.
     */
    private ViewInfo getDViewInfoanger0() {
        FormBuilder formBuilder = new FormBuilder();
        AgDictRepository mAgDictRepository = new AgDictRepository();
        mAgDictRepository.getDictItemByParentTypeCode("yhpc_jzgn");
        mAgDictRepository.getDictItemByParentTypeCode("yhpc_zgjy");
        mAgDictRepository.getDictItemByParentTypeCode("yhpc_szqy");
        mAgDictRepository.getDictItemByParentTypeCode("yhpc_tdxz");
        mAgDictRepository.getDictItemByParentTypeCode("yhpc_gytd");
        mAgDictRepository.getDictItemByParentTypeCode("yhpc_sjfs");
        mAgDictRepository.getDictItemByParentTypeCode("yhpc_sgdw");
        mAgDictRepository.getDictItemByParentTypeCode("yhpc_jglx_jcxs");
        mAgDictRepository.getDictItemByParentTypeCode("yhpc_jglx");
        mAgDictRepository.getDictItemByParentTypeCode("yhpc_gkjnr");
        mAgDictRepository.getDictItemByParentTypeCode("yhpc_bxssbw");
        mAgDictRepository.getDictItemByParentTypeCode("yhpc_wfspqk");
        mAgDictRepository.getDictItemByParentTypeCode("yhpc_yhlx");


        mAgDictRepository.getDictItemByParentTypeCode("yhpc_aqyhcp");

        mAgDictRepository.getDicItemFromLocal(ProvinceBean.class);

        // A rank that is not a number counts as 3. A region spinner shows only when the rank is at
        // or below its level, from province at 1 to village at 5. Example: rank 2 hides province
        // and shows city, county, town and village.
        int rank = 3;
        try {
            rank = Integer.parseInt(UserConstant.orgRank);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<ProvinceBean> provinceBeans = mAgDictRepository.getDicItemFromLocal(ProvinceBean.class);
        List<CityBean> cityProvinceBeen = new ArrayList<>();
        if (provinceBeans != null && !provinceBeans.isEmpty())
            cityProvinceBeen = provinceBeans.get(0).getChildren();
        List<XzqdmBean> citybeen = new ArrayList<>();
        if (cityProvinceBeen != null && !cityProvinceBeen.isEmpty())
            citybeen = cityProvinceBeen.get(0).getChildren();
        List<TownBean> quxianBeen = new ArrayList<>();
        if (citybeen != null && !citybeen.isEmpty())
            quxianBeen = citybeen.get(0).getChildren();
        List<VillageBean> zhenBeen = new ArrayList<>();
        if (quxianBeen != null && !quxianBeen.isEmpty())
            zhenBeen = quxianBeen.get(0).getChildren();
        // The switch has only a default branch, so every dangerDivision value gets the same form.
        switch (UserConstant.dangerDivision) {
            default: return formBuilder
                    .addElement(new ElementBuilder("yhfwbh")
                            .widget(new WidgetBuilder("textbox")
                                    .addProperty("title", "排查编号")
                                    .addProperty("tips", "输入调查排查编号筛选")
                                    .build())
                            .build())
                    .addElement(new ElementBuilder("cqr")
                            .widget(new WidgetBuilder("textbox")
                                    .addProperty("title", "产权人")
                                    .addProperty("tips", "请输入产权人姓名").build()).build())
                    .addElement(new ElementBuilder("province")
                            .widget(new WidgetBuilder("spinner")
                                    .addProperty("title", "所属省")
                                    .maxLimit(1)
                                    .isVisible(rank <= 1)
                                    .initData(getProvince())
                                    .relativeElements("city")
                                    .build()).build())
                    .addElement(new ElementBuilder("city")
                            .widget(new WidgetBuilder("spinner")
                                    .addProperty("title", "所属市")
                                    .maxLimit(1)
                                    .isVisible(rank <= 2)
                                    .initData(getCity())
                                    .relativeElements("xzqdm")
                                    .build()).build())
                    .addElement(new ElementBuilder("xzqdm")
                            .widget(new WidgetBuilder("spinner")
                                    .addProperty("title", "所属区县")
                                    .maxLimit(1)
                                    .isVisible(rank <= 3)
                                    .initData(getXzqdm())
                                    .relativeElements("town")
                                    .build())
                            .build())
                    .addElement(new ElementBuilder("town")
                            .widget(new WidgetBuilder("spinner")
                                    .addProperty("title", "所属街镇")
                                    .maxLimit(1)
                                    .isVisible(rank <= 4)
                                    .initData(getTown())
                                    .relativeElements("village")
                                    .build())
                            .build())
                    .addElement(new ElementBuilder("village")
                            .widget(new WidgetBuilder("spinner")
                                    .addProperty("title", "所属村居")
                                    .maxLimit(1)
                                    .isVisible(rank <= 5)
                                    .initData(getVillage())
                                    .build()).build())
                    .addElement(new ElementBuilder("fwyt")
                            .widget(new WidgetBuilder("spinner")
                                    .addProperty("title", "房屋用途")
                                    .initData(LocalDictConfig.fwytDict())
                                    .maxLimit(4)
                                    .isVisible(true)
                                    .build()).build()).buildAsViewInfo();
        }
    }

    /**
     * Builds the same form as getDViewInfoanger0 with two changes: house use allows only one
     * choice, and a single-choice review result spinner fed from LocalDictConfig.counterChecks()
     * is added.
     */
    private ViewInfo getDViewInfoanger1() {
        FormBuilder formBuilder = new FormBuilder();
        AgDictRepository mAgDictRepository = new AgDictRepository();

        mAgDictRepository.getDicItemFromLocal(ProvinceBean.class);
        mAgDictRepository.getDictItemByParentTypeCode("yhpc_jzgn");
        mAgDictRepository.getDictItemByParentTypeCode("yhpc_zgjy");
        mAgDictRepository.getDictItemByParentTypeCode("yhpc_szqy");
        mAgDictRepository.getDictItemByParentTypeCode("yhpc_tdxz");
        mAgDictRepository.getDictItemByParentTypeCode("yhpc_gytd");
        mAgDictRepository.getDictItemByParentTypeCode("yhpc_sjfs");
        mAgDictRepository.getDictItemByParentTypeCode("yhpc_sgdw");
        mAgDictRepository.getDictItemByParentTypeCode("yhpc_jglx_jcxs");
        mAgDictRepository.getDictItemByParentTypeCode("yhpc_jglx");
        mAgDictRepository.getDictItemByParentTypeCode("yhpc_gkjnr");
        mAgDictRepository.getDictItemByParentTypeCode("yhpc_bxssbw");
        mAgDictRepository.getDictItemByParentTypeCode("yhpc_wfspqk");
        mAgDictRepository.getDictItemByParentTypeCode("yhpc_yhlx");
        mAgDictRepository.getDictItemByParentTypeCode("yhpc_aqyhcp");

        int rank = 3;
        try {
            rank = Integer.parseInt(UserConstant.orgRank);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int checktype = checkType;

        List<ProvinceBean> provinceBeans = mAgDictRepository.getDicItemFromLocal(ProvinceBean.class);
        List<CityBean> cityProvinceBeen = new ArrayList<>();
        if (provinceBeans != null && !provinceBeans.isEmpty())
            cityProvinceBeen = provinceBeans.get(0).getChildren();
        List<XzqdmBean> citybeen = new ArrayList<>();
        if (cityProvinceBeen != null && !cityProvinceBeen.isEmpty())
            citybeen = cityProvinceBeen.get(0).getChildren();
        List<TownBean> quxianBeen = new ArrayList<>();
        if (citybeen != null && !citybeen.isEmpty())
            quxianBeen = citybeen.get(0).getChildren();
        List<VillageBean> zhenBeen = new ArrayList<>();
        if (quxianBeen != null && !quxianBeen.isEmpty())
            zhenBeen = quxianBeen.get(0).getChildren();


        // Same region visibility rule as the other form: a spinner shows when rank is at or below
        // its level, and a non-numeric rank counts as 3.
        switch (UserConstant.dangerDivision) {
            default: return formBuilder
                    .addElement(new ElementBuilder("yhfwbh")
                            .widget(new WidgetBuilder("textbox")
                                    .addProperty("title", "排查编号")
                                    .addProperty("tips", "输入调查排查编号筛选")
                                    .build())
                            .build())
                    .addElement(new ElementBuilder("cqr")
                            .widget(new WidgetBuilder("textbox")
                                    .addProperty("title", "产权人")
                                    .addProperty("tips", "请输入产权人姓名").build()).build())
                    .addElement(new ElementBuilder("province")
                            .widget(new WidgetBuilder("spinner")
                                    .addProperty("title", "所属省")
                                    .maxLimit(1)
                                    .isVisible(rank <= 1)
                                    .initData(getProvince())
                                    .relativeElements("city")
                                    .build()).build())
                    .addElement(new ElementBuilder("city")
                            .widget(new WidgetBuilder("spinner")
                                    .addProperty("title", "所属市")
                                    .maxLimit(1)
                                    .isVisible(rank <= 2)
                                    .initData(getCity())
                                    .relativeElements("xzqdm")
                                    .build()).build())
                    .addElement(new ElementBuilder("xzqdm")
                            .widget(new WidgetBuilder("spinner")
                                    .addProperty("title", "所属区县")
                                    .maxLimit(1)
                                    .isVisible(rank <= 3)
                                    .initData(getXzqdm())
                                    .relativeElements("town")
                                    .build())
                            .build())
                    .addElement(new ElementBuilder("town")
                            .widget(new WidgetBuilder("spinner")
                                    .addProperty("title", "所属街镇")
                                    .maxLimit(1)
                                    .isVisible(rank <= 4)
                                    .initData(getTown())
                                    .relativeElements("village")
                                    .build())
                            .build())
                    .addElement(new ElementBuilder("village")
                            .widget(new WidgetBuilder("spinner")
                                    .addProperty("title", "所属村居")
                                    .maxLimit(1)
                                    .isVisible(rank <= 5)
                                    .initData(getVillage())
                                    .build()).build())
                    .addElement(new ElementBuilder("fwyt")
                            .widget(new WidgetBuilder("spinner")
                                    .addProperty("title", "房屋用途")
                                    .initData(LocalDictConfig.fwytDict())
                                    .maxLimit(1)
                                    .isVisible(true)
                                    .build()).build())
                    .addElement(new ElementBuilder("xsfcjg")
                            .widget(new WidgetBuilder("spinner")
                                    .addProperty("title", "复查结果")
                                    .initData(LocalDictConfig.counterChecks())
                                    .maxLimit(1)
                                    .build()).build())
                    .buildAsViewInfo();
        }
    }

    /**
     * When house use changes, the jzgn filter is shown or hidden on every page before the base
     * class handles the change as usual.
     */
    @Override
    protected Void onFilterWidgetValueChange(String pageTitle, BaseFormWidget widget, Object newValue, @Nullable Object oldValue,
                                             boolean isBindingElement) {

        if (TextUtils.equals(widget.getElement().getElementCode(), "fwyt")) {
            // Reads the widget's current value, not newValue. Only "2" or "3" shows jzgn, and any
            // other value hides it.
            if (widget.getValue().equals("2") || widget.getValue().equals("3")){
                setWidgetVisible("jzgn", true);
            } else {
                setWidgetVisible("jzgn", false);
            }
        }

        return super.onFilterWidgetValueChange(pageTitle, widget, newValue, oldValue, isBindingElement);
    }

    /**
     * Applies the visibility to the widget with this code on every page in mTitles; pages without
     * such a widget are skipped.
     */
    private void setWidgetVisible(String elementCode, boolean visible) {
        for (String pageTitle : mTitles) {
            BaseFormWidget widget = mView.getFilterWidget(pageTitle, elementCode);
            if (widget != null) {
                widget.setVisible(visible);
            }
        }
    }

}
