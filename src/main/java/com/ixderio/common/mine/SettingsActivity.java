/*
 * Settings screen whose one action here is clearing local task data once the user confirms in a
 * dialog.
 */
package com.ixderio.common.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.ixderio.agmobile.common.lib.file.AMFileUtil;
import com.ixderio.common.R;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.common.util.DialogUtil;

import java.io.File;

/**
 * 设置：清除本地任务数据
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_settings);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        // Confirming hands the work to ClearDataClickListener; the other button only closes the
        // dialog.
        findViewById(R.id.rl_clear_task_data).setOnClickListener(v ->
                DialogUtil.MessageBox(this, "提示", "确定删除本地的任务数据？未提交的数据将无法恢复。",
                        new ClearDataClickListener(this), (dialog, which) -> dialog.dismiss()));
    }

    /**
     * 删除离线任务数据包与本地任务数据库
     */
    public static void clearTaskData() {
        // Formats the task data path pattern with an empty argument, so the path with no
        // task-specific part is deleted.
        AMFileUtil.deleteFile(new File(String.format(TaskConstant.TASK_DATA_PATH, "")));
        // Also removes the task database file.
        AMFileUtil.deleteFile(new File(TaskConstant.DB_PATH));
    }
}
