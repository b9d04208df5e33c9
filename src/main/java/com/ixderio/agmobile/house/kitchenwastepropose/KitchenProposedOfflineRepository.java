/*
 * Implements the kitchen-waste repository interface with four methods that each return null
 * instead of an Observable. No request or local read is made, and callers receive null rather than
 * a stream.
 */
package com.ixderio.agmobile.house.kitchenwastepropose;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.kitchenwasteproposed.model.KitchenwasteproposedInfoBean;
import com.ixderio.agmobile.house.kitchenwasteproposed.source.IKitchenProposedRepository;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KitchenProposedOfflineRepository implements IKitchenProposedRepository {

    @Override
    public Observable<ApiResult<KitchenwasteproposedInfoBean>> getKwtpProposedInfo(String cyfcwslzbh) {
        // Returns null for any code passed in, with no lookup.
        return null;
    }

    @Override
    public Observable<ApiResult<String>> addNewKwtpProposedWithoutProperty(String userid, String username, String lxrxm, String lxdh, String sxrq, String sxbm) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> deleteKwtpProposed(String userid, String orgId, String orgName) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> submitKwtpProposed(HashMap<String, String> params, Map<String, List<? extends FileBean>> files, boolean isReSubmit, int index) {
        // None of the parameters, including params and files, is read; the result is null whatever
        // isReSubmit or index is.
        return null;
    }
}
