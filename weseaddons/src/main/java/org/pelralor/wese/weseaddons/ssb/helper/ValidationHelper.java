/*
 * Spring service that checks, before SSB transactions run, that every uploaded row's NRC number
 * belongs to an existing client. The check runs only when the payment has reverse-on-fail set.
 */
package org.pelralor.wese.weseaddons.ssb.helper;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.apache.fineract.portfolio.client.domain.Client;
import org.apache.fineract.portfolio.client.domain.ClientRepositoryWrapper;
import org.apache.fineract.portfolio.client.exception.ClientNotFoundException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.pelralor.wese.weseaddons.ssb.pojo.ExcelClientData;
import org.pelralor.wese.weseaddons.ssb.pojo.SsbPayment;

@Service
public class ValidationHelper {
    private ClientRepositoryWrapper clientRepositoryWrapper;

    @Autowired
    public ValidationHelper(final ClientRepositoryWrapper clientRepositoryWrapper) {
        this.clientRepositoryWrapper = clientRepositoryWrapper;
    }

    public void validateBeforeTransactions(final List<ExcelClientData> excelClientDataList, final SsbPayment ssbPayment) {
        boolean isReverseOnFail = ssbPayment.isReverseOnFail();
        // Without reverse-on-fail, rows with unknown clients are not rejected here.
        if(isReverseOnFail){
            clientsExist(excelClientDataList);
        }
    }

    // Throws for the first row whose NRC number matches no client; rows without an NRC number are skipped.
    private void clientsExist(final List<ExcelClientData> excelClientDataList) {
        Consumer<ExcelClientData> findClient = (ExcelClientData e) -> {
            String externalId = e.getNrcNumber();
            // The NRC number is looked up as the client's external id.
            Client client = this.clientRepositoryWrapper.findByExternalId(externalId);
            boolean isPresent = OptionalHelper.isPresent(client);
            System.err.println("=================validatating " + externalId + "=============and request is " + isPresent);
            if(!isPresent){
                // The exception carries the NRC number, so the caller sees which row failed.
                throw new ClientNotFoundException(externalId);
            }
        };

        // Keeps only rows with a non-null NRC number, so a null id never reaches the repository
        // lookup.
        Predicate<ExcelClientData> externalIdPresent = (ExcelClientData e) -> {
           return OptionalHelper.isPresent(e.getNrcNumber());
        };

        // The sequential stream checks rows in list order and stops at the first failure. For rows
        // with NRC numbers A, none and B, where A is unknown, the method throws for A and never
        // looks up B. An empty list passes.
        excelClientDataList.stream().filter(externalIdPresent).forEach(findClient);
    }
}
