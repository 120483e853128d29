/*
 * Codes the normal and VIP support levels as 0 and 1.
 */
package com.TorreNix.generatedAPI.enums;

public enum SupportLevel {
  Normal(0),
  VipSupport(1);

  public final int value;

  private SupportLevel(int value) {
    this.value = value;
  }

}
