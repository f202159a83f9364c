/*
 * Turns each JMS message it receives into a stored main log record: the date is rebuilt from a
 * long property read as epoch milliseconds, and the two account ids and the event come from string
 * properties.
 */
package com.acme.atm.ejb;

import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 *  Records each mainLogMessage published on the main log topic as a MainLog entity.
 */
public class MainLogMessageEJB implements MessageDrivenBean, MessageListener {
  protected MessageDrivenContext context;

  public void onMessage(Message message) {
    try {
      InitialContext ictx = new InitialContext();
      MainLogHome mainLogHome = (MainLogHome)ictx.lookup("java:comp/env/ejb/mainLog");

      // getStringProperty yields null for an absent property, and create receives that null as is.
      mainLogHome.create(new Date(message.getLongProperty("date")),
          message.getStringProperty("sourceAccountId"),
          message.getStringProperty("targetAccountId"),
          message.getStringProperty("event"));
    }
    catch (NamingException e) {
      // onMessage cannot declare checked exceptions, so naming, JMS and create failures are each
      // rethrown wrapped in the unchecked EJBException.
      throw new EJBException(e);
    }
    catch (JMSException e) {
      throw new EJBException(e);
    }
    catch (CreateException e) {
      throw new EJBException(e);
    }
  }

  public void ejbCreate() {}
  public void ejbRemove() {}
  public void setMessageDrivenContext(MessageDrivenContext ctx) {
    context = ctx;
  }
}
