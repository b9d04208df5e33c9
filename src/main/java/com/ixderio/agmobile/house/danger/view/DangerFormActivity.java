/*
 * Drives a seven-tab inspection form for one house record. It builds the tab fragments and loads
 * an existing record into them. It switches buttons and editability by the flags in UserConstant
 * and by a status code, then posts the merged form through a repository. Control runs onCreate,
 * initArguments and initView, which creates the fragments and shows a progress dialog; formReadly
 * counts readiness calls, and on the seventh loadData fetches the detail and initData fills the
 * fragments and calls setButtonState. Saving or finishing runs submit, validate and generateBean,
 * while the Zzcs tab goes through submitZzcs and generateZzcsBean. The static qzStatus and cgbYj,
 * with oldQzStatus and isUpdate, carry the status across these steps, and some rewritten statuses
 * roll back to oldQzStatus when a submit fails.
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
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.navigation.TitleBar;
import com.ixderio.agmobile.house.BuildConfig;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.appStatus.AppStatusManager;
import com.ixderio.agmobile.house.danger.bean.CqrInfoBean;
import com.ixderio.agmobile.house.danger.bean.DangerInfoBean;
import com.ixderio.agmobile.house.danger.bean.DangerInfoDetail;
import com.ixderio.agmobile.house.danger.bean.SjkpDetailBean;
import com.ixderio.agmobile.house.danger.bean.YhpcJyaqBean;
import com.ixderio.agmobile.house.danger.source.DangerOfflineRepository;
import com.ixderio.agmobile.house.danger.source.DangerRepository;
import com.ixderio.agmobile.house.danger.source.IDangerRepository;
import com.ixderio.agmobile.house.danger.util.DangerSampleDialog;
import com.ixderio.agmobile.house.danger.util.RejectDialog;
import com.ixderio.agmobile.house.danger.view.countercheck.CounterCheckSignaActivity;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity host for the form. Launch it with the intent from getIntent or getIntent1, since
 * initArguments reads its keys from what those builders write plus the two offline flags below.
 */
public class DangerFormActivity extends AppCompatActivity{
    /**
     * Intent boolean keys read in initArguments. In the "offline" build type either one switches
     * the repository to DangerOfflineRepository, and EXTRA_IS_OFFLINE_CHECK also forces read-only
     * state 3, hides the button bar and disables signing on the signature tab.
     */
    public static final String EXTRA_IS_OFFLINE_SUBMIT = "EXTRA_IS_OFFLINE_SUBMIT";
    public static final String EXTRA_IS_OFFLINE_CHECK = "EXTRA_IS_OFFLINE_CHECK";
    private TitleBar titleBar;

    private ViewGroup btn_container;
    private Button btn_back;
    private Button btn_checkSign;
    private Button btn_submit;
    private Button btn_delete;
    private Button btn_sample;
    private Button btn_edit;
    private Button btn_submitZzcs;
    private Button btn_save;
    private ViewPager view_pager;
    private MyPageAdapter mAdapter;
    /**
     * Tab fragments in pager order: indices 0 to 3 hold fragments 1 to 4, index 4 holds
     * dangerFormFragment7, index 5 dangerFormFragment6 and index 6 dangerFormFragmentZzcs. Other
     * code relies on these positions: sample jumps to 5, validate skips 6 and the Zzcs button
     * appears only on page 6, so reordering the list means changing those numbers and mTitles too.
     */
    private ArrayList<DangerBaseFormFragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTitles;
    private HashMap<String,String> valuesMap;
    /**
     * mBh and mId come from the intent; with either present formReadly loads an existing record.
     * mId also picks the detail source in postDetail and is the id fallback when submitting.
     */
    private String mBh;
    private String mId;
    /**
     * Map coordinate from the intent, handed to every fragment in the bundle and used as the coor
     * fallback in generateBean.
     */
    private String mCoor;
    /**
     * 1 means editable and 3 read-only, as setButtonState documents. It starts at 1, becomes 3 in
     * initArguments when FROM_SJK is set, is recomputed at the end of initView, and is overwritten
     * with 3 by setButtonState(int, String) for each recognized status; onBackPressed reads it to
     * decide whether to ask before leaving.
     */
    private int mFormState = 1;
    private boolean isOfflineSubmit = false;
    private boolean isOfflineCheck = false;
    private IHouseRepository mHouseRepository;
    /**
     * loadData reuses whichever of these two beans is already held instead of fetching again;
     * postDetail fills mDangerDetailBean on the id path before calling initData.
     */
    private HouseInfoBean mHouseDetailBean;
    private DangerInfoBean mDangerDetailBean;
    /**
     * Set by initData(DangerInfoBean); generateZzcsBean and the "db" branch of initData read its
     * fields.
     */
    DangerInfoDetail mDangerInfoDetail;
    /**
     * History detail stored by getHistoryByYhfwbh and forwarded by toCheckSign when present.
     */
    private SjkpDetailBean mSjkpDetailBean;
    /**
     * Photo field values copied from the loaded detail in initData(DangerInfoBean). generateBean
     * merges them after the fragment values, so these win over any fragment value with the same
     * key; the map stays empty for a form prefilled from house data.
     */
    private final Map<String, String> picMap = new HashMap<>();

    IDangerRepository mDangerRepository;
    /**
     * Static, so the value is shared with every instance and survives the screen closing.
     * initArguments clears both, and initData sets qzStatus.
     */
    public static String cgbYj = "" ;
    /**
     * Set from the loaded record by initData, overwritten by the sample dialog callbacks and by
     * generateBean's status rules. A null value makes generateBean send "1" on save and "2" on
     * finish.
     */
    public static String qzStatus;
    /**
     * 0为新增填报，1为编辑重填
     */
    public int isUpdate;
    /**
     * Opinion text from the experts' sample dialog; generateBean adds it to the map only for
     * status "4" or "5" with isDangerExperts.
     */
    public String zjYj = "";

    /**
     * Status as loaded by initData and only assigned there. submit and validate branch on it, and
     * failed submits copy it back into qzStatus.
     */
    public String oldQzStatus;
    /**
     * Build type from the intent; postDetail asks for "0130_Danger" instead when it equals "0130".
     */
    public String mBuildType;

    /**
     * 是否无需排查
     */
    boolean isNoNeedToInvestigate;


    private static String EXTRA_XZQDM = "EXTRA_XZQDM";
    private static String EXTRA_PROVINCE = "EXTRA_PROVINCE";
    private static String EXTRA_CITY = "EXTRA_CITY";
    private static String EXTRA_APPEAR_FWBH = "EXTRA_APPEAR_FWBH";
    private static String EXTRA_APPEAR_DETAIL_BUILDTYPE = "EXTRA_APPEAR_DETAIL_BUILDTYPE";
    private static String EXTRA_YHFWBH = "EXTRA_YHFWBH";

    /**
     * Intent and bundle key for the record id; Bh is the key for bh. initBundle reuses both so the
     * fragments read the same keys as initArguments.
     */
    private final static String ID = "ID";//主键id
    private final static String Bh = "bh";

    private static final String EXTRA_MAP_COOR = "EXTRA_MAP_COOR";

    /**
     * Field map handed to every fragment's setData; each initData call rebuilds it.
     */
    Map<String,Object> realMap = new HashMap<>();
    private int mStatus = -1;
    /**
     * Together with mFormLoad, gates formReadly so loadData runs once after enough readiness
     * calls; startLoading resets both.
     */
    private boolean isFormLoad = false;
    private int mFormLoad = 1;
    String mYhfwbh;

    /**
     * Collects the request subscriptions from the load and submit methods; onDestroy clears it.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Needs its FragmentManager, which initView sets before the sample button is wired.
     */
    private DangerSampleDialog sampleResultDialog = new DangerSampleDialog();

    /**
     * Created on first use by reject and dismissed in onDestroy.
     */
    RejectDialog rejectDialog = null;

    DangerFormFragment1 dangerFormFragment1;
    DangerFormFragment2 dangerFormFragment2;
    DangerFormFragment3 dangerFormFragment3;
    DangerFormFragment4 dangerFormFragment4;

    DangerFormFragment6 dangerFormFragment6;
    DangerFormFragment7 dangerFormFragment7;
    DangerFormFragmentZzcs dangerFormFragmentZzcs;
    DangerFormFragment5 dangerFormFragment5;
    /**
     * Builds the launch intent through getIntent, then adds pageType and the FROM_SJK flag. yhfwbh
     * is put again without the empty check, so here an empty or null value is stored as well,
     * unlike in getIntent. FROM_SJK true makes initArguments start in read-only state 3.
     */
    public static Intent getIntent1(Context context,
                                    boolean isFormSjk,
                                    @Nullable String bh,
                                    @Nullable String fwbh,
                                    @Nullable String id,
                                    @Nullable String yhfwbh,
                                    @Nullable String buildType,
                                    String province,
                                    String city,
                                    String xzqdm,
                                    String coor, String pageType) {

        Intent intent = getIntent(context,bh,fwbh,id,yhfwbh,buildType,province,city,xzqdm,coor);
        intent.putExtra("pageType",pageType);
        intent.putExtra(EXTRA_YHFWBH,yhfwbh);
        intent.putExtra("FROM_SJK", isFormSjk);
        return intent;
    }

    /**
     * Empty or null optional arguments are left out, so initArguments reads them back as null;
     * province, city, xzqdm and coor are always put. Whether bh or id is present decides later
     * whether formReadly loads an existing record.
     */
    public static Intent getIntent(Context context,
                                    @Nullable String bh,
                                    @Nullable String fwbh,
                                    @Nullable String id,
                                    @Nullable String yhfwbh,
                                    @Nullable String buildType,
                                    String province,
                                    String city,
                                    String xzqdm,
                                    String coor) {
        Intent intent = new Intent(context, DangerFormActivity.class);
        if(!TextUtils.isEmpty(bh)){
            intent.putExtra(Bh, bh);
        }
        if(!TextUtils.isEmpty(fwbh)){
            intent.putExtra(EXTRA_APPEAR_FWBH, fwbh);
        }
        if(!TextUtils.isEmpty(buildType)){
            intent.putExtra(EXTRA_APPEAR_DETAIL_BUILDTYPE, buildType);
        }
        if(!TextUtils.isEmpty(id)){
            intent.putExtra(ID, id);
        }
        if(!TextUtils.isEmpty(yhfwbh)){
            intent.putExtra(EXTRA_YHFWBH, yhfwbh);
        }
        if(!TextUtils.isEmpty(buildType)){
            intent.putExtra(EXTRA_APPEAR_DETAIL_BUILDTYPE, buildType);
        }
        intent.putExtra(EXTRA_PROVINCE,province);
        intent.putExtra(EXTRA_CITY,city);
        // Read back in initArguments to set HouseUrlManager's country-form flag, which onDestroy
        // resets.
        intent.putExtra(EXTRA_XZQDM,xzqdm);

        intent.putExtra(EXTRA_MAP_COOR, coor);
        return intent;
    }

    /**
     * True when launched with FROM_SJK; forces state 3 before the fragments are created.
     */
    boolean isFromDBList;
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
        AppStatusManager.getInstance().judgeAppStatus(this);
    }

    /**
     * Copies the intent extras into fields, picks the repository and clears the static form state.
     * Without an intent the ids stay null, so formReadly treats the form as new and loads nothing.
     */
    private void initArguments() {
        Intent intent = getIntent();
        if(intent != null){
            mBuildType = intent.getStringExtra(EXTRA_APPEAR_DETAIL_BUILDTYPE);
            isOfflineSubmit = intent.getBooleanExtra(EXTRA_IS_OFFLINE_SUBMIT, false);
            isOfflineCheck = intent.getBooleanExtra(EXTRA_IS_OFFLINE_CHECK, false);
            mFwbh = intent.getStringExtra(EXTRA_APPEAR_FWBH);
            mId = intent.getStringExtra(ID);
            mBh= intent.getStringExtra(Bh);
            mCoor = intent.getStringExtra(EXTRA_MAP_COOR);
            pageType =  intent.getStringExtra("pageType");
            isFromDBList = intent.getBooleanExtra("FROM_SJK", false);
            if(isFromDBList) {
                mFormState = 3;
            }
            mYhfwbh = intent.getStringExtra(EXTRA_YHFWBH);
            // Normalized so onPageSelected can call pageType.equals without a null check.
            if(pageType == null){
                pageType = "";
            }
            HouseUrlManager.setIsCountryFormByXZQDM(intent.getStringExtra(EXTRA_XZQDM));
        }
        // Repositories are created after the extras are read because the offline choice depends on
        // isOfflineSubmit and isOfflineCheck.
        mHouseRepository = new HouseRepository();
        mDangerRepository = new DangerRepository();
        // Offline storage is used only in the "offline" build type and only when the global
        // OFFLINE flag or one of the two offline extras is set; every other case uses
        // DangerRepository.
        if (TextUtils.equals("offline", BuildConfig.BUILD_TYPE) && (HouseUrlManager.OFFLINE || isOfflineSubmit || isOfflineCheck)) {
            mDangerRepository = new DangerOfflineRepository();
        }
        // cgbYj and qzStatus are static and outlive earlier instances of this screen, so they are
        // cleared for each new form.
        cgbYj ="";
        qzStatus = null;

    }

    /**
     * Finds the views, builds the seven tabs, wires the pager and buttons, shows the loading
     * dialog and applies the first button state. The recomputation of mFormState at the end
     * happens after the fragments were created with the earlier value.
     */
    @SuppressLint("CheckResult")
    private void initView() {
        TabLayout tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        btn_container = (ViewGroup) findViewById(R.id.btn_container);
        btn_save= (Button) findViewById(R.id.btn_save);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_checkSign = (Button) findViewById(R.id.btn_checkSign);
        btn_sample = (Button) findViewById(R.id.btn_sample);
        btn_delete = (Button) findViewById(R.id.btn_delete);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_edit = (Button) findViewById(R.id.btn_edit);
        btn_submitZzcs = findViewById(R.id.btn_submitZzcs);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("自建房信息采集表");
        titleBar.setMoreButtonVisible(false);
        // The title bar back button always asks before leaving, while the system back in
        // onBackPressed skips the dialog in read-only state 3.
        titleBar.setBackListener(v -> {
            DialogUtil.MessageBox(DangerFormActivity.this, "提醒", "请确认是否退出？", "放弃保存", (dialogInterface, i) -> {
                super.onBackPressed();
            }, "取消", (dialogInterface, i) -> {
            });
        });

        // Titles are matched to mFragments by index, so both lists must keep the same order and
        // length.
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

        // Fragments are built once; all seven share one Bundle holding bh, ID and the map
        // coordinate.
        if (mFragments == null || mFragments.size() == 0){
            Bundle bundle = initBundle();

            mFragments = new ArrayList<>();

            // Fragments receive mFormState as initArguments left it, 1 or 3 when FROM_SJK;
            // setButtonState later switches their editability with reEdit.
            dangerFormFragment1 = DangerFormFragment1.newInstance(mFormState, bundle);
            dangerFormFragment2 = DangerFormFragment2.newInstance(mFormState, bundle);
            dangerFormFragment3 = DangerFormFragment3.newInstance(mFormState, bundle);
            dangerFormFragment4 = DangerFormFragment4.newInstance(mFormState, bundle);
            // dangerFormFragment7 is added before dangerFormFragment6, so it sits at index 4 and
            // fragment 6 at index 5, matching the fifth and sixth titles.
            dangerFormFragment7 = DangerFormFragment7.newInstance(mFormState, bundle);
            dangerFormFragment6 = DangerFormFragment6.newInstance(mFormState, bundle);
            dangerFormFragmentZzcs = DangerFormFragmentZzcs.newInstance(mFormState, bundle);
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
        // 预加载所有的fragment
        view_pager.setOffscreenPageLimit(mFragments.size());
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(DangerFormActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                }
                if(pageType.equals("db")){
                    if (position == 6) {
                        if (UserConstant.isDanger
                                && UserConstant.orgRank != null && UserConstant.orgRank.equals("5")
                                && mDangerDetailBean != null
                                && mDangerDetailBean.getZzcsEdit() != null && mDangerDetailBean.getZzcsEdit()){
                            btn_submitZzcs.setVisibility(View.VISIBLE);
                        } else {
                            btn_submitZzcs.setVisibility(View.GONE);
                        }
                    } else {
                        btn_submitZzcs.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Shows the blocking progress dialog; formReadly dismisses it when there is nothing to
        // load, otherwise the detail request callbacks do.
        startLoading();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        tab_layout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tab_layout.setupWithViewPager(view_pager);
        view_pager.setCurrentItem(0);

        FragmentManager fm = getSupportFragmentManager();
        sampleResultDialog.setFragmentManager(fm);

        // Each button acts at most once per window: 3 seconds for submit, save, sample, edit and
        // the Zzcs submit, 900 ms for back (reject) and check-sign. btn_submit finishes the form
        // with isFinish true, btn_save only saves.
        RxView.clicks(btn_submit).throttleFirst(3, TimeUnit.SECONDS).subscribe(o -> submit(true));
        RxView.clicks(btn_save).throttleFirst(3, TimeUnit.SECONDS).subscribe(o -> submit(false));
        RxView.clicks(btn_sample).throttleFirst(3, TimeUnit.SECONDS).subscribe(o -> sample());
        RxView.clicks(btn_edit).throttleFirst(3, TimeUnit.SECONDS).subscribe(o -> edit());
        RxView.clicks(btn_back).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> reject());
        RxView.clicks(btn_checkSign).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> toCheckSign());
        RxView.clicks(btn_submitZzcs).throttleFirst(3, TimeUnit.SECONDS).subscribe(o -> submitZzcs());
        // Final edit state: isDanger users start editable (1), everyone else read-only (3); the
        // "db" page type and offline check force 3 whatever the role.
        if (UserConstant.isDanger) {
            mFormState = 1;
        } else {
            mFormState = 3;
        }
        if(Objects.equals(pageType, "db")){
            mFormState = 3;
        }
        if(isOfflineCheck){
            mFormState = 3;
        }
        // Applies the status-free state now; once a record loads, initData calls the two-argument
        // overload to refine buttons by status.
        setButtonState(mFormState);
    }

    /**
     * Uses the same keys as the intent; values may be null for a new form.
     */
    private Bundle initBundle(){
        Bundle bundle = new Bundle();
        bundle.putSerializable(Bh, mBh);
        bundle.putSerializable(ID, mId);
        bundle.putSerializable(EXTRA_MAP_COOR, mCoor);
        return bundle;
    }
    /**
     * Opens the check-sign screen with whichever detail beans have loaded; each extra is skipped
     * while its bean is null, and FROM_SJK is always true here.
     */
    private void toCheckSign(){
        Intent intent = new Intent(DangerFormActivity.this, CounterCheckSignaActivity.class);
        if(mDangerDetailBean != null) {
            intent.putExtra("DangerDetailBean", mDangerDetailBean);
        }
        if(mSjkpDetailBean != null){
            intent.putExtra("SjkpDetailBean", mSjkpDetailBean);
        }
        intent.putExtra("FROM_SJK", true);
        startActivity(intent);
    }

    /**
     * Switches the form back to editable. With a loaded status other than "1" the user confirms
     * first: "2" and "3" also set isUpdate to 1 and call the matching re-edit on the signature
     * tab, while "4" to "7" only unlock the form. With no status or "1" there is no dialog and the
     * first re-edit variant is used.
     */
    private void edit() {
        if (oldQzStatus != null && !oldQzStatus.equals("1")) {
            DialogUtil.MessageBoxCannotCancel(this, "提示", "是否确定修改填报内容",
                    (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        setButtonState(1);
                        if(oldQzStatus != null && oldQzStatus.equals("1")){
                            dangerFormFragment6.setChecker1ReEditQzStatus();
                        } else if(oldQzStatus != null && oldQzStatus.equals("2")){
                            isUpdate = 1;
                            dangerFormFragment6.setChecker2ReEditQzStatus();
                        } else if (oldQzStatus != null && oldQzStatus.equals("3")){
                            isUpdate = 1;
                            dangerFormFragment6.setChecker3ReEditQzStatus();
                        }
                    }, (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                    });
        }else {
            setButtonState(1);
            dangerFormFragment6.setChecker1ReEditQzStatus();
        }
    }

    /**
     * The dialog is created on first use and its listener attached once, so repeated taps reuse
     * one instance.
     */
    private void reject() {
        if(rejectDialog == null){
            rejectDialog = new RejectDialog(this);
        }
        if(rejectDialog.listener == null){
            rejectDialog.setListener(new RejectDialogClickListener(this));
        }
        rejectDialog.show();
    }

    /**
     * Moves to page 5, dangerFormFragment6, before checking signatures. QC users need the cgb
     * signature and experts the zj signature; when it is missing a toast appears and nothing else
     * happens. If both flags are set the QC branch wins, and users with neither flag get only the
     * page switch.
     */
    private void sample() {
        view_pager.setCurrentItem(5);
        if (UserConstant.isDangerQC) {
            if(StringUtil.isEmpty(dangerFormFragment6.getCgbFile().getPath())){
                ToastUtils.show("请村主要负责人检查确认签名！");
                return;
            }
            //采样
            sampleResultDialog.setSampleResultListent((qzStatus12, cgbYj, judgeValue, zdyhlxValue) -> {
                if (qzStatus12.contains("4")) {
                    qzStatus12 = "6";
                } else if (qzStatus12.contains("5")) {
                    qzStatus12 = "7";
                }
                DangerFormActivity.cgbYj=cgbYj;
                DangerFormActivity.qzStatus=qzStatus12;
                if (DangerFormActivity.qzStatus.equals("6")) {
                    submitSample(false);
                } else if (DangerFormActivity.qzStatus.equals("7")) {
                    submitSample(true);
                }
            });
            sampleResultDialog.showDialog();
            // QC users see the dialog without the judge control; the visibility is set right after
            // showing.
            sampleResultDialog.setJudgeVisiable(false);
        } else if (UserConstant.isDangerExperts) {
            if (StringUtil.isEmpty(dangerFormFragment6.getZjFile().getPath())){
                ToastUtils.show("请专业技术人员先确认签名！");
                return;
            }
            // Experts keep the dialog's status as given: "4" saves and "5" finishes, after the
            // judge and zdyhlx values are pushed into dangerFormFragment6. Any other status value
            // is stored without sending.
            sampleResultDialog.setSampleResultListent((qzStatus1, zjYj1, zjJudgeValue, zdyhlxValue) -> {
                zjYj = zjYj1;
                DangerFormActivity.qzStatus = qzStatus1;
                dangerFormFragment6.setZjJudgeValue(zjJudgeValue);
                dangerFormFragment6.setZdyhlxValue(zdyhlxValue);
                if (DangerFormActivity.qzStatus.equals("4")) {
                    submitSample(false);
                } else if (DangerFormActivity.qzStatus.equals("5")) {
                    submitSample(true);
                }
            });
            sampleResultDialog.showDialog();
            // Experts see the dialog with the judge control.
            sampleResultDialog.setJudgeVisiable(true);
        }

    }

    /**
     * @param formState 1为录入态，3为只读态
     */
    private void setButtonState(int formState) {
        if (formState == 3) {
            btn_container.setVisibility(View.GONE);
        } else {
            btn_container.setVisibility(View.VISIBLE);
            btn_edit.setVisibility(View.GONE);
            btn_sample.setVisibility(View.GONE);
            btn_delete.setVisibility(View.GONE);
            btn_checkSign.setVisibility(View.GONE);
            btn_submit.setVisibility(View.VISIBLE);
            btn_save.setVisibility(View.VISIBLE);
        }
        if(formState == 1){
            for(DangerBaseFormFragment fragment : mFragments){
                fragment.reEdit(true);
            }
        }

        mFormState = formState;
        if(mFormState == 1) {
            dangerFormFragment7.setEdit(true);
        }else{
            dangerFormFragment7.setEdit(false);
        }
    }

    /**
     * Status-aware form used after a record loads. Each recognized status "1" to "7" picks visible
     * buttons and fragment editability from the UserConstant flags, disables editing on
     * dangerFormFragment7 and ends in state 3. Where a branch is guarded by formState == 1,
     * fragments are locked only if the caller passed state 1.
     */
    private void setButtonState(int formState, String qzstatus) {
        // Offline check wins over every status: read-only, no buttons, all fragments locked.
        if(isOfflineCheck){
            btn_container.setVisibility(View.GONE);
            mFormState = 3;
            for(DangerBaseFormFragment fragment : mFragments){
                fragment.reEdit(false);
            }
            return;
        }
        // Status "1": isDanger gets only the edit button, the isDangerAdmin or isAdministrativer
        // flags get save with fragments unlocked when formState is 1, and other users get no bar.
        if(qzstatus!=null && qzstatus.equals("1")){
            if(UserConstant.isDanger){
                btn_container.setVisibility(View.VISIBLE);
                btn_edit.setVisibility(View.VISIBLE);
                btn_sample.setVisibility(View.GONE);
                btn_delete.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
                btn_save.setVisibility(View.GONE);
                if(formState == 1) {
                    for (DangerBaseFormFragment fragment : mFragments) {
                        fragment.reEdit(false);
                    }
                }
            }else if(UserConstant.isDangerAdmin || UserConstant.isAdministrativer){
                btn_container.setVisibility(View.VISIBLE);
                btn_edit.setVisibility(View.GONE);
                btn_sample.setVisibility(View.GONE);
                btn_delete.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
                btn_save.setVisibility(View.VISIBLE);
                if(formState == 1) {
                    for (DangerBaseFormFragment fragment : mFragments) {
                        fragment.reEdit(true);
                    }
                }
            } else {
                btn_container.setVisibility(View.GONE);
                if(formState == 1) {
                    for (DangerBaseFormFragment fragment : mFragments) {
                        fragment.reEdit(false);
                    }
                }
            }
            dangerFormFragment7.setEdit(false);
            mFormState = 3;
        } else if(qzstatus!=null && qzstatus.equals("2") ){
            if(UserConstant.isDanger){
                btn_container.setVisibility(View.VISIBLE);
                btn_edit.setVisibility(View.VISIBLE);
                btn_sample.setVisibility(View.GONE);
                btn_delete.setVisibility(View.GONE);
                btn_submit.setVisibility(View.VISIBLE);
                btn_save.setVisibility(View.GONE);
                if(formState == 1) {
                    for (DangerBaseFormFragment fragment : mFragments) {
                        fragment.reEdit(false);
                    }
                }
            }else {
                btn_container.setVisibility(View.GONE);
                if(formState == 1) {
                    for (DangerBaseFormFragment fragment : mFragments) {
                        fragment.reEdit(false);
                    }
                }
            }
            dangerFormFragment7.setEdit(false);
            mFormState = 3;
        } else if(qzstatus!=null && qzstatus.equals("3") ){
            if(UserConstant.isDangerExperts){
                btn_container.setVisibility(View.VISIBLE);
                btn_edit.setVisibility(View.GONE);
                btn_sample.setVisibility(View.VISIBLE);
                btn_delete.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
                btn_save.setVisibility(View.GONE);
                for (DangerBaseFormFragment fragment : mFragments) {
                    fragment.reEdit(false);
                }
            }
            else if(UserConstant.isDanger){
                btn_container.setVisibility(View.VISIBLE);
                btn_edit.setVisibility(View.VISIBLE);
                btn_sample.setVisibility(View.GONE);
                btn_delete.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
                btn_save.setVisibility(View.GONE);
                if(formState == 1) {
                    for (DangerBaseFormFragment fragment : mFragments) {
                        fragment.reEdit(false);
                    }
                }
            }
            else {
                btn_container.setVisibility(View.GONE);
                btn_edit.setVisibility(View.GONE);
                btn_sample.setVisibility(View.GONE);
                btn_delete.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
                btn_save.setVisibility(View.GONE);
                for (DangerBaseFormFragment fragment : mFragments) {
                    fragment.reEdit(false);
                }
            }
            dangerFormFragment7.setEdit(false);
            mFormState = 3;
        } else if(qzstatus!=null && qzstatus.equals("4") ){
            if(UserConstant.isDanger){
                btn_container.setVisibility(View.VISIBLE);
                btn_edit.setVisibility(View.GONE);
                btn_sample.setVisibility(View.GONE);
                btn_delete.setVisibility(View.GONE);
                btn_submit.setVisibility(View.VISIBLE);
                btn_save.setVisibility(View.VISIBLE);
                for (DangerBaseFormFragment fragment : mFragments) {
                    fragment.reEdit(true);
                }
            }
            else if(UserConstant.isDangerExperts){
                btn_container.setVisibility(View.VISIBLE);
                btn_edit.setVisibility(View.GONE);
                btn_sample.setVisibility(View.VISIBLE);
                btn_delete.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
                btn_save.setVisibility(View.GONE);
                for (DangerBaseFormFragment fragment : mFragments) {
                    fragment.reEdit(false);
                }
            }
            else if(UserConstant.isDangerQC){
                btn_container.setVisibility(View.GONE);
                if(formState == 1) {
                    for (DangerBaseFormFragment fragment : mFragments) {
                        fragment.reEdit(false);
                    }
                }
            }
            dangerFormFragment7.setEdit(false);
            mFormState = 3;
        } else if(qzstatus!=null && qzstatus.equals("5")){

            if(UserConstant.isDanger){
                btn_container.setVisibility(View.GONE);
                btn_edit.setVisibility(View.GONE);
                btn_sample.setVisibility(View.GONE);
                btn_delete.setVisibility(View.GONE);
                btn_submit.setVisibility(View.VISIBLE);
                btn_save.setVisibility(View.VISIBLE);
                for (DangerBaseFormFragment fragment : mFragments) {
                    fragment.reEdit(false);
                }
            }
            else if(UserConstant.isDangerExperts){
                btn_container.setVisibility(View.VISIBLE);
                btn_edit.setVisibility(View.GONE);
                btn_sample.setVisibility(View.VISIBLE);
                btn_delete.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
                btn_save.setVisibility(View.GONE);
                for (DangerBaseFormFragment fragment : mFragments) {
                    fragment.reEdit(false);
                }
            }
            else if(UserConstant.isDangerQC){
                btn_container.setVisibility(View.VISIBLE);
                btn_edit.setVisibility(View.GONE);
                btn_sample.setVisibility(View.VISIBLE);
                btn_delete.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
                btn_save.setVisibility(View.GONE);
                for (DangerBaseFormFragment fragment : mFragments) {
                    fragment.reEdit(false);
                }
            }
            dangerFormFragment7.setEdit(false);
            mFormState = 3;
        } else if(qzstatus!=null && qzstatus.equals("6")){
            if(UserConstant.isDanger){
                btn_container.setVisibility(View.VISIBLE);
                btn_edit.setVisibility(View.GONE);
                btn_sample.setVisibility(View.GONE);
                btn_delete.setVisibility(View.GONE);
                btn_submit.setVisibility(View.VISIBLE);
                btn_save.setVisibility(View.VISIBLE);
                for (DangerBaseFormFragment fragment : mFragments) {
                    fragment.reEdit(true);
                }
            }
            else if(UserConstant.isDangerExperts){
                btn_container.setVisibility(View.GONE);
                for (DangerBaseFormFragment fragment : mFragments) {
                    fragment.reEdit(false);
                }
            }
            else if(UserConstant.isDangerQC){
                btn_container.setVisibility(View.VISIBLE);
                btn_edit.setVisibility(View.GONE);
                btn_sample.setVisibility(View.VISIBLE);
                btn_delete.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
                btn_save.setVisibility(View.GONE);
                for (DangerBaseFormFragment fragment : mFragments) {
                    fragment.reEdit(false);
                }
            }
            dangerFormFragment7.setEdit(false);
            mFormState = 3;
        } else if(qzstatus!=null && qzstatus.equals("7")){
            if(UserConstant.isDanger){
                btn_container.setVisibility(View.GONE);
                for (DangerBaseFormFragment fragment : mFragments) {
                    fragment.reEdit(false);
                }
            }
            else if(UserConstant.isDangerExperts){
                btn_container.setVisibility(View.GONE);
                for (DangerBaseFormFragment fragment : mFragments) {
                    fragment.reEdit(false);
                }
            }
            else if(UserConstant.isDangerQC){
                btn_container.setVisibility(View.VISIBLE);
                btn_edit.setVisibility(View.GONE);
                btn_delete.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
                btn_save.setVisibility(View.GONE);
                for (DangerBaseFormFragment fragment : mFragments) {
                    fragment.reEdit(false);
                }
            }
            dangerFormFragment7.setEdit(false);
            mFormState = 3;
        } else {
            btn_container.setVisibility(View.GONE);
            for(DangerBaseFormFragment fragment : mFragments) {
                fragment.reEdit(false);
            }
            dangerFormFragment7.setEdit(false);
        }

    }

    /**
     * Sample results reuse the normal save or finish path, including its validation and dialogs.
     */
    private void submitSample(boolean isFinish) {
        //采样
        submit(isFinish);
    }

    /**
     * isFinish false is the save path: each fragment's save check runs first and any failure stops
     * here without a message from this method. The status and signatures then decide whether the
     * save is turned into a finish or stays a save. isFinish true runs full validation first;
     * isDanger users then confirm a status-specific message, QC and experts submit directly, and
     * other roles do nothing.
     */
    private void submit(boolean isFinish){
        if (!isFinish){
            for (DangerBaseFormFragment fragment : mFragments) {
                boolean valid = fragment.isSaveValidate();
                if (!valid){
                    return;
                }
            }
            // Reads as (loaded status present and not "1") OR cqr signature missing OR pcr
            // signature missing, since && binds tighter than ||. A record with no status or "1"
            // and both signatures fails all three and reaches the final else, which sends the save
            // as a finish.
            if (oldQzStatus != null && !oldQzStatus.equals("1")
                    || StringUtil.isEmpty(dangerFormFragment6.getCqrFile().getPath())
                    || StringUtil.isEmpty(dangerFormFragment6.getPcrFile().getPath())){
                // Example: loaded status "2", isUpdate 0, with cqr, pcr and drpcr signed; after
                // confirmation validate(true) runs and, for an isDanger user, generateBean(true)
                // moves the status to "3".
                if (isUpdate == 0 && oldQzStatus != null && oldQzStatus.equals("2")
                        && !StringUtil.isEmpty(dangerFormFragment6.getCqrFile().getPath())
                        && !StringUtil.isEmpty(dangerFormFragment6.getPcrFile().getPath())
                        && !StringUtil.isEmpty(dangerFormFragment6.getDrpcrFile().getPath())){
                    DialogUtil.MessageBox(this, "提示", "完成后，普查状态会进入检核状态，请确认是否继续？", (dialogInterface, i) -> {
                        if(validate(true)){
                            generateBean(true);
                        }
                    }, (dialogInterface, i) -> {

                    });
                    return;
                }
                // The same signatures with isUpdate 1: generateBean(true) validates again and
                // keeps "2" when that passes.
                if (isUpdate == 1 && oldQzStatus != null && oldQzStatus.equals("2")
                        && !StringUtil.isEmpty(dangerFormFragment6.getCqrFile().getPath())
                        && !StringUtil.isEmpty(dangerFormFragment6.getPcrFile().getPath())
                        && !StringUtil.isEmpty(dangerFormFragment6.getDrpcrFile().getPath())){
                    DialogUtil.MessageBox(this, "提示", "完成后，普查状态会调整为填报员2填报状态，请确认是否继续？", (dialogInterface, i) -> {
                        if(validate(true)){
                            generateBean(true);
                        }
                    }, (dialogInterface, i) -> {

                    });
                    return;
                }
                // Status "3" needs only cqr and pcr to become a finish here; for isDanger users
                // validate then also demands drpcr when isUpdate is 0.
                if (oldQzStatus != null && oldQzStatus.equals("3")
                        && !StringUtil.isEmpty(dangerFormFragment6.getCqrFile().getPath())
                        && !StringUtil.isEmpty(dangerFormFragment6.getPcrFile().getPath())){
                    DialogUtil.MessageBox(this, "提示", "完成后，普查状态会调整为填报员2填报状态，请确认是否继续？", (dialogInterface, i) -> {
                        if(validate(true)){
                            generateBean(true);
                        }
                    }, (dialogInterface, i) -> {

                    });
                } else if (oldQzStatus != null && (oldQzStatus.equals("4") || oldQzStatus.equals("6"))
                        && UserConstant.isDanger
                        && !StringUtil.isEmpty(dangerFormFragment6.getCqrFile().getPath())
                        && !StringUtil.isEmpty(dangerFormFragment6.getPcrFile().getPath())){
                    DialogUtil.MessageBox(this, "提示", "完成后，普查状态会调整为填报员1填报状态，请确认是否继续？", (dialogInterface, i) -> {
                        generateBean(true);
                    }, (dialogInterface, i) -> {

                    });
                } else {
                    DialogUtil.MessageBox(this, "提示", "保存修改信息会重置或更新签名，请确认是否保存？", (dialogInterface, i) -> {
                        generateBean(isFinish);
                    }, (dialogInterface, i) -> {

                    });
                }
            }else {
                DialogUtil.MessageBox(this, "提示", "完成后，普查状态会调整为填报员2填报状态，请确认是否继续？", (dialogInterface, i) -> {
                    if(validate(true)){
                        generateBean(true);
                    }
                }, (dialogInterface, i) -> {

                });
            }
        }else if(validate(isFinish)) {
            if(UserConstant.isDanger){
                String message;
                // The message only describes the change; generateBean computes the actual next
                // status from the same oldQzStatus and isUpdate.
                if("1".equals(oldQzStatus))
                    message = "完成后，普查状态会调整为填报员2填报状态，请确认是否继续？";
                else if(isUpdate==0 && "2".equals(oldQzStatus))
                    message = "完成后，普查状态会进入检核状态，请确认是否继续？";
                else if(isUpdate==1 && "2".equals(oldQzStatus))
                    message = "完成后，普查状态会调整为填报员2填报状态，请确认是否继续？";
                else if(isUpdate==0 && "3".equals(oldQzStatus))
                    message = "完成后，普查状态会进入检核状态，请确认是否继续？";
                else if(isUpdate==1 && "3".equals(oldQzStatus))
                    message = "完成后，普查状态会调整为填报员2填报状态，请确认是否继续？";
                else if("4".equals(oldQzStatus) || "6".equals(oldQzStatus))
                    message = "完成后，普查状态会调整为填报状态，请确认是否继续？";
                else
                    message = "请确认是否继续？";
                DialogUtil.MessageBox(this, "提示", message, (dialogInterface, i) -> {
                    generateBean(isFinish);
                }, (dialogInterface, i) -> {
                });
            }
            else if(UserConstant.isDangerQC || UserConstant.isDangerExperts){
                generateBean(isFinish);
            }

        }
    }

    /**
     * Asks for confirmation only; validation of the Zzcs tab happens inside generateZzcsBean after
     * the user accepts.
     */
    private void submitZzcs(){
        DialogUtil.MessageBox(this, "提醒", "请确保填写的整治措施为实际整治措施，" +
                        "整治措施提交后将不可修改。\n是否确认提交？",
                "确认", (dialogInterface, i) -> {
                    generateZzcsBean();
                },"取消", (dialogInterface, i) -> {
                });
    }

    /**
     * 数据提交前校验
     */
    public boolean validate(boolean generate){
        // Default form: run the full field checks and then the signature checks.
        return validate(generate, true, true);
    }

    /**
     * Checks the tabs, then the required signatures. If fragment 1 reports the scene exists and no
     * investigation is needed, every tab including Zzcs runs its reduced check; otherwise every
     * tab except index 6 runs the full check. The first failing tab is shown. Signature checks run
     * only when generate and validateZhiGai are both true and stop with a toast at the first
     * missing signature.
     */
    public boolean validate(boolean generate, boolean validate, boolean validateZhiGai) {
        isNoNeedToInvestigate = false;
        // 无需排查时只做简化校验
        if (CheckSceneExist() && (isNoNeedToInvestigate()) ){
            isNoNeedToInvestigate = true;
            for (int i = 0; i < mFragments.size(); i ++) {
                boolean isValid = mFragments.get(i).noNeedToInvestigateValidate(generate);
                if (!isValid){
                    view_pager.setCurrentItem(i);
                    return false;
                }
            }
            // Reduced-path signature rules for isDanger users: status "2" with isUpdate 0 needs
            // only drpcr; with isUpdate 1 it needs pcr, plus cqr unless fragment 1 says no
            // investigation is needed; "3" adds drpcr when isUpdate is 0; "6" needs cqr and pcr.
            // This path has no rule for "4".
            if (generate && validateZhiGai) {
                if(oldQzStatus != null && !oldQzStatus.equals("1") || !UserConstant.isDanger){
                    if(this.isUpdate == 0 && this.oldQzStatus.equals("2") && UserConstant.isDanger){
                        if(StringUtil.isEmpty(dangerFormFragment6.getDrpcrFile().getPath())){
                            ToastUtils.show("请填报人2检查确认签名");
                            return false;
                        }
                    }else if(this.isUpdate == 1 && this.oldQzStatus.equals("2") && UserConstant.isDanger){
                        if(!dangerFormFragment1.isNoNeedInvestigate()
                                && StringUtil.isEmpty(dangerFormFragment6.getCqrFile().getPath())){
                            ToastUtils.show("请产权人检查确认签名");
                            return false;
                        }
                        if(StringUtil.isEmpty(dangerFormFragment6.getPcrFile().getPath())){
                            ToastUtils.show("请填报人1检查确认签名");
                            return false;
                        }
                    }else if(this.oldQzStatus.equals("3") && UserConstant.isDanger){
                        if(!dangerFormFragment1.isNoNeedInvestigate()
                                && StringUtil.isEmpty(dangerFormFragment6.getCqrFile().getPath())){
                            ToastUtils.show("请产权人检查确认签名");
                            return false;
                        }
                        if(StringUtil.isEmpty(dangerFormFragment6.getPcrFile().getPath())){
                            ToastUtils.show("请填报人1检查确认签名");
                            return false;
                        }
                        if(this.isUpdate == 0 && StringUtil.isEmpty(dangerFormFragment6.getDrpcrFile().getPath())){
                            ToastUtils.show("请填报人2检查确认签名");
                            return false;
                        }
                    }else if(this.oldQzStatus.equals("6") && UserConstant.isDanger){
                        if(StringUtil.isEmpty(dangerFormFragment6.getCqrFile().getPath())){
                            ToastUtils.show("请产权人检查确认签名");
                            return false;
                        }
                        if(StringUtil.isEmpty(dangerFormFragment6.getPcrFile().getPath())){
                            ToastUtils.show("请填报人1检查确认签名");
                            return false;
                        }
                    }
                } else {
                    if(!dangerFormFragment1.isNoNeedInvestigate()
                            && StringUtil.isEmpty(dangerFormFragment6.getCqrFile().getPath())){
                        ToastUtils.show("请产权人检查确认签名");
                        return false;
                    }
                    if(StringUtil.isEmpty(dangerFormFragment6.getPcrFile().getPath())){
                        ToastUtils.show("请填报人1检查确认签名");
                        return false;
                    }
                }

            }
            return true;
        }
        // Index 6, the Zzcs tab, is skipped here; generateZzcsBean validates it instead.
        for(int i = 0; i < mFragments.size(); i++){
            if (i==6) {
                continue;
            }
            boolean isValid = mFragments.get(i).validate(generate,validate);
            if(!isValid){
                view_pager.setCurrentItem(i);
                return false;
            }

        }
        // Same grouping as the reduced path, but here isDanger users with status "4" or "6" need
        // cqr and pcr, and the no-investigation choice in fragment 1 waives only the cqr signature
        // while drpcr still applies for "3" with isUpdate 0.
        if (generate && validateZhiGai) {
            if(oldQzStatus != null && !oldQzStatus.equals("1") || !UserConstant.isDanger){
                if(this.isUpdate == 0 && this.oldQzStatus.equals("2") && UserConstant.isDanger){
                    if(StringUtil.isEmpty(dangerFormFragment6.getDrpcrFile().getPath())){
                        ToastUtils.show("请填报人2检查确认签名");
                        return false;
                    }
                }else if(this.isUpdate == 1 && this.oldQzStatus.equals("2") && UserConstant.isDanger){
                    if (dangerFormFragment1.isNoNeedInvestigate()){
                        if(StringUtil.isEmpty(dangerFormFragment6.getPcrFile().getPath())){
                            ToastUtils.show("请填报人1检查确认签名");
                            return false;
                        }
                    } else {
                        if(StringUtil.isEmpty(dangerFormFragment6.getCqrFile().getPath())){
                            ToastUtils.show("请产权人检查确认签名");
                            return false;
                        }
                        if(StringUtil.isEmpty(dangerFormFragment6.getPcrFile().getPath())){
                            ToastUtils.show("请填报人1检查确认签名");
                            return false;
                        }
                    }
                }else if(this.oldQzStatus.equals("3") && UserConstant.isDanger){
                    if (dangerFormFragment1.isNoNeedInvestigate()){
                        if(StringUtil.isEmpty(dangerFormFragment6.getPcrFile().getPath())){
                            ToastUtils.show("请填报人1检查确认签名");
                            return false;
                        }
                        if(this.isUpdate == 0 && StringUtil.isEmpty(dangerFormFragment6.getDrpcrFile().getPath())){
                            ToastUtils.show("请填报人2检查确认签名");
                            return false;
                        }
                    } else {
                        if(StringUtil.isEmpty(dangerFormFragment6.getCqrFile().getPath())){
                            ToastUtils.show("请产权人检查确认签名");
                            return false;
                        }
                        if(StringUtil.isEmpty(dangerFormFragment6.getPcrFile().getPath())){
                            ToastUtils.show("请填报人1检查确认签名");
                            return false;
                        }
                        if(this.isUpdate == 0 && StringUtil.isEmpty(dangerFormFragment6.getDrpcrFile().getPath())){
                            ToastUtils.show("请填报人2检查确认签名");
                            return false;
                        }
                    }
                }else if(this.oldQzStatus.equals("4") && UserConstant.isDanger){
                    if(StringUtil.isEmpty(dangerFormFragment6.getCqrFile().getPath())){
                        ToastUtils.show("请产权人检查确认签名");
                        return false;
                    }
                    if(StringUtil.isEmpty(dangerFormFragment6.getPcrFile().getPath())){
                        ToastUtils.show("请填报人1检查确认签名");
                        return false;
                    }
                }else if(this.oldQzStatus.equals("6") && UserConstant.isDanger){
                    if(StringUtil.isEmpty(dangerFormFragment6.getCqrFile().getPath())){
                        ToastUtils.show("请产权人检查确认签名");
                        return false;
                    }
                    if(StringUtil.isEmpty(dangerFormFragment6.getPcrFile().getPath())){
                        ToastUtils.show("请填报人1检查确认签名");
                        return false;
                    }
                }
            } else {
                // isDanger with no status or "1": pcr always, cqr unless no investigation is
                // needed.
                if (dangerFormFragment1.isNoNeedInvestigate()){
                    if(StringUtil.isEmpty(dangerFormFragment6.getPcrFile().getPath())){
                        ToastUtils.show("请填报人1检查确认签名");
                        return false;
                    }
                } else {
                    if(StringUtil.isEmpty(dangerFormFragment6.getCqrFile().getPath())){
                        ToastUtils.show("请产权人检查确认签名");
                        return false;
                    }
                    if(StringUtil.isEmpty(dangerFormFragment6.getPcrFile().getPath())){
                        ToastUtils.show("请填报人1检查确认签名");
                        return false;
                    }
                }
            }

        }
        return true;
    }

    /**
     * Delegates to the first DangerFormFragment1 in the list; with none present the scene counts
     * as absent, so validate takes the full path.
     */
    private boolean CheckSceneExist(){
        for (DangerBaseFormFragment fragment : mFragments) {
            if (fragment instanceof DangerFormFragment1) {
                return fragment.isSceneExist();
            }
        }
        return false;
    }
    /**
     * Returns true when no DangerFormFragment1 is found, but validate only consults it after
     * CheckSceneExist, which returns false in that case.
     */
    public boolean isNoNeedToInvestigate() {
        for (DangerBaseFormFragment fragment : mFragments) {
            if (fragment instanceof DangerFormFragment1) {
                return fragment.isNoNeedInvestigate();
            }
        }
        return true;
    }
    @SuppressLint("CheckResult")
    private void generateBean(boolean isfinish){
        HashMap<String, String> maps = new HashMap<>();
        Map<String, List<? extends FileBean>> files = new HashMap<>();
        for (DangerBaseFormFragment fragment : mFragments) {
            if (fragment instanceof DangerFormFragmentZzcs) continue;
            FormRecord record = fragment.generateFormRecord();
            Map<String, String> values = record.getValues();
            // An empty id is dropped so it cannot overwrite a real id from another tab, which also
            // lets the mId fallback below apply.
            if(values.containsKey("id") && StringUtil.isEmpty(values.get("id"))){
                values.remove("id");
            }
            Map<String, List<? extends FileBean>> fileMap = record.getFiles();
            maps.putAll(values);
            files.putAll(fileMap);
            HashMap<String, List<? extends FileBean>> images = fragment.getFiles();
            if(images != null){
                files.putAll(images);
            }
        }
        // Fallbacks fill only missing keys: the intent id and map coordinate are used when no tab
        // supplied them.
        if(maps.get("id") == null && StringUtil.isNotNull(mId)) {
            maps.put("id", mId);
        }
        if(maps.get("coor") == null && StringUtil.isNotNull(mCoor)){
            maps.put("coor", mCoor);
        }
        // Joins the six per-tab delete lists into one comma-separated deleteId. Example:
        // deletePhotoId1 "a", deletePhotoId3 "b" and deletePhotoForm5 "c" give "a,b,c"; a comma
        // goes only between values StringUtil.isNotNull accepts, and with none deleteId is sent as
        // an empty string.
        List<String> deleteList = new ArrayList<>();
        String deleteId1 = maps.get("deletePhotoId1");
        String deleteId2 = maps.get("deletePhotoId2");
        String deleteId3 = maps.get("deletePhotoId3");
        String deleteId4 = maps.get("deletePhotoId4");
        String deleteId5 = maps.get("deletePhotoId5");
        String deleteForm5 = maps.get("deletePhotoForm5");
        String deleteId = "";
        if (StringUtil.isNotNull(deleteId1)){
            deleteId = deleteId + deleteId1;
        }
        if (StringUtil.isNotNull(deleteId2)){
            if (!deleteId.isEmpty()){
                deleteId = deleteId + ",";
            }
            deleteId = deleteId + deleteId2;
        }
        if (StringUtil.isNotNull(deleteId3)){
            if (!deleteId.isEmpty()){
                deleteId = deleteId + ",";
            }
            deleteId = deleteId + deleteId3;
        }
        if (StringUtil.isNotNull(deleteId4)){
            if (!deleteId.isEmpty()){
                deleteId = deleteId + ",";
            }
            deleteId = deleteId + deleteId4;
        }
        if (StringUtil.isNotNull(deleteId5)){
            if (!deleteId.isEmpty()){
                deleteId = deleteId + ",";
            }
            deleteId = deleteId + deleteId5;
        }
        if (StringUtil.isNotNull(deleteForm5)){
            if (!deleteId.isEmpty()){
                deleteId = deleteId + ",";
            }
            deleteId = deleteId + deleteForm5;
        }
        // The per-tab delete keys are removed so only the combined deleteId is sent.
        maps.remove("deletePhotoId1");
        maps.remove("deletePhotoId2");
        maps.remove("deletePhotoId3");
        maps.remove("deletePhotoId4");
        maps.remove("deletePhotoId5");
        maps.remove("deletePhotoForm5");

        maps.put("deleteId", deleteId);
        // The static cgbYj is always sent, as "" unless a QC sample dialog set it.
        maps.put("cgbYj", cgbYj);
        // Next-status rules. "3" from an isDanger user becomes "2" on finish or "1" on save when
        // isUpdate is 1, and stays "3" otherwise. "4" and "6" from an isDanger user restart at "1"
        // on save or "2" on finish and set isUpdate to 1, while experts and QC keep the status and
        // add their opinion text. "5" and "7" are always kept.
        if(qzStatus != null && qzStatus.equals("3") && UserConstant.isDanger){
            if(isUpdate == 1){
                if (isfinish) {
                    qzStatus = "2";
                }else {
                    qzStatus = "1";
                }
            }else {
                qzStatus = "3";
            }
        }else if(qzStatus != null && qzStatus.equals("4")){
            if(UserConstant.isDangerExperts){
                maps.put("zjYj", zjYj);
            }else if(UserConstant.isDanger){
                if (!isfinish) {
                    qzStatus = "1";
                }else {
                    qzStatus = "2";
                }
                isUpdate = 1;
            }
        }else if(qzStatus != null && qzStatus.equals("5")){
            if(UserConstant.isDangerExperts){
                maps.put("zjYj", zjYj);
            }
        }else if(qzStatus != null && qzStatus.equals("7")){
            if(UserConstant.isDangerQC){
                maps.put("cgbYj", cgbYj);
            }
        }else if(qzStatus != null && qzStatus.equals("6")){
            if(UserConstant.isDangerQC){
                maps.put("cgbYj",cgbYj);
            }else if(UserConstant.isDanger){
                if (!isfinish) {
                    qzStatus = "1";
                }else {
                    qzStatus = "2";
                }
                isUpdate = 1;
            }
        }else if("2".equals(qzStatus)){
            if(UserConstant.isDanger){
                if(!isfinish){
                    qzStatus = "1";
                }else if(isUpdate == 1){
                    if(validate(true))
                        qzStatus = "2";
                    else
                        qzStatus = "1";
                }else {
                   qzStatus = "3";
                }
            }
        }else if (qzStatus != null && !qzStatus.equals("null") && !qzStatus.equals("") && isfinish){
            qzStatus = oldQzStatus;
            qzStatus = (Integer.parseInt(qzStatus)+1)+"";
        }else if (qzStatus == null && !isfinish){
            qzStatus = "1";
        }else if (qzStatus == null && isfinish){
            qzStatus = "2";
        }
        maps.put("qzStatus", qzStatus);
        maps.put("isUpdate", isUpdate+"");



        // Added after the fragment values, so loaded photo fields replace any fragment value with
        // the same key.
        maps.putAll(picMap);

        // These keys and the zzcsfile file group are never sent by this request.
        if(maps.containsKey("pcsj")){
            maps.remove("pcsj");
        }
        if(maps.containsKey("drPcsj")){
            maps.remove("drPcsj");
        }
        maps.remove("glcs");
        maps.remove("qtglcs");
        maps.remove("gccs");
        maps.remove("qtgccs");
        maps.remove("wfjscc");
        maps.remove("qtwfjscc");
        files.remove("zzcsfile");

        // On finish, a present but null or empty fwyt stops the request with a toast, unless the
        // most recent validate took the no-investigation path.
        if(!isNoNeedToInvestigate && maps.containsKey("fwyt") && isfinish && (maps.get("fwyt") == null || maps.get("fwyt").equals(""))){
            ToastUtils.show("房屋用途不能为空");
            return;
        }
        // Blocking dialog for the request; both result paths dismiss it.
        ProgressDialogUtil.showProgressDialog(DangerFormActivity.this, false);
        // Results are observed on the main thread so the callbacks can show toasts and finish the
        // activity.
        Disposable disposable = mDangerRepository.submitDangerHouse(maps, files, isfinish, 2).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResult<String>>() {
                    @Override
                    public void accept(ApiResult<String> result) throws Exception {
                        if (ProgressDialogUtil.isShowing()) {
                            ProgressDialogUtil.dismissProgressDialog();
                        }

                        // Success: result code 1 for the caller, a RefreshListEven posted on
                        // EventBus, a toast naming save or finish, and the activity closes.
                        if (result != null && result.isSuccess()) {
                            String data = result.getData();
                            DangerFormActivity.this.setResult(1);
                            EventBus.getDefault().post(new RefreshListEven());
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(),isfinish?"普查完成":"保存成功");
                            DangerFormActivity.this.finish();

                        } else {
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), (isfinish?"普查失败:":"保存失败:") + (result != null && result.getMessage() != null ? result.getMessage() : "请重试"));
                            // Failure: only rewritten values "1", "2" or "3" roll back to
                            // oldQzStatus; "4" to "7" from the sample dialogs stay, so the static
                            // status still holds the dialog choice on retry. A village value
                            // shorter than 12 characters adds a hint to pick the region again.
                            if (qzStatus != null && (qzStatus.equals("1") || qzStatus.equals("2") || qzStatus.equals("3"))) {
                                qzStatus = oldQzStatus;
                            }
                            if(StringUtil.isNotEmpty(maps.get("village")) && maps.get("village").length()<12){
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "请重新选择行政区划后再重试");
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        e.printStackTrace();
                        // Errors from the request get the same rollback as a failed result, then a
                        // generic failure toast.
                        if (qzStatus != null && (qzStatus.equals("1") || qzStatus.equals("2") || qzStatus.equals("3"))) {
                            qzStatus = oldQzStatus;
                        }
                        if (ProgressDialogUtil.isShowing()) {
                            ProgressDialogUtil.dismissProgressDialog();
                        }
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), isfinish?"普查失败":"保存失败");

                    }
                });

        // Tracked so onDestroy disposes the request if the screen closes first.
        compositeDisposable.add(disposable);
    }


    @SuppressLint("CheckResult")
    private void generateZzcsBean(){
        FormRecord formRecord = dangerFormFragmentZzcs.generateFormRecord();
        HashMap<String, List<? extends FileBean>> oldPicMap = new HashMap<>(formRecord.getFiles());
        HashMap<String, String> params = new HashMap<>(formRecord.getValues());
        params.put("id", mId);
        params.put("bh", mBh);
        params.put("province",mDangerInfoDetail.getProvince());
        params.put("city",mDangerInfoDetail.getCity());
        params.put("xzqdm",mDangerInfoDetail.getXzqdm());
        params.put("town",mDangerInfoDetail.getTown());
        params.put("zzcsPhoto",mDangerInfoDetail.getZzcsPhoto());

        // Validation runs after the params are built; on failure nothing is sent and no progress
        // dialog appears.
        boolean isValidate = dangerFormFragmentZzcs.validate(true);
        if(!isValidate) return;
        ProgressDialogUtil.showProgressDialog(DangerFormActivity.this, false);
        Disposable disposable = mDangerRepository.submitZzcs(params, oldPicMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                    // On success the list refresh event is posted and the screen closes; on
                    // failure the message is shown and logged. The progress dialog is dismissed
                    // afterwards in both cases.
                    if(apiResult.isSuccess()){
                        ToastUtil.longToast(this, "提交成功！");
                        EventBus.getDefault().post(new RefreshListEven());
                        finish();
                    }else{
                        ToastUtil.longToast(this, "提交失败：" + apiResult.getMessage());
                        LogUtil.e("xyz 提交失败 "+apiResult.getMessage());
                    }
                    if (ProgressDialogUtil.isShowing()) {
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                }, throwable -> {
                    if (ProgressDialogUtil.isShowing()) {
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                    ToastUtil.longToast(this, "提交失败，请稍后重试");
                    throwable.printStackTrace();
                });

        compositeDisposable.add(disposable);
    }

    /**
     * Every fragment gets every result, so each must ignore request codes it did not start.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for(DangerBaseFormFragment fragment : mFragments){
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 表单加载
     */
    public void startLoading() {
        isFormLoad = false;
        mFormLoad = 1;
        ProgressDialogUtil.showProgressDialog(this, false);
    }

    /**
     * 表单准备好
     */
    @SuppressLint("CheckResult")
    public void formReadly(){
        if (mFormLoad < mFragments.size()) {
            mFormLoad ++;
            return;
        }
        if (isFormLoad) {
            return;
        }
        isFormLoad = true;
        // Existing records, with bh or id from the intent, are loaded; a new form only drops the
        // dialog.
        if(StringUtil.isNotNull(mBh) || StringUtil.isNotNull(mId)){
            loadData();
        }else {
            if (ProgressDialogUtil.isShowing()) {
                ProgressDialogUtil.dismissProgressDialog();
            }
        }
        // Offline check disables all signing on the signature tab even after loading.
        if(isOfflineCheck && dangerFormFragment6 !=null){
            dangerFormFragment6.disableAllSign();
        }
    }

    /**
     * Reuses a detail bean already held; otherwise starts the record request and the yhfwbh
     * history request together. On the house-detail path postDetail requests the history again
     * after a successful load.
     */
    private void loadData(){
        if (mHouseDetailBean != null){
            initData(mHouseDetailBean);
        }else if(mDangerDetailBean != null){
            initData(mDangerDetailBean);
        }else {
            postDetail();
            getHistoryByYhfwbh();
        }

    }
    /**
     * Stores the history detail in mSjkpDetailBean for toCheckSign. A failed result shows no
     * toast, while a successful reply with a null payload does.
     */
    private void getHistoryByYhfwbh(){
        ProgressDialogUtil.showProgressDialog(this, false);
        Disposable disposable = mDangerRepository.getHistoryByYhfwbh(mYhfwbh)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sjkpDetailBeanSResult -> {
                    if (sjkpDetailBeanSResult != null && sjkpDetailBeanSResult.isSuccess()) {
                        boolean isSuccess = sjkpDetailBeanSResult.getData() != null && sjkpDetailBeanSResult.getData() != null;
                        if (isSuccess) {
                            mSjkpDetailBean = sjkpDetailBeanSResult.getData();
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

    @SuppressLint("CheckResult")
    private void postDetail(){
        Disposable disposable;
        if(StringUtil.isEmpty(mId)){
            String bt = mBuildType;
            // "0130" is requested as "0130_Danger"; other build types pass unchanged.
            if(StringUtil.isTwoStringEqual("0130", mBuildType)){
                bt = "0130_Danger";
            }
            disposable = mHouseRepository.getHouseDetail2(bt, mBh)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resultModel -> {
                        if (resultModel != null && resultModel.isSuccess() ) {
                            // A successful reply still counts as a deleted record unless it
                            // carries a real record with a non-empty bh.
                            if( resultModel.getData() != null && resultModel.getData().getReal() != null && !TextUtils.isEmpty(resultModel.getData().getReal().getBh())  ){
                                DangerFormActivity.this.initData(resultModel.getData());
                                getHistoryByYhfwbh();
                            } else
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                        } else if(resultModel != null && TextUtils.equals("上报成功", resultModel.getMessage())){
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                        }else {
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:" + (resultModel != null ? resultModel.getMessage() : "请重试"));
                        }
                        if (ProgressDialogUtil.isShowing()) {
                            ProgressDialogUtil.dismissProgressDialog();
                        }

                    }, throwable -> {
                        throwable.printStackTrace();
                        if (ProgressDialogUtil.isShowing()) {
                            ProgressDialogUtil.dismissProgressDialog();
                        }
                        ToastUtil.longToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败，请调整网络返回重试,3秒后退出表单界面"+throwable.getMessage());

                        // On a request error the toast promises an exit after 3 seconds: a plain
                        // thread sleeps that long and then finishes the activity on the UI thread.
                        new Thread(() -> {
                            try {
                                Thread.sleep(3000);
                                DangerFormActivity.this.runOnUiThread(() -> {
                                    DangerFormActivity.this.finish();
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }).start();
                    });
        }else {
            // The danger detail is looked up by id only.
            Map<String, String> params = new HashMap();
            params.put("id", mId);
            disposable = mDangerRepository.getDangerDetail(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(dangerResultModel -> {
                        if (dangerResultModel != null && dangerResultModel.isSuccess() ) {
                            if( dangerResultModel.getData() != null && dangerResultModel.getData().getData() != null ) {
                                if( dangerResultModel.getData() != null && dangerResultModel.getData().getData() != null  ){
                                    // Stored before initData so the "db" branch there and
                                    // onPageSelected can read its Zzcs edit flag.
                                    DangerFormActivity.this.mDangerDetailBean = dangerResultModel.getData();
                                    DangerFormActivity.this.initData(dangerResultModel.getData());
                                } else
                                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                            }
                            else
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                        } else if(dangerResultModel != null && TextUtils.equals("上报成功", dangerResultModel.getMessage())){
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                        }else {
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:" + (dangerResultModel != null ? dangerResultModel.getMessage() : "请重试"));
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

        compositeDisposable.add(disposable);
    }

    /**
     * Prefills a new inspection from a house record: status and old status start at "1", buttons
     * follow that status, and each fragment gets the translated field map. The real record is used
     * when present, otherwise the historical one.
     */
    private void initData(HouseInfoBean bean){
        if(ProgressDialogUtil.isShowing()){
            ProgressDialogUtil.dismissProgressDialog();
        }
        qzStatus = "1";
        oldQzStatus = qzStatus;
        if(isOfflineSubmit){
            // Offline submit passes no status, which hides the bar and locks every fragment.
            setButtonState(mFormState,null);
        }else {
            setButtonState(mFormState,oldQzStatus);
        }

        dangerFormFragment6.setQzStatus(qzStatus);
        HouseDetailBean real = bean.getReal()==null?bean.getHis():bean.getReal();
        realMap = MapUtil.objectToMap(real);
        realMap = investigationMultiplexing(realMap);
        if(mFragments!= null && mFragments.size() > 0){
            for(DangerBaseFormFragment fragment : mFragments){
                fragment.setData(realMap);
            }
        }
    }

    /**
     * Translates a house-record map into the keys and codes the danger form uses. Returns an empty
     * map for null input or when StringUtil.isNull rejects fwlb; fwlb "0130" selects one mapping
     * and every other value the second. Missing source keys simply become null entries.
     */
    private Map<String, Object> investigationMultiplexing(Map<String, Object> map){
        Map<String, Object> valueMap = new HashMap<>();
        if (map == null) {
            return valueMap;
        }
        // String.valueOf turns a missing fwlb into the text "null", so the emptiness test is left
        // to StringUtil.isNull.
        String fwlb = String.valueOf(map.get("fwlb"));
        if(StringUtil.isNull(fwlb)) {
            return valueMap;
        }
        // Address is jzdzl, jzdzh, jzdzz and jzdzd joined in that order with missing parts as
        // empty text; jzdzl "X" and jzdzh "12" with the rest missing give "X12".
        valueMap.put("address", (map.get("jzdzl") == null ? "" : map.get("jzdzl")) .toString()
                + (map.get("jzdzh") == null ? "" : map.get("jzdzh")).toString()
                + (map.get("jzdzz") == null ? "" : map.get("jzdzz")).toString()
                + (map.get("jzdzd") == null ? "" : map.get("jzdzd")).toString() );

        valueMap.put("fwbh", map.get("fwbh") );//房屋编号
        valueMap.put("points", map.get("points") );
        valueMap.put("bh", map.get("bh") );
        valueMap.put("province", map.get("province") );
        valueMap.put("city", map.get("city") );
        valueMap.put("xzqdm", map.get("xzqdm") );
        valueMap.put("town", map.get("town") );
        valueMap.put("village", map.get("village") );
        valueMap.put("zuQg", map.get("jzdzz") );
        valueMap.put("luQg", map.get("jzdzl") );//路
        valueMap.put("haoQg", map.get("jzdzh") );//号
        valueMap.put("dongQg", map.get("dongQg") );
        valueMap.put("dcmj", map.get("dcmj") );
        boolean is0130 = StringUtil.isTwoStringEqual("0130", fwlb);

        // Structure codes come from jglx for "0130" and from czfwjglx otherwise, and a missing key
        // arrives as the text "null". For "0130" a non-empty sfdbkjqtjg later replaces this
        // result.
        valueMap.put("jglx", jglxChangeYHPC(is0130, String.valueOf(map.get(StringUtil.isTwoStringEqual("0130", fwlb)?"jglx":"czfwjglx"))));
        if(is0130){

            // "0130" overrides: dcmj is replaced by sjjzmj, and qtfwyt and qtjglx come from
            // different source keys than in the second mapping.
            valueMap.put("subJglx", map.get("lwgQg") );
            valueMap.put("qtfwyt", map.get("qtjglxQg"));
            valueMap.put("dcmj", map.get("sjjzmj"));
            valueMap.put("qtjglx", map.get("rxzqtqsrJglx"));
            // 结构类型
            if(map.get("sfdbkjqtjg") != null && !map.get("sfdbkjqtjg").toString().isEmpty()) {
                valueMap.put("jglx", map.get("sfdbkjqtjg").toString());
            }
        } else {
            valueMap.put("qtfwyt", map.get("qtjglx"));
            valueMap.put("qtjglx", map.get("qtjglx"));
            // No earlier step puts tdxz into this fresh map, so the second mapping always sends
            // tdxz "1".
            if(valueMap.get("tdxz") == null){
                valueMap.put("tdxz", "1");
            }
        }
        // The primary owner comes from the first of four slots whose hzxm is not null, so an empty
        // string counts as filled; hzlx "2" gives cqrOrSyr "1" and "1" gives "0". A later slot
        // runs only while cqr is still null, and its cqrOrSyr can replace one set by an earlier
        // slot.
        if(is0130) {//0130
            valueMap.put("cqr", map.get("hzxm1"));
            valueMap.put("sfzh", map.get("sfzh1"));
            String hzlx = map.get("hzlx1") == null? null: map.get("hzlx1").toString();
            if("2".equals(hzlx)){
                valueMap.put("cqrOrSyr", "1");
            }else if ("1".equals(hzlx)){
                valueMap.put("cqrOrSyr", "0");
            }
            if(valueMap.get("cqr") == null) {
                valueMap.put("cqr", map.get("hzxm2"));
                valueMap.put("sfzh", map.get("sfzh2"));
                hzlx = map.get("hzlx2") == null? null :map.get("hzlx2").toString();
                if ("2".equals(hzlx)) {
                    valueMap.put("cqrOrSyr", "1");
                } else if ("1".equals(hzlx)) {
                    valueMap.put("cqrOrSyr", "0");
                }
            }
            if(valueMap.get("cqr") == null) {
                valueMap.put("cqr", map.get("hzxm3"));
                valueMap.put("sfzh", map.get("sfzh3"));
                hzlx = map.get("hzlx3") == null? null :map.get("hzlx3").toString();
                if ("2".equals(hzlx)) {
                    valueMap.put("cqrOrSyr", "1");
                } else if ("1".equals(hzlx)) {
                    valueMap.put("cqrOrSyr", "0");
                }
            }
            if(valueMap.get("cqr") == null) {
                valueMap.put("cqr", map.get("hzxm4"));
                valueMap.put("sfzh", map.get("sfzh4"));
                hzlx = map.get("hzlx4") == null? null :map.get("hzlx4").toString();
                if ("2".equals(hzlx)) {
                    valueMap.put("cqrOrSyr", "1");
                } else if ("1".equals(hzlx)) {
                    valueMap.put("cqrOrSyr", "0");
                }
            }
            // The owners list holds every slot with a non-empty name, recoding hzlx "1" to "0" and
            // "2" to "1" and keeping other values; cqrCount is its size, 0 to 4.
            ArrayList<CqrInfoBean> cqrInfos = new ArrayList<CqrInfoBean>();
            if(map.get("hzxm1") != null && !TextUtils.isEmpty(map.get("hzxm1").toString())) {
                String hzxm = map.get("hzxm1").toString();
                String sfzh = map.get("sfzh1")==null?null:map.get("sfzh1").toString();
                hzlx = map.get("hzlx1")==null?null:map.get("hzlx1").toString();
                if("1".equals(hzlx)){
                    hzlx="0";
                }else if("2".equals(hzlx)){
                    hzlx="1";
                }
                CqrInfoBean cqrInfo = new CqrInfoBean(hzlx,hzxm,sfzh);
                cqrInfos.add(cqrInfo);
            }
            if(map.get("hzxm2") != null && !TextUtils.isEmpty(map.get("hzxm2").toString())) {
                String hzxm = map.get("hzxm2").toString();
                String sfzh = map.get("sfzh2") == null?null:map.get("sfzh2").toString();
                hzlx = map.get("hzlx2") == null?null:map.get("hzlx2").toString();
                if("1".equals(hzlx)){
                    hzlx="0";
                }else if("2".equals(hzlx)){
                    hzlx="1";
                }
                CqrInfoBean cqrInfo = new CqrInfoBean(hzlx,hzxm,sfzh);
                cqrInfos.add(cqrInfo);
            }
            if(map.get("hzxm3") != null && !TextUtils.isEmpty(map.get("hzxm3").toString())) {
                String hzxm = map.get("hzxm3").toString();
                String sfzh = map.get("sfzh3") == null?null:map.get("sfzh3").toString();
                hzlx = map.get("hzlx3") == null?null:map.get("hzlx3").toString();
                if("1".equals(hzlx)){
                    hzlx="0";
                }else if("2".equals(hzlx)){
                    hzlx="1";
                }
                CqrInfoBean cqrInfo = new CqrInfoBean(hzlx,hzxm,sfzh);
                cqrInfos.add(cqrInfo);
            }
            if(map.get("hzxm4") != null && !TextUtils.isEmpty(map.get("hzxm4").toString())) {
                String hzxm = map.get("hzxm4").toString();
                String sfzh = map.get("sfzh4") == null?null:map.get("sfzh4").toString();
                hzlx = map.get("hzlx4") == null?null:map.get("hzlx4").toString();
                if("1".equals(hzlx)){
                    hzlx="0";
                }else if("2".equals(hzlx)){
                    hzlx="1";
                }
                CqrInfoBean cqrInfo = new CqrInfoBean(hzlx,hzxm,sfzh);
                cqrInfos.add(cqrInfo);
            }
            valueMap.put("owners", cqrInfos);
            valueMap.put("cqrCount", cqrInfos.size());
            valueMap.put("cs", map.get("jzcs"));//层数
            valueMap.put("fwczrs", map.get("zzjzzrksDlzz"));
            valueMap.put("sfaqjd", map.get("sfjgaqjd"));
            valueMap.put("fwaqdj", map.get("aqjdjl"));
            valueMap.put("jdsfaq", map.get("jdsfaq"));
            // zysjly "1" or "2" gives sjfs "1" and "3" gives "3"; a missing value gives "0", and
            // any other value leaves sjfs unset.
            if(map.get("zysjly") != null) {
                String zysjly = map.get("zysjly").toString();
                if (zysjly.equals("1") || zysjly.equals("2")){
                    valueMap.put("sjfs", "1");
                }else if (zysjly.equals("3")){
                    valueMap.put("sjfs", "3");
                }
            } else {
                valueMap.put("sjfs", "0");
            }
            // jzfs "1", "2" and "3" pass through to sgdw; a missing value gives null and other
            // values leave it unset.
            if(map.get("jzfs") != null){
                String jzfs = map.get("jzfs").toString();
                if (jzfs.equals("1")){
                    valueMap.put("sgdw", "1");
                }else if (jzfs.equals("2")){
                    valueMap.put("sgdw", "2");
                }else if (jzfs.equals("3")){
                    valueMap.put("sgdw", "3");
                }
            }else {
                valueMap.put("sgdw", null);
            }
            if(map.get("czqt") != null){
                String czqt = map.get("czqt").toString();
                if (czqt.equals("1")){
                    valueMap.put("czqtcl", "1");
                }else if (czqt.equals("2")){
                    valueMap.put("czqtcl", "2");
                }
            }
            // kzjgcs is reversed: "3" gives "1", "2" stays "2" and "1" gives "3".
            if(map.get("kzjgcs") != null){
                String kzjg = map.get("kzjgcs").toString();
                if (kzjg.equals("3")){
                    valueMap.put("kzgz", "1");
                }else if (kzjg.equals("2")){
                    valueMap.put("kzgz", "2");
                }else if (kzjg.equals("1")){
                    valueMap.put("kzgz", "3");
                }
            }
            valueMap.put("sfgkj", map.get("sfzxgkj"));
            valueMap.put("gkjcs", map.get("gkjcs"));
            // The latest gkjsj entry supplies zhycgzsj; when no gkjsj key parses, gkjnr is null
            // and both zhycgzsj and the gkjnr code are skipped.
            Pair<String, String> latestKgjsj = getLatestKgjsj(map);
            String gkjnr = latestKgjsj.first;
            String zhycgzsj = latestKgjsj.second;
            if(gkjnr != null){
                valueMap.put("zhycgzsj", zhycgzsj);
                // Swaps the five-character "gkjsj" prefix for "gkjnr", so "gkjsj3" looks up
                // "gkjnr3".
                String gkjnrCode = "gkjnr" + gkjnr.substring(5);
                if (map.get(gkjnrCode) != null) {
                    String gkj = map.get(gkjnrCode).toString();
                    if (gkj != null && !gkj.isEmpty()) {
                        // Code table: "1" stays "1", "2" gives "4", "3" gives "5" and "5" gives
                        // "99"; other values leave gkjnr unset.
                        if (gkj.equals("1")) {
                            valueMap.put("gkjnr", "1");
                        } else if (gkj.equals("2")) {
                            valueMap.put("gkjnr", "4");
                        } else if (gkj.equals("3")) {
                            valueMap.put("gkjnr", "5");
                        } else if (gkj.equals("5")) {
                            valueMap.put("gkjnr", "99");
                        }
                    }
                }
            }
            // A non-empty gznr uses the same table and, running second, replaces the value derived
            // from the gkjsj entries.
            if(map.get("gznr") != null && !map.get("gznr").toString().isEmpty()){
                String gkj = map.get("gznr").toString();
                if (gkj.equals("1")){
                    valueMap.put("gkjnr", "1");
                }else if(gkj.equals("2")){
                    valueMap.put("gkjnr", "4");
                }else if(gkj.equals("3")){
                    valueMap.put("gkjnr", "5");
                }else if (gkj.equals("5")){
                    valueMap.put("gkjnr", "99");
                }
            }
            // dzzhyhcp "2" gives sfczdzzhyh "0" and "1" gives "1"; other values leave it unset.
            if(map.get("dzzhyhcp") != null && !map.get("dzzhyhcp").toString().isEmpty()){
                String isPhca = map.get("dzzhyhcp").toString();
                if(isPhca.equals("2")){
                    valueMap.put("sfczdzzhyh", "0");
                }else if(isPhca.equals("1")){
                    valueMap.put("sfczdzzhyh", "1");
                }
            }
            // yhlx is still unset here, so the single dzzhyhlx code becomes the first entry: "1"
            // or "5" give "2", "2" gives "3", "3" gives "5", "4" or "6" give "4" and "8" gives
            // "99999". The whole string is compared, so a multi-value text such as "1,2" matches
            // nothing and yhlx becomes empty.
            if(map.get("dzzhyhlx") != null && !map.get("dzzhyhlx").toString().isEmpty()){
                String phxlxj = valueMap.get("yhlx") == null?"":valueMap.get("yhlx").toString();
                String phx = map.get("dzzhyhlx").toString();
                if (phx.equals("1") || phx.equals("5")){
                    if (phxlxj.isEmpty()){
                        phxlxj = "2";
                    }else {
                        phxlxj = phxlxj + ",2";
                    }
                }else if (phx.equals("2")){
                    if (phxlxj.isEmpty()){
                        phxlxj = "3";
                    }else {
                        phxlxj = phxlxj + ",3";
                    }
                }else if (phx.equals("3")){
                    if (phxlxj.isEmpty()){
                        phxlxj = "5";
                    }else {
                        phxlxj = phxlxj + ",5";
                    }
                }else if (phx.equals("4") || phx.equals("6")){
                    if (phxlxj.isEmpty()){
                        phxlxj = "4";
                    }else {
                        phxlxj = phxlxj + ",4";
                    }
                }else if (phx.equals("3") || phx.equals("8")){
                    if (phxlxj.isEmpty()){
                        phxlxj = "99999";
                    }else {
                        phxlxj = phxlxj + ",99999";
                    }
                }
                valueMap.put("yhlx", phxlxj);
            }
            // sfqpjf "1" appends "1" to yhlx; any other non-empty value keeps yhlx as it is, empty
            // when unset. Example: yhlx "2" with sfqpjf "1" gives "2,1".
            if(map.get("sfqpjf") != null && !map.get("sfqpjf").toString().isEmpty()){
                String mhq = null;
                if(map.get("sfqpjf").toString().equals("1")){
                    mhq = "1";
                }
                String phxlxj = valueMap.get("yhlx") == null?"":valueMap.get("yhlx").toString();
                if (!phxlxj.isEmpty()){
                    if (mhq != null){
                        mhq = phxlxj + "," + mhq;
                    }else {
                        mhq = phxlxj;
                    }
                } else {
                    if (mhq == null){
                        mhq = phxlxj;
                    }
                }
                valueMap.put("yhlx", mhq);
            }

            // dzzhqylx containing "2" appends "6", otherwise containing "6" appends "2"; text with
            // both, such as "2,6", adds only "6". Continuing the example, "2,1" becomes "2,1,6".
            if(map.get("dzzhqylx") != null && !map.get("dzzhqylx").toString().isEmpty()){
                String phxlxj1 = map.get("dzzhqylx").toString();
                if (phxlxj1.contains("2")){
                    valueMap.put("yhlx", appendValue(valueMap.get("yhlx"), "6"));
                }else if (phxlxj1.contains("6")){
                    valueMap.put("yhlx", appendValue(valueMap.get("yhlx"), "2"));
                }
            }

            // sfyzjy "0" sets fwyt "1" and "1" sets fwyt "2".
            if(map.get("sfyzjy") != null && !map.get("sfyzjy").toString().isEmpty()){
                String sfyzjy = map.get("sfyzjy").toString();
                if(sfyzjy.equals("0")){
                    valueMap.put("fwyt","1");
                }else if(sfyzjy.equals("1")){
                    valueMap.put("fwyt","2");
                }
            }
            // zyyt recodes to jzgn as 1 to 8, 2 to 1, 3 to 2, 4 to 3, 5 to 4, 6 to 6, 7 to 7, 8 to
            // 5, 9 to 9, 10 to 10 and 11 to 99. Every test compares a different value, so at most
            // one assignment happens.
            if(map.get("zyyt") != null && !map.get("zyyt").toString().isEmpty()){
                String zyyt = map.get("zyyt").toString();
                if(zyyt.equals("1")){
                    valueMap.put("jzgn", "8");
                }else if(zyyt.equals("2")){
                    valueMap.put("jzgn", "1");
                }
                if(zyyt.equals("3")){
                    valueMap.put("jzgn", "2");
                }else if(zyyt.equals("4")){
                    valueMap.put("jzgn", "3");
                }
                if(zyyt.equals("5")){
                    valueMap.put("jzgn", "4");
                }else if(zyyt.equals("6")){
                    valueMap.put("jzgn", "6");
                }
                if(zyyt.equals("7")){
                    valueMap.put("jzgn", "7");
                }else if(zyyt.equals("8")){
                    valueMap.put("jzgn", "5");
                }
                if(zyyt.equals("9")){
                    valueMap.put("jzgn", "9");
                }else if(zyyt.equals("10")){
                    valueMap.put("jzgn", "10");
                }else if(zyyt.equals("11")){
                    valueMap.put("jzgn", "99");
                }
            }
            // These run last: qtjglx is set again from the same key, and czqtcl ends as the raw
            // czqt value, replacing the recoding above.
            valueMap.put("qtjzgn", map.get("qtzyyt"));
            valueMap.put("ydxz", map.get("ydxz"));
            valueMap.put("qtjglx", map.get("rxzqtqsrJglx"));
            valueMap.put("czqtcl", map.get("czqt"));
        } else {
            // Second mapping: the owner is cqdw as a single entry with empty hzlx and sfzh1 when
            // present.
            valueMap.put("cqr", map.get("cqdw"));
            valueMap.put("cs", map.get("dscs"));
            valueMap.put("buildTime", map.get("buildTime"));
            valueMap.put("sjfs", map.get("sfzysjjz"));
            valueMap.put("dcmj", map.get("fwmj"));
            ArrayList<CqrInfoBean> cqrInfos = new ArrayList<CqrInfoBean>();
            if(map.get("cqdw") != null) {
                String hzxm = map.get("cqdw").toString();
                String sfzh;
                if (map.get("sfzh1") != null) {
                    sfzh = map.get("sfzh1").toString();
                } else {
                    sfzh = null;
                }
                String hzlx = "";
                CqrInfoBean cqrInfo = new CqrInfoBean(hzlx,hzxm,sfzh);
                cqrInfos.add(cqrInfo);
            }
            valueMap.put("owners", cqrInfos);
            // Integer.valueOf throws NumberFormatException on non-numeric text. Unlike the "0130"
            // mapping, 1 gives the Integer 0 and 2 gives the Integer 1 rather than strings.
            if(map.get("dzzhfxyhcp") != null && !map.get("dzzhfxyhcp").toString().isEmpty()){
                String phca = map.get("dzzhfxyhcp").toString();
                int phcaData = Integer.valueOf(phca);
                if(phcaData == 1){
                    valueMap.put("sfczdzzhyh", 0);
                } else if(phcaData == 2){
                    valueMap.put("sfczdzzhyh", 1);
                }
            }
            if(map.get("fxyhlxDzzhfxyhcp") != null && !map.get("fxyhlxDzzhfxyhcp").toString().isEmpty()){
                String phxlxj = map.get("fxyhlxDzzhfxyhcp").toString();
                // The comma-separated codes are recoded item by item by zhChangeYHPC.
                phxlxj = zhChangeYHPC(is0130, phxlxj);
                valueMap.put("yhlx", phxlxj);
                valueMap.put("qtyhlx", map.get("rxzqtqsrFxyhlxDzzhfxyhcp"));
            }
            // Same pattern for sfczxfaq: 1 gives Integer 0 and 2 gives Integer 1.
            if(map.get("xfaqfxyhcp") != null && !map.get("xfaqfxyhcp").toString().isEmpty()){
                String xfaqfx = map.get("xfaqfxyhcp").toString();
                int xfaqfxData = Integer.valueOf(xfaqfx);
                if(xfaqfxData == 1){
                    valueMap.put("sfczxfaq", 0);
                } else if(xfaqfxData == 2){
                    valueMap.put("sfczxfaq", 1);
                }
            }
            if(map.get("fxyhlxXfaqfxyhcp") != null && !map.get("fxyhlxXfaqfxyhcp").toString().isEmpty()){
                String czxfaq = map.get("fxyhlxXfaqfxyhcp").toString();
                // Recoded item by item by xfChangeYHPC.
                czxfaq = xfChangeYHPC(is0130, czxfaq);
                valueMap.put("czxfaq",czxfaq);
                if(czxfaq.contains("99999"))
                    valueMap.put("sfczxfaq","");
            }
            valueMap.put("qtyhlx", map.get("rxzqtqsrFxyhlxDzzhfxyhcp"));
        }
        return valueMap;
    }

    /**
     * Recodes a comma-separated list item by item and rejoins it, dropping items with no mapping;
     * input StringUtil.isNotNull rejects gives "". Example: with "0130", "1,6,7" gives "1,8"; the
     * other mapping turns "4,99999" into "3,99".
     */
    private String jglxChangeYHPC(boolean is0130, String czfwjg){
        if(StringUtil.isNotNull(czfwjg)){
            String[] orgs = czfwjg.split(",");

            StringBuilder czfwjgBuilder = new StringBuilder();
            if(orgs != null && orgs.length > 0){
                for (String czfw: orgs){
                    String czfwCode = "";
                    if(is0130){
                        if(StringUtil.isTwoStringEqual("1",czfw)){
                            czfwCode = "1";
                        }
                        if(StringUtil.isTwoStringEqual("6",czfw)){
                            czfwCode = "8";
                        }
                        if(StringUtil.isTwoStringEqual("3",czfw)){
                            czfwCode = "3";
                        }
                        if(StringUtil.isTwoStringEqual("4",czfw)){
                            czfwCode = "4";
                        }
                        if(StringUtil.isTwoStringEqual("11",czfw)){
                            czfwCode = "99";
                        }

                    }else {
                        if(StringUtil.isTwoStringEqual("1",czfw))
                            czfwCode = "1";
                        if(StringUtil.isTwoStringEqual("2",czfw))
                            czfwCode = "2";
                        if(StringUtil.isTwoStringEqual("4",czfw))
                            czfwCode = "3";
                        if(StringUtil.isTwoStringEqual("5",czfw))
                            czfwCode = "4";
                        if(StringUtil.isTwoStringEqual("99999",czfw))
                            czfwCode = "99";
                    }
                    if(StringUtil.isNotNull(czfwCode)){
                        if(czfwjgBuilder.length()>0){
                            czfwjgBuilder.append(",");
                        }
                        czfwjgBuilder.append(czfwCode);
                    }
                }
                czfwjg = czfwjgBuilder.toString();
                return czfwjg;
            }else {
                return "";
            }
        }else {
            return "";
        }
    }

    /**
     * Same scheme with different tables, and duplicates are kept: with "0130", "1,5" gives "1,1"
     * and "4,10" gives "6,99999"; the other mapping turns "1,5,3" into "2,1".
     */
    private String zhChangeYHPC(boolean is0130, String fxlx) {
        if(StringUtil.isNotNull(fxlx)){
            String[] orgs = fxlx.split(",");
            StringBuilder czfwjgBuilder = new StringBuilder();
            if(orgs != null && orgs.length > 0){
                for (String czfw: orgs){
                    String czfwCode = "";
                    if(is0130){
                        if(StringUtil.isTwoStringEqual("1",czfw)){
                            czfwCode = "1";
                        }
                        if(StringUtil.isTwoStringEqual("5",czfw)){
                            czfwCode = "1";
                        }
                        if(StringUtil.isTwoStringEqual("2",czfw)){
                            czfwCode = "3";
                        }
                        if(StringUtil.isTwoStringEqual("4",czfw)){
                            czfwCode = "6";
                        }
                        if(StringUtil.isTwoStringEqual("7",czfw)){
                            czfwCode = "5";
                        }
                        if(StringUtil.isTwoStringEqual("10",czfw)){
                            czfwCode = "99999";
                        }
                    } else {
                        if(StringUtil.isTwoStringEqual("1",czfw))
                            czfwCode = "2";
                        if(StringUtil.isTwoStringEqual("2",czfw))
                            czfwCode = "3";
                        if(StringUtil.isTwoStringEqual("5",czfw))
                            czfwCode = "1";
                        if(StringUtil.isTwoStringEqual("4",czfw))
                            czfwCode = "6";
                        if(StringUtil.isTwoStringEqual("6",czfw))
                            czfwCode = "5";
                        if(StringUtil.isTwoStringEqual("10",czfw))
                            czfwCode = "99999";
                    }
                    if(StringUtil.isNotNull(czfwCode)){
                        if(czfwjgBuilder.length()>0){
                            czfwjgBuilder.append(",");
                        }
                        czfwjgBuilder.append(czfwCode);
                    }
                }
                fxlx = czfwjgBuilder.toString();
                return fxlx;
            }else {
                return "";
            }
        }else {
            return "";
        }

    }

    /**
     * Both tables are identical here: "1" and "2" give "1", "3" gives "2", "4" gives "3", and
     * anything else is dropped, so "1,2,5" gives "1,1".
     */
    private String xfChangeYHPC(boolean is0130, String czxfaq){
        if(StringUtil.isNotNull(czxfaq)){
            String[] orgs = czxfaq.split(",");

            StringBuilder czfwjgBuilder = new StringBuilder();
            if(orgs != null && orgs.length > 0){
                for (String czfw: orgs){
                    String czfwCode = "";
                    if(is0130){
                        if(StringUtil.isTwoStringEqual("1",czfw)){
                            czfwCode = "1";
                        }
                        if(StringUtil.isTwoStringEqual("2",czfw)){
                            czfwCode = "1";
                        }
                        if(StringUtil.isTwoStringEqual("3",czfw)){
                            czfwCode = "2";
                        }
                        if(StringUtil.isTwoStringEqual("4",czfw)){
                            czfwCode = "3";
                        }
                    } else {
                        if(StringUtil.isTwoStringEqual("1",czfw))
                            czfwCode = "1";
                        if(StringUtil.isTwoStringEqual("2",czfw))
                            czfwCode = "1";
                        if(StringUtil.isTwoStringEqual("3",czfw))
                            czfwCode = "2";
                        if(StringUtil.isTwoStringEqual("4",czfw))
                            czfwCode = "3";
                    }
                    if(StringUtil.isNotNull(czfwCode)){
                        if(czfwjgBuilder.length()>0){
                            czfwjgBuilder.append(",");
                        }
                        czfwjgBuilder.append(czfwCode);
                    }
                }
                czxfaq = czfwjgBuilder.toString();
                return czxfaq;
            }else {
                return "";
            }
        }else {
            return "";
        }
    }

    /**
     * Loads a saved inspection: builds each photo group from the bean's file lists and hands it to
     * the tab that shows it, sets status and buttons, gives every fragment the detail map, and
     * remembers the photo fields for resubmission.
     */
    private void initData(DangerInfoBean bean){
        if(ProgressDialogUtil.isShowing()){
            ProgressDialogUtil.dismissProgressDialog();
        }
        // An empty yhfwbh on the loaded detail is replaced by the intent bh.
        if(TextUtils.isEmpty(bean.getData().getYhfwbh()) && !TextUtils.isEmpty(mBh)){
            bean.getData().setYhfwbh(mBh);
        }
        mDangerInfoDetail = bean.getData();
        List<CqrInfoBean> owners = bean.getOwners();
        if(mDangerInfoDetail == null){
            return;
        }
        mStatus = mDangerInfoDetail.getStatus();
        ArrayList<FileBean> pics = new ArrayList<>();
        ArrayList<FileBean> files = new ArrayList<>();
        List<FileListBean> photoList = bean.getPhotoList();
        List<FileListBean> jdbgFileList = bean.getJdbgFileList();
        ArrayList<FileBean> cqrQzPics = new ArrayList<>();
        ArrayList<FileBean> pcrQzPics = new ArrayList<>();
        ArrayList<FileBean> drPcrQzPics = new ArrayList<>();
        ArrayList<FileBean> cgbQzPics = new ArrayList<>();
        ArrayList<FileBean> zjQzPics = new ArrayList<>();
        List<FileListBean> cqrQzFile = bean.getCqrQzFile();
        List<FileListBean> pcrQzFile = bean.getPcrQzFile();
        List<FileListBean> drPcrQzFile = bean.getDrPcrQzFile();
        List<FileListBean> cgbQzFile = bean.getCgbQzFile();
        List<FileListBean> zjQzFile = bean.getZjQzFile();
        ArrayList<FileBean> fwytzmzpPics = new ArrayList<>();
        List<FileListBean> fwytzmzpFile = bean.getFwytzmzpFile();
        Map<String, ArrayList<FileBean>> xzxkzzpMap = new HashMap<>();
        List<FileListBean> xzxkzzpFile = bean.getXzxkzzpFile();
        ArrayList<FileBean> fwzmzpPics = new ArrayList<>();
        List<FileListBean> fwzmzpFile = bean.getFwzmzpFile();
        ArrayList<FileBean> fwbmzpPics = new ArrayList<>();
        List<FileListBean> fwbmzpFile = bean.getFwbmzpFile();
        ArrayList<FileBean> fwzczpPics = new ArrayList<>();
        List<FileListBean> fwzczpFile = bean.getFwzczpFile();
        ArrayList<FileBean> fwyczpPics = new ArrayList<>();
        List<FileListBean> fwyczpFile = bean.getFwyczpFile();
        ArrayList<FileBean> jyfwgcymzpPics = new ArrayList<>();
        List<FileListBean> jyfwgcymzpFile = bean.getJyfwgcymzpFile();
        Map<String, ArrayList<FileBean>> dzzhaqyhzpMap = new HashMap<>();
        List<FileListBean> dzzhaqyhzpFile = bean.getDzzhaqyhzpFile();
        Map<String, ArrayList<FileBean>> bxssbwzpMap = new HashMap<>();
        List<FileListBean> bxssbwzpFile = bean.getBxssbwzpFile();
        ArrayList<FileBean> aqjdjlzpPics = new ArrayList<>();
        List<FileListBean> aqjdjlzpFile = bean.getAqjdjlzpFile();
        Map<String, ArrayList<FileBean>> xfaqqkzpMap = new HashMap<>();
        List<FileListBean> xfaqqkzpFile = bean.getXfaqqkzpFile();
        ArrayList<FileBean> zzcsPics = new ArrayList<>();
        List<FileListBean> zzcsPhoto = bean.getZzcsPhoto();
        ArrayList<FileBean> cjbzpPics = new ArrayList<>();
        List<FileListBean> zjfcjbzpFile = bean.getZjfcjbzpFile();
        List<YhpcJyaqBean> jyaqList = bean.getJyaqList();
        // The jyaq rows and the qtjzgn text go to dangerFormFragment7 only when the list exists.
        if(jyaqList != null){
            dangerFormFragment7.setQtJYLX(mDangerInfoDetail.getQtjzgn());
            dangerFormFragment7.setYhpcJyaq(jyaqList);
        }
        // 离线版本读取本地文件，否则使用网络地址
        boolean isOffline = (HouseUrlManager.OFFLINE || isOfflineSubmit || isOfflineCheck) && TextUtils.equals("offline", BuildConfig.BUILD_TYPE);
        // Every photo group below follows this pattern: offline, a file is marked uploaded and
        // uses its local path when that file exists, otherwise only its thumbnail path; online it
        // uses the URL built by GlideTokenImageLoader. The finished list goes to its tab only when
        // non-empty.
        if(fwzmzpFile != null && fwzmzpFile.size() > 0){
            for(FileListBean fileListBean : fwzmzpFile){
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                if(isOffline){
                    String filePath = fileListBean.getFilePath();
                    fileBean.setUploaded(true);
                    if(filePath != null && new File(filePath).exists()){
                        fileBean.setPath(fileListBean.getFilePath());
                    }else {
                        fileBean.setThumbPath(fileListBean.getThumbFilePath());
                    }
                }else {
                    fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                }
                fwzmzpPics.add(fileBean);
            }
            if(dangerFormFragment3 != null && !fwzmzpPics.isEmpty()){
                dangerFormFragment3.setFwzmzp(fwzmzpPics);
            }
        }
        // cjbzp photos go to dangerFormFragment6.
        if(zjfcjbzpFile != null && zjfcjbzpFile.size() > 0){
            for(FileListBean fileListBean : zjfcjbzpFile){
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                if(isOffline){
                    String filePath = fileListBean.getFilePath();
                    fileBean.setUploaded(true);
                    if(filePath != null && new File(filePath).exists()){
                        fileBean.setPath(fileListBean.getFilePath());
                    }else {
                        fileBean.setThumbPath(fileListBean.getThumbFilePath());
                    }
                }else {
                    fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                }
                cjbzpPics.add(fileBean);
            }
            if(dangerFormFragment6 != null && !cjbzpPics.isEmpty()){
                dangerFormFragment6.setCjbzp(cjbzpPics);
            }
        }
        if(fwbmzpFile != null && fwbmzpFile.size() > 0){
            for(FileListBean fileListBean : fwbmzpFile){
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                if(isOffline){
                    String filePath = fileListBean.getFilePath();
                    fileBean.setUploaded(true);
                    if(filePath != null && new File(filePath).exists()){
                        fileBean.setPath(fileListBean.getFilePath());
                    }else {
                        fileBean.setThumbPath(fileListBean.getThumbFilePath());
                    }
                }else {
                    fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                }
                fwbmzpPics.add(fileBean);
            }
            if(dangerFormFragment3 != null && !fwbmzpPics.isEmpty()){
                dangerFormFragment3.setFwbmzp(fwbmzpPics);
            }
        }
        if(fwzczpFile != null && fwzczpFile.size() > 0){
            for(FileListBean fileListBean : fwzczpFile){
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                if(isOffline){
                    String filePath = fileListBean.getFilePath();
                    fileBean.setUploaded(true);
                    if(filePath != null && new File(filePath).exists()){
                        fileBean.setPath(fileListBean.getFilePath());
                    }else {
                        fileBean.setThumbPath(fileListBean.getThumbFilePath());
                    }
                }else {
                    fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                }
                fwzczpPics.add(fileBean);
            }
            if(dangerFormFragment3 != null && !fwzczpPics.isEmpty()){
                dangerFormFragment3.setFwzczp(fwzczpPics);
            }
        }
        if(fwyczpFile != null && fwyczpFile.size() > 0){
            for(FileListBean fileListBean : fwyczpFile){
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                if(isOffline){
                    String filePath = fileListBean.getFilePath();
                    fileBean.setUploaded(true);
                    if(filePath != null && new File(filePath).exists()){
                        fileBean.setPath(fileListBean.getFilePath());
                    }else {
                        fileBean.setThumbPath(fileListBean.getThumbFilePath());
                    }
                }else {
                    fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                }
                fwyczpPics.add(fileBean);
            }
            if(dangerFormFragment3 != null && !fwyczpPics.isEmpty()){
                dangerFormFragment3.setFwyczp(fwyczpPics);
            }
        }
        if(jyfwgcymzpFile != null && jyfwgcymzpFile.size() > 0){
            for(FileListBean fileListBean : jyfwgcymzpFile){
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                if(isOffline){
                    String filePath = fileListBean.getFilePath();
                    fileBean.setUploaded(true);
                    if(filePath != null && new File(filePath).exists()){
                        fileBean.setPath(fileListBean.getFilePath());
                    }else {
                        fileBean.setThumbPath(fileListBean.getThumbFilePath());
                    }
                }else {
                    fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                }
                jyfwgcymzpPics.add(fileBean);
            }
            if(dangerFormFragment4 != null && !jyfwgcymzpPics.isEmpty()){
                dangerFormFragment4.setJyfwgcymzp(jyfwgcymzpPics);
            }
        }
        if(dzzhaqyhzpFile != null && dzzhaqyhzpFile.size() > 0){
            for(FileListBean fileListBean : dzzhaqyhzpFile){
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                if(isOffline){
                    String filePath = fileListBean.getFilePath();
                    fileBean.setUploaded(true);
                    if(filePath != null && new File(filePath).exists()){
                        fileBean.setPath(fileListBean.getFilePath());
                    }else {
                        fileBean.setThumbPath(fileListBean.getThumbFilePath());
                    }
                }else {
                    fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                }
                // Grouped by task id, keeping file order within each group; a null task id forms
                // its own group, which HashMap allows.
                String taskId = fileListBean.getTaskId();
                if(dzzhaqyhzpMap.containsKey(taskId)){
                    dzzhaqyhzpMap.get(taskId).add(fileBean);
                }else {
                    ArrayList<FileBean> taskPics = new ArrayList<>();
                    taskPics.add(fileBean);
                    dzzhaqyhzpMap.put(taskId, taskPics);
                }
            }
            if(dangerFormFragment3 != null && !dzzhaqyhzpMap.isEmpty()){
                dangerFormFragment3.setDzzhaqyhzp(dzzhaqyhzpMap);
            }
        }
        if(bxssbwzpFile != null && bxssbwzpFile.size() > 0){
            for(FileListBean fileListBean : bxssbwzpFile){
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                if(isOffline){
                    String filePath = fileListBean.getFilePath();
                    fileBean.setUploaded(true);
                    if(filePath != null && new File(filePath).exists()){
                        fileBean.setPath(fileListBean.getFilePath());
                    }else {
                        fileBean.setThumbPath(fileListBean.getThumbFilePath());
                    }
                }else {
                    fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                }
                String taskId = fileListBean.getTaskId();
                if(bxssbwzpMap.containsKey(taskId)){
                    bxssbwzpMap.get(taskId).add(fileBean);
                }else {
                    ArrayList<FileBean> taskPics = new ArrayList<>();
                    taskPics.add(fileBean);
                    bxssbwzpMap.put(taskId, taskPics);
                }
            }
            if(dangerFormFragment3 != null && !bxssbwzpMap.isEmpty()){
                dangerFormFragment3.setBxssbwzp(bxssbwzpMap);
            }
        }
        if(aqjdjlzpFile != null && aqjdjlzpFile.size() > 0){
            for(FileListBean fileListBean : aqjdjlzpFile){
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                if(isOffline){
                    String filePath = fileListBean.getFilePath();
                    fileBean.setUploaded(true);
                    if(filePath != null && new File(filePath).exists()){
                        fileBean.setPath(fileListBean.getFilePath());
                    }else {
                        fileBean.setThumbPath(fileListBean.getThumbFilePath());
                    }
                }else {
                    fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                }
                aqjdjlzpPics.add(fileBean);
            }
            if(dangerFormFragment3 != null && !aqjdjlzpPics.isEmpty()){
                dangerFormFragment3.setAqjdjlzp(aqjdjlzpPics);
            }
        }
        if(xfaqqkzpFile != null && xfaqqkzpFile.size() > 0){
            for(FileListBean fileListBean : xfaqqkzpFile){
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                if(isOffline){
                    String filePath = fileListBean.getFilePath();
                    fileBean.setUploaded(true);
                    if(filePath != null && new File(filePath).exists()){
                        fileBean.setPath(fileListBean.getFilePath());
                    }else {
                        fileBean.setThumbPath(fileListBean.getThumbFilePath());
                    }
                }else {
                    fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                }
                String taskId = fileListBean.getTaskId();
                if(xfaqqkzpMap.containsKey(taskId)){
                    xfaqqkzpMap.get(taskId).add(fileBean);
                }else {
                    ArrayList<FileBean> taskPics = new ArrayList<>();
                    taskPics.add(fileBean);
                    xfaqqkzpMap.put(taskId, taskPics);
                }
            }
            if(dangerFormFragment4 != null && !xfaqqkzpMap.isEmpty()){
                dangerFormFragment4.setXfaqqkzp(xfaqqkzpMap);
            }
        }
        // Signature groups: only the first file of each list is passed to dangerFormFragment6.
        if(cqrQzFile != null && cqrQzFile.size() > 0){
            for(FileListBean fileListBean : cqrQzFile){
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                if(isOffline){
                    String filePath = fileListBean.getFilePath();
                    fileBean.setUploaded(true);
                    if(filePath != null && new File(filePath).exists()){
                        fileBean.setPath(fileListBean.getFilePath());
                    }else {
                        fileBean.setThumbPath(fileListBean.getThumbFilePath());
                    }
                }else {
                    fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                }
                cqrQzPics.add(fileBean);
            }
            if(dangerFormFragment6 != null && !cqrQzPics.isEmpty()){
                dangerFormFragment6.setCqrQZPic(cqrQzPics.get(0));
            }
        }
        if(pcrQzFile != null && pcrQzFile.size() > 0){
            for(FileListBean fileListBean : pcrQzFile){
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                if(isOffline){
                    String filePath = fileListBean.getFilePath();
                    fileBean.setUploaded(true);
                    if(filePath != null && new File(filePath).exists()){
                        fileBean.setPath(fileListBean.getFilePath());
                    }else {
                        fileBean.setThumbPath(fileListBean.getThumbFilePath());
                    }
                }else {
                    fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                }
                pcrQzPics.add(fileBean);
            }
            if(dangerFormFragment6 != null && !pcrQzPics.isEmpty()){
                dangerFormFragment6.setPcrQZPic(pcrQzPics.get(0));
            }
        }
        if(drPcrQzFile != null && drPcrQzFile.size() > 0){
            for(FileListBean fileListBean : drPcrQzFile){
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                if(isOffline){
                    String filePath = fileListBean.getFilePath();
                    fileBean.setUploaded(true);
                    if(filePath != null && new File(filePath).exists()){
                        fileBean.setPath(fileListBean.getFilePath());
                    }else {
                        fileBean.setThumbPath(fileListBean.getThumbFilePath());
                    }
                }else {
                    fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                }
                drPcrQzPics.add(fileBean);
            }
            if(dangerFormFragment6 != null && !drPcrQzPics.isEmpty()){
                dangerFormFragment6.setDrPcrQZPic(drPcrQzPics.get(0));
            }
        }
        if(cgbQzFile != null && cgbQzFile.size() > 0){
            for(FileListBean fileListBean : cgbQzFile){
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                if(isOffline){
                    String filePath = fileListBean.getFilePath();
                    fileBean.setUploaded(true);
                    if(filePath != null && new File(filePath).exists()){
                        fileBean.setPath(fileListBean.getFilePath());
                    }else {
                        fileBean.setThumbPath(fileListBean.getThumbFilePath());
                    }
                }else {
                    fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                }
                cgbQzPics.add(fileBean);
            }
            if(dangerFormFragment6 != null && !cgbQzPics.isEmpty()){
                dangerFormFragment6.setCgbQZPic(cgbQzPics.get(0));
            }
        }
        if(zjQzFile != null && zjQzFile.size() > 0){
            for(FileListBean fileListBean : zjQzFile){
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                if(isOffline){
                    String filePath = fileListBean.getFilePath();
                    fileBean.setUploaded(true);
                    if(filePath != null && new File(filePath).exists()){
                        fileBean.setPath(fileListBean.getFilePath());
                    }else {
                        fileBean.setThumbPath(fileListBean.getThumbFilePath());
                    }
                }else {
                    fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                }
                zjQzPics.add(fileBean);
            }
            if(dangerFormFragment6 != null && !zjQzPics.isEmpty()){
                dangerFormFragment6.setZjQZPic(zjQzPics.get(0));
            }
        }
        // General photos and the jdbg files go to every fragment through setPic and setFile below
        // rather than to one tab.
        if(photoList != null && photoList.size() > 0){
            for(FileListBean fileListBean : photoList){
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                if(isOffline){
                    String filePath = fileListBean.getFilePath();
                    fileBean.setUploaded(true);
                    if(filePath != null && new File(filePath).exists()){
                        fileBean.setPath(fileListBean.getFilePath());
                    }else {
                        fileBean.setThumbPath(fileListBean.getThumbFilePath());
                    }
                }else {
                    fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                }
                pics.add(fileBean);
            }
        }
        if(jdbgFileList != null && jdbgFileList.size() > 0){
            for(FileListBean fileListBean : jdbgFileList){
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                // jdbg files also carry a display name built as fileName.extension.
                fileBean.setName(fileListBean.getFileName() + "." + fileListBean.getExtension());
                if(isOffline){
                    String filePath = fileListBean.getFilePath();
                    fileBean.setUploaded(true);
                    if(filePath != null && new File(filePath).exists()){
                        fileBean.setPath(fileListBean.getFilePath());
                    }else {
                        fileBean.setThumbPath(fileListBean.getThumbFilePath());
                    }
                }else {
                    fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                }
                files.add(fileBean);
            }
        }
        // The status is applied before the data: setButtonState decides editability first, then
        // every fragment receives photos, files and the detail map with the owners list added.
        qzStatus = mDangerInfoDetail.getQzStatus();
        oldQzStatus = qzStatus;
        setButtonState(mFormState, oldQzStatus);
        dangerFormFragment6.setQzStatus(qzStatus);
        realMap = MapUtil.objectToMap(mDangerInfoDetail);
        realMap.put("owners", owners);
        if(mFragments != null && mFragments.size() > 0){
            for(DangerBaseFormFragment fragment : mFragments){
                fragment.setPic(pics);
                fragment.setFile(files);
                fragment.setData(realMap);
            }
        }
        // Per-item files for dangerFormFragment7 come straight from the bean.
        dangerFormFragment7.setFiles(bean.getYhaqMap());
        // The xzxkzzp group is built and handed to dangerFormFragment2 after setData has run.
        if(xzxkzzpFile != null && xzxkzzpFile.size() > 0){
            for(FileListBean fileListBean : xzxkzzpFile){
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                if(isOffline){
                    String filePath = fileListBean.getFilePath();
                    fileBean.setUploaded(true);
                    if(filePath != null && new File(filePath).exists()){
                        fileBean.setPath(fileListBean.getFilePath());
                    }else {
                        fileBean.setThumbPath(fileListBean.getThumbFilePath());
                    }
                }else {
                    fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                }
                String taskId = fileListBean.getTaskId();
                if(xzxkzzpMap.containsKey(taskId)){
                    xzxkzzpMap.get(taskId).add(fileBean);
                }else {
                    ArrayList<FileBean> taskPics = new ArrayList<>();
                    taskPics.add(fileBean);
                    xzxkzzpMap.put(taskId, taskPics);
                }
            }
            if(dangerFormFragment2 != null && !xzxkzzpMap.isEmpty()){
                dangerFormFragment2.setXzxkzPic(xzxkzzpMap);
            }
        }
        // Zzcs photos always use the network URL, even offline, and carry only their id.
        if(zzcsPhoto != null && zzcsPhoto.size() > 0){
            for(FileListBean fileListBean : zzcsPhoto){
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                zzcsPics.add(fileBean);
            }
            if(dangerFormFragmentZzcs != null && !zzcsPics.isEmpty()){
                dangerFormFragmentZzcs.setZzcsPhoto(zzcsPics);
            }
        }
        // "db" page type: mFormState becomes 3 but the bar stays visible, and inside its second
        // child, which must be a LinearLayout, only children tagged "back" and "checkSign" can
        // show. Back is hidden when wtqdzt is "0" or (wtqd, wtqdzt) is (1,3), (2,4), (3,5) or
        // (4,6); wtqd "2" with wtqdzt "4" hides it, with "3" shows it.
        if(Objects.equals(pageType, "db")){
            mFormState = 3;
            btn_container.setVisibility(View.VISIBLE);
            LinearLayout buttonLayout = (LinearLayout) btn_container.getChildAt(1);
            for(int i = 0; i < buttonLayout.getChildCount(); i++){
                View child = buttonLayout.getChildAt(i);
                Object tag = child.getTag();
                boolean hideBack = mDangerInfoDetail.getWtqdzt() != null && (mDangerInfoDetail.getWtqdzt().equals("0")
                        || mDangerInfoDetail.getWtqd().equals("1") && mDangerInfoDetail.getWtqdzt().equals("3")
                        || mDangerInfoDetail.getWtqd().equals("2") && mDangerInfoDetail.getWtqdzt().equals("4")
                        || mDangerInfoDetail.getWtqd().equals("3") && mDangerInfoDetail.getWtqdzt().equals("5")
                        || mDangerInfoDetail.getWtqd().equals("4") && mDangerInfoDetail.getWtqdzt().equals("6"));
                if(tag != null && tag.equals("back")){
                    if(hideBack){
                        child.setVisibility(View.GONE);
                    }else {
                        child.setVisibility(View.VISIBLE);
                    }
                }else if(tag != null && tag.equals("checkSign")){
                    child.setVisibility(View.VISIBLE);
                }else {
                    child.setVisibility(View.GONE);
                }
            }
            // The Zzcs tab becomes editable only for an isDanger user with orgRank "5" when the
            // detail allows it; mDangerDetailBean must be set here, which postDetail does before
            // calling initData.
            dangerFormFragmentZzcs.reEdit(UserConstant.isDanger && UserConstant.orgRank != null
                    && UserConstant.orgRank.equals("5") && mDangerDetailBean.getZzcsEdit() != null
                    && mDangerDetailBean.getZzcsEdit());
            // Those same users never see the back button, whatever the tag rule decided.
            if(UserConstant.orgRank != null && UserConstant.orgRank.equals("5") && UserConstant.isDanger){
                btn_back.setVisibility(View.GONE);
            }
        }
        // Loaded photo fields are remembered so generateBean sends them with the next submit.
        picMap.put("xzxkzzp", mDangerInfoDetail.getXzxkzzp());
        picMap.put("fwzmzp", mDangerInfoDetail.getFwzmzp());
        picMap.put("fwbmzp", mDangerInfoDetail.getFwbmzp());
        picMap.put("fwzczp", mDangerInfoDetail.getFwzczp());
        picMap.put("fwyczp", mDangerInfoDetail.getFwyczp());
        picMap.put("jyfwgcymzp", mDangerInfoDetail.getJyfwgcymzp());
        picMap.put("dzzhaqyhzp", mDangerInfoDetail.getDzzhaqyhzp());
        picMap.put("bxssbwzp", mDangerInfoDetail.getBxssbwzp());
        picMap.put("aqjdjlzp", mDangerInfoDetail.getAqjdjlzp());
        picMap.put("xfaqqkzp", mDangerInfoDetail.getXfaqqkzp());
        picMap.put("zjfcjbzp", mDangerInfoDetail.getZjfcjbzp());
    }

    /**
     * Finds the gkjsj-prefixed key with the largest integer value and returns it with that value
     * as text. Example: gkjsj1 "3", gkjsj2 "5" and gkjsj3 "x" give ("gkjsj2", "5"); with no
     * parsable key the result is (null, "0"). Negative values never win because the running
     * maximum starts at 0.
     */
    public Pair<String, String> getLatestKgjsj(Map<String, Object> map) {
        String latestKey = null;
        int latestValue = 0;

        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // 检查键值是否以 "gkjsj" 打头
            if (entry.getKey().startsWith("gkjsj")) {
                try {
                    // A non-numeric or null value throws and is caught below, skipping only that
                    // key. With >=, a tie goes to whichever key HashMap visits last.
                    int value = Integer.valueOf(entry.getValue().toString());
                    // 获取值最大的键值
                    if (value >= latestValue) {
                        latestValue = value;
                        latestKey = entry.getKey();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return new Pair<>(latestKey, String.valueOf(latestValue));
    }

    private String mFwbh;

    /**
     * Appends with a comma: "2" plus "6" gives "2,6"; a null, empty or non-String source gives
     * just the new value.
     */
    private String appendValue(Object source, String newValue) {
        String phxlxj = source == null || !(source instanceof String) ? "" : ((String) source);
        if (!phxlxj.isEmpty()) {
            phxlxj = phxlxj + "," + newValue;
        } else {
            phxlxj = newValue;
        }
        return phxlxj;
    }

    /**
     * Serves mFragments and mTitles by position. FragmentPagerAdapter tags its fragments by
     * getItemId, so returning each fragment's hashCode ties the tag to the instance rather than
     * the position. getItemPosition returns POSITION_NONE, so each notifyDataSetChanged makes the
     * pager treat every page as changed.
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
            // Falls back to the default title when no titles exist.
            if (mTitles != null && mTitles.size() != 0) {
                return mTitles.get(position);
            } else {
                return super.getPageTitle(position);
            }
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
            return POSITION_NONE;
        }
    }

    /**
     * Undoes the country-form flag set from the intent, closes the reject dialog and disposes
     * pending requests so their callbacks do not run after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        HouseUrlManager.resetIsCountryForm();
        if(rejectDialog != null) rejectDialog.dismiss();
        compositeDisposable.clear();
    }

    /**
     * Read-only screens close directly; editable ones ask before leaving.
     */
    @Override
    public void onBackPressed() {
        if(mFormState == 3) {
            super.onBackPressed();
        } else {
            DialogUtil.MessageBox(this, "提醒", "请确认是否退出？", "确认", (dialogInterface, i) -> {
                super.onBackPressed();
            }, "取消", (dialogInterface, i) -> {
            });
        }

    }
    /**
     * Defaults to "" and is normalized again in initArguments; only the value "db" changes
     * behaviour in this class.
     */
    String pageType = "";

    public ViewPager getViewPager(){
        return view_pager;
    }

    /**
     * 字体缩放不为默认值时重置资源配置
     * @param configuration
     */
    @Override
    public void onConfigurationChanged(Configuration configuration){
        super.onConfigurationChanged(configuration);
        if (configuration.fontScale != 1){
            getResources();
        }
        super.onConfigurationChanged(configuration);
    }
    @Override
    public Resources getResources(){
        Resources resources = super.getResources();
        if (resources.getConfiguration().fontScale != 1){//非默认值
            Configuration configuration = new Configuration();
            configuration.setToDefaults();//设置默认
            resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * Current edit state: 1 editable, 3 read-only.
     */
    public int getFormState() {
        return mFormState;
    }

    /**
     * Cross-checks the merged tab values against zgjy: when zgjy is "1", any structural, fire,
     * illegal-building or business-safety flag fails with a toast. Values merge as in
     * generateBean, skipping the Zzcs tab.
     */
    private boolean validateByValues() {
        Map<String, String> maps = new HashMap();
        for (DangerBaseFormFragment fragment : mFragments) {
            if (fragment instanceof DangerFormFragmentZzcs) continue;
            FormRecord record = fragment.generateFormRecord();
            Map<String, String> values = record.getValues();
            maps.putAll(values);
        }
        String useage = maps.get("fwyt");
        String jglx = maps.get("jglx");
        String cs = maps.get("cs");
        // An empty cs counts as layerNum 0; non-numeric text makes Integer.valueOf throw.
        int layerNum = TextUtils.isEmpty(cs) ? 0 : Integer.valueOf(cs);
        String sfgkj = maps.get("sfgkj");
        String sfzx = maps.get("sfzx");
        String zxsfkbztjg = maps.get("zxsfkbztjg");
        String bxss = maps.get("bxss");
        String aqyhcp = maps.get("aqyhcp");
        String sfaqjd = maps.get("sfaqjd");
        String fwaqdj = maps.get("fwaqdj");
        String sfczxfaq = maps.get("sfczxfaq");
        String sfwfjs = maps.get("sfwfjs");
        String jyaqList = maps.get("jyaqList");
        String zgjy = maps.get("zgjy");

        // Example: fwyt "2", jglx "1" and cs "8" make b3 true, while cs "7" does not, since
        // layerNum must exceed 7.
        boolean b3 = ("2".equals(useage) || "3".equals(useage)) && ("1".equals(jglx) || "2".equals(jglx)) && layerNum > 7;
        boolean b4 = "1".equals(sfgkj);
        boolean b5 = "1".equals(zxsfkbztjg) && "1".equals(sfzx);
        boolean b6 = "1".equals(bxss);
        boolean b7 = "1".equals(aqyhcp) || "2".equals(aqyhcp);
        boolean b8 = ("3".equals(fwaqdj) || "4".equals(fwaqdj)) && "1".equals(sfaqjd);
        boolean b9 = "1".equals(sfczxfaq);
        boolean b10 = "1".equals(sfwfjs);
        boolean isExistsYelloCard = false;
        if (!TextUtils.isEmpty(jyaqList)) {
            // The jyaqList JSON is parsed into YhpcJyaqBean rows; a row flags the record when
            // sfqdscztdj or sfhdjyxkz is 0 or sfcfwjyxk is 1, and the first such row stops the
            // scan.
            ArrayList<YhpcJyaqBean> jyaqBeanList = (ArrayList<YhpcJyaqBean>) GsonUtils.getObject(jyaqList, new TypeToken<ArrayList<YhpcJyaqBean>>() {
            }.getType());
            for (YhpcJyaqBean jyaqBean : jyaqBeanList) {
                if (jyaqBean.getSfqdscztdj() == 0 || jyaqBean.getSfhdjyxkz() == 0 || 1 == jyaqBean.getSfcfwjyxk()) {
                    isExistsYelloCard = true;
                    break;
                }
            }
        }
        boolean result = true;
        String message = "";
        // Later checks overwrite message, so when several apply the business message wins over
        // illegal building, which wins over fire, which wins over structural.
        if ((b3 | b4 | b5 | b6 | b7 | b8) && "1".equals(zgjy)) {
            result = false;
            message = "存在结构安全隐患，排查意见不可选'保留'";
        }
        if (b9 && "1".equals(zgjy)) {
            result = false;
            message = "存在消防安全隐患，排查意见不可选'保留'";
        }
        if (b10 && "1".equals(zgjy)) {
            result = false;
            message = "存在违法建设或违法审批，排查意见不可选'保留'";
        }
        if (isExistsYelloCard && "1".equals(zgjy)) {
            result = false;
            message = "存在经营性安全问题，排查意见不可选'保留'";
        }
        if (!result) {
            ToastUtils.show(message);
        }
        return result;
    }

}
