/*
 * Numbers the three presence filter choices 0, 1 and 2 through value.
 */
package com.TorreNix.generatedAPI.enums;

public enum PresenceFilter {
  All(0),
  Have(1),
  No(2);

  public final int value;

  private PresenceFilter(int value) {
    this.value = value;
  }

}
