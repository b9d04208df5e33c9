/*
 * Hosts a web map page where the user redraws the shape of one house or facility, re-splits road
 * sections, places road facilities or splits a house, and connects that page to the app's save and
 * event layers. initArguments must run first: it copies the launch extras into fields that initUrl
 * uses to pick the page and title from the single mAddTypes value or the mType mode, and that
 * loadData uses to build a type-specific init bean passed as JSON to the page's initData script
 * function. The page answers through the @JavascriptInterface finish methods. When mIsOnlyEdit is
 * set, the shape callbacks save through an offline or online repository and call an on...Finish(1
 * or 0) script function, closing only on success; otherwise they post a WebAddressEvent or
 * WebSectionEvent on EventBus and close at once. Section rebuilding shares mRoadSections,
 * mNewRoadSections and mUseSections across finishSectionEdit, finishRoadEdit and
 * getNewRoadSectionInfoBean.
 */
package com.ixderio.agmobile.house.webmap.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.ixderio.agmobile.common.lib.location.DetailAddress;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.bridge.source.BridgeOfflineRepository;
import com.ixderio.agmobile.house.bridge.source.BridgeRepository;
import com.ixderio.agmobile.house.gardengreen.source.GardenGreenRepository;
import com.ixderio.agmobile.house.gas.source.GasStationRepository;
import com.ixderio.agmobile.house.gasholderstation.source.GasHolderRepository;
import com.ixderio.agmobile.house.gaslpgstation.source.GasLpgRepository;
import com.ixderio.agmobile.house.gaslpstation.source.LpGasRepository;
import com.ixderio.agmobile.house.gasspipe.source.GassPipeRepository;
import com.ixderio.agmobile.house.kitchenscrapsbuilt.source.KitchenScrapsRepository;
import com.ixderio.agmobile.house.kitchenwasteproposed.source.KitchenProposedRepository;
import com.ixderio.agmobile.house.liferefusebuilding.source.LifeRefuseBuildingRepository;
import com.ixderio.agmobile.house.liferefusebuilt.source.LifeRefuseRepository;
import com.ixderio.agmobile.house.lightingfacility.functionlighting.view.source.FunctionRepository;
import com.ixderio.agmobile.house.lightingfacility.scenerylighting.source.SceneryRepository;
import com.ixderio.agmobile.house.mantunnels.source.ManRepository;
import com.ixderio.agmobile.house.offline.utils.TaskUtil;
import com.ixderio.agmobile.house.oldtree.source.OldTreeRepository;
import com.ixderio.agmobile.house.pipeline.source.PipeLineRepository;
import com.ixderio.agmobile.house.pump.source.PumpRepository;
import com.ixderio.agmobile.house.road.moudle.RoadSectionInfoBean;
import com.ixderio.agmobile.house.road.source.RoadOfflineRepository;
import com.ixderio.agmobile.house.road.source.RoadRepository;
import com.ixderio.agmobile.house.sample.manager.SampleManager;
import com.ixderio.agmobile.house.sanitarylandfill.source.SanifillRepository;
import com.ixderio.agmobile.house.sewagestation.source.SewageStationRepository;
import com.ixderio.agmobile.house.stocklandfill.source.StockfillRepository;
import com.ixderio.agmobile.house.storefacility.source.StoreFacilityRepository;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.tracktunnel.source.TrackRepository;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.source.HouseOfflineRepository;
import com.ixderio.agmobile.house.uploadfacility.source.HouseRepository;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.agmobile.house.uroadtunnel.source.UroadRepository;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.wasteburning.source.WtsIncinerationPlantRepository;
import com.ixderio.agmobile.house.waterfacility.source.WatFacRepository;
import com.ixderio.agmobile.house.waterpipe.source.WatPipeRepository;
import com.ixderio.agmobile.house.webmap.moudle.SectionPointBean;
import com.ixderio.agmobile.house.webmap.moudle.WebAddressEvent;
import com.ixderio.agmobile.house.webmap.moudle.WebBridgeInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebDefenceInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebFunctionInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebGardenGreenInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebGasGateStationBean;
import com.ixderio.agmobile.house.webmap.moudle.WebGasHolderInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebGasLpgInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebGasPipeLineBean;
import com.ixderio.agmobile.house.webmap.moudle.WebHouseInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebHouseSplitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebKwtpBuiltInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebKwtpProposedInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebLayerInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebLineInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebLpGasInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebManFaciInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebOldTreeInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebPumpInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebRoadFacInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebRoadInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebRoadSectionBean;
import com.ixderio.agmobile.house.webmap.moudle.WebSaniBuildedBean;
import com.ixderio.agmobile.house.webmap.moudle.WebSaniBuildingBean;
import com.ixderio.agmobile.house.webmap.moudle.WebSaniFillingBean;
import com.ixderio.agmobile.house.webmap.moudle.WebSceneryInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebSectionEvent;
import com.ixderio.agmobile.house.webmap.moudle.WebSewageInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebStockFillingBean;
import com.ixderio.agmobile.house.webmap.moudle.WebStoreInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebTrackInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebUnroadInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebWatFacInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebWatPipeInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebWtsIncinerationPlantInitBean;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.manager.WebLayerRepository;
import com.ixderio.common.common.model.AGSelectParam;
import com.ixderio.common.common.model.ObjectType;
import com.ixderio.common.common.util.EqualUtil;
import com.ixderio.common.common.util.GeodesicUtils;
import com.ixderio.common.common.util.JTSGeometryUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.locationtech.jts.geom.Geometry;
import org.osmdroid.views.MapView;

/**
 * @describe mapweb 编辑房屋
 */

public class MapWebEditActivity extends BaseMapWebActivity {

    /**
     * Gate for sending mDislodge to the page: loadData sets an id and his flag on the init bean
     * only when this is true and mDislodge is non-empty. It is read from "ISUSEDISLODGE", which
     * defaults to true when absent.
     */
    private boolean mIsUseDislodge = true;  //是否使用识别返回的房屋编号

    /**
     * Must hold exactly one entry for the page to open; initUrl closes the activity otherwise.
     * Both initUrl and loadData (in mode 0) switch on that single value, and it also goes to
     * WebLayerRepository to choose the map layers and into mWebLayerInitBean as its types.
     */
    private ArrayList<Integer> mAddTypes; //(编辑周边)所有周边用到的RType,如果是批量编辑则只有1种
    /**
     * Task id from the launch extras, sent with every direct save and stored as "task_id" in
     * offline attribute maps. The init JSON for the page takes its task id from MyTaskManager
     * instead.
     */
    private String mTaskId;         //TaskId
    /**
     * Sent only in the house and invalid-house init bean, and only when
     * HouseUrlManager.IS_COUNTRY_FORM is set; a null list is replaced by an empty one, so the JSON
     * carries an array.
     */
    private ArrayList<String> mAttachedHouseIdArr;  //如果是批量编辑,则传入对应的HouseIdArr 用于保存附属业务

    /**
     * Compared with "0" in loadData to set the page's his flag, and with "2" for the history flag
     * of bridge submits and online road submits.
     */
    private String mStatus; //状态 标志这条房屋数据是现势库还是状态库
    /**
     * Existing geometry text, sent to the page as the Origin...Arr value of each init bean. For
     * road facilities, an empty value picks the add page over the edit page, and house splitting
     * passes it as the shape before the split.
     */
    private String mWeb_coor; //mapweb页面回传出来的地图坐标

    /**
     * Single layer setup shared by every init bean as its ...Content value. initArguments and
     * initUrl fill its types, layers, map type, task coordinates, filter and dislodge list before
     * loadData serializes it.
     */
    private WebLayerInitBean mWebLayerInitBean = new WebLayerInitBean();
    /**
     * Record number read from the "bh" extra. It becomes "bh" in every save attribute map and is
     * the record id passed to the online repositories.
     */
    private String mDislodge;  //房屋经验识别返回的房屋编号

    /**
     * Area multiplier from "EXTRA_CS", default 0. A nonzero value scales every area worked out in
     * the finish callbacks and in the split save, e.g. 85.2 with mCs 2 gives 170.4; 0 leaves areas
     * unscaled.
     */
    private int mCs;
    /**
     * Number from "EXTRA_ONLYEDIT_BH". Offline house edits store it under "bzbh" and most other
     * offline edits under "fwbh", in both cases only when non-empty; several online repositories
     * take it as their last argument.
     */
    private String mFWBH;
    private String mFWLB;
    /**
     * Extra payload whose meaning depends on the page: a ';'-separated point list for road pages
     * (built in initArguments when absent), the selected road for road facilities, and JSON parsed
     * as a HouseQueryBean for house splitting.
     */
    private String mOtherInfo;

    /**
     * Page mode from "EXTRA_MAP_USE_TYPE". 0 picks the page by the single mAddTypes value; 1 to 5
     * select the road line, road section, road facility, house split and line pages.
     */
    private int mType;
    /**
     * Read-only flag; when true it forces map type 3 in the layer setup, with or without task
     * coordinates.
     */
    private boolean mIsReadOnly = false;

    /**
     * Original road sections from the launch extras. finishRoadEdit and finishSectionEdit match
     * page sections against them, by position or by endpoints, and finishRoadEdit may overwrite
     * their start and end params in place.
     */
    private ArrayList<RoadSectionInfoBean> mRoadSections;
    /**
     * Optional focus point, set on the road init bean only when non-empty.
     */
    private String mFocusPoint;

    /**
     * Chooses what the shape callbacks do: true saves the new shape directly and reports back to
     * the page, false only posts the shape on EventBus and closes.
     */
    private boolean mIsOnlyEdit;

    /**
     * Start and end "x,y" texts of each original section, built in finishSectionEdit; entry j
     * belongs to mRoadSections entry j.
     */
    private ArrayList<SectionPointBean> mRoadPoints;
    /**
     * Section list posted in WebSectionEvent. finishSectionEdit, getNewRoadSectionInfoBean and
     * finishRoadEdit append to it, and finishSectionEdit's fallback reads entry i-1, which expects
     * one entry per page section already handled.
     */
    private ArrayList<RoadSectionInfoBean> mNewRoadSections =new ArrayList<>();
    /**
     * Start and end texts of the page's sections with ';' removed, in the same order as the parsed
     * page list.
     */
    private ArrayList<SectionPointBean> mNewPoints = new ArrayList<>();
    /**
     * Indexes of original sections already matched in the current finishSectionEdit pass.
     * getNewRoadSectionInfoBean copies photos only for an index not yet listed here; the list is
     * cleared at the start of each pass.
     */
    private ArrayList<Integer> mUseSections = new ArrayList<>();
    /**
     * Facility type from "EXTRA_MAP_FACTYPE", sent as the type of the road facility init bean.
     */
    private int mFacType = 0;
    /**
     * Role code sent to the page in every init bean; it stays "" when no role flag is set.
     */
    private String userType="";
    /**
     * Tags written to WebAddressEvent.type so EventBus receivers can tell which edit produced an
     * event. The area, line and pipe callbacks here use HOUSE_EDTI, bridges BRIDGE_EDTI, roads
     * ROAD_EDTI and road facilities FACILITY_EDTI.
     */
    public static final String PUMP_EDTI ="PUMP_EDTI";
    public static final String ROAD_EDTI ="ROAD_EDTI";
    public static final String HOUSE_EDTI ="HOUSE_EDTI";
    public static final String SEWAGE_EDTI ="SEWAGE_EDTI";
    public static final String BRIDGE_EDTI ="BRIDGE_EDTI";
    public static final String FACILITY_EDTI ="FACILITY_EDTI";
    /**
     * Maps the UserConstant role flags to userType. The checks run in order without stopping, so
     * when several flags are true the last one wins, e.g. isAdmin and isCheck both true give "5".
     */
    @Override
    protected void initView() {
        super.initView();
        if(UserConstant.isAdmin)
        {
            userType="1";
        }
        if(UserConstant.isDistrict)
        {
            userType="2";
        }
        if(UserConstant.isOrdinary)
        {
            userType="3";
        }
        if(UserConstant.isSurvey)
        {
            userType="4";
        }
        if(UserConstant.isCheck)
        {
            userType="5";
        }
    }

    /**
     * Copies the launch extras from IntentLike into fields and prepares mWebLayerInitBean. initUrl
     * and loadData read mAddTypes, mType and the other fields set here, so this must run before
     * them. The casts assume the serializable extras hold lists of the stated element types.
     */
    @Override
    protected void initArguments() {
        super.initArguments();
        IntentLike intentLike = IntentLike.getIntentLike();
        mAddTypes = (ArrayList<Integer>) intentLike.getSerializableExtra("EXTRA_ADDTYPES");
        mWebLayerInitBean.setTypes(mAddTypes);
        mWeb_coor = intentLike.getStringExtra("EXTRA_MAP_COOR");
        // Missing int extras read as 0, so mCs 0 means no area scaling and mType 0 means the plain
        // type-based editor.
        mCs = intentLike.getIntExtra("EXTRA_CS",0);
        mIsReadOnly = intentLike.getBooleanExtra("EXTRA_READONLY",false);
        mRoadSections = (ArrayList<RoadSectionInfoBean>) intentLike.getSerializableExtra("EXTRA_MAP_SECTION_LIST");
        mAttachedHouseIdArr = (ArrayList<String>) intentLike.getSerializableExtra("EXTRA_ATTACHEDHOUSEIDARR");
        mOtherInfo = intentLike.getStringExtra("EXTRA_MAP_OTHERINFO");
        mType = intentLike.getIntExtra("EXTRA_MAP_USE_TYPE",0);
        mFacType = intentLike.getIntExtra("EXTRA_MAP_FACTYPE",0);
        mTaskId = intentLike.getStringExtra("EXTRA_TASKID");
        mFocusPoint = intentLike.getStringExtra("EXTRA_ROAD_FOCUS");

        // Layers are chosen from the requested types; initUrl repeats this for the same list.
        WebLayerRepository repository = new WebLayerRepository(mAddTypes);
        mWebLayerInitBean.setLayers(repository.getLoadLayerInfoList(null));
        // Map type depends on two inputs. With task coordinates in TaskUtil.taskCoor, read-only
        // gives 3 and editable gives 2, and those coordinates are sent; without them read-only
        // gives 3, editable gives 0, and taskcoor is "". Only the read-only task case adds
        // SampleManager's filter coordinates.
        if(StringUtil.isNotNull(TaskUtil.taskCoor)){
            if(mIsReadOnly){
                mWebLayerInitBean.setMaptype(3);
                if(SampleManager.getInstent().mFiltrateCoors != null){
                    mWebLayerInitBean.setFiltrate(SampleManager.getInstent().mFiltrateCoors);
                }
            }else{
                mWebLayerInitBean.setMaptype(2);
            }
            mWebLayerInitBean.setTaskcoor(TaskUtil.taskCoor);
        }else{
            if(mIsReadOnly){
                mWebLayerInitBean.setMaptype(3);
            }else{
                mWebLayerInitBean.setMaptype(0);
            }

            mWebLayerInitBean.setTaskcoor("");
        }

        // When no point list was passed, one is built from the road sections' end points. The loop
        // stops before the last section and skips sections whose isMain is "2". Example: three
        // sections, all "1", with end points (x1,y1), (x2,y2), (x3,y3) give "x1,y1;x2,y2"; an
        // empty or one-section list gives "".
        if(StringUtil.isNull(mOtherInfo)){
            if(mRoadSections != null) {
                StringBuilder otherInfo = new StringBuilder();
                for (int i = 0; i < mRoadSections.size() - 1; i++) {
                    RoadSectionInfoBean roadSectionInfoBean = mRoadSections.get(i);
                    if (!"2".equals(roadSectionInfoBean.getIsMain())) {

                        if (i != 0) {
                            otherInfo.append(";");
                        }
                        otherInfo.append(roadSectionInfoBean.getEndParam().getX());
                        otherInfo.append(",");
                        otherInfo.append(roadSectionInfoBean.getEndParam().getY());
                    }
                }
                mOtherInfo = otherInfo.toString();
            }
        }

        mDislodge = intentLike.getStringExtra("bh");
        // The direct-edit flag defaults to false, so without it every shape callback posts an
        // event instead of saving.
        mIsOnlyEdit = intentLike.getBooleanExtra("EXTRA_ISONLYEDIT",false);
        mFWBH = intentLike.getStringExtra("EXTRA_ONLYEDIT_BH");
        mFWLB = intentLike.getStringExtra("EXTRA_FWLB");
        mStatus = intentLike.getStringExtra("STATUS");
        mIsUseDislodge = intentLike.getBooleanExtra("ISUSEDISLODGE",true);

        // The dislodge list is always sent empty, and filtrate is forced to a non-null list, so
        // Gson, which leaves out null fields by default, writes both as arrays.
        mWebLayerInitBean.setDislodge(new ArrayList<>());
        if(mWebLayerInitBean.getFiltrate() == null){
            mWebLayerInitBean.setFiltrate(new ArrayList<>());
        }

    }

    /**
     * Builds the init bean for the selected page, serializes it with Gson and passes it to the
     * page's initData script function. Every bean gets the task id from MyTaskManager,
     * mWebLayerInitBean as its content, mWeb_coor as its origin geometry and userType. A type or
     * mode missing from the switches leaves initjson empty, so the page is called as initData().
     */
    @Override
    protected void loadData() {
        super.loadData();
        Gson gson = new Gson();
        String initjson = "";
        // Mode 0: the page kind comes from the single mAddTypes value, using the same case values
        // initUrl uses to pick the URL.
        if(mType == 0) {
            if(mAddTypes != null && mAddTypes.size() == 1) {
                int rTypeE = mAddTypes.get(0);
                switch (rTypeE) {
                    case 0: //编辑房屋
                    case 1: //编辑无效房屋
                        WebHouseInitBean houseBean = new WebHouseInitBean();
                        // Id and history flag go to the page only when the recognized number is
                        // enabled and present; his is true when mStatus matches "0". Only the
                        // house, road, bridge, water pipe, pump, sewage line and gas pipe cases
                        // send them.
                        if (mIsUseDislodge && StringUtil.isNotNull(mDislodge)) {
                            houseBean.setId(mDislodge);
                            houseBean.setHis(StringUtil.isTwoStringEqual("0",mStatus));
                        }
                        houseBean.setTaskId(MyTaskManager.getInstance().getMyTaskId());
                        houseBean.setHouseContent(mWebLayerInitBean);
                        houseBean.setOriginHouseArr(mWeb_coor);
                        houseBean.setUserType(userType);
                        gson.toJson(houseBean);
                        // Attached house ids are added only in country-form mode.
                        if (HouseUrlManager.IS_COUNTRY_FORM) {
                            if (mAttachedHouseIdArr != null) {
                                houseBean.setAttachedHouseIdArr(mAttachedHouseIdArr);
                            } else {
                                houseBean.setAttachedHouseIdArr(new ArrayList<>());
                            }
                        }
                        initjson = gson.toJson(houseBean);
                        break;
                    case 2:
                        // Road editing in mode 0 also sends the section point list and focus
                        // point, but only the ones that are non-empty.
                        WebRoadInitBean roadInitBean = new WebRoadInitBean();
                        if (mIsUseDislodge && StringUtil.isNotNull(mDislodge)) {
                            roadInitBean.setId(mDislodge);
                            roadInitBean.setHis(StringUtil.isTwoStringEqual("0",mStatus));
                        }
                        roadInitBean.setTaskId(MyTaskManager.getInstance().getMyTaskId());
                        roadInitBean.setRoadContent(mWebLayerInitBean);
                        if (StringUtil.isNotNull(mOtherInfo)) {
                            roadInitBean.setPointArr(mOtherInfo);
                        }
                        if (StringUtil.isNotNull(mFocusPoint)) {
                            roadInitBean.setFocusPoint(mFocusPoint);
                        }
                        roadInitBean.setOriginRoadArr(mWeb_coor);
                        roadInitBean.setUserType(userType);
                        initjson = gson.toJson(roadInitBean);

                        break;
                    case 3:
                        WebBridgeInitBean bridgeInitBean = new WebBridgeInitBean();
                        if (mIsUseDislodge && StringUtil.isNotNull(mDislodge)) {
                            bridgeInitBean.setId(mDislodge);
                            bridgeInitBean.setHis(StringUtil.isTwoStringEqual("0",mStatus));
                        }
                        bridgeInitBean.setTaskId(MyTaskManager.getInstance().getMyTaskId());
                        bridgeInitBean.setBridgeContent(mWebLayerInitBean);
                        bridgeInitBean.setOriginBridgeArr(mWeb_coor);
                        bridgeInitBean.setUserType(userType);
                        initjson = gson.toJson(bridgeInitBean);

                        break;
                    case 4:
                        // Cases without the dislodge block, such as this one, never send id or
                        // his, whatever mIsUseDislodge holds.
                        WebWatFacInitBean facInitBean = new WebWatFacInitBean();
                        facInitBean.setTaskId(MyTaskManager.getInstance().getMyTaskId());
                        facInitBean.setWatFacContent(mWebLayerInitBean);
                        facInitBean.setOriginWatFacArr(mWeb_coor);
                        facInitBean.setUserType(userType);
                        initjson = gson.toJson(facInitBean);

                        break;
                    case 7: //供水管线
                        WebWatPipeInitBean watPipeInitBean = new WebWatPipeInitBean();
                        if (mIsUseDislodge && StringUtil.isNotNull(mDislodge)) {
                            watPipeInitBean.setId(mDislodge);
                            watPipeInitBean.setHis(StringUtil.isTwoStringEqual("0",mStatus));
                        }
                        watPipeInitBean.setTaskId(MyTaskManager.getInstance().getMyTaskId());
                        watPipeInitBean.setWaterPipeContent(mWebLayerInitBean);
                        watPipeInitBean.setOriginWatPipeArr(mWeb_coor);
                        watPipeInitBean.setUserType(userType);
                        initjson = gson.toJson(watPipeInitBean);

                        break;
                    case 8: //污水处理厂
                        WebSewageInitBean sewageInitBean = new WebSewageInitBean();
                        sewageInitBean.setTaskId(MyTaskManager.getInstance().getMyTaskId());
                        sewageInitBean.setSewageContent(mWebLayerInitBean);
                        sewageInitBean.setOriginSewageArr(mWeb_coor);
                        sewageInitBean.setUserType(userType);
                        initjson = gson.toJson(sewageInitBean);

                        break;
                    case 9://泵站
                        WebPumpInitBean pumpInitBean = new WebPumpInitBean();
                        if (mIsUseDislodge && StringUtil.isNotNull(mDislodge)) {
                            pumpInitBean.setId(mDislodge);
                            pumpInitBean.setHis(StringUtil.isTwoStringEqual("0",mStatus));
                        }
                        pumpInitBean.setTaskId(MyTaskManager.getInstance().getMyTaskId());
                        pumpInitBean.setPumpContent(mWebLayerInitBean);
                        pumpInitBean.setOriginPumpArr(mWeb_coor);
                        pumpInitBean.setUserType(userType);
                        initjson = gson.toJson(pumpInitBean);

                        break;
                    case 10://调蓄设备
                        WebStoreInitBean storeInitBean = new WebStoreInitBean();
                        storeInitBean.setTaskId(MyTaskManager.getInstance().getMyTaskId());
                        storeInitBean.setStoreContent(mWebLayerInitBean);
                        storeInitBean.setOriginStoreArr(mWeb_coor);
                        storeInitBean.setUserType(userType);
                        initjson = gson.toJson(storeInitBean);
                        break;
                    case 11://污水管线
                        WebLineInitBean lineInitBean = new WebLineInitBean();
                        if (mIsUseDislodge && StringUtil.isNotNull(mDislodge)) {
                            lineInitBean.setId(mDislodge);
                            lineInitBean.setHis(StringUtil.isTwoStringEqual("0",mStatus));
                        }
                        lineInitBean.setTaskId(MyTaskManager.getInstance().getMyTaskId());
                        lineInitBean.setLineContent(mWebLayerInitBean);
                        lineInitBean.setOriginLineArr(mWeb_coor);
                        lineInitBean.setUserType(userType);
                        initjson = gson.toJson(lineInitBean);
                        break;
                    case 12://天然气门站
                        WebGasGateStationBean stationBean = new WebGasGateStationBean();
                        stationBean.setTaskId(MyTaskManager.getInstance().getMyTaskId());
                        stationBean.setGasGateStationContent(mWebLayerInitBean);
                        stationBean.setOriginStationArr(mWeb_coor);
                        stationBean.setUserType(userType);
                        initjson = gson.toJson(stationBean);
                        break;
                    case 13:
                        WebGasHolderInitBean holderInitBean = new WebGasHolderInitBean();
                        holderInitBean.setTaskId(MyTaskManager.getInstance().getMyTaskId());
                        holderInitBean.setGasHolderContent(mWebLayerInitBean);
                        holderInitBean.setOriginHolderArr(mWeb_coor);
                        holderInitBean.setUserType(userType);
                        initjson = gson.toJson(holderInitBean);
                        break;
                    case 14:
                        WebLpGasInitBean lpGasInitBean = new WebLpGasInitBean();
                        lpGasInitBean.setTaskId(MyTaskManager.getInstance().getMyTaskId());
                        lpGasInitBean.setLpGasContent(mWebLayerInitBean);
                        lpGasInitBean.setOriginLpGasArr(mWeb_coor);
                        lpGasInitBean.setUserType(userType);
                        initjson = gson.toJson(lpGasInitBean);
                        break;
                    case 15:
                        WebGasLpgInitBean gasLpgInitBean = new WebGasLpgInitBean();
                        gasLpgInitBean.setTaskId(MyTaskManager.getInstance().getMyTaskId());
                        gasLpgInitBean.setGasLpgContent(mWebLayerInitBean);
                        gasLpgInitBean.setOriginGasLpgArr(mWeb_coor);
                        gasLpgInitBean.setUserType(userType);
                        initjson = gson.toJson(gasLpgInitBean);
                        break;
                    case 16:
                        WebGasPipeLineBean gasPipeLineBean = new WebGasPipeLineBean();
                        if (mIsUseDislodge && StringUtil.isNotNull(mDislodge)) {
                            gasPipeLineBean.setId(mDislodge);
                            gasPipeLineBean.setHis(StringUtil.isTwoStringEqual("0",mStatus));
                        }
                        gasPipeLineBean.setTaskId(MyTaskManager.getInstance().getMyTaskId());
                        gasPipeLineBean.setGasPipeLineContent(mWebLayerInitBean);
                        gasPipeLineBean.setOriginLineArr(mWeb_coor);
                        gasPipeLineBean.setUserType(userType);
                        initjson = gson.toJson(gasPipeLineBean);
                        break;
                        //功能照明设备 编辑
                    case 18:
                        WebFunctionInitBean functionInitBean = new WebFunctionInitBean();
                        functionInitBean.setTaskId(MyTaskManager.getInstance().getMyTaskId());
                        functionInitBean.setFunctionContent(mWebLayerInitBean);
                        functionInitBean.setOriginStationArr(mWeb_coor);
                        functionInitBean.setUserType(userType);
                        initjson = gson.toJson(functionInitBean);
                        break;
                    case 19:
                        WebSceneryInitBean sceneryInitBean = new WebSceneryInitBean();
                        sceneryInitBean.setTaskId(MyTaskManager.getInstance().getMyTaskId());
                        sceneryInitBean.setSceneryContent(mWebLayerInitBean);
                        sceneryInitBean.setOriginStationArr(mWeb_coor);
                        sceneryInitBean.setUserType(userType);
                        initjson = gson.toJson(sceneryInitBean);
                        break;
                    case 20:
                        WebSaniBuildedBean saniBuildedBean = new WebSaniBuildedBean();
                        saniBuildedBean.setTaskId(MyTaskManager.getInstance().getMyTaskId());
                        saniBuildedBean.setSanibuildedContent(mWebLayerInitBean);
                        saniBuildedBean.setOriginSaniBuildedArr(mWeb_coor);
                        saniBuildedBean.setUserType(userType);
                        initjson = gson.toJson(saniBuildedBean);
                        break;
                    case 21:
                        WebSaniBuildingBean saniBuildingBean = new WebSaniBuildingBean();
                        saniBuildingBean.setTaskId(MyTaskManager.getInstance().getMyTaskId());
                        saniBuildingBean.setSanibuildingContent(mWebLayerInitBean);
                        saniBuildingBean.setOriginSaniBuildingArr(mWeb_coor);
                        saniBuildingBean.setUserType(userType);
                        initjson = gson.toJson(saniBuildingBean);
                        break;
                    case 22:
                        WebSaniFillingBean webSaniFillingBean = new WebSaniFillingBean();
                        webSaniFillingBean.setTaskId(MyTaskManager.getInstance().getMyTaskId());
                        webSaniFillingBean.setSanifillingContent(mWebLayerInitBean);
                        webSaniFillingBean.setOriginSaniFillingArr(mWeb_coor);
                        webSaniFillingBean.setUserType(userType);
                        initjson = gson.toJson(webSaniFillingBean);
                        break;
                    case 23:
                        WebStockFillingBean webStockFillingBean = new WebStockFillingBean();
                        webStockFillingBean.setTaskId(MyTaskManager.getInstance().getMyTaskId());
                        webStockFillingBean.setStockfillingContent(mWebLayerInitBean);
                        webStockFillingBean.setOriginStockFillingArr(mWeb_coor);
                        webStockFillingBean.setUserType(userType);
                        initjson = gson.toJson(webStockFillingBean);
                        break;
                    case 24:
                        WebKwtpBuiltInitBean webKwtpBuiltInitBean = new WebKwtpBuiltInitBean();
                        webKwtpBuiltInitBean.setTaskId(MyTaskManager.getInstance().getMyTaskId());
                        webKwtpBuiltInitBean.setKwtpBuiltContent(mWebLayerInitBean);
                        webKwtpBuiltInitBean.setOriginKwtpBuiltArr(mWeb_coor);
                        webKwtpBuiltInitBean.setUserType(userType);
                        initjson = gson.toJson(webKwtpBuiltInitBean);
                        break;
                    case 25:
                        WebKwtpProposedInitBean webKwtpProposedInitBean = new WebKwtpProposedInitBean();
                        webKwtpProposedInitBean.setTaskId(MyTaskManager.getInstance().getMyTaskId());
                        webKwtpProposedInitBean.setKwtpProposedContent(mWebLayerInitBean);
                        webKwtpProposedInitBean.setOriginKwtpProposedArr(mWeb_coor);
                        webKwtpProposedInitBean.setUserType(userType);
                        initjson = gson.toJson(webKwtpProposedInitBean);
                        break;
                    case 26:
                        WebWtsIncinerationPlantInitBean webWtsIncinerationPlantInitBean = new WebWtsIncinerationPlantInitBean();
                        webWtsIncinerationPlantInitBean.setTaskId(MyTaskManager.getInstance().getMyTaskId());
                        webWtsIncinerationPlantInitBean.setWtsIncinerationPlantContent(mWebLayerInitBean);
                        webWtsIncinerationPlantInitBean.setOriginWtsIncinerationPlantArr(mWeb_coor);
                        webWtsIncinerationPlantInitBean.setUserType(userType);
                        initjson = gson.toJson(webWtsIncinerationPlantInitBean);
                        break;
                    case 27:
                        WebManFaciInitBean manFaciInitBean = new WebManFaciInitBean();
                        manFaciInitBean.setTaskId(MyTaskManager.getInstance().getMyTaskId());
                        manFaciInitBean.setManContent(mWebLayerInitBean);
                        manFaciInitBean.setOriginManArr(mWeb_coor);
                        manFaciInitBean.setUserType(userType);
                        initjson = gson.toJson(manFaciInitBean);
                        break;
                    case 28:
                        WebUnroadInitBean unroadInitBean = new WebUnroadInitBean();
                        unroadInitBean.setTaskId(MyTaskManager.getInstance().getMyTaskId());
                        unroadInitBean.setUnroadContent(mWebLayerInitBean);
                        unroadInitBean.setOriginUnroadArr(mWeb_coor);
                        unroadInitBean.setUserType(userType);
                        initjson = gson.toJson(unroadInitBean);
                        break;
                    case 29:
                        WebTrackInitBean webTrackInitBean = new WebTrackInitBean();
                        webTrackInitBean.setTaskId(MyTaskManager.getInstance().getMyTaskId());
                        webTrackInitBean.setTrackContent(mWebLayerInitBean);
                        webTrackInitBean.setOriginTrackArr(mWeb_coor);
                        webTrackInitBean.setUserType(userType);
                        initjson = gson.toJson(webTrackInitBean);
                        break;
                    case 30:
                        WebDefenceInitBean webDefenceInitBean = new WebDefenceInitBean();
                        webDefenceInitBean.setTaskId(MyTaskManager.getInstance().getMyTaskId());
                        webDefenceInitBean.setDefenceContent(mWebLayerInitBean);
                        webDefenceInitBean.setOriginDefenceArr(mWeb_coor);
                        webDefenceInitBean.setUserType(userType);
                        initjson = gson.toJson(webDefenceInitBean);
                        break;
                    // Garden greening and old trees use case values 171 and 172, outside the run
                    // of small values above.
                    case 171:  // 园林绿化
                        WebGardenGreenInitBean webGardenGreenInitBean = new WebGardenGreenInitBean();
                        webGardenGreenInitBean.setTaskId(MyTaskManager.getInstance().getMyTaskId());
                        webGardenGreenInitBean.setGardenGreenStationContent(mWebLayerInitBean);
                        webGardenGreenInitBean.setOriginGardenArr(mWeb_coor);
                        webGardenGreenInitBean.setUserType(userType);
                        initjson = gson.toJson(webGardenGreenInitBean);
                        break;
                    case 172:  // 古树名木
                        WebOldTreeInitBean webOldTreeInitBean = new WebOldTreeInitBean();
                        webOldTreeInitBean.setTaskId(MyTaskManager.getInstance().getMyTaskId());
                        webOldTreeInitBean.setOldTreeContent(mWebLayerInitBean);
                        webOldTreeInitBean.setOriginOldTreeArr(mWeb_coor);
                        webOldTreeInitBean.setUserType(userType);
                        initjson = gson.toJson(webOldTreeInitBean);
                        break;
                }
            }else{
                // With zero or several types the activity closes, but execution still reaches the
                // initData call below with an empty argument.
                finish();
            }
        }else {
            // Modes 1 to 5 are the special editors; initUrl's matching mType switch picks their
            // URL and title.
            switch (mType){
                case 1:  //编辑道路线
                case 2://编辑道路分段
                    WebRoadInitBean webRoadInitBean = new WebRoadInitBean();
                    webRoadInitBean.setTaskId(MyTaskManager.getInstance().getMyTaskId());
                    webRoadInitBean.setRoadContent(mWebLayerInitBean);
                    webRoadInitBean.setOriginRoadArr(mWeb_coor);
                    if(StringUtil.isNotNull(mOtherInfo)){
                        webRoadInitBean.setPointArr(mOtherInfo);
                    }
                    webRoadInitBean.setUserType(userType);
                    initjson = gson.toJson(webRoadInitBean);
                    break;
                case 3://道路设施
                    WebRoadFacInitBean webRoadFacInitBean = new WebRoadFacInitBean();
                    webRoadFacInitBean.setTaskId(MyTaskManager.getInstance().getMyTaskId());
                    webRoadFacInitBean.setRoadContent(mWebLayerInitBean);
                    // The selected road text is set even when null; the facility geometry is set
                    // only when present, which matches initUrl choosing the add page for an empty
                    // mWeb_coor.
                    webRoadFacInitBean.setSelectRoadArr(mOtherInfo);
                    if(StringUtil.isNotNull(mWeb_coor)){
                        webRoadFacInitBean.setFacilityCoor(mWeb_coor);
                    }
                    webRoadFacInitBean.setType(mFacType);
                    webRoadFacInitBean.setUserType(userType);
                    initjson = gson.toJson(webRoadFacInitBean);
                    break;
                case 4://编辑房屋分割
                    WebHouseInitBean webHouseInitBean = new WebHouseInitBean();
                    webHouseInitBean.setTaskId(MyTaskManager.getInstance().getMyTaskId());
                    webHouseInitBean.setHouseContent(mWebLayerInitBean);
                    webHouseInitBean.setOriginHouseArr(mWeb_coor);

                    webHouseInitBean.setUserType(userType);
                    // mOtherInfo must be JSON for a HouseQueryBean. A parse failure is printed and
                    // the query is left unset, and the page is still initialized without it.
                    try {
                        WebHouseInitBean.HouseQueryBean queryBean = new Gson().fromJson(mOtherInfo,WebHouseInitBean.HouseQueryBean.class);
                        webHouseInitBean.setQueryJson(queryBean);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    initjson = gson.toJson(webHouseInitBean);
                    break;
                case 5: //编辑管线
                    WebLineInitBean lineInitBean = new WebLineInitBean();
                    if (mIsUseDislodge && StringUtil.isNotNull(mDislodge)) {
                        lineInitBean.setId(mDislodge);
                        lineInitBean.setHis(StringUtil.isTwoStringEqual("0",mStatus));
                    }
                    lineInitBean.setTaskId(MyTaskManager.getInstance().getMyTaskId());
                    lineInitBean.setLineContent(mWebLayerInitBean);
                    lineInitBean.setOriginLineArr(mWeb_coor);
                    lineInitBean.setUserType(userType);
                    initjson = gson.toJson(lineInitBean);
                    break;
            }
        }
        Log.i("ojc initjson webedit ",initjson);
        // The JSON object text is spliced in as a script object literal, giving initData({...});
        // an empty initjson yields initData().
        webView.loadUrl("javascript:initData(" + initjson + ");");
    }

    /**
     * Returns the page URL and sets the toolbar title. It needs exactly one entry in mAddTypes
     * even for the mType modes; otherwise it closes the activity and returns "". A type with no
     * case keeps the house update URL set first and leaves the title unchanged.
     */
    @Override
    protected String initUrl() {
        String url = "";
        if(mAddTypes != null && mAddTypes.size() == 1) {
            url = HouseUrlManager.WEB_HOUSE_UPDATE;
            // Repeats the layer setup from initArguments for the same types.
            WebLayerRepository repository = new WebLayerRepository(mAddTypes);
            mWebLayerInitBean.setLayers(repository.getLoadLayerInfoList(null));
            Log.i("ojc mAddtypes",mAddTypes.get(0)+"");

            if(mType == 0) {
                int rTypeE = mAddTypes.get(0);
                switch (rTypeE) {
                    case 0:
                    case 1: //编辑房屋
                        tb_dispatch_title.setTitle("房屋地址");
                        url = HouseUrlManager.WEB_HOUSE_UPDATE;
                        break;
                    case 2:
                        url = HouseUrlManager.WEB_ROAD_UPDATE;
                        tb_dispatch_title.setTitle("道路地址");
                        break;
                    case 3:
                        url = HouseUrlManager.WEB_BRIDGE_UPDATE;
                        tb_dispatch_title.setTitle("桥梁地址");
                        break;
                    case 4:
                        url = HouseUrlManager.WEB_WATFAC_UPDATE;
                        tb_dispatch_title.setTitle("供水厂站");
                        break;
                    case 7: //供水管线
                        url = HouseUrlManager.WEB_WATPIPE_UPDATE;
                        tb_dispatch_title.setTitle("供水管线地址");
                        break;
                    case 8: //污水处理厂
                        url = HouseUrlManager.WEB_SEWAGE_UPDATE;
                        tb_dispatch_title.setTitle("污水处理厂地址");
                        break;
                    case 9: //泵站
                        url = HouseUrlManager.WEB_PUMP_UPDATE;
                        tb_dispatch_title.setTitle("泵站地址");
                        break;
                    case 10: //调蓄设备
                        url = HouseUrlManager.WEB_STORE_UPDATE;
                        tb_dispatch_title.setTitle("调蓄设备地址");
                        break;
                    case 11://污水管线
                        url = HouseUrlManager.WEB_LINE_UPDATE;
                        tb_dispatch_title.setTitle("污水管线地址");
                        break;
                    case 12://天然气门站
                        url = HouseUrlManager.WEB_STATION_UPDATE;
                        tb_dispatch_title.setTitle("天然气门站地址");
                        break;
                    case 13://天然气储配站
                        url = HouseUrlManager.WEB_DISTRIBUTION_UPDATE;
                        tb_dispatch_title.setTitle("天然气储配站地址");
                        break;
                    case 14:
                        url = HouseUrlManager.WEB_LPG_UPDATE;
                        tb_dispatch_title.setTitle("液化石油气站地址");
                        break;
                    case 15:
                        url = HouseUrlManager.WEB_FILLING_UPDATE;
                        tb_dispatch_title.setTitle("天然气加气站地址");
                        break;
                    case 16:
                        url = HouseUrlManager.WEB_GAS_PIPELINE_UPDATE;
                        tb_dispatch_title.setTitle("天然气管道地址");
                        break;
                        //功能照明设备
                    case 18:
                        url = HouseUrlManager.WEB_FUNCTION_UPDATE;
                        tb_dispatch_title.setTitle("功能照明地址");
                        break;
                    case 19:
                        url = HouseUrlManager.WEB_SCENERY_UPDATE;
                        tb_dispatch_title.setTitle("景观照明地址");
                        break;

                    case 20: //生活垃圾转运(已建)--编辑
                        url = HouseUrlManager.WEB_SANIBUILDED_UPDATE;
                        tb_dispatch_title.setTitle("生活垃圾转运(已建)地址");
                        break;
                    case 21: //生活垃圾转运(拟建)--编辑
                        url = HouseUrlManager.WEB_SANIBUILDING_UPDATE;
                        tb_dispatch_title.setTitle("生活垃圾转运(拟建)地址");
                        break;
                    case 22: //生活垃圾填埋--编辑
                        url = HouseUrlManager.WEB_SANIFILL_UPDATE;
                        tb_dispatch_title.setTitle("生活垃圾填埋地址");
                        break;
                    case 23: //存量垃圾填埋--编辑
                        url = HouseUrlManager.WEB_STOCKFILL_UPDATE;
                        tb_dispatch_title.setTitle("存量垃圾填埋地址");
                        break;
                    case 24: //厨余垃圾处理厂(已建) 编辑
                        url = HouseUrlManager.WEB_KWTBUILT_UPDATE;
                        tb_dispatch_title.setTitle("厨余垃圾处理厂已建设施");
                        break;
                    case 25: //厨余垃圾处理厂(拟建) 编辑
                        url = HouseUrlManager.WEB_KWTPROPOSED_UPDATE;
                        tb_dispatch_title.setTitle("厨余垃圾处理厂拟建设施");
                        break;
                    case 26: //生活垃圾焚烧厂
                        url = HouseUrlManager.WEB_WTSINCINEERATIRONPLANT_UPDATE;
                        tb_dispatch_title.setTitle("生活垃圾焚烧厂");
                        break;
                    case 27: //地下人行通道
                        url = HouseUrlManager.WEB_MAN_UPDATE;
                        tb_dispatch_title.setTitle("地下人行通道");
                        break;
                    case 28: //城市地下道路
                        url = HouseUrlManager.WEB_UROAD_UPDATE;
                        tb_dispatch_title.setTitle("城市地下道路");
                        break;
                    case 29: //轨道交通
                        url = HouseUrlManager.WEB_TRACK_UPDATE;
                        tb_dispatch_title.setTitle("轨道交通");
                        break;
                    case 30: //人防工程
                        url = HouseUrlManager.WEB_DEFENCE_UPDATE;
                        tb_dispatch_title.setTitle("人防工程");
                        break;
                    case 171:   //园林绿化
                        url = HouseUrlManager.WEB_GARDEN_GREEN_UPDATE;
                        tb_dispatch_title.setTitle("园林绿化");
                        break;
                    case 172:   //古树名木
                        url = HouseUrlManager.WEB_OLD_TREE_UPDATE;
                        tb_dispatch_title.setTitle("古树名木");
                        break;
                }
            }else {
                switch (mType){
                    case 1:  //编辑道路线
                        url = HouseUrlManager.WEB_ROAD_LINE_SHOW;
                        tb_dispatch_title.setTitle("道路分段");
                        break;
                    case 2://编辑道路分段
                        url = HouseUrlManager.WEB_ROAD_FENDUAN;
                        tb_dispatch_title.setTitle("道路分段");
                        break;
                    case 3://道路设施
                        // Road facilities open the add page when no existing geometry was passed
                        // and the edit page otherwise.
                        url = StringUtil.isNull(mWeb_coor) ? HouseUrlManager.WEB_ROAD_FACILITY_ADD : HouseUrlManager.WEB_ROAD_FACILITY_EDIT;
                        tb_dispatch_title.setTitle("道路设施");
                        break;
                    case 4://编辑房屋分割
                        url = HouseUrlManager.WEB_HOUSE_APART;
                        tb_dispatch_title.setTitle("房屋分割");
                        break;
                    case 5: //编辑管线
                        url = HouseUrlManager.WEB_LINE_UPDATE;
                        tb_dispatch_title.setTitle("供水管线");
                        break;
                }
            }
        }else {
            finish();
        }

        return  url;
    }

    /**
     * Called by page script, on the WebView's bridge thread rather than the main thread, when a
     * house shape is finished; it receives the ring coordinates, an address JSON text and the
     * page's own area. The geodesic area of coor replaces the page area when nonzero, and mCs then
     * scales it. In direct-edit mode the shape is saved and the page is told onHouseEditFinish(1
     * or 0); otherwise the result is posted as a HOUSE_EDTI WebAddressEvent.
     */
    @JavascriptInterface
    public void finishHouseEdit(String coor,String webAddressBean,double area){
        LogUtil.d("web_page","finishHouseEdit(String):"+coor+"--"+mDislodge);
        // Example: page area 80, geodesic area 85.2 and mCs 2 give 170.4; a geodesic result of 0
        // keeps the page's 80, which becomes 160 with the same mCs.
        double axxa = GeodesicUtils.geodesicAreas(coor);
        if(axxa!=0)
        {
            area=axxa;
        }
        if(mCs!=0)
        {
            area=area*mCs;
        }
        if(mIsOnlyEdit){

            Observable<ApiResult<String>> observable;
            // Offline saves go through HouseOfflineRepository.editHouseShape with an attribute map
            // and the shape turned into WKT and then into an osmdroid overlay; the MapView is
            // created here only to build that overlay.
            if(HouseUrlManager.OFFLINE){
                HashMap<String, String> attr = new HashMap<>();
                attr.put("bh",mDislodge);

                // bzbh is added only for a non-empty number, so an empty one is left out of the
                // map rather than stored as "".
                if(!TextUtils.isEmpty(mFWBH)){
                    attr.put("bzbh",mFWBH);
                }
                attr.put("task_id",mTaskId);
                org.osmdroid.views.overlay.Overlay overlay = JTSGeometryUtil.fromWkt(SelectParamUtil.coorFormatToWKT(coor), new MapView(this));
                // Results are delivered on the main thread, where the toast, script call and
                // finish run, while the save is subscribed on the io scheduler.
                observable = new HouseOfflineRepository().editHouseShape(overlay,attr,mCs).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            }else {
                // Online, the same coor text is passed twice, and the area goes as its decimal
                // text, e.g. 170.4 becomes "170.4".
                observable = new HouseRepository().addNewHouseWithoutProperty(coor,coor,mTaskId,String.valueOf(area),mDislodge,mFWBH,mFWLB);

            }
            // On success the lists are told to refresh, the page gets 1 and the activity closes. A
            // failed or null result, or an error, sends 0 and leaves the page open.
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> apiResult) throws Exception {
                            if(apiResult != null && apiResult.isSuccess()){
                                EventBus.getDefault().post(new RefreshListEven());
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "编辑成功");
                                webView.loadUrl("javascript:onHouseEditFinish(1);");
                                finish();
                            }else {
                                webView.loadUrl("javascript:onHouseEditFinish(0);");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            webView.loadUrl("javascript:onHouseEditFinish(0);");
                            throwable.printStackTrace();
                        }
                    });
            // The subscription is kept in the base activity's compositeDisposable.
            compositeDisposable.add(disposable);
        }else {
            // Without direct editing nothing is saved here: the scaled area, the shape and the
            // parsed address, when one was sent, travel in the event, and the activity closes
            // right after posting it.
            WebAddressEvent event = new WebAddressEvent();
            event.area = area;
            event.coor = coor;
            event.type = HOUSE_EDTI;
            if(StringUtil.isNotNull(webAddressBean)) {
                DetailAddress detailAddress = new Gson().fromJson(webAddressBean, DetailAddress.class);
                event.webAddressBean = detailAddress;
            }
            EventBus.getDefault().post(event);
            finish();
        }
    }

    /**
     * Bridge callback. In direct-edit mode it submits bh, coor and the length as "qlzc" through
     * the offline or online bridge repository and reports through onBridgeEditFinish; otherwise it
     * posts length and shape as a BRIDGE_EDTI event and closes.
     */
    @JavascriptInterface
    public void finishBridgeEdit(String coor,String addressName,String departmentName,String townName,String bzbh,double length){
        LogUtil.d("web_page","finishBridgeEdit(String):"+coor);
        if(mIsOnlyEdit){
            Gson gson = new Gson();
            HashMap<String,String> attr = new HashMap<>();
            attr.put("bh",mDislodge);
            attr.put("coor",coor);
            try {
                // Length is formatted with two decimals, e.g. 123.456 becomes "123.46";
                // String.format uses the default locale for the decimal mark.
                attr.put("qlzc",String.format("%.2f",length));
            }catch (Exception e){
                e.printStackTrace();
            }
            // The history flag is true only for status "2".
            boolean isHis = "2".equals(mStatus);
            // Both repositories expose submitBridge; the last argument is 3 offline and 2 online.
            // Results are observed on the main thread in both cases.
            Disposable disposable = (HouseUrlManager.OFFLINE ? new BridgeOfflineRepository() : new BridgeRepository())
                    .submitBridge(attr,null,false,isHis,HouseUrlManager.OFFLINE?3:2)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> apiResult) throws Exception {
                            if(apiResult != null && apiResult.isSuccess()){
                                // The refresh event is limited to bridges, unlike the refresh
                                // without a type that the area callbacks post.
                                EventBus.getDefault().post(new RefreshListEven(ObjectType.BRIDGE));
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "编辑成功");
                                webView.loadUrl("javascript:onBridgeEditFinish(1);");
                                finish();
                            }else {
                                webView.loadUrl("javascript:onBridgeEditFinish(0);");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            webView.loadUrl("javascript:onBridgeEditFinish(0);");
                        }
                    });
            compositeDisposable.add(disposable);
        }else {
            // Only length, shape and type are posted; no address is parsed on this path.
            WebAddressEvent event = new WebAddressEvent();
            event.length = length;
            event.coor = coor;
            event.type = BRIDGE_EDTI;
            EventBus.getDefault().post(event);
            finish();
        }
    }

    /**
     * Sewage plant callback, same flow as finishHouseEdit. Offline, the shape is saved through
     * HouseOfflineRepository like a house, with "fwbh" (when non-empty) and "fwlb" in the map.
     * Online, SewageStationRepository gets coor twice, the task id, the record number and an empty
     * text, without the area. The page hears back through onHouseEditFinish.
     */
    @JavascriptInterface
    public void finishSewageEdit(String coor,String webAddressBean,double area){
        LogUtil.d("web_page","finishSewageEdit(String):"+coor+"--"+mDislodge);
        // The geodesic area wins when nonzero; mCs is applied afterwards, so a zero mCs leaves the
        // chosen value as it is.
        double axxa  = GeodesicUtils.geodesicAreas(coor);
        if(axxa!=0)
        {
            area=axxa;
        }
        if(mCs!=0)
        {
            area=area*mCs;
        }
        if(mIsOnlyEdit){
            Observable<ApiResult<String>> observable;
            // The map keys differ from the house path: "fwbh" instead of "bzbh", plus "fwlb".
            if(HouseUrlManager.OFFLINE){
                HashMap<String, String> attr = new HashMap<>();
                attr.put("bh",mDislodge);

                if(!TextUtils.isEmpty(mFWBH)){
                    attr.put("fwbh",mFWBH);
                }
                attr.put("task_id",mTaskId);
                attr.put("fwlb",mFWLB);
                org.osmdroid.views.overlay.Overlay overlay = JTSGeometryUtil.fromWkt(SelectParamUtil.coorFormatToWKT(coor), new MapView(this));

                observable = new HouseOfflineRepository().editHouseShape(overlay,attr,mCs).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            }else{
                // The computed area is not sent on this online path; it reaches only the offline
                // save through mCs or the event.
                observable = new SewageStationRepository().addNewSewageWithoutProperty(coor,coor,mTaskId,mDislodge,"");

            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> apiResult) throws Exception {
                            if(apiResult != null && apiResult.isSuccess()){
                                EventBus.getDefault().post(new RefreshListEven());//刷新列表
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "编辑成功");
                                webView.loadUrl("javascript:onHouseEditFinish(1);");
                                finish();
                            }else {
                                webView.loadUrl("javascript:onHouseEditFinish(0);");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            webView.loadUrl("javascript:onHouseEditFinish(0);");
                            throwable.printStackTrace();
                        }
                    });
            compositeDisposable.add(disposable);
        }else {
            // Event path: the scaled area, shape and optional address are posted with the
            // HOUSE_EDTI tag, and the activity closes.
            WebAddressEvent event = new WebAddressEvent();
            event.area = area;
            event.coor = coor;
            event.type = HOUSE_EDTI;
            if(StringUtil.isNotNull(webAddressBean)) {
                DetailAddress detailAddress = new Gson().fromJson(webAddressBean, DetailAddress.class);
                event.webAddressBean = detailAddress;
            }
            EventBus.getDefault().post(event);
            finish();
        }
    }


    /**
     * Water plant callback with the area, save and event flow of finishSewageEdit. Online it calls
     * WatFacRepository.addNewWaterStationWithoutProperty with coor twice, the task id, the record
     * number and an empty text.
     */
    @JavascriptInterface
    public void finishWatFacEdit(String coor,String webAddressBean,double area){
        LogUtil.d("web_page","finishWatFacEdit(String):"+coor+"--"+mDislodge);
        double coorArea = GeodesicUtils.geodesicAreas(coor);
        if(coorArea!=0)
        {
            area=coorArea;
        }
        if(mCs!=0)
        {
            area=area*mCs;
        }
        if(mIsOnlyEdit){
            Observable<ApiResult<String>> observable;
            // Offline, the water plant is stored through HouseOfflineRepository.editHouseShape
            // with bh, optional fwbh, task_id and fwlb.
            if(HouseUrlManager.OFFLINE){
                HashMap<String, String> attr = new HashMap<>();
                attr.put("bh",mDislodge);

                if(!TextUtils.isEmpty(mFWBH)){
                    attr.put("fwbh",mFWBH);
                }
                attr.put("task_id",mTaskId);
                attr.put("fwlb",mFWLB);
                org.osmdroid.views.overlay.Overlay overlay = JTSGeometryUtil.fromWkt(SelectParamUtil.coorFormatToWKT(coor), new MapView(this));
                observable = new HouseOfflineRepository().editHouseShape(overlay,attr,mCs).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            }else{
                // The area is not part of this online call; the repository receives only the shape
                // text.
                observable = new WatFacRepository().addNewWaterStationWithoutProperty(coor,coor,mTaskId,mDislodge,"");
            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> apiResult) throws Exception {
                            if(apiResult != null && apiResult.isSuccess()){
                                EventBus.getDefault().post(new RefreshListEven());
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "编辑成功");
                                webView.loadUrl("javascript:onHouseEditFinish(1);");
                                finish();
                            }else {
                                webView.loadUrl("javascript:onHouseEditFinish(0);");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            webView.loadUrl("javascript:onHouseEditFinish(0);");
                            throwable.printStackTrace();
                        }
                    });
            compositeDisposable.add(disposable);
        }else {
            WebAddressEvent event = new WebAddressEvent();
            event.area = area;
            event.coor = coor;
            event.type = HOUSE_EDTI;
            if(StringUtil.isNotNull(webAddressBean)) {
                DetailAddress detailAddress = new Gson().fromJson(webAddressBean, DetailAddress.class);
                event.webAddressBean = detailAddress;
            }
            EventBus.getDefault().post(event);
            finish();
        }
    }

    /**
     * Storage facility callback. The area is taken from the shape when its geodesic area is
     * nonzero and then scaled by mCs. Online saving uses StoreFacilityRepository without the area;
     * offline saving uses HouseOfflineRepository; results reach the page through
     * onHouseEditFinish.
     */
    @JavascriptInterface
    public void finishStoreEdit(String coor,String webAddressBean,double area){
        LogUtil.d("web_page","finishStoreEdit(String):"+coor+"--"+mDislodge);
        double anInt = GeodesicUtils.geodesicAreas(coor);
        if(anInt!=0)
        {
            area=anInt;
        }
        if(mCs!=0)
        {
            area=area*mCs;
        }
        if(mIsOnlyEdit){
            Observable<ApiResult<String>> observable;
            // The same attribute keys as the other area callbacks are used here, so the offline
            // store treats this record like a house shape.
            if(HouseUrlManager.OFFLINE){
                HashMap<String, String> attr = new HashMap<>();
                attr.put("bh",mDislodge);

                if(!TextUtils.isEmpty(mFWBH)){
                    attr.put("fwbh",mFWBH);
                }
                attr.put("task_id",mTaskId);
                attr.put("fwlb",mFWLB);
                org.osmdroid.views.overlay.Overlay overlay = JTSGeometryUtil.fromWkt(SelectParamUtil.coorFormatToWKT(coor), new MapView(this));
                observable = new HouseOfflineRepository().editHouseShape(overlay,attr,mCs).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            }else{
                // coor is sent as both shape arguments, with the record number and an empty
                // trailing text.
                observable = new StoreFacilityRepository().addNewStoreWithoutProperty(coor,coor,mTaskId,mDislodge,"");
            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> apiResult) throws Exception {
                            if(apiResult != null && apiResult.isSuccess()){
                                EventBus.getDefault().post(new RefreshListEven());
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "编辑成功");
                                webView.loadUrl("javascript:onHouseEditFinish(1);");
                                finish();
                            }else {
                                webView.loadUrl("javascript:onHouseEditFinish(0);");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            webView.loadUrl("javascript:onHouseEditFinish(0);");
                            throwable.printStackTrace();
                        }
                    });
            compositeDisposable.add(disposable);
        }else {
            WebAddressEvent event = new WebAddressEvent();
            event.area = area;
            event.coor = coor;
            event.type = HOUSE_EDTI;
            if(StringUtil.isNotNull(webAddressBean)) {
                DetailAddress detailAddress = new Gson().fromJson(webAddressBean, DetailAddress.class);
                event.webAddressBean = detailAddress;
            }
            EventBus.getDefault().post(event);
            finish();
        }
    }

    /**
     * Gas gate station callback. It saves online through
     * GasStationRepository.addNewStationWithoutProperty or offline through HouseOfflineRepository,
     * or in event mode posts the area, shape and address; success refreshes lists and closes,
     * failure sends 0 to the page.
     */
    @JavascriptInterface
    public void finishStationEdit(String coor,String webAddressBean,double area){
        LogUtil.d("web_page","finishStationEdit(String):"+coor+"--"+mDislodge);
        double axx = GeodesicUtils.geodesicAreas(coor);
        if(axx!=0)
        {
            area=axx;
        }
        if(mCs!=0)
        {
            area=area*mCs;
        }
        if(mIsOnlyEdit){
            Observable<ApiResult<String>> observable;
            // Offline map: bh, fwbh only when non-empty, task_id and fwlb.
            if(HouseUrlManager.OFFLINE){
                HashMap<String, String> attr = new HashMap<>();
                attr.put("bh",mDislodge);

                if(!TextUtils.isEmpty(mFWBH)){
                    attr.put("fwbh",mFWBH);
                }
                attr.put("task_id",mTaskId);
                attr.put("fwlb",mFWLB);
                org.osmdroid.views.overlay.Overlay overlay = JTSGeometryUtil.fromWkt(SelectParamUtil.coorFormatToWKT(coor), new MapView(this));
                observable = new HouseOfflineRepository().editHouseShape(overlay,attr,mCs).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            }else{
                // Online call without the area: coor twice, the task id, the record number and "".
                observable = new GasStationRepository().addNewStationWithoutProperty(coor,coor,mTaskId,mDislodge,"");
            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> apiResult) throws Exception {
                            if(apiResult != null && apiResult.isSuccess()){
                                EventBus.getDefault().post(new RefreshListEven());
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "编辑成功");
                                webView.loadUrl("javascript:onHouseEditFinish(1);");
                                finish();
                            }else {
                                webView.loadUrl("javascript:onHouseEditFinish(0);");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            webView.loadUrl("javascript:onHouseEditFinish(0);");
                            throwable.printStackTrace();
                        }
                    });
            compositeDisposable.add(disposable);
        }else {
            WebAddressEvent event = new WebAddressEvent();
            event.area = area;
            event.coor = coor;
            event.type = HOUSE_EDTI;
            if(StringUtil.isNotNull(webAddressBean)) {
                DetailAddress detailAddress = new Gson().fromJson(webAddressBean, DetailAddress.class);
                event.webAddressBean = detailAddress;
            }
            EventBus.getDefault().post(event);
            finish();
        }
    }

    /**
     * Gas storage and distribution callback. It follows the same area, save and event steps as the
     * other area callbacks; the online save goes to
     * GasHolderRepository.addNewDistributionWithoutProperty.
     */
    @JavascriptInterface
    public void finishDistributionEdit(String coor,String webAddressBean,double area){
        LogUtil.d("web_page","finishDistributionEdit(String):"+coor+"--"+mDislodge);
        double xsl = GeodesicUtils.geodesicAreas(coor);
        if(xsl!=0)
        {
            area=xsl;
        }
        if(mCs!=0)
        {
            area=area*mCs;
        }
        if(mIsOnlyEdit){
            Observable<ApiResult<String>> observable;
            // The offline edit passes mCs along with the overlay, so the offline store gets the
            // multiplier as well as the shape.
            if(HouseUrlManager.OFFLINE){
                HashMap<String, String> attr = new HashMap<>();
                attr.put("bh",mDislodge);

                if(!TextUtils.isEmpty(mFWBH)){
                    attr.put("fwbh",mFWBH);
                }
                attr.put("task_id",mTaskId);
                attr.put("fwlb",mFWLB);
                org.osmdroid.views.overlay.Overlay overlay = JTSGeometryUtil.fromWkt(SelectParamUtil.coorFormatToWKT(coor), new MapView(this));
                observable = new HouseOfflineRepository().editHouseShape(overlay,attr,mCs).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            }else{
                // Online, the shape goes to GasHolderRepository with the task id and record
                // number; the area stays on the event path.
                observable = new GasHolderRepository().addNewDistributionWithoutProperty(coor,coor,mTaskId,mDislodge,"");
            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> apiResult) throws Exception {
                            if(apiResult != null && apiResult.isSuccess()){
                                EventBus.getDefault().post(new RefreshListEven());
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "编辑成功");
                                webView.loadUrl("javascript:onHouseEditFinish(1);");
                                finish();
                            }else {
                                webView.loadUrl("javascript:onHouseEditFinish(0);");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            webView.loadUrl("javascript:onHouseEditFinish(0);");
                            throwable.printStackTrace();
                        }
                    });
            compositeDisposable.add(disposable);
        }else {
            WebAddressEvent event = new WebAddressEvent();
            event.area = area;
            event.coor = coor;
            event.type = HOUSE_EDTI;
            if(StringUtil.isNotNull(webAddressBean)) {
                DetailAddress detailAddress = new Gson().fromJson(webAddressBean, DetailAddress.class);
                event.webAddressBean = detailAddress;
            }
            EventBus.getDefault().post(event);
            finish();
        }
    }

    /**
     * Liquefied gas station callback. Online saving uses
     * LpGasRepository.addNewLpGasWithoutProperty; offline saving uses HouseOfflineRepository; the
     * event path posts area, shape and address.
     */
    @JavascriptInterface
    public void finishLpgEdit(String coor,String webAddressBean,double area){
        LogUtil.d("web_page","finishLpgEdit(String):"+coor+"--"+mDislodge);
        double area1 = GeodesicUtils.geodesicAreas(coor);
        // The same nonzero test as elsewhere, written against 0.0. Example: geodesic 0.0 and page
        // area 25 keep 25, which mCs 4 turns into 100.
        if(area1 != 0.0){
            area = area1;
        }
        if(mCs!=0)
        {
            area=area*mCs;
        }
        if(mIsOnlyEdit){
            Observable<ApiResult<String>> observable;
            if(HouseUrlManager.OFFLINE){
                HashMap<String, String> attr = new HashMap<>();
                attr.put("bh",mDislodge);

                if(!TextUtils.isEmpty(mFWBH)){
                    attr.put("fwbh",mFWBH);
                }
                attr.put("task_id",mTaskId);
                attr.put("fwlb",mFWLB);
                org.osmdroid.views.overlay.Overlay overlay = JTSGeometryUtil.fromWkt(SelectParamUtil.coorFormatToWKT(coor), new MapView(this));
                observable = new HouseOfflineRepository().editHouseShape(overlay,attr,mCs).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            }else{
                // Online call: coor twice, the task id, the record number and "", with no area.
                observable = new LpGasRepository().addNewLpGasWithoutProperty(coor,coor,mTaskId,mDislodge,"");
            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> apiResult) throws Exception {
                            if(apiResult != null && apiResult.isSuccess()){
                                EventBus.getDefault().post(new RefreshListEven());
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "编辑成功");
                                webView.loadUrl("javascript:onHouseEditFinish(1);");
                                finish();
                            }else {
                                webView.loadUrl("javascript:onHouseEditFinish(0);");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            webView.loadUrl("javascript:onHouseEditFinish(0);");
                            throwable.printStackTrace();
                        }
                    });
            compositeDisposable.add(disposable);
        }else {
            WebAddressEvent event = new WebAddressEvent();
            event.area = area;
            event.coor = coor;
            event.type = HOUSE_EDTI;
            if(StringUtil.isNotNull(webAddressBean)) {
                DetailAddress detailAddress = new Gson().fromJson(webAddressBean, DetailAddress.class);
                event.webAddressBean = detailAddress;
            }
            EventBus.getDefault().post(event);
            finish();
        }
    }

    /**
     * Gas filling station callback, using GasLpgRepository.addNewFillingWithoutProperty online and
     * HouseOfflineRepository offline; the area and event handling match the other area callbacks.
     */
    @JavascriptInterface
    public void finishFillingEdit(String coor,String webAddressBean,double area){
        LogUtil.d("web_page","finishFillingEdit(String):"+coor+"--"+mDislodge);
        double coorArea = GeodesicUtils.geodesicAreas(coor);
        if(coorArea!=0)
        {
            area=coorArea;
        }
        if(mCs!=0)
        {
            area=area*mCs;
        }
        if(mIsOnlyEdit){
            Observable<ApiResult<String>> observable;
            if(HouseUrlManager.OFFLINE){
                HashMap<String, String> attr = new HashMap<>();
                attr.put("bh",mDislodge);

                if(!TextUtils.isEmpty(mFWBH)){
                    attr.put("fwbh",mFWBH);
                }
                attr.put("task_id",mTaskId);
                attr.put("fwlb",mFWLB);
                org.osmdroid.views.overlay.Overlay overlay = JTSGeometryUtil.fromWkt(SelectParamUtil.coorFormatToWKT(coor), new MapView(this));
                observable = new HouseOfflineRepository().editHouseShape(overlay,attr,mCs).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            }else{
                // The online filling-station save receives no area; only the event carries it.
                observable = new GasLpgRepository().addNewFillingWithoutProperty(coor,coor,mTaskId,mDislodge,"");
            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> apiResult) throws Exception {
                            if(apiResult != null && apiResult.isSuccess()){
                                EventBus.getDefault().post(new RefreshListEven());
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "编辑成功");
                                webView.loadUrl("javascript:onHouseEditFinish(1);");
                                finish();
                            }else {
                                webView.loadUrl("javascript:onHouseEditFinish(0);");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            webView.loadUrl("javascript:onHouseEditFinish(0);");
                            throwable.printStackTrace();
                        }
                    });
            compositeDisposable.add(disposable);
        }else {
            WebAddressEvent event = new WebAddressEvent();
            event.area = area;
            event.coor = coor;
            event.type = HOUSE_EDTI;
            if(StringUtil.isNotNull(webAddressBean)) {
                DetailAddress detailAddress = new Gson().fromJson(webAddressBean, DetailAddress.class);
                event.webAddressBean = detailAddress;
            }
            EventBus.getDefault().post(event);
            finish();
        }
    }

    //功能照明--编辑
    @JavascriptInterface
    public void finishFunctionEdit(String coor,String webAddressBean,double area) {
        // Functional lighting callback. The area is the geodesic area of coor when nonzero,
        // otherwise the page value, scaled by mCs when nonzero. Direct edits save through
        // FunctionRepository online or HouseOfflineRepository offline and report through
        // onHouseEditFinish; otherwise a HOUSE_EDTI event is posted.
        LogUtil.d("web_page","finishFunctionEdit(String):"+coor+"--"+mDislodge);
        double coorArea = GeodesicUtils.geodesicAreas(coor);
        if(coorArea!=0)
        {
            area=coorArea;
        }
        if(mCs!=0)
        {
            area=area*mCs;
        }
        if(mIsOnlyEdit){
            Observable<ApiResult<String>> observable;
            if(HouseUrlManager.OFFLINE){
                HashMap<String, String> attr = new HashMap<>();
                attr.put("bh",mDislodge);
                if(!TextUtils.isEmpty(mFWBH)){
                    attr.put("fwbh",mFWBH);
                }
                attr.put("task_id",mTaskId);
                attr.put("fwlb",mFWLB);
                org.osmdroid.views.overlay.Overlay overlay = JTSGeometryUtil.fromWkt(SelectParamUtil.coorFormatToWKT(coor), new MapView(this));
                observable = new HouseOfflineRepository().editHouseShape(overlay,attr,mCs).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            }else{
                // Online, the lighting shape is sent with the task id and record number and an
                // empty trailing text.
                observable = new FunctionRepository().addNewFunctionWithoutProperty(coor,coor,mTaskId,mDislodge,"");
            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                @Override
                public void accept(ApiResult<String> apiResult) throws Exception {
                    if(apiResult != null && apiResult.isSuccess()){
                        EventBus.getDefault().post(new RefreshListEven());
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "编辑成功");
                        webView.loadUrl("javascript:onHouseEditFinish(1);");
                        finish();
                    }else {
                        webView.loadUrl("javascript:onHouseEditFinish(0);");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    webView.loadUrl("javascript:onHouseEditFinish(0);");
                    throwable.printStackTrace();
                }
            });
            compositeDisposable.add(disposable);
        }else {
            WebAddressEvent event = new WebAddressEvent();
            event.area = area;
            event.coor = coor;
            event.type = HOUSE_EDTI;
            if(StringUtil.isNotNull(webAddressBean)) {
                DetailAddress detailAddress = new Gson().fromJson(webAddressBean, DetailAddress.class);
                event.webAddressBean = detailAddress;
            }
            EventBus.getDefault().post(event);
            finish();
        }
    }
    //景观照明--编辑
    @JavascriptInterface
    public void finishSceneryEdit(String coor,String webAddressBean,double area) {
        // Scenery lighting callback with the same flow as finishFunctionEdit; the online save goes
        // to SceneryRepository.addNewSceneryWithoutProperty.
        LogUtil.d("web_page","finishSceneryEdit(String):"+coor+"--"+mDislodge);
        double coorArea = GeodesicUtils.geodesicAreas(coor);
        if(coorArea!=0)
        {
            area=coorArea;
        }
        if(mCs!=0)
        {
            area=area*mCs;
        }
        if(mIsOnlyEdit){
            Observable<ApiResult<String>> observable;
            if(HouseUrlManager.OFFLINE){
                HashMap<String, String> attr = new HashMap<>();
                attr.put("bh",mDislodge);
                if(!TextUtils.isEmpty(mFWBH)){
                    attr.put("fwbh",mFWBH);
                }
                attr.put("task_id",mTaskId);
                attr.put("fwlb",mFWLB);
                org.osmdroid.views.overlay.Overlay overlay = JTSGeometryUtil.fromWkt(SelectParamUtil.coorFormatToWKT(coor), new MapView(this));
                observable = new HouseOfflineRepository().editHouseShape(overlay,attr,mCs).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            }else{
                // No area is passed online here; offline, mCs reaches the repository together with
                // the overlay.
                observable = new SceneryRepository().addNewSceneryWithoutProperty(coor,coor,mTaskId,mDislodge,"");
            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                @Override
                public void accept(ApiResult<String> apiResult) throws Exception {
                    if(apiResult != null && apiResult.isSuccess()){
                        EventBus.getDefault().post(new RefreshListEven());
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "编辑成功");
                        webView.loadUrl("javascript:onHouseEditFinish(1);");
                        finish();
                    }else {
                        webView.loadUrl("javascript:onHouseEditFinish(0);");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    webView.loadUrl("javascript:onHouseEditFinish(0);");
                    throwable.printStackTrace();
                }
            });
            compositeDisposable.add(disposable);
        }else {
            WebAddressEvent event = new WebAddressEvent();
            event.area = area;
            event.coor = coor;
            event.type = HOUSE_EDTI;
            if(StringUtil.isNotNull(webAddressBean)) {
                DetailAddress detailAddress = new Gson().fromJson(webAddressBean, DetailAddress.class);
                event.webAddressBean = detailAddress;
            }
            EventBus.getDefault().post(event);
            finish();
        }
    }

    //生活垃圾转运(已建)--编辑
    @JavascriptInterface
    public void finishSaniBuildedEdit(String coor,String webAddressBean,double area) {
        // Built domestic-waste transfer callback. Online saving uses
        // LifeRefuseRepository.addNewSaniBuildedWithoutProperty; offline saving uses
        // HouseOfflineRepository; on success lists refresh, the page gets 1 and the activity
        // closes.
        LogUtil.d("web_page","finishGardenEdit(String):"+coor+"--"+mDislodge);
        double coorArea = GeodesicUtils.geodesicAreas(coor);
        if(coorArea!=0)
        {
            area=coorArea;
        }
        if(mCs!=0)
        {
            area=area*mCs;
        }
        if(mIsOnlyEdit){
            Observable<ApiResult<String>> observable;
            if(HouseUrlManager.OFFLINE){
                HashMap<String, String> attr = new HashMap<>();
                attr.put("bh",mDislodge);
                if(!TextUtils.isEmpty(mFWBH)){
                    attr.put("fwbh",mFWBH);
                }
                attr.put("task_id",mTaskId);
                attr.put("fwlb",mFWLB);
                org.osmdroid.views.overlay.Overlay overlay = JTSGeometryUtil.fromWkt(SelectParamUtil.coorFormatToWKT(coor), new MapView(this));
                observable = new HouseOfflineRepository().editHouseShape(overlay,attr,mCs).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            }else{
                // coor goes in twice, followed by the task id, the record number and "".
                observable = new LifeRefuseRepository().addNewSaniBuildedWithoutProperty(coor,coor,mTaskId,mDislodge,"");
            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                @Override
                public void accept(ApiResult<String> apiResult) throws Exception {
                    if(apiResult != null && apiResult.isSuccess()){
                        EventBus.getDefault().post(new RefreshListEven());
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "编辑成功");
                        webView.loadUrl("javascript:onHouseEditFinish(1);");
                        finish();
                    }else {
                        webView.loadUrl("javascript:onHouseEditFinish(0);");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    webView.loadUrl("javascript:onHouseEditFinish(0);");
                    throwable.printStackTrace();
                }
            });
            compositeDisposable.add(disposable);
        }else {
            WebAddressEvent event = new WebAddressEvent();
            event.area = area;
            event.coor = coor;
            event.type = HOUSE_EDTI;
            if(StringUtil.isNotNull(webAddressBean)) {
                DetailAddress detailAddress = new Gson().fromJson(webAddressBean, DetailAddress.class);
                event.webAddressBean = detailAddress;
            }
            EventBus.getDefault().post(event);
            finish();
        }
    }

    //生活垃圾转运(拟建)--编辑
    @JavascriptInterface
    public void finishSaniBuildingEdit(String coor,String webAddressBean,double area) {
        // Planned domestic-waste transfer callback, saving online through
        // LifeRefuseBuildingRepository and offline through HouseOfflineRepository; in event mode
        // it posts area, shape and address.
        LogUtil.d("web_page","finishGardenEdit(String):"+coor+"--"+mDislodge);
        double coorArea = GeodesicUtils.geodesicAreas(coor);
        if(coorArea!=0)
        {
            area=coorArea;
        }
        if(mCs!=0)
        {
            area=area*mCs;
        }
        if(mIsOnlyEdit){
            Observable<ApiResult<String>> observable;
            if(HouseUrlManager.OFFLINE){
                HashMap<String, String> attr = new HashMap<>();
                attr.put("bh",mDislodge);
                if(!TextUtils.isEmpty(mFWBH)){
                    attr.put("fwbh",mFWBH);
                }
                attr.put("task_id",mTaskId);
                attr.put("fwlb",mFWLB);
                org.osmdroid.views.overlay.Overlay overlay = JTSGeometryUtil.fromWkt(SelectParamUtil.coorFormatToWKT(coor), new MapView(this));
                observable = new HouseOfflineRepository().editHouseShape(overlay,attr,mCs).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            }else{
                // The online save takes the shape but not the computed area.
                observable = new LifeRefuseBuildingRepository().addNewSaniBuildingWithoutProperty(coor,coor,mTaskId,mDislodge,"");
            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                @Override
                public void accept(ApiResult<String> apiResult) throws Exception {
                    if(apiResult != null && apiResult.isSuccess()){
                        EventBus.getDefault().post(new RefreshListEven());
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "编辑成功");
                        webView.loadUrl("javascript:onHouseEditFinish(1);");
                        finish();
                    }else {
                        webView.loadUrl("javascript:onHouseEditFinish(0);");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    webView.loadUrl("javascript:onHouseEditFinish(0);");
                    throwable.printStackTrace();
                }
            });
            compositeDisposable.add(disposable);
        }else {
            WebAddressEvent event = new WebAddressEvent();
            event.area = area;
            event.coor = coor;
            event.type = HOUSE_EDTI;
            if(StringUtil.isNotNull(webAddressBean)) {
                DetailAddress detailAddress = new Gson().fromJson(webAddressBean, DetailAddress.class);
                event.webAddressBean = detailAddress;
            }
            EventBus.getDefault().post(event);
            finish();
        }
    }

    //生活垃圾填埋--编辑
    @JavascriptInterface
    public void finishSaniFillingEdit(String coor,String webAddressBean,double area) {
        // Domestic-waste landfill callback. Area handling matches the other area callbacks; the
        // online save goes to SanifillRepository.addNewSaniFillingWithoutProperty, the offline one
        // to HouseOfflineRepository.
        LogUtil.d("web_page","finishGardenEdit(String):"+coor+"--"+mDislodge);
        double coorArea = GeodesicUtils.geodesicAreas(coor);
        if(coorArea!=0)
        {
            area=coorArea;
        }
        if(mCs!=0)
        {
            area=area*mCs;
        }
        if(mIsOnlyEdit){
            Observable<ApiResult<String>> observable;
            if(HouseUrlManager.OFFLINE){
                HashMap<String, String> attr = new HashMap<>();
                attr.put("bh",mDislodge);
                if(!TextUtils.isEmpty(mFWBH)){
                    attr.put("fwbh",mFWBH);
                }
                attr.put("task_id",mTaskId);
                attr.put("fwlb",mFWLB);
                org.osmdroid.views.overlay.Overlay overlay = JTSGeometryUtil.fromWkt(SelectParamUtil.coorFormatToWKT(coor), new MapView(this));
                observable = new HouseOfflineRepository().editHouseShape(overlay,attr,mCs).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            }else{
                // Online call with coor twice, the task id, the record number and an empty text.
                observable = new SanifillRepository().addNewSaniFillingWithoutProperty(coor,coor,mTaskId,mDislodge,"");
            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                @Override
                public void accept(ApiResult<String> apiResult) throws Exception {
                    if(apiResult != null && apiResult.isSuccess()){
                        EventBus.getDefault().post(new RefreshListEven());
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "编辑成功");
                        webView.loadUrl("javascript:onHouseEditFinish(1);");
                        finish();
                    }else {
                        webView.loadUrl("javascript:onHouseEditFinish(0);");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    webView.loadUrl("javascript:onHouseEditFinish(0);");
                    throwable.printStackTrace();
                }
            });
            compositeDisposable.add(disposable);
        }else {
            WebAddressEvent event = new WebAddressEvent();
            event.area = area;
            event.coor = coor;
            event.type = HOUSE_EDTI;
            if(StringUtil.isNotNull(webAddressBean)) {
                DetailAddress detailAddress = new Gson().fromJson(webAddressBean, DetailAddress.class);
                event.webAddressBean = detailAddress;
            }
            EventBus.getDefault().post(event);
            finish();
        }
    }

    //存量垃圾填埋--编辑
    @JavascriptInterface
    public void finishStockFillingEdit(String coor,String webAddressBean,double area) {
        // Stock-waste landfill callback. Online it saves through StockfillRepository, offline
        // through HouseOfflineRepository; failures and errors send 0 to onHouseEditFinish and keep
        // the page open.
        LogUtil.d("web_page","finishStockFillingEdit(String):"+coor+"--"+mDislodge);
        double coorArea = GeodesicUtils.geodesicAreas(coor);
        if(coorArea!=0)
        {
            area=coorArea;
        }
        if(mCs!=0)
        {
            area=area*mCs;
        }
        if(mIsOnlyEdit){
            Observable<ApiResult<String>> observable;
            if(HouseUrlManager.OFFLINE){
                HashMap<String, String> attr = new HashMap<>();
                attr.put("bh",mDislodge);
                if(!TextUtils.isEmpty(mFWBH)){
                    attr.put("fwbh",mFWBH);
                }
                attr.put("task_id",mTaskId);
                attr.put("fwlb",mFWLB);
                org.osmdroid.views.overlay.Overlay overlay = JTSGeometryUtil.fromWkt(SelectParamUtil.coorFormatToWKT(coor), new MapView(this));
                observable = new HouseOfflineRepository().editHouseShape(overlay,attr,mCs).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            }else{
                // Only the shape, task id and record number go online; the area is left to the
                // event path.
                observable = new StockfillRepository().addNewStockFillingWithoutProperty(coor,coor,mTaskId,mDislodge,"");
            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                @Override
                public void accept(ApiResult<String> apiResult) throws Exception {
                    if(apiResult != null && apiResult.isSuccess()){
                        EventBus.getDefault().post(new RefreshListEven());
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "编辑成功");
                        webView.loadUrl("javascript:onHouseEditFinish(1);");
                        finish();
                    }else {
                        webView.loadUrl("javascript:onHouseEditFinish(0);");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    webView.loadUrl("javascript:onHouseEditFinish(0);");
                    throwable.printStackTrace();
                }
            });
            compositeDisposable.add(disposable);
        } else {
            WebAddressEvent event = new WebAddressEvent();
            event.area = area;
            event.coor = coor;
            event.type = HOUSE_EDTI;
            if(StringUtil.isNotNull(webAddressBean)) {
                DetailAddress detailAddress = new Gson().fromJson(webAddressBean, DetailAddress.class);
                event.webAddressBean = detailAddress;
            }
            EventBus.getDefault().post(event);
            finish();
        }
    }
    /**
     * Garden greening callback. The area comes from the shape when nonzero and is scaled by mCs;
     * direct edits save through GardenGreenRepository online or HouseOfflineRepository offline;
     * otherwise a HOUSE_EDTI event carries area, shape and address.
     */
    @JavascriptInterface
    public void finishGardenEdit(String coor,String webAddressBean,double area) {
        LogUtil.d("web_page","finishGardenEdit(String):"+coor+"--"+mDislodge);
        double coorArea = GeodesicUtils.geodesicAreas(coor);
        if(coorArea!=0)
        {
            area=coorArea;
        }
        if(mCs!=0)
        {
            area=area*mCs;
        }
        if(mIsOnlyEdit){
            Observable<ApiResult<String>> observable;
            if(HouseUrlManager.OFFLINE){
                HashMap<String, String> attr = new HashMap<>();
                attr.put("bh",mDislodge);
                if(!TextUtils.isEmpty(mFWBH)){
                    attr.put("fwbh",mFWBH);
                }
                attr.put("task_id",mTaskId);
                attr.put("fwlb",mFWLB);
                org.osmdroid.views.overlay.Overlay overlay = JTSGeometryUtil.fromWkt(SelectParamUtil.coorFormatToWKT(coor), new MapView(this));
                observable = new HouseOfflineRepository().editHouseShape(overlay,attr,mCs).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            }else{
                // The online garden save receives coor twice, the task id, the record number and
                // "".
                observable = new GardenGreenRepository().addNewGardenGreenWithoutProperty(coor,coor,mTaskId,mDislodge,"");
            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                @Override
                public void accept(ApiResult<String> apiResult) throws Exception {
                    if(apiResult != null && apiResult.isSuccess()){
                        EventBus.getDefault().post(new RefreshListEven());
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "编辑成功");
                        webView.loadUrl("javascript:onHouseEditFinish(1);");
                        finish();
                    }else {
                        webView.loadUrl("javascript:onHouseEditFinish(0);");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    webView.loadUrl("javascript:onHouseEditFinish(0);");
                    throwable.printStackTrace();
                }
            });
            compositeDisposable.add(disposable);
        }else {
            WebAddressEvent event = new WebAddressEvent();
            event.area = area;
            event.coor = coor;
            event.type = HOUSE_EDTI;
            if(StringUtil.isNotNull(webAddressBean)) {
                DetailAddress detailAddress = new Gson().fromJson(webAddressBean, DetailAddress.class);
                event.webAddressBean = detailAddress;
            }
            EventBus.getDefault().post(event);
            finish();
        }
    }
    /**
     * Old-tree callback with the same area and save flow; online it uses
     * OldTreeRepository.addNewOldTreeWithoutProperty, offline HouseOfflineRepository.
     */
    @JavascriptInterface
    public void finishOldTreeEdit(String coor,String webAddressBean,double area) {
        LogUtil.d("web_page","finishOldTreeEdit(String):"+coor+"--"+mDislodge);
        double coorArea = GeodesicUtils.geodesicAreas(coor);
        if(coorArea!=0)
        {
            area=coorArea;
        }
        if(mCs!=0)
        {
            area=area*mCs;
        }
        if(mIsOnlyEdit){
            Observable<ApiResult<String>> observable;
            if(HouseUrlManager.OFFLINE){
                HashMap<String, String> attr = new HashMap<>();
                attr.put("bh",mDislodge);
                if(!TextUtils.isEmpty(mFWBH)){
                    attr.put("fwbh",mFWBH);
                }
                attr.put("task_id",mTaskId);
                attr.put("fwlb",mFWLB);
                org.osmdroid.views.overlay.Overlay overlay = JTSGeometryUtil.fromWkt(SelectParamUtil.coorFormatToWKT(coor), new MapView(this));
                observable = new HouseOfflineRepository().editHouseShape(overlay,attr,mCs).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            }else{
                // No area is sent online; the record number identifies the tree being reshaped.
                observable = new OldTreeRepository().addNewOldTreeWithoutProperty(coor,coor,mTaskId,mDislodge,"");
            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                @Override
                public void accept(ApiResult<String> apiResult) throws Exception {
                    if(apiResult != null && apiResult.isSuccess()){
                        EventBus.getDefault().post(new RefreshListEven());
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "编辑成功");
                        webView.loadUrl("javascript:onHouseEditFinish(1);");
                        finish();
                    }else {
                        webView.loadUrl("javascript:onHouseEditFinish(0);");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    webView.loadUrl("javascript:onOldTreeEditFinish(0);");
                    throwable.printStackTrace();
                }
            });
            compositeDisposable.add(disposable);
        }else {
            WebAddressEvent event = new WebAddressEvent();
            event.area = area;
            event.coor = coor;
            event.type = HOUSE_EDTI;
            if(StringUtil.isNotNull(webAddressBean)) {
                DetailAddress detailAddress = new Gson().fromJson(webAddressBean, DetailAddress.class);
                event.webAddressBean = detailAddress;
            }
            EventBus.getDefault().post(event);
            finish();
        }
    }
    /**
     * Overload for pages that send no section list. It passes "" as sections, which Gson parses to
     * null, so the direct-edit path writes at most one section from the road's own points.
     */
    @JavascriptInterface
    public void finishRoadEdit(String coor, String strat_point, String strat_webAddressBean,String end_point,String end_webAddressBean,double length){

        finishRoadEdit(coor,strat_point,strat_webAddressBean,end_point,end_webAddressBean,length,"");
    }

    /**
     * Road callback with the whole line, its start and end points and addresses, total length and
     * a JSON array of page sections. In direct-edit mode it builds a "roadSection" JSON array, one
     * object per original section, and submits the road; otherwise it posts a ROAD_EDTI event and,
     * when the section counts match, the updated sections.
     */
    @JavascriptInterface
    public void finishRoadEdit(String coor, String strat_point, String strat_webAddressBean,String end_point,String end_webAddressBean,double length,String sections){

        LogUtil.d("web_page","finishRoadEdit(String):"+coor + "--" + sections+"--"+length);

        Gson gson = new Gson();
        // An empty sections text gives a null list, which skips the pairing branch below.
        List<WebRoadSectionBean> roadSectionBeanList = gson.fromJson(sections, new TypeToken<List<WebRoadSectionBean>>(){}.getType());

        if(mIsOnlyEdit){

            Gson gsdon = new Gson();
            HashMap<String,String> attr = new HashMap<>();
            ArrayList<JsonObject> arrayList = new ArrayList<>();
            DetailAddress strat_addressBean = null;
            // Road-level qdmc and zdmc come from the parsed addresses' detail text and are left
            // out of the map when the address text is empty.
            if(StringUtil.isNotNull(strat_webAddressBean)) {
                strat_addressBean = gsdon.fromJson(strat_webAddressBean, DetailAddress.class);
                attr.put("qdmc",strat_addressBean.getDetailAddress());
            }
            DetailAddress end_addressBean = null;
            if(StringUtil.isNotNull(end_webAddressBean)) {
                end_addressBean = gsdon.fromJson(end_webAddressBean, DetailAddress.class);
                attr.put("zdmc",end_addressBean.getDetailAddress());
            }
            // With both lists present, every original section gets exactly one object, in the
            // original order.
            if(roadSectionBeanList != null && mRoadSections != null) {

                int roadIndex = 0;
                // Any exception in the loop stops the mapping. This happens, for example, when
                // there are more non-"2" sections than page sections, or when the first section is
                // "2" (index -1). Nothing is saved then, and the page is told 0.
                try {
                    // Pairing rule: a section whose isMain is not "2" takes the next page section,
                    // and a "2" section reuses the page section given to the section before it.
                    // Example: originals [A "1", B "2", C "1"] and page [P0, P1] give A with P0, B
                    // with P0 and C with P1.
                    for (int i = 0; i < mRoadSections.size(); i++) {

                        RoadSectionInfoBean roadSectionInfoBean = mRoadSections.get(i);
                        WebRoadSectionBean roadSectionBean;
                        if (!"2".equals(roadSectionInfoBean.getIsMain())) {
                            roadSectionBean = roadSectionBeanList.get(roadIndex);
                            roadIndex++;

                        }else {
                            roadSectionBean = roadSectionBeanList.get(roadIndex - 1);
                        }
                        JsonObject roadJsonObject = new JsonObject();
                        // Each object carries the start and end names and points from the page
                        // section, its path as coor, and the length in the units below.
                        roadJsonObject.addProperty("qdmc",roadSectionBean.getStart_point().getAddress());
                        roadJsonObject.addProperty("zdmc",roadSectionBean.getEnd_point().getAddress());
                        roadJsonObject.addProperty("qdzb",roadSectionBean.getStart_point().getLnglat());
                        roadJsonObject.addProperty("zdzb",roadSectionBean.getEnd_point().getLnglat());
                        // The original id is copied only when non-empty, so new sections go
                        // without an id.
                        if(StringUtil.isNotEmpty(roadSectionInfoBean.getId())){
                            roadJsonObject.addProperty("id",roadSectionInfoBean.getId());
                        }
                        roadJsonObject.addProperty("coor",roadSectionBean.getPath());
                        // The page length is divided by 1000 and formatted with two decimals, e.g.
                        // 1534.0 becomes "1.53".
                        roadJsonObject.addProperty("sectionLength", String.format("%.2f", roadSectionBean.getLength() / 1000.0));
                        arrayList.add(roadJsonObject);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    webView.loadUrl("javascript:onRoadEditFinish(0);");
                    return;
                }

            }else if (StringUtil.isNull(sections)){
                // Without a page list, only the first original section is written, using the
                // road's own points, addresses, path and total length; with no original sections
                // the array stays empty.
                if(mRoadSections != null && mRoadSections.size() > 0) {
                    RoadSectionInfoBean roadSectionInfoBean = mRoadSections.get(0);
                    JsonObject roadJsonObject = new JsonObject();
                    if(strat_addressBean != null) {
                        roadJsonObject.addProperty("qdmc", strat_addressBean.getDetailAddress());
                    }
                    if(end_addressBean != null) {
                        roadJsonObject.addProperty("zdmc", end_addressBean.getDetailAddress());
                    }
                    roadJsonObject.addProperty("qdzb", strat_point);
                    roadJsonObject.addProperty("zdzb", end_point);
                    if (StringUtil.isNotEmpty(roadSectionInfoBean.getId())) {
                        roadJsonObject.addProperty("id", roadSectionInfoBean.getId());
                    }
                    roadJsonObject.addProperty("coor", coor);
                    try {
                        roadJsonObject.addProperty("sectionLength", String.format("%.2f", length / 1000.0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    arrayList.add(roadJsonObject);
                }
            }

            // Road-level attributes: bh, the whole path, both endpoints, the total length and the
            // section array as JSON text, which is "[]" when neither branch above added anything.
            attr.put("bh",mDislodge);
            attr.put("coor",coor);
            attr.put("qdzb",strat_point);
            attr.put("zdzb",end_point);
            try {
                // dlzc uses the same divide-by-1000, two-decimal format as the sections, e.g.
                // 2500.0 becomes "2.50".
                attr.put("dlzc",String.format("%.2f",length / 1000.0));
            }catch (Exception e){
                e.printStackTrace();
            }
            // Gson writes the JsonObject list as one JSON array text stored under a single map
            // key.
            attr.put("roadSection",gsdon.toJson(arrayList));
            Observable<ApiResult<String>> observable;
            // Offline, the shape and map go to RoadOfflineRepository.editRoadShape; online,
            // submitRoadInfo gets the map with a history flag set for status "2", and its last
            // argument is 2 on this branch.
            if(HouseUrlManager.OFFLINE){
                org.osmdroid.views.overlay.Overlay overlay = JTSGeometryUtil.fromWkt(SelectParamUtil.coorFormatToWKT(coor), new MapView(this));
                observable = new RoadOfflineRepository().editRoadShape(overlay,attr);
            }else {
                boolean his = StringUtil.isTwoStringEqual(mStatus,"2");
                observable = new RoadRepository().submitRoadInfo(attr, null,1,his,HouseUrlManager.OFFLINE?3:2);
            }
            // observeOn is applied to both repositories here, so the result handlers run on the
            // main thread.
            Disposable disposable = observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> apiResult) throws Exception {
                            if(apiResult != null && apiResult.isSuccess()){
                                // The refresh event is limited to roads.
                                EventBus.getDefault().post(new RefreshListEven(ObjectType.ROAD));
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "编辑成功");
                                webView.loadUrl("javascript:onRoadEditFinish(1);");
                                finish();
                            }else {
                                webView.loadUrl("javascript:onRoadEditFinish(0);");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            webView.loadUrl("javascript:onRoadEditFinish(0);");
                        }
                    });
            compositeDisposable.add(disposable);
        }else {

            // Event path: nothing is saved; the road's length, shape, endpoints and parsed
            // addresses are posted.
            WebAddressEvent event = new WebAddressEvent();
            event.length = length;
            event.coor = coor;
            event.strat_point = strat_point;
            event.end_point = end_point;
            event.type = ROAD_EDTI;
            if(StringUtil.isNotNull(strat_webAddressBean)) {
                DetailAddress detailAddress = gson.fromJson(strat_webAddressBean, DetailAddress.class);
                event.strat_webAddressBean = detailAddress;
            }
            if(StringUtil.isNotNull(end_webAddressBean)) {
                DetailAddress detailAddress = gson.fromJson(end_webAddressBean, DetailAddress.class);
                event.end_webAddressBean = detailAddress;
            }
            EventBus.getDefault().post(event);

            // Section results are posted only when the page returned exactly as many sections as
            // were passed in. Each original bean is then updated in place, by position, with the
            // page's endpoints, path geometry and lengths and appended to mNewRoadSections; a
            // count mismatch posts no section event.
            if(roadSectionBeanList != null && mRoadSections != null && roadSectionBeanList.size() == mRoadSections.size()){
                for(int i = 0; i < mRoadSections.size(); i++){
                    WebRoadSectionBean roadSectionBean = roadSectionBeanList.get(i);
                    RoadSectionInfoBean roadSectionInfoBean = mRoadSections.get(i);

                    // Start and end params are both built with the section's full path as WKT,
                    // each with its own address and point.
                    AGSelectParam dcStartParam = SelectParamUtil.CreateRoadSelectParam(roadSectionBean.getStart_point().getAddress(),roadSectionBean.getStart_point().getLnglat(),SelectParamUtil.coorFormatToWKT(roadSectionBean.getPath()));
                    AGSelectParam dcEndParam = SelectParamUtil.CreateRoadSelectParam(roadSectionBean.getEnd_point().getAddress(),roadSectionBean.getEnd_point().getLnglat(), SelectParamUtil.coorFormatToWKT(roadSectionBean.getPath()));
                    roadSectionInfoBean.setStartParam(dcStartParam);
                    roadSectionInfoBean.setEndParam(dcEndParam);
                    roadSectionInfoBean.setDcLength(roadSectionBean.getLength());
                    roadSectionInfoBean.setSectionLength(String.format("%.2f", roadSectionBean.getLength() / 1000.0));
                    mNewRoadSections.add(roadSectionInfoBean);
                }

                WebSectionEvent sectionEvent = new WebSectionEvent();
                sectionEvent.roadSectionInfoBeanList =  mNewRoadSections;
                EventBus.getDefault().post(sectionEvent);
            }
            // The activity closes whether or not a section event was posted.
            finish();
        }
    }
    /**
     * Pump station callback. The area is the geodesic area of coor when nonzero, then scaled by
     * mCs. Direct edits save online through PumpRepository, which takes the area, or offline
     * through HouseOfflineRepository, and report through onPumpEditFinish; otherwise a HOUSE_EDTI
     * event is posted.
     */
    @JavascriptInterface
    public void finishPumpEdit(String coor,String webAddressBean,double area){
        LogUtil.d("web_page","finishPumpEdit(String):"+coor+"--"+mDislodge);
        // Example: geodesic area 60.0 with mCs 2 gives 120.0, sent online as "120.0".
        double anInt = GeodesicUtils.geodesicAreas(coor);
        if(anInt!=0)
        {
            area=anInt;
        }
        if(mCs!=0)
        {
            area=area*mCs;
        }
        if(mIsOnlyEdit){
            Observable<ApiResult<String>> observable;
            if(HouseUrlManager.OFFLINE){
                HashMap<String, String> attr = new HashMap<>();
                attr.put("bh",mDislodge);

                if(!TextUtils.isEmpty(mFWBH)){
                    attr.put("fwbh",mFWBH);
                }
                attr.put("task_id",mTaskId);
                attr.put("fwlb",mFWLB);
                org.osmdroid.views.overlay.Overlay overlay = JTSGeometryUtil.fromWkt(SelectParamUtil.coorFormatToWKT(coor), new MapView(this));
                observable = new HouseOfflineRepository().editHouseShape(overlay,attr,mCs).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            }else{
                // Unlike most area callbacks, the pump save sends the area text and mFWBH online.
                observable = new PumpRepository().addNewPumpWithoutProperty(coor,coor,mTaskId,String.valueOf(area),mDislodge,mFWBH);
            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> apiResult) throws Exception {
                            if(apiResult != null && apiResult.isSuccess()){
                                EventBus.getDefault().post(new RefreshListEven());
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "编辑成功");
                                // The pump page has its own finish callback name.
                                webView.loadUrl("javascript:onPumpEditFinish(1);");
                                finish();
                            }else {
                                webView.loadUrl("javascript:onPumpEditFinish(0);");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            webView.loadUrl("javascript:onPumpEditFinish(0);");
                            throwable.printStackTrace();
                        }
                    });
            compositeDisposable.add(disposable);
        }else {

            WebAddressEvent event = new WebAddressEvent();
            event.area = area;
            event.coor = coor;
            event.type = HOUSE_EDTI;

            if(StringUtil.isNotNull(webAddressBean)) {
                DetailAddress detailAddress = new Gson().fromJson(webAddressBean, DetailAddress.class);
                event.webAddressBean = detailAddress;
            }

            EventBus.getDefault().post(event);
            finish();
        }
    }

    /**
     * Pipeline callback without an area argument. Direct edits save online through
     * PipeLineRepository with "0" as the area, or offline through HouseOfflineRepository; results
     * go to onLineEditFinish. The event path posts only the shape and address.
     */
    @JavascriptInterface
    public void finishLineEdit(String coor,String webAddressBean){
        LogUtil.d("web_page","finishPumpEdit(String):"+coor+"--"+mDislodge);

        if(mIsOnlyEdit){
            Observable<ApiResult<String>> observable;
            if(HouseUrlManager.OFFLINE){
                HashMap<String, String> attr = new HashMap<>();
                attr.put("bh",mDislodge);

                if(!TextUtils.isEmpty(mFWBH)){
                    attr.put("fwbh",mFWBH);
                }
                attr.put("task_id",mTaskId);
                attr.put("fwlb",mFWLB);
                org.osmdroid.views.overlay.Overlay overlay = JTSGeometryUtil.fromWkt(SelectParamUtil.coorFormatToWKT(coor), new MapView(this));
                observable = new HouseOfflineRepository().editHouseShape(overlay,attr,mCs).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            }else{
                // Online arguments: coor twice, the task id, the fixed area text "0", the record
                // number and mFWBH.
                observable = new PipeLineRepository().addNewLineWithoutProperty(coor,coor,mTaskId,"0",mDislodge,mFWBH);
            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> apiResult) throws Exception {
                            if(apiResult != null && apiResult.isSuccess()){
                                EventBus.getDefault().post(new RefreshListEven());
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "编辑成功");
                                webView.loadUrl("javascript:onLineEditFinish(1);");
                                finish();
                            }else {
                                webView.loadUrl("javascript:onLineEditFinish(0);");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            webView.loadUrl("javascript:onLineEditFinish(0);");
                            throwable.printStackTrace();
                        }
                    });
            compositeDisposable.add(disposable);
        }else {

            WebAddressEvent event = new WebAddressEvent();
            event.coor = coor;
            event.type = HOUSE_EDTI;

            if(StringUtil.isNotNull(webAddressBean)) {
                // A literal "undefined" text is skipped instead of being handed to Gson.
                if(!webAddressBean.equals("undefined")) {
                    DetailAddress detailAddress = new Gson().fromJson(webAddressBean, DetailAddress.class);
                    event.webAddressBean = detailAddress;
                }
            }

            EventBus.getDefault().post(event);
            finish();
        }
    }

    /**
     * Rebuilds the road section list after the page re-split a road, matching each page section to
     * an original by endpoints so that ids and photos carry over where they can, then posts the
     * list as a WebSectionEvent and closes. The annotation silences the lint warning for
     * String.format using the default locale.
     */
    @JavascriptInterface
    @SuppressLint("DefaultLocale")
    public void finishSectionEdit(String webPoints){

        LogUtil.d("web_page","finishSectionEdit(String):"+webPoints);

        Gson gson = new Gson();
        List<WebRoadSectionBean> roadSectionBeanList = gson.fromJson(webPoints, new TypeToken<List<WebRoadSectionBean>>(){}.getType());

        // Photo carry-over is tracked per pass.
        mUseSections.clear();
        if(mRoadSections != null && roadSectionBeanList != null){
            // Original endpoints as "x,y" texts, in mRoadSections order.
            mRoadPoints = new ArrayList<>();
            for (RoadSectionInfoBean roadSectionInfoBean : mRoadSections) {
                String start_point = roadSectionInfoBean.getStartParam().getX() + "," + roadSectionInfoBean.getStartParam().getY();
                String end_point = roadSectionInfoBean.getEndParam().getX() + "," + roadSectionInfoBean.getEndParam().getY();

                SectionPointBean sectionPointBean = new SectionPointBean(start_point, end_point);
                mRoadPoints.add(sectionPointBean);
            }

            mNewPoints = new ArrayList<>();
            for (WebRoadSectionBean roadSectionBean : roadSectionBeanList) {
                String start_point = roadSectionBean.getStart_point().getLnglat();
                String end_point = roadSectionBean.getEnd_point().getLnglat();
                // Page points may contain ';', which is removed before comparison, e.g.
                // "120.1,30.2;" becomes "120.1,30.2".
                if(start_point.contains(";")){
                    start_point = start_point.replace(";","");
                }
                if(end_point.contains(";")){
                    end_point = end_point.replace(";","");
                }
                SectionPointBean sectionPointBean = new SectionPointBean(start_point, end_point);
                mNewPoints.add(sectionPointBean);
            }
            // Matching, in order: the first original with the same start point is reused as is
            // when its end also matches, otherwise rebuilt with the page geometry; failing that,
            // an original with the same end point is rebuilt; failing both, a new bean copies info
            // from the previous result, or the first original is taken unchanged when i is 0.
            for (int i = 0; i < mNewPoints.size(); i++) {
                SectionPointBean sectionPointBean = mNewPoints.get(i);
                WebRoadSectionBean roadSectionBean = roadSectionBeanList.get(i);


                boolean isBreak = false;
                for(int j = 0; j < mRoadSections.size();j++){
                    SectionPointBean pointBean = mRoadPoints.get(j);

                    // Example: originals S0 A to B and S1 B to C, page A to B, B to D, D to C.
                    // Page 0 matches S0 fully and reuses it; page 1 starts at B like S1 but ends
                    // at D, so S1 is rebuilt with its photos; page 2 ends at C like S1 and is
                    // rebuilt without photos, because S1 is already used.
                    if(EqualUtil.pointEqual(sectionPointBean.getStart_points(),pointBean.getStart_points())){
                        if(EqualUtil.pointEqual(sectionPointBean.getEnd_points(),pointBean.getEnd_points())){
                            isBreak = true;

                            // A full match keeps the original object, id and photos included, and
                            // marks its index as used.
                            mNewRoadSections.add(mRoadSections.get(j));
                            mUseSections.add(j);
                            break;
                        }else {
                            // A matching start with a different end yields a rebuilt bean; the
                            // search stops at this first start match even if a later original
                            // matches both points.
                            getNewRoadSectionInfoBean(j, roadSectionBean);
                            isBreak = true;
                            break;
                        }
                    }
                }
                // Only page sections whose start matched nothing reach the end-point search.
                if(!isBreak){

                    boolean isFind = false;
                    // The first original with the same end point is taken.
                    for(int j = 0; j < mRoadSections.size();j++){
                        SectionPointBean pointBean = mRoadPoints.get(j);
                        if(EqualUtil.pointEqual(sectionPointBean.getEnd_points(),pointBean.getEnd_points())){
                            getNewRoadSectionInfoBean(j, roadSectionBean);
                            isFind = true;
                            break;
                        }
                    }

                    if(!isFind) {

                        // The previous result at i-1 supplies info and visibility but no photos or
                        // id; geometry and lengths come from the page.
                        if (i > 0) {
                            RoadSectionInfoBean roadSectionInfoBean = mNewRoadSections.get(i - 1);
                            RoadSectionInfoBean newRoadSectionInfoBean = new RoadSectionInfoBean();
                            newRoadSectionInfoBean.setRoadSectionInfos(roadSectionInfoBean.getRoadSectionInfos());
                            newRoadSectionInfoBean.setRoadSectionVisibleInfo(roadSectionInfoBean.getRoadSectionVisibleInfo());

                            AGSelectParam dcStartParam = SelectParamUtil.CreateRoadSelectParam(roadSectionBean.getStart_point().getAddress(), roadSectionBean.getStart_point().getLnglat(), SelectParamUtil.coorFormatToWKT(roadSectionBean.getPath()));
                            AGSelectParam dcEndParam = SelectParamUtil.CreateRoadSelectParam(roadSectionBean.getEnd_point().getAddress(), roadSectionBean.getEnd_point().getLnglat(), SelectParamUtil.coorFormatToWKT(roadSectionBean.getPath()));
                            newRoadSectionInfoBean.setStartParam(dcStartParam);
                            newRoadSectionInfoBean.setEndParam(dcEndParam);
                            newRoadSectionInfoBean.setDcLength(roadSectionBean.getLength());
                            newRoadSectionInfoBean.setSectionLength(String.format("%.2f", roadSectionBean.getLength() / 1000.0));
                            mNewRoadSections.add(newRoadSectionInfoBean);
                        }else {
                            // For the first page section, the original at index 0 is taken
                            // unchanged, keeping its own geometry.
                            mNewRoadSections.add(mRoadSections.get(i));
                        }
                    }
                }

            }
        } else {
            // Without original sections, every page section becomes a new bean with no id and no
            // photos. A null list from the page gives an empty result, which is still posted, with
            // or without original sections.
            for (int i = 0; roadSectionBeanList != null && i < roadSectionBeanList.size(); i++) {
                // dcLength keeps the page value, and sectionLength is that value divided by 1000
                // with two decimals.
                WebRoadSectionBean roadSectionBean = roadSectionBeanList.get(i);
                RoadSectionInfoBean roadSectionInfoBean = new RoadSectionInfoBean();
                AGSelectParam dcStartParam = SelectParamUtil.CreateRoadSelectParam(roadSectionBean.getStart_point().getAddress(), roadSectionBean.getStart_point().getLnglat(), SelectParamUtil.coorFormatToWKT(roadSectionBean.getPath()));
                AGSelectParam dcEndParam = SelectParamUtil.CreateRoadSelectParam(roadSectionBean.getEnd_point().getAddress(), roadSectionBean.getEnd_point().getLnglat(), SelectParamUtil.coorFormatToWKT(roadSectionBean.getPath()));
                roadSectionInfoBean.setStartParam(dcStartParam);
                roadSectionInfoBean.setEndParam(dcEndParam);
                roadSectionInfoBean.setDcLength(roadSectionBean.getLength());
                roadSectionInfoBean.setSectionLength(String.format("%.2f", roadSectionBean.getLength() / 1000.0));
                mNewRoadSections.add(roadSectionInfoBean);
            }
        }

        // The event is posted even when both lists are missing, carrying whatever mNewRoadSections
        // holds.
        WebSectionEvent event = new WebSectionEvent();
        event.roadSectionInfoBeanList = mNewRoadSections;
        EventBus.getDefault().post(event);
        finish();
    }

    /**
     * Gas pipe line callback without an area. Direct edits save online through GassPipeRepository
     * with coor twice, the task id, the record number and mFWBH, or offline through
     * HouseOfflineRepository, and report through onHighEditFinish; otherwise shape and address are
     * posted.
     */
    @JavascriptInterface
    public void finishHighEdit(String coor,String webAddressBean){
        LogUtil.d("web_page","finishHighEdit(String):"+coor+"--"+mDislodge);

        if(mIsOnlyEdit){
            Observable<ApiResult<String>> observable;
            if(HouseUrlManager.OFFLINE){
                HashMap<String, String> attr = new HashMap<>();
                attr.put("bh",mDislodge);

                if(!TextUtils.isEmpty(mFWBH)){
                    attr.put("fwbh",mFWBH);
                }
                attr.put("task_id",mTaskId);
                attr.put("fwlb",mFWLB);
                org.osmdroid.views.overlay.Overlay overlay = JTSGeometryUtil.fromWkt(SelectParamUtil.coorFormatToWKT(coor), new MapView(this));
                observable = new HouseOfflineRepository().editHouseShape(overlay,attr,mCs).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            }else{
                // No area argument exists on this path; the repository receives only the line
                // text.
                observable = new GassPipeRepository().addNewLineWithoutProperty(coor,coor,mTaskId,mDislodge,mFWBH);
            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> apiResult) throws Exception {
                            if(apiResult != null && apiResult.isSuccess()){
                                EventBus.getDefault().post(new RefreshListEven());
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "编辑成功");
                                webView.loadUrl("javascript:onHighEditFinish(1);");
                                finish();
                            }else {
                                webView.loadUrl("javascript:onHighEditFinish(0);");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            webView.loadUrl("javascript:onHighEditFinish(0);");
                            throwable.printStackTrace();
                        }
                    });
            compositeDisposable.add(disposable);
        }else {

            WebAddressEvent event = new WebAddressEvent();
            event.coor = coor;
            event.type = HOUSE_EDTI;

            if(StringUtil.isNotNull(webAddressBean)) {
                DetailAddress detailAddress = new Gson().fromJson(webAddressBean, DetailAddress.class);
                event.webAddressBean = detailAddress;
            }

            EventBus.getDefault().post(event);
            finish();
        }

    }

    /**
     * Built kitchen-waste plant callback. The geodesic area replaces the page value when nonzero
     * and mCs scales it. Direct edits save online through KitchenScrapsRepository with the area
     * text, or offline through HouseOfflineRepository, and report through onKwtpBuiltEditFinish;
     * otherwise a HOUSE_EDTI event is posted.
     */
    @JavascriptInterface
    public void finishKwtpBuiltEdit(String coor,String webAddressBean,double area){
        LogUtil.d("web_page","finishKwtpBuiltEdit(String):"+coor+"--"+mDislodge);
        double coorArea = GeodesicUtils.geodesicAreas(coor);
        if(coorArea!=0)
        {
            area=coorArea;
        }
        if(mCs!=0)
        {
            area=area*mCs;
        }

        if(mIsOnlyEdit){
            Observable<ApiResult<String>> observable;
            if(HouseUrlManager.OFFLINE){
                HashMap<String, String> attr = new HashMap<>();
                attr.put("bh",mDislodge);

                if(!TextUtils.isEmpty(mFWBH)){
                    attr.put("fwbh",mFWBH);
                }
                attr.put("task_id",mTaskId);
                attr.put("fwlb",mFWLB);
                org.osmdroid.views.overlay.Overlay overlay = JTSGeometryUtil.fromWkt(SelectParamUtil.coorFormatToWKT(coor), new MapView(this));
                observable = new HouseOfflineRepository().editHouseShape(overlay,attr,mCs).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            }else{
                // The area goes online as decimal text, after the task id, followed by the record
                // number and mFWBH.
                observable = new KitchenScrapsRepository().addNewKwtpBuiltWithoutProperty(coor,coor,mTaskId,String.valueOf(area),mDislodge,mFWBH);
            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> apiResult) throws Exception {
                            if(apiResult != null && apiResult.isSuccess()){
                                EventBus.getDefault().post(new RefreshListEven());
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "编辑成功");
                                webView.loadUrl("javascript:onKwtpBuiltEditFinish(1);");
                                finish();
                            }else {
                                webView.loadUrl("javascript:onKwtpBuiltEditFinish(0);");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            webView.loadUrl("javascript:onKwtpBuiltEditFinish(0);");
                            throwable.printStackTrace();
                        }
                    });
            compositeDisposable.add(disposable);
        }else {

            WebAddressEvent event = new WebAddressEvent();
            event.area = area;
            event.coor = coor;
            event.type = HOUSE_EDTI;

            if(StringUtil.isNotNull(webAddressBean)) {
                DetailAddress detailAddress = new Gson().fromJson(webAddressBean, DetailAddress.class);
                event.webAddressBean = detailAddress;
            }

            EventBus.getDefault().post(event);
            finish();
        }

    }
    /**
     * Planned kitchen-waste plant callback with the same flow as finishKwtpBuiltEdit, saving
     * online through KitchenProposedRepository and reporting through onKwtpProposedEditFinish.
     */
    @JavascriptInterface
    public void finishKwtpProposedEdit(String coor,String webAddressBean,double area){
        LogUtil.d("web_page","finishKwtpProposedEdit(String):"+coor+"--"+mDislodge);
        double anInt = GeodesicUtils.geodesicAreas(coor);
        if(anInt!=0)
        {
            area=anInt;
        }
        if(mCs!=0)
        {
            area=area*mCs;
        }
        if(mIsOnlyEdit){
            Observable<ApiResult<String>> observable;
            if(HouseUrlManager.OFFLINE){
                HashMap<String, String> attr = new HashMap<>();
                attr.put("bh",mDislodge);

                if(!TextUtils.isEmpty(mFWBH)){
                    attr.put("fwbh",mFWBH);
                }
                attr.put("task_id",mTaskId);
                attr.put("fwlb",mFWLB);
                org.osmdroid.views.overlay.Overlay overlay = JTSGeometryUtil.fromWkt(SelectParamUtil.coorFormatToWKT(coor), new MapView(this));
                observable = new HouseOfflineRepository().editHouseShape(overlay,attr,mCs).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            }else{
                // Example: geodesic 0 and page area 300 with mCs 0 keep 300, sent as "300.0".
                observable = new KitchenProposedRepository().addNewKwtpProposedWithoutProperty(coor,coor,mTaskId,String.valueOf(area),mDislodge,mFWBH);
            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> apiResult) throws Exception {
                            if(apiResult != null && apiResult.isSuccess()){
                                EventBus.getDefault().post(new RefreshListEven());
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "编辑成功");
                                webView.loadUrl("javascript:onKwtpProposedEditFinish(1);");
                                finish();
                            }else {
                                webView.loadUrl("javascript:onKwtpProposedEditFinish(0);");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            webView.loadUrl("javascript:onKwtpProposedEditFinish(0);");
                            throwable.printStackTrace();
                        }
                    });
            compositeDisposable.add(disposable);
        }else {

            WebAddressEvent event = new WebAddressEvent();
            event.area = area;
            event.coor = coor;
            event.type = HOUSE_EDTI;

            if(StringUtil.isNotNull(webAddressBean)) {
                DetailAddress detailAddress = new Gson().fromJson(webAddressBean, DetailAddress.class);
                event.webAddressBean = detailAddress;
            }

            EventBus.getDefault().post(event);
            finish();
        }
    }

    /**
     * Waste incineration plant callback. Area handling matches the other area callbacks; the
     * online save passes the area text to WtsIncinerationPlantRepository, and results go to
     * onIncinerationPlantEditFinish.
     */
    @JavascriptInterface
    public void finishWtsIncinerationPlantEdit(String coor,String webAddressBean,double area){
        LogUtil.d("web_page","finishWtsIncinerationPlantEdit(String):"+coor+"--"+mDislodge);
        double axi = GeodesicUtils.geodesicAreas(coor);
        if(axi!=0)
        {
            area=axi;
        }
        if(mCs!=0)
        {
            area=area*mCs;
        }
        if(mIsOnlyEdit){
            Observable<ApiResult<String>> observable;
            if(HouseUrlManager.OFFLINE){
                HashMap<String, String> attr = new HashMap<>();
                attr.put("bh",mDislodge);

                if(!TextUtils.isEmpty(mFWBH)){
                    attr.put("fwbh",mFWBH);
                }
                attr.put("task_id",mTaskId);
                attr.put("fwlb",mFWLB);
                org.osmdroid.views.overlay.Overlay overlay = JTSGeometryUtil.fromWkt(SelectParamUtil.coorFormatToWKT(coor), new MapView(this));
                observable = new HouseOfflineRepository().editHouseShape(overlay,attr,mCs).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            }else{
                // The area and mFWBH travel online with the shape, the task id and the record
                // number.
                observable = new WtsIncinerationPlantRepository().addNewWtsIncinerationPlantWithoutProperty(coor,coor,mTaskId,String.valueOf(area),mDislodge,mFWBH);
            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                @Override
                public void accept(ApiResult<String> apiResult) throws Exception {
                    if(apiResult != null && apiResult.isSuccess()){
                        EventBus.getDefault().post(new RefreshListEven());
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "编辑成功");
                        webView.loadUrl("javascript:onIncinerationPlantEditFinish(1);");
                        finish();
                    }else {
                        webView.loadUrl("javascript:onIncinerationPlantEditFinish(0);");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    webView.loadUrl("javascript:onIncinerationPlantEditFinish(0);");
                    throwable.printStackTrace();
                }
            });
            compositeDisposable.add(disposable);
        }else {
            WebAddressEvent event = new WebAddressEvent();
            event.area = area;
            event.coor = coor;
            event.type = HOUSE_EDTI;
            if(StringUtil.isNotNull(webAddressBean)) {
                DetailAddress detailAddress = new Gson().fromJson(webAddressBean, DetailAddress.class);
                event.webAddressBean = detailAddress;
            }

            EventBus.getDefault().post(event);

            finish();
        }
    }

    /**
     * Water pipe callback without an area. Direct edits save online through WatPipeRepository or
     * offline through HouseOfflineRepository; otherwise shape and address are posted as a
     * HOUSE_EDTI event.
     */
    @JavascriptInterface
    public void finishWatPipeEdit(String coor,String webAddressBean){
        LogUtil.d("web_page","finishWatPipeEdit(String):"+coor+"--"+mDislodge);
        if(mIsOnlyEdit){
            Observable<ApiResult<String>> observable;
            // The offline map for pipes holds bh, task_id and fwlb, with no fwbh key.
            if(HouseUrlManager.OFFLINE){
                HashMap<String, String> attr = new HashMap<>();
                attr.put("bh",mDislodge);

                attr.put("task_id",mTaskId);
                attr.put("fwlb",mFWLB);
                org.osmdroid.views.overlay.Overlay overlay = JTSGeometryUtil.fromWkt(SelectParamUtil.coorFormatToWKT(coor), new MapView(this));
                observable = new HouseOfflineRepository().editHouseShape(overlay,attr,mCs).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            }else{
                // Online arguments: coor twice, the task id, the record number and mFWBH.
                observable = new WatPipeRepository().addNewWaterPipeWithoutProperty(coor,coor,mTaskId,mDislodge,mFWBH);
            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> apiResult) throws Exception {
                            if(apiResult != null && apiResult.isSuccess()){
                                EventBus.getDefault().post(new RefreshListEven());
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "编辑成功");
                                webView.loadUrl("javascript:onUroadEditFinish(1);");
                                finish();
                            }else {
                                webView.loadUrl("javascript:onUroadEditFinish(0);");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            webView.loadUrl("javascript:onUroadEditFinish(0);");
                            throwable.printStackTrace();
                        }
                    });
            compositeDisposable.add(disposable);
        }else {

            WebAddressEvent event = new WebAddressEvent();
            event.coor = coor;
            event.type = HOUSE_EDTI;

            if(StringUtil.isNotNull(webAddressBean)) {
                DetailAddress detailAddress = new Gson().fromJson(webAddressBean, DetailAddress.class);
                event.webAddressBean = detailAddress;
            }

            EventBus.getDefault().post(event);
            finish();
        }
    }

    /**
     * Underground pedestrian passage callback without an area. Direct edits save online through
     * ManRepository or offline through HouseOfflineRepository and report through onManEditFinish;
     * the event path posts shape and address.
     */
    @JavascriptInterface
    public void finishManEdit(String coor,String webAddressBean){
        LogUtil.d("web_page","finishManEdit(String):"+coor+"--"+mDislodge);
        if(mIsOnlyEdit){
            Observable<ApiResult<String>> observable;
            if(HouseUrlManager.OFFLINE){
                HashMap<String, String> attr = new HashMap<>();
                attr.put("bh",mDislodge);

                attr.put("task_id",mTaskId);
                attr.put("fwlb",mFWLB);
                org.osmdroid.views.overlay.Overlay overlay = JTSGeometryUtil.fromWkt(SelectParamUtil.coorFormatToWKT(coor), new MapView(this));
                observable = new HouseOfflineRepository().editHouseShape(overlay,attr,mCs).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            }else{
                // mFWBH is passed online even though the offline map leaves it out.
                observable = new ManRepository().addNewManWithoutProperty(coor,coor,mTaskId,mDislodge,mFWBH);
            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                @Override
                public void accept(ApiResult<String> apiResult) throws Exception {
                    if(apiResult != null && apiResult.isSuccess()){
                        EventBus.getDefault().post(new RefreshListEven());
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "编辑成功");
                        webView.loadUrl("javascript:onManEditFinish(1);");
                        finish();
                    }else {
                        webView.loadUrl("javascript:onManEditFinish(0);");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    webView.loadUrl("javascript:onManEditFinish(0);");
                    throwable.printStackTrace();
                }
            });
            compositeDisposable.add(disposable);
        }else {

            WebAddressEvent event = new WebAddressEvent();
            event.coor = coor;
            event.type = HOUSE_EDTI;

            if(StringUtil.isNotNull(webAddressBean)) {
                DetailAddress detailAddress = new Gson().fromJson(webAddressBean, DetailAddress.class);
                event.webAddressBean = detailAddress;
            }

            EventBus.getDefault().post(event);
            finish();
        }
    }

    /**
     * Underground road callback without an area, saving online through UroadRepository or offline
     * through HouseOfflineRepository and reporting through onUroadEditFinish.
     */
    @JavascriptInterface
    public void finishUroadEdit(String coor,String webAddressBean){
        LogUtil.d("web_page","finishManEdit(String):"+coor+"--"+mDislodge);
        if(mIsOnlyEdit){
            Observable<ApiResult<String>> observable;
            if(HouseUrlManager.OFFLINE){
                HashMap<String, String> attr = new HashMap<>();
                attr.put("bh",mDislodge);
                attr.put("task_id",mTaskId);
                attr.put("fwlb",mFWLB);
                org.osmdroid.views.overlay.Overlay overlay = JTSGeometryUtil.fromWkt(SelectParamUtil.coorFormatToWKT(coor), new MapView(this));
                observable = new HouseOfflineRepository().editHouseShape(overlay,attr,mCs).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            }else{
                // Online arguments: coor twice, the task id, the record number and mFWBH.
                observable = new UroadRepository().addNewUroadWithoutProperty(coor,coor,mTaskId,mDislodge,mFWBH);
            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> apiResult) throws Exception {
                            if(apiResult != null && apiResult.isSuccess()){
                                EventBus.getDefault().post(new RefreshListEven());
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "编辑成功");
                                webView.loadUrl("javascript:onUroadEditFinish(1);");
                                finish();
                            }else {
                                webView.loadUrl("javascript:onUroadEditFinish(0);");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            webView.loadUrl("javascript:onUroadEditFinish(0);");
                            throwable.printStackTrace();
                        }
                    });
            compositeDisposable.add(disposable);
        }else {

            WebAddressEvent event = new WebAddressEvent();
            event.coor = coor;
            event.type = HOUSE_EDTI;

            if(StringUtil.isNotNull(webAddressBean)) {
                DetailAddress detailAddress = new Gson().fromJson(webAddressBean, DetailAddress.class);
                event.webAddressBean = detailAddress;
            }

            EventBus.getDefault().post(event);
            finish();
        }
    }

    /**
     * Rail transit callback without an area. Direct edits save online through TrackRepository or
     * offline through HouseOfflineRepository; otherwise shape and address are posted as a
     * HOUSE_EDTI event.
     */
    @JavascriptInterface
    public void finishTrackEdit(String coor,String webAddressBean){
        LogUtil.d("web_page","finishTrackEdit(String):"+coor+"--"+mDislodge);
        if(mIsOnlyEdit){
            Observable<ApiResult<String>> observable;
            if(HouseUrlManager.OFFLINE){
                HashMap<String, String> attr = new HashMap<>();
                attr.put("bh",mDislodge);
                attr.put("task_id",mTaskId);
                attr.put("fwlb",mFWLB);
                org.osmdroid.views.overlay.Overlay overlay = JTSGeometryUtil.fromWkt(SelectParamUtil.coorFormatToWKT(coor), new MapView(this));
                observable = new HouseOfflineRepository().editHouseShape(overlay,attr,mCs).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            }else{
                // The offline map holds bh, task_id and fwlb; online, TrackRepository gets coor
                // twice, the task id, the record number and mFWBH.
                observable = new TrackRepository().addNewTrackWithoutProperty(coor,coor,mTaskId,mDislodge,mFWBH);
            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                @Override
                public void accept(ApiResult<String> apiResult) throws Exception {
                    if(apiResult != null && apiResult.isSuccess()){
                        EventBus.getDefault().post(new RefreshListEven());
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "编辑成功");
                        webView.loadUrl("javascript:onUroadEditFinish(1);");
                        finish();
                    }else {
                        webView.loadUrl("javascript:onUroadEditFinish(0);");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    webView.loadUrl("javascript:onUroadEditFinish(0);");
                    throwable.printStackTrace();
                }
            });
            compositeDisposable.add(disposable);
        }else {

            WebAddressEvent event = new WebAddressEvent();
            event.coor = coor;
            event.type = HOUSE_EDTI;

            if(StringUtil.isNotNull(webAddressBean)) {
                DetailAddress detailAddress = new Gson().fromJson(webAddressBean, DetailAddress.class);
                event.webAddressBean = detailAddress;
            }

            EventBus.getDefault().post(event);
            finish();
        }
    }

    /**
     * Creates a section for the original at index from a page section: info and visibility come
     * from the original, photos only on its first use, and endpoints, path geometry and lengths
     * from the page. It appends the bean to mNewRoadSections and records index in mUseSections, so
     * two calls for one index give two beans, only the first with photos.
     */
    private RoadSectionInfoBean getNewRoadSectionInfoBean(int index, WebRoadSectionBean roadSectionBean) {
        RoadSectionInfoBean oldRoadSectionInfoBean = mRoadSections.get(index);
        RoadSectionInfoBean newRoadSectionInfoBean = new RoadSectionInfoBean();
        newRoadSectionInfoBean.setRoadSectionInfos(oldRoadSectionInfoBean.getRoadSectionInfos());
        newRoadSectionInfoBean.setRoadSectionVisibleInfo(oldRoadSectionInfoBean.getRoadSectionVisibleInfo());
        // photos are only carried over the first time an original section is reused
        if (!mUseSections.contains(index)) {
            newRoadSectionInfoBean.setPhotos(oldRoadSectionInfoBean.getPhotos());
            newRoadSectionInfoBean.setUnMainRoadPhoto(oldRoadSectionInfoBean.getUnMainRoadPhoto());
            newRoadSectionInfoBean.setRoadPhoto(oldRoadSectionInfoBean.getRoadPhoto());
            newRoadSectionInfoBean.setUnMainRoadPhotos(oldRoadSectionInfoBean.getUnMainRoadPhotos());
        }
        // Both params are built from the page's address, point and full path, as in
        // finishSectionEdit.
        AGSelectParam dcStartParam = SelectParamUtil.CreateRoadSelectParam(roadSectionBean.getStart_point().getAddress(), roadSectionBean.getStart_point().getLnglat(), SelectParamUtil.coorFormatToWKT(roadSectionBean.getPath()));
        AGSelectParam dcEndParam = SelectParamUtil.CreateRoadSelectParam(roadSectionBean.getEnd_point().getAddress(), roadSectionBean.getEnd_point().getLnglat(), SelectParamUtil.coorFormatToWKT(roadSectionBean.getPath()));
        newRoadSectionInfoBean.setStartParam(dcStartParam);
        newRoadSectionInfoBean.setEndParam(dcEndParam);
        newRoadSectionInfoBean.setDcLength(roadSectionBean.getLength());
        newRoadSectionInfoBean.setSectionLength(String.format("%.2f", roadSectionBean.getLength() / 1000.0));
        // Appending here keeps mNewRoadSections in page order for the caller's i-1 fallback.
        mNewRoadSections.add(newRoadSectionInfoBean);
        mUseSections.add(index);
        return newRoadSectionInfoBean;
    }

    /**
     * Road facility callback. It never saves: it posts a FACILITY_EDTI event with shape, length,
     * endpoints and parsed addresses, then closes.
     */
    @JavascriptInterface
    public void finishAddFacilityEdit(String coor, String strat_point, String strat_webAddressBean,String end_point,String end_webAddressBean,double length){

        LogUtil.d("web_page","finishAddFacilityEdit(String):"+coor);

        WebAddressEvent event = new WebAddressEvent();
        event.length = length;
        event.coor = coor;
        event.strat_point = strat_point;
        event.end_point = end_point;
        event.type = FACILITY_EDTI;

        // Each address is parsed only when its text is non-empty, so missing ones stay null in the
        // event.
        Gson gson = new Gson();
        if(StringUtil.isNotNull(strat_webAddressBean)) {
            DetailAddress detailAddress = gson.fromJson(strat_webAddressBean, DetailAddress.class);
            event.strat_webAddressBean = detailAddress;
        }
        if(StringUtil.isNotNull(end_webAddressBean)) {
            DetailAddress detailAddress = gson.fromJson(end_webAddressBean, DetailAddress.class);
            event.end_webAddressBean = detailAddress;
        }

        EventBus.getDefault().post(event);
        finish();
    }

    /**
     * House split callback. mWeb_coor is passed as the shape before the split.
     */
    @JavascriptInterface
    public void finishHouseCut(String webSplitData) {
        LogUtil.d("finishHouseCut",webSplitData + "--" + mWeb_coor);
        // Any exception while parsing or starting the save, such as a split list with fewer than
        // two parts or a missing query object, reports onSaveSplitHouseFinish(0) and leaves the
        // page open.
        try {
            WebHouseSplitBean webHouseSplitBean = new Gson().fromJson(webSplitData, WebHouseSplitBean.class);
            saveSplitHouse(webHouseSplitBean, mWeb_coor);
        }catch (Exception e){
            e.printStackTrace();
            webView.loadUrl("javascript:onSaveSplitHouseFinish(0);");
        }
    }

    /**
     * Saves a two-way house split; only the first two split parts are used.
     */
    private void saveSplitHouse(WebHouseSplitBean webHouseSplitBean, String oldCoor) {
        WebHouseSplitBean.QueryJsonBean houseData = webHouseSplitBean.getQuery_json();
        List<WebHouseSplitBean.SplitJsonBean> splitJsonBeanList = webHouseSplitBean.getSplit_json();

        // Parts 0 and 1 become the two new houses; their coordinate texts feed both the area step
        // and the save.
        WebHouseSplitBean.SplitJsonBean newHouseData0 = splitJsonBeanList.get(0);
        WebHouseSplitBean.SplitJsonBean newHouseData1 = splitJsonBeanList.get(1);

        String[] coors = {newHouseData0.getCoor(), newHouseData1.getCoor()};
        String[] areas = new String[2];
        double area1 = GeodesicUtils.geodesicAreas(coors[0]);
        double area2 = GeodesicUtils.geodesicAreas(coors[1]);
        // mCs scales both the geodesic areas and the page areas, so the fallback below is scaled
        // too.
        if (mCs != 0) {
            area1 = area1 * mCs;
            newHouseData0.setArea(newHouseData0.getArea() * mCs);
            area2 = area2 * mCs;
            newHouseData1.setArea(newHouseData1.getArea() * mCs);
        }
        // Each part uses its geodesic area, or its page area when that is 0. Example with mCs 2:
        // part 0 geodesic 50.0 gives "100.0"; part 1 geodesic 0 and page area 30 gives "60.0".
        areas[0] = String.valueOf((area1 == 0 ? newHouseData0.getArea() : area1));
        areas[1] = (area2 == 0 ? String.valueOf(newHouseData1.getArea()) : String.valueOf(area2));

        // Without the original house number nothing is saved and the page gets 0.
        if(TextUtils.isEmpty(houseData.getBh())) {
            webView.loadUrl("javascript:onSaveSplitHouseFinish(0);");
        } else {
            Observable observable;
            // The offline split gets both parts as JTS geometries, plus number, category, status
            // and district code from the query JSON.
            if (HouseUrlManager.OFFLINE) {  //离线分割房屋
                HouseOfflineRepository houseRepository = new HouseOfflineRepository();
                Geometry[] geometries = {JTSGeometryUtil.wktToGeometry(SelectParamUtil.coorFormatToWKT(coors[0])), JTSGeometryUtil.wktToGeometry(SelectParamUtil.coorFormatToWKT(coors[1]))};
                observable = houseRepository.houseSplit(this, houseData.getBh(), houseData.getFwbh(), houseData.getFwlb(), houseData.getStatus(), houseData.getXzqdm(), "", geometries, areas);
            } else {
                HouseRepository houseRepository = new HouseRepository();
                // The online split gets the query's shape-area value, the old shape, the task id,
                // the raw coordinate texts and both area texts.
                observable = houseRepository.houseSplit(houseData.getBh(), houseData.get_$St_areaShape292(), oldCoor, mTaskId, houseData.getFwbh(), houseData.getFwlb(), coors, areas, houseData.getStatus());
            }

            // Success reports 1, sets RESULT_OK for the caller and closes; no EventBus refresh is
            // posted here, unlike the shape edits.
            Disposable disposable = observable.subscribe(new Consumer<ApiResult>() {
                @Override
                public void accept(ApiResult apiModel) throws Exception {
                    if (apiModel != null && apiModel.isSuccess()) {
                        webView.loadUrl("javascript:onSaveSplitHouseFinish(1);");
                        setResult(Activity.RESULT_OK);
                        finish();

                    } else {
                        webView.loadUrl("javascript:onSaveSplitHouseFinish(0);");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    webView.loadUrl("javascript:onSaveSplitHouseFinish(0);");
                    throwable.printStackTrace();
                }
            });
            compositeDisposable.add(disposable);
        }
    }

}
