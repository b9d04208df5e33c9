/*
 * Gson TypeToken capturing List<List<BridgeInfoBean>>, letting nested JSON arrays deserialize into
 * typed beans despite erasure; it holds the InputRespository passed in.
 */
package com.ixderio.agmobile.house.offline.input.source;

import com.ixderio.agmobile.house.bridge.moudle.BridgeInfoBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class InputRespository$3 extends TypeToken<List<List<BridgeInfoBean>>> {
    final InputRespository inputRespository;

    InputRespository$3(InputRespository inputrespository)
    {
        super();
        inputRespository = inputrespository;
    }
}
