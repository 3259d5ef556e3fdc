/*
 * Holds a login status string, read through its single getter.
 */
package org.pelralor.wese.weseaddons.ssb.pojo;

public class LoginData {
    private String status;

    public String getStatus() {
        return status;
    }
}
