package com.acme.atm.ejb;

import javax.naming.InitialContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import com.icegreen.greenmail.util.GreenMail;

/**
 * Boots the container and the SMTP server as AtmExample does, and registers owners as callers do.
 */
public abstract class AtmTestCase {
    protected static InitialContext ctx;
    protected static GreenMail greenMail;

    @BeforeClass
    public static void start() throws Exception {
        greenMail = AtmExample.startMailServer();
        ctx = new InitialContext();
    }

    @AfterClass
    public static void stop() {
        greenMail.stop();
    }

    protected static AccountOwnerManager ownerManager() throws Exception {
        return ((AccountOwnerManagerHome)AtmExample.lookupHome(ctx, "AccountOwnerManagerRemoteHome", AccountOwnerManagerHome.class)).create();
    }

    /** Registers a new owner and creates an AccountManager for it. */
    protected static AccountManager accountManager() throws Exception {
        AccountOwnerManager ownerManager = ownerManager();
        String username = "owner" + System.nanoTime() + "@atm.test";

        ownerManager.addAccountOwner(username);

        AccountOwner owner = ownerManager.getAccountOwner(username);

        return ((AccountManagerHome)AtmExample.lookupHome(ctx, "AccountManagerRemoteHome", AccountManagerHome.class)).create(owner);
    }
}
