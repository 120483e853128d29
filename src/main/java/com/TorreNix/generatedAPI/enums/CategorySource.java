/*
 * Ties three category-source constants to codes 0, 1 and 2; fromValue scans values() for a
 * matching code and throws ApiException when none matches.
 */
package com.TorreNix.generatedAPI.enums;

public enum CategorySource {
  RL(0),
  QB(1),
  Concur(2);

  public final int value;

  private CategorySource(int value) {
    this.value = value;
  }
  public static CategorySource fromValue(int value) {
    for (CategorySource item : values()) {
      if (item.value == value) {
        return item;
      }
    }
    throw new com.TorreNix.generatedAPI.base.ApiException("incorrect value "+value+" for enum CategorySource");
  }
}
