/*
 * Local home for managed users: create takes username and password, and lookups go by username.
 */
package com.acme.atm.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface ManagedUserHome extends EJBLocalHome {
    ManagedUser create(String username, String password) throws CreateException;

    ManagedUser findByPrimaryKey(String username) throws FinderException;
}
