/*
 * Hosts a three-page house survey form, choosing the city or the rural page set from the building
 * category in the launching intent. Once every page reports ready, the record is taken from an
 * intent extra or fetched through the repository and pushed into each page. mFormState, mStatus,
 * isSample and isCanEdit together decide which action buttons show. Saving and submitting validate
 * every page, merge each page's values and files into one request, check image sizes and send it
 * through the online or offline repository picked at creation. Each successful save, delete or
 * sample conclusion posts a list refresh event, sets result 1 and finishes.
 */
package com.ixderio.agmobile.house.uploadfacility.view.appear;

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
import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseDetailBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.source.HouseOfflineRepository;
import com.ixderio.agmobile.house.uploadfacility.source.HouseRepository;
import com.ixderio.agmobile.house.uploadfacility.source.IHouseRepository;
import com.ixderio.agmobile.house.uploadfacility.util.MyUploadLayerRefreshManager;
import com.ixderio.agmobile.house.utils.DeleteTipDialog;
import com.ixderio.agmobile.house.utils.IntentLike;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 房屋调查信息表：按房屋类别承载城镇房屋（0110 住宅、0120 非住宅）或农村房屋（0130）的三页表单，
 * 负责加载详情、保存/提交、删除与抽检。
 */
public class HouseTableActivity extends AppCompatActivity implements FormCityHouseFragment1.CallBackValue, FormCountryHouseNewFragment1.CallBackValue {

    /**
     * Intent extra keys read in initArguments; EXTRA_APPEAR_ISADD and EXTRA_APPEAR_ISCITY are only
     * read there, never written by getIntent.
     */
    public static final String EXTRA_APPEAR_DETAIL = "EXTRA_APPEAR_DETAIL";
    public static final String EXTRA_APPEAR_ISADD = "EXTRA_APPEAR_ISADD";
    public static final String EXTRA_APPEAR_DETAIL_ID = "EXTRA_APPEAR_DETAIL_ID";
    public static final String EXTRA_APPEAR_DETAIL_BUILDTYPE = "EXTRA_APPEAR_DETAIL_BUILDTYPE";
    public static final String EXTRA_APPEAR_ISCITY = "EXTRA_APPEAR_ISCITY";
    public static final String EXTRA_FORM_STATE = "EXTRA_FORM_STATE";
    public static final String EXTRA_CANEDIT = "EXTRA_CANEDIT";

    /**
     * The rural category code; isCountry compares against it, and any other value selects the city
     * pages.
     */
    private static final String BUILD_TYPE_COUNTRY = "0130";

    private ArrayList<String> mTitles;
    private ArrayList<HouseBaseFragment> mFragments;
    private ViewPager view_pager;
    private ViewGroup btn_container;
    private Button btn_delete;
    private Button btn_submit;
    private Button btn_save;
    private Button btn_edit;
    private Button btn_sample;

    private String mId;//房屋bh
    private String mBuildType;//房屋类别
    private String mHouseType;//农村房屋：是否住宅
    private String mFwlx;//农村住宅的房屋类型
    private String mBxydcyy;//不需调查原因
    private String mXcdcqk;//现场调查情况，"1"为不需调查
    private HouseInfoBean mDetailBean;
    private String mWeb_Coor;
    private double mArea;
    private int mFormState = 1;//1编辑，2修改, 3查看
    private boolean isCanEdit = true;
    private boolean isAdd = true;
    private boolean isSample = false;
    private boolean isOfflineSubmit = false;
    private String mSampTaskId;
    private String mSampPass;
    /**
     * Status of the loaded record, -1 until initData reads it; setButtonState tests it against 0
     * and 2, so buttons set before loading never see a real status.
     */
    private int mStatus = -1;

    private IHouseRepository mRepository;
    /**
     * Built lazily on the first confirmed delete and reused on later attempts, so only the reason
     * fields change between retries.
     */
    private HashMap<String, String> valuesMap;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private SampleResultDialog sampleResultDialog = new SampleResultDialog();

    /**
     * Together with mFormLoad this makes formReadly load the record exactly once after all pages
     * are ready.
     */
    private boolean isFormLoad = false;
    /**
     * Starts at 1, so the page that makes it equal to the page count triggers the load.
     */
    private int mFormLoad = 1;

    /**
     * buildType 为房屋类别："0110"、"0120" 打开城镇房屋表，"0130" 打开农村房屋表。
     */
    public static Intent getIntent(Context context, @Nullable String id, String buildType, int formState, boolean isCanEdit) {
        // An empty id is left out, so initArguments sees no id extra and opens the form as a new
        // record in edit mode.
        Intent intent = new Intent(context, HouseTableActivity.class);
        if (!TextUtils.isEmpty(id)) {
            intent.putExtra(EXTRA_APPEAR_DETAIL_ID, id);
        }
        intent.putExtra(EXTRA_APPEAR_DETAIL_BUILDTYPE, buildType);
        intent.putExtra(EXTRA_FORM_STATE, formState);
        intent.putExtra(EXTRA_CANEDIT, isCanEdit);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_table);
        initArguments();
        initView();
    }

    private void initArguments() {
        Intent intent = getIntent();
        isCanEdit = intent.getBooleanExtra(EXTRA_CANEDIT, true);
        mFormState = intent.getIntExtra(EXTRA_FORM_STATE, 1);
        // Defaults to false here, unlike the field's true default, so an existing record counts as
        // not new unless the extra says so.
        isAdd = intent.getBooleanExtra(EXTRA_APPEAR_ISADD, false);
        isOfflineSubmit = intent.getBooleanExtra("EXTRA_IS_OFFLINE_SUBMIT", false);
        // Stores the offline flag on the shared singleton so code outside this activity reads the
        // same mode.
        OfflineSubmitManager.getInstance().setOfflineSubmit(isOfflineSubmit);
        if (intent.hasExtra(EXTRA_APPEAR_DETAIL_ID)) {
            mId = intent.getStringExtra(EXTRA_APPEAR_DETAIL_ID);
        } else {
            // Without an id there is nothing to view or change, so the form is forced into
            // new-record edit mode whatever state was passed.
            mFormState = 1;
            isAdd = true;
        }
        mBuildType = intent.getStringExtra(EXTRA_APPEAR_DETAIL_BUILDTYPE);
        // 未给出房屋类别时按地图新增类型区分：1 为农村房屋，其它为城镇房屋
        if (TextUtils.isEmpty(mBuildType)) {
            mBuildType = intent.getIntExtra(EXTRA_APPEAR_ISCITY, 0) == 1 ? BUILD_TYPE_COUNTRY : "0110";
        }
        Object detail = intent.getSerializableExtra(EXTRA_APPEAR_DETAIL);
        // Any other serializable type, or none, leaves mDetailBean null, which makes formReadly
        // fetch the record if an id exists.
        if (detail instanceof HouseInfoBean) {
            mDetailBean = (HouseInfoBean) detail;
        }
        mWeb_Coor = intent.getStringExtra("EXTRA_MAP_COOR");
        mArea = intent.getDoubleExtra("EXTRA_MAP_AREA", 0.0D);
        isSample = intent.getBooleanExtra("EXTRA_TASK_ISSAMPLE", false);
        // 抽检时只读打开
        if (isSample) {
            mFormState = 3;
            mSampTaskId = intent.getStringExtra("EXTRA_TASKID");
            // The pass value comes from the IntentLike singleton rather than this intent, and
            // sample() later uses it to decide if a conclusion may be entered.
            mSampPass = IntentLike.getIntentLike().getStringExtra("EXTRA_SAMP_PASS");
        }

        // The repository is fixed for the activity's lifetime; detail, submit and delete calls all
        // go through it.
        if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
            mRepository = new HouseOfflineRepository();
        } else {
            mRepository = new HouseRepository();
        }
    }

    private boolean isCountry() {
        return TextUtils.equals(BUILD_TYPE_COUNTRY, mBuildType);
    }

    @SuppressLint("CheckResult")
    private void initView() {
        TabLayout tab_layout = findViewById(R.id.tab_layout);
        view_pager = findViewById(R.id.view_pager);
        btn_container = findViewById(R.id.btn_container);
        btn_delete = findViewById(R.id.btn_delete);
        btn_submit = findViewById(R.id.btn_submit);
        btn_save = findViewById(R.id.btn_save);
        btn_edit = findViewById(R.id.btn_edit);
        btn_sample = findViewById(R.id.btn_sample);

        // 这些角色只查看
        if (UserConstant.isAdmin || UserConstant.isDistrict || UserConstant.isOrdinary) {
            // These roles lose the whole button bar and are forced read-only before the pages are
            // created, so the pages also receive state 3.
            btn_container.setVisibility(View.GONE);
            mFormState = 3;
            isCanEdit = false;
        }

        TitleBar title_bar = findViewById(R.id.title_bar);
        String title = isCountry() ? "农村房屋调查信息表" : "城镇房屋调查信息表";
        // For a sample the title gains the sample label, e.g. the city title becomes
        // "城镇房屋抽检调查信息表".
        title_bar.setTitleText(isSample ? title.replace("调查", "抽检调查") : title);

        Intent intent = getIntent();
        // Shared arguments for all three pages; each page below gets its own copy so one page
        // changing its arguments does not affect the others.
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MAP_COOR", mWeb_Coor);
        bundle.putDouble("EXTRA_MAP_AREA", mArea);
        bundle.putString("bh", mId);
        bundle.putBoolean("isAdd", isAdd);
        bundle.putBoolean("EXTRA_TASK_ISSAMPLE", isSample);
        bundle.putString("fwlb", mBuildType);
        bundle.putString("EXTRA_TASKID", intent.getStringExtra("EXTRA_TASKID"));
        bundle.putString("EXTRA_ONLYEDIT_BH", intent.getStringExtra("EXTRA_APPEAR_FWBH"));
        bundle.putSerializable("EXTRA_WEB_ADDRESS", intent.getSerializableExtra("EXTRA_WEB_ADDRESS"));

        mFragments = new ArrayList<>();
        mTitles = new ArrayList<>();
        if (isCountry()) {
            mFragments.add(FormCountryHouseNewFragment1.newInstance(mFormState, new Bundle(bundle)));
            mFragments.add(FormCountryHouseNewFragment2.newInstance(mFormState, new Bundle(bundle)));
            mFragments.add(FormCountryHouseNewFragment3.newInstance(mFormState, new Bundle(bundle)));
        } else {
            mFragments.add(FormCityHouseFragment1.newInstance(mFormState, new Bundle(bundle)));
            mFragments.add(FormCityHouseFragment2.newInstance(mFormState, new Bundle(bundle)));
            mFragments.add(FormCityHouseFragment3.newInstance(mFormState, new Bundle(bundle)));
        }
        for (int i = 0; i < mFragments.size(); i++) {
            // FragmentPagerAdapter tags its pages as "android:switcher:<pager id>:<position>";
            // after recreation the restored instances replace the fresh ones so later calls reach
            // the pages actually attached.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + view_pager.getId() + ":" + i);
            if (restored instanceof HouseBaseFragment) {
                mFragments.set(i, (HouseBaseFragment) restored);
            }
        }
        mTitles.add("房屋基本信息");
        mTitles.add("房屋建筑信息");
        mTitles.add("抗震设防及其它信息");

        view_pager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
        // 所有页面常驻，校验与取值可覆盖未滑到的页面
        view_pager.setOffscreenPageLimit(mFragments.size());
        view_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Hides the soft keyboard on every page change so it does not stay open over the
                // new page.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null)
                    inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        });
        tab_layout.setupWithViewPager(view_pager);

        // throttleFirst drops further taps within two seconds, so a double tap cannot send two
        // deletes or submissions.
        RxView.clicks(btn_delete).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> delete());
        RxView.clicks(btn_submit).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> submit(true));
        RxView.clicks(btn_save).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> submit(false));
        // Switches to change mode in place; the record is not reloaded, and setButtonState
        // re-enables every page through reEdit.
        RxView.clicks(btn_edit).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            mFormState = 2;
            setButtonState(2);
        });
        RxView.clicks(btn_sample).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> sample());

        // 有bh时按记录状态在initData中设置按钮
        if (StringUtil.isNull(mId)) {
            setButtonState(mFormState);
        }

        // Dismissed by formReadly for a new record, by initData once a record arrives, or by
        // postDetail's failure paths.
        ProgressDialogUtil.showProgressDialog(this, false);
    }

    private void setButtonState(int state) {
        // Each call first shows the bar, so a branch that does not hide it leaves it visible.
        btn_container.setVisibility(View.VISIBLE);
        // View mode: no bar when editing is not allowed outside a sample, only the sample button
        // in a sample, otherwise only the edit button.
        if (state == 3) {
            if (!isCanEdit && !isSample) {
                btn_container.setVisibility(View.GONE);
            } else if (isSample) {
                btn_edit.setVisibility(View.GONE);
                btn_delete.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
                btn_save.setVisibility(View.GONE);
                btn_sample.setVisibility(View.VISIBLE);
            } else {
                btn_edit.setVisibility(View.VISIBLE);
                btn_delete.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
                btn_save.setVisibility(View.GONE);
            }
        } else if (state == 2) {
            btn_edit.setVisibility(View.GONE);
            if (isSample) {
                btn_delete.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
                btn_save.setVisibility(View.GONE);
            } else {
                // Delete is hidden only for a new record whose status is 0; an existing record of
                // any status can be deleted in change mode.
                btn_delete.setVisibility(mStatus == 0 && isAdd ? View.GONE : View.VISIBLE);
                btn_submit.setVisibility(View.VISIBLE);
                // 已提交的记录只能提交，不能暂存
                btn_save.setVisibility(mStatus == 2 ? View.GONE : View.VISIBLE);
            }
            // Change mode unlocks every page, including pages created in view mode.
            for (HouseBaseFragment f : mFragments) {
                f.reEdit(true);
            }
        } else {
            // Any state other than 2 or 3, such as the default 1, lands here; status 2 hides save
            // here too.
            btn_delete.setVisibility(isAdd ? View.GONE : View.VISIBLE);
            btn_edit.setVisibility(View.GONE);
            btn_submit.setVisibility(isSample ? View.GONE : View.VISIBLE);
            btn_save.setVisibility(isSample || mStatus == 2 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 表单页加载完成时调用；三页都加载完后才加载记录，只加载一次。
     */
    public void formReadly() {
        // With three pages mFormLoad goes 1 to 2 on the first call and 2 to 3 on the second; the
        // third call reaches the loading code.
        if (mFormLoad < mFragments.size()) {
            mFormLoad++;
            return;
        }
        if (isFormLoad) {
            return;
        }
        isFormLoad = true;

        // A sample always refetches the detail even when a bean came in the intent; an id without
        // a bean also fetches.
        if (isSample || (!TextUtils.isEmpty(mId) && mDetailBean == null)) {
            postDetail();
        } else if (mDetailBean != null) {
            initData(mDetailBean);
        } else {
            // New record: pages are set up for the current category with no rural sub-types.
            changeCityOrCountry(mBuildType, null, null);
            if (ProgressDialogUtil.isShowing()) {
                ProgressDialogUtil.dismissProgressDialog();
            }
        }
    }

    /**
     * 房屋类别变化时切换各页字段：城镇房屋为 0110/0120；农村房屋为 0130，附带是否住宅与房屋类型。
     */
    public void changeCityOrCountry(String buildType, String houseType, String fwlx) {
        // An empty category keeps the current one, but house type and fwlx are always overwritten,
        // even with null.
        if (!TextUtils.isEmpty(buildType)) {
            mBuildType = buildType;
        }
        mHouseType = houseType;
        mFwlx = fwlx;
        for (HouseBaseFragment fragment : mFragments) {
            fragment.setFormType(mBuildType, mHouseType, mFwlx);
        }
    }

    /**
     * 记录不需调查原因，提交时据此决定是否校验照片。
     */
    public void changeBxydcyy(String bxydcyy) {
        // Only stored here; validate passes it to each page's validate1 when the record needs no
        // survey.
        mBxydcyy = bxydcyy;
    }

    @Override
    public void SendMessageValue1(String strValue) {
        // Both page callback interfaces write the same field, so the last value from either first
        // page wins.
        mXcdcqk = strValue;
    }

    @Override
    public void SendMessageValue(String strValue) {
        mXcdcqk = strValue;
    }

    @SuppressLint("CheckResult")
    private void postDetail() {
        // Fetches by category and id; a success whose data or real part is null is reported as a
        // deleted record and the form stays empty.
        Disposable disposable = mRepository.getHouseDetail(mBuildType, mId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result != null && result.isSuccess()) {
                        HouseInfoBean resultBean = result.getData();
                        if (resultBean == null || resultBean.getReal() == null) {
                            ProgressDialogUtil.dismissAll();
                            ToastUtil.shortToast(HouseApplication.application, "获取房屋详情失败:" + "该条房屋记录已被删除");
                            return;
                        }
                        mDetailBean = resultBean;
                        initData(mDetailBean);
                    } else {
                        ProgressDialogUtil.dismissAll();
                        ToastUtil.shortToast(HouseApplication.application, "获取房屋详情失败:" + (result == null ? "请重试" : result.getMessage()));
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    ProgressDialogUtil.dismissAll();
                    ToastUtil.shortToast(HouseApplication.application, "获取房屋详情失败，请调整网络返回重试");
                });
        // Kept so onDestroy can cancel it; a callback after destroy would touch a dead activity.
        compositeDisposable.add(disposable);
    }

    private void initData(HouseInfoBean bean) {
        // The progress dialog from initView is closed whether the bean came from the intent or the
        // network.
        if (ProgressDialogUtil.isShowing()) {
            ProgressDialogUtil.dismissProgressDialog();
        }
        HouseDetailBean realBean = bean.getReal();
        // Without a real record the pages are still given their category and the buttons set, but
        // no values are filled.
        if (realBean == null) {
            changeCityOrCountry(mBuildType, null, null);
            setButtonState(mFormState);
            return;
        }
        // Read before setButtonState because that method shows or hides delete and save by
        // mStatus.
        mStatus = realBean.getStatus();
        setButtonState(mFormState);

        // A city record may switch the form between 0110 and 0120 from its stored category; a
        // rural form keeps 0130.
        if (!isCountry() && !TextUtils.isEmpty(realBean.getFwlb())) {
            mBuildType = realBean.getFwlb();
        }
        if (isCountry()) {
            changeCityOrCountry(BUILD_TYPE_COUNTRY, realBean.getHouseType(), realBean.getFwlx());
        } else {
            changeCityOrCountry(mBuildType, "", "");
        }

        // Converted once and handed to every page, each page picking the keys it shows.
        Map<String, Object> realMap = MapUtil.objectToMap(realBean);
        for (HouseBaseFragment fragment : mFragments) {
            fragment.setData(realMap);
            // Photo lists and auxiliary rooms only go to the pages that show them; the city third
            // page uses slots 1, 3 and 5 of the setPic methods, the rural one all six.
            if (fragment instanceof FormCountryHouseNewFragment1) {
                ((FormCountryHouseNewFragment1) fragment).setAuxiliaryData(realBean.getFzyfList());
            } else if (fragment instanceof FormCountryHouseNewFragment3) {
                fragment.setPic(toFileBeans(realBean.getFileList()));
                fragment.setPic1(toFileBeans(realBean.getXczpList()));
                fragment.setPic2(toFileBeans(realBean.getKzgzcszpList()));
                fragment.setPic3(toFileBeans(realBean.getBxysszpList()));
                fragment.setPic4(toFileBeans(realBean.getWgzpList()));
                fragment.setPic5(toFileBeans(realBean.getDzzhyhzpList()));
            } else if (fragment instanceof FormCityHouseFragment3) {
                fragment.setPic(toFileBeans(realBean.getFileList()));
                fragment.setPic2(toFileBeans(realBean.getLfbxqxzpList()));
                fragment.setPic4(toFileBeans(realBean.getKzgzcszpList()));
                fragment.setPic5(toFileBeans(realBean.getFxyhbwzpList()));
            }
        }
    }

    /**
     * 离线时本地文件仍在则用本地路径，否则用缩略图；在线时用带令牌的图片地址。
     */
    private ArrayList<FileBean> toFileBeans(List<FileListBean> fileListBeans) {
        ArrayList<FileBean> files = new ArrayList<>();
        // A null list gives an empty list, so pages always receive a non-null value.
        if (fileListBeans == null) {
            return files;
        }
        for (FileListBean fileListBean : fileListBeans) {
            FileBean fileBean = new FileBean();
            fileBean.setId(fileListBean.getFileId());
            // Offline photos are marked uploaded; a local file still on disk is shown from its
            // path, otherwise from the stored thumbnail path.
            if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
                String path = fileListBean.getFilePath();
                fileBean.setUploaded(true);
                if (path != null && new File(path).exists()) {
                    fileBean.setPath(path);
                } else {
                    fileBean.setThumbPath(fileListBean.getThumbFilePath());
                }
            } else {
                // Online photos get a loadable URL from GlideTokenImageLoader built from the
                // stored path.
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
            }
            files.add(fileBean);
        }
        return files;
    }

    private void submit(boolean isComplete) {
        if (validate(isComplete)) {
            generateBean(isComplete);
        }
    }

    /**
     * 不需调查时只校验不需调查原因与照片，否则各页完整校验；第一页不通过的页面切到前台。
     */
    private boolean validate(boolean isComplete) {
        boolean noNeed = isNoNeedToInvestigate();
        for (int i = 0; i < mFragments.size(); i++) {
            HouseBaseFragment fragment = mFragments.get(i);
            // When the record needs no survey each page runs validate1 with the no-survey reason
            // instead of full validation; isComplete is ignored then.
            boolean valid = noNeed ? fragment.validate1(mBxydcyy) : fragment.validate(isComplete);
            if (!valid) {
                // Stops at the first failing page and brings it to the front, so later pages are
                // not checked.
                view_pager.setCurrentItem(i);
                return false;
            }
        }
        return true;
    }

    private boolean isNoNeedToInvestigate() {
        HouseBaseFragment first = mFragments.get(0);
        if (first instanceof FormCityHouseFragment1) {
            return ((FormCityHouseFragment1) first).isNoNeedInvestigate();
        }
        // Any first page that is not the city page is cast to the rural page type.
        return ((FormCountryHouseNewFragment1) first).isNoNeedInvestigate();
    }

    @SuppressLint("CheckResult")
    private void generateBean(boolean isComplete) {
        final HashMap<String, String> map = new HashMap<>();
        final HashMap<String, List<? extends FileBean>> imageMap = new HashMap<>();
        String deletePhotoId = "";
        for (HouseBaseFragment fragment : mFragments) {
            FormRecord formRecord = fragment.generateFormRecord();
            Map<String, String> values = formRecord.getValues();
            // 各页删除的照片id合并提交
            String pageDeleteId = values.get("deletePhotoId");
            if (!TextUtils.isEmpty(pageDeleteId)) {
                deletePhotoId = TextUtils.isEmpty(deletePhotoId) ? pageDeleteId : deletePhotoId + "," + pageDeleteId;
            }
            // Pages are merged in order, so a key set by a later page replaces an earlier page's
            // value.
            map.putAll(values);
            imageMap.putAll(formRecord.getFiles());
        }
        if (!TextUtils.isEmpty(deletePhotoId)) {
            map.put("deletePhotoId", deletePhotoId);
        }
        // Falls back to the activity's category and id when no page supplied them, so the request
        // always names the category and, if known, the record.
        if (TextUtils.isEmpty(map.get("fwlb"))) {
            map.put("fwlb", mBuildType);
        }
        if (TextUtils.isEmpty(map.get("bh")) && !TextUtils.isEmpty(mId)) {
            map.put("bh", mId);
        }

        // 单张图片不得超过1000KB
        for (Map.Entry<String, List<? extends FileBean>> entry : imageMap.entrySet()) {
            for (FileBean bean : entry.getValue()) {
                // A null path gives an empty file name in the message.
                File file = new File(bean.getPath() == null ? "" : bean.getPath());
                // Size in KB; a 1,048,576-byte image is 1024 KB and stops the whole submission
                // before anything is sent.
                double kb = FileUtils.getFileSize(file) / 1024.0;
                if (kb > 1000.0) {
                    ToastUtils.show("文件名为“" + file.getName() + "”的图片过大,请重新选择图片");
                    return;
                }
            }
        }

        // doOnDispose also closes this dialog when onDestroy clears the request before it
        // finishes.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候");
        progressDialog.show();
        Disposable disposable = mRepository.submitHouse(map, imageMap, isSample, isComplete, 2)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(progressDialog::dismiss)
                .subscribe(result -> {
                    progressDialog.dismiss();
                    if (result != null && result.isSuccess()) {
                        ToastUtil.shortToast(HouseTableActivity.this, isComplete ? "调查完成" : "保存成功");
                        // The id returned by the server is preferred; an empty one falls back to
                        // the bh sent, and that id is added to MyUploadLayerRefreshManager.
                        String bh = TextUtils.isEmpty(result.getData()) ? map.get("bh") : result.getData();
                        MyUploadLayerRefreshManager.getInstance().addMyUploadBh(bh, 1);
                        setResult(1);
                        EventBus.getDefault().post(new RefreshListEven(ObjectType.CITY));
                        finish();
                    } else {
                        ToastUtil.shortToast(HouseTableActivity.this, (isComplete ? "调查失败:" : "保存失败:") + (result == null ? "请重试" : result.getMessage()));
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    progressDialog.dismiss();
                    ToastUtil.shortToast(HouseTableActivity.this, isComplete ? "调查失败" : "保存失败");
                });
        compositeDisposable.add(disposable);
    }

    private void delete() {
        // The listener runs only after the user confirms with a reason and an optional
        // description.
        DeleteTipDialog.showTipDialog(this, "qlscyy", (reason, description) -> {
            // The values from all pages are merged once, with the activity id as bh fallback like
            // in generateBean.
            if (valuesMap == null) {
                valuesMap = new HashMap<>();
                for (HouseBaseFragment fragment : mFragments) {
                    valuesMap.putAll(fragment.generateFormRecord().getValues());
                }
                if (TextUtils.isEmpty(valuesMap.get("bh"))) {
                    valuesMap.put("bh", mId);
                }
            }
            // Reason fields are rewritten on each attempt, so a retry sends the latest choice.
            valuesMap.put("scyy", reason);
            valuesMap.put("qtscyy", description);
            // 离线删除带整条记录，在线只传bh与原因
            Disposable disposable = (HouseUrlManager.OFFLINE || isOfflineSubmit
                    ? mRepository.deleteHouse(valuesMap)
                    : mRepository.deleteHouse(mBuildType, mId, reason, description))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (result != null && result.isSuccess()) {
                            ToastUtil.shortToast(HouseTableActivity.this, "删除成功");
                            MyUploadLayerRefreshManager.getInstance().removeUploadBh(mId, 1);
                            EventBus.getDefault().post(new RefreshListEven(ObjectType.CITY));
                            setResult(1);
                            finish();
                        } else {
                            ToastUtil.shortToast(HouseTableActivity.this, "删除失败:" + (result == null ? "请重试" : result.getMessage()));
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        ToastUtil.shortToast(HouseTableActivity.this, "删除失败");
                    });
            compositeDisposable.add(disposable);
        });
    }

    @SuppressLint("CheckResult")
    private void sample() {
        ISampleTaskRepository repository = new SampleTaskRepository();
        ProgressDialogUtil.showProgressDialog(this, false);
        Map<String, String> params = new HashMap<>();
        params.put("bh", mId);
        // "1" is the housing survey code, the same code StringHandUtil.handTaskType maps to the
        // housing survey label.
        params.put("taskType", "1");
        if (mDetailBean != null && mDetailBean.getReal() != null) {
            params.put("xzqdm", mDetailBean.getReal().getXzqdm());
        }
        Disposable disposable = repository.getSampleObjectResult(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The progress dialog is closed before any outcome, success or not.
                    ProgressDialogUtil.dismissAll();
                    if (result == null || !result.isSuccess()) {
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取抽检信息失败:" + (result == null ? "请重试" : result.getMessage()));
                        return;
                    }
                    SampleTaskObjectBean resultBean = result.getData();
                    if (resultBean != null) {
                        // The previous sample result is not preset when its pPass is "4" and the
                        // user has the check role.
                        if (!(StringUtil.isTwoStringEqual("4", resultBean.getpPass()) && UserConstant.isCheck)) {
                            sampleResultDialog.setSampleTaskObjectBean(resultBean);
                        }
                        // Photos are not required when both status and pPass of the result are
                        // "4".
                        sampleResultDialog.setNoNeedPic(StringUtil.isTwoStringEqual(resultBean.getStatus(), "4") && StringUtil.isTwoStringEqual(resultBean.getpPass(), "4"));
                    }
                    sampleResultDialog.setFragmentManager(getSupportFragmentManager());

                    // 抽检结论只在未通过/已通过之外、且非调查员时可填写，其余情况只查看
                    if (!UserConstant.isSurvey && !(StringUtil.isTwoStringEqual("2", mSampPass) || StringUtil.isTwoStringEqual("3", mSampPass))
                            && !(StringUtil.isTwoStringEqual("1", mSampPass) && resultBean != null && (StringUtil.isTwoStringEqual("1", resultBean.getStatus()) || !StringUtil.isTwoStringEqual("1", resultBean.getObjName())))) {
                        // A conclusion can be entered only when the user is not a surveyor,
                        // mSampPass is neither "2" nor "3", and it is not the case that mSampPass
                        // is "1" while the result's status is "1" or its objName is not "1".
                        sampleResultDialog.setSampleResultListent((conclusion, description, photoName, extra, files) -> {
                            // On success the record is marked checked in SampleManager and the
                            // sample list is told to refresh.
                            Disposable conclusionDisposable = repository.changeInspectDetailConclusion(mId, mSampTaskId, conclusion, description, photoName, extra, files)
                                    .observeOn(AndroidSchedulers.mainThread())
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
                                    }, throwable -> {
                                        throwable.printStackTrace();
                                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论失败");
                                    });
                            compositeDisposable.add(conclusionDisposable);
                        });
                    } else {
                        // In every other case the dialog opens read-only with no submit listener.
                        sampleResultDialog.setEnable(false);
                    }
                    sampleResultDialog.showDialog();
                }, throwable -> {
                    ProgressDialogUtil.dismissAll();
                    throwable.printStackTrace();
                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取抽检信息失败");
                });
        compositeDisposable.add(disposable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 页面通过本Activity打开的界面（辅助用房点选、拍照选图等）结果转给各页，各控件按自己的请求码处理
        for (HouseBaseFragment fragment : mFragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        // The sample dialog also receives results, for photos taken from inside it.
        if (sampleResultDialog != null) {
            sampleResultDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Serves the prebuilt page list, so getItem never creates pages and the list and titles must
     * stay the same length.
     */
    private class MyPageAdapter extends FragmentPagerAdapter {
        MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            return mFragments.get(pos);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing cancels pending detail, save, delete and sample requests so their callbacks
        // cannot run on the destroyed activity.
        compositeDisposable.clear();
    }
}
