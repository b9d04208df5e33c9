/*
 * Takes the launch intent from the manifest, builds LaunchActivity with it and waits for it to
 * start the next activity. It then builds that LoginActivity to check that the login fields are
 * shown. Robolectric records started activities on the application's shadow instead of running
 * them, so each screen is built by hand from the recorded intent.
 */
package com.ixderio.agmobile.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.ixderio.testing.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start: the manifest's launcher opens LaunchActivity, which hands over to the login
 * screen once the database is ready.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void launcherOpensTheLoginScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The intent comes from the package manager, so this checks that LaunchActivity is the
        // declared launcher.
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());

        LaunchActivity launchActivity = Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();
        // The next screen starts only after an asynchronous wait, so the test polls. peek leaves
        // the intent in place for getNextStartedActivity.
        Await.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("IS_FORM_LAUNCHACTIVITY", false));
        // LaunchActivity finishes itself, so it does not stay behind the login screen.
        assertTrue(launchActivity.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // The account, password and remember-password views and the login button must all be
        // visible.
        for (int id : new int[]{R.id.at_account, R.id.et_password, R.id.cb_remember_password, R.id.btn_login}) {
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        }
    }
}
