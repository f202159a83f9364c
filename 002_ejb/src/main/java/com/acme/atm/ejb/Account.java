/*
 * Local interface for reading and changing one account's persistent fields and its log-entry
 * relation. deposit and withdraw change the balance only after checking the amount, while
 * setBalance writes it directly.
 */
package com.acme.atm.ejb;

import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBLocalObject;

public interface Account extends EJBLocalObject {
    String getId();
    void setId(String id);

    double getBalance();
    void setBalance(double balance);

    Currency getCurrency();
    void setCurrency(Currency currency);

    Date getCreationDate();
    void setCreationDate(Date date);

    Collection getLogEntries();

    /**
     * Returns a sorted copy of the log entries relation
     */
    Collection getSortedLogEntries();

    void log(String event);

    void deposit(double amount) throws IllegalArgumentException;
    void withdraw(double amount) throws IllegalArgumentException, InsufficientFundsException;
}
