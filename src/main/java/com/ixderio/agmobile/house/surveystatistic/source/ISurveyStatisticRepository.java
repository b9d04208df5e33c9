/*
 * Declares the read-only data source behind the survey statistics screens. Every method returns an
 * Observable that emits one ApiResult wrapping the server's parsed reply, and all but
 * getOrgRankBean take a map of query parameters. SurveyStatisticRepository is the implementation
 * shown, and it issues one GET request per call.
 */
package com.ixderio.agmobile.house.surveystatistic.source;

import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.surveystatistic.model.DangerStatisticAnalysisDataBean;
import com.ixderio.agmobile.house.surveystatistic.model.RegionBean;
import com.ixderio.agmobile.house.surveystatistic.model.ResultStatisticAnalysisDataBean;
import com.ixderio.agmobile.house.surveystatistic.model.SurveyProgressBean;
import com.ixderio.agmobile.house.surveystatistic.model.YhkStatisticDataBean;
import com.ixderio.common.mine.model.OrgRankBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface ISurveyStatisticRepository {

    Observable<ApiResult<List<RegionBean>>> getParentRegionList(Map<String, String> params);

    Observable<ApiResult<List<SurveyProgressBean>>> getSurveyProgressData(Map<String, String> params);

    Observable<ApiResult<OrgRankBean>> getOrgRankBean();

    Observable<ApiResult<List<SurveyProgressBean>>> getTaskProgressData(Map<String, String> params);

    Observable<ApiResult<DangerStatisticAnalysisDataBean>> getYhpcStatisticAnalysisData(Map<String, String> params);

    Observable<ApiResult<ResultStatisticAnalysisDataBean>> getYhpcResultAnalysisData(Map<String, String> params);

    Observable<ApiResult<YhkStatisticDataBean>> getYhStatisticAnalysisData(Map<String, String> params);

    /**
     * Unlike the other calls, the payload is a plain map from names to long values, with no
     * dedicated bean type.
     */
    Observable<ApiResult<Map<String, Long>>> getYhpcCGStatisticAnalysisData(Map<String, String> params);
}
