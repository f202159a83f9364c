/*
 * Runs the whole flow once outside JUnit and prints the results: owner registration, one account
 * per currency, a deposit, a withdrawal and a transfer on the first account, then each balance,
 * log and received mail. startMailServer and lookupHome are also used by AtmTestCase.
 */
package com.acme.atm.ejb;

import java.util.Iterator;
import java.util.ResourceBundle;

import javax.mail.internet.MimeMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * The start: boots the embedded OpenEJB container with both modules deployed and a GreenMail
 * SMTP server on localhost (settings in jndi.properties), then, as a caller of the homes,
 * registers an account owner and runs the account jobs for the amount given.
 * Arguments: an e-mail address and an amount.
 */
public class AtmExample {
    public static GreenMail startMailServer() {
        // The SMTP port comes from the jndi resource bundle holding the mail session settings; a
        // value that is not a number fails in parseInt.
        String port = ResourceBundle.getBundle("jndi").getString("mailSession.mail.smtp.port");
        GreenMail greenMail = new GreenMail(new ServerSetup(Integer.parseInt(port), "localhost", "smtp"));

        greenMail.start();

        return greenMail;
    }

    public static Object lookupHome(Context ctx, String name, Class homeClass) throws NamingException {
        // Remote homes are narrowed rather than cast, as RMI-IIOP stubs may need.
        return PortableRemoteObject.narrow(ctx.lookup(name), homeClass);
    }

    public static void main(String[] args) throws Exception {
        // Both arguments are required; a missing one or an amount that is not a number stops main
        // before the mail server starts.
        String username = args[0];
        double amount = Double.parseDouble(args[1]);
        GreenMail greenMail = startMailServer();
        InitialContext ctx = new InitialContext();

        AccountOwnerManager ownerManager = ((AccountOwnerManagerHome)lookupHome(ctx, "AccountOwnerManagerRemoteHome", AccountOwnerManagerHome.class)).create();
        ownerManager.addAccountOwner(username);

        AccountOwner owner = ownerManager.getAccountOwner(username);
        AccountManager manager = ((AccountManagerHome)lookupHome(ctx, "AccountManagerRemoteHome", AccountManagerHome.class)).create(owner);

        for (Iterator i = manager.getCurrencies().iterator(); i.hasNext(); ) {
            Currency currency = (Currency)i.next();
            System.out.println("Currency " + currency.getId() + " " + currency.getLocale() + " rate " + currency.getExchangeRate());
            // One account per listed currency, so with the two currencies there are two accounts.
            manager.addAccount(currency.getId());
        }

        Account[] accounts = (Account[])manager.getOwnerAccounts().toArray(new Account[0]);
        // accounts[0] ends at amount less a quarter less a half, e.g. 100 - 25 - 50 = 25, and the
        // transfer needs accounts[1] to exist.
        manager.deposit(accounts[0].getId(), amount);
        manager.withdraw(accounts[0].getId(), amount / 4);
        manager.transfer(accounts[0].getId(), accounts[1].getId(), amount / 2);

        for (int i = 0; i < accounts.length; i++) {
            System.out.println("Account " + accounts[i].getId() + " balance " + accounts[i].getBalance() + " " + accounts[i].getCurrency().getId());

            for (Iterator j = accounts[i].getSortedLogEntries().iterator(); j.hasNext(); ) {
                ClientLogEntry entry = (ClientLogEntry)j.next();
                System.out.println("  " + entry.getDate() + "  " + entry.getEvent());
            }
        }

        // Lists each mail the server received, including the pincode mail sent at registration.
        MimeMessage[] mails = greenMail.getReceivedMessages();
        for (int i = 0; i < mails.length; i++)
            System.out.println("Mail to " + mails[i].getAllRecipients()[0] + ": " + GreenMailUtil.getBody(mails[i]).trim());

        ctx.close();
        greenMail.stop();
    }
}
