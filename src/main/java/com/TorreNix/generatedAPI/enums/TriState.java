/*
 * Codes None as 0, TRUE as 1 and FALSE as 2, so 0 does not mean false.
 */
package com.TorreNix.generatedAPI.enums;

public enum TriState {
  None(0),
  TRUE(1),
  FALSE(2);

  public final int value;

  private TriState(int value) {
    this.value = value;
  }

}
