/*
 * Fetches the text at a URL and reports loading, the text or the failure through the listener's
 * three callbacks.
 */
package com.ixderio.common.map.common.customlayer.util;

/**
 * 图层服务信息（如WMTS能力文档）的下载器
 */
public interface ILayerDownloader {

    /**
     * 读取url返回的文本，结果交给监听器
     */
    void loadMessageFromUrl(String url, OnLoadDataListenr listener);

    interface OnLoadDataListenr {
        void onLoading();

        void onSuccess(String message);

        void onError(Exception e);
    }
}
