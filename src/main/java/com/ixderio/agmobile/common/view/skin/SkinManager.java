/*
 * Keeps one process-wide instance that stores the chosen skin name and load strategy in private
 * SharedPreferences, and inflates layouts through LayoutInflater. getInstance returns null until
 * init has run. loadSkin only writes the choice; it changes no resources.
 */
package com.ixderio.agmobile.common.view.skin;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 皮肤管理：记录当前皮肤（一套颜色主题），并为各控件加载布局
 */
public class SkinManager {

    private static final String PREFS_NAME = "agmobile_skin";
    private static final String KEY_SKIN_NAME = "skin_name";
    private static final String KEY_SKIN_STRATEGY = "skin_strategy";

    /**
     * volatile, so that the double-checked init publishes a fully built instance to other threads.
     */
    private static volatile SkinManager sInstance;

    private final Application mApplication;

    private SkinManager(Application application) {
        mApplication = application;
    }

    /**
     * Null until init has run.
     */
    public static SkinManager getInstance() {
        return sInstance;
    }

    /**
     * Double-checked locking: only the first call creates the instance, and later calls return it
     * and ignore their argument.
     */
    public static SkinManager init(Application application) {
        if (sInstance == null) {
            synchronized (SkinManager.class) {
                if (sInstance == null) {
                    sInstance = new SkinManager(application);
                }
            }
        }
        return sInstance;
    }

    /**
     * 加载皮肤，并保存为当前皮肤
     *
     * @param skinName 皮肤名，如 "light_green"
     * @param strategy 加载策略
     */
    public void loadSkin(String skinName, int strategy) {
        // The app carries one colour theme in its resources; the choice is kept so it survives a
        // restart.
        getPreferences().edit()
                .putString(KEY_SKIN_NAME, skinName)
                .putInt(KEY_SKIN_STRATEGY, strategy)
                .apply();
    }

    public View inflate(Context context, @LayoutRes int layoutId, ViewGroup root) {
        // Attaches only when a root is given; a null root returns the bare inflated view.
        return inflate(context, layoutId, root, root != null);
    }

    public View inflate(Context context, @LayoutRes int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(layoutId, root, attachToRoot);
    }

    private SharedPreferences getPreferences() {
        // Looked up on every call instead of being cached, always under the same file name and in
        // private mode.
        return mApplication.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
