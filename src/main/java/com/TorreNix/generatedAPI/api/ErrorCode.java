/*
 * Turns the integer "error" code of a failed server reply into an enum constant; fromValue is the
 * only lookup and matches on the value field, not on the constant's position.
 */
package com.TorreNix.generatedAPI.api;

/**
 * Error codes the server sends in the "error" field of a failed reply.
 */
public enum ErrorCode {
  ERROR_AUTH_FAIL(1),
  ERROR_EMPTY_IMG_OF_ZIP(2),
  ERROR_HAS_CONNECT_QB(3),
  ERROR_LIMIT_RECOGNIZE_COUNT_OF_NON_VIP(4),
  ERROR_NO_USER_BIND_PHONE(5),
  ERROR_QB_NO_PAYMENT_ACCOUNT(6),
  /** Any other failure (wrong password, unknown e-mail, bad invite code ...); the message says which. */
  ERROR_GENERAL(100);

  public final int value;

  private ErrorCode(int value) {
    this.value = value;
  }
  /**
   * An unknown code throws ApiException; null is never returned.
   */
  public static ErrorCode fromValue(int value) {
    // Linear scan over all constants: fromValue(100) returns ERROR_GENERAL, while fromValue(7)
    // falls through to the exception.
    for (ErrorCode item : values()) {
      if (item.value == value) {
        return item;
      }
    }
    throw new com.TorreNix.generatedAPI.base.ApiException("incorrect value "+value+" for enum ErrorCode");
  }
}
