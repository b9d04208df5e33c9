/*
 * Declares the four operations a garden-greening data source offers: saving a record with its form
 * fields and files, reading it in two bean shapes, and deleting it. Each returns an RxJava
 * Observable of an ApiResult typed by what the call yields: a String reply for save and delete,
 * and GardenGreenDetailInfoBean or GardenGreenInfoBean for the two reads.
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

public interface IGardenGreenRepository {

    Observable<ApiResult<String>> submitGardenGreen(HashMap<String, String> formFields, Map<String, List<? extends FileBean>> fileMap,
                                                    boolean submit, int submitType);


    Observable<ApiResult<GardenGreenDetailInfoBean>> getGardenGreenInfo(String bh);

    Observable<ApiResult<String>> deleteGardenGreen(String bh, String sjh, String pksj);

    Observable<ApiResult<GardenGreenInfoBean>> getGardenGreenInfoDetail(String bh, String gardensbh);
}
