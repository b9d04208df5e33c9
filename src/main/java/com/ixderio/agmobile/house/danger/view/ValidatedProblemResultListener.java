/*
 * Dialog callback like the save listener, except that a failed validate(true) shows 当前表单数据不完整
 * instead of returning silently. On success it builds the submission with the flag true. The
 * dialog values are stored on the activity before validation, so they stay there even when
 * validation fails.
 */
package com.ixderio.agmobile.house.danger.view;

import com.ixderio.agmobile.house.danger.util.DangerProblemDialog;
import com.hjq.toast.ToastUtils;

class ValidatedProblemResultListener implements DangerProblemDialog.IProblemResultListent {


    final DangerProblemFormActivity activity;

    ValidatedProblemResultListener(DangerProblemFormActivity activity) {
        this.activity = activity;
    }

    public void onSure(String passCode, String backReason, String repairDesc) {
        activity.passCode = passCode;
        activity.backReason = backReason;
        activity.repairDesc = repairDesc;
        if (!activity.validate(true)) {
            ToastUtils.show("当前表单数据不完整");
        } else {
            activity.generateBean(true);
        }
    }



}
