/*
 * Spring service that loads one loan through LoanReadPlatformService and returns its principal and
 * total outstanding amount as an ActiveLoanBalance.
 */
package org.pelralor.wese.weseaddons.ssb.wese;

import java.math.BigDecimal;

import org.apache.fineract.portfolio.loanaccount.data.LoanAccountData;
import org.apache.fineract.portfolio.loanaccount.service.LoanReadPlatformService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.pelralor.wese.weseaddons.ssb.client.ActiveLoanBalance;

@Service
public class ActiveLoanBalanceRequest {
    private LoanReadPlatformService loanReadPlatformService;

    /**
     * Spring injects the read service through this constructor.
     */
    @Autowired
    public ActiveLoanBalanceRequest(LoanReadPlatformService loanReadPlatformService) {
        this.loanReadPlatformService = loanReadPlatformService;
    }

    public ActiveLoanBalance makeRequest(Long loanId) {
        LoanAccountData loanAccountData = loanReadPlatformService.retrieveOne(loanId);
        // Both amounts are passed to ActiveLoanBalance as returned, with no null check or
        // rounding.
        BigDecimal principal = loanAccountData.getPrincipal();
        BigDecimal totalOutstanding = loanAccountData.getTotalOutstandingAmount();
        return new ActiveLoanBalance(principal, totalOutstanding);
    }
}
