/*
 * Shows a dialog for choosing a type and a department in two radio groups. Picking type n also
 * checks department n, and the department can still be changed by hand. Confirm shows the two
 * chosen codes in a toast and closes; cancel just closes. The dialog is fully built in the
 * constructor, so show can be called right away.
 */
package com.ixderio.agmobile.house.danger.view.newRepair;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.house.R;

public class NewRepairDistributionDialog {

    private final Context mContext;
    private Dialog mDialog;

    private RadioGroup rg_type;
    private RadioGroup rg_department;
    private View tv_cancel;
    private View tv_confirm;

    public NewRepairDistributionDialog(Context context) {
        mContext = context;
        initView();
    }

    /**
     * In library modules R.id values are not constants, which lint flags in switch statements; the
     * warning is suppressed here.
     */
    @SuppressLint("NonConstantResourceId")
    private void initView() {
        View view = View.inflate(mContext, R.layout.dialog_new_repair_distribution, null);
        rg_type = view.findViewById(R.id.rg_type);
        rg_department = view.findViewById(R.id.rg_department);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        // Keeps the department in step with the type: rb1_3 checks rb2_3, and so on for all four
        // buttons.
        rg_type.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb1_1:
                    rg_department.check(R.id.rb2_1);
                    break;
                case R.id.rb1_2:
                    rg_department.check(R.id.rb2_2);
                    break;
                case R.id.rb1_3:
                    rg_department.check(R.id.rb2_3);
                    break;
                case R.id.rb1_4:
                    rg_department.check(R.id.rb2_4);
                    break;
            }
        });
        tv_cancel.setOnClickListener(v -> dismiss());
        tv_confirm.setOnClickListener(v -> submit());
        mDialog = new AlertDialog.Builder(mContext)
                .setView(view)
                .create();
        // Only the cancel and confirm views close the dialog by touch; tapping outside does not.
        mDialog.setCanceledOnTouchOutside(false);
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public void show() {
        mDialog.show();
    }

    private void submit() {
        // With type rb1_2 and department rb2_3 checked the toast reads "3 - 2", department first.
        ToastUtil.shortToast(mContext, getRgDepartment() + " - " + getRgTypeValue());
        dismiss();
    }

    @SuppressLint("NonConstantResourceId")
    private String getRgTypeValue() {
        // Returns "" when nothing is checked, since getCheckedRadioButtonId then gives -1, which
        // matches no case.
        int id = rg_type.getCheckedRadioButtonId();
        switch (id) {
            case R.id.rb1_1:
                return "1";
            case R.id.rb1_2:
                return "2";
            case R.id.rb1_3:
                return "3";
            case R.id.rb1_4:
                return "4";
        }
        return "";
    }


    @SuppressLint("NonConstantResourceId")
    private String getRgDepartment() {
        // Same mapping as getRgTypeValue, giving "" when no department is checked.
        int id = rg_department.getCheckedRadioButtonId();
        switch (id) {
            case R.id.rb2_1:
                return "1";
            case R.id.rb2_2:
                return "2";
            case R.id.rb2_3:
                return "3";
            case R.id.rb2_4:
                return "4";
        }
        return "";
    }
}
