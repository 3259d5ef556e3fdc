/*
 * Builds a deposit command for one savings account and turns it into a MakerCheckerEntry.
 * SavingsTransactionParser renders the amount and Parameters as a JSON payload.
 * CommandWrapperBuilder wraps that payload as a deposit on the account id, and the wrapper's
 * string form goes to MakerCheckerEntry.fromHttpResponse.
 */
package org.pelralor.wese.weseaddons.ssb.wese;

import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;

import org.apache.fineract.commands.domain.CommandWrapper;
import org.apache.fineract.commands.service.CommandWrapperBuilder;
import org.apache.fineract.portfolio.savings.domain.SavingsAccount;
import org.json.JSONObject;
import org.pelralor.wese.weseaddons.ssb.client.SavingsTransactionParser;
import org.pelralor.wese.weseaddons.ssb.helper.Parameters;
import org.pelralor.wese.weseaddons.ssb.pojo.ExcelClientData;
import org.pelralor.wese.weseaddons.ssb.pojo.MakerCheckerEntry;

/**
 * deposit in savings account
 */
public class SavingsDeposit {
    private List<ExcelClientData> excelClientDataList;
    private BigDecimal amount;
    private SavingsAccount savingsAccount;
    private Parameters parameters;

    public SavingsDeposit(SavingsAccount savingsAccount, BigDecimal amount, Parameters parameters) {
        this.savingsAccount = savingsAccount;
        this.parameters = parameters;
        this.amount = amount;
    }

    public MakerCheckerEntry deposit() {
        // A null account makes deposit return null without building a payload or command, so
        // callers must handle a null result.
        boolean isPresent = Optional.ofNullable(savingsAccount).isPresent();
        if(!isPresent) { return null; }

        Long savingsAccountId = this.savingsAccount.getId();
        SavingsTransactionParser savingsTransactionParser =
                new SavingsTransactionParser(this.amount, this.parameters);
        // Only the amount and parameters feed the payload; the account enters the command solely
        // through its id.
        JSONObject jsonObject = savingsTransactionParser.getJsonObject();
        String payload = jsonObject.toString();

        CommandWrapper wrapper = new
                CommandWrapperBuilder().savingsAccountDeposit(savingsAccountId).
                withJson(payload).build();
        String httpResponse = wrapper.toString();

        return MakerCheckerEntry.fromHttpResponse(httpResponse);
    }
}
