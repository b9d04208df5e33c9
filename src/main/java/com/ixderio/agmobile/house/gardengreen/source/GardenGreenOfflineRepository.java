/*
 * Fulfils the IGardenGreenRepository contract with four methods that each return null instead of
 * an Observable, so no request is built, no argument is read and no state is kept. A caller handed
 * this implementation through the interface receives null from the submit, fetch, delete and
 * detail calls alike.
 */
package com.ixderio.agmobile.house.gardengreen.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.gardengreen.model.GardenGreenDetailInfoBean;
import com.ixderio.agmobile.house.gardengreen.model.GardenGreenInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GardenGreenOfflineRepository implements IGardenGreenRepository {
    @Override
    public Observable<ApiResult<String>> submitGardenGreen(HashMap<String, String> formFields, Map<String, List<? extends FileBean>> fileMap, boolean isSaveToLocal, int submitType) {
        return null;
    }

    @Override
    public Observable<ApiResult<GardenGreenDetailInfoBean>> getGardenGreenInfo(String bh) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> deleteGardenGreen(String bh, String sjh, String pksj) {
        return null;
    }

    @Override
    public Observable<ApiResult<GardenGreenInfoBean>> getGardenGreenInfoDetail(String bh, String gardensbh) {
        return null;
    }
}
