/*
 * A Gson TypeToken capturing the generic type List<MyTaskBean>; it keeps the MyTaskRepository
 * passed to its constructor in a final field.
 */
package com.ixderio.agmobile.house.task.source;

import com.ixderio.agmobile.house.task.model.MyTaskBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class MyTaskRepository$4 extends TypeToken<List<MyTaskBean>> {
    final MyTaskRepository repository;
    MyTaskRepository$4(MyTaskRepository outerRepository) {
        super();
        repository = outerRepository;
    }
}
