/*
 * Holds eleven values and, when a dialog button is clicked, forwards them with the dialog and the
 * which value to MainMapWebMapActivity.onJumpAddNewFillingClick. It performs no checks or
 * computation, so the handler alone decides what the click does.
 */
package com.ixderio.agmobile.house.webmap.view;

import android.content.DialogInterface;

import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.agmobile.house.webmap.moudle.WebCommonBean;
import com.ixderio.agmobile.house.webmap.moudle.WebHouseSplitBean;

public final class JumpAddNewFillingClickListener implements DialogInterface.OnClickListener {
    /**
     * area is a primitive double, so its value is fixed when this listener is built.
     */
    private final MainMapWebMapActivity activity;
    private final String bh;
    private final String fwlb;
    /**
     * Kept by reference; changes made inside this HouseInfoBean before the click reach the
     * handler.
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
     * Stores each argument once in a final field; nulls are kept as given.
     */
    public JumpAddNewFillingClickListener(MainMapWebMapActivity activity, String bh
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
        // Passing which lets the handler tell apart the buttons or items that share this listener.
        MainMapWebMapActivity.onJumpAddNewFillingClick(activity, bh, fwlb, houseInfo, isAdd, coor, addressJson
                , area, splitBean, fwbh, commonBean, dialog, which);
    }
}
