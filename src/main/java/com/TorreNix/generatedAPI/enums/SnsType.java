/*
 * Numbers the two constants 0 and 1; fromValue maps either code back and throws ApiException for
 * any other value.
 */
package com.TorreNix.generatedAPI.enums;

public enum SnsType {
  None(0),
  FB(1);

  public final int value;

  private SnsType(int value) {
    this.value = value;
  }
  public static SnsType fromValue(int value) {
    for (SnsType item : values()) {
      if (item.value == value) {
        return item;
      }
    }
    throw new com.TorreNix.generatedAPI.base.ApiException("incorrect value "+value+" for enum SnsType");
  }
}
