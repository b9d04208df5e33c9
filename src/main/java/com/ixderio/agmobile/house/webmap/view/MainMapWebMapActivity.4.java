package com.ixderio.agmobile.house.webmap.view;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.house.defencetunnel.source.DefenceOfflineRepository;
import com.ixderio.agmobile.house.defencetunnel.source.DefenceRepository;
import com.ixderio.agmobile.house.defencetunnel.source.IDefenceRepository;
import com.ixderio.agmobile.house.gasholderstation.source.GasHolderOfflineRepository;
import com.ixderio.agmobile.house.gasholderstation.source.GasHolderRepository;
import com.ixderio.agmobile.house.gasholderstation.source.IGasHolderRepository;
import com.ixderio.agmobile.house.gaslpstation.source.ILpGasRepository;
import com.ixderio.agmobile.house.gaslpstation.source.LpGasOfflineRepository;
import com.ixderio.agmobile.house.gaslpstation.source.LpGasRepository;
import com.ixderio.agmobile.house.mantunnels.source.IManRepository;
import com.ixderio.agmobile.house.mantunnels.source.ManOfflineRepository;
import com.ixderio.agmobile.house.mantunnels.source.ManRepository;
import com.ixderio.agmobile.house.road.moudle.RoadInfoDetail;
import com.ixderio.agmobile.house.road.moudle.RoadRealBean;
import com.ixderio.agmobile.house.road.moudle.RoadSectionDetailBean;
import com.ixderio.agmobile.house.road.source.IRoadRepository;
import com.ixderio.agmobile.house.road.source.RoadOfflineRepository;
import com.ixderio.agmobile.house.road.source.RoadRepository;
import com.ixderio.agmobile.house.sewagestation.source.ISewageStationRepository;
import com.ixderio.agmobile.house.sewagestation.source.SewageStationOfflineRepository;
import com.ixderio.agmobile.house.sewagestation.source.SewageStationRepository;
import com.ixderio.agmobile.house.storefacility.source.IStoreFacilityRepository;
import com.ixderio.agmobile.house.storefacility.source.StoreFacilityOfflineRepository;
import com.ixderio.agmobile.house.storefacility.source.StoreFacilityRepository;
import com.ixderio.agmobile.house.tracktunnel.source.ITrackRepository;
import com.ixderio.agmobile.house.tracktunnel.source.TrackOfflineRepository;
import com.ixderio.agmobile.house.tracktunnel.source.TrackRepository;
import com.ixderio.agmobile.house.uroadtunnel.source.IUroadRepository;
import com.ixderio.agmobile.house.uroadtunnel.source.UroadOfflineRepository;
import com.ixderio.agmobile.house.uroadtunnel.source.UroadRepository;
import com.ixderio.agmobile.house.waterfacility.source.IWatFacRepository;
import com.ixderio.agmobile.house.waterfacility.source.WatFacOfflineRepository;
import com.ixderio.agmobile.house.waterfacility.source.WatFacRepository;
import com.ixderio.agmobile.house.waterpipe.source.IWatPipeRepository;
import com.ixderio.agmobile.house.waterpipe.source.WatPipeOfflineRepository;
import com.ixderio.agmobile.house.waterpipe.source.WatPipeRepository;
import com.ixderio.agmobile.house.webmap.moudle.WebCommonBean;
import com.ixderio.agmobile.house.webmap.moudle.WebQueryParamBean;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Bridge for the map web page. Each query method takes a JSON array of features and looks each one
 * up through the online or offline repository. It collects one WebCommonBean per feature in
 * mQueryString. Only one batch is tracked at a time: starting a query of any kind resets the
 * shared state below.
 */
public class MainMapWebMapActivity extends BaseMapWebActivity {
    /**
     * Results of the current batch, keyed by each entry's bh. Entries that share a bh overwrite
     * each other, so the map can end up with fewer results than mMaxQuery.
     */
    private Map<String, WebCommonBean> mQueryString = new HashMap<>();
    /**
     * Each query method sets its own value here, so it always reflects the batch started last.
     */
    private int mQueryType = 0;
    /**
     * Number of entries in the current batch, taken from the size of the parsed list.
     */
    private int mMaxQuery = 1;
    /**
     * Starts at 1, and each batch resets it to 1, not 0.
     */
    private int mLoad = 1;

    /**
     * Called from the web page with a JSON array of query params; fetches road details for each entry.
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void queryRoad(String road) {
        LogUtil.d("web_page", "调用了queryRoad(String):" + road);
        Gson gson = new Gson();
        // Gson returns null for null or empty input and throws on malformed JSON. The check below
        // only covers the null case.
        List<WebQueryParamBean> webQueryParamBeanList = gson.fromJson(road, new TypeToken<List<WebQueryParamBean>>() {
        }.getType());
        // An empty or null batch returns before the reset. The previous results, counters and
        // query type are left as they were, and finishPostData is not called.
        if (webQueryParamBeanList == null || webQueryParamBeanList.size() == 0) {
            return;
        }
        // Shared state is reset before any request of this batch is subscribed.
        mMaxQuery = webQueryParamBeanList.size();
        mLoad = 1;
        mQueryString.clear();
        mQueryType = 2;
        // OFFLINE is read once per batch. Every entry of the batch uses the same repository even
        // if the flag changes while requests are running.
        IRoadRepository roadRepository = HouseUrlManager.OFFLINE ? new RoadOfflineRepository() : new RoadRepository();
        for (WebQueryParamBean w : webQueryParamBeanList) {
            // Requests run concurrently and can finish in any order. observeOn moves each callback
            // to the main thread, while this method itself runs on the WebView's JavaScript bridge
            // thread.
            roadRepository.getRoadInfoDetail(w.getBh(), w.getDcr_id()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                // Only an offline road lookup gets a fallback record. An online failure is passed
                // on as it came back, with success false and the result's own message.
                if (HouseUrlManager.OFFLINE && !result.isSuccess()) {
                    // Offline lookup failed: build a blank record from the feature's own attributes
                    JSONObject jsonObject = new JSONObject(w.getJsonStr());
                    String bh = jsonObject.optString("bh");
                    String dlbh = jsonObject.optString("dlbh");
                    RoadInfoDetail roadInfoDetail = new RoadInfoDetail();
                    List<RoadSectionDetailBean> roadSectionDetailBeans = new ArrayList<>();
                    RoadRealBean real = new RoadRealBean();
                    // One empty section is added, so the record always carries a non-empty section
                    // list.
                    roadSectionDetailBeans.add(new RoadSectionDetailBean());
                    // The blank record gets isAdd 0 and status 0, plus the bh and dlbh read from
                    // the feature's attributes.
                    real.setIsAdd(0);
                    real.setStatus(0);
                    real.setBh(bh != null ? bh : null);
                    real.setDlbh(dlbh != null ? dlbh : null);
                    roadInfoDetail.setReal(real);
                    roadInfoDetail.setRoadSectionList(roadSectionDetailBeans);
                    WebCommonBean<RoadInfoDetail> webRoadSuccessBean = new WebCommonBean<>();
                    webRoadSuccessBean.setObject(roadInfoDetail);
                    // Marked as success although the lookup failed. No message is set on this
                    // bean.
                    webRoadSuccessBean.setSuccess(true);
                    // The entry is flagged historical when its layer name contains "his" anywhere.
                    // The match is case-sensitive.
                    webRoadSuccessBean.setHis(w.getLayerName().contains("his"));
                    // Keyed by the request's bh, not by the bh read from jsonStr, so it lands
                    // under the same key as the other branches.
                    mQueryString.put(w.getBh(), webRoadSuccessBean);
                } else {
                    WebCommonBean webRoadSuccessBean = new WebCommonBean<>();
                    webRoadSuccessBean.setObject(result.getData());
                    webRoadSuccessBean.setMessage(result.getMessage());
                    webRoadSuccessBean.setSuccess(result.isSuccess());
                    webRoadSuccessBean.setHis(w.getLayerName().contains("his"));
                    mQueryString.put(w.getBh(), webRoadSuccessBean);
                }
                // Every path (normal result, offline fallback or error) calls finishPostData once
                // per entry. This lets the number of calls match mMaxQuery.
                finishPostData();

            }, throwable -> {
                // The error bean carries no object, only the throwable's message, which may be
                // null.
                WebCommonBean error = new WebCommonBean<>();
                error.setSuccess(false);
                error.setMessage(throwable.getMessage());
                error.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), error);
                finishPostData();
                throwable.printStackTrace();
            });
        }
    }

    /**
     * Called from the web page with a JSON array of query params; fetches water pipe details for each entry.
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void queryWaterPipe(String queryWaterPipe) {
        LogUtil.d("web_page", "queryWaterPipe(String):" + queryWaterPipe);
        Gson gson = new Gson();
        List<WebQueryParamBean> webQueryParamBeanList = gson.fromJson(queryWaterPipe, new TypeToken<List<WebQueryParamBean>>() {
        }.getType());
        if (webQueryParamBeanList == null || webQueryParamBeanList.size() == 0) {
            return;
        }
        // Same flow as queryRoad, but with no offline fallback. A failed result is passed on with
        // its own success flag and message.
        mMaxQuery = webQueryParamBeanList.size();
        mLoad = 1;
        mQueryString.clear();
        // Value distinct to water pipe queries.
        mQueryType = 4;
        IWatPipeRepository repository = HouseUrlManager.OFFLINE ? new WatPipeOfflineRepository() : new WatPipeRepository();
        for (WebQueryParamBean w : webQueryParamBeanList) {
            repository.getWaterPipeInfoDetail(w.getBh(), w.getDcr_id())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                WebCommonBean webPersonSuccessBean = new WebCommonBean<>();
                webPersonSuccessBean.setObject(result.getData());
                webPersonSuccessBean.setMessage(result.getMessage());
                webPersonSuccessBean.setSuccess(result.isSuccess());
                webPersonSuccessBean.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), webPersonSuccessBean);
                finishPostData();

            }, throwable -> {
                WebCommonBean error = new WebCommonBean<>();
                error.setSuccess(false);
                error.setMessage(throwable.getMessage());
                error.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), error);
                finishPostData();
                throwable.printStackTrace();
            });
        }
    }

    /**
     * Called from the web page with a JSON array of query params; fetches sewage station details for each entry.
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void querySewage(String sewage) {
        LogUtil.d("web_page", "querySewageStation(String):" + sewage);
        Gson gson = new Gson();
        List<WebQueryParamBean> webQueryParamBeanList = gson.fromJson(sewage, new TypeToken<List<WebQueryParamBean>>() {
        }.getType());
        if (webQueryParamBeanList == null || webQueryParamBeanList.size() == 0) {
            return;
        }
        // Same flow as queryWaterPipe. Only the repository and the query type differ.
        mMaxQuery = webQueryParamBeanList.size();
        mLoad = 1;
        mQueryString.clear();
        // Value distinct to sewage station queries.
        mQueryType = 51;
        ISewageStationRepository repository = HouseUrlManager.OFFLINE ? new SewageStationOfflineRepository() : new SewageStationRepository();
        for (WebQueryParamBean w : webQueryParamBeanList) {
            repository.getSewageStationInfoDetail(w.getBh(), w.getDcr_id())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                WebCommonBean webPersonSuccessBean = new WebCommonBean<>();
                webPersonSuccessBean.setObject(result.getData());
                webPersonSuccessBean.setMessage(result.getMessage());
                webPersonSuccessBean.setSuccess(result.isSuccess());
                webPersonSuccessBean.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), webPersonSuccessBean);
                finishPostData();

            }, throwable -> {
                WebCommonBean error = new WebCommonBean<>();
                error.setSuccess(false);
                error.setMessage(throwable.getMessage());
                error.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), error);
                finishPostData();
                throwable.printStackTrace();
            });
        }
    }

    /**
     * Called from the web page with a JSON array of query params; fetches water facility details for each entry.
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void queryWaterFacility(String waterfacility) {
        LogUtil.d("web_page", "queryWaterFacility(String):" + waterfacility);
        Gson gson = new Gson();
        List<WebQueryParamBean> webQueryParamBeanList = gson.fromJson(waterfacility, new TypeToken<List<WebQueryParamBean>>() {
        }.getType());
        if (webQueryParamBeanList == null || webQueryParamBeanList.size() == 0) {
            return;
        }
        // Same flow as queryWaterPipe. Only the repository and the query type differ.
        mMaxQuery = webQueryParamBeanList.size();
        mLoad = 1;
        mQueryString.clear();
        // Value distinct to water facility queries.
        mQueryType = 41;
        IWatFacRepository repository = HouseUrlManager.OFFLINE ? new WatFacOfflineRepository() : new WatFacRepository();
        for (WebQueryParamBean w : webQueryParamBeanList) {
            repository.getWatFacDetail(w.getBh(), w.getDcr_id())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                WebCommonBean webPersonSuccessBean = new WebCommonBean<>();
                webPersonSuccessBean.setObject(result.getData());
                webPersonSuccessBean.setMessage(result.getMessage());
                webPersonSuccessBean.setSuccess(result.isSuccess());
                webPersonSuccessBean.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), webPersonSuccessBean);
                finishPostData();

            }, throwable -> {
                WebCommonBean error = new WebCommonBean<>();
                error.setSuccess(false);
                error.setMessage(throwable.getMessage());
                error.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), error);
                finishPostData();
                throwable.printStackTrace();
            });
        }
    }

    /**
     * Called from the web page with a JSON array of query params; fetches defence facility details for each entry.
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void queryDefence(String defenceStation) {
        LogUtil.d("web_page", "queryDefenceStation(String):" + defenceStation);
        Gson gson = new Gson();
        List<WebQueryParamBean> webQueryParamBeanList = gson.fromJson(defenceStation, new TypeToken<List<WebQueryParamBean>>() {
        }.getType());
        if (webQueryParamBeanList == null || webQueryParamBeanList.size() == 0) {
            return;
        }
        // Same flow as queryWaterPipe. Only the repository and the query type differ.
        mMaxQuery = webQueryParamBeanList.size();
        mLoad = 1;
        mQueryString.clear();
        // Value distinct to defence facility queries.
        mQueryType = 1004;
        IDefenceRepository repository = HouseUrlManager.OFFLINE ? new DefenceOfflineRepository() : new DefenceRepository();
        for (WebQueryParamBean w : webQueryParamBeanList) {
            repository.getDefenceInfoDetail(w.getBh(), w.getDcr_id())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                WebCommonBean webPersonSuccessBean = new WebCommonBean<>();
                webPersonSuccessBean.setObject(result.getData());
                webPersonSuccessBean.setMessage(result.getMessage());
                webPersonSuccessBean.setSuccess(result.isSuccess());
                webPersonSuccessBean.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), webPersonSuccessBean);
                finishPostData();

            }, throwable -> {
                WebCommonBean error = new WebCommonBean<>();
                error.setSuccess(false);
                error.setMessage(throwable.getMessage());
                error.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), error);
                finishPostData();
                throwable.printStackTrace();
            });
        }
    }

    /**
     * Called from the web page with a JSON array of query params; fetches pedestrian tunnel details for each entry.
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void queryMan(String man) {
        LogUtil.d("web_page", "queryMan(String):" + man);
        Gson gson = new Gson();
        List<WebQueryParamBean> webQueryParamBeanList = gson.fromJson(man, new TypeToken<List<WebQueryParamBean>>() {
        }.getType());
        if (webQueryParamBeanList == null || webQueryParamBeanList.size() == 0) {
            return;
        }
        // Same flow as queryWaterPipe. Only the repository and the query type differ.
        mMaxQuery = webQueryParamBeanList.size();
        mLoad = 1;
        mQueryString.clear();
        // Value distinct to pedestrian tunnel queries.
        mQueryType = 1001;
        IManRepository repository = HouseUrlManager.OFFLINE ? new ManOfflineRepository() : new ManRepository();
        for (WebQueryParamBean w : webQueryParamBeanList) {
            repository.getManTunnelInfoDetail(w.getBh(), w.getDcr_id())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                WebCommonBean webPersonSuccessBean = new WebCommonBean<>();
                webPersonSuccessBean.setObject(result.getData());
                webPersonSuccessBean.setMessage(result.getMessage());
                webPersonSuccessBean.setSuccess(result.isSuccess());
                webPersonSuccessBean.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), webPersonSuccessBean);
                finishPostData();

            }, throwable -> {
                WebCommonBean error = new WebCommonBean<>();
                error.setSuccess(false);
                error.setMessage(throwable.getMessage());
                error.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), error);
                finishPostData();
                throwable.printStackTrace();
            });
        }
    }

    /**
     * Called from the web page with a JSON array of query params; fetches vehicle tunnel details for each entry.
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void queryUroad(String uroad) {
        LogUtil.d("web_page", "queryUroad(String):" + uroad);
        Gson gson = new Gson();
        List<WebQueryParamBean> webQueryParamBeanList = gson.fromJson(uroad, new TypeToken<List<WebQueryParamBean>>() {
        }.getType());
        if (webQueryParamBeanList == null || webQueryParamBeanList.size() == 0) {
            return;
        }
        // Same flow as queryWaterPipe. Only the repository and the query type differ.
        mMaxQuery = webQueryParamBeanList.size();
        mLoad = 1;
        mQueryString.clear();
        // Value distinct to vehicle tunnel queries.
        mQueryType = 1002;
        IUroadRepository repository = HouseUrlManager.OFFLINE ? new UroadOfflineRepository() : new UroadRepository();
        for (WebQueryParamBean w : webQueryParamBeanList) {
            repository.getUroadTunnelInfoDetail(w.getBh(), w.getDcr_id())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                WebCommonBean webPersonSuccessBean = new WebCommonBean<>();
                webPersonSuccessBean.setObject(result.getData());
                webPersonSuccessBean.setMessage(result.getMessage());
                webPersonSuccessBean.setSuccess(result.isSuccess());
                webPersonSuccessBean.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), webPersonSuccessBean);
                finishPostData();

            }, throwable -> {
                WebCommonBean error = new WebCommonBean<>();
                error.setSuccess(false);
                error.setMessage(throwable.getMessage());
                error.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), error);
                finishPostData();
                throwable.printStackTrace();
            });
        }
    }

    /**
     * Called from the web page with a JSON array of query params; fetches rail tunnel details for each entry.
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void queryTrack(String track) {
        LogUtil.d("web_page", "queryTrack(String):" + track);
        Gson gson = new Gson();
        List<WebQueryParamBean> webQueryParamBeanList = gson.fromJson(track, new TypeToken<List<WebQueryParamBean>>() {
        }.getType());
        if (webQueryParamBeanList == null || webQueryParamBeanList.size() == 0) {
            return;
        }
        // Same flow as queryWaterPipe. Only the repository and the query type differ.
        mMaxQuery = webQueryParamBeanList.size();
        mLoad = 1;
        mQueryString.clear();
        // Value distinct to rail tunnel queries.
        mQueryType = 1003;
        ITrackRepository repository = HouseUrlManager.OFFLINE ? new TrackOfflineRepository() : new TrackRepository();
        for (WebQueryParamBean w : webQueryParamBeanList) {
            repository.getTrackInfoDetail(w.getBh(), w.getDcr_id())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                WebCommonBean webPersonSuccessBean = new WebCommonBean<>();
                webPersonSuccessBean.setObject(result.getData());
                webPersonSuccessBean.setMessage(result.getMessage());
                webPersonSuccessBean.setSuccess(result.isSuccess());
                webPersonSuccessBean.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), webPersonSuccessBean);
                finishPostData();

            }, throwable -> {
                WebCommonBean error = new WebCommonBean<>();
                error.setSuccess(false);
                error.setMessage(throwable.getMessage());
                error.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), error);
                finishPostData();
                throwable.printStackTrace();
            });
        }
    }

    /**
     * Called from the web page with a JSON array of query params; fetches storage facility details for each entry.
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void queryStore(String store) {
        LogUtil.d("web_page", "queryStore(String):" + store);
        Gson gson = new Gson();
        List<WebQueryParamBean> webQueryParamBeanList = gson.fromJson(store, new TypeToken<List<WebQueryParamBean>>() {
        }.getType());
        if (webQueryParamBeanList == null || webQueryParamBeanList.size() == 0) {
            return;
        }
        // Same flow as queryWaterPipe. Only the repository and the query type differ.
        mMaxQuery = webQueryParamBeanList.size();
        mLoad = 1;
        mQueryString.clear();
        // Value distinct to storage facility queries.
        mQueryType = 53;
        IStoreFacilityRepository repository = HouseUrlManager.OFFLINE ? new StoreFacilityOfflineRepository() : new StoreFacilityRepository();
        for (WebQueryParamBean w : webQueryParamBeanList) {
            repository.getStoreFacilityInfoDetail(w.getBh(), w.getDcr_id())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                WebCommonBean webPersonSuccessBean = new WebCommonBean<>();
                webPersonSuccessBean.setObject(result.getData());
                webPersonSuccessBean.setMessage(result.getMessage());
                webPersonSuccessBean.setSuccess(result.isSuccess());
                webPersonSuccessBean.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), webPersonSuccessBean);
                finishPostData();

            }, throwable -> {
                WebCommonBean error = new WebCommonBean<>();
                error.setSuccess(false);
                error.setMessage(throwable.getMessage());
                error.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), error);
                finishPostData();
                throwable.printStackTrace();
            });
        }
    }

    /**
     * Called from the web page with a JSON array of query params; fetches gas holder station details for each entry.
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void queryGasHolder(String gasHolderData) {
        LogUtil.d("web_page", "queryGasHolder(String):" + gasHolderData);
        Gson gson = new Gson();
        List<WebQueryParamBean> webQueryParamBeanList = gson.fromJson(gasHolderData, new TypeToken<List<WebQueryParamBean>>() {
        }.getType());
        if (webQueryParamBeanList == null || webQueryParamBeanList.size() == 0) {
            return;
        }
        // Same flow as queryWaterPipe. Only the repository and the query type differ.
        mMaxQuery = webQueryParamBeanList.size();
        mLoad = 1;
        mQueryString.clear();
        // Value distinct to gas holder station queries.
        mQueryType = 62;
        IGasHolderRepository repository = HouseUrlManager.OFFLINE ? new GasHolderOfflineRepository() : new GasHolderRepository();
        for (WebQueryParamBean w : webQueryParamBeanList) {
            repository.getGasHolderInfoDetail(w.getBh(), w.getDcr_id())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                WebCommonBean webPersonSuccessBean = new WebCommonBean<>();
                webPersonSuccessBean.setObject(result.getData());
                webPersonSuccessBean.setMessage(result.getMessage());
                webPersonSuccessBean.setSuccess(result.isSuccess());
                webPersonSuccessBean.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), webPersonSuccessBean);
                finishPostData();

            }, throwable -> {
                WebCommonBean error = new WebCommonBean<>();
                error.setSuccess(false);
                error.setMessage(throwable.getMessage());
                error.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), error);
                finishPostData();
                throwable.printStackTrace();
            });
        }
    }

    /**
     * Called from the web page with a JSON array of query params; fetches LPG station details for each entry.
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void queryLpGas(String lpGas) {
        LogUtil.d("web_page", "queryLpGas(String):" + lpGas);
        Gson gson = new Gson();
        List<WebQueryParamBean> webQueryParamBeanList = gson.fromJson(lpGas, new TypeToken<List<WebQueryParamBean>>() {
        }.getType());
        if (webQueryParamBeanList == null || webQueryParamBeanList.size() == 0) {
            return;
        }
        // Same flow as queryWaterPipe. Only the repository and the query type differ.
        mMaxQuery = webQueryParamBeanList.size();
        mLoad = 1;
        mQueryString.clear();
        // Value distinct to LPG station queries.
        mQueryType = 63;
        ILpGasRepository repository = HouseUrlManager.OFFLINE ? new LpGasOfflineRepository() : new LpGasRepository();
        for (WebQueryParamBean w : webQueryParamBeanList) {
            repository.getLpGasInfoDetail(w.getBh(), w.getDcr_id())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                WebCommonBean webPersonSuccessBean = new WebCommonBean<>();
                webPersonSuccessBean.setObject(result.getData());
                webPersonSuccessBean.setMessage(result.getMessage());
                webPersonSuccessBean.setSuccess(result.isSuccess());
                webPersonSuccessBean.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), webPersonSuccessBean);
                finishPostData();

            }, throwable -> {
                WebCommonBean error = new WebCommonBean<>();
                error.setSuccess(false);
                error.setMessage(throwable.getMessage());
                error.setHis(w.getLayerName().contains("his"));
                mQueryString.put(w.getBh(), error);
                finishPostData();
                throwable.printStackTrace();
            });
        }
    }
}//end class
