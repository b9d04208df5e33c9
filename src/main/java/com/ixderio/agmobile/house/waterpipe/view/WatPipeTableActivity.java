/*
 * Shows a two-tab water-supply pipeline survey form: it opens a new record, views an existing one,
 * or reviews it as a sample check, and then saves, submits, deletes or records a check conclusion.
 * The launch intent sets the form state, the edit permission, the sample flag and whether the
 * online or offline repository is used, and the user's role can still force read-only. Each tab
 * fragment reports readiness through formReadly; once every tab has reported, the detail is
 * fetched or taken from the intent and spread into the fragments by initData. Save, submit and
 * delete gather field values from every FormFragment tab, send them through the repository, post a
 * refresh event and finish with result 1. All Rx subscriptions stored in compositeDisposable are
 * cleared in onDestroy.
 */
package com.ixderio.agmobile.house.waterpipe.view;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.filepicker.utils.FileTypeUtils;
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
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.waterpipe.moudle.WatPipeDetailInfoBean;
import com.ixderio.agmobile.house.waterpipe.moudle.WatPipeInfoBean;
import com.ixderio.agmobile.house.waterpipe.source.IWatPipeRepository;
import com.ixderio.agmobile.house.waterpipe.source.WatPipeOfflineRepository;
import com.ixderio.agmobile.house.waterpipe.source.WatPipeRepository;
import com.ixderio.common.common.form.FormFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.model.AGSelectParam;
import com.ixderio.common.common.model.ObjectType;
import com.ixderio.common.common.util.DialogUtil;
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

import org.greenrobot.eventbus.EventBus;

public class WatPipeTableActivity extends AppCompatActivity {
    /**
     * Page fragments in pager order: index 0 is the basic-info tab and index 1 is the site-survey
     * tab, matching mTitles by index; validate and the button logic walk this list in that order.
     */
    private ArrayList<WatPipeBaseFragment> mFragments;
    private ArrayList<String> mTitles;
    private ViewGroup btn_container;
    private ViewPager view_pager;
    private Button btn_delete;
    private Button btn_edit;
    private Button btn_submit;
    private Button btn_save;
    private Button btn_sample;
    private MyPageAdapter mAdapter;

    public static final String EXTRA_APPEAR_DETAIL_ID = "EXTRA_APPEAR_DETAIL_ID";
    public static final String EXTRA_APPEAR_DCR_ID = "EXTRA_APPEAR_DCR_ID";
    public static final String EXTRA_APPEAR_DETAIL_BUILDTYPE = "EXTRA_APPEAR_DETAIL_BUILDTYPE";
    public static final String EXTRA_APPEAR_ISSAMPLECHECK = "EXTRA_APPEAR_ISSAMPLECHECK";
    public static final String EXTRA_APPEAR_DETAIL = "EXTRA_APPEAR_DETAIL";
    public static final String EXTRA_APPEAR_ISSAMPLE = "EXTRA_APPEAR_ISSAMPLE";
    public static final String EXTRA_FORM_STATE = "EXTRA_FORM_STATE";
    public static final String EXTRA_CANEDIT = "EXTRA_CANEDIT";

    //表单状态;无效的，填码前，填码中和查看
    private int mFormState = 1;

    //是否允许修改保存，提交操作，通过mFormState来区分
    private boolean isCanEdit = true;

    /**
     * Chosen once in initArguments: the offline repository when offline mode or offline submit is
     * on, otherwise the online one; every load, save and delete goes through it.
     */
    private IWatPipeRepository mRepository;

    /**
     * Map coordinate from the intent, read only in online mode and handed to the fragments in
     * their argument bundle.
     */
    private String mCoor;

    //详情id
    private String mId;
    //已加载完成的表单数
    private int mFormLoad = 1;
    //防止重复加载详情
    private boolean isFormLoad = false;

    private String mDcr_id;
    /**
     * Detail passed in the intent or fetched by postDetail; when set before loading finishes,
     * formReadly uses it directly instead of fetching. sample() reads its real record for the
     * region code.
     */
    private WatPipeInfoBean mDetailBean;

    private boolean isOfflineSubmit = false;

    /**
     * True when opened from a sample-check task; the activity then opens in view mode and shows
     * only the sample button.
     */
    private boolean isSample = false;
    private int mBuildType;
    private String mSampTaskId;
    private int mSampTaskStatus;
    private AGSelectParam mSelectParam;
    /**
     * Sample pass value read in initArguments; together with the user role it decides in sample()
     * whether the result dialog can be edited.
     */
    private String mSampPass;

    /**
     * Holds the load, sample and submit subscriptions so onDestroy can dispose them and no
     * callback runs on a finished activity.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Created once per activity and reused by every sample() call, so data and listeners set by an
     * earlier call stay on it.
     */
    private SampleResultDialog sampleResultDialog = new SampleResultDialog();

    /**
     * Status of the real record, -1 until initData reads it; setButtonState hides the save button
     * when it is 2.
     */
    private int mStatus = -1;

    /**
     * Intent for a new record: no detail id, state 1, editing allowed.
     */
    public static Intent getIntent(Context context) {
        return getIntent(context, null, 1);
    }

    /**
     * id 可以为空(新建)
     *
     * @param context  context
     * @param detailId 如果为空则是新建, 并且会直接进入表单填写状态
     * @return intent
     */
    public static Intent getIntent(Context context, @Nullable String detailId, int state) {
        // Keeps editing allowed by default.
        return getIntent(context, detailId, state, true);
    }

    /**
     * id 可以为空(新建)
     *
     * @param context  context
     * @param detailId 如果为空则是新建, 并且会直接进入表单填写状态
     * @return intent
     */
    public static Intent getIntent(Context context, @Nullable String detailId, int state, boolean isCanEdit) {
        // Passes empty dcr id and build type strings, so neither adds a dcr extra.
        return getIntent(context, detailId, "", "", state, isCanEdit);
    }

    /**
     * id 可以为空(新建)
     *
     * @param context  context
     * @param detailId 如果为空则是新建, 并且会直接进入表单填写状态
     * @return intent
     */
    public static Intent getIntent(Context context, @Nullable String detailId,
                                   String dcr_id, String BuildType, int state, boolean isCanEdit) {
        // Empty ids are left out of the intent, and initArguments treats a missing detail id as a
        // new record and forces state 1.
        Intent intent = new Intent(context, WatPipeTableActivity.class);
        if (!TextUtils.isEmpty(detailId)) {
            intent.putExtra(EXTRA_APPEAR_DETAIL_ID, detailId);
        }
        if (!TextUtils.isEmpty(dcr_id)) {
            intent.putExtra(EXTRA_APPEAR_DCR_ID, dcr_id);
        }
        intent.putExtra(EXTRA_APPEAR_DETAIL_BUILDTYPE, BuildType);
        intent.putExtra(EXTRA_FORM_STATE, state);
        intent.putExtra(EXTRA_CANEDIT, isCanEdit);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appear_table);
        // Arguments must be read before initView, because initView builds the fragment bundle and
        // picks button states from these fields.
        initArguments();
        initView();
    }

    private void initArguments() {
        Intent intent = getIntent();
        if (intent != null) {

            isCanEdit = intent.getBooleanExtra(EXTRA_CANEDIT, true);
            mFormState = intent.getIntExtra(EXTRA_FORM_STATE, 1);
            // The offline-submit flag is also stored in the shared OfflineSubmitManager singleton,
            // so code outside this activity sees the value from this launch.
            isOfflineSubmit = intent.getBooleanExtra("EXTRA_IS_OFFLINE_SUBMIT", false);
            OfflineSubmitManager.getInstance().setOfflineSubmit(isOfflineSubmit);
            if (intent.hasExtra(EXTRA_APPEAR_DETAIL_ID)) {
                mId = intent.getStringExtra(EXTRA_APPEAR_DETAIL_ID);
                mDcr_id = intent.getStringExtra(EXTRA_APPEAR_DCR_ID);
            } else {
                // Without a detail id there is nothing to view, so any passed state is replaced by
                // 1, the fill state.
                mFormState = 1;
            }

            mDetailBean = (WatPipeInfoBean) intent.getSerializableExtra(EXTRA_APPEAR_DETAIL);
            mBuildType = intent.getIntExtra(EXTRA_APPEAR_DETAIL_BUILDTYPE, 0);
            isSample = intent.getBooleanExtra("EXTRA_TASK_ISSAMPLE", false);
            if (isSample) {
                // Runs after the new-record check, so a sample check always opens in state 3 even
                // without an id.
                mFormState = 3;//先改成预览模式
                mSampTaskId = intent.getStringExtra("EXTRA_TASKID");
                mSampTaskStatus = getIntent().getIntExtra("EXTRA_TASK_STATUS", 0);
                // The sample pass value is read from the IntentLike holder, not from this
                // activity's intent.
                mSampPass = IntentLike.getIntentLike().getStringExtra("EXTRA_SAMP_PASS");
            }
            // Offline mode uses the selected address from the intent and leaves mCoor null; online
            // mode reads the map coordinate and leaves mSelectParam null. Both go into the
            // fragment bundle, so one of them is always null.
            if (HouseUrlManager.OFFLINE || isOfflineSubmit) {//离线

                mRepository = new WatPipeOfflineRepository();
                mSelectParam = (AGSelectParam) getIntent().getSerializableExtra("detailAddress");

            } else {//在线
                mRepository = new WatPipeRepository();
                mCoor = intent.getStringExtra("EXTRA_MAP_COOR");
            }
        }
    }

    @SuppressLint("CheckResult")
    private void initView() {

        TabLayout tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        view_pager = (ViewPager) findViewById(R.id.view_pager);

        btn_container = (ViewGroup) findViewById(R.id.btn_container);
        btn_delete = (Button) findViewById(R.id.btn_delete);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_edit = (Button) findViewById(R.id.btn_edit);
        btn_sample = (Button) findViewById(R.id.btn_sample);

        // These roles are forced read-only before the fragments are built, so the fragments are
        // also created in state 3; a sample check still shows its sample button later, because
        // setButtonState only hides the whole bar when the activity is not a sample.
        if (UserConstant.isAdmin || UserConstant.isDistrict || UserConstant.isOrdinary) {
            btn_container.setVisibility(View.GONE);
            mFormState = 3;
            isCanEdit = false;
        }

        TitleBar title_bar = (TitleBar) findViewById(R.id.title_bar);

        String title = "供水管线调查信息表";
        if (isSample) {
            title = "供水管线抽检调查信息表";
        }
        title_bar.setTitleText(title);

        // Arguments shared by both tab fragments; "bh" carries the detail id, which is null for a
        // new record.
        Bundle bundle = new Bundle();
        bundle.putSerializable("detailAddress", mSelectParam);
        bundle.putBoolean("EXTRA_TASK_ISSAMPLE", isSample);
        bundle.putSerializable("EXTRA_MAP_COOR", mCoor);
        bundle.putString("bh", mId);


        mFragments = new ArrayList<>();
        mFragments.add(FormCommonWatPipeFragment.newInstance(mFormState, bundle));
        mFragments.add(FormSiteWatPipeFragment.newInstance(mFormState, bundle));
        mTitles = new ArrayList<>();
        mTitles.add("基本信息");
        mTitles.add("现场调查信息");

        for (int i = 0; i < mFragments.size(); i++) {
            // FragmentPagerAdapter tags the fragments it adds as
            // android:switcher:<pagerId>:<position>. After the activity is recreated, the fragment
            // manager already holds those fragments, so they replace the new ones in mFragments;
            // otherwise the list would point at fragments that are never shown.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + view_pager.getId() + ":" + i);
            if (restored instanceof WatPipeBaseFragment) {
                mFragments.set(i, (WatPipeBaseFragment) restored);
            }
        }
        mAdapter = new MyPageAdapter(getSupportFragmentManager());
        view_pager.setAdapter(mAdapter);
        // Keeps every page alive, so validate and generateFormRecord can reach the fields of a tab
        // the user never opened or has left.
        view_pager.setOffscreenPageLimit(mFragments.size());
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Switching tabs closes the soft keyboard left open by a field on the previous
                // page.
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null)
                    inputManager.hideSoftInputFromWindow(WatPipeTableActivity.this.getWindow().getDecorView().getWindowToken(), 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tab_layout.setupWithViewPager(view_pager);

        // throttleFirst passes only the first click in each two-second window, so a double tap
        // cannot start two deletes or submits.
        RxView.clicks(btn_delete).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> delete());

        // submit(true) completes the survey; the save button below calls submit(false), which
        // keeps it as a draft.
        RxView.clicks(btn_submit).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> submit(true));

        RxView.clicks(btn_save).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> submit(false));

        RxView.clicks(btn_edit).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Edit moves a viewed record into state 2 and reapplies the buttons, which
                    // also calls reEdit(true) on every fragment.
                    mFormState = 2;
                    setButtonState(mFormState);
                });
        RxView.clicks(btn_sample).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> sample());
        // A new record has no detail to load, so the buttons are set now; for an existing record
        // they are set in initData once mStatus is known.
        if (StringUtil.isNull(mId)) {
            setButtonState(mFormState);
        }

        // The progress dialog stays up until formReadly or the detail load calls dismissLoading.
        startLoading();
    }

    /**
     * State 3 is viewing: the bar is hidden when editing is not allowed and the record is not a
     * sample, a sample shows only the sample button, and an editable record shows only edit. State
     * 2 is re-editing: delete and submit show, and save shows unless mStatus is 2. Any other state
     * is filling: delete shows only when an id exists. Example: state 1, mId null and mStatus -1
     * gives submit and save.
     */
    private void setButtonState(int mFromState) {
        btn_container.setVisibility(View.VISIBLE);
        if (mFromState == 3) {
            if (!isCanEdit && !isSample) {
                btn_container.setVisibility(View.GONE);
            } else {
                if (isSample) {
                    btn_edit.setVisibility(View.GONE);
                    btn_delete.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.GONE);
                    btn_save.setVisibility(View.GONE);
                    btn_sample.setVisibility(View.VISIBLE);
                } else {
                    if (isCanEdit) {
                        btn_container.setVisibility(View.VISIBLE);
                        btn_edit.setVisibility(View.VISIBLE);
                        btn_delete.setVisibility(View.GONE);
                        btn_submit.setVisibility(View.GONE);
                        btn_save.setVisibility(View.GONE);
                    }
                }
            }
        } else if (mFromState == 2) {
            btn_container.setVisibility(View.VISIBLE);
            btn_edit.setVisibility(View.GONE);
            btn_delete.setVisibility(View.VISIBLE);
            btn_submit.setVisibility(View.VISIBLE);
            if (mStatus == 0)
                btn_delete.setVisibility(View.VISIBLE);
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

    @SuppressLint("CheckResult")
    private void sample() {
        // Fetches the sample-check data for this record, fills and shows the result dialog, and,
        // when the role and pass value allow it, lets the dialog send a conclusion.
        ISampleTaskRepository repository = new SampleTaskRepository();

        ProgressDialogUtil.showProgressDialog(HouseApplication.getHouseApplicationContext(), false);

        Map<String, String> param = new HashMap();
        param.put("bh", mId);
        param.put("taskType", "4");
        // The region code is sent only when the loaded detail has a real record.
        if (mDetailBean.getReal() != null)
            param.put("xzqdm", mDetailBean.getReal().getXzqdm());
        Disposable disposable = repository.getSampleObjectResult(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    ProgressDialogUtil.dismissAll();
                    if (result != null && result.isSuccess()) {
                        SampleTaskObjectBean data = result.getData();
                        if (data != null) {
                            // The fetched check data goes into the dialog unless its pPass is "4"
                            // and the user has the check role; in that case the dialog keeps
                            // whatever data it already held.
                            if (!StringUtil.isTwoStringEqual("4", data.getpPass())
                                    || !UserConstant.isCheck)
                                sampleResultDialog.setSampleTaskObjectBean(data);
                        }

                        if (data != null) {
                            // Pictures are not required only when both status and pPass are "4".
                            boolean isNoNeedPic = StringUtil.isTwoStringEqual(data.getStatus(), "4")
                                    && StringUtil.isTwoStringEqual(data.getpPass(), "4");
                            sampleResultDialog.setNoNeedPic(isNoNeedPic);
                        }
                        FragmentManager supportFragmentManager = getSupportFragmentManager();
                        sampleResultDialog.setFragmentManager(supportFragmentManager);
                        //抽检结论只在以下状态可提交，否则对话框不可编辑；状态=1且objName=1时也可提交
                        if (!UserConstant.isSurvey
                                && (!StringUtil.isNotNull(mSampPass)
                                || (!StringUtil.isTwoStringEqual("2", mSampPass)
                                && !StringUtil.isTwoStringEqual("3", mSampPass)))
                                && (!StringUtil.isNotNull(mSampPass)
                                || !StringUtil.isTwoStringEqual("1", mSampPass)
                                || (data != null && !StringUtil.isTwoStringEqual("1", data.getStatus())
                                && StringUtil.isTwoStringEqual("1", data.getObjName())))) {
                            // When the user confirms, the conclusion, description, photo ids,
                            // location and zone are sent for this record and task.
                            sampleResultDialog.setSampleResultListent((conclusion, description, photoids, latLng, zone) -> {
                                Disposable disposable1 = repository.changeInspectDetailConclusion(
                                        mId, mSampTaskId,
                                        conclusion, description, photoids, latLng, zone)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(sampleResultbean -> {
                                            if (sampleResultbean != null && sampleResultbean.isSuccess()) {
                                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论成功");
                                                // On success the record is marked as checked in
                                                // SampleManager, sample lists are told to refresh,
                                                // and the activity finishes with result 1.
                                                SampleManager.getInstent().addCheck(mId);
                                                EventBus.getDefault().post(new RefreshListEven(ObjectType.SAMPLE));
                                                setResult(1);
                                                this.finish();
                                            } else {
                                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论失败:" + (sampleResultbean == null ? "请重试" : sampleResultbean.getMessage()));

                                            }

                                        }, throwable -> {
                                            throwable.printStackTrace();
                                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论失败");
                                        });
                                compositeDisposable.add(disposable1);

                            });
                        } else {
                            // Without permission the dialog still opens with the fetched data, but
                            // it is not editable.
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


    private void delete() {
        // Asks for confirmation first; only the positive button deletes, and the negative listener
        // does nothing.
        DialogUtil.MessageBox(this, "提醒", "是否确定要删除该条供水管线信息？", new DialogInterface.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Values from every form tab are merged because the offline delete takes the whole
                // field map, while the online delete needs only the id.
                HashMap<String, String> params = new HashMap<>();
                for (Fragment fragment : mFragments) {
                    if (fragment instanceof FormFragment) {
                        FormFragment formFragment = (FormFragment) fragment;
                        params.putAll(formFragment.generateFormRecord().getValues());
                    }
                }
                (HouseUrlManager.OFFLINE ? mRepository.deleteWaterPipe(params) : mRepository.deleteWaterPipe(mId))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ApiResult<String>>() {
                            @Override
                            public void accept(ApiResult<String> result) throws Exception {
                                if (result != null && result.isSuccess()) {
                                    ToastUtil.shortToast(WatPipeTableActivity.this, "删除成功");
                                    // Lists of water pipes are told to refresh before finishing
                                    // with result 1.
                                    EventBus.getDefault().post(new RefreshListEven(ObjectType.WATERPIPE));
                                    setResult(1);
                                    finish();
                                } else {

                                    ToastUtil.shortToast(WatPipeTableActivity.this, "删除失败:" + (result == null ? "请重试" : result.getMessage()));
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                ToastUtil.shortToast(WatPipeTableActivity.this, "删除失败");
                            }
                        });
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    /**
     * isfinish true means complete the survey and false means save a draft; nothing is sent unless
     * every tab validates.
     */
    private void submit(boolean isfinish) {
        if (validate(isfinish)) {
            generateBean(isfinish);
        }
    }

    /**
     * Stops at the first tab that fails and switches the pager to it, so the user sees the invalid
     * fields; later tabs are not checked in that pass.
     */
    private boolean validate(boolean isfinish) {
        for (int i = 0; i < mFragments.size(); i++) {
            if (!mFragments.get(i).validate(isfinish)) {
                view_pager.setCurrentItem(i);
                return false;
            }

        }
        return true;
    }

    /**
     * Serves pages straight from mFragments, so restored fragments placed into that list in
     * initView are the ones shown.
     */
    private class MyPageAdapter extends FragmentPagerAdapter {

        MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            return mFragments.get(index);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Without titles it falls back to the adapter default.
            if (mTitles == null || mTitles.size() == 0) return super.getPageTitle(position);
            return mTitles.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    @SuppressLint("CheckResult")
    private void generateBean(boolean isfinish) {
        HashMap<String, String> params = new HashMap();
        HashMap<String, List<? extends FileBean>> files = new HashMap();
        List<String> pic = new ArrayList<>();
        // Values and file lists from every FormFragment are merged into one map each; when two
        // tabs use the same key, the later tab in mFragments wins.
        for (Fragment fragment : mFragments) {
            if (fragment instanceof FormFragment) {
                FormRecord mFormRecord = ((FormFragment) fragment).generateFormRecord();
                params.putAll(mFormRecord.getValues());
                files.putAll(mFormRecord.getFiles());
            }
            if (fragment instanceof FormSiteWatPipeFragment) {
                FormSiteWatPipeFragment siteWatPipeFragment = (FormSiteWatPipeFragment) fragment;
                // Photo ids collected from the site tab are later sent as deletePhotoId.
                pic.addAll(siteWatPipeFragment.getAllPhotoIds());
            }

        }


        // A new record's forms may have no "bh" field, so the activity's id is filled in; for a
        // new record that value is null.
        if (!params.containsKey("bh"))
            params.put("bh", mId);




        // A file fails when its size from FileUtils divided by 1024 exceeds 1000. Example:
        // 1,100,000 gives about 1074, so the submit is cancelled. break leaves only the current
        // list; later lists are still checked and may show their own toasts.
        boolean cancel = false;
        for (Map.Entry<String, List<? extends FileBean>> entry : files.entrySet()) {
            List<? extends FileBean> fileBeanList = entry.getValue();
            for (FileBean fileBean : fileBeanList) {
                // A null path becomes an empty path, so a file bean without a path is sized from
                // an empty File instead of throwing.
                File file = new File(fileBean.getPath() == null ? "" : fileBean.getPath());
                double fileSize = FileUtils.getFileSize(file);
                if (fileSize / 1024 > 1000) {
                    cancel = true;
                    ToastUtils.show("文件名为" + '\u201c' + file.getName() + '\u201d' + "的图片过大,请重新选择图片");
                    break;
                }
            }
        }
        if (cancel) {
            return;
        }
        // Joins the photo ids with commas and no trailing comma: ["a","b","c"] gives "a,b,c". An
        // empty list adds no key.
        StringBuilder pic1 = new StringBuilder();
        if (pic.size() > 0) {
            for (int i = 0; i < pic.size(); i++) {
                pic1.append(pic.get(i));
                if (i != pic.size() - 1)
                    pic1.append(",");
            }
        }
        if (!TextUtils.isEmpty(pic1.toString()))
            params.put("deletePhotoId", pic1.toString());
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("请稍候");
        dialog.show();
        // doOnDispose dismisses the dialog if onDestroy clears the subscription before a response
        // arrives, so the dialog does not outlive the activity.
        compositeDisposable.add(mRepository.submitWaterPipe(params, files, isfinish, 2)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(dialog::dismiss)
                .subscribe(new Consumer<ApiResult<String>>() {
                    @Override
                    public void accept(ApiResult<String> result) throws Exception {
                        dialog.dismiss();
                        if (result != null && result.isSuccess()) {
                            // On success the lists are refreshed and the activity finishes with
                            // result 1; on failure it stays open so the user can retry.
                            ToastUtil.shortToast(WatPipeTableActivity.this, isfinish ? "调查完成" : "保存成功");
                            setResult(1);
                            EventBus.getDefault().post(new RefreshListEven(ObjectType.WATERPIPE));
                            finish();
                        } else {
                            ToastUtil.shortToast(WatPipeTableActivity.this, (isfinish ? "调查失败:" : "保存失败:") + (result == null ? "请重试" : result.getMessage()));
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        dialog.dismiss();
                        ToastUtil.shortToast(WatPipeTableActivity.this, isfinish ? "调查失败" : "保存失败");
                    }
                }));
    }

    /*
     * 表单加载动画
    **/
    public void startLoading() {
        // Not cancelable, so the user cannot touch the form until loading finishes.
        ProgressDialogUtil.showProgressDialog(this, false);
    }

    /*
    * 表单加载动画 结束
    **/
    public void dismissLoading() {
        ProgressDialogUtil.dismissAll();
    }

    /*
    * 表单加载结束
    **/
    public void formReadly() {
        // Counts readiness calls. mFormLoad starts at 1, so with two fragments the first call
        // raises it to 2 and returns, and the second call proceeds; in general the load starts on
        // the size-th call.
        if (mFormLoad < mFragments.size()) {
            mFormLoad++;
            return;
        }
        // Guards against starting the detail load twice if readiness is reported again after the
        // count is reached.
        if (isFormLoad)
            return;
        isFormLoad = true;
        // With an id, the detail from the intent is used directly and only otherwise fetched;
        // without an id the form is new, so only the dialog is closed.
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
        // Loads by detail id with an empty second argument; the result is kept in mDetailBean so
        // sample() can use it later.
        Disposable disposable = mRepository.getWaterPipeInfoDetail(mId, "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result != null && result.isSuccess()) {
                        WatPipeInfoBean bean = result.getData();
                        if (bean != null) {
                            mDetailBean = bean;
                            initData(mDetailBean);
                        } else {
                            ToastUtil.shortToast(this, "获取供水管线详情失败");
                        }
                    } else {
                        ToastUtil.shortToast(this, "获取供水管线详情失败");
                    }
                    // Runs on every outcome, so the blocking dialog never stays up after a failed
                    // load.
                    dismissLoading();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.shortToast(this, "获取供水管线详情失败");
                    dismissLoading();
                });
        compositeDisposable.add(disposable);
    }


    /**
     * Turns the loaded detail into form data: the real record fills the fragments when present,
     * otherwise the history record is used. Site photos come from the real record's file list and
     * attachments from its xgfj list.
     */
    private void initData(WatPipeInfoBean watPipeInfoBean) {
        dismissLoading();
        WatPipeDetailInfoBean real = watPipeInfoBean.getReal();
        WatPipeDetailInfoBean his = watPipeInfoBean.getHis();
        // When real is null the history record is shown. Its status decides in setButtonState
        // whether the save button shows, so it is read before the buttons are set.
        if (real != null) {
            mStatus = real.getStatus();
        }
        // Buttons are applied only here for an existing record, after mStatus is known.
        setButtonState(mFormState);
        Map<String, Object> data = null;
        ArrayList<Object> objects = new ArrayList<>();

        Map<String, Object> data1 = null;
        ArrayList<FileBean> mPic = new ArrayList<>();
        if (his != null) {
            data = MapUtil.objectToMap(his);
        }
        List<FileListBean> fileList = real == null ? null : real.getFileList();
        List<FileListBean> picList = real == null ? null : real.getXgfjList();
        if (fileList != null && fileList.size() > 0) {
            for (FileListBean fileListBean : fileList) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                // Online files point at the image URL from GlideTokenImageLoader. Offline files
                // are marked as uploaded and use their local path when that file still exists,
                // otherwise the thumbnail path.
                if (!HouseUrlManager.OFFLINE && !isOfflineSubmit) {
                    fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                } else {
                    String path = fileListBean.getFilePath();
                    String thumbPath = fileListBean.getThumbFilePath();
                    fileBean.setUploaded(true);
                    if (path != null && new File(path).exists())
                        fileBean.setPath(path);
                    else
                        fileBean.setThumbPath(thumbPath);

                }
                mPic.add(fileBean);
            }

        }

        ArrayList<FileBean> filePics = new ArrayList<>();
        if (!ListUtil.isEmpty(picList)) {
            for (FileListBean picListBean : picList) {
                FileBean pic = new FileBean();
                // The name is built from file name and extension, for example "report" and "pdf"
                // give "report.pdf"; the extension also serves as the mime type and picks the
                // icon.
                pic.setName(picListBean.getFileName() + "." + picListBean.getExtension());
                pic.setMimeType(picListBean.getExtension());
                pic.setIcon(FileTypeUtils.getFileTypeBySuffix(pic.getMimeType()).getIcon());
                pic.setUploaded(true);
                pic.setId(picListBean.getFileId());
                pic.setPath(GlideTokenImageLoader.getImgUrl(picListBean.getFilePath()));
                filePics.add(pic);
            }
        }

        data1 = real == null ? null : MapUtil.objectToMap(real);
        objects.add(data);
        objects.add(data1);
        for (WatPipeBaseFragment fragment : mFragments) {
            // Site photos go to the site-survey tab, and attachments go to the basic-info tab.
            if (fragment instanceof FormSiteWatPipeFragment) {
                FormSiteWatPipeFragment appearSiteFragment = (FormSiteWatPipeFragment) fragment;
                appearSiteFragment.setPic(mPic);
            }
            if (fragment instanceof FormCommonWatPipeFragment) {
                FormCommonWatPipeFragment formCommonFragment = (FormCommonWatPipeFragment) fragment;
                formCommonFragment.setPic(filePics);
            }
            // Every fragment gets the same map: the real record when present, else the history
            // record, which is null when both are absent.
            if (data1 == null)
                fragment.setData(data);
            else
                fragment.setData(data1);

        }

    }


    @Override
    protected void onDestroy() {
        // Disposes the tracked subscriptions so their callbacks no longer reach this activity.
        compositeDisposable.clear();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the sample dialog and to every tab fragment, each of which
        // receives every result whatever its request code.
        if (sampleResultDialog != null) {
            sampleResultDialog.onActivityResult(requestCode, resultCode, data);
        }
        for (WatPipeBaseFragment fragment : mFragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
