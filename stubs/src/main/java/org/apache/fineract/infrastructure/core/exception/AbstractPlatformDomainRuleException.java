package org.apache.fineract.infrastructure.core.exception;

/**
 * Stand-in for the host's (Apache Fineract) AbstractPlatformDomainRuleException: a broken business rule.
 */
public abstract class AbstractPlatformDomainRuleException extends RuntimeException {

    public AbstractPlatformDomainRuleException(String globalisationMessageCode, String defaultUserMessage,
            Object... defaultUserMessageArgs) {
        super(defaultUserMessage);
    }
}
