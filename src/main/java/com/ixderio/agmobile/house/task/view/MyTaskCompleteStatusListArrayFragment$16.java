/*
 * Gson TypeToken carrying HashMap<String, String>, letting Gson read a JSON object as a
 * string-to-string hash map.
 */
package com.ixderio.agmobile.house.task.view;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MyTaskCompleteStatusListArrayFragment$16 extends TypeToken<HashMap<String, String>> {
    final MyTaskCompleteStatusListArrayFragment fragment;

    MyTaskCompleteStatusListArrayFragment$16(MyTaskCompleteStatusListArrayFragment fragment) {
        this.fragment = fragment;
    }
}
