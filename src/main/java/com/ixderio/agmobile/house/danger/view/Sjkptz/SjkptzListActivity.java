/*
 * Shows the provincial assessment issue ledger as three tabbed list pages on top of
 * BaseViewListActivity, each backed by a SjkptzListFragment built from its page index and the area
 * code passed in the launching intent. Every tab gets its own filter drawer form, filled from
 * dictionary lists that are loaded locally once and cached, with region spinners hidden according
 * to the user's org rank. loadDataOtherPage copies a filter applied on one page to the other pages
 * and reloads them, using mTitles and mFragments to find each page's widgets. Resources are pinned
 * to the default font scale.
 */
package com.ixderio.agmobile.house.danger.view.Sjkptz;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;

import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.agmobile.busi.bpm.view.model.ViewInfo;
import com.ixderio.agmobile.house.appStatus.AppStatusManager;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.viewlist.BaseViewListActivity;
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
 * 省级考评问题台账Activity
 * 依托BaseViewListActivity
 */
public class SjkptzListActivity extends BaseViewListActivity{
    private int mType;
    /**
     * Taken from EXTRA_AREA_ID and null when that extra is absent; it is handed unchanged to every
     * fragment.
     */
    private String mAreaCode;
    /**
     * Rebuilt on every getPageTitles call; index i is both the title of page i and the key used to
     * look up that page's filter widgets.
     */
    private ArrayList<String> mTitles;
    /**
     * Dictionary caches filled lazily by the getters below; each stays null until its first
     * successful load.
     */
    private List<ProvinceBean> provinceBeans;
    private List<CityBean> cityBeans;
    private List<XzqdmBean> xzqdmBeans;
    private List<TownBean> townBeans;
    private List<VillageBean> villageBeans;
    private ArrayList<SjkptzListFragment> mFragments;
    /**
     * Updated by the page change listener; loadDataOtherPage uses it to decide where the region
     * values it writes come from.
     */
    private int curPageIndex = 0;

    /**
     * 是否初始化基本信息
     */
    private boolean isInit = true;
    /**
     * 数据字典仓库，从本地获取
     */
    private AgDictRepository adp = new AgDictRepository();

    /**
     * Region values recorded the last time a filter was copied while a tab other than the first
     * was selected; they are reused when the copy starts from the first tab.
     */
    private HashMap<String,String> lastRegionMap = new HashMap<>();

    /**
     * Each dictionary getter follows the same pattern: recreate the repository if it was cleared,
     * load once, then serve the cached list, so all forms share one list instance.
     */
    private List<ProvinceBean> getProvince(){
        if (adp==null)
            adp = new AgDictRepository();
        if (provinceBeans==null){
            provinceBeans = adp.getDicItemFromLocal(ProvinceBean.class);
        }
        return provinceBeans;
    }

    private List<CityBean> getCity(){
        if (adp==null)
            adp = new AgDictRepository();
        if (cityBeans==null){
            cityBeans = adp.getDicItemFromLocal(CityBean.class);
        }
        return cityBeans;
    }

    private List<XzqdmBean> getXzqdm(){
        if (adp==null)
            adp = new AgDictRepository();
        if (xzqdmBeans==null){
            xzqdmBeans = adp.getDicItemFromLocal(XzqdmBean.class);
            // A null load is returned without caching, so the next call asks the repository again.
            if (xzqdmBeans == null)
                return null;
            //过滤是否是其它的
            Iterator<XzqdmBean> it = xzqdmBeans.iterator();
            // Removal goes through the iterator so the list can be changed while it is walked; it
            // runs only on first load, so the cached list never holds an item with id "-99".
            while (it.hasNext()) {
                XzqdmBean item = it.next();

                if (item.getId().equals("-99")) {
                    it.remove();
                }
            }
        }
        return xzqdmBeans;
    }

    private List<TownBean> getTown(){
        if (adp==null)
            adp = new AgDictRepository();
        if (townBeans==null){
            townBeans = adp.getDicItemFromLocal(TownBean.class);
        }
        return townBeans;
    }

    private List<VillageBean> getVillage(){
        if (adp==null)
            adp = new AgDictRepository();
        if (villageBeans==null){
            villageBeans = adp.getDicItemFromLocal(VillageBean.class);
        }
        return villageBeans;
    }
    /**
     * Reads launch extras before the views are built; mType falls back to 1 when EXTRA_TYPE is
     * missing.
     */
    @Override
    protected void initArguments() {
        super.initArguments();
        mTitleText = "省级考评问题台账";
        mType = getIntent().getIntExtra("EXTRA_TYPE", 1);
        mAreaCode = getIntent().getStringExtra("EXTRA_AREA_ID");
    }

    @Override
    protected void initView() {
        super.initView();
        // Resetting empties every widget in the form instead of restoring any default value.
        mView.setResetListener(map -> {
            for (BaseFormWidget widget : map.values()) {
                widget.setValue("");
            }
        });
       // Only the selected index is tracked; the scroll callbacks are left empty.
       mView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
           @Override
           public void onPageScrolled(int i, float v, int i1) {
           }

           @Override
           public void onPageSelected(int i) {
               curPageIndex = i;
           }

           @Override
           public void onPageScrollStateChanged(int i) {
           }
       });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppStatusManager.getInstance().judgeAppStatus(this);
    }

    /**
     * Order matters: title i labels the fragment created with page index i in getFragments.
     */
    @Override
    protected ArrayList<String> getPageTitles() {
        mTitles = new ArrayList<>();
        mTitles.add("省级考评台账");
        mTitles.add("待审核上报");
        mTitles.add("已审核上报");
        return mTitles;
    }

    @Override
    protected ArrayList<SjkptzListFragment> getFragments() {
        // Page indices 0, 1 and 2 are what the adapter uses to choose which text a row shows.
        mFragments = new ArrayList<>();
        mFragments.add(SjkptzListFragment.newInstance(0,mAreaCode));
        mFragments.add(SjkptzListFragment.newInstance(1,mAreaCode));
        mFragments.add(SjkptzListFragment.newInstance(2,mAreaCode));
        return mFragments;
    }

    /**
     * Calls getPageTitles again, which replaces mTitles with a new list holding the same titles;
     * each title gets its own ViewInfo, so the form is built three times, but the spinners share
     * the cached dictionary lists.
     */
    @Override
    protected Map<String, ViewInfo> getViewInfos() {
        HashMap<String, ViewInfo> formElementMap = new HashMap<>();
        List<String> titles = getPageTitles();
        for (String title : titles) {
            formElementMap.put(title, getDrawerFormConfig());
        }
        return formElementMap;
    }

    private ViewInfo getDrawerFormConfig() {
        AgDictRepository agDictRepository = new AgDictRepository();
        agDictRepository.getDictItemByParentTypeCode("house_stage_yhpc");
        List<ProvinceBean> provinceBeans = new AgDictRepository().getDicItemFromLocal(ProvinceBean.class);
        List<CityBean> cityeans = new ArrayList<>();
        if (provinceBeans != null && !provinceBeans.isEmpty()) {
            cityeans = provinceBeans.get(0).getChildren();
        }
        List<XzqdmBean> xzqdms = new ArrayList<>();
        if (cityeans != null && !cityeans.isEmpty()) {
            xzqdms = cityeans.get(0).getChildren();
        }
        List<TownBean> towns = new ArrayList<>();
        if (xzqdms != null && !xzqdms.isEmpty()) {
            towns = xzqdms.get(0).getChildren();
        }
        List<VillageBean> villages = new ArrayList<>();
        if (towns != null && !towns.isEmpty()) {
            villages = towns.get(0).getChildren();
        }
        switch (UserConstant.orgRank) {
            case "1":
                break;
            case "2":
                break;
            case "3":
                break;
            case "4":
                break;
            case "5":
                break;
        }
        // Falls back to 3 when orgRank is null or not numeric, in which case only the county, town
        // and village spinners are shown.
        int orgRank = 3;
        try {
            orgRank = Integer.parseInt(UserConstant.orgRank);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each region spinner names the next level as its related element (province, city, xzqdm,
        // town, village) and is visible when orgRank is at most its level; for example, rank 2
        // hides only the province spinner, and rank 6 hides all five.
        ViewInfo info = new FormBuilder()
                .addElement(new ElementBuilder("yhfwbh")
                        .widget(new WidgetBuilder("textbox")
                                .title("排查编号")
                                .hint("请输入排查编号筛选")
                                .build())
                        .build())
                .addElement(new ElementBuilder("cqr")
                        .widget(new WidgetBuilder("textbox")
                                .title("产权人")
                                .hint("请输入产权人姓名筛选")
                                .build())
                        .build())
                .addElement(new ElementBuilder("province")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所属省")
                                .maxLimit(1)
                                .isVisible(orgRank <= 1)
                                .initData(getProvince())
                                .relativeElements("city")
                                .build())
                        .build())
                .addElement(new ElementBuilder("city")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所属市")
                                .maxLimit(1)
                                .isVisible(orgRank <= 2)
                                .initData(getCity())
                                .relativeElements("xzqdm")
                                .build())
                        .build())
                .addElement(new ElementBuilder("xzqdm")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所属区县")
                                .maxLimit(1)
                                .isVisible(orgRank <= 3)
                                .initData(getXzqdm())
                                .relativeElements("town")
                                .build())
                        .build())
                .addElement(new ElementBuilder("town")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所属街镇")
                                .maxLimit(1)
                                .isVisible(orgRank <= 4)
                                .initData(getTown())
                                .relativeElements("village")
                                .build())
                        .build())
                .addElement(new ElementBuilder("village")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所属村居")
                                .maxLimit(1)
                                .isVisible(orgRank <= 5 ? true : false)
                                .initData(getVillage())
                                .build())
                        .build())
                .addElement(new ElementBuilder("sfzdaqyh")
                        .widget(new WidgetBuilder("spinner")
                                .title("是否重大安全隐患")
                                .initData(LocalDictConfig.yesOrNo())
                                .maxLimit(1)
                                .build())
                        .build())
                .buildAsViewInfo();
        return info;
    }

    /**
     * 加载其它页的筛选数据
     */
    public void loadDataOtherPage(int curPosition,Map<String, String> filterMap){
        // Must run after getFragments and getPageTitles, since it reads mFragments and mTitles;
        // the page at curPosition is skipped because its filter already holds the values.
        for (int i=0;i<mFragments.size();i++){
            if (curPosition!=i){
                // The five region keys start as empty strings, so any region missing from
                // filterMap is cleared on the target page instead of keeping an old value.
                LinkedHashMap<String,String> regionMap = new LinkedHashMap<>();
                //保证地区参数在其它页面加载的时候正确
                regionMap.put("province","");
                regionMap.put("city","");
                regionMap.put("xzqdm","");
                regionMap.put("town","");
                regionMap.put("village","");

                //把地区参数提取出来最后一次赋值，保证地区参数在同一个页面筛选一二级地区不被置空
                for (Map.Entry<String, String> entry : filterMap.entrySet()) {
                    BaseFormWidget formWidget = mView.getFilterWidget(mTitles.get(i), entry.getKey());
                    if (regionMap.containsKey(entry.getKey())){
                        regionMap.put(entry.getKey(),entry.getValue());
                    } else {
                        if (formWidget!=null) formWidget.setValue(entry.getValue());
                    }
                }
                // The map is recorded on every page pass, but its content depends only on
                // filterMap, so it ends up holding the same values.
                if (curPageIndex>0){
                    lastRegionMap.clear();
                    lastRegionMap.putAll(regionMap);
                }


                // When the first tab is selected, the values come from lastRegionMap rather than
                // from this filter; if nothing has been recorded yet, lookups return null.
                for (String regionKey : regionMap.keySet()) {
                    BaseFormWidget locationWidget = mView.getFilterWidget(mTitles.get(i), regionKey);
                    if (locationWidget!=null)
                    locationWidget.setValue(curPageIndex>0?regionMap.get(regionKey):lastRegionMap.get(regionKey));
                }
                try {
                    // Passes false on the first call to this method and true on every later call,
                    // because isInit is cleared only after all pages are done.
                    mFragments.get(i).setOtherFilterChange(isInit?false:true);
                    // notifyLoadData 不是公开方法，通过反射调用
                    Method method = ViewListView.class.getDeclaredMethod("notifyLoadData",int.class,boolean.class);
                    // Needed because the method is not public; any reflection failure is printed
                    // and the loop moves on to the next page.
                    method.setAccessible(true);
                    method.invoke(mView,i,false);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        isInit = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to all three fragments, whichever one started the request;
        // mFragments must already be set.
        for (SjkptzListFragment fragment : mFragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calls getResources only for its side effect of resetting the font scale before the base
        // class handles the change.
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {//重写方法，保证按钮字体不受字体大小影响
        // Any non-default font scale is replaced by a default configuration on every call, so text
        // size ignores the system font setting.
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }
}
