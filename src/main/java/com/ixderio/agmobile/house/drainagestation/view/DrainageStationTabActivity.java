/*
 * Shows one drainage station record as a three-tab form, each tab a WatPipeBaseFragment, in a
 * ViewPager linked to a TabLayout. initArguments reads the intent extras: form state (1 new, 2
 * editing, 3 browse), record id, sample-task fields and whether the offline repository is used.
 * initView then builds the tabs, wires throttled buttons and chooses which buttons show through
 * setButtonState. Save and submit check each tab in order, merge their FormRecord values and
 * files, and send them through the repository. Delete and the sample conclusion send their own
 * requests; on success each posts a RefreshListEven, sets result 1 and finishes.
 */
package com.ixderio.agmobile.house.drainagestation.view;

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
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.navigation.TitleBar;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.drainagestation.model.DrainageStationInfoBean;
import com.ixderio.agmobile.house.drainagestation.source.DrainageStationOfflineRepository;
import com.ixderio.agmobile.house.drainagestation.source.DrainageStationRepository;
import com.ixderio.agmobile.house.drainagestation.source.IDrainageStationRepository;
import com.ixderio.agmobile.house.sample.manager.SampleManager;
import com.ixderio.agmobile.house.sample.model.SampleTaskObjectBean;
import com.ixderio.agmobile.house.sample.source.ISampleTaskRepository;
import com.ixderio.agmobile.house.sample.source.SampleTaskRepository;
import com.ixderio.agmobile.house.sample.view.SampleResultDialog;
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
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Request subscriptions go into compositeDisposable, so they are dropped when the activity is
 * destroyed.
 */
public class DrainageStationTabActivity extends AppCompatActivity {

    /**
     * Int extra for the starting form state; initArguments falls back to 1 when it is absent.
     */
    public static final String EXTRA_FORM_STATE = "EXTRA_FORM_STATE";

    //单据编号
    public static final String EXTRA_APPEAR_DETAIL_ID = "EXTRA_APPEAR_DETAIL_ID";
    /**
     * Only put into the intent when non-empty; it is read only when a detail id is present too.
     */
    public static final String EXTRA_APPEAR_DCR_ID = "EXTRA_APPEAR_DCR_ID";

    /**
     * Read with a default of true, so an intent that omits it leaves the form editable.
     */
    public static final String EXTRA_CANEDIT = "EXTRA_CANEDIT";

    //对象数据
    public static final String EXTRA_APPEAR_DETAIL = "EXTRA_APPEAR_DETAIL";

    //对象类型
    public static final String EXTRA_APPEAR_DETAIL_BUILDTYPE = "EXTRA_APPEAR_DETAIL_BUILDTYPE";

    //抽检任务相关
    public static final String EXTRA_APPEAR_ISSAMPLE = "EXTRA_APPEAR_ISSAMPLE";

    //抽检结论
    public static final String EXTRA_APPEAR_ISSAMPLECHECK = "EXTRA_APPEAR_ISSAMPLECHECK";

    /**
     * Index order matches mTitles and the tab order; after recreation, entries are swapped for the
     * fragment manager's restored instances.
     */
    private ArrayList<WatPipeBaseFragment> mFragments;
    private ArrayList<String> mTitles;
    private MyPageAdapter mAdapter;
    private int mBuildType;

    private ViewPager view_pager;
    private ViewGroup btn_container;
    private Button btn_delete;
    private Button btn_submit;
    private Button btn_save;
    private Button btn_edit;
    private Button btn_sample;


    /**
     * initArguments chooses the offline or the online implementation, but generateBean always
     * replaces it with a new DrainageStationRepository before submitting.
     */
    private IDrainageStationRepository mRepository;

    /**
     * Stays null when the intent has no detail id, which forces state 1; delete and sample send it
     * as the record key.
     */
    private String mId;
    private String mDcr_id;
    private AGSelectParam mSelectParam;

    private boolean isOfflineSubmit = false;

    /**
     * Can be overridden more than once: by the intent, by a missing id (back to 1), by sample mode
     * and by the user role flags (both 3), and by the edit button (2).
     */
    private int mFormState = 1;//单据状态
    /**
     * Counts formReadly calls and starts at 1; with three tabs the third call is the one that sets
     * isFormLoad.
     */
    private int mFormLoad = 1;//加载完成单据数
    private boolean isFormLoad = false;

    /**
     * Built lazily on the first delete from every tab's form record and then reused, so later
     * deletes only overwrite the two reason keys.
     */
    private HashMap<String, String> valuesMap;

    private boolean isCanEdit = false;
    private DrainageStationInfoBean mDetailBean;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private boolean isSample = false;//抽检任务列表
    private String mSampTaskId;//抽检任务任务ID
    private int mSampTaskStatus;//抽检任务状态

    /**
     * setButtonState hides the save button when this is 2; otherwise save is shown in states 1 and
     * 2.
     */
    private int mStatus = -1;//空间数据关联表单的状态
    /**
     * Sample pass value from IntentLike; sample() uses it to decide whether the conclusion dialog
     * can be edited.
     */
    private String mSampPass;
    /**
     * Created in the constructor, so it is non-null for the whole life of the activity, including
     * in onActivityResult.
     */
    private SampleResultDialog sampleResultDialog;

    /**
     * Map coordinate extra, read only on the online path and passed to every tab in the shared
     * bundle.
     */
    private String mCoor;

    public DrainageStationTabActivity() {
        sampleResultDialog = new SampleResultDialog();
    }

    /**
     * Intent for a new record: no id, state 1, editable.
     */
    public static Intent getIntent(Context context) {
        return getIntent(context, null, 1);
    }

    /**
     * Existing record; it stays editable unless the overload with isCanEdit is used.
     */
    public static Intent getIntent(Context context, @Nullable String detailId, int formState) {
        return getIntent(context, detailId, formState, true);
    }

    public static Intent getIntent(Context context, @Nullable String detailId, int formState, boolean isCanEdit) {

        return getIntent(context, detailId, "", "", formState, isCanEdit);

    }

    /**
     * The id and dcrId extras are added only when non-empty, so an empty detailId makes the
     * activity open in state 1. v is stored under the build type key.
     */
    public static Intent getIntent(Context context, @Nullable String detailId, String dcrId, String v, int formState, boolean isCanEdit) {

        Intent intent = new Intent(context, DrainageStationTabActivity.class);
        if (!TextUtils.isEmpty(detailId)) {
            intent.putExtra(EXTRA_APPEAR_DETAIL_ID, detailId);
        }
        if (!TextUtils.isEmpty(dcrId)) {
            intent.putExtra(EXTRA_APPEAR_DCR_ID, dcrId);
        }
        intent.putExtra(EXTRA_APPEAR_DETAIL_BUILDTYPE, v);

        intent.putExtra(EXTRA_FORM_STATE, formState);
        intent.putExtra(EXTRA_CANEDIT, isCanEdit);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initArguments has to run before initView, because initView reads isSample, mFormState,
        // mSelectParam and mCoor.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appear_table);

        initArguments();

        initView();

    }

    @Override
    protected void onDestroy() {
        // Disposing the pending requests stops their callbacks from showing toasts or calling
        // finish on a destroyed activity.
        compositeDisposable.clear();
        super.onDestroy();
    }

    private void initView() {

        TabLayout tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        TitleBar title_bar = (TitleBar) findViewById(R.id.title_bar);
        view_pager = (ViewPager) findViewById(R.id.view_pager);

        btn_container = (ViewGroup) findViewById(R.id.btn_container);
        btn_delete = (Button) findViewById(R.id.btn_delete);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_edit = (Button) findViewById(R.id.btn_edit);
        btn_sample = (Button) findViewById(R.id.btn_sample);

        // Hidden at first; only setButtonState in state 3, for an editable record outside sample
        // mode, shows it.
        btn_edit.setVisibility(View.GONE);

        // These role flags take priority over the intent: browse state and no editing. A sample
        // task still gets its sample button later, because setButtonState(3) shows it when
        // isSample is true.
        if (UserConstant.isAdmin || UserConstant.isDistrict || UserConstant.isOrdinary) {
            btn_container.setVisibility(View.GONE);
            mFormState = 3;
            isCanEdit = false;
        }

        if (isSample) {
            title_bar.setTitleText("排水管线抽检调查信息表");
        } else {
            title_bar.setTitleText("排水管线普查信息采集表");
        }

        // One Bundle object is handed to all three newInstance calls. Each one writes
        // EXTRA_FORM_STATE into it, so all tabs share the same arguments. EXTRA_TASK_ISSAMPLE is
        // always false here, whatever isSample holds.
        Bundle bundle = new Bundle();
        bundle.putSerializable("detailAddress", mSelectParam);
        bundle.putBoolean("EXTRA_TASK_ISSAMPLE", false);
        bundle.putSerializable("EXTRA_MAP_COOR", mCoor);

        mFragments = new ArrayList<>();
        mFragments.add(FormManagerMsgFragment.newInstance(mFormState, bundle));
        mFragments.add(FormGeneralPropertyFragment.newInstance(mFormState, bundle));
        mFragments.add(FormTeclndicatorFragment.newInstance(mFormState, bundle));

        mTitles = new ArrayList<>();
        mTitles.add("管理信息");
        mTitles.add("一般性能");
        mTitles.add("技术指标");

        // After recreation, FragmentPagerAdapter reuses fragments stored under the tag
        // "android:switcher:<pagerId>:<position>". Pointing the list at those instances makes
        // validate and generateFormRecord act on the fragments that are actually on screen, not on
        // new, unattached ones.
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + view_pager.getId() + ":" + i);
            if (restored instanceof WatPipeBaseFragment) {
                mFragments.set(i, (WatPipeBaseFragment) restored);
            }
        }
        mAdapter = new MyPageAdapter(getSupportFragmentManager());

        view_pager.setAdapter(mAdapter);
        // A limit equal to the tab count keeps every page alive, so validate and
        // generateFormRecord can reach a tab the user never opened.
        view_pager.setOffscreenPageLimit(mFragments.size());

        tab_layout.setupWithViewPager(view_pager);

        // throttleFirst drops further taps within 2 seconds of the first, so a double tap does not
        // send two delete or submit requests.
        RxView.clicks(btn_delete)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> delete());

        RxView.clicks(btn_submit)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> submit(true));

        RxView.clicks(btn_save)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> submit(false));

        RxView.clicks(btn_edit)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Moves to editing: setButtonState(2) shows delete, submit and (unless mStatus
                    // is 2) save, and calls reEdit(true) on each tab.
                    mFormState = 2;
                    setButtonState(mFormState);
                });

        RxView.clicks(btn_sample)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> sample());

        // Buttons are set up here when there is no record id or the form is browse only.
        if (StringUtil.isNull(mId) || mFormState == 3) {
            setButtonState(mFormState);
        }

        // Shows the shared progress dialog through ProgressDialogUtil; dismissLoading or
        // ProgressDialogUtil.dismissAll closes it.
        startLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the sample dialog, whichever screen was started.
        if (sampleResultDialog != null) {
            sampleResultDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    //删除
    private void delete() {

        // The callback runs once the user confirms, and receives the chosen reason and the
        // free-text other reason.
        DeleteTipDialog.showTipDialog(this, "qlscyy", (reason, otherReason) -> {

            // Merge order follows the tab order, so when two tabs share a key, the later tab's
            // value wins.
            if (valuesMap == null) {
                valuesMap = new HashMap<>();
                for (Fragment f : mFragments) {
                    if (f instanceof FormFragment) {
                        FormRecord formRecord = ((FormFragment) f).generateFormRecord();
                        valuesMap.putAll(formRecord.getValues());
                    }
                }
            }

            // The reasons are stored in valuesMap, but the repository call below gets them
            // directly as arguments.
            valuesMap.put("scyy", reason);
            valuesMap.put("qtscyy", otherReason);

            if (HouseUrlManager.OFFLINE) {
            } else {
            }

            // Results are handled on the main thread because the callbacks show toasts and finish
            // the activity.
            Disposable disposable = mRepository.deleteDrainageStation(mId, reason, otherReason)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                                if (result != null && result.isSuccess()) {
                                    ToastUtil.shortToast(this, "删除成功");
                                    // Removes this id from the upload layer refresh list so the
                                    // deleted record is no longer tracked there.
                                    MyUploadLayerRefreshManager.getInstance().removeUploadBh(mId, 3);
                                    EventBus.getDefault().post(new RefreshListEven(ObjectType.SEWAGESTATION));
                                    // Result code 1 is the same code set after a submit and after
                                    // a sample conclusion.
                                    setResult(1);
                                    finish();
                                } else {
                                    // A null result and a failed result both land here; the server
                                    // message is shown only when there is a result.
                                    ToastUtil.shortToast(this, "删除失败:" + (result == null ? "请重试" : result.getMessage()));
                                }
                            },
                            throwable -> {
                                throwable.printStackTrace();
                                ToastUtil.shortToast(this, "删除失败");
                            });
            compositeDisposable.add(disposable);

        });
    }

    @SuppressLint("CheckResult")
    private void sample() {
        ISampleTaskRepository repository = new SampleTaskRepository();
        // Uses the application context rather than the activity; the dialog is closed by
        // dismissAll in both the success and the error callback.
        ProgressDialogUtil.showProgressDialog(HouseApplication.getHouseApplicationContext(), false);
        Map<String, String> params = new HashMap<>();
        params.put("bh", mId);
        params.put("taskType", "5");
        // The area code is sent only when both the detail bean and its getReal() object exist;
        // otherwise the key is left out.
        if (mDetailBean != null && mDetailBean.getReal() != null)
            params.put("xzqdm", mDetailBean.getReal().getXzqdm());
        Disposable disposable = repository.getSampleObjectResult(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    ProgressDialogUtil.dismissAll();

                    if (result != null && result.isSuccess()) {

                        SampleTaskObjectBean sampleTaskObjectBean = result.getData();

                        // The bean is handed to the dialog unless pPass is "4" and the user is a
                        // checker. For example, pPass "4" with isCheck true leaves the dialog
                        // without this bean.
                        if (sampleTaskObjectBean != null && (!StringUtil.isTwoStringEqual("4", sampleTaskObjectBean.getpPass()) || !UserConstant.isCheck)) {

                            sampleResultDialog.setSampleTaskObjectBean(sampleTaskObjectBean);

                        }
                        if (sampleTaskObjectBean != null) {
                            // Pictures are not required only when both status and pPass equal "4".
                            boolean noNeedPic = StringUtil.isTwoStringEqual(sampleTaskObjectBean.getStatus(), "4") && StringUtil.isTwoStringEqual(sampleTaskObjectBean.getpPass(), "4");
                            sampleResultDialog.setNoNeedPic(noNeedPic);
                        }
                        FragmentManager fm = this.getSupportFragmentManager();
                        sampleResultDialog.setFragmentManager(fm);

                        //是否需要编辑
                        if (!UserConstant.isSurvey && (!(StringUtil.isNotNull(mSampPass)) || (!StringUtil.isTwoStringEqual("2", mSampPass) && !StringUtil.isTwoStringEqual("3", mSampPass))) && (!StringUtil.isNotNull(mSampPass) || !StringUtil.isTwoStringEqual("1", mSampPass) || (sampleTaskObjectBean != null && !StringUtil.isTwoStringEqual("1", sampleTaskObjectBean.getStatus()) && StringUtil.isTwoStringEqual("1", sampleTaskObjectBean.getObjName())))) {
                            sampleResultDialog.setSampleResultListent((value, suggest, oldPpass, onlineIds, photos) -> {
                                // Sends the conclusion for this record id and the sample task id
                                // read from the intent.
                                Disposable disposable1 = repository.changeInspectDetailConclusion(mId, mSampTaskId, value, suggest, oldPpass, onlineIds, photos)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(result1 -> {
                                            if (result1 != null && result1.isSuccess()) {
                                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论成功");
                                                // Marks this id as checked in SampleManager before
                                                // the sample list is told to refresh.
                                                SampleManager.getInstent().addCheck(mId);
                                                EventBus.getDefault().post(new RefreshListEven(ObjectType.SAMPLE));
                                                setResult(1);
                                                finish();
                                            } else {
                                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论失败:" + (result1 == null ? "请重试" : result1.getMessage()));
                                            }
                                        }, throwable -> {
                                            throwable.printStackTrace();
                                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论失败");
                                        });
                                compositeDisposable.add(disposable1);
                            });
                        } else {
                            // Read-only: the dialog is still shown, but no submit listener is set.
                            sampleResultDialog.setEnable(false);
                        }
                        sampleResultDialog.showDialog();
                    } else {
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取抽检信息失败:" + (result == null ? "请重试" : result.getMessage()));
                    }
                }, throwable -> {
                    ProgressDialogUtil.dismissAll();
                    throwable.printStackTrace();
                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取抽检信息失败");
                });
        compositeDisposable.add(disposable);
    }

    //提交or保存
    private void submit(boolean isfinish) {
        if (validate(isfinish))
            generateBean(isfinish);
    }

    //校验
    private boolean validate(boolean isfinish) {
        // Stops at the first tab that fails and switches the pager to it, so later tabs are not
        // validated in that pass.
        for (int i = 0; i < mFragments.size(); i++) {
            if (!mFragments.get(i).validate(isfinish)) {
                view_pager.setCurrentItem(i);
                return false;
            }
        }
        return true;
    }

    //生成采集表
    @SuppressLint("CheckResult")
    private void generateBean(boolean isfinish) {
        // Tabs that are not FormFragment instances are skipped. As in delete, a later tab's value
        // replaces an earlier one when their keys collide.
        HashMap<String, String> values = new HashMap<>();
        HashMap files = new HashMap<>();
        for (Fragment f : mFragments) {
            if (f instanceof FormFragment) {
                FormRecord formRecord = ((FormFragment) f).generateFormRecord();
                values.putAll(formRecord.getValues());
                files.putAll(formRecord.getFiles());
            }
        }


        // This dialog belongs to the request: it is dismissed on success, on error, and through
        // doOnDispose when onDestroy clears the disposables.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候");
        progressDialog.show();
        // Replaces the repository chosen in initArguments, so this request always goes through the
        // online implementation.
        mRepository = new DrainageStationRepository();
        Disposable disposable = mRepository.submitDrainageStation(values, files, isfinish, 2)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(progressDialog::dismiss)
                .subscribe(new Consumer<ApiResult<String>>() {
                               @Override
                               public void accept(ApiResult<String> result) throws Exception {
                                   progressDialog.dismiss();
                                   if (result != null && result.isSuccess()) {
                                       ToastUtil.shortToast(DrainageStationTabActivity.this, isfinish ? "调查完成" : "保存成功");
                                       setResult(1);
                                       EventBus.getDefault().post(new RefreshListEven(ObjectType.SEWAGESTATION));
                                       finish();
                                   } else {
                                       ToastUtil.shortToast(DrainageStationTabActivity.this, (isfinish ? "调查失败:" : "保存失败:") + (result == null ? "请重试" : result.getMessage()));
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                progressDialog.dismiss();
                                ToastUtil.shortToast(DrainageStationTabActivity.this, isfinish ? "调查失败" : "保存失败");
                            }
                        });
        compositeDisposable.add(disposable);

    }

    //重置单据状态
    private void setButtonState(int formState) {
        btn_container.setVisibility(View.VISIBLE);

        if (formState == 3) {
            // Sample mode is checked first, so a sample task that is also editable shows the
            // sample button, not the edit button.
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
                // 只可浏览,不可编辑
                btn_container.setVisibility(View.GONE);
            }
        } else if (formState == 2) {
            btn_container.setVisibility(View.VISIBLE);
            btn_edit.setVisibility(View.GONE);
            btn_delete.setVisibility(View.VISIBLE);
            btn_submit.setVisibility(View.VISIBLE);
            if (mStatus == 0) {
                btn_delete.setVisibility(View.VISIBLE);
            }
            // mStatus 2 hides save, leaving submit as the only way to send changes.
            if (mStatus == 2) {
                btn_save.setVisibility(View.GONE);
            } else {
                btn_save.setVisibility(View.VISIBLE);
            }

            // Unlocks every tab's widgets; state 1 does not call this, since a new form starts
            // from the state passed to the fragments.
            for (WatPipeBaseFragment fragment : mFragments) {
                fragment.reEdit(true);
            }
        } else {//新增
            btn_container.setVisibility(View.VISIBLE);
            btn_delete.setVisibility(View.GONE);
            btn_edit.setVisibility(View.GONE);
            btn_submit.setVisibility(View.VISIBLE);
            if (mStatus == 2) {
                btn_save.setVisibility(View.GONE);
            } else {
                btn_save.setVisibility(View.VISIBLE);
            }
        }
    }

    //获取传入的数据
    private void initArguments() {

        Intent intent = getIntent();

        if (intent != null) {

            // Intents built without EXTRA_CANEDIT default to editable.
            isCanEdit = intent.getBooleanExtra(EXTRA_CANEDIT, true);
            mFormState = intent.getIntExtra(EXTRA_FORM_STATE, 1);

            isOfflineSubmit = getIntent().getBooleanExtra("EXTRA_IS_OFFLINE_SUBMIT", false);
            // Has to happen before the tabs are created, because FormGeneralPropertyFragment reads
            // this singleton flag in its own initArguments.
            OfflineSubmitManager.getInstance().setOfflineSubmit(isOfflineSubmit);

            if (intent.hasExtra(EXTRA_APPEAR_DETAIL_ID)) {
                mId = intent.getStringExtra(EXTRA_APPEAR_DETAIL_ID);
                mDcr_id = intent.getStringExtra(EXTRA_APPEAR_DCR_ID);
            } else {
                // Without a record id there is nothing to browse or edit, so the form always opens
                // as new.
                mFormState = 1;
            }

            mDetailBean = (DrainageStationInfoBean) intent.getSerializableExtra(EXTRA_APPEAR_DETAIL);
            mBuildType = intent.getIntExtra(EXTRA_APPEAR_DETAIL_BUILDTYPE, 0);

            isSample = intent.getBooleanExtra("EXTRA_TASK_ISSAMPLE", false);
            if (isSample) {
                // Sample mode always opens in browse state, overriding the intent's form state.
                mFormState = 3;
                mSampTaskId = intent.getStringExtra("EXTRA_TASKID");
                mSampTaskStatus = getIntent().getIntExtra("EXTRA_TASK_STATUS", 0);
                // Read from IntentLike, not from this activity's intent.
                mSampPass = IntentLike.getIntentLike().getStringExtra("EXTRA_SAMP_PASS");
            }

            // Offline mode takes the address from the detailAddress extra; online mode takes the
            // map coordinate instead. The other field stays null and goes to the tabs as null.
            if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
                mRepository = new DrainageStationOfflineRepository();
                mSelectParam = (AGSelectParam) getIntent().getSerializableExtra("detailAddress");
            } else {
                mRepository = new DrainageStationRepository();
                mCoor = intent.getStringExtra("EXTRA_MAP_COOR");
            }
        }
    }

    public void startLoading() {
        ProgressDialogUtil.showProgressDialog(this, false);
    }

    public void dismissLoading() {
        ProgressDialogUtil.dismissAll();
    }


    @SuppressLint("CheckResult")
    public void formReadly() {
        if (mFormLoad < mFragments.size()) {
            mFormLoad++;
            return;
        }
        if (isFormLoad)
            return;

        isFormLoad = true;
    }

    /**
     * Reads mFragments and mTitles directly, so the tab list must be complete before setAdapter is
     * called.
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
            // Falls back to the default title (null) when there are no titles; otherwise the
            // position must be within mTitles.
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
