// Stand-in for the app's own servers: the recruiter's side of the chat (im.crecruit.*), interview invitations (interview.crecruit.*) and batch invitations.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The recruiter's own profile carries the recruiter's IM id ("h" + account id, as {@link ChatHandler}
 * makes it); the recruiter's chat then runs over ChatHandler's token, send and history calls. The
 * other side of a chat is looked up from its IM id.
 */
public class RecruitChatHandler {

    /** The recruiter (passport account id) who sent each invitation, by invitation id (RoomHandler's store). */
    static final Map<Long, String> inviters = new ConcurrentHashMap<>();

    /** Batch invitations the recruiter (passport account id) has bought; none unless bought. */
    public static final Map<String, Integer> batchProps = new ConcurrentHashMap<>();
    /** Batch invitations sent, as "recruiter account id|job id|user id". */
    public static final List<String> batchInvitations = Collections.synchronizedList(new ArrayList<String>());

    static void reset() {
        inviters.clear();
        batchProps.clear();
        batchInvitations.clear();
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
            case "im.crecruit.base.imid":
                return a == null ? LocalServer.fail("401", "未登录") : imIdOf(r);
            case "interview.crecruit.to-interview":
                return recruiter(a) ? toInterview(a, r) : LocalServer.fail("401", "未登录");
            case "interview.crecruit.before-create":
                return recruiter(a) ? beforeCreate(a, r) : LocalServer.fail("401", "未登录");
            case "interview.crecruit.create":
                return recruiter(a) ? create(a, r) : LocalServer.fail("401", "未登录");
            case "interview.crecruit.modify":
                return recruiter(a) ? modify(a, r) : LocalServer.fail("401", "未登录");
            case "interview.crecruit.cancel":
                return recruiter(a) ? cancel(a, r) : LocalServer.fail("401", "未登录");
            case "strategy.invite.talent.get-invite-talent-list-4app":
                return recruiter(a) ? talents(a, r) : LocalServer.fail("401", "未登录");
            case "strategy.invite.talent.bath-chat":
                return recruiter(a) ? batchChat(a, r) : LocalServer.fail("401", "未登录");
            default:
                return null;
        }
    }

    private static boolean recruiter(PassportHandler.Account a) {
        return a != null && RecruitHandler.recruiters.containsKey(a.id);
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

    /**
     * The recruiter's buttons above the chat; the interview button (bizType 4) invites (42), or
     * shows the invitation waiting for an answer (43) or accepted (44).
     */
    private static JsonObject topButtons(PassportHandler.Account a, String oppositeImId) {
        JsonArray list = new JsonArray();
        RoomHandler.Interview open = openInterview(a, byImId(oppositeImId));
        JsonObject interview = new JsonObject();
        interview.addProperty("bizType", "4");
        interview.addProperty("status", open == null ? 42 : open.status == 0 ? 43 : 44);
        interview.addProperty("msg", open == null ? "约面试" : open.status == 0 ? "待接受" : "待面试");
        list.add(interview);
        JsonObject data = new JsonObject();
        data.add("topBtnList", list);
        data.addProperty("label", "");
        return LocalServer.ok(data);
    }

    /** The IM id of a user (its user id) on one side ("0" job seeker, "1" recruiter). */
    private static JsonObject imIdOf(LocalServer.Request r) {
        for (PassportHandler.Account other : PassportHandler.accounts.values()) {
            if (other.dynamicId.equals(r.str("userId"))) {
                JsonObject data = new JsonObject();
                data.addProperty("imId", ChatHandler.imId(other, r.str("imUserType").isEmpty() ? "0" : r.str("imUserType")));
                return LocalServer.ok(data);
            }
        }
        return LocalServer.fail("404", "用户不存在");
    }

    /** The invitation of this recruiter to the job seeker that is still waiting or accepted, or null. */
    private static RoomHandler.Interview openInterview(PassportHandler.Account a, PassportHandler.Account seeker) {
        RoomHandler.Interview open = null;
        for (RoomHandler.Interview i : RoomHandler.interviews.values()) {
            if (seeker != null && i.seeker.id.equals(seeker.id) && a.id.equals(inviters.get(i.invitationId))
                    && (i.status == 0 || i.status == 1)) {
                open = i;
            }
        }
        return open;
    }

    /** An open invitation to the job seeker opens its detail; else a new one may be made (0). */
    private static JsonObject toInterview(PassportHandler.Account a, LocalServer.Request r) {
        RoomHandler.Interview open = openInterview(a, byImId(r.str("oppositeImId")));
        JsonObject data = new JsonObject();
        data.addProperty("existInterviewId", open == null ? 0 : open.invitationId);
        data.addProperty("existInterviewType", open == null ? 0 : open.interviewType);
        data.addProperty("curtInterviewType", r.str("interviewType").isEmpty() ? 0 : Integer.parseInt(r.str("interviewType")));
        return LocalServer.ok(data);
    }

    /** Where the job is: its city and the company. */
    private static String address(JobsHandler.Job job) {
        String city = HomeHandler.name(DictionaryHandler.AREAS, job.dqCode);
        return (city == null ? "" : city) + job.company;
    }

    /** The form filled in ahead: the job seeker, and the recruiter's newest job with its address. */
    private static JsonObject beforeCreate(PassportHandler.Account a, LocalServer.Request r) {
        PassportHandler.Account seeker = byImId(r.str("oppositeImId"));
        if (seeker == null) {
            return LocalServer.fail("404", "用户不存在");
        }
        RecruitHandler.Recruiter recruiter = RecruitHandler.recruiters.get(a.id);
        JsonObject form = new JsonObject();
        form.addProperty("usercId", seeker.dynamicId);
        form.addProperty("usercName", seeker.name == null ? seeker.tel : seeker.name);
        form.addProperty("portrait", "");
        form.addProperty("interviewType", r.str("interviewType").isEmpty() ? 1 : Integer.parseInt(r.str("interviewType")));
        form.addProperty("resumeViewScene", "interview");
        form.addProperty("comment", "");
        if (!recruiter.jobIds.isEmpty()) {
            JobsHandler.Job job = JobsHandler.jobs.get(recruiter.jobIds.get(recruiter.jobIds.size() - 1));
            form.addProperty("jobId", job.id);
            form.addProperty("jobKind", job.jobKind);
            form.addProperty("jobName", job.title);
            form.addProperty("jobSalaryDesc", job.salaryName());
            form.addProperty("address", address(job));
        }
        JsonObject data = new JsonObject();
        data.add("preData", form);
        return LocalServer.ok(data);
    }

    /** The job seeker with this user id, or null. */
    private static PassportHandler.Account byUserId(String userId) {
        for (PassportHandler.Account other : PassportHandler.accounts.values()) {
            if (other.dynamicId.equals(userId)) {
                return other;
            }
        }
        return null;
    }

    /**
     * Sends the invitation: one of the recruiter's jobs, a time ahead (yyyyMMddHHmmss), an address
     * for an interview on site; it joins the job seeker's invitations, waiting for the answer.
     */
    private static JsonObject create(PassportHandler.Account a, LocalServer.Request r) {
        PassportHandler.Account seeker = byUserId(r.str("usercId"));
        JsonObject form = r.data.has("inputForm") && r.data.get("inputForm").isJsonObject() ? r.data.getAsJsonObject("inputForm") : new JsonObject();
        long jobId = form.has("jobId") ? form.get("jobId").getAsLong() : 0;
        JobsHandler.Job job = JobsHandler.jobs.get(jobId);
        int type = form.has("interviewType") ? form.get("interviewType").getAsInt() : 1;
        String address = form.has("address") ? form.get("address").getAsString() : "";
        long time;
        try {
            time = new SimpleDateFormat("yyyyMMddHHmmss").parse(form.has("interviewTime") ? form.get("interviewTime").getAsString() : "").getTime();
        } catch (ParseException e) {
            return LocalServer.fail("400", "请选择面试时间");
        }
        if (seeker == null) {
            return LocalServer.fail("404", "候选人不存在");
        }
        if (job == null || !RecruitHandler.recruiters.get(a.id).jobIds.contains(jobId)) {
            return LocalServer.fail("400", "请选择面试职位");
        }
        if (type != 2 && address.isEmpty()) {
            return LocalServer.fail("400", "请填写面试地点");
        }
        if (time <= System.currentTimeMillis()) {
            return LocalServer.fail("400", "面试时间已过");
        }
        if (openInterview(a, seeker) != null) {
            return LocalServer.fail("400", "已向该候选人发送过面试邀请");
        }
        RecruitHandler.Recruiter recruiter = RecruitHandler.recruiters.get(a.id);
        RoomHandler.Interview i = RoomHandler.addInterview(seeker, recruiter.name, "招聘负责人", recruiter.company,
                job.title, job.salaryName(), type, time);
        i.address = type == 2 ? "" : address;
        inviters.put(i.invitationId, a.id);
        JsonObject data = new JsonObject();
        data.addProperty("interviewId", i.invitationId);
        return LocalServer.ok(data);
    }

    /** This recruiter's invitation with the request's interview id, or null. */
    private static RoomHandler.Interview own(PassportHandler.Account a, LocalServer.Request r) {
        long id;
        try {
            id = Long.parseLong(r.str("interviewId"));
        } catch (NumberFormatException e) {
            return null;
        }
        RoomHandler.Interview i = RoomHandler.interview(id);
        return i != null && a.id.equals(inviters.get(id)) ? i : null;
    }

    /** A change cancels the invitation and sends a new one with the new form. */
    private static JsonObject modify(PassportHandler.Account a, LocalServer.Request r) {
        RoomHandler.Interview old = own(a, r);
        if (old == null || (old.status != 0 && old.status != 1)) {
            return LocalServer.fail("404", "面试不存在或已结束");
        }
        int status = old.status;
        old.status = 3;
        JsonObject sent = create(a, r);
        if (sent.get("data") == null || sent.get("data").isJsonNull()) {
            old.status = status;
        }
        return sent;
    }

    /** The recruiter calls off an invitation that is waiting or accepted. */
    private static JsonObject cancel(PassportHandler.Account a, LocalServer.Request r) {
        RoomHandler.Interview i = own(a, r);
        if (i == null || (i.status != 0 && i.status != 1)) {
            return LocalServer.fail("404", "面试不存在或已结束");
        }
        i.status = 3;
        return LocalServer.ok(null);
    }

    /** The recruiter's own job with the request's job id, or null. */
    private static JobsHandler.Job ownJob(PassportHandler.Account a, LocalServer.Request r) {
        long jobId;
        try {
            jobId = Long.parseLong(r.str("jobId"));
        } catch (NumberFormatException e) {
            return null;
        }
        return RecruitHandler.recruiters.get(a.id).jobIds.contains(jobId) ? JobsHandler.jobs.get(jobId) : null;
    }

    /** The resumes on offer that a batch invitation for the job may reach, not yet invited for it. */
    private static JsonObject talents(PassportHandler.Account a, LocalServer.Request r) {
        JobsHandler.Job job = ownJob(a, r);
        if (job == null) {
            return LocalServer.fail("404", "职位不存在");
        }
        JsonArray list = new JsonArray();
        synchronized (RecruitHandler.resumes) {
            for (RecruitHandler.Resume resume : RecruitHandler.resumes) {
                if (!batchInvitations.contains(a.id + "|" + job.id + "|" + resume.userId)) {
                    list.add(RecruitHandler.card(resume));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return LocalServer.ok(data);
    }

    /** Each selected user takes one bought batch invitation; without enough of them nothing is sent. */
    private static JsonObject batchChat(PassportHandler.Account a, LocalServer.Request r) {
        JobsHandler.Job job = ownJob(a, r);
        JsonElement ids = r.data.get("oppositeUserIds");
        if (job == null || ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            return LocalServer.fail("400", "请选择要邀请的人才");
        }
        int left = batchProps.getOrDefault(a.id, 0);
        if (left < ids.getAsJsonArray().size()) {
            return LocalServer.fail("400", "批量邀约道具剩余" + left + "次，请先购买");
        }
        batchProps.put(a.id, left - ids.getAsJsonArray().size());
        for (JsonElement id : ids.getAsJsonArray()) {
            batchInvitations.add(a.id + "|" + job.id + "|" + id.getAsString());
        }
        return LocalServer.ok(null);
    }
}
