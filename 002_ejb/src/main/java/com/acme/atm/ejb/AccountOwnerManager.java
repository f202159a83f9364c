/*
 * Remote interface for managing account owners: listing them, fetching one by username,
 * registering a new one (which may return its pincode), and resending a pincode. The boolean from
 * resendPincode tells whether a mail was sent.
 */
package com.acme.atm.ejb;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBObject;
import javax.ejb.FinderException;
import javax.mail.MessagingException;
import javax.mail.internet.AddressException;

public interface AccountOwnerManager extends EJBObject {
    Collection getAccountOwners() throws RemoteException, FinderException;

    AccountOwner getAccountOwner(String username) throws RemoteException, FinderException;

    String addAccountOwner(String username) throws RemoteException, CreateAccountOwnerException;

    boolean resendPincode(String username) throws RemoteException, UserManagerException, AccountOwnerFinderException, AccountOwnerReminderException, CreateException, MessagingException, AddressException;
}
