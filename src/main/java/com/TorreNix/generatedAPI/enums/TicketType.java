/*
 * Numbers the two ticket type constants 0 and 1 through value.
 */
package com.TorreNix.generatedAPI.enums;

public enum TicketType {
  None(0),
  TICKET(1);

  public final int value;

  private TicketType(int value) {
    this.value = value;
  }

}
