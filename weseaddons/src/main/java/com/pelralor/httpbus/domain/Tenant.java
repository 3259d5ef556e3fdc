/*
 * Carries a tenant name, a username and a password as three strings set once in the constructor;
 * no setter changes them afterwards.
 */
package com.pelralor.httpbus.domain;

public class Tenant {
    private String tenant;
    private String username;
    private String password;

    public Tenant(String tenant, String username, String password) {
        this.tenant = tenant;
        this.username = username;
        this.password = password;
    }

    public String getTenant() {
        return tenant;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
