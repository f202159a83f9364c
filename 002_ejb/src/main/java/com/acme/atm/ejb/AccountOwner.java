/*
 * Local interface of an account owner identified by username, with its accounts relation, a copy
 * of that relation, and a lookup of one held account by id.
 */
package com.acme.atm.ejb;

import java.util.Collection;

import javax.ejb.EJBLocalObject;
import javax.ejb.RemoveException;

public interface AccountOwner extends EJBLocalObject {
    String getUsername();

    void setUsername(String username);

    void addAccount(Account account);

    void removeAccount(Account account) throws RemoveException;

    Collection getAccounts();
    
    Collection getAccountsCopy();

    Account getAccount(String accountId) throws AccountFinderException;
}
