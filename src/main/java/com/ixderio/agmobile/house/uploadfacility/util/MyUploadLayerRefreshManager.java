package com.ixderio.agmobile.house.uploadfacility.util;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps, per feature kind (1 house, 2 road, 3 bridge and other facilities), the numbers (bh) of
 * the features the current user uploaded in this session and of those in the user's earlier
 * tasks (history, set after login), so the "my uploads" map layers can be refreshed from them.
 */
public class MyUploadLayerRefreshManager {

    private static volatile MyUploadLayerRefreshManager instance;

    private final SparseArray<Set<String>> uploadBhs = new SparseArray<>();
    private final SparseArray<List<String>> hisBhs = new SparseArray<>();

    private MyUploadLayerRefreshManager() {
    }

    public static MyUploadLayerRefreshManager getInstance() {
        if (instance == null) {
            synchronized (MyUploadLayerRefreshManager.class) {
                if (instance == null) {
                    instance = new MyUploadLayerRefreshManager();
                }
            }
        }
        return instance;
    }

    /**
     * Records an uploaded feature of the given kind; an empty bh is ignored.
     */
    public synchronized void addMyUploadBh(String bh, int type) {
        if (bh == null || bh.isEmpty()) {
            return;
        }
        Set<String> set = uploadBhs.get(type);
        if (set == null) {
            set = new LinkedHashSet<>();
            uploadBhs.put(type, set);
        }
        set.add(bh);
    }

    /**
     * Forgets a feature of the given kind, e.g. after it was deleted.
     */
    public synchronized void removeUploadBh(String bh, int type) {
        Set<String> set = uploadBhs.get(type);
        if (set != null) {
            set.remove(bh);
        }
    }

    public synchronized void removeAllUploadBh() {
        uploadBhs.clear();
    }

    /**
     * Replaces the history list of the given kind.
     */
    public synchronized void setHisBhList(List<String> hisBhList, int type) {
        hisBhs.put(type, hisBhList == null ? new ArrayList<String>() : new ArrayList<>(hisBhList));
    }

    public synchronized void removeAllHisBh() {
        hisBhs.clear();
    }
}
