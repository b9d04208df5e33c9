/*
 * Captures the type List of HouseListBean in a TypeToken subclass so Gson can read the full
 * generic type at runtime; it also keeps the MyTaskCompleteStatusRepository it was created with.
 */
package com.ixderio.agmobile.house.task.source;

import com.ixderio.agmobile.house.myupload.modle.HouseListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class MyTaskCompleteStatusRepository$4 extends TypeToken<List<HouseListBean>> {
    final MyTaskCompleteStatusRepository repository;

    MyTaskCompleteStatusRepository$4(MyTaskCompleteStatusRepository myTaskCompleteStatusRepository) {
        this.repository = myTaskCompleteStatusRepository;
    }
}
