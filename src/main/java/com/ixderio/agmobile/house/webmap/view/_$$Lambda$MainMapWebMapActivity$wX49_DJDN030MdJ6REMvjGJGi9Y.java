package com.ixderio.agmobile.house.webmap.view;

import android.content.DialogInterface;

import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.agmobile.house.webmap.moudle.WebCommonBean;
import com.ixderio.agmobile.house.webmap.moudle.WebHouseSplitBean;

// $FF: synthetic class
public final class _$$Lambda$MainMapWebMapActivity$wX49_DJDN030MdJ6REMvjGJGi9Y implements DialogInterface.OnClickListener {
    /**
     * flag and distance are primitives fixed at construction. Later changes to the original
     * variables do not reach this click.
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
     * Nothing is validated; a null bean is forwarded as is.
     */
    public _$$Lambda$MainMapWebMapActivity$wX49_DJDN030MdJ6REMvjGJGi9Y(MainMapWebMapActivity activity, String text1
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
        // Dialog and which follow the eleven captures unchanged, e.g. BUTTON_POSITIVE arrives as
        // -1. The activity method decides the outcome.
        MainMapWebMapActivity._lambda$jumpAddOldTree$172(activity, text1, text2, houseInfo, flag, text3, text4,
                distance, splitBean, text5, commonBean, dialog, which);
    }
}
