/*
 * Shows the list of sample-inspection objects for one task in a single tab, with a filter form and
 * a title built from the task's type codes. initArguments reads the intent extras and works out
 * the effective type, the title and whether the user counts as a leader. initContract and initView
 * then hand those values to the view, the presenter and the single fragment, so they must already
 * be set. EventBus is registered in onCreate and released in onDestroy. While registered, each
 * RefreshListEven decides whether the add and complete buttons show.
 */
package com.ixderio.agmobile.house.sample.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.agmobile.busi.bpm.view.model.ViewInfo;
import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.Role;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.sample.manager.SampleManager;
import com.ixderio.agmobile.house.sample.source.ISampleTaskRepository;
import com.ixderio.agmobile.house.sample.source.SampleTaskRepository;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.common.common.form.AwWidgetFactory;
import com.ixderio.common.common.viewlist.BaseViewListActivity;
import com.ixderio.common.common.viewlist.ViewListPresenter;
import com.ixderio.common.common.viewlist.ViewListView;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.dict.LocalDictConfig;

import io.realm.RealmList;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SampleTaskObjListActivity extends BaseViewListActivity {
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final String EXTRA_ISLEADER = "EXTRA_ISLEADER";
    public static final String EXTRA_READY_UPLOAD="EXTRA_READY_UPLOAD";

    private ISampleTaskRepository mRepository;

    private String mTaskType;
    private String mTaskId;
    private int mSubTaskType;
    private int mTaskStatus;

    private boolean isleader;

    private ArrayList<SampleTaskObjListFragment> mFragments;
    private ArrayList<String> mTitles;

    /**
     * Effective object type. It is the task type when there is no sub type or the task type is "0"
     * or "1", and the sub type otherwise, with 1 then folded into 0. It feeds the category
     * dictionary, the filter reset value and the type 4 check for the buttons.
     */
    private int type;

    private boolean mSampCanFinish =false;
    /**
     * Pass flag from the intent. Null or "0" keeps the complete button hidden after a refresh
     * event.
     */
    private String mSampPass;
    private String mSampOpinion;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration only happens
        // when it is not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        mRepository = new SampleTaskRepository();
        isleader = getIntent().getBooleanExtra(EXTRA_ISLEADER, false);
        mTaskType=getIntent().getStringExtra("EXTRA_TASKTYPE");
        mSubTaskType = getIntent().getIntExtra("SUB_TASKTYPE", -1);
        mTaskStatus = getIntent().getIntExtra("EXTRA_TASK_STATUS", 0);
        mTaskId=getIntent().getStringExtra("EXTRA_TASKID");
        mSampCanFinish= getIntent().getBooleanExtra("EXTRA_TASK_CANFINISH", false);
        mSampPass=getIntent().getStringExtra("EXTRA_SAMP_PASS");
        mSampOpinion=getIntent().getStringExtra("EXTRA_SAMP_OPINION");
        // Worked cases: sub type -1 with task type "2" gives 2. Task type "5" with sub type 53
        // gives 53. Task type "1" with sub type 7 gives 1, which the next check turns into 0.
        // Without a sub type, parseInt throws if the task type extra is missing or not numeric.
        if (mSubTaskType == -1) {
            type=Integer.parseInt(mTaskType);
        }else if(TextUtils.equals(mTaskType,"0")||TextUtils.equals(mTaskType,"1")){
            type=Integer.parseInt(mTaskType);
        }else {
            type=mSubTaskType;
        }

       // Type 1 is treated as type 0 from here on, so both share the same category dictionary and
       // reset value.
       if(type == 1){
           type = 0;
       }
        // The intent's leader flag wins outright. Otherwise any current-user role whose org role
        // code contains "district" gives the admin title and also sets isleader, which
        // initContract and the refresh handler then pass to the view.
        if (isleader) {
            mTitleText = getTitleSign() + "抽检列表(组长)";
        } else {
            RealmList<Role> roles = LoginManager.getInstance().getCurrentUser().getRole();
            boolean isLeader = false;
            if (roles != null) {
                for (Role role : roles) {
                    if (StringUtil.isNotNull(role.getOrgRoleCode())&&role.getOrgRoleCode().contains("district")) {
                        isLeader = true;
                        break;
                    }

                }
            }
            if (isLeader) {
                mTitleText = getTitleSign() + "抽检列表(管理员)";
                isleader = true;
            } else {
                mTitleText = getTitleSign() + "抽检列表";
            }
        }
    }

    private String getTitleSign() {
        // Picks the code the label is based on. This differs from the type rule: task type "0"
        // with sub type 41 gives type 0, but the label here comes from "41". Codes "4" and "42"
        // share a label, and any unmatched code, including "0" and "1", falls through to the final
        // default label.
        String taskType = (mSubTaskType==-1)?mTaskType:"1".equals(mTaskType)?mTaskType:mSubTaskType+"";
        if ("2".equals(taskType))
            return "道路";
        if ("3".equals(taskType))
            return "桥梁";
        if ("4".equals(taskType))
            return "供水管线";
        if("42".equals(taskType))
            return "供水管线";
        if ("41".equals(taskType))
            return "供水厂站";
        if ("51".equals(taskType))
            return "污水处理厂";
        if ("52".equals(taskType))
            return "调蓄设备";
        if ("53".equals(taskType))
            return "泵站";
        if ("54".equals(taskType))
            return "排水管线";
        if ("61".equals(taskType))
            return "天然气门站";
        if ("62".equals(taskType))
            return "天然气储配站";
        if ("63".equals(taskType))
            return "液化石油气站";
        if ("64".equals(taskType))
            return "天然气加气站";
        if ("65".equals(taskType))
            return "天然气管道";
        if ("67".equals(taskType))
            return "功能照明";
        if ("68".equals(taskType))
            return "景观照明";
        if ("71".equals(taskType))
            return "生活垃圾转运已建";
        if ("72".equals(taskType))
            return "生活垃圾转运拟建";
        if ("73".equals(taskType))
            return "生活垃圾填埋";
        if ("74".equals(taskType))
            return "存量垃圾填埋";
        if ("75".equals(taskType))
            return "厨余垃圾处理厂已建";
        if ("76".equals(taskType))
            return "厨余垃圾处理厂拟建";
        if ("77".equals(taskType))
            return "生活垃圾焚烧厂";
        if ("81".equals(taskType))
            return "园林绿化";
        if ("82".equals(taskType))
            return "古树名木";
        if("1001".equals(taskType)){
            return "人行地下通道";
        }
        if("1002".equals(taskType)){
            return "城市地下道路";
        }
        if("1003".equals(taskType)){
            return "城市轨道交通";
        }
        if("1004".equals(taskType)){
            return "人防工程";
        }
        return "房屋";
    }

    @Override
    protected void initView() {
        // The handler registered here only delegates to the base class, so filter changes behave
        // as in BaseViewListActivity.
        mView.setFilterWidgetValueChangeListener(this::onFilterWidgetValueChange);
        mView.setTitle(mTitleText);
        mView.showListToggle(false);

        mView.showSearch(false);
        SampleTaskObjListActivity mActivity=SampleTaskObjListActivity.this;
        // On reset, the tasktype spinner goes back to the current type, but only while visible.
        // Every other widget is cleared. Since only task type "1" builds a tasktype element, other
        // types just have all their filters emptied.
        mView.setResetListener(rowUIs -> {
            for (BaseFormWidget rowUI : rowUIs.values()) {

                if(StringUtil.isTwoStringEqual("tasktype",rowUI.getElement().getElementCode())){
                    if(rowUI.isVisible()){
                        rowUI.setValue(String.valueOf(mActivity.type));
                    }
                }else {
                    rowUI.setValue("");
                }
            }
        });



        // getViewInfos here always returns a non-null map, so the filter panel is shown.
        Map<String, ViewInfo> extViewInfos = getViewInfos();
        if (extViewInfos != null) {
            mView.showFilter(true);
        }
        // getFragments assigns mFragments during this call. onActivityResult and
        // loadDatasOtherPage iterate that list, so they rely on initView having run first.
        mPresenter.init(getPageTitles(), getFragments(), extViewInfos, canScrollHorizontal());

        mView.setBackButtonListener(v -> mActivity.finish());
    }

    /**
     * 在这里确定TAB显示情况以及TAB默认显示
     */
    @Override
    protected ArrayList<SampleTaskObjListFragment> getFragments() {
        // One fragment only. The bundle forwards task id, task type, sub type and status under the
        // same keys the activity read them from.
        mFragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putCharSequence("EXTRA_TASKID", mTaskId);
        bundle.putCharSequence("EXTRA_TASKTYPE",mTaskType);
        bundle.putInt("SUB_TASKTYPE", mSubTaskType);
        bundle.putInt("EXTRA_TASK_STATUS", mTaskStatus);
        mFragments.add(SampleTaskObjListFragment.newInstance(0, 0, bundle));
        return mFragments;
    }

    @Override
    protected Map<String, ViewInfo> getViewInfos() {
        Map<String, ViewInfo> map = new HashMap<>();
        // The form is keyed by the first page title, which attaches it to the only tab.
        map.put(getPageTitles().get(0), getHouseViewInfo());
        return map;
    }

    private ViewInfo getHouseViewInfo() {
        // Only task type "1" gets the tasktype category spinner. It cannot be cleared, allows one
        // choice and preselects entry 0 of the dictionary for the current type. Every type gets
        // the single-choice status spinner and the decimal-keyboard number box.
        if(StringUtil.isTwoStringEqual(mTaskType,"1")){
            return new FormBuilder()
                    .addElement(new ElementBuilder("tasktype")
                            .widget(new WidgetBuilder("spinner")
                                    .addProperty("title", "类别")
                                    .allowCancelCheck(false)
                                    .defaultSelection(0)
                                    .maxLimit(1)
                                    .initData(LocalDictConfig.getSampleObjectTypeDic(type))
                                    .build())
                            .build())
                    .addElement(new ElementBuilder("ppass")
                            .widget(new WidgetBuilder("spinner")
                                    .addProperty("title", "状态")
                                    .maxLimit(1)
                                    .initData(LocalDictConfig.getTypeStatus2())

                                    .build())
                            .build())
                    .addElement(new ElementBuilder("objbh")
                            .widget(new WidgetBuilder("textbox")
                                    .addProperty("title", "编号")
                                    .textInputType("numberDecimal")
                                    .build())
                            .build())
                    .buildAsViewInfo();
        }else {
            return new FormBuilder()
                    .addElement(new ElementBuilder("ppass")
                            .widget(new WidgetBuilder("spinner")
                                    .addProperty("title", "状态")
                                    .maxLimit(1)
                                    .initData(LocalDictConfig.getTypeStatus2())
                                    .build())
                            .build())
                    .addElement(new ElementBuilder("objbh")
                            .widget(new WidgetBuilder("textbox")
                                    .addProperty("title", "编号")
                                    .textInputType("numberDecimal")
                                    .build())
                            .build())
                    .buildAsViewInfo();
        }
    }

    @Override
    protected Void onFilterWidgetValueChange(String tabTitle, BaseFormWidget widget, Object newValue, @Nullable Object oldValue, boolean isByUser) {
        return super.onFilterWidgetValueChange(tabTitle, widget, newValue, oldValue, isByUser);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initContract(ViewGroup container) {
        // isleader and mTaskStatus are captured by the view here, so the leader promotion in
        // initArguments must already have happened.
        mView = new SampleTaskObjectViewList(container, getSupportFragmentManager(),
                new AwWidgetFactory(), isleader,mTaskStatus);
        mPresenter = new ViewListPresenter<>(mView);
    }

    //其他TAB筛选条件修改
    public void loadDatasOtherPage(int position,Map<String,String> filterParam){
        for (int i = 0; i < mFragments.size(); i++) {
            if(position!=i) {
                for (Map.Entry<String, String> entry : filterParam.entrySet()) {
                    BaseFormWidget widget = mView.getFilterWidget(mTitles.get(i), entry.getKey());
                    if (widget != null)
                        widget.setValue(entry.getValue());
                }
                try {
                    mFragments.get(i).setOtherFilterChange(true);
                    Method method = ViewListView.class.getDeclaredMethod("notifyLoadData", int.class,boolean.class);
                    method.setAccessible(true);
                    method.invoke(mView, i,false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment gets the same result, so each must ignore request codes it did not start.
        for (SampleTaskObjListFragment mFragment : mFragments) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRecallDialogEvent(RefreshListEven evet) {
        // Worked case: checkCanFinish true, type 53, status 1 and pass "1" shows the add button
        // (per isleader) and the complete button. With type 4 or status 2, only the add button is
        // hidden; the complete button keeps its previous visibility.
        if (mView instanceof SampleTaskObjectViewList) {
            SampleTaskObjectViewList view = (SampleTaskObjectViewList) mView;
            if(SampleManager.getInstent().checkCanFinish()&&type!=4&&mTaskStatus!=2) {
                view.showAddButton(isleader);
                if(StringUtil.isNull(mSampPass)||StringUtil.isTwoStringEqual("0",mSampPass)){
                    view.btn_complete.setVisibility(View.GONE);
                }else {
                    view.btn_complete.setVisibility(View.VISIBLE);
                }

            }else {
                view.showAddButton(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops further refresh events from reaching the destroyed activity and its
        // view.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
