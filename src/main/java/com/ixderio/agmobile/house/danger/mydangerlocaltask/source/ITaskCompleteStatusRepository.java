/*
 * Contract for fetching one page of danger house records as an RxJava Observable, filtered by two
 * completion flags and extra string parameters.
 */
package com.ixderio.agmobile.house.danger.mydangerlocaltask.source;

import com.ixderio.agmobile.house.danger.bean.DangerInfoBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface ITaskCompleteStatusRepository {

    Observable<List<DangerInfoBean>> getDangerHouseList(int pageNum, int pageSize, int qzComplete, int pcComplete, Map<String, String> param);
}
