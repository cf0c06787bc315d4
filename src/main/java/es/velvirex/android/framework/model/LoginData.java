/*
 * Holds the server addresses, product, time zone offsets, language and session credentials used
 * after login, starting from fixed defaults. product and deviceGMT are read from
 * ConfigurationEngine and SystemHelper when an instance is built. setDataFromLogin then overwrites
 * fields from the login response and rebuilds each server URL through getURLService and
 * getHostFromUrl.
 */
package es.velvirex.android.framework.model;

import es.velvirex.android.framework.engine.ConfigurationEngine;
import es.velvirex.android.framework.helper.Formatter;
import es.velvirex.android.framework.helper.SystemHelper;

import java.io.Serializable;

public class LoginData implements Serializable {

    private static final long serialVersionUID = 5038155440010794324L;

    // Services
    private static String SERVICE_MANAGEMENT_REST = "/WTMGRest/wtmg/";
    private static String SERVICE_DATABASE_REST = "/WTDBRest/wtdb/";
    private static String SERVICE_REALTIME_REST = "/WTServerRT/";

    // Elements
    public String serverManagement = "https://apps.quotes.example"
            + SERVICE_MANAGEMENT_REST;
    public String serverDataBase = "https://apps.quotes.example"
            + SERVICE_DATABASE_REST;
    public String serverRealTime = "https://apps.quotes.example"
            + SERVICE_REALTIME_REST;
    public String serverExternalUser = "https://apps.quotes.example/ExternalUsers/";
    public String product = ConfigurationEngine.getInstance().getVelvirexProductId();
    public String finalAdminProduct = "";
    public float serverGMT = 0F;
    public float deviceGMT = SystemHelper.getDeviceGMT();
    public String language = "EN";
    public String usr = "";
    public String password = "";
    public String internalUser = "";
    public String sessionId = "";

    // Methods

    public void setDataFromLogin(String managementServer, String databaseServer, String realTimeServer, String sessionIdentifier,
                                 String internalUserIdentifier, String error, String productId, String finalAdminProductId, String serverGMT) {
        // Every argument must be non-null, because equals is called on each one. An empty string
        // keeps the current value, so a partial response only replaces the fields it carries.
        this.serverManagement = managementServer.equals("") ? this.serverManagement : getURLService(managementServer, SERVICE_MANAGEMENT_REST);
        this.serverDataBase = databaseServer.equals("") ? this.serverDataBase : getURLService(databaseServer, SERVICE_DATABASE_REST);
        this.serverRealTime = realTimeServer.equals("") ? this.serverRealTime : getURLService(realTimeServer, SERVICE_REALTIME_REST);
        this.sessionId = sessionIdentifier.equals("") ? this.sessionId : sessionIdentifier;
        this.internalUser = internalUserIdentifier.equals("") ? this.internalUser : internalUserIdentifier;
        this.product = productId.equals("") ? this.product : productId;
        this.finalAdminProduct = finalAdminProductId.equals("") ? this.finalAdminProduct : finalAdminProductId;
        this.serverGMT = serverGMT.equals("") ? this.serverGMT : Formatter.convertToInt(serverGMT);
    }

    /**
     * Takes the text before the first slash, so the server value is expected to start with the
     * host: "host.example/app" gives "host.example". A string made only of slashes splits to an
     * empty array and gives "", and null also gives "".
     */
    private String getHostFromUrl(String urlServer) {
        String result = "";
        if (urlServer != null) {
            String[] values = urlServer.split("/");
            if (values.length > 0) {
                result = values[0];
            }
        }
        return result;
    }

    private String getURLService(String server, String uriService) {
        String result = "";
        if (server != null) {
            result = "https://" + getHostFromUrl(server) + uriService;
        }
        return result;
    }
}
