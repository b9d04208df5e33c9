/*
 * Shows a survey task's objects in a tabbed pager of status pages: 未调查, 调查中 and 已调查, plus 待提交 for
 * surveyors. Each page has its own list fragment and its own filter form. initArguments reads the
 * intent extras into type, mSubTask and the flags, and each later hook reads those fields.
 * Choosing a value in the object_type filter changes which filter fields are visible on every
 * page, and loadDatasOtherPage copies one page's filter values to the other pages and reloads
 * them. For a leader, the add button completes the current task and returns to the task list. The
 * export icon hands the 待提交 page's data to that page's fragment for export.
 */
package com.ixderio.agmobile.house.task.view;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.agmobile.busi.bpm.view.model.ViewInfo;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.task.source.MyTaskRepository;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.common.common.form.AwWidgetFactory;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.view.TaskObjectViewList;
import com.ixderio.common.common.viewlist.BaseViewListActivity;
import com.ixderio.common.common.viewlist.ViewListPresenter;
import com.ixderio.common.common.viewlist.ViewListView;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.dict.AgDictRepository;
import com.ixderio.common.dict.LocalDictConfig;
import com.ixderio.common.dict.web.model.ProvinceBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务类型清单列表
 */
public class MyTaskCompleteStatusListActivity extends BaseViewListActivity {
    /**
     * Intent key for the int stored in type. When it is absent the value is 1, which initArguments
     * turns into 0 unless the screen was opened from the 待提交 list.
     */
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    /**
     * Its int value defaults to 5 and is passed unchanged to every page fragment as the third
     * newInstance argument.
     */
    public static final String SUB_TASKTYPE = "SUB_TASKTYPE";//任务类型

    public static final int FINLISH_TASK_RESULT = 4001;
    /**
     * Intent key for the leader flag, which picks the title text and decides in initContract
     * whether the complete-task button can be shown.
     */
    public static final String EXTRA_ISLEADER = "EXTRA_ISLEADER";
    private boolean isleader = false;
    public static final String EXTRA_TITLE = "EXTRA_TITLE";

    /**
     * When true, type keeps the value 1 and initView opens the pager on its last page.
     */
    public static final String EXTRA_READY_UPLOAD = "EXTRA_READY_UPLOAD";//是否从待提交列表跳转
    private boolean isReadyUpload = false;
    /**
     * Selects the page set and forms. 1000 drops the 未调查 page, 0 to 3 give every page the house
     * filter form, 4 gives a form to all but the last page, and any other value gets no forms.
     */
    private int type;

    private String todoCount;
    private String doingCount;
    private String doneCount;
    /**
     * Sub task type from SUB_TASKTYPE, forwarded to each fragment.
     */
    private int mSubTask;

    /**
     * Parallel to mTitles by index. After the activity is recreated it may instead hold the
     * fragments the system restored.
     */
    private ArrayList<MyTaskCompleteStatusListArrayFragment> mFragments;
    private MyTaskRepository myTaskRepository;
    /**
     * getPageTitles sets this to 3 or 2 even when the user is not a surveyor and the page does not
     * exist, so readers must compare it with the size of mFragments.
     */
    private int unsubmitposition = 0;//待提交所属页面的下标
    /**
     * Rebuilt on every getPageTitles call. Its entries are also the keys used to look up each
     * page's filter widgets.
     */
    private ArrayList<String> mTitles;

    @Override
    protected void initArguments() {
        super.initArguments();
        myTaskRepository = new MyTaskRepository();
        isleader = getIntent().getBooleanExtra(EXTRA_ISLEADER, false);
        isReadyUpload = getIntent().getBooleanExtra(EXTRA_READY_UPLOAD, false);
        mSubTask = getIntent().getIntExtra(SUB_TASKTYPE, 5);
        // The leader flag takes precedence over the surveyor flag when the title is chosen, so a
        // leader who is also a surveyor still gets the (组长) title.
        if (isleader) {
            mTitleText = "调查列表(组长)";
        } else if(UserConstant.isSurvey) {
            mTitleText = "调查列表(调查员)";
        }else {
            mTitleText = "调查列表";
        }
        type = getIntent().getIntExtra(EXTRA_TYPE, 1);

        //如果不是从待提交页面跳转过来的，则根据任务状态进行设置
        if (!isReadyUpload) {
            // Example: with no extra, type is 1 and becomes 0 here, while a screen opened with
            // EXTRA_READY_UPLOAD keeps type 1.
            if (type == 1) {
                type = 0;
            }
        }
    }

    /**
     * Wires the view created in initContract. It hands titles, fragments and forms to the
     * presenter, jumps to the 待提交 page when asked to, and binds the export icon to page changes.
     */
    @Override
    protected void initView() {
        mView.setFilterWidgetValueChangeListener(this::onFilterWidgetValueChange);
        mView.setTitle(mTitleText);
        mView.showListToggle(false);
        mView.showSearch(false);
        mView.showFilter(false); // 默认不显示
        // Reset clears every filter widget except object_type, which is set back to the screen's
        // type so the fixed category stays selected.
        mView.setResetListener(filterWidget -> {
            for (BaseFormWidget widget : filterWidget.values()) {
                if (StringUtil.isTwoStringEqual("object_type", widget.getElement().getElementCode())) {
                    // When object_type is hidden (values 2, 3 and 4 hide it), reset leaves it
                    // unchanged.
                    if (widget.isVisible()) {
                        widget.setValue(String.valueOf(type));
                    }
                } else {
                    widget.setValue("");
                }
            }
        });
        Map<String, ViewInfo> viewInfos = getViewInfos();
        // getViewInfos always returns a map, possibly empty, so this branch always runs. Types 5
        // to 10 hide the filter and every other type shows it.
        if (viewInfos != null) {
            if (type == 5 || type == 6 || type == 7 || type == 8 || type == 9 || type == 10) {
                mView.showFilter(false);
            } else {
                mView.showFilter(true);
            }
        }
        // The arguments run left to right, so getPageTitles rebuilds mTitles and sets
        // unsubmitposition before getFragments fills mFragments. getViewInfos above had already
        // built the titles once.
        mPresenter.init(getPageTitles(), getFragments(), viewInfos, canScrollHorizontal());
        MyTaskCompleteStatusListActivity activity = this;
        mView.setBackButtonListener(v -> activity.finish());
        final ImageView iv_export = (ImageView) mView.findViewById(R.id.iv_export);
        // Selects the last page without animation. For a surveyor that page is 待提交, and otherwise
        // it is the last status page.
        if (isReadyUpload) {
            //直接切换到待提交界面
            mView.getViewPager().setCurrentItem(mFragments.size() - 1, false);
        }
        //导出未上传的数据
        iv_export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts are taken from the 待提交 page fragment. A missing page (the user is not a
                // surveyor) or an empty list only shows a toast and asks for no confirmation.
                if (mFragments.size() <= unsubmitposition || mFragments.get(unsubmitposition).getDataCount() <= 0) {
                    ToastUtil.shortToast(MyTaskCompleteStatusListActivity.this, "当前没有待提交数据");
                    return;
                }
                // Only the positive button starts the export. The negative button just closes the
                // dialog.
                DialogUtil.MessageBox(MyTaskCompleteStatusListActivity.this, "提示", "确定要导出全部待提交数据吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exportUnsubmitData();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

            }
        });
        mView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Leaving the 待提交 page hides the export icon. Returning to it shows the icon
                // again.
                if (position != unsubmitposition) {
                    iv_export.setVisibility(View.GONE);
                } else {
                    iv_export.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Builds the tab titles and records where 待提交 would sit. Any type other than 1000 yields three
     * or four titles, and 1000 yields two or three.
     */
    @Override
    protected ArrayList<String> getPageTitles() {
        mTitles = new ArrayList<>();
        if (type != 1000) { //根据状态类型获取标题
            mTitles.add("未调查");
            mTitles.add("调查中");
            mTitles.add("已调查");
            if (UserConstant.isSurvey){
                mTitles.add("待提交");
            }
            // 待提交 follows the three status pages, so its index is 3. The same value is set whether
            // or not the page is added.
            unsubmitposition = 3;
        } else { //待提交列表
            mTitles.add("调查中");
            mTitles.add("已调查");
            if (UserConstant.isSurvey){
                mTitles.add("待提交");
            }
            // Without 未调查 every page moves one place left, so 待提交 sits at index 2.
            unsubmitposition = 2;
        }
        return mTitles;
    }

    /**
     * Creates one fragment per title in the same order as getPageTitles. If the fragment manager
     * already holds restored list fragments, those are used instead.
     */
    @Override
    protected ArrayList<MyTaskCompleteStatusListArrayFragment> getFragments() {
        mFragments = new ArrayList<>();

        if (type != 1000) { //根据状态类型获取标题
            // For this set the two int arguments are equal, for example (2, 2) for 已调查.
            mFragments.add(MyTaskCompleteStatusListArrayFragment.newInstance(0, 0, mSubTask));
            mFragments.add(MyTaskCompleteStatusListArrayFragment.newInstance(1, 1, mSubTask));
            mFragments.add(MyTaskCompleteStatusListArrayFragment.newInstance(2, 2, mSubTask));
            if (UserConstant.isSurvey) {
                mFragments.add(MyTaskCompleteStatusListArrayFragment.newInstance(3, 3, mSubTask));
            }
        } else { //待提交列表
            // Here the two int arguments differ by one: 调查中 gets (1, 0), 已调查 gets (2, 1) and 待提交
            // gets (3, 2).
            mFragments.add(MyTaskCompleteStatusListArrayFragment.newInstance(1, 0, mSubTask));
            mFragments.add(MyTaskCompleteStatusListArrayFragment.newInstance(2, 1, mSubTask));
            if (UserConstant.isSurvey) {
                mFragments.add(MyTaskCompleteStatusListArrayFragment.newInstance(3, 2, mSubTask));
            }
        }

        //activity被回收后，Fragment依然会被系统恢复，此时改用已恢复的fragment
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
            // Only fragments of this list class are collected. Other fragments held by the manager
            // are ignored.
            ArrayList<Fragment> oldFragments = new ArrayList<>();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MyTaskCompleteStatusListArrayFragment){
                    oldFragments.add(fragment);
                }
            }
            if (oldFragments.size()>0){
                // The fresh instances built above are dropped, and the list takes the restored
                // fragments in the order the fragment manager returns them.
                mFragments = (ArrayList) oldFragments;
                LogUtil.d("当前MyTaskCompleteStatusListActivity被回收，处于恢复状态");
            }
        }
        return mFragments;
    }

    /**
     * Maps each page title to a filter form. Each page gets a separate form instance, so its
     * widgets are separate objects on each page.
     */
    @Override
    protected Map<String, ViewInfo> getViewInfos() {
        Map<String, ViewInfo> viewInfos = new HashMap<>();
        ArrayList<String> pageTitles = getPageTitles();
        // Types 0 to 3 use all four titles, so index 3 is read only when the surveyor flag has
        // added 待提交.
        if (type == 3 || type == 1 || type == 2 || type == 0) {
            viewInfos.put(pageTitles.get(0), getHouseViewInfo());
            viewInfos.put(pageTitles.get(1), getHouseViewInfo());
            viewInfos.put(pageTitles.get(2), getHouseViewInfo());
            if (UserConstant.isSurvey) {
                if (type == 2 || type == 3) {
                    viewInfos.put(pageTitles.get(3), getHouseViewInfo());
                } else {
                    viewInfos.put(pageTitles.get(3), getHouseViewInfo());
                }
            }
        } else if (type == 4) {
            viewInfos.put(pageTitles.get(0), getHouseViewInfo());
            viewInfos.put(pageTitles.get(1), getHouseViewInfo());
            if (UserConstant.isSurvey) {
                viewInfos.put(pageTitles.get(2), getHouseViewInfo());
            }
        } else {
            // The map is still empty at this point, so any type outside 0 to 4, including 1000,
            // gets no filter forms.
            viewInfos.clear();
        }
        return viewInfos;
    }

    /**
     * Builds a form holding only the fixed, disabled category spinner that is preset to type.
     */
    private ViewInfo getReadUploadViewInfo() {
        FormBuilder builder = new FormBuilder();
        builder.addElement(new ElementBuilder("object_type")
                .widget(new WidgetBuilder("spinner")
                        .addProperty("title", "类别")
                        .allowCancelCheck(false)
                        .defaultSelection(type)
                        .isEnable(false)
                        .maxLimit(1)
                        .initData(LocalDictConfig.getTaskObjectTypeDic(type))
                        .build()
                ).build());
        return builder.buildAsViewInfo();
    }

    /**
     * Builds the full filter form. Several fields start hidden, and onFilterWidgetValueChange
     * shows or hides them by category. The region checkboxes form a cascade from province down to
     * town.
     */
    private ViewInfo getHouseViewInfo() {
        FormBuilder builder = new FormBuilder();
        AgDictRepository dictRepository = new AgDictRepository();
        // Province entries come from the local dictionary store. Each call reads them again
        // through a new repository.
        List<ProvinceBean> provinces =  dictRepository.getDicItemFromLocal(ProvinceBean.class);
        // The category cannot be changed by the user. It is preset to type and its choices come
        // from the dictionary for that type.
        builder.addElement(new ElementBuilder("object_type")
                .widget(new WidgetBuilder("spinner")
                        .addProperty("title", "类别")
                        .allowCancelCheck(false)
                        .defaultSelection(type)
                        .isEnable(false)
                        .maxLimit(1)
                        .initData(LocalDictConfig.getTaskObjectTypeDic(type))
                        .build()
                ).build());

        // This and the other isVisible(false) fields stay hidden until the object_type handler
        // shows them for a matching category.
        builder.addElement(new ElementBuilder("xcdcqk")
                .widget(new WidgetBuilder("spinner")
                        .title("现场调查情况")
                        .initData(LocalDictConfig.investigation())
                        .maxLimit(1)
                        .isVisible(false)
                        .build()
                ).build());

        builder.addElement(new ElementBuilder("fwbh")
                .widget(new WidgetBuilder("textbox")
                        .addProperty("title", "房屋编号")
                        .addProperty("tips", "输入调查房屋编号筛选")
                        .build()
                ).build());

        builder.addElement(new ElementBuilder("qlbh")
                .widget(new WidgetBuilder("textbox")
                        .addProperty("title", "桥梁编号")
                        .addProperty("tips", "输入调查桥梁编号筛选")
                        .isVisible(false)
                        .build()
                ).build());

        builder.addElement(new ElementBuilder("dlbh")
                .widget(new WidgetBuilder("textbox")
                        .addProperty("title", "道路编号")
                        .addProperty("tips", "输入调查道路编号筛选")
                        .isVisible(false)
                        .build()
                ).build());

        builder.addElement(new ElementBuilder("mc")
                .widget(new WidgetBuilder("textbox")
                        .addProperty("title", "小区名称")
                        .addProperty("tips", "输入调查小区名称筛选")
                        .build()
                ).build());

        builder.addElement(new ElementBuilder("dlmc")
                .widget(new WidgetBuilder("textbox")
                        .addProperty("title", "道路名称")
                        .addProperty("tips", "输入调查道路名称筛选")
                        .isVisible(false)
                        .build()
                ).build());

        builder.addElement(new ElementBuilder("qlmc")
                .widget(new WidgetBuilder("textbox")
                        .addProperty("title", "桥梁名称")
                        .addProperty("tips", "输入调查桥梁名称筛选")
                        .isVisible(false)
                        .build()
                ).build());

        builder.addElement(new ElementBuilder("sslb")
                .widget(new WidgetBuilder("spinner")
                        .addProperty("title", "设施类别")
                        .maxLimit(1)
                        .initData(LocalDictConfig.getSslbTypeDic())
                        .isVisible(false)
                        .build()
                ).build());

        builder.addElement(new ElementBuilder("ssmc")
                .widget(new WidgetBuilder("textbox")
                        .addProperty("title", "设施名称")
                        .addProperty("tips", "输入调查设施名称筛选")
                        .isVisible(false)
                        .build()
                ).build());

        builder.addElement(new ElementBuilder("xm")
                .widget(new WidgetBuilder("textbox")
                        .addProperty("title", "姓名")
                        .addProperty("tips", "输入姓名")
                        .isVisible(false)
                        .build()
                ).build());
        builder.addElement(new ElementBuilder("sfzh")
                .widget(new WidgetBuilder("textbox")
                        .addProperty("title", "身份证号")
                        .addProperty("tips", "输入身份证号")
                        .isVisible(false)
                        .build()
                ).build());
        builder.addElement(new ElementBuilder("fwlb")
                .widget(new WidgetBuilder("spinner")
                        .addProperty("title", "房屋类型")
                        .initData(LocalDictConfig.getBuildTypeCity())
                        .maxLimit(1)
                        .isVisible(false)
                        .build()
                ).build());
        builder.addElement(new ElementBuilder("houseType")
                .widget(new WidgetBuilder("spinner")
                        .addProperty("title", "房屋类型")
                        .initData(LocalDictConfig.getHouseType())
                        .maxLimit(1)
                        .isVisible(false)
                        .build()
                ).build());


        builder.addElement(new ElementBuilder("jhr")
                .widget(new WidgetBuilder("textbox")
                        .addProperty("title", "检核人")
                        .addProperty("tips", "输入检核人")
                        .build()
                ).build());
        builder.addElement(new ElementBuilder("reviewStatus")
                .widget(new WidgetBuilder("spinner")
                        .addProperty("title", "检核状态")
                        .maxLimit(1)
                        .initData(LocalDictConfig.getJhzt())
                        .build()
                ).build());
        builder.addElement(new ElementBuilder("time")
                .widget(new WidgetBuilder("CUSTOM_TIME_INTERVAL")
                        .addProperty("title", "检核时间")
                        .hint("输入检核时间筛选")
                        .build()
                ).build());
        builder.addElement(new ElementBuilder("gxlx")
                .widget(new WidgetBuilder("spinner")
                        .addProperty("title", "管线类型")
                        .maxLimit(1)
                        .initData(LocalDictConfig.getGxlxTypeDic())
                        .isVisible(false)
                        .build()
                ).build());
        builder.addElement(new ElementBuilder("address")
                .widget(new WidgetBuilder("textbox")
                        .addProperty("title", "地址")
                        .addProperty("tips", "输入地址筛选")
                        .isVisible(false)
                        .build()
                ).build());

        // Only the province list gets data here. city, xzqdm and town get none in this method and
        // are linked to their parent by relativeElements, ending at village, which this form does
        // not define.
        builder.addElement(new ElementBuilder("province")
                .widget(new WidgetBuilder("checkbox")
                        .addProperty("title", "所属省")
                        .maxLimit(1)
                        .initData(provinces)
                        .relativeElements("city")
                        .defaultSelection(0)
                        .hint("请选择")
                        .build()
                ).build());
        builder.addElement(new ElementBuilder("city")
                .widget(new WidgetBuilder("checkbox")
                        .addProperty("title", "所属市")
                        .maxLimit(1)
                        .defaultSelection(0)
                        .relativeElements("xzqdm")
                        .hint("请选择")
                        .build()
                ).build());
        builder.addElement(new ElementBuilder("xzqdm")
                .widget(new WidgetBuilder("checkbox")
                        .addProperty("title", "所属区县")
                        .maxLimit(1)
                        .relativeElements("town")
                        .defaultSelection(0)
                        .hint("请选择")
                        .build()
                ).build());
        builder.addElement(new ElementBuilder("town")
                .widget(new WidgetBuilder("checkbox")
                        .addProperty("title", "所属街镇")
                        .maxLimit(1)
                        .defaultSelection(0)
                        .relativeElements("village")
                        .hint("请选择")
                        .build()
                ).build());
        return builder.buildAsViewInfo();
    }

    /**
     * Creates the task object list view with the leader flag and the task status taken from
     * MyTaskManager. It decides whether the complete-task button shows and builds the presenter
     * that initView later configures.
     */
    @Override
    protected void initContract(ViewGroup container) {
        int status = MyTaskManager.getInstance().getStatus();
        mView = new TaskObjectViewList(container, getSupportFragmentManager(), new AwWidgetFactory(), isleader, status);
        // Example: type 0 with status 1 shows the button to leaders only, and type 4 or status 2
        // hides it. Types 5 to 10 show it to leaders whatever the status.
        if ((type != 4 && status != 2) || (type == 5 || type == 6 || type == 7 || type == 8 || type == 9 || type == 10)) {
            mView.showAddButton(isleader);
            mView.showFilter(false);
        } else {
            mView.showAddButton(false);
        }
        mView.setAddClickListener(new ViewListView.OnAddClickListener() {
            @Override
            public void onAddClick(View v) {
                DialogUtil.MessageBox(MyTaskCompleteStatusListActivity.this, "提醒", "是否确定要完成当前任务？", new DialogInterface.OnClickListener() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The task id, date and type are read from the MyTaskManager singleton
                        // when the user confirms, not when the screen opened.
                        String mytaskId = MyTaskManager.getInstance().getMyTaskId();
                        Long actualDate = MyTaskManager.getInstance().getActualDate();
                        final int taskType = MyTaskManager.getInstance().getMyTaskType();
                        final ProgressDialog progressDialog = new ProgressDialog(MyTaskCompleteStatusListActivity.this);
                        progressDialog.setMessage("完成中");
                        progressDialog.show();
                        // Sends the task id, the value 2 and the actual date. Results are observed
                        // on the main thread so the dialog and toasts can be touched.
                        myTaskRepository.completeTask(mytaskId, 2, actualDate)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<ApiResult<String>>() {
                                    @Override
                                    public void accept(ApiResult<String> result) throws Exception {
                                        progressDialog.dismiss();
                                        if ((result != null) && result.isSuccess()) {
                                            ToastUtil.shortToast(MyTaskCompleteStatusListActivity.this, "任务完成成功");
                                            //回到我的任务列表界面
                                            Intent intent = new Intent(MyTaskCompleteStatusListActivity.this, MyTaskListActivity.class);
                                            // CLEAR_TOP returns to a task list already on the back
                                            // stack and passes it the task type that was read
                                            // before the request.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.putExtra(EXTRA_TYPE, taskType);
                                            startActivity(intent);
                                        } else {
                                            // A result that is not successful shows the server
                                            // message after the failure text.
                                            ToastUtil.shortToast(MyTaskCompleteStatusListActivity.this, "任务完成失败:" + result.getMessage());
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        // Network or mapping errors close the progress dialog and
                                        // show a generic failure toast.
                                        progressDialog.dismiss();
                                        throwable.printStackTrace();
                                        ToastUtil.shortToast(MyTaskCompleteStatusListActivity.this, "任务完成失败");
                                    }
                                });
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

            }
        });
        // The presenter wraps the view created above, and initView uses both, so they must exist
        // before initView runs.
        mPresenter = new ViewListPresenter(mView);
    }

    /**
     * Copies filter values into every page except index and the 待提交 page, matching widgets by
     * element code. It then flags each of those fragments and reloads it.
     */
    public void loadDatasOtherPage(int index, Map<String, String> value) {

        for (int i = 0; i < mFragments.size(); i++) {
            // The check relies on mTitles having an entry for every index of mFragments.
            if (index != i && !StringUtil.isTwoStringEqual(mTitles.get(i), "待提交")) {
                for (Map.Entry<String, String> entry : value.entrySet()) {
                    // Keys that have no widget on that page are skipped, so pages with differing
                    // forms only receive the fields they contain.
                    BaseFormWidget widget = mView.getFilterWidget(mTitles.get(i), entry.getKey());
                    if (widget != null) {
                        widget.setValue(entry.getValue());
                    }
                }
                try {
                    mFragments.get(i).setOtherFilterChange(true);
                    // notifyLoadData is not called directly and is reached through reflection. A
                    // false second argument is passed for each page reloaded.
                    Method method = ViewListView.class.getDeclaredMethod("notifyLoadData", int.class, boolean.class);
                    method.setAccessible(true);
                    method.invoke(mView, i, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * When the object_type value changes, shows the filter fields for that category on every page
     * and then hands the event to the base handler.
     */
    @Override
    protected Void onFilterWidgetValueChange(String gridTitle, BaseFormWidget viewWidget, Object viewType, @Nullable Object widgetValue, boolean value) {
        if (TextUtils.equals(viewWidget.getElement().getElementCode(), "object_type")) {
            // Category 0 shows house number, community name, site survey, building type, name and
            // ID number, and it re-enables the category widget.
            if (TextUtils.equals(String.valueOf(viewWidget.getValue()), "0")) {
                viewWidget.setEnable(true);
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
                setWidgetVisible("address", false);
                setWidgetVisible("status", true);
                setWidgetVisible("xm", true);
                setWidgetVisible("sfzh", true);
            } else if (TextUtils.equals(String.valueOf(viewWidget.getValue()), "2")) {
                viewWidget.setVisible(false);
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
                setWidgetVisible("xm", false);
                setWidgetVisible("sfzh", false);
            } else if (TextUtils.equals(String.valueOf(viewWidget.getValue()), "3")) {
                viewWidget.setVisible(false);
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
                setWidgetVisible("xm", false);
                setWidgetVisible("sfzh", false);
            } else if (TextUtils.equals(String.valueOf(viewWidget.getValue()), "4")) {
                viewWidget.setVisible(false);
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
                setWidgetVisible("xm", false);
                setWidgetVisible("sfzh", false);
            } else {
                viewWidget.setEnable(true);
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
                setWidgetVisible("address", false);
                setWidgetVisible("status", true);
                setWidgetVisible("xm", true);
                setWidgetVisible("sfzh", true);
            }
        }
        return super.onFilterWidgetValueChange(gridTitle, viewWidget, viewType, widgetValue, value);
    }

    /**
     * Applies the visibility to the widget with this element code on every page, not just the page
     * that fired the change. Pages without that code are skipped.
     */
    private void setWidgetVisible(String code, boolean enable) {
        for (String name : mTitles) {
            BaseFormWidget widget = mView.getFilterWidget(name, code);
            if (widget != null) {
                widget.setVisible(enable);
            }
        }
    }

    /**
     * After returning from any started screen, the filter is hidden whatever the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mView.showFilter(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 导出全部未上传数据
     */
    private void exportUnsubmitData() {
        // The export icon's click handler checks that this index exists and has data before the
        // confirmation dialog can call this method.
        mFragments.get(unsubmitposition).exportUnsubmitData();
    }
}
