// Stand-in for the app's own servers: the job seeker's nearby place (the home tab's nearby list starts from it).
package server;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CampusHandler {

    /** The place each job seeker chose for the nearby list, by account id and city code. */
    static final Map<String, JsonObject> nearbyAddresses = new ConcurrentHashMap<>();

    static final String[] ADDRESS_FIELDS = {"homeName", "homeAdress", "homeLng", "homeLat", "locationName", "locationLng", "locationLat"};

    static void reset() {
        nearbyAddresses.clear();
    }

    static JsonObject handle(LocalServer.Request r) {
        switch (r.action()) {
            case "usercx.user.get-nearby-address":
            case "usercx.user.save-nearby-address":
                break;
            default:
                return null;
        }
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("1006", "登录已失效，请重新登录");
        }
        String dqCode = r.str("dqCode");
        switch (r.action()) {
            case "usercx.user.get-nearby-address":
                // nothing chosen yet in that city: the city alone, without a place
                JsonObject saved = nearbyAddresses.get(a.id + "/" + dqCode);
                JsonObject address = saved == null ? new JsonObject() : saved.deepCopy();
                address.addProperty("dqCode", dqCode);
                return LocalServer.ok(address);
            default:
                JsonObject chosen = new JsonObject();
                for (String field : ADDRESS_FIELDS) {
                    chosen.addProperty(field, r.str(field));
                }
                nearbyAddresses.put(a.id + "/" + dqCode, chosen);
                return LocalServer.ok(null);
        }
    }
}
