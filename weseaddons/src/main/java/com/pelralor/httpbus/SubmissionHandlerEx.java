package com.pelralor.httpbus;

import com.pelralor.httpbus.auth.AuthRealm;
import com.pelralor.httpbus.domain.HttpParams;
import com.pelralor.httpbus.domain.Tenant;

public class SubmissionHandlerEx {

	public String send(Tenant tenant, HttpParams httpParams, String payload, boolean firstRequest) {

		SubmissionHandler submissionHandler = new SubmissionHandler();
		String json = null;
		//on the first request log in with the tenant credentials, which also stores the token in auth.json
		//for the following transactions
		if (firstRequest){
			System.err.println("---------------first request------------");
			//this flush method deletes the json stored in the system from previous transactions
			AuthRealm.flushFile();
			String rawParam = authorize(tenant);
			json = submissionHandler.authenticate(rawParam);
		}

		//Http request
		if (httpParams!=null) {

			String rawParam = "realm#WESE";
			//credentials and token are picked up from the stored auth.json
			String response = submissionHandler.request(httpParams, rawParam, payload);
			System.err.println("------------------Processed Transaction-----------");
			return response;
		}

		return json;
	}

	private String authorize(Tenant tenantData){
		String tenant = tenantData.getTenant();
		String username = tenantData.getUsername();
		String password = tenantData.getPassword();

		return String.format("realm#WESE]tenant#%s]username#%s]password#%s]",tenant,username,password);

	}

	public String authorize(String tenant, String username, String password){
		Tenant tenantData = new Tenant(tenant, username, password);
		return authorize(tenantData);
	}

}
