/*
 * Supplies HashMap<String, String> as a Gson TypeToken, keeping both map type arguments available
 * when parsing a JSON object.
 */
package com.ixderio.agmobile.house.task.view;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MyTaskCompleteStatusListArrayFragment$8 extends TypeToken<HashMap<String, String>> {
    final MyTaskCompleteStatusListArrayFragment fragment;

    MyTaskCompleteStatusListArrayFragment$8(MyTaskCompleteStatusListArrayFragment fragment) {
        this.fragment = fragment;
    }
}
