package com.ixderio.testing;

import com.ixderio.agmobile.common.lib.common.AppUtils;
import com.ixderio.common.offline.model.ExpandSynDao2;

import java.lang.reflect.Field;

/**
 * Each Robolectric test is a fresh start of the app with its own application and folders, but the
 * app's statics outlive it. Clears those that would keep an earlier test's application: the one
 * AppUtils keeps (its files folder holds the unpacked offline packages) and the offline database
 * opened in its folder.
 */
public final class FreshStart {

    private FreshStart() {
    }

    public static void reset() throws Exception {
        Field app = AppUtils.class.getDeclaredField("sApp");
        app.setAccessible(true);
        app.set(null, null);
        ExpandSynDao2.liteOrm = null;
    }
}
