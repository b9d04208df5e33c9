/*
 * Wraps one public, non-final boolean that the constructor sets.
 */
package com.ixderio.agmobile.house.danger.bean;

public class FwytEvent {
    public boolean isBusiness = false;
    public FwytEvent(boolean isBusiness){
        this.isBusiness = isBusiness;
    }
}
