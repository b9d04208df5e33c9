/*
 * Dialog callback that stores the dialog's three values on the activity. When validate(true)
 * passes, it builds the submission with the flag fixed to true. A failed validation does nothing
 * here.
 */
package com.ixderio.agmobile.house.danger.view;

import com.ixderio.agmobile.house.danger.util.DangerProblemDialog;

class SaveProblemResultListener implements DangerProblemDialog.IProblemResultListent {


    final DangerProblemFormActivity activity;

    SaveProblemResultListener(DangerProblemFormActivity activity) {
        this.activity = activity;
    }

    public void onSure(String passCode, String backReason, String repairDesc) {
        activity.passCode = passCode;
        activity.backReason = backReason;
        activity.repairDesc = repairDesc;
        if (activity.validate(true)) {
            activity.generateBean(true);
        }
    }


}
