/*
 * Names List<MyObjiectTaskBean.HouseBean> for Gson: TypeToken reads the type from this subclass's
 * generic superclass, and getType returns it.
 */
package com.ixderio.agmobile.house.dangerofflinetask.source;

import com.ixderio.agmobile.house.dangerofflinetask.model.MyObjiectTaskBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class HouseBeanListTypeToken extends TypeToken<List<MyObjiectTaskBean.HouseBean>> {
    HouseBeanListTypeToken(DangerOfflineTaskRepository dangerOfflineTaskRepository)
    {
        super();
    }
}
