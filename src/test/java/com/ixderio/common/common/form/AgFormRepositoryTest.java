/*
 * Reads form definitions through AgFormRepository under Robolectric, with a local Realm set up
 * before each test. form() takes the first emission of getFormInfo for a code, and element() picks
 * one element by its code. labels() flattens dictionary items into "label=value" strings, so lists
 * compare by content. The dictionary tests store dictionary JSON with SaveDictTask before asking
 * for the form, so the province widget's initData reflects what was stored.
 */
package com.ixderio.common.common.form;

import android.app.Application;
import android.content.Context;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.bpm.dict.source.local.DictLocalDataSource;
import com.ixderio.agmobile.busi.bpm.form.model.Element;
import com.ixderio.agmobile.busi.bpm.form.model.FormInfo;
import com.ixderio.agmobile.common.lib.database.RealmSingleton;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.common.dict.LocalDictConfig;
import com.ixderio.common.dict.remote.SaveDictTask;
import com.ixderio.common.dict.web.model.CityBean;
import com.ixderio.common.dict.web.model.ProvinceBean;
import com.ixderio.testing.Await;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AgFormRepositoryTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Realm.init has to run before the configuration is built and handed to RealmSingleton,
        // which the repository and the dictionary source then use.
        Realm.init(context);
        RealmSingleton.getInstance().init(new RealmConfiguration.Builder().name("form-test.realm").build());
    }

    private FormInfo form(String code) {
        // Await.first blocks for the first item, so every test sees a fully built FormInfo or the
        // error it emits.
        return Await.first(new AgFormRepository(context).getFormInfo("", code));
    }

    private Element element(FormInfo info, String code) {
        for (Element element : info.getElements()) {
            if (code.equals(element.getElementCode())) {
                return element;
            }
        }
        // A missing element fails with its code, rather than as a null pointer later in the test.
        throw new AssertionError("no element " + code);
    }

    private static List<String> labels(Object items) {
        List<String> labels = new ArrayList<>();
        // Each item is cast to IDictItem, so for example label 湖南省 with value 430000 gives
        // "湖南省=430000".
        for (Object item : (List<?>) items) {
            labels.add(((IDictItem) item).getLabel() + "=" + ((IDictItem) item).getValue());
        }
        return labels;
    }

    @Test
    public void formHasTheElementsItsBuilderDeclaresInOrder() {
        FormInfo info = form(AgFormConfig.FORM_BRIDGE_INFO3);

        assertEquals("FORM_BRIDGE_INFO3", info.getFormCode());
        List<String> codes = new ArrayList<>();
        for (Element element : info.getElements()) {
            codes.add(element.getElementCode());
        }
        // The first element is a divider_group titled 承载体隐患, then cztqqbldz at index 1, cztsfhp at
        // 2, and photosfile last.
        assertEquals("divider_group", info.getElements().get(0).getWidget().getWidgetCode());
        assertEquals("承载体隐患", info.getElements().get(0).getWidget().getStringProperty("title"));
        assertEquals(1, codes.indexOf("cztqqbldz"));
        assertEquals(2, codes.indexOf("cztsfhp"));
        assertEquals("photosfile", codes.get(codes.size() - 1));
        Element photos = element(info, "photosfile");
        assertEquals("imagepicker", photos.getWidget().getWidgetCode());
        // A default of -1 makes a missing minLimit or maxLimit fail, rather than pass by chance.
        assertEquals(1, photos.getWidget().getIntProperty("minLimit", -1));
        assertEquals(10, photos.getWidget().getIntProperty("maxLimit", -1));
        assertEquals("至少添加1张照片", photos.getWidget().getStringProperty("tips"));
    }

    @Test
    public void unknownFormCodeGivesAnError() {
        // materialize turns the error into a notification item, so Await.first returns it instead
        // of throwing.
        assertTrue(Await.first(new AgFormRepository(context).getFormInfo("", "NO_SUCH_FORM").materialize()).isOnError());
    }

    @Test
    public void optionsComeFromLocalDictConfig() {
        Element element = element(form(AgFormConfig.FORM_BRIDGE_INFO3), "cztsfhp");

        List<DictItem> expected = LocalDictConfig.yesOrNo2();
        // Options are compared as label=value strings, so the same items from
        // LocalDictConfig.yesOrNo2 match even as different objects.
        assertEquals(labels(expected), labels(element.getWidget().getObjectProperty("initData")));
        assertEquals("bridge_czt_qqbldz", element(form(AgFormConfig.FORM_BRIDGE_INFO3), "cztqqbldz")
                .getWidget().getStringProperty("dictTypeCode"));
    }

    @Test
    public void provincesComeFromTheStoredDictionary() {
        // The province is stored with parentId -99 and id 43, and the form's province widget is
        // then expected to list exactly it.
        new SaveDictTask<ProvinceBean>().saveDic1Local(new DictLocalDataSource(),
                "[{\"id\":\"43\",\"label\":\"湖南省\",\"value\":\"430000\",\"parentId\":\"-99\"}]", ProvinceBean.class);

        Object provinces = element(form(AgFormConfig.FORM_CITY_HOUSE_INFO_T1), "province")
                .getWidget().getObjectProperty("initData");

        assertNotNull(provinces);
        assertEquals(1, ((List<?>) provinces).size());
        assertEquals("湖南省=430000", labels(provinces).get(0));
    }

    @Test
    public void storedCitiesHangUnderTheirProvince() {
        DictLocalDataSource source = new DictLocalDataSource();
        new SaveDictTask<ProvinceBean>().saveDic1Local(source,
                "[{\"id\":\"43\",\"label\":\"湖南省\",\"value\":\"430000\",\"parentId\":\"-99\"}]", ProvinceBean.class);
        // Of the two cities, only 长沙市 has parentId 43, matching the stored province; 南京市 with
        // parentId 32 has no stored parent and must not appear.
        new SaveDictTask<CityBean>().saveDic1Local(source,
                "[{\"id\":\"4301\",\"label\":\"长沙市\",\"value\":\"430100\",\"parentId\":\"43\"},"
                        + "{\"id\":\"3201\",\"label\":\"南京市\",\"value\":\"320100\",\"parentId\":\"32\"}]", CityBean.class);

        List<?> provinces = (List<?>) element(form(AgFormConfig.FORM_CITY_HOUSE_INFO_T1), "province")
                .getWidget().getObjectProperty("initData");

        // Only the single matching city is expected as the province's children.
        assertEquals(Collections.singletonList("长沙市=430100"), labels(((ProvinceBean) provinces.get(0)).getChildren()));
    }
}
