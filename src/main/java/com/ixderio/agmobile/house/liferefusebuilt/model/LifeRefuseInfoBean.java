package com.ixderio.agmobile.house.liferefusebuilt.model;

import java.io.Serializable;

/**
 * 生活垃圾基本信息
 */
public class LifeRefuseInfoBean implements Serializable {


    /**
     * real and his are independent instances, and either may be null. Setting one never copies
     * into or alters the other.
     */
    private LifeRefuseDetailInfoBean real;
    private LifeRefuseDetailInfoBean his;

    public void setReal(LifeRefuseDetailInfoBean real) {
        this.real = real;
    }

    public LifeRefuseDetailInfoBean getReal() {
        return real;
    }

    public void setHis(LifeRefuseDetailInfoBean his) {
        this.his = his;
    }

    public LifeRefuseDetailInfoBean getHis() {
        return his;
    }

}
