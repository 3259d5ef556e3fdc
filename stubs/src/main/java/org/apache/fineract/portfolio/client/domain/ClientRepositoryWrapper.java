package org.apache.fineract.portfolio.client.domain;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Service;

/**
 * Stand-in for the host's (Apache Fineract) ClientRepositoryWrapper, holding the clients in memory.
 */
@Service
public class ClientRepositoryWrapper {
    private final Map<String, Client> clients = new ConcurrentHashMap<>();

    public void save(Client client) {
        clients.put(client.getExternalId(), client);
    }

    /** The client with that external id, or null when there is none. */
    public Client findByExternalId(String externalId) {
        return externalId == null ? null : clients.get(externalId);
    }
}
