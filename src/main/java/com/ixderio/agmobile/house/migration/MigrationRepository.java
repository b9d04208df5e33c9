/*
 * Copies legacy photo and base map files into their newer folders and reports the outcome as an
 * ApiResult<String>. Each method returns a cold Observable that emits once; it walks the old
 * directory tree on the io scheduler, builds MigrationBean entries from folder and file names,
 * copies each file, and delivers the result on the Android main thread. Photo migration adds a
 * second step on the main thread that rewrites the stored file paths of the local photo records
 * for each migrated task. Exceptions inside the mapping steps are caught and turned into a false
 * success flag, so failures normally arrive as a result rather than through onError.
 */
package com.ixderio.agmobile.house.migration;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.file.AMFileOpUtil;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.uploadfacility.source.local.PhotoLocalDataSource;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.offline.model.PhotoLocalBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * 数据迁移 repository
 */
public class MigrationRepository {

    private String originalPhotoPath = TaskConstant.PHOTO_ORIGINAL_PATH;
    private String originalMapPath = TaskConstant.BASE_MAP_ORIGINAL_PATH;
    private PhotoLocalDataSource mPhotoLocalDataSource;
    /**
     * Read once when the repository is built and used in every photo destination path, so the
     * migration targets the user who was logged in at construction.
     */
    private String loginName;
    public MigrationRepository() {
        mPhotoLocalDataSource = new PhotoLocalDataSource();
        loginName = LoginManager.getInstance().getCurrentUser().getLoginName();
    }

    /**
     * Nothing runs until subscription; subscribeOn below moves the listing and copying onto the io
     * thread.
     */
    Observable<ApiResult<String>> migrationPhotoData() {
        return Observable
                .just("")
                .map((s) -> {
                    ApiResult<List<MigrationBean>> result = new ApiResult<>();
                    try {
                        // The tree is read as exactly four levels: task id / bh / group id / image
                        // file. listFiles returns null for a missing folder or for a plain file
                        // found at a directory level; iterating that null throws, the catch turns
                        // it into a failed result, and no copy or database step runs.
                        File[] taskDirs = new File(originalPhotoPath).listFiles();
                        List<MigrationBean> migrationBeanList = new ArrayList<>();
                        for (File taskDir : taskDirs) { //任务目录
                            for (File individualFile : taskDir.listFiles()) {//编号目录
                                for (File topRegionFile : individualFile.listFiles()) {//分组目录
                                    for (File imageFile : topRegionFile.listFiles()) {//图片文件
                                        MigrationBean migrationBean = new MigrationBean();
                                        migrationBean.setTaskId(taskDir.getName());
                                        migrationBean.setBh(individualFile.getName());
                                        migrationBean.setPath(imageFile.getAbsolutePath());
                                        migrationBean.setGroupId(topRegionFile.getName());
                                        migrationBean.setName(imageFile.getName());
                                        migrationBeanList.add(migrationBean);
                                    }
                                }
                            }
                        }
                        // Every bean is collected before any copy starts, so a listing error stops
                        // the migration before anything is written. Example: task T1, bh 001,
                        // group G, image a.jpg gives TASK_DATA_PATH formatted with loginName,
                        // followed by /T1/照片/001/G/a.jpg.
                        for (MigrationBean bean : migrationBeanList) {
                            String srcFile = bean.getPath();
                            String destFile = String.format(TaskConstant.TASK_DATA_PATH, loginName)
                                    + "/" + bean.getTaskId()
                                    + "/照片/" + bean.getBh()
                                    + "/" + bean.getGroupId()
                                    + "/" + bean.getName();
                            // If a copy throws, the loop stops with a failed result, and files
                            // already copied stay at the destination.
                            AMFileOpUtil.copyFile(srcFile, destFile);
                        }
                        result.setSuccess(true);
                        // The bean list is passed on so the next step knows which tasks need their
                        // records updated.
                        result.setData(migrationBeanList);
                    } catch (Exception e) {
                        result.setSuccess(false);
                    }
                    return result;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map((ApiResult<List<MigrationBean>> result) -> {
                    ApiResult<String> stringApiResult = new ApiResult<>();
                    try {
                        // A failed or data-less copy result skips the database update and reports
                        // failure.
                        if (result.isSuccess() && result.getData() != null) {
                            List<MigrationBean> migrationBeanList = result.getData();
                            for (MigrationBean bean : migrationBeanList) {
                                //修改数据库中的路径
                                HashMap<String, String> map = new HashMap<>();
                                map.put("taskId", bean.getTaskId());
                                List<PhotoLocalBean> list = mPhotoLocalDataSource.getPhotoBeansByGroupId(map);
                                for (PhotoLocalBean p : list) {
                                    // The new path is built from the user's login name and the
                                    // record's own fields through PHOTO_PATH, not from the copied
                                    // file's path.
                                    p.setFilePath(String.format(TaskConstant.PHOTO_PATH, loginName, p.getTaskId(), p.getBh(), p.getGroupId(), p.getFileName()));
                                    mPhotoLocalDataSource.savePhotoBean(p);
                                }
                            }
                            stringApiResult.setSuccess(true);
                        } else {
                            stringApiResult.setSuccess(false);
                        }
                    } catch (Exception e) {
                        stringApiResult.setSuccess(false);
                    }
                    return stringApiResult;
                });
    }

    /**
     * Works like migrationPhotoData, but reads a two-level tree (map folder / file), has no
     * database step, and its success result carries no data.
     */
    Observable<ApiResult<String>> migrationMapData() {
        return Observable
                .just("")
                .map((s) -> {
                    ApiResult<String> result = new ApiResult<>();
                    try {
                        // A missing original folder makes listFiles return null, which throws in
                        // the loop below and is reported as failure.
                        File[] mapDirs = new File(originalMapPath).listFiles();
                        List<MigrationBean> migrationBeanList = new ArrayList<>();
                        for (File mapDir : mapDirs) {
                            for (File mapFile : mapDir.listFiles()) {
                                MigrationBean bean = new MigrationBean();
                                bean.setDirName(mapDir.getName());
                                bean.setName(mapFile.getName());
                                bean.setPath(mapFile.getAbsolutePath());
                                migrationBeanList.add(bean);
                            }
                        }
                        for (MigrationBean oldBean : migrationBeanList) {
                            String srcFile = oldBean.getPath();
                            // Example: old folder X holding file y is copied to BASE_MAP_PATH/X/y;
                            // unlike photo paths, this one does not include the login name.
                            String destFile = TaskConstant.BASE_MAP_PATH + "/" + oldBean.getDirName() + "/" + oldBean.getName();
                            AMFileOpUtil.copyFile(srcFile, destFile);
                        }
                        result.setSuccess(true);
                    } catch (Exception e) {
                        result.setSuccess(false);
                    }
                    return result;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
