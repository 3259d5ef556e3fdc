package org.apache.fineract.infrastructure.core.domain;

/**
 * Stand-in for the host's (Apache Fineract) FineractPlatformTenant.
 */
public class FineractPlatformTenant {
    private final String name;

    public FineractPlatformTenant(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
