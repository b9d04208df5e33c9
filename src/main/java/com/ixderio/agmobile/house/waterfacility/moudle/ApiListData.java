/*
 * Wraps a list of WatFacListBean rows; getList returns null until the field is filled.
 */
package com.ixderio.agmobile.house.waterfacility.moudle;

import java.io.Serializable;
import java.util.List;

public class ApiListData implements Serializable {

    private List<WatFacListBean> list;

    public List<WatFacListBean> getList() {
        return list;
    }
}
