package org.pelralor.wese.weseaddons.ssb.helper;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.apache.fineract.portfolio.client.domain.Client;
import org.apache.fineract.portfolio.client.exception.ClientNotFoundException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.pelralor.wese.weseaddons.ssb.networkrequests.ClientRequest;
import org.pelralor.wese.weseaddons.ssb.pojo.ExcelClientData;
import org.pelralor.wese.weseaddons.ssb.pojo.SsbPayment;

@Service
public class ValidationHelper {

  private ClientRequest clientRequest;

  @Autowired
  public ValidationHelper(ClientRequest clientRequest){
    this.clientRequest = clientRequest;
  }

  /**
   * Clients are checked only when the payment is set to reverse on fail; otherwise no lookup is
   * made.
   */
  public void validateBeforeTransactions(List<ExcelClientData> excelClientDataList, SsbPayment ssbPayment){
    boolean isReverseOnFail = ssbPayment.isReverseOnFail();
    if(isReverseOnFail){
      clientsExist(excelClientDataList);
    }
  }

  /**
   * Rows with a null NRC number are skipped. Every other row must match a client by external id;
   * the first missing one throws ClientNotFoundException and stops the stream.
   */
  private void clientsExist(List<ExcelClientData> excelClientDataList){

    Consumer<ExcelClientData> findClient = e ->{
      String externalId = e.getNrcNumber();
      Client client = clientRequest.findByExternalId(externalId);
      boolean isPresent = OptionalHelper.isPresent(client);
      if(!isPresent){ throw new ClientNotFoundException(externalId);}
    };

    Predicate<ExcelClientData> externalIdPresent = e ->  OptionalHelper.isPresent(e.getNrcNumber());
    excelClientDataList.stream().filter(externalIdPresent).forEach(findClient);
  }
}
