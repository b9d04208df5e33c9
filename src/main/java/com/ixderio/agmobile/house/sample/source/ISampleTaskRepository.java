package com.ixderio.agmobile.house.sample.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.sample.model.SampleResultHis;
import com.ixderio.agmobile.house.sample.model.SampleTaskBean;
import com.ixderio.agmobile.house.sample.model.SampleTaskObjectBean;
import com.ixderio.agmobile.house.task.model.TaskDetail;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each call returns an RxJava Observable; results and errors reach the subscriber instead of
 * coming back as return values or thrown exceptions.
 */
public interface ISampleTaskRepository {

   Observable<ApiResult<List<SampleTaskBean>>> getSampleTaskList(
           int pageIndex, int pageSize, int status, Map<String,String> params
   );

   /**
    * Returns bare IDs without an ApiResult wrapper, unlike the other calls.
    */
   Observable<ArrayList<String>> getObjectIDList(String taskId);

   /**
    * Object list for one task, paged like getSampleTaskList and narrowed by extra params.
    */
   Observable<ApiResult<List<SampleTaskObjectBean>>> getSampleTaskObjectList(
            int pageIndex,int pageSize,String taskId,Map<String,String> params
    );

    /**
     * 获取抽样任务详情
     */
    Observable<ApiResult<TaskDetail>> getTaskDitale(String taskId);

    /**
     * Overloaded by the objectBH and taskBH form below; this one passes caller-built query
     * parameters instead.
     */
    Observable<ApiResult<SampleTaskObjectBean>> getSampleObjectResult(Map<String, String> params);


    Observable<ApiResult<SampleTaskObjectBean>> getSampleObjectResult(String objectBH, String taskBH);

    /**
     * Looks up by id alone, without a task number.
     */
    Observable<ApiResult<SampleTaskObjectBean>> getSampleObjectResultById(String id);

    /**
     * 获取任务的范围，以WKT表示
     * @param taskBH 任务编号
     * @param objBH 实例编号
     */
    Observable<ApiResult<String>> getTaskRange(String taskBH, String objBH);

   /**
    * 获取一个抽样对象的修改历史
    * @param objectbh 抽样实例编号
    * @param taskbh 抽样任务编号
    */
   Observable<ApiResult<List<SampleResultHis>>> getSampleResultHis(String objectbh, String taskbh);


    /**
     * 变更抽样实例状态
     * taskId  抽样任务编号
     * objectId 抽样实例编号
     * status  状态
     * remark 附带信息
     */
    Observable<ApiResult<String>> changeInspectDetailConclusion(String taskId, String objectId, String status, String remark);


    /**
     * 变更抽样实例状态，可以带图片
     * taskId  抽样任务编号
     * objectId 抽样实例编号
     * status  状态
     * remark 附带信息
     * map <文件分段描述，文件列表>
     */

    Observable<ApiResult<String>> changeInspectDetailConclusion(String taskId, String objectId, String status, String remark, Map<String, List<? extends FileBean>> map);


    /**
     * 变更抽样实例状态
     * taskId  抽样任务编号
     * objectId 抽样实例编号
     * status  状态
     * remark 附带信息
     * pPass    是否已虚拟整治
     */
    Observable<ApiResult<String>> changeInspectDetailConclusion(String taskId, String objectId,String status,String remark,String pPass,String comment,Map<String,List<? extends FileBean>> map);

    /**
     * 获取一个抽样对象最后修改的记录
     * @param objectbh 抽样实例编号
     * @param taskbh   抽样任务编号
     */
    Observable<ApiResult<Map<String, Object>>> getSampleChangeHis(String objectbh, String taskbh);

    Observable<ApiResult<String>> completeTask(String taskBH,String completorId,String comment);

}
