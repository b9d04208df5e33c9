/*
 * Holds eleven values from dialog setup and, on a button press, forwards them with the dialog and
 * which to MainMapWebMapActivity.onJumpAddNewSewageClick. The class is final and has no state
 * beyond these fields, so the handler decides everything about the click.
 */
package com.ixderio.agmobile.house.webmap.view;

import android.content.DialogInterface;

import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.agmobile.house.webmap.moudle.WebCommonBean;
import com.ixderio.agmobile.house.webmap.moudle.WebHouseSplitBean;

public final class JumpAddNewSewageClickListener implements DialogInterface.OnClickListener {
    private final MainMapWebMapActivity activity;
    private final String bh;
    private final String fwlb;
    /**
     * A reference, so changes inside this HouseInfoBean between construction and the click reach
     * the handler.
     */
    private final HouseInfoBean houseInfo;
    private final boolean isAdd;
    private final String coor;
    private final String addressJson;
    /**
     * Stored as a primitive copy, unaffected by later changes in the caller.
     */
    private final double area;
    private final WebHouseSplitBean splitBean;
    private final String fwbh;
    private final WebCommonBean commonBean;


    /**
     * Arguments are stored without validation; null references and any area value are kept as
     * given.
     */
    public JumpAddNewSewageClickListener(MainMapWebMapActivity activity, String bh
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
        // The eleven captures come first, then dialog and which. The positions of bh to fwbh
        // must match the parameter list, since the compiler cannot catch a swap between them.
        MainMapWebMapActivity.onJumpAddNewSewageClick(activity, bh, fwlb, houseInfo, isAdd, coor, addressJson,
                area, splitBean, fwbh, commonBean, dialog, which);
    }
}
