/*
 * Runs a seven-tab house record form whose fragments are filled from server data and merged back
 * into one submission. Intent extras go into fields and into one Bundle shared by every fragment.
 * Once formReadly has been called once per fragment, the record is loaded through IHouseRepository
 * when there is no ID extra, or through IDangerRepository otherwise, and pushed into every
 * fragment. mFormState, the UserConstant role flags and the public static wtqdzt and backRole
 * decide which buttons show and whether fragments accept edits. Submitting merges each fragment's
 * FormRecord values and files, adds derived keys and posts through IDangerRepository, finishing
 * the activity on success.
 */
package com.ixderio.agmobile.house.danger.view;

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
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.log.LogUtil;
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
import com.ixderio.agmobile.house.danger.bean.DangerProblemInfo;
import com.ixderio.agmobile.house.danger.bean.SjkpDetailBean;
import com.ixderio.agmobile.house.danger.bean.YhpcJyaqBean;
import com.ixderio.agmobile.house.danger.source.DangerRepository;
import com.ixderio.agmobile.house.danger.source.IDangerRepository;
import com.ixderio.agmobile.house.danger.util.DangerProblemDialog;
import com.ixderio.agmobile.house.danger.util.DangerProblemTipDialog;
import com.ixderio.agmobile.house.danger.view.problem.DangerProblemFormFragment1;
import com.ixderio.agmobile.house.danger.view.problem.DangerProblemFormFragment2;
import com.ixderio.agmobile.house.danger.view.problem.DangerProblemFormFragment3;
import com.ixderio.agmobile.house.danger.view.problem.DangerProblemFormFragment4;
import com.ixderio.agmobile.house.danger.view.problem.DangerProblemFormFragment5;
import com.ixderio.agmobile.house.danger.view.problem.DangerProblemFormFragment6;
import com.ixderio.agmobile.house.danger.view.problem.DangerProblemFormFragment7;
import com.ixderio.agmobile.house.danger.view.problem.DangerProblemFormFragmentZzcs;
import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseDetailBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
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
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Every request this class subscribes to dismisses the shared ProgressDialogUtil dialog in both
 * its success and error consumers, and each subscription is added to compositeDisposable. A new
 * request path needs both, or the dialog stays up or the callback can run after the activity is
 * gone.
 */
public class DangerProblemFormActivity extends AppCompatActivity {

    private ViewPager view_pager;


    /**
     * btn_submit and btn_sample both lead to submit(true), btn_save to submit(false), btn_edit to
     * edit() and btn_submitZzcs to submitZzcs(). Their visibility is set by onPageSelected, edit
     * and both setButtonState overloads, which have to agree with each other.
     */
    private Button btn_save;
    private Button btn_sample;
    private Button btn_submit;
    private Button btn_edit;

    private Button btn_submitZzcs;

    /**
     * Both repositories are created in initArguments. The house repository serves only the lookup
     * by bh in postDetail; every submission and the lookup by ID go through the danger repository.
     */
    private IHouseRepository mHouseRepository;
    private IDangerRepository mDangerRepository;

    private String mBh;//可查房屋详细信息

    private String mId;//没有bh 也可查房屋详细
    private String mFwbh;

    public String mBuildType;//房屋建筑类型
    private String mCoor;//经纬度

    /**
     * Read from a pageType extra that neither getIntent overload writes, and set to an empty
     * string when absent, so it is never null after initArguments.
     */
    String pageType = "";
    /**
     * Null unless a yhpcId was passed. When it is set, postDetail loads the history before the
     * detail, generateBean adds or chains submitProblemDangerHouse on a finishing submission, and
     * submitDangerHouse receives true as its last argument.
     */
    private String yhpcId = null;

    /**
     * Sent to getHistoryByYhfwbh as yhfwbh + "", so a missing extra goes out as the text null
     * instead of being skipped.
     */
    String yhfwbh = "";
    private HouseInfoBean mHouseDetailBean;
    /**
     * These three are public static, so every instance shares them and other classes can read
     * them. initArguments overwrites them from each launching Intent, initData(DangerInfoBean)
     * replaces wtqdzt with the server value, and postDetail may fill an empty backRole from the
     * history map. Most checks compare wtqdzt as a string, but setRecordData receives it through
     * Integer.valueOf, which throws for non-numeric text.
     */
    public static String wtqdzt;
    public static String wtqd;
    public static String backRole;

    /**
     * Cached by postDetail after a successful lookup by ID. loadData reuses it instead of asking
     * the server again, and getmDangerInfoBean returns null until then.
     */
    private DangerInfoBean mDangerInfoBean;
    /**
     * Assigned only by initData(DangerInfoBean), which also hands it to each fragment.
     * generateZzcsBean reads address values and yhfwbh from it, so the Zzcs submission needs that
     * load to have finished.
     */
    private DangerInfoDetail mDangerInfoDetail;
    private SjkpDetailBean mSjkpDetailBean;
    /**
     * History records keyed as the server returns them; postDetail treats the entry held in the
     * map's tail field as the newest when deriving backRole.
     */
    private Map<String, List<DangerProblemInfo>> mDangerProblemInfoMap;
    private ViewGroup btn_container;
    private TitleBar titleBar;
    private MyPageAdapter mAdapter;
    /**
     * Tab order is fixed by insertion in initView: fragments 1, 2, 3 and 4, then 7 at position 4,
     * 6 at position 5 and the Zzcs fragment at position 6. onPageSelected, edit and validate test
     * index 6 and showProblemDialog jumps to index 5, so any reordering here must move those
     * numbers as well.
     */
    private ArrayList<DangerBaseFormFragment2> mFragments = new ArrayList<>();
    /**
     * Title i labels fragment i through getPageTitle, so the two lists must keep the same length
     * and order.
     */
    private ArrayList<String> mTitles;

    /**
     * 1 lets fragments be edited and makes Back ask for confirmation; 3 hides the button bar and
     * lets Back leave at once. Fragments are built while this still holds its initial 1, and
     * initView then resets it from UserConstant.isDanger.
     */
    private int mFormState = 1;

    /**
     * Filled at the end of initData(DangerInfoBean) with eleven values read from the loaded detail
     * (xzxkzzp, fwzmzp and the rest). generateBean merges it after the fragment values, so these
     * entries win over any fragment value with the same key.
     */
    private final Map<String, String> picMap = new HashMap<>();
    public String zjYj = "";
    /**
     * Public static so other classes can set it; cleared in initArguments so each form starts
     * empty, and always sent as the cgbYj value by generateBean.
     */
    public static String cgbYj = "";
    /**
     * Stays -1 until initData(DangerInfoBean) copies the detail's status; generateBean treats 0 as
     * a case that finishes without posting RefreshListEven.
     */
    private int mStatus = -1;
    /**
     * formReadly uses these two as a one-shot barrier: mFormLoad counts calls starting from 1, and
     * isFormLoad blocks a second load once the barrier has opened. startLoading resets both.
     */
    private boolean isFormLoad = false;
    private int mFormLoad = 1;
    /**
     * The map last pushed to every fragment through setData; each initData call replaces it
     * instead of merging into it.
     */
    Map<String, Object> realMap = new HashMap<>();
    /**
     * onDestroy calls clear, which disposes every subscription added here, so no request result
     * reaches the activity after it is destroyed.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Set by setButtonState(int, String, String) from the orgRank and backRole check;
     * onPageSelected reads it so that switching tabs keeps showing btn_sample alone.
     */
    private boolean mIsNeedSampleSign = false;// 是否需要抽样签名
    /**
     * Public so other code can set it; generateBean sends it as text, "0" unless it was changed.
     */
    public int isUpdate;//是否对房屋基本信息进行过修改
    /**
     * Written by validate and read by generateBean to decide whether an empty fwyt blocks a
     * finishing submission. A path that reaches generateBean without validate sees the value from
     * the last validate call, false at first.
     */
    boolean isNoNeedToInvestigate;//是否不需要排查
    DangerProblemFormFragment1 dangerFormFragment1;
    DangerProblemFormFragment2 dangerFormFragment2;
    DangerProblemFormFragment3 dangerFormFragment3;
    DangerProblemFormFragment4 dangerFormFragment4;
    DangerProblemFormFragment5 dangerFormFragment5;
    DangerProblemFormFragment6 dangerFormFragment6;
    DangerProblemFormFragment7 dangerFormFragment7;
    DangerProblemFormFragmentZzcs dangerProblemFormFragmentZzcs;

    /**
     * Both dialogs receive the support FragmentManager in initView and must not be shown before
     * that.
     */
    private DangerProblemDialog dangerProblemDialog = new DangerProblemDialog();
    private DangerProblemTipDialog dangerProblemTipDialog = new DangerProblemTipDialog();


    private String tqdzt = null;


    /**
     * @param bh             房屋唯一编号
     * @param id             部分房屋没有用bh 使用id
     */
    public static Intent getIntent(Context context,
                                   @Nullable String bh,
                                   @Nullable String fwbh,
                                   @Nullable String id,
                                   @Nullable String yhfwbh,
                                   @Nullable String buildType,
                                   String im,
                                   String xzqm,
                                   String xzqdm,
                                   String mapCoor,
                                   String yhpcId,
                                   String wtqdzt,
                                   String wtqd,
                                   String backRole) {
        // Only non-empty bh, fwbh, id, yhfwbh, buildType and backRole are written, so
        // initArguments reads null for the omitted ones; the remaining extras are written even
        // when null.
        Intent intent = new Intent(context, DangerProblemFormActivity.class);
        if (!TextUtils.isEmpty(bh)) {
            intent.putExtra("bh", bh);
        }
        if (!TextUtils.isEmpty(fwbh)) {
            intent.putExtra("EXTRA_APPEAR_FWBH", fwbh);
        }
        if (!TextUtils.isEmpty(buildType)) {
            intent.putExtra("EXTRA_APPEAR_DETAIL_BUILDTYPE", buildType);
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
        intent.putExtra("EXTRA_PROVINCE", im);
        intent.putExtra("EXTRA_CITY", xzqm);
        intent.putExtra("EXTRA_XZQDM", xzqdm);
        intent.putExtra("EXTRA_MAP_COOR", mapCoor);
        intent.putExtra("EXTRA_YHPCID", yhpcId);
        intent.putExtra("EXTRA_WTQDZT", wtqdzt);
        intent.putExtra("EXTRA_WTQD", wtqd);
        // Leaving backRole out makes initArguments read null, which lets postDetail derive
        // backRole from the newest history entry.
        if (!TextUtils.isEmpty(backRole))
            intent.putExtra("EXTRA_WTQD_BACKROLE", backRole);
        return intent;
    }

    /**
     * Passes null for yhpcId, wtqdzt, wtqd and backRole, so postDetail skips the history request
     * and wtqdzt stays null unless a loaded DangerInfoBean supplies it.
     */
    public static Intent getIntent(Context context, @Nullable String bh, @Nullable String fwbh, @Nullable String id, @Nullable String yhfwbh, @Nullable String buildType, String im, String xzqm, String xzqdm, String mapCoor) {
        return getIntent(context, bh, fwbh, id, yhfwbh, buildType, im, xzqm, xzqdm, mapCoor, null, null, null, null);
    }

    /**
     * initArguments must run before initView: initBundle copies mBh, mId, mCoor and the static
     * strings into the fragment Bundle, and setButtonState reads wtqdzt.
     */
    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_appear_table);
        initArguments();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppStatusManager.getInstance().judgeAppStatus(this);
    }

    private void initArguments() {
        Intent intent = getIntent();
        if (intent != null) {
            // Every field here is overwritten, the three statics included, so values from an
            // earlier instance do not carry over; an absent extra becomes null.
            mBuildType = intent.getStringExtra("EXTRA_APPEAR_DETAIL_BUILDTYPE");
            mFwbh = intent.getStringExtra("EXTRA_APPEAR_FWBH");
            mId = intent.getStringExtra("ID");
            mBh = intent.getStringExtra("bh");
            mCoor = intent.getStringExtra("EXTRA_MAP_COOR");
            pageType = intent.getStringExtra("pageType");
            yhpcId = intent.getStringExtra("EXTRA_YHPCID");
            yhfwbh = intent.getStringExtra("EXTRA_YHFWBH");
            wtqdzt = intent.getStringExtra("EXTRA_WTQDZT");
            wtqd = intent.getStringExtra("EXTRA_WTQD");
            backRole = intent.getStringExtra("EXTRA_WTQD_BACKROLE");
            if (pageType == null) {
                pageType = "";
            }
            // The region code sets a HouseUrlManager flag for this form; the matching
            // resetIsCountryForm call is in onDestroy.
            HouseUrlManager.setIsCountryFormByXZQDM(intent.getStringExtra("EXTRA_XZQDM"));
        }
        mHouseRepository = new HouseRepository();
        mDangerRepository = new DangerRepository();
        // cgbYj is static, so it is cleared here to keep a value set during an earlier form from
        // going out with this one.
        cgbYj = "";
    }

    /**
     * Builds the tabs, adapter, button handlers and dialogs, then starts the loading barrier; the
     * record itself is requested later from formReadly, not here.
     */
    @SuppressLint("CheckResult")
    private void initView() {
        TabLayout layout = findViewById(R.id.tab_layout);
        view_pager = findViewById(R.id.view_pager);
        btn_container = findViewById(R.id.btn_container);
        btn_save = findViewById(R.id.btn_save);
        btn_sample = findViewById(R.id.btn_sample);
        btn_submit = findViewById(R.id.btn_submit);
        btn_submitZzcs = findViewById(R.id.btn_submitZzcs);
        btn_edit = findViewById(R.id.btn_edit);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        final DangerProblemFormActivity activity = this;
        titleBar.setTitle("自建房信息采集表");
        titleBar.setMoreButtonVisible(false);
        // The title-bar back arrow confirms and then calls superBackPressed, which skips this
        // class's onBackPressed so the confirmation is not asked twice.
        titleBar.setBackListener((v) -> {
            DialogUtil.MessageBox(activity, "提醒", "请确认是否退出？", "放弃保存", (dialog, which) -> activity.superBackPressed(), "取消", (dialog, which) -> {
            });
        });
        if (mTitles == null) {
            mTitles = new ArrayList<>();
            mTitles.add("基本情况");
            mTitles.add("建设合法合规性");
            mTitles.add("结构安全性");
            mTitles.add("消防安全性");
            mTitles.add("经营安全性");
            mTitles.add("普查意见");
            mTitles.add("整治措施");
        }

        // mFragments starts as an empty list, so this block runs on the first initView call. Every
        // fragment receives the same Bundle object and mFormState, which is still 1 at this point.
        if (mFragments == null || mFragments.size() == 0) {
            Bundle bundle = initBundle();
            mFragments = new ArrayList<>();
            dangerFormFragment1 = DangerProblemFormFragment1.newInstance(mFormState, bundle);
            dangerFormFragment2 = DangerProblemFormFragment2.newInstance(mFormState, bundle);
            dangerFormFragment3 = DangerProblemFormFragment3.newInstance(mFormState, bundle);
            dangerFormFragment4 = DangerProblemFormFragment4.newInstance(mFormState, bundle);
            // Fragment 7 is added before fragment 6, so the tabs read 1, 2, 3, 4, 7, 6, Zzcs and
            // line up with the seven titles above.
            dangerFormFragment7 = DangerProblemFormFragment7.newInstance(mFormState, bundle);
            dangerFormFragment6 = DangerProblemFormFragment6.newInstance(mFormState, bundle);
            dangerProblemFormFragmentZzcs = DangerProblemFormFragmentZzcs.newInstance(mFormState, bundle);
            mFragments.add(dangerFormFragment1);
            mFragments.add(dangerFormFragment2);
            mFragments.add(dangerFormFragment3);
            mFragments.add(dangerFormFragment4);
            mFragments.add(dangerFormFragment7);
            mFragments.add(dangerFormFragment6);
            mFragments.add(dangerProblemFormFragmentZzcs);


        }

        mAdapter = new MyPageAdapter(getSupportFragmentManager());

        view_pager.setAdapter(mAdapter);
        // A limit equal to the fragment count keeps all seven pages attached, since validate,
        // generateBean and the setters in initData call into every fragment, not only the visible
        // one.
        view_pager.setOffscreenPageLimit(mFragments.size());
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(DangerProblemFormActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                }
                // Runs after the soft keyboard is hidden. Position 6 is the Zzcs tab, where the
                // whole button bar is hidden. On other tabs the bar is shown again, and when
                // btn_edit is gone the buttons are restored: submit and save for isDanger with
                // wtqdzt "0", or btn_sample alone when mIsNeedSampleSign is set. Otherwise the
                // buttons keep their previous visibility.
                if (position == 6) {
                    btn_submitZzcs.setVisibility(View.GONE);
                    btn_container.setVisibility(View.GONE);
                } else {
                    btn_container.setVisibility(View.VISIBLE);
                    if (btn_edit.getVisibility() == View.GONE) {
                        if (UserConstant.isDanger && "0".equals(wtqdzt)) {
                            btn_container.setVisibility(View.VISIBLE);
                            btn_submit.setVisibility(View.VISIBLE);
                            btn_save.setVisibility(View.VISIBLE);
                            btn_sample.setVisibility(View.GONE);
                            btn_submitZzcs.setVisibility(View.GONE);
                        } else if (mIsNeedSampleSign) {
                            btn_container.setVisibility(View.VISIBLE);
                            btn_submit.setVisibility(View.GONE);
                            btn_save.setVisibility(View.GONE);
                            btn_sample.setVisibility(View.VISIBLE);
                            btn_submitZzcs.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // startLoading shows the progress dialog and resets the formReadly barrier before any
        // fragment can report ready; formReadly or the load callbacks dismiss the dialog.
        startLoading();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        layout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // setupWithViewPager builds one tab per adapter page, labelled by getPageTitle.
        layout.setupWithViewPager(view_pager);

        FragmentManager fragmentManager = getSupportFragmentManager();
        dangerProblemDialog.setFragmentManager(fragmentManager);
        dangerProblemTipDialog.setFragmentManager(fragmentManager);
        // throttleFirst lets only the first click in each two-second window through, so a double
        // tap starts submit once. btn_sample below takes the same submit(true) path as btn_submit.
        RxView.clicks(btn_submit)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    activity.submit(true);
                });

        RxView.clicks(btn_save)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    activity.submit(false);
                });

        RxView.clicks(btn_sample)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    activity.submit(true);
                });

        RxView.clicks(btn_edit)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    activity.edit();
                });

        // The Zzcs button uses a three-second window instead of two.
        RxView.clicks(btn_submitZzcs)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(o -> {
                    activity.submitZzcs();
                });

        // Assigned after the fragments were built, so they were created with 1 even for users
        // without isDanger; setButtonState(3) then hides the bar, and formReadly later disables
        // widgets for those users.
        if (UserConstant.isDanger) {
            mFormState = 1;
        } else {
            mFormState = 3;
        }
        setButtonState(mFormState);

    }

    /**
     * The Bundle captures the static strings at this moment; later changes, such as initData
     * replacing wtqdzt, do not reach the fragments through it.
     */
    private Bundle initBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bh", this.mBh);
        bundle.putSerializable("ID", this.mId);
        bundle.putSerializable("EXTRA_MAP_COOR", this.mCoor);
        bundle.putString("EXTRA_YHPCID", yhpcId);
        bundle.putString("EXTRA_WTQDZT", wtqdzt);
        bundle.putString("EXTRA_WTQD", wtqd);
        bundle.putString("EXTRA_WTQD_BACKROLE", backRole);
        return bundle;
    }

    /**
     * setButtonState(1) re-enables every fragment and shows the bar; on the Zzcs tab the bar is
     * hidden again at once, in line with onPageSelected.
     */
    private void edit() {
        setButtonState(1);
        Log.i("dpf view_pager current", "" + view_pager.getCurrentItem());
        if (view_pager.getCurrentItem() == 6) {
            btn_submitZzcs.setVisibility(View.GONE);
            btn_container.setVisibility(View.GONE);
        }
    }

    /**
     * With formState 3 only the bar is hidden. Otherwise edit and sample are hidden, and submit
     * and save depend on role and wtqdzt: isDanger with "0" shows both, isDangerQC with "1" or
     * isDangerAdmin shows submit only, and any other case hides the bar. For example a user with
     * only isDangerQC set and wtqdzt "0" gets no bar.
     */
    private void setButtonState(int formState) {

        if (formState == 3) {
            btn_container.setVisibility(View.GONE);
        } else {
            btn_container.setVisibility(View.VISIBLE);
            btn_edit.setVisibility(View.GONE);
            btn_sample.setVisibility(View.GONE);
            if (UserConstant.isDanger && "0".equals(wtqdzt)) {
                btn_submit.setVisibility(View.VISIBLE);
                btn_save.setVisibility(View.VISIBLE);
            } else if (UserConstant.isDangerQC && "1".equals(wtqdzt)) {
                btn_submit.setVisibility(View.VISIBLE);
                btn_save.setVisibility(View.GONE);
            } else if(UserConstant.isDangerAdmin) {
                btn_submit.setVisibility(View.VISIBLE);
                btn_save.setVisibility(View.GONE);
            } else {
                btn_submit.setVisibility(View.GONE);
                btn_save.setVisibility(View.GONE);
                btn_container.setVisibility(View.GONE);
            }
        }
        // Only state 1 calls reEdit(true) on the fragments; state 3 leaves their editability as it
        // was.
        if (formState == 1) {
            for (DangerBaseFormFragment2 fragment : mFragments) {
                fragment.reEdit(true);
            }
        }
        // mFormState is stored before fragment 7's edit flag is derived from it, and the Zzcs
        // fragment, unlocked by the loop above, is locked again in every state.
        mFormState = formState;
        dangerFormFragment7.setEdit(mFormState == 1);
        dangerProblemFormFragmentZzcs.reEdit(false);
    }

    /**
     * Applied once record data arrives. Status "0" makes the form read-only, with an edit button
     * and the tip dialog for isDanger users. With backRole and status both set, only the sample
     * button can appear and mFormState is left as it was. Every other case hides all buttons and
     * sets mFormState to 3.
     */
    private void setButtonState(int formState, String status, String wtqd) {
        if ("0".equals(status)) {
            if (UserConstant.isDanger) {
                btn_container.setVisibility(View.VISIBLE);
                btn_edit.setVisibility(View.VISIBLE);
                btn_sample.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
                btn_save.setVisibility(View.GONE);
                if (formState == 1) {
                    for (DangerBaseFormFragment2 fragment : mFragments) {
                        fragment.reEdit(false);
                    }
                }
                dangerProblemTipDialog.showDialog();
            } else {
                btn_container.setVisibility(View.GONE);
                if (formState == 1) {
                    for (DangerBaseFormFragment2 fragment : mFragments) {
                        fragment.reEdit(false);
                    }
                }
            }
            dangerFormFragment7.setEdit(false);
            mFormState = 3;

        } else if (backRole != null && status != null) {
            // Each status pairs with one orgRank: "6" with "1", "5" with "2", "4" with "3", "3"
            // with "4", "1" with "5". sample is true only when the pair matches and userRoleGather
            // contains backRole. For example status "4", orgRank "3" and a matching role give the
            // sample button alone; status "2" never does.
            boolean sample = false;
            if ("6".equals(status)) {
                if (UserConstant.orgRank.equals("1") && UserConstant.userRoleGather.contains(backRole)) {
                    sample = true;
                }
            } else if ("5".equals(status)) {
                if (UserConstant.orgRank.equals("2") && UserConstant.userRoleGather.contains(backRole)) {
                    sample = true;
                }
            } else if ("4".equals(status)) {
                if (UserConstant.orgRank.equals("3") && UserConstant.userRoleGather.contains(backRole)) {
                    sample = true;
                }
            } else if ("3".equals(status)) {
                if (UserConstant.orgRank.equals("4") && UserConstant.userRoleGather.contains(backRole)) {
                    sample = true;
                }
            } else if ("1".equals(status)) {
                if (UserConstant.orgRank.equals("5") && UserConstant.userRoleGather.contains(backRole)) {
                    sample = true;
                }
            }
            mIsNeedSampleSign = sample;
            if (sample) {
                btn_container.setVisibility(View.VISIBLE);
                btn_submit.setVisibility(View.GONE);
                btn_save.setVisibility(View.GONE);
                btn_edit.setVisibility(View.GONE);
                btn_sample.setVisibility(View.VISIBLE);
                if (formState == 1) {
                    for (DangerBaseFormFragment2 fragment : mFragments) {
                        fragment.reEdit(false);
                    }
                }
            } else {
                btn_container.setVisibility(View.GONE);
                if (formState == 1) {
                    for (DangerBaseFormFragment2 fragment : mFragments) {
                        fragment.reEdit(false);
                    }
                }
            }
            dangerFormFragment7.setEdit(false);
        } else {
            // Reached when backRole or status is null and status is not "0": the form becomes
            // view-only and Back no longer asks for confirmation.
            btn_container.setVisibility(View.GONE);
            btn_submit.setVisibility(View.GONE);
            btn_save.setVisibility(View.GONE);
            btn_sample.setVisibility(View.GONE);
            if (formState == 1) {
                for (DangerBaseFormFragment2 fragment : mFragments) {
                    fragment.reEdit(false);
                }
            }
            dangerFormFragment7.setEdit(false);
            mFormState = 3;
        }

        // The Zzcs fragment is locked on every path through this method.
        dangerProblemFormFragmentZzcs.reEdit(false);

    }

    /**
     * Opens dangerProblemDialog only after the signature check below passes; the listener receives
     * passCode, backReason and repairDesc through onSure.
     */
    private void showProblemDialog(boolean isDanger, DangerProblemDialog.IProblemResultListent listener) {
        // Switches to position 5, fragment 6, before any check, so a signature toast appears on
        // the tab whose getPcrFile and getCgbFile are checked below.
        view_pager.setCurrentItem(5);
        dangerProblemDialog.setDanger(isDanger);
        dangerProblemDialog.setProblemResultListent(listener);

        /** 签名是否必填标志*/
        boolean isNeedSampleSign = false;
        // Same status-to-orgRank pairing as setButtonState, but read from the static wtqdzt
        // instead of a parameter.
        if ("6".equals(wtqdzt)) {
            if (UserConstant.orgRank.equals("1") && UserConstant.userRoleGather.contains(backRole)) {
                isNeedSampleSign = true;
            }
        } else if ("5".equals(wtqdzt)) {
            if (UserConstant.orgRank.equals("2") && UserConstant.userRoleGather.contains(backRole)) {
                isNeedSampleSign = true;
            }
        } else if ("4".equals(wtqdzt)) {
            if (UserConstant.orgRank.equals("3") && UserConstant.userRoleGather.contains(backRole)) {
                isNeedSampleSign = true;
            }
        } else if ("3".equals(wtqdzt)) {
            if (UserConstant.orgRank.equals("4") && UserConstant.userRoleGather.contains(backRole)) {
                isNeedSampleSign = true;
            }
        } else if ("1".equals(wtqdzt)) {
            if (UserConstant.orgRank.equals("5") && UserConstant.userRoleGather.contains(backRole)) {
                isNeedSampleSign = true;
            }
        }

        // When that check passes and fragment 6 has a cgb file, an empty path stops here;
        // otherwise an isDanger user with an empty pcr file path stops. A null file object skips
        // its check, so the dialog still opens.
        if (isNeedSampleSign && dangerFormFragment6.getCgbFile() != null) {
            if (StringUtil.isEmpty(dangerFormFragment6.getCgbFile().getPath())) {
                ToastUtils.show("请审核责任人确认签名！");
                return;
            }
        } else {
            if (UserConstant.isDanger && dangerFormFragment6.getPcrFile() != null) {
                if (StringUtil.isEmpty(dangerFormFragment6.getPcrFile().getPath())) {
                    ToastUtils.show("请普查员检查确认签名！");
                    return;
                }
            }
        }

        // setJudgeVisiable(false) is applied right after showDialog, on every call.
        dangerProblemDialog.showDialog();
        dangerProblemDialog.setJudgeVisiable(false);

    }

    /**
     * Returns false only when wtqdzt is exactly "0"; null or any other value gives true.
     */
    private boolean isJustSign() {
        if ("0".equals(wtqdzt)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * isfinish false comes from btn_save and true from btn_submit or btn_sample. Every path ends
     * in generateBean, sometimes behind a confirmation, validate and dangerProblemDialog, and the
     * dialog callbacks store passCode, backReason and repairDesc first so generateBean can send
     * them.
     */
    private void submit(final boolean isfinish) {
        if (!isfinish) {
            // A save first needs isSaveValidate from every fragment, Zzcs included; the first
            // failure ends the save with no dialog.
            for (DangerBaseFormFragment2 fragment : mFragments) {
                if (!fragment.isSaveValidate()) {
                    return;
                }
            }
            // Chooses the save behaviour from wtqdzt and fragment 6's pcr file. This branch runs
            // when wtqdzt is set and not "0", or the pcr path is absent. The else branch runs when
            // wtqdzt is "0" or null and a pcr path exists, and then the save goes out as a
            // finishing submission.
            if ((wtqdzt != null && !wtqdzt.equals("0")) || dangerFormFragment6.getPcrFile() == null || StringUtil.isEmpty(dangerFormFragment6.getPcrFile().getPath())) {
                // wtqdzt "1" with both pcr and cgb paths also turns the save into a finishing
                // submission, after validate(true) and the dialog with isDanger false. Other cases
                // save as they are, after a warning that saving resets or updates the signatures.
                if (wtqdzt != null && wtqdzt.equals("1")
                        && dangerFormFragment6.getPcrFile() != null
                        && !StringUtil.isEmpty(dangerFormFragment6.getPcrFile().getPath())
                        && dangerFormFragment6.getCgbFile() != null
                        && !StringUtil.isEmpty(dangerFormFragment6.getCgbFile().getPath())) {
                    DialogUtil.MessageBox(this, "提示", "完成后，问题清单状态会进入下一步状态，请确认是否继续？", (dialog, which) -> {
                        if (validate(true)) {
                            showProblemDialog(false, new DangerProblemDialog.IProblemResultListent() {
                                @Override
                                public void onSure(String passCode, String backReason, String repairDesc) {
                                    DangerProblemFormActivity.this.passCode = passCode;
                                    DangerProblemFormActivity.this.backReason = backReason;
                                    DangerProblemFormActivity.this.repairDesc = repairDesc;
                                    generateBean(true);
                                }
                            });
                        }
                    }, (dialog, which) -> {
                    });
                } else {
                    DialogUtil.MessageBox(this, "提示", "保存修改信息会重置或更新签名，请确认是否保存？", (dialog, which) -> generateBean(isfinish), (dialog, which) -> {
                    });
                }
            } else {
                DialogUtil.MessageBox(this, "提示", "完成后，问题清单状态会进入下一步状态，请确认是否继续？", (dialog, which) -> {
                    if (validate(true)) {
                        showProblemDialog(true, new DangerProblemDialog.IProblemResultListent() {
                            @Override
                            public void onSure(String passCode, String backReason, String repairDesc) {
                                DangerProblemFormActivity.this.passCode = passCode;
                                DangerProblemFormActivity.this.backReason = backReason;
                                DangerProblemFormActivity.this.repairDesc = repairDesc;
                                generateBean(true);
                            }
                        });
                    }
                }, (dialog, which) -> {
                });
            }
        } else {
            // isDanger users are validated before any dialog and again inside onSure; a failed
            // second check shows a toast and sends nothing.
            if (UserConstant.isDanger) {
                if (!validate(isfinish)) {
                    return;
                }
                DialogUtil.MessageBox(this, "提示", "完成后，问题清单状态会进入下一步状态，请确认是否继续？", (dialog, which) -> {
                    showProblemDialog(true, new DangerProblemDialog.IProblemResultListent() {
                        @Override
                        public void onSure(String passCode, String backReason, String repairDesc) {
                            DangerProblemFormActivity.this.passCode = passCode;
                            DangerProblemFormActivity.this.backReason = backReason;
                            DangerProblemFormActivity.this.repairDesc = repairDesc;
                            if (!validate(isfinish)) {
                                ToastUtils.show("当前表单数据不完整,需做退回处理");
                                return;
                            }
                            generateBean(isfinish);
                        }
                    });
                }, (dialog, which) -> {
                });
            } else {
                // Other roles open the dialog without validating first. passCode "1" requires
                // validate(true) before sending; any other passCode is sent without validation.
                showProblemDialog(false, new DangerProblemDialog.IProblemResultListent() {
                    @Override
                    public void onSure(String passCode, String backReason, String repairDesc) {

                        DangerProblemFormActivity.this.passCode = passCode;
                        DangerProblemFormActivity.this.backReason = backReason;
                        DangerProblemFormActivity.this.repairDesc = repairDesc;
                        //通过
                        if ("1".equals(passCode)) {
                            Log.i("dpf", "审核人员通过，校验表单");
                            if (validate(true)) {
                                generateBean(isfinish);
                            } else {
                                ToastUtils.show("当前表单数据不完整,需做退回处理");
                            }
                        }
                        //不通过
                        else {
                            generateBean(isfinish);
                        }
                    }
                });
            }
        }
    }


    /**
     * Set by the dangerProblemDialog callbacks just before generateBean. They are not cleared
     * afterwards, so a later generateBean in the same activity sends the same values.
     */
    String passCode = null;


    String backReason = null;

    String repairDesc = null;

    /**
     * Shorthand that also checks empty fields.
     */
    public boolean validate(boolean isSave) {
        return validate(isSave, true);
    }

    /**
     * When fragment 1 reports both isSceneExist and isNoNeedInvestigate, every fragment runs
     * noNeedToInvestigateValidate, index 6 included. Otherwise every fragment except index 6 runs
     * its full validate, with !isDanger as the last argument. The first failing fragment becomes
     * the current page and false is returned.
     */
    public boolean validate(boolean isSave, boolean validateEmpty) {

        // Reset on each call so generateBean sees the outcome of this check and not an older one.
        isNoNeedToInvestigate = false;
        if (CheckSceneExist() && isNoNeedToInvestigate()) {
            isNoNeedToInvestigate = true;
            for (int i = 0; i < mFragments.size(); i++) {
                if (!mFragments.get(i).noNeedToInvestigateValidate(isSave)) {
                    view_pager.setCurrentItem(i);
                    return false;
                }
            }

        } else {
            for (int i = 0; i < mFragments.size(); i++) {
                if (i != 6 && !mFragments.get(i).validate(isSave, validateEmpty, !UserConstant.isDanger)) {
                    view_pager.setCurrentItem(i);
                    return false;
                }
            }
        }


        // Returns isSave itself, so validate(false) is false even when every tab passes; the calls
        // in this class always pass true.
        return isSave;
    }

    /**
     * Asks the first DangerProblemFormFragment1 in the list, at position 0; with none present the
     * answer is false.
     */
    private boolean CheckSceneExist() {
        for (DangerBaseFormFragment2 fragment : mFragments) {
            if (fragment instanceof DangerProblemFormFragment1) {
                return fragment.isSceneExist();
            }
        }

        return false;
    }

    /**
     * Same lookup as CheckSceneExist, but the default with no DangerProblemFormFragment1 is true.
     */
    public boolean isNoNeedToInvestigate() {
        for (DangerBaseFormFragment2 fragment : mFragments) {
            if (fragment instanceof DangerProblemFormFragment1) {
                return fragment.isNoNeedInvestigate();
            }
        }

        return true;
    }

    /**
     * Merges the fragments, derives extra keys and sends. The progress dialog is shown only after
     * the fwyt check, so that early return has nothing to dismiss.
     */
    @SuppressLint("CheckResult")
    final void generateBean(final boolean isfinish) {
        final HashMap<String, String> formRecordValues = new HashMap<>();
        final HashMap mFiles = new HashMap<>();
        // Zzcs is skipped because generateZzcsBean sends it separately. putAll lets a later
        // fragment overwrite an earlier one's value for the same key, in tab order 1, 2, 3, 4, 7,
        // 6.
        for (DangerBaseFormFragment2 fragment : mFragments) {
            if (fragment instanceof DangerProblemFormFragmentZzcs) {
                continue;
            }
            FormRecord formRecord = fragment.generateFormRecord();
            Map<String, String> formRecordValue = formRecord.getValues();
            // An empty id is removed before merging so it cannot overwrite a non-empty id from an
            // earlier fragment, and the mId fallback below can still apply.
            if (formRecordValue.containsKey("id")) {
                if (StringUtil.isEmpty(formRecordValue.get("id"))) {
                    formRecordValue.remove("id");
                }
            }
            formRecordValues.putAll(formRecordValue);
            // Files come from the FormRecord and then from getFiles, the second overwriting the
            // first for equal keys.
            Map files = formRecord.getFiles();
            mFiles.putAll(files);
            Map mapFiles = fragment.getFiles();
            if (mapFiles != null) {
                mFiles.putAll(mapFiles);
            }
        }
        // mId and mCoor fill id and coor only when no fragment produced them.
        if (formRecordValues.get("id") == null && StringUtil.isNotNull(mId)) {
            formRecordValues.put("id", mId);
        }
        if (formRecordValues.get("coor") == null && StringUtil.isNotNull(mCoor)) {
            formRecordValues.put("coor", mCoor);
        }


        // 删除图片ID处理
        List<String> deleteIds = new ArrayList<>();
        // Joins the six delete values in the order 1, 2, 3, 4, 5, Form5 with commas, skipping
        // values StringUtil.isNotNull rejects. For example 101 from deletePhotoId1, 205 from
        // deletePhotoId3 and 330 from deletePhotoForm5 give "101,205,330"; with none, deleteId is
        // sent as an empty string.
        String resultDeleteId = "";
        String fieldValue1 = formRecordValues.get("deletePhotoId1");
        String fieldValue2 = formRecordValues.get("deletePhotoId2");
        String fieldValue3 = formRecordValues.get("deletePhotoId3");
        String fieldValue4 = formRecordValues.get("deletePhotoId4");
        String fieldValue = formRecordValues.get("deletePhotoId5");
        String fieldForm5 = formRecordValues.get("deletePhotoForm5");
        if (StringUtil.isNotNull(fieldValue1)) {
            resultDeleteId += fieldValue1;
        }
        if (StringUtil.isNotNull(fieldValue2)) {
            if (!resultDeleteId.isEmpty()) {
                resultDeleteId += ",";
            }
            resultDeleteId += fieldValue2;
        }
        if (StringUtil.isNotNull(fieldValue3)) {
            if (!resultDeleteId.isEmpty()) {
                resultDeleteId += ",";
            }
            resultDeleteId += fieldValue3;
        }
        if (StringUtil.isNotNull(fieldValue4)) {
            if (!resultDeleteId.isEmpty()) {
                resultDeleteId += ",";
            }
            resultDeleteId += fieldValue4;
        }
        if (StringUtil.isNotNull(fieldValue)) {
            if (!resultDeleteId.isEmpty()) {
                resultDeleteId += ",";
            }
            resultDeleteId += fieldValue;
        }
        if (StringUtil.isNotNull(fieldForm5)) {
            if (!resultDeleteId.isEmpty()) {
                resultDeleteId += ",";
            }
            resultDeleteId += fieldForm5;
        }
        // The six source keys are removed so only the combined deleteId is sent.
        formRecordValues.remove("deletePhotoId1");
        formRecordValues.remove("deletePhotoId2");
        formRecordValues.remove("deletePhotoId3");
        formRecordValues.remove("deletePhotoId4");
        formRecordValues.remove("deletePhotoId5");
        formRecordValues.remove("deletePhotoForm5");

        formRecordValues.put("deleteId", resultDeleteId);
        formRecordValues.put("cgbYj", cgbYj);
        formRecordValues.put("isUpdate", isUpdate + "");
        // picMap goes in after the fragment values, so its eleven keys override fragment values
        // with the same names.
        formRecordValues.putAll(picMap);

        // pcsj and drPcsj are never sent, whichever fragment produced them.
        if (formRecordValues.containsKey("pcsj")) {
            formRecordValues.remove("pcsj");
        }
        if (formRecordValues.containsKey("drPcsj")) {
            formRecordValues.remove("drPcsj");
        }


        // 需要排查时房屋用途不能为空
        if (!isNoNeedToInvestigate) {
            // Only a finishing submission with wtqdzt "0" and investigation needed is blocked by a
            // null or empty fwyt, and only when some fragment put the fwyt key at all.
            if (formRecordValues.containsKey("fwyt") && isfinish) {
                if (formRecordValues.get("fwyt") == null || formRecordValues.get("fwyt").equals("")) {
                    if ("0".equals(wtqdzt)) {
                        ToastUtils.show("房屋用途不能为空");
                        return;
                    }

                }
            }
        }


        formRecordValues.put("yhpcId", yhpcId);
        // operateStatus is left out when passCode is empty. operateDesc takes backReason, then
        // repairDesc overwrites it when both are non-empty, so repairDesc wins.
        if (!TextUtils.isEmpty(passCode)) {
            formRecordValues.put("operateStatus", passCode);
        }
        if (!TextUtils.isEmpty(backReason)) {
            formRecordValues.put("operateDesc", backReason);
            formRecordValues.put("operateDesc", backReason);
        }

        if (!TextUtils.isEmpty(repairDesc)) {
            formRecordValues.put("operateDesc", repairDesc);
        }

        // operateType comes from orgRank: an isDanger user at rank "5" sends "2"; otherwise ranks
        // "5" down to "1" send "3" up to "7", so rank "3" sends "5". Any other rank sends no
        // operateType. orgRank must not be null here.
        if (UserConstant.isDanger && UserConstant.orgRank.equals("5")) {
            formRecordValues.put("operateType", "2");
        } else if (UserConstant.orgRank.equals("5")) {
            formRecordValues.put("operateType", "3");
        } else if (UserConstant.orgRank.equals("4")) {
            formRecordValues.put("operateType", "4");
        } else if (UserConstant.orgRank.equals("3")) {
            formRecordValues.put("operateType", "5");
        } else if (UserConstant.orgRank.equals("2")) {
            formRecordValues.put("operateType", "6");
        } else if (UserConstant.orgRank.equals("1")) {
            formRecordValues.put("operateType", "7");
        }

        // These six keys are removed from the values, and zzcsfile from the files, so they never
        // go out with this submission.
        formRecordValues.remove("glcs");
        formRecordValues.remove("qtglcs");

        formRecordValues.remove("gccs");
        formRecordValues.remove("qtgccs");

        formRecordValues.remove("wfjscc");
        formRecordValues.remove("qtwfjscc");

        mFiles.remove("zzcsfile");

        // From here on every exit dismisses the progress dialog: the no-request branch below and
        // both subscriber callbacks.
        ProgressDialogUtil.showProgressDialog(this, false);
        Observable<ApiResult<String>> result = null;

        // Picks the request: wtqdzt "0" calls submitDangerHouse, and a finishing submission with
        // yhpcId calls submitProblemDangerHouse, alone or after a successful submitDangerHouse.
        // For example a save with wtqdzt "1" builds no request and shows the toast that the
        // current stage cannot change the house data.
        if ("0".equals(wtqdzt)) {
            result = mDangerRepository.submitDangerHouse(formRecordValues, mFiles, isfinish, 2, yhpcId != null);
        }
        if (isfinish && yhpcId != null) {
            if (result == null) {
                result = mDangerRepository.submitProblemDangerHouse(formRecordValues, mFiles);
            } else {
                // The second request runs only when the first succeeded; a failure becomes a new
                // failed ApiResult carrying the first call's message and code, so the subscriber
                // reports it like any other failure.
                result = result.flatMap(new Function<ApiResult<String>, ObservableSource<ApiResult<String>>>() {
                    @Override
                    public ObservableSource<ApiResult<String>> apply(ApiResult<String> stringApiResult) throws Exception {
                        if (stringApiResult.isSuccess()) {
                            return mDangerRepository.submitProblemDangerHouse(formRecordValues, mFiles);
                        } else {
                            ApiResult<String> temp = new ApiResult<>();
                            temp.setSuccess(false);
                            temp.setMessage(stringApiResult.getMessage());
                            temp.setCode(stringApiResult.getCode());
                            return Observable.just(temp);
                        }
                    }
                });
            }
        }

        if (result == null) {
            if (ProgressDialogUtil.isShowing()) {
                ProgressDialogUtil.dismissProgressDialog();
            }
            ToastUtils.show("当前流程无法修改房屋数据");
            return;
        }

        // observeOn moves the result to the main thread before any dialog, toast or finish call.
        Disposable disposable = result
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResult<String>>() {
                    @Override
                    public void accept(ApiResult<String> result) throws Exception {
                        if (ProgressDialogUtil.isShowing()) {
                            ProgressDialogUtil.dismissProgressDialog();
                        }

                        if (result.isSuccess()) {

                            // With a yhpcId and wtqdzt "0", success finishes silently: no toast
                            // and no RefreshListEven.
                            if (!TextUtils.isEmpty(yhpcId) && "0".equals(wtqdzt)) {
                                finish();
                                return;
                            }

                            //保存
                            if (!isfinish) {
                                // A plain save shows a toast and finishes without posting
                                // RefreshListEven.
                                ToastUtils.show("操作成功");
                                finish();
                            }
                            //详细页面修改
                            else if (isfinish && (UserConstant.isDanger || (yhpcId != null && UserConstant.isDangerQC
                                    || UserConstant.isDangerAdmin)) &&
                                    0 == mStatus) {
                                // && binds tighter than ||, so the role test reads isDanger, or
                                // yhpcId together with isDangerQC, or isDangerAdmin; with mStatus
                                // 0 this also finishes without RefreshListEven.
                                ToastUtils.show("操作成功");
                                finish();
                            } else {
                                // Every other success posts RefreshListEven before finishing, and
                                // the toast text depends on whether a cqrQzPicId key was sent.
                                EventBus.getDefault().post(new RefreshListEven());

                                //签字
                                if (formRecordValues.get("cqrQzPicId") != null) {
                                    ToastUtils.show("签名成功");
                                } else {
                                    ToastUtils.show("提交成功");
                                }
                                finish();
                            }
                        } else {
                            // On failure the activity stays open and shows the server message, so
                            // the user can try again.
                            ToastUtil.longToast(DangerProblemFormActivity.this, "提交失败\n" + result.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A thrown error also leaves the activity open, with a generic retry
                        // toast.
                        if (ProgressDialogUtil.isShowing()) {
                            ProgressDialogUtil.dismissProgressDialog();
                        }
                        ToastUtil.shortToast(DangerProblemFormActivity.this, "提交失败,请稍后重试");
                        throwable.printStackTrace();
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Must run before fragments report ready; calling it again restarts the count at 1 and allows
     * one more load.
     */
    public void startLoading() {
        isFormLoad = false;
        mFormLoad = 1;
        ProgressDialogUtil.showProgressDialog(this, false);
    }

    /**
     * Each call counts one ready report. With seven fragments the first six calls only raise
     * mFormLoad from 1 to 7; the seventh passes both guards and starts the load, and any later
     * call returns at isFormLoad.
     */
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

        // Without bh or id there is nothing to fetch, so only the dialog from startLoading is
        // closed.
        if (StringUtil.isNotNull(mBh) || StringUtil.isNotNull(mId)) {
            loadData();
        } else {
            if (ProgressDialogUtil.isShowing()) {
                ProgressDialogUtil.dismissProgressDialog();
            }
        }

        // Widgets are disabled for every user without isDanger, and for isDanger users unless
        // wtqdzt is "0". When the load runs asynchronously, wtqdzt here still holds the launch
        // value, because initData(DangerInfoBean) replaces it later.
        if (!UserConstant.isDanger) {
            for (DangerBaseFormFragment2 fragment : mFragments) {
                fragment.disableAllWidget();
            }
        } else if (!"0".equals(wtqdzt))
            for (DangerBaseFormFragment2 fragment : mFragments) {
                fragment.disableAllWidget();
            }
    }

    /**
     * Reuses a cached bean when there is one; otherwise starts the detail and history requests
     * together. Both dismiss the same progress dialog, so it closes when the first of them
     * finishes.
     */
    private void loadData() {
        if (mHouseDetailBean != null) {
            initData(mHouseDetailBean);
        } else if (mDangerInfoBean != null) {
            initData(mDangerInfoBean);
        } else {
            postDetail();
            getHistoryByYhfwbh();
        }
    }

    /**
     * mSjkpDetailBean is set only for a successful result with data. A successful result without
     * data shows a toast, and an unsuccessful one only closes the dialog.
     */
    private void getHistoryByYhfwbh() {
        ProgressDialogUtil.showProgressDialog(this, false);
        Disposable disposable = mDangerRepository
                .getHistoryByYhfwbh(yhfwbh + "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResult<SjkpDetailBean>>() {
                    @Override
                    public void accept(ApiResult<SjkpDetailBean> result) throws Exception {
                        if (result != null && result.isSuccess()) {
                            if (result == null || result.getData() == null || result.getData() == null) {
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取省级考评详情失败");
                            } else if (result.getData() != null && result.getData() != null) {
                                mSjkpDetailBean = result.getData();
                            } else {
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取省级考评详情失败");
                            }
                        }
                        if (ProgressDialogUtil.isShowing()) {
                            ProgressDialogUtil.dismissProgressDialog();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        if (ProgressDialogUtil.isShowing()) {
                            ProgressDialogUtil.dismissProgressDialog();
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Without mId the record is fetched by bh as a HouseInfoBean; with mId it is fetched as a
     * DangerInfoBean, preceded by the history request when yhpcId is set. Both paths end in an
     * initData overload on success.
     */
    @SuppressLint("CheckResult")
    private void postDetail() {
        Disposable disposable;
        if (StringUtil.isEmpty(mId)) {// 使用bh 需要使用 HouseInfoBean
            String buildType = mBuildType;
            // Building type "0130" is requested as "0130_Danger"; any other value, null included,
            // is passed unchanged.
            if (StringUtil.isTwoStringEqual("0130", buildType)) {
                buildType = "0130_Danger";
            }
            disposable = mHouseRepository.getHouseDetail2(buildType, mBh)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Consumer<ApiResult<HouseInfoBean>>() {
                                @Override
                                public void accept(ApiResult<HouseInfoBean> result) throws Exception {
                                    if (result != null && result.isSuccess()) {
                                        // A successful response counts as a deleted record when
                                        // data, its real part or that part's bh is absent.
                                        if (result.getData() == null || result.getData().getReal() == null || TextUtils.isEmpty(result.getData().getReal().getBh())) {
                                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                                        } else {
                                            initData(result.getData());
                                        }
                                    } else if (result != null && TextUtils.equals("上报成功", result.getMessage())) {
                                        // A failed result whose message equals the fixed text
                                        // checked here is also reported as a deleted record; other
                                        // failures show the server message, or a retry hint when
                                        // the result is null.
                                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                                    } else {
                                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:" + (result == null ? "请重试" : result.getMessage()));
                                    }
                                    if (ProgressDialogUtil.isShowing()) {
                                        ProgressDialogUtil.dismissProgressDialog();
                                    }
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                    if (ProgressDialogUtil.isShowing()) {
                                        ProgressDialogUtil.dismissProgressDialog();
                                    }
                                    // After a network error the form closes itself: a plain thread
                                    // waits 3000 ms and then calls finish on the UI thread, in
                                    // line with the three seconds named in the toast.
                                    ToastUtil.longToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败，请调整网络返回重试,3秒后退出表单界面");
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Thread.sleep(3000);
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        finish();
                                                    }
                                                });
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).start();
                                }
                            }
                    );
        } else {// 使用id 需要使用 DangerInfoBean
            // isFromProblemList "1" is sent with every lookup by ID, both here and in
            // generateZzcsBean.
            Map<String, String> params = new HashMap<>();
            params.put("id", mId);
            params.put("isFromProblemList", "1");
            Observable<ApiResult<DangerInfoBean>> obYhpcHis = null;
            if (null != yhpcId) {

                // This function runs before observeOn, so the fragment 6 calls inside it happen on
                // whatever thread the history observable emits on. The detail request follows
                // whether or not the history call succeeded.
                obYhpcHis = mDangerRepository.getDangerProblemHis(yhpcId).flatMap(new Function<ApiResult<Map<String, List<DangerProblemInfo>>>, ObservableSource<ApiResult<DangerInfoBean>>>() {
                    @Override
                    public ObservableSource<ApiResult<DangerInfoBean>> apply(ApiResult<Map<String, List<DangerProblemInfo>>> result) throws Exception {
                        if (result.isSuccess() && result.getData() != null) {
                            mDangerProblemInfoMap = result.getData();
                            // Only when no backRole was passed: the entry returned by
                            // getTailByReflection supplies backRole from its first item's role
                            // code, and fragment 6 receives it too. Any exception in that step is
                            // caught and shown as a toast, and the detail request still follows.
                            if (TextUtils.isEmpty(backRole)) {//退回时
                                //获取角色来源
                                if (!mDangerProblemInfoMap.values().isEmpty())
                                    try {
                                        Map.Entry<String, List<DangerProblemInfo>> tail = getTailByReflection(mDangerProblemInfoMap);
                                        List<DangerProblemInfo> problemInfos = tail.getValue();
                                        if (!problemInfos.isEmpty()) {
                                            backRole = problemInfos.get(0).getRoleCode();
                                            if (!TextUtils.isEmpty(backRole)) {
                                                dangerFormFragment6.setBackRole(backRole);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtils.show("获取数据角色来源错误!");
                                    }
                            }

                            // Skipped when wtqdzt is empty; otherwise Integer.valueOf parses it,
                            // so non-numeric text throws and ends the chain in the error consumer.
                            if (!TextUtils.isEmpty(wtqdzt))
                                dangerFormFragment6.setRecordData(mDangerProblemInfoMap, Integer.valueOf(wtqdzt));
                        }

                        return mDangerRepository.getDangerDetail(params);

                    }
                });

            }


            // Without yhpcId only the detail request is made.
            if (obYhpcHis == null) {
                obYhpcHis = mDangerRepository.getDangerDetail(params);
            }
            disposable = obYhpcHis.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Consumer<ApiResult<DangerInfoBean>>() {
                                @Override
                                public void accept(ApiResult<DangerInfoBean> result) throws Exception {
                                    if (result != null && result.isSuccess()) {
                                        if (result == null || result.getData() == null || result.getData().getData() == null) {
                                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                                        } else if (result.getData() != null && result.getData().getData() != null) {
                                            // Cached so a later loadData can reuse it.
                                            mDangerInfoBean = result.getData();
                                            initData(result.getData());
                                        } else {
                                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                                        }
                                    } else if (result != null && TextUtils.equals("上报成功", result.getMessage())) {
                                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                                    } else {
                                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:" + (result == null ? "请重试" : result.getMessage()));
                                    }
                                    if (ProgressDialogUtil.isShowing()) {
                                        ProgressDialogUtil.dismissProgressDialog();
                                    }
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                    if (ProgressDialogUtil.isShowing()) {
                                        ProgressDialogUtil.dismissProgressDialog();
                                    }
                                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败，请调整网络返回重试");
                                }
                            }
                    );
        }
        compositeDisposable.add(disposable);
    }

    /**
     * Fills the form from a HouseInfoBean: button state first, then the real record, or the his
     * record when real is null, converted by investigationMultiplexing into form keys and handed
     * to every fragment.
     */
    private void initData(HouseInfoBean bean) {
        if (ProgressDialogUtil.isShowing()) {
            ProgressDialogUtil.dismissProgressDialog();
        }
        setButtonState(mFormState, wtqdzt, wtqd);

        HouseDetailBean houseDetailBean = bean.getReal();
        if (houseDetailBean == null) {
            houseDetailBean = bean.getHis();

        }
        // The bean is turned into a key map by MapUtil.objectToMap and then renamed into the
        // form's keys; the result replaces realMap.
        realMap = MapUtil.objectToMap(houseDetailBean);
        realMap = investigationMultiplexing(realMap);

        if (mFragments != null && mFragments.size() > 0) {
            for (DangerBaseFormFragment2 fragment : mFragments) {
                fragment.setData(realMap);
            }
        }
    }


    /**
     * Builds a new map in the form's key scheme from a house map, so any key the fragments need
     * must be put here. A null map, or a fwlb that StringUtil.isNull accepts, yields an empty map.
     * Type "0130" and every other type go through separate branches.
     */
    private Map<String, Object> investigationMultiplexing(Map<String, Object> houseMap) {
        Map<String, Object> yhInfoMap = new HashMap<>();
        if (houseMap == null) {
            return yhInfoMap;
        }

        String fwlb = String.valueOf(houseMap.get("fwlb"));
        if (StringUtil.isNull(fwlb)) {
            return yhInfoMap;
        }
        // Address parts are joined in the order jzdzl, jzdzh, jzdzz, jzdzd with no separator, and
        // absent parts add nothing; for example "A", null, "3", "B" give "A3B".
        String address = (houseMap.get("jzdzl") == null ? "" : houseMap.get("jzdzl").toString())
                + (houseMap.get("jzdzh") == null ? "" : houseMap.get("jzdzh").toString())
                + (houseMap.get("jzdzz") == null ? "" : houseMap.get("jzdzz").toString())
                + (houseMap.get("jzdzd") == null ? "" : houseMap.get("jzdzd").toString());


        yhInfoMap.put("address", address);
        yhInfoMap.put("fwbh", houseMap.get("fwbh"));
        yhInfoMap.put("bh", houseMap.get("bh"));
        yhInfoMap.put("points", houseMap.get("points"));
        yhInfoMap.put("province", houseMap.get("province"));
        yhInfoMap.put("city", houseMap.get("city"));
        yhInfoMap.put("xzqdm", houseMap.get("xzqdm"));
        yhInfoMap.put("town", houseMap.get("town"));
        yhInfoMap.put("village", houseMap.get("village"));
        yhInfoMap.put("zuQg", houseMap.get("jzdzz"));
        yhInfoMap.put("luQg", houseMap.get("jzdzl"));
        yhInfoMap.put("haoQg", houseMap.get("jzdzh"));
        yhInfoMap.put("dongQg", houseMap.get("dongQg"));
        yhInfoMap.put("dcmj", houseMap.get("dcmj"));

        // isJZ picks both the source key and the code table for jglx: "0130" reads jglx, anything
        // else reads czfwjglx. An absent key becomes the text null through String.valueOf, which
        // jglxChangeYHPC turns into an empty string.
        boolean isJZ = StringUtil.isTwoStringEqual("0130", fwlb);

        yhInfoMap.put("jglx",
                jglxChangeYHPC(isJZ, String.valueOf(houseMap.get(StringUtil.isTwoStringEqual("0130", fwlb) ? "jglx" : "czfwjglx"))));
        // For "0130", dcmj is replaced by sjjzmj, and a non-empty sfdbkjqtjg replaces the
        // converted jglx with its raw value.
        if (isJZ) {
            yhInfoMap.put("subJglx", houseMap.get("lwgQg"));
            yhInfoMap.put("qtfwyt", houseMap.get("qtjglxQg"));
            yhInfoMap.put("dcmj", houseMap.get("sjjzmj"));
            yhInfoMap.put("qtjglx", houseMap.get("rxzqtqsrJglx"));

            if (houseMap.get("sfdbkjqtjg") != null && !houseMap.get("sfdbkjqtjg").toString().isEmpty()) {
                yhInfoMap.put("jglx", houseMap.get("sfdbkjqtjg").toString());
            }

        } else {
            yhInfoMap.put("qtfwyt", houseMap.get("qtjglx"));
            yhInfoMap.put("qtjglx", houseMap.get("qtjglx"));
            // Nothing has put tdxz at this point, so every house whose type is not "0130" gets
            // tdxz "1".
            if (yhInfoMap.get("tdxz") == null) {
                yhInfoMap.put("tdxz", "1");
            }
        }

        //产权人
        String master = null;
        // cqr and sfzh come from the first owner slot, 1 to 4, whose hzxm value is not null; an
        // empty name still ends the search. That slot's hzlx maps "2" to cqrOrSyr "1" and "1" to
        // "0"; other codes leave cqrOrSyr as it was.
        if (isJZ) {
            yhInfoMap.put("cqr", houseMap.get("hzxm1"));
            yhInfoMap.put("sfzh", houseMap.get("sfzh1"));
            Object hzlx1 = houseMap.get("hzlx1");
            master = hzlx1 == null ? null : hzlx1.toString();

            if ("2".equals(master)) {
                yhInfoMap.put("cqrOrSyr", "1");
            } else if ("1".equals(master)) {
                yhInfoMap.put("cqrOrSyr", "0");
            }


            if (yhInfoMap.get("cqr") == null) {
                yhInfoMap.put("cqr", houseMap.get("hzxm2"));
                yhInfoMap.put("sfzh", houseMap.get("sfzh2"));
                Object hzlx2 = houseMap.get("hzlx2");
                master = hzlx2 == null ? null : hzlx2.toString();

                if ("2".equals(master)) {
                    yhInfoMap.put("cqrOrSyr", "1");
                } else if ("1".equals(master)) {
                    yhInfoMap.put("cqrOrSyr", "0");
                }
            }

            if (yhInfoMap.get("cqr") == null) {
                yhInfoMap.put("cqr", houseMap.get("hzxm3"));
                yhInfoMap.put("sfzh", houseMap.get("sfzh3"));
                Object hzlx3 = houseMap.get("hzlx3");
                master = hzlx3 == null ? null : hzlx3.toString();

                if ("2".equals(master)) {
                    yhInfoMap.put("cqrOrSyr", "1");
                } else if ("1".equals(master)) {
                    yhInfoMap.put("cqrOrSyr", "0");
                }


            }
            if (yhInfoMap.get("cqr") == null) {
                yhInfoMap.put("cqr", houseMap.get("hzxm4"));
                yhInfoMap.put("sfzh", houseMap.get("sfzh4"));
                Object hzlx4 = houseMap.get("hzlx4");
                master = hzlx4 == null ? null : hzlx4.toString();

                if ("2".equals(master)) {
                    yhInfoMap.put("cqrOrSyr", "1");
                } else if ("1".equals(master)) {
                    yhInfoMap.put("cqrOrSyr", "0");
                }
            }

            // The owners list keeps every slot with a non-empty name, in slot order, mapping hzlx
            // "1" to "0" and "2" to "1" and passing other codes through unchanged; cqrCount is its
            // size. Names in slots 1 and 3, for example, give two owners and cqrCount 2.
            List<CqrInfoBean> data = new ArrayList<>();
            if ((houseMap.get("hzxm1") != null) && !TextUtils.isEmpty(houseMap.get("hzxm1").toString())) {
                String name = houseMap.get("hzxm1").toString();
                String idCard = houseMap.get("sfzh1") == null ? null : houseMap.get("sfzh1").toString();
                Object hzlxValue = houseMap.get("hzlx1");
                String cqrOrSyr = hzlxValue == null ? null : hzlxValue.toString();
                if ("1".equals(cqrOrSyr)) {
                    cqrOrSyr = "0";
                } else if ("2".equals(cqrOrSyr)) {
                    cqrOrSyr = "1";
                }
                CqrInfoBean bean = new CqrInfoBean(cqrOrSyr, name, idCard);
                data.add(bean);
            }

            if ((houseMap.get("hzxm2") != null) && !TextUtils.isEmpty(houseMap.get("hzxm2").toString())) {
                String name = houseMap.get("hzxm2").toString();
                String idCard = houseMap.get("sfzh2") == null ? null : houseMap.get("sfzh2").toString();
                Object hzlxValue = houseMap.get("hzlx2");
                String cqrOrSyr = hzlxValue == null ? null : hzlxValue.toString();
                if ("1".equals(cqrOrSyr)) {
                    cqrOrSyr = "0";
                } else if ("2".equals(cqrOrSyr)) {
                    cqrOrSyr = "1";
                }
                CqrInfoBean bean = new CqrInfoBean(cqrOrSyr, name, idCard);
                data.add(bean);
            }

            if ((houseMap.get("hzxm3") != null) && !TextUtils.isEmpty(houseMap.get("hzxm3").toString())) {
                String name = houseMap.get("hzxm3").toString();
                String idCard = houseMap.get("sfzh3") == null ? null : houseMap.get("sfzh3").toString();
                Object hzlxValue = houseMap.get("hzlx3");
                String cqrOrSyr = hzlxValue == null ? null : hzlxValue.toString();
                if ("1".equals(cqrOrSyr)) {
                    cqrOrSyr = "0";
                } else if ("2".equals(cqrOrSyr)) {
                    cqrOrSyr = "1";
                }

                CqrInfoBean bean = new CqrInfoBean(cqrOrSyr, name, idCard);
                data.add(bean);
            }

            if ((houseMap.get("hzxm4") != null) && !TextUtils.isEmpty(houseMap.get("hzxm4").toString())) {
                String name = houseMap.get("hzxm4").toString();
                String idCard = houseMap.get("sfzh4") == null ? null : houseMap.get("sfzh4").toString();
                Object hzlxValue = houseMap.get("hzlx4");
                String cqrOrSyr = hzlxValue == null ? null : hzlxValue.toString();
                if ("1".equals(cqrOrSyr)) {
                    cqrOrSyr = "0";
                } else if ("2".equals(cqrOrSyr)) {
                    cqrOrSyr = "1";
                }

                CqrInfoBean bean = new CqrInfoBean(cqrOrSyr, name, idCard);
                data.add(bean);

            }


            yhInfoMap.put("owners", data);

            yhInfoMap.put("cqrCount", data.size());
            yhInfoMap.put("cs", houseMap.get("jzcs"));
            yhInfoMap.put("fwczrs", houseMap.get("zzjzzrksDlzz"));
            yhInfoMap.put("sfaqjd", houseMap.get("sfjgaqjd"));
            yhInfoMap.put("fwaqdj", houseMap.get("aqjdjl"));
            yhInfoMap.put("jdsfaq", houseMap.get("jdsfaq"));
            // zysjly "1" or "2" gives sjfs "1" and "3" gives "3"; any other non-null value leaves
            // sjfs unset, while an absent zysjly gives "0".
            if (houseMap.get("zysjly") != null) {

                String fwysl = houseMap.get("zysjly").toString();
                if (fwysl.equals("1") || fwysl.equals("2")) {
                    yhInfoMap.put("sjfs", "1");
                } else if (fwysl.equals("3")) {
                    yhInfoMap.put("sjfs", "3");
                }
            } else {
                yhInfoMap.put("sjfs", "0");
            }

            // sgdw copies jzfs only for "1", "2" and "3"; an absent jzfs stores an explicit null
            // entry.
            if (houseMap.get("jzfs") != null) {
                String sgdw = houseMap.get("jzfs").toString();
                if (sgdw.equals("1")) {
                    yhInfoMap.put("sgdw", "1");
                } else if (sgdw.equals("2")) {
                    yhInfoMap.put("sgdw", "2");
                } else if (sgdw.equals("3")) {
                    yhInfoMap.put("sgdw", "3");
                }
            } else {
                yhInfoMap.put("sgdw", null);
            }

            // The czqtcl set here is replaced later in this branch by the raw czqt value.
            if (houseMap.get("czqt") != null) {
                String czqtcl = houseMap.get("czqt").toString();
                if (czqtcl.equals("1")) {
                    yhInfoMap.put("czqtcl", "1");
                } else if (czqtcl.equals("2")) {
                    yhInfoMap.put("czqtcl", "2");
                }
            }

            // kzgz reverses kzjgcs: "3" gives "1", "2" stays "2", "1" gives "3".
            if (houseMap.get("kzjgcs") != null) {
                String kzgz = houseMap.get("kzjgcs").toString();
                if (kzgz.equals("3")) {
                    yhInfoMap.put("kzgz", "1");
                } else if (kzgz.equals("2")) {
                    yhInfoMap.put("kzgz", "2");
                } else if (kzgz.equals("1")) {
                    yhInfoMap.put("kzgz", "3");
                }
            }

            yhInfoMap.put("sfgkj", houseMap.get("sfzxgkj"));

            yhInfoMap.put("gkjcs", houseMap.get("gkjcs"));
            Pair<String, String> result = getLatestKgjsj(houseMap);
            String key = result.first;

            // The 5-character "gkjsj" prefix is swapped for "gkjnr", and that key is read from
            // houseMap. With no gkjsj key, neither zhycgzsj nor gkjnr is set here.
            if (key != null) {
                yhInfoMap.put("zhycgzsj", result.second);
                key = "gkjnr" + key.substring(5);
                if (houseMap.get(key) != null) {
                    String gkjqk = houseMap.get(key).toString();
                    if (gkjqk != null && !gkjqk.isEmpty()) {
                        // gkjnr codes map "1" to "1", "2" to "4", "3" to "5" and "5" to "99";
                        // other values leave gkjnr unset.
                        if (gkjqk.equals("1")) {
                            yhInfoMap.put("gkjnr", "1");
                        } else if (gkjqk.equals("2")) {
                            yhInfoMap.put("gkjnr", "4");
                        } else if (gkjqk.equals("3")) {
                            yhInfoMap.put("gkjnr", "5");
                        } else if (gkjqk.equals("5")) {
                            yhInfoMap.put("gkjnr", "99");
                        }
                    }
                }
            }

            // A non-empty gznr, mapped with the same table, overrides the gkjnr taken from the
            // newest gkjsj entry.
            if (houseMap.get("gznr") != null && !houseMap.get("gznr").toString().isEmpty()) {
                String gkjqk = houseMap.get("gznr").toString();
                if (gkjqk.equals("1")) {
                    yhInfoMap.put("gkjnr", "1");
                } else if (gkjqk.equals("2")) {
                    yhInfoMap.put("gkjnr", "4");
                } else if (gkjqk.equals("3")) {
                    yhInfoMap.put("gkjnr", "5");
                } else if (gkjqk.equals("5")) {
                    yhInfoMap.put("gkjnr", "99");
                }
            }
            // sfczdzzhyh inverts the codes: dzzhyhcp "2" gives "0" and "1" gives "1".
            if (houseMap.get("dzzhyhcp") != null && !houseMap.get("dzzhyhcp").toString().isEmpty()) {
                String dzzhyhcp = houseMap.get("dzzhyhcp").toString();
                if (dzzhyhcp.equals("2")) {
                    yhInfoMap.put("sfczdzzhyh", "0");
                } else if (dzzhyhcp.equals("1")) {
                    yhInfoMap.put("sfczdzzhyh", "1");
                }
            }
            // yhlx is still unset here, so this step yields one code: dzzhyhlx "1" or "5" gives
            // "2", "2" gives "3", "3" gives "5", "4" or "6" gives "4", "8" gives "99999", and any
            // other value stores an empty yhlx.
            if (houseMap.get("dzzhyhlx") != null && !houseMap.get("dzzhyhlx").toString().isEmpty()) {
                String yhlx = "";
                if (yhInfoMap.get("yhlx") == null) {
                    yhlx = "";
                } else {
                    yhlx = yhInfoMap.get("yhlx").toString();
                }
                String dzzhyhlx = houseMap.get("dzzhyhlx").toString();
                if (dzzhyhlx.equals("1") || dzzhyhlx.equals("5")) {
                    if (yhlx.isEmpty()) {
                        yhlx = "2";
                    } else {
                        yhlx += ",2";
                    }
                } else if (dzzhyhlx.equals("2")) {
                    if (yhlx.isEmpty()) {
                        yhlx = "3";
                    } else {
                        yhlx += ",3";
                    }
                } else if (dzzhyhlx.equals("3")) {
                    if (yhlx.isEmpty()) {
                        yhlx = "5";
                    } else {
                        yhlx += ",5";
                    }
                } else if (dzzhyhlx.equals("4") || dzzhyhlx.equals("6")) {
                    if (yhlx.isEmpty()) {
                        yhlx = "4";
                    } else {
                        yhlx += ",4";
                    }
                } else if (dzzhyhlx.equals("3") || dzzhyhlx.equals("8")) {
                    if (yhlx.isEmpty()) {
                        yhlx = "99999";
                    } else {
                        yhlx += ",99999";
                    }
                }
                yhInfoMap.put("yhlx", yhlx);
            }

            // A non-empty sfqpjf rewrites yhlx: "1" appends code 1, and any other value keeps yhlx
            // as it was. For example yhlx "3" with sfqpjf "1" gives "3,1", and an empty yhlx with
            // "1" gives "1".
            if (houseMap.get("sfqpjf") != null && !houseMap.get("sfqpjf").toString().isEmpty()) {
                String qpjf = null;

                if (houseMap.get("sfqpjf").toString().equals("1")) {
                    qpjf = "1";
                }

                String yhlx = "";
                if (yhInfoMap.get("yhlx") == null) {
                    yhlx = "";
                } else {
                    yhlx = yhInfoMap.get("yhlx").toString();
                }

                if (!yhlx.isEmpty()) {
                    if (qpjf != null) {
                        qpjf = yhlx + "," + qpjf;
                    } else {
                        qpjf = yhlx;
                    }
                } else {
                    if (qpjf == null) {
                        qpjf = yhlx;
                    }
                }
                yhInfoMap.put("yhlx", qpjf);
            }

            // contains tests for a substring, so any dzzhqylx holding the digit 2, such as "12",
            // appends "6"; only when there is no 2 does a 6 append "2". For example yhlx "3,1"
            // with "2" becomes "3,1,6".
            if (houseMap.get("dzzhqylx") != null && !houseMap.get("dzzhqylx").toString().isEmpty()) {
                String dzzhqylx = houseMap.get("dzzhqylx").toString();
                if (dzzhqylx.contains("2")) {
                    yhInfoMap.put("yhlx", appendValue(yhInfoMap.get("yhlx"), "6"));
                } else if (dzzhqylx.contains("6")) {
                    yhInfoMap.put("yhlx", appendValue(yhInfoMap.get("yhlx"), "2"));
                }
            }

            // fwyt follows sfyzjy: "0" gives "1" and "1" gives "2".
            if (houseMap.get("sfyzjy") != null && !houseMap.get("sfyzjy").toString().isEmpty()) {
                String sfjyfw = houseMap.get("sfyzjy").toString();
                if (sfjyfw.equals("0")) {
                    yhInfoMap.put("fwyt", "1");
                } else if (sfjyfw.equals("1")) {
                    yhInfoMap.put("fwyt", "2");
                }
            }

            // jzgn from zyyt: 1 becomes 8, 2 becomes 1, 3 becomes 2, 4 becomes 3, 5 becomes 4, 6
            // stays 6, 7 stays 7, 8 becomes 5, 9 stays 9, 10 stays 10 and 11 becomes 99. The
            // separate if chains never both match, because each tests different values.
            if (houseMap.get("zyyt") != null && !houseMap.get("zyyt").toString().isEmpty()) {
                String yyyt = houseMap.get("zyyt").toString();
                if (yyyt.equals("1")) {
                    yhInfoMap.put("jzgn", "8");
                } else if (yyyt.equals("2")) {
                    yhInfoMap.put("jzgn", "1");
                }
                if (yyyt.equals("3")) {
                    yhInfoMap.put("jzgn", "2");
                } else if (yyyt.equals("4")) {
                    yhInfoMap.put("jzgn", "3");
                }

                if (yyyt.equals("5")) {
                    yhInfoMap.put("jzgn", "4");
                } else if (yyyt.equals("6")) {
                    yhInfoMap.put("jzgn", "6");
                }

                if (yyyt.equals("7")) {
                    yhInfoMap.put("jzgn", "7");
                } else if (yyyt.equals("8")) {
                    yhInfoMap.put("jzgn", "5");
                }
                if (yyyt.equals("9")) {
                    yhInfoMap.put("jzgn", "9");
                } else if (yyyt.equals("10")) {
                    yhInfoMap.put("jzgn", "10");
                } else if (yyyt.equals("11")) {
                    yhInfoMap.put("jzgn", "99");
                }
            }

            // These copies run last in the branch, so czqtcl ends as the raw czqt value.
            yhInfoMap.put("qtjzgn", houseMap.get("qtzyyt"));
            yhInfoMap.put("ydxz", houseMap.get("ydxz"));
            yhInfoMap.put("qtjglx", houseMap.get("rxzqtqsrJglx"));
            yhInfoMap.put("czqtcl", houseMap.get("czqt"));

        } else {
            // Other house types use cqdw as the single owner, with an empty cqrOrSyr code, and
            // take cs, sjfs and dcmj from dscs, sfzysjjz and fwmj.
            yhInfoMap.put("cqr", houseMap.get("cqdw"));
            yhInfoMap.put("cs", houseMap.get("dscs"));
            yhInfoMap.put("buildTime", houseMap.get("buildTime"));
            yhInfoMap.put("sjfs", houseMap.get("sfzysjjz"));
            yhInfoMap.put("dcmj", houseMap.get("fwmj"));

            List<CqrInfoBean> data = new ArrayList<>();
            if (houseMap.get("cqdw") != null) {
                String name = houseMap.get("cqdw").toString();
                String idCard = houseMap.get("sfzh1") == null ? null : houseMap.get("sfzh1").toString();
                CqrInfoBean bean = new CqrInfoBean("", name, idCard);
                data.add(bean);
            }
            yhInfoMap.put("owners", data);


            // This branch stores Integer codes where the "0130" branch stores strings: dzzhfxyhcp
            // 1 gives 0 and 2 gives 1. A non-numeric value makes Integer.valueOf throw out of this
            // method.
            if (houseMap.get("dzzhfxyhcp") != null && !houseMap.get("dzzhfxyhcp").toString().isEmpty()) {
                int dzzhfxyhcp = Integer.valueOf(houseMap.get("dzzhfxyhcp").toString());
                if (dzzhfxyhcp == 1) {
                    yhInfoMap.put("sfczdzzhyh", 0);
                } else if (dzzhfxyhcp == 2) {
                    yhInfoMap.put("sfczdzzhyh", 1);
                }
            }

            // fxyhlxDzzhfxyhcp goes through the jzjzy-false table of zhChangeYHPC.
            if (houseMap.get("fxyhlxDzzhfxyhcp") != null && !houseMap.get("fxyhlxDzzhfxyhcp").toString().isEmpty()) {
                String yhxy = zhChangeYHPC(false, houseMap.get("fxyhlxDzzhfxyhcp").toString());
                yhInfoMap.put("yhlx", yhxy);
                yhInfoMap.put("qtyhlx", houseMap.get("rxzqtqsrFxyhlxDzzhfxyhcp"));
            }

            // 消防安全问题
            if (houseMap.get("xfaqfxyhcp") != null && !houseMap.get("xfaqfxyhcp").toString().isEmpty()) {
                // The xfaqfxyhcp answer gets the same Integer treatment and is stored as sfczxfaq.
                int xfaqfxyhcp = Integer.valueOf(houseMap.get("xfaqfxyhcp").toString());
                if (xfaqfxyhcp == 1) {
                    yhInfoMap.put("sfczxfaq", 0);
                } else if (xfaqfxyhcp == 2) {
                    yhInfoMap.put("sfczxfaq", 1);
                }
            }

            // The converted list becomes czxfaq, and sfczxfaq is cleared when that list contains
            // 99999.
            if (houseMap.get("fxyhlxXfaqfxyhcp") != null && !houseMap.get("fxyhlxXfaqfxyhcp").toString().isEmpty()) {
                String yhxy = xfChangeYHPC(false, houseMap.get("fxyhlxXfaqfxyhcp").toString());
                yhInfoMap.put("czxfaq", yhxy);
                if (yhxy.contains("99999")) {
                    yhInfoMap.put("sfczxfaq", "");
                }
            }

            // qtyhlx is put again whether or not the conversion above ran, so every house of this
            // kind gets it, possibly as null.
            yhInfoMap.put("qtyhlx", houseMap.get("rxzqtqsrFxyhlxDzzhfxyhcp"));
        }

        return yhInfoMap;
    }

    /**
     * Translates a comma list of codes one by one and rejoins the known ones, dropping the rest.
     * For jzjzy true: 1 to 1, 6 to 8, 3 to 3, 4 to 4, 11 to 99; for false: 1 to 1, 2 to 2, 4 to 3,
     * 5 to 4, 99999 to 99. For example true with "1,6,7" gives "1,8"; a null or empty input gives
     * an empty string.
     */
    private String jglxChangeYHPC(boolean jzjzy, String jglx) {
        if (StringUtil.isNotNull(jglx)) {
            String[] jglxs = jglx.split(",");
            StringBuilder newJglxs = new StringBuilder();
            if (jglxs != null && jglxs.length > 0) {
                for (String str : jglxs) {
                    String tempStr = "";

                    if (jzjzy) {

                        if (StringUtil.isTwoStringEqual("1", str)) {
                            tempStr = "1";
                        }
                        if (StringUtil.isTwoStringEqual("6", str)) {
                            tempStr = "8";
                        }
                        if (StringUtil.isTwoStringEqual("3", str)) {
                            tempStr = "3";
                        }
                        if (StringUtil.isTwoStringEqual("4", str)) {
                            tempStr = "4";
                        }
                        if (StringUtil.isTwoStringEqual("11", str)) {
                            tempStr = "99";
                        }
                    } else {

                        if (StringUtil.isTwoStringEqual("1", str)) {
                            tempStr = "1";
                        }
                        if (StringUtil.isTwoStringEqual("2", str)) {
                            tempStr = "2";
                        }
                        if (StringUtil.isTwoStringEqual("4", str)) {
                            tempStr = "3";
                        }
                        if (StringUtil.isTwoStringEqual("5", str)) {
                            tempStr = "4";
                        }
                        if (StringUtil.isTwoStringEqual("99999", str)) {
                            tempStr = "99";
                        }
                    }
                    if (StringUtil.isNotNull(tempStr)) {
                        if (newJglxs.length() > 0) {
                            newJglxs.append(",");
                        }
                        newJglxs.append(tempStr);
                    }
                }

                return newJglxs.toString();

            }
        }
        return "";
    }

    /**
     * Same split, map and join scheme with other tables: jzjzy true maps 1 and 5 to 1, 2 to 3, 4
     * to 6, 7 to 5, 10 to 99999; false maps 1 to 2, 2 to 3, 5 to 1, 4 to 6, 6 to 5, 10 to 99999.
     * Duplicates are kept, so false with "5,1,9" gives "1,2" and true with "1,5" gives "1,1".
     */
    private String zhChangeYHPC(boolean jzjzy, String jglx) {
        if (StringUtil.isNotNull(jglx)) {
            String[] jglxs = jglx.split(",");
            StringBuilder newJglxs = new StringBuilder();
            if (jglxs != null && jglxs.length > 0) {
                for (String str : jglxs) {
                    String tempStr = "";
                    if (jzjzy) {
                        if (StringUtil.isTwoStringEqual("1", str)) {
                            tempStr = "1";
                        }
                        if (StringUtil.isTwoStringEqual("5", str)) {
                            tempStr = "1";
                        }
                        if (StringUtil.isTwoStringEqual("2", str)) {
                            tempStr = "3";
                        }
                        if (StringUtil.isTwoStringEqual("4", str)) {
                            tempStr = "6";
                        }
                        if (StringUtil.isTwoStringEqual("7", str)) {
                            tempStr = "5";
                        }
                        if (StringUtil.isTwoStringEqual("10", str)) {
                            tempStr = "99999";
                        }
                    } else {
                        if (StringUtil.isTwoStringEqual("1", str)) {
                            tempStr = "2";
                        }
                        if (StringUtil.isTwoStringEqual("2", str)) {
                            tempStr = "3";
                        }
                        if (StringUtil.isTwoStringEqual("5", str)) {
                            tempStr = "1";
                        }
                        if (StringUtil.isTwoStringEqual("4", str)) {
                            tempStr = "6";
                        }
                        if (StringUtil.isTwoStringEqual("6", str)) {
                            tempStr = "5";
                        }
                        if (StringUtil.isTwoStringEqual("10", str)) {
                            tempStr = "99999";
                        }
                    }
                    if (StringUtil.isNotNull(tempStr)) {
                        if (newJglxs.length() > 0) {
                            newJglxs.append(",");
                        }
                        newJglxs.append(tempStr);
                    }

                }

                return newJglxs.toString();
            }
        }
        return "";
    }

    /**
     * Both branches use the same table: 1 and 2 to 1, 3 to 2, 4 to 3, other codes dropped. For
     * example "2,4,7" gives "1,3".
     */
    private String xfChangeYHPC(boolean jzjzy, String jglx) {
        if (StringUtil.isNotNull(jglx)) {
            String[] jglxs = jglx.split(",");
            StringBuilder newJglxs = new StringBuilder();

            if (jglxs != null && jglxs.length > 0) {
                for (String str : jglxs) {
                    String tempStr = "";
                    if (jzjzy) {
                        if (StringUtil.isTwoStringEqual("1", str)) {
                            tempStr = "1";
                        }
                        if (StringUtil.isTwoStringEqual("2", str)) {
                            tempStr = "1";

                        }
                        if (StringUtil.isTwoStringEqual("3", str)) {
                            tempStr = "2";

                        }
                        if (StringUtil.isTwoStringEqual("4", str)) {
                            tempStr = "3";
                        }
                    } else {
                        if (StringUtil.isTwoStringEqual("1", str)) {
                            tempStr = "1";
                        }
                        if (StringUtil.isTwoStringEqual("2", str)) {
                            tempStr = "1";
                        }
                        if (StringUtil.isTwoStringEqual("3", str)) {
                            tempStr = "2";
                        }
                        if (StringUtil.isTwoStringEqual("4", str)) {
                            tempStr = "3";
                        }
                    }
                    if (StringUtil.isNotNull(tempStr)) {
                        if (newJglxs.length() > 0) {
                            newJglxs.append(",");
                        }
                        newJglxs.append(tempStr);
                    }
                }

                return newJglxs.toString();
            }
        }
        return "";
    }

    /**
     * Fills the form from a DangerInfoBean, whose getData must not be null, since it is read
     * before the null check. wtqdzt is replaced by the server value before the button state is
     * set, so buttons, fragment 6 and later submissions follow the loaded record instead of the
     * launch extra.
     */
    private void initData(DangerInfoBean bean) {
        if (ProgressDialogUtil.isShowing()) {
            ProgressDialogUtil.dismissProgressDialog();
        }

        // A record without yhfwbh takes mBh, so later readers such as generateZzcsBean get the bh
        // in its place.
        if (TextUtils.isEmpty(bean.getData().getYhfwbh()) && !TextUtils.isEmpty(mBh)) {
            bean.getData().setYhfwbh(mBh);
        }

        wtqdzt = bean.getData().getWtqdzt();

        DangerInfoDetail dangerInfoDetail = bean.getData();
        if (dangerInfoDetail != null) {
            mDangerInfoDetail = dangerInfoDetail;
            // Each fragment gets the same detail object in its mDangerInfoDetail field, so a
            // change made through one is seen by all.
            for (DangerBaseFormFragment2 fragment : mFragments) {
                fragment.mDangerInfoDetail = dangerInfoDetail;
            }
        }

        List<CqrInfoBean> cqrInfoBeens = bean.getOwners();
        if (dangerInfoDetail == null) {
            return;
        }
        mStatus = dangerInfoDetail.getStatus();

        ArrayList<FileBean> photoList_ = new ArrayList<>();
        ArrayList<FileBean> jdgbFile_ = new ArrayList<>();

        // Most server file lists become FileBean entries with the file id and a path from
        // GlideTokenImageLoader.getImgUrl, then go to the one fragment whose setter takes them; an
        // empty list calls no setter, so that fragment keeps what it had.
        List<FileListBean> photoList = bean.getPhotoList();
        List<FileListBean> jdgbFile = bean.getJdbgFileList();

        ArrayList<FileBean> cqrQzFile_ = new ArrayList<>();
        ArrayList<FileBean> pcrQzFile_ = new ArrayList<>();
        ArrayList<FileBean> drPcrQzFile_ = new ArrayList<>();
        ArrayList<FileBean> cgbQzFile_ = new ArrayList<>();
        ArrayList<FileBean> zjQzFile_ = new ArrayList<>();
        List<FileListBean> cqrQzFile = bean.getCqrQzFile();
        List<FileListBean> pcrQzFile = bean.getPcrQzFile();
        List<FileListBean> drPcrQzFile = bean.getDrPcrQzFile();
        List<FileListBean> cgbQzFile = bean.getCgbQzFile();
        List<FileListBean> zjQzFile = bean.getZjQzFile();
        ArrayList<FileBean> fwytzmzp_ = new ArrayList<>();
        List<FileListBean> fwytzmzp = bean.getFwytzmzpFile();
        Map<String, ArrayList<FileBean>> xzxkzzp_ = new HashMap<>();
        List<FileListBean> xzxkzzp = bean.getXzxkzzpFile();
        ArrayList<FileBean> fwzmzp_ = new ArrayList<>();
        List<FileListBean> fwzmzp = bean.getFwzmzpFile();
        ArrayList<FileBean> fwbmzp_ = new ArrayList<>();
        List<FileListBean> fwbmzp = bean.getFwbmzpFile();
        ArrayList<FileBean> fwzczp_ = new ArrayList<>();
        List<FileListBean> fwzczp = bean.getFwzczpFile();
        ArrayList<FileBean> fwyczp_ = new ArrayList<>();
        List<FileListBean> fwyczp = bean.getFwyczpFile();
        ArrayList<FileBean> jyfwgcymzp_ = new ArrayList<>();
        List<FileListBean> jyfwgcymzp = bean.getJyfwgcymzpFile();
        Map<String, ArrayList<FileBean>> dzzhaqyhzp_ = new HashMap<>();
        List<FileListBean> dzzhaqyhzp = bean.getDzzhaqyhzpFile();
        Map<String, ArrayList<FileBean>> bxssbwzp_ = new HashMap<>();
        List<FileListBean> bxssbwzp = bean.getBxssbwzpFile();
        ArrayList<FileBean> aqjdjlzp_ = new ArrayList<>();
        List<FileListBean> aqjdjlzp = bean.getAqjdjlzpFile();
        Map<String, ArrayList<FileBean>> xfaqqkzp_ = new HashMap<>();
        List<FileListBean> xfaqqkzp = bean.getXfaqqkzpFile();
        ArrayList<FileBean> zzcsPhoto_ = new ArrayList<>();
        List<FileListBean> zzcsPhoto = bean.getZzcsPhoto();
        ArrayList<FileBean> zjfcjbzp_ = new ArrayList<>();
        List<FileListBean> zjfcjbzp = bean.getZjfcjbzpFile();
        List<YhpcJyaqBean> jyaqList = bean.getJyaqList();
        // Fragment 7 receives the qtjzgn text before the jyaq list; both are skipped when the list
        // is null.
        if (jyaqList != null) {
            dangerFormFragment7.setQtJYLX(dangerInfoDetail.getQtjzgn());
            dangerFormFragment7.setYhpcJyaq(jyaqList);
        }
        if (fwzmzp != null && fwzmzp.size() > 0) {
            for (FileListBean fileListBean : fwzmzp) {
                FileBean testBean = new FileBean();
                testBean.setId(fileListBean.getFileId());

                testBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                fwzmzp_.add(testBean);
            }
            if (dangerFormFragment3 != null && !fwzmzp_.isEmpty())
                dangerFormFragment3.setFwzmzp(fwzmzp_);
        }
        if (zjfcjbzp != null && zjfcjbzp.size() > 0) {
            for (FileListBean fileListBean : zjfcjbzp) {
                FileBean testBean = new FileBean();
                testBean.setId(fileListBean.getFileId());

                testBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                zjfcjbzp_.add(testBean);
            }
            if (dangerFormFragment6 != null && !zjfcjbzp_.isEmpty())
                dangerFormFragment6.setCjbzp(zjfcjbzp_);
        }
        if (fwbmzp != null && fwbmzp.size() > 0) {
            for (FileListBean fileListBean : fwbmzp) {
                FileBean testBean = new FileBean();
                testBean.setId(fileListBean.getFileId());

                testBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                fwbmzp_.add(testBean);
            }
            if (dangerFormFragment3 != null && !fwbmzp_.isEmpty())
                dangerFormFragment3.setFwbmzp(fwbmzp_);
        }
        if (fwzczp != null && fwzczp.size() > 0) {
            for (FileListBean fileListBean : fwzczp) {
                FileBean testBean = new FileBean();
                testBean.setId(fileListBean.getFileId());

                testBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                fwzczp_.add(testBean);
            }
            if (dangerFormFragment3 != null && !fwzczp_.isEmpty())
                dangerFormFragment3.setFwzczp(fwzczp_);
        }
        if (fwyczp != null && fwyczp.size() > 0) {
            for (FileListBean fileListBean : fwyczp) {
                FileBean testBean = new FileBean();
                testBean.setId(fileListBean.getFileId());

                testBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                fwyczp_.add(testBean);
            }
            if (dangerFormFragment3 != null && !fwyczp_.isEmpty())
                dangerFormFragment3.setFwyczp(fwyczp_);
        }
        if (jyfwgcymzp != null && jyfwgcymzp.size() > 0) {
            for (FileListBean fileListBean : jyfwgcymzp) {
                FileBean testBean = new FileBean();
                testBean.setId(fileListBean.getFileId());

                testBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                jyfwgcymzp_.add(testBean);
            }
            if (dangerFormFragment4 != null && !jyfwgcymzp_.isEmpty())
                dangerFormFragment4.setJyfwgcymzp(jyfwgcymzp_);
        }
        // Lists that carry a task id are grouped into a map from taskId to files in server order;
        // files with task ids A, B, A, for example, give A with the first and third file and B
        // with the second.
        if (dzzhaqyhzp != null && dzzhaqyhzp.size() > 0) {
            for (FileListBean fileListBean : dzzhaqyhzp) {
                FileBean testBean = new FileBean();
                testBean.setId(fileListBean.getFileId());

                testBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                String taskId = fileListBean.getTaskId();
                if (dzzhaqyhzp_.containsKey(taskId)) {
                    dzzhaqyhzp_.get(taskId).add(testBean);
                } else {
                    ArrayList<FileBean> testBeans = new ArrayList<>();
                    testBeans.add(testBean);
                    dzzhaqyhzp_.put(taskId, testBeans);
                }
            }
            if (dangerFormFragment3 != null && !dzzhaqyhzp_.isEmpty())
                dangerFormFragment3.setDzzhaqyhzp(dzzhaqyhzp_);
        }
        if (bxssbwzp != null && bxssbwzp.size() > 0) {
            for (FileListBean fileListBean : bxssbwzp) {
                FileBean testBean = new FileBean();
                testBean.setId(fileListBean.getFileId());

                testBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                String taskId = fileListBean.getTaskId();
                if (bxssbwzp_.containsKey(taskId)) {
                    bxssbwzp_.get(taskId).add(testBean);
                } else {
                    ArrayList<FileBean> testBeans = new ArrayList<>();
                    testBeans.add(testBean);
                    bxssbwzp_.put(taskId, testBeans);
                }
            }
            if (dangerFormFragment3 != null && !bxssbwzp_.isEmpty())
                dangerFormFragment3.setBxssbwzp(bxssbwzp_);
        }
        if (aqjdjlzp != null && aqjdjlzp.size() > 0) {
            for (FileListBean fileListBean : aqjdjlzp) {
                FileBean testBean = new FileBean();
                testBean.setId(fileListBean.getFileId());

                testBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                aqjdjlzp_.add(testBean);
            }
            if (dangerFormFragment3 != null && !aqjdjlzp_.isEmpty())
                dangerFormFragment3.setAqjdjlzp(aqjdjlzp_);
        }
        if (xfaqqkzp != null && xfaqqkzp.size() > 0) {
            for (FileListBean fileListBean : xfaqqkzp) {
                FileBean testBean = new FileBean();
                testBean.setId(fileListBean.getFileId());

                testBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                String taskId = fileListBean.getTaskId();
                if (xfaqqkzp_.containsKey(taskId)) {
                    xfaqqkzp_.get(taskId).add(testBean);
                } else {
                    ArrayList<FileBean> testBeans = new ArrayList<>();
                    testBeans.add(testBean);
                    xfaqqkzp_.put(taskId, testBeans);
                }
            }
            if (dangerFormFragment4 != null && !xfaqqkzp_.isEmpty())
                dangerFormFragment4.setXfaqqkzp(xfaqqkzp_);
        }
        // Only the first signature file of each kind reaches fragment 6; further entries are
        // dropped.
        if (cqrQzFile != null && cqrQzFile.size() > 0) {
            for (FileListBean fileListBean : cqrQzFile) {
                FileBean testBean = new FileBean();
                testBean.setId(fileListBean.getFileId());

                testBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                cqrQzFile_.add(testBean);
            }
            if (dangerFormFragment6 != null && !cqrQzFile_.isEmpty())
                dangerFormFragment6.setCqrQZPic(cqrQzFile_.get(0));
        }
        if (pcrQzFile != null && pcrQzFile.size() > 0) {
            for (FileListBean fileListBean : pcrQzFile) {
                FileBean testBean = new FileBean();
                testBean.setId(fileListBean.getFileId());

                testBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                pcrQzFile_.add(testBean);
            }
            if (dangerFormFragment6 != null && !pcrQzFile_.isEmpty())
                dangerFormFragment6.setPcrQZPic(pcrQzFile_.get(0));
        }
        if (drPcrQzFile != null && drPcrQzFile.size() > 0) {
            for (FileListBean fileListBean : drPcrQzFile) {
                FileBean testBean = new FileBean();
                testBean.setId(fileListBean.getFileId());

                testBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                drPcrQzFile_.add(testBean);
            }
            if (dangerFormFragment6 != null && !drPcrQzFile_.isEmpty())
                dangerFormFragment6.setDrPcrQZPic(drPcrQzFile_.get(0));
        }
        if (cgbQzFile != null && cgbQzFile.size() > 0) {
            for (FileListBean fileListBean : cgbQzFile) {
                FileBean testBean = new FileBean();
                testBean.setId(fileListBean.getFileId());

                testBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                cgbQzFile_.add(testBean);
            }
            if (dangerFormFragment6 != null && !cgbQzFile_.isEmpty()) {
                dangerFormFragment6.setCgbQZPic(cgbQzFile_.get(0));
            }

        }
        if (zjQzFile != null && zjQzFile.size() > 0) {
            for (FileListBean fileListBean : zjQzFile) {
                FileBean testBean = new FileBean();
                testBean.setId(fileListBean.getFileId());

                testBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                zjQzFile_.add(testBean);
            }
            if (dangerFormFragment6 != null && !zjQzFile_.isEmpty())

                dangerFormFragment6.setZjQZPic(zjQzFile_.get(0));
        }

        // photoList and the jdbg files are given to every fragment through setPic and setFile;
        // jdbg files also get a name built from fileName, a dot and the extension.
        if (photoList != null && photoList.size() > 0) {
            for (FileListBean fileListBean : photoList) {
                FileBean testBean = new FileBean();
                testBean.setId(fileListBean.getFileId());
                testBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                photoList_.add(testBean);
            }
        }

        if (jdgbFile != null && jdgbFile.size() > 0) {
            for (FileListBean fileListBean : jdgbFile) {
                FileBean testBean = new FileBean();
                testBean.setId(fileListBean.getFileId());
                testBean.setName(fileListBean.getFileName() + "." + fileListBean.getExtension());
                testBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                jdgbFile_.add(testBean);
            }
        }

        // The button state is set after wtqdzt has been replaced, and fragment 6 then receives the
        // same value through setQzStatus.
        setButtonState(mFormState, wtqdzt, wtqd);

        dangerFormFragment6.setQzStatus(wtqdzt);


        // Unlike the HouseInfoBean path, the detail is converted directly by MapUtil.objectToMap,
        // without investigationMultiplexing, and owners is added from the bean.
        realMap = MapUtil.objectToMap(dangerInfoDetail);
        realMap.put("owners", cqrInfoBeens);

        //将房屋信息设置到各个Fragment中
        if (mFragments != null && mFragments.size() > 0) {
            // setPic and setFile reach each fragment before its setData.
            for (DangerBaseFormFragment2 fragment : mFragments) {
                fragment.setPic(photoList_);
                fragment.setFile(jdgbFile_);
                fragment.setData(realMap);
            }
        }
        // Fragment 7's files, the xzxkz photos for fragment 2 and the Zzcs photos arrive only
        // after setData has run on every fragment.
        dangerFormFragment7.setFiles(bean.getYhaqMap());

        if (xzxkzzp != null && xzxkzzp.size() > 0) {
            for (FileListBean fileListBean : xzxkzzp) {
                FileBean testBean = new FileBean();
                testBean.setId(fileListBean.getFileId());
                testBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                String taskId = fileListBean.getTaskId();
                if (xzxkzzp_.containsKey(taskId)) {
                    xzxkzzp_.get(taskId).add(testBean);
                } else {
                    ArrayList<FileBean> testBeans = new ArrayList<>();
                    testBeans.add(testBean);
                    xzxkzzp_.put(taskId, testBeans);
                }
            }
            if (dangerFormFragment2 != null && !xzxkzzp_.isEmpty())
                dangerFormFragment2.setXzxkzPic(xzxkzzp_);

        }

        if (zzcsPhoto != null && zzcsPhoto.size() > 0) {
            for (FileListBean fileListBean : zzcsPhoto) {
                FileBean testBean = new FileBean();
                testBean.setId(fileListBean.getFileId());
                testBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                zzcsPhoto_.add(testBean);
            }
            if (dangerProblemFormFragmentZzcs != null && !zzcsPhoto_.isEmpty())
                dangerProblemFormFragmentZzcs.setZzcsPhoto(zzcsPhoto_);
        }
        // picMap keeps these eleven detail values so that generateBean sends them back with each
        // submission.
        this.picMap.put("xzxkzzp", dangerInfoDetail.getXzxkzzp());
        this.picMap.put("fwzmzp", dangerInfoDetail.getFwzmzp());
        this.picMap.put("fwbmzp", dangerInfoDetail.getFwbmzp());
        this.picMap.put("fwzczp", dangerInfoDetail.getFwzczp());
        this.picMap.put("fwyczp", dangerInfoDetail.getFwyczp());
        this.picMap.put("jyfwgcymzp", dangerInfoDetail.getJyfwgcymzp());
        this.picMap.put("dzzhaqyhzp", dangerInfoDetail.getDzzhaqyhzp());
        this.picMap.put("bxssbwzp", dangerInfoDetail.getBxssbwzp());
        this.picMap.put("aqjdjlzp", dangerInfoDetail.getAqjdjlzp());
        this.picMap.put("xfaqqkzp", dangerInfoDetail.getXfaqqkzp());
        this.picMap.put("zjfcjbzp", dangerInfoDetail.getZjfcjbzp());
    }

    /**
     * Every result goes to every fragment regardless of requestCode, so each fragment must ignore
     * codes it did not start.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (DangerBaseFormFragment2 fragment : mFragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Undoes the HouseUrlManager setting from initArguments and disposes pending requests so their
     * callbacks never run on the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        HouseUrlManager.resetIsCountryForm();
        compositeDisposable.clear();
    }

    /**
     * State 3 leaves at once; any other state confirms first and then calls the framework's
     * onBackPressed directly.
     */
    @Override
    public void onBackPressed() {
        if (mFormState == 3) {
            super.onBackPressed();
        } else {
            DialogUtil.MessageBox(this, "提醒", "请确认是否退出？",
                    "确认", (dialog, which) -> DangerProblemFormActivity.super.onBackPressed(),
                    "取消", (dialog, which) -> {
                    });
        }
    }

    /**
     * Gives the title-bar lambda a way to reach the framework's onBackPressed without going
     * through the override above.
     */
    private void superBackPressed() {
        super.onBackPressed();
    }

    /**
     * Asks for confirmation, whose message says submitted measures cannot be changed afterwards,
     * then builds and sends the Zzcs record.
     */
    private void submitZzcs() {
        DialogUtil.MessageBox(DangerProblemFormActivity.this, "提醒", "请确保填写的整治措施为实际整治措施，整治措施提交后将不可修改。\n是否确认提交？",
                "确认", (dialog, which) -> generateZzcsBean(), "取消", (dialog, which) -> {
                });
    }

    /**
     * Sends only the Zzcs fragment's record, copied into new maps, plus the id, bh, region fields
     * and yhfwbh of the loaded record. validate(true) on that fragment runs before the progress
     * dialog, so a failure returns with nothing to dismiss.
     */
    @SuppressLint("CheckResult")
    private void generateZzcsBean() {
        FormRecord record = dangerProblemFormFragmentZzcs.generateFormRecord();
        HashMap<String, List<? extends FileBean>> files = new HashMap<>(record.getFiles());
        HashMap<String, String> values = new HashMap<>(record.getValues());
        // mDangerInfoDetail must already have been set by initData(DangerInfoBean).
        values.put("id", mId);
        values.put("bh", mBh);
        values.put("province", mDangerInfoDetail.getProvince());
        values.put("city", mDangerInfoDetail.getCity());
        values.put("xzqdm", mDangerInfoDetail.getXzqdm());
        values.put("town", mDangerInfoDetail.getTown());
        boolean validate = dangerProblemFormFragmentZzcs.validate(true);
        if (!validate) {
            return;
        }
        values.put("yhfwbh", mDangerInfoDetail.getYhfwbh());
        ProgressDialogUtil.showProgressDialog(DangerProblemFormActivity.this, false);
        values.put("isFromProblemList", "1");
        final DangerProblemFormActivity act = this;
        Disposable disposable = mDangerRepository.submitZzcs(values, files)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Success posts RefreshListEven and finishes; failure keeps the activity open
                    // with the server message. The dialog is dismissed after either.
                    if (result.isSuccess()) {
                        ToastUtil.longToast(act, "提交成功！");
                        EventBus.getDefault().post(new RefreshListEven());
                        act.finish();
                    } else {
                        ToastUtil.longToast(act, "提交失败：" + result.getMessage());
                        LogUtil.e("kmr 提交失败 " + result.getMessage());
                    }
                    if (ProgressDialogUtil.isShowing()) {
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                }, throwable -> {
                    if (ProgressDialogUtil.isShowing()) {
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                    ToastUtil.longToast(act, "提交失败，请稍后重试");
                    throwable.printStackTrace();
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Null until a lookup by ID has succeeded.
     */
    public DangerInfoBean getmDangerInfoBean() {
        return mDangerInfoBean;
    }

    /**
     * Null until getHistoryByYhfwbh succeeds with data.
     */
    public SjkpDetailBean getmSjkpDetailBean() {
        return mSjkpDetailBean;
    }

    /**
     * Rejects zgjy "1" while any issue group applies, using the merged values of every fragment
     * except Zzcs. cs must be empty or an integer, or Integer.valueOf throws.
     */
    private boolean validateByValues() {
        Map<String, String> vals = new HashMap<>();
        for (DangerBaseFormFragment2 fragment : mFragments) {
            if (fragment instanceof DangerProblemFormFragmentZzcs) {
                continue;
            }
            FormRecord formRecord = fragment.generateFormRecord();
            Map<String, String> formRecordValue = formRecord.getValues();
            vals.putAll(formRecordValue);
        }
        String fwyt = vals.get("fwyt");//房屋用途
        String jglx = vals.get("jglx");//建筑结构类型
        String cs = vals.get("cs");//层数
        int numcs = TextUtils.isEmpty(cs) ? 0 : Integer.valueOf(cs);
        String sfgkj = vals.get("sfgkj");
        String sfzx = vals.get("sfzx");
        String zxsfkbztjg = vals.get("zxsfkbztjg");
        String bxss = vals.get("bxss");
        String aqyhcp = vals.get("aqyhcp");
        String sfaqjd = vals.get("sfaqjd");
        String fwaqdj = vals.get("fwaqdj");

        String sfczxfaq = vals.get("sfczxfaq");


        String sfwfjs = vals.get("sfwfjs");
        String jyaqList = vals.get("jyaqList");

        boolean stuVali = false;
        // The structure group holds when fwyt is 2 or 3, jglx is 1 or 2 and cs exceeds 7, for
        // example fwyt "2", jglx "1", cs "8"; or when sfgkj or bxss is 1, zxsfkbztjg and sfzx are
        // both 1, aqyhcp is 1 or 2, or fwaqdj is 3 or 4 with sfaqjd 1. The next two groups test
        // sfczxfaq and sfwfjs for 1.
        if (("2".equals(fwyt) || "3".equals(fwyt)) &&
                ("1".equals(jglx) || "2".equals(jglx)) &&
                numcs > 7) {
            stuVali = true;
        }

        //结构安全性问题
        boolean stuSafeQues = stuVali | ("1".equals(sfgkj)) | ("1".equals(zxsfkbztjg) && "1".equals(sfzx)) | ("1".equals(bxss)) |
                ("1".equals(aqyhcp) || "2".equals(aqyhcp)) | (("3".equals(fwaqdj) || "4".equals(fwaqdj)) && "1".equals(sfaqjd));

        //消防安全性问题
        boolean fireSafeQues = "1".equals(sfczxfaq);
        //是否有违法建设问题
        boolean illegalQues = "1".equals(sfwfjs);


        //经营安全性
        boolean yhpcJyaqTag = false;
        // jyaqList is a JSON array parsed with Gson; a single entry with sfqdscztdj 0, sfhdjyxkz 0
        // or sfcfwjyxk 1 is enough to flag the group.
        if (!TextUtils.isEmpty(jyaqList)) {
            ArrayList<YhpcJyaqBean> temps = GsonUtils.getObject(jyaqList, new TypeToken<ArrayList<YhpcJyaqBean>>() {
            }.getType());
            for (YhpcJyaqBean temp: temps) {
                if(temp.getSfqdscztdj() == 0 || temp.getSfhdjyxkz() == 0 || 1 == temp.getSfcfwjyxk()) {
                    yhpcJyaqTag = true;
                    break;
                }
            }
        }

        //整改建议是否选择'保留'
        boolean zgjySelectedTag = "1".equals(vals.get("zgjy"));

        boolean validate = true;
        String validateInforStr = "";


        //结构安全性
        if (stuSafeQues && zgjySelectedTag) {
            validate = false;
            validateInforStr = "存在结构安全隐患，排查意见不可选'保留'";
        }

        //消防安全性
        if (fireSafeQues && zgjySelectedTag) {
            validate = false;
            validateInforStr = "存在消防安全隐患，排查意见不可选'保留'";
        }
        //违法建设
        if (illegalQues && zgjySelectedTag) {
            validate = false;
            validateInforStr = "存在违法建设或违法审批，排查意见不可选'保留'";
        }
        //经营安全性
        if (yhpcJyaqTag && zgjySelectedTag) {
            validate = false;
            validateInforStr = "存在经营性安全问题，排查意见不可选'保留'";
        }

        // Each failing group overwrites the message, so with several groups only the last one
        // checked is shown, the jyaq message coming last.
        if (!validate) {
            ToastUtils.show(validateInforStr);
        }

        return validate;
    }

    /**
     * Pages come straight from mFragments, so adding or removing a fragment there changes the tab
     * count.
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
            if (mTitles != null && mTitles.size() != 0) {
                return mTitles.get(position);
            }
            return super.getPageTitle(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is the fragment instance's hashCode; FragmentPagerAdapter builds each
            // page's fragment tag from this id when it looks for an existing fragment to reuse.
            return mFragments.get(position).hashCode();
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged treat all pages as changed, so the
            // pager asks the adapter for them again.
            return POSITION_NONE;
        }
    }

    private void sample() {

    }

    /**
     * Picks the gkjsj* entry with the largest integer value, and ties go to the later entry.
     * Negative values never win because v starts at 0. A null or non-numeric value is skipped,
     * and the scan goes on. For example, gkjsj1 "5" and gkjsj2 "9" give ("gkjsj2", "9").
     * With no match, the result is (null, "0").
     */
    public Pair<String, String> getLatestKgjsj(Map<String, Object> map) {
        String k = null;
        int v = 0;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            try {
                if (entry.getKey().startsWith("gkjsj")) {
                    int t = Integer.valueOf(entry.getValue().toString());
                    if (t >= v) {
                        v = t;
                        k = entry.getKey();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return new Pair<>(k, String.valueOf(v));
    }

    /**
     * Appends to a comma list held as yhlx: null or a non-String value counts as empty. For
     * example "3,1" with "6" gives "3,1,6", and null with "6" gives "6".
     */
    private String appendValue(Object object, String append) {
        String yhlx = "";
        if (object == null) {
            yhlx = "";
        } else if (object instanceof String) {
            yhlx = (String) object;
        }
        if (!yhlx.isEmpty()) {
            yhlx += "," + append;
        } else {
            yhlx = append;
        }
        return yhlx;
    }

    public ViewPager getViewPager() {
        return view_pager;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any fontScale other than 1.0 triggers getResources, whose override pushes a default
        // configuration back into the resources.
        if (newConfig.fontScale != 1.0F) { // 非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Whenever the configuration's fontScale is not 1.0, the resources are updated with a fresh
     * default Configuration, so this activity's text is laid out at scale 1.0 whatever the system
     * font size setting.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1.0F) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    public int getFormState() {
        return mFormState;
    }

    /**
     * getDeclaredField looks only at the map's exact runtime class, not its superclasses, and
     * setAccessible allows reading the field even when it is private. A class without a tail field
     * throws NoSuchFieldException to the caller, which catches it; the caller treats the returned
     * entry as the map's last one.
     */
    private Map.Entry<String, List<DangerProblemInfo>> getTailByReflection(Map<String, List<DangerProblemInfo>> map) throws NoSuchFieldException, IllegalAccessException {
        Field tail = map.getClass().getDeclaredField("tail");
        tail.setAccessible(true);
        return (Map.Entry<String, List<DangerProblemInfo>>) tail.get(map);
    }

}
