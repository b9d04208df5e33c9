/*
 * Chains a bridge deletion after a first request: when that request succeeds, its data string is
 * passed to deleteBridge with the cached scyy and qtscyy values, and the reply becomes a
 * SubmitResultBean. Because apply returns an ObservableSource, it fits as a flatMap step.
 */
package com.ixderio.agmobile.house.task.view;

import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.bridge.source.BridgeRepository;
import com.ixderio.agmobile.house.task.model.SubmitCacheBean;
import com.ixderio.agmobile.house.task.model.SubmitResultBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class MyTaskCompleteStatusListArrayFragment$14 implements Function<ApiResult<String>, ObservableSource<SubmitResultBean>> {
    final MyTaskCompleteStatusListArrayFragment fragment;
    final BridgeRepository bridgeRepository;
    final SubmitCacheBean submitCacheBean;

    MyTaskCompleteStatusListArrayFragment$14(MyTaskCompleteStatusListArrayFragment fragment, BridgeRepository bridgeRepository, SubmitCacheBean submitCacheBean) {
        this.fragment = fragment;
        this.bridgeRepository = bridgeRepository;
        this.submitCacheBean = submitCacheBean;
    }

    @Override
    public ObservableSource<SubmitResultBean> apply(ApiResult<String> stringApiResult) throws Exception {
        if (stringApiResult.isSuccess()) {
            return bridgeRepository.deleteBridge(stringApiResult.getData(), submitCacheBean.getScyy(), submitCacheBean.getQtscyy()).map(listApiResult -> {
                SubmitResultBean submitResultBean2 = new SubmitResultBean();
                // Only a successful deletion copies bh from the cached bean; a failed deletion
                // leaves bh unset and deleteSuccess false.
                if (listApiResult.isSuccess()) {
                    submitResultBean2.setBh(submitCacheBean.getBh());
                    submitResultBean2.setDeleteSuccess(true);
                } else {
                    submitResultBean2.setDeleteSuccess(false);
                }
                return submitResultBean2;

            });
        } else {
            // A failed first request never calls deleteBridge and emits a single result with
            // success false and no bh.
            SubmitResultBean submitResultBean = new SubmitResultBean();
            submitResultBean.setSuccess(false);
            return Observable.just(submitResultBean);
        }
    }
}
