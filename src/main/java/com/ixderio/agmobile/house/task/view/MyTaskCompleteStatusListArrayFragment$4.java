/*
 * Chains a house deletion after a first request: on success, the request's data string goes to
 * deleteHouse together with the cached fwlb, scyy and qtscyy values, and the reply becomes a
 * SubmitResultBean. Because apply returns an ObservableSource, it fits as a flatMap step.
 */
package com.ixderio.agmobile.house.task.view;

import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.task.model.SubmitCacheBean;
import com.ixderio.agmobile.house.task.model.SubmitResultBean;
import com.ixderio.agmobile.house.uploadfacility.source.HouseRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class MyTaskCompleteStatusListArrayFragment$4 implements Function<ApiResult<String>, ObservableSource<SubmitResultBean>> {
    final MyTaskCompleteStatusListArrayFragment fragment;
    final HouseRepository houseRepository;
    final SubmitCacheBean submitCacheBean;

    MyTaskCompleteStatusListArrayFragment$4(MyTaskCompleteStatusListArrayFragment fragment, HouseRepository houseRepository, SubmitCacheBean submitCacheBean) {
        this.fragment = fragment;
        this.houseRepository = houseRepository;
        this.submitCacheBean = submitCacheBean;
    }

    @Override
    public ObservableSource<SubmitResultBean> apply(ApiResult<String> stringApiResult) throws Exception {
        if (stringApiResult.isSuccess()) {
            return houseRepository.deleteHouse(submitCacheBean.getFwlb(), stringApiResult.getData(), submitCacheBean.getScyy(), submitCacheBean.getQtscyy()).map(listApiResult -> {
                SubmitResultBean submitResultBean2 = new SubmitResultBean();
                // bh is copied before the reply is checked, so every result from this path carries
                // the cached bh whether the deletion succeeded or not.
                submitResultBean2.setBh(submitCacheBean.getBh());
                if (listApiResult.isSuccess()) {
                    submitResultBean2.setDeleteSuccess(true);
                } else {
                    submitResultBean2.setDeleteSuccess(false);
                }
                return submitResultBean2;
            });
        } else {
            // A failed first request never calls deleteHouse; it emits a single result with the
            // cached bh and success false.
            SubmitResultBean submitResultBean = new SubmitResultBean();
            submitResultBean.setBh(submitCacheBean.getBh());
            submitResultBean.setSuccess(false);

            return Observable.just(submitResultBean);
        }
    }
}
