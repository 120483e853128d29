/*
 * Numbers the four device kinds 0 to 3; fromValue does a linear scan of values() and throws
 * ApiException for any code outside that range.
 */
package com.TorreNix.generatedAPI.enums;

public enum DeviceType {
  UNKNOWN(0),
  ANDROID(1),
  IOS(2),
  ONLINE(3);

  public final int value;

  private DeviceType(int value) {
    this.value = value;
  }
  public static DeviceType fromValue(int value) {
    for (DeviceType item : values()) {
      if (item.value == value) {
        return item;
      }
    }
    throw new com.TorreNix.generatedAPI.base.ApiException("incorrect value "+value+" for enum DeviceType");
  }
}
