/*
 * Start-up data for the old tree layer page: the base region codes, token and flags, a user type,
 * a first-view location string and the tree layer settings, all plain stored values.
 */
package com.ixderio.agmobile.house.webmap.moudle;

public class WebOldTreeInitBean extends WebBaseInitBean {

    private String userType;//userType支持 job、user  (job传了有岗位就使用岗位的，user就不使用岗位)
    private String originOldTreeArr;//首次查看图层传图层定位 初始化page定位的数据 除了面图层 都传

    /**
     * Map mode, type codes and layers for the page; null until setOldTreeContent.
     */
    private WebLayerInitBean oldTreeContent;

    public void setOldTreeContent(WebLayerInitBean oldTreeContent) {
        this.oldTreeContent = oldTreeContent;
    }

    public void setOriginOldTreeArr(String originOldTreeArr) {
        this.originOldTreeArr = originOldTreeArr;
    }

    public WebLayerInitBean getOldTreeContent() {
        return oldTreeContent;
    }

    public String getOriginOldTreeArr() {
        return originOldTreeArr;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
