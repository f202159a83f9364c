package com.acme.atm.ejb;

/**
 * When a user tries to do an illegal transaction
 */
public class TransactionException extends Exception {
  /**
   * Checked exception; the no-argument constructor leaves getMessage() returning null.
   */
  public TransactionException() { super(); }
  public TransactionException(String msg) {
    super(msg);
  }
}
