/*
 * Declares the contract for reading, saving and deleting function-lighting records. Each operation
 * returns an Observable of ApiResult, so the caller subscribes for the outcome; FunctionRepository
 * and FunctionOfflineRepository both implement it.
 */
package com.ixderio.agmobile.house.lightingfacility.functionlighting.view.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.lightingfacility.functionlighting.view.model.FunctionInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IFunctionRepository {
    /**
     * 根据编号查询功能性照明详情
     */
    Observable<ApiResult<FunctionInfoBean>> getFunctionInfoDetail(String bh, String projectName);


    /**
     * 提交功能性照明信息
     *
     * @param formData 表单信息
     */
    Observable<ApiResult<String>> submitFunction(HashMap<String, String> formData,
                                                 Map<String, List<? extends FileBean>> fileValues,
                                                 boolean isCheck, int operateType);

    /**
     * Deletes the record identified by bh and passes along a deletion reason and a further reason
     * text.
     */
    Observable<ApiResult<String>> deleteFunction(String bh, String delReason, String qtReason);
}
