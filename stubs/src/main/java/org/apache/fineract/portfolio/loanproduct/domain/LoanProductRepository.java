package org.apache.fineract.portfolio.loanproduct.domain;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.stereotype.Service;

/**
 * Stand-in for the host's (Apache Fineract) LoanProductRepository, holding the products in memory.
 */
@Service
public class LoanProductRepository {
    private final List<LoanProduct> products = new CopyOnWriteArrayList<>();

    public void save(LoanProduct product) {
        products.add(product);
    }

    public List<LoanProduct> findAll() {
        return new ArrayList<>(products);
    }
}
