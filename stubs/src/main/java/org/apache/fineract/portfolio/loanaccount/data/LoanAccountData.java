package org.apache.fineract.portfolio.loanaccount.data;

import java.math.BigDecimal;

/**
 * Stand-in for the host's (Apache Fineract) LoanAccountData.
 */
public class LoanAccountData {
    private final Long id;
    private final BigDecimal principal;
    private final BigDecimal totalOutstandingAmount;

    public LoanAccountData(Long id, BigDecimal principal, BigDecimal totalOutstandingAmount) {
        this.id = id;
        this.principal = principal;
        this.totalOutstandingAmount = totalOutstandingAmount;
    }

    public Long getId() {
        return id;
    }

    public BigDecimal getPrincipal() {
        return principal;
    }

    public BigDecimal getTotalOutstandingAmount() {
        return totalOutstandingAmount;
    }
}
