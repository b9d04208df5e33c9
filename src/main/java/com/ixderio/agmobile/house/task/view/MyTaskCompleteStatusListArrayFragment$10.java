/*
 * Captures the generic type List<RoadSectionDetailBean> in a Gson TypeToken, so getType() keeps
 * the element type that erasure would otherwise drop.
 */
package com.ixderio.agmobile.house.task.view;

import com.ixderio.agmobile.house.road.moudle.RoadSectionDetailBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class MyTaskCompleteStatusListArrayFragment$10 extends TypeToken<List<RoadSectionDetailBean>> {
    final MyTaskCompleteStatusListArrayFragment fragment;

    MyTaskCompleteStatusListArrayFragment$10(MyTaskCompleteStatusListArrayFragment fragment) {
        this.fragment = fragment;
    }
}
