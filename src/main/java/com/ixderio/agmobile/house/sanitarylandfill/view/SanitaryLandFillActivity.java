/*
 * Shows and edits one sanitary landfill survey record as four tabbed form pages, and handles its
 * delete, save, submit and sample-check actions. initArguments reads the launch intent to fix the
 * record id, the form state (1 new, 2 edit, 3 view), sample mode and an offline or online
 * repository. initView then builds the pages from a shared bundle and wires throttled buttons. The
 * public formReadly counts calls; once the count reaches the page count, the detail is fetched or
 * taken from the intent, and initData fills every page and sets the buttons. Requests go into one
 * CompositeDisposable that onDestroy disposes.
 */
package com.ixderio.agmobile.house.sanitarylandfill.view;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.location.DetailAddress;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.navigation.TitleBar;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.sample.manager.SampleManager;
import com.ixderio.agmobile.house.sample.model.SampleTaskObjectBean;
import com.ixderio.agmobile.house.sample.source.ISampleTaskRepository;
import com.ixderio.agmobile.house.sample.source.SampleTaskRepository;
import com.ixderio.agmobile.house.sample.view.SampleResultDialog;
import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.util.MyUploadLayerRefreshManager;
import com.ixderio.agmobile.house.sanitarylandfill.model.SaniFillDetailInfoBean;
import com.ixderio.agmobile.house.sanitarylandfill.model.SaniFillInfoBean;
import com.ixderio.agmobile.house.sanitarylandfill.source.ISaniFillRepository;
import com.ixderio.agmobile.house.sanitarylandfill.source.SaniFillOfflineRepository;
import com.ixderio.agmobile.house.sanitarylandfill.source.SanifillRepository;
import com.ixderio.agmobile.house.utils.DeleteTipDialog;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.FormFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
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

/**
 * Description :生活垃圾卫生填埋场
 */

public class SanitaryLandFillActivity extends AppCompatActivity {

    /**
     * Intent keys read back in initArguments. EXTRA_APPEAR_DETAIL may carry a whole
     * SaniFillInfoBean, which lets formReadly skip the detail request.
     */
    public static final String EXTRA_APPEAR_DETAIL_ID = "EXTRA_APPEAR_DETAIL_ID";
    public static final String EXTRA_APPEAR_DCR_ID = "EXTRA_APPEAR_DCR_ID";
    public static final String EXTRA_APPEAR_DETAIL_BUILDTYPE = "EXTRA_APPEAR_DETAIL_BUILDTYPE";
    public static final String EXTRA_APPEAR_DETAIL = "EXTRA_APPEAR_DETAIL";
    public static final String EXTRA_FORM_STATE = "EXTRA_FORM_STATE";
    public static final String EXTRA_CANEDIT = "EXTRA_CANEDIT";
    public static final String EXTRA_APPEAR_ISSAMPLE = "EXTRA_APPEAR_ISSAMPLE";
    public static final String EXTRA_APPEAR_ISSAMPLECHECK = "EXTRA_APPEAR_ISSAMPLECHECK";

    /**
     * Page order here is the tab order; the adapter, mTitles, validation and the restored-fragment
     * lookup all use the same index.
     */
    private ArrayList<WatPipeBaseFragment> mFragments;
    private ArrayList<String> mTitles;
    private MyPageAdapter mAdapter;
    private ViewPager view_pager;
    private Button btn_delete, btn_submit, btn_save, btn_edit, btn_sample;

    private ViewGroup btn_container;

    // 表单状态
    private int mFormState = 1; // 1:新建，2:编辑，3:查看
    /**
     * The field starts false, but initArguments reads the extra with a default of true, so an
     * intent without it allows editing. initView clears it for the three read-only roles.
     */
    private boolean isCanEdit = false;
    private boolean isOfflineSubmit = false;//是否离线提交

    /**
     * Picked in initArguments from the offline flags. generateBean replaces it with a
     * SanifillRepository before submitting, and the field keeps that instance for any later call.
     */
    private ISaniFillRepository mRepository;

    /**
     * mId is the record number sent as "bh"; when it is empty the record is treated as new. mCoor
     * is set only online, and mSelectParam only offline.
     */
    private String mId, mTaskId, mCoor, mDcr_id;
    private SaniFillInfoBean mDetailBean;
    private DetailAddress mWebAddressBean;
    /**
     * Filled lazily inside the delete dialog callback on its first use, from every FormFragment
     * page.
     */
    private HashMap<String, String> valuesMap;
    private boolean isSample = false;
    /**
     * mSampPass comes from IntentLike, not from this activity's intent.
     */
    private String mSampTaskId, mSampPass;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private AGSelectParam mSelectParam;
    private SampleResultDialog sampleResultDialog = new SampleResultDialog();
    private int mSampTaskStatus;
    private int mBuildType;

    /**
     * Each shorter overload fills defaults for the next: no id, state 1, canEdit true, and empty
     * dcrid and build type.
     */
    public static Intent getIntent(Context ctx) {
        return getIntent(ctx, null, 1);
    }

    public static Intent getIntent(Context ctx, @Nullable String id, int formState) {
        return getIntent(ctx, id, formState, true);
    }

    public static Intent getIntent(Context ctx, @Nullable String id, int formState, boolean canEdit) {
        return getIntent(ctx, id, "", "", formState, canEdit);
    }

    /**
     * id and dcrid are put only when non-empty, so initArguments handles an empty id like a
     * missing one and forces state 1. The build type is always put, even when empty.
     */
    public static Intent getIntent(Context ctx, @Nullable String id, String dcrid, String buildType, int formState, boolean canEdit) {
        Intent intent = new Intent(ctx, SanitaryLandFillActivity.class);
        if (!TextUtils.isEmpty(id)) intent.putExtra(EXTRA_APPEAR_DETAIL_ID, id);
        if (!TextUtils.isEmpty(dcrid)) intent.putExtra(EXTRA_APPEAR_DCR_ID, dcrid);
        intent.putExtra(EXTRA_APPEAR_DETAIL_BUILDTYPE, buildType);
        intent.putExtra(EXTRA_FORM_STATE, formState);
        intent.putExtra(EXTRA_CANEDIT, canEdit);

        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appear_table);
        initArguments();
        initView();
    }

    /**
     * Example trace: no id extra and formState 2 gives state 1. With an id and EXTRA_TASK_ISSAMPLE
     * true, the state becomes 3 whatever was passed. Without an intent, all defaults stay in
     * place.
     */
    private void initArguments() {
        Intent it = getIntent();
        if (it != null) {
            isCanEdit = it.getBooleanExtra(EXTRA_CANEDIT, true);
            mFormState = it.getIntExtra(EXTRA_FORM_STATE, 1);
            isOfflineSubmit = it.getBooleanExtra("EXTRA_IS_OFFLINE_SUBMIT", false);
            // Writes a shared singleton flag on every launch, so other code reading
            // OfflineSubmitManager sees this screen's mode.
            OfflineSubmitManager.getInstance().setOfflineSubmit(isOfflineSubmit);
            if (it.hasExtra(EXTRA_APPEAR_DETAIL_ID)) {
                mId = it.getStringExtra(EXTRA_APPEAR_DETAIL_ID);
                mDcr_id = it.getStringExtra(EXTRA_APPEAR_DCR_ID);
            } else {
                mFormState = 1;
            }

            // A bean passed in here is used by formReadly directly, so postDetail is not called.
            mDetailBean = (SaniFillInfoBean) it.getSerializableExtra(EXTRA_APPEAR_DETAIL);
            mTaskId = it.getStringExtra("EXTRA_TASKID");
            isSample = it.getBooleanExtra("EXTRA_TASK_ISSAMPLE", false);
            mWebAddressBean = (DetailAddress) it.getSerializableExtra("EXTRA_WEB_ADDRESS");
            if (isSample) {
                mFormState = 3;
                mSampTaskId = it.getStringExtra("EXTRA_TASKID");
                // Task status defaults to 0 when the extra is absent.
                mSampTaskStatus = getIntent().getIntExtra("EXTRA_TASK_STATUS", 0);
                mSampPass = IntentLike.getIntentLike().getStringExtra("EXTRA_SAMP_PASS");
            }
            //离线模式或离线提交时使用离线数据源
            if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
                // Only one of mSelectParam and mCoor is read, depending on the branch. The other
                // stays null and reaches the fragments' bundle as null.
                mRepository = new SaniFillOfflineRepository();
                mSelectParam = (AGSelectParam) getIntent().getSerializableExtra("detailAddress");
            } else {
                mRepository = new SanifillRepository();
                mCoor = it.getStringExtra("EXTRA_MAP_COOR");
            }
        }

    }

    /**
     * mFormLoad counts formReadly calls starting at 1. isFormLoad marks that the detail step has
     * run once. mStatus stays -1 until initData reads a current record's status.
     */
    private int mFormLoad = 1;
    private boolean isFormLoad = false;
    private int mStatus = -1;

    private void initView() {
        TabLayout tl_layout = (TabLayout) findViewById(R.id.tab_layout);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        btn_container = (ViewGroup) findViewById(R.id.btn_container);
        btn_delete = (Button) findViewById(R.id.btn_delete);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_edit = (Button) findViewById(R.id.btn_edit);
        btn_sample = (Button) findViewById(R.id.btn_sample);
        btn_edit.setVisibility(View.GONE);
        // These roles are made read-only before the pages are created, so every page receives
        // state 3 and the button bar is hidden.
        if (UserConstant.isAdmin || UserConstant.isDistrict || UserConstant.isOrdinary) {
            btn_container.setVisibility(View.GONE);
            mFormState = 3;
            isCanEdit = false;

        }
        TitleBar tb_title = (TitleBar) findViewById(R.id.title_bar);
        if (isSample) {
            tb_title.setTitleText("生活垃圾卫生填埋场抽检调查信息表");
        } else {
            tb_title.setTitleText("生活垃圾卫生填埋场调查信息表");
        }

        // One bundle is shared by all four pages. "bh" carries the record id, and the address or
        // map coordinate depends on the offline choice.
        Bundle bundle = new Bundle();
        bundle.putSerializable("detailAddress", mSelectParam);
        bundle.putBoolean("EXTRA_TASK_ISSAMPLE", false);
        bundle.putSerializable("bh", mId);
        bundle.putSerializable("EXTRA_TASKID", mTaskId);
        bundle.putSerializable("EXTRA_MAP_COOR", mCoor);

        mFragments = new ArrayList<WatPipeBaseFragment>();

        mFragments.add(ManageInfoFragment.newInstance(mFormState, bundle));//管理信息
        mFragments.add(NatureInfoFragment.newInstance(mFormState, bundle));//现场普查
        mFragments.add(DesignInfoFragment.newInstance(mFormState, bundle));//设计资料普查
        mFragments.add(TargetInfoFragment.newInstance(mFormState, bundle));//技术指标

        mTitles = new ArrayList<>();
        mTitles.add("管理信息");
        mTitles.add("现场普查");
        mTitles.add("设计资料普查");
        mTitles.add("技术指标");

        // After a restore, the FragmentManager already holds pages under the tag
        // FragmentPagerAdapter builds ("android:switcher:<pager id>:<position>"). The adapter then
        // reuses those and never calls getItem, so mFragments is pointed at them. Otherwise
        // validate, setData and generateFormRecord would work on fragments that are not attached.
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + view_pager.getId() + ":" + i);
            if (restored instanceof WatPipeBaseFragment) {
                mFragments.set(i, (WatPipeBaseFragment) restored);
            }
        }
        mAdapter = new MyPageAdapter(getSupportFragmentManager());
        view_pager.setAdapter(mAdapter);
        // Keeping every page alive lets submit validate and read all pages, not only those next to
        // the current tab.
        view_pager.setOffscreenPageLimit(mFragments.size());
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Hides the soft keyboard on each page change so it does not stay open over the
                // new page.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tl_layout.setupWithViewPager(view_pager);

        //删除
        RxView.clicks(btn_delete).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> delete());

        //提交
        RxView.clicks(btn_submit).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> submit(true));

        //保存
        RxView.clicks(btn_save).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> submit(false));

        //编辑
        RxView.clicks(btn_edit).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            // Switching to state 2 makes setButtonState show the edit buttons and call
            // reEdit(true) on every page.
            mFormState = 2;
            setButtonState(mFormState);
        });
        //抽检
        RxView.clicks(btn_sample).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            sample();
        });
        // A new record gets its buttons now. With an id, initData sets them after the detail
        // loads, so mStatus is already known.
        if (StringUtil.isNull(mId)) {
            setButtonState(mFormState);
        }
        // The dialog stays open until formReadly dismisses it (no id) or initData or postDetail
        // does.
        startLoading();
    }

    /**
     * The dialog supplies a reason and an optional other reason, and the repository deletes by
     * mId. On success the id leaves the upload-layer list, the list screen gets a FILLING refresh
     * event, and the activity finishes with result 1.
     */
    private void delete() {
        DeleteTipDialog.showTipDialog(this, "qlscyy", (reason, otherReason) -> {
            if (valuesMap == null) {
                valuesMap = new HashMap<String, String>();
                for (Fragment fragment : mFragments) {
                    if (fragment instanceof FormFragment) {
                        FormRecord record;
                        record = ((FormFragment) fragment).generateFormRecord();
                        valuesMap.putAll(record.getValues());
                    }
                }
            }

            valuesMap.put("scyy", reason);
            valuesMap.put("qtscyy", otherReason);

            boolean offline = HouseUrlManager.OFFLINE;


            Disposable disposable = mRepository.deleteSaniFilling(mId, reason, otherReason)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(apiResult -> {
                        if (apiResult != null && apiResult.isSuccess()) {
                            ToastUtil.shortToast(SanitaryLandFillActivity.this, "删除成功");
                            MyUploadLayerRefreshManager.getInstance().removeUploadBh(mId, 3);
                            EventBus.getDefault().post(new RefreshListEven(ObjectType.FILLING));
                            setResult(1);
                            finish();
                        } else {
                            String msg = apiResult == null ? "请重试" : apiResult.getMessage();
                            ToastUtil.shortToast(SanitaryLandFillActivity.this, "删除失败:" + msg);
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        ToastUtil.shortToast(SanitaryLandFillActivity.this, "删除失败");
                    });

            // Tracked so onDestroy cancels a delete still in flight.
            compositeDisposable.add(disposable);
        });
    }

    /**
     * Fetches this record's sample result for the task and shows it in sampleResultDialog, either
     * read-only or with a listener that submits a check conclusion.
     */
    @SuppressLint("CheckResult")
    private void sample() {
        ISampleTaskRepository repository = new SampleTaskRepository();
        // The progress dialog is shown on the application context and is closed by dismissAll on
        // both outcomes.
        ProgressDialogUtil.showProgressDialog(HouseApplication.getHouseApplicationContext(), false);
        Map<String, String> param = new HashMap<>();
        param.put("bh", mId);
        param.put("taskId", mSampTaskId);
        // Expects mDetailBean to be set. For a record with an id, the sample button only becomes
        // visible through initData, which runs after mDetailBean is assigned. The area code is
        // sent only when a current record exists.
        if (mDetailBean.getReal() != null) {
            param.put("xzqdm", mDetailBean.getReal().getXzqdm());
        }
        Disposable disposable = repository.getSampleObjectResult(param).observeOn(AndroidSchedulers.mainThread()).subscribe(apiResult -> {
            ProgressDialogUtil.dismissAll();
            if (apiResult != null && apiResult.isSuccess()) {
                SampleTaskObjectBean bean = apiResult.getData();
                if (bean != null) {
                    // The earlier result is handed to the dialog unless pPass is "4" and the user
                    // is a checker. Example: pPass "4" with isCheck true leaves the dialog without
                    // it.
                    if (!StringUtil.isTwoStringEqual("4", bean.getpPass()) || !UserConstant.isCheck) {
                        sampleResultDialog.setSampleTaskObjectBean(bean);
                    }
                }
                if (bean != null) {
                    // No picture is required only when both status and pPass equal "4".
                    boolean isNoNeedPic = StringUtil.isTwoStringEqual(bean.getStatus(), "4") && StringUtil.isTwoStringEqual(bean.getpPass(), "4");
                    sampleResultDialog.setNoNeedPic(isNoNeedPic);
                }
                FragmentManager fragmentManager = getSupportFragmentManager();
                sampleResultDialog.setFragmentManager(fragmentManager);
                // The dialog is read-only for surveyors, when mSampPass is "2" or "3", or when
                // mSampPass is "1" and there is no bean, the bean status is "1", or objName is not
                // "1". Example: mSampPass "1", status "2", objName "1", not a surveyor: editable.
                if (UserConstant.isSurvey || (StringUtil.isNotNull(mSampPass) && (StringUtil.isTwoStringEqual("2", mSampPass) || StringUtil.isTwoStringEqual("3", mSampPass))) || (StringUtil.isNotNull(mSampPass) && StringUtil.isTwoStringEqual("1", mSampPass) && (bean == null || StringUtil.isTwoStringEqual("1", bean.getStatus()) || !StringUtil.isTwoStringEqual("1", bean.getObjName())))) {
                    sampleResultDialog.setEnable(false);
                } else {
                    sampleResultDialog.setSampleResultListent((value, suggest, oldPpass, onlineIds, photos) -> {
                        // On success the id is marked checked in SampleManager, the sample list
                        // gets a refresh event, and the activity finishes with result 1.
                        Disposable sampleDisposable = repository.changeInspectDetailConclusion(mId, mSampTaskId, value, suggest, oldPpass, onlineIds, photos).observeOn(AndroidSchedulers.mainThread()).subscribe(apiResult1 -> {
                            if (apiResult1 != null && apiResult1.isSuccess()) {
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论成功");
                                SampleManager.getInstent().addCheck(mId);
                                EventBus.getDefault().post(new RefreshListEven(ObjectType.SAMPLE));
                                setResult(1);
                                finish();
                            } else {
                                String msg = apiResult1 == null ? "请重试" : apiResult1.getMessage();
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论失败:" + msg);
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论失败");
                        });
                        compositeDisposable.add(sampleDisposable);
                    });
                }

                // Shown in both the read-only and the editable case.
                sampleResultDialog.showDialog();
            } else {
                String msg = apiResult == null ? "请重试" : apiResult.getMessage();
                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取抽检信息失败:" + msg);
            }
        }, throwable -> {
            ProgressDialogUtil.dismissAll();
            throwable.printStackTrace();
            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取抽检信息失败");
        });
        compositeDisposable.add(disposable);
    }

    /**
     * 提交
     */
    private void submit(boolean isfinish) {
        // isfinish is true for the submit button, which completes the survey, and false for save.
        // Nothing is sent unless every page passes.
        if (validate(isfinish)) {
            generateBean(isfinish);
        }
    }

    /**
     * Stops at the first failing page and switches the pager to it; later pages are not checked.
     * When the management page reports no investigation needed, each page uses
     * noNeedToInvestigateValidate, which ignores isfinish.
     */
    private boolean validate(boolean isfinish) {
        if (isNoNeedToInvestigate()) {
            for (int i = 0; i < mFragments.size(); i++) {
                WatPipeBaseFragment fragment = mFragments.get(i);
                if (!fragment.noNeedToInvestigateValidate()) {
                    view_pager.setCurrentItem(i);
                    return false;
                }
            }
            return true;
        } else {
            for (int i = 0; i < mFragments.size(); i++) {
                WatPipeBaseFragment fragment = mFragments.get(i);
                if (!fragment.validate(isfinish)) {
                    view_pager.setCurrentItem(i);
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Only the first ManageInfoFragment decides; with none present the full validation
     * applies.
     */
    private boolean isNoNeedToInvestigate() {
        for (WatPipeBaseFragment fragment : mFragments) {
            if (fragment instanceof ManageInfoFragment) {
                ManageInfoFragment fragment_manager = (ManageInfoFragment) fragment;
                return fragment_manager.isNoNeedInvestigate();
            }
        }
        return false;
    }

    @SuppressLint("CheckResult")
    private void generateBean(boolean isfinish) {

        // Values and files are merged from every FormFragment page in tab order. A key set by a
        // later page overwrites the same key from an earlier one.
        HashMap<String, String> values = new HashMap<>();
        HashMap files = new HashMap<>();
        List<File> pics = new ArrayList<>();

        for (Fragment fragment : mFragments) {
            if (fragment instanceof FormFragment) {
                FormRecord record = ((FormFragment) fragment).generateFormRecord();
                values.putAll(record.getValues());
                files.putAll(record.getFiles());
            }
        }
        // "bh" is taken from mId only when no page supplied it, so a new record sends a null id
        // here.
        if (!values.containsKey("bh")) {
            values.put("bh", mId);
        }
        // Closed on a result, on an error, or through doOnDispose when onDestroy disposes the
        // request.
        ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("请稍候");
        pd.show();
        // Submission always uses SanifillRepository, whatever initArguments chose. The last
        // argument is passed as it stands.
        mRepository = new SanifillRepository();
        compositeDisposable.add(mRepository.submitSaniFilling(values, files, isfinish, 2)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(pd::dismiss)
                .subscribe(new Consumer<ApiResult<String>>() {
                    @Override
                    public void accept(ApiResult<String> apiResult) throws Exception {
                        pd.dismiss();
                        if (apiResult != null && apiResult.isSuccess()) {
                            // The message depends on isfinish: completing the survey or only
                            // saving.
                            ToastUtil.shortToast(SanitaryLandFillActivity.this, isfinish ? "调查完成" : "保存成功");

                            setResult(1);
                            EventBus.getDefault().post(new RefreshListEven(ObjectType.FILLING));
                            finish();
                        } else {
                            String msg = apiResult == null ? "请重试" : apiResult.getMessage();
                            ToastUtil.shortToast(SanitaryLandFillActivity.this, (isfinish ? "调查失败:" : "保存失败:") + msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        pd.dismiss();
                        ToastUtil.shortToast(SanitaryLandFillActivity.this, isfinish ? "调查失败" : "保存失败");
                    }
                }));

    }

    /**
     * Shown at the end of initView and closed by dismissLoading, which dismisses every dialog
     * ProgressDialogUtil shows.
     */
    public void startLoading() {
        ProgressDialogUtil.showProgressDialog(this, false);
    }

    public void dismissLoading() {
        ProgressDialogUtil.dismissAll();
    }

    /**
     * With four pages, calls one to three raise mFormLoad from 1 to 4 and return. The fourth call
     * finds 4 equal to the size, sets isFormLoad and goes on. Later calls return, so the detail
     * step runs once. Without an id it only closes the loading dialog.
     */
    @SuppressLint("CheckResult")
    public void formReadly() {
        if (mFormLoad < mFragments.size()) {
            mFormLoad++;
            return;
        } else if (!isFormLoad) {
            isFormLoad = true;
        } else {// 已经获取了详情
            return;
        }
        if (!TextUtils.isEmpty(mId)) {
            if (mDetailBean == null) {
                postDetail();
            } else {
                initData(mDetailBean);
            }
        } else {
            dismissLoading();
        }
    }

    @SuppressLint("CheckResult")
    private void postDetail() {
        // The empty second argument is passed as it stands. A missing bean, a failed result and an
        // error each give the same toast. Loading is closed on every path.
        Disposable disposable = mRepository.getSaniFillInfoDetail(mId, "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                    if (apiResult != null && apiResult.isSuccess()) {
                        SaniFillInfoBean bean = apiResult.getData();
                        if (bean != null) {
                            mDetailBean = bean;
                            initData(mDetailBean);
                        } else {
                            ToastUtil.shortToast(SanitaryLandFillActivity.this, "获取生活垃圾卫生填埋场详情失败");
                        }
                    } else {
                        ToastUtil.shortToast(SanitaryLandFillActivity.this, "获取生活垃圾卫生填埋场详情失败");
                    }
                    dismissLoading();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.shortToast(SanitaryLandFillActivity.this, "获取生活垃圾卫生填埋场详情失败");
                    dismissLoading();
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Fills every page from a loaded record. When bean.getReal() is null, the history record is
     * shown instead.
     */
    private void initData(SaniFillInfoBean bean) {
        // mStatus is read before setButtonState, so save is hidden for a status-2 record.
        dismissLoading();
        SaniFillDetailInfoBean his = null;
        SaniFillDetailInfoBean real = null;
        his = bean.getHis();
        real = bean.getReal();
        if (real != null) {
            mStatus = real.getStatus();
        }
        setButtonState(mFormState);
        List<Map<String, Object>> dataList = new ArrayList<>();
        ArrayList<FileBean> picFiles = new ArrayList<>();

        Map<String, Object> hisMap = null;
        if (his != null) {
            hisMap = MapUtil.objectToMap(his);
        }
        // Pictures come only from the current record, never from the history one.
        List<FileListBean> fileListBeans = real == null ? null : real.getFileList();
        if (fileListBeans != null && fileListBeans.size() > 0) {
            for (FileListBean listBean : fileListBeans) {
                FileBean fileBean = new FileBean();
                fileBean.setId(listBean.getFileId());
                // Offline, each file counts as uploaded. Its local path is used when the file
                // exists on the device; otherwise only the thumbnail path is set. Online, the
                // server path is turned into a URL by GlideTokenImageLoader.
                if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
                    String path = listBean.getFilePath();
                    fileBean.setUploaded(true);
                    if (path != null && new File(path).exists()) {
                        fileBean.setPath(path);
                    } else {
                        fileBean.setThumbPath(listBean.getThumbFilePath());
                    }
                } else {
                    fileBean.setPath(GlideTokenImageLoader.getImgUrl(listBean.getFilePath()));
                }
                picFiles.add(fileBean);
            }
        }

        Map<String, Object> realMap = MapUtil.objectToMap(real);

        dataList.add(hisMap);
        dataList.add(realMap);
        // The ManageInfoFragment page gets the pictures before its data. The current record is shown; the
        // history record is used only when the current map is null.
        for (WatPipeBaseFragment fragment : mFragments) {
            if (fragment instanceof ManageInfoFragment) {
                ((ManageInfoFragment) fragment).setPic(picFiles);
            }
            if (realMap == null) {
                fragment.setData(hisMap);
            } else {
                fragment.setData(realMap);
            }
        }
    }

    /**
     * The container is made visible first. In state 3 it is hidden when the form is neither
     * editable nor in sample mode; sample mode shows only the sample button, and editable view
     * shows only edit. State 2 shows delete and submit and sets each page to edit. Any other state
     * is a new form. In both, save is hidden for status 2.
     */
    private void setButtonState(int formState) {
        btn_container.setVisibility(View.VISIBLE);
        if (formState == 3) {
            if (!isCanEdit && !isSample) {
                btn_container.setVisibility(View.GONE);
            } else {
                if (isSample) {
                    btn_edit.setVisibility(View.GONE);
                    btn_delete.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.GONE);
                    btn_save.setVisibility(View.GONE);
                    btn_sample.setVisibility(View.VISIBLE);
                } else { // 不可编辑，查看
                    if (isCanEdit) {
                        btn_edit.setVisibility(View.VISIBLE);
                        btn_delete.setVisibility(View.GONE);
                        btn_submit.setVisibility(View.GONE);
                        btn_save.setVisibility(View.GONE);
                    }
                }
            }
        } else if (formState == 2) {// 编辑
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
            for (WatPipeBaseFragment fragment : mFragments) {
                fragment.reEdit(true);
            }
        } else {// 新建
            btn_container.setVisibility(View.VISIBLE);
            // Delete is offered on a new form only when an id exists.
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

    @Override
    protected void onDestroy() {
        // Cancels pending requests. This also closes the submit dialog through doOnDispose.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * The dialog and every page receive each result, so each must check requestCode itself.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (sampleResultDialog != null) {
            sampleResultDialog.onActivityResult(requestCode, resultCode, data);
        }
        for (WatPipeBaseFragment fragment : mFragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Pages come from mFragments. getItem is only called for a position that has no fragment under
     * its tag.
     */
    private class MyPageAdapter extends FragmentPagerAdapter {

        MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Falls back to the default title, which is null, when no titles were set.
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

}
