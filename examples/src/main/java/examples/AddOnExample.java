package examples;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import org.apache.fineract.infrastructure.configuration.data.GlobalConfigurationPropertyData;
import org.apache.fineract.infrastructure.configuration.service.ConfigurationReadPlatformService;
import org.apache.fineract.infrastructure.core.domain.FineractPlatformTenant;
import org.apache.fineract.infrastructure.core.service.ThreadLocalContextUtil;
import org.apache.fineract.portfolio.client.domain.Client;
import org.apache.fineract.portfolio.client.domain.ClientRepositoryWrapper;
import org.apache.fineract.portfolio.loanaccount.data.LoanAccountData;
import org.apache.fineract.portfolio.loanaccount.service.LoanReadPlatformService;
import org.apache.fineract.portfolio.loanproduct.domain.LoanProduct;
import org.apache.fineract.portfolio.loanproduct.domain.LoanProductRepository;
import org.apache.fineract.portfolio.savings.domain.SavingsAccount;
import org.apache.fineract.portfolio.ssbpayments.domain.SsbTransactionRecord;
import org.apache.fineract.portfolio.ssbpayments.repo.SsbTransactionRecordRepositoryWrapper;
import org.pelralor.wese.weseaddons.ssb.client.ActiveLoanBalance;
import org.pelralor.wese.weseaddons.ssb.helper.Parameters;
import org.pelralor.wese.weseaddons.ssb.helper.SsbFileDuplicityCheck;
import org.pelralor.wese.weseaddons.ssb.helper.ValidationHelper;
import org.pelralor.wese.weseaddons.ssb.pojo.ExcelClientData;
import org.pelralor.wese.weseaddons.ssb.pojo.MakerCheckerEntry;
import org.pelralor.wese.weseaddons.ssb.pojo.SsbPayment;
import org.pelralor.wese.weseaddons.ssb.wese.ActiveLoanBalanceRequest;
import org.pelralor.wese.weseaddons.ssb.wese.LoanProductsRequest;
import org.pelralor.wese.weseaddons.ssb.wese.SavingsDeposit;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The add-on's example: the host's part, played with the Fineract stand-ins. Spring wires the add-on
 * services, a tenant is set on the thread, a few records go into the repositories, and the services'
 * answers are printed.
 */
public class AddOnExample {
    public static void main(String[] args) {
        try (AnnotationConfigApplicationContext host =
                     new AnnotationConfigApplicationContext("org.apache.fineract", "org.pelralor.wese.weseaddons")) {
            // ThreadLocalContextUtil keeps the tenant in a ThreadLocal, so it covers only calls
            // made on this main thread.
            ThreadLocalContextUtil.setTenant(new FineractPlatformTenant("default"));
            host.getBean(LoanProductRepository.class).save(new LoanProduct("Salary advance"));
            host.getBean(LoanReadPlatformService.class).save(new LoanAccountData(1L, new BigDecimal("1000"), new BigDecimal("640.25")));
            // The external id matches the ExcelClientData row validated below, and
            // ClientRepositoryWrapper looks clients up by that id.
            host.getBean(ClientRepositoryWrapper.class).save(new Client("111111/11/1"));
            host.getBean(ConfigurationReadPlatformService.class).save(new GlobalConfigurationPropertyData("ssb-file-duplicity-check", true));
            // A record for march.xlsx is saved so the duplicity check below has a processed file
            // to find.
            host.getBean(SsbTransactionRecordRepositoryWrapper.class).save(new SsbTransactionRecord("march.xlsx"));

            for (LoanProduct product : host.getBean(LoanProductsRequest.class).loadLoanProducts()) {
                System.out.println("loan product:    " + product.getName());
            }
            ActiveLoanBalance balance = host.getBean(ActiveLoanBalanceRequest.class).makeRequest(1L);
            System.out.println("loan 1 balance:  principal " + balance.getPrincipal() + ", outstanding " + balance.getTotalOutstanding());

            // Nothing here catches an exception from the validation, so reaching the next print
            // means the call returned normally.
            host.getBean(ValidationHelper.class).validateBeforeTransactions(List.of(new ExcelClientData("111111/11/1")), new SsbPayment(true));
            System.out.println("rows validated:  every client exists");

            try {
                SsbFileDuplicityCheck.checkDuplicity(host.getBean(ConfigurationReadPlatformService.class),
                        host.getBean(SsbTransactionRecordRepositoryWrapper.class), "march.xlsx");
            } catch (RuntimeException e) {
                System.out.println("march.xlsx:      " + e.getMessage());
            }

            // Unlike the services above, SavingsDeposit is created with new rather than taken from
            // the context. Its account, amount and Parameters (today's date, 1L) therefore all
            // come through the constructor.
            MakerCheckerEntry entry = new SavingsDeposit(new SavingsAccount(5L), new BigDecimal("250.50"),
                    new Parameters(LocalDate.now(), 1L)).deposit();
            System.out.println("deposit entry:   " + entry.getActionName() + " " + entry.getEntityName() + " "
                    + entry.getSavingsAccountId() + " " + entry.getCommandAsJson());
        }
    }
}
