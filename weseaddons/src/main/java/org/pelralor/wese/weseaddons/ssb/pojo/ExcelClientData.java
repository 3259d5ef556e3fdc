/*
 * Serializable, so a run's rows can travel as bytes; the NRC number is matched against client
 * external IDs.
 */
package org.pelralor.wese.weseaddons.ssb.pojo;

import java.io.Serializable;

/**
 * One row of the SSB file
 */
public class ExcelClientData implements Serializable {
    private String nrcNumber;

    public ExcelClientData(String nrcNumber) {
        this.nrcNumber = nrcNumber;
    }

    public String getNrcNumber() {
        return nrcNumber;
    }
}
