/*
 * Mirrors WebKwtpBuiltInitBean for the proposed Kwtp layer: the base region codes, token and
 * flags, a user type, the layer settings and a first-view location string, all set and read
 * without checks.
 */
package com.ixderio.agmobile.house.webmap.moudle;

public class WebKwtpProposedInitBean extends WebBaseInitBean {
    private String userType;//userType支持 job、user  (job传了有岗位就使用岗位的，user就不使用岗位)

    /**
     * The WebLayerInitBean for this page; null until setKwtpProposedContent is called.
     */
    private WebLayerInitBean kwtpProposedContent;

   private String originKwtpProposedArr;//首次查看图层传图层定位 初始化page定位的数据 除了面图层 都传

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserType() {
        return userType;
    }

    public WebLayerInitBean getKwtpProposedContent() {
        return kwtpProposedContent;
    }

    public void setKwtpProposedContent(WebLayerInitBean kwtpProposedContent) {
        this.kwtpProposedContent = kwtpProposedContent;
    }

    public String getOriginKwtpProposedArr() {
        return originKwtpProposedArr;
    }

    public void setOriginKwtpProposedArr(String originKwtpProposedArr) {
        this.originKwtpProposedArr = originKwtpProposedArr;
    }
}
