package com.ixderio.agmobile.house.webmap.view;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.mylocaltask.MyLocalTaskSurveyListActivity;
import com.ixderio.agmobile.house.sample.view.SampleTaskObjListActivity;
import com.ixderio.agmobile.house.task.view.MyTaskCompleteStatusListActivity;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.webmap.moudle.WebCommonBean;
import com.ixderio.agmobile.house.webmap.moudle.WebLayerInitBean;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.UserConstant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import android.annotation.SuppressLint;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.webmap.moudle.WebBridgeInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebDefenceInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebFunctionInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebGardenGreenInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebGasGateStationBean;
import com.ixderio.agmobile.house.webmap.moudle.WebGasHolderInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebGasLpgInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebGasPipeLineBean;
import com.ixderio.agmobile.house.webmap.moudle.WebHouseInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebKwtpBuiltInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebKwtpProposedInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebLineInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebLpGasInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebManFaciInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebOldTreeInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebPumpInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebRoadInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebSaniBuildedBean;
import com.ixderio.agmobile.house.webmap.moudle.WebSaniBuildingBean;
import com.ixderio.agmobile.house.webmap.moudle.WebSaniFillingBean;
import com.ixderio.agmobile.house.webmap.moudle.WebSceneryInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebSewageInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebStockFillingBean;
import com.ixderio.agmobile.house.webmap.moudle.WebStoreInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebTrackInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebUnroadInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebWaterInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebWaterStationInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebWtsIncinerationPlantInitBean;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import android.util.Log;
import android.webkit.JavascriptInterface;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.house.bridge.moudle.BridgeDetailBean;
import com.ixderio.agmobile.house.bridge.moudle.BridgeInfoBean;
import com.ixderio.agmobile.house.bridge.source.BridgeOfflineRepository;
import com.ixderio.agmobile.house.bridge.source.BridgeRepository;
import com.ixderio.agmobile.house.bridge.source.IBridgeRepository;
import com.ixderio.agmobile.house.offline.utils.TaskUtil;
import com.ixderio.agmobile.house.sample.manager.SampleManager;
import com.ixderio.agmobile.house.sample.source.SampleTaskRepository;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseDetailBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.agmobile.house.uploadfacility.source.HouseOfflineRepository;
import com.ixderio.agmobile.house.uploadfacility.source.HouseRepository;
import com.ixderio.agmobile.house.uploadfacility.source.IHouseRepository;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.webmap.moudle.WebQueryParamBean;
import com.ixderio.common.common.manager.WebLayerRepository;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONObject;
import com.ixderio.agmobile.house.defencetunnel.source.DefenceOfflineRepository;
import com.ixderio.agmobile.house.defencetunnel.source.DefenceRepository;
import com.ixderio.agmobile.house.defencetunnel.source.IDefenceRepository;
import com.ixderio.agmobile.house.gasholderstation.source.GasHolderOfflineRepository;
import com.ixderio.agmobile.house.gasholderstation.source.GasHolderRepository;
import com.ixderio.agmobile.house.gasholderstation.source.IGasHolderRepository;
import com.ixderio.agmobile.house.gaslpstation.source.ILpGasRepository;
import com.ixderio.agmobile.house.gaslpstation.source.LpGasOfflineRepository;
import com.ixderio.agmobile.house.gaslpstation.source.LpGasRepository;
import com.ixderio.agmobile.house.mantunnels.source.IManRepository;
import com.ixderio.agmobile.house.mantunnels.source.ManOfflineRepository;
import com.ixderio.agmobile.house.mantunnels.source.ManRepository;
import com.ixderio.agmobile.house.road.moudle.RoadInfoDetail;
import com.ixderio.agmobile.house.road.moudle.RoadRealBean;
import com.ixderio.agmobile.house.road.moudle.RoadSectionDetailBean;
import com.ixderio.agmobile.house.road.source.IRoadRepository;
import com.ixderio.agmobile.house.road.source.RoadOfflineRepository;
import com.ixderio.agmobile.house.road.source.RoadRepository;
import com.ixderio.agmobile.house.sewagestation.source.ISewageStationRepository;
import com.ixderio.agmobile.house.sewagestation.source.SewageStationOfflineRepository;
import com.ixderio.agmobile.house.sewagestation.source.SewageStationRepository;
import com.ixderio.agmobile.house.storefacility.source.IStoreFacilityRepository;
import com.ixderio.agmobile.house.storefacility.source.StoreFacilityOfflineRepository;
import com.ixderio.agmobile.house.storefacility.source.StoreFacilityRepository;
import com.ixderio.agmobile.house.tracktunnel.source.ITrackRepository;
import com.ixderio.agmobile.house.tracktunnel.source.TrackOfflineRepository;
import com.ixderio.agmobile.house.tracktunnel.source.TrackRepository;
import com.ixderio.agmobile.house.uroadtunnel.source.IUroadRepository;
import com.ixderio.agmobile.house.uroadtunnel.source.UroadOfflineRepository;
import com.ixderio.agmobile.house.uroadtunnel.source.UroadRepository;
import com.ixderio.agmobile.house.waterfacility.source.IWatFacRepository;
import com.ixderio.agmobile.house.waterfacility.source.WatFacOfflineRepository;
import com.ixderio.agmobile.house.waterfacility.source.WatFacRepository;
import com.ixderio.agmobile.house.waterpipe.source.IWatPipeRepository;
import com.ixderio.agmobile.house.waterpipe.source.WatPipeOfflineRepository;
import com.ixderio.agmobile.house.waterpipe.source.WatPipeRepository;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.gaslpgstation.source.GasLpgOfflineRepository;
import com.ixderio.agmobile.house.gaslpgstation.source.GasLpgRepository;
import com.ixderio.agmobile.house.gaslpgstation.source.IGasLpgRepository;
import com.ixderio.agmobile.house.liferefusebuilding.source.ILifeRefuseBuildingRepository;
import com.ixderio.agmobile.house.liferefusebuilding.source.LifeRefuseBuildingOfflineRepository;
import com.ixderio.agmobile.house.liferefusebuilding.source.LifeRefuseBuildingRepository;
import com.ixderio.agmobile.house.liferefusebuilt.source.ILifeRefuseRepository;
import com.ixderio.agmobile.house.liferefusebuilt.source.LifeRefuseOfflineRepository;
import com.ixderio.agmobile.house.liferefusebuilt.source.LifeRefuseRepository;
import com.ixderio.agmobile.house.sanitarylandfill.source.ISaniFillRepository;
import com.ixderio.agmobile.house.sanitarylandfill.source.SaniFillOfflineRepository;
import com.ixderio.agmobile.house.sanitarylandfill.source.SanifillRepository;
import com.ixderio.agmobile.house.sewagestation.model.SewageStationInfoBean;
import com.ixderio.agmobile.house.stocklandfill.source.IStockFillRepository;
import com.ixderio.agmobile.house.stocklandfill.source.StockFillOfflineRepository;
import com.ixderio.agmobile.house.stocklandfill.source.StockfillRepository;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.util.MyUploadLayerRefreshManager;
import com.ixderio.agmobile.house.utils.DeleteTipDialog;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.agmobile.house.waterpipe.moudle.WatPipeInfoBean;
import com.ixderio.common.common.model.ObjectType;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.agmobile.house.gas.model.GasStationInfoBean;
import com.ixderio.agmobile.house.gas.source.GasStationRepository;
import com.ixderio.agmobile.house.gasholderstation.model.GasHolderInfoBean;
import com.ixderio.agmobile.house.gaslpgstation.model.GasLpgInfoBean;
import com.ixderio.agmobile.house.gaslpstation.model.LpGasInfoBean;
import com.ixderio.agmobile.house.liferefusebuilding.model.LifeRefuseBuildingInfoBean;
import com.ixderio.agmobile.house.liferefusebuilt.model.LifeRefuseInfoBean;
import com.ixderio.agmobile.house.sanitarylandfill.model.SaniFillInfoBean;
import com.ixderio.agmobile.house.stocklandfill.model.StockFillInfoBean;
import com.ixderio.agmobile.house.storefacility.model.StoreFacilityInfoBean;
import com.ixderio.agmobile.house.waterfacility.moudle.WatFacInfoBean;
import com.ixderio.agmobile.house.gasspipe.source.GassPipeRepository;
import com.ixderio.agmobile.house.kitchenscrapsbuilt.source.KitchenScrapsRepository;
import com.ixderio.agmobile.house.kitchenwasteproposed.source.KitchenProposedRepository;
import com.ixderio.agmobile.house.mantunnels.model.ManInfoBean;
import com.ixderio.agmobile.house.pipeline.model.LineInfoBean;
import com.ixderio.agmobile.house.pipeline.source.IPipeLineRepository;
import com.ixderio.agmobile.house.pipeline.source.PipeLineOfflineRepository;
import com.ixderio.agmobile.house.pipeline.source.PipeLineRepository;
import com.ixderio.agmobile.house.pump.model.PumpInfoBean;
import com.ixderio.agmobile.house.pump.source.IPumpRepository;
import com.ixderio.agmobile.house.pump.source.PumpOfflineRepository;
import com.ixderio.agmobile.house.pump.source.PumpRepository;
import com.ixderio.agmobile.house.uroadtunnel.model.UroadInfoBean;
import com.ixderio.agmobile.house.wasteburning.source.WtsIncinerationPlantRepository;
import com.ixderio.agmobile.house.gasspipe.source.GassPipeOfflineRepository;
import com.ixderio.agmobile.house.gasspipe.source.IGassPipeRepository;
import com.ixderio.agmobile.house.kitchenscrapsbuilt.source.IKitchenScrapsRepository;
import com.ixderio.agmobile.house.kitchenscrapsbuilt.source.KitchenScrapsOfflineRepository;
import com.ixderio.agmobile.house.kitchenwastepropose.KitchenProposedOfflineRepository;
import com.ixderio.agmobile.house.kitchenwasteproposed.source.IKitchenProposedRepository;
import com.ixderio.agmobile.house.wasteburning.source.IWtsIncinerationPlantRepository;
import com.ixderio.agmobile.house.wasteburning.source.WtsIncinerationPlantOfflineRepository;
import com.google.gson.GsonBuilder;
import com.ixderio.agmobile.house.bridge.util.BridgeMapChangeManage;
import com.ixderio.agmobile.house.defencetunnel.model.DefenceDetailInfoBean;
import com.ixderio.agmobile.house.defencetunnel.model.DefenceInfoBean;
import com.ixderio.agmobile.house.gardengreen.model.GardenGreenDetailInfoBean;
import com.ixderio.agmobile.house.gardengreen.model.GardenGreenInfoBean;
import com.ixderio.agmobile.house.gas.model.GasStationDetailInfoBean;
import com.ixderio.agmobile.house.gasholderstation.model.GasHolderDetailInfoBean;
import com.ixderio.agmobile.house.gaslpgstation.model.GasLpgDetailInfoBean;
import com.ixderio.agmobile.house.gaslpstation.model.LpGasDetailInfoBean;
import com.ixderio.agmobile.house.gasspipe.model.GassPipeDetailInfoBean;
import com.ixderio.agmobile.house.gasspipe.model.GassPipeInfoBean;
import com.ixderio.agmobile.house.kitchenscrapsbuilt.model.KitchenScrapsDetailInfoBean;
import com.ixderio.agmobile.house.kitchenscrapsbuilt.model.KitchenScrapsInfoBean;
import com.ixderio.agmobile.house.kitchenwasteproposed.model.KitchenwasteproposedDetailInfoBean;
import com.ixderio.agmobile.house.kitchenwasteproposed.model.KitchenwasteproposedInfoBean;
import com.ixderio.agmobile.house.liferefusebuilding.model.LifeRefuseBuildingDetailInfoBean;
import com.ixderio.agmobile.house.liferefusebuilt.model.LifeRefuseDetailInfoBean;
import com.ixderio.agmobile.house.lightingfacility.functionlighting.view.model.FunctionDetailInfoBean;
import com.ixderio.agmobile.house.lightingfacility.functionlighting.view.model.FunctionInfoBean;
import com.ixderio.agmobile.house.lightingfacility.scenerylighting.model.SceneryDetailInfoBean;
import com.ixderio.agmobile.house.lightingfacility.scenerylighting.model.SceneryInfoBean;
import com.ixderio.agmobile.house.mantunnels.model.ManDetailInfoBean;
import com.ixderio.agmobile.house.oldtree.model.OldTreeDetailInfoBean;
import com.ixderio.agmobile.house.oldtree.model.OldTreeInfoBean;
import com.ixderio.agmobile.house.pipeline.model.LineInfoDetailBean;
import com.ixderio.agmobile.house.pump.model.PumpInfoDetailBean;
import com.ixderio.agmobile.house.road.util.RoadMapChangeManage;
import com.ixderio.agmobile.house.sanitarylandfill.model.SaniFillDetailInfoBean;
import com.ixderio.agmobile.house.sewagestation.model.SewageStationDetailInfoBean;
import com.ixderio.agmobile.house.stocklandfill.model.StockFillDetailInfoBean;
import com.ixderio.agmobile.house.storefacility.model.StoreFacilityDetailInfoBean;
import com.ixderio.agmobile.house.tracktunnel.model.TrackDetailInfoBean;
import com.ixderio.agmobile.house.tracktunnel.model.TrackInfoBean;
import com.ixderio.agmobile.house.uploadfacility.util.HouseMapChangeManage;
import com.ixderio.agmobile.house.uroadtunnel.model.UroadDetailInfoBean;
import com.ixderio.agmobile.house.wasteburning.model.WtsIncinerationPlantDetailInfoBean;
import com.ixderio.agmobile.house.wasteburning.model.WtsIncinerationPlantInfoBean;
import com.ixderio.agmobile.house.waterpipe.moudle.WatPipeDetailInfoBean;
import com.ixderio.agmobile.house.waterpipe.util.WaterPipeChangeManager;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.webmap.moudle.WebHouseSplitBean;
import com.ixderio.common.common.util.GeodesicUtils;
import org.json.JSONException;
import android.content.DialogInterface;
import com.ixderio.agmobile.house.gardengreen.source.GardenGreenRepository;
import com.ixderio.agmobile.house.oldtree.source.OldTreeRepository;
import com.ixderio.agmobile.house.road.moudle.RoadSectionInfoBean;
import com.ixderio.agmobile.house.road.util.RoadUtils;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.agmobile.common.lib.location.DetailAddress;
import com.google.gson.JsonObject;
import com.ixderio.agmobile.house.gas.source.GasStationOfflineRepository;
import com.ixderio.agmobile.house.gas.source.IGasStationRepository;
import com.ixderio.agmobile.house.lightingfacility.functionlighting.view.FunctionLightingTabActivity;
import com.ixderio.agmobile.house.lightingfacility.functionlighting.view.source.FunctionOfflineRepository;
import com.ixderio.agmobile.house.lightingfacility.functionlighting.view.source.FunctionRepository;
import com.ixderio.agmobile.house.lightingfacility.functionlighting.view.source.IFunctionRepository;
import com.ixderio.agmobile.house.lightingfacility.scenerylighting.SceneryLightingTabActivity;
import com.ixderio.agmobile.house.lightingfacility.scenerylighting.source.ISceneryRepository;
import com.ixderio.agmobile.house.lightingfacility.scenerylighting.source.SceneryOfflineRepository;
import com.ixderio.agmobile.house.lightingfacility.scenerylighting.source.SceneryRepository;
import com.ixderio.agmobile.house.bridge.view.BridgeTableActivity;
import com.ixderio.agmobile.house.defencetunnel.view.DefenceTabActivity;
import com.ixderio.agmobile.house.gardengreen.source.GardenGreenOfflineRepository;
import com.ixderio.agmobile.house.gardengreen.source.IGardenGreenRepository;
import com.ixderio.agmobile.house.oldtree.source.IOldTreeRepository;
import com.ixderio.agmobile.house.road.util.RoadFacilityManager;
import com.ixderio.agmobile.house.road.view.RoadFormActivity;
import com.ixderio.agmobile.house.sewagestation.view.SewageStationTabActivity;
import com.ixderio.agmobile.house.tracktunnel.view.TrackTabActivity;
import com.ixderio.agmobile.house.uploadfacility.view.appear.HouseTableActivity;
import com.ixderio.agmobile.house.waterfacility.view.WatFacTableActivity;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeTableActivity;
import com.ixderio.common.common.model.AGSelectParam;
import com.ixderio.agmobile.house.gardengreen.view.GardenGreenTabActivity;
import com.ixderio.agmobile.house.gas.view.GasStationTabActivity;
import com.ixderio.agmobile.house.gasholderstation.view.GasHolderTabActivity;
import com.ixderio.agmobile.house.gaslpgstation.view.GasLpgTabActivity;
import com.ixderio.agmobile.house.gaslpstation.view.LpGasTabActivity;
import com.ixderio.agmobile.house.gasspipe.view.GassPipeTabActivity;
import com.ixderio.agmobile.house.kitchenscrapsbuilt.view.KitchenScrapsTabActivity;
import com.ixderio.agmobile.house.kitchenwasteproposed.view.KitchenWasteProposedActivity;
import com.ixderio.agmobile.house.mantunnels.view.ManTabActivity;
import com.ixderio.agmobile.house.oldtree.view.OldTreeTabActivity;
import com.ixderio.agmobile.house.pipeline.view.PipeLineTabActivity;
import com.ixderio.agmobile.house.pump.view.PumpTabActivity;
import com.ixderio.agmobile.house.storefacility.view.StoreFacilityTabActivity;
import com.ixderio.agmobile.house.uroadtunnel.view.UroadTabActivity;
import com.ixderio.agmobile.house.wasteburning.view.WasteBurningActivity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import com.ixderio.agmobile.house.liferefusebuilding.view.LifeRefuseBuildingTabActivity;
import com.ixderio.agmobile.house.liferefusebuilt.view.LifeRefusetabActivity;
import com.ixderio.agmobile.house.sanitarylandfill.view.SanitaryLandFillActivity;
import com.ixderio.agmobile.house.stocklandfill.view.StockLandFillActivity;

import java.io.Serializable;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("unchecked")
public class MainMapWebMapActivity extends BaseMapWebActivity {

    private String TAG = MainMapWebMapActivity.class.getSimpleName();


    private AttributesLocalDataSource attributesLocalDataSource;

    private int mSubTaskType;

    /**
     * Forwarded unchanged as EXTRA_ISLEADER to the offline list screen.
     */
    private boolean isLeader = false;

    private boolean isPropertiesMulti = false;

    /**
     * Only a list of exactly one element has any effect; its single value becomes
     * EXTRA_APPEAR_ISCITY.
     */
    // 新增,编辑模式使用
    /**
     * The prompt before switching house type is only considered when this holds exactly one entry.
     * Null or several entries let the survey open directly.
     */
    //添加类型
    /**
     * The rural/urban mismatch prompt is considered only when this list holds exactly one entry.
     */
    /**
     * The configured add types. The mismatch check runs only when this holds exactly one entry.
     */
    /**
     * When this list holds exactly one value, it is compared with the fwlb of an already surveyed
     * house; when it is null, the comparison is skipped.
     */
    //新增规则
    /**
     * Only index 0 is read; it selects which init bean is built. A null list finishes the
     * activity.
     */
    /**
     * Used only when it holds exactly one element: 1 matches the fwlb "0130" (rural) branch, and 0
     * matches every other fwlb. Elements must be non-null, because they are unboxed when compared
     * with an int.
     */
    private ArrayList<Integer> mAddTypes;
    private ArrayList<String> mAttachedHouseIdArr;
    private String mDislodge;
    private Map<String, String> mFilterParams;
    private String mSampOpinion;
    private String mSampPass;
    /**
     * Sent as the task id with every add request below.
     */
    /**
     * Passed to every edit form as EXTRA_TASKID; it stays null until something assigns it.
     */
    /**
     * Passed unchanged as EXTRA_TASKID by every handler, so the edit screen receives null whenever
     * this has not been set.
     */
    //任务id
    /**
     * 任务号
     */
    //我的任务进来的taskId
    /**
     * Sent as taskId with every new station, both in the offline map and in the online repository
     * calls.
     */
    private String mTaskId;
    private String mTaskLeaderId;
    private int mTaskStatus;        // 任务状态
    private String mTaskType;//我的任务进来的taskType
    private String mTitle;
    /**
     * Used with mTaskId to look up unsubmitted offline records.
     */
    private String mUserId;
    private String mWeb_coor;

    /**
     * One layer content object shared by every bean type; it is the same instance whatever type is
     * chosen.
     */
    private WebLayerInitBean mWebLayerInitBean = new WebLayerInitBean();

    /**
     * Keyed by bh. backHouseForm treats a missing key as a deleted house.
     */
    /**
     * Holds only the latest query batch, keyed by bh. It is cleared when a new non-empty batch
     * starts. A bh repeated within one batch keeps whichever result arrives last.
     */
    /**
     * Keyed by the feature's bh. The edit branches treat a missing entry, an entry with no object,
     * or an object with no real record as a deleted feature and only show a toast.
     */
    /**
     * Cleared at the start of every queryScenery call. The jump and delete methods only see
     * features from the most recent query.
     */
    /**
     * The values are stored as raw WebCommonBean, so each reader's typed assignment is unchecked.
     * A duplicate bh within one query keeps whichever response arrived last.
     */
    /**
     * Results of the most recent query, keyed by feature bh. It is cleared at the start of each
     * query, so a jump method only finds features that the latest query returned. A bh the query
     * failed on is stored with no object, which the jump methods treat the same as a deleted
     * feature.
     */
    /**
     * 保存有那些可以查询的缓存,点击查询的实体即可从这些实体中取
     */
    /**
     * Keyed by the bh string from the page config. The road, drainage line, water pipe and gas
     * pipe handlers open the edit screen only when an entry with a non-null object exists here.
     * Otherwise they show a "deleted" toast.
     */
    //web传过来的 queryString
    //记录当前调查信息
    /**
     * Query results from the map, keyed by bh. Edit requests are resolved against this map.
     */
    /**
     * Cache of page records keyed by bh. Survey edits can only open records stored here.
     */
    /**
     * Keyed by the page's bh as text. A bh with no entry, or an entry without an object, is
     * reported to the user as a deleted house.
     */
    /**
     * Keyed by bh; a missing entry or a null object is treated as a deleted feature.
     */
    /**
     * Results of the current batch keyed by bh, so duplicate bh entries keep only the last answer
     * that arrived.
     */
    // query结果缓存
    //Map<要素bh, 网络返回的要素数据 >
    /**
     * Entries are keyed by the feature's "bh" value as a string. A delete for a bh with no entry
     * fails at getObject() with a NullPointerException, which the catch turns into the "删除失败"
     * toast.
     */
    /**
     * Results of the latest query batch, keyed by bh. Each query call clears it, so it only ever
     * holds the batch most recently started.
     */
    /**
     * Per-batch query results keyed by the item's bh. The map is cleared at the start of each
     * queryHouse or queryBridge batch.
     */
    /**
     * Results of the current batch, keyed by each entry's bh. Entries that share a bh overwrite
     * each other, so the map can end up with fewer results than mMaxQuery.
     */
    private Map<String, WebCommonBean> mQueryString = new HashMap<>();


    /**
     * Only queryGasStation in this file assigns this, setting it to 61.
     */
    /**
     * Sets the bean class that getObject() is cast to in fomatQueryToWeb. Its starting value 0 has
     * no case there, so until it is set a successful result comes back with null content and
     * success still true.
     */
    // 当前查询类别, 0=初始状态
    // 1房屋 3桥梁
    /**
     * Each query method sets its own value here, so it always reflects the batch started last.
     */
    /**
     * Each query method writes its own fixed code here (64, 71, 72, 73 or 74) before sending its
     * requests.
     */
    private int mQueryType = 0;
    /**
     * Sent with every form intent as EXTRA_TASK_ISSAMPLE.
     */
    /**
     * 是否是注册后的工作样例
     */
    /**
     * Defaults to false and is forwarded unchanged as EXTRA_TASK_ISSAMPLE by every builder.
     */
    private boolean mIsSample = false;
    private boolean mSampCanFinish = false;
    private String userType = "";

    /**
     * mIsLoad counts loadData calls. Loading proceeds once the count reaches mShouldLoad.
     */
    private int mIsLoad = 0;
    private int mShouldLoad = 1;
    /**
     * mMaxQuery and mLoad are reset together at the start of every query batch, before any request
     * is subscribed, so callbacks from that batch start from a fresh count.
     */
    /**
     * queryScenery sets this to the number of requested items and resets mLoad to 1 before firing
     * the requests.
     */
    /**
     * Number of detail requests in the current query. finishPostData runs once per request,
     * whether it succeeded or failed, so it runs exactly this many times per query.
     */
    /**
     * Number of answers the current batch waits for; set to the list size by each query method.
     */
    // 查询到的要素最大个数
    /**
     * Set to the number of beans in the batch; one response is expected per bean.
     */
    /**
     * Number of items in the current query batch, set from the parsed list size.
     */
    /**
     * Number of entries in the current batch, taken from the size of the parsed list.
     */
    private int mMaxQuery = 1;
    /**
     * Reset to 1 at the start of each query.
     */
    /**
     * One-based count of answers already received; reset to 1 at the start of every batch.
     */
    // 当前已经查询到的要素个数, 等于MaxQuery时, 执行完毕后postData
    /**
     * Reset to 1 at the start of every batch.
     */
    /**
     * Reset to 1 at the start of every query batch.
     */
    /**
     * Starts at 1, and each batch resets it to 1, not 0.
     */
    private int mLoad = 1;

    @Override
    protected void initView() {

        // EventBus throws if the same subscriber is registered twice, so this guard lets initView
        // run again without failing. Registration happens before super.initView().
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        super.initView();

        // The progress-list button is only wired up when a task id is present. Otherwise the
        // toolbar keeps its default behaviour.
        if (!StringUtil.isEmpty(mTaskId)) {
            // isLeader stays false unless a leader id is present and equals the current user's id.
            // The equals call on mTaskLeaderId never throws here, even when userId is null.
            if (!TextUtils.isEmpty(mTaskLeaderId)) {
                String userId = LoginManager.getInstance().getCurrentUser().getUserId();
                if (mTaskLeaderId.equals(userId)) {
                    isLeader = true;
                }
            }
            tb_dispatch_title.setMoreButtonText(mIsSample ? "抽检进度列表" : "调查进度列表");
            tb_dispatch_title.setMoreButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //打开任务列表
                    if (mIsSample) {
                        Intent intent = new Intent(MainMapWebMapActivity.this, SampleTaskObjListActivity.class);
                        intent.putExtra("EXTRA_TASKTYPE", mTaskType);
                        intent.putExtra("SUB_TASKTYPE", mSubTaskType);
                        intent.putExtra("EXTRA_ISLEADER", isLeader);
                        intent.putExtra("EXTRA_TASKID", mTaskId);
                        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
                        intent.putExtra("EXTRA_TASK_CANFINISH", mSampCanFinish);
                        intent.putExtra("EXTRA_SAMP_PASS", mSampPass);
                        intent.putExtra("EXTRA_SAMP_OPINION", mSampOpinion);
                        startActivity(intent);
                    } else {
                        // In offline mode the button opens the local survey list instead of the
                        // completion status list.
                        if (HouseUrlManager.OFFLINE) {
                            Intent intent = new Intent(MainMapWebMapActivity.this, MyLocalTaskSurveyListActivity.class);
                            try {
                                // Integer.valueOf throws NumberFormatException for a null or
                                // non-numeric mTaskType, and the catch falls back to 1. For
                                // example, "2" gives 2 and null gives 1.
                                intent.putExtra("EXTRA_TYPE", Integer.valueOf(mTaskType).intValue());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                intent.putExtra("EXTRA_TYPE", 1);
                            }
                            intent.putExtra("EXTRA_ISLEADER", isLeader);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(MainMapWebMapActivity.this, MyTaskCompleteStatusListActivity.class);
                            try {
                                // Same parsing and fallback as the offline branch. This list also
                                // receives SUB_TASKTYPE.
                                intent.putExtra("EXTRA_TYPE", Integer.valueOf(mTaskType).intValue());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                intent.putExtra("EXTRA_TYPE", 1);
                            }
                            intent.putExtra("EXTRA_ISLEADER", isLeader);
                            intent.putExtra("SUB_TASKTYPE", mSubTaskType);
                            startActivity(intent);
                        }

                    }
                }
            });
        }

        // Later checks overwrite earlier ones, so if several flags are true the last one wins:
        // with isAdmin and isCheck both set, userType ends as "5". If no flag is set it stays "".
        if (UserConstant.isAdmin) {
            userType = "1";
        }

        if (UserConstant.isDistrict) {
            userType = "2";
        }

        if (UserConstant.isOrdinary) {
            userType = "3";
        }

        if (UserConstant.isSurvey) {
            userType = "4";
        }

        if (UserConstant.isCheck) {
            userType = "5";
        }

    }

/**
 * Map screen backed by a web view. It builds a per-type init bean and passes it as JSON to the
 * page's initData. When online and not a sample, it then checks for unsubmitted offline data.
 */


    @Override
    @SuppressLint("CheckResult")
    protected void loadData() {
        //每调用一次mIsLoad+1，然后看是否达到mShouldLoad，达到才进行加载
        mIsLoad = mIsLoad + 1;
        // mIsLoad starts at 0 and mShouldLoad is 1, so the first call already passes this gate.
        // The counter is never reset, so every later call also reloads. Raising mShouldLoad to N
        // holds the load back until the Nth call.
        if (mIsLoad < mShouldLoad) {
            return;
        }
        // Explicit outer reference used inside the background callable and the dialog callbacks.
        final MainMapWebMapActivity activity = MainMapWebMapActivity.this;

        String json = "";
        Gson gson = new Gson();
        if (mAddTypes != null) {
            // Only the first element of mAddTypes picks the bean. An empty list throws
            // IndexOutOfBoundsException here. Types with no case, such as 4, 5 and 17, fall to
            // default and leave json as "".
            switch (mAddTypes.get(0)) {
                case 0:
                case 1:
                    WebHouseInitBean mWebHouseInitBean = new WebHouseInitBean();
                    // Every branch follows this rule: a sample run uses the mTaskId it was given,
                    // and any other run uses the task id held by MyTaskManager.
                    mWebHouseInitBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    mWebHouseInitBean.setHouseContent(mWebLayerInitBean);
                    mWebHouseInitBean.setOriginHouseArr(mWeb_coor);
                    mWebHouseInitBean.setUserType(userType);
                    // Gson leaves out null fields by default. Creating an empty map here makes the
                    // JSON carry "filterParams":{} instead of dropping the key.
                    if (mFilterParams == null) {
                        mFilterParams = new HashMap<>();
                    }
                    mWebHouseInitBean.setFilterParams(mFilterParams);

                    mWebHouseInitBean.setUserType(userType);

                    // The id is set only when StringUtil.isNotNull accepts mDislodge. Otherwise
                    // the field stays unset and Gson omits it.
                    if (StringUtil.isNotNull(mDislodge)) {
                        mWebHouseInitBean.setId(mDislodge);
                    }
                    mWebHouseInitBean.setOperatingType(1);

                    // Same reason as the filter map: a null list is replaced with an empty one, so
                    // the page always receives an array.
                    if (mAttachedHouseIdArr != null) {
                        mWebHouseInitBean.setAttachedHouseIdArr(mAttachedHouseIdArr);
                    } else {
                        mWebHouseInitBean.setAttachedHouseIdArr(new ArrayList<String>());
                    }
                    //检查房屋是否是审核状态
                    mWebHouseInitBean.setExamine(UserConstant.isExamine_CityHouse);
                    mWebHouseInitBean.setExamine_Country(UserConstant.isExamine_CountryHouse);
                    // Cases 0 and 1 share this house bean. Only this bean carries filters, the
                    // dislodge id, attached house ids and the examine flags. The other types send
                    // just the task id, the shared layer content and the user type.
                    json = gson.toJson(mWebHouseInitBean);
                    break;
                case 2:
                    WebRoadInitBean mWebRoadInitBean = new WebRoadInitBean();
                    mWebRoadInitBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    mWebRoadInitBean.setRoadContent(mWebLayerInitBean);
                    mWebRoadInitBean.setUserType(userType);
                    json = gson.toJson(mWebRoadInitBean);
                    break;
                case 3:
                    WebBridgeInitBean mWebBridgeInitBean = new WebBridgeInitBean();
                    mWebBridgeInitBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    mWebBridgeInitBean.setBridgeContent(mWebLayerInitBean);
                    mWebBridgeInitBean.setUserType(userType);
                    json = gson.toJson(mWebBridgeInitBean);
                    break;
                case 6:
                    WebWaterStationInitBean mWebWaterStationInitBean = new WebWaterStationInitBean();
                    mWebWaterStationInitBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    mWebWaterStationInitBean.setStationContent(mWebLayerInitBean);
                    mWebWaterStationInitBean.setUserType(userType);
                    json = gson.toJson(mWebWaterStationInitBean);
                    break;
                case 7:
                    WebWaterInitBean mWebWaterInitBean = new WebWaterInitBean();
                    mWebWaterInitBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    mWebWaterInitBean.setWaterPipeContent(mWebLayerInitBean);
                    mWebWaterInitBean.setUserType(userType);
                    json = gson.toJson(mWebWaterInitBean);
                    break;
                case 8:
                    WebSewageInitBean mWebSewageInitBean = new WebSewageInitBean();
                    mWebSewageInitBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    mWebSewageInitBean.setSewageContent(mWebLayerInitBean);
                    mWebSewageInitBean.setUserType(userType);
                    json = gson.toJson(mWebSewageInitBean);
                    break;
                case 9:
                    WebPumpInitBean webPumpInitBean = new WebPumpInitBean();
                    webPumpInitBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    webPumpInitBean.setPumpContent(mWebLayerInitBean);
                    webPumpInitBean.setUserType(userType);
                    json = gson.toJson(webPumpInitBean);
                    break;
                case 10:
                    WebStoreInitBean webStoreInitBean = new WebStoreInitBean();
                    webStoreInitBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    webStoreInitBean.setStoreContent(mWebLayerInitBean);
                    webStoreInitBean.setUserType(userType);
                    json = gson.toJson(webStoreInitBean);
                    break;
                case 11:
                    WebLineInitBean webLineInitBean = new WebLineInitBean();
                    webLineInitBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    webLineInitBean.setLineContent(mWebLayerInitBean);
                    webLineInitBean.setUserType(userType);
                    json = gson.toJson(webLineInitBean);
                    break;
                case 12:
                    WebGasGateStationBean webGasGateStationBean = new WebGasGateStationBean();
                    webGasGateStationBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    webGasGateStationBean.setGasGateStationContent(mWebLayerInitBean);
                    webGasGateStationBean.setUserType(userType);
                    json = gson.toJson(webGasGateStationBean);
                    break;
                case 13:
                    WebGasHolderInitBean webGasHolderInitBean = new WebGasHolderInitBean();
                    webGasHolderInitBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    webGasHolderInitBean.setGasHolderContent(mWebLayerInitBean);
                    webGasHolderInitBean.setUserType(userType);
                    json = gson.toJson(webGasHolderInitBean);
                    break;
                case 14:
                    WebLpGasInitBean webLpGasInitBean = new WebLpGasInitBean();
                    webLpGasInitBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    webLpGasInitBean.setLpGasContent(mWebLayerInitBean);
                    webLpGasInitBean.setUserType(userType);
                    json = gson.toJson(webLpGasInitBean);
                    break;
                case 15:
                    WebGasLpgInitBean webGasLpgInitBean = new WebGasLpgInitBean();
                    webGasLpgInitBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    webGasLpgInitBean.setGasLpgContent(mWebLayerInitBean);
                    webGasLpgInitBean.setUserType(userType);
                    json = gson.toJson(webGasLpgInitBean);
                    break;
                case 16:
                    WebGasPipeLineBean webGasPipeLineBean = new WebGasPipeLineBean();
                    webGasPipeLineBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    webGasPipeLineBean.setGasPipeLineContent(mWebLayerInitBean);
                    webGasPipeLineBean.setUserType(userType);
                    json = gson.toJson(webGasPipeLineBean);
                    break;
                case 18:
                    WebFunctionInitBean webFunctionInitBean = new WebFunctionInitBean();
                    webFunctionInitBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    webFunctionInitBean.setFunctionContent(mWebLayerInitBean);
                    webFunctionInitBean.setUserType(userType);
                    json = gson.toJson(webFunctionInitBean);
                    break;
                case 19:
                    WebSceneryInitBean webSceneryInitBean = new WebSceneryInitBean();
                    webSceneryInitBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    webSceneryInitBean.setSceneryContent(mWebLayerInitBean);
                    webSceneryInitBean.setUserType(userType);
                    json = gson.toJson(webSceneryInitBean);
                    break;
                case 20:
                    WebSaniBuildedBean webSaniBuildedBean = new WebSaniBuildedBean();
                    webSaniBuildedBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    webSaniBuildedBean.setSanibuildedContent(mWebLayerInitBean);
                    webSaniBuildedBean.setUserType(userType);
                    json = gson.toJson(webSaniBuildedBean);
                    break;
                case 21:
                    WebSaniBuildingBean webSaniBuildingBean = new WebSaniBuildingBean();
                    webSaniBuildingBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    webSaniBuildingBean.setSanibuildingContent(mWebLayerInitBean);
                    webSaniBuildingBean.setUserType(userType);
                    json = gson.toJson(webSaniBuildingBean);
                    break;
                case 22:
                    WebSaniFillingBean webSaniFillingBean = new WebSaniFillingBean();
                    webSaniFillingBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    webSaniFillingBean.setSanifillingContent(mWebLayerInitBean);
                    webSaniFillingBean.setUserType(userType);
                    json = gson.toJson(webSaniFillingBean);
                    break;
                case 23:
                    WebStockFillingBean webStockFillingBean = new WebStockFillingBean();
                    webStockFillingBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    webStockFillingBean.setStockfillingContent(mWebLayerInitBean);
                    webStockFillingBean.setUserType(userType);
                    json = gson.toJson(webStockFillingBean);
                    break;
                case 24:
                    WebKwtpBuiltInitBean kwtpBuiltBean = new WebKwtpBuiltInitBean();
                    kwtpBuiltBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    kwtpBuiltBean.setKwtpBuiltContent(mWebLayerInitBean);
                    kwtpBuiltBean.setUserType(userType);
                    json = gson.toJson(kwtpBuiltBean);
                    break;
                case 25:
                    WebKwtpProposedInitBean kwtpProposedBean = new WebKwtpProposedInitBean();
                    kwtpProposedBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    kwtpProposedBean.setKwtpProposedContent(mWebLayerInitBean);
                    kwtpProposedBean.setUserType(userType);
                    json = gson.toJson(kwtpProposedBean);
                    break;
                case 26:
                    WebWtsIncinerationPlantInitBean webWtsIncinerationPlantInitBean = new WebWtsIncinerationPlantInitBean();
                    webWtsIncinerationPlantInitBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    webWtsIncinerationPlantInitBean.setWtsIncinerationPlantContent(mWebLayerInitBean);
                    webWtsIncinerationPlantInitBean.setUserType(userType);
                    json = gson.toJson(webWtsIncinerationPlantInitBean);
                    break;
                case 27:
                    WebManFaciInitBean manFaciInitBean = new WebManFaciInitBean();
                    manFaciInitBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    manFaciInitBean.setManContent(mWebLayerInitBean);
                    manFaciInitBean.setUserType(userType);
                    json = gson.toJson(manFaciInitBean);
                    break;
                case 28:
                    WebUnroadInitBean unroad = new WebUnroadInitBean();
                    unroad.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    unroad.setUnroadContent(mWebLayerInitBean);
                    unroad.setUserType(userType);
                    json = gson.toJson(unroad);
                    break;
                case 29:
                    WebTrackInitBean track = new WebTrackInitBean();
                    track.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    track.setTrackContent(mWebLayerInitBean);
                    track.setUserType(userType);
                    json = gson.toJson(track);
                    break;
                case 30:
                    WebDefenceInitBean defence = new WebDefenceInitBean();
                    defence.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    defence.setDefenceContent(mWebLayerInitBean);
                    defence.setUserType(userType);
                    json = gson.toJson(defence);
                    break;

                case 171:
                    WebGardenGreenInitBean webGardenGreenInitBean = new WebGardenGreenInitBean();
                    webGardenGreenInitBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    webGardenGreenInitBean.setGardenGreenStationContent(mWebLayerInitBean);
                    webGardenGreenInitBean.setUserType(userType);
                    json = gson.toJson(webGardenGreenInitBean);
                    break;

                case 172:
                    WebOldTreeInitBean webOldTreeInitBean = new WebOldTreeInitBean();
                    webOldTreeInitBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    webOldTreeInitBean.setOldTreeContent(mWebLayerInitBean);
                    webOldTreeInitBean.setUserType(userType);
                    json = gson.toJson(webOldTreeInitBean);
                    break;
                default:
                    break;
            }

        } else {
            // finish() does not end this method. The web view call and the offline check below
            // still run, with json left as "".
            activity.finish();
        }
        if (webView != null) {
            LogUtil.e("lys", "chushihua->" + json);
            // json is spliced in raw, so the call reads initData({...}). When json is "" (null
            // mAddTypes or an unmatched type), the page gets initData() with no argument. The
            // value the script returns is ignored.
            webView.evaluateJavascript("javascript:initData(" + json + ");", s -> {
                //此处为 js 返回的结果
            });
        } else {
            activity.finish();
        }

        // The offline-data check is skipped for sample runs and when HouseUrlManager.OFFLINE is
        // set.
        if (!mIsSample && !HouseUrlManager.OFFLINE) {
            // checkSubmit reads the local data source, so it runs on the io scheduler. The result
            // comes back on the main thread because it may open a dialog.
            Disposable disposable = Observable.fromCallable(() -> {
                boolean ifNeedDialog;
                //检查是否有未提交的离线数据
                boolean hasHouseUnSubmite = activity.attributesLocalDataSource
                        .checkSubmit(activity.mUserId, activity.mTaskId, activity.mAddTypes.get(0));
                ifNeedDialog = hasHouseUnSubmite;
                return ifNeedDialog;
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(saveDialog -> {
                        // Progress dialogs are dismissed on success and on error, whether or not
                        // the prompt appears.
                        ProgressDialogUtil.dismissAll();
                        // Both conditions are tested again when the result arrives, so a change
                        // made while the check ran decides whether the dialog is shown.
                        if (!mIsSample && saveDialog) {
                            if (!HouseUrlManager.OFFLINE) {
                                DialogUtil.MessageBox(activity, "提示", "存在未提交的离线调查数据，请先提交离线数据后再进行在线调查",
                                        (dialog, which) -> {
                                            //打开离线数据提交view
                                            Intent intent = new Intent(activity, MyTaskCompleteStatusListActivity.class);
                                            // An empty mTaskType counts as type 1. A non-numeric
                                            // value makes Integer.valueOf throw inside this click
                                            // handler.
                                            int taskType = TextUtils.isEmpty(mTaskType) ? 1 : Integer.valueOf(mTaskType);
                                            // For type 1, EXTRA_TYPE is 0 if search beans exist
                                            // under key 0, else 1 if they exist under key 1. If
                                            // neither has any, the extra is not set. These lookups
                                            // run on the main thread.
                                            if (taskType == 1) {
                                                if (activity.attributesLocalDataSource
                                                        .getSearchedBeans(activity.mUserId, mTaskId, 0).size() > 0) {
                                                    intent.putExtra("EXTRA_TYPE", 0);
                                                } else if (activity.attributesLocalDataSource
                                                        .getSearchedBeans(activity.mUserId, mTaskId, 1).size() > 0) {
                                                    intent.putExtra("EXTRA_TYPE", 1);
                                                }
                                            } else {
                                                // Any other task type is passed through unchanged as
                                                // EXTRA_TYPE.
                                                intent.putExtra("EXTRA_TYPE", taskType);
                                            }
                                            intent.putExtra("EXTRA_ISLEADER", isLeader);
                                            // This tells the list screen it was opened to upload
                                            // pending offline data.
                                            intent.putExtra("EXTRA_READY_UPLOAD", true);
                                            startActivity(intent);
                                        }, (dialog, which) -> {
                                        });
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure the error is only printed. No dialog is shown and the
                            // page stays initialised.
                            throwable.printStackTrace();
                            ProgressDialogUtil.dismissAll();
                        }
                    });
            // The subscription is kept in compositeDisposable together with the activity's other
            // subscriptions.
            compositeDisposable.add(disposable);
        }
    }

/**
 * Web map screen for survey tasks. It builds the layer init bean from intent extras, picks the
 * survey page by add type, and answers the page's house and bridge detail queries.
 */

    @Override
    @SuppressLint("CheckResult")
    protected void initArguments() {
        super.initArguments();
        attributesLocalDataSource = new AttributesLocalDataSource();

        mUserId = LoginManager.getInstance().getCurrentUser().getUserId();
        IntentLike intentLike = IntentLike.getIntentLike();
        isPropertiesMulti = intentLike.getBooleanExtra("EXTRA_PROPERTIESMULTI", false);
        // An unchecked cast. A missing extra leaves mAddTypes null, which makes initUrl finish the
        // activity.
        mAddTypes = (ArrayList<Integer>) intentLike.getSerializableExtra("EXTRA_ADDTYPES");
        Log.i(" ojc mAddTypes ", "" + mAddTypes);
        mWebLayerInitBean.setTypes(mAddTypes);
        mTaskType = intentLike.getStringExtra("EXTRA_TASKTYPE");
        mAttachedHouseIdArr = (ArrayList<String>) intentLike.getSerializableExtra("EXTRA_ATTACHEDHOUSEIDARR");
        // Missing extras default to task status 1 and sub task type -1.
        mTaskStatus = intentLike.getIntExtra("EXTRA_TASK_STATUS", 1);
        mSubTaskType = intentLike.getIntExtra("SUB_TASKTYPE", -1);
        mWebLayerInitBean.setTaskStatus(mTaskStatus);
        mDislodge = intentLike.getStringExtra("bh");
        mTaskLeaderId = intentLike.getStringExtra("EXTRA_TASKLEADERID");
        mTaskId = intentLike.getStringExtra("EXTRA_TASKID");
        mTitle = intentLike.getStringExtra("EXTRA_TITLE");
        mIsSample = intentLike.getBooleanExtra("EXTRA_TASK_ISSAMPLE", false);

        mWeb_coor = intentLike.getStringExtra("EXTRA_MAP_COOR");
        mSampCanFinish = intentLike.getBooleanExtra("EXTRA_TASK_CANFINISH", false);
        mSampPass = intentLike.getStringExtra("EXTRA_SAMP_PASS");
        mSampOpinion = intentLike.getStringExtra("EXTRA_SAMP_OPINION");
        // A task id or multi-properties mode selects the task map. Sample tasks use map type 3,
        // other tasks use 2, and everything else uses 0.
        if (StringUtil.isNotNull(mTaskId) ||isPropertiesMulti) {
            if (mIsSample) {
                // mShouldLoad is raised to 2 only for sample tasks.
                mShouldLoad = 2;
                mWebLayerInitBean.setMaptype(3);
                SampleTaskRepository repository = new SampleTaskRepository();
                ProgressDialogUtil.showProgressDialog(this, true);
                // Sample tasks load their filter asynchronously. On success the filter is stored
                // both in the init bean and in SampleManager, and only then is loadData() called.
                // On failure loadData() is never called and only a toast is shown.
                repository.getObjectIDList(mTaskId).observeOn(AndroidSchedulers.mainThread()).subscribe(mFiltrateCoors -> {
                    if (ProgressDialogUtil.isShowing()) {
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                    mWebLayerInitBean.setFiltrate(mFiltrateCoors);
                    SampleManager.getInstent().mFiltrateCoors = mFiltrateCoors;
                    loadData();
                }, e -> {
                    e.printStackTrace();
                    if (ProgressDialogUtil.isShowing()) {
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                    ToastUtil.shortToast(MainMapWebMapActivity.this, "获取任务筛选失败，请调整网络返回重试");
                });
            } else {
                mWebLayerInitBean.setMaptype(2);
            }
            // The task coordinate comes from the static TaskUtil.taskCoor, and an empty string is
            // sent when it is null.
            if (TaskUtil.taskCoor != null)//任务坐标
                mWebLayerInitBean.setTaskcoor(TaskUtil.taskCoor);
            else
                mWebLayerInitBean.setTaskcoor("");
            // In the sample branch this empty list is set first. The filter from getObjectIDList
            // replaces it later, because observeOn(mainThread) posts the result to the main thread
            // after initArguments returns.
            mWebLayerInitBean.setFiltrate(new ArrayList<>());
        } else {
            mWebLayerInitBean.setMaptype(0);
            mWebLayerInitBean.setTaskcoor("");
            mWebLayerInitBean.setFiltrate(new ArrayList<>());
        }
        mWebLayerInitBean.setDislodge(new ArrayList<>());
    }

    @Override
    protected String initUrl() {
        if (mAddTypes != null) {
            String houseSurveyUrl = HouseUrlManager.WEB_HOUSE_SURVEY;
            WebLayerRepository repository = new WebLayerRepository(mAddTypes);
            mWebLayerInitBean.setLayers(repository.getLoadLayerInfoList(null));
            Log.i( "mAddTypes" , mAddTypes.get(0)+"");
            // Only the first add type picks the page URL and toolbar title, while the layers above
            // are built from all types. A type with no case here, such as 4, keeps
            // WEB_HOUSE_SURVEY and leaves the title unchanged. The list must hold at least one
            // element, or get(0) throws.
            switch (mAddTypes.get(0)) {
                case 0:
                    houseSurveyUrl = HouseUrlManager.WEB_HOUSE_SURVEY;
                    tb_dispatch_title.setTitle("城镇房屋调查");
                    break;
                case 1:
                    houseSurveyUrl = HouseUrlManager.WEB_HOUSE_SURVEY;
                    tb_dispatch_title.setTitle("农村房屋调查");
                    break;
                case 2:
                    houseSurveyUrl = HouseUrlManager.WEB_ROAD_SURVEY;
                    tb_dispatch_title.setTitle("道路调查");
                    break;
                case 3:
                    houseSurveyUrl = HouseUrlManager.WEB_BRIDGE_SURVEY;
                    tb_dispatch_title.setTitle("桥梁调查");
                    break;
                case 6:
                    houseSurveyUrl = HouseUrlManager.WEB_WATERSTATION_SURVEY;
                    tb_dispatch_title.setTitle("供水厂站");
                    break;
                case 7:
                    houseSurveyUrl = HouseUrlManager.WEB_WATERPIPE_SURVEY;
                    tb_dispatch_title.setTitle("供水管线调查");
                    break;
                case 8:
                    houseSurveyUrl = HouseUrlManager.WEB_SEWAGE_SURVEY;
                    tb_dispatch_title.setTitle("污水处理厂调查");
                    break;
                case 9:
                    houseSurveyUrl = HouseUrlManager.WEB_PUMP_SURVEY;
                    tb_dispatch_title.setTitle("排水泵站任务调查");
                    break;
                case 10:
                    houseSurveyUrl = HouseUrlManager.WEB_STORE_SURVEY;
                    tb_dispatch_title.setTitle("调蓄设备");
                    break;
                case 11:
                    houseSurveyUrl = HouseUrlManager.WEB_LINE_SURVEY;
                    tb_dispatch_title.setTitle("排水管线任务调查");
                    break;
                case 12:
                    houseSurveyUrl = HouseUrlManager.WEB_GAS_GATE_STATION_SURVEY;
                    tb_dispatch_title.setTitle("天然气门站");
                    break;
                case 13:
                    houseSurveyUrl = HouseUrlManager.WEB_GAS_HOLSER_STATION_SURVEY;
                    tb_dispatch_title.setTitle("天然气储配站");
                    break;
                case 14:
                    houseSurveyUrl = HouseUrlManager.WEB_GAS_LP_SURVEY;
                    tb_dispatch_title.setTitle("液化石油气储配站");
                    break;
                case 15:
                    houseSurveyUrl = HouseUrlManager.WEB_GAS_LPG_STATION_SURVEY;
                    tb_dispatch_title.setTitle("天然气加气站");
                    break;
                case 16:
                    houseSurveyUrl = HouseUrlManager.WEB_GAS_PIPELINE_SURVEY;
                    tb_dispatch_title.setTitle("天然气管道");
                    break;
                case 18:
                    houseSurveyUrl = HouseUrlManager.WEB_FUNCTION_SURVEY;
                    tb_dispatch_title.setTitle("功能照明");
                    break;
                case 19:
                    houseSurveyUrl = HouseUrlManager.WEB_SCENERY_SURVEY;
                    tb_dispatch_title.setTitle("景观照明");
                    break;
                case 20:
                    houseSurveyUrl = HouseUrlManager.WEB_SANIBULIDED_SURVEY;
                    tb_dispatch_title.setTitle("生活垃圾转运(已建)");
                    break;
                case 21:
                    houseSurveyUrl = HouseUrlManager.WEB_SANIBULIDING_SURVEY;
                    tb_dispatch_title.setTitle("生活垃圾转运(拟建)");
                    break;
                case 22:
                    houseSurveyUrl = HouseUrlManager.WEB_SANIFILL_SURVEY;
                    tb_dispatch_title.setTitle("生活垃圾填埋场");
                    break;
                case 23:
                    houseSurveyUrl = HouseUrlManager.WEB_STOCKFILL_SURVEY;
                    tb_dispatch_title.setTitle("存量垃圾填埋场");
                    break;
                case 24:
                    houseSurveyUrl = HouseUrlManager.WEB_KWTBUILT_SURVEY;
                    tb_dispatch_title.setTitle("厨余垃圾处理厂已建设施");
                    break;
                case 25:
                    houseSurveyUrl = HouseUrlManager.WEB_KWTPROPOSED_SURVEY;
                    tb_dispatch_title.setTitle("厨余垃圾处理厂拟建设施");
                    break;
                case 26:
                    houseSurveyUrl = HouseUrlManager.WEB_WTSINCINEERATIRONPLANT_SURVEY;
                    tb_dispatch_title.setTitle("生活垃圾焚烧厂");
                    break;
                case 27:
                    houseSurveyUrl = HouseUrlManager.WEB_MAN_SURVEY;
                    tb_dispatch_title.setTitle("地下人行通道");
                    break;
                case 28:
                    houseSurveyUrl = HouseUrlManager.WEB_UNROAD_SURVEY;
                    tb_dispatch_title.setTitle("城市地下道路");
                    break;
                case 29:
                    houseSurveyUrl = HouseUrlManager.WEB_TRACK_SURVEY;
                    tb_dispatch_title.setTitle("轨道交通");
                    break;
                case 30:
                    houseSurveyUrl = HouseUrlManager.WEB_DEFENCE_SURVEY;
                    tb_dispatch_title.setTitle("人防工程");
                    break;
                case 171:
                    houseSurveyUrl = HouseUrlManager.WEB_GARDEN_GREEN_SURVEY;
                    tb_dispatch_title.setTitle("园林绿化");
                    break;
                case 172:
                    houseSurveyUrl = HouseUrlManager.WEB_OLD_TREE_SURVEY;
                    tb_dispatch_title.setTitle("古树名木");
                    break;
            }
            // Title precedence is an explicit EXTRA_TITLE over the per-type title. The
            // multi-properties mode below overrides both the title and the URL.
            if (StringUtil.isNotNull(mTitle)) {
                tb_dispatch_title.setTitle(mTitle);
            }
            if (isPropertiesMulti) {
                houseSurveyUrl = HouseUrlManager.WEB_PROPERTIES_MUTIL;
                // The multi-properties title depends on IS_COUNTRY_FORM, while the URL is the same
                // in both cases.
                tb_dispatch_title.setTitle(HouseUrlManager.IS_COUNTRY_FORM ? "辅助用房选择" : "农村房屋属性获取");
            }
            return houseSurveyUrl;
        } else {
            finish();
            return "";
        }
    }


    /**
     * 获取网页调查的房屋表并返回给网页
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void queryHouse(String params) {
        LogUtil.d("web_page", "调用了queryHouse(String):" + params);
        List<WebQueryParamBean> beanList = new Gson().fromJson(params,
                new TypeToken<List<WebQueryParamBean>>() {
                }.getType());
        // A null or empty list returns before mMaxQuery, mLoad and mQueryString are reset, so the
        // previous batch's state stays untouched.
        if (beanList == null || beanList.size() == 0) return;
        mMaxQuery = beanList.size();
        mLoad = 1;
        mQueryString.clear();
        // The offline repository is chosen when HouseUrlManager.OFFLINE is set, and the server
        // repository otherwise.
        IHouseRepository repository = HouseUrlManager.OFFLINE ? new HouseOfflineRepository() : new HouseRepository();
        mQueryType = 1;
        // Each item makes exactly one entry in mQueryString and one finishPostData() call, whether
        // it succeeds, falls back offline, or errors. Items sharing a bh overwrite each other's
        // entry, so the map can end up smaller than mMaxQuery.
        for (WebQueryParamBean itembean : beanList) {
            Disposable disposable = repository.getHouseDetail(itembean.getFwlb(), itembean.getBh()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(requestResultHouseBean -> {
                        // Offline misses are not reported as failures. A placeholder record is
                        // built from the item's own jsonStr and marked success with isAdd 0,
                        // status 0, and both areas null. The same detail object serves as both his
                        // and real.
                        if (HouseUrlManager.OFFLINE && !requestResultHouseBean.isSuccess()) {
                            // In RxJava 2's lambda subscriber, an exception thrown here, such as a
                            // JSONException from a malformed jsonStr, is routed to the error
                            // handler below. That handler records a failure for this item.
                            JSONObject jsonObject = new JSONObject(itembean.getJsonStr());
                            String bh = jsonObject.optString("bh");
                            String fwlb = jsonObject.optString("fwlb");
                            String fwbh = jsonObject.optString("fwbh");
                            String fwmj = jsonObject.optString("fwmj");
                            String xzqdm = jsonObject.optString("xzqdm");

                            HouseInfoBean infoBean = new HouseInfoBean();
                            HouseDetailBean houseDetailBean = new HouseDetailBean();
                            houseDetailBean.setIsAdd(0);
                            houseDetailBean.setStatus(0);
                            houseDetailBean.setBh(bh);
                            houseDetailBean.setFwlb(reBulidFwlb(fwlb));
                            houseDetailBean.setXzqdm(xzqdm);
                            houseDetailBean.setFwbh(fwbh);
                            houseDetailBean.setFwmj(null);
                            houseDetailBean.setDcmj(null);
                            infoBean.setHis(houseDetailBean);
                            infoBean.setReal(houseDetailBean);
                            WebCommonBean<HouseInfoBean> bean = new WebCommonBean<>();
                            bean.setObject(infoBean);
                            bean.setSuccess(true);
                            // The entry is flagged as history when the web layer name contains
                            // "his".
                            bean.setHis(itembean.getLayerName().contains("his"));
                            mQueryString.put(itembean.getBh(), bean);
                        } else {
                            WebCommonBean<HouseInfoBean> bean = new WebCommonBean<>();
                            bean.setObject(requestResultHouseBean.getData());
                            bean.setMessage(requestResultHouseBean.getMessage());
                            bean.setSuccess(requestResultHouseBean.isSuccess());
                            bean.setHis(itembean.getLayerName().contains("his"));
                            mQueryString.put(itembean.getBh(), bean);
                        }
                        finishPostData();
                    }, throwable -> {
                        WebCommonBean<HouseInfoBean> bean = new WebCommonBean<>();
                        bean.setSuccess(false);
                        bean.setMessage(throwable.getMessage());
                        bean.setHis(itembean.getLayerName().contains("his"));
                        mQueryString.put(itembean.getBh(), bean);
                        finishPostData();
                        throwable.printStackTrace();
                    });
            // A subscription is tracked only when compositeDisposable exists.
            if (compositeDisposable != null) {
                compositeDisposable.add(disposable);
            }
        }
    }

    /**
     * Normalises a house category to one of three codes. "110" is checked before "120", so
     * "x110x120" gives "0110". An empty string or one with neither gives "0130", e.g. "" ->
     * "0130", "A120" -> "0120".
     */
    private String reBulidFwlb(String fwlb) {
        if (fwlb.contains("110"))
            return "0110";
        else if (fwlb.contains("120"))
            return "0120";
        else
            return "0130";
    }


    /**
     * 获取网页调查的桥梁表并返回给网页
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void queryBridge(String params) {
        LogUtil.d("web_page", "调用了queryHouse(String):" + params);
        List<WebQueryParamBean> beanList = new Gson().fromJson(params,
                new TypeToken<List<WebQueryParamBean>>() {
                }.getType());
        if (beanList == null || beanList.size() == 0) return;
        // Same batch reset as queryHouse: the item count, the load counter and the cleared result
        // map. mQueryType 3 marks the batch as bridges.
        mMaxQuery = beanList.size();
        mLoad = 1;
        mQueryString.clear();
        mQueryType = 3;
        IBridgeRepository repository = HouseUrlManager.OFFLINE ? new BridgeOfflineRepository() : new BridgeRepository();
        for (WebQueryParamBean itembean : beanList) {
            // Bridges are looked up by bh together with the item's dcr_id.
            repository.getBridgeInfoDetail(itembean.getBh(), itembean.getDcr_id())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(requestBridgeInfoResultBean -> {
                        // Unlike the house fallback, the bridge placeholder sets only the real
                        // detail and leaves his unset.
                        if (HouseUrlManager.OFFLINE && !requestBridgeInfoResultBean.isSuccess()) {
                            JSONObject jsonObject = new JSONObject(itembean.getJsonStr());
                            String bh = jsonObject.optString("bh");
                            String qlbh = jsonObject.optString("qlbh");

                            BridgeInfoBean infoBean = new BridgeInfoBean();
                            BridgeDetailBean houseDetailBean = new BridgeDetailBean();
                            houseDetailBean.setIsAdd(0);
                            houseDetailBean.setStatus(0);
                            houseDetailBean.setBh(bh == null ? null : bh);
                            houseDetailBean.setQlbh(qlbh == null ? null : qlbh);
                            infoBean.setReal(houseDetailBean);
                            WebCommonBean<BridgeInfoBean> bean = new WebCommonBean<>();
                            bean.setObject(infoBean);
                            bean.setSuccess(true);
                            bean.setHis(itembean.getLayerName().contains("his"));
                            mQueryString.put(itembean.getBh(), bean);
                        } else {
                            WebCommonBean<BridgeInfoBean> bean = new WebCommonBean<>();
                            bean.setObject(requestBridgeInfoResultBean.getData());
                            bean.setMessage(requestBridgeInfoResultBean.getMessage());
                            bean.setSuccess(requestBridgeInfoResultBean.isSuccess());
                            bean.setHis(itembean.getLayerName().contains("his"));
                            mQueryString.put(itembean.getBh(), bean);
                        }
                        finishPostData();
                    }, throwable -> {
                        WebCommonBean<BridgeInfoBean> bean = new WebCommonBean<>();
                        bean.setSuccess(false);
                        bean.setMessage(throwable.getMessage());
                        bean.setHis(itembean.getLayerName().contains("his"));
                        mQueryString.put(itembean.getBh(), bean);
                        finishPostData();
                        throwable.printStackTrace();
                    });
        }
    }

/**
 * Bridge for the map web page. Each query method takes a JSON array of features and looks each one
 * up through the online repository, or offline through the offline one where the kind has one.
 * It collects one WebCommonBean per feature in mQueryString. Only one batch is tracked at a time:
 * starting a query of any kind resets the shared state below.
 */

    /**
     * Called from the web page with a JSON array of query params; fetches road details for each entry.
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void queryRoad(String road) {
        LogUtil.d("web_page", "调用了queryRoad(String):" + road);
        Gson gson = new Gson();
        // Gson returns null for null or empty input and throws on malformed JSON. The check below
        // only covers the null case.
        List<WebQueryParamBean> webQueryParamBeanList = gson.fromJson(road, new TypeToken<List<WebQueryParamBean>>() {
        }.getType());
        // An empty or null batch returns before the reset. The previous results, counters and
        // query type are left as they were, and finishPostData is not called.
        if (webQueryParamBeanList == null || webQueryParamBeanList.size() == 0) {
            return;
        }
        // Shared state is reset before any request of this batch is subscribed.
        mMaxQuery = webQueryParamBeanList.size();
        mLoad = 1;
        mQueryString.clear();
        mQueryType = 2;
        // OFFLINE is read once per batch. Every entry of the batch uses the same repository even
        // if the flag changes while requests are running.
        IRoadRepository roadRepository = HouseUrlManager.OFFLINE ? new RoadOfflineRepository() : new RoadRepository();
        for (WebQueryParamBean w : webQueryParamBeanList) {
            // Requests run concurrently and can finish in any order. observeOn moves each callback
            // to the main thread, while this method itself runs on the WebView's JavaScript bridge
            // thread.
            roadRepository.getRoadInfoDetail(w.getBh(), w.getDcr_id()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                // Only an offline road lookup gets a fallback record. An online failure is passed
                // on as it came back, with success false and the result's own message.
                if (HouseUrlManager.OFFLINE && !result.isSuccess()) {
                    // Offline lookup failed: build a blank record from the feature's own attributes
                    JSONObject jsonObject = new JSONObject(w.getJsonStr());
                    String bh = jsonObject.optString("bh");
                    String dlbh = jsonObject.optString("dlbh");
                    RoadInfoDetail roadInfoDetail = new RoadInfoDetail();
                    List<RoadSectionDetailBean> roadSectionDetailBeans = new ArrayList<>();
                    RoadRealBean real = new RoadRealBean();
                    // One empty section is added, so the record always carries a non-empty section
                    // list.
                    roadSectionDetailBeans.add(new RoadSectionDetailBean());
                    // The blank record gets isAdd 0 and status 0, plus the bh and dlbh read from
                    // the feature's attributes.
                    real.setIsAdd(0);
                    real.setStatus(0);
                    real.setBh(bh != null ? bh : null);
                    real.setDlbh(dlbh != null ? dlbh : null);
                    roadInfoDetail.setReal(real);
                    roadInfoDetail.setRoadSectionList(roadSectionDetailBeans);
                    WebCommonBean<RoadInfoDetail> webRoadSuccessBean = new WebCommonBean<>();
                    webRoadSuccessBean.setObject(roadInfoDetail);
                    // Marked as success although the lookup failed. No message is set on this
                    // bean.
                    webRoadSuccessBean.setSuccess(true);
                    // The entry is flagged historical when its layer name contains "his" anywhere.
                    // The match is case-sensitive.
                    webRoadSuccessBean.setHis(w.getLayerName().contains("his"));
                    // Keyed by the request's bh, not by the bh read from jsonStr, so it lands
                    // under the same key as the other branches.
                    mQueryString.put(w.getBh(), webRoadSuccessBean);
                } else {
                    WebCommonBean webRoadSuccessBean = new WebCommonBean<>();
                    webRoadSuccessBean.setObject(result.getData());
                    webRoadSuccessBean.setMessage(result.getMessage());
                    webRoadSuccessBean.setSuccess(result.isSuccess());
                    webRoadSuccessBean.setHis(w.getLayerName().contains("his"));
                    mQueryString.put(w.getBh(), webRoadSuccessBean);
                }
                // Every path (normal result, offline fallback or error) calls finishPostData once
                // per entry. This lets the number of calls match mMaxQuery.
                finishPostData();

            }, throwable -> {
                // The error bean carries no object, only the throwable's message, which may be
                // null.
                WebCommonBean error = new WebCommonBean<>();
                error.setSuccess(false);
                error.setMessage(throwable.getMessage());
                error.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), error);
                finishPostData();
                throwable.printStackTrace();
            });
        }
    }

    /**
     * Called from the web page with a JSON array of query params; fetches water pipe details for each entry.
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void queryWaterPipe(String queryWaterPipe) {
        LogUtil.d("web_page", "queryWaterPipe(String):" + queryWaterPipe);
        Gson gson = new Gson();
        List<WebQueryParamBean> webQueryParamBeanList = gson.fromJson(queryWaterPipe, new TypeToken<List<WebQueryParamBean>>() {
        }.getType());
        if (webQueryParamBeanList == null || webQueryParamBeanList.size() == 0) {
            return;
        }
        // Same flow as queryRoad, but with no offline fallback. A failed result is passed on with
        // its own success flag and message.
        mMaxQuery = webQueryParamBeanList.size();
        mLoad = 1;
        mQueryString.clear();
        // Value distinct to water pipe queries.
        mQueryType = 4;
        IWatPipeRepository repository = HouseUrlManager.OFFLINE ? new WatPipeOfflineRepository() : new WatPipeRepository();
        for (WebQueryParamBean w : webQueryParamBeanList) {
            repository.getWaterPipeInfoDetail(w.getBh(), w.getDcr_id())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                WebCommonBean webPersonSuccessBean = new WebCommonBean<>();
                webPersonSuccessBean.setObject(result.getData());
                webPersonSuccessBean.setMessage(result.getMessage());
                webPersonSuccessBean.setSuccess(result.isSuccess());
                webPersonSuccessBean.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), webPersonSuccessBean);
                finishPostData();

            }, throwable -> {
                WebCommonBean error = new WebCommonBean<>();
                error.setSuccess(false);
                error.setMessage(throwable.getMessage());
                error.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), error);
                finishPostData();
                throwable.printStackTrace();
            });
        }
    }

    /**
     * Called from the web page with a JSON array of query params; fetches sewage station details for each entry.
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void querySewage(String sewage) {
        LogUtil.d("web_page", "querySewageStation(String):" + sewage);
        Gson gson = new Gson();
        List<WebQueryParamBean> webQueryParamBeanList = gson.fromJson(sewage, new TypeToken<List<WebQueryParamBean>>() {
        }.getType());
        if (webQueryParamBeanList == null || webQueryParamBeanList.size() == 0) {
            return;
        }
        // Same flow as queryWaterPipe. Only the repository and the query type differ.
        mMaxQuery = webQueryParamBeanList.size();
        mLoad = 1;
        mQueryString.clear();
        // Value distinct to sewage station queries.
        mQueryType = 51;
        ISewageStationRepository repository = HouseUrlManager.OFFLINE ? new SewageStationOfflineRepository() : new SewageStationRepository();
        // Sewage stations have no offline source, so no query is made offline.
        if (HouseUrlManager.OFFLINE) {
            return;
        }
        for (WebQueryParamBean w : webQueryParamBeanList) {
            repository.getSewageStationInfoDetail(w.getBh(), w.getDcr_id())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                WebCommonBean webPersonSuccessBean = new WebCommonBean<>();
                webPersonSuccessBean.setObject(result.getData());
                webPersonSuccessBean.setMessage(result.getMessage());
                webPersonSuccessBean.setSuccess(result.isSuccess());
                webPersonSuccessBean.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), webPersonSuccessBean);
                finishPostData();

            }, throwable -> {
                WebCommonBean error = new WebCommonBean<>();
                error.setSuccess(false);
                error.setMessage(throwable.getMessage());
                error.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), error);
                finishPostData();
                throwable.printStackTrace();
            });
        }
    }

    /**
     * Called from the web page with a JSON array of query params; fetches water facility details for each entry.
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void queryWaterFacility(String waterfacility) {
        LogUtil.d("web_page", "queryWaterFacility(String):" + waterfacility);
        Gson gson = new Gson();
        List<WebQueryParamBean> webQueryParamBeanList = gson.fromJson(waterfacility, new TypeToken<List<WebQueryParamBean>>() {
        }.getType());
        if (webQueryParamBeanList == null || webQueryParamBeanList.size() == 0) {
            return;
        }
        // Same flow as queryWaterPipe. Only the repository and the query type differ.
        mMaxQuery = webQueryParamBeanList.size();
        mLoad = 1;
        mQueryString.clear();
        // Value distinct to water facility queries.
        mQueryType = 41;
        IWatFacRepository repository = HouseUrlManager.OFFLINE ? new WatFacOfflineRepository() : new WatFacRepository();
        for (WebQueryParamBean w : webQueryParamBeanList) {
            repository.getWatFacDetail(w.getBh(), w.getDcr_id())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                WebCommonBean webPersonSuccessBean = new WebCommonBean<>();
                webPersonSuccessBean.setObject(result.getData());
                webPersonSuccessBean.setMessage(result.getMessage());
                webPersonSuccessBean.setSuccess(result.isSuccess());
                webPersonSuccessBean.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), webPersonSuccessBean);
                finishPostData();

            }, throwable -> {
                WebCommonBean error = new WebCommonBean<>();
                error.setSuccess(false);
                error.setMessage(throwable.getMessage());
                error.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), error);
                finishPostData();
                throwable.printStackTrace();
            });
        }
    }

    /**
     * Called from the web page with a JSON array of query params; fetches defence facility details for each entry.
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void queryDefence(String defenceStation) {
        LogUtil.d("web_page", "queryDefenceStation(String):" + defenceStation);
        Gson gson = new Gson();
        List<WebQueryParamBean> webQueryParamBeanList = gson.fromJson(defenceStation, new TypeToken<List<WebQueryParamBean>>() {
        }.getType());
        if (webQueryParamBeanList == null || webQueryParamBeanList.size() == 0) {
            return;
        }
        // Same flow as queryWaterPipe. Only the repository and the query type differ.
        mMaxQuery = webQueryParamBeanList.size();
        mLoad = 1;
        mQueryString.clear();
        // Value distinct to defence facility queries.
        mQueryType = 1004;
        IDefenceRepository repository = HouseUrlManager.OFFLINE ? new DefenceOfflineRepository() : new DefenceRepository();
        // Defence facilities have no offline source, so no query is made offline.
        if (HouseUrlManager.OFFLINE) {
            return;
        }
        for (WebQueryParamBean w : webQueryParamBeanList) {
            repository.getDefenceInfoDetail(w.getBh(), w.getDcr_id())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                WebCommonBean webPersonSuccessBean = new WebCommonBean<>();
                webPersonSuccessBean.setObject(result.getData());
                webPersonSuccessBean.setMessage(result.getMessage());
                webPersonSuccessBean.setSuccess(result.isSuccess());
                webPersonSuccessBean.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), webPersonSuccessBean);
                finishPostData();

            }, throwable -> {
                WebCommonBean error = new WebCommonBean<>();
                error.setSuccess(false);
                error.setMessage(throwable.getMessage());
                error.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), error);
                finishPostData();
                throwable.printStackTrace();
            });
        }
    }

    /**
     * Called from the web page with a JSON array of query params; fetches pedestrian tunnel details for each entry.
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void queryMan(String man) {
        LogUtil.d("web_page", "queryMan(String):" + man);
        Gson gson = new Gson();
        List<WebQueryParamBean> webQueryParamBeanList = gson.fromJson(man, new TypeToken<List<WebQueryParamBean>>() {
        }.getType());
        if (webQueryParamBeanList == null || webQueryParamBeanList.size() == 0) {
            return;
        }
        // Same flow as queryWaterPipe. Only the repository and the query type differ.
        mMaxQuery = webQueryParamBeanList.size();
        mLoad = 1;
        mQueryString.clear();
        // Value distinct to pedestrian tunnel queries.
        mQueryType = 1001;
        IManRepository repository = HouseUrlManager.OFFLINE ? new ManOfflineRepository() : new ManRepository();
        // Pedestrian tunnels have no offline source, so no query is made offline.
        if (HouseUrlManager.OFFLINE) {
            return;
        }
        for (WebQueryParamBean w : webQueryParamBeanList) {
            repository.getManTunnelInfoDetail(w.getBh(), w.getDcr_id())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                WebCommonBean webPersonSuccessBean = new WebCommonBean<>();
                webPersonSuccessBean.setObject(result.getData());
                webPersonSuccessBean.setMessage(result.getMessage());
                webPersonSuccessBean.setSuccess(result.isSuccess());
                webPersonSuccessBean.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), webPersonSuccessBean);
                finishPostData();

            }, throwable -> {
                WebCommonBean error = new WebCommonBean<>();
                error.setSuccess(false);
                error.setMessage(throwable.getMessage());
                error.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), error);
                finishPostData();
                throwable.printStackTrace();
            });
        }
    }

    /**
     * Called from the web page with a JSON array of query params; fetches vehicle tunnel details for each entry.
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void queryUroad(String uroad) {
        LogUtil.d("web_page", "queryUroad(String):" + uroad);
        Gson gson = new Gson();
        List<WebQueryParamBean> webQueryParamBeanList = gson.fromJson(uroad, new TypeToken<List<WebQueryParamBean>>() {
        }.getType());
        if (webQueryParamBeanList == null || webQueryParamBeanList.size() == 0) {
            return;
        }
        // Same flow as queryWaterPipe. Only the repository and the query type differ.
        mMaxQuery = webQueryParamBeanList.size();
        mLoad = 1;
        mQueryString.clear();
        // Value distinct to vehicle tunnel queries.
        mQueryType = 1002;
        IUroadRepository repository = HouseUrlManager.OFFLINE ? new UroadOfflineRepository() : new UroadRepository();
        // Vehicle tunnels have no offline source, so no query is made offline.
        if (HouseUrlManager.OFFLINE) {
            return;
        }
        for (WebQueryParamBean w : webQueryParamBeanList) {
            repository.getUroadTunnelInfoDetail(w.getBh(), w.getDcr_id())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                WebCommonBean webPersonSuccessBean = new WebCommonBean<>();
                webPersonSuccessBean.setObject(result.getData());
                webPersonSuccessBean.setMessage(result.getMessage());
                webPersonSuccessBean.setSuccess(result.isSuccess());
                webPersonSuccessBean.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), webPersonSuccessBean);
                finishPostData();

            }, throwable -> {
                WebCommonBean error = new WebCommonBean<>();
                error.setSuccess(false);
                error.setMessage(throwable.getMessage());
                error.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), error);
                finishPostData();
                throwable.printStackTrace();
            });
        }
    }

    /**
     * Called from the web page with a JSON array of query params; fetches rail tunnel details for each entry.
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void queryTrack(String track) {
        LogUtil.d("web_page", "queryTrack(String):" + track);
        Gson gson = new Gson();
        List<WebQueryParamBean> webQueryParamBeanList = gson.fromJson(track, new TypeToken<List<WebQueryParamBean>>() {
        }.getType());
        if (webQueryParamBeanList == null || webQueryParamBeanList.size() == 0) {
            return;
        }
        // Same flow as queryWaterPipe. Only the repository and the query type differ.
        mMaxQuery = webQueryParamBeanList.size();
        mLoad = 1;
        mQueryString.clear();
        // Value distinct to rail tunnel queries.
        mQueryType = 1003;
        ITrackRepository repository = HouseUrlManager.OFFLINE ? new TrackOfflineRepository() : new TrackRepository();
        // Rail tunnels have no offline source, so no query is made offline.
        if (HouseUrlManager.OFFLINE) {
            return;
        }
        for (WebQueryParamBean w : webQueryParamBeanList) {
            repository.getTrackInfoDetail(w.getBh(), w.getDcr_id())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                WebCommonBean webPersonSuccessBean = new WebCommonBean<>();
                webPersonSuccessBean.setObject(result.getData());
                webPersonSuccessBean.setMessage(result.getMessage());
                webPersonSuccessBean.setSuccess(result.isSuccess());
                webPersonSuccessBean.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), webPersonSuccessBean);
                finishPostData();

            }, throwable -> {
                WebCommonBean error = new WebCommonBean<>();
                error.setSuccess(false);
                error.setMessage(throwable.getMessage());
                error.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), error);
                finishPostData();
                throwable.printStackTrace();
            });
        }
    }

    /**
     * Called from the web page with a JSON array of query params; fetches storage facility details for each entry.
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void queryStore(String store) {
        LogUtil.d("web_page", "queryStore(String):" + store);
        Gson gson = new Gson();
        List<WebQueryParamBean> webQueryParamBeanList = gson.fromJson(store, new TypeToken<List<WebQueryParamBean>>() {
        }.getType());
        if (webQueryParamBeanList == null || webQueryParamBeanList.size() == 0) {
            return;
        }
        // Same flow as queryWaterPipe. Only the repository and the query type differ.
        mMaxQuery = webQueryParamBeanList.size();
        mLoad = 1;
        mQueryString.clear();
        // Value distinct to storage facility queries.
        mQueryType = 53;
        IStoreFacilityRepository repository = HouseUrlManager.OFFLINE ? new StoreFacilityOfflineRepository() : new StoreFacilityRepository();
        // Storage facilities have no offline source, so no query is made offline.
        if (HouseUrlManager.OFFLINE) {
            return;
        }
        for (WebQueryParamBean w : webQueryParamBeanList) {
            repository.getStoreFacilityInfoDetail(w.getBh(), w.getDcr_id())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                WebCommonBean webPersonSuccessBean = new WebCommonBean<>();
                webPersonSuccessBean.setObject(result.getData());
                webPersonSuccessBean.setMessage(result.getMessage());
                webPersonSuccessBean.setSuccess(result.isSuccess());
                webPersonSuccessBean.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), webPersonSuccessBean);
                finishPostData();

            }, throwable -> {
                WebCommonBean error = new WebCommonBean<>();
                error.setSuccess(false);
                error.setMessage(throwable.getMessage());
                error.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), error);
                finishPostData();
                throwable.printStackTrace();
            });
        }
    }

    /**
     * Called from the web page with a JSON array of query params; fetches gas holder station details for each entry.
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void queryGasHolder(String gasHolderData) {
        LogUtil.d("web_page", "queryGasHolder(String):" + gasHolderData);
        Gson gson = new Gson();
        List<WebQueryParamBean> webQueryParamBeanList = gson.fromJson(gasHolderData, new TypeToken<List<WebQueryParamBean>>() {
        }.getType());
        if (webQueryParamBeanList == null || webQueryParamBeanList.size() == 0) {
            return;
        }
        // Same flow as queryWaterPipe. Only the repository and the query type differ.
        mMaxQuery = webQueryParamBeanList.size();
        mLoad = 1;
        mQueryString.clear();
        // Value distinct to gas holder station queries.
        mQueryType = 62;
        IGasHolderRepository repository = HouseUrlManager.OFFLINE ? new GasHolderOfflineRepository() : new GasHolderRepository();
        // Gas holder stations have no offline source, so no query is made offline.
        if (HouseUrlManager.OFFLINE) {
            return;
        }
        for (WebQueryParamBean w : webQueryParamBeanList) {
            repository.getGasHolderInfoDetail(w.getBh(), w.getDcr_id())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                WebCommonBean webPersonSuccessBean = new WebCommonBean<>();
                webPersonSuccessBean.setObject(result.getData());
                webPersonSuccessBean.setMessage(result.getMessage());
                webPersonSuccessBean.setSuccess(result.isSuccess());
                webPersonSuccessBean.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), webPersonSuccessBean);
                finishPostData();

            }, throwable -> {
                WebCommonBean error = new WebCommonBean<>();
                error.setSuccess(false);
                error.setMessage(throwable.getMessage());
                error.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), error);
                finishPostData();
                throwable.printStackTrace();
            });
        }
    }

    /**
     * Called from the web page with a JSON array of query params; fetches LPG station details for each entry.
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void queryLpGas(String lpGas) {
        LogUtil.d("web_page", "queryLpGas(String):" + lpGas);
        Gson gson = new Gson();
        List<WebQueryParamBean> webQueryParamBeanList = gson.fromJson(lpGas, new TypeToken<List<WebQueryParamBean>>() {
        }.getType());
        if (webQueryParamBeanList == null || webQueryParamBeanList.size() == 0) {
            return;
        }
        // Same flow as queryWaterPipe. Only the repository and the query type differ.
        mMaxQuery = webQueryParamBeanList.size();
        mLoad = 1;
        mQueryString.clear();
        // Value distinct to LPG station queries.
        mQueryType = 63;
        ILpGasRepository repository = HouseUrlManager.OFFLINE ? new LpGasOfflineRepository() : new LpGasRepository();
        // LPG stations have no offline source, so no query is made offline.
        if (HouseUrlManager.OFFLINE) {
            return;
        }
        for (WebQueryParamBean w : webQueryParamBeanList) {
            repository.getLpGasInfoDetail(w.getBh(), w.getDcr_id())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                WebCommonBean webPersonSuccessBean = new WebCommonBean<>();
                webPersonSuccessBean.setObject(result.getData());
                webPersonSuccessBean.setMessage(result.getMessage());
                webPersonSuccessBean.setSuccess(result.isSuccess());
                webPersonSuccessBean.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), webPersonSuccessBean);
                finishPostData();

            }, throwable -> {
                WebCommonBean error = new WebCommonBean<>();
                error.setSuccess(false);
                error.setMessage(throwable.getMessage());
                error.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), error);
                finishPostData();
                throwable.printStackTrace();
            });
        }
    }
//end class


    /**
     * Called from the page with a JSON array of query params, one per selected feature. Fetches
     * each feature's detail and stores it by bh. finishPostData runs once per bean, whether its
     * request succeeds or fails.
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void queryFilling(String param) {
        LogUtil.d("web_page", "queryFilling(String):" + param);
        Gson gson = new Gson();
        // Gson returns null for empty input and throws on malformed JSON. Either way no batch
        // state has been touched yet.
        List<WebQueryParamBean> list = gson.fromJson(param, new TypeToken<List<WebQueryParamBean>>() {
        }.getType());
        // Nothing is requested for an empty or missing list, so the previous batch's results stay
        // in mQueryString.
        if (list == null || list.size() == 0)
            return;
        // These shared fields are overwritten by whichever query method runs last. A response from
        // an earlier batch that is still in flight is put into the cleared map.
        mMaxQuery = list.size();
        mLoad = 1;
        mQueryString.clear();
        mQueryType = 64;
        // The OFFLINE flag is read on every call, so a change takes effect on the next query.
        IGasLpgRepository mWebQueryRepository = HouseUrlManager.OFFLINE ? new GasLpgOfflineRepository() : new GasLpgRepository();
        // Piped gas storage stations have no offline source, so no query is made offline.
        if (HouseUrlManager.OFFLINE) {
            return;
        }
        for (WebQueryParamBean bean : list) {
            // Requests start together and finish in any order. Callbacks are moved to the main
            // thread, so the map writes and finishPostData happen there.
            mWebQueryRepository.getGasLpgInfoDetail(bean.getBh(), bean.getDcr_id()).observeOn(AndroidSchedulers.mainThread()).subscribe(res -> {
                WebCommonBean webCommonBean = new WebCommonBean();
                webCommonBean.setObject(res.getData());
                webCommonBean.setMessage(res.getMessage());
                webCommonBean.setSuccess(res.isSuccess());
                // A layer name containing "his" marks the record as historical. houseDelete uses
                // this flag to choose which fields to send.
                webCommonBean.setHis(bean.getLayerName().contains("his"));
                // Beans with the same bh share one entry, and the last response wins.
                // finishPostData is still called once per bean.
                mQueryString.put(bean.getBh(), webCommonBean);
                finishPostData();
            }, e -> {
                // On error the entry is still stored, with success false and no object, so every
                // bean gets an entry.
                WebCommonBean webCommonBean = new WebCommonBean();
                webCommonBean.setSuccess(false);
                webCommonBean.setMessage(e.getMessage());
                webCommonBean.setHis(bean.getLayerName().contains("his"));
                mQueryString.put(bean.getBh(), webCommonBean);
                finishPostData();
                e.printStackTrace();
            });
        }
    }

    /**
     * Same flow as queryFilling, using the life-refuse repository and query code 71.
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void querySaniBuilded(String param) {
        LogUtil.d("web_page", "queryFilling(String):" + param);
        Gson gson = new Gson();
        List<WebQueryParamBean> list = gson.fromJson(param, new TypeToken<List<WebQueryParamBean>>() {
        }.getType());
        if (list == null || list.size() == 0)
            return;
        mMaxQuery = list.size();
        mLoad = 1;
        mQueryString.clear();
        mQueryType = 71;
        ILifeRefuseRepository mWebQueryRepository = HouseUrlManager.OFFLINE ? new LifeRefuseOfflineRepository() : new LifeRefuseRepository();
        // Built refuse stations have no offline source, so no query is made offline.
        if (HouseUrlManager.OFFLINE) {
            return;
        }
        for (WebQueryParamBean bean : list) {
            mWebQueryRepository.getLifeRefuseInfoDetail(bean.getBh(), bean.getDcr_id()).observeOn(AndroidSchedulers.mainThread()).subscribe(res -> {
                WebCommonBean webCommonBean = new WebCommonBean();
                webCommonBean.setObject(res.getData());
                webCommonBean.setMessage(res.getMessage());
                webCommonBean.setSuccess(res.isSuccess());
                webCommonBean.setHis(bean.getLayerName().contains("his"));
                mQueryString.put(bean.getBh(), webCommonBean);
                finishPostData();
            }, e -> {
                WebCommonBean webCommonBean = new WebCommonBean();
                webCommonBean.setSuccess(false);
                webCommonBean.setMessage(e.getMessage());
                webCommonBean.setHis(bean.getLayerName().contains("his"));
                mQueryString.put(bean.getBh(), webCommonBean);
                finishPostData();
                e.printStackTrace();
            });
        }
    }

    /**
     * Same flow as queryFilling, using the stock-fill repository and query code 74.
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void queryStockFilling(String param) {
        LogUtil.d("web_page", "queryFilling(String):" + param);
        Gson gson = new Gson();
        List<WebQueryParamBean> list = gson.fromJson(param, new TypeToken<List<WebQueryParamBean>>() {
        }.getType());
        if (list == null || list.size() == 0)
            return;
        mMaxQuery = list.size();
        mLoad = 1;
        mQueryString.clear();
        mQueryType = 74;
        IStockFillRepository mWebQueryRepository =  HouseUrlManager.OFFLINE?new StockFillOfflineRepository():new StockfillRepository();
        // Stock landfills have no offline source, so no query is made offline.
        if (HouseUrlManager.OFFLINE) {
            return;
        }
        for (WebQueryParamBean bean : list) {
            mWebQueryRepository.getStockFillInfoDetail(bean.getBh(), bean.getDcr_id()).observeOn(AndroidSchedulers.mainThread()).subscribe(res -> {
                WebCommonBean webCommonBean = new WebCommonBean();
                webCommonBean.setObject(res.getData());
                webCommonBean.setMessage(res.getMessage());
                webCommonBean.setSuccess(res.isSuccess());
                webCommonBean.setHis(bean.getLayerName().contains("his"));
                mQueryString.put(bean.getBh(), webCommonBean);
                finishPostData();
            }, e -> {
                WebCommonBean webCommonBean = new WebCommonBean();
                webCommonBean.setSuccess(false);
                webCommonBean.setMessage(e.getMessage());
                webCommonBean.setHis(bean.getLayerName().contains("his"));
                mQueryString.put(bean.getBh(), webCommonBean);
                finishPostData();
                e.printStackTrace();
            });
        }
    }

    /**
     * Same flow as queryFilling, using the life-refuse-building repository and query code 72.
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void querySaniBuilding(String param) {
        LogUtil.d("web_page", "queryFilling(String):" + param);
        Gson gson = new Gson();
        List<WebQueryParamBean> list = gson.fromJson(param, new TypeToken<List<WebQueryParamBean>>() {
        }.getType());
        if (list == null || list.size() == 0)
            return;
        mMaxQuery = list.size();
        mLoad = 1;
        mQueryString.clear();
        mQueryType = 72;
        ILifeRefuseBuildingRepository mWebQueryRepository =  HouseUrlManager.OFFLINE?new LifeRefuseBuildingOfflineRepository() : new LifeRefuseBuildingRepository();
        // Refuse stations being built have no offline source, so no query is made offline.
        if (HouseUrlManager.OFFLINE) {
            return;
        }
        for (WebQueryParamBean bean : list) {
            mWebQueryRepository.getLifeRefuseBuildingInfoDetail(bean.getBh(), bean.getDcr_id()).observeOn(AndroidSchedulers.mainThread()).subscribe(res -> {
                WebCommonBean webCommonBean = new WebCommonBean();
                webCommonBean.setObject(res.getData());
                webCommonBean.setMessage(res.getMessage());
                webCommonBean.setSuccess(res.isSuccess());
                webCommonBean.setHis(bean.getLayerName().contains("his"));
                mQueryString.put(bean.getBh(), webCommonBean);
                finishPostData();
            }, e -> {
                WebCommonBean webCommonBean = new WebCommonBean();
                webCommonBean.setSuccess(false);
                webCommonBean.setMessage(e.getMessage());
                webCommonBean.setHis(bean.getLayerName().contains("his"));
                mQueryString.put(bean.getBh(), webCommonBean);
                finishPostData();
                e.printStackTrace();
            });
        }
    }

    /**
     * Same flow as queryFilling, using the sani-fill repository and query code 73.
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void querySaniFilling(String param) {
        LogUtil.d("web_page", "queryFilling(String):" + param);
        Gson gson = new Gson();
        List<WebQueryParamBean> list = gson.fromJson(param, new TypeToken<List<WebQueryParamBean>>() {
        }.getType());
        if (list == null || list.size() == 0)
            return;
        mMaxQuery = list.size();
        mLoad = 1;
        mQueryString.clear();
        mQueryType = 73;
        ISaniFillRepository mWebQueryRepository =  HouseUrlManager.OFFLINE?new SaniFillOfflineRepository():new SanifillRepository();
        // Sanitary landfills have no offline source, so no query is made offline.
        if (HouseUrlManager.OFFLINE) {
            return;
        }
        for (WebQueryParamBean bean : list) {
            mWebQueryRepository.getSaniFillInfoDetail(bean.getBh(), bean.getDcr_id()).observeOn(AndroidSchedulers.mainThread()).subscribe(res -> {
                WebCommonBean webCommonBean = new WebCommonBean();
                webCommonBean.setObject(res.getData());
                webCommonBean.setMessage(res.getMessage());
                webCommonBean.setSuccess(res.isSuccess());
                webCommonBean.setHis(bean.getLayerName().contains("his"));
                mQueryString.put(bean.getBh(), webCommonBean);
                finishPostData();
            }, e -> {
                WebCommonBean webCommonBean = new WebCommonBean();
                webCommonBean.setSuccess(false);
                webCommonBean.setMessage(e.getMessage());
                webCommonBean.setHis(bean.getLayerName().contains("his"));
                mQueryString.put(bean.getBh(), webCommonBean);
                finishPostData();
                e.printStackTrace();
            });
        }
    }

    /**
     * Deletes a house after the user gives a reason. data must be a JSON object with "bh" and
     * "fwlb". In offline mode the record must already be in mQueryString from a query.
     */
    @JavascriptInterface
    public void houseDelete(final String coord, final String data) {
        // The dialog must be shown on the UI thread, because this method runs on the bridge
        // thread.
        runOnUiThread(() -> {
            DeleteTipDialog.showTipDialog(this, "fwscyy", (scyy, qtscyy) -> {
                // Runs once a reason is chosen, before the delete request is sent, whatever its
                // outcome.
                webView.loadUrl("javascript:reset();");
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String bh = String.valueOf(jsonObject.get("bh"));
                    String fwlb = String.valueOf(jsonObject.get("fwlb"));
                    // A bh with no stored entry, or an object that is not a HouseInfoBean, throws
                    // here. The catch below then shows the failure toast.
                    WebCommonBean webCommonBean = mQueryString.get(bh);
                    HouseInfoBean houseInfoBean = (HouseInfoBean) webCommonBean.getObject();
                    Observable<? extends ApiResult<?>> mObservable;
                    // Offline deletes send the whole record as flat strings. Online deletes send
                    // only fwlb, bh and the reasons.
                    if (HouseUrlManager.OFFLINE) {
                        HashMap<String, String> map = new HashMap<>();
                        if (webCommonBean.isHis()) {
                            // Historical records send the "his" fields plus the map coordinate
                            // under "coor". Current records send the "real" fields without a
                            // coordinate.
                            Map<String, String> bhMap = MapUtil.objectToMap2(houseInfoBean.getHis(), false);
                            bhMap.put("coor", coord);
                            map.putAll(bhMap);
                        } else {
                            Map<String, String> realMap = MapUtil.objectToMap2(houseInfoBean.getReal(), false);
                            map.putAll(realMap);
                        }
                        // Put after the record fields, so the chosen reasons override any
                        // same-named record fields.
                        map.put("scyy", scyy);
                        map.put("qtscyy", qtscyy);
                        mObservable = new HouseOfflineRepository().deleteHouse(map);
                    } else {
                        mObservable = new HouseRepository().deleteHouse(fwlb, bh, scyy, qtscyy);
                    }
                    mObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(apiResult -> {
                        if (apiResult != null && apiResult.isSuccess()) {
                            ToastUtil.shortToast(this, "删除成功");
                            // On success the bh leaves the upload layer, and list screens are told
                            // to refresh. The activity result becomes 1.
                            MyUploadLayerRefreshManager.getInstance().removeUploadBh(bh, 1);
                            EventBus.getDefault().post(new RefreshListEven());
                            setResult(1);
                        } else {
                            ToastUtil.shortToast(this, "删除失败:" + (apiResult == null ? "请重试" : apiResult.getMessage()));
                        }
                    }, e -> {
                        e.printStackTrace();
                        ToastUtil.shortToast(this, "删除失败");
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.shortToast(this, "删除失败");
                }
            });

        });
    }

    /**
     * Deletes a road. data must hold "bh" and a numeric "status".
     */
    @JavascriptInterface
    public void roadDelete(final String coord, final String data) {
        runOnUiThread(() -> {
            DeleteTipDialog.showTipDialog(this, "dlscyy", (scyy, qtscyy) -> {
                webView.loadUrl("javascript:reset();");
                try {
                    JSONObject jsonObject = new JSONObject(data);

                    // A missing "status" gives a null, and a non-numeric one fails to parse. Both
                    // end in the failure toast from the catch.
                    int status = Integer.valueOf(jsonObject.opt("status").toString());
                    String bh = String.valueOf(jsonObject.get("bh"));
                    WebCommonBean webCommonBean = mQueryString.get(bh);
                    RoadInfoDetail infoBean = (RoadInfoDetail) webCommonBean.getObject();
                    Observable<ApiResult<String>> mObservable;
                    if (HouseUrlManager.OFFLINE){
                        HashMap<String, String> map = new HashMap<>();
                        Map<String, String> sectionMap = new HashMap<>();
                        Map<String, String> facilityMap = new HashMap<>();
                        // Key order decides precedence. "real" fields override "coor", the reasons
                        // override "real", and "rfs" fields override everything before them.
                        Map<String, String> real = MapUtil.objectToMap2(infoBean.getReal(),false);
                        Map<String, String> rfs = MapUtil.objectToMap2(infoBean.getRfs(),false);
                        map.put("coor", coord);
                        map.putAll(real);
                        map.put("scyy", scyy);
                        map.put("qtscyy", qtscyy);
                        if (rfs!=null)
                            map.putAll(rfs);
                        // The map only holds strings, so section and facility lists are sent as
                        // JSON text. They are left out when null or empty.
                        if (infoBean.getRoadSectionList() != null && infoBean.getRoadSectionList().size() > 0) {
                            String json = GsonUtils.getJson(infoBean.getRoadSectionList());
                            map.put("roadSectionList",json);
                        }
                        if (infoBean.getRoadFacilityList()!=null && infoBean.getRoadFacilityList().size()>0) {
                            String facilityJson = GsonUtils.getJson(infoBean.getRoadFacilityList());
                            map.put("roadFacilityList",facilityJson);
                        }
                        mObservable = new RoadOfflineRepository().deleteRoad(map);
                    } else {
                        // Online deletes need only bh, status and the reasons; the stored record
                        // is not read on this path.
                        mObservable = new RoadRepository().deleteRoad(bh, status, scyy, qtscyy);
                    }
                    mObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> apiResult) throws Exception {
                            if (apiResult != null && apiResult.isSuccess()) {
                                ToastUtil.shortToast(MainMapWebMapActivity.this, "删除成功");
                                // Upload-layer removal uses type 3 here; houseDelete uses 1.
                                MyUploadLayerRefreshManager.getInstance().removeUploadBh(bh, 3);
                                EventBus.getDefault().post(new RefreshListEven(ObjectType.ROAD));
                                setResult(1);
                            } else {
                                ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败:" + (apiResult == null ? "请重试" : apiResult.getMessage()));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            e.printStackTrace();
                            ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.shortToast(this, "删除失败");
                }

            });

        });
    }

    /**
     * Deletes a bridge. data must hold "bh", and the stored entry must be a BridgeInfoBean.
     */
    @JavascriptInterface
    public void bridgeDelete(final String coord, final String data) {
        runOnUiThread(() -> {
            DeleteTipDialog.showTipDialog(this, "qlscyy", (scyy, qtscyy) -> {
                webView.loadUrl("javascript:reset();");
                try {
                    JSONObject jsonObject = new JSONObject(data);

                    String bh = String.valueOf(jsonObject.get("bh"));
                    WebCommonBean webCommonBean = mQueryString.get(bh);
                    BridgeInfoBean infoBean = (BridgeInfoBean) webCommonBean.getObject();
                    Observable<ApiResult<String>> mObservable;
                    if (HouseUrlManager.OFFLINE){
                        HashMap<String, String> map = new HashMap<>();
                        Map<String, String> jsonMap = new HashMap<>();
                        map.put("coor", coord);
                        map.put("scyy", scyy);
                        map.put("qtscyy", qtscyy);
                        // Added last, so the bridge's "real" fields override "coor" and the
                        // reasons if the keys match.
                        Map<String, String> stringStringMap = MapUtil.objectToMap2(infoBean.getReal(), false);
                        map.putAll(stringStringMap);
                        mObservable = new BridgeOfflineRepository().deleteBridge(map);
                    }else {
                        mObservable = new BridgeRepository().deleteBridge(bh, scyy, qtscyy);
                    }
                    mObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(apiResult -> {
                        if (apiResult != null && apiResult.isSuccess()) {
                            ToastUtil.shortToast(this, "删除成功");
                            MyUploadLayerRefreshManager.getInstance().removeUploadBh(bh, 3);
                            EventBus.getDefault().post(new RefreshListEven(ObjectType.BRIDGE));
                            setResult(1);
                        } else {
                            ToastUtil.shortToast(this, "删除失败:" + (apiResult == null ? "请重试" : apiResult.getMessage()));
                        }
                    }, e -> {
                        e.printStackTrace();
                        ToastUtil.shortToast(this, "删除失败");
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.shortToast(this, "删除失败");
                }

            });

        });
    }

    /**
     * Deletes a water pipe. It runs directly on the bridge thread, with no confirmation dialog and
     * no reason.
     */
    @JavascriptInterface
    public void deleteWaterPipe(final String coord, final String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);

            String bh = String.valueOf(jsonObject.get("bh"));
            WebCommonBean webCommonBean = mQueryString.get(bh);
            WatPipeInfoBean infoBean = (WatPipeInfoBean) webCommonBean.getObject();
            Observable<ApiResult<String>> mObservable;
            if (HouseUrlManager.OFFLINE){
                HashMap<String, String> map = new HashMap<>();
                Map<String, String> jsonMap = new HashMap<>();
                // Added after "coor", so a "coor" key in the pipe's fields overrides the map
                // coordinate.
                Map<String, String> stringStringMap = MapUtil.objectToMap2(infoBean.getReal(), false);
                map.put("coor", coord);
                map.putAll(stringStringMap);
                mObservable = new WatPipeOfflineRepository().deleteWaterPipe(map);
            }else
                mObservable = new WatPipeRepository().deleteWaterPipe(bh);
            mObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ApiResult<String>>() {
                @Override
                public void accept(ApiResult<String> apiResult) throws Exception {
                    if (apiResult != null && apiResult.isSuccess()) {
                        ToastUtil.shortToast(MainMapWebMapActivity.this, "删除成功");
                        // Success refreshes the water-pipe lists but does not touch the upload
                        // layer.
                        EventBus.getDefault().post(new RefreshListEven(ObjectType.WATERPIPE));
                        setResult(1);
                    } else {
                        ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败:" + (apiResult == null ? "请重试" : apiResult.getMessage()));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) throws Exception {
                    e.printStackTrace();
                    ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.shortToast(this, "删除失败");
        }
    }

    /**
     * Deletes a sewage station. data must hold "bh", and the stored entry must be a
     * SewageStationInfoBean.
     */
    @JavascriptInterface
    public void sewageDelete(final String coord, final String data) {
        runOnUiThread(() -> {
            DeleteTipDialog.showTipDialog(this, "wsclcscyy", (scyy, qtscyy) -> {
                // The page is reset before any request is made, so this happens in both modes.
                webView.loadUrl("javascript:reset();");
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String bh = String.valueOf(jsonObject.get("bh"));
                    WebCommonBean webCommonBean = mQueryString.get(bh);
                    SewageStationInfoBean infoBean = (SewageStationInfoBean) webCommonBean.getObject();
                    Observable<ApiResult<String>> mObservable = null;
                    if (HouseUrlManager.OFFLINE){
                        Map<String, String> map = new HashMap<>();
                        Map<String, String> jsonMap = new HashMap<>();
                        map.put("coor", coord);
                        map.put("scyy", scyy);
                        map.put("qtscyy", qtscyy);
                        // Added after the reasons and "coor", so matching keys in the station's
                        // fields take precedence.
                        Map<String, String> stringStringMap = MapUtil.objectToMap2(infoBean.getReal(), false);
                        map.putAll(stringStringMap);
                        // no offline delete request is made; the null observable below ends in the failure toast
                        new SewageStationOfflineRepository();
                    }else
                        mObservable = new SewageStationRepository().deleteSewage(bh, scyy, qtscyy);
                    mObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(apiResult -> {
                        if (apiResult != null && apiResult.isSuccess()) {
                            ToastUtil.shortToast(this, "删除成功");
                            MyUploadLayerRefreshManager.getInstance().removeUploadBh(bh, 3);
                            EventBus.getDefault().post(new RefreshListEven(ObjectType.SEWAGESTATION));
                            setResult(1);
                        } else {
                            ToastUtil.shortToast(this, "删除失败:" + (apiResult == null ? "请重试" : apiResult.getMessage()));
                        }
                    }, e -> {
                        e.printStackTrace();
                        ToastUtil.shortToast(this, "删除失败");
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.shortToast(this, "删除失败");
                }

            });

        });
    }

/**
 * Map screen whose web page calls the JavaScript-interface methods below to delete one facility of
 * a given type. Each method asks for a reason in a dialog, deletes offline or online depending on
 * HouseUrlManager.OFFLINE, and reports the outcome with toasts.
 */


    /**
     * Deletes a water facility. JavaScript passes the coordinate text as params and, as
     * jsonParams, a JSON object that must hold "bh".
     */
    @JavascriptInterface
    public void waterFacilityDelete(String params, String jsonParams) {
        // JavaScript-interface calls arrive on a WebView background thread, so the dialog has to
        // be posted to the UI thread.
        runOnUiThread(() -> DeleteTipDialog.showTipDialog(this, "wsclcscyy", (s, qtyy) -> {
            // The page is reset as soon as a reason is confirmed, before the result is known, so
            // it is reset even when the delete later fails.
            webView.loadUrl("javascript:reset();");
            try {
                JSONObject jsonObject = new JSONObject(jsonParams);
                // String.valueOf turns numeric and text ids alike into keys, so a bh of 123 looks
                // up "123". A missing "bh" throws JSONException, which lands in the catch.
                String gid = String.valueOf(jsonObject.get("bh"));
                // The cast throws ClassCastException if the stored entry belongs to another
                // facility type; the catch handles it.
                WatFacInfoBean bean = (WatFacInfoBean) mQueryString.get(gid).getObject();
                Observable<ApiResult<String>> deleteRequest = null;
                // The mode is read when the reason is confirmed, not when the page makes the call.
                if (HouseUrlManager.OFFLINE) {
                    // No offline delete is issued here, so deleteRequest stays null
                    Map<String, String> pointMap = new HashMap<>();
                    Map<String, String> lineMap = new HashMap<>();
                    pointMap.put("coor", params);
                    pointMap.put("scyy", s);
                    pointMap.put("qtscyy", qtyy);
                    pointMap.putAll(lineMap);
                    new SewageStationOfflineRepository();
                } else {
                    WatFacRepository repository = new WatFacRepository();
                    deleteRequest = repository.deleteWatFacInfo(gid);
                }
                // Results are observed on the main thread because the toasts and setResult below
                // touch the activity.
                deleteRequest.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(baseResultEntity -> {
                            // A null result counts as a failure and shows "请重试" where a server
                            // message would go.
                            if (baseResultEntity != null && baseResultEntity.isSuccess()) {
                                ToastUtil.shortToast(this, "删除成功");
                                // This bh is dropped from the upload-layer refresh manager only
                                // after the server reports success.
                                MyUploadLayerRefreshManager.getInstance().removeUploadBh(gid, 3);
                                // Lets list screens for water facilities reload without holding a
                                // reference to this activity.
                                EventBus.getDefault().post(new RefreshListEven(ObjectType.WATFACILITY));
                                // Result code 1 tells the launching screen that a record was
                                // deleted. This method sets no result on failure.
                                setResult(1);
                            } else {
                                ToastUtil.shortToast(this, "删除失败:" + (baseResultEntity == null ? "请重试" : baseResultEntity.getMessage()));
                            }
                        }, throwable -> {
                            // Errors raised by the request itself arrive here, not in the catch
                            // below.
                            throwable.printStackTrace();
                            ToastUtil.shortToast(this, "删除失败");
                        });
            } catch (Exception e) {
                // Catches only failures raised while building the request: JSON parsing, the map
                // lookup, the cast or the repository call.
                e.printStackTrace();
                ToastUtil.shortToast(this, "删除失败");
            }
        }));
    }

    /**
     * Deletes a store facility. The flow is the same as waterFacilityDelete, but offline it sends
     * a point map built from the bean.
     */
    @JavascriptInterface
    public void storeDelete(String params, String jsonParams) {
        // Every delete method from here on opens the dialog with the same "storescyy" key.
        runOnUiThread(() -> DeleteTipDialog.showTipDialog(this, "storescyy", (s, qtyy) -> {
            webView.loadUrl("javascript:reset();");
            try {
                JSONObject jsonObject = new JSONObject(jsonParams);
                String gid = String.valueOf(jsonObject.get("bh"));
                // Only the offline branch reads the bean; online, the id and both reasons are
                // enough.
                StoreFacilityInfoBean bean = (StoreFacilityInfoBean) mQueryString.get(gid).getObject();
                Observable<ApiResult<String>> o;
                if (HouseUrlManager.OFFLINE) {
                    HashMap<String, String> pointMap = new HashMap<>();
                    Map<String, String> lineMap = new HashMap<>();
                    pointMap.put("coor", params);
                    pointMap.put("scyy", s);
                    pointMap.put("qtscyy", qtyy);
                    // Fields of the bean's real object are added after "coor", "scyy" and
                    // "qtscyy", so a field with one of those names overwrites the value set above.
                    pointMap.putAll(MapUtil.objectToMap2(bean.getReal(), false));
                    o = new BridgeOfflineRepository().deleteBridge(pointMap);
                } else {
                    StoreFacilityRepository repository = new StoreFacilityRepository();
                    // The online delete carries the id together with both reasons from the dialog.
                    o = repository.deleteStore(gid,s,qtyy);
                }
                o.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(baseResultEntity -> {
                            if (baseResultEntity != null && baseResultEntity.isSuccess()) {
                                ToastUtil.shortToast(this, "删除成功");
                                MyUploadLayerRefreshManager.getInstance().removeUploadBh(gid, 3);
                                // Refreshes lists of the STORE type only.
                                EventBus.getDefault().post(new RefreshListEven(ObjectType.STORE));
                                setResult(1);
                            } else {
                                ToastUtil.shortToast(this, "删除失败:" + (baseResultEntity == null ? "请重试" : baseResultEntity.getMessage()));
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                            ToastUtil.shortToast(this, "删除失败");
                        });
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.shortToast(this, "删除失败");
            }
        }));
    }

    /**
     * Deletes a gas station through GasStationRepository. The flow matches storeDelete, and
     * success posts a STATION refresh event.
     */
    @JavascriptInterface
    public void stationDelete(String params, String jsonParams) {
        runOnUiThread(() -> DeleteTipDialog.showTipDialog(this, "storescyy", (s, qtyy) -> {
            webView.loadUrl("javascript:reset();");
            try {
                JSONObject jsonObject = new JSONObject(jsonParams);
                String gid = String.valueOf(jsonObject.get("bh"));
                // The entry for this bh must hold a GasStationInfoBean; any other type fails the
                // cast and ends in the catch.
                GasStationInfoBean bean = (GasStationInfoBean) mQueryString.get(gid).getObject();
                Observable<ApiResult<String>> o;
                if (HouseUrlManager.OFFLINE) {
                    HashMap<String, String> pointMap = new HashMap<>();
                    Map<String, String> lineMap = new HashMap<>();
                    pointMap.put("coor", params);
                    pointMap.put("scyy", s);
                    pointMap.put("qtscyy", qtyy);
                    pointMap.putAll(MapUtil.objectToMap2(bean.getReal(), false));
                    o = new BridgeOfflineRepository().deleteBridge(pointMap);
                } else {
                    GasStationRepository repository = new GasStationRepository();
                    o = repository.deleteGasStation(gid,s,qtyy);
                }
                o.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(baseResultEntity -> {
                            if (baseResultEntity != null && baseResultEntity.isSuccess()) {
                                ToastUtil.shortToast(this, "删除成功");
                                MyUploadLayerRefreshManager.getInstance().removeUploadBh(gid, 3);
                                EventBus.getDefault().post(new RefreshListEven(ObjectType.STATION));
                                setResult(1);
                            } else {
                                ToastUtil.shortToast(this, "删除失败:" + (baseResultEntity == null ? "请重试" : baseResultEntity.getMessage()));
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                            ToastUtil.shortToast(this, "删除失败");
                        });
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.shortToast(this, "删除失败");
            }
        }));
    }

    /**
     * Deletes the record behind a GasHolderInfoBean through GasHolderRepository. The flow matches
     * storeDelete, and success posts a DISTRIBUTION refresh event.
     */
    @JavascriptInterface
    public void distributionDelete(String params, String jsonParams) {
        runOnUiThread(() -> DeleteTipDialog.showTipDialog(this, "storescyy", (s, qtyy) -> {
            webView.loadUrl("javascript:reset();");
            try {
                JSONObject jsonObject = new JSONObject(jsonParams);
                String gid = String.valueOf(jsonObject.get("bh"));
                // The entry for this bh must hold a GasHolderInfoBean, or the cast ends in the
                // catch.
                GasHolderInfoBean bean = (GasHolderInfoBean) mQueryString.get(gid).getObject();
                Observable<ApiResult<String>> o;
                if (HouseUrlManager.OFFLINE) {
                    HashMap<String, String> pointMap = new HashMap<>();
                    Map<String, String> lineMap = new HashMap<>();
                    pointMap.put("coor", params);
                    pointMap.put("scyy", s);
                    pointMap.put("qtscyy", qtyy);
                    pointMap.putAll(MapUtil.objectToMap2(bean.getReal(), false));
                    o = new BridgeOfflineRepository().deleteBridge(pointMap);
                } else {
                    GasHolderRepository repository = new GasHolderRepository();
                    o = repository.deleteDistribution(gid,s,qtyy);
                }
                o.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(baseResultEntity -> {
                            if (baseResultEntity != null && baseResultEntity.isSuccess()) {
                                ToastUtil.shortToast(this, "删除成功");
                                MyUploadLayerRefreshManager.getInstance().removeUploadBh(gid, 3);
                                EventBus.getDefault().post(new RefreshListEven(ObjectType.DISTRIBUTION));
                                setResult(1);
                            } else {
                                ToastUtil.shortToast(this, "删除失败:" + (baseResultEntity == null ? "请重试" : baseResultEntity.getMessage()));
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                            ToastUtil.shortToast(this, "删除失败");
                        });
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.shortToast(this, "删除失败");
            }
        }));
    }

    /**
     * Deletes the record behind an LpGasInfoBean through LpGasRepository. The flow matches
     * storeDelete, and success posts an LPG refresh event.
     */
    @JavascriptInterface
    public void lpgDelete(String params, String jsonParams) {
        runOnUiThread(() -> DeleteTipDialog.showTipDialog(this, "storescyy", (s, qtyy) -> {
            webView.loadUrl("javascript:reset();");
            try {
                JSONObject jsonObject = new JSONObject(jsonParams);
                String gid = String.valueOf(jsonObject.get("bh"));
                // The entry for this bh must hold an LpGasInfoBean, or the cast ends in the catch.
                LpGasInfoBean bean = (LpGasInfoBean) mQueryString.get(gid).getObject();
                Observable<ApiResult<String>> o;
                if (HouseUrlManager.OFFLINE) {
                    HashMap<String, String> pointMap = new HashMap<>();
                    Map<String, String> lineMap = new HashMap<>();
                    pointMap.put("coor", params);
                    pointMap.put("scyy", s);
                    pointMap.put("qtscyy", qtyy);
                    pointMap.putAll(MapUtil.objectToMap2(bean.getReal(), false));
                    o = new BridgeOfflineRepository().deleteBridge(pointMap);
                } else {
                    LpGasRepository repository = new LpGasRepository();
                    o = repository.deleteLpg(gid,s,qtyy);
                }
                o.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(baseResultEntity -> {
                            if (baseResultEntity != null && baseResultEntity.isSuccess()) {
                                ToastUtil.shortToast(this, "删除成功");
                                MyUploadLayerRefreshManager.getInstance().removeUploadBh(gid, 3);
                                EventBus.getDefault().post(new RefreshListEven(ObjectType.LPG));
                                setResult(1);
                            } else {
                                ToastUtil.shortToast(this, "删除失败:" + (baseResultEntity == null ? "请重试" : baseResultEntity.getMessage()));
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                            ToastUtil.shortToast(this, "删除失败");
                        });
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.shortToast(this, "删除失败");
            }
        }));
    }

    /**
     * Deletes the record behind a GasLpgInfoBean through GasLpgRepository. The flow matches
     * storeDelete, and success posts a FILLING refresh event.
     */
    @JavascriptInterface
    public void fillingDelete(String params, String jsonParams) {
        runOnUiThread(() -> DeleteTipDialog.showTipDialog(this, "storescyy", (s, qtyy) -> {
            webView.loadUrl("javascript:reset();");
            try {
                JSONObject jsonObject = new JSONObject(jsonParams);
                String gid = String.valueOf(jsonObject.get("bh"));
                // The entry for this bh must hold a GasLpgInfoBean, or the cast ends in the catch.
                GasLpgInfoBean bean = (GasLpgInfoBean) mQueryString.get(gid).getObject();
                Observable<ApiResult<String>> o;
                if (HouseUrlManager.OFFLINE) {
                    HashMap<String, String> pointMap = new HashMap<>();
                    Map<String, String> lineMap = new HashMap<>();
                    pointMap.put("coor", params);
                    pointMap.put("scyy", s);
                    pointMap.put("qtscyy", qtyy);
                    pointMap.putAll(MapUtil.objectToMap2(bean.getReal(), false));
                    o = new BridgeOfflineRepository().deleteBridge(pointMap);
                } else {
                    GasLpgRepository repository = new GasLpgRepository();
                    o = repository.deleteFilling(gid,s,qtyy);
                }
                o.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(baseResultEntity -> {
                            if (baseResultEntity != null && baseResultEntity.isSuccess()) {
                                ToastUtil.shortToast(this, "删除成功");
                                MyUploadLayerRefreshManager.getInstance().removeUploadBh(gid, 3);
                                EventBus.getDefault().post(new RefreshListEven(ObjectType.FILLING));
                                setResult(1);
                            } else {
                                ToastUtil.shortToast(this, "删除失败:" + (baseResultEntity == null ? "请重试" : baseResultEntity.getMessage()));
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                            ToastUtil.shortToast(this, "删除失败");
                        });
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.shortToast(this, "删除失败");
            }
        }));
    }

    /**
     * Deletes the record behind a LifeRefuseInfoBean through LifeRefuseRepository. The flow
     * matches storeDelete, and success posts a FILLING refresh event.
     */
    @JavascriptInterface
    public void saniBuildedDelete(String params, String jsonParams) {
        runOnUiThread(() -> DeleteTipDialog.showTipDialog(this, "storescyy", (s, qtyy) -> {
            webView.loadUrl("javascript:reset();");
            try {
                JSONObject jsonObject = new JSONObject(jsonParams);
                String gid = String.valueOf(jsonObject.get("bh"));
                // The entry for this bh must hold a LifeRefuseInfoBean, or the cast ends in the
                // catch.
                LifeRefuseInfoBean bean = (LifeRefuseInfoBean) mQueryString.get(gid).getObject();
                Observable<ApiResult<String>> o;
                if (HouseUrlManager.OFFLINE) {
                    HashMap<String, String> pointMap = new HashMap<>();
                    Map<String, String> lineMap = new HashMap<>();
                    pointMap.put("coor", params);
                    pointMap.put("scyy", s);
                    pointMap.put("qtscyy", qtyy);
                    pointMap.putAll(MapUtil.objectToMap2(bean.getReal(), false));
                    o = new BridgeOfflineRepository().deleteBridge(pointMap);
                } else {
                    LifeRefuseRepository repository = new LifeRefuseRepository();
                    o = repository.deleteSaniBuilded(gid,s,qtyy);
                }
                o.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(baseResultEntity -> {
                            if (baseResultEntity != null && baseResultEntity.isSuccess()) {
                                ToastUtil.shortToast(this, "删除成功");
                                MyUploadLayerRefreshManager.getInstance().removeUploadBh(gid, 3);
                                EventBus.getDefault().post(new RefreshListEven(ObjectType.FILLING));
                                setResult(1);
                            } else {
                                ToastUtil.shortToast(this, "删除失败:" + (baseResultEntity == null ? "请重试" : baseResultEntity.getMessage()));
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                            ToastUtil.shortToast(this, "删除失败");
                        });
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.shortToast(this, "删除失败");
            }
        }));
    }

    /**
     * Deletes the record behind a LifeRefuseBuildingInfoBean through LifeRefuseBuildingRepository.
     * The flow matches storeDelete, and success posts a FILLING refresh event.
     */
    @JavascriptInterface
    public void saniBuildingDelete(String params, String jsonParams) {
        runOnUiThread(() -> DeleteTipDialog.showTipDialog(this, "storescyy", (s, qtyy) -> {
            webView.loadUrl("javascript:reset();");
            try {
                JSONObject jsonObject = new JSONObject(jsonParams);
                String gid = String.valueOf(jsonObject.get("bh"));
                // The entry for this bh must hold a LifeRefuseBuildingInfoBean, or the cast ends
                // in the catch.
                LifeRefuseBuildingInfoBean bean = (LifeRefuseBuildingInfoBean) mQueryString.get(gid).getObject();
                Observable<ApiResult<String>> o;
                if (HouseUrlManager.OFFLINE) {
                    HashMap<String, String> pointMap = new HashMap<>();
                    Map<String, String> lineMap = new HashMap<>();
                    pointMap.put("coor", params);
                    pointMap.put("scyy", s);
                    pointMap.put("qtscyy", qtyy);
                    pointMap.putAll(MapUtil.objectToMap2(bean.getReal(), false));
                    o = new BridgeOfflineRepository().deleteBridge(pointMap);
                } else {
                    LifeRefuseBuildingRepository repository = new LifeRefuseBuildingRepository();
                    o = repository.deleteSaniBuilding(gid,s,qtyy);
                }
                o.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(baseResultEntity -> {
                            if (baseResultEntity != null && baseResultEntity.isSuccess()) {
                                ToastUtil.shortToast(this, "删除成功");
                                MyUploadLayerRefreshManager.getInstance().removeUploadBh(gid, 3);
                                EventBus.getDefault().post(new RefreshListEven(ObjectType.FILLING));
                                setResult(1);
                            } else {
                                ToastUtil.shortToast(this, "删除失败:" + (baseResultEntity == null ? "请重试" : baseResultEntity.getMessage()));
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                            ToastUtil.shortToast(this, "删除失败");
                        });
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.shortToast(this, "删除失败");
            }
        }));
    }

    /**
     * Deletes the record behind a SaniFillInfoBean through SanifillRepository. The flow matches
     * storeDelete, and success posts a FILLING refresh event.
     */
    @JavascriptInterface
    public void saniFillingDelete(String params, String jsonParams) {
        runOnUiThread(() -> DeleteTipDialog.showTipDialog(this, "storescyy", (s, qtyy) -> {
            webView.loadUrl("javascript:reset();");
            try {
                JSONObject jsonObject = new JSONObject(jsonParams);
                String gid = String.valueOf(jsonObject.get("bh"));
                // The entry for this bh must hold a SaniFillInfoBean, or the cast ends in the
                // catch.
                SaniFillInfoBean bean = (SaniFillInfoBean) mQueryString.get(gid).getObject();
                Observable<ApiResult<String>> o;
                if (HouseUrlManager.OFFLINE) {
                    HashMap<String, String> pointMap = new HashMap<>();
                    Map<String, String> lineMap = new HashMap<>();
                    pointMap.put("coor", params);
                    pointMap.put("scyy", s);
                    pointMap.put("qtscyy", qtyy);
                    pointMap.putAll(MapUtil.objectToMap2(bean.getReal(), false));
                    o = new BridgeOfflineRepository().deleteBridge(pointMap);
                } else {
                    SanifillRepository repository = new SanifillRepository();
                    o = repository.deleteSaniFilling(gid,s,qtyy);
                }
                o.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(baseResultEntity -> {
                            if (baseResultEntity != null && baseResultEntity.isSuccess()) {
                                ToastUtil.shortToast(this, "删除成功");
                                MyUploadLayerRefreshManager.getInstance().removeUploadBh(gid, 3);
                                EventBus.getDefault().post(new RefreshListEven(ObjectType.FILLING));
                                setResult(1);
                            } else {
                                ToastUtil.shortToast(this, "删除失败:" + (baseResultEntity == null ? "请重试" : baseResultEntity.getMessage()));
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                            ToastUtil.shortToast(this, "删除失败");
                        });
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.shortToast(this, "删除失败");
            }
        }));
    }


    /**
     * Deletes the record behind a StockFillInfoBean through StockfillRepository. The flow matches
     * storeDelete, and success posts a FILLING refresh event.
     */
    @JavascriptInterface
    public void stockFillingDelete(String params, String jsonParams) {
        runOnUiThread(() -> DeleteTipDialog.showTipDialog(this, "storescyy", (s, qtyy) -> {
            webView.loadUrl("javascript:reset();");
            try {
                JSONObject jsonObject = new JSONObject(jsonParams);
                String gid = String.valueOf(jsonObject.get("bh"));
                // The entry for this bh must hold a StockFillInfoBean, or the cast ends in the
                // catch.
                StockFillInfoBean bean = (StockFillInfoBean) mQueryString.get(gid).getObject();
                Observable<ApiResult<String>> o;
                if (HouseUrlManager.OFFLINE) {
                    HashMap<String, String> pointMap = new HashMap<>();
                    Map<String, String> lineMap = new HashMap<>();
                    pointMap.put("coor", params);
                    pointMap.put("scyy", s);
                    pointMap.put("qtscyy", qtyy);
                    pointMap.putAll(MapUtil.objectToMap2(bean.getReal(), false));
                    o = new BridgeOfflineRepository().deleteBridge(pointMap);
                } else {
                    StockfillRepository repository = new StockfillRepository();
                    o = repository.deleteStockFilling(gid,s,qtyy);
                }
                o.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(baseResultEntity -> {
                            if (baseResultEntity != null && baseResultEntity.isSuccess()) {
                                ToastUtil.shortToast(this, "删除成功");
                                MyUploadLayerRefreshManager.getInstance().removeUploadBh(gid, 3);
                                EventBus.getDefault().post(new RefreshListEven(ObjectType.FILLING));
                                setResult(1);
                            } else {
                                ToastUtil.shortToast(this, "删除失败:" + (baseResultEntity == null ? "请重试" : baseResultEntity.getMessage()));
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                            ToastUtil.shortToast(this, "删除失败");
                        });
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.shortToast(this, "删除失败");
            }
        }));
    }

/**
 * Map page bridge. Query methods fill a per-round cache keyed by bh, and delete methods act on
 * entries from that cache once the user confirms in a dialog.
 */

    /**
     * The page calls this on a WebView background thread, so the dialog and the WebView call are
     * moved to the UI thread first. keyName is not read.
     */
    @JavascriptInterface
    public void pumpDelete(
            String keyName, // 点名称
            String keyData // 点数据bh
    ) { runOnUiThread(() -> { DeleteTipDialog.showTipDialog(this, "fwscyy", (reason, remark) ->{
        // The page is reset as soon as the user confirms, before parsing or the request, so it
        // stays reset even when the delete then fails.
        webView.loadUrl("javascript:reset();");
        // keyData must be a JSON object with a "bh" field. A numeric bh is turned into text, so 12
        // becomes the cache key "12". If the bh is not in the current query cache, the cast lookup
        // throws and the catch below shows the failure toast; no request is sent.
        try {
            // 点bh
            String bh = String.valueOf(new JSONObject(keyData).get("bh"));
            // 点缓存数据
            PumpInfoBean object = (PumpInfoBean)mQueryString.get(bh).getObject();

            // 离线模式下没有删除接口
            (HouseUrlManager.OFFLINE ? null : new PumpRepository().deletePump(bh,reason,remark))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(commonResult -> {
                        // A null result counts as failure, the same as isSuccess() returning
                        // false.
                        if (commonResult != null && commonResult.isSuccess()){
                            ToastUtil.shortToast(MainMapWebMapActivity.this, "删除成功");
                            // Upload-layer bookkeeping, the list refresh event and the result code
                            // only run after the server reports success.
                            MyUploadLayerRefreshManager.getInstance().removeUploadBh(bh, 1);
                            EventBus.getDefault().post(new RefreshListEven(ObjectType.PUMP));
                            // Result 1 tells the launching screen that a feature was deleted.
                            setResult(1);
                        }
                        else {
                            // The server message is shown when present; a null result asks the
                            // user to retry.
                            ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败:" + (commonResult == null ? "请重试" : commonResult.getMessage()));
                        }
                    }, throwable -> {
                        // Network and server errors end here, and nothing is retried.
                        throwable.printStackTrace();
                        ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败");
                    });

        } catch (Exception e) {
            // Bad JSON, a missing "bh" field and an uncached bh all end here.
            e.printStackTrace();
            ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败");
        }
    });});}

    /**
     * Same flow as pumpDelete; only the repository and the refresh event type (OUTPIPE) differ.
     */
    @JavascriptInterface
    public void uroadDelete(
            String keyName, // 点名称
            String keyData // 点数据bh
    ) { runOnUiThread(() -> { DeleteTipDialog.showTipDialog(this, "fwscyy", (reason, remark) ->{
        webView.loadUrl("javascript:reset();");
        try {
            // 点bh
            String bh = String.valueOf(new JSONObject(keyData).get("bh"));
            // 点缓存数据
            UroadInfoBean object = (UroadInfoBean)mQueryString.get(bh).getObject();

            (HouseUrlManager.OFFLINE ? null : new UroadRepository().deleteUroad(bh,reason,remark))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(commonResult -> {
                if (commonResult != null && commonResult.isSuccess()){
                    ToastUtil.shortToast(MainMapWebMapActivity.this, "删除成功");
                    MyUploadLayerRefreshManager.getInstance().removeUploadBh(bh, 1);
                    EventBus.getDefault().post(new RefreshListEven(ObjectType.OUTPIPE));
                    setResult(1);
                }
                else {
                    ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败:" + (commonResult == null ? "请重试" : commonResult.getMessage()));
                }
            }, throwable -> {
                throwable.printStackTrace();
                ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败");
            });

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败");
        }
    });});}

    /**
     * Same flow as pumpDelete; only the repository and the refresh event type (OUTPIPE) differ.
     * The cache entry is cast to LineInfoBean.
     */
    @JavascriptInterface
    public void trackDelete(
            String keyName, // 线名称
            String keyData // 线数据bh
    ) { runOnUiThread(() -> { DeleteTipDialog.showTipDialog(this, "fwscyy", (reason, remark) ->{
        webView.loadUrl("javascript:reset();");
        try {
            // 线bh
            String bh = String.valueOf(new JSONObject(keyData).get("bh"));
            // 线缓存数据
            LineInfoBean object = (LineInfoBean)mQueryString.get(bh).getObject();

            (HouseUrlManager.OFFLINE ? null : new TrackRepository().deleteTrack(bh,reason,remark))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(commonResult -> {
                        if (commonResult != null && commonResult.isSuccess()){
                            ToastUtil.shortToast(MainMapWebMapActivity.this, "删除成功");
                            MyUploadLayerRefreshManager.getInstance().removeUploadBh(bh, 1);
                            EventBus.getDefault().post(new RefreshListEven(ObjectType.OUTPIPE));
                            setResult(1);
                        }
                        else {
                            ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败:" + (commonResult == null ? "请重试" : commonResult.getMessage()));
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败");
                    });

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败");
        }
    });});}

    /**
     * Same flow as pumpDelete; only the repository and the refresh event type (OUTPIPE) differ.
     */
    @JavascriptInterface
    public void lineDelete(
            String keyName, // 线名称
            String keyData // 线数据bh
    ) { runOnUiThread(() -> { DeleteTipDialog.showTipDialog(this, "fwscyy", (reason, remark) ->{
        webView.loadUrl("javascript:reset();");
        try {
            // 线bh
            String bh = String.valueOf(new JSONObject(keyData).get("bh"));
            // 线缓存数据
            LineInfoBean object = (LineInfoBean)mQueryString.get(bh).getObject();

            (HouseUrlManager.OFFLINE ? null : new PipeLineRepository().deleteLine(bh,reason,remark))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(commonResult -> {
                        if (commonResult != null && commonResult.isSuccess()){
                            ToastUtil.shortToast(MainMapWebMapActivity.this, "删除成功");
                            MyUploadLayerRefreshManager.getInstance().removeUploadBh(bh, 1);
                            EventBus.getDefault().post(new RefreshListEven(ObjectType.OUTPIPE));
                            setResult(1);
                        }
                        else {
                            ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败:" + (commonResult == null ? "请重试" : commonResult.getMessage()));
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败");
                    });

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败");
        }
    });});}

    /**
     * Same flow as pumpDelete, but the request carries only bh. The reason and remark entered in
     * the dialog are not sent.
     */
    @JavascriptInterface
    public void watPipeDelete(
            String keyName, // 线名称
            String keyData // 线数据bh
    ) { runOnUiThread(() -> { DeleteTipDialog.showTipDialog(this, "fwscyy", (reason, remark) ->{
        webView.loadUrl("javascript:reset();");
        try {
            // 线bh
            String bh = String.valueOf(new JSONObject(keyData).get("bh"));
            // 线缓存数据
            WatPipeInfoBean object = (WatPipeInfoBean)mQueryString.get(bh).getObject();

            (HouseUrlManager.OFFLINE ? null : new WatPipeRepository().deleteWaterPipe(bh))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(commonResult -> {
                        if (commonResult != null && commonResult.isSuccess()){
                            ToastUtil.shortToast(MainMapWebMapActivity.this, "删除成功");
                            MyUploadLayerRefreshManager.getInstance().removeUploadBh(bh, 1);
                            EventBus.getDefault().post(new RefreshListEven(ObjectType.OUTPIPE));
                            setResult(1);
                        }
                        else {
                            ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败:" + (commonResult == null ? "请重试" : commonResult.getMessage()));
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败");
                    });

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败");
        }
    });});}

    /**
     * Same flow as pumpDelete, except the cached entry is looked up without a cast. A bh missing
     * from the cache therefore does not stop the request here. On success the refresh event
     * carries no type.
     */
    @JavascriptInterface
    public void highDelete(
            String keyName, // 线名称
            String keyData // 线数据bh
    ) { runOnUiThread(() -> { DeleteTipDialog.showTipDialog(this, "fwscyy", (reason, remark) ->{
        webView.loadUrl("javascript:reset();");
        try {
            // 线bh
            String bh = String.valueOf(new JSONObject(keyData).get("bh"));
            // 线缓存数据
            WebCommonBean result = mQueryString.get(bh);

            (HouseUrlManager.OFFLINE ? null : new GassPipeRepository().deleteHigh(bh,reason,remark))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(commonResult -> {
                        if (commonResult != null && commonResult.isSuccess()){
                            ToastUtil.shortToast(MainMapWebMapActivity.this, "删除成功");
                            MyUploadLayerRefreshManager.getInstance().removeUploadBh(bh, 1);
                            EventBus.getDefault().post(new RefreshListEven());
                            setResult(1);
                        }
                        else {
                            ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败:" + (commonResult == null ? "请重试" : commonResult.getMessage()));
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败");
                    });

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败");
        }
    });});}

    /**
     * Handles a missing bh the same way as highDelete. The refresh event uses ObjectType.PUMP.
     */
    @JavascriptInterface
    public void kwtpBuiltDelete(
            String keyName, // 面名称
            String keyData // 面数据bh
    ) { runOnUiThread(() -> { DeleteTipDialog.showTipDialog(this, "fwscyy", (reason, remark) ->{
        webView.loadUrl("javascript:reset();");
        try {
            // 面bh
            String bh = String.valueOf(new JSONObject(keyData).get("bh"));
            // 面缓存数据
            WebCommonBean result = mQueryString.get(bh);

            (HouseUrlManager.OFFLINE ? null : new KitchenScrapsRepository().deleteKwtpBuilt(bh,reason,remark))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(commonResult -> {
                        if (commonResult != null && commonResult.isSuccess()){
                            ToastUtil.shortToast(MainMapWebMapActivity.this, "删除成功");
                            MyUploadLayerRefreshManager.getInstance().removeUploadBh(bh, 1);
                            EventBus.getDefault().post(new RefreshListEven(ObjectType.PUMP));
                            setResult(1);
                        }
                        else {
                            ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败:" + (commonResult == null ? "请重试" : commonResult.getMessage()));
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败");
                    });

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败");
        }
    });});}

    /**
     * Handles a missing bh the same way as highDelete. The refresh event uses ObjectType.PUMP.
     */
    @JavascriptInterface
    public void kwtpProposedDelete(
            String keyName, // 面名称
            String keyData // 面数据bh
    ) { runOnUiThread(() -> { DeleteTipDialog.showTipDialog(this, "fwscyy", (reason, remark) ->{
        webView.loadUrl("javascript:reset();");
        try {
            // 面bh
            String bh = String.valueOf(new JSONObject(keyData).get("bh"));
            // 面缓存数据
            WebCommonBean result = mQueryString.get(bh);

            (HouseUrlManager.OFFLINE ? null : new KitchenProposedRepository().deleteKwtpProposed(bh,reason,remark))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(commonResult -> {
                        if (commonResult != null && commonResult.isSuccess()){
                            ToastUtil.shortToast(MainMapWebMapActivity.this, "删除成功");
                            MyUploadLayerRefreshManager.getInstance().removeUploadBh(bh, 1);
                            EventBus.getDefault().post(new RefreshListEven(ObjectType.PUMP));
                            setResult(1);
                        }
                        else {
                            ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败:" + (commonResult == null ? "请重试" : commonResult.getMessage()));
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败");
                    });

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败");
        }
    });});}

    /**
     * Handles a missing bh the same way as highDelete. The refresh event uses ObjectType.PUMP.
     */
    @JavascriptInterface
    public void wtsIncinerationPlantDelete(
            String keyName, // 面名称
            String keyData // 面数据bh
    ) { runOnUiThread(() -> { DeleteTipDialog.showTipDialog(this, "fwscyy", (reason, remark) ->{
        webView.loadUrl("javascript:reset();");
        try {
            // 面bh
            String bh = String.valueOf(new JSONObject(keyData).get("bh"));
            // 面缓存数据
            WebCommonBean result = mQueryString.get(bh);

            (HouseUrlManager.OFFLINE ? null : new WtsIncinerationPlantRepository().deleteWtsIncinerationPlant(bh,reason,remark))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(commonResult -> {
                        if (commonResult != null && commonResult.isSuccess()){
                            ToastUtil.shortToast(MainMapWebMapActivity.this, "删除成功");
                            MyUploadLayerRefreshManager.getInstance().removeUploadBh(bh, 1);
                            EventBus.getDefault().post(new RefreshListEven(ObjectType.PUMP));
                            setResult(1);
                        }
                        else {
                            ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败:" + (commonResult == null ? "请重试" : commonResult.getMessage()));
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败");
                    });

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败");
        }
    });});}

    /**
     * Same flow as pumpDelete; the refresh event uses ObjectType.MAN.
     */
    @JavascriptInterface
    public void manDelete(
            String keyName, // 面名称
            String keyData // 面数据bh
    ) { runOnUiThread(() -> { DeleteTipDialog.showTipDialog(this, "fwscyy", (reason, remark) ->{
        webView.loadUrl("javascript:reset();");
        try {
            // 面bh
            String bh = String.valueOf(new JSONObject(keyData).get("bh"));
            // 面缓存数据
            ManInfoBean object = (ManInfoBean)mQueryString.get(bh).getObject();

            (HouseUrlManager.OFFLINE ? null : new ManRepository().deleteMan(bh,reason,remark))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(commonResult -> {
                        if (commonResult != null && commonResult.isSuccess()){
                            ToastUtil.shortToast(MainMapWebMapActivity.this, "删除成功");
                            MyUploadLayerRefreshManager.getInstance().removeUploadBh(bh, 1);
                            EventBus.getDefault().post(new RefreshListEven(ObjectType.MAN));
                            setResult(1);
                        }
                        else {
                            ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败:" + (commonResult == null ? "请重试" : commonResult.getMessage()));
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败");
                    });

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败");
        }
    });});}

    /**
     * geo is a JSON array of query params, one per feature. Each param gets its own detail
     * request, and the replies are gathered in mQueryString.
     */
    @JavascriptInterface
    public void queryPump(String geo) {
        LogUtil.d("web_page", "queryPump(String):" + geo);
        // A malformed string makes Gson throw out of this call before any state is touched.
        List<WebQueryParamBean> paramSet = new Gson().fromJson(geo, new TypeToken<List<WebQueryParamBean>>() {}.getType());
        // Null or empty input returns before the reset. The previous round's cache and counters
        // stay in place, and its features can still be deleted.
        if(paramSet == null || paramSet.size() == 0){
            return;
        }

        // Counters, cache and type are reset before any request goes out, so every reply of this
        // round lands in a cleared cache. With three params, mMaxQuery becomes 3 and mLoad
        // restarts at 1.
        mMaxQuery = paramSet.size();
        mLoad = 1;
        mQueryString.clear();
        // 6 marks a pump round; queryLine uses 7.
        mQueryType = 6;

        // The repository follows the OFFLINE flag, but, like the delete calls above, the query has
        // no offline path.
        IPumpRepository repository;
        if (HouseUrlManager.OFFLINE) {
            repository = new PumpOfflineRepository();
        } else {
            repository = new PumpRepository();
        }
        // Pumps have no offline source, so no query is made offline.
        if (HouseUrlManager.OFFLINE) {
            return;
        }


        // Requests run in parallel and replies may come back in any order. observeOn puts each
        // reply on the main thread, which is also where the delete dialogs read the cache.
        for(WebQueryParamBean parambBean : paramSet){
            repository.getPumpInfo(parambBean.getBh())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        WebCommonBean<PumpInfoBean> webCommonBean = new WebCommonBean<>();
                        webCommonBean.setObject(result.getData());
                        webCommonBean.setMessage(result.getMessage());
                        webCommonBean.setSuccess(result.isSuccess());
                        // The his flag is true when the feature's layer name contains "his".
                        webCommonBean.setHis(parambBean.getLayerName().contains("his"));
                        // Entries are keyed by bh. If two params share a bh, the later reply
                        // replaces the earlier one, so three params with one repeat give three
                        // replies but only two cache entries.
                        mQueryString.put(parambBean.getBh(),webCommonBean);
                        // This runs once per reply, success or failure, so the number of calls
                        // always equals the param count.
                        finishPostData();
                    }, throwable -> {
                        // A failed request still gets a cache entry, marked unsuccessful with the
                        // error text, so every param is represented and counted.
                        WebCommonBean<PumpInfoBean> webCommonBean = new WebCommonBean<>();
                        webCommonBean.setSuccess(false);
                        webCommonBean.setMessage(throwable.getMessage());
                        webCommonBean.setHis(parambBean.getLayerName().contains("his"));
                        mQueryString.put(parambBean.getBh(),webCommonBean);
                        // Without this call on the error path, the round would end one reply short
                        // of mMaxQuery.
                        finishPostData();
                        throwable.printStackTrace();
                    });
        }
    }

    /**
     * Same flow as queryPump, but for lines: the line repository, LineInfoBean entries and query
     * type 7.
     */
    @JavascriptInterface
    public void queryLine(String geo) {
        LogUtil.d("web_page", "queryLine(String):" + geo);
        List<WebQueryParamBean> paramSet = new Gson().fromJson(geo, new TypeToken<List<WebQueryParamBean>>() {}.getType());
        if(paramSet == null || paramSet.size() == 0){
            return;
        }

        mMaxQuery = paramSet.size();
        mLoad = 1;
        mQueryString.clear();
        mQueryType = 7;

        IPipeLineRepository repository;
        if (HouseUrlManager.OFFLINE) {
            repository = new PipeLineOfflineRepository();
        } else {
            repository = new PipeLineRepository();
        }
        // Drainage lines have no offline source, so no query is made offline.
        if (HouseUrlManager.OFFLINE) {
            return;
        }


        for(WebQueryParamBean parambBean : paramSet){
            repository.getPipeLineInfoDetail(parambBean.getBh())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        WebCommonBean<LineInfoBean> webCommonBean = new WebCommonBean<>();
                        webCommonBean.setObject(result.getData());
                        webCommonBean.setMessage(result.getMessage());
                        webCommonBean.setSuccess(result.isSuccess());
                        webCommonBean.setHis(parambBean.getLayerName().contains("his"));
                        mQueryString.put(parambBean.getBh(),webCommonBean);
                        finishPostData();
                    }, throwable -> {
                        WebCommonBean<LineInfoBean> webCommonBean = new WebCommonBean<>();
                        webCommonBean.setSuccess(false);
                        webCommonBean.setMessage(throwable.getMessage());
                        webCommonBean.setHis(parambBean.getLayerName().contains("his"));
                        mQueryString.put(parambBean.getBh(),webCommonBean);
                        finishPostData();
                        throwable.printStackTrace();
                    });
        }
    }

/**
 * Bridge object for the map page: each query method fetches details for a batch of features and
 * answers once through the page's getResults function. Offline they make no query, as these
 * kinds have no offline source.
 */
    /**
     * 查询燃气管线详情
     *
     * @param json [{"bh":"113234","layerName":"s_his_m_pdbz_fanqi_lin"}]
     */
    @JavascriptInterface
    public void queryGasLine(String json) {
        LogUtil.d("web_page","queryGasLine(String):"+json);
        // The page sends a JSON array of bh and layerName pairs, as in the example above.
        List<WebQueryParamBean> list = new Gson().fromJson(json,
                new TypeToken<List<WebQueryParamBean>>() {
                }.getType());
        // A null or empty list starts no query, so the page gets no getResults call for it.
        if (list != null && list.size() != 0) {
            // Batch state is reset before any subscription so every callback of this batch counts
            // against this batch's size.
            mMaxQuery = list.size();
            mLoad = 1;
            mQueryString.clear();
            mQueryType=65;
            IGassPipeRepository mRepository;
            // The offline flag picks between the offline and online repository; both share one
            // interface.
            if (HouseUrlManager.OFFLINE) {
                mRepository = new GassPipeOfflineRepository();
            } else {
                mRepository = new GassPipeRepository();
            }
            // Gas pipes have no offline source, so no query is made offline.
            if (HouseUrlManager.OFFLINE) {
                return;
            }
            for (WebQueryParamBean bean : list) {
                // One request per entry; callbacks are moved to the main thread so the map, the
                // counter and the WebView are only touched from there.
                mRepository.getGassPipeInfoDetail(bean.getBh())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            WebCommonBean webResult=new WebCommonBean<>();
                            webResult.setObject(result.getData());
                            webResult.setMessage(result.getMessage());
                            webResult.setSuccess(result.isSuccess());
                            // The flag is true whenever the layer name contains "his", for example
                            // "s_his_m_pdbz_fanqi_lin".
                            webResult.setHis(bean.getLayerName().contains("his"));
                            mQueryString.put(bean.getBh(),webResult);
                            finishPostData();
                        }, e -> {
                            WebCommonBean webResult=new WebCommonBean<>();
                            webResult.setSuccess(false);
                            webResult.setMessage(e.getMessage());
                            webResult.setHis(bean.getLayerName().contains("his"));
                            mQueryString.put(bean.getBh(),webResult);
                            finishPostData();
                            e.printStackTrace();
                        });
            }
        }
    }

    /**
     * 查询餐厨垃圾建成点 详情
     *
     * [{"bh":"500H","layerName":"s_his_e_cylj_jchsbg"},
     * {"bh":"1001H","layerName":"s_his_e_cylj_jchsbg"}]
     */
    @JavascriptInterface
    public void queryKwtpBuilt(String json) {
        LogUtil.d("web_page","queryKwtpBuilt(String):"+json);
        List<WebQueryParamBean> list = new Gson().fromJson(json,
                new TypeToken<List<WebQueryParamBean>>() {}.getType());
        // Same batch flow as queryGasLine, with the kitchen scraps repository.
        if (list != null && list.size() != 0) {
            mMaxQuery = list.size();
            mLoad = 1;
            mQueryString.clear();
            mQueryType=24;
            IKitchenScrapsRepository mRepository;
            if (HouseUrlManager.OFFLINE) {
                mRepository = new KitchenScrapsOfflineRepository();
            } else {
                mRepository = new KitchenScrapsRepository();
            }
            // Built kitchen waste sites have no offline source, so no query is made offline.
            if (HouseUrlManager.OFFLINE) {
                return;
            }
            for (WebQueryParamBean bean : list) {
                mRepository.getKwtpBuiltInfo(bean.getBh())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            WebCommonBean webResult=new WebCommonBean<>();
                            webResult.setObject(result.getData());
                            webResult.setMessage(result.getMessage());
                            webResult.setSuccess(result.isSuccess());
                            webResult.setHis(bean.getLayerName().contains("his"));
                            mQueryString.put(bean.getBh(),webResult);
                            finishPostData();
                        }, e -> {
                            WebCommonBean webResult=new WebCommonBean<>();
                            webResult.setSuccess(false);
                            webResult.setMessage(e.getMessage());
                            webResult.setHis(bean.getLayerName().contains("his"));
                            mQueryString.put(bean.getBh(),webResult);
                            finishPostData();
                            e.printStackTrace();
                        });
            }
        }
    }

    /**
     * 查询餐厨垃圾拟建点 详情
     *
     *  [{"bh":"500H","layerName":"s_his_e_cylj_guihuajc"},
     *  {"bh":"1001H","layerName":"s_his_e_cylj_jchsbg"}]
     */
    @JavascriptInterface
    public void queryKwtpProposed(String json) {
        LogUtil.d("web_page","queryKwtpProposed(String):"+json);
        List<WebQueryParamBean> list = new Gson().fromJson(json,
                new TypeToken<List<WebQueryParamBean>>() {}.getType());
        // Same batch flow as queryGasLine, with the kitchen proposed repository.
        if (list != null && list.size() != 0) {
            mMaxQuery = list.size();
            mLoad = 1;
            mQueryString.clear();
            mQueryType=25;
            IKitchenProposedRepository mRepository;
            if (HouseUrlManager.OFFLINE) {
                mRepository = new KitchenProposedOfflineRepository();
            } else {
                mRepository = new KitchenProposedRepository();
            }
            // Proposed kitchen waste sites have no offline source, so no query is made offline.
            if (HouseUrlManager.OFFLINE) {
                return;
            }
            for (WebQueryParamBean bean : list) {
                mRepository.getKwtpProposedInfo(bean.getBh())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            WebCommonBean webResult=new WebCommonBean<>();
                            webResult.setObject(result.getData());
                            webResult.setMessage(result.getMessage());
                            webResult.setSuccess(result.isSuccess());
                            webResult.setHis(bean.getLayerName().contains("his"));
                            mQueryString.put(bean.getBh(),webResult);
                            finishPostData();
                        }, e -> {
                            WebCommonBean webResult=new WebCommonBean<>();
                            webResult.setSuccess(false);
                            webResult.setMessage(e.getMessage());
                            webResult.setHis(bean.getLayerName().contains("his"));
                            mQueryString.put(bean.getBh(),webResult);
                            finishPostData();
                            e.printStackTrace();
                        });
            }
        }
    }

    /**
     * 查询垃圾焚烧厂详情
     *
     *  [{"bh":"500H","layerName":"s_his_e_cylj_lsfsc"},
     * {"bh":"402H","layerName":"s_his_e_cylj_wcl"}]
     */
    @JavascriptInterface
    public void queryWtsIncinerationPlant(String json) {
        LogUtil.d("web_page","queryWtsIncinerationPlant(String):"+json);
        List<WebQueryParamBean> list = new Gson().fromJson(json,
                new TypeToken<List<WebQueryParamBean>>() {}.getType());
        // Same batch flow as queryGasLine, with the incineration plant repository.
        if (list != null && list.size() != 0) {
            mMaxQuery = list.size();
            mLoad = 1;
            mQueryString.clear();
            mQueryType=26;
            IWtsIncinerationPlantRepository mRepository;
            if (HouseUrlManager.OFFLINE) {
                mRepository = new WtsIncinerationPlantOfflineRepository();
            } else {
                mRepository = new WtsIncinerationPlantRepository();
            }
            // Incineration plants have no offline source, so no query is made offline.
            if (HouseUrlManager.OFFLINE) {
                return;
            }
            for (WebQueryParamBean bean : list) {
                mRepository.getWtsIncinerationPlantInfo(bean.getBh())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            WebCommonBean webResult=new WebCommonBean<>();
                            webResult.setObject(result.getData());
                            webResult.setMessage(result.getMessage());
                            webResult.setSuccess(result.isSuccess());
                            webResult.setHis(bean.getLayerName().contains("his"));
                            mQueryString.put(bean.getBh(),webResult);
                            finishPostData();
                        }, e -> {
                            WebCommonBean webResult=new WebCommonBean<>();
                            webResult.setSuccess(false);
                            webResult.setMessage(e.getMessage());
                            webResult.setHis(bean.getLayerName().contains("his"));
                            mQueryString.put(bean.getBh(),webResult);
                            finishPostData();
                            e.printStackTrace();
                        });
            }
        }
    }

    // Counts finished queries; once all have answered, sends the collected results to the page.
    private void finishPostData(){
        // With three entries the first two calls raise mLoad to 2 and 3, and the third call sends.
        // With one entry the first call sends at once.
        if (mLoad < mMaxQuery) {
            this.mLoad++;
            return;
        }
        List<WebCommonBean> list=new ArrayList<>();
        // HashMap order, not request order, decides the order of results sent to the page.
        for (Map.Entry<String, WebCommonBean> entry : mQueryString.entrySet()) {
            list.add(fomatQueryToWeb(entry.getValue()));
        }

        // Null fields are written out, so the page sees every key even when data or message is
        // missing.
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = gson.toJson(list);
        LogUtil.d("web_page","完成查询，传递参数给h5："+json);
        // The array is passed as a literal argument to the page's getResults function.
        webView.loadUrl("javascript:getResults(" + json + ");");
    }

/**
 * Turns detail query results into flat maps for the web map page. Which bean class the result
 * holds, and which formatter runs, both depend on mQueryType.
 */

    /**
     * Turns a query result into web map data, choosing the formatter and the
     * failure message by the current query type.
     */
    private WebCommonBean fomatQueryToWeb(WebCommonBean object) {
        // A failed result is handed back as the same instance, with no copy made and no formatting
        // done.
        if (object.isSuccess()) {
            // Builds a new bean that takes over success, message and history flag. The content is
            // then always set from contentMap and never from the incoming object.
            WebCommonBean webObject = new WebCommonBean();
            webObject.setSuccess(object.isSuccess());
            webObject.setMessage(object.getMessage());
            webObject.setHis(object.isHis());
            // Stays null when mQueryType has no case, or when the detail record is null. The
            // returned content is then null.
            Map contentMap = null;
            // Each case casts getObject() to the bean class for its type. A type that does not
            // match the payload throws ClassCastException. A null payload throws
            // NullPointerException when getReal() is called, except in case 41, which does not
            // call getReal().
            switch (mQueryType) {
                case 1:
                    HouseInfoBean houseInfoBean = (HouseInfoBean) object.getObject();
                    HouseDetailBean housereal = houseInfoBean.getReal();
                    // A null detail record is treated as a deleted record, not as an error.
                    if (housereal != null) {
                        // Keeps only the text before the first ".", with no rounding. For example
                        // "5.0" becomes "5", "2.9" becomes "2" and "-1.5" becomes "-1". A value
                        // with no "." is left as it is. The value is written back as a String
                        // whatever type it was read as.
                        if (housereal.getCs() != null && housereal.getCs().toString().contains(".")) {
                            String cg = housereal.getCs().toString();
                            housereal.setCs(cg.substring(0, cg.indexOf(".")));
                        }

                        // Same truncation as above, here for getDscs().
                        if (housereal.getDscs() != null && housereal.getDscs().toString().contains(".")) {
                            String cg = housereal.getDscs().toString();
                            housereal.setDscs(cg.substring(0, cg.indexOf(".")));
                        }

                        // Same truncation, here for getDxcs().
                        if (housereal.getDxcs() != null && housereal.getDxcs().toString().contains(".")) {
                            String cg = housereal.getDxcs().toString();
                            housereal.setDxcs(cg.substring(0, cg.indexOf(".")));
                        }
                        // Same truncation, here for getHouseholds().
                        if (housereal.getHouseholds() != null && housereal.getHouseholds().toString().contains(".")) {
                            String cg = housereal.getHouseholds().toString();
                            housereal.setHouseholds(cg.substring(0, cg.indexOf(".")));
                        }
                        // The truncation runs before the conversion so the map gets the shortened
                        // values. It changes the bean inside the incoming object, so any other
                        // holder of that object sees the shortened values too.
                        contentMap = MapUtil.objectToMap(housereal,true);
                        // isHis is added after the conversion and before fomatData, so the
                        // formatter can see it. Every case below keeps this order.
                        contentMap.put("isHis", object.isHis());
                        try {
                            // String.valueOf turns a missing or null entry into the text "null",
                            // which matches no code. So a record with no fwlb gets index 0, and
                            // one with no houseType or fwlx falls through to the default for its
                            // branch.
                            String fwlb = String.valueOf(contentMap.get("fwlb"));
                            String buildingCategory = String.valueOf(contentMap.get("houseType"));
                            String fwlx = String.valueOf(contentMap.get("fwlx"));
                            // index selects the house formatter by category and type
                            int index;
                            // houseType is checked before fwlx, so houseType "2" gives 5 whatever
                            // fwlx holds. An fwlx other than "2", "3" or "4" keeps the default 2.
                            if (StringUtil.isTwoStringEqual(fwlb, "0130")) {
                                index = 2;
                                if (StringUtil.isTwoStringEqual(buildingCategory, "2")) {
                                    index = 5;
                                } else if (StringUtil.isTwoStringEqual(fwlx, "2")) {
                                    index = 3;
                                } else if (StringUtil.isTwoStringEqual(fwlx, "3")) {
                                    index = 4;
                                } else if (StringUtil.isTwoStringEqual(fwlx, "4")) {
                                    index = 6;
                                }
                            } else if (StringUtil.isTwoStringEqual(fwlb, "0120")) {
                                // Under "0120", houseType and fwlx are not read, and the index is
                                // always 1.
                                index = 1;
                            } else {
                                //没配置
                                index = 0;
                            }
                            // The formatted map replaces the raw one. If fomatData throws, this
                            // assignment never happens, and contentMap still holds the unformatted
                            // map.
                            contentMap = HouseMapChangeManage.getInstant(this, index, contentMap).fomatData(contentMap);
                        } catch (Exception e) {
                            // Any exception from picking the index or formatting is printed and
                            // not rethrown. The map is then formatted again with index 1, whatever
                            // the category was.
                            e.printStackTrace();
                            contentMap = HouseMapChangeManage.getInstant(this, 1, contentMap).fomatData(contentMap);
                        }
                    } else {
                        // Turns a successful query into a failure. The incoming message is
                        // replaced and the content ends up null.
                        webObject.setSuccess(false);
                        webObject.setMessage("获取房屋详情失败:该条房屋记录已被删除");
                    }
                    break;
                case 2:
                    // Roads and bridges each use their own formatter. Cases 4 and above all go
                    // through WaterPipeChangeManager.
                    RoadInfoDetail roadInfoDetail = (RoadInfoDetail) object.getObject();
                    RoadRealBean roadreal = roadInfoDetail.getReal();
                    if (roadreal != null) {
                        contentMap = MapUtil.objectToMap(roadreal,true);

                        contentMap.put("isHis", object.isHis());
                        // The formatter result replaces the map that was built from the bean.
                        contentMap = RoadMapChangeManage.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取道路详情失败:该条道路记录已被删除");
                    }

                    break;
                case 3:
                    BridgeInfoBean bridgeInfoBean = (BridgeInfoBean) object.getObject();
                    BridgeDetailBean bridgereal = bridgeInfoBean.getReal();
                    if (bridgereal != null) {
                        contentMap = MapUtil.objectToMap(bridgereal,true);
                        contentMap.put("isHis", object.isHis());
                        // Same order as the road case: convert the detail record, add isHis, then
                        // format.
                        contentMap = BridgeMapChangeManage.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取桥梁详情失败:该条桥梁记录已被删除");
                    }
                    break;

                case 4:
                    WatPipeInfoBean watPipeInfoBean = (WatPipeInfoBean) object.getObject();
                    WatPipeDetailInfoBean riverreal = watPipeInfoBean.getReal();
                    if (riverreal != null) {
                        contentMap = MapUtil.objectToMap(riverreal,true);
                        contentMap.put("isHis", object.isHis());
                        // From here on, every case passes its map to WaterPipeChangeManager,
                        // whatever the facility kind.
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取桥梁详情失败:该条桥梁记录已被删除");
                    }
                    break;
                case 6:
                    PumpInfoBean pumpInfoBean = (PumpInfoBean) object.getObject();
                    PumpInfoDetailBean pumpreal = pumpInfoBean.getReal();
                    if (pumpreal != null) {
                        contentMap = MapUtil.objectToMap(pumpreal,true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取泵站详情失败:该条泵站记录已被删除");
                    }
                    break;
                case 7:
                    LineInfoBean lineInfoBean = (LineInfoBean) object.getObject();
                    LineInfoDetailBean linereal = lineInfoBean.getReal();
                    if (linereal != null) {
                        contentMap = MapUtil.objectToMap(linereal,true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取管线详情失败:该条泵站记录已被删除");
                    }
                    break;
                case 24:
                    KitchenScrapsInfoBean kitchenScrapsInfoBean = (KitchenScrapsInfoBean) object.getObject();
                    KitchenScrapsDetailInfoBean kitchenScrapsreal = kitchenScrapsInfoBean.getReal();
                    if (kitchenScrapsreal != null) {
                        contentMap = MapUtil.objectToMap(kitchenScrapsreal,true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取厨余垃圾处理厂已建设施详情失败:该条记录已被删除");
                    }
                    break;
                case 25:
                    KitchenwasteproposedInfoBean kitchenwasteproposedInfoBean = (KitchenwasteproposedInfoBean) object.getObject();
                    KitchenwasteproposedDetailInfoBean kitchenwasteproposedreal = kitchenwasteproposedInfoBean.getReal();
                    if (kitchenwasteproposedreal != null) {
                        contentMap = MapUtil.objectToMap(kitchenwasteproposedreal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取厨余垃圾处理厂拟建设施详情失败:该条记录已被删除");
                    }
                    break;
                case 26:
                    WtsIncinerationPlantInfoBean wtsIncinerationPlantInfoBean = (WtsIncinerationPlantInfoBean) object.getObject();
                    WtsIncinerationPlantDetailInfoBean wtsIncinerationPlantreal = wtsIncinerationPlantInfoBean.getReal();
                    if (wtsIncinerationPlantreal != null) {
                        contentMap = MapUtil.objectToMap(wtsIncinerationPlantreal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取生活垃圾焚烧厂设施详情失败:该条记录已被删除");
                    }
                    break;
                case 41:
                    // This type maps the payload bean itself rather than a getReal() record. Its
                    // null check is on the payload, so a null payload gives the failure message
                    // here instead of an exception.
                    WatFacInfoBean watFacInfoBean = (WatFacInfoBean) object.getObject();
                    if (watFacInfoBean != null) {
                        // The whole WatFacInfoBean is converted, so the map holds its top-level
                        // fields.
                        contentMap = MapUtil.objectToMap(watFacInfoBean, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取供水厂详情失败:该条供水厂记录已被删除");
                    }
                    break;
                case 51:
                    SewageStationInfoBean sewageStationInfoBean = (SewageStationInfoBean) object.getObject();
                    SewageStationDetailInfoBean sewageStationreal = sewageStationInfoBean.getReal();
                    if (sewageStationreal != null) {
                        contentMap = MapUtil.objectToMap(sewageStationreal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取污水处理厂详情失败:该条污水处理厂记录已被删除");
                    }
                    break;
                case 53:
                    StoreFacilityInfoBean storeFacilityInfoBean = (StoreFacilityInfoBean) object.getObject();
                    StoreFacilityDetailInfoBean storeFacilityreal = storeFacilityInfoBean.getReal();
                    if (storeFacilityreal != null) {
                        contentMap = MapUtil.objectToMap(storeFacilityreal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取调蓄设备详情失败:该条调蓄记录已被删除");
                    }
                    break;
                case 61:
                    GasStationInfoBean gasStationInfoBean = (GasStationInfoBean) object.getObject();
                    GasStationDetailInfoBean gasStationreal = gasStationInfoBean.getReal();
                    if (gasStationreal != null) {
                        contentMap = MapUtil.objectToMap(gasStationreal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取天然气门站详情失败:该条天然气门站记录已被删除");
                    }
                    break;
                case 62:
                    GasHolderInfoBean gasHolderInfoBean = (GasHolderInfoBean) object.getObject();
                    GasHolderDetailInfoBean gasHolderreal = gasHolderInfoBean.getReal();
                    if (gasHolderreal != null) {
                        contentMap = MapUtil.objectToMap(gasHolderreal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取天然气储配站详情失败:该条天然气储配站记录已被删除");
                    }
                    break;
                case 63:
                    LpGasInfoBean lpGasInfoBean = (LpGasInfoBean) object.getObject();
                    LpGasDetailInfoBean lpGasreal = lpGasInfoBean.getReal();
                    if (lpGasreal != null) {
                        contentMap = MapUtil.objectToMap(lpGasreal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取液化石油气详情失败:该条天然气储配站记录已被删除");
                    }
                    break;
                case 64:
                    GasLpgInfoBean gasLpgInfoBean = (GasLpgInfoBean) object.getObject();
                    GasLpgDetailInfoBean gasLpgreal = gasLpgInfoBean.getReal();
                    if (gasLpgreal != null) {
                        contentMap = MapUtil.objectToMap(gasLpgreal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取天然气加气站详情失败:该条天然气储配站记录已被删除");
                    }
                    break;
                case 65:
                    GassPipeInfoBean gasspipeInfoBean = (GassPipeInfoBean) object.getObject();
                    GassPipeDetailInfoBean gasspipereal = gasspipeInfoBean.getReal();
                    if (gasspipereal != null) {
                        contentMap = MapUtil.objectToMap(gasspipereal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取天然气管道详情失败:该条天然气管道记录已被删除");
                    }
                    break;
                case 67:
                    FunctionInfoBean functionInfoBean = (FunctionInfoBean) object.getObject();
                    FunctionDetailInfoBean functionreal = functionInfoBean.getReal();
                    if (functionreal != null) {
                        contentMap = MapUtil.objectToMap(functionreal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取功能照明详情失败:该条记录已被删除");
                    }
                    break;
                case 68:
                    SceneryInfoBean sceneryInfoBean = (SceneryInfoBean) object.getObject();
                    SceneryDetailInfoBean sceneryreal = sceneryInfoBean.getReal();
                    if (sceneryreal != null) {
                        contentMap = MapUtil.objectToMap(sceneryreal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取景观照明详情失败:该条记录已被删除");
                    }
                    break;
                case 71:
                    LifeRefuseInfoBean lifeRefuseInfoBean = (LifeRefuseInfoBean) object.getObject();
                    LifeRefuseDetailInfoBean lifeRefusereal = lifeRefuseInfoBean.getReal();
                    if (lifeRefusereal != null) {
                        contentMap = MapUtil.objectToMap(lifeRefusereal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取垃圾转运已建详情失败:该条垃圾转运已建记录已被删除");
                    }
                    break;
                case 72:
                    LifeRefuseBuildingInfoBean lifeRefuseBuildingInfoBean = (LifeRefuseBuildingInfoBean) object.getObject();
                    LifeRefuseBuildingDetailInfoBean lifeRefuseBuildingreal = lifeRefuseBuildingInfoBean.getReal();
                    if (lifeRefuseBuildingreal != null) {
                        contentMap = MapUtil.objectToMap(lifeRefuseBuildingreal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取垃圾转运拟建详情失败:该条垃圾转运拟建记录已被删除");
                    }
                    break;
                case 73:
                    SaniFillInfoBean saniFillInfoBean = (SaniFillInfoBean) object.getObject();
                    SaniFillDetailInfoBean saniFillreal = saniFillInfoBean.getReal();
                    if (saniFillreal != null) {
                        contentMap = MapUtil.objectToMap(saniFillreal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取生活垃圾填埋详情失败:该条生活垃圾填埋记录已被删除");
                    }
                    break;
                case 74:
                    StockFillInfoBean stockFillInfoBean = (StockFillInfoBean) object.getObject();
                    StockFillDetailInfoBean stockFillreal = stockFillInfoBean.getReal();
                    if (stockFillreal != null) {
                        contentMap = MapUtil.objectToMap(stockFillreal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取存量垃圾填埋详情失败:该条存量垃圾填埋记录已被删除");
                    }
                    break;
                case 81:
                    GardenGreenInfoBean gardenGreenInfoBean = (GardenGreenInfoBean) object.getObject();
                    GardenGreenDetailInfoBean gardenGreenreal = gardenGreenInfoBean.getReal();
                    if (gardenGreenreal != null) {
                        contentMap = MapUtil.objectToMap(gardenGreenreal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取园林绿化详情失败:该条园林绿化记录已被删除");
                    }
                    break;
                case 82:
                    OldTreeInfoBean oldTreeInfoBean = (OldTreeInfoBean) object.getObject();
                    OldTreeDetailInfoBean oldTreereal = oldTreeInfoBean.getReal();
                    if (oldTreereal != null) {
                        contentMap = MapUtil.objectToMap(oldTreereal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取园林绿化详情失败:该条园林绿化记录已被删除");
                    }
                    break;
                case 1001:
                    ManInfoBean manInfoBean = (ManInfoBean) object.getObject();
                    ManDetailInfoBean manreal = manInfoBean.getReal();
                    if (manreal != null) {
                        contentMap = MapUtil.objectToMap(manreal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取人防工程详情失败:该条人防工程记录已被删除");
                    }
                    break;
                case 1002:
                    UroadInfoBean uroadInfoBean = (UroadInfoBean) object.getObject();
                    UroadDetailInfoBean uroadreal = uroadInfoBean.getReal();
                    if (uroadreal != null) {
                        contentMap = MapUtil.objectToMap(uroadreal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取人防工程详情失败:该条人防工程记录已被删除");
                    }
                    break;
                case 1003:
                    TrackInfoBean trackInfoBean = (TrackInfoBean) object.getObject();
                    TrackDetailInfoBean trackreal = trackInfoBean.getReal();
                    if (trackreal != null) {
                        contentMap = MapUtil.objectToMap(trackreal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取人防工程详情失败:该条人防工程记录已被删除");
                    }
                    break;
                case 1004:
                    DefenceInfoBean defenceInfoBean = (DefenceInfoBean) object.getObject();
                    DefenceDetailInfoBean defencereal = defenceInfoBean.getReal();
                    if (defencereal != null) {
                        contentMap = MapUtil.objectToMap(defencereal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取人防工程详情失败:该条人防工程记录已被删除");
                    }
                    break;
            }

            // Content is null for types with no case and for deleted records. In the second
            // situation success is false; in the first it is not.
            webObject.setContent(contentMap);
            return webObject;
        } else {
            // The caller gets back the failed object unchanged, with its content and message as
            // received.
            return object;
        }
    }

    /**
     * Every handled exit reports a result to the page through onSaveMergeFinish: 1 only after a
     * successful merge, 0 otherwise.
     */
    @JavascriptInterface
    public void jumpHouseFormWithSave(String splitJsonStr, String refreshBh, String houseJson, String houseAroundCoor, double areaFromPic) {
        LogUtil.d("finishMerge", houseJson + "--" + areaFromPic + "--" + houseAroundCoor + "--" + splitJsonStr);
        try {
            double areaFromCalc = GeodesicUtils.geodesicAreas(houseAroundCoor);
            // When the geodesic area of the outline comes out as 0, the area passed in by the page
            // is used instead.
            if (areaFromCalc == 0)
                areaFromCalc = areaFromPic;
            JSONObject json = new JSONObject(houseJson);
            // get throws JSONException when "bh" is absent, which ends in the catch below; valueOf
            // turns a numeric bh into the string key used by mQueryString.
            final String refreshHouseBh = String.valueOf(json.get("bh"));
            // A nonzero getCs result multiplies the area, e.g. 80.5 with 3 gives 241.5; a result
            // of 0 leaves the area unscaled.
            int cs = getCs(refreshHouseBh);
            if (cs != 0) areaFromCalc = areaFromCalc * cs;
            // optString yields an empty string, not an exception, when the key is missing.
            final String houseParent = String.valueOf(json.optString("fwbh"));
            final String houseResourceType = String.valueOf(json.optString("fwlb"));
            // Only the value "2" is kept; anything else, including a missing key (valueOf gives
            // "null"), becomes "1".
            String houseTypeTemp = String.valueOf(json.opt("houseType"));
            final String houseType;
            if(TextUtils.equals("2", houseTypeTemp)) {
                houseType = "2";
            } else {
                houseType = "1";
            }

            //校验房屋是否已被删除
            WebCommonBean webCommonBeanFinishMode;

            //根据bh直接查询结果
            webCommonBeanFinishMode = mQueryString.get(refreshHouseBh);

            // A feature that is absent or has no object counts as deleted, so the merge is
            // reported as failed.
            if (webCommonBeanFinishMode == null || webCommonBeanFinishMode.getObject() == null) {
                ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                onSaveMergeFinish(0);
                return;
            }

            HouseInfoBean houseInfoBean = (HouseInfoBean) webCommonBeanFinishMode.getObject();
            if (houseInfoBean == null || houseInfoBean.getReal() == null) {
                ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                onSaveMergeFinish(0);
                return;
            }

            //农村还是城镇
            if(houseInfoBean.getReal().getStatus() != 0 && mAddTypes != null && mAddTypes.size() == 1) {
                Integer addType = mAddTypes.get(0);
                boolean check;
                // fwlb "0130" requires add type 1, and every other fwlb requires add type 0; a
                // mismatch asks the user before continuing.
                if(StringUtil.isTwoStringEqual(houseResourceType, "0130")) {
                    check = (addType == 1);
                } else {
                    check = (addType == 0);
                }
                if(!check) {
                    boolean chutfwlb = StringUtil.isTwoStringEqual(houseResourceType, "0130");
                    String msg = "该房屋已被调查,且上次调查记录为" + (chutfwlb ? "农村房屋" : "城镇房屋") + ",继续调查将切换为" + (chutfwlb ? "城镇房屋" : "农村房屋") + "并丢失部分调查信息，是否继续？";
                    // areaFromCalc is reassigned above, so the lambda needs this effectively final
                    // copy.
                    double finalAreaFromCalc = areaFromCalc;
                    // Confirming saves the merge and cancelling reports 0, so the page gets a
                    // result on both branches.
                    DialogUtil.MessageBox(this, "提醒", msg, (dialog, which) -> saveMerge(splitJsonStr, 0 , houseAroundCoor, finalAreaFromCalc, refreshHouseBh, houseInfoBean.getReal().getStatus(), houseParent, houseResourceType, houseType), (dialog, which) -> onSaveMergeFinish(0));
                    return;
                }
            }

            // fiveFloor is always 0 on this path.
            saveMerge(splitJsonStr, 0 , houseAroundCoor, areaFromCalc, refreshHouseBh, houseInfoBean.getReal().getStatus(), houseParent, houseResourceType, houseType);

        } catch (JSONException e) {
            e.printStackTrace();
            onSaveMergeFinish(0);
            ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
        }
    }

    /**
     * The repository depends on the offline flag; results are observed on the main thread, and on
     * success the list refresh is posted before the page is told 1.
     */
    private void saveMerge(String splitJsonStr, int fiveFloor, String houseAroundCoor, double areaFromCalc, String refreshHouseBh, int status, String houseParent, String houseResourceType, String houseType) {
        IHouseRepository iHouseRepository;
        if (HouseUrlManager.OFFLINE) {
            iHouseRepository = new HouseOfflineRepository();
        } else {
            iHouseRepository = new HouseRepository();
        }

        Disposable disposable = iHouseRepository.houseMerge(this, refreshHouseBh, status, splitJsonStr, fiveFloor, areaFromCalc, houseAroundCoor, mTaskId, houseParent, houseResourceType, houseType)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> {
                            // A null result and an unsuccessful one both report 0; only a non-null
                            // result has a message to show.
                            if (it != null && it.isSuccess()) {
                                EventBus.getDefault().post(new RefreshListEven());
                                onSaveMergeFinish(1);
                            } else {
                                onSaveMergeFinish(0);
                                if (it != null) {
                                    ToastUtil.shortToast(this, it.getMessage());
                                } else
                                    ToastUtil.shortToast(this, "房屋合并失败");
                            }
                        }, ((Throwable throwable) -> {
                            ToastUtil.shortToast(this, "房屋合并失败");
                            onSaveMergeFinish(0);
                        }
                        ));

        compositeDisposable.add(disposable);
    }

    private void onSaveMergeFinish(int result) {
        // JavascriptInterface methods are called off the UI thread, and the WebView may only be
        // touched on the UI thread, so the callback into the page is posted there.
        runOnUiThread(() -> webView.loadUrl("javascript:onSaveMergeHouseFinish(" + result + ");"));
    }

    //设施点
    @JavascriptInterface
    public void jumpAddNewWaterStation(boolean bCreateMode, String houseType, String refreshBh, String houseJson, String houseAroundCoor, double areaFromPic) {
        // JavaScript entry without a split bean; passes null for it.
        jumpAddNewWaterStation(bCreateMode, houseType, refreshBh, houseJson, houseAroundCoor, areaFromPic, null);
    }

    /**
     * In create mode houseJson is not read; in edit mode it must parse and contain "bh" and
     * "fwlb".
     */
    public void jumpAddNewWaterStation(boolean bCreateMode, String houseType, String refreshBh, String houseJson, String houseAroundCoor, double areaFromPic, WebHouseSplitBean houseSplitBean) {
        LogUtil.d("jumpAddNewStation", houseJson + "--" + houseAroundCoor);
        double areaFromCalc = GeodesicUtils.geodesicAreas(houseAroundCoor);
        if (areaFromCalc == 0)
            areaFromCalc = areaFromPic;
        if (bCreateMode) {//submit new one
            Observable<ApiResult<String>> apiResultResponesObservable;
            if (HouseUrlManager.OFFLINE) {
                HashMap<String, String> params = new HashMap<>();
                params.put("tjfs", "3");
                params.put("coor", houseAroundCoor);
                params.put("defaultCoor", houseAroundCoor);
                params.put("taskId", mTaskId);
                params.put("fwlb", houseType);
                HouseOfflineRepository houseOfflineRepository = new HouseOfflineRepository();
                // Only the offline observable is moved to the main thread here.
                apiResultResponesObservable = houseOfflineRepository.submitHouse(params, null, false, false, 3)
                        .observeOn(AndroidSchedulers.mainThread());
            } else {
                WatFacRepository houseRepository = new WatFacRepository();
                apiResultResponesObservable = houseRepository.addNewWaterStationWithoutProperty(houseAroundCoor, houseAroundCoor, mTaskId, "", "");
            }
            Disposable disposable = apiResultResponesObservable.subscribe(new Consumer<ApiResult<String>>() {
                @Override
                public void accept(ApiResult<String> it) throws Exception {
                    if (it != null && it.isSuccess()) {
                        //离线情况更新图层的显示
                        if (HouseUrlManager.OFFLINE) {
                            // Offline, the result data holds the new bh, which is registered so
                            // the upload layer shows the new feature.
                            final String bh = it.getData();
                            MyUploadLayerRefreshManager.getInstance().addMyUploadBh(bh, 1);
                        }
                        EventBus.getDefault().post(new RefreshListEven());
                        webView.loadUrl("javascript:onHouseAddFinish(1);");
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "新增成功");
                    } else {
                        webView.loadUrl("javascript:onHouseAddFinish(0);");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    webView.loadUrl("javascript:onHouseAddFinish(0);");
                }
            });

            compositeDisposable.add(disposable);

        } else {//fill history
            try {
                JSONObject json = new JSONObject(houseJson);
                final String refreshHouseBh = String.valueOf(json.get("bh"));
                // Unlike the merge path, fwlb is required here; if it is missing, parsing fails
                // into the catch.
                final String refreshHouseBhType = String.valueOf(json.get("fwlb"));
                final String houseParent = String.valueOf(json.optString("fwbh"));

                //校验房屋是否已被删除
                WebCommonBean webCommonBeanFinishMode;

                //根据bh直接查询结果
                webCommonBeanFinishMode = mQueryString.get(refreshHouseBh);

                // In this edit path, failures only show a toast; no finish callback goes back to
                // the page.
                if (webCommonBeanFinishMode == null || webCommonBeanFinishMode.getObject() == null) {
                    ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                    return;
                }

                HouseInfoBean houseInfoBean = (HouseInfoBean) webCommonBeanFinishMode.getObject();
                if (houseInfoBean == null || houseInfoBean.getReal() == null) {
                    ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                    return;
                }

                //农村还是城镇
                if(houseInfoBean.getReal().getStatus() != 0 && mAddTypes != null && mAddTypes.size() == 1) {
                    Integer addType = mAddTypes.get(0);
                    boolean check;
                    if(StringUtil.isTwoStringEqual(refreshHouseBhType, "0130")) {
                        check = (addType == 1);
                    } else {
                        check = (addType == 0);
                    }
                    if(!check) {
                        boolean chutfwlb = StringUtil.isTwoStringEqual(refreshHouseBhType, "0130");
                        String msg = "该房屋已被调查,且上次调查记录为" + (chutfwlb ? "农村房屋" : "城镇房屋") + ",继续调查将切换为" + (chutfwlb ? "城镇房屋" : "农村房屋") + "并丢失部分调查信息，是否继续？";
                        double finalAreaFromCalc = areaFromCalc;
                        // Cancelling does nothing, so the form is opened only after confirmation.
                        DialogUtil.MessageBox(this, "提醒", msg, (dialog, which) -> jumpToForm(getHouseIntent(refreshHouseBh, refreshHouseBhType, houseInfoBean, bCreateMode, houseAroundCoor, refreshBh, finalAreaFromCalc, houseSplitBean, houseParent), webCommonBeanFinishMode.isHis()), (dialog, which) -> {

                        });
                        return;
                    }
                }

                jumpToForm(getHouseIntent(refreshHouseBh, refreshHouseBhType, houseInfoBean, bCreateMode, houseAroundCoor, refreshBh, areaFromCalc, houseSplitBean, houseParent), webCommonBeanFinishMode.isHis());

            } catch (JSONException e) {
                ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
            }
        }
    }

    //管线
    @JavascriptInterface
    public void jumpAddNewWaterPipe(boolean bCreateMode, String houseType, String houseJson, String houseAroundCoor) {
        LogUtil.d("jumpAddNewWaterPipe", houseJson + "--" + houseAroundCoor);
        double areaFromCalc = GeodesicUtils.geodesicAreas(houseAroundCoor);
        if (bCreateMode) {//submit new one
            Observable<ApiResult<String>> apiResultResponesObservable;
            if (HouseUrlManager.OFFLINE) {
                HashMap<String, String> params = new HashMap<>();
                params.put("tjfs", "3");
                params.put("coor", houseAroundCoor);
                params.put("defaultCoor", houseAroundCoor);
                params.put("taskId", mTaskId);
                HouseOfflineRepository houseOfflineRepository = new HouseOfflineRepository();
                apiResultResponesObservable = houseOfflineRepository.submitHouse(params, null, false, false, 3)
                        .observeOn(AndroidSchedulers.mainThread());
            } else {
                WatPipeRepository houseRepository = new WatPipeRepository();
                apiResultResponesObservable = houseRepository.addNewWaterPipeWithoutProperty(houseAroundCoor, houseAroundCoor, mTaskId, "", "");
            }
            Disposable disposable = apiResultResponesObservable.subscribe(new Consumer<ApiResult<String>>() {
                @Override
                public void accept(ApiResult<String> it) throws Exception {
                    if (it != null && it.isSuccess()) {
                        //离线情况更新图层的显示
                        if (HouseUrlManager.OFFLINE) {
                            final String bh = it.getData();
                            MyUploadLayerRefreshManager.getInstance().addMyUploadBh(bh, 1);
                        }
                        EventBus.getDefault().post(new RefreshListEven());
                        webView.loadUrl("javascript:onHouseAddFinish(1);");
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "新增成功");
                    } else {
                        webView.loadUrl("javascript:onHouseAddFinish(0);");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    webView.loadUrl("javascript:onHouseAddFinish(0);");
                }
            });

            compositeDisposable.add(disposable);

        } else {//fill history
            try {
                JSONObject json = new JSONObject(houseJson);
                // optString is used for bzbh, so a missing bzbh is an empty string rather than an
                // error.
                final String houseBh = String.valueOf(json.get("bh"));//用于获取编辑信息
                final String houseBzBh = String.valueOf(json.optString("bzbh"));
                //校验管线是否已被删除
                WebCommonBean webCommonBeanFinishMode;

                //根据bh直接查询结果
                webCommonBeanFinishMode = mQueryString.get(houseBh);

                if (webCommonBeanFinishMode == null || webCommonBeanFinishMode.getObject() == null) {
                    ToastUtil.shortToast(this, "该管线已被删除，无法进行调查编辑");
                    return;
                }

                LineInfoBean lineInfoBean = (LineInfoBean) webCommonBeanFinishMode.getObject();
                if (lineInfoBean == null || lineInfoBean.getReal() == null) {
                    ToastUtil.shortToast(this, "该管线已被删除，无法进行调查编辑");
                    return;
                }

                // This changes the cached bean inside mQueryString itself, so later lookups of the
                // same bh also see status 0.
                lineInfoBean.getReal().setStatus(0);
                jumpToForm(getLineFormIntent(houseBh, lineInfoBean, bCreateMode, houseAroundCoor, houseType, 0, houseBzBh), webCommonBeanFinishMode.isHis());

            } catch (JSONException e) {
                ToastUtil.shortToast(this, "该管线已被删除，无法进行调查编辑");
            }
        }
    }

    @JavascriptInterface
    public void jumpAddNewSewage(boolean bCreateMode, String zrzh, String houseType, String houseJson, String score, double areaFromPic) {
        // JavaScript entry without the extra argument; passes null for it.
        jumpAddNewSewage(bCreateMode, zrzh, houseType, houseJson, score, areaFromPic, null);
    }

/**
 * Handles the web map page's requests to add a sewage, defence or store feature. The three
 * jumpAddNew* flows differ only in the online repository they call, so a change to one usually
 * belongs in all three.
 */

    /**
     * Either submits the new feature directly and reports the outcome to the page, or opens the
     * survey form for an existing house. The form is opened after a confirmation when the house
     * category no longer matches the single recorded add type.
     */
    public void jumpAddNewSewage(boolean submitDirectly, final String fwlb, final String customLevelCode, final String houseJson, final String coor, final double setlength, WebHouseSplitBean webHouseSplitBean) {
        LogUtil.d("jumpAddNewSewage", houseJson + "--" + coor);
        // The area comes from coor. Only an exact 0 falls back to setlength, so any nonzero area,
        // however small, is kept.
        double area = GeodesicUtils.geodesicAreas(coor);

        //面积为0时使用传入的面积
        if (area == 0) {
            area = setlength;
        }

        if (submitDirectly) {
            //网页新增直接提交
            Observable<ApiResult<String>> result = null;
            // Offline mode stores the record locally with tjfs "3" and submit mode 3. The same
            // coor is saved as both coor and defaultCoor, and fwlb is used only in this branch.
            if (HouseUrlManager.OFFLINE) {
                HashMap<String, String> props = new HashMap<>();
                props.put("tjfs", "3");
                props.put("coor", coor);
                props.put("defaultCoor", coor);
                props.put("taskId", mTaskId);
                props.put("fwlb", fwlb);
                // Only this branch moves delivery to the main thread. The callbacks below call
                // webView, which Android requires on the UI thread, so the online observable must
                // already deliver there.
                result = new HouseOfflineRepository()
                        .submitHouse(props, null, false, false, 3)
                        .observeOn(AndroidSchedulers.mainThread());
            } else {
                // The online call gets coor twice and empty strings for its last two arguments,
                // and it does not send fwlb.
                result = new SewageStationRepository().addNewSewageWithoutProperty(coor, coor, mTaskId, "", "");
            }
            // The page always gets one answer per outcome: onHouseAddFinish(1) on success, and
            // onHouseAddFinish(0) for a null result, an unsuccessful result or an error.
            Disposable disposable = result
                    .subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> uploadDoorplateBhIdResultApiResult) throws Exception {
                            if (uploadDoorplateBhIdResultApiResult != null && uploadDoorplateBhIdResultApiResult.isSuccess()) {
                                if (HouseUrlManager.OFFLINE) {
                                    String returnedBh = uploadDoorplateBhIdResultApiResult.getData();
                                    // Only offline records are added to the upload layer by the
                                    // returned data, at level 1. Online additions reach the map
                                    // only through the refresh event.
                                    MyUploadLayerRefreshManager.getInstance().addMyUploadBh(returnedBh, 1);
                                }
                                //刷新上传图层和列表
                                EventBus.getDefault().post(new RefreshListEven());
                                // The event is posted before the page is told, so lists refresh
                                // even if the page ignores the callback.
                                webView.loadUrl("javascript:onHouseAddFinish(1);");
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "新增成功");
                            } else {
                                webView.loadUrl("javascript:onHouseAddFinish(0);");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            webView.loadUrl("javascript:onHouseAddFinish(0);");
                        }
                    });
            // Held with the other subscriptions in compositeDisposable so it can be disposed
            // together with them.
            compositeDisposable.add(disposable);
        } else {
            //网页新增需要进入表单
            try {
                // Malformed JSON, or a missing "bh" or "fwlb" (get throws), ends in the same
                // "deleted" toast below. A missing "fwbh" is not an error: optString yields an
                // empty string.
                JSONObject jsonObject = new JSONObject(houseJson);
                // String.valueOf turns a numeric bh into its text form so it can match the String
                // keys of mQueryString.
                String bh1 = String.valueOf(jsonObject.get("bh"));
                String fwlb1 = String.valueOf(jsonObject.get("fwlb"));
                String fwbh = jsonObject.optString("fwbh");

                WebCommonBean webCommonBean = mQueryString.get(bh1);
                if (webCommonBean == null || webCommonBean.getObject() == null) {
                    ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                    return;
                }

                // Assumes every stored object is a HouseInfoBean. Any other type throws
                // ClassCastException, which the JSONException handler does not catch.
                HouseInfoBean houseInfoBean = (HouseInfoBean) webCommonBean.getObject();
                if (houseInfoBean == null || houseInfoBean.getReal() == null) {
                    ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                    return;
                }

                // Status 0 skips the category check and opens the form at once.
                if (houseInfoBean.getReal().getStatus() == 0) {
                    jumpToForm(getHouseIntent(bh1, fwlb1, houseInfoBean, submitDirectly, coor, customLevelCode, area, webHouseSplitBean, fwbh), webCommonBean.isHis());
                    return;
                }
                // With no recorded add types, or with more than one, no single previous type can
                // be compared, so the form opens unchecked.
                if (mAddTypes == null || mAddTypes.size() != 1) {
                    jumpToForm(getHouseIntent(bh1, fwlb1, houseInfoBean, submitDirectly, coor, customLevelCode, area, webHouseSplitBean, fwbh), webCommonBean.isHis());
                    return;
                }

                boolean isVillage = StringUtil.isTwoStringEqual(fwlb1, "0130");

                //上次调查类型与当前房屋类别不一致时，需确认后再切换
                Integer addType = mAddTypes.get(0);
                boolean isFlag = true;
                if(isVillage){
                    //农村
                    if(addType != 1){
                        isFlag = false;
                    }
                }else {
                    //非农村
                    if(addType != 0){
                        isFlag = false;
                    }
                }

                if (isFlag) {
                    jumpToForm(getHouseIntent(bh1, fwlb1, houseInfoBean, submitDirectly, coor, customLevelCode, area, webHouseSplitBean, fwbh), webCommonBean.isHis());
                } else {
                    String infoStr = "该房屋已被调查,且上次调查记录为" + (isVillage?"农村房屋":"城镇房屋") + ",继续调查将切换为"
                            + (isVillage?"城镇房屋":"农村房屋") + "并丢失部分调查信息，是否继续？";
                    // area is reassigned above, so the lambda needs an effectively final copy.
                    // Without it the code does not compile.
                    final double finalArea = area;
                    // Declining closes the dialog only. No form opens and the page gets no
                    // callback.
                    DialogUtil.MessageBox(this, "提醒", infoStr,
                            (dialog, which) -> {
                                jumpToForm(getHouseIntent(bh1, fwlb1, houseInfoBean, submitDirectly, coor, customLevelCode, finalArea, webHouseSplitBean, fwbh), webCommonBean.isHis());
                            },
                            (dialog, which) -> {
                            });
                }
            } catch (JSONException e) {
                // Every JSON failure is shown as a deleted house, so a broken payload and a
                // missing house look the same to the user.
                ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
            }
        }
    }


    @JavascriptInterface
    public void jumpAddNewDefence(boolean submitDirectly, final String fwlb, final String customLevelCode, final String houseJson, final String coor, final double setlength){
        jumpAddNewDefence(submitDirectly, fwlb, customLevelCode, houseJson, coor, setlength, null);
    }

    /**
     * Same flow as jumpAddNewSewage, except that the online direct submit goes through
     * DefenceRepository.
     */
    public void jumpAddNewDefence(boolean submitDirectly, final String fwlb, final String customLevelCode, final String houseJson, final String coor, final double setlength, WebHouseSplitBean webHouseSplitBean) {
        LogUtil.d("jumpAddNewDefence", houseJson + "--" + coor);
        double area = GeodesicUtils.geodesicAreas(coor);

        //面积为0时使用传入的面积
        if (area == 0) {
            area = setlength;
        }
        if (submitDirectly) {
            //网页新增直接提交
            Observable<ApiResult<String>> result = null;
            if (HouseUrlManager.OFFLINE) {
                HashMap<String, String> props = new HashMap<>();
                props.put("tjfs", "3");
                props.put("coor", coor);
                props.put("defaultCoor", coor);
                props.put("taskId", mTaskId);
                props.put("fwlb", fwlb);
                result = new HouseOfflineRepository()
                        .submitHouse(props, null, false, false, 3)
                        .observeOn(AndroidSchedulers.mainThread());
            } else {
                result = new DefenceRepository().addNewDefenceWithoutProperty(coor, coor, mTaskId, "", "");
            }
            Disposable disposable = result
                    .subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> uploadDoorplateBhIdResultApiResult) throws Exception {
                            if (uploadDoorplateBhIdResultApiResult != null && uploadDoorplateBhIdResultApiResult.isSuccess()) {
                                if (HouseUrlManager.OFFLINE) {
                                    String returnedBh = uploadDoorplateBhIdResultApiResult.getData();
                                    MyUploadLayerRefreshManager.getInstance().addMyUploadBh(returnedBh, 1);
                                }
                                //刷新上传图层和列表
                                EventBus.getDefault().post(new RefreshListEven());
                                webView.loadUrl("javascript:onHouseAddFinish(1);");
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "新增成功");
                            } else {
                                webView.loadUrl("javascript:onHouseAddFinish(0);");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            webView.loadUrl("javascript:onHouseAddFinish(0);");
                        }
                    });
            compositeDisposable.add(disposable);
        } else {
            //网页新增需要进入表单
            try {
                JSONObject jsonObject = new JSONObject(houseJson);
                String bh1 = String.valueOf(jsonObject.get("bh"));
                String fwlb1 = String.valueOf(jsonObject.get("fwlb"));
                String fwbh = jsonObject.optString("fwbh");

                WebCommonBean webCommonBean = mQueryString.get(bh1);
                if (webCommonBean == null || webCommonBean.getObject() == null) {
                    ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                    return;
                }

                HouseInfoBean houseInfoBean = (HouseInfoBean) webCommonBean.getObject();
                if (houseInfoBean == null || houseInfoBean.getReal() == null) {
                    ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                    return;
                }

                if (houseInfoBean.getReal().getStatus() == 0) {
                    jumpToForm(getHouseIntent(bh1, fwlb1, houseInfoBean, submitDirectly, coor, customLevelCode, area, webHouseSplitBean, fwbh), webCommonBean.isHis());
                    return;
                }
                if (mAddTypes == null || mAddTypes.size() != 1) {
                    jumpToForm(getHouseIntent(bh1, fwlb1, houseInfoBean, submitDirectly, coor, customLevelCode, area, webHouseSplitBean, fwbh), webCommonBean.isHis());
                    return;
                }

                boolean isVillage = StringUtil.isTwoStringEqual(fwlb1, "0130");

                //上次调查类型与当前房屋类别不一致时，需确认后再切换
                Integer addType = mAddTypes.get(0);
                boolean isFlag = true;
                if(isVillage){
                    //农村
                    if(addType != 1){
                        isFlag = false;
                    }
                }else {
                    //非农村
                    if(addType != 0){
                        isFlag = false;
                    }
                }

                if (isFlag) {
                    jumpToForm(getHouseIntent(bh1, fwlb1, houseInfoBean, submitDirectly, coor, customLevelCode, area, webHouseSplitBean, fwbh), webCommonBean.isHis());
                } else {
                    String infoStr = "该房屋已被调查,且上次调查记录为" + (isVillage?"农村房屋":"城镇房屋") + ",继续调查将切换为"
                            + (isVillage?"城镇房屋":"农村房屋") + "并丢失部分调查信息，是否继续？";
                    final double finalArea = area;
                    DialogUtil.MessageBox(this, "提醒", infoStr,
                            (dialog, which) -> {
                                jumpToForm(getHouseIntent(bh1, fwlb1, houseInfoBean, submitDirectly, coor, customLevelCode, finalArea, webHouseSplitBean, fwbh), webCommonBean.isHis());
                            },
                            (dialog, which) -> {
                            });
                }
            } catch (JSONException e) {
                ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
            }
        }
    }

    /**
     * Page entry point for stores. It passes a null split bean, and only this overload is exposed
     * to JavaScript.
     */
    @JavascriptInterface
    public void jumpAddNewStore(boolean submitDirectly, final String fwlb, final String customLevelCode, final String houseJson, final String coor, final double setlength) {
        jumpAddNewStore(submitDirectly, fwlb, customLevelCode, houseJson, coor, setlength, null);
    }

    /**
     * Same flow as jumpAddNewSewage, except that the online direct submit goes through
     * StoreFacilityRepository.
     */
    public void jumpAddNewStore(boolean submitDirectly, final String fwlb, final String customLevelCode, final String houseJson, final String coor, final double setlength, WebHouseSplitBean webHouseSplitBean) {
        LogUtil.d("jumpAddNewStore", houseJson + "--" + coor);
        double area = GeodesicUtils.geodesicAreas(coor);

        //面积为0时使用传入的面积
        if (area == 0) {
            area = setlength;
        }
        if (submitDirectly) {
            //网页新增直接提交
            Observable<ApiResult<String>> result = null;
            if (HouseUrlManager.OFFLINE) {
                HashMap<String, String> props = new HashMap<>();
                props.put("tjfs", "3");
                props.put("coor", coor);
                props.put("defaultCoor", coor);
                props.put("taskId", mTaskId);
                props.put("fwlb", fwlb);
                result = new HouseOfflineRepository()
                        .submitHouse(props, null, false, false, 3)
                        .observeOn(AndroidSchedulers.mainThread());
            } else {
                result = new StoreFacilityRepository().addNewStoreWithoutProperty(coor, coor, mTaskId, "", "");
            }
            Disposable disposable = result
                    .subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> uploadDoorplateBhIdResultApiResult) throws Exception {
                            if (uploadDoorplateBhIdResultApiResult != null && uploadDoorplateBhIdResultApiResult.isSuccess()) {
                                if (HouseUrlManager.OFFLINE) {
                                    String returnedBh = uploadDoorplateBhIdResultApiResult.getData();
                                    MyUploadLayerRefreshManager.getInstance().addMyUploadBh(returnedBh, 1);
                                }
                                //刷新上传图层和列表
                                EventBus.getDefault().post(new RefreshListEven());
                                webView.loadUrl("javascript:onHouseAddFinish(1);");
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "新增成功");
                            } else {
                                webView.loadUrl("javascript:onHouseAddFinish(0);");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            webView.loadUrl("javascript:onHouseAddFinish(0);");
                        }
                    });
            compositeDisposable.add(disposable);
        } else {
            //网页新增需要进入表单
            try {
                JSONObject jsonObject = new JSONObject(houseJson);
                String bh1 = String.valueOf(jsonObject.get("bh"));
                String fwlb1 = String.valueOf(jsonObject.get("fwlb"));
                String fwbh = jsonObject.optString("fwbh");

                WebCommonBean webCommonBean = mQueryString.get(bh1);
                if (webCommonBean == null || webCommonBean.getObject() == null) {
                    ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                    return;
                }

                HouseInfoBean houseInfoBean = (HouseInfoBean) webCommonBean.getObject();
                if (houseInfoBean == null || houseInfoBean.getReal() == null) {
                    ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                    return;
                }

                if (houseInfoBean.getReal().getStatus() == 0) {
                    jumpToForm(getHouseIntent(bh1, fwlb1, houseInfoBean, submitDirectly, coor, customLevelCode, area, webHouseSplitBean, fwbh), webCommonBean.isHis());
                    return;
                }
                if (mAddTypes == null || mAddTypes.size() != 1) {
                    jumpToForm(getHouseIntent(bh1, fwlb1, houseInfoBean, submitDirectly, coor, customLevelCode, area, webHouseSplitBean, fwbh), webCommonBean.isHis());
                    return;
                }

                boolean isVillage = StringUtil.isTwoStringEqual(fwlb1, "0130");

                //上次调查类型与当前房屋类别不一致时，需确认后再切换
                Integer addType = mAddTypes.get(0);
                boolean isFlag = true;
                if(isVillage){
                    //农村
                    if(addType != 1){
                        isFlag = false;
                    }
                }else {
                    //非农村
                    if(addType != 0){
                        isFlag = false;
                    }
                }

                if (isFlag) {
                    jumpToForm(getHouseIntent(bh1, fwlb1, houseInfoBean, submitDirectly, coor, customLevelCode, area, webHouseSplitBean, fwbh), webCommonBean.isHis());
                } else {
                    String infoStr = "该房屋已被调查,且上次调查记录为" + (isVillage?"农村房屋":"城镇房屋") + ",继续调查将切换为"
                            + (isVillage?"城镇房屋":"农村房屋") + "并丢失部分调查信息，是否继续？";
                    final double finalArea = area;
                    DialogUtil.MessageBox(this, "提醒", infoStr,
                            (dialog, which) -> {
                                jumpToForm(getHouseIntent(bh1, fwlb1, houseInfoBean, submitDirectly, coor, customLevelCode, finalArea, webHouseSplitBean, fwbh), webCommonBean.isHis());
                            },
                            (dialog, which) -> {
                            });
                }
            } catch (JSONException e) {
                ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
            }
        }
    }

    /**
     * Page entry point for stations. It forwards with a null split bean.
     */
    @JavascriptInterface
    public void jumpAddNewStation(boolean submitDirectly, final String fwlb, final String customLevelCode, final String houseJson, final String coor, final double setlength){
        jumpAddNewStation(submitDirectly, fwlb, customLevelCode, houseJson, coor, setlength, null);
    }

/**
 * Bridges the web map page to native add calls and survey forms for gas stations, filling
 * stations, distribution points and bottled LPG.
 */

    // 燃气站
    public void jumpAddNewStation(boolean isHouse, String bhAddress, String address, String coor2d, String coor, double distance, WebHouseSplitBean splitBean) {
        // Handles a tap from the map page. When isHouse is true, it adds a new gas station at
        // coor; otherwise it opens the survey form for the existing record described by the coor2d
        // JSON.
        LogUtil.d("jumpAddNewStation", coor2d + "--" + coor);
        // A zero geodesic result falls back to the distance the page passed in. So a coor that
        // gives 0.0 uses, say, a distance of 12.5 instead, while any nonzero result overrides the
        // page value.
        double houseDistance = GeodesicUtils.geodesicAreas(coor);
        if (houseDistance == 0.0) {
            houseDistance = distance;
        }
        if (isHouse) {
            Observable<ApiResult<String>> observable;
            if (HouseUrlManager.OFFLINE) {
                // The offline record uses coor both as its position and as defaultCoor, and stores
                // bhAddress as fwlb. The address and splitBean arguments are not used when isHouse
                // is true.
                HashMap<String, String> stringMap = new HashMap<>();
                stringMap.put("tjfs", "3");
                stringMap.put("coor", coor);
                stringMap.put("defaultCoor", coor);//web上的设施的默认坐标
                stringMap.put("taskId", mTaskId);
                stringMap.put("fwlb", bhAddress);
                // observeOn moves offline results to the main thread, because the callbacks call
                // webView.loadUrl and show toasts, and WebView calls must run on the UI thread.
                observable = new HouseOfflineRepository()
                        .submitHouse(stringMap, null, false, false, 3)
                        .observeOn(AndroidSchedulers.mainThread());
            } else {
                observable = new GasStationRepository()
                        .addNewStationWithoutProperty(coor, coor, mTaskId, "", "");
            }

            Disposable disposable = observable
                    .subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> apiResult) throws Exception {
                            // Every outcome answers the page exactly once. A successful result
                            // sends 1, while a null or unsuccessful result sends 0, and the error
                            // consumer below sends 0 as well.
                            if (apiResult != null && apiResult.isSuccess()) {

                                // Only offline saves hand the returned data to
                                // MyUploadLayerRefreshManager; the online path skips this step.
                                if (HouseUrlManager.OFFLINE) {
                                    String orgBh = apiResult.getData();
                                    MyUploadLayerRefreshManager.getInstance().addMyUploadBh(orgBh, 1);
                                }
                                // Posted after every successful add in both modes, so EventBus
                                // subscribers holding RefreshListEven lists can reload.
                                EventBus.getDefault().post(new RefreshListEven());
                                webView.loadUrl("javascript:onHouseAddFinish(1);");
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "新增成功");
                            } else {
                                webView.loadUrl("javascript:onHouseAddFinish(0);");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            webView.loadUrl("javascript:onHouseAddFinish(0);");
                        }
                    });
            // Keeping the subscription in compositeDisposable lets it be disposed together with
            // the others. Once it is disposed, the page gets no onHouseAddFinish call for this
            // add.
            compositeDisposable.add(disposable);

        } else {
            try {
                // houseDistance is reassigned above, so it is not effectively final and the dialog
                // lambda cannot capture it. This final copy carries the same value into the
                // lambda.
                final double lambdaAreas = houseDistance;
                // get() throws JSONException when bh or fwlb is absent, and the catch below
                // reports that with the same deleted-house toast. fwbh uses optString, so a
                // missing key becomes an empty string.
                JSONObject jsonObject = new JSONObject(coor2d);
                // String.valueOf turns non-string JSON values into usable map keys; for example, a
                // numeric bh of 12 becomes "12".
                String bh = String.valueOf(jsonObject.get("bh"));
                String fwlb = String.valueOf(jsonObject.get("fwlb"));
                String fwbh = String.valueOf(jsonObject.optString("fwbh"));
                // Only records already cached in mQueryString under their bh can be opened. An
                // unknown bh is treated as a deleted house.
                WebCommonBean bean = mQueryString.get(bh);
                if (bean == null || bean.getObject() == null) {
                    ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                    return;
                }
                HouseInfoBean houseInfoBean = (HouseInfoBean) bean.getObject();
                if (houseInfoBean == null || houseInfoBean.getReal() == null) {
                    ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                    return;
                }
                // 说明已经被调查了,需要和保存的类型对比
                boolean isError = false;
                boolean isSame = true;
                // A status of 0 means there is no earlier survey, so no comparison is made. A null
                // mAddTypes also skips the comparison.
                if (houseInfoBean.getReal().getStatus() != 0 && mAddTypes != null) {
                    isError = true;
                    // The type check runs only when exactly one add type is set. fwlb "0130" must
                    // pair with type 1, and any other fwlb must pair with type 0. With no types or
                    // with several, isSame stays true and no prompt appears. For example,
                    // mAddTypes [0] with fwlb "0130" prompts, but [0, 1] never does.
                    if (mAddTypes.size() == 1) {
                        Integer integer = mAddTypes.get(0);
                        isSame = true;
                        if (StringUtil.isTwoStringEqual(fwlb, "0130")) {     //农村房屋
                            if (integer != 1) {
                                isSame = false;
                            }
                        } else {
                            if (integer != 0) {
                                isSame = false;
                            }
                        }
                    }
                }
                // Returning here keeps the form closed until the user confirms. Cancelling only
                // dismisses the dialog and changes nothing.
                if (isError && !isSame) {
                    String message = "该房屋已被调查,且上次调查记录为" + (StringUtil.isTwoStringEqual(fwlb, "0130") ? "农村房屋" : "城镇房屋")
                            + ",继续调查将切换为" + (StringUtil.isTwoStringEqual(fwlb, "0130") ? "城镇房屋" : "农村房屋") + "并丢失部分调查信息，是否继续？";
                    // Confirming opens the same form as the direct path below, with lambdaAreas
                    // standing in for houseDistance.
                    DialogUtil.MessageBox(this, "提醒", message, (dialog, which) -> {
                        Intent intent = getHouseIntent(bh, fwlb, houseInfoBean, isHouse, coor, address, lambdaAreas, splitBean, fwbh);
                        jumpToForm(intent, bean.isHis());
                    }, (dialog, which) -> {
                    });
                    return;
                }

                Intent intent = getHouseIntent(bh, fwlb, houseInfoBean, isHouse, coor, address, houseDistance, splitBean, fwbh);
                jumpToForm(intent, bean.isHis());
            } catch (JSONException e) {
                ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
            }
        }
    }


    // 充装站
    @JavascriptInterface
    public void jumpAddNewFilling(boolean isHouse, String bhAddress, String address, String coor2d, String coor, double distance) {
        // Only @JavascriptInterface methods can be called from page scripts, so this overload is
        // the page's entry point and passes a null splitBean to the full version.
        jumpAddNewFilling(isHouse, bhAddress, address, coor2d, coor, distance, null);
    }

    /**
     * Same flow as jumpAddNewStation, except that online adds go through
     * GasLpgRepository.addNewFillingWithoutProperty.
     */
    public void jumpAddNewFilling(boolean isHouse, String bhAddress, String address, String coor2d, String coor, double distance, WebHouseSplitBean splitBean) {
        LogUtil.d("jumpAddNewStation", coor2d + "--" + coor);
        double houseDistance = GeodesicUtils.geodesicAreas(coor);
        if (houseDistance == 0.0) {
            houseDistance = distance;
        }
        if (isHouse) {
            Observable<ApiResult<String>> observable;
            if (HouseUrlManager.OFFLINE) {
                HashMap<String, String> stringMap = new HashMap<>();
                stringMap.put("tjfs", "3");
                stringMap.put("coor", coor);
                stringMap.put("defaultCoor", coor);//web上的设施的默认坐标
                stringMap.put("taskId", mTaskId);
                stringMap.put("fwlb", bhAddress);
                observable = new HouseOfflineRepository()
                        .submitHouse(stringMap, null, false, false, 3)
                        .observeOn(AndroidSchedulers.mainThread());
            } else {
                observable = new GasLpgRepository()
                        .addNewFillingWithoutProperty(coor, coor, mTaskId, "", "");
            }

            Disposable disposable = observable
                    .subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> apiResult) throws Exception {
                            if (apiResult != null && apiResult.isSuccess()) {
                                if (HouseUrlManager.OFFLINE) {
                                    String fwbh = apiResult.getData();
                                    MyUploadLayerRefreshManager.getInstance().addMyUploadBh(fwbh, 1);
                                }
                                EventBus.getDefault().post(new RefreshListEven());
                                webView.loadUrl("javascript:onHouseAddFinish(1);");
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "新增成功");
                            } else {
                                webView.loadUrl("javascript:onHouseAddFinish(0);");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            webView.loadUrl("javascript:onHouseAddFinish(0);");
                        }
                    });
            compositeDisposable.add(disposable);

        } else {
            try {
                final double lambdaAreas = houseDistance;
                JSONObject jsonObject = new JSONObject(coor2d);
                String bh = String.valueOf(jsonObject.get("bh"));
                String fwlb = String.valueOf(jsonObject.get("fwlb"));
                String fwbh = String.valueOf(jsonObject.optString("fwbh"));
                WebCommonBean bean = mQueryString.get(bh);
                if (bean == null || bean.getObject() == null) {
                    ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                    return;
                }
                HouseInfoBean houseInfoBean = (HouseInfoBean) bean.getObject();
                if (houseInfoBean == null || houseInfoBean.getReal() == null) {
                    ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                    return;
                }
                // 说明已经被调查了,需要和保存的类型对比
                boolean isError = false;
                boolean isSame = true;
                if (houseInfoBean.getReal().getStatus() != 0 && mAddTypes != null) {
                    isError = true;
                    if (mAddTypes.size() == 1) {
                        Integer integer = mAddTypes.get(0);
                        isSame = true;
                        if (StringUtil.isTwoStringEqual(fwlb, "0130")) {     //农村房屋
                            if (integer != 1) {
                                isSame = false;
                            }
                        } else {
                            if (integer != 0) {
                                isSame = false;
                            }
                        }
                    }
                }
                if (isError && !isSame) {
                    String message = "该房屋已被调查,且上次调查记录为" + (StringUtil.isTwoStringEqual(fwlb, "0130") ? "农村房屋" : "城镇房屋")
                            + ",继续调查将切换为" + (StringUtil.isTwoStringEqual(fwlb, "0130") ? "城镇房屋" : "农村房屋") + "并丢失部分调查信息，是否继续？";
                    DialogUtil.MessageBox(this, "提醒", message, (dialog, which) -> {
                        Intent intent = getHouseIntent(bh, fwlb, houseInfoBean, isHouse, coor, address, lambdaAreas, splitBean, fwbh);
                        jumpToForm(intent, bean.isHis());
                    }, (dialog, which) -> {
                    });
                    return;
                }

                Intent intent = getHouseIntent(bh, fwlb, houseInfoBean, isHouse, coor, address, houseDistance, splitBean, fwbh);
                jumpToForm(intent, bean.isHis());
            } catch (JSONException e) {
                ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
            }
        }

    }


    // 配送点
    @JavascriptInterface
    public void jumpAddNewDistribution(boolean isHouse, String bhAddress, String address, String coor2d, String coor, double distance) {
        // Page entry point for distribution points; it passes a null splitBean to the full
        // version.
        jumpAddNewDistribution(isHouse, bhAddress, address, coor2d, coor, distance, null);
    }

    /**
     * Same flow as jumpAddNewStation, except that online adds go through
     * GasHolderRepository.addNewDistributionWithoutProperty.
     */
    public void jumpAddNewDistribution(boolean isHouse, String bhAddress, String address, String coor2d, String coor, double distance, WebHouseSplitBean splitBean) {
        LogUtil.d("jumpAddNewStation", coor2d + "--" + coor);
        double houseDistance = GeodesicUtils.geodesicAreas(coor);
        if (houseDistance == 0.0) {
            houseDistance = distance;
        }
        if (isHouse) {
            Observable<ApiResult<String>> observable;
            if (HouseUrlManager.OFFLINE) {
                HashMap<String, String> stringMap = new HashMap<>();
                stringMap.put("tjfs", "3");
                stringMap.put("coor", coor);
                stringMap.put("defaultCoor", coor);//web上的设施的默认坐标
                stringMap.put("taskId", mTaskId);
                stringMap.put("fwlb", bhAddress);
                observable = new HouseOfflineRepository()
                        .submitHouse(stringMap, null, false, false, 3)
                        .observeOn(AndroidSchedulers.mainThread());
            } else {
                observable = new GasHolderRepository()
                        .addNewDistributionWithoutProperty(coor, coor, mTaskId, "", "");
            }

            Disposable disposable = observable
                    .subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> apiResult) throws Exception {
                            if (apiResult != null && apiResult.isSuccess()) {
                                if (HouseUrlManager.OFFLINE) {
                                    String fwbh = apiResult.getData();
                                    MyUploadLayerRefreshManager.getInstance().addMyUploadBh(fwbh, 1);
                                }
                                EventBus.getDefault().post(new RefreshListEven());
                                webView.loadUrl("javascript:onHouseAddFinish(1);");
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "新增成功");
                            } else {
                                webView.loadUrl("javascript:onHouseAddFinish(0);");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            webView.loadUrl("javascript:onHouseAddFinish(0);");
                        }
                    });
            compositeDisposable.add(disposable);

        } else {
            try {
                final double lambdaAreas = houseDistance;
                JSONObject jsonObject = new JSONObject(coor2d);
                String bh = String.valueOf(jsonObject.get("bh"));
                String fwlb = String.valueOf(jsonObject.get("fwlb"));
                String fwbh = String.valueOf(jsonObject.optString("fwbh"));
                WebCommonBean bean = mQueryString.get(bh);
                if (bean == null || bean.getObject() == null) {
                    ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                    return;
                }
                HouseInfoBean houseInfoBean = (HouseInfoBean) bean.getObject();
                if (houseInfoBean == null || houseInfoBean.getReal() == null) {
                    ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                    return;
                }
                // 说明已经被调查了,需要和保存的类型对比
                boolean isError = false;
                boolean isSame = true;
                if (houseInfoBean.getReal().getStatus() != 0 && mAddTypes != null) {
                    isError = true;
                    if (mAddTypes.size() == 1) {
                        Integer integer = mAddTypes.get(0);
                        isSame = true;
                        if (StringUtil.isTwoStringEqual(fwlb, "0130")) {     //农村房屋
                            if (integer != 1) {
                                isSame = false;
                            }
                        } else {
                            if (integer != 0) {
                                isSame = false;
                            }
                        }
                    }
                }
                if (isError && !isSame) {
                    String message = "该房屋已被调查,且上次调查记录为" + (StringUtil.isTwoStringEqual(fwlb, "0130") ? "农村房屋" : "城镇房屋")
                            + ",继续调查将切换为" + (StringUtil.isTwoStringEqual(fwlb, "0130") ? "城镇房屋" : "农村房屋") + "并丢失部分调查信息，是否继续？";
                    DialogUtil.MessageBox(this, "提醒", message, (dialog, which) -> {
                        Intent intent = getHouseIntent(bh, fwlb, houseInfoBean, isHouse, coor, address, lambdaAreas, splitBean, fwbh);
                        jumpToForm(intent, bean.isHis());
                    }, (dialog, which) -> {
                    });
                    return;
                }

                Intent intent = getHouseIntent(bh, fwlb, houseInfoBean, isHouse, coor, address, houseDistance, splitBean, fwbh);
                jumpToForm(intent, bean.isHis());
            } catch (JSONException e) {
                ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
            }
        }

    }


    // 瓶装液化气
    @JavascriptInterface
    public void jumpAddNewLpg(boolean isHouse, String bhAddress, String address, String coor2d, String coor, double distance) {
        // Page entry point for bottled LPG; it passes a null splitBean to the seven-argument
        // overload.
        jumpAddNewLpg(isHouse, bhAddress, address, coor2d, coor, distance, null);
    }

/**
 * Receives the web map's callbacks to add a drawn feature or open the survey form for a picked
 * one, for houses, LPG stations, gardens and old trees.
 */




    /**
     * 新增液化气站台账
     *
     * @param isAdd   是否新增
     * @param json    查询返回的属性
     * @param geoJson 绘制或拾取的几何json
     * @param lbmjStr 几何面积为0时使用的面积
     */
    public void jumpAddNewLpg(boolean isAdd, String fwlb, String name, String json, String geoJson, double lbmjStr, WebHouseSplitBean webHouseSize) {
        // Adds an LPG station record, or opens the survey form for an existing one. This overload
        // has no @JavascriptInterface, so the page cannot call it directly.
        LogUtil.d("jumpAddNewStation", json + "--" + geoJson);
        // The area comes from the drawn or picked geometry. When it measures 0, the lbmjStr passed
        // by the page is used instead. For example, a geometry with an area of 0 and lbmjStr 35.5
        // gives 35.5.
        double geodesicAreas = GeodesicUtils.geodesicAreas(geoJson);
        if(geodesicAreas == 0){
            geodesicAreas = lbmjStr;
        }
        // The geodesicAreas variable is reassigned above, so the dialog lambda cannot capture it.
        // This effectively-final copy carries the same area into the confirm callback.
        final double finalArea = geodesicAreas;
        if (isAdd) {
            // 绘制完成后直接提交新增记录
            Observable<ApiResult<String>> observable;
            // Offline submissions go through the local house repository. Results are moved to the
            // main thread because the callbacks touch webView and show toasts.
            if (HouseUrlManager.OFFLINE) {
                HashMap<String, String> params = new HashMap<>();
                params.put("tjfs", "3");
                params.put("coor", geoJson);
                params.put("defaultCoor", geoJson);
                params.put("taskId", mTaskId);
                params.put("fwlb", fwlb);

                observable = new HouseOfflineRepository()
                        .submitHouse(params, null, false, false, 3)
                        .observeOn(AndroidSchedulers.mainThread());
            } else {
                // The online add sends geoJson for both geometry arguments, the same way the
                // offline branch fills coor and defaultCoor.
                observable = new LpGasRepository().addNewLpGasWithoutProperty(geoJson, geoJson, mTaskId, "", "");
            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                @Override
                public void accept(ApiResult<String> stringApiResult) throws Exception {
                    if (stringApiResult != null && stringApiResult.isSuccess()) {
                        if (HouseUrlManager.OFFLINE) {
                            String bh = stringApiResult.getData();
                            // Only offline adds register the returned bh with the upload layer
                            // refresh manager, with 1 as its second argument.
                            MyUploadLayerRefreshManager.getInstance().addMyUploadBh(bh, 1);
                        }
                        // Lists listening on the event bus reload after a successful add.
                        EventBus.getDefault().post(new RefreshListEven());
                        // The page is always told how the add ended: 1 on success, and 0 on a
                        // failed result or an error. Every path reports, so the page is not left
                        // waiting.
                        webView.loadUrl("javascript:onHouseAddFinish(1);");
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "新增成功");
                    } else {
                        webView.loadUrl("javascript:onHouseAddFinish(0);");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    webView.loadUrl("javascript:onHouseAddFinish(0);");
                }
            });

            // The subscription is kept in compositeDisposable with the activity's other
            // subscriptions.
            compositeDisposable.add(disposable);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // get() throws JSONException when bh or fwlb is absent, and that lands in the
                // catch below. fwbh uses optString, so a missing fwbh does not abort the edit.
                String bh = String.valueOf(jsonObject.get("bh"));
                String fwlb1 = String.valueOf(jsonObject.get("fwlb"));
                String fwbh = String.valueOf(jsonObject.optString("fwbh"));
                // Records are looked up by bh in mQueryString. A miss, or an entry with no object,
                // is treated the same as a deleted record.
                WebCommonBean webCommonBean = mQueryString.get(bh);
                if (webCommonBean != null && webCommonBean.getObject() != null) {
                    HouseInfoBean houseInfoBean = (HouseInfoBean) webCommonBean.getObject();
                    if (houseInfoBean != null && houseInfoBean.getReal() != null) {
                        // The urban/rural mismatch check runs only for a record whose real status
                        // is non-zero and when exactly one add type is configured. In every other
                        // case the form opens directly.
                        if (houseInfoBean.getReal().getStatus() != 0 && mAddTypes != null && mAddTypes.size() == 1) {
                            Integer addType = mAddTypes.get(0);
                            boolean isCountry = StringUtil.isTwoStringEqual(fwlb1, "0130");
                            // fwlb "0130" takes the isCountry branch and is consistent only with
                            // add type 1. Any other fwlb is consistent only with add type 0. For
                            // example, "0130" with add type 0 gives result false, so the
                            // confirmation dialog is shown.
                            boolean result = isCountry ? addType == 1 : addType == 0;
                            if (!result) {
                                String msg = "该房屋已被调查,且上次调查记录为" + (isCountry ? "农村房屋" : "城镇房屋") + ",继续调查将切换为" + (isCountry ? "城镇房屋" : "农村房屋") + "并丢失部分调查信息，是否继续？";
                                DialogUtil.MessageBox(this, "提醒", msg, (DialogInterface.OnClickListener) (dialog, which) -> jumpToForm(getHouseIntent(bh, fwlb1, houseInfoBean, isAdd, geoJson, name, finalArea, webHouseSize, fwbh), webCommonBean.isHis()), (DialogInterface.OnClickListener) (dialog, which) -> {
                                });
                                // Returning here means the form opens only from the dialog's
                                // confirm button. Cancel does nothing, and the record is left
                                // unchanged.
                                return;
                            }
                        }
                        Intent intent = getHouseIntent(bh, fwlb1, houseInfoBean, isAdd, geoJson, name, geodesicAreas, webHouseSize, fwbh);
                        jumpToForm(intent, webCommonBean.isHis());
                    } else {
                        ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                    }
                } else {
                    ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                }
            } catch (JSONException e) {
                // Malformed or incomplete JSON shows the same message as a missing record.
                ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
            }
        }
    }




    /**
     * 新增绿地公园台账
     *
     * @param isAdd   是否新增
     * @param json    查询返回的属性
     * @param geoJson 绘制或拾取的几何json
     */
    @JavascriptInterface
    public void jumpAddGarden(boolean isAdd, String fwlb, String name, String json, String geoJson, double lbmjStr) {
        // Entry point exposed to the page. It delegates with no split bean.
        jumpAddGarden(isAdd, fwlb, name, json, geoJson, lbmjStr, null);
    }


    /**
     * Same flow as jumpAddNewLpg, but the online add goes through the garden repository. This
     * overload is not exposed to the page.
     */
    public void jumpAddGarden(boolean isAdd, String fwlb, String name, String json, String geoJson, double lbmjStr, WebHouseSplitBean webHouseSize) {
        LogUtil.d("jumpAddGarden", json + "--" + geoJson);
        double geodesicAreas = GeodesicUtils.geodesicAreas(geoJson);
        if(geodesicAreas == 0){
            geodesicAreas = lbmjStr;
        }
        final double finalArea = geodesicAreas;
        if (isAdd) {
            // 绘制完成后直接提交新增记录
            Observable<ApiResult<String>> observable;
            if (HouseUrlManager.OFFLINE) {
                HashMap<String, String> params = new HashMap<>();
                params.put("tjfs", "3");
                params.put("coor", geoJson);
                params.put("defaultCoor", geoJson);
                params.put("taskId", mTaskId);
                params.put("fwlb", fwlb);
                // The offline parameters are identical to the LPG flow, tjfs "3" included.
                observable = new HouseOfflineRepository()
                        .submitHouse(params, null, false, false, 3)
                        .observeOn(AndroidSchedulers.mainThread());
            } else {
                observable = new GardenGreenRepository().addNewGardenGreenWithoutProperty(geoJson, geoJson, mTaskId, "", "");
            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                @Override
                public void accept(ApiResult<String> stringApiResult) throws Exception {
                    if (stringApiResult != null && stringApiResult.isSuccess()) {
                        if (HouseUrlManager.OFFLINE) {
                            String bh = stringApiResult.getData();
                            MyUploadLayerRefreshManager.getInstance().addMyUploadBh(bh, 1);
                        }
                        EventBus.getDefault().post(new RefreshListEven());
                        webView.loadUrl("javascript:onHouseAddFinish(1);");
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "新增成功");
                    } else {
                        webView.loadUrl("javascript:onHouseAddFinish(0);");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    webView.loadUrl("javascript:onHouseAddFinish(0);");
                }
            });

            compositeDisposable.add(disposable);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String bh = String.valueOf(jsonObject.get("bh"));
                String fwlb1 = String.valueOf(jsonObject.get("fwlb"));
                String fwbh = String.valueOf(jsonObject.optString("fwbh"));
                WebCommonBean webCommonBean = mQueryString.get(bh);
                if (webCommonBean != null && webCommonBean.getObject() != null) {
                    HouseInfoBean houseInfoBean = (HouseInfoBean) webCommonBean.getObject();
                    if (houseInfoBean != null && houseInfoBean.getReal() != null) {
                        if (houseInfoBean.getReal().getStatus() != 0 && mAddTypes != null && mAddTypes.size() == 1) {
                            Integer addType = mAddTypes.get(0);
                            boolean isCountry = StringUtil.isTwoStringEqual(fwlb1, "0130");
                            boolean result = isCountry ? addType == 1 : addType == 0;
                            if (!result) {
                                String msg = "该房屋已被调查,且上次调查记录为" + (isCountry ? "农村房屋" : "城镇房屋") + ",继续调查将切换为" + (isCountry ? "城镇房屋" : "农村房屋") + "并丢失部分调查信息，是否继续？";
                                // On confirm, the form opens with finalArea, the same area the
                                // direct path uses.
                                DialogUtil.MessageBox(this, "提醒", msg, (DialogInterface.OnClickListener) (dialog, which) -> jumpToForm(getHouseIntent(bh, fwlb1, houseInfoBean, isAdd, geoJson, name, finalArea, webHouseSize, fwbh), webCommonBean.isHis()), (DialogInterface.OnClickListener) (dialog, which) -> {
                                });
                                return;
                            }
                        }
                        Intent intent = getHouseIntent(bh, fwlb1, houseInfoBean, isAdd, geoJson, name, geodesicAreas, webHouseSize, fwbh);
                        jumpToForm(intent, webCommonBean.isHis());
                    } else {
                        ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                    }
                } else {
                    ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                }
            } catch (JSONException e) {
                // Bad or incomplete JSON is reported as a deleted record.
                ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
            }
        }
    }

    /**
     * 新增古树管理台账
     *
     * @param isAdd   是否新增
     * @param json    查询返回的属性
     * @param geoJson 绘制或拾取的几何json
     */
    @JavascriptInterface
    public void jumpAddOldTree(boolean isAdd, String fwlb, String name, String json, String geoJson, double lbmjStr) {
        // Entry point exposed to the page. It delegates with no split bean.
        jumpAddOldTree(isAdd, fwlb,name,json, geoJson, lbmjStr, null);

    }

    /**
     * Same flow as jumpAddNewLpg, but the online add goes through the old tree repository, and the
     * messages refer to old trees.
     */
    public void jumpAddOldTree(boolean isAdd, String fwlb, String name, String json, String geoJson, double lbmjStr, WebHouseSplitBean webHouseSize) {
        LogUtil.d("jumpAddOldTree", json + "--" + geoJson);
        double geodesicAreas = GeodesicUtils.geodesicAreas(geoJson);
        if(geodesicAreas == 0){
            geodesicAreas = lbmjStr;
        }
        final double finalArea = geodesicAreas;
        if (isAdd) {
            // 绘制完成后直接提交新增记录
            Observable<ApiResult<String>> observable;
            if (HouseUrlManager.OFFLINE) {
                HashMap<String, String> params = new HashMap<>();
                params.put("tjfs", "3");
                params.put("coor", geoJson);
                params.put("defaultCoor", geoJson);
                params.put("taskId", mTaskId);
                params.put("fwlb", fwlb);
                observable = new HouseOfflineRepository()
                        .submitHouse(params, null, false, false, 3)
                        .observeOn(AndroidSchedulers.mainThread());
            } else {
                observable = new OldTreeRepository().addNewOldTreeWithoutProperty(geoJson, geoJson, mTaskId, "", "");
            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                @Override
                public void accept(ApiResult<String> stringApiResult) throws Exception {
                    if (stringApiResult != null && stringApiResult.isSuccess()) {
                        if (HouseUrlManager.OFFLINE) {
                            String bh = stringApiResult.getData();
                            MyUploadLayerRefreshManager.getInstance().addMyUploadBh(bh, 1);
                        }
                        EventBus.getDefault().post(new RefreshListEven());
                        webView.loadUrl("javascript:onHouseAddFinish(1);");
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "新增成功");
                    } else {
                        webView.loadUrl("javascript:onHouseAddFinish(0);");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    webView.loadUrl("javascript:onHouseAddFinish(0);");
                }
            });

            compositeDisposable.add(disposable);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String bh = String.valueOf(jsonObject.get("bh"));
                String fwlb1 = String.valueOf(jsonObject.get("fwlb"));
                String fwbh = String.valueOf(jsonObject.optString("fwbh"));
                WebCommonBean webCommonBean = mQueryString.get(bh);
                if (webCommonBean != null && webCommonBean.getObject() != null) {
                    HouseInfoBean houseInfoBean = (HouseInfoBean) webCommonBean.getObject();
                    if (houseInfoBean != null && houseInfoBean.getReal() != null) {
                        if (houseInfoBean.getReal().getStatus() != 0 && mAddTypes != null && mAddTypes.size() == 1) {
                            Integer addType = mAddTypes.get(0);
                            boolean isCountry = StringUtil.isTwoStringEqual(fwlb1, "0130");
                            boolean result = isCountry ? addType == 1 : addType == 0;
                            if (!result) {
                                String msg = "该房屋已被调查,且上次调查记录为" + (isCountry ? "农村房屋" : "城镇房屋") + ",继续调查将切换为" + (isCountry ? "城镇房屋" : "农村房屋") + "并丢失部分调查信息，是否继续？";
                                DialogUtil.MessageBox(this, "提醒", msg, (DialogInterface.OnClickListener) (dialog, which) -> jumpToForm(getHouseIntent(bh, fwlb1, houseInfoBean, isAdd, geoJson, name, finalArea, webHouseSize, fwbh), webCommonBean.isHis()), (DialogInterface.OnClickListener) (dialog, which) -> {
                                });
                                return;
                            }
                        }
                        Intent intent = getHouseIntent(bh, fwlb1, houseInfoBean, isAdd, geoJson, name, geodesicAreas, webHouseSize, fwbh);
                        jumpToForm(intent, webCommonBean.isHis());
                    } else {
                        // A missing record, a missing object or bad JSON all show this same
                        // message.
                        ToastUtil.shortToast(this, "该古树已被删除，无法进行调查编辑");
                    }
                } else {
                    ToastUtil.shortToast(this, "该古树已被删除，无法进行调查编辑");
                }
            } catch (JSONException e) {
                ToastUtil.shortToast(this, "该古树已被删除，无法进行调查编辑");
            }
        }
    }

    /**
     * @param isAdd   是否新增
     * @param json    查询返回的属性
     * @param geoJson 绘制或拾取的几何json
     */
    @JavascriptInterface
    public void jumpAddNewSaniBuilded(boolean isAdd, String fwlb, String name, String json, String geoJson, double lbmjStr) {
        // Entry point exposed to the page. It delegates with no split bean.
        jumpAddNewSaniBuilded(isAdd, fwlb, name,json, geoJson, lbmjStr, null);
    }

/**
 * Web map screen whose JavaScript calls either submit a new shape for a house type or open the
 * survey form for an existing house.
 */
    /**
     * 新增时直接提交图斑，否则打开调查表单进行编辑
     */
    public void jumpAddNewSaniBuilded(boolean isAdd,String houseType,String label,String json,String coor,double defaultArea, WebHouseSplitBean wHouseSplitBean) {
        LogUtil.d("jumpAddNewSaniBuilded",json+"--"+coor);
        double area = GeodesicUtils.geodesicAreas(coor);
        // A computed area of exactly zero falls back to the area the page supplied.
        if (area == 0) area = defaultArea;

        if (isAdd) {
            Observable<ApiResult<String>> observable;
            // Offline adds go through the local repository and switch back to the main thread
            // before the callbacks touch the web view and show toasts.
            if (HouseUrlManager.OFFLINE) {
                HashMap<String,String> map = new HashMap<>();
                map.put("tjfs","3");
                map.put("coor",coor);
                // The same coordinates are sent as both the current and the default shape.
                map.put("defaultCoor",coor);
                map.put("taskId",mTaskId);
                map.put("fwlb",houseType);
                observable = new HouseOfflineRepository()
                        .submitHouse(map,null,false,false,3)
                        .observeOn(AndroidSchedulers.mainThread());
            } else {
                observable = new LifeRefuseRepository()
                        .addNewSaniBuildedWithoutProperty(coor, coor, mTaskId, "", "");
            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> stringApiResult) throws Exception {
                            // The page always gets exactly one onHouseAddFinish call: 1 on a
                            // successful result, and 0 on a null result, a failed result or an
                            // error.
                            if (stringApiResult != null && stringApiResult.isSuccess()) {
                                if (HouseUrlManager.OFFLINE){
                                    String bh = stringApiResult.getData();
                                    // Only offline submissions register the returned bh with the
                                    // upload refresh manager. Online adds skip this step and only
                                    // post the refresh event.
                                    MyUploadLayerRefreshManager.getInstance().addMyUploadBh(bh, 1);
                                }
                                EventBus.getDefault().post(new RefreshListEven());
                                // The page is told the add succeeded before the toast is shown.
                                webView.loadUrl("javascript:onHouseAddFinish(1);");
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "新增成功");
                            } else {
                                webView.loadUrl("javascript:onHouseAddFinish(0);");
                            }
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            webView.loadUrl("javascript:onHouseAddFinish(0);");
                        }
                    });
            // The subscription is held in the shared disposable container rather than kept in a
            // local variable.
            compositeDisposable.add(disposable);
        } else {
            // The lambdas below can only capture an effectively final value, and area may have
            // been reassigned above, so it is copied here.
            final double finalArea = area;
            //去编辑
            try {
                JSONObject jsonObject = new JSONObject(json);
                // get throws JSONException when bh or fwlb is absent, which lands in the catch and
                // shows the deleted-house message. fwbh uses optString, so a missing fwbh never
                // throws.
                String bh = String.valueOf(jsonObject.get("bh"));
                String fwlb = String.valueOf(jsonObject.get("fwlb"));
                String fwbh = String.valueOf(jsonObject.optString("fwbh"));
                // Survey info is looked up by bh. A missing entry, or one without an object, is
                // treated as a deleted house rather than an error.
                WebCommonBean commonBean = mQueryString.get(bh);
                if (commonBean == null || commonBean.getObject() == null){
                    ToastUtil.shortToast(this,"该房屋已被删除，无法进行调查编辑");
                    return;
                }
                HouseInfoBean houseInfoBean = (HouseInfoBean) commonBean.getObject();
                if (houseInfoBean == null || houseInfoBean.getReal() == null){
                    ToastUtil.shortToast(this,"该房屋已被删除，无法进行调查编辑");
                    return;
                }
                //已调查且房屋类别与当前唯一的新增类型不符时，先提示切换
                if(houseInfoBean.getReal().getStatus() != 0 && mAddTypes != null && mAddTypes.size() == 1) {
                    boolean isFit = true;
                    Integer addType = mAddTypes.get(0);
                    boolean isRural = StringUtil.isTwoStringEqual(fwlb, "0130");
                    // && binds tighter than ||, so this reads as (rural and type not 1) or (not
                    // rural and type not 0). For example, fwlb "0130" with add type 0 is a
                    // mismatch and triggers the prompt.
                    if (isRural && addType != 1 || !isRural && addType != 0){
                        isFit = false;
                    }
                    if(!isFit) {
                        String msg = "该房屋已被调查,且上次调查记录为" + (isRural ? "农村房屋" : "城镇房屋") + ",继续调查将切换为" + (isRural?"城镇房屋":"农村房屋") + "并丢失部分调查信息，是否继续？";
                        // Confirming opens the same form as the direct path, and cancelling does
                        // nothing. The return keeps the form from opening right away as well as
                        // after the dialog.
                        DialogUtil.MessageBox(MainMapWebMapActivity.this, "提醒", msg, (dialog, arg1) -> jumpToForm(getHouseIntent(bh,fwlb,houseInfoBean,isAdd, coor,label, finalArea, wHouseSplitBean,fwbh),commonBean.isHis()), (dialog, arg1) -> {});
                        return;
                    }
                }
                jumpToForm(getHouseIntent(bh,fwlb,houseInfoBean,isAdd, coor,label,finalArea, wHouseSplitBean,fwbh),commonBean.isHis());
            } catch (JSONException e) {//发生json解析异常
                ToastUtil.shortToast(this,"该房屋已被删除，无法进行调查编辑");
            }
        }
    }

    /**
     * Entry point from the page's JavaScript. It passes no split bean, because only this overload
     * is exposed to the web view.
     */
    @JavascriptInterface
    public void jumpAddNewSaniBuilding(boolean isAdd, String houseType, String label,String json,String coor,double defaultArea){
        jumpAddNewSaniBuilding(isAdd,houseType,label,json,coor,defaultArea,null);
    }

    /**
     * 新增时直接提交图斑，否则打开调查表单进行编辑
     */
    public void jumpAddNewSaniBuilding(boolean isAdd,String houseType,String label,String json,String coor,double defaultArea, WebHouseSplitBean wHouseSplitBean) {
        LogUtil.d("jumpAddNewStation",json+"--"+coor);
        double area = GeodesicUtils.geodesicAreas(coor);
        if (area == 0) area = defaultArea;

        if (isAdd) {
            Observable<ApiResult<String>> observable;
            if (HouseUrlManager.OFFLINE) {
                HashMap<String,String> map = new HashMap<>();
                map.put("tjfs","3");
                map.put("coor",coor);
                map.put("defaultCoor",coor);
                map.put("taskId",mTaskId);
                map.put("fwlb",houseType);
                observable = new HouseOfflineRepository()
                        .submitHouse(map,null,false,false,3)
                        .observeOn(AndroidSchedulers.mainThread());
            } else {
                observable = new LifeRefuseBuildingRepository()
                        .addNewSaniBuildingWithoutProperty(coor, coor, mTaskId, "", "");
            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> stringApiResult) throws Exception {
                            if (stringApiResult != null && stringApiResult.isSuccess()) {
                                if (HouseUrlManager.OFFLINE){
                                    String bh = stringApiResult.getData();
                                    MyUploadLayerRefreshManager.getInstance().addMyUploadBh(bh, 1);
                                }
                                EventBus.getDefault().post(new RefreshListEven());
                                webView.loadUrl("javascript:onHouseAddFinish(1);");
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "新增成功");
                            } else {
                                webView.loadUrl("javascript:onHouseAddFinish(0);");
                            }
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            webView.loadUrl("javascript:onHouseAddFinish(0);");
                        }
                    });
            compositeDisposable.add(disposable);
        } else {
            final double finalArea = area;
            //去编辑
            try {
                JSONObject jsonObject = new JSONObject(json);
                String bh = String.valueOf(jsonObject.get("bh"));
                String fwlb = String.valueOf(jsonObject.get("fwlb"));
                String fwbh = String.valueOf(jsonObject.optString("fwbh"));
                WebCommonBean commonBean = mQueryString.get(bh);
                if (commonBean == null || commonBean.getObject() == null){
                    ToastUtil.shortToast(this,"该房屋已被删除，无法进行调查编辑");
                    return;
                }
                HouseInfoBean houseInfoBean = (HouseInfoBean) commonBean.getObject();
                if (houseInfoBean == null || houseInfoBean.getReal() == null){
                    ToastUtil.shortToast(this,"该房屋已被删除，无法进行调查编辑");
                    return;
                }
                //已调查且房屋类别与当前唯一的新增类型不符时，先提示切换
                if(houseInfoBean.getReal().getStatus() != 0 && mAddTypes != null && mAddTypes.size() == 1) {
                    boolean isFit = true;
                    Integer addType = mAddTypes.get(0);
                    boolean isRural = StringUtil.isTwoStringEqual(fwlb, "0130");
                    if (isRural && addType != 1 || !isRural && addType != 0){
                        isFit = false;
                    }
                    if(!isFit) {
                        String msg = "该房屋已被调查,且上次调查记录为" + (isRural ? "农村房屋" : "城镇房屋") + ",继续调查将切换为" + (isRural?"城镇房屋":"农村房屋") + "并丢失部分调查信息，是否继续？";
                        DialogUtil.MessageBox(MainMapWebMapActivity.this, "提醒", msg, (dialog, arg1) -> jumpToForm(getHouseIntent(bh,fwlb,houseInfoBean,isAdd, coor,label, finalArea, wHouseSplitBean,fwbh),commonBean.isHis()), (dialog, arg1) -> {});
                        return;
                    }
                }
                jumpToForm(getHouseIntent(bh,fwlb,houseInfoBean,isAdd, coor,label, finalArea, wHouseSplitBean,fwbh),commonBean.isHis());
            } catch (JSONException e) {//发生json解析异常
                ToastUtil.shortToast(this,"该房屋已被删除，无法进行调查编辑");
            }
        }

    }

    /**
     * Entry point from the page's JavaScript. It forwards with no split bean.
     */
    @JavascriptInterface
    public void jumpAddNewSaniFilling(boolean isAdd, String houseType, String label,String json,String coor,double defaultArea){
        jumpAddNewSaniFilling(isAdd,houseType,label,json,coor,defaultArea,null);
    }

    /**
     * 新增时直接提交图斑，否则打开调查表单进行编辑
     */
    public void jumpAddNewSaniFilling(boolean isAdd,String houseType,String label, String json,String coor,double defaultArea, WebHouseSplitBean wHouseSplitBean) {
        LogUtil.d("jumpAddNewStation",json+"--"+coor);
        double area = GeodesicUtils.geodesicAreas(coor);
        if (area == 0) area = defaultArea;

        if (isAdd) {
            Observable<ApiResult<String>> observable;
            if (HouseUrlManager.OFFLINE) {
                HashMap<String,String> map = new HashMap<>();
                map.put("tjfs","3");
                map.put("coor",coor);
                map.put("defaultCoor",coor);
                map.put("taskId",mTaskId);
                map.put("fwlb",houseType);
                observable = new HouseOfflineRepository()
                        .submitHouse(map,null,false,false,3)
                        .observeOn(AndroidSchedulers.mainThread());
            } else {
                observable = new SanifillRepository()
                        .addNewSaniFillingWithoutProperty(coor, coor, mTaskId, "", "");
            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> stringApiResult) throws Exception {
                            if (stringApiResult != null && stringApiResult.isSuccess()) {
                                if (HouseUrlManager.OFFLINE){
                                    String bh = stringApiResult.getData();
                                    MyUploadLayerRefreshManager.getInstance().addMyUploadBh(bh, 1);
                                }
                                EventBus.getDefault().post(new RefreshListEven());
                                webView.loadUrl("javascript:onHouseAddFinish(1);");
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "新增成功");
                            } else {
                                webView.loadUrl("javascript:onHouseAddFinish(0);");
                            }
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            webView.loadUrl("javascript:onHouseAddFinish(0);");
                        }
                    });
            compositeDisposable.add(disposable);
        } else {
            final double finalArea = area;
            //去编辑
            try {
                JSONObject jsonObject = new JSONObject(json);
                String bh = String.valueOf(jsonObject.get("bh"));
                String fwlb = String.valueOf(jsonObject.get("fwlb"));
                String fwbh = String.valueOf(jsonObject.optString("fwbh"));
                WebCommonBean commonBean = mQueryString.get(bh);
                if (commonBean == null || commonBean.getObject() == null){
                    ToastUtil.shortToast(this,"该房屋已被删除，无法进行调查编辑");
                    return;
                }
                HouseInfoBean houseInfoBean = (HouseInfoBean) commonBean.getObject();
                if (houseInfoBean == null || houseInfoBean.getReal() == null){
                    ToastUtil.shortToast(this,"该房屋已被删除，无法进行调查编辑");
                    return;
                }
                //已调查且房屋类别与当前唯一的新增类型不符时，先提示切换
                if(houseInfoBean.getReal().getStatus() != 0 && mAddTypes != null && mAddTypes.size() == 1) {
                    boolean isFit = true;
                    Integer addType = mAddTypes.get(0);
                    boolean isRural = StringUtil.isTwoStringEqual(fwlb, "0130");
                    if (isRural && addType != 1 || !isRural && addType != 0){
                        isFit = false;
                    }
                    if(!isFit) {
                        String msg = "该房屋已被调查,且上次调查记录为" + (isRural ? "农村房屋" : "城镇房屋") + ",继续调查将切换为" + (isRural?"城镇房屋":"农村房屋") + "并丢失部分调查信息，是否继续？";
                        DialogUtil.MessageBox(MainMapWebMapActivity.this, "提醒", msg, (dialog, arg1) -> jumpToForm(getHouseIntent(bh,fwlb,houseInfoBean,isAdd, coor,label, finalArea, wHouseSplitBean,fwbh),commonBean.isHis()), (dialog, arg1) -> {});
                        return;
                    }
                }
                jumpToForm(getHouseIntent(bh,fwlb,houseInfoBean,isAdd, coor,label, finalArea, wHouseSplitBean,fwbh),commonBean.isHis());
            } catch (JSONException e) {//发生json解析异常
                ToastUtil.shortToast(this,"该房屋已被删除，无法进行调查编辑");
            }
        }

    }

    /**
     * Entry point from the page's JavaScript. It forwards with no split bean.
     */
    @JavascriptInterface
    public void jumpAddNewStockFilling(boolean isAdd, String houseType, String label,String json,String coor,double defaultArea) {
        jumpAddNewStockFilling(isAdd,houseType,label,json,coor,defaultArea,null);
    }

/**
 * Map screen whose web page calls back into these bridge methods to add or survey houses, open a
 * house for editing, and delete old-tree and garden records. Records are found in mQueryString by
 * the "bh" value the page sends in its properties JSON.
 */

    

    //房屋调查
    @JavascriptInterface
    public void jumpHouseForm(boolean isInside, String fwlb, String lyMapBound, String properties,
                              String centerPos, double area) {
        // Only this overload is callable from the page, since WebView exposes just
        // @JavascriptInterface methods. The seven-argument form is for Java callers that have a
        // split house to pass.
        jumpHouseForm(isInside, fwlb, lyMapBound, properties, centerPos, area, null);
    }

    //房屋调查
    public void jumpHouseForm(boolean isInside, String fwlb, String lyMapBound, String properties,
                              String centerPos, double area, WebHouseSplitBean originalHouseBean) {
        LogUtil.d("jumpHouseForm", properties + "--" + centerPos);

        //计算正确的面积
        double reaArea = GeodesicUtils.geodesicAreas(centerPos);
        if (reaArea == 0) {
            reaArea = area;
        }
        // 新增房屋
        if (isInside) {
            Observable<ApiResult<String>> observable;
            // The offline path queues the house locally and moves delivery to the main thread. The
            // online request is returned as the repository builds it.
            if(HouseUrlManager.OFFLINE){
                HashMap<String,String> params = new HashMap<>();
                params.put("tjfs", "3");
                // The drawn position is sent as both the current and the default coordinate.
                params.put("coor", centerPos);
                params.put("defaultCoor", centerPos);
                params.put("taskId", mTaskId);
                params.put("fwlb",fwlb);
                HouseOfflineRepository houseOfflineRepository = new HouseOfflineRepository();
                observable = houseOfflineRepository.submitHouse(params,null,false,false,3);
                observable = observable.observeOn(AndroidSchedulers.mainThread());
            }else{
                HouseRepository houseRepository = new HouseRepository();
                observable = houseRepository.addNewHouseWithoutProperty(centerPos, centerPos, mTaskId, String.valueOf(reaArea),
                        "", "",fwlb);
            }
            // Whatever the outcome, the page is told through onHouseAddFinish, with 1 for success
            // and 0 for failure or error, so it can finish its drawing state.
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> result) throws Exception {
                            if (result != null && result.isSuccess()) {
                                String bh = result.getData();//返回bh
                                // Only offline adds record the returned bh in the upload layer.
                                // Online adds only refresh the lists.
                                if(HouseUrlManager.OFFLINE){
                                    //离线时记录上传成功的bh
                                    MyUploadLayerRefreshManager.getInstance().addMyUploadBh(bh,1);
                                }
                                EventBus.getDefault().post(new RefreshListEven());
                                webView.loadUrl("javascript:onHouseAddFinish(1);");
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext() ,"新增成功");
                            } else {
                                webView.loadUrl("javascript:onHouseAddFinish(0);");
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(),result.getData());
                            }

                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            webView.loadUrl("javascript:onHouseAddFinish(0);");

                        }
                    });

            // Kept in compositeDisposable so it is disposed together with the screen's other
            // subscriptions.
            compositeDisposable.add(disposable);

        } else {
            // 调查记录
            try {
                JSONObject jsonObject = new JSONObject(properties);
                // get() throws JSONException when "bh" or "fwlb" is missing, which lands in the
                // catch below. optString gives "" for a missing fwbh instead.
                String bh = String.valueOf(jsonObject.get("bh"));
                String fwlb2 = String.valueOf(jsonObject.get("fwlb"));
                String fwbh = String.valueOf(jsonObject.optString("fwbh"));
                WebCommonBean webCommonBean = mQueryString.get(bh);
                if (webCommonBean != null && webCommonBean.getObject() != null) {
                    HouseInfoBean infoBean = (HouseInfoBean) webCommonBean.getObject();
                    if (infoBean != null && infoBean.getReal() != null) {
                        // Records with status 0 skip the house-type check and open at once.
                        if (infoBean.getReal().getStatus() != 0) {
                            if (mAddTypes != null && mAddTypes.size() == 1) {
                                Integer addType = mAddTypes.get(0);
                                boolean canJump = false;
                                // The survey opens directly only when fwlb2 is "0130" and the add
                                // type is 1, or fwlb2 is anything else and the add type is 0.
                                // Every other pairing asks the user first.
                                boolean isChienseHouse = StringUtil.isTwoStringEqual(fwlb2, "0130");
                                if (isChienseHouse) {
                                    if (addType == 1) {
                                        canJump = true;
                                    }
                                } else {
                                    if (addType == 0) {
                                        canJump = true;
                                    }
                                }
                                if (!canJump) {
                                    String msg;
                                    if (isChienseHouse) {
                                        msg = "该房屋已被调查,且上次调查记录为农村房屋," + "继续调查将切换为城镇房屋" + "并丢失部分调查信息，是否继续？";
                                    } else {
                                        msg = "该房屋已被调查,且上次调查记录为城镇房屋," + "继续调查将切换为农村房屋" + "并丢失部分调查信息，是否继续？";
                                    }
                                    // Copied into a variable that is never reassigned so the
                                    // dialog lambda can capture it, because reaArea itself is
                                    // reassigned above.
                                    double finalArea = reaArea;
                                    DialogUtil.MessageBox(MainMapWebMapActivity.this, "提醒", msg, (dialog, which) -> {
                                        Intent intent = getHouseIntent(bh, fwlb2, infoBean, isInside, centerPos, lyMapBound, finalArea
                                                , originalHouseBean, fwbh);
                                        jumpToForm(intent, webCommonBean.isHis());
                                    }, (dialogInterface, i) -> {
                                    });
                                    // Stops the direct jump below. The form then opens only from
                                    // the dialog's positive button, and the negative button does
                                    // nothing.
                                    return;
                                }
                            }

                        }
                        Intent intent = getHouseIntent(bh, fwlb2, infoBean, isInside, centerPos, lyMapBound, reaArea
                                , originalHouseBean, fwbh);
                        jumpToForm(intent, webCommonBean.isHis());
                    } else {
                        ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                    }
                } else {
                    ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                    return;
                }
            } catch (JSONException e) {
                ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                return;
            }
        }
    }

    //房屋编辑
    @JavascriptInterface
    public void jumpHouseEdit(String coor, String properties) {
        // Any parse or intent error, including a missing "bh" or "fwlb", ends in the catch with
        // the deleted-record toast.
        LogUtil.d(coor+"----"+properties);
        try {
            JSONObject jsonObject = new JSONObject(properties);
            String bh = String.valueOf(jsonObject.get("bh"));
            String fwlb = String.valueOf(jsonObject.get("fwlb"));
            String fwbh =  String.valueOf(jsonObject.optString("fwbh"));
            Object status = jsonObject.opt("status");
            Intent intent = new Intent(this, MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("EXTRA_MAP_COOR", coor);
            // The add types are fixed to the single value 0 and EXTRA_ISONLYEDIT is true, so the
            // edit screen opens in edit-only mode.
            ArrayList<Integer> addTypes = new ArrayList<>();
            addTypes.add(0);
            intentLike.putExtra("EXTRA_ADDTYPES",addTypes);
            intentLike.putExtra("EXTRA_CS", getCs(bh));
            intentLike.putExtra("bh", bh);
            intentLike.putExtra("EXTRA_ONLYEDIT_BH", fwbh);
            intentLike.putExtra("EXTRA_ISONLYEDIT",true);
            intentLike.putExtra("EXTRA_FWLB", fwlb);
            intentLike.putExtra("EXTRA_TASKID",mTaskId);
            // A missing "status" is sent as "0".
            intentLike.putExtra("STATUS",status!=null ? status.toString() : "0");
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
            ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
        }
    }

    //古树名木
    @JavascriptInterface
    public void OldTreeDelete(String coor, String properties) {
        // Bridge calls arrive off the main thread, so the confirmation dialog is posted to the UI
        // thread. The delete only runs after the user confirms with a reason.
        runOnUiThread(() -> DeleteTipDialog.showTipDialog(MainMapWebMapActivity.this, "oldtreescyy", (scyy, qtSCYY) -> {
            //重置画布
            webView.loadUrl("javascript:reset();");

            try {
                JSONObject jsonObject = new JSONObject(properties);
                String bh = String.valueOf(jsonObject.get("bh"));
                // If bh has no entry in mQueryString, the cast on the next line throws on the null
                // bean, and the catch shows the failure toast. No request is sent in that case.
                WebCommonBean webCommonBean = mQueryString.get(bh);
                OldTreeInfoBean mOldTreeInfoBean = (OldTreeInfoBean) webCommonBean.getObject();
                Observable<? extends ApiResult<?>> observable;
                if(HouseUrlManager.OFFLINE){
                    HashMap<String, String> reSubmitParams = new HashMap<>();
                    Map<String, Map<String, String>> jsonparams = new HashMap<>();
                    reSubmitParams.put("coor", coor);
                    reSubmitParams.put("scyy", scyy);
                    reSubmitParams.put("qtscyy", qtSCYY);
                    // Offline deletes send every field of the record's getReal() data along with
                    // the reason fields.
                    reSubmitParams.putAll(MapUtil.objectToMap2(mOldTreeInfoBean.getReal(), false));
                    BridgeOfflineRepository mabterial = new BridgeOfflineRepository();
                    observable = mabterial.deleteBridge(reSubmitParams);
                }else{
                    OldTreeRepository landfillRepository = new OldTreeRepository();
                    observable = landfillRepository.deleteOldTree(bh, scyy, qtSCYY);
                }

                // Result handling touches toasts and the activity result, so it is moved to the
                // main thread for both paths.
                observable = observable.observeOn(AndroidSchedulers.mainThread());

                observable.subscribe((result) -> {
                    if (result != null && result.isSuccess()) {
                        ToastUtil.shortToast(MainMapWebMapActivity.this, "删除成功");
                        // On success the bh leaves the upload layer, lists refresh for
                        // ObjectType.OLDTREE, and the result code is set to 1.
                        MyUploadLayerRefreshManager.getInstance().removeUploadBh(bh,3);
                        EventBus.getDefault().post(new RefreshListEven(ObjectType.OLDTREE));
                        setResult(1);
                    } else {
                        // A null result falls back to a generic retry message. Otherwise the
                        // server message is shown.
                        ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败:" + (result == null ? "请重试" : result.getMessage()));
                    }
                }, e -> {
                    e.printStackTrace();
                    ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败");
                });
            } catch (Exception ea) {
                ea.printStackTrace();
                ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败");
            }
        }));
    }
    //园林绿地
    @JavascriptInterface
    public void GardenDelete(String coor, String properties) {
        // Follows the same confirm, reset and delete sequence as OldTreeDelete, but for garden
        // records. Lists are refreshed with ObjectType.GRADEN.
        runOnUiThread(() -> DeleteTipDialog.showTipDialog(MainMapWebMapActivity.this, "storescyy", (scyy, qtSCYY) -> {
            //重置画布
            webView.loadUrl("javascript:reset();");

            try {
                JSONObject jsonObject = new JSONObject(properties);
                String bh = String.valueOf(jsonObject.get("bh"));
                // A bh that is missing from mQueryString ends in the catch below with the failure
                // toast.
                WebCommonBean webCommonBean = mQueryString.get(bh);
                GardenGreenInfoBean gardenGreenInfoBean = (GardenGreenInfoBean) webCommonBean.getObject();
                Observable<? extends ApiResult<?>> observable;
                if(HouseUrlManager.OFFLINE){
                    HashMap<String, String> reSubmitParams = new HashMap<>();
                    Map<String, Map<String, String>> jsonparams = new HashMap<>();
                    reSubmitParams.put("coor", coor);
                    reSubmitParams.put("scyy", scyy);
                    reSubmitParams.put("qtscyy", qtSCYY);
                    reSubmitParams.putAll(MapUtil.objectToMap2(gardenGreenInfoBean.getReal(), false));
                    BridgeOfflineRepository mabterial = new BridgeOfflineRepository();
                    observable = mabterial.deleteBridge(reSubmitParams);
                }else{
                GardenGreenRepository landfillRepository = new GardenGreenRepository();
                observable = landfillRepository.deleteGardenGreen(bh, scyy, qtSCYY);
                }
                observable.observeOn(AndroidSchedulers.mainThread()).subscribe((result) -> {
                    if (result != null && result.isSuccess()) {
                        ToastUtil.shortToast(MainMapWebMapActivity.this, "删除成功");
                        MyUploadLayerRefreshManager.getInstance().removeUploadBh(bh,3);
                        EventBus.getDefault().post(new RefreshListEven(ObjectType.GRADEN));
                        setResult(1);
                    } else {
                        ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败:" + (result == null ? "请重试" : result.getMessage()));
                    }
                }, e -> {
                    e.printStackTrace();
                    ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败");
                });
            } catch (Exception ea) {
                ea.printStackTrace();
                ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败");
            }
        }));
    }

    //添加新的堆场
    public void jumpAddNewStockFilling(boolean isInside, String fwlb, String lyMapBound, String properties, String centerPos, double area, WebHouseSplitBean originalHouseBean) {
        LogUtil.d("jumpAddNewStation", properties + "--" + centerPos);
        double reaArea = GeodesicUtils.geodesicAreas(centerPos);
        if (reaArea == 0) {
            reaArea = area;
        }
        // 新增
        if (isInside) {
            Observable<ApiResult<String>> observable;
            if(HouseUrlManager.OFFLINE){
                HashMap<String,String> params = new HashMap<>();
                params.put("tjfs", "3");
                params.put("coor", centerPos);
                params.put("defaultCoor", centerPos);
                params.put("taskId", mTaskId);
                params.put("fwlb",fwlb);
                HouseOfflineRepository houseOfflineRepository = new HouseOfflineRepository();
                observable = houseOfflineRepository.submitHouse(params,null,false,false,3);
                observable = observable.observeOn(AndroidSchedulers.mainThread());
            }else{
                StockfillRepository houseRepository = new StockfillRepository();
                observable = houseRepository.addNewStockFillingWithoutProperty(centerPos, centerPos, mTaskId, "","");
            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> result) throws Exception {
                            if (result != null && result.isSuccess()) {
                                // As in jumpHouseForm, only offline adds record the returned bh. A
                                // failed add here shows no toast and only tells the page through
                                // onHouseAddFinish(0).
                                if(HouseUrlManager.OFFLINE){
                                    //离线时记录上传成功的bh
                                    String bh = result.getData();//返回bh
                                    MyUploadLayerRefreshManager.getInstance().addMyUploadBh(bh,1);
                                }
                                EventBus.getDefault().post(new RefreshListEven());
                                webView.loadUrl("javascript:onHouseAddFinish(1);");
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext() ,"新增成功");
                            } else {
                                webView.loadUrl("javascript:onHouseAddFinish(0);");
                            }
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            webView.loadUrl("javascript:onHouseAddFinish(0);");

                        }
                    });

            compositeDisposable.add(disposable);
        } else {
            // 调查记录
            try {
                JSONObject jsonObject = new JSONObject(properties);
                String bh = String.valueOf(jsonObject.get("bh"));
                String fwlb2 = String.valueOf(jsonObject.get("fwlb"));
                String fwbh = String.valueOf(jsonObject.optString("fwbh"));
                WebCommonBean webCommonBean = mQueryString.get(bh);
                if (webCommonBean != null && webCommonBean.getObject() != null) {
                    HouseInfoBean infoBean = (HouseInfoBean) webCommonBean.getObject();
                    if (infoBean != null && infoBean.getReal() != null) {
                        if (infoBean.getReal().getStatus() != 0) {
                            if (mAddTypes != null && mAddTypes.size() == 1) {
                                Integer addType = mAddTypes.get(0);
                                boolean canJump = false;
                                boolean isChienseHouse = StringUtil.isTwoStringEqual(fwlb2, "0130");
                                if (isChienseHouse) {
                                    if (addType == 1) {
                                        canJump = true;
                                    }
                                } else {
                                    if (addType == 0) {
                                        canJump = true;
                                    }
                                }
                                if (!canJump) {
                                    String msg;
                                    if (isChienseHouse) {
                                        msg = "该房屋已被调查,且上次调查记录为农村房屋," + "继续调查将切换为城镇房屋" + "并丢失部分调查信息，是否继续？";
                                    } else {
                                        msg = "该房屋已被调查,且上次调查记录为城镇房屋," + "继续调查将切换为农村房屋" + "并丢失部分调查信息，是否继续？";
                                    }
                                    // Copied so the dialog lambda can capture it, because reaArea
                                    // is reassigned above.
                                    double finalArea = reaArea;
                                    DialogUtil.MessageBox(MainMapWebMapActivity.this, "提醒", msg, (dialog, which) -> {
                                        Intent intent = getHouseIntent(bh, fwlb2, infoBean, isInside, centerPos, lyMapBound, finalArea
                                                , originalHouseBean, fwbh);
                                        jumpToForm(intent, webCommonBean.isHis());
                                    }, (dialogInterface, i) -> {
                                    });
                                    // Prevents the direct jump below. The form opens only from the
                                    // dialog's positive button.
                                    return;
                                }
                            }

                        }
                        Intent intent = getHouseIntent(bh, fwlb2, infoBean, isInside, centerPos, lyMapBound, reaArea
                                , originalHouseBean, fwbh);
                        jumpToForm(intent, webCommonBean.isHis());
                    } else {
                        ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                    }
                } else {
                    ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                    return;
                }
            } catch (JSONException e) {
                ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                return;
            }
        }
    }

// JavaScript-callable handlers that open the map edit screen for each kind of map
// facility or road, passing the coordinates, type and task identifiers along.

    /**
     * Called from the page's JavaScript with the clicked point and a JSON config. The cached
     * object for bh must be a RoadInfoDetail. Any parse, lookup or cast failure lands in the catch
     * at the end, so no screen opens and the page gets no result.
     */
    @JavascriptInterface
    public void jumpRoadEdit(String point, String config) {
        LogUtil.d(point + "----" + config);
        try {
            //调查表单编辑
            Intent intent = new Intent(this, MapWebEditActivity.class);
            // Every extra in this method is put on this IntentLike, not on intent. The intent
            // itself is started without extras of its own.
            IntentLike intentLike = IntentLike.getClearIntentLike();
            ArrayList<Integer> type = new ArrayList<>();
            // This one-element type list is the extra that tells the handlers apart; each handler
            // uses its own code, and this one uses 2.
            type.add(2);
            JSONObject jsonObject = new JSONObject(config);
            // opt returns null for a missing key, which is sent as "0". An explicit JSON null
            // comes back as JSONObject.NULL and is sent as the string "null".
            Object status = jsonObject.opt("status");
            // get throws when bh is missing, which aborts the jump. Concatenating with "" turns a
            // numeric bh such as 1024 into "1024", the same string form used as the cache key.
            String bh = jsonObject.get("bh") + "";
            WebCommonBean webCommonBean = mQueryString.get(bh);
            if (webCommonBean != null && webCommonBean.getObject() != null) {
                List<RoadSectionDetailBean> tempList = ((RoadInfoDetail) webCommonBean.getObject()).getRoadSectionList();
                ArrayList<RoadSectionInfoBean> roadSectionInfoBeanArrayList = new ArrayList<>();
                // When there are no stored sections, one section is built from the config's start
                // and end names and coordinates. Both ends take the whole clicked point as their
                // geometry.
                if (tempList == null || tempList.size() == 0) {//无路段信息
                    RoadSectionInfoBean roadSectionInfoBean = new RoadSectionInfoBean();
                    // A missing or JSON-null start name leaves the start param unset instead of
                    // storing the text "null". The end name below follows the same rule.
                    if (!jsonObject.isNull("start_point_name"))
                        roadSectionInfoBean.setStartParam(SelectParamUtil.CreateRoadSelectParam(
                                jsonObject.get("start_point_name") + "",
                                jsonObject.get("start_point") + "",
                                point));
                    if (!jsonObject.isNull("end_point_name"))
                        roadSectionInfoBean.setEndParam(SelectParamUtil.CreateRoadSelectParam(
                                jsonObject.get("end_point_name") + "",
                                jsonObject.get("end_point") + "",
                                point
                        ));

                    roadSectionInfoBeanArrayList.add(roadSectionInfoBean);
                } else {
                    // Each stored section keeps its id, length and main flag. Its start and end
                    // params both use the section's own points rather than the clicked point.
                    for (RoadSectionDetailBean roadSectionDetailBean : tempList) {
                        RoadSectionInfoBean roadSectionInfoBean = new RoadSectionInfoBean();
                        roadSectionInfoBean.setId(roadSectionDetailBean.getId());
                        roadSectionInfoBean.setStartParam(SelectParamUtil.CreateRoadSelectParam(
                                roadSectionDetailBean.getQdmc(), roadSectionDetailBean.getQdzb(),
                                roadSectionDetailBean.getPoints()));
                        roadSectionInfoBean.setEndParam(SelectParamUtil.CreateRoadSelectParam(
                                roadSectionDetailBean.getZdmc(), roadSectionDetailBean.getZdzb(),
                                roadSectionDetailBean.getPoints()));
                        roadSectionInfoBean.setDcLength(roadSectionDetailBean.getDcLength());
                        roadSectionInfoBean.setIsMain(roadSectionDetailBean.getIsMain());
                        roadSectionInfoBean.setPoints(roadSectionDetailBean.getPoints());
                        roadSectionInfoBeanArrayList.add(roadSectionInfoBean);
                    }
                }
                intentLike.putExtra("EXTRA_MAP_COOR", point);
                intentLike.putExtra("EXTRA_ADDTYPES", type);
                intentLike.putExtra("EXTRA_ISONLYEDIT", true);
                intentLike.putExtra("bh", bh);
                intentLike.putExtra("EXTRA_TASKID", mTaskId);
                intentLike.putExtra("STATUS", status != null ? status.toString() : "0");
                // Sections are passed in the order that RoadUtils.sortRoadSectionInfoBean returns,
                // not in the cached order.
                intentLike.putExtra("EXTRA_MAP_SECTION_LIST", (ArrayList) RoadUtils.sortRoadSectionInfoBean(roadSectionInfoBeanArrayList));
                startActivity(intent);
            } else {
                // Reached when bh has no cache entry or the entry's object is null.
                ToastUtil.shortToast(this, "该道路已被删除，无法进行调查编辑");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * There is no cache check here, so any config with a bh opens the edit screen. This handler
     * sets EXTRA_READONLY to false explicitly. The road, pump, drainage line, water pipe and gas
     * pipe handlers leave it unset.
     */
    @JavascriptInterface
    public void jumpBridgeEdit(String point, String config) {
        LogUtil.d(point + "----" + config);
        try {
            JSONObject jsonObject = new JSONObject(config);
            String bh = jsonObject.get("bh") + "";
            Object status = jsonObject.opt("status");
            //调查表单编辑
            Intent intent = new Intent(this, MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("STATUS", status != null ? status.toString() : "0");
            intentLike.putExtra("EXTRA_MAP_COOR", point);
            intentLike.putExtra("EXTRA_READONLY", false);
            intentLike.putExtra("EXTRA_ISONLYEDIT", true);
            ArrayList<Integer> type = new ArrayList<>();
            type.add(3);
            intentLike.putExtra("EXTRA_ADDTYPES", type);
            intentLike.putExtra("bh", bh);
            intentLike.putExtra("EXTRA_TASKID", mTaskId);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * bh is sent as both EXTRA_CS and bh, and pump_bh is sent separately as EXTRA_ONLYEDIT_BH.
     * There is no cache check before opening.
     */
    @JavascriptInterface
    public void jumpPumpEdit(String point, String config) {
        LogUtil.d(point + "----" + config);
        try {

            JSONObject jsonObject = new JSONObject(config);
            String bh = jsonObject.get("bh") + "";
            // optString never returns null, so a missing pump_bh still yields a non-null string.
            String pump_bh = String.valueOf(jsonObject.optString("pump_bh"));
            Object status = jsonObject.opt("status");
            //调查表单编辑
            Intent intent = new Intent(this, MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("EXTRA_MAP_COOR", point);
            ArrayList<Integer> type = new ArrayList<>();
            type.add(9);
            intentLike.putExtra("EXTRA_ADDTYPES", type);
            intentLike.putExtra("EXTRA_CS", bh);
            intentLike.putExtra("bh", bh);
            intentLike.putExtra("EXTRA_ONLYEDIT_BH", pump_bh);
            intentLike.putExtra("EXTRA_ISONLYEDIT", true);
            intentLike.putExtra("EXTRA_TASKID", mTaskId);
            intentLike.putExtra("STATUS", status != null ? status.toString() : "0");
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            // This is the only handler whose catch shows the "deleted" toast. A malformed config
            // or a missing bh is therefore reported as a deleted pump.
            ToastUtil.shortToast(this, "该泵站已被删除，无法进行调查编辑");
        }
    }

    /**
     * Uses the same cache check as the road handler but sends no section list. The type code is
     * 11.
     */
    @JavascriptInterface
    public void jumpLineEdit(String point, String config) {//排水管线编辑
        LogUtil.d(point + "----" + config);
        try {
            //调查表单编辑
            Intent intent = new Intent(this, MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            ArrayList<Integer> type = new ArrayList<>();
            type.add(11);
            JSONObject jsonObject = new JSONObject(config);
            Object status = jsonObject.opt("status");
            String bh = jsonObject.get("bh") + "";
            String line_bh = String.valueOf(jsonObject.optString("line_bh"));
            WebCommonBean webCommonBean = mQueryString.get(bh);
            if (webCommonBean != null && webCommonBean.getObject() != null) {
                intentLike.putExtra("EXTRA_MAP_COOR", point);
                intentLike.putExtra("EXTRA_ADDTYPES", type);
                intentLike.putExtra("EXTRA_ISONLYEDIT", true);
                intentLike.putExtra("bh", bh);
                intentLike.putExtra("EXTRA_TASKID", mTaskId);
                intentLike.putExtra("STATUS", status != null ? status.toString() : "0");
                startActivity(intent);
            } else {
                ToastUtil.shortToast(this, "该排水管线已被删除，无法进行调查编辑");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as jumpLineEdit with type code 5. The only other difference is the toast text.
     */
    @JavascriptInterface
    public void jumpWaterPipeEdit(String point, String config) {// 供水管线编辑
        LogUtil.d(point + "----" + config);
        try {
            //调查表单编辑
            Intent intent = new Intent(this, MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            ArrayList<Integer> type = new ArrayList<>();
            type.add(5);
            JSONObject jsonObject = new JSONObject(config);
            Object status = jsonObject.opt("status");
            String bh = jsonObject.get("bh") + "";
            String line_bh = String.valueOf(jsonObject.optString("line_bh"));
            WebCommonBean webCommonBean = mQueryString.get(bh);
            if (webCommonBean != null && webCommonBean.getObject() != null) {
                intentLike.putExtra("EXTRA_MAP_COOR", point);
                intentLike.putExtra("EXTRA_ADDTYPES", type);
                intentLike.putExtra("EXTRA_ISONLYEDIT", true);
                intentLike.putExtra("bh", bh);
                intentLike.putExtra("EXTRA_TASKID", mTaskId);
                intentLike.putExtra("STATUS", status != null ? status.toString() : "0");
                startActivity(intent);
            } else ToastUtil.shortToast(this, "该管线已被删除，无法进行调查编辑");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as jumpBridgeEdit: no cache check, EXTRA_READONLY false, type code 8.
     */
    @JavascriptInterface
    public void jumpSewageEdit(String point, String config) {
        LogUtil.d(point + "----" + config);
        try {
            JSONObject jsonObject = new JSONObject(config);
            String bh = jsonObject.get("bh") + "";
            Object status = jsonObject.opt("status");
            //调查表单编辑
            Intent intent = new Intent(this, MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("STATUS", status != null ? status.toString() : "0");
            intentLike.putExtra("EXTRA_MAP_COOR", point);
            intentLike.putExtra("EXTRA_READONLY", false);
            intentLike.putExtra("EXTRA_ISONLYEDIT", true);
            ArrayList<Integer> type = new ArrayList<>();
            type.add(8);
            intentLike.putExtra("EXTRA_ADDTYPES", type);
            intentLike.putExtra("bh", bh);
            intentLike.putExtra("EXTRA_TASKID", mTaskId);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as jumpBridgeEdit with type code 4.
     */
    @JavascriptInterface
    public void jumpWatFacEdit(String point, String config) {
        LogUtil.d(point + "----" + config);
        try {
            JSONObject jsonObject = new JSONObject(config);
            String bh = jsonObject.get("bh") + "";
            Object status = jsonObject.opt("status");
            //调查表单编辑
            Intent intent = new Intent(this, MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("STATUS", status != null ? status.toString() : "0");
            intentLike.putExtra("EXTRA_MAP_COOR", point);
            intentLike.putExtra("EXTRA_READONLY", false);
            intentLike.putExtra("EXTRA_ISONLYEDIT", true);
            ArrayList<Integer> type = new ArrayList<>();
            type.add(4);
            intentLike.putExtra("EXTRA_ADDTYPES", type);
            intentLike.putExtra("bh", bh);
            intentLike.putExtra("EXTRA_TASKID", mTaskId);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //编辑二次供水高位水池
    @JavascriptInterface
    public void jumpStoreEdit(String point, String config) {
        // Same flow as jumpBridgeEdit with type code 10.
        LogUtil.d(point + "----" + config);
        try {
            JSONObject jsonObject = new JSONObject(config);
            String bh = jsonObject.get("bh") + "";
            Object status = jsonObject.opt("status");
            //调查表单编辑
            Intent intent = new Intent(this, MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("STATUS", status != null ? status.toString() : "0");
            intentLike.putExtra("EXTRA_MAP_COOR", point);
            intentLike.putExtra("EXTRA_READONLY", false);
            intentLike.putExtra("EXTRA_ISONLYEDIT", true);
            ArrayList<Integer> type = new ArrayList<>();
            type.add(10);
            intentLike.putExtra("EXTRA_ADDTYPES", type);
            intentLike.putExtra("bh", bh);
            intentLike.putExtra("EXTRA_TASKID", mTaskId);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
//编辑天然气管道
    @JavascriptInterface
    public void jumpHighEdit(String point, String config) {
        // Uses the same cache check as jumpLineEdit, with type code 16. A missing entry shows the
        // gas pipe "deleted" toast.
        LogUtil.d(point + "----" + config);
        try {

            //调查表单编辑
            Intent intent = new Intent(this, MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            ArrayList<Integer> type = new ArrayList<>();
            type.add(16);
            JSONObject jsonObject = new JSONObject(config);
            Object status = jsonObject.opt("status");
            String bh = jsonObject.get("bh") + "";
            String high_bh = String.valueOf(jsonObject.optString("high_bh"));
            WebCommonBean webCommonBean = mQueryString.get(bh);
            if (webCommonBean != null && webCommonBean.getObject() != null) {
                intentLike.putExtra("EXTRA_MAP_COOR", point);
                intentLike.putExtra("EXTRA_ADDTYPES", type);
                intentLike.putExtra("EXTRA_ISONLYEDIT", true);
                intentLike.putExtra("bh", bh);
                intentLike.putExtra("EXTRA_TASKID", mTaskId);
                intentLike.putExtra("STATUS", status != null ? status.toString() : "0");
                startActivity(intent);
            } else {
                ToastUtil.shortToast(this, "该天然气管道已被删除，无法进行调查编辑");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as jumpBridgeEdit with type code 12.
     */
    @JavascriptInterface
    public void jumpStationEdit(String point, String config) {
        LogUtil.d(point + "----" + config);
        try {
            JSONObject jsonObject = new JSONObject(config);
            String bh = jsonObject.get("bh") + "";
            Object status = jsonObject.opt("status");
            //调查表单编辑
            Intent intent = new Intent(this, MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("STATUS", status != null ? status.toString() : "0");
            intentLike.putExtra("EXTRA_MAP_COOR", point);
            intentLike.putExtra("EXTRA_READONLY", false);
            intentLike.putExtra("EXTRA_ISONLYEDIT", true);
            ArrayList<Integer> type = new ArrayList<>();
            type.add(12);
            intentLike.putExtra("EXTRA_ADDTYPES", type);
            intentLike.putExtra("bh", bh);
            intentLike.putExtra("EXTRA_TASKID", mTaskId);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as jumpBridgeEdit with type code 41.
     */
    @JavascriptInterface
    public void jumpWaterFacilityEdit(String point, String config) {//供水检查井编辑
        LogUtil.d(point + "----" + config);
        try {
            JSONObject jsonObject = new JSONObject(config);
            String bh = jsonObject.get("bh") + "";
            Object status = jsonObject.opt("status");
            //调查表单编辑
            Intent intent = new Intent(this, MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("STATUS", status != null ? status.toString() : "0");
            intentLike.putExtra("EXTRA_MAP_COOR", point);
            intentLike.putExtra("EXTRA_READONLY", false);
            intentLike.putExtra("EXTRA_ISONLYEDIT", true);
            ArrayList<Integer> type = new ArrayList<>();
            type.add(41);
            intentLike.putExtra("EXTRA_ADDTYPES", type);
            intentLike.putExtra("bh", bh);
            intentLike.putExtra("EXTRA_TASKID", mTaskId);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
//点击编辑单元配水小区编辑
    @JavascriptInterface
    public void jumpDistributionEdit(String point, String config) {
        // Same flow as jumpBridgeEdit with type code 13.
        LogUtil.d(point + "----" + config);
        try {
            JSONObject jsonObject = new JSONObject(config);
            String bh = jsonObject.get("bh") + "";
            Object status = jsonObject.opt("status");
            //调查表单编辑
            Intent intent = new Intent(this, MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("STATUS", status != null ? status.toString() : "0");
            intentLike.putExtra("EXTRA_MAP_COOR", point);
            intentLike.putExtra("EXTRA_READONLY", false);
            intentLike.putExtra("EXTRA_ISONLYEDIT", true);
            ArrayList<Integer> type = new ArrayList<>();
            type.add(13);
            intentLike.putExtra("EXTRA_ADDTYPES", type);
            intentLike.putExtra("bh", bh);
            intentLike.putExtra("EXTRA_TASKID", mTaskId);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 点击编辑液化石油气
     */
    @JavascriptInterface
    public void jumpLpgEdit(String point, String config) {
		// Same flow as jumpBridgeEdit with type code 14.
		LogUtil.d(point + "----" + config);
		try {
			JSONObject jsonObject = new JSONObject(config);
			String bh = jsonObject.get("bh") + "";
			Object status = jsonObject.opt("status");
			//调查表单编辑
			Intent intent = new Intent(this, MapWebEditActivity.class);
			IntentLike intentLike = IntentLike.getClearIntentLike();
			intentLike.putExtra("STATUS", status != null ? status.toString() : "0");
			intentLike.putExtra("EXTRA_MAP_COOR", point);
			intentLike.putExtra("EXTRA_READONLY", false);
			intentLike.putExtra("EXTRA_ISONLYEDIT", true);
			ArrayList<Integer> type = new ArrayList<>();
			type.add(14);
			intentLike.putExtra("EXTRA_ADDTYPES", type);
			intentLike.putExtra("bh", bh);
			intentLike.putExtra("EXTRA_TASKID", mTaskId);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * 编辑加气站
     */
	@JavascriptInterface
	public void jumpFillingEdit(String point, String config) {
		// Same flow as jumpBridgeEdit with type code 15.
		LogUtil.d(point + "----" + config);
		try {
			JSONObject jsonObject = new JSONObject(config);
			String bh = jsonObject.get("bh") + "";
			Object status = jsonObject.opt("status");
			//调查表单编辑
			Intent intent = new Intent(this, MapWebEditActivity.class);
			IntentLike intentLike = IntentLike.getClearIntentLike();
			intentLike.putExtra("STATUS", status != null ? status.toString() : "0");
			intentLike.putExtra("EXTRA_MAP_COOR", point);
			intentLike.putExtra("EXTRA_READONLY", false);
			intentLike.putExtra("EXTRA_ISONLYEDIT", true);
			ArrayList<Integer> type = new ArrayList<>();
			type.add(15);
			intentLike.putExtra("EXTRA_ADDTYPES", type);
			intentLike.putExtra("bh", bh);
			intentLike.putExtra("EXTRA_TASKID", mTaskId);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * 进行园林绿化编辑
     */
    @JavascriptInterface
    public void jumpGardenEdit(String point, String config) {
    	// Same flow as jumpBridgeEdit with type code 171. Codes are not limited to single or
    	// double digits.
    	LogUtil.d(point + "----" + config);
    	try {
    		JSONObject jsonObject = new JSONObject(config);
    		String bh = jsonObject.get("bh") + "";
    		Object status = jsonObject.opt("status");
    		//调查表单编辑
    		Intent intent = new Intent(this, MapWebEditActivity.class);
    		IntentLike intentLike = IntentLike.getClearIntentLike();
    		intentLike.putExtra("STATUS", status != null ? status.toString() : "0");
    		intentLike.putExtra("EXTRA_MAP_COOR", point);
    		intentLike.putExtra("EXTRA_READONLY", false);
    		intentLike.putExtra("EXTRA_ISONLYEDIT", true);
    		ArrayList<Integer> type = new ArrayList<>();
    		type.add(171);
    		intentLike.putExtra("EXTRA_ADDTYPES", type);
    		intentLike.putExtra("bh", bh);
    		intentLike.putExtra("EXTRA_TASKID", mTaskId);
    		startActivity(intent);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    /**
     * 古树名点击编辑
     */
    @JavascriptInterface
    public void jumpOldTreeEdit(String point, String config) {
    	// Same flow as jumpBridgeEdit with type code 172.
    	LogUtil.d(point + "----" + config);
    	try {
    		JSONObject jsonObject = new JSONObject(config);
    		String bh = jsonObject.get("bh") + "";
    		Object status = jsonObject.opt("status");
    		//调查表单编辑
    		Intent intent = new Intent(this, MapWebEditActivity.class);
    		IntentLike intentLike = IntentLike.getClearIntentLike();
    		intentLike.putExtra("STATUS", status != null ? status.toString() : "0");
    		intentLike.putExtra("EXTRA_MAP_COOR", point);
    		intentLike.putExtra("EXTRA_READONLY", false);
    		intentLike.putExtra("EXTRA_ISONLYEDIT", true);
    		ArrayList<Integer> type = new ArrayList<>();
    		type.add(172);
    		intentLike.putExtra("EXTRA_ADDTYPES", type);
    		intentLike.putExtra("bh", bh);
    		intentLike.putExtra("EXTRA_TASKID", mTaskId);
    		startActivity(intent);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    /**
     * Opens the edit form for one map feature. queryString must be a JSON object with "bh".
     * JSONObject.get throws when "bh" is missing, and then no form opens. A numeric bh becomes its
     * string form, e.g. 123 becomes "123".
     */
    @JavascriptInterface
    public void jumpSaniBuildedEdit(String coor, String queryString) {
        LogUtil.d(coor+"----"+queryString);
        try {
            JSONObject object = new JSONObject(queryString);
            String bh = String.valueOf(object.get("bh"));
            // opt returns null only when the key is absent, and then STATUS falls back to "0". An
            // explicit JSON null yields JSONObject.NULL, whose toString is "null", so STATUS
            // becomes "null" rather than "0".
            Object statusObj = object.opt("status");
            Intent intent = new Intent(this, MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("STATUS",statusObj!=null?statusObj.toString():"0");
            intentLike.putExtra("EXTRA_MAP_COOR",coor);
            intentLike.putExtra("EXTRA_READONLY",false);//非只读
            intentLike.putExtra("EXTRA_ISONLYEDIT",true);//单独编辑
            ArrayList<Integer> addTypes = new ArrayList<>();
            // The four sibling methods are the same except for this single add type value (20, 21,
            // 22, 23).
            addTypes.add(20);
            intentLike.putExtra("EXTRA_ADDTYPES", addTypes);
            intentLike.putExtra("bh", bh);
            intentLike.putExtra("EXTRA_TASKID", mTaskId);
            startActivity(intent);
        } catch (Exception e) {
            // Parse and launch failures are only printed; the page gets no callback and the user
            // sees no message.
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void jumpSaniBuildingEdit(String coor, String queryString) {
        LogUtil.d(coor+"----"+queryString);
        try {
            JSONObject object = new JSONObject(queryString);
            String bh = String.valueOf(object.get("bh"));
            Object statusObj = object.opt("status");
            Intent intent = new Intent(this, MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("STATUS",statusObj!=null?statusObj.toString():"0");
            intentLike.putExtra("EXTRA_MAP_COOR",coor);
            intentLike.putExtra("EXTRA_READONLY",false);//非只读
            intentLike.putExtra("EXTRA_ISONLYEDIT",true);//单独编辑
            ArrayList<Integer> addTypes = new ArrayList<>();
            addTypes.add(21);
            intentLike.putExtra("EXTRA_ADDTYPES", addTypes);
            intentLike.putExtra("bh", bh);
            intentLike.putExtra("EXTRA_TASKID", mTaskId);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void jumpSaniFillEdit(String coor, String queryString){
        LogUtil.d(coor+"----"+queryString);
        try {
            JSONObject object = new JSONObject(queryString);
            String bh = String.valueOf(object.get("bh"));
            Object statusObj = object.opt("status");
            Intent intent = new Intent(this, MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("STATUS",statusObj!=null?statusObj.toString():"0");
            intentLike.putExtra("EXTRA_MAP_COOR",coor);
            intentLike.putExtra("EXTRA_READONLY",false);//非只读
            intentLike.putExtra("EXTRA_ISONLYEDIT",true);//单独编辑
            ArrayList<Integer> addTypes = new ArrayList<>();
            addTypes.add(22);
            intentLike.putExtra("EXTRA_ADDTYPES", addTypes);
            intentLike.putExtra("bh", bh);
            intentLike.putExtra("EXTRA_TASKID", mTaskId);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void jumpStockFillEdit(String coor, String queryString){
        LogUtil.d(coor+"----"+queryString);
        try {
            JSONObject object = new JSONObject(queryString);
            String bh = String.valueOf(object.get("bh"));
            Object statusObj = object.opt("status");
            Intent intent = new Intent(this, MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("STATUS",statusObj!=null?statusObj.toString():"0");
            intentLike.putExtra("EXTRA_MAP_COOR",coor);
            intentLike.putExtra("EXTRA_READONLY",false);//非只读
            intentLike.putExtra("EXTRA_ISONLYEDIT",true);//单独编辑
            ArrayList<Integer> addTypes = new ArrayList<>();
            addTypes.add(23);
            intentLike.putExtra("EXTRA_ADDTYPES", addTypes);
            intentLike.putExtra("bh", bh);
            intentLike.putExtra("EXTRA_TASKID", mTaskId);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //厨余垃圾处理厂已建设施
    @JavascriptInterface
    public void jumpKwtpBuiltEdit(String coor, String queryString) {
        LogUtil.d(coor+"----"+queryString);
        try {
            JSONObject object = new JSONObject(queryString);
            String bh = String.valueOf(object.get("bh"));
            // optString never returns null, so String.valueOf leaves the value unchanged. A
            // missing "kwtpbuilt_bh" gives an empty EXTRA_ONLYEDIT_BH.
            String kwtpBh=String.valueOf(object.optString("kwtpbuilt_bh"));
            Object statusObj = object.opt("status");
            //调查表单
            Intent intent = new Intent(this, MapWebEditActivity.class );
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("EXTRA_MAP_COOR",coor);
            ArrayList<Integer> addTypes=new ArrayList<>();
            addTypes.add(24);
            intentLike.putExtra("EXTRA_ADDTYPES", addTypes);
            intentLike.putExtra("EXTRA_CS", bh);
            intentLike.putExtra("bh", bh);
            //是否只是编辑，如果是则传bh
            intentLike.putExtra("EXTRA_ONLYEDIT_BH",kwtpBh);
            intentLike.putExtra("EXTRA_ISONLYEDIT",true);
            intentLike.putExtra("EXTRA_TASKID", mTaskId);
            intentLike.putExtra("STATUS",statusObj!=null?statusObj.toString():"0");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception reaches this toast, including a missing "bh", so the "deleted" message
            // does not prove the record was deleted.
            ToastUtil.shortToast(this, "该厨余垃圾处理厂已建设施已被删除，无法进行调查编辑");
        }
    }

    //厨余垃圾处理厂拟建设施
    @JavascriptInterface
    public void jumpKwtpProposedEdit(String coor, String queryString) {
        LogUtil.d(coor+"----"+queryString);
        try {
            JSONObject object = new JSONObject(queryString);
            String bh = String.valueOf(object.get("bh"));
            String kwtpBh=String.valueOf(object.optString("kwtpproposed_bh"));
            Object statusObj = object.opt("status");
            //调查表单
            Intent intent = new Intent(this, MapWebEditActivity.class );
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("EXTRA_MAP_COOR",coor);
            ArrayList<Integer> addTypes=new ArrayList<>();
            addTypes.add(25);
            intentLike.putExtra("EXTRA_ADDTYPES", addTypes);
            intentLike.putExtra("EXTRA_CS", bh);
            intentLike.putExtra("bh", bh);
            //是否只是编辑，如果是则传bh
            intentLike.putExtra("EXTRA_ONLYEDIT_BH",kwtpBh);
            intentLike.putExtra("EXTRA_ISONLYEDIT",true);
            intentLike.putExtra("EXTRA_TASKID", mTaskId);
            intentLike.putExtra("STATUS",statusObj!=null?statusObj.toString():"0");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.shortToast(this, "该厨余垃圾处理厂拟建设施已被删除，无法进行调查编辑");
        }
    }

    //人行通道
    @JavascriptInterface
    public void jumpManEdit(String coor, String queryString) {
        LogUtil.d(coor + "----" + queryString);
        try {
            //操作表单
            Intent intent = new Intent(this, MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            //图层单独编辑
            ArrayList<Integer> addTypes = new ArrayList<>();
            addTypes.add(27);
            JSONObject object = new JSONObject(queryString);
            Object statusObj = object.opt("status");
            String bh = String.valueOf(object.get("bh"));
            String gidStr = String.valueOf(object.optString("line_bh"));
            // The key is the string form of "bh", so a numeric 15 must be cached as "15" to match.
            WebCommonBean webCommonBean = mQueryString.get(bh);
            //附加表单数据
            if (webCommonBean != null && webCommonBean.getObject() != null) {
                intentLike.putExtra("EXTRA_MAP_COOR", coor);
                intentLike.putExtra("EXTRA_ADDTYPES", addTypes);
                intentLike.putExtra("EXTRA_ISONLYEDIT", true);
                intentLike.putExtra("bh", bh);
                intentLike.putExtra("EXTRA_TASKID", mTaskId);
                intentLike.putExtra("STATUS", statusObj != null ? statusObj.toString() : "0");
                startActivity(intent);
            }else {
                ToastUtil.shortToast(this, "该人行通道已被删除，无法进行调查编辑");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as jumpManEdit with add type 28, and it shows the same toast text.
     */
    @JavascriptInterface
    public void jumpUroadEdit(String coor, String queryString) {
        LogUtil.d(coor + "----" + queryString);
        try {
            //操作表单
            Intent intent = new Intent(this, MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            //图层单独编辑
            ArrayList<Integer> addTypes = new ArrayList<>();
            addTypes.add(28);
            JSONObject object = new JSONObject(queryString);
            Object statusObj = object.opt("status");
            String bh = String.valueOf(object.get("bh"));
            String gidStr = String.valueOf(object.optString("line_bh"));
            WebCommonBean webCommonBean = mQueryString.get(bh);
            //附加表单数据
            if (webCommonBean != null && webCommonBean.getObject() != null) {
                intentLike.putExtra("EXTRA_MAP_COOR", coor);
                intentLike.putExtra("EXTRA_ADDTYPES", addTypes);
                intentLike.putExtra("EXTRA_ISONLYEDIT", true);
                intentLike.putExtra("bh", bh);
                intentLike.putExtra("EXTRA_TASKID", mTaskId);
                intentLike.putExtra("STATUS", statusObj != null ? statusObj.toString() : "0");
                startActivity(intent);
            }else {
                ToastUtil.shortToast(this, "该人行通道已被删除，无法进行调查编辑");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //生活垃圾焚烧厂
    @JavascriptInterface
    public void jumpWtsIncinerationPlantEdit(String coor, String queryString) {
        LogUtil.d(coor+"----"+queryString);
        try {
            JSONObject object = new JSONObject(queryString);
            String bh = String.valueOf(object.get("bh"));
            String kwtpBh=String.valueOf(object.optString("wtsincinerationplant_bh"));
            Object statusObj = object.opt("status");
            //调查表单
            Intent intent = new Intent(this, MapWebEditActivity.class );
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("EXTRA_MAP_COOR",coor);
            ArrayList<Integer> addTypes=new ArrayList<>();
            addTypes.add(26);
            intentLike.putExtra("EXTRA_ADDTYPES", addTypes);
            intentLike.putExtra("EXTRA_CS", bh);
            intentLike.putExtra("bh", bh);
            //是否只是编辑，如果是则传bh
            intentLike.putExtra("EXTRA_ONLYEDIT_BH",kwtpBh);
            intentLike.putExtra("EXTRA_ISONLYEDIT",true);
            intentLike.putExtra("EXTRA_TASKID", mTaskId);
            intentLike.putExtra("STATUS",statusObj!=null?statusObj.toString():"0");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.shortToast(this, "该生活垃圾焚烧厂已被删除，无法进行调查编辑");
        }
    }

    /**
     * Has two modes. When isAddMarker is true it submits a new bridge built only from coor and
     * distance; formID, the marker arguments, queryString, markerXZqdm and markerTaskId are not
     * read in that branch. When it is false it opens the form of a cached bridge.
     */
    @JavascriptInterface
    public void jumpBridgeForm(boolean isAddMarker, String formID, String formName, String markerTitle,
                       String markerMainfo, String otherInfo, String queryString, String coor,double distance, String markerXZqdm,String markerTaskId){
        LogUtil.d("web_page","调用了jumpHouseForm");
        if(isAddMarker) {
            Gson gson = new Gson();
            HashMap<String,String> properties = new HashMap<>();
            properties.put("coor",coor);
            try {
                // String.format uses the default locale, e.g. 1234.567 gives "1234.57", but some
                // locales use a comma as the decimal separator. A failure here only leaves qlzc
                // unset; the submit still happens.
                properties.put("qlzc", String.format("%.2f", distance));
            }catch (Exception e){
                e.printStackTrace();
            }

            // Offline mode swaps in the offline repository and passes 3 as the last argument
            // instead of 2. The two must change together.
            IBridgeRepository houseRepository = new BridgeRepository();
            if(HouseUrlManager.OFFLINE){
                houseRepository = new BridgeOfflineRepository();
            }
            // observeOn the main thread is needed because webView.loadUrl must run on the UI
            // thread, and this method is entered from the JavaBridge thread.
            Disposable disposable = houseRepository.submitBridge(properties,null,false,false,HouseUrlManager.OFFLINE?3:2)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result->{
                        if (result!=null && result.isSuccess()){
                            EventBus.getDefault().post(new RefreshListEven(ObjectType.BRIDGE));
                            // The page learns the outcome only through onBridgeAddFinish(1) or
                            // onBridgeAddFinish(0); every path below calls it exactly once.
                            webView.loadUrl("javascript:onBridgeAddFinish(" + 1 + ");");
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(),"新增成功");
                        }else {
                            webView.loadUrl("javascript:onBridgeAddFinish(" + 0 + ");");
                        }
                    },throwable -> {
                        webView.loadUrl("javascript:onBridgeAddFinish(" + 0 + ");");
                    });
            // The subscription is kept in compositeDisposable rather than dropped, so it can be
            // disposed together with the others.
            compositeDisposable.add(disposable);
        }else {
            try {
                JSONObject object = new JSONObject(queryString);
                String bh = String.valueOf(object.get("bh"));
                WebCommonBean webCommonBean = mQueryString.get(bh);
                    // The cached object is cast straight to BridgeInfoBean. Only JSONException is
                    // caught here, so any other exception leaves this method.
                    if (webCommonBean != null && webCommonBean.getObject() != null) {
                        BridgeInfoBean infoBean = (BridgeInfoBean) webCommonBean.getObject();
                        if(infoBean!=null&&infoBean.getReal()!=null) {
                            Intent intent = getBridgeFormIntent(bh, infoBean, isAddMarker, coor, distance);
                            jumpToForm(intent,webCommonBean.isHis());
                        }else {
                            ToastUtil.shortToast(this, "该桥梁已被删除，无法进行调查编辑");
                        }
                    }else {
                        ToastUtil.shortToast(this, "该桥梁已被删除，无法进行调查编辑");
                    }
            } catch (JSONException e) {
                ToastUtil.shortToast(this, "该桥梁已被删除，无法进行调查编辑");
            }
        }

    }

    /**
     * In add mode, markerTitle and otherInfo are JSON DetailAddress values, and formName and
     * markerMainfo carry the qdzb and zdzb values. The values go both into properties and into one
     * roadSection element.
     */
    @JavascriptInterface
    public void jumpRoadForm(boolean isAddMarker, String formID, String formName, String markerTitle,
                               String markerMainfo, String otherInfo, String queryString, String coor, double distance){
        LogUtil.d("web_page","调用了jumpHouseForm");
        if(isAddMarker) {
            Gson gson = new Gson();
            HashMap<String,String> properties = new HashMap<>();
            ArrayList<JsonObject> roadSection = new ArrayList<>();
            JsonObject jsonObject = new JsonObject();
            // A null or empty value is skipped. Malformed JSON makes gson.fromJson throw out of
            // this method before anything is submitted.
            if (StringUtil.isNotNull(markerTitle)) {
                DetailAddress detailAddress = gson.fromJson(markerTitle, DetailAddress.class);
                properties.put("qdmc",detailAddress.getDetailAddress());
                jsonObject.addProperty("qdmc",detailAddress.getDetailAddress());
            }
            if (StringUtil.isNotNull(otherInfo)) {
                DetailAddress detailAddress = gson.fromJson(otherInfo, DetailAddress.class);
                properties.put("zdmc",detailAddress.getDetailAddress());
                jsonObject.addProperty("zdmc",detailAddress.getDetailAddress());
            }
            properties.put("qdzb",formName);
            properties.put("zdzb",markerMainfo);
            jsonObject.addProperty("qdzb",formName);
            jsonObject.addProperty("zdzb",markerMainfo);
            properties.put("coor",coor);
            jsonObject.addProperty("coor",coor);
            try {
                // Distance is divided by 1000, e.g. 1534 gives "1.53". dlzc and sectionLength get
                // the same text. A format failure is swallowed, leaving both keys unset.
                properties.put("dlzc", String.format("%.2f", distance/1000d));
                jsonObject.addProperty("sectionLength",String.format("%.2f", distance/1000d));
            }catch (Exception e){
            }
            roadSection.add(jsonObject);
            // roadSection travels as a JSON array string inside the flat String map, holding
            // exactly one section.
            properties.put("roadSection",gson.toJson(roadSection));

            // The offline/online choice and the 3/2 argument follow the same rule as
            // jumpBridgeForm.
            Disposable disposable = (HouseUrlManager.OFFLINE ? new RoadOfflineRepository() : new RoadRepository())
                    .submitRoadInfo(properties,null,1,false,HouseUrlManager.OFFLINE?3:2)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result->{
                        if (result!=null && result.isSuccess()){
                            EventBus.getDefault().post(new RefreshListEven(ObjectType.ROAD));
                            // Reports the result through onRoadAddFinish with 1 or 0, on the main
                            // thread for the same reason as the bridge callback.
                            webView.loadUrl("javascript:onRoadAddFinish(" + 1 + ");");
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(),"新增成功");
                        }else {
                            webView.loadUrl("javascript:onRoadAddFinish(" + 0 + ");");
                        }
                    },throwable -> {
                        webView.loadUrl("javascript:onRoadAddFinish(" + 0 + ");");
                    });
            compositeDisposable.add(disposable);
        }else {
            try {
                // The edit branch needs a cached RoadInfoDetail whose getReal() is non-null.
                // Otherwise the user gets the "deleted" toast.
                JSONObject object = new JSONObject(queryString);
                String bh = String.valueOf(object.get("bh"));
                WebCommonBean webCommonBean = mQueryString.get(bh);
                if (webCommonBean != null && webCommonBean.getObject() != null) {
                    RoadInfoDetail infoBean = (RoadInfoDetail) webCommonBean.getObject();
                    if(infoBean!=null&&infoBean.getReal()!=null) {
                        Intent intent = getRoadFormIntent(bh, infoBean, isAddMarker, formName, markerTitle, markerMainfo, otherInfo, coor, distance);
                        jumpToForm(intent,webCommonBean.isHis());
                    }else {
                        ToastUtil.shortToast(this, "该道路已被删除，无法进行调查编辑");
                    }
                }else {
                    ToastUtil.shortToast(this, "该道路已被删除，无法进行调查编辑");
                }
            } catch (JSONException e) {
                ToastUtil.shortToast(this, "该道路已被删除，无法进行调查编辑");
            }
        }
    }

    /**
     * Opens the water pipe form of a cached WatPipeInfoBean, with the page's extent as the map
     * coordinate.
     */
    @JavascriptInterface
    public void jumpWaterPipeForm(String extent,
                       String queryString, String taskID){
        LogUtil.d("web_page","调用了jumpHouseForm");
        try {
            JSONObject object = new JSONObject(queryString);
            String bh = String.valueOf(object.get("bh"));
            WebCommonBean webCommonBean = mQueryString.get(bh);
            if (webCommonBean != null && webCommonBean.getObject() != null) {
                WatPipeInfoBean infoBean = (WatPipeInfoBean) webCommonBean.getObject();
                if(infoBean!=null&&infoBean.getReal()!=null) {
                    Intent intent = getWaterPipeFormIntent(bh, extent, infoBean);
                    jumpToForm(intent,webCommonBean.isHis());
                }else {
                    ToastUtil.shortToast(this, "该供水管线已被删除，无法进行调查编辑");
                }
            } else {
                ToastUtil.shortToast(this, "该供水管线已被删除，无法进行调查编辑");
            }
        } catch (JSONException e) {
            // A bad queryString or a missing "bh" shows the same "deleted" message as a missing
            // cache entry.
            ToastUtil.shortToast(this, "该供水管线已被删除，无法进行调查编辑");
        }
    }
    /**
     * Expects mJsonStr to be a JSON object with a "bh" field. A missing field or malformed JSON
     * throws JSONException, which is caught below. The entry must exist, hold an object, and that
     * object's real part must be non-null before the form opens.
     */
    @JavascriptInterface
    public void jumpSewageForm(String ip, String mJsonStr, String obj) {
        LogUtil.d("web_page", "调用了jumpSewageForm");
        try {
            JSONObject jsonObject = new JSONObject(mJsonStr);

            // String.valueOf turns any JSON type into the key, so a numeric bh of 123 becomes
            // "123". It only matches if the query stored the same text.
            String bh = String.valueOf(jsonObject.get("bh"));
            WebCommonBean webCommonBean = mQueryString.get(bh);
            if (webCommonBean == null || webCommonBean.getObject() == null) {
                ToastUtil.shortToast(this, "该污水处理厂已被删除，无法进行调查编辑");
                return;
            }
            // The cast assumes the page calls the jump method that matches the layer type of the
            // stored object.
            SewageStationInfoBean bean = (SewageStationInfoBean) webCommonBean.getObject();
            if (bean == null || bean.getReal() == null) {
                ToastUtil.shortToast(this, "该污水处理厂已被删除，无法进行调查编辑");
                return;
            }
            Intent intent = getSewageFormIntent(bh, obj, bean);
            // isHis comes from the layer name recorded when the detail was loaded.
            jumpToForm(intent, webCommonBean.isHis());
        } catch (JSONException e) {
            ToastUtil.shortToast(this, "该供水管线已被删除，无法进行调查编辑");
        }
    }

    /**
     * Only checks that an object is present. The real part is not checked before building the
     * intent.
     */
    @JavascriptInterface
    public void jumpStationForm(String ip, String mJsonStr, String obj) {
        LogUtil.d("web_page", "jumpStationForm");
        try {
            JSONObject jsonObject = new JSONObject(mJsonStr);

            String bh = String.valueOf(jsonObject.get("bh"));
            WebCommonBean webCommonBean = mQueryString.get(bh);
            if (webCommonBean == null || webCommonBean.getObject() == null) {
                ToastUtil.shortToast(this, "该供水厂已被删除，无法进行调查编辑");
                return;
            }
            WatFacInfoBean bean = (WatFacInfoBean) webCommonBean.getObject();
            Intent intent = getWatFacilityFormIntent(bh, obj, bean);
            jumpToForm(intent, webCommonBean.isHis());
        } catch (JSONException e) {
            ToastUtil.shortToast(this, "该供水管线已被删除，无法进行调查编辑");
        }
    }

    @JavascriptInterface
    public void jumpDefenceForm(String ip, String mJsonStr, String obj) {
        LogUtil.d("web_page", "调用了jumpSewageForm");
        try {
            JSONObject jsonObject = new JSONObject(mJsonStr);

            String bh = String.valueOf(jsonObject.get("bh"));
            WebCommonBean webCommonBean = mQueryString.get(bh);
            if (webCommonBean == null || webCommonBean.getObject() == null) {
                ToastUtil.shortToast(this, "该污水处理厂已被删除，无法进行调查编辑");
                return;
            }
            DefenceInfoBean bean = (DefenceInfoBean) webCommonBean.getObject();
            if (bean == null || bean.getReal() == null) {
                ToastUtil.shortToast(this, "该污水处理厂已被删除，无法进行调查编辑");
                return;
            }
            Intent intent = getDefenceFormIntent(bh, obj, bean);
            jumpToForm(intent, webCommonBean.isHis());
        } catch (JSONException e) {
            ToastUtil.shortToast(this, "该供水管线已被删除，无法进行调查编辑");
        }
    }

    /**
     * With online true, a new channel record is created on the server and the page is told the
     * result; offline, nothing is added. With online false, an existing feature from the last
     * query is opened for editing, using the same checks as the other jump methods.
     */
    @JavascriptInterface
    public void jumpManForm(boolean online, String ip, String mJsonStr, String obj) {
        LogUtil.d("jumpManForm", mJsonStr + "--" + obj);
        if (online) {
            if (HouseUrlManager.OFFLINE) {
                return;
            }
            Disposable disposable =
                    (HouseUrlManager.OFFLINE ? null : new ManRepository().addNewManWithoutProperty(obj, obj, mTaskId, "", ""))
                            .subscribe(new Consumer<ApiResult<String>>() {
                                @Override
                                public void accept(ApiResult<String> result) throws Exception {
                                    if (result != null && result.isSuccess()) {
                                        // In offline mode, the returned bh is recorded with the
                                        // upload-layer manager so that layer can show the new
                                        // record.
                                        if (HouseUrlManager.OFFLINE) {
                                            String bh = result.getData();
                                            MyUploadLayerRefreshManager.getInstance().addMyUploadBh(bh, 1);
                                        }
                                        // Posts a list refresh event and then reports 1 to the
                                        // page's onLineAddFinish. Both a failed result and an
                                        // error report 0, so the page always gets exactly one
                                        // callback per add.
                                        EventBus.getDefault().post(new RefreshListEven());
                                        MainMapWebMapActivity.this.webView.loadUrl("javascript:onLineAddFinish(1);");
                                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "新增成功");
                                    } else {
                                        MainMapWebMapActivity.this.webView.loadUrl("javascript:onLineAddFinish(0);");
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    MainMapWebMapActivity.this.webView.loadUrl("javascript:onLineAddFinish(0);");
                                }
                            }
                            );
            // Added to the activity's compositeDisposable, so it is disposed together with the
            // activity's other subscriptions.
            compositeDisposable.add(disposable);
            return;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(mJsonStr);

                String bh = String.valueOf(jsonObject.get("bh"));
                WebCommonBean webCommonBean = mQueryString.get(bh);
                if (webCommonBean == null || webCommonBean.getObject() == null) {
                    ToastUtil.shortToast(this, "该通道已被删除，无法进行调查编辑");
                    return;
                }
                ManInfoBean bean = (ManInfoBean) webCommonBean.getObject();
                if (bean == null || bean.getReal() == null) {
                    ToastUtil.shortToast(this, "该通道已被删除，无法进行调查编辑");
                    return;
                }
                // Sets the status on the cached object in place. The change stays in mQueryString
                // and is visible to later jumps on the same bh.
                bean.getReal().setStatus(0);
                Intent intent = getManFormIntent(bh, bean, obj, ip);
                jumpToForm(intent, webCommonBean.isHis());
            } catch (JSONException e) {
                ToastUtil.shortToast(this, "该通道已被删除，无法进行调查编辑");
            }
        }

    }

    @JavascriptInterface
    public void jumpUroadForm(String ip, String mJsonStr, String obj) {
        LogUtil.d("web_page", "调用了jumpUroadForm");
        try {
            JSONObject jsonObject = new JSONObject(mJsonStr);

            String bh = String.valueOf(jsonObject.get("bh"));
            WebCommonBean webCommonBean = mQueryString.get(bh);
            if (webCommonBean == null || webCommonBean.getObject() == null) {
                ToastUtil.shortToast(this, "该道路已被删除，无法进行调查编辑");
                return;
            }
            UroadInfoBean bean = (UroadInfoBean) webCommonBean.getObject();
            if (bean == null || bean.getReal() == null) {
                ToastUtil.shortToast(this, "该道路已被删除，无法进行调查编辑");
                return;
            }
            Intent intent = getUroadFormIntent(bh, obj, bean);
            jumpToForm(intent, webCommonBean.isHis());
        } catch (JSONException e) {
            ToastUtil.shortToast(this, "该道路已被删除，无法进行调查编辑");
        }
    }

    @JavascriptInterface
    public void jumpTrackForm(String ip, String mJsonStr, String obj) {
        LogUtil.d("web_page", "调用了jumpTrackForm");
        try {
            JSONObject jsonObject = new JSONObject(mJsonStr);

            String bh = String.valueOf(jsonObject.get("bh"));
            WebCommonBean webCommonBean = mQueryString.get(bh);
            if (webCommonBean == null || webCommonBean.getObject() == null) {
                ToastUtil.shortToast(this, "该污水处理厂已被删除，无法进行调查编辑");
                return;
            }
            TrackInfoBean bean = (TrackInfoBean) webCommonBean.getObject();
            if (bean == null || bean.getReal() == null) {
                ToastUtil.shortToast(this, "该污水处理厂已被删除，无法进行调查编辑");
                return;
            }
            Intent intent = getTrackFormIntent(bh, obj, bean);
            jumpToForm(intent, webCommonBean.isHis());
        } catch (JSONException e) {
            ToastUtil.shortToast(this, "该供水管线已被删除，无法进行调查编辑");
        }
    }

    @JavascriptInterface
    public void jumpStoreForm(String ip, String mJsonStr, String obj) {

        LogUtil.d("web_page", "调用了jumpStoreForm");
        try {
            JSONObject jsonObject = new JSONObject(mJsonStr);
            String bh = String.valueOf(jsonObject.get("bh"));
            WebCommonBean webCommonBean = mQueryString.get(bh);
            if (webCommonBean == null || webCommonBean.getObject() == null) {
                ToastUtil.shortToast(this, "该调蓄设备已被删除，无法进行调查编辑");
                return;
            }
            StoreFacilityInfoBean bean = (StoreFacilityInfoBean) webCommonBean.getObject();
            if (bean == null || bean.getReal() == null) {
                ToastUtil.shortToast(this, "该调蓄设备已被删除，无法进行调查编辑");
                return;
            }
            Intent intent = getStoreFormIntent(bh, obj, bean);
            jumpToForm(intent, webCommonBean.isHis());
        } catch (JSONException e) {
            ToastUtil.shortToast(this, "该供水管线已被删除，无法进行调查编辑");
        }
    }

    /**
     * Parses a JSON array of query parameters and loads gas station details for each one in
     * parallel. A null list (which Gson returns for empty input) or an empty list returns early,
     * before anything is cleared. In that case the previous results stay usable.
     */
    @SuppressLint("CheckResult")
    @JavascriptInterface
    public void queryGasStation(String mJsonStr) {
        LogUtil.d("web_page", "queryGasStation(String):" + mJsonStr);
        List<WebQueryParamBean> list = new Gson().fromJson(mJsonStr, new TypeToken<List<WebQueryParamBean>>() {
        }.getType());
        if (list == null || list.size() == 0) {
            return;
        }
        // The counters and the map are reset before any request is issued, so every response is
        // counted against this query.
        mMaxQuery = list.size();
        mLoad = 1;
        mQueryString.clear();
        mQueryType = 61;
        // HouseUrlManager.OFFLINE picks the local repository or the network repository for all
        // requests in this query.
        IGasStationRepository repository = HouseUrlManager.OFFLINE ? new GasStationOfflineRepository() : new GasStationRepository();
        // Gas stations have no offline source, so no query is made offline.
        if (HouseUrlManager.OFFLINE) {
            return;
        }
        for (WebQueryParamBean bean : list) {
            // Responses arrive on the main thread in any order. If the list has the same bh twice,
            // the later response overwrites the earlier entry, but finishPostData still runs once
            // for each request.
            repository.getGasStationInfoDetail(bean.getBh(), bean.getDcr_id())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(gasStationInfoBeanApiResult -> {
                        WebCommonBean<GasStationInfoBean> webCommonBean = new WebCommonBean<>();
                        webCommonBean.setObject(gasStationInfoBeanApiResult.getData());
                        webCommonBean.setMessage(gasStationInfoBeanApiResult.getMessage());
                        webCommonBean.setSuccess(gasStationInfoBeanApiResult.isSuccess());
                        // Any layer name that contains "his" marks the feature as historical. That
                        // flag is later passed to jumpToForm.
                        webCommonBean.setHis(bean.getLayerName().contains("his"));
                        mQueryString.put(bean.getBh(), webCommonBean);
                        finishPostData();
                    }, throwable -> {
                        WebCommonBean<GasStationInfoBean> webCommonBean = new WebCommonBean<>();
                        webCommonBean.setSuccess(false);
                        webCommonBean.setMessage(throwable.getMessage());
                        webCommonBean.setHis(bean.getLayerName().contains("his"));
                        mQueryString.put(bean.getBh(), webCommonBean);
                        finishPostData();
                        throwable.printStackTrace();
                    });
        }


    }

    @JavascriptInterface
    public void jumpNatureGasForm(String ip, String mJsonStr, String obj) {
        LogUtil.d("web_page", "jumpNatureGasForm");
        try {
            JSONObject jsonObject = new JSONObject(mJsonStr);

            String bh = String.valueOf(jsonObject.get("bh"));
            WebCommonBean webCommonBean = mQueryString.get(bh);
            if (webCommonBean == null || webCommonBean.getObject() == null) {
                ToastUtil.shortToast(this, "该天然气场站已被删除，无法进行调查编辑");
                return;
            }
            GasStationInfoBean bean = (GasStationInfoBean) webCommonBean.getObject();
            if (bean == null || bean.getReal() == null) {
                ToastUtil.shortToast(this, "该天然气场站已被删除，无法进行调查编辑");
                return;
            }
            Intent intent = getNatureGasFormIntent(bh, obj, bean);
            jumpToForm(intent, webCommonBean.isHis());
        } catch (JSONException e) {
            ToastUtil.shortToast(this, "该天然气场站已被删除，无法进行调查编辑");
        }
    }

    @JavascriptInterface
    public void jumpSaniBuildedForm(String ip, String mJsonStr, String obj) {
        LogUtil.d("web_page", "jumpSaniBuildedForm");
        try {
            JSONObject jsonObject = new JSONObject(mJsonStr);

            String bh = String.valueOf(jsonObject.get("bh"));
            WebCommonBean webCommonBean = mQueryString.get(bh);
            if (webCommonBean == null || webCommonBean.getObject() == null) {
                ToastUtil.shortToast(this, "该天然气场站已被删除，无法进行调查编辑");
                return;
            }
            LifeRefuseInfoBean bean = (LifeRefuseInfoBean) webCommonBean.getObject();
            if (bean == null || bean.getReal() == null) {
                ToastUtil.shortToast(this, "该天然气场站已被删除，无法进行调查编辑");
                return;
            }
            Intent intent = getSaniBuildedFormIntent(bh, obj, bean);
            jumpToForm(intent, webCommonBean.isHis());
        } catch (JSONException e) {
            ToastUtil.shortToast(this, "该天然气场站已被删除，无法进行调查编辑");
        }
    }

    @JavascriptInterface
    public void jumpSaniBuildingForm(String ip, String mJsonStr, String obj) {
        LogUtil.d("web_page", "jumpNatureGasForm");
        try {
            JSONObject jsonObject = new JSONObject(mJsonStr);

            String bh = String.valueOf(jsonObject.get("bh"));
            WebCommonBean webCommonBean = mQueryString.get(bh);
            if (webCommonBean == null || webCommonBean.getObject() == null) {
                ToastUtil.shortToast(this, "该天然气场站已被删除，无法进行调查编辑");
                return;
            }
            LifeRefuseBuildingInfoBean bean = (LifeRefuseBuildingInfoBean) webCommonBean.getObject();
            if (bean == null || bean.getReal() == null) {
                ToastUtil.shortToast(this, "该天然气场站已被删除，无法进行调查编辑");
                return;
            }
            Intent intent = getSaniBuildingFormIntent(bh, obj, bean);
            jumpToForm(intent, webCommonBean.isHis());
        } catch (JSONException e) {
            ToastUtil.shortToast(this, "该天然气场站已被删除，无法进行调查编辑");
        }
    }

    @JavascriptInterface
    public void jumpSaniFillForm(String ip, String mJsonStr, String obj) {
        LogUtil.d("web_page", "jumpNatureGasForm");
        try {
            JSONObject jsonObject = new JSONObject(mJsonStr);

            String bh = String.valueOf(jsonObject.get("bh"));
            WebCommonBean webCommonBean = mQueryString.get(bh);
            if (webCommonBean == null || webCommonBean.getObject() == null) {
                ToastUtil.shortToast(this, "该天然气场站已被删除，无法进行调查编辑");
                return;
            }
            SaniFillInfoBean bean = (SaniFillInfoBean) webCommonBean.getObject();
            if (bean == null || bean.getReal() == null) {
                ToastUtil.shortToast(this, "该天然气场站已被删除，无法进行调查编辑");
                return;
            }
            Intent intent = getSaniFillFormIntent(bh, obj, bean);
            jumpToForm(intent, webCommonBean.isHis());
        } catch (JSONException e) {
            ToastUtil.shortToast(this, "该天然气场站已被删除，无法进行调查编辑");
        }
    }

    @JavascriptInterface
    public void jumpStockFillForm(String ip, String mJsonStr, String obj) {
        LogUtil.d("web_page", "jumpStockFillForm");
        try {
            JSONObject jsonObject = new JSONObject(mJsonStr);

            String bh = String.valueOf(jsonObject.get("bh"));
            WebCommonBean webCommonBean = mQueryString.get(bh);
            if (webCommonBean == null || webCommonBean.getObject() == null) {
                ToastUtil.shortToast(this, "该天然气场站已被删除，无法进行调查编辑");
                return;
            }
            StockFillInfoBean bean = (StockFillInfoBean) webCommonBean.getObject();
            if (bean == null || bean.getReal() == null) {
                ToastUtil.shortToast(this, "该天然气场站已被删除，无法进行调查编辑");
                return;
            }
            Intent intent = getStockFillFormIntent(bh, obj, bean);
            jumpToForm(intent, webCommonBean.isHis());
        } catch (JSONException e) {
            ToastUtil.shortToast(this, "该天然气场站已被删除，无法进行调查编辑");
        }
    }

/**
 * Bridges calls from the web map page to native survey forms. Query results are cached in
 * mQueryString by bh, and the jump methods read that cache back, so a jump only works for a bh
 * that a query has already stored.
 */

    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void queryFunction(String coor) {
        LogUtil.d("web_page", "queryFunction(String):" + coor);
        // Gson returns null for a null or empty string, so the check below covers that case as
        // well as "[]".
        List<WebQueryParamBean> webQueryParamBeans = new Gson().fromJson(coor, new TypeToken<List<WebQueryParamBean>>(){}.getType());
        // An empty or missing batch returns before the cache and counters are touched, so results
        // from the previous query stay usable.
        if (webQueryParamBeans == null || webQueryParamBeans.size() == 0){
            return;
        }
        // The counters are reset and the cache is cleared before any request is issued, so the
        // first response of this batch already counts against the new size. For example, 3 params
        // set mMaxQuery to 3 and mLoad back to 1.
        mMaxQuery = webQueryParamBeans.size();
        mLoad = 1;
        mQueryString.clear();
        mQueryType = 67;

        IFunctionRepository repository = HouseUrlManager.OFFLINE ? new FunctionOfflineRepository() : new FunctionRepository();
        // Functional lights have no offline source, so no query is made offline.
        if (HouseUrlManager.OFFLINE) {
            return;
        }
        for (final WebQueryParamBean webQueryParamBean: webQueryParamBeans){
            // One request is sent per feature. Responses can arrive in any order, which is why
            // entries are keyed by bh and not by position.
            repository.getFunctionInfoDetail(webQueryParamBean.getBh(), webQueryParamBean.getDcr_id())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        WebCommonBean<FunctionInfoBean> detailBean = new WebCommonBean<>();
                        detailBean.setObject(result.getData());
                        detailBean.setMessage(result.getMessage());
                        detailBean.setSuccess(result.isSuccess());
                        // Any layer name containing "his" marks the entry as historical.
                        // jumpToForm later receives this flag.
                        detailBean.setHis(webQueryParamBean.getLayerName().contains("his"));
                        mQueryString.put(webQueryParamBean.getBh(), detailBean);
                        finishPostData();
                    }, throwable -> {
                        WebCommonBean<FunctionInfoBean> detailBean = new WebCommonBean<>();
                        detailBean.setSuccess(false);
                        detailBean.setMessage(throwable.getMessage());
                        detailBean.setHis(webQueryParamBean.getLayerName().contains("his"));
                        mQueryString.put(webQueryParamBean.getBh(), detailBean);
                        finishPostData();
                        throwable.printStackTrace();
                    });
        }
    }

    @JavascriptInterface
    public void jumpFunctionForm(String type, String s, String coor){
        LogUtil.d("web_page", "jumpFunctionForm");
        try {
            JSONObject object = new JSONObject(s);
            // get() throws JSONException when "bh" is missing. String.valueOf turns a numeric bh
            // such as 12 into "12" for the map lookup.
            final String bh = String.valueOf(object.get("bh"));
            WebCommonBean<FunctionInfoBean> detailBean = mQueryString.get(bh);
            if (detailBean == null || detailBean.getObject() == null) {
                ToastUtil.shortToast(this, "该功能照明已被删除，无法进行调查编辑");
                return;
            }
            FunctionInfoBean fragmentInfo = detailBean.getObject();
            // A bean without getReal() is treated the same as a deleted feature.
            if (fragmentInfo == null || fragmentInfo.getReal() == null){
                ToastUtil.shortToast(this, "该功能照明已被删除，无法进行调查编辑");
                return;
            }

            Intent intent = getFunctionFormIntent(bh, coor, fragmentInfo);
            jumpToForm(intent, detailBean.isHis());
        } catch (JSONException e) {
            ToastUtil.shortToast(this, "该功能照明已被删除，无法进行调查编辑");
        }
    }

    @JavascriptInterface
    public void jumpAddFunction(boolean isAdd, String type, String s, String s1, String coor, double defaultArea){
        // Calls from the page never carry a split bean.
        jumpAddFunction(isAdd, type, s, s1, coor, defaultArea, null);
    }

    // Adds a new feature at coor when isAdd is set, otherwise opens the house form for the feature described by s1
    public void jumpAddFunction(boolean isAdd, String type, String s, String s1, String coor, double defaultArea, final WebHouseSplitBean splitBean){
        LogUtil.d("jumpAddFunction", s1 + "--" + coor);
        // These final copies exist so the lambdas and the dialog listener below can capture the
        // values.
        final String extra = s;
        final String GZBH = "";
        final String PTM = "";
        final boolean add = isAdd;
        // defaultArea replaces the computed area only when it is exactly 0. Any nonzero result,
        // however small, is kept.
        double area = GeodesicUtils.geodesicAreas(coor);
        if (area == 0) {
            area = defaultArea;
        }
        final double finalArea = area;

        if (isAdd) {
            Observable<ApiResult<String>> iFunctionRepository;
            // The offline add is stored through the house repository with tjfs "3" and the page's
            // type as fwlb.
            if (HouseUrlManager.OFFLINE){
                HashMap<String, String> uploadPostParams = new HashMap<>();
                uploadPostParams.put("tjfs", "3");
                uploadPostParams.put("coor", coor);
                uploadPostParams.put("defaultCoor", coor);
                uploadPostParams.put("taskId", mTaskId);
                uploadPostParams.put("fwlb", type);
                iFunctionRepository = new HouseOfflineRepository().submitHouse(uploadPostParams, null
                        , false, false, 3)
                        .observeOn(AndroidSchedulers.mainThread());
            }else {
                iFunctionRepository = new FunctionRepository().
                        addNewFunctionWithoutProperty(coor, coor, mTaskId, GZBH, PTM);
            }
            Disposable disposable = iFunctionRepository
                    .subscribe(
                            new Consumer<ApiResult<String>>() {
                                @Override
                                public void accept(ApiResult<String> result) throws Exception {
                                    // Only the offline path registers the returned bh with the
                                    // upload layer. Both paths post a list refresh.
                                    if (result != null && result.isSuccess()) {
                                        if (HouseUrlManager.OFFLINE){
                                            String bh = result.getData();
                                            MyUploadLayerRefreshManager.getInstance().addMyUploadBh(bh, 1);
                                        }
                                        EventBus.getDefault().post(new RefreshListEven());
                                        // The page always receives onHouseAddFinish: 1 on success,
                                        // and 0 on a failed result or an error.
                                        webView.loadUrl("javascript:onHouseAddFinish(1);");
                                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "新增成功");
                                    } else {
                                        webView.loadUrl("javascript:onHouseAddFinish(0);");
                                    }
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    webView.loadUrl("javascript:onHouseAddFinish(0);");
                                }
                            });

            // The subscription is added to compositeDisposable so it can be disposed together with
            // the activity's others.
            compositeDisposable.add(disposable);
        } else {
            try {
                JSONObject object = new JSONObject(s1);
                final String bh = String.valueOf(object.get("bh"));
                final String fwlb = String.valueOf(object.get("fwlb"));
                // optString yields "" when fwbh is absent, so fwbh is optional. bh and fwlb are
                // required, because get() throws when they are missing.
                final String fwbh = String.valueOf(object.optString("fwbh"));
                WebCommonBean<HouseInfoBean> detailBean = mQueryString.get(bh);
                if (detailBean == null || detailBean.getObject() == null) {
                    ToastUtil.shortToast(this, "该功能照明已被删除，无法进行调查编辑");
                    return;
                }
                HouseInfoBean fragmentInfo = detailBean.getObject();
                if (fragmentInfo == null || fragmentInfo.getReal() == null) {
                    ToastUtil.shortToast(this, "该功能照明已被删除，无法进行调查编辑");
                    return;
                }

                // The switch warning applies only to an already surveyed record (status not 0) and
                // only when exactly one add type is configured. fwlb "0130" pairs with add type 1,
                // and every other fwlb pairs with add type 0. A mismatch needs confirmation before
                // the form opens.
                if (fragmentInfo.getReal().getStatus() != 0 && mAddTypes != null && mAddTypes.size() == 1){
                    Integer firstType = mAddTypes.get(0);
                    boolean isEqual = StringUtil.isTwoStringEqual(fwlb, "0130");
                    boolean isIgnore = true;
                    if (isEqual){
                        if (firstType != 1){
                            isIgnore = false;
                        }
                    }else {
                        if (firstType != 0){
                            isIgnore = false;
                        }
                    }
                    if (!isIgnore){
                        String message = "该房屋已被调查,且上次调查记录为" + (isEqual ? "农村房屋" : "城镇房屋") + ",继续调查将切换为"
                                + (isEqual ? "城镇房屋" : "农村房屋") + "并丢失部分调查信息，是否继续？";
                        // Confirming builds the same intent as the direct path below. Cancelling
                        // does nothing.
                        DialogInterface.OnClickListener sureListener = (dialog, which) -> {
                            Intent intent = getHouseIntent(bh, fwlb, fragmentInfo, add, coor, extra, finalArea, splitBean, fwbh);
                            jumpToForm(intent, detailBean.isHis());
                        };
                        DialogInterface.OnClickListener cancelListener = (dialog, which) -> {
                        };
                        DialogUtil.MessageBox(this, "提醒", message, sureListener, cancelListener);
                        // Returning here means the form opens only through the dialog when a
                        // switch is involved.
                        return;
                    }
                }

                Intent intent = getHouseIntent(bh, fwlb, fragmentInfo, add, coor, extra, finalArea, splitBean, fwbh);
                jumpToForm(intent, detailBean.isHis());
            } catch (JSONException e) {
                ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
            }
        }
    }

    @JavascriptInterface
    public void functionDelete(String s, String s1) {
        // The dialog is posted to the UI thread because this method runs on the JavaScript bridge
        // thread. The page is reset as soon as the user confirms, before the delete result is
        // known.
        runOnUiThread(() -> DeleteTipDialog.showTipDialog(this, "fwscyy", (finalDeleteType, remark) -> {
            webView.loadUrl("javascript:reset();");
            try {
                JSONObject object = new JSONObject(s1);
                final String bh = String.valueOf(object.get("bh"));
                WebCommonBean<FunctionInfoBean> detailBean = mQueryString.get(bh);

                Observable<ApiResult<String>> iFunctionRepository;
                if (HouseUrlManager.OFFLINE){
                    iFunctionRepository = null;
                }else {
                    iFunctionRepository = new FunctionRepository().deleteFunction(bh, finalDeleteType, remark);
                }
                iFunctionRepository
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if (result != null && result.isSuccess()) {
                                ToastUtil.shortToast(this, "删除成功");
                                // On success the bh leaves the upload layer, lists are refreshed,
                                // and the caller receives result code 1.
                                MyUploadLayerRefreshManager.getInstance().removeUploadBh(bh, 1);
                                EventBus.getDefault().post(new RefreshListEven());
                                setResult(1);
                            } else {
                                ToastUtil.shortToast(this, "删除失败:" + (result == null ? "请重试" : result.getMessage()));
                            }
                        }, e -> {
                            e.printStackTrace();
                            ToastUtil.shortToast(this, "删除失败");
                        });

            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.shortToast(this, "删除失败");
            }
        }));
    }

    @JavascriptInterface
    public void jumpPumpForm(boolean isAdd, String type, String s, String coor, double defaultArea){
        LogUtil.d("jumpPumpForm", s + "--" + coor);
        // Unlike the house path, the pump form receives type as its extra and not s.
        final String extra = type;
        final boolean add = isAdd;
        double area = GeodesicUtils.geodesicAreas(coor);
        if (area == 0) {
            area = defaultArea;
        }
        final double finalArea = area;

        if (isAdd){
            Observable<ApiResult<String>> observable;
            if (HouseUrlManager.OFFLINE){
                HashMap<String, String> uploadPostParams = new HashMap<>();
                uploadPostParams.put("tjfs", "3");
                uploadPostParams.put("coor", coor);
                uploadPostParams.put("defaultCoor", coor);
                uploadPostParams.put("taskId", mTaskId);
                observable = new HouseOfflineRepository().submitHouse(uploadPostParams, null
                        , false, false, 3)
                        .observeOn(AndroidSchedulers.mainThread());
            }else {
                // The area is sent as text from String.valueOf, so 120 becomes "120.0".
                observable = new PumpRepository().
                        addNewPumpWithoutProperty(coor, coor, mTaskId, String.valueOf(finalArea), "", "");
            }
            Disposable disposable = observable
                    .subscribe(
                            new Consumer<ApiResult<String>>() {
                                @Override
                                public void accept(ApiResult<String> result) throws Exception {
                                    if (result != null && result.isSuccess()) {
                                        if (HouseUrlManager.OFFLINE){
                                            String bh = result.getData();
                                            MyUploadLayerRefreshManager.getInstance().addMyUploadBh(bh, 1);
                                        }
                                        EventBus.getDefault().post(new RefreshListEven());
                                        webView.loadUrl("javascript:onPumpAddFinish(1);");
                                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "新增成功");
                                    } else {
                                        webView.loadUrl("javascript:onPumpAddFinish(0);");
                                    }
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    webView.loadUrl("javascript:onPumpAddFinish(0);");
                                }
                            });

            compositeDisposable.add(disposable);
        }else {
            try{
                JSONObject object = new JSONObject(s);
                final String bh = String.valueOf(object.get("bh"));
                // bzbh is optional and becomes "" when absent.
                final String bzbh = String.valueOf(object.optString("bzbh"));
                WebCommonBean<PumpInfoBean> detailBean = mQueryString.get(bh);
                if (detailBean == null || detailBean.getObject() == null) {
                    ToastUtil.shortToast(this, "该泵站已被删除，无法进行调查编辑");
                    return;
                }
                PumpInfoBean fragmentInfo = detailBean.getObject();
                if (fragmentInfo == null || fragmentInfo.getReal() == null){
                    ToastUtil.shortToast(this, "该泵站已被删除，无法进行调查编辑");
                    return;
                }
                // The cached bean is modified in place, so status stays 0 for later opens of the
                // same bh.
                fragmentInfo.getReal().setStatus(0);
                Intent intent = getPumpFormIntent(bh, fragmentInfo, add, coor, extra, finalArea, bzbh);
                jumpToForm(intent, detailBean.isHis());
            } catch (JSONException e) {
                ToastUtil.shortToast(this, "该泵站已被删除，无法进行调查编辑");
            }
        }
    }

    @JavascriptInterface
    public void jumpGasHolderForm(String s, String s1, String coor){
        LogUtil.d("web_page", "jumpGasHolderForm");
        try {
            JSONObject object = new JSONObject(s1);
            final String bh = String.valueOf(object.get("bh"));
            WebCommonBean<GasHolderInfoBean> detailBean = mQueryString.get(bh);
            if (detailBean == null || detailBean.getObject() == null) {
                ToastUtil.shortToast(this, "该天然气储配站已被删除，无法进行调查编辑");
                return;
            }
            GasHolderInfoBean fragmentInfo = detailBean.getObject();
            if (fragmentInfo == null || fragmentInfo.getReal() == null){
                ToastUtil.shortToast(this, "该天然气储配站已被删除，无法进行调查编辑");
                return;
            }

            Intent intent = getGasHolderFormIntent(bh, coor, fragmentInfo);
            jumpToForm(intent, detailBean.isHis());
        } catch (JSONException e) {
            ToastUtil.shortToast(this, "该天然气储配站已被删除，无法进行调查编辑");
        }
    }

    @JavascriptInterface
    public void jumpFillingForm(String s, String s1, String coor){
        LogUtil.d("web_page", "jumpFillingForm");
        try {
            JSONObject object = new JSONObject(s1);
            final String bh = String.valueOf(object.get("bh"));
            WebCommonBean<GasLpgInfoBean> detailBean = mQueryString.get(bh);
            if (detailBean == null || detailBean.getObject() == null) {
                ToastUtil.shortToast(this, "该天然气加气站已被删除，无法进行调查编辑");
                return;
            }
            GasLpgInfoBean fragmentInfo = detailBean.getObject();
            if (fragmentInfo == null || fragmentInfo.getReal() == null){
                ToastUtil.shortToast(this, "该天然气加气站已被删除，无法进行调查编辑");
                return;
            }

            Intent intent = getGasLpgFormIntent(bh, coor, fragmentInfo);
            jumpToForm(intent, detailBean.isHis());
        } catch (JSONException e) {
            ToastUtil.shortToast(this, "该天然气加气站已被删除，无法进行调查编辑");
        }
    }

    @JavascriptInterface
    public void jumpLpGasForm(String s, String s1, String coor){
        LogUtil.d("web_page", "jumpGasHolderForm");
        try {
            JSONObject object = new JSONObject(s1);
            final String bh = String.valueOf(object.get("bh"));
            WebCommonBean<LpGasInfoBean> detailBean = mQueryString.get(bh);
            if (detailBean == null || detailBean.getObject() == null) {
                ToastUtil.shortToast(this, "该液化石油气站已被删除，无法进行调查编辑");
                return;
            }
            LpGasInfoBean fragmentInfo = detailBean.getObject();
            if (fragmentInfo == null || fragmentInfo.getReal() == null){
                ToastUtil.shortToast(this, "该液化石油气站已被删除，无法进行调查编辑");
                return;
            }

            Intent intent = getLpGasFormIntent(bh, coor, fragmentInfo);
            jumpToForm(intent, detailBean.isHis());
        } catch (JSONException e) {
            ToastUtil.shortToast(this, "该液化石油气站已被删除，无法进行调查编辑");
        }
    }

    /**
     * When the task status is 2, the form opens in mode 3 with false. Otherwise it opens with
     * true, in mode 1 for status 0 and mode 2 for any other status.
     */
    private Intent getFunctionFormIntent(String bh, String coor, FunctionInfoBean fragmentInfo){
        Intent intent;
        if (MyTaskManager.getInstance().getStatus() == 2){
            intent = FunctionLightingTabActivity.getIntent(this, bh, "", "", 3, false);
        }else {
            // A null status is written back as 0 on the cached bean, so it opens in mode 1 now and
            // on later jumps.
            if (fragmentInfo.getReal().getStatus() == null){
                fragmentInfo.getReal().setStatus(0);
            }
            intent = FunctionLightingTabActivity.getIntent(this, bh, "", "", fragmentInfo.getReal() == null || fragmentInfo.getReal().getStatus() == 0 ? 1 : 2, true);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_APPEAR_DETAIL", fragmentInfo);
        intent.putExtra("EXTRA_MAP_COOR", coor);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);

        return intent;
    }

/**
 * Map screen whose public methods are called from the page's JavaScript. queryScenery caches each
 * query result in mQueryString under its "bh", and the jump and delete methods look features up
 * there. A feature missing from the latest query is therefore reported as deleted.
 */
    /**
     * Called from the page for an edit with add type 18. "bh" is required: if it is missing,
     * JSONObject.get throws and the exception is only printed. "status" is optional.
     */
    @JavascriptInterface
    public void jumpFunctionEdit(String mapCoor, String property){
        LogUtil.d(mapCoor+"----"+property);

        try {
            JSONObject jsonObj = new JSONObject(property);
            String bh = String.valueOf(jsonObj.get("bh"));
            Object statusObj = jsonObj.opt("status");

            Intent intent = new Intent(MainMapWebMapActivity.this,MapWebEditActivity.class);

            IntentLike intentLike = IntentLike.getClearIntentLike();

            // opt returns null for a missing key, so an absent status becomes "0". A JSON null
            // comes back as JSONObject.NULL, which is non-null and turns into the string "null".
            intentLike.putExtra("STATUS", statusObj != null ? statusObj.toString():"0");
            intentLike.putExtra("EXTRA_MAP_COOR", mapCoor);
            intentLike.putExtra("EXTRA_READONLY",false);
            intentLike.putExtra("EXTRA_ISONLYEDIT", true);

            ArrayList<Integer> addTypes = new ArrayList<>();
            // Same flow as jumpSceneryEdit, which uses add type 19. The single entry is the only
            // thing that differs between the two.
            addTypes.add(18);
            intentLike.putExtra("EXTRA_ADDTYPES", addTypes);
            intentLike.putExtra("bh", bh);
            intentLike.putExtra("EXTRA_TASKID",mTaskId);

            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void jumpSceneryEdit(String mapCoor, String property){
        LogUtil.d(mapCoor+"----"+property);

        try {
            JSONObject jsonObj = new JSONObject(property);
            String bh = String.valueOf(jsonObj.get("bh"));
            Object statusObj = jsonObj.opt("status");

            Intent intent = new Intent(MainMapWebMapActivity.this,MapWebEditActivity.class);

            IntentLike intentLike = IntentLike.getClearIntentLike();

            intentLike.putExtra("STATUS", statusObj != null ? statusObj.toString():"0");
            intentLike.putExtra("EXTRA_MAP_COOR", mapCoor);
            intentLike.putExtra("EXTRA_READONLY",false);
            intentLike.putExtra("EXTRA_ISONLYEDIT", true);

            ArrayList<Integer> addTypes = new ArrayList<>();
            addTypes.add(19);
            intentLike.putExtra("EXTRA_ADDTYPES", addTypes);
            intentLike.putExtra("bh", bh);
            intentLike.putExtra("EXTRA_TASKID",mTaskId);

            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the scenery form intent. When the task status is 2, state is 3 and the last flag is
     * false. Otherwise state is 1 for status 0 and 2 for any other status, with the flag true.
     * Example: status 5 gives state 2. The only caller passes a bean whose getReal() is non-null.
     */
    private Intent getSceneryFormIntent(String resultKey, String mapCoor, SceneryInfoBean sceneryBean) {
        int state;
        Intent intent;
        if (MyTaskManager.getInstance().getStatus() == 2){
            state = 3;
            intent = SceneryLightingTabActivity.getIntent(MainMapWebMapActivity.this, resultKey, "", "", state, false);
        }else {
            if (sceneryBean.getReal().getStatus() == null){
                // A null status is stored as 0 so that the == 0 comparison below does not unbox
                // null.
                sceneryBean.getReal().setStatus(0);
            }
            state = sceneryBean.getReal() == null || sceneryBean.getReal().getStatus() == 0
                    ? 1
                    : 2;
            intent = SceneryLightingTabActivity.getIntent(MainMapWebMapActivity.this, resultKey, "", "", state, true);
        }
        intent.putExtra("EXTRA_TASK_STATUS",mTaskStatus);
        intent.putExtra("EXTRA_TASKID",mTaskId);
        intent.putExtra("EXTRA_APPEAR_DETAIL", sceneryBean);

        intent.putExtra("EXTRA_MAP_COOR", mapCoor);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;
    }

    /**
     * Receives a JSON array of query parameters. Each item fires one detail request. A null or
     * empty list returns early, before anything is reset, so the previous cache stays in place.
     */
    @SuppressLint("CheckResult")
    @JavascriptInterface
    public void queryScenery(String param) {
        LogUtil.d("web_page", "queryScenery(String):" + param);
        Gson gson = new Gson();
        // Gson returns null for an empty string or "null". Malformed JSON throws here, and nothing
        // in this method catches it.
        List<WebQueryParamBean> queryBean = gson.fromJson(param, new TypeToken<List<WebQueryParamBean>>() {
        }.getType());
        if (queryBean == null || queryBean.size() == 0) {
            return;
        }
        mMaxQuery = queryBean.size();
        mLoad = 1;
        // Reset before any request starts, so stale entries from the previous query cannot answer
        // this one.
        mQueryString.clear();
        mQueryType = 68;

        ISceneryRepository sceneryRepository;
        if (HouseUrlManager.OFFLINE){
            sceneryRepository = new SceneryOfflineRepository();
        }else {
            sceneryRepository = new SceneryRepository();
        }
        // Scenery lights have no offline source, so no query is made offline.
        if (HouseUrlManager.OFFLINE) {
            return;
        }

        for (WebQueryParamBean bean:queryBean){
            sceneryRepository.getSceneryInfoDetail(bean.getBh(), bean.getDcr_id())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        WebCommonBean webCommonBean = new WebCommonBean<SceneryInfoBean>();
                        webCommonBean.setObject(result.getData());
                        webCommonBean.setMessage(result.getMessage());
                        webCommonBean.setSuccess(result.isSuccess());
                        // layerName must be non-null. A name containing "his" marks the entry as
                        // history, and that flag is later passed to jumpToForm.
                        webCommonBean.setHis(bean.getLayerName().contains("his"));
                        mQueryString.put(bean.getBh(), webCommonBean);
                        finishPostData();
                    }, throwable -> {
                        // Failures are stored too, with no object, so every request calls
                        // finishPostData exactly once. The jump methods treat such entries as
                        // deleted. If the same bh appears twice, the later response overwrites the
                        // earlier one, but both are counted.
                        WebCommonBean webCommonBean = new WebCommonBean<SceneryInfoBean>();
                        webCommonBean.setSuccess(false);
                        webCommonBean.setMessage(throwable.getMessage());
                        webCommonBean.setHis(bean.getLayerName().contains("his"));
                        mQueryString.put(bean.getBh(), webCommonBean);
                        finishPostData();
                        throwable.printStackTrace();
                    });
        }
    }


    /**
     * 去至景观照明编辑窗口
     * @param layerName 所在的图层名
     * @param property 属性
     * @param mapCoor 地图坐标
     */
    @JavascriptInterface
    public void jumpSceneryForm(String layerName, String property, String mapCoor) {
        LogUtil.d("web_page", "jumpSceneryForm");
        try {
            JSONObject jsonObj = new JSONObject(property);
            String bh = String.valueOf(jsonObj.get("bh"));
            // A bh absent from the last query, a failed lookup, and a null getReal() all lead to
            // the same deleted toast.
            WebCommonBean webCommonBean = mQueryString.get(bh);
            if (webCommonBean == null || webCommonBean.getObject() == null) {
                ToastUtil.shortToast(MainMapWebMapActivity.this, "该景观照明已被删除，无法进行调查编辑");
                return;
            }

            // The cached object must be a SceneryInfoBean. Only JSONException is caught in this
            // method.
            SceneryInfoBean sceneryBean = (SceneryInfoBean) webCommonBean.getObject();
            if (sceneryBean == null || sceneryBean.getReal() == null ) {
                ToastUtil.shortToast(MainMapWebMapActivity.this, "该景观照明已被删除，无法进行调查编辑");
                return;
            }

            Intent intent = getSceneryFormIntent(bh, mapCoor, sceneryBean);
            jumpToForm(intent, webCommonBean.isHis());

        } catch (JSONException e) {
            ToastUtil.shortToast(MainMapWebMapActivity.this, "该景观照明已被删除，无法进行调查编辑");
        }
    }

    /**
     * Entry point for the page. The seven-argument overload is not exposed to JavaScript, and this
     * one passes a null split bean to it.
     */
    @JavascriptInterface
    public void jumpAddScenery(boolean isNew, String layer, String layerName, String property, String localCoor, double siteArea) {
        jumpAddScenery(isNew,layer,layerName,property,localCoor,siteArea,null);
    }

    public void jumpAddScenery(boolean isNew, String layer, String layerName, String property, String localCoor, double siteArea,WebHouseSplitBean houseSplitBean) {
        LogUtil.d("jumpAddScenery",property + "--" + localCoor);
        // The area computed from the coordinates is used when it is not exactly 0. Otherwise
        // siteArea is taken: for example, a result of 0 with siteArea 125.5 gives 125.5.
        double area = GeodesicUtils.geodesicAreas(localCoor);
        if (area == 0) {
            area = siteArea;
        }
        
        // New features are submitted without properties. The outcome is reported back to the page
        // as onHouseAddFinish(1) for success or onHouseAddFinish(0) otherwise.
        if (isNew) {

            Observable<ApiResult<String>> addNewHouseWithoutProperty;
            Disposable disposable;
            
            if (HouseUrlManager.OFFLINE){
                HashMap<String, String> map = new HashMap<>();
                // The coordinates are sent twice, as both "coor" and "defaultCoor".
                map.put("tjfs","3");
                map.put("coor",localCoor);
                map.put("defaultCoor",localCoor);
                map.put("taskId",mTaskId);
                map.put("fwlb",layer);

                HouseOfflineRepository houseOfflineRepository = new HouseOfflineRepository();

                addNewHouseWithoutProperty = houseOfflineRepository.submitHouse(map,null,false,false,3)
                                                                    .observeOn(AndroidSchedulers.mainThread());

            }else {
                SceneryRepository sceneryRepository = new SceneryRepository();
                addNewHouseWithoutProperty = sceneryRepository.addNewSceneryWithoutProperty(localCoor,localCoor,mTaskId,"","");
            }

            disposable = addNewHouseWithoutProperty
                    .subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> result) throws Exception {
                            if (result != null && result.isSuccess()) {
                                if (HouseUrlManager.OFFLINE){
                                    // Offline, the result data is the new feature's bh. It is
                                    // registered with the upload layer refresh manager under type
                                    // 1.
                                    String bh = result.getData();
                                    MyUploadLayerRefreshManager.getInstance().addMyUploadBh(bh,1);
                                }
                                EventBus.getDefault().post(new RefreshListEven());
                                webView.loadUrl("javascript:onHouseAddFinish(1);");
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(),"新增成功");
                            } else {
                                webView.loadUrl("javascript:onHouseAddFinish(0);");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            webView.loadUrl("javascript:onHouseAddFinish(0);");
                        }
                    });
            // Tracked so the subscription can be disposed together with the activity's others.
            compositeDisposable.add(disposable);

        } else {
            try {
                JSONObject jsonObj = new JSONObject(property);

                String sceneryBh = String.valueOf(jsonObj.get("bh"));
                // "fwlb" is required and throws if it is missing. optString returns "" for a
                // missing "fwbh".
                String houseType = String.valueOf(jsonObj.get("fwlb"));
                String houseTypeName = String.valueOf(jsonObj.optString("fwbh"));

                WebCommonBean webCommonBean = mQueryString.get(sceneryBh);
                if (webCommonBean == null || webCommonBean.getObject() == null) {
                    ToastUtil.shortToast(MainMapWebMapActivity.this, "该景观照明已被删除，无法进行调查编辑");
                    return;
                }

                HouseInfoBean houseBean = (HouseInfoBean) webCommonBean.getObject();
                if (houseBean == null || houseBean.getReal() == null ) {
                    ToastUtil.shortToast(MainMapWebMapActivity.this, "该景观照明已被删除，无法进行调查编辑");
                    return;
                }

                // 已调查过且房屋类别与唯一的新增类型不一致时，先提示将切换类别
                if (houseBean.getReal().getStatus() != 0
                        && mAddTypes != null && mAddTypes.size() == 1){
                    int addType = mAddTypes.get(0);
                    // Example: fwlb "0130" with the single add type 0 gives mark false, so the
                    // switch prompt is shown. Any other fwlb with add type 1 also prompts.
                    boolean isNc = StringUtil.isTwoStringEqual(houseType, "0130");
                    boolean mark = isNc ? (addType == 1) : (addType == 0);
                    if (!mark){

                        String switchText = isNc ? "农村房屋" : "城镇房屋";
                        String message = "该房屋已被调查,且上次调查记录为"+switchText+",继续调查将切换为"+
                                (isNc ? "城镇房屋":"农村房屋")+"并丢失部分调查信息，是否继续？";
                        // area is reassigned above, so it is not effectively final. The lambda
                        // needs this copy instead.
                        double areaInFun = area;
                        // Only the positive button opens the form; the negative button does
                        // nothing. The return below keeps the form from opening before the user
                        // chooses.
                        DialogUtil.MessageBox(MainMapWebMapActivity.this, "提醒", message, (dialog, which) -> {
                            Intent intent = getHouseIntent(sceneryBh, houseType, houseBean, isNew, localCoor,
                                    layerName, areaInFun,houseSplitBean,houseTypeName);
                            jumpToForm(intent, webCommonBean.isHis());
                        }, (dialog, which) -> {
                        });
                        return;
                    }
                }
                Intent intent = getHouseIntent(sceneryBh, houseType, houseBean, isNew, localCoor,
                        layerName, area,houseSplitBean,houseTypeName);
                jumpToForm(intent, webCommonBean.isHis());
            } catch (JSONException e) {
                ToastUtil.shortToast(MainMapWebMapActivity.this, "该房屋已被删除，无法进行调查编辑");
            }
        }
    }

    /**
     * Bridge calls arrive off the main thread, so the confirmation dialog is shown through
     * runOnUiThread. Every exception, including a bh missing from the cache, ends in the "删除失败"
     * toast.
     */
    @JavascriptInterface
    public void sceneryDelete(String mapCoor, String property) {
        runOnUiThread(() -> {
            DeleteTipDialog.showTipDialog(MainMapWebMapActivity.this, "fwscyy", (dialog, which) -> {
                // The page is reset as soon as deletion is confirmed, before the server result is
                // known.
                webView.loadUrl("javascript:reset();");
                try {
                    JSONObject jsonObj = new JSONObject(property);
                    String sceneryBh = String.valueOf(jsonObj.get("bh"));
                    WebCommonBean webCommonBean = mQueryString.get(sceneryBh);
                    SceneryInfoBean sceneryInfo = (SceneryInfoBean) webCommonBean.getObject();

                    // isAdd is sent with the delete request.
                    int isAdd = sceneryInfo.getReal().getIsAdd();

                    Observable<ApiResult<String>> resultObservable;
                    if (HouseUrlManager.OFFLINE){
                        resultObservable = null;
                    }else {
                        resultObservable = new SceneryRepository().deleteScenery(sceneryBh, isAdd);
                    }

                    resultObservable.observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> {
                                if (result != null && result.isSuccess()) {
                                    ToastUtil.shortToast(MainMapWebMapActivity.this, "删除成功");
                                    // On success, the bh is removed from the upload layer refresh
                                    // list under type 1, matching the type used when features are
                                    // added.
                                    MyUploadLayerRefreshManager.getInstance().removeUploadBh(sceneryBh,1);
                                    EventBus.getDefault().post(new RefreshListEven());
                                    // Result code 1 tells the caller that something was deleted.
                                    setResult(1);
                                } else {
                                    ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败:" + (result == null ? "请重试" : result.getMessage()));
                                }
                            }, throwable -> {
                                throwable.printStackTrace();
                                ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败");
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败");
                }
            });
        });
    }

    /**
     * 跳转至管线表单
     * @param isNew 是否新增
     * @param layer 当前点位所在图层
     * @param property 点位属性
     * @param mapCoor 点位地图坐标
     */
    @JavascriptInterface
    public void jumpLineForm(boolean isNew, String layer, String property, String mapCoor) {
        LogUtil.d("jumpPumpForm", property + "--" + mapCoor);
        if (isNew) {
            PipeLineRepository facilityRepository;
            Disposable disposable;
            if (HouseUrlManager.OFFLINE){
                facilityRepository = null;
                // No add request is made offline.
                return;
            }else {
                facilityRepository = new PipeLineRepository();
            }
            disposable = facilityRepository.addNewLineWithoutProperty(mapCoor, mapCoor,mTaskId, "", "","")
                    .subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> result) throws Exception {
                            if (result != null && result.isSuccess()) {
                                if (HouseUrlManager.OFFLINE){
                                    String bh = result.getData();
                                    MyUploadLayerRefreshManager.getInstance().addMyUploadBh(bh,1);
                                }
                                EventBus.getDefault().post(new RefreshListEven());
                                webView.loadUrl("javascript:onLineAddFinish(1);");
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(),"新增成功");
                            } else {
                                webView.loadUrl("javascript:onLineAddFinish(0);");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            webView.loadUrl("javascript:onLineAddFinish(0);");
                        }
                    });
            compositeDisposable.add(disposable);
        } else {
            try {
                JSONObject jsonObj = new JSONObject(property);

                String lineBh = String.valueOf(jsonObj.get("bh"));
                // "bzbh" is optional and falls back to "".
                String lineType = String.valueOf(jsonObj.optString("bzbh"));
                WebCommonBean webCommonBean = mQueryString.get(lineBh);
                if (webCommonBean == null || webCommonBean.getObject() == null) {
                    ToastUtil.shortToast(MainMapWebMapActivity.this, "该管线已被删除，无法进行调查编辑");
                    return;
                }

                LineInfoBean lineBean = (LineInfoBean) webCommonBean.getObject();
                if (lineBean == null || lineBean.getReal() == null ) {
                    ToastUtil.shortToast(MainMapWebMapActivity.this, "该管线已被删除，无法进行调查编辑");
                    return;
                }
                // This changes the cached bean itself, so later jumps to the same line also see
                // status 0.
                lineBean.getReal().setStatus(0);
                Intent intent = getLineFormIntent(lineBh, lineBean, false, mapCoor, layer,0,lineType);
                jumpToForm(intent, webCommonBean.isHis());
            } catch (JSONException e) {
                ToastUtil.shortToast(MainMapWebMapActivity.this, "该管线已被删除，无法进行调查编辑");
            }
        }
    }

    /**
     * 跳转至管线表单
     * @param isNew 是否新增
     * @param layer 当前点位所在图层
     * @param property 点位属性
     * @param mapCoor 点位地图坐标
     */
    @JavascriptInterface
    public void jumpAddNewMan(boolean isNew, String layer, String property, String mapCoor) {
        LogUtil.d("jumpAddNewMan", property + "--" + mapCoor);
        if (isNew) {
            ManRepository facilityRepository;
            Disposable disposable;
            if (HouseUrlManager.OFFLINE){
                facilityRepository = null;
                // No add request is made offline.
                return;
            }else {
                facilityRepository = new ManRepository();
            }
            disposable = facilityRepository.addNewManWithoutProperty(mapCoor, mapCoor,mTaskId, "", "")
                    .subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> result) throws Exception {
                            if (result != null && result.isSuccess()) {
                                if (HouseUrlManager.OFFLINE){
                                    String bh = result.getData();
                                    MyUploadLayerRefreshManager.getInstance().addMyUploadBh(bh,1);
                                }
                                EventBus.getDefault().post(new RefreshListEven());
                                webView.loadUrl("javascript:onLineAddFinish(1);");
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(),"新增成功");
                            } else {
                                webView.loadUrl("javascript:onLineAddFinish(0);");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            webView.loadUrl("javascript:onLineAddFinish(0);");
                        }
                    });
            compositeDisposable.add(disposable);
        } else {
            try {
                JSONObject jsonObj = new JSONObject(property);

                String lineBh = String.valueOf(jsonObj.get("bh"));
                String lineType = String.valueOf(jsonObj.optString("bzbh"));
                WebCommonBean webCommonBean = mQueryString.get(lineBh);
                if (webCommonBean == null || webCommonBean.getObject() == null) {
                    ToastUtil.shortToast(MainMapWebMapActivity.this, "该管线已被删除，无法进行调查编辑");
                    return;
                }

                LineInfoBean lineBean = (LineInfoBean) webCommonBean.getObject();
                if (lineBean == null || lineBean.getReal() == null ) {
                    ToastUtil.shortToast(MainMapWebMapActivity.this, "该管线已被删除，无法进行调查编辑");
                    return;
                }
                lineBean.getReal().setStatus(0);
                Intent intent = getLineFormIntent(lineBh, lineBean, false, mapCoor, layer,0,lineType);
                jumpToForm(intent, webCommonBean.isHis());
            } catch (JSONException e) {
                ToastUtil.shortToast(MainMapWebMapActivity.this, "该管线已被删除，无法进行调查编辑");
            }
        }
    }

    /**
     * 新增道路隧道要素，或打开已有要素的编辑表单
     */
    @JavascriptInterface
    public void jumpAddNewUroad(boolean isAdd, String json, String wkt, String name) {
        LogUtil.d("jumpAddNewMan", json + "--" + wkt);
        // Add path: the only property-like values sent are the WKT (in two argument positions),
        // the task id and two empty strings.
        if (isAdd) {
            Disposable disposable = null;
            // The request is built and subscribed only when not in offline mode.
            if (!HouseUrlManager.OFFLINE) {
                disposable = new UroadRepository()
                        .addNewUroadWithoutProperty(wkt, wkt, mTaskId, "", "")
                        .subscribe(new Consumer<ApiResult<String>>() {
                            @Override
                            public void accept(ApiResult<String> result) throws Exception {
                                // A null result and an unsuccessful ApiResult both count as
                                // failure and make the page get onLineAddFinish(0).
                                if (result != null && result.isSuccess()) {
                                    if (HouseUrlManager.OFFLINE) {
                                        String bh = result.getData();
                                        MyUploadLayerRefreshManager.getInstance()
                                                .addMyUploadBh(bh, 1);
                                    }
                                    // Posted before the page is notified, so list screens
                                    // listening for RefreshListEven reload on every successful
                                    // add.
                                    EventBus.getDefault().post(new RefreshListEven());
                                    webView.loadUrl("javascript:onLineAddFinish(1);");

                                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "新增成功");

                                } else {
                                    webView.loadUrl("javascript:onLineAddFinish(0);");
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A thrown error also reports 0 to the page, so a failed request
                                // is never left without a callback.
                                webView.loadUrl("javascript:onLineAddFinish(0);");
                            }
                        });
                // Registered with compositeDisposable so the request can be disposed together with
                // the activity's other subscriptions.
                compositeDisposable.add(disposable);
            }
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // get() throws JSONException when "bh" is absent, which lands in the catch below
                // and shows the deleted message. optString() returns an empty string for a missing
                // "bzbh", so bzbh is never null.
                String bh = String.valueOf(jsonObject.get("bh"));
                String bzbh = String.valueOf(jsonObject.optString("bzbh"));
                WebCommonBean webBean = mQueryString.get(bh);
                if (webBean != null && webBean.getObject() != null) {
                    LineInfoBean resultBean = (LineInfoBean) webBean.getObject();
                    // The lookup alone is not enough. A cached bean whose real record is null is
                    // also treated as deleted.
                    if (resultBean == null || resultBean.getReal() == null) {
                        ToastUtil.shortToast(this, "该管线已被删除，无法进行调查编辑");
                        return;
                    }
                    // Status is set to 0 on the bean before it is handed to the form.
                    resultBean.getReal().setStatus(0);
                    // Lines carry no area, so 0 is passed in the area position.
                    Intent intent = getLineFormIntent(bh, resultBean, isAdd, wkt, name, 0, bzbh);
                    // The entry's isHis flag is forwarded so jumpToForm can tell historical
                    // entries apart.
                    jumpToForm(intent, webBean.isHis());
                } else {
                    ToastUtil.shortToast(this, "该管线已被删除，无法进行调查编辑");
                    return;
                }
            } catch (JSONException e) {
                ToastUtil.shortToast(this, "该管线已被删除，无法进行调查编辑");
            }
        }
    }

    /**
     * 新增轨道隧道要素，或打开已有要素的编辑表单
     */
    @JavascriptInterface
    public void jumpAddNewTrack(boolean isAdd, String json, String wkt, String name) {
        // Same flow as jumpAddNewUroad, but it creates the record through TrackRepository. On edit
        // it uses the same line form and bh/bzbh keys.
        LogUtil.d("jumpAddNewMan", json + "--" + wkt);
        if (isAdd) {
            Disposable disposable = null;
            // The request is built and subscribed only when not in offline mode.
            if (!HouseUrlManager.OFFLINE) {
                disposable = new TrackRepository()
                        .addNewTrackWithoutProperty(wkt, wkt, mTaskId, "", "")
                        .subscribe(new Consumer<ApiResult<String>>() {
                            @Override
                            public void accept(ApiResult<String> result) throws Exception {
                                if (result != null && result.isSuccess()) {
                                    if (HouseUrlManager.OFFLINE) {
                                        String bh = result.getData();
                                        MyUploadLayerRefreshManager.getInstance()
                                                .addMyUploadBh(bh, 1);
                                    }
                                    EventBus.getDefault().post(new RefreshListEven());
                                    webView.loadUrl("javascript:onLineAddFinish(1);");

                                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "新增成功");

                                } else {
                                    webView.loadUrl("javascript:onLineAddFinish(0);");
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                webView.loadUrl("javascript:onLineAddFinish(0);");
                            }
                        });
                compositeDisposable.add(disposable);
            }
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // A missing "bh" throws and ends in the catch with the deleted message.
                String bh = String.valueOf(jsonObject.get("bh"));
                String bzbh = String.valueOf(jsonObject.optString("bzbh"));
                WebCommonBean webBean = mQueryString.get(bh);
                if (webBean != null && webBean.getObject() != null) {
                    LineInfoBean resultBean = (LineInfoBean) webBean.getObject();
                    if (resultBean == null || resultBean.getReal() == null) {
                        ToastUtil.shortToast(this, "该管线已被删除，无法进行调查编辑");
                        return;
                    }
                    resultBean.getReal().setStatus(0);
                    Intent intent = getLineFormIntent(bh, resultBean, isAdd, wkt, name, 0, bzbh);
                    jumpToForm(intent, webBean.isHis());
                } else {
                    ToastUtil.shortToast(this, "该管线已被删除，无法进行调查编辑");
                    return;
                }
            } catch (JSONException e) {
                ToastUtil.shortToast(this, "该管线已被删除，无法进行调查编辑");
            }
        }
    }


    /**
     * 新增天然气管线，或打开已有管线的编辑表单
     */
    @JavascriptInterface
    public void jumpHighForm(boolean isAdd, String json, String wkt, String name) {
        LogUtil.d("jumpHighForm", json + "--" + wkt);
        if (isAdd) {
            Disposable disposable = null;
            // Add path for gas pipelines. The outcome is reported through onHighAddFinish, with 1
            // for success and 0 for failure or error.
            if (!HouseUrlManager.OFFLINE) {
                disposable = new GassPipeRepository()
                        .addNewLineWithoutProperty(wkt, wkt, mTaskId, "", "")
                        .subscribe(new Consumer<ApiResult<String>>() {
                            @Override
                            public void accept(ApiResult<String> result) throws Exception {
                                if (result != null && result.isSuccess()) {
                                    if (HouseUrlManager.OFFLINE) {
                                        String bh = result.getData();
                                        MyUploadLayerRefreshManager.getInstance()
                                                .addMyUploadBh(bh, 1);
                                    }
                                    EventBus.getDefault().post(new RefreshListEven());
                                    webView.loadUrl("javascript:onHighAddFinish(1);");

                                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "新增成功");

                                } else {
                                    webView.loadUrl("javascript:onHighAddFinish(0);");
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                webView.loadUrl("javascript:onHighAddFinish(0);");
                            }
                        });
                compositeDisposable.add(disposable);
            }
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String bh = String.valueOf(jsonObject.get("bh"));
                // For gas pipelines bzbh is read from the "highbh" key. A missing key yields an
                // empty string.
                String bzbh = String.valueOf(jsonObject.optString("highbh"));

                WebCommonBean webBean = mQueryString.get(bh);
                if (webBean != null && webBean.getObject() != null) {
                    GassPipeInfoBean resultBean = (GassPipeInfoBean) webBean.getObject();
                    // A cached bean with no real record is treated as a deleted pipeline.
                    if (resultBean == null || resultBean.getReal() == null) {
                        ToastUtil.shortToast(this, "该天然气管线已被删除，无法进行调查编辑");
                        return;
                    }
                    resultBean.getReal().setStatus(0);
                    // Gas pipelines carry no area, so 0 is passed.
                    Intent intent = getHighFormIntent(bh, resultBean, isAdd, wkt, name, 0, bzbh);
                    jumpToForm(intent, webBean.isHis());
                } else {
                    ToastUtil.shortToast(this, "该天然气管线已被删除，无法进行调查编辑");
                    return;
                }
            } catch (JSONException e) {
                ToastUtil.shortToast(this, "该天然气管线已被删除，无法进行调查编辑");
            }
        }
    }

    /**
     * 新增厨余垃圾处理厂已建设施，或打开已有设施的编辑表单
     */
    @JavascriptInterface
    public void jumpKwtpBuiltForm(boolean isAdd, String json, String wkt, String name, double area) {
        LogUtil.d("jumpKwtpBuiltForm", json + "--" + wkt);
        // 由图形计算面积，计算不出时用页面传入的面积
        double currentArea = GeodesicUtils.geodesicAreas(wkt);
        // Only an exact 0.0 triggers the fallback, so any nonzero area computed from the geometry
        // wins over the page value. Example: the geometry gives 0.0 and the page passes 125.5, so
        // 125.5 is used.
        if (currentArea == 0.0) {
            currentArea = area;
        }

        // currentArea is worked out before branching, so the add request and the edit form both
        // see the same value.
        if (isAdd) {
            Disposable disposable = null;
            // The request is built and subscribed only when not in offline mode.
            if (!HouseUrlManager.OFFLINE) {
                // The area is sent as String.valueOf(double). 125.5 becomes "125.5", but
                // 12345678.0 becomes "1.2345678E7", because Java switches to exponent notation
                // from 10^7 upward.
                disposable = new KitchenScrapsRepository()
                        .addNewKwtpBuiltWithoutProperty(wkt, wkt, mTaskId, String.valueOf(currentArea), "", "")
                        .subscribe(new Consumer<ApiResult<String>>() {
                            @Override
                            public void accept(ApiResult<String> result) throws Exception {
                                if (result != null && result.isSuccess()) {
                                    if (HouseUrlManager.OFFLINE) {
                                        String bh = result.getData();
                                        MyUploadLayerRefreshManager.getInstance()
                                                .addMyUploadBh(bh, 1);
                                    }
                                    EventBus.getDefault().post(new RefreshListEven());
                                    webView.loadUrl("javascript:onKwtpBuiltAddFinish(1);");

                                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "新增成功");

                                } else {
                                    webView.loadUrl("javascript:onKwtpBuiltAddFinish(0);");
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                webView.loadUrl("javascript:onKwtpBuiltAddFinish(0);");
                            }
                        });
                compositeDisposable.add(disposable);
            }
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String bh = String.valueOf(jsonObject.get("bh"));
                // For these facilities bzbh is read from the "kwtpbuiltbh" key. A missing key
                // yields an empty string.
                String bzbh = String.valueOf(jsonObject.optString("kwtpbuiltbh"));

                WebCommonBean webBean = mQueryString.get(bh);
                if (webBean != null && webBean.getObject() != null) {
                    KitchenScrapsInfoBean resultBean = (KitchenScrapsInfoBean) webBean.getObject();
                    // A cached bean with no real record is treated as a deleted facility.
                    if (resultBean == null || resultBean.getReal() == null) {
                        ToastUtil.shortToast(this, "该厨余垃圾处理厂已建设施已被删除，无法进行调查编辑");
                        return;
                    }
                    resultBean.getReal().setStatus(0);
                    // Unlike lines and pipelines, the form receives the resolved area.
                    Intent intent = getKwtpBuiltFormIntent(bh, resultBean, isAdd, wkt, name, currentArea, bzbh);
                    jumpToForm(intent, webBean.isHis());
                } else {
                    ToastUtil.shortToast(this, "该厨余垃圾处理厂已建设施已被删除，无法进行调查编辑");
                    return;
                }
            } catch (JSONException e) {
                ToastUtil.shortToast(this, "该厨余垃圾处理厂已建设施已被删除，无法进行调查编辑");
            }
        }
    }

    /**
     * 新增厨余垃圾处理厂拟建设施，或打开已有设施的编辑表单
     */
    @JavascriptInterface
    public void jumpKwtpProposedForm(boolean isAdd, String json, String wkt, String name, double area) {
        LogUtil.d("jumpKwtpProposedForm", json + "--" + wkt);
        // Same rule as jumpKwtpBuiltForm: a computed area of exactly 0.0 falls back to the page's
        // area.
        double currentArea = GeodesicUtils.geodesicAreas(wkt);
        if (currentArea == 0.0) {
            currentArea = area;
        }

        if (isAdd) {
            Disposable disposable = null;
            // The request is built and subscribed only when not in offline mode.
            if (!HouseUrlManager.OFFLINE) {
                disposable = new KitchenProposedRepository()
                        .addNewKwtpProposedWithoutProperty(wkt, wkt, mTaskId, String.valueOf(currentArea), "", "")
                        .subscribe(new Consumer<ApiResult<String>>() {
                            @Override
                            public void accept(ApiResult<String> result) throws Exception {
                                if (result != null && result.isSuccess()) {
                                    if (HouseUrlManager.OFFLINE) {
                                        String bh = result.getData();
                                        MyUploadLayerRefreshManager.getInstance()
                                                .addMyUploadBh(bh, 1);
                                    }
                                    EventBus.getDefault().post(new RefreshListEven());
                                    webView.loadUrl("javascript:onPumpAddFinish(1);");

                                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "新增成功");

                                } else {
                                    webView.loadUrl("javascript:onPumpAddFinish(0);");
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                webView.loadUrl("javascript:onKwtpBuiltAddFinish(0);");
                            }
                        });
                compositeDisposable.add(disposable);
            }
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String bh = String.valueOf(jsonObject.get("bh"));
                // bzbh is read from the "kwtpbuiltbh" key, and a missing key yields an empty
                // string.
                String bzbh = String.valueOf(jsonObject.optString("kwtpbuiltbh"));

                WebCommonBean webBean = mQueryString.get(bh);
                if (webBean != null && webBean.getObject() != null) {
                    KitchenwasteproposedInfoBean resultBean = (KitchenwasteproposedInfoBean) webBean.getObject();
                    // A cached bean with no real record is treated as a deleted facility.
                    if (resultBean == null || resultBean.getReal() == null) {
                        ToastUtil.shortToast(this, "该厨余垃圾处理厂拟建设施已被删除，无法进行调查编辑");
                        return;
                    }
                    resultBean.getReal().setStatus(0);
                    // The form receives the resolved area, not the raw page value.
                    Intent intent = getKwtpProposedFormIntent(bh, resultBean, isAdd, wkt, name, currentArea, bzbh);
                    jumpToForm(intent, webBean.isHis());
                } else {
                    ToastUtil.shortToast(this, "该厨余垃圾处理厂拟建设施已被删除，无法进行调查编辑");
                    return;
                }
            } catch (JSONException e) {
                ToastUtil.shortToast(this, "该厨余垃圾处理厂拟建设施已被删除，无法进行调查编辑");
            }
        }
    }

    /**
     * 新增垃圾焚烧处理厂，或打开已有处理厂的编辑表单
     */
    @JavascriptInterface
    public void jumpWtsIncinerationPlantForm(boolean isAdd, String json, String wkt, String name, double area) {
        LogUtil.d("jumpWtsIncinerationPlantForm", json + "--" + wkt);
        // A computed area of exactly 0.0 falls back to the area the page passed in.
        double currentArea = GeodesicUtils.geodesicAreas(wkt);
        if (currentArea == 0.0) {
            currentArea = area;
        }

        if (isAdd) {
            Disposable disposable = null;
            // The request is built and subscribed only when not in offline mode.
            if (!HouseUrlManager.OFFLINE) {
                disposable = new WtsIncinerationPlantRepository()
                        .addNewWtsIncinerationPlantWithoutProperty(wkt, wkt, mTaskId, String.valueOf(currentArea), "", "")
                        .subscribe(new Consumer<ApiResult<String>>() {
                            @Override
                            public void accept(ApiResult<String> result) throws Exception {
                                if (result != null && result.isSuccess()) {
                                    if (HouseUrlManager.OFFLINE) {
                                        String bh = result.getData();
                                        MyUploadLayerRefreshManager.getInstance()
                                                .addMyUploadBh(bh, 1);
                                    }
                                    EventBus.getDefault().post(new RefreshListEven());
                                    webView.loadUrl("javascript:onKwtpProposedAddFinish(1);");

                                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "新增成功");

                                } else {
                                    webView.loadUrl("javascript:onKwtpProposedAddFinish(0);");
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                webView.loadUrl("javascript:onKwtpProposedAddFinish(0);");
                            }
                        });
                compositeDisposable.add(disposable);
            }
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String bh = String.valueOf(jsonObject.get("bh"));
                // bzbh is read from the "kwtpbuiltbh" key, and a missing key yields an empty
                // string.
                String bzbh = String.valueOf(jsonObject.optString("kwtpbuiltbh"));

                WebCommonBean webBean = mQueryString.get(bh);
                if (webBean != null && webBean.getObject() != null) {
                    WtsIncinerationPlantInfoBean resultBean = (WtsIncinerationPlantInfoBean) webBean.getObject();

                    // A cached bean with no real record is treated as deleted, and the method
                    // returns without opening the form.
                    if (resultBean == null || resultBean.getReal() == null) {
                        ToastUtil.shortToast(this, "该厨余垃圾处理厂已建设施已被删除，无法进行调查编辑");
                        return;
                    }
                    resultBean.getReal().setStatus(0);
                    // The form receives the resolved area.
                    Intent intent = getWtsIncinerationPlantFormIntent(bh, resultBean, isAdd, wkt, name, currentArea, bzbh);
                    jumpToForm(intent, webBean.isHis());
                } else {
                    ToastUtil.shortToast(this, "该厨余垃圾处理厂已建设施已被删除，无法进行调查编辑");
                    return;
                }
            } catch (JSONException e) {
                ToastUtil.shortToast(this, "该厨余垃圾处理厂已建设施已被删除，无法进行调查编辑");
            }
        }
    }

    /**
     * js可以调用的java方法都要加注解
     *
     * @param attrs : 查询参数JSON数组 String
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void queryGardenGreen(String attrs) {
        LogUtil.d("web_page", "queryGardenGreen(String):" + attrs);

        Gson gson = new Gson();
        List<WebQueryParamBean> params = gson.fromJson(attrs, new TypeToken<List<WebQueryParamBean>>() {
        }.getType());
        // A null or empty array returns before any state is touched, so the previous batch's
        // results and counters stay as they were.
        if (params == null || params.size() == 0) return;
        final int max = params.size();
        mMaxQuery = max;
        mLoad = 1;
        mQueryString.clear();
        // Each query method sets its own type value, and a new batch replaces the previous batch's
        // type.
        mQueryType = 81;
        // The offline flag picks the local repository over the network one.
        IGardenGreenRepository gardenGreenRepository = HouseUrlManager.OFFLINE ? new GardenGreenOfflineRepository() : new GardenGreenRepository();
        // Green spaces have no offline source, so no query is made offline.
        if (HouseUrlManager.OFFLINE) {
            return;
        }
        for (final WebQueryParamBean param : params) {
            //请求api接口返回数据
            gardenGreenRepository.getGardenGreenInfoDetail(param.getBh(), param.getDcr_id())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            houseInfoResult -> {
                                // Results are delivered on the main thread by observeOn, while the
                                // batch state above was set on the bridge thread.
                                WebCommonBean<GardenGreenInfoBean> result = new WebCommonBean<>();
                                result.setObject(houseInfoResult.getData());
                                result.setMessage(houseInfoResult.getMessage());
                                result.setSuccess(houseInfoResult.isSuccess());
                                // A layer name containing "his" marks the result as historical,
                                // and jumpToForm receives that flag later.
                                result.setHis(param.getLayerName().contains("his"));
                                mQueryString.put(param.getBh(), result);
                                finishPostData();
                            },
                            throwable -> {
                                // A failure still stores an entry and calls finishPostData, so
                                // every request in the batch reports exactly once. The stored
                                // entry has no object, so opening its form later shows the deleted
                                // toast.
                                WebCommonBean<GardenGreenInfoBean> result = new WebCommonBean<>();
                                result.setSuccess(false);
                                result.setMessage(throwable.getMessage());
                                result.setHis(param.getLayerName().contains("his"));
                                mQueryString.put(param.getBh(), result);
                                finishPostData();
                                throwable.printStackTrace();
                            }
                    );
        }
    }

    /**
     * js可以调用的java方法都要加注解
     *
     * @param attrs : 查询参数JSON数组 String
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void queryOldTree(String attrs) {
        LogUtil.d("web_page", "queryOldTree(String):" + attrs);

        Gson gson = new Gson();
        List<WebQueryParamBean> params = gson.fromJson(attrs, new TypeToken<List<WebQueryParamBean>>() {
        }.getType());
        if (params == null || params.size() == 0) return;
        final int max = params.size();
        mMaxQuery = max;
        mLoad = 1;
        mQueryString.clear();
        mQueryType = 82;
        IOldTreeRepository oldTreeRepository = HouseUrlManager.OFFLINE ? null : new OldTreeRepository();
        // Old trees have no offline source, so no query is made offline.
        if (oldTreeRepository == null) {
            return;
        }
        for (final WebQueryParamBean param : params) {
            //请求api接口返回数据
            oldTreeRepository.getOldTreeInfoDetail(param.getBh(), param.getDcr_id())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            houseInfoResult -> {
                                WebCommonBean<OldTreeInfoBean> result = new WebCommonBean<>();
                                result.setObject(houseInfoResult.getData());
                                result.setMessage(houseInfoResult.getMessage());
                                result.setSuccess(houseInfoResult.isSuccess());
                                result.setHis(param.getLayerName().contains("his"));
                                mQueryString.put(param.getBh(), result);
                                finishPostData();
                            },
                            throwable -> {
                                WebCommonBean<OldTreeInfoBean> result = new WebCommonBean<>();
                                result.setSuccess(false);
                                result.setMessage(throwable.getMessage());
                                result.setHis(param.getLayerName().contains("his"));
                                mQueryString.put(param.getBh(), result);
                                finishPostData();
                                throwable.printStackTrace();
                            }
                    );
        }
    }

    /**
     * 跳转园林表单界面
     *
     * @param layer  : 图层名称
     * @param attrs  : 属性JSON String，含 bh
     * @param coord  : 地图点击位置
     */
    @JavascriptInterface
    public void jumpGardenGreenForm(String layer, String attrs, String coord) {
        LogUtil.d("web_page", "jumpGardenGreenForm");
        try {
            JSONObject obj = new JSONObject(attrs);
            // String.valueOf lets a numeric bh match the string keys. A missing bh throws
            // JSONException and ends in the catch below.
            String bh = String.valueOf(obj.get("bh"));
            final WebCommonBean<GardenGreenInfoBean> result = mQueryString.get(bh);
            // With no cached result for this bh, for example when it was not part of the last
            // query batch, the item is treated as deleted.
            if (result == null || result.getObject() == null) {
                ToastUtil.shortToast(this, "该园林已被删除，无法进行调查编辑");
                return;
            }

            GardenGreenInfoBean infoDetail = result.getObject();
            // A result without its real detail is treated as deleted as well.
            if (infoDetail == null || infoDetail.getReal() == null) {
                ToastUtil.shortToast(this, "该园林已被删除，无法进行调查编辑");
                return;
            }
            //跳转表单
            Intent intent = getGardenGreenFormIntent(bh, coord, infoDetail);
            jumpToForm(intent, result.isHis());
        } catch (JSONException e) {
            // Malformed attrs show the same toast as a deleted item.
            ToastUtil.shortToast(this, "该园林已被删除，无法进行调查编辑");
        }
    }

    /**
     * 跳转古树表单界面
     *
     * @param layer  : 图层名称
     * @param attrs  : 属性JSON String，含 bh
     * @param coord  : 地图点击位置
     */
    @JavascriptInterface
    public void jumpOldTreeForm(String layer, String attrs, String coord) {
        LogUtil.d("web_page", "jumpOldTreeForm");
        try {
            JSONObject obj = new JSONObject(attrs);
            String bh = String.valueOf(obj.get("bh"));
            final WebCommonBean<OldTreeInfoBean> result = mQueryString.get(bh);
            if (result == null || result.getObject() == null) {
                ToastUtil.shortToast(this, "该古树已被删除，无法进行调查编辑");
                return;
            }

            OldTreeInfoBean infoDetail = result.getObject();
            if (infoDetail == null || infoDetail.getReal() == null) {
                ToastUtil.shortToast(this, "该古树已被删除，无法进行调查编辑");
                return;
            }
            //跳转表单
            Intent intent = getOldTreeFormIntent(bh, coord, infoDetail);
            jumpToForm(intent, result.isHis());
        } catch (JSONException e) {
            ToastUtil.shortToast(this, "该古树已被删除，无法进行调查编辑");
        }
    }

    /**
     * 跳转房屋裁切界面
     *
     * @param id        : 图层id
     * @param layerName : 图层名字
     * @param attrs     : 属性JSON String，含 bh
     * @param areaCoor  : 绘制截取面
     * @param area      : 面积
     */
    @JavascriptInterface
    public void jumpHouseCut(String id, String layerName, String attrs, String areaCoor, double area) {
        LogUtil.d("jumpHouseCut", areaCoor);

        try {
            Intent intent = new Intent(this, MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            JSONObject obj = new JSONObject(attrs);
            String bh = String.valueOf(obj.get("bh"));
            // getCs returns 0 when no house result is cached for this bh.
            int cs = getCs(bh);
            intentLike.putExtra("EXTRA_CS", cs);
            intentLike.putExtra("EXTRA_MAP_COOR", areaCoor);
            ArrayList<Integer> addTypes = new ArrayList<>();
            // The add types are fixed to the single value 0 for the cut screen.
            addTypes.add(0);
            intentLike.putExtra("EXTRA_ADDTYPES", addTypes);
            intentLike.putExtra("EXTRA_TASKID", mTaskId);
            intentLike.putExtra("EXTRA_MAP_USE_TYPE", 4);
            intentLike.putExtra("EXTRA_MAP_OTHERINFO", attrs);
            intentLike.putExtra("bh", bh);

            // Request code 1004 identifies the return from the cut screen.
            startActivityForResult(intent, 1004);
        } catch (Exception e) {
            // Any failure, including bad attrs, is reported to the user as a deleted house.
            e.printStackTrace();
            ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
        }

    }

    /**
     * Returns the total floor count used by the house cut screen. A non-empty cs wins on its own:
     * cs "6" gives 6. Otherwise dscs and dxcs are added: "", "5", "2" gives 5 + 2 = 7.
     */
    private int getCs(String bh) {
        //「层数=地上+地下」
        int result = 0;
        try {
            WebCommonBean<HouseInfoBean> webCommonBean = mQueryString.get(bh);
            // The map's values are stored under several bean types, so the generic type here is
            // unchecked. The instanceof test keeps a garden green or old tree result stored under
            // the same bh from being read as a house.
            if (webCommonBean == null || !(webCommonBean.getObject() instanceof HouseInfoBean)) {
                return result;
            }

            HouseDetailBean real = webCommonBean.getObject().getReal();
            if (real == null) {
                return result;
            }

            String dscs = real.getDscs();
            String dxcs = real.getDxcs();
            String cs = real.getCs();
            //有层数就优先用层数(层数=地上+地下)，没有就用地上、地下相加
            if (!TextUtils.isEmpty(cs)) {
                result = Integer.parseInt(cs);
            } else {
                int dscsInt = TextUtils.isEmpty(dscs) ? 0 : Integer.parseInt(dscs);
                int dxcsInt = TextUtils.isEmpty(dxcs) ? 0 : Integer.parseInt(dxcs);
                result = dscsInt + dxcsInt;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private Intent getHouseIntent(String bh, String dcrId, HouseInfoBean detailBean, boolean isAdd, String coord, String addressJson, double area, WebHouseSplitBean splitBean, String fwbh) {
        Intent intent;
        // When the task manager's status is 2, the form opens with mode 3 and a false flag.
        // Otherwise the mode is 2 when the real status is 1 and 1 for any other status. That
        // branch requires detailBean.getReal() to be non-null.
        if (MyTaskManager.getInstance().getStatus() == 2) {
            intent = HouseTableActivity.getIntent(this, bh, dcrId, 3, false);
        } else {
            intent = HouseTableActivity.getIntent(this, bh, dcrId, detailBean.getReal().getStatus() == 1 ? 2 : 1, true);
        }
        intent.putExtra("EXTRA_TASKID", mTaskId);

        // 设置区分是街还是城的字段
        if (mAddTypes != null && mAddTypes.size() == 1) {
            Integer appearType = mAddTypes.get(0);
            intent.putExtra("EXTRA_APPEAR_ISCITY", appearType);
        }
        if (StringUtil.isNotNull(addressJson)) {
            Gson gson = new Gson();
            DetailAddress address = gson.fromJson(addressJson, DetailAddress.class);
            intent.putExtra("EXTRA_WEB_ADDRESS", address);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_MAP_COOR", coord);
        intent.putExtra("EXTRA_MAP_AREA", area);
        intent.putExtra("EXTRA_APPEAR_DETAIL", detailBean);
        intent.putExtra("EXTRA_APPEAR_ISADD", isAdd);
        intent.putExtra("EXTRA_APPEAR_FWBH", fwbh);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        // Split extras are added only for a split, which always starts at step 1.
        if (splitBean != null) {
            intent.putExtra("EXTRA_SPLIT_STEP", 1);
            intent.putExtra("EXTRA_SPLIT_INFO", splitBean);
        }

        return intent;
    }

    private Intent getBridgeFormIntent(String bh, BridgeInfoBean detailBean, boolean isAdd, String coord, double length) {
        Intent intent;

        if (MyTaskManager.getInstance().getStatus() == 2) {
            intent = BridgeTableActivity.getIntent(this, bh, "", 3, false);
        } else {
            // A missing real detail or a status of 0 opens mode 1, and any other status opens mode
            // 2.
            intent = BridgeTableActivity.getIntent(this, bh, "", detailBean.getReal() == null || detailBean.getReal().getStatus() == 0 ? 1 : 2, true);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_APPEAR_DETAIL", detailBean);
        intent.putExtra("EXTRA_MAP_COOR", coord);
        intent.putExtra("EXTRA_MAP_LENGTH", length);
        intent.putExtra("EXTRA_APPEAR_ISADD", isAdd);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;
    }

    private Intent getRoadFormIntent(String bh, RoadInfoDetail detailBean, boolean isAdd, String startStr, String startAddStr, String endStr, String endAddStr, String coord, double length) {
        Intent intent;
        if (MyTaskManager.getInstance().getStatus() == 2) {
            intent = RoadFormActivity.getIntent(this, bh, 3, false, null);
        } else {
            intent = RoadFormActivity.getIntent(this, bh, 2);
        }

        IntentLike intentLike = IntentLike.getIntentLike();
        // A missing road length is derived from the drawn length divided by 1000: 1234 gives
        // 1.234. That value is written back into detailBean, which is then sent with the form.
        if (detailBean.getReal().getDlzc() == null) {
            detailBean.getReal().setDlzc(length / 1000);
        }
        // Rounds to two decimals before handing the value to the manager, so 1.234 becomes 1.23.
        RoadFacilityManager.getInstance().setDlzc(Double.valueOf(String.format("%.2f", detailBean.getReal().getDlzc().doubleValue())));
        // A null status is sent as 0.
        if (detailBean.getReal().getStatus() != null) {
            intentLike.putExtra("status", detailBean.getReal().getStatus());
        } else {
            intentLike.putExtra("status", 0);
        }
        AGSelectParam startStation;
        AGSelectParam endStation;
        try {
            String qdmc = detailBean.getReal().getQdmc();
            String qdzb = detailBean.getReal().getQdzb();
            String zdmc = detailBean.getReal().getZdmc();
            String zdzb = detailBean.getReal().getZdzb();
            String points = detailBean.getReal().getPoints();

            points = SelectParamUtil.transformGeoStr(points);
            // Only when all four start and end fields are empty are the stations built from the
            // map click. Both stations start at the same clicked point.
            if (!StringUtil.isNotNull(qdmc) && !StringUtil.isNotNull(qdzb) && !StringUtil.isNotNull(zdmc) && !StringUtil.isNotNull(zdzb)) {
                //没有起止点信息时，用地图坐标创建起止点
                startStation = SelectParamUtil.createAGSelectParam("", SelectParamUtil.coorFormatToWKT(1, coord));
                endStation = SelectParamUtil.createAGSelectParam("", SelectParamUtil.coorFormatToWKT(1, coord));
                //设置起点坐标
                if (StringUtil.isNotNull(startStr) && startStr.contains(",")) {
                    String[] xy = startStr.split(",");
                    try {
                        startStation.setX(Double.parseDouble(xy[0]));
                        startStation.setY(Double.parseDouble(xy[1]));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (StringUtil.isNotNull(startAddStr)) {
                    Gson gson = new Gson();
                    DetailAddress address = gson.fromJson(startAddStr, DetailAddress.class);
                    startStation.setDetailAddress(address);
                    // The address's x and y are applied after the startStr values, so they win
                    // when both are given. The same order holds for the end station.
                    startStation.setX(address.getX());
                    startStation.setY(address.getY());
                }
                if (StringUtil.isNotNull(endStr) && endStr.contains(",")) {
                    String[] xy = endStr.split(",");
                    try {
                        endStation.setX(Double.parseDouble(xy[0]));
                        endStation.setY(Double.parseDouble(xy[1]));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (StringUtil.isNotNull(endAddStr)) {
                    Gson gson = new Gson();
                    DetailAddress address = gson.fromJson(endAddStr, DetailAddress.class);
                    endStation.setDetailAddress(address);
                    endStation.setX(address.getX());
                    endStation.setY(address.getY());
                }
            } else {
                //有起止点信息时直接使用
                startStation = SelectParamUtil.CreateRoadSelectParam(qdmc, qdzb, points);
                endStation = SelectParamUtil.CreateRoadSelectParam(zdmc, zdzb, points);
            }
            intentLike.putExtra("startDetailAddress", startStation);
            intentLike.putExtra("endDetailAddress", endStation);
        } catch (Exception e) {
            e.printStackTrace();
        }

        intentLike.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intentLike.putExtra("EXTRA_TASKID", mTaskId);
        intentLike.putExtra("roadInfoDetail", detailBean);
        intentLike.putExtra("EXTRA_APPEAR_ISADD", isAdd);
        intentLike.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);

        return intent;
    }

    private Intent getWaterPipeFormIntent(String bh, String coord, WatPipeInfoBean detailBean) {
        Intent intent;
        if (MyTaskManager.getInstance().getStatus() == 2) {
            intent = WatPipeTableActivity.getIntent(this, bh, "", "", 3, false);
        } else {
            intent = WatPipeTableActivity.getIntent(this, bh, "", "", detailBean.getReal() == null || detailBean.getReal().getStatus() == 0 ? 1 : 2, true);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_APPEAR_DETAIL", detailBean);
        intent.putExtra("EXTRA_MAP_COOR", coord);
        // This form is always opened with the add flag set to false.
        intent.putExtra("EXTRA_APPEAR_ISADD", false);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;
    }

    private Intent getSewageFormIntent(String bh, String coord, SewageStationInfoBean detailBean) {
        Intent intent;
        if (MyTaskManager.getInstance().getStatus() == 2) {
            intent = SewageStationTabActivity.getIntent(this, bh, "", "", 3, false);
        } else {
            // A null status is set to 0 before the mode is chosen, so it opens mode 1. The change
            // is kept in the detailBean sent with the form.
            if (detailBean.getReal().getStatus() == null) {
                detailBean.getReal().setStatus(0);
            }
            intent = SewageStationTabActivity.getIntent(this, bh, "", "", detailBean.getReal() == null || detailBean.getReal().getStatus() == 0 ? 1 : 2, true);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_APPEAR_DETAIL", detailBean);
        intent.putExtra("EXTRA_MAP_COOR", coord);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;
    }

    private Intent getWatFacilityFormIntent(String bh, String coord, WatFacInfoBean detailBean) {
        Intent intent;
        if (MyTaskManager.getInstance().getStatus() == 2) {
            intent = WatFacTableActivity.getIntent(this, bh, "", -1, 3, false);
        } else {
            // This reads the status on detailBean itself rather than on its real detail. A null
            // detailBean opens mode 1.
            intent = WatFacTableActivity.getIntent(this, bh, "", -1, detailBean != null && detailBean.getStatus() != 0 ? 2 : 1, true);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_APPEAR_DETAIL", detailBean);
        intent.putExtra("EXTRA_MAP_COOR", coord);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;
    }

    private Intent getDefenceFormIntent(String bh, String coord, DefenceInfoBean detailBean) {
        Intent intent;
        if (MyTaskManager.getInstance().getStatus() == 2) {
            intent = DefenceTabActivity.getIntent(this, bh, "", "", 3, false);
        } else {
            // A null status is set to 0 before the mode is chosen, as in the sewage form.
            if (detailBean.getReal().getStatus() == null) {
                detailBean.getReal().setStatus(0);
            }
            intent = DefenceTabActivity.getIntent(this, bh, "", "", detailBean.getReal() == null || detailBean.getReal().getStatus() == 0 ? 1 : 2, true);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_APPEAR_DETAIL", detailBean);
        intent.putExtra("EXTRA_MAP_COOR", coord);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;
    }

    private Intent getTrackFormIntent(String bh, String coord, TrackInfoBean detailBean) {
        Intent intent;
        if (MyTaskManager.getInstance().getStatus() == 2) {
            intent = TrackTabActivity.getIntent(this, bh, "", "", 3, false);
        } else {
            // A null status is set to 0 before the mode is chosen, as in the sewage form.
            if (detailBean.getReal().getStatus() == null) {
                detailBean.getReal().setStatus(0);
            }
            intent = TrackTabActivity.getIntent(this, bh, "", "", detailBean.getReal() == null || detailBean.getReal().getStatus() == 0 ? 1 : 2, true);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_APPEAR_DETAIL", detailBean);
        intent.putExtra("EXTRA_MAP_COOR", coord);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;
    }

/**
 * Builds the Intents that open the facility form screens from the web map. Every builder takes its
 * mode from MyTaskManager's status, not from mTaskStatus, which is only forwarded as
 * EXTRA_TASK_STATUS.
 */

    /**
     * Uroad form builder using the five-argument getIntent with two empty strings. It sends only
     * task status, task id, bean, map coordinate and sample flag, with no address, area or add
     * type.
     */
    private Intent getUroadFormIntent(String fwbh, String x, UroadInfoBean oldBean) {
        Intent intent = null;
        // When the global task status is 2, the form opens in mode 3 with the final flag false,
        // whatever the bean's own status is. Every other task state passes true and picks mode 1
        // or 2 from the bean.
        if ((MyTaskManager.getInstance().getStatus() == 2)) {
            intent = UroadTabActivity.getIntent(this, fwbh, "", "", 3, false);
        } else {
            // A null status is written back into the bean as 0 before the comparison below. The !=
            // 0 unboxing then never meets null, and the bean sent as EXTRA_APPEAR_DETAIL carries 0
            // rather than null.
            if (oldBean.getReal().getStatus() == null) {
                oldBean.getReal().setStatus(0);
            }
            intent = UroadTabActivity.getIntent(this, fwbh, "", "", (oldBean.getReal() != null && oldBean.getReal().getStatus() != 0) ? 2 : 1, true);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_APPEAR_DETAIL", oldBean);
        intent.putExtra("EXTRA_MAP_COOR", x);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;
    }

    /**
     * Man form builder with the same mode rule as the Uroad builder, plus the single add type and
     * the parsed web address.
     */
    private Intent getManFormIntent(String fwbh, ManInfoBean oldBean, String x, String address) {
        Intent intent = null;
        if ((MyTaskManager.getInstance().getStatus() == 2)) {
            intent = ManTabActivity.getIntent(this, fwbh, "", "", 3, false);
        } else {
            if (oldBean.getReal().getStatus() == null) {
                oldBean.getReal().setStatus(0);
            }
            intent = ManTabActivity.getIntent(this, fwbh, "", "", (oldBean.getReal() != null && oldBean.getReal().getStatus() != 0) ? 2 : 1, true);
        }
        intent.putExtra("EXTRA_TASKID", mTaskId);
        // EXTRA_APPEAR_ISCITY is set only when exactly one add type is held. With null, empty or
        // several types the extra is absent.
        if (mAddTypes != null && mAddTypes.size() == 1) {
            intent.putExtra("EXTRA_APPEAR_ISCITY", mAddTypes.get(0));
        }
        // Empty input and the literal text "undefined" are both skipped, leaving EXTRA_WEB_ADDRESS
        // absent. Any other text is parsed as a DetailAddress JSON object.
        if(StringUtil.isNotNull(address)&&!address.equals("undefined")){
            DetailAddress data = new Gson().fromJson(address, DetailAddress.class);
            intent.putExtra("EXTRA_WEB_ADDRESS", data);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_APPEAR_DETAIL", oldBean);
        intent.putExtra("EXTRA_MAP_COOR", x);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;
    }

    /**
     * Pump form builder. On top of the common extras it forwards area, isAdd and objectId, and its
     * mode is chosen by the status == 1 test rather than the zero test.
     */
    private Intent getPumpFormIntent(String fwbh, PumpInfoBean oldBean, boolean isAdd, String x, String address, double area, String objectId) {
        Intent intent = null;
        if ((MyTaskManager.getInstance().getStatus() == 2)) {
            intent = PumpTabActivity.getIntent(this, fwbh, 3, false);
        } else {
            // Only a status of exactly 1 selects mode 2 here; any other value, such as 0 or 3,
            // gives mode 1. The builders that turn null into 0 test != 0 instead, so status 3
            // gives mode 2 there but mode 1 here.
            intent = PumpTabActivity.getIntent(this, fwbh, (oldBean.getReal().getStatus() != 1) ? 1 : 2, true);
        }
        intent.putExtra("EXTRA_TASKID", mTaskId);
        if (mAddTypes != null && mAddTypes.size() == 1) {
            intent.putExtra("EXTRA_APPEAR_ISCITY", mAddTypes.get(0));
        }
        // Only emptiness is checked here. The text "undefined" is not filtered as in the man, line
        // and gas pipe builders, so any non-empty string is handed to Gson.
        if(StringUtil.isNotNull(address)){
            DetailAddress data = new Gson().fromJson(address, DetailAddress.class);
            intent.putExtra("EXTRA_WEB_ADDRESS", data);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_MAP_COOR", x);
        // area goes in as a double extra, so the receiving screen has to read it with the double
        // getter.
        intent.putExtra("EXTRA_MAP_AREA", area);
        intent.putExtra("EXTRA_APPEAR_DETAIL", oldBean);
        intent.putExtra("EXTRA_APPEAR_ISADD", isAdd);
        // EXTRA_APPEAR_FWBH receives objectId, while fwbh goes into getIntent, so the two values
        // travel separately and can differ.
        intent.putExtra("EXTRA_APPEAR_FWBH", objectId);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);

        return intent;
    }

    private Intent getStoreFormIntent(String fwbh, String x, StoreFacilityInfoBean oldBean) {
        Intent intent = null;
        if ((MyTaskManager.getInstance().getStatus() == 2)) {
            intent = StoreFacilityTabActivity.getIntent(this, fwbh, "", "", 3, false);
        } else {
            if (oldBean.getReal().getStatus() == null) {
                oldBean.getReal().setStatus(0);
            }
            intent = StoreFacilityTabActivity.getIntent(this, fwbh, "", "", (oldBean.getReal() != null && oldBean.getReal().getStatus() != 0) ? 2 : 1, true);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_APPEAR_DETAIL", oldBean);
        intent.putExtra("EXTRA_MAP_COOR", x);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;
    }

    /**
     * Pipe line form builder. It parses the address with GsonUtils rather than a new Gson and
     * skips "undefined".
     */
    private Intent getLineFormIntent(String fwbh, LineInfoBean oldBean, boolean isAdd, String x, String address, double area, String objectId) {
        Intent intent = null;
        if ((MyTaskManager.getInstance().getStatus() == 2)) {
            intent = PipeLineTabActivity.getIntent(this, fwbh, 3, false);
        } else {
            // Same rule as the pump builder: status 1 gives mode 2 and anything else mode 1.
            intent = PipeLineTabActivity.getIntent(this, fwbh, oldBean.getReal().getStatus() != 1 ? 1 : 2, true);
        }
        intent.putExtra("EXTRA_TASKID", mTaskId);
        if (mAddTypes != null && mAddTypes.size() == 1) {
            intent.putExtra("EXTRA_APPEAR_ISCITY", mAddTypes.get(0));
        }
        if (StringUtil.isNotNull(address) && !address.equals("undefined")) {
            DetailAddress data = GsonUtils.getObject(address, DetailAddress.class);
            intent.putExtra("EXTRA_WEB_ADDRESS", data);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_MAP_COOR", x);
        intent.putExtra("EXTRA_MAP_AREA", area);
        intent.putExtra("EXTRA_APPEAR_DETAIL", oldBean);
        intent.putExtra("EXTRA_APPEAR_ISADD", isAdd);
        intent.putExtra("EXTRA_APPEAR_FWBH", objectId);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;
    }

    /**
     * Gas pipe form builder with the same extras as the line builder; the address is parsed by a
     * new Gson instance.
     */
    private Intent getHighFormIntent(String fwbh, GassPipeInfoBean oldBean, boolean isadd, String x, String address, double area, String objectId) {
        Intent intent = null;
        if ((MyTaskManager.getInstance().getStatus() == 2)) {
            intent = GassPipeTabActivity.getIntent(this, fwbh, 3, false);
        } else {
            intent = GassPipeTabActivity.getIntent(this, fwbh, oldBean.getReal().getStatus() != 1 ? 1 : 2, true);
        }
        intent.putExtra("EXTRA_TASKID", mTaskId);
        if (mAddTypes != null && mAddTypes.size() == 1) {
            intent.putExtra("EXTRA_APPEAR_ISCITY", mAddTypes.get(0));
        }
        if (StringUtil.isNotNull(address) && !address.equals("undefined")) {
            DetailAddress data = new Gson().fromJson(address, DetailAddress.class);
            intent.putExtra("EXTRA_WEB_ADDRESS", data);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_MAP_COOR", x);
        intent.putExtra("EXTRA_MAP_AREA", area);
        intent.putExtra("EXTRA_APPEAR_DETAIL", oldBean);
        intent.putExtra("EXTRA_APPEAR_ISADD", isadd);
        intent.putExtra("EXTRA_APPEAR_FWBH", objectId);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;
    }

    /**
     * This builder and the natural gas, LP gas, LPG, garden green and old tree builders below
     * follow the Uroad pattern: a null status becomes 0, then 0 gives mode 1 and any other value
     * mode 2.
     */
    private Intent getGasHolderFormIntent(String fwbh, String x, GasHolderInfoBean oldBean) {
        Intent intent = null;
        if ((MyTaskManager.getInstance().getStatus() == 2)) {
            intent = GasHolderTabActivity.getIntent(this, fwbh, "", "", 3, false);
        } else {
            if (oldBean.getReal().getStatus() == null) {
                oldBean.getReal().setStatus(0);
            }
            intent = GasHolderTabActivity.getIntent(this, fwbh, "", "", (oldBean.getReal() != null && oldBean.getReal().getStatus() != 0) ? 2 : 1, true);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_APPEAR_DETAIL", oldBean);
        intent.putExtra("EXTRA_MAP_COOR", x);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;
    }

    private Intent getNatureGasFormIntent(String fwbh, String x, GasStationInfoBean oldBean) {
        Intent intent = null;
        if ((MyTaskManager.getInstance().getStatus() == 2)) {
            intent = GasStationTabActivity.getIntent(this, fwbh, "", "", 3, false);
        } else {
            if (oldBean.getReal().getStatus() == null) {
                oldBean.getReal().setStatus(0);
            }
            intent = GasStationTabActivity.getIntent(this, fwbh, "", "", (oldBean.getReal() != null && oldBean.getReal().getStatus() != 0) ? 2 : 1, true);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_APPEAR_DETAIL", oldBean);
        intent.putExtra("EXTRA_MAP_COOR", x);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;
    }

    private Intent getLpGasFormIntent(String fwbh, String x, LpGasInfoBean oldBean) {
        Intent intent = null;
        if ((MyTaskManager.getInstance().getStatus() == 2)) {
            intent = LpGasTabActivity.getIntent(this, fwbh, "", "", 3, false);
        } else {
            if (oldBean.getReal().getStatus() == null) {
                oldBean.getReal().setStatus(0);
            }
            intent = LpGasTabActivity.getIntent(this, fwbh, "", "", (oldBean.getReal() != null && oldBean.getReal().getStatus() != 0) ? 2 : 1, true);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_APPEAR_DETAIL", oldBean);
        intent.putExtra("EXTRA_MAP_COOR", x);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;

    }

    private Intent getGasLpgFormIntent(String fwbh, String x, GasLpgInfoBean oldBean) {
        Intent intent = null;
        if ((MyTaskManager.getInstance().getStatus() == 2)) {
            intent = GasLpgTabActivity.getIntent(this, fwbh, "", "", 3, false);
        } else {
            if (oldBean.getReal().getStatus() == null) {
                oldBean.getReal().setStatus(0);
            }
            intent = GasLpgTabActivity.getIntent(this, fwbh, "", "", (oldBean.getReal() != null && oldBean.getReal().getStatus() != 0) ? 2 : 1, true);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_APPEAR_DETAIL", oldBean);
        intent.putExtra("EXTRA_MAP_COOR", x);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;
    }

    /**
     * Kitchen scraps builder, shaped like the pump builder; the address is checked for emptiness
     * only.
     */
    private Intent getKwtpBuiltFormIntent(String fwbh, KitchenScrapsInfoBean oldBean, boolean isAdd, String x, String address, double area, String objectId) {
        Intent intent = null;
        if ((MyTaskManager.getInstance().getStatus() == 2)) {
            intent = KitchenScrapsTabActivity.getIntent(this, fwbh, 3, false);
        } else {
            intent = KitchenScrapsTabActivity.getIntent(this, fwbh, oldBean.getReal().getStatus() != 1 ? 1 : 2, true);
        }
        intent.putExtra("EXTRA_TASKID", mTaskId);
        if (mAddTypes != null && mAddTypes.size() == 1) {
            intent.putExtra("EXTRA_APPEAR_ISCITY", mAddTypes.get(0));
        }
        if (StringUtil.isNotNull(address)) {
            DetailAddress data = new Gson().fromJson(address, DetailAddress.class);
            intent.putExtra("EXTRA_WEB_ADDRESS", data);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_MAP_COOR", x);
        intent.putExtra("EXTRA_MAP_AREA", area);
        intent.putExtra("EXTRA_APPEAR_DETAIL", oldBean);
        intent.putExtra("EXTRA_APPEAR_ISADD", isAdd);
        intent.putExtra("EXTRA_APPEAR_FWBH", objectId);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;
    }

    /**
     * Same extras and mode rule as the kitchen scraps builder, but it targets
     * KitchenWasteProposedActivity.
     */
    private Intent getKwtpProposedFormIntent(String fwbh, KitchenwasteproposedInfoBean oldBean, boolean isAdd, String x, String address, double area, String objectId) {
        Intent intent = null;
        if ((MyTaskManager.getInstance().getStatus() == 2)) {
            intent = KitchenWasteProposedActivity.getIntent(this, fwbh, 3, false);
        } else {
            intent = KitchenWasteProposedActivity.getIntent(this, fwbh, oldBean.getReal().getStatus() != 1 ? 1 : 2, true);
        }
        intent.putExtra("EXTRA_TASKID", mTaskId);
        if (mAddTypes != null && mAddTypes.size() == 1) {
            intent.putExtra("EXTRA_APPEAR_ISCITY", mAddTypes.get(0));
        }
        if (StringUtil.isNotNull(address)) {
            DetailAddress data = new Gson().fromJson(address, DetailAddress.class);
            intent.putExtra("EXTRA_WEB_ADDRESS", data);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_MAP_COOR", x);
        intent.putExtra("EXTRA_MAP_AREA", area);
        intent.putExtra("EXTRA_APPEAR_DETAIL", oldBean);
        intent.putExtra("EXTRA_APPEAR_ISADD", isAdd);
        intent.putExtra("EXTRA_APPEAR_FWBH", objectId);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;
    }

    /**
     * The parameter is named bean rather than oldBean, but it still goes out as
     * EXTRA_APPEAR_DETAIL, and its status decides the mode by the == 1 test.
     */
    private Intent getWtsIncinerationPlantFormIntent(String fwbh, WtsIncinerationPlantInfoBean bean, boolean isAdd, String x, String address, double area, String objectId) {
        Intent intent = null;
        if ((MyTaskManager.getInstance().getStatus() == 2)) {
            intent = WasteBurningActivity.getIntent(this, fwbh, 3, false);
        } else {
            intent = WasteBurningActivity.getIntent(this, fwbh, bean.getReal().getStatus() != 1 ? 1 : 2, true);
        }
        intent.putExtra("EXTRA_TASKID", mTaskId);
        if (mAddTypes != null && mAddTypes.size() == 1) {
            intent.putExtra("EXTRA_APPEAR_ISCITY", mAddTypes.get(0));
        }
        if (StringUtil.isNotNull(address)) {
            DetailAddress data = new Gson().fromJson(address, DetailAddress.class);
            intent.putExtra("EXTRA_WEB_ADDRESS", data);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_MAP_COOR", x);
        intent.putExtra("EXTRA_MAP_AREA", area);
        intent.putExtra("EXTRA_APPEAR_DETAIL", bean);
        intent.putExtra("EXTRA_APPEAR_ISADD", isAdd);
        intent.putExtra("EXTRA_APPEAR_FWBH", objectId);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;
    }

    /**
     * Garden green builder: the zero test after null normalisation, with no address, area or add
     * type forwarded.
     */
    private Intent getGardenGreenFormIntent(String fwbh, String x, GardenGreenInfoBean oldBean) {
        Intent intent = null;
        if ((MyTaskManager.getInstance().getStatus() == 2)) {
            intent = GardenGreenTabActivity.getIntent(this, fwbh, "", "", 3, false);
        } else {
            if (oldBean.getReal().getStatus() == null) {
                oldBean.getReal().setStatus(0);
            }
            intent = GardenGreenTabActivity.getIntent(this, fwbh, "", "", (oldBean.getReal() != null && oldBean.getReal().getStatus() != 0) ? 2 : 1, true);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_APPEAR_DETAIL", oldBean);
        intent.putExtra("EXTRA_MAP_COOR", x);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;

    }

    private Intent getOldTreeFormIntent(String fwbh, String x, OldTreeInfoBean oldBean) {
        Intent intent = null;
        if ((MyTaskManager.getInstance().getStatus() == 2)) {
            intent = OldTreeTabActivity.getIntent(this, fwbh, "", "", 3, false);
        } else {
            if (oldBean.getReal().getStatus() == null) {
                oldBean.getReal().setStatus(0);
            }
            intent = OldTreeTabActivity.getIntent(this, fwbh, "", "", (oldBean.getReal() != null && oldBean.getReal().getStatus() != 0) ? 2 : 1, true);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_APPEAR_DETAIL", oldBean);
        intent.putExtra("EXTRA_MAP_COOR", x);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;
    }

    /**
     * Picks the form mode from the task status. Status 2 opens mode 3 with false. Otherwise the
     * mode is 1 when there is no real record or its status is 0, and 2 for any other status.
     * fromType is only dereferenced outside status 2, but it is attached in both cases.
     */
    private Intent getSaniBuildedFormIntent(String houseBh, String coor, LifeRefuseInfoBean fromType) {
        Intent intent = null;
        if (MyTaskManager.getInstance().getStatus() == 2) {
            //查看
            intent = LifeRefusetabActivity.getIntent(this, houseBh, "", "", 3, false);
        } else {
            // The null status has to become 0 before the mode is chosen, because getStatus() == 0
            // unboxes the value and would throw on null. The change is made on fromType itself, so
            // the form receives status 0 rather than null in EXTRA_APPEAR_DETAIL.
            if (fromType.getReal() != null && fromType.getReal().getStatus() == null) {
                fromType.getReal().setStatus(0);
            }
            intent = LifeRefusetabActivity.getIntent(this, houseBh, "", "", (fromType.getReal() == null || fromType.getReal().getStatus() == 0) ? 1 : 2, true);
        }
        // These extras are added in both branches, so the form always receives the task id, task
        // status, coordinate and sample flag.
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_APPEAR_DETAIL", fromType);
        intent.putExtra("EXTRA_MAP_COOR", coor);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);

        return intent;
    }


    /**
     * Uses the same mode rules as getSaniBuildedFormIntent, but for LifeRefuseBuildingTabActivity.
     */
    private Intent getSaniBuildingFormIntent(String houseBh, String coor, LifeRefuseBuildingInfoBean fromType) {
        Intent intent = null;
        if (MyTaskManager.getInstance().getStatus() == 2) {
            //查看
            intent = LifeRefuseBuildingTabActivity.getIntent(this, houseBh, "", "", 3, false);
        } else {
            if (fromType.getReal() != null && fromType.getReal().getStatus() == null) {
                fromType.getReal().setStatus(0);
            }
            intent = LifeRefuseBuildingTabActivity.getIntent(this, houseBh, "", "", (fromType.getReal() == null || fromType.getReal().getStatus() == 0) ? 1 : 2, true);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_APPEAR_DETAIL", fromType);
        intent.putExtra("EXTRA_MAP_COOR", coor);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);

        return intent;
    }

    /**
     * Uses the same mode rules as getSaniBuildedFormIntent, but for SanitaryLandFillActivity.
     */
    private Intent getSaniFillFormIntent(String houseBh, String coor, SaniFillInfoBean fromType) {
        Intent intent = null;
        if (MyTaskManager.getInstance().getStatus() == 2) {
            //查看
            intent = SanitaryLandFillActivity.getIntent(this, houseBh, "", "", 3, false);
        } else {
            if (fromType.getReal() != null && fromType.getReal().getStatus() == null) {
                fromType.getReal().setStatus(0);
            }
            intent = SanitaryLandFillActivity.getIntent(this, houseBh, "", "", (fromType.getReal() == null || fromType.getReal().getStatus() == 0) ? 1 : 2, true);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_APPEAR_DETAIL", fromType);
        intent.putExtra("EXTRA_MAP_COOR", coor);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;
    }

    /**
     * Uses the same mode rules as getSaniBuildedFormIntent, but for StockLandFillActivity.
     */
    private Intent getStockFillFormIntent(String houseBh, String coor, StockFillInfoBean fromType) {
        Intent intent = null;
        if (MyTaskManager.getInstance().getStatus() == 2) {
            //查看
            intent = StockLandFillActivity.getIntent(this, houseBh, "", "", 3, false);
        } else {
            if (fromType.getReal() != null && fromType.getReal().getStatus() == null) {
                fromType.getReal().setStatus(0);
            }
            intent = StockLandFillActivity.getIntent(this, houseBh, "", "", (fromType.getReal() == null || fromType.getReal().getStatus() == 0) ? 1 : 2, true);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_APPEAR_DETAIL", fromType);
        intent.putExtra("EXTRA_MAP_COOR", coor);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;
    }

    /**
     * A null intent is ignored. Request code 1003 makes onActivityResult post a list refresh when
     * the form returns RESULT_OK.
     */
    private void jumpToForm(Intent intent, boolean isEdit) {
        if (intent == null)
            return;
        startActivityForResult(intent, 1003);
    }

    /**
     * Called from the page. JavascriptInterface calls arrive off the UI thread, so every result is
     * observed on the main thread before toasting or posting events. fwlbValue 0 and 1 are both
     * houses, 2 is road, 3 is bridge and 7 is pipe. Any other value does nothing.
     */
    @JavascriptInterface
    public void resumeDelete(String bh, int fwlbValue) {
        HashMap<String, String> params = new HashMap<>();
        params.put("bh", bh);
        switch (fwlbValue) {
            case 0:
            case 1: {
                //房屋
                IHouseRepository houseRepository = HouseUrlManager.OFFLINE ? new HouseOfflineRepository() : new HouseRepository();
                // For example, fwlbValue 1 sends buildType "0130" and fwlbValue 0 sends "0110".
                params.put("buildType", (fwlbValue == 1) ? "0130" : "0110");
                houseRepository.revertDeletedHouse(params)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if (result != null && result.isSuccess()) {
                                ToastUtil.shortToast(this, "恢复成功");
                                // This event has no type, so onRefreshMapEven sends refresh([])
                                // for it.
                                EventBus.getDefault().post(new RefreshListEven());
                            } else {
                                // A null result shows "请重试" instead of a server message, because
                                // there is no message to read.
                                ToastUtil.shortToast(this, "恢复失败:" + ((result == null) ? "请重试" : result.getMessage()));
                            }
                        }, e -> {
                            e.printStackTrace();
                            ToastUtil.shortToast(this, "恢复失败");
                        });
                break;
            }
            case 2: {
                //道路
                IRoadRepository roadRepository = HouseUrlManager.OFFLINE ? new RoadOfflineRepository() : new RoadRepository();
                roadRepository.revertDeletedRoad(params)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if (result != null && result.isSuccess()) {
                                ToastUtil.shortToast(this, "恢复成功");
                                EventBus.getDefault().post(new RefreshListEven(ObjectType.ROAD));
                            } else {
                                ToastUtil.shortToast(this, "恢复失败:" + ((result == null) ? "请重试" : result.getMessage()));
                            }
                        }, e -> {
                            e.printStackTrace();
                            ToastUtil.shortToast(this, "恢复失败");
                        });
                break;
            }
            case 3: {
                //桥梁
                IBridgeRepository bridgeRepository = HouseUrlManager.OFFLINE ? new BridgeOfflineRepository() : new BridgeRepository();
                bridgeRepository.revertDeletedBridge(params)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if (result != null && result.isSuccess()) {
                                ToastUtil.shortToast(this, "恢复成功");
                                EventBus.getDefault().post(new RefreshListEven(ObjectType.BRIDGE));
                            } else {
                                ToastUtil.shortToast(this, "恢复失败:" + ((result == null) ? "请重试" : result.getMessage()));
                            }
                        }, e -> {
                            e.printStackTrace();
                            ToastUtil.shortToast(this, "恢复失败");
                        });
                break;
            }
            case 7: {
                //管线
                IWatPipeRepository watPipeRepository = HouseUrlManager.OFFLINE ? new WatPipeOfflineRepository() : new WatPipeRepository();
                watPipeRepository.revertDeletedPipe(params)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if (result != null && result.isSuccess()) {
                                ToastUtil.shortToast(this, "恢复成功");
                                EventBus.getDefault().post(new RefreshListEven(ObjectType.WATERPIPE));
                            } else {
                                ToastUtil.shortToast(this, "恢复失败:" + ((result == null) ? "请重试" : result.getMessage()));
                            }
                        }, e -> {
                            e.printStackTrace();
                            ToastUtil.shortToast(this, "恢复失败");
                        });
                break;
            }
        }
    }


    /**
     * This must run on the main thread because WebView.loadUrl is a UI call. SAMPLE events are
     * ignored. Any type not listed, including the untyped event, sends an empty list. For example,
     * ROAD produces javascript:refresh(["1001","1002","1005","1006"]);. Codes 1005 and 1006 are
     * refreshed for both roads and bridges.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMapEven(RefreshListEven event) {
        if (event != null && event.type != ObjectType.SAMPLE) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            ArrayList<String> fwlbs = new ArrayList<>();
            if (event.type == ObjectType.CITY) {
                fwlbs.add("211");
                fwlbs.add("213");
            } else if (event.type == ObjectType.ROAD) {
                fwlbs.add("1001");
                fwlbs.add("1002");
                fwlbs.add("1005");
                fwlbs.add("1006");
            } else if (event.type == ObjectType.WATERPIPE) {
                fwlbs.add("1009");
            } else if (event.type == ObjectType.BRIDGE) {
                fwlbs.add("1003");
                fwlbs.add("1004");
                fwlbs.add("1005");
                fwlbs.add("1006");
            }
            //通知网页刷新对应的图层
            Gson gson = new Gson();
            webView.loadUrl("javascript:refresh(" + gson.toJson(fwlbs) + ");");
        }
    }

    @Override
    public void onDestroy() {
        // An exception from super.onDestroy is caught so the finally block still unregisters from
        // EventBus and posts "back".
        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }

            EventBus.getDefault().post("back");
            // TaskUtil.taskCoor is cleared only when mAddTypes holds none of the listed add types.
            // Otherwise the coordinate is kept after this screen closes.
            if ((mTaskType == null || mAddTypes != null)
                    && !mAddTypes.contains(4) && !mAddTypes.contains(6)
                    && !mAddTypes.contains(7) && !mAddTypes.contains(8)
                    && !mAddTypes.contains(9)
                    && !mAddTypes.contains(10)
                    && !mAddTypes.contains(11)
                    && !mAddTypes.contains(12)
                    && !mAddTypes.contains(13)
                    && !mAddTypes.contains(14)
                    && !mAddTypes.contains(15)
                    && !mAddTypes.contains(16)
                    && !mAddTypes.contains(171)
                    && !mAddTypes.contains(172)
                    && !mAddTypes.contains(21)
                    && !mAddTypes.contains(18)
                    && !mAddTypes.contains(19)
                    && !mAddTypes.contains(20)
                    && !mAddTypes.contains(22)
                    && !mAddTypes.contains(23)
                    && !mAddTypes.contains(24)
                    && !mAddTypes.contains(25)
                    && !mAddTypes.contains(26)
                    && !mAddTypes.contains(27)
                    && !mAddTypes.contains(28)
                    && !mAddTypes.contains(29)
                    && !mAddTypes.contains(30)) {
                TaskUtil.taskCoor = "";
            }
        }
    }

    /**
     * Only RESULT_OK results are handled. Both 1003 and 1004 post an untyped RefreshListEven, so
     * other lists and the map can reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1003: {
                    EventBus.getDefault().post(new RefreshListEven());
                    break;
                }

                case 1004: {
                    EventBus.getDefault().post(new RefreshListEven());
                    break;
                }
            }
        }
    }

    /**
     * Called from the page to hand a chosen house back to the caller. The result is always
     * RESULT_OK with EXTRA_FWLB, EXTRA_COOR and EXTRA_AREA. The only exception is when bh is not
     * in mQueryString or has no object: then the method toasts and returns without finishing.
     */
    @JavascriptInterface
    public void backHouseForm(String fwlb, String addressStr, String houseMsg,
                              String coor, double area) {
        LogUtil.d(TAG, "完成属性复用：backHouseForm：" + fwlb + "--" + addressStr + "--" + houseMsg
                + "--" + coor + "--" + area);
        Intent intent = new Intent();
        intent.putExtra("EXTRA_FWLB", fwlb);
        if (StringUtil.isNotNull(addressStr)) {
            Gson gson = new Gson();
            DetailAddress detailAddress = gson.fromJson(addressStr, DetailAddress.class);
            intent.putExtra("EXTRA_WEB_ADDRESS", detailAddress);
        }
        // If houseMsg is not JSON or lacks bh or fwlb, the JSONException is swallowed. The result
        // is still returned, but without EXTRA_APPEAR_DETAIL.
        try {
            JSONObject jsonObj = new JSONObject(houseMsg);
            String bh = String.valueOf(jsonObj.get("bh"));
            //缺少fwlb时抛出JSONException
            String.valueOf(jsonObj.get("fwlb"));
            //houseMsg里bh对应的可能是楼的信息
            WebCommonBean commonBean = mQueryString.get(bh);
            if (commonBean == null
                    || commonBean.getObject() == null) {
                ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                return;
            }

            // The stored object must be a HouseInfoBean. Any other type throws ClassCastException,
            // which the JSONException catch does not cover.
            HouseInfoBean info = (HouseInfoBean) commonBean.getObject();
            // A bh different from the main record's bh means a sub-record was picked, so fzyfList
            // is searched for it. If nothing matches, the whole house is sent instead.
            if (null != info.getReal() && !StringUtil.isTwoStringEqual(info.getReal().getBh(), bh)) {
                HouseDetailBean detailBean = null;
                List<HouseDetailBean> fzyfs = info.getReal().getFzyfList();
                if (fzyfs != null && fzyfs.size() > 0) {
                    for (HouseDetailBean b : fzyfs) {
                        if (StringUtil.isTwoStringEqual(bh, b.getBh())) {
                            detailBean = b;
                            break;
                        }
                    }
                }
                // The cast gives both branches the type Serializable, so the Serializable putExtra
                // overload is chosen.
                intent.putExtra("EXTRA_APPEAR_DETAIL", detailBean == null ? (Serializable) info : detailBean);
            } else {
                intent.putExtra("EXTRA_APPEAR_DETAIL", (Serializable) info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("EXTRA_COOR", coor);
        intent.putExtra("EXTRA_AREA", area);
        setResult(RESULT_OK, intent);
        finish();
    }

    @JavascriptInterface
    public void recall(int code, String value) {
        //网页回调，此处不做处理
    }

    /*
     * Bodies of the confirm-dialog callbacks, called by the Jump*ClickListener classes beside
     * this file with the values they captured, then the dialog and the
     * pressed button.
     */

    static void onJumpHouseFormWithSaveClick(MainMapWebMapActivity activity, String splitJsonStr, String houseAroundCoor, double areaFromCalc, String refreshHouseBh, HouseInfoBean houseInfoBean, String houseParent, String houseResourceType, String houseType, DialogInterface dialog, int which) {
        activity.saveMerge(splitJsonStr, 0, houseAroundCoor, areaFromCalc, refreshHouseBh, houseInfoBean.getReal().getStatus(), houseParent, houseResourceType, houseType);
    }

    static void onJumpAddNewWaterStationClick(MainMapWebMapActivity activity, String bh, String fwlb, HouseInfoBean houseInfoBean, boolean isAdd, String coor, String addressJson, double area, WebHouseSplitBean splitBean, String fwbh, WebCommonBean webCommonBean, DialogInterface dialog, int which) {
        activity.jumpToForm(activity.getHouseIntent(bh, fwlb, houseInfoBean, isAdd, coor, addressJson, area, splitBean, fwbh), webCommonBean.isHis());
    }

    static void onJumpAddNewSewageClick(MainMapWebMapActivity activity, String bh, String fwlb, HouseInfoBean houseInfoBean, boolean isAdd, String coor, String addressJson, double area, WebHouseSplitBean splitBean, String fwbh, WebCommonBean webCommonBean, DialogInterface dialog, int which) {
        activity.jumpToForm(activity.getHouseIntent(bh, fwlb, houseInfoBean, isAdd, coor, addressJson, area, splitBean, fwbh), webCommonBean.isHis());
    }

    static void onJumpAddNewDefenceClick(MainMapWebMapActivity activity, String bh, String fwlb, HouseInfoBean houseInfoBean, boolean isAdd, String coor, String addressJson, double area, WebHouseSplitBean splitBean, String fwbh, WebCommonBean webCommonBean, DialogInterface dialog, int which) {
        activity.jumpToForm(activity.getHouseIntent(bh, fwlb, houseInfoBean, isAdd, coor, addressJson, area, splitBean, fwbh), webCommonBean.isHis());
    }

    static void onJumpAddNewStoreClick(MainMapWebMapActivity activity, String bh, String fwlb, HouseInfoBean houseInfoBean, boolean isAdd, String coor, String addressJson, double area, WebHouseSplitBean splitBean, String fwbh, WebCommonBean webCommonBean, DialogInterface dialog, int which) {
        activity.jumpToForm(activity.getHouseIntent(bh, fwlb, houseInfoBean, isAdd, coor, addressJson, area, splitBean, fwbh), webCommonBean.isHis());
    }

    static void onJumpAddNewStationClick(MainMapWebMapActivity activity, String bh, String fwlb, HouseInfoBean houseInfoBean, boolean isAdd, String coor, String addressJson, double area, WebHouseSplitBean splitBean, String fwbh, WebCommonBean webCommonBean, DialogInterface dialog, int which) {
        activity.jumpToForm(activity.getHouseIntent(bh, fwlb, houseInfoBean, isAdd, coor, addressJson, area, splitBean, fwbh), webCommonBean.isHis());
    }

    static void onJumpAddNewFillingClick(MainMapWebMapActivity activity, String bh, String fwlb, HouseInfoBean houseInfoBean, boolean isAdd, String coor, String addressJson, double area, WebHouseSplitBean splitBean, String fwbh, WebCommonBean webCommonBean, DialogInterface dialog, int which) {
        activity.jumpToForm(activity.getHouseIntent(bh, fwlb, houseInfoBean, isAdd, coor, addressJson, area, splitBean, fwbh), webCommonBean.isHis());
    }

    static void onJumpAddNewDistributionClick(MainMapWebMapActivity activity, String bh, String fwlb, HouseInfoBean houseInfoBean, boolean isAdd, String coor, String addressJson, double area, WebHouseSplitBean splitBean, String fwbh, WebCommonBean webCommonBean, DialogInterface dialog, int which) {
        activity.jumpToForm(activity.getHouseIntent(bh, fwlb, houseInfoBean, isAdd, coor, addressJson, area, splitBean, fwbh), webCommonBean.isHis());
    }

    static void onJumpAddNewLpgClick(MainMapWebMapActivity activity, String bh, String fwlb, HouseInfoBean houseInfoBean, boolean isAdd, String coor, String addressJson, double area, WebHouseSplitBean splitBean, String fwbh, WebCommonBean webCommonBean, DialogInterface dialog, int which) {
        activity.jumpToForm(activity.getHouseIntent(bh, fwlb, houseInfoBean, isAdd, coor, addressJson, area, splitBean, fwbh), webCommonBean.isHis());
    }

    static void onJumpAddGardenClick(MainMapWebMapActivity activity, String bh, String fwlb, HouseInfoBean houseInfoBean, boolean isAdd, String coor, String addressJson, double area, WebHouseSplitBean splitBean, String fwbh, WebCommonBean webCommonBean, DialogInterface dialog, int which) {
        activity.jumpToForm(activity.getHouseIntent(bh, fwlb, houseInfoBean, isAdd, coor, addressJson, area, splitBean, fwbh), webCommonBean.isHis());
    }

    static void onJumpAddOldTreeClick(MainMapWebMapActivity activity, String bh, String fwlb, HouseInfoBean houseInfoBean, boolean isAdd, String coor, String addressJson, double area, WebHouseSplitBean splitBean, String fwbh, WebCommonBean webCommonBean, DialogInterface dialog, int which) {
        activity.jumpToForm(activity.getHouseIntent(bh, fwlb, houseInfoBean, isAdd, coor, addressJson, area, splitBean, fwbh), webCommonBean.isHis());
    }

    static void onJumpAddNewSaniBuildedClick(MainMapWebMapActivity activity, String bh, String fwlb, HouseInfoBean houseInfoBean, boolean isAdd, String coor, String addressJson, double area, WebHouseSplitBean splitBean, String fwbh, WebCommonBean webCommonBean, DialogInterface dialog, int which) {
        activity.jumpToForm(activity.getHouseIntent(bh, fwlb, houseInfoBean, isAdd, coor, addressJson, area, splitBean, fwbh), webCommonBean.isHis());
    }

    static void onJumpAddNewSaniBuildingClick(MainMapWebMapActivity activity, String bh, String fwlb, HouseInfoBean houseInfoBean, boolean isAdd, String coor, String addressJson, double area, WebHouseSplitBean splitBean, String fwbh, WebCommonBean webCommonBean, DialogInterface dialog, int which) {
        activity.jumpToForm(activity.getHouseIntent(bh, fwlb, houseInfoBean, isAdd, coor, addressJson, area, splitBean, fwbh), webCommonBean.isHis());
    }

    static void onJumpAddNewSaniFillingClick(MainMapWebMapActivity activity, String bh, String fwlb, HouseInfoBean houseInfoBean, boolean isAdd, String coor, String addressJson, double area, WebHouseSplitBean splitBean, String fwbh, WebCommonBean webCommonBean, DialogInterface dialog, int which) {
        activity.jumpToForm(activity.getHouseIntent(bh, fwlb, houseInfoBean, isAdd, coor, addressJson, area, splitBean, fwbh), webCommonBean.isHis());
    }

    static void onJumpAddNewStockFillingClick(MainMapWebMapActivity activity, String bh, String fwlb, HouseInfoBean houseInfoBean, boolean isAdd, String coor, String addressJson, double area, WebHouseSplitBean splitBean, String fwbh, WebCommonBean webCommonBean, DialogInterface dialog, int which) {
        activity.jumpToForm(activity.getHouseIntent(bh, fwlb, houseInfoBean, isAdd, coor, addressJson, area, splitBean, fwbh), webCommonBean.isHis());
    }

    static void onJumpHouseFormClick(MainMapWebMapActivity activity, String bh, String fwlb, HouseInfoBean houseInfoBean, boolean isAdd, String coor, String addressJson, double area, WebHouseSplitBean splitBean, String fwbh, WebCommonBean webCommonBean, DialogInterface dialog, int which) {
        activity.jumpToForm(activity.getHouseIntent(bh, fwlb, houseInfoBean, isAdd, coor, addressJson, area, splitBean, fwbh), webCommonBean.isHis());
    }

    static void onJumpAddFunctionClick(MainMapWebMapActivity activity, String bh, String fwlb, HouseInfoBean houseInfoBean, boolean isAdd, String coor, String addressJson, double area, WebHouseSplitBean splitBean, String fwbh, WebCommonBean webCommonBean, DialogInterface dialog, int which) {
        activity.jumpToForm(activity.getHouseIntent(bh, fwlb, houseInfoBean, isAdd, coor, addressJson, area, splitBean, fwbh), webCommonBean.isHis());
    }

    static void onJumpAddSceneryClick(MainMapWebMapActivity activity, String bh, String fwlb, HouseInfoBean houseInfoBean, boolean isAdd, String coor, String addressJson, double area, WebHouseSplitBean splitBean, String fwbh, WebCommonBean webCommonBean, DialogInterface dialog, int which) {
        activity.jumpToForm(activity.getHouseIntent(bh, fwlb, houseInfoBean, isAdd, coor, addressJson, area, splitBean, fwbh), webCommonBean.isHis());
    }
}
