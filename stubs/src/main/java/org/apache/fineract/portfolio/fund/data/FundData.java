package org.apache.fineract.portfolio.fund.data;

/**
 * Stand-in for the host's (Apache Fineract) FundData.
 */
public class FundData {
    private final String name;

    private FundData(String name) {
        this.name = name;
    }

    /**
     * Keeps only the name; Fineract's FundData also keeps id and externalId.
     */
    public static FundData instance(Long id, String name, String externalId) {
        return new FundData(name);
    }

    public String getName() {
        return name;
    }
}
