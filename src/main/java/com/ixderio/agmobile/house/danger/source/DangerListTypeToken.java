/*
 * Captures the generic type List<DangerListBean> at runtime, so Gson can deserialize a JSON array
 * into typed DangerListBean items through getType().
 */
package com.ixderio.agmobile.house.danger.source;

import com.ixderio.agmobile.house.danger.bean.DangerListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class DangerListTypeToken extends TypeToken<List<DangerListBean>> {
    final DangerRepository repository;

    DangerListTypeToken(DangerRepository repository) {
        super();
        this.repository = repository;
    }
}
