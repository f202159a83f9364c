/*
 * Local read-only view of a currency: its id, locale and exchange rate.
 */
package com.acme.atm.ejb;

import java.util.Locale;

import javax.ejb.EJBLocalObject;

public interface Currency extends EJBLocalObject {
    String getId();

    Locale getLocale();

    double getExchangeRate();
}
