/*
 * Pairs the blocked and unblocked constants with codes 0 and 1, and fromValue resolves a code back
 * to its constant, throwing ApiException otherwise.
 */
package com.TorreNix.generatedAPI.enums;

public enum ContactStatus {
  Blocked(0),
  Unblocked(1);

  public final int value;

  private ContactStatus(int value) {
    this.value = value;
  }
  public static ContactStatus fromValue(int value) {
    for (ContactStatus item : values()) {
      if (item.value == value) {
        return item;
      }
    }
    throw new com.TorreNix.generatedAPI.base.ApiException("incorrect value "+value+" for enum ContactStatus");
  }
}
