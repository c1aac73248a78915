// Stand-in for the app's own servers: the job seeker's online resume (detail, base info save, diagnosis, attachment sync pop window).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each passport account has one Chinese resume, made on first use with its id taken from the
 * account id; its sections are what the base info save and the test setup put in. Every call
 * needs the session of a passport login (cookie user_token), and only the session's own resume is
 * found by its id.
 */
public class ResumeHandler {

    /** A job seeker's resume (ResumeDetailBean's fields). */
    public static class Resume {
        public final String resId;
        public final PassportHandler.Account account;
        /** The personal info (UserInfoBean's fields). */
        public final JsonObject baseInfo = new JsonObject();
        public String selfDescr;
        public final JsonArray workExperiences = new JsonArray();
        public final JsonArray eduExperiences = new JsonArray();
        public final JsonArray projectExperiences = new JsonArray();
        public final JsonArray jobWants = new JsonArray();

        Resume(PassportHandler.Account account) {
            this.account = account;
            this.resId = "R" + Long.toString(Long.parseLong(account.id), 36);
            if (account.tel != null) {
                baseInfo.addProperty("mobile", account.tel);
                baseInfo.addProperty("verifyMobile", true);
            }
        }
    }

    static final Map<String, Resume> resumes = new ConcurrentHashMap<>();

    static void reset() {
        resumes.clear();
    }

    /** The account's resume, made on first use. */
    public static Resume resume(PassportHandler.Account a) {
        Resume res = resumes.get(a.id);
        if (res == null) {
            res = new Resume(a);
            resumes.put(a.id, res);
        }
        return res;
    }

    static JsonObject handle(LocalServer.Request r) {
        String action = r.action();
        switch (action) {
            case "cresume.app.my-detail":
            case "cresume.app.save-base-info":
            case "cresume.app.resume-diagnosis-detail":
            case "cresume.pop-window":
                break;
            default:
                return null;
        }
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("1006", "登录已失效，请重新登录");
        }
        Resume res = resume(a);
        if ("cresume.pop-window".equals(action)) {
            // no attachment resume uploaded here, so there is nothing to sync
            return LocalServer.ok(new JsonObject());
        }
        String resId = r.str("resId", "encryResId");
        if (!res.resId.equals(resId)) {
            return LocalServer.fail("5000", "简历不存在");
        }
        switch (action) {
            case "cresume.app.my-detail":
                return LocalServer.ok(detail(res));
            case "cresume.app.save-base-info":
                for (Map.Entry<String, JsonElement> f : r.data.entrySet()) {
                    if (!"resId".equals(f.getKey()) && f.getValue().isJsonPrimitive()) {
                        res.baseInfo.add(f.getKey(), f.getValue());
                    }
                }
                return LocalServer.ok(null);
            default:
                return LocalServer.ok(diagnosis(res));
        }
    }

    private static JsonObject detail(Resume res) {
        JsonObject o = new JsonObject();
        o.addProperty("resId", res.resId);
        o.addProperty("isDefaultRes", true);
        o.addProperty("isEnglish", false);
        JsonObject base = res.baseInfo.deepCopy();
        if (!base.has("showName") && base.has("realName")) {
            base.add("showName", base.get("realName"));
        }
        o.add("baseInfo", base);
        if (res.selfDescr != null) {
            o.addProperty("selfDescr", res.selfDescr);
        }
        o.add("workExperiences", res.workExperiences.deepCopy());
        o.add("eduExperiences", res.eduExperiences.deepCopy());
        o.add("projectExperiences", res.projectExperiences.deepCopy());
        o.add("jobWants", res.jobWants.deepCopy());
        o.addProperty("baseCompleted", base.has("realName"));
        o.addProperty("workCompleted", res.workExperiences.size() > 0);
        o.addProperty("eduCompleted", res.eduExperiences.size() > 0);
        o.addProperty("jobWantCompleted", res.jobWants.size() > 0);
        return o;
    }

    /** One card for each section the resume still lacks. */
    private static JsonObject diagnosis(Resume res) {
        JsonArray cards = new JsonArray();
        if (res.workExperiences.size() == 0) {
            cards.add(card(1, "工作经历", "补充工作经历，让招聘方更了解你"));
        }
        if (res.eduExperiences.size() == 0) {
            cards.add(card(2, "教育经历", "补充教育经历，提升简历完整度"));
        }
        if (res.selfDescr == null || res.selfDescr.isEmpty()) {
            cards.add(card(3, "自我评价", "写一段自我评价，展示你的优势"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("diagnosisCount", cards.size());
        o.add("diagnosisCards", cards);
        return o;
    }

    private static JsonObject card(int modelCode, String name, String content) {
        JsonObject c = new JsonObject();
        c.addProperty("modelCode", modelCode);
        c.addProperty("modelName", name);
        c.addProperty("itemName", name);
        c.addProperty("content", content);
        c.addProperty("completeButton", "去完善");
        c.addProperty("ignoreType", 0);
        return c;
    }
}
