/*
 * Init data for the defence layer page: extends WebBaseInitBean's region codes, token and flags
 * with a user type, a first-view location string and the page's layer settings, all plain fields
 * with getters and setters.
 */
package com.ixderio.agmobile.house.webmap.moudle;

public class WebDefenceInitBean extends WebBaseInitBean {
    private String userType;//userType支持 job、user  (job传了有岗位就使用岗位的，user就不使用岗位)

    private String originDefenceArr;//首次查看图层传图层定位 初始化page定位的数据 除了面图层 都传

    /**
     * Null until setDefenceContent is called; nothing in this class fills it.
     */
    private WebLayerInitBean defenceContent;

    public void setOriginDefenceArr(String originDefenceArr) {
        this.originDefenceArr = originDefenceArr;
    }

    public String getOriginDefenceArr() {
        return originDefenceArr;
    }

    public void setDefenceContent(WebLayerInitBean defenceContent) {
        this.defenceContent = defenceContent;
    }

    public WebLayerInitBean getDefenceContent() {
        return defenceContent;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
