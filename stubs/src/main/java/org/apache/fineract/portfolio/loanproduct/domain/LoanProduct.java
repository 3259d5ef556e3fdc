package org.apache.fineract.portfolio.loanproduct.domain;

/**
 * Stand-in for the host's (Apache Fineract) LoanProduct.
 */
public class LoanProduct {
    private final String name;

    public LoanProduct(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
