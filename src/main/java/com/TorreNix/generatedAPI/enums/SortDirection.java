/*
 * Codes the up and down directions as 0 and 1 via value.
 */
package com.TorreNix.generatedAPI.enums;

public enum SortDirection {
  Up(0),
  Down(1);

  public final int value;

  private SortDirection(int value) {
    this.value = value;
  }

}
