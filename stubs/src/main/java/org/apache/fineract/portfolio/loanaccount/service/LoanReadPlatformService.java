package org.apache.fineract.portfolio.loanaccount.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.fineract.portfolio.loanaccount.data.LoanAccountData;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the host's (Apache Fineract) LoanReadPlatformService, holding the loans in memory.
 */
@Service
public class LoanReadPlatformService {
    private final Map<Long, LoanAccountData> loans = new ConcurrentHashMap<>();

    public void save(LoanAccountData loan) {
        loans.put(loan.getId(), loan);
    }

    /**
     * An unknown id gives null here, whereas Fineract throws LoanNotFoundException.
     */
    public LoanAccountData retrieveOne(Long loanId) {
        return loans.get(loanId);
    }
}
