package com.ixderio.agmobile.house.webmap.view;

import android.content.DialogInterface;

import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.agmobile.house.webmap.moudle.WebCommonBean;
import com.ixderio.agmobile.house.webmap.moudle.WebHouseSplitBean;

// $FF: synthetic class
public final class _$$Lambda$MainMapWebMapActivity$nOmAsudkrC4XWYR306b0j_wx8AI implements DialogInterface.OnClickListener {
    /**
     * The fields are final, so the listener cannot be repointed after construction.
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
     * Each argument lands in its same-named field. Keep the parameter list aligned with the static
     * call below when adding a capture.
     */
    public _$$Lambda$MainMapWebMapActivity$nOmAsudkrC4XWYR306b0j_wx8AI(MainMapWebMapActivity activity, String text1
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
        // Several captures share the String type, so a swapped pair would compile and still send
        // wrong values. The order here is the contract.
        MainMapWebMapActivity._lambda$jumpAddNewStockFilling$180(activity, text1, text2, houseInfo, flag, text3,
                text4, distance, splitBean, text5, commonBean, dialog, which);
    }
}
