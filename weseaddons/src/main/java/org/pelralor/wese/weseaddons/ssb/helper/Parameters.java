package org.pelralor.wese.weseaddons.ssb.helper;

import java.time.LocalDate;

/**
 * What a run applies to every row of a deposit
 */
public class Parameters {
  private LocalDate transactionDate;
  private Long paymentTypeId;

  public Parameters(LocalDate transactionDate, Long paymentTypeId) {
    this.transactionDate = transactionDate;
    this.paymentTypeId = paymentTypeId;
  }

  public LocalDate getTransactionDate() {
    return transactionDate;
  }

  public Long getPaymentTypeId() {
    return paymentTypeId;
  }
}
