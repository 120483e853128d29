/*
 * Codes eight field value kinds from 0 to 7; fromValue maps a code back or throws ApiException.
 */
package com.TorreNix.generatedAPI.enums;

public enum InvoiceFieldType {
  /**
   * In expressions inside this enum, names like String and Long resolve to these constants, not
   * the java.lang types.
   */
  String(0),
  Int(1),
  Long(2),
  Double(3),
  Date(4),
  Time(5),
  Datetime(6),
  Text(7);

  public final int value;

  private InvoiceFieldType(int value) {
    this.value = value;
  }
  public static InvoiceFieldType fromValue(int value) {
    for (InvoiceFieldType item : values()) {
      if (item.value == value) {
        return item;
      }
    }
    throw new com.TorreNix.generatedAPI.base.ApiException("incorrect value "+value+" for enum InvoiceFieldType");
  }
}
