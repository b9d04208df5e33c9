/*
 * Wraps eleven captured values so that a dialog button can trigger
 * MainMapWebMapActivity.onJumpAddNewDefenceClick later; onClick passes them in constructor order,
 * followed by the dialog and the which value. State is fixed at construction and is only read
 * afterwards.
 */
package com.ixderio.agmobile.house.webmap.view;

import android.content.DialogInterface;

import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.agmobile.house.webmap.moudle.WebCommonBean;
import com.ixderio.agmobile.house.webmap.moudle.WebHouseSplitBean;

public final class JumpAddNewDefenceClickListener implements DialogInterface.OnClickListener {
    private final MainMapWebMapActivity activity;
    private final String bh;
    private final String fwlb;
    /**
     * Held by reference, so any edits made to this HouseInfoBean after construction and before the
     * click are what the handler sees.
     */
    private final HouseInfoBean houseInfo;
    private final boolean isAdd;
    private final String coor;
    private final String addressJson;
    private final double area;
    private final WebHouseSplitBean splitBean;
    private final String fwbh;
    private final WebCommonBean commonBean;


    /**
     * No argument is validated; nulls and any area value, including zero or negative, are stored
     * as given.
     */
    public JumpAddNewDefenceClickListener(MainMapWebMapActivity activity, String bh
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
        // Dialog and which come from Android at click time, not from construction.
        MainMapWebMapActivity.onJumpAddNewDefenceClick(activity, bh, fwlb, houseInfo, isAdd, coor, addressJson
                , area, splitBean, fwbh, commonBean, dialog, which);
    }
}
