/*
 * Adds and reads managed users through the local ManagedUser home, looked up in the bean's JNDI
 * environment on each call. addUser first probes for the username and records in userAdded whether
 * it created one, which getUserAdded then reports; both calls must reach the same bean instance
 * for that answer to hold.
 */
package com.acme.atm.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Session bean keeping the users and their passwords.
 */
public class UserManagementSessionEJB implements SessionBean {
    private SessionContext context;
    private boolean userAdded;

    // Business Methods

    public void addUser(String username, String password) {
        ManagedUserHome managedUserHome = getManagedUserHome();

        try {
            // Any FinderException is taken to mean the username is free; an existing user keeps
            // its old password and userAdded becomes false.
            managedUserHome.findByPrimaryKey(username);

            userAdded = false;
        }
        catch (FinderException e) {
            try {
                managedUserHome.create(username, password);

                userAdded = true;
            }
            catch (CreateException e2) {
                // A failed create surfaces as an unchecked EJBException, and userAdded keeps its
                // previous value.
                throw new EJBException(e2);
            }
        }
    }

    public boolean getUserAdded() {
        return userAdded;
    }

    public String getPassword(String username) {
        try {
            return getManagedUserHome().findByPrimaryKey(username).getPassword();
        }
        catch (FinderException e) {
            // An unknown username likewise ends in an EJBException.
            throw new EJBException(e);
        }
    }

    // Create Methods

    public void ejbCreate() {
    }

    // Life Cycle Methods

    public void setSessionContext(SessionContext sc) {
        this.context = sc;
    }

    public void ejbRemove() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    // Logic

    private ManagedUserHome getManagedUserHome() {
        try {
            InitialContext ictx = new InitialContext();

            return (ManagedUserHome)ictx.lookup("java:comp/env/ejb/managedUser");
        }
        catch (NamingException e) {
            throw new EJBException(e);
        }
    }
}
