/*
 * Local view of one account log entry whose date and event stay writable.
 */
package com.acme.atm.ejb;

import java.util.Date;

import javax.ejb.EJBLocalObject;

public interface LogEntry extends EJBLocalObject {
    Date getDate();
    void setDate(Date date);

    String getEvent();
    void setEvent(String event);
}
