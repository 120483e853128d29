/*
 * Codes the two sort fields 0 and 1, and fromValue converts a code back or throws ApiException.
 */
package com.TorreNix.generatedAPI.enums;

public enum SortField {
  Date(0),
  CreateDate(1);

  public final int value;

  private SortField(int value) {
    this.value = value;
  }
  public static SortField fromValue(int value) {
    for (SortField item : values()) {
      if (item.value == value) {
        return item;
      }
    }
    throw new com.TorreNix.generatedAPI.base.ApiException("incorrect value "+value+" for enum SortField");
  }
}
