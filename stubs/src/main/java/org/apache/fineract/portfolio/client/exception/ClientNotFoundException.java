package org.apache.fineract.portfolio.client.exception;

/**
 * Stand-in for the host's (Apache Fineract) ClientNotFoundException.
 */
public class ClientNotFoundException extends RuntimeException {

    public ClientNotFoundException(String externalId) {
        super("Client with external id " + externalId + " does not exist");
    }
}
