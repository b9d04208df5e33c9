/*
 * Serializable holder that pairs two SaniFillDetailInfoBean records, his and real.
 * SanifillRepository fills it with Gson from the content of the detail reply.
 */
package com.ixderio.agmobile.house.sanitarylandfill.model;

import java.io.Serializable;

/**
 * @desc 现状与规划信息的 Bean
 */
public class SaniFillInfoBean implements Serializable{

    private SaniFillDetailInfoBean his; //现状信息
    private SaniFillDetailInfoBean real; //规划信息

    public void setHis(SaniFillDetailInfoBean his) {
        this.his = his;
    }

    public SaniFillDetailInfoBean getHis() {
        return his;
    }

    public void setReal(SaniFillDetailInfoBean real) {
        this.real = real;
    }

    public SaniFillDetailInfoBean getReal() {
        return real;
    }
}
