/*
 * Displays one house's hazard survey as a seven-tab form and hands the record on to
 * SjkptzDetailActivity for return or report review. onCreate reads the launch extras, builds the
 * seven DangerBaseFormFragment tabs in a ViewPager and shows a progress dialog. Each tab calls
 * formReadly when ready, and only after the last call does the screen fetch data. With no ID it
 * loads house details by bh and converts them to survey fields in investigationMultiplexing; with
 * an ID it loads the stored survey and routes its photo groups to specific tabs. A NEED_FINISH
 * result from the detail screen closes this screen too.
 */
package com.ixderio.agmobile.house.danger.view.Sjkptz;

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

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.navigation.TitleBar;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.appStatus.AppStatusManager;
import com.ixderio.agmobile.house.danger.bean.CqrInfoBean;
import com.ixderio.agmobile.house.danger.bean.DangerInfoBean;
import com.ixderio.agmobile.house.danger.bean.DangerInfoDetail;
import com.ixderio.agmobile.house.danger.bean.YhpcJyaqBean;
import com.ixderio.agmobile.house.danger.source.DangerRepository;
import com.ixderio.agmobile.house.danger.source.IDangerRepository;
import com.ixderio.agmobile.house.danger.view.DangerBaseFormFragment;
import com.ixderio.agmobile.house.danger.view.DangerFormFragment1;
import com.ixderio.agmobile.house.danger.view.DangerFormFragment2;
import com.ixderio.agmobile.house.danger.view.DangerFormFragment3;
import com.ixderio.agmobile.house.danger.view.DangerFormFragment4;
import com.ixderio.agmobile.house.danger.view.DangerFormFragment5;
import com.ixderio.agmobile.house.danger.view.DangerFormFragment7;
import com.ixderio.agmobile.house.danger.view.DangerFormFragmentZzcs;
import com.ixderio.agmobile.house.danger.view.countercheck.CounterCheckFormFragment;
import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseDetailBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.agmobile.house.uploadfacility.source.HouseRepository;
import com.ixderio.agmobile.house.uploadfacility.source.IHouseRepository;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.util.GlideTokenImageLoader;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The typed fragment fields near the end of the class and mFragments hold the same seven
 * instances. initData uses the typed fields to deliver photo groups to particular tabs, while
 * mFragments drives the pager and the sharing of data with every tab.
 */
public class SjkptzFormActivity extends AppCompatActivity {

    private ViewPager view_pager;
    private ViewGroup btn_container;
    private Button btn_sample;
    private Button btn_delete;
    private Button btn_edit;
    private Button btn_save;
    private Button btn_submit;
    public MyPageAdapter mAdapter;
    /**
     * Tab titles, index-aligned with mFragments: pager position i shows mTitles[i] over
     * mFragments[i], so both lists must keep the same order and the same length of seven.
     */
    private ArrayList<String> mTitles;
    /**
     * Starts as an empty list so initView builds the seven tabs. Its size then sets the pager's
     * page count, the offscreen page limit and the number of ready calls formReadly waits for.
     */
    private ArrayList<DangerBaseFormFragment> mFragments = new ArrayList<>();
    /**
     * Read from EXTRA_APPEAR_DETAIL_BUILDTYPE, which the static getIntent builder never puts, so
     * it is null for launches made through that builder. postDetail sends it as the build type of
     * the house-detail request.
     */
    public String mBuildType;
    /**
     * Also selects the action button's label and the source passed to the detail screen. It must
     * be non-null because initView switches on it.
     */
    private String mPageIndex;//0退回页面  1上报页面  2详情
    /**
     * Compared with "0" in initView to decide whether the button bar shows on a return page. A
     * null value there throws NullPointerException, so callers must always pass zgzt.
     */
    private String mZgzt;

    /**
     * Holds the detail request subscriptions so onDestroy can cancel them. A response that arrives
     * after destroy then never reaches the fragments or the dialog.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    // 房屋bh
    private String mBh;
    /**
     * When set, postDetail asks for the stored survey by this id instead of asking for house
     * details by mBh.
     */
    private String mId;
    /**
     * Forwarded unchanged to every tab through initBundle under EXTRA_MAP_COOR.
     */
    private String mCoor;
    private String mFwbh;
    /**
     * Passed to SjkptzDetailActivity on every button tap; this screen does not use it to load its
     * own data.
     */
    private String mSjkptzId;
    // 房屋详情数据
    private HouseInfoBean mHouseDetailBean;
    /**
     * Cached after a successful stored-survey request, so a later loadData call can refill the
     * tabs without sending a new request.
     */
    private DangerInfoBean mDangerDetailBean;

    /**
     * The only form state assigned in this class. onBackPressed lets the user leave without a
     * confirmation dialog while the form is in this state.
     */
    private static final int FORM_STATE_COUNTRY_EDIT = 3;
    private int mFormState = FORM_STATE_COUNTRY_EDIT;
    private TitleBar titleBar;
    /**
     * Stays -1 until initData(DangerInfoBean) copies the record's status; a house-detail load
     * leaves it at -1.
     */
    private int mStatus = -1;// 本条记录的状态

    private IDangerRepository mDangerRepository;
    private IHouseRepository mHouseRepository;

    private HashMap<String, String> valuesMap;
    /**
     * Set once every tab has reported ready, so later formReadly calls cannot start a second load.
     */
    private boolean isFormLoad = false;
    /**
     * Counts ready reports starting at 1, not 0, so the call that finds it equal to the tab count
     * is the seventh one (see formReadly).
     */
    private int mFormLoad = 1;

    /**
     * Used both as the request code for SjkptzDetailActivity and as the result code that makes
     * onActivityResult finish this screen.
     */
    public static final int NEED_FINISH = 1701;

    /**
     * Builds the launch intent. bh, ID and the sjkptz id are added only when non-empty, so an
     * empty value reads back as null in initArguments. EXTRA_TYPE and zgzt are always put and must
     * not be null, since initView switches on the type and calls equals on zgzt.
     */
    public static Intent getIntent(Context context, @Nullable String bh, @Nullable String id,String sjkptzId, String type,String zgzt) {
        Intent intent = new Intent(context, SjkptzFormActivity.class);
        if (!TextUtils.isEmpty(bh)) {
            intent.putExtra("bh", bh);
        }
        if (!TextUtils.isEmpty(id)) {
            intent.putExtra("ID", id);
        }
        if (!TextUtils.isEmpty(sjkptzId)) {
            intent.putExtra("EXTRA_SJKPTZ_ID", sjkptzId);
        }
        intent.putExtra("EXTRA_TYPE", type);
        intent.putExtra("zgzt",zgzt);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide tab_layout, view_pager, btn_container, title_bar and the five
        // buttons that initView looks up.
        setContentView(R.layout.activity_appear_table);

        // 加载参数
        initArguments();
        // 加载视图
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 判断app当前状态
        AppStatusManager.getInstance().judgeAppStatus(this);
    }

    /**
     * 从intent加载参数
     */
    private void initArguments() {
        Intent intent = getIntent();

        if (intent != null) {
            mBuildType = intent.getStringExtra("EXTRA_APPEAR_DETAIL_BUILDTYPE");
            mFwbh = intent.getStringExtra("EXTRA_APPEAR_FWBH");
            mId = intent.getStringExtra("ID");
            mBh = intent.getStringExtra("bh");
            mCoor = intent.getStringExtra("EXTRA_MAP_COOR");
            mPageIndex = intent.getStringExtra("EXTRA_TYPE");
            mSjkptzId = intent.getStringExtra("EXTRA_SJKPTZ_ID");
            mZgzt = intent.getStringExtra("zgzt");
            // The getIntent builder never puts EXTRA_XZQDM. onDestroy calls
            // HouseUrlManager.resetIsCountryForm, which pairs with the setting made here.
            String xzqdm = intent.getStringExtra("EXTRA_XZQDM");
            // 判断是否是乡镇街道
            HouseUrlManager.setIsCountryFormByXZQDM(xzqdm);
        }
        // Repositories are created after the extras are read. postDetail uses the house repository
        // when there is no ID and the danger repository otherwise.
        mHouseRepository = new HouseRepository();
        mDangerRepository = new DangerRepository();
    }

    @SuppressLint("CheckResult")
    private void initView() {
        TabLayout tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        btn_container = (ViewGroup) findViewById(R.id.btn_container);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_sample = (Button) findViewById(R.id.btn_sample);
        btn_delete = (Button) findViewById(R.id.btn_delete);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_edit = (Button) findViewById(R.id.btn_edit);

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("自建房信息采集表");
        titleBar.setMoreButtonVisible(false);


        // Seven titles in the same order as the fragments added below: the fifth tab, 经营安全性, is
        // DangerFormFragment7 and the sixth, 排查意见, is the CounterCheckFormFragment.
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
        // Runs only when no tabs exist yet. That is the case here, since mFragments starts empty
        // and onCreate calls initView once.
        if (mFragments == null || mFragments.size() == 0) {
            // 根据查询参数加载对应视图
            Bundle bundle = initBundle();
            mFragments = new ArrayList<>();
            // Every tab is created with mFormState, the country-edit state, and with reEdit(false)
            // before it is added. The typed fields keep the references that initData uses later.
            dangerFormFragment1 = DangerFormFragment1.newInstance(mFormState, bundle);
            dangerFormFragment1.reEdit(false);
            dangerFormFragment2 = DangerFormFragment2.newInstance(mFormState, bundle);
            dangerFormFragment2.reEdit(false);
            dangerFormFragment3 = DangerFormFragment3.newInstance(mFormState, bundle);
            dangerFormFragment3.reEdit(false);
            dangerFormFragment4 = DangerFormFragment4.newInstance(mFormState, bundle);
            dangerFormFragment4.reEdit(false);
            dangerFormFragment7 = DangerFormFragment7.newInstance(mFormState, bundle);
            dangerFormFragment7.reEdit(false);
            dangerFormFragment6 = CounterCheckFormFragment.newInstance(mFormState, bundle);
            dangerFormFragment6.reEdit(false);
            dangerFormFragmentZzcs = DangerFormFragmentZzcs.newInstance(mFormState, bundle);
            dangerFormFragmentZzcs.reEdit(false);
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
        // formReadly waits for one ready report per tab. Keeping all seven pages alive lets every
        // tab be built without the user scrolling to it.
        view_pager.setOffscreenPageLimit(mFragments.size());
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 滚动页面就收起键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Shows the dialog and resets the ready counter before the pager builds its pages, so no
        // ready report is counted against old values.
        startLoading();

        // 初始化界面
        if (mAdapter != null) {
            // MyPageAdapter returns POSITION_NONE for every page, so this call treats all pages as
            // changed.
            mAdapter.notifyDataSetChanged();
        }

        // 加载TabLayout
        tab_layout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tab_layout.setupWithViewPager(view_pager);

        // Labels the single action button by page type. An unknown type leaves the layout's
        // default text, and a null type throws NullPointerException, as any switch on a null
        // String does.
        switch (mPageIndex) {
            case "0":
                btn_sample.setText("退回");
                break;
            case "1":
                btn_sample.setText("审核上报");
                break;
            case "2":
                btn_sample.setText("审核上报详情");
                break;
        }

        // 根据 mPageIndex 和 mZgzt 控制按钮显示
        btn_container.setVisibility((mZgzt.equals("0")||!mPageIndex.equals("0")) ? View.VISIBLE : View.GONE);
        // Only the action button is shown; submit, delete, edit and save stay hidden on this
        // screen.
        btn_sample.setVisibility(View.VISIBLE);
        btn_submit.setVisibility(View.GONE);
        btn_delete.setVisibility(View.GONE);
        btn_edit.setVisibility(View.GONE);
        btn_save.setVisibility(View.GONE);

        // 样本
        RxView.clicks(btn_sample)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // All three cases open the same screen with the sjkptz id; only EXTRA_SOURCE
                    // differs (FROM_PAGE_1, FROM_PAGE_2 or FROM_PAGE_3 for types "0", "1" and
                    // "2"). Any other type does nothing.
                    switch (mPageIndex) {
                        case "0":
                            // 退回
                            startActivityForResult(new Intent(SjkptzFormActivity.this, SjkptzDetailActivity.class)
                                    .putExtra("EXTRA_SJKPTZ_ID", mSjkptzId)
                                    .putExtra("EXTRA_SOURCE", SjkptzDetailActivity.FROM_PAGE_1)
                                    , NEED_FINISH);
                            break;
                        case "1":
                            // 审核上报
                            startActivityForResult(new Intent(SjkptzFormActivity.this, SjkptzDetailActivity.class)
                                    .putExtra("EXTRA_SJKPTZ_ID", mSjkptzId)
                                    .putExtra("EXTRA_SOURCE", SjkptzDetailActivity.FROM_PAGE_2)
                                    , NEED_FINISH);
                            break;
                        case "2":
                            // 审核上报 详情
                            startActivityForResult(new Intent(SjkptzFormActivity.this, SjkptzDetailActivity.class)
                                    .putExtra("EXTRA_SJKPTZ_ID", mSjkptzId)
                                    .putExtra("EXTRA_SOURCE", SjkptzDetailActivity.FROM_PAGE_3)
                                    , NEED_FINISH);
                            break;
                    }
                });

        // Sets the country-edit state again after setup; onBackPressed and getFormState read it.
        mFormState = FORM_STATE_COUNTRY_EDIT;
    }

    /**
     * Values are stored with putSerializable under the same keys used for the intent extras. A
     * missing id is stored as null rather than left out.
     */
    private Bundle initBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bh", mBh);
        bundle.putSerializable("ID", mId);
        bundle.putSerializable("EXTRA_MAP_COOR", mCoor);
        return bundle;
    }

    /**
     * 验证表单
     *
     * @param isCountry
     * @return 校验结果
     */
    public boolean validate(boolean isCountry) {
        return validate(isCountry, true, true);
    }

    /**
     * 验证表单，当前总是通过
     *
     * @param isCountry      是否为乡镇表单
     * @param showMsg        是否需要显示验证信息
     * @param needToValidate 是否要进行验证
     * @return 校验结果
     */
    public boolean validate(boolean isCountry, final boolean showMsg, boolean needToValidate) {
        return true;
    }


    /**
     * 由 DangerFormFragment1 判断是否无需填写后面的部分
     *
     * @return 是否无需继续排查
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
     * Resets both ready-tracking fields, so a fresh round of ready calls is needed before data
     * loads again.
     */
    public void startLoading() {
        isFormLoad = false;
        mFormLoad = 1;
        ProgressDialogUtil.showProgressDialog(this, false);
    }

    /**
     * 每个 fragment 就绪后会调用此方法，当全部 fragment 就绪后，才开始获取数据
     */
    @SuppressLint("CheckResult")
    public void formReadly() {
        if (mFormLoad < mFragments.size()) {
            mFormLoad++;
        } else if (isFormLoad) {
            return;
        } else {
            isFormLoad = true;
            if (StringUtil.isNotNull(mBh) || StringUtil.isNotNull(mId)) {
                loadData();
            } else {
                if (ProgressDialogUtil.isShowing()) {
                    ProgressDialogUtil.dismissProgressDialog();
                }
            }
        }
    }

    /**
     * Reuses a detail already held in memory before asking the server. On the first load both
     * beans are null, so postDetail runs.
     */
    private void loadData() {
        if (mHouseDetailBean != null) {
            initData(mHouseDetailBean);
        } else if (mDangerDetailBean != null) {
            initData(mDangerDetailBean);
        } else {
            postDetail();
        }
    }


    @SuppressLint("CheckResult")
    private void postDetail() {
        Disposable mDisposable = null;

        if (StringUtil.isEmpty(mId)) {
            String buildType;
            // "0130" is sent as "0130_Danger"; every other build type, including null, is sent
            // unchanged.
            if (StringUtil.isTwoStringEqual("0130", mBuildType)) {
                buildType = "0130_Danger";
            } else {
                buildType = mBuildType;
            }
            // Results are observed on the main thread because the handlers touch dialogs, toasts
            // and fragment views.
            mDisposable = mHouseRepository.getHouseDetail2(buildType, mBh)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (result != null && result.isSuccess()) {
                            // A record counts as present only when data, its real part and that
                            // part's bh are all present and non-empty. Otherwise the record is
                            // reported as deleted, even though the request succeeded.
                            if (result.getData() != null && result.getData().getReal() != null
                                    && !TextUtils.isEmpty(result.getData().getReal().getBh())) {
                                initData(result.getData());
                            } else {
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                            }
                        } else {
                            // A failed result whose message is exactly 上报成功 is shown as a deleted
                            // record. Other failures show the server's message, or 请重试 when the
                            // result itself is null.
                            if (result != null && TextUtils.equals("上报成功", result.getMessage())) {
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                            } else {
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:" + ((result == null) ? "请重试" : result.getMessage()));
                            }
                        }
                        if (ProgressDialogUtil.isShowing()) {
                            ProgressDialogUtil.dismissProgressDialog();
                        }
                    }, throwable -> {
                        // Network or parsing errors print the stack trace, close the dialog and
                        // ask the user to adjust the network and retry.
                        throwable.printStackTrace();
                        if (ProgressDialogUtil.isShowing()) {
                            ProgressDialogUtil.dismissProgressDialog();
                        }
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败，请调整网络返回重试");
                    });
        } else {
            // 查看详情
            Map<String, String> params = new HashMap<>();
            params.put("id", mId);
            if ("1".equals(UserConstant.orgRank) || "2".equals(UserConstant.orgRank)) {
                params.put("isFromProblemList", "1");
            }
            mDisposable = mDangerRepository.getDangerDetail(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (result != null && result.isSuccess()) {
                            // Only a result whose data and inner detail are both non-null is used;
                            // every other success is reported as a deleted record.
                            if (result.getData() != null && result.getData().getData() != null) {
                                if (result.getData() != null) {
                                    if (result.getData().getData() != null) {
                                        // The bean is kept before the tabs are filled, so loadData
                                        // can reuse it.
                                        mDangerDetailBean = result.getData();
                                        initData(mDangerDetailBean);
                                    } else {
                                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                                    }
                                } else {
                                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                                }
                            } else {
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                            }
                        } else {
                            if (result != null && TextUtils.equals("上报成功", result.getMessage())) {
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                            } else {
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:" + ((result == null) ? "请重试" : result.getMessage()));
                            }
                        }
                        if (ProgressDialogUtil.isShowing()) {
                            ProgressDialogUtil.dismissProgressDialog();
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        if (ProgressDialogUtil.isShowing()) {
                            ProgressDialogUtil.dismissProgressDialog();
                        }
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败，请调整网络返回重试");
                    });
        }
        // Both branches assign mDisposable, so exactly one subscription is tracked for each call.
        compositeDisposable.add(mDisposable);
    }

    /**
     * 将获取到的数据填入对应id的控件中
     */
    private void initData(HouseInfoBean houseInfoBean) {
        // Closes the dialog here as well as in postDetail, so a fill started from cached data in
        // loadData also ends the loading state.
        if (ProgressDialogUtil.isShowing()) {
            ProgressDialogUtil.dismissProgressDialog();
        }

        HouseDetailBean houseInfoDetail = houseInfoBean.getReal();
        if (houseInfoDetail == null) {
            houseInfoDetail = houseInfoBean.getHis();
        }

        // realMap is replaced, not merged, so it always holds the last map pushed to the tabs.
        realMap = MapUtil.objectToMap(houseInfoDetail);
        realMap = investigationMultiplexing(realMap);

        // With the seven tabs built in initView, every tab receives the same map instance.
        if (mFragments != null && mFragments.size() > 0) {
            for (DangerBaseFormFragment fragment : mFragments) {
                fragment.setData(realMap);
            }
        }
    }

    Map<String, Object> realMap = new HashMap<>();

    /**
     * 将房屋详情字段转换为隐患排查表单字段
     */
    private Map<String, Object> investigationMultiplexing(Map<String, Object> valuesMap) {
        Map<String, Object> objectMap = new HashMap<>();
        if (valuesMap == null) {
            return objectMap;
        }
        String fwlb = String.valueOf(valuesMap.get("fwlb"));
        if (StringUtil.isNull(fwlb)) {
            return objectMap;
        }
        // 建筑/构筑物地址门幢号
        objectMap.put("address", (valuesMap.get("jzdzl") == null ? "" : valuesMap.get("jzdzl").toString()) + (valuesMap.get("jzdzh") == null ? "" : valuesMap.get("jzdzh").toString()) + (valuesMap.get("jzdzz") == null ? "" : valuesMap.get("jzdzz").toString()) + (valuesMap.get("jzdzd") == null ? "" : valuesMap.get("jzdzd").toString()));

        objectMap.put("fwbh", valuesMap.get("fwbh"));
        objectMap.put("points", valuesMap.get("points"));
        objectMap.put("bh", valuesMap.get("bh"));

        objectMap.put("province", valuesMap.get("province"));
        objectMap.put("city", valuesMap.get("city"));
        objectMap.put("xzqdm", valuesMap.get("xzqdm"));
        objectMap.put("town", valuesMap.get("town"));
        objectMap.put("village", valuesMap.get("village"));
        // The same address parts are also copied separately: zuQg from jzdzz, luQg from jzdzl and
        // haoQg from jzdzh.
        objectMap.put("zuQg", valuesMap.get("jzdzz"));
        objectMap.put("luQg", valuesMap.get("jzdzl"));
        objectMap.put("haoQg", valuesMap.get("jzdzh"));
        objectMap.put("dongQg", valuesMap.get("dongQg"));

        // dcmj gets a first value here. The struct branch replaces it with sjjzmj, and the other
        // branch replaces it with fwmj.
        objectMap.put("dcmj", valuesMap.get("dcmj"));

        // isStruct picks the source keys for the rest of the method: jglx for "0130" and czfwjglx
        // for every other fwlb.
        boolean isStruct = StringUtil.isTwoStringEqual("0130", fwlb);
        //如果是0130则对应jglx字段，否则对应czfwjglx字段
        objectMap.put("jglx", jglxChangeYHPC(isStruct, String.valueOf(valuesMap.get(isStruct ? "jglx" : "czfwjglx"))));
        if (isStruct) {
            // For "0130", several survey fields come from differently named house fields: subJglx
            // from lwgQg, qtfwyt from qtjglxQg and qtjglx from rxzqtqsrJglx.
            objectMap.put("subJglx", valuesMap.get("lwgQg"));
            objectMap.put("qtfwyt",  valuesMap.get("qtjglxQg"));
            objectMap.put("dcmj", valuesMap.get("sjjzmj"));
            objectMap.put("qtjglx", valuesMap.get("rxzqtqsrJglx"));
            // A non-empty sfdbkjqtjg overrides the translated jglx with its raw text.
            if (valuesMap.get("sfdbkjqtjg") != null && !valuesMap.get("sfdbkjqtjg").toString().isEmpty()){
                objectMap.put("jglx", valuesMap.get("sfdbkjqtjg").toString());
            }
        } else {
            // Other records use qtjglx for both qtfwyt and qtjglx.
            objectMap.put("qtfwyt", valuesMap.get("qtjglx"));
            objectMap.put("qtjglx", valuesMap.get("qtjglx"));
            // tdxz is not put anywhere earlier in this method, so this branch always sets it to
            // "1".
            if (objectMap.get("tdxz") == null) {
                objectMap.put("tdxz", "1");
            }
        }
        //持证人
        String cqr1 = null;
        String cqr2 = null;
        String cqr3 = null;
        String cqr4 = null;
        if (isStruct) {
            // 取第一个有姓名的户主作为产权人
            objectMap.put("cqr", valuesMap.get("hzxm1"));
            objectMap.put("sfzh", valuesMap.get("sfzh1"));

            cqr1 = valuesMap.get("hzlx1") == null ? null : valuesMap.get("hzlx1").toString();
            if ("2".equals(cqr1)) {
                objectMap.put("cqrOrSyr", "1");
            } else if ("1".equals(cqr1)) {
                objectMap.put("cqrOrSyr", "0");
            }
            if (objectMap.get("cqr") == null) {
                objectMap.put("cqr", valuesMap.get("hzxm2"));
                objectMap.put("sfzh", valuesMap.get("sfzh2"));
                cqr2 = valuesMap.get("hzlx2") == null ? null : valuesMap.get("hzlx2").toString();
                if ("2".equals(cqr2)) {
                    objectMap.put("cqrOrSyr", "1");
                } else if ("1".equals(cqr2)) {
                    objectMap.put("cqrOrSyr", "0");
                }
            }
            if (objectMap.get("cqr") == null) {
                objectMap.put("cqr", valuesMap.get("hzxm3"));
                objectMap.put("sfzh", valuesMap.get("sfzh3"));
                cqr3 = valuesMap.get("hzlx3") == null ? null : valuesMap.get("hzlx3").toString();
                if ("2".equals(cqr3)) {
                    objectMap.put("cqrOrSyr", "1");
                } else if ("1".equals(cqr3)) {
                    objectMap.put("cqrOrSyr", "0");
                }
            }
            if (objectMap.get("cqr") == null) {
                objectMap.put("cqr", valuesMap.get("hzxm4"));
                objectMap.put("sfzh", valuesMap.get("sfzh4"));
                cqr4 = valuesMap.get("hzlx4") == null ? null : valuesMap.get("hzlx4").toString();
                if ("2".equals(cqr4)) {
                    objectMap.put("cqrOrSyr", "1");
                } else if ("1".equals(cqr4)) {
                    objectMap.put("cqrOrSyr", "0");
                }
            }

            // owners lists, in slot order, every slot whose name is non-empty, with its type
            // remapped the same way (1 to 0, 2 to 1, other values unchanged). Example: names only
            // in slots 1 and 3 give two owners and cqrCount 2.
            List<CqrInfoBean> cqrs = new ArrayList<>();
            if (valuesMap.get("hzxm1") != null && !TextUtils.isEmpty(valuesMap.get("hzxm1").toString())) {
                String name = valuesMap.get("hzxm1").toString();
                String sfzh = valuesMap.get("sfzh1") == null ? null : valuesMap.get("sfzh1").toString();
                String type = valuesMap.get("hzlx1") == null ? null : valuesMap.get("hzlx1").toString();
                if ("1".equals(type)) {
                    type = "0";
                } else if ("2".equals(type)) {
                    type = "1";
                }
                cqrs.add(new CqrInfoBean(type, name, sfzh));
            }
            if (valuesMap.get("hzxm2") != null && !TextUtils.isEmpty(valuesMap.get("hzxm2").toString())) {
                String name = valuesMap.get("hzxm2").toString();
                String sfzh = valuesMap.get("sfzh2") == null ? null : valuesMap.get("sfzh2").toString();
                String type = valuesMap.get("hzlx2") == null ? null : valuesMap.get("hzlx2").toString();
                if ("1".equals(type)) {
                    type = "0";
                } else if ("2".equals(type)) {
                    type = "1";
                }
                cqrs.add(new CqrInfoBean(type, name, sfzh));
            }
            if (valuesMap.get("hzxm3") != null && !TextUtils.isEmpty(valuesMap.get("hzxm3").toString())) {
                String name = valuesMap.get("hzxm3").toString();
                String sfzh = valuesMap.get("sfzh3") == null ? null : valuesMap.get("sfzh3").toString();
                String type = valuesMap.get("hzlx3") == null ? null : valuesMap.get("hzlx3").toString();
                if ("1".equals(type)) {
                    type = "0";
                } else if ("2".equals(type)) {
                    type = "1";
                }
                cqrs.add(new CqrInfoBean(type, name, sfzh));
            }
            if (valuesMap.get("hzxm4") != null && !TextUtils.isEmpty(valuesMap.get("hzxm4").toString())) {
                String name = valuesMap.get("hzxm4").toString();
                String sfzh = valuesMap.get("sfzh4") == null ? null : valuesMap.get("sfzh4").toString();
                String type = valuesMap.get("hzlx4") == null ? null : valuesMap.get("hzlx4").toString();
                if ("1".equals(type)) {
                    type = "0";
                } else if ("2".equals(type)) {
                    type = "1";
                }
                cqrs.add(new CqrInfoBean(type, name, sfzh));
            }
            objectMap.put("owners", cqrs);
            objectMap.put("cqrCount", cqrs.size());

            // Direct copies of the storey count, the resident count and the safety-appraisal
            // answers under survey key names.
            objectMap.put("cs", valuesMap.get("jzcs"));
            objectMap.put("fwczrs", valuesMap.get("zzjzzrksDlzz"));
            objectMap.put("sfaqjd", valuesMap.get("sfjgaqjd"));
            objectMap.put("fwaqdj", valuesMap.get("aqjdjl"));
            objectMap.put("jdsfaq", valuesMap.get("jdsfaq"));

            // sjfs: zysjly "1" or "2" gives "1", and "3" gives "3". A missing zysjly gives "0",
            // and any other value leaves sjfs unset.
            if (valuesMap.get("zysjly") != null) {
                String sfzysjjz = valuesMap.get("zysjly").toString();
                if (sfzysjjz.equals("1") || sfzysjjz.equals("2")) {
                    objectMap.put("sjfs", "1");
                } else if (sfzysjjz.equals("3")) {
                    objectMap.put("sjfs", "3");
                }
            } else {
                objectMap.put("sjfs", "0");
            }

            // sgdw copies jzfs only for "1", "2" and "3". A missing jzfs stores an explicit null,
            // and any other value stores nothing.
            if (valuesMap.get("jzfs") != null) {
                String field = valuesMap.get("jzfs").toString();
                if (field.equals("1")) {
                    objectMap.put("sgdw", "1");
                } else if (field.equals("2")) {
                    objectMap.put("sgdw", "2");
                } else if (field.equals("3")) {
                    objectMap.put("sgdw", "3");
                }
            } else {
                objectMap.put("sgdw", null);
            }

            //是否存在倾斜
            if (valuesMap.get("czqt") != null) {
                String tmepV = valuesMap.get("czqt").toString();
                if (tmepV.equals("1")) {
                    objectMap.put("czqtcl", "1");
                } else if (tmepV.equals("2")) {
                    objectMap.put("czqtcl", "2");
                }
            }

            // kzgz reverses the kzjgcs scale: "3" becomes "1", "2" stays "2" and "1" becomes "3".
            if (valuesMap.get("kzjgcs") != null) {
                String tempV = valuesMap.get("kzjgcs").toString();
                if (tempV.equals("3")) {
                    objectMap.put("kzgz", "1");
                } else if (tempV.equals("2")) {
                    objectMap.put("kzgz", "2");
                } else if (tempV.equals("1")) {
                    objectMap.put("kzgz", "3");
                }
            }

            // sfgkj copies sfzxgkj, and gkjcs passes through under its own name.
            objectMap.put("sfgkj", valuesMap.get("sfzxgkj"));
            //观测次数
            objectMap.put("gkjcs", valuesMap.get("gkjcs"));
            //最后一次观测时间
            Pair<String, String> pair = getLatestKgjsj(valuesMap);
            String gkjsj = pair.first;
            String zhycgzsj = pair.second;
            // The matching gkjnr is read only when some gkjsj key was found. The five-character
            // prefix is swapped, so "gkjsj3" leads to "gkjnr3". Its value then maps 1 to 1, 2 to
            // 4, 3 to 5 and 5 to 99.
            if (gkjsj != null) {
                objectMap.put("zhycgzsj", zhycgzsj);

                // 去掉 "gkjsj" 前缀后的部分拼接为 gkjnr 的键
                gkjsj = "gkjnr" + gkjsj.substring(5);
                if (valuesMap.get(gkjsj) != null) {
                    String temp = valuesMap.get(gkjsj).toString();
                    if (temp != null && !temp.isEmpty()) {
                        if (temp.equals("1")) {
                            objectMap.put("gkjnr", "1");
                        } else if (temp.equals("2")) {
                            objectMap.put("gkjnr", "4");
                        } else if (temp.equals("3")) {
                            objectMap.put("gkjnr", "5");
                        } else if (temp.equals("5")) {
                            objectMap.put("gkjnr", "99");
                        }
                    }
                }
            }
            // A non-empty gznr is translated by the same table and, because it is applied second,
            // replaces any gkjnr set above.
            if (valuesMap.get("gznr") != null && !valuesMap.get("gznr").toString().isEmpty()) {
                String temp = valuesMap.get("gznr").toString();
                if (temp.equals("1")) {
                    objectMap.put("gkjnr", "1");
                } else if (temp.equals("2")) {
                    objectMap.put("gkjnr", "4");
                } else if (temp.equals("3")) {
                    objectMap.put("gkjnr", "5");
                } else if (temp.equals("5")) {
                    objectMap.put("gkjnr", "99");
                }
            }

            // sfczdzzhyh is "0" for dzzhyhcp "2" and "1" for "1". The other branch stores integers
            // with the opposite assignment (1 to 0, 2 to 1).
            if (valuesMap.get("dzzhyhcp") != null && !valuesMap.get("dzzhyhcp").toString().isEmpty()) {
                String tmepDzzhyhcp = valuesMap.get("dzzhyhcp").toString();
                if (tmepDzzhyhcp.equals("2")) {
                    objectMap.put("sfczdzzhyh", "0");
                } else if (tmepDzzhyhcp.equals("1")) {
                    objectMap.put("sfczdzzhyh", "1");
                }
            }

            // yhlx has not been set earlier in this branch, so temp starts empty and yhlx receives
            // one code. dzzhyhlx "1" or "5" gives "2", "2" gives "3", "3" gives "5", "4" or "6"
            // gives "4", "8" gives "99999", and any other value stores an empty string.
            if (valuesMap.get("dzzhyhlx") != null && !valuesMap.get("dzzhyhlx").toString().isEmpty()) {
                String temp = "";
                if (objectMap.get("yhlx") == null) {
                    temp = "";
                } else {
                    temp = objectMap.get("yhlx").toString();
                }

                String tempdzzhyhlx = valuesMap.get("dzzhyhlx").toString();
                if (tempdzzhyhlx.equals("1") || tempdzzhyhlx.equals("5")) {
                    if (temp.isEmpty()) {
                        temp = "2";
                    } else {
                        temp = ",2";
                    }
                } else if (tempdzzhyhlx.equals("2")) {
                    if (temp.isEmpty()) {
                        temp = "3";
                    } else {
                        temp = ",3";
                    }
                } else if (tempdzzhyhlx.equals("3")) {
                    if (temp.isEmpty()) {
                        temp = "5";
                    } else {
                        temp = ",5";
                    }
                } else if (tempdzzhyhlx.equals("4") || tempdzzhyhlx.equals("6")) {
                    if (temp.isEmpty()) {
                        temp = "4";
                    } else {
                        temp = ",4";
                    }
                } else if (tempdzzhyhlx.equals("3") || tempdzzhyhlx.equals("8")) {
                    if (temp.isEmpty()) {
                        temp = "99999";
                    } else {
                        temp = ",99999";
                    }
                }
                objectMap.put("yhlx", temp);
            }

            // sfqpjf "1" appends code 1 to yhlx. Any other non-empty value keeps yhlx as it is, or
            // stores "" when yhlx was missing. Example: yhlx "3" with sfqpjf "1" gives "3,1".
            if (valuesMap.get("sfqpjf") != null && !valuesMap.get("sfqpjf").toString().isEmpty()) {
                String temp = null;
                if (valuesMap.get("sfqpjf").toString().equals("1")) {
                    temp = "1";
                }
                String defaultTemp = "";
                if (objectMap.get("yhlx") == null) {
                    defaultTemp = "";
                } else {
                    defaultTemp = objectMap.get("yhlx").toString();
                }
                if (!defaultTemp.isEmpty()) {
                    if (temp != null) {
                        temp = defaultTemp + "," + temp;
                    } else {
                        temp = defaultTemp;
                    }
                } else {
                    if (temp == null) {
                        temp = defaultTemp;
                    }
                }

                objectMap.put("yhlx", temp);
            }

            // Only one code is appended. A dzzhqylx containing "2" adds "6", and only otherwise
            // does one containing "6" add "2", so "2,6" adds just "6". contains matches a digit
            // anywhere, so "12" also counts as containing "2".
            if (valuesMap.get("dzzhqylx") != null && !valuesMap.get("dzzhqylx").toString().isEmpty()) {
                String temp = valuesMap.get("dzzhqylx").toString();
                if (temp.contains("2")) {
                    objectMap.put("yhlx", appendValue(objectMap.get("yhlx"), "6"));
                } else if (temp.contains("6")) {
                    objectMap.put("yhlx", appendValue(objectMap.get("yhlx"), "2"));
                }
            }

            // fwyt is "1" for sfyzjy "0" and "2" for sfyzjy "1".
            if (valuesMap.get("sfyzjy") != null && !valuesMap.get("sfyzjy").toString().isEmpty()) {
                String temp = valuesMap.get("sfyzjy").toString();
                if (temp.equals("0")) {
                    objectMap.put("fwyt", "1");
                } else if (temp.equals("1")) {
                    objectMap.put("fwyt", "2");
                }
            }

            // zyyt is translated to jzgn by a fixed table: 1 to 8, 2 to 1, 3 to 2, 4 to 3, 5 to 4,
            // 6 to 6, 7 to 7, 8 to 5, 9 to 9, 10 to 10 and 11 to 99. The checks are split over
            // several if chains, but each compares a distinct value, so at most one put runs.
            if (valuesMap.get("zyyt") != null && !valuesMap.get("zyyt").toString().isEmpty()) {
                String tmep = valuesMap.get("zyyt").toString();
                if (tmep.equals("1")) {
                    objectMap.put("jzgn", "8");
                } else if (tmep.equals("2")) {
                    objectMap.put("jzgn", "1");
                }
                if (tmep.equals("3")) {
                    objectMap.put("jzgn", "2");
                } else if (tmep.equals("4")) {
                    objectMap.put("jzgn", "3");
                }
                if (tmep.equals("5")) {
                    objectMap.put("jzgn", "4");
                } else if (tmep.equals("6")) {
                    objectMap.put("jzgn", "6");
                }
                if (tmep.equals("7")) {
                    objectMap.put("jzgn", "7");
                } else if (tmep.equals("8")) {
                    objectMap.put("jzgn", "5");
                }
                if (tmep.equals("9")) {
                    objectMap.put("jzgn", "9");
                } else if (tmep.equals("10")) {
                    objectMap.put("jzgn", "10");
                } else if (tmep.equals("11")) {
                    objectMap.put("jzgn", "99");
                }
            }

            objectMap.put("qtjzgn", valuesMap.get("qtzyyt"));
            objectMap.put("ydxz", valuesMap.get("ydxz"));
            objectMap.put("qtjglx", valuesMap.get("rxzqtqsrJglx"));
            objectMap.put("czqtcl", valuesMap.get("czqt"));
        } else {
            // Non-"0130" records name a single owning unit, cqdw, both as cqr and as the only
            // entry of owners, with an empty owner type. cqrCount is not set in this branch.
            objectMap.put("cqr", valuesMap.get("cqdw"));
            objectMap.put("cs", valuesMap.get("dscs"));
            objectMap.put("buildTime", valuesMap.get("buildTime"));
            objectMap.put("sjfs", valuesMap.get("sfzysjjz"));
            objectMap.put("dcmj", valuesMap.get("fwmj"));

            List<CqrInfoBean> cqrs = new ArrayList<>();
            if (valuesMap.get("cqdw") != null) {
                String name = valuesMap.get("cqdw").toString();
                String sfzh = valuesMap.get("sfzh1") != null ? valuesMap.get("sfzh1").toString() : null;
                cqrs.add(new CqrInfoBean("", name, sfzh));
            }
            objectMap.put("owners", cqrs);

            if (valuesMap.get("dzzhfxyhcp") != null && !valuesMap.get("dzzhfxyhcp").toString().isEmpty()) {
                // Integer.valueOf requires numeric text here; non-numeric text throws
                // NumberFormatException out of this method. This branch stores Integer 0 or 1
                // where the struct branch stores strings.
                int dzzhfxyhcp = Integer.valueOf(valuesMap.get("dzzhfxyhcp").toString());
                if (dzzhfxyhcp == 1) {
                    objectMap.put("sfczdzzhyh", 0);
                } else if (dzzhfxyhcp == 2) {
                    objectMap.put("sfczdzzhyh", 1);
                }
            }
            if (valuesMap.get("fxyhlxDzzhfxyhcp") != null && !valuesMap.get("fxyhlxDzzhfxyhcp").toString().isEmpty()) {
                // This is the only call of zhChangeYHPC in this class, and it passes is0130 false.
                objectMap.put("yhlx", zhChangeYHPC(false, valuesMap.get("fxyhlxDzzhfxyhcp").toString()));
                objectMap.put("qtyhlx", valuesMap.get("rxzqtqsrFxyhlxDzzhfxyhcp"));
            }
            if (valuesMap.get("xfaqfxyhcp") != null && !valuesMap.get("xfaqfxyhcp").toString().isEmpty()) {
                int xfaqfxyhcp = Integer.valueOf(valuesMap.get("xfaqfxyhcp").toString());
                if (xfaqfxyhcp == 1) {
                    objectMap.put("sfczxfaq", 0);
                } else if (xfaqfxyhcp == 2) {
                    objectMap.put("sfczxfaq", 1);
                }
            }
            // czxfaq holds the translated fire-safety codes; xfChangeYHPC has the table.
            if (valuesMap.get("fxyhlxXfaqfxyhcp") != null && !valuesMap.get("fxyhlxXfaqfxyhcp").toString().isEmpty()) {
                String czxfaq = xfChangeYHPC(false, valuesMap.get("fxyhlxXfaqfxyhcp").toString());
                objectMap.put("czxfaq", czxfaq);
                if (czxfaq.contains("99999")) {
                    objectMap.put("sfczxfaq", "");
                }
            }
            objectMap.put("qtyhlx", valuesMap.get("rxzqtqsrFxyhlxDzzhfxyhcp"));
        }

        return objectMap;
    }


    /**
     * 返回 国土隐患里对应的房屋隐患类型
     */
    private String jglxChangeYHPC(boolean is0130, String jglx) {
        if (StringUtil.isNotNull(jglx)) {
            String[] jglxArray = jglx.split(",");
            StringBuilder jglxSb = new StringBuilder();
            if (jglxArray != null && jglxArray.length > 0) {
                for (String tempJglx : jglxArray) {
                    String str = "";
                    if (is0130) {
                        if (StringUtil.isTwoStringEqual("1", tempJglx)) {
                            str = "1";
                        }
                        if (StringUtil.isTwoStringEqual("6", tempJglx)) {
                            str = "8";
                        }
                        if (StringUtil.isTwoStringEqual("3", tempJglx)) {
                            str = "3";
                        }
                        if (StringUtil.isTwoStringEqual("4", tempJglx)) {
                            str = "4";
                        }
                        if (StringUtil.isTwoStringEqual("11", tempJglx)) {
                            str = "99";
                        }
                    } else {
                        if (StringUtil.isTwoStringEqual("1", tempJglx)) {
                            str = "1";
                        }
                        if (StringUtil.isTwoStringEqual("2", tempJglx)) {
                            str = "2";
                        }
                        if (StringUtil.isTwoStringEqual("4", tempJglx)) {
                            str = "3";
                        }
                        if (StringUtil.isTwoStringEqual("5", tempJglx)) {
                            str = "4";
                        }
                        if (StringUtil.isTwoStringEqual("99999", tempJglx)) {
                            str = "99";
                        }
                    }
                    if (StringUtil.isNotNull(str)) {
                        // The comma goes before every kept item except the first, so the result
                        // has no leading or trailing separator.
                        if (jglxSb.length() > 0) {
                            jglxSb.append(",");
                        }
                        jglxSb.append(str);
                    }
                }
                return jglxSb.toString();
            }
        }
        return "";
    }


    /**
     * 返回 国土隐患里对应的隐患类型
     */
    private String zhChangeYHPC(boolean is0130, String lzkj) {
        if (StringUtil.isNotNull(lzkj)) {
            String[] jglxArray = lzkj.split(",");
            StringBuilder jglxSb = new StringBuilder();
            if (jglxArray != null && jglxArray.length > 0) {
                for (String tempJglx : jglxArray) {
                    String str = "";
                    if (is0130) {
                        if (StringUtil.isTwoStringEqual("1", tempJglx)) {
                            str = "1";
                        }
                        if (StringUtil.isTwoStringEqual("5", tempJglx)) {
                            str = "1";
                        }
                        if (StringUtil.isTwoStringEqual("2", tempJglx)) {
                            str = "3";
                        }
                        if (StringUtil.isTwoStringEqual("4", tempJglx)) {
                            str = "6";
                        }
                        if (StringUtil.isTwoStringEqual("7", tempJglx)) {
                            str = "5";
                        }
                        if (StringUtil.isTwoStringEqual("10", tempJglx)) {
                            str = "99999";
                        }
                    } else {
                        if (StringUtil.isTwoStringEqual("1", tempJglx)) {
                            str = "2";
                        }
                        if (StringUtil.isTwoStringEqual("2", tempJglx)) {
                            str = "3";
                        }
                        if (StringUtil.isTwoStringEqual("5", tempJglx)) {
                            str = "1";
                        }
                        if (StringUtil.isTwoStringEqual("4", tempJglx)) {
                            str = "6";
                        }
                        if (StringUtil.isTwoStringEqual("6", tempJglx)) {
                            str = "5";
                        }
                        if (StringUtil.isTwoStringEqual("10", tempJglx)) {
                            str = "99999";
                        }
                    }
                    if (StringUtil.isNotNull(str)) {
                        if (jglxSb.length() > 0) {
                            jglxSb.append(",");
                        }
                        jglxSb.append(str);
                    }
                }
                return jglxSb.toString();
            }
        }
        return "";
    }

    /**
     * 国土消防安全隐患对应的整改措施消防安全隐患
     */
    private String xfChangeYHPC(boolean is0130, String jglx) {
        if (StringUtil.isNotNull(jglx)) {
            String[] jglxArray = jglx.split(",");
            StringBuilder jglxSb = new StringBuilder();
            if (jglxArray != null && jglxArray.length > 0) {
                for (String tempJglx : jglxArray) {
                    String str = "";
                    if (is0130) {
                        if (StringUtil.isTwoStringEqual("1", tempJglx)) {
                            str = "1";
                        }
                        if (StringUtil.isTwoStringEqual("2", tempJglx)) {
                            str = "1";
                        }
                        if (StringUtil.isTwoStringEqual("3", tempJglx)) {
                            str = "2";
                        }
                        if (StringUtil.isTwoStringEqual("4", tempJglx)) {
                            str = "3";
                        }
                    } else {
                        if (StringUtil.isTwoStringEqual("1", tempJglx)) {
                            str = "1";
                        }
                        if (StringUtil.isTwoStringEqual("2", tempJglx)) {
                            str = "1";
                        }
                        if (StringUtil.isTwoStringEqual("3", tempJglx)) {
                            str = "2";
                        }
                        if (StringUtil.isTwoStringEqual("4", tempJglx)) {
                            str = "3";
                        }
                    }
                    if (StringUtil.isNotNull(str)) {
                        if (jglxSb.length() > 0) {
                            jglxSb.append(",");
                        }
                        jglxSb.append(str);
                    }
                }
                return jglxSb.toString();
            }
        }
        return "";
    }

    /**
     * 填入数据
     */
    private void initData(DangerInfoBean dangerDetailBean) {
        if (ProgressDialogUtil.isShowing()) {
            ProgressDialogUtil.dismissProgressDialog();
        }

        // A stored survey without yhfwbh takes the bh this screen was opened with, so the tabs
        // still see the house number.
        if (TextUtils.isEmpty(dangerDetailBean.getData().getYhfwbh()) && !TextUtils.isEmpty(mBh)) {
            dangerDetailBean.getData().setYhfwbh(mBh);
        }

        DangerInfoDetail dangerInfoDetail = dangerDetailBean.getData();
        List<CqrInfoBean> cqrlists = dangerDetailBean.getOwners();
        // A null detail ends the fill here, before the status or any photos are read.
        if (dangerInfoDetail == null) return;

        mStatus = dangerInfoDetail.getStatus();
        ArrayList<FileBean> filelistPic = new ArrayList<>();
        ArrayList<FileBean> filelistFile = new ArrayList<>();

        List<FileListBean> photoFileList = dangerDetailBean.getPhotoList();
        List<FileListBean> fileList = dangerDetailBean.getJdbgFileList();
        List<FileListBean> sftkFileList = new ArrayList<>();
        List<FileListBean> fwzplcFileList = new ArrayList<>();
        List<FileListBean> qtzpFileList = new ArrayList<>();
        List<FileListBean> xfaqfxzpFileList = new ArrayList<>();
        List<FileListBean> wlfxzpFileList = new ArrayList<>();
        List<FileListBean> cqrQzFile = dangerDetailBean.getCqrQzFile();
        List<FileListBean> pcrQzFile = dangerDetailBean.getPcrQzFile();
        List<FileListBean> drPcrQzFile = dangerDetailBean.getDrPcrQzFile();
        List<FileListBean> cgbQzFile = dangerDetailBean.getCgbQzFile();
        List<FileListBean> zjQzFile = dangerDetailBean.getZjQzFile();
        List<FileListBean> jyPic = new ArrayList<>();
        List<FileListBean> fwytzmzpFile = dangerDetailBean.getFwytzmzpFile();

        Map<String, ArrayList<FileBean>> xzxkzPicMap = new HashMap<>();
        List<FileListBean> xzxkzzpFile = dangerDetailBean.getXzxkzzpFile();

        ArrayList<FileBean> fwzmzpFileList = new ArrayList<>();
        List<FileListBean> fwzmzpFile = dangerDetailBean.getFwzmzpFile();

        ArrayList<FileBean> fwbmzpFileList = new ArrayList<>();
        List<FileListBean> fwbmzpFile = dangerDetailBean.getFwbmzpFile();

        ArrayList<FileBean> fwzczpFileList = new ArrayList<>();
        List<FileListBean> fwzczpFile = dangerDetailBean.getFwzczpFile();

        ArrayList<FileBean> fwyczpFileList = new ArrayList<>();
        List<FileListBean> fwyczpFile = dangerDetailBean.getFwyczpFile();

        ArrayList<FileBean> jyfwgcymzpFileList = new ArrayList<>();
        List<FileListBean> jyfwgcymzpFile = dangerDetailBean.getJyfwgcymzpFile();

        Map<String, ArrayList<FileBean>> dzzhaqyhzpFileMap = new HashMap<>();
        List<FileListBean> dzzhaqyhzpFile = dangerDetailBean.getDzzhaqyhzpFile();

        Map<String, ArrayList<FileBean>> bxssbwzpFileMap = new HashMap<>();
        List<FileListBean> bxssbwzpFile = dangerDetailBean.getBxssbwzpFile();

        ArrayList<FileBean> aqjdjlzpFileList = new ArrayList<>();
        List<FileListBean> aqjdjlzpFile = dangerDetailBean.getAqjdjlzpFile();

        Map<String, ArrayList<FileBean>> xfaqqkzpFileMap = new HashMap<>();
        List<FileListBean> xfaqqkzpFile = dangerDetailBean.getXfaqqkzpFile();

        ArrayList<FileBean> zzcsFileList = new ArrayList<>();
        List<FileListBean> zzcsPhotoList = dangerDetailBean.getZzcsPhoto();

        ArrayList<FileBean> zjfcjbzpFileList = new ArrayList<>();
        List<FileListBean> zjfcjbzpFile = dangerDetailBean.getZjfcjbzpFile();

        // Business-safety rows go to DangerFormFragment7, together with the qtjzgn text, only when
        // the server sends the list.
        List<YhpcJyaqBean> yhpcJyaqBeans = dangerDetailBean.getJyaqList();
        if (yhpcJyaqBeans != null) {
            dangerFormFragment7.setQtJYLX(dangerInfoDetail.getQtjzgn());
            dangerFormFragment7.setYhpcJyaq(yhpcJyaqBeans);
        }

        // Each single-list photo group follows the same steps: build one FileBean per entry, then
        // pass the list to its tab. The fwzmzp, fwbmzp, fwzczp, fwyczp and aqjdjlzp groups and the
        // two hazard groups go to DangerFormFragment3, and jyfwgcymzp and xfaqqkzp go to
        // DangerFormFragment4.
        if (fwzmzpFile != null && fwzmzpFile.size() > 0) {
            for (int i = 0; i < fwzmzpFile.size(); i++) {
                FileListBean photoFile = fwzmzpFile.get(i);
                FileBean photo = new FileBean();
                photo.setId(photoFile.getFileId());
                photo.setPath(GlideTokenImageLoader.getImgUrl(photoFile.getFilePath()));
                fwzmzpFileList.add(photo);
            }

            if (dangerFormFragment3 != null && !fwzmzpFileList.isEmpty()) {
                dangerFormFragment3.setFwzmzp(fwzmzpFileList);
            }
        }

        if (zjfcjbzpFile != null && zjfcjbzpFile.size() > 0) {
            for (int i = 0; i < zjfcjbzpFile.size(); i++) {
                FileListBean photoFile = zjfcjbzpFile.get(i);
                FileBean photo = new FileBean();
                photo.setId(photoFile.getFileId());
                photo.setPath(GlideTokenImageLoader.getImgUrl(photoFile.getFilePath()));
                zjfcjbzpFileList.add(photo);
            }

            // zjfcjbzp goes to the CounterCheckFormFragment, the sixth page.
            if (dangerFormFragment6 != null && !zjfcjbzpFileList.isEmpty()) {
                dangerFormFragment6.setCjbzp(zjfcjbzpFileList);
            }
        }

        if (fwbmzpFile != null && fwbmzpFile.size() > 0) {
            for (int i = 0; i < fwbmzpFile.size(); i++) {
                FileListBean photoFile = fwbmzpFile.get(i);
                FileBean photo = new FileBean();
                photo.setId(photoFile.getFileId());
                photo.setPath(GlideTokenImageLoader.getImgUrl(photoFile.getFilePath()));
                fwbmzpFileList.add(photo);
            }

            if (dangerFormFragment3 != null && !fwbmzpFileList.isEmpty()) {
                dangerFormFragment3.setFwbmzp(fwbmzpFileList);
            }
        }

        if (fwzczpFile != null && fwzczpFile.size() > 0) {
            for (int i = 0; i < fwzczpFile.size(); i++) {
                FileListBean photoFile = fwzczpFile.get(i);
                FileBean photo = new FileBean();
                photo.setId(photoFile.getFileId());
                photo.setPath(GlideTokenImageLoader.getImgUrl(photoFile.getFilePath()));
                fwzczpFileList.add(photo);
            }

            if (dangerFormFragment3 != null && !fwzczpFileList.isEmpty()) {
                dangerFormFragment3.setFwzczp(fwzczpFileList);
            }
        }

        if (fwyczpFile != null && fwyczpFile.size() > 0) {
            for (int i = 0; i < fwyczpFile.size(); i++) {
                FileListBean photoFile = fwyczpFile.get(i);
                FileBean photo = new FileBean();
                photo.setId(photoFile.getFileId());
                photo.setPath(GlideTokenImageLoader.getImgUrl(photoFile.getFilePath()));
                fwyczpFileList.add(photo);
            }

            if (dangerFormFragment3 != null && !fwyczpFileList.isEmpty()) {
                dangerFormFragment3.setFwyczp(fwyczpFileList);
            }
        }

        if (jyfwgcymzpFile != null && jyfwgcymzpFile.size() > 0) {
            for (int i = 0; i < jyfwgcymzpFile.size(); i++) {
                FileListBean photoFile = jyfwgcymzpFile.get(i);
                FileBean photo = new FileBean();
                photo.setId(photoFile.getFileId());
                photo.setPath(GlideTokenImageLoader.getImgUrl(photoFile.getFilePath()));
                jyfwgcymzpFileList.add(photo);
            }

            if (dangerFormFragment4 != null && !jyfwgcymzpFileList.isEmpty()) {
                dangerFormFragment4.setJyfwgcymzp(jyfwgcymzpFileList);
            }
        }

        if (dzzhaqyhzpFile != null && dzzhaqyhzpFile.size() > 0) {
            for (int i = 0; i < dzzhaqyhzpFile.size(); i++) {
                FileListBean photoFile = dzzhaqyhzpFile.get(i);
                FileBean photo = new FileBean();
                photo.setId(photoFile.getFileId());
                photo.setPath(GlideTokenImageLoader.getImgUrl(photoFile.getFilePath()));

                // Photos are grouped by taskId. Entries without one fall under the null key, which
                // HashMap allows, so they still form one group.
                String taskId = photoFile.getTaskId();

                if (dzzhaqyhzpFileMap.containsKey(taskId)) {
                    dzzhaqyhzpFileMap.get(taskId).add(photo);
                } else {
                    ArrayList<FileBean> filePhoto = new ArrayList<>();
                    filePhoto.add(photo);
                    dzzhaqyhzpFileMap.put(taskId, filePhoto);
                }
            }

            if (dangerFormFragment3 != null && !dzzhaqyhzpFileMap.isEmpty()) {
                dangerFormFragment3.setDzzhaqyhzp(dzzhaqyhzpFileMap);
            }
        }

        if (bxssbwzpFile != null && bxssbwzpFile.size() > 0) {
            for (int i = 0; i < bxssbwzpFile.size(); i++) {
                FileListBean photoFile = bxssbwzpFile.get(i);
                FileBean photo = new FileBean();
                photo.setId(photoFile.getFileId());
                photo.setPath(GlideTokenImageLoader.getImgUrl(photoFile.getFilePath()));

                String taskId = photoFile.getTaskId();

                if (bxssbwzpFileMap.containsKey(taskId)) {
                    bxssbwzpFileMap.get(taskId).add(photo);
                } else {
                    ArrayList<FileBean> filePhoto = new ArrayList<>();
                    filePhoto.add(photo);
                    bxssbwzpFileMap.put(taskId, filePhoto);
                }
            }

            if (dangerFormFragment3 != null && !bxssbwzpFileMap.isEmpty()) {
                dangerFormFragment3.setBxssbwzp(bxssbwzpFileMap);
            }
        }

        if (aqjdjlzpFile != null && aqjdjlzpFile.size() > 0) {
            for (int i = 0; i < aqjdjlzpFile.size(); i++) {
                FileListBean photoFile = aqjdjlzpFile.get(i);
                FileBean photo = new FileBean();
                photo.setId(photoFile.getFileId());
                photo.setPath(GlideTokenImageLoader.getImgUrl(photoFile.getFilePath()));
                aqjdjlzpFileList.add(photo);
            }

            if (dangerFormFragment3 != null && !aqjdjlzpFileList.isEmpty()) {
                dangerFormFragment3.setAqjdjlzp(aqjdjlzpFileList);
            }
        }

        if (xfaqqkzpFile != null && xfaqqkzpFile.size() > 0) {
            for (int i = 0; i < xfaqqkzpFile.size(); i++) {
                FileListBean photoFile = xfaqqkzpFile.get(i);

                FileBean photo = new FileBean();
                photo.setId(photoFile.getFileId());
                photo.setPath(GlideTokenImageLoader.getImgUrl(photoFile.getFilePath()));

                String taskId = photoFile.getTaskId();

                if (xfaqqkzpFileMap.containsKey(taskId)) {
                    xfaqqkzpFileMap.get(taskId).add(photo);
                } else {
                    ArrayList<FileBean> filePhoto = new ArrayList<>();
                    filePhoto.add(photo);
                    xfaqqkzpFileMap.put(taskId, filePhoto);
                }
            }

            if (dangerFormFragment4 != null && !xfaqqkzpFileMap.isEmpty()) {
                dangerFormFragment4.setXfaqqkzp(xfaqqkzpFileMap);
            }
        }

        // The general photo list is not meant for a single tab; it is collected here and given to
        // every tab below.
        if (photoFileList != null && photoFileList.size() > 0) {
            for (int i = 0; i < photoFileList.size(); i++) {
                FileListBean photoFile = photoFileList.get(i);
                FileBean photo = new FileBean();
                photo.setId(photoFile.getFileId());
                photo.setPath(GlideTokenImageLoader.getImgUrl(photoFile.getFilePath()));
                filelistPic.add(photo);
            }
        }

        if (fileList != null && fileList.size() > 0) {
            for (int i = 0; i < fileList.size(); i++) {
                FileListBean fileBean = fileList.get(i);
                FileBean file = new FileBean();
                file.setId(fileBean.getFileId());
                // Attachment names are rebuilt from name and extension, so "report" and "pdf" give
                // "report.pdf". A null part appears as the text "null".
                file.setName(fileBean.getFileName() + "." + fileBean.getExtension());
                file.setPath(GlideTokenImageLoader.getImgUrl(fileBean.getFilePath()));
                filelistFile.add(file);
            }
        }

        // The detail map replaces realMap. owners is added separately because it comes from the
        // bean, not from the detail object.
        realMap = MapUtil.objectToMap(dangerInfoDetail);
        realMap.put("owners", cqrlists);

        // 把 dangerInfoDetail 的值设置给 dangerBaseFormFragment
        if (mFragments != null && mFragments.size() > 0) {
            // Each tab receives the pictures and files before setData.
            for (DangerBaseFormFragment fragment : mFragments) {
                fragment.setPic(filelistPic);
                fragment.setFile(filelistFile);
                fragment.setData(realMap);
            }
        }
        // Called after every tab's setData, so this tab's file map arrives after its field values.
        dangerFormFragment7.setFiles(dangerDetailBean.getYhaqMap());


        // 按 taskId 分组设置照片
        if (xzxkzzpFile != null && xzxkzzpFile.size() > 0) {
            for (int i = 0; i < xzxkzzpFile.size(); i++) {
                FileListBean photoFile = xzxkzzpFile.get(i);
                FileBean photo = new FileBean();
                photo.setId(photoFile.getFileId());
                photo.setPath(GlideTokenImageLoader.getImgUrl(photoFile.getFilePath()));

                String taskId = photoFile.getTaskId();

                if (xzxkzPicMap.containsKey(taskId)) {
                    xzxkzPicMap.get(taskId).add(photo);
                } else {
                    ArrayList<FileBean> filePhoto = new ArrayList<>();
                    filePhoto.add(photo);
                    xzxkzPicMap.put(taskId, filePhoto);
                }
            }


            if (dangerFormFragment2 != null && !xzxkzPicMap.isEmpty()) {
                dangerFormFragment2.setXzxkzPic(xzxkzPicMap);
            }

        }

        //整治措施中的图片
        if (zzcsPhotoList != null && zzcsPhotoList.size() > 0) {
            for (int i = 0; i < zzcsPhotoList.size(); i++) {
                FileListBean photoFile = zzcsPhotoList.get(i);
                FileBean photo = new FileBean();
                photo.setId(photoFile.getFileId());
                photo.setPath(GlideTokenImageLoader.getImgUrl(photoFile.getFilePath()));
                zzcsFileList.add(photo);
            }

            if (dangerFormFragmentZzcs != null && !zzcsFileList.isEmpty()) {
                dangerFormFragmentZzcs.setZzcsPhoto(zzcsFileList);
            }

        }

        // picMap records the detail's raw photo fields under their own names, replacing any values
        // left by an earlier fill.
        picMap.put("xzxkzzp", dangerInfoDetail.getXzxkzzp());
        picMap.put("fwzmzp", dangerInfoDetail.getFwzmzp());
        picMap.put("fwbmzp", dangerInfoDetail.getFwbmzp());
        picMap.put("fwzczp", dangerInfoDetail.getFwzczp());
        picMap.put("fwyczp", dangerInfoDetail.getFwyczp());
        picMap.put("jyfwgcymzp", dangerInfoDetail.getJyfwgcymzp());
        picMap.put("dzzhaqyhzp", dangerInfoDetail.getDzzhaqyhzp());
        picMap.put("bxssbwzp", dangerInfoDetail.getBxssbwzp());
        picMap.put("aqjdjlzp", dangerInfoDetail.getAqjdjlzp());
        picMap.put("xfaqqkzp", dangerInfoDetail.getXfaqqkzp());
        picMap.put("zjfcjbzp", dangerInfoDetail.getZjfcjbzp());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == NEED_FINISH) {
            finish();
        } else {
            for (DangerBaseFormFragment fragment : mFragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the country-form setting made in initArguments. clear() also disposes of every
        // pending detail request.
        HouseUrlManager.resetIsCountryForm();
        compositeDisposable.clear();
    }

    @Override
    public void onBackPressed() {
        // While mFormState holds FORM_STATE_COUNTRY_EDIT, the value initView sets, back leaves at
        // once. Any other state first asks for confirmation: only 放弃保存 goes back, and 取消 does
        // nothing.
        if (mFormState == FORM_STATE_COUNTRY_EDIT) {
            super.onBackPressed();
        } else {
            DialogUtil.MessageBox(this, "提醒", "请确认是否退出？", "放弃保存", (dialog, which) -> SjkptzFormActivity.super.onBackPressed(), "取消", (dialogInterface, i) -> {
            });
        }
    }


    /**
     * Typed references to the tabs created in initView, used by initData for tab-specific setters.
     * dangerFormFragment6 holds the CounterCheckFormFragment.
     */
    DangerFormFragment1 dangerFormFragment1;
    DangerFormFragment2 dangerFormFragment2;
    DangerFormFragment3 dangerFormFragment3;
    DangerFormFragment4 dangerFormFragment4;
    DangerFormFragment5 dangerFormFragment5;
    CounterCheckFormFragment dangerFormFragment6;
    DangerFormFragment7 dangerFormFragment7;
    DangerFormFragmentZzcs dangerFormFragmentZzcs;

    /**
     * Written only at the end of initData(DangerInfoBean), keyed by photo field name.
     */
    private final Map<String, String> picMap = new HashMap<>();

    /**
     * Scans for keys starting with gkjsj whose value parses as an int and keeps the largest.
     * Because the test is >=, a tie goes to whichever entry the map yields later. Example:
     * gkjsj1=2 and gkjsj2=5 give (gkjsj2, "5"). With no such key the pair is (null, "0"). Negative
     * values never win, but a value of 0 still sets the key.
     */
    public Pair<String, String> getLatestKgjsj(Map<String, Object> map) {
        int latest = 0;
        String key = null;

        // A null or non-numeric value is skipped, and the scan goes on with the next key.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String currentKey = entry.getKey();
            if (currentKey.startsWith("gkjsj") && entry.getValue() != null) {
                try {
                    int current = Integer.valueOf(entry.getValue().toString());
                    if (current >= latest) {
                        latest = current;
                        key = currentKey;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        return new Pair<>(key, String.valueOf(latest));
    }

    /**
     * Appends value after a comma to the existing text, or returns value alone when the current
     * object is null, empty or not a String. Example: "3" and "6" give "3,6".
     */
    private String appendValue(Object object, String value) {
        String yhlxValue = "";
        if (object != null && object instanceof String) {
            yhlxValue = (String) object;
        }

        if (!yhlxValue.isEmpty()) {
            yhlxValue += ("," + value);
        } else {
            yhlxValue = value;
        }

        return yhlxValue;
    }

    /**
     * Serves the tabs straight from mFragments and mTitles, so its count and titles follow those
     * lists.
     */
    public class MyPageAdapter extends FragmentPagerAdapter {

        MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the existing instance instead of creating a new one. FragmentPagerAdapter calls
         * this only when no fragment with the page's tag is attached yet.
         */
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Falls back to the default title only when no titles exist; otherwise the title at
            // the same index as the fragment is shown.
            if (mTitles == null || mTitles.size() == 0) {
                return super.getPageTitle(position);
            } else {
                return mTitles.get(position);
            }
        }

        /**
         * FragmentPagerAdapter puts this id in each page fragment's tag. Using the fragment's
         * hashCode ties the id to the instance rather than to its position.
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
         * POSITION_NONE reports every page as changed, so notifyDataSetChanged makes the pager
         * remove and add all pages again.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * 获得ViewPager
     */
    public ViewPager getViewPager() {
        return view_pager;
    }

    /**
     * 禁止字体随着系统设置变化
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // When the new configuration has a non-default font scale, getResources is called to apply
        // the reset described below.
        super.onConfigurationChanged(newConfig);
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        // Every resource lookup passes through here. When the font scale differs from 1,
        // updateConfiguration applies a Configuration set to its defaults, so text keeps its
        // normal size whatever the system font scale.
        Resources res = super.getResources();
        //字体不随着系统设置变化
        if (res.getConfiguration().fontScale != 1)//非默认值
        {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    public int getFormState() {
        return mFormState;
    }
}
