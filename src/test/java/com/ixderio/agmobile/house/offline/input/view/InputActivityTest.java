package com.ixderio.agmobile.house.offline.input.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixderio.agmobile.house.LoginDriver;
import com.ixderio.agmobile.house.R;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.common.util.TaskPassword;
import com.ixderio.testing.Await;
import com.ixderio.testing.Screen;
import com.ixderio.testing.ServerRule;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 本地导入 from the surveyor's main menu lists the task packages put in the surveyor's offline
 * folder, except a package made for another user.
 */
@RunWith(RobolectricTestRunner.class)
public class InputActivityTest {

    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    /** A task package as a download leaves it: encrypted with the password made from its name. */
    private static void putPackage(File folder, String name, String taskId, String userId) throws Exception {
        File pkg = new File(folder, name + ".zjbrc");

        String task = "{\"content\":\"{\\\"id\\\":\\\"" + taskId + "\\\",\\\"taskName\\\":\\\"" + name
                + "\\\",\\\"taskType\\\":1,\\\"userId\\\":\\\"" + userId + "\\\"}\"}";
        try (ZipFile zip = new ZipFile(pkg, TaskPassword.getPassword(pkg.getName()).toCharArray())) {
            for (String[] entry : new String[][]{{"空间数据/" + taskId + "_shape.zip", "zip"},
                    {"属性/" + taskId + "_task.json", task}, {"属性/" + taskId + "_attribute.json", "[]"}}) {
                ZipParameters p = new ZipParameters();
                p.setEncryptFiles(true);
                p.setEncryptionMethod(EncryptionMethod.AES);
                p.setFileNameInZip(name + "/" + entry[0]);
                zip.addStream(new ByteArrayInputStream(entry[1].getBytes(StandardCharsets.UTF_8)), p);
            }
        }
    }

    @Test
    public void surveyorSeesTheirOwnPackagesInTheImportList() throws Exception {
        LoginDriver driver = new LoginDriver();
        Activity main = driver.logInToMenu("surveyor", "Survey@2024");
        File folder = new File(String.format(TaskConstant.TASK_DATA_PATH, "surveyor"));
        folder.mkdirs();
        putPackage(folder, "芙蓉区房屋调查任务-房屋调查-task-1", "task-1", "u-survey");
        putPackage(folder, "天心区房屋调查任务-房屋调查-task-tianxin", "task-tianxin", "u-district");

        Intent intent = driver.tap(main, "本地导入");
        assertEquals(InputActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(InputActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.rv_datas);
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<String> rows = new ArrayList<>();
        for (RecyclerView.ViewHolder holder : Screen.rows(list)) {
            TextView name = holder.itemView.findViewById(R.id.tv_line1_left);
            TextView action = holder.itemView.findViewById(R.id.tv_line1_right);
            if (action != null) {
                rows.add(name.getText() + " " + action.getText());
            }
        }
        assertEquals(Arrays.asList("芙蓉区房屋调查任务-房屋调查-task-1 本地导入"), rows);
    }
}
