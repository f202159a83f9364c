/*
 * Local view of a managed user that only exposes its password.
 */
package com.acme.atm.ejb;

import javax.ejb.EJBLocalObject;

public interface ManagedUser extends EJBLocalObject {
    String getPassword();
}
