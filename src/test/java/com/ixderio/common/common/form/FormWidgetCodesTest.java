/*
 * Builds one form with an element per widget code in CODES, each element named after its own code
 * and titled with it. The form is loaded into a FormView made with AwWidgetFactory, and each code
 * must yield exactly one child view and one widget map entry. A final validate() call has no
 * assertion, so it fails the test only by throwing for some widget.
 */
package com.ixderio.common.common.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.agmobile.common.view.skin.SkinManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormWidgetCodesTest {

    /**
     * Codes are kept exactly as the forms spell them; a code added here must be one the factory
     * can build, or the test fails.
     */
    private static final String[] CODES = {"textbox", "textarea", "checkbox", "checkbox_expand", "checkbox_spinner",
            "spinner", "timepicker", "imagepicker", "filepicker", "form_button", "divider_group",
            "NEW_CHECK_BOX", "TAG_EDIT_TEXT", "UNENABLE_CHECK_BOX", "DIY_FORM_MAP", "YEAR_TIME_PICKER",
            "NewAGHelpInfoCheck", "HELPINFO_TEXTINTERVAL", "DOUBLIE_FORM_BUTTON", "NOMARK_IMAGEPICKER",
            "SIGNATURE_WIDGET", "CHECKINFO_WIDGET", "CHECKINFO_WIDGET2", "CHECKINFO_WIDGET_MORE",
            "DIVIDER_GROUP2", "DIVIDER_GROUP_ERROR_TITILE", "ADD_CQR_BUTTON", "TITLE_WIDGET", "NEW_AG_BUTTON",
            "TIPS_VIEW", "TITLE_DIVIDER", "CUSTOM_TIME_INTERVAL", "UNDEF_TIME_INTERVAL", "DIVIDER_TIP_GROUP",
            "IMAGE_PDF_FILEPICKER"};

    @Test
    public void everyWidgetCodeOfTheAppsFormsIsBuiltIntoTheForm() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SkinManager.init(activity.getApplication());
        LinearLayout container = new LinearLayout(activity);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(container);
        // The third argument gives the FormView AwWidgetFactory to build the widgets from.
        FormView formView = new FormView(container, scrollView, new AwWidgetFactory());

        FormBuilder builder = new FormBuilder("FORM_ALL_WIDGETS");
        for (String code : CODES) {
            builder.addElement(new ElementBuilder(code).widget(new WidgetBuilder(code)
                    .addProperty("title", code).build()).build());
        }
        formView.load(builder.build(), 1);

        // An equal child count shows that no code was skipped, and the loop below names any code
        // missing from the map.
        assertEquals(CODES.length, container.getChildCount());
        for (String code : CODES) {
            assertNotNull(code, formView.getWidgetMap().get(code));
        }
        // Validation runs over every widget kind with nothing filled in.
        formView.validate();
    }
}
