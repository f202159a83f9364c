/*
 * Local home for AccountOwner entities: creates one from a username, finds one by username as
 * primary key, or lists all of them.
 */
package com.acme.atm.ejb;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface AccountOwnerHome extends EJBLocalHome {
    AccountOwner create(String username) throws CreateException;

    AccountOwner findByPrimaryKey(String username) throws FinderException;

    Collection findAll() throws FinderException;
}
