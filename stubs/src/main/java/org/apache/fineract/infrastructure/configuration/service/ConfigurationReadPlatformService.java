package org.apache.fineract.infrastructure.configuration.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.fineract.infrastructure.configuration.data.GlobalConfigurationPropertyData;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the host's (Apache Fineract) ConfigurationReadPlatformService, holding the global
 * configuration in memory.
 */
@Service
public class ConfigurationReadPlatformService {
    private final Map<String, GlobalConfigurationPropertyData> configurations = new ConcurrentHashMap<>();

    public void save(GlobalConfigurationPropertyData configuration) {
        configurations.put(configuration.getName(), configuration);
    }

    /** The named configuration, or null when there is none. */
    public GlobalConfigurationPropertyData retrieveGlobalConfiguration(String name) {
        return configurations.get(name);
    }
}
