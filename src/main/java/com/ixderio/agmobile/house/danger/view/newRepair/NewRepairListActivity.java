/*
 * Drives a four-page list screen: each page title maps to a NewRepairListFragment and to its own
 * drawer of filters built by getDrawerFormConfig. The region spinners in that drawer draw their
 * items from local dictionary lists that are loaded on first use and kept in fields. A user change
 * to the hazard-category spinner shows or hides the ledger-type filter. The confirm listener
 * relabels two tabs and records that filter's visibility. loadDataOtherPage then copies one set of
 * filter values onto every page and asks each page to reload. getResources keeps text at the
 * default font scale whatever the system setting is.
 */
package com.ixderio.agmobile.house.danger.view.newRepair;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.agmobile.busi.bpm.view.model.ViewInfo;
import com.ixderio.agmobile.common.view.combineview.AGMultiSpinner;
import com.ixderio.agmobile.house.appStatus.AppStatusManager;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.viewlist.BaseViewListActivity;
import com.ixderio.common.common.viewlist.BaseViewListFragment;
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

public class NewRepairListActivity extends BaseViewListActivity {
    /**
     * Taken from the EXTRA_TYPE intent extra in initArguments, with 1 when the extra is absent.
     */
    private int mType;
    /**
     * Taken from EXTRA_AREA_ID and handed to every fragment built in getFragments.
     */
    private String mAreaCode;

    /**
     * Page titles in ViewPager order, so index i names the page of mFragments.get(i);
     * getPageTitles replaces this list each time it runs.
     */
    private ArrayList<String> mTitles;
    private ArrayList<NewRepairListFragment> mFragments;
    /**
     * Kept in step with the selected page by onPageSelected; loadDataOtherPage uses zero versus
     * positive to pick where region values come from.
     */
    private int curPageIndex = 0;
    // 标识是否为初始化时的第一次加载
    private boolean isInit = true;
    /**
     * 标记台账类别是否显示，主要用于在重置筛选条件后恢复筛选条件的显示。
     */
    private boolean tzTypeVisible = false;

    /**
     * Dictionary source for the region getters below; each getter rebuilds it if it is null.
     */
    private AgDictRepository adp = new AgDictRepository();
    /**
     * Region item lists loaded lazily by the getters; a null load result is retried on the next
     * call.
     */
    private List<ProvinceBean> provinceBeans;
    private List<CityBean> cityBeans;
    private List<XzqdmBean> xzqdmBeans;
    private List<TownBean> townBeans;
    private List<VillageBean> villageBeans;

    /**
     * Loads the province items from the local dictionary once and returns the cached list after
     * that.
     */
    private List<ProvinceBean> getProvince(){
        if (adp == null)
            adp = new AgDictRepository();

        if (provinceBeans == null)
            provinceBeans =adp.getDicItemFromLocal(ProvinceBean.class);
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
     * Same lazy load as the other region getters, except that entries whose id is "-99" are
     * removed once, right after the load; a null load returns null and is retried on the next
     * call.
     */
    private List<XzqdmBean> getXzqdm(){
        if (adp == null)
            adp = new AgDictRepository();

        if (xzqdmBeans ==null) {
            xzqdmBeans =  adp.getDicItemFromLocal(XzqdmBean.class);
            if (xzqdmBeans == null)
                return null;
            Iterator<XzqdmBean> iterable = xzqdmBeans.iterator();
            while (iterable.hasNext()){
                XzqdmBean bean = iterable.next();

                // Removing through the iterator keeps the loop valid while the list shrinks.
                if (bean.getId().equals("-99")){
                    iterable.remove();
                }
            }
        }
        return xzqdmBeans;
    }

    private List<TownBean> getTown(){
        if (adp == null)
            adp = new AgDictRepository();

        if (townBeans ==null)
            townBeans = adp.getDicItemFromLocal(TownBean.class);
        return townBeans;
    }

    private List<VillageBean> getVillage(){
        if (adp == null)
            adp = new AgDictRepository();

        if (villageBeans ==null)
            villageBeans = adp.getDicItemFromLocal(VillageBean.class);
        return villageBeans;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        mTitleText = "整治库";
        mType = getIntent().getIntExtra("EXTRA_TYPE", 1);
        mAreaCode = getIntent().getStringExtra("EXTRA_AREA_ID");
    }

    @Override
    protected void initView() {
        super.initView();
        // Sends every filter widget change to the onFilterWidgetValueChange override below.
        mView.setFilterWidgetValueChangeListener((title, widget, oldValue, newValue, isUserOperated) -> onFilterWidgetValueChange(title,widget,oldValue,newValue,isUserOperated));

        // 过滤条件重置监听,注意：要和getViewInfos中对应条件的code一致
        mView.setResetListener((filterWidgets) -> {
            // The two category spinners go back to their first item and are not blanked; every
            // other filter is cleared; the codes checked here must match those used in
            // getDrawerFormConfig.
            for (BaseFormWidget baseFormWidget:filterWidgets.values()) {
                String code = baseFormWidget.getElement().getElementCode();
                if (code.equals("yhlbCode") || code.equals("tzType")){
                    AGMultiSpinner sp = (AGMultiSpinner) baseFormWidget.getView();
                    sp.setSelection(0);
                }else{
                    baseFormWidget.setValue("");
                }
            }
        });

        mView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the selection callback matters here; it records the page index that
                // loadDataOtherPage reads.
                curPageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 确定过筛选条件后修改台账标签名称
        mView.setBeforeConfirmListener(()->{
            // Relabels tabs 1 and 2 from the current page's hazard category: "3" gives tab 1 the
            // awaiting-repair label, "9" gives tab 2 the closed-out label, and any other value
            // leaves the in-repair and repaired labels; the value is cast straight to String.
            String title = mTitles.get(mView.getViewPager().getCurrentItem());
            String value = (String) mView.getFilterWidget(title, "yhlbCode").getValue();
            TabLayout.Tab tabOne = mView.getTabLayout().getTabAt(1);
            TabLayout.Tab tabTwo = mView.getTabLayout().getTabAt(2);
            if (tabOne != null) {
                tabOne.setText("3".equals(value) ? "待整治" : "整治中");
            }
            if (tabTwo != null) {
                tabTwo.setText("9".equals(value) ? "已整治销号" : "已整治");
            }

            // 保存标记台账类别的显示状态
            tzTypeVisible = mView.getFilterWidget(title, "tzType").isVisible();
        });

        // Investigators get fixed labels on tabs 1 and 2 at start; nothing changes unless both
        // tabs exist.
        if (UserConstant.isInvestigater){
            TabLayout.Tab tabOne = mView.getTabLayout().getTabAt(1);
            TabLayout.Tab tabTwo = mView.getTabLayout().getTabAt(2);
            if (tabOne != null && tabTwo != null) {
                tabOne.setText("待整治");
                tabTwo.setText("已整治");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks the app state on every return to the foreground.
        AppStatusManager.getInstance().judgeAppStatus(this);
    }

    @Override
    protected ArrayList<String> getPageTitles() {
        // Creates a fresh list on each call, and getViewInfos calls this too; the order must match
        // getFragments.
        mTitles = new ArrayList<>();
        mTitles.add("整治清单");
        mTitles.add("整治中");
        mTitles.add("已整治销号");
        mTitles.add("拆除房屋台账");
        return mTitles;
    }

    @Override
    protected ArrayList<? extends BaseViewListFragment> getFragments() {
        mFragments = new ArrayList<>();
        // The page index 0 to 3 passed here matches the position of the page's title.
        mFragments.add(NewRepairListFragment.newInstance(0,mAreaCode));
        mFragments.add(NewRepairListFragment.newInstance(1,mAreaCode));
        mFragments.add(NewRepairListFragment.newInstance(2,mAreaCode));
        mFragments.add(NewRepairListFragment.newInstance(3,mAreaCode));
        return mFragments;
    }

    // 筛选项
    @Override
    protected Map<String, ViewInfo> getViewInfos() {
        // Each title gets its own ViewInfo built from the same setup, so widgets on different
        // pages are separate objects.
        Map<String, ViewInfo> map = new HashMap<String, ViewInfo>();
        for (String key : getPageTitles()) {
            map.put(key, getDrawerFormConfig());
        }
        return map;
    }

    private ViewInfo getDrawerFormConfig() {
        // Falls back to rank 3 when orgRank fails to parse. Region spinners are shown by
        // threshold: province at rank 1 or less, city 2, county 3, town 4, village 5, so rank 3
        // hides province and city.
        int orgRank=3;
        try {
            orgRank = Integer.parseInt(UserConstant.orgRank);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each region spinner names the next lower level as its related element, giving the chain
        // province, city, county, town, village; the ledger-type spinner starts visible only for
        // investigators.
        return new FormBuilder()
                // 隐患类别Code
                .addElement(new ElementBuilder("yhlbCode")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "隐患类别")
                                .initData(LocalDictConfig.newRepairYhlb())
                                .maxLimit(1)
                                .defaultSelection(0)
                                .isVisible(true)
                                .allowCancelCheck(false)
                                .build())
                        .build())
                // 台账类别
                .addElement(new ElementBuilder("tzType")
                        .widget(new WidgetBuilder("spinner")
                                .title("台账类别")
                                .initData(LocalDictConfig.tzType())
                                .maxLimit(1)
                                .defaultSelection(0)
                                .isVisible(UserConstant.isInvestigater)
                                .allowCancelCheck(false)
                                .build())
                        .build())
                // 排查编号
                .addElement(new ElementBuilder("yhfwbh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "排查编号")
                                .addProperty("tips", "输入调查排查编号筛选")
                                .build())
                        .build())
                // 产权人CQR
                .addElement(new ElementBuilder("cqr")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "产权人")
                                .addProperty("tips", "请输入产权人姓名")
                                .build())
                        .build())
                //省编码 province
                .addElement(new ElementBuilder("province")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所属省")
                                .maxLimit(1)
                                .isVisible(orgRank <= 1)
                                .initData(getProvince())
                                .relativeElements(new String[]{"city"})
                                .build())
                        .build())
                //市编码 city
                .addElement(new ElementBuilder("city")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title","所属市")
                                .maxLimit(1)
                                .isVisible(orgRank <=2)
                                .initData(getCity())
                                .relativeElements(new String[]{"xzqdm"})
                                .build())
                        .build())
                //行政区代码 xzqdm
                .addElement(new ElementBuilder("xzqdm")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所属区县")
                                .maxLimit(1)
                                .isVisible(orgRank <=3)
                                .initData(getXzqdm())
                                .relativeElements(new String[]{"town"})
                                .build())
                        .build())
                //街道编码 town
                .addElement(new ElementBuilder("town")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title","所属街镇")
                                .maxLimit(1)
                                .isVisible(orgRank <=4)
                                .initData(getTown())
                                .relativeElements(new String[]{"village"})
                                .build())
                        .build())
                //社区、村编码 village
                .addElement(new ElementBuilder("village")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title","所属村居")
                                .maxLimit(1)
                                .isVisible(orgRank <=5)
                                .initData(getVillage())
                                .build())
                        .build())

                // 重大安全隐患标识 sfzdaqyh
                .addElement(new ElementBuilder("sfzdaqyh")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "是否重大安全隐患")
                                .initData(LocalDictConfig.yesOrNo())
                                .maxLimit(1)
                                .build())
                        .build())
                .buildAsViewInfo();
    }

    @Override
    protected Void onFilterWidgetValueChange(String title, BaseFormWidget widget, Object oldValue, @Nullable Object newValue, boolean isUserOperated) {
        // Only user changes to the hazard-category spinner act here: category "3" shows the
        // ledger-type filter on the current page and any other category hides it; newValue is cast
        // to DictItem without a null check, and super is always called.
        String code = widget.getElement().getElementCode();
        if (TextUtils.equals(code, "yhlbCode")) {
            if (isUserOperated) {
                // 针对隐患类别的值变化显示或隐藏“台账筛选”条件
                String currentTitle = mTitles.get(mView.getViewPager().getCurrentItem());
                DictItem item = (DictItem) newValue;
                boolean isYhlb3 = item.getValue().equals("3");
                mView.getFilterWidget(currentTitle, "tzType").setVisible(isYhlb3);
            }
        }
        return super.onFilterWidgetValueChange(title, widget, oldValue, newValue, isUserOperated);
    }

    /**
     * 根据Element的code设置所有标签页中对应筛选条件的显示和隐藏
     *
     * @param elementCode Element的code
     * @param visibility  是否显示
     */
    private void setWidgetVisible(String elementCode, boolean visibility) {
        // Pages without a widget of that code are skipped.
        for (String title : mTitles) {
            BaseFormWidget widget = mView.getFilterWidget(title, elementCode);
            if (widget != null) {
                widget.setVisible(visibility);
            }
        }
    }

    /**
     * Region values from the latest pass made while a page other than the first was selected;
     * reused when the first page is selected.
     */
    private final HashMap<String, String> lastRegionMap = new HashMap<>();

    /**
     * 加载其他页面的数据。
     *
     * @param filterValueMap 筛选框的值
     */
    @SuppressWarnings("unchecked")
    public void loadDataOtherPage(int currentPos,Map<String,String> filterValueMap){
        // For each page, the incoming values are split: region codes are gathered into regionMap,
        // and every other code is written straight into that page's widget when the page has one.
        for (int i = 0;i<mFragments.size();i++){

            // 区域筛选条件的Map
            Map<String,String> regionMap = new LinkedHashMap();
            regionMap.put("province","");
            regionMap.put("city","");
            regionMap.put("xzqdm","");
            regionMap.put("town","");
            regionMap.put("village","");

            for (Map.Entry<String,String> entry:filterValueMap.entrySet()) {
                String code = entry.getKey();
                String value = entry.getValue();
                BaseFormWidget widget = mView.getFilterWidget(mTitles.get(i),code);
                if (regionMap.containsKey(code))
                    regionMap.put(code, value);
                else  {
                    if (widget != null)
                        widget.setValue(value);
                }
            }

            // 台账类别的显示状态
            mView.getFilterWidget(mTitles.get(i),"tzType").setVisible(tzTypeVisible);

            // 记录最后一次赋值的
            if (curPageIndex > 0) {
                lastRegionMap.clear();
                lastRegionMap.putAll(regionMap);
            }
            // 区域名称赋值
            for (String regionId:regionMap.keySet()){
                BaseFormWidget spinner =mView.getFilterWidget(mTitles.get(i),regionId);
                if (spinner != null) {
                    spinner.setValue(curPageIndex > 0 ? regionMap.get(regionId) : lastRegionMap.get(regionId));
                }
            }

            // The fragment learns whether this is a later pass (true after the first call). The
            // ViewListView method notifyLoadData is then reached by reflection and called with the
            // page index and false. Any failure is printed and the loop goes on to the next page.
            try {
                mFragments.get(i).setOtherFilterChange(!isInit);
                Method method = ViewListView.class.getDeclaredMethod("notifyLoadData", int.class, boolean.class);
                method.setAccessible(true);
                method.invoke(mView, i,false);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Cleared only after the first full pass, so only the first call reports false to the
        // fragments.
        isInit = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Calling getResources when the font scale is not 1 puts the default configuration back in
        // place.
        if (newConfig.fontScale != 1)
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {//还原字体大小
        // When the resources carry a font scale other than 1, they are updated with a
        // configuration reset by setToDefaults, whose font scale is 1, so text sizes ignore the
        // system font setting.
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale!=1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }
}
