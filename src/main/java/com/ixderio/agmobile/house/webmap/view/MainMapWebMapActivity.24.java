package com.ixderio.agmobile.house.webmap.view;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import com.ixderio.agmobile.common.lib.location.DetailAddress;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.bridge.source.BridgeOfflineRepository;
import com.ixderio.agmobile.house.bridge.source.BridgeRepository;
import com.ixderio.agmobile.house.bridge.source.IBridgeRepository;
import com.ixderio.agmobile.house.liferefusebuilding.model.LifeRefuseBuildingInfoBean;
import com.ixderio.agmobile.house.liferefusebuilding.view.LifeRefuseBuildingTabActivity;
import com.ixderio.agmobile.house.liferefusebuilt.model.LifeRefuseInfoBean;
import com.ixderio.agmobile.house.liferefusebuilt.view.LifeRefusetabActivity;
import com.ixderio.agmobile.house.offline.utils.TaskUtil;
import com.ixderio.agmobile.house.road.source.IRoadRepository;
import com.ixderio.agmobile.house.road.source.RoadOfflineRepository;
import com.ixderio.agmobile.house.road.source.RoadRepository;
import com.ixderio.agmobile.house.sanitarylandfill.model.SaniFillInfoBean;
import com.ixderio.agmobile.house.sanitarylandfill.view.SanitaryLandFillActivity;
import com.ixderio.agmobile.house.stocklandfill.model.StockFillInfoBean;
import com.ixderio.agmobile.house.stocklandfill.view.StockLandFillActivity;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseDetailBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.source.HouseOfflineRepository;
import com.ixderio.agmobile.house.uploadfacility.source.HouseRepository;
import com.ixderio.agmobile.house.uploadfacility.source.IHouseRepository;
import com.ixderio.agmobile.house.waterpipe.source.IWatPipeRepository;
import com.ixderio.agmobile.house.waterpipe.source.WatPipeOfflineRepository;
import com.ixderio.agmobile.house.waterpipe.source.WatPipeRepository;
import com.ixderio.agmobile.house.webmap.moudle.WebCommonBean;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.model.ObjectType;
import com.google.gson.Gson;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainMapWebMapActivity extends BaseMapWebActivity {
    private ArrayList<Integer> mAddTypes;
    private String mTaskId;
    private int mTaskStatus;
    private String mTaskType;
    private String TAG = MainMapWebMapActivity.class.getSimpleName();
    /**
     * Keyed by bh. backHouseForm treats a missing key as a deleted house.
     */
    private Map<String, WebCommonBean> mQueryString = new HashMap<>();
    /**
     * Sent with every form intent as EXTRA_TASK_ISSAMPLE.
     */
    private boolean mIsSample = false;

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
        Map<String, Object> params = new HashMap<>();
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

}
