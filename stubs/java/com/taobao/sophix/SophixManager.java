// Stand-in for Alibaba's Sophix hot-fix SDK (com.taobao.sophix), which no package registry serves:
// there is no patch service to ask, so every query finds no patch and nothing is loaded.
package com.taobao.sophix;

import android.util.Log;

public final class SophixManager {
    private static final SophixManager INSTANCE = new SophixManager();

    private SophixManager() {
    }

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    /** Asks for a new patch and loads it if there is one; here there never is. */
    public void queryAndLoadNewPatch() {
        Log.i("Sophix", "queryAndLoadNewPatch: no patch");
    }
}
