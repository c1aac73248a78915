// Stand-in for the app's own servers: the recruiter's side of the chat (im.crecruit.*), interview invitations (interview.crecruit.*) and batch invitations.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The recruiter's own profile carries the recruiter's IM id ("h" + account id, as {@link ChatHandler}
 * makes it); the recruiter's chat then runs over ChatHandler's token, send and history calls. The
 * other side of a chat is looked up from its IM id.
 */
public class RecruitChatHandler {

    static void reset() {
    }

    static JsonObject handle(LocalServer.Request r) {
        PassportHandler.Account a = PassportHandler.user(r);
        switch (r.action()) {
            case "userr.crecruit.app.get-base-user-info":
                return a == null || !RecruitHandler.recruiters.containsKey(a.id) ? LocalServer.fail("401", "未登录") : baseUserInfo(a);
            case "im.crecruit.chat.get-userinfos":
                return a == null ? LocalServer.fail("401", "未登录") : userInfos(r);
            case "im.crecruit.chat.before-chat":
                // No risk found for this chat.
                return a == null ? LocalServer.fail("401", "未登录") : LocalServer.ok(null);
            case "im.crecruit.askfor.bottom-buttons":
                return a == null ? LocalServer.fail("401", "未登录") : bottomButtons();
            case "im.crecruit.askfor.top-buttons":
                return a == null ? LocalServer.fail("401", "未登录") : topButtons(a, r.str("oppositeImId"));
            default:
                return null;
        }
    }

    /** The recruiter's card as the recruiter's own profile. */
    private static JsonObject baseUserInfo(PassportHandler.Account a) {
        RecruitHandler.Recruiter recruiter = RecruitHandler.recruiters.get(a.id);
        JsonObject data = new JsonObject();
        data.addProperty("curImid", ChatHandler.imId(a, "1"));
        data.addProperty("userName", recruiter.name);
        data.addProperty("userNameShow", recruiter.name);
        data.addProperty("curCompany", recruiter.company);
        data.addProperty("curJobPosition", "招聘负责人");
        data.addProperty("encodedId", a.dynamicId);
        data.addProperty("userPhoto", "");
        return LocalServer.ok(data);
    }

    /** The passport account behind an IM id (either side), or null. */
    static PassportHandler.Account byImId(String imId) {
        if (imId == null || imId.length() < 2) {
            return null;
        }
        for (PassportHandler.Account a : PassportHandler.accounts.values()) {
            if (a.id.equals(imId.substring(1))) {
                return a;
            }
        }
        return null;
    }

    /** The users behind the IM ids asked for: recruiters with their company, job seekers by name. */
    private static JsonObject userInfos(LocalServer.Request r) {
        JsonArray users = new JsonArray();
        JsonElement ids = r.data.get("imUserIdList");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                PassportHandler.Account other = byImId(id.getAsString());
                if (other == null) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("imId", id.getAsString());
                o.addProperty("userId", other.dynamicId);
                RecruitHandler.Recruiter recruiter = id.getAsString().startsWith("h") ? RecruitHandler.recruiters.get(other.id) : null;
                if (recruiter != null) {
                    o.addProperty("userName", recruiter.name);
                    o.addProperty("ecompName", recruiter.company);
                    o.addProperty("userImType", "1");
                } else {
                    o.addProperty("userName", other.name == null ? other.tel : other.name);
                    o.addProperty("userImType", "0");
                }
                o.addProperty("userIcon", "");
                users.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("users", users);
        return LocalServer.ok(data);
    }

    /** No quick replies and no extra tools below the input. */
    private static JsonObject bottomButtons() {
        JsonObject data = new JsonObject();
        data.add("quickReplay", new JsonArray());
        data.add("bottomBtnList", new JsonArray());
        return LocalServer.ok(data);
    }

    /** The recruiter's buttons above the chat; the interview button (bizType 4) may invite (42). */
    private static JsonObject topButtons(PassportHandler.Account a, String oppositeImId) {
        JsonArray list = new JsonArray();
        JsonObject interview = new JsonObject();
        interview.addProperty("bizType", "4");
        interview.addProperty("status", 42);
        interview.addProperty("msg", "约面试");
        list.add(interview);
        JsonObject data = new JsonObject();
        data.add("topBtnList", list);
        data.addProperty("label", "");
        return LocalServer.ok(data);
    }
}
