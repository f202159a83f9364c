/*
 * Container-managed persistence entity for a currency keyed by its String id: the container
 * implements the abstract accessors and does all loading and storing, so the callbacks are empty,
 * and ejbCreate fills all three fields before the entity is stored.
 */
package com.acme.atm.ejb;

import java.util.Locale;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

public abstract class CurrencyEJB implements EntityBean {
    protected EntityContext context;

    public abstract String getId();
    public abstract void setId(String id);

    public abstract Locale getLocale();
    public abstract void setLocale(Locale locale);

    public abstract double getExchangeRate();
    public abstract void setExchangeRate(double exchangeRate);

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

    public String ejbCreate(String id, Locale locale, double exchangeRate) throws CreateException {
        setId(id);
        setLocale(locale);
        setExchangeRate(exchangeRate);

        // Under container-managed persistence ejbCreate returns null; the key comes from the id
        // just set.
        return null;
    }

    public void ejbPostCreate(String id, Locale locale, double exchangeRate) {
    }
}
