// Stand-in for the app's own servers: the headhunters recommended to the job seeker, csearch.app-hunter-interest.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The headhunters live in memory; tests put them in with addHunter. The answer lists up to count of them, in the order they were added. */
public class HunterHandler {

    /** A headhunter who recruits in the given industries and answers the given share of applications. */
    public static class Hunter {
        final String ecUserId;
        final String name;
        final String industryNames;
        final String replyData;

        Hunter(String ecUserId, String name, String industryNames, String replyData) {
            this.ecUserId = ecUserId;
            this.name = name;
            this.industryNames = industryNames;
            this.replyData = replyData;
        }
    }

    static final List<Hunter> hunters = new CopyOnWriteArrayList<>();

    static void reset() {
        hunters.clear();
    }

    public static Hunter addHunter(String name, String industryNames, String replyData) {
        Hunter hunter = new Hunter("h" + (hunters.size() + 1), name, industryNames, replyData);
        hunters.add(hunter);
        return hunter;
    }

    static JsonObject handle(LocalServer.Request r) {
        if (!"csearch.app-hunter-interest".equals(r.action())) {
            return null;
        }
        int count;
        try {
            count = Integer.parseInt(r.str("count"));
        } catch (NumberFormatException e) {
            count = hunters.size();
        }
        JsonArray datas = new JsonArray();
        for (Hunter h : hunters.subList(0, Math.max(0, Math.min(count, hunters.size())))) {
            JsonObject o = new JsonObject();
            o.addProperty("ecUserId", h.ecUserId);
            o.addProperty("name", h.name);
            o.addProperty("industryNames", h.industryNames);
            o.addProperty("replyData", h.replyData);
            datas.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("datas", datas);
        return LocalServer.ok(data);
    }
}
