package org.apache.fineract.commands.domain;

/**
 * Stand-in for the host's (Apache Fineract) CommandWrapper: a command and its JSON body.
 */
public class CommandWrapper {
    private final String actionName;
    private final String entityName;
    private final Long savingsId;
    private final String href;
    private final String json;

    public CommandWrapper(String actionName, String entityName, Long savingsId, String href, String json) {
        this.actionName = actionName;
        this.entityName = entityName;
        this.savingsId = savingsId;
        this.href = href;
        this.json = json;
    }

    /** The command as a JSON object; its body, itself JSON, is held under "json". */
    @Override
    public String toString() {
        return String.format("{\"actionName\":\"%s\",\"entityName\":\"%s\",\"savingsId\":%d,\"href\":\"%s\",\"json\":%s}",
                actionName, entityName, savingsId, href, json);
    }
}
