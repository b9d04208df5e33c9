/*
 * Hosts a four-tab drainage pipeline survey form for one record, which it can view, edit, save,
 * submit, delete or sample-check. onCreate reads the launch extras, picks an online or offline
 * repository and a form state, builds the tabs and shows a loading dialog. Each formReadly call
 * counts one ready tab. Once all tabs are counted, the record is taken from the intent or fetched,
 * and initData pushes it into every tab and sets the buttons. Save and submit merge the form
 * records of all tabs into one request. Every pending request shares one CompositeDisposable,
 * which is cleared in onDestroy.
 */
package com.ixderio.agmobile.house.pipeline.view;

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
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.navigation.TitleBar;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.pipeline.model.LineInfoBean;
import com.ixderio.agmobile.house.pipeline.model.LineInfoDetailBean;
import com.ixderio.agmobile.house.pipeline.source.IPipeLineRepository;
import com.ixderio.agmobile.house.pipeline.source.PipeLineOfflineRepository;
import com.ixderio.agmobile.house.pipeline.source.PipeLineRepository;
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

public class PipeLineTabActivity extends AppCompatActivity{
    /**
     * Extra keys for the launch intent. The factory methods write only some of them, and
     * initArguments also reads plain-string keys such as EXTRA_TASK_ISSAMPLE, EXTRA_TASKID and
     * EXTRA_MAP_COOR.
     */
    public static final String EXTRA_APPEAR_DETAIL_ID="EXTRA_APPEAR_DETAIL_ID";
    public static final String EXTRA_APPEAR_ISADD="EXTRA_APPEAR_ISADD";
    public static final String EXTRA_APPEAR_DCR_ID="EXTRA_APPEAR_DCR_ID";
    public static final String EXTRA_APPEAR_BZBH="EXTRA_APPEAR_BZBH";
    public static final String EXTRA_APPEAR_DETAIL="EXTRA_APPEAR_DETAIL";
    public static final String EXTRA_APPEAR_DETAIL_BUILDTYPE="EXTRA_APPEAR_DETAIL_BUILDTYPE";
    public static final String EXTRA_APPEAR_ISCITY="EXTRA_APPEAR_ISCITY";
    public static final String EXTRA_APPEAR_ISSAMPLE="EXTRA_APPEAR_ISSAMPLE";
    public static final String EXTRA_APPEAR_ISSAMPLECHECK="EXTRA_APPEAR_ISSAMPLECHECK";

    public static final String EXTRA_CANEDIT="EXTRA_CANEDIT";
    public static final String EXTRA_FORM_STATE ="EXTRA_FORM_STATE";

    private ArrayList<String> mTitles;
    private ArrayList<WatPipeBaseFragment> mFragments;
    private MyPageAdapter mAdapter;
    private ViewPager view_pager;
    /**
     * Form state given to every tab fragment and to setButtonState. State 3 hides submit and save,
     * the edit button switches to 2, and other values show submit. initArguments and initView can
     * override the value from the intent.
     */
    private int mFormState = 1;
    private AGSelectParam mSelectParam;
    private boolean isCanEdit = false;
    private boolean isOfflineSubmit = false;
    private ViewGroup btn_container;
    private Button btn_delete;
    private Button btn_submit;
    private Button btn_save;
    private Button btn_edit;
    private Button btn_sample;
    private String  mId;
    private String  mDcr_id;
    private int mBuildType;
    private boolean isSample = false;
    private String mSampTaskId;
    private int mSampTaskStatus;
    private String mSampPass;
    /**
     * Record being shown. It comes from the intent or from postDetail, and sample() reads its
     * region code.
     */
    private LineInfoBean mDetailBean;
    /**
     * Holds every repository request so onDestroy can dispose them together.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private IPipeLineRepository mRepository;
    private SampleResultDialog sampleResultDialog = new SampleResultDialog();

    private String mCoor;
    /**
     * Form values collected lazily by the first delete confirmation and reused by later ones.
     */
    private HashMap<String,String> valuesMap;

    /**
     * Opens a blank form: no detail id, state 1, editing allowed.
     */
    public static Intent getIntent(Context context){
        return getIntent(context,null,1);
    }

    /**
     * canEdit defaults to true.
     */
    public static Intent getIntent(Context context, @Nullable String detailId, int formState) {
        return getIntent(context,detailId,formState,true);
    }

    public static Intent getIntent(Context context, @Nullable String detailId, int formState,boolean canEdit) {
        return getIntent(context, detailId,"","" ,formState,canEdit);
    }

    /**
     * Empty ids are left out of the intent, so hasExtra in initArguments can tell a new record
     * from an existing one. bzbh is always written, even when empty.
     */
    public static Intent getIntent(Context context, @Nullable String detailId, String dcrId, String bzbh, int formState,boolean canEdit) {
        Intent intent = new Intent(context, PipeLineTabActivity.class);
        if (!TextUtils.isEmpty(detailId)) {
            intent.putExtra(EXTRA_APPEAR_DETAIL_ID, detailId);
        }
        if (!TextUtils.isEmpty(dcrId)) {
            intent.putExtra(EXTRA_APPEAR_DCR_ID, dcrId);
        }
        intent.putExtra(EXTRA_APPEAR_DETAIL_BUILDTYPE, bzbh);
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
     * Runs once in onCreate before initView, which builds the fragments from the state set here.
     */
    private void initArguments() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Missing extras fall back to editable and state 1.
        isCanEdit = intent.getBooleanExtra(EXTRA_CANEDIT, true);
        mFormState = intent.getIntExtra(EXTRA_FORM_STATE,1);

        isOfflineSubmit = intent.getBooleanExtra("EXTRA_IS_OFFLINE_SUBMIT", false);
        // Copies the flag to the OfflineSubmitManager instance so code outside this activity can
        // read it.
        OfflineSubmitManager.getInstance().setOfflineSubmit(isOfflineSubmit);

        // Without a detail id the record is treated as new, so state 1 is forced whatever
        // EXTRA_FORM_STATE said.
        if(intent.hasExtra(EXTRA_APPEAR_DETAIL_ID)) {
            mId = intent.getStringExtra(EXTRA_APPEAR_DETAIL_ID);
            mDcr_id = intent.getStringExtra(EXTRA_APPEAR_DCR_ID);
        }else {
            mFormState = 1;
        }
        // If the intent carries a detail bean, formReadly uses it directly; if not, postDetail
        // fetches the record.
        mDetailBean = (LineInfoBean) intent.getSerializableExtra(EXTRA_APPEAR_DETAIL);
        mBuildType = intent.getIntExtra(EXTRA_APPEAR_DETAIL_BUILDTYPE,0);
        isSample = intent.getBooleanExtra("EXTRA_TASK_ISSAMPLE",false);
        // Sample-check mode is always state 3 and keeps the task id, task status and pass value.
        // The pass value is read through IntentLike rather than this intent, and later decides in
        // sample() whether a conclusion may be submitted.
        if (isSample) {
            mFormState = 3;
            mSampTaskId = intent.getStringExtra("EXTRA_TASKID");
            mSampTaskStatus = getIntent().getIntExtra("EXTRA_TASK_STATUS", 0);
            mSampPass = IntentLike.getIntentLike().getStringExtra("EXTRA_SAMP_PASS");
        }


        // Online unless the global OFFLINE switch or offline submit is set. Online mode keeps the
        // map coordinate and offline mode keeps the selected address, so the other of the two
        // stays null in the fragment bundle.
        if (!HouseUrlManager.OFFLINE&&!isOfflineSubmit)
        {
            mRepository=new PipeLineRepository();
            mCoor=intent.getStringExtra("EXTRA_MAP_COOR");
        }
        else {
            mRepository=new PipeLineOfflineRepository();
            mSelectParam=(AGSelectParam)getIntent().getSerializableExtra("detailAddress");
        }
    }


    /**
     * Needs initArguments to have run, because it reads mFormState, isCanEdit, isSample and the
     * coordinate or address set there.
     */
    private void initView() {
        TabLayout min_tab_layout = (TabLayout)findViewById(R.id.tab_layout);
        view_pager = (ViewPager)findViewById(R.id.view_pager);
        btn_container = (ViewGroup) findViewById(R.id.btn_container);
        btn_delete = (Button)findViewById(R.id.btn_delete);
        btn_submit = (Button)findViewById(R.id.btn_submit);
        btn_save = (Button)findViewById(R.id.btn_save);
        btn_edit = (Button)findViewById(R.id.btn_edit);
        btn_sample = (Button)findViewById(R.id.btn_sample);
        btn_edit.setVisibility(View.GONE);
        // These roles can only view: the button bar is hidden and the form is forced to state 3
        // without edit rights, overriding the launch extras.
        if(UserConstant.isAdmin || UserConstant.isDistrict||UserConstant.isOrdinary){
            btn_container.setVisibility(View.GONE);
            mFormState=3;
            isCanEdit = false;
        }
        TitleBar min_title_bar = (TitleBar) findViewById(R.id.title_bar);


        if (isSample)
        {
            min_title_bar.setTitleText("排水管线抽检调查信息表");
        }
        else
        {
            min_title_bar.setTitleText("排水管线普查信息采集表");
        }
        // One bundle is shared by all four fragments, and EXTRA_TASK_ISSAMPLE is always false
        // here, even in sample mode.
        Bundle bundle = new Bundle();
        bundle.putSerializable("detailAddress", mSelectParam);
        bundle.putBoolean("EXTRA_TASK_ISSAMPLE", false);
        bundle.putSerializable("EXTRA_MAP_COOR", mCoor);
        mFragments = new ArrayList<>();

        mFragments.add(FormManagerMsgFragment.newInstance(mFormState,bundle));
        mFragments.add(FormGeneralPropertyFragment.newInstance(mFormState,bundle));
        mFragments.add(FormTeclndicatorFragment.newInstance(mFormState,bundle));
        mFragments.add(FormTeclndicatorFragment2.newInstance(mFormState,bundle));
        mTitles=new ArrayList<>();
        mTitles.add("管理信息信息");
        mTitles.add("现场普查");
        mTitles.add("设计资料普查");
        mTitles.add("技术指标");
        // After the activity is recreated, FragmentPagerAdapter finds its fragments by the tag
        // android:switcher:<pager id>:<position>. Swapping these restored instances into
        // mFragments keeps the list pointing at the fragments actually shown. Without the swap,
        // validate, setData and onActivityResult would reach new copies that are not attached.
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + view_pager.getId() + ":" + i);
            if (restored instanceof WatPipeBaseFragment) {
                mFragments.set(i, (WatPipeBaseFragment) restored);
            }
        }
        mAdapter = new MyPageAdapter(getSupportFragmentManager());
        view_pager.setAdapter(mAdapter);
        // Keeps all four pages alive, so every fragment's views exist when data is pushed,
        // validated or collected, even on tabs never opened.
        view_pager.setOffscreenPageLimit(mFragments.size());
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(PipeLineTabActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        min_tab_layout.setupWithViewPager(view_pager);

        // throttleFirst passes the first tap and drops any more taps in the next two seconds, so a
        // double tap cannot send two delete, submit or save requests.
        RxView.clicks(btn_delete).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> delete());

        RxView.clicks(btn_submit).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> submit(true));

        RxView.clicks(btn_save).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> submit(false));

        // Edit switches to state 2. setButtonState then shows delete and submit, shows save unless
        // the status is 2, and calls reEdit(true) on every fragment.
        RxView.clicks(btn_edit).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    mFormState = 2;
                    setButtonState(mFormState);

                });

        RxView.clicks(btn_sample).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    sample();

                });

        // A new record sets its buttons here. An existing one waits for initData, which first
        // reads mStatus from the loaded record.
        if (StringUtil.isNull(mId)) {
            setButtonState(mFormState);
        }

        // The dialog stays up until formReadly has counted every tab. It then loads the record or,
        // for a new record, closes the dialog.
        startLoading();
    }

    /**
     * Asks for a delete reason through DeleteTipDialog, then deletes the record by mId.
     */
    private void delete() {
        DeleteTipDialog.showTipDialog(this, "qlscyy", (String deletetype, String other) -> {
            // valuesMap is filled from the fragments' form records only on the first confirmation
            // and reused after that. Each confirmation overwrites the reason keys scyy and qtscyy.
            if (valuesMap==null){
                valuesMap=new HashMap<>();
                for (Fragment fragment :mFragments) {
                    if (fragment instanceof FormFragment) {
                        FormRecord formRecord = ((FormFragment) fragment).generateFormRecord();
                        valuesMap.putAll(formRecord.getValues());
                    }
                }
            }
            valuesMap.put("scyy", deletetype);
            valuesMap.put("qtscyy", other);
            boolean offline = HouseUrlManager.OFFLINE;

            // Only the id and the two reason strings are passed to the repository.
            Disposable disposable = mRepository.deleteLine(mId, deletetype, other)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resp -> {
                        // On success the id is removed from the upload refresh manager with type
                        // 3, and lists are told to refresh over EventBus. Result code 1 is then
                        // returned before the activity closes.
                        if (resp != null && resp.isSuccess()) {
                            ToastUtil.shortToast(PipeLineTabActivity.this, "删除成功");
                            MyUploadLayerRefreshManager.getInstance().removeUploadBh(mId, 3);
                            EventBus.getDefault().post(new RefreshListEven(ObjectType.SEWAGESTATION));
                            setResult(1);
                            finish();
                        } else {
                            ToastUtil.shortToast(PipeLineTabActivity.this, "删除失败:" + (resp == null ? "请重试" : resp.getMessage()));
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        ToastUtil.shortToast(PipeLineTabActivity.this, "删除失败");
                    });
            compositeDisposable.add(disposable);
        });
    }

    /**
     * Loads the sample-check result for this record and shows it in sampleResultDialog. Whether
     * the dialog is editable or read-only depends on the user's role and the pass values. The
     * request sends bh, task type 5 and, when the record has a real part, its region code.
     */
    @SuppressLint("CheckResult")
    private void sample() {

        ISampleTaskRepository mSampRepository = new SampleTaskRepository();
        // Shown with the application context and closed by dismissAll in both the success and the
        // error callback.
        ProgressDialogUtil.showProgressDialog(HouseApplication.getHouseApplicationContext(), false);

        Map<String, String> param = new HashMap<>();
        param.put("bh", mId);
        param.put("taskType", "5");
        if (mDetailBean.getReal()!=null)
        {
            param.put("xzqdm", mDetailBean.getReal().getXzqdm());
        }

        Disposable disposable = mSampRepository.getSampleObjectResult(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    ProgressDialogUtil.dismissAll();
                    if (result != null && result.isSuccess()) {
                        SampleTaskObjectBean data = result.getData();

                        // The result bean is given to the dialog unless its pPass is 4 and the
                        // user has the check role. For example, pPass 4 with isCheck true leaves
                        // whatever bean the reused dialog held before.
                        if (data != null && (!StringUtil.isTwoStringEqual("4", data.getpPass()) || !UserConstant.isCheck)) {
                            sampleResultDialog.setSampleTaskObjectBean(data);
                        }


                        if (data != null) {
                            // Pictures are not required only when status and pPass are both 4.
                            boolean noNeedPic = StringUtil.isTwoStringEqual(data.getStatus(), "4") && StringUtil.isTwoStringEqual(data.getpPass(), "4");
                            sampleResultDialog.setNoNeedPic(noNeedPic);
                        }


                        FragmentManager fragmentManager = getSupportFragmentManager();
                        sampleResultDialog.setFragmentManager(fragmentManager);
                        // 判断当前用户能否提交抽检结论，不能则只读显示
                        if (UserConstant.isSurvey || (StringUtil.isNotNull(mSampPass) && (StringUtil.isTwoStringEqual("2", mSampPass) || StringUtil.isTwoStringEqual("3", mSampPass))) || (StringUtil.isNotNull(mSampPass) && StringUtil.isTwoStringEqual("1", mSampPass) && (data == null || StringUtil.isTwoStringEqual("1", data.getStatus()) || !StringUtil.isTwoStringEqual("1", data.getObjName())))) {
                            // Read-only when the user has the survey role, when mSampPass is 2 or
                            // 3, or when mSampPass is 1 and either there is no data, the data
                            // status is 1 or objName is not 1. For example, mSampPass 1 with
                            // status 2 and objName 1 leaves the dialog editable.
                            sampleResultDialog.setEnable(false);
                        } else {
                            // Runs when the dialog submits a conclusion and sends it for this
                            // record and the task id from initArguments. On success it marks the
                            // id as checked in SampleManager, refreshes sample lists and closes
                            // with result 1.
                            sampleResultDialog.setSampleResultListent((value, suggest, oldPpass, onlineIds, photos) -> {
                                String id = mId;
                                Disposable resultDisposable = mSampRepository.changeInspectDetailConclusion(id, mSampTaskId, value, suggest, oldPpass, onlineIds, photos)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(resultResp -> {
                                            if (resultResp != null && resultResp.isSuccess()) {
                                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论成功");
                                                SampleManager.getInstent().addCheck(mId);
                                                EventBus.getDefault().post(new RefreshListEven(ObjectType.SAMPLE));
                                                setResult(1);
                                                finish();
                                            } else {
                                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论失败:" + (resultResp == null ? "请重试" : resultResp.getMessage()));
                                            }
                                        }, throwable -> {
                                            throwable.printStackTrace();
                                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论失败");
                                        });
                                compositeDisposable.add(resultDisposable);
                            });

                        }

                        // Shown in both cases; only the enable state and the listener differ.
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

    /**
     * Only a form that passes validation is collected and sent. isFinish true submits the survey
     * as finished; false saves it without finishing.
     */
    private void submit(boolean isFinish) {
        if(validate(isFinish)) {
            generateBean(isFinish);
        }
    }

    private boolean validate(boolean isFinish) {

        // If the first tab marks the object as needing no investigation, the validation of every
        // tab is skipped.
        if(mFragments.get(0)!=null && mFragments.get(0).isNoNeedInvestigate())
        {
            return  true;
        }
        for (int i = 0; i < mFragments.size(); i++) {
            // Stops at the first failing tab and switches the pager to it, so later tabs are not
            // checked. For example, if index 1 fails, indexes 2 and 3 are never validated.
            if(!mFragments.get(i).validate(isFinish)){
                view_pager.setCurrentItem(i);
                return false;
            }
        }

        return true;
    }

    /**
     * 生成并提交表单bean
     */
    @SuppressLint("CheckResult")
    private void generateBean(boolean isFinish){
        // Values and files from every FormFragment tab are merged with putAll. A key found in
        // several tabs ends up with the value from the last tab in list order.
        HashMap<String, String> values=new HashMap<>();
        HashMap files=new HashMap<>();
        for (Fragment fragment :mFragments) {
            if (fragment instanceof FormFragment) {
                FormRecord formRecord=((FormFragment)fragment).generateFormRecord();
                values.putAll(formRecord.getValues());
                files.putAll(formRecord.getFiles());
            }
        }


        // The dialog closes on success, on error and on disposal, so it cannot outlive the
        // request.
        final ProgressDialog progressDialog = new ProgressDialog(PipeLineTabActivity.this);
        progressDialog.setMessage("请稍候");
        progressDialog.show();
        // Submission always uses the online PipeLineRepository and replaces the field. After this
        // call, mRepository is online even in offline mode.
        mRepository=new PipeLineRepository();
        Disposable submitDisposable = mRepository.submitLine(values, files, isFinish,2)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(progressDialog::dismiss)
                .subscribe(new Consumer<ApiResult<String>>() {
                    @Override
                    public void accept(ApiResult<String> resp) throws Exception {
                        progressDialog.dismiss();
                        if (resp!=null && resp.isSuccess()) {
                            ToastUtil.shortToast(PipeLineTabActivity.this, isFinish ? "调查完成" : "保存成功");
                            setResult(1);
                            EventBus.getDefault().post(new RefreshListEven(ObjectType.SEWAGESTATION));
                            finish();
                        } else {
                            ToastUtil.shortToast(PipeLineTabActivity.this, (isFinish ? "调查失败:" : "保存失败:") + (resp==null ? "请重试" : resp.getMessage()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        progressDialog.dismiss();
                        ToastUtil.shortToast(PipeLineTabActivity.this, isFinish ? "调查失败" : "保存失败");
                    }
                });
        compositeDisposable.add(submitDisposable);
    }


    /**
     * Shown once from initView and closed through dismissLoading.
     */
    public void startLoading() {
        ProgressDialogUtil.showProgressDialog(this, false);
    }


    public void dismissLoading() {
        ProgressDialogUtil.dismissAll();
    }



    /**
     * Serves the shared mFragments list. FragmentPagerAdapter calls getItem only for positions
     * with no existing fragment, which is why initView swaps restored instances into the list.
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
            // Without titles it falls back to the default title, which is null.
            if(mTitles == null || mTitles.size() == 0) {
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
     * Counts formReadly calls. It starts at 1, so with four fragments the fourth call triggers the
     * load.
     */
    private int mFormLoad = 1;
    /**
     * Stops the load from running twice when formReadly is called after the count is complete.
     */
    private boolean isFormLoad = false;
    /**
     * Each call counts one ready signal. With four fragments, calls one to three raise mFormLoad
     * from 1 to 4. The fourth call finds 4 not below 4, sets isFormLoad and loads; any later call
     * returns at once. An existing record uses the bean from the intent or fetches it, while a new
     * one just closes the loading dialog.
     */
    @SuppressLint("CheckResult")
    public  void formReadly(){

        if (mFormLoad<mFragments.size()){
            mFormLoad++;
        }
        else
        {
            if (isFormLoad)
            {
                return;
            }
            else
            {
                isFormLoad = true;
            }

            if (!TextUtils.isEmpty(mId)) {
                if (mDetailBean == null) {
                    postDetail();
                } else {
                    initData(mDetailBean);
                }
            }else {
                dismissLoading();
            }
        }
    }

    /**
     * Fetches the record by mId with the repository chosen in initArguments. A failure or empty
     * data only shows a toast and leaves the fragments empty, and the loading dialog closes either
     * way.
     */
    @SuppressLint("CheckResult")
    private void postDetail() {

        Disposable disposable = mRepository.getPipeLineInfoDetail(mId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result != null && result.isSuccess()) {
                        LineInfoBean data = result.getData();
                        if (data != null) {
                            // Stored so sample() can later read the region code from it.
                            mDetailBean = data;
                            initData(mDetailBean);
                        } else {
                            ToastUtil.shortToast(PipeLineTabActivity.this, "获取排水管道详情失败");
                        }
                    } else {
                        ToastUtil.shortToast(PipeLineTabActivity.this, "获取排水管道详情失败");
                    }

                    dismissLoading();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.shortToast(PipeLineTabActivity.this, "获取排水管道详情失败");
                    dismissLoading();
                });

        compositeDisposable.add(disposable);

    }

    /**
     * Status of the record's real part, read by setButtonState. It stays -1 until a record with a
     * real part is loaded.
     */
    private int mStatus = -1;
    /**
     * Pushes a loaded record into the fragments: sets the buttons, turns the real part's
     * attachments into FileBeans, and gives each fragment the real part as a map. When the real
     * map is null, the history map is used instead.
     */
    private void initData(LineInfoBean result) {
        dismissLoading();
        LineInfoDetailBean real = result.getReal();
        LineInfoDetailBean his = result.getHis();
        // Without a real part mStatus stays -1 and the history is shown. mStatus has to be set
        // before setButtonState() because that method reads it.
        if (real != null) {
            mStatus = real.getStatus();
        }
        setButtonState(mFormState);

        ArrayList<Map<String, Object>> values = new ArrayList<>();
        ArrayList<FileBean> pics = new ArrayList<>();

        Map<String, Object> hisMap = null;
        if(his != null) {
            hisMap = MapUtil.objectToMap(his);
        }
        // Pictures come only from the real part, so a record with only history has none.
        List<FileListBean> fileList = real == null ? null : real.getFileList();
        if (fileList != null && fileList.size() > 0)
        {
            for (FileListBean fileListBean : fileList)
            {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());


                if (HouseUrlManager.OFFLINE || isOfflineSubmit) //离线载图片
                {
                    String path = fileListBean.getFilePath();
                    // Offline attachments are marked as already uploaded.
                    fileBean.setUploaded(true);
                    //本地文件存在则加载本地图片，否则用缩略图
                    if (path != null && new File(path).exists())
                    {
                        fileBean.setPath(path);
                    }
                    else
                    {
                        fileBean.setThumbPath(fileListBean.getThumbFilePath());
                    }
                }
                else   //在线环境下载图片
                {
                    // Online, the stored path is turned into a loadable URL by
                    // GlideTokenImageLoader.
                    fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                }
                pics.add(fileBean);
            }
        }
        Map<String, Object> realMap = MapUtil.objectToMap(real);
        values.add(hisMap);
        values.add(realMap);

        for (WatPipeBaseFragment watPipeBaseFragment : mFragments)
        {
            // Only the general-property tab receives the pictures.
            if (watPipeBaseFragment instanceof FormGeneralPropertyFragment) {
                watPipeBaseFragment.setPic(pics);
            }

           if(realMap == null) {
               watPipeBaseFragment.setData(hisMap);
           }else {
               watPipeBaseFragment.setData(realMap);
           }
        }

    }


    /**
     * State 3 hides submit and save. The button bar is hidden unless the user can edit or it is
     * sample mode, and sample mode shows only the sample button. State 2 enables editing. Any
     * other state shows submit, and delete once the record has an id.
     */
    private void setButtonState(int formState) {
        // Made visible first, then hidden again only in state 3 when the user can neither edit nor
        // sample.
        btn_container.setVisibility(View.VISIBLE);
        if (formState == 3) {
            if(!isCanEdit && !isSample) {
                btn_container.setVisibility(View.GONE);
            }else {
                if (isSample) {
                    btn_edit.setVisibility(View.GONE);
                    btn_delete.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.GONE);
                    btn_save.setVisibility(View.GONE);
                    btn_sample.setVisibility(View.VISIBLE);
                } else if(isCanEdit) {
                    btn_edit.setVisibility(View.VISIBLE);
                    btn_delete.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.GONE);
                    btn_save.setVisibility(View.GONE);
                }
            }
        } else if (formState == 2) {

            btn_container.setVisibility(View.VISIBLE);

            btn_edit.setVisibility(View.GONE);
            btn_delete.setVisibility(View.VISIBLE);
            btn_submit.setVisibility(View.VISIBLE);
            if (mStatus == 0)
            {
                btn_delete.setVisibility(View.VISIBLE);
            }
            // Status 2 hides save here and in the default branch, leaving submit as the only way
            // to send.
            if (mStatus == 2) {
                btn_save.setVisibility(View.GONE);
            } else {
                btn_save.setVisibility(View.VISIBLE);
            }
            // Every fragment is switched back to editable.
            for (WatPipeBaseFragment watPipeBaseFragment :mFragments){
                watPipeBaseFragment.reEdit(true);

            }
        } else {
            btn_container.setVisibility(View.VISIBLE);
            // Delete appears only for a record that already has an id.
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
        // Disposes every pending request, so no callback shows a toast, sets a result or finishes
        // after the activity is gone. generateBean's doOnDispose also closes its progress dialog
        // at this point.
        compositeDisposable.clear();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result is passed to the sample dialog and to every tab fragment, whatever its
        // request code.
        super.onActivityResult(requestCode, resultCode, data);
        if (sampleResultDialog != null) {
            sampleResultDialog.onActivityResult(requestCode, resultCode, data);
        }
        for(WatPipeBaseFragment fragment :mFragments){
            fragment.onActivityResult(requestCode,resultCode,data);
        }

    }



}
