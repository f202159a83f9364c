package com.acme.atm.ejb;

/**
 *  When an authenticated user tries to perform
 *  an operation reserved to another role
 */
public class WrongRoleException extends Exception {
  /**
   * Checked, so callers must handle it; the no-arg form carries no message.
   */
  public WrongRoleException() { super(); }
  public WrongRoleException(String msg) {
    super(msg);
  }
}
