/*
 * Domain-rule exception for a transaction dated before an activation date; the caller's text
 * serves as both code and default message, and the arguments are forwarded.
 */
package org.pelralor.wese.weseaddons.ssb.exceptions;

import org.apache.fineract.infrastructure.core.exception.AbstractPlatformDomainRuleException;

public class TransactionOccursBeforeActivationDate extends AbstractPlatformDomainRuleException {

    private String message;

    public TransactionOccursBeforeActivationDate(String defaultUserMessage, Object... defaultUserMessageArgs) {
        super(defaultUserMessage, defaultUserMessage, defaultUserMessageArgs);
        // Kept so getMessage returns exactly the caller's text rather than whatever the superclass
        // builds.
        this.message = defaultUserMessage;

    }

    @Override
    public String getMessage() {
        return message;
    }
}
