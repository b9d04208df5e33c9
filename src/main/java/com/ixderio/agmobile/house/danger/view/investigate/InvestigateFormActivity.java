/*
 * Hosts a seven-page record form in a tabbed ViewPager, loads an existing record into the pages
 * and sends the merged form back through the danger repository. formReadly counts one ready call
 * per page. After the last one, a record with bh or id is fetched by postDetail and
 * getHistoryByYhfwbh, and initData spreads its values, photos and signatures over the pages. The
 * sample button opens a dialog for the signed-in role; its callback sets the static qzStatus and
 * the role's status fields, then goes through submit, validate and generateBean. generateBean
 * merges every page's FormRecord values and files, adds deletion ids, status fields and picMap,
 * drops some keys and posts the result; on success it posts RefreshListEven and closes the screen.
 */
package com.ixderio.agmobile.house.danger.view.investigate;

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
import com.ixderio.agmobile.house.danger.bean.SjkpDetailBean;
import com.ixderio.agmobile.house.danger.bean.YhpcJyaqBean;
import com.ixderio.agmobile.house.danger.source.DangerRepository;
import com.ixderio.agmobile.house.danger.source.IDangerRepository;
import com.ixderio.agmobile.house.danger.util.DangerSampleDialog;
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

/**
 * Fields below are shared by the loading, sample and submit paths: the status strings and qzStatus
 * that sample callbacks set are read later by generateBean, and the detail bean cached by
 * postDetail is what loadData reuses.
 */
public class InvestigateFormActivity extends AppCompatActivity {

    /**
     * Sent as its decimal text under the isUpdate key by generateBean, so the default 0 goes out
     * as "0" unless the field is assigned first.
     */
    public int isUpdate;

    /**
     * Direct handles to the pages that initView also puts into mFragments; initData and sample
     * call page-specific setters through them, so they must be the same instances the pager shows.
     */
    DangerFormFragment1 dangerFormFragment1;
    DangerFormFragment2 dangerFormFragment2;
    DangerFormFragment3 dangerFormFragment3;
    DangerFormFragment4 dangerFormFragment4;
    DangerFormFragment5 dangerFormFragment5;
    /**
     * Page at pager index 5; sample reads one of its signature files depending on the role and
     * passes it judge values, and initData gives it qzStatus and the signature pictures.
     */
    InvestigateFormFragment dangerFormFragment6;
    DangerFormFragment7 dangerFormFragment7;
    DangerFormFragmentZzcs dangerFormFragmentZzcs;

    /**
     * Pages in tab order, index 0 to 6; positions here must line up with mTitles, with the index 5
     * that sample selects and with the index 6 that validate skips. The adapter reads this list
     * directly.
     */
    private ArrayList<DangerBaseFormFragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTitles;
    private MyPageAdapter mAdapter;
    /**
     * Holds 1 while initView builds the pages, so every page gets 1 from newInstance; only
     * afterwards is it set to 1 or 3 from UserConstant.isDanger. The value 3 hides the button bar
     * in setButtonState and lets onBackPressed leave without the confirm dialog.
     */
    private int mFormState = 1;
    private ViewPager view_pager;
    private ViewGroup btn_container;
    private Button btn_save;
    private Button btn_sample;
    private Button btn_delete;
    private Button btn_submit;
    private Button btn_edit;

    private TitleBar titleBar;

    /**
     * Identifiers from the launching intent, null when getIntent left them out. formReadly loads
     * data only when StringUtil.isNotNull accepts mBh or mId, mId also becomes the submitted id
     * when no page supplies one, and yhfwbh keys the history request.
     */
    private String mBh;
    private String mFwbh;
    private String yhfwbh;
    private String mId;
    /**
     * Coordinate text from the intent; passed to every page in the shared Bundle and put under
     * coor in the submission when no page supplied that key.
     */
    private String mCoor;
    public String mBuildType;// 建筑类型

    //样本
    private SjkpDetailBean mSjkpDetailBean;

    private HashMap<String, String> valuesMap;

    /**
     * Filled with the loaded detail's photo fields at the end of initData(DangerInfoBean) and
     * merged into every later submission; it is never cleared while the screen lives.
     */
    private final Map<String, String> picMap = new HashMap<>();
    /**
     * Per-role result fields set by the sample dialog callbacks; generateBean sends only the
     * fields of the current role, and each keeps its earlier value when the dialog returns a code
     * containing neither 4 nor 5.
     */
    public String zyjsyStatus = "";
    public String zyjsybtgyy = "";
    public String pcybtgyy = "";
    public String pcyStatus = "";
    public String xzglyStatus = "";
    /**
     * Status taken from the loaded detail in initData(DangerInfoBean); stays -1 for a new form or
     * a failed load.
     */
    private int mStatus = -1;

    /**
     * Static, so it is shared by every instance of this activity and keeps its last value between
     * launches until initData or a sample callback assigns it; generateBean sends whatever it
     * holds.
     */
    public static String qzStatus;
    /**
     * Copy of qzStatus as it came from the loaded record, kept while sample callbacks change
     * qzStatus.
     */
    public String oldQzStatus;

    /**
     * Guard and counter for formReadly: mFormLoad counts ready calls starting from 1, and
     * isFormLoad stops a second load once the data request has started. startLoading resets both.
     */
    private boolean isFormLoad = false;
    private int mFormLoad = 1;
    /**
     * Task status from EXTRA_TASK_STATUS, -1 when missing; 2 hides the whole button bar in both
     * setButtonState overloads, and the value reaches every page through the Bundle.
     */
    private int pcStatus = -1;

    /**
     * Set by validate on each run: true only when page one reports both that the scene exists and
     * that no investigation is needed.
     */
    boolean isNoNeedToInvestigate;

    /**
     * Map given to every page's setData; each initData overload builds it again.
     */
    Map<String, Object> realMap = new HashMap<>();

    /**
     * Holds the subscriptions of the data and submit requests; onDestroy clears it, which disposes
     * any still running so their callbacks do not touch the closed screen.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private IDangerRepository mDangerRepository;

    /**
     * One dialog reused by every sample call; each call replaces its result listener, so only the
     * latest role branch's callback runs. initView sets its fragment manager before any show.
     */
    private DangerSampleDialog sampleResultDialog = new DangerSampleDialog();

    /**
     * Detail bean cached by postDetail; loadData reuses it instead of fetching again, and
     * getmDangerInfoBean exposes it. Null until a successful response.
     */
    private DangerInfoBean mDangerDetailBean;
    /**
     * Checked first in loadData; when set, initData takes the HouseInfoBean path through
     * investigationMultiplexing instead of the network fetch.
     */
    private HouseInfoBean mHouseDetailBean;
    private IHouseRepository mHouseRepository;

    /**
     * 调用当前activity的方法
     *
     * @param context
     * @param bh
     * @param fwbh
     * @param id
     * @param yhfwbh
     * @param buildType
     * @param province
     * @param city
     * @param xzqdm             行政区代码
     * @param mCoor             坐标
     * @param mTaskStatus       任务状态
     * @return
     */
    public static Intent getIntent(Context context, @Nullable String bh, @Nullable String fwbh,
                                   @Nullable String id, @Nullable String yhfwbh,
                                   @Nullable String buildType, String province,
                                   String city, String xzqdm, String mCoor, int mTaskStatus) {
        // Optional strings are added only when non-empty, so initArguments reads an omitted bh,
        // ID, fwbh, yhfwbh or buildType back as null.
        Intent intent = new Intent(context, InvestigateFormActivity.class);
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

        // Province, city, xzqdm, coordinate and task status are always written, even when null;
        // initArguments reads xzqdm, the coordinate and the task status, with -1 as the task
        // default.
        intent.putExtra("EXTRA_PROVINCE", province);
        intent.putExtra("EXTRA_CITY", city);
        intent.putExtra("EXTRA_XZQDM", xzqdm);

        intent.putExtra("EXTRA_MAP_COOR", mCoor);
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appear_table);
        // initArguments must come first: initBundle in initView reads mBh, mId, mCoor and
        // pcStatus, and the repositories it creates serve the load and submit paths.
        initArguments();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate and each return from
        // another screen.
        AppStatusManager.getInstance().judgeAppStatus(this);
    }

    private void initArguments() {
        Intent intent = getIntent();
        if (intent != null) {
            mBuildType = intent.getStringExtra("EXTRA_APPEAR_DETAIL_BUILDTYPE");
            mFwbh = intent.getStringExtra("EXTRA_APPEAR_FWBH");
            yhfwbh = intent.getStringExtra("EXTRA_YHFWBH");
            mId = intent.getStringExtra("ID");
            mBh = intent.getStringExtra("bh");
            mCoor = intent.getStringExtra("EXTRA_MAP_COOR");
            // -1 when the extra is missing; only the value 2 changes the button bar.
            pcStatus = intent.getIntExtra("EXTRA_TASK_STATUS", -1);

            //根据行政区代码设置表单类型
            String xzqdm = intent.getStringExtra("EXTRA_XZQDM");
            // The flag set here from xzqdm is undone by resetIsCountryForm in onDestroy; a null
            // xzqdm is passed on as it is.
            HouseUrlManager.setIsCountryFormByXZQDM(xzqdm);

        }
        // Created even when there is no intent, so the load and submit paths always find both
        // repositories set.
        mHouseRepository = new HouseRepository();
        mDangerRepository = new DangerRepository();
    }

    /**
     * Builds the pager, tabs and buttons in a fixed order: the pages exist before the adapter,
     * startLoading arms formReadly, and mFormState is set only at the end, so every page was
     * created with 1.
     */
    @SuppressLint("CheckResult")
    private void initView() {
        TabLayout tabLayout = findViewById(R.id.tab_layout);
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
        // Both the title-bar back button and onBackPressed confirm before leaving; the positive
        // button calls super.onBackPressed directly, so this class's override and its second
        // dialog are skipped.
        titleBar.setBackListener(v -> {
            //提示是否退出
            DialogUtil.MessageBox(InvestigateFormActivity.this, "提醒",
                    "请确认是否退出？", "确定", (dialog, which) -> {
                        InvestigateFormActivity.super.onBackPressed();
                    }, "取消", (dialog, which) -> {
                    });
        });

        // Seven titles matched to mFragments by position: the fifth belongs to dangerFormFragment7
        // and the sixth to dangerFormFragment6, because of the add order below, not the creation
        // order.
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

        // mFragments starts as an empty list from its field initializer, so this block runs on
        // each onCreate of a new instance.
        if (mFragments == null
                || mFragments.size() == 0) {

            // One Bundle instance is handed to all seven newInstance calls.
            Bundle bundle = initBundle();
            mFragments = new ArrayList<>();
            dangerFormFragment1 = DangerFormFragment1.newInstance(mFormState, bundle);
            dangerFormFragment2 = DangerFormFragment2.newInstance(mFormState, bundle);
            dangerFormFragment3 = DangerFormFragment3.newInstance(mFormState, bundle);
            dangerFormFragment4 = DangerFormFragment4.newInstance(mFormState, bundle);
            dangerFormFragment7 = DangerFormFragment7.newInstance(mFormState, bundle);
            dangerFormFragment6 = InvestigateFormFragment.newInstance(mFormState, bundle);
            dangerFormFragmentZzcs = DangerFormFragmentZzcs.newInstance(mFormState, bundle);

            // Add order sets the pager positions 0 to 6: index 4 is dangerFormFragment7, 5 is
            // dangerFormFragment6 and 6 is dangerFormFragmentZzcs.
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
        // Keeping every page alive lets all seven be created, report to formReadly and answer
        // validate and generateFormRecord even if the user never opens their tab.
        view_pager.setOffscreenPageLimit(mFragments.size());
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Hides the soft keyboard on every page change, so an input still open on the previous
            // tab does not keep it on screen.
            @Override
            public void onPageSelected(int position) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Resets the ready counter and shows the progress dialog; formReadly, the loaders or
        // initData dismiss it later.
        startLoading();

        if (mAdapter != null) {
            // Because getItemPosition returns POSITION_NONE, this notice makes the pager treat
            // every page it holds as removed and add it again.
            mAdapter.notifyDataSetChanged();
        }

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Tab texts come from MyPageAdapter.getPageTitle; scrollable mode fits the seven tabs.
        tabLayout.setupWithViewPager(view_pager);

        FragmentManager fragmentManager = getSupportFragmentManager();
        sampleResultDialog.setFragmentManager(fragmentManager);
        // throttleFirst lets the first tap through and drops further taps for two seconds, so a
        // quick double tap sends one request. Submit validates and sends a finished record, save
        // validates with isFinish false; both overloads of setButtonState set these two buttons to
        // GONE whenever they show the bar.
        RxView.clicks(btn_submit)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> submit(true, false));
        RxView.clicks(btn_save)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> submit(false, false));
        // Sample taps are throttled the same way and open the role's result dialog through sample.
        RxView.clicks(btn_sample)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    sample();
                });

        // Reassigned only after the pages exist; setButtonState then shows or hides the bar and
        // sets every page to reEdit(false).
        if (UserConstant.isDanger) {
            mFormState = 1;
        } else {
            mFormState = 3;
        }
        setButtonState(mFormState);

    }

    /**
     * Keys shared by all pages; the strings go in with putSerializable, so a missing bh or id is
     * stored as null, and pages must read them back under these same keys.
     */
    private Bundle initBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bh", mBh);
        bundle.putSerializable("ID", mId);
        bundle.putSerializable("EXTRA_MAP_COOR", mCoor);
        bundle.putInt("EXTRA_TASK_STATUS", pcStatus);
        return bundle;
    }

    /**
     * Jumps to index 5 first, so the signature page is shown even when a missing signature stops
     * the flow. Roles are tried in the order expert, investigator, then the two admin flags, so a
     * user with several flags takes the first match; with none of them only the page changes.
     */
    private void sample() {
        view_pager.setCurrentItem(5);
        if (UserConstant.isDangerExperts) {
            // A sample needs the role's signature: an empty path on the file from getZyjsryFile
            // shows a toast and stops before the dialog opens.
            if (StringUtil.isEmpty(dangerFormFragment6.getZyjsryFile().getPath())) {
                ToastUtils.show("请专业技术人员先确认签名！");
                return;
            }
            // The lambda's qzStatus parameter shadows the static field, which is set explicitly
            // below. skipValidate is taken before remapping and is true only for exactly "4". A
            // code containing 4 becomes "8" with zyjsyStatus "0", one containing 5 becomes "9"
            // with "1", and any other passes through with zyjsyStatus unchanged. Example: the
            // dialog returns "5", so qzStatus becomes "9", zyjsyStatus "1", and the form is
            // validated before sending.
            sampleResultDialog.setSampleResultListent((qzStatus, judgeRemark, judgeValue, zdyhlxValue) -> {
                boolean skipValidate = "4".equals(qzStatus);
                if (qzStatus.contains("4")) {
                    qzStatus = "8";
                    zyjsyStatus = "0";
                } else if (qzStatus.contains("5")) {
                    qzStatus = "9";
                    zyjsyStatus = "1";
                }
                zyjsybtgyy = judgeRemark;
                dangerFormFragment6.setZyjsJudgeValue(judgeValue);
                dangerFormFragment6.setZyjsryZdyhlxValue(zdyhlxValue);
                InvestigateFormActivity.qzStatus = qzStatus;
                // Always a finished submission; the flag only decides whether validate runs first.
                submitSample(skipValidate);
            });
            // The dialog is shown before its sections are toggled; for experts both the judge part
            // and the suggestion part are visible.
            sampleResultDialog.showDialog();
            sampleResultDialog.setJudgeVisiable(true);
            sampleResultDialog.setAfSuggestVisiable(true);

        } else if (UserConstant.isInvestigater) {
            if (StringUtil.isEmpty(dangerFormFragment6.getPcyFile().getPath())) {
                ToastUtils.show("请排查员检查确认签名！");
                return;
            }
            // Same pattern for investigators: 4 maps to "10" with pcyStatus "0", 5 to "12" with
            // "1", and the remark goes to pcybtgyy; the dialog's judge values are not passed to
            // the page here.
            sampleResultDialog.setSampleResultListent((qzStatus, judgeRemark, judgeValue, zdyhlxValue) -> {
                boolean skipValidate = "4".equals(qzStatus);
                if (qzStatus.contains("4")) {
                    qzStatus = "10";
                    pcyStatus = "0";
                } else if (qzStatus.contains("5")) {
                    qzStatus = "12";
                    pcyStatus = "1";
                }
                pcybtgyy = judgeRemark;
                InvestigateFormActivity.qzStatus = qzStatus;
                submitSample(skipValidate);
            });
            sampleResultDialog.showDialog();
            // Investigators get the suggestion part but not the judge part.
            sampleResultDialog.setJudgeVisiable(false);
            sampleResultDialog.setAfSuggestVisiable(true);
        } else if (UserConstant.isDangerAdmin || UserConstant.isAdministrativer) {
            if (StringUtil.isEmpty(dangerFormFragment6.getXzglyFile().getPath())) {
                ToastUtils.show("请乡镇管理员检查确认签名！");
                return;
            }
            // Admin codes map 4 to "13" and 5 to "14", with xzglyStatus "0" or "1"; the remark is
            // not stored, while the judge values go to the page.
            sampleResultDialog.setSampleResultListent((qzStatus, judgeRemark, judgeValue, zdyhlxValue) -> {
                boolean skipValidate = "4".equals(qzStatus);
                if (qzStatus.contains("4")) {
                    xzglyStatus = "0";
                    qzStatus = "13";

                } else if (qzStatus.contains("5")) {
                    qzStatus = "14";
                    xzglyStatus = "1";
                }

                dangerFormFragment6.setXzglyJudgeValue(judgeValue);
                dangerFormFragment6.setXzglyZdyhlxValue(zdyhlxValue);

                InvestigateFormActivity.qzStatus = qzStatus;
                submitSample(skipValidate);
            });
            sampleResultDialog.showDialog();
            sampleResultDialog.setJudgeVisiable(true);
            // Admins get the judge part but not the suggestion part.
            sampleResultDialog.setAfSuggestVisiable(false);
        }
    }

    /**
     * Initial bar state from initView: state 3 or task status 2 hides the bar, otherwise only the
     * sample button is shown. Every page is set to reEdit(false) in all cases.
     */
    private void setButtonState(int formState) {
        if (formState == 3) {
            btn_container.setVisibility(View.GONE);
        } else {
            if (pcStatus == 2) {
                btn_container.setVisibility(View.GONE);
            } else {
                btn_container.setVisibility(View.VISIBLE);
                btn_edit.setVisibility(View.GONE);
                btn_sample.setVisibility(View.VISIBLE);
                btn_delete.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
                btn_save.setVisibility(View.GONE);
            }
        }
        for (DangerBaseFormFragment dangerBaseFormFragment : mFragments) {
            dangerBaseFormFragment.reEdit(false);
        }
    }

    /**
     * Bar state after a record loads: it starts from the sample-only layout with every page set to
     * reEdit(false), then shows or hides the bar by qzStatus and role.
     */
    private void setButtonState(int formState, String status) {
        for (DangerBaseFormFragment dangerBaseFormFragment : mFragments) {
            dangerBaseFormFragment.reEdit(false);
        }
        btn_container.setVisibility(View.VISIBLE);
        btn_edit.setVisibility(View.GONE);
        btn_sample.setVisibility(View.VISIBLE);
        btn_delete.setVisibility(View.GONE);
        btn_submit.setVisibility(View.GONE);
        btn_save.setVisibility(View.GONE);
        // Visibility by status: "7" shows the bar only to experts; "8" and "9" to experts and
        // investigators; "10", "11" and "12" only to investigators; "13", "14", any other value
        // and null hide it. Task status 2 hides it before any of this. Example: status "9" for an
        // investigator leaves the sample button visible.
        if (pcStatus == 2) {
            btn_container.setVisibility(View.GONE);
        } else if (status != null) {
            if (status.equals("7")) {
                if (UserConstant.isDangerExperts) {
                    btn_container.setVisibility(View.VISIBLE);
                } else if (UserConstant.isInvestigater) {
                    btn_container.setVisibility(View.GONE);
                } else if (UserConstant.isAdministrativer || UserConstant.isDangerAdmin) {
                    btn_container.setVisibility(View.GONE);
                } else {
                    btn_container.setVisibility(View.GONE);
                }
            } else if (status.equals("8")) {
                if (UserConstant.isDangerExperts) {
                    btn_container.setVisibility(View.VISIBLE);
                } else if (UserConstant.isInvestigater) {
                    btn_container.setVisibility(View.VISIBLE);
                } else if (UserConstant.isAdministrativer || UserConstant.isDangerAdmin) {
                    btn_container.setVisibility(View.GONE);
                } else {
                    btn_container.setVisibility(View.GONE);
                }
            } else if (status.equals("9")) {
                if (UserConstant.isDangerExperts) {
                    btn_container.setVisibility(View.VISIBLE);
                } else if (UserConstant.isInvestigater) {
                    btn_container.setVisibility(View.VISIBLE);
                } else if (UserConstant.isAdministrativer || UserConstant.isDangerAdmin) {
                    btn_container.setVisibility(View.GONE);
                } else {
                    btn_container.setVisibility(View.GONE);
                }
            } else if (status.equals("10")) {
                if (UserConstant.isDangerExperts) {
                    btn_container.setVisibility(View.GONE);
                } else if (UserConstant.isInvestigater) {
                    btn_container.setVisibility(View.VISIBLE);
                } else if (UserConstant.isAdministrativer || UserConstant.isDangerAdmin) {
                    btn_container.setVisibility(View.GONE);
                } else {
                    btn_container.setVisibility(View.GONE);
                }
            } else if (status.equals("11")) {
                if (UserConstant.isDangerExperts) {
                    btn_container.setVisibility(View.GONE);
                } else if (UserConstant.isInvestigater) {
                    btn_container.setVisibility(View.VISIBLE);
                } else if (UserConstant.isAdministrativer || UserConstant.isDangerAdmin) {
                    btn_container.setVisibility(View.GONE);
                } else {
                    btn_container.setVisibility(View.GONE);
                }
            } else if (status.equals("12")) {
                if (UserConstant.isDangerExperts) {
                    btn_container.setVisibility(View.GONE);
                } else if (UserConstant.isInvestigater) {
                    btn_container.setVisibility(View.VISIBLE);
                } else if (UserConstant.isAdministrativer || UserConstant.isDangerAdmin) {
                    btn_container.setVisibility(View.GONE);
                } else {
                    btn_container.setVisibility(View.GONE);
                }
            } else if (status.equals("13")) {
                if (UserConstant.isDangerExperts) {
                    btn_container.setVisibility(View.GONE);
                } else if (UserConstant.isInvestigater) {
                    btn_container.setVisibility(View.GONE);
                } else if (UserConstant.isAdministrativer || UserConstant.isDangerAdmin) {
                    btn_container.setVisibility(View.GONE);
                } else {
                    btn_container.setVisibility(View.GONE);
                }
            } else if (status.equals("14")) {
                if (UserConstant.isDangerExperts) {
                    btn_container.setVisibility(View.GONE);
                } else if (UserConstant.isInvestigater) {
                    btn_container.setVisibility(View.GONE);
                } else if (UserConstant.isAdministrativer || UserConstant.isDangerAdmin) {
                    btn_container.setVisibility(View.GONE);
                } else {
                    btn_container.setVisibility(View.GONE);
                }
            } else {
                btn_container.setVisibility(View.GONE);
            }
        } else {
            btn_container.setVisibility(View.GONE);
        }

        // Applied last, so the two admin flags hide the bar whatever the status, even for a user
        // who also holds an expert or investigator flag.
        if (UserConstant.isAdministrativer || UserConstant.isDangerAdmin) {
            btn_container.setVisibility(View.GONE);
        }
    }


    /**
     * Hides the bar only for the two admin flags; for other roles the current visibility stays as
     * it is.
     */
    public void setNoNeedXzglyButtonState() {
        if (UserConstant.isDangerAdmin || UserConstant.isAdministrativer) {
            btn_container.setVisibility(View.GONE);
        }
    }

    /**
     * The flag given here lands in submit's skipValidate slot, and isFinish is always true, so a
     * sample always sends a finished record.
     */
    private void submitSample(boolean isFinish) {
        submit(true, isFinish);
    }

    /**
     * skipValidate is a boxed Boolean unboxed here, so it must not be null; the callers here pass
     * false or a primitive. When validation runs and fails, nothing is sent and the pager is left
     * on the failing page.
     */
    private void submit(boolean isFinish, Boolean skipValidate) {
        if (!skipValidate) {
            if (validate(isFinish)) {
                generateBean(isFinish);
            }
        } else {
            generateBean(isFinish);
        }
    }

    /**
     * Full check with both the fill flag and the range flag on.
     */
    public boolean validate(boolean isFinish) {
        return validate(isFinish, true, true);
    }

    public boolean validate(boolean isFinish, boolean checkFill,
                            boolean checkRange) {
        // Reset first so a previous run's result does not carry over when page one no longer
        // reports the scene.
        isNoNeedToInvestigate = false;
        // When page one reports that the scene exists and no investigation is needed, the lighter
        // noNeedToInvestigateValidate runs on all seven pages, the Zzcs page included, and its
        // result is final; otherwise the full validate runs on pages 0 to 5. Either loop stops at
        // the first failing page and selects its tab, so a failure on index 2 leaves pages 3 to 5
        // unchecked.
        if (CheckSceneExist()) {
            if (isNoNeedToInvestigate()) {
                isNoNeedToInvestigate = true;
                for (int i = 0; i < mFragments.size(); i++) {
                    if (!mFragments.get(i).noNeedToInvestigateValidate(isFinish)) {
                        view_pager.setCurrentItem(i);
                        return false;
                    }
                }
                return true;
            }
        }

        //整治措施页不参与校验
        for (int i = 0; i < mFragments.size(); i++) {
            // Index 6 is dangerFormFragmentZzcs only because of the add order in initView;
            // reordering mFragments moves the skipped page.
            if (i != 6) {
                if (!mFragments.get(i).validate(isFinish, checkFill, true)) {
                    //设置当前选中的Item
                    view_pager.setCurrentItem(i);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Reads the first DangerFormFragment1 in mFragments; false when none is present.
     */
    private boolean CheckSceneExist() {
        boolean isSceneExist = false;
        for (DangerBaseFormFragment dangerBaseFormFragment : mFragments) {
            if (dangerBaseFormFragment instanceof DangerFormFragment1) {
                isSceneExist = dangerBaseFormFragment.isSceneExist();
                break;
            }
        }
        return isSceneExist;
    }

    /**
     * Also reads the first DangerFormFragment1 but defaults to true when there is none; validate
     * calls this only after CheckSceneExist returned true, so the page is present then.
     */
    public boolean isNoNeedToInvestigate() {
        boolean isNoNeedToInvestigateTmp = true;
        for (DangerBaseFormFragment dangerBaseFormFragment : mFragments) {
            if (dangerBaseFormFragment instanceof DangerFormFragment1) {
                isNoNeedToInvestigateTmp = dangerBaseFormFragment.isNoNeedInvestigate();
                break;
            }
        }
        return isNoNeedToInvestigateTmp;
    }

    /**
     * Builds and sends the request body. Page values are merged in mFragments order with putAll,
     * so when two pages return the same key the later page wins; for files, a page's FormRecord
     * files go in before its getFiles map, which wins on a shared key.
     */
    @SuppressLint("CheckResult")
    private void generateBean(boolean isFinish) {

        HashMap<String, String> valuesMap = new HashMap<>();
        HashMap<String, List<? extends FileBean>> map1 = new HashMap<>();
        for (DangerBaseFormFragment dangerBaseFormFragment : mFragments) {
            FormRecord formRecord = dangerBaseFormFragment.generateFormRecord();
            Map<String, String> values = formRecord.getValues();
            // An id that is present but empty is removed so it is not uploaded; the fallback below
            // then uses mId.
            if (values.containsKey("id")
                    && StringUtil.isEmpty(values.get("id"))) {
                //id为空时不上传
                values.remove("id");
            }
            valuesMap.putAll(formRecord.getValues());
            map1.putAll(formRecord.getFiles());
            HashMap<String, List<? extends FileBean>> mFiles = dangerBaseFormFragment.getFiles();
            if (mFiles != null) {
                map1.putAll(mFiles);
            }
        }

        // Fallbacks fire only when the key is absent; a coor some page supplied, even an empty
        // one, is kept. Example: no page gives coor and mCoor is set, so coor becomes mCoor.
        if (valuesMap.get("id") == null
                && StringUtil.isNotNull(mId)) {
            valuesMap.put("id", mId);
        }
        if (valuesMap.get("coor") == null
                && StringUtil.isNotNull(mCoor)) {
            valuesMap.put("coor", mCoor);
        }
        //处理图片删除的情况
        ArrayList<String> deleteList = new ArrayList<>();

        String deletePhotoId1 = valuesMap.get("deletePhotoId1");
        String deletePhotoId2 = valuesMap.get("deletePhotoId2");
        String deletePhotoId3 = valuesMap.get("deletePhotoId3");
        String deletePhotoId4 = valuesMap.get("deletePhotoId4");
        String deletePhotoId5 = valuesMap.get("deletePhotoId5");
        String deletePhotoForm5 = valuesMap.get("deletePhotoForm5");

        // The first five are appended as they are, with no separator added; only deletePhotoForm5
        // gets a comma in front, and only when something came before it. Example: deletePhotoId1
        // "12" and deletePhotoForm5 "34" give "12,34".
        String deleteId = "";
        if (StringUtil.isNotNull(deletePhotoId1)) {
            deleteId += deletePhotoId1;
        }
        if (StringUtil.isNotNull(deletePhotoId2)) {
            deleteId += deletePhotoId2;
        }
        if (StringUtil.isNotNull(deletePhotoId3)) {
            deleteId += deletePhotoId3;
        }
        if (StringUtil.isNotNull(deletePhotoId4)) {
            deleteId += deletePhotoId4;
        }
        if (StringUtil.isNotNull(deletePhotoId5)) {
            deleteId += deletePhotoId5;
        }
        if (StringUtil.isNotNull(deletePhotoForm5)) {
            if (StringUtil.isNotNull(deleteId)) {
                deleteId += ",";
            }
            deleteId += deletePhotoForm5;
        }


        // The six source keys are dropped so only the merged deleteId is sent; deleteId is always
        // put, as an empty string when nothing was deleted.
        valuesMap.remove("deletePhotoId1");
        valuesMap.remove("deletePhotoId2");
        valuesMap.remove("deletePhotoId3");
        valuesMap.remove("deletePhotoId4");
        valuesMap.remove("deletePhotoId5");
        valuesMap.remove("deletePhotoForm5");
        valuesMap.put("deleteId", deleteId);

        // qzStatus is the static field, so this sends whatever the last initData or sample
        // callback stored, null if neither has run.
        valuesMap.put("qzStatus", qzStatus);
        valuesMap.put("isUpdate", isUpdate + "");

        // Only the current role's fields are sent, tried in the same order as sample: expert,
        // investigator, then the admin flags.
        if (UserConstant.isDangerExperts) {
            valuesMap.put("zyjsybtgyy", zyjsybtgyy);
            valuesMap.put("zyjsyStatus", zyjsyStatus);

        } else if (UserConstant.isInvestigater) {
            valuesMap.put("pcybtgyy", pcybtgyy);
            valuesMap.put("pcyStatus", pcyStatus);
        } else if (UserConstant.isDangerAdmin || UserConstant.isAdministrativer) {
            valuesMap.put("xzglyStatus", xzglyStatus);
        }

        // picMap goes in after the page values and status fields, so its keys override the same
        // keys from any page; it is empty until initData(DangerInfoBean) has run.
        valuesMap.putAll(picMap);

        // These value keys and the zzcsfile file group are removed from every submission after all
        // merges, so no page or picMap entry with these names is sent.
        if (valuesMap.containsKey("pcsj")) {
            valuesMap.remove("pcsj");
        }
        if (valuesMap.containsKey("drPcsj")) {
            valuesMap.remove("drPcsj");
        }
        if (valuesMap.containsKey("glcs")) {
            valuesMap.remove("glcs");
        }
        if (valuesMap.containsKey("qtglcs")) {
            valuesMap.remove("qtglcs");
        }
        if (valuesMap.containsKey("gccs")) {
            valuesMap.remove("gccs");
        }
        if (valuesMap.containsKey("qtgccs")) {
            valuesMap.remove("qtgccs");
        }
        if (valuesMap.containsKey("wfjscc")) {
            valuesMap.remove("wfjscc");
        }
        if (valuesMap.containsKey("qtwfjscc")) {
            valuesMap.remove("qtwfjscc");
        }
        if (map1.containsKey("zzcsfile")) {
            map1.remove("zzcsfile");
        }

        ProgressDialogUtil.showProgressDialog(this, false);
        // The request observes on the main thread so the callbacks can update the dialog, toasts
        // and result. On success the screen sets result 1, posts RefreshListEven and finishes; on
        // a failed result it stays open and shows the server message, or a retry hint when there
        // is none.
        Disposable disposable = mDangerRepository.submitPcHouse(valuesMap, map1, isFinish, 2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResult<String>>() {
                    @Override
                    public void accept(ApiResult<String> result) throws Exception {
                        if (ProgressDialogUtil.isShowing()) {
                            ProgressDialogUtil.dismissProgressDialog();
                        }
                        if (result != null && result.isSuccess()) {
                            String status = result.getData();
                            setResult(1);
                            EventBus.getDefault().post(new RefreshListEven());
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(),isFinish? "排查完成" : "保存成功");
                            finish();
                        } else {
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(),(isFinish ?"排查失败:" : "保存失败:")
                                    + (result == null || result.getMessage() == null ? "请重试" : result.getMessage()));
                            // Extra hint when the village value is non-empty but shorter than 12
                            // characters; a 9-character village, for example, adds this second
                            // toast after the failure message.
                            if (StringUtil.isNotEmpty(valuesMap.get("village")) &&
                                    valuesMap.get("village").length() < 12) {
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(),"请重新选择行政区划后再重试");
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
                        // Errors from the request keep the screen open; only a generic failure
                        // toast is shown.
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(),isFinish ?"排查失败" : "保存失败");
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Called in initView before any page can report; it rearms formReadly so the load runs after
     * the next full round of ready calls.
     */
    public void startLoading() {
        isFormLoad = false;
        mFormLoad = 1;
        ProgressDialogUtil.showProgressDialog(this, false);
    }

    @SuppressLint("CheckResult")
    public void formReadly() {
        // Counts ready calls: with seven pages, calls one to six raise mFormLoad from 1 to 7 and
        // return; the seventh passes, sets isFormLoad and starts the load; any later call returns
        // at the isFormLoad check.
        if (mFormLoad < mFragments.size()) {
            mFormLoad++;
            return;
        }
        if (isFormLoad) {
            return;
        }
        isFormLoad = true;
        // A form with neither bh nor id has nothing to fetch, so the progress dialog is just
        // closed and the pages stay blank.
        if (StringUtil.isNotNull(mBh)
                || StringUtil.isNotNull(mId)) {
            loadData();
        } else {
            if (ProgressDialogUtil.isShowing()) {
                ProgressDialogUtil.dismissProgressDialog();
            }
        }
    }

    /**
     * A cached bean beats a network fetch, the house bean first; with neither, the detail and
     * history requests start together and each dismisses the progress dialog when it ends.
     */
    private void loadData() {
        if (mHouseDetailBean != null) {
            initData(mHouseDetailBean);
        } else if (mDangerDetailBean != null) {
            initData(mDangerDetailBean);
        } else {
            postDetail();
            getHistoryByYhfwbh();
        }

    }

    //获取省级考评详情
    private void getHistoryByYhfwbh() {
        ProgressDialogUtil.showProgressDialog(this, false);
        // yhfwbh + "" turns a null yhfwbh into the text "null" before the request.
        Disposable disposable = mDangerRepository.getHistoryByYhfwbh(yhfwbh + "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sjkpDetailBeanApiResult -> {
                    // An unsuccessful or missing result is ignored without a toast;
                    // mSjkpDetailBean then stays null for getmSjkpDetailBean callers.
                    if (sjkpDetailBeanApiResult == null || !sjkpDetailBeanApiResult.isSuccess()) {
                    } else {
                        if (sjkpDetailBeanApiResult.getData() == null ||
                                sjkpDetailBeanApiResult.getData() == null) {
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(),"获取省级考评详情失败");
                        } else if (sjkpDetailBeanApiResult.getData() != null &&
                                sjkpDetailBeanApiResult.getData() != null) {
                            mSjkpDetailBean = sjkpDetailBeanApiResult.getData();
                        } else {
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(),"获取省级考评详情失败");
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

    @SuppressLint("CheckResult")
    private void postDetail() {
        // The id is sent as it is, so a record opened only by bh sends a null id.
        Map<String, String> map = new HashMap<>();
        map.put("id", mId);
        Disposable disposable = mDangerRepository.getDangerDetail(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // On failure, a server message equal to one fixed text shows the
                    // deleted-record toast; any other failure shows the message, or a retry hint
                    // for a null result.
                    if (result == null || !result.isSuccess()) {
                        if (result != null && TextUtils.equals("上报成功", result.getMessage())) {
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(),
                                    "获取房屋详情失败:" + "该条房屋记录已被删除");
                        } else {
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(),
                                    "获取房屋详情失败:" + (result == null ? "请重试" : result.getMessage()));
                        }
                    } else {
                        // The bean is cached even when its inner data is null, and only a non-null
                        // inner data reaches initData; otherwise the deleted-record toast is shown
                        // and the pages stay blank.
                        mDangerDetailBean = result.getData();
                        if (mDangerDetailBean == null || mDangerDetailBean.getData() == null) {
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(),
                                    "获取房屋详情失败:" + "该条房屋记录已被删除");
                        } else if (mDangerDetailBean != null && mDangerDetailBean.getData() != null) {
                            initData(mDangerDetailBean);
                        } else {
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(),
                                    "获取房屋详情失败:" + "该条房屋记录已被删除");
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
                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(),
                            "获取房屋详情失败，请调整网络返回重试");
                });
        compositeDisposable.add(disposable);

    }

    /**
     * Fills the pages from a HouseInfoBean. qzStatus is fixed to "7", for which setButtonState
     * shows the bar only to experts, unless the task status is 2.
     */
    private void initData(HouseInfoBean mHouseDetailBean) {
        if (ProgressDialogUtil.isShowing()) {
            ProgressDialogUtil.dismissProgressDialog();
        }
        qzStatus = "7";
        oldQzStatus = qzStatus;
        setButtonState(mFormState, qzStatus);
        dangerFormFragment6.setQzStatus(qzStatus);

        // getReal wins and getHis is used only when getReal is null. The object goes through
        // MapUtil.objectToMap and then investigationMultiplexing, whose output holds only the keys
        // it builds, and every page receives that same map.
        HouseDetailBean bean = mHouseDetailBean.getReal();
        realMap = MapUtil.objectToMap(bean==null? mHouseDetailBean.getHis() : bean);

        realMap = investigationMultiplexing(realMap);
        if (mFragments != null && mFragments.size() > 0) {
            for (DangerBaseFormFragment dangerBaseFormFragment : mFragments) {
                dangerBaseFormFragment.setData(realMap);
            }
        }
    }

    //复用房屋台账的数据
    private Map<String, Object> investigationMultiplexing(Map<String, Object> realMap) {
        // Rebuilds a HouseInfoBean field map under the form's keys and codes, returning a new map;
        // an empty map comes back when the input is null or StringUtil.isNull rejects fwlb. fwlb
        // equal to "0130" takes the isCity branch, any other value the else branch.
        Map<String, Object> tmpMap = new HashMap<>();

        if (realMap == null) {
            return tmpMap;
        }

        String fwlb = String.valueOf(realMap.get("fwlb"));

        if (StringUtil.isNull(fwlb)) {
            return tmpMap;
        }

        // Missing parts become empty strings and are joined with no separator: jzdzl "A", jzdzh
        // null, jzdzz "B" and jzdzd "C" give address "ABC".
        String luQgStr = realMap.get("jzdzl") == null ? "":realMap.get("jzdzl").toString();
        String haoQgStr = realMap.get("jzdzh") == null ? "":realMap.get("jzdzh").toString();
        String zuQgStr = realMap.get("jzdzz") == null ? "":realMap.get("jzdzz").toString();
        String dongQgStr = realMap.get("jzdzd") == null ? "":realMap.get("jzdzd").toString();
        //存入address
        tmpMap.put("address", luQgStr+haoQgStr+zuQgStr+dongQgStr);
        tmpMap.put("fwbh", realMap.get("fwbh"));
        tmpMap.put("points", realMap.get("points"));
        tmpMap.put("bh", realMap.get("bh"));
        tmpMap.put("province", realMap.get("province"));
        tmpMap.put("city", realMap.get("city"));
        tmpMap.put("xzqdm", realMap.get("xzqdm"));
        tmpMap.put("town", realMap.get("town"));
        tmpMap.put("village", realMap.get("village"));
        tmpMap.put("zuQg", realMap.get("jzdzz"));
        tmpMap.put("luQg", realMap.get("jzdzl"));
        tmpMap.put("haoQg", realMap.get("jzdzh"));
        tmpMap.put("dongQg", realMap.get("dongQg"));
        // Both branches below put dcmj again, from sjjzmj or fwmj, replacing this copy.
        tmpMap.put("dcmj", realMap.get("dcmj"));
        boolean isCity = StringUtil.isTwoStringEqual("0130", fwlb);
        // The source is jglx for isCity and czfwjglx otherwise. A missing source becomes the text
        // "null" through String.valueOf, which matches no code, so jglx ends as an empty string.
        tmpMap.put("jglx",jglxChangeYHPC(isCity,String.valueOf(realMap.get(StringUtil.isTwoStringEqual("0130", fwlb) ? "jglx" : "czfwjglx"))));
        if (isCity) {

            tmpMap.put("subJglx", realMap.get("lwgQg"));
            tmpMap.put("qtfwyt", realMap.get("qtjglxQg"));
            tmpMap.put("dcmj", realMap.get("sjjzmj"));
            tmpMap.put("qtjglx", realMap.get("rxzqtqsrJglx"));

            // A non-empty sfdbkjqtjg replaces the converted jglx with its raw text.
            if (realMap.get("sfdbkjqtjg") != null && !realMap.get("sfdbkjqtjg").toString().isEmpty()) {
                tmpMap.put("jglx", realMap.get("sfdbkjqtjg").toString());
            }

        } else {

            tmpMap.put("qtfwyt", realMap.get("qtjglx"));
            tmpMap.put("qtjglx", realMap.get("qtjglx"));

            // tmpMap has no tdxz entry at this point, so tdxz is always set to "1" in this branch.
            if (tmpMap.get("tdxz") == null) {
                tmpMap.put("tdxz", "1");
            }
        }

        // The first hzxmN, N from 1 to 4, whose value is not null becomes cqr, with the matching
        // sfzhN; an empty-string name still counts and stops the fallback. hzlxN "2" sets cqrOrSyr
        // "1" and "1" sets "0"; other values leave whatever an earlier step set. Example: hzxm1
        // null with hzlx1 "2", then hzxm2 "X" with hzlx2 "3", give cqr "X" and cqrOrSyr "1" from
        // hzlx1.
        if (isCity) {
            tmpMap.put("cqr", realMap.get("hzxm1"));
            tmpMap.put("sfzh", realMap.get("sfzh1"));
            //hzlx 切换
            String hzlxStr = realMap.get("hzlx1") == null ? null : realMap.get("hzlx1").toString();
            if ("2".equals(hzlxStr)) {
                tmpMap.put("cqrOrSyr", "1");
            } else if ("1".equals(hzlxStr)) {
                tmpMap.put("cqrOrSyr", "0");
            }

            if (tmpMap.get("cqr") == null) {
                tmpMap.put("cqr", realMap.get("hzxm2"));
                tmpMap.put("sfzh", realMap.get("sfzh2"));
                //hzlx 切换
                hzlxStr = realMap.get("hzlx2") == null ? null : realMap.get("hzlx2").toString();
                if ("2".equals(hzlxStr)) {
                    tmpMap.put("cqrOrSyr", "1");
                } else if ("1".equals(hzlxStr)) {
                    tmpMap.put("cqrOrSyr", "0");
                }

            }
            if (tmpMap.get("cqr") == null) {
                tmpMap.put("cqr", realMap.get("hzxm3"));
                tmpMap.put("sfzh", realMap.get("sfzh3"));
                //hzlx 切换
                hzlxStr = realMap.get("hzlx3") == null ? null : realMap.get("hzlx3").toString();
                if ("2".equals(hzlxStr)) {
                    tmpMap.put("cqrOrSyr", "1");
                } else if ("1".equals(hzlxStr)) {
                    tmpMap.put("cqrOrSyr", "0");
                }

            }
            if (tmpMap.get("cqr") == null) {
                tmpMap.put("cqr", realMap.get("hzxm4"));
                tmpMap.put("sfzh", realMap.get("sfzh4"));
                //hzlx 切换
                hzlxStr = realMap.get("hzlx4") == null ? null : realMap.get("hzlx4").toString();
                if ("2".equals(hzlxStr)) {
                    tmpMap.put("cqrOrSyr", "1");
                } else if ("1".equals(hzlxStr)) {
                    tmpMap.put("cqrOrSyr", "0");
                }

            }
            // Unlike cqr, owners skips empty names. Each hzxmN with a non-empty name adds a
            // CqrInfoBean whose type is hzlxN with "1" turned into "0" and "2" into "1"; any other
            // value, null included, passes raw. cqrCount is the list size, from 0 to 4.
            List<CqrInfoBean> cqrInfoBeans = new ArrayList<>();

            if (realMap.get("hzxm1") != null && !TextUtils.isEmpty(realMap.get("hzxm1").toString())) {
                String name = realMap.get("hzxm1").toString();
                String zjhmpzhStr = realMap.get("sfzh1") == null ? null : realMap.get("sfzh1").toString();

                String tmpNumDic = realMap.get("hzlx1") == null ? null : realMap.get("hzlx1").toString();
                if ("1".equals(tmpNumDic)){
                    tmpNumDic = "0";
                } else if ("2".equals(tmpNumDic)){
                    tmpNumDic = "1";
                }
                CqrInfoBean bean = new CqrInfoBean(tmpNumDic, name, zjhmpzhStr);
                cqrInfoBeans.add(bean);

            }

            if (realMap.get("hzxm2") != null && !TextUtils.isEmpty(realMap.get("hzxm2").toString())) {
                String name = realMap.get("hzxm2").toString();
                String zjhmpzhStr = realMap.get("sfzh2") == null ? null : realMap.get("sfzh2").toString();

                String tmpNumDic = realMap.get("hzlx2") == null ? null : realMap.get("hzlx2").toString();
                if ("1".equals(tmpNumDic)){
                    tmpNumDic = "0";
                } else if ("2".equals(tmpNumDic)){
                    tmpNumDic = "1";
                }
                CqrInfoBean bean = new CqrInfoBean(tmpNumDic, name, zjhmpzhStr);
                cqrInfoBeans.add(bean);
            }

            if (realMap.get("hzxm3") != null && !TextUtils.isEmpty(realMap.get("hzxm3").toString())) {
                String name = realMap.get("hzxm3").toString();
                String zjhmpzhStr = realMap.get("sfzh3") == null ? null : realMap.get("sfzh3").toString();

                String tmpNumDic = realMap.get("hzlx3") == null ? null : realMap.get("hzlx3").toString();
                if ("1".equals(tmpNumDic)){
                    tmpNumDic = "0";
                } else if ("2".equals(tmpNumDic)){
                    tmpNumDic = "1";
                }
                CqrInfoBean bean = new CqrInfoBean(tmpNumDic, name, zjhmpzhStr);
                cqrInfoBeans.add(bean);
            }

            if (realMap.get("hzxm4") != null && !TextUtils.isEmpty(realMap.get("hzxm4").toString())) {
                String name = realMap.get("hzxm4").toString();
                String zjhmpzhStr = realMap.get("sfzh4") == null ? null : realMap.get("sfzh4").toString();

                String tmpNumDic = realMap.get("hzlx4") == null ? null : realMap.get("hzlx4").toString();
                if ("1".equals(tmpNumDic)){
                    tmpNumDic = "0";
                } else if ("2".equals(tmpNumDic)){
                    tmpNumDic = "1";
                }
                CqrInfoBean bean = new CqrInfoBean(tmpNumDic, name, zjhmpzhStr);
                cqrInfoBeans.add(bean);
            }
            tmpMap.put("owners", cqrInfoBeans);
            tmpMap.put("cqrCount", cqrInfoBeans.size());

            //层数
            tmpMap.put("cs", realMap.get("jzcs"));
            tmpMap.put("fwczrs", realMap.get("zzjzzrksDlzz"));
            tmpMap.put("sfaqjd", realMap.get("sfjgaqjd"));
            tmpMap.put("fwaqdj", realMap.get("aqjdjl"));
            tmpMap.put("jdsfaq", realMap.get("jdsfaq"));

            // zysjly "1" or "2" gives sjfs "1" and "3" gives "3"; another non-null value puts no
            // sjfs, while a missing zysjly puts "0".
            if (realMap.get("zysjly") != null) {
                String zysjlyStr = realMap.get("zysjly").toString();
                if (zysjlyStr.equals("1") || zysjlyStr.equals("2")) {
                    tmpMap.put("sjfs", "1");
                } else if (zysjlyStr.equals("3")) {
                    tmpMap.put("sjfs", "3");
                }
            } else {
                tmpMap.put("sjfs", "0");
            }
            //施工单位
            if (realMap.get("jzfs") != null) {
                String sjfsStr = realMap.get("jzfs").toString();
                if (sjfsStr.equals("1")) {
                    tmpMap.put("sgdw", "1");
                } else if (sjfsStr.equals("2")) {
                    tmpMap.put("sgdw", "2");
                } else if (sjfsStr.equals("3")) {
                    tmpMap.put("sgdw", "3");
                }
            } else {

                tmpMap.put("sgdw", null);
            }

            // This mapped czqtcl is replaced at the end of the branch by the raw czqt value.
            if (realMap.get("czqt") != null) {
                String czqtStr = realMap.get("czqt").toString();

                if (czqtStr.equals("1")) {
                    tmpMap.put("czqtcl", "1");
                } else if (czqtStr.equals("2")) {
                    tmpMap.put("czqtcl", "2");
                }
            }

            // kzjgcs codes are reversed: "3" gives kzgz "1", "2" stays "2", "1" gives "3".
            if (realMap.get("kzjgcs") != null) {
                String kzjgcsStr = realMap.get("kzjgcs").toString();
                if (kzjgcsStr.equals("3")) {
                    tmpMap.put("kzgz", "1");
                } else if (kzjgcsStr.equals("2")) {
                    tmpMap.put("kzgz", "2");
                } else if (kzjgcsStr.equals("1")) {
                    tmpMap.put("kzgz", "3");
                }
            }

            tmpMap.put("sfgkj", realMap.get("sfzxgkj"));
            tmpMap.put("gkjcs", realMap.get("gkjcs"));

            //取年份最晚的改扩建时间
            Pair<String, String> gkjsjPair = getLatestKgjsj(realMap);
            // The key is null when no gkjsj entry parsed to a year of 0 or more; the value text is
            // then "0" and nothing is put.
            String tmpLSJKey = gkjsjPair.first;
            String tmpLSJValue = gkjsjPair.second;
            if (tmpLSJKey != null) {

                tmpMap.put("zhycgzsj", tmpLSJValue);

                // This swaps the five-character "gkjsj" prefix for "gkjnr" to find the content
                // field. For example, "gkjsj2" looks up "gkjnr2". The content codes map as 1 to 1,
                // 2 to 4, 3 to 5 and 5 to 99.
                String tmpKey = "gkjnr" + tmpLSJKey.substring(5);
                if (realMap.get(tmpKey) != null) {
                    String numStr = realMap.get(tmpKey).toString();
                    if (numStr != null && !numStr.isEmpty()) {
                        if (numStr.equals("1")) {
                            tmpMap.put("gkjnr", "1");
                        } else if (numStr.equals("2")) {
                            tmpMap.put("gkjnr", "4");
                        } else if (numStr.equals("3")) {
                            tmpMap.put("gkjnr", "5");
                        } else if (numStr.equals("5")) {
                            tmpMap.put("gkjnr", "99");
                        }
                    }
                }
            }

            // Runs after the gkjsj lookup with the same code table, so a gznr of 1, 2, 3 or 5
            // overrides the gkjnr taken from the latest gkjsj entry.
            if (realMap.get("gznr") != null && !realMap.get("gznr").toString().isEmpty()) {
                String gznrStr = realMap.get("gznr").toString();

                if (gznrStr.equals("1")) {
                    tmpMap.put("gkjnr", "1");
                } else if (gznrStr.equals("2")) {
                    tmpMap.put("gkjnr", "4");
                } else if (gznrStr.equals("3")) {
                    tmpMap.put("gkjnr", "5");
                } else if (gznrStr.equals("5")) {
                    tmpMap.put("gkjnr", "99");
                }
            }

            // dzzhyhcp "2" gives sfczdzzhyh "0" and "1" gives "1", both as strings; other values
            // put nothing.
            if (realMap.get("dzzhyhcp") != null && !realMap.get("dzzhyhcp").toString().isEmpty()) {
                String sfjdtgStr = realMap.get("dzzhyhcp").toString();
                if (sfjdtgStr.equals("2")) {
                    tmpMap.put("sfczdzzhyh", "0");
                } else {

                    if (sfjdtgStr.equals("1")) {

                        tmpMap.put("sfczdzzhyh", "1");
                    }
                }
            }

            // yhlx is still unset here, so the list starts empty. Codes map 1 or 5 to 2, 2 to 3, 3
            // to 5, 4 or 6 to 4, and 8 to 99999; any other code puts an empty yhlx. Example:
            // dzzhyhlx "6" gives yhlx "4".
            if (realMap.get("dzzhyhlx") != null && !realMap.get("dzzhyhlx").toString().isEmpty()) {
                String nzzhlxStr = realMap.get("dzzhyhlx").toString();
                String addStrTmp = tmpMap.get("yhlx")==null? "":tmpMap.get("yhlx").toString();

                if (nzzhlxStr.equals("1") || nzzhlxStr.equals("5")) {
                    if (addStrTmp.isEmpty()) {
                        addStrTmp = "2";
                    } else {
                        addStrTmp += ",2";
                    }
                } else if (nzzhlxStr.equals("2")) {
                    if (addStrTmp.isEmpty()) {
                        addStrTmp = "3";
                    } else {
                        addStrTmp += ",3";
                    }
                } else if (nzzhlxStr.equals("3")) {
                    if (addStrTmp.isEmpty()) {
                        addStrTmp = "5";
                    } else {
                        addStrTmp += ",5";
                    }
                } else if (nzzhlxStr.equals("4") || nzzhlxStr.equals("6")) {
                    if (addStrTmp.isEmpty()) {
                        addStrTmp = "4";
                    } else {
                        addStrTmp += ",4";
                    }

                } else if (nzzhlxStr.equals("3") || nzzhlxStr.equals("8")) {
                    if (addStrTmp.isEmpty()) {
                        addStrTmp = "99999";
                    } else {
                        addStrTmp += ",99999";
                    }

                }

                tmpMap.put("yhlx", addStrTmp);

            }

            // sfqpjf "1" appends "1" to yhlx; any other non-empty value leaves yhlx as built, or
            // puts an empty string when there was none. Example: yhlx "4" with sfqpjf "1" gives
            // "4,1".
            if (realMap.get("sfqpjf") != null && !realMap.get("sfqpjf").toString().isEmpty()) {

                String addStrTmp = null;
                if (realMap.get("sfqpjf").toString().equals("1")) {
                    addStrTmp = "1";
                }

                String addStrBase = tmpMap.get("yhlx")==null? "":tmpMap.get("yhlx").toString();

                if (!addStrBase.isEmpty()) {
                    if (addStrTmp != null) {

                        addStrTmp = addStrBase + "," + addStrTmp;
                    } else {

                        addStrTmp = addStrBase;
                    }
                } else {

                    if (addStrTmp == null) {
                        addStrTmp = addStrBase;
                    }
                }
                tmpMap.put("yhlx", addStrTmp);
            }

            // A substring test: a dzzhqylx containing 2, such as "12", appends "6"; otherwise one
            // containing 6 appends "2". Example: yhlx "4" and dzzhqylx "2" give "4,6".
            if (realMap.get("dzzhqylx") != null && !realMap.get("dzzhqylx").toString().isEmpty()) {
                String addStrTmp = realMap.get("dzzhqylx").toString();

                if (addStrTmp.contains("2")) {
                    tmpMap.put("yhlx", appendValue(tmpMap.get("yhlx"), "6"));
                } else if (addStrTmp.contains("6")) {
                    tmpMap.put("yhlx", appendValue(tmpMap.get("yhlx"), "2"));
                }

            }

            // sfyzjy "0" gives fwyt "1" and "1" gives "2".
            if (realMap.get("sfyzjy") != null && !realMap.get("sfyzjy").toString().isEmpty()) {
                String dzzhyhlxStr = realMap.get("sfyzjy").toString();
                if (dzzhyhlxStr.equals("0")) {
                    tmpMap.put("fwyt", "1");
                } else if (dzzhyhlxStr.equals("1")) {
                    tmpMap.put("fwyt", "2");
                }
            }


            // zyyt maps to jzgn as 1 to 8, 2 to 1, 3 to 2, 4 to 3, 5 to 4, 6 to 6, 7 to 7, 8 to 5,
            // 9 to 9, 10 to 10 and 11 to 99; the checks use whole-string equality, so at most one
            // matches and other codes put nothing.
            if (realMap.get("zyyt") != null && !realMap.get("zyyt").toString().isEmpty()) {
                String zyytStr = realMap.get("zyyt").toString();
                if (zyytStr.equals("1")) {
                    tmpMap.put("jzgn", "8");
                } else if (zyytStr.equals("2")) {
                    tmpMap.put("jzgn", "1");
                }

                if (zyytStr.equals("3")) {
                    tmpMap.put("jzgn", "2");
                } else if (zyytStr.equals("4")) {
                    tmpMap.put("jzgn", "3");
                }

                if (zyytStr.equals("5")) {
                    tmpMap.put("jzgn", "4");
                } else if (zyytStr.equals("6")) {
                    tmpMap.put("jzgn", "6");
                }

                if (zyytStr.equals("7")) {
                    tmpMap.put("jzgn", "7");
                } else if (zyytStr.equals("8")) {
                    tmpMap.put("jzgn", "5");
                }


                if (zyytStr.equals("9")) {
                    tmpMap.put("jzgn", "9");
                } else if (zyytStr.equals("10")) {
                    tmpMap.put("jzgn", "10");
                } else if (zyytStr.equals("11")) {
                    tmpMap.put("jzgn", "99");
                }
            }

            tmpMap.put("qtjzgn", realMap.get("qtzyyt"));
            tmpMap.put("ydxz", realMap.get("ydxz"));
            tmpMap.put("qtjglx", realMap.get("rxzqtqsrJglx"));
            // Replaces the czqtcl mapped earlier with the raw czqt value, or with null when czqt
            // is absent.
            tmpMap.put("czqtcl", realMap.get("czqt"));
        } else {
            // Else branch: the owner list is the single cqdw entry with an empty type, dcmj is
            // replaced by fwmj, and no cqrCount key is put.
            tmpMap.put("cqr", realMap.get("cqdw"));
            tmpMap.put("cs", realMap.get("dscs"));
            tmpMap.put("buildTime", realMap.get("buildTime"));
            tmpMap.put("sjfs", realMap.get("sfzysjjz"));
            tmpMap.put("dcmj", realMap.get("fwmj"));
            List<CqrInfoBean> cqrInfoBeans = new ArrayList<>();
            if (realMap.get("cqdw") != null) {
                String name = realMap.get("cqdw").toString();
                String zjhmpzhStr = realMap.get("sfzh1") != null ? realMap.get("sfzh1").toString() : null;
                cqrInfoBeans.add(new CqrInfoBean("", name, zjhmpzhStr));
            }
            tmpMap.put("owners", cqrInfoBeans);

            if (realMap.get("dzzhfxyhcp") != null && !realMap.get("dzzhfxyhcp").toString().isEmpty()) {
                // Integer.valueOf throws NumberFormatException for non-numeric text, and nothing
                // here catches it. The codes are inverted into Integer values, 1 giving 0 and 2
                // giving 1, while the isCity branch puts strings.
                int dzzhfxyhcp = Integer.valueOf(realMap.get("dzzhfxyhcp").toString());
                if (dzzhfxyhcp == 1) {
                    tmpMap.put("sfczdzzhyh", 0);
                } else if (dzzhfxyhcp == 2) {
                    tmpMap.put("sfczdzzhyh", 1);
                }
            }

            if (realMap.get("fxyhlxDzzhfxyhcp") != null && !realMap.get("fxyhlxDzzhfxyhcp").toString().isEmpty()) {
                // Converted with the non-isCity table of zhChangeYHPC; the free-text qtyhlx is
                // copied alongside and put again after this block.
                tmpMap.put("yhlx", zhChangeYHPC(false, realMap.get("fxyhlxDzzhfxyhcp").toString()));
                tmpMap.put("qtyhlx", realMap.get("rxzqtqsrFxyhlxDzzhfxyhcp"));
            }

            if (realMap.get("xfaqfxyhcp") != null && !realMap.get("xfaqfxyhcp").toString().isEmpty()) {
                // Same inverted Integer mapping as dzzhfxyhcp, with the same uncaught parse.
                int xfaqfxyhcp = Integer.valueOf(realMap.get("xfaqfxyhcp").toString());
                if (xfaqfxyhcp == 1) {
                    tmpMap.put("sfczxfaq", 0);
                } else if (xfaqfxyhcp == 2) {
                    tmpMap.put("sfczxfaq", 1);
                }
            }

            if (realMap.get("fxyhlxXfaqfxyhcp") != null && !realMap.get("fxyhlxXfaqfxyhcp").toString().isEmpty()) {
                // czxfaq holds the list converted by xfChangeYHPC.
                String czxfaq = xfChangeYHPC(false, realMap.get("fxyhlxXfaqfxyhcp").toString());
                tmpMap.put("czxfaq", czxfaq);
                if (czxfaq.contains("99999")) {
                    tmpMap.put("sfczxfaq", "");
                }
            }
            tmpMap.put("qtyhlx", realMap.get("rxzqtqsrFxyhlxDzzhfxyhcp"));
        }
        return tmpMap;
    }

    //结构类型字典转换
    private String jglxChangeYHPC(boolean isCity, String value) {
        // Converts a comma-separated code list item by item and joins the results with commas;
        // unmatched items are dropped, and input that StringUtil.isNotNull rejects gives "".
        // isCity maps 1 to 1, 6 to 8, 3 to 3, 4 to 4 and 11 to 99; the other table maps 1 to 1, 2
        // to 2, 4 to 3, 5 to 4 and 99999 to 99. Example: isCity with "1,6,2" gives "1,8".
        if (StringUtil.isNotNull(value)) {
            String[] values = value.split(",");
            StringBuilder builder = new StringBuilder();
            if (values != null && values.length > 0) {
                for (String item : values) {
                    String converted = "";
                    if (isCity) {
                        if (StringUtil.isTwoStringEqual("1", item)) {
                            converted = "1";
                        }
                        if (StringUtil.isTwoStringEqual("6", item)) {
                            converted = "8";
                        }
                        if (StringUtil.isTwoStringEqual("3", item)) {
                            converted = "3";
                        }
                        if (StringUtil.isTwoStringEqual("4", item)) {
                            converted = "4";
                        }
                        if (StringUtil.isTwoStringEqual("11", item)) {
                            converted = "99";
                        }
                    } else {
                        if (StringUtil.isTwoStringEqual("1", item)) {
                            converted = "1";
                        }
                        if (StringUtil.isTwoStringEqual("2", item)) {
                            converted = "2";
                        }
                        if (StringUtil.isTwoStringEqual("4", item)) {
                            converted = "3";
                        }
                        if (StringUtil.isTwoStringEqual("5", item)) {
                            converted = "4";
                        }
                        if (StringUtil.isTwoStringEqual("99999", item)) {
                            converted = "99";
                        }
                    }
                    if (StringUtil.isNotNull(converted)) {
                        if (builder.length() > 0) {
                            builder.append(",");
                        }
                        builder.append(converted);
                    }
                }
                return builder.toString();
            }
        }
        return "";
    }

    //灾害隐患类型字典转换
    private String zhChangeYHPC(boolean isCity, String value) {
        // Same item-by-item conversion for another code set. isCity maps 1 and 5 to 1, 2 to 3, 4
        // to 6, 7 to 5 and 10 to 99999; the other table maps 1 to 2, 2 to 3, 5 to 1, 4 to 6, 6 to
        // 5 and 10 to 99999. Duplicates are kept: "1,5" under isCity gives "1,1", and without
        // isCity "1,5,9" gives "2,1".
        if (StringUtil.isNotNull(value)) {
            String[] values = value.split(",");
            StringBuilder builder = new StringBuilder();
            if (values != null && values.length > 0) {
                for (String item : values) {
                    String converted = "";
                    if (isCity) {
                        if (StringUtil.isTwoStringEqual("1", item)) {
                            converted = "1";
                        }
                        if (StringUtil.isTwoStringEqual("5", item)) {
                            converted = "1";
                        }
                        if (StringUtil.isTwoStringEqual("2", item)) {
                            converted = "3";
                        }
                        if (StringUtil.isTwoStringEqual("4", item)) {
                            converted = "6";
                        }
                        if (StringUtil.isTwoStringEqual("7", item)) {
                            converted = "5";
                        }
                        if (StringUtil.isTwoStringEqual("10", item)) {
                            converted = "99999";
                        }
                    } else {
                        if (StringUtil.isTwoStringEqual("1", item)) {
                            converted = "2";
                        }
                        if (StringUtil.isTwoStringEqual("2", item)) {
                            converted = "3";
                        }
                        if (StringUtil.isTwoStringEqual("5", item)) {
                            converted = "1";
                        }
                        if (StringUtil.isTwoStringEqual("4", item)) {
                            converted = "6";
                        }
                        if (StringUtil.isTwoStringEqual("6", item)) {
                            converted = "5";
                        }
                        if (StringUtil.isTwoStringEqual("10", item)) {
                            converted = "99999";
                        }
                    }
                    if (StringUtil.isNotNull(converted)) {
                        if (builder.length() > 0) {
                            builder.append(",");
                        }
                        builder.append(converted);
                    }
                }
                return builder.toString();
            }
        }
        return "";
    }

    //消防隐患类型字典转换
    private String xfChangeYHPC(boolean isCity, String value) {
        // Both tables are the same, 1 and 2 giving 1, 3 giving 2 and 4 giving 3, so isCity does
        // not change the output. Example: "2,4,9" gives "1,3".
        if (StringUtil.isNotNull(value)) {
            String[] values = value.split(",");
            StringBuilder builder = new StringBuilder();
            if (values != null && values.length > 0) {
                for (String item : values) {
                    String converted = "";
                    if (isCity) {
                        if (StringUtil.isTwoStringEqual("1", item)) {
                            converted = "1";
                        }
                        if (StringUtil.isTwoStringEqual("2", item)) {
                            converted = "1";
                        }
                        if (StringUtil.isTwoStringEqual("3", item)) {
                            converted = "2";
                        }
                        if (StringUtil.isTwoStringEqual("4", item)) {
                            converted = "3";
                        }
                    } else {
                        if (StringUtil.isTwoStringEqual("1", item)) {
                            converted = "1";
                        }
                        if (StringUtil.isTwoStringEqual("2", item)) {
                            converted = "1";
                        }
                        if (StringUtil.isTwoStringEqual("3", item)) {
                            converted = "2";
                        }
                        if (StringUtil.isTwoStringEqual("4", item)) {
                            converted = "3";
                        }
                    }
                    if (StringUtil.isNotNull(converted)) {
                        if (builder.length() > 0) {
                            builder.append(",");
                        }
                        builder.append(converted);
                    }
                }
                return builder.toString();
            }
        }
        return "";
    }

    /**
     * Fills the pages from a detail response. A null inner data returns early after closing the
     * progress dialog, leaving qzStatus, picMap and the pages untouched. Each file entry becomes a
     * FileBean with its id and a URL from GlideTokenImageLoader.getImgUrl, and a page setter is
     * called only when its list or map is non-empty.
     */
    private void initData(DangerInfoBean dangerInfoBean) {
        if (ProgressDialogUtil.isShowing()) {
            ProgressDialogUtil.dismissProgressDialog();
        }
        DangerInfoDetail detail = dangerInfoBean.getData();
        List<CqrInfoBean> owners = dangerInfoBean.getOwners();
        if (detail == null) {
            return;
        }
        mStatus = detail.getStatus();
        ArrayList<FileBean> photos = new ArrayList<>();
        ArrayList<FileBean> jdbgFiles = new ArrayList<>();
        List<FileListBean> photoList = dangerInfoBean.getPhotoList();
        List<FileListBean> jdbgFileList = dangerInfoBean.getJdbgFileList();
        ArrayList<FileBean> zyjsyQzPics = new ArrayList<>();
        ArrayList<FileBean> pcyQzPics = new ArrayList<>();
        ArrayList<FileBean> xzglyQzPics = new ArrayList<>();
        List<FileListBean> zyjsyQzFile = dangerInfoBean.getZyjsyQzFile();
        List<FileListBean> pcyQzFile = dangerInfoBean.getPcyQzFile();
        List<FileListBean> xzglyQzFile = dangerInfoBean.getXzglyQzFile();
        dangerInfoBean.getFwytzmzpFile();
        Map<String, ArrayList<FileBean>> xzxkzzpMap = new HashMap<>();
        List<FileListBean> xzxkzzpFile = dangerInfoBean.getXzxkzzpFile();
        ArrayList<FileBean> fwzmzpList = new ArrayList<>();
        List<FileListBean> fwzmzpFile = dangerInfoBean.getFwzmzpFile();
        ArrayList<FileBean> fwbmzpList = new ArrayList<>();
        List<FileListBean> fwbmzpFile = dangerInfoBean.getFwbmzpFile();
        ArrayList<FileBean> fwzczpList = new ArrayList<>();
        List<FileListBean> fwzczpFile = dangerInfoBean.getFwzczpFile();
        ArrayList<FileBean> fwyczpList = new ArrayList<>();
        List<FileListBean> fwyczpFile = dangerInfoBean.getFwyczpFile();
        ArrayList<FileBean> jyfwgcymzpList = new ArrayList<>();
        List<FileListBean> jyfwgcymzpFile = dangerInfoBean.getJyfwgcymzpFile();
        Map<String, ArrayList<FileBean>> dzzhaqyhzpMap = new HashMap<>();
        List<FileListBean> dzzhaqyhzpFile = dangerInfoBean.getDzzhaqyhzpFile();
        Map<String, ArrayList<FileBean>> bxssbwzpMap = new HashMap<>();
        List<FileListBean> bxssbwzpFile = dangerInfoBean.getBxssbwzpFile();
        ArrayList<FileBean> aqjdjlzpList = new ArrayList<>();
        List<FileListBean> aqjdjlzpFile = dangerInfoBean.getAqjdjlzpFile();
        Map<String, ArrayList<FileBean>> xfaqqkzpMap = new HashMap<>();
        List<FileListBean> xfaqqkzpFile = dangerInfoBean.getXfaqqkzpFile();
        ArrayList<FileBean> zzcsPhotoList = new ArrayList<>();
        List<FileListBean> zzcsPhoto = dangerInfoBean.getZzcsPhoto();
        ArrayList<FileBean> zjfcjbzpList = new ArrayList<>();
        List<FileListBean> zjfcjbzpFile = dangerInfoBean.getZjfcjbzpFile();
        List<YhpcJyaqBean> jyaqList = dangerInfoBean.getJyaqList();
        // Page index 4 gets the jyaq list and qtjzgn only when the list is non-null.
        if (jyaqList != null) {
            dangerFormFragment7.setQtJYLX(detail.getQtjzgn());
            dangerFormFragment7.setYhpcJyaq(jyaqList);
        }
        if (fwzmzpFile != null && fwzmzpFile.size() > 0) {
            for (FileListBean fileListBean : fwzmzpFile) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                fwzmzpList.add(fileBean);
            }
            if (dangerFormFragment3 != null && !fwzmzpList.isEmpty()) {
                dangerFormFragment3.setFwzmzp(fwzmzpList);
            }
        }
        if (zjfcjbzpFile != null && zjfcjbzpFile.size() > 0) {
            for (FileListBean fileListBean : zjfcjbzpFile) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                zjfcjbzpList.add(fileBean);
            }
            if (dangerFormFragment6 != null && !zjfcjbzpList.isEmpty()) {
                dangerFormFragment6.setCjbzp(zjfcjbzpList);
            }
        }
        if (fwbmzpFile != null && fwbmzpFile.size() > 0) {
            for (FileListBean fileListBean : fwbmzpFile) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                fwbmzpList.add(fileBean);
            }
            if (dangerFormFragment3 != null && !fwbmzpList.isEmpty()) {
                dangerFormFragment3.setFwbmzp(fwbmzpList);
            }
        }
        if (fwzczpFile != null && fwzczpFile.size() > 0) {
            for (FileListBean fileListBean : fwzczpFile) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                fwzczpList.add(fileBean);
            }
            if (dangerFormFragment3 != null && !fwzczpList.isEmpty()) {
                dangerFormFragment3.setFwzczp(fwzczpList);
            }
        }
        if (fwyczpFile != null && fwyczpFile.size() > 0) {
            for (FileListBean fileListBean : fwyczpFile) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                fwyczpList.add(fileBean);
            }
            if (dangerFormFragment3 != null && !fwyczpList.isEmpty()) {
                dangerFormFragment3.setFwyczp(fwyczpList);
            }
        }
        if (jyfwgcymzpFile != null && jyfwgcymzpFile.size() > 0) {
            for (FileListBean fileListBean : jyfwgcymzpFile) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                jyfwgcymzpList.add(fileBean);
            }
            if (dangerFormFragment4 != null && !jyfwgcymzpList.isEmpty()) {
                dangerFormFragment4.setJyfwgcymzp(jyfwgcymzpList);
            }
        }
        //按taskId分组
        if (dzzhaqyhzpFile != null && dzzhaqyhzpFile.size() > 0) {
            // Entries sharing a taskId share one list, and a null taskId groups under the null
            // key: taskIds A, A, B give A with two files and B with one.
            for (FileListBean fileListBean : dzzhaqyhzpFile) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                String taskId = fileListBean.getTaskId();
                if (dzzhaqyhzpMap.containsKey(taskId)) {
                    dzzhaqyhzpMap.get(taskId).add(fileBean);
                    continue;
                }
                ArrayList<FileBean> taskFiles = new ArrayList<>();
                taskFiles.add(fileBean);
                dzzhaqyhzpMap.put(taskId, taskFiles);
            }
            if (dangerFormFragment3 != null && !dzzhaqyhzpMap.isEmpty()) {
                dangerFormFragment3.setDzzhaqyhzp(dzzhaqyhzpMap);
            }
        }
        if (bxssbwzpFile != null && bxssbwzpFile.size() > 0) {
            for (FileListBean fileListBean : bxssbwzpFile) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                String taskId = fileListBean.getTaskId();
                if (bxssbwzpMap.containsKey(taskId)) {
                    bxssbwzpMap.get(taskId).add(fileBean);
                    continue;
                }
                ArrayList<FileBean> taskFiles = new ArrayList<>();
                taskFiles.add(fileBean);
                bxssbwzpMap.put(taskId, taskFiles);
            }
            if (dangerFormFragment3 != null && !bxssbwzpMap.isEmpty()) {
                dangerFormFragment3.setBxssbwzp(bxssbwzpMap);
            }
        }
        if (aqjdjlzpFile != null && aqjdjlzpFile.size() > 0) {
            for (FileListBean fileListBean : aqjdjlzpFile) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                aqjdjlzpList.add(fileBean);
            }
            if (dangerFormFragment3 != null && !aqjdjlzpList.isEmpty()) {
                dangerFormFragment3.setAqjdjlzp(aqjdjlzpList);
            }
        }
        if (xfaqqkzpFile != null && xfaqqkzpFile.size() > 0) {
            for (FileListBean fileListBean : xfaqqkzpFile) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                String taskId = fileListBean.getTaskId();
                if (xfaqqkzpMap.containsKey(taskId)) {
                    xfaqqkzpMap.get(taskId).add(fileBean);
                    continue;
                }
                ArrayList<FileBean> taskFiles = new ArrayList<>();
                taskFiles.add(fileBean);
                xfaqqkzpMap.put(taskId, taskFiles);
            }
            if (dangerFormFragment4 != null && !xfaqqkzpMap.isEmpty()) {
                dangerFormFragment4.setXfaqqkzp(xfaqqkzpMap);
            }
        }
        //签字图片只取第一张
        if (zyjsyQzFile != null && zyjsyQzFile.size() > 0) {
            // Every signature file is converted, but only the first one reaches the page.
            for (FileListBean fileListBean : zyjsyQzFile) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                zyjsyQzPics.add(fileBean);
            }
            if (dangerFormFragment6 != null && !zyjsyQzPics.isEmpty()) {
                dangerFormFragment6.setZyjsyQzPic(zyjsyQzPics.get(0));
            }
        }
        if (pcyQzFile != null && pcyQzFile.size() > 0) {
            for (FileListBean fileListBean : pcyQzFile) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                pcyQzPics.add(fileBean);
            }
            if (dangerFormFragment6 != null && !pcyQzPics.isEmpty()) {
                dangerFormFragment6.setPcyQZPic(pcyQzPics.get(0));
            }
        }
        if (xzglyQzFile != null && xzglyQzFile.size() > 0) {
            for (FileListBean fileListBean : xzglyQzFile) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                xzglyQzPics.add(fileBean);
            }
            if (dangerFormFragment6 != null && !xzglyQzPics.isEmpty()) {
                dangerFormFragment6.setXzglyQZPic(xzglyQzPics.get(0));
            }
        }
        // photos and jdbgFiles go to no single page; every page receives them below through setPic
        // and setFile.
        if (photoList != null && photoList.size() > 0) {
            for (FileListBean fileListBean : photoList) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                photos.add(fileBean);
            }
        }
        if (jdbgFileList != null && jdbgFileList.size() > 0) {
            for (FileListBean fileListBean : jdbgFileList) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                // The display name joins file name and extension with a dot: "report" and "pdf"
                // give "report.pdf".
                fileBean.setName(fileListBean.getFileName() + "." + fileListBean.getExtension());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                jdbgFiles.add(fileBean);
            }
        }
        // qzStatus is taken from the record before setData, so the button bar and page index 5 see
        // the loaded status.
        qzStatus = detail.getQzStatus();
        oldQzStatus = qzStatus;
        setButtonState(mFormState, qzStatus);
        dangerFormFragment6.setQzStatus(qzStatus);
        // Unlike the HouseInfoBean path, the detail is mapped without key conversion, and the
        // bean's owners list is added under owners.
        realMap = MapUtil.objectToMap(detail);
        realMap.put("owners", owners);
        // Each page gets the same photo list, file list and map, in that order.
        if (mFragments != null && mFragments.size() > 0) {
            for (DangerBaseFormFragment dangerBaseFormFragment : mFragments) {
                dangerBaseFormFragment.setPic(photos);
                dangerBaseFormFragment.setFile(jdbgFiles);
                dangerBaseFormFragment.setData(realMap);
            }
        }
        // These setters run after setData, while the earlier photo setters ran before it.
        dangerFormFragment7.setFiles(dangerInfoBean.getYhaqMap());
        if (xzxkzzpFile != null && xzxkzzpFile.size() > 0) {
            for (FileListBean fileListBean : xzxkzzpFile) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                String taskId = fileListBean.getTaskId();
                if (xzxkzzpMap.containsKey(taskId)) {
                    xzxkzzpMap.get(taskId).add(fileBean);
                } else {
                    ArrayList<FileBean> taskFiles = new ArrayList<>();
                    taskFiles.add(fileBean);
                    xzxkzzpMap.put(taskId, taskFiles);
                }
            }
            if (dangerFormFragment2 != null && !xzxkzzpMap.isEmpty()) {
                dangerFormFragment2.setXzxkzPic(xzxkzzpMap);
            }
        }
        if (zzcsPhoto != null && zzcsPhoto.size() > 0) {
            for (FileListBean fileListBean : zzcsPhoto) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                zzcsPhotoList.add(fileBean);
            }
            if (dangerFormFragmentZzcs != null && !zzcsPhotoList.isEmpty()) {
                dangerFormFragmentZzcs.setZzcsPhoto(zzcsPhotoList);
            }
        }
        // Stores the detail's photo fields so generateBean sends them back with the next
        // submission.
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
        picMap.put("zjfcjbzp", detail.getZjfcjbzp());
    }

    /**
     * Returns the gkjsj* key with the largest numeric year, with the year as text. Ties go to the
     * entry seen last, and HashMap order is unspecified. An entry with a null or non-numeric value
     * is skipped and the scan goes on. For example, gkjsjA "2010" and gkjsjB
     * "2015" give ("gkjsjB", "2015").
     */
    public Pair<String, String> getLatestKgjsj(Map<String, Object> realMap) {
        // tmpLSJTime starts at 0 and the test is >=, so a year of 0 still sets the key while
        // negative years never do; with no parsable gkjsj entry the result is (null, "0").
        String tmpLSJKey = null;
        int tmpLSJTime = 0;
        for (Map.Entry<String, Object> entry : realMap.entrySet()) {
            try {
                if (entry.getKey().startsWith("gkjsj")) {
                    int tmpTime = Integer.valueOf(entry.getValue().toString());

                    //判断年份更晚的
                    if (tmpTime >= tmpLSJTime) {
                        tmpLSJTime = tmpTime;
                        tmpLSJKey = entry.getKey();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new Pair<>(tmpLSJKey,String.valueOf(tmpLSJTime));
    }

    /**
     * Only a non-empty String is extended; null or any other type counts as empty. Example: ("2",
     * "6") gives "2,6" and (null, "6") gives "6".
     */
    private String appendValue(Object object, String s) {
        String ss = "";
        if (object != null) {
            if (object instanceof String) {
                ss = (String) object;
            }
        }
        if (!ss.isEmpty()) {
            ss = ss + "," + s;
        } else {
            ss = s;
        }
        return ss;
    }

    /**
     * Every page receives every result, whatever page started the request; the forward happens
     * after the activity's own handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (DangerBaseFormFragment dangerBaseFormFragment : mFragments) {
            dangerBaseFormFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Undoes the flag set from xzqdm in initArguments and disposes running requests so their
     * callbacks do not act on the destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        HouseUrlManager.resetIsCountryForm();
        compositeDisposable.clear();
    }

    /**
     * State 3 leaves at once; otherwise the confirm dialog opens, its positive button leaves
     * through super.onBackPressed and cancel keeps the screen.
     */
    @Override
    public void onBackPressed() {
        if (mFormState == 3) {
            super.onBackPressed();
        } else {
            //提示是否退出
            DialogUtil.MessageBox(InvestigateFormActivity.this,
                    "提醒",
                    "请确认是否退出？",
                    "放弃保存",
                    (dialog, which) -> {
                        InvestigateFormActivity.super.onBackPressed();
                    }, "取消",
                    (dialog, which) -> {
                    });
        }
    }

    /**
     * Serves mFragments and mTitles by position; getCount follows mFragments, so a non-empty
     * mTitles needs at least as many entries.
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
            // The fragment's hashCode is the item id, which FragmentPagerAdapter uses to tag the
            // page it adds, so a different instance at the same position gets a different tag.
            return mFragments.get(position).hashCode();
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged treat each held page as removed and
            // add it again.
            return POSITION_NONE;
        }
    }

    public ViewPager getViewPager() {
        return view_pager;
    }

    /**
     * A non-default font scale in the new configuration triggers getResources, which resets it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //非默认字体缩放
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Pins text to the default font scale: while the configuration shows a scale other than 1, it
     * is overwritten with a default Configuration through updateConfiguration, so the next call
     * sees 1 and skips the update unless the configuration changes again.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        //非默认值
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * Null until postDetail gets a successful response.
     */
    public DangerInfoBean getmDangerInfoBean() {
        return mDangerDetailBean;
    }

    /**
     * Null until getHistoryByYhfwbh gets a successful result with data.
     */
    public SjkpDetailBean getmSjkpDetailBean() {
        return mSjkpDetailBean;
    }

    /**
     * Checks the merged values of every page except dangerFormFragmentZzcs against the zgjy
     * choice; when zgjy is "1" and any of four risk groups is present, it shows a toast and
     * returns false. The checks run in the order structure, fire, illegal build, operating, and
     * each overwrites msg, so with several risks the last one's message is shown.
     */
    private boolean validateByValues() {

        HashMap<String, String> valuesMap = new HashMap<>();
        for (DangerBaseFormFragment fragment : mFragments) {
            if (fragment instanceof DangerFormFragmentZzcs)
                continue;
            FormRecord formRecord = fragment.generateFormRecord();
            valuesMap.putAll(formRecord.getValues());
        }

        String fwyt = valuesMap.get("fwyt");     //房屋用途
        String jglx = valuesMap.get("jglx");     //房屋结构类型
        String cs = valuesMap.get("cs");         //层数
        // An empty cs counts as 0 floors; non-numeric text throws NumberFormatException from
        // Integer.valueOf.
        int floors = TextUtils.isEmpty(cs) ? 0 : Integer.valueOf(cs);

        String sfgkj = valuesMap.get("sfgkj");
        String sfzx = valuesMap.get("sfzx");
        String zxsfkbztjg = valuesMap.get("zxsfkbztjg");
        String bxss = valuesMap.get("bxss");
        String aqyhcp = valuesMap.get("aqyhcp");
        String sfaqjd = valuesMap.get("sfaqjd");
        String fwaqdj = valuesMap.get("fwaqdj");   //房屋安全等级

        //判断结构安全性隐患
        boolean gg = false;
        // gg collects the structure-risk conditions, and | evaluates every term. Example: fwyt
        // "2", jglx "1" and cs "8" make it true, while cs "7" does not, since the test is floors >
        // 7.
        if (("2".equals(fwyt) || "3".equals(fwyt)) && ("1".equals(jglx) ||  "2".equals(jglx)) && floors > 7) {
            gg = true;
        }
        gg = gg | "1".equals(sfgkj);

        gg = gg | ("1".equals(zxsfkbztjg) && "1".equals(sfzx));
        gg = gg | "1".equals(bxss);
        gg = gg | ("1".equals(aqyhcp) || "2".equals(aqyhcp));
        // A fwaqdj of "3" or "4" counts only together with sfaqjd "1".
        gg = gg | ((("3".equals(fwaqdj) || "4".equals(fwaqdj)) && "1".equals(sfaqjd)));

        //是否存在消防安全问题
        boolean fire = "1".equals(valuesMap.get("sfczxfaq"));

        //是否存在违法建设或违法审批
        boolean illegal = "1".equals(valuesMap.get("sfwfjs"));

        //判定经营安全性问题
        boolean dzzhaqyh = false;
        String jyaqValue = valuesMap.get("jyaqList");
        ArrayList<YhpcJyaqBean> jyaqList = new ArrayList<>();
        if (!TextUtils.isEmpty(jyaqValue)) {
            // jyaqList holds a JSON array parsed by GsonUtils.getObject with a TypeToken; an empty
            // value leaves the list empty and the operating check false.
            jyaqList = (ArrayList<YhpcJyaqBean>) (ArrayList) GsonUtils.getObject(jyaqValue, new TypeToken<ArrayList<YhpcJyaqBean>>() {
            }.getType());
        }

        for (YhpcJyaqBean bean : jyaqList) {
            // Any bean with sfqdscztdj 0, sfhdjyxkz 0 or sfcfwjyxk 1 marks the operating risk, and
            // the loop stops at the first such bean.
            if (bean.getSfqdscztdj() == 0 || bean.getSfhdjyxkz() == 0 || 1 == bean.getSfcfwjyxk()) {
                dzzhaqyh = true;
                break;
            }
        }

        boolean jyaq = "1".equals(valuesMap.get("zgjy"));      //排查意见

        //存在安全隐患时排查意见不可选"保留"
        String msg = "";
        boolean result = true;

        // Each rule matters only when zgjy is "1"; with any other zgjy the method returns true
        // without a toast.
        if (gg && jyaq) {
            msg = "存在结构安全隐患，排查意见不可选'保留'";
            result = false;
        }

        if (fire && jyaq) {
            msg =  "存在消防安全隐患，排查意见不可选'保留'";
            result = false;
        }

        if (illegal && jyaq) {
            msg =  "存在违法建设或违法审批，排查意见不可选'保留'";
            result = false;
        }

        if (dzzhaqyh && jyaq) {
            msg =  "存在经营性安全问题，排查意见不可选'保留'";
            result = false;
        }

        if (!result) {
            ToastUtils.show(msg);
        }
        return result;
    }
}
