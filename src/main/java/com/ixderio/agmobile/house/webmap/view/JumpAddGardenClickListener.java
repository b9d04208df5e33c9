/*
 * Keeps eleven values from the time a dialog is built until one of its buttons is pressed, then
 * forwards them, plus the dialog and which, to MainMapWebMapActivity.onJumpAddGardenClick. The
 * class has no logic of its own.
 */
package com.ixderio.agmobile.house.webmap.view;

import android.content.DialogInterface;

import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.agmobile.house.webmap.moudle.WebCommonBean;
import com.ixderio.agmobile.house.webmap.moudle.WebHouseSplitBean;

public final class JumpAddGardenClickListener implements DialogInterface.OnClickListener {
    private final MainMapWebMapActivity activity;
    private final String bh;
    private final String fwlb;
    private final HouseInfoBean houseInfo;
    private final boolean isAdd;
    private final String coor;
    private final String addressJson;
    /**
     * A primitive, so the stored area is the value passed in and is unaffected by later changes to
     * the caller's variable.
     */
    private final double area;
    private final WebHouseSplitBean splitBean;
    private final String fwbh;
    private final WebCommonBean commonBean;


    /**
     * Fields are final, so these values cannot be replaced after the listener is attached.
     */
    public JumpAddGardenClickListener(MainMapWebMapActivity activity, String bh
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
        // Each press calls the handler with the same stored values, since the fields are final and
        // never reset.
        MainMapWebMapActivity.onJumpAddGardenClick(activity, bh, fwlb, houseInfo, isAdd, coor, addressJson,
                area, splitBean, fwbh, commonBean, dialog, which);
    }
}
