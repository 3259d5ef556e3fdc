package org.apache.fineract.portfolio.client.domain;

/**
 * Stand-in for the host's (Apache Fineract) Client.
 */
public class Client {
    private final String externalId;

    public Client(String externalId) {
        this.externalId = externalId;
    }

    public String getExternalId() {
        return externalId;
    }
}
