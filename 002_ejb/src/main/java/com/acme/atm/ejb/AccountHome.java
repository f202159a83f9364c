/*
 * Local home for Account entities: creates one from an id and a currency, finds one by its id key,
 * or lists all of them.
 */
package com.acme.atm.ejb;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface AccountHome extends EJBLocalHome {
    Account create(String id, Currency currency) throws CreateException;

    Account findByPrimaryKey(String id) throws FinderException;
    
    Collection findAll() throws FinderException;
}
