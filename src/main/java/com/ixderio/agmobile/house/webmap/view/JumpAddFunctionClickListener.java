/*
 * Stores eleven values captured when a dialog is set up and, on a click, hands them with the
 * dialog and the which value to MainMapWebMapActivity.onJumpAddFunctionClick. Nothing is computed
 * here, so what the click does is decided by that static handler.
 */
package com.ixderio.agmobile.house.webmap.view;

import android.content.DialogInterface;

import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.agmobile.house.webmap.moudle.WebCommonBean;
import com.ixderio.agmobile.house.webmap.moudle.WebHouseSplitBean;

public final class JumpAddFunctionClickListener implements DialogInterface.OnClickListener {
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
     * Copies every argument into a final field with no null checks, so a null passes through
     * unchanged to the handler.
     */
    public JumpAddFunctionClickListener(MainMapWebMapActivity activity, String bh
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
        // Arguments follow the constructor's parameter order, with dialog and which appended; the
        // activity is passed explicitly because this top-level class has no outer instance.
        MainMapWebMapActivity.onJumpAddFunctionClick(activity, bh, fwlb, houseInfo, isAdd, coor, addressJson,
                area, splitBean, fwbh, commonBean, dialog, which);
    }
}
