/*
 * Maps the one A/B test group constant to integer code 0; fromValue turns a code back into its
 * constant or throws ApiException.
 */
package com.TorreNix.generatedAPI.enums;

public enum ABTestGroup {
  SubscribePageGroup(0);

  public final int value;

  private ABTestGroup(int value) {
    this.value = value;
  }
  public static ABTestGroup fromValue(int value) {
    for (ABTestGroup item : values()) {
      if (item.value == value) {
        return item;
      }
    }
    throw new com.TorreNix.generatedAPI.base.ApiException("incorrect value "+value+" for enum ABTestGroup");
  }
}
