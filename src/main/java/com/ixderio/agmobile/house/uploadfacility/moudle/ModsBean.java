/*
 * Serializable bean of five strings and one long, shaped like the sample entry in the javadoc
 * below; clone gives a field-by-field copy through Object.clone.
 */
package com.ixderio.agmobile.house.uploadfacility.moudle;

import java.io.Serializable;

public class ModsBean implements Serializable, Cloneable {

    /**
     * val : 2
     * modpro : wjgl
     * jhsj : 1480063527000
     * jhr : 平台账号
     * preval : 1
     * jhrId : user01
     */

    private String val;
    private String modpro;
    private long jhsj;
    private String jhr;
    private String preval;
    private String jhrId;

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String getModpro() {
        return modpro;
    }

    public void setModpro(String modpro) {
        this.modpro = modpro;
    }

    public long getJhsj() {
        return jhsj;
    }

    public void setJhsj(long jhsj) {
        this.jhsj = jhsj;
    }

    public String getJhrId() {
        return jhrId;
    }

    public void setJhrId(String jhrId) {
        this.jhrId = jhrId;
    }

    /**
     * The getter and setter for jhr go by the name CheckUserName, so bean-property based code sees
     * checkUserName rather than jhr.
     */
    public String getCheckUserName() {
        return jhr;
    }

    public void setCheckUserName(String jhr) {
        this.jhr = jhr;
    }

    public String getPreval() {
        return preval;
    }

    public void setPreval(String preval) {
        this.preval = preval;
    }

    /**
     * Object.clone copies every field as is; since the fields are Strings and a long, the copy
     * shares no mutable state with the original.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
