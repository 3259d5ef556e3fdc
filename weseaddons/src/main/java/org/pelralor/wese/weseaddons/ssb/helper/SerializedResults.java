/*
 * Exports the SSB processing results in two forms: the full ExcelClientData list as
 * Java-serialized bytes, and the JSON process results held by the SSBPaymentsInit singleton
 * written to a file.
 */
package org.pelralor.wese.weseaddons.ssb.helper;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Optional;

import org.pelralor.wese.weseaddons.ssb.enumerations.SSB_REPORT_TYPE;
import org.pelralor.wese.weseaddons.ssb.init.SSBPaymentsInit;
import org.pelralor.wese.weseaddons.ssb.pojo.ExcelClientData;

public class SerializedResults {

  public static byte[] results(){

    // ALL requests every report type, so the bytes cover the whole result list.
    List<ExcelClientData> excelClientDataList = SsbPaymentsResultHelper.results(SSB_REPORT_TYPE.ALL);
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

    try {
      ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
      // Every element must be Serializable; otherwise writeObject throws NotSerializableException,
      // an IOException, which the catch below only logs.
      objectOutputStream.writeObject(excelClientDataList);
    } catch (IOException e) {
      e.printStackTrace();
    }

    // After a caught IOException, whatever bytes were written so far are still returned instead of
    // an error.
    return byteArrayOutputStream.toByteArray();

  }

  public static File resultsFile(){
    ObjectNode objectNode = SSBPaymentsInit.getInstance().getProcessResults();
    boolean hasResults = Optional.ofNullable(objectNode).isPresent();
    // No stored results means no file, so callers must handle a null return.
    if(!hasResults){
      return null;
    }

    // Relative path, so the file is created in the process's working directory and is shared by
    // every call.
    File file = new File("results.json");
    try{
      if (!file.exists()){
        file.createNewFile();
      }
      // FileWriter without append truncates the file, so each call replaces the previous results.
      FileWriter fileWriter = new FileWriter(file);
      fileWriter.write(objectNode.toString());
      fileWriter.flush();
      fileWriter.close();
    } catch (Exception e){
      // Write failures are only logged; the File is returned even if its contents are incomplete.
      e.printStackTrace();
    }

    return file;
  }

}
