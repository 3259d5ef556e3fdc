package org.pelralor.wese.weseaddons.ssb.pojo;

import java.util.Stack;

/**
 * Raw Stack subclass; the parameter named Exception is a type variable, not java.lang.Exception.
 */
public class ErrorStack<Exception> extends Stack {
}
