/*
 * Gives each of three date-format constants a fixed integer code, 0 to 2.
 */
package com.TorreNix.generatedAPI.enums;

public enum DateFormat {
  MMddYYYY(0),
  yyyyMMdd(1),
  ddMMyyyy(2);

  public final int value;

  private DateFormat(int value) {
    this.value = value;
  }

}
