/*
 * Builds an AlertDialog prefilled with a report message and the name of the region it goes to.
 * Both depend on the org rank level. The message text takes counts and rates from the host
 * DangerStatisticAnalysisActivity. Region names come from prefixes of UserConstant.userVillage,
 * turned into labels by AgDictRepository. Content is computed once, when the dialog is
 * constructed.
 */
package com.ixderio.agmobile.house.surveystatistic.view.dangerhouse;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixderio.agmobile.house.R;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.view.UnBlackAGEditField;
import com.ixderio.common.dict.AgDictRepository;
import com.ixderio.common.mine.model.OrgRankBean;

public class ReportDialog {

    private Context context;
    private Dialog dialog;
    private UnBlackAGEditField ef_content;
    private TextView tv_reportTo;
    private View tv_cancel;
    private View tv_sure;
    private OrgRankBean orgRankBean;
    private DangerStatisticAnalysisActivity activity;
    private AgDictRepository agDictRepository;

    public ReportDialog(Context context, OrgRankBean orgRankBean) {
        this.context = context;
        // The context must be a DangerStatisticAnalysisActivity, otherwise this cast throws
        // ClassCastException; the message reads its counts and rates from it.
        this.activity = (DangerStatisticAnalysisActivity) context;
        this.orgRankBean = orgRankBean;
        this.agDictRepository = new AgDictRepository();
        initView();
    }

    private void initView() {
        View rootView = View.inflate(context, R.layout.dialog_report, null);
        ef_content = rootView.findViewById(R.id.ef_content);
        tv_reportTo = rootView.findViewById(R.id.tv_reportTo);
        tv_cancel = rootView.findViewById(R.id.tv_cancel);
        tv_sure = rootView.findViewById(R.id.tv_sure);

        // Text is fixed at construction, so counts that change in the activity later only show up
        // in a newly built dialog.
        ef_content.setValue(getContentText());
        tv_reportTo.setText(getNextRegionName());

        tv_cancel.setOnClickListener(v -> this.dismiss());

        tv_sure.setOnClickListener(v -> {
        });

        dialog = new AlertDialog.Builder(context).setView(rootView).create();
        // Outside taps do not close the dialog, so the cancel button is the dismiss path this
        // class provides.
        dialog.setCanceledOnTouchOutside(false);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private String getContentText() {
        String msg = "";
        // Rank "2" summarises the city's check with the zzk and fzzk counts and rates. Rank "3"
        // summarises the xzqdm-level review with the jyx and fjyx figures plus the aqjd and aqyh
        // counts. Rank "4" gives the town's survey total. Any other rank yields an empty message.
        switch (orgRankBean.getOrgRankLevel()) {
            case "2":
                msg = getUserCityName() + "已完成抽核任务，房屋资料复查共计" + activity.getTotalCount() + "栋，抽查整治库房屋" + activity.getZzkCount() +
                        "栋和非整治库经营性自建房" + activity.getFzzkCount() + "栋，合格率分别为" +
                        activity.getZzkRate() + "和" + activity.getFzzkRate();
                break;
            case "3":
                msg = getUserXzqdmName() + "已完成复查任务，房屋资料复查共计" + activity.getTotalCount() + "栋，抽查经营性自建房" +
                        activity.getJyxCount() + "栋和非经营性自建房" + activity.getFjyxCount() + "栋，合格率分别为" + activity.getJyxRate() + "和" +
                        activity.getFjyxRate() + "，开展房屋安全鉴定" + activity.getAqjdCount() + "栋，存在安全隐患" + activity.getAqyhCount() + "栋";
                break;
            case "4":
                msg = getUserTownName() + "已完成排查任务，已排查房屋共" + activity.getTotalCount() + "栋";
                break;
        }
        return msg;
    }

    /**
     * Picks the region one level above the user: rank "2" gives the province, "3" the city and "4"
     * the xzqdm name; other ranks give "".
     */
    private String getNextRegionName() {
        String name = "";
        switch (orgRankBean.getOrgRankLevel()) {
            case "2":
                name = getUserProvinceName();
                break;
            case "3":
                name = getUserCityName();
                break;
            case "4":
                name = getUserXzqdmName();
                break;
        }
        return name;
    }

    private String getUserProvinceName() {
        if (UserConstant.userVillage != null) {
            // Keeps the first 2 digits and pads with zeros; for example, "123456789012" becomes
            // "120000". A null userVillage returns the literal text "null".
            return agDictRepository.getProvinceLabelByValue(UserConstant.userVillage.substring(0, 2) + "0000");
        }
        return "null";
    }

    private String getUserCityName() {
        if (UserConstant.userVillage != null) {
            // Keeps the first 4 digits and pads to 6; for example, "123456789012" becomes
            // "123400".
            return agDictRepository.getCityLabelByValue(UserConstant.userVillage.substring(0, 4) + "00");
        }
        return "null";
    }

    private String getUserXzqdmName() {
        if (UserConstant.userVillage != null) {
            // The xzqdm code is the first 6 digits unpadded; for example, "123456789012" gives
            // "123456".
            return agDictRepository.getXzqdmLabelByValue(UserConstant.userVillage.substring(0, 6));
        }
        return "null";
    }

    private String getUserTownName() {
        if (UserConstant.userVillage != null) {
            // Keeps 9 digits and pads to 12; for example, "123456789012" becomes "123456789000". A
            // userVillage shorter than 9 characters makes substring throw
            // StringIndexOutOfBoundsException.
            return agDictRepository.getTownLabelByValue(UserConstant.userVillage.substring(0, 9) + "000");
        }
        return "null";
    }

}
