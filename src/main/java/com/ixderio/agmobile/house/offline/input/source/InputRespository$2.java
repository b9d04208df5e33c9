/*
 * Gson TypeToken capturing List<List<RoadInfoDetail>>, letting nested JSON arrays deserialize into
 * typed details despite erasure; it holds the InputRespository passed in.
 */
package com.ixderio.agmobile.house.offline.input.source;

import com.ixderio.agmobile.house.road.moudle.RoadInfoDetail;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class InputRespository$2 extends TypeToken<List<List<RoadInfoDetail>>> {
    final InputRespository inputRespository;

    InputRespository$2(InputRespository inputrespository)
    {
        super();
        inputRespository = inputrespository;
    }
}
