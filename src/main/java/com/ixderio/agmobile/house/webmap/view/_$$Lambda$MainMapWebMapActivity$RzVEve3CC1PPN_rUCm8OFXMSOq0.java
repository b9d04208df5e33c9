package com.ixderio.agmobile.house.webmap.view;

import android.content.DialogInterface;

import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.agmobile.house.webmap.moudle.WebCommonBean;
import com.ixderio.agmobile.house.webmap.moudle.WebHouseSplitBean;

// $FF: synthetic class
public final class _$$Lambda$MainMapWebMapActivity$RzVEve3CC1PPN_rUCm8OFXMSOq0 implements DialogInterface.OnClickListener {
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
     * Constructor order mirrors the forwarding order in onClick. The five String captures are told
     * apart only by position.
     */
    public _$$Lambda$MainMapWebMapActivity$RzVEve3CC1PPN_rUCm8OFXMSOq0(MainMapWebMapActivity activity, String text1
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
        // Any click delivered here goes to the same activity method. which carries the button id,
        // e.g. -2 for BUTTON_NEGATIVE, and the branching happens there.
        MainMapWebMapActivity._lambda$jumpAddNewWaterStation$154(activity, text1, text2, houseInfo, flag, text3,
                text4, distance, splitBean, text5, commonBean, dialog, which);
    }
}
