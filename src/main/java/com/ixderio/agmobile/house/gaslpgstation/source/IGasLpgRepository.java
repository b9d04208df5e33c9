package com.ixderio.agmobile.house.gaslpgstation.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.gaslpgstation.model.GasLpgInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管道燃气储罐站
 */

public interface IGasLpgRepository {

    /**
     * 获取管道燃气储罐站详情
     */
    Observable<ApiResult<GasLpgInfoBean>> getGasLpgInfoDetail(String bh, String taskId);

    /**
     * 保存并提交管道燃气储罐站卡片信息
     */
    Observable<ApiResult<String>> submitGasLpg(HashMap<String, String> detailMap, Map<String, List<? extends FileBean>> files, boolean submit,int tjfs);

    /**
     * 废弃数据删除
     */
    Observable<ApiResult<String>> deleteFilling(String bh,String wsclscyy, String qtscyy);
}
