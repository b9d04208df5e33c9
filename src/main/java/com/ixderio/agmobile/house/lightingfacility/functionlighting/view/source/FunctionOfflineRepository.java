/*
 * Implements the function-lighting repository interface with no behaviour: each of its three
 * operations returns null, and none builds a request, reads form data or keeps state.
 */
package com.ixderio.agmobile.house.lightingfacility.functionlighting.view.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.lightingfacility.functionlighting.view.model.FunctionInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields, and no argument passed to its methods, including the form map and the file
 * lists, is read or modified.
 */
public class FunctionOfflineRepository implements IFunctionRepository {
    @Override
    public Observable<ApiResult<FunctionInfoBean>> getFunctionInfoDetail(String bh, String projectName) {
        return null;
    }


    /**
     * @param formData 表单信息
     */
    @Override
    public Observable<ApiResult<String>> submitFunction(HashMap<String, String> formData,
                                                        Map<String, List<? extends FileBean>> fileValues,
                                                        boolean isCheck, int operateType) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> deleteFunction(String bh, String delReason, String qtReason) {
        return null;
    }

}
