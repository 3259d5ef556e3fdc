/*
 * Reads a command response into an entry whose four fields have getters only and are set solely by
 * fromHttpResponse.
 */
package org.pelralor.wese.weseaddons.ssb.pojo;

import org.json.JSONObject;

public class MakerCheckerEntry {
    private String actionName;
    private String entityName;
    private Long savingsAccountId;
    private String commandAsJson;

    /**
     * Reads the command JSON object it is given into the entry
     */
    public static MakerCheckerEntry fromHttpResponse(String httpResponse) {
        // Throws a JSONException unless the text is a JSON object.
        JSONObject jsonObject = new JSONObject(httpResponse);
        MakerCheckerEntry makerCheckerEntry = new MakerCheckerEntry();
        makerCheckerEntry.actionName = jsonObject.optString("actionName");
        makerCheckerEntry.entityName = jsonObject.optString("entityName");
        // The account id comes from the savingsId key; optLong gives zero when that key is absent.
        makerCheckerEntry.savingsAccountId = jsonObject.optLong("savingsId");
        // Keeps the nested command as text; an absent json key becomes the text null through
        // String.valueOf.
        makerCheckerEntry.commandAsJson = String.valueOf(jsonObject.opt("json"));
        return makerCheckerEntry;
    }

    public String getActionName() {
        return actionName;
    }

    public String getEntityName() {
        return entityName;
    }

    public Long getSavingsAccountId() {
        return savingsAccountId;
    }

    public String getCommandAsJson() {
        return commandAsJson;
    }
}
