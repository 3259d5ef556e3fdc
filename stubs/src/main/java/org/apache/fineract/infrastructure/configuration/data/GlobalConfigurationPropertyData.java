package org.apache.fineract.infrastructure.configuration.data;

/**
 * Stand-in for the host's (Apache Fineract) GlobalConfigurationPropertyData.
 */
public class GlobalConfigurationPropertyData {
    private final String name;
    private final boolean enabled;

    public GlobalConfigurationPropertyData(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
