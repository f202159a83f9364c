/*
 * Local home for currencies: create takes id, locale and rate, findByPrimaryKey looks one up by
 * id, and findAll answers a raw Collection.
 */
package com.acme.atm.ejb;

import java.util.Collection;
import java.util.Locale;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface CurrencyHome extends EJBLocalHome {
    Currency create(String id, Locale locale, double exchangeRate) throws CreateException;

    Currency findByPrimaryKey(String id) throws FinderException;

    Collection findAll() throws FinderException;
}
