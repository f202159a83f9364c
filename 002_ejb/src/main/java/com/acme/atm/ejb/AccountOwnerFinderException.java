/*
 * JspException subtype with an optional message, declared by resendPincode in AccountOwnerManager.
 */
package com.acme.atm.ejb;

import javax.servlet.jsp.JspException;

public class AccountOwnerFinderException extends JspException {
    public AccountOwnerFinderException() {
        super();
    }

    public AccountOwnerFinderException(String message) {
        super(message);
    }
}
