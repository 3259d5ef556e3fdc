/*
 * Turns a deposit amount and the run's Parameters into a savings deposit command body, sending the
 * date as text along with the pattern and locale that read it back.
 */
package org.pelralor.wese.weseaddons.ssb.client;

import java.math.BigDecimal;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.json.JSONObject;
import org.pelralor.wese.weseaddons.ssb.helper.Parameters;

/**
 * Builds the body of a savings deposit command
 */
public class SavingsTransactionParser {
    /**
     * Sent as dateFormat, so transactionDate must always be formatted with this same pattern.
     */
    private static final String DATE_FORMAT = "dd MMMM yyyy";

    private BigDecimal amount;
    private Parameters parameters;

    public SavingsTransactionParser(BigDecimal amount, Parameters parameters) {
        this.amount = amount;
        this.parameters = parameters;
    }

    public JSONObject getJsonObject() {
        String transactionDate = parameters.getTransactionDate()
                .format(DateTimeFormatter.ofPattern(DATE_FORMAT, Locale.ENGLISH));
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("transactionAmount", amount);
        jsonObject.put("transactionDate", transactionDate);
        jsonObject.put("dateFormat", DATE_FORMAT);
        jsonObject.put("locale", "en");
        jsonObject.put("paymentTypeId", parameters.getPaymentTypeId());
        return jsonObject;
    }
}
