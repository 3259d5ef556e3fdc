package org.apache.fineract.portfolio.ssbpayments.repo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.fineract.portfolio.ssbpayments.domain.SsbTransactionRecord;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the host's SsbTransactionRecordRepositoryWrapper, holding the records in memory.
 */
@Service
public class SsbTransactionRecordRepositoryWrapper {
    private final Map<String, SsbTransactionRecord> records = new ConcurrentHashMap<>();

    public void save(SsbTransactionRecord record) {
        records.put(record.getFilename(), record);
    }

    /** The record of that file, or null when there is none. */
    public SsbTransactionRecord findOneByFilename(String filename) {
        return records.get(filename);
    }
}
