package examples;

import com.pelralor.httpbus.SubmissionHandlerEx;
import com.pelralor.httpbus.domain.HttpParams;
import com.pelralor.httpbus.domain.Tenant;
import com.pelralor.httpbus.http.REQUEST_METHOD;

/**
 * The HTTP library's example: logs a tenant in, posts a client and lists the clients.
 * The API's base URL comes from -Dwese.url; the tenant, username and password from the arguments.
 */
public class HttpExample {
    public static void main(String[] args) {
        Tenant tenant = args.length == 3 ? new Tenant(args[0], args[1], args[2]) : new Tenant("default", "mifos", "password");
        SubmissionHandlerEx session = new SubmissionHandlerEx();
        System.out.println("token:   " + session.send(tenant, null, null, true));
        System.out.println("posted:  " + session.send(tenant, new HttpParams(REQUEST_METHOD.POST, "clients"),
                "{\"firstname\":\"Ann\",\"lastname\":\"Banda\"}", false));
        System.out.println("clients: " + session.send(tenant, new HttpParams(REQUEST_METHOD.GET, "clients"), null, false));
    }
}
