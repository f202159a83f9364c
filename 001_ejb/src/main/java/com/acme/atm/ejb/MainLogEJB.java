/*
 * Records one main-log event as container-managed persistent fields: the container implements the
 * abstract accessors, and ejbCreate stores the date, both account ids and the event text through
 * them.
 */
package com.acme.atm.ejb;

import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 *  Entity bean for one event of the main log.
 */
public abstract class MainLogEJB implements EntityBean {
  /**
   * The container sets this in setEntityContext and clears it in unsetEntityContext, so it is null
   * outside that span.
   */
  protected EntityContext context;

  public abstract void setDate(Date d);
  public abstract Date getDate();
  public abstract void setSourceAccountId(String sourceAccountId);
  public abstract String getSourceAccountId();
  public abstract void setTargetAccountId(String targetAccountId);
  public abstract String getTargetAccountId();
  public abstract void setEvent(String event);
  public abstract String getEvent();
    
  // dummy methods for compliance with 
  // EntityBean interface
  public void ejbLoad() {}
  public void ejbStore() {}
  public void ejbActivate() {}
  public void ejbPassivate() {}
  public void ejbRemove() {}
  public void setEntityContext(EntityContext ctx) {
    context = ctx;
  }
  public void unsetEntityContext() {
    context = null;
  }
  /**
   * Returns null because, under container-managed persistence, the container builds the primary
   * key itself.
   */
  public Object ejbCreate(Date date, String sourceAccountId, String targetAccountId, String event) 
    throws CreateException {
      setDate(date);
      setSourceAccountId(sourceAccountId);
      setTargetAccountId(targetAccountId);
      setEvent(event);
      return null;
  }
  public void ejbPostCreate(Date date, String sourceAccountId, String targetAccountId, String event) {}
}
