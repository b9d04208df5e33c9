/*
 * Start-up data for the Kwtp built layer page. On top of WebBaseInitBean it keeps a user type, the
 * layer settings and a first-view location string, with plain getters and setters and no checks.
 */
package com.ixderio.agmobile.house.webmap.moudle;

public class WebKwtpBuiltInitBean extends WebBaseInitBean {
    
    private String userType;//userType支持 job、user  (job传了有岗位就使用岗位的，user就不使用岗位)

    /**
     * Null until setKwtpBuiltContent; carries map mode, type codes and layers.
     */
    private WebLayerInitBean kwtpBuiltContent;

   private String originKwtpBuiltArr;//首次查看图层传图层定位 初始化page定位的数据 除了面图层 都传

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserType() {
        return userType;
    }

    public WebLayerInitBean getKwtpBuiltContent() {
        return kwtpBuiltContent;
    }

    public void setKwtpBuiltContent(WebLayerInitBean kwtpBuiltContent) {
        this.kwtpBuiltContent = kwtpBuiltContent;
    }

    public String getOriginKwtpBuiltArr() {
        return originKwtpBuiltArr;
    }

    public void setOriginKwtpBuiltArr(String originKwtpBuiltArr) {
        this.originKwtpBuiltArr = originKwtpBuiltArr;
    }


}
