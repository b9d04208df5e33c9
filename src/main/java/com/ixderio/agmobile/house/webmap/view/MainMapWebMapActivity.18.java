package com.ixderio.agmobile.house.webmap.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.defencetunnel.model.DefenceInfoBean;
import com.ixderio.agmobile.house.gas.model.GasStationInfoBean;
import com.ixderio.agmobile.house.gas.source.GasStationOfflineRepository;
import com.ixderio.agmobile.house.gas.source.GasStationRepository;
import com.ixderio.agmobile.house.gas.source.IGasStationRepository;
import com.ixderio.agmobile.house.liferefusebuilding.model.LifeRefuseBuildingInfoBean;
import com.ixderio.agmobile.house.liferefusebuilt.model.LifeRefuseInfoBean;
import com.ixderio.agmobile.house.mantunnels.model.ManInfoBean;
import com.ixderio.agmobile.house.mantunnels.source.ManRepository;
import com.ixderio.agmobile.house.sanitarylandfill.model.SaniFillInfoBean;
import com.ixderio.agmobile.house.sewagestation.model.SewageStationInfoBean;
import com.ixderio.agmobile.house.stocklandfill.model.StockFillInfoBean;
import com.ixderio.agmobile.house.storefacility.model.StoreFacilityInfoBean;
import com.ixderio.agmobile.house.tracktunnel.model.TrackInfoBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.util.MyUploadLayerRefreshManager;
import com.ixderio.agmobile.house.uroadtunnel.model.UroadInfoBean;
import com.ixderio.agmobile.house.waterfacility.moudle.WatFacInfoBean;
import com.ixderio.agmobile.house.webmap.moudle.WebCommonBean;
import com.ixderio.agmobile.house.webmap.moudle.WebQueryParamBean;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MainMapWebMapActivity extends BaseMapWebActivity {

    private String mTaskId;

    /**
     * Results of the most recent query, keyed by feature bh. It is cleared at the start of each
     * query, so a jump method only finds features that the latest query returned. A bh the query
     * failed on is stored with no object, which the jump methods treat the same as a deleted
     * feature.
     */
    private Map<String, WebCommonBean> mQueryString = new HashMap<>();
    /**
     * Only queryGasStation in this file assigns this, setting it to 61.
     */
    private int mQueryType = 0;
    /**
     * Number of detail requests in the current query. finishPostData runs once per request,
     * whether it succeeded or failed, so it runs exactly this many times per query.
     */
    private int mMaxQuery = 1;
    /**
     * Reset to 1 at the start of each query.
     */
    private int mLoad = 1;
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
     * result. With online false, an existing feature from the last query is opened for editing,
     * using the same checks as the other jump methods.
     */
    @JavascriptInterface
    public void jumpManForm(boolean online, String ip, String mJsonStr, String obj) {
        LogUtil.d("jumpManForm", mJsonStr + "--" + obj);
        if (online) {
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



}
