/*
 * Codes the day and month units as 0 and 1.
 */
package com.TorreNix.generatedAPI.enums;

public enum PeriodUnit {
  Day(0),
  Month(1);

  public final int value;

  private PeriodUnit(int value) {
    this.value = value;
  }

}
