/*
 * Declares the data operations for a refuse-building record, each returning an RxJava Observable
 * of ApiResult: fetch one record's details, submit form fields with attached files, and delete a
 * record identified by mBh together with two more text fields.
 */
package com.ixderio.agmobile.house.liferefusebuilding.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.liferefusebuilding.model.LifeRefuseBuildingInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface ILifeRefuseBuildingRepository {

    Observable<ApiResult<LifeRefuseBuildingInfoBean>> getLifeRefuseBuildingInfoDetail(String mBh, String mOriBh);

    Observable<ApiResult<String>> submitSaniBuilding(HashMap<String, String> params, Map<String, List<? extends FileBean>> files, boolean isFinal, int submitType);

    Observable<ApiResult<String>> deleteSaniBuilding(String mBh, String wsclcscyy, String qtscyy);

}
