/*
 * Pairs two detail records, his and real, and serves as the payload type of getKwtpProposedInfo.
 * Either record may be null, and the getters return the same instances that were set.
 */
package com.ixderio.agmobile.house.kitchenwasteproposed.model;

import java.io.Serializable;

public class KitchenwasteproposedInfoBean implements Serializable{

  private KitchenwasteproposedDetailInfoBean his;
  private KitchenwasteproposedDetailInfoBean real;

  public KitchenwasteproposedDetailInfoBean getHis() {
    return his;
  }

  public void setHis(KitchenwasteproposedDetailInfoBean his) {
    this.his = his;
  }

  public KitchenwasteproposedDetailInfoBean getReal() {
    return real;
  }

  public void setReal(KitchenwasteproposedDetailInfoBean real) {
    this.real = real;
  }
}
