package com.ixderio.agmobile.house.webmap.view;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.gas.source.GasStationRepository;
import com.ixderio.agmobile.house.gasholderstation.source.GasHolderRepository;
import com.ixderio.agmobile.house.gaslpgstation.source.GasLpgRepository;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.source.HouseOfflineRepository;
import com.ixderio.agmobile.house.uploadfacility.util.MyUploadLayerRefreshManager;
import com.ixderio.agmobile.house.webmap.moudle.WebCommonBean;
import com.ixderio.agmobile.house.webmap.moudle.WebHouseSplitBean;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.util.GeodesicUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges the web map page to native add calls and survey forms for gas stations, filling
 * stations, distribution points and bottled LPG.
 */
public class MainMapWebMapActivity extends BaseMapWebActivity {

    /**
     * When this list holds exactly one value, it is compared with the fwlb of an already surveyed
     * house; when it is null, the comparison is skipped.
     */
    private ArrayList<Integer> mAddTypes;  //新增规则
    /**
     * Sent as taskId with every new station, both in the offline map and in the online repository
     * calls.
     */
    private String mTaskId;

    /**
     * Cache of page records keyed by bh. Survey edits can only open records stored here.
     */
    private Map<String, WebCommonBean> mQueryString = new HashMap<>();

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


}
