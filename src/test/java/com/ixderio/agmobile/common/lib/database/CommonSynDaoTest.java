/*
 * Runs Realm under Robolectric. Before each test it initialises Realm, gives RealmSingleton the
 * app's config from RealmUpload and empties the database, so every test starts with no users or
 * dictionaries. Users are stored through LoginDataSource and dictionary items through
 * DictLocalDataSource, and CommonSynDao is used directly for one insertOrUpdate and for the wipe.
 * The tests show that a saved user is cut off from the caller's object and that the login name
 * decides replacement. They also show that dictionary reads filter by parent type and keep the
 * saved order.
 */
package com.ixderio.agmobile.common.lib.database;

import android.app.Application;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.bpm.dict.source.local.DictLocalDataSource;
import com.ixderio.agmobile.busi.common.login.model.User;
import com.ixderio.agmobile.busi.common.login.source.LoginDataSource;
import com.ixderio.agmobile.busi.common.organization.model.Organization;
import com.ixderio.agmobile.house.RealmUpload;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The local store the app's jobs rest on: the user saved at login and the dictionaries, through
 * CommonSynDao and the data sources built on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonSynDaoTest {

    @Before
    public void setUp() {
        // The order matters: Realm must be initialised before a config is used, and RealmSingleton
        // must hold the config before any dao call.
        Realm.init(RuntimeEnvironment.getApplication());
        RealmSingleton.getInstance().init(RealmUpload.getRealmConfig());
        // Clearing here removes whatever an earlier test left.
        new CommonSynDao<>().clearDatabase();
    }

    /**
     * Builds an unmanaged User with one Organization in a RealmList, so the nested object is saved
     * along with the user.
     */
    private static User user(String loginName, String password, String orgName) {
        User user = new User();
        user.setLoginName(loginName);
        user.setLoginPwd(password);
        Organization organization = new Organization();
        organization.setOrgName(orgName);
        RealmList<Organization> organizations = new RealmList<>();
        organizations.add(organization);
        user.setOrganizations(organizations);
        return user;
    }

    @Test
    public void savedUserIsFoundByLoginNameAndLaterChangesOfTheCallerDoNotLeakIn() {
        User user = user("zhangsan", "pwd1", "质监站");
        LoginDataSource.getInstance().saveUser(user);
        // The user's own field and the nested organization are both changed after saving, and the
        // stored copy must keep the old value of each.
        user.setLoginPwd("changed");
        user.getOrganizations().get(0).setOrgName("changed");

        User found = LoginDataSource.getInstance().getUser("zhangsan");

        assertEquals("pwd1", found.getLoginPwd());
        assertEquals("质监站", found.getOrganizations().get(0).getOrgName());
        // An unknown login name gives null, not an empty user.
        assertNull(LoginDataSource.getInstance().getUser("lisi"));
    }

    @Test
    public void savingTheSameLoginNameAgainReplacesTheStoredUser() {
        LoginDataSource.getInstance().saveUser(user("zhangsan", "pwd1", "质监站"));
        LoginDataSource.getInstance().saveUser(user("lisi", "pwd2", "住建局"));
        // This insert skips LoginDataSource, so replacing by login name is shown to hold for a
        // plain insertOrUpdate too, not only for saveUser.
        new CommonSynDao<User>().insertOrUpdate(user("zhangsan", "pwd3", "应急局"));

        List<User> users = LoginDataSource.getInstance().getUsers();

        // Two users, not three: the second zhangsan replaced the first.
        assertEquals(2, users.size());
        User zhangsan = LoginDataSource.getInstance().getUser("zhangsan");
        assertEquals("pwd3", zhangsan.getLoginPwd());
        // The organization list is replaced, not merged: it holds one entry, the new one.
        assertEquals(1, zhangsan.getOrganizations().size());
        assertEquals("应急局", zhangsan.getOrganizations().get(0).getOrgName());
    }

    @Test
    public void dictionaryItemsAreReadBackByTheirType() {
        DictLocalDataSource dicts = new DictLocalDataSource();
        // Ids are parentTypeCode plus value, for example "JGLX1", so items of different types that
        // share a value stay distinct.
        dicts.saveDictItems(Arrays.asList(item("1", "砖混", "JGLX"), item("2", "框架", "JGLX"), item("3", "是", "SF")));

        List<DictItem> structures = dicts.getDictItemByParentTypeCode("JGLX");

        assertEquals(2, structures.size());
        // The two JGLX items come back in the order they were saved, and the SF item is left out.
        assertEquals("砖混", structures.get(0).getLabel());
        assertEquals("框架", structures.get(1).getLabel());
        dicts.deleteAllDicts();
        // Once every dictionary is deleted, getListDataByClass returns null rather than an empty
        // list.
        assertNull(dicts.getListDataByClass(DictItem.class));
    }

    private static DictItem item(String value, String label, String parentTypeCode) {
        DictItem item = new DictItem();
        item.setId(parentTypeCode + value);
        item.setValue(value);
        item.setLabel(label);
        item.setParentTypeCode(parentTypeCode);
        return item;
    }
}
