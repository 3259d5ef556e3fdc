/*
 * Exercises the SSB add-on's services inside a Spring context built for each test by scanning both
 * the org.apache.fineract and the add-on packages, so beans are autowired as the host would wire
 * them. The tenant is put on the thread before each test. The static SSBPaymentsInit run state is
 * cleared after each test, because that singleton outlives every context. Several tests seed a
 * repository bean, call one add-on class and check its result or the exception it throws.
 */
package org.pelralor.wese.weseaddons.ssb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pelralor.httpbus.SubmissionHandlerEx;
import com.pelralor.httpbus.auth.AuthRealm;
import com.pelralor.httpbus.domain.HttpParams;
import com.pelralor.httpbus.domain.Tenant;
import com.pelralor.httpbus.http.REQUEST_METHOD;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import org.apache.fineract.infrastructure.configuration.data.GlobalConfigurationPropertyData;
import org.apache.fineract.infrastructure.configuration.service.ConfigurationReadPlatformService;
import org.apache.fineract.infrastructure.core.domain.FineractPlatformTenant;
import org.apache.fineract.infrastructure.core.service.ThreadLocalContextUtil;
import org.apache.fineract.portfolio.client.domain.Client;
import org.apache.fineract.portfolio.client.domain.ClientRepositoryWrapper;
import org.apache.fineract.portfolio.client.exception.ClientNotFoundException;
import org.apache.fineract.portfolio.loanaccount.data.LoanAccountData;
import org.apache.fineract.portfolio.loanaccount.service.LoanReadPlatformService;
import org.apache.fineract.portfolio.loanproduct.domain.LoanProduct;
import org.apache.fineract.portfolio.loanproduct.domain.LoanProductRepository;
import org.apache.fineract.portfolio.savings.domain.SavingsAccount;
import org.apache.fineract.portfolio.ssbpayments.domain.SsbTransactionRecord;
import org.apache.fineract.portfolio.ssbpayments.exception.SsbFileDuplicityException;
import org.apache.fineract.portfolio.ssbpayments.repo.SsbTransactionRecordRepositoryWrapper;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.pelralor.wese.weseaddons.ssb.client.ActiveLoanBalance;
import org.pelralor.wese.weseaddons.ssb.exceptions.SsbGracefulExitException;
import org.pelralor.wese.weseaddons.ssb.helper.Parameters;
import org.pelralor.wese.weseaddons.ssb.helper.SerializedResults;
import org.pelralor.wese.weseaddons.ssb.helper.SsbFileDuplicityCheck;
import org.pelralor.wese.weseaddons.ssb.helper.StackErrorHelper;
import org.pelralor.wese.weseaddons.ssb.helper.ValidationHelper;
import org.pelralor.wese.weseaddons.ssb.init.SSBPaymentsInit;
import org.pelralor.wese.weseaddons.ssb.pojo.ExcelClientData;
import org.pelralor.wese.weseaddons.ssb.pojo.MakerCheckerEntry;
import org.pelralor.wese.weseaddons.ssb.pojo.SsbPayment;
import org.pelralor.wese.weseaddons.ssb.service.ServicesContainer;
import org.pelralor.wese.weseaddons.ssb.validation.ClientValidator;
import org.pelralor.wese.weseaddons.ssb.validation.SsbValidatorChain;
import org.pelralor.wese.weseaddons.ssb.wese.ActiveLoanBalanceRequest;
import org.pelralor.wese.weseaddons.ssb.wese.LoanProductsRequest;
import org.pelralor.wese.weseaddons.ssb.wese.OfficeRequest;
import org.pelralor.wese.weseaddons.ssb.wese.SavingsDeposit;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import stubs.ApiStandIn;

/**
 * The add-on services, wired by Spring from the Fineract stand-ins, as the host does.
 */
class SsbAddOnTest {
    /**
     * Name of the global configuration that switches the file duplicity check on.
     */
    static final String DUPLICITY_CHECK = "ssb-file-duplicity-check";
    AnnotationConfigApplicationContext host;

    @BeforeEach
    void startHost() {
        host = new AnnotationConfigApplicationContext("org.apache.fineract", "org.pelralor.wese.weseaddons");
        // The tenant name read from this thread-local keys SSBPaymentsInit's error stacks.
        ThreadLocalContextUtil.setTenant(new FineractPlatformTenant("default"));
    }

    @AfterEach
    void stopHost() {
        host.close();
        // The singleton keeps rows and results across contexts, so they are reset here.
        SSBPaymentsInit.getInstance().clearProcess();
        // Deletes any results.json on disk so no file carries over between tests.
        new File("results.json").delete();
    }

    @Test
    void duplicateFileClearsTheProcessAndThrows() {
        host.getBean(ConfigurationReadPlatformService.class).save(new GlobalConfigurationPropertyData(DUPLICITY_CHECK, true));
        SsbTransactionRecordRepositoryWrapper records = host.getBean(SsbTransactionRecordRepositoryWrapper.class);
        // march.xlsx is recorded as already processed.
        records.save(new SsbTransactionRecord("march.xlsx"));
        SSBPaymentsInit.getInstance().setExcelClientDataList(List.of(new ExcelClientData("111111/11/1")));

        // A new file name passes and leaves the loaded rows in place.
        SsbFileDuplicityCheck.checkDuplicity(host.getBean(ConfigurationReadPlatformService.class), records, "april.xlsx");
        assertEquals(1, SSBPaymentsInit.getInstance().getExcelClientDataList().size());
        assertThrows(SsbFileDuplicityException.class, () -> SsbFileDuplicityCheck.checkDuplicity(
                host.getBean(ConfigurationReadPlatformService.class), records, "march.xlsx"));
        // Rejecting the duplicate also empties the run's rows.
        assertTrue(SSBPaymentsInit.getInstance().getExcelClientDataList().isEmpty());
    }

    @Test
    void duplicityCheckDoesNothingWhenItsConfigIsAbsentOrDisabled() {
        ConfigurationReadPlatformService configurations = host.getBean(ConfigurationReadPlatformService.class);
        SsbTransactionRecordRepositoryWrapper records = host.getBean(SsbTransactionRecordRepositoryWrapper.class);
        records.save(new SsbTransactionRecord("march.xlsx"));
        // No configuration has been saved yet, so the check is skipped even though march.xlsx is a
        // duplicate.
        SsbFileDuplicityCheck.checkDuplicity(configurations, records, "march.xlsx");
        configurations.save(new GlobalConfigurationPropertyData(DUPLICITY_CHECK, false));
        // A disabled configuration skips it as well; the test passes by not throwing.
        SsbFileDuplicityCheck.checkDuplicity(configurations, records, "march.xlsx");
    }

    @Test
    void firstRowWithoutClientThrowsWhenReversingOnFail() {
        // Only the first of the three NRC numbers has a client.
        host.getBean(ClientRepositoryWrapper.class).save(new Client("111111/11/1"));
        List<ExcelClientData> rows = Arrays.asList(new ExcelClientData("111111/11/1"),
                new ExcelClientData("222222/22/2"), new ExcelClientData("333333/33/3"));
        ClientNotFoundException notFound = assertThrows(ClientNotFoundException.class,
                () -> host.getBean(ValidationHelper.class).validateBeforeTransactions(rows, new SsbPayment(true)));
        // The second row is the first missing client, so its NRC number is in the message.
        assertTrue(notFound.getMessage().contains("222222/22/2"));
    }

    @Test
    void noLookupWithoutReverseOnFailAndRowsWithoutNrcAreSkipped() {
        ValidationHelper validationHelper = host.getBean(ValidationHelper.class);
        List<ExcelClientData> unknown = List.of(new ExcelClientData("222222/22/2"));
        // With reverseOnFail false, the unknown client goes unchecked.
        validationHelper.validateBeforeTransactions(unknown, new SsbPayment(false));
        // A null NRC number is filtered out before any lookup, so nothing throws.
        validationHelper.validateBeforeTransactions(List.of(new ExcelClientData(null)), new SsbPayment(true));
    }

    @Test
    void activeLoanBalanceIsTheLoansPrincipalAndOutstanding() {
        // Loan 7 with principal 1000 and outstanding 640.25, the two values the request must hand
        // back.
        host.getBean(LoanReadPlatformService.class).save(new LoanAccountData(7L, new BigDecimal("1000"), new BigDecimal("640.25")));
        ActiveLoanBalance balance = host.getBean(ActiveLoanBalanceRequest.class).makeRequest(7L);
        assertEquals(new BigDecimal("1000"), balance.getPrincipal());
        assertEquals(new BigDecimal("640.25"), balance.getTotalOutstanding());
    }

    @Test
    void loanProductsAreAllThatTheRepositoryHolds() {
        LoanProductRepository products = host.getBean(LoanProductRepository.class);
        products.save(new LoanProduct("Salary advance"));
        products.save(new LoanProduct("School fees"));
        List<LoanProduct> loaded = host.getBean(LoanProductsRequest.class).loadLoanProducts();
        // Names come back in the order the products were saved.
        assertEquals(List.of("Salary advance", "School fees"), loaded.stream().map(LoanProduct::getName).toList());
    }

    @Test
    void depositBecomesAMakerCheckerEntryOfThatAccount() {
        Parameters parameters = new Parameters(LocalDate.of(2026, 12, 17), 3L);
        // Amount 250.50 into savings account 12 with payment type 3.
        MakerCheckerEntry entry = new SavingsDeposit(new SavingsAccount(12L), new BigDecimal("250.50"), parameters).deposit();
        assertEquals("DEPOSIT", entry.getActionName());
        assertEquals("SAVINGSACCOUNT", entry.getEntityName());
        assertEquals(12L, entry.getSavingsAccountId());
        JSONObject command = new JSONObject(entry.getCommandAsJson());
        // 250.50 reads back as the double 250.5, since the trailing zero carries no value.
        assertEquals(250.5, command.getDouble("transactionAmount"));
        // The date text follows the dd MMMM yyyy pattern with an English month name.
        assertEquals("17 December 2026", command.getString("transactionDate"));
        assertEquals(3L, command.getLong("paymentTypeId"));

        // Without a savings account, deposit returns null rather than an entry.
        assertNull(new SavingsDeposit(null, BigDecimal.ONE, parameters).deposit());
    }

    @Test
    void resultsAreTheRunsRowsSerializedAndItsResultsFile() throws Exception {
        SSBPaymentsInit run = SSBPaymentsInit.getInstance();
        // No results file exists before process results are set.
        assertNull(SerializedResults.resultsFile());
        run.setExcelClientDataList(List.of(new ExcelClientData("111111/11/1"), new ExcelClientData("222222/22/2")));
        ObjectNode results = JsonNodeFactory.instance.objectNode().put("processed", 2);
        // The node set here is what the results file must contain.
        run.setProcessResults(results);

        // results() yields Java serialization bytes of the row list, which ObjectInputStream turns
        // back into rows; this works because ExcelClientData is Serializable.
        List<?> rows = (List<?>) new ObjectInputStream(new ByteArrayInputStream(SerializedResults.results())).readObject();
        assertEquals("222222/22/2", ((ExcelClientData) rows.get(1)).getNrcNumber());
        // The results file holds the node's toString, its compact JSON text.
        assertEquals(results.toString(), Files.readString(SerializedResults.resultsFile().toPath()));
    }

    @Test
    void stackErrorThrowsTheMostRecentErrorThenGracefulExit() {
        IllegalStateException failure = new IllegalStateException("deposit failed");
        // An unchecked exception is rethrown as the same object.
        assertSame(failure, assertThrows(IllegalStateException.class, () -> StackErrorHelper.stackError(failure)));
        // Called next, throwException throws SsbGracefulExitException.
        assertThrows(SsbGracefulExitException.class, StackErrorHelper::throwException);
        IOException unreadable = new IOException("file unreadable");
        // A checked IOException comes back wrapped, as the cause of a RuntimeException.
        assertSame(unreadable, assertThrows(RuntimeException.class, () -> StackErrorHelper.stackError(unreadable)).getCause());
    }

    @Test
    void clientValidatorHandsRowsAndParametersOn() {
        Object[] handedOn = new Object[2];
        // An anonymous chain link records what it receives instead of validating.
        SsbValidatorChain next = new SsbValidatorChain(null, null) {
            @Override
            public void validate(List<ExcelClientData> excelClientData, Parameters parameters) {
                handedOn[0] = excelClientData;
                handedOn[1] = parameters;
            }
        };
        List<ExcelClientData> rows = List.of(new ExcelClientData("111111/11/1"));
        Parameters parameters = new Parameters(LocalDate.of(2026, 12, 17), 3L);
        // ClientValidator gets the services container and the next link, and validate must pass
        // both of its arguments on.
        new ClientValidator(host.getBean(ServicesContainer.class), next).validate(rows, parameters);
        // assertSame demands the very same list and Parameters objects, not copies.
        assertSame(rows, handedOn[0]);
        assertSame(parameters, handedOn[1]);
    }

    @Test
    void officesAreReadFromTheWeseApi() throws Exception {
        // This test starts its own ApiStandIn server on a free port and points wese.url at it.
        HttpServer api = ApiStandIn.start(0, null, null);
        System.setProperty("wese.url", "http://localhost:" + api.getAddress().getPort() + "/fineract-provider/api/v1");
        try {
            Tenant tenant = new Tenant("default", "mifos", "password");
            // Posts the office that loadOffices must then read back.
            new SubmissionHandlerEx().send(tenant, new HttpParams(REQUEST_METHOD.POST, "offices"), "{\"name\":\"Head Office\"}", true);
            OfficeRequest officeRequest = new OfficeRequest("default");
            officeRequest.loadOffices();
            assertEquals("Head Office", officeRequest.getOffice().get(0).getName());
        } finally {
            // finally stops the server, clears the property and flushes the auth file written by
            // the login.
            api.stop(0);
            System.clearProperty("wese.url");
            AuthRealm.flushFile();
        }
    }
}
