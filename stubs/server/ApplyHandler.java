// Stand-in for the app's own servers: the job seeker's side after login (register, login trigger, user info, base info status, resume ids, push settings, agreement version, the apply's work-duty and work-status checks, the profile's self-description hint).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Job seekers live in memory under their passport account id; register makes the record. Every
 * call needs the session of a passport login (cookie user_token).
 */
public class ApplyHandler {

    /** A job seeker's record. */
    public static class User {
        public final PassportHandler.Account account;
        public String androidId;
        /** Registered in this session of the app (a new job seeker). */
        public boolean newAppUser;
        /** The base info (name, sex, birth, city...) once saved; null for a new job seeker. */
        public JsonObject baseInfo;
        public JsonObject pushSetting = defaultPushSetting();
        /** The agreement versions accepted, by source type. */
        public final List<String> agreements = Collections.synchronizedList(new ArrayList<String>());

        User(PassportHandler.Account account) {
            this.account = account;
        }
    }

    static final Map<String, User> users = new ConcurrentHashMap<>();
    /** Ids of the users whose hand-login trigger arrived. */
    public static final List<String> logins = Collections.synchronizedList(new ArrayList<String>());

    static void reset() {
        users.clear();
        logins.clear();
    }

    /** The job seeker of a passport account id, or null before register. */
    public static User user(String id) {
        return users.get(id);
    }

    static JsonObject handle(LocalServer.Request r) {
        String action = r.action();
        switch (action) {
            case "pupa.auth.register":
            case "pupa.auth.user-login-trigger":
            case "usercx.user.base-prop":
            case "cresume.register.app.need-improve-info":
            case "cresume.get-resume-ids":
            case "usercx.user.v2.my-push-setting":
            case "pupa.public.save-agreement-version":
            case "cresume.check-work-duty":
            case "cresume.check-work-status":
            case "cresume.register.app.self-assess":
                break;
            default:
                return null;
        }
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("1006", "登录已失效，请重新登录");
        }
        User u = users.get(a.id);
        if ("pupa.auth.register".equals(action)) {
            if (u == null) {
                u = new User(a);
                u.newAppUser = true;
                users.put(a.id, u);
            }
            u.androidId = r.str("androidId");
            return LocalServer.ok(null);
        }
        if (u == null) {
            return LocalServer.fail("1010", "用户未注册");
        }
        switch (action) {
            case "pupa.auth.user-login-trigger":
                logins.add(a.id);
                return LocalServer.ok(null);
            case "usercx.user.base-prop":
                return LocalServer.ok(baseProp(u));
            case "cresume.register.app.need-improve-info":
                return LocalServer.ok(status(u));
            case "cresume.get-resume-ids":
                return LocalServer.ok(resumeIds(ResumeHandler.resumes.get(a.id)));
            case "usercx.user.v2.my-push-setting":
                return LocalServer.ok(u.pushSetting);
            case "cresume.check-work-duty":
                return LocalServer.ok(workDutyGuide(ResumeHandler.resumes.get(a.id), r.data.get("scene")));
            case "cresume.check-work-status": {
                // the work status kept on the resume, for the dialog to start from; none kept, none asked
                ResumeHandler.Resume res = ResumeHandler.resumes.get(a.id);
                JsonObject status = new JsonObject();
                status.addProperty("workStatusCode", res == null || !res.baseInfo.has("workStatusCode") ? "" : res.baseInfo.get("workStatusCode").getAsString());
                return LocalServer.ok(status);
            }
            case "cresume.register.app.self-assess": {
                // the self description's hint (SelfDescHintResult), for the job title of the latest job want
                List<HomeHandler.JobWant> wants = HomeHandler.jobWants(a.id);
                if (r.str("jobtitle").isEmpty() || wants.isEmpty()) {
                    return LocalServer.fail("400", "请先填写求职意向");
                }
                JsonObject hint = new JsonObject();
                hint.addProperty("duty", "说说你做" + HomeHandler.name(DictionaryHandler.JOB_TITLES, wants.get(wants.size() - 1).jobTitleCode) + "的经验、技能和成绩，10-1000个字");
                return LocalServer.ok(hint);
            }
            default:
                String type = r.str("sourceType");
                if (type.isEmpty()) {
                    return LocalServer.fail("400", "sourceType 为空");
                }
                u.agreements.add(type);
                return LocalServer.ok(null);
        }
    }

    /** The name a job seeker shows to others: that of the saved base info, else the account's. */
    static String shownName(PassportHandler.Account a) {
        User u = users.get(a.id);
        String name = u == null ? "" : baseProp(u).get("userShowName").getAsString();
        return name.isEmpty() ? a.name : name;
    }

    /** The user info: the saved base info over the account's own fields (UserBasicInfoBean). */
    private static JsonObject baseProp(User u) {
        JsonObject o = u.baseInfo == null ? new JsonObject() : u.baseInfo.deepCopy();
        o.addProperty("encodedId", Long.toString(Long.parseLong(u.account.id), 36));
        o.addProperty("imId", ChatHandler.imId(u.account, "0"));
        o.addProperty("newAppUser", u.newAppUser);
        if (!o.has("showPrivacyName")) {
            o.addProperty("showPrivacyName", false);
        }
        // the name as it shows to others: with the privacy name on, the surname and 先生 or 女士
        String name = o.has("userName") ? o.get("userName").getAsString() : o.has("name") ? o.get("name").getAsString() : "";
        o.addProperty("userName", name);
        boolean privacy = o.get("showPrivacyName").getAsBoolean() && !name.isEmpty() && o.has("sexName");
        o.addProperty("userShowName", privacy ? name.charAt(0) + ("男".equals(o.get("sexName").getAsString()) ? "先生" : "女士") : name);
        return o;
    }

    /**
     * The job seeker's resume ids (ResumeBriefInfoBean): none before a resume is made; the
     * Chinese resume is the default (the English one, once made, beside it) until the English one is set as
     * the default; each (the English one too) is complete by a fifth for each of its parts that is filled in.
     */
    private static JsonObject resumeIds(ResumeHandler.Resume res) {
        JsonObject ids = new JsonObject();
        ids.addProperty("number", res == null ? 0 : res.englishResume == null ? 1 : 2);
        ids.addProperty("showEditResume", res != null);
        if (res == null) {
            return ids;
        }
        ResumeHandler.Resume def = res.englishDefault && res.englishResume != null ? res.englishResume : res;
        ids.addProperty("defaultResId", def.resId);
        ids.addProperty("zhResId", res.resId);
        if (res.englishResume != null) {
            ids.addProperty("enResId", res.englishResume.resId);
            ids.addProperty("enResIntegrity", integrity(res.englishResume));
        }
        ids.addProperty("defResIntegrity", integrity(def));
        ids.addProperty("zhResIntegrity", integrity(res));
        return ids;
    }

    private static int integrity(ResumeHandler.Resume res) {
        return (ResumeHandler.baseInfo(res).has("realName") ? 20 : 0)
                + (res.selfDescr == null || res.selfDescr.isEmpty() ? 0 : 20)
                + (res.workExperiences.size() > 0 ? 20 : 0)
                + (res.eduExperiences.size() > 0 ? 20 : 0)
                + (HomeHandler.jobWants(res.account.id).size() > 0 ? 20 : 0);
    }

    /**
     * The work-duty guide (ShowWorkDutyGuide) for the first work experience of the resume without
     * duties; empty (nothing to guide) when every one has them.
     */
    private static JsonObject workDutyGuide(ResumeHandler.Resume res, JsonElement scene) {
        JsonObject guide = new JsonObject();
        for (int i = 0; res != null && i < res.workExperiences.size(); i++) {
            JsonObject w = res.workExperiences.get(i).getAsJsonObject();
            if (!w.has("duty") || w.get("duty").getAsString().trim().isEmpty()) {
                guide.add("scene", scene);
                guide.addProperty("describe", "补充工作职责，招聘方更愿意联系你");
                guide.addProperty("resId", res.resId);
                guide.add("companyName", w.get("compName"));
                guide.add("jobtitleName", w.get("title"));
                guide.add("startTime", w.get("start"));
                guide.add("endTime", w.get("end"));
                guide.addProperty("problem", "工作职责未填写");
                break;
            }
        }
        return guide;
    }

    /** What the job seeker still has to fill in (UserInfoStatusBean); the base info comes first. */
    private static JsonObject status(User u) {
        boolean noBase = u.baseInfo == null;
        JsonObject o = new JsonObject();
        o.addProperty("needUserCard", noBase);
        o.addProperty("needDq", noBase || !u.baseInfo.has("dq"));
        o.addProperty("needWorkExp", true);
        o.addProperty("needEduExp", true);
        o.addProperty("needJobWant", true);
        o.addProperty("needSelfDescr", true);
        o.addProperty("needStartJob", noBase || !u.baseInfo.has("startJob"));
        o.addProperty("needWorkStatus", true);
        o.addProperty("telVerified", u.account.tel != null);
        o.addProperty("perfectInfo", noBase ? 0 : 20);
        return o;
    }

    /** New users get every notice on, from 8:00 to 22:00 (MsgNoticeStatusBean). */
    private static JsonObject defaultPushSetting() {
        JsonObject o = new JsonObject();
        o.addProperty("open", true);
        o.addProperty("receiveStart", "08:00");
        o.addProperty("receiveEnd", "22:00");
        for (String s : new String[]{"imPush", "systemPush", "pushDetail", "soundOn", "audioAndVideoPush",
                "jobWantPush", "unReadPush", "allowRecommend", "activitiesPush", "jobFeedbackPush",
                "applyInvitationPush", "jobRecommendPush", "liveBroadcastPush"}) {
            o.addProperty(s, true);
        }
        return o;
    }
}
