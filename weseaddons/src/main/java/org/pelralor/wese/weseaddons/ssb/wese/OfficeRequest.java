/*
 * Fetches one tenant's offices from the offices endpoint and keeps them as Office objects built
 * from each entry's name. loadOffices must run before getOffice, which otherwise returns null.
 */
package org.pelralor.wese.weseaddons.ssb.wese;

import com.pelralor.httpbus.SubmissionHandler;
import com.pelralor.httpbus.domain.HttpParams;
import com.pelralor.httpbus.http.REQUEST_METHOD;

import java.util.ArrayList;
import java.util.List;

import org.apache.fineract.organisation.office.domain.Office;
import org.json.JSONArray;

public class OfficeRequest {
    private String tenantIdentifier;
    private JSONArray jsonArray;
    private List<Office> officeList;

    /**
     * Reads the tenant's offices from the WESE API; credentials and token are picked up from the
     * stored auth.json, as SubmissionHandlerEx does.
     */
    public void loadOffices() {
        // For tenant t1 this gives "realm#WESE]tenant#t1]", in ParamParser's key#value] format.
        String rawParam = String.format("realm#WESE]tenant#%s]", tenantIdentifier);
        String response = new SubmissionHandler().request(new HttpParams(REQUEST_METHOD.GET, "offices"), rawParam, null);
        // The response must be a JSON array, otherwise the JSONArray constructor throws
        // JSONException.
        jsonArray = new JSONArray(response);
        officeList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // optString yields an empty string when an entry has no name.
            officeList.add(new Office(jsonArray.getJSONObject(i).optString("name")));
        }
    }

    public OfficeRequest(String tenant) {
        tenantIdentifier = tenant;
    }
    public List<Office> getOffice() {
        return officeList;
    }
}
