/*
 * Per-tenant error stack handling: stackError records an exception through SSBPaymentsInit and
 * then throwException raises the newest error on the current tenant's stack.
 */
package org.pelralor.wese.weseaddons.ssb.helper;

import java.util.Map;

import org.apache.fineract.infrastructure.core.service.ThreadLocalContextUtil;
import org.pelralor.wese.weseaddons.ssb.exceptions.SsbGracefulExitException;
import org.pelralor.wese.weseaddons.ssb.init.SSBPaymentsInit;
import org.pelralor.wese.weseaddons.ssb.pojo.ErrorStack;

public class StackErrorHelper {
  public static void throwException(){
    // The tenant name is the map key, so each tenant sees only its own errors.
    String key = ThreadLocalContextUtil.getTenant().getName();
    Map<String, ErrorStack> stackMap =  SSBPaymentsInit.getInstance().getErrorStackMap();
    ErrorStack errorStack = stackMap.get(key);


    Exception exception;
    try {
      if(errorStack.isEmpty()){
        // An empty stack means no specific error is recorded, so the generic graceful-exit
        // exception is raised instead.
        throw new SsbGracefulExitException();
      }
      // Pop removes the error, so each stored error is thrown at most once.
      exception = (Exception) errorStack.pop();
      System.err.println("======================message is  "+exception.getMessage());
      throw exception;
    } catch (RuntimeException e){
      throw e;
    } catch (Exception e){
      System.err.println("---------------------------------are we then catching another error inside ?");
      throw new RuntimeException(e);
    }
  }

  public static void stackError(Exception exception){
    SSBPaymentsInit.getInstance().addToErrorStack(exception);
    System.err.println("--------------------force throwing recent error in stack ===================");
    // Because throwException always throws, stackError never returns.
    throwException();
  }
}
