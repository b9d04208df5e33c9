package com.ixderio.agmobile.house.webmap.view;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.gasspipe.model.GassPipeInfoBean;
import com.ixderio.agmobile.house.gasspipe.source.GassPipeRepository;
import com.ixderio.agmobile.house.kitchenscrapsbuilt.model.KitchenScrapsInfoBean;
import com.ixderio.agmobile.house.kitchenscrapsbuilt.source.KitchenScrapsRepository;
import com.ixderio.agmobile.house.kitchenwasteproposed.model.KitchenwasteproposedInfoBean;
import com.ixderio.agmobile.house.kitchenwasteproposed.source.KitchenProposedRepository;
import com.ixderio.agmobile.house.pipeline.model.LineInfoBean;
import com.ixderio.agmobile.house.tracktunnel.source.TrackRepository;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.util.MyUploadLayerRefreshManager;
import com.ixderio.agmobile.house.uroadtunnel.source.UroadRepository;
import com.ixderio.agmobile.house.wasteburning.model.WtsIncinerationPlantInfoBean;
import com.ixderio.agmobile.house.wasteburning.source.WtsIncinerationPlantRepository;
import com.ixderio.agmobile.house.webmap.moudle.WebCommonBean;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.util.GeodesicUtils;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MainMapWebMapActivity extends BaseMapWebActivity {
    /**
     * Keyed by the feature's bh. The edit branches treat a missing entry, an entry with no object,
     * or an object with no real record as a deleted feature and only show a toast.
     */
    private Map<String, WebCommonBean> mQueryString = new HashMap<>();

    /**
     * Sent as the task id with every add request below.
     */
    private String mTaskId;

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
            }
            // Registered with compositeDisposable so the request can be disposed together with the
            // activity's other subscriptions.
            compositeDisposable.add(disposable);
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
            }
            compositeDisposable.add(disposable);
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
            }

            compositeDisposable.add(disposable);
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
            }

            compositeDisposable.add(disposable);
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
            }

            compositeDisposable.add(disposable);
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
            }
            compositeDisposable.add(disposable);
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

}
