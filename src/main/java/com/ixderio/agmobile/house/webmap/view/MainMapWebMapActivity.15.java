package com.ixderio.agmobile.house.webmap.view;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.bridge.source.BridgeOfflineRepository;
import com.ixderio.agmobile.house.gardengreen.model.GardenGreenInfoBean;
import com.ixderio.agmobile.house.gardengreen.source.GardenGreenRepository;
import com.ixderio.agmobile.house.oldtree.model.OldTreeInfoBean;
import com.ixderio.agmobile.house.oldtree.source.OldTreeRepository;
import com.ixderio.agmobile.house.stocklandfill.source.StockfillRepository;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.source.HouseOfflineRepository;
import com.ixderio.agmobile.house.uploadfacility.source.HouseRepository;
import com.ixderio.agmobile.house.uploadfacility.util.MyUploadLayerRefreshManager;
import com.ixderio.agmobile.house.utils.DeleteTipDialog;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.webmap.moudle.WebCommonBean;
import com.ixderio.agmobile.house.webmap.moudle.WebHouseSplitBean;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.model.ObjectType;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.util.GeodesicUtils;
import com.ixderio.common.common.util.MapUtil;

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
 * Map screen whose web page calls back into these bridge methods to add or survey houses, open a
 * house for editing, and delete old-tree and garden records. Records are found in mQueryString by
 * the "bh" value the page sends in its properties JSON.
 */
public class MainMapWebMapActivity extends BaseMapWebActivity {

    //web传过来的 queryString
    private Map<String, WebCommonBean> mQueryString = new HashMap<>();
    private String mTaskId;//任务id
    /**
     * The prompt before switching house type is only considered when this holds exactly one entry.
     * Null or several entries let the survey open directly.
     */
    private ArrayList<Integer> mAddTypes;//添加类型

    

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
                Map<String,String> params = new HashMap<>();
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
                    Map<String, String> reSubmitParams = new HashMap<>();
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
                    Map<String, String> reSubmitParams = new HashMap<>();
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
                Map<String,String> params = new HashMap<>();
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
}
