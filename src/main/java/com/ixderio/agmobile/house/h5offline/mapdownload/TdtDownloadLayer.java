/*
 * Loads WMTS capabilities for a TdtFixedLayer built with a NonEncryptTileCacheHelper. It reads a
 * stored copy first and falls back to a GetCapabilities request run on the service executor. Once
 * layer info exists, the OnCapabilitiesBeanReady listener receives it. isReady, read and set under
 * synchronized(this), limits that to one call across the constructor and initWMTSLayerInfo. A
 * failed network request reports onFail to the download callback instead.
 */
package com.ixderio.agmobile.house.h5offline.mapdownload;

import android.text.TextUtils;
import android.util.Log;

import com.ixderio.agmobile.common.lib.common.AppUtils;
import com.ixderio.agmobile.common.lib.json.JsonUtil;
import com.ixderio.agmobile.house.uploadfacility.source.TdtFixedLayer;
import com.ixderio.common.map.common.customlayer.model.AGWMTSLayerInfo;
import com.ixderio.common.map.common.customlayer.model.CapabilitiesBean;
import com.ixderio.common.map.common.customlayer.util.ILayerDownloader;
import com.ixderio.common.map.common.customlayer.util.NonEncryptTileCacheHelper;

import java.io.IOException;

public class TdtDownloadLayer extends TdtFixedLayer {

    private OnCapabilitiesBeanReady mOnCapabilitiesBeanReady;

    private TdtDownLoadManager.DownloadMapCallBack mDownloadCallBack;
    private boolean isReady;

    /**
     * @param onCapabilitiesBeanReady       WMTS图层对像的异步监听器
     */
    public TdtDownloadLayer(String baseUrl, String token, OnCapabilitiesBeanReady onCapabilitiesBeanReady,
                            TdtDownLoadManager.DownloadMapCallBack downloadMapCallBack) {
        super(baseUrl, token, new NonEncryptTileCacheHelper(AppUtils.getApp(), baseUrl), "", true);
        mOnCapabilitiesBeanReady = onCapabilitiesBeanReady;
        mDownloadCallBack = downloadMapCallBack;
        // Fields here are assigned only after super() returns, so any layer info filled during the
        // superclass constructor found the listener still null; this block delivers it now,
        // guarded by isReady.
        synchronized (this) {
            if (mWMTSLayerInfo != null && !isReady) {
                isReady = true;
                mOnCapabilitiesBeanReady.onCapabilitiesBeanReady(mWMTSLayerInfo);
            }
        }
    }


    @Override
    protected void initWMTSLayerInfo(CapabilitiesBean capabilitiesBean) {
        super.initWMTSLayerInfo(capabilitiesBean);
        synchronized (this) {
            // The listener null check covers calls made before the constructor body has stored it;
            // such a call leaves isReady false, so the constructor can notify instead.
            if (!isReady && mOnCapabilitiesBeanReady != null) {
                isReady = true;
                mOnCapabilitiesBeanReady.onCapabilitiesBeanReady(mWMTSLayerInfo);
            }
        }
    }

    @Override
    protected void getCapabilities() {
        //开启了本地缓存的话优先从本地读取
        if (mCacheHelper != null) {
            try {
                String json = getCapabilitiesFromLocal();
                // An empty stored copy, one JsonUtil cannot turn into a bean, or an IOException
                // while reading all fall back to the network.
                if (TextUtils.isEmpty(json)) {
                    readFromNet();
                    return;
                }
                CapabilitiesBean capabilitiesBean = JsonUtil.getObject(json, CapabilitiesBean.class);
                if (capabilitiesBean == null) {
                    Log.e("AGWMTSLayer", "no found");
                    readFromNet();
                    return;
                }
                initTdtLayerInfo(capabilitiesBean);
            } catch (IOException e) {
                readFromNet();
            }
        } else {
            readFromNet();
        }
    }

    private void readFromNet() {

        StringBuffer stringBuffer = new StringBuffer(mBaseUrl);
        // The token is appended directly after GetCapabilities, so it must carry its own
        // separator: base B with token "&tk=T" gives B?SERVICE=WMTS&REQUEST=GetCapabilities&tk=T.
        stringBuffer.append(String.format("?SERVICE=WMTS&REQUEST=GetCapabilities%s", mToken));
        final String capabilitiesUrl = stringBuffer.toString();
        // Must run before the task is submitted, since the task reads mCapabilitiesDownloader.
        initCapabilitiesDownloader(capabilitiesUrl);
        getServiceExecutor().submit(new Runnable() {
            public void run() {
                mCapabilitiesDownloader.loadMessageFromUrl(capabilitiesUrl, new ILayerDownloader.OnLoadDataListenr() {
                    public void onLoading() {
                    }

                    public void onSuccess(String json) {
                        dealWithSuccessCapabilitiesDownload(json);

                    }

                    public void onError(Exception e) {
                        e.printStackTrace();
                        // Only the download callback hears about the failure; the capabilities
                        // listener is not called.
                        if (mDownloadCallBack != null) {
                            mDownloadCallBack.onFail();
                        }
                    }
                });
            }
        });

    }

    public interface OnCapabilitiesBeanReady {
        void onCapabilitiesBeanReady(AGWMTSLayerInfo layerInfo);
    }

}
