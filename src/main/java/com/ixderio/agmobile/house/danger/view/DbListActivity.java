/*
 * Shows a list of house-danger investigation records under one "待办" tab, with a filter form and a
 * row of action buttons. It is built on the base view-list activity: initContract creates the
 * ViewListView and ViewListPresenter pair, and the base class asks this activity for page titles,
 * fragments and a filter form for each title, matched by title. The filter form's region spinners
 * are filled from locally stored dictionaries and preset from the user's division level in
 * UserConstant. Every filter change passes through onFilterWidgetValueChange, which shows or hides
 * the rectification sub-filters before the base class handles it. showButton picks which action
 * buttons appear from the role flags in UserConstant, and every button click goes to
 * jumpDangerForm on the current fragment.
 */
package com.ixderio.agmobile.house.danger.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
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
import com.ixderio.agmobile.common.view.combineview.IDictItem;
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
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Also acts as the click listener for the four action buttons, so onClick must tell them apart by
 * view id.
 */
public class DbListActivity extends BaseViewListActivity implements View.OnClickListener {

    /**
     * getPageTitles sets this back to 1 every time it rebuilds the titles.
     */
    private int unsubmitposition = 1;
    /**
     * Index of the selected pager page, updated by the page-change listener in initView.
     * loadDatasOtherPage reads it to decide whether to save the region filter values into
     * lastRegionMap (index above 0) or to restore them from there (index 0).
     */
    private int pageIndex = 0;

    /**
     * Tab titles, recreated on each getPageTitles call. Entry i is the key that
     * mView.getFilterWidget uses to find tab i's filter widgets, so it must stay aligned with
     * mFragments.
     */
    private ArrayList<String> mTitles;
    /**
     * Recreated on each getFragments call and null before the first one. loadDatasOtherPage,
     * onActivityResult and onClick all index into or iterate over it, and index i must match title
     * i in mTitles.
     */
    private ArrayList<DbListFragment> mFragments;

    /**
     * Read from the EXTRA_AREA_ID extra and passed to the fragment. It is null when the extra is
     * absent.
     */
    private String mAreaCode;
    /**
     * Value that the reset listener writes back into a visible "object_type" filter widget. It
     * defaults to 1 when EXTRA_TYPE is missing.
     */
    private int type;
    /**
     * True until loadDatasOtherPage has run once. Its negation goes to setOtherFilterChange, so
     * the first propagation passes false and later ones pass true.
     */
    private boolean isInit = true;

    /**
     * Shared by the lazy getProvince to getVillage loaders, which recreate it if it is null. The
     * form-building methods create their own local repository instead.
     */
    private AgDictRepository adp = new AgDictRepository();
    /**
     * Each of these caches stays null until its getter first loads it from the local dictionary,
     * and is then reused for the life of the activity.
     */
    private List<ProvinceBean> provinceBeans;
    private List<CityBean> cityBeans;
    private List<XzqdmBean> xzqdmBeans;
    private List<TownBean> townBeans;
    private List<VillageBean> villageBeans;

    /**
     * Snapshot of the five region filter values (province, city, xzqdm, town, village). It is
     * saved while a page after the first is selected and written onto the other tabs when the
     * first page is selected.
     */
    private HashMap<String,String> lastRegionMap = new HashMap<>();

    /**
     * Action buttons in the bottom bar. showButton sets their visibility and onClick handles their
     * clicks.
     */
    private View btn_danger_check,btn_danger_edit,btn_danger_sign,btn_danger_sample;
    /**
     * Parent of the four buttons. Hiding it hides the whole bar whatever each button's own
     * visibility is.
     */
    private ViewGroup btn_danger_container;

    @Override
    protected void initArguments() {
        super.initArguments();
        // Title shown in the base activity's header.
        mTitleText = "自建房专项排查";
        // Falls back to 1 when the launching intent has no EXTRA_TYPE.
        type = getIntent().getIntExtra("EXTRA_TYPE", 1);
        mAreaCode = getIntent().getStringExtra("EXTRA_AREA_ID");
    }

    @Override
    protected void initView() {
        super.initView();

        // Sends every filter widget change through this activity's override, which toggles the
        // rectification sub-filters.
        mView.setFilterWidgetValueChangeListener(this::onFilterWidgetValueChange);
        LinearLayout ll_root = (LinearLayout) findViewById(R.id.ll_root);
        TextView newView = new TextView(this);
        newView.setText("asdfasfdasfasf");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);
        // Added with the layout's default parameters.
        ll_root.addView(newView);
        // Setting it to GONE right away means it takes up no space in ll_root.
        newView.setVisibility(View.GONE);

        // Lets the reset lambda read the type field through an explicit reference to this
        // activity.
        DbListActivity activity = this;
        // On reset, each filter widget is handled in one of three ways. The "object_type" widget
        // gets the launch type if it is visible and is left alone if hidden. Region widgets at or
        // above the user's bound level keep their values. Every other widget is cleared to "".
        mView.setResetListener(map -> {
            int userRank;
            try {
                // orgRank is a string. If it is null or not a number, parsing throws and the rank
                // falls back to 3.
                userRank = Integer.parseInt(UserConstant.orgRank);
            } catch (Exception e) {
                userRank = 3;
                e.printStackTrace();
            }
            Collection<BaseFormWidget> widgetList = map.values();
            for (BaseFormWidget widget : widgetList) {
                if (StringUtil.isTwoStringEqual("object_type", widget.getElement().getElementCode())) {
                    if (widget.isVisible()) {
                        widget.setValue(String.valueOf(activity.type));
                    }
                    continue;
                }
                // keep the region levels the user is bound to
                if (StringUtil.isTwoStringEqual("province", widget.getElement().getElementCode()) && userRank > 0 ||
                        StringUtil.isTwoStringEqual("city", widget.getElement().getElementCode()) && userRank > 1 ||
                        StringUtil.isTwoStringEqual("xzqdm", widget.getElement().getElementCode()) && userRank > 2) {
                    continue;
                }
                widget.setValue("");
            }
        });
        // Only onPageSelected does anything. It records the index that loadDatasOtherPage later
        // reads.
        mView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // This index is used only by loadDatasOtherPage.
                pageIndex = i;
            }
        });

        btn_danger_container = findViewById(R.id.btn_danger_container);
        btn_danger_check = findViewById(R.id.btn_danger_check);
        btn_danger_check.setOnClickListener(this);
        btn_danger_edit = findViewById(R.id.btn_danger_edit);
        btn_danger_edit.setOnClickListener(this);
        btn_danger_sign = findViewById(R.id.btn_danger_sign);
        btn_danger_sign.setOnClickListener(this);
        btn_danger_sample = findViewById(R.id.btn_danger_sample);
        btn_danger_sample.setOnClickListener(this);

        // Any pager position callback hides the action bar, and it stays hidden until showButton
        // is called with true.
        mView.setViewPagerListener(position -> {

            showButton(false, null);
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs the app-status check every time the activity comes back to the foreground, not only
        // when it is first created.
        AppStatusManager.getInstance().judgeAppStatus(this);
    }

    /**
     * Builds a new list on every call and replaces mTitles. getViewInfos calls this again, so
     * mTitles is rebuilt whenever the filter forms are requested.
     */
    @Override
    protected ArrayList<String> getPageTitles() {
        mTitles = new ArrayList<>();

        String dspp = "待办";
        // The title is also the map key in getViewInfos and the tab key in getFilterWidget
        // lookups, so all three must use the same string.
        mTitles.add(dspp);
        unsubmitposition = 1;

        return mTitles;
    }

    @Override
    protected ArrayList<DbListFragment> getFragments() {
        // A fresh list on every call. Its single fragment sits at index 0, matching the single
        // title.
        mFragments = new ArrayList<>();

        // mAreaCode is forwarded exactly as received and may be null.
        mFragments.add(DbListFragment.newInstance(2,mAreaCode,false));

        return mFragments;
    }

    @Override
    protected Map<String, ViewInfo> getViewInfos() {
        Map<String, ViewInfo> viewInfoMap = new HashMap<>();
        // Keys the filter form by the first tab title. A title that does not match what
        // getPageTitles returns would leave the tab without this form.
        viewInfoMap.put(getPageTitles().get(0), getDViewInfoanger0());

        return viewInfoMap;
    }

    /**
     * Initializes the mvp contract.
     *
     * @param rootLayout The root layout
     */
    @Override
    protected void initContract(ViewGroup rootLayout) {
        // AwWidgetFactory creates the widget for each filter element that the view builds. The
        // presenter is bound to this same view, and mPresenter later supplies the current fragment
        // position for onClick.
        mView = new ViewListView(rootLayout, getSupportFragmentManager(), new AwWidgetFactory());
        mPresenter = new ViewListPresenter(mView);
    }


    /**
     * Builds a shorter filter form: two text boxes, one region spinner for the user's division
     * level, then two more spinners. Each region level is taken from the first item of the level
     * above, so the spinner lists only the children along that first branch. Example: with
     * dangerDivision 3 the spinner is "xzqdm" and holds the districts of the first city of the
     * first province.
     */
    private ViewInfo cityOrVillageFilter1And2() {
        AgDictRepository adp = new AgDictRepository();
        List<ProvinceBean> provinceBeans = adp.getDicItemFromLocal(ProvinceBean.class);
        int userRank;
        try {
            // A parse failure gives the same fallback rank of 3 that the reset listener uses.
            userRank = Integer.parseInt(UserConstant.orgRank);
        } catch (Exception e) {
            userRank = 3;
            e.printStackTrace();
        }
        List<ProvinceBean> provinceBeanList = adp.getDicItemFromLocal(ProvinceBean.class);
        // A null or empty level makes every level below it an empty list, so getChildren is never
        // called on a missing item.
        List<CityBean> cityBeanList = provinceBeanList != null && !provinceBeanList.isEmpty() ? provinceBeanList.get(0).getChildren() : new ArrayList();
        List<XzqdmBean> xzqdmBeanList = cityBeanList != null && !cityBeanList.isEmpty() ? cityBeanList.get(0).getChildren() : new ArrayList();
        List<TownBean> townBeanList = xzqdmBeanList != null && !xzqdmBeanList.isEmpty() ? xzqdmBeanList.get(0).getChildren() : new ArrayList();
        List<VillageBean> villageBeanList = townBeanList != null && !townBeanList.isEmpty() ? townBeanList.get(0).getChildren() : new ArrayList();
        String relativeElement = "province";
        List dictItems;
        // Values 1 to 5 pick province, city, xzqdm, town or village. Any other value leaves
        // relativeElement at "province" with dictItems null, so the else branch below builds a
        // province spinner with null data.
        switch (UserConstant.dangerDivision) {
            case 1://省
                relativeElement = "province";
                dictItems = provinceBeanList;
                break;
            case 2://市
                relativeElement = "city";
                dictItems = cityBeanList;
                break;
            case 3://区
                relativeElement = "xzqdm";
                dictItems = xzqdmBeanList;
                break;
            case 4://街道
                relativeElement = "town";
                dictItems = townBeanList;
                break;
            case 5://村居
                relativeElement = "village";
                dictItems = villageBeanList;
                break;
            default:
                dictItems = null;
                break;
        }

        FormBuilder formBuilder = new FormBuilder()
                .addElement(new ElementBuilder("yhfwbh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "排查编号")
                                .addProperty("tips", "输入调查排查编号筛选")
                                .build())
                        .build())
                .addElement(new ElementBuilder("cqr")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "产权人/使用人")
                                .maxLimit(1)
                                .build())
                        .build());
        // All three branches add the same spinner shape and differ only in element code and data
        // list. The xzqdm and city branches set dictItems again to the list the switch already
        // chose.
        if (relativeElement.equals("xzqdm")) {
            dictItems = xzqdmBeanList;
            formBuilder.addElement(new ElementBuilder(relativeElement)
                    .widget(new WidgetBuilder("spinner")
                            .addProperty("title", "行政区划")
                            .initData(dictItems)
                            .defaultSelection(0)
                            .maxLimit(1)
                            .isVisible(true)
                            .build())
                    .build());
        } else if (relativeElement.equals("city")) {
            dictItems = cityBeanList;
            formBuilder.addElement(new ElementBuilder(relativeElement)
                    .widget(new WidgetBuilder("spinner")
                            .addProperty("title", "行政区划")
                            .initData(dictItems)
                            .defaultSelection(0)
                            .maxLimit(1)
                            .isVisible(true)
                            .build())
                    .build());
        } else {
            formBuilder.addElement(new ElementBuilder(relativeElement)
                    .widget(new WidgetBuilder("spinner")
                            .addProperty("title", "行政区划")
                            .initData(dictItems)
                            .defaultSelection(0)
                            .maxLimit(1)
                            .isVisible(true)
                            .build())
                    .build());
        }

        // These two spinners always follow the region spinner, whichever level it is.
        formBuilder.addElement(new ElementBuilder("sfzdaqyh")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "是否重大安全隐患")
                                .initData(LocalDictConfig.yesOrNo())
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("wtqd")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "存疑数据来源")
                                .dictTypeCode("yhpc_wtqd")
                                .maxLimit(1)
                                .build())
                        .build());

        return formBuilder.buildAsViewInfo();
    }

    /**
     * Builds a filter form with no region spinner. On top of the shared number, owner,
     * major-hazard and data-source filters it adds approval-status and approval-progress spinners,
     * which are filled from their dictionary type codes.
     */
    private ViewInfo cityOrVillageFilter3() {
        AgDictRepository adp = new AgDictRepository();
        List<ProvinceBean> provinceBeans = adp.getDicItemFromLocal(ProvinceBean.class);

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
                                .maxLimit(1)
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
                                .dictTypeCode("yhpc_wtqd")
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("wtqdSpzt")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "审批状态")
                                .dictTypeCode("yhpc_wtqd_spzt")
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("wtqdSpjd")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "审批进度")
                                .dictTypeCode("yhpc_wtqd_spjd")
                                .maxLimit(1)
                                .build())
                        .build())
                .buildAsViewInfo();
    }

    /**
     * Lazy loaders: the first call reads the local dictionary into the field, and later calls
     * return the cached list. A null adp is recreated first.
     */
    private List<ProvinceBean> getProvince() {
        if (adp == null) {
            adp = new AgDictRepository();
        }
        if (provinceBeans == null) {
            provinceBeans = adp.getDicItemFromLocal(ProvinceBean.class);
        }
        return provinceBeans;
    }

    private List<CityBean> getCity() {
        if (adp == null) {
            adp = new AgDictRepository();
        }
        if (cityBeans == null) {
            cityBeans = adp.getDicItemFromLocal(CityBean.class);
        }
        return cityBeans;
    }

    private List<XzqdmBean> getXzqdm() {
        if (adp == null) {
            adp = new AgDictRepository();
        }
        // The "-99" filtering runs only on the first load, so the cached list is already filtered
        // on later calls.
        if (xzqdmBeans == null) {
            xzqdmBeans = adp.getDicItemFromLocal(XzqdmBean.class);
            // The iterator's remove drops entries while looping without a
            // ConcurrentModificationException. A plain for-each with list.remove would throw.
            Iterator<XzqdmBean> xzqdmBeanIterator = xzqdmBeans.iterator();
            while (xzqdmBeanIterator.hasNext()) {
                if (xzqdmBeanIterator.next().getId().equals("-99")) {
                    xzqdmBeanIterator.remove();
                }
            }
        }
        return xzqdmBeans;
    }

    private List<TownBean> getTown() {
        if (adp == null) {
            adp = new AgDictRepository();
        }
        if (townBeans == null) {
            townBeans = adp.getDicItemFromLocal(TownBean.class);
        }
        return townBeans;
    }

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
     * Builds the filter form that getViewInfos gives the single tab. It works out the user's
     * region code for their division level, then declares five cascading region spinners followed
     * by text, hazard, use, safety and rectification filters.
     */
    private ViewInfo getDViewInfoanger0(){
        AgDictRepository adp = new AgDictRepository();
        List<ProvinceBean> provinceBeans = adp.getDicItemFromLocal(ProvinceBean.class);
        int userRank;
        try {
            userRank = Integer.parseInt(UserConstant.orgRank);
        } catch (Exception e) {
            userRank = 3;
            e.printStackTrace();
        }
        // Same first-branch walk as in cityOrVillageFilter1And2: each level is the children of the
        // first item above it, or an empty list when that is missing.
        List<ProvinceBean> provinceBeanList = adp.getDicItemFromLocal(ProvinceBean.class);
        List<CityBean> cityBeanList = provinceBeanList != null && !provinceBeanList.isEmpty() ? provinceBeanList.get(0).getChildren() : new ArrayList();
        List<XzqdmBean> xzqdmBeanList = cityBeanList != null && !cityBeanList.isEmpty() ? cityBeanList.get(0).getChildren() : new ArrayList();
        List<TownBean> townBeanList = xzqdmBeanList != null && !xzqdmBeanList.isEmpty() ? xzqdmBeanList.get(0).getChildren() : new ArrayList();
        List<VillageBean> villageBeanList = townBeanList != null && !townBeanList.isEmpty() ? townBeanList.get(0).getChildren() : new ArrayList();
        List dictItems;
        String xzqh = "";
        // Maps dangerDivision 1 to 5 to the user's code at that level and to that level's list.
        // Any other value gives an empty list and leaves xzqh as "", so the loop below adds
        // nothing.
        switch (UserConstant.dangerDivision) {
            case 1://省
                xzqh = UserConstant.getXzqh(UserConstant.XZQH.PROVINCE);
                dictItems = provinceBeanList;
                break;
            case 2://市
                xzqh = UserConstant.getXzqh(UserConstant.XZQH.CITY);
                dictItems = cityBeanList;
                break;
            case 3://区
                xzqh = UserConstant.getXzqh(UserConstant.XZQH.XZQDM);
                dictItems = xzqdmBeanList;
                break;
            case 4://街道
                xzqh = UserConstant.getXzqh(UserConstant.XZQH.TOWN);
                dictItems = townBeanList;
                break;
            case 5://村居
                xzqh = UserConstant.getXzqh(UserConstant.XZQH.VILLAGE);
                dictItems = villageBeanList;
                break;
            default:
                dictItems = new ArrayList();
                break;
        }
        List<IDictItem> dictItems1 = new ArrayList<>();
        // Collects the entries of the chosen level whose value equals the user's code. Each item
        // is cast to IDictItem, so every bean type in these lists must implement it.
        for(int i=0; i< dictItems.size();i++){
            if(((IDictItem) dictItems.get(i)).getValue().equals(xzqh)){
                dictItems1.add((IDictItem)dictItems.get(i));
                ((IDictItem) dictItems.get(i)).getChildren();
            }
        }
        //获取整治相关字典项
        List<DictItem>dictItemList = adp.getDictItemByParentTypeCode("yhpc_glcs");
        // Each rectification sub-filter gets the children of its own parent dictionary type, as
        // loaded from the local repository.
        List<DictItem>dictItemList1 = adp.getDictItemByParentTypeCode("yhpc_gccs");
        List<DictItem>dictItemList2 = adp.getDictItemByParentTypeCode("yhpc_wfjscc");
        List<DictItem>dictItemList3 = adp.getDictItemByParentTypeCode("yhpc_zzcs");
        // Each region spinner names the next level in relativeElements (province, city, xzqdm,
        // town, village), and that chain drives the cascade. Only province gets its data here,
        // from the cached getProvince list, with the user's code as default. City and xzqdm get
        // defaults derived from getProinceTargetXzqh, and town and village start with no data. The
        // zzcs, glcs, gccs and wfjscc spinners start hidden, and onFilterWidgetValueChange shows
        // them.
        return new FormBuilder()
                .addElement(new ElementBuilder("province")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所属省")
                                .maxLimit(1)
                                .initData(getProvince())
                                .defaultValue(xzqh)
                                .relativeElements("city")
                                .build())
                        .build())
                .addElement(new ElementBuilder("city")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所属市")
                                .maxLimit(1)
                                .defaultValue(UserConstant.getXzqh(UserConstant.getProinceTargetXzqh() , UserConstant.XZQH.CITY))
                                .relativeElements("xzqdm")
                                .build())
                        .build())
                .addElement(new ElementBuilder("xzqdm")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所属区县")
                                .maxLimit(1)
                                .defaultValue(UserConstant.getXzqh(UserConstant.getProinceTargetXzqh() , UserConstant.XZQH.XZQDM))
                                .relativeElements("town")
                                .build())
                        .build())
                .addElement(new ElementBuilder("town")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所属街镇")
                                .maxLimit(1)
                                .relativeElements("village")
                                .build())
                        .build())
                .addElement(new ElementBuilder("village")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所属村居")
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("yhfwbh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "排查编号")
                                .addProperty("tips", "请输入")
                                .build())
                        .build())
                .addElement(new ElementBuilder("cqr")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "产权人/使用人姓名")
                                .addProperty("tips", "请输入")
                                .maxLimit(4)
                                .build())
                        .build())
                .addElement(new ElementBuilder("pcqk")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "是否需要排查")
                                .initData(LocalDictConfig.yesOrNo())
                                .defaultSelection(0)
                                .maxLimit(1)
                                .isVisible(true)
                                .build())
                        .build())
                .addElement(new ElementBuilder("a20")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "有无隐患")
                                .initData(LocalDictConfig.isHasN())
                                .maxLimit(1)
                                .isVisible(true)
                                .build())
                        .build())
                .addElement(new ElementBuilder("riskSort")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "")
                                .initData(LocalDictConfig.riskSort())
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

                .addElement(new ElementBuilder("pcyj")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "排查意见")
                                .initData(LocalDictConfig.zgjy())
                                .maxLimit(1)
                                .isVisible(true)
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
                .addElement(new ElementBuilder("jzgn")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "经营用途")
                                .initData(LocalDictConfig.fwytDict1())
                                .maxLimit(14)
                                .isVisible(true)
                                .build())
                        .build())
                .addElement(new ElementBuilder("fwaqdj")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "结构安全初判")
                                .initData(LocalDictConfig.fwaqdjDict())
                                .maxLimit(1)
                                .isVisible(true)
                                .build())
                        .build())
                .addElement(new ElementBuilder("sfczdzzhyh")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "地质灾害隐患")
                                .initData(LocalDictConfig.yesOrNo())
                                .maxLimit(1)
                                .isVisible(true)
                                .build())
                        .build())
                .addElement(new ElementBuilder("bxss")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "房屋变形损伤")
                                .initData(LocalDictConfig.bxss())
                                .maxLimit(1)
                                .isVisible(true)
                                .build())
                        .build())
                .addElement(new ElementBuilder("sfczxfaq")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "消防安全隐患")
                                .initData(LocalDictConfig.yesOrNo())
                                .maxLimit(1)
                                .isVisible(true)
                                .build())
                        .build())
                .addElement(new ElementBuilder("czxfaq")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "")
                                .initData(LocalDictConfig.czxfaq())
                                .maxLimit(1)
                                .isVisible(true)
                                .build())
                        .build())
                .addElement(new ElementBuilder("sfwfjs")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "是否违法建设")
                                .initData(LocalDictConfig.yesOrNo())
                                .maxLimit(1)
                                .isVisible(true)
                                .build())
                        .build())
                .addElement(new ElementBuilder("wfjsqk")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "违法建设情况")
                                .initData(LocalDictConfig.wfjsqk())
                                .isVisible(true)
                                .build())
                        .build())
                .addElement(new ElementBuilder("sfzz")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "是否已上传整治措施")
                                .initData(LocalDictConfig.yesOrNo())
                                .isVisible(true)
                                .maxLimit(1)
                                .build())
                        .build())
                .addElement(new ElementBuilder("zzcs")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "整治措施")
                                .initData(dictItemList3)
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("glcs")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "管理措施")
                                .initData(dictItemList)
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("gccs")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "工程措施")
                                .initData(dictItemList1)
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("wfjscc")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "违法建设查处")
                                .initData(dictItemList2)
                                .isVisible(false)
                                .build())
                        .build())
                .buildAsViewInfo();
    }

    /**
     * Copies the filter values of tab position onto every other tab, then asks each of those tabs
     * to reload. Region keys are gathered first and applied together. Any other key is written
     * straight to the matching widget on the target tab, if one exists. With only one tab,
     * position 0 skips the loop and only clears isInit.
     */
    public void loadDatasOtherPage(int position, Map<String, String> filterValues) {
        for (int i = 0; i < mFragments.size(); i++) {
            if (position != i) {
                // Starting all five region keys at "" means a region missing from filterValues is
                // cleared on the target tab rather than left as it was. LinkedHashMap keeps the
                // values applied in order from province down to village.
                Map<String, String> keyMap = new LinkedHashMap<>();
                keyMap.put("province", "");
                keyMap.put("city", "");
                keyMap.put("xzqdm", "");
                keyMap.put("town", "");
                keyMap.put("village", "");
                for (Map.Entry<String, String> entry : filterValues.entrySet()) {
                    // Looked up for every entry, but used only for keys that are not region keys.
                    BaseFormWidget forFilterWidget = mView.getFilterWidget(mTitles.get(i), entry.getKey());
                    if (keyMap.containsKey(entry.getKey())) {
                        // Example: filterValues {"city":"X","cqr":"Y"} sets the target tab's cqr
                        // widget to "Y" here, and keyMap ends up as province "", city "X", xzqdm
                        // "", town "", village "".
                        keyMap.put(entry.getKey(), entry.getValue());
                    } else {
                        if (forFilterWidget != null) {
                            forFilterWidget.setValue(entry.getValue());
                        }
                    }
                }
                // While a page after the first is selected, the gathered region values replace the
                // snapshot, so a later propagation from page 0 can put them back.
                if (pageIndex > 0) {
                    lastRegionMap.clear();
                    lastRegionMap.putAll(keyMap);
                }
                Set<String> valueSet = keyMap.keySet();
                for (String key : valueSet) {
                    BaseFormWidget forFilterWidget = mView.getFilterWidget(mTitles.get(i), key);
                    if (forFilterWidget != null) {
                        // With pageIndex 0 the snapshot is used instead of the incoming values. If
                        // nothing was ever saved, get returns null and each region widget receives
                        // null.
                        forFilterWidget.setValue(pageIndex > 0 ? keyMap.get(key) : lastRegionMap.get(key));
                    }
                }
                try {
                    // Must be set before the reload below so the fragment sees the flag during
                    // that load. The first call passes false.
                    mFragments.get(i).setOtherFilterChange(!isInit);
                    // notifyLoadData is not public on ViewListView
                    Method notifyLoadData = ViewListView.class.getDeclaredMethod("notifyLoadData", int.class, boolean.class);
                    // Needed because the method is not accessible from here. Any reflection
                    // failure, such as a changed name or parameter list, is caught and printed,
                    // and that tab simply does not reload.
                    notifyLoadData.setAccessible(true);
                    notifyLoadData.invoke(mView, i, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Set only after every tab has been handled, so every tab sees the same flag within one
        // call.
        isInit = false;
    }


    /**
     * Shows or hides the rectification sub-filters from the current value of the widget that
     * changed. Each check is a substring test on that value's string form. Example: a zzcs value
     * of "1,3" shows glcs and wfjscc and hides gccs. Clearing sfzz hides zzcs and all three
     * sub-filters together.
     */
    @Override
    protected Void onFilterWidgetValueChange(final String viewPagerTabTitle,
                                             final BaseFormWidget formWiget,
                                             final Object oldValue, @Nullable final Object newValue,
                                             final boolean isReset) {
        String elementCode = formWiget.getElement().getElementCode();

        if (TextUtils.equals(elementCode, "sfzz")) {
            // Reads the widget's current value, not the newValue argument. A null value counts as
            // not containing "1".
            boolean wfjsqk = formWiget.getValue() != null && formWiget.getValue().toString().contains("1");
            if (wfjsqk) {
                setWidgetVisible("zzcs", true);
            } else {
                // Hides the sub-filters as well as zzcs, so none of them stays visible after its
                // parent is hidden.
                setWidgetVisible("zzcs", false);
                setWidgetVisible("glcs", false);
                setWidgetVisible("gccs", false);
                setWidgetVisible("wfjscc", false);
            }
        } else if (TextUtils.equals(elementCode, "zzcs")) {
            boolean glcs = formWiget.getValue() != null && formWiget.getValue().toString().contains("1");
            if (glcs) {
                setWidgetVisible("glcs", true);
            } else {
                setWidgetVisible("glcs", false);
            }
            boolean gccs = formWiget.getValue() != null && formWiget.getValue().toString().contains("2");
            if (gccs) {
                setWidgetVisible("gccs", true);
            } else {
                setWidgetVisible("gccs", false);
            }
            boolean wfjscc = formWiget.getValue() != null && formWiget.getValue().toString().contains("3");
            if (wfjscc) {
                setWidgetVisible("wfjscc", true);
            } else {
                setWidgetVisible("wfjscc", false);
            }
        }
        // The base class still handles every change, including those that toggled visibility here.
        return super.onFilterWidgetValueChange(viewPagerTabTitle, formWiget, oldValue, newValue, isReset);
    }

    /**
     * Applies the visibility to the widget with this element code on every tab. A tab without that
     * widget is skipped.
     */
    private void setWidgetVisible(String elementCode, boolean visible) {
        for (String title : mTitles) {
            BaseFormWidget widget = mView.getFilterWidget(title, elementCode);
            if (widget != null) {
                widget.setVisible(visible);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment receives every result, whatever the request code, so each fragment must
        // ignore codes that are not its own.
        for (DbListFragment fragment : mFragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * When isshow is false, only the bar is hidden and tabNumStr is never read, so it may be null.
     * When isshow is true, tabNumStr must not be null because equals is called on it. Checks go in
     * role order: isDanger first, then isDangerQC, then everyone else. Each case shows exactly one
     * of the four buttons and then the bar.
     */
    public void showButton(boolean isshow, String tabNumStr) {
        if (!isshow) {
            btn_danger_container.setVisibility(View.GONE);
            return;
        }
        if (UserConstant.isDanger) {
            // For the isDanger role, tab "0" shows only edit, and any other tab shows only check.
            if (tabNumStr.equals("0")) {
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
        } else if (UserConstant.isDangerQC) {
            // For the isDangerQC role, tab "1" shows only sign, and any other tab shows only
            // check. Example: isDanger false, isDangerQC true and tabNumStr "1" leave only sign
            // visible.
            if (tabNumStr.equals("1")) {
                btn_danger_check.setVisibility(View.GONE);
                btn_danger_edit.setVisibility(View.GONE);
                btn_danger_sample.setVisibility(View.GONE);
                btn_danger_sign.setVisibility(View.VISIBLE);
                btn_danger_container.setVisibility(View.VISIBLE);
            } else {
                btn_danger_check.setVisibility(View.VISIBLE);
                btn_danger_edit.setVisibility(View.GONE);
                btn_danger_sample.setVisibility(View.GONE);
                btn_danger_sign.setVisibility(View.GONE);
                btn_danger_container.setVisibility(View.VISIBLE);
            }
        } else {
            // For any other user, tabs "2" and "3" show only sample, and every other tab shows
            // only check.
            if (tabNumStr.equals("2") || tabNumStr.equals("3")){
                btn_danger_check.setVisibility(View.GONE);
                btn_danger_sample.setVisibility(View.VISIBLE);
                btn_danger_edit.setVisibility(View.GONE);
                btn_danger_sign.setVisibility(View.GONE);
                btn_danger_container.setVisibility(View.VISIBLE);
            }else{
                btn_danger_check.setVisibility(View.VISIBLE);
                btn_danger_edit.setVisibility(View.GONE);
                btn_danger_sign.setVisibility(View.GONE);
                btn_danger_container.setVisibility(View.VISIBLE);
                btn_danger_sample.setVisibility(View.GONE);
            }

        }


    }

    @Override
    public void onClick(View v) {
        // The four cases fall through to one shared action, so every button opens the danger form
        // of the current fragment. Which form is shown depends on the fragment, not on the button
        // pressed.
        switch (v.getId()) {
            case R.id.btn_danger_check:
                //排查
            case R.id.btn_danger_sign:
                //审批
            case R.id.btn_danger_edit:
                //修改
            case R.id.btn_danger_sample:
                //抽检
                int currentFragmentPosition = mPresenter.getCurrentFragmentPosition();
                // -1 means the presenter has no current fragment, and the click does nothing.
                if (currentFragmentPosition != -1) {
                    mFragments.get(currentFragmentPosition).jumpDangerForm();
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfigeuration) {
        super.onConfigurationChanged(newConfigeuration);
        // A non-default font scale triggers getResources, whose override resets the configuration
        // to defaults.
        if (newConfigeuration.fontScale != 1)//非默认值
        {
            getResources();
        }
        super.onConfigurationChanged(newConfigeuration);
    }

    @Override
    public Resources getResources() {

        Resources res = super.getResources();
        // force the default font scale
        if (res.getConfiguration().fontScale != 1) {
            android.content.res.Configuration newConfig = new android.content.res.Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the saved fragment state under both the support-library key and the framework
        // key means a recreated activity restores no fragments from the bundle, so only the
        // fragments built by getFragments exist.
        outState.putParcelable("android:support:fragments", null);
        outState.putParcelable("android:fragments", null);
    }
}
