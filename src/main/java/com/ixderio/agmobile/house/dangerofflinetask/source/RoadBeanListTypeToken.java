/*
 * Names List<MyObjiectTaskBean.RoadBean> for Gson: TypeToken reads the type from this subclass's
 * generic superclass, and getType returns it.
 */
package com.ixderio.agmobile.house.dangerofflinetask.source;

import com.ixderio.agmobile.house.dangerofflinetask.model.MyObjiectTaskBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class RoadBeanListTypeToken extends TypeToken<List<MyObjiectTaskBean.RoadBean>> {
    RoadBeanListTypeToken(DangerOfflineTaskRepository dangerOfflineTaskRepository)
    {
        super();
    }
}
