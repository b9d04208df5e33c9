/*
 * Runs a four-tab form for one record. initArguments reads the form mode, ids, sample-task flags
 * and the online or offline repository from the launching Intent, then initView builds the pages
 * and wires the delete, submit, save, edit and sample buttons. Each page calls formReadly when it
 * is ready; after the last one, the record is taken from the Intent or fetched through postDetail,
 * and initData fills every page. generateBean gathers the values and files of all FormFragment
 * pages and submits them. mFormState, mId and mDetailBean are shared by these steps, and every
 * subscription is added to compositeDisposable.
 */
package com.ixderio.agmobile.house.defencetunnel.view;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.location.DetailAddress;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.navigation.TitleBar;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.util.MyUploadLayerRefreshManager;
import com.ixderio.agmobile.house.defencetunnel.model.DefenceDetailInfoBean;
import com.ixderio.agmobile.house.defencetunnel.model.DefenceInfoBean;
import com.ixderio.agmobile.house.defencetunnel.source.IDefenceRepository;
import com.ixderio.agmobile.house.defencetunnel.source.DefenceOfflineRepository;
import com.ixderio.agmobile.house.defencetunnel.source.DefenceRepository;
import com.ixderio.agmobile.house.utils.DeleteTipDialog;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.waterpipe.view.FacilityTabActivity;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.FormFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.model.AGSelectParam;
import com.ixderio.common.common.model.ObjectType;
import com.ixderio.common.common.util.GlideTokenImageLoader;
import com.ixderio.common.common.util.MapUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Description :人防工程
 */

public class DefenceTabActivity extends FacilityTabActivity {

    public static final String EXTRA_APPEAR_DETAIL_ID = "EXTRA_APPEAR_DETAIL_ID";
    public static final String EXTRA_APPEAR_DCR_ID = "EXTRA_APPEAR_DCR_ID";
    public static final String EXTRA_APPEAR_DETAIL_BUILDTYPE = "EXTRA_APPEAR_DETAIL_BUILDTYPE";
    public static final String EXTRA_APPEAR_DETAIL = "EXTRA_APPEAR_DETAIL";
    public static final String EXTRA_FORM_STATE = "EXTRA_FORM_STATE";
    public static final String EXTRA_CANEDIT = "EXTRA_CANEDIT";
    public static final String EXTRA_APPEAR_ISSAMPLE = "EXTRA_APPEAR_ISSAMPLE";
    public static final String EXTRA_APPEAR_ISSAMPLECHECK = "EXTRA_APPEAR_ISSAMPLECHECK";

    private MyPageAdapter mAdapter;

    // 表单状态
    private int mFormState = 1; // 1:新建，2:编辑，3:查看
    /**
     * Read from "EXTRA_IS_OFFLINE_SUBMIT" and passed on to OfflineSubmitManager; together with
     * HouseUrlManager.OFFLINE it selects the offline repository and local photo paths.
     */
    private boolean isOfflineSubmit = false;//是否离线提交

    private IDefenceRepository mRepository;

    private String mTaskId, mCoor, mDcr_id;
    private DefenceInfoBean mDetailBean;
    private DetailAddress mWebAddressBean;
    private HashMap<String, String> valuesMap;
    private AGSelectParam mSelectParam;
    private int mSampTaskStatus;
    private int mBuildType;

    /**
     * Each shorter overload passes defaults to the six-argument one. An id or dcrid is only added
     * when it is non-empty, and initArguments forces new-form state 1 when no id is present.
     */
    public static Intent getIntent(Context ctx) {
        return getIntent(ctx, null, 1);
    }

    public static Intent getIntent(Context ctx, @Nullable String id, int formState) {
        return getIntent(ctx, id, formState, true);
    }

    public static Intent getIntent(Context ctx, @Nullable String id, int formState, boolean canEdit) {
        return getIntent(ctx, id, "", "", formState, canEdit);
    }

    public static Intent getIntent(Context ctx, @Nullable String id, String dcrid, String buildType, int formState, boolean canEdit) {
        Intent intent = new Intent(ctx, DefenceTabActivity.class);
        if (!TextUtils.isEmpty(id)) intent.putExtra(EXTRA_APPEAR_DETAIL_ID, id);
        if (!TextUtils.isEmpty(dcrid)) intent.putExtra(EXTRA_APPEAR_DCR_ID, dcrid);
        intent.putExtra(EXTRA_APPEAR_DETAIL_BUILDTYPE, buildType);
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
     * mFormState is set in steps: the Intent value first, 1 when no id was passed, 3 for sample
     * tasks, and initView later forces 3 for admin, district and ordinary users.
     */
    private void initArguments() {
        Intent it = getIntent();
        if (it != null) {
            isCanEdit = it.getBooleanExtra(EXTRA_CANEDIT, true);
            mFormState = it.getIntExtra(EXTRA_FORM_STATE, 1);
            isOfflineSubmit = it.getBooleanExtra("EXTRA_IS_OFFLINE_SUBMIT", false);
            OfflineSubmitManager.getInstance().setOfflineSubmit(isOfflineSubmit);
            if (it.hasExtra(EXTRA_APPEAR_DETAIL_ID)) {
                mId = it.getStringExtra(EXTRA_APPEAR_DETAIL_ID);
                mDcr_id = it.getStringExtra(EXTRA_APPEAR_DCR_ID);
            } else {
                mFormState = 1;
            }

            mDetailBean = (DefenceInfoBean) it.getSerializableExtra(EXTRA_APPEAR_DETAIL);
            mTaskId = it.getStringExtra("EXTRA_TASKID");
            isSample = it.getBooleanExtra("EXTRA_TASK_ISSAMPLE", false);
            mWebAddressBean = (DetailAddress) it.getSerializableExtra("EXTRA_WEB_ADDRESS");
            if (isSample) {
                mFormState = 3;
                mSampTaskId = it.getStringExtra("EXTRA_TASKID");
                mSampTaskStatus = getIntent().getIntExtra("EXTRA_TASK_STATUS", 0);
                mSampPass = IntentLike.getIntentLike().getStringExtra("EXTRA_SAMP_PASS");
            }
            //离线模式或离线提交时使用离线数据源
            if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
                // The offline path takes its address parameter from "detailAddress" and the online
                // path takes the map coordinates; both go into the bundle shared by all pages.
                mRepository = new DefenceOfflineRepository();
                mSelectParam = (AGSelectParam) getIntent().getSerializableExtra("detailAddress");
            } else {
                mRepository = new DefenceRepository();
                mCoor = it.getStringExtra("EXTRA_MAP_COOR");
            }
        }

    }

    /**
     * mFormLoad counts formReadly calls from the pages; isFormLoad makes sure the record is loaded
     * only once.
     */
    private int mFormLoad = 1;
    private boolean isFormLoad = false;

    private void initView() {
        TabLayout tl_layout = (TabLayout) findViewById(R.id.tab_layout);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        btn_container = (ViewGroup) findViewById(R.id.btn_container);
        btn_delete = (Button) findViewById(R.id.btn_delete);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_edit = (Button) findViewById(R.id.btn_edit);
        btn_sample = (Button) findViewById(R.id.btn_sample);
        btn_edit.setVisibility(View.GONE);
        // For these user roles the buttons are hidden and the form is read-only, whatever the
        // Intent asked for.
        if (UserConstant.isAdmin || UserConstant.isDistrict || UserConstant.isOrdinary) {
            btn_container.setVisibility(View.GONE);
            mFormState = 3;
            isCanEdit = false;
        }
        TitleBar tb_title = (TitleBar) findViewById(R.id.title_bar);
        if (isSample) {
            tb_title.setTitleText("人防工程抽检调查信息表");
        } else {
            tb_title.setTitleText("人防工程调查信息表");
        }

        // All four pages receive the same bundle; EXTRA_TASK_ISSAMPLE is always false here, even
        // for sample tasks.
        Bundle bundle = new Bundle();
        bundle.putSerializable("detailAddress", mSelectParam);
        bundle.putBoolean("EXTRA_TASK_ISSAMPLE", false);
        bundle.putSerializable("bh", mId);
        bundle.putSerializable("EXTRA_TASKID", mTaskId);
        bundle.putSerializable("EXTRA_MAP_COOR", mCoor);

        mFragments = new ArrayList<WatPipeBaseFragment>();

        mFragments.add(FormManagerMsgFragment.newInstance(mFormState, bundle));//管理信息
        mFragments.add(FormGeneralPropertyFragment.newInstance(mFormState, bundle));//一般性能
        mFragments.add(FormTecIndicatorFragment.newInstance(mFormState, bundle));//技术指标
        mFragments.add(FormDataCensusFragment.newInstance(mFormState, bundle));//其他

        mTitles = new ArrayList<>();
        mTitles.add("管理信息");
        mTitles.add("一般性能");
        mTitles.add("技术指标");
        mTitles.add("其他");

        for (int i = 0; i < mFragments.size(); i++) {
            // Looks up each index's fragment already held by the fragment manager under the
            // pager's switcher tag, which exists after the activity is recreated. Using those
            // instances means later setData and generateFormRecord calls reach the pages on screen
            // rather than new copies.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + view_pager.getId() + ":" + i);
            if (restored instanceof WatPipeBaseFragment) {
                mFragments.set(i, (WatPipeBaseFragment) restored);
            }
        }
        mAdapter = new MyPageAdapter(getSupportFragmentManager());
        view_pager.setAdapter(mAdapter);
        // Keeping every page alive lets each one report formReadly and keeps every page in place
        // for generateBean and delete.
        view_pager.setOffscreenPageLimit(mFragments.size());
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Hides the soft keyboard when the user switches tabs, so it does not stay over
                // the new page.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tl_layout.setupWithViewPager(view_pager);

        //删除
        RxView.clicks(btn_delete).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> delete());

        //提交
        RxView.clicks(btn_submit).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> submit(true));

        //保存
        RxView.clicks(btn_save).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> submit(false));

        //编辑
        RxView.clicks(btn_edit).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            // Edit switches to mode 2 and updates the buttons; the pages keep the mode they were
            // created with.
            mFormState = 2;
            setButtonState(mFormState);
        });
        //抽检
        RxView.clicks(btn_sample).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            sample();
        });
        // With no id the buttons are set here; otherwise setButtonState waits for initData, which
        // knows the record's status.
        if (StringUtil.isNull(mId)) {
            setButtonState(mFormState);
        }
        // The loading indicator is dismissed in formReadly when there is no id, or after the
        // record has loaded.
        startLoading();
    }

    private void delete() {
        // valuesMap is built from the pages on the first deletion only and then receives the
        // reasons under "scyy" and "qtscyy". The request itself carries mId and the two reasons.
        DeleteTipDialog.showTipDialog(this, "qlscyy", (reason, otherReason) -> {
            if (valuesMap == null) {
                valuesMap = new HashMap<String, String>();
                for (Fragment fragment : mFragments) {
                    if (fragment instanceof FormFragment) {
                        FormRecord record;
                        record = ((FormFragment) fragment).generateFormRecord();
                        valuesMap.putAll(record.getValues());
                    }
                }
            }

            valuesMap.put("scyy", reason);
            valuesMap.put("qtscyy", otherReason);

            boolean offline = HouseUrlManager.OFFLINE;

            Disposable disposable = mRepository.deleteSewage(mId, reason, otherReason)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(apiResult -> {
                        // On success the record leaves the upload list, a list refresh event is
                        // posted, result 1 is set and the screen closes; failures show the server
                        // message or "请重试".
                        if (apiResult != null && apiResult.isSuccess()) {
                            ToastUtil.shortToast(DefenceTabActivity.this, "删除成功");
                            MyUploadLayerRefreshManager.getInstance().removeUploadBh(mId, 3);
                            EventBus.getDefault().post(new RefreshListEven(ObjectType.SEWAGESTATION));
                            setResult(1);
                            finish();
                        } else {
                            String msg = apiResult == null ? "请重试" : apiResult.getMessage();
                            ToastUtil.shortToast(DefenceTabActivity.this, "删除失败:" + msg);
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        ToastUtil.shortToast(DefenceTabActivity.this, "删除失败");
                    });

            compositeDisposable.add(disposable);
        });
    }

    @Override
    protected boolean isNoNeedToInvestigate() {
        // Returns the answer of the first FormManagerMsgFragment, or false if there is none.
        for (WatPipeBaseFragment fragment : mFragments) {
            if (fragment instanceof FormManagerMsgFragment) {
                FormManagerMsgFragment fragment_manager = (FormManagerMsgFragment) fragment;
                return fragment_manager.isNoNeedInvestigate();
            }
        }
        return false;
    }

    @Override
    protected void putSampleArea(Map<String, String> param) {
        // The district code is added only when a current record was loaded.
        if (mDetailBean.getReal() != null) {
            param.put("xzqdm", mDetailBean.getReal().getXzqdm());
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void generateBean(boolean isfinish) {

        // Pages are merged in tab order, so on a repeated key the later page's value wins.
        HashMap<String, String> values = new HashMap<>();
        HashMap files = new HashMap<>();
        List<File> pics = new ArrayList<>();

        for (Fragment fragment : mFragments) {
            if (fragment instanceof FormFragment) {
                FormRecord record = ((FormFragment) fragment).generateFormRecord();
                values.putAll(record.getValues());
                files.putAll(record.getFiles());
            }
        }
        // Adds "bh" from mId only if no page supplied it.
        if (!values.containsKey("bh")) {
            values.put("bh", mId);
        }
        ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("请稍候");
        pd.show();
        // Submitting always uses the online DefenceRepository, and this replaces mRepository for
        // any later call in this activity.
        mRepository = new DefenceRepository();
        Disposable disposable = mRepository.submitDefence(values, files, isfinish, 2)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(pd::dismiss)
                .subscribe(new Consumer<ApiResult<String>>() {
                    @Override
                    public void accept(ApiResult<String> apiResult) throws Exception {
                        // The dialog is closed on success, on error, and through doOnDispose if
                        // the subscription is disposed before a result arrives.
                        pd.dismiss();
                        if (apiResult != null && apiResult.isSuccess()) {
                            ToastUtil.shortToast(DefenceTabActivity.this, isfinish ? "调查完成" : "保存成功");

                            setResult(1);
                            EventBus.getDefault().post(new RefreshListEven(ObjectType.SEWAGESTATION));
                            finish();
                        } else {
                            String msg = apiResult == null ? "请重试" : apiResult.getMessage();
                            ToastUtil.shortToast(DefenceTabActivity.this, (isfinish ? "调查失败:" : "保存失败:") + msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        pd.dismiss();
                        ToastUtil.shortToast(DefenceTabActivity.this, isfinish ? "调查失败" : "保存失败");
                    }
                });
        compositeDisposable.add(disposable);

    }

    @SuppressLint("CheckResult")
    public void formReadly() {
        // mFormLoad starts at 1, so with four pages the first three calls raise it to 4 and
        // return. The fourth call sets isFormLoad and continues, and any later call returns.
        if (mFormLoad < mFragments.size()) {
            mFormLoad++;
            return;
        } else if (!isFormLoad) {
            isFormLoad = true;
        } else {// 已经获取了详情
            return;
        }
        // Without an id the form is new and has nothing to load.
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
        // The detail is requested with an empty task id.
        Disposable disposable = mRepository.getDefenceInfoDetail(mId, "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                    if (apiResult != null && apiResult.isSuccess()) {
                        DefenceInfoBean bean = apiResult.getData();
                        if (bean != null) {
                            mDetailBean = bean;
                            initData(mDetailBean);
                        } else {
                            ToastUtil.shortToast(DefenceTabActivity.this, "获取人防工程详情失败");
                        }
                    } else {
                        ToastUtil.shortToast(DefenceTabActivity.this, "获取人防工程详情失败");
                    }
                    // The loading indicator is dismissed on every outcome; initData dismisses it
                    // too.
                    dismissLoading();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.shortToast(DefenceTabActivity.this, "获取人防工程详情失败");
                    dismissLoading();
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Fills every page from a loaded record. When bean.getReal() is null, the history record is
     * shown instead.
     */
    private void initData(DefenceInfoBean bean) {
        // The buttons are set after mStatus is read from the current record, so they reflect its
        // status.
        dismissLoading();
        DefenceDetailInfoBean his = null;
        DefenceDetailInfoBean real = null;
        his = bean.getHis();
        real = bean.getReal();
        if (real != null) {
            mStatus = real.getStatus();
        }
        setButtonState(mFormState);
        List<Map<String, Object>> dataList = new ArrayList<>();
        ArrayList<FileBean> picFiles = new ArrayList<>();

        Map<String, Object> hisMap = null;
        if (his != null) {
            hisMap = MapUtil.objectToMap(his);
        }
        // Photos come only from the current record, not the history one.
        List<FileListBean> fileListBeans = real == null ? null : real.getFileList();
        if (fileListBeans != null && fileListBeans.size() > 0) {
            for (FileListBean listBean : fileListBeans) {
                FileBean fileBean = new FileBean();
                fileBean.setId(listBean.getFileId());
                // Offline, a photo uses its local file when that file exists and its thumbnail
                // path otherwise, and is marked as uploaded. Online, the server path is turned
                // into an image URL.
                if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
                    String path = listBean.getFilePath();
                    fileBean.setUploaded(true);
                    if (path != null && new File(path).exists()) {
                        fileBean.setPath(path);
                    } else {
                        fileBean.setThumbPath(listBean.getThumbFilePath());
                    }
                } else {
                    fileBean.setPath(GlideTokenImageLoader.getImgUrl(listBean.getFilePath()));
                }
                picFiles.add(fileBean);
            }
        }

        Map<String, Object> realMap = MapUtil.objectToMap(real);

        dataList.add(hisMap);
        dataList.add(realMap);
        // Every page receives the current record's map, or the history map when that is null; only
        // FormDataCensusFragment receives the photos.
        for (WatPipeBaseFragment fragment : mFragments) {
            if (fragment instanceof FormDataCensusFragment) {
                ((FormDataCensusFragment) fragment).setPic(picFiles);
            }
            if (realMap == null) {
                fragment.setData(hisMap);
            } else {
                fragment.setData(realMap);
            }
        }
    }

}
