/*
 * Dialog callback that copies the pass code, back reason and repair description into the form
 * activity. It then builds the submission only when validate(true) passes, and passes on the
 * isFinish flag given at construction. A failed validation does nothing here.
 */
package com.ixderio.agmobile.house.danger.view;

import com.ixderio.agmobile.house.danger.util.DangerProblemDialog;

class FinishProblemResultListener  implements DangerProblemDialog.IProblemResultListent{


    final DangerProblemFormActivity activity;
    final boolean isFinish;

    FinishProblemResultListener(DangerProblemFormActivity activity, boolean isFinish) {
        this.activity = activity;
        this.isFinish = isFinish;
    }

    public void onSure(String passCode, String backReason, String repairDesc) {
        activity.passCode = passCode;
        activity.backReason = backReason;
        activity.repairDesc = repairDesc;
        if (activity.validate(true)) {
            activity.generateBean(isFinish);
        }
    }


}
