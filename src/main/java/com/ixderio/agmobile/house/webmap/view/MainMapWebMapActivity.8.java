package com.ixderio.agmobile.house.webmap.view;
import android.webkit.JavascriptInterface;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.house.gasspipe.source.GassPipeOfflineRepository;
import com.ixderio.agmobile.house.gasspipe.source.GassPipeRepository;
import com.ixderio.agmobile.house.gasspipe.source.IGassPipeRepository;
import com.ixderio.agmobile.house.kitchenscrapsbuilt.source.IKitchenScrapsRepository;
import com.ixderio.agmobile.house.kitchenscrapsbuilt.source.KitchenScrapsOfflineRepository;
import com.ixderio.agmobile.house.kitchenscrapsbuilt.source.KitchenScrapsRepository;
import com.ixderio.agmobile.house.kitchenwastepropose.KitchenProposedOfflineRepository;
import com.ixderio.agmobile.house.kitchenwasteproposed.source.IKitchenProposedRepository;
import com.ixderio.agmobile.house.kitchenwasteproposed.source.KitchenProposedRepository;
import com.ixderio.agmobile.house.wasteburning.source.IWtsIncinerationPlantRepository;
import com.ixderio.agmobile.house.wasteburning.source.WtsIncinerationPlantOfflineRepository;
import com.ixderio.agmobile.house.wasteburning.source.WtsIncinerationPlantRepository;
import com.ixderio.agmobile.house.webmap.moudle.WebCommonBean;
import com.ixderio.agmobile.house.webmap.moudle.WebQueryParamBean;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bridge object for the map page: each query method fetches details for a batch of features and
 * answers once through the page's getResults function.
 */
public class MainMapWebMapActivity extends BaseMapWebActivity   {

    /**
     * Results of the current batch keyed by bh, so duplicate bh entries keep only the last answer
     * that arrived.
     */
    private Map<String,WebCommonBean> mQueryString = new HashMap<>();

    private int mQueryType = 0;
    /**
     * Number of answers the current batch waits for; set to the list size by each query method.
     */
    private int mMaxQuery = 1;
    /**
     * One-based count of answers already received; reset to 1 at the start of every batch.
     */
    private int mLoad = 1;
    /**
     * 查询燃气管线详情
     *
     * @param json [{"bh":"113234","layerName":"s_his_m_pdbz_fanqi_lin"}]
     */
    @JavascriptInterface
    public void queryGasLine(String json) {
        LogUtil.d("web_page","queryGasLine(String):"+json);
        // The page sends a JSON array of bh and layerName pairs, as in the example above.
        List<WebQueryParamBean> list = new Gson().fromJson(json,
                new TypeToken<List<WebQueryParamBean>>() {
                }.getType());
        // A null or empty list starts no query, so the page gets no getResults call for it.
        if (list != null && list.size() != 0) {
            // Batch state is reset before any subscription so every callback of this batch counts
            // against this batch's size.
            mMaxQuery = list.size();
            mLoad = 1;
            mQueryString.clear();
            mQueryType=65;
            IGassPipeRepository mRepository;
            // The offline flag picks between the offline and online repository; both share one
            // interface, so the rest of the flow is the same.
            if (HouseUrlManager.OFFLINE) {
                mRepository = new GassPipeOfflineRepository();
            } else {
                mRepository = new GassPipeRepository();
            }
            for (WebQueryParamBean bean : list) {
                // One request per entry; callbacks are moved to the main thread so the map, the
                // counter and the WebView are only touched from there.
                mRepository.getGassPipeInfoDetail(bean.getBh())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            WebCommonBean webResult=new WebCommonBean<>();
                            webResult.setObject(result.getData());
                            webResult.setMessage(result.getMessage());
                            webResult.setSuccess(result.isSuccess());
                            // The flag is true whenever the layer name contains "his", for example
                            // "s_his_m_pdbz_fanqi_lin".
                            webResult.setHis(bean.getLayerName().contains("his"));
                            mQueryString.put(bean.getBh(),webResult);
                            finishPostData();
                        }, e -> {
                            WebCommonBean webResult=new WebCommonBean<>();
                            webResult.setSuccess(false);
                            webResult.setMessage(e.getMessage());
                            webResult.setHis(bean.getLayerName().contains("his"));
                            mQueryString.put(bean.getBh(),webResult);
                            finishPostData();
                            e.printStackTrace();
                        });
            }
        }
    }

    /**
     * 查询餐厨垃圾建成点 详情
     *
     * [{"bh":"500H","layerName":"s_his_e_cylj_jchsbg"},
     * {"bh":"1001H","layerName":"s_his_e_cylj_jchsbg"}]
     */
    @JavascriptInterface
    public void queryKwtpBuilt(String json) {
        LogUtil.d("web_page","queryKwtpBuilt(String):"+json);
        List<WebQueryParamBean> list = new Gson().fromJson(json,
                new TypeToken<List<WebQueryParamBean>>() {}.getType());
        // Same batch flow as queryGasLine, with the kitchen scraps repository.
        if (list != null && list.size() != 0) {
            mMaxQuery = list.size();
            mLoad = 1;
            mQueryString.clear();
            mQueryType=24;
            IKitchenScrapsRepository mRepository;
            if (HouseUrlManager.OFFLINE) {
                mRepository = new KitchenScrapsOfflineRepository();
            } else {
                mRepository = new KitchenScrapsRepository();
            }
            for (WebQueryParamBean bean : list) {
                mRepository.getKwtpBuiltInfo(bean.getBh())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            WebCommonBean webResult=new WebCommonBean<>();
                            webResult.setObject(result.getData());
                            webResult.setMessage(result.getMessage());
                            webResult.setSuccess(result.isSuccess());
                            webResult.setHis(bean.getLayerName().contains("his"));
                            mQueryString.put(bean.getBh(),webResult);
                            finishPostData();
                        }, e -> {
                            WebCommonBean webResult=new WebCommonBean<>();
                            webResult.setSuccess(false);
                            webResult.setMessage(e.getMessage());
                            webResult.setHis(bean.getLayerName().contains("his"));
                            mQueryString.put(bean.getBh(),webResult);
                            finishPostData();
                            e.printStackTrace();
                        });
            }
        }
    }

    /**
     * 查询餐厨垃圾拟建点 详情
     *
     *  [{"bh":"500H","layerName":"s_his_e_cylj_guihuajc"},
     *  {"bh":"1001H","layerName":"s_his_e_cylj_jchsbg"}]
     */
    @JavascriptInterface
    public void queryKwtpProposed(String json) {
        LogUtil.d("web_page","queryKwtpProposed(String):"+json);
        List<WebQueryParamBean> list = new Gson().fromJson(json,
                new TypeToken<List<WebQueryParamBean>>() {}.getType());
        // Same batch flow as queryGasLine, with the kitchen proposed repository.
        if (list != null && list.size() != 0) {
            mMaxQuery = list.size();
            mLoad = 1;
            mQueryString.clear();
            mQueryType=25;
            IKitchenProposedRepository mRepository;
            if (HouseUrlManager.OFFLINE) {
                mRepository = new KitchenProposedOfflineRepository();
            } else {
                mRepository = new KitchenProposedRepository();
            }
            for (WebQueryParamBean bean : list) {
                mRepository.getKwtpProposedInfo(bean.getBh())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            WebCommonBean webResult=new WebCommonBean<>();
                            webResult.setObject(result.getData());
                            webResult.setMessage(result.getMessage());
                            webResult.setSuccess(result.isSuccess());
                            webResult.setHis(bean.getLayerName().contains("his"));
                            mQueryString.put(bean.getBh(),webResult);
                            finishPostData();
                        }, e -> {
                            WebCommonBean webResult=new WebCommonBean<>();
                            webResult.setSuccess(false);
                            webResult.setMessage(e.getMessage());
                            webResult.setHis(bean.getLayerName().contains("his"));
                            mQueryString.put(bean.getBh(),webResult);
                            finishPostData();
                            e.printStackTrace();
                        });
            }
        }
    }

    /**
     * 查询垃圾焚烧厂详情
     *
     *  [{"bh":"500H","layerName":"s_his_e_cylj_lsfsc"},
     * {"bh":"402H","layerName":"s_his_e_cylj_wcl"}]
     */
    @JavascriptInterface
    public void queryWtsIncinerationPlant(String json) {
        LogUtil.d("web_page","queryWtsIncinerationPlant(String):"+json);
        List<WebQueryParamBean> list = new Gson().fromJson(json,
                new TypeToken<List<WebQueryParamBean>>() {}.getType());
        // Same batch flow as queryGasLine, with the incineration plant repository.
        if (list != null && list.size() != 0) {
            mMaxQuery = list.size();
            mLoad = 1;
            mQueryString.clear();
            mQueryType=26;
            IWtsIncinerationPlantRepository mRepository;
            if (HouseUrlManager.OFFLINE) {
                mRepository = new WtsIncinerationPlantOfflineRepository();
            } else {
                mRepository = new WtsIncinerationPlantRepository();
            }
            for (WebQueryParamBean bean : list) {
                mRepository.getWtsIncinerationPlantInfo(bean.getBh())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            WebCommonBean webResult=new WebCommonBean<>();
                            webResult.setObject(result.getData());
                            webResult.setMessage(result.getMessage());
                            webResult.setSuccess(result.isSuccess());
                            webResult.setHis(bean.getLayerName().contains("his"));
                            mQueryString.put(bean.getBh(),webResult);
                            finishPostData();
                        }, e -> {
                            WebCommonBean webResult=new WebCommonBean<>();
                            webResult.setSuccess(false);
                            webResult.setMessage(e.getMessage());
                            webResult.setHis(bean.getLayerName().contains("his"));
                            mQueryString.put(bean.getBh(),webResult);
                            finishPostData();
                            e.printStackTrace();
                        });
            }
        }
    }

    // Counts finished queries; once all have answered, sends the collected results to the page.
    private void finishPostData(){
        // With three entries the first two calls raise mLoad to 2 and 3, and the third call sends.
        // With one entry the first call sends at once.
        if (mLoad < mMaxQuery) {
            this.mLoad++;
            return;
        }
        List<WebCommonBean> list=new ArrayList<>();
        // HashMap order, not request order, decides the order of results sent to the page.
        for (Map.Entry<String, WebCommonBean> entry : mQueryString.entrySet()) {
            list.add(fomatQueryToWeb(entry.getValue()));
        }

        // Null fields are written out, so the page sees every key even when data or message is
        // missing.
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = gson.toJson(list);
        LogUtil.d("web_page","完成查询，传递参数给h5："+json);
        // The array is passed as a literal argument to the page's getResults function.
        webView.loadUrl("javascript:getResults(" + json + ");");
    }

}
