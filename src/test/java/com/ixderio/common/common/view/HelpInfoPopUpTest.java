/*
 * Opens HelpInfoPopUp over a plain activity under Robolectric and reads the shown window back
 * through the application shadow. It checks that the title view is visible and that the title and
 * help text are the strings that were passed in.
 */
package com.ixderio.common.common.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.ixderio.agmobile.common.view.skin.SkinManager;
import com.ixderio.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelpInfoPopUpTest {

    @Test
    public void titleAndMessageBothShow() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The skin manager is initialised before the popup is built; the list tests in this module
        // do the same before creating their screens.
        SkinManager.init(activity.getApplication());
        View anchor = new View(activity);
        activity.setContentView(anchor);

        HelpInfoPopUp popUp = new HelpInfoPopUp(activity, true);
        popUp.setTitleAndHelpInfo("填写说明", "按房屋实际用途填写");
        popUp.show(anchor);

        // Robolectric records the last PopupWindow shown in the application's shadow. Its content
        // view holds both the helpTitle and the helpDetailInfo views.
        View content = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        TextView title = content.findViewById(R.id.helpTitle);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("填写说明", title.getText().toString());
        assertEquals("按房屋实际用途填写", ((TextView) content.findViewById(R.id.helpDetailInfo)).getText().toString());
    }
}
