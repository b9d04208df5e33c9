/*
 * Shows one record of a household-refuse transfer facility as four form tabs and lets the user
 * load, edit, save, submit, delete or spot-check it. initArguments reads the intent and picks an
 * offline or online repository. initView then builds the tab fragments, pager and throttled button
 * handlers. Once every tab has reported ready through formReadly, an existing record is fetched or
 * reused and pushed into the fragments by initData. The button set is chosen by setButtonState
 * from mFormState, isCanEdit, isSample and mStatus. Every request's Disposable is collected so
 * onDestroy can cancel it.
 */
package com.ixderio.agmobile.house.liferefusebuilding.view;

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
import com.ixderio.agmobile.house.liferefusebuilding.model.LifeRefuseBuildingDetailInfoBean;
import com.ixderio.agmobile.house.liferefusebuilding.model.LifeRefuseBuildingInfoBean;
import com.ixderio.agmobile.house.liferefusebuilding.source.ILifeRefuseBuildingRepository;
import com.ixderio.agmobile.house.liferefusebuilding.source.LifeRefuseBuildingOfflineRepository;
import com.ixderio.agmobile.house.liferefusebuilding.source.LifeRefuseBuildingRepository;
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

public class LifeRefuseBuildingTabActivity extends AppCompatActivity{

    /**
     * Intent extra keys. The getIntent helpers write only the ID, DCR ID, build-type, form-state
     * and can-edit keys; the rest are read or used by other callers.
     */
    public static final String EXTRA_APPEAR_DETAIL_ID="EXTRA_APPEAR_DETAIL_ID";

    public static final String EXTRA_APPEAR_DCR_ID="EXTRA_APPEAR_DCR_ID";

    public static final String EXTRA_APPEAR_DETAIL="EXTRA_APPEAR_DETAIL";

    public static final String EXTRA_APPEAR_DETAIL_BUILDTYPE="EXTRA_APPEAR_DETAIL_BUILDTYPE";

    public static final String EXTRA_FORM_STATE="EXTRA_FORM_STATE";

    public static final String EXTRA_CANEDIT="EXTRA_CANEDIT";

    public static final String EXTRA_APPEAR_ISSAMPLE="EXTRA_APPEAR_ISSAMPLE";

    public static final String EXTRA_APPEAR_ISSAMPLECHECK="EXTRA_APPEAR_ISSAMPLECHECK";

    /**
     * Set in initArguments to the offline repository when HouseUrlManager.OFFLINE or offline
     * submit is on, otherwise to the online one; generateBean replaces it with the online
     * repository before submitting.
     */
    private ILifeRefuseBuildingRepository mRepository;
    private MyPageAdapter mAdapter;
    private ArrayList<WatPipeBaseFragment> mFragments;
    private ArrayList<String> mTitles;

    /**
     * Counts formReadly calls; starts at 1, so the call that finds it equal to mFragments.size()
     * triggers loading.
     */
    private int mFormLoad = 1;
    /**
     * Set once loading has been triggered, so later formReadly calls do nothing.
     */
    private boolean isFormLoad = false;
    private ViewGroup btn_container;
    private Button btn_delete;
    private Button btn_submit;
    private Button btn_save;
    private Button btn_edit;
    private Button btn_sample;
    private ViewPager view_pager;

    /**
     * Null for a new record; its presence in the intent decides whether a record is loaded and
     * whether the delete button shows.
     */
    private String mId;
    private String mDcr_id;
    private String mCoor;
    /**
     * 1 for a new record, 2 while editing after the edit button, 3 for read-only views such as
     * sample checks or admin, district and ordinary users.
     */
    private int mFormState = 1;
    /**
     * Built lazily from the form values the first time delete runs, then kept for later deletes.
     */
    private HashMap<String, String> valuesMap;
    private boolean isCanEdit = false;
    private boolean isOfflineSubmit = false;
    private LifeRefuseBuildingInfoBean mDetailBean;
    private int mBuildType;
    private boolean isSample = false;
    private String mSampPass;

    //抽检任务ID
    private String mSampTaskId;
    //抽检任务状体
    private int mSampTaskStatus;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private SampleResultDialog sampleResultDialog = new SampleResultDialog();
    private AGSelectParam mSelectParam;
    /**
     * Status of the real record; stays -1 until initData reads it, so the save button counts as
     * visible until then.
     */
    private int mStatus = -1;

    /**
     * With no ID the form opens in state 1 with editing allowed and empty DCR ID and build type,
     * through the overloads below.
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
     * The ID and DCR ID are put only when non-empty, because initArguments uses hasExtra on the ID
     * key to tell a new record from an existing one.
     */
    public static Intent getIntent(Context context, @Nullable String id, String dcr_id, String buildType, int formState, boolean canEdit) {
        Intent intent = new Intent(context, LifeRefuseBuildingTabActivity.class);
        if(!TextUtils.isEmpty(id)) {
            intent.putExtra(EXTRA_APPEAR_DETAIL_ID, id);
        }
        if(!TextUtils.isEmpty(dcr_id)) {
            intent.putExtra(EXTRA_APPEAR_DCR_ID, dcr_id);
        }
        intent.putExtra(EXTRA_APPEAR_DETAIL_BUILDTYPE, buildType);
        intent.putExtra(EXTRA_FORM_STATE, formState);
        intent.putExtra(EXTRA_CANEDIT, canEdit);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appear_table);
        // Arguments must be read first, because initView uses mId, mFormState, isSample,
        // mSelectParam and mCoor to build the fragments and buttons.
        initArguments();
        initView();
    }

    private void initView() {
        TabLayout layout = findViewById(R.id.tab_layout);
        TitleBar titleBar = findViewById(R.id.title_bar);
        view_pager = findViewById(R.id.view_pager);
        btn_container = findViewById(R.id.btn_container);
        btn_delete = findViewById(R.id.btn_delete);
        btn_submit = findViewById(R.id.btn_submit);
        btn_save = findViewById(R.id.btn_save);
        btn_edit = findViewById(R.id.btn_edit);
        btn_sample = findViewById(R.id.btn_sample);
        btn_edit.setVisibility(View.GONE);
        // Delete only makes sense for a saved record, so it is hidden when there is no ID.
        btn_delete.setVisibility(StringUtil.isNull(mId) ? View.GONE : View.VISIBLE);
        // These roles always get a read-only form: the buttons are hidden and mFormState is forced
        // to 3 before the fragments receive it.
        if(UserConstant.isAdmin || UserConstant.isDistrict || UserConstant.isOrdinary) {
            btn_container.setVisibility(View.GONE);
            mFormState = 3;
            isCanEdit = false;
        }
        titleBar.setTitleText("生活垃圾转运拟建设施普查");
        if(isSample) {
            titleBar.setTitleText("生活垃圾转运拟建设施抽检调查信息表");
        }else {
            titleBar.setTitleText("生活垃圾转运拟建设施普查");
        }
        // One bundle is shared by all four tabs. It always passes false for the sample flag. In
        // the offline path mCoor is null, and in the online path mSelectParam is null.
        Bundle bundle = new Bundle();
        bundle.putSerializable("detailAddress", mSelectParam);
        bundle.putBoolean("EXTRA_TASK_ISSAMPLE", false);
        bundle.putSerializable("EXTRA_MAP_COOR", mCoor);
        mFragments = new ArrayList<>();
        mFragments.add(FormManagerMsgFragment.newInstance(mFormState, bundle));
        mFragments.add(FormCensusFragment.newInstance(mFormState, bundle));
        mFragments.add(FormMarterialFragment.newInstance(mFormState, bundle));
        mFragments.add(FormTeclndicatorFragment.newInstance(mFormState, bundle));
        mTitles = new ArrayList<>();
        mTitles.add("管理信息");
        mTitles.add("现场普查");
        mTitles.add("资料普查");
        mTitles.add("技术指标");
        // After the activity is recreated, the FragmentManager already holds the pager's fragments
        // under FragmentPagerAdapter's "android:switcher:<pagerId>:<position>" tags, and getItem
        // is not called for them. Swapping those instances in keeps mFragments pointing at the
        // fragments actually on screen, so validate, generateFormRecord and setData reach the
        // visible forms.
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + view_pager.getId() + ":" + i);
            if (restored instanceof WatPipeBaseFragment) {
                mFragments.set(i, (WatPipeBaseFragment) restored);
            }
        }
        mAdapter = new MyPageAdapter(getSupportFragmentManager());

        //绑定适配器
        view_pager.setAdapter(mAdapter);
        // A limit equal to the page count keeps every tab instantiated, so the loops over
        // mFragments act on live fragments and not only the visible page and its neighbours.
        view_pager.setOffscreenPageLimit(mFragments.size());

        //绑定viewpage
        layout.setupWithViewPager(view_pager);

        // throttleFirst lets only the first click in each two-second window through, so a double
        // tap cannot start two deletes or submits.
        RxView.clicks(btn_delete)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe((Object o) -> {
                    delete();
                });

        RxView.clicks(btn_submit)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe((Object o) -> {
                    submit(true);
                });
        RxView.clicks(btn_save)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe((Object o) -> {
                    submit(false);
                });

        // Edit switches to state 2, which shows the edit buttons and calls reEdit(true) on every
        // tab.
        RxView.clicks(btn_edit)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe((Object o) -> {
                    mFormState = 2;
                    setButtonState(mFormState);
                });
        RxView.clicks(btn_sample)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe((Object o) -> {
                    sample();
                });
    }

    private void initArguments() {
        Intent intent = getIntent();
        if(intent != null) {
            // Editing defaults to allowed when the extra is absent.
            isCanEdit = intent.getBooleanExtra(EXTRA_CANEDIT, true);
            mFormState = intent.getIntExtra(EXTRA_FORM_STATE, 1);
            isOfflineSubmit = intent.getBooleanExtra("EXTRA_IS_OFFLINE_SUBMIT", false);
            // The offline-submit flag is also stored in the OfflineSubmitManager singleton so code
            // outside this activity can read it.
            OfflineSubmitManager.getInstance().setOfflineSubmit(isOfflineSubmit);

            if(intent.hasExtra(EXTRA_APPEAR_DETAIL_ID)) {
                mId = intent.getStringExtra(EXTRA_APPEAR_DETAIL_ID);
                mDcr_id = intent.getStringExtra(EXTRA_APPEAR_DCR_ID);
            }else {
                mFormState = 1;
            }
            mDetailBean = (LifeRefuseBuildingInfoBean) intent.getSerializableExtra(EXTRA_APPEAR_DETAIL);
            mBuildType = intent.getIntExtra(EXTRA_APPEAR_DETAIL_BUILDTYPE, 0);

            // Sample mode overrides the requested state with read-only state 3. The pass value
            // comes from IntentLike, not from this activity's intent.
            isSample = intent.getBooleanExtra("EXTRA_TASK_ISSAMPLE", false);
            if(isSample) {
                mFormState = 3;
                mSampTaskId = intent.getStringExtra("EXTRA_TASKID");
                mSampTaskStatus = getIntent().getIntExtra("EXTRA_TASK_STATUS", 0);
                mSampPass = IntentLike.getIntentLike().getStringExtra("EXTRA_SAMP_PASS");
            }

            // Offline mode reads the selected address from the intent, and online mode reads a map
            // coordinate; only one of the two is ever set.
            if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
                mRepository = new LifeRefuseBuildingOfflineRepository();
                mSelectParam = (AGSelectParam) getIntent().getSerializableExtra("detailAddress");
            }else {
                mRepository = new LifeRefuseBuildingRepository();
                mCoor = intent.getStringExtra("EXTRA_MAP_COOR");
            }
        }
    }

    @SuppressLint("CheckResult")
    public void formReadly() {
        if (mFormLoad < mFragments.size()) {
            mFormLoad++;
        } else {
            if (isFormLoad) {
                return;
            }
            isFormLoad = true;
           if(!TextUtils.isEmpty(mId)) {
               if(mDetailBean == null) {
                   getDetail();
               }else {
                   initData(mDetailBean);
               }
           }else {
               dismissLoading();
           }
        }
    }

    @SuppressLint("CheckResult")
    private void getDetail() {
        Disposable disposable = mRepository.getLifeRefuseBuildingInfoDetail(mId, "").observeOn(AndroidSchedulers.mainThread()).subscribe((ApiResult<LifeRefuseBuildingInfoBean> result) -> {
            if(result != null && result.isSuccess()) {
                LifeRefuseBuildingInfoBean detailBean = result.getData();
                if(detailBean != null) {
                    mDetailBean = detailBean;
                    initData(mDetailBean);
                }else {
                    ToastUtil.shortToast(LifeRefuseBuildingTabActivity.this, "获取生活垃圾转运拟建设施详情失败");
                }
            }else {
                ToastUtil.shortToast(LifeRefuseBuildingTabActivity.this, "获取生活垃圾转运拟建设施详情失败");
            }
            dismissLoading();
        }, e -> {
            e.printStackTrace();
            ToastUtil.shortToast(LifeRefuseBuildingTabActivity.this, "获取生活垃圾转运拟建设施详情失败");
            dismissLoading();
        });
        compositeDisposable.add(disposable);
    }

    private void initData(LifeRefuseBuildingInfoBean bean) {
        // Closes the dialog itself because formReadly calls this method directly when the record
        // came with the intent.
        dismissLoading();
        LifeRefuseBuildingDetailInfoBean real = bean.getReal();
        LifeRefuseBuildingDetailInfoBean his = bean.getHis();
        // When real is null the history record is shown. mStatus is set before setButtonState
        // because the save button's visibility depends on it.
        if (real != null) {
            mStatus = real.getStatus();
        }
        setButtonState(mFormState);
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> hisMap = null;
        ArrayList<FileBean> files = new ArrayList<>();
        if(his != null) {
            hisMap = MapUtil.objectToMap(his);
        }
        // Only the real record's attachments are shown; history attachments are never turned into
        // pictures.
        List<FileListBean> fileList = real == null ? null : real.getFileList();
        if(fileList != null && fileList.size() > 0) {
            for(FileListBean fileListBean : fileList) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                // Offline files are marked as already uploaded. The full-size path is used only
                // when that file still exists on the device, otherwise only the thumbnail path is
                // set. Online paths are turned into image URLs by GlideTokenImageLoader.getImgUrl.
                if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
                    String imgPath = fileListBean.getFilePath();
                    fileBean.setUploaded(true);
                    if (imgPath != null && new File(imgPath).exists()) {
                        fileBean.setPath(imgPath);
                    }else {
                        fileBean.setThumbPath(fileListBean.getThumbFilePath());
                    }
                }else {
                    fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                }
                files.add(fileBean);
            }
        }
        Map<String, Object> realMap = real == null ? null : MapUtil.objectToMap(real);
        list.add(hisMap);
        list.add(realMap);
        // Every tab gets the real record's fields when present and the history fields otherwise;
        // only the census tab also receives the picture list.
        for (WatPipeBaseFragment fragment : mFragments) {
            if(fragment instanceof FormCensusFragment) {
                ((FormCensusFragment)fragment).setPic(files);
            }
            if (realMap == null) {
                fragment.setData(hisMap);
            }else {
                fragment.setData(realMap);
            }
        }
    }

    private void delete() {
        // The dialog returns a reason and an optional other reason, which are sent with mId to the
        // repository.
        DeleteTipDialog.showTipDialog(this, "qlscyy", (reason, otherReason) -> {
            // Built only on the first delete; later deletes reuse the same map and only overwrite
            // the two reason keys.
            if(valuesMap == null) {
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
            boolean isOffline = HouseUrlManager.OFFLINE;
            Disposable disposable = mRepository.deleteSaniBuilding(mId, reason, otherReason).observeOn(AndroidSchedulers.mainThread())
                    .subscribe((ApiResult<String> result) -> {
                        // On success the upload marker for this ID is removed, the list is told to
                        // refresh, result code 1 is set and the activity closes. On failure the
                        // server message is shown, or a retry hint when there is no result.
                        if(result != null && result.isSuccess()) {
                            ToastUtil.shortToast(LifeRefuseBuildingTabActivity.this, "删除成功");
                            MyUploadLayerRefreshManager.getInstance().removeUploadBh(mId, 3);
                            EventBus.getDefault().post(new RefreshListEven(ObjectType.SEWAGESTATION));
                            setResult(1);
                            finish();
                        }else {
                            ToastUtil.shortToast(LifeRefuseBuildingTabActivity.this, "删除失败:"+(result==null ? "请重试" : result.getMessage()));
                        }
                    }, e -> {
                        e.printStackTrace();
                        ToastUtil.shortToast(LifeRefuseBuildingTabActivity.this, "删除失败");
                    });
            compositeDisposable.add(disposable);
        });

    }

    /**
     * Checks tabs in order and stops at the first one that fails, switching the pager to it. Later
     * tabs are not validated in that pass. The isFinish flag is passed through so each tab can
     * apply the rules for a final submit or a plain save.
     */
    private boolean validate(boolean isFinish) {
        for (int i = 0; i < mFragments.size(); i++) {
            if(!mFragments.get(i).validate(isFinish)) {
                view_pager.setCurrentItem(i);
                return false;
            }
        }
        return true;
    }

    /**
     * The submit button passes true and the save button passes false; nothing is sent unless every
     * tab validates.
     */
    private void submit(boolean isfinish) {
        boolean validate = validate(isfinish);
        if (validate) {
            generateBean(isfinish);
        }
    }

    @SuppressLint("CheckResult")
    private void generateBean(boolean isfinish) {
        // Values and files from all form tabs are merged into one map each; when two tabs share a
        // key, the later tab's value wins.
        HashMap<String, String> values = new HashMap<>();
        HashMap files = new HashMap<>();

        for (Fragment fragment : mFragments) {
            if (fragment instanceof FormFragment) {
                FormFragment formFragment = (FormFragment) fragment;
                FormRecord formRecord = formFragment.generateFormRecord();
                values.putAll(formRecord.getValues());
                files.putAll(formRecord.getFiles());
            }
        }

        // The record number falls back to mId when no tab supplied it; for a new record mId is
        // null, so the key maps to null.
        if(!values.containsKey("bh") ) {
            values.put("bh", mId);
        }

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候");
        progressDialog.show();
        // The submit always uses the online repository, whichever one initArguments chose.
        mRepository = new LifeRefuseBuildingRepository();
        // doOnDispose also dismisses the progress dialog, so clearing compositeDisposable in
        // onDestroy does not leave it showing. On success the list refresh is posted, result code
        // 1 is set and the activity closes.
        compositeDisposable.add(mRepository.submitSaniBuilding(values, files, isfinish, 2).observeOn(AndroidSchedulers.mainThread()).doOnDispose(progressDialog::dismiss).subscribe(new Consumer<ApiResult<String>>() {
            @Override
            public void accept(ApiResult<String> result) throws Exception {
                progressDialog.dismiss();
                if(result != null && result.isSuccess()) {
                    ToastUtil.shortToast(LifeRefuseBuildingTabActivity.this, isfinish ? "调查完成" : "保存成功");
                    setResult(1);
                    EventBus.getDefault().post(new RefreshListEven(ObjectType.SEWAGESTATION));
                    finish();
                }else {
                    ToastUtil.shortToast(LifeRefuseBuildingTabActivity.this, (isfinish ? "调查失败:" : "保存失败:")+(result==null ? "请重试" : result.getMessage()));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                e.printStackTrace();
                progressDialog.dismiss();
                ToastUtil.shortToast(LifeRefuseBuildingTabActivity.this, isfinish ? "调查失败" : "保存失败");
            }
        }));
    }
    /**
     * Chooses the visible buttons. State 3 is read-only: sample mode shows only the sample button,
     * editable mode shows only edit, and otherwise no buttons show. State 2 is editing and also
     * reopens every tab through reEdit(true). Any other state shows delete and submit without
     * touching the tabs. In states 2 and 1, save is hidden only when mStatus is 2.
     */
    private void setButtonState(int formState) {
        btn_container.setVisibility(View.VISIBLE);
        // The container is made visible first; admin, district and ordinary users have isCanEdit
        // off, so in state 3 it is hidden again unless in sample mode.
        if(formState == 3) {
            if(isCanEdit || isSample) {
                if(isSample) {
                    btn_edit.setVisibility(View.GONE);
                    btn_delete.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.GONE);
                    btn_save.setVisibility(View.GONE);
                    btn_sample.setVisibility(View.VISIBLE);
                }else {
                    if(isCanEdit) {
                        btn_edit.setVisibility(View.VISIBLE);
                        btn_delete.setVisibility(View.GONE);
                        btn_submit.setVisibility(View.GONE);
                        btn_save.setVisibility(View.GONE);
                    }
                }
            }else {
                btn_container.setVisibility(View.GONE);
            }
        }else if(formState == 2) {
            btn_container.setVisibility(View.VISIBLE);
            btn_edit.setVisibility(View.GONE);
            btn_delete.setVisibility(View.VISIBLE);
            btn_submit.setVisibility(View.VISIBLE);
            if(mStatus == 0) {
                btn_delete.setVisibility(View.VISIBLE);
            }
            if(mStatus == 2) {
                btn_save.setVisibility(View.GONE);
            }else {
                btn_save.setVisibility(View.VISIBLE);
            }
            for (WatPipeBaseFragment fragment : mFragments) {
                fragment.reEdit(true);
            }
        }else {
            btn_container.setVisibility(View.VISIBLE);
            btn_delete.setVisibility(View.VISIBLE);
            btn_edit.setVisibility(View.GONE);
            btn_submit.setVisibility(View.VISIBLE);
            if(mStatus == 2) {
                btn_save.setVisibility(View.GONE);
            }else {
                btn_save.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Expects mDetailBean to be loaded, because it reads the real record's area code. The
     * spot-check result for this record is queried with task type "7", and the area code is added
     * only when a real record exists.
     */
    private void sample() {
        final ISampleTaskRepository repository = new SampleTaskRepository();
        ProgressDialogUtil.showProgressDialog(HouseApplication.getHouseApplicationContext(), false);
        final Map<String, String> queryParams = new HashMap<>();
        queryParams.put("bh", mId);
        queryParams.put("taskType", "7");
        if(mDetailBean.getReal()!=null){
            queryParams.put("xzqdm", mDetailBean.getReal().getXzqdm());
        }
        Disposable disposable = repository.getSampleObjectResult(queryParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (ApiResult<SampleTaskObjectBean> result) -> {
                            ProgressDialogUtil.dismissAll();
                            if (result != null && result.isSuccess()) {
                                SampleTaskObjectBean sampleTaskObjectBean = result.getData();
                                //抽检员不能查看结果
                                if (sampleTaskObjectBean != null && !(StringUtil.isTwoStringEqual("4", sampleTaskObjectBean.getpPass()) && UserConstant.isCheck)) {
                                    sampleResultDialog.setSampleTaskObjectBean(sampleTaskObjectBean);
                                }
                                if(sampleTaskObjectBean != null) {
                                    // Photos are not required when both the object's status and
                                    // its pass value are "4"; that boolean is what setNoNeedPic
                                    // receives.
                                    boolean needPic = StringUtil.isTwoStringEqual(sampleTaskObjectBean.getStatus(), "4") && StringUtil.isTwoStringEqual(sampleTaskObjectBean.getpPass(), "4");
                                    sampleResultDialog.setNoNeedPic(needPic);
                                }
                                FragmentManager fragmentManager = getSupportFragmentManager();
                                sampleResultDialog.setFragmentManager(fragmentManager);
                                // The dialog accepts a new conclusion only when the user is not a
                                // surveyor and mSampPass is not "2" or "3". It also needs
                                // mSampPass not to be "1", or an object whose status is not "1"
                                // and whose objName is "1". For example, mSampPass "1" with status
                                // "2" and objName "1" is editable, while mSampPass "1" with status
                                // "1" gets a disabled dialog.
                                if (!UserConstant.isSurvey
                                        && !(StringUtil.isNotNull(mSampPass) && (StringUtil.isTwoStringEqual("2", mSampPass) || StringUtil.isTwoStringEqual("3", mSampPass)))
                                        && (
                                                !(StringUtil.isNotNull(mSampPass) && StringUtil.isTwoStringEqual("1", mSampPass))
                                                        ||
                                                        (sampleTaskObjectBean != null && !StringUtil.isTwoStringEqual("1", sampleTaskObjectBean.getStatus()) && StringUtil.isTwoStringEqual("1", sampleTaskObjectBean.getObjName()))
                                        )
                                        ) {
                                    sampleResultDialog.setSampleResultListent((value, suggest, oldPpass, onlineIds, photos) -> {
                                        // Sends the conclusion, suggestion, previous pass value,
                                        // online IDs and photos for this record and task. On
                                        // success the ID is recorded in SampleManager, the sample
                                        // list is told to refresh, result code 1 is set and the
                                        // activity closes.
                                        Disposable disposable1 = repository.changeInspectDetailConclusion(
                                                mId, mSampTaskId, value, suggest, oldPpass, onlineIds, photos
                                        )
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe((ApiResult<String> result1) -> {
                                                    if (result1 != null && result1.isSuccess()) {
                                                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论成功");
                                                        SampleManager.getInstent().addCheck(mId);
                                                        EventBus.getDefault().post(new RefreshListEven(ObjectType.SAMPLE));
                                                        setResult(1);
                                                        finish();
                                                    } else {
                                                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论失败:" + (result1 == null ? "请重试" : result1.getMessage()));
                                                    }
                                                }, e -> {
                                                    e.printStackTrace();
                                                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论失败");
                                                });
                                        compositeDisposable.add(disposable1);
                                    });

                                } else {
                                    sampleResultDialog.setEnable(false);
                                }
                                sampleResultDialog.showDialog();

                            } else {
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取抽检信息失败:" + (result == null ? "请重试" : result.getMessage()));
                            }
                        }, e -> {
                            ProgressDialogUtil.dismissAll();
                            e.printStackTrace();
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取抽检信息失败");
                        });
        compositeDisposable.add(disposable);
    }

    public void startLoading() {
        ProgressDialogUtil.showProgressDialog(this, false);
    }

    /**
     * dismissAll closes every dialog opened through ProgressDialogUtil, including the one shown by
     * sample with the application context.
     */
    public void dismissLoading() {
        ProgressDialogUtil.dismissAll();
    }

    @Override
    protected void onDestroy() {
        // Disposing pending requests keeps their callbacks from showing toasts, calling setResult
        // or finishing after the activity is gone.
        compositeDisposable.clear();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the sample dialog and to every tab without checking the request
        // code; each receiver decides whether the result is its own.
        if (sampleResultDialog != null) {
            sampleResultDialog.onActivityResult(requestCode, resultCode, data);
        }
        for (WatPipeBaseFragment fragment : mFragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Serves the instances held in mFragments. FragmentPagerAdapter calls getItem only for
     * positions with no fragment already tagged in the manager, which is why initView swaps
     * restored fragments into the list.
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
            // Falls back to the default title when no titles are set; otherwise the titles must
            // line up with the fragments by index.
            if (mTitles == null || mTitles.size() == 0) {
                return super.getPageTitle(position);
            }
            return  mTitles.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }
}
