/*
 * Lists self-built house inspection records in one tab, "未整治", backed by a single
 * RepairListFragment, with a filter panel built in code. The panel's region spinners cascade
 * province, city, xzqdm, town, village; which of them are visible depends on UserConstant.orgRank,
 * and their lists are loaded lazily from the local dictionary repository and cached in fields.
 * loadDatasOtherPage writes filter values into each page's widgets, keeps region values in
 * lastRegionMap, then starts loading through a reflective call to ViewListView's notifyLoadData.
 * Activity results are forwarded to the fragments, and getResources pins the font scale to the
 * default.
 */
package com.ixderio.agmobile.house.danger.view.repair;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RepairListActivity extends BaseViewListActivity {

    /**
     * Built by getFragments, while mTitles is built by getPageTitles; loadDatasOtherPage indexes
     * both in parallel, so their sizes and order must match.
     */
    private ArrayList<RepairListFragment> mFragments;
    private ArrayList<String> mTitles;
    /**
     * From EXTRA_TYPE with default 1; the reset listener writes it into object_type.
     */
    private int type;

    /**
     * Reassigned to 1 every time getPageTitles runs.
     */
    private int unsubmitposition = 1;
    /**
     * Updated by onPageSelected; loadDatasOtherPage uses whether it is above 0 to decide where
     * region filter values come from.
     */
    private int pageIndex = 0;//当前显示的page的index

    /**
     * True until the first loadDatasOtherPage call finishes; passed negated to
     * setOtherFilterChange, so only the first load is not marked as a filter change.
     */
    private boolean isInit = true;//是不是刚刚初始化

    /**
     * From EXTRA_AREA_ID; handed to the list fragment.
     */
    private String mAreaCode;

    private List<ProvinceBean> provinceBeans; //省列表
    private List<CityBean> cityBeans; //市列表
    private List<XzqdmBean> xzqdmBeans; //区县列表
    private List<TownBean> townBeans; //乡镇列表
    private List<VillageBean> villageBeans; //村列表
    /**
     * Used by the lazy getters below. Each getter recreates the repository if it is null, then
     * loads its level once and returns the cached list on later calls; a null result is loaded
     * again on the next call.
     */
    private AgDictRepository adp = new AgDictRepository();
    //地址联动
    private List<ProvinceBean> getProvince(){
        if (adp == null) {
            adp = new AgDictRepository();
        }
        if (provinceBeans == null) {
            provinceBeans = adp.getDicItemFromLocal(ProvinceBean.class);
        }
        return provinceBeans;
    }
    /**
     * Loads the full CityBean list, not only the cities of a chosen province; narrowing is left to
     * the spinner cascade.
     */
    private List<CityBean> getCity(){
        if (adp == null) {
            adp = new AgDictRepository();
        }
        if (cityBeans == null) {
            cityBeans = adp.getDicItemFromLocal(CityBean.class);
        }
        return cityBeans;
    }
    /**
     * Same lazy pattern for the district (xzqdm) list.
     */
    private List<XzqdmBean> getXzqdm(){
        if (adp == null) {
            adp = new AgDictRepository();
        }
        if (xzqdmBeans == null) {
            xzqdmBeans = adp.getDicItemFromLocal(XzqdmBean.class);
        }
        return xzqdmBeans;
    }
    /**
     * Same lazy pattern for the town list.
     */
    private List<TownBean> getTown(){
        if (adp == null) {
            adp = new AgDictRepository();
        }
        if (townBeans == null) {
            townBeans = adp.getDicItemFromLocal(TownBean.class);
        }
        return townBeans;
    }
    /**
     * Same lazy pattern for the village list.
     */
    private List<VillageBean> getVillage(){
        if (adp == null) {
            adp = new AgDictRepository();
        }
        if (villageBeans == null) {
            villageBeans = adp.getDicItemFromLocal(VillageBean.class);
        }
        return villageBeans;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        mTitleText = "自建房专项排查";
        // Missing EXTRA_TYPE falls back to 1.
        type = getIntent().getIntExtra("EXTRA_TYPE", 1);
        mAreaCode = getIntent().getStringExtra("EXTRA_AREA_ID");
    }

    @Override
    protected void initView() {
        super.initView();
        // On reset, orgRank falls back to 3 when UserConstant.orgRank is not an integer.
        // object_type is set back to type only if visible; province keeps its value when orgRank >
        // 0, city when > 1, xzqdm when > 2, since && binds tighter than ||; every other widget is
        // cleared. Example: orgRank 2 keeps province and city and clears xzqdm, town and village.
        mView.setResetListener(map -> {
            int orgRank;
            try {
                orgRank = Integer.parseInt(UserConstant.orgRank);
            }catch (Exception e){
                e.printStackTrace();
                orgRank=3;
            }
            new AgDictRepository().getDicItemFromLocal(ProvinceBean.class);
            for (BaseFormWidget widget : map.values()) {
                if (StringUtil.isTwoStringEqual("object_type", widget.getElement().getElementCode())) {
                    if (widget.isVisible()) {
                        widget.setValue(String.valueOf(type));
                    }
                }
                else if(StringUtil.isTwoStringEqual("province", widget.getElement().getElementCode())
                        && orgRank>0
                        || StringUtil.isTwoStringEqual("city", widget.getElement().getElementCode())&& orgRank>1
                        || StringUtil.isTwoStringEqual("xzqdm", widget.getElement().getElementCode())&& orgRank>2){
                    continue;
                }
                else
                    widget.setValue("");

            }
        });
        // Only onPageSelected does work: it records the current page for loadDatasOtherPage.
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs AppStatusManager's status check against this activity on every resume.
        AppStatusManager.getInstance().judgeAppStatus(this);
    }

    @Override
    protected ArrayList<String> getPageTitles() {
        // A new list each call, so getViewInfos calling this method also replaces mTitles.
        mTitles = new ArrayList<>();
        mTitles.add("未整治");
        unsubmitposition = 1;
        return mTitles;
    }

    @Override
    protected ArrayList<RepairListFragment> getFragments() {
        mFragments = new ArrayList<>();
        // The fragment gets state 3 and the area code from the intent.
        mFragments.add(RepairListFragment.newInstance(3, mAreaCode));
        return mFragments;
    }

    @Override
    protected Map<String, ViewInfo> getViewInfos() {
        // Filter forms are keyed by page title, so the title here must equal the one in
        // getPageTitles.
        Map<String, ViewInfo> array = new HashMap<>();
        array.put(getPageTitles().get(0), getDViewInfoanger());
        return array;
    }

    @Override
    protected void initContract(ViewGroup container) {
        // The presenter is built around this view; both fields are inherited.
        mView = new ViewListView(container, getSupportFragmentManager(), new AwWidgetFactory());
        mPresenter = new ViewListPresenter(mView);
    }

    /**
     * orgRank falls back to 3 when it cannot be parsed, same as in the reset listener.
     */
    private ViewInfo getDViewInfoanger() {
        AgDictRepository adp = new AgDictRepository();
        adp.getDicItemFromLocal(ProvinceBean.class);
        int orgRank;
        try {
            orgRank = Integer.parseInt(UserConstant.orgRank);
        }catch (Exception e){
            e.printStackTrace();
            orgRank=3;
        }
        // Follows the first entry at each level (first province, its first city, and so on), using
        // an empty list wherever a level is missing or empty.
        List<ProvinceBean> provinceBeans = adp.getDicItemFromLocal(ProvinceBean.class);
        List<CityBean>cityDeans;
        if (provinceBeans == null || provinceBeans.isEmpty()) {
            cityDeans = new ArrayList<>();
        } else {
            cityDeans = provinceBeans.get(0).getChildren();
        }
        List<XzqdmBean> xzqdms;
        if (cityDeans == null || cityDeans.isEmpty()) {
            xzqdms = new ArrayList<>();
        } else {
            xzqdms = cityDeans.get(0).getChildren();
        }
        List<TownBean> townDeans;
        if (xzqdms == null || xzqdms.isEmpty()) {
            townDeans = new ArrayList<>();
        } else {
            townDeans = xzqdms.get(0).getChildren();
        }
        List<VillageBean> villageDeans;
        if (townDeans == null || townDeans.isEmpty()) {
            villageDeans = new ArrayList<>();
        } else {
            villageDeans = townDeans.get(0).getChildren();
        }
        // With only a default case, every dangerDivision value gets the same filter form.
        switch (UserConstant.dangerDivision) {

            default:
                // Region spinners are single-choice and shown by orgRank: province when at most 1,
                // city at most 2, xzqdm at most 3, town at most 4, village at most 5; e.g. orgRank
                // 3 hides province and city. relativeElements links each spinner to the next
                // level.
                return
                        new FormBuilder()
                                .addElement(
                                        new ElementBuilder("yhlbCode")
                                                .widget(new WidgetBuilder("spinner")
                                                        .addProperty("title", "隐患类别")
                                                        .initData(LocalDictConfig.yhlb())
                                                        .maxLimit(1)
                                                        .defaultSelection(0)
                                                        .isVisible(true)
                                                        .build())
                                                .build()
                                )
                                .addElement(
                                        new ElementBuilder("yhfwbh")
                                                .widget(new WidgetBuilder("textbox")
                                                        .addProperty("title", "排查编号")
                                                        .addProperty("tips", "输入调查排查编号筛选")
                                                        .build())
                                                .build()
                                )
                                .addElement(
                                        new ElementBuilder("cqr")
                                                .widget(new WidgetBuilder("textbox")
                                                        .addProperty("title", "产权人")
                                                        .addProperty("tips", "请输入产权人姓名")
                                                        .build())
                                                .build()
                                )
                                .addElement(
                                        new ElementBuilder("province")
                                                .widget(new WidgetBuilder("spinner")
                                                        .addProperty("title", "所属省")
                                                        .maxLimit(1)
                                                        .isVisible(orgRank<=1)
                                                        .initData(getProvince())
                                                        .relativeElements("city")
                                                        .build())
                                                .build()
                                )
                                .addElement(
                                        new ElementBuilder("city")
                                                .widget(new WidgetBuilder("spinner")
                                                        .addProperty("title", "所属市")
                                                        .maxLimit(1)
                                                        .isVisible(orgRank<=2)
                                                        .initData(getCity())
                                                        .relativeElements("xzqdm")
                                                        .build())
                                                .build()
                                )
                                .addElement(
                                        new ElementBuilder("xzqdm")
                                                .widget(new WidgetBuilder("spinner")
                                                        .addProperty("title", "所属区县")
                                                        .maxLimit(1)
                                                        .isVisible(orgRank<=3)
                                                        .initData(getXzqdm())
                                                        .relativeElements("town")
                                                        .build())
                                                .build()
                                )
                                .addElement(
                                        new ElementBuilder("town")
                                                .widget(new WidgetBuilder("spinner")
                                                        .addProperty("title", "所属街镇")
                                                        .maxLimit(1)
                                                        .isVisible(orgRank<=4)
                                                        .initData(getTown())
                                                        .relativeElements("village")
                                                        .build())
                                                .build()
                                )
                                .addElement(
                                        new ElementBuilder("village")
                                                .widget(new WidgetBuilder("spinner")
                                                        .addProperty("title", "所属村居")
                                                        .maxLimit(1)
                                                        .isVisible(orgRank<=5)
                                                        .initData(getVillage())
                                                        .build())
                                                .build()
                                )
                                .addElement(
                                        new ElementBuilder("sfzdaqyh")
                                                .widget(new WidgetBuilder("spinner")
                                                        .addProperty("title", "是否重大安全隐患")
                                                        .initData(LocalDictConfig.yesOrNo())
                                                        .maxLimit(1)
                                                        .build())
                                                .build()
                                )
                                .buildAsViewInfo();
        }
    }

    /**
     * For each page, the five region keys start empty and take values from datas; any other key is
     * written straight into that page's widget when one exists.
     */
    public void loadDatasOtherPage(int i, Map<String, String> datas) {
        for (int j = 0; j < mFragments.size(); j++) {
            LinkedHashMap<String, String> filters = new LinkedHashMap<>();
            filters.put("province","");
            filters.put("city","");
            filters.put("xzqdm","");
            filters.put("town","");
            filters.put("village","");
            for (Map.Entry<String, String> temp : datas.entrySet()) {
                BaseFormWidget widget = mView.getFilterWidget(mTitles.get(j), temp.getKey());
                if(filters.containsKey(temp.getKey())){
                    filters.put(temp.getKey(), temp.getValue());
                }else{
                    if (widget != null) {
                        widget.setValue(temp.getValue());
                    }
                }

            }
            //地址联动
            if (pageIndex > 0) {
                // Region values are stored for later calls only while a page above 0 is selected.
                lastRegionMap.clear();
                lastRegionMap.putAll(filters);
            }
            // Region widgets get the new values when pageIndex is above 0; otherwise they get what
            // lastRegionMap holds from the last such call.
            Set<String> keySet = filters.keySet();
            for(String key:keySet) {
                BaseFormWidget widget = mView.getFilterWidget(mTitles.get(j), key);
                if(widget!=null) {
                    widget.setValue(pageIndex > 0 ? filters.get(key) : lastRegionMap.get(key));
                }
            }

            // The loading flag is set before the reflective call, which invokes
            // notifyLoadData(int, boolean) with the page index and false. Failures, such as the
            // method not being found, are caught and printed so the remaining pages still run.
            try {
                mFragments.get(j).setOtherFilterChange(!isInit);
                Method method = ViewListView.class.getDeclaredMethod("notifyLoadData", int.class, boolean.class);
                method.setAccessible(true);
                method.invoke(mView, j, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cleared after all pages, so every page in the first call sees isInit as true.
        isInit = false;
    }
    // 用于地区联动时缓存上次变化中未改变的地区
    private HashMap<String, String> lastRegionMap = new HashMap<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each list fragment also gets the result; mFragments must already be built by
        // getFragments.
        for (RepairListFragment f : mFragments) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A non-default font scale triggers getResources, which resets the configuration.
        if(newConfig.fontScale!=1){//非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
         * 使字体不受应用内字体设置的影响，不进行字体大小缩放
         */
        @Override
        public Resources getResources() {
            // When fontScale is not 1, the whole configuration is replaced with defaults, not only
            // the font scale, so text ignores the system font size setting.
            Resources res = super.getResources();
            if(res.getConfiguration().fontScale!=1){//非默认值
                Configuration newConfig = new Configuration();
                newConfig.setToDefaults();//设置默认
                res.updateConfiguration(newConfig,res.getDisplayMetrics());
            }
            return res;
        }

}
