/*
 * Stores eleven values when a dialog is prepared and passes them, together with the dialog and
 * which, to MainMapWebMapActivity.onJumpAddNewSaniBuildingClick when a button is pressed. All
 * behaviour of the click lives in that handler.
 */
package com.ixderio.agmobile.house.webmap.view;

import android.content.DialogInterface;

import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.agmobile.house.webmap.moudle.WebCommonBean;
import com.ixderio.agmobile.house.webmap.moudle.WebHouseSplitBean;

public final class JumpAddNewSaniBuildingClickListener implements DialogInterface.OnClickListener {
    private final MainMapWebMapActivity activity;
    private final String bh;
    private final String fwlb;
    private final HouseInfoBean houseInfo;
    private final boolean isAdd;
    private final String coor;
    private final String addressJson;
    /**
     * Copied as a primitive double at construction; NaN or infinity would be forwarded unchanged.
     */
    private final double area;
    private final WebHouseSplitBean splitBean;
    private final String fwbh;
    private final WebCommonBean commonBean;


    /**
     * Each field is assigned exactly once, here, and nothing else writes to it.
     */
    public JumpAddNewSaniBuildingClickListener(MainMapWebMapActivity activity, String bh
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
        // The order of bh, fwlb, coor, addressJson and fwbh matters because they are all Strings.
        MainMapWebMapActivity.onJumpAddNewSaniBuildingClick(activity, bh, fwlb, houseInfo, isAdd, coor,
                addressJson, area, splitBean, fwbh, commonBean, dialog, which);
    }
}
