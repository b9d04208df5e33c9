/*
 * Declares operations for danger houses: paged lists, detail lookups, submissions with
 * attachments, and house split, merge, delete and resume actions. Every method returns an RxJava
 * Observable that emits an ApiResult wrapper. After subscribing, the caller checks that wrapper's
 * success flag, message and data. Mutating calls take their payload as string maps or plain
 * strings, plus a string-keyed map of FileBean lists, and report back an ApiResult<String>.
 */
package com.ixderio.agmobile.house.danger.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.danger.bean.DangerInfoBean;
import com.ixderio.agmobile.house.danger.bean.DangerListBean;
import com.ixderio.agmobile.house.danger.bean.DangerProblemInfo;
import com.ixderio.agmobile.house.danger.bean.FjgaqyhInfoBean;
import com.ixderio.agmobile.house.danger.bean.HiddenDangerInfo;
import com.ixderio.agmobile.house.danger.bean.JgaqyhInfoBean;
import com.ixderio.agmobile.house.danger.bean.SjkpDetailBean;
import com.ixderio.agmobile.house.danger.view.Sjkptz.SjkptzDataBean;
import com.ixderio.agmobile.house.danger.view.Sjkptz.SjkptzListBean;
import com.ixderio.agmobile.house.danger.view.evaluate.EvaluateListBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IDangerRepository {

    /**
     * Paged list queries share one shape: pageNum and pageSize choose the page, the int narrows
     * the list by a completion state, and param carries extra string filters.
     */
    Observable<ApiResult<List<DangerListBean>>> getPcFacList(final int pageNum, final int pageSize, int complete, final Map<String, String> param);

    /**
     * Takes the same paging and filter arguments as getPcFacList and emits the same DangerListBean
     * list type.
     */
    Observable<ApiResult<List<DangerListBean>>> getDangerFacList(final int pageNum, final int pageSize, int complete, final Map<String, String> param);

    Observable<ApiResult<List<DangerListBean>>> getDangerProblemFacList(final int pageNum, final int pageSize, int complete, final Map<String, String> param);

    /**
     * Here the status slot is named pcComplete, the same int position that the other list queries
     * call complete.
     */
    Observable<ApiResult<List<DangerListBean>>> getHiddenDangerList(final int pageNum, final int pageSize, int pcComplete,final Map<String, String> param);

    /**
     * isCount is an extra leading flag; the remaining arguments match the other paged list
     * queries.
     */
    Observable<ApiResult<List<DangerListBean>>> getCountCheckFacList(final boolean isCount, final int pageNum, final int pageSize, int complete, final Map<String, String> param);

    Observable<ApiResult<List<DangerListBean>>> getRepairList(final int pageNum, final int pageSize, int complete, final Map<String, String> param);

    /**
     * getRepairList and getNewRepairList have identical signatures, so a caller tells them apart
     * only by name.
     */
    Observable<ApiResult<List<DangerListBean>>> getNewRepairList(final int pageNum, final int pageSize, int complete, final Map<String, String> param);

    /**
     * Detail lookups take only a string map of query parameters. getDangerDetail and
     * getHiddenDangerDetail both emit DangerInfoBean, while getHiddenDangerDetailById and
     * getHiddenDangerProblem emit HiddenDangerInfo.
     */
    Observable<ApiResult<DangerInfoBean>> getDangerDetail(final Map<String, String> param);

    Observable<ApiResult<HiddenDangerInfo>> getHiddenDangerDetailById(final Map<String, String> param);

    Observable<ApiResult<DangerInfoBean>> getHiddenDangerDetail(final Map<String, String> param);

    Observable<ApiResult<HiddenDangerInfo>> getHiddenDangerProblem(final Map<String, String> param);

    /**
     * Emits a single DangerProblemInfo, unlike getDangerProblemHis, which groups them into lists
     * under string keys.
     */
    Observable<ApiResult<DangerProblemInfo>> getDangerProblemMsg(final Map<String, String> param);

    /**
     * pcStatus fills the int slot that the other paged queries call complete.
     */
    Observable<ApiResult<List<DangerListBean>>> queryHouseListPageFilter(final int pageNum, final int pageSize, final int pcStatus, final Map<String, String> param);

    /**
     * Requires a HashMap and not just any Map, as do the submitDangerHouse and submitPcHouse
     * overloads, and its result carries a String as data.
     */
    Observable<ApiResult<String>> dealSjk(final HashMap<String, String> params);

    /**
     * 提交正常危房房屋，包括简易危房和新增的一般危房
     *
     * @param params
     * @param files
     * @return
     */
    Observable<ApiResult<String>> submitDangerHouse(final HashMap<String, String> params, final Map<String, List<? extends FileBean>> files, boolean judge, final int type);

    /**
     * 提交正常危房房屋，包括简易危房和新增的一般危房
     *
     * @param params
     * @param files
     * @return
     */
    Observable<ApiResult<String>> submitDangerHouse(final HashMap<String, String> params, final Map<String, List<? extends FileBean>> files, boolean judge, final int type, boolean isSubmit);

    /**
     * 危房列表兼容
     * @param params
     * @param files
     * @param judge
     * @return
     */
    Observable<ApiResult<String>> submitPcHouse(final HashMap<String, String> params, final Map<String, List<? extends FileBean>> files, boolean judge, final int type);

    /**
     * 提交问题隐患点
     *
     * @param params
     * @param files
     * @return
     */
    Observable<ApiResult<String>> submitProblemDangerHouse(final HashMap<String, String> params, final Map<String, List<? extends FileBean>> files);


    /**
     * 查看隐患排查处理流程相关流程
     *
     * @param yhfwbh
     * @return
     */
    Observable<ApiResult<Map<String, List<DangerProblemInfo>>>> getDangerProblemHis(final String yhfwbh);

    /**
     * 对隐患排查任务进行隐患排查核查
     *
     * @param yhpcId
     * @param userId
     * @param taskId
     * @param checkType
     * @param feesuggestion
     * @param filemap
     * @return
     */
    Observable<ApiResult<String>> dealYhpcSjch(final String yhpcId, final String userId, final String taskId,
                                               final String checkType, final int score, final String feesuggestion, final String deptName, final String checkUser, Map<String, List<? extends FileBean>> filemap);


    //-------------------------------简易危房改造-------------------------------
    /**
     * 提交简易危房改造的房屋或上传附件
     *
     * @param isSubmit 是否提交
     */
    Observable<ApiResult<String>> submitJyxAqYhJdHouse(final Map<String, String> param, final Map<String, List<? extends FileBean>> files, final boolean isSubmit);

    /**
     * 提交简易危房改造的到户资助报告上传附件
     *
     * @param isSubmit 是否提交
     */
    Observable<ApiResult<String>> submitYhJdHouse(final Map<String, String> param, final List<? extends FileBean> check, final List<? extends FileBean> meetingPackage, final List<? extends FileBean> autograph, final List<? extends FileBean> announce, final boolean isSubmit);

    /**
     * 提交简易危房改造的整治情况
     *
     * @param isSubmit 是否提交
     */
    Observable<ApiResult<String>> submitYhJdHouse(final Map<String, String> param, final List<? extends FileBean> finishAfter, final boolean isSubmit);

    /**
     * 提交简易危房改造的到户资助报告上传附件
     *
     * @param isSubmit 是否提交
     */
    Observable<ApiResult<String>> submitFjgaqyhzzHouse(final String list, final ArrayList<FjgaqyhInfoBean> cmis, final boolean isSubmit);

    /**
     * 提交简易危房改造的到户资助报告上传附件
     *
     * @param isSubmit 是否提交
     */
    Observable<ApiResult<String>> submitJgaqyhzzHouse(final String list, final JgaqyhInfoBean jgaqyhs, final boolean isSubmit);

    //-------------------------------简易危房改造-------------------------------

    /**
     * 提交隐患响应复查
     *
     * @param yhpcId
     * @param userId
     * @param taskId
     * @param isXsfc
     * @param uploadJson
     * @param mapFiles
     * @return
     */
    Observable<ApiResult<String>> dealYhpcXsfc(final String yhpcId, final String userId, final String taskId,
                                               final int isXsfc, final String uploadJson, final String fileMeta, final String files, Map<String, List<? extends FileBean>> mapFiles);

    /**
     * 安全巡查提交隐患整治
     *
     * @param sjkpId
     * @param xzqhdm
     * @param address      如果是第一次提交房屋位置，则需要有
     * @param remark
     * @param mapFiles
     */
    Observable<ApiResult<String>> checkSjkp(final String sjkpId, final String xzqhdm, final String address, final String remark, final String userId, Map<String, List<? extends FileBean>> mapFiles);

    /**
     * 安全巡查查看筛查库评估历史
     *
     * @param id
     * @return
     */
    Observable<ApiResult<SjkpDetailBean>> getHistoryByYhfwbh(String id);

    /**
     * 安全巡查查看筛查库评估历史
     *
     * @param sjkpId
     * @return
     */
    Observable<ApiResult<SjkpDetailBean>> getSjkpById(String sjkpId);

    /**
     * Paged like the danger lists, but emits EvaluateListBean items instead of DangerListBean.
     */
    Observable<ApiResult<List<EvaluateListBean>>> getEvaluateFacList(final int pageNum, final int pageSize, int complete, final Map<String, String> param);

    /**
     * Unlike addNewHouseWithoutProperty, this form also takes a dangerId and a houseType; the
     * other string arguments are the same.
     */
    Observable<ApiResult<String>> saveHouseWithoutProperty(String dangerId, String xzqhCode, String address, String serviceName, String country, String houseNature,
                                                            String houseType);

    /**
     * No argument here names an existing record, since it lacks the dangerId and houseType that
     * saveHouseWithoutProperty takes.
     */
    Observable<ApiResult<String>> addNewHouseWithoutProperty(String xzqhCode, String address, String serviceName, String country, String houseNature);

    /**
     * Takes its fields as a plain Map rather than a HashMap, together with the attachment map.
     */
    Observable<ApiResult<String>> submitZzcs(Map<String, String> params, Map<String, List<? extends FileBean>> mapFiles);

    /**
     * 房屋分户
     *
     * @return
     */
    Observable<ApiResult<String>> houseSplit(String targetId, double area, String
            xzqhCode, String address, String userId, String[] sourceIds, String[] sourceNames, String remark, String reason);

    /**
     * 房屋合并
     *
     * @return
     */
    Observable<ApiResult<String>> houseMerge(String sourceId, String targetId, double targetArea, String xzqhCode, String address, String userId,
                                              String newquestion, String major, String questionCount, String status);

    /**
     * houseDelete and houseResume both address a house by sourceId together with the acting
     * userId. Resume adds only a qy string and takes none of delete's xzqhCode, remark or status.
     */
    Observable<ApiResult<String>> houseDelete(String sourceId, String userId, String xzqhCode, String remark, String status);

    Observable<ApiResult<String>> houseResume(String sourceId, String userId, String qy);

    /**
     * Takes no arguments and emits a String-to-String map, so any numbers in it arrive as text and
     * the caller has to parse them.
     */
    Observable<ApiResult<Map<String,String>>> getMyTaskCount();

    /**
     * 安全巡查根据任务查询巡查库任务
     * @param pageNum 当前页
     * @param pageSize 当前页大小
     * @param issue  风险等级
     * @param param  查询参数
     * @return
     */
    Observable<ApiResult<List<SjkptzListBean>>> getSjkptzList(final int pageNum, final int pageSize, int issue, final Map<String, String> param);

    /**
     * 查看任务阶段性整治的详情
     * @param sjkptzId 安全巡查巡查库台账id
     * @return
     */
    Observable<ApiResult<SjkptzDataBean>> getSjkptzData(String sjkptzId);

    /**
     * 阶段性整治
     * @param remark
     * @param mapFiles
     * @return
     */
    Observable<ApiResult<String>> submitSjkptzRectifyReport(String sjkptzId, String userId, String remark, Map<String, List<? extends FileBean>> mapFiles);

    /**
     * 提交巡查台账的暂不整治，申请理由
     * @param sjkptzId
     * @param reason
     * @return
     */
    Observable<ApiResult<String>> submitSjkptzRectifyReport(String sjkptzId, String reason, String userName);
}
