/*
 * Tests FormView and FormPresenter on a bare AppCompatActivity. setUp puts a vertical LinearLayout
 * in a ScrollView and gives both to one FormView. Tests load forms made with FormBuilder,
 * ElementBuilder and WidgetBuilder, then reach each widget through getWidgetMap by its element
 * code. The presenter tests either load a repository form page by page or submit a record to a
 * MockWebServer. repositoryPresenter wires the app's repositories the way the screens do.
 */
package com.ixderio.common.common.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixderio.agmobile.busi.bpm.BpmInjection;
import com.ixderio.agmobile.busi.bpm.form.model.FormInfo;
import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.database.RealmSingleton;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.view.combineview.AGImagePicker;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.common.view.skin.SkinManager;
import com.ixderio.common.R;
import com.ixderio.common.common.manager.ServerIpAddressManger;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.testing.Await;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormViewTest {

    /**
     * The rule gives a real file for the photo upload and deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppCompatActivity activity;
    private LinearLayout container;
    private FormView formView;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // SkinManager is set up before any form widget is created.
        SkinManager.init(activity.getApplication());
        ScrollView scrollView = new ScrollView(activity);
        container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(container);
        activity.setContentView(scrollView);
        // The container receives one widget view per element, and the scroll view is passed
        // alongside it.
        formView = new FormView(container, scrollView);
    }

    /**
     * loginName is a disabled textbox, and userName is a required one, so an empty form fails
     * validation on userName alone.
     */
    private FormInfo userForm() {
        return new FormBuilder("FORM_USER")
                .addElement(new ElementBuilder("loginName").widget(new WidgetBuilder("textbox")
                        .addProperty("title", "用户名")
                        .isEnable(false).build()).build())
                .addElement(new ElementBuilder("userName").widget(new WidgetBuilder("textbox")
                        .addProperty("title", "姓名")
                        .isRequired(true)
                        .build()).build())
                .build();
    }

    @Test
    public void formFieldsAppearWithTheirTitles() {
        formView.load(userForm(), 1);

        // Two elements give two child views and two map entries, keyed by element code.
        assertEquals(2, container.getChildCount());
        assertEquals(2, formView.getWidgetMap().size());
        View name = formView.getWidgetMap().get("userName").getView();
        assertEquals("姓名", ((TextView) name.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, name.findViewById(R.id.tv_requiredTag).getVisibility());
    }

    @Test
    public void emptyRequiredFieldIsRefusedAndFilledValuesComeBack() {
        formView.load(userForm(), 1);
        BaseFormWidget userName = formView.getWidgetMap().get("userName");

        // userName is empty, so validate returns false and shows its tv_error view.
        assertFalse(formView.validate());
        assertEquals(View.VISIBLE, userName.getView().findViewById(R.id.tv_error).getVisibility());

        // loginName is disabled, yet setValue still fills it, and getValue returns what was set.
        formView.getWidgetMap().get("loginName").setValue("zhangsan");
        userName.setValue("张三");

        assertTrue(formView.validate());
        assertEquals("zhangsan", formView.getWidgetMap().get("loginName").getValue());
        assertEquals("张三", userName.getValue());
    }

    @Test
    public void aPresenterMadeFromAContextLoadsItsFormByPage() throws Exception {
        Realm.init(activity);
        // The Realm singleton is given its own file before the presenter is made from the bare
        // context.
        RealmSingleton.getInstance().init(new RealmConfiguration.Builder().name("form-view-test.realm").build());
        // Every page name gets the same formView, so all pages load into the one container.
        new FormPresenter(activity).loadByPage("", AgFormConfig.FORM_BRIDGE_INFO3, 1,
                pageNames -> Collections.nCopies(pageNames.size(), formView));
        // Loading is asynchronous, so the test waits for the first widget view.
        Await.until(() -> container.getChildCount() > 0);

        assertTrue(formView.getWidgetMap().containsKey("cztsfhp"));
    }

    @Test
    public void aPresenterMadeWithItsRepositoriesUploadsTheFilesOfTheRecordItSubmits() throws Exception {
        // try-with-resources shuts the mock server down even when an assertion fails.
        try (MockWebServer server = new MockWebServer()) {
            // Responses are served in order: the first answers the record submit with rec-1, the
            // second the one photo upload with att-1.
            server.enqueue(new MockResponse().setBody("{\"success\":true,\"content\":\"rec-1\"}"));
            server.enqueue(new MockResponse().setBody("{\"success\":true,\"content\":\"att-1\"}"));
            // Points the app's requests at the mock server's base URL.
            ServerIpAddressManger.useServer(server.url("/").toString());
            FormPresenter presenter = repositoryPresenter();
            FileBean photo = new FileBean();
            photo.setPath(folder.newFile("photo.jpg").getPath());
            FormRecord record = new FormRecord();
            record.setFormCode("FORM_USER");
            record.setFiles(Collections.singletonMap("photos", new ArrayList<>(Collections.singletonList(photo))));

            assertEquals("rec-1", Await.first(presenter.submit(record)).getRecordId());
            // Two requests are expected: one for the record and one for its single photo.
            assertEquals(2, server.getRequestCount());
        }
    }

    @Test
    public void aKeptFileOfAnEditedRecordIsNeitherRemovedNorAdded() {
        formView.load(new FormBuilder("FORM_PHOTOS").addElement(new ElementBuilder("photos")
                .widget(new WidgetBuilder("imagepicker").addProperty("title", "照片").build()).build()).build(), 2);
        FormPresenter presenter = repositoryPresenter();
        FileBean a = file("a.jpg"), b = file("b.jpg"), c = file("c.jpg");
        presenter.setFileValues(formView, Collections.singletonMap("photos", new ArrayList<>(Arrays.asList(a, b))));
        // removeImage(0) drops a, a file the record already had, and addImages adds c, a new one,
        // while b is kept untouched.
        BaseFormWidget photos = formView.getWidgetMap().get("photos");
        ((AGImagePicker) photos.getView()).removeImage(0);
        ((AGImagePicker) photos.getView()).addImages(new ArrayList<>(Collections.singletonList(c)));

        // Only a counts as removed, and only c counts as added; b, kept from the record, is in
        // neither list.
        assertEquals(Collections.singletonList(a), presenter.getRemovedFiles().get("photos"));
        assertEquals(Collections.singletonList(c), presenter.getEditFiles().get("photos"));
        assertEquals(Arrays.asList(b, c), photos.getValue());
    }

    @Test
    public void aCheckShowingDictionaryChildrenTakesBackTheValueItGave() {
        // With showDictChildren set, the checkbox shows two parents, 住宅 with two children and 商业
        // with one.
        formView.load(new FormBuilder("FORM_USE").addElement(new ElementBuilder("yt").widget(new WidgetBuilder("checkbox")
                .addProperty("title", "用途").addProperty("showDictChildren", true)
                .initData(Arrays.asList(item("住宅", item("平房"), item("楼房")), item("商业", item("商铺")))).build()).build()).build(), 1);
        BaseFormWidget use = formView.getWidgetMap().get("yt");

        // The value maps a parent label to its checked child labels, and getValue must return the
        // same JSON string.
        use.setValue("{\"住宅\":[\"平房\",\"楼房\"]}");

        assertEquals("{\"住宅\":[\"平房\",\"楼房\"]}", use.getValue());
    }

    /** A presenter made as the screens make it, with the app's repositories. */
    private FormPresenter repositoryPresenter() {
        // Made with the five-argument constructor, so the form, record and dictionary repositories
        // come from the app's injection classes.
        return new FormPresenter(activity, formView, AgInjection.provideFormRepository(activity),
                BpmInjection.provideRecordRepository(activity), AgInjection.provideDictRepository(activity));
    }

    /**
     * The name doubles as the path, so the files need not exist on disk.
     */
    private static FileBean file(String name) {
        FileBean file = new FileBean();
        file.setName(name);
        file.setPath(name);
        return file;
    }

    /**
     * The value equals the label, and a leaf with no children gets an empty list from
     * Arrays.asList.
     */
    private static IDictItem item(String label, IDictItem... children) {
        return new IDictItem() {
            @Override
            public String getLabel() {
                return label;
            }

            @Override
            public String getValue() {
                return label;
            }

            @Override
            public List<? extends IDictItem> getChildren() {
                return Arrays.asList(children);
            }
        };
    }
}
