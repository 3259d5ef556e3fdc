/*
 * Abstract base for a chain of SSB validators. Each link holds the shared ServicesContainer and
 * the next link, both fixed at construction. Subclasses implement validate and decide whether to
 * forward the rows and parameters to nextHandler.
 */
package org.pelralor.wese.weseaddons.ssb.validation;

import java.util.List;

import org.pelralor.wese.weseaddons.ssb.helper.Parameters;
import org.pelralor.wese.weseaddons.ssb.pojo.ExcelClientData;
import org.pelralor.wese.weseaddons.ssb.service.ServicesContainer;

public abstract class SsbValidatorChain {
  protected final SsbValidatorChain nextHandler;
  protected final ServicesContainer servicesContainer;

  public SsbValidatorChain(ServicesContainer servicesContainer, SsbValidatorChain ssbValidatorChain){
    this.nextHandler = ssbValidatorChain;
    this.servicesContainer = servicesContainer;
  }

  public abstract void validate(List<ExcelClientData> excelClientData, Parameters parameters);
}
