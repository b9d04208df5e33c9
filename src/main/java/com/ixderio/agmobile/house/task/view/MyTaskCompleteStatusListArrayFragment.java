/*
 * Shows one tab of a task's survey-object list for a given examine status. Rows come from
 * MyTaskCompleteStatusRepository, each object type's beans are turned into ListShowBean rows, and
 * a tap opens the matching detail activity. On status 3 the user can long-press into a selection
 * mode, pick up to maxCount rows and submit them. submitData fans the picks out to a per-type
 * pipeline (house, road, bridge or water pipe), counts the successes and resubmits the failures
 * for up to three rounds. Each pipeline reads the row's local SubmitBean, builds a SubmitCacheBean
 * of form values and photo lists, sends it on the io scheduler and marks the local record
 * submitted when it succeeds. The selection state (mSelectedBeans, repeatSelectLisShowBean,
 * selectedCount, submitCount, successNum) is shared across these calls and cleared only by reSet,
 * which runs before RefreshListEven is posted to reload the lists.
 */
package com.ixderio.agmobile.house.task.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.myupload.modle.ListShowBean;
import com.ixderio.agmobile.house.task.model.SubmitResultBean;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.agmobile.house.task.source.MyTaskCompleteStatusRepository;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.FacilityLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.PhotoLocalDataSource;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.ixderio.common.common.viewlist.BaseViewListFragment;
import com.ixderio.common.offline.model.SubmitBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import android.text.TextUtils;

import com.ixderio.agmobile.common.lib.file.AMFileOpUtil;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.offline.spatialite.SpatialiteDatabaseManager;
import com.ixderio.agmobile.house.task.model.SubmitCacheBean;
import com.ixderio.agmobile.house.uploadfacility.source.HouseRepository;
import com.ixderio.agmobile.house.uploadfacility.util.StringHandUtil;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.offline.model.PhotoLocalBean;
import com.google.gson.reflect.TypeToken;
import io.reactivex.schedulers.Schedulers;
import java.util.Iterator;
import com.ixderio.agmobile.house.road.moudle.RoadSectionDetailBean;
import com.ixderio.agmobile.house.road.source.RoadRepository;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.common.offline.model.FacilityLocalBean;
import com.google.gson.Gson;
import java.util.Collections;
import org.json.JSONObject;
import com.ixderio.agmobile.house.bridge.source.BridgeRepository;
import com.ixderio.agmobile.house.myupload.view.adapter.MyUploadListAdapter;
import com.ixderio.agmobile.house.task.view.adapter.MySubmitDataAdapter;
import com.ixderio.agmobile.house.waterpipe.source.WatPipeRepository;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.defencetunnel.model.DefenceDetailInfoBean;
import com.ixderio.agmobile.house.gardengreen.model.GardenGreenDetailInfoBean;
import com.ixderio.agmobile.house.gas.model.GasStationDetailInfoBean;
import com.ixderio.agmobile.house.gasholderstation.model.GasHolderDetailInfoBean;
import com.ixderio.agmobile.house.gaslpgstation.model.GasLpgDetailInfoBean;
import com.ixderio.agmobile.house.gaslpstation.model.LpGasDetailInfoBean;
import com.ixderio.agmobile.house.gasspipe.model.GassPipeDetailInfoBean;
import com.ixderio.agmobile.house.kitchenscrapsbuilt.model.KitchenScrapsDetailInfoBean;
import com.ixderio.agmobile.house.kitchenwasteproposed.model.KitchenwasteproposedDetailInfoBean;
import com.ixderio.agmobile.house.liferefusebuilding.model.LifeRefuseBuildingDetailInfoBean;
import com.ixderio.agmobile.house.liferefusebuilt.model.LifeRefuseDetailInfoBean;
import com.ixderio.agmobile.house.lightingfacility.functionlighting.view.model.FunctionDetailInfoBean;
import com.ixderio.agmobile.house.lightingfacility.scenerylighting.model.SceneryDetailInfoBean;
import com.ixderio.agmobile.house.mantunnels.model.ManDetailInfoBean;
import com.ixderio.agmobile.house.myupload.modle.BridgeListBean;
import com.ixderio.agmobile.house.myupload.modle.HouseListBean;
import com.ixderio.agmobile.house.myupload.modle.RoadListBean;
import com.ixderio.agmobile.house.myupload.modle.SewageListBean;
import com.ixderio.agmobile.house.oldtree.model.OldTreeDetailInfoBean;
import com.ixderio.agmobile.house.pipeline.model.LineInfoDetailBean;
import com.ixderio.agmobile.house.pump.model.PumpInfoDetailBean;
import com.ixderio.agmobile.house.sanitarylandfill.model.SaniFillDetailInfoBean;
import com.ixderio.agmobile.house.stocklandfill.model.StockFillDetailInfoBean;
import com.ixderio.agmobile.house.storefacility.model.StoreFacilityDetailInfoBean;
import com.ixderio.agmobile.house.tracktunnel.model.TrackDetailInfoBean;
import com.ixderio.agmobile.house.uroadtunnel.model.UroadDetailInfoBean;
import com.ixderio.agmobile.house.wasteburning.model.WtsIncinerationPlantDetailInfoBean;
import com.ixderio.agmobile.house.waterfacility.moudle.WatFacListBean;
import com.ixderio.agmobile.house.waterpipe.moudle.WatPipeListBean;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.common.lib.time.TimeUtil;
import com.ixderio.common.dict.LocalDictConfig;
import java.util.Date;
import android.content.Intent;
import com.ixderio.agmobile.house.bridge.view.BridgeTableActivity;
import com.ixderio.agmobile.house.defencetunnel.view.DefenceTabActivity;
import com.ixderio.agmobile.house.gardengreen.view.GardenGreenTabActivity;
import com.ixderio.agmobile.house.gas.view.GasStationTabActivity;
import com.ixderio.agmobile.house.gasholderstation.view.GasHolderTabActivity;
import com.ixderio.agmobile.house.gaslpgstation.view.GasLpgTabActivity;
import com.ixderio.agmobile.house.gaslpstation.view.LpGasTabActivity;
import com.ixderio.agmobile.house.gasspipe.view.GassPipeTabActivity;
import com.ixderio.agmobile.house.kitchenscrapsbuilt.view.KitchenScrapsTabActivity;
import com.ixderio.agmobile.house.kitchenwasteproposed.view.KitchenWasteProposedActivity;
import com.ixderio.agmobile.house.liferefusebuilding.view.LifeRefuseBuildingTabActivity;
import com.ixderio.agmobile.house.liferefusebuilt.view.LifeRefusetabActivity;
import com.ixderio.agmobile.house.lightingfacility.functionlighting.view.FunctionLightingTabActivity;
import com.ixderio.agmobile.house.lightingfacility.scenerylighting.SceneryLightingTabActivity;
import com.ixderio.agmobile.house.mantunnels.view.ManTabActivity;
import com.ixderio.agmobile.house.oldtree.view.OldTreeTabActivity;
import com.ixderio.agmobile.house.pipeline.view.PipeLineTabActivity;
import com.ixderio.agmobile.house.pump.view.PumpTabActivity;
import com.ixderio.agmobile.house.road.view.RoadFormActivity;
import com.ixderio.agmobile.house.sanitarylandfill.view.SanitaryLandFillActivity;
import com.ixderio.agmobile.house.sewagestation.view.SewageStationTabActivity;
import com.ixderio.agmobile.house.stocklandfill.view.StockLandFillActivity;
import com.ixderio.agmobile.house.storefacility.view.StoreFacilityTabActivity;
import com.ixderio.agmobile.house.tracktunnel.view.TrackTabActivity;
import com.ixderio.agmobile.house.uploadfacility.view.appear.HouseTableActivity;
import com.ixderio.agmobile.house.uroadtunnel.view.UroadTabActivity;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.wasteburning.view.WasteBurningActivity;
import com.ixderio.agmobile.house.waterfacility.view.WatFacTableActivity;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeTableActivity;
import java.util.Calendar;

import android.app.Activity;
import com.ixderio.agmobile.common.lib.common.AppUtils;
import com.ixderio.agmobile.house.task.source.TaskExportRepository;
import com.ixderio.common.common.util.DialogUtil;
import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import java.util.Set;
import org.json.JSONException;

/**
 * List fragment over ListShowBean rows. mAdapter, mDatas, refresh_layout, mCompositeDisposable,
 * setTabBadge and the paging call loadDatas(true) are not declared here, so they come from
 * BaseViewListFragment or its ancestors. The loadDatas overload below is the hook that supplies
 * each page.
 */
public class MyTaskCompleteStatusListArrayFragment extends BaseViewListFragment<ListShowBean> {

    /**
     * Created in onCreate. loadDatas calls one of its per-type list queries on every load, so it
     * must exist before the first load.
     */
    protected MyTaskCompleteStatusRepository mRepository;
    /**
     * Keeps only the most recent submit subscription. Each one is also added to
     * mCompositeDisposable, which onDestroy clears, so overwriting this field does not leave
     * earlier rounds running unseen.
     */
    private Disposable mDisposable;

    /**
     * 列表状态  0--未调查（默认）  1--调查中    2--已调查    3--待上传
     **/
    
    private int examineStatus = 0;
    /**
     * Reassigned by parseFilterParams on every load: true when the filter map's isAdd equals "0".
     * onItemClick forwards it as EXTRA_APPEAR_ISADD, so it reflects the filters of the last load,
     * not a property of the tapped row.
     */
    private boolean mIsAdd = true;

    /**
     * Tab position taken from the "page" argument. loadDatas passes it to the host activity's
     * loadDatasOtherPage together with the current filters.
     */
    private int mPage = 0;

    //任务类型
    
    /**
     * 任务类型为4~10时实际使用的子任务类型
     **/
    private int mSubTasktype = 0;

    
    /**
     * Selection cap shared by three places. onItemClick refuses the 21st pick with a toast. The
     * select-all button only touches the first 20 rows. The submit button label shows it as
     * "提交(n/20)".
     */
    private int maxCount = 20;

    /**
     * Local stores used by the submit pipelines and by listAddPic. Form records are looked up by
     * bh, photos by groupId (or by bh in listAddPic), and road facilities by bh. They are only
     * created in onCreateView, so no submit or conversion can run before the view exists.
     */
    private AttributesLocalDataSource mAttributesDataSource;
    private PhotoLocalDataSource mPhotoLocalDataSource;
    private FacilityLocalDataSource mFacilityLocalSource;

    /**
     * Task id, login name and task detail are assigned only in onCreateView. They keep the values
     * the task managers held when the view was last created.
     */
    private String mTaskId;
    private String loginName;
    private TaskDetail taskDetail;
    /**
     * Container of the submit, cancel and select-all controls. onItemLongClick shows it and reSet
     * hides it again.
     */
    private View mFooter;
    private Button btnSubmit, btnCancel, btnAutoClick;

    private boolean isSelectedMode;//是否处于选择模式

    /**
     * Holds one bean per grouping key, filled by the submit click from repeatSelectLisShowBean.
     * submitData's retry step matches failed results back to these beans by id. It is emptied only
     * in reSet.
     */
    private List<ListShowBean> mSelectedBeans = new ArrayList<>();
    
    /**
     * Number of submit rounds started. submitData increments it before each round and stops
     * retrying once it reaches 3. reSet puts it back to 0.
     */
    private int submitCount = 0;


    /**
     * Running total of successful results over all rounds of one submit. submitData compares it
     * with selectedCount and with the number of groups to decide when to stop.
     */
    private int successNum = 0;
    /**
     * Context of the attached host. It is set by both onAttach overloads and cleared in onDetach.
     * The selection-limit toast and the export dialogs read it, so they need the fragment to be
     * attached.
     */
    private Context mContext;

    //是否上方筛选条件改变
    private boolean isOtherFilterChange = false;

    //是否是第一次进入列表
    private boolean isInit = true;


    private ListShowBean submitBean;
    /**
     * Counts rows, not groups. It goes up on long-press and taps, is set wholesale by select-all
     * and goes down on deselection, so a main house and its auxiliary picked together count as
     * two.
     */
    private int selectedCount;//选择的数量
    /**
     * Maps a grouping key (the row's mainBh, or its own id when mainBh is null) to the selected
     * rows sharing it. This lets a house and its auxiliaries be submitted once. The map's size is
     * the number of submissions a fully successful run produces.
     */
    private Map<String, List<ListShowBean>> repeatSelectLisShowBean = new HashMap<>();

    /**
     * 一个Fragmengt加载一页
     */
    public static MyTaskCompleteStatusListArrayFragment newInstance(int examineStatus, int mPosition, int subTaskType) {
        // The Bundle keys "examineStatus", "page" and "subTasktype" must match the ones
        // initArguments reads. A renamed key silently reads back as 0 there.
        MyTaskCompleteStatusListArrayFragment allInfoListArrayFragmengt = new MyTaskCompleteStatusListArrayFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("examineStatus", examineStatus);
        bundle.putInt("page", mPosition);
        bundle.putInt("subTasktype", subTaskType);
        allInfoListArrayFragmengt.setArguments(bundle);
        return allInfoListArrayFragmengt;
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base view is created first. Then the three local data sources are built and the task
        // context is captured for later submits and row conversions.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mAttributesDataSource = new AttributesLocalDataSource();
        mPhotoLocalDataSource = new PhotoLocalDataSource();
        mFacilityLocalSource = new FacilityLocalDataSource();
        // Re-read every time the view is created. The values are later combined into local photo
        // paths and submit decisions.
        mTaskId = MyTaskManager.getInstance().getMyTaskId();
        loginName = LoginManager.getInstance().getCurrentUser().getLoginName();
        taskDetail = MyTaskManager.getInstance().getTaskDetail();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The repository is created once per fragment instance, before any load.
        mRepository = new MyTaskCompleteStatusRepository();
        // EventBus rejects a second registration of the same subscriber, so the isRegistered guard
        // keeps a repeated onCreate from throwing. onDestroy unregisters behind the matching
        // guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // All three values come from the Bundle written by newInstance. Missing keys read as 0.
        examineStatus = getArguments().getInt("examineStatus", 0);
        mPage = getArguments().getInt("page", 0);
        mSubTasktype =  getArguments().getInt("subTasktype", 0);
    }

    @Override
    protected void initView() {
        super.initView();

        // The footer and its three buttons must exist in the inflated layout. The listeners below
        // and reSet use them without null checks.
        mFooter = findViewById(R.id.footer_container);

        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnCancel = (Button) findViewById(R.id.btn_cancel);

        btnAutoClick = (Button) findViewById(R.id.btn_auto_click);

        // Builds the per-group selection and starts the first submit round. The non-cancelable
        // progress dialog stays up until one of submitData's end paths dismisses it.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                // The pipeline is chosen by the task's own type, which submitData maps 1 to
                // houses, 2 to roads, 3 to bridges and 4 to water pipes. The sub-type used for
                // listing does not take part.
                int taskType = MyTaskManager.getInstance().getMyTaskType();



                //加入重复数据过滤

                for (ListShowBean bean : mAdapter.getDatas()) {
                    if (bean.isSelected()) {

                        String bh = null;
                        if (bean.getMainBh() == null) {
                            bh = bean.getId();
                        } else {
                            bh = bean.getMainBh();
                        }

                        if (!repeatSelectLisShowBean.containsKey(bh)) {
                            repeatSelectLisShowBean.put(bh, new ArrayList<>());
                        }
                        repeatSelectLisShowBean.get(bh).add(bean);
                    }
                }


                // Takes the first row of each non-empty group. The order follows HashMap
                // iteration, but submitData starts all of them together anyway.
                for (Map.Entry<String, List<ListShowBean>> entry : repeatSelectLisShowBean.entrySet()
                        ) {
                    if (!entry.getValue().isEmpty()) {
                        mSelectedBeans.add((entry.getValue().get(0)));
                    }
                }


                // With nothing selected the user only gets a toast, and the grouping map and
                // selection stay as they are.
                if (!ListUtil.isEmpty(mSelectedBeans)) {
                    ProgressDialogUtil.showProgressDialog(getContext(), "正在提交，请耐心等待", false);
                    submitData(mSelectedBeans, taskType);
                } else {
                    ToastUtil.shortToast(getActivity(), "请选择要提交的数据");
                }

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSet();
            }
        });

        // Toggles selection over at most the first maxCount rows, so with 35 rows only rows 0 to
        // 19 change. If any of those is unselected, all of them become selected; otherwise all are
        // cleared. selectedCount becomes 20 or 0, and rows past the cap keep their old state.
        btnAutoClick.setOnClickListener(v -> {
            int actualCount = mAdapter.getDatas() == null ? 0 : mAdapter.getDatas().size();
            actualCount = actualCount > maxCount ? maxCount : actualCount;

            //全选或者全不选
            boolean isAllSelected = false;
            for (int i = 0; i < actualCount; i++) {
                ListShowBean bean = mAdapter.getDatas().get(i);
                if (!bean.isSelected()) {
                    isAllSelected = true;
                    break;
                }
            }
            for (int i = 0; i < actualCount; i++) {
                mAdapter.getDatas().get(i).setSelected(isAllSelected);
            }

            selectedCount = isAllSelected ? actualCount : 0;
            mAdapter.newNotifyDataSetChanged();

            // The label shows picks over the cap, for example "提交(20/20)" after selecting all.
            btnSubmit.setText("提交(" + selectedCount + "/" + maxCount + ")");

        });
    }



    @SuppressLint("CheckResult")
    private void submitDataQueue(int taskType) {
        submitCount++;

        List<SubmitResultBean> mSuccessBean = new ArrayList<>();
        List<ListShowBean> mErrorBean = new ArrayList<>();
        ListShowBean bean = mSelectedBeans.get(submitCount - 1);

        Observable<SubmitResultBean> observable = null;
        switch (taskType) {
            case 1:
                observable = submitHouse(bean);
                break;
            case 2:
                observable = submitRoad(bean);
                break;
            case 3:
                observable = submitBridge(bean);
                break;
            case 4:
                observable = submitWatPipe(bean);
                break;
        }
        mDisposable = observable.delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(submitResultBean -> {
                    if (submitResultBean.isSuccess() || submitResultBean.isDeleteSuccess()) {
                        mSuccessBean.add(submitResultBean);
                    } else {
                        mErrorBean.add(bean);
                    }
                    successNum += mSuccessBean.size();
                    if (successNum == selectedCount) {
                        ToastUtil.shortToast(getActivity(), "提交" + selectedCount + "条，成功" + successNum + "条");
                        reSet();
                        EventBus.getDefault().post(new RefreshListEven());
                        ProgressDialogUtil.dismissAll();
                    } else {
                        submitDataQueue(taskType);
                    }


                }, throwable -> {
                    throwable.printStackTrace();
                    reSet();
                    EventBus.getDefault().post(new RefreshListEven());
                    ProgressDialogUtil.dismissAll();
                });
        mCompositeDisposable.add(mDisposable);

    }



    /**
     * Runs one submit round for the given beans and recurses on the failures. Each bean's pipeline
     * is delayed 500 ms and merged with flatMap, so all run at once and toList fires when every
     * one has emitted. The round's successes are added to successNum before the stop rules are
     * checked.
     */
    private void submitData(List<ListShowBean> selectedBeans, final int taskType) {
        // The first call makes this 1, so the check below ends the process after the third round
        // even if failures remain.
        submitCount++;
        mDisposable = Observable.fromIterable(selectedBeans).flatMap(new Function<ListShowBean, ObservableSource<SubmitResultBean>>() {
            @SuppressLint("CheckResult")
            @Override
            public ObservableSource<SubmitResultBean> apply(ListShowBean bean) throws Exception {
                // Houses go through submitHouse, which folds auxiliaries into their main house and
                // emits one result per selected row. Roads, bridges and water pipes submit one
                // record each.
                switch (taskType) {
                    case 1:
                        return submitHouse(bean).delay(500, TimeUnit.MILLISECONDS);
                    case 2:
                        return submitRoad(bean).delay(500, TimeUnit.MILLISECONDS);
                    case 3:
                        return submitBridge(bean).delay(500, TimeUnit.MILLISECONDS);
                    case 4:
                        return submitWatPipe(bean).delay(500, TimeUnit.MILLISECONDS);
                    default:
                        // Other task types get a bare SubmitResultBean, so toList still receives
                        // one entry per bean. Whether it counts as a success depends on that
                        // bean's default flags.
                        return Observable.just(new SubmitResultBean()).delay(500, TimeUnit.MILLISECONDS);
                }
            }
        })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(submitResultBeans -> {
                    Log.i("plus complete", "complete");
                    for (SubmitResultBean bean : submitResultBeans
                            ) {
                        // A result counts when either success or deleteSuccess is set, because
                        // some paths report success only through deleteSuccess.
                        if (bean.isSuccess() || bean.isDeleteSuccess()) {
                            successNum++;
                        }
                    }
                    Log.d("ywdev", "数据提交次数：" + submitCount + "\n提交数据条数：" + selectedCount + "\n提交数据成功条数：" + successNum);
                    Log.d("plus", "实际提交的条数（辅助用房不单独提交，故不包含辅助用房）：" + repeatSelectLisShowBean.size());
                    //数据提交超过三轮或者数据全部提交完成后提醒结束
                    if (submitCount == 3 || successNum == selectedCount || successNum == repeatSelectLisShowBean.size()) {
                        ToastUtil.shortToast(getContext(), "提交" + selectedCount + "条，成功" + successNum + "条");
                        reSet();
                        EventBus.getDefault().post(new RefreshListEven());
                        ProgressDialogUtil.dismissAll();

                    } else { //若未全部提交成功，再次提交失败的数据
                        // Retries only selected beans whose id equals the bh of a result with
                        // neither flag set. A failed result without a bh matches nothing, and if
                        // nothing matches, the submit ends with the failure toast.
                        List<ListShowBean> againBeans = new ArrayList<>();
                        for (ListShowBean bean : mSelectedBeans) {
                            for (SubmitResultBean resultBean : submitResultBeans) {
                                if (bean.getId() != null && bean.getId().equals(resultBean.getBh()) && !resultBean.isDeleteSuccess() && !resultBean.isSuccess()) {
                                    againBeans.add(bean);
                                }
                            }
                        }
                        // The next round gets only the failed beans. successNum keeps its running
                        // total because reSet has not run yet.
                        if (!againBeans.isEmpty()) {
                            submitData(againBeans, taskType);
                        } else {
                            ToastUtil.shortToast(getContext(), "数据提交失败!");
                            reSet();
                            EventBus.getDefault().post(new RefreshListEven());
                            ProgressDialogUtil.dismissAll();
                        }
                    }
                }, throwable -> {
                    // A stream error ends the whole submit. The selection is reset, listeners are
                    // told to refresh, and the dialog is closed.
                    throwable.printStackTrace();
                    ToastUtil.shortToast(getContext(), "数据提交失败!");
                    reSet();
                    EventBus.getDefault().post(new RefreshListEven());
                    ProgressDialogUtil.dismissAll();
                });
        // Added so onDestroy can cancel a round that is still in flight.
        mCompositeDisposable.add(mDisposable);
    }


    /**
     * Marks the local record for bh as submitted (modifyStatus "0", isSubmit "1") and saves it. An
     * unknown bh is ignored. Each pipeline calls it only after its result carries success or
     * deleteSuccess.
     */
    final void synFormData(String bh) {
        Map<String, String> map = new HashMap<>();
        map.put("bh", bh);
        SubmitBean dataBean = mAttributesDataSource.getDataBeanByBh(map);
        if (dataBean != null) {
            dataBean.setModifyStatus("0");
            dataBean.setIsSubmit("1");
            mAttributesDataSource.saveDataBean(dataBean);
        }
    }

    /**
     * Reverse of synFormData: marks the record modified and not submitted so it shows up as
     * pending again. submitHouse uses it when the main house's final submit with auxiliaries
     * fails.
     */
    private void synFormDataByErr(String bh) {
        Map<String, String> map = new HashMap<>();
        map.put("bh", bh);
        SubmitBean dataBean = mAttributesDataSource.getDataBeanByBh(map);
        if (dataBean != null) {
            dataBean.setModifyStatus("1");
            dataBean.setIsSubmit("0");
            mAttributesDataSource.saveDataBean(dataBean);
        }
    }


    private Observable<SubmitResultBean> submitHouse2(ListShowBean listShowBean) {
        return Observable.just(listShowBean)
                .map(new Function<ListShowBean, SubmitCacheBean>() {

                    @Override
                    public SubmitCacheBean apply(ListShowBean s) throws Exception {
                        SubmitCacheBean cacheBean = new SubmitCacheBean();
                        String bh = s.getId();
                        boolean isAdd = bh.contains("_add");
                        Map<String, String> propertyValues = new HashMap<>();
                        propertyValues.put("bh", bh);
                        SubmitBean submitBean = mAttributesDataSource.getDataBeanByBh(propertyValues);
                        String jsonString = submitBean.getJson();
                        String originalJson = submitBean.getOriginalJson();
                        String submitJson = submitBean.getSubmitJson();
                        String status = submitBean.getStatus();
                        HashMap<String, Object> values = GsonUtils.getObject(jsonString, new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                        if (!TextUtils.isEmpty(originalJson) && !TextUtils.isEmpty(submitJson)) {
                            values = GsonUtils.getObject(submitJson, new TypeToken<HashMap<String, Object>>() {
                            }.getType());
                        }
                        List<FileBean> photofileList = new ArrayList<>();
                        List<FileBean> lfbxqxzpFile = new ArrayList<>();
                        List<FileBean> kzgzcszpFile = new ArrayList<>();
                        List<FileBean> fxyhbwzpFile = new ArrayList<>();
                        List<FileBean> dzzhyhzpFile = new ArrayList<>();
                        List<FileBean> bxsszpFile = new ArrayList<>();
                        List<FileBean> xczpFile = new ArrayList<>();
                        List<FileBean> wgzpFile = new ArrayList<>();
                        //照片集合
                        String photoGroupId_str = submitBean.getPhotoGroupId_str();
                        if (StringUtil.isNotNull(photoGroupId_str)) {
                            Map<String, String> queryMap = new HashMap<>();
                            queryMap.put("groupId", photoGroupId_str);
                            List<PhotoLocalBean> photoLocalBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(queryMap);
                            for (PhotoLocalBean photoLocalBean : photoLocalBeans) {
                                FileBean fileBean = new FileBean();
                                fileBean.setPath(photoLocalBean.getFilePath());
                                fileBean.setName(photoLocalBean.getFileName());
                                fileBean.setId(photoLocalBean.getPhotoId());
                                photofileList.add(fileBean);
                            }
                        }
                        String lfbxqxzpGroupId_str = submitBean.getLfbxqxzpGroupId_str();
                        if (StringUtil.isNotNull(lfbxqxzpGroupId_str)) {
                            Map<String, String> queryMap = new HashMap<>();
                            queryMap.put("groupId", lfbxqxzpGroupId_str);
                            List<PhotoLocalBean> photoLocalBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(queryMap);
                            for (PhotoLocalBean photoLocalBean : photoLocalBeans) {
                                FileBean fileBean = new FileBean();
                                fileBean.setPath(photoLocalBean.getFilePath());
                                fileBean.setName(photoLocalBean.getFileName());
                                fileBean.setId(photoLocalBean.getPhotoId());
                                lfbxqxzpFile.add(fileBean);
                            }
                        }
                        String kzgzcszpGroupId_str = submitBean.getKzgzcszpGroupPhotoId_str();
                        if (StringUtil.isNotNull(kzgzcszpGroupId_str)) {
                            Map<String, String> queryMap = new HashMap<>();
                            queryMap.put("groupId", kzgzcszpGroupId_str);
                            List<PhotoLocalBean> photoLocalBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(queryMap);
                            for (PhotoLocalBean photoLocalBean : photoLocalBeans) {
                                FileBean fileBean = new FileBean();
                                fileBean.setPath(photoLocalBean.getFilePath());
                                fileBean.setName(photoLocalBean.getFileName());
                                fileBean.setId(photoLocalBean.getPhotoId());
                                kzgzcszpFile.add(fileBean);
                            }
                        }
                        String fxyhbwzpGroupId_str = submitBean.getFxyhbwzpGrouptPhotoId_str();
                        if (StringUtil.isNotNull(fxyhbwzpGroupId_str)) {
                            Map<String, String> queryMap = new HashMap<>();
                            queryMap.put("groupId", fxyhbwzpGroupId_str);
                            List<PhotoLocalBean> photoLocalBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(queryMap);
                            for (PhotoLocalBean photoLocalBean : photoLocalBeans) {
                                FileBean fileBean = new FileBean();
                                fileBean.setPath(photoLocalBean.getFilePath());
                                fileBean.setName(photoLocalBean.getFileName());
                                fileBean.setId(photoLocalBean.getPhotoId());
                                fxyhbwzpFile.add(fileBean);
                            }
                        }
                        String dzzhyhzpGroupId_str = submitBean.getDzzhyhzpGrouptPhotoId_str();
                        if (StringUtil.isNotNull(dzzhyhzpGroupId_str)) {
                            Map<String, String> queryMap = new HashMap<>();
                            queryMap.put("groupId", dzzhyhzpGroupId_str);
                            List<PhotoLocalBean> photoLocalBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(queryMap);
                            for (PhotoLocalBean photoLocalBean : photoLocalBeans) {
                                FileBean fileBean = new FileBean();
                                fileBean.setPath(photoLocalBean.getFilePath());
                                fileBean.setName(photoLocalBean.getFileName());
                                fileBean.setId(photoLocalBean.getPhotoId());
                                dzzhyhzpFile.add(fileBean);
                            }
                        }
                        String bxsszpGroupId_str = submitBean.getBxsszpGrouptPhotoId_str();
                        if (StringUtil.isNotNull(bxsszpGroupId_str)) {
                            Map<String, String> queryMap = new HashMap<>();
                            queryMap.put("groupId", bxsszpGroupId_str);
                            List<PhotoLocalBean> photoLocalBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(queryMap);
                            for (PhotoLocalBean photoLocalBean : photoLocalBeans) {
                                FileBean fileBean = new FileBean();
                                fileBean.setPath(photoLocalBean.getFilePath());
                                fileBean.setName(photoLocalBean.getFileName());
                                fileBean.setId(photoLocalBean.getPhotoId());
                                bxsszpFile.add(fileBean);
                            }
                        }
                        //现场照片集合
                        String xczpGroupId_str = submitBean.getXczpGrouptPhotoId_str();
                        if (StringUtil.isNotNull(xczpGroupId_str)) {
                            Map<String, String> queryMap = new HashMap<>();
                            queryMap.put("groupId", xczpGroupId_str);
                            List<PhotoLocalBean> photoLocalBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(queryMap);
                            for (PhotoLocalBean photoLocalBean : photoLocalBeans) {
                                FileBean fileBean = new FileBean();
                                fileBean.setPath(photoLocalBean.getFilePath());
                                fileBean.setName(photoLocalBean.getFileName());
                                fileBean.setId(photoLocalBean.getPhotoId());
                                xczpFile.add(fileBean);
                            }
                        }
                        //外观照片
                        String wgzpGroupId_str = submitBean.getWgzpGrouptPhotoId_str();
                        if (StringUtil.isNotNull(wgzpGroupId_str)) {
                            Map<String, String> queryMap = new HashMap<>();
                            queryMap.put("groupId", wgzpGroupId_str);
                            List<PhotoLocalBean> photoLocalBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(queryMap);
                            for (PhotoLocalBean photoLocalBean : photoLocalBeans) {
                                FileBean fileBean = new FileBean();
                                fileBean.setPath(photoLocalBean.getFilePath());
                                fileBean.setName(photoLocalBean.getFileName());
                                fileBean.setId(photoLocalBean.getPhotoId());
                                wgzpFile.add(fileBean);
                            }
                        }

                        HashMap<String, List<FileBean>> photos = new HashMap<>();
                        photos.put("photofile", photofileList);
                        photos.put("lfbxqxzpFile", lfbxqxzpFile);
                        photos.put("kzgzcszpFile", kzgzcszpFile);
                        photos.put("fxyhbwzpFile", fxyhbwzpFile);
                        photos.put("dzzhyhzpFile", dzzhyhzpFile);
                        photos.put("bxsszpFile", bxsszpFile);
                        photos.put("xczpFile", xczpFile);
                        photos.put("wgzpFile", wgzpFile);

                        String deletePhotoId = StringHandUtil.transToDeletePhotoIds(submitBean.getPhotoIds(), photos);
                        values.put("deletePhotoId", deletePhotoId);
                        if (isAdd) {
                            values.remove("bh");
                        }
                        if (!TextUtils.isEmpty(submitBean.getDeleteBh())) {
                            values.put("deleteBh", submitBean.getDeleteBh());
                        }

                        //对于更新成功的照片,防止重复更新,清除保存的集合
                        for (Map.Entry<String, List<FileBean>> entry : photos.entrySet()) {
                            List<FileBean> photoFiles = entry.getValue();
                            Iterator<FileBean> it = photoFiles.iterator();
                            while (it.hasNext()) {
                                FileBean file = it.next();
                                try {
                                    Long.parseLong(file.getId());
                                    //服务器生成的id是long型的,防止二次更新
                                    it.remove();
                                } catch (Exception e) {
                                    //本地生成为uuid是string,需要去更新
                                }
                            }
                        }

                        cacheBean.setValues(values);
                        cacheBean.setPhotos(photos);
                        cacheBean.setStatus(status);
                        cacheBean.setBh(bh);
                        cacheBean.setFwlb(submitBean.getFwlb());
                        cacheBean.setSfsc(submitBean.getSfsc());
                        cacheBean.setScyy(submitBean.getScyy());
                        cacheBean.setQtscyy(submitBean.getQtscyy());
                        cacheBean.setOfflineAdd(isAdd);
                        return cacheBean;
                    }

                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap(new Function<SubmitCacheBean, ObservableSource<SubmitResultBean>>() {
                    @Override
                    public ObservableSource<SubmitResultBean> apply(final SubmitCacheBean values) throws Exception {
                        HouseRepository repository = new HouseRepository();
                        if (TextUtils.equals("0", values.getSfsc())) {
                            //未删除的记录
                            return repository.submitHouse(values.getValues(), values.getPhotos(), false
                                    , TextUtils.equals("2", values.getStatus()), 3)
                                    .flatMap(resultBean -> {
                                        SubmitResultBean submitResultBean = new SubmitResultBean();
                                        submitResultBean.setBh(values.getBh());
                                        if (resultBean.isSuccess()) {
                                            if (values.isOfflineAdd()) {//离线添加的房屋需要将底图的bh属性更新
                                                Map<String, String> params = new HashMap<String, String>();
                                                params.put("bh", values.getBh());
                                                params.put("newBh", values.getBh().replace("_add", ""));

                                                return repository.updateLocalBh(params).map(baseResultBean -> {
                                                    SubmitResultBean updateResultBean = new SubmitResultBean();
                                                    updateResultBean.setBh(values.getBh());
                                                    if (baseResultBean.isSuccess()) {
                                                        updateResultBean.setSuccess(true);
                                                        return updateResultBean;
                                                    }
                                                    updateResultBean.setSuccess(false);
                                                    return updateResultBean;
                                                });
                                            }

                                            submitResultBean.setSuccess(true);
                                        } else {
                                            submitResultBean.setSuccess(false);
                                        }
                                        return Observable.just(submitResultBean);
                                    });
                        } else if (TextUtils.equals("2", values.getSfsc())) {
                            //已经删除的记录
                            HashMap<String, String> propertyValues = new HashMap<>();
                            propertyValues.put("bh", values.getBh());
                            propertyValues.put("buildType", values.getFwlb());
                            return repository.revertDeletedHouse(propertyValues)
                                    .map(resultBean -> {
                                        SubmitResultBean submitResultBean = new SubmitResultBean();
                                        submitResultBean.setBh(values.getBh());
                                        if (resultBean.isSuccess()) {
                                            submitResultBean.setSuccess(true);
                                            return submitResultBean;
                                        } else {
                                            submitResultBean.setDeleteSuccess(false);
                                            return submitResultBean;
                                        }
                                    });
                        } else {
                            return repository.submitHouse(values.getValues(), values.getPhotos(), false
                                    , TextUtils.equals("2", values.getStatus()), 3).map(resultBean -> {
                                SubmitResultBean submitResultBean = new SubmitResultBean();
                                submitResultBean.setBh(values.getBh());
                                if (resultBean.isSuccess()) {
                                    submitResultBean.setSuccess(true);
                                } else {
                                    submitResultBean.setSuccess(false);
                                }
                                return submitResultBean;
                            });
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<SubmitResultBean, SubmitResultBean>() {
                    @Override
                    public SubmitResultBean apply(SubmitResultBean s) throws Exception {
                        Log.d("xzw", "任务完成: " + s.getBh());
                        if (s.isDeleteSuccess() || s.isSuccess()) {
                            synFormData(s.getBh());
                        }
                        return s;
                    }
                });
    }

    private void deleteHouse(String bh) {
        SpatialiteDatabaseManager.get().openDatabase();
        Map<String, String> whereClause1 = new HashMap<>();
        whereClause1.put("bh", bh);
        Map<String, String> values = new HashMap<>();
        values.put("survey", "1");
        SpatialiteDatabaseManager.get().updateAttribute("底图房屋", whereClause1, values);
        SpatialiteDatabaseManager.get().deleteByBh("调查房屋", bh);
        SpatialiteDatabaseManager.get().closeDatabase();
        //删除对应的照片和json数据
        Map<String, String> propertyValues = new HashMap<>();
        propertyValues.put("bh", bh);
        mPhotoLocalDataSource.deletePhotoBean(propertyValues);
        mAttributesDataSource.deleteDataBean(propertyValues);

        String photoPath = String.format(TaskConstant.PHOTO_PATH_BH_DIR, loginName, taskDetail.getTaskName() + "-" + StringHandUtil.handTaskType(taskDetail.getTaskType()) + "-" + mTaskId, bh);
        AMFileOpUtil.deleteFile(photoPath);
    }


    /**
     * Builds a road submission from the local record and sends it in three stages. The map step
     * runs on the main thread and reads local stores. The network call runs on io. The result
     * comes back on the main thread, where success marks the record submitted.
     */
    private Observable<SubmitResultBean> submitRoad(ListShowBean listShowBean) {
        return Observable.just(listShowBean)
                .map(bean -> {
                    SubmitCacheBean submitCacheBean = new SubmitCacheBean();
                    // An id containing "_add" marks a road created offline. For such roads bh is
                    // stripped from the form, the sections and the facilities before sending.
                    String bh = bean.getId();
                    boolean offlineAdd = false;
                    if(bh.contains("_add")){
                        offlineAdd = true;
                    }
                    Map<String, String> attributesMap = new HashMap<>();
                    attributesMap.put("bh", bh);
                    // The record must exist. A missing one makes getJson throw, which errors this
                    // stream and, through toList, the whole submit round.
                    SubmitBean submitBean = mAttributesDataSource.getDataBeanByBh(attributesMap);
                    String attributesJson = submitBean.getJson();
                    String facilityJson = submitBean.getFacilityJson();
                    String originalJson = submitBean.getOriginalJson();
                    String submitJson = submitBean.getSubmitJson();
                    String submitFacilityJson = submitBean.getSubmitFacilityJson();
                    String status = submitBean.getStatus();

                    HashMap<String, Object> attributesMap1 = GsonUtils.getObject(attributesJson, new TypeToken<HashMap<String, Object>>() {
                    }.getType());// 用于提交的表单数据

                    // When both originalJson and submitJson are present, the previously submitted
                    // JSON replaces the working JSON. The same choice feeds the roadSection parse
                    // below.
                    boolean isModify = false;
                    if (!TextUtils.isEmpty(originalJson) && !TextUtils.isEmpty(submitJson)) {
                        attributesMap1 = GsonUtils.getObject(submitJson, new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                        isModify = true;
                    }

                    HashMap<String, List<FileBean>> taskPhotoicUpLoadMap = new HashMap<>();


                    List<HashMap<String, Object>> listVerifyErQingBaoJiangGuan = new ArrayList<>();
                    // The chosen JSON string is parsed once more as a JSONObject, only to pull out
                    // the raw roadSection text.
                    JSONObject zhiJieGongFeiFiledResult;
                    if (isModify) {
                        zhiJieGongFeiFiledResult = new JSONObject(submitJson);
                    } else {
                        zhiJieGongFeiFiledResult = new JSONObject(attributesJson);
                    }
                    // Each section loses its fileList before being re-serialized into plain maps,
                    // since section photos are sent separately as files.
                    if (zhiJieGongFeiFiledResult.has("roadSection")) {
                        String roadSection = zhiJieGongFeiFiledResult.getString("roadSection");
                        List<RoadSectionDetailBean> roadSectionInfo = GsonUtils.getObject(roadSection, new TypeToken<List<RoadSectionDetailBean>>() {
                        }.getType());
                        if(roadSectionInfo != null && !roadSectionInfo.isEmpty()){
                            for(RoadSectionDetailBean roadSectionDetailBean : roadSectionInfo){
                                //清空fileList
                                roadSectionDetailBean.setFileList(null);
                            }
                        }
                        String roadSectionStr = new Gson().toJson(roadSectionInfo);
                        listVerifyErQingBaoJiangGuan = GsonUtils.getObject(roadSectionStr, new TypeToken<List<HashMap<String, Object>>>() {
                        }.getType());//解析为用于提交的类
                    }
                    if (!ListUtil.isEmpty(listVerifyErQingBaoJiangGuan)) {
                        // The photos of section i go under "photofile" + (i + 1): two sections
                        // give photofile1 and photofile2, tied to the sections only by list
                        // position.
                        for (int i = 0; i < listVerifyErQingBaoJiangGuan.size(); i++) {
                            //将照片单独拿出来用于上传
                            String groupId = (String) listVerifyErQingBaoJiangGuan.get(i).get("roadPhoto");
                            if (offlineAdd) {
                                listVerifyErQingBaoJiangGuan.get(i).remove("bh");
                            }
                            String roadPoiontStr = (String) listVerifyErQingBaoJiangGuan.get(i).get("points");
                            String coor = (String) listVerifyErQingBaoJiangGuan.get(i).get("coor");
                            // A section with WKT points but no coor gets coor derived from the
                            // points through SelectParamUtil.wktToCoor.
                            if (!TextUtils.isEmpty(roadPoiontStr) && TextUtils.isEmpty(coor)) {
                                listVerifyErQingBaoJiangGuan.get(i).put("coor", SelectParamUtil.wktToCoor(roadPoiontStr));
                            }
                            Map<String, String> map = new HashMap<>();
                            // A section without roadPhoto is queried with groupId "0" instead of
                            // an empty id.
                            map.put("groupId", TextUtils.isEmpty(groupId) ? "0" : groupId);
                            List<PhotoLocalBean> photoLocalBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(map);
                            List<FileBean> list = new ArrayList<>();
                            for (PhotoLocalBean bean2 : photoLocalBeans) {
                                FileBean fileBean = new FileBean();
                                fileBean.setName(bean2.getFileName());
                                fileBean.setPath(bean2.getFilePath());
                                fileBean.setId(bean2.getPhotoId());
                                list.add(fileBean);
                            }
                            taskPhotoicUpLoadMap.put("photofile" + (i + 1), list);
                            // roadPhoto is dropped when it is empty or parses as a long, and kept
                            // for any other string. points is always dropped once coor has been
                            // filled.
                            boolean needRemove = false;
                            if (StringUtil.isNull(groupId)) {
                                needRemove = true;
                            } else {
                                try {
                                    Long.parseLong(groupId);
                                    needRemove = true;
                                } catch (Exception e) {
                                }
                            }
                            if (needRemove) {
                                listVerifyErQingBaoJiangGuan.get(i).remove("roadPhoto");
                            }
                            listVerifyErQingBaoJiangGuan.get(i).remove("points");
                        }
                        // The cleaned sections replace roadSection as a JSON string.
                        attributesMap1.put("roadSection", GsonUtils.getJson(listVerifyErQingBaoJiangGuan));
                    }

                    // Facility photos are gathered in the order the facility store returns the
                    // facilities, keyed facilityfile1, facilityfile2 and so on.
                    Map<String, String> facilityMap = new HashMap<>();
                    facilityMap.put("bh", bh);
                    List<FacilityLocalBean> facilityLocalBeans = mFacilityLocalSource.getFacilityBeansByBh(facilityMap);
                    int index = 1;
                    for (FacilityLocalBean bean1 : facilityLocalBeans) {
                        String groupId = bean1.getPhotoGroupId_str();
                        Map<String, String> map = new HashMap<>();
                        map.put("groupId", groupId);
                        List<PhotoLocalBean> photoLocalBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(map);
                        List<FileBean> list = new ArrayList<>();
                        for (PhotoLocalBean bean2 : photoLocalBeans) {
                            FileBean fileBean = new FileBean();
                            fileBean.setName(bean2.getFileName());
                            fileBean.setPath(bean2.getFilePath());
                            fileBean.setId(bean2.getPhotoId());
                            list.add(fileBean);
                        }
                        taskPhotoicUpLoadMap.put("facilityfile" + index, list);
                        index++;
                    }
                    // The facility list follows the same rule as the form: submitFacilityJson wins
                    // over facilityJson when originalJson is also present.
                    List<Map<String, String>> listJson = GsonUtils.getObject(facilityJson, new TypeToken<List<Map<String, String>>>() {
                    }.getType());//解析为用于提交的附属设施
                    if (!TextUtils.isEmpty(originalJson) && !TextUtils.isEmpty(submitFacilityJson)) {
                        listJson = GsonUtils.getObject(submitFacilityJson, new TypeToken<List<Map<String, String>>>() {
                        }.getType());//解析为用于提交的附属设施
                    }
                    if (!ListUtil.isEmpty(listJson)) {
                        for (int i = 0; i < listJson.size(); i++) {
                            String groupId = listJson.get(i).get("photo");
                            if(offlineAdd){
                                listJson.get(i).remove("bh");
                            }
                            // Facility ids that contain "_add" or are missing are sent as empty
                            // strings; other ids are kept.
                            if (!TextUtils.isEmpty(listJson.get(i).get("id"))) {
                                if (!listJson.get(i).get("id").contains("_add")) {
                                    listJson.get(i).put("id", listJson.get(i).get("id"));
                                } else {
                                    listJson.get(i).put("id", "");
                                }
                            } else {
                                listJson.get(i).put("id", "");
                            }
                            // deleteSxPhotoId is removed from every facility before sending.
                            listJson.get(i).remove("deleteSxPhotoId");
                            // coor is derived from points only when the key coor is absent. A
                            // present but empty coor is sent as it is.
                            if (!listJson.get(i).containsKey("coor") && listJson.get(i).containsKey("points")) {
                                String roadPoiontStr = listJson.get(i).get("points");
                                listJson.get(i).put("coor", SelectParamUtil.wktToCoor(roadPoiontStr));
                            }
                            // Same photo rule as for sections: photo is removed when empty or
                            // numeric, and kept for any other id.
                            boolean needRemove = false;
                            if (StringUtil.isNull(groupId)) {
                                needRemove = true;
                            } else {
                                try {
                                    Long.parseLong(groupId);
                                    needRemove = true;
                                } catch (Exception e) {
                                }
                            }
                            if (needRemove) {
                                listJson.get(i).remove("photo");
                            }
                            listJson.get(i).remove("points");
                        }

                        //按serialNum降序排列，空项排在最后
                        Collections.sort(listJson, (o1, o2) -> {
                            if (o1 == null && o2 == null) {
                                return 0;
                            }
                            if (o1 == null) {
                                return 1;
                            }
                            if (o2 == null) {
                                return -1;
                            }
                            long result1 = Long.parseLong(o2.get("serialNum"));
                            long result2 = Long.parseLong(o1.get("serialNum"));
                            return Long.compare(result1, result2);
                        });
                        //提交时不需要用到锚点
                        for (Map<String, String> map : listJson) {
                            map.remove("serialNum");
                        }
                        // Facilities are sent as a JSON string under roadFacility.
                        attributesMap1.put("roadFacility", GsonUtils.getJson(listJson));
                    }
                    String deletePhotoIds = submitBean.getPhotoIds();
                    // deletePhotoId carries the ids computed by transToDeletePhotoIds.
                    attributesMap1.put("deletePhotoId", StringHandUtil.transToDeletePhotoIds(deletePhotoIds, taskPhotoicUpLoadMap));
                    // bh is removed only after deletePhotoId has been computed from the record's
                    // photo ids.
                    if (offlineAdd) {
                        attributesMap1.remove("bh");
                    }
                    // After transToDeletePhotoIds has read the full lists, photos whose id parses
                    // as a long are dropped from the upload lists. Only photos with other ids are
                    // uploaded.
                    Iterator iterator = taskPhotoicUpLoadMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, List<FileBean>> entry = (Map.Entry<String, List<FileBean>>) iterator.next();
                        List<FileBean> list = entry.getValue();
                        Iterator iterator2 = list.iterator();
                        while (iterator2.hasNext()) {
                            FileBean fileBean = (FileBean) iterator2.next();
                            try {
                                Long.parseLong(fileBean.getId());
                                // id能转为数字的照片从待上传列表中移除
                                iterator2.remove();
                            } catch (Exception e) {
                            }
                        }
                    }
                    submitCacheBean.setValues(attributesMap1);
                    submitCacheBean.setPhotos(taskPhotoicUpLoadMap);
                    submitCacheBean.setStatus(status);
                    submitCacheBean.setBh(bh);
                    submitCacheBean.setSfsc(submitBean.getSfsc());
                    submitCacheBean.setScyy(submitBean.getScyy());
                    submitCacheBean.setQtscyy(submitBean.getQtscyy());
                    submitCacheBean.setOfflineAdd(offlineAdd);

                    return submitCacheBean;
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap(submitCacheBean -> {
                    RoadRepository bridgeRepository = new RoadRepository();
                    // Records with status "0" or sfsc "0" take the submit-and-verify path. The
                    // exception is sfsc "2" together with status "0", which only reverts a
                    // deletion. Every other record is submitted and judged by the submit reply
                    // alone.
                    if ("0".equals(submitCacheBean.getStatus()) || "0".equals(submitCacheBean.getSfsc())) {
                        if ("2".equals(submitCacheBean.getSfsc())) {
                            //还原删除数据
                            HashMap<String,String> map = new HashMap<>();
                            map.put("bh",submitCacheBean.getBh());
                            // A failed revert sets deleteSuccess false and leaves success unset,
                            // so submitData counts it as a failure.
                            return bridgeRepository.revertDeletedRoad(map).map(result->{
                                SubmitResultBean submitResultBean = new SubmitResultBean();
                                submitResultBean.setBh(submitCacheBean.getBh());
                                if(result.isSuccess()){
                                    submitResultBean.setSuccess(true);
                                }else{
                                    submitResultBean.setDeleteSuccess(false);
                                }
                                return submitResultBean;
                            });
                        } else {
                            // 提交后再查一次表属性
                            return bridgeRepository.submitRoadInfo(submitCacheBean.getValues(), submitCacheBean.getPhotos(), 1, TextUtils.equals("2", submitCacheBean.getStatus()), 3)
                                    .flatMap(new Function<ApiResult<String>, ObservableSource<SubmitResultBean>>() {
                                        @Override
                                        public ObservableSource<SubmitResultBean> apply(ApiResult<String> submitResultBean) throws Exception {
                                            // After a successful submit, the road is read back by
                                            // its local bh. It counts as a success only if its
                                            // survey field equals "1", and the result's bh becomes
                                            // the data of the submit reply.
                                            if (submitResultBean.isSuccess()) {
                                                return bridgeRepository.getRoadAttributeById(submitCacheBean.getBh()).map(result -> {
                                                    SubmitResultBean submitResultBean1 = new SubmitResultBean();
                                                    if (TextUtils.equals("1", result.getSurvey())) {
                                                        submitResultBean1.setSuccess(true);
                                                        submitResultBean1.setBh(submitResultBean.getData());
                                                    } else {
                                                        submitResultBean1.setSuccess(false);
                                                    }
                                                    return submitResultBean1;
                                                });
                                            } else {
                                                // A failed submit yields a result without a bh.
                                                // synFormData is skipped, and submitData's retry
                                                // matching finds no bean for it.
                                                SubmitResultBean submitResultBean2 = new SubmitResultBean();
                                                submitResultBean2.setSuccess(false);
                                                return Observable.just(submitResultBean2);
                                            }
                                        }
                                    });
                        }
                    } else {
                        // The plain path copies the reply's success and sets bh only when it
                        // succeeded.
                        return bridgeRepository.submitRoadInfo(submitCacheBean.getValues(), submitCacheBean.getPhotos(), 1, TextUtils.equals("2", submitCacheBean.getStatus()), 3).map(result -> {
                            SubmitResultBean submitResultBean = new SubmitResultBean();
                            if (result.isSuccess()) {
                                submitResultBean.setBh(submitCacheBean.getBh());
                                submitResultBean.setSuccess(true);
                                return submitResultBean;
                            } else {
                                submitResultBean.setSuccess(false);
                                return submitResultBean;
                            }
                        });

                    }

                }).observeOn(AndroidSchedulers.mainThread())
                .map(result -> {

                    // On success, the record is marked submitted under whatever bh the result
                    // carries.
                    if (result.isDeleteSuccess() || result.isSuccess()) {
                        synFormData(result.getBh());
                    }
                    return result;
                });
    }

    private void deleteRoad(String bh) {
        SpatialiteDatabaseManager.get().openDatabase();
        Map<String, String> map2 = new HashMap<>();
        map2.put("bh", bh);
        Map<String, String> map3 = new HashMap<>();
        map3.put("survey", "1");
        SpatialiteDatabaseManager.get().updateAttribute("底图道路", map2, map3);
        SpatialiteDatabaseManager.get().deleteByBh("调查道路", bh);
        SpatialiteDatabaseManager.get().deleteByBh("道路附属线设施", bh);
        SpatialiteDatabaseManager.get().deleteByBh("道路附属点设施", bh);
        SpatialiteDatabaseManager.get().closeDatabase();

        Map<String, String> map = new HashMap<>();
        map.put("bh", bh);
        mAttributesDataSource.deleteDataBean(map);
        mFacilityLocalSource.deleteFacilityBean(map);

        mPhotoLocalDataSource.deletePhotoBean(map);
        AMFileOpUtil.deleteFile(
                String.format(TaskConstant.PHOTO_PATH_BH_DIR, loginName,
                        taskDetail.getTaskName() + "-" + StringHandUtil.handTaskType(taskDetail.getTaskType()) + "-" + mTaskId, bh));
    }

    /**
     * Builds and sends a bridge submission in the same three stages as submitRoad, with one photo
     * group under "photofile".
     */
    private Observable<SubmitResultBean> submitBridge(final ListShowBean bean) {
        return Observable.just(bean)
                .map((Function<ListShowBean, SubmitCacheBean>) item -> {
                    SubmitCacheBean data = new SubmitCacheBean();
                    String bh = item.getId();
                    // Ids containing "_add" mark offline-created bridges, whose bh is removed from
                    // the form before sending.
                    boolean isOfflineAdd = bh.contains("_add");
                    Map<String, String> params = new HashMap<>();
                    params.put("bh", bh);
                    SubmitBean submitBean = mAttributesDataSource.getDataBeanByBh(params);
                    String json = submitBean.getJson();
                    String originalJson = submitBean.getOriginalJson();
                    String submitJson = submitBean.getSubmitJson();
                    String status = submitBean.getStatus();
                    // Form values are read as a string map. submitJson replaces json when
                    // originalJson is also present.
                    java.util.HashMap<String, String> values = GsonUtils.getObject(json, new TypeToken<java.util.HashMap<String, String>>() {
                    }.getType());
                    if (!TextUtils.isEmpty(originalJson) && !TextUtils.isEmpty(submitJson)) {
                        values = GsonUtils.getObject(submitJson, new TypeToken<java.util.HashMap<String, String>>() {
                        }.getType());
                    }

                    // Every photo of the record's photo group is loaded. Numeric-id photos are
                    // pruned later, after deletePhotoId has been computed from the full list.
                    String groupId = submitBean.getPhotoGroupId_str();
                    Map<String, String> photoParam = new HashMap<>();
                    photoParam.put("groupId", groupId);
                    List<PhotoLocalBean> photoLocalBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(photoParam);
                    List<FileBean> photoBeans = new ArrayList<>();
                    for (PhotoLocalBean bean1 : photoLocalBeans) {
                        FileBean fileBean = new FileBean();
                        fileBean.setPath(bean1.getFilePath());
                        fileBean.setName(bean1.getFileName());
                        fileBean.setId(bean1.getPhotoId());
                        photoBeans.add(fileBean);
                    }
                    java.util.HashMap<String, java.util.List<FileBean>> photos = new java.util.HashMap<>();
                    photos.put("photofile", photoBeans);
                    String photoIds2Delete = submitBean.getPhotoIds();
                    // deletePhotoId is derived from the record's stored photo ids and the unpruned
                    // photo map.
                    values.put("deletePhotoId", StringHandUtil.transToDeletePhotoIds(photoIds2Delete, photos));
                    if (isOfflineAdd) {
                        values.remove("bh");
                    }
                    // 去掉已上传过的照片(id为纯数字)
                    for (Map.Entry<String, List<FileBean>> entry : photos.entrySet()) {
                        Iterator<FileBean> iterator = entry.getValue().iterator();
                        while (iterator.hasNext()) {
                            FileBean photo = iterator.next();
                            try {
                                Long.parseLong(photo.getId());
                                iterator.remove();
                            } catch (Exception e) {

                            }
                        }
                    }
                    data.setValues(values);
                    data.setPhotos(photos);
                    data.setStatus(status);
                    data.setBh(bh);
                    data.setSfsc(submitBean.getSfsc());
                    data.setScyy(submitBean.getScyy());
                    data.setQtscyy(submitBean.getQtscyy());
                    data.setOfflineAdd(isOfflineAdd);
                    return data;
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())//切换到io线程提交
                .flatMap((Function<SubmitCacheBean, Observable<SubmitResultBean>>) data -> {
                    BridgeRepository repository = new BridgeRepository();
                    // sfsc "0" still goes through submitBridge, and revertDeletedBridge is called
                    // only if that submit fails. A failed submit is reported as a failure even
                    // when the revert succeeds, so the record is not synced.
                    if (TextUtils.equals("0", data.getSfsc())) {//判断是否删除
                        return repository.submitBridge(data.getValues(), data.getPhotos(), false,
                                TextUtils.equals("2", data.getStatus()), 3)
                                .flatMap(result -> {
                                    Observable<SubmitResultBean> observable;
                                    final SubmitResultBean resultBean = new SubmitResultBean();
                                    if (result.isSuccess()) {
                                        resultBean.setBh(data.getBh());
                                        resultBean.setSuccess(true);
                                        observable = Observable.just(resultBean);
                                    } else {
                                        //发起回滚接口
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("bh", data.getBh());
                                        observable = repository.revertDeletedBridge(params)
                                                .map(revertResult -> {
                                                    resultBean.setBh(data.getBh());
                                                    if (revertResult.isSuccess()) {
                                                        resultBean.setSuccess(false);
                                                    } else {
                                                        resultBean.setDeleteSuccess(false);
                                                    }
                                                    return resultBean;
                                                });
                                    }
                                    return observable;
                                });

                    } else if (TextUtils.equals("2", data.getSfsc())) {//恢复已删除的数据
                        HashMap<String, String> params = new HashMap<>();
                        params.put("bh", data.getBh());

                        // Records with sfsc "2" only call revertDeletedBridge. Success copies
                        // through, and a failure is recorded as deleteSuccess false.
                        return repository.revertDeletedBridge(params)
                                .map(result -> {
                                    SubmitResultBean resultBean = new SubmitResultBean();
                                    resultBean.setBh(data.getBh());
                                    if (result.isSuccess()) {
                                        resultBean.setSuccess(true);
                                    } else {
                                        resultBean.setDeleteSuccess(false);
                                    }
                                    return resultBean;
                                });
                    } else {
                        // Any other sfsc submits the form and copies the reply's success flag.
                        return repository.submitBridge(data.getValues(), data.getPhotos(), false,
                                TextUtils.equals("2", data.getStatus()), 3)
                                .map(result -> {
                                    SubmitResultBean resultBean = new SubmitResultBean();
                                    resultBean.setBh(data.getBh());
                                    if (result.isSuccess()) {
                                        resultBean.setSuccess(true);
                                    } else {
                                        resultBean.setSuccess(false);
                                    }
                                    return resultBean;
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())//结果回调到主线程
                .map((Function<SubmitResultBean, SubmitResultBean>) bean1 -> {
                    // Only a result with a success flag marks the local record submitted.
                    if (bean1.isDeleteSuccess() || bean1.isSuccess()) {
                        synFormData(bean1.getBh());
                    }
                    return bean1;
                });
    }

    private void deleteBridge(String bh) {
        //修改底图，将survey设为1
        SpatialiteDatabaseManager.get().openDatabase();
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("bh", bh);
        Map<String, String> attributes = new HashMap<>();
        attributes.put("survey", "1");
        SpatialiteDatabaseManager.get().updateAttribute("底图桥梁", queryParams, attributes);

        //从调查图层删除
        SpatialiteDatabaseManager.get().deleteByBh("调查桥梁", bh);

        SpatialiteDatabaseManager.get().closeDatabase();

        //删除图片信息
        Map<String, String> params = new HashMap<>();
        params.put("bh", bh);
        mPhotoLocalDataSource.deletePhotoBean(params);
        //删除属性信息
        mAttributesDataSource.deleteDataBean(params);

        //删除缓存图片
        AMFileOpUtil.deleteFile(String.format(TaskConstant.PHOTO_PATH_BH_DIR, loginName, taskDetail.getTaskName()
                + "-" + StringHandUtil.handTaskType(taskDetail.getTaskType()) + "-" + mTaskId, bh));
    }

    /**
     * Water pipe variant of the same three stages. Photos go under "photosfile", bh is kept even
     * for offline-added ids, and sfsc "0" calls deleteWaterPipe instead of submitting the form.
     */
    private Observable<SubmitResultBean> submitWatPipe(final ListShowBean bean) {
        return Observable.just(bean)
                .map((Function<ListShowBean, SubmitCacheBean>) item -> {
                    SubmitCacheBean data = new SubmitCacheBean();
                    String bh = item.getId();
                    Map<String, String> params = new HashMap<>();
                    params.put("bh", bh);
                    SubmitBean submitBean = mAttributesDataSource.getDataBeanByBh(params);
                    String json = submitBean.getJson();
                    String originalJson = submitBean.getOriginalJson();
                    String submitJson = submitBean.getSubmitJson();
                    String status = submitBean.getStatus();
                    java.util.HashMap<String, String> values = GsonUtils.getObject(json, new TypeToken<java.util.HashMap<String, String>>() {
                    }.getType());
                    if (!TextUtils.isEmpty(originalJson) && !TextUtils.isEmpty(submitJson)) {
                        values = GsonUtils.getObject(submitJson, new TypeToken<java.util.HashMap<String, String>>() {
                        }.getType());
                    }

                    String groupId = submitBean.getPhotoGroupId_str();
                    Map<String, String> photoParam = new HashMap<>();
                    photoParam.put("groupId", groupId);
                    List<PhotoLocalBean> photoLocalBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(photoParam);
                    List<FileBean> photoBeans = new ArrayList<>();
                    for (PhotoLocalBean bean1 : photoLocalBeans) {
                        FileBean fileBean = new FileBean();
                        fileBean.setPath(bean1.getFilePath());
                        fileBean.setName(bean1.getFileName());
                        fileBean.setId(bean1.getPhotoId());
                        photoBeans.add(fileBean);
                    }
                    java.util.HashMap<String, java.util.List<FileBean>> photos = new java.util.HashMap<>();
                    photos.put("photosfile", photoBeans);
                    String photoIds2Delete = submitBean.getPhotoIds();
                    // deletePhotoId is computed before numeric-id photos are pruned, as in the
                    // other pipelines.
                    values.put("deletePhotoId", StringHandUtil.transToDeletePhotoIds(photoIds2Delete, photos));
                    // 去掉已上传过的照片(id为纯数字)
                    for (Map.Entry<String, List<FileBean>> entry : photos.entrySet()) {
                        Iterator<FileBean> iterator = entry.getValue().iterator();
                        while (iterator.hasNext()) {
                            FileBean photo = iterator.next();
                            try {
                                Long.parseLong(photo.getId());
                                iterator.remove();
                            } catch (Exception e) {

                            }
                        }
                    }
                    data.setValues(values);
                    data.setPhotos(photos);
                    data.setStatus(status);
                    data.setBh(bh);
                    data.setSfsc(submitBean.getSfsc());
                    data.setScyy(submitBean.getScyy());
                    data.setQtscyy(submitBean.getQtscyy());
                    return data;
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())//切换到io线程提交
                .flatMap((Function<SubmitCacheBean, Observable<SubmitResultBean>>) data -> {
                    WatPipeRepository repository = new WatPipeRepository();
                    if (TextUtils.equals("0", data.getSfsc())) {//判断是否需要删除
                        // A successful delete sets deleteSuccess true, which submitData and the
                        // map below treat the same as a successful submit.
                        return repository.deleteWaterPipe(data.getBh())
                                .map(result -> {
                                    SubmitResultBean resultBean = new SubmitResultBean();
                                    resultBean.setBh(data.getBh());
                                    if (result.isSuccess()) {
                                        resultBean.setDeleteSuccess(true);
                                    } else {
                                        resultBean.setDeleteSuccess(false);
                                    }
                                    return resultBean;
                                });
                    } else if (TextUtils.equals("2", data.getSfsc())) {//恢复已删除的数据
                        HashMap<String, String> params = new HashMap<>();
                        params.put("bh", data.getBh());

                        // sfsc "2" reverts a deleted pipe. Success copies through, and a failure
                        // is recorded as deleteSuccess false.
                        return repository.revertDeletedPipe(params)
                                .map(result -> {
                                    SubmitResultBean resultBean = new SubmitResultBean();
                                    resultBean.setBh(data.getBh());
                                    if (result.isSuccess()) {
                                        resultBean.setSuccess(true);
                                    } else {
                                        resultBean.setDeleteSuccess(false);
                                    }
                                    return resultBean;
                                });
                    } else {
                        // Other records submit the form values and photos, and the result copies
                        // the reply's success.
                        return repository.submitWaterPipe(data.getValues(), data.getPhotos(),
                                TextUtils.equals("2", data.getStatus()), 3)
                                .map(result -> {
                                    SubmitResultBean resultBean = new SubmitResultBean();
                                    resultBean.setBh(data.getBh());
                                    if (result.isSuccess()) {
                                        resultBean.setSuccess(true);
                                    } else {
                                        resultBean.setSuccess(false);
                                    }
                                    return resultBean;
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())//结果回调到主线程
                .map((Function<SubmitResultBean, SubmitResultBean>) bean1 -> {
                    // Records that succeeded are marked submitted locally.
                    if (bean1.isDeleteSuccess() || bean1.isSuccess()) {
                        synFormData(bean1.getBh());
                    }
                    return bean1;
                });
    }

    private void deletePipe(String bh) {
        //删除调查图层
        SpatialiteDatabaseManager.get().openDatabase();
        SpatialiteDatabaseManager.get().deleteByBh("调查供水管线", bh);
        SpatialiteDatabaseManager.get().closeDatabase();

        //删除图片信息
        Map<String, String> params = new HashMap<>();
        params.put("bh", bh);
        mPhotoLocalDataSource.deletePhotoBean(params);
        //删除属性信息
        mAttributesDataSource.deleteDataBean(params);

        //删除缓存图片
        AMFileOpUtil.deleteFile(String.format(TaskConstant.PHOTO_PATH_BH_DIR, loginName, taskDetail.getTaskName()
                + "-" + StringHandUtil.handTaskType(taskDetail.getTaskType()) + "-" + mTaskId, bh));
    }


    //重置选择状态,取消所有勾选
    private void reSet() {
        // Leaves selection mode and zeroes every counter and collection a submit uses, so the next
        // submit starts again at round 1. It runs at every end of submitData and before every
        // status-3 load. The adapter cast below relies on the MySubmitDataAdapter that initAdapter
        // builds for status 3.
        isSelectedMode = false;
        btnAutoClick.setVisibility(View.GONE);
        mFooter.setVisibility(View.GONE);
        // Clears the flag on every loaded row, not only the submitted ones.
        for (ListShowBean bean : mDatas) {
            bean.setSelected(false);
        }
        ((MySubmitDataAdapter) mAdapter).setSelectMode(false);
        mAdapter.newNotifyDataSetChanged();
        // Emptying both collections keeps old groups from being submitted again with the next
        // selection.
        mSelectedBeans.clear();
        repeatSelectLisShowBean.clear();
        selectedCount = 0;
        submitCount = 0;
        successNum = 0;
    }

    @Override
    protected BaseViewListAdapter<ListShowBean> initAdapter() {
        // Status 3 gets the selectable MySubmitDataAdapter that reSet and onItemLongClick cast to.
        // All other statuses use MyUploadListAdapter.
        if (examineStatus == 3) {
            return new MySubmitDataAdapter(getContext());
        } else {
            return new MyUploadListAdapter(getContext());
        }
    }



    @Override
    protected Observable<ApiResult<List<ListShowBean>>> loadDatas(int page, int customLength, Map<String, String> filterMap) {

        // The pending tab drops any selection before each load and turns off load-more, so its
        // rows come from a single query.
        if (examineStatus == 3) {
            reSet();
            refresh_layout.setEnableLoadMore(false);
        }

        // On other tabs, a reload that is neither the first one nor caused by another tab's filter
        // change calls the host's loadDatasOtherPage with this tab's position and filters. The
        // cast requires the host to be a MyTaskCompleteStatusListActivity.
        if (examineStatus != 3 &&
                !isInit &&
                !isOtherFilterChange) {
            ((MyTaskCompleteStatusListActivity) getActivity()).loadDatasOtherPage(mPage, filterMap);
        }
        // Both flags are consumed here. Only the one load right after setOtherFilterChange(true)
        // skips the call to the host.
        isOtherFilterChange = false;
        isInit = false;
        // 解析筛选条件
        filterMap = parseFilterParams(filterMap);
        // 获取当前是哪个listActivity(结构)
        int type = MyTaskManager.getInstance().getMyTaskType();
        // An object_type filter of 0 or 1 overrides the task type; other values fall back to it,
        // and task types 4 to 10 are replaced by mSubTasktype. Example: task type 5 with
        // subTasktype 52 lists pumps; object_type "1" lists rural houses. A non-numeric
        // object_type lands in the catch, which restores the plain task type.
        try {
            if ((filterMap.get("object_type") != null && !"".equals(filterMap.get("object_type")))) {
                type = Integer.parseInt(filterMap.get("object_type"));
                if (!(type == 0 || type == 1)) {
                    type = MyTaskManager.getInstance().getMyTaskType();
                }
                if (type == 4 || type == 5 || type == 6 || type == 7 || type == 8 || type == 9 || type == 10) {
                    type = mSubTasktype;
                }

            }
            if (type == 4 || type == 5 || type == 6 || type == 7 || type == 8 || type == 9
                    || type == 10) {
                type = mSubTasktype;
            }

        } catch (Exception ex) {
            type = MyTaskManager.getInstance().getMyTaskType();
        }

        // Every case follows one pattern. It queries the repository with page, customLength,
        // status and filters, then on the main thread converts the beans to ListShowBean rows and
        // updates the tab badge.
        switch (type) {
            //农村住房
            case 1:

                // Rural houses. A non-empty list sets success and a badge: statuses 0 to 2 show
                // the total MyTaskManager keeps under the COUNTRYHOUSE key for that status, and
                // status 3 shows this list's size. A null or empty list sets success false, badge
                // 0 and empty data.
                return mRepository.getCountryHouseList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<List<HouseListBean>, ApiResult<List<ListShowBean>>>() {

                            @Override
                            public ApiResult<List<ListShowBean>> apply(List<HouseListBean> houseListBeen) throws Exception {
                                List<ListShowBean> pages = new ArrayList<ListShowBean>();
                                ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();


                                int totalCurrent = -1;
                                if (houseListBeen != null && houseListBeen.size() > 0) {
                                    apiResult.setSuccess(true);
                                    HouseListBean houseBean = houseListBeen.get(0);
                                    // 更新角标 (工单数)
                                    switch (examineStatus) {
                                        // A status outside 0 to 3 leaves totalCurrent at -1.
                                        // setTaskCompleteStatusListTabBadge ignores such statuses,
                                        // so the badge is left unchanged.
                                        case 0:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("COUNTRYHOUSE_UNINVEST"));
                                            break;
                                        case 1:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("COUNTRYHOUSE_INVESTINT"));
                                            break;
                                        case 2:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("COUNTRYHOUSE_INVESTED"));
                                            break;
                                        case 3:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("COUNTRYHOUSE_UNUPLOAD"));
                                            break;
                                    }
                                    if (examineStatus != 3) {
                                        setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                    } else {
                                        //更新待上传角标为房屋总数
                                        setTaskCompleteStatusListTabBadge(examineStatus, houseListBeen.size());
                                    }
                                    // fwType 1 makes houseBeanToShow label rows as rural and give
                                    // them type 1, which onItemClick opens with build type "0130".
                                    for (HouseListBean landinfoBean : houseListBeen) {
                                        pages.add(houseBeanToShow(landinfoBean, 1));
                                    }
                                } else {
                                    apiResult.setSuccess(false);
                                    setTaskCompleteStatusListTabBadge(examineStatus, 0);

                                }
                                apiResult.setData(pages);
                                return apiResult;
                            }
                        });
            //道路
            case 2:

                // Roads use the ROAD keys and roadBeanToShow. Otherwise the flow matches the house
                // case, including an empty result giving badge 0.
                return mRepository.getRoadUploadList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<List<RoadListBean>, ApiResult<List<ListShowBean>>>() {
                            @Override
                            public ApiResult<List<ListShowBean>> apply(List<RoadListBean> roadListBeen) throws Exception {
                                List<ListShowBean> roadBeanList = new ArrayList<ListShowBean>();
                                ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                                int totalCurrent = -1;
                                if (roadListBeen != null && roadListBeen.size() > 0) {
                                    apiResult.setSuccess(true);
                                    switch (examineStatus) {
                                        case 0:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("ROAD_UNINVEST"));
                                            break;
                                        case 1:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("ROAD_INVESTINT"));
                                            break;
                                        case 2:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("ROAD_INVESTED"));
                                            break;
                                        case 3:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("ROAD_UNUPLOAD"));
                                            break;
                                    }
                                    // 更新角标(工单数)
                                    if (examineStatus != 3) {
                                        setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                    } else {
                                        //更新待上传角标为道路总数
                                        setTaskCompleteStatusListTabBadge(examineStatus, roadListBeen.size());
                                    }
                                    for (RoadListBean roadListBean : roadListBeen) {
                                        // Road rows get type 2, which both onItemClick and the
                                        // submit pipeline's task type handle as roads.
                                        roadBeanList.add(roadBeanToShow(roadListBean));
                                    }
                                } else {
                                    apiResult.setSuccess(false);
                                    setTaskCompleteStatusListTabBadge(examineStatus, 0);
                                }
                                apiResult.setData(roadBeanList);
                                return apiResult;
                            }
                        });
            //桥梁
            case 3:

                // Bridges show the same task-wide total on statuses 0 to 2 and the list size on
                // status 3.
                return mRepository.getBridgeHouseList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<List<BridgeListBean>, ApiResult<List<ListShowBean>>>() {
                            @Override
                            public ApiResult<List<ListShowBean>> apply(List<BridgeListBean> bridgeListBean) throws Exception {
                                List<ListShowBean> bridgeBeanList = new ArrayList<ListShowBean>();
                                ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();

                                if (bridgeListBean != null && bridgeListBean.size() > 0) {
                                    apiResult.setSuccess(true);
                                    // 获取桥梁的任务总数
                                    int totalCurrent = MyTaskManager.getInstance().getTaskObjectTotal();
                                    //单独获取每个的total 不支持桥梁
                                    if (examineStatus != 3) {
                                        setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                    } else {
                                        //更新待上传角标为桥梁总数
                                        setTaskCompleteStatusListTabBadge(examineStatus, bridgeListBean.size());
                                    }
                                    for (BridgeListBean bridgeBean : bridgeListBean) {
                                        // bridgeBeanToShow gives rows type 3, opened in
                                        // BridgeTableActivity.
                                        bridgeBeanList.add(bridgeBeanToShow(bridgeBean));
                                    }
                                } else {
                                    apiResult.setSuccess(false);
                                    setTaskCompleteStatusListTabBadge(examineStatus, 0);
                                }
                                apiResult.setData(bridgeBeanList);
                                return apiResult;
                            }
                        });

            // 给水设施
            case 41:

                // Water supply facilities (sub-type 41) use the WATFAC keys; watFacilityBeanToShow
                // gives rows type 41.
                return mRepository.getWatFacilityTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(totallist -> {
                            List<ListShowBean> beanList = new ArrayList<>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            if (totallist != null && totallist.size() > 0) {
                                apiResult.setSuccess(true);
                                int totalCurrent = -1;
                                switch (examineStatus) {
                                    case 0:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("WATFAC_UNINVEST"));
                                        break;
                                    case 1:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("WATFAC_INVESTINT"));
                                        break;
                                    case 2:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("WATFAC_INVESTED"));
                                        break;
                                    case 3:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("WATFAC_UNUPLOAD"));
                                        break;
                                }
                                // 更新角标(工单数)
                                if (examineStatus != 3) {
                                    setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                } else {
                                    //更新待上传角标为列表条数
                                    setTaskCompleteStatusListTabBadge(examineStatus, totallist.size());
                                }
                                // 遍历数据装化数据类型
                                for (WatFacListBean taskBean : totallist) {
                                    beanList.add(watFacilityBeanToShow(taskBean));
                                }
                            } else {
                                apiResult.setSuccess(false);
                                setTaskCompleteStatusListTabBadge(examineStatus, 0);
                            }
                            apiResult.setData(beanList);
                            return apiResult;
                        });
            // 给水管线
            case 42:

                // Water pipes (sub-type 42) use the WATLINE keys. watPipeListBean gives rows type
                // 5, which onItemClick opens in WatPipeTableActivity with the pipe kind as a
                // string.
                return mRepository.getWatPipeListBean(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<List<WatPipeListBean>, ApiResult<List<ListShowBean>>>() {
                            @Override
                            public ApiResult<List<ListShowBean>> apply(List<WatPipeListBean> taskBeanList) throws Exception {
                                List<ListShowBean> beanList = new ArrayList<>();
                                ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();

                                if (taskBeanList != null && taskBeanList.size() > 0) {
                                    apiResult.setSuccess(true);
                                    int totalCurrent = -1;
                                    switch (examineStatus) {
                                        case 0:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("WATLINE_UNINVEST"));
                                            break;
                                        case 1:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("WATLINE_INVESTINT"));
                                            break;
                                        case 2:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("WATLINE_INVESTED"));
                                            break;
                                        case 3:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("WATLINE_UNUPLOAD"));
                                            break;
                                    }
                                    // 更新角标(工单数)
                                    if (examineStatus != 3) {
                                        setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                    } else {
                                        //更新待上传角标为列表条数
                                        setTaskCompleteStatusListTabBadge(examineStatus, taskBeanList.size());
                                    }

                                    // 遍历数据装化数据类型
                                    for (WatPipeListBean taskBean : taskBeanList) {
                                        // watPipeListBean parses gxlx and dcsj. A row whose values
                                        // fail to parse errors the load instead of being skipped.
                                        beanList.add(watPipeListBean(taskBean));
                                    }
                                } else {
                                    apiResult.setSuccess(false);
                                    setTaskCompleteStatusListTabBadge(examineStatus, 0);
                                }
                                apiResult.setData(beanList);
                                return apiResult;
                            }
                        });
            // 排水设施
            case 51:
                // Drainage facilities (51) use the SEWAGE keys and sewageBeanToShow.
                return mRepository.getSewageList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(taskBeanList -> {
                            List<ListShowBean> beanList = new ArrayList<>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            if (taskBeanList != null && taskBeanList.size() > 0) {
                                apiResult.setSuccess(true);
                                int totalCurrent = -1;
                                switch (examineStatus) {
                                    case 0:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SEWAGE_UNINVEST"));
                                        break;
                                    case 1:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SEWAGE_INVESTINT"));
                                        break;
                                    case 2:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SEWAGE_INVESTED"));
                                        break;
                                    case 3:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SEWAGE_UNUPLOAD"));
                                        break;
                                }
                                // 更新角标(工单数)
                                if (examineStatus != 3) {
                                    setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                } else {
                                    //更新待上传角标为列表条数
                                    setTaskCompleteStatusListTabBadge(examineStatus, taskBeanList.size());
                                }

                                // 遍历数据装化数据类型
                                for (SewageListBean taskBean : taskBeanList) {
                                    beanList.add(sewageBeanToShow(taskBean));
                                }
                            } else {
                                apiResult.setSuccess(false);
                                setTaskCompleteStatusListTabBadge(examineStatus, 0);
                            }
                            apiResult.setData(beanList);
                            return apiResult;
                        });
            //泵站
            case 52:

                // Pumps (52) use the PUMP keys. pumpListBean parses each bean's dcsj as a long, so
                // a null or non-numeric time errors the whole load.
                return mRepository.getPumpTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<List<PumpInfoDetailBean>, ApiResult<List<ListShowBean>>>() {
                            @Override
                            public ApiResult<List<ListShowBean>> apply(List<PumpInfoDetailBean> pumpListBeen) throws Exception {
                                List<ListShowBean> pumpBeanList = new ArrayList<ListShowBean>();
                                ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();

                                if (pumpListBeen != null && pumpListBeen.size() > 0) {
                                    apiResult.setSuccess(true);
                                    int totalCurrent = -1;
                                    switch (examineStatus) {
                                        case 0:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("PUMP_UNINVEST"));
                                            break;
                                        case 1:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("PUMP_INVESTINT"));
                                            break;
                                        case 2:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("PUMP_INVESTED"));
                                            break;
                                        case 3:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("PUMP_UNUPLOAD"));
                                            break;
                                    }
                                    // 更新角标(工单数)
                                    if (examineStatus != 3) {
                                        setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                    } else {
                                        //更新待上传角标为列表条数
                                        setTaskCompleteStatusListTabBadge(examineStatus, pumpListBeen.size());
                                    }
                                    // 遍历数据装化数据类型
                                    for (PumpInfoDetailBean pumpListBean : pumpListBeen) {
                                        pumpBeanList.add(pumpListBean(pumpListBean));
                                    }
                                } else {
                                    apiResult.setSuccess(false);
                                    setTaskCompleteStatusListTabBadge(examineStatus, 0);
                                }
                                apiResult.setData(pumpBeanList);
                                return apiResult;
                            }
                        });
            // 调蓄设施
            case 53:
                // Storage facilities (53) use the STORE keys and storeBeanToShow.
                return mRepository.getStoreList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(taskBeanList -> {
                            List<ListShowBean> beanList = new ArrayList<>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            if (taskBeanList != null && taskBeanList.size() > 0) {
                                apiResult.setSuccess(true);
                                int totalCurrent = -1;
                                switch (examineStatus) {
                                    case 0:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("STORE_UNINVEST"));
                                        break;
                                    case 1:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("STORE_INVESTING"));
                                        break;
                                    case 2:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("STORE_INVESTED"));
                                        break;
                                    case 3:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("STORE_UNUPLOAD"));
                                        break;
                                }
                                // 更新角标(工单数)
                                if (examineStatus != 3) {
                                    setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                } else {
                                    //更新待上传角标为列表条数
                                    setTaskCompleteStatusListTabBadge(examineStatus, taskBeanList.size());
                                }

                                // 遍历数据装化数据类型
                                for (StoreFacilityDetailInfoBean taskBean : taskBeanList) {
                                    beanList.add(storeBeanToShow(taskBean));
                                }
                            } else {
                                apiResult.setSuccess(false);
                                setTaskCompleteStatusListTabBadge(examineStatus, 0);
                            }
                            apiResult.setData(beanList);
                            return apiResult;
                        });
            //管线
            case 54:

                // Drainage pipelines (54) use the LINE keys. lineListBean also parses dcsj as a
                // long.
                return mRepository.getLineTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<List<LineInfoDetailBean>, ApiResult<List<ListShowBean>>>() {
                            @Override
                            public ApiResult<List<ListShowBean>> apply(List<LineInfoDetailBean> lineListBean) throws Exception {
                                List<ListShowBean> lineShowList = new ArrayList<ListShowBean>();
                                ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();

                                if (lineListBean != null && lineListBean.size() > 0) {
                                    apiResult.setSuccess(true);
                                    int totalCurrent = -1;
                                    switch (examineStatus) {
                                        case 0:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("LINE_UNINVEST"));
                                            break;
                                        case 1:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("LINE_INVESTING"));
                                            break;
                                        case 2:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("LINE_INVESTED"));
                                            break;
                                        case 3:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("LINE_UNUPLOAD"));
                                            break;
                                    }
                                    // 更新角标(工单数)
                                    if (examineStatus != 3) {
                                        setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                    } else {
                                        //更新待上传角标为列表条数
                                        setTaskCompleteStatusListTabBadge(examineStatus, lineListBean.size());
                                    }

                                    // 遍历数据装化数据类型
                                    for (LineInfoDetailBean stationListBean : lineListBean) {
                                        lineShowList.add(lineListBean(stationListBean));
                                    }
                                } else {
                                    apiResult.setSuccess(false);
                                    setTaskCompleteStatusListTabBadge(examineStatus, 0);
                                }
                                apiResult.setData(lineShowList);
                                return apiResult;
                            }
                        });
            //  加气站
            case 61:
                // Gas stations (61) use the STATION keys and gasStationBeanToShow.
                return mRepository.getGasStationList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(taskBeanList -> {
                            List<ListShowBean> beanList = new ArrayList<>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            if (taskBeanList != null && taskBeanList.size() > 0) {
                                apiResult.setSuccess(true);
                                int totalCurrent = -1;
                                switch (examineStatus) {
                                    case 0:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("STATION_UNINVEST"));
                                        break;
                                    case 1:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("STATION_INVESTING"));
                                        break;
                                    case 2:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("STATION_INVESTED"));
                                        break;
                                    case 3:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("STATION_UNUPLOAD"));
                                        break;
                                }
                                // 更新角标(工单数)
                                if (examineStatus != 3) {
                                    setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                } else {
                                    //更新待上传角标为列表条数
                                    setTaskCompleteStatusListTabBadge(examineStatus, taskBeanList.size());
                                }
                                // 遍历数据装化数据类型
                                for (GasStationDetailInfoBean taskBean : taskBeanList) {
                                    beanList.add(gasStationBeanToShow(taskBean));
                                }
                            } else {
                                apiResult.setSuccess(false);
                                setTaskCompleteStatusListTabBadge(examineStatus, 0);
                            }
                            apiResult.setData(beanList);
                            return apiResult;
                        });
            //  储配站
            case 62:
                // Gas holder stations (62) use the HOLDER keys and distributionBeanToShow.
                return mRepository.getDistributionList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(taskBeanList -> {
                            List<ListShowBean> beanList = new ArrayList<>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            if (taskBeanList != null && taskBeanList.size() > 0) {
                                apiResult.setSuccess(true);
                                int totalCurrent = -1;
                                switch (examineStatus) {
                                    case 0:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("HOLDER_UNINVEST"));
                                        break;
                                    case 1:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("HOLDER_INVESTING"));
                                        break;
                                    case 2:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("HOLDER_INVESTED"));
                                        break;
                                    case 3:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("HOLDER_UNUPLOAD"));
                                        break;
                                }
                                // 更新角标(工单数)
                                if (examineStatus != 3) {
                                    setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                } else {
                                    //更新待上传角标为列表条数
                                    setTaskCompleteStatusListTabBadge(examineStatus, taskBeanList.size());
                                }
                                // 遍历数据装化数据类型
                                for (GasHolderDetailInfoBean taskBean : taskBeanList) {
                                    beanList.add(distributionBeanToShow(taskBean));
                                }
                            } else {
                                apiResult.setSuccess(false);
                                setTaskCompleteStatusListTabBadge(examineStatus, 0);
                            }
                            apiResult.setData(beanList);
                            return apiResult;
                        });
            //  瓶装气站
            case 63:
                // Bottled gas stations (63) use the LPG keys and lpgBeanToShow.
                return mRepository.getLpgGasList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(taskBeanList -> {
                            List<ListShowBean> beanList = new ArrayList<>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            if (taskBeanList != null && taskBeanList.size() > 0) {
                                apiResult.setSuccess(true);
                                int totalCurrent = -1;
                                switch (examineStatus) {
                                    case 0:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("LPG_UNINVEST"));
                                        break;
                                    case 1:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("LPG_INVESTING"));
                                        break;
                                    case 2:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("LPG_INVESTED"));
                                        break;
                                    case 3:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("LPG_UNUPLOAD"));
                                        break;
                                }
                                // 更新角标(工单数)
                                if (examineStatus != 3) {
                                    setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                } else {
                                    //更新待上传角标为列表条数
                                    setTaskCompleteStatusListTabBadge(examineStatus, taskBeanList.size());
                                }
                                // 遍历数据装化数据类型
                                for (LpGasDetailInfoBean taskBean : taskBeanList) {
                                    beanList.add(lpgBeanToShow(taskBean));
                                }
                            } else {
                                apiResult.setSuccess(false);
                                setTaskCompleteStatusListTabBadge(examineStatus, 0);
                            }
                            apiResult.setData(beanList);
                            return apiResult;
                        });
            //  充装站
            case 64:
                // Filling stations (64) use the FILLING keys and fillingBeanToShow.
                return mRepository.getFillingList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(taskBeanList -> {
                            List<ListShowBean> beanList = new ArrayList<>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            if (taskBeanList != null && taskBeanList.size() > 0) {
                                apiResult.setSuccess(true);
                                int totalCurrent = -1;
                                switch (examineStatus) {
                                    case 0:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("FILLING_UNINVEST"));
                                        break;
                                    case 1:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("FILLING_INVESTING"));
                                        break;
                                    case 2:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("FILLING_INVESTED"));
                                        break;
                                    case 3:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("FILLING_UNUPLOAD"));
                                        break;
                                }
                                // 更新角标(工单数)
                                if (examineStatus != 3) {
                                    setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                } else {
                                    //更新待上传角标为列表条数
                                    setTaskCompleteStatusListTabBadge(examineStatus, taskBeanList.size());
                                }
                                // 遍历数据装化数据类型
                                for (GasLpgDetailInfoBean taskBean : taskBeanList) {
                                    beanList.add(fillingBeanToShow(taskBean));
                                }
                            } else {
                                apiResult.setSuccess(false);
                                setTaskCompleteStatusListTabBadge(examineStatus, 0);
                            }
                            apiResult.setData(beanList);
                            return apiResult;
                        });
            //  高压天然气管线
            case 65:
                // Gas pipelines (65) use the HIGH keys. highListBean tolerates a null dcsj by
                // showing fixed text.
                return mRepository.getHighTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<List<GassPipeDetailInfoBean>, ApiResult<List<ListShowBean>>>() {
                            @Override
                            public ApiResult<List<ListShowBean>> apply(List<GassPipeDetailInfoBean> lineListBean) throws Exception {
                                List<ListShowBean> lineShowList = new ArrayList<ListShowBean>();
                                ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();

                                if (lineListBean != null && lineListBean.size() > 0) {
                                    apiResult.setSuccess(true);
                                    int totalCurrent = -1;
                                    switch (examineStatus) {
                                        case 0:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("HIGH_UNINVEST"));
                                            break;
                                        case 1:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("HIGH_INVESTING"));
                                            break;
                                        case 2:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("HIGH_INVESTED"));
                                            break;
                                        case 3:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("HIGH_UNUPLOAD"));
                                            break;
                                    }
                                    // 更新角标(工单数)
                                    if (examineStatus != 3) {
                                        setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                    } else {
                                        //更新待上传角标为列表条数
                                        setTaskCompleteStatusListTabBadge(examineStatus, lineListBean.size());
                                    }

                                    // 遍历数据装化数据类型
                                    for (GassPipeDetailInfoBean stationListBean : lineListBean) {
                                        lineShowList.add(highListBean(stationListBean));
                                    }
                                } else {
                                    apiResult.setSuccess(false);
                                    setTaskCompleteStatusListTabBadge(examineStatus, 0);
                                }
                                apiResult.setData(lineShowList);
                                return apiResult;
                            }
                        });
            //  功能照明设施
            case 67:
                // Functional lighting (67) uses the FUNCTION keys listed below and
                // functionBeanToShow.
                return mRepository.getFunctionTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(taskBeanList -> {
                            List<ListShowBean> beanList = new ArrayList<>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            if (null != taskBeanList && taskBeanList.size() > 0) {
                                apiResult.setSuccess(true);
                                int totalCurrent = -1;
                                switch (examineStatus) {
                                    case 0:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("FUNCTION_UNINVEST"));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().getTaskObjectTotalByType("FUNCTION_INVESTING");
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("FUNCTION_INVESTING"));
                                        break;
                                    case 2:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("FUNCTION__INVESTED"));
                                        break;
                                    case 3:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("FUNCTION__UNUPLOAD"));
                                        break;
                                }
                                // 更新角标(工单数)
                                if (examineStatus != 3) {
                                    setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                } else {
                                    //更新待上传角标为列表条数
                                    setTaskCompleteStatusListTabBadge(examineStatus, taskBeanList.size());
                                }
                                // 遍历数据装化数据类型
                                for (FunctionDetailInfoBean taskBean : taskBeanList) {
                                    beanList.add(functionBeanToShow(taskBean));
                                }
                            } else {
                                apiResult.setSuccess(false);
                                setTaskCompleteStatusListTabBadge(examineStatus, 0);
                            }
                            apiResult.setData(beanList);
                            return apiResult;
                        });
            //  景观照明设施
            case 68:
                // Scenery lighting (68) uses the SCENERY keys and sceneryBeanToShow.
                return mRepository.getSceneryTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(taskBeanList -> {
                            List<ListShowBean> beanList = new ArrayList<>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            if (null != taskBeanList && taskBeanList.size() > 0) {
                                apiResult.setSuccess(true);
                                int totalCurrent = -1;
                                switch (examineStatus) {
                                    case 0:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SCENERY_UNINVEST"));
                                        break;
                                    case 1:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SCENERY_INVESTING"));
                                        break;
                                    case 2:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SCENERY_INVESTED"));
                                        break;
                                    case 3:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SCENERY_UNUPLOAD"));
                                        break;
                                }
                                // 更新角标(工单数)
                                if (examineStatus != 3) {
                                    setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                } else {
                                    //更新待上传角标为列表条数
                                    setTaskCompleteStatusListTabBadge(examineStatus, taskBeanList.size());
                                }
                                // 遍历数据装化数据类型
                                for (SceneryDetailInfoBean taskBean : taskBeanList) {
                                    beanList.add(sceneryBeanToShow(taskBean));
                                }
                            } else {
                                apiResult.setSuccess(false);
                                setTaskCompleteStatusListTabBadge(examineStatus, 0);
                            }
                            apiResult.setData(beanList);
                            return apiResult;
                        });
            //  生活垃圾已建设施
            case 71:
                // Built refuse transfer facilities (71) use the SANIBUILDED keys and
                // saniBuildedBeanToShow.
                return mRepository.getSaniBuildedTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(taskBeanList -> {
                            List<ListShowBean> beanList = new ArrayList<>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            if (null != taskBeanList && taskBeanList.size() > 0) {
                                apiResult.setSuccess(true);
                                int totalCurrent = -1;
                                switch (examineStatus) {
                                    case 0:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SANIBUILDED_UNINVEST"));
                                        break;
                                    case 1:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SANIBUILDED_INVESTING"));
                                        break;
                                    case 2:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SANIBUILDED_INVESTED"));
                                        break;
                                    case 3:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SANIBUILDED_UNUPLOAD"));
                                        break;
                                }
                                // 更新角标(工单数)
                                if (examineStatus != 3) {
                                    setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                } else {
                                    //更新待上传角标为列表条数
                                    setTaskCompleteStatusListTabBadge(examineStatus, taskBeanList.size());
                                }
                                // 遍历数据装化数据类型
                                for (LifeRefuseDetailInfoBean taskBean : taskBeanList) {
                                    beanList.add(saniBuildedBeanToShow(taskBean));
                                }
                            } else {
                                apiResult.setSuccess(false);
                                setTaskCompleteStatusListTabBadge(examineStatus, 0);
                            }
                            apiResult.setData(beanList);
                            return apiResult;
                        });
            //生活垃圾在建设施
            case 72:

                // Refuse facilities under construction (72) use the SANIBUILDING keys and
                // saniBuildingBeanToShow.
                return mRepository.getSaniBuildingTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(taskBeanList -> {
                            List<ListShowBean> beanList = new ArrayList<>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            if (null != taskBeanList && taskBeanList.size() > 0) {
                                apiResult.setSuccess(true);
                                int totalCurrent = -1;
                                switch (examineStatus) {
                                    case 0:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SANIBUILDING_UNINVEST"));
                                        break;
                                    case 1:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SANIBUILDING_INVESTING"));
                                        break;
                                    case 2:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SANIBUILDING_INVESTED"));
                                        break;
                                    case 3:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SANIBUILDING_UNUPLOAD"));
                                        break;
                                }
                                // 更新角标(工单数)
                                if (examineStatus != 3) {
                                    setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                } else {
                                    //更新待上传角标为列表条数
                                    setTaskCompleteStatusListTabBadge(examineStatus, taskBeanList.size());
                                }
                                // 遍历数据装化数据类型
                                for (LifeRefuseBuildingDetailInfoBean taskBean : taskBeanList) {
                                    beanList.add(saniBuildingBeanToShow(taskBean));
                                }
                            } else {
                                apiResult.setSuccess(false);
                                setTaskCompleteStatusListTabBadge(examineStatus, 0);
                            }
                            apiResult.setData(beanList);
                            return apiResult;
                        });
            //  生活垃圾填埋设施
            case 73:

                // Sanitary landfills (73) use the SANIFILL keys and saniFillBeanToShow.
                return mRepository.getSaniFillTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(taskBeanList -> {
                            List<ListShowBean> beanList = new ArrayList<>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            if (null != taskBeanList && taskBeanList.size() > 0) {
                                apiResult.setSuccess(true);
                                int totalCurrent = -1;
                                switch (examineStatus) {
                                    case 0:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SANIFILL_UNINVEST"));
                                        break;
                                    case 1:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SANIFILL_INVESTING"));
                                        break;
                                    case 2:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SANIFILL_INVESTED"));
                                        break;
                                    case 3:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SANIFILL_UNUPLOAD"));
                                        break;
                                }
                                // 更新角标(工单数)
                                if (examineStatus != 3) {
                                    setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                } else {
                                    //更新待上传角标为列表条数
                                    setTaskCompleteStatusListTabBadge(examineStatus, taskBeanList.size());
                                }
                                // 遍历数据装化数据类型
                                for (SaniFillDetailInfoBean taskBean : taskBeanList) {
                                    beanList.add(saniFillBeanToShow(taskBean));
                                }
                            } else {
                                apiResult.setSuccess(false);
                                setTaskCompleteStatusListTabBadge(examineStatus, 0);
                            }
                            apiResult.setData(beanList);
                            return apiResult;
                        });
            //  存量填埋场地
            case 74:

                // Stock landfills (74) use the STOCKFILL keys and stockFillBeanToShow.
                return mRepository.getStockFillTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(taskBeanList -> {
                            List<ListShowBean> beanList = new ArrayList<>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            if (null != taskBeanList && taskBeanList.size() > 0) {
                                apiResult.setSuccess(true);
                                int totalCurrent = -1;
                                switch (examineStatus) {
                                    case 0:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("STOCKFILL_UNINVEST"));
                                        break;
                                    case 1:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("STOCKFILL_INVESTING"));
                                        break;
                                    case 2:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("STOCKFILL_INVESTED"));
                                        break;
                                    case 3:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("STOCKFILL_UNUPLOAD"));
                                        break;
                                }
                                // 更新角标(工单数)
                                if (examineStatus != 3) {
                                    setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                } else {
                                    //更新待上传角标为列表条数
                                    setTaskCompleteStatusListTabBadge(examineStatus, taskBeanList.size());
                                }
                                // 遍历数据装化数据类型
                                for (StockFillDetailInfoBean taskBean : taskBeanList) {
                                    beanList.add(stockFillBeanToShow(taskBean));
                                }
                            } else {
                                apiResult.setSuccess(false);
                                setTaskCompleteStatusListTabBadge(examineStatus, 0);
                            }
                            apiResult.setData(beanList);
                            return apiResult;
                        });
            // 餐厨废弃物已建处理场所
            case 75:
                // Built kitchen-waste sites (75) use the KWTPBUILT keys. kwtpBuiltListBean hands
                // dcsj to Date as it is, without parsing.
                return mRepository.getKwtpBuiltTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<List<KitchenScrapsDetailInfoBean>, ApiResult<List<ListShowBean>>>() {
                            @Override
                            public ApiResult<List<ListShowBean>> apply(List<KitchenScrapsDetailInfoBean> kitchenScrapsDetailInfoBeans) throws Exception {
                                List<ListShowBean> taskBeanList = new ArrayList<>();
                                ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();

                                if (kitchenScrapsDetailInfoBeans != null && kitchenScrapsDetailInfoBeans.size() > 0) {
                                    apiResult.setSuccess(true);
                                    int totalCurrent = -1;
                                    switch (examineStatus) {
                                        case 0:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("KWTPBUILT_UNINVEST"));
                                            break;
                                        case 1:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("KWTPBUILT_INVESTING"));
                                            break;
                                        case 2:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("KWTPBUILT_INVESTED"));
                                            break;
                                        case 3:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("KWTPBUILT_UNUPLOAD"));
                                            break;
                                    }
                                    // 更新角标(工单数)
                                    if (examineStatus != 3) {
                                        setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                    } else {
                                        //更新待上传角标为列表条数
                                        setTaskCompleteStatusListTabBadge(examineStatus, kitchenScrapsDetailInfoBeans.size());
                                    }
                                    // 遍历数据装化数据类型
                                    for (KitchenScrapsDetailInfoBean taskBean : kitchenScrapsDetailInfoBeans) {
                                        taskBeanList.add(kwtpBuiltListBean(taskBean));
                                    }
                                } else {
                                    apiResult.setSuccess(false);
                                    setTaskCompleteStatusListTabBadge(examineStatus, 0);
                                }
                                apiResult.setData(taskBeanList);
                                return apiResult;
                            }
                        });
            // 餐厨废弃物拟建处理场所
            case 76:
                // Proposed kitchen-waste sites (76) use the KWTPPROPOSED keys.
                // kwtpProposedListBean parses dcsj as a long.
                return mRepository.getKwtpProposedTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<List<KitchenwasteproposedDetailInfoBean>, ApiResult<List<ListShowBean>>>() {
                            @Override
                            public ApiResult<List<ListShowBean>> apply(List<KitchenwasteproposedDetailInfoBean> kitchenwasteproposedDetailInfoBeans) throws Exception {
                                List<ListShowBean> taskBeanList = new ArrayList<>();
                                ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();

                                if (kitchenwasteproposedDetailInfoBeans != null && kitchenwasteproposedDetailInfoBeans.size() > 0) {
                                    apiResult.setSuccess(true);
                                    int totalCurrent = -1;
                                    switch (examineStatus) {
                                        case 0:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("KWTPPROPOSED_UNINVEST"));
                                            break;
                                        case 1:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("KWTPPROPOSED_INVESTING"));
                                            break;
                                        case 2:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("KWTPPROPOSED_INVESTED"));
                                            break;
                                        case 3:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("KWTPPROPOSED_UNUPLOAD"));
                                            break;
                                    }
                                    // 更新角标(工单数)
                                    if (examineStatus != 3) {
                                        setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                    } else {
                                        //更新待上传角标为列表条数
                                        setTaskCompleteStatusListTabBadge(examineStatus, kitchenwasteproposedDetailInfoBeans.size());
                                    }
                                    // 遍历数据装化数据类型
                                    for (KitchenwasteproposedDetailInfoBean taskBean : kitchenwasteproposedDetailInfoBeans) {
                                        taskBeanList.add(kwtpProposedListBean(taskBean));
                                    }
                                } else {
                                    apiResult.setSuccess(false);
                                    setTaskCompleteStatusListTabBadge(examineStatus, 0);
                                }
                                apiResult.setData(taskBeanList);
                                return apiResult;
                            }
                        });
            // 生活垃圾焚烧厂
            case 77:
                // Incineration plants (77) use the WTSINCINERATIONPLANT keys and
                // wtsIncinerationPlantListBean.
                return mRepository.getWtsIncinerationPlantTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<List<WtsIncinerationPlantDetailInfoBean>, ApiResult<List<ListShowBean>>>() {
                            @Override
                            public ApiResult<List<ListShowBean>> apply(List<WtsIncinerationPlantDetailInfoBean> wtsIncinerationPlantDetailInfoBeans) throws Exception {
                                List<ListShowBean> taskBeanList = new ArrayList<>();
                                ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();

                                if (wtsIncinerationPlantDetailInfoBeans != null && wtsIncinerationPlantDetailInfoBeans.size() > 0) {
                                    apiResult.setSuccess(true);
                                    int totalCurrent = -1;
                                    switch (examineStatus) {
                                        case 0:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("WTSINCINERATIONPLANT_UNINVEST"));
                                            break;
                                        case 1:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("WTSINCINERATIONPLANT_INVESTING"));
                                            break;
                                        case 2:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("WTSINCINERATIONPLANT_INVESTED"));
                                            break;
                                        case 3:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("WTSINCINERATIONPLANT_UNUPLOAD"));
                                            break;
                                    }
                                    // 更新角标(工单数)
                                    if (examineStatus != 3) {
                                        setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                    } else {
                                        //更新待上传角标为列表条数
                                        setTaskCompleteStatusListTabBadge(examineStatus, wtsIncinerationPlantDetailInfoBeans.size());
                                    }
                                    // 遍历数据装化数据类型
                                    for (WtsIncinerationPlantDetailInfoBean taskBean : wtsIncinerationPlantDetailInfoBeans) {
                                        taskBeanList.add(wtsIncinerationPlantListBean(taskBean));
                                    }
                                } else {
                                    apiResult.setSuccess(false);
                                    setTaskCompleteStatusListTabBadge(examineStatus, 0);
                                }
                                apiResult.setData(taskBeanList);
                                return apiResult;
                            }
                        });
            // 园林绿化
            case 81:
                // Garden green spaces (81) use the GARDEN keys and gardenBeanToShow.
                return mRepository.getGardenGreenTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<List<GardenGreenDetailInfoBean>, ApiResult<List<ListShowBean>>>() {
                            @Override
                            public ApiResult<List<ListShowBean>> apply(List<GardenGreenDetailInfoBean> gardenGreenDetailInfoBeans) throws Exception {
                                List<ListShowBean> taskBeanList = new ArrayList<>();
                                ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();

                                if (gardenGreenDetailInfoBeans != null && gardenGreenDetailInfoBeans.size() > 0) {
                                    apiResult.setSuccess(true);
                                    int totalCurrent = -1;
                                    switch (examineStatus) {
                                        case 0:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("GARDEN_UNINVEST"));
                                            break;
                                        case 1:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("GARDEN_INVESTING"));
                                            break;
                                        case 2:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("GARDEN_INVESTED"));
                                            break;
                                        case 3:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("GARDEN_UNUPLOAD"));
                                            break;
                                    }
                                    // 更新角标(工单数)
                                    if (examineStatus != 3) {
                                        setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                    } else {
                                        //更新待上传角标为列表条数
                                        setTaskCompleteStatusListTabBadge(examineStatus, gardenGreenDetailInfoBeans.size());
                                    }
                                    // 遍历数据装化数据类型
                                    for (GardenGreenDetailInfoBean taskBean : gardenGreenDetailInfoBeans) {
                                        taskBeanList.add(gardenBeanToShow(taskBean));
                                    }
                                } else {
                                    apiResult.setSuccess(false);
                                    setTaskCompleteStatusListTabBadge(examineStatus, 0);
                                }
                                apiResult.setData(taskBeanList);
                                return apiResult;
                            }
                        });
            // 古树名木
            case 82:
                // Old trees (82) use the OLDTREE keys and oldTreeBeanToShow.
                return mRepository.getOldTreeTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<List<OldTreeDetailInfoBean>, ApiResult<List<ListShowBean>>>() {
                            @Override
                            public ApiResult<List<ListShowBean>> apply(List<OldTreeDetailInfoBean> oldTreeDetailInfoBeans) throws Exception {
                                List<ListShowBean> taskBeanList = new ArrayList<>();
                                ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();

                                if (oldTreeDetailInfoBeans != null && oldTreeDetailInfoBeans.size() > 0) {
                                    apiResult.setSuccess(true);
                                    int totalCurrent = -1;
                                    switch (examineStatus) {
                                        case 0:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("OLDTREE_UNINVEST"));
                                            break;
                                        case 1:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("OLDTREE_INVESTING"));
                                            break;
                                        case 2:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("OLDTREE_INVESTED"));
                                            break;
                                        case 3:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("OLDTREE_UNUPLOAD"));
                                            break;
                                    }
                                    // 更新角标(工单数)
                                    if (examineStatus != 3) {
                                        setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                    } else {
                                        //更新待上传角标为列表条数
                                        setTaskCompleteStatusListTabBadge(examineStatus, oldTreeDetailInfoBeans.size());
                                    }
                                    // 遍历数据装化数据类型
                                    for (OldTreeDetailInfoBean taskBean : oldTreeDetailInfoBeans) {
                                        taskBeanList.add(oldTreeBeanToShow(taskBean));
                                    }
                                } else {
                                    apiResult.setSuccess(false);
                                    setTaskCompleteStatusListTabBadge(examineStatus, 0);
                                }
                                apiResult.setData(taskBeanList);
                                return apiResult;
                            }
                        });
            // 人行隧道
            case 1001:

                // Underground walkways (1001) use the MAN keys and manBeanToShow.
                return mRepository.getManTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(taskBeanList -> {
                            List<ListShowBean> beanList = new ArrayList<>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            if (null != taskBeanList && taskBeanList.size() > 0) {
                                apiResult.setSuccess(true);
                                int totalCurrent = -1;
                                switch (examineStatus) {
                                    case 0:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("MAN_UNINVEST"));
                                        break;
                                    case 1:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("MAN_INVESTING"));
                                        break;
                                    case 2:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("MAN_INVESTED"));
                                        break;
                                    case 3:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("MAN_UNUPLOAD"));
                                        break;
                                }
                                // 更新角标(工单数)
                                if (examineStatus != 3) {
                                    setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                } else {
                                    //更新待上传角标为列表条数
                                    setTaskCompleteStatusListTabBadge(examineStatus, taskBeanList.size());
                                }
                                // 遍历数据装化数据类型
                                for (ManDetailInfoBean taskBean : taskBeanList) {
                                    beanList.add(manBeanToShow(taskBean));
                                }
                            } else {
                                apiResult.setSuccess(false);
                                setTaskCompleteStatusListTabBadge(examineStatus, 0);
                            }
                            apiResult.setData(beanList);
                            return apiResult;
                        });
            // 道路隧道
            case 1002:

                // Underground roads (1002) use the UROAD keys and uroadBeanToShow.
                return mRepository.getUroadTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(taskBeanList -> {
                            List<ListShowBean> beanList = new ArrayList<>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            if (null != taskBeanList && taskBeanList.size() > 0) {
                                apiResult.setSuccess(true);
                                int totalCurrent = -1;
                                switch (examineStatus) {
                                    case 0:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("UROAD_UNINVEST"));
                                        break;
                                    case 1:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("UROAD_INVESTING"));
                                        break;
                                    case 2:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("UROAD_INVESTED"));
                                        break;
                                    case 3:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("UROAD_UNUPLOAD"));
                                        break;
                                }
                                // 更新角标(工单数)
                                if (examineStatus != 3) {
                                    setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                } else {
                                    //更新待上传角标为列表条数
                                    setTaskCompleteStatusListTabBadge(examineStatus, taskBeanList.size());
                                }
                                // 遍历数据装化数据类型
                                for (UroadDetailInfoBean taskBean : taskBeanList) {
                                    beanList.add(uroadBeanToShow(taskBean));
                                }
                            } else {
                                apiResult.setSuccess(false);
                                setTaskCompleteStatusListTabBadge(examineStatus, 0);
                            }
                            apiResult.setData(beanList);
                            return apiResult;
                        });
            // 轨道隧道
            case 1003:

                // Rail transit (1003) uses the TRACK keys and trackBeanToShow.
                return mRepository.getTrackTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(taskBeanList -> {
                            List<ListShowBean> beanList = new ArrayList<>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            if (null != taskBeanList && taskBeanList.size() > 0) {
                                apiResult.setSuccess(true);
                                int totalCurrent = -1;
                                switch (examineStatus) {
                                    case 0:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("TRACK_UNINVEST"));
                                        break;
                                    case 1:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("TRACK_INVESTING"));
                                        break;
                                    case 2:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("TRACK_INVESTED"));
                                        break;
                                    case 3:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("TRACK_UNUPLOAD"));
                                        break;
                                }
                                // 更新角标(工单数)
                                if (examineStatus != 3) {
                                    setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                } else {
                                    //更新待上传角标为列表条数
                                    setTaskCompleteStatusListTabBadge(examineStatus, taskBeanList.size());
                                }
                                // 遍历数据装化数据类型
                                for (TrackDetailInfoBean taskBean : taskBeanList) {
                                    beanList.add(trackBeanToShow(taskBean));
                                }
                            } else {
                                apiResult.setSuccess(false);
                                setTaskCompleteStatusListTabBadge(examineStatus, 0);
                            }
                            apiResult.setData(beanList);
                            return apiResult;
                        });
            // 人防隧道
            case 1004:

                // Civil defence works (1004) use the DEFENCE keys listed below and
                // defenceBeanToShow.
                return mRepository.getDefenceTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(taskBeanList -> {
                            List<ListShowBean> beanList = new ArrayList<>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            if (null != taskBeanList && taskBeanList.size() > 0) {
                                apiResult.setSuccess(true);
                                int totalCurrent = -1;
                                switch (examineStatus) {
                                    case 0:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("DEFENCE_UNINVEST"));
                                        break;
                                    case 1:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("DEFENCE_INVESTING"));
                                        break;
                                    case 2:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("DEFENCE_INVESTED"));
                                        break;
                                    case 3:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("DEFENCEL_UNUPLOAD"));
                                        break;
                                }
                                // 更新角标(工单数)
                                if (examineStatus != 3) {
                                    setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                } else {
                                    //更新待上传角标为列表条数
                                    setTaskCompleteStatusListTabBadge(examineStatus, taskBeanList.size());
                                }
                                // 遍历数据装化数据类型
                                for (DefenceDetailInfoBean taskBean : taskBeanList) {
                                    beanList.add(defenceBeanToShow(taskBean));
                                }
                            } else {
                                apiResult.setSuccess(false);
                                setTaskCompleteStatusListTabBadge(examineStatus, 0);
                            }
                            apiResult.setData(beanList);
                            return apiResult;
                        });

            // 城镇住房
            default:
                // Any type not listed loads city houses. That includes object_type 0 and task
                // types 4 to 10 when mSubTasktype is not one of the cases. The rows get type 0,
                // which onItemClick opens through its default branch.
                return mRepository.getCityHouseList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(houseListBeen -> {
                            List<ListShowBean> pages = new ArrayList<ListShowBean>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            int totalCurrent = -1;
                            if (houseListBeen != null && houseListBeen.size() > 0) {
                                apiResult.setSuccess(true);
                                switch (examineStatus) {
                                    case 0:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("CITYHOUSE_UNINVEST"));
                                        break;
                                    case 1:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("CITYHOUSE_INVESTINT"));
                                        break;
                                    case 2:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("CITYHOUSE_INVESTED"));
                                        break;
                                    case 3:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("CITYHOUSE_UNUPLOAD"));
                                        break;
                                }
                                // 更新角标(工单数)
                                if (examineStatus != 3) {
                                    setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                } else {
                                    //更新待上传角标为房屋总数
                                    setTaskCompleteStatusListTabBadge(examineStatus, houseListBeen.size());
                                }
                                for (HouseListBean houseBean : houseListBeen) {
                                    // With fwType 0, rows with fwlb "0120" get the non-residential
                                    // label and type_more 1. onItemClick turns that back into
                                    // build type "0120"; other rows open as "0110".
                                    pages.add(houseBeanToShow(houseBean, 0));
                                }
                            } else {
                                apiResult.setSuccess(false);
                                setTaskCompleteStatusListTabBadge(examineStatus, 0);
                            }
                            apiResult.setData(pages);
                            return apiResult;
                        });
        }
    }



  //市政道路
  private ListShowBean roadBeanToShow(RoadListBean bean){
    // Road row. The id is the bh that submitRoad and listAddPic key on, type 2 routes taps to
    // RoadFormActivity, and sfsc is usfl as a string. A blank dlbh shows "道路编号:无" and a blank dlmc
    // shows "无" as the title.
    ListShowBean listBean=new ListShowBean();
    listBean.setId(bean.getBh());
    listBean.setImg(bean.getFilePath());
    listBean.setUserid(bean.getDcrId());
    listBean.setType(2);
    // onItemClick compares sfsc with "0" on the pending tab to decide whether the row can be
    // opened.
    listBean.setSfsc(String.valueOf(bean.getUsfl()));
    listBean.setType(2);
    listBean.setStrtype("市政道路");
    if (!TextUtils.isEmpty(StringUtil.getNotNullString(bean.getDlbh(), ""))) {
      listBean.setMarkTv("道路编号:" + bean.getDlbh());
    }else {
      listBean.setMarkTv("道路编号:无");
    }
    String name=StringUtil.getNotNullString(bean.getDlmc(), "");
    if (TextUtils.isEmpty(name)){
      listBean.setLeftUpTv("无");
    }else {
      listBean.setLeftUpTv(name);//道路名称
    }
    listAddPic(listBean);
    return listBean;
  }

  //市政桥梁
  private ListShowBean bridgeBeanToShow(BridgeListBean bean){
    // Bridge row of type 3. A blank qlmc makes the title fall back to sjmc, with qlbh as the
    // default passed to getNotNullString.
    ListShowBean listBean=new ListShowBean();
    listBean.setId(bean.getBh());
    listBean.setImg(bean.getFilePath());
    listBean.setSfsc(String.valueOf(bean.getUsfl()));
    listBean.setType(3);
    listBean.setStrtype("市政桥梁");
    listBean.setMarkTv( "桥梁编号:" + StringUtil.getNotNullString(bean.getQlbh(), "无"));
    listBean.setUserid(bean.getDcrId());

    String bridgeName=StringUtil.getNotNullString(bean.getQlmc(), "");
    if (TextUtils.isEmpty(bridgeName)){
      listBean.setLeftUpTv(StringUtil.getNotNullString(bean.getSjmc(), bean.getQlbh()));
    }else {
      listBean.setLeftUpTv(bridgeName);
    }

    listAddPic(listBean);
    return listBean;
  }
//房屋
  private ListShowBean houseBeanToShow(HouseListBean bean, int fwType) {
    // House row for both house lists. fwType is 0 for city and 1 for rural and also becomes the
    // row type. mainBh and hasFzyf are copied so the submit click can group a house with its
    // auxiliaries.
    ListShowBean listBean = new ListShowBean();
    listBean.setId(bean.getBh());
    listBean.setMainBh(bean.getMainBh());
    listBean.setHasFzyf(bean.isHasFzyf());
    if (fwType == 0){
      String type="城镇住宅";
      listBean.setType_more(0);
      if (TextUtils.equals("0120",bean.getFwlb())){
        type="城镇非住宅";
        listBean.setType_more(1);
      }
      listBean.setStrtype(type);
    }else {
      // Rural rows: houseType 2 is labelled non-residential and any other value residential.
      listBean.setStrtype(2==bean.getHouseType()?"农村非住宅":"农村住宅");
    }
    listBean.setImg(bean.getFilePath());
    listBean.setType(fwType);
    listBean.setSfsc(String.valueOf(bean.getUsfl()));
    listBean.setMarkTv( "房屋编号:" + StringUtil.getNotNullString(bean.getFwbh(), "无"));
    String jzmc=StringUtil.getNotNullString(bean.getJzmc(), "");
    if (TextUtils.isEmpty(jzmc)){
      // Without jzmc the title falls back to fwbh, then to "无".
      listBean.setLeftUpTv(StringUtil.getNotNullString(bean.getFwbh(), "无"));
    }else {
      listBean.setLeftUpTv(jzmc);
    }
    listAddPic(listBean);
    return listBean;
  }

  //污水处理厂
  private ListShowBean sewageBeanToShow(SewageListBean bean){
    // Drainage facility row of type 51, labelled with wsclcbh or "无" when that is blank.
    ListShowBean listBean=new ListShowBean();
    listBean.setId(bean.getBh());
    listBean.setImg(bean.getFilePath());
    listBean.setSfsc(String.valueOf(bean.getUsfl()));
    listBean.setType(51);
    listBean.setStrtype("污水处理厂");
    listBean.setMarkTv("污水处理厂编号:" + StringUtil.getNotNullString(bean.getWsclcbh(), "无"));
    listBean.setUserid(bean.getDcrId());

    String name=StringUtil.getNotNullString(bean.getWsclcmc(), "");
    if (TextUtils.isEmpty(name)){
      listBean.setLeftUpTv(StringUtil.getNotNullString(bean.getWsclcmc(), bean.getWsclcbh()));
    }else {
      listBean.setLeftUpTv(name);
    }
    listAddPic(listBean);
    return listBean;
  }

  //供水设施
  private ListShowBean watFacilityBeanToShow(WatFacListBean bean){
    // Water supply facility row of type 41, matching onItemClick's case 41.
    ListShowBean listBean=new ListShowBean();
    listBean.setId(bean.getBh());
    listBean.setImg(bean.getFilePath());
    listBean.setSfsc(String.valueOf(bean.getUsfl()));
    listBean.setType(41);
    listBean.setStrtype("供水厂站");
    listBean.setMarkTv("供水厂站编号:" + StringUtil.getNotNullString(bean.getSsbh(), "无"));
    listBean.setUserid(bean.getDcrId());

    String name=StringUtil.getNotNullString(bean.getSsmc(), "");
    if (TextUtils.isEmpty(name)){
      listBean.setLeftUpTv(StringUtil.getNotNullString(bean.getSsmc(), bean.getSsbh()));
    }else {
      listBean.setLeftUpTv(name);
    }
    listAddPic(listBean);
    return listBean;
  }

  //调蓄设施
  private ListShowBean storeBeanToShow(StoreFacilityDetailInfoBean bean){
    // Storage facility row of type 53, opened in StoreFacilityTabActivity, labelled with storebh
    // or "无".
    ListShowBean listBean=new ListShowBean();
    listBean.setId(bean.getBh());
    listBean.setImg(bean.getFilePath());
    listBean.setSfsc(String.valueOf(bean.getUsfl()));
    listBean.setType(53);
    listBean.setStrtype("调蓄设备");
    listBean.setMarkTv("调蓄设备编号:" + StringUtil.getNotNullString(bean.getStorebh(), "无"));
    listBean.setUserid(bean.getDcrId());

    String firstLeftup=StringUtil.getNotNullString(bean.getStoremc(), "");
    if (TextUtils.isEmpty(firstLeftup)){
      listBean.setLeftUpTv(StringUtil.getNotNullString(bean.getStoremc(), bean.getStorebh()));
    }else {
      listBean.setLeftUpTv(firstLeftup);
    }
    listAddPic(listBean);
    return listBean;
  }

  //地下人行道
  private ListShowBean manBeanToShow(ManDetailInfoBean bean){
    // Underground walkway row of type 1001, opened in ManTabActivity, labelled with manbh or "无".
    ListShowBean listBean=new ListShowBean();
    listBean.setId(bean.getBh());
    listBean.setImg(bean.getFilePath());
    listBean.setSfsc(String.valueOf(bean.getUsfl()));
    listBean.setType(1001);
    listBean.setStrtype("底下人行道");
    listBean.setMarkTv("地下人行道编号:" + StringUtil.getNotNullString(bean.getManbh(), "无"));
    listBean.setUserid(bean.getDcrId());

    String firstLeftup=StringUtil.getNotNullString(bean.getManmc(), "");
    if (TextUtils.isEmpty(firstLeftup)){
      listBean.setLeftUpTv(StringUtil.getNotNullString(bean.getManmc(), bean.getManbh()));
    }else {
      listBean.setLeftUpTv(firstLeftup);
    }
    listAddPic(listBean);
    return listBean;
  }

  //城市地下道路
  private ListShowBean uroadBeanToShow(UroadDetailInfoBean bean){
    // Underground road row of type 1002, opened in UroadTabActivity, labelled with uroadbh or "无".
    ListShowBean listBean=new ListShowBean();
    listBean.setId(bean.getBh());
    listBean.setImg(bean.getFilePath());
    listBean.setSfsc(String.valueOf(bean.getUsfl()));
    listBean.setType(1002);
    listBean.setStrtype("城市地下道路");
    listBean.setMarkTv("城市地下道路编号:" + StringUtil.getNotNullString(bean.getUroadbh(), "无"));
    listBean.setUserid(bean.getDcrId());

    String firstLeftup=StringUtil.getNotNullString(bean.getUroadmc(), "");
    if (TextUtils.isEmpty(firstLeftup)){
      listBean.setLeftUpTv(StringUtil.getNotNullString(bean.getUroadmc(), bean.getUroadbh()));
    }else {
      listBean.setLeftUpTv(firstLeftup);
    }
    listAddPic(listBean);
    return listBean;
  }

  //轨道交通
  private ListShowBean trackBeanToShow(TrackDetailInfoBean bean){
    // Rail transit row of type 1003, opened in TrackTabActivity, labelled with trackbh or "无".
    ListShowBean listBean=new ListShowBean();
    listBean.setId(bean.getBh());
    listBean.setImg(bean.getFilePath());
    listBean.setSfsc(String.valueOf(bean.getUsfl()));
    listBean.setType(1003);
    listBean.setStrtype("轨道交通");
    listBean.setMarkTv("轨道交通编号:" + StringUtil.getNotNullString(bean.getTrackbh(), "无"));
    listBean.setUserid(bean.getDcrId());

    String firstLeftup=StringUtil.getNotNullString(bean.getTrackmc(), "");
    if (TextUtils.isEmpty(firstLeftup)){
      listBean.setLeftUpTv(StringUtil.getNotNullString(bean.getTrackmc(), bean.getTrackbh()));
    }else {
      listBean.setLeftUpTv(firstLeftup);
    }
    listAddPic(listBean);
    return listBean;
  }

  //人防工程
  private ListShowBean defenceBeanToShow(DefenceDetailInfoBean bean){
    // Civil defence row of type 1004, opened in DefenceTabActivity, labelled with defencebh or
    // "无".
    ListShowBean listBean=new ListShowBean();
    listBean.setId(bean.getBh());
    listBean.setImg(bean.getFilePath());
    listBean.setSfsc(String.valueOf(bean.getUsfl()));
    listBean.setType(1004);
    listBean.setStrtype("人防工程");
    listBean.setMarkTv("人防工程编号:" + StringUtil.getNotNullString(bean.getDefencebh(), "无"));
    listBean.setUserid(bean.getDcrId());

    String firstLeftup=StringUtil.getNotNullString(bean.getDefencemc(), "");
    if (TextUtils.isEmpty(firstLeftup)){
      listBean.setLeftUpTv(StringUtil.getNotNullString(bean.getDefencemc(), bean.getDefencebh()));
    }else {
      listBean.setLeftUpTv(firstLeftup);
    }
    listAddPic(listBean);
    return listBean;
  }
  //天然气场站
  private ListShowBean gasStationBeanToShow(GasStationDetailInfoBean bean){
    // Gas station row of type 61, opened in GasStationTabActivity, labelled with stationbh or "无".
    ListShowBean listBean=new ListShowBean();
    listBean.setId(bean.getBh());
    listBean.setImg(bean.getFilePath());
    listBean.setSfsc(String.valueOf(bean.getUsfl()));
    listBean.setType(61);
    listBean.setStrtype("天然气场站");
    listBean.setMarkTv("天然气场站编号:" + StringUtil.getNotNullString(bean.getStationbh(), "无"));
    listBean.setUserid(bean.getDcrId());

    String firstLeftup=StringUtil.getNotNullString(bean.getStationmc(), "");
    if (TextUtils.isEmpty(firstLeftup)){
      listBean.setLeftUpTv(StringUtil.getNotNullString(bean.getStationmc(), bean.getStationbh()));
    }else {
      listBean.setLeftUpTv(firstLeftup);
    }
    listAddPic(listBean);
    return listBean;
  }
  //功能照明
  private ListShowBean functionBeanToShow(FunctionDetailInfoBean bean){
    // Functional lighting row of type 67, opened in FunctionLightingTabActivity, labelled with
    // funcationbh or "无".
    ListShowBean listBean=new ListShowBean();
    listBean.setId(bean.getBh());
    listBean.setImg(bean.getFilePath());
    listBean.setSfsc(String.valueOf(bean.getUsfl()));
    listBean.setType(67);
    listBean.setStrtype("功能照明");
    listBean.setMarkTv("功能照明编号:" + StringUtil.getNotNullString(bean.getFuncationbh(), "无"));
    listBean.setUserid(bean.getDcrId());

    String firstLeftup=StringUtil.getNotNullString(bean.getFuncationmc(), "");
    if (TextUtils.isEmpty(firstLeftup)){
      listBean.setLeftUpTv(StringUtil.getNotNullString(bean.getFuncationmc(), bean.getFuncationbh()));
    }else {
      listBean.setLeftUpTv(firstLeftup);
    }
    listAddPic(listBean);
    return listBean;
  }

  //景观照明
  private ListShowBean sceneryBeanToShow(SceneryDetailInfoBean bean){
    // Scenery lighting row of type 68, opened in SceneryLightingTabActivity, labelled with
    // landscapebh or "无".
    ListShowBean listBean=new ListShowBean();
    listBean.setId(bean.getBh());
    listBean.setImg(bean.getFilePath());
    listBean.setSfsc(String.valueOf(bean.getUsfl()));
    listBean.setType(68);
    listBean.setStrtype("景观照明");
    listBean.setMarkTv("景观照明编号:" + StringUtil.getNotNullString(bean.getLandscapebh(), "无"));
    listBean.setUserid(bean.getDcrId());

    String firstLeftup=StringUtil.getNotNullString(bean.getLandscapemc(), "");
    if (TextUtils.isEmpty(firstLeftup)){
      listBean.setLeftUpTv(StringUtil.getNotNullString(bean.getLandscapemc(), bean.getLandscapebh()));
    }else {
      listBean.setLeftUpTv(firstLeftup);
    }
    listAddPic(listBean);
    return listBean;
  }

  //天然气储配站
  private ListShowBean distributionBeanToShow(GasHolderDetailInfoBean bean){
    // Gas holder row of type 62, opened in GasHolderTabActivity, labelled with distributionbh or
    // "无".
    ListShowBean listBean=new ListShowBean();
    listBean.setId(bean.getBh());
    listBean.setImg(bean.getFilePath());
    listBean.setSfsc(String.valueOf(bean.getUsfl()));
    listBean.setType(62);
    listBean.setStrtype("天然气储配站");
    listBean.setMarkTv("天然气储配站编号:" + StringUtil.getNotNullString(bean.getDistributionbh(), "无"));
    listBean.setUserid(bean.getDcrId());

    String firstLeftup=StringUtil.getNotNullString(bean.getDistributionmc(), "");
    if (TextUtils.isEmpty(firstLeftup)){
      listBean.setLeftUpTv(StringUtil.getNotNullString(bean.getDistributionmc(), bean.getDistributionbh()));
    }else {
      listBean.setLeftUpTv(firstLeftup);
    }
    listAddPic(listBean);
    return listBean;
  }



    /**
     * Bottled gas row of type 63, opened in LpGasTabActivity. The mark shows lpgbh or "无", and a
     * blank lpgmc leaves the title to getNotNullString's lpgbh default.
     */
    private ListShowBean lpgBeanToShow(LpGasDetailInfoBean bean) {
        ListShowBean showBean = new ListShowBean();
        showBean.setId(bean.getBh());
        showBean.setImg(bean.getFilePath());
        showBean.setSfsc(String.valueOf(bean.getUsfl()));
        showBean.setType(63);
        showBean.setStrtype("液化石油气站");
        showBean.setMarkTv("液化石油气站编号:" + StringUtil.getNotNullString(bean.getLpgbh(), "无"));
        showBean.setUserid(bean.getDcrId());
        String name = StringUtil.getNotNullString(bean.getLpgmc(), "");
        if (TextUtils.isEmpty(name)) {
            name = StringUtil.getNotNullString(bean.getLpgmc(), bean.getLpgbh());
            showBean.setLeftUpTv(name);
        } else {
            showBean.setLeftUpTv(name);
        }
        listAddPic(showBean);
        return showBean;
    }

    /**
     * Filling station row of type 64, opened in GasLpgTabActivity, labelled with fillingbh or "无".
     */
    private ListShowBean fillingBeanToShow(GasLpgDetailInfoBean bean) {
        ListShowBean showBean = new ListShowBean();
        showBean.setId(bean.getBh());
        showBean.setImg(bean.getFilePath());
        showBean.setSfsc(String.valueOf(bean.getUsfl()));
        showBean.setType(64);
        showBean.setStrtype("天然气加气站");
        showBean.setMarkTv("天然气加气站编号:" + StringUtil.getNotNullString(bean.getFillingbh(), "无"));
        showBean.setUserid(bean.getDcrId());
        String name = StringUtil.getNotNullString(bean.getFillingmc(), "");
        if (TextUtils.isEmpty(name)) {
            name = StringUtil.getNotNullString(bean.getFillingmc(), bean.getFillingbh());
            showBean.setLeftUpTv(name);
        } else {
            showBean.setLeftUpTv(name);
        }
        listAddPic(showBean);
        return showBean;
    }

    /**
     * Garden row of type 81, opened in GardenGreenTabActivity, labelled with gardensbh or "无".
     */
    private ListShowBean gardenBeanToShow(GardenGreenDetailInfoBean bean) {
        ListShowBean showBean = new ListShowBean();
        showBean.setId(bean.getBh());
        showBean.setImg(bean.getFilePath());
        showBean.setSfsc(String.valueOf(bean.getUsfl()));
        showBean.setType(81);
        showBean.setStrtype("园林绿化");
        showBean.setMarkTv("园林绿化:" + StringUtil.getNotNullString(bean.getGardensbh(), "无"));
        showBean.setUserid(bean.getDcrId());
        String name = StringUtil.getNotNullString(bean.getGardensmc(), "");
        if (TextUtils.isEmpty(name)) {
            name = StringUtil.getNotNullString(bean.getGardensmc(), bean.getGardensbh());
            showBean.setLeftUpTv(name);
        } else {
            showBean.setLeftUpTv(name);
        }
        listAddPic(showBean);
        return showBean;
    }

    /**
     * Old tree row of type 82, opened in OldTreeTabActivity, labelled with gsbh or "无".
     */
    private ListShowBean oldTreeBeanToShow(OldTreeDetailInfoBean bean) {
        ListShowBean showBean = new ListShowBean();
        showBean.setId(bean.getBh());
        showBean.setImg(bean.getFilePath());
        showBean.setSfsc(String.valueOf(bean.getUsfl()));
        showBean.setType(82);
        showBean.setStrtype("古树名木");
        showBean.setMarkTv("古树名木:" + StringUtil.getNotNullString(bean.getGsbh(), "无"));
        showBean.setUserid(bean.getDcrId());
        String name = StringUtil.getNotNullString(bean.getGsmc(), "");
        if (TextUtils.isEmpty(name)) {
            name = StringUtil.getNotNullString(bean.getGardensmc(), bean.getGsbh());
            showBean.setLeftUpTv(name);
        } else {
            showBean.setLeftUpTv(name);
        }
        listAddPic(showBean);
        return showBean;
    }

    /**
     * Built refuse transfer row of type 71, opened in LifeRefusetabActivity, labelled with
     * wtsbuiltbh or "无".
     */
    private ListShowBean saniBuildedBeanToShow(LifeRefuseDetailInfoBean bean) {
        ListShowBean showBean = new ListShowBean();
        showBean.setId(bean.getBh());
        showBean.setImg(bean.getFilePath());
        showBean.setSfsc(String.valueOf(bean.getUsfl()));
        showBean.setType(71);
        showBean.setStrtype("生活垃圾转运(已建)");
        showBean.setMarkTv("生活垃圾转运(已建):" + StringUtil.getNotNullString(bean.getWtsbuiltbh(), "无"));
        showBean.setUserid(bean.getDcrId());
        String name = StringUtil.getNotNullString(bean.getWtsbuiltmc(), "");
        if (TextUtils.isEmpty(name)) {
            name = StringUtil.getNotNullString(bean.getWtsbuiltmc(), bean.getWtsbuiltbh());
            showBean.setLeftUpTv(name);
        } else {
            showBean.setLeftUpTv(name);
        }
        listAddPic(showBean);
        return showBean;
    }

    /**
     * Refuse-under-construction row of type 72, opened in LifeRefuseBuildingTabActivity, labelled
     * with wtsproposedbh or "无".
     */
    private ListShowBean saniBuildingBeanToShow(LifeRefuseBuildingDetailInfoBean bean) {
        ListShowBean showBean = new ListShowBean();
        showBean.setId(bean.getBh());
        showBean.setImg(bean.getFilePath());
        showBean.setSfsc(String.valueOf(bean.getUsfl()));
        showBean.setType(72);
        showBean.setStrtype("生活垃圾转运(拟建)");
        showBean.setMarkTv("生活垃圾转运(拟建)编号:" + StringUtil.getNotNullString(bean.getWtsproposedbh(), "无"));
        showBean.setUserid(bean.getDcrId());
        String name = StringUtil.getNotNullString(bean.getWtsproposedmc(), "");
        if (TextUtils.isEmpty(name)) {
            name = StringUtil.getNotNullString(bean.getWtsproposedmc(), bean.getWtsproposedbh());
            showBean.setLeftUpTv(name);
        } else {
            showBean.setLeftUpTv(name);
        }
        listAddPic(showBean);
        return showBean;
    }

    /**
     * Sanitary landfill row of type 73, opened in SanitaryLandFillActivity, labelled with
     * rubbishlandfillbh or "无".
     */
    private ListShowBean saniFillBeanToShow(SaniFillDetailInfoBean bean) {
        ListShowBean showBean = new ListShowBean();
        showBean.setId(bean.getBh());
        showBean.setImg(bean.getFilePath());
        showBean.setSfsc(String.valueOf(bean.getUsfl()));
        showBean.setType(73);
        showBean.setStrtype("生活垃圾填埋场");
        showBean.setMarkTv("生活垃圾填埋场编号:" + StringUtil.getNotNullString(bean.getRubbishlandfillbh(), "无"));
        showBean.setUserid(bean.getDcrId());
        String name = StringUtil.getNotNullString(bean.getRubbishlandfillmc(), "");
        if (TextUtils.isEmpty(name)) {
            name = StringUtil.getNotNullString(bean.getRubbishlandfillmc(), bean.getRubbishlandfillbh());
            showBean.setLeftUpTv(name);
        } else {
            showBean.setLeftUpTv(name);
        }
        listAddPic(showBean);
        return showBean;
    }

    /**
     * Stock landfill row of type 74, opened in StockLandFillActivity, labelled with
     * stocklandfillbh or "无".
     */
    private ListShowBean stockFillBeanToShow(StockFillDetailInfoBean bean) {
        ListShowBean showBean = new ListShowBean();
        showBean.setId(bean.getBh());
        showBean.setImg(bean.getFilePath());
        showBean.setSfsc(String.valueOf(bean.getUsfl()));
        showBean.setType(74);
        showBean.setStrtype("存量垃圾填埋场");
        showBean.setMarkTv("存量垃圾填埋场编号:" + StringUtil.getNotNullString(bean.getStocklandfillbh(), "无"));
        showBean.setUserid(bean.getDcrId());
        String name = StringUtil.getNotNullString(bean.getStocklandfillmc(), "");
        if (TextUtils.isEmpty(name)) {
            name = StringUtil.getNotNullString(bean.getStocklandfillmc(), bean.getStocklandfillbh());
            showBean.setLeftUpTv(name);
        } else {
            showBean.setLeftUpTv(name);
        }
        listAddPic(showBean);
        return showBean;
    }

    /**
     * Water pipe row of type 5. type_more is gxlx as an int: null gives 0 and a non-numeric value
     * throws. The label is the first dictionary entry whose value equals gxlx, and no match leaves
     * it unset.
     */
    private ListShowBean watPipeListBean(WatPipeListBean bean) {
        ListShowBean showBean = new ListShowBean();
        showBean.setId(bean.getBh());
        showBean.setImg(bean.getFilePath());
        showBean.setLeftDownTv("");
        showBean.setType(5);
        showBean.setSfsc(String.valueOf(bean.getUsfl()));
        showBean.setType_more(StringUtil.isNull(bean.getGxlx()) ? 0 : Integer.parseInt(bean.getGxlx()));
        //判断该管线属于哪一种管线
        for (DictItem dictItem : LocalDictConfig.getGxlxTypeDic()) {
            if (StringUtil.isTwoStringEqual(String.valueOf(bean.getGxlx()), dictItem.getValue())) {
                showBean.setStrtype(dictItem.getLabel());
                break;
            }
        }
        // dcsj is read as epoch milliseconds and shown as a Chinese year-month-day date.
        showBean.setRightDownTv(TimeUtil.getStringTimeYMDChines(new Date(Long.parseLong(bean.getDcsj()))));
        // The mark falls back from gxbh to bh to "无", and the title from gxbh to bh to an empty
        // string.
        showBean.setMarkTv("管线编号:" + StringUtil.getNotNullString(bean.getGxbh(), StringUtil.getNotNullString(bean.getBh(), "无")));
        showBean.setUserid(bean.getDcrId());
        String name = StringUtil.getNotNullString("", "");
        if (TextUtils.isEmpty(name)) {
            name = StringUtil.getNotNullString(bean.getGxbh(), StringUtil.getNotNullString(bean.getBh(), ""));
            showBean.setLeftUpTv(name);
        } else {
            showBean.setLeftUpTv(name);
        }
        listAddPic(showBean);
        return showBean;
    }

    /**
     * Pump row of type 52. taskid is copied here, and onItemClick sends it as EXTRA_TASKID. The
     * title is bzbh, and bzmc replaces the empty lower-left text set just before.
     */
    private ListShowBean pumpListBean(PumpInfoDetailBean bean) {
        ListShowBean showBean = new ListShowBean();
        showBean.setId(bean.getBh());
        showBean.setImg(bean.getFilePath());
        showBean.setLeftDownTv("");
        showBean.setType(52);
        showBean.setSfsc(String.valueOf(bean.getUsfl()));
        showBean.setTaskid(bean.getTaskId());
        showBean.setRightDownTv(TimeUtil.getStringTimeYMDChines(new Date(Long.parseLong(bean.getDcsj()))));
        showBean.setUserid(bean.getDcrId());
        showBean.setLeftUpTv(bean.getBzbh());
        showBean.setLeftDownTv(bean.getBzmc());
        listAddPic(showBean);
        return showBean;
    }

    /**
     * Drainage pipeline row of type 54, titled linebh over linemc, with dcsj parsed as
     * milliseconds.
     */
    private ListShowBean lineListBean(LineInfoDetailBean bean) {
        ListShowBean showBean = new ListShowBean();
        showBean.setId(bean.getBh());
        showBean.setImg(bean.getFilePath());
        showBean.setLeftDownTv("");
        showBean.setType(54);
        showBean.setSfsc(String.valueOf(bean.getUsfl()));
        showBean.setRightDownTv(TimeUtil.getStringTimeYMDChines(new Date(Long.parseLong(bean.getDcsj()))));
        showBean.setUserid(bean.getDcrId());
        showBean.setLeftUpTv(bean.getLinebh());
        showBean.setLeftDownTv(bean.getLinemc());
        listAddPic(showBean);
        return showBean;
    }

    /**
     * Gas pipeline row of type 65. A null dcsj shows "调查时间为空" instead of being parsed.
     */
    private ListShowBean highListBean(GassPipeDetailInfoBean bean) {
        ListShowBean showBean = new ListShowBean();
        showBean.setId(bean.getBh());
        showBean.setImg(bean.getFilePath());
        showBean.setLeftDownTv("");
        showBean.setType(65);
        showBean.setSfsc(String.valueOf(bean.getUsfl()));
        if(bean.getDcsj() != null){
            showBean.setRightDownTv(TimeUtil.getStringTimeYMDChines(new Date(Long.parseLong(bean.getDcsj()))));
        }else {
            showBean.setRightDownTv("调查时间为空");
        }

        showBean.setUserid(bean.getDcrId());
        showBean.setLeftUpTv(bean.getHighbh());
        showBean.setLeftDownTv(bean.getHighmc());
        listAddPic(showBean);
        return showBean;
    }

    /**
     * Built kitchen-waste row of type 75. dcsj goes straight to the Date constructor.
     */
    private ListShowBean kwtpBuiltListBean(KitchenScrapsDetailInfoBean bean) {
        ListShowBean showBean = new ListShowBean();
        showBean.setId(bean.getBh());
        showBean.setImg(bean.getFilePath());
        showBean.setLeftDownTv("");
        showBean.setType(75);
        showBean.setSfsc(String.valueOf(bean.getUsfl()));
        showBean.setRightDownTv(TimeUtil.getStringTimeYMDChines(new Date(bean.getDcsj())));
        showBean.setUserid(bean.getDcrId());
        showBean.setLeftUpTv(bean.getKwtpbuiltbh());
        showBean.setLeftDownTv(bean.getKwtpbuiltmc());
        listAddPic(showBean);
        return showBean;
    }

    /**
     * Proposed kitchen-waste row of type 76. dcsj is parsed from text as milliseconds.
     */
    private ListShowBean kwtpProposedListBean(KitchenwasteproposedDetailInfoBean bean) {
        ListShowBean showBean = new ListShowBean();
        showBean.setId(bean.getBh());
        showBean.setImg(bean.getFilePath());
        showBean.setLeftDownTv("");
        showBean.setType(76);
        showBean.setSfsc(String.valueOf(bean.getUsfl()));
        showBean.setRightDownTv(TimeUtil.getStringTimeYMDChines(new Date(Long.parseLong(bean.getDcsj()))));
        showBean.setUserid(bean.getDcrId());
        showBean.setLeftUpTv(bean.getKwtpproposedbh());
        showBean.setLeftDownTv(bean.getKwtpproposedmc());
        listAddPic(showBean);
        return showBean;
    }


    /**
     * Incineration plant row of type 77. The date comes from dcsj, and the title and subtitle from
     * the plant's bh and name.
     */
    private ListShowBean wtsIncinerationPlantListBean(WtsIncinerationPlantDetailInfoBean wa) {
        ListShowBean listBean = new ListShowBean();
        listBean.setId(wa.getBh());
        listBean.setImg(wa.getFilePath());
        listBean.setLeftDownTv("");
        listBean.setType(77);
        listBean.setSfsc(String.valueOf(wa.getUsfl()));
        listBean.setRightDownTv(TimeUtil.getStringTimeYMDChines(new Date(Long.parseLong(wa.getDcsj()))));
        listBean.setUserid(wa.getDcrId());
        listBean.setLeftUpTv(wa.getWtsincinerationplantbh());//设施编号
        listBean.setLeftDownTv(wa.getWtsincinerationplantmc());//设施名称
        listAddPic(listBean);
        return listBean;
    }

    /**
     * Fills in a thumbnail only when the server sent no image and the tab is the pending one. It
     * queries local photos with the row's id under key "bh" and takes the first one's file path.
     * Other tabs keep the empty image.
     */
    private void listAddPic(ListShowBean listShowBean) {
        if (TextUtils.isEmpty(listShowBean.getImg())) {//若服务器返回的没有，则取本地第一张图片
            if (examineStatus == 3) {//驳回任务，查看本地
                HashMap<String, String> map = new HashMap<>();
                map.put("bh", listShowBean.getId());
                List<PhotoLocalBean> photoBeansByGroupId = mPhotoLocalDataSource.getPhotoBeansByGroupId(map);
                if (!ListUtil.isEmpty(photoBeansByGroupId)) {
                    listShowBean.setImg(photoBeansByGroupId.get(0).getFilePath());
                }
            }
        }
    }

    /**
     * Rewrites the filter map before a query. time has the form "start,end" in milliseconds and is
     * always removed. checkStartTime and checkEndTime are added only when both parts exist and
     * start is at least one whole day before now.
     */
    protected Map<String, String> parseFilterParams(Map<String, String> filterParams) {
        String time = filterParams.get("time");
        long date = Calendar.getInstance().getTimeInMillis();
        filterParams.remove("time");
        if (!TextUtils.isEmpty(time)) {
            String[] times = time.split(",");
            long result = date - Long.parseLong(times[0]);
            // Whole days come from long division. A start 36 hours ago gives 129600000 / 86400000
            // = 1 and keeps the range; 12 hours ago gives 0 and drops it. A non-numeric start
            // throws out of loadDatas.
            double i = result / (1000 * 60 * 60 * 24);
            String format = String.valueOf(date);
            if (times.length >= 2 && i >= 1) {
                filterParams.put("checkStartTime", times[0]);
                filterParams.put("checkEndTime", times[1]);
            }
        }
        // isAdd stays in the map; only mIsAdd is derived from it.
        mIsAdd = StringUtil.isTwoStringEqual("0", filterParams.get("isAdd"));
        if (StringUtil.isNull(filterParams.get("gxlx"))) {
            filterParams.remove("gxlx");
        }
        if (StringUtil.isNull(filterParams.get("sslb"))) {
            filterParams.remove("sslb");
        }
        // keyword is always stripped before the query.
        if (filterParams.containsKey("keyword")) {
            filterParams.remove("keyword");
        }
        return filterParams;
    }

    @Override
    public void onItemClick(View itemView, int position, ListShowBean item) {
        // In selection mode a tap toggles the row instead of opening it. Picks past maxCount are
        // refused: with 20 selected, a tap on an unselected row only shows "最多选择20个".
        if (isSelectedMode) {
            if (item.isSelected()) {
                mAdapter.getDatas().get(position).setSelected(false);
                selectedCount--;
            } else {
                if (selectedCount < maxCount) {
                    mAdapter.getDatas().get(position).setSelected(true);
                    selectedCount++;
                } else {
                    ToastUtil.shortToast(mContext, "最多选择" + maxCount + "个");
                }
            }
            mAdapter.newNotifyDataSetChanged();
            btnSubmit.setText("提交(" + selectedCount + "/" + maxCount + ")");
            return;
        }

        // On the pending tab, rows whose sfsc is "0" do not open.
        if (item.getSfsc() != null && item.getSfsc().equals("0") && examineStatus == 3) {
            return;
        }
        Intent intent = null;
        // The row type set by the converters picks the detail activity. Most screens get the id,
        // the investigator id and type_more, plus a flag that is true unless MyTaskManager's
        // status is 2.
        switch (item.getType()) {
            case 1:
                //1、房屋
                intent = HouseTableActivity.getIntent(getActivity(), item.getId(), "0130", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 2:
                //2、道路
                intent = RoadFormActivity.getIntent(getActivity(), item.getId(), 3, MyTaskManager.getInstance().getStatus() != 2, item.getUserid());//判断是不是已经提交
                //离线提交状态添加离线状态
                IntentLike intentLike = IntentLike.getIntentLike();
                // For roads, the offline-submit flag and isAdd also go into the shared IntentLike
                // holder, besides the intent extras set after the switch.
                if (examineStatus == 3) {//驳回任务，离线提交详情
                    intentLike.putExtra("EXTRA_IS_OFFLINE_SUBMIT", true);
                }
                intentLike.putExtra("EXTRA_APPEAR_ISADD", mIsAdd);
                break;
            case 3:
                //3、桥梁 试点
                intent = BridgeTableActivity.getIntent(getActivity(), item.getId(), "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                // The bridge screen also gets the investigator id as an extra.
                intent.putExtra("EXTRA_APPEAR_DCR_ID", item.getUserid());
                break;
            case 4://4、给水设施 试点
                intent = WatFacTableActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more(), 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 5://5、给水管道 试点
                intent = WatPipeTableActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 41:
                intent = WatFacTableActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more(), 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 51://51排水设施
                // Drainage facilities pass a literal true where the other screens pass the
                // task-status check.
                intent = SewageStationTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, true);
                break;
            case 53://53、排水 储水调节设施
                intent = StoreFacilityTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 52://52、排水 泵站
                intent = PumpTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 54://54、排水 管道
                intent = PipeLineTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 61://61、燃气 加气站GasStationTabActivity
                intent = GasStationTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 62://62、燃气 储气柜GasHolderTabActivity
                intent = GasHolderTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 63://63、燃气 瓶装液化石油气LpGasTabActivity
                intent = LpGasTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 64:// 64、燃气 瓶装液化石油站GasLpgTabActivity
                intent = GasLpgTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 65://65、燃气 管道GassPipeTabActivity
                intent = GassPipeTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 67://67照明 功能性照明FunctionLightingTabActivity
                intent = FunctionLightingTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 68://68照明 景观照明
                intent = SceneryLightingTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 71://71生活垃圾 已建转运
                intent = LifeRefusetabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 72://72生活垃圾 在建设施
                intent = LifeRefuseBuildingTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 73://73生活垃圾 卫生填埋场
                intent = SanitaryLandFillActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 74://74生活垃圾 存量填埋场
                intent = StockLandFillActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 75://75餐厨垃圾
                intent = KitchenScrapsTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 76://76餐厨垃圾
                intent = KitchenWasteProposedActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 77://77生活垃圾
                intent = WasteBurningActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 81://81园林 绿地
                intent = GardenGreenTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 82://82园林 古树名木
                intent = OldTreeTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 1001://人防工程 - 综合管廊1001
                intent = ManTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 1002://人防工程 - 交通隧道
                intent = UroadTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 1003://人防工程 - 轨道交通
                intent = TrackTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 1004://人防工程 - 防护区
                intent = DefenceTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            default:
                // Type 0 city houses and any other unmatched type open the house form, with "0120"
                // when type_more is 1 and "0110" otherwise.
                intent = HouseTableActivity.getIntent(getActivity(), item.getId(), item.getType_more() == 1 ? "0120" : "0110", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;

        }
        // Pending-tab rows open in offline-submit mode.
        if (examineStatus == 3) {//驳回任务，离线提交详情
            intent.putExtra("EXTRA_IS_OFFLINE_SUBMIT", true);
        }
        intent.putExtra("EXTRA_APPEAR_ISADD", mIsAdd);
        // taskid is only filled for pump rows; other rows send whatever ListShowBean holds by
        // default.
        intent.putExtra("EXTRA_TASKID", item.getTaskid());
        startActivity(intent);
    }


    @Override
    public boolean onItemLongClick(View view, int position, ListShowBean bean) {
        // Long-press starts selection only on the pending tab and only once; returning true
        // consumes the event in every case.
        if (examineStatus != 3) {//待提交
            return true;
        }
        if(isSelectedMode){
            return true;
        }
        //已选中
        isSelectedMode = true;
        ((MySubmitDataAdapter)mAdapter).setSelectMode(true);
        //选中
        selectedCount++;
        // The pressed row is the first pick, so the label starts at "提交(1/20)".
        btnSubmit.setText("提交(" + selectedCount + "/"+maxCount+")");
        mAdapter.getDatas().get(position).setSelected(true);
        mAdapter.newNotifyDataSetChanged();
        // The select-all button and the footer appear together and are hidden together by reSet.
        btnAutoClick.setVisibility(View.VISIBLE);
        mFooter.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public void onAttach(Context context) {
        // Both attach overloads store the context, so it is set on platforms that call either one.
        super.onAttach(context);
        if (context != null) {
            mContext = context;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The Activity overload covers hosts where only this form is called.
        super.onAttach(activity);
        if (activity != null) {
            mContext = activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so later callbacks see null rather than a detached host.
        mContext = null;
    }

    /**
     * The host calls this before a reload caused by another tab's filter change, so loadDatas does
     * not call loadDatasOtherPage again.
     */
    public void setOtherFilterChange(boolean otherFilterChange) {
        isOtherFilterChange = otherFilterChange;
    }


    /**
     * Every instance registered on the default EventBus receives RefreshListEven, so one tab's
     * submit reloads all live tabs on the main thread. It also sets the host activity's result to
     * RESULT_FIRST_USER.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRecallDialogEvent(RefreshListEven refreshListEven) {
        loadDatas(true);
        getActivity().setResult(Activity.RESULT_FIRST_USER);
    }


    /**
     * Clearing the composite disposes any running submit or export before unregistering from the
     * event bus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Statuses 0 to 3 end in setTabBadge with the count as text; other statuses change nothing.
     */
    private void setTaskCompleteStatusListTabBadge(int type, int count) {
        String badge = String.valueOf(count);
        switch (type) {
            case 0:
                setTabBadge(badge);
                break;
            case 1:
                setTabBadge(badge);
                break;
            case 2:
                setTabBadge(badge);
            case 3://待提交
                setTabBadge(badge);
                break;

        }
    }

    /**
     * Returns 0 for a null or empty adapter list, otherwise its size.
     */
    public int getDataCount() {
        if (ListUtil.isEmpty(mAdapter.getDatas())) {
            return 0;
        }
        return mAdapter.getDatas().size();
    }

    /**
     * 导出未提交数据
     */
    public void exportUnsubmitData() {
        // Exports pending data only from the pending tab. Task types 1 to 4 choose the house,
        // road, bridge or water-pipe export, and any other type returns without a dialog.
        if (examineStatus != 3) {//只能导出待提交
            return;
        }
        TaskExportRepository repository = new TaskExportRepository();
        Observable<String> exportObservable = null;
        int taskType = MyTaskManager.getInstance().getMyTaskType();
        switch (taskType) {
            case 1:
                exportObservable = repository.exportHouse();
                break;
            case 2:
                exportObservable = repository.exportRoad();
                break;
            case 3:
                exportObservable = repository.exportBridge();
                break;
            case 4:
                // Task type 4 exports water pipes with the argument 5.
                exportObservable = repository.exportWatPipe(5);
                break;
        }

        if (exportObservable == null) {
            return;
        }

        // The progress dialog opens on subscribe. Success shows the saved path and an error shows
        // a toast; both close the dialog first.
        Disposable disposable = exportObservable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        ProgressDialogUtil.showProgressDialog(mContext, "正在导出待提交数据，请等候", true);
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String path) throws Exception {
                        ProgressDialogUtil.dismissAll();
                        // The shown path starts at the application name's position. If the path
                        // lacks that name, indexOf returns -1 and substring throws inside the
                        // success handler.
                        DialogUtil.MessageBox(mContext, "导出完成",
                                "导出文件保存在\n“" + path.substring(path.indexOf(AppUtils.getApplicationName())) + "”中");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ProgressDialogUtil.dismissAll();
                        ToastUtil.shortToast(mContext, "导出失败，请重试");
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Submits one selected house row together with its house group. An auxiliary row is replaced
     * by its main house, and the main house's offline-added auxiliaries are sent first, each on
     * its own. Their new server numbers are written into the main house's fzyfList, and finally
     * the main house is sent with its photos. One result is emitted, carrying the selected row's
     * id on failure.
     */
    private Observable<SubmitResultBean> submitHouse(final ListShowBean bean) {
        // subscribeOn(io) at the end of the chain makes every local read here run off the main
        // thread, unlike the road and bridge pipelines.
        return Observable.just(bean)
                .flatMap(new Function<ListShowBean, ObservableSource<SubmitBean>>() {
                    @Override
                    public ObservableSource<SubmitBean> apply(ListShowBean listShowBean) throws Exception {
                        Log.i("plus ", "submit begin" + listShowBean.getId());
                        //正在提交的任务
                        String bh = listShowBean.getId();
                        Map<String, String> selectParams = new HashMap<>();
                        selectParams.put("bh", bh);
                        // The record for the selected row must exist; a null one makes the next
                        // getter throw and fails the round.
                        SubmitBean submitBean = mAttributesDataSource.getDataBeanByBh(selectParams);
                        //获取主房编号
                        String houseBh = submitBean.getFzyfMainHouseBh();
                        // An auxiliary records its main house's bh, so selecting an auxiliary
                        // submits the whole group through its main house.
                        if (!TextUtils.isEmpty(houseBh)) {
                            selectParams.put("bh",houseBh);
                            //当为辅助用房时，以主房提交为准
                            submitBean = mAttributesDataSource.getDataBeanByBh(selectParams);
                        }
                        return Observable.just(submitBean);
                    }
                })
                .flatMap(new Function<SubmitBean, ObservableSource<List<SubmitBean>>>() {
                    @Override
                    public ObservableSource<List<SubmitBean>> apply(SubmitBean submitBean) throws Exception {
                        String fzyfList = submitBean.getFzyfList();
                        List<SubmitBean> beans = new ArrayList<>();
                        // With an fzyfList the list starts with the main house, followed by its
                        // auxiliaries whose local record exists and whose bh ends with "_add".
                        // Example: entries A1_add and A2 give [main, A1_add]. Entries with an
                        // empty bh are skipped.
                        if (!TextUtils.isEmpty(fzyfList)) {
                            // 主房在前，其后为本地新增的辅助用房
                            JSONArray array = new JSONArray(fzyfList);
                            beans.add(submitBean);
                            for (int i = 0; i < array.length(); i++) {
                                String bh = array.getJSONObject(i).getString("bh");
                                if (!TextUtils.isEmpty(bh)){
                                    Map<String, String> params = new HashMap<>();
                                    params.put("bh", bh);
                                    SubmitBean fzyf = mAttributesDataSource.getDataBeanByBh(params);
                                    //编号以 _add 结尾的是本地新增数据
                                    if (fzyf != null && fzyf.getBh().endsWith("_add")) {
                                        beans.add(fzyf);
                                    }
                                }
                            }
                        } else {
                            // Without auxiliaries the list holds only the main house.
                            beans.add(0, submitBean);
                        }
                        return Observable.just(beans);
                    }
                })
                .flatMap(new Function<List<SubmitBean>, ObservableSource<SubmitBean>>() {
                    @Override
                    public ObservableSource<SubmitBean> apply(List<SubmitBean> submitBeans) throws Exception {
                        return Observable.fromIterable(submitBeans);
                    }
                })
                .flatMap(new Function<SubmitBean, ObservableSource<SubmitCacheBean>>() {
                    @Override
                    public ObservableSource<SubmitCacheBean> apply(SubmitBean submitBean) throws Exception {
                        // The first pass builds each cache without the group photos, since
                        // isMultiSubmit is false.
                        return submitSingleHouse(submitBean, false);
                    }
                })
                    .flatMap(submitCacheBean -> {
                        //非本地新增的数据不单独上线
                        if (!submitCacheBean.getBh().endsWith("_add")) {
                            // Entries that were not added offline, normally the main house, get a
                            // success without any request. The failure check below therefore only
                            // tests the offline-added auxiliaries.
                            SubmitResultBean resultBean = new SubmitResultBean();
                            resultBean.setBh(submitCacheBean.getBh());
                            resultBean.setSuccess(true);
                            return Observable.just(resultBean);
                        }
                        // submitOnline with false strips fzyfList, so each auxiliary is sent on
                        // its own; its result carries the server's bh as onlineBh.
                        return submitOnline(submitCacheBean, false).map(submitResultBean -> submitResultBean);
                    })
                .toList()
                .flatMapObservable(new Function<List<SubmitResultBean>, ObservableSource<SubmitResultBean>>() {
                    @Override
                    public ObservableSource<SubmitResultBean> apply(List<SubmitResultBean> beans) throws Exception {
                        Log.i("plus ", "flatMapObservable");
                        // Failures are reported under the selected row's id so submitData's retry
                        // matching can find the row.
                        String failedBh = bean.getId();
                        // An empty result list is treated as a failure of the whole group.
                        if (beans == null || beans.size() == 0) {
                            SubmitResultBean bean = new SubmitResultBean();
                            bean.setBh(failedBh);
                            bean.setSuccess(false);
                            return Observable.just(bean);
                        }
                        // One failed or null auxiliary result fails the group before the main
                        // house is sent.
                        for (SubmitResultBean bean : beans) {
                            if (bean == null || (!bean.isSuccess()&&!bean.isDeleteSuccess())) {
                                SubmitResultBean bean1 = new SubmitResultBean();
                                bean1.setBh(failedBh);
                                bean1.setSuccess(false);
                                return Observable.just(bean1);
                            }
                        }
                        //过滤出主房信息
                        Map<String, String> param = new HashMap<>();
                        // The first result's bh is read as the main house's, and its record is
                        // loaded again for the final submit.
                        param.put("bh", beans.get(0).getBh());
                        SubmitBean submitBean = mAttributesDataSource.getDataBeanByBh(param);
                        // When the main house itself was added offline and already got a server
                        // number, that number replaces its bh on the loaded record.
                        if (!TextUtils.isEmpty(beans.get(0).getOnlineBh())) {
                            //使用主房的线上编号
                            submitBean.setBh(beans.get(0).getOnlineBh());
                        }
                        Log.i("plus", "submitBean   bh" + submitBean.getBh());

                        //无辅助用房仅提交主房信息
                        if (beans.size() == 1) {
                            // Without auxiliaries only the main house is sent, photos included,
                            // and a success marks it submitted locally.
                            return submitSingleHouse(submitBean, true).flatMap(new Function<SubmitCacheBean, ObservableSource<SubmitResultBean>>() {
                                @Override
                                public ObservableSource<SubmitResultBean> apply(SubmitCacheBean submitCacheBean1) throws Exception {
                                    return submitOnline(submitCacheBean1, true).flatMap(new Function<SubmitResultBean, ObservableSource<SubmitResultBean>>() {
                                        @Override
                                        public ObservableSource<SubmitResultBean> apply(SubmitResultBean submitResultBean1) throws Exception {
                                            if (submitResultBean1.isDeleteSuccess()||submitResultBean1.isSuccess()) {
                                                Log.d("plus", "完成提交当前任务且没有辅助用房或辅助用房已提交成功: " + submitResultBean1.getBh());
                                                synFormData(submitResultBean1.getBh());
                                            }
                                            return Observable.just(submitResultBean1);
                                        }
                                    });
                                }
                            });
                        }
                        //将已上线的辅助用房编号写回主房的辅助用房列表
                        JSONArray array = new JSONArray(submitBean.getFzyfList());
                        // Each auxiliary result rewrites its fzyfList entry: bh becomes its
                        // onlineBh and zzBhQg the main house's onlineBh; fwlb, houseType and fwlx
                        // get fixed values and fwbh is dropped. With no onlineBh, Android's
                        // JSONObject.put with null removes the key.
                        for (int i = 1;i < beans.size(); i++) {
                            for (int k = 0;k < array.length(); k++) {
                               if (beans.get(i).getBh().equals(array.getJSONObject(k).getString("bh"))) {
                                   array.getJSONObject(k).put("bh",beans.get(i).getOnlineBh());
                                   array.getJSONObject(k).put("zzBhQg",beans.get(0).getOnlineBh());
                                   array.getJSONObject(k).put("fwlb","0130");
                                   array.getJSONObject(k).put("houseType","1");
                                   array.getJSONObject(k).put("fwlx","4");
                                   array.getJSONObject(k).remove("fwbh");
                               }
                            }
                        }
                        // The rewritten list is stored on the in-memory record that the final
                        // submit reads.
                        submitBean.setFzyfList(array.toString());
                        // The main house goes out with fzyfList kept and its group photos
                        // attached.
                        return submitSingleHouse(submitBean, true).flatMap(new Function<SubmitCacheBean, ObservableSource<SubmitResultBean>>() {
                            @Override
                            public ObservableSource<SubmitResultBean> apply(SubmitCacheBean submitCacheBean1) throws Exception {
                                return submitOnline(submitCacheBean1, true).flatMap(new Function<SubmitResultBean, ObservableSource<SubmitResultBean>>() {
                                    @Override
                                    public ObservableSource<SubmitResultBean> apply(SubmitResultBean submitResultBean1) throws Exception {
                                        //提交成功则同步本地数据
                                        if (submitResultBean1.isDeleteSuccess()||submitResultBean1.isSuccess()) {
                                            // On success, synFormData marks the main house
                                            // submitted under the bh the result carries.
                                            Log.d("plus", "完成提交当前任务及其辅助用房: " + submitResultBean1.getBh());
                                            synFormData(submitResultBean1.getBh());
                                        } else{//提交失败则退回待提交列表
                                            Log.d("plus", "提交当前任务及其辅助用房失败，退回到待提交任务列表: " + submitResultBean1.getBh());
                                            // On failure the record is put back to modified and
                                            // not submitted, so it stays in the pending list.
                                            synFormDataByErr(submitResultBean1.getBh());
                                        }
                                        return Observable.just(submitResultBean1);
                                    }
                                });
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Lazily turns one local record into a SubmitCacheBean when subscribed. It reads form values,
     * photo groups and auxiliary photos, computes deletePhotoId and prunes photos that are already
     * on the server. It emits exactly one cache and completes; any exception becomes an error of
     * the stream.
     */
    Observable<SubmitCacheBean> submitSingleHouse(SubmitBean dataBeanByBh, boolean isMultiSubmit) {
        return Observable.create(new ObservableOnSubscribe<SubmitCacheBean>() {
            @Override
            public void subscribe(ObservableEmitter<SubmitCacheBean> e) throws Exception {
                SubmitCacheBean cacheBean = new SubmitCacheBean();
                String bh = dataBeanByBh.getBh();
                // A null bh or one containing "_add" counts as created offline, and bh is then
                // left out of the form values.
                boolean isOffLineAdd = bh == null || bh.contains("_add");

                String jsonStr = dataBeanByBh.getJson();
                //原始json数据
                String originalJsonStr = dataBeanByBh.getOriginalJson();
                //提交过的json数据
                String submittedJsonStr = dataBeanByBh.getSubmitJson();
                //是否提交
                String isSubmit = dataBeanByBh.getStatus();
                HashMap<String, String> attrsMap = GsonUtils.getObject(jsonStr, new TypeToken<HashMap<String, String>>() {
                }.getType());

                //对离线新填的进行特殊处理，提交时需要删除编号
                if (bh != null && attrsMap.get("bh") != null && attrsMap.get("bh").endsWith("_add")) {
                    HashMap<String, String> map = attrsMap;
                    map.put("bh", bh);
                    attrsMap = map;
                }

                //如果提交过的属性值不为空，则提交上次提交过的属性值。
                if (!TextUtils.isEmpty(originalJsonStr) && !TextUtils.isEmpty(submittedJsonStr)) {
                    attrsMap = GsonUtils.getObject(submittedJsonStr, new TypeToken<HashMap<String, String>>() {
                    }.getType());
                }

                // All eight photo groups are loaded from their group ids. A null group id leaves
                // its list empty.
                List<FileBean> photoGroup = new ArrayList<>();//附件信息
                List<FileBean> lfbxqxzpFile = new ArrayList<>();
                List<FileBean> kzgzcszpFile = new ArrayList<>();
                List<FileBean> fxyhbwzpFile = new ArrayList<>();
                List<FileBean> dzzhyhzpFile = new ArrayList<>();
                List<FileBean> bxsszpFile = new ArrayList<>();
                List<FileBean> xczpFile = new ArrayList<>();
                List<FileBean> wgzpFile = new ArrayList<>();
                String groupId = dataBeanByBh.getPhotoGroupId_str();
                if (StringUtil.isNotNull(groupId)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("groupId", groupId);
                    List<PhotoLocalBean> localImageBeanList = mPhotoLocalDataSource.getPhotoBeansByGroupId(params);
                    for (PhotoLocalBean localImageBean : localImageBeanList) {
                        FileBean fileBean = new FileBean();
                        fileBean.setPath(localImageBean.getFilePath());
                        fileBean.setName(localImageBean.getFileName());
                        fileBean.setId(localImageBean.getPhotoId());
                        photoGroup.add(fileBean);
                    }
                }
                String groupId_lfbxqxzp = dataBeanByBh.getLfbxqxzpGroupId_str();
                if (StringUtil.isNotNull(groupId_lfbxqxzp)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("groupId", groupId_lfbxqxzp);
                    List<PhotoLocalBean> localImageBeanList = mPhotoLocalDataSource.getPhotoBeansByGroupId(params);
                    for (PhotoLocalBean localImageBean : localImageBeanList) {
                        FileBean fileBean = new FileBean();
                        fileBean.setPath(localImageBean.getFilePath());
                        fileBean.setName(localImageBean.getFileName());
                        fileBean.setId(localImageBean.getPhotoId());
                        lfbxqxzpFile.add(fileBean);

                    }
                }
                String groupId_kzgzcszp = dataBeanByBh.getKzgzcszpGroupPhotoId_str();
                if (StringUtil.isNotNull(groupId_kzgzcszp)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("groupId", groupId_kzgzcszp);
                    List<PhotoLocalBean> localImageBeanList = mPhotoLocalDataSource.getPhotoBeansByGroupId(params);
                    for (PhotoLocalBean localImageBean : localImageBeanList) {
                        FileBean fileBean = new FileBean();
                        fileBean.setPath(localImageBean.getFilePath());
                        fileBean.setName(localImageBean.getFileName());
                        fileBean.setId(localImageBean.getPhotoId());
                        kzgzcszpFile.add(fileBean);

                    }
                }
                String groupId_fxyhbwzp = dataBeanByBh.getFxyhbwzpGrouptPhotoId_str();
                if (StringUtil.isNotNull(groupId_fxyhbwzp)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("groupId", groupId_fxyhbwzp);
                    List<PhotoLocalBean> localImageBeanList = mPhotoLocalDataSource.getPhotoBeansByGroupId(params);
                    for (PhotoLocalBean localImageBean : localImageBeanList) {
                        FileBean fileBean = new FileBean();
                        fileBean.setPath(localImageBean.getFilePath());
                        fileBean.setName(localImageBean.getFileName());
                        fileBean.setId(localImageBean.getPhotoId());
                        fxyhbwzpFile.add(fileBean);

                    }
                }
                String groupId_dzzhyhzp = dataBeanByBh.getDzzhyhzpGrouptPhotoId_str();
                if (StringUtil.isNotNull(groupId_dzzhyhzp)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("groupId", groupId_dzzhyhzp);
                    List<PhotoLocalBean> localImageBeanList = mPhotoLocalDataSource.getPhotoBeansByGroupId(params);
                    for (PhotoLocalBean localImageBean : localImageBeanList) {
                        FileBean fileBean = new FileBean();
                        fileBean.setPath(localImageBean.getFilePath());
                        fileBean.setName(localImageBean.getFileName());
                        fileBean.setId(localImageBean.getPhotoId());
                        dzzhyhzpFile.add(fileBean);

                    }
                }
                String groupId_bxsszp = dataBeanByBh.getBxsszpGrouptPhotoId_str();
                if (StringUtil.isNotNull(groupId_bxsszp)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("groupId", groupId_bxsszp);
                    List<PhotoLocalBean> localImageBeanList = mPhotoLocalDataSource.getPhotoBeansByGroupId(params);
                    for (PhotoLocalBean localImageBean : localImageBeanList) {
                        FileBean fileBean = new FileBean();
                        fileBean.setPath(localImageBean.getFilePath());
                        fileBean.setName(localImageBean.getFileName());
                        fileBean.setId(localImageBean.getPhotoId());
                        bxsszpFile.add(fileBean);

                    }
                }
                String groupId_xczp = dataBeanByBh.getXczpGrouptPhotoId_str();
                if (StringUtil.isNotNull(groupId_xczp)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("groupId", groupId_xczp);
                    List<PhotoLocalBean> localImageBeanList = mPhotoLocalDataSource.getPhotoBeansByGroupId(params);
                    for (PhotoLocalBean localImageBean : localImageBeanList) {
                        FileBean fileBean = new FileBean();
                        fileBean.setPath(localImageBean.getFilePath());
                        fileBean.setName(localImageBean.getFileName());
                        fileBean.setId(localImageBean.getPhotoId());
                        xczpFile.add(fileBean);

                    }
                }
                String groupId_wgzp = dataBeanByBh.getWgzpGrouptPhotoId_str();
                if (StringUtil.isNotNull(groupId_wgzp)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("groupId", groupId_wgzp);
                    List<PhotoLocalBean> localImageBeanList = mPhotoLocalDataSource.getPhotoBeansByGroupId(params);
                    for (PhotoLocalBean localImageBean : localImageBeanList) {
                        FileBean fileBean = new FileBean();
                        fileBean.setPath(localImageBean.getFilePath());
                        fileBean.setName(localImageBean.getFileName());
                        fileBean.setId(localImageBean.getPhotoId());
                        wgzpFile.add(fileBean);

                    }
                }

                //提交参数，key用于区分不同类型的照片
                HashMap<String, List<FileBean>> photoList = new HashMap<>();
                // Only the main house's final submit (isMultiSubmit true) attaches the group
                // photos, all eight keys, even with empty lists. The first pass, which sends only
                // offline-added auxiliaries (they share the main house's groups), attaches none.
                if (isMultiSubmit) {
                    photoList.put("photofile", photoGroup);
                    photoList.put("lfbxqxzpFile", lfbxqxzpFile);
                    photoList.put("kzgzcszpFile", kzgzcszpFile);
                    photoList.put("fxyhbwzpFile", fxyhbwzpFile);
                    photoList.put("dzzhyhzpFile", dzzhyhzpFile);
                    photoList.put("bxsszpFile", bxsszpFile);
                    photoList.put("xczpFile", xczpFile);
                    photoList.put("wgzpFile", wgzpFile);
                }

                //设置附属院房照片
                if (!TextUtils.isEmpty(dataBeanByBh.getFzyfList()) && !isOffLineAdd) {
                    // For houses not created offline, fzyfList is sent in the form, and each
                    // entry's fileList becomes a photo key of the form bh + "__auxiliaryPhone".
                    // Example: entry A1 with two files gives key "A1__auxiliaryPhone" with two
                    // FileBeans.
                    String fzyf_item = dataBeanByBh.getFzyfList();
                    attrsMap.put("fzyfList", fzyf_item);
                    try {
                        JSONArray itemArray = new JSONArray(fzyf_item);

                        for (int i = 0; i < itemArray.length(); i++) {
                            List<FileBean> auxiliaryFiles = new ArrayList<>();
                            // An entry without fileList makes getString throw. The catch sits
                            // outside the loop, so that entry and all later ones get no photo key,
                            // while earlier keys stay.
                            String fileList = itemArray.getJSONObject(i).getString("fileList");
                            List<FileListBean> fileListBeans = GsonUtils.getObject(fileList,
                                    new TypeToken<List<FileListBean>>() {
                                    }.getType());
                            String houseBh = itemArray.getJSONObject(i).getString("bh");
                            if (fileListBeans != null && fileListBeans.size() > 0) {
                                for (FileListBean fileListBean : fileListBeans) {
                                    FileBean fileBean = new FileBean();
                                    fileBean.setPath(fileListBean.getFilePath());
                                    fileBean.setName(fileListBean.getFileName());
                                    fileBean.setId(fileListBean.getFileId());
                                    auxiliaryFiles.add(fileBean);
                                }
                                photoList.put(houseBh + "__auxiliaryPhone", auxiliaryFiles);
                            }

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

                // deletePhotoId is computed from the stored photo ids and the full photo map,
                // before numeric ids are pruned.
                String deletePhotoIds = dataBeanByBh.getPhotoIds();
                attrsMap.put("deletePhotoId", StringHandUtil.transToDeletePhotoIds(deletePhotoIds, photoList));

                if (isOffLineAdd) {
                    attrsMap.remove("bh");
                }
                // deleteBh is sent only when the record has one.
                if (!TextUtils.isEmpty(dataBeanByBh.getDeleteBh())) {
                    attrsMap.put("deleteBh", dataBeanByBh.getDeleteBh());
                }

                //id为纯数字的照片不再提交
                Set<Map.Entry<String, List<FileBean>>> entries = photoList.entrySet();
                // Photos whose id parses as a long are dropped from every list. Only photos with
                // other ids are uploaded, and keys with no photos left stay as empty lists.
                for (Map.Entry<String, List<FileBean>> entry : entries) {
                    List<FileBean> fileList = entry.getValue();
                    Iterator<FileBean> iterator = fileList.iterator();
                    while (iterator.hasNext()) {
                        FileBean fileBean = iterator.next();
                        try {
                            Long.parseLong(fileBean.getId());
                            iterator.remove();
                        } catch (Exception exception) {
                        }
                    }
                }

                cacheBean.setValues(attrsMap);
                cacheBean.setPhotos(photoList);
                cacheBean.setStatus(isSubmit);
                cacheBean.setBh(dataBeanByBh.getBh());
                cacheBean.setFwlb(dataBeanByBh.getFwlb());
                cacheBean.setSfsc(dataBeanByBh.getSfsc());
                cacheBean.setScyy(dataBeanByBh.getScyy());
                cacheBean.setQtscyy(dataBeanByBh.getQtscyy());
                cacheBean.setOfflineAdd(isOffLineAdd);
                // mainBh records the main house when this record is an auxiliary.
                cacheBean.setMainBh(dataBeanByBh.getFzyfMainHouseBh());
                // One emission followed by completion, so downstream flatMaps see exactly one
                // cache.
                e.onNext(cacheBean);
                e.onComplete();
            }
        });
    }


    /**
     * 提交离线编辑的数据
     *
     * @param sumitUseAuxiliary 是否保留fzyfList属性：
     *                          true：保留  false：移除
     * @return 提交结果
     */
    private Observable<SubmitResultBean> submitOnline(final SubmitCacheBean submitCacheBean, boolean sumitUseAuxiliary) {
        // Sends a house cache to the server and maps the reply to a SubmitResultBean carrying the
        // local bh and, where the reply has one, the server's bh as onlineBh. The branch depends
        // on sfsc: "0" submits and then deletes, "2" reverts a deletion, and anything else
        // submits.
        HouseRepository housesRepository = new HouseRepository();

        final HashMap<String, String> attrsMap = submitCacheBean.getValues();
        if (!sumitUseAuxiliary) {
            attrsMap.remove("fzyfList");
        }
        // A bh that still ends with "_add" is removed so it never reaches the server.
        if (attrsMap.get("bh") != null && attrsMap.get("bh").endsWith("_add")) {
            attrsMap.remove("bh");
        }
        // sfsc "0" submits the house and then calls deleteHouse with the server's returned id plus
        // fwlb, scyy and qtscyy. The result reports through deleteSuccess, and a failed first
        // submit reports success false.
        if (TextUtils.equals("0", submitCacheBean.getSfsc())) {
            Observable<ApiResult<String>> submitResult = housesRepository.submitHouse(attrsMap, submitCacheBean.getPhotos(), false, TextUtils.equals("2", submitCacheBean.getStatus()), 3);

            Observable<SubmitResultBean> observable = submitResult.flatMap(new Function<ApiResult<String>, ObservableSource<SubmitResultBean>>() {
                @Override
                public ObservableSource<SubmitResultBean> apply(final ApiResult<String> result) throws Exception {
                    if (result.isSuccess()) {
                        // Both requests must succeed for deleteSuccess to be true; onlineBh comes
                        // from the first reply's data.
                        return housesRepository.deleteHouse(submitCacheBean.getFwlb(), result.getData(), submitCacheBean.getScyy(), submitCacheBean.getQtscyy())
                                .map(result1 -> {
                                    SubmitResultBean resultBean = new SubmitResultBean();
                                    resultBean.setBh(submitCacheBean.getBh());
                                    if (result1.isSuccess()) {
                                        resultBean.setDeleteSuccess(true);

                                        /**Warnning：
                                         * 离线添加的房屋在本地的bh为"xxxxx_add"的形式，
                                         * 提交成功后记录在线服务器返回的bh
                                         */
                                        resultBean.setOnlineBh(result.getData());
                                    } else {
                                        resultBean.setDeleteSuccess(false);
                                    }
                                    return resultBean;
                                });
                    } else {//提交出现问题
                        SubmitResultBean resultBean = new SubmitResultBean();
                        resultBean.setBh(submitCacheBean.getBh());
                        resultBean.setSuccess(false);
                        return Observable.just(resultBean);
                    }
                }
            });
            return observable;
        } else if (TextUtils.equals("2", submitCacheBean.getSfsc())) {//取消删除
            // The revert sends the bh with fwlb as buildType. Success copies through, and a
            // failure is recorded as deleteSuccess false.
            HashMap<String, String> bhMap = new HashMap<>();
            bhMap.put("bh", submitCacheBean.getBh());
            bhMap.put("buildType", submitCacheBean.getFwlb());
            return housesRepository.revertDeletedHouse(bhMap).map(apiResult -> {
                SubmitResultBean bean = new SubmitResultBean();
                bean.setBh(submitCacheBean.getBh());
                if (apiResult.isSuccess()) {
                    bean.setSuccess(true);
                } else {
                    bean.setDeleteSuccess(false);
                }
                return bean;
            });
        } else {
            // Any other sfsc is a plain submit. Success stores the server's returned id as
            // onlineBh for the auxiliary rewrite in submitHouse.
            Observable<ApiResult<String>> submitResult = housesRepository.submitHouse(attrsMap, submitCacheBean.getPhotos(), false, TextUtils.equals("2", submitCacheBean.getStatus()), 3);
            Observable<SubmitResultBean> observable = submitResult.map(new Function<ApiResult<String>, SubmitResultBean>() {
                @Override
                public SubmitResultBean apply(ApiResult<String> result1) throws Exception {
                    SubmitResultBean resultBean = new SubmitResultBean();
                    resultBean.setBh(submitCacheBean.getBh());
                    if (result1.isSuccess()) {
                        resultBean.setSuccess(true);
                        resultBean.setOnlineBh(result1.getData());
                    } else {
                        resultBean.setSuccess(false);
                    }
                    return resultBean;
                }
            });
            return observable;
        }

    }

    /**
     * 离线添加的附属院房提交成功后，将主房屋fzyfList中对应的编号替换为在线编号并保存
     *
     * @param bean
     */
    final void syncHouseFzyf(SubmitResultBean bean) {
        // Rewrites a main house's fzyfList after one of its offline-added auxiliaries got a server
        // number. It returns quietly for a null result, a missing onlineBh, a bh not ending with
        // "_add", a missing local record, or a record without a main house.
        if (bean == null) {
            return;
        }
        if (bean.getOnlineBh() == null) {//如果没有在线的bh，则不用修改离线数据
            return;
        }
        if (!bean.getBh().endsWith("_add")) {//不是离线添加的
            return;
        }

        // The auxiliary's own record supplies the main house's bh.
        Map<String, String> map = new HashMap<>();
        map.put("bh", bean.getBh());
        SubmitBean dataBeanByBh = mAttributesDataSource.getDataBeanByBh(map);
        if (dataBeanByBh == null) {
            return;
        }
        String mainHouseBh = dataBeanByBh.getFzyfMainHouseBh();
        if (TextUtils.isEmpty(mainHouseBh)) {
            return;
        }
        String bh = bean.getBh();
        if (!bh.endsWith("_add")) {
            return;
        }

        String newBh = bean.getOnlineBh();//在线的bh
        if (TextUtils.isEmpty(newBh)) {
            return;
        }

        // The same query map is reused with bh switched to the main house. A main house without
        // fzyfList has nothing to rewrite.
        map.put("bh", mainHouseBh);
        SubmitBean mainHouseData = mAttributesDataSource.getDataBeanByBh(map);
        if (mainHouseData == null || TextUtils.isEmpty(mainHouseData.getFzyfList())) {
            return;
        }
        String fzyfList = mainHouseData.getFzyfList();
        try {
            // Every entry whose bh equals the auxiliary's local bh gets the server bh. A malformed
            // list aborts without saving anything.
            JSONArray array = new JSONArray(fzyfList);
            for (int i = 0; i < array.length(); i++) {
                if (bean.getBh().equals(array.getJSONObject(i).getString("bh"))) {
                    array.getJSONObject(i).put("bh", newBh);
                }
            }
            mainHouseData.setFzyfList(array.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }


        //保存修改后的离线数据
        if (mainHouseData != null) {
            // The main house is saved as submitted, with the same status values synFormData
            // writes.
            mainHouseData.setModifyStatus("0");
            mainHouseData.setIsSubmit("1");
            mAttributesDataSource.saveDataBean(mainHouseData);
        }

    }
}
