/*
 * Chains a road deletion after a first request: if it succeeds, its data string, the cached status
 * as an int, and the cached scyy and qtscyy go to deleteRoad, and the reply becomes a
 * SubmitResultBean. Otherwise a single failed result is emitted without any deletion call.
 */
package com.ixderio.agmobile.house.task.view;

import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.road.source.RoadRepository;
import com.ixderio.agmobile.house.task.model.SubmitCacheBean;
import com.ixderio.agmobile.house.task.model.SubmitResultBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class MyTaskCompleteStatusListArrayFragment$7 implements Function<ApiResult<String>, ObservableSource<SubmitResultBean>> {
    final MyTaskCompleteStatusListArrayFragment fragment;
    final RoadRepository roadRepository;
    final SubmitCacheBean submitCacheBean;

    MyTaskCompleteStatusListArrayFragment$7(MyTaskCompleteStatusListArrayFragment fragment, RoadRepository roadRepository, SubmitCacheBean submitCacheBean) {
        this.fragment = fragment;
        this.roadRepository = roadRepository;
        this.submitCacheBean = submitCacheBean;
    }

    @Override
    public ObservableSource<SubmitResultBean> apply(ApiResult<String> stringApiResult) throws Exception {
        if (stringApiResult.isSuccess()) {
            // A null status is sent as 0 and a string such as "3" as 3; a non-numeric status makes
            // parseInt throw, which fails apply and so ends the stream with an error.
            return roadRepository.deleteRoad(stringApiResult.getData(), submitCacheBean.getStatus() != null ? Integer.parseInt(submitCacheBean.getStatus()) : 0, submitCacheBean.getScyy(), submitCacheBean.getQtscyy()).map(listApiResult -> {
                SubmitResultBean submitResultBean2 = new SubmitResultBean();
                // bh is set only when the deletion succeeds; both the failed deletion and the
                // failed first request leave it unset.
                if (listApiResult.isSuccess()) {
                    submitResultBean2.setBh(submitCacheBean.getBh());
                    submitResultBean2.setDeleteSuccess(true);
                } else {
                    submitResultBean2.setDeleteSuccess(false);
                }
                return submitResultBean2;
            });
        } else {
            SubmitResultBean submitResultBean = new SubmitResultBean();
            submitResultBean.setSuccess(false);

            return Observable.just(submitResultBean);
        }
    }
}
