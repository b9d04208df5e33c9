/*
 * Shows a seven-page tabbed form for one house record and sends the form back to the danger
 * repository. onCreate reads the launch extras and then builds the pages, the pager and the
 * buttons. startLoading shows a progress dialog and resets a readiness counter. Once formReadly
 * has been called once per page, loadData fetches or reuses the record detail, and one of the
 * initData overloads spreads its values and photos across the pages. A tap on submit or save runs
 * validate and then generateBean. generateBean merges every page's values and files, the static
 * qzStatus, the role fields and picMap into one request; on success it sets result 1, posts
 * RefreshListEven and finishes.
 */
package com.ixderio.agmobile.house.danger.view.repair;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Pair;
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
import com.ixderio.agmobile.house.appStatus.AppStatusManager;
import com.ixderio.agmobile.house.danger.bean.CqrInfoBean;
import com.ixderio.agmobile.house.danger.bean.DangerInfoBean;
import com.ixderio.agmobile.house.danger.bean.DangerInfoDetail;
import com.ixderio.agmobile.house.danger.bean.FjgaqyhInfoBean;
import com.ixderio.agmobile.house.danger.bean.HiddenDangerInfo;
import com.ixderio.agmobile.house.danger.bean.JgaqyhInfoBean;
import com.ixderio.agmobile.house.danger.bean.YhpcJyaqBean;
import com.ixderio.agmobile.house.danger.source.DangerRepository;
import com.ixderio.agmobile.house.danger.source.IDangerRepository;
import com.ixderio.agmobile.house.danger.util.HiddenDangerJdDialog;
import com.ixderio.agmobile.house.danger.util.HiddenDangerJdDialog1;
import com.ixderio.agmobile.house.danger.view.DangerBaseFormFragment;
import com.ixderio.agmobile.house.danger.view.DangerFormFragment1;
import com.ixderio.agmobile.house.danger.view.DangerFormFragment4;
import com.ixderio.agmobile.house.danger.view.DangerFormFragment5;
import com.ixderio.agmobile.house.danger.view.DangerFormFragment7;
import com.ixderio.agmobile.house.danger.view.DangerFormFragmentZzcs;
import com.ixderio.agmobile.house.danger.view.hiddendanger.HiddenDangerDetailActivity;
import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.source.HouseRepository;
import com.ixderio.agmobile.house.uploadfacility.source.IHouseRepository;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.UserConstant;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class RepairFormActivity extends AppCompatActivity {

    private ViewPager view_pager;
    private ViewGroup btn_container;
    private Button btn_save;
    private Button btn_delete;
    private Button btn_submit;
    private Button btn_edit;
    private Button btn_sample;
    private TitleBar titleBar;

    /**
     * Tab titles by index; entry i labels mFragments entry i, so the two lists must keep the same
     * order and length.
     */
    private ArrayList<String> mTitles;
    /**
     * Page order here sets the tab order, the count formReadly waits for, and the merge order in
     * generateBean, where a later page overwrites an earlier page's value for the same key.
     */
    private ArrayList<DangerBaseFormFragment> mFragments = new ArrayList<>();
    /**
     * Sent as text under "isUpdate" in generateBean, so the default 0 is sent as "0".
     */
    public int isUpdate;

    /**
     * generateBean declares a local map with this same name, so its success callback reads that
     * local and not this field.
     */
    private HashMap<String, String> valuesMap;

    /**
     * Filled from the launch extras in initArguments; each one is null when getIntent left that
     * extra out because the argument was empty.
     */
    private String mFwbh;
    private String mId;
    private String mBh;
    private String mYhfwbh;
    private String mYhjdStatus;
    private String mCoor;

    /**
     * Read by setButtonState and onBackPressed, and holds 1 or 3. The pages are created from its
     * value before initView reassigns it, so newInstance receives 1.
     */
    private int mFormState = 1;

    /**
     * Kept as separate references so initData can hand particular photo groups to particular
     * pages; the same instances are also in mFragments.
     */
    RepairFormFragment1 dangerFormFragment1;
    RepairFormFragment2 dangerFormFragment2;
    RepairFormFragment3 dangerFormFragment3;
    DangerFormFragment4 dangerFormFragment4;
    DangerFormFragment5 dangerFormFragment5;
    DangerFormFragmentZzcs dangerFormFragmentZzcs;
    DangerFormFragment7 dangerFormFragment7;
    /**
     * The page that holds the three role signatures. validate reads its signature files, and both
     * initData overloads push qzStatus into it.
     */
    RepairFormFragment dangerFormFragment6;
    private MyPageAdapter mAdapter;

    /**
     * Filled at the end of initData(DangerInfoBean) with the detail's photo fields. generateBean
     * merges it after the page values, so these entries replace same-named page values.
     */
    private final Map<String, String> picMap = new HashMap<>();

    /**
     * Review status and reason text for one role. generateBean copies only the pair that matches
     * the user's role flags into the request; the default "" is sent when nothing has set them.
     */
    public String zyjsyStatus = "";
    public String zyjsybtgyy = "";
    public String pcybtgyy = "";
    public String pcyStatus = "";

    public String xzglyStatus = "";

    /**
     * Set from the loaded detail's status in initData(DangerInfoBean).
     */
    private int mStatus = -1;
    /**
     * Snapshot of qzStatus taken when a record loads; validate uses it to decide which role
     * signature a submit needs.
     */
    public String oldQzStatus;

    /**
     * The flag and counter behind formReadly. startLoading resets them to false and 1, and the
     * flag stops a second load once the count is complete.
     */
    private boolean isFormLoad = false;
    private int mFormLoad = 1;

    private IHouseRepository mHouseRepository;
    private IDangerRepository mDangerRepository;

    /**
     * The map handed to every page's setData; each initData overload replaces it before the pages
     * read it.
     */
    Map<String, Object> realMap = new HashMap<>();

    /**
     * Holds the network subscriptions; onDestroy clears it so that no response callback runs after
     * the activity is gone.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Static, so every instance shares it. A new instance sees the value last set by any instance
     * until its own initData runs, and generateBean sends whatever value is current, null
     * included.
     */
    public static String qzStatus;

    public String mBuildType;

    /**
     * When either of these two is set, loadData passes it straight to initData and no request is
     * made.
     */
    private HiddenDangerInfo mHouseDetailBean;
    private DangerInfoBean mDangerDetailBean;

    /**
     * Both dialogs get the fragment manager in initView; onActivityResult routes results to them
     * by request code.
     */
    private HiddenDangerJdDialog sampleResultDialog = new HiddenDangerJdDialog();
    private HiddenDangerJdDialog1 sampleResultDialog1 = new HiddenDangerJdDialog1();


    /**
     * Builds the Intent that initArguments reads back. bh, fwbh, buildType, yhjdStatus, id and
     * yhfwbh are added only when non-empty, so the reader gets null for an empty one.
     */
    public static Intent getIntent(Context context, @Nullable String bh, @Nullable String fwbh, @Nullable String id, @Nullable String yhfwbh, @Nullable String buildType,
                                   String yhjdStatus, String province, String city, String areaCode, String mapCoor) {
        Intent intent = new Intent(context, RepairFormActivity.class);
        if (!TextUtils.isEmpty(bh)) {
            intent.putExtra("bh", bh);
        }

        if (!TextUtils.isEmpty(fwbh)) {
            intent.putExtra("EXTRA_APPEAR_FWBH", fwbh);
        }

        if (!TextUtils.isEmpty(buildType)) {
            intent.putExtra("EXTRA_APPEAR_DETAIL_BUILDTYPE", buildType);
        }

        if (!TextUtils.isEmpty(yhjdStatus)) {
            intent.putExtra("YHJD_STATUS", yhjdStatus);
        }

        if (!TextUtils.isEmpty(id)) {
            intent.putExtra("ID", id);
        }


        if (!TextUtils.isEmpty(yhfwbh)) {
            intent.putExtra("EXTRA_YHFWBH", yhfwbh);
        }

        if (!TextUtils.isEmpty(buildType)) {
            intent.putExtra("EXTRA_APPEAR_DETAIL_BUILDTYPE", buildType);
        }
        // These four extras are put without a check, so null values are passed through as given.
        intent.putExtra("EXTRA_PROVINCE", province);
        intent.putExtra("EXTRA_CITY", city);
        intent.putExtra("EXTRA_XZQDM", areaCode);
        intent.putExtra("EXTRA_MAP_COOR", mapCoor);

        return intent;
    }


    /**
     * initArguments has to run before initView, because initBundle copies mBh, mId and mCoor into
     * every page's arguments.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appear_table);
        // Sets a process-wide flag in UserConstant; onDestroy does not reset it, so it stays true
        // after this screen closes.
        UserConstant.isAuthenticater = true;
        initArguments();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the AppStatusManager check on every return to the foreground, not only on first
        // creation.
        AppStatusManager.getInstance().judgeAppStatus(this);
    }

    /**
     * Copies the launch extras into fields and creates both repositories; the repositories are
     * created even when there is no Intent.
     */
    private void initArguments() {
        Intent intent = getIntent();
        if (intent != null) {
            mBuildType = intent.getStringExtra("EXTRA_APPEAR_DETAIL_BUILDTYPE");
            mFwbh = intent.getStringExtra("EXTRA_APPEAR_FWBH");
            mId = intent.getStringExtra("ID");
            mBh = intent.getStringExtra("bh");
            mYhfwbh = intent.getStringExtra("EXTRA_YHFWBH");
            mYhjdStatus = intent.getStringExtra("YHJD_STATUS");
            mCoor = intent.getStringExtra("EXTRA_MAP_COOR");

            // Sets a static flag in HouseUrlManager from the area code; onDestroy resets it, so it
            // lasts as long as this activity.
            HouseUrlManager.setIsCountryFormByXZQDM(intent.getStringExtra("EXTRA_XZQDM"));
        }

        mHouseRepository = new HouseRepository();
        mDangerRepository = new DangerRepository();
    }

    /**
     * Builds the title bar, the tabs, the seven pages and the button handlers, then starts the
     * loading state.
     */
    @SuppressLint("CheckResult")
    private void initView() {
        TabLayout tab_layout = findViewById(R.id.tab_layout);
        view_pager = findViewById(R.id.view_pager);

        btn_container = findViewById(R.id.btn_container);
        btn_save = findViewById(R.id.btn_save);
        btn_sample = findViewById(R.id.btn_sample);

        btn_delete = findViewById(R.id.btn_delete);
        btn_submit = findViewById(R.id.btn_submit);
        btn_edit = findViewById(R.id.btn_edit);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("自建房信息采集表");
        titleBar.setMoreButtonVisible(false);
        // The title bar's back action confirms first. Its positive button calls the superclass
        // onBackPressed directly, so this class's own override and its second dialog are skipped.
        titleBar.setBackListener(view -> DialogUtil.MessageBox(this, "提醒", "请确认是否确认退出？", "确定", (dialog, which) -> {
            RepairFormActivity.super.onBackPressed();
        }, "取消", (dialog, which) -> {
        }));

        // Built only when mTitles is still null. The fifth title belongs to dangerFormFragment7
        // and the sixth to dangerFormFragment6, matching the add order below.
        if (mTitles == null) {
            mTitles = new ArrayList<>();
            mTitles.add("基本情况");
            mTitles.add("建设合法合规性");
            mTitles.add("结构安全性");
            mTitles.add("消防安全性");
            mTitles.add("经营安全性");
            mTitles.add("排查意见");
            mTitles.add("整治措施");

        }

        // Pages are created only when the list is empty. The single Bundle from initBundle is
        // passed to every newInstance call along with the current mFormState.
        if (mFragments == null || mFragments.size() == 0) {
            Bundle arguments = initBundle();
            mFragments = new ArrayList<>();
            dangerFormFragment1 = RepairFormFragment1.newInstance(mFormState, arguments);
            dangerFormFragment2 = RepairFormFragment2.newInstance(mFormState, arguments);
            dangerFormFragment3 = RepairFormFragment3.newInstance(mFormState, arguments);
            dangerFormFragment4 = DangerFormFragment4.newInstance(mFormState, arguments);
            dangerFormFragment7 = DangerFormFragment7.newInstance(mFormState, arguments);
            dangerFormFragment6 = RepairFormFragment.newInstance(mFormState, arguments);
            dangerFormFragmentZzcs = DangerFormFragmentZzcs.newInstance(mFormState, arguments);
            mFragments.add(dangerFormFragment1);
            mFragments.add(dangerFormFragment2);
            mFragments.add(dangerFormFragment3);
            mFragments.add(dangerFormFragment4);
            mFragments.add(dangerFormFragment7);
            mFragments.add(dangerFormFragment6);
            mFragments.add(dangerFormFragmentZzcs);
        }

        mAdapter = new MyPageAdapter(getSupportFragmentManager());
        view_pager.setAdapter(mAdapter);
        // A limit equal to the page count makes ViewPager create and keep all seven pages, so
        // every page is live when generateBean reads it.
        view_pager.setOffscreenPageLimit(mFragments.size());
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Hides the soft keyboard on each page switch so it does not stay open over the
                // newly shown page.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null)
                    inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Resets the readiness counter and shows the progress dialog that formReadly or the load
        // callbacks dismiss later.
        startLoading();

        // Because getItemPosition returns POSITION_NONE, this call makes ViewPager treat each
        // current page as removed and add it again.
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();

        tab_layout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tab_layout.setupWithViewPager(view_pager);
        FragmentManager manage = getSupportFragmentManager();
        sampleResultDialog.setFragmentManager(manage);
        sampleResultDialog1.setFragmentManager(manage);
        // throttleFirst drops further taps within 2 seconds of the first one, so a quick double
        // tap sends one request. The returned subscriptions are not kept, which is why CheckResult
        // is suppressed on this method.
        RxView.clicks(btn_submit)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Submit passes true, which turns on the signature checks in validate;
                        // save passes false.
                        submit(true);
                    }
                });

        RxView.clicks(btn_save)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        submit(false);
                    }
                });

        RxView.clicks(btn_sample)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        sample();
                    }
                });

        // mFormState is set only after the pages are built, so it affects the buttons and back
        // handling but not the pages' initial state.
        if (UserConstant.isDanger) {
            mFormState = 1;
        } else {
            mFormState = 3;
        }
        setButtonState(mFormState);
    }

    /**
     * Arguments shared by all pages; a null bh, ID or map coordinate is stored as null.
     */
    private Bundle initBundle() {
        Bundle arguments = new Bundle();
        arguments.putSerializable("bh", mBh);
        arguments.putSerializable("ID", mId);
        arguments.putSerializable("EXTRA_MAP_COOR", mCoor);
        return arguments;
    }

    /**
     * Opens HiddenDangerDetailActivity with the record ID and build type. They are put both as a
     * nested Bundle under "data" and as top-level extras, so the target can read them either way.
     */
    private void sample() {
        Bundle bundle = new Bundle();
        bundle.putString("ID", mId);
        bundle.putString("EXTRA_APPEAR_DETAIL_BUILDTYPE", mBuildType);
        Intent i = new Intent(this, HiddenDangerDetailActivity.class);
        i.putExtra("data", bundle);
        i.putExtras(bundle);
        startActivity(i);
    }

    /**
     * Shows the button bar with only the sample button visible, sets that button's label and puts
     * every page into read-only mode through reEdit(false).
     */
    private void setButtonState(int state) {
        if (state == 3) {
            btn_container.setVisibility(View.VISIBLE);
            btn_edit.setVisibility(View.GONE);
            btn_sample.setVisibility(View.VISIBLE);
            btn_delete.setVisibility(View.GONE);
            btn_submit.setVisibility(View.GONE);
            btn_save.setVisibility(View.GONE);
            btn_sample.setText("隐患详情");
        } else {
            btn_container.setVisibility(View.VISIBLE);
            btn_edit.setVisibility(View.GONE);
            btn_sample.setVisibility(View.VISIBLE);
            btn_delete.setVisibility(View.GONE);
            btn_submit.setVisibility(View.GONE);
            btn_save.setVisibility(View.GONE);
            btn_sample.setText("隐患详情");
        }
        for (DangerBaseFormFragment fragment : mFragments)
            fragment.reEdit(false);
    }

    /**
     * Called by both initData overloads once qzStatus is known. It sets the same visibility as the
     * one-argument form but leaves the sample button's label alone, and it runs reEdit(false) on
     * the pages first.
     */
    private void setButtonState(int state, String oldQzStatus) {
        for (DangerBaseFormFragment fragment : mFragments)
            fragment.reEdit(false);
        btn_container.setVisibility(View.VISIBLE);
        btn_edit.setVisibility(View.GONE);
        btn_sample.setVisibility(View.VISIBLE);
        btn_delete.setVisibility(View.GONE);
        btn_submit.setVisibility(View.GONE);
        btn_save.setVisibility(View.GONE);
    }

    /**
     * Sends one bean through submitJgaqyhzzHouse behind a progress dialog that cannot be
     * cancelled. On success it sets result 1, posts RefreshListEven so that subscribers to that
     * event can refresh, and finishes.
     */
    private void submitJgaqyhzz(JgaqyhInfoBean bean, boolean isSample) {
        ProgressDialogUtil.showProgressDialog(this, false);
        Disposable submit = mDangerRepository.submitJgaqyhzzHouse(mId, bean, isSample)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResult<String>>() {
                    @Override
                    public void accept(ApiResult<String> result) throws Exception {
                        // The dialog is dismissed before the result is examined, so it goes away
                        // on both the success and the failure path.
                        if (ProgressDialogUtil.isShowing())
                            ProgressDialogUtil.dismissProgressDialog();
                        if (result == null || !result.isSuccess()) {
                            // When the server sends no message, the text falls back to a generic
                            // retry prompt.
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "保存失败:" + (result == null || result.getMessage() == null ? "请重试" : result.getMessage()));
                            if (StringUtil.isNotEmpty(valuesMap.get("village")) && valuesMap.get("village").length() < 12)
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "请重新选择行政区划后再重试");
                        } else {
                            String message = result.getData();
                            setResult(1);
                            EventBus.getDefault().post(new RefreshListEven());
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "保存成功");
                            finish();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        if (ProgressDialogUtil.isShowing())
                            ProgressDialogUtil.dismissProgressDialog();
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "保存失败");
                    }
                });
        // Added to the composite so that onDestroy's clear cancels the request if it is still
        // pending.
        compositeDisposable.add(submit);
    }

    /**
     * List form of submitJgaqyhzz, with the same progress, toast and finish handling.
     */
    private void submitFjgaqyhzz(ArrayList<FjgaqyhInfoBean> skgList, boolean isSample) {
        ProgressDialogUtil.showProgressDialog(this, false);
        Disposable submit = mDangerRepository.submitFjgaqyhzzHouse(mId, skgList, isSample)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResult<String>>() {
                    @Override
                    public void accept(ApiResult<String> result) throws Exception {
                        if (ProgressDialogUtil.isShowing())
                            ProgressDialogUtil.dismissProgressDialog();
                        if (result == null || !result.isSuccess()) {
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "保存失败:" + (result == null || result.getMessage() == null ? "请重试" : result.getMessage()));
                            if (StringUtil.isNotEmpty(valuesMap.get("village")) && valuesMap.get("village").length() < 12)
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "请重新选择行政区划后再重试");
                        } else {
                            String message = result.getData();
                            setResult(1);
                            EventBus.getDefault().post(new RefreshListEven());
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "保存成功");
                            finish();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        if (ProgressDialogUtil.isShowing())
                            ProgressDialogUtil.dismissProgressDialog();
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "保存失败");
                    }
                });
        compositeDisposable.add(submit);
    }

    /**
     * Same as tapping submit: it validates with the signature checks on, then builds and sends the
     * request.
     */
    private void submitSample() {
        submit(true);
    }

    /**
     * isSample reaches validate as isSubmit, so only a submit, and never a save, has to pass the
     * signature checks before generateBean runs.
     */
    private void submit(boolean isSample) {
        if (validate(isSample))
        {
            generateBean(isSample);
        }
    }


    /**
     * Runs the full check with both checkLevel and checkSign set to true.
     */
    public boolean validate(boolean isSubmit) {
        return validate(isSubmit, true, true);
    }

    /**
     * Only a submit with checkSign set is checked. The role branches are tried in order: danger
     * expert, then investigator, then administrator. An investigator with oldQzStatus "10" and an
     * empty pcy signature path gets a toast and false. A user who is both an expert and an
     * investigator, with status "9", is checked only against the expert signature.
     */
    public boolean validate(boolean isSubmit, boolean checkLevel, boolean checkSign) {

        if (isSubmit && checkSign) {

            if (UserConstant.isDangerExperts && (oldQzStatus == null || oldQzStatus.equals("7") || oldQzStatus.equals("8") || oldQzStatus.equals("9"))) {
                if (StringUtil.isEmpty(dangerFormFragment6.getZyjsryFile().getPath())) {
                    ToastUtils.show("请专业技术人员检查确认签名");
                    return false;
                }
            } else if (UserConstant.isInvestigater && (oldQzStatus.equals("9") || oldQzStatus.equals("10") || oldQzStatus.equals("11") || oldQzStatus.equals("12"))) {
                if (StringUtil.isEmpty(dangerFormFragment6.getPcyFile().getPath())) {
                    ToastUtils.show("请排查员检查确认签名");
                    return false;
                }
            } else if ((oldQzStatus.equals("12") || oldQzStatus.equals("13") || oldQzStatus.equals("14")) && (UserConstant.isAdministrativer || UserConstant.isDangerAdmin) && StringUtil.isEmpty(dangerFormFragment6.getXzglyFile().getPath())) {
                ToastUtils.show("请乡镇管理员检查确认签名");
                return false;
            }
        }

        return true;
    }

    /**
     * Returns the answer of the first page in the list that is a DangerFormFragment1, and true
     * when no page is one.
     */
    public boolean isNoNeedToInvestigate() {
        for (DangerBaseFormFragment fragment : mFragments) {
            if (fragment instanceof DangerFormFragment1) {
                return fragment.isNoNeedInvestigate();
            }
        }
        return true;
    }

    /**
     * Gathers all pages into one values map and one files map, applies the fixed-up fields below,
     * and sends the result with submitPcHouse.
     */
    @SuppressLint("CheckResult")
    private void generateBean(boolean isSubmit) {
        HashMap<String, String> valuesMap = new HashMap<>();
        HashMap<String, List<? extends FileBean>> filesMap = new HashMap<>();
        for (DangerBaseFormFragment fragment : mFragments) {

            FormRecord formRecord = fragment.generateFormRecord();
            Map<String, String> values = formRecord.getValues();
            // An empty id is dropped before the merge. Otherwise a later page's "" would overwrite
            // an earlier page's real id, for example "5" from the first page followed by "" from
            // the third.
            if (values.containsKey("id") && StringUtil.isEmpty(values.get("id"))) {
                values.remove("id");
            }

            // putAll runs in page order, so a later page wins on any key that two pages share.
            valuesMap.putAll(values);
            Map<String, List<? extends FileBean>> files = formRecord.getFiles();
            filesMap.putAll(files);
            // Some pages keep extra files outside their FormRecord; when getFiles returns null
            // there are none to add.
            HashMap<String, List<? extends FileBean>> files1 = fragment.getFiles();
            if (files1 != null)
                filesMap.putAll(files1);
        }


        // The map coordinate from the Intent is used only when no page supplied "coor".
        if (valuesMap.get("coor") == null && StringUtil.isNotNull(mCoor)) {
            valuesMap.put("coor", mCoor);
        }

        ArrayList<String> deletPicId = new ArrayList<>();
        String deletePhotoId1 = valuesMap.get("deletePhotoId1");
        String deletePhotoId2 = valuesMap.get("deletePhotoId2");
        String deletePhotoId3 = valuesMap.get("deletePhotoId3");
        String deletePhotoId4 = valuesMap.get("deletePhotoId4");
        String deletePhotoId5 = valuesMap.get("deletePhotoId5");
        String photoIdFor5 = valuesMap.get("deletePhotoForm5");

        // The first five delete lists are appended as they are, with no separator added between
        // them. Only deletePhotoForm5 gets a leading comma, and only when something comes before
        // it. For example, deletePhotoId1 "7" and deletePhotoForm5 "9" give "7,9".
        String photoIdStr = "";

        if (StringUtil.isNotNull(deletePhotoId1)) {
            photoIdStr = photoIdStr + deletePhotoId1;
        }
        if (StringUtil.isNotNull(deletePhotoId2)) {
            photoIdStr = photoIdStr + deletePhotoId2;
        }
        if (StringUtil.isNotNull(deletePhotoId3)) {
            photoIdStr = photoIdStr + deletePhotoId3;
        }
        if (StringUtil.isNotNull(deletePhotoId4)) {
            photoIdStr = photoIdStr + deletePhotoId4;
        }
        if (StringUtil.isNotNull(deletePhotoId5)) {
            photoIdStr = photoIdStr + deletePhotoId5;
        }
        if (StringUtil.isNotNull(photoIdFor5)) {
            if (StringUtil.isNotNull(photoIdStr)) {
                photoIdStr = photoIdStr + ",";
            }
            photoIdStr = photoIdStr + photoIdFor5;
        }

        // The six partial keys are removed so that only the combined deleteId is sent; deleteId is
        // always present and is "" when nothing was deleted.
        valuesMap.remove("deletePhotoId1");
        valuesMap.remove("deletePhotoId2");
        valuesMap.remove("deletePhotoId3");
        valuesMap.remove("deletePhotoId4");
        valuesMap.remove("deletePhotoId5");
        valuesMap.remove("deletePhotoForm5");

        valuesMap.put("deleteId", photoIdStr);


        // The static qzStatus stays null if no record was loaded; HashMap accepts the null value.
        valuesMap.put("qzStatus", qzStatus);
        valuesMap.put("isUpdate", isUpdate + "");

        // Only one role's fields are sent, checked in the order expert, investigator, then
        // administrator, so a user with several role flags sends only the first match.
        if (UserConstant.isDangerExperts) {
            valuesMap.put("zyjsybtgyy", zyjsybtgyy);
            valuesMap.put("zyjsyStatus", zyjsyStatus);
        } else if (UserConstant.isInvestigater) {
            valuesMap.put("pcybtgyy", pcybtgyy);
            valuesMap.put("pcyStatus", pcyStatus);
        } else if (UserConstant.isDangerAdmin || UserConstant.isAdministrativer) {
            valuesMap.put("xzglyStatus", xzglyStatus);
        }


        // Photo fields loaded by initData replace any same-named page values here.
        valuesMap.putAll(picMap);

        // The pcsj and drPcsj fields are dropped from the request whether or not a page filled
        // them.
        if (valuesMap.containsKey("pcsj")) {
            valuesMap.remove("pcsj");
        }

        if (valuesMap.containsKey("drPcsj")) {
            valuesMap.remove("drPcsj");
        }

        // These six values and the zzcsfile file group are stripped from the request after all
        // merging is done.
        valuesMap.remove("glcs");
        valuesMap.remove("qtglcs");
        valuesMap.remove("gccs");
        valuesMap.remove("qtgccs");
        valuesMap.remove("wfjscc");
        valuesMap.remove("qtwfjscc");
        filesMap.remove("zzcsfile");


        ProgressDialogUtil.showProgressDialog(this, false);
        Disposable submit = mDangerRepository.submitPcHouse(valuesMap, filesMap, isSubmit, 2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResult<String>>() {
                    @Override
                    public void accept(ApiResult<String> result) throws Exception {
                        if (ProgressDialogUtil.isShowing())
                            ProgressDialogUtil.dismissProgressDialog();
                        if (result == null || !result.isSuccess()) {
                            // The toast text follows isSubmit, and the server message is replaced
                            // by a retry prompt when it is missing.
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), (isSubmit ? "排查失败:" : "保存失败:") + (result == null || result.getMessage() == null ? "请重试" : result.getMessage()));
                            // When the village code in the sent map is shorter than 12 characters,
                            // a second toast asks the user to pick the administrative division
                            // again.
                            if (StringUtil.isNotEmpty(valuesMap.get("village")) && valuesMap.get("village").length() < 12)
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "请重新选择行政区划后再重试");
                        } else {
                            String message = result.getData();
                            // Result code 1 and the RefreshListEven post let the caller and any
                            // event subscribers refresh before the screen closes.
                            setResult(1);
                            EventBus.getDefault().post(new RefreshListEven());
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), isSubmit ? "排查完成" : "保存成功");
                            finish();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        if (ProgressDialogUtil.isShowing())
                            ProgressDialogUtil.dismissProgressDialog();
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), isSubmit ? "排查失败" : "保存失败");
                    }
                });
        compositeDisposable.add(submit);
    }

    /**
     * Puts the screen back in the waiting state: the page counter restarts at 1, the load flag
     * clears, and a progress dialog that cannot be cancelled appears.
     */
    public void startLoading() {
        isFormLoad = false;
        mFormLoad = 1;
        ProgressDialogUtil.showProgressDialog(this, false);
    }

    /**
     * Has to be called once per page. With seven pages, the first six calls only raise mFormLoad
     * from 1 to 7; the seventh call loads the record, and any later calls return because
     * isFormLoad is already set. Without bh or id there is nothing to load, so the form stays
     * blank and only the dialog is dismissed.
     */
    @SuppressLint("CheckResult")
    public void formReadly() {
        if (mFormLoad < mFragments.size()) {
            ++mFormLoad;
            return;
        }
        if (isFormLoad)
            return;
        isFormLoad = true;

        if (StringUtil.isNotNull(mBh) || StringUtil.isNotNull(mId)) {
            loadData();
        } else if (ProgressDialogUtil.isShowing())
            ProgressDialogUtil.dismissProgressDialog();

    }

    /**
     * A cached HiddenDangerInfo takes priority over a cached DangerInfoBean; with neither, the
     * detail is fetched.
     */
    private void loadData() {
        if (mHouseDetailBean != null)
            initData(mHouseDetailBean);
        else if (mDangerDetailBean != null)
            initData(mDangerDetailBean);
        else
            postDetail();

    }

    /**
     * The request always carries "id", even when it is null; "bh" is added only when id is empty
     * and bh is present.
     */
    @SuppressLint("CheckResult")
    private void postDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("id", mId);
        if (StringUtil.isNull(mId) && StringUtil.isNotNull(mBh)) {
            map.put("bh", mBh);
        }
        Disposable submit = mDangerRepository.getHiddenDangerDetail(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResult<DangerInfoBean>>() {
                               @Override
                               public void accept(ApiResult<DangerInfoBean> result) throws Exception {
                                   if (result == null || !result.isSuccess()) {
                                       // A failed result whose message equals this exact text is
                                       // reported with the toast saying that the house record was
                                       // deleted.
                                       if (result != null && TextUtils.equals("上报成功", result.getMessage())) {
                                           ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                                       } else
                                           ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:" + (result == null ? "请重试" : result.getMessage()));

                                   } else {

                                       if ((result.getData() == null) || (result.getData() == null)) {
                                           ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                                       } else {
                                           if ((result.getData() == null) || (result.getData() == null))
                                               ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                                           else
                                               initData(result.getData());
                                       }
                                   }
                                   // Runs after both the failure and the success branch; initData
                                   // also dismisses the dialog itself.
                                   if (ProgressDialogUtil.isShowing())
                                       ProgressDialogUtil.dismissProgressDialog();
                               }
                           }

                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                if (ProgressDialogUtil.isShowing())
                                    ProgressDialogUtil.dismissProgressDialog();
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败，请调整网络返回重试");
                            }
                        });
        compositeDisposable.add(submit);
    }

    /**
     * Fills the pages from a HiddenDangerInfo, passing realMap through investigationMultiplexing
     * first.
     */
    private void initData(HiddenDangerInfo bean) {
        if (ProgressDialogUtil.isShowing())
            ProgressDialogUtil.dismissProgressDialog();

        GsonUtils.getObjectFormMap(GsonUtils.getJson(bean), realMap.getClass());

        // qzStatus is fixed at "7" on this path. For a danger expert, validate then requires the
        // zyjsry signature before a submit.
        qzStatus = "7";
        oldQzStatus = qzStatus;
        setButtonState(mFormState, oldQzStatus);
        dangerFormFragment6.setQzStatus(qzStatus);
        // The mapped result replaces realMap, and every page receives the same replacement map.
        realMap = investigationMultiplexing(realMap);
        if (mFragments != null && mFragments.size() > 0) {
            for (DangerBaseFormFragment fragment : mFragments) {
                fragment.setData(realMap);
            }
        }
    }

    /**
     * Renames and recodes a source record's fields into the keys the pages read. Records whose
     * fwlb is "0130" follow the country branch and all others follow the second branch. A new map
     * is always returned, and it is empty when the input is null or the fwlb check fails.
     */
    private Map<String, Object> investigationMultiplexing(Map<String, Object> originMap) {
        Map<String, Object> realMap = new HashMap<>();
        if (originMap == null) {
            return realMap;
        }

        // String.valueOf turns a missing fwlb into the text "null"; what happens next depends on
        // StringUtil.isNull.
        String fwlb = String.valueOf(originMap.get("fwlb"));
        if (StringUtil.isNull(fwlb)) {
            return realMap;
        }

        // The address joins jzdzl, jzdzh, jzdzz and jzdzd in that order, with a null part treated
        // as empty: "A", null, "C", null gives "AC".
        realMap.put("address", (originMap.get("jzdzl") == null ? "" : originMap.get("jzdzl").toString()) + (originMap.get("jzdzh") == null ? "" : originMap.get("jzdzh").toString()) + (originMap.get("jzdzz") == null ? "" : originMap.get("jzdzz").toString()) + (originMap.get("jzdzd") == null ? "" : originMap.get("jzdzd").toString()));
        realMap.put("fwbh", originMap.get("fwbh"));
        realMap.put("points", originMap.get("points"));
        realMap.put("bh", originMap.get("bh") );
        realMap.put("province", originMap.get("province") );
        realMap.put("city", originMap.get("city") );
        realMap.put("xzqdm", originMap.get("xzqdm") );
        realMap.put("town", originMap.get("town") );
        realMap.put("village", originMap.get("village") );

        realMap.put("zuQg", originMap.get("jzdzz") );
        realMap.put("luQg", originMap.get("jzdzl") );
        realMap.put("haoQg", originMap.get("jzdzh") );
        realMap.put("dongQg", originMap.get("dongQg") );
        realMap.put("dcmj", originMap.get("dcmj") );
        boolean isCountryForm = StringUtil.isTwoStringEqual("0130", fwlb);
        // The structure code comes from "jglx" for country records and from "czfwjglx" otherwise.
        // A missing value becomes "null", matches no code, and leaves jglx as "".
        realMap.put("jglx", jglxChangeYHPC(isCountryForm, String.valueOf(originMap.get(StringUtil.isTwoStringEqual("0130", fwlb) ? "jglx" : "czfwjglx"))));

        if (isCountryForm) {
            realMap.put("subJglx", originMap.get("lwgQg"));
            realMap.put("qtfwyt", originMap.get("qtjglxQg"));
            // For country records the area from sjjzmj replaces the dcmj copied above.
            realMap.put("dcmj", originMap.get("sjjzmj"));
            realMap.put("qtjglx", originMap.get("rxzqtqsrJglx"));
            // A non-empty sfdbkjqtjg replaces the mapped jglx with its raw text.
            if (originMap.get("sfdbkjqtjg")!=null && !originMap.get("sfdbkjqtjg").toString().isEmpty()){
                realMap.put("jglx", originMap.get("sfdbkjqtjg").toString());
            }

        } else {
            realMap.put("qtfwyt", originMap.get("qtjglx"));
            realMap.put("qtjglx", originMap.get("qtjglx"));
            // tdxz is not set anywhere earlier in this method, so this branch always stores "1".
            if (realMap.get("tdxz") == null) {
                realMap.put("tdxz", "1");
            }
        }

        // The first of hzxm1 to hzxm4 whose value is non-null becomes cqr, together with its sfzh.
        // An hzlx of "2" sets cqrOrSyr to "1" and "1" sets it to "0". For example, with hzxm1
        // absent and hzxm2 "X" with hzlx2 "1", cqr is "X" and cqrOrSyr is "0". An empty name
        // counts as present and stops the search.
        String hzlx1;
        if (isCountryForm) {
            realMap.put("cqr", originMap.get("hzxm1"));
            realMap.put("sfzh", originMap.get("sfzh1"));
            hzlx1 = originMap.get("hzlx1") == null ? null : originMap.get("hzlx1").toString();
            if ("2".equals(hzlx1)) {
                realMap.put("cqrOrSyr", "1");
            } else if ("1".equals(hzlx1)) {
                realMap.put("cqrOrSyr", "0");
            }
            if (realMap.get("cqr") == null) {
                realMap.put("cqr", originMap.get("hzxm2"));
                realMap.put("sfzh", originMap.get("sfzh2"));
                hzlx1 = originMap.get("hzlx2") == null ? null : originMap.get("hzlx2").toString();
                if ("2".equals(hzlx1)) {
                    realMap.put("cqrOrSyr", "1");
                } else if ("1".equals(hzlx1)) {
                    realMap.put("cqrOrSyr", "0");
                }
            }
            if (realMap.get("cqr") == null) {
                realMap.put("cqr", originMap.get("hzxm3"));
                realMap.put("sfzh", originMap.get("sfzh3"));
                hzlx1 = originMap.get("hzlx3") == null ? null : originMap.get("hzlx3").toString();
                if ("2".equals(hzlx1)) {
                    realMap.put("cqrOrSyr", "1");
                } else if ("1".equals(hzlx1)) {
                    realMap.put("cqrOrSyr", "0");
                }
            }
            if (realMap.get("cqr") == null) {
                realMap.put("cqr", originMap.get("hzxm4"));
                realMap.put("sfzh", originMap.get("sfzh4"));
                hzlx1 = originMap.get("hzlx4") == null ? null : originMap.get("hzlx4").toString();
                if ("2".equals(hzlx1)) {
                    realMap.put("cqrOrSyr", "1");
                } else if ("1".equals(hzlx1)) {
                    realMap.put("cqrOrSyr", "0");
                }
            }


            // Every non-empty name from hzxm1 to hzxm4 becomes an owner, in that order. The
            // relationship code is swapped from 1 to 0 and from 2 to 1, and any other code is kept
            // as it is; cqrCount holds the number of owners found.
            List<CqrInfoBean> cqrInfoBeans = new ArrayList<>();
            if (originMap.get("hzxm1") != null && !TextUtils.isEmpty(originMap.get("hzxm1").toString())) {
                String realname = originMap.get("hzxm1").toString();
                String idcard = originMap.get("sfzh1") == null ? null : originMap.get("sfzh1").toString();
                String relationship = originMap.get("hzlx1") == null ? null : originMap.get("hzlx1").toString();
                if ("1".equals(relationship)) {
                    relationship = "0";
                } else if ("2".equals(relationship)) {
                    relationship = "1";
                }
                cqrInfoBeans.add(new CqrInfoBean(relationship, realname, idcard));
            }

            if (originMap.get("hzxm2") != null && !TextUtils.isEmpty(originMap.get("hzxm2").toString())) {
                String realname = originMap.get("hzxm2").toString();
                String idcard = originMap.get("sfzh2") == null ? null : originMap.get("sfzh2").toString();
                String relationship = originMap.get("hzlx2") == null ? null : originMap.get("hzlx2").toString();
                if ("1".equals(relationship)) {
                    relationship = "0";
                } else if ("2".equals(relationship)) {
                    relationship = "1";
                }
                cqrInfoBeans.add(new CqrInfoBean(relationship, realname, idcard));
            }

            if (originMap.get("hzxm3") != null && !TextUtils.isEmpty(originMap.get("hzxm3").toString())) {
                String realname = originMap.get("hzxm3").toString();
                String idcard = originMap.get("sfzh3") == null ? null : originMap.get("sfzh3").toString();
                String relationship = originMap.get("hzlx3") == null ? null : originMap.get("hzlx3").toString();
                if ("1".equals(relationship)) {
                    relationship = "0";
                } else if ("2".equals(relationship)) {
                    relationship = "1";
                }
                cqrInfoBeans.add(new CqrInfoBean(relationship, realname, idcard));
            }

            if (originMap.get("hzxm4") != null && !TextUtils.isEmpty(originMap.get("hzxm4").toString())) {
                String realname = originMap.get("hzxm4").toString();
                String idcard = originMap.get("sfzh4") == null ? null : originMap.get("sfzh4").toString();
                String relationship = originMap.get("hzlx4") == null ? null : originMap.get("hzlx4").toString();
                if ("1".equals(relationship)) {
                    relationship = "0";
                } else if ("2".equals(relationship)) {
                    relationship = "1";
                }
                cqrInfoBeans.add(new CqrInfoBean(relationship, realname, idcard));
            }
            realMap.put("owners", cqrInfoBeans);
            realMap.put("cqrCount", cqrInfoBeans.size());

            realMap.put("cs", originMap.get("jzcs"));

            realMap.put("fwczrs", originMap.get("zzjzzrksDlzz"));
            realMap.put("sfaqjd", originMap.get("sfjgaqjd"));
            realMap.put("fwaqdj", originMap.get("aqjdjl"));

            realMap.put("jdsfaq", originMap.get("jdsfaq"));
            // zysjly "1" or "2" gives sjfs "1" and "3" gives "3". Any other present value leaves
            // sjfs unset, and a missing zysjly gives "0".
            if (originMap.get("zysjly") != null) {
                String zysjfs = originMap.get("zysjly").toString();
                if (zysjfs.equals("1") || zysjfs.equals("2")) {
                    realMap.put("sjfs", "1");
                } else if (zysjfs.equals("3")) {
                    realMap.put("sjfs", "3");
                }
            } else {
                realMap.put("sjfs", "0");
            }
            // jzfs codes 1 to 3 are copied as they are. A missing jzfs stores a null sgdw, so the
            // key is present with no value.
            if (originMap.get("jzfs") != null) {
                String sgdw = originMap.get("jzfs").toString();
                if (sgdw.equals("1")) {
                    realMap.put("sgdw", "1");
                } else if (sgdw.equals("2")) {
                    realMap.put("sgdw", "2");
                } else if (sgdw.equals("3")) {
                    realMap.put("sgdw", "3");
                }
            } else {
                realMap.put("sgdw", null);
            }

            if (originMap.get("czqt") != null) {
                String clcs = originMap.get("czqt").toString();
                if (clcs.equals("1")) {
                    realMap.put("czqtcl", "1");
                } else if (clcs.equals("2")) {
                    realMap.put("czqtcl", "2");
                }
            }

            // The kzjgcs scale is reversed: 3 gives kzgz "1", 2 gives "2" and 1 gives "3".
            if (originMap.get("kzjgcs") != null) {
                String clcs = originMap.get("kzjgcs").toString();
                if (clcs.equals("3")) {
                    realMap.put("kzgz", "1");
                } else if (clcs.equals("2")) {

                    realMap.put("kzgz", "2");
                } else if (clcs.equals("1")) {
                    realMap.put("kzgz", "3");
                }
            }

            realMap.put("sfgkj", originMap.get("sfzxgkj"));
            realMap.put("gkjcs", originMap.get("gkjcs"));
            // Picks the gkjsj-prefixed field with the highest value; its text becomes zhycgzsj.
            // With no such field the key is null and this block is skipped.
            Pair<String, String> result = getLatestKgjsj(originMap);
            String gkjsj = result.first;
            String gzsj = result.second;
            if (gkjsj != null) {
                realMap.put("zhycgzsj", gzsj);
                // key of the matching content field: "gkjnr" plus the part after the "gkjsj" prefix
                String gkjAttr = "gkjnr" + gkjsj.substring(5);
                // The matching content code is recoded: 1 stays 1, 2 becomes 4, 3 becomes 5 and 5
                // becomes 99; other codes set nothing.
                if (originMap.get(gkjAttr) != null) {
                    String gkjgzsj = originMap.get(gkjAttr).toString();
                    if (gkjgzsj == null || gkjgzsj.isEmpty()) {
                    } else {
                        if (gkjgzsj.equals("1")) {
                            realMap.put("gkjnr", "1");
                        } else if (gkjgzsj.equals("2")) {
                            realMap.put("gkjnr", "4");
                        } else if (gkjgzsj.equals("3")) {
                            realMap.put("gkjnr", "5");
                        } else if (gkjgzsj.equals("5")) {
                            realMap.put("gkjnr", "99");
                        }
                    }
                }
            }

            // gznr uses the same recoding and runs afterwards, so a present gznr overrides the
            // gkjnr worked out from the gkjsj fields.
            if (originMap.get("gznr") != null && !originMap.get("gznr").toString().isEmpty()) {
                String gznr = originMap.get("gznr").toString();
                if (gznr.equals("1")) {
                    realMap.put("gkjnr", "1");
                } else if (gznr.equals("2")) {
                    realMap.put("gkjnr", "4");
                } else if (gznr.equals("3")) {
                    realMap.put("gkjnr", "5");
                } else if (gznr.equals("5")) {
                    realMap.put("gkjnr", "99");
                }
            }

            // dzzhyhcp "2" gives sfczdzzhyh "0" and "1" gives "1", both as strings.
            if (originMap.get("dzzhyhcp") != null && !originMap.get("dzzhyhcp").toString().isEmpty()) {
                String dzzhyhcp = originMap.get("dzzhyhcp").toString();
                if (dzzhyhcp.equals("2")) {
                    realMap.put("sfczdzzhyh", "0");
                } else if (dzzhyhcp.equals("1")) {
                    realMap.put("sfczdzzhyh", "1");
                }
            }

            // yhlx has not been set yet on this path, so the first-time value is stored. dzzhyhlx
            // is compared as one whole code: 1 or 5 gives "2", 2 gives "3", 3 gives "5", 4 or 6
            // gives "4" and 8 gives "99999". Any other code stores "".
            if (originMap.get("dzzhyhlx") != null && !originMap.get("dzzhyhlx").toString().isEmpty()) {
                String dzzhyhlx = originMap.get("dzzhyhlx").toString();
                String yhlx;
                if (realMap.get("yhlx") == null) {
                    yhlx = "";
                } else {
                    yhlx = realMap.get("yhlx").toString();
                }
                if (dzzhyhlx.equals("1") || dzzhyhlx.equals("5")) {
                    if (yhlx.isEmpty()) {
                        yhlx = "2";
                    } else {
                        yhlx = ",2";
                    }
                } else if (dzzhyhlx.equals("2")) {
                    if (yhlx.isEmpty()) {
                        yhlx = "3";
                    } else {
                        yhlx = ",3";
                    }
                } else if (dzzhyhlx.equals("3")) {
                    if (yhlx.isEmpty()) {
                        yhlx = "5";
                    } else {
                        yhlx = ",5";
                    }
                } else if (dzzhyhlx.equals("4") || dzzhyhlx.equals("6")) {
                    if (yhlx.isEmpty()) {
                        yhlx = "4";
                    } else {
                        yhlx = ",4";
                    }
                } else if (dzzhyhlx.equals("3") || dzzhyhlx.equals("8")) {
                    if (yhlx.isEmpty()) {
                        yhlx = "99999";
                    } else {
                        yhlx = ",99999";
                    }
                }
                realMap.put("yhlx", yhlx);
            }


            // sfqpjf "1" appends "1" to the existing yhlx, and other values keep yhlx unchanged.
            // With yhlx "3", sfqpjf "1" gives "3,1" and "0" gives "3"; an empty yhlx with "0"
            // stays "".
            if (originMap.get("sfqpjf") != null && !originMap.get("sfqpjf").toString().isEmpty()) {
                String sfqpjf = originMap.get("sfqpjf").toString();
                String qpjf = null;
                if (sfqpjf.equals("1")) {
                    qpjf = "1";
                }
                String yhlx;
                if (realMap.get("yhlx") == null) {
                    yhlx = "";
                } else {
                    yhlx = realMap.get("yhlx").toString();
                }
                if (!yhlx.isEmpty()) {
                    if (qpjf != null) {
                        qpjf = yhlx + "," + qpjf;
                    } else {
                        qpjf = yhlx;
                    }
                } else if (qpjf == null) {
                    qpjf = yhlx;
                }
                realMap.put("yhlx", qpjf);
            }

            // This is a substring test: any dzzhqylx containing "2" appends "6", and only when
            // there is no "2" does a "6" append "2". For example, "2,6" appends "6" alone.
            if (originMap.get("dzzhqylx") != null && !originMap.get("dzzhqylx").toString().isEmpty()) {
                String dzzhqylx = originMap.get("dzzhqylx").toString();
                if (dzzhqylx.contains("2")) {
                    realMap.put("yhlx", appendValue(realMap.get("yhlx"), "6"));
                } else if (dzzhqylx.contains("6")) {
                    realMap.put("yhlx", appendValue(realMap.get("yhlx"), "2"));
                }
            }

            // sfyzjy "0" gives fwyt "1" and "1" gives "2".
            if (originMap.get("sfyzjy") != null && !originMap.get("sfyzjy").toString().isEmpty()) {
                String sfyzjy = originMap.get("sfyzjy").toString();
                if (sfyzjy.equals("0")) {
                    realMap.put("fwyt", "1");
                } else if (sfyzjy.equals("1")) {
                    realMap.put("fwyt", "2");
                }
            }


            // zyyt is recoded to jzgn: 1→8, 2→1, 3→2, 4→3, 5→4, 6→6, 7→7, 8→5, 9→9, 10→10, 11→99.
            // The separate tests match at most one code, and an unknown code leaves jzgn unset.
            if (originMap.get("zyyt") != null && !originMap.get("zyyt").toString().isEmpty()) {
                String zyyt = originMap.get("zyyt").toString();
                if (zyyt.equals("1")) {
                    realMap.put("jzgn", "8");
                } else if (zyyt.equals("2")) {
                    realMap.put("jzgn", "1");
                }

                if (zyyt.equals("3")) {
                    realMap.put("jzgn", "2");
                } else if (zyyt.equals("4")) {
                    realMap.put("jzgn", "3");
                }

                if (zyyt.equals("5")) {
                    realMap.put("jzgn", "4");
                } else if (zyyt.equals("6")) {
                    realMap.put("jzgn", "6");
                }

                if (zyyt.equals("7")) {
                    realMap.put("jzgn", "7");
                } else if (zyyt.equals("8")) {
                    realMap.put("jzgn", "5");
                }

                if (zyyt.equals("9")) {
                    realMap.put("jzgn", "9");
                } else if (zyyt.equals("10")) {
                    realMap.put("jzgn", "10");
                } else if (zyyt.equals("11")) {
                    realMap.put("jzgn", "99");
                }
            }

            realMap.put("qtjzgn", originMap.get("qtzyyt"));
            realMap.put("ydxz", originMap.get("ydxz"));
            realMap.put("qtjglx", originMap.get("rxzqtqsrJglx"));
            // This replaces the czqtcl worked out from czqt above with the raw value, null
            // included.
            realMap.put("czqtcl", originMap.get("czqt"));

        } else {
            // For non-country records the single owner is cqdw, with an empty relationship and the
            // idcard taken from sfzh1.
            realMap.put("cqr", originMap.get("cqdw"));
            realMap.put("cs", originMap.get("dscs"));
            realMap.put("buildTime", originMap.get("buildTime"));
            realMap.put("sjfs", originMap.get("sfzysjjz"));
            realMap.put("dcmj", originMap.get("fwmj"));

            List<CqrInfoBean> cqrInfoBeans = new ArrayList<>();
            if (originMap.get("cqdw") != null) {
                String realname = originMap.get("cqdw").toString();
                String idcard = originMap.get("sfzh1") == null ? null : originMap.get("sfzh1").toString();
                String relationship = "";
                cqrInfoBeans.add(new CqrInfoBean(relationship, realname, idcard));
            }
            realMap.put("owners", cqrInfoBeans);

            // Unlike the country branch, these flags are stored as Integer 0 or 1. A non-numeric
            // value makes Integer.valueOf throw NumberFormatException out of this method.
            if (originMap.get("dzzhfxyhcp") != null && !originMap.get("dzzhfxyhcp").toString().isEmpty()) {
                int dzzhfxyhcp = Integer.valueOf(originMap.get("dzzhfxyhcp").toString());
                if (dzzhfxyhcp == 1) {
                    realMap.put("sfczdzzhyh", 0);
                } else if (dzzhfxyhcp == 2) {
                    realMap.put("sfczdzzhyh", 1);
                }
            }
            if (originMap.get("fxyhlxDzzhfxyhcp") != null && !originMap.get("fxyhlxDzzhfxyhcp").toString().isEmpty()) {
                String fxyhlxDzzhfxyhcp = originMap.get("fxyhlxDzzhfxyhcp").toString();
                // Hazard codes are recoded with the non-country table of zhChangeYHPC.
                realMap.put("yhlx", zhChangeYHPC(false, fxyhlxDzzhfxyhcp));
                realMap.put("qtyhlx", originMap.get("rxzqtqsrFxyhlxDzzhfxyhcp"));
            }


            if (originMap.get("xfaqfxyhcp") != null && !originMap.get("xfaqfxyhcp").toString().isEmpty()) {
                int xfaqfxyhcp = Integer.valueOf(originMap.get("xfaqfxyhcp").toString());
                if (xfaqfxyhcp == 1) {
                    realMap.put("sfczxfaq", 0);
                } else if (xfaqfxyhcp == 2) {
                    realMap.put("sfczxfaq", 1);
                }
            }

            if (originMap.get("fxyhlxXfaqfxyhcp") != null && !originMap.get("fxyhlxXfaqfxyhcp").toString().isEmpty()) {
                String xfyhActId = originMap.get("fxyhlxXfaqfxyhcp").toString();
                // Fire codes are recoded with xfChangeYHPC, whose outputs are 1, 2 or 3.
                xfyhActId = xfChangeYHPC(false, xfyhActId);
                realMap.put("czxfaq", xfyhActId);
                if (xfyhActId.contains("99999")) {
                    realMap.put("sfczxfaq", "");
                }
            }


            // Set on every non-country record, replacing the value stored above with the same
            // source field; it is null when that field is absent.
            realMap.put("qtyhlx", originMap.get("rxzqtqsrFxyhlxDzzhfxyhcp"));

        }

        return realMap;
    }

    /**
     * Splits a comma list, recodes each code on its own, drops codes with no mapping and joins the
     * rest with commas. Country table: 1→1, 6→8, 3→3, 4→4, 11→99; other table: 1→1, 2→2, 4→3, 5→4,
     * 99999→99. For example, "1,3,5" on the other table gives "1,4". An empty or null input gives
     * "".
     */
    private String jglxChangeYHPC(boolean isCountry, String codes) {
        if (StringUtil.isNotNull(codes)) {
            String[] codeList = codes.split(",");
            StringBuilder stringBuilder = new StringBuilder();
            if (codeList != null && codeList.length > 0) {
                for (String code : codeList) {
                    String result = "";
                    if (isCountry) {
                        if (StringUtil.isTwoStringEqual("1", code)) {
                            result = "1";
                        }
                        if (StringUtil.isTwoStringEqual("6", code)) {
                            result = "8";
                        }

                        if (StringUtil.isTwoStringEqual("3", code)) {
                            result = "3";
                        }

                        if (StringUtil.isTwoStringEqual("4", code)) {
                            result = "4";
                        }

                        if (StringUtil.isTwoStringEqual("11", code)) {
                            result = "99";
                        }

                    } else {
                        if (StringUtil.isTwoStringEqual("1", code)) {
                            result = "1";
                        }

                        if (StringUtil.isTwoStringEqual("2", code)) {
                            result = "2";
                        }

                        if (StringUtil.isTwoStringEqual("4", code)) {
                            result = "3";
                        }

                        if (StringUtil.isTwoStringEqual("5", code)) {
                            result = "4";
                        }

                        if (StringUtil.isTwoStringEqual("99999", code)) {
                            result = "99";
                        }
                    }

                    if (StringUtil.isNotNull(result)) {
                        if (stringBuilder.length() > 0) {
                            stringBuilder.append(",");
                        }
                        stringBuilder.append(result);
                    }
                }
                return stringBuilder.toString();
            }
        }

        return "";
    }

    /**
     * Works like jglxChangeYHPC with its own tables. Country: 1 or 5→1, 2→3, 4→6, 7→5, 10→99999.
     * Other: 1→2, 2→3, 5→1, 4→6, 6→5, 10→99999. Duplicates are kept, so country "1,5" gives "1,1",
     * and non-country "1,6,9" gives "2,5".
     */
    private String zhChangeYHPC(boolean isCountry, String codes) {
        if (StringUtil.isNotNull(codes)) {
            String[] codeList = codes.split(",");
            StringBuilder stringBuilder = new StringBuilder();
            if (codeList != null && codeList.length > 0) {
                for (String code : codeList) {
                    String result = "";
                    if (isCountry) {
                        if (StringUtil.isTwoStringEqual("1", code)) {
                            result = "1";
                        }
                        if (StringUtil.isTwoStringEqual("5", code)) {
                            result = "1";
                        }

                        if (StringUtil.isTwoStringEqual("2", code)) {
                            result = "3";
                        }

                        if (StringUtil.isTwoStringEqual("4", code)) {
                            result = "6";
                        }

                        if (StringUtil.isTwoStringEqual("7", code)) {
                            result = "5";
                        }

                        if (StringUtil.isTwoStringEqual("10", code)) {
                            result = "99999";
                        }

                    } else {
                        if (StringUtil.isTwoStringEqual("1", code)) {
                            result = "2";
                        }

                        if (StringUtil.isTwoStringEqual("2", code)) {
                            result = "3";
                        }

                        if (StringUtil.isTwoStringEqual("5", code)) {
                            result = "1";
                        }

                        if (StringUtil.isTwoStringEqual("4", code)) {
                            result = "6";
                        }

                        if (StringUtil.isTwoStringEqual("6", code)) {
                            result = "5";
                        }

                        if (StringUtil.isTwoStringEqual("10", code)) {
                            result = "99999";
                        }
                    }

                    if (StringUtil.isNotNull(result)) {
                        if (stringBuilder.length() > 0) {
                            stringBuilder.append(",");
                        }
                        stringBuilder.append(result);
                    }
                }
                return stringBuilder.toString();
            }
        }

        return "";
    }

    /**
     * Both tables are the same: 1 or 2→1, 3→2, 4→3, with unmatched codes dropped. For example,
     * "2,4" gives "1,3" and "1,2" gives "1,1".
     */
    private String xfChangeYHPC(boolean isCountry, String codes) {
        if (StringUtil.isNotNull(codes)) {
            String[] codeList = codes.split(",");
            StringBuilder stringBuilder = new StringBuilder();
            if (codeList != null && codeList.length > 0) {
                for (String code : codeList) {
                    String result = "";
                    if (isCountry) {
                        if (StringUtil.isTwoStringEqual("1", code)) {
                            result = "1";
                        }
                        if (StringUtil.isTwoStringEqual("2", code)) {
                            result = "1";
                        }

                        if (StringUtil.isTwoStringEqual("3", code)) {
                            result = "2";
                        }

                        if (StringUtil.isTwoStringEqual("4", code)) {
                            result = "3";
                        }


                    } else {
                        if (StringUtil.isTwoStringEqual("1", code)) {
                            result = "1";
                        }

                        if (StringUtil.isTwoStringEqual("2", code)) {
                            result = "1";
                        }

                        if (StringUtil.isTwoStringEqual("3", code)) {
                            result = "2";
                        }

                        if (StringUtil.isTwoStringEqual("4", code)) {
                            result = "3";
                        }

                    }

                    if (StringUtil.isNotNull(result)) {
                        if (stringBuilder.length() > 0) {
                            stringBuilder.append(",");
                        }
                        stringBuilder.append(result);
                    }
                }
                return stringBuilder.toString();
            }
        }

        return "";
    }

    /**
     * Fills the pages from a full DangerInfoBean. It turns each photo list into FileBeans with
     * image URLs from GlideTokenImageLoader, hands each group to its page, sets qzStatus, feeds
     * the same realMap to every page and finally records the photo fields in picMap. It returns
     * right after dismissing the dialog when the bean carries no detail.
     */
    private void initData(DangerInfoBean bean) {
        if (ProgressDialogUtil.isShowing())
            ProgressDialogUtil.dismissProgressDialog();

        DangerInfoDetail ddb = bean.getData();
        List<CqrInfoBean> owners = bean.getOwners();
        if (ddb == null)
            return;

        mStatus = ddb.getStatus();
        ArrayList<FileBean> pic = new ArrayList<>();
        ArrayList<FileBean> file = new ArrayList<>();
        List<FileListBean> fileList = bean.getPhotoList();
        List<FileListBean> jdbgFileList = bean.getJdbgFileList();
        ArrayList<FileBean> ssfjgPic = new ArrayList<>();
        ArrayList<FileBean> xsfjgPic = new ArrayList<>();
        ArrayList<FileBean> nywgjcmPic = new ArrayList<>();
        List<FileListBean> zyjsyQzFile = bean.getZyjsyQzFile();
        List<FileListBean> pcyQzFile = bean.getPcyQzFile();
        List<FileListBean> xzglyQzFile = bean.getXzglyQzFile();
        ArrayList<FileBean> fwytzmzpPic = new ArrayList<>();
        List<FileListBean> fwytzmzpFile = bean.getFwytzmzpFile();
        Map<String, ArrayList<FileBean>> xzxkzzpPic = new HashMap<>();
        List<FileListBean> xzxkzzpFile = bean.getXzxkzzpFile();
        ArrayList<FileBean> fwzmzpPic = new ArrayList<>();
        List<FileListBean> fwzmzpFile = bean.getFwzmzpFile();
        ArrayList<FileBean> fwbmzpPic = new ArrayList<>();
        List<FileListBean> fwbmzpFile = bean.getFwbmzpFile();
        ArrayList<FileBean> fwzczpPic = new ArrayList<>();
        List<FileListBean> fwzczpFile = bean.getFwzczpFile();
        ArrayList<FileBean> fwyczpPic = new ArrayList<>();
        List<FileListBean> fwyczpFile = bean.getFwyczpFile();
        ArrayList<FileBean> jyfwgcypPic = new ArrayList<>();
        List<FileListBean> jyfwgcymzpFile = bean.getJyfwgcymzpFile();
        Map<String, ArrayList<FileBean>> dzzhaqyhzpFile = new HashMap<>();
        List<FileListBean> dzzhaqyhFileList = bean.getDzzhaqyhzpFile();
        Map<String, ArrayList<FileBean>> bxssbwzpFile = new HashMap<>();
        List<FileListBean> bxssbwzpFileList = bean.getBxssbwzpFile();
        ArrayList<FileBean> aqjdjlzpFile = new ArrayList<>();
        List<FileListBean> aqjdjlzpFileList = bean.getAqjdjlzpFile();
        Map<String, ArrayList<FileBean>> xfaqyhzpFile = new HashMap<>();
        List<FileListBean> xfaqyhFileList = bean.getXfaqqkzpFile();
        ArrayList<FileBean> zzcsPic = new ArrayList<>();
        List<FileListBean> zzcs = bean.getZzcsPhoto();
        List<YhpcJyaqBean> jyaqList = bean.getJyaqList();
        // The business-safety list reaches dangerFormFragment7 only when it is present.
        if (jyaqList != null) {
            dangerFormFragment7.setQtJYLX(ddb.getQtjzgn());
            dangerFormFragment7.setYhpcJyaq(jyaqList);
        }

        // Each plain photo list follows the same pattern: one FileBean per entry, holding the file
        // id and a URL, passed to its page only when the list is non-empty.
        if (fwzmzpFile != null && fwzmzpFile.size() > 0) {
            for (FileListBean fileListBean : fwzmzpFile) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());

                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                fwzmzpPic.add(fileBean);
            }

            if (dangerFormFragment3 != null && !fwzmzpPic.isEmpty())
                dangerFormFragment3.setFwzmzp(fwzmzpPic);
        }

        if (fwbmzpFile != null && fwbmzpFile.size() > 0) {
            for (FileListBean fileListBean : fwbmzpFile) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());

                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                fwbmzpPic.add(fileBean);
            }

            if (dangerFormFragment3 != null && !fwbmzpPic.isEmpty())
                dangerFormFragment3.setFwbmzp(fwbmzpPic);
        }

        if (fwzczpFile != null && fwzczpFile.size() > 0) {
            for (FileListBean fileListBean : fwzczpFile) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());

                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                fwzczpPic.add(fileBean);
            }

            if (dangerFormFragment3 != null && !fwzczpPic.isEmpty())
                dangerFormFragment3.setFwzczp(fwzczpPic);
        }

        if (fwyczpFile != null && fwyczpFile.size() > 0) {
            for (FileListBean fileListBean : fwyczpFile) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());

                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                fwyczpPic.add(fileBean);
            }

            if (dangerFormFragment3 != null && !fwyczpPic.isEmpty())
                dangerFormFragment3.setFwyczp(fwyczpPic);
        }

        if (jyfwgcymzpFile != null && jyfwgcymzpFile.size() > 0) {
            for (FileListBean fileListBean : jyfwgcymzpFile) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());

                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                jyfwgcypPic.add(fileBean);
            }

            if (dangerFormFragment4 != null && !jyfwgcypPic.isEmpty())
                dangerFormFragment4.setJyfwgcymzp(jyfwgcypPic);
        }
        // Grouped by task id: three files with task ids A, A and B give A with two files and B
        // with one. A null task id becomes a null key, which HashMap accepts.
        if (dzzhaqyhFileList != null && dzzhaqyhFileList.size() > 0) {
            for (FileListBean fileListBean : dzzhaqyhFileList) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                String keyStr = fileListBean.getTaskId();
                if (dzzhaqyhzpFile.containsKey(keyStr)) {
                    dzzhaqyhzpFile.get(keyStr).add(fileBean);
                } else {
                    ArrayList<FileBean> fileBeans = new ArrayList<>();
                    fileBeans.add(fileBean);
                    dzzhaqyhzpFile.put(keyStr, fileBeans);
                }
            }
            if (dangerFormFragment3 != null && !dzzhaqyhzpFile.isEmpty())
                dangerFormFragment3.setDzzhaqyhzp(dzzhaqyhzpFile);
        }

        if (bxssbwzpFileList != null && bxssbwzpFileList.size() > 0) {
            for (FileListBean fileListBean : bxssbwzpFileList) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                String keyStr = fileListBean.getTaskId();
                if (bxssbwzpFile.containsKey(keyStr)) {
                    bxssbwzpFile.get(keyStr).add(fileBean);
                } else {
                    ArrayList<FileBean> fileBeans = new ArrayList<>();
                    fileBeans.add(fileBean);
                    bxssbwzpFile.put(keyStr, fileBeans);
                }
            }
            if (dangerFormFragment3 != null && !bxssbwzpFile.isEmpty())
                dangerFormFragment3.setBxssbwzp(bxssbwzpFile);

        }

        if (aqjdjlzpFileList != null && aqjdjlzpFileList.size() > 0) {
            for (FileListBean fileListBean : aqjdjlzpFileList) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                aqjdjlzpFile.add(fileBean);
            }
            if (dangerFormFragment3 != null && !aqjdjlzpFile.isEmpty())
                dangerFormFragment3.setAqjdjlzp(aqjdjlzpFile);
        }
        if (xfaqyhFileList != null && xfaqyhFileList.size() > 0) {
            for (FileListBean fileListBean : xfaqyhFileList) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                String keyStr = fileListBean.getTaskId();
                if (xfaqyhzpFile.containsKey(keyStr)) {
                    xfaqyhzpFile.get(keyStr).add(fileBean);
                } else {
                    ArrayList<FileBean> fileBeans = new ArrayList<>();
                    fileBeans.add(fileBean);
                    xfaqyhzpFile.put(keyStr, fileBeans);
                }
            }
            if (dangerFormFragment4 != null && !xfaqyhzpFile.isEmpty())
                dangerFormFragment4.setXfaqqkzp(xfaqyhzpFile);
        }

        // Only the first file of each signature list reaches dangerFormFragment6.
        if (zyjsyQzFile != null && zyjsyQzFile.size() > 0) {
            for (FileListBean fileListBean : zyjsyQzFile) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());

                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                nywgjcmPic.add(fileBean);
            }

            if (dangerFormFragment6 != null && !nywgjcmPic.isEmpty())
                dangerFormFragment6.setZyjsyQzPic(nywgjcmPic.get(0));

        }

        if (pcyQzFile != null && pcyQzFile.size() > 0) {
            for (FileListBean fileListBean : pcyQzFile) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());

                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                xsfjgPic.add(fileBean);
            }

            if (dangerFormFragment6 != null && !xsfjgPic.isEmpty())
                dangerFormFragment6.setPcyQZPic(xsfjgPic.get(0));
        }

        if (xzglyQzFile != null && xzglyQzFile.size() > 0) {
            for (FileListBean fileListBean : xzglyQzFile) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());

                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                ssfjgPic.add(fileBean);
            }

            if (dangerFormFragment6 != null && !ssfjgPic.isEmpty())
                dangerFormFragment6.setXzglyQZPic(ssfjgPic.get(0));
        }

        // The general photo and document lists are given to every page below, not to one page
        // alone.
        if (fileList != null && fileList.size() > 0) {
            for (FileListBean fileListBean : fileList) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                pic.add(fileBean);
            }
        }

        if (jdbgFileList != null && jdbgFileList.size() > 0) {
            for (FileListBean partPhoto : jdbgFileList) {
                FileBean picBean = new FileBean();
                picBean.setId(partPhoto.getFileId());
                // The display name is the file name plus "." plus the extension, so "report" and
                // "pdf" give "report.pdf".
                picBean.setName(partPhoto.getFileName() + "." + partPhoto.getExtension());

                picBean.setPath(GlideTokenImageLoader.getImgUrl(partPhoto.getFilePath()));
                file.add(picBean);
            }
        }

        // qzStatus comes from the detail here, and oldQzStatus keeps the copy that validate checks
        // on submit.
        qzStatus = ddb.getQzStatus();
        oldQzStatus = qzStatus;
        setButtonState(mFormState, oldQzStatus);
        dangerFormFragment6.setQzStatus(qzStatus);

        // realMap is rebuilt from the detail object, with the owner list added under "owners".
        realMap = MapUtil.objectToMap(ddb);
        realMap.put("owners", owners);

        // Each page gets its pictures and files before setData runs.
        if (mFragments != null && mFragments.size() > 0) {
            for (DangerBaseFormFragment fragment : mFragments) {
                fragment.setPic(pic);
                fragment.setFile(file);
                fragment.setData(realMap);
            }
        }
        // dangerFormFragment7 receives the yhaq file map after the shared data has been set.
        dangerFormFragment7.setFiles(bean.getYhaqMap());
        if (xzxkzzpFile != null && xzxkzzpFile.size() > 0) {
            for (FileListBean fileListBean : xzxkzzpFile) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                String keyStr = fileListBean.getTaskId();
                if (xzxkzzpPic.containsKey(keyStr)) {
                    xzxkzzpPic.get(keyStr).add(fileBean);
                } else {
                    ArrayList<FileBean> fileBeans = new ArrayList<>();
                    fileBeans.add(fileBean);
                    xzxkzzpPic.put(keyStr, fileBeans);
                }
            }
            if (dangerFormFragment2 != null && !xzxkzzpPic.isEmpty())
                dangerFormFragment2.setXzxkzPic(xzxkzzpPic);

        }
        if (zzcs != null && zzcs.size() > 0) {
            for (FileListBean fileListBean : zzcs) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());

                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                zzcsPic.add(fileBean);
            }

            if (dangerFormFragmentZzcs != null && !zzcsPic.isEmpty())
                dangerFormFragmentZzcs.setZzcsPhoto(zzcsPic);

        }
        // Recorded here so that generateBean sends these photo field values back unchanged unless
        // a page value under the same key is replaced.
        picMap.put("xzxkzzp", ddb.getXzxkzzp());
        picMap.put("fwzmzp", ddb.getFwzmzp());
        picMap.put("fwbmzp", ddb.getFwbmzp());
        picMap.put("fwzczp", ddb.getFwzczp());
        picMap.put("fwyczp", ddb.getFwyczp());
        picMap.put("jyfwgcymzp", ddb.getJyfwgcymzp());
        picMap.put("dzzhaqyhzp", ddb.getDzzhaqyhzp());
        picMap.put("bxssbwzp", ddb.getBxssbwzp());
        picMap.put("aqjdjlzp", ddb.getAqjdjlzp());
        picMap.put("xfaqqkzp", ddb.getXfaqqkzp());
    }

    /**
     * Every page gets every result. Request codes 1 to 4 also go to sampleResultDialog1 and 11, 22
     * and 33 go to sampleResultDialog; other codes reach only the pages.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        for (DangerBaseFormFragment fragment : mFragments)
            fragment.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 || requestCode == 2 || requestCode == 3 || requestCode == 4) {
            sampleResultDialog1.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 11 || requestCode == 22 || requestCode == 33) {
            sampleResultDialog.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Resets the HouseUrlManager flag that initArguments set, and cancels pending requests so that
     * their callbacks do not run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        HouseUrlManager.resetIsCountryForm();
        compositeDisposable.clear();
    }

    /**
     * Serves pages and titles straight from mFragments and mTitles.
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
            if (mTitles == null || mTitles.size() == 0)
                return super.getPageTitle(position);
            else
                return mTitles.get(position);
        }

        /**
         * The id comes from each fragment instance's hashCode, so FragmentPagerAdapter tags each
         * instance by its own id rather than by its position.
         */
        @Override
        public long getItemId(int position) {
            return mFragments.get(position).hashCode();
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }


        /**
         * Every page is reported as changed, so notifyDataSetChanged rebuilds all of them.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }

    /**
     * In state 3 the screen closes at once; in any other state the user must confirm through a
     * dialog first.
     */
    @Override
    public void onBackPressed() {

        if (mFormState == 3) {
            super.onBackPressed();
        } else {
            DialogUtil.MessageBox(this, "提醒", "请确认是否退出？", "放弃保存", (dialog, which) -> {
                RepairFormActivity.super.onBackPressed();
            }, "取消", (dialog, which) -> {
            });
        }
    }

    /**
     * Returns the key of the gkjsj-prefixed entry with the largest integer value, and that value
     * as text. Ties go to the entry met last, so map iteration order decides them. maxVal starts
     * at 0, so a value of 0 can be chosen but a negative never is. With no matching key the result
     * is (null, "0"). A null or non-numeric value is skipped, and the scan goes on.
     */
    public Pair<String, String> getLatestKgjsj(Map<String, Object> originMap) {
        String maxKey = null;
        int maxVal = 0;
        for (Map.Entry<String, Object> entry : originMap.entrySet()) {
            try {
                if (entry.getKey().startsWith("gkjsj")) {
                    int value = Integer.valueOf(entry.getValue().toString());
                    if (value >= maxVal) {
                        maxVal = value;
                        maxKey = entry.getKey();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new Pair<>(maxKey, String.valueOf(maxVal));
    }

    /**
     * Joins append onto a comma list. An origin that is null or not a String counts as empty: "3"
     * with "6" gives "3,6", and Integer 3 with "6" gives "6".
     */
    private String appendValue(Object origin, String append) {
        String value = (origin == null || !(origin instanceof String) ? "" : origin).toString();
        if (!value.isEmpty()) {
            value = value + "," + append;
        } else {
            value = append;
        }
        return value;
    }

    /**
     * Gives code outside the activity access to the pager.
     */
    public ViewPager getViewPager() {
        return view_pager;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // getResources is called here for its side effect, which puts the font scale back to
        // default.
        if (newConfig.fontScale != 1)
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Whenever the font scale is not 1, the resources are updated with a Configuration from
     * setToDefaults. The form then ignores the system font size, and every field of that
     * Configuration, not only fontScale, is applied at its default.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * Returns 1 or 3 as set in initView, read by code outside this class.
     */
    public int getFormState() {
        return mFormState;
    }

}
