/*
 * A Gson TypeToken capturing List<String>; it keeps the MyTaskRepository passed to its constructor
 * in a final field.
 */
package com.ixderio.agmobile.house.task.source;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class MyTaskRepository$3 extends TypeToken<List<String>> {
    final MyTaskRepository repository;
    MyTaskRepository$3(MyTaskRepository outerRepository) {
        super();
        repository = outerRepository;
    }
}
