/*
 * Shows a three-tab list screen of inspected houses on top of BaseViewListActivity. The base class
 * builds the screen from hooks this class overrides: tab titles, one EvaluateListFragment per tab,
 * and a filter form per tab from FormBuilder. The filter forms include a cascading
 * province/city/district/town/village picker fed from the local dictionary repository.
 * loadDatasOtherPage copies one tab's filter values to the other tabs and asks ViewListView to
 * reload them. That method relies on mTitles and mFragments sharing tab indices, and on pageIndex
 * and isInit set by earlier calls. getResources keeps the text scale at the default.
 */
package com.ixderio.agmobile.house.danger.view.evaluate;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.View;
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

public class EvaluateListActivity extends BaseViewListActivity{
    /**
     * Added to badgeNumber1 by setTotalCountTv to form the total house count it shows.
     */
    int  badgeNumber0;
    int  badgeNumber1;
    /**
     * Position compared in onPageSelected; getPageTitles sets it back to 1 each time it runs.
     */
    private int unsubmitposition=1;
    /**
     * Index of the selected tab, kept by onPageSelected; loadDatasOtherPage records lastRegionMap
     * only when this is above 0.
     */
    private int pageIndex=0;
    /**
     * Read from EXTRA_TYPE, default 1; the reset listener writes it back into a visible
     * object_type filter widget.
     */
    private int type;
    /**
     * Passed unchanged to every fragment; it is null when the intent carries no EXTRA_AREA_ID.
     */
    private String mAreaCode;
    /**
     * Parallel to mTitles: index m in loadDatasOtherPage picks both a fragment and the title used
     * to find that tab's filter widgets, so both lists must keep the same order and size.
     */
    private ArrayList<EvaluateListFragment> mFragments;
    private ArrayList<String> mTitles;
    /**
     * Stays true until the first loadDatasOtherPage call ends, so fragments get
     * setOtherFilterChange(false) on that first pass and true on later ones.
     */
    private boolean isInit=true;
    /**
     * Read from EXTRA_COUNTERCHECK_TYPE, default 0, and handed to each fragment.
     */
    private int checkType = 0;

    /**
     * Holds the five region filter values from the latest loadDatasOtherPage call made while a tab
     * other than the first was selected.
     */
    private HashMap<String, String> lastRegionMap = new HashMap<>();

    @Override
    protected void initArguments() {
        super.initArguments();
        mTitleText="自建房专项排查";
        type = getIntent().getIntExtra("EXTRA_TYPE", 1);
        mAreaCode = getIntent().getStringExtra("EXTRA_AREA_ID");
        checkType = getIntent().getIntExtra("EXTRA_COUNTERCHECK_TYPE", 0);

    }
    /**
     * Shared by the lazy region getters, which create a new repository if this is null.
     */
    private AgDictRepository dictRepository = new AgDictRepository();

    @Override
    protected void initView() {
        // Uses mView, which initContract assigns.
        super.initView();
        // Forwards every filter change, with all its arguments, to onFilterWidgetValueChange and
        // returns that result.
        mView.setFilterWidgetValueChangeListener((tabId, widget, oldValue, newValue, isInit) -> {
            return EvaluateListActivity.this.onFilterWidgetValueChange(tabId, widget, oldValue, newValue, isInit);
        });

        mView.setResetListener((values) -> {
            // Region levels the user's rank covers keep their value on reset. For example, orgRank
            // "2" keeps province and city and clears xzqdm, town and village. If orgRank does not
            // parse, the default 3 also keeps xzqdm.
            int xzqhRank = 3;
            try {
                xzqhRank = Integer.parseInt(UserConstant.orgRank);
            }catch (Exception e){
                e.printStackTrace();
            }
            new AgDictRepository().getDicItemFromLocal(ProvinceBean.class);
            for (BaseFormWidget widget : values.values()) {
                //set value for widget
                if (StringUtil.isTwoStringEqual("object_type", widget.getElement().getElementCode())) {
                    // An invisible object_type widget is left as it is rather than cleared.
                    if(widget.isVisible())
                        widget.setValue(String.valueOf(EvaluateListActivity.this.type));
                } else if((StringUtil.isTwoStringEqual("province",widget.getElement().getElementCode()) && xzqhRank>0) ||
                        (StringUtil.isTwoStringEqual("city", widget.getElement().getElementCode()) && xzqhRank>1)||
                        (StringUtil.isTwoStringEqual("xzqdm", widget.getElement().getElementCode()) && xzqhRank>2)){
                    //用户所属层级以内的区划不重置
                } else {
                    // Every other widget, including town and village at any rank, is cleared to an
                    // empty string.
                    widget.setValue("");
                }
            }
        });
        mView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Records the selected tab so loadDatasOtherPage knows whether it is off the first
                // tab.
                pageIndex=i;
                if(i==unsubmitposition){
                    return;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Hides the type row that initContract made visible.
        mView.type_ll.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks the app status again every time the screen comes back to the foreground.
        AppStatusManager.getInstance().judgeAppStatus(this);
    }

    @Override
    protected ArrayList<String> getPageTitles() {
        mTitles = new ArrayList<>();
        mTitles.add("考评通过");
        mTitles.add("考评退回");
        mTitles.add("已核实整改");
        unsubmitposition=1;
        return mTitles;
    }

    @Override
    protected ArrayList<EvaluateListFragment> getFragments() {
        mFragments = new ArrayList<>();
        // The status code passed differs per tab and does not follow the tab index: tab 0 gets 1,
        // tab 1 gets 0, tab 2 gets 3.
        mFragments.add(EvaluateListFragment.newInstance(1, mAreaCode,checkType));
        mFragments.add(EvaluateListFragment.newInstance(0, mAreaCode,checkType));
        mFragments.add(EvaluateListFragment.newInstance(3, mAreaCode,checkType));
        return mFragments;
    }

    @Override
    protected Map<String, ViewInfo> getViewInfos() {
        Map<String, ViewInfo> viewinfos = new HashMap<>();
        List<String> titles = getPageTitles();
        viewinfos.put(titles.get(0),getDViewInfoanger0());
        viewinfos.put(titles.get(1),getDViewInfoanger1());
        viewinfos.put(titles.get(2),getDViewInfoanger0());
        return viewinfos;
    }

    @Override
    protected void initContract(ViewGroup contentView) {
        // Creates the view and presenter that the rest of the class uses through mView and
        // mPresenter.
        mView = new ViewListView(contentView, getSupportFragmentManager(), new AwWidgetFactory());
        mView.type_ll.setVisibility(View.VISIBLE);
        mPresenter = new ViewListPresenter(mView);
    }


    /**
     * Cache filled on first use by getProvince; the city, district, town and village fields below
     * are the same kind of cache for their own getters.
     */
    private List<ProvinceBean> provinceBeans ;

    private List<CityBean> cityBeans;

    private List<XzqdmBean> xzqdmBeans;

    private List<TownBean> townBeans;

    private List<VillageBean> villageBeans;

    /**
     * Builds the filter form for tabs 0 and 2. It has two text boxes, then five region spinners,
     * each naming the next level through relativeElements, then house use and a major-hazard
     * yes/no. Province, city and district get their data from the lazy getters. Town and village
     * start empty.
     */
    private ViewInfo getDViewInfoanger0() {
        AgDictRepository repository = new AgDictRepository();
        repository.getDictItemByParentTypeCode("yhpc_zgjy");
        repository.getDictItemByParentTypeCode("yhpc_szqy");
        repository.getDictItemByParentTypeCode("yhpc_tdxz");
        repository.getDictItemByParentTypeCode("yhpc_gytd");
        repository.getDictItemByParentTypeCode("yhpc_sjfs");
        repository.getDictItemByParentTypeCode("yhpc_sgdw");
        repository.getDictItemByParentTypeCode("yhpc_jglx_jcxs");
        repository.getDictItemByParentTypeCode("yhpc_jglx");
        repository.getDictItemByParentTypeCode("yhpc_gkjnr");
        repository.getDictItemByParentTypeCode("yhpc_bxssbw");
        repository.getDictItemByParentTypeCode("yhpc_wfspqk");
        repository.getDictItemByParentTypeCode("yhpc_yhlx");
        repository.getDictItemByParentTypeCode("yhpc_aqyhcp");
        repository.getDicItemFromLocal(ProvinceBean.class);

        try {
            int rank = Integer.parseInt(UserConstant.orgRank);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Walks down the first entry at each level. A missing, null or empty list at any level
        // makes every lower level an empty list. For example, if the first province's getChildren
        // returns null, cities is null and xzqdms, townBeanList and villageBeans become empty
        // lists.
        List<ProvinceBean> provinces = repository.getDicItemFromLocal(ProvinceBean.class);
        List<CityBean> cities;
        if (provinces != null && !provinces.isEmpty()) {
            cities = provinces.get(0).getChildren();
        } else {
            cities = new ArrayList<>();
        }

        List<XzqdmBean> xzqdms;
        if (cities != null && !cities.isEmpty()) {
            xzqdms = cities.get(0).getChildren();
        } else {
            xzqdms = new ArrayList<>();
        }

        List<TownBean> townBeanList;
        if (xzqdms != null && !xzqdms.isEmpty()) {
            townBeanList = xzqdms.get(0).getChildren();
        } else {
            townBeanList = new ArrayList<>();
        }

        // This local shadows the villageBeans field, so the getVillage cache is not touched here.
        List<VillageBean> villageBeans;
        if (townBeanList != null && !townBeanList.isEmpty()) {
            villageBeans = townBeanList.get(0).getChildren();
        } else {
            villageBeans = new ArrayList<>();
        }

        // The province spinner preselects its first entry; both it and the city spinner draw on
        // the cached lists, and the city spinner lists every city from the local dictionary rather
        // than only the first province's children.
        FormBuilder formBuilder = new FormBuilder()
                //排查编号
                .addElement(
                        new ElementBuilder("yhfwbh").widget(new WidgetBuilder("textbox")
                                .addProperty("title", "排查编号")
                                .addProperty("tips", "输入调查排查编号筛选")
                                .build()).build())
                //产权人
                .addElement(new ElementBuilder("cqr").widget(new WidgetBuilder("textbox")
                        .addProperty("title", "产权人")
                        .addProperty("tips", "请输入产权人姓名")
                        .build()).build())

                //所属行政区划
                .addElement(new ElementBuilder("province")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "行政区划")
                                .initData(getProvince()).defaultSelection(0).maxLimit(1)
                                .relativeElements("city")
                                .isVisible(true)
                                .build()).build());
        //市
        formBuilder.addElement(new ElementBuilder("city")
                .widget(new WidgetBuilder("spinner")
                        .addProperty("title", "所属市")
                        .initData(getCity()).maxLimit(1).isVisible(true)
                        .relativeElements("xzqdm")
                        .build()).build());
        //区
        formBuilder.addElement(new ElementBuilder("xzqdm")
                .widget(new WidgetBuilder("spinner")
                        .addProperty("title", "所属区县")
                        .maxLimit(1).initData(getXzqdm()).isVisible(true)
                        .relativeElements("town")
                        .build()).build());

        //街道
        formBuilder.addElement(new ElementBuilder("town")
                .widget(new WidgetBuilder("spinner")
                        .addProperty("title", "所属街镇")
                        .maxLimit(1).isVisible(true)
                        .relativeElements("village")
                        .build()).build());
        //村
        formBuilder.addElement(new ElementBuilder("village")
                .widget(new WidgetBuilder("spinner")
                        .addProperty("title", "所属村居")
                        .maxLimit(1).build()).build());
        // House-use options come from a local, fixed dictionary rather than the repository.
        formBuilder.addElement(new ElementBuilder("fwyt")
                .widget(new WidgetBuilder("spinner")
                        .addProperty("title", "房屋用途")
                        .initData(LocalDictConfig.fwytDict())
                        .maxLimit(1).isVisible(true).build())
                .build());
        // Tabs 0 and 2 filter on major safety hazard; tab 1 uses problem status instead.
        formBuilder.addElement(new ElementBuilder("sfzdaqyh")
                .widget(new WidgetBuilder("spinner")
                        .addProperty("title", "是否重大安全隐患")
                        .initData(LocalDictConfig.yesOrNo())
                        .maxLimit(1).build())
                .build());
        return formBuilder.buildAsViewInfo();

    }

    /**
     * Builds the filter form for tab 1. It follows the same first-entry walk as
     * getDViewInfoanger0, but the top spinner's data comes from the level picked by
     * UserConstant.dangerDivision. The city, district, town and village spinners start with no
     * data.
     */
    private ViewInfo getDViewInfoanger1() {
        AgDictRepository repository = new AgDictRepository();
        repository.getDictItemByParentTypeCode("yhpc_zgjy");
        repository.getDictItemByParentTypeCode("yhpc_szqy");
        repository.getDictItemByParentTypeCode("yhpc_tdxz");
        repository.getDictItemByParentTypeCode("yhpc_gytd");
        repository.getDictItemByParentTypeCode("yhpc_sjfs");
        repository.getDictItemByParentTypeCode("yhpc_sgdw");
        repository.getDictItemByParentTypeCode("yhpc_jglx_jcxs");
        repository.getDictItemByParentTypeCode("yhpc_jglx");
        repository.getDictItemByParentTypeCode("yhpc_gkjnr");
        repository.getDictItemByParentTypeCode("yhpc_bxssbw");
        repository.getDictItemByParentTypeCode("yhpc_wfspqk");
        repository.getDictItemByParentTypeCode("yhpc_yhlx");
        repository.getDictItemByParentTypeCode("yhpc_aqyhcp");
        repository.getDicItemFromLocal(ProvinceBean.class);

        try {
            int rank = Integer.parseInt(UserConstant.orgRank);
        }catch (Exception e){
            e.printStackTrace();
        }

        List<ProvinceBean> provinces = repository.getDicItemFromLocal(ProvinceBean.class);
        List<CityBean> cities;
        if (provinces != null && !provinces.isEmpty()) {
            cities = provinces.get(0).getChildren();
        } else {
            cities = new ArrayList<>();
        }

        List<XzqdmBean> xzqdms;
        if (cities != null && !cities.isEmpty()) {
            xzqdms = cities.get(0).getChildren();
        } else {
            xzqdms = new ArrayList<>();
        }

        List<TownBean> townBeanList;
        if (xzqdms != null && !xzqdms.isEmpty()) {
            townBeanList = xzqdms.get(0).getChildren();
        } else {
            townBeanList = new ArrayList<>();
        }

        List<VillageBean> villageBeans;
        if (townBeanList != null && !townBeanList.isEmpty()) {
            villageBeans = townBeanList.get(0).getChildren();
        } else {
            villageBeans = new ArrayList<>();
        }

        //按隐患区划层级选取行政区划的数据
        List regions;
        // Chooses which level fills the spinner whose element code is province. For example,
        // dangerDivision 3 lists the districts under the first province's first city. Any value
        // outside 1 to 5 passes null as its data.
        switch (UserConstant.dangerDivision) {
            case 1:
                regions = provinces;
                break;
            case 2:
                regions = cities;
                break;
            case 3:
                regions = xzqdms;
                break;
            case 4:
                regions = townBeanList;
                break;
            case 5:
                regions = villageBeans;
                break;
            default:
                regions = null;
                break;
        }

        FormBuilder formBuilder = new FormBuilder()
                //排查编号
                .addElement(
                        new ElementBuilder("yhfwbh").widget(new WidgetBuilder("textbox")
                                .addProperty("title", "排查编号")
                                .addProperty("tips", "输入调查排查编号筛选")
                                .build()).build())
                //产权人
                .addElement(new ElementBuilder("cqr").widget(new WidgetBuilder("textbox")
                        .addProperty("title", "产权人")
                        .addProperty("tips", "请输入产权人姓名")
                        .build()).build())

                //所属行政区划
                .addElement(new ElementBuilder("province")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "行政区划")
                                .initData(regions).defaultSelection(0).maxLimit(1)
                                .relativeElements("city")
                                .isVisible(true)
                                .build()).build());
        //市
        formBuilder.addElement(new ElementBuilder("city")
                .widget(new WidgetBuilder("spinner")
                        .addProperty("title", "所属市")
                        .maxLimit(1).isVisible(true)
                        .relativeElements("xzqdm")
                        .build()).build());
        //区
        formBuilder.addElement(new ElementBuilder("xzqdm")
                .widget(new WidgetBuilder("spinner")
                        .addProperty("title", "所属区县")
                        .maxLimit(1).isVisible(true)
                        .relativeElements("town")
                        .build()).build());

        //街道
        formBuilder.addElement(new ElementBuilder("town")
                .widget(new WidgetBuilder("spinner")
                        .addProperty("title", "所属街镇")
                        .maxLimit(1).isVisible(true)
                        .relativeElements("village")
                        .build()).build());
        //村
        formBuilder.addElement(new ElementBuilder("village")
                .widget(new WidgetBuilder("spinner")
                        .addProperty("title", "所属村居")
                        .maxLimit(1).isVisible(true)
                        .build()).build());
        formBuilder.addElement(new ElementBuilder("fwyt")
                .widget(new WidgetBuilder("spinner")
                        .addProperty("title", "房屋用途")
                        .initData(LocalDictConfig.fwytDict())
                        .maxLimit(1).isVisible(true).build())
                .build());
        formBuilder.addElement(new ElementBuilder("wtzt")
                .widget(new WidgetBuilder("spinner")
                        .addProperty("title", "问题状态")
                        .maxLimit(1)
                        .initData(LocalDictConfig.wtztDict()).build())
                .build());
        return formBuilder.buildAsViewInfo();
    }

    /**
     * For every tab except curFragmentIndex, applies values to that tab's filters and requests a
     * reload. Non-region keys go straight to matching widgets, and keys with no widget on that tab
     * are skipped. Region keys are gathered first and applied afterwards. mFragments and mTitles
     * must already be built.
     */
    public void loadDatasOtherPage(int curFragmentIndex, Map<String, String> values) {
        for (int m = 0; m < mFragments.size(); m++) {
            if (curFragmentIndex == m)
                continue;
            // LinkedHashMap keeps the province-to-village order for the loop that applies them.
            // Levels absent from values default to empty, so they get cleared. For example, values
            // {city: A, cqr: X} sets cqr directly and then applies province "", city A, xzqdm "",
            // town "", village "".
            Map<String, String> temp = new LinkedHashMap<>();
            temp.put("province", "");
            temp.put("city", "");
            temp.put("xzqdm", "");
            temp.put("town", "");
            temp.put("village", "");
            for(Map.Entry<String, String> entry : values.entrySet()){
                BaseFormWidget filterWidget = mView.getFilterWidget(mTitles.get(m), entry.getKey());
                if(temp.containsKey(entry.getKey()))
                    temp.put(entry.getKey(), entry.getValue());
                else if(filterWidget != null){
                    filterWidget.setValue(entry.getValue());
                }
            }
            //非首页时记录区划筛选条件
            if(pageIndex > 0){
                // temp depends only on values, so the copy is the same for each tab m; clearing
                // first drops any key from an older snapshot.
                lastRegionMap.clear();
                lastRegionMap.putAll(temp);
            }
            // Region widgets take the incoming values, also on the first tab (pageIndex 0).
            for(String key : temp.keySet()){
                BaseFormWidget filterWidget = mView.getFilterWidget(mTitles.get(m), key);
                if(filterWidget != null){
                    filterWidget.setValue(temp.get(key));
                }
            }
            try {
                EvaluateListFragment tabListFragment = mFragments.get(m);
                // Tells the fragment whether this reload comes from another tab's filter change;
                // it is false only on the first call.
                tabListFragment.setOtherFilterChange(!isInit);
                //notifyLoadData 不可直接访问，通过反射调用
                Method method = ViewListView.class.getDeclaredMethod("notifyLoadData", int.class, boolean.class);
                method.setAccessible(true);
                method.invoke(mView, m, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Set even when some reloads failed, so later calls always pass true to
        // setOtherFilterChange.
        isInit = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands each result to every tab's fragment; mFragments must be built by then.
        for (EvaluateListFragment fragment:mFragments){
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Calling getResources resets the configuration whenever the system font scale is not 1.
        if(newConfig.fontScale != 1f){
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }
    // 配置文本的缩放比例
    @Override
    public Resources getResources() {
        // Whenever the current font scale is not 1, replaces the configuration with one from
        // setToDefaults. That call resets every field, not only fontScale, before
        // updateConfiguration applies it to these resources. The returned resources then scale
        // text at 1.
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1f) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    private void initViewPage() {
        // Passes fresh titles, fragments and filter forms to the presenter. getViewInfos calls
        // getPageTitles again, so mTitles ends up being the second of two lists with equal
        // content.
        mPresenter.init(getPageTitles(),getFragments(), getViewInfos(), true);
    }
    public void setTotalCountTv(){
        // Shows the sum of the two badge counts; for example, 12 and 5 display as 17.
        mView.tv_total_count.setText("督查房屋总量 "+(badgeNumber0+badgeNumber1)+"栋");
    }

    /**
     * Loads provinces once and reuses them. A null result is not cached, so the next call queries
     * the repository again.
     */
    private List<ProvinceBean> getProvince() {
        if (dictRepository == null) {
            dictRepository = new AgDictRepository();
        }
        if (provinceBeans == null) {
            provinceBeans = dictRepository.getDicItemFromLocal(ProvinceBean.class);
        }
        return provinceBeans;
    }
    private List<CityBean> getCity() {
        if (dictRepository == null) {
            dictRepository = new AgDictRepository();
        }
        if (cityBeans == null) {
            cityBeans = dictRepository.getDicItemFromLocal(CityBean.class);
        }
        return cityBeans;
    }

    /**
     * Loads districts once and removes, in place through the iterator, every entry whose id equals
     * "-99". For example, ids [-99, a, b] become [a, b]. A null load returns null and is retried
     * on the next call. An entry with a null id throws.
     */
    private List<XzqdmBean> getXzqdm() {
        if (dictRepository == null) {
            dictRepository = new AgDictRepository();
        }
        if (xzqdmBeans == null) {
            xzqdmBeans = dictRepository.getDicItemFromLocal(XzqdmBean.class);
            if (xzqdmBeans == null) {
                return null;
            }
            Iterator<XzqdmBean> it = xzqdmBeans.iterator();
            while (it.hasNext()) {
                XzqdmBean xzqdmBean = it.next();
                if(xzqdmBean.getId().equals("-99")){
                    it.remove();
                }
            }
        }
        return xzqdmBeans;
    }

    /**
     * Loads towns once and reuses them; a null result is fetched again on the next call.
     */
    private List<TownBean> getTown() {
        if (dictRepository == null) {
            dictRepository = new AgDictRepository();
        }
        if (townBeans == null) {
            townBeans = dictRepository.getDicItemFromLocal(TownBean.class);
        }
        return townBeans;
    }

    /**
     * Loads villages once into the field; a null result is fetched again on the next call.
     */
    private List<VillageBean> getVillage() {
        if (dictRepository == null) {
            dictRepository = new AgDictRepository();
        }
        if (villageBeans == null) {
            villageBeans = dictRepository.getDicItemFromLocal(VillageBean.class);
        }
        return villageBeans;
    }
}
