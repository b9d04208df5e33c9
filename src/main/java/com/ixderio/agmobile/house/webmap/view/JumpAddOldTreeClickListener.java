/*
 * Carries eleven values from dialog setup to a button press, then forwards them, with the dialog
 * and which, to MainMapWebMapActivity.onJumpAddOldTreeClick. The listener computes nothing, so the
 * handler decides what the click does.
 */
package com.ixderio.agmobile.house.webmap.view;

import android.content.DialogInterface;

import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.agmobile.house.webmap.moudle.WebCommonBean;
import com.ixderio.agmobile.house.webmap.moudle.WebHouseSplitBean;

public final class JumpAddOldTreeClickListener implements DialogInterface.OnClickListener {
    /**
     * isAdd and area are primitives fixed at construction. Later changes to the original
     * variables do not reach this click.
     */
    private final MainMapWebMapActivity activity;
    private final String bh;
    private final String fwlb;
    private final HouseInfoBean houseInfo;
    private final boolean isAdd;
    private final String coor;
    private final String addressJson;
    private final double area;
    /**
     * This and the other bean fields are references, so edits made inside them before the click
     * are what the handler receives.
     */
    private final WebHouseSplitBean splitBean;
    private final String fwbh;
    private final WebCommonBean commonBean;


    /**
     * Arguments are copied into final fields with no null checks.
     */
    public JumpAddOldTreeClickListener(MainMapWebMapActivity activity, String bh
            , String fwlb, HouseInfoBean houseInfo, boolean isAdd, String coor, String addressJson, double area,
            WebHouseSplitBean splitBean, String fwbh, WebCommonBean commonBean) {
        this.activity = activity;
        this.bh = bh;
        this.fwlb = fwlb;
        this.houseInfo = houseInfo;
        this.isAdd = isAdd;
        this.coor = coor;
        this.addressJson = addressJson;
        this.area = area;
        this.splitBean = splitBean;
        this.fwbh = fwbh;
        this.commonBean = commonBean;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The order must match the handler's parameter list, because several adjacent arguments
        // share the String type.
        MainMapWebMapActivity.onJumpAddOldTreeClick(activity, bh, fwlb, houseInfo, isAdd, coor, addressJson,
                area, splitBean, fwbh, commonBean, dialog, which);
    }
}
