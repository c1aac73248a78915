// Stand-in for the app's own servers: the recruiter's video interview rooms, fast interviews, certification and the customer service video re-check.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * What the recruiter's calls save is kept in memory under the recruiter's passport account; tests put
 * in the video interviews a recruiter holds with addVideoInterview.
 */
public class RecruitCertHandler {

    /** A video interview a recruiter holds with a candidate, and what the recruiter did in its room. */
    public static class VideoInterview {
        public final long interviewId;
        public final PassportHandler.Account recruiter;
        public final PassportHandler.Account candidate;
        public final String candidateName;
        public final long interviewTime;
        /** 0 waiting, 1 accepted, 2 refused, 3 cancelled, 4 over. */
        public volatile int status = 1;
        /** The recruiter is in the room (between enter and leave). */
        public volatile boolean inRoom;
        /** "check", "enter", "call", "leave" in arrival order. */
        public final List<String> roomEvents = Collections.synchronizedList(new ArrayList<String>());

        VideoInterview(long interviewId, PassportHandler.Account recruiter, PassportHandler.Account candidate,
                       String candidateName, long interviewTime) {
            this.interviewId = interviewId;
            this.recruiter = recruiter;
            this.candidate = candidate;
            this.candidateName = candidateName;
            this.interviewTime = interviewTime;
        }

        public String channel() {
            return "rinterview_" + interviewId;
        }

        /** The candidate's IM id, the opposite side of the recruiter's call. */
        public String candidateImId() {
            return ChatHandler.imId(candidate, "0");
        }
    }

    /** A candidate a headhunter recommended to a recruiter for a fast interview. */
    public static class FastCandidate {
        public final long canId;
        public final PassportHandler.Account recruiter;
        public final String name;
        public final String jobTitle;
        public final String hunterName;
        public final String hunterPhone;
        public final long recommendTime = System.currentTimeMillis();
        /** "1" waiting for the recruiter, "2" invited, "3" not fit. */
        public volatile String status = "1";
        /** The invitation as sent (inviterViewInputVo), or the not-fit answer as sent. */
        public volatile JsonObject answer;
        /** The recommended job seeker's own resume, when he has one here; its self-evaluation and additional information show. */
        public volatile ResumeHandler.Resume resume;

        FastCandidate(long canId, PassportHandler.Account recruiter, String name, String jobTitle, String hunterName, String hunterPhone) {
            this.canId = canId;
            this.recruiter = recruiter;
            this.name = name;
            this.jobTitle = jobTitle;
            this.hunterName = hunterName;
            this.hunterPhone = hunterPhone;
        }
    }

    static final AtomicLong ids = new AtomicLong(88000);
    static final Map<Long, VideoInterview> videoInterviews = new ConcurrentHashMap<>();
    static final Map<Long, FastCandidate> fastCandidates = new ConcurrentHashMap<>();

    /** The e-mail domains a company's staff have, by company name (what the company registered). */
    static final Map<String, List<String>> companyEmailSuffixes = new ConcurrentHashMap<>();
    /** The code last mailed to each address (what the recruiter reads in the mailbox). */
    static final Map<String, String> mailCodes = new ConcurrentHashMap<>();
    /** The recruiter's incumbency certification (the submitted form and its status), by passport account id. */
    public static final Map<String, JsonObject> incumbencyCerts = new ConcurrentHashMap<>();

    /** A video re-check with customer service the recruiter asked for, and what happened in its room. */
    public static class ReCheckTask {
        public final int taskId;
        public final PassportHandler.Account recruiter;
        /** "room-info", "permission", "entered", "reset" in arrival order. */
        public final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        /** 0 waiting for the recruiter, 1 calling customer service. */
        public volatile int status;
        /** Customer service passed the recruiter on the call; no agent works here, a test passes him as one would. */
        public volatile boolean passed;

        ReCheckTask(int taskId, PassportHandler.Account recruiter) {
            this.taskId = taskId;
            this.recruiter = recruiter;
        }

        public String channel() {
            return "recheck_" + taskId;
        }
    }

    /** The recruiter's latest video re-check task, by passport account id. */
    public static final Map<String, ReCheckTask> reCheckTasks = new ConcurrentHashMap<>();
    /** The re-check by mailbox the recruiter submitted, by passport account id: passed (a company address) or waiting for review (another address). */
    public static final Map<String, Boolean> mailReChecks = new ConcurrentHashMap<>();

    /** A recruiter's request that an admin of the company confirm he works there (the admin-audit certification). */
    public static class AdminAudit {
        public final String applyId;
        public final PassportHandler.Account applicant;
        public final String adminId;
        public final String compName;
        public final String position;
        /** "1" waiting for the admin, "2" passed, "3" not passed (reason kept). */
        public volatile String status = "1";
        public volatile String reason;
        /** The department and company mailbox the HR's request gives (the headhunter's gives none). */
        public volatile String department;
        public volatile String email;

        AdminAudit(String applyId, PassportHandler.Account applicant, String adminId, String compName, String position) {
            this.applyId = applyId;
            this.applicant = applicant;
            this.adminId = adminId;
            this.compName = compName;
            this.position = position;
        }
    }

    /** The admin-audit requests by their id, in the order made. */
    public static final Map<String, AdminAudit> adminAudits = Collections.synchronizedMap(new java.util.LinkedHashMap<String, AdminAudit>());
    /** The reasons an admin may give for not passing a request. */
    static final String[] NOT_PASS_REASONS = {"非本公司员工", "职位信息不符", "已离职"};

    static void reset() {
        reCheckTasks.clear();
        mailReChecks.clear();
        videoInterviews.clear();
        fastCandidates.clear();
        companyEmailSuffixes.clear();
        mailCodes.clear();
        incumbencyCerts.clear();
        adminAudits.clear();
        serviceCalls.clear();
    }

    /** The certification calls with customer service (客服协助认证, 客服认证) the recruiters asked for: task id to account id. */
    public static final Map<String, String> serviceCalls = new ConcurrentHashMap<>();

    /** The company's admins (its recruiters who hold resources or sub-accounts) other than the recruiter, by account id. */
    static List<String> companyAdmins(String compName, PassportHandler.Account a) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, RecruitHandler.Recruiter> e : RecruitHandler.recruiters.entrySet()) {
            if (!e.getKey().equals(a.id) && e.getValue().company.equals(compName)
                    && (CompanyEditHandler.resources.containsKey(e.getKey()) || CompanyEditHandler.subAccounts.containsKey(e.getKey()))) {
                out.add(e.getKey());
            }
        }
        return out;
    }

    /** The requests still waiting for the admin's audit. */
    static List<AdminAudit> waitingAudits(PassportHandler.Account admin) {
        List<AdminAudit> out = new ArrayList<>();
        synchronized (adminAudits) {
            for (AdminAudit audit : adminAudits.values()) {
                if (audit.adminId.equals(admin.id) && "1".equals(audit.status)) {
                    out.add(audit);
                }
            }
        }
        return out;
    }

    /**
     * The recruiter has yet to certify working at its company: its certification waits to be filled
     * ("0"), so the access check leads to the certification.
     */
    public static void uncertified(PassportHandler.Account a) {
        JsonObject cert = new JsonObject();
        cert.addProperty("incumbencyCertifyStatus", "0");
        cert.addProperty("enumUserCertRoleType", 1);
        RecruitHandler.Recruiter recruiter = RecruitHandler.recruiters.get(a.id);
        cert.addProperty("compName", recruiter == null ? "" : recruiter.company);
        incumbencyCerts.put(a.id, cert);
    }

    /** The access check's code for a recruiter whose certification isn't passed ("6019"), or null. */
    static String accessCode(PassportHandler.Account a) {
        JsonObject cert = incumbencyCerts.get(a.id);
        return cert == null || "2".equals(cert.get("incumbencyCertifyStatus").getAsString()) ? null : "6019";
    }

    /** The company's registered e-mail domains, e.g. "xinghe.test". */
    public static void addCompanyEmailSuffix(String company, String suffix) {
        companyEmailSuffixes.computeIfAbsent(company, k -> Collections.synchronizedList(new ArrayList<String>())).add(suffix);
    }

    /** The verification code last mailed to the address, or null. */
    public static String mailCode(String email) {
        return mailCodes.get(email);
    }

    /** A headhunter recommends a candidate to the recruiter; it waits in the recruiter's fast interview list. */
    public static FastCandidate addFastCandidate(PassportHandler.Account recruiter, String name, String jobTitle,
                                                 String hunterName, String hunterPhone) {
        FastCandidate c = new FastCandidate(ids.incrementAndGet(), recruiter, name, jobTitle, hunterName, hunterPhone);
        fastCandidates.put(c.canId, c);
        return c;
    }

    public static VideoInterview addVideoInterview(PassportHandler.Account recruiter, PassportHandler.Account candidate,
                                                   String candidateName, long interviewTime) {
        VideoInterview v = new VideoInterview(ids.incrementAndGet(), recruiter, candidate, candidateName, interviewTime);
        videoInterviews.put(v.interviewId, v);
        return v;
    }

    /** The recruiter's newest video interview room with the job seeker of this IM id that has not ended, or null. */
    static VideoInterview room(PassportHandler.Account recruiter, String candidateImId) {
        VideoInterview room = null;
        for (VideoInterview v : videoInterviews.values()) {
            if (v.recruiter == recruiter && v.candidateImId().equals(candidateImId) && v.status <= 1
                    && System.currentTimeMillis() <= v.interviewTime + 2 * 3600 * 1000L
                    && (room == null || v.interviewId > room.interviewId)) {
                room = v;
            }
        }
        return room;
    }

    static JsonObject handle(LocalServer.Request r) {
        String action = r.action();
        if (action.startsWith("im.video.room.")) {
            return videoRoom(r, action);
        }
        if (action.startsWith("god.candidate.b.")) {
            return fastInterview(r, action);
        }
        if (action.startsWith("rcert.")) {
            return certification(r, action);
        }
        if (action.startsWith("sec.yst.") || action.startsWith("tdvideo.security.v2.")) {
            return videoReCheck(r, action);
        }
        return null;
    }

    /** The recruiter's side of a video interview room: entry check, room info and token, entering, calling and leaving. */
    private static JsonObject videoRoom(LocalServer.Request r, String action) {
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("1006", "登录已失效，请重新登录");
        }
        VideoInterview v = null;
        for (VideoInterview each : videoInterviews.values()) {
            if (each.recruiter == a && (String.valueOf(each.interviewId).equals(r.str("interviewId"))
                    || each.channel().equals(r.str("channel"))
                    || "0".equals(r.str("interviewId")) && each.candidateImId().equals(r.str("oppositeImId")))) {
                v = each;
            }
        }
        if (v == null) {
            return LocalServer.fail("5000", "面试不存在");
        }
        long now = System.currentTimeMillis();
        switch (action) {
            case "im.video.room.enter-check":
                v.roomEvents.add("check");
                if (v.status == 3 || v.status == 2) {
                    return LocalServer.fail("33002", "面试已取消");
                }
                if (now < v.interviewTime - 30 * 60 * 1000L) {
                    return LocalServer.fail("33000", "请在面试开始前30分钟内进入面试间");
                }
                if (v.status == 4 || now > v.interviewTime + 2 * 3600 * 1000L) {
                    return LocalServer.fail("33001", "本场面试已结束，可重新邀约候选人");
                }
                JsonObject check = new JsonObject();
                check.addProperty("interviewTime", new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(v.interviewTime)));
                return LocalServer.ok(check);
            case "im.video.room.get-room-info": {
                JsonObject token = new JsonObject();
                token.addProperty("channel", v.channel());
                token.addProperty("appId", "rtc-" + LocalServer.DOMAIN);
                token.addProperty("token", token(v, a));
                token.addProperty("uid", (int) (Long.parseLong(a.id) % 1000000000L) + 1);
                JsonObject data = new JsonObject();
                data.add("tokenForm", token);
                data.addProperty("usercId", v.candidate.id);
                data.addProperty("usercName", v.candidateName);
                data.addProperty("usercPortrait", "");
                RecruitHandler.Recruiter recruiter = RecruitHandler.recruiters.get(a.id);
                data.addProperty("recruiterName", recruiter == null ? "" : recruiter.name);
                data.addProperty("interviewTime", new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date(v.interviewTime)));
                return LocalServer.ok(data);
            }
            case "im.video.room.get-token": {
                JsonObject data = new JsonObject();
                data.addProperty("token", token(v, a));
                data.addProperty("channel", v.channel());
                return LocalServer.ok(data);
            }
            case "im.video.room.enter":
                v.inRoom = true;
                v.roomEvents.add("enter");
                return LocalServer.ok(null);
            case "im.video.room.call-opposite":
                v.roomEvents.add("call");
                return LocalServer.ok(null);
            case "im.video.room.leave":
                v.inRoom = false;
                v.roomEvents.add("leave");
                return LocalServer.ok(null);
            default:
                return null;
        }
    }

    /** The fast interview: the pending candidates, a candidate's report, the invitation form and answer, not fit. */
    private static JsonObject fastInterview(LocalServer.Request r, String action) {
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("1006", "登录已失效，请重新登录");
        }
        if ("god.candidate.b.get-pending-candidates".equals(action)) {
            List<FastCandidate> pending = new ArrayList<>();
            for (FastCandidate c : fastCandidates.values()) {
                if (c.recruiter == a && ("0".equals(c.status) || "1".equals(c.status))) {
                    pending.add(c);
                }
            }
            Collections.sort(pending, (x, y) -> Long.compare(y.canId, x.canId));
            int page = r.str("curPage").isEmpty() ? 0 : Integer.parseInt(r.str("curPage"));
            JsonArray list = new JsonArray();
            for (int i = page * RecruitHandler.PAGE_SIZE; i < pending.size() && i < (page + 1) * RecruitHandler.PAGE_SIZE; i++) {
                FastCandidate c = pending.get(i);
                JsonObject o = new JsonObject();
                o.addProperty("canId", c.canId);
                o.addProperty("canName", c.name);
                o.addProperty("resName", c.name);
                o.addProperty("ejobTitle", c.jobTitle);
                o.addProperty("recommendTime", new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(c.recommendTime)));
                o.addProperty("status", c.status);
                o.addProperty("statusLabel", "待处理");
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("hasNext", (page + 1) * RecruitHandler.PAGE_SIZE < pending.size());
            data.addProperty("nextCursor", page + 1);
            return LocalServer.ok(data);
        }
        // the reasons are asked before a candidate is chosen: the app sends none
        if ("god.candidate.b.get-unsuitable-reasons".equals(action)) {
            JsonObject data = new JsonObject();
            data.addProperty("unsuitableReasonTitle", "不合适的原因");
            JsonArray reasons = new JsonArray();
            reasons.add("工作经验不符");
            reasons.add("能力不匹配");
            reasons.add("期望薪资过高");
            data.add("unsuitableReasonList", reasons);
            data.addProperty("serviceJudgementTitle", "对猎头服务的评价");
            JsonArray judgement = new JsonArray();
            judgement.add("推荐精准");
            judgement.add("推荐不精准");
            data.add("serviceJudgement", judgement);
            return LocalServer.ok(data);
        }
        String canId = r.str("canId");
        if (canId.isEmpty() && r.data.has("inviterViewInputVo")) {
            canId = JsonParser.parseString(r.str("inviterViewInputVo")).getAsJsonObject().get("canId").getAsString();
        }
        FastCandidate c = canId.isEmpty() ? null : fastCandidates.get(Long.parseLong(canId));
        if (c == null || c.recruiter != a) {
            return LocalServer.fail("5000", "候选人不存在");
        }
        RecruitHandler.Recruiter recruiter = RecruitHandler.recruiters.get(a.id);
        switch (action) {
            case "god.candidate.b.get-candidate-detail4app": {
                JsonObject data = new JsonObject();
                data.addProperty("canId", c.canId);
                data.addProperty("resId", "R" + c.canId);
                data.addProperty("resName", c.name);
                data.addProperty("eJobTitle", c.jobTitle);
                data.addProperty("hunterName", c.hunterName);
                data.addProperty("hunterPhone", c.hunterPhone);
                data.addProperty("hunterType", 1);
                data.addProperty("status", c.status);
                data.addProperty("canShare", false);
                data.addProperty("recommendTime", new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(c.recommendTime)));
                return LocalServer.ok(data);
            }
            case "god.candidate.b.get-resume-detail4app": {
                // the interview resume: the candidate's name, with what his own resume holds
                JsonObject form = new JsonObject();
                form.addProperty("res_id", c.canId);
                if (c.resume != null) {
                    form.addProperty("res_selfassess", c.resume.selfDescr);
                    form.addProperty("res_addition", c.resume.additionalInfo);
                    form.add("projectExpFormList", c.resume.projectExperiences.deepCopy());
                }
                JsonObject show = new JsonObject();
                show.addProperty("resNameShow", c.name);
                show.addProperty("canName", c.name);
                show.add("resumeForm", form);
                JsonObject data = new JsonObject();
                data.add("resumeShowForm", show);
                data.addProperty("canShare", false);
                data.addProperty("canStatus", c.status);
                return LocalServer.ok(data);
            }
            case "god.candidate.b.get-invite-info": {
                JsonObject data = new JsonObject();
                data.addProperty("canName", c.name);
                data.addProperty("eJobTitle", c.jobTitle);
                data.addProperty("hrName", recruiter == null ? "" : recruiter.name);
                data.addProperty("hrPhone", a.tel);
                data.addProperty("hunterType", 1);
                data.addProperty("canStartInterview", "1".equals(c.status) || "0".equals(c.status));
                // the next three working days at ten in the morning
                JsonArray times = new JsonArray();
                java.util.Calendar day = java.util.Calendar.getInstance();
                while (times.size() < 3) {
                    day.add(java.util.Calendar.DAY_OF_MONTH, 1);
                    int weekDay = day.get(java.util.Calendar.DAY_OF_WEEK);
                    if (weekDay != java.util.Calendar.SATURDAY && weekDay != java.util.Calendar.SUNDAY) {
                        times.add(new SimpleDateFormat("MM月dd日 10:00", Locale.CHINA).format(day.getTime()));
                    }
                }
                data.add("inviteTimeList", times);
                return LocalServer.ok(data);
            }
            case "god.candidate.b.invite-interview4app": {
                if (!"1".equals(c.status) && !"0".equals(c.status)) {
                    return LocalServer.fail("5001", "该候选人已处理");
                }
                JsonObject form = JsonParser.parseString(r.str("inviterViewInputVo")).getAsJsonObject();
                c.answer = form;
                c.status = "2";
                return LocalServer.ok(null);
            }
            case "god.candidate.b.set-candidate-unsuitable4app":
                if (!"1".equals(c.status) && !"0".equals(c.status)) {
                    return LocalServer.fail("5001", "该候选人已处理");
                }
                c.answer = r.data;
                c.status = "3";
                return LocalServer.ok(new JsonObject());
            default:
                return null;
        }
    }

    /**
     * Certification: where the recruiter stands, the company name check, the methods offered, the company
     * e-mail method (domain check, mailed code, submit), the licence (recognition, submit for review), the
     * proof of employment (template, submit for review) and the headhunter's or the HR's request to a company
     * admin, which the admin passes or not from his list of waiting requests.
     */
    private static JsonObject certification(LocalServer.Request r, String action) {
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("1006", "登录已失效，请重新登录");
        }
        RecruitHandler.Recruiter recruiter = RecruitHandler.recruiters.get(a.id);
        switch (action) {
            case "rcert.incumbency.check-can-submit-manual-video-cert": {
                // customer service takes video certifications at any hour here
                JsonObject open = new JsonObject();
                open.addProperty("resultData", true);
                return LocalServer.ok(open);
            }
            case "rcert.identity.get-video-info":
            case "rcert.incumbency.get-manual-video-info": {
                // a new call with customer service, whose room the app enters with the task's id
                int taskId = (int) ids.incrementAndGet();
                serviceCalls.put(String.valueOf(taskId), a.id);
                JsonObject call = new JsonObject();
                call.addProperty(action.startsWith("rcert.identity.") ? "taskId" : "resultData", taskId);
                return LocalServer.ok(call);
            }
            case "rcert.incumbency.get-incumbency-info":
            case "rcert.incumbency.get-incumbency-comp-name": {
                // a recruiter who never had to certify stands certified at its company
                JsonObject cert = incumbencyCerts.get(a.id);
                if (cert == null) {
                    cert = new JsonObject();
                    cert.addProperty("incumbencyCertifyStatus", "2");
                    cert.addProperty("compName", recruiter == null ? "" : recruiter.company);
                }
                return LocalServer.ok(cert);
            }
            case "rcert.incumbency.reset-incumbency-certify": {
                // the recruiter gives up the certification submitted or refused and chooses a method again;
                // a passed one stays
                JsonObject cert = incumbencyCerts.get(a.id);
                if (cert == null || "2".equals(cert.get("incumbencyCertifyStatus").getAsString())) {
                    return LocalServer.fail("400", "在职认证已通过");
                }
                JsonObject reset = new JsonObject();
                reset.addProperty("incumbencyCertifyStatus", "0");
                reset.add("enumUserCertRoleType", cert.get("enumUserCertRoleType"));
                reset.add("compName", cert.get("compName"));
                incumbencyCerts.put(a.id, reset);
                return LocalServer.ok(null);
            }
            case "rcert.userr.check-can-remove-identity": {
                // the real name can't be removed while recruitment services are running or the
                // certification waits for its review
                for (VideoInterview v : videoInterviews.values()) {
                    if (v.recruiter == a && v.status <= 1 && System.currentTimeMillis() <= v.interviewTime + 2 * 3600 * 1000L) {
                        return LocalServer.fail("40013", "你与" + v.candidateName + "的视频面试尚未结束，请结束后再解除实名认证");
                    }
                }
                for (FastCandidate c : fastCandidates.values()) {
                    if (c.recruiter == a && "1".equals(c.status)) {
                        return LocalServer.fail("40014", "面试快推荐的" + c.name + "尚待处理，请处理后再解除实名认证");
                    }
                }
                JsonObject kept = incumbencyCerts.get(a.id);
                if (kept != null && "1".equals(kept.get("incumbencyCertifyStatus").getAsString())) {
                    return LocalServer.fail("40015", "在职认证审核中，请审核结束后再解除实名认证");
                }
                return LocalServer.ok(null);
            }
            case "rcert.identity.get-identity-info": {
                // the face scan never passes here, so the identity always waits to be filled
                String[] identity = FaceHandler.identities.get(a.id);
                JsonObject data = new JsonObject();
                data.addProperty("idcardCertifyStatus", "0");
                data.addProperty("faceCertifyStatus", "0");
                data.addProperty("certIdtype", "1");
                data.addProperty("name", identity == null ? (recruiter == null ? "" : recruiter.name) : identity[0]);
                data.addProperty("certNumber", identity == null ? "" : identity[1]);
                data.addProperty("tel", a.tel);
                return LocalServer.ok(data);
            }
            case "rcert.usere.show-bind-e-guide": {
                // no enterprise account to bind to is kept here
                JsonObject data = new JsonObject();
                data.addProperty("isShowbindEGuide", 0);
                return LocalServer.ok(data);
            }
            case "rcert.incumbency.get-comp-name-list": {
                // the companies the job store knows whose name holds the keyword
                JsonArray comps = new JsonArray();
                for (String name : JobsHandler.companies.keySet()) {
                    if (!r.str("keyword").isEmpty() && name.contains(r.str("keyword"))) {
                        comps.add(name);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("comps", comps);
                return LocalServer.ok(data);
            }
            case "rcert.incumbency.check-comp-name": {
                if (r.str("compName").trim().length() < 3) {
                    return LocalServer.fail("30001", "请输入正确的公司名称");
                }
                JsonObject data = new JsonObject();
                data.addProperty("isHunter", "2".equals(r.str("enumUserCertRoleType")));
                return LocalServer.ok(data);
            }
            case "rcert.incumbency.check-comp-exist": {
                JsonObject data = new JsonObject();
                data.addProperty("isExistComp", JobsHandler.companies.containsKey(r.str("compName")));
                data.addProperty("enumUserCertRoleType", "2".equals(r.str("enumUserCertRoleType")) ? 2 : 1);
                return LocalServer.ok(data);
            }
            case "rcert.incumbency.business-license-ocr": {
                // no text recognition here: the name isn't read from the photo and the recruiter types it
                JsonObject data = new JsonObject();
                data.addProperty("success", false);
                return LocalServer.ok(data);
            }
            case "rcert.incumbency.submit-inc-license-cert": {
                // the licence photo must be one the recruiter uploaded; licences go to review and none passes here
                JsonObject form = r.data.has("incumbencyLicenseInputVo") ? r.data.getAsJsonObject("incumbencyLicenseInputVo") : new JsonObject();
                String token = form.has("certPhotoToken") ? form.get("certPhotoToken").getAsString() : "";
                if (!AccountHandler.uploads.containsKey(token)) {
                    return LocalServer.fail("400", "请上传营业执照");
                }
                // a new company's licence comes with the company's industries, city and scale
                if (form.has("industrys")) {
                    JsonObject kept = CompanyEditHandler.newCompany(form.get("compName").getAsString(), form);
                    if (kept.get("flag").getAsInt() != 1) {
                        return kept;
                    }
                }
                JsonObject cert = new JsonObject();
                cert.addProperty("incumbencyCertifyStatus", "1");
                cert.addProperty("enumUserCertRoleType", 1);
                cert.addProperty("compName", form.has("compName") ? form.get("compName").getAsString() : "");
                cert.addProperty("certMode", "0");
                cert.addProperty("certModeName", "营业执照认证");
                cert.addProperty("certPhotoToken", token);
                cert.addProperty("message", "营业执照已提交，请等待审核");
                cert.addProperty("certTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
                incumbencyCerts.put(a.id, cert);
                return LocalServer.ok(cert);
            }
            case "rcert.incumbency.get-certify-template": {
                // the authorization letter to print, fill in and stamp for the company: a blank page here
                if (r.str("compName").isEmpty()) {
                    return LocalServer.fail("400", "公司名称为空");
                }
                JsonObject data = new JsonObject();
                data.addProperty("certifyTemplate", blankPage());
                return LocalServer.ok(data);
            }
            case "rcert.incumbency.submit-inc-document-cert": {
                // the proof of employment must be a photo the recruiter uploaded; it goes to review and none passes here
                JsonObject form = form(r, "incumbencyDocumentInputVo");
                String token = form.has("certPhotoToken") ? form.get("certPhotoToken").getAsString() : "";
                if (!AccountHandler.uploads.containsKey(token)) {
                    return LocalServer.fail("400", "请上传在职证明");
                }
                int role = form.has("enumUserCertRoleType") ? form.get("enumUserCertRoleType").getAsInt() : 1;
                JsonObject cert = new JsonObject();
                cert.addProperty("incumbencyCertifyStatus", "1");
                cert.addProperty("isHunter", role == 2);
                cert.addProperty("enumUserCertRoleType", role);
                cert.addProperty("compName", form.has("compName") ? form.get("compName").getAsString() : "");
                cert.addProperty("certMode", role == 2 ? "7" : "3");
                cert.addProperty("certModeName", "在职信息认证");
                cert.addProperty("certPhotoToken", token);
                cert.addProperty("message", "在职证明已提交，请等待审核");
                cert.addProperty("certTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
                incumbencyCerts.put(a.id, cert);
                return LocalServer.ok(cert);
            }
            case "rcert.incumbency.get-hcomp-admin-audit-info": {
                // the company's recruiters who may confirm the headhunter: its admins (who hold
                // resources or sub-accounts) first, then the others
                JsonArray admins = new JsonArray();
                JsonArray others = new JsonArray();
                for (Map.Entry<String, RecruitHandler.Recruiter> e : RecruitHandler.recruiters.entrySet()) {
                    if (e.getKey().equals(a.id) || !e.getValue().company.equals(r.str("compName"))) {
                        continue;
                    }
                    CompanyEditHandler.MyInfo info = CompanyEditHandler.myInfos.get(e.getKey());
                    JsonObject o = new JsonObject();
                    o.addProperty("managerName", info == null ? e.getValue().name : info.userNameShow);
                    o.addProperty("managerEncodeId", e.getKey());
                    o.addProperty("managerContent", info == null ? null : info.jobPosition);
                    boolean admin = CompanyEditHandler.resources.containsKey(e.getKey()) || CompanyEditHandler.subAccounts.containsKey(e.getKey());
                    (admin ? admins : others).add(o);
                }
                JsonObject data = new JsonObject();
                data.addProperty("username", recruiter == null ? "" : recruiter.name);
                data.addProperty("title", CompanyEditHandler.myInfo(a).jobPosition);
                data.add("superManagerList", admins);
                data.add("otherManagerList", others);
                return LocalServer.ok(data);
            }
            case "rcert.incumbency.get-ecomp-manager-suggest": {
                // the company's admins an HR may ask to confirm him; no department managers are kept
                JsonArray admins = new JsonArray();
                for (String id : companyAdmins(r.str("compName"), a)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("name", RecruitHandler.recruiters.get(id).name);
                    o.addProperty("usereIdEncode", id);
                    admins.add(o);
                }
                JsonObject data = new JsonObject();
                data.add("compMangerSuggestDtoList", admins);
                data.add("deptMangerSuggestDtoList", new JsonArray());
                return LocalServer.ok(data);
            }
            case "rcert.incumbency.submit-inc-admin-audit-cert-hunter":
            case "rcert.incumbency.submit-inc-admin-audit-cert-hr": {
                // the request waits for the chosen recruiter of the company (one of its admins for an HR), who audits it from his list
                boolean hr = action.endsWith("-hr");
                JsonObject form = form(r, hr ? "incumbencyAdminAuditInputHrVo" : "incumbencyAdminAuditInputHunterVo");
                String compName = form.has("compName") ? form.get("compName").getAsString() : "";
                String adminKey = hr ? "usereIdEncode" : "adminId";
                String adminId = form.has(adminKey) ? form.get(adminKey).getAsString() : "";
                String position = form.has("position") ? form.get("position").getAsString().trim() : "";
                RecruitHandler.Recruiter admin = RecruitHandler.recruiters.get(adminId);
                if (admin == null || !admin.company.equals(compName) || adminId.equals(a.id)
                        || hr && !companyAdmins(compName, a).contains(adminId)) {
                    return LocalServer.fail("400", "请选择公司管理员");
                }
                if (position.isEmpty()) {
                    return LocalServer.fail("400", "请填写当前职位");
                }
                AdminAudit audit = new AdminAudit(String.valueOf(ids.incrementAndGet()), a, adminId, compName, position);
                if (hr) {
                    audit.department = form.has("department") ? form.get("department").getAsString().trim() : "";
                    audit.email = form.has("certEmail") ? form.get("certEmail").getAsString().trim() : "";
                }
                adminAudits.put(audit.applyId, audit);
                JsonObject cert = new JsonObject();
                cert.addProperty("incumbencyCertifyStatus", "1");
                cert.addProperty("isHunter", !hr);
                cert.addProperty("enumUserCertRoleType", hr ? 1 : 2);
                cert.addProperty("compName", compName);
                cert.addProperty("certMode", hr ? "20" : "7");
                cert.addProperty("certModeName", hr ? "管理员审核认证" : "在职信息认证");
                cert.addProperty("message", "已提交给" + admin.name + "审核，请等待管理员确认");
                cert.addProperty("certTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
                incumbencyCerts.put(a.id, cert);
                return LocalServer.ok(cert);
            }
            case "rcert.eadminaudit.common.get-app-admin-audit-list": {
                // the requests waiting for this admin, a page of pageSize after the one last shown (encodeId)
                JsonObject search = form(r, "adminAuditConceptSearchInputVo");
                String after = search.has("encodeId") ? search.get("encodeId").getAsString() : "";
                int size = search.has("pageSize") ? search.get("pageSize").getAsInt() : 20;
                List<AdminAudit> waiting = waitingAudits(a);
                int from = 0;
                for (int i = 0; i < waiting.size(); i++) {
                    if (waiting.get(i).applyId.equals(after)) {
                        from = i + 1;
                    }
                }
                JsonArray list = new JsonArray();
                for (int i = from; i < waiting.size() && list.size() < size; i++) {
                    AdminAudit audit = waiting.get(i);
                    CompanyEditHandler.MyInfo info = CompanyEditHandler.myInfo(audit.applicant);
                    JsonObject o = new JsonObject();
                    o.addProperty("encodeId", audit.applyId);
                    o.addProperty("userName", info.userNameShow);
                    o.addProperty("department", audit.department);
                    o.addProperty("position", audit.position);
                    o.addProperty("compMail", audit.email);
                    o.addProperty("tel", audit.applicant.tel);
                    o.addProperty("photo", info.photo);
                    list.add(o);
                }
                JsonObject data = new JsonObject();
                data.addProperty("hasNextPage", from + list.size() < waiting.size());
                data.addProperty("totalCount", waiting.size());
                data.add("list", list);
                return LocalServer.ok(data);
            }
            case "rcert.eadminaudit.common.audit-not-pass-reason-list": {
                JsonArray reasons = new JsonArray();
                for (String reason : NOT_PASS_REASONS) {
                    reasons.add(reason);
                }
                JsonObject data = new JsonObject();
                data.add("resultData", reasons);
                return LocalServer.ok(data);
            }
            case "rcert.eadminaudit.common.audit-pass":
            case "rcert.eadminaudit.common.audit-not-pass": {
                // the admin's answer certifies the headhunter or not; a request already answered is refused (50011)
                AdminAudit audit = adminAudits.get(r.str("encodeId"));
                if (audit == null || !audit.adminId.equals(a.id)) {
                    return LocalServer.fail("400", "申请不存在");
                }
                if (!"1".equals(audit.status)) {
                    return LocalServer.fail("50011", "该申请已处理");
                }
                boolean pass = action.endsWith("audit-pass");
                if (!pass && r.str("reason").isEmpty()) {
                    return LocalServer.fail("400", "请选择原因");
                }
                audit.status = pass ? "2" : "3";
                audit.reason = pass ? null : r.str("reason");
                JsonObject cert = incumbencyCerts.get(audit.applicant.id);
                if (cert != null && "1".equals(cert.get("incumbencyCertifyStatus").getAsString())) {
                    cert.addProperty("incumbencyCertifyStatus", audit.status);
                    cert.addProperty("message", pass ? "你已通过" + audit.compName + "的在职认证" : "管理员未通过你的在职认证：" + audit.reason);
                    // the failure page lists the reasons of messageList
                    if (!pass) {
                        JsonArray reasons = new JsonArray();
                        reasons.add(cert.get("message"));
                        cert.add("messageList", reasons);
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("resultData", true);
                return LocalServer.ok(data);
            }
            case "rcert.incumbency.get-certify-items": {
                // a company with registered mail domains can be certified by e-mail first; a company
                // the job store doesn't know is to be created, which its licence alone does here
                boolean hunter = "2".equals(r.str("enumUserCertRoleType"));
                boolean known = JobsHandler.companies.containsKey(r.str("compName"));
                JsonArray items = new JsonArray();
                if (known && companyEmailSuffixes.containsKey(r.str("compName"))) {
                    items.add(certItem("4", "企业邮箱认证", "使用公司邮箱接收验证码", true));
                }
                items.add(certItem("0", "营业执照认证", "上传公司营业执照", items.size() == 0));
                JsonArray others = new JsonArray();
                if (known) {
                    others.add(certItem(hunter ? "7" : "3", "在职信息认证", "上传工牌或在职证明", false));
                    // the HR form asks an admin of the company to confirm him: offered where the company has one
                    if (!hunter && !companyAdmins(r.str("compName"), a).isEmpty()) {
                        others.add(certItem("20", "管理员审核认证", "由公司管理员确认你的在职信息", false));
                    }
                    others.add(certItem("26", "对公打款认证", "公司对公账户向平台汇款", false));
                }
                JsonObject data = new JsonObject();
                data.add("certItemList", items);
                data.add("otherCertItemList", others);
                data.addProperty("isHunter", hunter);
                return LocalServer.ok(data);
            }
            case "rcert.incumbency.get-comp-email-suffix-list": {
                JsonArray list = new JsonArray();
                List<String> suffixes = companyEmailSuffixes.get(r.str("compName"));
                if (suffixes != null) {
                    for (String suffix : suffixes) {
                        list.add("@" + suffix);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("emailSuffixList", list);
                return LocalServer.ok(data);
            }
            case "rcert.incumbency.check-comp-email": {
                String email = r.str("compEmail");
                List<String> suffixes = companyEmailSuffixes.get(r.str("compName"));
                JsonObject data = new JsonObject();
                data.addProperty("pass", suffixes != null && email.contains("@")
                        && suffixes.contains(email.substring(email.indexOf('@') + 1)));
                return LocalServer.ok(data);
            }
            case "rcert.incumbency.send-message-code-to-mail": {
                String email = r.str("email");
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return LocalServer.fail("400", "邮箱格式不正确");
                }
                mailCodes.put(email, String.format(Locale.ROOT, "%06d", PassportHandler.random.nextInt(1000000)));
                return LocalServer.ok(null);
            }
            case "rcert.incumbency.submit-inc-email-cert": {
                JsonObject form = r.data.has("incumbencyEmailInputVo") ? r.data.getAsJsonObject("incumbencyEmailInputVo") : new JsonObject();
                String email = form.has("certEmail") ? form.get("certEmail").getAsString() : "";
                String code = form.has("verifyCode") ? form.get("verifyCode").getAsString() : "";
                if (code.isEmpty() || !code.equals(mailCodes.get(email))) {
                    return LocalServer.fail("5100", "验证码错误，请重新输入");
                }
                mailCodes.remove(email);
                String company = form.has("compName") ? form.get("compName").getAsString() : "";
                List<String> suffixes = companyEmailSuffixes.get(company);
                boolean companyMail = suffixes != null && suffixes.contains(email.substring(email.indexOf('@') + 1));
                // a company mailbox certifies at once; another address goes to review with the explanation sent
                JsonObject cert = new JsonObject();
                cert.addProperty("incumbencyCertifyStatus", companyMail ? "2" : "1");
                cert.addProperty("isHunter", form.has("enumUserCertRoleType") && form.get("enumUserCertRoleType").getAsInt() == 2);
                cert.addProperty("enumUserCertRoleType", form.has("enumUserCertRoleType") ? form.get("enumUserCertRoleType").getAsInt() : 1);
                cert.addProperty("compName", company);
                cert.addProperty("certMode", "4");
                cert.addProperty("certModeName", "企业邮箱认证");
                cert.addProperty("message", companyMail ? "你已通过" + company + "的在职认证" : "邮箱认证已提交，请等待审核");
                cert.addProperty("certTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
                incumbencyCerts.put(a.id, cert);
                return LocalServer.ok(cert);
            }
            default:
                return null;
        }
    }

    /**
     * The re-check: its state and ways; the video re-check's notice, its task and room permission (an Agora channel),
     * entering and the reset when nobody answered; the re-check by company mailbox (its domains, the address check,
     * the mailed code and the submit).
     */
    private static JsonObject videoReCheck(LocalServer.Request r, String action) {
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("1006", "登录已失效，请重新登录");
        }
        ReCheckTask task = reCheckTasks.get(a.id);
        switch (action) {
            case "sec.yst.video-auth-license": {
                RecruitHandler.Recruiter recruiter = RecruitHandler.recruiters.get(a.id);
                JsonObject data = new JsonObject();
                data.addProperty("title", "视频认证说明");
                data.addProperty("content", (recruiter == null ? "" : recruiter.name + "，") + "视频认证将由人工客服与您视频通话，核实您的身份与在职信息，请准备好身份证件。");
                return LocalServer.ok(data);
            }
            case "sec.yst.get-user-review-status-info": {
                // the re-check asked of the recruiter: done (2) once customer service passed him on
                // the video call; else its ways stay to be chosen (0): the video call, the transfer
                // and, for a company with registered mail domains, the company mailbox
                if (task != null && task.passed || Boolean.TRUE.equals(mailReChecks.get(a.id))) {
                    JsonObject done = new JsonObject();
                    done.addProperty("status", 2);
                    done.addProperty("title", "账号复审已通过");
                    return LocalServer.ok(done);
                }
                if (Boolean.FALSE.equals(mailReChecks.get(a.id))) {
                    JsonObject waiting = new JsonObject();
                    waiting.addProperty("status", 1);
                    waiting.addProperty("title", "账号复审审核中");
                    waiting.addProperty("subTitle", "你提交的邮箱不是公司登记的企业邮箱，需人工审核，请耐心等待");
                    return LocalServer.ok(waiting);
                }
                RecruitHandler.Recruiter recruiter = RecruitHandler.recruiters.get(a.id);
                JsonArray types = new JsonArray();
                types.add(reviewType(1, "视频认证"));
                types.add(reviewType(2, "对公打款认证"));
                if (recruiter != null && companyEmailSuffixes.containsKey(recruiter.company)) {
                    types.add(reviewType(3, "企业邮箱认证"));
                }
                JsonObject data = new JsonObject();
                data.addProperty("status", 0);
                data.addProperty("title", "账号复审");
                data.addProperty("subTitle", "为保障账号安全，请完成以下任一方式的复审后继续使用");
                data.add("reviewTypeList", types);
                data.addProperty("footTips", "遇到问题？联系客服");
                data.addProperty("telephone", "400-0000-000");
                return LocalServer.ok(data);
            }
            case "sec.yst.get-email-suffix-list": {
                // the mail domains registered for the recruiter's company, as the app appends them to the name typed
                RecruitHandler.Recruiter recruiter = RecruitHandler.recruiters.get(a.id);
                List<String> suffixes = recruiter == null ? null : companyEmailSuffixes.get(recruiter.company);
                JsonArray list = new JsonArray();
                if (suffixes != null) {
                    for (String suffix : suffixes) {
                        list.add("@" + suffix);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("emailsSuffix", list);
                return LocalServer.ok(data);
            }
            case "sec.yst.bd-comp-email-exists": {
                // an address of the company's registered domains is known; another may still be sent a code, after a warning
                boolean known = companyMail(a, r.str("compEmail"));
                JsonObject data = new JsonObject();
                data.addProperty("result", known);
                data.addProperty("subTitle", known ? "" : "该邮箱不是公司登记的企业邮箱，提交后需人工审核，是否继续？");
                return LocalServer.ok(data);
            }
            case "sec.yst.send-email-cap-code": {
                String email = r.str("compEmail");
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return LocalServer.fail("400", "邮箱格式不正确");
                }
                mailCodes.put(email, String.format(Locale.ROOT, "%06d", PassportHandler.random.nextInt(1000000)));
                return LocalServer.ok(null);
            }
            case "sec.yst.exec-comp-email-review": {
                // the code mailed to the address passes a company address at once; another waits for review
                String email = r.str("compEmail");
                String code = r.str("capCode");
                if (code.isEmpty() || !code.equals(mailCodes.get(email))) {
                    return LocalServer.fail("5100", "验证码错误，请重新输入");
                }
                mailCodes.remove(email);
                mailReChecks.put(a.id, companyMail(a, email));
                return LocalServer.ok(null);
            }
            case "sec.yst.get-video-room-info": {
                if (task == null) {
                    task = new ReCheckTask((int) ids.incrementAndGet(), a);
                    reCheckTasks.put(a.id, task);
                }
                task.events.add("room-info");
                JsonObject data = new JsonObject();
                data.addProperty("taskId", task.taskId);
                return LocalServer.ok(data);
            }
            case "sec.yst.notice-entry-room":
                if (task == null) {
                    return LocalServer.fail("5000", "认证任务不存在");
                }
                task.status = 1;
                task.events.add("entered");
                return LocalServer.ok(null);
            case "sec.yst.notice-reset-initstatus":
                if (task == null) {
                    return LocalServer.fail("5000", "认证任务不存在");
                }
                task.status = 0;
                task.events.add("reset");
                return LocalServer.ok(null);
            default:
                break;
        }
        // the room calls of the RTC module: only for a re-check task or a certification call of this recruiter
        boolean reCheck = task != null && String.valueOf(task.taskId).equals(r.str("taskId"));
        if (!reCheck && !a.id.equals(serviceCalls.get(r.str("taskId")))) {
            return null;
        }
        String channel = reCheck ? task.channel() : "service_" + r.str("taskId");
        switch (action) {
            case "tdvideo.security.v2.get-enter-room-permission": {
                if (reCheck) {
                    task.events.add("permission");
                }
                JsonObject agora = new JsonObject();
                agora.addProperty("appId", "rtc-" + LocalServer.DOMAIN);
                agora.addProperty("channelId", channel);
                agora.addProperty("token", Integer.toHexString((channel + ":" + a.id + ":" + a.dynamicId).hashCode()));
                agora.addProperty("uid", (int) (Long.parseLong(a.id) % 1000000000L) + 1);
                JsonObject data = new JsonObject();
                data.addProperty("rtcSupplier", 2);
                data.add("agoraRoomPermission", agora);
                return LocalServer.ok(data);
            }
            default:
                return null;
        }
    }

    /** The address is at one of the domains registered for the recruiter's company. */
    private static boolean companyMail(PassportHandler.Account a, String email) {
        RecruitHandler.Recruiter recruiter = RecruitHandler.recruiters.get(a.id);
        List<String> suffixes = recruiter == null ? null : companyEmailSuffixes.get(recruiter.company);
        return suffixes != null && email.contains("@") && suffixes.contains(email.substring(email.indexOf('@') + 1));
    }

    /** A form the app sends as an object, or as the object's JSON text. */
    private static JsonObject form(LocalServer.Request r, String name) {
        if (!r.data.has(name)) {
            return new JsonObject();
        }
        return r.data.get(name).isJsonObject() ? r.data.getAsJsonObject(name) : JsonParser.parseString(r.str(name)).getAsJsonObject();
    }

    /** A blank page (A4's proportions) as a Base64 PNG. */
    private static String blankPage() {
        java.awt.image.BufferedImage page = new java.awt.image.BufferedImage(210, 297, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int[] white = new int[210 * 297];
        java.util.Arrays.fill(white, 0xFFFFFF);
        page.setRGB(0, 0, 210, 297, white, 0, 210);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(page, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return java.util.Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private static JsonObject reviewType(int type, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("reviewType", type);
        o.addProperty("reviewName", name);
        return o;
    }

    private static JsonObject certItem(String code, String title, String desc, boolean recommend) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("title", title);
        o.addProperty("desc", desc);
        o.addProperty("recommendUse", recommend);
        return o;
    }

    static String token(VideoInterview v, PassportHandler.Account a) {
        return Integer.toHexString((v.channel() + ":" + a.id + ":" + a.dynamicId).hashCode());
    }
}
