/*
 * Holds one shared constant, the auth realm file name auth.json.
 */
package com.pelralor.httpbus.utility;

public class Constants {
    public static final String AUTH_REALM_FILENAME = "auth.json";
}
