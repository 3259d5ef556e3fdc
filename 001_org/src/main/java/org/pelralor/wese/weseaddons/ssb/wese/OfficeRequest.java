package org.pelralor.wese.weseaddons.ssb.wese;

import java.util.List;

import org.apache.fineract.organisation.office.domain.Office;
import org.json.JSONArray;

public class OfficeRequest {
    private String tenantIdentifier;
    private JSONArray jsonArray;
    private List<Office> officeList;

    public void loadOffices() {

    }

    /**
     * Only stores the tenant identifier; nothing is loaded here.
     */
    public OfficeRequest(String tenant) {
        tenantIdentifier = tenant;
    }
    public List<Office> getOffice() {
        return officeList;
    }
}
