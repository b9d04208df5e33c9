/*
 * Runs a background service that downloads map tiles for an offline task into local folders. A
 * start request can arrive as a broadcast or a direct call, identified either by task name or by a
 * position in the task list. The task's WKT geometry is turned into an envelope, the tile layer
 * capabilities are loaded, and the total tile count is computed across five tile types. Up to
 * MAX_DOWNLOAD tiles then download at once, each finished tile starting the next one. Progress,
 * the in-flight indices and the highest index reached are saved in DownloadStateDao under the task
 * name, so a later start can resume, and progress is shown in a foreground notification and a
 * "house.download.callback" broadcast.
 */
package com.ixderio.agmobile.house.h5offline.mapdownload;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.task.model.DownloadTask;
import com.ixderio.agmobile.house.task.model.MyTaskBean;
import com.ixderio.agmobile.house.task.source.DownloadRequest3;
import com.ixderio.agmobile.house.task.source.MyTaskRepository;
import com.ixderio.agmobile.house.uploadfacility.moudle.UrlBean;
import com.ixderio.agmobile.house.uploadfacility.source.DownloadTileRepository;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.common.util.JTSGeometryUtil;
import com.ixderio.common.map.common.customlayer.model.AGWMTSLayerInfo;
import com.ixderio.common.offline.model.DownloadStateBean;
import com.ixderio.common.offline.model.DownloadStateDao;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;

/**
 * 离线任务下载天地图底图
 */
public class TdtDownLoadManager extends Service {

    /**
     * Notification channel id, created on API 26 and above in onCreate and used by every builder
     * in initNotification.
     */
    private static final String CHANNEL_ID = "BaseMapDownload";
    private static final int NOTIFICATION_ID = 1;

    /**
     * Cap on tiles in flight (the size of mDownloadMap) and also the size of the thread pool
     * created in onCreate.
     */
    private static final int MAX_DOWNLOAD = 5;

    /**
     * WMTS GetCapabilities request passed to TdtDownloadLayer, which reports the parsed layer info
     * back through OnCapabilitiesBeanReady.
     */
    public static final String TDT_DOWNLOAD_URL = "https://fxpc.mem.gov.cn/wmts/atgis?service=WMTS&request=GetCapabilities&version=1.0.0";

    private Notification mNotification;
    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotificationManager;
    private DownloadRequest3 mDownloadRequest3;
    private DownloadStateDao mDao;
    private TaskDownloadReceiver mTaskDownloadReceiver;

    /**
     * Task-list entry being downloaded; null when the download was started by name, which is why
     * isDownloading also checks mIsDownloading.
     */
    private DownloadTask mDownloadingTask;

    private String mDownloadTaskName;
    private DownloadTileRepository mDownloadTileRepository;

    private Envelope mEnvelope;
    private AGWMTSLayerInfo mAGWMTSLayerInfo;
    private CompositeDisposable mCompositeDisposable;

    /**
     * Tile indices currently in flight, mapped to their URL info; its keys are what downloadNext
     * persists so an interrupted run can restart them.
     */
    private HashMap<Integer, UrlBean> mDownloadMap = new HashMap<>();
    /**
     * Retry count per tile index, cleared when that tile completes.
     */
    private HashMap<Integer, Integer> mRetryMap = new HashMap<>();
    /**
     * Tile count of one type multiplied by five, so it always divides evenly into five equal
     * segments for getTileUrl.
     */
    private int mTotalCount;
    private int mDownloadCount = 0;
    /**
     * Highest tile index handed out so far; starts at -1 so the first getIndex call returns 0.
     */
    private int mDownIndex = -1;

    private boolean mIsDownloading;

    private ExecutorService mExecutorService;

    private List<DownloadTask> mTaskList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        mDao = new DownloadStateDao();
        // The same pool is handed to DownloadRequest3 and is shut down in onDestroy.
        ExecutorService executorService = Executors.newFixedThreadPool(MAX_DOWNLOAD);
        mExecutorService = executorService;
        mDownloadRequest3 = new DownloadRequest3("", executorService );

        mCompositeDisposable = new CompositeDisposable();

        //初始化notification
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // 在API>=26的时候创建渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "底图下载", NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(channel);
        }

        mTaskDownloadReceiver = new TaskDownloadReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("house.startdownload");
        intentFilter.addAction("house.canceldownload");
        // Start and cancel requests come in as broadcasts, handled by TaskDownloadReceiver.
        registerReceiver(mTaskDownloadReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mTaskDownloadReceiver);
        // Disposing cancels the pending task-detail request and every tile request added in
        // startDownload.
        mCompositeDisposable.dispose();
        mExecutorService.shutdownNow();
    }

    /**
     * 离线任务下载
     *
     * @param taskName
     * @param taskCoor
     */
    public void startDownload(String taskName, String taskCoor) {
        // Only one task downloads at a time; a second request is rejected with a toast rather than
        // queued.
        if (isDownloading()) {
            ToastUtil.shortToast(getApplicationContext(), "有任务正在下载，请稍后再试");
            return;
        }

        // Set before any async work, so a second request is rejected even before tile counting has
        // finished.
        mIsDownloading = true;

        mDownloadTaskName = taskName;

        initNotification("正在下载" + mDownloadTaskName);

        getTilesUrlEnvelope(taskCoor);
    }

    /**
     * 按任务列表中的位置下载
     *
     * @param position
     * @param taskCoor
     */
    public void startDownload(int position, String taskCoor) {
        // An out-of-range or empty-list position is ignored silently, with no failure callback.
        if (mTaskList.size() != 0 && position < mTaskList.size()) {
            if (isDownloading()) {
                ToastUtil.shortToast(getApplicationContext(), "有任务正在下载，请稍后再试");
                return;
            }

            mDownloadingTask = mTaskList.get(position);

            // The list entry is marked and broadcast as downloading before its coordinates are
            // known, so a later failure reaches the UI through onFail.
            mDownloadingTask.setDownloadState(DownloadTask.DOWNLOAD_STATE.DOWNLOADING);
            sendDownloadCallbackBroadCast();

            MyTaskBean myTaskBean = (MyTaskBean) mDownloadingTask.getTaskBean();

            mDownloadTaskName = myTaskBean.getTaskName();

            initNotification("正在下载" + mDownloadTaskName);

            //没有坐标时先获取任务详情
            if (TextUtils.isEmpty(taskCoor)) {
                // With no coordinates in the request, the task detail is fetched first; its coor
                // field feeds getTilesUrlEnvelope on the main thread, and any failure goes through
                // the shared fail path.
                Disposable disposable = new MyTaskRepository().getTaskDitale(mDownloadingTask.getTaskId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(apiResult -> {
                                    if (apiResult != null && apiResult.isSuccess()) {
                                        getTilesUrlEnvelope(apiResult.getData().getCoor());
                                    } else {
                                        mDownloadCallBack.onFail();
                                    }
                                },
                                throwable -> {
                                    throwable.printStackTrace();
                                    ToastUtil.shortToast(TdtDownLoadManager.this, "获取任务详情失败，请调整网络返回重试");
                                    mDownloadCallBack.onFail();
                                });
                mCompositeDisposable.add(disposable);
            } else {
                getTilesUrlEnvelope(taskCoor);
            }
        }
    }

    /**
     * 初始化顶部通知栏
     */
    private void initNotification(String context) {
        mBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                // 设置通知默认属性
                .setContentTitle(getApplicationName())
                .setWhen(System.currentTimeMillis())
                .setContentText(context)
                .setProgress(100, 0, true)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_house_launcher);
        mNotification = mBuilder.build();
        // Marks the notification as ongoing and not clearable.
        mNotification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        // Promotes the service to the foreground so it keeps running while tiles download; the
        // notification is removed again in stopDownload, onComplete and onFail.
        startForeground(NOTIFICATION_ID, mNotification);
    }

    /**
     * 发送任务详情更新广播
     */
    protected void sendDownloadCallbackBroadCast() {
        Intent intent = new Intent();
        intent.setAction("house.download.callback");
        intent.putExtra("task", mDownloadingTask);
        sendBroadcast(intent);
    }

    /**
     * 判断是否正在下载
     *
     * @return
     */
    public boolean isDownloading() {
        // True while a list task is bound or a name-based download is running; resetDownload
        // clears both.
        return mDownloadingTask != null || mIsDownloading;
    }

    public String getDownloadTaskName() {
        return mDownloadTaskName;
    }

    public void getTilesUrlEnvelope(String taskCoor) {

        mDownloadTileRepository = new DownloadTileRepository();

        // Only the envelope of the WKT geometry is used, so tiles cover the bounding rectangle of
        // the task area; unparsable WKT ends in onFail.
        Geometry geometry = JTSGeometryUtil.wktToGeometry(taskCoor);
        if (geometry != null) {
            mEnvelope = geometry.getEnvelopeInternal();
            new TdtDownloadLayer(TaskConstant.IMG_PATH, TDT_DOWNLOAD_URL,
                    new TdtDownloadLayer.OnCapabilitiesBeanReady() {
                        @Override
                        public void onCapabilitiesBeanReady(AGWMTSLayerInfo bean) {
                            mAGWMTSLayerInfo = bean;
                            // Runs once TdtDownloadLayer has loaded the capabilities; the layer
                            // info is stored because getTileUrl needs it for every tile.
                            getTileUrlCount(mDownloadTileRepository, bean, mEnvelope);
                        }
                    }, mDownloadCallBack);
        } else {
            mDownloadCallBack.onFail();
        }
    }

    private UrlBean getTileUrl(int i) {
        // Maps a global index to one of five equal segments. For example, with mTotalCount 500
        // each segment holds 100, so index 250 gives u = 2 (VEC_PATH) and local index 50.
        int u = i / (mTotalCount / 5);
        // Segment order is IMG_HD, CIA, VEC, CVA, then IMG for u = 4 and anything above.
        String type = u == 0 ? TaskConstant.IMG_HD_PATH : u == 1 ? TaskConstant.CIA_PATH : u == 2 ? TaskConstant.VEC_PATH : u == 3 ? TaskConstant.CVA_PATH : TaskConstant.IMG_PATH;
        return mDownloadTileRepository.getTileUrl(mAGWMTSLayerInfo, mEnvelope, type, i % (mTotalCount / 5));
    }

    private void getTileUrlCount(DownloadTileRepository downloadTileRepository, AGWMTSLayerInfo bean, Envelope envelope) {
        // Tiles in the envelope for one layer, multiplied by five because each position is fetched
        // for all five types.
        mTotalCount = downloadTileRepository.getTileUrlsCount(bean, envelope) * 5;

        if (mDownloadingTask != null) {
            mDownloadingTask.setTotal(mTotalCount);
        }
        LogUtil.e(mTotalCount);
        if (mTotalCount <= 0) {
            mDownloadCallBack.onFail();
        } else {
            DownloadStateBean downloadStateBean = mDao.queryByTaskName(mDownloadTaskName);

            // The first run for a task name creates its state row, so later progress saves update
            // this record.
            if (downloadStateBean == null) {
                downloadStateBean = new DownloadStateBean();
                downloadStateBean.setTotalCount(mTotalCount);
                downloadStateBean.setTaskName(mDownloadTaskName);
                mDao.save(downloadStateBean);
            }
            // Restoring the saved count keeps the percentage and the completion check continuous
            // across restarts.
            mDownloadCount = downloadStateBean.getDownloadCount();
            // Only states 1, 2 and 5 are resumed; state 1 is saved on each finished tile and 5 on
            // failure.
            if (downloadStateBean.getDownloadState() == 2 || downloadStateBean.getDownloadState() == 1 || downloadStateBean.getDownloadState() == 5) {
                String indexStr = downloadStateBean.getIndexStr();
                // The saved string is the in-flight indices followed by the highest index reached,
                // written in that order by downloadNext, for example "12,14,15".
                String[] split = indexStr == null ? new String[]{} : indexStr.split(",");
                LogUtil.e(split);
                List<Integer> dos = new ArrayList<>();
                for (int k = 0; k < split.length; k++) {
                    String s = split[k];
                    try {
                        int downloadUrlIndex = Integer.parseInt(s);
                        mDownIndex = Math.max(mDownIndex, downloadUrlIndex);
                        // The last entry is only the high-water mark, so it is not restarted;
                        // earlier entries are restarted once each, duplicates skipped. With
                        // "12,14,15", tiles 12 and 14 restart and mDownIndex becomes 15, so new
                        // work begins at 16.
                        if (k < split.length - 1 && !dos.contains(downloadUrlIndex)) {
                            //小于 MAX_DOWNLOAD 的值放入mDownloadMap  待下载完成时，会继续下载下一个
                            dos.add(downloadUrlIndex);
                            mDownIndex = Math.max(mDownIndex, downloadUrlIndex);
                            UrlBean url = getTileUrl(downloadUrlIndex);
                            mDownloadMap.put(downloadUrlIndex, url);
                            startDownload(url, downloadUrlIndex);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Fills the remaining slots with new indices, or finishes straight away if the saved
            // count already reaches the total.
            readyDownload();
        }
    }

    private void readyDownload() {
        // Finishing needs a task name, because the state row and output folders are keyed by it;
        // state 4 is saved as completed.
        if (mDownloadCount >= mTotalCount && !TextUtils.isEmpty(mDownloadTaskName)) {
            DownloadStateBean downloadStateBean = mDao.queryByTaskName(mDownloadTaskName);
            if (downloadStateBean == null) {
                downloadStateBean = new DownloadStateBean();
                downloadStateBean.setTaskName(mDownloadTaskName);
            }
            //状态为 下载完成
            downloadStateBean.setDownloadState(4);
            if (mDownloadCallBack != null)
                mDownloadCallBack.onComplete();
            mDao.save(downloadStateBean);
        } else {
            // Slots are claimed under the service lock because downloadNext can call this method
            // again from download callbacks.
            synchronized (this) {
                int downIndex;
                // getIndex is called only when a slot is free, so an index is never used up
                // without a download.
                if (mDownloadMap.size() < MAX_DOWNLOAD && (downIndex = getIndex()) < mTotalCount) {
                    UrlBean url = getTileUrl(downIndex);
                    mDownloadMap.put(downIndex, url);
                    startDownload(url, downIndex);
                    // Recursion keeps starting tiles until MAX_DOWNLOAD are in flight or every
                    // index has been handed out.
                    if (mDownloadMap.size() < MAX_DOWNLOAD) {
                        readyDownload();
                    }
                }
            }
        }
    }

    private int getIndex() {
        return ++mDownIndex;
    }

    private void startDownload(UrlBean urlBean, int index) {
        LogUtil.e(index);

        //最后保存的文件夹名字为空时，下载终止
        if (TextUtils.isEmpty(mDownloadTaskName)){
            return;
        }

        // Tiles are stored as type/taskName/level/col/row, with the row number as the file name.
        File file = new File(urlBean.getType() + File.separator + mDownloadTaskName + File.separator + urlBean.getLevel() + "/" + urlBean.getCol());
        // The canonical path must stay under the type folder; a task name containing "../" or
        // similar fails the whole download instead of writing elsewhere.
        if (!isInsideDir(new File(urlBean.getType()), file)) {
            mDownloadCallBack.onFail();
            return;
        }
        // Each request is added to the composite so that resetDownload can cancel it.
        Disposable disposable = mDownloadRequest3.savePath(file.getPath()).saveName(urlBean.getRow() + "").execute(urlBean.getUrl(), new DownloadProgressCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
                Integer integer = mRetryMap.get(index);
                int num = integer == null ? 0 : integer;
                // A tile is re-requested after each of its first six errors, and the seventh error
                // fails the whole task.
                if (num < 6) {
                    startDownload(urlBean, index);
                    mRetryMap.put(index, num + 1);
                } else {
                    mDownloadCallBack.onFail();
                }
            }

            @Override
            public void onComplete(String path) {
                // Success frees the tile's slot and starts the next index through downloadNext.
                downloadNext(index);
            }
        });
        mCompositeDisposable.add(disposable);
    }

    private boolean isInsideDir(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // The trailing separator stops a sibling folder whose name begins with the same text
            // from counting as inside.
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void downloadNext(int index) {
        // The slot is freed before the stop check, so late callbacks after a reset leave no stale
        // entries.
        mDownloadMap.remove(index);
        mRetryMap.remove(index);

        //下载已停止时忽略之后的回调
        if (!isDownloading())
            return;
        // Callbacks arriving after stop or failure return above and are never counted.
        mDownloadCount++;
        DownloadStateBean downloadStateBean = mDao.queryByTaskName(mDownloadTaskName);
        if (downloadStateBean == null) {
            downloadStateBean = new DownloadStateBean();
            downloadStateBean.setTaskName(mDownloadTaskName);
        }
        downloadStateBean.setDownloadCount(mDownloadCount);
        downloadStateBean.setDownloadState(1);
        // Writes the in-flight indices, which no longer include the tile just finished, then the
        // high-water mark last, which is the layout the resume loop in getTileUrlCount expects.
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry entry : mDownloadMap.entrySet()) {
            stringBuilder.append(entry.getKey());
            stringBuilder.append(",");
        }
        stringBuilder.append(mDownIndex);
        downloadStateBean.setIndexStr(stringBuilder.toString());
        if (mDownloadCallBack != null) {
            // Integer percentage of finished tiles; 250 of 1000 gives 25.
            int percent = (int) (((double) mDownloadCount / (double) mTotalCount) * 100);
            mDownloadCallBack.onProgress(percent);
            if (mDownloadingTask != null) {
                mDownloadingTask.setCurrent(mDownloadCount);
                mDownloadingTask.setTotal(mTotalCount);
            }
        }
        mDao.save(downloadStateBean);
        readyDownload();
    }

    /**
     * 停止下载服务
     */
    public void stopDownload() {
        // Pausing removes the foreground notification, and resetDownload then cancels the
        // in-flight requests.
        stopForeground(true);
        mNotificationManager.cancel(NOTIFICATION_ID);
        resetDownload(DownloadTask.DOWNLOAD_STATE.PAUSE);
    }

    /**
     * 结束下载服务 重置变量
     */
    public void resetDownload(DownloadTask.DOWNLOAD_STATE pause) {
        if (mDownloadingTask != null) {
            mDownloadingTask.setDownloadState(pause);
            //将下载数量等信息重置
            mDownloadingTask.setTotal(0);
            mDownloadingTask.setCurrent(0);

            sendDownloadCallbackBroadCast();
        }

        // clear rather than dispose, so the composite can still accept requests from the next
        // download.
        mCompositeDisposable.clear();

        mDownloadingTask = null;
        mDownloadTaskName = null;

        mEnvelope = null;
        mAGWMTSLayerInfo = null;

        // With the task and the flag both cleared, isDownloading turns false and downloadNext
        // ignores any late callbacks.
        mIsDownloading = false;

        mDownloadMap.clear();
        mRetryMap.clear();
        mTotalCount = 0;
        mDownloadCount = 0;
        mDownIndex = -1;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Clients get this binder and call getService to reach startDownload, stopDownload and
        // setTaskDownloads directly.
        return new Binder();
    }

    public class Binder extends android.os.Binder {
        public TdtDownLoadManager getService() {
            return TdtDownLoadManager.this;
        }
    }

    public interface DownloadMapCallBack {
        void onProgress(int progress);

        void onComplete();

        void onFail();
    }

    /**
     * Shared handler for tile progress, completion and every failure path, including the one
     * passed to TdtDownloadLayer.
     */
    DownloadMapCallBack mDownloadCallBack = new DownloadMapCallBack() {
        long lastNotifyTime = 0L;

        @Override
        public void onProgress(int progress) {
            // Limits progress updates to at most one per second; the timestamp moves forward only
            // when a list task is bound.
            if (System.currentTimeMillis() - lastNotifyTime > 1000) {
                if (mDownloadingTask != null) {
                    mDownloadingTask.setProgress(progress);
                    sendDownloadCallbackBroadCast();
                    lastNotifyTime = System.currentTimeMillis();
                }
                mBuilder.setProgress(100, progress, false);
                mNotification = mBuilder.build();
                mNotificationManager.notify(NOTIFICATION_ID, mNotification);
            }
        }

        @Override
        public void onComplete() {
            if (mDownloadingTask != null) {
                mDownloadingTask.setDownloading(false);
                mDownloadingTask.setDownloadState(DownloadTask.DOWNLOAD_STATE.COMPLETE);
                mDownloadingTask.setDownloadHint("下载完成");
                sendDownloadCallbackBroadCast();
            }
            stopForeground(true);
            mNotificationManager.cancel(NOTIFICATION_ID);
            resetDownload(DownloadTask.DOWNLOAD_STATE.COMPLETE);
        }

        @Override
        public void onFail() {
            if (mDownloadingTask != null) {
                mDownloadingTask.setDownloading(false);
                mDownloadingTask.setDownloadState(DownloadTask.DOWNLOAD_STATE.FAIL);
                mDownloadingTask.setDownloadHint("下载失败");
                sendDownloadCallbackBroadCast();
            }
            // State 5 is saved under the task name, so the next start of the same task resumes
            // from the saved indices instead of starting over.
            DownloadStateBean downloadStateBean = mDao.queryByTaskName(mDownloadTaskName);
            if (downloadStateBean == null) {
                downloadStateBean = new DownloadStateBean();
                downloadStateBean.setTaskName(mDownloadTaskName);
            }
            downloadStateBean.setDownloadState(5);
            mDao.save(downloadStateBean);
            stopForeground(true);
            mNotificationManager.cancel(NOTIFICATION_ID);
            resetDownload(DownloadTask.DOWNLOAD_STATE.FAIL);
        }

    };

    /**
     * 获取应用名
     *
     * @return
     */
    private String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getApplicationContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Used as the notification title.
        String applicationName =
                (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }

    private class TaskDownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            //取消下载不需要位置信息
            int position = intent.getIntExtra("position", -1);

            String taskCoor = intent.getStringExtra("coor");

            String taskName = intent.getStringExtra("name");

            // A broadcast with no coordinates and no position cancels; no coordinates but a
            // position starts the list task and fetches its coordinates.
            if (TextUtils.isEmpty(taskCoor)) {
                if (position == -1) {
                    //取消下载
                    stopDownload();
                } else {
                    //直接下载
                    startDownload(position, null);
                }
            } else {
                // With coordinates, no position means a download by name, and a position means the
                // list task with those coordinates.
                if (position == -1 || TextUtils.isEmpty(taskCoor)) {
                    startDownload(taskName, taskCoor);
                } else {
                    startDownload(position, taskCoor);
                }
            }
        }
    }

    /**
     * The new list replaces the old one; if a download is running, the entry whose task name
     * matches is bound as the downloading task so progress broadcasts carry the current object.
     */
    public void setTaskDownloads(List<DownloadTask> models) {
        mTaskList = models;
        if (isDownloading()){
            for (DownloadTask model : models) {
                MyTaskBean myTaskBean = (MyTaskBean) model.getTaskBean();
                if (myTaskBean.getTaskName().equals(mDownloadTaskName)){
                    mDownloadingTask = model;
                    break;
                }
            }
        }
    }

}
