/*
 * Assigns the seventeen product constants consecutive codes 0 through 16; fromValue scans values()
 * in declaration order and throws ApiException on no match.
 */
package com.TorreNix.generatedAPI.enums;

public enum PaymentProductType {
  None(0),
  YearNewUserA(1),
  YearNewUserB(2),
  YearOldUserA(3),
  YearOldUserB(4),
  MonthA(5),
  MonthB(6),
  YearEnterprise(7),
  YearProfessional(8),
  MonthEnterprise(9),
  MonthProfessional(10),
  NoTrialYearEnterprise(11),
  NoTrialYearProfessional(12),
  Seat_1(13),
  Seat_3(14),
  Seat_5(15),
  Seat_10(16);

  public final int value;

  private PaymentProductType(int value) {
    this.value = value;
  }
  public static PaymentProductType fromValue(int value) {
    for (PaymentProductType item : values()) {
      if (item.value == value) {
        return item;
      }
    }
    // An unknown code, such as 17 or -1, only gets here after every constant has been compared.
    throw new com.TorreNix.generatedAPI.base.ApiException("incorrect value "+value+" for enum PaymentProductType");
  }
}
