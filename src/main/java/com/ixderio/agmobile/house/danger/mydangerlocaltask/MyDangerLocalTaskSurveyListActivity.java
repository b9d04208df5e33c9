/*
 * Shows a survey list screen as two tab pages, each a list fragment, with filter widgets. The tab
 * titles and fragments depend on the map type passed in the intent, and the screen title depends
 * on a leader flag. initArguments reads the extras first. initView then builds the titles and
 * fragments and hands them, with the filter view infos, to the presenter. mTitles and mFragments
 * are only filled by that call, so loadDatasOtherPage and setWidgetVisible must run after it.
 * Filter changes pass through onFilterWidgetValueChange, which shows or hides filter widgets on
 * every page for the chosen object_type. loadDatasOtherPage copies one page's filter values to the
 * other pages and reloads them.
 */
package com.ixderio.agmobile.house.danger.mydangerlocaltask;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.agmobile.busi.bpm.view.model.ViewInfo;
import com.ixderio.common.common.form.AwWidgetFactory;
import com.ixderio.common.common.view.OfflineViewListPresenter;
import com.ixderio.common.common.view.OfflineViewListView;
import com.ixderio.common.common.viewlist.BaseViewListActivity;
import com.ixderio.common.common.viewlist.BaseViewListFragment;
import com.ixderio.common.common.viewlist.ViewListView;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.dict.LocalDictConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyDangerLocalTaskSurveyListActivity extends BaseViewListActivity {
    public static final String EXTRA_MAP_TYPE = "EXTRA_MAP_TYPE";
    private int pcStatus;
    private int qzStatus;
    /**
     * Selects the tab set. 0 gives the 普查 pair, 1 gives the 排查 pair, and any other value gets
     * dash-suffixed titles and no fragments.
     */
    private int mapType = 0;
    /**
     * Index i here matches index i in mTitles, because both lists are built in the same order for
     * the same mapType.
     */
    private ArrayList<MyDangerLocalTaskSurveyListFragment> mFragments;
    private ArrayList<String> mTitles;
    private boolean isleader;



    public static final String EXTRA_QZ_STATUS = "EXTRA_QZ_STATUS";
    public static final String EXTRA_PC_STATUS = "EXTRA_PC_STATUS";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";



    /**
     * Missing extras fall back to an investigator title and mapType 0, because both getters have
     * defaults.
     */
    @Override
    protected void initArguments() {
        super.initArguments();
        isleader = getIntent().getBooleanExtra("EXTRA_ISLEADER",false);
        mapType = getIntent().getIntExtra(EXTRA_MAP_TYPE, 0);
        if (isleader){
            mTitleText="调查列表(组长)";
        }else {
            mTitleText="调查列表(调查员)";
        }
    }

    @Override
    protected void initView() {

        mView.setFilterWidgetValueChangeListener(this::onFilterWidgetValueChange);
        mView.setTitle(mTitleText);
        mView.showListToggle(false);
        mView.showSearch(false);
        mView.showAddButton(false);
        // getViewInfos returns a new empty map, never null, so the filter area is always shown.
        Map<String, ViewInfo> viewInfoList = getViewInfos();
        if (viewInfoList != null) {
            mView.showFilter(true);
        }
        // The arguments are evaluated before init runs, so getPageTitles and getFragments fill
        // mTitles and mFragments here.
        mPresenter.init(getPageTitles(), getFragments(), viewInfoList, canScrollHorizontal());

        mView.setBackButtonListener(view -> finish());
        mView.setResetListener(filterWidgets -> {
            for (BaseFormWidget widget : filterWidgets.values()) {
            }

        });
    }

    /**
     * Rebuilds and replaces mTitles on each call. For example, mapType 1 yields ["排查中", "已排查"] and
     * mapType 5 yields ["排查中-", "已排查-"].
     */
    @Override
    protected ArrayList<String> getPageTitles() {
        mTitles = new ArrayList<>();
            switch(mapType) {
                case 0:
                    mTitles.add("普查中");
                    mTitles.add("已普查");
                    break;
                case 1:
                    mTitles.add("排查中");
                    mTitles.add("已排查");
                    break;
                default:
                    mTitles.add("排查中-");
                    mTitles.add("已排查-");
            }
        return mTitles;
    }

    /**
     * Each fragment gets -1 and 0 around a status value. mapType 0 uses statuses 0 and 7, and
     * mapType 1 uses 2 and 3. For any other mapType the list stays empty, so loadDatasOtherPage
     * then iterates over nothing.
     */
    @Override
    protected ArrayList<? extends BaseViewListFragment> getFragments() {
        mFragments = new ArrayList<>();

            switch(mapType){
                case 0:
                    mFragments.add(MyDangerLocalTaskSurveyListFragment.newInstance(-1, 0, 0));
                    mFragments.add(MyDangerLocalTaskSurveyListFragment.newInstance(-1, 7, 0));
                    break;
                case 1:
                    mFragments.add(MyDangerLocalTaskSurveyListFragment.newInstance(-1, 2, 0));
                    mFragments.add(MyDangerLocalTaskSurveyListFragment.newInstance(-1, 3, 0));
                    break;

            }
        return mFragments;
    }

    @Override
    protected Map<String, ViewInfo> getViewInfos() {
        return new HashMap<>();
    }

    /**
     * Builds a one-element filter form: a disabled single-choice object_type spinner whose
     * selection cannot be cancelled.
     */
    private ViewInfo getReadUploadViewInfo() {
        FormBuilder formBuilder = new FormBuilder();
        formBuilder.addElement(new ElementBuilder("object_type")
                .widget(new WidgetBuilder("spinner")
                        .addProperty("title", "类别")
                        .allowCancelCheck(false)
                        .isEnable(false)
                        .maxLimit(1)
                        .build())
                .build());

        return formBuilder.buildAsViewInfo();
    }
    /**
     * Builds the filter form for the house survey. Only object_type, fwbh, mc and address start
     * visible, and the rest start hidden. The element codes given here must match the keys that
     * onFilterWidgetValueChange passes to setWidgetVisible, or those toggles find no widget.
     */
    private ViewInfo getHouseViewInfo() {
        FormBuilder formBuilder = new FormBuilder();
        formBuilder.addElement(new ElementBuilder("object_type")
                .widget(new WidgetBuilder("spinner")
                        .addProperty("title", "类别")
                        .allowCancelCheck(false)
                        .isEnable(false)
                        .maxLimit(1)
                        .build())
                .build());

        // xcdcqk takes its options from the local investigation dictionary. It is shown only when
        // object_type is "0" or an unmatched value.
        formBuilder.addElement(new ElementBuilder("xcdcqk")
                .widget(new WidgetBuilder("spinner")
                        .title("现场调查情况")
                        .initData(LocalDictConfig.investigation())
                        .maxLimit(1)
                        .isVisible(false)
                        .build())
                .build());
        formBuilder.addElement(new ElementBuilder("fwbh")
                .widget(new WidgetBuilder("textbox")
                        .addProperty("title", "房屋编号")
                        .addProperty("tips", "输入调查房屋编号筛选")
                        .build())
                .build());
        formBuilder.addElement(new ElementBuilder("qlbh")
                .widget(new WidgetBuilder("textbox")
                        .addProperty("title", "桥梁编号")
                        .addProperty("tips", "输入调查桥梁编号筛选")
                        .isVisible(false)

                        .build())
                .build());
        formBuilder.addElement(new ElementBuilder("dlbh")
                .widget(new WidgetBuilder("textbox")
                        .addProperty("title", "道路编号")
                        .addProperty("tips", "输入调查道路编号筛选")
                        .isVisible(false)

                        .build())
                .build());
        formBuilder.addElement(new ElementBuilder("mc")
                .widget(new WidgetBuilder("textbox")
                        .addProperty("title", "小区名称")
                        .addProperty("tips", "输入调查小区名称筛选")

                        .build())
                .build());
        formBuilder.addElement(new ElementBuilder("dlmc")
                .widget(new WidgetBuilder("textbox")
                        .addProperty("title", "道路名称")
                        .addProperty("tips", "输入调查道路名称筛选")
                        .isVisible(false)

                        .build())
                .build());
        formBuilder.addElement(new ElementBuilder("qlmc")
                .widget(new WidgetBuilder("textbox")
                        .addProperty("title", "桥梁名称")
                        .addProperty("tips", "输入调查桥梁名称筛选")
                        .isVisible(false)

                        .build())
                .build());
        formBuilder.addElement(new ElementBuilder("sslb")
                .widget(new WidgetBuilder("spinner")
                        .addProperty("title", "设施类别")
                        .maxLimit(1)
                        .initData(LocalDictConfig.getSslbTypeDic())
                        .isVisible(false)
                        .build())
                .build());
        formBuilder.addElement(new ElementBuilder("ssmc")
                .widget(new WidgetBuilder("textbox")
                        .addProperty("title", "设施名称")
                        .addProperty("tips", "输入调查设施名称筛选")

                        .isVisible(false)

                        .build())
                .build());
        // fwlb and houseType share the title 房屋类型 but use different dictionaries. object_type "0"
        // shows fwlb, while an unmatched value shows houseType instead.
        formBuilder.addElement(new ElementBuilder("fwlb")
                .widget(new WidgetBuilder("spinner")
                        .addProperty("title", "房屋类型")
                        .initData(LocalDictConfig.getBuildTypeCity())
                        .maxLimit(1)
                        .isVisible(false)
                        .build())
                .build());        formBuilder.addElement(new ElementBuilder("houseType")
                .widget(new WidgetBuilder("spinner")
                        .addProperty("title", "房屋类型")
                        .initData(LocalDictConfig.getHouseType())
                        .maxLimit(1)
                        .isVisible(false)
                        .build())
                .build());
        formBuilder.addElement(new ElementBuilder("gxlx")
                .widget(new WidgetBuilder("spinner")
                        .addProperty("title", "管线类型")
                        .maxLimit(1)
                        .initData(LocalDictConfig.getGxlxTypeDic())
                        .isVisible(false)
                        .build())
                .build());
        formBuilder.addElement(new ElementBuilder("address")
                .widget(new WidgetBuilder("textbox")
                        .addProperty("title", "地址")
                        .addProperty("tips", "输入地址筛选")
                        .build())
                .build());
        return formBuilder.buildAsViewInfo();
    }
    /**
     * mView must be an OfflineViewListView, because loadDatasOtherPage and setWidgetVisible cast
     * it to reach getFilterWidget.
     */
    @Override
    protected void initContract(ViewGroup container) {
        this.mView = new OfflineViewListView(container, this.getSupportFragmentManager(), new AwWidgetFactory());
        this.mPresenter = new OfflineViewListPresenter(this.mView);
    }

    /**
     * 将筛选值同步到其它页面的筛选框，并通知其它页面重新加载数据
     */
    public void  loadDatasOtherPage(int pageIndex,Map<String,String> filterValues){
        // Walks every page except pageIndex. With two pages and pageIndex 0, only page 1 receives
        // the values and reloads.
        for(int i = 0; i < this.mFragments.size(); ++i) {
            if (pageIndex != i) {
                for (Map.Entry<String, String> entry : filterValues.entrySet()) {
                    // Widgets are looked up by the page's title and the element code. A page
                    // without that code yields null, and that value is skipped.
                    BaseFormWidget widget = ((OfflineViewListView)this.mView).getFilterWidget(this.mTitles.get(i), entry.getKey());
                    if (widget != null) {
                        widget.setValue(entry.getValue());
                    }
                }

                boolean isOnlyUpdateFilter = true;

                try {
                    // The fragment is flagged before its reload is triggered, so the flag is
                    // already set when loading starts.
                    this.mFragments.get(i).setOtherFilterChange(isOnlyUpdateFilter);
                    // notifyLoadData 不可直接访问，通过反射调用
                    Method method = ViewListView.class.getDeclaredMethod("notifyLoadData", Integer.TYPE, Boolean.TYPE);
                    method.setAccessible(true);
                    // Reloads page i on mView, passing false as the boolean argument.
                    method.invoke(this.mView, i, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only a change to object_type alters widget visibility, and every change still reaches the
     * base handler at the end. The value is compared through String.valueOf, so a null value
     * becomes "null" and falls into the final else branch.
     */
    @Override
    protected Void onFilterWidgetValueChange(String pageTitle, BaseFormWidget widget, Object o, @Nullable Object newObject, boolean isManual) {


        if (TextUtils.equals(widget.getElement().getElementCode(), "object_type")) {
            if (TextUtils.equals(String.valueOf(widget.getValue()),"0")){

                // For "0" the object_type widget is re-enabled, and the house fields fwbh, mc,
                // xcdcqk, fwlb and address are shown.
                widget.setEnable(true);
                setWidgetVisible("fwbh",true);
                setWidgetVisible("qlbh",false);
                setWidgetVisible("dlbh",false);
                setWidgetVisible("mc",true);
                setWidgetVisible("xcdcqk",true);
                setWidgetVisible("dlmc",false);
                setWidgetVisible("qlmc",false);
                setWidgetVisible("sslb",false);
                setWidgetVisible("ssmc",false);
                setWidgetVisible("fwlb",true);
                setWidgetVisible("houseType",false);
                setWidgetVisible("gxlx",false);
                setWidgetVisible("address",true);
                setWidgetVisible("status",true);

            }
            else if (TextUtils.equals(String.valueOf(widget.getValue()),"2")){

                // Hides only the changed object_type widget on its own page. The other field
                // toggles below apply to every page.
                widget.setVisible(false);
                setWidgetVisible("fwbh",false);
                setWidgetVisible("qlbh",false);
                setWidgetVisible("dlbh",true);
                setWidgetVisible("mc",false);
                setWidgetVisible("xcdcqk",false);
                setWidgetVisible("dlmc",true);
                setWidgetVisible("qlmc",false);
                setWidgetVisible("sslb",false);
                setWidgetVisible("ssmc",false);
                setWidgetVisible("fwlb",false);
                setWidgetVisible("houseType",false);
                setWidgetVisible("gxlx",false);
                setWidgetVisible("address",false);
                setWidgetVisible("status",true);
            }                else if (TextUtils.equals(String.valueOf(widget.getValue()),"3")){

                // "3" shows the bridge number and bridge name fields, qlbh and qlmc.
                widget.setVisible(false);
                setWidgetVisible("fwbh",false);
                setWidgetVisible("qlbh",true);
                setWidgetVisible("dlbh",false);
                setWidgetVisible("mc",false);
                setWidgetVisible("xcdcqk",false);
                setWidgetVisible("dlmc",false);
                setWidgetVisible("qlmc",true);
                setWidgetVisible("sslb",false);
                setWidgetVisible("ssmc",false);
                setWidgetVisible("fwlb",false);
                setWidgetVisible("houseType",false);
                setWidgetVisible("gxlx",false);
                setWidgetVisible("address",false);
                setWidgetVisible("status",true);
            }                else if (TextUtils.equals(String.valueOf(widget.getValue()),"4")){

                // "4" hides every listed field except gxlx and status.
                widget.setVisible(false);
                setWidgetVisible("fwbh",false);
                setWidgetVisible("qlbh",false);
                setWidgetVisible("dlbh",false);
                setWidgetVisible("mc",false);
                setWidgetVisible("xcdcqk",false);
                setWidgetVisible("dlmc",false);
                setWidgetVisible("qlmc",false);
                setWidgetVisible("sslb",false);
                setWidgetVisible("ssmc",false);
                setWidgetVisible("fwlb",false);
                setWidgetVisible("houseType",false);
                setWidgetVisible("gxlx",true);
                setWidgetVisible("address",false);
                setWidgetVisible("status",true);
            }
            else {

                // Any other value shows fwbh, xcdcqk, houseType and address, and leaves the
                // object_type widget's own state unchanged.
                setWidgetVisible("fwbh",true);
                setWidgetVisible("qlbh",false);
                setWidgetVisible("dlbh",false);
                setWidgetVisible("mc",false);
                setWidgetVisible("xcdcqk",true);
                setWidgetVisible("dlmc",false);
                setWidgetVisible("qlmc",false);
                setWidgetVisible("sslb",false);
                setWidgetVisible("ssmc",false);
                setWidgetVisible("fwlb",false);
                setWidgetVisible("houseType",true);
                setWidgetVisible("gxlx",false);
                setWidgetVisible("address",true);
                setWidgetVisible("status",true);
            }
        }



        // The base handler runs after the visibility changes, so it sees the updated widgets.
        return super.onFilterWidgetValueChange(pageTitle, widget, o, newObject, isManual);
    }


    /**
     * Applies the same visibility to the key on every page, so the tabs' filter forms stay alike.
     * Any page that has no widget for the key is skipped.
     */
    private void setWidgetVisible( String key, boolean visible) {
        for (String pageTitle : mTitles) {
            BaseFormWidget widget = ((OfflineViewListView) mView).getFilterWidget(pageTitle, key);
            if (widget != null) {
                widget.setVisible(visible);
            }
        }
    }
}
