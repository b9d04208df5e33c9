/*
 * Hosts a four-tab form for one gas storage and distribution station, which can be viewed,
 * created, edited, deleted or sample-checked. The launch intent fixes the form state, the detail
 * id and the sampling flags, and the offline setting picks the repository. The fragments call
 * formReadly as they come up; once all have reported, the detail is passed in or fetched, and
 * initData fills every tab and sets the buttons. Delete, save, submit and sample each go through
 * the repository. On success they post a list refresh on EventBus, return RESULT_FIRST_USER and
 * finish. Every subscription sits in one CompositeDisposable that is cleared in onDestroy.
 */
package com.ixderio.agmobile.house.gasholderstation.view;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.navigation.TitleBar;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.gasholderstation.model.GasHolderDetailInfoBean;
import com.ixderio.agmobile.house.gasholderstation.model.GasHolderInfoBean;
import com.ixderio.agmobile.house.gasholderstation.source.GasHolderOfflineRepository;
import com.ixderio.agmobile.house.gasholderstation.source.GasHolderRepository;
import com.ixderio.agmobile.house.gasholderstation.source.IGasHolderRepository;
import com.ixderio.agmobile.house.sample.manager.SampleManager;
import com.ixderio.agmobile.house.sample.model.SampleTaskObjectBean;
import com.ixderio.agmobile.house.sample.source.ISampleTaskRepository;
import com.ixderio.agmobile.house.sample.source.SampleTaskRepository;
import com.ixderio.agmobile.house.sample.view.SampleResultDialog;
import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.util.MyUploadLayerRefreshManager;
import com.ixderio.agmobile.house.utils.DeleteTipDialog;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.FormFragment;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.model.AGSelectParam;
import com.ixderio.common.common.model.ObjectType;
import com.ixderio.common.common.util.GlideTokenImageLoader;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class GasHolderTabActivity extends AppCompatActivity {

    public static final String EXTRA_APPEAR_DETAIL = "EXTRA_APPEAR_DETAIL";
    public static final String EXTRA_APPEAR_DETAIL_ID = "EXTRA_APPEAR_DETAIL_ID"; //详情id
    public static final String EXTRA_APPEAR_DCR_ID = "EXTRA_APPEAR_DCR_ID";//绑定的dcr_id
    public static final String EXTRA_APPEAR_DETAIL_BUILDTYPE = "EXTRA_APPEAR_DETAIL_BUILDTYPE";
    public static final String EXTRA_APPEAR_ISSAMPLECHECK = "EXTRA_APPEAR_ISSAMPLECHECK";
    /**
     * Form values for the delete flow, built lazily from every FormFragment on the first delete
     * confirmation and then reused, with the two delete reasons written over it on each
     * confirmation.
     */
    private HashMap<String, String> valuesMap;
    public static final String EXTRA_APPEAR_ISSAMPLE = "EXTRA_APPEAR_ISSAMPLE";


    public static final String EXTRA_CANEDIT = "EXTRA_CANEDIT"; //CANEDIT -是否可编辑

    public static final String EXTRA_FORM_STATE = "EXTRA_FORM_STATE"; //表单状态--新建  修改

    /**
     * Address selection read from the "detailAddress" extra, but only when the offline repository
     * is chosen; otherwise it stays null and is passed to the fragments as null.
     */
    private AGSelectParam mSelectParam;
    /**
     * The four tab fragments in page order: management info, site survey, design data survey,
     * technical indicators. After a recreation the entries are swapped for the restored instances,
     * so calls here reach the fragments on screen.
     */
    private ArrayList<WatPipeBaseFragment> mFragments;


    private ArrayList<String> mTitles;
    private MyPageAdapter mAdapter;

    private ViewGroup btn_container;
    private Button btn_delete;
    private Button btn_submit;
    private Button btn_save;
    private Button btn_sample;
    private ViewPager view_pager;

    private Button btn_edit;
    /**
     * Form state drives setButtonState: 1 new, 2 modify, 3 view. Sampling and the admin, district
     * and ordinary roles force 3, and the edit button switches 3 to 2.
     */
    private int mFormState = 1;//表单状态--新建 修改
    private boolean isCanEdit = false; //默认不可编辑 -是否可编辑
    private boolean isOfflineSubmit = false;

    private String mId; //详情id
    private String mDcr_id; //绑定的dcr_id
    private GasHolderInfoBean mDetailBean; //详情
    private int mBuildType;

    /**
     * Holds every network subscription made here so onDestroy can dispose them all at once, and no
     * callback runs after the activity is gone.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    //抽检
    private String mSampTaskId;//抽检任务ID
    /**
     * Read from the "EXTRA_TASK_ISSAMPLE" extra, not from EXTRA_APPEAR_ISSAMPLE. When true it
     * forces view state 3 and shows only the sample button.
     */
    private boolean isSample = false;//是否是抽检
    /**
     * Created with the activity and reused across sample() calls, so settings from an earlier call
     * stay on it.
     */
    private SampleResultDialog sampleResultDialog = new SampleResultDialog(); //抽检结果弹框
    private int mSampTaskStatus;//抽检任务状态
    private String mSampPass;
    //自动定位
    private String mCoor;//台账的点坐标

    /**
     * Counts formReadly calls. Starting at 1 with four fragments, the first three calls raise it
     * to 4 and return, so only the fourth call goes on to load data.
     */
    private int mFormLoad = 1;
    private boolean isFormLoad = false;
    /**
     * Record status taken from the real detail in initData; -1 until a detail arrives. In states 1
     * and 2, a value of 2 hides the save button.
     */
    private int mStatus = -1;
    /**
     * Picked in initArguments from the offline flag. generateBean replaces it with the online
     * repository before submitting.
     */
    private IGasHolderRepository mRepository;

    /**
     * Intent for a blank new form: no detail id, state 1, editable by default.
     */
    public static Intent getIntent(Context context) {
        return getIntent(context, null, 1);
    }

    /**
     * @param context context
     */
    public static Intent getIntent(Context context, @Nullable String detailId, int formState) {
        // Defaults isCanEdit to true.
        return getIntent(context, detailId, formState, true);
    }

    /**
     * @param context          context
     * @param detailId         详情id ---可为空
     */

    public static Intent getIntent(Context context, @Nullable String detailId, int formState, boolean isCanEdit) {
        // Passes empty dcr id and build type, so neither the dcr id extra nor a usable build type
        // is set.
        return getIntent(context, detailId, "", "", formState, isCanEdit);
    }

    /**
     * Empty or null ids are left out of the intent. Without a detail id, initArguments forces
     * state 1 whatever formState says.
     */
    public static Intent getIntent(Context context, @Nullable String detailId, String dcrId, String buildType, int formState, boolean isCanEdit) {
        Intent intent = new Intent(context, GasHolderTabActivity.class);
        if (!TextUtils.isEmpty(detailId))
            intent.putExtra(EXTRA_APPEAR_DETAIL_ID, detailId);
        if (!TextUtils.isEmpty(dcrId))
            intent.putExtra(EXTRA_APPEAR_DCR_ID, dcrId);
        intent.putExtra(EXTRA_APPEAR_DETAIL_BUILDTYPE, buildType);
        intent.putExtra(EXTRA_FORM_STATE, formState);
        intent.putExtra(EXTRA_CANEDIT, isCanEdit);
        return intent;
    }


    /**
     * Order matters: initArguments must fill the state fields before initView builds fragments and
     * buttons from them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appear_table);
        initArguments();
        initView();

    }

    /**
     * Reads the launch extras into fields; when getIntent() is null every field keeps its default
     * and mRepository stays unset.
     */
    private void initArguments() {

        Intent intent = getIntent();
        if (intent != null) {
            isCanEdit = intent.getBooleanExtra(EXTRA_CANEDIT, true);
            mFormState = intent.getIntExtra(EXTRA_FORM_STATE, 1);
            // The dcr id is read only together with a detail id; a missing detail id turns the
            // form into a new one.
            if (intent.hasExtra(EXTRA_APPEAR_DETAIL_ID)) {
                mId = intent.getStringExtra(EXTRA_APPEAR_DETAIL_ID);
                mDcr_id = intent.getStringExtra(EXTRA_APPEAR_DCR_ID);
            } else {
                mFormState = 1;
            }
            mDetailBean = (GasHolderInfoBean) intent.getSerializableExtra(EXTRA_APPEAR_DETAIL);//详情
            mBuildType = intent.getIntExtra(EXTRA_APPEAR_DETAIL_BUILDTYPE, 0);

            isSample = intent.getBooleanExtra("EXTRA_TASK_ISSAMPLE", false);
            // Sampling overrides any requested state with view state 3. The sample pass value
            // comes from the IntentLike holder, not from the intent.
            if (isSample) {
                mFormState = 3;
                //抽检
                mSampTaskId = intent.getStringExtra("EXTRA_TASKID");
                mSampTaskStatus = getIntent().getIntExtra("EXTRA_TASK_STATUS", 0);
                IntentLike mIntentLike = IntentLike.getIntentLike();
                mSampPass = mIntentLike.getStringExtra("EXTRA_SAMP_PASS");
            }

            // Offline mode needs the chosen address, while online mode reads the map coordinate
            // for auto positioning; only one of the two gets a value.
            if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
                mRepository = new GasHolderOfflineRepository();
                mSelectParam = (AGSelectParam) getIntent().getSerializableExtra("detailAddress");
            } else {
                mRepository = new GasHolderRepository();
                mCoor = intent.getStringExtra("EXTRA_MAP_COOR");//自动定位
            }
        }
    }

    /**
     * Builds the tabs and pager, wires the buttons, and shows the loading dialog. formReadly or
     * the detail load later dismisses it.
     */
    private void initView() {
        TabLayout tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        btn_container = (ViewGroup) findViewById(R.id.btn_container);
        btn_delete = (Button) findViewById(R.id.btn_delete);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_edit = (Button) findViewById(R.id.btn_edit);
        btn_sample = (Button) findViewById(R.id.btn_sample);

        btn_edit.setVisibility(View.GONE);

        // These roles get a read-only view with the buttons hidden. setButtonState can show the
        // container again, for example for the sample button when isSample is true.
        if (UserConstant.isAdmin || UserConstant.isDistrict || UserConstant.isOrdinary) {
            btn_container.setVisibility(View.GONE);
            mFormState = 3;
            isCanEdit = false;
        }

        if (isSample) {
            titleBar.setTitleText("燃气设施-储配站抽检调查信息表");
        } else {
            titleBar.setTitleText("燃气设施-储配站信息表");
        }

        // The same bundle goes to all four fragments. The sampling flag is always false here, even
        // while sampling.
        Bundle extra = new Bundle();
        extra.putSerializable("detailAddress", mSelectParam);
        extra.putBoolean("EXTRA_TASK_ISSAMPLE", false);
        extra.putSerializable("EXTRA_MAP_COOR", mCoor);

        mFragments = new ArrayList<WatPipeBaseFragment>();
        mFragments.add(FormGasHolderMsgFragment.newInstance(mFormState,extra));
        mFragments.add(FormGasHolderProFragment.newInstance(mFormState,extra));
        mFragments.add(FormGasHolderDataCensusFragment.newInstance(mFormState,extra));
        mFragments.add(FormGasHolderIndFragment.newInstance(mFormState,extra));

        mTitles = new ArrayList<String>();
        mTitles.add("管理信息");
        mTitles.add("现场普查");
        mTitles.add("设计资料普查");
        mTitles.add("技术指标");

        for (int i = 0; i < mFragments.size(); i++) {
            // FragmentPagerAdapter tags each page "android:switcher:<pagerId>:<position>". After a
            // configuration change the manager keeps these instances, so the list must point at
            // them or validation and form reads would hit fragments that are never shown.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + view_pager.getId() + ":" + i);
            if (restored instanceof WatPipeBaseFragment) {
                mFragments.set(i, (WatPipeBaseFragment) restored);
            }
        }
        mAdapter = new MyPageAdapter(getSupportFragmentManager());
        view_pager.setAdapter(mAdapter);
        // Keeping every page alive means every fragment is created, and keeps its state, before
        // validation and generateFormRecord walk the whole list.
        view_pager.setOffscreenPageLimit(mFragments.size());
        tab_layout.setupWithViewPager(view_pager);

        // throttleFirst acts on the first tap and drops further taps for two seconds, so a double
        // tap cannot start two deletes or submissions.
        RxView.clicks(btn_delete).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> delete());
        RxView.clicks(btn_submit).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> submit(true));
        RxView.clicks(btn_save).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> submit(false));
        RxView.clicks(btn_edit).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            // Edit moves from view to modify state; setButtonState(2) also calls reEdit(true) on
            // each fragment.
            mFormState = 2;
            setButtonState(mFormState);
        });
        RxView.clicks(btn_sample).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> sample());

        // With a detail id, the buttons are set later in initData once the record status is known.
        if (StringUtil.isNull(mId)) {
            setButtonState(mFormState);
        }
        startLoading();
    }


    /**
     * Non-cancelable dialog shown at the end of initView; dismissLoading closes it.
     */
    public void startLoading() {
        ProgressDialogUtil.showProgressDialog(this, false);
    }

    public void dismissLoading() {
        ProgressDialogUtil.dismissAll();
    }

    /**
     * Pages and titles come straight from mFragments and mTitles, so both lists must keep the same
     * order and size.
     */
    private class MyPageAdapter extends FragmentPagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // With no titles, the tab label falls back to the default page title.
            if (mTitles == null || mTitles.size() == 0) {
                return super.getPageTitle(position);
            }
            return mTitles.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    /**
     * Stops at the first fragment that fails and switches the pager to that page, so the user
     * lands on the tab to fix. When the management tab reports "no need to investigate", each
     * fragment runs the lighter noNeedToInvestigateValidate check instead of the full one.
     */
    private boolean validate(boolean isAll) {
        if (isNoNeedToInvestigate()) { //无需普查
            for (int i = 0; i < mFragments.size(); i++) {
                WatPipeBaseFragment formFragment = mFragments.get(i);
                if (!formFragment.noNeedToInvestigateValidate()) {
                    view_pager.setCurrentItem(i);
                    return false;
                }
            }
        } else {
            for (int i = 0; i < mFragments.size(); i++) {
                WatPipeBaseFragment formFragment = mFragments.get(i);

                if (!formFragment.validate(isAll)) {
                    view_pager.setCurrentItem(i);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 删除
     */
    private void delete() {
        // The callback runs only after the user confirms with a reason; the delete request is sent
        // with the detail id and both reasons.
        DeleteTipDialog.showTipDialog(GasHolderTabActivity.this, "qlscyy", (reason, otherReason) -> {
            if (valuesMap == null) {
                valuesMap = new HashMap<>();
                for (Fragment fragment : mFragments) {
                    if (fragment instanceof FormFragment) {
                        FormRecord formRecord = ((FormFragment) fragment).generateFormRecord();
                        valuesMap.putAll(formRecord.getValues());
                    }
                }
            }
            valuesMap.put("scyy", reason);
            valuesMap.put("qtscyy", otherReason);

            boolean offline = HouseUrlManager.OFFLINE;

            Disposable subscribe = mRepository.deleteDistribution(mId, reason, otherReason)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(apiResult -> {
                        if (apiResult != null && apiResult.isSuccess()) {
                            ToastUtil.shortToast(GasHolderTabActivity.this, "删除成功");
                            // Removes the local upload entry for this id with type 3 so the upload
                            // layer no longer lists the deleted record.
                            MyUploadLayerRefreshManager.getInstance().removeUploadBh(mId, 3);
                            EventBus.getDefault().post(new RefreshListEven(ObjectType.SEWAGESTATION));
                            setResult(RESULT_FIRST_USER);
                            finish();
                        } else {
                            ToastUtil.shortToast(GasHolderTabActivity.this, "删除失败:" +
                                    (apiResult == null ? "请重试" : apiResult.getMessage()));
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        ToastUtil.shortToast(GasHolderTabActivity.this, "删除失败");
                    });
            compositeDisposable.add(subscribe);
        });

    }

    /**
     * Fetches the sample-check object for this record and opens the result dialog, which is
     * read-only or submits a conclusion depending on the role and pass values.
     */
    @SuppressLint("CheckResult")
    private void sample() {
        ISampleTaskRepository taskRepository = new SampleTaskRepository();
        // The progress dialog is opened with the application context; it is closed with dismissAll
        // in both callbacks.
        ProgressDialogUtil.showProgressDialog(HouseApplication.getHouseApplicationContext(), false);

        Map<String, String> hm = new HashMap<>();
        hm.put("bh", mId);
        hm.put("taskType", "6");
        // Assumes mDetailBean has loaded, since the sample button shows only after initData. The
        // region code is added only when a real detail exists.
        if (mDetailBean.getReal() != null) {
            hm.put("xzqdm", mDetailBean.getReal().getXzqdm());
        }
        Disposable disposable = taskRepository.getSampleObjectResult(hm)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                    ProgressDialogUtil.dismissAll();
                    if (apiResult != null && apiResult.isSuccess()) {
                        SampleTaskObjectBean sampleTaskObjectBean = apiResult.getData();
                        // The fetched result is shown in the dialog unless its pPass is "4" and
                        // the user is a checker. Even then the dialog keeps any bean set by an
                        // earlier call.
                        if (sampleTaskObjectBean != null && !(StringUtil.isTwoStringEqual("4", sampleTaskObjectBean.getpPass()) && UserConstant.isCheck)) {
                            sampleResultDialog.setSampleTaskObjectBean(sampleTaskObjectBean);
                        }
                        if (sampleTaskObjectBean != null) {
                            // Photos are optional only when both status and pPass are "4".
                            boolean nopic = StringUtil.isTwoStringEqual(sampleTaskObjectBean.getStatus(), "4") && StringUtil.isTwoStringEqual(sampleTaskObjectBean.getpPass(), "4");
                            sampleResultDialog.setNoNeedPic(nopic);
                        }
                        FragmentManager fragmentManage = getSupportFragmentManager();
                        sampleResultDialog.setFragmentManager(fragmentManage);
                        // Read-only when the user is a surveyor, when mSampPass is "2" or "3", or
                        // when mSampPass is "1" and the result is missing, has status "1", or has
                        // objName other than "1". For example, mSampPass "1" with status "2" and
                        // objName "1" leaves the dialog editable.
                        if (UserConstant.isSurvey || (StringUtil.isNotNull(mSampPass) && (StringUtil.isTwoStringEqual("2", mSampPass) || StringUtil.isTwoStringEqual("3", mSampPass)))
                                || (StringUtil.isNotNull(mSampPass) && StringUtil.isTwoStringEqual("1", mSampPass) && (sampleTaskObjectBean == null || StringUtil.isTwoStringEqual("1", sampleTaskObjectBean.getStatus())
                                || !StringUtil.isTwoStringEqual("1", sampleTaskObjectBean.getObjName())))
                                ) {
                            sampleResultDialog.setEnable(false);
                        } else {
                            sampleResultDialog.setSampleResultListent((value, suggest, oldPpass, onlineIds, photos) -> {

                                Disposable subscribe = taskRepository.changeInspectDetailConclusion(mId, mSampTaskId, value, suggest, oldPpass, onlineIds, photos)
                                        .observeOn(AndroidSchedulers.mainThread()).subscribe(apiResult1 -> {

                                            if (apiResult1 != null && apiResult1.isSuccess()) {
                                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论成功");
                                                // Marks this id as checked in SampleManager and
                                                // posts a SAMPLE refresh, then closes the activity.
                                                SampleManager.getInstent().addCheck(mId);
                                                EventBus.getDefault().post(new RefreshListEven(ObjectType.SAMPLE));
                                                setResult(RESULT_FIRST_USER);
                                                finish();
                                            } else {
                                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论失败:" +
                                                        (apiResult1 == null ? "请重试" : apiResult1.getMessage()));
                                            }
                                        }, throwable -> {
                                            throwable.printStackTrace();
                                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论失败");
                                        });
                                compositeDisposable.add(subscribe);
                            });
                        }
                        sampleResultDialog.showDialog();
                    } else {
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取抽检信息失败:" +
                                (apiResult == null ? "请重试" : apiResult.getMessage()));
                    }
                }, throwable -> {
                    ProgressDialogUtil.dismissAll();
                    throwable.printStackTrace();
                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取抽检信息失败");
                });
        compositeDisposable.add(disposable);
    }


    /**
     * 是否是无需普查（无需调查）
     */
    private boolean isNoNeedToInvestigate() {

        // The answer comes from the first FormGasHolderMsgFragment in the list, the management tab
        // at index 0; with no such fragment it is false.
        for (WatPipeBaseFragment f : mFragments) {
            if (f instanceof FormGasHolderMsgFragment) {
                return ((FormGasHolderMsgFragment) f).isNoNeedInvestigate();
            }
        }
        return false;
    }


    /**
     * 提交
     */
    private void submit(boolean isfinish) {

        // isfinish=true (submit) asks fragments for full validation and completes the survey;
        // false (save) passes the same flag down for a lighter check and keeps a draft.
        if (validate(isfinish)) {
            generateBean(isfinish);
        }
    }


    /**
     * The container is made visible first, so only state 3 without edit rights and without
     * sampling hides it. State 2 also reopens each fragment for editing.
     */
    private void setButtonState(int mFormState) {
        btn_container.setVisibility(View.VISIBLE);
        if (mFormState == 3) {
            if (!isCanEdit && !isSample) {//不可点击
                btn_container.setVisibility(View.GONE);
            } else if (isSample) {//抽检
                btn_edit.setVisibility(View.GONE);
                btn_delete.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
                btn_save.setVisibility(View.GONE);
                btn_sample.setVisibility(View.VISIBLE);
            } else if (isCanEdit) {
                btn_edit.setVisibility(View.VISIBLE);
                btn_delete.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
                btn_save.setVisibility(View.GONE);
            }
        } else if (mFormState == 2) {
            btn_container.setVisibility(View.VISIBLE);
            btn_edit.setVisibility(View.GONE);
            btn_delete.setVisibility(View.VISIBLE);
            btn_submit.setVisibility(View.VISIBLE);
            if (mStatus == 0) {
                btn_delete.setVisibility(View.VISIBLE);
            }
            if (mStatus == 2) {
                btn_save.setVisibility(View.GONE);
            } else {
                btn_save.setVisibility(View.VISIBLE);
            }
            for (WatPipeBaseFragment f : mFragments) {
                f.reEdit(true);
            }
        } else {
            btn_container.setVisibility(View.VISIBLE);
            // In a new form, delete shows only when a detail id exists.
            btn_delete.setVisibility(StringUtil.isNull(mId) ? View.GONE : View.VISIBLE);
            btn_edit.setVisibility(View.GONE);
            btn_submit.setVisibility(View.VISIBLE);
            if (mStatus == 2) {
                btn_save.setVisibility(View.GONE);
            } else {
                btn_save.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 新建上传对象
     */
    @SuppressLint("CheckResult")
    private void generateBean(boolean isfinish) {
        // Merges values and files from every FormFragment in tab order; putAll lets a later tab
        // overwrite an earlier tab's key.
        HashMap<String, String> values = new HashMap<>();
        HashMap files = new HashMap<>();

        for (Fragment fragment : mFragments) {
            if (fragment instanceof FormFragment) {
                FormRecord formRecord = ((FormFragment) fragment).generateFormRecord();
                values.putAll(formRecord.getValues());
                files.putAll(formRecord.getFiles());
            }
        }

        // The record id is added only when no form supplies "bh"; for a new record mId is null, so
        // the value sent is null.
        if (!values.containsKey("bh")) {
            values.put("bh", mId);
        }
        final ProgressDialog mPostDialog;
        mPostDialog = new ProgressDialog(this);
        mPostDialog.setMessage("请稍候");
        mPostDialog.show();
        // Submission always goes through the online repository, whatever initArguments chose.
        mRepository = new GasHolderRepository();

        // doOnDispose closes the wait dialog if onDestroy clears the subscription before a result
        // arrives; the success and error callbacks close it themselves.
        compositeDisposable.add(mRepository.submitGasHolder(values, files, isfinish, 2)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(mPostDialog::dismiss)
                .subscribe(new Consumer<ApiResult<String>>() {
                    @Override
                    public void accept(ApiResult<String> apiResult) throws Exception {
                        mPostDialog.dismiss();
                        if (apiResult != null && apiResult.isSuccess()) {

                            ToastUtil.shortToast(GasHolderTabActivity.this, isfinish ? "调查完成" : "保存成功");
                            setResult(RESULT_FIRST_USER);
                            EventBus.getDefault().post(new RefreshListEven(ObjectType.SEWAGESTATION));
                            finish();

                        } else {
                            ToastUtil.shortToast(GasHolderTabActivity.this, (isfinish ? "调查失败:"
                                    : "保存失败:") + (apiResult == null ? "请重试" : apiResult.getMessage()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        mPostDialog.dismiss();
                        ToastUtil.shortToast(GasHolderTabActivity.this, isfinish ? "调查失败" : "保存失败");
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.clear();
        super.onDestroy();
    }


    /**
     * 表单就绪
     */
    @SuppressLint("CheckResult")
    public void formReadly() {
        // Each call before the last only advances the counter; with four fragments the fourth call
        // passes. isFormLoad then keeps later calls from loading the detail twice.
        if (mFormLoad < mFragments.size()) {
            mFormLoad++;
            return;
        }
        if (isFormLoad) {
            return;
        }
        isFormLoad = true;
        // A detail passed in the intent is used as is; only a missing one triggers a fetch. With
        // no id, nothing loads and the dialog simply closes.
        if (!TextUtils.isEmpty(mId)) {

            //详情从上一页传递进来时直接使用
            if (mDetailBean == null) {
                postDetail();
            } else {
                initData(mDetailBean);
            }
        } else {
            dismissLoading();
        }
    }

    /**
     * 异步请求详情
     */
    @SuppressLint("CheckResult")
    private void postDetail() {
        // On success the bean is stored in mDetailBean, which sample() later reads for the region
        // code. Every path, success or failure, ends by closing the loading dialog.
        Disposable subscribe = mRepository.getGasHolderInfoDetail(mId, "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                    if (apiResult != null && apiResult.isSuccess()) {
                        GasHolderInfoBean distributionDetailBean = apiResult.getData();
                        if (distributionDetailBean != null) {
                            mDetailBean = distributionDetailBean;


                            initData(mDetailBean);

                        } else {
                            ToastUtil.shortToast(GasHolderTabActivity.this, "获取天然气储配站详情失败");
                        }
                    } else {
                        ToastUtil.shortToast(GasHolderTabActivity.this, "获取天然气储配站详情失败");
                    }
                    dismissLoading();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.shortToast(GasHolderTabActivity.this, "获取天然气储配站详情失败");
                    dismissLoading();
                });
        compositeDisposable.add(subscribe);
    }


    /**
     * The real record and the history record are both turned into maps; each fragment gets the
     * real map, or the history map only when the real map is null. Buttons are set here because
     * mStatus is only known now.
     */
    private void initData(GasHolderInfoBean detailBean) {
        dismissLoading();
        GasHolderDetailInfoBean real = detailBean.getReal();
        GasHolderDetailInfoBean his = detailBean.getHis();
        if (real != null) {
            mStatus = real.getStatus();
        }
        setButtonState(mFormState);
        ArrayList<Object> datas = new ArrayList<>();
        ArrayList<FileBean> fileBeans = new ArrayList<>();
        Map<String, Object> beanMap = null;
        if (his != null)
            beanMap = MapUtil.objectToMap(his);

        List<FileListBean> filelists = real == null ? null : real.getFileList();
        new ArrayList<>();
        if (filelists != null && filelists.size() > 0) {
            for (FileListBean fileBeanResult : filelists) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileBeanResult.getFileId());
                // Online files become image URLs through the token image loader. Offline files are
                // marked uploaded and use the local path when that file exists, otherwise the
                // stored thumbnail path.
                if (!HouseUrlManager.OFFLINE && !isOfflineSubmit) {
                    //服务器实例使用
                    fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileBeanResult.getFilePath()));
                } else {//离线实例使用
                    String filePath = fileBeanResult.getFilePath();
                    fileBean.setUploaded(true);
                    if (filePath != null && new File(filePath).exists()) {
                        fileBean.setPath(filePath);
                    } else {
                        fileBean.setThumbPath(fileBeanResult.getThumbFilePath());
                    }
                }
                fileBeans.add(fileBean);
            }
        }
        Map<String, Object> beanOnline = MapUtil.objectToMap(real);
        datas.add(beanMap);
        datas.add(beanOnline);

        // Only the site survey tab receives the photo list; every tab receives the field map.
        for (WatPipeBaseFragment f : mFragments) {
            if (f instanceof FormGasHolderProFragment) {
                ((FormGasHolderProFragment) f).setPic(fileBeans);
            }
            if (beanOnline == null) {
                f.setData(beanMap);
            } else {
                f.setData(beanOnline);
            }
        }
    }


    /**
     * Results go to the sample dialog and to every fragment, since any of them may have started
     * the activity that returns, for example a photo picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(sampleResultDialog!=null){
            sampleResultDialog.onActivityResult(requestCode, resultCode, data);
        }
        for (WatPipeBaseFragment fragment:mFragments){
            fragment.onActivityResult(requestCode,resultCode,data);
        }



    }
}
