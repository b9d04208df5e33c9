/*
 * Serializable holder for one person linked to a house record: a role string, a name and an
 * ID-card number, stored without any checks. Unknown JSON keys are skipped, and the empty
 * constructor lets Jackson create it and then fill it through the setters.
 */
package com.ixderio.agmobile.house.danger.bean;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 *
 * 产权人
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CqrInfoBean implements Serializable {
    private String cqrOrSyr;//产权人还是使用人
    private String cqr;//产权人名字
    private String sfzh;//身份证号

    public CqrInfoBean() {
    }

    /**
     * Stores the three values as given; none is checked or trimmed.
     */
    public CqrInfoBean(String cqrOrSyr, String cqr, String sfzh) {
        this.cqrOrSyr = cqrOrSyr;
        this.cqr = cqr;
        this.sfzh = sfzh;
    }

    public String getCqrOrSyr() {
        return cqrOrSyr;
    }

    public void setCqrOrSyr(String cqrOrSyr) {
        this.cqrOrSyr = cqrOrSyr;
    }

    public String getCqr() {
        return cqr;
    }

    public void setCqr(String cqr) {
        this.cqr = cqr;
    }

    public String getSfzh() {
        return sfzh;
    }

    public void setSfzh(String sfzh) {
        this.sfzh = sfzh;
    }
}
