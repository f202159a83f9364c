/*
 * Container-managed entity for one log entry with a date and an event text, keyed by an Object the
 * bean never sets, which is why the home's finder takes Object. Until the setters are called after
 * create, both fields stay unset; the empty callbacks leave loading and storing to the container.
 */
package com.acme.atm.ejb;

import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

public abstract class LogEntryEJB implements EntityBean {
    protected EntityContext context;

    public abstract Date getDate();
    public abstract void setDate(Date date);

    public abstract String getEvent();
    public abstract void setEvent(String event);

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

    /**
     * The container supplies the primary key; the caller sets date and event.
     */
    public Object ejbCreate() throws CreateException {
        return null;
    }

    public void ejbPostCreate() {
    }
}
