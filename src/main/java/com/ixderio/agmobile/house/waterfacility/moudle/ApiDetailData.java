/*
 * Wraps one survey record, a WatFacInfoBean, which is exposed read-only through getReal.
 */
package com.ixderio.agmobile.house.waterfacility.moudle;

import java.io.Serializable;

public class ApiDetailData implements Serializable {

    /**
     * 调查数据
     */
    private WatFacInfoBean real;

    public WatFacInfoBean getReal() {
        return real;
    }
}
