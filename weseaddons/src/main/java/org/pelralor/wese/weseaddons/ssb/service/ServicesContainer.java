/*
 * Spring bean that groups the client repository and the savings and shares request services, so
 * that validators in the SSB chain receive all of them through one object instead of separate
 * parameters.
 */
package org.pelralor.wese.weseaddons.ssb.service;

import org.apache.fineract.portfolio.client.domain.ClientRepositoryWrapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.pelralor.wese.weseaddons.ssb.networkrequests.SavingsRequest;
import org.pelralor.wese.weseaddons.ssb.networkrequests.SharesRequest;

@Service
public class ServicesContainer {

  private ClientRepositoryWrapper clientRepositoryWrapper;
  private SavingsRequest savingsRequest;
  private SharesRequest sharesRequest;

  /**
   * All three dependencies are injected once through the constructor and only exposed through
   * getters, never replaced.
   */
  @Autowired
  public ServicesContainer(ClientRepositoryWrapper clientRepositoryWrapper, SavingsRequest savingsRequest, SharesRequest sharesRequest) {
    this.clientRepositoryWrapper = clientRepositoryWrapper;
    this.savingsRequest = savingsRequest;
    this.sharesRequest = sharesRequest;
  }

  public ClientRepositoryWrapper getClientRepositoryWrapper() {
    return clientRepositoryWrapper;
  }

  public SavingsRequest getSavingsRequest() {
    return savingsRequest;
  }

  public SharesRequest getSharesRequest() {
    return sharesRequest;
  }
}
