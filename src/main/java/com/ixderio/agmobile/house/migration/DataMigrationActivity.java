/*
 * Lets the user move task photo data and base map data from their original folders into the
 * current layout, one confirmed migration per row. When the activity is created, each row's label
 * is marked as migrated if MigrationUtils reports that its original data is gone. A tap checks
 * that same condition again, asks for confirmation, shows a progress dialog and subscribes to the
 * matching MigrationRepository observable. A successful result deletes the original folder and
 * updates the label, so a later tap finds nothing to migrate. All subscriptions go into one
 * CompositeDisposable, which is cleared when the activity is destroyed.
 */
package com.ixderio.agmobile.house.migration;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixderio.agmobile.common.lib.file.AMFileOpUtil;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.house.R;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.util.ProgressDialogUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 数据迁移
 */
public class DataMigrationActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout mTaskView;
    private RelativeLayout mBaseMapView;
    TextView tv_task_data;
    TextView tv_map_data;
    /**
     * Created in initView; its constructor reads the current user's login name, so a user must be
     * logged in when this activity starts.
     */
    MigrationRepository mRepository;
    /**
     * Holds every migration subscription so onDestroy can dispose them; a result that arrives
     * after that is never delivered to the views or toasts.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_migration);
        initView();
    }

    private void initView() {
        mTaskView = (RelativeLayout) findViewById(R.id.task_data);
        tv_task_data = (TextView) findViewById(R.id.tv_task_data);
        mBaseMapView = (RelativeLayout) findViewById(R.id.map_data);
        tv_map_data = (TextView) findViewById(R.id.tv_map_data);
        mTaskView.setOnClickListener(this);
        mBaseMapView.setOnClickListener(this);
        mRepository = new MigrationRepository();

        //若原始数据不存在则表示已经迁移过
        if (!MigrationUtils.isOriginalDataExists()) {
            tv_task_data.setText("任务数据迁移(已迁移)");
        }
        if (!MigrationUtils.isOriginalMapExists()) {
            tv_map_data.setText("地图数据迁移(已迁移)");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.task_data:
                // The check is repeated on tap because a migration that finished earlier in this
                // session may already have deleted the folder.
                if (MigrationUtils.isOriginalDataExists()) {
                    DialogUtil.MessageBox(this, "提示", "是否进行任务数据迁移？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Both callbacks below dismiss all progress dialogs, so this one
                            // closes whichever outcome arrives.
                            ProgressDialogUtil.showProgressDialog(DataMigrationActivity.this, false);
                            Disposable disposable = mRepository.migrationPhotoData()
                                    .subscribe((ApiResult<String> result) -> {
                                        ProgressDialogUtil.dismissAll();
                                        if (result.isSuccess()) {
                                            //迁移完成后删除旧文件夹
                                            AMFileOpUtil.deleteFile(TaskConstant.PHOTO_ORIGINAL_PATH);
                                            tv_task_data.setText("任务数据迁移(已迁移)");
                                            ToastUtil.shortToast(DataMigrationActivity.this, "迁移成功");
                                        } else {
                                            ToastUtil.shortToast(DataMigrationActivity.this, "迁移失败");
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            ProgressDialogUtil.dismissAll();
                                            ToastUtil.shortToast(DataMigrationActivity.this, "迁移失败");
                                        }
                                    });
                            compositeDisposable.add(disposable);
                        }
                    }, new DialogInterface.OnClickListener() {
                        // Cancelling starts no migration; nothing is subscribed.
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                } else {
                    ToastUtil.shortToast(this, "没有可迁移的任务数据");
                }
                break;
            case R.id.map_data:
                if (MigrationUtils.isOriginalMapExists()) {
                    DialogUtil.MessageBox(this, "提示", "是否进行地图数据迁移？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ProgressDialogUtil.showProgressDialog(DataMigrationActivity.this, false);
                            // Same flow as the task row, using the map observable and deleting
                            // BASE_MAP_ORIGINAL_PATH on success.
                            Disposable disposable = mRepository.migrationMapData()
                                    .subscribe((ApiResult<String> result) -> {
                                        ProgressDialogUtil.dismissAll();
                                        if (result.isSuccess()) {
                                            AMFileOpUtil.deleteFile(TaskConstant.BASE_MAP_ORIGINAL_PATH);
                                            tv_map_data.setText("地图数据迁移(已迁移)");
                                            ToastUtil.shortToast(DataMigrationActivity.this, "迁移成功");
                                        } else {
                                            ToastUtil.shortToast(DataMigrationActivity.this, "迁移失败");
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            ProgressDialogUtil.dismissAll();
                                            ToastUtil.shortToast(DataMigrationActivity.this, "迁移失败");
                                        }
                                    });
                            compositeDisposable.add(disposable);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                } else {
                    ToastUtil.shortToast(this, "没有可迁移的地图数据");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear() disposes every added subscription, so a migration still running no longer
        // delivers its result to this destroyed activity.
        compositeDisposable.clear();
    }
}
