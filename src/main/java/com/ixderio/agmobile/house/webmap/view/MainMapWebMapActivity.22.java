package com.ixderio.agmobile.house.webmap.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import com.ixderio.agmobile.common.lib.location.DetailAddress;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.bridge.moudle.BridgeInfoBean;
import com.ixderio.agmobile.house.bridge.view.BridgeTableActivity;
import com.ixderio.agmobile.house.defencetunnel.model.DefenceInfoBean;
import com.ixderio.agmobile.house.defencetunnel.view.DefenceTabActivity;
import com.ixderio.agmobile.house.gardengreen.model.GardenGreenInfoBean;
import com.ixderio.agmobile.house.gardengreen.source.GardenGreenOfflineRepository;
import com.ixderio.agmobile.house.gardengreen.source.GardenGreenRepository;
import com.ixderio.agmobile.house.gardengreen.source.IGardenGreenRepository;
import com.ixderio.agmobile.house.oldtree.model.OldTreeInfoBean;
import com.ixderio.agmobile.house.oldtree.source.IOldTreeRepository;
import com.ixderio.agmobile.house.oldtree.source.OldTreeRepository;
import com.ixderio.agmobile.house.road.moudle.RoadInfoDetail;
import com.ixderio.agmobile.house.road.util.RoadFacilityManager;
import com.ixderio.agmobile.house.road.view.RoadFormActivity;
import com.ixderio.agmobile.house.sewagestation.model.SewageStationInfoBean;
import com.ixderio.agmobile.house.sewagestation.view.SewageStationTabActivity;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.tracktunnel.model.TrackInfoBean;
import com.ixderio.agmobile.house.tracktunnel.view.TrackTabActivity;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseDetailBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.agmobile.house.uploadfacility.view.appear.HouseTableActivity;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.waterfacility.moudle.WatFacInfoBean;
import com.ixderio.agmobile.house.waterfacility.view.WatFacTableActivity;
import com.ixderio.agmobile.house.waterpipe.moudle.WatPipeInfoBean;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeTableActivity;
import com.ixderio.agmobile.house.webmap.moudle.WebCommonBean;
import com.ixderio.agmobile.house.webmap.moudle.WebHouseSplitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebQueryParamBean;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.model.AGSelectParam;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class MainMapWebMapActivity extends BaseMapWebActivity {

    private String mTaskId;

    private int mTaskStatus;

    private ArrayList<Integer> mAddTypes;

    /**
     * Holds only the latest query batch, keyed by bh. It is cleared when a new non-empty batch
     * starts. A bh repeated within one batch keeps whichever result arrives last.
     */
    private Map<String, WebCommonBean> mQueryString = new HashMap<>();

    private int mQueryType = 0;

    private boolean mIsSample = false;

    /**
     * mMaxQuery and mLoad are reset together at the start of every query batch, before any request
     * is subscribed, so callbacks from that batch start from a fresh count.
     */
    private int mMaxQuery = 1;

    private int mLoad = 1;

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

        IntentLike<String, Object> intentLike = IntentLike.getIntentLike();
        // A missing road length is derived from the drawn length divided by 1000: 1234 gives
        // 1.234. That value is written back into detailBean, which is then sent with the form.
        if (detailBean.getReal().getDlzc() == null) {
            detailBean.getReal().setDlzc(length / 1000);
        }
        // Rounds to two decimals before handing the value to the manager, so 1.234 becomes 1.23.
        RoadFacilityManager.getInstance().setDlzc(Double.valueOf(String.format("%.2f", detailBean.getReal().getDlzc())));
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
}
