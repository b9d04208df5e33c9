/*
 * Logs the surveyor in against the class's server through LoginManager and
 * NewAgSsoAccountLoginMethod, and fetches the user's role. It then grants permissions on the
 * shadow application and builds SelfProActivity. The screen's eight-field form is checked end to
 * end: validation fails while required fields are empty, passes once they are typed, and fails on
 * a mobile number that breaks its pattern. generateFormRecord must then return the typed values.
 * Login and role must come before the screen is built.
 */
package com.ixderio.common.common.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.LoginSettings;
import com.ixderio.agmobile.common.lib.database.RealmSingleton;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.RealmUpload;
import com.ixderio.agmobile.common.view.skin.SkinManager;
import com.ixderio.common.R;
import com.ixderio.common.common.BaseApplication;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.ServerIpAddressManger;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.mine.SelfProActivity;
import com.ixderio.common.login.NewAgSsoAccountLoginMethod;
import com.ixderio.testing.Await;
import com.ixderio.testing.ServerRule;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelfProActivityTest {

    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    @BeforeClass
    public static void startServer() throws Exception {
        // Points the app's server address at the test server for every test in the class.
        ServerIpAddressManger.useServer(SERVER.server().baseUrl());
    }

    /**
     * Text is set directly on the widget's et_content EditText, as typing would set it.
     */
    private static void type(BaseFormWidget widget, String text) {
        ((EditText) widget.getView().findViewById(R.id.et_content)).setText(text);
    }

    @Test
    public void selfProfileScreenShowsItsFormRefusesEmptyRequiredFieldsAndReturnsTheValues() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The static application field is set before the login and Realm setup that follow.
        BaseApplication.application = app;
        SkinManager.init(app);
        Realm.init(app);
        RealmSingleton.getInstance().init(RealmUpload.getRealmConfig());
        HouseUrlManager.initUrl(HouseUrlManager.DEFAULT_ENVIRONMENT, app);
        // The login URL is passed for both the first and the second settings argument.
        LoginManager.getInstance().getSettings(new LoginSettings(HouseUrlManager.getLoginUrl(), HouseUrlManager.getLoginUrl(), false));
        NewAgSsoAccountLoginMethod method = new NewAgSsoAccountLoginMethod();
        method.setParams("surveyor", "Survey@2024");
        // Await.first blocks until the login completes, and the result must report success before
        // the role is fetched.
        ApiResult<?> login = Await.first(LoginManager.getInstance().login(method, false));
        assertTrue(login.isSuccess());
        Await.first(method.getUserRole(LoginManager.getInstance().getCurrentUser()));
        // Permissions are granted on the shadow application before the screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        SelfProActivity activity = Robolectric.buildActivity(SelfProActivity.class).setup().get();
        // Idling the main looper runs work the screen has posted, so the form is loaded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        Map<String, BaseFormWidget> widgets = activity.mFormView.getWidgetMap();
        // The form is expected to have eight widgets, each with its own child view in
        // mFormContainer.
        assertEquals(8, widgets.size());
        assertEquals(8, activity.mFormContainer.getChildCount());

        // Nothing is typed yet, so the required fields fail validation.
        assertFalse(activity.mFormPresenter.validate());

        type(widgets.get("userName"), "张三");
        type(widgets.get("userDescribe"), "测绘院");
        type(widgets.get("dingtalkId"), "110101199003077777");
        type(widgets.get("dingtalkAccount"), "13800138000");
        type(widgets.get("wechat"), "Old12345");
        assertTrue(activity.mFormPresenter.validate());
        // a mobile number that breaks the form's pattern is refused
        type(widgets.get("dingtalkAccount"), "12345");
        assertFalse(activity.mFormPresenter.validate());
        // A valid number is restored, so the generated record holds it rather than the refused
        // one.
        type(widgets.get("dingtalkAccount"), "13800138000");

        // Values are keyed by element code, as in the widget map.
        Map<String, String> values = activity.mFormPresenter.generateFormRecord().getValues();
        assertEquals("张三", values.get("userName"));
        assertEquals("13800138000", values.get("dingtalkAccount"));
        assertEquals("Old12345", values.get("wechat"));
    }
}
