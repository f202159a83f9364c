/*
 * Read-only local view of one main log record: when, which accounts, what happened.
 */
package com.acme.atm.ejb;

import java.util.Date;

import javax.ejb.EJBLocalObject;

public interface MainLog extends EJBLocalObject {
  Date getDate();
  String getSourceAccountId();
  String getTargetAccountId();
  String getEvent();
}
