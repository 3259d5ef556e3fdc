/*
 * Holds a loan's principal and total outstanding as BigDecimal, set once by the constructor with
 * no setters. AddOnExample prints both amounts after makeRequest returns one.
 */
package org.pelralor.wese.weseaddons.ssb.client;

import java.math.BigDecimal;

public class ActiveLoanBalance {
    private BigDecimal principal;
    private BigDecimal totalOutstanding;

    public ActiveLoanBalance(BigDecimal principal, BigDecimal totalOutstanding) {
        this.principal = principal;
        this.totalOutstanding = totalOutstanding;
    }

    public BigDecimal getPrincipal() {
        return principal;
    }

    public BigDecimal getTotalOutstanding() {
        return totalOutstanding;
    }
}
