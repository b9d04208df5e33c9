package com.ixderio.agmobile.house.task.source;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.offline.model.SubmitBean;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Exports the current user's locally saved, not yet submitted records of the current task
 * (MyTaskManager) into a JSON file, so they are kept outside the app's database. Each export emits
 * the path of the written file; the work runs on the io scheduler.
 */
public class TaskExportRepository {

    /**
     * Folder of the export files, under the app's folder.
     */
    public static final String EXPORT_PATH = TaskConstant.PKG_PATH + "/导出数据";

    private AttributesLocalDataSource mAttributesLocalDataSource = new AttributesLocalDataSource();

    /**
     * City (type 0) and country (type 1) houses.
     */
    public Observable<String> exportHouse() {
        return export("房屋", 0, 1);
    }

    public Observable<String> exportRoad() {
        return export("道路", 2);
    }

    public Observable<String> exportBridge() {
        return export("桥梁", 3);
    }

    /**
     * Water records saved with the given record type.
     */
    public Observable<String> exportWatPipe(int type) {
        return export("供水", type);
    }

    /**
     * Writes the unsubmitted records of the given record types as a JSON array of the stored
     * records to "&lt;EXPORT_PATH&gt;/&lt;task id&gt;-&lt;kind&gt;-&lt;time&gt;.json".
     */
    private Observable<String> export(final String kind, final int... types) {
        return Observable.fromCallable(() -> {
            String userId = LoginManager.getInstance().getCurrentUser().getUserId();
            String taskId = MyTaskManager.getInstance().getMyTaskId();
            List<SubmitBean> beans = new ArrayList<>();
            for (int type : types) {
                beans.addAll(mAttributesLocalDataSource.getSearchedBeans(userId, taskId, type));
            }
            File dir = new File(EXPORT_PATH);
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IllegalStateException("无法创建导出目录:" + dir.getPath());
            }
            File file = new File(dir, taskId + "-" + kind + "-" + System.currentTimeMillis() + ".json");
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(GsonUtils.getJson(beans).getBytes(StandardCharsets.UTF_8));
            }
            return file.getPath();
        }).subscribeOn(Schedulers.io());
    }
}
