/*
 * Shows a four-tab form for a built domestic-refuse transfer facility and lets the user load,
 * edit, save, submit, delete or spot-check it. initArguments reads the launch intent into fields
 * and picks an online or offline repository, then initView builds the tabs, wires the buttons and
 * shows a loading dialog. Once formReadly has been called as many times as there are tabs, the
 * record is taken from the intent or fetched by postDetail, and initData fills every tab and sets
 * the buttons. Saving and submitting go through submit, which uses the scale value reported
 * through SendMessageValue to decide how many tabs to validate, then generateBean merges the tab
 * records and uploads them. Every repository request is added to compositeDisposable, which
 * onDestroy clears.
 */
package com.ixderio.agmobile.house.liferefusebuilt.view;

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
import com.ixderio.agmobile.house.liferefusebuilt.model.LifeRefuseDetailInfoBean;
import com.ixderio.agmobile.house.liferefusebuilt.model.LifeRefuseInfoBean;
import com.ixderio.agmobile.house.liferefusebuilt.source.ILifeRefuseRepository;
import com.ixderio.agmobile.house.liferefusebuilt.source.LifeRefuseOfflineRepository;
import com.ixderio.agmobile.house.liferefusebuilt.source.LifeRefuseRepository;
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
import com.hjq.toast.ToastUtils;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>Description  生活垃圾转运已建设施 <br>
 */
public class LifeRefusetabActivity extends AppCompatActivity implements FormManagerMsgFragment.CallBackValue{


    /**
     * Action buttons inside btn_container. initView wires their clicks, and setButtonState toggles
     * them one by one.
     */
    private Button btn_delete, btn_edit, btn_save, btn_submit, btn_sample;

    /**
     * The adapter hands out the instances held in mFragments, so the list and the pager always
     * refer to the same fragments.
     */
    private MyPageAdapter mAdapter;
    private ViewPager view_pager;

    /**
     * Tab titles, matched to mFragments by position.
     */
    private ArrayList<String> mTitles;
    /**
     * The four form tabs, in pager order. validate, generateBean, delete, initData and
     * onActivityResult all walk this list.
     */
    private ArrayList<WatPipeBaseFragment> mFragments;

    /**
     * Set in initArguments from the offline flags. generateBean replaces it with an online
     * LifeRefuseRepository before submitting.
     */
    private ILifeRefuseRepository mRepository;

    private ViewGroup btn_container;

    /**
     * Counts formReadly calls. It starts at 1, so the call that finds it equal to the tab count is
     * the one that loads data.
     */
    private int mFormLoad = 1;
    /**
     * Guards formReadly so the record is loaded only once, even if more calls arrive.
     */
    private boolean isFormLoad = false;

    /**
     * Intent extra keys. EXTRA_APPEAR_DETAIL carries a whole LifeRefuseInfoBean; when present, no
     * detail request is made.
     */
    public static final String EXTRA_APPEAR_DETAIL_ID = "EXTRA_APPEAR_DETAIL_ID";
    public static final String EXTRA_APPEAR_DETAIL = "EXTRA_APPEAR_DETAIL";
    public static final String EXTRA_APPEAR_DCR_ID = "EXTRA_APPEAR_DCR_ID";
    public static final String EXTRA_APPEAR_DETAIL_BUILDTYPE = "EXTRA_APPEAR_DETAIL_BUILDTYPE";
    public static final String EXTRA_APPEAR_ISSAMPLECHECK = "EXTRA_APPEAR_ISSAMPLECHECK";
    public static final String EXTRA_APPEAR_ISSAMPLE = "EXTRA_APPEAR_ISSAMPLE";

    /**
     * Form-state and editability extras read by initArguments.
     */
    public static final String EXTRA_FORM_STATE = "EXTRA_FORM_STATE";
    public static final String EXTRA_CANEDIT = "EXTRA_CANEDIT";
    /**
     * Passed to every tab when it is created, and later used by setButtonState. initArguments, the
     * role check in initView, the sample flag and the edit button can all change it.
     */
    private int mFormState = 1;
    /**
     * Defaults to true when the intent lacks the extra. Forced to false for admin, district and
     * ordinary users.
     */
    private boolean isCanEdit = false;
    /**
     * Read from the intent and mirrored into OfflineSubmitManager. Together with
     * HouseUrlManager.OFFLINE, it selects the offline repository and the local-file handling of
     * photos.
     */
    private boolean isOfflineSubmit = false;
    /**
     * True when opened as a spot-check task. This forces form state 3 and enables the
     * sample-button layout.
     */
    private boolean isSample = false;

    /**
     * Map coordinate, read only in online mode and passed to the tabs. mSelectParam is its offline
     * counterpart.
     */
    private String mCoor;
    /**
     * Record id. When it is empty the form starts blank, the delete button stays hidden and no
     * detail is fetched.
     */
    private String mId;
    private String mDcr_id;

    /**
     * Built lazily by the first delete confirmation and then reused.
     */
    private HashMap<String, String> valuesMap;
    private int mBuildType;
    private AGSelectParam mSelectParam;
    private String mSampTaskId;//抽检任务id
    private int mSampTaskStatus;//抽检任务状态

    /**
     * Set by SendMessageValue and read by submit. Before any scale is reported it stays "-1", so
     * save and submit are refused.
     */
    private String mIsDy50t = "-1";// -1 非法数字，0 小于50，1 50及以上
    /**
     * Holds every repository subscription so that onDestroy can cancel them together.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Either passed in the intent or filled by postDetail. sample dereferences it, so it must be
     * loaded before a spot check.
     */
    private LifeRefuseInfoBean mDetailBean;
    /**
     * Created once and reused, so results forwarded by onActivityResult reach the same dialog that
     * sample configures.
     */
    private SampleResultDialog sampleResultDialog = new SampleResultDialog();
    /**
     * Taken from IntentLike, not from the activity intent. sample compares it with "1", "2" and
     * "3" to decide whether the dialog accepts a conclusion.
     */
    private String mSampPass;

    /**
     * Status of the real record, taken in initData. setButtonState hides the save button when it
     * is 2. It stays -1 until a record with real data loads.
     */
    private int mStatus = -1;

    /**
     * Intent for a new, empty record: no id and form state 1.
     */
    public static Intent getIntent(Context context) {
        return getIntent(context, null, 1);
    }

    /**
     * Same as the four-argument form, with editing allowed.
     */
    public static Intent getIntent(Context context, @Nullable String id, int formState) {
        return getIntent(context, id, formState, true);
    }

    /**
     * Passes empty dcrId and buildType, so neither extra carries a value.
     */
    public static Intent getIntent(Context context, @Nullable String id, int formState, boolean canEdit) {
        return getIntent(context,id,"","",formState,canEdit);
    }

    /**
     * The id and dcrId extras are added only when non-empty. initArguments uses hasExtra on the id
     * to tell an existing record from a new one, and forces state 1 when it is missing.
     */
    public static Intent getIntent(Context context,@Nullable String id,String dcrId,String buildType ,int formState,boolean canEdit) {
        Intent intent = new Intent(context, LifeRefusetabActivity.class);
        if (!TextUtils.isEmpty(id)) {
            intent.putExtra(EXTRA_APPEAR_DETAIL_ID, id);
        }
        if (!TextUtils.isEmpty(dcrId)) {
            intent.putExtra(EXTRA_APPEAR_DCR_ID, dcrId);
        }
        intent.putExtra(EXTRA_APPEAR_DETAIL_BUILDTYPE, buildType);
        intent.putExtra(EXTRA_FORM_STATE, formState);
        intent.putExtra(EXTRA_CANEDIT, canEdit);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initArguments must run before initView, because initView reads mId, isSample,
        // mFormState, mSelectParam and mCoor to build the buttons, title and tab arguments.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appear_table);
        initArguments();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancels pending repository calls so their callbacks cannot touch a finished activity.
        // generateBean's doOnDispose also closes its progress dialog here.
        compositeDisposable.clear();
        super.onDestroy();
    }

    private void initView() {
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        TitleBar titleBar = findViewById(R.id.title_bar);
        view_pager = findViewById(R.id.view_pager);
        btn_container = findViewById(R.id.btn_container);

        btn_delete = findViewById(R.id.btn_delete);
        btn_submit = findViewById(R.id.btn_submit);
        btn_save = findViewById(R.id.btn_save);
        btn_edit = findViewById(R.id.btn_edit);
        btn_sample = findViewById(R.id.btn_sample);
        btn_edit.setVisibility(View.GONE);
        // A new record has no id and nothing to delete. setButtonState is called only from
        // initData and the edit click, so for a new record this visibility is kept.
        btn_delete.setVisibility(StringUtil.isNull(mId) ? View.GONE : View.VISIBLE);
        // These roles override the intent: the whole button bar is hidden and the tabs are created
        // in state 3 without editing.
        if (UserConstant.isAdmin || UserConstant.isDistrict || UserConstant.isOrdinary) {
            btn_container.setVisibility(View.GONE);
            mFormState = 3;
            isCanEdit = false;
        }

        titleBar.setTitleText("生活垃圾转运已建设施普查");
        if (isSample) {
            titleBar.setTitleText("生活垃圾转运已建设施抽检调查信息表");
        }else {
            titleBar.setTitleText("生活垃圾转运已建设施普查");
        }

        // One bundle is shared by all four tabs. Only one of detailAddress and EXTRA_MAP_COOR is
        // filled, depending on offline mode, so the other is null.
        Bundle bundle = new Bundle();
        bundle.putSerializable("detailAddress", mSelectParam);
        bundle.putBoolean("EXTRA_TASK_ISSAMPLE",false);
        bundle.putSerializable("EXTRA_MAP_COOR", mCoor);

        FormManagerMsgFragment associationFragment = FormManagerMsgFragment.newInstance(mFormState, bundle);
        FormGeneralPropertyFragment infoPropertyFragment = FormGeneralPropertyFragment.newInstance(mFormState, bundle);
        FormOtherFragment otherFragment = FormOtherFragment.newInstance(mFormState, bundle);
        FormTeclndicatorFragment techIndicatorFragment = FormTeclndicatorFragment.newInstance(mFormState, bundle);


        mFragments = new ArrayList();
        mFragments.add(associationFragment);
        mFragments.add(infoPropertyFragment);
        mFragments.add(otherFragment);
        mFragments.add(techIndicatorFragment);

        mTitles = new ArrayList<>();
        mTitles.add("管理信息");
        mTitles.add("现场普查");
        mTitles.add("资料普查");
        mTitles.add("技术指标");

        // After the activity is recreated, FragmentPagerAdapter finds its old fragments by the tag
        // "android:switcher:<pager id>:<position>" and does not call getItem again. Swapping those
        // instances into mFragments keeps validate, setData and generateFormRecord working on the
        // fragments actually shown, not on new detached copies.
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + view_pager.getId() + ":" + i);
            if (restored instanceof WatPipeBaseFragment) {
                mFragments.set(i, (WatPipeBaseFragment) restored);
            }
        }
        mAdapter = new MyPageAdapter(getSupportFragmentManager());

        view_pager.setAdapter(mAdapter);
        // Keeps all four pages alive, so every tab can be validated and read even if the user
        // never opened it.
        view_pager.setOffscreenPageLimit(mFragments.size());
        tabLayout.setupWithViewPager(view_pager);

        // 删除
        RxView.clicks(btn_delete).throttleFirst(2, TimeUnit.SECONDS).subscribe((Consumer<Object>) o -> delete());

        // 提交
        RxView.clicks(btn_submit).throttleFirst(2, TimeUnit.SECONDS).subscribe((Consumer<Object>) o -> submit(true));

        // 保存
        RxView.clicks(btn_save).throttleFirst(2, TimeUnit.SECONDS).subscribe((Consumer<Object>) o -> submit(false));

        // 编辑
        RxView.clicks(btn_edit).throttleFirst(2, TimeUnit.SECONDS).subscribe((Consumer<Object>) o -> {
            mFormState = 2;
            setButtonState(2);
        });

        // 抽检
        RxView.clicks(btn_sample).throttleFirst(2, TimeUnit.SECONDS).subscribe((Consumer<Object>) o -> sample());
        // The loading dialog stays up until formReadly calls dismissLoading for a new record, or
        // until postDetail or initData finishes.
        startLoading();

    }

    private void initArguments() {
        Intent intent = getIntent();
        if (intent != null) {
            // The defaults are editable and state 1. A missing id later forces state 1 again, and
            // a spot-check task forces state 3.
            isCanEdit = intent.getBooleanExtra(EXTRA_CANEDIT, true);
            mFormState = intent.getIntExtra(EXTRA_FORM_STATE, 1);
            isOfflineSubmit = intent.getBooleanExtra("EXTRA_IS_OFFLINE_SUBMIT", false);
            //同步给OfflineSubmitManager
            OfflineSubmitManager.getInstance().setOfflineSubmit(isOfflineSubmit);
            if (intent.hasExtra(EXTRA_APPEAR_DETAIL_ID)) {
                mId = getIntent().getStringExtra(EXTRA_APPEAR_DETAIL_ID);
                mDcr_id = getIntent().getStringExtra(EXTRA_APPEAR_DCR_ID);
            }else {
                mFormState = 1;
            }
            mDetailBean = (LifeRefuseInfoBean) getIntent().getSerializableExtra(EXTRA_APPEAR_DETAIL);
            mBuildType = getIntent().getIntExtra(EXTRA_APPEAR_DETAIL_BUILDTYPE, 0);
            isSample = getIntent().getBooleanExtra("EXTRA_TASK_ISSAMPLE",false);
            
            if (isSample) {
                mFormState = 3;
                mSampTaskId = intent.getStringExtra("EXTRA_TASKID");
                mSampTaskStatus = intent.getIntExtra("EXTRA_TASK_STATUS", 0);
                mSampPass = IntentLike.getIntentLike().getStringExtra("EXTRA_SAMP_PASS");
            }

            // The global offline switch or a per-launch offline submit selects the local
            // repository. In that case the address selection comes from the intent instead of the
            // map coordinate.
            if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
                mRepository = new LifeRefuseOfflineRepository();
                mSelectParam = (AGSelectParam) getIntent().getSerializableExtra("detailAddress");
            } else {
                mRepository = new LifeRefuseRepository();
                mCoor = intent.getStringExtra("EXTRA_MAP_COOR");
            }
        }
    }

    /**
     * 验证表格是否填写完整
     *
     * @return
     */
    private boolean validate(boolean isSubmit) {
        // Checks the tabs in pager order and stops at the first one that fails, switching the
        // pager to it so its errors are visible. For example, if tab 2 fails, tabs 3 and 4 are not
        // checked.
        int size = mFragments.size() ;
        for (int i = 0; i < size; i++) {
            WatPipeBaseFragment fragment = mFragments.get(i);
            if (!fragment.validate(isSubmit)) {
                view_pager.setCurrentItem(i);
                return false;
            }
        }
        return true;
    }
    private boolean validate1(boolean isSubmit) {
        // Checks only the first tab, the management-information page. submit uses this when the
        // reported scale is below 50.
        int size = 1 ;
        for (int i = 0; i < size; i++) {
            WatPipeBaseFragment fragment = mFragments.get(i);
            if (!fragment.validate(isSubmit)) {
                view_pager.setCurrentItem(i);
                return false;
            }
        }
        return true;
    }

    private void submit(boolean submit) {
        // mIsDy50t selects the depth of validation. "0" checks only the first tab, "1" checks all
        // four, and "-1" (no or invalid scale) shows a toast and sends nothing. The isSubmit flag
        // is passed on, so save and submit can apply different rules.
        if (mIsDy50t == "0") {
            if (validate1(submit)) {
                // 校验通过，收集表单并提交
                generateBean(submit);
            }
        }else if (mIsDy50t == "1") {
            if (validate(submit)) {
                // 校验通过，收集表单并提交
                generateBean(submit);
            }

        }else if (mIsDy50t == "-1"){
            ToastUtils.show("设计规模输入不合理，重新输入");
            return;
        }
    }

    @SuppressLint("CheckResult")
    private void generateBean(boolean isSubmit) {
        // Collects the values and files of every FormFragment tab. Maps are merged in tab order,
        // so a key present in two tabs keeps the later tab's value.
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        HashMap stringFileMap = new HashMap<>();
        List<Fragment> list = new ArrayList<>();
        for (int i = 0; i < mFragments.size(); i++) {
            WatPipeBaseFragment fragment = mFragments.get(i);
            if (fragment instanceof FormFragment) {
                list.add(fragment);
            }
        }
        for (Fragment fragment : list) {
            if (fragment instanceof FormFragment) {
                FormRecord formRecord = ((FormFragment) fragment).generateFormRecord();
                stringStringHashMap.putAll(formRecord.getValues());
                stringFileMap.putAll(formRecord.getFiles());
            }
        }

        // Makes sure the record id goes out as "bh" when no tab supplied it. For a new record mId
        // is null, so "bh" maps to null.
        if (!stringStringHashMap.containsKey("bh")) {
            stringStringHashMap.put("bh", mId);
        }

        final ProgressDialog progressDialog = new ProgressDialog(LifeRefusetabActivity.this);
        progressDialog.setMessage("请稍候");
        progressDialog.show();
        // The upload always goes through LifeRefuseRepository, whichever repository initArguments
        // chose.
        mRepository = new LifeRefuseRepository();
        compositeDisposable.add(mRepository.submitSaniBuilded(stringStringHashMap, stringFileMap, isSubmit,2)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(progressDialog::dismiss)
                .subscribe(new Consumer<ApiResult<String>>() {
                    @Override
                    public void accept(ApiResult<String> result) throws Exception {
                        progressDialog.dismiss();
                        if (result != null && result.isSuccess()) {
                            ToastUtil.shortToast(LifeRefusetabActivity.this, isSubmit ? "调查完成" : "保存成功");
                            // Result code 1 and the refresh event tell the caller and any list
                            // screens to reload after a successful save or submit.
                            setResult(1);
                            EventBus.getDefault().post(new RefreshListEven(ObjectType.SEWAGESTATION));
                            finish();
                        } else {
                            ToastUtil.shortToast(LifeRefusetabActivity.this, (isSubmit ? "调查失败:" : "保存失败:") + (result == null ? "请重试" : result.getMessage()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        progressDialog.dismiss();
                        ToastUtil.shortToast(LifeRefusetabActivity.this, isSubmit ? "调查失败" : "保存失败");
                    }
                }));
    }

    private void setButtonState(int formState) {
        // The bar is made visible first, and each branch then hides what it does not need. In
        // state 3 with no edit right and no sample flag, the whole bar is hidden again.
        btn_container.setVisibility(View.VISIBLE);
        if (formState == 3) {
            if (!isCanEdit && !isSample) {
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
        } else if (formState == 2) {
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
            btn_container.setVisibility(View.VISIBLE);
            btn_delete.setVisibility(View.VISIBLE);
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
     * 抽检核查
     */
    private void sample() {
        // This local repository shadows the field and is also used by the conclusion listener
        // below.
        ISampleTaskRepository mRepository = new SampleTaskRepository();
        ProgressDialogUtil.showProgressDialog(HouseApplication.getHouseApplicationContext(), false);
        Map<String, String> params = new HashMap<>();
        params.put("bh", mId);
        params.put("taskType", "7");//设施类型

        // mDetailBean must already be loaded, since it is dereferenced here. The district code is
        // added only when the record has real data.
        if (mDetailBean.getReal() != null) {
            params.put("xzqdm", mDetailBean.getReal().getXzqdm());
        }
        Disposable disposable = mRepository.getSampleObjectResult(params)
                .observeOn(AndroidSchedulers.mainThread())//切换到主线程,
                .subscribe(bridgeInfoBeanApiResult -> {
                    ProgressDialogUtil.dismissAll();
                    if (null != bridgeInfoBeanApiResult && bridgeInfoBeanApiResult.isSuccess()) {
                        SampleTaskObjectBean sampleTaskObjectBean = bridgeInfoBeanApiResult.getData();

                        // 抽检合格且为核查用户时不设置抽检对象
                        if (sampleTaskObjectBean != null){
                            // The task object is handed to the dialog unless its pPass is "4" and
                            // the user is a checker.
                            if (!(StringUtil.isTwoStringEqual("4", sampleTaskObjectBean.getpPass()) && UserConstant.isCheck)) {
                                sampleResultDialog.setSampleTaskObjectBean(sampleTaskObjectBean);
                            }
                        }

                        if (sampleTaskObjectBean != null) {
                            // 抽检已完成并且合格，不拍照
                            boolean ss = StringUtil.isTwoStringEqual("4", sampleTaskObjectBean.getStatus()) && StringUtil.isTwoStringEqual("4", sampleTaskObjectBean.getpPass());
                            sampleResultDialog.setNoNeedPic(ss);
                        }

                        FragmentManager fm = getSupportFragmentManager();
                        sampleResultDialog.setFragmentManager(fm);

                        // 普查员
                        if (UserConstant.isSurvey) {
                            sampleResultDialog.setEnable(false);
                        }
                        else if (!StringUtil.isNotNull(mSampPass) || (!StringUtil.isTwoStringEqual("2", mSampPass) && !StringUtil.isTwoStringEqual("3", mSampPass))) {
                            if (!StringUtil.isNotNull(mSampPass) || !StringUtil.isTwoStringEqual("1", mSampPass) || (
                                    sampleTaskObjectBean != null && !StringUtil.isTwoStringEqual("1", sampleTaskObjectBean.getStatus()) && StringUtil.isTwoStringEqual("1", sampleTaskObjectBean.getObjName())
                            )) {
                                sampleResultDialog.setSampleResultListent((value, suggest, oldPpass, onlineIds, photos) -> {
                                    String taskObjId = LifeRefusetabActivity.this.mId;//任务对象id
                                    // Sends the dialog's conclusion for this record under the
                                    // spot-check task id. On success the record is marked checked
                                    // in SampleManager, the sample list is refreshed, and the
                                    // screen closes with result 1.
                                    Disposable disposable1 = mRepository.changeInspectDetailConclusion(
                                            taskObjId, LifeRefusetabActivity.this.mSampTaskId, value, suggest, oldPpass, onlineIds, photos)
                                            .observeOn(AndroidSchedulers.mainThread())//切换到主线程,
                                            .subscribe(bridgeInfoBeanApiResult2 -> {
                                                if (null != bridgeInfoBeanApiResult2 && bridgeInfoBeanApiResult2.isSuccess()) {
                                                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论成功");
                                                    SampleManager.getInstent().addCheck(mId);
                                                    EventBus.getDefault().post(new RefreshListEven( ObjectType.SAMPLE));
                                                    setResult(1);
                                                    finish();
                                                } else {
                                                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论失败:" + (bridgeInfoBeanApiResult2 == null ? "请重试" : bridgeInfoBeanApiResult2.getMessage()));
                                                }
                                            }, throwable -> {
                                                throwable.printStackTrace();
                                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论失败");
                                            });
                                    compositeDisposable.add(disposable1);
                                });
                            } else {
                                sampleResultDialog.setEnable(false);
                            }
                        } else {
                            sampleResultDialog.setEnable(false);
                        }

                        // The dialog is shown on every successful lookup, whether or not a
                        // conclusion can be submitted.
                        sampleResultDialog.showDialog();
                    } else {
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取抽检信息失败:" + (bridgeInfoBeanApiResult == null ? "请重试" : bridgeInfoBeanApiResult.getMessage()));
                    }
                }, throwable -> {
                    ProgressDialogUtil.dismissAll();
                    throwable.printStackTrace();
                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取抽检信息失败");
                });
        compositeDisposable.add(disposable);
    }

    @SuppressLint("CheckResult")
    public void formReadly() {
        // Each call counts one more ready tab. With four tabs, calls one to three raise mFormLoad
        // from 1 to 4 and return, and only the fourth call goes on. Later calls stop at
        // isFormLoad.
        if (mFormLoad < mFragments.size()) {
            mFormLoad++;
            return;
        }
        if (isFormLoad) {
            return;
        }
        isFormLoad = true;
        // An existing record is loaded from the intent bean if one was passed, and otherwise
        // fetched. A new record only needs the loading dialog closed.
        if (!TextUtils.isEmpty(mId)) {
            if (mDetailBean == null) {
                postDetail();
            }else {
                initData(mDetailBean);
            }
        } else {
            dismissLoading();
        }
    }

    /**
     * 获取生活垃圾转运已建设施详情
     */
    @SuppressLint("CheckResult")
    private void postDetail() {
        // The empty second argument is passed as-is to the repository. dismissLoading runs on
        // every outcome, so the dialog from initView never stays open.
        Disposable disposable = mRepository.getLifeRefuseInfoDetail(mId, "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<ApiResult<LifeRefuseInfoBean>>) result -> {
                    if (result != null && result.isSuccess()) {
                        LifeRefuseInfoBean detail = result.getData();
                        if (detail != null) {
                            this.mDetailBean = detail;
                            initData(mDetailBean);
                        } else {
                            ToastUtil.shortToast(this, "获取垃圾转运已建设施详情失败");
                        }
                    } else {
                        ToastUtil.shortToast(this, "获取垃圾转运已建设施详情失败");
                    }
                    dismissLoading();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.shortToast(this, "获取垃圾转运已建设施详情失败");
                    dismissLoading();
                });
        compositeDisposable.add(disposable);
    }

    private void initData(LifeRefuseInfoBean detail) {
        // The real record supplies status and photos. Tab data falls back to the history record
        // only when real is null.
        dismissLoading();
        LifeRefuseDetailInfoBean real = detail.getReal();
        LifeRefuseDetailInfoBean his = detail.getHis();
        // When real is null the history record is shown. mStatus is read before setButtonState
        // because it decides whether the save button is shown.
        if (real != null) {
            mStatus = real.getStatus();
        }
        setButtonState(mFormState);

        ArrayList<Object> listmaps = new ArrayList<>();
        ArrayList<FileBean> fileBeenList = new ArrayList<>();

        Map<String, Object> hisMap = null;
        if (his != null) {
            hisMap = MapUtil.objectToMap(his);
        }
        List<FileListBean> detailBeansList = real == null ? null : real.getFileList();
        if (detailBeansList != null && detailBeansList.size() > 0){
            for (FileListBean fileListBean : detailBeansList){
                FileBean fb = new FileBean();
                fb.setId(fileListBean.getFileId());
                // In offline mode, files count as already uploaded. A local path is used if the
                // file still exists on disk, otherwise the stored thumbnail path is used.
                if (HouseUrlManager.OFFLINE || isOfflineSubmit){
                    String path = fileListBean.getFilePath();
                    fb.setUploaded(true);
                    if (path!=null && new File(path).exists()) {
                        fb.setPath(path);
                    }else {
                        fb.setThumbPath(fileListBean.getThumbFilePath());
                    }
                }else {
                    // Online files are turned into loadable URLs by GlideTokenImageLoader.
                    fb.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                }
                fileBeenList.add(fb);
            }
        }
        Map<String, Object> realMap = real == null ? null : MapUtil.objectToMap(real);
        listmaps.add(hisMap);
        listmaps.add(realMap);
        // Only the general-property tab receives photos. Every tab then receives the same map,
        // real if present and history otherwise.
        for (WatPipeBaseFragment baseFragment : mFragments) {
            if (baseFragment instanceof  FormGeneralPropertyFragment){
                 ((  FormGeneralPropertyFragment) baseFragment).setPic(fileBeenList);
            }
            if (realMap == null) {
                baseFragment.setData(hisMap);
            } else {
                baseFragment.setData(realMap);
            }
        }


    }


    /**
     * 删除当前设施
     */
    private void delete() {
        // The reasons chosen in the confirmation dialog go into the delete request. Nothing is
        // sent if the user cancels.
        DeleteTipDialog.showTipDialog(this, "qlscyy",  (reason, otherReason) -> {
            // Form values are gathered on the first confirmation and reused, while the two reason
            // keys are overwritten on each attempt.
            if (valuesMap == null) {
                valuesMap = new HashMap<>();
                List<Fragment> list = new ArrayList<>();
                for (int i = 0; i < mFragments.size(); i++) {
                    WatPipeBaseFragment fragment = mFragments.get(i);
                    if (fragment instanceof FormFragment) {
                        list.add(fragment);
                    }
                }
                for (Fragment fragment : list) {
                    if (fragment instanceof FormFragment) {
                        FormRecord formRecord = ((FormFragment) fragment).generateFormRecord();
                        valuesMap.putAll(formRecord.getValues());
                    }
                }
            }
            valuesMap.put("scyy", reason);
            valuesMap.put("qtscyy", otherReason);
            boolean offline = HouseUrlManager.OFFLINE;
            Disposable disposable = mRepository.deleteSaniBuilded(mId, reason, otherReason)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<ApiResult<String>>) result -> {
                        if (result != null && result.isSuccess()) {
                            ToastUtil.shortToast(this, "删除成功");
                            // On success the id is removed from the upload-layer refresh manager,
                            // the list is refreshed, and the screen closes with result 1.
                            MyUploadLayerRefreshManager.getInstance().removeUploadBh(mId,3);
                            EventBus.getDefault().post(new RefreshListEven(ObjectType.SEWAGESTATION));
                            setResult(1);
                            finish();
                        } else {
                            ToastUtil.shortToast(this, "删除失败:" + (result == null ? "请重试" : result.getMessage()));
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        ToastUtil.shortToast(this, "删除失败");
                    });
            compositeDisposable.add(disposable);
        });

    }


    public void startLoading() {
        // Non-cancelable progress dialog shown while the tabs get ready and the detail loads.
        ProgressDialogUtil.showProgressDialog(this, false);
    }

    public void dismissLoading() {
        // Closes every dialog held by ProgressDialogUtil, including one opened by sample.
        ProgressDialogUtil.dismissAll();
    }

    @Override
    public void SendMessageValue(String strValue) {
        //转运规模
        if(isNumeric(strValue)){
            if (Double.parseDouble(strValue) >= 50) {
                mIsDy50t = "1";
            }else {
                mIsDy50t  = "0";
            }
        }else {
            mIsDy50t = "-1";
        }

    }

    /**
     * 功能：判断字符串是否为数字
     * @param str
     * @return
     */
    public static boolean isNumeric(String str){
        // Accepts one or more digits, optionally a dot and more digits, and optionally a trailing
        // d or D. "12", "12." and "3.5D" match, while ".5", "-3" and "1e3" do not. Every match is
        // text that Double.parseDouble can read.
        Pattern pattern = Pattern.compile("[0-9]+[.]{0,1}[0-9]*[dD]{0,1}");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }


    /**
     * Serves the shared fragment list, so the pager and the activity work on the same instances.
     */
    private class MyPageAdapter extends FragmentPagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Falls back to the default title if the title list is missing or empty. Otherwise
            // mTitles must hold as many entries as mFragments.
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go first to the spot-check dialog and then to every tab, since photo picking or
        // capture may start in any of them.
        if (sampleResultDialog != null) {
            sampleResultDialog.onActivityResult(requestCode, resultCode, data);
        }
        for (WatPipeBaseFragment baseFragment : mFragments) {
            baseFragment.onActivityResult(requestCode, resultCode, data);
        }

    }
}
