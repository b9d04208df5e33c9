/*
 * Stores nine values and, when a dialog button is clicked, passes them with the dialog and which
 * to MainMapWebMapActivity.onJumpHouseFormWithSaveClick. Unlike the eleven-value listeners in this
 * package, it takes split data as a String and carries no WebHouseSplitBean, WebCommonBean or
 * isAdd flag.
 */
package com.ixderio.agmobile.house.webmap.view;

import android.content.DialogInterface;

import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;

public final class JumpHouseFormWithSaveClickListener implements DialogInterface.OnClickListener {
    private final MainMapWebMapActivity activity;
    private final String splitJsonStr;
    private final String houseAroundCoor;
    private final HouseInfoBean houseInfo;
    private final String refreshHouseBh;
    private final String houseParent;
    /**
     * A primitive copy of the area, made at construction.
     */
    private final double areaFromCalc;
    private final String houseResourceType;
    private final String houseType;


    /**
     * Here areaFromCalc comes before refreshHouseBh and houseInfo after it, unlike the eleven-value listeners.
     * Callers must follow this order.
     */
    public JumpHouseFormWithSaveClickListener(MainMapWebMapActivity activity, String splitJsonStr,
            String houseAroundCoor, double areaFromCalc, String refreshHouseBh, HouseInfoBean houseInfo, String houseParent, String houseResourceType,
            String houseType) {
        // Several String parameters sit next to each other, so swapping two of them at a call site
        // still compiles and is stored without complaint.
        this.activity = activity;
        this.splitJsonStr = splitJsonStr;
        this.houseAroundCoor = houseAroundCoor;
        this.areaFromCalc = areaFromCalc;
        this.refreshHouseBh = refreshHouseBh;
        this.houseInfo = houseInfo;
        this.houseParent = houseParent;
        this.houseResourceType = houseResourceType;
        this.houseType = houseType;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Forwards in constructor order, not field declaration order.
        MainMapWebMapActivity.onJumpHouseFormWithSaveClick(activity, splitJsonStr, houseAroundCoor, areaFromCalc, refreshHouseBh, houseInfo
                , houseParent, houseResourceType, houseType, dialog, which);
    }
}
