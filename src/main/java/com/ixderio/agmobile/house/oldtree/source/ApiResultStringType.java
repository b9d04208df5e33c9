/*
 * Gives Gson the full generic type ApiResult<String>, which it cannot infer at runtime, by
 * subclassing TypeToken.
 */
package com.ixderio.agmobile.house.oldtree.source;

import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.google.gson.reflect.TypeToken;

class ApiResultStringType extends TypeToken<ApiResult<String>> {
    final OldTreeRepository outerRepository;
    
    ApiResultStringType(OldTreeRepository outerRepository){
        super();
        this.outerRepository = outerRepository;
    }
}
