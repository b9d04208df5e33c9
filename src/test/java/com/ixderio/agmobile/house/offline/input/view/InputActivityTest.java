/*
 * Exercises the local import screen with task packages placed in the surveyor's offline folder.
 * Packages arrive in two ways. putPackage builds one directly, AES-encrypted with the password
 * TaskPassword derives from the file name. copyServerPackage asks the test server for a signal id,
 * then for the package URL, and downloads the file. The tests open the screen through the main
 * menu, wait for the package row, tap its import button and poll the local data sources until the
 * import settles. Copied packages are deleted afterwards so they stay out of later lists.
 */
package com.ixderio.agmobile.house.offline.input.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixderio.agmobile.house.LoginDriver;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.offline.input.InputManager;
import com.ixderio.agmobile.house.task.source.TaskLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.common.util.TaskPassword;
import com.ixderio.testing.Await;
import com.ixderio.testing.Screen;
import com.ixderio.testing.ServerRule;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * 本地导入 from the surveyor's main menu lists the task packages put in the surveyor's offline
 * folder, except a package made for another user, and imports one that the server made.
 */
@RunWith(RobolectricTestRunner.class)
public class InputActivityTest {

    /**
     * One test server serves the whole class, and each test adds its tasks to its store under
     * distinct ids.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    /** A task package as a download leaves it: encrypted with the password made from its name. */
    private static void putPackage(File folder, String name, String taskId, String userId) throws Exception {
        // The full file name, .zjbrc extension included, is what the password below is derived
        // from.
        File pkg = new File(folder, name + ".zjbrc");

        // The task entry holds content as a JSON string, so the inner object is escaped once more;
        // userId may list several ids separated by commas.
        String task = "{\"content\":\"{\\\"id\\\":\\\"" + taskId + "\\\",\\\"taskName\\\":\\\"" + name
                + "\\\",\\\"taskType\\\":1,\\\"userId\\\":\\\"" + userId + "\\\"}\"}";
        try (ZipFile zip = new ZipFile(pkg, TaskPassword.getPassword(pkg.getName()).toCharArray())) {
            // Each package gets three entries: the shape entry, whose bytes are only the text zip
            // and not a real archive, the task file and an empty attribute array.
            for (String[] entry : new String[][]{{"空间数据/" + taskId + "_shape.zip", "zip"},
                    {"属性/" + taskId + "_task.json", task}, {"属性/" + taskId + "_attribute.json", "[]"}}) {
                ZipParameters p = new ZipParameters();
                p.setEncryptFiles(true);
                p.setEncryptionMethod(EncryptionMethod.AES);
                // Every entry sits under a top-level folder named after the package, the same
                // layout the tests below edit, such as name/属性/id_attribute.json.
                p.setFileNameInZip(name + "/" + entry[0]);
                zip.addStream(new ByteArrayInputStream(entry[1].getBytes(StandardCharsets.UTF_8)), p);
            }
        }
    }

    /** Answers a GET of the stand-in server (acting for the latest login). */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** The package the server makes for the task, copied into the folder as a user would. */
    private static File copyServerPackage(File folder, String name, String taskId) throws Exception {
        String base = SERVER.server().baseUrl();
        // The download takes two steps: getSignal returns a uuid under content, and getFileByTask
        // with that uuid as signalId returns the package URL as content.
        String uuid = new JSONObject(get(base + "offline/task/getSignal?id=" + taskId + "&taskType=1")).getJSONObject("content").getString("uuid");
        String url = new JSONObject(get(base + "offline/task/getFileByTask?id=" + taskId + "&taskType=1&signalId=" + uuid)).getString("content");
        // Going through URI and toASCIIString percent-encodes non-ASCII characters, such as the
        // Chinese file name, before the URL is opened.
        try (InputStream in = new URL(new URI(url).toASCIIString()).openStream()) {
            folder.mkdirs();
            Files.copy(in, new File(folder, name + ".zjbrc").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return new File(folder, name + ".zjbrc");
    }

    /** A house task of the surveyor's as the seed's task-1, under another id and name. */
    private static void houseTask(String id, String name) {
        // The stored task-1 record is reused with only its id and name changed, so the new task
        // keeps every other field of task-1.
        JsonObject task = SERVER.server().store().get("tasks", "id", "task-1");
        task.addProperty("id", id);
        task.addProperty("taskName", name);
        SERVER.server().store().insert("tasks", "id", task);
    }

    /** The import button of the package's row, or null when the list does not show it. */
    private static TextView packageRow(Activity activity, String name) {
        for (RecyclerView.ViewHolder holder : Screen.rows(activity.findViewById(R.id.rv_datas))) {
            TextView line = holder.itemView.findViewById(R.id.tv_line1_left);
            // Rows without the name view, or with another name, are skipped, so null also comes
            // back while the list has not loaded yet.
            if (line != null && name.equals(line.getText().toString())) {
                return holder.itemView.findViewById(R.id.tv_line1_right);
            }
        }
        return null;
    }

    @Test
    public void aPackageTheServerMadeIsImportedIntoLocalStorage() throws Exception {
        houseTask("task-import", "芙蓉区房屋补充调查任务");
        JsonObject house = new JsonParser().parse("{\"bh\":\"FW4301029902\",\"mc\":\"韶山路8号\",\"status\":1,\"taskId\":\"task-import\","
                + "\"points\":\"POLYGON ((113.01 28.19, 113.011 28.19, 113.011 28.191, 113.01 28.19))\"}").getAsJsonObject();
        // The house record is added under task-import before the package is fetched, so the
        // package the server builds carries it.
        SERVER.server().store().insert("house", "id", house);
        LoginDriver driver = new LoginDriver();
        Activity main = driver.logInToMenu("surveyor", "Survey@2024");
        // The package name is the task name, a type label and the task id joined by hyphens, and
        // the list row shows it without the extension.
        File copy = copyServerPackage(new File(String.format(TaskConstant.TASK_DATA_PATH, "surveyor")), "芙蓉区房屋补充调查任务-房屋调查-task-import", "task-import");

        Activity activity = Robolectric.buildActivity(InputActivity.class, driver.tap(main, "本地导入")).setup().get();
        // The list fills in later, so the test waits for the row before clicking its button.
        Await.until(() -> packageRow(activity, "芙蓉区房屋补充调查任务-房屋调查-task-import") != null);
        packageRow(activity, "芙蓉区房屋补充调查任务-房屋调查-task-import").performClick();
        Map<String, String> local = new HashMap<>();
        local.put("taskId", "task-import");
        local.put("userId", "u-survey");
        // The import counts as finished once the local task record for this task and user exists
        // with success equal to "1".
        Await.until(() -> new TaskLocalDataSource().getTaskBeanById(local) != null && "1".equals(new TaskLocalDataSource().getTaskBeanById(local).getSuccess()));
        copy.delete();

        local.put("bh", "FW4301029902");
        assertEquals("韶山路8号", new AttributesLocalDataSource().getDataBeanByBh(local).getTitleName());
        assertEquals("导入成功", packageRow(activity, "芙蓉区房屋补充调查任务-房屋调查-task-import").getText().toString());
    }

    @Test
    public void aWaterPackageWithoutFacilitiesImportsItsPipes() throws Exception {
        JsonObject task = SERVER.server().store().get("tasks", "id", "task-1");
        task.addProperty("id", "task-water");
        task.addProperty("taskName", "芙蓉区供水调查任务");
        task.addProperty("taskType", 4);
        SERVER.server().store().insert("tasks", "id", task);
        LoginDriver driver = new LoginDriver();
        Activity main = driver.logInToMenu("surveyor", "Survey@2024");
        String name = "芙蓉区供水调查任务-供水调查-task-water";
        File copy = copyServerPackage(new File(String.format(TaskConstant.TASK_DATA_PATH, "surveyor")), name, "task-water");
        // The archive is reopened with the same name-derived password, and its attribute file is
        // removed and re-added under the same path with the same AES setting, so only its content
        // changes.
        try (ZipFile zip = new ZipFile(copy, TaskPassword.getPassword(copy.getName()).toCharArray())) {
            zip.removeFile(name + "/属性/task-water_attribute.json");
            ZipParameters p = new ZipParameters();
            p.setEncryptFiles(true);
            p.setEncryptionMethod(EncryptionMethod.AES);
            p.setFileNameInZip(name + "/属性/task-water_attribute.json");
            // no facilities, one pipe
            zip.addStream(new ByteArrayInputStream("[[],[{\"real\":{\"bh\":\"GX4301020001\",\"status\":1}}]]".getBytes(StandardCharsets.UTF_8)), p);
        }

        Activity activity = Robolectric.buildActivity(InputActivity.class, driver.tap(main, "本地导入")).setup().get();
        Await.until(() -> packageRow(activity, name) != null);
        packageRow(activity, name).performClick();
        Map<String, String> pipe = new HashMap<>();
        pipe.put("taskId", "task-water");
        pipe.put("bh", "GX4301020001");
        // A fresh copy of the key map is passed on each poll, so the map kept for the final
        // assertion stays as it was built.
        Await.until(() -> new AttributesLocalDataSource().getDataBeanByBh(new HashMap<>(pipe)) != null);
        // Waiting for isInputing to clear as well ensures the whole import is over before the
        // package is deleted and checked.
        Await.until(() -> !InputManager.getInstance().isInputing);
        copy.delete();

        assertEquals("5", new AttributesLocalDataSource().getDataBeanByBh(pipe).getType());
    }

    @Test
    public void aPackageWithoutItsAttributeFileIsNotImported() throws Exception {
        LoginDriver driver = new LoginDriver();
        Activity main = driver.logInToMenu("surveyor", "Survey@2024");
        houseTask("task-refused", "芙蓉区房屋复核任务");
        String name = "芙蓉区房屋复核任务-房屋调查-task-refused";
        File copy = copyServerPackage(new File(String.format(TaskConstant.TASK_DATA_PATH, "surveyor")), name, "task-refused");
        try (ZipFile zip = new ZipFile(copy, TaskPassword.getPassword(copy.getName()).toCharArray())) {
            // Only the attribute file is removed and the shape and task entries stay, so the
            // failure comes from that file alone.
            zip.removeFile(name + "/属性/task-refused_attribute.json");
        }

        Activity activity = Robolectric.buildActivity(InputActivity.class, driver.tap(main, "本地导入")).setup().get();
        Await.until(() -> packageRow(activity, name) != null);
        // Clearing toasts first means the wait below ends on a toast from this import, not one
        // from login.
        ShadowToast.reset();
        packageRow(activity, name).performClick();
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        copy.delete();

        assertEquals("数据导入失败", ShadowToast.getTextOfLatestToast());
        Map<String, String> local = new HashMap<>();
        local.put("taskId", "task-refused");
        local.put("userId", "u-survey");
        assertNotEquals("1", new TaskLocalDataSource().getTaskBeanById(local).getSuccess());
    }

    @Test
    public void surveyorSeesTheirOwnPackagesInTheImportList() throws Exception {
        LoginDriver driver = new LoginDriver();
        Activity main = driver.logInToMenu("surveyor", "Survey@2024");
        File folder = new File(String.format(TaskConstant.TASK_DATA_PATH, "surveyor"));
        folder.mkdirs();
        // u-survey is the surveyor's id, as the local keys in the import tests show, and
        // u-district is another id, so only the first package should be listed.
        putPackage(folder, "芙蓉区房屋调查任务-房屋调查-task-listed", "task-listed", "u-survey");
        putPackage(folder, "天心区房屋调查任务-房屋调查-task-tianxin", "task-tianxin", "u-district");

        Intent intent = driver.tap(main, "本地导入");
        assertEquals(InputActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(InputActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.rv_datas);
        // Waiting for at least one item keeps the row read from running against an empty list.
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<String> rows = new ArrayList<>();
        for (RecyclerView.ViewHolder holder : Screen.rows(list)) {
            TextView name = holder.itemView.findViewById(R.id.tv_line1_left);
            TextView action = holder.itemView.findViewById(R.id.tv_line1_right);
            if (action != null) {
                rows.add(name.getText() + " " + action.getText());
            }
        }
        // Exactly one row, with its import label, shows that the other user's package was left
        // out.
        assertEquals(Arrays.asList("芙蓉区房屋调查任务-房屋调查-task-listed 本地导入"), rows);
    }

    @Test
    public void aPackageIsListedOnlyForTheUsersItNames() throws Exception {
        LoginDriver driver = new LoginDriver();
        Activity main = driver.logInToMenu("surveyor", "Survey@2024");
        File folder = new File(String.format(TaskConstant.TASK_DATA_PATH, "surveyor"));
        folder.mkdirs();
        String shared = "芙蓉区房屋共同调查任务-房屋调查-task-shared";
        String other = "芙蓉区房屋另组调查任务-房屋调查-task-other";
        // A comma-separated userId that includes u-survey still lists the package.
        putPackage(folder, shared, "task-shared", "u-district,u-survey");
        // u-survey2 begins with u-survey, so leaving it out shows that ids are matched whole, not
        // by prefix.
        putPackage(folder, other, "task-other", "u-survey2");
        try {
            Activity activity = Robolectric.buildActivity(InputActivity.class, driver.tap(main, "本地导入")).setup().get();
            // Waiting for the shared row first means the list has loaded, so the null below is not
            // just an empty list.
            Await.until(() -> packageRow(activity, shared) != null);
            assertNull(packageRow(activity, other));
        } finally {
            new File(folder, shared + ".zjbrc").delete();
            new File(folder, other + ".zjbrc").delete();
        }
    }
}
