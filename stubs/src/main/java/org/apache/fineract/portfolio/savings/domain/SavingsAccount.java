package org.apache.fineract.portfolio.savings.domain;

/**
 * Stand-in for the host's (Apache Fineract) SavingsAccount.
 */
public class SavingsAccount {
    private final Long id;

    public SavingsAccount(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }
}
