/*
 * Stateful session bean that keeps the AccountOwner passed to create and works on that owner's
 * accounts. Withdrawals, deposits, removals and transfer sources are resolved through the owner,
 * while other lookups go through the Account home. Changing methods update the account, write a
 * per-account log entry and then publish a JMS message on a topic. The clearing number, account
 * limit and topic come from the environment at creation. The JMS connection, session and publisher
 * exist only between ejbCreate or ejbActivate and ejbPassivate or ejbRemove.
 */
package com.acme.atm.ejb;

import java.text.NumberFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Session bean managing the accounts of one account owner.
 */

public class AccountManagerEJB implements SessionBean {
    private SessionContext    context;
    private AccountOwner      accountOwner;
    /**
     * Environment value that prefixes every generated account id; transfer also uses its digit
     * count to strip that prefix.
     */
    private Integer           clearingNumber         = null;
    private Integer           maxAccounts            = null;
    /**
     * Kept across passivation, because ejbActivate builds the new publisher from it without
     * looking it up again.
     */
    private Topic             topic                  = null;
    private TopicPublisher    publisher              = null;
    private TopicSession      topicSession           = null;
    private TopicConnection   connection             = null;
    private TopicConnectionFactory topicConnectionFactory = null;

    // Business Methods

    public void transfer(String fromAccount, String toAccount, double amount) throws TransactionException {
        try {

            // The target can be any account the home finds, but the source must belong to this
            // owner. Otherwise getOwnerAccount throws and the transfer rolls back.
            Account targetAccount = getAccount(toAccount);
            Account sourceAccount = getOwnerAccount(fromAccount);
            // For ids made by addAccount the remainder starts at the hyphen: with clearing number
            // 42, the id "42-1000" leaves "-1000", which parses to -1000.0.
            double to = Double.parseDouble(toAccount.substring(clearingNumber.toString().length()));
            double from = Double.parseDouble(fromAccount.substring(clearingNumber.toString().length()));

		
            // The amount is in the source currency and is converted through both exchange rates:
            // 80 from a SEK account at rate 8.0 to a USD account at rate 1.0 gives 80 / 8.0 * 1.0
            // = 10.0.
            double transferAmount = amount / sourceAccount.getCurrency().getExchangeRate() * targetAccount.getCurrency().getExchangeRate();

            // The parsed numbers only decide which account changes first. Both branches deposit
            // the converted amount and withdraw the original amount, and a failure in the second
            // step is undone by the rollback below.
            if (to > from) {
                targetAccount.deposit(transferAmount);
                sourceAccount.withdraw(amount);
            } else {
                sourceAccount.withdraw(amount);
                targetAccount.deposit(transferAmount);
            }

            targetAccount.log(NumberFormat.getCurrencyInstance(targetAccount.getCurrency().getLocale()).format(transferAmount) + " transfered from " + fromAccount);
            sourceAccount.log(NumberFormat.getCurrencyInstance(sourceAccount.getCurrency().getLocale()).format(amount) + " transfered to " + toAccount);

            log(fromAccount, toAccount, NumberFormat.getCurrencyInstance(sourceAccount.getCurrency().getLocale()).format(amount) + " transfered");
        } catch (Exception e) {
	System.out.println("-----");
	System.out.println(e);
	System.out.println(e.getMessage());
	System.out.println("-----");
	e.printStackTrace(System.out);
	System.out.println("-----");
            // Any failure, including InsufficientFundsException and lookup errors, marks the
            // transaction rollback-only. It reaches the client only as a TransactionException
            // carrying the original message.
            context.setRollbackOnly();

            throw new TransactionException(e.getMessage());
        }
    }

    public Collection getAccounts() throws FinderException {
        return getAccountHome().findAll();
    }

    public Collection getOwnerAccounts() throws FinderException {
        return accountOwner.getAccountsCopy();
    }

    public Account getOwnerAccount(String id) throws FinderException {
        return accountOwner.getAccount(id);
    }

    public Account getAccount(String accountId) throws FinderException {
        return getAccountHome().findByPrimaryKey(accountId);
    }

    public void addAccount(String currencyId) throws CreateException, FinderException, TooManyAccountsException {
        // The limit counts the owner's current accounts: with maxAccounts 3 and three accounts
        // held, 3 < 3 is false and TooManyAccountsException is thrown.
        if (getOwnerAccounts().size() < maxAccounts.intValue()) {

            AccountHome accountHome = getAccountHome();

            Date now = new Date();
            Currency currency = getCurrencyHome().findByPrimaryKey(currencyId);

            // The id is the clearing number, a hyphen and the current time in milliseconds, for
            // example "42-1000". An unknown currency id has already thrown FinderException before
            // anything is created.
            Account account = accountHome.create(clearingNumber.toString() + "-" + now.getTime(), currency);

            // Linking the account to the owner is what makes it reachable by getOwnerAccount, and
            // so by withdraw, deposit, removal and transfer.
            accountOwner.addAccount(account);

            account.log("Account created");

            log(account.getId(), account.getId(), "Created for " + currency.getId());
        }
        else throw new TooManyAccountsException("No more accounts allowed");
    }

    public void removeAccount(String id) throws FinderException, RemoveException {
        Account deadAccount = getOwnerAccount(id);

        // The owner rejects balances of 1.0 or more with RemoveException before the entity is
        // removed, so a refused account stays intact.
        accountOwner.removeAccount(deadAccount);
        deadAccount.remove();

        log(id, id, "Removed");
    }

    public void withdraw(String accountId, double amount) throws FinderException, IllegalArgumentException, InsufficientFundsException {
        Account account = getOwnerAccount(accountId);

        account.withdraw(amount);
        account.log(NumberFormat.getCurrencyInstance(account.getCurrency().getLocale()).format(amount) + " Withdrawn");

        log(accountId, accountId, NumberFormat.getCurrencyInstance(account.getCurrency().getLocale()).format(amount) + " withdrawn");
    }

    public void deposit(String accountId, double amount) throws FinderException, IllegalArgumentException {
        Account account = getOwnerAccount(accountId);

        account.deposit(amount);
        account.log(NumberFormat.getCurrencyInstance(account.getCurrency().getLocale()).format(amount) + " deposited");

        log(accountId, accountId, NumberFormat.getCurrencyInstance(account.getCurrency().getLocale()).format(amount) + " Deposited");
    }

    public Collection getCurrencies() throws FinderException, CreateException {
        CurrencyHome currencyHome = getCurrencyHome();

        Collection currencies = currencyHome.findAll();

        // An empty currency table is seeded with the two rates that transfer converts through,
        // then read again so the caller receives the created entities.
        if (currencies.isEmpty()) {
            // Initialise database with Swedish and American currencies
            currencyHome.create("SEK", new Locale("sv", "SE"), 8.0);
            currencyHome.create("USD", new Locale("en", "US"), 1.0);

            currencies = currencyHome.findAll();
        }

        return currencies;
    }

    private void log(String sourceAccountId, String targetAccountId, String event) {
        try {
            // The message has no body: the date in epoch milliseconds, both account ids and the
            // event text travel as properties.
            Message message = topicSession.createMessage();

            message.setJMSType("mainLogMessage");
            message.setLongProperty("date", new Date().getTime());
            message.setStringProperty("sourceAccountId", sourceAccountId);
            message.setStringProperty("targetAccountId", targetAccountId);
            message.setStringProperty("event", event);

            publisher.publish(message);
        }
        catch (JMSException e) {
	    System.out.println("---------log--------");
	    e.printStackTrace(System.out);
	    System.out.println("---------log--------");
            // A failed publish becomes an EJBException, so the calling business method fails after
            // its account changes were made and the container rolls them back.
            throw new EJBException(e);
        }
    }

    // Create Methods

    public void ejbCreate(AccountOwner accountOwner) throws CreateException {
        try {
            InitialContext ictx = new InitialContext();

            this.accountOwner = accountOwner;

            // Both entries must hold Integer values. A missing entry or a failed JMS setup makes
            // creation fail with EJBException.
            clearingNumber = (Integer)ictx.lookup("java:comp/env/clearingNumber");
            maxAccounts = (Integer)ictx.lookup("java:comp/env/maxAccounts");
            topic = (Topic)ictx.lookup("java:comp/env/jms/mainLogTopic");

            try {
                topicConnectionFactory = (TopicConnectionFactory)ictx.lookup("java:comp/env/jms/mainLogTopicConnectionFactory");
                connection = topicConnectionFactory.createTopicConnection();
                connection.start();
                topicSession = connection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
                publisher = topicSession.createPublisher(topic);
            }
            catch (JMSException e) {
                throw new EJBException(e);
            }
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
        // Close the JMS topic publisher as on passivation
        ejbPassivate();
    }

    public void ejbActivate() {
        // Setup JMS topic publisher
        try {
            InitialContext ictx = new InitialContext();

            // Repeats the JMS setup from ejbCreate, reusing the topic that passivation kept.
            topicConnectionFactory = (TopicConnectionFactory)ictx.lookup("java:comp/env/jms/mainLogTopicConnectionFactory");
            connection = topicConnectionFactory.createTopicConnection();
            connection.start();
            topicSession = connection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
            publisher = topicSession.createPublisher(topic);
		}
        catch (JMSException e) {
            throw new EJBException(e);
        }
        catch (NamingException e) {
            throw new EJBException(e);
        }
    }

    public void ejbPassivate() {
        try {
            // Resources close in reverse order of creation: the publisher, then the session, then
            // the stopped connection.
            publisher.close();
            topicSession.close();
            connection.stop();
            connection.close();
        }
        catch (JMSException e) {
            throw new EJBException(e);
        }

        // Deallocate resources

        publisher = null;
        // After this, log() cannot publish until ejbActivate reopens the JMS resources.
        topicSession = null;
        connection = null;
        topicConnectionFactory = null;
    }

    // Logic

    private AccountHome getAccountHome() {
        try {
            InitialContext ictx = new InitialContext();

            // Creates a fresh InitialContext and does a lookup on each call; naming failures
            // surface as EJBException.
            return (AccountHome)ictx.lookup("java:comp/env/ejb/account");
        }
        catch (NamingException e) {
            throw new EJBException(e);
        }
    }

    private CurrencyHome getCurrencyHome() {
        try {
            InitialContext ictx = new InitialContext();

            return (CurrencyHome)ictx.lookup("java:comp/env/ejb/currency");
        }
        catch (NamingException e) {
            throw new EJBException(e);
        }
    }
}
