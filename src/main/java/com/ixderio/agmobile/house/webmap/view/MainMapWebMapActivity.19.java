package com.ixderio.agmobile.house.webmap.view;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.gasholderstation.model.GasHolderInfoBean;
import com.ixderio.agmobile.house.gaslpgstation.model.GasLpgInfoBean;
import com.ixderio.agmobile.house.gaslpstation.model.LpGasInfoBean;
import com.ixderio.agmobile.house.lightingfacility.functionlighting.view.FunctionLightingTabActivity;
import com.ixderio.agmobile.house.lightingfacility.functionlighting.view.model.FunctionInfoBean;
import com.ixderio.agmobile.house.lightingfacility.functionlighting.view.source.FunctionOfflineRepository;
import com.ixderio.agmobile.house.lightingfacility.functionlighting.view.source.FunctionRepository;
import com.ixderio.agmobile.house.lightingfacility.functionlighting.view.source.IFunctionRepository;
import com.ixderio.agmobile.house.pump.model.PumpInfoBean;
import com.ixderio.agmobile.house.pump.source.PumpRepository;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.source.HouseOfflineRepository;
import com.ixderio.agmobile.house.uploadfacility.util.MyUploadLayerRefreshManager;
import com.ixderio.agmobile.house.utils.DeleteTipDialog;
import com.ixderio.agmobile.house.webmap.moudle.WebCommonBean;
import com.ixderio.agmobile.house.webmap.moudle.WebHouseSplitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebQueryParamBean;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.util.GeodesicUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges calls from the web map page to native survey forms. Query results are cached in
 * mQueryString by bh, and the jump methods read that cache back, so a jump only works for a bh
 * that a query has already stored.
 */
public class MainMapWebMapActivity extends BaseMapWebActivity {
    private ArrayList<Integer> mAddTypes;
    /**
     * The values are stored as raw WebCommonBean, so each reader's typed assignment is unchecked.
     * A duplicate bh within one query keeps whichever response arrived last.
     */
    private Map<String, WebCommonBean> mQueryString = new HashMap<>();
    private int mQueryType = 0;
    private String mTaskId;
    private int mTaskStatus;
    private boolean mIsSample = false;

    private int mMaxQuery = 1;
    private int mLoad = 1;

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
                        String s2 = "该房屋已被调查,且上次调查记录为" + (isEqual ? "农村房屋" : "城镇房屋") + ",继续调查将切换为"
                                + (isEqual ? "城镇房屋" : "农村房屋") + "并丢失部分调查信息，是否继续？";
                        // Confirming builds the same intent as the direct path below. Cancelling
                        // does nothing.
                        DialogInterface.OnClickListener sureListener = (dialog, which) -> {
                            Intent intent = getHouseIntent(bh, fwlb, fragmentInfo, add, coor, extra, finalArea, splitBean, fwbh);
                            jumpToForm(intent, detailBean.isHis());
                        };
                        DialogInterface.OnClickListener cancelListener = (dialog, which) -> {
                        };
                        DialogUtil.MessageBox(this, "提醒", s2, sureListener, cancelListener);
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

}
