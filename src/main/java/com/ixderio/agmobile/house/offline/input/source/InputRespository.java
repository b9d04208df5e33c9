/*
 * Imports offline survey packages from device storage into the local database for the logged-in
 * user. getUnSaveLocalList unpacks archives into a per-user extraction folder. It then lists the
 * extracted packages, drops those whose task file names other users, and flags those already
 * stored. getTaskDitale and getFormDataList read one package's task JSON and attribute JSON.
 * inputTaskFormBk and inputTaskForm delete every local row of that task and rebuild it from those
 * files; inputTaskForm streams the attribute file record by record. The user id and login name
 * used for listing and paths are captured once, when the repository is created.
 */
package com.ixderio.agmobile.house.offline.input.source;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.file.AMFileUtil;
import com.ixderio.agmobile.common.lib.file.FileUtils;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.bridge.moudle.BridgeDetailBean;
import com.ixderio.agmobile.house.bridge.moudle.BridgeInfoBean;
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

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;
import org.codehaus.jackson.map.MappingJsonFactory;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * 导入离线数据
 */
public class InputRespository {
    private Context mContext;
    /**
     * Task-table access used only by getUnSaveLocalList, to learn which packages were already
     * imported. Both import methods build their own TaskLocalDataSource rather than using this
     * field, so the two never share state.
     */
    private TaskLocalDataSource dataSource = new TaskLocalDataSource();
    private BaseMapLocalDataSource baseMapLocalDataSource = new BaseMapLocalDataSource();
    /**
     * Initializer runs when the repository is constructed, before the constructor body, so
     * LoginManager must already hold a current user at that point. getUnSaveLocalList filters
     * stored tasks by this captured value, while the legality check and both import methods read
     * the current user again each time they run.
     */
    private String userId = LoginManager.getInstance().getCurrentUser().getUserId();
    /**
     * Fills the first placeholder of every TaskConstant path template used here. As a result, each
     * user's archives, extraction folders and photo paths all sit under a directory keyed by this
     * name.
     */
    private String  loginName = LoginManager.getInstance().getCurrentUser().getLoginName();
    /**
     * Scratch values written while getUnSaveLocalList walks the extracted folders and read back
     * when the list entry is built. They are instance fields rather than locals, so they are reset
     * at the start of each folder; otherwise an entry could inherit the previous package's values.
     */
    private String taskId;
    private String taskName;
    private String taskType;
    /**
     * Files located inside the current package folder by matching words in their names. All three
     * are nulled before matching starts for each package, and the map stage reads only taskFile.
     */
    private File shapeFile;
    private File attributeFile;
    private File taskFile;
    private Gson gson;

    /**
     * Only stores the context and creates a Gson instance. The user-related fields were already
     * filled by their initializers, so constructing the repository with no logged-in user fails
     * before this body runs.
     */
    public InputRespository(Context mContext) {
        this.mContext = mContext;
        gson = new Gson();
    }

    /**
     * 获取SD卡里面未入库的离线数据
     *
     */
    public Observable<ApiResult<List<InputListBean>>> getUnSaveLocalList() {
        // First stage of the listing pipeline. It clears the previous extraction, unzips every
        // matching archive in the user's task data folder, and then emits one placeholder value.
        // The map stage below works only on what this stage extracted, so the two must run in this
        // order; both run on the io scheduler chosen by subscribeOn.
        return Observable.create(emitter -> {
            //每次都是把上一次的离线文件删除
            AMFileUtil.deleteFile(new File(String.format(TaskConstant.DECRYPT_DIR(),loginName)));
            // 获取某路径下面的zip加密文件对象
            List<Map<String, Object>> listFileData = GetFilesUtils.getInstance().getSonNode(String.format(TaskConstant.TASK_DATA_PATH,loginName));
            // A null or empty listing skips unzipping altogether. The map stage still runs and
            // returns only the trailing log entry, because the extraction folder was just cleared.
            if (listFileData != null && listFileData.size() > 0) {
                for (Map<String, Object> map : listFileData) {
                    // The test asks whether each literal contains the entry's fFileType text. An
                    // entry typed exactly .zjbrc or .zip is therefore unzipped, and other entries
                    // in the folder are left untouched.
                    if (".zjbrc".contains(map.get("fFileType").toString()) || ".zip".contains(map.get("fFileType").toString())) {
                        String name = String.valueOf(map.get("fName")); //获取文件名
                        // Archive base name without its extension, e.g. an fName of abc.zip gives
                        // abc. This name labels both the extraction folder under the decrypt
                        // directory and the third path argument given to unzipImport.
                        String zipName = name.substring(0, name.lastIndexOf("."));
                        try {
                            //解压
                            ZipPwdUtils.unzipImport(map.get("fPath").toString(), String.format(TaskConstant.DECRYPT_DIR(),loginName) + "/" + zipName,
                                    String.format(TaskConstant.TASK_DATA_PATH,loginName)+ "/" + zipName);
                        } catch (Exception e) {
                            // A failed unzip is only printed. The loop then moves to the next
                            // archive, so one damaged archive does not stop the others from being
                            // extracted.
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The emitted value is never read. It only triggers the map stage, which then runs on
            // the same io thread.
            emitter.onNext(1);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .map(action -> {
                    ApiResult<List<InputListBean>> apiResult = new ApiResult<>();
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("userId", userId);
                    // All task rows already stored for the captured user id, fetched once per
                    // listing. Each package is compared against this list by id to set its saved
                    // flag.
                    List<TaskLocalBean> allDatas = dataSource.getTaskBeansByUserId(params);
                    List<InputListBean> list = new ArrayList<>();
                    // Lists the folders produced by the unzip step. Each child is one package, and
                    // its folder name becomes allTaskName, which later selects the package's files
                    // during import.
                    List<Map<String, Object>> listFileData = GetFilesUtils.getInstance().getSonNode(String.format(TaskConstant.DECRYPT_DIR(),loginName));
                    // 遍历解压后的所有目录 判断是否是当前用户的离线包
                    if (listFileData != null && listFileData.size() > 0) {
                        for (Map<String, Object> child : listFileData) {
                            String allTaskName = String.valueOf(child.get("fName"));
                            // The reset is needed because these fields persist across loop passes.
                            // Without it, a package with no task file would report the id, name
                            // and type of the package read before it.
                            shapeFile = attributeFile = taskFile = null;
                            taskId = taskName = taskType = null;
                            List<String> listName = new ArrayList<>();
                            // Both subfolders are listed by name through getDirFiles, which
                            // returns an empty list when a folder is missing. A package missing
                            // either folder, or with either folder empty, is skipped and never
                            // appears in the list.
                            List<String> spatialFileNames = getDirFiles(String.format(TaskConstant.DECRYPT_DIR(),loginName) + "/" + allTaskName+ "/"+"空间数据");
                            List<String> attributeFileNames = getDirFiles(String.format(TaskConstant.DECRYPT_DIR(),loginName) + "/" + allTaskName+ "/"+"属性");
                            if (spatialFileNames.size() == 0 || attributeFileNames.size() == 0) {
                                continue;
                            }
                            listName.addAll(spatialFileNames);
                            listName.addAll(attributeFileNames);
                            // Names are tested for shape, then attribute, then task, so a name
                            // containing both shape and task counts as the shape file. When
                            // several names contain the same word, the last one listed replaces
                            // the earlier ones.
                            for (String name : listName) {
                                if (name.contains("shape")) {
                                    shapeFile = new File(String.format(TaskConstant.DECRYPT_SHP_PATH(),loginName,allTaskName) + "/" + name);
                                } else if (name.contains("attribute")) {
                                    attributeFile = new File(String.format(TaskConstant.ATTRIBUTE_JSON_PATH_NEW(),loginName,allTaskName,name));
                                } else if (name.contains("task")) {
                                    taskFile = new File(String.format(TaskConstant.TASK_JSON_PATH_NEW(),loginName,allTaskName,name));
                                }
                            }
                            String taskJson = null;
                            try {
                                // A missing task file or a read error leaves taskJson null. That
                                // skips the user check entirely, so the package is still listed,
                                // with null id, name and type.
                                taskJson = taskFile == null ? null : FileUtils.readFileToString(taskFile);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            boolean isLegal = true;
                            if (taskJson != null) {
                                try {
                                    // The task file's content field is a string that itself holds
                                    // JSON. It is therefore parsed twice: once for the outer
                                    // object and once for the inner content object that carries
                                    // userId, id, taskName and taskType.
                                    String content = new JSONObject(taskJson).getString("content");
                                    JSONObject object = new JSONObject(content);
                                    // A local of the same name shadows the userId field, so the
                                    // package is checked against whoever is logged in now, not the
                                    // user captured at construction.
                                    String userId = LoginManager.getInstance().getCurrentUser().getUserId();
                                    String userIdOff = object.get("userId").toString(); //离线包中的userId
                                    taskId = object.get("id").toString();
                                    taskName = object.get("taskName").toString();
                                    // The numeric taskType is converted by
                                    // StringHandUtil.handTaskType before being kept, so the list
                                    // entry carries that converted form rather than the raw
                                    // number.
                                    taskType = StringHandUtil.handTaskType(Integer.valueOf(object.get("taskType").toString()));
                                    // The package's userId may list several ids separated by
                                    // commas. After trimming, the split also drops spaces around
                                    // commas, e.g. " u1 , u2" becomes [u1, u2]. The package is
                                    // kept only when the current user's id equals one element
                                    // exactly.
                                    if (!Arrays.asList(userIdOff.trim().split("\\s*,\\s*")).contains(userId)) {
                                        isLegal = false;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    isLegal = true; //如果没有这个字段的话 默认不需要进行userId对比
                                }
                            }
                            if (isLegal) {
                                InputListBean bean = new InputListBean();
                                // Marks the entry as already imported when a stored task has the
                                // same id after both sides are trimmed. The first match ends the
                                // scan, and both ids must pass StringUtil.isNotNull before they
                                // are compared.
                                if (allDatas != null && allDatas.size() > 0) {
                                    for (TaskLocalBean dataBean : allDatas) {
                                        if (StringUtil.isNotNull(taskId) && StringUtil.isNotNull(dataBean.getTaskId()) && StringUtil.isTwoStringEqual(taskId.trim(), dataBean.getTaskId().trim())) {
                                            bean.setSave(true);
                                            break;
                                        }
                                    }
                                }
                                // Fields are copied from the scratch values, so an entry for a
                                // package without a task file carries nulls here, while
                                // allTaskName is always the folder name.
                                bean.setTaskId(taskId);
                                bean.setAllTaskName(allTaskName);
                                bean.setTaskName(taskName);
                                bean.setTaskType(taskType);
                                list.add(bean);
                            }
                        }
                    }
                    // A final entry with setLog(true) is appended on every call, after all package
                    // entries. The returned list therefore always has at least one element, even
                    // when no package qualifies.
                    InputListBean bean = new InputListBean();
                    bean.setLog(true);
                    list.add(bean);
                    apiResult.setData(list);
                    return apiResult;
                }).observeOn(AndroidSchedulers.mainThread());


    }

    /**
     * Returns the plain names of every entry in the given directory, files and subfolders alike,
     * in the order listFiles yields them. The two counters only number the console messages. A
     * path that does not exist yields an empty list, which the caller treats as a package to skip.
     */
    private List<String> getDirFiles(String type) {
        List<String> list = new ArrayList<>();
        int count0 = 0;
        int count1 = 0;
        File file = new File(type);
        if (file.exists()) {
            File[] fs = file.listFiles();
            for (int i = 0; i < fs.length; i++) {
                if (fs[i].isFile()) {
                    ++count0;
                    System.out.println("第" + count0 + "个文件的名字是：" + fs[i].getName());
                    list.add(fs[i].getName());
                } else {
                    ++count1;
                    System.out.println("第" + count1 + "个目录的名字是：" + fs[i].getName());
                    list.add(fs[i].getName());
                }
            }
        } else {
            System.out.println("文件不存在");
        }
        return list;
    }

    /**
     * 获取离线包中的任务信息详情
     *
     * @param bean
     * @return
     */
    public Observable<ApiResult<TaskDetail>> getTaskDitale(InputListBean bean) {
        // The file is read when this method is called, because Observable.just receives a value
        // that is already computed. subscribeOn only moves the map step below onto the io thread.
        // The path template gets the login name, the package folder and the task id.
        return Observable.just(GetFilesUtils.getInstance().readTextFile(String.format(TaskConstant.TASK_JSON_PATH(),
                loginName,bean.getAllTaskName(),bean.getTaskId())))
                .onErrorResumeNext(throwable -> {
                    // Error fallback: an error caused by a retrofit HttpException becomes that
                    // response's error body, and any other error becomes an empty string. Either
                    // way the stream continues into map instead of ending.
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    } else {
                        return Observable.just("");
                    }
                })
                .map(json -> {
                    ApiResult<TaskDetail> apiResult = new ApiResult<>(); //这里返回的是任务信息
                    // Parsing happens inside map, so malformed or empty text throws from this
                    // step. The subscriber then receives an error rather than an ApiResult marked
                    // unsuccessful.
                    JSONObject jsonObject = new JSONObject(json);
                    apiResult.setSuccess(true);
                    //时间为字符串时转换为毫秒值
                    Object createTime = jsonObject.getJSONObject("content").get("createTime");
                    Object planDate = jsonObject.getJSONObject("content").get("planDate");
                    Date date;
                    // createTime and planDate may arrive as text or as numbers. Only text values
                    // are converted; numeric values pass through unchanged to the TaskDetail
                    // mapping.
                    if (createTime instanceof String) {
                        String createTimeText = (String) createTime;
                        // Text of ten characters or fewer is treated as a date alone. Midnight is
                        // appended so it fits the full pattern, e.g. yyyy-MM-dd becomes yyyy-MM-dd
                        // 00:00:00. SimpleDateFormat parses it in the device's default time zone,
                        // and the epoch milliseconds replace the text in the content object.
                        if (createTimeText.length() <= 10) {
                            createTimeText += " 00:00:00";
                        }
                        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        date = fmt.parse(createTimeText);
                        jsonObject.getJSONObject("content").put("createTime", date.getTime());
                    }
                    // Same conversion as for createTime, applied to planDate. Both writes change
                    // the content object in place, so the Gson mapping below receives numbers for
                    // both fields.
                    if (planDate instanceof String) {
                        String planDateText = (String) planDate;
                        if (planDateText.length() <= 10) {
                            planDateText += " 00:00:00";
                        }
                        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        date = fmt.parse(planDateText);
                        jsonObject.getJSONObject("content").put("planDate", date.getTime());
                    }
                    // TaskDetail is built from the content object alone, after the two date fields
                    // were converted. The fields around content are not used.
                    TaskDetail taskDetailBean = GsonUtils.getObject(jsonObject.getString("content"), TaskDetail.class);
                    apiResult.setData(taskDetailBean);
                    return apiResult;
                }).subscribeOn(Schedulers.io());
    }

    /**
     * 获取离线包中的属性列表
     *
     * @return
     */
    public Observable<ApiResult<String>> getFormDataList(InputListBean bean) {
        // Reads the attribute JSON of the package chosen by allTaskName and taskId, again at call
        // time. The raw text is returned unparsed; inputTaskFormBk parses it later, according to
        // the task type.
        return Observable.just(GetFilesUtils.getInstance().readTextFile(String.format(TaskConstant.ATTRIBUTE_JSON_PATH(),
                loginName,bean.getAllTaskName(),bean.getTaskId())))
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    } else {
                        return Observable.just("");
                    }
                })
                .map(json -> {
                    ApiResult<String> apiResult = new ApiResult<>(); //这里返回的是属性列表
                    apiResult.setSuccess(true);
                    // Empty text from the error fallback is still marked successful here. The
                    // import method treats empty text as a failure only after it has already
                    // cleared the task's rows.
                    apiResult.setData(json);
                    return apiResult;
                }).subscribeOn(Schedulers.io());
    }

    /**
     * 入库
     *
     * @param bean
     * @return
     */
    public Observable<ApiResult<String>> inputTaskFormBk(InputListBean bean) {
        // Reads the current user on each call and builds fresh data sources for the task,
        // attribute, photo and facility tables. These locals hide the repository's dataSource and
        // userId fields for the whole method.
        String userId = LoginManager.getInstance().getCurrentUser().getUserId();
        String userName = LoginManager.getInstance().getCurrentUser().getUserName();
        TaskLocalDataSource dataSource = new TaskLocalDataSource();
        AttributesLocalDataSource attriSource = new AttributesLocalDataSource();
        PhotoLocalDataSource photoSource = new PhotoLocalDataSource();
        FacilityLocalDataSource facilitySource = new FacilityLocalDataSource();
        //任务详情与属性列表合并为一个流
        return Observable.zip(getTaskDitale(bean), getFormDataList(bean), (taskDetailResult, formDataResult) -> {
            ApiResult<String> apiResult = new ApiResult<>();
            //局部变量
            List<SubmitBean> beans = new ArrayList<>();
            List<PhotoLocalBean> photoLocalBeans = new ArrayList<>();
            // Three buffers collect attribute, photo and facility rows so that they can be written
            // in batches instead of one row at a time.
            List<FacilityLocalBean> facilityLocalBeans = new ArrayList<>();
            //注意这里的zip方法 如果流中有一个报错 另一个流不执行map 直接执行报错回调
            if (taskDetailResult.isSuccess() && formDataResult.isSuccess()) {
                TaskDetail taskDetailBean = taskDetailResult.getData();
                // The converted MyTaskBean supplies the id, name, plan date, type and status that
                // key every row written below.
                MyTaskBean myTaskBean = taskDetail2MyTask(taskDetailBean); //task和myTask转化
                //全部删掉 让数据永远都是最新
                Map<String, String> params = new HashMap<String, String>();
                params.put("taskId", myTaskBean.getId());
                params.put("userId", userId);
                // Old task, attribute, photo and facility rows for this task and user are removed
                // before anything is written. Importing the same package again therefore replaces
                // its data instead of duplicating it.
                dataSource.deleteTaskBean(params);
                attriSource.deleteDataBean(params);
                //照片
                Map<String, String> params2 = new HashMap<String, String>();
                params2.put("taskId", myTaskBean.getId());
                params2.put("userId", userId);
                photoSource.deletePhotoBean(params2);

                //设施也要进行删除
                facilitySource.deleteFacilityBean(params2);
                // 1、更新TaskLocalBean
                TaskLocalBean taskLocalBean = new TaskLocalBean();
                taskLocalBean.setTaskName(myTaskBean.getTaskName());
                taskLocalBean.setTaskId(myTaskBean.getId());
                taskLocalBean.setUserId(userId);
                taskLocalBean.setPlanDate(myTaskBean.getPlanDate());
                taskLocalBean.setTaskType(myTaskBean.getTaskType() + "");
                taskLocalBean.setUserName(userName);
                taskLocalBean.setStatus(myTaskBean.getStatus() + "");
                taskLocalBean.setJson(GsonUtils.getJson(myTaskBean));
                // The first save writes the summary row. The row is then read back by user and
                // task id so the full TaskDetail JSON can be attached and the row saved again. If
                // the read returns null, the row keeps no detail JSON.
                dataSource.saveTaskBean(taskLocalBean);
                Map<String, String> params3 = new HashMap<String, String>();
                params3.put("userId", userId);
                params3.put("taskId", taskDetailBean.getId());
                TaskLocalBean localBean = dataSource.getTaskBeanById(params3);
                if (localBean != null) {
                    localBean.setDetailJson(GsonUtils.getJson(taskDetailBean));
                    dataSource.saveTaskBean(localBean);
                }

                // 2、遍历表单列表生成新的SubmitBean，存入DB
                List<List<HouseInfoBean>> houseBeanList = null;
                List<List<RoadInfoDetail>> roadBeanList = null;
                List<List<BridgeInfoBean>> bridgeInfoBeanList = null;
                String json = formDataResult.getData();
                // Empty attribute text ends the import as unsuccessful. By this point the old rows
                // are already deleted and the new task row is already written, and both stay that
                // way.
                if (TextUtils.isEmpty(json)) {
                    apiResult.setSuccess(false);
                    return apiResult;
                }
                // The task type selects the fastjson element class: 1 parses HouseInfoBean, 2
                // RoadInfoDetail and 3 BridgeInfoBean, each as a list of lists. Type 4 is parsed
                // later with JSONArray. Any other type writes no attribute rows, yet the result is
                // still marked successful.
                if (1 == myTaskBean.getTaskType()) {
                    //建筑业
                    houseBeanList = com.alibaba.fastjson.JSONObject.parseObject(json, new TypeReference<List<List<HouseInfoBean>>>() {
                    }.getType());
                } else if (2 == myTaskBean.getTaskType()) {
                    roadBeanList = com.alibaba.fastjson.JSONObject.parseObject(json, new TypeReference<List<List<RoadInfoDetail>>>() {
                    }.getType());
                } else if (3 == myTaskBean.getTaskType()) {
                    bridgeInfoBeanList = com.alibaba.fastjson.JSONObject.parseObject(json, new TypeReference<List<List<BridgeInfoBean>>>() {
                    }.getType());
                }
                if (1 == myTaskBean.getTaskType()) {
                    //建筑业
                    if (houseBeanList != null && houseBeanList.size() > 0) {
                        // Only the first inner list is imported; any further inner lists in the
                        // file are ignored. The index loop reads houseBeanList.get(0) again on
                        // every pass.
                        for (int i = 0; i < houseBeanList.get(0).size(); i++) {
                            HouseInfoBean infoBean = houseBeanList.get(0).get(i);
                            HouseDetailBean his = infoBean.getHis();
                            HouseDetailBean real = infoBean.getReal();
                            SubmitBean submitBean = new SubmitBean();
                            //历史数据
                            if (his != null) {
                                // The history part is stored in its fastjson form. All remaining
                                // fields come from real, so a record whose real is null is saved
                                // with only its history JSON.
                                submitBean.setHisJson(com.alibaba.fastjson.JSONObject.toJSONString(his));
                            }
                            if (real != null) {
                                // 坐标->统一处理
                                if (!TextUtils.isEmpty(real.getPoints())) {
                                    // Point text goes through SelectParamUtil.transformGeoStr
                                    // before it is stored. Road facilities and water pipes below
                                    // receive the same treatment.
                                    String points = SelectParamUtil.transformGeoStr(real.getPoints());
                                    submitBean.setPoints(points);
                                }
                                submitBean.setStatus(real.getStatus() + "");
                                submitBean.setTaskId(myTaskBean.getId());
                                if (!TextUtils.isEmpty(real.getUsfl())) {
                                    submitBean.setSfsc(real.getUsfl());
                                }
                                submitBean.setBh(real.getBh());
                                submitBean.setFwbh(real.getFwbh());
                                submitBean.setHouseType(real.getHouseType());
                                submitBean.setAddress(real.getAddress());
                                submitBean.setFwlb(real.getFwlb());
                                submitBean.setTitleName(real.getMc());
                                if (!TextUtils.isEmpty(real.getUsfl())) {
                                    submitBean.setSfsc(real.getUsfl());
                                }
                                // When real has no photo group id, a new numeric id from UUIDUtils
                                // is used, so each record gets a group id even without photos. The
                                // lfbxqxzp group id gets its own fallback in the same way.
                                String mbwzpGroupId = StringUtil.isNull(real.getPhoto()) ? UUIDUtils.getNumUUID() + "" : real.getPhoto();
                                submitBean.setPhotoGroupId_str(mbwzpGroupId);
                                String lfbxqxzpGroupId = StringUtil.isNull(real.getLfbxqxzp()) ? UUIDUtils.getNumUUID() + "" : real.getLfbxqxzp();
                                submitBean.setLfbxqxzpGroupId_str(lfbxqxzpGroupId);
                                submitBean.setUserId(userId);
                                submitBean.setSurveyPerson(real.getDcr());
                                // type becomes "1" when fwlb equals the literal 0130 and "0"
                                // otherwise. A null dcsj is stored as save time 0.
                                submitBean.setType(TextUtils.equals("0130", real.getFwlb()) ? "1" : "0");
                                submitBean.setSaveTime((real.getDcsj() == null) ? 0 : real.getDcsj());
                                //照片数据
                                List<FileListBean> photoBeans = real.getFileList();
                                List<FileListBean> lfbxqxzpPhotoBeans = real.getLfbxqxzpList();
                                // Gathers the ids from both photo lists into one comma-separated
                                // string. Photos with an empty id are still saved as rows but are
                                // left out of the string.
                                StringBuilder photoUUids = new StringBuilder();
                                if (!ListUtil.isEmpty(photoBeans)) {
                                    for (FileListBean fileBean : photoBeans) {
                                        String thumbFilePath = String.format(TaskConstant.THUMB_PHOTO_RELATIVE_PATH, loginName,bean.getAllTaskName(), fileBean.getThumbFileRelativePath());
                                        PhotoLocalBean photoLocalBean = new PhotoLocalBean();
                                        photoLocalBean.setPhotoId(fileBean.getFileId());
                                        photoLocalBean.setGroupId(fileBean.getGroupId());
                                        // The local file name joins group id and photo id, e.g.
                                        // group g1 and photo p7 give g1_p7.png. The full path adds
                                        // the login name, the package folder and bh. The thumbnail
                                        // path is built from the package folder and the photo's
                                        // relative thumbnail path.
                                        photoLocalBean.setFileName(photoLocalBean.getGroupId() + "_" + photoLocalBean.getPhotoId() + ".png");
                                        photoLocalBean.setFilePath(String.format(TaskConstant.PHOTO_PATH, loginName,bean.getAllTaskName(), real.getBh(), photoLocalBean.getGroupId(), photoLocalBean.getFileName()));
                                        photoLocalBean.setThumbFilePath(thumbFilePath);
                                        // srcPath and srcThumbFilePath keep the paths carried in
                                        // the package, stored next to the local paths derived
                                        // above.
                                        photoLocalBean.setSrcPath(fileBean.getFilePath());
                                        photoLocalBean.setSrcThumbFilePath(fileBean.getThumbFilePath());
                                        photoLocalBean.setTaskId(myTaskBean.getId());
                                        photoLocalBean.setBh(real.getBh());
                                        photoLocalBean.setUserId(userId);
                                        photoLocalBeans.add(photoLocalBean);
                                        if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                                            photoUUids.append(photoLocalBean.getPhotoId()).append(",");
                                        }
                                    }
                                }
                                // The lfbxqxzp photos are mapped exactly as above. They are added
                                // to the same photoLocalBeans buffer, and their ids join the same
                                // photoUUids string.
                                if (!ListUtil.isEmpty(lfbxqxzpPhotoBeans)) {
                                    for (FileListBean fileBean : lfbxqxzpPhotoBeans) {
                                        String thumbFilePath = String.format(TaskConstant.THUMB_PHOTO_RELATIVE_PATH, loginName,bean.getAllTaskName(), fileBean.getThumbFileRelativePath());
                                        PhotoLocalBean photoLocalBean = new PhotoLocalBean();
                                        photoLocalBean.setPhotoId(fileBean.getFileId());
                                        photoLocalBean.setGroupId(fileBean.getGroupId());
                                        photoLocalBean.setFileName(photoLocalBean.getGroupId() + "_" + photoLocalBean.getPhotoId() + ".png");
                                        photoLocalBean.setFilePath(String.format(TaskConstant.PHOTO_PATH, loginName,bean.getAllTaskName(), real.getBh(), photoLocalBean.getGroupId(), photoLocalBean.getFileName()));
                                        photoLocalBean.setThumbFilePath(thumbFilePath);
                                        photoLocalBean.setSrcPath(fileBean.getFilePath());
                                        photoLocalBean.setSrcThumbFilePath(fileBean.getThumbFilePath());
                                        photoLocalBean.setTaskId(myTaskBean.getId());
                                        photoLocalBean.setBh(real.getBh());
                                        photoLocalBean.setUserId(userId);
                                        photoLocalBeans.add(photoLocalBean);
                                        if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                                            photoUUids.append(photoLocalBean.getPhotoId()).append(",");
                                        }
                                    }
                                }
                                String photoIds = "";
                                // Drops the trailing comma, e.g. p1,p2, becomes p1,p2. With no ids
                                // collected, the value stays an empty string.
                                if (photoUUids.toString().endsWith(",")) {
                                    photoIds = photoUUids.toString().substring(0, photoUUids.toString().length() - 1);
                                }
                                // All photo lists on real are cleared before it is serialised. The
                                // stored JSON then holds only the record's own fields, and the
                                // photos exist only as the photo rows built above. json and
                                // originalJson start out identical.
                                real.setFileList(null);
                                real.setBxyssPhotoList(null);
                                real.setKzgzcsPhotoList(null);
                                real.setLfbxqxzpList(null);
                                real.setXczpList(null);
                                real.setWgzpList(null);
                                String realJson = com.alibaba.fastjson.JSONObject.toJSONString(real);
                                submitBean.setJson(realJson);
                                submitBean.setPhotoIds(photoIds);
                                submitBean.setOriginalJson(realJson);
                            }
                            beans.add(submitBean);
                            //每超过1000条分批保存
                            if (photoLocalBeans.size() > 1000) {
                                photoSource.savePhotoBean(photoLocalBeans);
                                photoLocalBeans.clear();
                            }
                            if (beans.size() > 1000) {
                                attriSource.saveBatchBean(beans);
                                beans.clear();
                            }
                            // Debug log written once per house record.
                            Log.d("yw_dev", "end");
                        }
                        // Final flush for whatever stayed at or under the threshold. Attribute
                        // rows are saved before photo rows here, while inside the loop photos are
                        // flushed first.
                        if (beans.size() > 0) {
                            attriSource.saveBatchBean(beans);
                            beans.clear();
                        }
                        if (photoLocalBeans.size() > 0) {
                            photoSource.savePhotoBean(photoLocalBeans);
                            photoLocalBeans.clear();
                        }
                    }
                }
                // Each road record yields one attribute row, one facility row per roadFacilityList
                // entry, and photo rows for both facility and section photos.
                if (2 == myTaskBean.getTaskType()) {
                    //道路业
                    if (roadBeanList != null && roadBeanList.size() > 0) {
                        for (RoadInfoDetail roadInfoDetail : roadBeanList.get(0)) {
                            RoadHisBean his = roadInfoDetail.getHis();
                            RoadRealBean real = roadInfoDetail.getReal();
                            List<RoadSectionDetailBean> sectionDetailBeans = roadInfoDetail.getRoadSectionList();
                            List<RoadFacilityDetailBean> roadFacilityDetailBeans = roadInfoDetail.getRoadFacilityList();
                            RoadFacilityTotalInfoBean rfs = roadInfoDetail.getRfs();
                            // A road's attribute row is built from three sources: history JSON, a
                            // flattened map of real, and the serialised section and facility
                            // lists.
                            SubmitBean submitBean = new SubmitBean();
                            //历史数据
                            if (his != null) {
                                String hisJson = GsonUtils.getJson(his);
                                submitBean.setHisJson(hisJson);
                            }
                            HashMap<String, String> map = new HashMap<>();
                            StringBuilder roadSectionPhotoIds = new StringBuilder();
                            StringBuilder photoUUids = new StringBuilder();
                            if (real != null) {
                                // real is flattened into a String map through a Gson round trip.
                                // That map later becomes the stored JSON, with roadSection added.
                                // Its dcsj value is parsed as a long for the save time, which
                                // falls back to 0 whenever parsing throws. When real is null, the
                                // map stays empty.
                                map = GsonUtils.getObject(GsonUtils.getJson(real), new TypeToken<HashMap<String, String>>() {
                                }.getType());
                                // 坐标->统一处理
                                if (!TextUtils.isEmpty(real.getPoints())) {
                                    String points = SelectParamUtil.transformGeoStr(real.getPoints());
                                    submitBean.setPoints(points);
                                }
                                submitBean.setStatus(real.getStatus() + "");
                                submitBean.setTaskId(myTaskBean.getId());
                                if (!TextUtils.isEmpty(real.getUsfl())) {
                                    submitBean.setSfsc(real.getUsfl());
                                }
                                submitBean.setBh(real.getBh());
                                submitBean.setUserId(userId);
                                submitBean.setTitleName(real.getDlmc());
                                submitBean.setDlbh(real.getDlbh());
                                if (!TextUtils.isEmpty(real.getUsfl())) {
                                    submitBean.setSfsc(real.getUsfl());
                                }
                                submitBean.setSurveyPerson(real.getDcr());
                                // Road rows are always typed "2", regardless of any field of the
                                // record.
                                submitBean.setType("2");
                                try {
                                    submitBean.setSaveTime(Long.parseLong(map.get("dcsj")));
                                } catch (Exception e) {
                                    submitBean.setSaveTime(0);
                                }
                                // rfs is serialised into statisticJson as it was read.
                                submitBean.setStatisticJson(GsonUtils.getJson(rfs));
                                // serial counts facilities from 1, and setSerialNum stores them in
                                // reverse. For example, three facilities are numbered 3, 2 and 1
                                // in list order.
                                int serial = 1;
                                if (!ListUtil.isEmpty(roadFacilityDetailBeans)) {
                                    for (RoadFacilityDetailBean facilityDetailBean : roadFacilityDetailBeans) {
                                        FacilityLocalBean facilityLocalBean = new FacilityLocalBean();
                                        facilityLocalBean.setBh(real.getBh());
                                        facilityLocalBean.setFacilityId(facilityDetailBean.getId());
                                        if (!TextUtils.isEmpty(facilityDetailBean.getPoints())) {
                                            String points = SelectParamUtil.transformGeoStr(facilityDetailBean.getPoints());
                                            facilityLocalBean.setPoints(points);
                                        }
                                        // A facility counts as a line when its raw point text
                                        // contains LINESTRING; otherwise the flag keeps its
                                        // default.
                                        if (!TextUtils.isEmpty(facilityDetailBean.getPoints()) && facilityDetailBean.getPoints().contains("LINESTRING")) { //记录线还是点
                                            facilityLocalBean.setLine(true);
                                        }
                                        facilityLocalBean.setUserId(userId);
                                        // Imported facilities record the importing user's name as
                                        // survey person and are marked as not newly added.
                                        facilityLocalBean.setSurveyPerson(userName);
                                        facilityLocalBean.setTaskId(myTaskBean.getId());
                                        facilityLocalBean.setAdd(false);
                                        // The facility keeps the package's photo group id only
                                        // when one is present. No fallback id is generated here,
                                        // unlike the group ids of the record-level rows.
                                        if (StringUtil.isNotNull(facilityDetailBean.getPhoto())) {
                                            facilityLocalBean.setPhotoGroupId_str(facilityDetailBean.getPhoto());
                                        }
                                        //照片数据
                                        List<RoadPhoto> photoBeans = facilityDetailBean.getFileList();//facility的照片
                                        if (!ListUtil.isEmpty(photoBeans)) {
                                            for (RoadPhoto fileBean : photoBeans) {
                                                String thumbFilePath = String.format(TaskConstant.THUMB_PHOTO_RELATIVE_PATH, loginName,bean.getAllTaskName(), fileBean.getThumbFileRelativePath());
                                                PhotoLocalBean photoLocalBean = new PhotoLocalBean();
                                                photoLocalBean.setPhotoId(fileBean.getFileId());
                                                photoLocalBean.setGroupId(fileBean.getGroupId());
                                                photoLocalBean.setFileName(photoLocalBean.getGroupId() + "_" + photoLocalBean.getPhotoId() + ".png");
                                                photoLocalBean.setFilePath(String.format(TaskConstant.PHOTO_PATH, loginName,bean.getAllTaskName(), real.getBh(), photoLocalBean.getGroupId(), photoLocalBean.getFileName()));
                                                photoLocalBean.setThumbFilePath(thumbFilePath);
                                                photoLocalBean.setSrcPath(fileBean.getFilePath());
                                                photoLocalBean.setSrcThumbFilePath(fileBean.getThumbFilePath());
                                                photoLocalBean.setBh(real.getBh());
                                                photoLocalBean.setTaskId(myTaskBean.getId());
                                                photoLocalBean.setUserId(userId);
                                                photoLocalBeans.add(photoLocalBean);
                                                if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                                                    // Facility photo ids go into the same photoUUids as
                                                    // the section photos below, so the road's photoIds
                                                    // lists both kinds.
                                                    photoUUids.append(photoLocalBean.getPhotoId()).append(",");
                                                }
                                            }
                                        }
                                        // Photos are removed from the facility before its own JSON
                                        // is built. The emptied list is also what facilityJson and
                                        // originalFacilityJson on the road row contain later.
                                        facilityDetailBean.setFileList(null);
                                        facilityLocalBean.setJson(GsonUtils.getJson(facilityDetailBean));
                                        facilityLocalBean.setSerialNum(roadFacilityDetailBeans.size() - (serial - 1));
                                        facilityLocalBeans.add(facilityLocalBean);
                                        serial += 1;
                                    }
                                }
                            }
                            // Section photos are filed under the road's bh, which is read from
                            // real.
                            if (sectionDetailBeans != null && sectionDetailBeans.size() > 0) {
                                for (RoadSectionDetailBean sectionDetailBean : sectionDetailBeans) {
                                    List<RoadPhoto> photoBeans = sectionDetailBean.getFileList();//路段的照片
                                    if (!ListUtil.isEmpty(photoBeans)) {
                                        for (RoadPhoto fileBean : photoBeans) {
                                            String thumbFilePath = String.format(TaskConstant.THUMB_PHOTO_RELATIVE_PATH, loginName,bean.getAllTaskName(), fileBean.getThumbFileRelativePath());
                                            PhotoLocalBean photoLocalBean = new PhotoLocalBean();
                                            photoLocalBean.setPhotoId(fileBean.getFileId());
                                            photoLocalBean.setGroupId(fileBean.getGroupId());
                                            photoLocalBean.setFileName(photoLocalBean.getGroupId() + "_" + photoLocalBean.getPhotoId() + ".png");
                                            photoLocalBean.setFilePath(String.format(TaskConstant.PHOTO_PATH, loginName,bean.getAllTaskName(), real.getBh(), photoLocalBean.getGroupId(), photoLocalBean.getFileName()));
                                            photoLocalBean.setThumbFilePath(thumbFilePath);
                                            photoLocalBean.setSrcPath(fileBean.getFilePath());
                                            photoLocalBean.setSrcThumbFilePath(fileBean.getThumbFilePath());
                                            photoLocalBean.setTaskId(myTaskBean.getId());
                                            photoLocalBean.setBh(real.getBh());
                                            photoLocalBean.setUserId(userId);
                                            photoLocalBeans.add(photoLocalBean);
                                            if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                                                photoUUids.append(photoLocalBean.getPhotoId()).append(",");
                                            }
                                        }
                                    }
                                    // Each section's roadPhoto group id is collected separately
                                    // into photoSectionGroupIds, apart from the individual photo
                                    // ids.
                                    if (StringUtil.isNotNull(sectionDetailBean.getRoadPhoto())) {
                                        roadSectionPhotoIds.append(sectionDetailBean.getRoadPhoto());
                                        roadSectionPhotoIds.append(",");
                                    }
                                    sectionDetailBean.setFileList(null);
                                }
                            }
                            String photoFacilityIds = "";
                            if (photoUUids.toString().endsWith(",")) {
                                photoFacilityIds = photoUUids.toString().substring(0, photoUUids.toString().length() - 1);
                            }
                            String photoSectionIds = "";
                            if (roadSectionPhotoIds.toString().endsWith(",")) {
                                photoSectionIds = roadSectionPhotoIds.toString().substring(0, roadSectionPhotoIds.toString().length() - 1);
                            }
                            // Section JSON is added to the map under roadSection after the
                            // sections' file lists were cleared. The same lists are also kept on
                            // their own as originalSectionJson and originalFacilityJson.
                            map.put("roadSection", GsonUtils.getJson(sectionDetailBeans));
                            String facilityJson = GsonUtils.getJson(roadFacilityDetailBeans);
                            String mapJson = GsonUtils.getJson(map);
                            submitBean.setFacilityJson(facilityJson);
                            submitBean.setJson(mapJson);
                            submitBean.setPhotoSectionGroupIds(photoSectionIds);
                            submitBean.setPhotoIds(photoFacilityIds);
                            submitBean.setOriginalJson(mapJson);
                            submitBean.setOriginalSectionJson(GsonUtils.getJson(sectionDetailBeans));
                            submitBean.setOriginalFacilityJson(GsonUtils.getJson(roadFacilityDetailBeans));
                            beans.add(submitBean);
                            // Three buffers are flushed here: photos, attribute rows and
                            // facilities. Each is saved once it passes 1000 items and once more
                            // after the loop.
                            if (photoLocalBeans.size() > 1000) {
                                photoSource.savePhotoBean(photoLocalBeans);
                                photoLocalBeans.clear();
                            }
                            if (beans.size() > 1000) {
                                attriSource.saveBatchBean(beans);
                                beans.clear();
                            }
                            if (facilityLocalBeans.size() > 1000) {
                                facilitySource.saveFacilityBeans(facilityLocalBeans);
                                facilityLocalBeans.clear();
                            }
                        }
                        if (beans.size() > 0) {
                            attriSource.saveBatchBean(beans);
                            beans.clear();
                        }
                        if (photoLocalBeans.size() > 0) {
                            photoSource.savePhotoBean(photoLocalBeans);
                            photoLocalBeans.clear();
                        }
                        if (facilityLocalBeans.size() > 0) {
                            facilitySource.saveFacilityBeans(facilityLocalBeans);
                            facilityLocalBeans.clear();
                        }
                    }
                }
                // Bridge rows are written one at a time with saveDataBean, and their photos one at
                // a time with savePhotoBean, without the buffers used for house and road records.
                if (3 == myTaskBean.getTaskType()) {
                    //桥梁
                    if (bridgeInfoBeanList != null && bridgeInfoBeanList.size() > 0) {
                        for (BridgeInfoBean infoBean : bridgeInfoBeanList.get(0)) {
                            BridgeDetailBean his = infoBean.getHis();
                            BridgeDetailBean real = infoBean.getReal();
                            SubmitBean submitBean = new SubmitBean();
                            //历史数据
                            if (his != null) {
                                String hisJson = GsonUtils.getJson(his);
                                submitBean.setHisJson(hisJson);
                            }
                            if (real != null) {
                                // 坐标->统一处理
                                if (!TextUtils.isEmpty(real.getPoints())) {
                                    String points = SelectParamUtil.transformGeoStr(real.getPoints());
                                    submitBean.setPoints(points);
                                }
                                submitBean.setStatus(real.getStatus() + "");
                                submitBean.setTaskId(myTaskBean.getId());
                                if (!TextUtils.isEmpty(real.getUsfl())) {
                                    submitBean.setSfsc(real.getUsfl());
                                }
                                submitBean.setBh(real.getBh());
                                submitBean.setQlbh(real.getQlbh());
                                // qlbh and qlmc fill the bridge-specific fields. A missing photo
                                // group id again gets a fresh numeric id.
                                String mbwzpGroupId = StringUtil.isNull(real.getPhoto()) ? UUIDUtils.getNumUUID() + "" : real.getPhoto();
                                submitBean.setPhotoGroupId_str(mbwzpGroupId);
                                submitBean.setUserId(userId);
                                if (!TextUtils.isEmpty(real.getUsfl())) {
                                    submitBean.setSfsc(real.getUsfl());
                                }
                                submitBean.setSurveyPerson(real.getDcr());
                                submitBean.setTitleName(real.getQlmc()); //桥梁名
                                submitBean.setType("3");
                                // If storing dcsj throws for any reason, the save time becomes 0.
                                try {
                                    submitBean.setSaveTime(real.getDcsj());
                                } catch (Exception e) {
                                    submitBean.setSaveTime(0);
                                }

                                //照片数据
                                List<FileListBean> photoBeans = real.getFileList();
                                StringBuilder photoUUids = new StringBuilder();
                                if (!ListUtil.isEmpty(photoBeans)) {
                                    for (FileListBean fileBean : photoBeans) {
                                        String thumbFilePath = String.format(TaskConstant.THUMB_PHOTO_RELATIVE_PATH, loginName,bean.getAllTaskName(), fileBean.getThumbFileRelativePath());
                                        PhotoLocalBean photoLocalBean = new PhotoLocalBean();
                                        photoLocalBean.setPhotoId(fileBean.getFileId());
                                        photoLocalBean.setGroupId(fileBean.getGroupId());
                                        photoLocalBean.setFileName(photoLocalBean.getGroupId() + "_" + photoLocalBean.getPhotoId() + ".png");
                                        // Bridge and water photo paths use a folder built from the
                                        // task name, handTaskType of the task type, and the task
                                        // id, joined by hyphens. House and road photos use the
                                        // package folder instead. The thumbnail path still uses
                                        // the package folder.
                                        photoLocalBean.setFilePath(String.format(TaskConstant.PHOTO_PATH, loginName,
                                                myTaskBean.getTaskName() + "-" + StringHandUtil.handTaskType(myTaskBean.getTaskType()) + "-" + myTaskBean.getId(),
                                                real.getBh(), photoLocalBean.getGroupId(), photoLocalBean.getFileName()));
                                        photoLocalBean.setThumbFilePath(thumbFilePath);
                                        photoLocalBean.setSrcPath(fileBean.getFilePath());
                                        photoLocalBean.setSrcThumbFilePath(fileBean.getThumbFilePath());
                                        photoLocalBean.setTaskId(myTaskBean.getId());
                                        photoLocalBean.setBh(real.getBh());
                                        photoLocalBean.setUserId(userId);
                                        photoSource.savePhotoBean(photoLocalBean);
                                        if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                                            photoUUids.append(photoLocalBean.getPhotoId()).append(",");
                                        }
                                    }
                                }
                                String photoIds = "";
                                if (photoUUids.toString().endsWith(",")) {
                                    photoIds = photoUUids.toString().substring(0, photoUUids.toString().length() - 1);
                                }
                                submitBean.setPhotoIds(photoIds);
                                // The photo list is cleared before real is serialised, so json and
                                // originalJson exclude the photos already saved above.
                                real.setFileList(null);
                                String realJson = GsonUtils.getJson(real);
                                submitBean.setJson(realJson);
                                submitBean.setOriginalJson(realJson);
                            }
                            // One attribute row per bridge entry, saved even when real is null.
                            attriSource.saveDataBean(submitBean);
                        }
                    }
                }
                if (4 == myTaskBean.getTaskType()) {
                    //水务
                    JSONArray jsonArray = (JSONArray) JSONArray.parse(json);
                    if (jsonArray.size() <= 0) {
                        apiResult.setSuccess(false);
                        return apiResult;
                    }
                    String json_gxdXList = jsonArray.getString(0);
                    String json_gxdList = jsonArray.getString(1);
                    List<ApiDetailData> apiDetailDataList = GsonUtils.getObject(json_gxdXList, new TypeToken<List<ApiDetailData>>() {
                    }.getType());
                    List<WatPipeInfoBean> watPipeInfoBeans = GsonUtils.getObject(json_gxdList, new TypeToken<List<WatPipeInfoBean>>() {
                    }.getType());
                    for (ApiDetailData detailData : apiDetailDataList) {
                        WatFacInfoBean facInfoBean = detailData.getReal();
                        SubmitBean submitBean = new SubmitBean();
                        if (facInfoBean != null) {
                            submitBean.setStatus(facInfoBean.getStatus() + "");
                            submitBean.setTaskId(myTaskBean.getId());
                            // sfsc is set from usfl here and then again from String.valueOf(usfl)
                            // further down, so the later assignment is the one kept.
                            if (!TextUtils.isEmpty(facInfoBean.getUsfl() + "")) {
                                submitBean.setSfsc(facInfoBean.getUsfl() + "");
                            }
                            submitBean.setBh(facInfoBean.getBh());
                            submitBean.setSsmc(facInfoBean.getSsmc());
                            submitBean.setSsbh(facInfoBean.getSsbh());
                            submitBean.setSfsc(String.valueOf(facInfoBean.getUsfl()));
                            String mbwzpGroupId = StringUtil.isNull(facInfoBean.getPhoto()) ? UUIDUtils.getNumUUID() + "" : facInfoBean.getPhoto();
                            submitBean.setPhotoGroupId_str(mbwzpGroupId);
                            submitBean.setUserId(userId);
                            submitBean.setSurveyPerson(facInfoBean.getDcr());
                            // dcsj is text for water facilities and pipes and is parsed as a long.
                            // Null or non-numeric text leaves the save time at 0.
                            try {
                                submitBean.setSaveTime(Long.parseLong(facInfoBean.getDcsj()));
                            } catch (Exception e) {
                                submitBean.setSaveTime(0);
                            }
                            submitBean.setType("4"); //设施
                            //照片数据
                            List<WatFileModel> photoBeans = facInfoBean.getFileList();
                            StringBuilder photoUUids = new StringBuilder();
                            if (!ListUtil.isEmpty(photoBeans)) {
                                for (WatFileModel fileBean : photoBeans) {
                                    String thumbFilePath = String.format(TaskConstant.THUMB_PHOTO_RELATIVE_PATH, loginName,bean.getAllTaskName(), fileBean.getThumbFileRelativePath());
                                    PhotoLocalBean photoLocalBean = new PhotoLocalBean();
                                    photoLocalBean.setPhotoId(fileBean.getFileId());
                                    photoLocalBean.setGroupId(fileBean.getGroupId());
                                    photoLocalBean.setFileName(photoLocalBean.getGroupId() + "_" + photoLocalBean.getPhotoId() + ".png");
                                    photoLocalBean.setFilePath(String.format(TaskConstant.PHOTO_PATH, loginName,
                                            myTaskBean.getTaskName() + "-" + StringHandUtil.handTaskType(myTaskBean.getTaskType()) + "-" + myTaskBean.getId(),
                                            facInfoBean.getBh(), photoLocalBean.getGroupId(), photoLocalBean.getFileName()));
                                    photoLocalBean.setThumbFilePath(thumbFilePath);
                                    photoLocalBean.setSrcPath(fileBean.getFilePath());
                                    photoLocalBean.setSrcThumbFilePath(fileBean.getThumbFilePath());
                                    photoLocalBean.setTaskId(myTaskBean.getId());
                                    photoLocalBean.setBh(facInfoBean.getBh());
                                    photoLocalBean.setUserId(userId);
                                    photoSource.savePhotoBean(photoLocalBean);
                                    if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                                        photoUUids.append(photoLocalBean.getPhotoId()).append(",");
                                    }
                                }
                            }
                            String photoIds = "";
                            if (photoUUids.toString().endsWith(",")) {
                                photoIds = photoUUids.toString().substring(0, photoUUids.toString().length() - 1);
                            }
                            submitBean.setPhotoIds(photoIds);
                            // Attachment and photo lists are cleared before the facility is
                            // serialised, so the stored JSON excludes them.
                            facInfoBean.setAttatchList(null);
                            facInfoBean.setFileList(null);
                            String realJson = GsonUtils.getJson(facInfoBean);
                            submitBean.setJson(realJson);
                            submitBean.setOriginalJson(realJson);
                        }
                        // Each facility entry produces one attribute row. When real is null, the
                        // row is saved with none of the fields set above.
                        attriSource.saveDataBean(submitBean);
                    }
                    // Pipes follow the facility pattern with type "5". Their point text is
                    // transformed like the other geometries, and gxlx and gxbh fill the
                    // pipe-specific fields.
                    for (WatPipeInfoBean watPipeInfoBean : watPipeInfoBeans) {
                        WatPipeDetailInfoBean detailInfoBean = watPipeInfoBean.getReal();
                        SubmitBean submitBean = new SubmitBean();
                        if (detailInfoBean != null) {
                            // 坐标->统一处理
                            if (!TextUtils.isEmpty(detailInfoBean.getPoints())) {
                                String points = SelectParamUtil.transformGeoStr(detailInfoBean.getPoints());
                                submitBean.setPoints(points);
                            }
                            submitBean.setStatus(detailInfoBean.getStatus() + "");
                            submitBean.setTaskId(myTaskBean.getId());
                            if (!TextUtils.isEmpty(detailInfoBean.getUsfl() + "")) {
                                submitBean.setSfsc(detailInfoBean.getUsfl() + "");
                            }
                            submitBean.setBh(detailInfoBean.getBh());
                            submitBean.setGxlx(detailInfoBean.getGxlx());
                            submitBean.setGxbh(detailInfoBean.getGxbh());
                            String mbwzpGroupId = StringUtil.isNull(detailInfoBean.getPhoto()) ? UUIDUtils.getNumUUID() + "" : detailInfoBean.getPhoto();
                            submitBean.setPhotoGroupId_str(mbwzpGroupId);
                            submitBean.setUserId(userId);
                            submitBean.setSurveyPerson(detailInfoBean.getDcr());
                            try {
                                submitBean.setSaveTime(Long.parseLong(detailInfoBean.getDcsj()));
                            } catch (Exception e) {
                                submitBean.setSaveTime(0);
                            }
                            submitBean.setType("5"); //管线
                            //照片数据
                            String photoIds = "";
                            StringBuilder photoUUids = new StringBuilder();
                            List<FileListBean> photoBeans = detailInfoBean.getFileList();
                            if (!ListUtil.isEmpty(photoBeans)) {
                                for (FileListBean fileBean : photoBeans) {
                                    String thumbFilePath = String.format(TaskConstant.THUMB_PHOTO_RELATIVE_PATH, loginName,bean.getAllTaskName(), fileBean.getThumbFileRelativePath());
                                    PhotoLocalBean photoLocalBean = new PhotoLocalBean();
                                    photoLocalBean.setPhotoId(fileBean.getFileId());
                                    photoLocalBean.setGroupId(fileBean.getGroupId());
                                    photoLocalBean.setFileName(photoLocalBean.getGroupId() + "_" + photoLocalBean.getPhotoId() + ".png");
                                    photoLocalBean.setFilePath(String.format(TaskConstant.PHOTO_PATH, loginName,
                                            myTaskBean.getTaskName() + "-" + StringHandUtil.handTaskType(myTaskBean.getTaskType()) + "-" + myTaskBean.getId(),
                                            detailInfoBean.getBh(), photoLocalBean.getGroupId(), photoLocalBean.getFileName()));
                                    photoLocalBean.setThumbFilePath(thumbFilePath);
                                    photoLocalBean.setSrcPath(fileBean.getFilePath());
                                    photoLocalBean.setSrcThumbFilePath(fileBean.getThumbFilePath());
                                    photoLocalBean.setTaskId(myTaskBean.getId());
                                    photoLocalBean.setBh(detailInfoBean.getBh());
                                    photoLocalBean.setUserId(userId);
                                    photoSource.savePhotoBean(photoLocalBean);
                                    if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                                        photoUUids.append(photoLocalBean.getPhotoId()).append(",");
                                    }
                                }
                                // Photo ids are joined only inside the non-empty check, so a pipe
                                // without photos keeps an empty photoIds.
                                if (photoUUids.toString().endsWith(",")) {
                                    photoIds = photoUUids.toString().substring(0, photoUUids.toString().length() - 1);
                                }
                            }
                            submitBean.setPhotoIds(photoIds);
                            // xgfjList is cleared along with the photo list before the pipe is
                            // serialised.
                            detailInfoBean.setFileList(null);
                            detailInfoBean.setXgfjList(null);
                            String realJson = GsonUtils.getJson(detailInfoBean);
                            submitBean.setJson(realJson);
                            submitBean.setOriginalJson(realJson);
                        }
                        attriSource.saveDataBean(submitBean);
                    }
                }
                // Reached after all the type branches, so the import reports success even when the
                // task type matched none of them.
                apiResult.setSuccess(true);
            } else {
                apiResult.setSuccess(false);
            }
            return apiResult;

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 入库（流式读取属性文件）
     *
     * @param bean
     * @return
     */
    public Observable<ApiResult<String>> inputTaskForm(InputListBean bean) {
        // Streaming form of the import. The task detail is loaded as before, but the attribute
        // file is parsed with Jackson one record at a time instead of being read whole. Row
        // building matches inputTaskFormBk except for the water layout handling.
        String userId = LoginManager.getInstance().getCurrentUser().getUserId();
        String userName = LoginManager.getInstance().getCurrentUser().getUserName();
        TaskLocalDataSource dataSource = new TaskLocalDataSource();
        AttributesLocalDataSource attriSource = new AttributesLocalDataSource();
        PhotoLocalDataSource photoSource = new PhotoLocalDataSource();
        FacilityLocalDataSource facilitySource = new FacilityLocalDataSource();
        Observable<ApiResult<TaskDetail>> taskDitale = getTaskDitale(bean);
        // The path is computed when the method is called. The file itself is opened only inside
        // map, after the old rows are deleted.
        String path = String.format(TaskConstant.ATTRIBUTE_JSON_PATH(), loginName,bean.getAllTaskName(),bean.getTaskId());
        return
                taskDitale.map(taskDetailResult -> {
                    ApiResult<String> apiResult = new ApiResult<>();
                    //局部变量
                    List<SubmitBean> beans = new ArrayList<>();
                    List<PhotoLocalBean> photoLocalBeans = new ArrayList<>();
                    List<FacilityLocalBean> facilityLocalBeans = new ArrayList<>();
                    // A failed task detail result skips every delete and write and reports
                    // failure.
                    if (taskDetailResult.isSuccess()) {
                        TaskDetail taskDetailBean = taskDetailResult.getData();
                        MyTaskBean myTaskBean = taskDetail2MyTask(taskDetailBean); //task和myTask转化
                        //全部删掉 让数据永远都是最新
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("taskId", myTaskBean.getId());
                        params.put("userId", userId);
                        dataSource.deleteTaskBean(params);
                        attriSource.deleteDataBean(params);
                        //照片
                        Map<String, String> params2 = new HashMap<String, String>();
                        params2.put("taskId", myTaskBean.getId());
                        params2.put("userId", userId);
                        photoSource.deletePhotoBean(params2);
                        //设施点也要进行删除
                        facilitySource.deleteFacilityBean(params2);
                        // 1、更新TaskLocalBean
                        TaskLocalBean taskLocalBean = new TaskLocalBean();
                        taskLocalBean.setTaskName(myTaskBean.getTaskName());
                        taskLocalBean.setTaskId(myTaskBean.getId());
                        taskLocalBean.setUserId(userId);
                        taskLocalBean.setPlanDate(myTaskBean.getPlanDate());
                        taskLocalBean.setTaskType(myTaskBean.getTaskType() + "");
                        taskLocalBean.setUserName(userName);
                        taskLocalBean.setStatus(myTaskBean.getStatus() + "");
                        taskLocalBean.setJson(GsonUtils.getJson(myTaskBean));
                        dataSource.saveTaskBean(taskLocalBean);
                        Map<String, String> params3 = new HashMap<String, String>();
                        params3.put("userId", userId);
                        params3.put("taskId", taskDetailBean.getId());
                        TaskLocalBean localBean = dataSource.getTaskBeanById(params3);
                        if (localBean != null) {
                            localBean.setDetailJson(GsonUtils.getJson(taskDetailBean));
                            dataSource.saveTaskBean(localBean);
                        }

                        // 2、遍历表单列表生成新的SubmitBean，存入DB
                        File files = new File(path);
                        // A missing or zero-length attribute file stops the import as
                        // unsuccessful. The deletes and the new task row above are already applied
                        // by then.
                        if (!files.exists() || files.length() == 0) {
                            apiResult.setSuccess(false);
                            return apiResult;
                        }
                        //用流式解析读取大文件
                        MappingJsonFactory jsonFactory = new MappingJsonFactory();
                        // The parser is closed in finally, so it is released whether the branches
                        // finish or a record throws while being mapped.
                        JsonParser parser = jsonFactory.createJsonParser(new File(path));
                        try {
                        //首先会接收到[
                        JsonToken token = parser.nextToken();
                        if ((1 == myTaskBean.getTaskType()) && (token == JsonToken.START_ARRAY)) {  //数据结构为[[{},{}]]
                            //进入内层数组
                            token = parser.nextToken();
                            // token now holds the start of the inner array. Each pass moves to the
                            // next record's START_OBJECT, and readValueAs consumes that whole
                            // object. The loop stops at the inner END_ARRAY, so [[{a},{b}]] yields
                            // a then b, and only the first inner list is read.
                            while (token != JsonToken.END_ARRAY && parser.nextToken() != JsonToken.END_ARRAY) {
                                // Records are mapped by Jackson, while their parts are still
                                // serialised with fastjson, as in the non-streaming import.
                                HouseInfoBean infoBean = parser.readValueAs(HouseInfoBean.class);
                                HouseDetailBean his = infoBean.getHis();
                                HouseDetailBean real = infoBean.getReal();
                                SubmitBean submitBean = new SubmitBean();
                                //历史数据
                                if (his != null) {
                                    submitBean.setHisJson(com.alibaba.fastjson.JSONObject.toJSONString(his));
                                }
                                if (real != null) {
                                    // 坐标->统一处理
                                    if (!TextUtils.isEmpty(real.getPoints())) {
                                        String points = SelectParamUtil.transformGeoStr(real.getPoints());
                                        submitBean.setPoints(points);
                                    }
                                    submitBean.setStatus(real.getStatus() + "");
                                    submitBean.setTaskId(myTaskBean.getId());
                                    if (!TextUtils.isEmpty(real.getUsfl())) {
                                        submitBean.setSfsc(real.getUsfl());
                                    }
                                    submitBean.setBh(real.getBh());
                                    submitBean.setFwbh(real.getFwbh());
                                    submitBean.setHouseType(real.getHouseType());
                                    submitBean.setAddress(real.getAddress());
                                    submitBean.setFwlb(real.getFwlb());
                                    submitBean.setTitleName(real.getMc());
                                    if (!TextUtils.isEmpty(real.getUsfl())) {
                                        submitBean.setSfsc(real.getUsfl());
                                    }
                                    String mbwzpGroupId = StringUtil.isNull(real.getPhoto()) ? UUIDUtils.getNumUUID() + "" : real.getPhoto();
                                    submitBean.setPhotoGroupId_str(mbwzpGroupId);
                                    String lfbxqxzpGroupId = StringUtil.isNull(real.getLfbxqxzp()) ? UUIDUtils.getNumUUID() + "" : real.getLfbxqxzp();
                                    submitBean.setLfbxqxzpGroupId_str(lfbxqxzpGroupId);
                                    submitBean.setUserId(userId);
                                    submitBean.setSurveyPerson(real.getDcr());
                                    // Same field mapping as the non-streaming house import,
                                    // including the 0130 test on fwlb and the fallback group ids.
                                    submitBean.setType(TextUtils.equals("0130", real.getFwlb()) ? "1" : "0");
                                    submitBean.setSaveTime((real.getDcsj() == null) ? 0 : real.getDcsj());
                                    //照片数据
                                    List<FileListBean> photoBeans = real.getFileList();
                                    List<FileListBean> lfbxqxzpPhotoBeans = real.getLfbxqxzpList();
                                    StringBuilder photoUUids = new StringBuilder();
                                    if (!ListUtil.isEmpty(photoBeans)) {
                                        for (FileListBean fileBean : photoBeans) {
                                            String thumbFilePath = String.format(TaskConstant.THUMB_PHOTO_RELATIVE_PATH, loginName,bean.getAllTaskName(), fileBean.getThumbFileRelativePath());
                                            PhotoLocalBean photoLocalBean = new PhotoLocalBean();
                                            photoLocalBean.setPhotoId(fileBean.getFileId());
                                            photoLocalBean.setGroupId(fileBean.getGroupId());
                                            photoLocalBean.setFileName(photoLocalBean.getGroupId() + "_" + photoLocalBean.getPhotoId() + ".png");
                                            photoLocalBean.setFilePath(String.format(TaskConstant.PHOTO_PATH, loginName,bean.getAllTaskName(), real.getBh(), photoLocalBean.getGroupId(), photoLocalBean.getFileName()));
                                            photoLocalBean.setThumbFilePath(thumbFilePath);
                                            photoLocalBean.setSrcPath(fileBean.getFilePath());
                                            photoLocalBean.setSrcThumbFilePath(fileBean.getThumbFilePath());
                                            photoLocalBean.setTaskId(myTaskBean.getId());
                                            photoLocalBean.setBh(real.getBh());
                                            photoLocalBean.setUserId(userId);
                                            photoLocalBeans.add(photoLocalBean);
                                            if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                                                photoUUids.append(photoLocalBean.getPhotoId()).append(",");
                                            }
                                        }
                                    }
                                    if (!ListUtil.isEmpty(lfbxqxzpPhotoBeans)) {
                                        for (FileListBean fileBean : lfbxqxzpPhotoBeans) {
                                            String thumbFilePath = String.format(TaskConstant.THUMB_PHOTO_RELATIVE_PATH, loginName,bean.getAllTaskName(), fileBean.getThumbFileRelativePath());
                                            PhotoLocalBean photoLocalBean = new PhotoLocalBean();
                                            photoLocalBean.setPhotoId(fileBean.getFileId());
                                            photoLocalBean.setGroupId(fileBean.getGroupId());
                                            photoLocalBean.setFileName(photoLocalBean.getGroupId() + "_" + photoLocalBean.getPhotoId() + ".png");
                                            photoLocalBean.setFilePath(String.format(TaskConstant.PHOTO_PATH, loginName,bean.getAllTaskName(), real.getBh(), photoLocalBean.getGroupId(), photoLocalBean.getFileName()));
                                            photoLocalBean.setThumbFilePath(thumbFilePath);
                                            photoLocalBean.setSrcPath(fileBean.getFilePath());
                                            photoLocalBean.setSrcThumbFilePath(fileBean.getThumbFilePath());
                                            photoLocalBean.setTaskId(myTaskBean.getId());
                                            photoLocalBean.setBh(real.getBh());
                                            photoLocalBean.setUserId(userId);
                                            photoLocalBeans.add(photoLocalBean);
                                            if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                                                photoUUids.append(photoLocalBean.getPhotoId()).append(",");
                                            }
                                        }
                                    }
                                    String photoIds = "";
                                    if (photoUUids.toString().endsWith(",")) {
                                        photoIds = photoUUids.toString().substring(0, photoUUids.toString().length() - 1);
                                    }
                                    real.setFileList(null);
                                    real.setBxyssPhotoList(null);
                                    real.setKzgzcsPhotoList(null);
                                    real.setLfbxqxzpList(null);
                                    real.setXczpList(null);
                                    real.setWgzpList(null);
                                    String realJson = com.alibaba.fastjson.JSONObject.toJSONString(real);
                                    submitBean.setJson(realJson);
                                    submitBean.setPhotoIds(photoIds);
                                    submitBean.setOriginalJson(realJson);
                                }
                                beans.add(submitBean);
                                //每超过1000条分批保存
                                if (photoLocalBeans.size() > 1000) {
                                    photoSource.savePhotoBean(photoLocalBeans);
                                    photoLocalBeans.clear();
                                }
                                if (beans.size() > 1000) {
                                    attriSource.saveBatchBean(beans);
                                    beans.clear();
                                }
                            }
                            if (beans.size() > 0) {
                                attriSource.saveBatchBean(beans);
                                beans.clear();
                            }
                            if (photoLocalBeans.size() > 0) {
                                photoSource.savePhotoBean(photoLocalBeans);
                                photoLocalBeans.clear();
                            }
                        }
                        // Road records use the same token walk. Each RoadInfoDetail becomes
                        // attribute, facility and photo rows exactly as in inputTaskFormBk.
                        if (2 == myTaskBean.getTaskType() && (token == JsonToken.START_ARRAY)) {
                            //道路业
                            token = parser.nextToken();
                            while (token != JsonToken.END_ARRAY && parser.nextToken() != JsonToken.END_ARRAY) {
                                RoadInfoDetail roadInfoDetail = parser.readValueAs(RoadInfoDetail.class);
                                RoadHisBean his = roadInfoDetail.getHis();
                                RoadRealBean real = roadInfoDetail.getReal();
                                List<RoadSectionDetailBean> sectionDetailBeans = roadInfoDetail.getRoadSectionList();
                                List<RoadFacilityDetailBean> roadFacilityDetailBeans = roadInfoDetail.getRoadFacilityList();
                                RoadFacilityTotalInfoBean rfs = roadInfoDetail.getRfs();
                                SubmitBean submitBean = new SubmitBean();
                                //历史数据
                                if (his != null) {
                                    String hisJson = GsonUtils.getJson(his);
                                    submitBean.setHisJson(hisJson);
                                }
                                HashMap<String, String> map = new HashMap<>();
                                StringBuilder roadSectionPhotoIds = new StringBuilder();
                                StringBuilder photoUUids = new StringBuilder();
                                if (real != null) {
                                    map = GsonUtils.getObject(GsonUtils.getJson(real), new TypeToken<HashMap<String, String>>() {
                                    }.getType());
                                    // 坐标->统一处理
                                    if (!TextUtils.isEmpty(real.getPoints())) {
                                        String points = SelectParamUtil.transformGeoStr(real.getPoints());
                                        submitBean.setPoints(points);
                                    }
                                    submitBean.setStatus(real.getStatus() + "");
                                    submitBean.setTaskId(myTaskBean.getId());
                                    if (!TextUtils.isEmpty(real.getUsfl())) {
                                        submitBean.setSfsc(real.getUsfl());
                                    }
                                    submitBean.setBh(real.getBh());
                                    submitBean.setUserId(userId);
                                    submitBean.setTitleName(real.getDlmc());
                                    submitBean.setDlbh(real.getDlbh());
                                    if (!TextUtils.isEmpty(real.getUsfl())) {
                                        submitBean.setSfsc(real.getUsfl());
                                    }
                                    submitBean.setSurveyPerson(real.getDcr());
                                    submitBean.setType("2");
                                    try {
                                        submitBean.setSaveTime(Long.parseLong(map.get("dcsj")));
                                    } catch (Exception e) {
                                        submitBean.setSaveTime(0);
                                    }
                                    submitBean.setStatisticJson(GsonUtils.getJson(rfs));
                                    // serial is declared inside each record's block, so facility
                                    // numbering restarts at the list size for every road.
                                    int serial = 1;
                                    if (!ListUtil.isEmpty(roadFacilityDetailBeans)) {
                                        for (RoadFacilityDetailBean facilityDetailBean : roadFacilityDetailBeans) {
                                            FacilityLocalBean facilityLocalBean = new FacilityLocalBean();
                                            facilityLocalBean.setBh(real.getBh());
                                            facilityLocalBean.setFacilityId(facilityDetailBean.getId());
                                            if (!TextUtils.isEmpty(facilityDetailBean.getPoints())) {
                                                String points = SelectParamUtil.transformGeoStr(facilityDetailBean.getPoints());
                                                facilityLocalBean.setPoints(points);
                                            }
                                            if (!TextUtils.isEmpty(facilityDetailBean.getPoints()) && facilityDetailBean.getPoints().contains("LINESTRING")) { //记录线还是点
                                                facilityLocalBean.setLine(true);
                                            }
                                            facilityLocalBean.setUserId(userId);
                                            facilityLocalBean.setSurveyPerson(userName);
                                            facilityLocalBean.setTaskId(myTaskBean.getId());
                                            facilityLocalBean.setAdd(false);
                                            if (StringUtil.isNotNull(facilityDetailBean.getPhoto())) {
                                                facilityLocalBean.setPhotoGroupId_str(facilityDetailBean.getPhoto());
                                            }
                                            //照片数据
                                            List<RoadPhoto> photoBeans = facilityDetailBean.getFileList();//facility的照片
                                            if (!ListUtil.isEmpty(photoBeans)) {
                                                for (RoadPhoto fileBean : photoBeans) {
                                                    String thumbFilePath = String.format(TaskConstant.THUMB_PHOTO_RELATIVE_PATH, loginName,bean.getAllTaskName(), fileBean.getThumbFileRelativePath());
                                                    PhotoLocalBean photoLocalBean = new PhotoLocalBean();
                                                    photoLocalBean.setPhotoId(fileBean.getFileId());
                                                    photoLocalBean.setGroupId(fileBean.getGroupId());
                                                    photoLocalBean.setFileName(photoLocalBean.getGroupId() + "_" + photoLocalBean.getPhotoId() + ".png");
                                                    photoLocalBean.setFilePath(String.format(TaskConstant.PHOTO_PATH, loginName,bean.getAllTaskName(), real.getBh(), photoLocalBean.getGroupId(), photoLocalBean.getFileName()));
                                                    photoLocalBean.setThumbFilePath(thumbFilePath);
                                                    photoLocalBean.setSrcPath(fileBean.getFilePath());
                                                    photoLocalBean.setSrcThumbFilePath(fileBean.getThumbFilePath());
                                                    photoLocalBean.setBh(real.getBh());
                                                    photoLocalBean.setTaskId(myTaskBean.getId());
                                                    photoLocalBean.setUserId(userId);
                                                    photoLocalBeans.add(photoLocalBean);
                                                    if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                                                        photoUUids.append(photoLocalBean.getPhotoId()).append(",");
                                                    }
                                                }
                                            }
                                            facilityDetailBean.setFileList(null);
                                            facilityLocalBean.setJson(GsonUtils.getJson(facilityDetailBean));
                                            facilityLocalBean.setSerialNum(roadFacilityDetailBeans.size() - (serial - 1));
                                            facilityLocalBeans.add(facilityLocalBean);
                                            serial += 1;
                                        }
                                    }
                                }
                                if (sectionDetailBeans != null && sectionDetailBeans.size() > 0) {
                                    for (RoadSectionDetailBean sectionDetailBean : sectionDetailBeans) {
                                        List<RoadPhoto> photoBeans = sectionDetailBean.getFileList();//路段的照片
                                        if (!ListUtil.isEmpty(photoBeans)) {
                                            for (RoadPhoto fileBean : photoBeans) {
                                                String thumbFilePath = String.format(TaskConstant.THUMB_PHOTO_RELATIVE_PATH, loginName,bean.getAllTaskName(), fileBean.getThumbFileRelativePath());
                                                PhotoLocalBean photoLocalBean = new PhotoLocalBean();
                                                photoLocalBean.setPhotoId(fileBean.getFileId());
                                                photoLocalBean.setGroupId(fileBean.getGroupId());
                                                photoLocalBean.setFileName(photoLocalBean.getGroupId() + "_" + photoLocalBean.getPhotoId() + ".png");
                                                photoLocalBean.setFilePath(String.format(TaskConstant.PHOTO_PATH, loginName,bean.getAllTaskName(), real.getBh(), photoLocalBean.getGroupId(), photoLocalBean.getFileName()));
                                                photoLocalBean.setThumbFilePath(thumbFilePath);
                                                photoLocalBean.setSrcPath(fileBean.getFilePath());
                                                photoLocalBean.setSrcThumbFilePath(fileBean.getThumbFilePath());
                                                photoLocalBean.setTaskId(myTaskBean.getId());
                                                photoLocalBean.setBh(real.getBh());
                                                photoLocalBean.setUserId(userId);
                                                photoLocalBeans.add(photoLocalBean);
                                                if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                                                    photoUUids.append(photoLocalBean.getPhotoId()).append(",");
                                                }
                                            }
                                        }
                                        if (StringUtil.isNotNull(sectionDetailBean.getRoadPhoto())) {
                                            roadSectionPhotoIds.append(sectionDetailBean.getRoadPhoto());
                                            roadSectionPhotoIds.append(",");
                                        }
                                        sectionDetailBean.setFileList(null);
                                    }
                                }
                                String photoFacilityIds = "";
                                if (photoUUids.toString().endsWith(",")) {
                                    photoFacilityIds = photoUUids.toString().substring(0, photoUUids.toString().length() - 1);
                                }
                                String photoSectionIds = "";
                                if (roadSectionPhotoIds.toString().endsWith(",")) {
                                    photoSectionIds = roadSectionPhotoIds.toString().substring(0, roadSectionPhotoIds.toString().length() - 1);
                                }
                                // roadSection is added only after the section file lists are
                                // cleared, matching the stored form of the non-streaming import.
                                map.put("roadSection", GsonUtils.getJson(sectionDetailBeans));
                                String facilityJson = GsonUtils.getJson(roadFacilityDetailBeans);
                                String mapJson = GsonUtils.getJson(map);
                                submitBean.setFacilityJson(facilityJson);
                                submitBean.setJson(mapJson);
                                submitBean.setPhotoSectionGroupIds(photoSectionIds);
                                submitBean.setPhotoIds(photoFacilityIds);
                                submitBean.setOriginalJson(mapJson);
                                submitBean.setOriginalSectionJson(GsonUtils.getJson(sectionDetailBeans));
                                submitBean.setOriginalFacilityJson(GsonUtils.getJson(roadFacilityDetailBeans));
                                beans.add(submitBean);
                                if (photoLocalBeans.size() > 1000) {
                                    photoSource.savePhotoBean(photoLocalBeans);
                                    photoLocalBeans.clear();
                                }
                                if (beans.size() > 1000) {
                                    attriSource.saveBatchBean(beans);
                                    beans.clear();
                                }
                                if (facilityLocalBeans.size() > 1000) {
                                    facilitySource.saveFacilityBeans(facilityLocalBeans);
                                    facilityLocalBeans.clear();
                                }
                            }
                            if (beans.size() > 0) {
                                attriSource.saveBatchBean(beans);
                                beans.clear();
                            }
                            if (photoLocalBeans.size() > 0) {
                                photoSource.savePhotoBean(photoLocalBeans);
                                photoLocalBeans.clear();
                            }
                            if (facilityLocalBeans.size() > 0) {
                                facilitySource.saveFacilityBeans(facilityLocalBeans);
                                facilityLocalBeans.clear();
                            }
                        }
                        // Bridge records are mapped one object at a time and saved at once: one
                        // attribute row per record and one row per photo.
                        if (3 == myTaskBean.getTaskType() && (token == JsonToken.START_ARRAY)) {
                            //桥梁
                            token = parser.nextToken();
                            while (token != JsonToken.END_ARRAY && parser.nextToken() != JsonToken.END_ARRAY) {
                                BridgeInfoBean infoBean = parser.readValueAs(BridgeInfoBean.class);
                                BridgeDetailBean his = infoBean.getHis();
                                BridgeDetailBean real = infoBean.getReal();
                                SubmitBean submitBean = new SubmitBean();
                                //历史数据
                                if (his != null) {
                                    String hisJson = GsonUtils.getJson(his);
                                    submitBean.setHisJson(hisJson);
                                }
                                if (real != null) {
                                    // 坐标->统一处理
                                    if (!TextUtils.isEmpty(real.getPoints())) {
                                        String points = SelectParamUtil.transformGeoStr(real.getPoints());
                                        submitBean.setPoints(points);
                                    }
                                    submitBean.setStatus(real.getStatus() + "");
                                    submitBean.setTaskId(myTaskBean.getId());
                                    if (!TextUtils.isEmpty(real.getUsfl())) {
                                        submitBean.setSfsc(real.getUsfl());
                                    }
                                    submitBean.setBh(real.getBh());
                                    submitBean.setQlbh(real.getQlbh());
                                    String mbwzpGroupId = StringUtil.isNull(real.getPhoto()) ? UUIDUtils.getNumUUID() + "" : real.getPhoto();
                                    submitBean.setPhotoGroupId_str(mbwzpGroupId);
                                    submitBean.setUserId(userId);
                                    if (!TextUtils.isEmpty(real.getUsfl())) {
                                        submitBean.setSfsc(real.getUsfl());
                                    }
                                    submitBean.setSurveyPerson(real.getDcr());
                                    submitBean.setTitleName(real.getQlmc()); //桥梁名
                                    submitBean.setType("3");
                                    try {
                                        submitBean.setSaveTime(real.getDcsj());
                                    } catch (Exception e) {
                                        submitBean.setSaveTime(0);
                                    }

                                    //照片数据
                                    List<FileListBean> photoBeans = real.getFileList();
                                    StringBuilder photoUUids = new StringBuilder();
                                    if (!ListUtil.isEmpty(photoBeans)) {
                                        for (FileListBean fileBean : photoBeans) {
                                            String thumbFilePath = String.format(TaskConstant.THUMB_PHOTO_RELATIVE_PATH, loginName,bean.getAllTaskName(), fileBean.getThumbFileRelativePath());
                                            PhotoLocalBean photoLocalBean = new PhotoLocalBean();
                                            photoLocalBean.setPhotoId(fileBean.getFileId());
                                            photoLocalBean.setGroupId(fileBean.getGroupId());
                                            photoLocalBean.setFileName(photoLocalBean.getGroupId() + "_" + photoLocalBean.getPhotoId() + ".png");
                                            photoLocalBean.setFilePath(String.format(TaskConstant.PHOTO_PATH, loginName,
                                                    myTaskBean.getTaskName() + "-" + StringHandUtil.handTaskType(myTaskBean.getTaskType()) + "-" + myTaskBean.getId(),
                                                    real.getBh(), photoLocalBean.getGroupId(), photoLocalBean.getFileName()));
                                            photoLocalBean.setThumbFilePath(thumbFilePath);
                                            photoLocalBean.setSrcPath(fileBean.getFilePath());
                                            photoLocalBean.setSrcThumbFilePath(fileBean.getThumbFilePath());
                                            photoLocalBean.setTaskId(myTaskBean.getId());
                                            photoLocalBean.setBh(real.getBh());
                                            photoLocalBean.setUserId(userId);
                                            photoSource.savePhotoBean(photoLocalBean);
                                            if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                                                photoUUids.append(photoLocalBean.getPhotoId()).append(",");
                                            }
                                        }
                                    }
                                    String photoIds = "";
                                    if (photoUUids.toString().endsWith(",")) {
                                        photoIds = photoUUids.toString().substring(0, photoUUids.toString().length() - 1);
                                    }
                                    submitBean.setPhotoIds(photoIds);
                                    real.setFileList(null);
                                    String realJson = GsonUtils.getJson(real);
                                    submitBean.setJson(realJson);
                                    submitBean.setOriginalJson(realJson);
                                }
                                attriSource.saveDataBean(submitBean);
                            }
                        }
                        // Water files are laid out as [[facilities],[pipes]]. index counts the
                        // inner arrays, so the first is read as ApiDetailData and every later one
                        // as WatPipeInfoBean.
                        if (4 == myTaskBean.getTaskType() && (token == JsonToken.START_ARRAY)) {
                            token = parser.nextToken();
                            //水务
                            //外层数组包含两个数组：第一个为设施，第二个为管线
                            int index = 0;
                            // token is an inner START_ARRAY while records remain and the outer
                            // END_ARRAY at the end; only array elements of the outer array are
                            // read.
                            while (token != JsonToken.END_ARRAY) {
                                if (token == JsonToken.START_ARRAY) {
                                    // Each pass moves to the next record's start, and readValueAs
                                    // consumes the record. The inner loop therefore ends on that
                                    // inner array's END_ARRAY.
                                    while (parser.nextToken() != JsonToken.END_ARRAY) {
                                        if (index == 0) {
                                            ApiDetailData apiDetailData = parser.readValueAs(ApiDetailData.class);
                                            WatFacInfoBean facInfoBean = apiDetailData.getReal();
                                            SubmitBean submitBean = new SubmitBean();
                                            if (facInfoBean != null) {
                                                submitBean.setStatus(facInfoBean.getStatus() + "");
                                                submitBean.setTaskId(myTaskBean.getId());
                                                if (!TextUtils.isEmpty(facInfoBean.getUsfl() + "")) {
                                                    submitBean.setSfsc(facInfoBean.getUsfl() + "");
                                                }
                                                submitBean.setBh(facInfoBean.getBh());
                                                submitBean.setSsmc(facInfoBean.getSsmc());
                                                submitBean.setSsbh(facInfoBean.getSsbh());
                                                submitBean.setSfsc(String.valueOf(facInfoBean.getUsfl()));
                                                String mbwzpGroupId = StringUtil.isNull(facInfoBean.getPhoto()) ? UUIDUtils.getNumUUID() + "" : facInfoBean.getPhoto();
                                                submitBean.setPhotoGroupId_str(mbwzpGroupId);
                                                submitBean.setUserId(userId);
                                                submitBean.setSurveyPerson(facInfoBean.getDcr());
                                                try {
                                                    submitBean.setSaveTime(Long.parseLong(facInfoBean.getDcsj()));
                                                } catch (Exception e) {
                                                    submitBean.setSaveTime(0);
                                                }
                                                submitBean.setType("4"); //设施
                                                //照片数据
                                                List<WatFileModel> photoBeans = facInfoBean.getFileList();
                                                StringBuilder photoUUids = new StringBuilder();
                                                if (!ListUtil.isEmpty(photoBeans)) {
                                                    for (WatFileModel fileBean : photoBeans) {
                                                        String thumbFilePath = String.format(TaskConstant.THUMB_PHOTO_RELATIVE_PATH, loginName,bean.getAllTaskName(), fileBean.getThumbFileRelativePath());
                                                        PhotoLocalBean photoLocalBean = new PhotoLocalBean();
                                                        photoLocalBean.setPhotoId(fileBean.getFileId());
                                                        photoLocalBean.setGroupId(fileBean.getGroupId());
                                                        photoLocalBean.setFileName(photoLocalBean.getGroupId() + "_" + photoLocalBean.getPhotoId() + ".png");
                                                        photoLocalBean.setFilePath(String.format(TaskConstant.PHOTO_PATH, loginName,
                                                                myTaskBean.getTaskName() + "-" + StringHandUtil.handTaskType(myTaskBean.getTaskType()) + "-" + myTaskBean.getId(),
                                                                facInfoBean.getBh(), photoLocalBean.getGroupId(), photoLocalBean.getFileName()));
                                                        photoLocalBean.setThumbFilePath(thumbFilePath);
                                                        photoLocalBean.setSrcPath(fileBean.getFilePath());
                                                        photoLocalBean.setSrcThumbFilePath(fileBean.getThumbFilePath());
                                                        photoLocalBean.setTaskId(myTaskBean.getId());
                                                        photoLocalBean.setBh(facInfoBean.getBh());
                                                        photoLocalBean.setUserId(userId);
                                                        photoSource.savePhotoBean(photoLocalBean);
                                                        if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                                                            photoUUids.append(photoLocalBean.getPhotoId()).append(",");
                                                        }
                                                    }
                                                }
                                                String photoIds = "";
                                                if (photoUUids.toString().endsWith(",")) {
                                                    photoIds = photoUUids.toString().substring(0, photoUUids.toString().length() - 1);
                                                }
                                                submitBean.setPhotoIds(photoIds);
                                                facInfoBean.setAttatchList(null);
                                                facInfoBean.setFileList(null);
                                                String realJson = GsonUtils.getJson(facInfoBean);
                                                submitBean.setJson(realJson);
                                                submitBean.setOriginalJson(realJson);
                                            }
                                            // One attribute row per facility, saved immediately,
                                            // with the same fields as the non-streaming water
                                            // import.
                                            attriSource.saveDataBean(submitBean);
                                        } else {
                                            // Every inner array after the first is read as pipe
                                            // records.
                                            WatPipeInfoBean watPipeInfoBean = parser.readValueAs(WatPipeInfoBean.class);
                                            WatPipeDetailInfoBean detailInfoBean = watPipeInfoBean.getReal();
                                            SubmitBean submitBean = new SubmitBean();
                                            if (detailInfoBean != null) {
                                                // 坐标->统一处理
                                                if (!TextUtils.isEmpty(detailInfoBean.getPoints())) {
                                                    String points = SelectParamUtil.transformGeoStr(detailInfoBean.getPoints());
                                                    submitBean.setPoints(points);
                                                }
                                                submitBean.setStatus(detailInfoBean.getStatus() + "");
                                                submitBean.setTaskId(myTaskBean.getId());
                                                if (!TextUtils.isEmpty(detailInfoBean.getUsfl() + "")) {
                                                    submitBean.setSfsc(detailInfoBean.getUsfl() + "");
                                                }
                                                submitBean.setBh(detailInfoBean.getBh());
                                                submitBean.setGxlx(detailInfoBean.getGxlx());
                                                submitBean.setGxbh(detailInfoBean.getGxbh());
                                                String mbwzpGroupId = StringUtil.isNull(detailInfoBean.getPhoto()) ? UUIDUtils.getNumUUID() + "" : detailInfoBean.getPhoto();
                                                submitBean.setPhotoGroupId_str(mbwzpGroupId);
                                                submitBean.setUserId(userId);
                                                submitBean.setSurveyPerson(detailInfoBean.getDcr());
                                                try {
                                                    submitBean.setSaveTime(Long.parseLong(detailInfoBean.getDcsj()));
                                                } catch (Exception e) {
                                                    submitBean.setSaveTime(0);
                                                }
                                                submitBean.setType("5"); //管线
                                                //照片数据
                                                String photoIds = "";
                                                StringBuilder photoUUids = new StringBuilder();
                                                List<FileListBean> photoBeans = detailInfoBean.getFileList();
                                                if (!ListUtil.isEmpty(photoBeans)) {
                                                    for (FileListBean fileBean : photoBeans) {
                                                        String thumbFilePath = String.format(TaskConstant.THUMB_PHOTO_RELATIVE_PATH, loginName,bean.getAllTaskName(), fileBean.getThumbFileRelativePath());
                                                        PhotoLocalBean photoLocalBean = new PhotoLocalBean();
                                                        photoLocalBean.setPhotoId(fileBean.getFileId());
                                                        photoLocalBean.setGroupId(fileBean.getGroupId());
                                                        photoLocalBean.setFileName(photoLocalBean.getGroupId() + "_" + photoLocalBean.getPhotoId() + ".png");
                                                        photoLocalBean.setFilePath(String.format(TaskConstant.PHOTO_PATH, loginName,
                                                                myTaskBean.getTaskName() + "-" + StringHandUtil.handTaskType(myTaskBean.getTaskType()) + "-" + myTaskBean.getId(),
                                                                detailInfoBean.getBh(), photoLocalBean.getGroupId(), photoLocalBean.getFileName()));
                                                        photoLocalBean.setThumbFilePath(thumbFilePath);
                                                        photoLocalBean.setSrcPath(fileBean.getFilePath());
                                                        photoLocalBean.setSrcThumbFilePath(fileBean.getThumbFilePath());
                                                        photoLocalBean.setTaskId(myTaskBean.getId());
                                                        photoLocalBean.setBh(detailInfoBean.getBh());
                                                        photoLocalBean.setUserId(userId);
                                                        photoSource.savePhotoBean(photoLocalBean);
                                                        if (!TextUtils.isEmpty(photoLocalBean.getPhotoId())) {
                                                            photoUUids.append(photoLocalBean.getPhotoId()).append(",");
                                                        }
                                                    }
                                                    // As in the non-streaming pipe import, ids are
                                                    // joined only when the photo list is non-empty.
                                                    if (photoUUids.toString().endsWith(",")) {
                                                        photoIds = photoUUids.toString().substring(0, photoUUids.toString().length() - 1);
                                                    }
                                                }
                                                submitBean.setPhotoIds(photoIds);
                                                detailInfoBean.setFileList(null);
                                                detailInfoBean.setXgfjList(null);
                                                String realJson = GsonUtils.getJson(detailInfoBean);
                                                submitBean.setJson(realJson);
                                                submitBean.setOriginalJson(realJson);
                                            }
                                            // One attribute row per pipe, saved even when real is
                                            // null.
                                            attriSource.saveDataBean(submitBean);
                                        }
                                    }
                                }
                                // After an inner array ends, index advances. The next token is
                                // either the next inner array or the outer END_ARRAY, which ends
                                // the loop.
                                index += 1;
                                token = parser.nextToken();
                            }
                        }
                        } finally {
                            parser.close();
                        }
                        // Success is set only after the finally block has closed the parser with
                        // no exception escaping.
                        apiResult.setSuccess(true);
                    } else {
                        apiResult.setSuccess(false);
                    }
                    return apiResult;

                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * TaskDetail 转为 MyTaskBean
     *
     * @param bean
     * @return
     */
    private MyTaskBean taskDetail2MyTask(TaskDetail bean) {
        // Copies the task fields one by one. The id copied here keys every row written during the
        // import, and the type selects the import branch.
        MyTaskBean myTaskBean = new MyTaskBean();
        if (bean.getActualDate() != null) {
            // actualDate goes through its text form into a long, e.g. a value printing as 12345
            // becomes 12345L. A null actualDate leaves the field unset.
            myTaskBean.setActualDate(Long.parseLong(bean.getActualDate() + ""));
        }
        myTaskBean.setCity(bean.getCity());
        myTaskBean.setCreateTime(bean.getCreateTime());
        myTaskBean.setCreateUserId(bean.getCreateUserId());
        myTaskBean.setCreateUserName(bean.getCreateUserName());
        myTaskBean.setId(bean.getId());
        myTaskBean.setLeaderId(bean.getLeaderId());
        myTaskBean.setLeaderName(bean.getLeaderName());
        myTaskBean.setPlanDate(bean.getPlanDate());
        myTaskBean.setObjectid(bean.getObjectid());
        myTaskBean.setProvince(bean.getProvince());
        myTaskBean.setStatus(bean.getStatus());
        myTaskBean.setXzqdm(bean.getXzqdm());
        myTaskBean.setTown(bean.getTown());
        myTaskBean.setTaskType(bean.getTaskType());
        myTaskBean.setTaskName(bean.getTaskName());
        return myTaskBean;
    }


}
