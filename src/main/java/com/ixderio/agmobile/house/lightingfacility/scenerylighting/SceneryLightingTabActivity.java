/*
 * Hosts a four-tab form for one landscape lighting record, letting the user view, create, edit,
 * save, complete or delete it, and for sample tasks submit a check conclusion. The static
 * getIntent overloads set launch extras for the form state, record id and edit flag, and
 * initArguments reads these and picks an offline or online repository. initView builds the tab
 * fragments and buttons, then shows a progress dialog until formReadly has been called once per
 * tab. After that the record is loaded and spread to every tab through initData. Saving gathers
 * each tab's FormRecord into maps for the repository, and all request subscriptions sit in one
 * CompositeDisposable cleared in onDestroy.
 */
package com.ixderio.agmobile.house.lightingfacility.scenerylighting;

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
import com.ixderio.agmobile.house.lightingfacility.scenerylighting.model.SceneryDetailInfoBean;
import com.ixderio.agmobile.house.lightingfacility.scenerylighting.model.SceneryInfoBean;
import com.ixderio.agmobile.house.lightingfacility.scenerylighting.source.ISceneryRepository;
import com.ixderio.agmobile.house.lightingfacility.scenerylighting.source.SceneryOfflineRepository;
import com.ixderio.agmobile.house.lightingfacility.scenerylighting.source.SceneryRepository;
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

public class SceneryLightingTabActivity extends AppCompatActivity {

    /**拟单详情*/
    public final static String EXTRA_APPEAR_DETAIL_ID = "EXTRA_APPEAR_DETAIL_ID";
    /**
     * Read into mDcr_id only when a detail id extra is also present.
     */
    public final static String EXTRA_APPEAR_DCR_ID = "EXTRA_APPEAR_DCR_ID";
    /**拟单详情*/
    public final static String EXTRA_APPEAR_DETAIL = "EXTRA_APPEAR_DETAIL";
    /**是否可以编辑*/
    public final static String EXTRA_CANEDIT = "EXTRA_CANEDIT";
    /**是不是抽检调查*/
    public final static String EXTRA_APPEAR_ISSAMPLE = "EXTRA_APPEAR_ISSAMPLE";
    /**是不是抽查的核查*/
    public final static String EXTRA_APPEAR_ISSAMPLECHECK = "EXTRA_APPEAR_ISSAMPLECHECK";
    /**建筑类型*/
    public final static String EXTRA_APPEAR_DETAIL_BUILDTYPE = "EXTRA_APPEAR_DETAIL_BUILDTYPE";

    /**表单类型*/
    public final static String EXTRA_FORM_STATE = "EXTRA_FORM_STATE";

    /**
     * Chosen in initArguments from the offline flag; generateBean replaces it with an online
     * repository before each submit.
     */
    private ISceneryRepository mRepository;

    /**
     * Record id; null or empty means a new record, which keeps delete hidden in the default state
     * and makes formReadly skip the detail load.
     */
    private String mId;
    private String mDcr_id;
    //坐标屏幕坐标
    private String mCoor;

    private Button btn_delete;
    private Button btn_submit;
    private Button btn_save;
    private Button btn_edit;
    private Button btn_sample;


    /**
     * Parent of all action buttons; hidden as a whole for read-only users, and in view state when
     * neither editing nor sampling is allowed.
     */
    private ViewGroup btn_container;
    private ViewPager view_pager;


    /**
     * Tab fragments in page order, so index i is page i; validate, generateBean and initData all
     * walk them in this order.
     */
    private ArrayList<WatPipeBaseFragment> mFragments;
    private ArrayList<String> mTitles;

    /**
     * Built lazily on the first delete from the tabs' form values and then kept, so later deletes
     * reuse it and only overwrite the reason keys.
     */
    private HashMap<String, String> valuesMap;

    /**
     * 新增或编辑
     */
    private int mFormState = 1;
    private int mBuildType=0;
    /**
     * 已加载完成的表单数
     */
    private int mFormLoad = 1;
    /**
     * Set once the last expected formReadly call arrives, so the detail load runs a single time
     * even if formReadly is called again.
     */
    private boolean isFormLoad = false;
    /**
     * Whether a viewed record may be switched to edit mode; forced false for admin, district and
     * ordinary users in initView.
     */
    private boolean isCanEdit = false;
    /**
     * Detail passed in the intent or fetched by postDetail; sample() reads its real part, so it
     * must be loaded before the sample button is used.
     */
    private SceneryInfoBean mDetailBean;

    private MyPageAdapter mAdapter;

    //是不是离线提交数据
    private boolean isOfflineSubmit = false;

    private boolean isSample = false;
    /**
     * Sample pass code (read from IntentLike) and sample task id (read from the intent); both are
     * set only for sample tasks.
     */
    private String mSampPass,mSampTaskId;
    private int mSampTaskStatus;
    private AGSelectParam mSelectParam;

    /**
     * Holds every request subscription; cleared in onDestroy so callbacks no longer run against a
     * finished activity.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * One dialog instance, reused by every sample() call and also fed activity results.
     */
    private SampleResultDialog sampleResultDialog = new SampleResultDialog();
    /**
     * Record status taken from the loaded detail, -1 until then; a status of 2 hides the save
     * button.
     */
    private int mStatus = -1;

    /**
     * 是不是新增
     */
    private boolean isAdd;

    /**
     * Intent for a new record: no id, form state 1 and editable.
     */
    public static Intent getIntent(Context  context){
        return getIntent(context,null, 1);
    }

    /**
     *
     * @param mId 如果传null则为新增，否则为编辑
     * @param formState 表单状态
     */
    public static Intent getIntent(Context  context,@Nullable  String mId,   int formState){
        // Defaults canEdit to true.
        return getIntent(context,mId,formState,true);
    }

    public static Intent getIntent(Context  context,@Nullable  String mId,   int formState,boolean canEdit){
        // Passes an empty dcr id and build type; empty strings are not stored as id extras.
        return getIntent(context,mId,"","",formState,canEdit);
    }

    /**
     * Only non-empty ids are added, so a null or empty mId reaches initArguments as no id extra,
     * which forces state 1.
     */
    public static Intent getIntent(Context  context,@Nullable  String mId, String dcr_id, String buildtype,  int formState,boolean canEdit){
        Intent intent = new Intent(context,SceneryLightingTabActivity.class);
        if(!TextUtils.isEmpty(mId))intent.putExtra(EXTRA_APPEAR_DETAIL_ID,mId);
        if(!TextUtils.isEmpty(dcr_id))intent.putExtra(EXTRA_APPEAR_DCR_ID,dcr_id);
        intent.putExtra(EXTRA_APPEAR_DETAIL_BUILDTYPE,buildtype);
        intent.putExtra(EXTRA_FORM_STATE,formState);
        intent.putExtra(EXTRA_CANEDIT,canEdit);
        return intent;
    }

    /**
     * Arguments are read before the view is built because initView depends on the form state, the
     * sample flag and the address or coordinate extras.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appear_table);
        initArguments();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes pending requests, which also runs each submit's doOnDispose and closes
        // its progress dialog.
        compositeDisposable.clear();
        super.onDestroy();
    }

    private void initArguments(){
        Intent intent = getIntent();
        if(intent!=null){
            // canEdit defaults to true and form state to 1 when the extras are absent.
            isCanEdit = intent.getBooleanExtra(EXTRA_CANEDIT,true);
            mFormState = intent.getIntExtra(EXTRA_FORM_STATE, 1);

            if(intent.hasExtra(EXTRA_APPEAR_DETAIL_ID)){
                mId = intent.getStringExtra(EXTRA_APPEAR_DETAIL_ID);
                mDcr_id = intent.getStringExtra(EXTRA_APPEAR_DCR_ID);
            }
            else{
                // No id means a new record, so any passed state is overridden with 1.
                mFormState = 1;
            }
            mDetailBean = (SceneryInfoBean) intent.getSerializableExtra(EXTRA_APPEAR_DETAIL);
            mBuildType=intent.getIntExtra(EXTRA_APPEAR_DETAIL_BUILDTYPE,0);
            isSample = intent.getBooleanExtra("EXTRA_TASK_ISSAMPLE",false);
            // Sample tasks use their own extra keys and always open in view state 3, where only
            // the sample button can show.
            if(isSample){
                mFormState = 3;
                mSampTaskId = intent.getStringExtra("EXTRA_TASKID");
                mSampTaskStatus = getIntent().getIntExtra("EXTRA_TASK_STATUS",0);
                // The pass code comes from the IntentLike holder rather than from this intent.
                mSampPass = IntentLike.getIntentLike().getStringExtra("EXTRA_SAMP_PASS");
            }
            // isOfflineSubmit is still false here, so HouseUrlManager.OFFLINE alone decides.
            // Offline mode reads the selected address and online mode the map coordinate; both go
            // to the tabs through the bundle in initView.
            if(HouseUrlManager.OFFLINE||isOfflineSubmit){
                mRepository = new SceneryOfflineRepository();
                mSelectParam=(AGSelectParam)getIntent().getSerializableExtra("detailAddress");
            }
            else{
                mRepository = new SceneryRepository();
                mCoor=intent.getStringExtra("EXTRA_MAP_COOR");
            }
        }
    }

    private void initView() {
        TabLayout mTabLayout = findViewById(R.id.tab_layout);
        TitleBar titleBar = findViewById(R.id.title_bar);
        view_pager = findViewById(R.id.view_pager);
        btn_container = findViewById(R.id.btn_container);

        btn_delete = findViewById(R.id.btn_delete);
        btn_submit = findViewById(R.id.btn_submit);
        btn_save = findViewById(R.id.btn_save);
        btn_edit = findViewById(R.id.btn_edit);
        btn_sample = findViewById(R.id.btn_sample);

        //隐藏编辑按钮
        btn_edit.setVisibility(View.GONE);

        // Admin, district and ordinary users start read-only: the container is hidden, state
        // becomes 3 and editing is off. A later setButtonState can still show the sample button
        // for sample tasks.
        if (UserConstant.isAdmin || UserConstant.isDistrict || UserConstant.isOrdinary) {
            btn_container.setVisibility(View.GONE);
            mFormState = 3;
            isCanEdit = false;
        }

        if (isSample) {
            titleBar.setTitleText("市政照明-景观照明抽检调查信息表");
        } else {
            titleBar.setTitleText("市政照明-景观照明信息表");
        }

        // One Bundle instance is shared by all four tabs, and the sample flag it passes to them is
        // always false.
        Bundle bundle = new Bundle();
        bundle.putSerializable("detailAddress",mSelectParam);
        bundle.putBoolean("EXTRA_TASK_ISSAMPLE",false);
        bundle.putSerializable("EXTRA_MAP_COOR",mCoor);
        mFragments = new ArrayList<>();
        mFragments.add(FormSceBaseInfoFragment.newInstance(mFormState, bundle));//基本信息
        mFragments.add(FormSceLightInfoFragment.newInstance(mFormState, bundle));//光源信息
        mFragments.add(FormSceLineAndControlInfoFragment.newInstance(mFormState, bundle));//配电线路与控制系统信息
        mFragments.add(FormSceOtherInfoFragment.newInstance(mFormState, bundle));//现场普查

        mTitles = new ArrayList<>();
        mTitles.add("基本信息");
        mTitles.add("光源信息");
        mTitles.add("配电线路与控制系统信息");
        mTitles.add("现场普查");

        // FragmentPagerAdapter tags its pages as android:switcher:<pager id>:<position>. After
        // recreation the FragmentManager already holds those instances, so the list is patched to
        // them. Later validate, setData and generateFormRecord calls then reach the tabs actually
        // displayed rather than fresh, unattached ones.
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + view_pager.getId() + ":" + i);
            if (restored instanceof WatPipeBaseFragment) {
                mFragments.set(i, (WatPipeBaseFragment) restored);
            }
        }
        mAdapter = new MyPageAdapter(getSupportFragmentManager());
        view_pager.setAdapter(mAdapter);
        // Keeps every tab alive so all four can be validated and read at submit time.
        view_pager.setOffscreenPageLimit(mFragments.size());

        mTabLayout.setupWithViewPager(view_pager);

        // throttleFirst drops further taps within two seconds of the first, so a quick double tap
        // cannot send two deletes or submits.
        RxView.clicks(btn_delete)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {

                    delete();
                });
        RxView.clicks(btn_submit)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {

                    // true completes the survey and false only saves; both paths validate first.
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
                    // Edit switches to state 2, which shows delete, submit and possibly save, and
                    // reopens each tab for editing.
                    mFormState = 2;
                    setButtonState(mFormState);
                });
        RxView.clicks(btn_sample)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {

                    sample();
                });

        // With an id, the buttons wait for initData, which first sets mStatus from the loaded
        // record.
        if(StringUtil.isNull(mId)){
            setButtonState(mFormState);
        }
        // The dialog stays up until formReadly or the detail load dismisses it.
        startLoading();
    }

    private void delete(){

        // The callback receives the chosen reason and any free-text reason.
        DeleteTipDialog.showTipDialog(this, "qlscyy", (reason, otherReason) -> {

            if(valuesMap==null){
                valuesMap = new HashMap<>();
                for(Fragment fragment:mFragments){
                    if(fragment instanceof FormFragment){
                        FormRecord formRecord = ((FormFragment) fragment).generateFormRecord();
                        valuesMap.putAll(formRecord.getValues());
                    }
                }
            }
            // Reason keys are written after the form values, so they override any field with the
            // same name.
            valuesMap.put("scyy",reason);
            valuesMap.put("qtscyy",otherReason);

            //是不是离线提交数据
            boolean isOfflineSubmit = HouseUrlManager.OFFLINE;
            // isAdd, set from the loaded record, is sent as 1 or 0 together with the id.
            Disposable disposable = mRepository.deleteScenery(mId,isAdd?1:0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if(result != null && result.isSuccess()){

                            ToastUtil.shortToast(SceneryLightingTabActivity.this,"删除成功");
                            // On success, the id leaves the upload refresh list, scenery lists are
                            // told to refresh, and result 1 tells the caller the record changed.
                            MyUploadLayerRefreshManager.getInstance().removeUploadBh(mId, 3);
                            EventBus.getDefault().post(new RefreshListEven(ObjectType.SCENERY));
                            setResult(1);
                            finish();
                        }
                        else{
                            // A null result gives a retry hint instead of a server message.
                            String msg = result==null?"请重试":result.getMessage();
                            ToastUtil.shortToast(SceneryLightingTabActivity.this,"删除失败:"+msg);
                        }

                    },e->{
                        e.printStackTrace();
                        ToastUtil.shortToast(SceneryLightingTabActivity.this,"删除失败");
                    });
            compositeDisposable.add(disposable);
        });
    }

    @SuppressLint("CheckResult")
    private void sample() {
        ISampleTaskRepository repository = new SampleTaskRepository();
        // The progress dialog is shown with the application context and closed by dismissAll in
        // both callbacks.
        ProgressDialogUtil.showProgressDialog(HouseApplication.getHouseApplicationContext(),false);
        Map<String, String> objectMap = new HashMap<String, String>();
        objectMap.put("bh", mId);
        // The query holds the record id, task type 9 and, when the detail has a real part, its
        // area code; mDetailBean must already be non-null here.
        objectMap.put("taskType", "9");
        if (mDetailBean.getReal() != null)
            objectMap.put("xzqdm", mDetailBean.getReal().getXzqdm());

        Disposable disposable = repository.getSampleObjectResult(objectMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    ProgressDialogUtil.dismissAll();
                    if (result != null && result.isSuccess()) {

                        SampleTaskObjectBean data = result.getData();
                        if (data != null) {
                            // Task data goes into the dialog unless the pass code is 4 and the
                            // user is a checker; in that case the dialog keeps whatever it held
                            // before.
                            if (!(StringUtil.isTwoStringEqual("4", data.getpPass()) && UserConstant.isCheck))
                                sampleResultDialog.setSampleTaskObjectBean(data);
                        }

                        if(data!=null) {
                            // Pictures are not required when both the status and the pass code are
                            // 4.
                            boolean isSolve = StringUtil.isTwoStringEqual(data.getStatus(), "4")
                                    && StringUtil.isTwoStringEqual(data.getpPass(), "4");
                            sampleResultDialog.setNoNeedPic(isSolve);
                        }
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        sampleResultDialog.setFragmentManager(fragmentManager);
                        // The dialog is read-only if the user is a surveyor, or mSampPass is 2 or
                        // 3, or mSampPass is 1 and the task is missing, has status 1 or has an
                        // objName other than 1. Example: mSampPass 1, status 2, objName 1, not a
                        // surveyor. None of these holds, so a listener is set and the conclusion
                        // can be sent.
                        if (UserConstant.isSurvey || (StringUtil.isNotNull(mSampPass) && (StringUtil.isTwoStringEqual("2", mSampPass) || StringUtil.isTwoStringEqual("3", mSampPass)))
                                || (StringUtil.isNotNull(mSampPass) && StringUtil.isTwoStringEqual("1", mSampPass) &&
                                (data == null || StringUtil.isTwoStringEqual("1", data.getStatus()) || !StringUtil.isTwoStringEqual("1", data.getObjName())))) {
                            sampleResultDialog.setEnable(false);
                        } else {
                            sampleResultDialog.setSampleResultListent(( value,  suggest,  oldPpass,  onlineIds,  photos) -> {


                                String real_bh = mId;
                                // Sends the conclusion for this record and task, together with the
                                // old pass code, the kept online ids and the new photos.
                                Disposable disposable1 = repository.changeInspectDetailConclusion(real_bh, mSampTaskId, value, suggest, oldPpass, onlineIds, photos)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(result1 -> {

                                            if (result1 != null && result1.isSuccess()) {
                                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论成功");
                                                // On success, the id is marked checked, sample lists
                                                // refresh and the screen closes with result 1.
                                                SampleManager.getInstent().addCheck(mId);
                                                EventBus.getDefault().post(new RefreshListEven(ObjectType.SAMPLE));
                                                setResult(1);
                                                finish();
                                            } else {
                                                String msg = result1 == null ? "请重试" : result1.getMessage();
                                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论失败:" + msg);
                                            }

                                        }, e -> {
                                            e.printStackTrace();
                                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论失败");
                                        });

                                compositeDisposable.add(disposable1);
                            });
                        }
                        sampleResultDialog.showDialog();
                    } else {
                        String msg = result == null?"请重试":result.getMessage();
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取抽检信息失败:"+msg);
                    }

                }, e -> {
                    ProgressDialogUtil.dismissAll();
                    e.printStackTrace();
                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取抽检信息失败");
                });
        compositeDisposable.add(disposable);
    }

    private void submit(boolean isfinish) {
        // Nothing is sent unless every tab passes validation.
        if (validate(isfinish)) {
            generateBean(isfinish);
        }
    }

    /**
     * Stops at the first failing tab in page order and turns the pager to it; later tabs are not
     * checked.
     */
    private boolean validate(boolean isfinish) {
        // 校验失败时跳到对应的页
        for (int i = 0; i < mFragments.size(); i++) {
            if (!mFragments.get(i).validate(isfinish)) {
                view_pager.setCurrentItem(i);
                return false;
            }
        }

        return true;
    }

    @SuppressLint("CheckResult")
    private void generateBean(boolean isfinish) {
        HashMap<String, String> hashMap = new HashMap<>();
        HashMap<String, List<? extends FileBean>> fileHashMap = new HashMap<>();

        // Values and files from every FormFragment tab are merged into flat maps; if two tabs use
        // the same key, the later tab's value wins.
        for (Fragment fragment : mFragments) {
            if (fragment instanceof FormFragment) {
                FormRecord formRecord = ((FormFragment) fragment).generateFormRecord();
                hashMap.putAll(formRecord.getValues());
                fileHashMap.putAll(formRecord.getFiles());
            }
        }

        // A bh supplied by a tab wins; otherwise the record id is added, which is null for a new
        // record.
        if (!hashMap.containsKey("bh")){
            hashMap.put("bh",mId);
        }

        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("请稍候");
        dialog.show();

        // Always submits through the online repository, whatever was chosen in initArguments.
        mRepository = new SceneryRepository();
        // The dialog is closed on a result, on an error and, through doOnDispose, when onDestroy
        // clears the subscriptions before a response arrives.
        compositeDisposable.add(mRepository.submitScenery(hashMap, fileHashMap,isfinish,2)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(dialog::dismiss)
                .subscribe(new Consumer<ApiResult<String>>() {
                    @Override
                    public void accept(ApiResult<String> result) throws Exception {
                        dialog.dismiss();
                        if(result != null && result.isSuccess()){

                            // On success, the toast text follows the mode, scenery lists refresh
                            // and the screen closes with result 1; on failure the screen stays
                            // open for another try.
                            ToastUtil.shortToast(SceneryLightingTabActivity.this,isfinish?"调查完成":"保存成功");
                            setResult(1);
                            EventBus.getDefault().post(new RefreshListEven(ObjectType.SCENERY));
                            finish();
                        }
                        else{
                            String msg = isfinish?"调查失败:":"保存失败:";
                            msg+=result==null?"请重试":result.getMessage();
                            ToastUtil.shortToast(SceneryLightingTabActivity.this,msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        dialog.dismiss();
                        ToastUtil.shortToast(SceneryLightingTabActivity.this,isfinish?"调查失败":"保存失败");

                    }
                }));
    }

    public void startLoading() {
        ProgressDialogUtil.showProgressDialog(this,false);
    }

    public void dismissLoading() {
        ProgressDialogUtil.dismissAll();
    }

    /**
     * State 3 is viewing: sample tasks show only the sample button, editable records only edit,
     * and all others hide every button. State 2 edits an existing record: delete and submit show,
     * save shows only when mStatus is not 2, and every tab is reopened. Any other state is a new
     * or unsaved form: submit shows, delete only with an id, and save unless mStatus is 2.
     */
    private void setButtonState(int state) {
        btn_container.setVisibility(View.VISIBLE);
        if (state == 3) {

            if (isCanEdit || isSample) {
                if (isSample) {
                    btn_edit.setVisibility(View.GONE);
                    btn_delete.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.GONE);
                    btn_save.setVisibility(View.GONE);
                    btn_sample.setVisibility(View.VISIBLE);
                } else {
                    if (isCanEdit) {
                        btn_edit.setVisibility(View.VISIBLE);
                        btn_delete.setVisibility(View.GONE);
                        btn_submit.setVisibility(View.GONE);
                        btn_save.setVisibility(View.GONE);
                    }
                }
            } else {
                btn_container.setVisibility(View.GONE);
            }
        } else if (state == 2) {
            btn_container.setVisibility(View.VISIBLE);
            btn_edit.setVisibility(View.GONE);
            btn_delete.setVisibility(View.VISIBLE);
            btn_submit.setVisibility(View.VISIBLE);

            if (mStatus == 0)
                btn_delete.setVisibility(View.VISIBLE);

            btn_save.setVisibility(mStatus == 2 ? View.GONE : View.VISIBLE);
            for (WatPipeBaseFragment fragment : mFragments) {
                fragment.reEdit(true);
            }
        } else {
            btn_container.setVisibility(View.VISIBLE);
            btn_delete.setVisibility(StringUtil.isNull(mId) ? View.GONE : View.VISIBLE);
            btn_edit.setVisibility(View.GONE);
            btn_submit.setVisibility(View.VISIBLE);
            btn_save.setVisibility(mStatus == 2 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Each result is forwarded to the sample dialog and then to every tab, whatever the request
     * code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (sampleResultDialog != null)
            sampleResultDialog.onActivityResult(requestCode, resultCode, data);
        for (WatPipeBaseFragment fragment : mFragments) {
            fragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * Counts calls. mFormLoad starts at 1, so with four tabs the first three calls raise it to 4
     * and return, the fourth passes, and isFormLoad stops any later call. An existing record is
     * then shown from the passed detail or fetched, while a new record only closes the progress
     * dialog.
     */
    @SuppressLint("CheckResult")
    public void formReadly() {
        if (mFormLoad < mFragments.size()) {
            mFormLoad++;
            return;
        } else {
            if (isFormLoad) return;
            isFormLoad = true;
        }

        if (!TextUtils.isEmpty(mId)) {

            if(mDetailBean==null) postDetail();
            else initData(mDetailBean);

        }else{
            dismissLoading();
        }
    }

    /**
     * Fetches the detail by id with an empty second argument. Only a successful, non-null result
     * is stored and shown, and every path ends by closing the progress dialog.
     */
    @SuppressLint("CheckResult")
    private void postDetail() {
        Disposable disposable = mRepository.getSceneryInfoDetail(mId,"")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {

                    if(result!=null&&result.isSuccess()){

                        SceneryInfoBean infoBean = result.getData();
                        if(infoBean!=null){
                            mDetailBean = infoBean;
                            initData(mDetailBean);
                        }
                        else{
                            ToastUtil.shortToast(SceneryLightingTabActivity.this,"获取景观照明详情失败");
                        }
                    }
                    else{
                        ToastUtil.shortToast(SceneryLightingTabActivity.this,"获取景观照明详情失败");
                    }
                    dismissLoading();
                },e->{
                    e.printStackTrace();
                    ToastUtil.shortToast(SceneryLightingTabActivity.this,"获取景观照明详情失败");
                    dismissLoading();
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Shows one detail in all tabs, preferring real over his. mStatus comes from real, and the
     * buttons are set only after that, so save visibility follows the loaded status.
     */
    private void initData(SceneryInfoBean sceneryInfoBean){
        dismissLoading();


        SceneryDetailInfoBean real = sceneryInfoBean.getReal();
        SceneryDetailInfoBean his = sceneryInfoBean.getHis();
        // When real is missing the history record is shown. his is optional, and hisMap stays
        // null when it is missing.
        if (real != null) {
            mStatus = real.getStatus();
        }
        setButtonState(mFormState);
        List<Map<String, Object>> objectList= new ArrayList<>();
        ArrayList<FileBean> imgList= new ArrayList<>();

        Map<String, Object> hisMap = null, realMap;
        if(his!=null){
            hisMap = MapUtil.objectToMap(his);
        }
        // Attachments come only from real. Offline, they are marked uploaded and use the local
        // file when it exists, otherwise the thumbnail path; online, the path is turned into a
        // loadable image URL.
        List<FileListBean> files = real == null ? null : real.getFileList();
        if(files!=null&&files.size()>0){
            for(FileListBean fileBean:files){
                FileBean bean = new FileBean();

                bean.setId(fileBean.getFileId());
                //离线的情况
                if (HouseUrlManager.OFFLINE|| isOfflineSubmit){
                    String path = fileBean.getFilePath();
                    bean.setUploaded(true);
                    //如果有路径了就取路径，没有就取缩略图路径
                    if(path!=null&&new File(path).exists()){
                        bean.setPath(path);
                    }
                    else{
                        bean.setThumbPath(fileBean.getThumbFilePath());
                    }
                }
                else{
                    bean.setPath(GlideTokenImageLoader.getImgUrl(fileBean.getFilePath()));
                }
                imgList.add(bean);
            }
        }
        realMap = real == null ? null : MapUtil.objectToMap(real);
        if (real != null) {
            // isAdd later chooses the flag sent with delete.
            isAdd = real.getIsAdd() == 1;
            // Missing keys get fixed default values, and values already present are kept.
            if (!realMap.containsKey("jhrId"))
                realMap.put("jhrId", "-1");
            if (!realMap.containsKey("jhsj"))
                realMap.put("jhsj", 345432567);
            if (!realMap.containsKey("jhr"))
                realMap.put("jhr", "张三");
            if (!realMap.containsKey("orgName"))
                realMap.put("orgName", "单位");
            if (!realMap.containsKey("phone"))
                realMap.put("phone", "1300000000");
        }
        objectList.add(hisMap);
        objectList.add(realMap);

        for(WatPipeBaseFragment fragment:mFragments){

            // Only the FormSceOtherInfoFragment tab receives the picture list.
            if(fragment instanceof FormSceOtherInfoFragment){
                ((FormSceOtherInfoFragment)fragment).setPic(imgList);
            }
            // Every tab gets realMap when present, otherwise hisMap, which is itself null when his
            // is missing.
            if(realMap==null){
                fragment.setData(hisMap);
            }else{
                fragment.setData(realMap);
            }
        }
    }


    /**
     * 表单Tab分页适配器
     */
    private class MyPageAdapter extends FragmentPagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Pages come straight from mFragments, so the restored instances patched in during
            // initView are the ones shown.
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Falls back to the default title, which is null, when no titles exist.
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
}
