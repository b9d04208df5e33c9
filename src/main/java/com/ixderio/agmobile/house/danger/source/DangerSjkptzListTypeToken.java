/*
 * Captures List<SjkptzListBean> at runtime for Gson, matching the list type that getSjkptzList
 * emits, so a JSON array decodes into typed items.
 */
package com.ixderio.agmobile.house.danger.source;

import com.ixderio.agmobile.house.danger.view.Sjkptz.SjkptzListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class DangerSjkptzListTypeToken extends TypeToken<List<SjkptzListBean>> {
    final DangerRepository repository;

    DangerSjkptzListTypeToken(DangerRepository repository) {
        super();
        this.repository = repository;
    }
}
