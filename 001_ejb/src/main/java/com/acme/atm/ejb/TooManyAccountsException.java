package com.acme.atm.ejb;

/**
 * When a teller tries to make too many accounts
 * for the same person.
 */
public class TooManyAccountsException extends Exception {
  /**
   * Checked, so callers must catch or declare it; no-arg form leaves the message null.
   */
  public TooManyAccountsException() { super(); }
  public TooManyAccountsException(String msg) {
    super(msg);
  }
}
