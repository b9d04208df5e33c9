/*
 * Holds the eleven values that MainMapWebMapActivity.onJumpAddNewWaterStationClick needs besides
 * the dialog and which, and calls it when a dialog button is pressed. Fields are set once by the
 * constructor and read only by onClick.
 */
package com.ixderio.agmobile.house.webmap.view;

import android.content.DialogInterface;

import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.agmobile.house.webmap.moudle.WebCommonBean;
import com.ixderio.agmobile.house.webmap.moudle.WebHouseSplitBean;

public final class JumpAddNewWaterStationClickListener implements DialogInterface.OnClickListener {
    private final MainMapWebMapActivity activity;
    private final String bh;
    private final String fwlb;
    /**
     * Kept by reference, so changes inside this HouseInfoBean before the click reach the handler.
     */
    private final HouseInfoBean houseInfo;
    private final boolean isAdd;
    private final String coor;
    private final String addressJson;
    /**
     * A primitive copy fixed at construction.
     */
    private final double area;
    private final WebHouseSplitBean splitBean;
    private final String fwbh;
    private final WebCommonBean commonBean;


    /**
     * Nulls are stored unchecked.
     */
    public JumpAddNewWaterStationClickListener(MainMapWebMapActivity activity, String bh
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
        // Which is supplied by Android on each click and identifies the button or list item
        // pressed.
        MainMapWebMapActivity.onJumpAddNewWaterStationClick(activity, bh, fwlb, houseInfo, isAdd, coor,
                addressJson, area, splitBean, fwbh, commonBean, dialog, which);
    }
}
