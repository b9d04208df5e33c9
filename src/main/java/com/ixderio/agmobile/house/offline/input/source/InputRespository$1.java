/*
 * Gson TypeToken capturing List<List<HouseInfoBean>>, letting nested JSON arrays deserialize into
 * typed beans despite erasure; it holds the InputRespository passed in.
 */
package com.ixderio.agmobile.house.offline.input.source;

import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class InputRespository$1 extends TypeToken<List<List<HouseInfoBean>>> {
    final InputRespository inputRespository;

    InputRespository$1(InputRespository inputrespository)
    {
        super();
        inputRespository = inputrespository;
    }
}
