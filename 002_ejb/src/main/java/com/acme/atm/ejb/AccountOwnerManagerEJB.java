/*
 * Session bean that registers account owners and delivers their pincodes. Registration depends on
 * the register and mailPincode flags read in ejbCreate. It makes a random pincode, records
 * username and pincode with a remote user-management session bean, and then creates or finds the
 * AccountOwner entity. Finally it either mails the pincode to the username, treated as an email
 * address, or returns it. Resending reads the stored password back from user management and mails
 * it when mailing is enabled.
 */
package com.acme.atm.ejb;

import java.rmi.RemoteException;
import java.security.SecureRandom;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class AccountOwnerManagerEJB implements SessionBean {
    private SessionContext context;
    /**
     * When true, pincodes are sent by mail and usernames must look like email addresses.
     */
    private boolean mailPincode;
    /**
     * When false, addAccountOwner refuses every registration.
     */
    private boolean register;

    // Business Methods

    public Collection getAccountOwners() throws FinderException {
        return getAccountOwnerHome().findAll();
    }

    public AccountOwner getAccountOwner(String username) throws FinderException {
        return getAccountOwnerHome().findByPrimaryKey(username);
    }

    public String addAccountOwner(String username) throws CreateAccountOwnerException {
        if (register) {
            // With mailing off, any username is accepted; with it on, validEmail must pass.
            if (!mailPincode || (validEmail(username))) {
                String pincode = null;

                try {
                    InitialContext ictx = new InitialContext();

                    AccountOwnerHome accountOwnerHome = getAccountOwnerHome();

                    // Four-digit pincode between 1000 and 8999
                    pincode = Integer.toString(1000 + new SecureRandom().nextInt(8000));

                    Object o = ictx.lookup("java:comp/env/ejb/userManagement");
                    UserManagementSessionHome userMgtHome = (UserManagementSessionHome)PortableRemoteObject.narrow(o, UserManagementSessionHome.class);

                    UserManagementSession userMgt = userMgtHome.create();

                    // The user is registered before the entity is created; if a later step fails,
                    // the outer catch marks the transaction rollback-only.
                    userMgt.addUser(username, pincode);

                    AccountOwner user = null;

                    try {
                        user = accountOwnerHome.create(username);
                    }
                    catch (CreateException e) {
                        // AccountOwner not created, it may already exist

                        try {
                            // Check user existence
                            user = accountOwnerHome.findByPrimaryKey(username);

                            // If the owner already exists and user management added no new user,
                            // the username is taken. This exception passes the FinderException
                            // catch and is rewrapped with the same message by the outer catch.
                            if (!userMgt.getUserAdded())
                                throw new CreateAccountOwnerException("The account is in use");
                        }
                        catch (FinderException e2) {
                            // User was not found, but the insert failed
                            // Propagate exception
                            throw new CreateException(e2.getMessage());
                        }
                    }

                    if (mailPincode) {
                        // The pincode is mailed only when a new user was added, and then null is
                        // returned; otherwise the caller receives the pincode itself.
                        if (userMgt.getUserAdded()) {
                            sendMail(username, pincode);
                            pincode = null;
                        }
                    }
                }
                catch (Exception e) {
                    // Every failure, including the taken-username case, rolls back and surfaces as
                    // CreateAccountOwnerException carrying only the message.
                    context.setRollbackOnly();
                    throw new CreateAccountOwnerException(e.getMessage());
                }

                return pincode;
            }
            else {
                throw new CreateAccountOwnerException("Non-valid Email address");
            }
        }
        else {
            throw new CreateAccountOwnerException("Registration not allowed");
        }

    }

    public boolean resendPincode(String username) throws UserManagerException, AccountOwnerFinderException, AccountOwnerReminderException, CreateException, MessagingException, AddressException {
        try {
            InitialContext ictx = new InitialContext();

            Object userManObj = ictx.lookup("java:comp/env/ejb/userManagement");
            UserManagementSessionHome userMgtHome = (UserManagementSessionHome)PortableRemoteObject.narrow(userManObj, UserManagementSessionHome.class);

            UserManagementSession userMgt = userMgtHome.create();

            String pincode = userMgt.getPassword(username);

            // With mailing disabled nothing is sent and false is returned; the pincode itself is
            // never returned from here.
            if (mailPincode) {
                sendMail(username, pincode);

                return true;
            }

        }
        catch (NoSuchMethodException e) {
            // NoSuchMethodException from user management becomes UserManagerException; remote and
            // naming failures become AccountOwnerReminderException.
            throw new UserManagerException(e.getMessage());
        }
        catch (RemoteException e) {
            throw new AccountOwnerReminderException(e.getMessage());
        }
        catch (NamingException ne) {
            throw new AccountOwnerReminderException(ne.getMessage());
        }

        return false;
    }

    private void sendMail(String username, String password)  throws AddressException, MessagingException {
        try {

            Context initial = new InitialContext();

            // The username is the recipient address; InternetAddress throws AddressException when
            // it cannot be parsed.
            InternetAddress[] address = {new InternetAddress(username)};
            Session session = (Session)initial.lookup("java:comp/env/mail/mailSession");

            Message msg = new MimeMessage(session);
            msg.setRecipients(Message.RecipientType.TO, address);
            msg.setSubject("ATM Pincode");
            msg.setContent("Your Pincode is " + password + ".\n", "text/plain");

            // Sends through the mail session looked up from JNDI. A naming failure is rethrown as
            // EJBException, while mail errors propagate as declared.
            Transport.send(msg);
           }
           catch (NamingException exception) {
               throw new EJBException(exception);
           }
    }

    private boolean validEmail(String email) {
        try {
            String domain = email.substring(email.indexOf('@'), email.length());

            // Only checks for a '.' after the '@': "a@bse" fails, and so does "a.b@cse", whose '.'
            // lies before the '@'.
            domain.substring(domain.indexOf('.'), domain.length());

            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    // Create Methods

    public void ejbCreate() {
        try {
            InitialContext ictx = new InitialContext();

            // A missing entry throws NamingException, which is rethrown as EJBException so
            // creation fails.
            Boolean mailPincodeValue = (Boolean)ictx.lookup("java:comp/env/mailPincode");
            Boolean registerValue = (Boolean)ictx.lookup("java:comp/env/register");

            mailPincode = mailPincodeValue.booleanValue();
            register = registerValue.booleanValue();
        }
        catch (NamingException e) {
            throw new EJBException(e);
        }
    }

    // Life Cycle Methods

    public void setSessionContext(SessionContext sc) {
        this.context = sc;
    }

    public void ejbRemove() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    // Logic

    private AccountOwnerHome getAccountOwnerHome() {
        try {
            InitialContext ictx = new InitialContext();

            return (AccountOwnerHome)ictx.lookup("java:comp/env/ejb/accountOwner");
        }
        catch (NamingException e) {
            throw new EJBException(e);
        }
    }
}
