/*
 * Drives the data migration screen end to end after each test has logged in against the class's
 * test server. One test seeds a photo file under the old photo root with a matching local photo
 * record, confirms the migration and checks five results: the toast, the moved file, the removed
 * old root, the updated label and the rewritten stored path. The other test checks that with no
 * old data, only a toast appears and no dialog.
 */
package com.ixderio.agmobile.house.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.LoginSettings;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.uploadfacility.source.local.PhotoLocalDataSource;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.login.NewAgSsoAccountLoginMethod;
import com.ixderio.common.offline.model.PhotoLocalBean;
import com.ixderio.testing.Await;
import com.ixderio.testing.ServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

/**
 * 数据迁移 from 我的设置's menu: the old photo folder moves into the logged-in user's task folder
 * and the stored photo paths follow it.
 */
@RunWith(RobolectricTestRunner.class)
public class DataMigrationActivityTest {

    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    @Before
    public void logIn() throws Exception {
        // Realm must be ready before login and the photo store are used, so setup polls the
        // application's flag first.
        Await.until(() -> HouseApplication.isRealmInited);
        HouseUrlManager.initUrl(HouseUrlManager.DEFAULT_ENVIRONMENT, RuntimeEnvironment.getApplication());
        LoginManager.getInstance().getSettings(new LoginSettings(HouseUrlManager.getLoginUrl(), HouseUrlManager.getLoginUrl(), false));
        NewAgSsoAccountLoginMethod method = new NewAgSsoAccountLoginMethod();
        method.setParams("surveyor", "Survey@2024");
        // Await.first blocks until the login stream emits, so each test starts logged in as
        // surveyor, the user name that later appears in the migrated path.
        Await.first(LoginManager.getInstance().login(method, false));
    }

    @Test
    public void taskPhotosMoveIntoTheUsersTaskFolder() throws Exception {
        File old = new File(TaskConstant.PHOTO_ORIGINAL_PATH, "T1/001/G2/a.jpg");
        // mkdirs returns false when the folders already exist, so this also asserts that the old
        // photo path does not exist yet.
        assertTrue(old.getParentFile().mkdirs());
        try (FileOutputStream out = new FileOutputStream(old)) {
            out.write(new byte[]{1, 2, 3});
        }
        PhotoLocalBean photo = new PhotoLocalBean();
        photo.setPhotoId("p1");
        photo.setTaskId("T1");
        photo.setBh("001");
        photo.setGroupId("G2");
        photo.setFileName("a.jpg");
        photo.setFilePath(old.getAbsolutePath());
        new PhotoLocalDataSource().savePhotoBean(photo);

        DataMigrationActivity activity = Robolectric.buildActivity(DataMigrationActivity.class).setup().get();
        activity.findViewById(R.id.task_data).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The migration finishes later, so the test polls for the success toast before checking
        // any file.
        Await.until(() -> "迁移成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // The expected new path is PHOTO_PATH filled with the user name, task id, bh, group id and
        // file name, in that order.
        String moved = String.format(TaskConstant.PHOTO_PATH, "surveyor", "T1", "001", "G2", "a.jpg");
        assertEquals("迁移成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(moved).exists());
        assertFalse(new File(TaskConstant.PHOTO_ORIGINAL_PATH).exists());
        assertEquals("任务数据迁移(已迁移)", ((TextView) activity.findViewById(R.id.tv_task_data)).getText().toString());
        // Only one photo was saved for T1, so the first row returned is that photo.
        List<PhotoLocalBean> stored = new PhotoLocalDataSource().getPhotoBeansByGroupId(Collections.singletonMap("taskId", "T1"));
        assertEquals(moved, stored.get(0).getFilePath());
    }

    @Test
    public void withoutOldDataNothingIsMigrated() {
        DataMigrationActivity activity = Robolectric.buildActivity(DataMigrationActivity.class).setup().get();
        activity.findViewById(R.id.task_data).performClick();
        // Idling the main looper runs the posted work, so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有可迁移的任务数据", ShadowToast.getTextOfLatestToast());
        // No dialog at all means the confirmation step is skipped when there is nothing to move.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
