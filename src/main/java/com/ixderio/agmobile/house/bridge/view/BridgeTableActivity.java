/*
 * Shows a bridge survey record as a three-tab form and lets the user save it, complete it, delete
 * it or record a sampling-check conclusion. initArguments reads the intent extras into the form
 * state (1, 2 or 3), the new-record flag, the sampling flag and the choice between the offline and
 * online repository. initView builds the three fragments, wires throttled buttons and shows a
 * progress dialog. formReadly counts its calls, and once there have been as many as there are
 * fragments it loads the record or road name; initData then fills every fragment and sets the
 * buttons. Every Rx subscription made in the request methods goes into one CompositeDisposable,
 * which onDestroy clears.
 */
package com.ixderio.agmobile.house.bridge.view;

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
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.navigation.TitleBar;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.bridge.moudle.BridgeDetailBean;
import com.ixderio.agmobile.house.bridge.moudle.BridgeInfoBean;
import com.ixderio.agmobile.house.bridge.source.BridgeOfflineRepository;
import com.ixderio.agmobile.house.bridge.source.BridgeRepository;
import com.ixderio.agmobile.house.bridge.source.IBridgeRepository;
import com.ixderio.agmobile.house.road.moudle.RoadInfoDetail;
import com.ixderio.agmobile.house.road.source.RoadRepository;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class BridgeTableActivity extends AppCompatActivity {

    /**
     * Keys for the intent extras. Several other extras (map coordinates, length, task data,
     * offline submit) are read by literal strings in initArguments.
     */
    public static final String EXTRA_APPEAR_DETAIL ="EXTRA_APPEAR_DETAIL";
    public static final String EXTRA_APPEAR_ISADD ="EXTRA_APPEAR_ISADD";

    public static final String EXTRA_APPEAR_DETAIL_ID ="EXTRA_APPEAR_DETAIL_ID";
    public static final String EXTRA_APPEAR_DCR_ID ="EXTRA_APPEAR_DCR_ID";
    public static final String EXTRA_APPEAR_DETAIL_BUILDTYPE ="EXTRA_APPEAR_DETAIL_BUILDTYPE";
    public static final String EXTRA_APPEAR_ISSAMPLE ="EXTRA_APPEAR_ISSAMPLE";
    public static final String EXTRA_APPEAR_ISSAMPLECHECK ="EXTRA_APPEAR_ISSAMPLECHECK";
    /**
     * Carries the same 1, 2 or 3 values that mFormState uses.
     */
    public static final String EXTRA_FORM_STATE = "EXTRA_FORM_STATE";
    public static final String EXTRA_CANEDIT = "EXTRA_CANEDIT";

    private MyPageAdapter mAdapter;
    private ArrayList<String> mTitles;
    private String mId;//Id号
    private String mDcr_id;
    private BridgeInfoBean mDetailBean;
    private ViewPager view_pager;
    private FormCommonBridgeFragment mFormCommonBridgeFragment;
    private FormConstructionBridgeFragment mFormConstructionBridgeFragment;
    private FormOtherBridgeFragment mFormOtherBridgeFragment;
    private String mWeb_Coor;
    private double mLength;
    private String mBridgeInRoadBH;
    /**
     * Fixed order: index 0 is the common fragment, 1 the construction fragment, 2 the other
     * fragment; onActivityResult relies on index 2.
     */
    private ArrayList<BridgeBaseFragment> mFragments;
    /**
     * Overwritten in initArguments, where the extra defaults to false, so true survives only when
     * no intent is present.
     */
    private boolean isAdd = true;
    private String mSampTaskId;
    /**
     * Read from the intent only in sampling mode.
     */
    private int mSampTaskStatus;
    private String mSampPass;
    /**
     * initArguments and initView can force this to 3 whatever the caller passed.
     */
    private int mFormState = 1;//1编辑，2修改, 3查看
    private boolean isCanEdit = true;

    private ViewGroup btn_container;
    private Button btn_delete;
    private Button btn_submit;
    private Button btn_save;
    private Button btn_edit;
    private Button btn_sample;

    private IBridgeRepository mRepository;
    private boolean isOfflineSubmit = false;//是否转为离线提交

    private boolean isSample = false;//是否转为检查

    /**
     * Built lazily by delete from the FormFragment records and reused on later delete attempts in
     * the same activity.
     */
    private HashMap<String,String> valuesMap;
    private HashMap<String,List<? extends FileBean>> filesMap;

    /**
     * Holds the subscriptions made in sample, delete, generateBean and the load methods; clearing
     * it in onDestroy stops their callbacks from touching a finished activity.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Created eagerly so that onActivityResult can forward results to it even if sample was never
     * run.
     */
    private SampleResultDialog sampleResultDialog = new SampleResultDialog();

    /**
     * Intent for a new record: no id, form state 1, editing allowed.
     */
    public static Intent getIntent(Context context) {
        return getIntent(context,null,1);
    }

    public static Intent getIntent(Context context, @Nullable String id, int formState) {
        return getIntent(context,id, formState,true);
    }

    public static Intent getIntent(Context context, @Nullable String id, int formState, boolean isCanEdit) {
        return getIntent(context, id,null,formState,isCanEdit);
    }

    /**
     * The id is stored only when non-empty, and buildType is stored under the same condition;
     * without the id extra, initArguments forces state 1 and isAdd to true.
     */
    public static Intent getIntent(Context context, @Nullable String id,String buildType,  int formState, boolean isCanEdit) {
        Intent intent = new Intent(context, BridgeTableActivity.class);
        if(!TextUtils.isEmpty(id)){
            intent.putExtra(EXTRA_APPEAR_DETAIL_ID, id);
        }
        if(!TextUtils.isEmpty(id)){
            intent.putExtra(EXTRA_APPEAR_DETAIL_BUILDTYPE, buildType);
        }
        intent.putExtra(EXTRA_FORM_STATE, formState);
        intent.putExtra(EXTRA_CANEDIT, isCanEdit);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments must be read before initView, because the fragments and buttons are built from
        // mFormState, isSample and mId.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appear_table);
        initArguments();
        initView();
    }

    /**
     * isFormLoad makes the load in formReadly run at most once. mFormLoad starts at 1, so with
     * three fragments the first two calls only increment it and the third call loads.
     */
    private boolean isFormLoad = false;
    private int mFormLoad = 1;
    private void initArguments() {
        Intent intent = getIntent();
        if(intent!=null){
            // Missing extras default to editable and state 1.
            isCanEdit = intent.getBooleanExtra(EXTRA_CANEDIT, true);
            mFormState = intent.getIntExtra(EXTRA_FORM_STATE, 1);
            isAdd =intent.getBooleanExtra(EXTRA_APPEAR_ISADD,false);
            isOfflineSubmit = intent.getBooleanExtra("EXTRA_IS_OFFLINE_SUBMIT",false);
            // The offline-submit choice is copied into the shared OfflineSubmitManager instance as
            // well as kept locally.
            OfflineSubmitManager.getInstance().setOfflineSubmit(isOfflineSubmit);
            if(intent.hasExtra(EXTRA_APPEAR_DETAIL_ID)){
                mId = intent.getStringExtra(EXTRA_APPEAR_DETAIL_ID);
                mDcr_id = intent.getStringExtra(EXTRA_APPEAR_DCR_ID);
            }else{
                // No record id means a new record, so the caller's state and add flag are
                // overridden.
                mFormState = 1;
                isAdd = true;
            }
            mDetailBean = (BridgeInfoBean)intent.getSerializableExtra(EXTRA_APPEAR_DETAIL);
            mWeb_Coor = intent.getStringExtra("EXTRA_MAP_COOR");
            mLength = intent.getDoubleExtra("EXTRA_MAP_LENGTH", 0.0D);
            mBridgeInRoadBH = intent.getStringExtra("BRIDGEINROADBH");
            isSample = intent.getBooleanExtra("EXTRA_TASK_ISSAMPLE", false);
            // Sampling always opens in view state 3. The pass value comes from IntentLike, not
            // from this activity's intent.
            if(isSample){
                mFormState = 3;
                mSampTaskId = intent.getStringExtra("EXTRA_TASKID");
                mSampTaskStatus = getIntent().getIntExtra("EXTRA_TASK_STATUS", 0);
                mSampPass = IntentLike.getIntentLike().getStringExtra("EXTRA_SAMP_PASS");
            }

            // The repository is chosen once: the global OFFLINE flag or a per-launch offline
            // submit selects the offline repository. Every load, submit and delete below goes
            // through mRepository, except sample, which uses its own repository.
            if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
                mRepository = new BridgeOfflineRepository();
            }else{
                mRepository = new BridgeRepository();
            }
        }
    }

    @SuppressLint("CheckResult")
    private void initView() {
        TabLayout tab_layout = findViewById(R.id.tab_layout);
        view_pager = findViewById(R.id.view_pager);
        btn_container  = findViewById(R.id.btn_container);
        btn_delete  = findViewById(R.id.btn_delete);
        btn_submit  = findViewById(R.id.btn_submit);
        btn_save  = findViewById(R.id.btn_save);
        btn_edit  = findViewById(R.id.btn_edit);
        btn_sample  = findViewById(R.id.btn_sample);

        // For these user roles the button bar is hidden and the form is forced read-only, whatever
        // the extras say. This must happen before the fragments are created, because they receive
        // mFormState.
        if (UserConstant.isAdmin || UserConstant.isDistrict || UserConstant.isOrdinary) {
            btn_container.setVisibility(View.GONE);
            mFormState = 3;
            isCanEdit = false;
        }

        TitleBar title_bar = findViewById(R.id.title_bar);
        title_bar.setTitleText("桥梁调查信息表");
        if(isSample) {
            title_bar.setTitle("桥梁抽检调查信息表");
        }

        // One Bundle instance is passed to all three fragments, so each sees the same coordinates,
        // length, id, add flag and sampling flag.
        Bundle bundle = new Bundle();
        bundle.putCharSequence("EXTRA_MAP_COOR", mWeb_Coor);
        bundle.putDouble("EXTRA_MAP_LENGTH", mLength);
        bundle.putCharSequence("bh", mId);
        bundle.putSerializable("isAdd", isAdd);
        bundle.putBoolean("EXTRA_TASK_ISSAMPLE",isSample);
        mFragments = new ArrayList();

        // Each fragment gets mFormState as it is now; later changes reach the fragments only
        // through reEdit in setButtonState.
        mFormCommonBridgeFragment = FormCommonBridgeFragment.newInstance(mFormState,bundle);
        mFragments.add(mFormCommonBridgeFragment);
        mFormConstructionBridgeFragment = FormConstructionBridgeFragment.newInstance(mFormState,bundle);
        mFragments.add(mFormConstructionBridgeFragment);
        mFormOtherBridgeFragment = FormOtherBridgeFragment.newInstance(mFormState,bundle);
        mFragments.add(mFormOtherBridgeFragment);

        mTitles = new ArrayList<>();
        mTitles.add("桥梁基本信息");
        mTitles.add("桥梁结构及附属设施");
        mTitles.add("承灾体隐患及其它信息");

        mAdapter = new MyPageAdapter(this.getSupportFragmentManager());
        view_pager.setAdapter(mAdapter);
        // Keeping all pages alive (limit 3) keeps entered values when switching tabs; validate and
        // generateBean read every fragment.
        view_pager.setOffscreenPageLimit(mFragments.size());
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Hides the soft keyboard on each tab change so it does not stay open over another
                // page.
                InputMethodManager inputMethodManager = (InputMethodManager) BridgeTableActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null)
                    inputMethodManager.hideSoftInputFromWindow(BridgeTableActivity.this.getWindow().getDecorView().getWindowToken(),0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tab_layout.setupWithViewPager(view_pager);

        // throttleFirst acts on the first click in each 2-second window and drops the rest, so a
        // double tap does not send a request twice.
        RxView.clicks(btn_delete).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> delete());
        // Submit completes the survey (true); save stores it without completing (false).
        RxView.clicks(btn_submit).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> submit(true));
        RxView.clicks(btn_save).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> submit(false));
        // Edit switches to state 2, which shows the edit buttons and calls reEdit(true) on every
        // fragment.
        RxView.clicks(btn_edit).throttleFirst(2, TimeUnit.SECONDS).subscribe(o-> {
            mFormState = 2;
            setButtonState(2) ;
        });
        RxView.clicks(btn_sample).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            sample();
        });

        // With no id there is nothing to load, so buttons are set now; otherwise setButtonState
        // waits for initData, which first reads mStatus.
        if(StringUtil.isNull(mId)) {
            setButtonState(mFormState);
        }

        // The dialog is dismissed later by formReadly, postRoadName, postDetail or initData,
        // depending on which path runs.
        startLoading();
    }

    /**
     * Stays -1 until initData reads the record status; setButtonState checks it for 0 and 2.
     */
    private int mStatus = -1;
    /**
     * Maps a form state to button visibility. State 3 shows only the sample button when sampling,
     * only edit when editable, otherwise nothing. State 2 makes fragments editable. Any other
     * state shows submit, and shows delete only for existing records. Example: state 2, not
     * sampling, mStatus 0, isAdd true gives submit and save but no delete.
     */
    private void setButtonState(int state) {
        btn_container.setVisibility(View.VISIBLE);
        if (state == 3){
            // Read-only and not sampling: no action is possible, so the whole bar is hidden.
            if (!isCanEdit && !isSample){
                btn_container.setVisibility(View.GONE);
            }else{
                if (isSample){
                    btn_edit.setVisibility(View.GONE);
                    btn_delete.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.GONE);
                    btn_save.setVisibility(View.GONE);
                    btn_sample.setVisibility(View.VISIBLE);
                }else if (isCanEdit){
                    btn_edit.setVisibility(View.VISIBLE);
                    btn_delete.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.GONE);
                    btn_save.setVisibility(View.GONE);
                }
            }
        }else if(state == 2){
            // While sampling, state 2 hides all four action buttons but still unlocks the
            // fragments.
            if (isSample) {
                btn_container.setVisibility(View.VISIBLE);
                btn_delete.setVisibility(View.GONE);
                btn_edit.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
                btn_save.setVisibility(View.GONE);
                for (BridgeBaseFragment f : mFragments) {
                    f.reEdit(true);
                }
            }else {
                btn_container.setVisibility(View.VISIBLE);
                btn_edit.setVisibility(View.GONE);
                btn_delete.setVisibility(View.VISIBLE);
                btn_submit.setVisibility(View.VISIBLE);
                btn_save.setVisibility(View.VISIBLE);

                // Status 0 re-evaluates delete from the add flag, overriding the VISIBLE set just
                // above.
                if (mStatus == 0){
                    if (isAdd){
                        btn_delete.setVisibility(View.GONE);
                    }else{
                        btn_delete.setVisibility(View.VISIBLE);
                    }
                }
                // Records with status 2 can be completed but not saved as a draft.
                if (mStatus == 2){
                    btn_save.setVisibility(View.GONE);
                }

                for (BridgeBaseFragment f : mFragments) {
                    f.reEdit(true);
                }
            }
        }else {
            btn_container.setVisibility(View.VISIBLE);
            if (isAdd){
                btn_delete.setVisibility(View.GONE);
            }else {
                btn_delete.setVisibility(View.VISIBLE);
            }
            btn_edit.setVisibility(View.GONE);
            if (isSample){
                btn_submit.setVisibility(View.GONE);
                btn_save.setVisibility(View.GONE);
            }else{
                btn_submit.setVisibility(View.VISIBLE);
                if (mStatus == 2){
                    btn_save.setVisibility(View.GONE);
                }else{
                    btn_save.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    @SuppressLint("CheckResult")
    private void sample(){
        ISampleTaskRepository mRepository = new SampleTaskRepository();

        ProgressDialogUtil.showProgressDialog(HouseApplication.getHouseApplicationContext(),false);
        Map<String, String> params = new HashMap<>();
        params.put("bh", mId);
        params.put("taskType", "3");
        if (mDetailBean.getReal() != null) {
            params.put("xzqdm",mDetailBean.getReal().getXzqdm());
        }

        Disposable disposable = mRepository.getSampleObjectResult(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    ProgressDialogUtil.dismissAll();
                    // A failed or null result only shows a toast; the dialog is not opened.
                    if (result == null || !result.isSuccess()) {
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取抽检信息失败:" + (result == null ? "请重试" : result.getMessage()));
                        return;
                    }
                    SampleTaskObjectBean resultBean = result.getData();

                    if (resultBean != null) {
                        // The bean goes to the dialog unless its pPass is "4" and the user has the
                        // check role.
                        if(!(StringUtil.isTwoStringEqual("4",resultBean.getpPass()) && UserConstant.isCheck)) {
                            sampleResultDialog.setSampleTaskObjectBean(resultBean);
                        }
                    }
                    if (resultBean != null){
                        // The no-photo flag is true only when both status and pPass equal "4".
                        boolean isNoNeedPic = StringUtil.isTwoStringEqual(resultBean.getStatus(),"4") && StringUtil.isTwoStringEqual(resultBean.getpPass(),"4") ;

                        sampleResultDialog.setNoNeedPic(isNoNeedPic);
                    }

                    FragmentManager fm = getSupportFragmentManager();

                    sampleResultDialog.setFragmentManager(fm);

                    // A conclusion listener is attached only for non-survey users whose pass value
                    // is not "2" or "3", and not when the pass value is "1" with a null bean, a
                    // status of "1" or an objName other than "1". Example: pass "1", status "2",
                    // objName "1" attaches it. Otherwise the dialog opens disabled.
                    if (!UserConstant.isSurvey && (!(StringUtil.isNotNull(mSampPass) && (StringUtil.isTwoStringEqual("2",mSampPass) || StringUtil.isTwoStringEqual("3",mSampPass))))
                            && !(StringUtil.isNotNull(mSampPass) && StringUtil.isTwoStringEqual("1",mSampPass) && (resultBean == null || StringUtil.isTwoStringEqual("1",resultBean.getStatus()) || !StringUtil.isTwoStringEqual("1", resultBean.getObjName())))) {

                        sampleResultDialog.setSampleResultListent((conclusion, description, photoName, extra, files) -> {

                            // On success the id is recorded in SampleManager, a SAMPLE refresh
                            // event is posted, result 1 is set and the activity finishes; on
                            // failure the dialog stays and a toast is shown.
                            Disposable sampleOtherDataDisposable = mRepository.changeInspectDetailConclusion(
                                    mId, mSampTaskId, conclusion, description, photoName, extra, files).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(conclusionResult -> {
                                        if (conclusionResult != null && conclusionResult.isSuccess()) {
                                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论成功");
                                            SampleManager.getInstent().addCheck(mId);
                                            EventBus.getDefault().post(new RefreshListEven(ObjectType.SAMPLE));
                                            setResult(1);
                                            finish();
                                        } else {
                                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论失败:" + (conclusionResult == null ? "请重试" : conclusionResult.getMessage()));
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            throwable.printStackTrace();
                                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论失败");
                                        }
                                    });
                            compositeDisposable.add(sampleOtherDataDisposable);
                        });
                    }else{
                        sampleResultDialog.setEnable(false);
                    }
                    // The dialog is shown in both branches; only whether it accepts input differs.
                    sampleResultDialog.showDialog();
                }, throwable -> {
                    ProgressDialogUtil.dismissAll();
                    throwable.printStackTrace();
                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取抽检信息失败");
                });

        compositeDisposable.add(disposable);
    }

    private void delete() {
        // DeleteTipDialog collects a reason and description before anything is sent.
        DeleteTipDialog.showTipDialog(this, "qlscyy", (reason, description) -> {
            // Only FormFragment instances contribute values; the map is built on the first delete
            // only, and each later attempt just overwrites the two reason keys.
            if (valuesMap == null) {
                valuesMap = new HashMap<>();
                for (Fragment fragment : mFragments) {
                    if (fragment instanceof FormFragment){
                        FormRecord formRecord = ((FormFragment) fragment).generateFormRecord();
                        valuesMap.putAll(formRecord.getValues());
                    }
                }
            }
            valuesMap.put("scyy", reason);
            valuesMap.put("qtscyy", description);
            // The global OFFLINE flag alone picks the call: offline sends the whole value map with
            // the reasons, online sends only the id and reasons.
            Disposable disposable = (HouseUrlManager.OFFLINE
                    ? mRepository.deleteBridge(valuesMap)
                    : mRepository.deleteBridge(mId, reason, description))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (result != null && result.isSuccess()) {
                            ToastUtil.shortToast(BridgeTableActivity.this, "删除成功");
                            // On success the id is dropped from the upload tracker with type 3, a
                            // BRIDGE refresh event is posted, and the caller gets result 1.
                            MyUploadLayerRefreshManager.getInstance().removeUploadBh(mId, 3);
                            EventBus.getDefault().post(new RefreshListEven(ObjectType.BRIDGE));
                            BridgeTableActivity.this.setResult(1);
                            BridgeTableActivity.this.finish();
                        } else {
                            ToastUtil.shortToast(BridgeTableActivity.this, "删除失败:" + (result == null ? "请重试" : result.getMessage()));
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        ToastUtil.shortToast(BridgeTableActivity.this, "删除失败");
                    });

            compositeDisposable.add(disposable);
        });
    }

    /**
     * Nothing is built or sent unless every fragment passes validation.
     */
    private void submit(boolean isComplete) {
        if (validate(isComplete)) {
            generateBean(isComplete);
        }
    }

    /**
     * Uses each fragment's lighter noNeedToInvestigateValidate when the common page says no
     * investigation is needed, and full validate(isComplete) otherwise. The first failing
     * fragment's tab is brought into view and checking stops there.
     */
    private boolean validate(boolean isComplete) {
        if (isNoNeedToInvestigate()) {
            for (int i = 0; i < mFragments.size(); i++) {
                if (!mFragments.get(i).noNeedToInvestigateValidate()) {
                    view_pager.setCurrentItem(i);
                    return false;
                }
            }
        } else {
            for (int i = 0; i < mFragments.size(); i++) {
                if (!mFragments.get(i).validate(isComplete)) {
                    view_pager.setCurrentItem(i);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Reads the flag from the first FormCommonBridgeFragment; returns false if there is none.
     */
    private boolean isNoNeedToInvestigate() {
        for (BridgeBaseFragment fragment : mFragments){
            if (fragment instanceof FormCommonBridgeFragment){
                return ((FormCommonBridgeFragment) fragment).isNoNeedInvestigate();
            }
        }
        return false;
    }

    @SuppressLint("CheckResult")
    private void generateBean(boolean isComplete) {
        final HashMap<String,String> map = new HashMap<>();
        final HashMap<String,List<? extends FileBean>> imageMap = new HashMap<>();
        for (Fragment fragment : mFragments) {
            if (fragment instanceof BridgeBaseFragment) {
                FormRecord formRecord = ((BridgeBaseFragment) fragment).generateFormRecord();
                map.putAll(formRecord.getValues());
                imageMap.putAll(formRecord.getFiles());
            }
        }

        // Any file over 1000 KB blocks the submit. Example: 1,048,576 bytes / 1024.0 = 1024 KB,
        // which is rejected. The break leaves only the current key's list, so each key with an
        // oversized file shows its own toast.
        boolean verify = true;
        for (Map.Entry<String,List<? extends FileBean>> entry : imageMap.entrySet()){
            List<? extends FileBean> beans = entry.getValue();
            for (FileBean bean : beans){
                File file = new File(bean.getPath()==null? "" : bean.getPath());
                double kb = FileUtils.getFileSize(file) / 1024.0;
                if (kb > 1000.0){
                    ToastUtils.show("文件名为“" + file.getName() +"”的图片过大,请重新选择图片");
                    verify = false;
                    break;
                }
            }
        }

        if (!verify){
            return;
        }

        // The dialog is closed by either callback or, through doOnDispose, when onDestroy clears
        // the container before a reply arrives.
        ProgressDialog progressDialog =new ProgressDialog(this);
        progressDialog.setMessage("请稍候");
        progressDialog.show();
        //提交
        Disposable disposable = mRepository.submitBridge(map, imageMap, isSample, isComplete,2)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(progressDialog::dismiss)
                .subscribe(result -> {
                    progressDialog.dismiss();
                    if (result != null && result.isSuccess()) {
                        ToastUtil.shortToast(BridgeTableActivity.this, isComplete ? "调查完成" : "保存成功");
                        // The returned data is the record number, registered with the upload
                        // tracker under type 3 before the list refresh is posted.
                        String bh = result.getData();
                        MyUploadLayerRefreshManager.getInstance().addMyUploadBh(bh, 3);
                        BridgeTableActivity.this.setResult(1);
                        EventBus.getDefault().post(new RefreshListEven(ObjectType.BRIDGE));
                        BridgeTableActivity.this.finish();
                    } else {
                        ToastUtil.shortToast(BridgeTableActivity.this, (isComplete ? "调查失败:" : "保存失败:") + (result == null ? "请重试" : result.getMessage()));
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    progressDialog.dismiss();
                    ToastUtil.shortToast(BridgeTableActivity.this, isComplete ? "调查失败" : "保存失败");
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Shows the shared progress dialog; the load paths dismiss it later.
     */
    public void startLoading() {
        ProgressDialogUtil.showProgressDialog(this,false);
    }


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

        if (this.isSample) {
            postDetail();
        } else if (!TextUtils.isEmpty(mId)) {
            if (this.mDetailBean == null) {
                postDetail();
            } else {
                initData(mDetailBean);
            }
        } else if (StringUtil.isNotNull(mBridgeInRoadBH)){
            postRoadName();
        } else {
            if (ProgressDialogUtil.isShowing()){
                ProgressDialogUtil.dismissProgressDialog();
            }
        }
    }

    @SuppressLint("CheckResult")
    private void postRoadName(){
        RoadRepository repository = new RoadRepository();
        Disposable disposable = repository.getRoadInfoDetail(mBridgeInRoadBH,"")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResult<RoadInfoDetail>>() {
                    @Override
                    public void accept(ApiResult<RoadInfoDetail> result) throws Exception {
                        if (result != null && result.isSuccess()){
                            LinkedHashMap<String, Object> valuesMap = new LinkedHashMap<>();
                            RoadInfoDetail resultBean = result.getData();
                            if (resultBean != null){
                                String dlmc = resultBean.getReal().getDlmc();
                                for (BridgeBaseFragment fragment : mFragments){
                                    if (fragment instanceof FormCommonBridgeFragment){
                                        ((FormCommonBridgeFragment) fragment).setRoadName(dlmc,dlmc);
                                    }
                                }
                            }
                        }

                        if (ProgressDialogUtil.isShowing()){
                            ProgressDialogUtil.dismissProgressDialog();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        if (ProgressDialogUtil.isShowing()){
                            ProgressDialogUtil.dismissProgressDialog();
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    @SuppressLint("CheckResult")
    private void postDetail() {
        Disposable disposable = mRepository.getBridgeInfoDetail(mId, "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (ProgressDialogUtil.isShowing()){
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                    if (result != null && result.isSuccess()) {
                        LinkedHashMap<String, Object> valuesMap = new LinkedHashMap<>();
                        BridgeInfoBean resultBean = result.getData();
                        if(resultBean == null || resultBean.getReal() ==null){
                            ToastUtil.shortToast(BridgeTableActivity.this, "获取桥梁详情失败:" +  "该条桥梁记录已被删除");
                            return;
                        }
                        mDetailBean = resultBean;
                        initData(mDetailBean);
                    } else if(TextUtils.equals("查询不到数据",result.getMessage())){
                        ToastUtil.shortToast(HouseApplication.application, "获取桥梁详情失败:" +  "该条桥梁记录已被删除");
                    }else {
                        ToastUtil.shortToast(HouseApplication.application, "获取桥梁详情失败:" + (result == null ? "请重试" : result.getMessage()));
                    }

                }, throwable -> {
                    throwable.printStackTrace();
                    if (ProgressDialogUtil.isShowing()){
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                    ToastUtil.shortToast(BridgeTableActivity.this, "获取桥梁详情失败，请调整网络返回重试");
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Closes the dialog, takes the record status, sets the buttons, then turns the real part into
     * a map and fills every fragment with it. The photo list goes only to FormOtherBridgeFragment.
     */
    private void initData(BridgeInfoBean bean) {
        if (ProgressDialogUtil.isShowing()){
            ProgressDialogUtil.dismissProgressDialog();
        }

        BridgeDetailBean mRealBean = bean.getReal();
        BridgeDetailBean mHisBean = bean.getHis();
        // Without a real part nothing is filled, and the buttons keep whatever initView set.
        if(mRealBean == null) return;

        mStatus = mRealBean.getStatus();

        setButtonState(mFormState);

        // In online mode a non-zero map length from the intent replaces the stored qlzc. Example:
        // 35.2 becomes qlzc 35.2, while 0.0 keeps the stored value.
        if(!HouseUrlManager.OFFLINE  && !isOfflineSubmit && mLength != 0.0D){
            mDetailBean.getReal().setQlzc(mLength);
            mRealBean.setQlzc(mLength);
        }

        Map<String,Object> hisMap = null;
        Map<String,Object> realMap = null;

        List<Map<String,Object>> valuesList = new ArrayList<>();

        ArrayList<FileBean> files = new ArrayList<>();

        if (mHisBean != null){
            hisMap = MapUtil.objectToMap(mHisBean);
        }

        List<FileListBean> fileBeans = mRealBean.getFileList();
        if (fileBeans != null && fileBeans.size()>0){
            for (FileListBean fileListBean : fileBeans){
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                // Offline files are marked as uploaded and use the local path if the file still
                // exists, otherwise the thumbnail path; online files get a loadable URL from
                // GlideTokenImageLoader.
                if (HouseUrlManager.OFFLINE  || isOfflineSubmit) {
                    String path = fileListBean.getFilePath();
                    fileBean.setUploaded(true);
                    if (path != null && new File(path).exists()){
                        fileBean.setPath(path);
                    }else{
                        fileBean.setThumbPath(fileListBean.getThumbFilePath());
                    }
                }else{
                    fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                }
                files.add(fileBean);
            }
        }

        realMap = MapUtil.objectToMap(mRealBean);

        valuesList.add(hisMap);
        valuesList.add(realMap);

        for (BridgeBaseFragment fragment : mFragments){
            if (fragment instanceof FormOtherBridgeFragment){
                ((FormOtherBridgeFragment) fragment).setPic(files);
            }
            // The history map is used only when converting the real part produced no map.
            if (realMap == null){
                fragment.setData(hisMap);
            }else{
                fragment.setData(realMap);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the third fragment (FormOtherBridgeFragment, which also receives the
        // photos) and to the sampling dialog, both of which can start activities for a result.
        this.mFragments.get(2).onActivityResult(requestCode, resultCode, data);
        if (sampleResultDialog != null){
            sampleResultDialog.onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * Serves the prebuilt fragments by index from mFragments, and takes tab titles from mTitles,
     * falling back to the default when that list is empty.
     */
    private class MyPageAdapter extends FragmentPagerAdapter {
        MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            return BridgeTableActivity.this.mFragments.get(pos);
        }

        @Override
        public int getCount() {
            return BridgeTableActivity.this.mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return BridgeTableActivity.this.mTitles == null || BridgeTableActivity.this.mTitles.size() == 0 ? super.getPageTitle(position) : BridgeTableActivity.this.mTitles.get(position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes every pending request, so no toast, finish or fragment update runs after
        // destruction.
        compositeDisposable.clear();
    }
}
