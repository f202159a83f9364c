/*
 * Remote home that creates an owner-management session with no arguments.
 */
package com.acme.atm.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface AccountOwnerManagerHome extends EJBHome {
    AccountOwnerManager create() throws CreateException, RemoteException;
}
