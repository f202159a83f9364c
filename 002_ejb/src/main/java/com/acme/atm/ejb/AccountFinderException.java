/*
 * FinderException subtype thrown when an owner has no account with the requested id.
 */
package com.acme.atm.ejb;

import javax.ejb.FinderException;

public class AccountFinderException extends FinderException {
    public AccountFinderException() {
        super();
    }

    public AccountFinderException(String message) {
        super(message);
    }
}
