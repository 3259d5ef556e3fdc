package org.pelralor.wese.weseaddons.ssb.init;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.fineract.infrastructure.core.service.ThreadLocalContextUtil;
import org.pelralor.wese.weseaddons.ssb.pojo.ErrorStack;
import org.pelralor.wese.weseaddons.ssb.pojo.ExcelClientData;

/**
 * State of the current SSB run: its rows, its results and the error stack of each tenant.
 */
public class SSBPaymentsInit {
  private static final SSBPaymentsInit instance = new SSBPaymentsInit();

  private List<ExcelClientData> excelClientDataList = new ArrayList<>();
  private ObjectNode processResults;
  private final Map<String, ErrorStack> errorStackMap = new HashMap<>();

  public static SSBPaymentsInit getInstance(){
    return instance;
  }

  public List<ExcelClientData> getExcelClientDataList() {
    return excelClientDataList;
  }

  public void setExcelClientDataList(List<ExcelClientData> excelClientDataList) {
    this.excelClientDataList = excelClientDataList;
  }

  public ObjectNode getProcessResults() {
    return processResults;
  }

  public void setProcessResults(ObjectNode processResults) {
    this.processResults = processResults;
  }

  /**
   * Forgets the rows and results of the current run.
   */
  public void clearProcess(){
    excelClientDataList = new ArrayList<>();
    processResults = null;
  }

  public Map<String, ErrorStack> getErrorStackMap() {
    return errorStackMap;
  }

  /**
   * Pushes the exception onto the current tenant's error stack, making the stack when missing.
   */
  public void addToErrorStack(Exception exception){
    String key = ThreadLocalContextUtil.getTenant().getName();
    errorStackMap.computeIfAbsent(key, k -> new ErrorStack<Exception>()).push(exception);
  }
}
