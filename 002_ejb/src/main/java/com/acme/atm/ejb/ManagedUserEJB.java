/*
 * Container-managed entity whose key is the username; ejbCreate stores both values through the
 * container-implemented accessors, and the empty lifecycle callbacks leave persistence to the
 * container.
 */
package com.acme.atm.ejb;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * A user of user management with its password.
 */
public abstract class ManagedUserEJB implements EntityBean {
    protected EntityContext context;

    public abstract String getUsername();
    public abstract void setUsername(String username);

    public abstract String getPassword();
    public abstract void setPassword(String password);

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

    public String ejbCreate(String username, String password) throws CreateException {
        // The username must be set here, as it is the key that the home's findByPrimaryKey
        // matches.
        setUsername(username);
        setPassword(password);

        // Returning null is what container-managed persistence expects from ejbCreate.
        return null;
    }

    public void ejbPostCreate(String username, String password) {
    }
}
