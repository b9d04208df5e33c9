/*
 * Turns a WMTS capabilities document into the AGWMTSLayerInfo that a tile layer needs, and each
 * subclass decides in getCapabilities where the document comes from. A cached copy goes to
 * initTdtLayerInfo. A network copy, fetched through the downloader built by
 * initCapabilitiesDownloader, goes to dealWithSuccessCapabilitiesDownload, which parses the XML,
 * checks that it has layers, caches it and then continues into initTdtLayerInfo. initTdtLayerInfo
 * either builds mWMTSLayerInfo from the first layer or, given an unusable cached copy, clears the
 * cache and starts getCapabilities over. All instances share one lazily created single-thread
 * executor.
 */
package com.ixderio.agmobile.house.uploadfacility.source;

import android.text.TextUtils;
import android.util.Log;

import com.ixderio.agmobile.common.lib.json.JsonUtil;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.map.common.customlayer.TdtLayerFactory;
import com.ixderio.common.map.common.customlayer.model.AGWMTSLayerInfo;
import com.ixderio.common.map.common.customlayer.model.CapabilitiesBean;
import com.ixderio.common.map.common.customlayer.util.ILayerDownloader;
import com.ixderio.common.map.common.customlayer.util.NonEncryptTileCacheHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 天地图WMTS图层：由子类读取服务的能力文档（先读本地缓存，没有时从网络下载并缓存），得到取瓦片的图层信息。
 * 服务地址只取路径部分，接到应用设置的地图下载服务器上。
 */
public abstract class TdtFixedLayer {

    private static final String TAG = "TdtFixedLayer";

    /**
     * Static, so every instance of every subclass submits to the same thread, and tasks run one at
     * a time in submission order.
     */
    private static ExecutorService sServiceExecutor;

    /**
     * 能力文档地址（不含查询参数）
     */
    protected String mBaseUrl;
    /**
     * 原样接在请求后面的参数，需自带开头的"&"
     */
    protected String mToken;
    /**
     * May be null; then nothing is cached, and initTdtLayerInfo gives up instead of retrying.
     */
    protected NonEncryptTileCacheHelper mCacheHelper;
    protected ILayerDownloader mCapabilitiesDownloader;
    /**
     * Stays null until initWMTSLayerInfo finishes, and stays null when the capabilities hold no
     * layer.
     */
    protected AGWMTSLayerInfo mWMTSLayerInfo;

    /**
     * @param tilePath     瓦片目录
     * @param serviceUrl   WMTS服务地址
     * @param cacheHelper  本地缓存，为空时不缓存
     * @param token        请求附加参数
     * @param loadNow      是否立即读取能力文档
     */
    public TdtFixedLayer(String tilePath, String serviceUrl, NonEncryptTileCacheHelper cacheHelper, String token, boolean loadNow) {
        mBaseUrl = toServerUrl(serviceUrl);
        // A null token becomes empty, so appending it to a request adds nothing instead of the
        // text null.
        mToken = token == null ? "" : token;
        mCacheHelper = cacheHelper;
        // This calls the subclass method before the subclass constructor body runs, so that
        // implementation can rely only on the fields set above, which is why mCacheHelper is
        // assigned first.
        if (loadNow) {
            getCapabilities();
        }
    }

    /**
     * For a URL whose host is followed by /geo/wmts?k=v, the query is cut first, then the scheme,
     * the host and the one slash after it, which leaves geo/wmts. A server value that ends in /
     * gets this appended directly; otherwise a / goes between them. Without a scheme, only the
     * query is cut. serviceUrl must not be null.
     */
    private static String toServerUrl(String serviceUrl) {
        String path = serviceUrl.replaceAll("\\?.*$", "").replaceAll("^[a-zA-Z]+://[^/]*/?", "");
        String server = HouseUrlManager.MAP_DOWNLOAD_URL;
        return server.endsWith("/") ? server + path : server + "/" + path;
    }

    /**
     * Synchronized, so that two threads calling it for the first time still create only one
     * executor.
     */
    protected static synchronized ExecutorService getServiceExecutor() {
        if (sServiceExecutor == null) {
            sServiceExecutor = Executors.newSingleThreadExecutor();
        }
        return sServiceExecutor;
    }

    /**
     * 读取能力文档（本地缓存或网络），得到后调用initTdtLayerInfo或dealWithSuccessCapabilitiesDownload
     */
    protected abstract void getCapabilities();

    /**
     * Requires a non-null mCacheHelper.
     */
    protected String getCapabilitiesFromLocal() throws IOException {
        return mCacheHelper.getCapabilities();
    }

    /**
     * 用HTTP GET读取文本；读取或处理结果出错时回调onError
     */
    protected void initCapabilitiesDownloader(String url) {
        // Only the first call builds the downloader; later calls keep it.
        if (mCapabilitiesDownloader != null) {
            return;
        }
        // Performs a blocking HTTP call on the calling thread, so the downloader must be invoked
        // off the Android main thread.
        mCapabilitiesDownloader = (requestUrl, listener) -> {
            listener.onLoading();
            String body;
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(requestUrl).build()).execute()) {
                // A non-2xx status or a missing body becomes an IOException, so it reaches onError
                // the same way a network failure does.
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code() + " " + requestUrl);
                }
                body = response.body().string();
            } catch (Exception e) {
                listener.onError(e);
                return;
            }
            // Kept separate from the request, so that an exception thrown while handling the body,
            // such as the IllegalStateException from dealWithSuccessCapabilitiesDownload, also
            // reaches onError; each request reports onError at most once.
            try {
                listener.onSuccess(body);
            } catch (RuntimeException e) {
                listener.onError(e);
            }
        };
    }

    /**
     * 解析下载的能力文档，缓存到本地后初始化图层信息；文档中没有图层时抛出异常，由下载器回调onError
     */
    protected void dealWithSuccessCapabilitiesDownload(String xml) {
        CapabilitiesBean capabilitiesBean = parseCapabilities(xml);
        // Checked before caching, so a document without layers never replaces the cached copy.
        if (capabilitiesBean.getLayers() == null || capabilitiesBean.getLayers().isEmpty()) {
            throw new IllegalStateException("no layer in capabilities");
        }
        // A failed save is only printed; the layer is still initialised from the downloaded copy.
        if (mCacheHelper != null) {
            try {
                mCacheHelper.saveCapabilities(JsonUtil.getJson(capabilitiesBean));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        initTdtLayerInfo(capabilitiesBean);
    }

    /**
     * 缓存的能力信息不可用时删除缓存，重新从网络读取（下载的文档已在dealWithSuccessCapabilitiesDownload中检查过）
     */
    protected void initTdtLayerInfo(CapabilitiesBean capabilitiesBean) {
        // Only cached copies can reach this branch empty. Once the cache is cleared, the new
        // getCapabilities call has to use the network.
        if (capabilitiesBean == null || capabilitiesBean.getLayers() == null || capabilitiesBean.getLayers().isEmpty()) {
            Log.e(TAG, "no layer in capabilities");
            if (mCacheHelper != null) {
                mCacheHelper.clearCapabilities();
                getCapabilities();
            }
            return;
        }
        initWMTSLayerInfo(capabilitiesBean);
    }

    /**
     * 取第一个图层及其第一个矩阵集，级别范围取矩阵集中的最小与最大级别
     */
    protected void initWMTSLayerInfo(CapabilitiesBean capabilitiesBean) {
        // Callers guarantee at least one layer.
        CapabilitiesBean.LayerBean layer = capabilitiesBean.getLayers().get(0);
        // A layer with no TileMatrixSetLink gives a null setId, which is also what gets stored as
        // the tile matrix set.
        String setId = layer.getTileMatrixSets().isEmpty() ? null : layer.getTileMatrixSets().get(0);
        CapabilitiesBean.TileMatrixSetBean set = capabilitiesBean.getTileMatrixSet(setId);

        AGWMTSLayerInfo info = new AGWMTSLayerInfo();
        // Sentinels: for identifiers EPSG:4326:1 to EPSG:4326:18, the greedy regex removes
        // everything up to the last colon, giving min 1 and max 18. Identifiers that are not
        // numbers are skipped, and if none parse, min stays above max and both levels become 0.
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        if (set != null) {
            for (String matrix : set.getTileMatrices()) {
                try {
                    int level = Integer.parseInt(matrix.replaceAll("^.*:", ""));
                    min = Math.min(min, level);
                    max = Math.max(max, level);
                } catch (NumberFormatException ignored) {
                }
            }
            // The origin is set only when the matrix set was found; a CRS that names 3857 or
            // 900913 gives Mercator, and anything else gives geographic.
            String crs = set.getSupportedCRS();
            info.setOrigin(crs != null && (crs.contains("3857") || crs.contains("900913"))
                    ? TdtLayerFactory.ORIGIN_MERCATOR : TdtLayerFactory.ORIGIN_GEOGRAPHIC);
        }
        info.setMinZoomLevel(min <= max ? min : 0);
        info.setMaxZoomLevel(min <= max ? max : 0);

        AGWMTSLayerInfo.WMTSInfo wmtsInfo = new AGWMTSLayerInfo.WMTSInfo();
        // A KVP endpoint from the document is moved onto the download server by toServerUrl;
        // otherwise the RESTful mode uses the base URL.
        if (!TextUtils.isEmpty(capabilitiesBean.getKvpUrl())) {
            wmtsInfo.setServiceMode(AGWMTSLayerInfo.ServiceMode.KVP);
            wmtsInfo.setUrl(toServerUrl(capabilitiesBean.getKvpUrl()));
        } else {
            wmtsInfo.setServiceMode(AGWMTSLayerInfo.ServiceMode.RESTful);
            wmtsInfo.setUrl(mBaseUrl);
        }
        wmtsInfo.setVersion(capabilitiesBean.getVersion());
        wmtsInfo.setLayer(layer.getIdentifier());
        wmtsInfo.setStyle(layer.getStyle());
        wmtsInfo.setFormat(layer.getFormat());
        wmtsInfo.setTileMatrixSet(setId);
        info.setWmtsInfo(wmtsInfo);
        mWMTSLayerInfo = info;
    }

    private static CapabilitiesBean parseCapabilities(String xml) {
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Needed so that getLocalName returns names and the "*" namespace lookups match;
            // without it, children and first would find nothing.
            factory.setNamespaceAware(true);
            document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("bad capabilities document", e);
        }
        Element root = document.getDocumentElement();
        CapabilitiesBean bean = new CapabilitiesBean();
        // getAttribute returns an empty string for a missing attribute, so a document with no
        // version is treated as 1.0.0.
        bean.setVersion(TextUtils.isEmpty(root.getAttribute("version")) ? "1.0.0" : root.getAttribute("version"));

        // Operation is searched among all descendants. Each Get whose Value list contains KVP sets
        // the URL, so the last such Get wins.
        for (Element operation : elements(root, "Operation")) {
            if ("GetTile".equals(operation.getAttribute("name"))) {
                for (Element get : elements(operation, "Get")) {
                    boolean kvp = false;
                    for (Element value : elements(get, "Value")) {
                        kvp |= "KVP".equals(value.getTextContent().trim());
                    }
                    if (kvp) {
                        bean.setKvpUrl(get.getAttributeNS("http://www.w3.org/1999/xlink", "href"));
                    }
                }
            }
        }

        // Contents must be a direct child of the root; without it the bean has no layers, which
        // both callers treat as failure.
        Element contents = first(root, "Contents");
        if (contents == null) {
            return bean;
        }
        List<CapabilitiesBean.LayerBean> layers = new ArrayList<>();
        for (Element layerElement : children(contents, "Layer")) {
            CapabilitiesBean.LayerBean layer = new CapabilitiesBean.LayerBean();
            layer.setIdentifier(childText(layerElement, "Identifier"));
            Element style = first(layerElement, "Style");
            // With no Style element the style is "default"; a Style without an Identifier gives
            // null.
            layer.setStyle(style == null ? "default" : childText(style, "Identifier"));
            layer.setFormat(childText(layerElement, "Format"));
            // Links are searched among all descendants of the layer, not only its direct children.
            for (Element link : elements(layerElement, "TileMatrixSetLink")) {
                layer.getTileMatrixSets().add(childText(link, "TileMatrixSet"));
            }
            layers.add(layer);
        }
        bean.setLayers(layers);

        List<CapabilitiesBean.TileMatrixSetBean> sets = new ArrayList<>();
        // Only direct children of Contents count as matrix sets.
        for (Element setElement : children(contents, "TileMatrixSet")) {
            CapabilitiesBean.TileMatrixSetBean set = new CapabilitiesBean.TileMatrixSetBean();
            set.setIdentifier(childText(setElement, "Identifier"));
            set.setSupportedCRS(childText(setElement, "SupportedCRS"));
            for (Element matrix : children(setElement, "TileMatrix")) {
                set.getTileMatrices().add(childText(matrix, "Identifier"));
            }
            sets.add(set);
        }
        bean.setTileMatrixSets(sets);
        return bean;
    }

    /**
     * 所有后代中本地名为name的元素
     */
    private static List<Element> elements(Element parent, String name) {
        List<Element> list = new ArrayList<>();
        // Matches by local name in any namespace, in document order.
        NodeList nodes = parent.getElementsByTagNameNS("*", name);
        for (int i = 0; i < nodes.getLength(); i++) {
            list.add((Element) nodes.item(i));
        }
        return list;
    }

    /**
     * 直接子元素中本地名为name的元素
     */
    private static List<Element> children(Element parent, String name) {
        List<Element> list = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            // Text nodes and other non-element nodes are skipped, and a node with no local name
            // never matches.
            if (node instanceof Element && name.equals(node.getLocalName())) {
                list.add((Element) node);
            }
        }
        return list;
    }

    private static Element first(Element parent, String name) {
        List<Element> list = children(parent, name);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Returns the trimmed text of the first matching direct child, or null when there is none.
     */
    private static String childText(Element parent, String name) {
        Element element = first(parent, name);
        return element == null ? null : element.getTextContent().trim();
    }
}
