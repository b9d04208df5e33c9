/*
 * Plain holder of three strings with getters and setters; in the sample below each is a
 * comma-separated list of four numbers, but nothing here parses or checks that format.
 */
package com.ixderio.agmobile.house.uploadfacility.moudle;

public class SfldBean {

    /**
     * mqsfld : 1,1,0,0
     * jzsfld : 3,1,0,0
     * sflb : 1,1,0,0
     */

    private String mqsfld;
    private String jzsfld;
    private String sflb;

    public String getMqsfld() {
        return mqsfld;
    }

    public void setMqsfld(String mqsfld) {
        this.mqsfld = mqsfld;
    }

    public String getJzsfld() {
        return jzsfld;
    }

    public void setJzsfld(String jzsfld) {
        this.jzsfld = jzsfld;
    }

    public String getSflb() {
        return sflb;
    }

    public void setSflb(String sflb) {
        this.sflb = sflb;
    }
}
