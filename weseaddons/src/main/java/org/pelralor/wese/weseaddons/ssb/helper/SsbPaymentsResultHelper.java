package org.pelralor.wese.weseaddons.ssb.helper;

import java.util.List;

import org.pelralor.wese.weseaddons.ssb.enumerations.SSB_REPORT_TYPE;
import org.pelralor.wese.weseaddons.ssb.init.SSBPaymentsInit;
import org.pelralor.wese.weseaddons.ssb.pojo.ExcelClientData;

public class SsbPaymentsResultHelper {

  /**
   * The current run's rows for the report type; ALL, the only type, takes every row.
   */
  public static List<ExcelClientData> results(SSB_REPORT_TYPE ssbReportType){
    return SSBPaymentsInit.getInstance().getExcelClientDataList();
  }
}
