package com.ixderio.agmobile.house.webmap.view;
import android.webkit.JavascriptInterface;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.house.gasspipe.source.GassPipeRepository;
import com.ixderio.agmobile.house.kitchenscrapsbuilt.source.KitchenScrapsRepository;
import com.ixderio.agmobile.house.kitchenwasteproposed.source.KitchenProposedRepository;
import com.ixderio.agmobile.house.mantunnels.model.ManInfoBean;
import com.ixderio.agmobile.house.mantunnels.source.ManRepository;
import com.ixderio.agmobile.house.pipeline.model.LineInfoBean;
import com.ixderio.agmobile.house.pipeline.source.IPipeLineRepository;
import com.ixderio.agmobile.house.pipeline.source.PipeLineOfflineRepository;
import com.ixderio.agmobile.house.pipeline.source.PipeLineRepository;
import com.ixderio.agmobile.house.pump.model.PumpInfoBean;
import com.ixderio.agmobile.house.pump.source.IPumpRepository;
import com.ixderio.agmobile.house.pump.source.PumpOfflineRepository;
import com.ixderio.agmobile.house.pump.source.PumpRepository;
import com.ixderio.agmobile.house.tracktunnel.source.TrackRepository;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.util.MyUploadLayerRefreshManager;
import com.ixderio.agmobile.house.uroadtunnel.model.UroadInfoBean;
import com.ixderio.agmobile.house.uroadtunnel.source.UroadRepository;
import com.ixderio.agmobile.house.utils.DeleteTipDialog;
import com.ixderio.agmobile.house.wasteburning.source.WtsIncinerationPlantRepository;
import com.ixderio.agmobile.house.waterpipe.moudle.WatPipeInfoBean;
import com.ixderio.agmobile.house.waterpipe.source.WatPipeRepository;
import com.ixderio.agmobile.house.webmap.moudle.WebCommonBean;
import com.ixderio.agmobile.house.webmap.moudle.WebQueryParamBean;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.model.ObjectType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Map page bridge. Query methods fill a per-round cache keyed by bh, and delete methods act on
 * entries from that cache once the user confirms in a dialog.
 */
public class MainMapWebMapActivity extends BaseMapWebActivity{

    // query结果缓存
    //Map<要素bh, 网络返回的要素数据 >
    private Map<String,WebCommonBean> mQueryString = new HashMap<>();

    // 当前查询类别, 0=初始状态
    private int mQueryType = 0;

    // 查询到的要素最大个数
    private int mMaxQuery = 1;

    // 当前已经查询到的要素个数, 等于MaxQuery时, 执行完毕后postData
    private int mLoad = 1;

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

        // The repository follows the OFFLINE flag, so queries also run offline, whereas the delete
        // calls above have no offline path.
        IPumpRepository repository;
        if (HouseUrlManager.OFFLINE) {
            repository = new PumpOfflineRepository();
        } else {
            repository = new PumpRepository();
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
}
