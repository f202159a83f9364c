/*
 * Checks that account operations reach the main log, which is filled asynchronously, by polling
 * its records.
 */
package com.acme.atm.ejb;

import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.junit.Test;

public class MainLogTest extends AtmTestCase {
    /**
     * Collects target id and event of each main log record whose source is the given account; as a
     * set it ignores order.
     */
    private static Set entries(String accountId) throws Exception {
        Set entries = new HashSet();
        MainLogHome mainLogHome = (MainLogHome)ctx.lookup("MainLogLocalHome");

        for (Iterator i = mainLogHome.findAll().iterator(); i.hasNext(); ) {
            MainLog entry = (MainLog)i.next();
            if (entry.getSourceAccountId().equals(accountId))
                entries.add(entry.getTargetAccountId() + " " + entry.getEvent());
        }
        return entries;
    }

    @Test
    public void accountOperationsEndUpInTheMainLog() throws Exception {
        AccountManager manager = accountManager();
        manager.getCurrencies();
        String sek = AccountManagerTest.open(manager, "SEK");
        String usd = AccountManagerTest.open(manager, "USD");
        manager.deposit(sek, 100);
        manager.transfer(sek, usd, 40);

        // Creation and deposit record the account as its own target; the transfer records the USD
        // account.
        Set expected = Set.of(sek + " Created for SEK",
                sek + " " + AccountManagerTest.SEK.format(100) + " Deposited",
                usd + " " + AccountManagerTest.SEK.format(40) + " transfered");
        // Polls up to 100 times with 100 ms pauses, about 10 seconds, until the three records
        // arrive.
        for (int wait = 0; wait < 100 && !entries(sek).equals(expected); wait++)
            Thread.sleep(100);
        assertEquals(expected, entries(sek));
    }
}
