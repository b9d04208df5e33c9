/*
 * Lets the user pick the records whose photos should be downloaded. It shows two list pages, each
 * with its own fragment and its own copy of one filter form. initArguments fixes the object type,
 * and getHouseViewInfo uses it as the filter's preset category. onFilterWidgetValueChange shows or
 * hides filter fields on every page according to the chosen category. The confirm button label
 * starts from the selections BeanCheckManager holds for the current task id, and onControl updates
 * it later. loadDatasOtherPage copies one page's filter values to the other pages and reloads them
 * through a reflective call into ViewListView.
 */
package com.ixderio.agmobile.house.task.view;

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
import com.ixderio.agmobile.house.task.util.BeanCheckManager;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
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
import java.util.List;
import java.util.Map;

public class DownloadPhotoCheckActivity extends BaseViewListActivity {
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    /**
     * Static, so it is shared by every instance. onControl overwrites it, so a later screen starts
     * from the last value set rather than 10.
     */
    public static int mMaxCount = 10;
    private int type;
    private String mTaskId;
    private WEUIButton completeBtn;
    private ArrayList<DownloadPhotoCheckListFragment> mFragments;
    private ArrayList<String> mTitles;
    private int mSelectedCount = 0;


    @Override
    protected void initArguments() {
        super.initArguments();
        mTitleText = "选择需要下载图片的数据";
        // A missing extra defaults to 1, and 1 is then mapped to 0, so both cases give type 0.
        // Other values pass through unchanged, e.g. 2 stays 2.
        type = getIntent().getIntExtra(EXTRA_TYPE, 1);
        mTaskId = MyTaskManager.getInstance().getMyTaskId();
        if (type == 1) {
            type = 0;
        }
    }

    @Override
    protected void initView() {
        // The cast holds because initContract creates mView as a PhotoObjectViewList.
        completeBtn = ((PhotoObjectViewList) mView).getCompleteBtn();
        mView.setFilterWidgetValueChangeListener(this::onFilterWidgetValueChange);
        mView.setTitle(mTitleText);
        mView.showAddButton(true);
        mView.showListToggle(false);
        mView.showSearch(false);
        // On reset, the category spinner goes back to the current type only while it is visible.
        // For categories 2, 3 and 4 it is hidden, so it keeps its value. Every other filter widget
        // is cleared to an empty string.
        mView.setResetListener(map -> {
            for (BaseFormWidget baseFormWidget : map.values()) {
                if (StringUtil.isTwoStringEqual("object_type", baseFormWidget.getElement().getElementCode())) {
                    if (baseFormWidget.isVisible()) {
                        baseFormWidget.setValue(String.valueOf(type));
                    }
                } else {
                    baseFormWidget.setValue("");
                }
            }
        });
        // getViewInfos here always returns a new map, never null, so the filter panel is always
        // shown.
        Map<String, ViewInfo> viewInfos = getViewInfos();
        if (viewInfos != null) {
            mView.showFilter(true);
        }
        // This calls getPageTitles and getFragments again, which replace mTitles and mFragments.
        // From here on those fields refer to the lists handed to the presenter.
        mPresenter.init(getPageTitles(), getFragments(), viewInfos, canScrollHorizontal());
        mView.setBackButtonListener(view -> {
            DownloadPhotoCheckActivity.this.finish();

        });
        // Restores the count from the selections stored for this task id; a null or empty list
        // counts as 0.
        final List<String> selectedBeans = BeanCheckManager.getInstance().getAllBeansByType(mTaskId);

        if (ListUtil.isEmpty(selectedBeans)) {
            mSelectedCount = 0;
        } else {
            mSelectedCount = selectedBeans.size();
        }
        // The label reads selected over max, e.g. 3 chosen with a max of 10 shows "确定(3/10)".
        completeBtn.setText("确定(" + mSelectedCount + "/" + mMaxCount + ")");
        completeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns RESULT_OK with no data intent.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected ArrayList<String> getPageTitles() {
        // Builds a new list on each call. These titles are the keys getViewInfos uses for each
        // page's form, and the names setWidgetVisible and loadDatasOtherPage use to look up a
        // page's filter widgets.
        mTitles = new ArrayList<String>();
        mTitles.add("调查中");
        mTitles.add("已调查");
        return mTitles;
    }


    @Override
    protected ArrayList<DownloadPhotoCheckListFragment> getFragments() {
        mFragments = new ArrayList<DownloadPhotoCheckListFragment>();
        // The fragment order matches the title order, so fragment i belongs to title i;
        // loadDatasOtherPage relies on this when it indexes both lists with the same i.
        mFragments.add(DownloadPhotoCheckListFragment.newInstance(1, 1));
        mFragments.add(DownloadPhotoCheckListFragment.newInstance(2, 2));
        return mFragments;
    }


    @Override
    protected Map<String, ViewInfo> getViewInfos() {
        // Each page gets its own, separately built copy of the same form, so a widget on one page
        // is a different object from the same-coded widget on the other.
        Map<String, ViewInfo> viewInfos = new HashMap<>();
        ArrayList<String> pageTitles = getPageTitles();
        viewInfos.put(pageTitles.get(0), getHouseViewInfo());
        viewInfos.put(pageTitles.get(1), getHouseViewInfo());
        return viewInfos;
    }

    private ViewInfo getHouseViewInfo() {

        // The category spinner is preset to type and starts disabled; onFilterWidgetValueChange
        // enables it for category 0 and for the fallback case. Of the other fields, only fwbh, mc
        // and address start visible.
        ViewInfo buildForm = (new FormBuilder())
                .addElement(new ElementBuilder("object_type")
                        .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "类别")
                                .allowCancelCheck(false)
                                .defaultSelection(type)
                                .isEnable(false)
                                .maxLimit(1)
                                .initData(LocalDictConfig.getTaskObjectTypeDic(type))
                                .build())
                        .build())
                .addElement(new ElementBuilder("xcdcqk").widget(new WidgetBuilder("spinner")
                        .title("现场调查情况")
                        .initData(LocalDictConfig.investigation())
                        .maxLimit(1)
                        .isVisible(false)
                        .build()
                ).build())
                .addElement(new ElementBuilder("fwbh").widget(new WidgetBuilder("textbox")
                        .addProperty("title", "房屋编号")
                        .addProperty("tips", "输入调查房屋编号筛选")
                        .build()
                ).build())
                .addElement(new ElementBuilder("qlbh").widget(new WidgetBuilder("textbox")
                        .addProperty("title", "桥梁编号")
                        .addProperty("tips", "输入调查桥梁编号筛选")
                        .isVisible(false)
                        .build()
                ).build())
                .addElement(new ElementBuilder("dlbh").widget(new WidgetBuilder("textbox")
                        .addProperty("title", "道路编号")
                        .addProperty("tips", "输入调查道路编号筛选")
                        .isVisible(false)
                        .build()
                ).build())

                .addElement(new ElementBuilder("mc").widget(new WidgetBuilder("textbox")
                        .addProperty("title", "小区名称")
                        .addProperty("tips", "输入调查小区名称筛选")
                        .build()
                ).build())
                .addElement(new ElementBuilder("dlmc").widget(new WidgetBuilder("textbox")
                        .addProperty("title", "道路名称")
                        .addProperty("tips", "输入调查道路名称筛选")
                        .isVisible(false)

                        .build()
                ).build())
                .addElement(new ElementBuilder("qlmc").widget(new WidgetBuilder("textbox")
                        .addProperty("title", "桥梁名称")
                        .addProperty("tips", "输入调查桥梁名称筛选")
                        .isVisible(false)

                        .build()
                ).build())
                .addElement(new ElementBuilder("sslb").widget(new WidgetBuilder("spinner")
                        .addProperty("title", "设施类别")
                        .maxLimit(1)
                        .initData(LocalDictConfig.getSslbTypeDic())
                        .isVisible(false)

                        .build()
                ).build())
                .addElement(new ElementBuilder("ssmc").widget(new WidgetBuilder("textbox")
                        .addProperty("title", "设施名称")
                        .addProperty("tips", "输入调查设施名称筛选")
                        .isVisible(false)
                        .build()
                ).build())

                .addElement(new ElementBuilder("fwlb").widget(new WidgetBuilder("spinner")
                        .addProperty("title", "房屋类型")
                        .initData(LocalDictConfig.getBuildTypeCity())
                        .maxLimit(1)
                        .isVisible(false)

                        .build()
                ).build())
                .addElement(new ElementBuilder("houseType").widget(new WidgetBuilder("spinner")
                        .addProperty("title", "房屋类型")
                        .initData(LocalDictConfig.getHouseType())
                        .maxLimit(1)
                        .isVisible(false)

                        .build()
                ).build())
                .addElement(new ElementBuilder("gxlx").widget(new WidgetBuilder("spinner")
                        .addProperty("title", "管线类型")
                        .maxLimit(1)
                        .initData(LocalDictConfig.getGxlxTypeDic())
                        .isVisible(false)
                        .build()
                ).build())
                .addElement(new ElementBuilder("address").widget(new WidgetBuilder("textbox")
                        .addProperty("title", "地址")
                        .addProperty("tips", "输入地址筛选")
                        .build()
                ).build())
                .buildAsViewInfo();
        return buildForm;
    }

    @Override
    protected void initContract(ViewGroup viewGroup) {
        // The presenter wraps the view, and initView later uses both fields.
        mView = new PhotoObjectViewList(viewGroup, getSupportFragmentManager(), new AwWidgetFactory());
        mPresenter = new ViewListPresenter(mView);
    }


    /**
     * For every page except fragmentIndex (and any titled "待提交"), copies each filter value onto
     * that page's widget with the same element code, skipping codes the page lacks. It then marks
     * the fragment and reloads the page. Example: fragmentIndex 0 with {fwbh: "A1"} sets page 1's
     * fwbh to "A1" and reloads page 1.
     */
    public void loadDatasOtherPage(int fragmentIndex, Map<String, String> filterMap) {
        for (int i = 0; i < mFragments.size(); i++) {
            if (fragmentIndex == i) {
                continue;
            }
            if (StringUtil.isTwoStringEqual(mTitles.get(i), "待提交")) {
                continue;
            }
            for (Map.Entry<String, String> en : filterMap.entrySet()) {
                BaseFormWidget baseFormWidget = mView.getFilterWidget(mTitles.get(i), en.getKey());
                if (baseFormWidget != null) {
                    baseFormWidget.setValue(en.getValue());
                }
            }
            try {
                mFragments.get(i).setOtherFilterChange(true);
                // getDeclaredMethod searches only ViewListView's own methods, and setAccessible
                // lets the call go through even if notifyLoadData is not public. Any failure is
                // printed, and the loop moves on to the next page.
                Method method = ViewListView.class.getDeclaredMethod("notifyLoadData", int.class, boolean.class);
                method.setAccessible(true);
                method.invoke(mView, i, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected Void onFilterWidgetValueChange(String pageTitle, BaseFormWidget baseFormWidget, Object oldValue, @Nullable Object newValue, boolean byUser) {
        // The value is compared as text, so a null value becomes "null" and falls to the last
        // branch. "0" shows the house fields, including fwlb. "2", "3" and "4" hide the category
        // spinner and show only road, bridge or pipeline fields. Any other value, such as "1",
        // shows houseType instead of fwlb and hides mc.
        if (TextUtils.equals(baseFormWidget.getElement().getElementCode(), "object_type")) {//调查类别
            if (TextUtils.equals(String.valueOf(baseFormWidget.getValue()), "0")) {
                baseFormWidget.setEnable(true);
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
            } else if (TextUtils.equals(String.valueOf(baseFormWidget.getValue()), "2")) {
                baseFormWidget.setVisible(false);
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
            } else if (TextUtils.equals(String.valueOf(baseFormWidget.getValue()), "3")) {
                baseFormWidget.setVisible(false);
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
            } else if (TextUtils.equals(String.valueOf(baseFormWidget.getValue()), "4")) {
                baseFormWidget.setVisible(false);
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
                baseFormWidget.setEnable(true);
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
        // The base handler still runs after the visibility changes, whatever the element.
        return super.onFilterWidgetValueChange(pageTitle, baseFormWidget, oldValue, newValue, byUser);
    }

    /**
     * Applies the change to the same-coded widget on every page so the pages stay in step, and
     * skips pages that have no such widget.
     */
    private void setWidgetVisible(String elemCode, boolean isVisable) {
        for (String title : mTitles) {
            BaseFormWidget baseFormWidget = mView.getFilterWidget(title, elemCode);
            if (baseFormWidget != null) {
                baseFormWidget.setVisible(isVisable);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Overwrites the shared static maximum as well as this screen's count, then rewrites the
     * button label, e.g. (4, 10) gives "确定(4/10)".
     */
    public void onControl(int selectedCount, int mMaxCount) {
        mSelectedCount = selectedCount;
        DownloadPhotoCheckActivity.mMaxCount = mMaxCount;
        completeBtn.setText("确定(" + mSelectedCount + "/" + DownloadPhotoCheckActivity.mMaxCount + ")");
    }

    public int getSelectedCount() {
        return mSelectedCount;
    }

    public int getMaxCount() {
        return mMaxCount;
    }
}
