/*
 * Hosts a four-tab pump survey form: it opens, edits, saves, submits or deletes a pump record, and
 * for sample-check tasks records a check conclusion. The static getIntent builders pack the
 * extras, and onCreate reads them in initArguments, which picks an online or offline repository
 * and the form state. initView then builds the tabs and buttons and shows a spinner. formReadly
 * counts ready calls up to the fragment count, then loads the record so initData can push it into
 * every tab. mFormState and mStatus together decide, in setButtonState, which buttons are shown.
 * Every request is held in compositeDisposable, which onDestroy disposes.
 */
package com.ixderio.agmobile.house.pump.view;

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
import com.ixderio.agmobile.common.lib.file.FileUtils;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.navigation.TitleBar;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.pump.model.PumpInfoBean;
import com.ixderio.agmobile.house.pump.model.PumpInfoDetailBean;
import com.ixderio.agmobile.house.pump.source.IPumpRepository;
import com.ixderio.agmobile.house.pump.source.PumpOfflineRepository;
import com.ixderio.agmobile.house.pump.source.PumpRepository;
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
import com.ixderio.common.common.form.FormFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.model.AGSelectParam;
import com.ixderio.common.common.model.ObjectType;
import com.ixderio.common.common.util.GlideTokenImageLoader;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.hjq.toast.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class PumpTabActivity extends AppCompatActivity {

    /**
     * Intent extra keys. The getIntent builders write DETAIL_ID, DCR_ID, DETAIL_BUILDTYPE,
     * FORM_STATE and CANEDIT, and initArguments reads these back (except BUILDTYPE) plus
     * EXTRA_APPEAR_DETAIL as a serialized PumpInfoBean.
     */
    public static final String EXTRA_APPEAR_DETAIL = "EXTRA_APPEAR_DETAIL";
    public static final String EXTRA_APPEAR_DETAIL_ID = "EXTRA_APPEAR_DETAIL_ID";
    public static final String EXTRA_APPEAR_DETAIL_BUILDTYPE = "EXTRA_APPEAR_DETAIL_BUILDTYPE";
    public static final String EXTRA_APPEAR_DCR_ID = "EXTRA_APPEAR_DCR_ID";
    public static final String EXTRA_APPEAR_ISCITY = "EXTRA_APPEAR_ISCITY";
    public static final String EXTRA_APPEAR_BZBH = "EXTRA_APPEAR_BZBH";
    public static final String EXTRA_APPEAR_ISADD = "EXTRA_APPEAR_ISADD";
    public static final String EXTRA_APPEAR_ISSAMPLECHECK = "EXTRA_APPEAR_ISSAMPLECHECK";
    public static final String EXTRA_APPEAR_ISSAMPLE = "EXTRA_APPEAR_ISSAMPLE";
    public static final String EXTRA_FORM_STATE = "EXTRA_FORM_STATE";
    public static final String EXTRA_CANEDIT = "EXTRA_CANEDIT";
    private ViewPager view_pager;
    private ViewGroup btn_container;
    private Button btn_delete;
    private Button btn_submit;
    private Button btn_save;
    private Button btn_edit;
    private Button btn_sample;
    /**
     * 表单状态
     */
    private int mFormState = 1;
    private MyPageAdapter mAdapter;
    private ArrayList<PumpBaseFragment> mFragments;
    private ArrayList<String> mTitles;
    private String mCoor;
    private String mBh;
    /**
     * Merged form values, built lazily the first time delete runs and then reused, with the delete
     * reasons added on each delete.
     */
    private HashMap<String, String> valuesMap;
    private String mDcr_id;
    private String mId;
    private int mBuildType;
    private boolean isCanEdit = false;
    /**
     * True when the caller asked for offline submission; together with HouseUrlManager.OFFLINE it
     * selects the offline repository and local file paths.
     */
    private boolean isOfflineSubmit = false;
    private String mSampTaskId;//抽检任务id
    private AGSelectParam mSelectParam;
    private boolean isSample = false;
    /**
     * Collects the delete, sample, submit and detail requests so onDestroy can cancel any still
     * running.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private String mSampPass;
    /**
     * One dialog instance reused across sample() calls, so data set by an earlier call stays until
     * overwritten; onActivityResult also forwards results to it.
     */
    private SampleResultDialog sampleResultDialog = new SampleResultDialog();
    private String mPumpBh;
    /**
     * Task id passed to every tab through initBundle under EXTRA_TASKID.
     */
    private String mTaskId;

    /**
     * Opens a new, empty record: no id, form state 1, editing allowed.
     */
    public static Intent getIntent(Context context) {
        return getIntent(context, null, 1);
    }

    /**
     * Builder chain that fills defaults down to the full overload: editing true, then empty dcr_id
     * and build type.
     */
    public static Intent getIntent(Context context, @Nullable String id, int formState) {
        return getIntent(context, id, formState, true);
    }

    public static Intent getIntent(Context context, @Nullable String id, int formState, boolean edit) {
        return getIntent(context, id, "", "", formState, edit);
    }

    /**
     * The id and dcr_id extras are only written when non-empty, so initArguments can use hasExtra
     * on the id to tell an existing record from a new one.
     */
    public static Intent getIntent(Context context, @Nullable String id, String dcr_id, String buildType, int formState, boolean edit) {
        Intent intent = new Intent(context, PumpTabActivity.class);
        if (!TextUtils.isEmpty(id))
            intent.putExtra(EXTRA_APPEAR_DETAIL_ID, id);
        if (!TextUtils.isEmpty(dcr_id))
            intent.putExtra(EXTRA_APPEAR_DCR_ID, dcr_id);
        intent.putExtra(EXTRA_APPEAR_DETAIL_BUILDTYPE, buildType);
        intent.putExtra(EXTRA_FORM_STATE, formState);
        intent.putExtra(EXTRA_CANEDIT, edit);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appear_table);
        // Arguments must be read before initView, because the fragments and button states are
        // built from mFormState, isSample, mId and the repository chosen here.
        initArguments();
        initView();
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    private void initArguments() {
        Intent intent = getIntent();
        if (intent != null) {
            // The default true only applies to intents not built by getIntent, which always write
            // this extra.
            isCanEdit = intent.getBooleanExtra(EXTRA_CANEDIT, true);
            mFormState = intent.getIntExtra(EXTRA_FORM_STATE, 1);
            isOfflineSubmit = intent.getBooleanExtra("EXTRA_IS_OFFLINE_SUBMIT", false);
            // Publishes the offline flag to the shared OfflineSubmitManager so other components
            // can see how this form will submit.
            OfflineSubmitManager.getInstance().setOfflineSubmit(isOfflineSubmit);
            if (intent.hasExtra(EXTRA_APPEAR_DETAIL_ID)) {
                mId = intent.getStringExtra(EXTRA_APPEAR_DETAIL_ID);
                mDcr_id = intent.getStringExtra(EXTRA_APPEAR_DCR_ID);
            } else {
                // Without a record id the form is forced back to state 1, the new-record state,
                // whatever state the caller passed.
                mFormState = 1;
            }
            mDetailBean = (PumpInfoBean) intent.getSerializableExtra(EXTRA_APPEAR_DETAIL);
            isSample = intent.getBooleanExtra("EXTRA_TASK_ISSAMPLE", false);

            //抽检
            if (isSample) {
                //设为预览
                mFormState = 3;
                mSampTaskId = intent.getStringExtra("EXTRA_TASKID");
                // The status is read from the same launching intent; the pass value comes from
                // IntentLike instead of the intent.
                mSampTaskStatus = getIntent().getIntExtra("EXTRA_TASK_STATUS", 0);
                mSampPass = IntentLike.getIntentLike().getStringExtra("EXTRA_SAMP_PASS");
            }

            // Only one of mSelectParam and mCoor is filled, depending on the repository; the other
            // stays null but is still put into the tab bundle.
            if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
                mRepository = new PumpOfflineRepository();
                mSelectParam = (AGSelectParam) getIntent().getSerializableExtra("detailAddress");
            } else {
                mRepository = new PumpRepository();
                mCoor = intent.getStringExtra("EXTRA_MAP_COOR");
            }

            //泵站编号
            mPumpBh = intent.getStringExtra("EXTRA_APPEAR_FWBH");

            mTaskId = intent.getStringExtra("EXTRA_TASKID");
        }
    }

    private void initView() {
        TabLayout tab_layout = findViewById(R.id.tab_layout);
        view_pager = findViewById(R.id.view_pager);
        btn_container = findViewById(R.id.btn_container);
        btn_delete = findViewById(R.id.btn_delete);
        btn_submit = findViewById(R.id.btn_submit);
        btn_save = findViewById(R.id.btn_save);
        btn_edit = findViewById(R.id.btn_edit);
        btn_sample = findViewById(R.id.btn_sample);

        //隐藏修改按钮
        btn_edit.setVisibility(View.GONE);
        // These roles are forced into preview without editing. setButtonState later makes the
        // container visible again before deciding, so an admin opening a sample task still sees
        // the sample button.
        if (UserConstant.isAdmin || UserConstant.isDistrict || UserConstant.isOrdinary) {
            //管理员等角色只能预览
            btn_container.setVisibility(View.GONE);
            mFormState = 3;
            isCanEdit = false;
        }
        TitleBar title_bar = findViewById(R.id.title_bar);
        // The title depends only on isSample, not on the form state.
        if (isSample) {
            title_bar.setTitleText("泵站抽检调查信息表");
        } else {
            title_bar.setTitleText("泵站调查信息表");
        }
        Bundle bundle = initBundle();
        bundle.putSerializable("detailAddress", mSelectParam);
        // Overrides the isSample value that initBundle wrote under this key, so every tab receives
        // false here.
        bundle.putBoolean("EXTRA_TASK_ISSAMPLE", false);
        bundle.putSerializable("EXTRA_MAP_COOR", mCoor);
        mFragments = new ArrayList<>();
        // All four tabs get the same form state and the same Bundle object.
        mFragments.add(PumpFragment1.newInstance(mFormState, bundle));
        mFragments.add(PumpFragment2.newInstance(mFormState, bundle));
        mFragments.add(PumpFragment3.newInstance(mFormState, bundle));
        mFragments.add(PumpFragment4.newInstance(mFormState, bundle));
        mTitles = new ArrayList<>();
        mTitles.add("管理信息信息");
        mTitles.add("现场普查");
        mTitles.add("设计资料普查");
        mTitles.add("技术指标");
        // FragmentPagerAdapter tags its fragments as android:switcher:<pager id>:<position>. After
        // recreation the fragment manager already holds those instances, so they replace the new
        // ones and mFragments points at the tabs actually shown.
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + view_pager.getId() + ":" + i);
            if (restored instanceof PumpBaseFragment) {
                mFragments.set(i, (PumpBaseFragment) restored);
            }
        }
        mAdapter = new MyPageAdapter(getSupportFragmentManager());
        view_pager.setAdapter(mAdapter);
        // Keeping every page alive lets validate, generateFormRecord and setData reach all four
        // tabs, not just the one on screen and its neighbours.
        view_pager.setOffscreenPageLimit(mFragments.size());

        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Hides the soft keyboard on every tab change so it does not stay open over a tab
                // without a focused field.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tab_layout.setupWithViewPager(view_pager);
        // throttleFirst keeps the first click and drops the rest for two seconds, so a double tap
        // on delete, save or submit starts only one request.
        RxView.clicks(btn_delete)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> delete());
        RxView.clicks(btn_submit)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> submit(true));
        RxView.clicks(btn_save)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> submit(false));
        RxView.clicks(btn_edit)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    //编辑
                    mFormState = 2;
                    setButtonState(mFormState);
                });
        RxView.clicks(btn_sample)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> sample());
        // With no id there is nothing to load, so the buttons are set now; for existing records
        // they are set in initData once the data arrives.
        if (StringUtil.isNull(mId)) {
            setButtonState(mFormState);
        }
        // The spinner stays up until formReadly has counted every tab and, for an existing record,
        // the detail has been applied.
        startLoading();
    }

    /**
     * Shows the reason dialog first; the delete request only starts from its callback, with the
     * chosen reason and the other reason.
     */
    private void delete() {
        DeleteTipDialog.showTipDialog(this, "qlscyy", (reason, otherReason) -> {
            if (valuesMap == null) {
                valuesMap = new HashMap<>();
                // The merged map takes values from every tab that is a FormFragment; for keys that
                // repeat, a later tab overwrites an earlier one.
                for (Fragment fragment : mFragments) {
                    if (fragment instanceof FormFragment) {
                        FormRecord formRecord = ((FormFragment) fragment).generateFormRecord();
                        valuesMap.putAll(formRecord.getValues());
                    }
                }
            }

            valuesMap.put("scyy", reason);
            valuesMap.put("qtscyy", otherReason);

            boolean off_state = HouseUrlManager.OFFLINE;
            // The request carries only the id and the two reasons; the reasons are also stored in
            // valuesMap.
            Disposable disposable = mRepository.deletePump(mId, reason, otherReason)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(appResult -> {
                        if (appResult != null && appResult.isSuccess()) {
                            ToastUtil.shortToast(this, "删除成功");
                            // On success the id is removed from the my-upload layer, the result
                            // code 1 tells the caller to refresh, and the screen closes.
                            MyUploadLayerRefreshManager.getInstance().removeUploadBh(mId, 3);
                            EventBus.getDefault().post(new RefreshListEven(ObjectType.BRIDGE));
                            setResult(1);
                            finish();
                        } else {
                            // A null result and a failed result both land here; only the failed
                            // one has a server message to show.
                            ToastUtil.shortToast(this, "删除失败:" + (appResult == null ? "请重试" : appResult.getMessage()));
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        ToastUtil.shortToast(this, "删除失败");
                    });
            compositeDisposable.add(disposable);
        });
    }

    @SuppressLint("CheckResult")
    private void sample() {
        ISampleTaskRepository spRepository = new SampleTaskRepository();
        ProgressDialogUtil.showProgressDialog(HouseApplication.getHouseApplicationContext(), false);
        Map<String, String> params = new HashMap<>();
        params.put("bh", mId);
        // The record id and a fixed task type are always sent; the region code is added only when
        // real-time data exists.
        params.put("taskType", 5 + "");
        if (mDetailBean.getReal() != null)
            params.put("xzqdm", mDetailBean.getReal().getXzqdm());
        Disposable disposable = spRepository.getSampleObjectResult(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sampleTaskObjectBeanApiResult -> {
                    ProgressDialogUtil.dismissAll();
                    if (sampleTaskObjectBeanApiResult != null && sampleTaskObjectBeanApiResult.isSuccess()) {
                        SampleTaskObjectBean data = sampleTaskObjectBeanApiResult.getData();
                        //整改通过时核查人员不显示结论
                        if (data != null && !(StringUtil.isTwoStringEqual("4", data.getpPass()) && UserConstant.isCheck)) {
                            sampleResultDialog.setSampleTaskObjectBean(data);
                        }
                        if (data != null) {
                            // Photos are not needed only when both status and pPass equal "4"; any
                            // other pair, or a null data, leaves the flag as it was.
                            boolean isNoNeedPic = StringUtil.isTwoStringEqual(data.getStatus(), "4") && StringUtil.isTwoStringEqual(data.getpPass(), "4");
                            sampleResultDialog.setNoNeedPic(isNoNeedPic);
                        }
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        sampleResultDialog.setFragmentManager(fragmentManager);
                        // A conclusion listener is attached only when the user is not a survey
                        // role, mSampPass is not "2" or "3", and it is not the case of mSampPass
                        // "1" with a null data, status "1" or objName other than "1". For example,
                        // mSampPass "1" with status "1" disables the dialog, while a null
                        // mSampPass for a non-survey user enables it.
                        if (!UserConstant.isSurvey &&
                                !(StringUtil.isNotNull(mSampPass) && (StringUtil.isTwoStringEqual("2", mSampPass) || StringUtil.isTwoStringEqual("3", mSampPass)))
                                &&
                                !((StringUtil.isNotNull(mSampPass) && StringUtil.isTwoStringEqual("1", mSampPass) && (data == null || StringUtil.isTwoStringEqual("1", data.getStatus()) || !StringUtil.isTwoStringEqual("1", data.getObjName()))))) {
                            sampleResultDialog.setSampleResultListent((value, suggest, oldPpass, onlineIds, photos) -> {
                                String xmbm = mId;
                                // The record id is sent as xmbm together with the sample task id
                                // and everything the dialog collected.
                                Disposable disposable1 = spRepository.changeInspectDetailConclusion(xmbm, mSampTaskId, value, suggest, oldPpass, onlineIds, photos)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(IsSuccess -> {
                                            if (IsSuccess != null && IsSuccess.isSuccess()) {
                                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论成功");
                                                // Marks the id as checked in SampleManager, posts a
                                                // sample-list refresh and closes the screen with
                                                // result 1.
                                                SampleManager.getInstent().addCheck(mId);
                                                EventBus.getDefault().post(new RefreshListEven(ObjectType.SAMPLE));
                                                setResult(1);
                                                finish();
                                            } else {
                                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论失败:" + (IsSuccess == null ? "请重试" : IsSuccess.getMessage()));
                                            }
                                        }, throwable -> {
                                            throwable.printStackTrace();
                                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论失败");
                                        });
                                compositeDisposable.add(disposable1);
                            });
                        } else {
                            // The dialog is still shown, but disabled, so the result can be read
                            // without being changed.
                            sampleResultDialog.setEnable(false);
                        }
                        sampleResultDialog.showDialog();
                    } else {
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取抽检信息失败:" + (sampleTaskObjectBeanApiResult == null ? "请重试" : sampleTaskObjectBeanApiResult.getMessage()));
                    }
                }, throwable -> {
                    ProgressDialogUtil.dismissAll();
                    throwable.printStackTrace();
                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取抽检信息失败");
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Saving and final submission share one path; isSubmit only changes the validation rules, the
     * request flag and the messages shown.
     */
    private void submit(boolean isSubmit) {
        if (validate(isSubmit)) {
            generateBean(isSubmit);
        }
    }

    private boolean validate(boolean isSubmit) {
        // Fragments are checked in tab order. The pager jumps to the first one that fails, so the
        // user sees the failing tab. isSubmit is passed through so fragments can tell save from finish.
        for (int i = 0; i < mFragments.size(); i++) {
            boolean validate = mFragments.get(i).validate(isSubmit);
            if (!validate) {
                view_pager.setCurrentItem(i);
                return false;
            }
        }
        return true;
    }

    /**
     * @param isSubmit 区分保存还是调查完成   true,false
     */
    @SuppressLint("CheckResult")
    private void generateBean(final boolean isSubmit) {
        HashMap<String, String> values = new HashMap<>();
        HashMap<String, List<? extends FileBean>> files = new HashMap<>();
        for (Fragment fragment : mFragments) {
            if (fragment instanceof FormFragment) {
                // Values and files from later tabs overwrite earlier ones that use the same key.
                FormRecord formRecord = ((FormFragment) fragment).generateFormRecord();
                values.putAll(formRecord.getValues());
                files.putAll(formRecord.getFiles());
            }
        }

        //校验文件的大小
        boolean isRight = true;
        for (Map.Entry<String, List<? extends FileBean>> e : files.entrySet()) {
            List<? extends FileBean> result = e.getValue();
            for (FileBean fileBean : result) {
                // A file with no path is checked as an empty path rather than skipped.
                File file = new File(fileBean.getPath() == null ? "" : fileBean.getPath());
                long length = FileUtils.getFileSize(file);
                double fileSizeKB = length / 1024.0;
                // The size is compared in KB, with 1024 bytes to a KB: 1,100,000 bytes is about
                // 1074.2 KB and is rejected, while 1,000,000 bytes is about 976.6 KB and passes.
                if (fileSizeKB > 1000.0) {
                    ToastUtils.show("文件名为“" + file.getName() + "”的图片过大,请重新选择图片");
                    isRight = false;
                    // break only leaves the current field's list, so one oversized file per field
                    // can be reported before the return below.
                    break;
                }
            }
        }
        if (!isRight) {
            return;
        }
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候");
        progressDialog.show();

        Disposable disposable = mRepository.submitPump(values, files, isSubmit, 2)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(progressDialog::dismiss)
                .subscribe(appResult -> {
                    progressDialog.dismiss();
                    if (appResult != null && appResult.isSuccess()) {
                        ToastUtil.shortToast(PumpTabActivity.this, isSubmit ? "调查完成" : "保存成功");
                        // The returned data is used as the record number and added to the
                        // my-upload layer so the map layer shows it.
                        String bh = appResult.getData();
                        //刷新我的上报图层
                        MyUploadLayerRefreshManager.getInstance().addMyUploadBh(bh, 3);
                        setResult(1);
                        EventBus.getDefault().post(new RefreshListEven(ObjectType.BRIDGE));
                        finish();
                    } else {
                        ToastUtil.shortToast(PumpTabActivity.this, (isSubmit ? "调查失败:" : "保存失败:") + (appResult == null ? "请重试" : appResult.getMessage()));
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    progressDialog.dismiss();
                    ToastUtil.shortToast(PumpTabActivity.this, isSubmit ? "调查失败" : "保存失败");
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Public wrappers around the shared progress dialog; dismissLoading closes every dialog
     * ProgressDialogUtil tracks.
     */
    public void startLoading() {
        ProgressDialogUtil.showProgressDialog(this, false);
    }

    public void dismissLoading() {
        ProgressDialogUtil.dismissAll();
    }

    /**
     * Counter for formReadly calls. It starts at 1, so the call that finds it equal to the
     * fragment count is the last one.
     */
    private int mFormLoad = 1;
    /**
     * Latches after the first full round so later formReadly calls do not load the detail again.
     */
    private boolean isFormLoad = false;

    /**
     * 表单加载完毕
     */
    @SuppressLint("CheckResult")
    public void formReadly() {
        // With four tabs, the first three calls raise the counter from 1 to 4 and return; the
        // fourth call passes this check and starts the load.
        if (mFormLoad < mFragments.size()) {
            mFormLoad++;
            return;
        }
        if (isFormLoad) {
            return;
        }
        isFormLoad = true;
        // For an existing record, a detail passed in the intent is used as it is; otherwise it is
        // fetched. A new record only needs the spinner removed.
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
        // Fetches the pump detail by id and hands it to initData; the spinner is dismissed on
        // success, on empty data and on error alike.
        Disposable disposable = mRepository.getPumpInfo(mId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(appearTableBeanApiResult -> {
                    if (appearTableBeanApiResult != null && appearTableBeanApiResult.isSuccess()) {
                        PumpInfoBean data = appearTableBeanApiResult.getData();
                        if (data != null) {
                            // The loaded detail is kept so sample() can read its real-time region
                            // code later.
                            mDetailBean = data;
                            initData(mDetailBean);
                        } else {
                            ToastUtil.shortToast(this, "获取泵站详情失败");
                        }
                    } else {
                        ToastUtil.shortToast(this, "获取泵站详情失败");
                    }
                    dismissLoading();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.shortToast(this, "获取泵站详情失败");
                    dismissLoading();
                });
        compositeDisposable.add(disposable);
    }

    private IPumpRepository mRepository;
    private PumpInfoBean mDetailBean;
    /**
     * 抽检任务状态
     */
    private int mSampTaskStatus;
    /**
     * Status of the loaded real-time record. It stays -1 until a record is loaded, and -1 is
     * neither 0 nor 2, so the save button is shown for new records.
     */
    private int mStatus = -1;

    private void initData(PumpInfoBean data) {
        dismissLoading();
        //获取历史数据和实时数据
        PumpInfoDetailBean realBean = data.getReal();
        PumpInfoDetailBean hisBean = data.getHis();
        // realBean may be null when only history data exists. mStatus is set before setButtonState
        // because the save button's visibility depends on it.
        if (realBean != null) {
            mStatus = realBean.getStatus();
        }

        setButtonState(mFormState);
        List<Map<String, Object>> list = new ArrayList<>();
        ArrayList<FileBean> pics = new ArrayList<>();
        // The history map stays null when there is no history data, and the tabs may receive it as
        // their data.
        Map<String, Object> hisMap = null;
        if (hisBean != null) {
            hisMap = MapUtil.objectToMap(hisBean);
        }
        List<FileListBean> fileList = realBean == null ? null : realBean.getFileList();
        if (fileList != null && fileList.size() > 0) {
            for (FileListBean fileListBean : fileList) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                // Offline, each file is marked as already uploaded and shown from its local path
                // if that file still exists, otherwise from its thumbnail path; online, the stored
                // path is turned into an image URL.
                if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
                    String path = fileListBean.getFilePath();
                    fileBean.setUploaded(true);
                    if (path != null && new File(path).exists()) {
                        fileBean.setPath(path);
                    } else {
                        String thumbPath = fileListBean.getThumbFilePath();
                        fileBean.setThumbPath(thumbPath);
                    }
                } else {
                    String pathNetwork = GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath());
                    fileBean.setPath(pathNetwork);
                }
                pics.add(fileBean);
            }
        }
        Map<String, Object> realMap = realBean == null ? null : MapUtil.objectToMap(realBean);
        list.add(hisMap);
        list.add(realMap);
        // Every tab gets the real-time map when there is one and the history map otherwise.
        // PumpFragment2 receives the pictures before its data.
        for (PumpBaseFragment fragment : mFragments) {
            if (fragment instanceof PumpFragment2) {
                //setdata之前
                fragment.setPic(pics);
            }
            if (realMap == null) {
                fragment.setData(hisMap);
            } else {
                //传实时数据
                fragment.setData(realMap);
            }
        }
    }

    /**
     * Sets button visibility from the form state, where 3 is preview, 2 is edit and any other
     * value is the new or initial state. It shows the container first, so each branch starts from
     * a visible container.
     */
    private void setButtonState(int status) {
        {
            btn_container.setVisibility(View.VISIBLE);
            if (status == 3) {
                // In preview a sample task shows only the sample button, an editable record shows
                // only the edit button, and with neither the whole container is hidden.
                if (isCanEdit || isSample) {
                    if (isSample) {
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
                } else {
                    btn_container.setVisibility(View.GONE);
                }
            } else if (status == 2) {
                //编辑
                btn_container.setVisibility(View.VISIBLE);
                btn_edit.setVisibility(View.GONE);
                btn_delete.setVisibility(View.VISIBLE);
                btn_submit.setVisibility(View.VISIBLE);

                if (mStatus == 0) {
                    btn_delete.setVisibility(View.VISIBLE);
                }

                // A record with status 2 can only be submitted, not saved, in both the edit branch
                // and the default branch.
                if (mStatus == 2) {
                    btn_save.setVisibility(View.GONE);
                } else {
                    btn_save.setVisibility(View.VISIBLE);
                }

                // Unlocks every tab's fields when the user switches from preview to edit.
                for (PumpBaseFragment fragment : mFragments)
                    fragment.reEdit(true);
            } else {
                //其他情况
                btn_container.setVisibility(View.VISIBLE);
                // Delete is offered only for an existing record; for example, a new record with
                // mStatus -1 shows submit and save only.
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
    }

    /**
     * Reads mFragments and mTitles live, so after the restored fragments are swapped in it returns
     * those instances; a title is used only when the list is non-empty.
     */
    private class MyPageAdapter extends FragmentPagerAdapter {
        MyPageAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (mTitles != null && mTitles.size() != 0)
                return mTitles.get(position);
            return super.getPageTitle(position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the dialog and to every tab, whatever its request code, so the
        // one that started the request can pick it up.
        if (sampleResultDialog != null)
            sampleResultDialog.onActivityResult(requestCode, resultCode, data);
        for (int i = 0; i < mFragments.size(); i++) {
            PumpBaseFragment appearFragment = mFragments.get(i);
            appearFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shared arguments for all tabs: the add flag is always false, the record id is sent as bh,
     * and the sample flag and task id are also included.
     */
    private Bundle initBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("isAdd",false);
        bundle.putSerializable("EXTRA_TASK_ISSAMPLE", isSample);
        bundle.putSerializable("bh", mId);
        bundle.putSerializable("EXTRA_TASKID", mTaskId);
        return bundle;
    }
}
