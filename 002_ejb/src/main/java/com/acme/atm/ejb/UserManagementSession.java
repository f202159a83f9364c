package com.acme.atm.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface UserManagementSession extends EJBObject {
    void addUser(String username, String password) throws RemoteException;

    /**
     * Whether the last addUser of this session added the user
     */
    boolean getUserAdded() throws RemoteException;

    String getPassword(String username) throws RemoteException, NoSuchMethodException;
}
