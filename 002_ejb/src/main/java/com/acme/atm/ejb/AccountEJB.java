/*
 * Container-managed entity bean behind Account: the container implements the abstract accessors,
 * and the concrete methods add the business rules. Deposits and withdrawals check the amount
 * before writing the balance. log() creates a LogEntry entity and links it into the account's
 * relation. getSortedLogEntries returns a new sorted list built from that relation. Creation
 * stores the id, the currency and the current time.
 */
package com.acme.atm.ejb;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public abstract class AccountEJB implements EntityBean {
    protected EntityContext context;

    public abstract String getId();
    public abstract void setId(String id);

    public abstract double getBalance();
    public abstract void setBalance(double balance);

    public abstract Currency getCurrency();
    public abstract void setCurrency(Currency currency);

    public abstract Date getCreationDate();
    public abstract void setCreationDate(Date date);

    public abstract Collection getLogEntries();

    // Business methods

    public Collection getSortedLogEntries() {
        Collection logEntries = getLogEntries();
        List sorted = new ArrayList();

        for (Iterator i = logEntries.iterator(); i.hasNext(); ) {
            LogEntry logEntry = (LogEntry) i.next();

            // Each entry is wrapped in a ClientLogEntry before sorting; Collections.sort needs
            // that type to be Comparable and orders the list by its natural ordering.
            sorted.add(new ClientLogEntry(logEntry));
        }

        // Sort and return new collection

        Collections.sort(sorted);

        return sorted;
    }

    public void log(String event) {
        try {
            InitialContext ictx = new InitialContext();

            // The LogEntry home is looked up on every call. Naming and create failures are
            // rethrown as EJBException, a system exception that makes the container roll back the
            // transaction.
            LogEntryHome logEntryHome = (LogEntryHome)ictx.lookup("java:comp/env/ejb/logEntry");

            LogEntry logEntry = logEntryHome.create();
            logEntry.setDate(new Date());
            logEntry.setEvent(event);

            getLogEntries().add(logEntry);
        }
        catch (NamingException e) {
            throw new EJBException(e);
        }
        catch (CreateException e) {
            throw new EJBException(e);
        }
    }

    public void withdraw(double amount) throws IllegalArgumentException, InsufficientFundsException {
        if (amount <= 0)
            throw new IllegalArgumentException("Exception: Invalid Amount. Amount must be greater than 0");

        // A zero result is allowed: balance 50 and amount 50 give a difference of 0 and proceed,
        // while amount 50.01 gives a negative difference and raises InsufficientFundsException.
        double difference = getBalance() - amount;

        if (difference < 0)
            throw new InsufficientFundsException("Exception: Withdrawal exceeds current funds");

        setBalance(getBalance() - amount);
    }

    public void deposit(double amount) throws IllegalArgumentException {
        if (amount <= 0)
            throw new IllegalArgumentException("Exception: Invalid Amount. Amount must be greater than 0");

        double sum = getBalance() + amount;

        // The sum can only exceed Double.MAX_VALUE by overflowing to positive infinity, so this
        // rejects deposits whose total would overflow.
        if (sum > Double.MAX_VALUE)
            throw new IllegalArgumentException("Exception: Balance would exceed the allowed maximum of " + Double.MAX_VALUE);

        setBalance(getBalance() + amount);
    }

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

    // Create methods

    public String ejbCreate(String id, Currency currency) throws CreateException {
        // Under container-managed persistence ejbCreate returns null and the container builds the
        // primary key from the fields set here; the balance is not assigned.
        setId(id);
        setCreationDate(new Date());
        setCurrency(currency);

        return null;
    }

    public void ejbPostCreate(String id, Currency currency) {
    }
}
