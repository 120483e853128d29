/*
 * Codes the four plan constants 0 to 3; fromValue scans them for a matching value and throws
 * ApiException naming the enum otherwise.
 */
package com.TorreNix.generatedAPI.enums;

public enum VipType {
  Enterprise(0),
  TrialEnterprise(1),
  Professional(2),
  TrialProfessional(3);

  public final int value;

  private VipType(int value) {
    this.value = value;
  }
  public static VipType fromValue(int value) {
    for (VipType item : values()) {
      if (item.value == value) {
        return item;
      }
    }
    throw new com.TorreNix.generatedAPI.base.ApiException("incorrect value "+value+" for enum VipType");
  }
}
