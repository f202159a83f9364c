/*
 * Local home for main log records: create stores a date, two account ids and an event text, and
 * findAll answers the records as a raw Collection.
 */
package com.acme.atm.ejb;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface MainLogHome extends EJBLocalHome {
  MainLog create(Date date, String sourceAccountId, String targetAccountId, String event) throws CreateException;

  MainLog findByPrimaryKey(Object id) throws FinderException;

  Collection findAll() throws FinderException;
}
