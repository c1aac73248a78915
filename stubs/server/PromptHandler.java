// Stand-in for the app's own servers: the job seeker's hint scenes (pupa.user.prompts: counts, unread marks and latest
// entries of the mine and message pages), read from what the other handlers keep about the user.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Each scene asked for (its key as HintUtils names it) is answered as a PromptInfoBean: saved jobs and followed
 * companies as counts, applications as a count, resume viewers, job invitations and interview invitations with the
 * unread ones (each list marks what it shows read) and the latest, each secretary (the app's secretary and the job secretary) with its
 * unread notices and the latest. A scene nothing is kept for is left out.
 */
class PromptHandler {

    static JsonObject handle(LocalServer.Request r) {
        if (!"pupa.user.prompts".equals(r.action())) {
            return null;
        }
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("1006", "登录已失效，请重新登录");
        }
        JsonElement types = r.data.get("types");
        if (types != null && types.isJsonPrimitive()) {
            types = JsonParser.parseString(types.getAsString());
        }
        if (types == null || !types.isJsonArray()) {
            return LocalServer.fail("400", "types 为空");
        }
        JsonObject data = new JsonObject();
        for (JsonElement type : types.getAsJsonArray()) {
            JsonObject scene = scene(a, type.getAsString());
            if (scene != null) {
                data.add(type.getAsString(), scene);
            }
        }
        return LocalServer.ok(data);
    }

    private static JsonObject scene(PassportHandler.Account a, String type) {
        switch (type) {
            case "fol_position":
                return count(JobsHandler.set(JobsHandler.saved, a.id).size());
            case "fol_comp":
                return count(JobsHandler.set(JobsHandler.followed, a.id).size());
            case "apply_history":
                return count(JobsHandler.set(JobsHandler.applied, a.id).size());
            case "who_see_me": {
                List<DiscoverHandler.Viewer> viewers = new ArrayList<>();
                List<DiscoverHandler.Viewer> kept = DiscoverHandler.viewers.get(a.id);
                if (kept != null) {
                    viewers.addAll(kept);
                }
                int unread = 0;
                DiscoverHandler.Viewer latest = null;
                for (DiscoverHandler.Viewer v : viewers) {
                    unread += v.read ? 0 : 1;
                    latest = latest == null || v.viewTime > latest.viewTime ? v : latest;
                }
                return latest == null ? count(0) : latest(count(viewers.size()), unread, latest.compName + "的" + latest.name + "看过你的简历", latest.viewTime);
            }
            case "invite_apply": {
                int n = 0;
                int unread = 0;
                JobsMoreHandler.Invitation latest = null;
                synchronized (JobsMoreHandler.invitations) {
                    for (JobsMoreHandler.Invitation i : JobsMoreHandler.invitations) {
                        if (i.accountId.equals(a.id)) {
                            n++;
                            unread += i.read ? 0 : 1;
                            latest = i;
                        }
                    }
                }
                return latest == null ? count(0) : latest(count(n), unread, latest.recruiterName + "：" + latest.desc, latest.time);
            }
            case "interview_invite": {
                int n = 0;
                int unread = 0;
                RoomHandler.Interview latest = null;
                for (RoomHandler.Interview i : RoomHandler.interviews.values()) {
                    if (i.seeker.id.equals(a.id)) {
                        n++;
                        unread += i.read ? 0 : 1;
                        latest = latest == null || i.inviteTime > latest.inviteTime ? i : latest;
                    }
                }
                return latest == null ? count(0) : latest(count(n), unread, latest.compName + "邀请你面试" + latest.jobName, latest.inviteTime);
            }
            case "lp_secretary":
                return secretary(a, 0);
            case "apply_secretary":
                return secretary(a, 1);
            default:
                return null;
        }
    }

    /** The notices of the secretary of this type: the unread ones (its page marks what it lists read) and the latest. */
    private static JsonObject secretary(PassportHandler.Account a, int type) {
        ApplyHandler.User u = ApplyHandler.user(a.id);
        if (u == null) {
            return null;
        }
        int n = 0;
        int unread = 0;
        AccountHandler.Notice last = null;
        for (AccountHandler.Notice notice : new ArrayList<>(AccountHandler.notices(u))) {
            if (notice.secretaryType == type) {
                n++;
                unread += notice.read ? 0 : 1;
                last = notice;
            }
        }
        JsonObject o = last == null ? count(0) : latest(count(n), unread, last.title, last.msgDate);
        o.addProperty("mute", AccountHandler.muted(a.id, type));
        return o;
    }

    private static JsonObject count(int n) {
        JsonObject o = new JsonObject();
        o.addProperty("typeCount", n);
        o.addProperty("unReadCnt", 0);
        o.addProperty("redFlag", false);
        return o;
    }

    private static JsonObject latest(JsonObject o, int unread, String msg, long time) {
        o.addProperty("unReadCnt", unread);
        o.addProperty("redFlag", unread > 0);
        o.addProperty("lastMsg", msg);
        o.addProperty("lastMsgTime", time);
        return o;
    }
}
