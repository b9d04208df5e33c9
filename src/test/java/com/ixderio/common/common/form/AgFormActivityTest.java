package com.ixderio.common.common.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.database.RealmSingleton;
import com.ixderio.agmobile.house.RealmUpload;
import com.ixderio.agmobile.common.view.combineview.AGEditText;
import com.ixderio.agmobile.common.view.skin.SkinManager;
import com.ixderio.common.R;
import com.ixderio.common.common.view.TagAGEditText;
import com.ixderio.common.common.widget.BaseFormWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Map;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AgFormActivityTest {

    private static void type(BaseFormWidget widget, String text) {
        ((EditText) widget.getView().findViewById(R.id.et_content)).setText(text);
    }

    @Test
    public void selfProFormOpenedFromItsCodeValidatesAndReturnsTheFilledValues() {
        Application app = RuntimeEnvironment.getApplication();
        SkinManager.init(app);
        Realm.init(app);
        RealmSingleton.getInstance().init(RealmUpload.getRealmConfig());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, AgFormActivity.class)
                .putExtra(FormActivity.EXTRA_FORM_CODE, AgFormConfig.FORM_SELFPRO);

        AgFormActivity activity = Robolectric.buildActivity(AgFormActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the form's fields appear, the ID card field as the app's tagged text field
        Map<String, BaseFormWidget> widgets = activity.mFormView.getWidgetMap();
        assertEquals(Arrays.asList("loginName", "userName", "userDescribe", "dingtalkId", "dingtalkAccount",
                "wechat", "wechatId", "wechatId2"), Arrays.asList(widgets.keySet().toArray()));
        assertEquals(8, activity.mFormContainer.getChildCount());
        assertTrue(widgets.get("dingtalkId").getView() instanceof TagAGEditText);
        assertTrue(widgets.get("userName").getView() instanceof AGEditText);
        assertEquals(View.GONE, activity.loading_layout.getVisibility());

        // required fields left empty are refused
        assertFalse(activity.mFormPresenter.validate());
        assertEquals(View.VISIBLE, widgets.get("userName").getView().findViewById(R.id.tv_error).getVisibility());

        type(widgets.get("userName"), "张三");
        type(widgets.get("userDescribe"), "测绘院");
        type(widgets.get("dingtalkId"), "110101199003077777");
        type(widgets.get("dingtalkAccount"), "13800138000");
        type(widgets.get("wechat"), "Old12345");
        assertTrue(activity.mFormPresenter.validate());

        // a mobile number that breaks the form's pattern is refused again
        type(widgets.get("dingtalkAccount"), "12345");
        assertFalse(activity.mFormPresenter.validate());
        type(widgets.get("dingtalkAccount"), "13800138000");

        FormRecord record = activity.mFormPresenter.generateFormRecord();
        Map<String, String> values = record.getValues();
        assertEquals(AgFormConfig.FORM_SELFPRO, record.getFormCode());
        assertEquals("张三", values.get("userName"));
        assertEquals("测绘院", values.get("userDescribe"));
        assertEquals("110101199003077777", values.get("dingtalkId"));
        assertEquals("13800138000", values.get("dingtalkAccount"));
        assertEquals("Old12345", values.get("wechat"));
        assertEquals("", values.get("wechatId"));
    }
}
