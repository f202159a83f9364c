/*
 * Remote home for the user management session; create takes no arguments.
 */
package com.acme.atm.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface UserManagementSessionHome extends EJBHome {
    UserManagementSession create() throws CreateException, RemoteException;
}
