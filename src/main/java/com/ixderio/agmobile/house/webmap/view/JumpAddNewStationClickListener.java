/*
 * Captures eleven values when a dialog is configured and, when a button is clicked, passes them
 * plus the dialog and which to MainMapWebMapActivity.onJumpAddNewStationClick. Nothing is derived
 * here; the constructor fills the fields once and onClick only reads them.
 */
package com.ixderio.agmobile.house.webmap.view;

import android.content.DialogInterface;

import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.agmobile.house.webmap.moudle.WebCommonBean;
import com.ixderio.agmobile.house.webmap.moudle.WebHouseSplitBean;

public final class JumpAddNewStationClickListener implements DialogInterface.OnClickListener {
    /**
     * area and isAdd are primitives, fixed when the listener is built. The object captures are
     * references and see later edits made inside those objects.
     */
    private final MainMapWebMapActivity activity;
    private final String bh;
    private final String fwlb;
    private final HouseInfoBean houseInfo;
    private final boolean isAdd;
    private final String coor;
    private final String addressJson;
    private final double area;
    private final WebHouseSplitBean splitBean;
    private final String fwbh;
    private final WebCommonBean commonBean;


    /**
     * There are no null or range checks, so the values reach the handler exactly as the caller
     * gave them.
     */
    public JumpAddNewStationClickListener(MainMapWebMapActivity activity, String bh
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
        // Dialog and which are appended after the captured values and are the only inputs that
        // change per click.
        MainMapWebMapActivity.onJumpAddNewStationClick(activity, bh, fwlb, houseInfo, isAdd, coor, addressJson,
                area, splitBean, fwbh, commonBean, dialog, which);
    }
}
