// Stand-in for the app's own servers: the job seeker's nearby place (the home tab's nearby list starts from it)
// the visitor's job list (no login) and the phone number areas of the login page.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CampusHandler {

    /** The place each job seeker chose for the nearby list, by account id and city code. */
    static final Map<String, JsonObject> nearbyAddresses = new ConcurrentHashMap<>();

    static final String[] ADDRESS_FIELDS = {"homeName", "homeAdress", "homeLng", "homeLat", "locationName", "locationLng", "locationLat"};

    /** Phone number areas of the login page: name, shown code, pinyin, number rule, hot (listed first). */
    static final String[][] COUNTRIES = {
            {"中国大陆", "+86", "zhongguodalu", "/^1[0-9]{10}$/", "1"},
            {"中国香港", "+852", "zhongguoxianggang", "/^[5689][0-9]{7}$/", "1"},
            {"中国澳门", "+853", "zhongguoaomen", "/^6[0-9]{7}$/", "1"},
            {"中国台湾", "+886", "zhongguotaiwan", "/^9[0-9]{8}$/", "1"},
            {"澳大利亚", "+61", "aodaliya", "/^4[0-9]{8}$/", "0"},
            {"德国", "+49", "deguo", "/^1[0-9]{9,10}$/", "0"},
            {"韩国", "+82", "hanguo", "/^1[0-9]{8,9}$/", "0"},
            {"美国", "+1", "meiguo", "/^[2-9][0-9]{9}$/", "0"},
            {"日本", "+81", "riben", "/^[789]0[0-9]{8}$/", "0"},
            {"新加坡", "+65", "xinjiapo", "/^[89][0-9]{7}$/", "0"},
            {"英国", "+44", "yingguo", "/^7[0-9]{9}$/", "0"}};

    static void reset() {
        nearbyAddresses.clear();
    }

    static JsonObject handle(LocalServer.Request r) {
        switch (r.action()) {
            case "csearch.app-nologin-recommend-job":
                return visitorJobs();
            case "cbp.touchway.get-tel-config":
                JsonObject tel = new JsonObject();
                tel.add("hot", countries(true));
                tel.add("normal", countries(false));
                return LocalServer.ok(tel);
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

    /** A visitor (no login) sees the posted jobs, newest first (VisitorDataBeanResult). */
    private static JsonObject visitorJobs() {
        JsonArray list = new JsonArray();
        for (JobsHandler.Job job : JobsHandler.newestFirst()) {
            JsonObject o = new JsonObject();
            o.addProperty("title", job.title);
            o.addProperty("company", job.company);
            o.addProperty("salary", job.salaryName());
            o.addProperty("dq", HomeHandler.name(DictionaryHandler.AREAS, job.dqCode));
            o.addProperty("requireWorkYears", job.workYears);
            o.addProperty("requireEduLevel", HomeHandler.name(HomeHandler.EDU_LEVELS, job.eduLevel));
            JsonArray tags = new JsonArray();
            tags.add(job.hrName);
            o.add("userTags", tags);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("recommendJobs", list);
        return LocalServer.ok(data);
    }

    /** The hot areas, or all areas in pinyin order. */
    private static JsonArray countries(boolean hot) {
        List<String[]> rows = new ArrayList<>(Arrays.asList(COUNTRIES));
        if (!hot) {
            Collections.sort(rows, new Comparator<String[]>() {
                @Override
                public int compare(String[] x, String[] y) {
                    return x[2].compareTo(y[2]);
                }
            });
        }
        JsonArray list = new JsonArray();
        for (String[] c : rows) {
            if (!hot || "1".equals(c[4])) {
                JsonObject o = new JsonObject();
                o.addProperty("name", c[0]);
                o.addProperty("codeShow", c[1]);
                o.addProperty("pinyin", c[2]);
                o.addProperty("regex", c[3]);
                list.add(o);
            }
        }
        return list;
    }
}
