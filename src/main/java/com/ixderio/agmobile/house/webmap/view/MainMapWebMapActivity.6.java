package com.ixderio.agmobile.house.webmap.view;
import android.webkit.JavascriptInterface;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.house.bridge.source.BridgeOfflineRepository;
import com.ixderio.agmobile.house.gas.model.GasStationInfoBean;
import com.ixderio.agmobile.house.gas.source.GasStationRepository;
import com.ixderio.agmobile.house.gasholderstation.model.GasHolderInfoBean;
import com.ixderio.agmobile.house.gasholderstation.source.GasHolderRepository;
import com.ixderio.agmobile.house.gaslpgstation.model.GasLpgInfoBean;
import com.ixderio.agmobile.house.gaslpgstation.source.GasLpgRepository;
import com.ixderio.agmobile.house.gaslpstation.model.LpGasInfoBean;
import com.ixderio.agmobile.house.gaslpstation.source.LpGasRepository;
import com.ixderio.agmobile.house.liferefusebuilding.model.LifeRefuseBuildingInfoBean;
import com.ixderio.agmobile.house.liferefusebuilding.source.LifeRefuseBuildingRepository;
import com.ixderio.agmobile.house.liferefusebuilt.model.LifeRefuseInfoBean;
import com.ixderio.agmobile.house.liferefusebuilt.source.LifeRefuseRepository;
import com.ixderio.agmobile.house.sanitarylandfill.model.SaniFillInfoBean;
import com.ixderio.agmobile.house.sanitarylandfill.source.SanifillRepository;
import com.ixderio.agmobile.house.sewagestation.source.SewageStationOfflineRepository;
import com.ixderio.agmobile.house.stocklandfill.model.StockFillInfoBean;
import com.ixderio.agmobile.house.stocklandfill.source.StockfillRepository;
import com.ixderio.agmobile.house.storefacility.model.StoreFacilityInfoBean;
import com.ixderio.agmobile.house.storefacility.source.StoreFacilityRepository;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.util.MyUploadLayerRefreshManager;
import com.ixderio.agmobile.house.utils.DeleteTipDialog;
import com.ixderio.agmobile.house.waterfacility.moudle.WatFacInfoBean;
import com.ixderio.agmobile.house.waterfacility.source.WatFacRepository;
import com.ixderio.agmobile.house.webmap.moudle.WebCommonBean;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.model.ObjectType;
import com.ixderio.common.common.util.MapUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Map screen whose web page calls the JavaScript-interface methods below to delete one facility of
 * a given type. Each method asks for a reason in a dialog, deletes offline or online depending on
 * HouseUrlManager.OFFLINE, and reports the outcome with toasts.
 */
public class MainMapWebMapActivity extends BaseMapWebActivity {

    /**
     * Entries are keyed by the feature's "bh" value as a string. A delete for a bh with no entry
     * fails at getObject() with a NullPointerException, which the catch turns into the "删除失败"
     * toast.
     */
    private Map<String, WebCommonBean> mQueryString = new HashMap<>();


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
                Observable o = null;
                // The mode is read when the reason is confirmed, not when the page makes the call.
                if (HouseUrlManager.OFFLINE) {
                    // No offline delete is issued here, so o stays null
                    Map<String, String> pointMap = new HashMap<>();
                    Map<String, String> lineMap = new HashMap<>();
                    pointMap.put("coor", params);
                    pointMap.put("scyy", s);
                    pointMap.put("qtscyy", qtyy);
                    pointMap.putAll(lineMap);
                    new SewageStationOfflineRepository();
                } else {
                    WatFacRepository repository = new WatFacRepository();
                    o = repository.deleteWatFacInfo(gid);
                }
                // Results are observed on the main thread because the toasts and setResult below
                // touch the activity.
                o.observeOn(AndroidSchedulers.mainThread())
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
                Observable o;
                if (HouseUrlManager.OFFLINE) {
                    Map<String, String> pointMap = new HashMap<>();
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
                Observable o;
                if (HouseUrlManager.OFFLINE) {
                    Map<String, String> pointMap = new HashMap<>();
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
                Observable o;
                if (HouseUrlManager.OFFLINE) {
                    Map<String, String> pointMap = new HashMap<>();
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
                Observable o;
                if (HouseUrlManager.OFFLINE) {
                    Map<String, String> pointMap = new HashMap<>();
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
                Observable o;
                if (HouseUrlManager.OFFLINE) {
                    Map<String, String> pointMap = new HashMap<>();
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
                Observable o;
                if (HouseUrlManager.OFFLINE) {
                    Map<String, String> pointMap = new HashMap<>();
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
                Observable o;
                if (HouseUrlManager.OFFLINE) {
                    Map<String, String> pointMap = new HashMap<>();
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
                Observable o;
                if (HouseUrlManager.OFFLINE) {
                    Map<String, String> pointMap = new HashMap<>();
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
                Observable o;
                if (HouseUrlManager.OFFLINE) {
                    Map<String, String> pointMap = new HashMap<>();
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
}
