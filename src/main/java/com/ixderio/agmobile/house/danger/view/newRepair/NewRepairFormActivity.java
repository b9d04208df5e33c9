/*
 * Shows one house record as seven tabbed form fragments and fills them from a server detail.
 * Intent extras are read first, and the UserConstant role flags plus the record type choose
 * mDetailFormState. initView then builds the fragments and the pager and calls startLoading, so
 * that formReadly can count readiness calls. Once formReadly has counted one call per fragment and
 * bh or ID is set, loadData requests the detail by ID and a history record by yhfwbh. The detail
 * becomes a key/value map and goes, with its photos, files and signatures, into every fragment.
 * The static qzStatus and oldQzStatus hold the record's status and decide which signature validate
 * requires.
 */
package com.ixderio.agmobile.house.danger.view.newRepair;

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
import com.ixderio.agmobile.house.danger.bean.HiddenDangerInfo;
import com.ixderio.agmobile.house.danger.bean.SjkpDetailBean;
import com.ixderio.agmobile.house.danger.bean.YhpcJyaqBean;
import com.ixderio.agmobile.house.danger.source.DangerRepository;
import com.ixderio.agmobile.house.danger.source.IDangerRepository;
import com.ixderio.agmobile.house.danger.view.DangerBaseFormFragment;
import com.ixderio.agmobile.house.danger.view.DangerFormFragment1;
import com.ixderio.agmobile.house.danger.view.DangerFormFragment4;
import com.ixderio.agmobile.house.danger.view.DangerFormFragment5;
import com.ixderio.agmobile.house.danger.view.DangerFormFragment7;
import com.ixderio.agmobile.house.danger.view.DangerFormFragmentZzcs;
import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Holds the fragment references directly as fields, as well as in mFragments. initData can then
 * call tab-specific setters, such as the signature setters on dangerFormFragment6, while the
 * generic setData, setPic and setFile go through the list.
 */
public class NewRepairFormActivity extends AppCompatActivity {
    private ViewPager view_pager;
    private TitleBar titleBar;
    private Button btn_save;
    private Button btn_sample;
    private Button btn_delete;
    private Button btn_submit;
    private Button btn_edit;
    private ArrayList<String> mTitles;
    private MyPageAdapter mAdapter;
    private ViewGroup btn_container;
    /**
     * mBh, mId and mCoor are copied into the Bundle that every fragment receives. formReadly loads
     * details only when StringUtil.isNotNull accepts mBh or mId.
     */
    private String mBh;
    private String mId;
    private String mFwbh;
    private String mYhfwbh;
    private String mCoor;
    /**
     * loadData prefers this bean over mDangerDetailBean when it is set, and skips both network
     * requests in that case.
     */
    private HiddenDangerInfo mHouseDetailBean;
    /**
     * Set by postDetail on a successful response before initData runs. It is exposed through
     * getmDangerInfoBean and stays null until then.
     */
    private DangerInfoBean mDangerDetailBean;
    /**
     * Filled only by a successful getHistoryByYhfwbh response and exposed through
     * getmSjkpDetailBean.
     */
    private SjkpDetailBean mSjkpDetailBean;
    /**
     * Read from EXTRA_APPEAR_DETAIL_BUILDTYPE. initArguments and sample call equals on it, so the
     * extra has to be present or those calls throw.
     */
    private String mYhlbCode;
    /**
     * Defaults to -1 when YHJD_STATUS is absent. A value of -1 matches neither branch of
     * isDangerType, so it ends in the state 3 path.
     */
    private int mFromPage;//0--不是从排查页面进入， 1--是从排查页面进入
    /**
     * initArguments calls equals on it only when mYhlbCode is "3", because the && short-circuits.
     * It must be non-null whenever that record type is used.
     */
    private String mTzType;//当type为self且mYhlbCode为3时可以修改表单
    private IHouseRepository mHouseRepository;
    private IDangerRepository mDangerRepository;

    /**
     * Holds 1 or 3 after initArguments. It picks the sample button label in setButtonState and is
     * forwarded as EXTRA_FORM_STATE to NewRepairDetailActivityYhzz.
     */
    private int mDetailFormState = 3;//默认状态为 查看
    /**
     * Tab order is insertion order, and it must line up index for index with mTitles, because
     * MyPageAdapter reads both by the same position.
     */
    private ArrayList<DangerBaseFormFragment> mFragments = new ArrayList<>();
    /**
     * Still 1 when initView passes it to every newInstance call, because the UserConstant.isDanger
     * assignment happens afterwards. Only onBackPressed and getFormState see the later value.
     */
    private int mFormState = 1;
    /**
     * Filled at the end of initData(DangerInfoBean) with each picture field of the detail, keyed
     * by the same field name.
     */
    private final Map<String, String> picMap = new HashMap<>();
    /**
     * Set once the last readiness call has been counted, so that further formReadly calls cannot
     * start loadData a second time. startLoading clears it.
     */
    private boolean isFormLoad = false;
    private HashMap<String, String> valuesMap;

    //人员权限，检查状态
    public static String qzStatus;
    /**
     * A per-instance copy of qzStatus, taken when data loads. validate reads it to pick which
     * role's signature must be present.
     */
    public String oldQzStatus;
    /**
     * 是否需要编辑
     * 0--否 1--是
     */
    public int isUpdate;


    /**
     * Leaves out bh, fwbh, buildType, id and yhfwbh when they are null or empty, so getStringExtra
     * returns null for them on the receiving side. The type, status, province, city, xzqdm and
     * coordinate extras are always put, even when null.
     */
    public static Intent getIntent(Context context, @Nullable String bh, String fwbh, String id, String yhfwbh, String buildType, String type, int yhjdStatus, String province, String city, String xzqdm, String mCoor) {
        Intent intent1 = new Intent(context, NewRepairFormActivity.class);
        if (!TextUtils.isEmpty(bh)) {
            intent1.putExtra("bh", bh);
        }
        if (!TextUtils.isEmpty(fwbh)) {
            intent1.putExtra("EXTRA_APPEAR_FWBH", fwbh);
        }
        if (!TextUtils.isEmpty(buildType)) {
            intent1.putExtra("EXTRA_APPEAR_DETAIL_BUILDTYPE", buildType);
        }
        intent1.putExtra("EXTRA_TYPE", type);
        intent1.putExtra("YHJD_STATUS", yhjdStatus);
        if (!TextUtils.isEmpty(id)) {
            intent1.putExtra("ID", id);
        }
        if (!TextUtils.isEmpty(yhfwbh)) {
            intent1.putExtra("EXTRA_YHFWBH", yhfwbh);
        }

        intent1.putExtra("EXTRA_PROVINCE", province);
        intent1.putExtra("EXTRA_CITY", city);
        intent1.putExtra("EXTRA_XZQDM", xzqdm);
        intent1.putExtra("EXTRA_MAP_COOR", mCoor);
        return intent1;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appear_table);
        // initArguments must run before initView, because initBundle copies mBh, mId and mCoor
        // into the fragments and the sample click reads mYhlbCode.
        initArguments();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppStatusManager.getInstance().judgeAppStatus(this);
    }

    private void initArguments() {
        //获得Intent
        Intent intent = getIntent();
        if (intent != null) {
            mYhlbCode = intent.getStringExtra("EXTRA_APPEAR_DETAIL_BUILDTYPE"); //隐患类别编码
            mTzType = intent.getStringExtra("EXTRA_TYPE");
            mFromPage = intent.getIntExtra("YHJD_STATUS", -1);
            mFwbh = intent.getStringExtra("EXTRA_APPEAR_FWBH"); // 房屋编码
            mId = intent.getStringExtra("ID");
            mBh = intent.getStringExtra("bh");
            mYhfwbh = intent.getStringExtra("EXTRA_YHFWBH");
            mCoor = intent.getStringExtra("EXTRA_MAP_COOR"); // 坐标
            // Sets a flag on HouseUrlManager from the region code; onDestroy undoes it with
            // resetIsCountryForm.
            HouseUrlManager.setIsCountryFormByXZQDM(intent.getStringExtra("EXTRA_XZQDM"));
        }
        mHouseRepository = new HouseRepository();
        mDangerRepository = new DangerRepository();

        // Three worked cases. Code "3" with type "self" and status 1 gives true. Code "5" with
        // status 0 gives true through the second clause. Code "9" never matches either clause and
        // always gives false.
        boolean isDangerType = (mYhlbCode.equals("3") && mTzType.equals("self") && mFromPage == 1) || (!mYhlbCode.equals("9") && !mYhlbCode.equals("3") && mFromPage == 0);
        // Any single role flag set, combined with isDangerType, gives state 1. If no role flag is
        // set or the type check fails, the state is 3.
        if ((UserConstant.isDrug || UserConstant.isPeople || UserConstant.isCivil
                || UserConstant.isHealthcare || UserConstant.isCulture || UserConstant.isBusiness
                || UserConstant.isAgriculture || UserConstant.isHumanSocial || UserConstant.isEducation
                || UserConstant.isPolice || UserConstant.isEmergency || UserConstant.isFire
                || UserConstant.isNature || UserConstant.isMarket || UserConstant.isAuthenticater
                || UserConstant.isInvestigater) && isDangerType) {
            mDetailFormState = 1;
        } else {
            mDetailFormState = 3;
        }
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

        // Built only when null, that is on the first initView. The seven titles label tabs 0 to 6
        // in the same order as the fragments added below.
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

        // mFragments starts as an empty list, so this block runs on the first initView. One Bundle
        // instance is handed to all seven newInstance calls.
        if (mFragments == null || mFragments.size() == 0) {
            Bundle bundle = initBundle();
            mFragments = new ArrayList<>();

            dangerFormFragment1 = NewRepairFormFragment1.newInstance(mFormState, bundle);
            dangerFormFragment2 = NewRepairFormFragment2.newInstance(mFormState, bundle);
            dangerFormFragment3 = NewRepairFormFragment3.newInstance(mFormState, bundle);
            dangerFormFragment4 = DangerFormFragment4.newInstance(mFormState, bundle);
            dangerFormFragment7 = DangerFormFragment7.newInstance(mFormState, bundle);
            dangerFormFragment6 = NewRepairFormFragment.newInstance(mFormState, bundle);
            dangerFormFragmentZzcs = DangerFormFragmentZzcs.newInstance(mFormState, bundle);

            // The order of these adds fixes the tab positions. For example, dangerFormFragment6
            // sits at index 5, under the title 排查意见, and dangerFormFragmentZzcs is last, at index
            // 6.
            mFragments.add(dangerFormFragment1);
            mFragments.add(dangerFormFragment2);
            mFragments.add(dangerFormFragment3);
            mFragments.add(dangerFormFragment4);
            mFragments.add(dangerFormFragment7);
            mFragments.add(dangerFormFragment6);
            mFragments.add(dangerFormFragmentZzcs);
        }

        mAdapter = new NewRepairFormActivity.MyPageAdapter(getSupportFragmentManager());
        view_pager.setAdapter(mAdapter);
        // Raises the offscreen limit from the default of one page on each side to all seven. All
        // fragments then stay created while the user swipes, rather than only the neighbours of
        // the current page.
        view_pager.setOffscreenPageLimit(mFragments.size());

        // 切换页面时隐藏软键盘
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Shows the progress dialog and resets mFormLoad to 1 before any formReadly call is
        // counted. A readiness call that arrived before this reset would be lost from the count.
        startLoading();

        if (mAdapter != null) {
            // getItemPosition returns POSITION_NONE, so this call makes the ViewPager treat every
            // page as changed and re-resolve it.
            mAdapter.notifyDataSetChanged();
        }
        tab_layout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tab_layout.setupWithViewPager(view_pager);

        // throttleFirst passes the first click and drops any further click within the next two
        // seconds. This stops sample from starting the follow-up screen twice on a double tap.
        RxView.clicks(btn_sample).throttleFirst(2, TimeUnit.SECONDS).subscribe((obj) -> {
            sample();
        });
        // Only onBackPressed and getFormState observe this value, since the fragments were already
        // created with the earlier value of 1.
        if (UserConstant.isDanger) {
            mFormState = 1;
        } else {
            mFormState = 3;
        }
        setButtonState(mFormState);
    }

    NewRepairFormFragment1 dangerFormFragment1;
    NewRepairFormFragment2 dangerFormFragment2;
    NewRepairFormFragment3 dangerFormFragment3;
    DangerFormFragment4 dangerFormFragment4;
    DangerFormFragment5 dangerFormFragment5;
    DangerFormFragment7 dangerFormFragment7;

    NewRepairFormFragment dangerFormFragment6;
    DangerFormFragmentZzcs dangerFormFragmentZzcs;

    /**
     * Puts the identifiers as Serializable Strings. Null values are stored as they are, so a
     * fragment may find null under bh, ID or EXTRA_MAP_COOR.
     */
    private Bundle initBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bh", mBh);
        bundle.putSerializable("ID", mId);
        bundle.putSerializable("EXTRA_MAP_COOR", mCoor);
        return bundle;
    }

    /**
     * Code "9" opens NewRepairDetailActivityFwzztz with only ID and EXTRA_TYPE. Any other code
     * opens NewRepairDetailActivityYhzz and also passes mDetailFormState. NEED_FINISH is used as
     * the request code, but onActivityResult closes this screen only when the child returns
     * NEED_FINISH as its result code.
     */
    private void sample() {
        Intent intent = null;
        if (mYhlbCode.equals("9")) {
            intent = new Intent(this, NewRepairDetailActivityFwzztz.class).putExtra("ID", mId).putExtra("EXTRA_TYPE", mYhlbCode);
        } else {
            intent = new Intent(this, NewRepairDetailActivityYhzz.class).putExtra("ID", mId).putExtra("EXTRA_TYPE", mYhlbCode).putExtra("EXTRA_FORM_STATE", mDetailFormState);
        }
        startActivityForResult(intent, NEED_FINISH);
    }

    /**
     * 设置不同状态下的编辑按钮与Fragment按钮联动
     */
    private void setButtonState(int state) {
        btn_container.setVisibility(View.VISIBLE);
        btn_edit.setVisibility(View.GONE);
        btn_sample.setVisibility(View.VISIBLE);
        btn_delete.setVisibility(View.GONE);
        btn_submit.setVisibility(View.GONE);
        btn_save.setVisibility(View.GONE);

        if (mDetailFormState == 1) {
            btn_sample.setText("隐患整治");
        } else {
            btn_sample.setText("整治详情");
        }
        for (DangerBaseFormFragment dangerBaseFormFragment : mFragments) {
            dangerBaseFormFragment.reEdit(false);
        }
    }

    /**
     * Used after detail data arrives. It sets the same visibility as the one-argument overload and
     * calls reEdit(false) on every fragment, but keeps whatever label the sample button already
     * has.
     */
    private void setButtonState(int state, String qz_status) {
        for (DangerBaseFormFragment dangerBaseFormFragment : mFragments) {
            dangerBaseFormFragment.reEdit(false);
        }
        btn_container.setVisibility(View.VISIBLE);
        btn_edit.setVisibility(View.GONE);
        btn_sample.setVisibility(View.VISIBLE);
        btn_delete.setVisibility(View.GONE);
        btn_submit.setVisibility(View.GONE);
        btn_save.setVisibility(View.GONE);
    }

    /**
     * Shortcut that treats the call as a click that both notifies and uploads, so the signature
     * checks always apply.
     */
    public boolean validate(boolean style) {
        return validate(style, true, true);
    }

    /**
     * The checks run only when isOnclick and isUpload are both true; otherwise the result is true
     * without any check. The first matching branch wins. With oldQzStatus "9", a user with
     * isDangerExperts is asked for the zyjsry signature. A user without that flag but with
     * isInvestigater is asked for the pcy signature.
     */
    public boolean validate(boolean isOnclick, boolean isNotify, boolean isUpload) {
        if (isOnclick && isUpload) {//点击并且需要上传
            // A null oldQzStatus, meaning no detail has loaded yet, can only satisfy this first
            // branch, because the later branches require a non-null status.
            if ((oldQzStatus == null || oldQzStatus.equals("7") || oldQzStatus.equals("8") || oldQzStatus.equals("9"))
                    && UserConstant.isDangerExperts) {
                if (StringUtil.isEmpty(dangerFormFragment6.getZyjsryFile().getPath())) {
                    ToastUtils.show("请专业技术人员检查确认签名");
                    return false;
                }
            } else if (oldQzStatus != null && (oldQzStatus.equals("9") || oldQzStatus.equals("10") || oldQzStatus.equals("11") || oldQzStatus.equals("12")) && UserConstant.isInvestigater) {
                if (StringUtil.isEmpty(dangerFormFragment6.getPcyFile().getPath())) {
                    ToastUtils.show("请排查员检查确认签名");
                    return false;
                }
            } else if (oldQzStatus != null && (oldQzStatus.equals("12") || oldQzStatus.equals("13") || oldQzStatus.equals("14")) && (UserConstant.isAdministrativer ||UserConstant.isDangerAdmin )) {
                if (StringUtil.isEmpty(dangerFormFragment6.getXzglyFile().getPath())) {
                    ToastUtils.show("请乡镇管理员检查确认签名");
                    return false;
                }
            }
        }

        return true;
    }

    //是否不需要排查
    public boolean isNoNeedToInvestigate() {
        for (DangerBaseFormFragment dangerBaseFormFragment : mFragments) {
            if (dangerBaseFormFragment instanceof DangerFormFragment1) {
                return dangerBaseFormFragment.isNoNeedInvestigate();
            }

        }
        return true;
    }


    /**
     * formReadly 用于控制 fragment viewpager 初始化完毕 全部加载完成时回调
     * 回调后根据 mHouseDetailBean  mDangerDetailBean 是否为空进行调用接口
     */
    private int mFormLoad = 1;

    public void startLoading() {
        isFormLoad = false;
        mFormLoad = 1;
        //显示正在加载对话框
        ProgressDialogUtil.showProgressDialog(NewRepairFormActivity.this, false);
    }

    @SuppressLint("CheckResult")
    public void formReadly() {
        if (mFormLoad < mFragments.size()) {
            mFormLoad++;
        } else {
            if (isFormLoad) return;
            isFormLoad = true;
            // When neither bh nor ID came with the intent, there is nothing to fetch, so the
            // dialog from startLoading is closed and the fragments keep their empty state.
            if (StringUtil.isNotNull(mBh) || StringUtil.isNotNull(mId)) {//排查进入详情界面
                loadData();
            } else {
                if (ProgressDialogUtil.isShowing()) {
                    ProgressDialogUtil.dismissProgressDialog();
                }
            }
        }
    }

    /**
     * 加载自建房详情
     */
    private void loadData() {
        if (mHouseDetailBean != null) {
            initData(mHouseDetailBean);
        } else if (mDangerDetailBean != null) {
            initData(mDangerDetailBean);
        } else { //两个都不存在则通过接口获取
            postDetail();
            getHistoryByYhfwbh();
        }
    }

    /**
     * Holds both network subscriptions, so that onDestroy can dispose them and their callbacks
     * cannot reach a destroyed activity.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * 获取省级排查考评详情
     */
    private void getHistoryByYhfwbh() {
        //显示正在加载对话框
        ProgressDialogUtil.showProgressDialog(this, false);
        /**
         *  通过YHFWBH获取省级考评详情
         */
        String token = "" + mYhfwbh;
        Disposable subscribe = mDangerRepository.getHistoryByYhfwbh(token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((apiResult) -> {
                    // A non-null, successful result with data is stored. A result that is not
                    // successful shows no toast and only closes the dialog, and a thrown error
                    // only prints its stack trace.
                    if (apiResult != null && apiResult.isSuccess()) {
                        if (apiResult.getData() != null&& apiResult.getData() != null) {
                            if (apiResult.getData() != null && apiResult.getData() != null) {
                                mSjkpDetailBean = apiResult.getData();
                            } else {
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取省级考评详情失败");
                            }
                        } else {
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取省级考评详情失败");
                        }
                    }
                    //隐藏正在加载对话框
                    if (ProgressDialogUtil.isShowing()) {
                        ProgressDialogUtil.dismissProgressDialog();
                    }

                }, (throwable) -> {
                    throwable.printStackTrace();
                    //隐藏正在加载对话框
                    if (ProgressDialogUtil.isShowing()) {
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                });
        compositeDisposable.add(subscribe);
    }

    /**
     * 通过 id 查询详情。
     */
    @SuppressLint("CheckResult")
    private void postDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("id", mId);
        Disposable subscribe = mDangerRepository.getHiddenDangerDetail(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                    if (result != null && result.isSuccess()) {
                        if (result.getData() != null && result.getData() != null) {
                            if (result.getData() != null && result.getData() != null) {
                                mDangerDetailBean = result.getData();
                                initData(result.getData());
                            } else {
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                            }
                        } else {
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                        }

                    } else if (result != null && TextUtils.equals("上报成功", result.getMessage())) {
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                    } else {
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:" + (result == null ? "请重试" : result.getMessage()));
                    }

                    //隐藏正在加载对话框
                    if (ProgressDialogUtil.isShowing()) {
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                }, (throwable) -> {
                    throwable.printStackTrace();
                    //隐藏正在加载对话框
                    if (ProgressDialogUtil.isShowing()) {
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                    // Network or parsing errors land here. The dialog is closed before the toast,
                    // so the user is not left behind a spinner.
                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败，请调整网络返回重试");
                });
        compositeDisposable.add(subscribe);
    }

    /**
     * Reassigned by each initData overload. The last assignment is the map that the fragments
     * received through setData.
     */
    Map<String, Object> realMap = new HashMap<>();

    /**
     * 1.0排查，进入表单填写，获取详情并赋值
     */
    private void initData(HiddenDangerInfo detailBean) {
        if (ProgressDialogUtil.isShowing()) {
            ProgressDialogUtil.dismissProgressDialog();
        }

        realMap = (Map<String, Object>) GsonUtils.getObjectFormMap(detailBean, realMap.getClass());
        qzStatus = "7";
        oldQzStatus = qzStatus;
        // The button state is reset before the status reaches dangerFormFragment6, and
        // reEdit(false) runs on all fragments before setData.
        setButtonState(mFormState, qzStatus);
        dangerFormFragment6.setQzStatus(qzStatus);

        realMap = investigationMultiplexing(realMap);

        if (mFragments != null && mFragments.size() > 0) {
            for (DangerBaseFormFragment fra : mFragments) {
                fra.setData(realMap);
            }
        }
    }

    /**
     * Builds a fresh map, so no key from the source passes through unless it is copied or mapped
     * below. A null source map, or an fwlb that StringUtil.isNull rejects, gives an empty map.
     */
    private Map<String, Object> investigationMultiplexing(Map<String, Object> map) {
        Map<String, Object> realMap = new HashMap<>();
        if (map == null) {
            return realMap;
        }
        String fwlb = String.valueOf(map.get("fwlb"));
        if (StringUtil.isNull(fwlb)) {
            return realMap;
        }
        // Joins the four address parts in the order jzdzl, jzdzh, jzdzz, jzdzd and skips null
        // parts. For example, "A", null, "3" and "B" give "A3B".
        realMap.put("address", (map.get("jzdzl") == null ? "" : map.get("jzdzl").toString()) + (map.get("jzdzh") == null ? "" : map.get("jzdzh").toString()) + (map.get("jzdzz") == null ? "" : map.get("jzdzz").toString()) + (map.get("jzdzd") == null ? "" : map.get("jzdzd").toString()));
        realMap.put("fwbh", map.get("fwbh"));
        realMap.put("points", map.get("points"));
        realMap.put("bh", map.get("bh"));
        realMap.put("province", map.get("province"));
        realMap.put("city", map.get("city"));
        realMap.put("xzqdm", map.get("xzqdm"));
        realMap.put("town", map.get("town"));
        realMap.put("village", map.get("village"));

        realMap.put("zuQg", map.get("jzdzz"));
        realMap.put("luQg", map.get("jzdzl"));
        realMap.put("haoQg", map.get("jzdzh"));
        realMap.put("dongQg", map.get("dongQg"));
        realMap.put("dcmj", map.get("dcmj"));


        //建筑类型
        boolean isGtfw = StringUtil.isTwoStringEqual("0130", fwlb);
        // Worked example with isGtfw true and a source value of "1,6,9": 1 maps to 1, 6 maps to 8
        // and 9 has no entry, so the result is "1,8".
        realMap.put("jglx", jglxChangeYHPC(isGtfw, String.valueOf(map.get(isGtfw ? "jglx" : "czfwjglx"))));

        if (isGtfw) {
            // In this branch dcmj is overwritten with sjjzmj, replacing the copy taken above. A
            // non-empty sfdbkjqtjg replaces the converted jglx with its raw text.
            realMap.put("subJglx", map.get("lwgQg"));
            realMap.put("qtfwyt", map.get("qtjglxQg"));
            realMap.put("dcmj", map.get("sjjzmj"));
            realMap.put("qtjglx", map.get("rxzqtqsrJglx"));
            if (map.get("sfdbkjqtjg") != null && !map.get("sfdbkjqtjg").toString().isEmpty()) {
                realMap.put("jglx",map.get("sfdbkjqtjg").toString());
            }
        } else {
            // For any other fwlb, tdxz is set to "1", because no earlier step in this method has
            // put tdxz into the fresh map.
            realMap.put("qtfwyt", map.get("qtjglx"));
            realMap.put("qtjglx", map.get("qtjglx"));
            if (realMap.get("tdxz") == null) {
                realMap.put("tdxz", "1");
            }
        }

        //产权人
        String czfwytqsqk = null;
        if (isGtfw) {
            realMap.put("cqr", map.get("hzxm1"));
            realMap.put("sfzh",map.get("sfzh1"));
            if (map.get("hzlx1")!=null){
                czfwytqsqk = map.get("hzlx1").toString();
            }else {
                czfwytqsqk=null;
            }
            if ("2".equals(czfwytqsqk)) realMap.put("cqrOrSyr", "1");
            else if ("1".equals(czfwytqsqk)) realMap.put("cqrOrSyr", "0");

            // Putting a null hzxm1 still leaves get("cqr") null, which is why these fallbacks move
            // on to the next slot. For example, a null hzxm1 and an hzxm2 of "X" with hzlx2 "1"
            // give cqr "X" and cqrOrSyr "0".
            if (realMap.get("cqr") == null) {
                realMap.put("cqr",map.get("hzxm2"));
                realMap.put("sfzh",map.get("sfzh2"));
                if (map.get("hzlx2")!=null){
                    czfwytqsqk = map.get("hzlx2").toString();
                }else {
                    czfwytqsqk=null;
                }
                if ("2".equals(czfwytqsqk)) realMap.put("cqrOrSyr", "1");
                else if ("1".equals(czfwytqsqk)) realMap.put("cqrOrSyr", "0");
            }

            if (realMap.get("cqr") == null) {
                realMap.put("cqr",map.get("hzxm3"));
                realMap.put("sfzh",map.get("sfzh3"));
                if (map.get("hzlx3")!=null){
                    czfwytqsqk = map.get("hzlx3").toString();
                }else {
                    czfwytqsqk=null;
                }
                if ("2".equals(czfwytqsqk)) realMap.put("cqrOrSyr", "1");
                else if ("1".equals(czfwytqsqk)) realMap.put("cqrOrSyr", "0");
            }

            if (realMap.get("cqr") == null) {
                realMap.put("cqr",map.get("hzxm4"));
                realMap.put("sfzh",map.get("sfzh4"));
                if (map.get("hzlx4")!=null){
                    czfwytqsqk = map.get("hzlx4").toString();
                }else {
                    czfwytqsqk=null;
                }
                if ("2".equals(czfwytqsqk)) realMap.put("cqrOrSyr", "1");
                else if ("1".equals(czfwytqsqk)) realMap.put("cqrOrSyr", "0");
            }

            // Collects every slot whose name is non-empty, up to four owners, not only the first.
            // hzlx "1" becomes "0" and "2" becomes "1", and other values pass through unchanged.
            // hzlxN must be present whenever hzxmN is filled, because equals is called on it.
            List<CqrInfoBean> owners = new ArrayList<>();

            if (map.get("hzxm1") != null && !TextUtils.isEmpty(map.get("hzxm1").toString())) {
                String name1 = map.get("hzxm1").toString();
                String cardNo1 = map.get("sfzh1") == null ? null :map.get("sfzh1").toString();
                String gfw = map.get("hzlx1") == null ? null : map.get("hzlx1").toString();
                if (gfw.equals("1")) {
                    gfw = "0";
                } else if (gfw.equals("2")) {
                    gfw = "1";
                }
                CqrInfoBean bean = new CqrInfoBean(gfw, name1, cardNo1);
                owners.add(bean);
            }
            if (map.get("hzxm2") != null && !TextUtils.isEmpty(map.get("hzxm2").toString())) {
                String name2 = map.get("hzxm2").toString();
                String cardNo2 = map.get("sfzh2") == null ? null : map.get("sfzh2").toString();
                String typeNo2 = map.get("hzlx2") == null ? null : map.get("hzlx2").toString();
                if (typeNo2.equals("1")) {
                    typeNo2 = "0";
                } else if (typeNo2.equals("2")) {
                    typeNo2 = "1";
                }
                CqrInfoBean bean = new CqrInfoBean(typeNo2,name2, cardNo2);
                owners.add(bean);
            }
            if (map.get("hzxm3") != null && !TextUtils.isEmpty(map.get("hzxm3").toString())) {
                String name3 = map.get("hzxm3").toString();
                String cardNo3 = map.get("sfzh3") == null ? null : map.get("sfzh3").toString();
                String typeNo3 = map.get("hzlx3") == null ? null : map.get("hzlx3").toString();
                if (typeNo3.equals("1")) {
                    typeNo3 = "0";
                } else if (typeNo3.equals("2")) {
                    typeNo3 = "1";
                }
                CqrInfoBean bean = new CqrInfoBean(typeNo3,name3, cardNo3);
                owners.add(bean);
            }
            if (map.get("hzxm4") != null && !TextUtils.isEmpty(map.get("hzxm4").toString())) {
                String name4 = map.get("hzxm4").toString();
                String cardNo4 = map.get("sfzh4") == null ? null : map.get("sfzh4").toString();
                String typeNo4 = map.get("hzlx4") == null ? null : map.get("hzlx4").toString();
                if (typeNo4.equals("1")) {
                    typeNo4 = "0";
                } else if (typeNo4.equals("2")) {
                    typeNo4 = "1";
                }
                CqrInfoBean bean = new CqrInfoBean(typeNo4,name4, cardNo4);
                owners.add(bean);
            }
            realMap.put("owners", owners);
            // Always equals the number of owner beans collected above, from 0 to 4.
            realMap.put("cqrCount", owners.size());


            //层数
            realMap.put("cs", map.get("jzcs"));

            //房屋常住人数
            realMap.put("fwczrs", map.get("zzjzzrksDlzz"));


            //房屋是否进行安全鉴定
            realMap.put("sfaqjd", map.get("sfjgaqjd"));

            //房屋安全等级
            realMap.put("fwaqdj", map.get("aqjdjl"));

            //鉴定是否安全
            realMap.put("jdsfaq", map.get("jdsfaq"));

            //设计方式
            czfwytqsqk = null;
            // zysjly "1" or "2" gives sjfs "1" and "3" gives "3". A missing zysjly gives "0", and
            // any other present value leaves sjfs unset.
            if (map.get("zysjly") != null) {
                czfwytqsqk = map.get("zysjly").toString();
                if (czfwytqsqk.equals("1") || czfwytqsqk.equals("2")) {
                    realMap.put("sjfs", "1");
                } else if (czfwytqsqk.equals("3")) {
                    realMap.put("sjfs", "3");

                }
            } else {
                realMap.put("sjfs", "0");

            }

            //施工方式
            czfwytqsqk = null;
            // jzfs "1", "2" and "3" are copied as they are. A missing jzfs puts an explicit null,
            // so the key exists with no value.
            if (map.get("jzfs") != null) {
                czfwytqsqk = map.get("jzfs").toString();
                if (czfwytqsqk.equals("1")) {
                    realMap.put("sgdw", "1");

                } else if (czfwytqsqk.equals("2")) {
                    realMap.put("sgdw", "2");

                } else if (czfwytqsqk.equals("3")) {
                    realMap.put("sgdw", "3");
                }
            } else {
                realMap.put("sgdw", null);

            }

            // czqt 映射到 czqtcl
            czfwytqsqk = null;
            if (map.get("czqt") != null) {
                czfwytqsqk = map.get("czqt").toString();
                if (czfwytqsqk.equals("1")) {
                    realMap.put("czqtcl", "1");
                } else if (czfwytqsqk.equals("2")) {
                    realMap.put("czqtcl", "2");
                }
            }
            // kzjgcs 映射到 kzgz
            czfwytqsqk = null;
            // Reverses the scale: kzjgcs "3" becomes kzgz "1", "2" stays "2" and "1" becomes "3".
            // Other values leave kzgz unset.
            if (map.get("kzjgcs") != null) {
                czfwytqsqk = map.get("kzjgcs").toString();
                if (czfwytqsqk.equals("3")) {
                    realMap.put("kzgz", "1");
                } else if (czfwytqsqk.equals("2")) {
                    realMap.put("kzgz", "2");
                } else if (czfwytqsqk.equals("1")) {
                    realMap.put("kzgz", "3");
                }
            }

            //进行过加固改造
            realMap.put("sfgkj", map.get("sfzxgkj"));

            //加固方式
            realMap.put("gkjcs", map.get("gkjcs"));

            // 取最近的加固时间 gkjsj 及对应的加固内容
            Pair<String, String> latestKgjsj = getLatestKgjsj(map);
            String gkjsjnKey = latestKgjsj.first;
            String gkjTime = latestKgjsj.second;
            czfwytqsqk = null;
            // When no gkjsj key holds a number, getLatestKgjsj returns a null key, and neither
            // zhycgzsj nor a gkjnr from this step is written. For example, gkjsj1 "2015" and
            // gkjsj2 "2019" give a zhycgzsj of "2019" read from gkjnr2.
            if (gkjsjnKey != null) {
                realMap.put("zhycgzsj", gkjTime);
                // Swaps the five-character gkjsj prefix for gkjnr to get the matching content key,
                // so gkjsj2 becomes gkjnr2.
                gkjsjnKey = "gkjnr" + gkjsjnKey.substring(5);
                if (map.get(gkjsjnKey) != null) {
                    czfwytqsqk = map.get(gkjsjnKey).toString();
                    if (czfwytqsqk != null && !czfwytqsqk.isEmpty()) {
                        // Source content "1" becomes "1", "2" becomes "4", "3" becomes "5" and "5"
                        // becomes "99". Other values leave gkjnr unset.
                        if (czfwytqsqk.equals("1")) {
                            realMap.put("gkjnr", "1");
                        } else if (czfwytqsqk.equals("2")) {
                            realMap.put("gkjnr", "4");
                        } else if (czfwytqsqk.equals("3")) {
                            realMap.put("gkjnr", "5");
                        } else if (czfwytqsqk.equals("5")) {
                            realMap.put("gkjnr", "99");
                        }
                    }
                }
            }

            //加固内容 gznr
            if (map.get("gznr") != null && !map.get("gznr").toString().isEmpty()) {
                czfwytqsqk = map.get("gznr").toString();
                if (czfwytqsqk.equals("1")) {
                    realMap.put("gkjnr", "1");

                } else if (czfwytqsqk.equals("2")) {
                    realMap.put("gkjnr", "4");

                } else if (czfwytqsqk.equals("3")) {
                    realMap.put("gkjnr", "5");

                } else if (czfwytqsqk.equals("5")) {
                    realMap.put("gkjnr", "99");

                }
            }
            // dzzhyhcp 映射到 sfczdzzhyh
            czfwytqsqk = null;
            if (map.get("dzzhyhcp") != null && !map.get("dzzhyhcp").toString().isEmpty()) {
                czfwytqsqk = map.get("dzzhyhcp").toString();
                // dzzhyhcp "2" becomes sfczdzzhyh "0" and "1" becomes "1". Both are Strings here,
                // while the other fwlb branch stores Integers for the same key.
                if (czfwytqsqk.equals("2")) {
                    realMap.put("sfczdzzhyh", "0");
                } else if (czfwytqsqk.equals("1")) {
                    realMap.put("sfczdzzhyh", "1");
                }
            }
            //隐患类型 dzzhyhlx
            czfwytqsqk = null;
            if (map.get("dzzhyhlx") != null && !map.get("dzzhyhlx").toString().isEmpty()) {
                // yhlx has not been set before this point, so isCan starts empty and the first
                // code added has no leading comma.
                String isCan = String.valueOf(realMap.get("yhlx")==null?"":realMap.get("yhlx"));

                czfwytqsqk = map.get("dzzhyhlx").toString();

                // dzzhyhlx "1" or "5" adds 2, "2" adds 3, "3" adds 5, "4" or "6" adds 4 and "8"
                // adds 99999. Any other value writes yhlx unchanged.
                if (czfwytqsqk.equals("1")||czfwytqsqk.equals("5")) {
                    isCan = isCan.isEmpty()?"2":isCan+",2";

                }
                else if (czfwytqsqk.equals("2")) {
                    isCan = isCan.isEmpty()?"3":isCan+",3";

                } else if (czfwytqsqk.equals("3")) {
                    isCan = isCan.isEmpty()?"5":isCan+",5";

                }
                else if (czfwytqsqk.equals("4")||czfwytqsqk.equals("6")) {
                    isCan = isCan.isEmpty()?"4":isCan+",4";

                }
                else if (czfwytqsqk.equals("3")||czfwytqsqk.equals("8")) {

                    isCan = isCan.isEmpty()?"99999":isCan+",99999";

                }
                realMap.put("yhlx", isCan);
            }
            // sfqpjf 追加到隐患类型
            czfwytqsqk = null;
            // An sfqpjf of "1" appends "1" to yhlx, so "3" becomes "3,1", and an empty yhlx
            // becomes just "1". Any other value writes the existing yhlx back unchanged, which may
            // be an empty string.
            if (map.get("sfqpjf") != null && !map.get("sfqpjf").toString().isEmpty()) {
                czfwytqsqk = map.get("sfqpjf").toString();
                if (czfwytqsqk.equals("1")) {
                    czfwytqsqk = "1";
                } else {
                    czfwytqsqk = null;
                }

                String yhlxValue = String.valueOf(realMap.get("yhlx")==null?"":realMap.get("yhlx"));
                if (!yhlxValue.isEmpty()) {
                    if (czfwytqsqk != null) {
                        czfwytqsqk = yhlxValue + "," + czfwytqsqk;
                    } else {
                        czfwytqsqk = yhlxValue;
                    }
                } else if (czfwytqsqk == null) {
                    czfwytqsqk = yhlxValue;
                }

                realMap.put("yhlx", czfwytqsqk);
            }

            // dzzhqylx 映射追加到隐患类型
            czfwytqsqk = null;
            // contains checks for a substring, so "12" counts as containing "2". The 2 test runs
            // first: a value holding both digits appends only "6".
            if (map.get("dzzhqylx") != null && !map.get("dzzhqylx").toString().isEmpty()) {
                czfwytqsqk = map.get("dzzhqylx").toString();
                if(czfwytqsqk.contains("2")){
                    realMap.put("yhlx", appendValue(realMap.get("yhlx"), "6"));
                }else if(czfwytqsqk.contains("6")){
                    realMap.put("yhlx", appendValue(realMap.get("yhlx"), "2"));
                }
            }

            // sfyzjy 映射到 fwyt
            czfwytqsqk = null;
            // sfyzjy "0" becomes fwyt "1" and "1" becomes "2". Other values leave fwyt unset.
            if (map.get("sfyzjy") != null && !map.get("sfyzjy").toString().isEmpty()) {
                czfwytqsqk = map.get("sfyzjy").toString();
                if(czfwytqsqk.equals("0")){
                    realMap.put("fwyt", "1");
                }else if(czfwytqsqk.equals("1")){
                    realMap.put("fwyt", "2");
                }
            }

            // zyyt 房屋用途 映射到 jzgn 建筑功能
            czfwytqsqk = null;
            // The pairs are 1 to 8, 2 to 1, 3 to 2, 4 to 3, 5 to 4, 6 to 6, 7 to 7, 8 to 5, 9 to
            // 9, 10 to 10 and 11 to 99. The ifs are separate, but each compares against a
            // different literal, so at most one of them writes jzgn.
            if (map.get("zyyt") != null && !map.get("zyyt").toString().isEmpty()) {
                czfwytqsqk = map.get("zyyt").toString();
                if (czfwytqsqk.equals("1")) {
                    realMap.put("jzgn", "8");
                } else if (czfwytqsqk.equals("2")) {
                    realMap.put("jzgn", "1");
                }
                if (czfwytqsqk.equals("3")) {
                    realMap.put("jzgn", "2");
                } else if (czfwytqsqk.equals("4")) {
                    realMap.put("jzgn", "3");
                }
                if (czfwytqsqk.equals("5")) {
                    realMap.put("jzgn", "4");
                } else if (czfwytqsqk.equals("6")) {
                    realMap.put("jzgn", "6");
                }
                if (czfwytqsqk.equals("7")) {
                    realMap.put("jzgn", "7");
                } else if (czfwytqsqk.equals("8")) {
                    realMap.put("jzgn", "5");
                }
                if (czfwytqsqk.equals("9")) {
                    realMap.put("jzgn", "9");
                } else if (czfwytqsqk.equals("10")) {
                    realMap.put("jzgn", "10");
                } else if (czfwytqsqk.equals("11")) {
                    realMap.put("jzgn", "99");
                }
            }

            // Plain copies with no remapping. A missing source key puts a null value under the
            // target key.
            realMap.put("qtjzgn", map.get("qtzyyt"));
            realMap.put("ydxz", map.get("ydxz"));
            realMap.put("qtjglx", map.get("rxzqtqsrJglx"));
            realMap.put("czqtcl", map.get("czqt"));

        } else {
            realMap.put("cqr", map.get("cqdw"));
            realMap.put("cs", map.get("dscs"));
            realMap.put("buildTime", map.get("buildTime"));
            realMap.put("sjfs", map.get("sfzysjjz"));
            realMap.put("dcmj", map.get("fwmj"));



            List<CqrInfoBean> owners = new ArrayList<>();
            if (map.get("cqdw")!=null){
                String name = map.get("cqdw")==null?null: map.get("cqdw").toString();
                String cScardNo = map.get("sfzh1")==null?null: map.get("sfzh1").toString();
                CqrInfoBean bean=new CqrInfoBean("",name,cScardNo);
                owners.add(bean);
            }
            realMap.put("owners", owners);

            // dzzhfxyhcp 映射到 sfczdzzhyh
            if (map.get("dzzhfxyhcp") != null && !map.get("dzzhfxyhcp").toString().isEmpty()) {
                czfwytqsqk = map.get("dzzhfxyhcp").toString();
                // Integer.valueOf throws NumberFormatException on non-numeric text, which would
                // escape this method. A value of 1 stores the Integer 0 and 2 stores the Integer
                // 1.
                int szzjcpc = Integer.valueOf(czfwytqsqk);
                if (szzjcpc==1){
                    realMap.put("sfczdzzhyh", 0);
                }else if (szzjcpc==2){
                    realMap.put("sfczdzzhyh", 1);
                }
            }

            if (map.get("fxyhlxDzzhfxyhcp") != null && !map.get("fxyhlxDzzhfxyhcp").toString().isEmpty())
            {
                // Converts with the second table of zhChangeYHPC. For example, "1,5,10" becomes
                // "2,1,99999".
                realMap.put("yhlx", zhChangeYHPC(false,map.get("fxyhlxDzzhfxyhcp").toString()));
                realMap.put("qtyhlx", map.get("rxzqtqsrFxyhlxDzzhfxyhcp"));

            }

            // xfaqfxyhcp 映射到 sfczxfaq
            if (map.get("xfaqfxyhcp") != null && !map.get("xfaqfxyhcp").toString().isEmpty()) {
                czfwytqsqk = map.get("xfaqfxyhcp").toString();
                // Same numeric parsing rule as dzzhfxyhcp: 1 becomes the Integer 0, 2 becomes 1,
                // and anything else leaves sfczxfaq unset.
                if (Integer.valueOf(czfwytqsqk)==1){
                    realMap.put("sfczxfaq", 0);
                }else  if (Integer.valueOf(czfwytqsqk)==2){
                    realMap.put("sfczxfaq", 1);
                }
            }

            if (map.get("fxyhlxXfaqfxyhcp") != null && !map.get("fxyhlxXfaqfxyhcp").toString().isEmpty())
            {
                // The converted fire-safety codes go into czxfaq. If that result contains 99999,
                // sfczxfaq is set to an empty string, replacing any value from the step above.
                czfwytqsqk=xfChangeYHPC(false,map.get("fxyhlxXfaqfxyhcp").toString());
                realMap.put("czxfaq", czfwytqsqk);
                if (czfwytqsqk.contains("99999")){
                    realMap.put("sfczxfaq", "");
                }
            }
            realMap.put("qtyhlx", map.get("rxzqtqsrFxyhlxDzzhfxyhcp"));
        }
        return realMap;
    }

    // 将排查表的结构类型编码转换为隐患排查的编码
    private String jglxChangeYHPC(boolean isGfw, String cityValue) {
        if (StringUtil.isNotNull(cityValue)) {
            String[] cityValues = cityValue.split(",");
            StringBuilder buildValue = new StringBuilder();
            if (cityValues != null && cityValues.length > 0) {
                for (String str : cityValues) {
                    String value = "";
                    if (isGfw) {
                        if (StringUtil.isTwoStringEqual("1", str)) {
                            value = "1";
                        }
                        if (StringUtil.isTwoStringEqual("6", str)) {
                            value = "8";
                        }
                        if (StringUtil.isTwoStringEqual("3", str)) {
                            value = "3";
                        }
                        if (StringUtil.isTwoStringEqual("4", str)) {
                            value = "4";
                        }
                        if (StringUtil.isTwoStringEqual("11", str)) {
                            value = "99";
                        }
                    } else {
                        if (StringUtil.isTwoStringEqual("1", str)) {
                            value = "1";
                        }
                        if (StringUtil.isTwoStringEqual("2", str)) {
                            value = "2";
                        }
                        if (StringUtil.isTwoStringEqual("4", str)) {
                            value = "3";
                        }
                        if (StringUtil.isTwoStringEqual("5", str)) {
                            value = "4";
                        }
                        if (StringUtil.isTwoStringEqual("99999", str)) {
                            value = "99";
                        }
                    }
                    if (StringUtil.isNotNull(value)) {
                        if (buildValue.length() > 0) buildValue.append(",");
                        buildValue.append(value);
                    }
                }
                cityValue = buildValue.toString();
                return cityValue;
            }
        }
        return "";
    }

    /**
     * Same split, map, drop and join scheme as jglxChangeYHPC, with its own tables. An input where
     * no code matches gives an empty string rather than null.
     */
    private String zhChangeYHPC(boolean isGfw, String cityValue) {
        if (StringUtil.isNotNull(cityValue)) {
            String[] cityValues = cityValue.split(",");
            StringBuilder buildValue = new StringBuilder();
            if (cityValues != null && cityValues.length > 0) {
                for (String str : cityValues) {
                    String value = "";
                    if (isGfw) {
                        if (StringUtil.isTwoStringEqual("1", str)){
                            value = "1";
                        }
                        if (StringUtil.isTwoStringEqual("5", str)){
                            value = "1";
                        }
                        if (StringUtil.isTwoStringEqual("2", str)){
                            value = "3";
                        }
                        if (StringUtil.isTwoStringEqual("4", str)){
                            value = "6";
                        }
                        if (StringUtil.isTwoStringEqual("7", str)){
                            value = "5";
                        }
                        if (StringUtil.isTwoStringEqual("10", str)){
                            value = "99999";
                        }
                    } else {
                        if (StringUtil.isTwoStringEqual("1", str)){
                            value = "2";
                        }
                        if (StringUtil.isTwoStringEqual("2", str)){
                            value = "3";
                        }
                        if (StringUtil.isTwoStringEqual("5", str)){
                            value = "1";
                        }
                        if (StringUtil.isTwoStringEqual("4", str)){
                            value = "6";
                        }
                        if (StringUtil.isTwoStringEqual("6", str)){
                            value = "5";
                        }
                        if (StringUtil.isTwoStringEqual("10", str)){
                            value = "99999";
                        }
                    }
                    if (StringUtil.isNotNull(value)) {
                        if (buildValue.length() > 0) buildValue.append(",");
                        buildValue.append(value);
                    }
                }
                cityValue = buildValue.toString();
                return cityValue;
            }
        }
        return "";
    }

    /**
     * Both branches use the same table, so the flag does not change the result. Codes "1" and "2"
     * both map to "1" and duplicates are kept, so "1,2,4" becomes "1,1,3".
     */
    private String xfChangeYHPC(boolean isGfw, String cityValue) {
        if (StringUtil.isNotNull(cityValue))
        {
            String[] cityValues = cityValue.split(",");
            StringBuilder buildValue = new StringBuilder();
            if (cityValues != null && cityValues.length > 0)
            {
                for (String str : cityValues)
                {
                    String value = "";
                    if (isGfw)
                    {
                        if (StringUtil.isTwoStringEqual("1", str)){
                            value = "1";
                        }
                        if (StringUtil.isTwoStringEqual("2", str)){
                            value = "1";
                        }
                        if (StringUtil.isTwoStringEqual("3", str)){
                            value = "2";
                        }
                        if (StringUtil.isTwoStringEqual("4", str)){
                            value = "3";
                        }
                    }
                    else
                    {
                        if (StringUtil.isTwoStringEqual("1", str)){
                            value = "1";
                        }
                        if (StringUtil.isTwoStringEqual("2", str)){
                            value = "1";
                        }
                        if (StringUtil.isTwoStringEqual("3", str)){
                            value = "2";
                        }
                        if (StringUtil.isTwoStringEqual("4", str)){
                            value = "3";
                        }
                    }
                    if (StringUtil.isNotNull(value))
                    {
                        if (buildValue.length() > 0) buildValue.append(",");
                        buildValue.append(value);
                    }
                }
                cityValue = buildValue.toString();
                return cityValue;
            }
        }
        return "";
    }


    /**
     * 3.0 排查进入表单填写，获取详情并赋值
     */
    private void initData(DangerInfoBean detailBean) {
        if (ProgressDialogUtil.isShowing()) {
            ProgressDialogUtil.dismissProgressDialog();
        }

        DangerInfoDetail detail = detailBean.getData();
        List<CqrInfoBean> owners = detailBean.getOwners();
        if (detail == null) {
            return;
        }
        ArrayList<FileBean> picList = new ArrayList<>();
        ArrayList<FileBean> fileList = new ArrayList<>();
        List<FileListBean> pics = detailBean.getPhotoList();
        List<FileListBean> jdbgPhoto = detailBean.getJdbgFileList();

        List<FileBean> picList1 = new ArrayList<>();
        List<FileBean> picList2 = new ArrayList<>();
        List<FileBean> picList3 = new ArrayList<>();
        List<FileListBean> qza = detailBean.getZyjsyQzFile();
        List<FileListBean> qzb = detailBean.getPcyQzFile();
        List<FileListBean> qzc = detailBean.getXzglyQzFile();
        List<FileListBean> mListd = new ArrayList<>();

        //不存在情况说明文件签字
        List<FileListBean> bczqksmwj = detailBean.getFwytzmzpFile();
        Map<String, ArrayList<FileBean>> fileMap = new HashMap<>();
        //2、建设合法合规性
        List<FileListBean> xzxkzzpFile = detailBean.getXzxkzzpFile();

        //3.   1.结构安全性部分
        List<FileListBean> fwzmzpFile = detailBean.getFwzmzpFile();
        ArrayList<FileBean> fwzmzpList = new ArrayList<>();
        List<FileListBean> fwbmzpFile = detailBean.getFwbmzpFile();
        ArrayList<FileBean> fwbmzpList = new ArrayList<>();
        List<FileListBean> fwzczpFile = detailBean.getFwzczpFile();
        ArrayList<FileBean> fwzczpList = new ArrayList<>();
        List<FileListBean> fwyczpFile = detailBean.getFwyczpFile();
        ArrayList<FileBean> fwyczpList = new ArrayList<>();
//        2.四周地质环境情况
        List<FileListBean> jyfwgcymzpFile = detailBean.getJyfwgcymzpFile();
        ArrayList<FileBean> jyfwgcymzpList = new ArrayList<>();
//        3.地质灾害隐患与防治
        List<FileListBean> dzzhaqyhzpFile = detailBean.getDzzhaqyhzpFile();
        Map<String, ArrayList<FileBean>> dzzhaqyhzpMap = new HashMap<>();
//        6.裂缝或剥落
        List<FileListBean> bxssbwzpFile = detailBean.getBxssbwzpFile();
        Map<String, ArrayList<FileBean>> bxssbzxpMap = new HashMap<>();

//        安全鉴定
        List<FileListBean> aqjdjlzpFile = detailBean.getAqjdjlzpFile();
        ArrayList<FileBean> aqjdjlzpList = new ArrayList<>();
//        消防安全
        List<FileListBean> xfaqqkzpFile = detailBean.getXfaqqkzpFile();
        Map<String, ArrayList<FileBean>> dzhyhaqyhzpMap = new HashMap<>();

        List<YhpcJyaqBean> jyaqList = detailBean.getJyaqList();

//        整治措施
        List<FileListBean> zzcsPhotos = detailBean.getZzcsPhoto();
        // 将数据绑定到各自的Fragment

        ArrayList<FileBean> zzcsPhotoList = new ArrayList<>();

        // A null jyaqList skips both calls, so dangerFormFragment7 gets neither the qtjzgn text
        // nor the list.
        if (jyaqList != null) {

            dangerFormFragment7.setQtJYLX(detail.getQtjzgn());
            dangerFormFragment7.setYhpcJyaq(jyaqList);
        }
        // The photo-setting blocks from here on run before setData, while the xzxkzzp and zzcs
        // photos are set only after it.
        if (fwzmzpFile != null && fwzmzpFile.size() > 0) {
            for (FileListBean bean : fwzmzpFile) {
                FileBean file = new FileBean();
                file.setId(bean.getFileId());
                String path = GlideTokenImageLoader.getImgUrl(bean.getFilePath());
                file.setPath(path);
                fwzmzpList.add(file);
            }
            if (dangerFormFragment3 != null && !fwzmzpList.isEmpty()) {
                dangerFormFragment3.setFwzmzp(fwzmzpList);
            }
        }

        if (fwbmzpFile != null && fwbmzpFile.size() > 0) {
            for (FileListBean bean : fwbmzpFile) {
                FileBean file = new FileBean();
                file.setId(bean.getFileId());
                String path = GlideTokenImageLoader.getImgUrl(bean.getFilePath());
                file.setPath(path);
                fwbmzpList.add(file);
            }
            if (dangerFormFragment3 != null && !fwbmzpList.isEmpty()) {
                dangerFormFragment3.setFwbmzp(fwbmzpList);
            }
        }


        if (fwzczpFile != null && fwzczpFile.size() > 0) {
            for (FileListBean bean : fwzczpFile) {
                FileBean file = new FileBean();
                file.setId(bean.getFileId());
                String path = GlideTokenImageLoader.getImgUrl(bean.getFilePath());
                file.setPath(path);
                fwzczpList.add(file);
            }
            if (dangerFormFragment3 != null && !fwzczpList.isEmpty()) {
                dangerFormFragment3.setFwzczp(fwzczpList);
            }
        }


        if (fwyczpFile != null && fwyczpFile.size() > 0) {
            for (FileListBean bean : fwyczpFile) {
                FileBean file = new FileBean();
                file.setId(bean.getFileId());
                String path = GlideTokenImageLoader.getImgUrl(bean.getFilePath());
                file.setPath(path);
                fwyczpList.add(file);
            }
            if (dangerFormFragment3 != null && !fwyczpList.isEmpty()) {
                dangerFormFragment3.setFwyczp(fwyczpList);
            }
        }


        if (jyfwgcymzpFile != null && jyfwgcymzpFile.size() > 0) {
            for (FileListBean bean : jyfwgcymzpFile) {
                FileBean file = new FileBean();
                file.setId(bean.getFileId());
                String path = GlideTokenImageLoader.getImgUrl(bean.getFilePath());
                file.setPath(path);
                jyfwgcymzpList.add(file);
            }
            if (dangerFormFragment4 != null && !jyfwgcymzpList.isEmpty()) {
                dangerFormFragment4.setJyfwgcymzp(jyfwgcymzpList);
            }
        }

        // Groups photos by taskId. For example, three photos tagged a, a and b give {a: [p1, p2],
        // b: [p3]}. A null taskId is a valid HashMap key and forms its own group.
        if (dzzhaqyhzpFile != null && dzzhaqyhzpFile.size() > 0) {
            for (FileListBean bean : dzzhaqyhzpFile) {
                FileBean file = new FileBean();
                file.setId(bean.getFileId());
                String path = GlideTokenImageLoader.getImgUrl(bean.getFilePath());
                file.setPath(path);
                String taskId = bean.getTaskId();
                if (dzzhaqyhzpMap.containsKey(taskId)) {
                    dzzhaqyhzpMap.get(taskId).add(file);
                } else {
                    ArrayList<FileBean> fileBeans = new ArrayList<>();
                    fileBeans.add(file);
                    dzzhaqyhzpMap.put(taskId, fileBeans);
                }
            }
            if (dangerFormFragment3 != null && !dzzhaqyhzpMap.isEmpty()) {
                dangerFormFragment3.setDzzhaqyhzp(dzzhaqyhzpMap);
            }
        }

        if (bxssbwzpFile != null && bxssbwzpFile.size() > 0) {
            for (FileListBean bean : bxssbwzpFile) {
                FileBean file = new FileBean();
                file.setId(bean.getFileId());
                String path = GlideTokenImageLoader.getImgUrl(bean.getFilePath());
                file.setPath(path);
                String taskId = bean.getTaskId();
                if (bxssbzxpMap.containsKey(taskId)) {
                    bxssbzxpMap.get(taskId).add(file);
                } else {
                    ArrayList<FileBean> fileBeans = new ArrayList<>();
                    fileBeans.add(file);
                    bxssbzxpMap.put(taskId, fileBeans);
                }
            }
            if (dangerFormFragment3 != null && !bxssbzxpMap.isEmpty()) {
                dangerFormFragment3.setBxssbwzp(bxssbzxpMap);
            }
        }


        if (aqjdjlzpFile != null && aqjdjlzpFile.size() > 0) {
            for (FileListBean bean : aqjdjlzpFile) {
                FileBean file = new FileBean();
                file.setId(bean.getFileId());
                String path = GlideTokenImageLoader.getImgUrl(bean.getFilePath());
                file.setPath(path);
                aqjdjlzpList.add(file);
            }
            if (dangerFormFragment3 != null && !aqjdjlzpList.isEmpty()) {
                dangerFormFragment3.setAqjdjlzp(aqjdjlzpList);
            }
        }


        if (xfaqqkzpFile != null && xfaqqkzpFile.size() > 0) {
            for (FileListBean bean : xfaqqkzpFile) {
                FileBean file = new FileBean();
                file.setId(bean.getFileId());
                String path = GlideTokenImageLoader.getImgUrl(bean.getFilePath());
                file.setPath(path);
                String taskId = bean.getTaskId();
                if (dzhyhaqyhzpMap.containsKey(taskId)) {
                    dzhyhaqyhzpMap.get(taskId).add(file);
                } else {
                    ArrayList<FileBean> fileBeans = new ArrayList<>();
                    fileBeans.add(file);
                    dzhyhaqyhzpMap.put(taskId, fileBeans);
                }
            }
            if (dangerFormFragment4 != null && !dzhyhaqyhzpMap.isEmpty()) {
                dangerFormFragment4.setXfaqqkzp(dzhyhaqyhzpMap);
            }
        }


        // The whole signature list is converted, but only its first entry reaches
        // dangerFormFragment6. That entry's path is what validate checks through getZyjsryFile.
        if (qza != null && qza.size() > 0) {
            for (FileListBean bean : qza) {
                FileBean file = new FileBean();
                file.setId(bean.getFileId());
                String path = GlideTokenImageLoader.getImgUrl(bean.getFilePath());
                file.setPath(path);
                picList1.add(file);
            }
            if (dangerFormFragment6 != null && !picList1.isEmpty()) {
                dangerFormFragment6.setZyjsyQzPic(picList1.get(0));
            }
        }

        if (qzb != null && qzb.size() > 0) {
            for (FileListBean bean : qzb) {

                FileBean file = new FileBean();
                file.setId(bean.getFileId());
                String path = GlideTokenImageLoader.getImgUrl(bean.getFilePath());
                file.setPath(path);
                picList2.add(file);
            }
            if (dangerFormFragment6 != null && !picList2.isEmpty()) {
                dangerFormFragment6.setPcyQZPic(picList2.get(0));
            }
        }

        if (qzc != null && qzc.size() > 0) {
            for (FileListBean bean : qzc) {
                FileBean file = new FileBean();
                file.setId(bean.getFileId());
                String path = GlideTokenImageLoader.getImgUrl(bean.getFilePath());
                file.setPath(path);
                picList3.add(file);
            }
            if (dangerFormFragment6 != null && !picList3.isEmpty()) {
                dangerFormFragment6.setXzglyQZPic(picList3.get(0));
            }
        }


        // Unlike the lists above, picList and fileList are not sent to one fragment. The loop
        // below gives the same two lists to every fragment.
        if (pics != null && pics.size() > 0) {
            for (FileListBean bean : pics) {
                FileBean file = new FileBean();
                file.setId(bean.getFileId());
                String path = GlideTokenImageLoader.getImgUrl(bean.getFilePath());
                file.setPath(path);
                picList.add(file);
            }
        }
        if (jdbgPhoto != null && jdbgPhoto.size() > 0) {
            for (FileListBean bean : jdbgPhoto) {
                FileBean file = new FileBean();
                file.setId(bean.getFileId());
                // The display name is built as fileName.extension; for example, "report" and "pdf"
                // give "report.pdf".
                file.setName(bean.getFileName() + "." + bean.getExtension());
                String path = GlideTokenImageLoader.getImgUrl(bean.getFilePath());
                file.setPath(path);
                fileList.add(file);
            }
        }

        // Unlike the HiddenDangerInfo path, the status comes from the server detail, so validate
        // sees the record's real stage.
        qzStatus = detail.getQzStatus();
        oldQzStatus = qzStatus;
        setButtonState(mFormState, qzStatus);
        dangerFormFragment6.setQzStatus(qzStatus);
        // The detail map is used as MapUtil.objectToMap returns it, without the code remapping
        // that investigationMultiplexing applies on the other path. The owners list is then added
        // under its own key.
        realMap = MapUtil.objectToMap(detail);



        realMap.put("owners", owners);

        // Each fragment receives the same picList, fileList and realMap instances, in the order
        // setPic, setFile, setData.
        if (mFragments != null && mFragments.size() > 0) {
            for (DangerBaseFormFragment fra : mFragments) {
                fra.setPic(picList);
                fra.setFile(fileList);
                fra.setData(realMap);
            }
        }

        //整治措施教育安全管理处理
        dangerFormFragment7.setFiles(detailBean.getYhaqMap());

        //2、建设合法合规性
        if (xzxkzzpFile != null && xzxkzzpFile.size() > 0) {
            for (FileListBean bean : xzxkzzpFile) {
                FileBean file = new FileBean();
                file.setId(bean.getFileId());
                String path = GlideTokenImageLoader.getImgUrl(bean.getFilePath());
                file.setPath(path);
                String taskId = bean.getTaskId();
                if (fileMap.containsKey(taskId)) {
                    fileMap.get(taskId).add(file);
                } else {
                    ArrayList<FileBean> fileBeans = new ArrayList<>();
                    fileBeans.add(file);
                    fileMap.put(taskId, fileBeans);
                }
            }
            if (dangerFormFragment2 != null && !fileMap.isEmpty()) {
                dangerFormFragment2.setXzxkzPic(fileMap);
            }
        }

        //        整治措施
        if (zzcsPhotos != null && zzcsPhotos.size() > 0) {
            for (FileListBean bean : zzcsPhotos) {
                FileBean file = new FileBean();
                file.setId(bean.getFileId());
                String path = GlideTokenImageLoader.getImgUrl(bean.getFilePath());
                file.setPath(path);
                zzcsPhotoList.add(file);
            }
            if (dangerFormFragmentZzcs!=null&&!zzcsPhotoList.isEmpty()){
                dangerFormFragmentZzcs.setZzcsPhoto(zzcsPhotoList);
            }
        }

        // Stores each picture field's raw value from the detail under that field's own name,
        // separate from the FileBean lists built above.
        picMap.put("xzxkzzp", detail.getXzxkzzp());
        picMap.put("fwzmzp", detail.getFwzmzp());

        picMap.put("fwbmzp", detail.getFwbmzp());
        picMap.put("fwzczp", detail.getFwzczp());
        picMap.put("fwyczp", detail.getFwyczp());

        picMap.put("jyfwgcymzp", detail.getJyfwgcymzp());
        picMap.put("dzzhaqyhzp", detail.getDzzhaqyhzp());
        picMap.put("bxssbwzp", detail.getBxssbwzp());
        picMap.put("aqjdjlzp", detail.getAqjdjlzp());
        picMap.put("xfaqqkzp", detail.getXfaqqkzp());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == NEED_FINISH) {
            finish();
        } else {
            for (DangerBaseFormFragment fra : mFragments) {
                fra.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the HouseUrlManager flag set in initArguments, then disposes any pending detail
        // or history request.
        HouseUrlManager.resetIsCountryForm();
        compositeDisposable.clear();
    }

    @Override
    public void onBackPressed() {
        if (mFormState == 3) {
            super.onBackPressed();
        } else {
            DialogUtil.MessageBox(this, "提醒", "请确认是否退出？",
                    "放弃保存", (dialog, which) -> NewRepairFormActivity.super.onBackPressed(), "取消", (dialog, which) -> {
                    });
        }
    }

    /**
     * Used as the request code in sample and as the result code that onActivityResult treats as a
     * request to close this screen.
     */
    public static final int NEED_FINISH = 1701;

    /**
     * Serves pages straight from mFragments and titles from mTitles by the same index. The item id
     * is the fragment's hashCode, which FragmentPagerAdapter uses to tag the fragments it adds.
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
            if (mTitles == null || mTitles.size() == 0) {
                return super.getPageTitle(position);
            }
            return mTitles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mFragments.get(position).hashCode();
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every notifyDataSetChanged treat all pages as removed
            // and look them up again.
            return POSITION_NONE;
        }
    }

    /**
     * Scans keys that start with gkjsj and keeps the one with the largest integer value. Because
     * of >=, a later entry wins a tie, and HashMap iteration order decides which entry is later.
     * Negative values never beat the starting max of 0. A null or non-numeric value is skipped
     * through the catch, and the scan goes on.
     */
    public Pair<String, String> getLatestKgjsj(Map<String, Object> dataMap) {
        int max = 0;
        String k = null;
        for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
            try {
                if (entry.getKey().startsWith("gkjsj")) {
                    int temp = Integer.valueOf(entry.getValue().toString());
                    if (temp >= max) {
                        max = temp;
                        k = entry.getKey();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With no numeric gkjsj entry, the key is null and the time is the text "0".
        // investigationMultiplexing checks the key, not the time, to decide whether to use the
        // result.
        return new Pair<>(k, String.valueOf(max));
    }

    /**
     * The old value is used only when it is a non-empty String; an Integer or other type is
     * ignored. For example, "2,3" with "6" gives "2,3,6", and null with "6" gives "6".
     */
    private String appendValue(Object tpValue, String value) {
        String tempValue_ = "";
        if (tpValue != null && tpValue instanceof String)
            tempValue_ = tpValue.toString();

        if (!tempValue_.isEmpty())
            value = tempValue_ + "," + value;

        return value;
    }


    public ViewPager getViewPager() {
        return view_pager;
    }

    /**
     * 字体缩放变化时重新固定字体大小
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 固定字体大小，不是根据系统的字体大小变化而变化
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * Returns the detail stored by postDetail; it is null until that request succeeds.
     */
    public DangerInfoBean getmDangerInfoBean() {
        return mDangerDetailBean;
    }

    public SjkpDetailBean getmSjkpDetailBean() {
        return mSjkpDetailBean;
    }

    /**
     * Returns 1 for UserConstant.isDanger users and 3 for all others, once initView has run.
     */
    public int getFormState() {
        return mFormState;
    }
}
