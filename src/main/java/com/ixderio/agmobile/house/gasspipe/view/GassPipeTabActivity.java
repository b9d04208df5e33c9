/*
 * Hosts a four-tab form for surveying a gas pipe: it reads launch extras to set the form state (1
 * new, 2 edit, 3 view), the edit right and the sampling mode, and picks an online or offline
 * repository. Four form fragments share one argument bundle in a ViewPager, and calls to
 * formReadly are counted until every form is ready. Only then is the detail, taken from the intent
 * or fetched, turned into maps and pushed into each fragment by initData, which also sets the
 * buttons. Throttled buttons run delete, save, submit, edit and sample checking, and each request
 * is kept in compositeDisposable, which is cleared in onDestroy.
 */
package com.ixderio.agmobile.house.gasspipe.view;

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
import com.ixderio.agmobile.house.gasspipe.model.GassPipeDetailInfoBean;
import com.ixderio.agmobile.house.gasspipe.model.GassPipeInfoBean;
import com.ixderio.agmobile.house.gasspipe.source.GassPipeOfflineRepository;
import com.ixderio.agmobile.house.gasspipe.source.GassPipeRepository;
import com.ixderio.agmobile.house.gasspipe.source.IGassPipeRepository;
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

public class GassPipeTabActivity extends AppCompatActivity {
    public static final String EXTRA_APPEAR_DETAIL_ID = "EXTRA_APPEAR_DETAIL_ID";
    public static final String EXTRA_APPEAR_DETAIL = "EXTRA_APPEAR_DETAIL";
    public static final String EXTRA_APPEAR_DETAIL_BUILDTYPE = "EXTRA_APPEAR_DETAIL_BUILDTYPE";
    public static final String EXTRA_FORM_STATE = "EXTRA_FORM_STATE";
    public static final String EXTRA_CANEDIT = "EXTRA_CANEDIT";
    public static final String EXTRA_APPEAR_ISSAMPLECHECK = "EXTRA_APPEAR_ISSAMPLECHECK";
    public static final String EXTRA_APPEAR_ISSAMPLE = "EXTRA_APPEAR_ISSAMPLE";
    public static final String EXTRA_APPEAR_DCR_ID = "EXTRA_APPEAR_DCR_ID";
    private Button btn_save;
    private Button btn_submit;
    private Button btn_edit;
    private Button btn_sample;
    private Button btn_delete;
    private ViewGroup btn_container;
    private ViewPager view_pager;
    private ArrayList<WatPipeBaseFragment> mFragments;
    private ArrayList<String> mTitles;
    /**
     * mId is the record number sent to every repository call; mDcr_id is read only when mId is
     * present.
     */
    private String mId, mDcr_id;
    /**
     * Counts forms that reported ready; it starts at 1, so with four fragments the fourth call to
     * formReadly is the one that goes on to load data.
     */
    private int mFormLoad = 1;
    private boolean isFormLoad = false;//表单数据加载完成///
    private int mFormState = 1;//表单状态1新建，//2修改 //3查看///
    private boolean isCanEdit = false;//是否需要编辑权限///
    private boolean isOfflineSubmit = false;//是否是本地的///

    private IGassPipeRepository mRepository;
    private boolean isSample = false;//是否抽检
    /**
     * The sampling fields are filled only when the launch intent marks a sample task.
     */
    private int mSampTaskStatus;
    private String mSampTaskId, mSampPass;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private SampleResultDialog sampleResultDialog = new SampleResultDialog();
    private GassPipeInfoBean mDetailBean;
    /**
     * Record status from the real detail, -1 until initData reads it; setButtonState hides the
     * save button when it is 2.
     */
    private int mStatus = -1;
    private AGSelectParam mSelectParam;

    /**
     * Filled lazily by the first confirmed delete and kept for later deletes in the same activity.
     */
    private HashMap<String, String> valuesMap;


    /**
     * Intent for a new, empty form: no id, state 1, editable.
     */
    public static Intent getIntent(Context context) {
        return getIntent(context, null, 1);
    }

    public static Intent getIntent(Context context, @Nullable String id, int formState) {
        return getIntent(context, id, formState, true);
    }

    /**
     * Passes empty dcr_id and buildType; the six-argument version skips the dcr_id extra when it
     * is empty.
     */
    public static Intent getIntent(Context context, @Nullable String id, int formState, boolean canEdit) {
        return getIntent(context, id, "", "", formState, canEdit);
    }

    //查看采集表编辑状态
    public static Intent getIntent(Context context, @Nullable String id, String dcr_id, String buildType, int formState, boolean canEdit) {
        // The id extra is added only when non-empty, and initArguments forces state 1 when it is
        // absent, so a state 2 or 3 request without an id still opens a new form.
        Intent intent = new Intent(context, GassPipeTabActivity.class);
        if (!TextUtils.isEmpty(id)) {
            intent.putExtra(EXTRA_APPEAR_DETAIL_ID, id);
        }
        if (!TextUtils.isEmpty(dcr_id)) {
            intent.putExtra(EXTRA_APPEAR_DCR_ID, dcr_id);
        }
        intent.putExtra(EXTRA_APPEAR_DETAIL_BUILDTYPE, buildType);
        intent.putExtra(EXTRA_FORM_STATE, formState);
        intent.putExtra(EXTRA_CANEDIT, canEdit);
        return intent;
    }

    /**
     * Arguments must be read before initView, because the fragments are built with mFormState and
     * the bundle values set there.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appear_table);
        initArguments();
        initView();
    }

    private String mCoor;
    private int mBuildType;

    /**
     * Later steps override earlier ones: a missing id forces state 1, and a sample task then
     * forces state 3. For example, a sample intent with an id and state 2 ends in state 3. The
     * offline flag is also stored in the shared OfflineSubmitManager singleton, where other code
     * can read it.
     */
    private void initArguments() {
        Intent intent = getIntent();
        if (intent != null) {
            isCanEdit = intent.getBooleanExtra(EXTRA_CANEDIT, true);
            mFormState = intent.getIntExtra(EXTRA_FORM_STATE, 1);
            isOfflineSubmit = intent.getBooleanExtra("EXTRA_IS_OFFLINE_SUBMIT", false);
            OfflineSubmitManager.getInstance().setOfflineSubmit(isOfflineSubmit);

            if (intent.hasExtra(EXTRA_APPEAR_DETAIL_ID)) {
                this.mId = intent.getStringExtra(EXTRA_APPEAR_DETAIL_ID);
                this.mDcr_id = intent.getStringExtra(EXTRA_APPEAR_DCR_ID);
            } else {
                mFormState = 1;
            }
            this.mDetailBean = (GassPipeInfoBean) intent.getSerializableExtra(EXTRA_APPEAR_DETAIL);
            mBuildType = intent.getIntExtra(EXTRA_APPEAR_DETAIL_BUILDTYPE, 0);
            isSample = intent.getBooleanExtra("EXTRA_TASK_ISSAMPLE", false);
            if (isSample) {
                mFormState = 3;
                mSampTaskId = intent.getStringExtra("EXTRA_TASKID");
                mSampTaskStatus = getIntent().getIntExtra("EXTRA_TASK_STATUS", 0);
                // The sample pass value comes from IntentLike, not from this activity's intent.
                mSampPass = IntentLike.getIntentLike().getStringExtra("EXTRA_SAMP_PASS");
            }
            // Offline mode, global or per record, uses the offline repository and takes the
            // address passed as detailAddress. Online mode takes the map coordinate instead, so
            // only one of mSelectParam and mCoor gets a value.
            if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
                mRepository = new GassPipeOfflineRepository();
                mSelectParam = (AGSelectParam) getIntent().getSerializableExtra("detailAddress");
            } else {
                mRepository = new GassPipeRepository();
                mCoor = intent.getStringExtra("EXTRA_MAP_COOR");
            }

        }
    }

    /**
     * Builds the tabs and buttons, then shows the loading dialog. It stays up until formReadly,
     * postDetail or initData dismisses it.
     */
    private void initView() {
        TabLayout tab_layout = findViewById(R.id.tab_layout);
        TitleBar title_bar = findViewById(R.id.title_bar);
        view_pager = findViewById(R.id.view_pager);
        this.btn_container = findViewById(R.id.btn_container);
        btn_delete = findViewById(R.id.btn_delete);
        btn_submit = findViewById(R.id.btn_submit);
        btn_save = findViewById(R.id.btn_save);
        btn_edit = findViewById(R.id.btn_edit);
        btn_sample = findViewById(R.id.btn_sample);
        btn_edit.setVisibility(View.GONE);
        // Admin, district and ordinary users get a read-only view: the whole button bar is hidden
        // and editing is turned off before the fragments are created with the state.
        if (UserConstant.isAdmin || UserConstant.isDistrict || UserConstant.isOrdinary) {
            btn_container.setVisibility(View.GONE);
            mFormState = 3;
            isCanEdit = false;
        }
        /*标题*/
        title_bar.setTitleText("燃气管道信息采集表");
        if (isSample) {
            title_bar.setTitleText("燃气管道抽检调查信息表");
        } else {
            title_bar.setTitleText("燃气管道信息采集表");
        }
        // One bundle is shared by all four fragments. The sample flag in it is always false,
        // whatever isSample holds.
        Bundle bundle = new Bundle();
        bundle.putSerializable("detailAddress", mSelectParam);
        bundle.putBoolean("EXTRA_TASK_ISSAMPLE", false);
        bundle.putSerializable("EXTRA_MAP_COOR", mCoor);
        mFragments = new ArrayList<>();
        mFragments.add(FormManagerMsgFragment.newInstance(mFormState, bundle));//管理信息
        mFragments.add(FormTeclndicatorFragment.newInstance(mFormState, bundle));//现场普查

        mFragments.add(FormTeclndicatorFragment2.newInstance(mFormState, bundle));//设计资料普查
        mFragments.add(FormOtherTeclndicatorFragment.newInstance(mFormState, bundle));//技术指标

        mTitles = new ArrayList<>();
        mTitles.add("管理信息");
        mTitles.add("现场普查");
        mTitles.add("设计资料普查");
        mTitles.add("技术指标");
        // FragmentPagerAdapter tags the fragments it adds as "android:switcher:<pager
        // id>:<position>". After the activity is recreated those instances are still in the
        // FragmentManager and are the ones shown, so the new copies are swapped out to keep
        // mFragments pointing at the live fragments.
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + view_pager.getId() + ":" + i);
            if (restored instanceof WatPipeBaseFragment) {
                mFragments.set(i, (WatPipeBaseFragment) restored);
            }
        }
        mAdapter = new MyPageAdapter(getSupportFragmentManager());
        view_pager.setAdapter(mAdapter);
        // Keeping every page alive means all four fragments exist for validation, value collection
        // and setData, even for tabs never opened.
        view_pager.setOffscreenPageLimit(mFragments.size());

        tab_layout.setupWithViewPager(view_pager);
        // throttleFirst keeps only the first tap in any two-second window, so a double tap cannot
        // start two deletes or submissions.
        RxView.clicks(btn_delete)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    delete();
                });

        RxView.clicks(btn_submit)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    submit(true);
                });

        RxView.clicks(btn_save)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    submit(false);
                });
        RxView.clicks(btn_edit)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Edit only switches the state to 2 and redraws the buttons; setButtonState
                    // then calls reEdit(true) on each fragment.
                    mFormState = 2;
                    setButtonState(mFormState);
                });
        RxView.clicks(btn_sample)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    sample();
                });
        // With an id, the buttons wait for initData, so they can take the record status into
        // account.
        if (StringUtil.isNull(mId)) {
            setButtonState(mFormState);
        }
        startLoading();

    }

    /**
     * Passes the value on to every tab fragment.
     */
    public void changeQylb(int qylb) {
        for (WatPipeBaseFragment fragment : mFragments) {
            fragment.setQylb(qylb);
        }

    }

    /**
     * 删除
     */
    private void delete() {
        // Runs only after the delete dialog returns a reason and an optional other reason. The
        // values from all FormFragment tabs are merged into valuesMap on the first delete only.
        DeleteTipDialog.showTipDialog(this, "qlscyy", (reason, otherReason) -> {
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
            Disposable disposable;
            boolean isdepect = HouseUrlManager.OFFLINE;
            // The delete request sends just the id and the two reasons.
            disposable = mRepository.deleteHigh(this.mId, reason, otherReason)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(apiResult -> {
                        if (apiResult != null && apiResult.isSuccess()) {
                            ToastUtil.shortToast(GassPipeTabActivity.this, "删除成功");
                            // On success the record number is removed from the upload refresh list
                            // under type 3, a list refresh event is posted, and the activity
                            // returns result 1 and closes.
                            MyUploadLayerRefreshManager.getInstance().removeUploadBh(this.mId, 3);
                            EventBus.getDefault().post(new RefreshListEven(ObjectType.SEWAGESTATION));
                            setResult(1);
                            finish();
                        } else {
                            ToastUtil.shortToast(GassPipeTabActivity.this, "删除失败:" + (apiResult == null ? "请重试" : apiResult.getMessage()));
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        ToastUtil.shortToast(GassPipeTabActivity.this, "删除失败");
                    });

            compositeDisposable.add(disposable);
        });

    }

    /**
     * Fetches the sample check data for this record and shows the conclusion dialog. The progress
     * dialog is shown on the application context and closed in both the success and the error
     * callback.
     */
    @SuppressLint("CheckResult")
    private void sample() {
        ISampleTaskRepository sampleTaskRepository;
        sampleTaskRepository = new SampleTaskRepository();
        ProgressDialogUtil.showProgressDialog(HouseApplication.getHouseApplicationContext(), false);
        Map<String, String> map = new HashMap<>();
        map.put("bh", mId);
        // Task type "6" is sent with the record number; the district code is added only when the
        // detail has a real part.
        map.put("taskType", "6");
        if (mDetailBean.getReal() != null) {
            map.put("xzqdm", mDetailBean.getReal().getXzqdm());
        }
        Disposable sample = sampleTaskRepository.getSampleObjectResult(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sampleTaskObjectBeanApiResult -> {
                    ProgressDialogUtil.dismissAll();
                    if (sampleTaskObjectBeanApiResult != null && sampleTaskObjectBeanApiResult.isSuccess()) {
                        SampleTaskObjectBean mSampleTaskObjectBean = sampleTaskObjectBeanApiResult.getData();
                        // The dialog receives the object bean unless its pPass is "4" and the user
                        // is a checker.
                        if (mSampleTaskObjectBean != null && (!StringUtil.isTwoStringEqual("4", mSampleTaskObjectBean.getpPass()) || !UserConstant.isCheck)) {
                            sampleResultDialog.setSampleTaskObjectBean(mSampleTaskObjectBean);
                        }
                        if (mSampleTaskObjectBean != null) {
                            // Pictures are not required only when both status and pPass are "4".
                            boolean noNeedPic = StringUtil.isTwoStringEqual(mSampleTaskObjectBean.getStatus(), "4") && StringUtil.isTwoStringEqual(mSampleTaskObjectBean.getpPass(), "4");
                            sampleResultDialog.setNoNeedPic(noNeedPic);
                        }
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        sampleResultDialog.setFragmentManager(fragmentManager);
                        // The dialog is editable only for a user who is not a surveyor, when
                        // mSampPass is not "2" or "3". The case where mSampPass is "1" and the
                        // bean is missing, has status "1", or has an objName other than "1" is
                        // also excluded. For example, mSampPass "1" with bean status "1" leaves
                        // the dialog shown but disabled.
                        if (!UserConstant.isSurvey && !(StringUtil.isNotNull(mSampPass) && (StringUtil.isTwoStringEqual("2", mSampPass) || StringUtil.isTwoStringEqual("3", mSampPass)))
                                && !(StringUtil.isNotNull(mSampPass) && StringUtil.isTwoStringEqual("1", mSampPass) && (mSampleTaskObjectBean == null || StringUtil.isTwoStringEqual("1", mSampleTaskObjectBean.getStatus()) || !StringUtil.isTwoStringEqual("1", mSampleTaskObjectBean.getObjName())))) {
                            sampleResultDialog.setSampleResultListent((value, suggest, oldPpass, onlineIds, photos) -> {
                                // Sends the conclusion, suggestion, old pass value, online ids and
                                // photos for this record and task.
                                Disposable disposable = sampleTaskRepository.changeInspectDetailConclusion(mId, mSampTaskId, value, suggest, oldPpass, onlineIds, photos)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(apiResult -> {
                                            if (apiResult != null && apiResult.isSuccess()) {
                                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论成功");
                                                // On success the id is recorded as checked in
                                                // SampleManager, and a SAMPLE refresh event is
                                                // posted before closing with result 1.
                                                SampleManager.getInstent().addCheck(mId);
                                                EventBus.getDefault().post(new RefreshListEven(ObjectType.SAMPLE));
                                                setResult(1);
                                                finish();
                                            } else {
                                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论失败:" + (apiResult == null ? "请重试" : apiResult.getMessage()));
                                            }
                                        }, throwable -> {
                                            throwable.printStackTrace();
                                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论失败");
                                        });

                                compositeDisposable.add(disposable);
                            });
                        } else {
                            // A disabled dialog is shown read-only, with no listener to submit a
                            // conclusion.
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
        compositeDisposable.add(sample);
    }

    /**
     * 提交or保存
     */
    private void submit(boolean isSubmit) {
        // Nothing is sent unless every tab passes validation; the same path serves save (false)
        // and submit (true).
        if (validate(isSubmit)) {
            generateBean(isSubmit);
        }
    }

    /**
     * If the first tab reports that no investigation is needed, every check is skipped and the
     * form counts as valid.
     */
    private boolean validate(boolean isSubmit) {
        if (mFragments.get(0) != null) {
            if (mFragments.get(0).isNoNeedInvestigate()) {
                return true;
            }
        }

        // Stops at the first failing tab and moves the pager there. For example, if tab 2 fails,
        // the pager shows 设计资料普查 and tab 3 is never checked.
        for (int i = 0; i < mFragments.size(); i++) {
            if (!mFragments.get(i).validate(isSubmit)) {
                view_pager.setCurrentItem(i);
                return false;
            }
        }
        return true;

    }


    /**
     * Merges the values and files of every FormFragment tab into one pair of maps. Tabs run in
     * order and putAll overwrites, so a key found in two tabs keeps the later tab's value.
     */
    @SuppressLint("CheckResult")
    private void generateBean(boolean isfinish) {
        HashMap<String, String> valueMap = new HashMap<>();
        HashMap fileMap = new HashMap<>();
        for (Fragment fragment : mFragments) {
            if (fragment instanceof FormFragment) {
                FormRecord formRecord = ((FormFragment) fragment).generateFormRecord();
                valueMap.putAll(formRecord.getValues());
                fileMap.putAll(formRecord.getFiles());
            }
        }
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("请稍候");
        pd.show();
        // Submission always goes through the online GassPipeRepository. This replaces the
        // repository chosen in initArguments for the rest of the activity's life.
        mRepository = new GassPipeRepository();
        // The boolean tells the server whether the survey is finished or only saved; the constant
        // 2 is passed unchanged on every call.
        compositeDisposable.add(mRepository.submitGassPipe(valueMap, fileMap, isfinish, 2)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(pd::dismiss)
                .subscribe(new Consumer<ApiResult<String>>() {
                    @Override
                    public void accept(ApiResult<String> result) throws Exception {
                        pd.dismiss();
                        if (result != null && result.isSuccess()) {
                            ToastUtil.shortToast(GassPipeTabActivity.this, isfinish ? "调查完成" : "保存成功");
                            setResult(1);
                            // On success the list refresh event is posted with result 1 before
                            // finishing, so the calling list can reload.
                            EventBus.getDefault().post(new RefreshListEven(ObjectType.SEWAGESTATION));
                            finish();
                        } else {
                            ToastUtil.shortToast(GassPipeTabActivity.this, (isfinish ? "调查失败:" : "保存失败:") + (result == null ? "请重试" : result.getMessage()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        pd.dismiss();
                        ToastUtil.shortToast(GassPipeTabActivity.this, isfinish ? "调查失败" : "保存失败");
                    }
                }));
    }

    /**
     * Clearing disposes every request still running, so no callback touches the activity after it
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        compositeDisposable.clear();
        super.onDestroy();
    }

    /**
     * Serves the pages straight from mFragments, so any change to that list must happen before the
     * adapter is set.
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
            // Falls back to the default title when no titles were set.
            if (mTitles == null || mTitles.size() == 0) {
                return super.getPageTitle(position);
            } else {
                return mTitles.get(position);
            }

        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    private MyPageAdapter mAdapter;

    /**
     * Sets which buttons are visible for a form state and the record status in mStatus.
     */
    private void setButtonState(int state) {
        btn_container.setVisibility(View.VISIBLE);
        // In view state the sampling mode takes priority: a sample task shows only the sample
        // button, an editable record shows only edit, and otherwise the whole bar is hidden.
        if (state == 3) {//查看
            if (!isCanEdit && !isSample) {  //不可以编辑，隐藏
                btn_container.setVisibility(View.GONE);
            } else if (isSample) {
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

        } else if (state == 2) {//修改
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
        } else {
            // For a new form, delete appears only when a record id exists.
            btn_container.setVisibility(View.VISIBLE);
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
     * Each call reports one ready form. Calls before the last only raise the counter. isFormLoad
     * stops any later call from loading the detail twice.
     */
    @SuppressLint("CheckResult")
    public void formReadly() {
        if (mFormLoad < mFragments.size()) {
            mFormLoad++;
            return;
        }
        if (isFormLoad) {
            return;
        }
        isFormLoad = true;
        // Without an id there is nothing to load, so only the loading dialog is closed. Otherwise
        // the detail passed in the intent is used, and it is fetched only when it is missing.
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

    /**
     * Fetches the detail by id. On a valid result it is cached in mDetailBean and passed to
     * initData. The loading dialog is closed on every path: success, empty data, failure or error.
     */
    @SuppressLint("CheckResult")
    private void postDetail() {
        Disposable detailDispose = mRepository.getGassPipeInfoDetail(mId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result != null && result.isSuccess()) {
                        GassPipeInfoBean gassPipeInfoBean = result.getData();
                        if (gassPipeInfoBean != null) {
                            mDetailBean = gassPipeInfoBean;
                            initData(mDetailBean);
                        } else {
                            ToastUtil.shortToast(this, "获取燃气管线详情失败");
                        }
                    } else {
                        ToastUtil.shortToast(this, "获取燃气管线详情失败");
                    }
                    dismissLoading();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.shortToast(this, "获取燃气管线详情失败");
                    dismissLoading();
                });
        compositeDisposable.add(detailDispose);
    }

    /**
     * real, when present, has the status that decides the buttons. his is used only when real is
     * missing or cannot be turned into a map.
     */
    private void initData(GassPipeInfoBean gassPipeInfoBean) {
        // Sets the buttons before filling the forms, so that a status of 2 from the real part can
        // already hide save.
        dismissLoading();
        GassPipeDetailInfoBean real = gassPipeInfoBean.getReal();
        GassPipeDetailInfoBean his = gassPipeInfoBean.getHis();
        if (real != null) {
            mStatus = real.getStatus();
        }

        setButtonState(mFormState);
        ArrayList list = new ArrayList();
        ArrayList<FileBean> imgList = new ArrayList<>();
        Map hisMap = null;
        if (his != null) {
            hisMap = MapUtil.objectToMap(his);
        }

        // 处理照片
        List<FileListBean> thumbPicIds = real == null ? null : real.getFileList();
        // Online, each photo path becomes a server image URL. Offline, each photo is marked
        // uploaded and uses its local file when that file exists, or only its thumbnail path when
        // it does not.
        if (thumbPicIds != null && thumbPicIds.size() > 0) {
            for (FileListBean fildBean : thumbPicIds) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fildBean.getFileId());
                if (!HouseUrlManager.OFFLINE && !isOfflineSubmit) {
                    fileBean.setPath(GlideTokenImageLoader.getImgUrl(fildBean.getFilePath()));
                } else {
                    String imgPath = fildBean.getFilePath();
                    fileBean.setUploaded(true);
                    if (imgPath != null && new File(imgPath).exists()) {
                        fileBean.setPath(imgPath);
                    } else {
                        fileBean.setThumbPath(fildBean.getThumbFilePath());
                    }
                }
                imgList.add(fileBean);
            }
        }

        // 处理其他信息
        List mapList = new ArrayList();

        Map realMap = MapUtil.objectToMap(real);
        list.add(hisMap);
        list.add(realMap);

        // Only FormTeclndicatorFragment tabs receive the photo list, and every tab receives the
        // same data map.
        for (WatPipeBaseFragment fragment : mFragments) {
            if (fragment instanceof FormTeclndicatorFragment) {
                fragment.setPic(imgList);
            }
            if (realMap == null) {
                fragment.setData(hisMap);
            } else {
                fragment.setData(realMap);
            }
        }
    }

    /**
     * Shows a progress dialog that cannot be cancelled by the user.
     */
    public void startLoading() {
        ProgressDialogUtil.showProgressDialog(this, false);
    }

    /**
     * Closes every progress dialog shown through ProgressDialogUtil, including the one opened by
     * sample.
     */
    public void dismissLoading() {
        ProgressDialogUtil.dismissAll();
    }

    /**
     * The result is passed to the sample dialog and to every tab fragment, so each one can check
     * the request code against its own request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (sampleResultDialog != null) {
            sampleResultDialog.onActivityResult(requestCode, resultCode, data);
        }
        for (WatPipeBaseFragment baseFragment : mFragments
        ) {
            baseFragment.onActivityResult(requestCode,resultCode,data);
        }
    }
}
