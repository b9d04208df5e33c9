/*
 * A Gson TypeToken that captures the generic type List<HouseListBean>, so JSON can be read into
 * that list type. It keeps a reference to its owning repository.
 */
package com.ixderio.agmobile.house.dangerofflinetask.source;

import com.ixderio.agmobile.house.myupload.modle.HouseListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class MyTaskCompleteStatusRepository$4 extends TypeToken<List<HouseListBean>> {
    final MyTaskCompleteStatusRepository this$0;

    MyTaskCompleteStatusRepository$4(MyTaskCompleteStatusRepository repository) {
        this.this$0 = repository;
    }
}
