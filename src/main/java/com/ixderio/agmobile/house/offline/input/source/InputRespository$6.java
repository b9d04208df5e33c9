/*
 * Gson TypeToken capturing List<WatPipeInfoBean>, letting a JSON array deserialize into typed
 * WatPipeInfoBean items despite erasure; it holds the InputRespository passed in.
 */
package com.ixderio.agmobile.house.offline.input.source;

import com.ixderio.agmobile.house.waterpipe.moudle.WatPipeInfoBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class InputRespository$6 extends TypeToken<List<WatPipeInfoBean>> {
    final InputRespository inputRespository;

    InputRespository$6(InputRespository inputrespository)
    {
        super();
        inputRespository = inputrespository;
    }
}
