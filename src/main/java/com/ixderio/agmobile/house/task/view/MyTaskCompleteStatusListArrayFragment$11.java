/*
 * Gson TypeToken for List<HashMap<String, String>>; its getType() lets Gson build a list of
 * string-to-string hash maps from JSON.
 */
package com.ixderio.agmobile.house.task.view;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

class MyTaskCompleteStatusListArrayFragment$11 extends TypeToken<List<HashMap<String, String>>> {
    final MyTaskCompleteStatusListArrayFragment fragment;

    MyTaskCompleteStatusListArrayFragment$11(MyTaskCompleteStatusListArrayFragment fragment) {
        this.fragment = fragment;
    }
}
