/*
 * Gson TypeToken for HashMap<String, String>, parsing a JSON object into a string map; keeps the
 * InputRespository given.
 */
package com.ixderio.agmobile.house.offline.input.source;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class InputRespository$7 extends TypeToken<HashMap<String, String>> {
    final InputRespository inputRespository;

    InputRespository$7(InputRespository inputrespository)
    {
        super();
        inputRespository = inputrespository;
    }
}
