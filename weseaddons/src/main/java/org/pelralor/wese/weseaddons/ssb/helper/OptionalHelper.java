/*
 * Null check shared by the SSB helpers: isPresent wraps the argument in an Optional and reports
 * whether it is non-null.
 */
package org.pelralor.wese.weseaddons.ssb.helper;

import java.util.NoSuchElementException;
import java.util.Optional;

public class OptionalHelper {

  public static boolean isPresent(Object object){
    // Starts false, so a null argument yields false.
    boolean isPresent = false;
    try{
       isPresent = Optional.ofNullable(object).isPresent();
    } catch (NoSuchElementException n){
      System.err.println("=======================no such element exception caught and thrown here ");
    }

    return isPresent;
  }
}
