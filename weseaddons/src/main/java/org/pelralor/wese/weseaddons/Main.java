/*
 * Prints a greeting with the name of a FundData built from fixed values to standard output, then
 * the status of a fresh LoginData to standard error.
 */
package org.pelralor.wese.weseaddons;

import org.apache.fineract.portfolio.fund.data.FundData;
import org.pelralor.wese.weseaddons.ssb.pojo.LoginData;

public class Main {
    public static void main(String[] args) {
        FundData fundData = FundData.instance(0L, "Alex", "Morgan");

        System.out.println("Hello World guys ," + "we failing to update!" +fundData.getName());

        LoginData loginData = new LoginData();
        System.err.println(loginData.getStatus());

    }
}
