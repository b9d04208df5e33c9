/*
 * Imports offline task packages for the logged-in user into local storage. getUnSaveLocalList
 * unpacks archives from the user's task data folder into a per-user decrypt folder. It then lists
 * each unpacked package whose task file names the current user, and flags those whose task id is
 * already stored. A chosen InputListBean then drives getTaskDitale and getFormDataList, which read
 * the package's task and attribute JSON files. It also drives inputTaskForm, which replaces the
 * stored rows for that task and stream-parses the attribute file into SubmitBean, PhotoLocalBean
 * and FacilityLocalBean rows by task type. Paths come from TaskConstant templates filled with
 * loginName and the package folder name (allTaskName), so the read methods expect the unpacking to
 * have run first.
 */
package com.ixderio.agmobile.house.danger.mydangerlocaltask.source;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.file.AMFileUtil;
import com.ixderio.agmobile.common.lib.file.FileUtils;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.bridge.moudle.BridgeDetailBean;
import com.ixderio.agmobile.house.bridge.moudle.BridgeInfoBean;
import com.ixderio.agmobile.house.danger.bean.CqrInfoBean;
import com.ixderio.agmobile.house.danger.bean.DangerInfoBean;
import com.ixderio.agmobile.house.danger.bean.DangerInfoDetail;
import com.ixderio.agmobile.house.danger.bean.YhpcJyaqBean;
import com.ixderio.agmobile.house.offline.input.model.InputListBean;
import com.ixderio.agmobile.house.offline.input.utils.GetFilesUtils;
import com.ixderio.agmobile.house.road.moudle.RoadFacilityDetailBean;
import com.ixderio.agmobile.house.road.moudle.RoadFacilityTotalInfoBean;
import com.ixderio.agmobile.house.road.moudle.RoadHisBean;
import com.ixderio.agmobile.house.road.moudle.RoadInfoDetail;
import com.ixderio.agmobile.house.road.moudle.RoadPhoto;
import com.ixderio.agmobile.house.road.moudle.RoadRealBean;
import com.ixderio.agmobile.house.road.moudle.RoadSectionDetailBean;
import com.ixderio.agmobile.house.task.model.MyTaskBean;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.agmobile.house.task.source.BaseMapLocalDataSource;
import com.ixderio.agmobile.house.task.source.TaskLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseDetailBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.FacilityLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.PhotoLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.agmobile.house.uploadfacility.util.StringHandUtil;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.agmobile.house.waterfacility.moudle.ApiDetailData;
import com.ixderio.agmobile.house.waterfacility.moudle.WatFacInfoBean;
import com.ixderio.agmobile.house.waterfacility.moudle.WatFileModel;
import com.ixderio.agmobile.house.waterpipe.moudle.WatPipeDetailInfoBean;
import com.ixderio.agmobile.house.waterpipe.moudle.WatPipeInfoBean;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.common.util.UUIDUtils;
import com.ixderio.common.common.util.ZipPwdUtils;
import com.ixderio.common.offline.model.FacilityLocalBean;
import com.ixderio.common.offline.model.PhotoLocalBean;
import com.ixderio.common.offline.model.SubmitBean;
import com.ixderio.common.offline.model.TaskLocalBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;
import org.codehaus.jackson.map.MappingJsonFactory;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * Build instances only after login: the userId and loginName fields read LoginManager's current
 * user while the object is constructed. Every file path below is filled with that loginName, so
 * the folders this repository reads and writes belong to whoever was logged in at that moment.
 */
public class DangerInputRespository {
    /**
     * Task table access shared by the listing, which reads the user's stored tasks to mark
     * packages that were already imported.
     */
    private TaskLocalDataSource dataSource = new TaskLocalDataSource();
    private BaseMapLocalDataSource baseMapLocalDataSource = new BaseMapLocalDataSource();
    /**
     * Captured once at construction. The listing's stored-task query and getPhotoLocalBeansByFile
     * use this copy. inputTaskForm and the user filter in getUnSaveLocalList look up the current
     * user again instead.
     */
    private String userId = LoginManager.getInstance().getCurrentUser().getUserId();
    /**
     * Scratch fields shared by all passes of the folder loop in getUnSaveLocalList. They are
     * reset per folder, so a folder without a matching file leaves the value null.
     */
    private File file1, file2, file3;
    /**
     * Also fields, filled while parsing each task file and reset per folder. When a file cannot be
     * read or parsed, they keep only values set before the failure, and are null otherwise.
     */
    private String taskName, taskType, taskId;
    private Gson gson;
    private Context mContext;
    /**
     * Login name captured at construction; it is the first argument to every TaskConstant path
     * template used here, so the archive, unpack and photo folders all depend on it.
     */
    private String loginName = LoginManager.getInstance().getCurrentUser().getLoginName();


    /**
     * Only stores the context and creates a Gson; the data sources and user fields are set by the
     * field initialisers before this body runs.
     */
    public DangerInputRespository(Context context) {
        mContext = context;
        gson = new Gson();
    }


    /**
     * Returns a one-shot stream: the unpack step and the mapping both run on an IO thread, and the
     * result is delivered on the main thread. The list holds one bean per eligible package,
     * followed by a final bean with log set, so it is never empty, even when no archives exist.
     * Exceptions not caught inside, such as a non-numeric taskType, end the stream through
     * onError.
     */
    public Observable<ApiResult<List<InputListBean>>> getUnSaveLocalList() {
        return Observable.create(emitter -> {
            //解压压缩包
            AMFileUtil.deleteFile(new File(String.format(TaskConstant.DECRYPT_DIR(), loginName)));
            // Each map describes one entry under the user's task data folder; the keys fName,
            // fFileType and fPath are the ones read below.
            List<Map<String, Object>> fileData111111 = GetFilesUtils.getInstance().getSonNode(String.format(TaskConstant.TASK_DATA_PATH, loginName));
            if (fileData111111 != null && fileData111111.size() > 0) {
                for (Map<String, Object> map : fileData111111) {
                    if (".zjbrc".contains(map.get("fFileType").toString()) || ".zip".contains(map.get("fFileType").toString())) {
                        String name = String.valueOf(map.get("fName"));
                        // The folder name is the archive name up to its last dot, so an archive
                        // named pkg.v2.zip unpacks into a folder named pkg.v2.
                        String fileName = name.substring(0, name.lastIndexOf("."));
                        try {
                            // ZipPwdUtils unpacks into decrypt/<folder>, and the third argument
                            // names the matching folder under the task data path. A failure is
                            // only printed, so one bad archive does not stop the others from being
                            // processed.
                            ZipPwdUtils.unzipImport(map.get("fPath").toString(), String.format(TaskConstant.DECRYPT_DIR(), loginName) + "/" + fileName,String.format(TaskConstant.TASK_DATA_PATH, loginName) + "/" + fileName) ;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The emitted value only triggers the map below, which ignores it and performs the
            // actual listing on the same IO thread.
            emitter.onNext(1);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .map(o -> {
                    ApiResult<List<InputListBean>> result = new ApiResult<>();
                    HashMap<String, String> params2 = new HashMap<>();
                    params2.put("userId", userId);
                    // These are the tasks already stored for this user. A package whose task id
                    // matches one of them gets its save flag set further down.
                    List<TaskLocalBean> taskBeans = dataSource.getTaskBeansByUserId(params2);
                    List<InputListBean> inputListBeans = new ArrayList<>();
                    // Each child of the decrypt folder is treated as one unpacked package; its
                    // fName becomes allTaskName on the listed bean.
                    List<Map<String, Object>> localTempFile = GetFilesUtils.getInstance().getSonNode(String.format(TaskConstant.DECRYPT_DIR(), loginName));
                    if (localTempFile != null && localTempFile.size() > 0) {
                        for (Map<String, Object> map : localTempFile) {
                            String fileName = String.valueOf(map.get("fName"));
                            // These fields are shared by every pass, so they are reset here to
                            // keep one package from inheriting file paths or task data from the
                            // previous one.
                            file1 = file2 = file3 = null;
                            taskId = taskName = taskType = null;
                            List<String> allList = new ArrayList<>();
                            // A package is listed only when both the 空间数据 and 属性 subfolders exist
                            // and each holds at least one entry. Otherwise it is skipped without
                            // producing any bean.
                            List<String> dirFiles1 = getDirFiles(String.format(TaskConstant.DECRYPT_DIR(), loginName) + "/" + fileName + "/空间数据");
                            List<String> dirFiles2 = getDirFiles(String.format(TaskConstant.DECRYPT_DIR(), loginName) + "/" + fileName + "/属性");
                            if (dirFiles1.size() == 0 || dirFiles2.size() == 0) {
                                continue;
                            }
                            allList.addAll(dirFiles1);
                            allList.addAll(dirFiles2);
                            //解析json名称
                            for (String subFileName : allList) {
                                // Names are classified by substring, and the checks run in this
                                // order. A name that contains both shape and task therefore counts
                                // as the shape file. When several names match one kind, the last
                                // one in the combined list wins.
                                if (subFileName.contains("shape")) {
                                    file1 = new File(String.format(TaskConstant.DECRYPT_SHP_PATH(), loginName, fileName) + "/" + subFileName);
                                } else if (subFileName.contains("attribute")) {
                                    file3 = new File(String.format(TaskConstant.ATTRIBUTE_JSON_PATH_NEW(), loginName, fileName, subFileName));
                                } else if (subFileName.contains("task")) {
                                    file2 = new File(String.format(TaskConstant.TASK_JSON_PATH_NEW(), loginName, fileName, subFileName));
                                }
                            }
                            //解析json
                            String json = null;
                            // Only the task file is read here. A missing task file or a read error
                            // leaves json null, and the package is then treated as described
                            // below.
                            try {
                                json = file2 == null ? null : FileUtils.readFileToString(file2);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Packages are visible by default. With no task file, or with JSON
                            // that cannot be parsed, the bean is still added, carrying null or
                            // partly set task fields.
                            boolean isAllow = true;
                            if (json != null) {
                                JSONObject jsonObject1 = null;
                                try {
                                    // The task file wraps its record as a string under content, so
                                    // the JSON is parsed twice: first the outer object, then the
                                    // content text.
                                    jsonObject1 = new JSONObject(json);
                                    String content = jsonObject1.getString("content");
                                    JSONObject jsonObject = new JSONObject(content);
                                    String userId = LoginManager.getInstance().getCurrentUser().getUserId();
                                    String jsonUserId = jsonObject.get("userId").toString();
                                    taskId = jsonObject.get("id").toString();
                                    taskName = jsonObject.get("taskName").toString();
                                    // taskType must be an integer string. StringHandUtil turns it
                                    // into the text stored on the bean. A non-numeric value throws
                                    // NumberFormatException, which the JSONException catch below
                                    // does not handle, so the whole stream fails.
                                    taskType = StringHandUtil.handTaskType(Integer.valueOf(jsonObject.get("taskType").toString()));
                                    // The package is shown when the current user id equals one
                                    // of the comma-separated ids in the stored userId text.
                                    // For example, a list such as "u1,u2" admits u1.
                                    if (!Arrays.asList(jsonUserId.trim().split("\\s*,\\s*")).contains(userId)) {
                                        isAllow = false;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (isAllow) {
                                InputListBean inputListBean = new InputListBean();
                                // The label lets the break leave the entire if block as soon as a
                                // stored task with the same trimmed id is found. With no match,
                                // setSave is never called on this bean.
                                Tag:
                                if (taskBeans != null && taskBeans.size() > 0) {
                                    for (TaskLocalBean taskBean : taskBeans) {
                                        String id = taskBean.getTaskId();
                                        // Both ids must pass StringUtil.isNotNull, and they are
                                        // trimmed before StringUtil.isTwoStringEqual compares
                                        // them, so surrounding spaces in either id do not block a
                                        // match.
                                        if (StringUtil.isNotNull(taskId) && StringUtil.isNotNull(id) && StringUtil.isTwoStringEqual(taskId.trim(), id.trim())) {
                                            inputListBean.setSave(true);
                                            break Tag;
                                        }
                                    }
                                }
                                inputListBean.setTaskId(taskId);
                                // allTaskName holds the unpacked folder name. getTaskDitale,
                                // getFormDataList and inputTaskForm use it to rebuild the
                                // package's file paths.
                                inputListBean.setAllTaskName(fileName);
                                inputListBean.setTaskName(taskName);
                                inputListBean.setTaskType(taskType);
                                inputListBeans.add(inputListBean);
                            }
                        }
                    }
                    // A trailing bean with log set is appended on every call, after all the
                    // package beans, even when no package qualified.
                    InputListBean inputListBean = new InputListBean();
                    inputListBean.setLog(true);
                    inputListBeans.add(inputListBean);
                    result.setData(inputListBeans);
                    return result;
                }).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Returns names, not paths, of both files and subdirectories directly under path, in the order
     * listFiles gives them. The two counters only number the console log lines. A missing path
     * returns an empty list, which makes getUnSaveLocalList skip the package.
     */
    private List<String> getDirFiles(String path) {
        List<String> files = new ArrayList<>();
        File file = new File(path);
        if (file.exists()) {
            File[] array = file.listFiles();
            int filePd = 0, ptP = 0;
            for (int i = 0; i < array.length; i++) {
                if (array[i].isFile()) {
                    filePd++;
                    System.out.println("第" + filePd + "个文件的名字是：" + array[i].getName());
                    files.add(array[i].getName());
                } else {
                    ptP++;
                    System.out.println("第" + ptP + "个目录的名字是：" + array[i].getName());
                    files.add(array[i].getName());
                }
            }
            return files;
        } else {
            System.out.println("文件不存在");
            return files;
        }
    }

    /**
     * 获得任务详情
     */
    public Observable<ApiResult<TaskDetail>> getTaskDitale(InputListBean inputListBean) {
        // Observable.just evaluates readTextFile immediately on the calling thread, before
        // subscribeOn has any effect. The file read therefore happens when this method is called,
        // and an exception thrown by the read escapes the method instead of reaching
        // onErrorResumeNext. The path is built from loginName, the package folder name and the
        // task id.
        return Observable.just(GetFilesUtils.getInstance().readTextFile(String.format(TaskConstant.TASK_JSON_PATH(), loginName, inputListBean.getAllTaskName(), inputListBean.getTaskId())))
                .onErrorResumeNext(throwable -> {
                    // Only an error whose cause is a retrofit HttpException is turned into text,
                    // taken from the error body. Any other error becomes an empty string, which
                    // the JSONObject constructor below rejects, so the stream still ends in an
                    // error.
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException exception = (HttpException) throwable.getCause();
                        return Observable.just(exception.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(responseBody -> {
                    ApiResult<TaskDetail> taskDetailResponse = new ApiResult<>();
                    // The root object must contain a content object holding both createTime and
                    // planDate. getJSONObject and get throw JSONException when any of these is
                    // missing, and the stream then fails.
                    JSONObject jsonObject = new JSONObject(responseBody);
                    taskDetailResponse.setSuccess(true);
                    Object createTime111 = jsonObject.getJSONObject("content").get("createTime");
                    Object planDate111 = jsonObject.getJSONObject("content").get("planDate");
                    // Dates given as strings are converted to epoch milliseconds so that
                    // TaskDetail receives numbers; values that are already numeric are left alone.
                    // Text of ten characters or fewer is treated as date only and gets " 00:00:00"
                    // appended, so a yyyy-MM-dd value parses as midnight.
                    if (createTime111 instanceof String) {
                        String createTime = "";
                        if (((String) createTime111).length() <= 10) {
                            createTime = createTime111 + " 00:00:00";
                        } else {
                            createTime = (String) createTime111;
                        }
                        // SimpleDateFormat uses the device's default time zone, so the stored
                        // milliseconds depend on it. parse throws ParseException for text that
                        // does not fit this pattern, and that ends the stream as an error.
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = sf.parse(createTime);
                        jsonObject.getJSONObject("content").put("createTime", date.getTime());
                    }
                    // planDate goes through the same length check and conversion as createTime.
                    if (planDate111 instanceof String) {
                        String createTime = "";
                        if (((String) planDate111).length() <= 10) {
                            createTime = planDate111 + " 00:00:00";
                        } else {
                            createTime = (String) planDate111;
                        }
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = sf.parse(createTime);
                        jsonObject.getJSONObject("content").put("planDate", date.getTime());
                    }
                    // The content object, now holding numeric dates, is turned back into text and
                    // mapped by GsonUtils into TaskDetail. Success is true whenever this line is
                    // reached.
                    taskDetailResponse.setData(GsonUtils.getObject(jsonObject.getString("content"), TaskDetail.class));
                    return taskDetailResponse;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获得任务属性表
     */
    public Observable<ApiResult<String>> getFormDataList(InputListBean inputListBean) {
        // Reads the package's attribute JSON when called, in the same eager way as getTaskDitale,
        // and passes the raw text on unchanged as the result data.
        return Observable.just(GetFilesUtils.getInstance().readTextFile(String.format(TaskConstant.ATTRIBUTE_JSON_PATH_EMPTYID(), loginName, inputListBean.getAllTaskName())))
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException exception = (HttpException) throwable.getCause();
                        return Observable.just(exception.response().errorBody().string());
                    }
                    // Unlike getTaskDitale, an empty string here is passed on as data with success
                    // still set true. Callers therefore need to check the text itself, not only
                    // the flag.
                    return Observable.just("");
                })
                .map(getPatrolFormDto11 -> {
                    ApiResult<String> getPatrolFormDto = new ApiResult<>();
                    getPatrolFormDto.setSuccess(true);
                    getPatrolFormDto.setData(getPatrolFormDto11);
                    return getPatrolFormDto;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 录入任务表单
     */
    public Observable<ApiResult<String>> inputTaskForm(InputListBean inputListBean) {
        // The user id and name are looked up again here and stamped on every row this import
        // writes. getTaskDitale is called just below, so its file read happens now, at call time,
        // while the rest of the work runs on an IO thread after subscription. The result reports
        // on the main thread. Success is false when the detail fails or the attribute file is
        // missing or empty, and true otherwise.
        String userId = LoginManager.getInstance().getCurrentUser().getUserId();
        String userName = LoginManager.getInstance().getCurrentUser().getUserName();
        TaskLocalDataSource dataSource = new TaskLocalDataSource();
        AttributesLocalDataSource localDataSource = new AttributesLocalDataSource();
        PhotoLocalDataSource photoLocalDataSource = new PhotoLocalDataSource();
        FacilityLocalDataSource facilityLocalDataSource = new FacilityLocalDataSource();
        Observable<ApiResult<TaskDetail>> taskDetailObservable = getTaskDitale(inputListBean);
        if ("offline".equals("release")) {
            ApiResult<TaskDetail> taskDetailApiResult = new ApiResult<>();
            taskDetailApiResult.setSuccess(true);
            taskDetailApiResult.setData(TaskDetail.getDefaultInstance());
            taskDetailObservable = Observable.just(taskDetailApiResult);
        }
        // This is the same attribute file that getFormDataList reads. zipWith pairs it with the
        // single task detail, so the lambda runs once per subscription.
        String filePath = String.format(TaskConstant.ATTRIBUTE_JSON_PATH_EMPTYID(), loginName, inputListBean.getAllTaskName());
        return taskDetailObservable.zipWith(Observable.just(filePath), (result, path) -> {
            ApiResult<String> apiResponse = new ApiResult<>();
            List<SubmitBean> submitBeans = new ArrayList<>();
            List<PhotoLocalBean> phbeans = new ArrayList<>();
            List<FacilityLocalBean> facilityLocalBeans = new ArrayList<>();
            if (result.isSuccess()) {
                TaskDetail taskDetail = result.getData();
                // The detail is flattened into a MyTaskBean, whose id and taskType drive every
                // step below, from the deletes to choosing the parsing branch.
                MyTaskBean myTaskBean = taskDetail2MyTask(taskDetail);
                Map<String, String> params = new HashMap<>();
                params.put("taskId", myTaskBean.getId());
                params.put("userId", userId);
                // Existing task, attribute, photo and facility rows for this task and user are
                // deleted before anything is written. Re-importing a package therefore replaces
                // its data rather than adding duplicates. The rows stay deleted if a later step
                // fails.
                dataSource.deleteTaskBean(params);
                //删除属性和图片
                localDataSource.deleteDataBean(params);
                Map<String, String> params2 = new HashMap<>();
                params2.put("taskId", myTaskBean.getId());
                params2.put("userId", userId);
                photoLocalDataSource.deletePhotoBean(params2);
                facilityLocalDataSource.deleteFacilityBean(params2);
                TaskLocalBean taskLocalBean = new TaskLocalBean();
                taskLocalBean.setTaskName(myTaskBean.getTaskName());
                taskLocalBean.setTaskId(myTaskBean.getId());
                taskLocalBean.setUserId(userId);
                taskLocalBean.setPlanDate(myTaskBean.getPlanDate());
                taskLocalBean.setTaskType(myTaskBean.getTaskType() + "");
                taskLocalBean.setUserName(userName);
                taskLocalBean.setStatus(myTaskBean.getStatus() + "");
                taskLocalBean.setJson(GsonUtils.getJson(myTaskBean));
                // The task row is saved first without detailJson. It is then read back by task id
                // so that the full detail JSON can be attached and the row saved a second time.
                dataSource.saveTaskBean(taskLocalBean);
                Map<String, String> params3 = new HashMap<>();
                params3.put("userId", userId);
                params3.put("taskId", taskDetail.getId());
                TaskLocalBean localBean2 = dataSource.getTaskBeanById(params3);
                if (localBean2 != null) {
                    localBean2.setDetailJson(GsonUtils.getJson(taskDetail));
                    dataSource.saveTaskBean(localBean2);
                }

                File file = new File(path);
                // A missing or empty attribute file ends the import with success false. The task
                // row written just above stays in place.
                if (!file.exists() || file.length() == 0) {
                    apiResponse.setSuccess(false);
                    return apiResponse;
                }
                // Jackson's streaming parser reads the file one record at a time instead of
                // building the whole tree in memory. The finally block closes it on every path out
                // of the try.
                JsonFactory factory = new MappingJsonFactory();
                JsonParser parser = factory.createJsonParser(new File(path));
                try {
                // current holds the first token, and each branch below expects the file to be a
                // JSON array. A branch runs only when its number equals taskType. A task type with
                // no branch parses nothing and still reports success.
                JsonToken current = parser.nextToken();
                //房屋
                if (1 == myTaskBean.getTaskType()) {
                    // Continue parsing.
                    if (current == JsonToken.START_ARRAY) {
                        // Type 1: each array element becomes one SubmitBean built from its real
                        // part, with its his part kept alongside as JSON.
                        current = parser.nextToken();
                        // The loop condition itself advances the parser before each read, and
                        // current is not updated inside the loop. The loop therefore ends only
                        // when that advance reaches END_ARRAY. readValueAs leaves the parser on
                        // the last token of the record it read.
                        while (current != JsonToken.END_ARRAY && parser.nextToken() != JsonToken.END_ARRAY) {
                            HouseInfoBean houseInfoBean = parser.readValueAs(HouseInfoBean.class);
                            HouseDetailBean historyBean = houseInfoBean.getHis();
                            HouseDetailBean realBean = houseInfoBean.getReal();
                            SubmitBean submitBean = new SubmitBean();
                            // hisJson is set even when the real part is missing. Such a record
                            // still yields a row holding only hisJson, without a task id or user
                            // id.
                            if (historyBean != null) {
                                String hisJson = com.alibaba.fastjson.JSONObject.toJSONString(historyBean);
                                submitBean.setHisJson(hisJson);
                            }
                            if (realBean != null) {
                                //多边形，点
                                if (!TextUtils.isEmpty(realBean.getPoints())) {
                                    // SelectParamUtil.transformGeoStr converts the geometry text
                                    // before it is stored. Empty points leave the field unset on
                                    // the row.
                                    String points = SelectParamUtil.transformGeoStr(realBean.getPoints());
                                    submitBean.setPoints(points);
                                }
                                //状态
                                submitBean.setStatus(realBean.getStatus() + "");
                                submitBean.setTaskId(myTaskBean.getId());

                                //是否实测
                                if (!TextUtils.isEmpty(realBean.getUsfl())) {
                                    submitBean.setSfsc(realBean.getUsfl());
                                }
                                submitBean.setBh(realBean.getBh());
                                submitBean.setFwbh(realBean.getFwbh());
                                submitBean.setHouseType(realBean.getHouseType());
                                submitBean.setAddress(realBean.getAddress());
                                submitBean.setFwlb(realBean.getFwlb());
                                submitBean.setTitleName(realBean.getMc());
                                if (!TextUtils.isEmpty(realBean.getUsfl())) {
                                    submitBean.setSfsc(realBean.getUsfl());
                                }


                                //照片组id，为空时生成新的
                                submitBean.setPhotoGroupId_str(StringUtil.isNull(realBean.getPhoto()) ? UUIDUtils.getNumUUID() + "" : realBean.getPhoto());
                                // The lfbxqxzp group follows the same rule as the photo group: a
                                // stored id is kept, and a missing one is replaced by a new
                                // numeric UUID.
                                submitBean.setLfbxqxzpGroupId_str(StringUtil.isNull(realBean.getLfbxqxzp()) ? UUIDUtils.getNumUUID() + "" : realBean.getLfbxqxzp());

                                submitBean.setUserId(userId);
                                submitBean.setSurveyPerson(realBean.getDcr());
                                //1住宅，0非住宅
                                submitBean.setType(TextUtils.equals("0130", realBean.getFwlb()) ? "1" : "0");
                                // A null survey time is stored as 0 instead of being unboxed.
                                submitBean.setSaveTime(realBean.getDcsj() == null ? 0 : realBean.getDcsj());
                                List<FileListBean> fileLists = realBean.getFileList();
                                List<FileListBean> lfbxqxzpList = realBean.getLfbxqxzpList();
                                // Ids of photos from both lists are joined into one
                                // comma-separated list. A photo without an id is still queued for
                                // saving but is left out of this list.
                                StringBuilder photoIds = new StringBuilder();
                                if (!ListUtil.isEmpty(fileLists)) {
                                    for (FileListBean pb : fileLists) {
                                        // The thumbnail path is built from loginName, the package
                                        // folder and the entry's relative thumbnail path. The full
                                        // photo path below also adds the record's bh and the group
                                        // id.
                                        String absolutePath = String.format(TaskConstant.THUMB_PHOTO_RELATIVE_PATH, loginName, inputListBean.getAllTaskName(), pb.getThumbFileRelativePath());
                                        PhotoLocalBean photoLocalBean = new PhotoLocalBean();
                                        photoLocalBean.setPhotoId(pb.getFileId());
                                        photoLocalBean.setGroupId(pb.getGroupId());
                                        // Each photo file is named groupId_photoId.png, so a photo
                                        // p7 in group g3 is stored as g3_p7.png.
                                        photoLocalBean.setFileName(photoLocalBean.getGroupId() + "_" + photoLocalBean.getPhotoId() + ".png");
                                        photoLocalBean.setFilePath(String.format(TaskConstant.PHOTO_PATH, loginName, inputListBean.getAllTaskName(), realBean.getBh(), photoLocalBean.getGroupId(), photoLocalBean.getFileName()));
                                        photoLocalBean.setThumbFilePath(absolutePath);
                                        photoLocalBean.setSrcPath(pb.getFilePath());
                                        photoLocalBean.setSrcThumbFilePath(pb.getThumbFilePath());
                                        photoLocalBean.setTaskId(myTaskBean.getId());
                                        photoLocalBean.setBh(realBean.getBh());
                                        photoLocalBean.setUserId(userId);
                                        phbeans.add(photoLocalBean);
                                        if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                                            photoIds.append(photoLocalBean.getPhotoId());
                                            photoIds.append(",");
                                        }
                                    }
                                }
                                if (!ListUtil.isEmpty(lfbxqxzpList)) {
                                    for (FileListBean pb : lfbxqxzpList) {
                                        String absolutePath = String.format(TaskConstant.THUMB_PHOTO_RELATIVE_PATH, loginName, inputListBean.getAllTaskName(), pb.getThumbFileRelativePath());
                                        PhotoLocalBean photoLocalBean = new PhotoLocalBean();
                                        photoLocalBean.setPhotoId(pb.getFileId());
                                        photoLocalBean.setGroupId(pb.getGroupId());
                                        photoLocalBean.setFileName(photoLocalBean.getGroupId() + "_" + photoLocalBean.getPhotoId() + ".png");
                                        photoLocalBean.setFilePath(String.format(TaskConstant.PHOTO_PATH, loginName, inputListBean.getAllTaskName(), realBean.getBh(), photoLocalBean.getGroupId(), photoLocalBean.getFileName()));
                                        photoLocalBean.setThumbFilePath(absolutePath);
                                        photoLocalBean.setSrcPath(pb.getFilePath());
                                        photoLocalBean.setSrcThumbFilePath(pb.getThumbFilePath());
                                        photoLocalBean.setTaskId(myTaskBean.getId());
                                        photoLocalBean.setBh(realBean.getBh());
                                        photoLocalBean.setUserId(userId);
                                        phbeans.add(photoLocalBean);
                                        if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                                            photoIds.append(photoLocalBean.getPhotoId());
                                            photoIds.append(",");
                                        }
                                    }
                                }
                                //最后去掉","
                                String allPhotoIds = photoIds.toString().endsWith(",") ? photoIds.toString().substring(0, photoIds.toString().length() - 1) : "";
                                // The photo lists are cleared before serialising, so the stored
                                // JSON carries no photo entries; those go to the photo table
                                // instead. This must stay ahead of toJSONString, or the lists
                                // would be written into the row JSON.
                                realBean.setFileList(null);
                                realBean.setBxyssPhotoList(null);
                                realBean.setKzgzcsPhotoList(null);
                                realBean.setLfbxqxzpList(null);
                                realBean.setXczpList(null);
                                realBean.setWgzpList(null);
                                //自定义属性
                                String realJson = com.alibaba.fastjson.JSONObject.toJSONString(realBean);
                                // House records are serialised with fastjson, while the other
                                // branches use GsonUtils.
                                submitBean.setJson(realJson);
                                // The id builder drops its trailing comma, so ids a and b give
                                // "a,b,", which becomes "a,b". With no ids the builder is empty,
                                // and the result is "".
                                submitBean.setPhotoIds(allPhotoIds);
                                submitBean.setOriginalJson(realJson);
                            }
                            //添加
                            submitBeans.add(submitBean);
                            //每条数据添加1000条，就写入到数据库里面
                            if (phbeans.size() > 1000) {
                                // The checks use > 1000, so a batch is written once it reaches
                                // 1001 items. Each list is cleared after its write, which keeps
                                // memory limited to about one batch per list.
                                photoLocalDataSource.savePhotoBean(phbeans);
                                phbeans.clear();
                            }
                            if (submitBeans.size() > 1000) {
                                localDataSource.saveBatchBean(submitBeans);
                                submitBeans.clear();
                            }
                        }
                        // Whatever is left below the threshold is flushed once the array has
                        // ended.
                        if (submitBeans.size() > 0) {
                            localDataSource.saveBatchBean(submitBeans);
                            submitBeans.clear();
                        }
                        if (phbeans.size() > 0) {
                            photoLocalDataSource.savePhotoBean(phbeans);
                            phbeans.clear();
                        }
                    }
                }
                //道路
                if (2 == myTaskBean.getTaskType()) {
                    // Type 2: a record carries the real road, its sections, its facilities and a
                    // facility total. It yields one SubmitBean, plus one FacilityLocalBean for
                    // each facility.
                    if (current == JsonToken.START_ARRAY) {
                        current = parser.nextToken();
                        while (current != JsonToken.END_ARRAY && parser.nextToken() != JsonToken.END_ARRAY) {
                            RoadInfoDetail roadInfoDetail = parser.readValueAs(RoadInfoDetail.class);
                            RoadHisBean historyRoad = roadInfoDetail.getHis();
                            RoadRealBean realRoad = roadInfoDetail.getReal();
                            List<RoadSectionDetailBean> roadSections = roadInfoDetail.getRoadSectionList();
                            List<RoadFacilityDetailBean> roadFacilitys = roadInfoDetail.getRoadFacilityList();
                            RoadFacilityTotalInfoBean roadFacilityTotalInfoBean = roadInfoDetail.getRfs();
                            SubmitBean submitBean = new SubmitBean();
                            if (historyRoad != null) {
                                String hisJson = GsonUtils.getJson(historyRoad);
                                submitBean.setHisJson(hisJson);
                            }
                            Map<String, String> realMap = new HashMap<>();
                            StringBuilder photoSecids = new StringBuilder();
                            StringBuilder facilityids = new StringBuilder();
                            if (realRoad != null) {
                                String roadJson = GsonUtils.getJson(realRoad);
                                // The real road is passed through JSON into a string map so that
                                // extra keys can be added. roadSection is put in later, and the
                                // map becomes the stored JSON. If the real part is missing, the
                                // map stays empty.
                                realMap = (Map<String, String>) GsonUtils.getObject(roadJson, new TypeToken<HashMap<String, String>>() {
                                }.getType());
                                //多边形，点
                                if (!TextUtils.isEmpty(realRoad.getPoints())) {
                                    String points = SelectParamUtil.transformGeoStr(realRoad.getPoints());
                                    submitBean.setPoints(points);
                                }
                                //状态
                                submitBean.setStatus(realRoad.getStatus() + "");
                                submitBean.setTaskId(myTaskBean.getId());

                                //是否实测
                                if (!TextUtils.isEmpty(realRoad.getUsfl())) {
                                    submitBean.setSfsc(realRoad.getUsfl());
                                }
                                submitBean.setBh(realRoad.getBh());
                                submitBean.setUserId(userId);
                                submitBean.setTitleName(realRoad.getDlmc());
                                submitBean.setDlbh(realRoad.getDlbh());
                                if (!TextUtils.isEmpty(realRoad.getUsfl())) {
                                    submitBean.setSfsc(realRoad.getUsfl());
                                }

                                submitBean.setSurveyPerson(realRoad.getDcr());
                                submitBean.setType("2");
                                // dcsj is read from the string map. A missing or non-numeric value
                                // makes Long.parseLong throw, and the save time becomes 0.
                                try {
                                    submitBean.setSaveTime(Long.parseLong(realMap.get("dcsj")));
                                } catch (Exception e) {
                                    submitBean.setSaveTime(0);
                                }
                                //设施统计json
                                submitBean.setStatisticJson(GsonUtils.getJson(roadFacilityTotalInfoBean));
                                //存储设施信息到数据库
                                if (!ListUtil.isEmpty(roadFacilitys)) {
                                    // Serial numbers count down in list order, so 3 facilities get
                                    // 3, 2 and 1.
                                    int size = roadFacilitys.size();
                                    for (RoadFacilityDetailBean detailBean : roadFacilitys) {
                                        FacilityLocalBean facilityLocalBean = new FacilityLocalBean();
                                        facilityLocalBean.setBh(realRoad.getBh());
                                        facilityLocalBean.setFacilityId(detailBean.getId());
                                        if (!TextUtils.isEmpty(detailBean.getPoints())) {
                                            facilityLocalBean.setPoints(SelectParamUtil.transformGeoStr(detailBean.getPoints()));
                                        }
                                        // A facility is marked as a line when its raw points text
                                        // contains LINESTRING; otherwise setLine is not called.
                                        if (!TextUtils.isEmpty(detailBean.getPoints()) && detailBean.getPoints().contains("LINESTRING")) {
                                            facilityLocalBean.setLine(true);
                                        }
                                        facilityLocalBean.setUserId(userId);
                                        facilityLocalBean.setSurveyPerson(userName);
                                        facilityLocalBean.setTaskId(myTaskBean.getId());
                                        facilityLocalBean.setAdd(false);
                                        // The photo group id is copied only when the facility has
                                        // one. Unlike house records, no new group id is generated
                                        // for facilities.
                                        if (StringUtil.isNotNull(detailBean.getPhoto()))
                                            facilityLocalBean.setPhotoGroupId_str(detailBean.getPhoto());
                                        List<RoadPhoto> fileList = detailBean.getFileList();
                                        // Facility photo ids go into the same photoSecids builder
                                        // as section photo ids, so the row's photoIds mixes both
                                        // sources.
                                        if (!ListUtil.isEmpty(fileList)) {
                                            for (RoadPhoto pb : fileList) {
                                                String absolutePath = String.format(TaskConstant.THUMB_PHOTO_RELATIVE_PATH, loginName, inputListBean.getAllTaskName(), pb.getThumbFileRelativePath());
                                                PhotoLocalBean photoLocalBean = new PhotoLocalBean();
                                                photoLocalBean.setPhotoId(pb.getFileId());
                                                photoLocalBean.setGroupId(pb.getGroupId());
                                                photoLocalBean.setFileName(photoLocalBean.getGroupId() + "_" + photoLocalBean.getPhotoId() + ".png");
                                                photoLocalBean.setFilePath(String.format(TaskConstant.PHOTO_PATH, loginName, inputListBean.getAllTaskName(), realRoad.getBh(), photoLocalBean.getGroupId(), photoLocalBean.getFileName()));
                                                photoLocalBean.setThumbFilePath(absolutePath);
                                                photoLocalBean.setSrcPath(pb.getFilePath());
                                                photoLocalBean.setSrcThumbFilePath(pb.getThumbFilePath());
                                                photoLocalBean.setBh(realRoad.getBh());
                                                photoLocalBean.setTaskId(myTaskBean.getId());
                                                photoLocalBean.setUserId(userId);
                                                phbeans.add(photoLocalBean);
                                                if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                                                    photoSecids.append(photoLocalBean.getPhotoId());
                                                    photoSecids.append(",");
                                                }
                                            }
                                        }
                                        // The photo list is cleared before the facility JSON is
                                        // built. The same objects are serialised again as
                                        // facilityJson, so neither JSON carries photo entries.
                                        detailBean.setFileList(null);
                                        facilityLocalBean.setJson(GsonUtils.getJson(detailBean));
                                        //序号倒序
                                        facilityLocalBean.setSerialNum(size);
                                        facilityLocalBeans.add(facilityLocalBean);
                                        size = size - 1;
                                    }
                                }
                            }
                            // Section photos are stored under the road's bh and the package
                            // folder, in the same way as facility photos.
                            if (roadSections != null && roadSections.size() > 0) {
                                for (RoadSectionDetailBean bean : roadSections) {
                                    List<RoadPhoto> fileList = bean.getFileList();
                                    if (!ListUtil.isEmpty(fileList)) {
                                        for (RoadPhoto pb : fileList) {
                                            String absolutePath = String.format(TaskConstant.THUMB_PHOTO_RELATIVE_PATH, loginName, inputListBean.getAllTaskName(), pb.getThumbFileRelativePath());
                                            PhotoLocalBean photoLocalBean = new PhotoLocalBean();
                                            photoLocalBean.setPhotoId(pb.getFileId());
                                            photoLocalBean.setGroupId(pb.getGroupId());
                                            photoLocalBean.setFileName(photoLocalBean.getGroupId() + "_" + photoLocalBean.getPhotoId() + ".png");
                                            photoLocalBean.setFilePath(String.format(TaskConstant.PHOTO_PATH, loginName, inputListBean.getAllTaskName(), realRoad.getBh(), photoLocalBean.getGroupId(), photoLocalBean.getFileName()));
                                            photoLocalBean.setThumbFilePath(absolutePath);
                                            photoLocalBean.setSrcPath(pb.getFilePath());
                                            photoLocalBean.setSrcThumbFilePath(pb.getThumbFilePath());
                                            photoLocalBean.setTaskId(myTaskBean.getId());
                                            photoLocalBean.setBh(realRoad.getBh());
                                            photoLocalBean.setUserId(userId);
                                            phbeans.add(photoLocalBean);
                                            if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                                                photoSecids.append(photoLocalBean.getPhotoId());
                                                photoSecids.append(",");
                                            }
                                        }
                                    }
                                    // Each section's roadPhoto value is joined into
                                    // photoSectionGroupIds, which is kept apart from the photo id
                                    // list.
                                    if (StringUtil.isNotNull(bean.getRoadPhoto())) {
                                        facilityids.append(bean.getRoadPhoto());
                                        facilityids.append(",");
                                    }
                                    bean.setFileList(null);
                                }
                            }

                            //最后去掉","
                            String allPhotoIds = photoSecids.toString().endsWith(",") ? photoSecids.toString().substring(0, photoSecids.toString().length() - 1) : "";
                            // Both builders drop their trailing comma in the same way as photo
                            // ids; an empty builder gives "".
                            String facilitypicids = facilityids.toString().endsWith(",") ? facilityids.toString().substring(0, facilityids.toString().length() - 1) : "";
                            // roadSection is added after each section's file list was cleared
                            // above, so the stored section JSON holds no photo entries.
                            realMap.put("roadSection", GsonUtils.getJson(roadSections));
                            submitBean.setFacilityJson(GsonUtils.getJson(roadFacilitys));
                            submitBean.setJson(GsonUtils.getJson(realMap));
                            submitBean.setPhotoSectionGroupIds(facilitypicids);
                            submitBean.setPhotoIds(allPhotoIds);
                            submitBean.setOriginalJson(GsonUtils.getJson(realMap));
                            submitBean.setOriginalSectionJson(GsonUtils.getJson(roadSections));
                            submitBean.setOriginalFacilityJson(GsonUtils.getJson(roadFacilitys));
                            submitBeans.add(submitBean);
                            //每条数据添加1000条，就写入到数据库里面
                            if (phbeans.size() > 1000) {
                                photoLocalDataSource.savePhotoBean(phbeans);
                                phbeans.clear();
                            }
                            if (submitBeans.size() > 1000) {
                                localDataSource.saveBatchBean(submitBeans);
                                submitBeans.clear();
                            }
                            // Facility rows are batched under the same > 1000 rule as photos and
                            // attribute rows, and flushed after the loop.
                            if (facilityLocalBeans.size() > 1000) {
                                facilityLocalDataSource.saveFacilityBeans(facilityLocalBeans);
                                facilityLocalBeans.clear();
                            }
                        }
                        if (submitBeans.size() > 0) {
                            localDataSource.saveBatchBean(submitBeans);
                            submitBeans.clear();
                        }
                        if (phbeans.size() > 0) {
                            photoLocalDataSource.savePhotoBean(phbeans);
                            phbeans.clear();
                        }
                        if (facilityLocalBeans.size() > 0) {
                            facilityLocalDataSource.saveFacilityBeans(facilityLocalBeans);
                            facilityLocalBeans.clear();
                        }
                    }
                }
                //桥梁
                if (3 == myTaskBean.getTaskType()) {
                    // Type 3: unlike types 1 and 2, each photo and each row is saved as soon as it
                    // is built, with no batching.
                    if (current == JsonToken.START_ARRAY) {
                        current = parser.nextToken();
                        while (current != JsonToken.END_ARRAY && parser.nextToken() != JsonToken.END_ARRAY) {
                            BridgeInfoBean bridgeInfoBean = parser.readValueAs(BridgeInfoBean.class);
                            BridgeDetailBean historyRoad = bridgeInfoBean.getHis();
                            BridgeDetailBean realRoad = bridgeInfoBean.getReal();
                            SubmitBean submitBean = new SubmitBean();
                            if (historyRoad != null) {
                                String hisJson = GsonUtils.getJson(historyRoad);
                                submitBean.setHisJson(hisJson);
                            }
                            if (realRoad != null) {
                                //多边形，点
                                if (!TextUtils.isEmpty(realRoad.getPoints())) {
                                    String points = SelectParamUtil.transformGeoStr(realRoad.getPoints());
                                    submitBean.setPoints(points);
                                }
                                //状态
                                submitBean.setStatus(realRoad.getStatus() + "");
                                submitBean.setTaskId(myTaskBean.getId());

                                //是否实测
                                if (!TextUtils.isEmpty(realRoad.getUsfl())) {
                                    submitBean.setSfsc(realRoad.getUsfl());
                                }
                                submitBean.setBh(realRoad.getBh());
                                submitBean.setQlbh(realRoad.getQlbh());
                                // A missing photo group id gets a new numeric UUID, as for houses.
                                submitBean.setPhotoGroupId_str(StringUtil.isNull(realRoad.getPhoto()) ? UUIDUtils.getNumUUID() + "" : realRoad.getPhoto());
                                submitBean.setUserId(userId);
                                if (!TextUtils.isEmpty(realRoad.getUsfl())) {
                                    submitBean.setSfsc(realRoad.getUsfl());
                                }
                                submitBean.setSurveyPerson(realRoad.getDcr());
                                submitBean.setTitleName(realRoad.getQlmc());
                                submitBean.setType("3");
                                // Any exception while reading the survey time leaves the save time
                                // at 0.
                                try {
                                    submitBean.setSaveTime(realRoad.getDcsj());
                                } catch (Exception e) {
                                    submitBean.setSaveTime(0);
                                }
                                StringBuilder photoIds = new StringBuilder();
                                List<FileListBean> fileLists = realRoad.getFileList();
                                if (!ListUtil.isEmpty(fileLists)) {
                                    for (FileListBean pb : fileLists) {
                                        String absolutePath = String.format(TaskConstant.THUMB_PHOTO_RELATIVE_PATH, loginName, inputListBean.getAllTaskName(), pb.getThumbFileRelativePath());
                                        PhotoLocalBean photoLocalBean = new PhotoLocalBean();
                                        photoLocalBean.setPhotoId(pb.getFileId());
                                        photoLocalBean.setGroupId(pb.getGroupId());
                                        photoLocalBean.setFileName(photoLocalBean.getGroupId() + "_" + photoLocalBean.getPhotoId() + ".png");
                                        //按 任务名称-任务类型-任务id 区分存储目录
                                        photoLocalBean.setFilePath(String.format(TaskConstant.PHOTO_PATH, loginName,
                                                myTaskBean.getTaskName() + "-" + StringHandUtil.handTaskType(myTaskBean.getTaskType()) + "-" + myTaskBean.getId(),
                                                realRoad.getBh(), photoLocalBean.getGroupId(), photoLocalBean.getFileName()));
                                        // Only the full photo path uses the task name, type and id
                                        // directory. The thumbnail path still uses the package
                                        // folder name.
                                        photoLocalBean.setThumbFilePath(absolutePath);
                                        photoLocalBean.setSrcPath(pb.getFilePath());
                                        photoLocalBean.setSrcThumbFilePath(pb.getThumbFilePath());
                                        photoLocalBean.setTaskId(myTaskBean.getId());
                                        photoLocalBean.setBh(realRoad.getBh());
                                        photoLocalBean.setUserId(userId);
                                        photoLocalDataSource.savePhotoBean(photoLocalBean);
                                        if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                                            photoIds.append(photoLocalBean.getPhotoId());
                                            photoIds.append(",");
                                        }
                                    }
                                }
                                //最后去掉","
                                String allPhotoIds = photoIds.toString().endsWith(",") ? photoIds.toString().substring(0, photoIds.toString().length() - 1) : "";
                                submitBean.setPhotoIds(allPhotoIds);
                                realRoad.setFileList(null);
                                //自定义属性
                                String realJson = GsonUtils.getJson(realRoad);
                                submitBean.setJson(realJson);
                                submitBean.setOriginalJson(realJson);
                            }
                            // saveDataBean runs for every record, so a record without a real part
                            // is stored with only hisJson set.
                            localDataSource.saveDataBean(submitBean);
                        }
                    }
                }
                //供水设施部件上报
                if (4 == myTaskBean.getTaskType()) {
                    // Type 4: the top-level array holds inner arrays. The first inner array (i ==
                    // 0) holds facility records read as ApiDetailData, and every later one holds
                    // pipe records read as WatPipeInfoBean.
                    if (current == JsonToken.START_ARRAY) {
                        current = parser.nextToken();
                        // i counts every top-level element, including any that is not an array, so
                        // only the element at index 0 is read as facilities.
                        int i = 0;
                        while (current != JsonToken.END_ARRAY) {
                            // current is the token of the inner array being read; each record is
                            // read from its START_OBJECT.
                            if (current == JsonToken.START_ARRAY) {
                                // Reads records until the inner array's END_ARRAY. readValueAs
                                // consumes each whole object, so the next advance lands on the
                                // following record or on the end.
                                while (parser.nextToken() != JsonToken.END_ARRAY) {
                                    if (i == 0) {
                                        ApiDetailData bridgeInfoBean = parser.readValueAs(ApiDetailData.class);
                                        WatFacInfoBean realRoad = bridgeInfoBean.getReal();
                                        SubmitBean submitBean = new SubmitBean();
                                        if (realRoad != null) {
                                            submitBean.setStatus(realRoad.getStatus() + "");
                                            submitBean.setTaskId(myTaskBean.getId());
                                            //是否实测
                                            if (!TextUtils.isEmpty(realRoad.getUsfl() + "")) {
                                                submitBean.setSfsc(realRoad.getUsfl() + "");
                                            }
                                            submitBean.setBh(realRoad.getBh());
                                            submitBean.setSsmc(realRoad.getSsmc());
                                            submitBean.setSsbh(realRoad.getSsbh());
                                            submitBean.setSfsc(realRoad.getUsfl() + "");
                                            submitBean.setPhotoGroupId_str(StringUtil.isNull(realRoad.getPhoto()) ? UUIDUtils.getNumUUID() + "" : realRoad.getPhoto());
                                            submitBean.setUserId(userId);
                                            submitBean.setSurveyPerson(realRoad.getDcr());
                                            try {
                                                submitBean.setSaveTime(Long.parseLong(realRoad.getDcsj()));
                                            } catch (Exception e) {
                                                submitBean.setSaveTime(0);
                                            }
                                            // Facility rows get type 4 and pipe rows get type 5,
                                            // although both come from a type 4 task.
                                            submitBean.setType("4");
                                            StringBuilder photoIds = new StringBuilder();
                                            List<WatFileModel> fileLists = realRoad.getFileList();
                                            if (!ListUtil.isEmpty(fileLists)) {
                                                for (WatFileModel pb : fileLists) {
                                                    String absolutePath = String.format(TaskConstant.THUMB_PHOTO_RELATIVE_PATH, loginName, inputListBean.getAllTaskName(), pb.getThumbFileRelativePath());
                                                    PhotoLocalBean photoLocalBean = new PhotoLocalBean();
                                                    photoLocalBean.setPhotoId(pb.getFileId());
                                                    photoLocalBean.setGroupId(pb.getGroupId());
                                                    photoLocalBean.setFileName(photoLocalBean.getGroupId() + "_" + photoLocalBean.getPhotoId() + ".png");
                                                    //按 任务名称-任务类型-任务id 区分存储目录
                                                    photoLocalBean.setFilePath(String.format(TaskConstant.PHOTO_PATH, loginName,
                                                            myTaskBean.getTaskName() + "-" + StringHandUtil.handTaskType(myTaskBean.getTaskType()) + "-" + myTaskBean.getId(),
                                                            realRoad.getBh(), photoLocalBean.getGroupId(), photoLocalBean.getFileName()));                                                    photoLocalBean.setThumbFilePath(absolutePath);
                                                    // The thumbnail path was set at the end of the line
                                                    // above, right after the formatted file path.
                                                    photoLocalBean.setSrcPath(pb.getFilePath());
                                                    photoLocalBean.setSrcThumbFilePath(pb.getThumbFilePath());
                                                    photoLocalBean.setTaskId(myTaskBean.getId());
                                                    photoLocalBean.setBh(realRoad.getBh());
                                                    photoLocalBean.setUserId(userId);
                                                    photoLocalDataSource.savePhotoBean(photoLocalBean);
                                                    if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                                                        photoIds.append(photoLocalBean.getPhotoId());
                                                        photoIds.append(",");
                                                    }
                                                }
                                            }
                                            //最后去掉","
                                            String allPhotoIds = photoIds.toString().endsWith(",") ? photoIds.toString().substring(0, photoIds.toString().length() - 1) : "";
                                            submitBean.setPhotoIds(allPhotoIds);
                                            // The attachment and photo lists are cleared so that
                                            // the row's JSON carries neither.
                                            realRoad.setAttatchList(null);
                                            realRoad.setFileList(null);
                                            //自定义属性
                                            String realJson = GsonUtils.getJson(realRoad);
                                            submitBean.setJson(realJson);
                                            submitBean.setOriginalJson(realJson);
                                        }
                                        localDataSource.saveDataBean(submitBean);
                                    } else {
                                        WatPipeInfoBean bridgeInfoBean = parser.readValueAs(WatPipeInfoBean.class);
                                        WatPipeDetailInfoBean realRoad = bridgeInfoBean.getReal();
                                        SubmitBean submitBean = new SubmitBean();
                                        if (realRoad != null) {
                                            if (!TextUtils.isEmpty(realRoad.getPoints())) {
                                                String points = SelectParamUtil.transformGeoStr(realRoad.getPoints());
                                                submitBean.setPoints(points);
                                            }
                                            submitBean.setStatus(realRoad.getStatus() + "");
                                            submitBean.setTaskId(myTaskBean.getId());
                                            //是否实测
                                            if (!TextUtils.isEmpty(realRoad.getUsfl() + "")) {
                                                submitBean.setSfsc(realRoad.getUsfl() + "");
                                            }
                                            submitBean.setBh(realRoad.getBh());
                                            submitBean.setGxlx(realRoad.getGxlx());
                                            submitBean.setGxbh(realRoad.getGxbh());
                                            submitBean.setPhotoGroupId_str(StringUtil.isNull(realRoad.getPhoto()) ? UUIDUtils.getNumUUID() + "" : realRoad.getPhoto());
                                            submitBean.setUserId(userId);
                                            submitBean.setSurveyPerson(realRoad.getDcr());
                                            try {
                                                submitBean.setSaveTime(Long.parseLong(realRoad.getDcsj()));
                                            } catch (Exception e) {
                                                submitBean.setSaveTime(0);
                                            }
                                            // Pipe rows are stored with type 5, which separates
                                            // them from the facility rows of the same task.
                                            submitBean.setType("5");
                                            StringBuilder photoIds = new StringBuilder();
                                            List<FileListBean> fileLists = realRoad.getFileList();
                                            if (!ListUtil.isEmpty(fileLists)) {
                                                for (FileListBean pb : fileLists) {
                                                    String absolutePath = String.format(TaskConstant.THUMB_PHOTO_RELATIVE_PATH, loginName, inputListBean.getAllTaskName(), pb.getThumbFileRelativePath());
                                                    PhotoLocalBean photoLocalBean = new PhotoLocalBean();
                                                    photoLocalBean.setPhotoId(pb.getFileId());
                                                    photoLocalBean.setGroupId(pb.getGroupId());
                                                    photoLocalBean.setFileName(photoLocalBean.getGroupId() + "_" + photoLocalBean.getPhotoId() + ".png");
                                                    //按 任务名称-任务类型-任务id 区分存储目录
                                                    photoLocalBean.setFilePath(String.format(TaskConstant.PHOTO_PATH, loginName,
                                                            myTaskBean.getTaskName() + "-" + StringHandUtil.handTaskType(myTaskBean.getTaskType()) + "-" + myTaskBean.getId(),
                                                            realRoad.getBh(), photoLocalBean.getGroupId(), photoLocalBean.getFileName()));                                                    photoLocalBean.setThumbFilePath(absolutePath);
                                                    photoLocalBean.setSrcPath(pb.getFilePath());
                                                    photoLocalBean.setSrcThumbFilePath(pb.getThumbFilePath());
                                                    photoLocalBean.setTaskId(myTaskBean.getId());
                                                    photoLocalBean.setBh(realRoad.getBh());
                                                    photoLocalBean.setUserId(userId);
                                                    photoLocalDataSource.savePhotoBean(photoLocalBean);
                                                    if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                                                        photoIds.append(photoLocalBean.getPhotoId());
                                                        photoIds.append(",");
                                                    }
                                                }
                                            }
                                            //最后去掉","
                                            String allPhotoIds = photoIds.toString().endsWith(",") ? photoIds.toString().substring(0, photoIds.toString().length() - 1) : "";
                                            submitBean.setPhotoIds(allPhotoIds);
                                            realRoad.setFileList(null);
                                            // Pipe records clear fileList and xgfjList before
                                            // serialising, so neither list reaches the stored
                                            // JSON.
                                            realRoad.setXgfjList(null);
                                            //自定义属性
                                            String realJson = GsonUtils.getJson(realRoad);
                                            submitBean.setJson(realJson);
                                            submitBean.setOriginalJson(realJson);
                                        }
                                        localDataSource.saveDataBean(submitBean);
                                    }
                                }
                            }
                            i++;
                            // Moves to the next inner array, or to the outer END_ARRAY, which ends
                            // the loop.
                            current = parser.nextToken();
                        }
                    }
                }
                //隐患普查
                if (100 == myTaskBean.getTaskType()) {
                    // Continue parsing.
                    if (current == JsonToken.START_ARRAY) {
                        // Type 100: each element is a DangerInfoDetail wrapped in a DangerInfoBean
                        // and converted by tranDangerInfoBean2SubmitBean. That method saves the
                        // record's photos itself. Rows are batched in the same way as houses.
                        current = parser.nextToken();
                        while (current != JsonToken.END_ARRAY && parser.nextToken() != JsonToken.END_ARRAY) {
                            DangerInfoDetail detail = parser.readValueAs(DangerInfoDetail.class);
                            DangerInfoBean dangerInfoBean = new DangerInfoBean();
                            dangerInfoBean.setData(detail);
                            SubmitBean submitBean = new SubmitBean();
                            // type is set to the task type text (100) before conversion, so a null
                            // detail still yields a row carrying this type.
                            submitBean.setType(myTaskBean.getTaskType() + "");
                            if (detail != null) {
                                submitBean = tranDangerInfoBean2SubmitBean(dangerInfoBean, submitBean, userId, myTaskBean.getId());
                            }
                            submitBeans.add(submitBean);
                            //每条数据添加1000条，就写入到数据库里面
                            if (phbeans.size() > 1000) {
                                photoLocalDataSource.savePhotoBean(phbeans);
                                phbeans.clear();
                            }
                            if (submitBeans.size() > 1000) {
                                localDataSource.saveBatchBean(submitBeans);
                                submitBeans.clear();
                            }
                        }
                        if (submitBeans.size() > 0) {
                            localDataSource.saveBatchBean(submitBeans);
                            submitBeans.clear();
                        }
                        if (phbeans.size() > 0) {
                            photoLocalDataSource.savePhotoBean(phbeans);
                            phbeans.clear();
                        }
                    }
                }
                } finally {
                    // Closing the parser in finally releases the file even when a record fails to
                    // map and the exception ends the stream.
                    parser.close();
                }
                // Reaching this line means every branch has finished, including the case of a task
                // type that matched no branch.
                apiResponse.setSuccess(true);
            } else {
                apiResponse.setSuccess(false);
            }
            return apiResponse;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 任务详情转工具类
     */
    private MyTaskBean taskDetail2MyTask(TaskDetail taskDetail) {
        // Copies the fields inputTaskForm needs into a fresh MyTaskBean; actualDate is copied only
        // when it is present.
        MyTaskBean taskBean = new MyTaskBean();
        if (taskDetail.getActualDate() != null) {
            // actualDate passes through its text form, so it must print as a whole number. Text
            // such as 1.5E12 makes Long.parseLong throw.
            taskBean.setActualDate(Long.parseLong(String.valueOf(taskDetail.getActualDate())));
        }
        taskBean.setCity(taskDetail.getCity());
        taskBean.setCreateTime(taskDetail.getCreateTime());
        taskBean.setCreateUserId(taskDetail.getCreateUserId());
        taskBean.setCreateUserName(taskDetail.getCreateUserName());
        taskBean.setId(taskDetail.getId());
        taskBean.setLeaderId(taskDetail.getLeaderId());
        taskBean.setLeaderName(taskDetail.getLeaderName());
        taskBean.setPlanDate(taskDetail.getPlanDate());
        taskBean.setObjectid(taskDetail.getObjectid());
        taskBean.setProvince(taskDetail.getProvince());
        taskBean.setStatus(taskDetail.getStatus());
        taskBean.setXzqdm(taskDetail.getXzqdm());
        taskBean.setTown(taskDetail.getTown());
        taskBean.setTaskType(taskDetail.getTaskType());
        taskBean.setTaskName(taskDetail.getTaskName());
        return taskBean;
    }


    /**
     * 隐患普查实体转
     */
    private SubmitBean tranDangerInfoBean2SubmitBean(DangerInfoBean DangerInfoBean, SubmitBean submitBean, String userId, String taskId) throws JSONException {
        // Fills submitBean from the wrapped detail and returns the same instance. Photo group ids
        // missing from the detail get new numeric UUIDs. Photo lists are turned into
        // PhotoLocalBeans, saved in one batch, and their ids joined into photoIds. Errors from the
        // called code reach the caller, which propagates them into the import stream.
        DangerInfoDetail dataBean = DangerInfoBean.getData();
        //多边形，点
        if (!TextUtils.isEmpty(dataBean.getPoints())) {
            String points = SelectParamUtil.transformGeoStr(dataBean.getPoints());
            submitBean.setPoints(points);
        }
        //状态
        submitBean.setStatus(dataBean.getStatus() + "");
        submitBean.setTaskId(taskId);
        submitBean.setBh(dataBean.getBh());
        submitBean.setFwbh(dataBean.getFwbh());
        if (!TextUtils.isEmpty(dataBean.getId())) {
            submitBean.setYhpcId(dataBean.getId());
        }
        submitBean.setAddress(dataBean.getAddress());
        // Each photo group id keeps the detail's value or, when StringUtil.isNull reports it
        // missing, becomes a fresh numeric UUID string. Every group therefore has an id before any
        // photos are attached.
        submitBean.setFwzmzpPhotoId_str(StringUtil.isNull(dataBean.getFwzmzp()) ? UUIDUtils.getNumUUID() + "" : dataBean.getFwzmzp());
        submitBean.setFwbmzpPhotoId_str(StringUtil.isNull(dataBean.getFwbmzp()) ? UUIDUtils.getNumUUID() + "" : dataBean.getFwbmzp());
        submitBean.setFwzczpPhotoId_str(StringUtil.isNull(dataBean.getFwzczp()) ? UUIDUtils.getNumUUID() + "" : dataBean.getFwzczp());

        submitBean.setXzxkzzPhotoId_str(StringUtil.isNull(dataBean.getXzxkzzp()) ? UUIDUtils.getNumUUID() + "" : dataBean.getXzxkzzp());
        submitBean.setBxssbwzpPhotoId_str(StringUtil.isNull(dataBean.getBxssbwzp()) ? UUIDUtils.getNumUUID() + "" : dataBean.getBxssbwzp());
        submitBean.setDzzhaqyhzpPhotoId_str(StringUtil.isNull(dataBean.getDzzhaqyhzp()) ? UUIDUtils.getNumUUID() + "" : dataBean.getDzzhaqyhzp());
        submitBean.setXfaqqkzpPhotoId_str(StringUtil.isNull(dataBean.getXfaqqkzp()) ? UUIDUtils.getNumUUID() + "" : dataBean.getXfaqqkzp());
        submitBean.setCqrQzzpGrouptPhotoId_str(StringUtil.isNull(dataBean.getCqrQz()) ? UUIDUtils.getNumUUID() + "" : dataBean.getCqrQz());
        submitBean.setPcrQzzpGrouptPhotoId_str(StringUtil.isNull(dataBean.getPcrQz()) ? UUIDUtils.getNumUUID() + "" : dataBean.getPcrQz());
        submitBean.setDrPcrQzzpGrouptPhotoId_str(StringUtil.isNull(dataBean.getDrPcrQz()) ? UUIDUtils.getNumUUID() + "" : dataBean.getDrPcrQz());
        submitBean.setZjQzzpGrouptPhotoId_str(StringUtil.isNull(dataBean.getZjQz()) ? UUIDUtils.getNumUUID() + "" : dataBean.getZjQz());
        submitBean.setCgbQzzpGrouptPhotoId_str(StringUtil.isNull(dataBean.getCgbQz()) ? UUIDUtils.getNumUUID() + "" : dataBean.getCgbQz());

        List<PhotoLocalBean> photoBeans = new ArrayList<>();
        if (dataBean != null) {
            //状态
            submitBean.setStatus(dataBean.getStatus() + "");
            submitBean.setYhpcId(dataBean.getId());
            submitBean.setBh(dataBean.getBh());
            // qzStatus and userId are set only in this block.
            submitBean.setQzStatus(dataBean.getQzStatus());
            submitBean.setAddress(dataBean.getAddress());
            submitBean.setUserId(userId);
            //图片
            List<FileListBean> fwzmzpFile = DangerInfoBean.getFwzmzpFile();
            // The photo lists come from the wrapper's getters rather than from the detail
            // directly.
            List<FileListBean> fwbmzpFile = DangerInfoBean.getFwbmzpFile();
            List<FileListBean> fwzczpFile = DangerInfoBean.getFwzczpFile();
            List<FileListBean> fwyczpFile = DangerInfoBean.getFwyczpFile();
            List<FileListBean> xfaqqkzpFile = DangerInfoBean.getXfaqqkzpFile();
            List<FileListBean> xzxkzzpFile = DangerInfoBean.getXzxkzzpFile();
            List<FileListBean> jyfwgcymzpFile = DangerInfoBean.getJyfwgcymzpFile();
            List<FileListBean> dzzhaqyhzpFile = DangerInfoBean.getDzzhaqyhzpFile();
            List<FileListBean> bxssbwzpFile = DangerInfoBean.getBxssbwzpFile();
            List<FileListBean> aqjdjlzpFile = DangerInfoBean.getAqjdjlzpFile();
            List<FileListBean> zjfcjbzpFile = DangerInfoBean.getZjfcjbzpFile();
            //增加签字照片
            List<FileListBean> cqrQzFile = DangerInfoBean.getCqrQzFile();
            List<FileListBean> pcrQzFile = DangerInfoBean.getPcrQzFile();
            List<FileListBean> drPcrQzFile = DangerInfoBean.getDrPcrQzFile();
            List<FileListBean> zjQzFile = DangerInfoBean.getZjQzFile();
            List<FileListBean> cgbQzFile = DangerInfoBean.getCgbQzFile();
            //签字
            List<FileListBean> zyjsyQzFile = DangerInfoBean.getZyjsyQzFile();
            List<FileListBean> pcyQzFile = DangerInfoBean.getPcyQzFile();
            List<FileListBean> xzglyQzFile = DangerInfoBean.getXzglyQzFile();
            StringBuilder photoIdBuilder = new StringBuilder();
            // Each category repeats the same step: build a PhotoLocalBean from the category name
            // and the record id, then add its id to the list if it has one. The order of these
            // blocks sets the order of ids in photoIds.
            if (!ListUtil.isEmpty(fwzmzpFile)) {
                for (FileListBean fileListBean : fwzmzpFile) {
                    // The category name fills the path segment that the helper calls taskName, and
                    // the record id fills the one it calls taskId.
                    PhotoLocalBean photoLocalBean = getPhotoLocalBeansByFile(fileListBean, "fwzmzp", DangerInfoBean.getData().getId());
                    photoBeans.add(photoLocalBean);
                    if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                        photoIdBuilder.append(photoLocalBean.getPhotoId());
                        photoIdBuilder.append(",");
                    }
                }
            }
            if (!ListUtil.isEmpty(fwbmzpFile)) {
                for (FileListBean fileListBean : fwbmzpFile) {
                    PhotoLocalBean photoLocalBean = getPhotoLocalBeansByFile(fileListBean, "fwbmzp", DangerInfoBean.getData().getId());
                    photoBeans.add(photoLocalBean);
                    if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                        photoIdBuilder.append(photoLocalBean.getPhotoId());
                        photoIdBuilder.append(",");
                    }
                }
            }
            if (!ListUtil.isEmpty(fwzczpFile)) {
                for (FileListBean fileListBean : fwzczpFile) {
                    PhotoLocalBean photoLocalBean = getPhotoLocalBeansByFile(fileListBean, "fwzczp", DangerInfoBean.getData().getId());
                    photoBeans.add(photoLocalBean);
                    if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                        photoIdBuilder.append(photoLocalBean.getPhotoId());
                        photoIdBuilder.append(",");
                    }
                }
            }
            if (!ListUtil.isEmpty(fwyczpFile)) {
                for (FileListBean fileListBean : fwyczpFile) {
                    PhotoLocalBean photoLocalBean = getPhotoLocalBeansByFile(fileListBean, "fwyczp", DangerInfoBean.getData().getId());
                    photoBeans.add(photoLocalBean);
                    if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                        photoIdBuilder.append(photoLocalBean.getPhotoId());
                        photoIdBuilder.append(",");
                    }
                }
            }
            if (!ListUtil.isEmpty(aqjdjlzpFile)) {
                for (FileListBean fileListBean : aqjdjlzpFile) {
                    PhotoLocalBean photoLocalBean = getPhotoLocalBeansByFile(fileListBean, "aqjdjlzp", DangerInfoBean.getData().getId());
                    photoBeans.add(photoLocalBean);
                    if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                        photoIdBuilder.append(photoLocalBean.getPhotoId());
                        photoIdBuilder.append(",");
                    }
                }
            }
            if (!ListUtil.isEmpty(bxssbwzpFile)) {
                for (FileListBean fileListBean : bxssbwzpFile) {
                    PhotoLocalBean photoLocalBean = getPhotoLocalBeansByFile(fileListBean, "bxssbwzp", DangerInfoBean.getData().getId());
                    photoBeans.add(photoLocalBean);
                    if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                        photoIdBuilder.append(photoLocalBean.getPhotoId());
                        photoIdBuilder.append(",");
                    }
                }
            }
            if (!ListUtil.isEmpty(zjfcjbzpFile)) {
                for (FileListBean fileListBean : zjfcjbzpFile) {
                    PhotoLocalBean photoLocalBean = getPhotoLocalBeansByFile(fileListBean, "zjfcjbzp", DangerInfoBean.getData().getId());
                    photoBeans.add(photoLocalBean);
                    if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                        photoIdBuilder.append(photoLocalBean.getPhotoId());
                        photoIdBuilder.append(",");
                    }
                }
            }
            if (!ListUtil.isEmpty(dzzhaqyhzpFile)) {
                for (FileListBean fileListBean : dzzhaqyhzpFile) {
                    PhotoLocalBean photoLocalBean = getPhotoLocalBeansByFile(fileListBean, "dzzhaqyhzp", DangerInfoBean.getData().getId());
                    photoBeans.add(photoLocalBean);
                    if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                        photoIdBuilder.append(photoLocalBean.getPhotoId());
                        photoIdBuilder.append(",");
                    }
                }
            }
            if (!ListUtil.isEmpty(jyfwgcymzpFile)) {
                for (FileListBean fileListBean : jyfwgcymzpFile) {
                    PhotoLocalBean photoLocalBean = getPhotoLocalBeansByFile(fileListBean, "jyfwgcymzp", DangerInfoBean.getData().getId());
                    photoBeans.add(photoLocalBean);
                    if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                        photoIdBuilder.append(photoLocalBean.getPhotoId());
                        photoIdBuilder.append(",");
                    }
                }
            }
            if (!ListUtil.isEmpty(xzxkzzpFile)) {
                for (FileListBean fileListBean : xzxkzzpFile) {
                    PhotoLocalBean photoLocalBean = getPhotoLocalBeansByFile(fileListBean, "xzxkzzp", DangerInfoBean.getData().getId());
                    photoBeans.add(photoLocalBean);
                    if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                        photoIdBuilder.append(photoLocalBean.getPhotoId());
                        photoIdBuilder.append(",");
                    }
                }
            }
            if (!ListUtil.isEmpty(xfaqqkzpFile)) {
                for (FileListBean fileListBean : xfaqqkzpFile) {
                    PhotoLocalBean photoLocalBean = getPhotoLocalBeansByFile(fileListBean, "xfaqqkzp", DangerInfoBean.getData().getId());
                    photoBeans.add(photoLocalBean);
                    if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                        photoIdBuilder.append(photoLocalBean.getPhotoId());
                        photoIdBuilder.append(",");
                    }
                }
            }

            if (!ListUtil.isEmpty(cqrQzFile)) {
                for (FileListBean fileListBean : cqrQzFile) {
                    PhotoLocalBean photoLocalBean = getPhotoLocalBeansByFile(fileListBean, "cqrQz", DangerInfoBean.getData().getId());
                    photoBeans.add(photoLocalBean);
                    if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                        photoIdBuilder.append(photoLocalBean.getPhotoId());
                        photoIdBuilder.append(",");
                    }
                }
            }
            if (!ListUtil.isEmpty(pcrQzFile)) {
                for (FileListBean fileListBean : pcrQzFile) {
                    PhotoLocalBean photoLocalBean = getPhotoLocalBeansByFile(fileListBean, "pcrQz", DangerInfoBean.getData().getId());
                    photoBeans.add(photoLocalBean);
                    if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                        photoIdBuilder.append(photoLocalBean.getPhotoId());
                        photoIdBuilder.append(",");
                    }
                }
            }

            if (!ListUtil.isEmpty(drPcrQzFile)) {
                for (FileListBean fileListBean : drPcrQzFile) {
                    PhotoLocalBean photoLocalBean = getPhotoLocalBeansByFile(fileListBean, "drPcrQz", DangerInfoBean.getData().getId());
                    photoBeans.add(photoLocalBean);
                    if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                        photoIdBuilder.append(photoLocalBean.getPhotoId());
                        photoIdBuilder.append(",");
                    }
                }
            }
            if (!ListUtil.isEmpty(zjQzFile)) {
                for (FileListBean fileListBean : zjQzFile) {
                    PhotoLocalBean photoLocalBean = getPhotoLocalBeansByFile(fileListBean, "zjQz", DangerInfoBean.getData().getId());
                    photoBeans.add(photoLocalBean);
                    if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                        photoIdBuilder.append(photoLocalBean.getPhotoId());
                        photoIdBuilder.append(",");
                    }
                }
            }
            if (!ListUtil.isEmpty(cgbQzFile)) {
                for (FileListBean fileListBean : cgbQzFile) {
                    PhotoLocalBean photoLocalBean = getPhotoLocalBeansByFile(fileListBean, "cgbQz", DangerInfoBean.getData().getId());
                    photoBeans.add(photoLocalBean);
                    if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                        photoIdBuilder.append(photoLocalBean.getPhotoId());
                        photoIdBuilder.append(",");
                    }
                }
            }

            if (!ListUtil.isEmpty(zyjsyQzFile)) {
                for (FileListBean fileListBean : zyjsyQzFile) {
                    PhotoLocalBean photoLocalBean = getPhotoLocalBeansByFile(fileListBean, "zyjsyQz", DangerInfoBean.getData().getId());
                    photoBeans.add(photoLocalBean);
                    if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                        photoIdBuilder.append(photoLocalBean.getPhotoId());
                        photoIdBuilder.append(",");
                    }
                }
            }
            if (!ListUtil.isEmpty(pcyQzFile)) {
                for (FileListBean fileListBean : pcyQzFile) {
                    PhotoLocalBean photoLocalBean = getPhotoLocalBeansByFile(fileListBean, "pcyQz", DangerInfoBean.getData().getId());
                    photoBeans.add(photoLocalBean);
                    if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                        photoIdBuilder.append(photoLocalBean.getPhotoId());
                        photoIdBuilder.append(",");
                    }
                }
            }

            if (!ListUtil.isEmpty(xzglyQzFile)) {
                for (FileListBean fileListBean : xzglyQzFile) {
                    PhotoLocalBean photoLocalBean = getPhotoLocalBeansByFile(fileListBean, "xzglyQz", DangerInfoBean.getData().getId());
                    photoBeans.add(photoLocalBean);
                    if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                        photoIdBuilder.append(photoLocalBean.getPhotoId());
                        photoIdBuilder.append(",");
                    }
                }
            }

            //加入减盈安全措施集合业主集合
            List<YhpcJyaqBean> jyaqList = dataBean.getJyaqList();
            // jyaqList and owners are copied from the detail onto the wrapper so that they are
            // included when the wrapper is serialised.
            List<CqrInfoBean> owners = dataBean.getOwners();
            DangerInfoBean.setJyaqList(jyaqList);
            DangerInfoBean.setOwners(owners);

            //最后去掉","
            String allPhotoIds = photoIdBuilder.toString().endsWith(",") ? photoIdBuilder.toString().substring(0, photoIdBuilder.toString().length() - 1) : "";
            //自定义属性
            String realJson = GsonUtils.getJson(DangerInfoBean);
            // The serialised wrapper is stored as both json and originalJson, so the two start out
            // identical.
            submitBean.setJson(realJson);
            submitBean.setPhotoIds(allPhotoIds);
            submitBean.setOriginalJson(realJson);
            // Photos are written in one batch per record through a new PhotoLocalDataSource,
            // separately from the caller's photo batches.
            if (!photoBeans.isEmpty()) {
                new PhotoLocalDataSource().savePhotoBean(photoBeans);
            }
        }
        return submitBean;
    }


    /**
     * Builds one photo row for a danger record. The caller passes a category name as taskName and
     * the record id as taskId. Both fill the photo path, and the record id also becomes the bean's
     * id. The bean's own taskId comes from the file entry.
     */
    private PhotoLocalBean getPhotoLocalBeansByFile(FileListBean fileListBean, String taskName, String taskId) {
        // The thumbnail path passes an empty package segment, whereas inputTaskForm's branches
        // pass the package folder name.
        String absolutePath = String.format(TaskConstant.THUMB_PHOTO_RELATIVE_PATH, loginName, "", fileListBean.getThumbFileRelativePath());
        PhotoLocalBean photoLocalBean = new PhotoLocalBean();
        photoLocalBean.setPhotoId(fileListBean.getFileId());
        photoLocalBean.setGroupId(fileListBean.getGroupId());
        // The file name is groupId_photoId.png, the same pattern used in inputTaskForm.
        photoLocalBean.setFileName(photoLocalBean.getGroupId() + "_" + photoLocalBean.getPhotoId() + ".png");
        photoLocalBean.setFilePath(String.format(TaskConstant.PHOTO_PATH, loginName, taskName, taskId, photoLocalBean.getGroupId(), photoLocalBean.getFileName()));
        photoLocalBean.setThumbFilePath(absolutePath);
        photoLocalBean.setSrcPath(fileListBean.getFilePath());
        photoLocalBean.setSrcThumbFilePath(fileListBean.getThumbFilePath());
        photoLocalBean.setTaskId(fileListBean.getTaskId());
        photoLocalBean.setId(taskId);
        // userId here is the field captured at construction, not a fresh lookup.
        photoLocalBean.setUserId(userId);
        return photoLocalBean;
    }

}
