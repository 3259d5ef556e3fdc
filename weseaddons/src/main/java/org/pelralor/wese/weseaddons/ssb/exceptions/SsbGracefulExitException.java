/*
 * Domain-rule exception for an SSB run that finished but could not process some transactions; each
 * constructor passes one text as both the message code and the default user message.
 */
package org.pelralor.wese.weseaddons.ssb.exceptions;

import org.apache.fineract.infrastructure.core.exception.AbstractPlatformDomainRuleException;

public class SsbGracefulExitException  extends AbstractPlatformDomainRuleException {

  private String message = null;
  /**
   * With no argument, the fixed graceful-exit text is used for both values.
   */
  public SsbGracefulExitException(){
    super("SSB processing success but failed to process some transactions with unkwown errors .Gracefully exited",
        "SSB processing success but failed to process some transactions with unkwown errors .Gracefully exited");
  }

  public SsbGracefulExitException(String message){
    super(message,message);
  }

  @Override
  public String getMessage() {
    return super.getMessage();
  }
}
