package com.ixderio.testing;

import com.ixderio.agmobile.common.lib.common.AppUtils;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.offline.model.ExpandSynDao2;

import org.robolectric.util.ReflectionHelpers;

/**
 * Each Robolectric test is a fresh start of the app, but the tests share one class loader, so the
 * app's statics still hold what the test before made: the application that AppUtils keeps (whose
 * files and databases folders are that test's), the offline database that every ExpandSynDao2
 * shares and the organisation rank of the last login. Forgets them, as a new process would, so the
 * test's own application opens its own.
 */
public final class FreshApp {

    private FreshApp() {
    }

    public static void start() {
        ReflectionHelpers.setStaticField(AppUtils.class, "sApp", null);
        ExpandSynDao2.liteOrm = null;
        // the rank a start has before a login sets the user's own
        UserConstant.orgRank = "3";
    }
}
