/*
 * Spring service that returns every stored LoanProduct from LoanProductRepository.
 */
package org.pelralor.wese.weseaddons.ssb.wese;

import java.util.List;

import org.apache.fineract.portfolio.loanproduct.domain.LoanProduct;
import org.apache.fineract.portfolio.loanproduct.domain.LoanProductRepository;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Loads all loan products available
 */
@Service
public class LoanProductsRequest {
    private LoanProductRepository loanProductRepository;

    @Autowired
    public LoanProductsRequest(LoanProductRepository loanProductRepository) {
        this.loanProductRepository = loanProductRepository;
    }

    /**
     * findAll is called with no filter, sort or paging, so every product comes back in one list.
     */
    public List<LoanProduct> loadLoanProducts() {
        return loanProductRepository.findAll();
    }
}
