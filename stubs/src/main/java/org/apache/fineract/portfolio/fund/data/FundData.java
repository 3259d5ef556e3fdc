package org.apache.fineract.portfolio.fund.data;

/**
 * Stand-in for the host's (Apache Fineract) FundData.
 */
public class FundData {
    private final Long id;
    private final String name;
    private final String externalId;

    private FundData(Long id, String name, String externalId) {
        this.id = id;
        this.name = name;
        this.externalId = externalId;
    }

    public static FundData instance(Long id, String name, String externalId) {
        return new FundData(id, name, externalId);
    }

    public String getName() {
        return name;
    }
}
