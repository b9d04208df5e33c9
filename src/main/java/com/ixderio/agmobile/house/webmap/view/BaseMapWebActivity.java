/*
 * Hosts a web map page and connects it to native services. After the page finishes loading, it
 * fetches a server token into shared HouseUrlManager state and then calls the loadData hook that
 * subclasses override. JavaScript calls startLocate and stopLocate to drive WebLocationManager,
 * whose location and orientation callbacks push the latest fix back into the page at most every
 * 800 ms. When HouseUrlManager.OFFLINE is set, initView opens local tile archives and
 * shouldInterceptRequest answers map tile, ArcGIS and AgServer requests from them and from
 * DatabaseUtil instead of the network; onDestroy closes the archives under the same flag.
 * Dictionary label lookup, a progress dialog and per-day offline-use records make up the remaining
 * helpers.
 */
package com.ixderio.agmobile.house.webmap.view;

import android.app.ProgressDialog;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.ixderio.agmobile.busi.bpm.dict.IDictRepository;
import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.location.LocationConfiguration;
import com.ixderio.agmobile.common.lib.location.LocationListener;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.h5offline.DatabaseUtil;
import com.ixderio.agmobile.house.h5offline.TileUtil;
import com.ixderio.agmobile.house.h5offline.bean.ArcgisGeometryBean;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.agmobile.house.task.source.OfflineUseDateRepository;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.common.common.BaseApplication;
import com.ixderio.common.common.BaseWebViewActivity;
import com.ixderio.common.common.form.AgInjection;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.common.manager.WebLayerRepository;
import com.ixderio.common.common.manager.WebLocationManager;
import com.ixderio.common.common.util.DateFormatUtil;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.util.SystemUtil;
import com.ixderio.common.offline.model.OfflineUseDateBean;
import com.ixderio.common.offline.model.OfflineUseDateDao;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.osmdroid.views.overlay.compass.IOrientationConsumer;
import org.osmdroid.views.overlay.compass.IOrientationProvider;

/**
 * 基于天地图的视图
 *
 */
public class BaseMapWebActivity extends BaseWebViewActivity {

    /**
     * Created in initArguments with the default configuration, started and stopped from the page
     * through startLocate and stopLocate, stopped in onPause, resumed in onResume and destroyed in
     * onDestroy.
     */
    protected WebLocationManager mLocationManager;

    protected LocationConfiguration mConfiguration;   // 定位配置
    /**
     * Created lazily on the first startLocate call and reused afterwards, so repeated calls from
     * the page pass the same callback objects to the location manager.
     */
    protected LocationListener mLocationListener;// 获取定位回调
    /**
     * Created and reused the same way as mLocationListener; each heading change triggers the same
     * push to the page as a location change.
     */
    protected IOrientationConsumer mOrientationConsumer;
    /**
     * Latest fix and heading are written by the callbacks and read together by tellWebMyLocation;
     * mLocation stays null until the first fix, and while it is null nothing is pushed.
     */
    protected Location mLocation;
    protected float mOrientation;
    public IDictRepository mIDictRepository;

    protected ProgressDialog progressDialog;
    /**
     * Time of the last actual push to the page; it only changes when a push happens, so callbacks
     * that arrive before the first fix do not start the 800 ms window.
     */
    protected long lastTellTime = 0;

    /**
     * Created in initView; it collects the token and upload subscriptions so onDestroy can dispose
     * them together.
     */
    protected CompositeDisposable compositeDisposable;
    /**
     * Only created when OFFLINE is set, and every use of it sits on an offline-only path.
     */
    private TileUtil mTileUtil;
    /**
     * Filled in initView in offline mode and attached to every response that
     * shouldInterceptRequest builds locally.
     */
    Map<String, String> heads = new HashMap<>();

    @Override
    protected void initArguments() {
        super.initArguments();
        // getFromDict reads labels through this repository, so it must be set before the page
        // calls that bridge method.
        mIDictRepository = AgInjection.provideDictRepository(this);
        mConfiguration = LocationConfiguration.getDefaultConfiguration(this);
        mLocationManager = new WebLocationManager();
        mLocationManager.init(getApplicationContext(), mConfiguration);
    }

    @Override
    protected void initView() {
        super.initView();
        compositeDisposable = new CompositeDisposable();
        // Offline mode opens the local tile archives here; they stay open until onDestroy closes
        // them.
        if (HouseUrlManager.OFFLINE) {
            mTileUtil = new TileUtil();
            mTileUtil.initMBTilesFileArchives();

            heads.put("Access-Control-Allow-Credentials", String.valueOf(true));
            heads.put("Access-Control-Allow-Origin", "*");
        }
    }

    /**
     * Runs once the token step has finished, whether or not a token was obtained; the base version
     * does nothing.
     */
    protected void loadData() {
        // 子类重写 调用load
    }

    @Override
    protected void finishLoad() {
        super.finishLoad();
        // Starts the token request; loadData runs only after it completes, so subclasses see
        // HouseUrlManager.agServerToken already set whenever a token was returned.
        getAgServerToken();
    }

    /**
     * Reads token and expires from a JSON payload into HouseUrlManager. The literal token
     * "undefine" skips storing and calls loadData directly, without the empty-token toast. A
     * failed result, a parse exception and a stream error all still end in loadData through
     * checkCanLoadData.
     */
    private void getToken() {
        if (HouseUrlManager.OFFLINE) {
            loadData();
        } else {
            Disposable disposable = new WebLayerRepository().getServerToken().subscribe(result -> {
                        if (result.isSuccess() && result.getData() != null) {
                            try {
                                JSONObject jsOBJ = new JSONObject(result.getData());
                                String token = jsOBJ.getString("token");
                                long expires = jsOBJ.getLong("expires");

                                if ("undefine".equals(token)) {
                                    loadData();
                                } else {
                                    HouseUrlManager.arcgisToken = token;
                                    HouseUrlManager.arcgisExpires = expires;
                                    checkCanLoadData();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                checkCanLoadData();
                            }
                        } else {
                            checkCanLoadData();
                        }
                    }, e -> {
                        checkCanLoadData();
                        e.printStackTrace();
                    }
            );
            compositeDisposable.add(disposable);
        }
    }

    /**
     * Stores the raw payload as HouseUrlManager.agServerToken. Offline mode makes no request and
     * goes straight to loadData. Online, a success, a failed or empty result, an exception and a
     * stream error each end in checkCanLoadData.
     */
    private void getAgServerToken() {
        if (HouseUrlManager.OFFLINE) {
            loadData();
        } else {
            Disposable disposable = new WebLayerRepository().getAgServerToken().subscribe(result -> {
                        if (result.isSuccess() && result.getData() != null) {
                            try {
                                HouseUrlManager.agServerToken = result.getData();
                                checkCanLoadData();

                            } catch (Exception e) {
                                e.printStackTrace();
                                checkCanLoadData();
                            }
                        } else {
                            checkCanLoadData();
                        }
                    }, e -> {
                        checkCanLoadData();
                        e.printStackTrace();
                    }
            );
            compositeDisposable.add(disposable);
        }

    }


    /**
     * loadData runs in both branches; an empty token only adds a toast, so the page still loads
     * without a token.
     */
    private void checkCanLoadData() {
        if (TextUtils.isEmpty(HouseUrlManager.agServerToken)) {
            loadData();

            ToastUtil.shortToast(this, "获取令牌异常");
        } else {
            loadData();
        }
    }

    @JavascriptInterface
    public void startLocate() {
        Log.d("fxpc", "开启定位");
        if (mLocationListener == null) {
            mLocationListener = new LocationListener() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                public void onLocationChanged(Location location, Location location1) {
                    // The second location argument is taken as the current fix.
                    mLocation = location1;
                    tellWebMyLocation();
                }
            };
        }
        if (mOrientationConsumer == null) {
            mOrientationConsumer = new IOrientationConsumer() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                public void onOrientationChanged(float v, IOrientationProvider iOrientationProvider) {
                    mOrientation = v;
                    tellWebMyLocation();
                }
            };
        }

        mLocationManager.startLocate(mConfiguration, mLocationListener, mOrientationConsumer);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void tellWebMyLocation() {
        long diff = System.currentTimeMillis() - lastTellTime;
        if (diff < 800) {// 最快每800毫秒调用一次
            return;
        }
        // Callbacks can still arrive while the activity is closing, and returning here keeps
        // loadUrl from reaching a WebView that is being torn down.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        this.runOnUiThread(() -> {
            if (webView != null && mLocation != null) {
                webView.loadUrl("javascript:getAppLngLat(" + mLocation.getLongitude() + "," + mLocation.getLatitude() + "," + mOrientation + ");");
                lastTellTime = System.currentTimeMillis();
            }
        });
    }

    @JavascriptInterface
    public void stopLocate() {
        Log.d("fxpc", "停止定位");
        // The listener and orientation consumer stay assigned, so a later startLocate reuses them.
        mLocationManager.stopLocate();
    }

    @JavascriptInterface
    public void changeShowDeleteLayer(boolean showDeleteLayer) {
        // Written to a static field of HouseUrlManager, so the setting outlives this activity and
        // is seen by any code that reads that field.
        HouseUrlManager.showDeleteLayer = showDeleteLayer;
    }

    /**
     * @param value 已存入的字典value
     * @return 对应的label
     */
    @JavascriptInterface
    public String getFromDict(String value, String parentTypeCode){
        // A value that StringUtil treats as null returns "" before the dictionary is queried.
        if (StringUtil.isNull(value)) return "";
        StringBuilder T = new StringBuilder();
        // Comma-separated values are mapped one by one in input order, and values with no matching
        // item are skipped. Example: "1,3" with items 1→A, 2→B, 3→C gives "A,C"; "1,1" gives
        // "A,A"; "9" gives "".
        String[] multiSelect = value.split(",");
        List<DictItem> tempList = mIDictRepository.getDictItemByParentTypeCode(parentTypeCode);
        for (int i = 0; i < multiSelect.length; ++i) {
            for (DictItem subItem : tempList) {
                if (subItem.getValue().equals(multiSelect[i])) {
                    if (T.length() > 0) {
                        T.append(",");
                    }
                    T.append(subItem.getLabel());
                    // Stops at the first item with a matching value, so if the dictionary repeats
                    // a value only the first label is used.
                    break;
                }
            }
        }
        if (StringUtil.isNotNull(T.toString()))
            return T.toString();
        else return "";
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Counterpart of the stopLocate call in onPause.
        mLocationManager.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Location updates stop while the activity is not in the foreground.
        mLocationManager.stopLocate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocationManager.destroy();

        if (HouseUrlManager.OFFLINE) {
            // mTileUtil only exists in offline mode, so closing it needs the same guard.
            mTileUtil.closeMBTilesFileArchives();
        }
        // Disposes pending token and upload subscriptions so that their callbacks do not reach the
        // destroyed activity.
        compositeDisposable.clear();
    }

    /**
     * Online, every request gets the default handling. Offline, requests are routed by host and
     * path in a fixed order. Tile requests to the matched map hosts, except geocoder paths, become
     * local PNG tiles. ArcGIS REST paths, then /AgServer/szsq/ paths, then other /AgServer/ paths
     * become JSON built from local data. Geocoder calls to the tile host get an empty 404. The
     * szsq branch must stay before the general /AgServer/ one, because every szsq path also
     * contains /AgServer/. Unmatched URLs, and URLs without host or path, fall through to default
     * handling.
     */
    @Nullable
    @Override
    protected WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (!HouseUrlManager.OFFLINE) {
            return super.shouldInterceptRequest(webView, request);
        }
        Uri url = request.getUrl();
        if (url != null) {
            String host = url.getHost();
            String path = url.getPath();
            if (host != null && path != null) {

                if ((host.contains("tianditu.gov.cn") || host.contains("fxpc.mem.gov.cn")) && !path.contains("geocoder")) {
                    // Tile coordinates come from the query parameters; missing or non-numeric
                    // values end in the 404 tile response.
                    String layer = url.getQueryParameter("layer");//img

                    String tileMatrix = url.getQueryParameter("tileMatrix");//11
                    String tileCol = url.getQueryParameter("tileCol");//12
                    String tileRow = url.getQueryParameter("tileRow");//14

                    return getWebResourceResponse(layer, tileMatrix, tileCol, tileRow);
                } else if (path.contains("arcgis/rest/services/")) {
                    try {
                        // The f parameter selects the answer. A geojson request, or a json request
                        // carrying a geometry, gets a bounding-box query over the geometry's
                        // extent: geojson uses queryArcGis and json uses queryArcGisJson. A json
                        // request without a geometry gets the layer description from mTileUtil.
                        String f = url.getQueryParameter("f");
                        // The service name is the text between the first slash found at or after
                        // index 22 and /MapServer; if either is missing, substring throws and the
                        // request ends in the 404 below.
                        String service = path.substring(path.indexOf("/", 22) + 1, path.indexOf("/MapServer"));
                        // "/MapServer/" 之后的一位图层号
                        String layerId = path.substring(path.indexOf("/MapServer") + 11, path.indexOf("/MapServer") + 12);

                        // 查询 and 返回
                        if ("geojson".equals(f) || ("json".equals(f) && !TextUtils.isEmpty(url.getQueryParameter("geometry")))) {
                            ArcgisGeometryBean geometryBean = GsonUtils.getObject(url.getQueryParameter("geometry"), ArcgisGeometryBean.class);
                            // A null bean falls through to the 404 below.
                            if (geometryBean != null) {
                                String data;
                                if (f.equals("geojson")) {
                                    data = (DatabaseUtil.queryArcGis(geometryBean.getXmin(),
                                            geometryBean.getYmin(),
                                            geometryBean.getXmax(),
                                            geometryBean.getYmax(), service, layerId));
                                } else {
                                    data = (DatabaseUtil.queryArcGisJson(geometryBean.getXmin(),
                                            geometryBean.getYmin(),
                                            geometryBean.getXmax(),
                                            geometryBean.getYmax(), service, layerId));
                                }
                                if (!TextUtils.isEmpty(data)) {
                                    return new WebResourceResponse("application/json;charset=utf-8", "gzip", 200, "reasonPhrase", heads, new ByteArrayInputStream(data.getBytes()));
                                }
                            }
                        } else if ("json".equals(f)) {
                            String arcGisJson = mTileUtil.getArcGisJson(service, layerId);
                            // Nothing checks the lookup result; an exception, including the one
                            // from calling getBytes on a null result, ends in the 404 below.
                            return new WebResourceResponse("application/json;charset=utf-8", "gzip", 200, "reasonPhrase", heads, new ByteArrayInputStream(arcGisJson.getBytes()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Every ArcGIS request that produced no data, threw, or had any other f value
                    // ends here with an empty 404.
                    return new WebResourceResponse("application/json;charset=utf-8", "gzip", 404, "reasonPhrase", heads, null);
                } else if (path.contains("/AgServer/szsq/")) {

                    try {
                        // Requests without xmlData, or whose xmlData is not a wfs:GetFeature
                        // document, get the 404 below.
                        String xmlData = url.getQueryParameter("xmlData");
                        // 地址相关查询
                        if (xmlData != null && xmlData.startsWith("<wfs:GetFeature")) {
                            // parseXml's result is split on spaces: element 0 is the feature type
                            // and elements 1 to 4 are the four box coordinates in the order
                            // DatabaseUtil.query takes them. Fewer parts or non-numeric values
                            // throw and end in the 404.
                            String[] split = mTileUtil.parseXml(xmlData).split(" ");

                            String data;
                            data = (DatabaseUtil.query(Double.parseDouble(split[1]),
                                    Double.parseDouble(split[2]),
                                    Double.parseDouble(split[3]),
                                    Double.parseDouble(split[4]), split[0]));

                            if (!TextUtils.isEmpty(data)) {
                                return new WebResourceResponse("application/json;charset=utf-8", "gzip", 200, "reasonPhrase", heads, new ByteArrayInputStream(data.getBytes()));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return new WebResourceResponse("application/json;charset=utf-8", "gzip", 404, "reasonPhrase", heads, null);

                } else if (path.contains("/AgServer/")) {
                    try {
                    String xmlData = request.getUrl().getQueryParameter("xmlData");
                    // parseXmlHn supplies the box as lowerLon, lowerLat, upperLon and upperLat
                    // plus typeName. A null map or a missing key (parseDouble on null throws) ends
                    // in the 404.
                    Map<String, String> params = mTileUtil.parseXmlHn(xmlData);
                    if (params != null) {
                        String data;
                        data = (DatabaseUtil.query(Double.parseDouble(params.get("lowerLon")),
                                Double.parseDouble(params.get("lowerLat")),
                                Double.parseDouble(params.get("upperLon")),
                                Double.parseDouble(params.get("upperLat")), params.get("typeName")));

                        if (!TextUtils.isEmpty(data)) {
                            return new WebResourceResponse("application/json;charset=utf-8", "gzip", 200, "reasonPhrase", heads, new ByteArrayInputStream(data.getBytes()));
                        }
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return new WebResourceResponse("application/json;charset=utf-8", "gzip", 404, "reasonPhrase", heads, null);

                } else if (host.contains("tianditu.gov.cn") && path.contains("geocoder")) {

                    // Geocoder calls get an empty 404 instead of reaching the network.
                    return new WebResourceResponse("application/json;charset=utf-8", "gzip", 404, "reasonPhrase", heads, null);
                }
            }

        }

        return super.shouldInterceptRequest(webView, request);
    }

    /**
     * Looks up the tile first in the archive group for its layer family (img and cia share one
     * group, vec and cva the other), then under the layer's own path constant; img08 is only
     * looked up by its path. Coordinate parse failures and lookup exceptions are caught, so every
     * failure yields an empty PNG 404.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private WebResourceResponse getWebResourceResponse(String layer, String tileMatrix, String tileCol, String tileRow) {
        try {
            int tileMatrix1 = Integer.parseInt(tileMatrix);
            int tileCol1 = Integer.parseInt(tileCol);
            int tileRow1 = Integer.parseInt(tileRow);

            InputStream data = null;

            if ("img".equals(layer) || "cia".equals(layer)) {
                data = mTileUtil.getTiles(tileMatrix1, tileCol1, tileRow1, "影像");
            } else if ("vec".equals(layer) || "cva".equals(layer)) {
                data = mTileUtil.getTiles(tileMatrix1, tileCol1, tileRow1, "矢量");
            }
            // The fallback only runs when the group lookup found nothing, so a tile present in
            // both sources is served from the group.
            if (data == null) {
                if ("cia".equals(layer)) {
                    data = mTileUtil.getTiles(tileMatrix1, tileCol1, tileRow1, TaskConstant.CIA_PATH);
                } else if ("cva".equals(layer)) {
                    data = mTileUtil.getTiles(tileMatrix1, tileCol1, tileRow1, TaskConstant.CVA_PATH);
                } else if ("img".equals(layer)) {
                    data = mTileUtil.getTiles(tileMatrix1, tileCol1, tileRow1, TaskConstant.IMG_PATH);
                } else if ("vec".equals(layer)) {
                    data = mTileUtil.getTiles(tileMatrix1, tileCol1, tileRow1, TaskConstant.VEC_PATH);
                } else if ("img08".equals(layer)) {
                    data = mTileUtil.getTiles(tileMatrix1, tileCol1, tileRow1, TaskConstant.IMG_HD_PATH);
                }
            }

            if (data != null) {
                return new WebResourceResponse("image/png", "gzip", 200, "reasonPhrase", heads, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new WebResourceResponse("image/png", "gzip", 404, "reasonPhrase", heads, null);
    }

    protected void showProgressDialog() {
        if (progressDialog == null) {
            // Created once and reused; later calls only re-show it when it is hidden.
            progressDialog = DialogUtil.showProgressDialog(this, null, "请稍后");
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Records that offline data was used, at most once per user, day and pkId, then triggers an
     * upload. It first looks for a record flagged "1", then for one flagged "0". Only if neither
     * exists is a new record built from the current task detail and the device's Android ID. The
     * upload runs whenever no "1" record exists, so on each call that day a saved "0" record leads
     * to another upload call. Does nothing unless OFFLINE is set.
     */
    public void saveOfflineDate(String pkId) {
        if (HouseUrlManager.OFFLINE) {
            OfflineUseDateDao offlineUseDao = new OfflineUseDateDao();
            // The day string is part of the lookup key, so calls on the same day find the same
            // record.
            String simpleDate = DateFormatUtil.getFormatYMD(System.currentTimeMillis());
            String userId = LoginManager.getInstance().getCurrentUser().getLoginName();
            OfflineUseDateBean offlineDate = offlineUseDao.queryByUserIdAndDate(userId, simpleDate, pkId, "1");
            if (offlineDate == null) {
                offlineDate = offlineUseDao.queryByUserIdAndDate(userId, simpleDate, pkId, "0");
                // 保存
                if (offlineDate == null) {
                    TaskDetail taskDetail = MyTaskManager.getInstance().getTaskDetail();
                    offlineDate = new OfflineUseDateBean(simpleDate, userId,
                            pkId, taskDetail.getProvince(), taskDetail.getCity(),
                            taskDetail.getXzqdm(), SystemUtil.getAndroidId(BaseApplication.getHouseApplicationContext()));
                    offlineUseDao.save(offlineDate);
                }
                // 上传
                Disposable disposable = new OfflineUseDateRepository().uploadOfflineUseDate(userId);
                // A null disposable is not tracked.
                if (disposable != null) {
                    compositeDisposable.add(disposable);
                }
            }
        }
    }
}
