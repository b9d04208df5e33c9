/*
 * Pairs two GassPipeDetailInfoBean records, his and real, as independent references in one
 * Serializable holder. Either may be null, and serializing the holder writes both.
 */
package com.ixderio.agmobile.house.gasspipe.model;

import java.io.Serializable;

public class GassPipeInfoBean implements Serializable {

  private GassPipeDetailInfoBean his;
  private GassPipeDetailInfoBean real;

  public GassPipeDetailInfoBean getHis() {
    return his;
  }

  public void setHis(GassPipeDetailInfoBean his) {
    this.his = his;
  }

  public void setReal(GassPipeDetailInfoBean real) {
    this.real = real;
  }

  public GassPipeDetailInfoBean getReal() {
    return real;
  }
}
