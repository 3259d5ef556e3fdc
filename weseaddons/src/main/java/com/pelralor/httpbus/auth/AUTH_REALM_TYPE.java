/*
 * Lists the two authentication realms, CRB and WESE, as plain constants carrying no data.
 */
package com.pelralor.httpbus.auth;

public enum AUTH_REALM_TYPE {
    CRB,
    WESE
}
