/*
 * Remote interface of the per-owner account manager. Clients transfer between accounts, look up
 * any account or only the owner's, add and remove owned accounts, deposit into and withdraw from
 * them, and list currencies. Each call may also fail with RemoteException.
 */
package com.acme.atm.ejb;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBObject;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface AccountManager extends EJBObject {
    public void transfer(String fromAccount, String toAccount, double amount) throws RemoteException, TransactionException;

    Account getAccount(String accountId) throws RemoteException, FinderException;

    Account getOwnerAccount(String id) throws RemoteException, FinderException;

    Collection getAccounts() throws RemoteException, FinderException;

    Collection getOwnerAccounts() throws RemoteException, FinderException;

    /**
     * The parameter is a currency id, used to find the new account's currency; the account id
     * itself is generated by the bean.
     */
    void addAccount(String id) throws RemoteException, CreateException, FinderException, TooManyAccountsException;

    void removeAccount(String accountId) throws RemoteException, FinderException, RemoveException;
    
    void deposit(String accountId, double amount) throws RemoteException, FinderException, IllegalArgumentException;
    
    void withdraw(String accountId, double amount) throws RemoteException, FinderException, IllegalArgumentException, InsufficientFundsException;
    
    Collection getCurrencies() throws RemoteException, FinderException, CreateException;
}
