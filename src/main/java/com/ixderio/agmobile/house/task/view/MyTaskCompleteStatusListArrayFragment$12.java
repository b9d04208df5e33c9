/*
 * Gson TypeToken holding List<Map<String, String>>, so deserialization keeps both the list and map
 * type arguments despite erasure.
 */
package com.ixderio.agmobile.house.task.view;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class MyTaskCompleteStatusListArrayFragment$12 extends TypeToken<List<Map<String, String>>> {
    final MyTaskCompleteStatusListArrayFragment fragment;

    MyTaskCompleteStatusListArrayFragment$12(MyTaskCompleteStatusListArrayFragment fragment) {
        this.fragment = fragment;
    }
}
