/*
 * Appends timestamped, tagged log lines to one cache file through a single process-wide instance.
 * getInstance creates that instance lazily with double-checked locking. The setters record the
 * target file and the clean flag, and start() passes both to LogFileUtils.createLogCacheFile and
 * keeps the file it returns, so the setters come first and start() must run before saveLog. Each
 * saveLog call builds its line on the caller's thread and then appends it to the file on an RxJava
 * io() scheduler thread.
 */
package com.ixderio.common.logsave;

import android.annotation.SuppressLint;
import android.app.Application;
import android.support.annotation.NonNull;

import com.ixderio.agmobile.common.lib.time.TimeUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Date;

/**
 * 日志收集工具类 保存在缓存文件中
 */
public class LogSaveManager {

    /**
     * volatile is what makes the double-checked locking in getInstance work, because other threads
     * see either null or a fully constructed instance.
     */
    private static volatile LogSaveManager sLogCollector;
    private static final String UTF8 = "UTF-8";
    private File mCacheFile;
    private Application mContext;
    // 创建缓存文件时是否清理缓存，默认不清理
    private boolean mCleanCache = false;

    private LogSaveManager(Application context) {
        this.mContext = context;
    }

    /**
     * The context is used only on the first call; later calls ignore their argument and return the
     * instance created first.
     */
    public static LogSaveManager getInstance(Application context) {
        if (sLogCollector == null) {
            synchronized (LogSaveManager.class) {
                if (sLogCollector == null) {
                    sLogCollector = new LogSaveManager(context);
                }
            }
        }
        return sLogCollector;
    }

    /**
     * 设置缓存文件地址
     */
    public LogSaveManager setCacheFile(@NonNull File cacheFile) {
        mCacheFile = cacheFile;
        return this;
    }

    public LogSaveManager setCacheFile(@NonNull String cacheFile) {
        mCacheFile = new File(cacheFile);
        return this;
    }

    /**
     * 设置创建缓存文件时是否清理缓存
     */
    public LogSaveManager setCleanCache(boolean cleanCache) {
        mCleanCache = cleanCache;
        return this;
    }

    synchronized public void start() {
        // mCacheFile is overwritten with whatever the helper returns, so saveLog writes to that
        // returned file rather than necessarily the one passed to setCacheFile.
        mCacheFile = LogFileUtils.createLogCacheFile(mContext, mCacheFile, mCleanCache);
    }

    /**
     * 保存log到缓存文件
     */
    public synchronized void saveLog(String log) {
        // Every untagged line gets the tag "common".
        saveLog("common", log);
    }

    /**
     * 保存不同的log到缓存文件
     */
    @SuppressLint("CheckResult")
    public synchronized void saveLog(String tag, String log) {
        // The timestamp is taken at call time, not when the deferred write runs, so a line such as
        // "<time>  map:  loaded" keeps the moment it was logged.
        StringBuffer sb = new StringBuffer();
        Date date = new Date(System.currentTimeMillis());
        String stringTimeYMDS = TimeUtil.getStringTimeYMDS(date);
        sb.append(stringTimeYMDS).
                append("  ").
                append(tag).append(":  ").
                append(log);
        // synchronized covers only building the line and scheduling it; the file write itself
        // happens later on an io() thread after this method has returned.
        Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        BufferedWriter bufferedWriter = null;
                        try {
                            // Append mode keeps earlier lines. Each call opens and closes its own
                            // writer, and mCacheFile is read when the task runs, not when saveLog
                            // was called.
                            bufferedWriter = new BufferedWriter(new OutputStreamWriter(
                                    new FileOutputStream(mCacheFile, true), UTF8));
                            bufferedWriter.write(sb.toString());
                            bufferedWriter.newLine();
                            bufferedWriter.flush();
                        } catch (IOException ex) {
                            // An IOException is caught here and only printed, so it never reaches
                            // the error consumer passed to subscribe, and the emitter is never
                            // signalled.
                            ex.printStackTrace();
                        } finally {
                            // The close call is in finally so the stream is released on both the
                            // success and failure paths.
                            CloseUtils.close(bufferedWriter);
                        }
                    }
                }).
                subscribeOn(Schedulers.io())
                .subscribe(o->{},Throwable::printStackTrace);
    }

}
