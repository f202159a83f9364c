/*
 * Remote home that creates an account manager session bound to the given AccountOwner.
 */
package com.acme.atm.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.naming.NamingException;

public interface AccountManagerHome extends EJBHome {
    AccountManager create(AccountOwner accountOwner) throws CreateException, RemoteException, NamingException;
}
