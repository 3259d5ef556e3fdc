package org.apache.fineract.commands.service;

import org.apache.fineract.commands.domain.CommandWrapper;

/**
 * Stand-in for the host's (Apache Fineract) CommandWrapperBuilder.
 */
public class CommandWrapperBuilder {
    private String actionName;
    private String entityName;
    private Long savingsId;
    private String href;
    private String json;

    public CommandWrapperBuilder savingsAccountDeposit(Long accountId) {
        this.actionName = "DEPOSIT";
        this.entityName = "SAVINGSACCOUNT";
        this.savingsId = accountId;
        this.href = "/savingsaccounts/" + accountId + "/transactions";
        return this;
    }

    public CommandWrapperBuilder withJson(String json) {
        this.json = json;
        return this;
    }

    /**
     * Only these five fields reach the wrapper; Fineract's builder also passes client and loan
     * ids.
     */
    public CommandWrapper build() {
        return new CommandWrapper(actionName, entityName, savingsId, href, json);
    }
}
