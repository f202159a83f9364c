/*
 * JspException subtype with an optional message, thrown by resendPincode when remote or naming
 * lookups fail.
 */
package com.acme.atm.ejb;

import javax.servlet.jsp.JspException;

public class AccountOwnerReminderException extends JspException {
    public AccountOwnerReminderException() {
        super();
    }

    public AccountOwnerReminderException(String message) {
        super(message);
    }
}
