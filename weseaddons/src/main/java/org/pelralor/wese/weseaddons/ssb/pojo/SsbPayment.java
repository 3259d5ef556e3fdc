/*
 * Holds the reverse-on-fail flag, which makes ValidationHelper confirm clients before
 * transactions.
 */
package org.pelralor.wese.weseaddons.ssb.pojo;

public class SsbPayment {
    private boolean reverseOnFail;

    public SsbPayment(boolean reverseOnFail) {
        this.reverseOnFail = reverseOnFail;
    }

    public boolean isReverseOnFail() {
        return reverseOnFail;
    }
}
