/*
 * Codes the free, normal and audit modes 0 to 2, and fromValue turns a code back into its mode or
 * throws ApiException.
 */
package com.TorreNix.generatedAPI.enums;

public enum ServerMode {
  Free(0),
  Normal(1),
  Audit(2);

  public final int value;

  private ServerMode(int value) {
    this.value = value;
  }
  public static ServerMode fromValue(int value) {
    for (ServerMode item : values()) {
      if (item.value == value) {
        return item;
      }
    }
    throw new com.TorreNix.generatedAPI.base.ApiException("incorrect value "+value+" for enum ServerMode");
  }
}
