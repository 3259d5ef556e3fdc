/*
 * Report type passed to SsbPaymentsResultHelper.results; ALL is its only constant.
 */
package org.pelralor.wese.weseaddons.ssb.enumerations;

public enum SSB_REPORT_TYPE {
    ALL
}
