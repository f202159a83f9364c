package com.acme.atm.ejb;

/**
 * When an account owner cannot be registered.
 */
public class CreateAccountOwnerException extends Exception {
  /**
   * Checked exception; the no-argument constructor leaves getMessage() returning null.
   */
  public CreateAccountOwnerException() { super(); }
  public CreateAccountOwnerException(String msg) {
    super(msg);
  }
}
