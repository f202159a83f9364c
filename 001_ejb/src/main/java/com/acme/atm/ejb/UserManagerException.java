package com.acme.atm.ejb;

/** 
 *  When something bad goes wrong during user management
 */
public class UserManagerException extends Exception {
  /**
   * Checked exception; without a message argument, getMessage() returns null.
   */
  public UserManagerException() { super(); }
  public UserManagerException(String msg) {
    super(msg);
  }
}
