/*
 * Lets the user draw a rectangle on a web map and returns it as WKT. finishLoad sends the page its
 * init data, and the page then calls finishDrawRectangle with the drawn shape. An accepted shape
 * is posted as a WktEvent on EventBus before the activity closes. Location pushes go to the page's
 * locSuccess function and stop after the first one.
 */
package com.ixderio.agmobile.house.webmap.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.webkit.JavascriptInterface;

import androidx.annotation.RequiresApi;

import com.ixderio.agmobile.common.lib.json.JsonUtil;
import com.ixderio.agmobile.house.offline.utils.TaskUtil;
import com.ixderio.agmobile.house.task.event.WktEvent;
import com.ixderio.agmobile.house.webmap.moudle.WebHouseInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebLayerInitBean;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.WebLayerRepository;
import com.ixderio.common.common.util.GeodesicUtils;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.io.WKTReader;

public class DrawRectangleMapWebActivity extends BaseMapWebActivity {


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DrawRectangleMapWebActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected String initUrl() {
        // ISGEOSERVER selects which of the two bundled page variants is loaded.
        if(HouseUrlManager.ISGEOSERVER){
            return "file:android_asset/h5_map_geo/draw_rectangle.html";
        }else{
            return "file:android_asset/h5_map_arc/draw_rectangle.html";
        }
    }

    /**
     * Replaces the base finishLoad without calling super, so no token request runs and loadData is
     * not triggered here. The page receives the base layers, the task coordinates when
     * TaskUtil.taskCoor is set, and map type 3 through initData.
     */
    @Override
    protected void finishLoad() {
        WebHouseInitBean houseInitBean = new WebHouseInitBean();

        WebLayerInitBean layerInitBean = new WebLayerInitBean();
        layerInitBean.setLayers(new WebLayerRepository().getBaseLayer());
        if (TaskUtil.taskCoor != null) {
            layerInitBean.setTaskcoor(TaskUtil.taskCoor);
        }
        layerInitBean.setMaptype(3);

        houseInitBean.setHouseContent(layerInitBean);
        String json = JsonUtil.getJson(houseInitBean);
        webView.loadUrl("javascript:initData(" + json + ");");
    }

    /**
     * Work is moved to the UI thread because it posts an event and finishes the activity. A WKT
     * that is not a polygon or does not parse throws inside the try and is only logged, so the
     * screen stays open with no message. Areas above 10,000,000 in GeodesicUtils' units are
     * rejected with a toast, and the user can draw again.
     */
    @JavascriptInterface
    public void finishDrawRectangle(String wkt) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Polygon polygon = (Polygon) new WKTReader(new GeometryFactory()).read(wkt);
                    double areas = GeodesicUtils.geodesicAreas(polygon);
                    if (areas > 10000000.00) {
                        ToastUtils.show("所画范围过大，请缩小范围再试");
                    } else {
                        EventBus.getDefault().post(new WktEvent(wkt));
                        DrawRectangleMapWebActivity.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uses the same 800 ms throttle as the base class, but calls the page's locSuccess and then
     * stopLocate, so each startLocate delivers one fix.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void tellWebMyLocation() {
        long diff = System.currentTimeMillis() - lastTellTime;
        if (diff < 800) {// 最快每800毫秒调用一次
            return;
        }
        if (isFinishing() || isDestroyed()) {
            return;
        }

        runOnUiThread(() -> {
            if (webView != null && mLocation != null) {

                webView.loadUrl("javascript:locSuccess(" + mLocation.getLongitude() + "," + mLocation.getLatitude() + "," + mOrientation + ");");
                lastTellTime = System.currentTimeMillis();
                stopLocate();
            }
        });
    }
}
