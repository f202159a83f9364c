/*
 * Local home for log entries: create takes nothing, and lookups take the untyped key.
 */
package com.acme.atm.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface LogEntryHome extends EJBLocalHome {
    LogEntry create() throws CreateException;

    LogEntry findByPrimaryKey(Object id) throws FinderException;
}
