package com.ixderio.testing;

import com.ixderio.agmobile.common.lib.common.AppUtils;
import com.ixderio.common.offline.model.ExpandSynDao2;

import org.robolectric.util.ReflectionHelpers;

/**
 * Each Robolectric test is a fresh start of the app, but the tests share one class loader, so the
 * app's statics still hold what the test before made: the application that AppUtils keeps (whose
 * files and databases folders are that test's) and the offline database that every ExpandSynDao2
 * shares. Forgets both, as a new process would, so the test's own application opens its own.
 */
public final class FreshApp {

    private FreshApp() {
    }

    public static void start() {
        ReflectionHelpers.setStaticField(AppUtils.class, "sApp", null);
        ExpandSynDao2.liteOrm = null;
    }
}
