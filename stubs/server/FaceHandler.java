// Stand-in for the app's own servers: the identity certification's face side (rcert.identity face calls and the face host's cert.face.* calls).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Collections;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the identity a recruiter submits before the face scan and the failures the face client
 * reports. A recruiter has FACE_TRIES face scans; each reported failure uses one. The face host
 * chooses the Ali channel; there is no vendor here, so its SDK stand-in fails and the report answers
 * with the reported code and message.
 */
public class FaceHandler {

    static final int FACE_TRIES = 3;

    /** Name and certificate number submitted for the face scan, by passport account id. */
    public static final Map<String, String[]> identities = new ConcurrentHashMap<>();
    /** The failure reports of the face client (channel, code, message), in arrival order. */
    public static final List<String[]> failures = Collections.synchronizedList(new ArrayList<String[]>());

    static void reset() {
        identities.clear();
        failures.clear();
    }

    static JsonObject handle(LocalServer.Request r) {
        switch (r.action()) {
            case "rcert.identity.submit-identity-cert-before-check": {
                PassportHandler.Account a = PassportHandler.user(r);
                if (a == null) {
                    return null;
                }
                JsonObject in = r.data;
                JsonElement vo = r.data.get("identityBeforeCheckInputVo");
                if (vo != null && vo.isJsonPrimitive()) {
                    vo = JsonParser.parseString(vo.getAsString());
                }
                if (vo != null && vo.isJsonObject()) {
                    in = vo.getAsJsonObject();
                }
                String name = in.has("name") ? in.get("name").getAsString() : "";
                String number = in.has("certNumber") ? in.get("certNumber").getAsString() : "";
                if (name.isEmpty() || number.isEmpty()) {
                    return LocalServer.fail("400", "请填写姓名和证件号");
                }
                identities.put(a.id, new String[]{name, number});
                JsonObject data = new JsonObject();
                data.addProperty("isOutOfRepeat", false);
                return LocalServer.ok(data);
            }
            case "rcert.identity.get-face-config": {
                if (PassportHandler.user(r) == null) {
                    return null;
                }
                JsonObject data = new JsonObject();
                data.addProperty("usePhoto", false);
                data.addProperty("leftCnt", Math.max(0, FACE_TRIES - failures.size()));
                return LocalServer.ok(data);
            }
            case "cert.face.choice-channel": {
                JsonObject data = new JsonObject();
                data.addProperty("channel", "0");
                return LocalServer.ok(data);
            }
            case "cert.face.report-error-log": {
                failures.add(new String[]{r.str("channel"), r.str("errorCode"), r.str("errorMsg")});
                JsonObject data = new JsonObject();
                data.addProperty("code", r.str("errorCode"));
                data.addProperty("msg", r.str("errorMsg"));
                return LocalServer.ok(data);
            }
            default:
                return null;
        }
    }
}
