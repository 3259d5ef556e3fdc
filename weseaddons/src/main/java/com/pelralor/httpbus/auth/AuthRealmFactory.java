/*
 * Turns a realm type and a raw parameter string into a concrete AuthRealm. It takes username,
 * password and the realm's third value (infinityCode for CRB, tenant for WESE) from the parsed
 * parameters. A key absent from the parameters leaves that field null in the realm.
 */
package com.pelralor.httpbus.auth;

import com.pelralor.httpbus.utility.ParamParser;

import java.util.Map;

public class AuthRealmFactory {

    /**
     * A Factory method which returns the appropriate AuthRealm object from its parameter<br/>
     * @param rawParam The raw parameter
     * @return The AuthRealm object for the supplied parameter; null otherwise
     */
    public static AuthRealm createRealm(String rawParam) {
        String authRealmString = ParamParser.getKeyValue(rawParam, "realm");
        AUTH_REALM_TYPE realmType;
        try {
            // valueOf needs the exact constant name, such as WESE. A missing realm key or any
            // other spelling returns null instead of throwing.
            realmType = AUTH_REALM_TYPE.valueOf(authRealmString);
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
        // The full parse happens only after the type is known, so an unknown realm skips it.
        Map<String, String> map = ParamParser.rawParamToMap(rawParam);

        switch (realmType) {
            case CRB:
                return new CrbAuthRealm(
                        map.get("username"),
                        map.get("password"),
                        map.get("infinityCode")
                );
            case WESE:
                return new WeseAuthRealm(
                        map.get("username"),
                        map.get("password"),
                        map.get("tenant")
                );
            default:
                return null;
        }
    }

    public static AuthRealm createRealm(AUTH_REALM_TYPE authRealmType, String rawParam) {
        Map<String, String> map = ParamParser.rawParamToMap(rawParam);

        // authRealmType must be non-null, since a switch on a null enum throws
        // NullPointerException.
        switch (authRealmType) {
            case CRB:
                return new CrbAuthRealm(
                        map.get("username"),
                        map.get("password"),
                        map.get("infinityCode")
                );
            case WESE:
                return new WeseAuthRealm(
                        map.get("username"),
                        map.get("password"),
                        map.get("tenant")
                );
            default:
                return null;
        }
    }

}
