package com.acme.atm.ejb;

/**
 * When a user tries to withdraw more than
 * the balance of an account.
 */
public class InsufficientFundsException extends Exception {
  /**
   * Checked, so callers must catch or declare it; no-arg form leaves the message null.
   */
  public InsufficientFundsException() { super(); }
  public InsufficientFundsException(String msg) {
    super(msg);
  }
}
