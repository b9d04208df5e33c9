package com.ixderio.agmobile.house.webmap.view;

import android.content.DialogInterface;

import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.agmobile.house.webmap.moudle.WebCommonBean;
import com.ixderio.agmobile.house.webmap.moudle.WebHouseSplitBean;

// $FF: synthetic class
public final class _$$Lambda$MainMapWebMapActivity$6skRtto_aKL8b737YF4ki7qJHwQ implements DialogInterface.OnClickListener {
    /**
     * Captures are final and set once, so a click sees the references held when the dialog was
     * built, not later reassignments in the activity.
     */
    private final MainMapWebMapActivity activity;
    private final String text1;
    private final String text2;
    private final HouseInfoBean houseInfo;
    private final boolean flag;
    private final String text3;
    private final String text4;
    private final double distance;
    private final WebHouseSplitBean splitBean;
    private final String text5;
    private final WebCommonBean commonBean;


    /**
     * No null checks here; any captured value, including the beans, reaches the activity method
     * exactly as given.
     */
    public _$$Lambda$MainMapWebMapActivity$6skRtto_aKL8b737YF4ki7qJHwQ(MainMapWebMapActivity activity, String text1
            , String text2, HouseInfoBean houseInfo, boolean flag, String text3, String text4, double distance,
            WebHouseSplitBean splitBean, String text5, WebCommonBean commonBean) {
        this.activity = activity;
        this.text1 = text1;
        this.text2 = text2;
        this.houseInfo = houseInfo;
        this.flag = flag;
        this.text3 = text3;
        this.text4 = text4;
        this.distance = distance;
        this.splitBean = splitBean;
        this.text5 = text5;
        this.commonBean = commonBean;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog and the button id go last and unchanged, e.g. BUTTON_POSITIVE arrives as -1.
        MainMapWebMapActivity._lambda$jumpAddNewDistribution$166(activity, text1, text2, houseInfo, flag, text3, text4
                , distance, splitBean, text5, commonBean, dialog, which);
    }
}
