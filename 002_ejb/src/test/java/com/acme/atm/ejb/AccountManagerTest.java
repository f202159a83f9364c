/*
 * Exercises the remote AccountManager in the booted container: currencies, opening accounts up to
 * a limit, lookups, deposits and withdrawals with their log, transfers with conversion and
 * rollback, closing, and JMS cleanup. Each accountManager call registers a fresh owner, so one
 * test's accounts do not count against another's limit.
 */
package com.acme.atm.ejb;

import static org.junit.Assert.*;

import java.rmi.RemoteException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

import org.apache.activemq.broker.BrokerRegistry;
import org.junit.Test;

public class AccountManagerTest extends AtmTestCase {
    /**
     * Formatter in the sv_SE currency style that SEK amounts in the expected event texts use.
     */
    static final NumberFormat SEK = NumberFormat.getCurrencyInstance(new Locale("sv", "SE"));

    /** Opens an account and answers its id, the newest of the owner's. */
    static String open(AccountManager manager, String currencyId) throws Exception {
        manager.addAccount(currencyId);

        String newest = "";
        for (Iterator i = manager.getOwnerAccounts().iterator(); i.hasNext(); ) {
            String id = ((Account)i.next()).getId();
            // Keeps the greatest id in String order, so of 8327-3 and 8327-4 it answers 8327-4,
            // taking that as the account just added.
            if (id.compareTo(newest) > 0)
                newest = id;
        }
        return newest;
    }

    private static List events(Account account) {
        List events = new ArrayList();
        // The list keeps the order getSortedLogEntries gives, so tests can check events by
        // position.
        for (Iterator i = account.getSortedLogEntries().iterator(); i.hasNext(); )
            events.add(((ClientLogEntry)i.next()).getEvent());
        return events;
    }

    @Test
    public void createsSekAndUsdCurrencies() throws Exception {
        Currency[] currencies = (Currency[])accountManager().getCurrencies().toArray(new Currency[0]);

        assertEquals(2, currencies.length);
        for (int i = 0; i < currencies.length; i++) {
            // Any currency other than SEK must be the US one with rate 1.0; SEK carries rate 8.0
            // and the sv_SE locale.
            boolean sek = currencies[i].getId().equals("SEK");
            assertEquals(sek ? new Locale("sv", "SE") : Locale.US, currencies[i].getLocale());
            assertEquals(sek ? 8.0 : 1.0, currencies[i].getExchangeRate(), 0);
        }
    }

    @Test
    public void opensAccountsUpToMaxAccounts() throws Exception {
        AccountManager manager = accountManager();
        // Called before addAccount with its result ignored, as in every test below that opens
        // accounts.
        manager.getCurrencies();

        Account account = manager.getOwnerAccount(open(manager, "SEK"));
        // A new id carries the 8327- prefix and its log starts with the single creation event.
        assertTrue(account.getId().startsWith("8327-"));
        assertEquals("SEK", account.getCurrency().getId());
        assertEquals(List.of("Account created"), events(account));

        open(manager, "USD");
        open(manager, "USD");
        // With three accounts open, a fourth addAccount must throw TooManyAccountsException and
        // leave the count at three.
        try {
            manager.addAccount("SEK");
            fail();
        }
        catch (TooManyAccountsException expected) {
        }
        assertEquals(3, manager.getOwnerAccounts().size());
    }

    @Test
    public void findsAccountsButOnlyTheOwnersAsOwnAccounts() throws Exception {
        AccountManager manager = accountManager();
        manager.getCurrencies();
        String id = open(manager, "SEK");

        assertEquals(id, manager.getAccount(id).getId());
        assertTrue(manager.getAccounts().contains(manager.getAccount(id)));

        // A second manager has another fresh owner: it finds the account by id but not as its own.
        AccountManager other = accountManager();
        assertEquals(id, other.getAccount(id).getId());
        try {
            other.getOwnerAccount(id);
            fail();
        }
        catch (FinderException expected) {
        }
    }

    @Test
    public void depositsAndWithdrawsWithSortedLog() throws Exception {
        AccountManager manager = accountManager();
        manager.getCurrencies();
        String id = open(manager, "SEK");

        manager.deposit(id, 100);
        manager.withdraw(id, 30);

        Account account = manager.getOwnerAccount(id);
        // 100 deposited less 30 withdrawn leaves 70; the log holds creation, deposit and
        // withdrawal in that order with the asserted capitalisation.
        assertEquals(70.0, account.getBalance(), 0);
        assertEquals(List.of("Account created", SEK.format(100) + " deposited", SEK.format(30) + " Withdrawn"), events(account));

        try {
            // 70.5 exceeds the 70 balance, so the withdrawal must fail.
            manager.withdraw(id, 70.5);
            fail();
        }
        catch (InsufficientFundsException expected) {
        }
        try {
            // A zero deposit is refused as a RemoteException whose message carries the amount
            // check; the balance stays 70.
            manager.deposit(id, 0);
            fail();
        }
        catch (RemoteException e) {
            assertTrue(e.getMessage().contains("Amount must be greater than 0"));
        }
        assertEquals(70.0, account.getBalance(), 0);
    }

    @Test
    public void transfersByExchangeRatesAndRollsBackFailures() throws Exception {
        AccountManager manager = accountManager();
        manager.getCurrencies();
        String usd = open(manager, "USD");
        String sek = open(manager, "SEK");
        manager.deposit(sek, 80);

        // SEK rate 8 and USD rate 1 turn 40 SEK into 40 / 8 = 5 USD, leaving 80 - 40 = 40 SEK.
        manager.transfer(sek, usd, 40);
        assertEquals(40.0, manager.getAccount(sek).getBalance(), 0);
        assertEquals(5.0, manager.getAccount(usd).getBalance(), 0);
        // Index 2 on the SEK side follows creation and deposit; index 1 on the USD side follows
        // creation.
        assertEquals(SEK.format(40) + " transfered to " + usd, events(manager.getAccount(sek)).get(2));
        assertEquals("$5.00 transfered from " + sek, events(manager.getAccount(usd)).get(1));

        // the target is deposited before the source fails on its funds
        try {
            manager.transfer(sek, usd, 1000);
            fail();
        }
        catch (TransactionException expected) {
        }
        try {
            // A transfer to 8327-0, never opened by this test, must also fail as a
            // TransactionException.
            manager.transfer(sek, "8327-0", 10);
            fail();
        }
        catch (TransactionException expected) {
        }
        // Balances and the two-entry USD log still match the state after the first transfer, so
        // both failed transfers were rolled back.
        assertEquals(40.0, manager.getAccount(sek).getBalance(), 0);
        assertEquals(5.0, manager.getAccount(usd).getBalance(), 0);
        assertEquals(2, events(manager.getAccount(usd)).size());
    }

    @Test
    public void closesOnlyAnAccountWithoutMoney() throws Exception {
        AccountManager manager = accountManager();
        manager.getCurrencies();
        String id = open(manager, "SEK");
        manager.deposit(id, 1);

        try {
            // The balance of 1 makes removeAccount throw RemoveException.
            manager.removeAccount(id);
            fail();
        }
        catch (RemoveException expected) {
        }

        manager.withdraw(id, 0.5);
        manager.removeAccount(id);
        // After removal the owner has no accounts and the id is not found at all.
        assertTrue(manager.getOwnerAccounts().isEmpty());
        try {
            manager.getAccount(id);
            fail();
        }
        catch (FinderException expected) {
        }
    }

    @Test
    public void removingTheManagerReleasesItsJmsConnection() throws Exception {
        accountManager().remove();
        // Counts the clients of the first broker registered in this JVM after one manager has been
        // created and removed.
        int connections = BrokerRegistry.getInstance().findFirst().getBroker().getClients().length;

        accountManager().remove();
        // A second create and remove must leave that count unchanged, so removing a manager closes
        // its JMS connection.
        assertEquals(connections, BrokerRegistry.getInstance().findFirst().getBroker().getClients().length);
    }
}
