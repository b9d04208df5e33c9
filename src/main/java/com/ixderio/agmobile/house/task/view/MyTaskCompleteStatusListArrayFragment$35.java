/*
 * Maps each submit result by logging its bh and, when either the deletion or the submission
 * succeeded, syncing form data by bh and then the fzyf record through the fragment. The same bean
 * is passed on in either case.
 */
package com.ixderio.agmobile.house.task.view;

import android.util.Log;

import com.ixderio.agmobile.house.task.model.SubmitResultBean;

import io.reactivex.functions.Function;

class MyTaskCompleteStatusListArrayFragment$35 implements Function<SubmitResultBean, SubmitResultBean> {
    final MyTaskCompleteStatusListArrayFragment fragment;

    MyTaskCompleteStatusListArrayFragment$35(MyTaskCompleteStatusListArrayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public SubmitResultBean apply(SubmitResultBean submitResultBean) throws Exception {
        Log.d("plus", "完成提交辅助用房单体: " + submitResultBean.getBh());
        // Both flags false means there is nothing to sync, so the bean is returned untouched.
        if (!submitResultBean.isDeleteSuccess() && !submitResultBean.isSuccess()) {
            return submitResultBean;
        } else {
            fragment.synFormData(submitResultBean.getBh());
            fragment.syncHouseFzyf(submitResultBean);
            return submitResultBean;
        }
    }
}
