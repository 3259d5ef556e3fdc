/*
 * Spring service that receives the client repository through its constructor and exposes a
 * no-argument validate method whose body is empty.
 */
package org.pelralor.wese.weseaddons.ssb.validation;

import org.apache.fineract.portfolio.client.domain.ClientRepositoryWrapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SsbValidationHandler {


  private final ClientRepositoryWrapper clientRepositoryWrapper;

  @Autowired
  public SsbValidationHandler(ClientRepositoryWrapper clientRepositoryWrapper) {
    this.clientRepositoryWrapper = clientRepositoryWrapper;
  }

  public void validate(){
  }
}
