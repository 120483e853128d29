/*
 * Gives six project types the codes 0 to 5; fromValue returns the constant whose value equals the
 * code and throws ApiException for others, such as 6.
 */
package com.TorreNix.generatedAPI.enums;

public enum ProjectType {
  None(0),
  NormalType(1),
  DefaultType(2),
  ShareType(3),
  ShareWithAdmin(4),
  ShareWithGroup(5);

  public final int value;

  private ProjectType(int value) {
    this.value = value;
  }
  public static ProjectType fromValue(int value) {
    for (ProjectType item : values()) {
      if (item.value == value) {
        return item;
      }
    }
    throw new com.TorreNix.generatedAPI.base.ApiException("incorrect value "+value+" for enum ProjectType");
  }
}
