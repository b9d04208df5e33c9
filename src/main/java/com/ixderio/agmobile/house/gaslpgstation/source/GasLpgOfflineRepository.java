/*
 * Implements IGasLpgRepository without any network access. Fetch, submit and delete each return
 * null instead of an Observable, so no request is sent and nothing is emitted. None of the
 * arguments is read, and the detail map is left unchanged.
 */
package com.ixderio.agmobile.house.gaslpgstation.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.gaslpgstation.model.GasLpgInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GasLpgOfflineRepository implements IGasLpgRepository {

    @Override
    public Observable<ApiResult<GasLpgInfoBean>> getGasLpgInfoDetail(String bh,String id) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> submitGasLpg(HashMap<String, String> detailMap, Map<String, List<? extends FileBean>> files, boolean isSubmit,int tjfs) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> deleteFilling(String bh,String wsclcscyy, String qtscyy) {
        return null;
    }
}
