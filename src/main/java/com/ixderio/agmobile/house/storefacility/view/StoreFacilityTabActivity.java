/*
 * Hosts a four-tab form for one storage facility record, covering new entry, read-only viewing,
 * editing and sample checking. Launch extras set the form state, the edit rights, the sample mode
 * and whether an online or offline repository backs the screen, and the tab fragments are built
 * from that state and a shared bundle. A loading dialog stays up until formReadly has been called
 * once per tab. After that, an existing record is taken from the intent or fetched from the
 * repository and pushed into every tab. Delete, save, submit and sample actions read the tabs and
 * call a repository; on success they post a list refresh event, set result 1 and finish.
 */
package com.ixderio.agmobile.house.storefacility.view;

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
import com.ixderio.agmobile.house.sample.manager.SampleManager;
import com.ixderio.agmobile.house.sample.model.SampleTaskObjectBean;
import com.ixderio.agmobile.house.sample.source.ISampleTaskRepository;
import com.ixderio.agmobile.house.sample.source.SampleTaskRepository;
import com.ixderio.agmobile.house.sample.view.SampleResultDialog;
import com.ixderio.agmobile.house.storefacility.model.StoreFacilityDetailInfoBean;
import com.ixderio.agmobile.house.storefacility.model.StoreFacilityInfoBean;
import com.ixderio.agmobile.house.storefacility.source.IStoreFacilityRepository;
import com.ixderio.agmobile.house.storefacility.source.StoreFacilityOfflineRepository;
import com.ixderio.agmobile.house.storefacility.source.StoreFacilityRepository;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class StoreFacilityTabActivity extends AppCompatActivity {

    /**
     * Keys for launch extras. getIntent writes the id, dcr id, form state and edit flag, and
     * initArguments reads those plus the offline-submit flag, the detail bean and the sample
     * extras.
     */
    public static final String EXTRA_APPEAR_DETAIL_ID = "EXTRA_APPEAR_DETAIL_ID";
    public static final String EXTRA_APPEAR_DCR_ID = "EXTRA_APPEAR_DCR_ID";
    public static final String EXTRA_APPEAR_FWBH = "EXTRA_APPEAR_FWBH";
    public static final String EXTRA_APPEAR_DETAIL = "EXTRA_APPEAR_DETAIL";
    public static final String EXTRA_APPEAR_ISADD = "EXTRA_APPEAR_ISADD";
    public static final String EXTRA_APPEAR_ISCITY = "EXTRA_APPEAR_ISCITY";
    public static final String EXTRA_FORM_STATE = "EXTRA_FORM_STATE";
    public static final String EXTRA_IS_OFFLINE_SUBMIT = "EXTRA_IS_OFFLINE_SUBMIT";
    public static final String EXTRA_CANEDIT = "EXTRA_CANEDIT";
    public static final String EXTRA_APPEAR_ISSAMPLECHECK = "EXTRA_APPEAR_ISSAMPLECHECK";
    public static final String EXTRA_APPEAR_ISSAMPLE = "EXTRA_APPEAR_ISSAMPLE";

    /**
     * Opens a blank new form through the overload chain below: no id, form state 1 and editing
     * allowed.
     */
    public static Intent getIntent(Context context) {
        return getIntent(context, null, 1);
    }


    public static Intent getIntent(Context context, @Nullable String id, int formState) {
        return getIntent(context, id, formState, true);
    }

    public static Intent getIntent(Context context, @Nullable String id, int formState, boolean canEdit) {
        return getIntent(context, id, "", "", formState, canEdit);
    }

    /**
     * An empty id or dcrId is not stored, so initArguments can use hasExtra on the id to tell an
     * existing record from a new one.
     */
    public static Intent getIntent(Context context, @Nullable String id, String dcrId, String fwbh, int formState, boolean canEdit) {
        Intent intent = new Intent(context, StoreFacilityTabActivity.class);
        if (!TextUtils.isEmpty(id)) {
            intent.putExtra(EXTRA_APPEAR_DETAIL_ID, id);
        }
        if (!TextUtils.isEmpty(dcrId)) {
            intent.putExtra(EXTRA_APPEAR_DCR_ID, dcrId);
        }
        intent.putExtra(EXTRA_FORM_STATE, formState);
        intent.putExtra(EXTRA_CANEDIT, canEdit);
        return intent;
    }

    private ViewPager view_pager;
    private ArrayList<String> mTitles;
    /**
     * The four tab fragments in tab order, paired by index with mTitles; index 0 is the tab asked
     * about isNoNeedInvestigate in validate.
     */
    private ArrayList<WatPipeBaseFragment> mFragments;
    private MyPageAdapter mAdapter;
    private ViewGroup btn_container;
    private Button btn_delete;
    private Button btn_submit;
    private Button btn_save;
    private Button btn_edit;
    private Button btn_sample;

    private String mId;
    private String mDcr_id;
    /**
     * Form state: 3 is read-only with only the edit or sample action, 2 is editing an existing
     * record with reEdit(true) on each tab, and any other value, normally 1, is a fillable form;
     * setButtonState branches on these values.
     */
    private int mFormState = 1;
    private boolean isCanEdit = false;
    private boolean isOfflineSubmit = false;
    private AGSelectParam mSelectParam;
    private String mCoor;

    private IStoreFacilityRepository mRepository;
    private boolean isSample = false;
    private String mSampTaskId;
    /**
     * Field values gathered by delete, built from the tabs on the first confirmed delete and then
     * reused, with the two reason keys replaced on each attempt.
     */
    private HashMap<String, String> valuesMap;
    /**
     * Holds the repository subscriptions so that onDestroy can dispose them together.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * One dialog instance reused by each sample() call; onActivityResult also forwards results to
     * it.
     */
    private SampleResultDialog sampleResultDialog = new SampleResultDialog();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appear_table);
        // initArguments must run before initView, because the view code reads mFormState,
        // isSample, mSelectParam and mCoor to build the tabs and buttons.
        initArguments();
        initView();
    }

    private void initArguments() {
        Intent intent = getIntent();
        if (intent != null) {
            // The defaults are: edit allowed, state 1 and online submit. The offline-submit flag
            // is also stored in the OfflineSubmitManager singleton, so other code that reads it
            // there sees this screen's mode.
            isCanEdit = intent.getBooleanExtra(EXTRA_CANEDIT, true);
            mFormState = intent.getIntExtra(EXTRA_FORM_STATE, 1);
            isOfflineSubmit = intent.getBooleanExtra(EXTRA_IS_OFFLINE_SUBMIT, false);
            OfflineSubmitManager.getInstance().setOfflineSubmit(isOfflineSubmit);
            if (intent.hasExtra(EXTRA_APPEAR_DETAIL_ID)) {
                mId = intent.getStringExtra(EXTRA_APPEAR_DETAIL_ID);
                mDcr_id = intent.getStringExtra(EXTRA_APPEAR_DCR_ID);
            } else {
                // Without a record id the form can only be a new one, so any state that was passed
                // in is overridden to 1.
                mFormState = 1;
            }
            // A detail bean passed in lets formReadly show the record without calling postDetail.
            mDetailBean = (StoreFacilityInfoBean) intent.getSerializableExtra(EXTRA_APPEAR_DETAIL);
            isSample = intent.getBooleanExtra("EXTRA_TASK_ISSAMPLE",false);
            // Sample mode always opens read-only, as state 3. The task id is later passed to
            // changeInspectDetailConclusion, and the pass value is read from IntentLike rather
            // than from this intent.
            if(isSample){
                mFormState = 3;
                mSampTaskId = intent.getStringExtra("EXTRA_TASKID");
                mSampTaskStatus = getIntent().getIntExtra("EXTRA_TASK_STATUS",0);
                mSampPass = IntentLike.getIntentLike().getStringExtra("EXTRA_SAMP_PASS");
            }

            // Offline mode, global or for this launch only, picks the offline repository and the
            // address selection from the intent. Online mode picks the network repository and the
            // map coordinates. Only one of mSelectParam and mCoor is set; the other goes into the
            // fragment bundle as null.
            if(HouseUrlManager.OFFLINE ||isOfflineSubmit){
                mRepository = new StoreFacilityOfflineRepository();
                mSelectParam = (AGSelectParam)getIntent().getSerializableExtra("detailAddress");
            }else{
                mRepository = new StoreFacilityRepository();
                mCoor = intent.getStringExtra("EXTRA_MAP_COOR");
            }
        }
    }

    private void initView() {
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        view_pager = findViewById(R.id.view_pager);
        btn_container = findViewById(R.id.btn_container);
        btn_delete = findViewById(R.id.btn_delete);
        btn_submit = findViewById(R.id.btn_submit);
        btn_save = findViewById(R.id.btn_save);
        btn_edit = findViewById(R.id.btn_edit);
        btn_sample = findViewById(R.id.btn_sample);

        btn_edit.setVisibility(View.GONE);
        // These roles view read-only: the button bar is hidden and the state is forced to 3 before
        // the fragments are created, so the tabs are built read-only. setButtonState later shows
        // the bar again only when isSample is set.
        if(UserConstant.isAdmin || UserConstant.isDistrict || UserConstant.isOrdinary){
            btn_container.setVisibility(View.GONE);
            mFormState = 3;
            isCanEdit = false;
        }

        TitleBar bar = findViewById(R.id.title_bar);
        if(isSample){
            bar.setTitleText("调蓄设备抽检调查信息表");
        }else{
            bar.setTitleText("调蓄设备调查信息表");
        }


        // This one bundle instance is shared by all four tabs.
        Bundle bundle = new Bundle();
        bundle.putSerializable("detailAddress", mSelectParam);
        bundle.putBoolean("EXTRA_TASK_ISSAMPLE",false);
        bundle.putSerializable("EXTRA_MAP_COOR", mCoor);
        mFragments = new ArrayList<>();
        // Each tab receives the current mFormState, so the state left after the role check above
        // decides whether the tabs open editable.
        mFragments.add(FormFacilityMsgFragment.newInstance(mFormState, bundle));
        mFragments.add(FormFacilityProFragment.newInstance(mFormState, bundle));
        mFragments.add(FormDataCensusFragment.newInstance(mFormState, bundle));
        mFragments.add(FormFacilityIndFragment.newInstance(mFormState, bundle));

        mTitles = new ArrayList<>();
        mTitles.add("管理信息");
        mTitles.add("现场普查");
        mTitles.add("设计资料普查");
        mTitles.add("技术指标");

        // After recreation, the FragmentManager used by FragmentPagerAdapter already holds the old
        // tabs under tags of the form "android:switcher:<pager id>:<position>" and reuses them
        // instead of calling getItem. Swapping those into mFragments keeps validate, generateBean
        // and initData working on the fragments actually shown, not on the detached instances made
        // above.
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + view_pager.getId() + ":" + i);
            if (restored instanceof WatPipeBaseFragment) {
                mFragments.set(i, (WatPipeBaseFragment) restored);
            }
        }
        mAdapter = new MyPageAdapter(getSupportFragmentManager());
        view_pager.setAdapter(mAdapter);

        // Every page stays alive with its view and entered values while off-screen. validate,
        // generateBean and initData rely on this, since they walk every fragment.
        view_pager.setOffscreenPageLimit(mFragments.size());//事先缓存其他Fragment
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Hides the soft keyboard on each tab change so it does not stay open over the
                // newly selected tab.
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                            0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.setupWithViewPager(view_pager);

        // throttleFirst drops further taps for two seconds after one is handled, so a quick double
        // tap starts only one delete, save, submit or sample request.
        RxView.clicks(btn_delete).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> delete());
        RxView.clicks(btn_submit).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> submit(true));
        RxView.clicks(btn_save).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> submit(false));
        // Edit switches to state 2 in place; setButtonState(2) then calls reEdit(true) on every
        // tab.
        RxView.clicks(btn_edit).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    mFormState = 2;
                    setButtonState(2);
                });
        RxView.clicks(btn_sample).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> sample());

        // For a new record the buttons are set here. For an existing one they wait until initData
        // has read the record's status into mStatus, which decides whether save is shown.
        if (StringUtil.isNull(mId))
            setButtonState(mFormState);

        // This dialog stays up until formReadly finds no id, or until initData or postDetail
        // dismisses it.
        startLoading();
    }

    /**
     * Shows a reason dialog and, once the user confirms, sends the id and both reasons to the
     * repository. On success the id is removed from the upload refresh manager under type 3, a
     * refresh event is posted, result 1 is set and the screen closes. A failed response or an
     * error only shows a toast and leaves the screen open.
     */
    private void delete() {
        DeleteTipDialog.showTipDialog(this,"qlscyy", (reason,otherReason) -> {
            if(valuesMap == null){
                valuesMap = new HashMap<>();
                for (Fragment f : mFragments) {
                    // Only tabs that are FormFragment contribute values, and putAll lets a later
                    // tab overwrite an earlier tab's key.
                    if(f instanceof FormFragment){
                        FormRecord record = ((FormFragment) f).generateFormRecord();
                        valuesMap.putAll(record.getValues());
                    }
                }
            }
            valuesMap.put("scyy",reason);
            valuesMap.put("qtscyy",otherReason);
            boolean isOffline = HouseUrlManager.OFFLINE;
            Disposable disposable = mRepository.deleteStore(mId, reason,otherReason)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(baseObjectBaseResp -> {
                        if (baseObjectBaseResp != null
                                && baseObjectBaseResp.isSuccess()) {
                            ToastUtil.shortToast(StoreFacilityTabActivity.this, "删除成功");
                            MyUploadLayerRefreshManager.getInstance().removeUploadBh(mId, 3);
                            EventBus.getDefault().post(new RefreshListEven(ObjectType.BRIDGE));
                            setResult(1);
                            finish();
                        } else {
                            ToastUtil.shortToast(StoreFacilityTabActivity.this,
                                    "删除失败:" +
                                            (baseObjectBaseResp == null ? "请重试" : baseObjectBaseResp.getMessage()));
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        ToastUtil.shortToast(StoreFacilityTabActivity.this, "删除失败");
                    });
            compositeDisposable.add(disposable);
        });
    }


    @SuppressLint("CheckResult")
    private void sample() {

        ISampleTaskRepository iSampleTaskRepository = new SampleTaskRepository();
        ProgressDialogUtil.showProgressDialog(HouseApplication.getHouseApplicationContext(), false);
        Map<String,String> param = new HashMap<>();
        param.put("bh",mId);
        param.put("taskType","5");
        // The region code is added only when the loaded record has a real part.
        if(mDetailBean.getReal() != null) {
            param.put("xzqdm", mDetailBean.getReal().getXzqdm());
        }
        Disposable disposable = iSampleTaskRepository.getSampleObjectResult(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObjectBaseResp -> {
                    ProgressDialogUtil.dismissAll();
                    if (baseObjectBaseResp != null
                            && baseObjectBaseResp.isSuccess()) {
                        //成功

                        SampleTaskObjectBean sampleTaskObjectBean = baseObjectBaseResp.getData();
                        // The result is set on the dialog unless its pPass is "4" while
                        // UserConstant.isCheck is true. For example, pPass "4" with isCheck false
                        // is still set.
                        if(sampleTaskObjectBean != null && (!StringUtil.isTwoStringEqual("4",sampleTaskObjectBean.getpPass()) || !UserConstant.isCheck)) {
                            sampleResultDialog.setSampleTaskObjectBean(sampleTaskObjectBean);
                        }

                        // 查询 任务 是否 合格
                        if(sampleTaskObjectBean != null) {
                            // Photos are marked as not needed only when both status and pPass are
                            // "4".
                            boolean noNeedPic = StringUtil.isTwoStringEqual(sampleTaskObjectBean.getStatus(),"4") &&
                                    StringUtil.isTwoStringEqual(sampleTaskObjectBean.getpPass(),"4");
                            sampleResultDialog.setNoNeedPic(noNeedPic);
                        }

                        final FragmentManager fragmentManager = getSupportFragmentManager();
                        // The dialog gets this activity's fragment manager before it is shown.
                        sampleResultDialog.setFragmentManager(fragmentManager);

                        //(中心履职复核)支持复核
                        if(!UserConstant.isSurvey && (!StringUtil.isNotNull(mSampPass) || !StringUtil.isTwoStringEqual("2", mSampPass) && !StringUtil.isTwoStringEqual("3", mSampPass)) &&
                                (!StringUtil.isNotNull(mSampPass) || !StringUtil.isTwoStringEqual("1", mSampPass) || sampleTaskObjectBean != null && !StringUtil.isTwoStringEqual("1", sampleTaskObjectBean.getStatus()) && StringUtil.isTwoStringEqual("1", sampleTaskObjectBean.getObjName()))) {
                            // 添加设置结论和图片请求
                            sampleResultDialog.setSampleResultListent((value, suggest, oldPpass, onlineIds, photos) -> {

                                // The listener sends the dialog's conclusion, suggestion, previous
                                // pass value, online ids and photos with this record id and the
                                // sample task id. On success the id is marked as checked in
                                // SampleManager, a SAMPLE refresh is posted and the screen closes
                                // with result 1.
                                Disposable disposable1 = iSampleTaskRepository.changeInspectDetailConclusion(mId,mSampTaskId,value,suggest,oldPpass,onlineIds,photos)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(baseObjectBaseResp1 -> {
                                            if (baseObjectBaseResp1 != null
                                                    && baseObjectBaseResp1.isSuccess()) {
                                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论成功");
                                                SampleManager.getInstent().addCheck(mId);
                                                EventBus.getDefault().post(new RefreshListEven(ObjectType.SAMPLE));
                                                setResult(1);
                                                finish();
                                            } else {
                                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(),
                                                        "提交核查结论失败:" +
                                                                (baseObjectBaseResp1 == null ? "请重试" : baseObjectBaseResp1.getMessage()));
                                            }
                                        }, throwable -> {
                                            throwable.printStackTrace();
                                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论失败");
                                        });

                                compositeDisposable.add(disposable1);
                            });
                        } else {
                            // This branch leaves the dialog disabled when isSurvey is true, when
                            // mSampPass is "2" or "3", or when mSampPass is "1" without the result
                            // having a status other than "1" and objName "1". For example,
                            // mSampPass "1" with status "2" and objName "1" still gets the
                            // listener above, but mSampPass "3" lands here.
                            sampleResultDialog.setEnable(false);
                        }

                        // The dialog is shown whenever the response succeeded, even when its data
                        // is null.
                        sampleResultDialog.showDialog();

                    } else {
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(),
                                "获取抽检信息失败:" +
                                        (baseObjectBaseResp == null ? "请重试" : baseObjectBaseResp.getMessage()));
                    }
                }, throwable -> {
                    ProgressDialogUtil.dismissAll();
                    throwable.printStackTrace();
                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取抽检信息失败");
                });

        compositeDisposable.add(disposable);

    }


    /**
     * 提交表单
     */
    private void submit(boolean isSubmit) {
        // Stops before collecting anything when a tab fails validation. submit(true) is the final
        // submit and submit(false) is a save.
        if (!validate(isSubmit)) {
            return;
        }
        generateBean(isSubmit);
    }

    /**
     * 校验表单
     */
    private boolean validate(boolean isSubmit) {
        // When the first tab reports that no investigation is needed, validation of every tab is
        // skipped, its own included.
        if (mFragments.get(0) != null && mFragments.get(0).isNoNeedInvestigate()) {
            return true;
        }
        // Stops at the first failing tab and switches the pager to it. For example, if tabs 0 and
        // 1 pass and tab 2 fails, the third tab is shown and tab 3 is not checked.
        for (int i = 0; i < mFragments.size(); i++) {
            if (!mFragments.get(i).validate(isSubmit)) {
                view_pager.setCurrentItem(i);
                return false;
            }
        }
        return true;
    }

    /**
     * 收集TabContainer拿到数据
     */
    @SuppressLint("CheckResult")
    private void generateBean(boolean isSubmit) {

        // Values and files from all tabs go into flat maps, so a key in a later tab replaces the
        // same key from an earlier one.
        HashMap<String, String> values = new HashMap<>();
        Map<String, List<? extends FileBean>> files = new HashMap<>();
        for (Fragment f : mFragments) {
            if (f instanceof WatPipeBaseFragment) {
                FormRecord record = ((WatPipeBaseFragment) f).generateFormRecord();
                values.putAll(record.getValues());
                files.putAll(record.getFiles());
            }
        }

        // A bh supplied by a tab is kept. mId is used only when no tab supplied one, and mId is
        // null for a new record.
        if (!values.containsKey("bh"))
            values.put("bh", mId);


        //检查文件大小
        boolean flag = true;
        // Any file whose size divided by 1024.0 is above 1000 stops the request. A size of
        // 1,048,576 gives 1024.0 and is rejected, while 1,024,000 gives exactly 1000.0 and passes.
        // The break leaves only the current list, so each list holding an oversized file can show
        // one toast.
        for (Map.Entry<String, List<? extends FileBean>> entry : files.entrySet()) {
            List<? extends FileBean> filesList = entry.getValue();
            for (FileBean fileBean : filesList) {
                File file = new File(fileBean.getPath() == null ? "" : fileBean.getPath());
                if (FileUtils.getFileSize(file) / 1024.0 > 1000) {
                    ToastUtils.show("文件名为“" + file.getName() + "”的图片过大,请重新选择图片");
                    flag = false;
                    break;
                }
            }
        }
        if (!flag)
            return;

        // The dialog is created only after all checks pass, so a rejected form never shows it.
        ProgressDialog pdialog = new ProgressDialog(this);
        pdialog.setMessage("请稍候");
        pdialog.show();
        // Each result path closes the dialog, and doOnDispose also closes it when onDestroy
        // disposes the request before it ends.
        Disposable disposable = mRepository.submitStoreFacility(values, files, isSubmit, 2)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(pdialog::dismiss)
                .subscribe(baseObjectBaseResp -> {
                    pdialog.dismiss();
                    if (baseObjectBaseResp != null
                            && baseObjectBaseResp.isSuccess()) {
                        ToastUtil.shortToast(StoreFacilityTabActivity.this, isSubmit ? "调查完成" : "保存成功");
                        // The returned data is taken as the record's bh and added to the upload
                        // refresh manager under type 3, the same type that delete removes.
                        String bh = baseObjectBaseResp.getData();
                        MyUploadLayerRefreshManager.getInstance().addMyUploadBh(bh, 3);
                        setResult(1);
                        EventBus.getDefault().post(new RefreshListEven(ObjectType.BRIDGE));
                        finish();
                    } else {
                        ToastUtil.shortToast(StoreFacilityTabActivity.this,
                                (isSubmit ? "调查失败:" : "保存失败:") +
                                        (baseObjectBaseResp == null ? "请重试" : baseObjectBaseResp.getMessage()));
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    pdialog.dismiss();
                    ToastUtil.shortToast(StoreFacilityTabActivity.this, isSubmit ? "调查失败" : "保存失败");
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Shared loading dialog. dismissLoading closes every dialog ProgressDialogUtil is showing,
     * including one opened by sample.
     */
    public void startLoading() {
        ProgressDialogUtil.showProgressDialog(this, false);
    }

    public void dismissLoading() {
        ProgressDialogUtil.dismissAll();
    }

    /**
     * mFormLoad counts formReadly calls starting from 1, and isFormLoad makes the data load run at
     * most once.
     */
    private int mFormLoad = 1;
    private boolean isFormLoad = false;
    private String mSampPass;

    @SuppressLint("CheckResult")
    public void formReadly() {
        // With four tabs, calls one to three raise mFormLoad from 1 to 4 and return. The fourth
        // call finds 4 < 4 false and goes on, and isFormLoad stops any later call.
        if (mFormLoad < mFragments.size()) {
            mFormLoad++;
            return;
        }

        if (isFormLoad) return;
        isFormLoad = true;

        // 如果是编辑行，直接加载属性数据
        if (!TextUtils.isEmpty(mId)) {
            // An existing record is shown from the bean passed in, or fetched by postDetail when
            // none was passed.
            if (mDetailBean == null) {
                postDetail();
            } else {
                initData(mDetailBean);
            }
        } else {
            // A new record has nothing to load, so only the loading dialog is closed.
            dismissLoading();
        }
    }

    /**
     * Fills every tab from the record. The button state is set once mStatus is known, the real
     * record's files become pictures for the second tab, and each tab gets the real record as a
     * map, or the his record when the real map is null.
     */
    private void initData(StoreFacilityInfoBean bean) {
        dismissLoading();
        // Without real, its status is not read and his is shown.
        final StoreFacilityDetailInfoBean real = bean.getReal();
        final StoreFacilityDetailInfoBean his = bean.getHis();
        if (real != null) {
            // mStatus stays -1 when there is no real record, and with that value setButtonState
            // shows save in states 1 and 2.
            mStatus = real.getStatus();
        }
        setButtonState(mFormState);

        final ArrayList<Object> detailBeen = new ArrayList<>();
        ArrayList<FileBean> pics = new ArrayList<>();
        Map<String, Object> hisMap = null;
        if (his != null) {
            hisMap = MapUtil.objectToMap(his);
        }
        List<FileListBean> fileListBeans = real == null ? null : real.getFileList();
        if (fileListBeans != null && fileListBeans.size() > 0) {
            FileBean fileBean;
            for (FileListBean f : fileListBeans) {
                fileBean = new FileBean();
                fileBean.setId(f.getFileId());
                String path;
                // An offline file is marked as already uploaded. Its path is used when the file
                // still exists on the device; otherwise only the thumbnail path is set.
                if (HouseUrlManager.OFFLINE || isOfflineSubmit) {//离线状态，图片地址不能使用拼接方法
                    path = f.getFilePath();
                    fileBean.setUploaded(true);
                    if (path != null && new File(path).exists()) {
                        fileBean.setPath(path);
                    } else {
                        fileBean.setThumbPath(f.getThumbFilePath());
                    }
                } else {
                    // Online, getImgUrl turns the stored path into the address the image is loaded
                    // from.
                    path = GlideTokenImageLoader.getImgUrl(f.getFilePath());
                    fileBean.setPath(path);
                }
                pics.add(fileBean);
            }
        }

        Map<String, Object> realMap = MapUtil.objectToMap(real);
        detailBeen.add(hisMap);
        detailBeen.add(realMap);

        // Only FormFacilityProFragment receives the pictures; every tab receives the data map.
        for (WatPipeBaseFragment fragment : mFragments) {
            if (fragment instanceof FormFacilityProFragment) {
                ((FormFacilityProFragment)fragment).setPic(pics);
            }

            // The fallback to hisMap happens for each fragment, and hisMap is null when there is
            // no his record.
            if (realMap == null) {
                fragment.setData(hisMap);
                continue;
            }
            fragment.setData(realMap);
        }
    }

    /**
     * Set from the intent or by postDetail; sample reads its real part for the region code.
     */
    private StoreFacilityInfoBean mDetailBean;
    private int mSampTaskStatus;
    private int mStatus = -1;

    @SuppressLint("CheckResult")
    private void postDetail() {
        // Fetches the record with an empty second argument. A success carrying data stores it in
        // mDetailBean and calls initData, and any other outcome shows a toast. The loading dialog
        // is dismissed on every path.
        Disposable disposable = mRepository.getStoreFacilityInfoDetail(mId, "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObjectBaseResp -> {
                    if (baseObjectBaseResp != null
                            && baseObjectBaseResp.isSuccess()) {
                        StoreFacilityInfoBean infoBean = baseObjectBaseResp.getData();
                        if (infoBean != null) {
                            mDetailBean = infoBean;
                            initData(mDetailBean);
                        } else
                            ToastUtil.shortToast(StoreFacilityTabActivity.this, "获取调蓄设备详情失败");

                    } else {
                        ToastUtil.shortToast(StoreFacilityTabActivity.this, "获取调蓄设备详情失败");
                    }
                    dismissLoading();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.shortToast(StoreFacilityTabActivity.this, "获取调蓄设备详情失败");
                    dismissLoading();
                });
        compositeDisposable.add(disposable);
    }

    private void setButtonState(int formState) {

        // The bar is made visible first, and each state then decides which buttons show or whether
        // the bar is hidden again.
        btn_container.setVisibility(View.VISIBLE);

        if (formState == 3) {
            // In state 3, sample mode wins over edit rights and only the sample button shows. With
            // edit rights alone, only edit shows. With neither, the whole bar is hidden.
            if(isCanEdit || isSample) {

                if (isSample) {
                    btn_edit.setVisibility(View.GONE);
                    btn_delete.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.GONE);
                    btn_save.setVisibility(View.GONE);
                    btn_sample.setVisibility(View.VISIBLE);
                } else if(isCanEdit){
                    btn_edit.setVisibility(View.VISIBLE);
                    btn_delete.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.GONE);
                    btn_save.setVisibility(View.GONE);
                }

            }else {
                btn_container.setVisibility(View.GONE);
            }
        } else if (formState == 2) {
            btn_container.setVisibility(View.VISIBLE);
            btn_edit.setVisibility(View.GONE);
            // State 2 shows delete and submit, hides save only when mStatus is 2, and makes every
            // tab editable again through reEdit(true).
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
            // A new record, which has no id, has nothing to delete, so delete is hidden.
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
        // clear disposes every tracked request, so no toast, finish or dialog update runs after
        // the activity is gone, and the submit dialog closes through doOnDispose.
        compositeDisposable.clear();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the sample dialog first and then to every tab; the request code is not
        // checked here, so each receiver has to pick out its own requests.
        super.onActivityResult(requestCode, resultCode, data);

        if (sampleResultDialog != null) {
            sampleResultDialog.onActivityResult(requestCode,resultCode,data);
        }

        for (WatPipeBaseFragment f : mFragments) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Pages come straight from mFragments, so the swap in initView decides which instance each
     * page uses. Titles fall back to the default when mTitles is null or empty.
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
            return mTitles == null || mTitles.size() == 0 ? super.getPageTitle(position) :
                    mTitles.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

    }
}
