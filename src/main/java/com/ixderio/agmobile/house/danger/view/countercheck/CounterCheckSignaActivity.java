/*
 * Shows one self-built house's inspection record as five tabbed form pages: village survey,
 * township check, county review, city spot check and province evaluation. Intent extras set the
 * record ids, the check type and the preloaded beans, and the user's orgRank picks the opening
 * page. Once the fragments have called formReadly five times, the detail is taken from the intent
 * or fetched from the repository. It is then spread over every fragment as a field map, plus
 * signature and photo FileBeans. The sample and evaluate buttons check the required signatures,
 * open a result dialog and submit the current level's result through the repository, finishing
 * with result code 1 on success.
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
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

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
import com.ixderio.agmobile.house.danger.source.DangerRepository;
import com.ixderio.agmobile.house.danger.source.IDangerRepository;
import com.ixderio.agmobile.house.danger.util.DangerSampleDialog;
import com.ixderio.agmobile.house.danger.util.DangerZyjsySampleDialog;
import com.ixderio.agmobile.house.danger.view.DangerBaseFormFragment;
import com.ixderio.agmobile.house.danger.view.DangerFormFragment1;
import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseDetailBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.source.HouseRepository;
import com.ixderio.agmobile.house.uploadfacility.source.IHouseRepository;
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

/**
 * 自建房各级复查、抽核、考评表单界面
 */
public class CounterCheckSignaActivity extends AppCompatActivity  {

    private final Map<String,String> picMap = new HashMap<>();
    private TabLayout tab_layout;
    private ViewPager view_pager;
    private ViewGroup btn_container;
    /**
     * These buttons sit inside btn_container. setButtonState hides all of them, and onPageSelected
     * shows the container again only for the page that matches the user's rank and role.
     */
    private Button btn_save, btn_delete, btn_submit, btn_edit, btn_evaluate,btn_counterCheck;
    private Button btn_sample;

    private MyPageAdapter mAdapter;
    /**
     * Holds the five form fragments in the order village, town, county, city, province, matching
     * mTitles and pager positions 0 to 4. The adapter, setButtonState, formReadly and
     * onActivityResult all read this list.
     */
    private ArrayList<DangerBaseFormFragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTitles;
    private String mFwbh;
    private String mId;
    private String mBh;
    private String mCoor;

    /**
     * Starts at 1 and is passed to every newInstance call in initView, and initView then sets it
     * to 3. In this class it is assigned only those two values, so after creation onBackPressed
     * always takes its mFormState == 3 path.
     */
    private int mFormState = 1;
    /**
     * Comes from the EXTRA_TASK_STATUS extra (default -1) and is replaced by the detail's status
     * in initData(DangerInfoBean). onPageSelected compares it with 5 and initView compares it with
     * 2 to hide the action bar when checkType is 1.
     */
    private int mStatus = -1;
    /**
     * Latch that lets formReadly start loadData at most once until startLoading clears it.
     */
    private boolean isFormLoad = false;
    /**
     * Count of fragment ready reports. It starts at 1, so with five fragments the fifth formReadly
     * call is the first that passes the size check.
     */
    private int mFormLoad = 1;
    private TitleBar titleBar;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    /**
     * Field map built from the detail bean and handed to every fragment's setData.
     * initData(DangerInfoBean) also puts the owners list under the "owners" key.
     */
    Map<String, Object> realMap = new HashMap<>();
    /**
     * Collects the submission and detail-fetch subscriptions so that onDestroy can clear them and
     * no callback runs on a finished activity.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Detail passed in through the intent. When it is non-null, loadData renders it directly and
     * no network fetch is made.
     */
    private DangerInfoBean mDangerDetailBean;
    /**
     * Province evaluation detail from the intent. setSjkpData reads it to fill the province page
     * and does nothing when it is null.
     */
    private SjkpDetailBean sjkpDetailBean;
    /**
     * 底层数据仓库接口，用于网络请求数据
     */
    private IHouseRepository mHouseRepository;
    /**
     * Every network call in this class (getDangerDetail, dealYhpcXsfc, dealYhpcSjch, checkSjkp)
     * goes through this repository.
     */
    private IDangerRepository mDangerRepository;
    /**
     * From the EXTRA_COUNTERCHECK_TYPE extra, default -1. Value 0 selects the document-review
     * signature checks and value 1 the on-site checks, and it also decides operateType in
     * initArguments.
     */
    int checkType;
    //村级普查
    VillageInfoFragment villageInfoFragment;

    //乡镇排查
    TownInfoFragment townInfoFragment;

    //县级复查
    CountyInfoFragment countyFragment;

    //市级抽核
    CityInfoFragment cityInfoFragment;

    //省级考评
    ProvinceInfoFragment provinceInfoFragment;

    /**
     * Review id, unidentified-hazard flag and hazard house number from the intent. They are
     * forwarded to the county, city and province submissions, and yhwjdFlg equal to "1" adds a
     * confirmation step for city experts.
     */
    String fcId = "";
    String yhwjdFlg = "";
    String yhfwbh = "";
    /**
     * Set once in initArguments from checkType and the user's role flags, and sent unchanged with
     * the county and city submissions. It stays null when no branch there matches, for example
     * when checkType is -1.
     */
    String operateType;
    String operateDesc;
    /**
     * Written by every dialog listener just before submitting. A status containing "4" gives 0,
     * otherwise one containing "5" gives 1, and any other status leaves the previous value, which
     * starts at 0.
     */
    int operateStatus;

    /**
     * Result dialog for county reviewers, city spot checkers and province evaluation. It needs the
     * FragmentManager set in initView before showDialog is called.
     */
    private DangerSampleDialog sampleResultDialog = new DangerSampleDialog();
    /**
     * Result dialog for the professional-technician role at county and city level. Like the other
     * dialog, it gets its FragmentManager in initView.
     */
    private DangerZyjsySampleDialog counterCheckDialog = new DangerZyjsySampleDialog();

    public boolean isFromFck = false;

    /**
     * Checked only in onPageSelected, where true keeps the evaluate button from appearing on the
     * province page. Nothing in this class sets it.
     */
    public boolean isFromkpk = false;

    /**
     * From the FROM_SJK extra. True hides the action bar on every page, and in setSjkpData it
     * makes the first history entry the source instead of the current evaluation.
     */
    public boolean isFromDB = false;

    public String mBuildType;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initArguments must run before initView: initBundle, the page listener and the initial
        // page choice all read checkType, mBh, mId and the other values it fills.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_appear_table);
        initArguments();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppStatusManager.getInstance().judgeAppStatus(this);
    }

    private void initArguments() {

        // Reads the record ids, flags and beans from the starting intent. Missing string extras
        // stay null, and missing int extras take the defaults written here.
        Intent intent = getIntent();
        if (null != intent) {
            isFromDB = intent.getBooleanExtra("FROM_SJK", false);
            mStatus = intent.getIntExtra("EXTRA_TASK_STATUS", -1);
            mBuildType = intent.getStringExtra("EXTRA_APPEAR_DETAIL_BUILDTYPE");
            mFwbh = intent.getStringExtra("EXTRA_APPEAR_FWBH");
            mId = intent.getStringExtra("ID");
            mBh = intent.getStringExtra("bh");
            mCoor = intent.getStringExtra("EXTRA_MAP_COOR");
            fcId = intent.getStringExtra("EXTRA_COUNTERCHECK_FCID");
            yhwjdFlg = intent.getStringExtra("EXTRA_COUNTERCHECK_YHWJDFLG");
            yhfwbh = intent.getStringExtra("EXTRA_YHFWBH");
            // Sets static HouseUrlManager state from the EXTRA_XZQDM extra. onDestroy undoes it
            // with resetIsCountryForm, so the two calls must stay paired.
            HouseUrlManager.setIsCountryFormByXZQDM(intent.getStringExtra("EXTRA_XZQDM"));
        }

        mHouseRepository = new HouseRepository();
        mDangerRepository = new DangerRepository();

        // Both beans are optional. A null mDangerDetailBean makes loadData fetch by mId, and a
        // null sjkpDetailBean leaves the province page without evaluation data.
        sjkpDetailBean = (SjkpDetailBean) intent.getSerializableExtra("SjkpDetailBean");

        mDangerDetailBean = (DangerInfoBean) intent.getSerializableExtra("DangerDetailBean");

        checkType = intent.getIntExtra("EXTRA_COUNTERCHECK_TYPE", -1);

        //操作类型 1：资料复查 2：专业技术人员入户复查 3:入户复查
        if (checkType == 0) {
            //操作类型 1：资料复查，3：入户复查
            operateType = "1";

        } else if (checkType == 1) {
            // Example: with checkType 1, a user who is both a technician and a counterchecker gets
            // "2", because the technician flag is tested first. A counterchecker or spot checker
            // who is not a technician gets "3".
            if (UserConstant.isDangerExperts){
                operateType = "2";

            }else {
                if (UserConstant.isCounterchecker) {
                    operateType = "3";

                } else if (UserConstant.isSpotChecker) {
                    operateType = "3";

                }

            }

        }


    }

    @SuppressLint("CheckResult")
    private void initView() {
        // find part
        tab_layout = findViewById(R.id.tab_layout);
        view_pager = findViewById(R.id.view_pager);
        btn_container = findViewById(R.id.btn_container);
        btn_save = findViewById(R.id.btn_save);
        btn_sample = findViewById(R.id.btn_sample);
        btn_delete = findViewById(R.id.btn_delete);
        btn_submit = findViewById(R.id.btn_submit);
        btn_evaluate = findViewById(R.id.btn_evaluate);

        btn_counterCheck = findViewById(R.id.btn_countercheck);
        btn_edit = findViewById(R.id.btn_edit);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("自建房信息采集表");
        titleBar.setMoreButtonVisible(false);
        // The title-bar back button always asks for confirmation. On confirm it calls the
        // superclass onBackPressed directly, skipping this class's own override.
        titleBar.setBackListener(view -> {
            DialogUtil.MessageBox(CounterCheckSignaActivity.this, "提醒", "请确认是否退出？",
                    "确定", (dialogInterface, i) -> CounterCheckSignaActivity.super.onBackPressed(),
                    "取消", (dialog, which) -> {
                    });
        });
        // The titles are added in the same order as the fragments below, because getPageTitle
        // indexes mTitles by pager position.
        if (mTitles == null) {
            mTitles = new ArrayList<>();
            mTitles.add("村级普查");
            mTitles.add("乡镇排查");
            mTitles.add("县级复查");
            mTitles.add("市级抽核");
            mTitles.add("省级考评");
        }
        if (mFragments == null || mFragments.size() == 0) {
            // One Bundle instance, carrying bh, ID, the check type and the map coordinate, is
            // given to all five fragments.
            Bundle bundle = initBundle();
            mFragments = new ArrayList<>();

            // The fragments are created while mFormState is still 1. The fields keep direct
            // references to them because initData and sample call level-specific setters and
            // getters.
            villageInfoFragment = VillageInfoFragment.newInstance(mFormState, bundle);
            townInfoFragment = TownInfoFragment.newInstance(mFormState, bundle);
            countyFragment = CountyInfoFragment.newInstance(mFormState, bundle);
            cityInfoFragment = CityInfoFragment.newInstance(mFormState, bundle);
            provinceInfoFragment = ProvinceInfoFragment.newInstance(mFormState, bundle);

            mFragments.add(villageInfoFragment);
            mFragments.add(townInfoFragment);
            mFragments.add(countyFragment);
            mFragments.add(cityInfoFragment);
            mFragments.add(provinceInfoFragment);
        }
        mAdapter = new MyPageAdapter(getSupportFragmentManager());
        view_pager.setAdapter(mAdapter);
        // A limit equal to the page count keeps all five pages created while the user moves
        // between tabs, so no fragment is torn down when it goes off screen.
        view_pager.setOffscreenPageLimit(mFragments.size());
        // The listener is kept in mPageChangeListener so that postDetail can call onPageSelected
        // again by hand after the data has been applied.
        view_pager.setOnPageChangeListener(mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Hides the soft keyboard on every page change, because the input focus may be in
                // a form on the page being left.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }

                //复查按钮显示逻辑
                if (position == 2 && UserConstant.orgRank.equals("3")) {
                    // Example: a county-rank user ("3") on page 2 who is a counterchecker sees the
                    // sample button. With checkType 1 a technician also sees it, and anyone else
                    // has the whole container hidden again.
                    btn_container.setVisibility(View.VISIBLE);

                    if (UserConstant.isCounterchecker) {
                        btn_sample.setVisibility(View.VISIBLE);

                    } else if (checkType == 1 && UserConstant.isDangerExperts) {
                        btn_sample.setVisibility(View.VISIBLE);
                    } else {
                        btn_container.setVisibility(View.GONE);
                    }

                    // Evaluate belongs only to the province page, so the county and city branches
                    // turn it off.
                    btn_evaluate.setVisibility(View.GONE);

                } else if (position == 3 && UserConstant.orgRank.equals("2")) {
                    // Same pattern for city-rank users on page 3: spot checkers, or technicians
                    // when checkType is 1, get the sample button, and others see no action bar.
                    btn_container.setVisibility(View.VISIBLE);

                    if (UserConstant.isSpotChecker) {
                        btn_sample.setVisibility(View.VISIBLE);

                    }else    if (checkType == 1 && UserConstant.isDangerExperts) {
                        btn_sample.setVisibility(View.VISIBLE);
                    } else {
                        btn_container.setVisibility(View.GONE);
                    }
                    btn_evaluate.setVisibility(View.GONE);

                } else if (position == 4 && !isFromkpk && UserConstant.orgRank.equals("1") && UserConstant.isSuperVersion) {
                    // The province page shows the evaluate button only for a rank "1" user with
                    // isSuperVersion set and isFromkpk false. The sample button is hidden there.
                    btn_container.setVisibility(View.VISIBLE);
                    btn_sample.setVisibility(View.GONE);
                    btn_evaluate.setVisibility(View.VISIBLE);
                } else {
                    btn_container.setVisibility(View.GONE);

                }

                // These two overrides run after the branch above, so they hide the action bar
                // whichever page or role matched.
                if (isFromDB) {
                    btn_container.setVisibility(View.GONE);
                }

                if (checkType == 1 && mStatus == 5) {
                    btn_container.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Applied once at creation, before any page-selected callback, for the checkType 1 and
        // status 2 case.
        if (checkType == 1 && mStatus == 2) {
            btn_container.setVisibility(View.GONE);
        }

        // The adapter returns POSITION_NONE, so this notify makes the pager rebuild every page
        // item from mFragments.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        // Builds one tab per adapter page, using getPageTitle for the labels.
        tab_layout.setupWithViewPager(view_pager);

        FragmentManager fm = getSupportFragmentManager();
        // Both dialogs are shown through this FragmentManager, so it must be set before sample()
        // can call showDialog.
        sampleResultDialog.setFragmentManager(fm);
        counterCheckDialog.setFragmentManager(fm);

        // The sample and evaluate buttons share this consumer, so both go to sample(). In sample
        // the user's orgRank, not the button, chooses the level.
        @SuppressLint("CheckResult") Consumer<Object> consumer = new
                Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        sample();
                    }
                };
        //抽 样
        RxView.clicks(btn_sample).throttleFirst(2, TimeUnit.SECONDS).subscribe(consumer);
        //考 评
        RxView.clicks(btn_evaluate).throttleFirst(2, TimeUnit.SECONDS).subscribe(consumer);

        // setButtonState first puts every fragment into read-only mode with reEdit(false) and
        // hides all buttons. Buttons come back only through onPageSelected.
        mFormState = 3;
        setButtonState(mFormState);

        // Opens the page for the user's own rank, "5" to "1" mapping to pages 0 to 4. Any other
        // rank stays on page 0.
        if (UserConstant.orgRank.equals("5")) {
            view_pager.setCurrentItem(0);//村级
        } else if (UserConstant.orgRank.equals("4")) {
            view_pager.setCurrentItem(1);//乡镇
        } else if (UserConstant.orgRank.equals("3")) {
            view_pager.setCurrentItem(2);//县
        } else if (UserConstant.orgRank.equals("2")) {
            view_pager.setCurrentItem(3);//市
        } else if (UserConstant.orgRank.equals("1")) {
            view_pager.setCurrentItem(4);//省
        }
    }

    /**
     * 初始化参数
     */
    private Bundle initBundle() {
        // The values are stored with putSerializable, so a fragment reads them back as
        // Serializable, not with getString.
        Bundle bundle = new Bundle();
        bundle.putSerializable("bh", mBh);
        bundle.putSerializable("ID", mId);
        bundle.putInt("EXTRA_COUNTERCHECK_TYPE", checkType);
        bundle.putSerializable("EXTRA_MAP_COOR", mCoor);
        return bundle;
    }

    /**
     * The state argument is not read. Every fragment is locked with reEdit(false) and every
     * button, including the container, is set to GONE.
     */
    private void setButtonState(int state) {
        for (DangerBaseFormFragment fragment : mFragments) {
            fragment.reEdit(false);
        }
        btn_container.setVisibility(View.GONE);
        btn_counterCheck.setVisibility(View.GONE);
        btn_edit.setVisibility(View.GONE);
        btn_sample.setVisibility(View.GONE);
        btn_delete.setVisibility(View.GONE);
        btn_submit.setVisibility(View.GONE);
        btn_save.setVisibility(View.GONE);
    }


    /**
     * 抽 样
     */
    private void sample() {
        // Branches on orgRank. Each branch first checks the signatures or photos its role needs,
        // shows a toast and returns on the first one missing, then opens a result dialog whose
        // listener submits. Ranks other than "1", "2" and "3" do nothing here.
        if (UserConstant.orgRank.equals("3")) {//县级
            if (UserConstant.isCounterchecker) {//复查员
                // The document reviewer needs the document-review signature. The on-site reviewer
                // (checkType 1) needs the technician's signature first and then the reviewer's
                // own, and the toast names the first one missing.
                if (checkType == 0) {//资料复查
                    //资料复查员是否有签名
                    if (StringUtil.isEmpty(countyFragment.getZlFcyQzFile().getPath())) {
                        ToastUtils.show("请资料复查员检查确认签名！");
                        return;
                    }

                } else if (checkType == 1) {//入户复查
                    if (StringUtil.isEmpty(countyFragment.getRhZyjsyQzFile().getPath())) {
                        ToastUtils.show("请专业技术人员检查确认签名！");
                        return;
                    }

                    if (StringUtil.isEmpty(countyFragment.getRhFcyQzFile().getPath())) {
                        ToastUtils.show("请入户复查员检查确认签名！");
                        return;
                    }

                }

                // Runs when the user confirms the dialog. The county fragment's form record is
                // built, then the review result goes to the county endpoint with the dialog's
                // judge and type values.
                sampleResultDialog.setSampleResultListent((status, remark, judge, type) -> {
                    if (status.contains("4")) {
                        operateStatus = 0;
                    } else if (status.contains("5")) {
                        operateStatus = 1;
                    }
                    // Appending "" turns a null remark into the text "null" before it is sent.
                    operateDesc = remark + "";
                    countyFragment.generateFormRecord();
                    dealYhpcXsfc(fcId + "", operateType, operateDesc, operateStatus,judge,type,countyFragment.getDeletePhotoId());
                });
                sampleResultDialog.showDialog();
                // Called right after showDialog, so the dialog is already showing when its judge
                // control is hidden.
                sampleResultDialog.setJudgeVisiable(false);

            } else if (UserConstant.isDangerExperts) {//专业技术人员
                //没有添加复查照片
                if (countyFragment.getPhotoFiles() == null || countyFragment.getPhotoFiles().size() < 1) {
                    // A county technician must attach at least one photo and sign before the
                    // dialog opens. A null photo list counts as empty.
                    ToastUtils.show("请添加复查照片！");
                    return;
                }

                //专业技术人员是否有签名
                if (StringUtil.isEmpty(countyFragment.getRhZyjsyQzFile().getPath())) {
                    ToastUtils.show("请专业技术人员检查确认签名！");
                    return;
                }

                // The fourth listener value is passed as the rhFcsj argument of dealYhpcXsfc.
                counterCheckDialog.setSampleResultListent((status, remark, judge, zlFcyValue) -> {
                    if (status.contains("4")) {
                        operateStatus = 0;
                    } else if (status.contains("5")) {
                        operateStatus = 1;
                    }
                    operateDesc = remark + "";

                    countyFragment.generateFormRecord();
                    dealYhpcXsfc(fcId, operateType, operateDesc, operateStatus, judge,zlFcyValue,countyFragment.getDeletePhotoId());
                });
                counterCheckDialog.showDialog();
                counterCheckDialog.setJudgeVisiable(false);
            }
        } else if (UserConstant.orgRank.equals("2")) {//市级
            // City spot checkers need the document signature when checkType is 0 and the on-site
            // signature when it is 1. Any other checkType opens the dialog with no signature
            // check.
            if (UserConstant.isSpotChecker) {//资料抽检/入户抽检员是否有签名
                if (checkType == 0) {
                    if (StringUtil.isEmpty(cityInfoFragment.getZlFcyQzFile().getPath())) {
                        ToastUtils.show("请资料抽核员检查确认签名！");
                        return;
                    }
                } else if (checkType == 1) {
                    if (StringUtil.isEmpty(cityInfoFragment.getRhFcyQzFile().getPath())) {
                        ToastUtils.show("请入户抽核员检查确认签名！");
                        return;
                    }
                }

                sampleResultDialog.setSampleResultListent((status, remark, judge, type) -> {
                    if (status.contains("4")) {
                        operateStatus = 0;
                    } else if (status.contains("5")) {
                        operateStatus = 1;
                    }
                    operateDesc = remark + "";
                    cityInfoFragment.generateFormRecord();
                    // City spot-check submissions send "" as the process-instance argument.
                    dealYhpcSjch(fcId + "", "", operateType, operateDesc, operateStatus, judge,type,cityInfoFragment.getDeletePhotoId());

                });
                sampleResultDialog.showDialog();
                sampleResultDialog.setJudgeVisiable(false);

            } else if (UserConstant.isDangerExperts) {//专业技术人员
                //没有添加复查照片
                if (cityInfoFragment.getPhotoFiles() == null || cityInfoFragment.getPhotoFiles().size() < 1) {
                    ToastUtils.show("请添加复查照片！");
                    return;
                }

                //专业技术人员是否有签名
                if (StringUtil.isEmpty(cityInfoFragment.getRhZyjsyQzFile().getPath())) {
                    ToastUtils.show("请专业技术人员检查确认签名！");
                    return;
                }

                // When the hazard-identified flag is "1", a city technician must first confirm a
                // message dialog. Only on confirm is the result dialog opened, and the flag is
                // sent as "1" in the second argument. Cancel just dismisses.
                if (yhwjdFlg != null && yhwjdFlg.equals("1")) {//隐患未鉴定
                    DialogUtil.MessageBox(this, "提示", "按要求入户核查的数据包括抽取整治库房屋和非整治库经营性房屋，该栋暂未完成隐患鉴定，是否依旧确认入户核查？", (dialogInterface, i) -> {
                        counterCheckDialog.setSampleResultListent((status, remark, judge, type) -> {
                            if (status.contains("4")) {
                                operateStatus = 0;
                            } else if (status.contains("5")) {
                                operateStatus = 1;
                            }
                            operateDesc = remark + "";
                            cityInfoFragment.generateFormRecord();
                            dealYhpcSjch(fcId, yhwjdFlg + "", operateType, operateDesc, operateStatus, judge,type,cityInfoFragment.getDeletePhotoId());

                        });
                        counterCheckDialog.showDialog();
                        counterCheckDialog.setJudgeVisiable(false);
                    },
                            (dialogInterface, i) -> dialogInterface.dismiss());

                } else {
                    // Without that flag the city technician goes straight to the result dialog,
                    // and the second argument is "".
                    counterCheckDialog.setSampleResultListent((status, remark, judge, type) -> {
                        if (status.contains("4")) {
                            operateStatus = 0;
                        } else if (status.contains("5")) {
                            operateStatus = 1;
                        }
                        operateDesc = remark + "";
                        cityInfoFragment.generateFormRecord();
                        dealYhpcSjch(fcId, "", operateType, operateDesc, operateStatus, judge,type,cityInfoFragment.getDeletePhotoId());

                    });
                    counterCheckDialog.showDialog();
                    counterCheckDialog.setJudgeVisiable(false);
                }


            }
        } else if (UserConstant.orgRank.equals("1")) {//省级

            //抽检结果录入界面
            sampleResultDialog.setSampleResultListent((status, remark, judge, type) -> {
                // Province evaluation has no signature or photo check before the dialog opens.
                if (status.contains("4")) {
                    operateStatus = 0;
                } else if (status.contains("5")) {
                    operateStatus = 1;
                }
                operateDesc = remark + "";
                provinceInfoFragment.generateFormRecord();
                // The values are turned into strings by concatenation. Example: operateStatus 1 is
                // sent as "1", and a null mId or yhfwbh is sent as "null".
                checkSjkp(mId + "", yhfwbh + "", operateStatus + "", operateDesc, provinceInfoFragment.getDeletePhotoId());

            });
            sampleResultDialog.showDialog();
            sampleResultDialog.setJudgeVisiable(false);
        }


    }

    /**
     * 提交县级复查结果
     */
    public void dealYhpcXsfc(String id, String operateType, String operateDesc, int operateStatus,String rhIsNest,String rhFcsj,String deletePhotoId) {
        // Builds the county upload from the form record's files, then the fragment's getFiles map.
        // putAll keeps the later entry, so on a shared key the getFiles list replaces the
        // form-record list.
        HashMap<String, List<? extends FileBean>> map = new HashMap<>();

        map.putAll(countyFragment.generateFormRecord().getFiles());

        HashMap<String, List<? extends FileBean>> hashMap = countyFragment.getFiles();
        if (hashMap != null) {
            map.putAll(hashMap);
        }

        // The progress dialog stays up until one of the two callbacks below dismisses it.
        ProgressDialogUtil.showProgressDialog(this, false);
        Disposable disposable = mDangerRepository
                .dealYhpcXsfc(id, operateType, operateDesc, operateStatus,rhIsNest,rhFcsj,deletePhotoId, map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResult<String>>() {
                    @Override
                    public void accept(ApiResult<String> apiResult) throws Exception {
                        // Callbacks run on the main thread because of observeOn, so they can touch
                        // dialogs and finish the activity.
                        if (ProgressDialogUtil.isShowing()) {
                            ProgressDialogUtil.dismissProgressDialog();
                        }
                        // A null result or a non-success result shows the server message, or "请重试"
                        // when there is none, and keeps the activity open so the user can try
                        // again.
                        if (apiResult == null || !apiResult.isSuccess()) {
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交失败:" + (apiResult != null && apiResult.getMessage() != null ? apiResult.getMessage() : "请重试"));
                        } else {
                            // On success, result code 1 goes to the caller and a RefreshListEven
                            // event goes out on EventBus before the activity closes.
                            setResult(1);
                            EventBus.getDefault().post(new RefreshListEven());
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交成功！");
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A stream error only dismisses the progress dialog and shows a generic
                        // failure toast, and the form stays open.
                        throwable.printStackTrace();
                        if (ProgressDialogUtil.isShowing()) {
                            ProgressDialogUtil.dismissProgressDialog();
                        }
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交失败！");
                    }
                });

        // Added so that onDestroy can clear it and no result callback reaches a finished activity.
        compositeDisposable.add(disposable);
    }

    /**
     * 提交市级抽核结果
     */
    public void dealYhpcSjch(String fcId, String porcessInstanceId, String operateType, String operateDesc, int operateStatus,String sjchIsNest,String sjfcIm,String deletePhotoId) {
        // Same flow as dealYhpcXsfc but with the city fragment's files and form record and the
        // city endpoint. porcessInstanceId carries "" or the hazard flag chosen in sample().
        HashMap<String, List<? extends FileBean>> map = new HashMap<>();

        map.putAll(cityInfoFragment.generateFormRecord().getFiles());

        HashMap<String, List<? extends FileBean>> hashMap = cityInfoFragment.getFiles();
        if (hashMap != null) {
            map.putAll(hashMap);
        }

        ProgressDialogUtil.showProgressDialog(this, false);
        Disposable disposable = mDangerRepository
                .dealYhpcSjch(fcId, porcessInstanceId, operateType, operateDesc, operateStatus,sjchIsNest,sjfcIm,deletePhotoId,map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResult<String>>() {
                    @Override
                    public void accept(ApiResult<String> apiResult) throws Exception {
                        if (ProgressDialogUtil.isShowing()) {
                            ProgressDialogUtil.dismissProgressDialog();
                        }
                        if (apiResult == null || !apiResult.isSuccess()) {
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交失败:" + (apiResult != null && apiResult.getMessage() != null ? apiResult.getMessage() : "请重试"));
                        } else {
                            setResult(1);
                            EventBus.getDefault().post(new RefreshListEven());
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交成功！");
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        if (ProgressDialogUtil.isShowing()) {
                            ProgressDialogUtil.dismissProgressDialog();
                        }
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交失败！");
                    }
                });

        compositeDisposable.add(disposable);
    }

    /**
     * 提交省级考评结果
     */
    public void checkSjkp(String id, String picUrl, String judgement, String uploadTextPhoto, String zbDeleteId) {
        // Same merge, submit and finish flow for the province page. The arguments are passed to
        // checkSjkp in the order sample() gives them.
        HashMap<String, List<? extends FileBean>> map = new HashMap<>();

        map.putAll(provinceInfoFragment.generateFormRecord().getFiles());

        HashMap<String, List<? extends FileBean>> hashMap = provinceInfoFragment.getFiles();
        if (hashMap != null) {
            map.putAll(hashMap);
        }

        ProgressDialogUtil.showProgressDialog(this, false);
        Disposable disposable = mDangerRepository
                .checkSjkp(id, picUrl, judgement, uploadTextPhoto, zbDeleteId, map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResult<String>>() {
                    @Override
                    public void accept(ApiResult<String> apiResult) throws Exception {
                        if (ProgressDialogUtil.isShowing()) {
                            ProgressDialogUtil.dismissProgressDialog();
                        }
                        if (apiResult == null || !apiResult.isSuccess()) {
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交失败:" + (apiResult != null && apiResult.getMessage() != null ? apiResult.getMessage() : "请重试"));
                        } else {
                            setResult(1);
                            EventBus.getDefault().post(new RefreshListEven());
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交成功！");
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        if (ProgressDialogUtil.isShowing()) {
                            ProgressDialogUtil.dismissProgressDialog();
                        }
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交失败！");
                    }
                });

        compositeDisposable.add(disposable);
    }

    public boolean validate(boolean save) {
        return validate(save, true, true);
    }

    public boolean validate(boolean save, boolean validateMaper, boolean validateAccordRecord) {

        boolean isRight = true;
        if (!save) {
            return true;
        }
        return isRight;

    }

    private boolean CheckSceneExist() {
        for (DangerBaseFormFragment fragment : mFragments) {
            if (fragment instanceof DangerFormFragment1){
                return fragment.isSceneExist();
            }
        }
        return false;
    }

    /**
     * Returns the answer of the first DangerFormFragment1 in mFragments. When the list holds no
     * such fragment, the result is true.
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
     * Resets the ready counter and the load latch and shows the progress dialog.
     * initData(DangerInfoBean) or the postDetail callbacks dismiss it.
     */
    public void startLoading() {
        isFormLoad = false;
        mFormLoad = 1;
        ProgressDialogUtil.showProgressDialog(this, false);
    }

    @SuppressLint("CheckResult")
    public void formReadly() {
        // Example with five fragments after startLoading: calls 1 to 4 raise mFormLoad from 1 to 5
        // and return, and call 5 finds 5 < 5 false, sets the latch and loads. Calls after that
        // return at the latch.
        if (mFormLoad < mFragments.size()) {
            mFormLoad++;
            return;
        }
        if (isFormLoad) {
            return;
        }
        isFormLoad = true;

        loadData();
    }

    private void loadData() {

        // Data passed in the intent is shown without a request. Otherwise the detail is fetched by
        // mId.
        if (mDangerDetailBean != null) {
            initData(mDangerDetailBean);

        } else {
            postDetail();
        }
    }

    @SuppressLint("CheckResult")
    private void postDetail() {

        // The detail request is keyed only by the record id. A null mId is sent as a null value.
        Map<String, String> map = new HashMap<>();
        map.put("id", mId);

        Disposable disposable = mDangerRepository
                .getDangerDetail(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            // A failed response whose message equals "上报成功" is reported to the
                            // user as a deleted record. Other failures show the server message, or
                            // "请重试" when the result is null.
                            if (result == null || !result.isSuccess()) {
                                if (result != null && TextUtils.equals("上报成功",result.getMessage())){
                                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                                }else {
                                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:" + (result == null ? "请重试" : result.getMessage()));
                                }
                            } else {
                                // A successful response without a payload, or without its inner
                                // detail, is also reported as a deleted record, and nothing is
                                // rendered.
                                if(result.getData() == null || result.getData().getData() == null) {
                                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                                }else if (result.getData() == null || result.getData().getData() == null){
                                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                                } else {
                                    initData(result.getData());
                                    // Applying fetched data re-locks every fragment, then the
                                    // action bar is set up again for the current page.
                                    setButtonState(mFormState);
                                    mPageChangeListener.onPageSelected(view_pager.getCurrentItem());
                                }
                            }
                            // The progress dialog is dismissed after every outcome of the success
                            // callback, including the failure toasts above.
                            if (ProgressDialogUtil.isShowing()) {
                                ProgressDialogUtil.dismissProgressDialog();
                            }
                        },
                        throwable -> {
                            throwable.printStackTrace();
                            if (ProgressDialogUtil.isShowing()) {
                                ProgressDialogUtil.dismissProgressDialog();
                            }
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败，请调整网络返回重试");
                        });

        compositeDisposable.add(disposable);
    }

    private void initData(HouseInfoBean houseInfoBean) {
        // real为空时使用his
       HouseDetailBean realBean = houseInfoBean.getReal();
        // Uses the real record and falls back to the history record when it is null. The chosen
        // bean is turned into a field map and given to every fragment.
        realMap = MapUtil.objectToMap(realBean == null ? houseInfoBean.getHis() : realBean);
        if (mFragments != null && mFragments.size() > 0) {
            for (DangerBaseFormFragment fragment : mFragments) {
                fragment.setData(realMap);
            }
        }
    }

    /**
     * 通过详情数据渲染各级表单及签名、照片
     */
    private void initData(DangerInfoBean dangerDetail) {
        // Dismisses the progress dialog first, so it also closes when the method returns early
        // below because the detail is null.
        if (ProgressDialogUtil.isShowing()) {
            ProgressDialogUtil.dismissProgressDialog();
        }

        // When the detail has no hazard house number, the bh extra fills it in before the map is
        // built, so the fragments see that value.
        if (dangerDetail.getData() != null && TextUtils.isEmpty(dangerDetail.getData().getYhfwbh()) && !TextUtils.isEmpty(mBh)) {
            dangerDetail.getData().setYhfwbh(mBh);
        }

        DangerInfoDetail detailBean = dangerDetail.getData();

        DangerInfoBean.XsfcDataBean xsfcDataBean=dangerDetail.getXsfcData();
        List<CqrInfoBean> owners=dangerDetail.getOwners();
        if (detailBean == null) {
            return;
        }
        // The detail's fields become the shared map, and the owner list is added under "owners"
        // for the fragments to read.
        realMap = MapUtil.objectToMap(detailBean);

        realMap.put("owners",owners);

        // Replacing mStatus here matters because postDetail calls onPageSelected afterwards, and
        // that check hides the action bar for checkType 1 with status 5.
        mStatus = detailBean.getStatus();

        // Each list below is filled by turning every FileListBean into a FileBean with the file id
        // and an image URL from GlideTokenImageLoader.getImgUrl. For signatures, only the first
        // converted file is shown.
        List<FileBean> cqrList = new ArrayList<>();
        List<FileBean> pcrList = new ArrayList<>();
        List<FileBean> drPcrList = new ArrayList<>();
        List<FileBean> cgbList = new ArrayList<>();
        List<FileBean> zjList = new ArrayList<>();

        //村级普查签名图片
        List<FileListBean> cqrFileListBeans = dangerDetail.getCqrQzFile();
        List<FileListBean> pcrFileListBeans = dangerDetail.getPcrQzFile();
        List<FileListBean> drPcrFileListBeans = dangerDetail.getDrPcrQzFile();
        List<FileListBean> cgbFileListBeans = dangerDetail.getCgbQzFile();
        List<FileListBean> zjFileListBeans = dangerDetail.getZjQzFile();

        //乡镇排查签名图片
        List<FileBean> zyjsyList = new ArrayList<>();
        List<FileBean> pcyList = new ArrayList<>();
        List<FileBean> xzglyList = new ArrayList<>();

        List<FileListBean> zyjsyFileListBeans = dangerDetail.getZyjsyQzFile();
        List<FileListBean> pcyFileListBeans = dangerDetail.getPcyQzFile();
        List<FileListBean> xzglyFileListBeans = dangerDetail.getXzglyQzFile();

        //县级复查照片
        List<FileBean> countyRhFcyList = new ArrayList<>();
        List<FileBean> countyRhJsyList = new ArrayList<>();

        // The county and city file lists stay null when the review or spot-check section is
        // missing. The conversion loops below then skip them.
        List<FileListBean> countyRhFcyFileListBeans = null;
        if(dangerDetail.getXsfcData()!=null){
            countyRhFcyFileListBeans = dangerDetail.getXsfcData().getRhfcfcyFile();
        }
        List<FileListBean> countyRhJsyFileListBeans = null;
        if(dangerDetail.getXsfcData()!=null) {
            countyRhJsyFileListBeans = dangerDetail.getXsfcData().getRhfcjsyFile();
        }

        //县级复查签名图片
        List<FileBean> countyZlFcyListBeans = new ArrayList<>();
        List<FileBean> countyRhJsyQzListBeans = new ArrayList<>();
        List<FileBean> countyRhFcyQzListBeans = new ArrayList<>();

        List<FileListBean> countyZlFcyFileListBeans = null;
        if(dangerDetail.getXsfcData()!=null) {
            countyZlFcyFileListBeans = dangerDetail.getXsfcData().getZlfcfuyQzFile();
        }
        List<FileListBean> countyRhJsyQzFileListBeans = null;
        if(dangerDetail.getXsfcData()!=null) {
            countyRhJsyQzFileListBeans = dangerDetail.getXsfcData().getRhfcjsyQzFile();
        }
        List<FileListBean> countyRhFcyQzFileListBeans = null;
        if(dangerDetail.getXsfcData()!=null) {
            countyRhFcyQzFileListBeans = dangerDetail.getXsfcData().getRhfcfcyQzFile();
        }

        //市级抽核照片
        List<FileBean> cityRhFcyList = new ArrayList<>();
        List<FileBean> cityRhJsyList = new ArrayList<>();

        List<FileListBean> cityRhFcyFileListBeans = null;
        if(dangerDetail.getSjchData()!=null) {
            cityRhFcyFileListBeans = dangerDetail.getSjchData().getRhfcfcyFile();
        }
        List<FileListBean> cityRhJsyFileListBeans = null;

        if(dangerDetail.getSjchData()!=null) {
            cityRhJsyFileListBeans = dangerDetail.getSjchData().getRhfcjsyFile();
        }
        //市级抽核签名图片
        List<FileBean> cityZlFcyListBeans = new ArrayList<>();
        List<FileBean> cityRhJsyQzListBeans = new ArrayList<>();
        List<FileBean> cityRhFcyQzListBeans = new ArrayList<>();

        List<FileListBean> cityZlFcyFileListBeans = null;
        if(dangerDetail.getSjchData()!=null) {
            cityZlFcyFileListBeans = dangerDetail.getSjchData().getZlfcfuyQzFile();
        }
        List<FileListBean> cityRhJsyQzFileListBeans = null;
        if(dangerDetail.getSjchData()!=null) {
            cityRhJsyQzFileListBeans = dangerDetail.getSjchData().getRhfcjsyQzFile();
        }
        List<FileListBean>  sjchRhfcfcyQzFile= null;
        if(dangerDetail.getSjchData()!=null) {
            sjchRhfcfcyQzFile = dangerDetail.getSjchData().getRhfcfcyQzFile();
        }


        // Example: a village signature list of three files yields three FileBeans, but setCqrQZPic
        // receives only the first. An empty or null list leaves the fragment's signature
        // unchanged.
        if (cqrFileListBeans != null && cqrFileListBeans.size() > 0) {

            for (FileListBean fileListBean : cqrFileListBeans) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                cqrList.add(fileBean);
            }
            if (villageInfoFragment != null && !cqrList.isEmpty()) villageInfoFragment.setCqrQZPic(cqrList.get(0));
        }
        if (pcrFileListBeans != null && pcrFileListBeans.size() > 0) {

            for (FileListBean fileListBean : pcrFileListBeans) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                pcrList.add(fileBean);
            }
            if (villageInfoFragment != null && !pcrList.isEmpty()) villageInfoFragment.setPcrQZPic(pcrList.get(0));
        }
        if (drPcrFileListBeans != null && drPcrFileListBeans.size() > 0) {

            for (FileListBean fileListBean : drPcrFileListBeans) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                drPcrList.add(fileBean);
            }
            if (villageInfoFragment != null && !drPcrList.isEmpty()) villageInfoFragment.setDrPcrQZPic(drPcrList.get(0));
        }
        if (cgbFileListBeans != null && cgbFileListBeans.size() > 0) {

            for (FileListBean fileListBean : cgbFileListBeans) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                cgbList.add(fileBean);
            }
            if (villageInfoFragment != null && !cgbList.isEmpty()) villageInfoFragment.setCgbQZPic(cgbList.get(0));
        }
        if (zjFileListBeans != null && zjFileListBeans.size() > 0) {

            for (FileListBean fileListBean : zjFileListBeans) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                zjList.add(fileBean);
            }
            if (villageInfoFragment != null && !zjList.isEmpty()) villageInfoFragment.setZjQZPic(zjList.get(0));
        }

        if (zyjsyFileListBeans != null && zyjsyFileListBeans.size() > 0) {

            for (FileListBean fileListBean : zyjsyFileListBeans) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                zyjsyList.add(fileBean);
            }
            if (townInfoFragment != null && !zyjsyList.isEmpty())
                townInfoFragment.setZyjsyQzPic(zyjsyList.get(0));
        }
        if (pcyFileListBeans != null && pcyFileListBeans.size() > 0) {

            for (FileListBean fileListBean : pcyFileListBeans) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                pcyList.add(fileBean);
            }
            if (townInfoFragment != null && !pcyList.isEmpty()) townInfoFragment.setPcyQZPic(pcyList.get(0));
        }
        if (xzglyFileListBeans != null && xzglyFileListBeans.size() > 0) {

            for (FileListBean fileListBean : xzglyFileListBeans) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                xzglyList.add(fileBean);
            }
            if (townInfoFragment != null && !xzglyList.isEmpty()) townInfoFragment.setXzglyQZPic(xzglyList.get(0));
        }

        //县级复查照片
        if (countyRhFcyFileListBeans != null && countyRhFcyFileListBeans.size() > 0) {

            for (FileListBean fileListBean : countyRhFcyFileListBeans) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                countyRhFcyList.add(fileBean);
            }
        }
        if (countyRhJsyFileListBeans != null && countyRhJsyFileListBeans.size() > 0) {

            for (FileListBean fileListBean : countyRhJsyFileListBeans) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                countyRhJsyList.add(fileBean);
            }
        }
        // The county photo list puts the on-site reviewer's photos first and the technician's
        // after them. It is set even when both are empty, so the county page always gets a list.
        ArrayList<FileBean> countyPhotoFiles = new ArrayList<>();
        if (countyFragment != null) {
            countyPhotoFiles.addAll(countyRhFcyList);
            countyPhotoFiles.addAll(countyRhJsyList);
            countyFragment.setPhotoFiles(countyPhotoFiles);
        }

        //县级复查签名图片
        if (countyZlFcyFileListBeans != null && countyZlFcyFileListBeans.size() > 0) {

            for (FileListBean fileListBean : countyZlFcyFileListBeans) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                countyZlFcyListBeans.add(fileBean);
            }
        }
        // Signature setters run only when at least one file was converted, so a missing signature
        // keeps the fragment's current value.
        if (countyFragment != null && !countyZlFcyListBeans.isEmpty())
            countyFragment.setZlFcyQZPic(countyZlFcyListBeans.get(0));
        if (countyRhJsyQzFileListBeans != null && countyRhJsyQzFileListBeans.size() > 0) {

            for (FileListBean fileListBean : countyRhJsyQzFileListBeans) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                countyRhJsyQzListBeans.add(fileBean);
            }
        }
        if (countyFragment != null && !countyRhJsyQzListBeans.isEmpty())
            countyFragment.setRhZyjsyQZPic(countyRhJsyQzListBeans.get(0));

        if (countyRhFcyQzFileListBeans != null && countyRhFcyQzFileListBeans.size() > 0) {

            for (FileListBean fileListBean : countyRhFcyQzFileListBeans) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                countyRhFcyQzListBeans.add(fileBean);
            }
        }
        if (countyFragment != null && !countyRhFcyQzListBeans.isEmpty())
            countyFragment.setRhFcyQZPic(countyRhFcyQzListBeans.get(0));

        //市级抽核照片
        if (cityRhFcyFileListBeans != null && cityRhFcyFileListBeans.size() > 0) {

            for (FileListBean fileListBean : cityRhFcyFileListBeans) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                cityRhFcyList.add(fileBean);
            }
        }
        if (cityRhJsyFileListBeans != null && cityRhJsyFileListBeans.size() > 0) {

            for (FileListBean fileListBean : cityRhJsyFileListBeans) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                cityRhJsyList.add(fileBean);
            }
        }
        // Same order for the city page: reviewer photos, then technician photos, set even when the
        // list is empty.
        ArrayList<FileBean> cityPickPhotoFiles = new ArrayList<>();
        if (cityInfoFragment != null) {
            cityPickPhotoFiles.addAll(cityRhFcyList);
            cityPickPhotoFiles.addAll(cityRhJsyList);
            cityInfoFragment.setPhotoFiles(cityPickPhotoFiles);
        }

        //市级抽核签名图片
        if (cityZlFcyFileListBeans != null && cityZlFcyFileListBeans.size() > 0) {

            for (FileListBean fileListBean : cityZlFcyFileListBeans) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                cityZlFcyListBeans.add(fileBean);
            }
        }
        if (cityInfoFragment != null && !cityZlFcyListBeans.isEmpty())
            cityInfoFragment.setZlFcyQZPic(cityZlFcyListBeans.get(0));
        if (cityRhJsyQzFileListBeans != null && cityRhJsyQzFileListBeans.size() > 0) {

            for (FileListBean fileListBean : cityRhJsyQzFileListBeans) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                cityRhJsyQzListBeans.add(fileBean);
            }
        }
        if (cityInfoFragment != null && !cityRhJsyQzListBeans.isEmpty())
            cityInfoFragment.setRhZyjsyQZPic(cityRhJsyQzListBeans.get(0));

        if (sjchRhfcfcyQzFile != null && sjchRhfcfcyQzFile.size() > 0) {

            for (FileListBean fileListBean : sjchRhfcfcyQzFile) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                cityRhFcyQzListBeans.add(fileBean);
            }
        }
        if (cityInfoFragment != null && !cityRhFcyQzListBeans.isEmpty())
            cityInfoFragment.setRhFcyQZPic(cityRhFcyQzListBeans.get(0));

        // The raw county and city section beans are handed over only when present. Each fragment
        // gets its own section along with the converted files.
        if (countyFragment != null && xsfcDataBean!=null) {
            countyFragment.setXsfcData(xsfcDataBean);
        }

        if (cityInfoFragment != null && dangerDetail.getSjchData()!=null) {
            cityInfoFragment.setSjchData(dangerDetail.getSjchData());
        }

        // Every fragment receives the full shared map after its signatures and photos have been
        // set.
        if (mFragments != null && mFragments.size() > 0) {
            for (DangerBaseFormFragment fragment : mFragments) {
                fragment.setData(realMap);
            }
        }


        // The province page is filled last, from the separate evaluation bean rather than from the
        // detail.
        setSjkpData();

    }

    /**
     * 设置省级考评表数据
     */
    public void setSjkpData() {
        // Builds the province page's photos and evaluator signature from the current evaluation.
        // When isFromDB is true it uses the first history entry, and an empty history leaves both
        // lists empty.
        if (sjkpDetailBean != null) {
            List<FileListBean> ddyFiles = new ArrayList<>();
            List<FileListBean> qzFiles = new ArrayList<>();

            ArrayList<FileBean> ddy = new ArrayList<>();
            List<FileBean> qz = new ArrayList<>();

            if (!isFromDB) {
                ddyFiles = sjkpDetailBean.getDckpzpFile();
                qzFiles = sjkpDetailBean.getKpyQzFile();
            } else {
                if (sjkpDetailBean.getHistorySjkpDatasBean() != null && !sjkpDetailBean.getHistorySjkpDatasBean().isEmpty()) {
                    ddyFiles = sjkpDetailBean.getHistorySjkpDatasBean().get(0).getDckpzpFile();
                    qzFiles = sjkpDetailBean.getHistorySjkpDatasBean().get(0).getKpyQzFile();
                }
            }

            if (ddyFiles != null && ddyFiles.size() > 0) {
                for (FileListBean fileListBean : ddyFiles) {
                    FileBean fileBean = new FileBean();
                    fileBean.setId(fileListBean.getFileId());
                    fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                    ddy.add(fileBean);
                }
            }
            // Province photos are set only when at least one was converted, unlike the county and
            // city pages, which also receive empty lists.
            if (provinceInfoFragment != null && !ddy.isEmpty()) {
                provinceInfoFragment.setPhotoFiles(ddy);
            }

            if (qzFiles != null && qzFiles.size() > 0) {
                for (FileListBean fileListBean : qzFiles) {
                    FileBean fileBean = new FileBean();
                    fileBean.setId(fileListBean.getFileId());
                    fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                    qz.add(fileBean);
                }
            }

            if (provinceInfoFragment != null && !qz.isEmpty()) {
                provinceInfoFragment.setDdyQZPic(qz.get(0));
            }

            // The current evaluation data takes precedence. Without it, the first history entry's
            // data is given to setHistorySjkpData instead.
            if (sjkpDetailBean.getSjkpData() != null) {
                provinceInfoFragment.setSjkpData(sjkpDetailBean.getSjkpData());
            } else if (sjkpDetailBean.getHistorySjkpDatasBean() != null && sjkpDetailBean.getHistorySjkpDatasBean().size() > 0) {
                provinceInfoFragment.setHistorySjkpData(sjkpDetailBean.getHistorySjkpDatasBean().get(0).getSjkpData());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each result is forwarded to all five fragments, so each fragment gets every request code
        // and must ignore the ones it did not start.
        for (DangerBaseFormFragment fragment : mFragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static state set in initArguments, then disposes every pending request so no
        // callback touches this finished activity.
        HouseUrlManager.resetIsCountryForm();
        compositeDisposable.clear();
    }

    @Override
    public void onBackPressed() {
        // Because mFormState is 3 after initView, the system back key closes the activity without
        // the confirmation that the title-bar button shows.
        if (mFormState == 3) {
            super.onBackPressed();
        } else {
            DialogUtil.MessageBox(CounterCheckSignaActivity.this, "提醒", "请确认是否退出？",
                    "确认", (dialogInterface, i) -> CounterCheckSignaActivity.super.onBackPressed(),
                    "取消", (dialog, which) -> {
                    });
        }
    }

    /**
     * Gives callers the pager, so they can read or change the current page.
     */
    public ViewPager getViewPager() {
        return view_pager;
    }

    /****************************防止系统字体大小影响界面**************************************************************/
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A nonzero difference from a scale of 1 means the system font size was changed. Calling
        // getResources then resets the scale through the override below.
        if (newConfig.fontScale != 1)//非默认值 系统设置了字体大小
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Resets the shared Resources configuration to defaults whenever the system font scale is
        // not 1, so the layout's text sizes ignore the system font size setting.
        if (res.getConfiguration().fontScale != 1) {//非默认值 系统设置了字体大小
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认值
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }


    /**
     * Exposes the form state to callers. Once initView has run, it returns 3.
     */
    public int getFormState() {
        return mFormState;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Clearing both saved fragment keys means super.onCreate has no fragments to restore, so
        // the instances built in initView are the only ones the pager shows.
        super.onSaveInstanceState(outState);
        // 防止activity被销毁的时候 保留fragment
        outState.putParcelable("android:support:fragments", null);
        outState.putParcelable("android:fragments", null);
    }



    /**
     * Serves the prebuilt fragments from mFragments. It creates no fragments of its own, so the
     * list must be filled before the adapter is set.
     */
    private class MyPageAdapter extends FragmentPagerAdapter {

        MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {

            // POSITION_NONE makes every notifyDataSetChanged detach and reattach each page.
            // FragmentPagerAdapter finds the same fragment again through the tag built from
            // getItemId.
            return PagerAdapter.POSITION_NONE;

        }

        @Override
        public Fragment getItem(int position) {
            // Returns the existing instance at that position. No new fragment is made here.
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Falls back to the superclass title, which is null in PagerAdapter, when no titles
            // are set. Otherwise it reads the title at the same index as the fragment.
            return mTitles == null || mTitles.size() == 0 ? super.getPageTitle(position) : mTitles.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the fragment's identity hash as the item id, so the FragmentManager tag follows
            // the fragment instance and not its position.
            return mFragments.get(position).hashCode();
        }

        @Override
        public int getCount() {
            // The page count follows mFragments, which holds five fragments after initView.
            return mFragments.size();
        }

    }
}
