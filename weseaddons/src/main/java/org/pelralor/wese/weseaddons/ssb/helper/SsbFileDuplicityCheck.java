/*
 * Rejects an SSB upload whose filename already has a stored transaction record, but only when the
 * global configuration "ssb-file-duplicity-check" exists and is enabled. When that property is
 * missing or disabled, checkDuplicity returns without touching the repository.
 */
package org.pelralor.wese.weseaddons.ssb.helper;

import static org.pelralor.wese.weseaddons.ssb.helper.OptionalHelper.isPresent;

import org.apache.fineract.infrastructure.configuration.data.GlobalConfigurationPropertyData;
import org.apache.fineract.infrastructure.configuration.service.ConfigurationReadPlatformService;
import org.apache.fineract.portfolio.ssbpayments.domain.SsbTransactionRecord;
import org.apache.fineract.portfolio.ssbpayments.exception.SsbFileDuplicityException;
import org.apache.fineract.portfolio.ssbpayments.repo.SsbTransactionRecordRepositoryWrapper;
import org.pelralor.wese.weseaddons.ssb.init.SSBPaymentsInit;

public class SsbFileDuplicityCheck {
  public static void checkDuplicity(ConfigurationReadPlatformService configurationReadPlatformService,
                                    SsbTransactionRecordRepositoryWrapper recordRepositoryWrapper,
                                    String filename){

    GlobalConfigurationPropertyData configurationPropertyData = configurationReadPlatformService.retrieveGlobalConfiguration("ssb-file-duplicity-check");
    boolean hasProperty = isPresent(configurationPropertyData);

    if(hasProperty){
      boolean isEnabled = configurationPropertyData.isEnabled();
      if(isEnabled){
        // A match on filename alone counts as a duplicate, so re-sending the same file name is
        // refused even if its contents differ.
        SsbTransactionRecord record = recordRepositoryWrapper.findOneByFilename(filename);
        boolean has = isPresent(record);
        if(has){
          // Shared process state is cleared before throwing, so the rejected upload leaves no
          // in-progress run in the singleton.
          SSBPaymentsInit.getInstance().clearProcess();
          throw new SsbFileDuplicityException(filename);
        }
      }
    }
  }
}
