/*
 * Keeps eleven values for MainMapWebMapActivity.onJumpAddNewStockFillingClick and makes that call
 * when a dialog button is pressed, adding the dialog and the which value. The listener itself only
 * stores and forwards.
 */
package com.ixderio.agmobile.house.webmap.view;

import android.content.DialogInterface;

import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.agmobile.house.webmap.moudle.WebCommonBean;
import com.ixderio.agmobile.house.webmap.moudle.WebHouseSplitBean;

public final class JumpAddNewStockFillingClickListener implements DialogInterface.OnClickListener {
    private final MainMapWebMapActivity activity;
    private final String bh;
    private final String fwlb;
    private final HouseInfoBean houseInfo;
    private final boolean isAdd;
    private final String coor;
    private final String addressJson;
    private final double area;
    /**
     * A reference to the split bean, so edits made to it before the click are visible to the
     * handler.
     */
    private final WebHouseSplitBean splitBean;
    private final String fwbh;
    private final WebCommonBean commonBean;


    /**
     * The handler's leading parameters follow this same order, so both signatures must change
     * together.
     */
    public JumpAddNewStockFillingClickListener(MainMapWebMapActivity activity, String bh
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
        // Every press repeats the call with the same stored values, since nothing here is reset.
        MainMapWebMapActivity.onJumpAddNewStockFillingClick(activity, bh, fwlb, houseInfo, isAdd, coor,
                addressJson, area, splitBean, fwbh, commonBean, dialog, which);
    }
}
