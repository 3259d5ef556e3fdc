package org.pelralor.wese.weseaddons.ssb.pojo;

import java.util.Stack;

/**
 * Raw Stack subclass that holds one tenant's errors; E is not applied to Stack.
 */
public class ErrorStack<E> extends Stack {
}
