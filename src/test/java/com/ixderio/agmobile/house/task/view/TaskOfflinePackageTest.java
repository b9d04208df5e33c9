package com.ixderio.agmobile.house.task.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixderio.agmobile.house.LoginDriver;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.offline.spatialite.SpatialiteDatabaseManager;
import com.ixderio.agmobile.house.task.source.TaskLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.testing.Await;
import com.ixderio.testing.Screen;
import com.ixderio.testing.ServerRule;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * 房屋调查's task list makes the task's offline package on the server, downloads it and imports
 * its task, its houses and their shapes into local storage, as the task row's buttons do.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskOfflinePackageTest {

    /**
     * The server is shared by the whole class, so the task-nopackage record inserted by one test
     * stays for the next.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();
    private LoginDriver driver;

    /**
     * Runs once before any test. It adds a single house with its bh, number, name and polygon to
     * task-1, so the package made for task-1 has a house and a shape to import.
     */
    @BeforeClass
    public static void seedHouse() {
        JsonObject house = new JsonObject();
        house.addProperty("bh", "FW4301029901");
        house.addProperty("fwbh", "4301029901");
        house.addProperty("fwlb", "0110");
        house.addProperty("mc", "五一路12号");
        house.addProperty("status", 1);
        house.addProperty("xzqdm", "430102");
        house.addProperty("taskId", "task-1");
        house.addProperty("points", "POLYGON ((113.001 28.181, 113.002 28.181, 113.002 28.182, 113.001 28.182, 113.001 28.181))");
        SERVER.server().store().insert("house", "id", house);
    }

    @Before
    public void setUp() throws Exception {
        driver = new LoginDriver();
        // OFFLINE is a static flag. It is set to false before each test so the list and its
        // buttons talk to the server, even if an earlier test left it on.
        HouseUrlManager.OFFLINE = false;
    }

    /**
     * Looks in the first fragment's list and returns the row whose first line equals the task
     * name. It returns null while the row is not yet shown, which is why callers wrap it in
     * Await.until.
     */
    private static RecyclerView.ViewHolder row(MyTaskListActivity activity, String taskName) {
        Fragment tab = activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = tab.getView().findViewById(com.ixderio.common.R.id.rv_datas);
        for (RecyclerView.ViewHolder holder : Screen.rows(list)) {
            // Only rows already bound by the RecyclerView are examined, through Screen.rows.
            if (taskName.equals(((TextView) holder.itemView.findViewById(R.id.tv_line1_left)).getText().toString())) {
                return holder;
            }
        }
        return null;
    }

    /** The task row's 生成离线包, then its download: returns when the package is made, downloaded and imported. */
    public static void makeAndDownload(MyTaskListActivity list, String taskId, String taskName) throws Exception {
        Await.until(() -> row(list, taskName) != null);
        // The row is looked up again for each step instead of being kept, because the list can
        // rebind its holders between clicks.
        row(list, taskName).itemView.findViewById(R.id.btn_generate_package).performClick();
        // Waits for the tag to end in " 生成离线包", with a leading space. "未生成离线包" has no space, so it
        // does not match, and the wait lasts until the tag's text changes.
        Await.until(() -> ((TextView) row(list, taskName).itemView.findViewById(R.id.tv_generate_tag)).getText().toString().endsWith(" 生成离线包"));
        // The download is only pressed after the tag shows that a package exists.
        row(list, taskName).itemView.findViewById(R.id.iv_download).performClick();
        Map<String, String> task = new HashMap<>();
        task.put("taskId", taskId);
        task.put("userId", "u-survey");
        // The import counts as done only when the local task bean for this task and user exists
        // and its success value is "1". An empty table gives null, which keeps the wait going.
        Await.until(() -> new TaskLocalDataSource().getTaskBeanById(task) != null && "1".equals(new TaskLocalDataSource().getTaskBeanById(task).getSuccess()));
    }

    @Test
    public void aTaskWithoutAPackageOffersNoDownload() throws Exception {
        // Uses task-1's record as a template: it gets a new id and name, and its offlineFilePath
        // is removed, so the list shows a task with no package.
        JsonObject task = SERVER.server().store().get("tasks", "id", "task-1");
        task.addProperty("id", "task-nopackage");
        task.addProperty("taskName", "芙蓉区房屋补测任务");
        task.remove("offlineFilePath");
        SERVER.server().store().insert("tasks", "id", task);
        MyTaskListActivity list = Robolectric.buildActivity(MyTaskListActivity.class,
                driver.tap(driver.logInToMenu("surveyor", "Survey@2024"), "房屋调查")).setup().get();
        Await.until(() -> row(list, "芙蓉区房屋补测任务") != null);

        RecyclerView.ViewHolder row = row(list, "芙蓉区房屋补测任务");
        // With no package path, the tag reads 未生成离线包 and the download icon is gone entirely, not
        // just hidden.
        assertEquals("未生成离线包", ((TextView) row.itemView.findViewById(R.id.tv_generate_tag)).getText().toString());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.iv_download).getVisibility());
    }

    @Test
    public void theLeaderMakesDownloadsAndImportsTheTasksPackage() throws Exception {
        MyTaskListActivity list = Robolectric.buildActivity(MyTaskListActivity.class,
                driver.tap(driver.logInToMenu("surveyor", "Survey@2024"), "房屋调查")).setup().get();
        Await.until(() -> row(list, "芙蓉区房屋调查任务") != null);
        // Task-1 starts without a package, which proves that the package checked below was made by
        // this test.
        assertEquals("未生成离线包", ((TextView) row(list, "芙蓉区房屋调查任务").itemView.findViewById(R.id.tv_generate_tag)).getText().toString());

        makeAndDownload(list, "task-1", "芙蓉区房屋调查任务");
        // The server names the package from the task name, the survey type and the task id,
        // followed by .zjbrc.
        assertTrue(SERVER.server().store().get("tasks", "id", "task-1").get("offlineFilePath").getAsString().endsWith("芙蓉区房屋调查任务-房屋调查-task-1.zjbrc"));
        Map<String, String> house = new HashMap<>();
        house.put("taskId", "task-1");
        house.put("userId", "u-survey");
        // The same map is used as a key for the task lookup, and then with bh added for the house
        // lookup.
        assertEquals("芙蓉区房屋调查任务", new TaskLocalDataSource().getTaskBeanById(house).getTaskName());
        house.put("bh", "FW4301029901");
        assertEquals("五一路12号", new AttributesLocalDataSource().getDataBeanByBh(house).getTitleName());
        // The shape layer stores the house's fwbh, so the imported geometry is tied to the seeded
        // house record.
        assertEquals("4301029901", SpatialiteDatabaseManager.get().queryShapeFileById("调查房屋", "FW4301029901").getFileds().get("fwbh"));
    }
}
