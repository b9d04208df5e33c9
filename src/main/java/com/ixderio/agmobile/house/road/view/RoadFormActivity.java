/*
 * Drives a three-tab form for registering, editing, viewing and spot-checking a road record: the
 * tabs are base info with facility statistics, road sections, and a list of attached facilities.
 * Launch options travel through the shared IntentLike holder, not Intent extras. onCreate reads
 * them and picks an online or offline repository, then either builds the tabs at once (new or
 * edit) or first loads the road detail and builds them afterwards (read-only). Once formReadly has
 * counted enough ready signals, loaded data is pushed into the tabs, and the buttons send merged
 * tab values back through the repository. RoadFacilityManager holds the shared road number,
 * facility list, statistics and length, while EventBus events from map screens update endpoints,
 * sections and facilities while the form is open.
 */
package com.ixderio.agmobile.house.road.view;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Button;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.common.Callback2;
import com.ixderio.agmobile.common.lib.file.FileUtils;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.common.view.navigation.TitleBar;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.road.moudle.MapAddRoadFacilityReCallEvent;
import com.ixderio.agmobile.house.road.moudle.MapAddRoadSectionReCallEvent;
import com.ixderio.agmobile.house.road.moudle.MapReAddRoadPolyLineReCallEvent;
import com.ixderio.agmobile.house.road.moudle.RoadFacilitlyBean;
import com.ixderio.agmobile.house.road.moudle.RoadFacilityDetailBean;
import com.ixderio.agmobile.house.road.moudle.RoadFacilityInfoDetail;
import com.ixderio.agmobile.house.road.moudle.RoadInfoDetail;
import com.ixderio.agmobile.house.road.moudle.RoadPhoto;
import com.ixderio.agmobile.house.road.moudle.RoadRealBean;
import com.ixderio.agmobile.house.road.moudle.RoadSectionCountInfoBean;
import com.ixderio.agmobile.house.road.moudle.RoadSectionCountReCallEvent;
import com.ixderio.agmobile.house.road.moudle.RoadSectionDetailBean;
import com.ixderio.agmobile.house.road.moudle.RoadSectionInfoBean;
import com.ixderio.agmobile.house.road.source.IRoadRepository;
import com.ixderio.agmobile.house.road.source.RoadOfflineRepository;
import com.ixderio.agmobile.house.road.source.RoadRepository;
import com.ixderio.agmobile.house.road.util.RoadFacilityManager;
import com.ixderio.agmobile.house.sample.manager.SampleManager;
import com.ixderio.agmobile.house.sample.model.SampleTaskObjectBean;
import com.ixderio.agmobile.house.sample.source.ISampleTaskRepository;
import com.ixderio.agmobile.house.sample.source.SampleTaskRepository;
import com.ixderio.agmobile.house.sample.view.SampleResultDialog;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.util.MyUploadLayerRefreshManager;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.agmobile.house.utils.BundleLike;
import com.ixderio.agmobile.house.utils.DeleteTipDialog;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.webmap.moudle.WebAddressEvent;
import com.ixderio.agmobile.house.webmap.moudle.WebSectionEvent;
import com.ixderio.agmobile.house.webmap.view.MapWebEditActivity;
import com.ixderio.common.common.form.FormFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.model.AGSelectParam;
import com.ixderio.common.common.model.ObjectType;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.util.GlideTokenImageLoader;
import com.ixderio.common.common.util.JTSGeometryUtil;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.hjq.toast.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Point;

/**
 * 描述：道路详情表单界面
 */
public class RoadFormActivity extends AppCompatActivity {
    /**
     * True when opened for a spot check; it forces state 3, changes the title, blocks adding
     * facilities and leaves the sample button as the only action.
     */
    private boolean isSample = false;
    /**
     * Current form state; it starts from the launch option, is forced to 3 for spot checks and
     * view-only roles, and becomes 2 when the edit button is tapped.
     */
    private int mFormState = 1;
    /**
     * When false in state 3 the whole button bar is hidden, and the pager then does not show it
     * again on the first two tabs.
     */
    private boolean isCanEdit = true;
    private ViewPager view_pager;
    private Button btn_delete;
    private Button btn_submit;
    private Button btn_save;
    private Button btn_edit;
    private Button btn_sample;
    /**
     * Parent of all five buttons; setButtonState and the pager toggle it as a whole, and outside
     * spot checks the pager hides it on the facility list page.
     */
    private ViewGroup btn_container;
    /**
     * Pages in tab order: base info at index 0, sections at 1, facility list at 2; validate,
     * onActivityResult and the page-2 rule in setPrimaryItem depend on this order.
     */
    private ArrayList<Fragment> mFragments;
    private MyPageAdapter mAdapter;
    /**
     * Road number; read from launch options in states 2 and 3 and replaced by the number the
     * server returns after a silent save.
     */
    private String bh;
    private RoadSectionCountInfoBean roadSectionCountInfoBean;
    private List<RoadSectionInfoBean> roadSectionInfoBeanList = new ArrayList<>();
    /**
     * Rebuilt from scratch by handleRoadFacilityInfos on each facility load; the same list is
     * cached in RoadFacilityManager, shown on the list page and counted by statisticRoadFacility.
     */
    private List<RoadFacilitlyBean> roadFacilitlyBeanList = new ArrayList<>();
    private ArrayList<String> mTitles;
    private RoadFormFragment roadBaseInfoFragment;
    private RoadFormFragment roadSectionFragment;
    private RoadFormFragment roadFacilityInfoFragment;
    private RoadFacilitlyListFragment facilitieListFragment;
    private IRoadRepository mRepository;
    /**
     * Field map of the loaded road bean, built in initData to fill the base tab; it stays null
     * when the detail has no road bean.
     */
    private Map<String, Object> hisMap = null;
    /**
     * Road start and end parameters; set from launch options, from endpoint resolution after a
     * detail load, or from map edit events, and passed on to tabs and the facility form.
     */
    private AGSelectParam mStartParam;
    private AGSelectParam mEndParam;
    /**
     * Last RoadFormFragment the pager made primary; handleRoadFacilityInfos reads its
     * dictionaries, so the adapter must have set it before facilities are parsed.
     */
    private RoadFormFragment currentFragment;
    /**
     * Length string from new-road launch options; the facility form receives it multiplied by
     * 1000.
     */
    private String sectionLength;
    private String reNewRoadLength;
    private static final int CHECK_ROADFACILITY_INFO = 101;
    private static final int EDIT_SECTION_MAP = 102;
    /**
     * Request code for the facility form; onActivityResult forwards every result to the first two
     * tabs whatever its code.
     */
    private static final int EDIT_FACILITY_MAP = 102;
    /**
     * Holds every repository subscription so that onDestroy can dispose them together.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private AttributesLocalDataSource attributesLocalDataSource = new AttributesLocalDataSource();
    /**
     * The split and merge flags choose submit action 3 or 4 and decide which coordinate strings
     * are added to the payload; split is checked first.
     */
    private boolean isSplitRoad = false;
    private boolean isMergeRoad = false;
    private String coorList;
    private String deleteList;
    private String mergeRoadCoor;
    /**
     * Together with HouseUrlManager.OFFLINE, selects the offline repository and local photo paths
     * for facilities.
     */
    private boolean isOfflineSubmit = false;
    /**
     * Detail loaded by postDetail or refreshData, or passed in for editing; formReadly feeds it to
     * initData, and sample reads its district code from it.
     */
    private RoadInfoDetail roadInfoDetail;
    /**
     * Boxed road status, 0 when the loaded detail has none; the online delete call unboxes it.
     */
    private Integer status;
    private String mUserid;
    /**
     * Only the delete flow fills this field; generate and save use local maps of the same name, so
     * once built here it is reused by later delete attempts, with the reason keys overwritten.
     */
    private HashMap<String, String> valuesMap;
    private HashMap<String, List<? extends FileBean>> filesMap;
    /**
     * Spot-check task values from launch options; the task id goes with each conclusion, and
     * mSampPass helps decide in sample whether the result dialog accepts input.
     */
    private String mSampTaskId;
    private int mSampTaskStatus;
    private String mSampPass;
    private SampleResultDialog sampleResultDialog = new SampleResultDialog();
    /**
     * Ready counter for formReadly; because it starts at 1 with three pages, the second call is
     * the one that loads data.
     */
    private int mFormLoad = 1;
    /**
     * Road status used for the buttons and the add-facility checks; -1 until a detail is loaded, 2
     * hides the save button, 0 blocks adding facilities online.
     */
    private int mStatus = -1;
    private boolean mIsFacilityChange=false;

    /**
     * Shorthand that allows editing and passes no user id.
     */
    public static Intent getIntent(Context context, @Nullable String bh, int formState) {
        return getIntent(context, bh, formState, true, null);
    }

    /**
     * The returned Intent names only the target activity; every option is put on the cleared
     * shared IntentLike instead, and onCreate reads them back with IntentLike.getIntentLike(), so
     * nothing may clear that holder between this call and the launch. An empty or null bh is
     * simply not stored.
     */
    public static Intent getIntent(Context context, @Nullable String bh, int formState, boolean isCanEdit, String userid) {
        Intent intent = new Intent(context, RoadFormActivity.class);
        IntentLike intentLike = IntentLike.getClearIntentLike();
        if (!TextUtils.isEmpty(bh)) {
            intentLike.putExtra("EXTRA_APPEAR_DETAIL_ID", bh);
        }
        intentLike.putExtra("EXTRA_FORM_STATE", formState);
        intentLike.putExtra("EXTRA_CANEDIT", isCanEdit);
        intentLike.putExtra("userid", userid);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appear_table);

        // Registering before any loading means map and facility events posted while the form is
        // being built are already received; the check prevents a second registration, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // All launch options come from the shared holder filled by getIntent or by the calling
        // screen.
        IntentLike intentLike = IntentLike.getIntentLike();
        //表单状态：1新增，2编辑，3只读
        mFormState = intentLike.getIntExtra("EXTRA_FORM_STATE", 1);
        //是否可编辑
        isCanEdit = intentLike.getBooleanExtra("EXTRA_CANEDIT", true);
        isSample = intentLike.getBooleanExtra("EXTRA_TASK_ISSAMPLE", false);
        mUserid = intentLike.getStringExtra("userid");
        if (isSample) {
            mFormState = 3;  //如果是抽检，则以只读模式打开
            mSampTaskId = intentLike.getStringExtra("EXTRA_TASKID");
            mSampTaskStatus = intentLike.getIntExtra("EXTRA_TASK_STATUS", 0);
            mSampPass = intentLike.getStringExtra("EXTRA_SAMP_PASS");
        }

        isOfflineSubmit = intentLike.getBooleanExtra("EXTRA_IS_OFFLINE_SUBMIT", false);
        // The offline flag is also stored on the OfflineSubmitManager singleton, so other code
        // sees the mode of the form opened most recently.
        OfflineSubmitManager.getInstance().setOfflineSubmit(isOfflineSubmit);

        // Split and merge launches carry the coordinate strings that generate and save later
        // attach to the payload.
        isSplitRoad = intentLike.getBooleanExtra("isSpilt", false);
        coorList = intentLike.getStringExtra("coorList");
        isMergeRoad = intentLike.getBooleanExtra("isMerge", false);
        deleteList = intentLike.getStringExtra("deleteList");
        mergeRoadCoor = intentLike.getStringExtra("mergeRoadcoor");


        // Global offline mode or an offline submit selects the local repository; every later load,
        // save and delete goes through the one chosen here.
        if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
            mRepository = new RoadOfflineRepository();
        } else {
            mRepository = new RoadRepository();
        }
        // State 3 needs the endpoints computed from the loaded detail before tabs exist, so
        // initView runs only from postDetail's success path; if that load fails, no tabs are
        // built.
        if (mFormState == 3) {
            //如果是只读状态，则先获取道路详情
            postDetail();
        } else {
            initView();
        }

    }


    /**
     * Builds one bundle per tab from the form state, creates the pages, pager and button handlers,
     * then shows the loading dialog that formReadly closes. The state chosen here is the one the
     * fragments are created with, so later state changes rely on setButtonState and reEdit.
     */
    @SuppressLint("CheckResult")
    private void initView() {

        BundleLike bdAppearBaseInfo = new BundleLike();
        BundleLike bdRoadSection = new BundleLike();
        BundleLike bdRoadFacility = new BundleLike();
        IntentLike intentLike = IntentLike.getIntentLike();

        if (mFormState == 1) {
            // A new road starts with empty shared facility and section lists, so data from a road
            // opened earlier does not carry over.
            RoadFacilityManager.getInstance().setRoadFacilitlyBeans(new ArrayList<RoadFacilitlyBean>());
            RoadFacilityManager.getInstance().setRoadSectionInfoBeanList(new ArrayList<RoadSectionInfoBean>());
            mStartParam = (AGSelectParam) intentLike.getSerializableExtra("startDetailAddress");
            mEndParam = (AGSelectParam) intentLike.getSerializableExtra("endDetailAddress");

            sectionLength = intentLike.getStringExtra("sectionLength");


            bdAppearBaseInfo.putExtra("startDetailAddress", mStartParam);
            bdAppearBaseInfo.putExtra("endDetailAddress", mEndParam);
            bdAppearBaseInfo.putExtra("sectionLength", sectionLength);

            bdRoadSection.putExtra("startDetailAddress", mStartParam);
            bdRoadSection.putExtra("endDetailAddress", mEndParam);
            bdRoadSection.putExtra("sectionLength", sectionLength);

            bdRoadFacility.putExtra("startDetailAddress", mStartParam);
            bdRoadFacility.putExtra("endDetailAddress", mEndParam);
            bdRoadFacility.putExtra("sectionLength", sectionLength);

            //清空bh
            RoadFacilityManager.getInstance().setBh(TextUtils.isEmpty(bh) ? "" : bh);

        } else if (mFormState == 2) {
            // Editing takes endpoints and the already loaded detail from launch options;
            // formReadly then fills the tabs from that detail.
            mStartParam = (AGSelectParam) intentLike.getSerializableExtra("startDetailAddress");
            mEndParam = (AGSelectParam) intentLike.getSerializableExtra("endDetailAddress");
            roadInfoDetail = (RoadInfoDetail) intentLike.getSerializableExtra("roadInfoDetail");
            // The status defaults to 0 when the option is missing.
            status = intentLike.getIntExtra("status", 0);
            bh = intentLike.getStringExtra("EXTRA_APPEAR_DETAIL_ID");

            bdAppearBaseInfo.putExtra("startDetailAddress", mStartParam);
            bdAppearBaseInfo.putExtra("endDetailAddress", mEndParam);
            bdAppearBaseInfo.putExtra("bh", bh);

            bdRoadSection.putExtra("startDetailAddress", mStartParam);
            bdRoadSection.putExtra("endDetailAddress", mEndParam);

            bdRoadFacility.putExtra("startDetailAddress", mStartParam);
            bdRoadFacility.putExtra("endDetailAddress", mEndParam);

            RoadFacilityManager.getInstance().setBh(bh);
        } else if (mFormState == 3) {
            // Read-only forms reuse mStartParam and mEndParam, which postDetail set before calling
            // this method.
            bh = intentLike.getStringExtra("EXTRA_APPEAR_DETAIL_ID");
            bdAppearBaseInfo.putExtra("startDetailAddress", mStartParam);
            bdAppearBaseInfo.putExtra("endDetailAddress", mEndParam);
            bdAppearBaseInfo.putExtra("EXTRA_TASK_ISSAMPLE", isSample);
            bdAppearBaseInfo.putExtra("bh", bh);

            bdRoadSection.putExtra("startDetailAddress", mStartParam);
            bdRoadSection.putExtra("endDetailAddress", mEndParam);
            bdRoadSection.putExtra("EXTRA_TASK_ISSAMPLE", isSample);

            bdRoadFacility.putExtra("startDetailAddress", mStartParam);
            bdRoadFacility.putExtra("endDetailAddress", mEndParam);
            bdRoadFacility.putExtra("EXTRA_TASK_ISSAMPLE", isSample);

            RoadFacilityManager.getInstance().setBh(bh);
        }

        TabLayout tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        btn_delete = (Button) findViewById(R.id.btn_delete);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_edit = (Button) findViewById(R.id.btn_edit);
        btn_sample = (Button) findViewById(R.id.btn_sample);
        btn_container = (ViewGroup) findViewById(R.id.btn_container);

        // This role check runs before the fragments are created, so for these roles all tabs are
        // built in state 3 whatever the launch state was.
        if (UserConstant.isAdmin || UserConstant.isDistrict || UserConstant.isOrdinary) {
            //这些角色只能查看，不能编辑和删除
            btn_container.setVisibility(View.GONE);
            mFormState = 3;
            isCanEdit = false;
        }

        TitleBar title_bar = (TitleBar) findViewById(R.id.title_bar);
        if (isSample) {
            title_bar.setTitle("道路抽检调查信息表");
        } else {
            title_bar.setTitle("道路普查登记表");
        }

        // Three titles for three pages; getPageTitle falls back to the default only when this list
        // is empty.
        mFragments = new ArrayList<>();
        mTitles = new ArrayList<>();
        mTitles.add("道路基本信息及设施统计信息");
        mTitles.add("道路分段信息");
        mTitles.add("道路设施现场调查信息");


        // Each RoadFormFragment is created with a source key, its bundle and the state as it
        // stands after the role check.
        roadBaseInfoFragment = RoadFormFragment.newInstance("FROM_ROADBASEINFO_INFO", bdAppearBaseInfo, mFormState);
        roadSectionFragment = RoadFormFragment.newInstance("FROM_ROAD_SECTION_FRAGMENT_INFO", bdRoadSection, mFormState);
        // Adding a section opens the web map editor with the road line taken from the end
        // parameter and the current sections; the options go through the cleared shared holder,
        // and the editor is read-only during spot checks.
        roadSectionFragment.setmAddRoadSectionClickListener(new RoadFormFragment.addRoadSectionClickListener() {
            @Override
            public void onItemClick(List<RoadSectionInfoBean> roadSectionInfoBeans) {
                Intent intent = new Intent(RoadFormActivity.this, MapWebEditActivity.class);
                IntentLike intentLike1 = IntentLike.getClearIntentLike();
                intentLike1.putExtra("EXTRA_MAP_COOR", SelectParamUtil.lineParamToCoor(mEndParam));
                intentLike1.putExtra("EXTRA_READONLY", isSample);
                intentLike1.putExtra("EXTRA_TASKID", MyTaskManager.getInstance().getMyTaskId());
                ArrayList<Integer> types=new ArrayList<>();
                types.add(2);
                intentLike1.putExtra("EXTRA_MAP_SECTION_LIST", (ArrayList<RoadSectionInfoBean>) roadSectionInfoBeans);
                intentLike1.putExtra("EXTRA_ADDTYPES",types);
                intentLike1.putExtra("EXTRA_MAP_USE_TYPE", 2);
                startActivity(intent);
            }
        });
        roadFacilityInfoFragment = RoadFormFragment.newInstance("FROM_ROADFACILITY_INFO", bdRoadFacility, mFormState);
        facilitieListFragment = RoadFacilitlyListFragment.newInstance(bdRoadFacility);
        facilitieListFragment.setAddBtnOnClickListener(new RoadFacilitlyListFragment.AddBtnOnClickListener() {
            @Override
            public void onItemClick() {

                if (isSample) {
                    ToastUtils.show("抽检时不可添加数据");
                    return;
                }

                // Opens the facility form directly only when a road number exists and either the
                // app is online or the status is not 0; every other case saves first. Examples:
                // online, number set, mStatus 0 shows the save-first toast; offline, number set,
                // mStatus 1 opens the form; no number runs a silent save.
                if (!RoadFacilityManager.getInstance().getBh().equals("") && (
                        !HouseUrlManager.OFFLINE && !isOfflineSubmit || mStatus != 0)) {
                    if (!(HouseUrlManager.OFFLINE || isOfflineSubmit)) {
                        if (mStatus == 0) {
                            ToastUtil.longToast(RoadFormActivity.this, "仅可对调查中或已完成的道路添加附属设施，请先填写道路基本信息并保存后再添加附属设施信息");
                            return;
                        }
                    } else {
                        if (mStatus == 0) {
                            ToastUtil.longToast(RoadFormActivity.this, "离线模式添加道路附属设施需要先对道路保存或完成，请先保存或完成道路调查再添加附属设施");
                            return;
                        }
                    }

                    // The facility form opens in its own new-entry state and gets the road
                    // endpoints so it can place the facility on the line.
                    Intent intent = new Intent(RoadFormActivity.this, AddNewRoadFacilitlyInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("EXTRA_FORM_STATE", 1);
                    bundle.putBoolean("isSample", isSample);
                    bundle.putSerializable("startDetailAddress", mStartParam);
                    bundle.putSerializable("endDetailAddress", mEndParam);
                    bundle.putBoolean("isNew", true);
                    // A section length of "2.5" is passed as "2500.0".
                    if (sectionLength != null)
                        bundle.putString("sectionLength", String.valueOf(Double.valueOf(sectionLength) * 1000));
                    intent.putExtras(bundle);
                    startActivityForResult(intent, EDIT_FACILITY_MAP);
                } else {
                    //道路还未生成时先保存道路，再重新添加设施
                    save(new Callback2<String>() {
                        @Override
                        public void onSuccess(String o) {
                            facilitieListFragment.getAddBtnOnClickListener().onItemClick();
                        }

                        @Override
                        public void onFail(Exception e) {
                            ToastUtil.shortToast(RoadFormActivity.this, "当前道路还未生成,请先新增道路再添加道路附属设施");
                        }
                    });
                }
            }
        });


        // Adding pages in this order fixes the indices that validate, onActivityResult and
        // setPrimaryItem use.
        mFragments.add(roadBaseInfoFragment);
        mFragments.add(roadSectionFragment);
        mFragments.add(facilitieListFragment);

        if (mTitles.size() <= 0) {
            tab_layout.setVisibility(View.GONE);
        }

        mAdapter = new MyPageAdapter(getSupportFragmentManager());

        view_pager.setAdapter(mAdapter);
        // A limit equal to the page count keeps every page alive, so the tabs filled by initData
        // keep their views and input while the user swipes.
        view_pager.setOffscreenPageLimit(mFragments.size());
        tab_layout.setupWithViewPager(view_pager);

        // throttleFirst ignores taps within two seconds of the last accepted one, so a quick
        // double tap cannot start two deletes or two submits.
        RxView.clicks(btn_delete)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        delete();
                    }
                });
        RxView.clicks(btn_submit)//调查完成
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        submit(true);
                    }
                });
        RxView.clicks(btn_save)//保存
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        submit(false);
                    }
                });

        RxView.clicks(btn_edit)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Editing only switches the state here; setButtonState(2) swaps the
                        // buttons and re-enables input on both form tabs.
                        mFormState = 2;
                        setButtonState(mFormState);
                    }
                });

        RxView.clicks(btn_sample)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> sample());


        setButtonState(mFormState);
        // The loading dialog stays up until formReadly has been called enough times.
        startLoading();
    }

    /**
     * Shows the shared progress dialog that formReadly dismisses once the tabs are ready.
     */
    public void startLoading() {
        ProgressDialogUtil.showProgressDialog(this, false);
    }


    //各fragment加载完成时调用，全部准备好后填充数据并关闭加载框
    @SuppressLint("CheckResult")
    public void formReadly() {
        // With three pages and mFormLoad starting at 1, the first call raises it to 2 and returns;
        // the second finds 2 not below 2 and goes on, as does any call after that.
        if (mFormLoad < mFragments.size() - 1) {
            mFormLoad++;
            return;
        }

        // New forms have nothing to load; states 2 and 3 fill the tabs only when a detail was
        // loaded or passed in.
        if (mFormState == 2 || mFormState == 3) {
            if (roadInfoDetail != null) {
                initData(roadInfoDetail);
            }
        }

        if (ProgressDialogUtil.isShowing()) {
            ProgressDialogUtil.dismissProgressDialog();
        }
    }

    /**
     * Copies a loaded road detail into the tabs and the shared manager: base fields, sections, the
     * facility list and per-type facility counts. mStatus is set from the road bean before
     * setButtonState runs, so the save button follows the loaded status.
     */
    private void initData(RoadInfoDetail roadInfoDetail) {
        final RoadRealBean roadRealBean = roadInfoDetail.getReal();
        roadInfoDetail.getRfs();
        final ArrayList<FileBean> roadImageFileBeans = new ArrayList<>();

        if (roadRealBean != null) {
            hisMap = MapUtil.objectToMap(roadRealBean);

            mStatus = roadRealBean.getStatus();
            // 更新菜单
            setButtonState(mFormState);
        }

        List<RoadPhoto> roadPhotos = roadRealBean != null ? roadRealBean.getFileList() : null;

        // Each road photo becomes a FileBean holding its id and the URL returned by
        // GlideTokenImageLoader.getImgUrl.
        if (roadPhotos != null && roadPhotos.size() > 0) {
            for (RoadPhoto roadPhoto : roadPhotos) {
                FileBean fileBean = new FileBean();
                fileBean.setId(String.valueOf(roadPhoto.getFileId()));
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(roadPhoto.getFilePath()));
                roadImageFileBeans.add(fileBean);
            }
        }

        try {
            //没有分段信息时，用道路本身的信息组装第一段
            if ((roadInfoDetail.getRoadSectionList() == null || roadInfoDetail.getRoadSectionList().isEmpty())
                    && roadInfoDetail.getReal() != null) {
                RoadRealBean roadReal = roadInfoDetail.getReal();
                RoadSectionDetailBean sectionDetailBean = new RoadSectionDetailBean();
                List<RoadSectionDetailBean> list = new ArrayList<>();
                list.add(sectionDetailBean);

                roadInfoDetail.setRoadSectionList(list);
                sectionDetailBean.setPoints(roadReal.getPoints());
                sectionDetailBean.setBh(roadReal.getBh());
                sectionDetailBean.setQdmc(roadReal.getQdmc());
                sectionDetailBean.setZdmc(roadReal.getZdmc());
                sectionDetailBean.setDldj(roadReal.getDldj());
                sectionDetailBean.setBhfzdlbs(roadReal.getBhfzdlbs());
                sectionDetailBean.setQtdldj(roadReal.getQtdldj());
                //解析起止坐标
                String points = SelectParamUtil.transformGeoStr(roadReal.getPoints());
                String startCoor = "";
                String endCoor = "";
                try {
                    String[] coors = SelectParamUtil.wktToCoor(points).split(";");
                    startCoor = coors[0];
                    endCoor = coors[coors.length - 1];
                } catch (Exception e) {
                    // A parse failure is only logged and leaves both fallback coordinates as empty
                    // strings.
                    e.printStackTrace();
                }
                if (StringUtil.isEmpty(roadReal.getQdzb())) {
                    sectionDetailBean.setQdzb(startCoor);
                } else {
                    sectionDetailBean.setQdzb(roadReal.getQdzb());
                }
                if (StringUtil.isEmpty(roadReal.getZdzb())) {
                    sectionDetailBean.setZdzb(endCoor);
                } else {
                    sectionDetailBean.setZdzb(roadReal.getZdzb());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        //刷新道路分段Fragment
        roadSectionFragment.handleRoadSection(roadInfoDetail.getRoadSectionList());
        //刷新道路信息Fragment
        roadBaseInfoFragment.setData2(hisMap);//填充道路基本信息
        // Facilities are parsed before counting because statisticRoadFacility reads
        // roadFacilitlyBeanList, which handleRoadFacilityInfos replaces; a null facility list
        // leaves the previous list in place.
        handleRoadFacilityInfos(roadInfoDetail.getRoadFacilityList());
        //填充统计基本信息
        LinkedHashMap<String, String> linkedHashMap = statisticRoadFacility(roadFacilitlyBeanList);
        roadBaseInfoFragment.setData(linkedHashMap);


        ApiResult<List<RoadFacilitlyBean>> apiResult = new ApiResult<>();
        apiResult.setData(roadFacilitlyBeanList);
        //更新所有缓存设施
        RoadFacilityManager.getInstance().setRoadFacilitlyBeans(roadFacilitlyBeanList);

        facilitieListFragment.showDatas(apiResult);

        if (linkedHashMap != null) {
            RoadFacilityManager.getInstance().setRaodFacilityInfoMap(linkedHashMap);
        } else {
            RoadFacilityManager.getInstance().setRaodFacilityInfoMap(new HashMap<String, String>());
        }
    }

    /**
     * 删除
     */
    private void delete() {
        // The road number is read before the dialog opens, so the delete uses the number current
        // at the time of the tap.
        final String bhTemp = RoadFacilityManager.getInstance().getBh();
        final RoadFormActivity activity = this;
        // Work starts only when the dialog returns its two reason values, scyy and qtscyy, which
        // go into both the offline and online delete calls.
        DeleteTipDialog.showTipDialog(this, "dlscyy", (scyy, qtscyy) -> {
                    final ProgressDialog dialog = new ProgressDialog(activity);
                    dialog.setMessage("删除中");
                    dialog.show();
                    //表单值未缓存时，从各Fragment汇总
                    if (valuesMap == null) {
                        valuesMap = new HashMap<>();
                        //把各个Fragment的表单信息合并成一张总表
                        for (Fragment fragment : mFragments) {
                            // Only FormFragment pages contribute, and a key repeated in a later
                            // page overwrites the earlier value.
                            if (fragment instanceof FormFragment) {
                                FormRecord record = ((FormFragment) fragment).generateFormRecord();
                                valuesMap.putAll(record.getValues());
                            }
                        }
                    }
                    valuesMap.put("scyy", scyy);
                    valuesMap.put("qtscyy", qtscyy);
                    // Offline deletion sends the whole merged form; online deletion sends only the
                    // number, status and reasons, and unboxes status, so a detail load or launch
                    // option must have set it.
                    Disposable disposable = (HouseUrlManager.OFFLINE ? mRepository.deleteRoad(valuesMap)
                            : mRepository.deleteRoad(bhTemp, status.intValue(), scyy, qtscyy))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<ApiResult<String>>() {
                                @Override
                                public void accept(ApiResult<String> response) throws Exception {
                                    dialog.dismiss();
                                    if (response != null && response.isSuccess()) {
                                        ToastUtil.shortToast(activity, "删除成功");
                                        //刷新在提交列表
                                        MyUploadLayerRefreshManager.getInstance().removeUploadBh(bhTemp, 2);
                                        // On success the caller receives RESULT_FIRST_USER and a
                                        // road-list refresh is posted before the screen closes; a
                                        // failure only shows a toast and keeps the form open.
                                        setResult(AppCompatActivity.RESULT_FIRST_USER);
                                        EventBus.getDefault().post(new RefreshListEven(ObjectType.ROAD));
                                        activity.finish();
                                    } else {
                                        ToastUtil.shortToast(activity, "删除失败");
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    dialog.dismiss();
                                    throwable.printStackTrace();
                                    ToastUtil.shortToast(activity, "删除失败");
                                }
                            });
                    compositeDisposable.add(disposable);
                }
        );
    }

    /**
     * 提交数据
     *
     * @param isfinish 是否完成调查，否则为保存
     */
    private void submit(final boolean isfinish) {
        //提交前验证
        if (validate(isfinish)) {
            // A failed validation leaves the pager on the failing tab and submits nothing; split
            // is checked before merge, so a launch with both flags submits as a split.
            if (isSplitRoad) {
                generate(3, isfinish);
            } else if (isMergeRoad) {
                generate(4, isfinish);
            } else {
                generate(1, isfinish);
            }
        }
    }


    /**
     * @param actionType 提交类型：1普通提交，3拆分道路，4合并道路
     * @param isfinish   是否完成调查，否则为保存
     */
    private void generate(final int actionType, final boolean isfinish) {
        // Merges all base tab values with only two section keys, roadSection and deletePhotoId,
        // plus the section tab's upload files; the facility list page adds nothing. The payload
        // then passes a size check and a confirmation before it is sent as object type 2.
        final HashMap<String, String> valuesMap = new HashMap<>();
        final HashMap<String, List<? extends FileBean>> filesMap = new HashMap<>();

        FormRecord importRecord = roadBaseInfoFragment.generateFormRecord();
        FormRecord roadSectionRecord = roadSectionFragment.generateFormRecord();

        Map<String, String> map = new HashMap<>();
        map.put("roadSection", roadSectionRecord.<String>getValues().get("roadSection"));
        map.put("deletePhotoId", roadSectionRecord.<String>getValues().get("deletePhotoId"));
        //获取分段表单的上传文件
        Map<String, List<FileBean>> fileBeans = roadSectionFragment.getUploadFile();

        //把数据全装入valuesMap
        valuesMap.putAll(importRecord.getValues());
        valuesMap.putAll(map);

        // Action 3 adds the split coordinates under coorList; action 4 adds deleteList and the
        // merged line under coor.
        if (actionType == 3) {
            //如果是拆分道路提交，需要上传拆分道路的坐标
            valuesMap.put("coorList", coorList);
        } else if (actionType == 4) {
            //如果是合并道路提交，需要上传合并道路的坐标
            valuesMap.put("deleteList", deleteList);
            valuesMap.put("coor", mergeRoadCoor);
        }

        filesMap.putAll(fileBeans);


        //校验图片大小
        boolean flag = true;
        Iterator<Map.Entry<String, List<? extends FileBean>>> iterator = filesMap.entrySet().iterator();
        while (iterator.hasNext()) {
            List<FileBean> fileBeans1 = (List<FileBean>) iterator.next().getValue();
            for (FileBean fileBean : fileBeans1) {
                String path = fileBean.getPath();
                // A null path becomes an empty string because constructing a File from null
                // throws.
                if (path == null) {
                    path = "";
                }
                File file = new File(path);
                //超过1000k的图片不允许提交
                if (FileUtils.getFileSize(file) / 1024.0 > 1000) {
                    ToastUtils.show("文件名为“" + file.getName() + "”的图片过大,请重新选择图片");
                    flag = false;
                    // break leaves only the current list; other lists are still checked, so each
                    // list with an oversized file shows its own toast, but the flag stays false.
                    break;
                }
            }
        }
        if (!flag) {
            return;
        }

        //提交之前询问是否要提交
        DialogUtil.MessageBox(RoadFormActivity.this, "提醒", "是否确定要" + (isfinish ? "完成" : "保存") + "该条道路信息？", new DialogInterface.OnClickListener() {
            @Override
            @SuppressLint("CheckResult")
            public void onClick(DialogInterface dialogInterface, int i) {
                final ProgressDialog dialog = new ProgressDialog(RoadFormActivity.this);
                dialog.setMessage("请稍候");
                dialog.show();
                // doOnDispose closes the wait dialog if onDestroy clears the subscription before a
                // result arrives.
                Disposable disposable = mRepository.submitRoadInfo(valuesMap, filesMap, actionType, isfinish, 2)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnDispose(dialog::dismiss)
                        .subscribe(new Consumer<ApiResult<String>>() {
                            @Override
                            public void accept(ApiResult<String> response) throws Exception {
                                dialog.dismiss();
                                // Split and merge end with RESULT_OK; plain saves and finishes end
                                // with RESULT_FIRST_USER and register the returned number with the
                                // upload layer.
                                if (actionType == 3 || actionType == 4) {
                                    if (response.isSuccess()) {
                                        if (actionType == 3) {
                                            //拆分道路
                                            ToastUtil.shortToast(RoadFormActivity.this, "道路拆分成功");
                                        } else {
                                            //合并道路
                                            ToastUtil.shortToast(RoadFormActivity.this, "道路合并成功");
                                        }
                                        setResult(AppCompatActivity.RESULT_OK);
                                        EventBus.getDefault().post(new RefreshListEven(ObjectType.ROAD));
                                        RoadFormActivity.this.finish();
                                    } else {
                                        if (actionType == 3) {
                                            //拆分道路
                                            ToastUtil.shortToast(RoadFormActivity.this, "道路拆分失败:" + (response == null ? "请重试" : response.getMessage()));
                                        } else {
                                            //合并道路
                                            ToastUtil.shortToast(RoadFormActivity.this, "道路合并失败:" + (response == null ? "请重试" : response.getMessage()));
                                        }
                                    }
                                } else {
                                    if (response != null && response.isSuccess()) {
                                        ToastUtil.shortToast(RoadFormActivity.this, isfinish ? "调查完成" : "保存成功");
                                        // The response data is taken as the saved road's number.
                                        String bhTemp = response.getData();
                                        MyUploadLayerRefreshManager.getInstance().addMyUploadBh(bhTemp, 2);
                                        setResult(AppCompatActivity.RESULT_FIRST_USER);
                                        EventBus.getDefault().post(new RefreshListEven(ObjectType.ROAD));
                                        RoadFormActivity.this.finish();
                                    } else {
                                        ToastUtil.shortToast(RoadFormActivity.this, (isfinish ? "调查失败:" : "保存失败:") + (response == null ? "请重试" : response.getMessage()));
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                dialog.dismiss();
                                throwable.printStackTrace();
                                ToastUtil.shortToast(RoadFormActivity.this, isfinish ? "调查失败" : "保存失败");
                            }
                        });
                compositeDisposable.add(disposable);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

    }

    /**
     * 保存表单（不弹窗）
     */
    private void save(final Callback2<String> after) {
        // Sends the same payload as generate, always as a save, but with no validation, size check
        // or confirmation. On success the returned number goes into bh and the callback passes to
        // refreshData, so after.onSuccess runs only once the new detail has loaded; every failure
        // path calls after.onFail(null).
        int actionType;
        if (isSplitRoad) {
            actionType = 3;
        } else if (isMergeRoad) {
            actionType = 4;
        } else {
            actionType = 1;
        }
        final int actionTypeTemp = actionType;
        HashMap<String, String> valuesMap = new HashMap<>();
        HashMap<String, List<? extends FileBean>> filesMap = new HashMap<>();

        FormRecord importRecord = roadBaseInfoFragment.generateFormRecord();
        FormRecord roadSectionRecord = roadSectionFragment.generateFormRecord();

        Map<String, String> map = new HashMap<>();
        map.put("roadSection", roadSectionRecord.<String>getValues().get("roadSection"));
        map.put("deletePhotoId", roadSectionRecord.<String>getValues().get("deletePhotoId"));
        //获取分段表单的上传文件
        Map<String, List<FileBean>> fileBeans = roadSectionFragment.getUploadFile();

        //把数据全装入valuesMap
        valuesMap.putAll(importRecord.getValues());
        valuesMap.putAll(map);

        if (actionType == 3) {
            //如果是拆分道路提交，需要上传拆分道路的坐标
            valuesMap.put("coorList", coorList);
        } else if (actionType == 4) {
            //如果是合并道路提交，需要上传合并道路的坐标
            valuesMap.put("deleteList", deleteList);
            valuesMap.put("coor", mergeRoadCoor);
        }

        filesMap.putAll(fileBeans);

        Disposable disposable = mRepository.submitRoadInfo(valuesMap, filesMap, actionType, false, 2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResult<String>>() {
                    @Override
                    public void accept(ApiResult<String> response) throws Exception {
                        if (actionTypeTemp == 3 || actionTypeTemp == 4) {
                            if (response.isSuccess()) {
                                if (actionTypeTemp == 3) {
                                    //拆分道路
                                    ToastUtil.shortToast(RoadFormActivity.this, "道路拆分成功");
                                } else {
                                    //合并道路
                                    ToastUtil.shortToast(RoadFormActivity.this, "道路合并成功");
                                }
                                EventBus.getDefault().post(new RefreshListEven(ObjectType.ROAD));
                                // Split and merge also take the new road number from the response
                                // before reloading.
                                bh = response.getData();
                                refreshData(after);
                            } else {
                                if (actionTypeTemp == 3) {
                                    //拆分道路
                                    ToastUtil.shortToast(RoadFormActivity.this, "道路拆分失败:" + (response == null ? "请重试" : response.getMessage()));
                                } else {
                                    //合并道路
                                    ToastUtil.shortToast(RoadFormActivity.this, "道路合并失败:" + (response == null ? "请重试" : response.getMessage()));
                                }
                                after.onFail(null);
                            }
                        } else {
                            if (response != null && response.isSuccess()) {
                                String bhTemp = response.getData();
                                MyUploadLayerRefreshManager.getInstance().addMyUploadBh(bhTemp, 2);
                                EventBus.getDefault().post(new RefreshListEven(ObjectType.ROAD));
                                bh = bhTemp;
                                refreshData(after);
                            } else {

                                ToastUtil.shortToast(RoadFormActivity.this, "保存失败:" + (response == null ? "请重试" : response.getMessage()));
                                after.onFail(null);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ToastUtil.shortToast(RoadFormActivity.this, "保存失败");
                        after.onFail(null);
                    }
                });
        compositeDisposable.add(disposable);


    }


    /**
     * Reloads the detail for bh and recomputes endpoints, status, length and the shared road
     * length the same way postDetail does, but it reports to the callback instead of building the
     * view and also updates mStatus. The manager is given bh even when it is null; that null
     * branch only shows a toast and never calls the callback.
     */
    private void refreshData(Callback2<String> after) {

        RoadFacilityManager.getInstance().setBh(bh);
        if (null != bh) {
            Disposable disposable = mRepository.getRoadInfoDetail(bh.toString(), mUserid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ApiResult<RoadInfoDetail>>() {
                        @Override
                        public void accept(ApiResult<RoadInfoDetail> response) throws Exception {
                            if (response != null && response.isSuccess()) {
                                if (response.getData() != null) {
                                    RoadRealBean roadRealBean = response.getData().getReal();
                                    if (null != roadRealBean) {
                                        // In this block zdzb holds the end name from getZdmc and
                                        // zdmc holds the end point parsed from getZdzb.
                                        String qdmc = roadRealBean.getQdmc();
                                        Point qdzb = handlePointStr(roadRealBean.getQdzb());
                                        String zdzb = roadRealBean.getZdmc();
                                        Point zdmc = handlePointStr(roadRealBean.getZdzb());

                                        String points = SelectParamUtil.transformGeoStr(roadRealBean.getPoints());

                                        LineString geometry = (LineString) handleWKTString(points);
                                        if (roadRealBean.getQdmc() != null) {
                                            qdmc = roadRealBean.getQdmc();
                                        }
                                        // A stored start text is parsed; without one the line's
                                        // start point is used, and the end point is chosen the
                                        // same way.
                                        if (roadRealBean.getQdzb() != null) {
                                            qdzb = handlePointStr(roadRealBean.getQdzb());

                                        } else {
                                            qdzb = geometry.getStartPoint();
                                        }
                                        if (roadRealBean.getZdmc() != null) {
                                            zdzb = roadRealBean.getZdmc();
                                        }
                                        if (roadRealBean.getZdzb() != null) {
                                            zdmc = handlePointStr(roadRealBean.getZdzb());

                                        } else {
                                            zdmc = geometry.getEndPoint();
                                        }
                                        // The line ends win whenever the stored text differs from
                                        // their "x,y" form. Stored "1.0,2.0" against a start of
                                        // (1.0, 2.0) matches and keeps the parsed point; stored
                                        // "1,2" differs from "1.0,2.0", so the line start replaces
                                        // it.
                                        if (geometry != null) {
                                            String startXy = geometry.getStartPoint().getX() + "," + geometry.getStartPoint().getY();
                                            String endXy = geometry.getEndPoint().getX() + "," + geometry.getEndPoint().getY();
                                            if (!startXy.equals(roadRealBean.getQdzb())) {
                                                qdzb = geometry.getStartPoint();
                                            }
                                            if (!endXy.equals(roadRealBean.getZdzb())) {
                                                zdmc = geometry.getEndPoint();
                                            }
                                        }

                                        roadInfoDetail = response.getData();
                                        // A missing status becomes 0 in both status fields.
                                        if (roadInfoDetail.getReal().getStatus() != null) {
                                            status = roadInfoDetail.getReal().getStatus();
                                            mStatus = roadInfoDetail.getReal().getStatus();
                                        } else {
                                            status = 0;
                                            mStatus = 0;
                                        }

                                        AGSelectParam newStartParam;
                                        AGSelectParam newEndParam;
                                        try {
                                            // Each parameter is built from its name, point and the
                                            // whole line, then its x and y are set to the resolved
                                            // point.
                                            newStartParam = SelectParamUtil.CreateRoadSelectParam(qdmc, qdzb, points);
                                            newStartParam.setX(qdzb.getX());
                                            newStartParam.setY(qdzb.getY());

                                            newEndParam = SelectParamUtil.CreateRoadSelectParam(zdzb, zdmc, points);
                                            newEndParam.setX(zdmc.getX());
                                            newEndParam.setY(zdmc.getY());

                                            mStartParam = newStartParam;
                                            mEndParam = newEndParam;

                                            //判断取的数据(道路长度)是否为空
                                            if (null == roadRealBean.getDlzc()) {
                                                //道路原长度 （单位：公里）
                                                String roadLength = String.format("%.2f", JTSGeometryUtil.getLineStringLength(mEndParam.getAgFindResult().getGeometry()) / 1000.0);
                                                double roadLengthtemp = Double.valueOf(roadLength);
                                                roadInfoDetail.getReal().setDlzc(roadLengthtemp);
                                            }
                                            //缓存现有道路长度
                                            RoadFacilityManager.getInstance().setDlzc(
                                                    Double.valueOf(roadInfoDetail.getReal().getDlzc().toString()));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Called even when building the parameters failed inside
                                        // the try, since that failure is only logged.
                                        after.onSuccess(null);
                                    } else {
                                        ToastUtil.shortToast(HouseApplication.application, "获取道路详情失败");
                                        after.onFail(null);
                                    }
                                } else {
                                    ToastUtil.shortToast(HouseApplication.application, "获取道路详情失败:该条房屋记录已被删除");
                                    after.onFail(null);
                                }
                            } else {
                                ToastUtil.shortToast(HouseApplication.application, "获取道路详情失败:" + (response == null ? "请重试" : response.getMessage()));
                                after.onFail(null);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            ToastUtil.shortToast(HouseApplication.application, "获取道路详情失败，请调整网络返回重试");
                            after.onFail(null);
                        }
                    });
            compositeDisposable.add(disposable);
        } else {
            ToastUtil.shortToast(HouseApplication.application, "当前道路编号为空获取道路详情失败!");
        }
    }

    /**
     * 获取道路详情后初始化界面
     */
    @SuppressLint("CheckResult")
    private void postDetail() {
        // First load for read-only forms: runs once from onCreate and builds the view only on
        // success. It sets status but not mStatus, which initData later takes from the road bean.
        bh = IntentLike.getIntentLike().getStringExtra("EXTRA_APPEAR_DETAIL_ID");

        if (null != bh) {
            Disposable disposable = mRepository.getRoadInfoDetail(bh.toString(), mUserid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ApiResult<RoadInfoDetail>>() {
                        @Override
                        public void accept(ApiResult<RoadInfoDetail> response) throws Exception {
                            if (response != null && response.isSuccess()) {
                                if (response.getData() != null) {
                                    RoadRealBean roadRealBean = response.getData().getReal();
                                    if (null != roadRealBean) {
                                        String qdmc = roadRealBean.getQdmc();
                                        Point qdzb = handlePointStr(roadRealBean.getQdzb());
                                        String zdzb = roadRealBean.getZdmc();
                                        Point zdmc = handlePointStr(roadRealBean.getZdzb());

                                        String points = SelectParamUtil.transformGeoStr(roadRealBean.getPoints());

                                        LineString geometry = (LineString) handleWKTString(points);
                                        if (roadRealBean.getQdmc() != null) {
                                            qdmc = roadRealBean.getQdmc();
                                        }
                                        if (roadRealBean.getQdzb() != null) {
                                            qdzb = handlePointStr(roadRealBean.getQdzb());

                                        } else {
                                            // Without stored coordinates the line's start point is
                                            // used, and the end point is chosen the same way
                                            // below.
                                            qdzb = geometry.getStartPoint();
                                        }
                                        if (roadRealBean.getZdmc() != null) {
                                            zdzb = roadRealBean.getZdmc();
                                        }
                                        if (roadRealBean.getZdzb() != null) {
                                            zdmc = handlePointStr(roadRealBean.getZdzb());

                                        } else {
                                            zdmc = geometry.getEndPoint();
                                        }
                                        // The same text comparison as in refreshData: if the
                                        // stored "x,y" differs from the line end's text, the line
                                        // end is used.
                                        if (geometry != null) {
                                            String startXy = geometry.getStartPoint().getX() + "," + geometry.getStartPoint().getY();
                                            String endXy = geometry.getEndPoint().getX() + "," + geometry.getEndPoint().getY();
                                            if (!startXy.equals(roadRealBean.getQdzb())) {
                                                qdzb = geometry.getStartPoint();
                                            }
                                            if (!endXy.equals(roadRealBean.getZdzb())) {
                                                zdmc = geometry.getEndPoint();
                                            }
                                        }


                                        roadInfoDetail = response.getData();
                                        if (roadInfoDetail.getReal().getStatus() != null) {
                                            status = roadInfoDetail.getReal().getStatus();
                                        } else {
                                            status = 0;
                                        }

                                        AGSelectParam newStartParam;
                                        AGSelectParam newEndParam;
                                        try {
                                            newStartParam = SelectParamUtil.CreateRoadSelectParam(qdmc, qdzb, points);
                                            newStartParam.setX(qdzb.getX());
                                            newStartParam.setY(qdzb.getY());

                                            newEndParam = SelectParamUtil.CreateRoadSelectParam(zdzb, zdmc, points);
                                            newEndParam.setX(zdmc.getX());
                                            newEndParam.setY(zdmc.getY());

                                            mStartParam = newStartParam;
                                            mEndParam = newEndParam;

                                            //判断取的数据(道路长度)是否为空
                                            if (null == roadRealBean.getDlzc()) {
                                                //道路原长度 （单位：公里）
                                                String roadLength = String.format("%.2f", JTSGeometryUtil.getLineStringLength(mEndParam.getAgFindResult().getGeometry()) / 1000.0);
                                                double roadLengthtemp = Double.valueOf(roadLength);
                                                roadInfoDetail.getReal().setDlzc(roadLengthtemp);
                                            }
                                            //缓存现有道路长度
                                            RoadFacilityManager.getInstance().setDlzc(
                                                    Double.valueOf(roadInfoDetail.getReal().getDlzc().toString()));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // Reached only when a road bean was present, so the view
                                        // is never built from an empty detail.
                                        initView();
                                    } else {
                                        ToastUtil.shortToast(HouseApplication.application, "获取道路详情失败");
                                    }

                                } else {
                                    ToastUtil.shortToast(HouseApplication.application, "获取道路详情失败:该条房屋记录已被删除");
                                }

                            } else {
                                ToastUtil.shortToast(HouseApplication.application, "获取道路详情失败:" + (response == null ? "请重试" : response.getMessage()));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            ToastUtil.shortToast(HouseApplication.application, "获取道路详情失败，请调整网络返回重试");
                        }
                    });

            compositeDisposable.add(disposable);
        } else {
            ToastUtil.shortToast(HouseApplication.application, "当前道路编号为空获取道路详情失败!");
        }
    }


    /**
     * Serves mFragments by position and, through setPrimaryItem, records the visible form tab and
     * toggles the button bar.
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
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // The facility list page is not a RoadFormFragment, so swiping to it keeps the last
            // form tab as currentFragment.
            if (mFragments.get(position) instanceof RoadFormFragment) {
                currentFragment = (RoadFormFragment) mFragments.get(position);

            }

            // Outside spot checks, page 2 always hides the bar, while the other pages show it
            // again only when editing is allowed; during spot checks the bar is left as
            // setButtonState set it.
            if (!isSample) {
                if (position == 2) {
                    btn_container.setVisibility(View.GONE);
                } else if (isCanEdit)
                    btn_container.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 验证有效性
     *
     * @param isfinish 是否完成调查，否则为保存
     */
    private boolean validate(boolean isfinish) {

        //不用调查时只做简化验证
        if (isNoNeedToInvestigate()) {
            // In the no-survey case every RoadFormFragment runs the reduced check in page order,
            // and the pager jumps to the first one that fails; the facility list page is skipped.
            for (int i = 0; i < mFragments.size(); i++) {
                Fragment fragment = mFragments.get(i);
                if (fragment instanceof RoadFormFragment) {
                    if (!((RoadFormFragment) fragment).noNeedToInvestigateValidate()) {
                        view_pager.setCurrentItem(i);
                        return false;
                    }
                }
            }
            return true;
        } else {
            // 验证第一个fragment
            if (roadBaseInfoFragment != null && !roadBaseInfoFragment.validate(isfinish, false)) {
                // Full check: the base tab runs with false as its second argument and the section
                // tab with true; the first failure selects its tab and stops.
                view_pager.setCurrentItem(0);
                return false;
            }
            // 验证第二个fragment
            if (roadBaseInfoFragment != null && !roadSectionFragment.validate(isfinish, true)) {
                view_pager.setCurrentItem(1);
                return false;
            }

        }


        return true;
    }

    /**
     * 判断是否不用调查，以第一个RoadFormFragment为准
     *
     * @return 是否不用调查
     */
    private boolean isNoNeedToInvestigate() {
        // With the current page order the first RoadFormFragment is the base info tab, so its
        // answer decides for the whole form; with no RoadFormFragment the answer is false.
        for (Fragment fragment : mFragments) {
            if (fragment instanceof RoadFormFragment) {
                return ((RoadFormFragment) fragment).isNoNeedInvestigate();
            }
        }
        return false;
    }


    /**
     * Shows the bar first, then each branch narrows which buttons are visible. Example: state 2,
     * not a spot check, mStatus 2 shows delete and finish and hides save. The sample button's
     * visibility is only changed in the spot-check read-only branch.
     */
    private void setButtonState(int mode) {
        btn_container.setVisibility(View.VISIBLE);
        // 更新菜单
        if (mode == 3) {
            if (!isCanEdit && !isSample)
                btn_container.setVisibility(View.GONE);
            else if (isSample) {
                btn_edit.setVisibility(View.GONE);
                btn_delete.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
                btn_save.setVisibility(View.GONE);
                btn_sample.setVisibility(View.VISIBLE);
            } else if (isCanEdit) {
                btn_edit.setVisibility(View.VISIBLE);
                btn_delete.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
                btn_save.setVisibility(View.GONE);
            }

        } else if (mode == 2) {
            if (isSample) {
                btn_container.setVisibility(View.VISIBLE);
                btn_delete.setVisibility(View.GONE);
                btn_edit.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
                btn_save.setVisibility(View.GONE);

                if (roadBaseInfoFragment != null) {
                    // Both form tabs are put back into editable mode; the facility list page gets
                    // no such call here.
                    roadBaseInfoFragment.reEdit(true);
                }
                if (roadSectionFragment != null) {
                    roadSectionFragment.reEdit(true);
                }

            } else {
                btn_edit.setVisibility(View.GONE);
                btn_delete.setVisibility(View.VISIBLE);
                btn_submit.setVisibility(View.VISIBLE);
                if (mStatus == 2) {
                    btn_save.setVisibility(View.GONE);
                } else {
                    btn_save.setVisibility(View.VISIBLE);
                }

                if (roadBaseInfoFragment != null) {
                    roadBaseInfoFragment.reEdit(true);
                }
                if (roadSectionFragment != null) {
                    roadSectionFragment.reEdit(true);
                }
            }

        } else {
            btn_container.setVisibility(View.VISIBLE);
            btn_delete.setVisibility(View.GONE);
            btn_edit.setVisibility(View.GONE);
            if (isSample) {
                btn_submit.setVisibility(View.GONE);
                btn_save.setVisibility(View.GONE);
            } else {
                btn_submit.setVisibility(View.VISIBLE);
                if (mStatus == 2) {
                    btn_save.setVisibility(View.GONE);
                } else {
                    btn_save.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the spot-check dialog and the first two pages whatever its request
        // code, so each must ignore codes it did not issue; mFragments exists only after initView
        // has run.
        super.onActivityResult(requestCode, resultCode, data);
        if (sampleResultDialog != null) {
            sampleResultDialog.onActivityResult(requestCode, resultCode, data);
        }
        Fragment firstFragment = mFragments.get(0);
        if (firstFragment != null) {
            firstFragment.onActivityResult(requestCode, resultCode, data);
        }
        Fragment secondFragment = mFragments.get(1);
        if (secondFragment != null) {
            secondFragment.onActivityResult(requestCode, resultCode, data);
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveGeometryEvent(MapAddRoadSectionReCallEvent event) {
        // The map's section list replaces the stored one and refreshes the section tab;
        // onWebSectionEvent takes the same event type, so EventBus calls both methods for each
        // such event.
        if (event != null) {
            roadSectionInfoBeanList=event.getRoadSectionInfoBeanList();
            roadSectionFragment.changeSectionFragment(roadSectionInfoBeanList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveGeometryEvent(WebSectionEvent event) {
        if (event != null) {
            roadSectionInfoBeanList=event.roadSectionInfoBeanList;
            roadSectionFragment.changeSectionFragment(roadSectionInfoBeanList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSectionCountEvent(RoadSectionCountReCallEvent event) {
        if (event != null) {
            roadSectionCountInfoBean = event.getmRoadSectionCountInfoBean();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveReDrawRoadPolyLineEvent(MapReAddRoadPolyLineReCallEvent event) {
        if (event != null) {
            // Only redraws not marked as facility renewals update both form tabs and the stored
            // endpoints and length.
            if (!event.getReNewFacility()) {
                roadBaseInfoFragment.renewRoadPolyLineInfo(event.getStartParam(), event.getEndParam(), event.getRoadLength());
                roadSectionFragment.renewRoadPolyLineInfo(event.getStartParam(), event.getEndParam(), event.getRoadLength());
                mStartParam = event.getStartParam();
                mEndParam = event.getEndParam();
                reNewRoadLength = event.getRoadLength();

            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent event) {
        try {
            if (event != null) {
                // Only events of type "ROAD_EDTI" are handled; both parameters start from the same
                // line WKT, and each address bean, when present, replaces that end's detail
                // address and x and y.
                if (event.type.equals("ROAD_EDTI")) {
                    AGSelectParam newStartParam;
                    AGSelectParam newEndParam;

                    newStartParam = SelectParamUtil.createAGSelectParam("", SelectParamUtil.coorFormatToWKT(event.coor));
                    newEndParam = SelectParamUtil.createAGSelectParam("", SelectParamUtil.coorFormatToWKT(event.coor));

                    if (event.strat_webAddressBean != null) {
                        newStartParam.setDetailAddress(event.strat_webAddressBean);
                        newStartParam.setX(event.strat_webAddressBean.getX());
                        newStartParam.setY(event.strat_webAddressBean.getY());
                    }
                    if (event.end_webAddressBean != null) {
                        newEndParam.setDetailAddress(event.end_webAddressBean);
                        newEndParam.setX(event.end_webAddressBean.getX());
                        newEndParam.setY(event.end_webAddressBean.getY());
                    }
                    // 道路长度 （单位：公里,保留两位小数位）
                    BigDecimal b =BigDecimal.valueOf(event.length / 1000.0);
                    String newRoadLength = String.valueOf(b.setScale(2, RoundingMode.HALF_UP));
                    roadBaseInfoFragment.renewRoadPolyLineInfo(newStartParam, newEndParam, newRoadLength);
                    roadSectionFragment.renewRoadPolyLineInfo(newStartParam, newEndParam, newRoadLength);
                    mStartParam = newStartParam;
                    mEndParam = newEndParam;
                    reNewRoadLength = newRoadLength;
                }
            }
        } catch (Exception e) {
            // Any exception, such as an event with a null type, is logged and leaves the form
            // unchanged.
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebSectionEvent(MapAddRoadSectionReCallEvent event) {
        if (event != null) {
            roadSectionInfoBeanList=event.getRoadSectionInfoBeanList();
            roadSectionFragment.changeSectionFragment(roadSectionInfoBeanList);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveAddFromInfoEvent(MapAddRoadFacilityReCallEvent event) {
        if (event != null) {
            // Marks the facilities as changed and reloads them using the spot-check flag carried
            // by the event.
            mIsFacilityChange = true;
            getRoadFacilityInfo(event.isSample());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing pending loads and saves keeps their callbacks from touching a closed screen,
        // and unregistering stops event delivery.
        compositeDisposable.clear();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void getRoadFacilityInfo(final boolean isSample) {
        // Uses the manager's road number, so after a silent save it loads facilities for the
        // number refreshData stored. It rebuilds the list, refreshes the caches and statistics,
        // and then updates the base tab and the list page.
        String bhTemp = RoadFacilityManager.getInstance().getBh();

        Disposable disposable = mRepository.getRoadFacilityInfoDetail(bhTemp, isSample)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResult<RoadFacilityInfoDetail>>() {
                    @Override
                    public void accept(ApiResult<RoadFacilityInfoDetail> response) throws Exception {
                        if (response.getData() != null) {

                            List<RoadFacilityDetailBean> rfds = response.getData().getRoadFacilityList();
                            MapUtil.objectToMap2(response.getData().getRfs(), false);

                            //存储内部数据
                            handleRoadFacilityInfos(rfds);

                            ApiResult<List<RoadFacilitlyBean>> apiResult = new ApiResult<>();
                            apiResult.setData(roadFacilitlyBeanList);
                            //更新所有缓存设施
                            RoadFacilityManager.getInstance().setRoadFacilitlyBeans(roadFacilitlyBeanList);

                            //填充统计基本信息
                            LinkedHashMap<String, String> statisticMap = statisticRoadFacility(roadFacilitlyBeanList);
                            //更新缓存状态
                            RoadFacilityManager.getInstance().setRaodFacilityInfoMap(statisticMap);

                            // The base tab gets the same statistics map that was just cached in
                            // the manager.
                            roadBaseInfoFragment.setData(statisticMap);


                            facilitieListFragment.showDatas(apiResult);
                        } else {
                            ToastUtil.shortToast(RoadFormActivity.this, "获取道路设施信息失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ToastUtil.shortToast(RoadFormActivity.this, "获取道路设施信息失败");

                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Converts each server facility into a RoadFacilitlyBean carrying photos, a field map with a
     * readable type label, ids, length and map parameters. A null input leaves the existing list
     * untouched; any other input replaces the list rather than appending to it.
     */
    private void handleRoadFacilityInfos(List<RoadFacilityDetailBean> rfds) {

        if (rfds != null) {
            roadFacilitlyBeanList = new ArrayList<>();
            for (RoadFacilityDetailBean bean : rfds) {
                List<RoadPhoto> roadFacilityPhotos = bean.getFileList();

                List<FileBean> audioPathList = new ArrayList<>();
                RoadFacilitlyBean roadFacilitlyBean = new RoadFacilitlyBean();
                //遍历之前已添加的设施信息，把数据加载到页面当中
                Map<String, String> _hisMap = MapUtil.objectToMap2(bean, false);

                if (roadFacilityPhotos != null && roadFacilityPhotos.size() > 0) {
                    for (RoadPhoto roadPhoto : roadFacilityPhotos) {
                        FileBean fileBean = new FileBean();
                        fileBean.setId(String.valueOf(roadPhoto.getFileId()));
                        // Online photos use the server URL; offline ones are marked uploaded and
                        // show the local file when it exists, otherwise the thumbnail path.
                        if (!HouseUrlManager.OFFLINE && !isOfflineSubmit) {//在线，直接取图片
                            fileBean.setPath(GlideTokenImageLoader.getImgUrl(roadPhoto.getFilePath()));
                        } else {//离线（或离线下提交）
                            File file = new File(roadPhoto.getFilePath());
                            fileBean.setUploaded(true);
                            if (file.exists()) {
                                fileBean.setPath(roadPhoto.getFilePath());//优先显示本地路径
                            } else {
                                fileBean.setThumbPath(roadPhoto.getThumbFilePath());//其次显示缩略图地址
                            }
                        }
                        audioPathList.add(fileBean);
                    }

                }

                roadFacilitlyBean.setPhotoList(audioPathList);

                String facilitieType = _hisMap.get("sslx");//设施种类（大类）
                String specificType = _hisMap.get("zycztlb");

                //1.获取设施具体类型的字典
                List<? extends IDictItem> radioList = currentFragment.getRoadFacilityType("road_zyczt");
                List<? extends IDictItem> radioList2 = currentFragment.getRoadFacilityType("road_yxss");

                //2.把具体类型的值转换为名称
                for (IDictItem iDictItem : radioList) {
                    String value = iDictItem.getValue();
                    if (value.equals(specificType)) {
                        specificType = iDictItem.getLabel();
                        break;
                    }
                }

                for (IDictItem iDictItem : radioList2) {
                    String value = iDictItem.getValue();
                    if (value.equals(specificType)) {
                        specificType = iDictItem.getLabel();
                        break;
                    }
                }


                //3.添加值
                _hisMap.put("facilityType", specificType);


                roadFacilitlyBean.setFacilitieInfo(_hisMap);
                roadFacilitlyBean.setId(bean.getId());
                roadFacilitlyBean.setBh(bean.getBh());
                roadFacilitlyBean.setPhotoId(bean.getPhoto());

                //设施长度
                bean.getLength();

                // A length of 7.5 is stored as "7.50"; a missing length becomes "0", which the
                // statistics add as zero.
                if (bean.getDcLength() != null) {
                    String format = String.format("%.2f", bean.getDcLength());
                    roadFacilitlyBean.setSectionLength(format);
                } else {
                    roadFacilitlyBean.setSectionLength("0");
                }
                // Point facilities get only an end parameter, with x and y taken from its detail
                // address; line facilities get start and end parameters from the line ends. Parse
                // failures are logged and leave the parameters unset, but the bean is still added.
                if (bean.getPoints().contains("POINT")) {
                    //如果是点的话，需要取点
                    String qdmc = bean.getQdmc();
                    //组件需要的points
                    String points = bean.getPoints();
                    //最终生成的agselectparam传进地图中
                    AGSelectParam newStartParam;
                    try {
                        Point point = (Point) JTSGeometryUtil.wktToGeometry(points);
                        newStartParam = SelectParamUtil.CreateRoadSelectParam(qdmc, point, points);
                        newStartParam.setX(newStartParam.getDetailAddress().getX());
                        newStartParam.setY(newStartParam.getDetailAddress().getY());
                        roadFacilitlyBean.setEndParam(newStartParam);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    //设施对应的线坐标
                    LineString geometry = (LineString) handleWKTString(SelectParamUtil.transformGeoStr(bean.getPoints()));
                    //道路点数
                    geometry.getNumPoints();
                    //道路起点坐标
                    Point qdzb = geometry.getStartPoint();
                    //最终生成的agselectparam传进地图中
                    AGSelectParam newStartParam;
                    AGSelectParam newEndParam;
                    //组件需要的qdmc
                    String _qdmc = bean.getQdmc();
                    //组件需要的zdmc
                    String _zdmc = bean.getZdmc();
                    //组件需要的zdzb
                    Point _zdzb = geometry.getEndPoint();
                    //组件需要的points
                    String points = SelectParamUtil.transformGeoStr(bean.getPoints());
                    try {
                        newStartParam = SelectParamUtil.CreateRoadSelectParam(_qdmc, qdzb, points);
                        newStartParam.setX(qdzb.getX());
                        newStartParam.setY(qdzb.getY());
                        newEndParam = SelectParamUtil.CreateRoadSelectParam(_zdmc, _zdzb, points);
                        newEndParam.setX(_zdzb.getX());
                        newEndParam.setY(_zdzb.getY());
                        roadFacilitlyBean.setStartParam(newStartParam);
                        roadFacilitlyBean.setEndParam(newEndParam);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                roadFacilitlyBeanList.add(roadFacilitlyBean);
            }
        }
    }

    /**
     * 解析"x,y"格式的坐标点，失败时返回null
     *
     * @return
     */
    private Point handlePointStr(String points) {
        // "120.5,30.25" becomes a point at (120.5, 30.25); null input, a missing comma or a
        // non-number is logged and returns null, which the detail loaders treat as a stored point
        // that does not match the line.
        Point point;
        //坐标xy值
        String[] xys;
        try {
            xys = points.split(",");

            double x = Double.parseDouble(xys[0]);
            double y = Double.parseDouble(xys[1]);
            Coordinate coordinate = new Coordinate(x, y);
            point = new GeometryFactory().createPoint(coordinate);

            return point;
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }

    }

    /**
     * The detail loaders and handleRoadFacilityInfos cast the result of this call to LineString.
     */
    private Geometry handleWKTString(String wktString) {
        return JTSGeometryUtil.wktToGeometry(wktString);
    }


    /**
     * 统计基本信息
     *
     * @param roadFacilitlyBeanList
     * @return
     */
    private LinkedHashMap<String, String> statisticRoadFacility(List<RoadFacilitlyBean> roadFacilitlyBeanList) {
        // For each category key, counts the facilities whose label contains the key text; for
        // bridge and tunnel keys it also sums their lengths. The result maps each category's field
        // name to its count, plus yxqlcd and yxsdcd for the summed lengths, in the category order.
        LinkedHashMap<String, String> hashMap = initStatisticRoadFacilityMap();
        LinkedHashMap<String, String> realStatisticMap = new LinkedHashMap<>();

        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            int realNumber = 0;//设施统计数量
            double sumLength = 0;

            //获取每个设施的ids
            String entryKey = entry.getKey();
            for (RoadFacilitlyBean roadFacilitlyBean : roadFacilitlyBeanList) {
                //获取设施对应具体类型
                String specificType = roadFacilitlyBean.getFacilitieInfo().get("zycztlb");
                //获取原始数据list
                List<? extends IDictItem> roadFacilityType = roadBaseInfoFragment.getRoadFacilityType("road_zyczt");
                for (IDictItem iDictItem : roadFacilityType) {
                    String value = iDictItem.getValue();
                    if (value.equals(specificType)) {
                        specificType = iDictItem.getLabel();
                        break;
                    }
                }

                //对桥梁和隧道进行单独判断
                if (entryKey.contains("桥梁") || entryKey.contains("隧道")) {                //隧道或者桥梁 同时统计长度
                    if (specificType != null && specificType.contains(entry.getKey())) {
                        realNumber++;
                        if (roadFacilitlyBean.getSectionLength() != null) {
                            sumLength += Double.valueOf(roadFacilitlyBean.getSectionLength());
                        }
                    }
                } else {
                    //其他情况按照正常方式统计
                    if (specificType != null && specificType.contains(entry.getKey())) {
                        realNumber++;
                    }
                }

            }

            if (entry.getKey().contains("桥梁") || entry.getKey().contains("隧道")) {
                if (entry.getKey().contains("桥梁")) {
                    if (realNumber == 0) {
                        realStatisticMap.put(entry.getValue(), "0");
                    } else
                        realStatisticMap.put(entry.getValue(), String.valueOf(realNumber));

                    if (sumLength == 0) {
                        realStatisticMap.put("yxqlcd", "0");
                    } else {
                        // Summed lengths are written with String.valueOf: "12.50" plus "7.25"
                        // gives "19.75", and a whole sum such as 20 gives "20.0".
                        realStatisticMap.put("yxqlcd", String.valueOf(sumLength));
                    }
                } else if (entry.getKey().contains("隧道")) {
                    if (realNumber == 0) {
                        realStatisticMap.put(entry.getValue(), "0");
                    } else {
                        realStatisticMap.put(entry.getValue(), String.valueOf(realNumber));
                    }

                    if (sumLength == 0) {
                        realStatisticMap.put("yxsdcd", "0");
                    } else {
                        realStatisticMap.put("yxsdcd", String.valueOf(sumLength));
                    }
                }

            } else {
                if (realNumber == 0) {
                    realStatisticMap.put(entry.getValue(), "0");
                } else
                    realStatisticMap.put(entry.getValue(), String.valueOf(realNumber));
            }
        }

        return realStatisticMap;
    }

    /**
     * 初始化统计map
     *
     * @return
     */
    private LinkedHashMap<String, String> initStatisticRoadFacilityMap() {
        // Insertion order fixes the output order of the statistics; each label key maps to the
        // field name its count is stored under.
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("高架", "gj");
        hashMap.put("立交", "yxljsl");
        hashMap.put("环岛", "yxhdsl");
        hashMap.put("交叉口", "yxjcksl");
        hashMap.put("8m以上填方路基", "gljqksl");
        hashMap.put("10m以上挖方边坡", "gbpqksl");
        hashMap.put("6m以上挡墙", "gdqqksl");
        hashMap.put("桥梁", "yxqlsl");
        hashMap.put("隧道", "yxsdsl");
        return hashMap;
    }

    /**
     * 抽检道路
     */
    @SuppressLint("CheckResult")
    private void sample() {
        // Loads the spot-check object for this road as task type 2, prepares the result dialog,
        // and decides whether the dialog accepts a conclusion. The sample button exists only after
        // initView, which spot checks reach only through postDetail's success path, so
        // roadInfoDetail is set here.
        ISampleTaskRepository repository = new SampleTaskRepository();
        ProgressDialogUtil.showProgressDialog(HouseApplication.getHouseApplicationContext(), false);
        Map<String, String> menuQueryParams = new HashMap<>();
        menuQueryParams.put("bh", bh);
        menuQueryParams.put("taskType", "2");
        if (roadInfoDetail.getReal() != null)
            menuQueryParams.put("xzqdm", roadInfoDetail.getReal().getXzqdm());
        Disposable disposable = repository.getSampleObjectResult(menuQueryParams).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ApiResult<SampleTaskObjectBean>>() {
            @Override
            public void accept(ApiResult<SampleTaskObjectBean> sampleTaskObjectBeanApiResult) throws Exception {
                ProgressDialogUtil.dismissAll();
                if (sampleTaskObjectBeanApiResult != null && sampleTaskObjectBeanApiResult.isSuccess()) {
                    SampleTaskObjectBean sampleTaskObjectBean = sampleTaskObjectBeanApiResult.getData();
                    if (sampleTaskObjectBean != null) {
                        //如果是质检角色并且质检阶段为通过，则不设置抽检对象
                        if (StringUtil.isTwoStringEqual("4", sampleTaskObjectBean.getpPass()) && UserConstant.isCheck) {
                        } else {
                            sampleResultDialog.setSampleTaskObjectBean(sampleTaskObjectBean);
                        }
                    }
                    if (sampleTaskObjectBean != null) {
                        // Photos are not required when both the object's status and pPass are "4".
                        boolean isNoNeedPic = StringUtil.isTwoStringEqual(sampleTaskObjectBean.getStatus(), "4") && StringUtil.isTwoStringEqual(sampleTaskObjectBean.getpPass(), "4");
                        sampleResultDialog.setNoNeedPic(isNoNeedPic);
                    }

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    sampleResultDialog.setFragmentManager(fragmentManager);
                    // The dialog is made read-only when the user is in the survey role, when
                    // mSampPass is "2" or "3", or when mSampPass is "1" and the object is null,
                    // has status "1", or has an objName other than "1"; in every other case it
                    // gets a listener that submits the conclusion.
                    if (!(UserConstant.isSurvey ||
                            (StringUtil.isNotNull(mSampPass) && (
                                    StringUtil.isTwoStringEqual("2", mSampPass) ||
                                            StringUtil.isTwoStringEqual("3", mSampPass))) ||
                            (StringUtil.isNotNull(mSampPass) && StringUtil.isTwoStringEqual("1", mSampPass) &&
                                    (sampleTaskObjectBean == null || StringUtil.isTwoStringEqual("1", sampleTaskObjectBean.getStatus()) ||
                                            !StringUtil.isTwoStringEqual("1", sampleTaskObjectBean.getObjName()))))) {
                        sampleResultDialog.setSampleResultListent((status, noHiddenReason, otherSamReason, conclusionNote, photoLists) -> {
                            String tempBh = bh;
                            // A submitted conclusion records the road in SampleManager, refreshes
                            // the sample list and closes the screen with RESULT_FIRST_USER; a
                            // failure only shows a toast.
                            Disposable disposable = repository.changeInspectDetailConclusion(tempBh, mSampTaskId, status, noHiddenReason, otherSamReason, conclusionNote, photoLists).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                                if (response != null && response.isSuccess()) {
                                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论成功");
                                    SampleManager.getInstent().addCheck(bh);
                                    EventBus.getDefault().post(new RefreshListEven(ObjectType.SAMPLE));

                                    setResult(AppCompatActivity.RESULT_FIRST_USER);
                                    finish();
                                } else {
                                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论失败:" + (response == null ? "请重试" : response.getMessage()));
                                }
                            }, throwable -> {
                                throwable.printStackTrace();
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论失败");
                            });
                            compositeDisposable.add(disposable);

                        });
                    } else {
                        sampleResultDialog.setEnable(false);
                    }
                    sampleResultDialog.showDialog();
                } else {
                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取抽检信息失败:" + (sampleTaskObjectBeanApiResult == null ? "请重试" : sampleTaskObjectBeanApiResult.getMessage()));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Every progress dialog is closed on failure as well, so the screen does not stay
                // blocked.
                ProgressDialogUtil.dismissAll();
                throwable.printStackTrace();
                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取抽检信息失败");
            }
        });
        compositeDisposable.add(disposable);
    }

}
