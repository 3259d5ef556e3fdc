/*
 * Holds an access token with its type, issue time and lifetime. AuthRealm adds issuedAt and
 * expiresAfter as epoch milliseconds to judge expiry. Jackson writes and reads the token through
 * its getters and setters when the realm is saved to or loaded from the realm file.
 */
package com.pelralor.httpbus.auth;

public class Token {
    private String tokenString;
    private Long issuedAt;
    private Long expiresAfter;
    private TOKEN_TYPE type;



    /**
     * The no-argument form, with all fields null, lets Jackson build a Token before filling it in.
     */
    public Token() {
        this.tokenString = null;
        this.issuedAt = null;
        this.expiresAfter = null;
        this.type = null;
    }

    public Token(String tokenString, Long issuedAt, Long expiresAfter, TOKEN_TYPE type) {
        this.tokenString = tokenString;
        this.issuedAt = issuedAt;
        this.expiresAfter = expiresAfter;
        this.type = type;
    }

    public TOKEN_TYPE getType() {
        return type;
    }

    @Override
    public String toString() {
        // Gives type code, a space, then the token string, the same form the realms put in the
        // Authorization header.
        return this.type.getCode() + " " + this.tokenString;
    }

    // Getters/setters
    public String getTokenString() {
        return tokenString;
    }

    public void setTokenString(String tokenString) {
        this.tokenString = tokenString;
    }

    public Long getIssuedAt() {
        return issuedAt;
    }

    public void setIssuedAt(Long issuedAt) {
        this.issuedAt = issuedAt;
    }

    public Long getExpiresAfter() {
        return expiresAfter;
    }

    public void setExpiresAfter(Long expiresAfter) {
        this.expiresAfter = expiresAfter;
    }

    public void setType(TOKEN_TYPE type) {
        this.type = type;
    }

}
