package org.apache.fineract.portfolio.ssbpayments.exception;

import org.apache.fineract.infrastructure.core.exception.AbstractPlatformDomainRuleException;

/**
 * Stand-in for the host's SsbFileDuplicityException: the SSB file was processed before.
 */
public class SsbFileDuplicityException extends AbstractPlatformDomainRuleException {

    public SsbFileDuplicityException(String filename) {
        super("error.msg.ssb.file.duplicate", "SSB file " + filename + " has already been processed", filename);
    }
}
