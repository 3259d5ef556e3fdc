/*
 * Link in the SSB validator chain: it takes the client repository from the shared
 * ServicesContainer and then hands the rows and parameters on to the next handler unchanged.
 */
package org.pelralor.wese.weseaddons.ssb.validation;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import org.apache.fineract.portfolio.client.domain.Client;
import org.apache.fineract.portfolio.client.domain.ClientRepositoryWrapper;
import org.pelralor.wese.weseaddons.ssb.helper.Parameters;
import org.pelralor.wese.weseaddons.ssb.pojo.ExcelClientData;
import org.pelralor.wese.weseaddons.ssb.service.ServicesContainer;

public class ClientValidator extends SsbValidatorChain {

  public ClientValidator(ServicesContainer servicesContainer, SsbValidatorChain ssbValidatorChain) {
    super(servicesContainer, ssbValidatorChain);
  }

  @Override
  public void validate(List<ExcelClientData> excelClientData, Parameters parameters) {
    ClientRepositoryWrapper clientRepositoryWrapper = this.servicesContainer.getClientRepositoryWrapper();
    Consumer<ExcelClientData> searchClient = e ->{
      String externalId = e.getNrcNumber();
      // The NRC number is used as the client's external id, as in ValidationHelper.
      Client client = clientRepositoryWrapper.findByExternalId(externalId);
      Optional.ofNullable(client).isPresent();
    };

    // validate always forwards, so a ClientValidator must be built with a non-null next handler.
    nextHandler.validate(excelClientData, parameters);

  }
}
