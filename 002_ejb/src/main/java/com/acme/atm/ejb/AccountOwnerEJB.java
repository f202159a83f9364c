/*
 * Container-managed entity bean for an account owner. The container supplies the username and the
 * accounts relation, and the concrete methods add, remove and find accounts in it. getAccountsCopy
 * hands callers a separate list, and removal refuses accounts that still hold money.
 */
package com.acme.atm.ejb;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class AccountOwnerEJB implements EntityBean {
    protected EntityContext context;

    public abstract void setUsername(String username);
    public abstract String getUsername();

    public abstract Collection getAccounts();

    public Collection getAccountsCopy() {
        // The ArrayList copy lets callers keep or iterate the list without touching the
        // container-managed relation.
        return new ArrayList(getAccounts());
    }

    public void addAccount(Account account) {
        getAccounts().add(account);
    }

    public void removeAccount(Account account) throws RemoveException {
        // The threshold is 1.0: a balance of 0.99 is unlinked, while 1.00 throws RemoveException.
        // Only the relation changes here, not the Account entity.
        if (account.getBalance() < 1.0D) {
            getAccounts().remove(account);
        } else {
            throw new RemoveException("Excess balance in Account");
        }
    }

    public Account getAccount(String accountId) throws AccountFinderException {
        Iterator iter = getAccounts().iterator();

        while (iter.hasNext()) {
            Account account = (Account)iter.next();

            if (account.getId().equals(accountId))
                return account;
            }

        // Linear scan by id equality; reaching the end without a match throws.
        throw new AccountFinderException("Account not found");
    }

    // Life Cycle Methods

    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }

    public void setEntityContext(EntityContext ec) {
        this.context = ec;
    }

    public void unsetEntityContext() {
        this.context = null;
    }

    // Create Methods

    public String ejbCreate(String username) throws CreateException {
        setUsername(username);

        return null;
    }

    public void ejbPostCreate(String username) {
    }
}
