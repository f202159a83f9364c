package com.acme.atm.ejb;

import java.io.Serializable;
import java.util.Date;

/**
 * A plain copy of one LogEntry for clients, ordered by date.
 */
public class ClientLogEntry implements Serializable, Comparable {
    private Date date;
    private String event;

    public ClientLogEntry(LogEntry logEntry) {
        date = logEntry.getDate();
        event = logEntry.getEvent();
    }

    public Date getDate() {
        return date;
    }

    public String getEvent() {
        return event;
    }

    public int compareTo(Object o) {
        return date.compareTo(((ClientLogEntry)o).date);
    }
}
