/*
 * Checks owner registration against the container and the GreenMail server: a pincode mail for
 * each new owner, resending the same pincode, owner lookup and listing, and refusal of malformed
 * or already used addresses.
 */
package com.acme.atm.ejb;

import static org.junit.Assert.*;

import java.util.Iterator;

import javax.mail.internet.MimeMessage;

import org.junit.Test;

import com.icegreen.greenmail.util.GreenMailUtil;

public class AccountOwnerManagerTest extends AtmTestCase {
    private static String pincodeMail(String username, int index) throws Exception {
        // Mails for username in the order received; index picks one, and its first recipient must
        // be exactly that address.
        MimeMessage[] mails = greenMail.getReceivedMessagesForDomain(username);
        assertEquals(username, mails[index].getAllRecipients()[0].toString());

        return GreenMailUtil.getBody(mails[index]);
    }

    @Test
    public void registersOwnerMailsPincodeAndListsIt() throws Exception {
        AccountOwnerManager manager = ownerManager();

        // addAccountOwner answers null on success, and the body must read Your Pincode is, then
        // four digits with the first from 1 to 8, then a period.
        assertNull(manager.addAccountOwner("reg@atm.test"));
        assertTrue(pincodeMail("reg@atm.test", 0).matches("Your Pincode is [1-8]\\d{3}\\.\\s*"));

        assertEquals("reg@atm.test", manager.getAccountOwner("reg@atm.test").getUsername());
        boolean listed = false;
        for (Iterator i = manager.getAccountOwners().iterator(); i.hasNext(); )
            listed |= ((AccountOwner)i.next()).getUsername().equals("reg@atm.test");
        assertTrue(listed);
    }

    @Test
    public void resendsTheStoredPincode() throws Exception {
        AccountOwnerManager manager = ownerManager();
        manager.addAccountOwner("resend@atm.test");

        assertTrue(manager.resendPincode("resend@atm.test"));
        // The second mail repeats the first body, so the pincode is stored rather than generated
        // again.
        assertEquals(pincodeMail("resend@atm.test", 0), pincodeMail("resend@atm.test", 1));

        try {
            manager.resendPincode("never@atm.test");
            fail();
        }
        catch (AccountOwnerReminderException expected) {
        }
    }

    @Test
    public void refusesNonValidEmailAndUsernameInUse() throws Exception {
        AccountOwnerManager manager = ownerManager();

        try {
            manager.addAccountOwner("no-at-sign.atm.test");
            fail();
        }
        catch (CreateAccountOwnerException e) {
            // An address without an at sign is refused with exactly this message.
            assertEquals("Non-valid Email address", e.getMessage());
        }

        manager.addAccountOwner("taken@atm.test");
        try {
            manager.addAccountOwner("taken@atm.test");
            fail();
        }
        catch (CreateAccountOwnerException expected) {
        }
        // The refused duplicate must not send a second mail.
        assertEquals(1, greenMail.getReceivedMessagesForDomain("taken@atm.test").length);
    }
}
