/*
 * Shows the self-built house hidden-danger survey as tabbed list pages, one
 * HiddenDangerListFragment per status, each with its own copy of the same filter form from
 * getDangerViewInfo. The base list activity asks getPageTitles, getFragments and getViewInfos for
 * lists that are paired by tab title and index, so the title, fragment and filter form at the same
 * position belong together. Filter edits go through onFilterWidgetValueChange, which shows, hides
 * or clears dependent fields on every tab at once. loadDatasOtherPage copies a set of filter
 * values to all tabs and reloads each one. The user's organisation rank decides which region
 * levels are visible and which keep their values on reset.
 */
package com.ixderio.agmobile.house.danger.view.hiddendanger;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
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
import com.ixderio.common.dict.web.model.XzqdmBean;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 自建房隐患排查列表
 */
public class HiddenDangerListActivity extends BaseViewListActivity {
    /**
     * Fragments in tab order, built by getFragments and indexed in step with mTitles, so both
     * lists must keep the same length and order.
     */
    private ArrayList<HiddenDangerListFragment> mFragments;
    private ArrayList<String> mTitles;
    /**
     * Area id from the launching intent, handed unchanged to every fragment; null when the extra
     * is absent.
     */
    private String mAreaCode;
    /**
     * Value written back into the object_type filter on reset; 1 when the intent carries no
     * EXTRA_TYPE.
     */
    private int type;

    private int unsubmitposition = 1;

    /**
     * Sets the page title and reads the two launch extras that the fragments and the reset
     * listener depend on.
     */
    @Override
    protected void initArguments() {
        super.initArguments();
        mTitleText = "自建房专项排查";
        type = getIntent().getIntExtra("EXTRA_TYPE", 1);
        mAreaCode = getIntent().getStringExtra("EXTRA_AREA_ID");
    }

    /**
     * Wires three listeners onto the shared list view after the base setup: filter value changes,
     * the filter reset, and tab selection.
     */
    @Override
    protected void initView() {
        super.initView();
        mView.setFilterWidgetValueChangeListener(this::onFilterWidgetValueChange);
        // Reset handler: receives the filter widgets of a form and clears each one except those
        // the user's rank or the hazard category keeps.
        mView.setResetListener((map) -> {
            int orgRank;
            try {
                // A missing or non-numeric rank falls back to 3, the same fallback
                // getDangerViewInfo uses, so the region levels kept here match the levels hidden
                // there.
                orgRank = Integer.parseInt(UserConstant.orgRank);
            } catch (Exception e) {
                e.printStackTrace();
                orgRank = 3;
            }
            new AgDictRepository().getDicItemFromLocal(ProvinceBean.class);
            Collection<BaseFormWidget> widgets = map.values();
            for (BaseFormWidget widget : widgets) {
                // Region levels are kept exactly when getDangerViewInfo hides them: province for
                // rank above 0, city above 1, xzqdm above 2; yhlbCode is always kept. The && tests
                // bind before ||, so each code is paired with its own rank test. Example: rank 2
                // keeps province and city, while xzqdm, town, village and every other field are
                // cleared.
                if (StringUtil.isTwoStringEqual("object_type", widget.getElement().getElementCode())) {
                    // A hidden object_type widget is left as it is rather than cleared, because
                    // this branch has already matched and the else is skipped.
                    if (widget.isVisible()) {
                        widget.setValue(String.valueOf(type));
                    }
                } else if (StringUtil.isTwoStringEqual("province", widget.getElement().getElementCode()) && orgRank > 0
                        || StringUtil.isTwoStringEqual("city", widget.getElement().getElementCode()) && orgRank > 1
                        || StringUtil.isTwoStringEqual("xzqdm", widget.getElement().getElementCode()) && orgRank > 2
                        || widget.getElement().getElementCode().equals("yhlbCode")) {
                    //保留用户所属行政区划及隐患类别的值
                } else {
                    widget.setValue("");
                }
            }
        });
        // Tracks the selected tab in the pageIndex field, which loadDatasOtherPage reads to decide
        // whether to remember region values.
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
        // Re-checks the application status each time this screen returns to the foreground.
        AppStatusManager.getInstance().judgeAppStatus(this);
    }

    /**
     * Rebuilds mTitles from scratch on each call, so the field holds the list from the latest
     * call. The two extra tabs appear only for market users, matching the two extra fragments in
     * getFragments.
     */
    @Override
    protected ArrayList<String> getPageTitles() {
        mTitles = new ArrayList<>();
        mTitles.add("未鉴定");
        mTitles.add("鉴定中");
        mTitles.add("已鉴定");
        mTitles.add("直接拆除房屋");
        if (UserConstant.isMarket) {
            mTitles.add("无需评估鉴定");
            mTitles.add("停止经营");
        }

        unsubmitposition = 1;
        return mTitles;
    }

    /**
     * Index of the currently selected tab, 0 until the user changes page; loadDatasOtherPage has a
     * loop variable of the same name that shadows it.
     */
    private int pageIndex = 0;

    /**
     * Creates one fragment per tab from a status code and the shared area id: codes 0, 1, 2 and 6
     * for the four standard tabs, plus 11 and 12 for market users. The order must match
     * getPageTitles, since the two lists are paired by index.
     */
    @Override
    protected ArrayList<HiddenDangerListFragment> getFragments() {
        mFragments = new ArrayList<>();
        mFragments.add(HiddenDangerListFragment.newInstance(0, mAreaCode));
        mFragments.add(HiddenDangerListFragment.newInstance(1, mAreaCode));
        mFragments.add(HiddenDangerListFragment.newInstance(2, mAreaCode));
        mFragments.add(HiddenDangerListFragment.newInstance(6, mAreaCode));
        if (UserConstant.isMarket) {
            mFragments.add(HiddenDangerListFragment.newInstance(11, mAreaCode));
            mFragments.add(HiddenDangerListFragment.newInstance(12, mAreaCode));
        }
        return mFragments;
    }

    /**
     * Gives each tab a filter form stored under its title, so titles must stay distinct or one
     * entry would overwrite another. Calling getPageTitles here also refreshes mTitles.
     */
    @Override
    protected Map<String, ViewInfo> getViewInfos() {
        Map<String, ViewInfo> viewInfos = new HashMap<>();
        ArrayList<String> titles = getPageTitles();
        // getDangerViewInfo runs once per tab, and each run builds a new FormBuilder, so tabs do
        // not share one form object.
        viewInfos.put(titles.get(0), getDangerViewInfo());
        viewInfos.put(titles.get(1), getDangerViewInfo());
        viewInfos.put(titles.get(2), getDangerViewInfo());
        viewInfos.put(titles.get(3), getDangerViewInfo());
        if (UserConstant.isMarket) {
            viewInfos.put(titles.get(4), getDangerViewInfo());
            viewInfos.put(titles.get(5), getDangerViewInfo());
        }
        return viewInfos;
    }

    /**
     * Creates the list view with the support fragment manager and a widget factory, plus a
     * presenter bound to it; every filter helper below goes through this mView.
     */
    @Override
    protected void initContract(ViewGroup container) {
        mView = new ViewListView(container, getSupportFragmentManager(), new AwWidgetFactory());
        mPresenter = new ViewListPresenter(mView);
    }

    /**
     * Builds the filter form used on every tab: basic fields, a five-level region cascade, then an
     * advanced section after the divider. The dictionary lists are read from the local repository
     * on every call.
     */
    private ViewInfo getDangerViewInfo() {
        AgDictRepository repository = new AgDictRepository();
        repository.getDictItemByParentTypeCode("yhpc_jzgn");
        List<DictItem> pcyj = repository.getDictItemByParentTypeCode("yhpc_zgjy");
        List<DictItem> szqy = repository.getDictItemByParentTypeCode("yhpc_szqy");
        List<DictItem> tdxz = repository.getDictItemByParentTypeCode("yhpc_tdxz");
        List<DictItem> gytd = repository.getDictItemByParentTypeCode("yhpc_gytd");
        List<DictItem> sjfs = repository.getDictItemByParentTypeCode("yhpc_sjfs");
        List<DictItem> sgdw = repository.getDictItemByParentTypeCode("yhpc_sgdw");
        List<DictItem> jglxJcxs = repository.getDictItemByParentTypeCode("yhpc_jglx_jcxs");
        List<DictItem> jglx = repository.getDictItemByParentTypeCode("yhpc_jglx");
        List<DictItem> gkjnr = repository.getDictItemByParentTypeCode("yhpc_gkjnr");
        List<DictItem> bxss = repository.getDictItemByParentTypeCode("yhpc_bxssbw");
        List<DictItem> wfspqk = repository.getDictItemByParentTypeCode("yhpc_wfspqk");
        List<DictItem> yhlx = repository.getDictItemByParentTypeCode("yhpc_yhlx");
        List<DictItem> aqyhcp = repository.getDictItemByParentTypeCode("yhpc_aqyhcp");
        List<DictItem> wfjsqk = repository.getDictItemByParentTypeCode("yhpc_wfjsqk");

        List<ProvinceBean> provinceList = repository.getDicItemFromLocal(ProvinceBean.class);

        List<CityBean> cityList = null;
        List<XzqdmBean> xzqdmList = null;
        List<TownBean> townList = null;
        List villageList = null;

        // Rank decides region visibility below; a rank that cannot be parsed falls back to 3,
        // which shows only town and village.
        int orgRank;
        try {
            orgRank = Integer.parseInt(UserConstant.orgRank);
        } catch (Exception e) {
            e.printStackTrace();
            orgRank = 3;
        }
        provinceList = repository.getDicItemFromLocal(ProvinceBean.class);
        // Region options are seeded by walking down the first entry at each level: the cities of
        // the first province, the districts of the first city, and so on. A null or empty level
        // gives an empty list to every level below it, so a missing province list leaves city,
        // xzqdm, town and village without options.
        if (provinceList == null || provinceList.isEmpty()) {
            cityList = new ArrayList<>();
        } else {
            cityList = provinceList.get(0).getChildren();
        }
        if (cityList == null || cityList.isEmpty()) {
            xzqdmList = new ArrayList<>();
        } else {
            xzqdmList = cityList.get(0).getChildren();
        }
        if (xzqdmList == null || xzqdmList.isEmpty()) {
            townList = new ArrayList<>();
        } else {
            townList = xzqdmList.get(0).getChildren();
        }
        if (townList == null || townList.isEmpty()) {
            villageList = new ArrayList<>();
        } else {
            villageList = townList.get(0).getChildren();
        }

        // Region spinners are chained through relativeElements from province to city to xzqdm to
        // town to village. Each is visible only when the rank is at or below its level: province
        // 0, city 1, xzqdm 2, town 3, village 4. Example: rank 1 shows city, xzqdm, town and
        // village but hides province. Dependent fields in the advanced section start hidden until
        // onFilterWidgetValueChange reveals them. The ID number regex has an empty-string
        // alternative so a blank field passes, and the floor fields accept only 1 to 20.
        return new FormBuilder()
                .addElement(new ElementBuilder("yhlbCode").widget(new WidgetBuilder("spinner").addProperty("title", "隐患类别").initData(LocalDictConfig.yhlb()).maxLimit(1).defaultSelection(0).isVisible(true).build()).build())
                .addElement(new ElementBuilder("yhfwbh").widget(new WidgetBuilder("textbox").addProperty("title", "排查编号").addProperty("tips", "输入调查排查编号筛选").build()).build())
                .addElement(new ElementBuilder("cqr").widget(new WidgetBuilder("textbox").addProperty("title", "产权人").addProperty("tips", "请输入产权人姓名").build()).build())

                .addElement(new ElementBuilder("province").widget(new WidgetBuilder("spinner").addProperty("title", "所属省").maxLimit(1).isVisible(orgRank <= 0).initData(provinceList).relativeElements("city").build()).build())
                .addElement(new ElementBuilder("city").widget(new WidgetBuilder("spinner").addProperty("title", "所属市").maxLimit(1).initData(cityList).isVisible(orgRank <= 1).relativeElements("xzqdm").build()).build())
                .addElement(new ElementBuilder("xzqdm").widget(new WidgetBuilder("spinner").addProperty("title", "所属区县").maxLimit(1).initData(xzqdmList).isVisible(orgRank <= 2).relativeElements("town").build()).build())
                .addElement(new ElementBuilder("town").widget(new WidgetBuilder("spinner").addProperty("title", "所属街镇").maxLimit(1).initData(townList).isVisible(orgRank <= 3).relativeElements("village").build()).build())
                .addElement(new ElementBuilder("village").widget(new WidgetBuilder("spinner").isVisible(orgRank <= 4).addProperty("title", "所属村居").initData(villageList).maxLimit(1).build()).build())
                .addElement(new ElementBuilder("fwyt").widget(new WidgetBuilder("spinner").addProperty("title", "房屋用途").initData(LocalDictConfig.fwytDict()).isVisible(true).build()).build())
                .addElement(new ElementBuilder("sfzdaqyh").widget(new WidgetBuilder("spinner").addProperty("title", "是否重大安全隐患").initData(LocalDictConfig.yesOrNo()).maxLimit(1).build()).build())
                .addDivider("高级选项")
                .addElement(new ElementBuilder("pcrsfzh").widget(new WidgetBuilder("textbox").addProperty("title", "身份证号").regex("(^$)|(" + "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[012])(0[1-9]|[12]\\d|3[01])\\d{3}(\\d|[xX])$" + ")" + "|(" + "^((?!111111111111111)([1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}[0-9Xx]))$" + ")" + "|(" + "^((\\s?[A-Za-z])|([A-Za-z]{2}))\\d{6}(\\([0-9aA]\\)|[0-9aA])$" + ")" + "|(" + "^[1|5|7][0-9]{6}\\([0-9Aa]\\)$" + ")" + "|(" + "^[a-zA-Z][0-9]{9}$" + ")").regexRemark("请输入正确身份证号").hint("请输入身份证号").build()).build())
                .addElement(new ElementBuilder("pcyj").widget(new WidgetBuilder("spinner").addProperty("title", "排查意见").initData(pcyj).maxLimit(50).hint("请选择").build()).build())
                .addElement(new ElementBuilder("szqy").widget(new WidgetBuilder("spinner").addProperty("title", "所在区域").initData(szqy).hint("请选择").build()).build())
                .addElement(new ElementBuilder("tdxz").widget(new WidgetBuilder("spinner").addProperty("title", "土地性质").maxLimit(1).initData(tdxz).hint("请选择").build()).build())
                .addElement(new ElementBuilder("tdxzxflx").widget(new WidgetBuilder("spinner").addProperty("title", "用地类型").isVisible(false).initData(gytd).maxLimit(50).hint("请选择").build()).build())
                .addElement(new ElementBuilder("qttdxzxflx").widget(new WidgetBuilder("textbox").addProperty("title", "其他土地性质").isVisible(false).maxLimit(50).build()).build())
                .addElement(new ElementBuilder("fwczrsMin").widget(new WidgetBuilder("textbox").addProperty("title", "房屋内常住人口最小值").maxLimit(50).textInputType("number").build()).build())
                .addElement(new ElementBuilder("fwczrsMax").widget(new WidgetBuilder("textbox").addProperty("title", "房屋内常住人口最大值").maxLimit(50).textInputType("number").build()).build())
                .addElement(new ElementBuilder("csMin").widget(new WidgetBuilder("textbox").addProperty("title", "建筑层数-最小").textInputType("number").regex("^([1-9]|1[0-9]|20)$").regexRemark("请输入正确的层数，不超过20层").hint("请填写").maxLimit(2).build()).build())
                .addElement(new ElementBuilder("csMax").widget(new WidgetBuilder("textbox").addProperty("title", "建筑层数-最大").textInputType("number").regex("^([1-9]|1[0-9]|20)$").regexRemark("请输入正确的层数，不超过20层").hint("请填写").maxLimit(2).build()).build())
                .addElement(new ElementBuilder("sjfs").widget(new WidgetBuilder("spinner").addProperty("title", "设计方式").initData(sjfs).maxLimit(1).hint("请选择").build()).build())
                .addElement(new ElementBuilder("sgdw").widget(new WidgetBuilder("spinner").addProperty("title", "建造方式").initData(sgdw).maxLimit(1).hint("请选择").build()).build())
                .addElement(new ElementBuilder("qtsgdw").widget(new WidgetBuilder("textbox").addProperty("title", "其他建造方式").hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("jglxJcxs").widget(new WidgetBuilder("spinner").addProperty("title", "基础形式类型").maxLimit(1).initData(jglxJcxs).hint("请选择").build()).build())
                .addElement(new ElementBuilder("jglx").widget(new WidgetBuilder("spinner").addProperty("title", "结构类型").initData(jglx).maxLimit(1).hint("请选择").build()).build())
                .addElement(new ElementBuilder("sfgkj").widget(new WidgetBuilder("spinner").addProperty("title", "是否进行过改扩建").maxLimit(1).initData(LocalDictConfig.yesOrNo()).hint("请选择").build()).build())
                .addElement(new ElementBuilder("gkjnr").widget(new WidgetBuilder("spinner").addProperty("title", "改扩建内容").initData(gkjnr).hint("请选择").isVisible(false).build()).build())
                .addElement(new ElementBuilder("sfzx").widget(new WidgetBuilder("spinner").addProperty("title", "是否装修").maxLimit(1).initData(LocalDictConfig.yesOrNo()).hint("请选择").build()).build())
                .addElement(new ElementBuilder("zxsfkbztjg").widget(new WidgetBuilder("spinner").addProperty("title", "装修是否改变主体结构").maxLimit(1).initData(LocalDictConfig.yesOrNo()).isVisible(false).hint("请选择").build()).build())
                .addElement(new ElementBuilder("bxss").widget(new WidgetBuilder("spinner").title("是否有变形损伤").maxLimit(1).initData(LocalDictConfig.yesOrNo()).hint("请选择").build()).build())
                .addElement(new ElementBuilder("qtbxssbw").widget(new WidgetBuilder("spinner").title("变形损伤部位").initData(bxss).isVisible(false).hint("请选择").build()).build())
                .addElement(new ElementBuilder("sfhdxzqksx").widget(new WidgetBuilder("spinner").addProperty("title", "是否取得行政许可手续").maxLimit(1).initData(LocalDictConfig.yesOrNo()).hint("请选择").build()).build())
                .addElement(new ElementBuilder("sfwfjs").widget(new WidgetBuilder("spinner").addProperty("title", "是否违法建设").maxLimit(1).initData(LocalDictConfig.yesOrNo()).hint("请选择").build()).build())
                .addElement(new ElementBuilder("wfjsqk").widget(new WidgetBuilder("spinner").addProperty("title", "违法建设情况").initData(wfjsqk).isVisible(false).hint("请选择").build()).build())
                .addElement(new ElementBuilder("sfwfsp").widget(new WidgetBuilder("spinner").addProperty("title", "是否违法审批").maxLimit(1).initData(LocalDictConfig.yesOrNo()).hint("请选择").build()).build())
                .addElement(new ElementBuilder("wfspqk").widget(new WidgetBuilder("spinner").addProperty("title", "违法审批情况").initData(wfspqk).isVisible(false).hint("请选择").build()).build())
                .addElement(new ElementBuilder("sfczdzzhyh").widget(new WidgetBuilder("spinner").addProperty("title", "是否存在地质灾害隐患").maxLimit(1).initData(LocalDictConfig.yesOrNo()).hint("请选择").build()).build())
                .addElement(new ElementBuilder("yhlx").widget(new WidgetBuilder("spinner").addProperty("title", "地质灾害隐患情况").initData(yhlx).isVisible(false).hint("请选择").build()).build())
                .addElement(new ElementBuilder("qtyhlx").widget(new WidgetBuilder("textbox").addProperty("title", "其他地质灾害隐患").hint("请填写").isVisible(false).build()).build())
                .addElement(new ElementBuilder("aqyhcp").widget(new WidgetBuilder("spinner").addProperty("title", "安全隐患初判").maxLimit(1).initData(aqyhcp).hint("请选择").build()).build())

                .addElement(new ElementBuilder("sfqdscztdj").widget(new WidgetBuilder("spinner").addProperty("title", "是否取得市场主体登记").maxLimit(1).initData(LocalDictConfig.yesOrNo()).hint("请选择").build()).build())
                .addElement(new ElementBuilder("sfhdjyxkz").widget(new WidgetBuilder("spinner").addProperty("title", "是否取得经营许可登记").maxLimit(1).initData(LocalDictConfig.yesOrNo()).hint("请选择").build()).build())
                .addElement(new ElementBuilder("sfwfjyxk").widget(new WidgetBuilder("spinner").addProperty("title", "是否违法经营许可审批").maxLimit(1).initData(LocalDictConfig.yesOrNo()).hint("请选择").build()).build())
                .addElement(new ElementBuilder("sfcjxfyshbaccsx").widget(new WidgetBuilder("spinner").addProperty("title", "是否出具消防验收或备案抽查手续").maxLimit(1).initData(LocalDictConfig.yesOrNo()).hint("请选择").build()).build())
                .buildAsViewInfo();
    }

    /**
     * True until the first call of loadDatasOtherPage finishes; tells each fragment whether a
     * filter sync is the first one.
     */
    private boolean isInit = true;

    /**
     * 将筛选条件同步到所有页面并重新加载各页数据
     */
    public void loadDatasOtherPage(int position, Map<String, String> values) {
        // Runs once per fragment. The loop variable shadows the pageIndex field, which is reached
        // below through HiddenDangerListActivity.this.
        for (int pageIndex = 0; pageIndex < mFragments.size(); pageIndex++) {
            // Region keys start blank, so any region level missing from values is cleared on the
            // tab instead of keeping its old selection. Insertion order fixes the order in which
            // they are applied: province, city, xzqdm, town, village.
            Map<String, String> tempMap = new LinkedHashMap<>();
            tempMap.put("province", "");
            tempMap.put("city", "");
            tempMap.put("xzqdm", "");
            tempMap.put("town", "");
            tempMap.put("village", "");
            for (Map.Entry<String, String> entry : values.entrySet()) {
                // Skips the filter copy for a fragment that has no matching title; mTitles and
                // mFragments are normally the same length.
                if (pageIndex < mTitles.size()) {
                    BaseFormWidget baseFormWidget = mView.getFilterWidget(mTitles.get(pageIndex), entry.getKey());
                    // Region values are held in tempMap and set later in fixed order. All other
                    // keys are written straight to this tab's widget, and keys the form lacks are
                    // skipped.
                    if (tempMap.containsKey(entry.getKey())) {
                        tempMap.put(entry.getKey(), entry.getValue());
                    } else if (baseFormWidget != null) {
                        baseFormWidget.setValue(entry.getValue());
                    }
                }
            }
            // Region values from this call are synced to every page, whichever tab is selected.
            // They are remembered in lastRegionMap only when the selected tab is not the first one.
            if (HiddenDangerListActivity.this.pageIndex > 0) {
                lastRegionMap.clear();
                lastRegionMap.putAll(tempMap);
            }
            // Writes the five region values to this tab's widgets in the LinkedHashMap's insertion
            // order, skipping any the form lacks.
            for (String key : tempMap.keySet()) {
                BaseFormWidget baseFormWidget = mView.getFilterWidget(mTitles.get(pageIndex), key);
                if (baseFormWidget != null) {
                    // The region chosen in this call is applied, also when the first tab is selected.
                    baseFormWidget.setValue(tempMap.get(key));
                }
            }
            // Tells the fragment whether a filter change came from another page (false only in the
            // first sync), then triggers its reload.
            try {
                mFragments.get(pageIndex).setOtherFilterChange(!isInit);
                // notifyLoadData is looked up on ViewListView by reflection, made accessible and
                // called with the tab index and false. If its name or signature changes, the
                // lookup throws, the trace is printed, that tab is not reloaded, and the loop
                // carries on.
                Method method = ViewListView.class.getDeclaredMethod("notifyLoadData", int.class, boolean.class);
                method.setAccessible(true);
                method.invoke(mView, pageIndex, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Cleared only after all tabs are processed, so every fragment in the first sync receives
        // false.
        isInit = false;
    }

    /**
     * Region values from the last sync made while a tab other than the first was selected;
     * replaced as a whole each time.
     */
    private HashMap<String, String> lastRegionMap = new HashMap<>();

    /**
     * Handles every filter edit on any tab before passing it to the base class. Most branches
     * follow one rule: a yes answer (value 1) reveals a dependent field on all tabs, and any other
     * value hides it on all tabs and clears it, so a hidden field does not go on filtering the
     * list.
     */
    @Override
    protected Void onFilterWidgetValueChange(String key, BaseFormWidget widget, Object value, @Nullable Object orig, boolean isUserChange) {
        String widgetCode = widget.getElement().getElementCode();
        AgDictRepository repository = new AgDictRepository();
        // The value is matched as text with contains, so a 2 or 3 anywhere in it shows jzgn.
        if (TextUtils.equals(widgetCode, "fwyt")) {
            if (widget.getValue().toString().contains("2") || widget.getValue().toString().contains("3")) {
                setWidgetVisible("jzgn", true);
            } else {
                setWidgetVisible("jzgn", false);
                for (String titleKey : mTitles) {
                    BaseFormWidget filterWidget = mView.getFilterWidget(titleKey, "jzgn");
                    if (filterWidget != null) {
                        filterWidget.setValue("");
                    }
                }
            }
        } else if (TextUtils.equals(widgetCode, "sfgkj")) {//是否改扩建
            // Value 1 for the rebuild question shows gkjnr; any other value, including empty,
            // hides and clears it on every tab.
            if (widget.getValue().equals("1")) {
                setWidgetVisible("gkjnr", true);
            } else {
                setWidgetVisible("gkjnr", false);
                for (String titleKey : mTitles) {
                    BaseFormWidget filterWidget = mView.getFilterWidget(titleKey, "gkjnr");
                    if (filterWidget != null) {
                        filterWidget.setValue("");
                    }
                }
            }

        } else if ("tdxz".equals(widgetCode)) {
            // Here orig carries the selected dictionary item, and its value is the land-type code.
            DictItem item = (DictItem) orig;
            String dicItem = item.getValue();
            // On a user choice the sub-type spinner is shown and, for codes 1 and 2, its options
            // are replaced with the matching dictionary on every tab. Any other code keeps the
            // options it already had. The free-text other field is hidden again in all of these
            // cases.
            if (isUserChange) {
                setWidgetVisible("tdxzxflx", true);
                if ("1".equals(dicItem)) {//国有
                    for (String titleKey : mTitles) {
                        BaseFormWidget filterWidget = mView.getFilterWidget(titleKey, "tdxzxflx");
                        if (filterWidget != null) {
                            filterWidget.initData(repository.getDictItemByParentTypeCode("yhpc_gytd"));
                        }
                    }
                } else if ("2".equals(dicItem)) {//集体
                    for (String titleKey : mTitles) {
                        BaseFormWidget filterWidget = mView.getFilterWidget(titleKey, "tdxzxflx");
                        if (filterWidget != null) {
                            filterWidget.initData(repository.getDictItemByParentTypeCode("yhpc_jttd"));
                        }
                    }
                }
                setWidgetVisible("qttdxzxflx", false);
            } else {
                // A change not made by the user hides the sub-type and clears it on every tab.
                setWidgetVisible("tdxzxflx", false);
                for (String titleKey : mTitles) {
                    BaseFormWidget filterWidget = mView.getFilterWidget(titleKey, "tdxzxflx");
                    if (filterWidget != null) {
                        filterWidget.setValue("");
                    }
                }
            }
        } else if ("tdxzxflx".equals(widgetCode)) {
            // orig is read as a DictItem here as well; its value 99 is the one that shows the
            // free-text other field.
            DictItem dictItem = ((DictItem) orig);

            // Changes not made by the user also clear the free-text field on every tab before its
            // visibility is set from the new value.
            if (!isUserChange) {
                setWidgetVisible("qttdxzxflx", false);
                for (String titleKey : mTitles) {
                    BaseFormWidget filterWidget = mView.getFilterWidget(titleKey, "qttdxzxflx");
                    if (filterWidget != null) {
                        filterWidget.setValue("");
                    }
                }
            }
            // Example: choosing an item with value 99 shows qttdxzxflx; any other value hides it,
            // and on a user change its text is kept.
            setWidgetVisible("qttdxzxflx", "99".equals(dictItem.getValue()));
        } else if ("sfzx".equals(widgetCode)) {
            // The following branches pair each yes/no field with its detail field: sfzx with
            // zxsfkbztjg, bxss with qtbxssbw, sfwfjs with wfjsqk, sfwfsp with wfspqk, and
            // sfczdzzhyh with yhlx.
            if (widget.getValue().equals("1")) {//是
                setWidgetVisible("zxsfkbztjg", true);
            } else {
                setWidgetVisible("zxsfkbztjg", false);
                for (String titleKey : mTitles) {
                    BaseFormWidget filterWidget = mView.getFilterWidget(titleKey, "zxsfkbztjg");
                    if (filterWidget != null) {
                        filterWidget.setValue("");
                    }
                }
            }
        } else if ("bxss".equals(widgetCode)) {
            if (widget.getValue().equals("1")) {//是
                setWidgetVisible("qtbxssbw", true);
            } else {
                setWidgetVisible("qtbxssbw", false);
                for (String titleKey : mTitles) {
                    BaseFormWidget filterWidget = mView.getFilterWidget(titleKey, "qtbxssbw");
                    if (filterWidget != null) {
                        filterWidget.setValue("");
                    }
                }
            }
        } else if ("sfwfjs".equals(widgetCode)) {
            if (widget.getValue().equals("1")) {//是
                setWidgetVisible("wfjsqk", true);
            } else {
                setWidgetVisible("wfjsqk", false);
                for (String titleKey : mTitles) {
                    BaseFormWidget filterWidget = mView.getFilterWidget(titleKey, "wfjsqk");
                    if (filterWidget != null) {
                        filterWidget.setValue("");
                    }
                }
            }
        } else if ("sfwfsp".equals(widgetCode)) {
            if (widget.getValue().equals("1")) {//是
                setWidgetVisible("wfspqk", true);
            } else {
                setWidgetVisible("wfspqk", false);
                for (String titleKey : mTitles) {
                    BaseFormWidget filterWidget = mView.getFilterWidget(titleKey, "wfspqk");
                    if (filterWidget != null) {
                        filterWidget.setValue("");
                    }
                }
            }
        } else if ("sfczdzzhyh".equals(widgetCode)) {
            if (widget.getValue().equals("1")) {//是
                setWidgetVisible("yhlx", true);
            } else {
                setWidgetVisible("yhlx", false);
                for (String titleKey : mTitles) {
                    BaseFormWidget filterWidget = mView.getFilterWidget(titleKey, "yhlx");
                    if (filterWidget != null) {
                        filterWidget.setValue("");
                    }
                }
            }
        } else if ("yhlx".equals(widgetCode)) {
            // Same pattern as the land sub-type: changes not made by the user wipe qtyhlx, and
            // value 99 decides whether it is shown.
            if (!isUserChange) {
                setWidgetVisible("qtyhlx", false);
                for (String titleKey : mTitles) {
                    BaseFormWidget filterWidget = mView.getFilterWidget(titleKey, "qtyhlx");
                    if (filterWidget != null) {
                        filterWidget.setValue("");
                    }
                }
            }
            setWidgetVisible("qtyhlx", "99".equals(((DictItem) orig).getValue()));
        }

        // The base handler runs for every code, including codes none of the branches match, and
        // its result is returned.
        return super.onFilterWidgetValueChange(key, widget, value, orig, isUserChange);
    }

    /**
     * Changes the visibility of one element on every tab's form so the tabs stay in step; tabs
     * whose form lacks the element are skipped.
     */
    private void setWidgetVisible(String widgetCode, boolean isVisible) {
        for (String titleKey : mTitles) {
            BaseFormWidget filterWidget = mView.getFilterWidget(titleKey, widgetCode);
            if (filterWidget != null) {
                filterWidget.setVisible(isVisible);
            }
        }
    }

    /**
     * Passes each result to every fragment, not only the one that started the request, so each
     * fragment must ignore request codes it does not own.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (HiddenDangerListFragment fragment : mFragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * When the new configuration has a font scale other than 1, calling getResources puts the
     * default configuration back.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.fontScale != 1) {//非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Keeps layouts at the default text size. Whenever the current font scale is not 1, the
     * resources are updated with a configuration reset by setToDefaults, whose font scale is 1,
     * and the same Resources object is returned.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();    //防止系统字体影响
        if (resources.getConfiguration().fontScale != 1) {//非默认值
            Configuration configuration = new Configuration();
            configuration.setToDefaults();//设置默认
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }
}
