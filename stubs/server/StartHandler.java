// Stand-in for the app's own servers: the start's calls (device UUID, agreement log, domain config, app-link exchange).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StartHandler {

    /** Device key (User-Agent and App-Record headers) to the UUID issued for it. */
    static final Map<String, String> uuids = new ConcurrentHashMap<>();
    /** Saved agreement logs: the request's data plus device_uuid and the log kind. */
    public static final List<JsonObject> agreementLogs = Collections.synchronizedList(new ArrayList<JsonObject>());
    /** Short link to the link it stands for. */
    static final Map<String, String> shortLinks = new ConcurrentHashMap<>();

    static void reset() {
        uuids.clear();
        agreementLogs.clear();
        shortLinks.clear();
    }

    /** Registers a short link (as a link service would) for the app-link exchange. */
    public static void addShortLink(String shortLink, String link) {
        shortLinks.put(shortLink, link);
    }

    static JsonObject handle(LocalServer.Request r) {
        switch (r.action()) {
            case "pupa.public.device.generate-uuid":
                return uuid(r);
            case "security.agreement.unlogin.save-agreement-log":
            case "security.agreement.unlogin.save-agreement-sdk-log":
                return agreementLog(r);
            case "pupa.public.domain-config":
                return domainConfig(r);
            case "mobile.exchange-app-link":
                String link = shortLinks.get(r.str("shortLink"));
                return link == null ? LocalServer.fail("404", "短链不存在") : LocalServer.ok(new JsonPrimitive(link));
            default:
                return null;
        }
    }

    /** One UUID per device: a device that sends a UUID issued here keeps it. */
    private static JsonObject uuid(LocalServer.Request r) {
        String sent = r.common("device_uuid");
        if (uuids.containsValue(sent)) {
            return LocalServer.ok(new JsonPrimitive(sent));
        }
        String device = r.header("user-agent") + "|" + r.header("app-record");
        String uuid = uuids.get(device);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            uuids.put(device, uuid);
        }
        return LocalServer.ok(new JsonPrimitive(uuid));
    }

    private static JsonObject agreementLog(LocalServer.Request r) {
        boolean sdk = r.action().endsWith("sdk-log");
        JsonElement types = r.data.get("agreementTypes");
        if (sdk ? r.str("memo").isEmpty() : r.str("sceneTypeCode").isEmpty() || types == null || !types.isJsonArray() || types.getAsJsonArray().size() == 0) {
            return LocalServer.fail("400", "协议参数缺失");
        }
        JsonObject log = r.data.deepCopy();
        log.addProperty("kind", sdk ? "sdk" : "agreement");
        log.addProperty("device_uuid", r.common("device_uuid"));
        agreementLogs.add(log);
        return LocalServer.ok(null);
    }

    /** The host list for the requested domain types (image host when none is named). */
    private static JsonObject domainConfig(LocalServer.Request r) {
        String names = r.str("domain_type", "domainType", "types");
        JsonArray hosts = new JsonArray();
        for (String type : (names.isEmpty() ? "img" : names).split(",")) {
            JsonObject h = new JsonObject();
            h.addProperty("domain_type", type.trim());
            h.addProperty("host", "https://" + type.trim() + "." + LocalServer.DOMAIN + "/");
            hosts.add(h);
        }
        JsonObject data = new JsonObject();
        data.add("hosts", hosts);
        return LocalServer.ok(data);
    }
}
