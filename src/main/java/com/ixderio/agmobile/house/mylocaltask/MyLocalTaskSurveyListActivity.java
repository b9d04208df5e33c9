/*
 * Shows survey tasks as two tabs, in progress and surveyed. Each tab is a
 * MyLocalTaskSurveyListFragment with its own filter form, hosted in an OfflineViewListView driven
 * by an OfflineViewListPresenter. initArguments reads the leader flag and object type from the
 * intent. initView then builds the tab titles, fragments and per-tab filter forms and hands them
 * to the presenter. Filter forms are looked up by tab title, so the title list, the fragment list
 * and the view-info map must stay aligned by index and key. Changing the object_type filter shows
 * or hides that category's fields on every tab, and loadDatasOtherPage copies filter values from
 * one tab to the others and reloads them.
 */
package com.ixderio.agmobile.house.mylocaltask;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.agmobile.busi.bpm.view.model.ViewInfo;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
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
import java.util.Iterator;
import java.util.Map;

public class MyLocalTaskSurveyListActivity extends BaseViewListActivity {
    public final static String EXTRA_TITLE = "EXTRA_TITLE";
    /**
     * Object category used as the default selection and reset value of the object_type filter; set
     * once in initArguments and compared with 4 when building tabs.
     */
    private int type;
    /**
     * Tab titles from the latest getPageTitles call; they also serve as filter-form tags, so index
     * i must describe the same tab as mFragments index i.
     */
    private ArrayList<String> mTitles;
    /**
     * Fragments in tab order, filled by getFragments during initView; loadDatasOtherPage iterates
     * it, so it must not run before initView.
     */
    private ArrayList<MyLocalTaskSurveyListFragment> mFragments;
    private boolean isleader;//是否是组长

    @Override
    protected void initArguments() {
        super.initArguments();
        // The flag defaults to false when the extra is absent, which gives the investigator title.
        isleader = getIntent().getBooleanExtra("EXTRA_ISLEADER", false);
        if (isleader) {
            mTitleText = "调查列表(组长)";
        } else {
            mTitleText = "调查列表(调查员)";
        }
        // A missing extra defaults to 1, which is then mapped to 0, so an absent value and an
        // explicit 1 both leave type at 0; resetting the filter then writes "0" and selects the
        // house-and-building field set.
        type = getIntent().getIntExtra("EXTRA_TYPE", 1);
        if (type == 1)
            type = 0;
    }

    @Override
    protected void initView() {
        // Filter changes go through onFilterWidgetValueChange below, which toggles fields by
        // category before handing on to the base class.
        mView.setFilterWidgetValueChangeListener(this::onFilterWidgetValueChange);
        mView.setTitle(mTitleText);
        mView.showListToggle(false);
        mView.showSearch(false);
        mView.showAddButton(false);
        // getViewInfos always returns a new non-null map, so the filter panel is always shown; it
        // also calls getPageTitles, and the call in init below replaces mTitles with an equal
        // list.
        Map<String, ViewInfo> viewInfos = getViewInfos();
        if (viewInfos != null) {
            mView.showFilter(true);
        }
        // Titles and fragments are passed in matching order, and the view-info map is keyed by
        // those same titles.
        mPresenter.init(getPageTitles(), getFragments(), viewInfos, canScrollHorizontal());
        mView.setBackButtonListener(v -> finish());
        // Reset clears every filter to empty except object_type, which gets the activity's type as
        // text (type 0 gives "0") only while visible; a hidden object_type widget, as after
        // choosing road, bridge or pipeline, keeps its value.
        mView.setResetListener(baseFormWidgetMap -> {
            for (BaseFormWidget widget : baseFormWidgetMap.values()) {
                if (StringUtil.isTwoStringEqual("object_type", widget.getElement().getElementCode())) {
                    if (widget.isVisible())
                        widget.setValue(String.valueOf(type));
                } else {
                    widget.setValue("");
                }
            }
        });
    }

    @Override
    protected ArrayList<String> getPageTitles() {
        mTitles = new ArrayList<>();
        // Each title is a key in getViewInfos and a tag for getFilterWidget, so the two titles
        // must stay distinct.
        if (type != 4) {
            mTitles.add("调查中");
            mTitles.add("已调查");
        } else {
            mTitles.add("调查中");
            mTitles.add("已调查");
        }
        return mTitles;
    }

    @Override
    protected ArrayList<? extends BaseViewListFragment> getFragments() {
        mFragments = new ArrayList<>();
        // Fragment arguments follow tab position: the first tab gets (1, 0) and the second (2, 1),
        // the second number matching the list index.
        if (type != 4) {
            mFragments.add(MyLocalTaskSurveyListFragment.newInstance(1, 0));
            mFragments.add(MyLocalTaskSurveyListFragment.newInstance(2, 1));
        } else {
            mFragments.add(MyLocalTaskSurveyListFragment.newInstance(1, 0));
            mFragments.add(MyLocalTaskSurveyListFragment.newInstance(2, 1));
        }
        return mFragments;
    }

    @Override
    protected Map<String, ViewInfo> getViewInfos() {
        // Each tab gets its own freshly built form, so widgets are not shared between tabs; that
        // is why setWidgetVisible and loadDatasOtherPage update each tab separately.
        Map<String, ViewInfo> map = new HashMap<>();
        ArrayList<String> pageTitles = getPageTitles();
        map.put(pageTitles.get(0), getHouseViewInfo());
        map.put(pageTitles.get(1), getHouseViewInfo());
        return map;
    }

    private ViewInfo getReadUploadViewInfo() {
        return new FormBuilder()
                .addElement(new ElementBuilder("object_type")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "类别")
                                .allowCancelCheck(false)
                                .defaultSelection(type)
                                .isEnable(false)
                                .maxLimit(1)
                                .initData(LocalDictConfig.getTaskObjectTypeDic(type))
                                .build()).build())
                .buildAsViewInfo();

    }

    /**
     * Builds one tab's filter form: an object_type spinner preset to type and disabled, plus text
     * and spinner fields for every category. Only object_type, the house number, the community
     * name and the address start visible; onFilterWidgetValueChange reveals the set for the chosen
     * category.
     */
    private ViewInfo getHouseViewInfo() {
        return new FormBuilder()
                .addElement(new ElementBuilder("object_type")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "类别")
                                .allowCancelCheck(false)
                                .defaultSelection(type)
                                .isEnable(false)
                                .maxLimit(1)
                                .initData(LocalDictConfig.getTaskObjectTypeDic(type))
                                .build()).build())
                .addElement(new ElementBuilder("xcdcqk")
                        .widget(new WidgetBuilder("spinner")
                                .title("现场调查情况")
                                .initData(LocalDictConfig.investigation())
                                .maxLimit(1)
                                .isVisible(false)
                                .build()).build())
                .addElement(new ElementBuilder("fwbh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "房屋编号")
                                .addProperty("tips", "输入调查房屋编号筛选")
                                .build()).build())
                .addElement(new ElementBuilder("qlbh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "桥梁编号")
                                .addProperty("tips", "输入调查桥梁编号筛选")
                                .isVisible(false)
                                .build()).build())
                .addElement(new ElementBuilder("dlbh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "道路编号")
                                .addProperty("tips", "输入调查道路编号筛选")
                                .isVisible(false)
                                .build()).build())
                .addElement(new ElementBuilder("mc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "小区名称")
                                .addProperty("tips", "输入调查小区名称筛选")
                                .build()).build())
                .addElement(new ElementBuilder("dlmc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "道路名称")
                                .addProperty("tips", "输入调查道路名称筛选")
                                .isVisible(false)
                                .build()).build())
                .addElement(new ElementBuilder("qlmc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "桥梁名称")
                                .addProperty("tips", "输入调查桥梁名称筛选")
                                .isVisible(false)
                                .build()).build())
                .addElement(new ElementBuilder("sslb")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "设施类别")
                                .maxLimit(1)
                                .initData(LocalDictConfig.getSslbTypeDic())
                                .isVisible(false)
                                .build()).build())
                .addElement(new ElementBuilder("ssmc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "设施名称")
                                .addProperty("tips", "输入调查设施名称筛选")
                                .isVisible(false)
                                .build()).build())
                .addElement(new ElementBuilder("fwlb")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "房屋类型")
                                .initData(LocalDictConfig.getBuildTypeCity())
                                .maxLimit(1)
                                .isVisible(false)
                                .build()).build())
                .addElement(new ElementBuilder("houseType")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "房屋类型")
                                .initData(LocalDictConfig.getHouseType())
                                .maxLimit(1)
                                .isVisible(false)
                                .build()).build())
                .addElement(new ElementBuilder("gxlx")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "管线类型")
                                .maxLimit(1)
                                .initData(LocalDictConfig.getGxlxTypeDic())
                                .isVisible(false)
                                .build()).build())
                .addElement(new ElementBuilder("address")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "地址")
                                .addProperty("tips", "输入地址筛选")
                                .build()).build())
                .buildAsViewInfo();

    }

    @Override
    protected void initContract(ViewGroup layout) {
        // The view is created first because the presenter takes it in its constructor;
        // AwWidgetFactory is passed as the widget factory for the filter forms.
        mView = new OfflineViewListView(layout, getSupportFragmentManager(),
                new AwWidgetFactory());
        mPresenter = new OfflineViewListPresenter(mView);
    }

    /**
     * Copies the given filter values into every tab except index, then asks each of those tabs to
     * reload. With two tabs and index 0, only tab 1's widgets receive the values and only tab 1
     * reloads. Keys with no widget on a tab are skipped.
     */
    public void loadDatasOtherPage(int index, Map<String, String> otherFilterValues) {
        for (int i = 0; i < mFragments.size(); i++) {
            if (index == i) continue;
            Iterator<Map.Entry<String, String>> iterator = otherFilterValues.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                BaseFormWidget filterWidget = mView.getFilterWidget(mTitles.get(i), next.getKey());
                if (filterWidget != null) {
                    filterWidget.setValue(next.getValue());
                }
            }
            try {
                // The fragment is flagged before the reload is triggered, so the flag is already
                // set when the load runs.
                mFragments.get(i).setOtherFilterChange(true);
                // notifyLoadData is looked up on ViewListView by reflection, made accessible, and
                // called with the tab index and false; getDeclaredMethod finds it only if
                // ViewListView itself declares it. Any failure, including a missing method, is
                // printed and the loop moves on to the next tab.
                Method showLoading = ViewListView.class.getDeclaredMethod("notifyLoadData", int.class, boolean.class);
                showLoading.setAccessible(true);
                showLoading.invoke(mView, i, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected Void onFilterWidgetValueChange(String tag, BaseFormWidget widget, Object oldValue, @Nullable Object newValue, boolean isValid) {
        if (TextUtils.equals(widget.getElement().getElementCode(), "object_type")) {
            // Values are compared as text; String.valueOf turns a null value into "null", which
            // matches no case and falls to the final plain-house branch.
            if (TextUtils.equals(String.valueOf(widget.getValue()), "0")) {
                // The spinner is built disabled; choosing 0 enables it here, but only on the tab
                // whose widget fired the change.
                widget.setEnable(true);
                //房屋+楼栋
                setWidgetVisible("fwbh", true);
                setWidgetVisible("qlbh", false);
                setWidgetVisible("dlbh", false);
                setWidgetVisible("mc", true);
                setWidgetVisible("xcdcqk", true);
                setWidgetVisible("dlmc", false);
                setWidgetVisible("qlmc", false);
                setWidgetVisible("sslb", false);
                setWidgetVisible("ssmc", false);
                setWidgetVisible("fwlb", true);
                setWidgetVisible("houseType", false);
                setWidgetVisible("gxlx", false);
                setWidgetVisible("address", true);
                // No form from getHouseViewInfo has a status element, so setWidgetVisible gets
                // null for it on each tab and skips it.
                setWidgetVisible("status", true);
            } else if (TextUtils.equals(String.valueOf(widget.getValue()), "2")) {
                // Hides only the object_type widget that fired, on its own tab; the
                // setWidgetVisible calls below act on every tab.
                widget.setVisible(false);
                //道路
                setWidgetVisible("fwbh", false);
                setWidgetVisible("qlbh", false);
                setWidgetVisible("dlbh", true);
                setWidgetVisible("mc", false);
                setWidgetVisible("xcdcqk", false);
                setWidgetVisible("dlmc", true);
                setWidgetVisible("qlmc", false);
                setWidgetVisible("sslb", false);
                setWidgetVisible("ssmc", false);
                setWidgetVisible("fwlb", false);
                setWidgetVisible("houseType", false);
                setWidgetVisible("gxlx", false);
                setWidgetVisible("address", false);
                setWidgetVisible("status", true);
            } else if (TextUtils.equals(String.valueOf(widget.getValue()), "3")) {
                widget.setVisible(false);
                //桥梁
                setWidgetVisible("fwbh", false);
                setWidgetVisible("qlbh", true);
                setWidgetVisible("dlbh", false);
                setWidgetVisible("mc", false);
                setWidgetVisible("xcdcqk", false);
                setWidgetVisible("dlmc", false);
                setWidgetVisible("qlmc", true);
                setWidgetVisible("sslb", false);
                setWidgetVisible("ssmc", false);
                setWidgetVisible("fwlb", false);
                setWidgetVisible("houseType", false);
                setWidgetVisible("gxlx", false);
                setWidgetVisible("address", false);
                setWidgetVisible("status", true);
            } else if (TextUtils.equals(String.valueOf(widget.getValue()), "4")) {
                widget.setVisible(false);
                //管线
                setWidgetVisible("fwbh", false);
                setWidgetVisible("qlbh", false);
                setWidgetVisible("dlbh", false);
                setWidgetVisible("mc", false);
                setWidgetVisible("xcdcqk", false);
                setWidgetVisible("dlmc", false);
                setWidgetVisible("qlmc", false);
                setWidgetVisible("sslb", false);
                setWidgetVisible("ssmc", false);
                setWidgetVisible("fwlb", false);
                setWidgetVisible("houseType", false);
                setWidgetVisible("gxlx", true);
                setWidgetVisible("address", false);
                setWidgetVisible("status", true);
            } else {
                //房屋
                setWidgetVisible("fwbh", true);
                setWidgetVisible("qlbh", false);
                setWidgetVisible("dlbh", false);
                setWidgetVisible("mc", false);
                setWidgetVisible("xcdcqk", true);
                setWidgetVisible("dlmc", false);
                setWidgetVisible("qlmc", false);
                setWidgetVisible("sslb", false);
                setWidgetVisible("ssmc", false);
                setWidgetVisible("fwlb", false);
                setWidgetVisible("houseType", true);
                setWidgetVisible("gxlx", false);
                setWidgetVisible("address", true);
                setWidgetVisible("status", true);
            }
        }
        // Runs after the visibility changes, for every widget, so the base class sees the form in
        // its updated state.
        return super.onFilterWidgetValueChange(tag, widget, oldValue, newValue, isValid);
    }

    /**
     * Looks up the element on each tab's form by tab title; tabs without that element are skipped,
     * so an unknown code does nothing.
     */
    private void setWidgetVisible(String ele, boolean isVisible) {
        for (String title : mTitles) {
            BaseFormWidget filterWidget = mView.getFilterWidget(title, ele);
            if (filterWidget != null) {
                filterWidget.setVisible(isVisible);
            }
        }
    }
}
