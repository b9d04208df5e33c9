/*
 * Shows a self-built housing survey list as tabbed pages, each a DangerListFragment paired with
 * its own filter form, and keeps the filter forms of all pages consistent. The overridden hooks
 * supply the page titles, fragments, per-page filter forms and view/presenter pair to the base
 * list activity. getPageTitles and getFragments must yield lists of the same length, because page
 * index i addresses both mTitles and mFragments. When a filter widget changes,
 * onFilterWidgetValueChange shows, hides or clears dependent widgets on every page through
 * setWidgetVisible before handing over to the base handler. loadDatasOtherPage copies a filter
 * result to the other pages and makes them reload, while the private getters cache region
 * dictionaries in fields.
 */
package com.ixderio.agmobile.house.danger.view;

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
 * The per-page lists and the cached region dictionaries live in fields; the lifecycle hooks and
 * the lazy getters below fill them.
 */
public class DangerListActivity extends BaseViewListActivity {
    /**
     * Region dictionaries read from local storage on first request by the getters at the bottom;
     * null means not loaded yet.
     */
    private List<ProvinceBean> provinceBeans;
    private List<CityBean> cityBeans;
    private List<XzqdmBean> xzqdmBeans;
    private List<TownBean> townBeans;
    private List<VillageBean> villageBeans;

    /**
     * Pages and their titles, built by getFragments and getPageTitles. Entry i of each refers to
     * the same page, and loadDatasOtherPage, setWidgetVisible and onActivityResult iterate them,
     * so both must be built before those run.
     */
    private ArrayList<DangerListFragment> mFragments;
    private ArrayList<String> mTitles;

    /**
     * Page index compared with the selected page in onPageSelected; getPageTitles sets it to 1 in
     * both of its branches.
     */
    private int unsubmitposition = 1;

    //当前选中的页面下标
    private int pageIndex = 0;

    //是否是第一次加载数据
    private boolean isInit = true;
    /**
     * Holds the province-to-village values from the latest filter passed to loadDatasOtherPage,
     * replaced there only while the selected page is not the first; empty until then.
     */
    private HashMap<String, String> lastRegionMap = new HashMap<>();

    /**
     * Value of the EXTRA_TYPE extra, 1 when the extra is absent; the reset listener writes it back
     * into a visible object_type widget.
     */
    private int type;
    /**
     * Area id from the EXTRA_AREA_ID extra, null when absent, handed unchanged to every fragment.
     */
    private String mAreaCode;

    /**
     * Repository shared by getDViewInfoanger and the lazy region getters; the getters recreate it
     * if it is ever null.
     */
    private AgDictRepository dictRepository = new AgDictRepository();

    /**
     * Reads the launch extras; the title is assigned after super, so this value is the one left in
     * mTitleText.
     */
    @Override
    protected void initArguments() {
        super.initArguments();
        mTitleText = "自建房专项普查";
        type = getIntent().getIntExtra("EXTRA_TYPE",1);
        mAreaCode = getIntent().getStringExtra("EXTRA_AREA_ID");
    }

    /**
     * Wires the filter view after super has set it up: value changes go to
     * onFilterWidgetValueChange, the reset action gets a rank-aware reset, and page changes update
     * pageIndex.
     */
    @Override
    protected void initView() {
        super.initView();
        mView.setFilterWidgetValueChangeListener(this::onFilterWidgetValueChange);
        mView.setResetListener((widgets)->{
            // Rank of the user's organisation; stays 3 when the stored value is missing or not an
            // integer, because the parse exception is caught and only printed.
            int targetOrgRank = 3;
            try {
                targetOrgRank = Integer.parseInt(UserConstant.getProinceTargetOrgRank());
            } catch (Exception e) {
                e.printStackTrace();
            }
            //获取省字典项
            new AgDictRepository().getDicItemFromLocal(ProvinceBean.class);

            //重置时保留用户所属级别及以上的省、市、区县选择
            for (BaseFormWidget baseFormWidget : widgets.values()) {
                // Widgets are matched by element code. The three empty region branches leave the
                // widget's value untouched when the rank covers that level. Example: with rank 2,
                // province and city keep their selection, while xzqdm fails its rank test, falls
                // through to the last branch and is cleared like any other field.
                if (StringUtil.isTwoStringEqual("object_type", baseFormWidget.getElement().getElementCode())) {
                    // A hidden object_type widget is left as it is; a visible one returns to the
                    // launch type instead of being emptied.
                    if (baseFormWidget.isVisible()) {
                        baseFormWidget.setValue(String.valueOf(type));
                    }
                } else if (StringUtil.isTwoStringEqual("province", baseFormWidget.getElement().getElementCode())
                        && targetOrgRank > 0) {

                } else if (StringUtil.isTwoStringEqual("city", baseFormWidget.getElement().getElementCode())
                        && targetOrgRank > 1) {

                } else if (StringUtil.isTwoStringEqual("xzqdm", baseFormWidget.getElement().getElementCode())
                        && targetOrgRank > 2) {

                } else {
                    // Every other widget, including town and village and region levels below the
                    // user's rank, is emptied.
                    baseFormWidget.setValue("");
                }

            }
        });
        //切换页面时记录当前页下标
        mView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Remembers the selected page so loadDatasOtherPage can tell whether the user is
                // past the first page.
                pageIndex = position;
                if (pageIndex == unsubmitposition) {

                } else {

                }
            }


            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, after super so the base resume logic has already
        // run.
        AppStatusManager.getInstance().judgeAppStatus(this);
    }

    /**
     * Rebuilds mTitles on every call and replaces the earlier list, so the second call from
     * getViewInfos leaves mTitles pointing at a new list with the same titles.
     */
    @Override
    protected ArrayList<String> getPageTitles() {
        mTitles = new ArrayList<>();
        // The two string literals differ, so this condition is always true and three titles are
        // produced; the four-title branch with the pending-submit page is not taken as written.
        if (!"offline".equals("release")) {
            mTitles.add("未普查");
            mTitles.add("普查中");
            mTitles.add("已普查");
            unsubmitposition = 1;
        } else {
            mTitles.add("未普查");
            mTitles.add("普查中");
            mTitles.add("已普查");
            mTitles.add("待提交");
            unsubmitposition = 1;
        }


        return mTitles;
    }

    @Override
    protected ArrayList<DangerListFragment> getFragments() {
        // One fragment per page with status codes 0, 1 and 2, each given mAreaCode.
        mFragments = new ArrayList<>();
        mFragments.add(DangerListFragment.newInstance(0,mAreaCode));
        mFragments.add(DangerListFragment.newInstance(1,mAreaCode));
        mFragments.add(DangerListFragment.newInstance(2,mAreaCode));
        // Uses the same literal comparison as getPageTitles, so the number of fragments matches
        // the number of titles and index i stays aligned across both lists.
        if ("offline".equals("release")) {
            mFragments.add(DangerListFragment.newInstance(99,mAreaCode));
        }


        return mFragments;
    }


    /**
     * Maps each page title to its filter form: the first page gets the short form from
     * getDViewInfoanger0, the others the full region-aware form built by a separate call per page.
     * A HashMap is used, so lookups are by title and iteration order is not page order.
     */
    @Override
    protected Map<String, ViewInfo> getViewInfos() {
        Map<String, ViewInfo> viewInfoMap = new HashMap<>();

        List<String> pageTitles = getPageTitles();
        // Titles come from a fresh getPageTitles call, so indexes 0 to 2 exist; index 3 is read
        // only under the same condition that added a fourth title.
        viewInfoMap.put(pageTitles.get(0), getDViewInfoanger0());
        viewInfoMap.put(pageTitles.get(1), getDViewInfoanger());
        viewInfoMap.put(pageTitles.get(2), getDViewInfoanger());
        if ("offline".equals("release")) {
            viewInfoMap.put(pageTitles.get(3), getDViewInfoanger());
        }
        return viewInfoMap;

    }

    /**
     * Creates the view that hosts the pages and filter forms, with AwWidgetFactory as the widget
     * source, and then the presenter bound to that view; initView and the filter handlers use
     * mView, so it has to be assigned here.
     */
    @Override
    protected void initContract(ViewGroup rootView) {
        mView = new ViewListView(rootView, getSupportFragmentManager(), new AwWidgetFactory());
        mPresenter = new ViewListPresenter(mView);
    }

    /**
     * Builds the filter form for the first page: plain text boxes for house number, owner, ID
     * number and owner/user name, with no region spinners and no hidden dependent widgets. It
     * works with a local repository rather than the field.
     */
    private ViewInfo getDViewInfoanger0() {
        AgDictRepository dictRepository = new AgDictRepository();
        //获取排查意见字典项
        List<DictItem> dictItemLtsWrgzys = dictRepository.getDictItemByParentTypeCode("yhpc_zgjy");

        // 获取所在区域的字典表值
        List<DictItem> szqyItems = dictRepository.getDictItemByParentTypeCode("yhpc_szqy");
        // 获取土地性质
        List<DictItem> tdxzItems = dictRepository.getDictItemByParentTypeCode("yhpc_tdxz");
        // 获取国有土地信息
        List<DictItem> gytdTypeItems = dictRepository.getDictItemByParentTypeCode("yhpc_gytd");
        List<DictItem> lssworkTypeCode = dictRepository.getDictItemByParentTypeCode("yhpc_sjfs");
        //获取施工单位
        List<DictItem> szdwItems = dictRepository.getDictItemByParentTypeCode("yhpc_sgdw");

        List<DictItem> szdwItems_jcxs = dictRepository.getDictItemByParentTypeCode("yhpc_jglx_jcxs");

        List<DictItem> szdwItems_jglx = dictRepository.getDictItemByParentTypeCode("yhpc_jglx");

        List<DictItem> gkjnre = dictRepository.getDictItemByParentTypeCode("yhpc_gkjnr");
        List<DictItem> bxssbw = dictRepository.getDictItemByParentTypeCode("yhpc_bxssbw");
        List<DictItem> wfspqksItems = dictRepository.getDictItemByParentTypeCode("yhpc_wfspqk");

        //隐患类型
        List<DictItem> yhlxItems = dictRepository.getDictItemByParentTypeCode("yhpc_yhlx");
        //安全隐患初判
        List<DictItem> aqyhcp = dictRepository.getDictItemByParentTypeCode("yhpc_aqyhcp");


        List<ProvinceBean> provinceBeans = dictRepository.getDicItemFromLocal(ProvinceBean.class);

        // Rank defaults to 3 when the stored value cannot be parsed as an integer.
        int targetOrgRank = 3;
        try {
            targetOrgRank = Integer.parseInt(UserConstant.getProinceTargetOrgRank());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new FormBuilder()
                //房屋编号
                .addElement(new ElementBuilder("fwbh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "房屋编号")
                                .addProperty("tips", "请输入调查房屋编号筛选")
                                .build())
                        .build())

                //产权人
                .addElement(new ElementBuilder("cqr")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "产权人")
                                .addProperty("tips", "请输入产权人姓名")
                                .build())
                        .build())
                //身份证号
                .addElement(new ElementBuilder("sfzh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "身份证号")
                                .addProperty("tips", "请输入身份证号")
                                .build())
                        .build())
                //产权人/使用人
                .addElement(new ElementBuilder("cqr")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "产权人/使用人姓名")
                                .addProperty("tips", "请输入")
                                .maxLimit(4)
                                .build())
                        .build()
                )
                .buildAsViewInfo();
    }

    /**
     * Builds the full filter form used by every page after the first. The five region spinners
     * form a chain through relativeElements, province to city to xzqdm to town to village, and
     * each is enabled only when the user's rank is below that level's number, so levels at or
     * above the user's own stay locked to their defaults. Several widgets start hidden and are
     * shown only by onFilterWidgetValueChange, so the element codes here must match the codes
     * tested there.
     */
    private ViewInfo getDViewInfoanger() {
        //建筑功能
        List<DictItem> jzgnItems = dictRepository.getDictItemByParentTypeCode("yhpc_jzgn");
        //获取排查意见字典项
        List<DictItem> dictItemLtsWrgzys = dictRepository.getDictItemByParentTypeCode("yhpc_zgjy");

        // 获取所在区域的字典表值
        List<DictItem> szqyItems = dictRepository.getDictItemByParentTypeCode("house_szqy");
        // 获取土地性质
        List<DictItem> tdxzItems = dictRepository.getDictItemByParentTypeCode("yhpc_tdxz");
        // 获取国有土地信息
        List<DictItem> gytdTypeItems = dictRepository.getDictItemByParentTypeCode("yhpc_gytd");
        List<DictItem> lssworkTypeCode = dictRepository.getDictItemByParentTypeCode("yhpc_sjfs");
        //获取施工单位
        List<DictItem> szdwItems = dictRepository.getDictItemByParentTypeCode("yhpc_sgdw");

        List<DictItem> szdwItems_jcxs = dictRepository.getDictItemByParentTypeCode("yhpc_jglx_jcxs");

        List<DictItem> szdwItems_jglx = dictRepository.getDictItemByParentTypeCode("yhpc_jglx");

        List<DictItem> gkjnre = dictRepository.getDictItemByParentTypeCode("yhpc_gkjnr");
        List<DictItem> bxssbw = dictRepository.getDictItemByParentTypeCode("yhpc_bxssbw");
        List<DictItem> wfspqksItems = dictRepository.getDictItemByParentTypeCode("yhpc_wfspqk");

        //隐患类型
        List<DictItem> yhlxItems = dictRepository.getDictItemByParentTypeCode("yhpc_yhlx");
        //安全隐患初判
        List<DictItem> aqyhcp = dictRepository.getDictItemByParentTypeCode("yhpc_aqyhcp");

        // Option lists for the hidden permit-detail spinners: xzqksx3 feeds ghfwwjttd, xzqksx2
        // feeds ghfwnjttd and xzqksx4 feeds gytd, which onFilterWidgetValueChange shows according
        // to the permit type.
        List<DictItem> ghfwwjttdItems = dictRepository.getDictItemByParentTypeCode("yhpc_xzqksx3");

        List<DictItem> ghfwnjttdItems = dictRepository.getDictItemByParentTypeCode("yhpc_xzqksx2");

        //国有土地
        List<DictItem> gytdItems = dictRepository.getDictItemByParentTypeCode("yhpc_xzqksx4");

        // With the default of 3, only town and village are enabled. Example: rank 1 disables
        // province because 1 < 1 is false, but enables city, county, town and village.
        int targetOrgRank = 3;
        try {
            targetOrgRank = Integer.parseInt(UserConstant.getProinceTargetOrgRank());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Region defaults come from UserConstant.getXzqh for each level of the user's target area;
        // province instead gets its list from getProvince with the first entry preselected. Under
        // the advanced-options divider, the ID number pattern begins with an empty alternative, so
        // a blank value passes and a non-blank one must match one of the other alternatives,
        // otherwise the regexRemark message applies.
        return new FormBuilder()
                //省
                .addElement(new ElementBuilder("province")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所属省")
                                .maxLimit(1)
                                .isEnable(targetOrgRank < 1)
                                .initData(getProvince())
                                .relativeElements("city")
                                .defaultSelection(0)
                                .build())
                        .build())
                //市
                .addElement(new ElementBuilder("city")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所属市")
                                .maxLimit(1)
                                .isEnable(targetOrgRank < 2)
                                .defaultValue(UserConstant.getXzqh(UserConstant.getProinceTargetXzqh(), UserConstant.XZQH.CITY))
                                .relativeElements("xzqdm")
                                .build())
                        .build())
                //所属行政区
                .addElement(new ElementBuilder("xzqdm")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所属区县")
                                .maxLimit(1)
                                .isEnable(targetOrgRank < 3)
                                .defaultValue(UserConstant.getXzqh(UserConstant.getProinceTargetXzqh(), UserConstant.XZQH.XZQDM))
                                .relativeElements("town")
                                .build())
                        .build())
                //街道镇
                .addElement(new ElementBuilder("town")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所属街镇")
                                .maxLimit(1)
                                .isEnable(targetOrgRank < 4)
                                .defaultValue(UserConstant.getXzqh(UserConstant.getProinceTargetXzqh(), UserConstant.XZQH.TOWN))
                                .relativeElements("village")
                                .build())
                        .build())
                //村居
                .addElement(new ElementBuilder("village")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所属村居")
                                .maxLimit(1)
                                .isEnable(targetOrgRank < 5)
                                .defaultValue(UserConstant.getXzqh(UserConstant.getProinceTargetXzqh(), UserConstant.XZQH.VILLAGE))
                                .build())
                        .build())
                //房屋编号
                .addElement(new ElementBuilder("fwbh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "房屋编号")
                                .addProperty("tips", "请输入调查房屋编号筛选")
                                .build())
                        .build())
                //普查编号
                .addElement(new ElementBuilder("yhfwbh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "普查编号")
                                .addProperty("tips", "输入调查普查编号筛选")
                                .build())
                        .build())
                //产权人
                .addElement(new ElementBuilder("cqr")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "产权人/使用人姓名")
                                .addProperty("tips", "请输入")
                                .maxLimit(4)
                                .build())
                        .build()
                )
                //房屋用途
                .addElement(new ElementBuilder("fwyt")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "房屋用途")
                                .initData(LocalDictConfig.fwytDict())
                                .maxLimit(4)
                                .isVisible(true)
                                .build())
                        .build())

                .addDivider("高级选项")

                //产权人
                .addElement(new ElementBuilder("cqr")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "产权人")
                                .hint("请输入产权人姓名")
                                .build())
                        .build())
                //身份证
                .addElement(new ElementBuilder("pcrsfzh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "身份证号")
                                .regex("(^$)|(" + "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[012])(0[1-9]|[12]\\d|3[01])\\d{3}(\\d|[xX])$" + ")|(" + "^((?!111111111111111)([1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}[0-9Xx]))$"+")|("+"^((\\s?[A-Za-z])|([A-Za-z]{2}))\\d{6}(\\([0-9aA]\\)|[0-9aA])$"+")|("+
                                    "^[1|5|7][0-9]{6}\\([0-9Aa]\\)$"+")|("+"^[a-zA-Z][0-9]{9}$"+")")
                                .regexRemark("请输入正确身份证号")
                                .hint("请输入身份证号")
                                .build())
                        .build())
                //排查意见
                .addElement(new ElementBuilder("pcyj")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "排查意见")
                                .initData(dictItemLtsWrgzys)
                                .maxLimit(1)
                                .hint("请选择")
                                .build())
                        .build())
                //所在区域
                .addElement(new ElementBuilder("szqy")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "所在区域")
                                .initData(szqyItems)
                                .hint("请选择")
                                .build())
                        .build())
                //土地性质
                .addElement(new ElementBuilder("tdxz")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "土地性质")
                                .maxLimit(1)
                                .initData(tdxzItems)
                                .hint("请选择")
                                .build())
                        .build())
                //用地类型
                .addElement(new ElementBuilder("tdxzxflx")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "用地类型")
                                .isVisible(false)
                                .initData(gytdTypeItems)
                                .maxLimit(1)
                                .hint("请选择")
                                .build())
                        .build())
                //土地性质其他
                .addElement(new ElementBuilder("qttdxzxflx")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他土地性质")
                                .isVisible(false)
                                .maxLimit(50)
                                .build())
                        .build())
                //是否进行过改扩建
                .addElement(new ElementBuilder("sfgkj")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "是否进行过改扩建")
                                .maxLimit(1)
                                .initData(LocalDictConfig.yesOrNo())
                                .hint("请选择")
                                .build())
                        .build())
                //改扩建内容
                .addElement(new ElementBuilder("gkjnr")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "改扩建内容")
                                .initData(gkjnre)
                                .hint("请选择")
                                .isVisible(false)
                                .build())
                        .build())
                //是否取得行政许可手续
                .addElement(new ElementBuilder("sfhdxzqksx")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "是否取得行政许可手续")
                                .maxLimit(1)
                                .initData(LocalDictConfig.yesOrNo())
                                .hint("请选择")
                                .build())
                        .build())
                //行政许可手续类型
                .addElement(new ElementBuilder("xzqksxlx")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "行政许可手续类型")
                                .initData(LocalDictConfig.xzqksxlx())
                                .isVisible(false)
                                .hint("请选择")
                                .build())
                        .build())
                //国有土地
                .addElement(new ElementBuilder("gytd")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "国有土地")
                                .initData(gytdItems)
                                .isVisible(false)
                                .hint("请选择")
                                .build())
                        .build())
                //规划范围内集体土地
                .addElement(new ElementBuilder("ghfwnjttd")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "规划范围内集体土地")
                                .initData(ghfwnjttdItems)
                                .isVisible(false)
                                .hint("请选择")
                                .build())
                        .build())
                //规划范围外集体土地
                .addElement(new ElementBuilder("ghfwwjttd")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "规划范围外集体土地")
                                .maxLimit(1)
                                .initData(ghfwwjttdItems)
                                .isVisible(false)
                                .hint("请选择")
                                .build())
                        .build())
                //是否存在地质灾害隐患
                .addElement(new ElementBuilder("sfczdzzhyh")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "是否存在地质灾害隐患")
                                .maxLimit(1)
                                .initData(LocalDictConfig.yesOrNo())
                                .hint("请选择")
                                .build())
                        .build())
                //地质灾害隐患类型
                .addElement(new ElementBuilder("yhlx")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "地质灾害隐患情况")
                                .initData(yhlxItems)
                                .isVisible(false)
                                .hint("请选择")
                                .build())
                        .build())
                //其他地质灾害隐患
                .addElement(new ElementBuilder("qtyhlx")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "其他地质灾害隐患")
                                .hint("请填写")
                                .isVisible(false)
                                .build())
                        .build())
                //安全隐患初判
                .addElement(new ElementBuilder("aqyhcp")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "安全隐患初判")
                                .maxLimit(1)
                                .initData(aqyhcp)
                                .hint("请选择")
                                .build())
                        .build())
                .buildAsViewInfo();
    }


    /**
     * Copies a filter result from one page to all other pages and asks each to reload. The
     * parameter pageIndex names the source page and shadows the field of the same name, which is
     * still read below as this.pageIndex. Requires mFragments and mTitles to be built and of equal
     * length.
     */
    public void loadDatasOtherPage(int pageIndex, Map<String, String> filterResult) {
        for (int i = 0; i < mFragments.size(); i++) {
            if (pageIndex != i) {
                //将筛选条件同步到其他页面，并通知其加载数据
                LinkedHashMap<String, String> regionMap = new LinkedHashMap<>();
                // Region keys are pre-filled with empty strings so a level absent from
                // filterResult still appears, in province-to-village order, in lastRegionMap.
                regionMap.put("province", "");
                regionMap.put("city", "");
                regionMap.put("xzqdm", "");
                regionMap.put("town", "");
                regionMap.put("village", "");

                // Region values are only collected into regionMap and are not written to the
                // target page's widgets; every other key is set on the widget with the same code
                // on page i when that page has one. Example: source page 0 with {city:"A",
                // fwbh:"B"} sets fwbh to "B" on pages 1 and 2 and records city "A" with the other
                // levels empty.
                for (Map.Entry<String, String> stringStringEntry : filterResult.entrySet()) {
                    BaseFormWidget filterWidget = mView.getFilterWidget(mTitles.get(i), stringStringEntry.getKey());
                    if (regionMap.containsKey(stringStringEntry.getKey())) {
                        regionMap.put(stringStringEntry.getKey(), stringStringEntry.getValue());
                        continue;
                    }

                    if (filterWidget != null) {
                        filterWidget.setValue(stringStringEntry.getValue());
                    }
                }
                //记录最近一次的行政区筛选条件
                if (this.pageIndex > 0) {
                    lastRegionMap.clear();
                    lastRegionMap.putAll(regionMap);
                }

                //通知其他页刷新数据
                try {
                    DangerListFragment fragment = mFragments.get(i);
                    // Tells the fragment whether this reload comes from another page's filter
                    // change; false on the very first call, because isInit is still true then.
                    fragment.setOtherFilterChange(!isInit);
                    // notifyLoadData is looked up as a declared method and opened with
                    // setAccessible, which reaches it even when it is not public, then invoked
                    // with the page index and false. Any failure, such as a changed signature, is
                    // printed and the loop continues with the next page.
                    Method method = ViewListView.class.getDeclaredMethod("notifyLoadData", int.class, boolean.class);
                    method.setAccessible(true);
                    method.invoke(mView, i, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Cleared after the first pass, so later calls mark the fragments as changed by another
        // page.
        isInit = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment receives each result, whichever page started the request.
        for (DangerListFragment dangerListFragment : mFragments) {
            dangerListFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A non-default font scale triggers getResources for its side effect of resetting the
        // scale to the default.
        if (newConfig.fontScale != 1) {//非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Pins the font scale to the default so text size ignores the system font setting. Example:
     * with a system scale of 1.3 the check is true and the resources are updated with a
     * configuration from setToDefaults, whose scale is 1, so later reads pass the check and return
     * at once.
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
     * Applies cross-widget rules to the filter forms before delegating to the base handler, whose
     * return value is passed through. Most branches follow one pattern: a parent whose value
     * equals "1" shows its dependent widget on every page, and any other value hides it and clears
     * it on every page so a hidden field stops filtering. Codes with no widget on a page are
     * skipped by the null checks.
     */
    @Override
    protected Void onFilterWidgetValueChange(String viewTitle, BaseFormWidget widget, Object oldValue, @Nullable Object newValue, boolean needRemoveOtherWidgetValues) {
        String elementCode = widget.getElement().getElementCode();

        // A new repository is used for the land-subtype option reloads in the tdxz branch.
        AgDictRepository repository = new AgDictRepository();

        if (TextUtils.equals(elementCode, "fwyt")) {
            // fwyt values 2 and 3 show jzgn; any other value hides it and empties it on every
            // page.
            if (widget.getValue().equals("2") || widget.getValue().equals("3")) {
                setWidgetVisible("jzgn", true);
            } else {
                setWidgetVisible("jzgn", false);
                for (String title : mTitles) {
                    BaseFormWidget jzgnWidget = mView.getFilterWidget(title, "jzgn");
                    if (jzgnWidget != null) {
                        jzgnWidget.setValue("");
                    }
                }
            }
        } else if (TextUtils.equals(elementCode, "sfgkj")) {
            if (widget.getValue().equals("1")) {
                setWidgetVisible("gkjnr", true);
            } else {
                setWidgetVisible("gkjnr", false);
                for (String title : mTitles) {
                    BaseFormWidget gkjnrWidget = mView.getFilterWidget(title, "gkjnr");
                    if (gkjnrWidget != null) {
                        gkjnrWidget.setValue("");
                    }
                }
            }
        } else if ("tdxz".equals(elementCode)) {
            // Value of the selected DictItem, or null when the selection was removed.
            String tdxzValue = newValue == null ? null : ((DictItem) newValue).getValue();
            // When needRemoveOtherWidgetValues is true, the subtype spinner is shown and its
            // options replaced from yhpc_gytd for "1" or yhpc_jttd for "2"; other values show it
            // with the options it already had. The free-text other box is hidden whenever the land
            // type changes this way. When false, the subtype spinner is hidden and cleared on
            // every page.
            if (needRemoveOtherWidgetValues) {
                setWidgetVisible("tdxzxflx", true);
                if ("1".equals(tdxzValue)) {
                    for (String title : mTitles) {
                        BaseFormWidget tdxzxflxWidget = mView.getFilterWidget(title, "tdxzxflx");
                        if (tdxzxflxWidget != null) {
                            tdxzxflxWidget.initData(repository.getDictItemByParentTypeCode("yhpc_gytd"));
                        }
                    }
                } else if ("2".equals(tdxzValue)) {
                    for (String title : mTitles) {
                        BaseFormWidget tdxzxflxWidget = mView.getFilterWidget(title, "tdxzxflx");
                        if (tdxzxflxWidget != null) {
                            tdxzxflxWidget.initData(repository.getDictItemByParentTypeCode("yhpc_jttd"));
                        }
                    }
                }
                setWidgetVisible("qttdxzxflx", false);
            } else {
                setWidgetVisible("tdxzxflx", false);
                for (String title : mTitles) {
                    BaseFormWidget tdxzxflxWidget = mView.getFilterWidget(title, "tdxzxflx");
                    if (tdxzxflxWidget != null) {
                        tdxzxflxWidget.setValue("");
                    }
                }
            }
        } else if ("tdxzxflx".equals(elementCode)) {
            // With needRemoveOtherWidgetValues false, the other box is hidden and cleared first;
            // in both cases the selected code then decides whether it is shown.
            if (!needRemoveOtherWidgetValues) {
                setWidgetVisible("qttdxzxflx", false);
                for (String title : mTitles) {
                    BaseFormWidget qttdxzxflxWidget = mView.getFilterWidget(title, "qttdxzxflx");
                    if (qttdxzxflxWidget != null) {
                        qttdxzxflxWidget.setValue("");
                    }
                }
            }
            //判断其他
            String qtValue = ((DictItem) newValue).getValue();
            // Only the option coded 99 opens the free-text box; any other selection hides it, and
            // only the false path above also empties it.
            if ("99".equals(qtValue)) {
                setWidgetVisible("qttdxzxflx", true);
            } else {
                setWidgetVisible("qttdxzxflx", false);
            }
        } else if ("sfzx".equals(elementCode)) {
            // The dependent widgets in this and the next two branches, zxsfkbztjg, bxssbw and
            // wfjsqk, as well as wfspqk, are not in the forms built here, so setWidgetVisible and
            // the clearing loops skip them on pages whose form lacks them.
            if (widget.getValue().equals("1")) {
                setWidgetVisible("zxsfkbztjg", true);
            } else {
                setWidgetVisible("zxsfkbztjg", false);
                for (String title : mTitles) {
                    BaseFormWidget zxsfkbztjgWidget = mView.getFilterWidget(title, "zxsfkbztjg");
                    if (zxsfkbztjgWidget != null) {
                        zxsfkbztjgWidget.setValue("");
                    }
                }
            }
        } else if ("bxss".equals(elementCode)) {
            if (widget.getValue().equals("1")) {
                setWidgetVisible("bxssbw", true);
            } else {
                setWidgetVisible("bxssbw", false);
                for (String title : mTitles) {
                    BaseFormWidget bxssbwWidget = mView.getFilterWidget(title, "bxssbw");
                    if (bxssbwWidget != null) {
                        bxssbwWidget.setValue("");
                    }
                }
            }
        } else if ("sfwfjs".equals(elementCode)) {
            if (widget.getValue().equals("1")) {
                setWidgetVisible("wfjsqk", true);
            } else {
                setWidgetVisible("wfjsqk", false);
                for (String title : mTitles) {
                    BaseFormWidget wfjsqkWidget = mView.getFilterWidget(title, "wfjsqk");
                    if (wfjsqkWidget != null) {
                        wfjsqkWidget.setValue("");
                    }
                }
            }
        } else if ("sfwfsp".equals(elementCode)) {
            if (widget.getValue().equals("1")) {
                setWidgetVisible("wfspqk", true);
            } else {
                setWidgetVisible("wfspqk", false);
                for (String title : mTitles) {
                    BaseFormWidget wfspqkWidget = mView.getFilterWidget(title, "wfspqk");
                    if (wfspqkWidget != null) {
                        wfspqkWidget.setValue("");
                    }
                }
            }
        } else if ("sfczdzzhyh".equals(elementCode)) {
            // Yes on the geological hazard question shows the hazard type spinner; any other value
            // hides it and empties it on every page.
            if (widget.getValue().equals("1")) {
                setWidgetVisible("yhlx", true);
            } else {
                setWidgetVisible("yhlx", false);
                for (String title : mTitles) {
                    BaseFormWidget yhlxWidget = mView.getFilterWidget(title, "yhlx");
                    if (yhlxWidget != null) {
                        yhlxWidget.setValue("");
                    }
                }
            }
        } else if ("yhlx".equals(elementCode)) {
            // Same shape as the tdxzxflx branch, but a cleared selection gives a null value here
            // and so hides qtyhlx.
            if (!needRemoveOtherWidgetValues) {
                setWidgetVisible("qtyhlx", false);
                for (String title : mTitles) {
                    BaseFormWidget qtyhlxWidget = mView.getFilterWidget(title, "qtyhlx");
                    if (qtyhlxWidget != null) {
                        qtyhlxWidget.setValue("");
                    }
                }
            }
            //判断其他
            String qtValue = newValue == null ? null : ((DictItem) newValue).getValue();
            if ("99".equals(qtValue)) {
                setWidgetVisible("qtyhlx", true);
            } else {
                setWidgetVisible("qtyhlx", false);
            }
        } else if ("sfhdxzqksx".equals(elementCode)) {
            // Anything but "1" hides and clears the permit type and also hides the three detail
            // spinners, whose own values are left as they are.
            if (widget.getValue().equals("1")) {
                setWidgetVisible("xzqksxlx", true);
            } else {
                setWidgetVisible("xzqksxlx", false);
                for (String title : mTitles) {
                    BaseFormWidget xzqksxlxWidget = mView.getFilterWidget(title, "xzqksxlx");
                    if (xzqksxlxWidget != null) {
                        xzqksxlxWidget.setValue("");
                    }
                }

                setWidgetVisible("gytd", false);
                setWidgetVisible("ghfwnjttd", false);
                setWidgetVisible("ghfwwjttd", false);
            }
        } else if (TextUtils.equals(elementCode, "xzqksxlx")) {
            // Each code is tested as a substring of the value's string form, so a multi-valued
            // selection can show several spinners at once. Example: a value such as "1,3" shows
            // gytd and ghfwwjttd and hides ghfwnjttd; a null value hides all three.
            if (widget.getValue() != null && widget.getValue().toString().contains("1")) {
                setWidgetVisible("gytd", true);
            } else {
                setWidgetVisible("gytd", false);
            }
            if (widget.getValue() != null && widget.getValue().toString().contains("2")) {
                setWidgetVisible("ghfwnjttd", true);
            } else {
                setWidgetVisible("ghfwnjttd", false);
            }
            if (widget.getValue() != null && widget.getValue().toString().contains("3")) {
                setWidgetVisible("ghfwwjttd", true);
            } else {
                setWidgetVisible("ghfwwjttd", false);
            }

        }

        // Runs after the local rules, so the base handler sees widgets already shown, hidden or
        // cleared.
        return super.onFilterWidgetValueChange(viewTitle, widget, oldValue, newValue, needRemoveOtherWidgetValues);
    }

    /**
     * Applies visibility to the widget with this element code on every page, since filter widgets
     * are looked up per page title; pages whose form lacks the code are skipped.
     */
    private void setWidgetVisible(String widgetName, boolean visible) {
        for (String title : mTitles) {
            BaseFormWidget widget = mView.getFilterWidget(title, widgetName);

            if (widget != null) {
                widget.setVisible(visible);
            }
        }
    }

    /**
     * Loads provinces from local storage on the first call and caches them; later calls return the
     * same list object, so a change to it is seen by every caller, including the province spinner
     * built from it.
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

    /**
     * Lazy cache of cities, loaded on the first call and reused afterwards.
     */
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
     * Lazy cache of county entries; on first load, every entry whose id is "-99" is removed
     * through the iterator, which allows deletion while iterating, and the filtered list is what
     * gets cached.
     */
    private List<XzqdmBean> getXzqdm() {
        if (dictRepository == null) {
            dictRepository = new AgDictRepository();
        }
        if (xzqdmBeans == null) {
            xzqdmBeans = dictRepository.getDicItemFromLocal(XzqdmBean.class);
            Iterator<XzqdmBean> iterator = xzqdmBeans.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getId().equals("-99")) {
                    iterator.remove();
                }
            }
        }
        return xzqdmBeans;
    }

    /**
     * Lazy cache of towns, loaded on the first call and reused afterwards.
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
     * Lazy cache of villages, loaded on the first call and reused afterwards.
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
