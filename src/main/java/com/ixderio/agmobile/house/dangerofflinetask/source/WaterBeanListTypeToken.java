/*
 * Names List<MyObjiectTaskBean.WaterBean> for Gson: TypeToken reads the type from this subclass's
 * generic superclass, and getType returns it.
 */
package com.ixderio.agmobile.house.dangerofflinetask.source;

import com.ixderio.agmobile.house.dangerofflinetask.model.MyObjiectTaskBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class WaterBeanListTypeToken extends TypeToken<List<MyObjiectTaskBean.WaterBean>> {
    WaterBeanListTypeToken(DangerOfflineTaskRepository dangerOfflineTaskRepository)
    {
        super();
    }
}
