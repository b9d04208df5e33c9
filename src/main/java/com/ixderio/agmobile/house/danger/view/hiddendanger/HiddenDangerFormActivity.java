/*
 * Shows a seven-tab house hidden-danger investigation record in a ViewPager and lets the user
 * record an appraisal against it. onCreate reads the Intent extras, builds the tab fragments and
 * the button handlers, and opens a progress dialog. Once formReadly has been called once per
 * fragment, loadData fetches the record through DangerRepository, chaining a summary request into
 * a detail request, and initData pushes values, owners and photo lists into the fragments. The
 * bottom sample button either opens one of three appraisal dialogs, whose callbacks confirm and
 * post the result, or opens HiddenDangerDetailActivity. Each successful submission sets result 1,
 * posts RefreshListEven on EventBus and finishes. Shared state includes the static qzStatus,
 * realMap, picMap and a CompositeDisposable that onDestroy clears.
 */
package com.ixderio.agmobile.house.danger.view.hiddendanger;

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
import com.ixderio.agmobile.house.danger.bean.HiddenDangerInfo;
import com.ixderio.agmobile.house.danger.bean.SjkpDetailBean;
import com.ixderio.agmobile.house.danger.bean.YhpcJyaqBean;
import com.ixderio.agmobile.house.danger.source.DangerRepository;
import com.ixderio.agmobile.house.danger.source.IDangerRepository;
import com.ixderio.agmobile.house.danger.util.HiddenDangerJdDialog;
import com.ixderio.agmobile.house.danger.util.HiddenDangerJdDialog1;
import com.ixderio.agmobile.house.danger.util.HiddenDangerJdJyaqxDialog;
import com.ixderio.agmobile.house.danger.view.DangerBaseFormFragment;
import com.ixderio.agmobile.house.danger.view.DangerFormFragment1;
import com.ixderio.agmobile.house.danger.view.DangerFormFragment4;
import com.ixderio.agmobile.house.danger.view.DangerFormFragment5;
import com.ixderio.agmobile.house.danger.view.DangerFormFragment7;
import com.ixderio.agmobile.house.danger.view.DangerFormFragmentZzcs;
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
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.dict.AgDictRepository;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 自建房隐患排查表单页面
 */
public class HiddenDangerFormActivity extends AppCompatActivity {

    private TitleBar titleBar;

    /**
     * 传进来的房屋编号
     */
    private String mBh;
    /**
     * Building category code taken from the Intent. sample() uses it to pick the dialog: "4" opens
     * the business-safety dialog, "2" opens HiddenDangerJdDialog1, and any other value opens
     * HiddenDangerJdDialog. The value "9" sends the user straight to the detail screen. It is also
     * sent as yhlb in every appraisal submission.
     */
    public String mBuildType;
    private String mFwbh;
    /**
     * Record id from the "ID" extra. It goes into the fragment bundle and the detail requests, and
     * it is sent as yhpcId with appraisals.
     */
    private String mId;
    /**
     * Sent as yhfwbh in every appraisal submission and used as the key of the history query in
     * getHistoryByYhfwbh.
     */
    private String mYhfwbh;
    /**
     * Appraisal status code. initArguments replaces null with "", so sample() and setButtonState
     * can call equals on it directly. The values "2", "3" and "4" count as finished unless
     * isMissgingData is true.
     */
    private String mYhjdStatus;
    /**
     * Map coordinate string. It is passed to the fragments through the bundle. generateBean adds
     * it as "coor" when no fragment supplied that key.
     */
    private String mCoor;
    /**
     * 底部按钮容器
     */
    private ViewGroup btn_container;

    /**
     * 底部操作栏按钮
     */
    private Button btn_save, btn_submit, btn_sample, btn_delete, btn_edit;

    private ViewPager view_pager;
    private MyPageAdapter mAdapter;

    /**
     * Copy of qzStatus taken each time initData runs.
     */
    public String oldQzStatus;
    /**
     * Static, so the value is shared by every instance of this activity and outlives it. initData
     * sets it and generateBean sends it as "qzStatus".
     */
    public static String qzStatus;
    /**
     * Sent as the string form of this int under "isUpdate" by generateBean. It stays 0 unless it
     * is set from outside, since the field is public.
     */
    public int isUpdate;


    /**
     * 条目{@link DangerBaseFormFragment}集合
     */
    private ArrayList<DangerBaseFormFragment> mFragments = new ArrayList<>();
    /**
     * Tab titles. The adapter indexes this list and mFragments by the same position, so both lists
     * must stay the same length and in the same order.
     */
    private ArrayList<String> mTitles;

    /**
     * Private and never reassigned in this class. setButtonState therefore takes its 3 branch, and
     * onBackPressed leaves without a prompt. The value is also handed to every fragment's
     * newInstance.
     */
    private int mFormState = 3;


    //危房相关业务标记
    public String zyjsyStatus = "";
    public String zyjsybtgyy = "";

    public String pcybtgyy = "";
    public String pcyStatus = "";

    public String xzglyStatus = "";
    /**
     * Typed handles to the fragments that initView creates. initData uses them to push photo lists
     * and statuses into particular tabs, which the generic DangerBaseFormFragment list cannot do.
     */
    HiddenDangerFormFragment1 dangerFormFragment1;
    HiddenDangerFormFragment2 dangerFormFragment2;
    HiddenDangerFormFragment3 dangerFormFragment3;
    DangerFormFragment4 dangerFormFragment4;
    DangerFormFragment5 dangerFormFragment5;
    HiddenDangerFormFragment dangerFormFragment6;
    DangerFormFragment7 dangerFormFragment7;
    DangerFormFragmentZzcs dangerFormFragmentZzcs = null;


    /**
     * First detail response, cached by postDetail. loadData reuses it instead of refetching, and
     * getmDangerInfoBean exposes it.
     */
    private DangerInfoBean mDangerDetailBean;
    private HiddenDangerInfo mHouseDetailBean;
    /**
     * History record from getHistoryByYhfwbh. It stays null until that request succeeds, and
     * because it loads in parallel with the detail it may arrive before or after the detail.
     */
    private SjkpDetailBean mSjkpDetailBean;

    /**
     * Photo id strings that initData copies from the detail bean. generateBean merges them after
     * the fragment values, so they replace any fragment value that uses the same key.
     */
    private final Map<String, String> picMap = new HashMap<String, String>();

    private HashMap<String, String> valuesMap;
    /**
     * Map given to every fragment's setData. initData rebuilds it from the detail bean and adds an
     * "owners" list.
     */
    Map<String, Object> realMap = new HashMap<>();
    private AgDictRepository agDictRepository = new AgDictRepository();


    /**
     * Optional text values that are null or empty are left out of the Intent, so initArguments
     * reads null for them. province, city, xzqdm and coor are always put, even when they are null.
     * The key strings here must match the ones that initArguments reads.
     */
    public static Intent getIntent(Context context, @Nullable String bh, @Nullable String fwbh,
                                   @Nullable String id, @Nullable String yhfwbh, @Nullable String buildType,
                                   String yhjdStatus, String province, String city, String xzqdm, String coor) {
        Intent intent = new Intent(context, HiddenDangerFormActivity.class);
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
        intent.putExtra("EXTRA_PROVINCE", province);
        intent.putExtra("EXTRA_CITY", city);
        intent.putExtra("EXTRA_XZQDM", xzqdm);

        intent.putExtra("EXTRA_MAP_COOR", coor);
        return intent;
    }


    /**
     * 业务类
     */
    private IHouseRepository mHouseRepository;

    /**
     * Source of every network call in this activity: detail, history, investigation submission and
     * the two appraisal submissions.
     */
    private IDangerRepository mDangerRepository;

    /**
     * Status taken from the detail bean in initData.
     */
    private int mStatus = -1;

    /**
     * Holds every repository subscription. onDestroy clears it so that result callbacks do not
     * touch a finished activity.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * The three appraisal dialogs are created up front so that initView can give them the fragment
     * manager and onActivityResult can forward results to them before they are ever shown.
     */
    private HiddenDangerJdDialog sampleResultDialog = new HiddenDangerJdDialog();
    private HiddenDangerJdDialog1 sampleResultDialog1 = new HiddenDangerJdDialog1();
    private HiddenDangerJdJyaqxDialog sampleResultDialog_jyaqx = new HiddenDangerJdJyaqxDialog();
    /**
     * Starts from the "EXTRA_YHJD_ISMISSING" extra, which getIntent never sets, so it defaults to
     * false. postDetail later replaces it from the first appraisal entry. While it is true, the
     * appraisal dialogs stay reachable even for the finished statuses "2", "3" and "4".
     */
    private boolean isMissgingData = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initArguments must run before initView. initView builds the fragment bundle from mBh,
        // mId and mCoor, and setButtonState reads mBuildType and mYhjdStatus.
        setContentView(R.layout.activity_appear_table);
        initArguments();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppStatusManager.getInstance().judgeAppStatus(this);
    }

    /**
     * 初始化传递来的参数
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
            // Defaulting to "" keeps the equals calls in sample() and setButtonState from failing
            // when the extra is absent.
            if (mYhjdStatus == null) {
                mYhjdStatus = "";
            }

            mCoor = intent.getStringExtra("EXTRA_MAP_COOR");

            isMissgingData = intent.getBooleanExtra("EXTRA_YHJD_ISMISSING",false);

            // Sets a process-wide flag in HouseUrlManager from the region code. onDestroy resets
            // that flag when the screen goes away.
            HouseUrlManager.setIsCountryFormByXZQDM(intent.getStringExtra("EXTRA_XZQDM"));
        }

        // Created outside the null check, so the repositories exist even without an Intent.
        mHouseRepository = new HouseRepository();
        mDangerRepository = new DangerRepository();
    }

    /**
     * 初始化各种控件
     */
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
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("自建房信息采集表");
        titleBar.setMoreButtonVisible(false);
        // The confirm action calls the superclass onBackPressed directly, which skips this class's
        // own onBackPressed and its prompt.
        titleBar.setBackListener(v -> DialogUtil.MessageBox(HiddenDangerFormActivity.this, "提醒", "请确认是否确认退出？", "确定", (dialog, which) -> {
            HiddenDangerFormActivity.super.onBackPressed();
        }, "取消", (dialog, which) -> {

        }));
        // Seven titles, in the same order in which the fragments are added below.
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
        // Fragments are built only once. All seven share one Bundle and the same mFormState. The
        // Zzcs fragment must stay at index 6, because validate skips that index by number.
        if (mFragments == null || mFragments.size() == 0) {
            Bundle bundle = initBundle();
            mFragments = new ArrayList<>();
            dangerFormFragment1 = HiddenDangerFormFragment1.newInstance(mFormState,bundle);
            dangerFormFragment2 = HiddenDangerFormFragment2.newInstance(mFormState,bundle);
            dangerFormFragment3 = HiddenDangerFormFragment3.newInstance(mFormState,bundle);
            dangerFormFragment4 = DangerFormFragment4.newInstance(mFormState,bundle);
            dangerFormFragment7 = DangerFormFragment7.newInstance(mFormState,bundle);
            dangerFormFragment6 = HiddenDangerFormFragment.newInstance(mFormState,bundle);
            dangerFormFragmentZzcs = DangerFormFragmentZzcs.newInstance(mFormState,bundle);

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
        //设置缓存的页面个数
        view_pager.setOffscreenPageLimit(mFragments.size());

        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Closes the soft keyboard whenever the user switches tabs, so a field on the
                // previous tab does not keep it open.
                InputMethodManager imm = (InputMethodManager) HiddenDangerFormActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(HiddenDangerFormActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Opens the progress dialog and resets the readiness counter before the fragments can
        // report through formReadly.
        startLoading();
        //更新view_pager
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        //配置导航栏
        tab_layout.setTabMode(TabLayout.MODE_SCROLLABLE);

        //设置关联
        tab_layout.setupWithViewPager(view_pager);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Each dialog needs the activity's fragment manager before its showDialog is called in
        // sample().
        sampleResultDialog.setFragmentManager(fragmentManager);
        sampleResultDialog_jyaqx.setFragmentManager(fragmentManager);
        sampleResultDialog1.setFragmentManager(fragmentManager);

        // throttleFirst passes the first tap and drops any further taps for 2 seconds. For
        // example, taps at 0 s and 1.5 s give one submit, while a tap at 2.5 s gives a second one.
        RxView.clicks(btn_submit).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {

            submit(true);
        });


        RxView.clicks(btn_save).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            submit(false);
        });


        RxView.clicks(btn_sample).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            sample();
        });

        // Runs after the fragments exist, because it calls reEdit(false) on each of them.
        setButtonState(mFormState);
    }


    private Bundle initBundle() {
        Bundle bundle = new Bundle();
        // These keys are read by the fragments. They carry Strings through putSerializable.
        bundle.putSerializable("bh",mBh);
        bundle.putSerializable("ID",mId);
        bundle.putSerializable("EXTRA_MAP_COOR",mCoor);
        return bundle;
    }

    /**
     * Opens an appraisal dialog when the user has one of the authenticator, market, nature or fire
     * role flags, the build type is not "9", and the record is either unfinished or flagged as
     * missing data. For example, isFire with mBuildType "4", status "3" and isMissgingData false
     * is finished and not missing, so the code opens the detail screen instead.
     */
    private void sample() {
        if ((UserConstant.isAuthenticater || UserConstant.isMarket || UserConstant.isNature || UserConstant.isFire) &&
                !"9".equals(mBuildType) && !((mYhjdStatus.equals("2") || mYhjdStatus.equals("3") || mYhjdStatus.equals("4")) && !isMissgingData)) {
            // validate(true) runs every fragment's full validation. It also jumps the pager to the
            // first failing tab before the toast appears.
            if (!validate(true)) {
                ToastUtils.show("表单中尚有数据未完成或异常,请联系管理员做退回处理");
                return;
            }
            if ("2".equals(mBuildType) || "4".equals(mBuildType)) {
                if ("4".equals(mBuildType)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ID", mId);
                    bundle.putString("EXTRA_APPEAR_DETAIL_BUILDTYPE", mBuildType);
                    bundle.putBoolean("EXTRA_YHJD_ISMISSING", isMissgingData);
                    // "EXTRA_YHJD_FINISHED" tells the dialog whether the status is "2", "3" or
                    // "4", independent of the missing-data flag.
                    bundle.putBoolean("EXTRA_YHJD_FINISHED", mYhjdStatus.equals("2") || mYhjdStatus.equals("3") || mYhjdStatus.equals("4"));
                    sampleResultDialog_jyaqx.setArguments(bundle);
                    sampleResultDialog_jyaqx.setSampleResultListent(new HiddenDangerJdJyaqxDialog.ISampleResultListent() {
                        @Override
                        public void submit(Map<String, String> params, Map<String, List<? extends FileBean>> fileMap, boolean isfinished) {
                            submitJYXAQJDSample(params, fileMap, isfinished);
                        }
                    });
                    sampleResultDialog_jyaqx.showDialog();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("ID", mId);
                    bundle.putString("EXTRA_APPEAR_DETAIL_BUILDTYPE", mBuildType);
                    bundle.putBoolean("EXTRA_YHJD_ISMISSING", isMissgingData);
                    bundle.putBoolean("EXTRA_YHJD_FINISHED", mYhjdStatus.equals("2") || mYhjdStatus.equals("3") || mYhjdStatus.equals("4"));
                    sampleResultDialog1.setArguments(bundle);
                    sampleResultDialog1.setSampleResultListent(new HiddenDangerJdDialog1.ISampleResultListent1() {
                        @Override
                        public void submit(Map<String, String> params, List<FileBean> file1List, List<FileBean> file2List,List<FileBean> file3List,List<FileBean> file4List,boolean isFinished) {
                            // The appraisal unit name, the credit code and the appraisal time are
                            // required only for a finished submission whose isNoStruJd is not "1".
                            // A draft, or a case flagged with isNoStruJd "1", passes straight to
                            // submitSample1.
                            if (TextUtils.isEmpty(params.get("jddwmc")) && isFinished && !"1".equals(params.get("isNoStruJd"))) {
                                ToastUtils.show("请输入鉴定单位名称");
                            } else if (TextUtils.isEmpty(params.get("tyshxxdm")) && isFinished && !"1".equals(params.get("isNoStruJd"))) {
                                ToastUtils.show("请输入统一社会信息代码");
                            } else if (TextUtils.isEmpty(params.get("jdsj")) && isFinished && !"1".equals(params.get("isNoStruJd"))) {
                                ToastUtils.show("请选择鉴定时间");
                            } else {
                                submitSample1(params, file1List, file2List, file3List, file4List, isFinished);
                            }
                        }
                    });
                    sampleResultDialog1.showDialog();
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("ID", mId);
                bundle.putString("EXTRA_APPEAR_DETAIL_BUILDTYPE", mBuildType);
                bundle.putBoolean("EXTRA_YHJD_ISMISSING", isMissgingData);
                bundle.putBoolean("EXTRA_YHJD_FINISHED", mYhjdStatus.equals("2") || mYhjdStatus.equals("3") || mYhjdStatus.equals("4"));
                sampleResultDialog.setArguments(bundle);
                // The default dialog returns only four strings, which submitSample wraps into a
                // request without files.
                sampleResultDialog.setSampleResultListent((hsjl, hsbz, id, yhjdStatus) -> submitSample(hsjl, hsbz, id, yhjdStatus));
                sampleResultDialog.showDialog();
            }
        } else {
            // Fallback for users who may not appraise, or for finished records. The bundle goes
            // both as the "data" extra and as top-level extras, so the detail screen can read it
            // either way.
            Bundle bundle = new Bundle();
            bundle.putString("ID", mId);
            bundle.putString("EXTRA_APPEAR_DETAIL_BUILDTYPE", mBuildType);
            Intent intent = new Intent(this, HiddenDangerDetailActivity.class);
            intent.putExtra("data", bundle);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }


    /**
     * Both branches show only the sample button and change just its label. Every fragment is then
     * set to read-only.
     */
    private void setButtonState(int state) {
        if (state == 3) {
            btn_container.setVisibility(View.VISIBLE);
            btn_edit.setVisibility(View.GONE);
            btn_sample.setVisibility(View.VISIBLE);
            btn_delete.setVisibility(View.GONE);
            btn_submit.setVisibility(View.GONE);
            btn_save.setVisibility(View.GONE);
            // Same test as in sample(), with the extra requirement that the user is not
            // isDangerAdmin, to choose between the appraisal label and the details label.
            if ((UserConstant.isAuthenticater || UserConstant.isMarket || UserConstant.isNature || UserConstant.isFire) &&
                    !"9".equals(mBuildType) && !((mYhjdStatus.equals("2") || mYhjdStatus.equals("3") || mYhjdStatus.equals("4")) && !isMissgingData) && !UserConstant.isDangerAdmin) {
                btn_sample.setText("隐患鉴定");
            } else {
                btn_sample.setText("隐患核实鉴定详情");
            }

        } else {
            btn_container.setVisibility(View.VISIBLE);
            btn_edit.setVisibility(View.GONE);
            btn_sample.setVisibility(View.VISIBLE);
            btn_delete.setVisibility(View.GONE);
            btn_submit.setVisibility(View.GONE);
            btn_save.setVisibility(View.GONE);

            // Used for any state other than 3. Here only the isAuthenticater flag, without
            // isDangerAdmin, gets the appraisal label.
            if ((UserConstant.isAuthenticater && !UserConstant.isDangerAdmin)) {
                btn_sample.setText("隐患鉴定");
            } else {
                btn_sample.setText("隐患核实鉴定详情");
            }
        }

        for (DangerBaseFormFragment fragment : mFragments) {
            fragment.reEdit(false);
        }

    }

    /**
     * Locks every fragment and shows only the sample button, whatever state and status are passed.
     * initData calls it after each load.
     */
    private void setButtonState(int state, String qzStatus) {
        for (DangerBaseFormFragment fragment : mFragments) {
            fragment.reEdit(false);
        }
        btn_container.setVisibility(View.VISIBLE);
        btn_edit.setVisibility(View.GONE);
        btn_sample.setVisibility(View.VISIBLE);
        btn_delete.setVisibility(View.GONE);
        btn_submit.setVisibility(View.GONE);
        btn_save.setVisibility(View.GONE);

    }


    /**
     * Public hook that hides the whole bottom bar for danger-admin and administrator users.
     */
    public void setNoNeedXzglyButtonState(){
        if (UserConstant.isDangerAdmin || UserConstant.isAdministrativer) {
            btn_container.setVisibility(View.GONE);
        }
    }

    /**
     * Adds yhpcId (only when mId is set), yhlb and yhfwbh to the caller's params map in place. A
     * finished submission then asks for confirmation. A draft is posted at once.
     */
    private void submitJYXAQJDSample(Map<String, String> params, Map<String, List<? extends FileBean>> fileMap, boolean installPassed) {
        Map<String, String> valuesMap = new HashMap<>();
        if (StringUtil.isNotNull(mId)) {
            params.put("yhpcId", mId);
        }
        params.put("yhlb", mBuildType);
        params.put("yhfwbh", mYhfwbh);

        if (installPassed) {
            // isNoStruJd is tested first, so it decides the prompt even when the business flags
            // are set too. In every branch, cancelling closes the prompt without posting.
            if ("1".equals(params.get("isNoStruJd"))) {
                DialogUtil.MessageBox(HiddenDangerFormActivity.this, "提醒", "提交后，该房屋将进入整治库房屋拆除台账，无需再进行销号，请确保房屋已完成拆除", "确定", (di, i) -> {
                    submitJyxaqjd(params,fileMap,installPassed);
                }, "取消", (dialog, which) -> {

                });
            }
            else if ("1".equals(params.get("isNoJyJd")) && "2".equals(params.get("noJyJdType"))){
                DialogUtil.MessageBox(HiddenDangerFormActivity.this, "提醒", "请确保房屋后续不再作为经营性房屋使用，否则请按要求上传相关鉴定结果。是否确定房屋停止经营后将改变房屋用途，整改为非经营性房屋。", "确定", (di, i) -> {
                    submitJyxaqjd(params,fileMap,installPassed);
                }, "取消", (dialog, which) -> {

                });
            }
            else {
                DialogUtil.MessageBox(HiddenDangerFormActivity.this, "提醒", "请确认提交鉴定信息", "确定", (di, i) -> {
                    submitJyxaqjd(params,fileMap,installPassed);
                }, "取消", (dialog, which) -> {

                });
            }
        } else {
            submitJyxaqjd(params,fileMap,installPassed);
        }
    }

    /**
     * Same flow as submitJYXAQJDSample, but for the four file lists of HiddenDangerJdDialog1. Here
     * the second prompt needs only isNoJyJd "1".
     */
    private void submitSample1(Map<String, String> params, List<FileBean> fileList1, List<FileBean> fileList1_1, List<FileBean> fileList2,List<FileBean> fileList3, boolean installPassed) {
        Map<String, String> valuesMap = new HashMap<>();
        if (StringUtil.isNotNull(mId)) {
            params.put("yhpcId", mId);
        }
        params.put("yhlb", mBuildType);
        params.put("yhfwbh", mYhfwbh);

        if (installPassed) {
            if ("1".equals(params.get("isNoStruJd"))) {
                DialogUtil.MessageBox(HiddenDangerFormActivity.this, "提醒", "提交后，该房屋将进入整治库房屋拆除台账，无需再进行销号，请确保房屋已完成拆除", "确定", (di, i) -> {
                    submit(params,fileList1,fileList1_1,fileList2,fileList3,installPassed);
                }, "取消", (dialog, which) -> {

                });
            }
            else if ("1".equals(params.get("isNoJyJd"))){
                DialogUtil.MessageBox(HiddenDangerFormActivity.this, "提醒", "请确保房屋后续不再作为经营性房屋使用，否则请按要求上传相关鉴定结果。是否确定房屋停止经营后将改变房屋用途，整改为非经营性房屋。", "确定", (di, i) -> {
                    submit(params,fileList1,fileList1_1,fileList2,fileList3,installPassed);
                }, "取消", (dialog, which) -> {

                });
            }
            else {
                DialogUtil.MessageBox(HiddenDangerFormActivity.this, "提醒", "请确认提交鉴定信息", "确定", (di, i) -> {
                    submit(params, fileList1, fileList1_1, fileList2, fileList3,installPassed);
                }, "取消", (dialog, which) -> {

                });
            }
        } else {
            submit(params,fileList1,fileList1_1,fileList2,fileList3, installPassed);
        }
    }

    /**
     * Posts the business-safety appraisal with its files. On success it sets result 1, tells list
     * screens to refresh through RefreshListEven, and finishes. On failure it shows the server
     * message, or a retry hint when there is none, and stays open.
     */
    private void submitJyxaqjd(Map<String, String> params, Map<String, List<? extends FileBean>> fileMap, boolean installPassed) {
        ProgressDialogUtil.showProgressDialog(this, false);
        compositeDisposable.add(mDangerRepository.submitJyxAqYhJdHouse(params, fileMap, installPassed).observeOn(AndroidSchedulers.mainThread()).subscribe(apiResult -> {
            if (ProgressDialogUtil.isShowing())
                ProgressDialogUtil.dismissProgressDialog();
            if (apiResult != null && apiResult.isSuccess()) {
                String fwbh = apiResult.getData();
                HiddenDangerFormActivity.this.setResult(1);
                EventBus.getDefault().post(new RefreshListEven());
                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "保存成功");
                HiddenDangerFormActivity.this.finish();
            } else {
                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "保存失败:" + (apiResult == null || apiResult.getMessage() == null ? "请重试" : apiResult.getMessage()));
                // The extra hint about the administrative division appears only when the valuesMap
                // field holds a village code shorter than 12 characters.
                if (valuesMap != null && StringUtil.isNotEmpty(valuesMap.get("village")) && valuesMap.get("village").length() < 12) {
                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "请重新选择行政区划后再重试");
                }
            }
        }, throwable -> {
            // Both the result path and the error path dismiss the progress dialog, so the
            // non-cancelable spinner cannot stay up after a network error.
            throwable.printStackTrace();
            if (ProgressDialogUtil.isShowing()) {
                ProgressDialogUtil.dismissProgressDialog();
            }
            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "保存失败");
        }));
    }

    /**
     * Posts a structural appraisal with up to four file lists through submitYhJdHouse. Success and
     * failure are handled the same way as in submitJyxaqjd.
     */
    private void submit(Map<String, String> params, List<FileBean> fileList1, List<FileBean> fileList1_1, List<FileBean> fileList2,List<FileBean> fileList3, boolean installPassed) {
        ProgressDialogUtil.showProgressDialog(this, false);
        compositeDisposable.add(mDangerRepository.submitYhJdHouse(params, fileList1, fileList1_1, fileList2, fileList3, installPassed).observeOn(AndroidSchedulers.mainThread()).subscribe(apiResult -> {
            if (ProgressDialogUtil.isShowing())
                ProgressDialogUtil.dismissProgressDialog();
            if (apiResult != null && apiResult.isSuccess()) {
                String fwbh = apiResult.getData();
                HiddenDangerFormActivity.this.setResult(1);
                EventBus.getDefault().post(new RefreshListEven());
                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "保存成功");
                HiddenDangerFormActivity.this.finish();
            } else {
                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "保存失败:" + (apiResult == null || apiResult.getMessage() == null ? "请重试" : apiResult.getMessage()));
                if (valuesMap != null && StringUtil.isNotEmpty(valuesMap.get("village")) && valuesMap.get("village").length() < 12) {
                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "请重新选择行政区划后再重试");
                }
            }
        }, throwable -> {
            throwable.printStackTrace();
            if (ProgressDialogUtil.isShowing()) {
                ProgressDialogUtil.dismissProgressDialog();
            }
            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "保存失败");
        }));
    }

    /**
     * Builds the request for HiddenDangerJdDialog and always posts it as finished (installPassed
     * true), with null file lists.
     */
    private void submitSample(String hsjl, String hsbz, String id, String yhjdStatus) {
        HashMap<String, String> params = new HashMap<>();
        // params was just created, so the "id" test always passes here and yhpcId depends only on
        // mId.
        if (params.get("id") == null && StringUtil.isNotNull(mId)) {
            params.put("yhpcId", mId);
        }
        // The dialog's id is put even when it is null, so the key is always present.
        params.put("id", id);
        params.put("yhlb", mBuildType);
        params.put("yhfwbh", mYhfwbh);
        params.put("hsjl", hsjl);
        params.put("hsbz", hsbz);
        params.put("yhjdStatus", yhjdStatus);
        ProgressDialogUtil.showProgressDialog(HiddenDangerFormActivity.this, false);
        compositeDisposable.add(mDangerRepository.submitYhJdHouse(params, null, null, null, null, true).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ApiResult<String>>() {
            @Override
            public void accept(ApiResult<String> apiResult) throws Exception {
                if (ProgressDialogUtil.isShowing()) {
                    ProgressDialogUtil.dismissProgressDialog();
                }
                if (apiResult != null && apiResult.isSuccess()) {
                    String fwbh = apiResult.getData();
                    HiddenDangerFormActivity.this.setResult(1);
                    EventBus.getDefault().post(new RefreshListEven());
                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "保存成功");
                    HiddenDangerFormActivity.this.finish();
                } else {
                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "保存失败:" + (apiResult == null || apiResult.getMessage() == null ? "请重试" : apiResult.getMessage()));
                    if (StringUtil.isNotEmpty(params.get("village")) && params.get("village").length() < 12) {
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "请重新选择行政区划后再重试");
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                if (ProgressDialogUtil.isShowing()) {
                    ProgressDialogUtil.dismissProgressDialog();
                }
                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "保存失败");
            }
        }));
    }


    private void submitSample() {
        submit(true);
    }

    /**
     * 提交
     */
    private void submit(boolean finish) {
        if (validate(finish)) {
            generateBean(finish);
        }
    }

    /**
     * Default form: each fragment shows its own alert on failure.
     */
    public boolean validate(boolean finish) {
        return validate(finish,true,true);
    }

    /**
     * Set by each validate call. It is true only when the most recent validation took the
     * no-investigation path.
     */
    boolean isNoNeedToInvestigate ;

    /**
     * Returns finish itself when every checked fragment passes, so validate(true) gives true and
     * validate(false) gives false. The first failing fragment is brought to the front with
     * setCurrentItem before returning false.
     */
    public boolean validate(boolean finish,boolean showAlert, boolean showFailPage) {
        isNoNeedToInvestigate = false;
        // The lighter path applies only when HiddenDangerFormFragment1 reports that the scene
        // exists and the DangerFormFragment1 check says no investigation is needed. Then every
        // fragment, including the Zzcs one, runs noNeedToInvestigateValidate.
        if (CheckSceneExist() && isNoNeedToInvestigate()) {
            isNoNeedToInvestigate = true;
            for (int i = 0; i < mFragments.size(); i++) {
                if (!mFragments.get(i).noNeedToInvestigateValidate(finish)) {
                    view_pager.setCurrentItem(i);
                    return false;
                }
            }
            return finish;
        } else{
            for (int i = 0; i < mFragments.size(); i++) {
                // Index 6 is the Zzcs fragment in the order initView uses, so the full path skips
                // it. Reordering the tabs would change which page is skipped.
                if (i!=6) {
                    if (!mFragments.get(i).validate(finish,showAlert)) {
                        view_pager.setCurrentItem(i);
                        return false;
                    }
                }
            }
            return finish;
        }
    }

    /**
     * The first DangerFormFragment1 in the list decides. With no such fragment the answer is true.
     */
    public boolean isNoNeedToInvestigate(){
        for (DangerBaseFormFragment fragment : mFragments) {
            if (fragment instanceof DangerFormFragment1) {
                return fragment.isNoNeedInvestigate();
            }
        }
        return true;
    }

    /**
     * 生成结构化对象
     */
    @SuppressLint("CheckResult")
    private void generateBean(boolean isFinish) {
        HashMap valuesMap = new HashMap<>();
        HashMap filesMap = new HashMap<>();
        for (DangerBaseFormFragment fragment : mFragments) {
            FormRecord formRecord = fragment.generateFormRecord();
            Map<String, String> fragmentValues = formRecord.getValues();
            // An empty "id" is dropped before merging, so it cannot overwrite a real id that an
            // earlier fragment supplied.
            if(fragmentValues.containsKey("id")&&StringUtil.isEmpty(fragmentValues.get("id"))){
                fragmentValues.remove("id");
            }
            valuesMap.putAll(fragmentValues);
            filesMap.putAll(formRecord.getFiles());
            // Extra files from getFiles are added after the form record's files, so they replace
            // entries with the same key.
            HashMap files = fragment.getFiles();
            if (files != null) {
                filesMap.putAll(files);
            }
        }
        if (valuesMap.get("coor") == null&&StringUtil.isNotNull(mCoor)){
            valuesMap.put("coor", mCoor);
        }

        List<String> deleteIds = new ArrayList<String>();
        String deletePhotoId1 = (String)valuesMap.get("deletePhotoId1");
        String deletePhotoId2 = (String)valuesMap.get("deletePhotoId2");
        String deletePhotoId3 = (String)valuesMap.get("deletePhotoId3");
        String deletePhotoId4 = (String)valuesMap.get("deletePhotoId4");
        String deletePhotoId5 = (String)valuesMap.get("deletePhotoId5");
        String deletePhotoForm5 = (String)valuesMap.get("deletePhotoForm5");
        // The five deletePhotoId values are joined with no separator, and a comma is added only
        // before deletePhotoForm5. For example, "11", "22" and Form5 "33" give "1122,33", while
        // Form5 alone gives "33".
        String deleteIdString = "";
        if(StringUtil.isNotNull(deletePhotoId1)){
            deleteIdString = deleteIdString + deletePhotoId1;
        }
        if(StringUtil.isNotNull(deletePhotoId2)){
            deleteIdString = deleteIdString + deletePhotoId2;
        }if(StringUtil.isNotNull(deletePhotoId3)){
            deleteIdString = deleteIdString + deletePhotoId3;
        }if(StringUtil.isNotNull(deletePhotoId4)){
            deleteIdString = deleteIdString + deletePhotoId4;
        }if(StringUtil.isNotNull(deletePhotoId5)){
            deleteIdString = deleteIdString + deletePhotoId5;
        }if(StringUtil.isNotNull(deletePhotoForm5)){
            if(StringUtil.isNotNull(deleteIdString)){
                deleteIdString +=",";
            }
            deleteIdString = deleteIdString + deletePhotoForm5;
        }
        // The raw keys are removed, so only the combined "deleteId" is sent.
        valuesMap.remove("deletePhotoId1");
        valuesMap.remove("deletePhotoId2");
        valuesMap.remove("deletePhotoId3");
        valuesMap.remove("deletePhotoId4");
        valuesMap.remove("deletePhotoId5");
        valuesMap.remove("deletePhotoForm5");
        valuesMap.put("deleteId", deleteIdString);
        valuesMap.put("qzStatus",qzStatus);
        valuesMap.put("isUpdate",String.valueOf(isUpdate));
        //专业技术员
        if (UserConstant.isDangerExperts) {
            valuesMap.put("zyjsybtgyy",zyjsybtgyy);
            valuesMap.put("zyjsyStatus",zyjsyStatus);
        } else if(UserConstant.isInvestigater) {
            //排查员
            valuesMap.put("pcybtgyy",pcybtgyy);
            valuesMap.put("pcyStatus",pcyStatus);
        } else if(UserConstant.isDangerAdmin || UserConstant.isAdministrativer) {
            valuesMap.put("xzglyStatus",xzglyStatus);
        }
        // picMap goes in after the role fields and the fragment values, so its photo ids replace
        // any same-named values.
        valuesMap.putAll(picMap);

        // These investigation-time keys and the remediation keys and files are stripped, so this
        // request never carries them.
        if(valuesMap.containsKey("pcsj")){
            valuesMap.remove("pcsj");
        }
        if(valuesMap.containsKey("drPcsj")){
            valuesMap.remove("drPcsj");
        }
        valuesMap.remove("glcs");
        valuesMap.remove("qtglcs");
        valuesMap.remove("gccs");
        valuesMap.remove("qtgccs");
        valuesMap.remove("wfjscc");
        valuesMap.remove("qtwfjscc");
        filesMap.remove("zzcsfile");

        ProgressDialogUtil.showProgressDialog(this, false);
        // The constant 2 is passed as given to submitPcHouse. isFinish picks both the server
        // action and the toast wording, completion versus save.
        compositeDisposable.add(mDangerRepository.submitPcHouse(valuesMap,filesMap,isFinish,2)
                       .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ApiResult<String>>() {
                    @Override
                    public void accept(ApiResult<String> apiResult) throws Exception {
                    if (ProgressDialogUtil.isShowing())
                        ProgressDialogUtil.dismissProgressDialog();
                    if (apiResult!=null&&apiResult.isSuccess()){
                        String fwbh = apiResult.getData();
                        HiddenDangerFormActivity.this.setResult(1);
                        EventBus.getDefault().post(new RefreshListEven());
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(),isFinish?"排查完成":"保存成功");
                        HiddenDangerFormActivity.this.finish();
                    }else{
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(),(isFinish?"排查失败:":"保存失败:") + ((apiResult==null||apiResult.getMessage()==null)?"请重试":apiResult.getMessage()));
                        if(StringUtil.isNotEmpty((String) valuesMap.get("village"))&&((String) valuesMap.get("village")).length()<12){
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(),"请重新选择行政区划后再重试");
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                    if (ProgressDialogUtil.isShowing())
                        ProgressDialogUtil.dismissProgressDialog();
                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(),isFinish?"排查失败":"保存失败");
                }
            }));
    }




    /**
     * 请求表单各部分是否数据加载完成
     */
    private int mFormLoad = 1;

    /**
     * Guards formReadly so the data load starts only once per startLoading.
     */
    private boolean isFormLoad = false;

    /**
     * Resets the counter and the guard and shows a progress dialog. formReadly or the load
     * callbacks dismiss it later.
     */
    public void startLoading() {
        isFormLoad = false;
        mFormLoad = 1;
        ProgressDialogUtil.showProgressDialog(HiddenDangerFormActivity.this, false);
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

        // A record with neither bh nor id has nothing to fetch, so only the spinner is dismissed.
        if (StringUtil.isNotNull(mBh) || StringUtil.isNotNull(mId)) {
            loadData();
        } else {
            if (ProgressDialogUtil.isShowing()) {
                ProgressDialogUtil.dismissProgressDialog();
            }
        }
    }


    /**
     * Cached beans are reused when present. Otherwise the detail chain and the history request
     * start in parallel as independent subscriptions.
     */
    private void loadData() {
        if (mHouseDetailBean != null) {
            initData(mHouseDetailBean);
        } else {
            if (mDangerDetailBean != null) {
                initData(mDangerDetailBean);
            } else {
                postDetail();
                getHistoryByYhfwbh();
            }
        }
    }

    private void getHistoryByYhfwbh() {
        // On success with data, the history record is stored for getmSjkpDetailBean. A successful
        // reply without data shows a toast. An error is only logged.
        compositeDisposable.add(mDangerRepository.getHistoryByYhfwbh(mYhfwbh + "").observeOn(AndroidSchedulers.mainThread()).subscribe(sjkpApiResult -> {
            if (sjkpApiResult != null && sjkpApiResult.isSuccess()) {
                if (sjkpApiResult.getData() != null && sjkpApiResult.getData() != null) {
                    if (sjkpApiResult.getData() != null && sjkpApiResult.getData() != null) {
                        mSjkpDetailBean = sjkpApiResult.getData();
                    } else {
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取省级考评详情失败");
                    }
                } else {
                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取省级考评详情失败");
                }
            }
            if (ProgressDialogUtil.isShowing()) ;
        }, throwable -> {
            throwable.printStackTrace();
            if (ProgressDialogUtil.isShowing()) ;
        }));
    }


    @SuppressLint("CheckResult")
    private void postDetail() {
        Map<String, String> body = new HashMap<>();
        body.put("id", mId);
        compositeDisposable.add(mDangerRepository.getHiddenDangerDetail(body)
                .flatMap(new Function<ApiResult<DangerInfoBean>, ObservableSource<ApiResult<HiddenDangerInfo>>>() {
                    @Override
                    public ObservableSource<ApiResult<HiddenDangerInfo>> apply(ApiResult<DangerInfoBean> dangerInfoBeanApiResult) throws Exception {
                        if (dangerInfoBeanApiResult != null && dangerInfoBeanApiResult.isSuccess()) {
                            HiddenDangerFormActivity.this.mDangerDetailBean = dangerInfoBeanApiResult.getData();

                            initData(dangerInfoBeanApiResult.getData());
                            Map<String, String> param = new HashMap<>();
                            param.put("id", mId);

                            // Admin users always query yhlbCode "9". Everyone else queries with
                            // their own build type.
                            if (UserConstant.isDangerAdmin || UserConstant.isAdministrativer) {
                                param.put("yhlbCode", "9");
                            } else {
                                param.put("yhlbCode", mBuildType);
                            }
                            return mDangerRepository.getHiddenDangerDetailById(param);
                        } else {
                            // A failed first response is turned into a failed ApiResult of the
                            // second type, so the single subscriber below handles both failures.
                            ApiResult<HiddenDangerInfo> apiResult = new ApiResult<>();
                            apiResult.setSuccess(false);
                            apiResult.setMessage(dangerInfoBeanApiResult.getMessage());
                            return Observable.just(apiResult);
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(hiddenDangerInfoApiResult -> {
                    // A successful detail with at least one appraisal entry sets isMissgingData
                    // from the first entry's isMissJdInfo equal to "1". It then calls
                    // setButtonState(3) so the button label reflects the new flag.
                    if (hiddenDangerInfoApiResult != null && hiddenDangerInfoApiResult.isSuccess()) {
                        if (hiddenDangerInfoApiResult.getData() != null && hiddenDangerInfoApiResult.getData().getYhjdDataList() != null && !hiddenDangerInfoApiResult.getData().getYhjdDataList().isEmpty()){
                            isMissgingData = "1".equals(hiddenDangerInfoApiResult.getData().getYhjdDataList().get(0).getIsMissJdInfo());
                            setButtonState(3);
                        } else {
                            // On any failure, a business-safety dialog that is showing is closed,
                            // since it depends on this detail.
                            if (sampleResultDialog_jyaqx != null && sampleResultDialog_jyaqx.isVisible()) {
                                sampleResultDialog_jyaqx.dismiss();
                            }
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取详情失败");
                        }
                    } else {
                        if (sampleResultDialog_jyaqx != null && sampleResultDialog_jyaqx.isVisible()) {
                            sampleResultDialog_jyaqx.dismiss();
                        }
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取详情失败 ：" + hiddenDangerInfoApiResult.getMessage());
                    }
                    // Runs after every success and failure branch, so the spinner from
                    // startLoading always goes away once the chain ends.
                    if (ProgressDialogUtil.isShowing()) ProgressDialogUtil.dismissProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    if (ProgressDialogUtil.isShowing()) ProgressDialogUtil.dismissProgressDialog();
                    if (sampleResultDialog_jyaqx != null && sampleResultDialog_jyaqx.isVisible()) {
                        sampleResultDialog_jyaqx.dismiss();
                    }
                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取详情失败，请调整网络返回重试");
                }));
    }


    //将房屋详情转换为排查表单数据后填充到各表单
    private void initData(HiddenDangerInfo mHouseDetatilBean) {
        if (ProgressDialogUtil.isShowing())
            ProgressDialogUtil.dismissProgressDialog();

        GsonUtils.getObjectFormMap(GsonUtils.getJson(mHouseDetatilBean), realMap.getClass());

        qzStatus = "7";//字符串7
        oldQzStatus = qzStatus;

        setButtonState(mFormState, qzStatus);
        dangerFormFragment6.setQzStatus(qzStatus);

        realMap = investigationMultiplexing(realMap);
        if (mFragments != null && mFragments.size() > 0) {
            for (DangerBaseFormFragment fragment : mFragments) {
                fragment.setData(realMap);
            }
        }
    }

    /**
     * Maps house-survey field names and codes onto the investigation form's keys. A null map, or
     * one with no fwlb, gives an empty map. fwlb "0130" selects the first mapping set; any other
     * value selects the second.
     */
    private Map<String, Object> investigationMultiplexing(Map<String, Object> map) {
        Map<String, Object> resultMap = new HashMap<>();
        if (map == null) {
            return resultMap;
        }

        String fwlb = String.valueOf(map.get("fwlb"));

        if (StringUtil.isNull(fwlb))
            return resultMap;

        // Joins the four address parts in the order jzdzl, jzdzh, jzdzz, jzdzd, treating a missing
        // part as empty. For example, "A", null, "C", "D" gives "ACD".
        resultMap.put("address", (map.get("jzdzl") == null ? "" : map.get("jzdzl").toString()) + (map.get("jzdzh") == null ? "" : map.get("jzdzh").toString()) + (map.get("jzdzz") == null ? "" : map.get("jzdzz").toString()) + (map.get("jzdzd") == null ? "" : map.get("jzdzd").toString()));
        resultMap.put("fwbh", map.get("fwbh"));
        resultMap.put("points", map.get("points"));
        resultMap.put("bh", map.get("bh"));
        resultMap.put("province", map.get("province"));
        resultMap.put("city", map.get("city"));
        resultMap.put("xzqdm", map.get("xzqdm"));
        resultMap.put("town", map.get("town"));
        resultMap.put("village", map.get("village"));
        resultMap.put("zuQg", map.get("jzdzz"));
        resultMap.put("luQg", map.get("jzdzl"));
        resultMap.put("haoQg", map.get("jzdzh"));
        resultMap.put("dongQg", map.get("dongQg"));
        resultMap.put("dcmj", map.get("dcmj"));

        boolean isAredRegister = StringUtil.isTwoStringEqual("0130", fwlb);

        // The structure code comes from jglx when fwlb is "0130" and from czfwjglx otherwise, and
        // both pass through jglxChangeYHPC. A missing key becomes the text "null", which the
        // converter turns into an empty string.
        String jglxs = String.valueOf(map.get(isAredRegister? "jglx":"czfwjglx"));
        resultMap.put("jglx", jglxChangeYHPC(isAredRegister, jglxs)); //fwlb为0130时取jglx，否则取czfwjglx

        if(isAredRegister){
            resultMap.put("subJglx", map.get("lwgQg" ));
            resultMap.put("qtfwyt",map.get("qtjglxQg"));
            resultMap.put("dcmj", map.get("sjjzmj"));
            resultMap.put("qtjglx", map.get("rxzqtqsrJglx"));
            // A non-empty sfdbkjqtjg replaces the converted jglx, because it is put after it.
            if (map.get("sfdbkjqtjg") != null && !map.get("sfdbkjqtjg").toString().isEmpty()) {
                resultMap.put("jglx", map.get("sfdbkjqtjg").toString());
            }
        }else{
            resultMap.put("qtfwyt",map.get("qtjglx"));
            resultMap.put("qtjglx",map.get("qtjglx"));
            // resultMap was created empty in this method, so tdxz is always set to "1" in this
            // branch.
            if(resultMap.get("tdxz")==null){
                resultMap.put("tdxz","1");
            }
        }

        //所有人信息
        if(isAredRegister) {
            resultMap.put("cqr", map.get("hzxm1"));
            resultMap.put("sfzh", map.get("sfzh1"));
            String hzlx = map.get("hzlx1") == null ? null : map.get("hzlx1").toString();
            if ("2".equals(hzlx)) {
                resultMap.put("cqrOrSyr", "1");
            } else if ("1".equals(hzlx)) {
                resultMap.put("cqrOrSyr", "0");
            }

            if (resultMap.get("cqr") == null) {
                resultMap.put("cqr", map.get("hzxm2"));
                resultMap.put("sfzh", map.get("sfzh2"));
                hzlx = map.get("hzlx2") == null ? null : map.get("hzlx2").toString();
                if ("2".equals(hzlx)) {
                    resultMap.put("cqrOrSyr", "1");
                } else if ("1".equals(hzlx)) {
                    resultMap.put("cqrOrSyr", "0");
                }

            }

            if (resultMap.get("cqr") == null) {
                resultMap.put("cqr", map.get("hzxm3"));
                resultMap.put("sfzh", map.get("sfzh3"));
                hzlx = map.get("hzlx3") == null ? null : map.get("hzlx3").toString();
                if ("2".equals(hzlx)) {
                    resultMap.put("cqrOrSyr", "1");
                } else if ("1".equals(hzlx)) {
                    resultMap.put("cqrOrSyr", "0");
                }

            }

            if (resultMap.get("cqr") == null) {
                resultMap.put("cqr", map.get("hzxm4"));
                resultMap.put("sfzh", map.get("sfzh4"));
                hzlx = map.get("hzlx4") == null ? null : map.get("hzlx4").toString();
                if ("2".equals(hzlx)) {
                    resultMap.put("cqrOrSyr", "1");
                } else if ("1".equals(hzlx)) {
                    resultMap.put("cqrOrSyr", "0");
                }

            }

            //业主信息回显
            List<CqrInfoBean> owners = new ArrayList<>();
            String name = "";
            String sfzh = "";
            String cqrOrSyr = "";
            if (map.get("hzxm1") != null && !TextUtils.isEmpty(map.get("hzxm1").toString())) {
                name = map.get("hzxm1").toString();
                sfzh = map.get("sfzh1") == null ? null : map.get("sfzh1").toString();
                cqrOrSyr = map.get("hzlx1") == null ? null : map.get("hzlx1").toString();
                if("1".equals(cqrOrSyr)){
                    cqrOrSyr = "0";
                }else if("2".equals(cqrOrSyr)){
                    cqrOrSyr = "1";
                }

                CqrInfoBean owner = new CqrInfoBean(cqrOrSyr, name, sfzh);
                owners.add(owner);
            }

            if (map.get("hzxm2") != null && !TextUtils.isEmpty(map.get("hzxm2").toString())) {
                name = map.get("hzxm2").toString();
                sfzh = map.get("sfzh2") == null ? null : map.get("sfzh2").toString();
                cqrOrSyr = map.get("hzlx2") == null ? null : map.get("hzlx2").toString();
                if("1".equals(cqrOrSyr)){
                    cqrOrSyr = "0";
                }else if("2".equals(cqrOrSyr)){
                    cqrOrSyr = "1";
                }

                CqrInfoBean owner = new CqrInfoBean(cqrOrSyr, name, sfzh);
                owners.add(owner);
            }

            if (map.get("hzxm3") != null && !TextUtils.isEmpty(map.get("hzxm3").toString())) {
                name = map.get("hzxm3").toString();
                sfzh = map.get("sfzh3") == null ? null : map.get("sfzh3").toString();
                cqrOrSyr = map.get("hzlx3") == null ? null : map.get("hzlx3").toString();
                if("1".equals(cqrOrSyr)){
                    cqrOrSyr = "0";
                }else if("2".equals(cqrOrSyr)){
                    cqrOrSyr = "1";
                }

                CqrInfoBean owner = new CqrInfoBean(cqrOrSyr, name, sfzh);
                owners.add(owner);
            }

            if (map.get("hzxm4") != null && !TextUtils.isEmpty(map.get("hzxm4").toString())) {
                name = map.get("hzxm4").toString();
                sfzh = map.get("sfzh4") == null ? null : map.get("sfzh4").toString();
                cqrOrSyr = map.get("hzlx4") == null ? null : map.get("hzlx4").toString();
                if("1".equals(cqrOrSyr)){
                    cqrOrSyr = "0";
                }else if("2".equals(cqrOrSyr)){
                    cqrOrSyr = "1";
                }

                CqrInfoBean owner = new CqrInfoBean(cqrOrSyr, name, sfzh);
                owners.add(owner);
            }


            resultMap.put("owners", owners);
            resultMap.put("cqrCount", owners.size());


            resultMap.put("cs", map.get("jzcs"));
            resultMap.put("fwczrs", map.get("zzjzzrksDlzz"));
            resultMap.put("sfaqjd", map.get("sfjgaqjd"));
            resultMap.put("fwaqdj", map.get("aqjdjl"));
            resultMap.put("jdsfaq", map.get("jdsfaq"));
            //zysjly：1、2=》1，3=》3，为空=》0
            if (map.get("zysjly") != null) {
                String zysjly = map.get("zysjly").toString();
                if (zysjly.equals("1") || zysjly.equals("2")) {
                    resultMap.put("sjfs", "1");
                } else if (zysjly.equals("3")) {
                    resultMap.put("sjfs", "3");
                }
            }else{
                resultMap.put("sjfs", "0");
            }
            // jzfs "1" to "3" is copied as sgdw, and a missing key gives null. Any other present
            // value leaves sgdw unset.
            if (map.get("jzfs") != null) {
                String jzfs = map.get("jzfs").toString();
                if (jzfs.equals("1")) {
                    resultMap.put("sgdw", "1");
                } else if (jzfs.equals("2")) {
                    resultMap.put("sgdw", "2");
                } else if (jzfs.equals("3")) {
                    resultMap.put("sgdw", "3");
                }
            }else{
                resultMap.put("sgdw", null);
            }

            if (map.get("czqt") != null) {
                String czqt = map.get("czqt").toString();
                if (czqt.equals("1")) {
                    resultMap.put("czqtcl", "1");
                } else if (czqt.equals("2")) {
                    resultMap.put("czqtcl", "2");
                }
            }

            // The order is reversed: kzjgcs "3" becomes kzgz "1", "2" stays "2", and "1" becomes
            // "3".
            if (map.get("kzjgcs") != null) {
                String kzjgcs = map.get("kzjgcs").toString();
                if (kzjgcs.equals("3")) {
                    resultMap.put("kzgz", "1");
                } else if (kzjgcs.equals("2")) {
                    resultMap.put("kzgz", "2");
                } else if (kzjgcs.equals("1")) {
                    resultMap.put("kzgz", "3");
                }
            }

            resultMap.put("sfgkj", map.get("sfzxgkj"));
            resultMap.put("gkjcs", map.get("gkjcs"));
            //获取最新的改加固情况
            Pair<String,String> latestKgjsjMap = getLatestKgjsj(map);
            String latestKgjsjKey = latestKgjsjMap.first;
            String latestKgjsjValue = latestKgjsjMap.second;

            if (latestKgjsjKey != null) {

                resultMap.put("zhycgzsj", latestKgjsjValue);

                // Swaps the five-character "gkjsj" prefix for "gkjnr", so a key "gkjsjX" reads
                // map.get("gkjnrX").
                latestKgjsjKey = "gkjnr" + latestKgjsjKey.substring(5);
                if (map.get(latestKgjsjKey) != null) {
                    String zhycgzsj = map.get(latestKgjsjKey).toString();
                    if (zhycgzsj != null && !zhycgzsj.isEmpty()) {
                        //转换隐患排查标准
                        if (zhycgzsj.equals("1")) {
                            resultMap.put("gkjnr", "1");
                        } else if (zhycgzsj.equals("2")) {
                            resultMap.put("gkjnr", "4");
                        } else if (zhycgzsj.equals("3")) {
                            resultMap.put("gkjnr", "5");
                        } else if (zhycgzsj.equals("5")) {
                            resultMap.put("gkjnr", "99");
                        }
                    }
                }
            }

            // Runs after the gkjsj step, so a non-empty gznr replaces the gkjnr derived there,
            // using the same code table.
            if (map.get("gznr") != null && !map.get("gznr").toString().isEmpty()){
                String zhycgzsj = map.get("gznr").toString();
                //转换隐患排查标准
                if (zhycgzsj.equals("1")) {
                    resultMap.put("gkjnr", "1");
                } else if (zhycgzsj.equals("2")) {
                    resultMap.put("gkjnr", "4");
                } else if (zhycgzsj.equals("3")) {
                    resultMap.put("gkjnr", "5");
                } else if (zhycgzsj.equals("5")) {
                    resultMap.put("gkjnr", "99");
                }
            }

            // dzzhyhcp "2" gives sfczdzzhyh "0", and "1" gives "1".
            if (map.get("dzzhyhcp") != null && !map.get("dzzhyhcp").toString().isEmpty()) {
                String dzzhyhcp = map.get("dzzhyhcp").toString();
                if (dzzhyhcp.equals("2")) {
                    resultMap.put("sfczdzzhyh", "0");
                } else if (dzzhyhcp.equals("1")) {
                    resultMap.put("sfczdzzhyh", "1");
                }
            }

            if (map.get("dzzhyhlx") != null && !map.get("dzzhyhlx").toString().isEmpty()) {
                // yhlx has not been put yet at this point, so each branch yields the bare code.
                // "1" or "5" gives "2", "2" gives "3", "3" gives "5", "4" or "6" gives "4", and
                // "8" gives "99999".
                String yhlx = resultMap.get("yhlx") == null ? "" : resultMap.get("yhlx").toString();//隐患类型为多选
                String dzzhyhlx = map.get("dzzhyhlx").toString();
                if(dzzhyhlx.equals("1") || dzzhyhlx.equals("5")){
                    yhlx = yhlx.isEmpty() ? "2" : ",2";
                }else if(dzzhyhlx.equals("2")){
                    yhlx = yhlx.isEmpty() ? "3" : ",3";
                }else if(dzzhyhlx.equals("3")){
                    yhlx = yhlx.isEmpty() ? "5" : ",5";
                }else if(dzzhyhlx.equals("4") || dzzhyhlx.equals("6")){
                    yhlx = yhlx.isEmpty() ? "4" : ",4";
                }else if(dzzhyhlx.equals("3") || dzzhyhlx.equals("8")){
                    yhlx = yhlx.isEmpty() ? "99999" : ",99999";
                }
                resultMap.put("yhlx",yhlx);
            }

            if (map.get("sfqpjf") != null && !map.get("sfqpjf").toString().isEmpty()) {
                // sfqpjf "1" appends hazard code "1" to yhlx. For example, yhlx "3" becomes "3,1".
                // Any other value keeps yhlx, or sets it to "" when yhlx was absent.
                String yhlx_1 = map.get("sfqpjf").toString().equals("1") ? "1" : null;
                String yhlx = resultMap.get("yhlx") == null ? "" : resultMap.get("yhlx").toString();//隐患类型为多选
                if (!yhlx.isEmpty()) {
                    yhlx_1 = yhlx_1 != null ? (yhlx + "," + yhlx_1) : yhlx;
                } else {
                    yhlx_1 = yhlx_1 == null ? yhlx : yhlx_1;
                }
                resultMap.put("yhlx", yhlx_1);
            }

            //dzzhqylx含2时追加6，含6时追加2
            if (map.get("dzzhqylx") != null && !map.get("dzzhqylx").toString().isEmpty()) {
                String dzzhqylx = map.get("dzzhqylx").toString();
                // contains() tests for a substring, so "2,6" takes only the first branch and
                // appends "6". A value such as "12" also counts as containing "2".
                if (dzzhqylx.contains("2")) {
                    resultMap.put("yhlx", appendValue(resultMap.get("yhlx"), "6"));
                } else if (dzzhqylx.contains("6")) {
                    resultMap.put("yhlx", appendValue(resultMap.get("yhlx"), "2"));
                }
            }

            // sfyzjy "0" gives fwyt "1", and "1" gives fwyt "2".
            if (map.get("sfyzjy") != null && !map.get("sfyzjy").toString().isEmpty()) {
                String sfyzjy = map.get("sfyzjy").toString();
                if (sfyzjy.equals("0")) {
                    resultMap.put("fwyt", "1");
                } else if (sfyzjy.equals("1")) {
                    resultMap.put("fwyt", "2");
                }
            }

            //将主要用途转为排查的建筑功能
            if (map.get("zyyt") != null && !map.get("zyyt").toString().isEmpty()) {
                // Use code to building function: 1→8, 2→1, 3→2, 4→3, 5→4, 6→6, 7→7, 8→5, 9→9,
                // 10→10, 11→99. The separate if chains never both match, because the codes are
                // distinct.
                String zyyt = map.get("zyyt").toString();
                if (zyyt.equals("1")) {
                    resultMap.put("jzgn", "8");
                } else if (zyyt.equals("2")) {
                    resultMap.put("jzgn", "1");
                }
                if (zyyt.equals("3")) {
                    resultMap.put("jzgn", "2");
                } else if (zyyt.equals("4")) {
                    resultMap.put("jzgn", "3");
                }
                if (zyyt.equals("5")) {
                    resultMap.put("jzgn", "4");
                } else if (zyyt.equals("6")) {
                    resultMap.put("jzgn", "6");
                }
                if (zyyt.equals("7")) {
                    resultMap.put("jzgn", "7");
                } else if (zyyt.equals("8")) {
                    resultMap.put("jzgn", "5");
                }
                if (zyyt.equals("9")) {
                    resultMap.put("jzgn", "9");
                } else if (zyyt.equals("10")) {
                    resultMap.put("jzgn", "10");
                } else if (zyyt.equals("11")) {
                    resultMap.put("jzgn", "99");
                }
            }
            resultMap.put("qtjzgn", map.get("qtzyyt"));//其他主要用途
            resultMap.put("ydxz", map.get("ydxz"));

            resultMap.put("qtjglx", map.get("rxzqtqsrJglx"));
            // czqtcl ends as the raw czqt value, including null or values other than "1" and "2",
            // because this put comes after the mapping above.
            resultMap.put("czqtcl", map.get("czqt"));
        }else {
            // Non-"0130" records take the owner from the property unit cqdw as a single owner with
            // an empty type, and take floors, build time, design and area from their own keys.
            resultMap.put("cqr", map.get("cqdw"));//产权单位
            resultMap.put("cs", map.get("dscs"));
            resultMap.put("buildTime", map.get("buildTime"));
            resultMap.put("sjfs", map.get("sfzysjjz"));
            resultMap.put("dcmj",map.get("fwmj"));


            //业主信息回显
            List<CqrInfoBean> owners = new ArrayList<>();
            String name = "";
            String sfzh = "";
            if (map.get("cqdw") != null) {
                name = map.get("cqdw").toString();
                sfzh = map.get("sfzh1") != null ? map.get("sfzh1").toString() : null;
                CqrInfoBean owner = new CqrInfoBean("", name, sfzh);
                owners.add(owner);
            }
            resultMap.put("owners", owners);


            if (map.get("dzzhfxyhcp") != null && !map.get("dzzhfxyhcp").toString().isEmpty()) {
                String sfgkj = map.get("dzzhfxyhcp").toString();
                // Integer.valueOf throws NumberFormatException on a non-numeric value, and nothing
                // here catches it. Unlike the other branch, this one puts Integer values 0 and 1,
                // not strings.
                int sfgkjInt = Integer.valueOf(sfgkj);
                if (sfgkjInt == 1) {
                    resultMap.put("sfczdzzhyh", 0);
                } else if (sfgkjInt == 2) {
                    resultMap.put("sfczdzzhyh", 1);
                }
            }

            if (map.get("fxyhlxDzzhfxyhcp") != null && !map.get("fxyhlxDzzhfxyhcp").toString().isEmpty()) {
                // Hazard types go through zhChangeYHPC with its non-registered table. The
                // free-text "other" value is copied next to them.
                resultMap.put("yhlx", zhChangeYHPC(false, map.get("fxyhlxDzzhfxyhcp").toString()));
                resultMap.put("qtyhlx", map.get("rxzqtqsrFxyhlxDzzhfxyhcp"));
            }

            if (map.get("xfaqfxyhcp") != null && !map.get("xfaqfxyhcp").toString().isEmpty()) {
                String xfaqfxyhcp = map.get("xfaqfxyhcp").toString();
                int xfaqfxyhcpInt = Integer.valueOf(xfaqfxyhcp);
                if (xfaqfxyhcpInt == 1) {
                    resultMap.put("sfczxfaq", 0);
                } else if (xfaqfxyhcpInt == 2) {
                    resultMap.put("sfczxfaq", 1);
                }
            }

            //消防安全
            if (map.get("fxyhlxXfaqfxyhcp") != null && !map.get("fxyhlxXfaqfxyhcp").toString().isEmpty()) {
                // Fire-safety codes pass through xfChangeYHPC. sfczxfaq is blanked only when the
                // converted list contains "99999".
                String czxfaq = xfChangeYHPC(false, map.get("fxyhlxXfaqfxyhcp").toString());
                resultMap.put("czxfaq", czxfaq);
                boolean sfczxfaq = czxfaq.contains("99999");
                if(sfczxfaq){
                    resultMap.put("sfczxfaq", "");
                }
            }

            resultMap.put("qtyhlx", map.get("rxzqtqsrFxyhlxDzzhfxyhcp"));
        }



        return resultMap;
    }



    /**
     * Splits a comma list, maps each code through the table for the record kind, drops unmapped
     * codes, and joins the rest with commas. For example, registered "6,11,2" gives "8,99", and
     * non-registered "1,5,7" gives "1,4". Null or empty input gives "".
     */
    private String jglxChangeYHPC(boolean isAredRegister, String jglxs){
        if(StringUtil.isNotNull(jglxs)){
            String[] jglxs_array = jglxs.split(",");
            StringBuilder result = new StringBuilder();
            if(jglxs_array !=null && jglxs_array.length >0){
                for(String jglx:jglxs_array){
                    String czfwjglx = "";
                    if(isAredRegister){
                        if(StringUtil.isTwoStringEqual("1",jglx))czfwjglx="1";
                        if(StringUtil.isTwoStringEqual("6",jglx))czfwjglx="8";
                        if(StringUtil.isTwoStringEqual("3",jglx))czfwjglx="3";
                        if(StringUtil.isTwoStringEqual("4",jglx))czfwjglx="4";
                        if(StringUtil.isTwoStringEqual("11",jglx))czfwjglx="99";
                    }else{
                        if(StringUtil.isTwoStringEqual("1",jglx))czfwjglx="1";
                        if(StringUtil.isTwoStringEqual("2",jglx))czfwjglx="2";
                        if(StringUtil.isTwoStringEqual("4",jglx))czfwjglx="3";
                        if(StringUtil.isTwoStringEqual("5",jglx))czfwjglx="4";
                        if(StringUtil.isTwoStringEqual("99999",jglx))czfwjglx="99";

                    }
                    if(StringUtil.isNotNull(czfwjglx)){
                        if(result.length()>0){
                            result.append(",");
                        }
                        result.append(czfwjglx);
                    }
                }
                return result.toString();

            }else{
                return "";
            }
        }else{
            return "";
        }
    }

    /**
     * Same split, map and join as jglxChangeYHPC, for geological hazard types. With isAredRegister
     * false, "1,10,3" gives "2,99999". Codes 1 and 5 can both map to "1", so duplicates can
     * appear.
     */
    private String zhChangeYHPC(boolean isAredRegister, String zhs){
        if(StringUtil.isNotNull(zhs)){
            String[] zhs_array = zhs.split(",");
            StringBuilder result = new StringBuilder();
            if(zhs_array !=null && zhs_array.length >0){
                for(String zh:zhs_array){
                    String czhqtqysrlx = "";
                    if(isAredRegister){
                        if(StringUtil.isTwoStringEqual("1",zh))czhqtqysrlx="1";
                        if(StringUtil.isTwoStringEqual("5",zh))czhqtqysrlx="1";
                        if(StringUtil.isTwoStringEqual("2",zh))czhqtqysrlx="3";
                        if(StringUtil.isTwoStringEqual("4",zh))czhqtqysrlx="6";
                        if(StringUtil.isTwoStringEqual("7",zh))czhqtqysrlx="5";
                        if(StringUtil.isTwoStringEqual("10",zh))czhqtqysrlx="99999";
                    }else{
                        if(StringUtil.isTwoStringEqual("1",zh))czhqtqysrlx="2";
                        if(StringUtil.isTwoStringEqual("2",zh))czhqtqysrlx="3";
                        if(StringUtil.isTwoStringEqual("5",zh))czhqtqysrlx="1";
                        if(StringUtil.isTwoStringEqual("4",zh))czhqtqysrlx="6";
                        if(StringUtil.isTwoStringEqual("6",zh))czhqtqysrlx="5";
                        if(StringUtil.isTwoStringEqual("10",zh))czhqtqysrlx="99999";

                    }
                    if(StringUtil.isNotNull(czhqtqysrlx)){
                        if(result.length()>0){
                            result.append(",");
                        }
                        result.append(czhqtqysrlx);
                    }
                }
                return result.toString();

            }else{
                return "";
            }
        }else{
            return "";
        }
    }


    /**
     * Both tables are identical: "1" and "2" become "1", "3" becomes "2", and "4" becomes "3".
     * Duplicates are kept, so "1,2,4" gives "1,1,3". Other codes are dropped.
     */
    private String xfChangeYHPC(boolean isAredRegister, String xfs){
        if(StringUtil.isNotNull(xfs)){
            String[] xfs_array = xfs.split(",");
            StringBuilder result = new StringBuilder();
            if(xfs_array !=null && xfs_array.length >0){
                for(String xf:xfs_array){
                    String czhqtqysrlx = "";
                    if(isAredRegister){
                        if(StringUtil.isTwoStringEqual("1",xf))czhqtqysrlx="1";
                        if(StringUtil.isTwoStringEqual("2",xf))czhqtqysrlx="1";
                        if(StringUtil.isTwoStringEqual("3",xf))czhqtqysrlx="2";
                        if(StringUtil.isTwoStringEqual("4",xf))czhqtqysrlx="3";
                    }else{
                        if(StringUtil.isTwoStringEqual("1",xf))czhqtqysrlx="1";
                        if(StringUtil.isTwoStringEqual("2",xf))czhqtqysrlx="1";
                        if(StringUtil.isTwoStringEqual("3",xf))czhqtqysrlx="2";
                        if(StringUtil.isTwoStringEqual("4",xf))czhqtqysrlx="3";
                    }
                    if(StringUtil.isNotNull(czhqtqysrlx)){
                        if(result.length()>0){
                            result.append(",");
                        }
                        result.append(czhqtqysrlx);
                    }
                }
                return result.toString();

            }else{
                return "";
            }
        }else{
            return "";
        }
    }

    /**
     * 根据详情对界面赋值
     *
     * @param dangerApiDetail 详情
     */
    private void initData(DangerInfoBean dangerApiDetail) {
        // Returns before touching any fragment when the response has no data bean, which leaves
        // the tabs empty and qzStatus unchanged.
        DangerInfoDetail bean = dangerApiDetail.getData();
        List<CqrInfoBean> owners = dangerApiDetail.getOwners();
        if (bean == null) return;
        mStatus = bean.getStatus();
        ArrayList<FileBean> musterPic = new ArrayList<>();
        ArrayList<FileBean> musterFile = new ArrayList<>();
        List<FileListBean> picList = dangerApiDetail.getPhotoList();
        List<FileListBean> jdbgFiles = dangerApiDetail.getJdbgFileList();//鉴定报告文件

        List<FileBean> zyjsyqzpfiles = new ArrayList<>();
        List<FileBean> pcyqzpfiles = new ArrayList<>();
        List<FileBean> xzglyqzpfiles = new ArrayList<>();

        List<FileListBean> zyjsyqzList = dangerApiDetail.getZyjsyQzFile();//专业技术员签字
        List<FileListBean> pcyqzList = dangerApiDetail.getPcyQzFile();//排查员签字
        List<FileListBean> xzglyList = dangerApiDetail.getXzglyQzFile();//行政管理员签字


        List<FileBean> fwytzmzpFile = new ArrayList<>();
        dangerApiDetail.getFwytzmzpFile();

        List<FileListBean> xzxkzzpFile = dangerApiDetail.getXzxkzzpFile();
        Map<String, ArrayList<FileBean>> xzxkzpFiles = new HashMap<>();

        List<FileListBean> fwzmzpFile = dangerApiDetail.getFwzmzpFile();
        ArrayList<FileBean> fwzmzpFiles = new ArrayList<>();
        List<FileListBean> fwbmzpFile = dangerApiDetail.getFwbmzpFile();
        ArrayList<FileBean> fwbmzpFiles = new ArrayList<>();
        List<FileListBean> fwzczpFile = dangerApiDetail.getFwzczpFile();
        ArrayList<FileBean> fwzczpFiles = new ArrayList<>();
        List<FileListBean> fwyczpFile = dangerApiDetail.getFwyczpFile();
        ArrayList<FileBean> fwyczpFiles = new ArrayList<>();
        List<FileListBean> jyfwgcymzpFile = dangerApiDetail.getJyfwgcymzpFile();
        ArrayList<FileBean> jyfwgcymzPic = new ArrayList<>();
        List<FileListBean> dzzhaqyhzpFile = dangerApiDetail.getDzzhaqyhzpFile();
        Map<String, ArrayList<FileBean>> dzzhaqyhzps = new HashMap<>();
        List<FileListBean> bxssbwzpFile = dangerApiDetail.getBxssbwzpFile();
        Map<String, ArrayList<FileBean>> bxssbwzps = new HashMap<>();
        List<FileListBean> aqjdjlzpFile = dangerApiDetail.getAqjdjlzpFile();
        ArrayList<FileBean> aqjdjlzps = new ArrayList<>();
        List<FileListBean> xfaqqkzpFile = dangerApiDetail.getXfaqqkzpFile();
        Map<String, ArrayList<FileBean>> xfaqqkzps = new HashMap<>();
        ArrayList<FileBean> zzcsPhotos = new ArrayList<>();

        List<FileListBean> zzcsFiles = dangerApiDetail.getZzcsPhoto();//整治措施的图片

        // Business-safety rows go to the business tab together with the bean's qtjzgn.
        List<YhpcJyaqBean> YhpcJyaqList = dangerApiDetail.getJyaqList();
        if (YhpcJyaqList != null) {
            dangerFormFragment7.setQtJYLX(bean.getQtjzgn());
            dangerFormFragment7.setYhpcJyaq(YhpcJyaqList);
        }


        // Each FileListBean becomes a FileBean holding the file id and an image URL built by
        // GlideTokenImageLoader.getImgUrl. A tab's setter is called only when at least one photo
        // was converted.
        if (fwzmzpFile != null && fwzmzpFile.size() > 0) {
            FileBean fileBean;
            for (FileListBean fwzmzp : fwzmzpFile) {
                fileBean = new FileBean();
                fileBean.setId(fwzmzp.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fwzmzp.getFilePath()));
                fwzmzpFiles.add(fileBean);
            }
            if (dangerFormFragment3 != null && !fwzmzpFiles.isEmpty()) {
                dangerFormFragment3.setFwzmzp(fwzmzpFiles);
            }
        }

        if (fwbmzpFile != null && fwbmzpFile.size() > 0) {
            FileBean fileBean;
            for (FileListBean fwbmzp : fwbmzpFile) {
                fileBean = new FileBean();
                fileBean.setId(fwbmzp.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fwbmzp.getFilePath()));
                fwbmzpFiles.add(fileBean);
            }
            if (dangerFormFragment3 != null && !fwbmzpFiles.isEmpty()) {
                dangerFormFragment3.setFwbmzp(fwbmzpFiles);
            }
        }

        if (fwzczpFile != null && fwzczpFile.size() > 0) {
            FileBean fileBean;
            for (FileListBean fwzczp : fwzczpFile) {
                fileBean = new FileBean();
                fileBean.setId(fwzczp.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fwzczp.getFilePath()));
                fwzczpFiles.add(fileBean);
            }
            if (dangerFormFragment3 != null && !fwzczpFiles.isEmpty()) {
                dangerFormFragment3.setFwzczp(fwzczpFiles);
            }
        }

        if (fwyczpFile != null && fwyczpFile.size() > 0) {
            FileBean fileBean;
            for (FileListBean fwyczp : fwyczpFile) {
                fileBean = new FileBean();
                fileBean.setId(fwyczp.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fwyczp.getFilePath()));
                fwyczpFiles.add(fileBean);
            }
            if (dangerFormFragment3 != null && !fwyczpFiles.isEmpty()) {
                dangerFormFragment3.setFwyczp(fwyczpFiles);
            }
        }

        if (jyfwgcymzpFile != null && jyfwgcymzpFile.size() > 0) {
            FileBean fileBean;
            for (FileListBean jyfwgcymzp : jyfwgcymzpFile) {
                fileBean = new FileBean();
                fileBean.setId(jyfwgcymzp.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(jyfwgcymzp.getFilePath()));
                jyfwgcymzPic.add(fileBean);
            }
            if (dangerFormFragment4 != null && !jyfwgcymzPic.isEmpty()) {
                dangerFormFragment4.setJyfwgcymzp(jyfwgcymzPic);
            }
        }

        // Photos are grouped by taskId in insertion order. For example, files a and b with task
        // "t1" and c with "t2" give {t1=[a, b], t2=[c]}. A null taskId is also a valid HashMap
        // key.
        if (dzzhaqyhzpFile != null && dzzhaqyhzpFile.size() > 0) {
            FileBean fileBean;
            String taskId;
            for (FileListBean dzzhaqyhzp : dzzhaqyhzpFile) {
                fileBean = new FileBean();
                fileBean.setId(dzzhaqyhzp.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(dzzhaqyhzp.getFilePath()));
                taskId = dzzhaqyhzp.getTaskId();
                if (dzzhaqyhzps.containsKey(taskId)) {
                    dzzhaqyhzps.get(taskId).add(fileBean);
                } else {
                    ArrayList<FileBean> fileBeen = new ArrayList<>();
                    fileBeen.add(fileBean);
                    dzzhaqyhzps.put(taskId, fileBeen);
                }
            }
            if (dangerFormFragment3 != null && !dzzhaqyhzps.isEmpty()) {
                dangerFormFragment3.setDzzhaqyhzp(dzzhaqyhzps);
            }
        }

        if (bxssbwzpFile != null && bxssbwzpFile.size() > 0) {
            FileBean fileBean;
            String taskId;
            for (FileListBean bxssbwzp : bxssbwzpFile) {
                fileBean = new FileBean();
                fileBean.setId(bxssbwzp.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(bxssbwzp.getFilePath()));
                taskId = bxssbwzp.getTaskId();
                if (bxssbwzps.containsKey(taskId)) {
                    bxssbwzps.get(taskId).add(fileBean);
                } else {
                    ArrayList<FileBean> fileBeen = new ArrayList<>();
                    fileBeen.add(fileBean);
                    bxssbwzps.put(taskId, fileBeen);
                }
            }
            if (dangerFormFragment3 != null && !bxssbwzps.isEmpty()) {
                dangerFormFragment3.setBxssbwzp(bxssbwzps);
            }
        }

        if (aqjdjlzpFile != null && aqjdjlzpFile.size() > 0) {
            FileBean fileBean;
            for (FileListBean aqjdjlzp : aqjdjlzpFile) {
                fileBean = new FileBean();
                fileBean.setId(aqjdjlzp.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(aqjdjlzp.getFilePath()));
                aqjdjlzps.add(fileBean);
            }
            if (dangerFormFragment3 != null && !aqjdjlzps.isEmpty()) {
                dangerFormFragment3.setAqjdjlzp(aqjdjlzps);
            }
        }

        if (xfaqqkzpFile != null && xfaqqkzpFile.size() > 0) {
            FileBean fileBean;
            String taskId;
            for (FileListBean xfaqqkzp : xfaqqkzpFile) {
                fileBean = new FileBean();
                fileBean.setId(xfaqqkzp.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(xfaqqkzp.getFilePath()));
                taskId = xfaqqkzp.getTaskId();
                if (xfaqqkzps.containsKey(taskId)) {
                    xfaqqkzps.get(taskId).add(fileBean);
                } else {
                    ArrayList<FileBean> fileBeen = new ArrayList<>();
                    fileBeen.add(fileBean);
                    xfaqqkzps.put(taskId, fileBeen);
                }
            }
            if (dangerFormFragment4 != null && !xfaqqkzps.isEmpty()) {
                dangerFormFragment4.setXfaqqkzp(xfaqqkzps);
            }
        }

        // Only the first signature image is passed to the opinion tab, even when the list holds
        // several.
        if (zyjsyqzList != null && zyjsyqzList.size() > 0) {
            FileBean fileBean;
            for (FileListBean file : zyjsyqzList) {
                fileBean = new FileBean();
                fileBean.setId(file.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(file.getFilePath()));
                zyjsyqzpfiles.add(fileBean);
            }
            if (dangerFormFragment6 != null && !zyjsyqzpfiles.isEmpty()) {
                dangerFormFragment6.setZyjsyQzPic(zyjsyqzpfiles.get(0));
            }
        }

        if (pcyqzList != null && pcyqzList.size() > 0) {
            FileBean fileBean;
            for (FileListBean file : pcyqzList) {
                fileBean = new FileBean();
                fileBean.setId(file.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(file.getFilePath()));
                pcyqzpfiles.add(fileBean);
            }
            if (dangerFormFragment6 != null && !pcyqzpfiles.isEmpty()) {
                dangerFormFragment6.setPcyQZPic(pcyqzpfiles.get(0));
            }
        }

        if (xzglyList != null && xzglyList.size() > 0) {
            FileBean fileBean;
            for (FileListBean file : xzglyList) {
                fileBean = new FileBean();
                fileBean.setId(file.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(file.getFilePath()));
                xzglyqzpfiles.add(fileBean);
            }
            if (dangerFormFragment6 != null && !xzglyqzpfiles.isEmpty()) {
                dangerFormFragment6.setXzglyQZPic(xzglyqzpfiles.get(0));
            }
        }

        if (picList != null && picList.size() > 0) {
            FileBean fileBean;
            for (FileListBean file : picList) {
                fileBean = new FileBean();
                fileBean.setId(file.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(file.getFilePath()));
                musterPic.add(fileBean);
            }
        }

        if (jdbgFiles != null && jdbgFiles.size() > 0) {
            FileBean fileBean;
            for (FileListBean file : jdbgFiles) {
                fileBean = new FileBean();
                fileBean.setId(file.getFileId());
                // Report files keep a display name of fileName plus "." plus extension, for
                // example "report.pdf".
                fileBean.setName(file.getFileName() + "." + file.getExtension());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(file.getFilePath()));
                musterFile.add(fileBean);
            }
        }

        // The server's qzStatus replaces the static value and the old-status copy, and then drives
        // the button and opinion-tab state.
        qzStatus = bean.getQzStatus();
        oldQzStatus = qzStatus;

        setButtonState(mFormState, qzStatus);
        dangerFormFragment6.setQzStatus(qzStatus);

        // Each fragment receives the photo list, then the report files, then the data map, in that
        // order.
        realMap = MapUtil.objectToMap(bean);
        realMap.put("owners", owners);

        if (mFragments != null && mFragments.size() > 0) {
            for (DangerBaseFormFragment fragment : mFragments) {
                fragment.setPic(musterPic);
                fragment.setFile(musterFile);
                fragment.setData(realMap);
            }
        }
        dangerFormFragment7.setFiles(dangerApiDetail.getYhaqMap());

        if (xzxkzzpFile!=null&&xzxkzzpFile.size()>0){
            FileBean fileBean;
            String taskId;
            for (FileListBean xzxkzp:xzxkzzpFile){
                fileBean = new FileBean();
                fileBean.setId(xzxkzp.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(xzxkzp.getFilePath()));
                taskId = xzxkzp.getTaskId();
                if (xzxkzpFiles.containsKey(taskId)){
                    xzxkzpFiles.get(taskId).add(fileBean);
                }else{
                    ArrayList<FileBean> fileBeen = new ArrayList<>();
                    fileBeen.add(fileBean);
                    xzxkzpFiles.put(taskId,fileBeen);
                }
            }
            if (dangerFormFragment2!=null&&!xzxkzpFiles.isEmpty()){
                dangerFormFragment2.setXzxkzPic(xzxkzpFiles);
            }
        }

        if (zzcsFiles != null&&zzcsFiles.size()>0){
            FileBean fileBean;
            for (FileListBean file : zzcsFiles){
                fileBean = new FileBean();
                fileBean.setId(file.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(file.getFilePath()));
                zzcsPhotos.add(fileBean);
            }
            if (dangerFormFragmentZzcs!=null&&!zzcsPhotos.isEmpty()){
                dangerFormFragmentZzcs.setZzcsPhoto(zzcsPhotos);
            }
        }

        // These ids are resubmitted by generateBean through picMap. A null getter result puts a
        // null value under its key.
        picMap.put("xzxkzzp",bean.getXzxkzzp());

        picMap.put("fwzmzp",bean.getFwzmzp());
        picMap.put("fwbmzp",bean.getFwbmzp());
        picMap.put("fwzczp",bean.getFwzczp());
        picMap.put("fwyczp",bean.getFwyczp());
        picMap.put("jyfwgcymzp",bean.getJyfwgcymzp());
        picMap.put("dzzhaqyhzp",bean.getDzzhaqyhzp());
        picMap.put("bxssbwzp",bean.getBxssbwzp());
        picMap.put("aqjdjlzp",bean.getAqjdjlzp());
        picMap.put("xfaqqkzp",bean.getXfaqqkzp());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (DangerBaseFormFragment baseFormFragment : mFragments) {
            baseFormFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (sampleResultDialog1 != null) {
            sampleResultDialog1.onActivityResult(requestCode, resultCode, data);
        }

        if (sampleResultDialog_jyaqx != null) {
            sampleResultDialog_jyaqx.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the region flag set in initArguments, and drops pending requests so that their
        // callbacks cannot call finish or show toasts afterwards.
        HouseUrlManager.resetIsCountryForm();
        compositeDisposable.clear();
    }

    @Override
    public void onBackPressed() {
        // Leaves directly in state 3. Any other state asks first and leaves only on the discard
        // choice.
        if (mFormState == 3) {
            super.onBackPressed();
        } else {
            DialogUtil.MessageBox(HiddenDangerFormActivity.this, "提醒", "请确认是否退出？", "放弃保存", (dialog, which) -> {
                super.onBackPressed();
            }, "取消", (dialog, which) -> {

            });
        }
    }

    /**
     * Serves mFragments and mTitles by position.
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
            } else {
                return mTitles.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter uses the item id to tag and find the fragments it has already
            // added. Using each fragment's hashCode keeps the id tied to that fragment instance,
            // not to its position.
            return mFragments.get(position).hashCode();
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged re-query every page instead of keeping the
            // old ones.
            return POSITION_NONE;
        }
    }

    /**
     * Returns the "gkjsj…" entry with the largest integer value, e.g. {gkjsj1=2015, gkjsj2=2019}
     * gives ("gkjsj2", "2019"). With no such key the pair is (null, "0"). On a tie the key
     * iterated last wins, and HashMap iteration order is not defined. A null or non-integer value
     * is skipped.
     */
    public Pair<String, String> getLatestKgjsj (Map<String, Object> map) {
            String maxKey = null;
            int maxValue = 0;
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry.getKey().startsWith("gkjsj") && entry.getValue() != null) {
                    try {
                        int value = Integer.valueOf(entry.getValue().toString());
                        // Because of >=, a key whose value is 0 is still returned with "0", while
                        // negative values never beat the starting 0. For example, {gkjsj1=0} gives
                        // ("gkjsj1", "0") and {gkjsj1=-3} gives (null, "0").
                        if (value >= maxValue) {
                            maxValue = value;
                            maxKey = entry.getKey();
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        return new Pair<>(maxKey,String.valueOf(maxValue));
    }

    /**
     * Adds newItem to a comma list. Anything that is not a String counts as empty. For example,
     * ("3,1", "6") gives "3,1,6", and (null, "2") gives "2".
     */
    private String appendValue(Object previousObject, String newItem) {
        //获取原始值
        String previousValue = "";
        if (previousObject != null && previousObject instanceof String) {
            previousValue = (String) previousObject;
        }
        previousValue = String.valueOf(previousValue);
        String currentValue = "";
        if (!previousValue.isEmpty()) {
            currentValue = previousValue + "," + newItem;
        } else {
            currentValue = newItem;
        }
        return currentValue;
    }

    public ViewPager getViewPager() {
        return view_pager;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A font scale other than 1 triggers getResources, which resets the configuration to the
        // defaults.
        if (newConfig.fontScale != 1) {// 非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        // Resets the whole configuration to the defaults whenever fontScale is not 1, not only the
        // font scale. The system font-size setting therefore never changes the form's text size.
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//置为默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    public void onValueChange(BaseFormWidget widget, Object name, @Nullable @androidx.annotation.Nullable Object value, boolean isOnCreate) {
        boolean isZgjy = "zgjy".equals(widget.getElement().getElementCode());
    }

    /**
     * The first HiddenDangerFormFragment1 in the list decides whether the scene exists. With none,
     * the answer is false and validate takes the full path.
     */
    private boolean CheckSceneExist() {
        for (DangerBaseFormFragment fragment : mFragments) {
            if (fragment instanceof HiddenDangerFormFragment1) {
                return fragment.isSceneExist();
            }
        }
        return false;
    }

    /**
     * Null until postDetail succeeds.
     */
    public DangerInfoBean getmDangerInfoBean() {
        return mDangerDetailBean;
    }

    /**
     * Null until getHistoryByYhfwbh succeeds.
     */
    public SjkpDetailBean getmSjkpDetailBean() {
        return mSjkpDetailBean;
    }

    public int getFormState() {
        return mFormState;
    }

    /**
     * Merges the values of every tab except the Zzcs tab and rejects the "keep" opinion (zgjy "1")
     * when any hazard flag is set. For example, fwyt "2", jglx "1" and cs "8" set gcjy. If zgjy is
     * also "1", the method returns false and shows a toast.
     */
    private boolean validateByValues() {
        Map<String, String> fragmentValues = new HashMap<>();
        for (DangerBaseFormFragment fragment : mFragments) {
            if(fragment instanceof DangerFormFragmentZzcs){
                continue;
            }
            FormRecord formRecord = fragment.generateFormRecord();
            fragmentValues.putAll(formRecord.getValues());
        }
        String fwt = fragmentValues.get("fwyt");
        String jg = fragmentValues.get("jglx");
        String cs = fragmentValues.get("cs");
        // An empty floor count counts as 0. A non-numeric value makes Integer.valueOf throw.
        int floor = TextUtils.isEmpty(cs) ? 0 : Integer.valueOf(cs);
        String gcwgk = fragmentValues.get("sfgkj");
        String sfzxbzhs = fragmentValues.get("sfzx");
        String bztj = fragmentValues.get("zxsfkbztjg");
        String bxss = fragmentValues.get("bxss");
        String alsyhzd = fragmentValues.get("aqyhcp");
        String sfdxjd = fragmentValues.get("sfaqjd");
        String jdgc = fragmentValues.get("fwaqdj");
        boolean gcjy = false;
        boolean gcgz = false;
        boolean fcbg = false;
        boolean gzbx = "1".equals(bxss);
        boolean fazx = false;
        boolean zhycfc = false;
        if (("2".equals(fwt) || "3".equals(fwt)) && ("1".equals(jg) || "2".equals(jg)) && floor > 7) {
            gcjy = true;
        }
        if ("1".equals(gcwgk)) {
            gcgz = true;
        }
        if ("1".equals(bztj) && "1".equals(sfzxbzhs)) {
            fcbg = true;
        }
        if ("1".equals(bxss)) {
            gzbx = true;
        }
        if ("1".equals(alsyhzd) || "2".equals(alsyhzd)) {
            fazx = true;
        }
        if (("3".equals(jdgc) || "4".equals(jdgc)) && "1".equals(sfdxjd)) {
            zhycfc = true;
        }
        // Any one of the six structural conditions is enough. The non-short-circuit | gives the
        // same result here, because the operands are plain booleans.
        boolean allHasIntedToInvestigate = gcjy | gcgz | fcbg | gzbx | fazx | zhycfc;

        boolean czxfaq = "1".equals(fragmentValues.get("sfczxfaq"));
        boolean sfwfjs = "1".equals(fragmentValues.get("sfwfjs"));
        String jyaqJson = fragmentValues.get("jyaqList");
        //经营安全列表中任一项满足条件即视为存在经营性安全问题
        boolean jyxaqIntedToInvestigate  =  false;

        if(!TextUtils.isEmpty(jyaqJson)){
            ArrayList<YhpcJyaqBean> yhpcjyaqList = (ArrayList<YhpcJyaqBean>) (ArrayList) GsonUtils.getObject(jyaqJson, new TypeToken<ArrayList<YhpcJyaqBean>>() {
            }.getType());
            for(YhpcJyaqBean jyaqBean: yhpcjyaqList){
                // A business row counts when sfqdscztdj is 0, sfhdjyxkz is 0, or sfcfwjyxk is 1.
                // The loop stops at the first such row.
                if(jyaqBean.getSfqdscztdj()==0||jyaqBean.getSfhdjyxkz()==0||1==jyaqBean.getSfcfwjyxk()){
                    jyxaqIntedToInvestigate = true;
                    break;
                }
            }
        }

        boolean zgjy = "1".equals(fragmentValues.get("zgjy"));

        boolean validateResult = true;
        String errorInfo = "";
        // Each failing check replaces errorInfo, so the toast shows the last one in the order
        // structure, fire, illegal construction, business. For example, failing both the
        // structural and the business checks shows the business message.
        if(allHasIntedToInvestigate && zgjy){
            validateResult = false;
            errorInfo = "存在结构安全隐患，排查意见不可选'保留'";
        }
        if(czxfaq && zgjy){
            validateResult = false;
            errorInfo = "存在消防安全隐患，排查意见不可选'保留'";
        }
        if(sfwfjs && zgjy){
            validateResult = false;
            errorInfo = "存在违法建设或违法审批，排查意见不可选'保留'";
        }
        if(jyxaqIntedToInvestigate && zgjy){
            validateResult = false;
            errorInfo = "存在经营性安全问题，排查意见不可选'保留'";
        }

        if(!validateResult){
            ToastUtils.show(errorInfo);
        }
        return  validateResult;
    }

}
