package com.ixderio.agmobile.house.webmap.view;

import android.content.DialogInterface;

import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;

// $FF: synthetic class
public final class _$$Lambda$MainMapWebMapActivity$pPINHJj3STa51O8bvSdWGuBI6gc implements DialogInterface.OnClickListener {
    /**
     * Field declaration order differs from the constructor's. Only the constructor order matters,
     * and onClick reproduces it.
     */
    private final MainMapWebMapActivity activity;
    private final String text1;
    private final String text2;
    private final HouseInfoBean houseInfo;
    private final String text3;
    private final String text4;
    private final double distance;
    private final String text5;
    private final String text6;


    /**
     * Here distance comes before text3 and houseInfo after it, unlike the eleven-value listeners.
     * Callers must follow this order.
     */
    public _$$Lambda$MainMapWebMapActivity$pPINHJj3STa51O8bvSdWGuBI6gc(MainMapWebMapActivity activity, String text1,
            String text2, double distance, String text3, HouseInfoBean houseInfo, String text4, String text5,
            String text6) {
        this.activity = activity;
        this.text1 = text1;
        this.text2 = text2;
        this.distance = distance;
        this.text3 = text3;
        this.houseInfo = houseInfo;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The nine captures go in constructor order, then dialog and which.
        MainMapWebMapActivity._lambda$jumpHouseFormWithSave$149(activity, text1, text2, distance, text3, houseInfo
                , text4, text5, text6, dialog, which);
    }
}
