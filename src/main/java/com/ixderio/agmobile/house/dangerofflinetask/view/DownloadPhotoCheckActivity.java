/*
 * Android screen where the user picks records whose photos should be downloaded, laid out as two
 * tabs that each have their own filter form and list fragment. initArguments reads the object type
 * and the current task id. initContract creates the PhotoObjectViewList and its ViewListPresenter,
 * and initView depends on both of them: it wires the filters, gives the presenter the tab titles,
 * fragments and forms, and labels the confirm button with "selected/max". Changing the object_type
 * filter shows or hides filter widgets on every tab at once. loadDatasOtherPage copies filter
 * values to the other tabs and reloads them, and onControl refreshes the button counts.
 */
package com.ixderio.agmobile.house.dangerofflinetask.view;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.agmobile.busi.bpm.view.model.ViewInfo;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.widget.WEUIButton;
import com.ixderio.agmobile.house.dangerofflinetask.util.BeanCheckManager;
import com.ixderio.agmobile.house.dangerofflinetask.util.MyTaskManager;
import com.ixderio.common.common.form.AwWidgetFactory;
import com.ixderio.common.common.view.PhotoObjectViewList;
import com.ixderio.common.common.viewlist.BaseViewListActivity;
import com.ixderio.common.common.viewlist.ViewListPresenter;
import com.ixderio.common.common.viewlist.ViewListView;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.dict.LocalDictConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DownloadPhotoCheckActivity extends BaseViewListActivity {

    /**
     * Static, so it is shared by every instance of this screen in the process; onControl
     * overwrites it, and a later-opened instance starts from that value rather than 10.
     */
    public static int mMaxCount = 10;
    /**
     * Seeded in initView from the beans already stored for mTaskId, then replaced by each
     * onControl call.
     */
    private int mSelectedCount = 0;
    private String mTaskId;
    /**
     * Rebuilt by getFragments on each call; fragment i belongs to the tab titled mTitles.get(i),
     * and loadDatasOtherPage relies on that index pairing.
     */
    private ArrayList<DownloadPhotoCheckListFragment> mFragments;
    private ArrayList<String> mTitles;

    private WEUIButton completeBtn;


    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final String EXTRA_TITLE= "EXTRA_TITLE";

    /**
     * Object type used as the object_type spinner's default selection, as the argument for its
     * dictionary, and as the value the reset listener restores.
     */
    private int type;

    @Override
    protected void initArguments() {
        super.initArguments();
        mTitleText = "选择需要下载图片的数据";
        // A missing extra defaults to 1, and the check below turns 1 into 0, so both "no extra"
        // and 1 end up as 0; a passed 2 stays 2.
        this.type = getIntent().getIntExtra(EXTRA_TYPE, 1);
        // Key later passed to BeanCheckManager.getAllBeansByType to count what has already been
        // selected.
        mTaskId = MyTaskManager.getInstance().getMyTaskId();
        if (this.type == 1) {
            this.type = 0;
        }
    }

    @Override
    protected void initView() {
        // The cast holds because initContract always assigns a PhotoObjectViewList to mView.
        completeBtn = ((PhotoObjectViewList) mView).getCompleteBtn();

        mView.setFilterWidgetValueChangeListener(this::onFilterWidgetValueChange);

        mView.setTitle(mTitleText);
        mView.showAddButton(true);
        mView.showListToggle(false);
        mView.showSearch(false);

        // Alias so the lambdas below can refer to the activity.
        DownloadPhotoCheckActivity that = this;
        // On reset, object_type goes back to this.type only while it is visible; it is left
        // untouched in the branches that hide it (values 2, 3, 4). Every other widget is cleared
        // to an empty string.
        mView.setResetListener(map -> {
            for (BaseFormWidget widget : map.values()) {
                if (StringUtil.isTwoStringEqual("object_type", widget.getElement().getElementCode())) {
                    if (widget.isVisible()) {
                        widget.setValue(String.valueOf(that.type));
                    }
                } else {
                    widget.setValue("");
                }
            }
        });

        // getViewInfos always returns a new non-null map, so the filter is always shown.
        Map<String, ViewInfo> viewInfoMap = getViewInfos();
        if(viewInfoMap != null){
            mView.showFilter(true);
        }

        // Arguments are evaluated left to right: getPageTitles builds one title list, getFragments
        // fills mFragments, then getViewInfos calls getPageTitles again and replaces mTitles with
        // an equal list, so titles and form keys still match.
        mPresenter.init(getPageTitles(), getFragments(), viewInfoMap, canScrollHorizontal());

        mView.setBackButtonListener(view -> that.finish());

        List<String> allBeans = BeanCheckManager.getInstance().getAllBeansByType(mTaskId);
        // A null or empty list counts as zero selected.
        if (ListUtil.isEmpty(allBeans)) {
            mSelectedCount = 0;
        } else {
            mSelectedCount = allBeans.size();
        }
        // With 3 stored beans and the default maximum the label reads "确定(3/10)".
        completeBtn.setText("确定(" + mSelectedCount + "/" + mMaxCount + ")");
        completeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns RESULT_OK with no data Intent attached; the selection itself is not
                // passed back here.
                DownloadPhotoCheckActivity.this.setResult(Activity.RESULT_OK);
                DownloadPhotoCheckActivity.this.finish();
            }
        });
    }

    @Override
    protected ArrayList<String> getPageTitles() {
        // Recreated on each call; index 0 is the first tab and index 1 the second, the order
        // loadDatasOtherPage and setWidgetVisible walk through.
        mTitles = new ArrayList<>();
        mTitles.add("调查中");
        mTitles.add("已调查");
        return mTitles;
    }

    @Override
    protected ArrayList<DownloadPhotoCheckListFragment> getFragments() {
        // Each call makes new fragment instances, so mFragments always refers to the list from the
        // most recent call.
        mFragments = new ArrayList<>();
        mFragments.add(DownloadPhotoCheckListFragment.newInstance(1, 1));
        mFragments.add(DownloadPhotoCheckListFragment.newInstance(2, 2));
        return mFragments;
    }

    @Override
    protected Map<String, ViewInfo> getViewInfos() {
        // getHouseViewInfo is called once per tab, so each tab owns separate widget instances
        // keyed by its title; mView.getFilterWidget(title, code) looks them up through that key.
        Map<String, ViewInfo> items = new HashMap<>();
        List<String> titles = getPageTitles();
        items.put(titles.get(0), getHouseViewInfo());
        items.put(titles.get(1), getHouseViewInfo());
        return items;
    }

    /**
     * Builds one tab's filter form. object_type is a disabled single-select spinner preselected
     * with this.type. At first only object_type, fwbh, mc and address are visible;
     * onFilterWidgetValueChange toggles the rest by element code.
     */
    private ViewInfo getHouseViewInfo() {
        return new FormBuilder()
                .addElement(new ElementBuilder("object_type")
                .widget(new WidgetBuilder("spinner")
                        .addProperty("title", "类别")
                        .allowCancelCheck(false)
                        .defaultSelection(this.type)
                        .isEnable(false)
                        .maxLimit(1)
                        .initData(LocalDictConfig.getTaskObjectTypeDic(this.type))
                        .build())
                .build())
                .addElement(new ElementBuilder("xcdcqk")
                        .widget(new WidgetBuilder("spinner")
                                .title("现场调查情况")
                                .initData(LocalDictConfig.investigation())
                                .maxLimit(1)
                                .isVisible(false)
                                .build())

                        .build())
                .addElement(new ElementBuilder("fwbh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "房屋编号")
                                .addProperty("tips", "输入调查房屋编号筛选")
                                .build())
                        .build())
                .addElement(new ElementBuilder("qlbh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "桥梁编号")
                                .addProperty("tips", "输入调查桥梁编号筛选")
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("dlbh")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "道路编号")
                                .addProperty("tips", "输入调查道路编号筛选")
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("mc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "小区名称")
                                .addProperty("tips", "输入调查小区名称筛选")
                                .build())
                        .build())
                .addElement(new ElementBuilder("dlmc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "道路名称")
                                .addProperty("tips", "输入调查道路名称筛选")
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("qlmc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "桥梁名称")
                                .addProperty("tips", "输入调查桥梁名称筛选")
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("sslb")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "设施类别")
                                .maxLimit(1)
                                .initData(LocalDictConfig.getSslbTypeDic())
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("ssmc")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "设施名称")
                                .addProperty("tips", "输入调查设施名称筛选")
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("fwlb")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "房屋类型")
                                .initData(LocalDictConfig.getBuildTypeCity())
                                .maxLimit(1)
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("houseType")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "房屋类型")
                                .initData(LocalDictConfig.getHouseType())
                                .maxLimit(1)
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("gxlx")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "管线类型")
                                .maxLimit(1)
                                .initData(LocalDictConfig.getGxlxTypeDic())
                                .isVisible(false)
                                .build())
                        .build())
                .addElement(new ElementBuilder("address")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "地址")
                                .addProperty("tips", "输入地址筛选")
                                .build())
                        .build())
                .buildAsViewInfo();
    }

    @Override
    protected void initContract(ViewGroup container) {
        // Must run before initView, which reads mView and mPresenter.
        mView = new PhotoObjectViewList(container, getSupportFragmentManager(), new AwWidgetFactory());
        mPresenter = new ViewListPresenter(mView);
    }

    /**
     * Pushes the filter values of the tab at pageIndex into every other tab and reloads those
     * tabs. For example, with pageIndex 0 only tab 1 is updated. Keys with no matching widget on
     * the target tab are skipped. Tabs titled "待提交" are excluded, and neither current title
     * matches it.
     */
    public void loadDatasOtherPage(int pageIndex, Map<String, String> valueMap) {
        for (int i = 0; i < mFragments.size(); i++) {
            if (pageIndex != i) {
                String filterKey = mTitles.get(i);
                if (!StringUtil.isTwoStringEqual(filterKey, "待提交")) {
                    // Each entry is applied to the widget whose element code equals the map key on
                    // the target tab.
                    Iterator<Map.Entry<String, String>> it = valueMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, String> entry = it.next();
                        BaseFormWidget widget = mView.getFilterWidget(filterKey, entry.getKey());
                        if (widget != null) {
                            widget.setValue(entry.getValue());
                        }
                    }
                    try {
                        // The fragment is flagged before its reload is triggered, so the reload
                        // runs with the flag already set.
                        mFragments.get(i).setOtherFilterChange(true);
                        // notifyLoadData is not public, so it is called through reflection
                        Method loadDatas = ViewListView.class.getDeclaredMethod("notifyLoadData", int.class, boolean.class);
                        loadDatas.setAccessible(true);
                        // Passes the tab index and false as the two arguments of notifyLoadData on
                        // the view. Any reflection or invocation failure is printed and the loop
                        // moves on to the next tab.
                        loadDatas.invoke(mView, i, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    protected Void onFilterWidgetValueChange(String pageTitle, BaseFormWidget widget, Object value, @Nullable Object extra, boolean singleSelectedEventInside) {
        // Only object_type changes alter the layout. The value is compared as a string, so "0",
        // "2", "3" and "4" each select a widget set and anything else falls to the last branch.
        // setEnable and setVisible affect only the widget passed in, while setWidgetVisible
        // applies to every tab.
        if (TextUtils.equals(widget.getElement().getElementCode(), "object_type")) {
            // Value "0": enables object_type and shows the house number, community name,
            // field-investigation, house-category and address filters.
            if (TextUtils.equals(String.valueOf(widget.getValue()), "0")) {
                widget.setEnable(true);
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
                setWidgetVisible("status", true);
            } else if (TextUtils.equals(String.valueOf(widget.getValue()), "2")) {
                widget.setVisible(false);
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
                widget.setEnable(true);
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
        // Visibility is adjusted first, then the base class handles the change and its result is
        // returned unchanged.
        return super.onFilterWidgetValueChange(pageTitle, widget, value, extra, singleSelectedEventInside);
    }

    /**
     * Applies the same visibility to the widget with this code on every tab, keeping the forms
     * consistent. getHouseViewInfo defines no "status" element, and the null check lets such codes
     * pass without effect.
     */
    private void setWidgetVisible(String code, boolean isVisible) {
        for (String title : mTitles) {
            BaseFormWidget widget = mView.getFilterWidget(title, code);
            if (widget != null) {
                widget.setVisible(isVisible);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stores the selection count and replaces the shared static maximum, then refreshes the label.
     * For example, onControl(4, 10) shows "确定(4/10)".
     */
    public void onControl(int selectedCount, int maxCount) {
        this.mSelectedCount = selectedCount;
        DownloadPhotoCheckActivity.mMaxCount = maxCount;
        completeBtn.setText("确定(" + mSelectedCount + "/" + mMaxCount + ")");
    }

    /**
     * Returns the last count set by initView or onControl.
     */
    public int getSelectedCount() {
        return mSelectedCount;
    }

    /**
     * Reads the static field, so it reflects the most recent onControl call from any instance.
     */
    public int getMaxCount() {
        return mMaxCount;
    }
}
