package org.apache.fineract.portfolio.ssbpayments.domain;

/**
 * Stand-in for the host's SsbTransactionRecord: the record of a processed SSB file.
 */
public class SsbTransactionRecord {
    private final String filename;

    public SsbTransactionRecord(String filename) {
        this.filename = filename;
    }

    public String getFilename() {
        return filename;
    }
}
