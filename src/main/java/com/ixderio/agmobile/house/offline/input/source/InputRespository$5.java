/*
 * Gson TypeToken capturing List<ApiDetailData>, letting a JSON array deserialize into typed
 * ApiDetailData items despite erasure; it holds the InputRespository passed in.
 */
package com.ixderio.agmobile.house.offline.input.source;

import com.ixderio.agmobile.house.waterfacility.moudle.ApiDetailData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class InputRespository$5 extends TypeToken<List<ApiDetailData>> {
    final InputRespository inputRespository;

    InputRespository$5(InputRespository inputrespository)
    {
        super();
        inputRespository = inputrespository;
    }
}
