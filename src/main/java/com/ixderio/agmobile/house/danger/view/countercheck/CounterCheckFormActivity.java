/*
 * Shows a read-only, seven-tab house hazard form for a re-inspection or verification task, then
 * passes the loaded record to `CounterCheckSignaActivity` when an action button is pressed.
 * `getIntent` packs the task extras; `onCreate` reads them in `initArguments` and then builds the
 * pager and tab fragments in `initView`. `startLoading` opens a progress dialog and resets a
 * readiness counter. `formReadly` counts readiness calls, and once the count reaches the number of
 * tabs it calls `loadData`. `loadData` fetches either a house survey record or a hazard record and
 * feeds it through one of the `initData` overloads into every tab. Shared state: `mFragments` (tab
 * order matters to validation), `realMap`, the fetched beans `mDangerDetailBean` and
 * `mSjkpDetailBean`, and `mStatus`. All of these are read later by the button handlers.
 */
package com.ixderio.agmobile.house.danger.view.countercheck;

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
import com.ixderio.agmobile.house.danger.bean.SjkpDetailBean;
import com.ixderio.agmobile.house.danger.bean.YhpcJyaqBean;
import com.ixderio.agmobile.house.danger.source.DangerRepository;
import com.ixderio.agmobile.house.danger.source.IDangerRepository;
import com.ixderio.agmobile.house.danger.util.DangerSampleDialog;
import com.ixderio.agmobile.house.danger.util.SjkpDetailDialog;
import com.ixderio.agmobile.house.danger.view.DangerBaseFormFragment;
import com.ixderio.agmobile.house.danger.view.DangerFormFragment1;
import com.ixderio.agmobile.house.danger.view.DangerFormFragment2;
import com.ixderio.agmobile.house.danger.view.DangerFormFragment3;
import com.ixderio.agmobile.house.danger.view.DangerFormFragment4;
import com.ixderio.agmobile.house.danger.view.DangerFormFragment5;
import com.ixderio.agmobile.house.danger.view.DangerFormFragment7;
import com.ixderio.agmobile.house.danger.view.DangerFormFragmentZzcs;
import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseDetailBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.agmobile.house.uploadfacility.source.HouseRepository;
import com.ixderio.agmobile.house.uploadfacility.source.IHouseRepository;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.util.GlideTokenImageLoader;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.google.gson.reflect.TypeToken;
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
 * 复查Activity
 */
public class CounterCheckFormActivity extends AppCompatActivity {

    /**
     * Typed references to the tab fragments, kept so `initData` can push photos into the one tab
     * that owns each photo group; the same objects also sit in `mFragments`.
     */
    DangerFormFragment1 dangerFormFragment1;
    DangerFormFragment2 dangerFormFragment2;
    DangerFormFragment3 dangerFormFragment3;
    DangerFormFragment4 dangerFormFragment4;
    DangerFormFragment5 dangerFormFragment5;
    DangerFormFragment7 dangerFormFragment7;
    /**
     * Held in the sixth slot (index 5, the 排查意见 tab); `initData` gives it the `zjfcjbzp` photos.
     */
    CounterCheckFormFragment dangerFormFragment6;
    DangerFormFragmentZzcs dangerFormFragmentZzcs;
    /**
     * Tab titles, matched by index to `mFragments`; the pager adapter reads title N for page N.
     */
    private ArrayList<String> mTitles;
    /**
     * Tab order is significant: `validate` skips index 6 and moves the pager to the index of the
     * first tab that fails.
     */
    private ArrayList<DangerBaseFormFragment> mFragments = new ArrayList<>();

    private ViewPager view_pager;
    private Button btn_save;
    private Button btn_sample;
    private Button btn_delete;
    private Button btn_submit;
    private Button btn_counterCheck;
    private Button btn_check;
    private Button btn_evaluate;
    private Button btn_edit;
    private ViewGroup btn_container;
    private TitleBar titleBar;

    private FragmentManager fragmentManager;
    private HashMap<String, String> valuesMap;
    private static final String KEY_IS_FROM_FCK = "FROM_FCK";
    private static final String KEY_IS_FROM_KPK = "FROM_SJK";
    private static final String KEY_IS_FROM_YHK = "FROM_YHK";
    private static final String KEY_YHFWBH = "EXTRA_YHFWBH";
    private static final String KEY_TASK_STATUS = "EXTRA_TASK_STATUS";
    private static final String KEY_COUNTERCHECK_FCID = "EXTRA_COUNTERCHECK_FCID";//复查ID
    private static final String KEY_COUNTERCHECK_YHWJDFLG = "EXTRA_COUNTERCHECK_YHWJDFLG";
    private static final String KEY_COUNTERCHECK_TYPE = "EXTRA_COUNTERCHECK_TYPE";//复查类型
    private static final String KEY_APPEAR_DETAIL_BUILDTYPE = "EXTRA_APPEAR_DETAIL_BUILDTYPE";
    private static final String KEY_APPEAR_FWBH = "EXTRA_APPEAR_FWBH";//房屋编号
    private static final String KEY_APPEAR_BH = "bh";//房屋编号
    private static final String KEY_APPEAR_ID = "ID";//房屋id
    private static final String KEY_PROVINCE = "EXTRA_PROVINCE";//省
    private static final String KEY_CITY = "EXTRA_CITY";//市
    private static final String KEY_XZQDM = "EXTRA_XZQDM";
    private static final String KEY_MAP_COOR = "EXTRA_MAP_COOR";//地图坐标

    /**
     * Chooses the label of the counter-check button: 复查 when true, 核查 otherwise.
     */
    boolean isFromFck;
    boolean isFromYhk;
    boolean isFromkpk;
    public String mBuildType;
    private String mFwbh;
    private String mYhfwbh;
    private String mId;
    private String mBh;
    private String mCoor;
    /**
     * Starts as the task status from the intent; for users whose `orgRank` is not "1", `initData`
     * replaces it with the server status.
     */
    private int mStatus = -1;
    /**
     * Holds the intent status unchanged, and is forwarded by `toCounterChecke` even after
     * `mStatus` has been replaced.
     */
    private int finalStatus = -1;

    public MyPageAdapter mAdapter;
    private IHouseRepository mHouseRepository;
    private IDangerRepository mDangerRepository;
    private HouseInfoBean mHouseDetailBean;
    private SjkpDetailBean mSjkpDetailBean;
    private DangerInfoBean mDangerDetailBean;
    private SjkpDetailDialog sjkpDetailDialog;

    /**
     * Form mode; 3 is the view-only mode that `initView` sets and that `onBackPressed` checks to
     * skip the exit prompt.
     */
    private int mFormState = 3;//表单状态

    /**
     * Collects the photo id strings of each photo field from the loaded hazard detail, keyed by
     * field name.
     */
    private final Map<String, String> picMap = new HashMap<>();
    /**
     * The key/value map last handed to every tab through `setData`; each `initData` overload
     * replaces it.
     */
    Map<String, Object> realMap = new HashMap<>();
    /**
     * Reset at the start of each `validate` run and set to true only when the "no need to
     * investigate" branch is taken.
     */
    boolean isNoNeedToInvestigate;
    /**
     * Read from the `KEY_IS_FROM_KPK` extra; when true, `setButtonState` shows only the check
     * button.
     */
    boolean isFromDB;
    /**
     * Counter-check id; orgRank "1" users request the hazard detail by this id instead of `mId`,
     * and every sign-activity launch forwards it.
     */
    private String fcId;
    String yhwjdFlg = "";

    /**
     * Convenience overload that sets the problem-list flag to false and delegates to the full
     * builder.
     */
    public static Intent getIntent(Context context, boolean isFromFck, boolean isFromSjk, int taskStatus, String fcId, String yhwjdFlg,
                                   @Nullable String bh, @Nullable String fwbh, @Nullable String id, @Nullable String yhfwbh, @Nullable String mBuildType,
                                   String province, String city, String xzqdm, String mapCoor, int checkType) {
        return getIntent(context, isFromFck, isFromSjk, false, taskStatus, fcId, yhwjdFlg, bh, fwbh, id, yhfwbh, mBuildType, province, city, xzqdm, mapCoor, checkType);
    }

    /**
     * Builds the launch intent. Optional strings go in only when non-empty, so the receiver reads
     * null for a missing or empty value. Region, coordinates, check type and task status are
     * always put, even when null.
     */
    public static Intent getIntent(Context context, boolean isFromFck, boolean isFromSjk, boolean isFromYhk, int taskStatus, String fcId, String yhwjdFlg,
                                   @Nullable String bh, @Nullable String fwbh, @Nullable String id, @Nullable String yhfwbh, @Nullable String mBuildType,
                                   String province, String city, String xzqdm, String mapCoor, int checkType) {
        Intent intent = new Intent(context, CounterCheckFormActivity.class);
        intent.putExtra(KEY_IS_FROM_FCK, isFromFck);
        intent.putExtra(KEY_IS_FROM_KPK, isFromSjk);
        intent.putExtra(KEY_IS_FROM_YHK, isFromYhk);
        // Empty strings are dropped here, so `initArguments` cannot tell an empty id from an
        // absent one; both come back as null.
        if (!TextUtils.isEmpty(fcId)) {
            intent.putExtra(KEY_COUNTERCHECK_FCID, fcId);
        }
        if (!TextUtils.isEmpty(yhwjdFlg)) {
            intent.putExtra(KEY_COUNTERCHECK_YHWJDFLG, yhwjdFlg);
        }
        if (!TextUtils.isEmpty(bh)) {
            intent.putExtra(KEY_APPEAR_BH, bh);
        }
        if (!TextUtils.isEmpty(fwbh)) {
            intent.putExtra(KEY_APPEAR_FWBH, fwbh);
        }
        if (!TextUtils.isEmpty(mBuildType)) {
            intent.putExtra(KEY_APPEAR_DETAIL_BUILDTYPE, mBuildType);
        }
        if (!TextUtils.isEmpty(id)) {
            intent.putExtra(KEY_APPEAR_ID, id);
        }
        if (!TextUtils.isEmpty(yhfwbh)) {
            intent.putExtra(KEY_YHFWBH, yhfwbh);
        }
        if (!TextUtils.isEmpty(mBuildType)) {
            intent.putExtra(KEY_APPEAR_DETAIL_BUILDTYPE, mBuildType);
        }
        // Put without an emptiness check, so a null province or city is stored as a null extra.
        intent.putExtra(KEY_PROVINCE, province);
        intent.putExtra(KEY_CITY, city);
        intent.putExtra(KEY_XZQDM, xzqdm);
        intent.putExtra(KEY_MAP_COOR, mapCoor);
        intent.putExtra(KEY_COUNTERCHECK_TYPE, checkType);
        intent.putExtra(KEY_TASK_STATUS, taskStatus);
        return intent;
    }

    /**
     * Arguments must be read before `initView`, because the fragment bundle and the button labels
     * both depend on the extracted values.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appear_table);
        initArguments();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //恢复app状态
        AppStatusManager.getInstance().judgeAppStatus(this);

    }

    /**
     * Copies every extra into fields. Defaults are false for flags and -1 for task status and
     * check type. Both status fields start from the same extra, but only `mStatus` may change
     * later.
     */
    private void initArguments() {
        Intent intent = getIntent();
        if (intent != null) {
            isFromFck = intent.getBooleanExtra(KEY_IS_FROM_FCK, false);
            isFromDB = intent.getBooleanExtra(KEY_IS_FROM_KPK, false);
            isFromYhk = intent.getBooleanExtra(KEY_IS_FROM_YHK, false);
            mStatus = intent.getIntExtra(KEY_TASK_STATUS, -1);
            finalStatus =intent.getIntExtra(KEY_TASK_STATUS,-1);
            fcId = intent.getStringExtra(KEY_COUNTERCHECK_FCID);
            yhwjdFlg = intent.getStringExtra(KEY_COUNTERCHECK_YHWJDFLG);
            mBuildType = intent.getStringExtra(KEY_APPEAR_DETAIL_BUILDTYPE);
            mFwbh = intent.getStringExtra(KEY_APPEAR_FWBH);
            mYhfwbh = intent.getStringExtra(KEY_YHFWBH);
            mId = intent.getStringExtra(KEY_APPEAR_ID);
            mBh = intent.getStringExtra(KEY_APPEAR_BH);
            mCoor = intent.getStringExtra(KEY_MAP_COOR);
            checkType = intent.getIntExtra(KEY_COUNTERCHECK_TYPE, -1);

            // Sets a process-wide flag in `HouseUrlManager` from the region code; `onDestroy`
            // resets it, so it stays in force only while this screen lives.
            HouseUrlManager.setIsCountryFormByXZQDM(intent.getStringExtra(KEY_XZQDM));
        }
        // Repositories are created even when the intent is null, so `postDetail` always has
        // something to call.
        mHouseRepository = new HouseRepository();
        mDangerRepository = new DangerRepository();
    }

    /**
     * Wires the views, builds the seven tabs and the pager, starts loading, and fixes button
     * labels and visibility. `startLoading` runs before any data is requested, so the readiness
     * counter begins fresh.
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
        btn_counterCheck = (Button) findViewById(R.id.btn_countercheck);
        btn_check = (Button) findViewById(R.id.btn_check);
        btn_evaluate = (Button) findViewById(R.id.btn_evaluate);
        btn_edit = (Button) findViewById(R.id.btn_edit);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("自建房信息采集表");
        titleBar.setMoreButtonVisible(false);
        // The title-bar back arrow always asks for confirmation. Its confirm action calls the
        // superclass `onBackPressed` directly, bypassing this class's override.
        titleBar.setBackListener(view -> {
            DialogUtil.MessageBox(CounterCheckFormActivity.this,
                    "提醒",
                    "请确认是否退出？",
                    "确认", (dialogInterface, i) -> CounterCheckFormActivity.super.onBackPressed(),
                    "取消", (dialogInterface, i) -> {
                    });
        });

        // Seven titles, one per fragment added below, in the same order.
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

        // Fragments are built only when the list is empty. All seven share one `Bundle` holding
        // bh, id and map coordinates, and all are created with form state 3 (view mode).
        if (mFragments == null || mFragments.size() == 0) {
            Bundle bundle = initBundle();

            mFragments = new ArrayList<>();
            dangerFormFragment1 = DangerFormFragment1.newInstance(mFormState, bundle);
            dangerFormFragment2 = DangerFormFragment2.newInstance(mFormState, bundle);
            dangerFormFragment3 = DangerFormFragment3.newInstance(mFormState, bundle);
            dangerFormFragment4 = DangerFormFragment4.newInstance(mFormState, bundle);
            dangerFormFragment7 = DangerFormFragment7.newInstance(mFormState, bundle);
            dangerFormFragment6 = CounterCheckFormFragment.newInstance(mFormState, bundle);
            dangerFormFragmentZzcs = DangerFormFragmentZzcs.newInstance(mFormState, bundle);

            // Index 4 is `DangerFormFragment7` under the 经营安全性 title; `DangerFormFragment5` is not
            // placed in the list.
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
        // Keeping all seven pages alive means every fragment stays created, so `initData` and
        // `setButtonState` can reach tabs the user has not opened.
        view_pager.setOffscreenPageLimit(mFragments.size());
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Hides the soft keyboard on each tab change so it does not stay open over a page
                // that has no focused field.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Opens the progress dialog and sets the readiness counter to 1; the dialog is dismissed
        // once data arrives or fails, or when there is nothing to load.
        startLoading();

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        tab_layout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tab_layout.setupWithViewPager(view_pager);

        fragmentManager = getSupportFragmentManager();
        // `sampleResultDialog` is built by a field initializer before `onCreate`, so it exists
        // here.
        sampleResultDialog.setFragmentManager(fragmentManager);

        if (!isFromFck) {
            btn_counterCheck.setText("核查");
        } else {
            btn_counterCheck.setText("复查");
        }
        // The evaluate label depends on the intent status: orgRank "1" with status 3 reads 核实整改详情,
        // any other orgRank "1" status reads 督查考评, and other ranks keep the layout text.
        if (UserConstant.orgRank.equals("1") && mStatus == 3) {
            btn_evaluate.setText("核实整改详情");
        } else if (UserConstant.orgRank.equals("1")) {
            btn_evaluate.setText("督查考评");
        }

        // `throttleFirst` with 2 seconds passes the first tap and drops any further taps in the
        // next two seconds, so a quick double tap starts the sign activity once.
        RxView.clicks(btn_counterCheck).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> toCounterChecke());
        RxView.clicks(btn_evaluate).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> toEvaluate());
        RxView.clicks(btn_check).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> toCheckSign());

        // Forces view mode, then applies the matching visibility to tabs and buttons.
        mFormState = 3;
        setButtonState(mFormState);
    }

    /**
     * The values may be null when the intent lacked them; fragments receive them under the same
     * keys the intent used.
     */
    private Bundle initBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_APPEAR_BH, mBh);
        bundle.putSerializable(KEY_APPEAR_ID, mId);
        bundle.putSerializable(KEY_MAP_COOR, mCoor);
        return bundle;
    }

    /**
     * Locks every tab against editing, then shows one action button. orgRank "1" gets evaluate,
     * any other rank gets counter-check. Edit, sample, delete, submit and save stay hidden. When
     * `isFromDB` is true, the check button replaces both. It also runs after each successful
     * hazard-detail load.
     */
    private void setButtonState(int formState) {
        for (DangerBaseFormFragment fragment : mFragments) {
            fragment.reEdit(false);
        }
        btn_container.setVisibility(View.VISIBLE);
        if (UserConstant.orgRank.equals("1")) {
            btn_evaluate.setVisibility(View.VISIBLE);
        } else btn_counterCheck.setVisibility(View.VISIBLE);
        btn_edit.setVisibility(View.GONE);
        btn_sample.setVisibility(View.GONE);
        btn_delete.setVisibility(View.GONE);
        btn_submit.setVisibility(View.GONE);
        btn_save.setVisibility(View.GONE);
        if (isFromDB) {
            btn_check.setVisibility(View.VISIBLE);
            btn_evaluate.setVisibility(View.GONE);
            btn_counterCheck.setVisibility(View.GONE);
        } else {
            btn_check.setVisibility(View.GONE);
        }
        dangerFormFragmentZzcs.reEdit(false);
    }

    /**
     * Opens the sign activity with both fetched beans and the task ids, without validating the
     * form; a bean that failed to load is passed as null. This screen then finishes.
     */
    private void toCheckSign() {
        Intent i = new Intent(CounterCheckFormActivity.this, CounterCheckSignaActivity.class);
        i.putExtra("DangerDetailBean", mDangerDetailBean);
        i.putExtra("SjkpDetailBean", mSjkpDetailBean);
        i.putExtra(KEY_COUNTERCHECK_FCID, fcId);
        i.putExtra(KEY_COUNTERCHECK_YHWJDFLG, yhwjdFlg);
        i.putExtra(KEY_COUNTERCHECK_TYPE, checkType);
        i.putExtra(KEY_YHFWBH, mYhfwbh);
        i.putExtra(KEY_APPEAR_ID, mId);
        i.putExtra(KEY_IS_FROM_KPK, isFromDB);
        startActivity(i);
        finish();
    }

    /**
     * Validation must pass first; on failure the pager has already been moved to the failing tab
     * and a toast asks for the record to be returned.
     */
    private void toCounterChecke() {
        if (!validate(true)) {
            ToastUtils.show("表单中尚有数据未完成或异常,请联系管理员做退回处理");
            return;
        }
        Intent i = new Intent(CounterCheckFormActivity.this, CounterCheckSignaActivity.class);
        i.putExtra("DangerDetailBean", mDangerDetailBean);
        i.putExtra(KEY_COUNTERCHECK_FCID, fcId);
        i.putExtra(KEY_COUNTERCHECK_YHWJDFLG, yhwjdFlg);
        i.putExtra(KEY_COUNTERCHECK_TYPE, checkType);
        // Sends the original intent status, not `mStatus`, which `initData` may have overwritten.
        i.putExtra(KEY_TASK_STATUS, finalStatus);
        startActivity(i);
        finish();
    }

    /**
     * After validation, orgRank "1" with status 3 only shows the provincial evaluation dialog and
     * stays on this screen. Every other case opens the sign activity and finishes.
     */
    private void toEvaluate() {
        if (!validate(true)) {
            ToastUtils.show("表单中尚有数据未完成或异常,请联系管理员做退回处理");
            return;
        }
        if (UserConstant.orgRank.equals("1") && mStatus == 3) {
            // `mSjkpDetailBean` is set only by a successful `getSjkpById`, so pressing too early
            // or after a failed fetch shows the failure toast.
            if (mSjkpDetailBean != null) {
                sjkpDetailDialog = new SjkpDetailDialog(mSjkpDetailBean);
                sjkpDetailDialog.setFragmentManager(fragmentManager);
                sjkpDetailDialog.showDialog();
            } else {
                ToastUtils.show("获取核实整改详情失败，请联系系统管理员！");
            }
        } else {
            Intent i = new Intent(CounterCheckFormActivity.this, CounterCheckSignaActivity.class);
            i.putExtra("DangerDetailBean", mDangerDetailBean);
            i.putExtra("SjkpDetailBean", mSjkpDetailBean);
            i.putExtra(KEY_COUNTERCHECK_FCID, fcId);
            i.putExtra(KEY_COUNTERCHECK_YHWJDFLG, yhwjdFlg);
            i.putExtra(KEY_COUNTERCHECK_TYPE, checkType);
            i.putExtra(KEY_YHFWBH, mYhfwbh);
            i.putExtra(KEY_APPEAR_ID, mId);
            startActivity(i);
            finish();
        }
    }

    /**
     * 表单验证
     */
    public boolean validate(boolean showMessage) {
        return validate(showMessage, true, true);
    }

    /**
     * Runs one of two passes over the tabs in order and stops at the first failure, moving the
     * pager to that tab. When every tab passes, the return value is `showMessage`; with true, as
     * the button handlers pass, that means a pass yields true.
     */
    public boolean validate(boolean showMessage, boolean isCheckRequired, boolean isComputeTotal) {
        boolean result = true;

        // 验证之前先验证是否 不需排查
        isNoNeedToInvestigate = false;
        // The "no need to investigate" pass applies only when the first tab reports the scene
        // exists and also reports no investigation is needed. It then calls
        // `noNeedToInvestigateValidate` on all seven tabs, including the measures tab.
        if (CheckSceneExist()) {
            if (isNoNeedToInvestigate()) {
                isNoNeedToInvestigate = true;
                for (int i = 0; i < mFragments.size(); i++) {
                    result = mFragments.get(i).noNeedToInvestigateValidate(showMessage);
                    if (result != true) {
                        view_pager.setCurrentItem(i);
                        return result;
                    }
                }
                return showMessage;
            }
        }

        for (int i = 0; i < mFragments.size(); i++) {
            // Index 6 is the 整治措施 tab, which the full validation pass skips.
            if (i == 6) {
                //整治措施不用验证
                continue;
            }
            result = mFragments.get(i).validate(showMessage, isCheckRequired, isComputeTotal);
            if (result != true) {
                view_pager.setCurrentItem(i);
                return result;
            }
        }
        return showMessage;
    }

    /**
     * Asks the first `DangerFormFragment1` in the list; with no such tab it returns false, which
     * keeps `validate` on the full pass.
     */
    private boolean CheckSceneExist() {
        for (DangerBaseFormFragment fragment : mFragments) {
            if (fragment instanceof DangerFormFragment1) {
                return fragment.isSceneExist();
            }
        }
        return false;
    }

    /**
     * Returns true when no `DangerFormFragment1` is in the list, the opposite default from
     * `CheckSceneExist`.
     */
    public boolean isNoNeedToInvestigate() {
        for (DangerBaseFormFragment fragment : mFragments) {
            if (fragment instanceof DangerFormFragment1) {
                return fragment.isNoNeedInvestigate();
            }
        }
        return true;
    }


    //fragment加载完毕
    private int mFormLoad = 1;
    /**
     * `mFormLoad` counts readiness calls; `isFormLoad` makes the data load run only once per
     * `startLoading`.
     */
    private boolean isFormLoad = false;

    public void startLoading() {
        isFormLoad = false;
        mFormLoad = 1;
        ProgressDialogUtil.showProgressDialog(this, false);
    }

    /**
     * With seven tabs and the counter starting at 1, calls one to six raise it from 2 to 7. The
     * seventh call finds 7 not below 7, sets `isFormLoad` and loads data. Any later call returns
     * at the `isFormLoad` check.
     */
    @SuppressLint("CheckResult")
    public void formReadly() {
        if (mFormLoad < mFragments.size()) {
            mFormLoad++;
            return;
        } else {
            //所有fragment都加载完毕
            if (isFormLoad) {
                return;
            }
            isFormLoad = true;
            // With neither bh nor id there is no record to fetch, so only the progress dialog is
            // closed and the tabs stay empty.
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
     * Reuses a bean already held before making a network request; the house bean is checked first,
     * then the hazard bean.
     */
    private void loadData() {
        if (mHouseDetailBean != null) {
            //已经获取数据
            initData(mHouseDetailBean);
        } else if (mDangerDetailBean != null) {
            //已经获取数据
            initData(mDangerDetailBean);
        } else {
            //请求详情，数据稍后会返回
            postDetail();
        }
    }

    /**
     * 隐患库详情
     */
    @SuppressLint("CheckResult")
    private void postDetail() {
        Disposable disposable;

        if (StringUtil.isEmpty(mId)) {
            String type = mBuildType;
            // Build type "0130" is sent as "0130_Danger"; any other value, including null, is sent
            // unchanged.
            if (StringUtil.isTwoStringEqual("0130", mBuildType)) {
                type = "0130_Danger";
            }
            disposable = mHouseRepository.getHouseDetail2(type, mBh)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((houseInfo) -> {
                        if (houseInfo != null && houseInfo.isSuccess()) {
                            // The record counts as found only when `data.real` exists with a
                            // non-empty bh; otherwise the user is told it was deleted.
                            if (houseInfo.getData() != null && houseInfo.getData().getReal() != null && !TextUtils.isEmpty(houseInfo.getData().getReal().getBh())) {
                                initData(houseInfo.getData());
                            } else {
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                            }
                        } else {
                            // A failed response whose message is 上报成功 is also reported as a
                            // deleted record; any other failure shows the server message, or 请重试
                            // when the response is null.
                            if (houseInfo != null && TextUtils.equals("上报成功", houseInfo.getMessage())) {
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                            } else {
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:" + (houseInfo == null ? "请重试" : houseInfo.getMessage()));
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
        } else {
            Map<String, String> params = new HashMap<>();
            // orgRank "1" users look the record up by the counter-check id; other ranks use the
            // record id.
            if (UserConstant.orgRank.equals("1")) {
                params.put("id", fcId);
            } else {
                params.put("id", mId);
            }
            // The problem-list marker is sent only when the screen was opened from the hazard
            // list.
            if (isFromYhk) {
                params.put("isFromProblemList", "1");
            }
            disposable = mDangerRepository.getDangerDetail(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (result != null && result.isSuccess()) {
                            if (result.getData() != null && result.getData().getData() != null) {
                                if (result.getData() != null && result.getData().getData() != null) {
                                    mDangerDetailBean = result.getData();
                                    initData(mDangerDetailBean);
                                    // Buttons are re-applied after the data arrives, so the action
                                    // buttons and the tabs' read-only state take effect again
                                    // after `setData`.
                                    setButtonState(mFormState);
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
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:" + (result == null ? "请重试" : result.getMessage()));
                            }
                        }
                        if (ProgressDialogUtil.isShowing()) {
                            ProgressDialogUtil.dismissProgressDialog();
                        }
                        // Runs after any response that reaches this callback, success or not, but
                        // not after a transport error.
                        if (UserConstant.orgRank.equals("1")) {
                            getSjkpById();
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        if (ProgressDialogUtil.isShowing()) {
                            ProgressDialogUtil.dismissProgressDialog();
                        }
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败，请调整网络返回重试");
                    });
        }
        // The subscription is tracked so `onDestroy` can dispose it, and a late response does not
        // reach a destroyed screen.
        compositeDisposable.add(disposable);
    }

    /**
     * 获取省级考评详情
     */
    private void getSjkpById() {
        // Opens its own progress dialog, because the detail callback has just dismissed the
        // previous one.
        ProgressDialogUtil.showProgressDialog(this, false);
        // Queried by `mId` for every rank, while the detail request of orgRank "1" users used
        // `fcId`.
        Disposable disposable = mDangerRepository.getSjkpById(mId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Only a successful response with data sets `mSjkpDetailBean`; an unsuccessful
                    // response leaves it as it was and shows no toast.
                    if (result != null && result.isSuccess()) {
                        if (result.getData() != null && result.getData() != null) {
                            if (result.getData() != null && result.getData() != null) {
                                mSjkpDetailBean = result.getData();
                            } else {
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取省级考评详情失败");
                            }
                        } else {
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取省级考评详情失败");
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
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 返回房屋详情
     *
     * @param houseInfo
     */
    private void initData(HouseInfoBean houseInfo) {
        if (ProgressDialogUtil.isShowing()) {
            ProgressDialogUtil.dismissProgressDialog();
        }
        HouseDetailBean detail = houseInfo.getReal();
        if (detail == null) {
            detail = houseInfo.getHis();
        }
        realMap = MapUtil.objectToMap(detail);
        realMap = investigationMultiplexing(realMap);
        if (mFragments != null && mFragments.size() > 0) {
            for (DangerBaseFormFragment fragment : mFragments) {
                fragment.setData(realMap);
            }
        }
    }

    /**
     * Builds a new map in the hazard form's keys from a flattened house survey record. Field names
     * and code values differ between the "0130" layout and every other layout, so most steps
     * branch on `is0130`. A null input returns an empty map.
     */
    private Map<String, Object> investigationMultiplexing(Map<String, Object> valuesMap) {
        Map<String, Object> realMap = new HashMap<String, Object>();
        if (valuesMap == null)
            return realMap;
        // `String.valueOf` turns a missing `fwlb` into the text "null", so that text is what the
        // emptiness check sees.
        String fwlb = String.valueOf(valuesMap.get("fwlb"));
        if (StringUtil.isNull(fwlb))
            return realMap;

        // Joins four address parts with no separator; a null part counts as empty, so parts "X",
        // null, "Y", null give "XY".
        realMap.put("address",
                (valuesMap.get("jzdzl") == null ? "" : valuesMap.get("jzdzl").toString()) +
                        (valuesMap.get("jzdzh") == null ? "" : valuesMap.get("jzdzh").toString()) +
                        (valuesMap.get("jzdzz") == null ? "" : valuesMap.get("jzdzz").toString()) +
                        (valuesMap.get("jzdzd") == null ? "" : valuesMap.get("jzdzd").toString()));//名称地址

        realMap.put("fwbh", valuesMap.get("fwbh"));
        realMap.put("points", valuesMap.get("points"));
        realMap.put("bh", valuesMap.get("bh"));
        realMap.put("province", valuesMap.get("province"));
        realMap.put("city", valuesMap.get("city"));
        realMap.put("xzqdm", valuesMap.get("xzqdm"));
        realMap.put("town", valuesMap.get("town"));
        realMap.put("village", valuesMap.get("village"));
        realMap.put("zuQg", valuesMap.get("jzdzz"));
        realMap.put("luQg", valuesMap.get("jzdzl"));
        realMap.put("haoQg", valuesMap.get("jzdzh"));
        realMap.put("dongQg", valuesMap.get("dongQg"));
        realMap.put("dcmj", valuesMap.get("dcmj"));

        boolean is0130 = StringUtil.isTwoStringEqual("0130", fwlb);
        // jglx
        String jglxCzfw = String.valueOf(valuesMap.get(is0130 ? "jglx" : "czfwjglx"));
        realMap.put("jglx", this.jglxChangeYHPC(is0130, jglxCzfw));
        if (is0130) {
            realMap.put("subJglx", valuesMap.get("lwgQg"));
            realMap.put("qtfwyt", valuesMap.get("qtjglxQg"));
            realMap.put("dcmj", valuesMap.get("sjjzmj"));
            realMap.put("qtjglx", valuesMap.get("rxzqtqsrJglx"));

            // For "0130" a non-empty `sfdbkjqtjg` replaces the converted structure type with its
            // raw value.
            if (valuesMap.get("sfdbkjqtjg") != null && !valuesMap.get("sfdbkjqtjg").toString().isEmpty()) {
                realMap.put("jglx", valuesMap.get("sfdbkjqtjg").toString());
            }
        } else {
            realMap.put("qtfwyt", valuesMap.get("qtjglx"));
            realMap.put("qtjglx", valuesMap.get("qtjglx"));
            // `tdxz` is not written earlier in this method, so non-"0130" records always get "1"
            // here.
            if (realMap.get("tdxz") == null) {
                realMap.put("tdxz", "1");//土地类型
            }
        }
        // The first owner slot from 1 to 4 whose name is non-null fills `cqr` and `sfzh`. Owner
        // type "2" maps to `cqrOrSyr` "1" and "1" to "0"; other types leave `cqrOrSyr` unchanged.
        // A fallback happens only when the name is null, not when it is an empty string.
        if (is0130) {
            // 0130的房屋的权证人
            realMap.put("cqr", valuesMap.get("hzxm1"));
            realMap.put("sfzh", valuesMap.get("sfzh1"));
            String hzlxStr = valuesMap.get("hzlx1") == null ? null : valuesMap.get("hzlx1").toString();
            // 1业主; 2 使用人; 3 业主家属; 4 承租人
            if ("2".equals(hzlxStr)) {
                realMap.put("cqrOrSyr", "1");
            } else if ("1".equals(hzlxStr)) {
                realMap.put("cqrOrSyr", "0");
            }
            // Example: `hzxm1` is null and `hzxm2` is "X" with `hzlx2` "2". The first slot puts a
            // null `cqr`, so this step sets `cqr` to "X" and `cqrOrSyr` to "1".
            if (realMap.get("cqr") == null) {
                realMap.put("cqr", valuesMap.get("hzxm2"));
                realMap.put("sfzh", valuesMap.get("sfzh2"));
                hzlxStr = valuesMap.get("hzlx2") == null ? null : valuesMap.get("hzlx2").toString();
                if ("2".equals(hzlxStr)) {
                    realMap.put("cqrOrSyr", "1");
                } else if ("1".equals(hzlxStr)) {
                    realMap.put("cqrOrSyr", "0");
                }
            }
            if (realMap.get("cqr") == null) {
                realMap.put("cqr", valuesMap.get("hzxm3"));
                realMap.put("sfzh", valuesMap.get("sfzh3"));
                hzlxStr = valuesMap.get("hzlx3") == null ? null : valuesMap.get("hzlx3").toString();
                if ("2".equals(hzlxStr)) {
                    realMap.put("cqrOrSyr", "1");
                } else if ("1".equals(hzlxStr)) {
                    realMap.put("cqrOrSyr", "0");
                }
            }
            if (realMap.get("cqr") == null) {
                realMap.put("cqr", valuesMap.get("hzxm4"));
                realMap.put("sfzh", valuesMap.get("sfzh4"));
                hzlxStr = valuesMap.get("hzlx4") == null ? null : valuesMap.get("hzlx4").toString();
                if ("2".equals(hzlxStr)) {
                    realMap.put("cqrOrSyr", "1");
                } else if ("1".equals(hzlxStr)) {
                    realMap.put("cqrOrSyr", "0");
                }
            }
            //多权证人
            List<CqrInfoBean> cqrInfos = new ArrayList<>();
            if (valuesMap.get("hzxm1") != null && !TextUtils.isEmpty(valuesMap.get("hzxm1").toString())) {
                String xm = valuesMap.get("hzxm1").toString();
                String sfzh = valuesMap.get("sfzh1") == null ? null : valuesMap.get("sfzh1").toString();
                String hzlx = valuesMap.get("hzlx1") == null ? null : valuesMap.get("hzlx1").toString();
                if ("1".equals(hzlx)) {
                    hzlx = "0";
                } else if ("2".equals(hzlx)) {
                    hzlx = "1";
                }
                cqrInfos.add(new CqrInfoBean(hzlx, xm, sfzh));
            }
            if (valuesMap.get("hzxm2") != null && !TextUtils.isEmpty(valuesMap.get("hzxm2").toString())) {
                String xm = valuesMap.get("hzxm2").toString();
                String sfzh = valuesMap.get("sfzh2") == null ? null : valuesMap.get("sfzh2").toString();
                String hzlx = valuesMap.get("hzlx2") == null ? null : valuesMap.get("hzlx2").toString();
                if ("1".equals(hzlx)) {
                    hzlx = "0";
                } else if ("2".equals(hzlx)) {
                    hzlx = "1";
                }
                cqrInfos.add(new CqrInfoBean(hzlx, xm, sfzh));
            }
            if (valuesMap.get("hzxm3") != null && !TextUtils.isEmpty(valuesMap.get("hzxm3").toString())) {
                String xm = valuesMap.get("hzxm3").toString();
                String sfzh = valuesMap.get("sfzh3") == null ? null : valuesMap.get("sfzh3").toString();
                String hzlx = valuesMap.get("hzlx3") == null ? null : valuesMap.get("hzlx3").toString();
                if ("1".equals(hzlx)) {
                    hzlx = "0";
                } else if ("2".equals(hzlx)) {
                    hzlx = "1";
                }
                cqrInfos.add(new CqrInfoBean(hzlx, xm, sfzh));
            }
            if (valuesMap.get("hzxm4") != null && !TextUtils.isEmpty(valuesMap.get("hzxm4").toString())) {
                String xm = valuesMap.get("hzxm4").toString();
                String sfzh = valuesMap.get("sfzh4") == null ? null : valuesMap.get("sfzh4").toString();
                String hzlx = valuesMap.get("hzlx4") == null ? null : valuesMap.get("hzlx4").toString();
                if ("1".equals(hzlx)) {
                    hzlx = "0";
                } else if ("2".equals(hzlx)) {
                    hzlx = "1";
                }
                cqrInfos.add(new CqrInfoBean(hzlx, xm, sfzh));
            }
            realMap.put("owners", cqrInfos);
            // The count equals the number of named slots, from 0 to 4.
            realMap.put("cqrCount", cqrInfos.size());
        } else {
            realMap.put("cqr", valuesMap.get("cqdw"));
        }
        if (is0130) {
            // 层数等
            realMap.put("cs", valuesMap.get("jzcs"));
            realMap.put("fwczrs", valuesMap.get("zzjzzrksDlzz"));
            realMap.put("sfaqjd", valuesMap.get("sfjgaqjd"));
            realMap.put("fwaqdj", valuesMap.get("aqjdjl"));
            realMap.put("jdsfaq", valuesMap.get("jdsfaq"));
            // Source `zysjly` "1" or "2" gives `sjfs` "1", "3" gives "3", and a missing value
            // gives "0". Any other value leaves `sjfs` unset.
            if (valuesMap.get("zysjly") != null) {
                String zysjly = valuesMap.get("zysjly").toString();
                if (zysjly.equals("1") || zysjly.equals("2")) {
                    realMap.put("sjfs", "1");
                } else if (zysjly.equals("3")) {
                    realMap.put("sjfs", "3");
                }
            } else {
                //空
                realMap.put("sjfs", "0");
            }

            // Codes 1 to 3 are copied unchanged; a missing value stores null, and any other value
            // leaves `sgdw` absent.
            if (valuesMap.get("jzfs") != null) {
                String jzfs = valuesMap.get("jzfs").toString();
                if (jzfs.equals("1"))
                    realMap.put("sgdw", "1");
                else if (jzfs.equals("2"))
                    realMap.put("sgdw", "2");
                else if (jzfs.equals("3"))
                    realMap.put("sgdw", "3");
            } else realMap.put("sgdw", null);

            // Only codes 1 and 2 set `czqtcl`; the raw `czqt` copy later in this branch writes
            // over the key again.
            if (valuesMap.get("czqt") != null) {
                String czqt = valuesMap.get("czqt").toString();
                if (czqt.equals("1"))
                    realMap.put("czqtcl", "1");
                else if (czqt.equals("2"))
                    realMap.put("czqtcl", "2");
            }

            // The scale is reversed: source 3 becomes 1, 2 stays 2, and 1 becomes 3.
            if (valuesMap.get("kzjgcs") != null) {
                String kzjgcs = valuesMap.get("kzjgcs").toString();
                if (kzjgcs.equals("3"))
                    realMap.put("kzgz", "1");
                else if (kzjgcs.equals("2"))
                    realMap.put("kzgz", "2");
                else if (kzjgcs.equals("1"))
                    realMap.put("kzgz", "3");
            }
            realMap.put("sfgkj", valuesMap.get("sfzxgkj"));
            realMap.put("gkjcs", valuesMap.get("gkjcs"));

            //获取最新的一次拆改时间
            Pair<String, String> gkjsj = getLatestKgjsj(valuesMap);
            String key = gkjsj.first;
            String value = gkjsj.second;
            if (key != null) {
                realMap.put("zhycgzsj", value);
                //取 gkjsj 之后的后缀拼接为 gkjnr 的键
                String gkjnrkey = "gkjnr" + key.substring(5);
                if (valuesMap.get(gkjnrkey) != null) {
                    String gkjnr = valuesMap.get(gkjnrkey).toString();
                    if (gkjnr != null && !gkjnr.isEmpty()) {
                        // Change content 1 maps to 1, 2 to 4, 3 to 5 and 5 to 99; code 4 and other
                        // values set nothing.
                        if (gkjnr.equals("1")) {
                            //能承载外部荷载
                            realMap.put("gkjnr", "1");
                        } else if (gkjnr.equals("2")) {
                            //改造为生产、储存、销售易燃易爆场所
                            realMap.put("gkjnr", "4");
                        } else if (gkjnr.equals("3")) {
                            //改造为生产、储存、销售具有腐蚀性、毒性、致癌性等场所
                            realMap.put("gkjnr", "5");
                        } else if (gkjnr.equals("5")) {
                            //其他
                            realMap.put("gkjnr", "99");
                        }
                    }
                }
            }
            // Runs after the latest-change lookup, so a non-empty `gznr` overrides any `gkjnr` set
            // from the numbered fields, using the same code mapping.
            if (valuesMap.get("gznr") != null && !valuesMap.get("gznr").toString().isEmpty()) {
                String gznr = valuesMap.get("gznr").toString();
                if (gznr.equals("1")) {
                    //能承载外部荷载
                    realMap.put("gkjnr", "1");
                } else if (gznr.equals("2")) {
                    //改造为生产、储存、销售易燃易爆场所
                    realMap.put("gkjnr", "4");
                } else if (gznr.equals("3")) {
                    //改造为生产、储存、销售具有腐蚀性、毒性、致癌性等场所
                    realMap.put("gkjnr", "5");
                } else if (gznr.equals("5")) {
                    //其他
                    realMap.put("gkjnr", "99");
                }
            }

            // Source 2 means no geological hazard ("0") and 1 means hazard present ("1").
            if (valuesMap.get("dzzhyhcp") != null && !valuesMap.get("dzzhyhcp").toString().isEmpty()) {

                String dzzhyhcp = valuesMap.get("dzzhyhcp").toString();
                if (dzzhyhcp.equals("2")) {
                    realMap.put("sfczdzzhyh", "0");
                } else if (dzzhyhcp.equals("1")) {
                    realMap.put("sfczdzzhyh", "1");
                }

            }
            // `yhlx` has not been written earlier for "0130" records, so it starts empty and
            // becomes one code. Source 1 or 5 gives "2", 2 gives "3", 3 gives "5", 4 or 6 gives
            // "4", and 8 gives "99999". Any other code stores "".
            if (valuesMap.get("dzzhyhlx") != null && !valuesMap.get("dzzhyhlx").toString().isEmpty()) {
                String yhlx = realMap.get("yhlx") == null ? "" : realMap.get("yhlx").toString();
                String dzzhyhlx = valuesMap.get("dzzhyhlx").toString();
                if (dzzhyhlx.equals("1") || dzzhyhlx.equals("5")) {
                    //隐患类型选是否有结构功能缺陷
                    yhlx = yhlx.isEmpty() ? "2" : ",2";
                } else if (dzzhyhlx.equals("2")) {
                    yhlx = yhlx.isEmpty() ? "3" : ",3";
                } else if (dzzhyhlx.equals("3")) {
                    yhlx = yhlx.isEmpty() ? "5" : ",5";
                } else if (dzzhyhlx.equals("4") || dzzhyhlx.equals("6")) {
                    yhlx = yhlx.isEmpty() ? "4" : ",4";
                } else if (dzzhyhlx.equals("3") || dzzhyhlx.equals("8")) {
                    //把其他和无跟排查界面对应上
                    yhlx = yhlx.isEmpty() ? "99999" : ",99999";
                }
                realMap.put("yhlx", yhlx);
            }
            // `sfqpjf` "1" adds code "1" after any existing hazard types, so "3" becomes "3,1".
            // Any other value keeps the existing list, or stores "" when there is none.
            if (valuesMap.get("sfqpjf") != null && !valuesMap.get("sfqpjf").toString().isEmpty()) {
                String sfqpjf = valuesMap.get("sfqpjf").toString();
                String sfqpjfYhlx = null;
                if (sfqpjf.equals("1")) {
                    sfqpjfYhlx = "1";
                }
                String yhlx = realMap.get("yhlx") == null ? "" : realMap.get("yhlx").toString();
                if (!yhlx.isEmpty()) {
                    if (sfqpjfYhlx != null) {
                        sfqpjfYhlx = yhlx + "," + sfqpjfYhlx;
                    } else {
                        sfqpjfYhlx = yhlx;
                    }
                } else {
                    //没有隐患类型且没有选择的情况下存空字符串
                    if (sfqpjfYhlx == null) {
                        sfqpjfYhlx = yhlx;
                    }
                }

                realMap.put("yhlx", sfqpjfYhlx);
            }
            // A region list containing "2" appends "6"; otherwise a list containing "6" appends
            // "2". For example, "2,6" appends only "6", giving "3,6" when `yhlx` was "3".
            if (valuesMap.get("dzzhqylx") != null && !valuesMap.get("dzzhqylx").toString().isEmpty()) {

                String dzzhqylx = valuesMap.get("dzzhqylx").toString();
                if (dzzhqylx.contains("2")) {
                    realMap.put("yhlx", appendValue(realMap.get("yhlx"), "6"));
                }else if(dzzhqylx.contains("6")){
                    realMap.put("yhlx", appendValue(realMap.get("yhlx"), "2"));
                }
            }
            // Source "0" (not used for business) becomes use "1", and "1" becomes use "2".
            if (valuesMap.get("sfyzjy") != null && !valuesMap.get("sfyzjy").toString().isEmpty()) {
                String sfyzjy = valuesMap.get("sfyzjy").toString();
                if (sfyzjy.equals("0")) {
                    realMap.put("fwyt", "1");
                } else if (sfyzjy.equals("1")) {
                    realMap.put("fwyt", "2");
                }
            }
            // Each source code matches at most one branch across these chained checks: 1→8, 2→1,
            // 3→2, 4→3, 5→4, 6→6, 7→7, 8→5, 9→9, 10→10, 11→99.
            if (valuesMap.get("zyyt") != null && !valuesMap.get("zyyt").toString().isEmpty()) {
                String zyyt = valuesMap.get("zyyt").toString();
                if (zyyt.equals("1")) {//单家独户
                    realMap.put("jzgn", "8");
                } else if (zyyt.equals("2")) {//住店结合
                    realMap.put("jzgn", "1");
                }
                if (zyyt.equals("3")) {//超市商铺
                    realMap.put("jzgn", "2");
                } else if (zyyt.equals("4")) {//餐饮饭店
                    realMap.put("jzgn", "3");
                }
                if (zyyt.equals("5")) {//旅店招待
                    realMap.put("jzgn", "4");
                } else if (zyyt.equals("6")) {//积聚人员
                    realMap.put("jzgn", "6");
                }
                if (zyyt.equals("7")) {//三小场所
                    realMap.put("jzgn", "7");
                } else if (zyyt.equals("8")) {//学校托幼
                    realMap.put("jzgn", "5");
                }
                if (zyyt.equals("9")) {//文化科普
                    realMap.put("jzgn", "9");
                } else if (zyyt.equals("10")) {//居家养老
                    realMap.put("jzgn", "10");
                } else if (zyyt.equals("11")) {
                    //其他
                    realMap.put("jzgn", "99");
                }
            }
            realMap.put("qtjzgn", valuesMap.get("qtzyyt"));
            realMap.put("ydxz", valuesMap.get("ydxz"));

            realMap.put("qtjglx", valuesMap.get("rxzqtqsrJglx")); //其他建筑材料
            realMap.put("czqtcl", valuesMap.get("czqt"));

        } else {
            // 产权人和层数
            realMap.put("cqr", valuesMap.get("cqdw"));
            realMap.put("cs", valuesMap.get("dscs"));
            realMap.put("buildTime", valuesMap.get("buildTime"));
            realMap.put("sjfs", valuesMap.get("sfzysjjz"));
            realMap.put("dcmj", valuesMap.get("fwmj"));
            //多权证人
            List<CqrInfoBean> cqrInfos = new ArrayList<>();
            // A single owner entry built from `cqdw`, with an empty owner type and the first ID
            // number.
            if (valuesMap.get("cqdw") != null) {
                String xm = valuesMap.get("cqdw").toString();
                String sfzh = valuesMap.get("sfzh1") != null ? valuesMap.get("sfzh1").toString() : null;
                String hzlx = "";

                cqrInfos.add(new CqrInfoBean(hzlx, xm, sfzh));
            }
            realMap.put("owners", cqrInfos);
            if (valuesMap.get("dzzhfxyhcp") != null && !valuesMap.get("dzzhfxyhcp").toString().isEmpty()) {

                // `Integer.valueOf` throws `NumberFormatException` for non-numeric text, which
                // ends the whole conversion. Values 1 and 2 become the Integers 0 and 1, while the
                // "0130" branch stores strings.
                int dzzhfxyhcp = Integer.valueOf(valuesMap.get("dzzhfxyhcp").toString());
                if (dzzhfxyhcp == 1) {
                    realMap.put("sfczdzzhyh", 0);
                } else if (dzzhfxyhcp == 2) {
                    realMap.put("sfczdzzhyh", 1);
                }
            }
            if (valuesMap.get("fxyhlxDzzhfxyhcp") != null && !valuesMap.get("fxyhlxDzzhfxyhcp").toString().isEmpty()) {

                // Converts the survey hazard codes with the non-"0130" table, for example "1,4,10"
                // → "2,6,99999".
                String dzzhyhlx = zhChangeYHPC(false, valuesMap.get("fxyhlxDzzhfxyhcp").toString());
                realMap.put("yhlx", dzzhyhlx);
                realMap.put("qtyhlx", valuesMap.get("rxzqtqsrFxyhlxDzzhfxyhcp"));

            }
            if (valuesMap.get("xfaqfxyhcp") != null && !valuesMap.get("xfaqfxyhcp").toString().isEmpty()) {

                // Same parsing and failure rule as above; 1 becomes Integer 0 and 2 becomes
                // Integer 1.
                int xfaqfxyhcp = Integer.valueOf(valuesMap.get("xfaqfxyhcp").toString());
                if (xfaqfxyhcp == 1) {
                    realMap.put("sfczxfaq", 0);
                } else if (xfaqfxyhcp == 2) {
                    realMap.put("sfczxfaq", 1);
                }
            }
            if (valuesMap.get("fxyhlxXfaqfxyhcp") != null && !valuesMap.get("fxyhlxXfaqfxyhcp").toString().isEmpty()) {

                String dzzhyhlx = xfChangeYHPC(false, valuesMap.get("fxyhlxXfaqfxyhcp").toString());
                realMap.put("czxfaq", dzzhyhlx);
                if (dzzhyhlx.contains("99999"))
                    realMap.put("sfczxfaq", "");
            }
            realMap.put("qtyhlx", valuesMap.get("rxzqtqsrFxyhlxDzzhfxyhcp"));
        }
        return realMap;
    }

    /**
     * Splits a comma list, maps each code through the table for the layout, drops codes with no
     * mapping and rejoins the rest with commas. For "0130", "1,6,5" gives "1,8"; for other layouts
     * "2,4,99999" gives "2,3,99". A null or empty input gives "", and so does the text "null",
     * which maps to nothing.
     */
    private String jglxChangeYHPC(boolean is0130, String jglxStr) {
        if (StringUtil.isNotNull(jglxStr)) {
            String[] jglxs = jglxStr.split(",");
            StringBuilder newJglxSt = new StringBuilder();
            if (jglxs != null && jglxs.length > 0) {
                for (String jglx : jglxs) {
                    String jglxTemp = "";
                    if (is0130) {
                        if (StringUtil.isTwoStringEqual("1", jglx)) {
                            //钢筋混凝土单层框架结构
                            jglxTemp = "1";
                        }
                        if (StringUtil.isTwoStringEqual("6", jglx)) {
                            //钢结构单层框架结构
                            jglxTemp = "8";
                        }
                        if (StringUtil.isTwoStringEqual("3", jglx)) {
                            //砖木结构
                            jglxTemp = "3";
                        }
                        if (StringUtil.isTwoStringEqual("4", jglx)) {
                            //土木结构
                            jglxTemp = "4";
                        }
                        if (StringUtil.isTwoStringEqual("11", jglx)) {
                            //其他
                            jglxTemp = "99";
                        }
                    } else {
                        if (StringUtil.isTwoStringEqual("1", jglx)) {
                            //钢筋混凝土框架结构
                            jglxTemp = "1";
                        }
                        if (StringUtil.isTwoStringEqual("2", jglx)) {
                            //砖混结构
                            jglxTemp = "2";
                        }
                        if (StringUtil.isTwoStringEqual("4", jglx)) {
                            //砖木结构
                            jglxTemp = "3";
                        }
                        if (StringUtil.isTwoStringEqual("5", jglx)) {
                            //土木结构
                            jglxTemp = "4";
                        }
                        if (StringUtil.isTwoStringEqual("99999", jglx)) {
                            //其他
                            jglxTemp = "99";
                        }
                    }
                    if (StringUtil.isNotNull(jglxTemp)) {
                        if (newJglxSt.length() > 0) {
                            newJglxSt.append(",");
                        }
                        newJglxSt.append(jglxTemp);
                    }
                }

                return newJglxSt.toString();
            }
        }
        return "";
    }

    //处理自建房和农房两种隐患类型的转换
    private String zhChangeYHPC(boolean is0130, String yhlxStr) {
        if (StringUtil.isNotNull(yhlxStr)) {
            String[] yhlxs = yhlxStr.split(",");
            StringBuilder newYhlxSt = new StringBuilder();
            if (yhlxs != null && yhlxs.length > 0) {
                for (String yhlx : yhlxs) {
                    String yhlxTemp = "";
                    if (is0130) {
                        if (StringUtil.isTwoStringEqual("1", yhlx)) {
                            //存在裂缝
                            yhlxTemp = "1";
                        }
                        if (StringUtil.isTwoStringEqual("5", yhlx)) {
                            //有安全隐患
                            yhlxTemp = "1";
                        }
                        if (StringUtil.isTwoStringEqual("2", yhlx)) {
                            //隐患类型选是否有结构功能缺陷
                            yhlxTemp = "3";
                        }
                        if (StringUtil.isTwoStringEqual("4", yhlx)) {
                            //未满足消防安全要求
                            yhlxTemp = "6";
                        }
                        if (StringUtil.isTwoStringEqual("7", yhlx)) {
                            //未落实安全生产主体责任
                            yhlxTemp = "5";
                        }
                        if (StringUtil.isTwoStringEqual("10", yhlx)) {
                            //其他
                            yhlxTemp = "99999";
                        }
                    } else {
                        if (StringUtil.isTwoStringEqual("1", yhlx)) {
                            //存在裂缝
                            yhlxTemp = "2";
                        }
                        if (StringUtil.isTwoStringEqual("2", yhlx)) {
                            //隐患类型选是否有结构功能缺陷
                            yhlxTemp = "3";
                        }
                        if (StringUtil.isTwoStringEqual("5", yhlx)) {
                            //有安全隐患
                            yhlxTemp = "1";
                        }
                        if (StringUtil.isTwoStringEqual("4", yhlx)) {
                            //未满足消防安全要求
                            yhlxTemp = "6";
                        }
                        if (StringUtil.isTwoStringEqual("6", yhlx)) {
                            //未落实安全生产主体责任
                            yhlxTemp = "5";
                        }
                        if (StringUtil.isTwoStringEqual("10", yhlx)) {
                            //其他
                            yhlxTemp = "99999";
                        }
                    }
                    if (StringUtil.isNotNull(yhlxTemp)) {
                        if (newYhlxSt.length() > 0) {
                            newYhlxSt.append(",");
                        }
                        newYhlxSt.append(yhlxTemp);
                    }
                }

                return newYhlxSt.toString();
            }
        }
        return "";
    }

    /**
     * Both tables are the same: 1 and 2 map to 1, 3 to 2 and 4 to 3. Duplicates are kept, so
     * "1,2,4" gives "1,1,3".
     */
    private String xfChangeYHPC(boolean is0130, String xfaqStr) {
        if (StringUtil.isNotNull(xfaqStr)) {
            String[] xfaqs = xfaqStr.split(",");
            StringBuilder newXfaqSt = new StringBuilder();
            if (xfaqs != null && xfaqs.length > 0) {
                for (String xfaq : xfaqs) {
                    String xfaqTemp = "";
                    if (is0130) {
                        if (StringUtil.isTwoStringEqual("1", xfaq)) {
                            //设置消防设施和器材
                            xfaqTemp = "1";
                        }
                        if (StringUtil.isTwoStringEqual("2", xfaq)) {
                            //委托第三方运营维护
                            xfaqTemp = "1";
                        }
                        if (StringUtil.isTwoStringEqual("3", xfaq)) {
                            //建造符合消防安全要求的疏散通道
                            xfaqTemp = "2";
                        }
                        if (StringUtil.isTwoStringEqual("4", xfaq)) {
                            //进行了防火改造，达到屋取阶段
                            xfaqTemp = "3";
                        }
                    } else {
                        if (StringUtil.isTwoStringEqual("1", xfaq)) {
                            //设置消防设施和器材
                            xfaqTemp = "1";
                        }
                        if (StringUtil.isTwoStringEqual("2", xfaq)) {
                            //委托第三方运营维护
                            xfaqTemp = "1";
                        }
                        if (StringUtil.isTwoStringEqual("3", xfaq)) {
                            //建造符合消防安全要求的疏散通道
                            xfaqTemp = "2";
                        }
                        if (StringUtil.isTwoStringEqual("4", xfaq)) {
                            //进行了防火改造，达到屋取阶段
                            xfaqTemp = "3";
                        }
                    }
                    if (StringUtil.isNotNull(xfaqTemp)) {
                        if (newXfaqSt.length() > 0) {
                            newXfaqSt.append(",");
                        }
                        newXfaqSt.append(xfaqTemp);
                    }
                }

                return newXfaqSt.toString();
            }
        }
        return "";
    }

    /**
     * Spreads a hazard detail response over the tabs. It converts each server file list into
     * `FileBean`s with a token image URL, passes each photo group to the tab that owns it, then
     * sends the flattened detail plus the owner list to every tab. It finally records the photo id
     * strings in `picMap`.
     */
    private void initData(DangerInfoBean dangerInfoBean) {
        if (ProgressDialogUtil.isShowing()) {
            ProgressDialogUtil.dismissProgressDialog();
        }
        // A blank hazard house number is filled from the bh passed in the intent. This step reads
        // `getData()` before the null check below.
        if (TextUtils.isEmpty(dangerInfoBean.getData().getYhfwbh()) && !TextUtils.isEmpty(mBh)) {
            dangerInfoBean.getData().setYhfwbh(mBh);
        }
        DangerInfoDetail dangerInfoDetail = dangerInfoBean.getData();
        List<CqrInfoBean> cqrInfoBeanList = dangerInfoBean.getOwners();
        if (dangerInfoDetail == null) {
            return;
        }

        // orgRank "1" users keep the status from the intent, which `toEvaluate` relies on; other
        // ranks take the server status.
        if (!UserConstant.orgRank.equals("1")) {
            mStatus = dangerInfoDetail.getStatus();
        }

        //房屋照片
        ArrayList<FileBean> searchPhoto = new ArrayList<>();
        //鉴定报告
        ArrayList<FileBean> buildPlan = new ArrayList<>();
        List<FileListBean> photoList = dangerInfoBean.getPhotoList();
        List<FileListBean> buildPlanList = dangerInfoBean.getJdbgFileList();
        List<FileBean> cqrQzPhoto = new ArrayList();
        List<FileBean> pcrQzPhoto = new ArrayList();
        List<FileBean> drPcrQzPhoto = new ArrayList();
        List<FileBean> cgbQzPhoto = new ArrayList();
        List<FileBean> zjQzPhoto = new ArrayList();
        List<FileListBean> cqrQzList = dangerInfoBean.getCqrQzFile();
        List<FileListBean> pcrQzList = dangerInfoBean.getPcrQzFile();
        List<FileListBean> drPcrQzList = dangerInfoBean.getDrPcrQzFile();
        List<FileListBean> cgbQzList = dangerInfoBean.getCgbQzFile();
        List<FileListBean> zjQzList = dangerInfoBean.getZjQzFile();
        List<FileBean> fwdbPhoto = new ArrayList();
        List<FileListBean> fwdbList = dangerInfoBean.getFwytzmzpFile();
        Map<String, ArrayList<FileBean>> xzxkz = new HashMap<>();
        List<FileListBean> xzxkzList = dangerInfoBean.getXzxkzzpFile();
        ArrayList<FileBean> fwzm = new ArrayList<>();
        List<FileListBean> fwzmList = dangerInfoBean.getFwzmzpFile();
        ArrayList<FileBean> fwbm = new ArrayList<>();
        List<FileListBean> fwbmList = dangerInfoBean.getFwbmzpFile();
        ArrayList<FileBean> fwzc = new ArrayList<>();
        List<FileListBean> fwzcList = dangerInfoBean.getFwzczpFile();
        ArrayList<FileBean> fwyc = new ArrayList<>();
        List<FileListBean> fwycList = dangerInfoBean.getFwyczpFile();
        ArrayList<FileBean> jyfwgcymzp = new ArrayList<>();
        List<FileListBean> jyfwgcymzpList = dangerInfoBean.getJyfwgcymzpFile();
        Map<String, ArrayList<FileBean>> dzzhaqyh = new HashMap<>();
        List<FileListBean> dzzhaqyhList = dangerInfoBean.getDzzhaqyhzpFile();
        Map<String, ArrayList<FileBean>> bxssbw = new HashMap<>();
        List<FileListBean> bxssbwList = dangerInfoBean.getBxssbwzpFile();
        ArrayList<FileBean> aqjdjl = new ArrayList<>();//安全鉴定结论
        List<FileListBean> aqjdjlList = dangerInfoBean.getAqjdjlzpFile();
        Map<String, ArrayList<FileBean>> xfaqqk = new HashMap<>();//消防安全情况
        List<FileListBean> xfaqqkList = dangerInfoBean.getXfaqqkzpFile();
        ArrayList<FileBean> zzcs = new ArrayList<>();//整治措施
        List<FileListBean> zzcsList = dangerInfoBean.getZzcsPhoto();

        ArrayList<FileBean> zjfcjbzpPhoto = new ArrayList<>();
        List<FileListBean> zjfcjbzpList = dangerInfoBean.getZjfcjbzpFile();

        List<YhpcJyaqBean> jyaqList = dangerInfoBean.getJyaqList();
        // Business safety records go to the 经营安全性 tab together with the "other function" text.
        if (jyaqList != null) {
            dangerFormFragment7.setQtJYLX(dangerInfoDetail.getQtjzgn());
            dangerFormFragment7.setYhpcJyaq(jyaqList);
        }

        // Each file becomes a `FileBean` with the file id and an image URL built from the stored
        // path. A tab is called only when at least one photo was built.
        if (zjfcjbzpList != null && zjfcjbzpList.size() > 0) {
            for (FileListBean fileListBean : zjfcjbzpList) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                zjfcjbzpPhoto.add(fileBean);
            }

            if (dangerFormFragment6 != null && !zjfcjbzpPhoto.isEmpty()) {
                dangerFormFragment6.setCjbzp(zjfcjbzpPhoto);
            }
        }

        if (fwzmList != null && fwzmList.size() > 0) {
            for (FileListBean fileListBean : fwzmList) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                fwzm.add(fileBean);
            }

            if (dangerFormFragment3 != null && !fwzm.isEmpty()) {
                dangerFormFragment3.setFwzmzp(fwzm);
            }
        }

        if (fwbmList != null && fwbmList.size() > 0) {
            for (FileListBean fileListBean : fwbmList) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                fwbm.add(fileBean);
            }

            if (dangerFormFragment3 != null && !fwbm.isEmpty()) {
                dangerFormFragment3.setFwbmzp(fwbm);
            }
        }

        if (fwzcList != null && fwzcList.size() > 0) {
            for (FileListBean fileListBean : fwzcList) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                fwzc.add(fileBean);
            }

            if (dangerFormFragment3 != null && !fwzc.isEmpty()) {
                dangerFormFragment3.setFwzczp(fwzc);
            }
        }

        if (fwycList != null && fwycList.size() > 0) {
            for (FileListBean fileListBean : fwycList) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                fwyc.add(fileBean);
            }

            if (dangerFormFragment3 != null && !fwyc.isEmpty()) {
                dangerFormFragment3.setFwyczp(fwyc);
            }
        }

        if (jyfwgcymzpList != null && jyfwgcymzpList.size() > 0) {
            for (FileListBean fileListBean : jyfwgcymzpList) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                jyfwgcymzp.add(fileBean);
            }

            if (dangerFormFragment4 != null && !jyfwgcymzp.isEmpty()) {
                dangerFormFragment4.setJyfwgcymzp(jyfwgcymzp);
            }
        }

        // Photos are grouped by task id, so files with task ids a, a, b give {a: [f1, f2], b:
        // [f3]}. A null task id becomes a null key, which `HashMap` accepts.
        if (dzzhaqyhList != null && dzzhaqyhList.size() > 0) {
            for (FileListBean fileListBean : dzzhaqyhList) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                String key = fileListBean.getTaskId();

                if (dzzhaqyh.containsKey(key)) {
                    dzzhaqyh.get(key).add(fileBean);
                } else {
                    ArrayList<FileBean> list = new ArrayList<>();
                    list.add(fileBean);
                    dzzhaqyh.put(key, list);
                }
            }

            if (dangerFormFragment3 != null && !dzzhaqyh.isEmpty()) {
                dangerFormFragment3.setDzzhaqyhzp(dzzhaqyh);
            }
        }

        if (bxssbwList != null && bxssbwList.size() > 0) {
            for (FileListBean fileListBean : bxssbwList) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                String key = fileListBean.getTaskId();

                if (bxssbw.containsKey(key)) {
                    bxssbw.get(key).add(fileBean);
                } else {
                    ArrayList<FileBean> list = new ArrayList<>();
                    list.add(fileBean);
                    bxssbw.put(key, list);
                }
            }

            if (dangerFormFragment3 != null && !bxssbw.isEmpty()) {
                dangerFormFragment3.setBxssbwzp(bxssbw);
            }
        }

        if (aqjdjlList != null && aqjdjlList.size() > 0) {
            for (FileListBean fileListBean : aqjdjlList) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                aqjdjl.add(fileBean);
            }

            if (dangerFormFragment3 != null && !aqjdjl.isEmpty()) {
                dangerFormFragment3.setAqjdjlzp(aqjdjl);
            }
        }

        if (xfaqqkList != null && xfaqqkList.size() > 0) {
            for (FileListBean fileListBean : xfaqqkList) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                String key = fileListBean.getTaskId();

                if (xfaqqk.containsKey(key)) {
                    xfaqqk.get(key).add(fileBean);
                } else {
                    ArrayList<FileBean> list = new ArrayList<>();
                    list.add(fileBean);
                    xfaqqk.put(key, list);
                }
            }

            if (dangerFormFragment4 != null && !xfaqqk.isEmpty()) {
                dangerFormFragment4.setXfaqqkzp(xfaqqk);
            }
        }

        // General house photos and survey plans are not sent to one tab; every fragment receives
        // them with `setPic` and `setFile` just before `setData`.
        if (photoList != null && photoList.size() > 0) {
            for (FileListBean fileListBean : photoList) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));

                searchPhoto.add(fileBean);
            }
        }

        if (buildPlanList != null && buildPlanList.size() > 0) {
            for (FileListBean fileListBean : buildPlanList) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                // Plan files keep a display name of file name, a dot and extension, e.g. "plan"
                // and "pdf" give "plan.pdf".
                fileBean.setName(fileListBean.getFileName() + "." + fileListBean.getExtension());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                buildPlan.add(fileBean);

            }
        }

        // `realMap` is rebuilt from the detail object, and the owner list is added under "owners",
        // the same key the survey conversion uses.
        realMap = MapUtil.objectToMap(dangerInfoDetail);
        realMap.put("owners", cqrInfoBeanList);

        if (mFragments != null && mFragments.size() > 0) {
            for (DangerBaseFormFragment fragment : mFragments) {
                fragment.setPic(searchPhoto);
                fragment.setFile(buildPlan);
                fragment.setData(realMap);
            }
        }
        dangerFormFragment7.setFiles(dangerInfoBean.getYhaqMap());

        // Permit photos and measure photos are passed after `setData` has run on every tab; the
        // grouped and single photos above were passed before it.
        if (xzxkzList != null && xzxkzList.size() > 0) {
            for (FileListBean fileListBean : xzxkzList) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                String key = fileListBean.getTaskId();

                if (xzxkz.containsKey(key)) {
                    xzxkz.get(key).add(fileBean);
                } else {
                    ArrayList<FileBean> list = new ArrayList<>();
                    list.add(fileBean);
                    xzxkz.put(key, list);
                }
            }

            if (dangerFormFragment2 != null && !xzxkz.isEmpty()) {
                dangerFormFragment2.setXzxkzPic(xzxkz);
            }
        }

        if (zzcsList != null && zzcsList.size() > 0) {
            for (FileListBean fileListBean : zzcsList) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                zzcs.add(fileBean);

            }

            if (dangerFormFragmentZzcs != null && !zzcs.isEmpty()) {
                dangerFormFragmentZzcs.setZzcsPhoto(zzcs);
            }
        }

        //获取所有照片的id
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

    /**
     * Every tab and the evaluation dialog see every result, so each must check the request code to
     * handle only its own requests.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (DangerBaseFormFragment fragment : mFragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        if (sjkpDetailDialog != null) {
            sjkpDetailDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Holds the detail and evaluation subscriptions; `onDestroy` clears it.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private DangerSampleDialog sampleResultDialog = new DangerSampleDialog();

    /**
     * Undoes the global form flag set in `initArguments` and disposes pending requests, so no
     * callback runs on this destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        HouseUrlManager.resetIsCountryForm();
        compositeDisposable.clear();
    }

    @Override
    public void onBackPressed() {
        // View mode leaves at once; any other state asks first, and only 放弃保存 leaves.
        if (mFormState == 3) {
            super.onBackPressed();
        } else {

            DialogUtil.MessageBox(CounterCheckFormActivity.this,
                    "提醒",
                    "请确认是否退出？",
                    "放弃保存",
                    (dialogInterface, i) -> CounterCheckFormActivity.super.onBackPressed(),
                    "取消", (dialogInterface, i) -> {
                    });

        }
    }

    /**
     * 得到最新的拆改时间
     *
     * @param map
     * @return
     */
    public Pair<String, String> getLatestKgjsj(Map<String, Object> map) {
        // Scans every key that starts with "gkjsj", parses its value as an int and keeps the
        // largest. Null or non-numeric values are skipped. With `>=`, on equal values the later
        // entry in map iteration wins, and `HashMap` order is not defined. Example: {gkjsj1:
        // "2015", gkjsj2: "2019"} gives ("gkjsj2", "2019"). When no key parses, the result is
        // (null, "0").
        String key = null;
        int value = 0;
        // A null or non-numeric value is skipped, and the scan goes on with the next key.
        for (Map.Entry<String, Object> entry : map.entrySet()) {//遍历map
            String name = entry.getKey(); //获取key
            if (name.startsWith("gkjsj") && entry.getValue() != null) {
                try {
                    int i = Integer.valueOf(entry.getValue().toString());
                    // `value` starts at 0, so a negative year is never chosen.
                    if (i >= value) {
                        key = entry.getKey();
                        value = i;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return new Pair(key, String.valueOf(value));
    }

    /**
     * 拼接 value,
     *
     * @return
     */
    private String appendValue(Object original, String add) {
        // A null or non-String original counts as empty. (null, "6") gives "6", and ("3,1", "6")
        // gives "3,1,6".
        String originalS = original == null ? "" : original instanceof String ? (String) original : "";
        return originalS.isEmpty() ? add : originalS + "," + add;
    }

    public ViewPager getViewPager() {
        return view_pager;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.fontScale != 1) {//非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Whenever the font scale is not 1, the resource configuration is reset to defaults before it
     * is returned, so text sized in sp ignores the system font size setting.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * Serves pages straight from `mFragments` and titles from `mTitles` by the same index.
     * `POSITION_NONE` makes `notifyDataSetChanged` treat every page as changed. The item id is the
     * fragment's hash code, so each fragment instance has its own id.
     */
    public class MyPageAdapter extends FragmentPagerAdapter {
        MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            return mFragments.get(pos);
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
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public long getItemId(int position) {
            return mFragments.get(position).hashCode();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    public int getFormState() {
        return mFormState;
    }

    /**
     * Merges the values of every tab except the measures tab, with later tabs overwriting
     * duplicate keys. It then computes risk flags; when any flag is set and `zgjy` is "1", the
     * check fails with a toast. When several risks match, the last one's message wins, in the
     * order structure, fire, illegal construction, business.
     */
    private boolean validateByValues() {
        Map<String, String> valuesMap = new HashMap<>();
        for (DangerBaseFormFragment fragment : mFragments) {
            if (fragment instanceof DangerFormFragmentZzcs) {
                continue;
            }
            valuesMap.putAll(fragment.generateFormRecord().getValues());
        }
        String fwyt = valuesMap.get("fwyt");
        String jglx = valuesMap.get("jglx");
        String cs = valuesMap.get("cs");

        // An empty floor count counts as 0; non-numeric text throws `NumberFormatException` out of
        // this method.
        int csInt = TextUtils.isEmpty(cs) ? 0 : Integer.valueOf(cs);
        String sfgkj = valuesMap.get("sfgkj");
        String sfzx = valuesMap.get("sfzx");
        String zxsfkbztjg = valuesMap.get("zxsfkbztjg");
        String bxss = valuesMap.get("bxss");
        String aqyhcp = valuesMap.get("aqyhcp");
        //是否安全鉴定
        String sfaqjd = valuesMap.get("sfaqjd");
        String fwaqdj = valuesMap.get("fwaqdj");
        //综合
        boolean isStructureFine = (("2".equals(fwyt) || "3".equals(fwyt)) && ("1".equals(jglx) || "2".equals(jglx)) && csInt > 7) |
                "1".equals(sfgkj) | ("1".equals(zxsfkbztjg) && "1".equals(sfzx)) | "1".equals(bxss) | ("1".equals(aqyhcp) || "2".equals(aqyhcp)) |
                (("3".equals(fwaqdj) || "4".equals(fwaqdj)) && "1".equals(sfaqjd));

        boolean isficSiteFine = "1".equals(valuesMap.get("sfczxfaq"));
        boolean isIllegalSite = "1".equals(valuesMap.get("sfwfjs"));

        String jyaqListStrs = valuesMap.get("jyaqList");
        boolean isJyFine = false;
        // The business records arrive as a JSON string. A record with either registration flag
        // equal to 0, or with `sfcfwjyxk` equal to 1, marks a business risk, and the scan stops at
        // the first match.
        if (!TextUtils.isEmpty(jyaqListStrs)) {
            // 多个经营安全记录中只要存在一个就有风险
            ArrayList<YhpcJyaqBean> jyaqList = (ArrayList<YhpcJyaqBean>) GsonUtils.getObject(jyaqListStrs, new TypeToken<ArrayList<YhpcJyaqBean>>() {
            }.getType());
            for (YhpcJyaqBean yhpcJyaqBean : jyaqList) {
                if (yhpcJyaqBean.getSfqdscztdj() == 0 || yhpcJyaqBean.getSfhdjyxkz() == 0 || 1 == yhpcJyaqBean.getSfcfwjyxk()) {
                    isJyFine = true;
                    break;
                }
            }
        }

        boolean isZgjyFine = "1".equals(valuesMap.get("zgjy"));
        String tips = "";
        boolean result = true;
        if (isStructureFine && isZgjyFine) {
            result = false;
            tips = "存在结构安全隐患，排查意见不可选'保留'";
        }
        if (isficSiteFine && isZgjyFine) {
            result = false;
            tips = "存在消防安全隐患，排查意见不可选'保留'";
        }

        if (isIllegalSite && isZgjyFine) {
            result = false;
            tips = "存在违法建设或违法审批，排查意见不可选'保留'";
        }
        if (isJyFine && isZgjyFine) {
            result = false;
            tips = "存在经营性安全问题，排查意见不可选'保留'";
        }

        if (!result) {
            ToastUtils.show(tips);
        }

        return result;
    }

    /**
     * Counter-check type from the intent, -1 when absent; every sign-activity launch forwards it.
     */
    int checkType = -1;

}
