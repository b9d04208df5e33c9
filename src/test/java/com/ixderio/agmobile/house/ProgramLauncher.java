package com.ixderio.agmobile.house;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixderio.testing.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Starts the program as a device would: the manifest's launcher activity under Robolectric, then
 * every activity it starts in turn. For each screen it writes the activity's name, its visible
 * texts and the last toast to standard output and target/screens/NN-Name.txt, and a picture of
 * the window to target/screens/NN-Name.png.
 * <p>
 * Run it with the README's start command. Settings (system properties):
 * server.address (the app's one server, e.g. http://127.0.0.1:8090/), login.account and
 * login.password (typed on the login screen, then the login button is pressed),
 * program.screens (most screens to follow, default 6), program.wait (ms to wait on a screen for
 * the next one, default 8000).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramLauncher {

    private final File out = new File("target/screens");

    @Test
    public void start() throws Exception {
        out.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        // the user allows what the app asks for
        String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        int screens = Integer.getInteger("program.screens", 6);
        long wait = Long.getLong("program.wait", 8000);
        boolean loggedIn = false;
        for (int n = 1; intent != null && n <= screens; n++) {
            Activity activity = start(app, intent);
            settle(app, 1500);
            if (!loggedIn && System.getProperty("login.account") != null && find(activity, "at_account") != null) {
                record(activity, n, "before login");
                ((TextView) find(activity, "at_account")).setText(System.getProperty("login.account"));
                ((TextView) find(activity, "et_password")).setText(System.getProperty("login.password", ""));
                find(activity, "btn_login").performClick();
                loggedIn = true;
            }
            settle(app, wait);
            record(activity, n, null);
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    @SuppressWarnings("unchecked")
    private Activity start(Application app, Intent intent) throws ClassNotFoundException {
        String name;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            name = info.activityInfo.name;
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Runs the main looper until a next activity is started or the time is up; background threads
     * (the splash screen's, network calls) run meanwhile.
     */
    private void settle(Application app, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (shadowOf(app).peekNextStartedActivity() != null) {
                return;
            }
            Thread.sleep(50);
        }
    }

    private View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return id == 0 ? null : activity.findViewById(id);
    }

    private void record(Activity activity, int n, String note) throws Exception {
        String base = String.format("%02d-%s%s", n, activity.getClass().getSimpleName(), note == null ? "" : "-" + note.replace(' ', '-'));
        View decor = activity.getWindow().getDecorView();
        List<String> texts = Screen.texts(decor);
        StringBuilder sb = new StringBuilder();
        sb.append("screen ").append(n).append(": ").append(activity.getClass().getName())
                .append(note == null ? "" : " (" + note + ")").append('\n');
        for (String text : texts) {
            sb.append("  ").append(text).append('\n');
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            sb.append("  toast: ").append(toast).append('\n');
        }
        System.out.print(sb);
        try (PrintWriter writer = new PrintWriter(new File(out, base + ".txt"), StandardCharsets.UTF_8.name())) {
            writer.print(sb);
        }
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream stream = new FileOutputStream(new File(out, base + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
        }
    }
}
