// Stand-in for the app's own servers: the recruiter's gateway (apicrecuit), home resumes and their quick match, role switch, access check and business card.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Recruiters are kept under the passport account id; resumes on offer to recruiters live in memory
 * as tests seed them (addResume). Lists are computed from what is saved and the request's paging.
 * A job's quick match is the resumes whose job want is for the job's category in its city.
 */
public class RecruitHandler {

    /** A recruiter's card: who posts jobs for which company. */
    public static class Recruiter {
        public final String name;
        public final String company;
        /** Ids of the jobs the recruiter posted (kept in JobsHandler's job store), newest last. */
        public final List<Long> jobIds = Collections.synchronizedList(new ArrayList<Long>());

        Recruiter(String name, String company) {
            this.name = name;
            this.company = company;
        }
    }

    /** A job seeker's resume as recruiters see it. */
    public static class Resume {
        public final String resId;
        public final String userId;
        public final String name;
        public final String jobTitle;
        public final String city;
        /** Education code (HomeHandler.EDU_LEVELS) and work-year code (WORK_YEARS); "" when not given. */
        public String eduLevel = "";
        public String workYears = "";

        Resume(String resId, String userId, String name, String jobTitle, String city) {
            this.resId = resId;
            this.userId = userId;
            this.name = name;
            this.jobTitle = jobTitle;
            this.city = city;
        }
    }

    /** The recruiter's filter choices for work years: code, name. */
    static final String[][] WORK_YEARS = {{"1", "1年以下"}, {"2", "1-3年"}, {"3", "3-5年"}, {"4", "5-10年"}, {"5", "10年以上"}};

    /** The job-posting rules (职位发布规范): what a job description may not contain, one a line. */
    static final String[] POSTING_RULES = {"1. 不得填写手机号、微信、QQ、邮箱等联系方式", "2. 不得有性别、年龄、民族、地域等歧视内容",
            "3. 不得以招聘为名收取押金、培训费等任何费用", "4. 不得发布虚假、夸大的薪资与福利", "5. 不得含有违法、色情、赌博等内容"};

    /** The WORK_YEARS row of so many years of work. */
    static String[] workYearRow(int years) {
        return WORK_YEARS[years < 1 ? 0 : years < 3 ? 1 : years < 5 ? 2 : years < 10 ? 3 : 4];
    }

    static final int PAGE_SIZE = 20;
    static final Map<String, Recruiter> recruiters = new ConcurrentHashMap<>();
    /** The recruiter's notice settings (settingForm as last saved), by passport account id. */
    static final Map<String, JsonObject> noticeSettings = new ConcurrentHashMap<>();
    static final List<Resume> resumes = Collections.synchronizedList(new ArrayList<Resume>());
    /** The passport accounts of headhunters, who recruit for customer companies: the new-job form asks for the company. */
    public static final java.util.Set<String> hunters = ConcurrentHashMap.newKeySet();
    private static final AtomicLong ids = new AtomicLong(70000);
    /** Resume ids the recruiter no longer wants recommended for a job (不感兴趣), by job id. */
    static final Map<Long, java.util.Set<String>> dismissed = new ConcurrentHashMap<>();
    /** Resume ids handled on a job's quick-match list (chatted with or not interested), by job id. */
    static final Map<Long, java.util.Set<String>> quickHandled = new ConcurrentHashMap<>();
    /** Jobs whose quick-match entrance the recruiter closed once all were handled. */
    static final java.util.Set<Long> quickClosed = ConcurrentHashMap.newKeySet();
    /** The quick-match list's click reports, as sent. */
    public static final List<JsonObject> quickClicks = Collections.synchronizedList(new ArrayList<JsonObject>());
    /** Why a quick-match resume is not of interest: code, name. */
    static final String[][] QUICK_REASONS = {{"1", "工作经历不符"}, {"2", "期望薪资不符"}, {"3", "期望城市不符"}, {"4", "其他原因"}};

    static void reset() {
        recruiters.clear();
        noticeSettings.clear();
        resumes.clear();
        hunters.clear();
        dismissed.clear();
        quickHandled.clear();
        quickClosed.clear();
        quickClicks.clear();
    }

    public static Recruiter addRecruiter(PassportHandler.Account account, String name, String company) {
        Recruiter recruiter = new Recruiter(name, company);
        recruiters.put(account.id, recruiter);
        // the card's duty is kept once, with the info that my info edits: 招聘负责人 until the card or my info gives another
        CompanyEditHandler.myInfo(account).jobPosition = "招聘负责人";
        return recruiter;
    }

    /** A job the recruiter posted; it lands in the job seeker's job store too. */
    public static JobsHandler.Job addJob(PassportHandler.Account account, String title, String jobTitleCode, String dqCode, int salaryLow, int salaryHigh) {
        Recruiter recruiter = recruiters.get(account.id);
        JobsHandler.companyRecruiters.putIfAbsent(recruiter.company, account);
        JobsHandler.Job job = JobsHandler.addJob(title, jobTitleCode, dqCode, salaryLow, salaryHigh, recruiter.company);
        job.hrName = recruiter.name;
        job.recruiter = account;
        // a headhunter's jobs are headhunter jobs (kind 1), which the job seeker's detail shows with him
        job.jobKind = hunters.contains(account.id) ? "1" : job.jobKind;
        recruiter.jobIds.add(job.id);
        return job;
    }

    /** A job in JobsHandler's store, the one the job seeker's search reads. */
    public static JobsHandler.Job storedJob(long id) {
        return JobsHandler.jobs.get(id);
    }

    public static Resume addResume(String name, String jobTitle, String city) {
        long id = ids.incrementAndGet();
        Resume resume = new Resume(String.valueOf(id), String.valueOf(id + 1000000), name, jobTitle, city);
        resumes.add(resume);
        return resume;
    }

    static JsonObject handle(LocalServer.Request r) {
        String action = r.action();
        PassportHandler.Account a = PassportHandler.user(r);
        switch (action) {
            case "future.user.access-check-app":
                if (a == null || !recruiters.containsKey(a.id)) {
                    return LocalServer.fail("4011", "请先创建名片");
                }
                if (RecruitCertHandler.accessCode(a) != null) {
                    return LocalServer.fail(RecruitCertHandler.accessCode(a), "请先完成在职认证");
                }
                return LocalServer.ok(new JsonObject());
            case "userr.crecruit.app.complete-user-base-info":
                return a == null ? null : businessCard(a, r);
            case "userr.crecruit.app.suggest-user-title":
                return LocalServer.ok(titleSuggest(r.str("title")));
            case "app.recommend.home-recommend-resumes":
                return homeResumes(r);
            case "app.recommend.quick-match-resumes":
                return a == null ? null : quickMatch(r.data.has("jobId") ? r.data.get("jobId").getAsLong() : 0);
            case "app.recommend.negative-feedback":
            case "app.recommend.quick-match-negative-feedback": {
                // the home sends its card under nfbParam, the quick-match list at the top level
                JsonObject vo = r.data.has("nfbParam") && r.data.get("nfbParam").isJsonObject() ? r.data.getAsJsonObject("nfbParam") : r.data;
                long jobId = vo.has("jobId") ? vo.get("jobId").getAsLong() : 0;
                String resId = text(vo, "resumeId");
                if (a == null || resId == null || !recruiters.containsKey(a.id) || !recruiters.get(a.id).jobIds.contains(jobId) || JobsHandler.jobs.get(jobId) == null) {
                    return LocalServer.fail("400", "职位或简历不存在");
                }
                handled(action.equals("app.recommend.negative-feedback") ? dismissed : quickHandled, jobId).add(resId);
                return LocalServer.ok(null);
            }
            case "app.recommend.quick-match-negative-feedback-reason": {
                JsonArray reasons = new JsonArray();
                for (String[] row : QUICK_REASONS) {
                    reasons.add(nameCode(row[1], row[0]));
                }
                JsonObject data = new JsonObject();
                data.add("negativeFeedBackReason", reasons);
                return LocalServer.ok(data);
            }
            case "app.recommend.quick-match-browning":
                if (r.data.has("jobId")) {
                    quickClosed.add(r.data.get("jobId").getAsLong());
                }
                return LocalServer.ok(null);
            case "app.recommend.quick-match-clickEvent":
                quickClicks.add(r.data);
                return LocalServer.ok(null);
            case "future.const.batch-tiny-consts":
                return filterChoices();
            case "future.user.common.about-calrero":
                // The stand-in keeps no "about" entries: the page lists none.
                JsonObject about = new JsonObject();
                about.add("aboutCalrero", new JsonArray());
                return LocalServer.ok(about);
            case "future.user.feedback":
                // The recruiter's feedback (FeedBackParamV2): the text is required; kept with the
                // feedback the job seekers send.
                if (a == null) {
                    return LocalServer.fail("1006", "登录已失效，请重新登录");
                }
                if (!r.data.has("context") || r.str("context").trim().isEmpty()) {
                    return LocalServer.fail("400", "请填写反馈内容");
                }
                AccountHandler.feedbacks.add(r.data);
                return LocalServer.ok(null);
            case "userr.crecruit.app.get-notice-setting-v2":
                return a == null ? null : LocalServer.ok(noticeSetting(a));
            case "userr.crecruit.app.save-notice-setting-v2":
                if (a == null || !r.data.has("settingForm")) {
                    return LocalServer.fail("400", "settingForm 为空");
                }
                noticeSetting(a);
                for (Map.Entry<String, com.google.gson.JsonElement> e : r.data.getAsJsonObject("settingForm").entrySet()) {
                    if (!e.getKey().equals("msgInputList")) {
                        noticeSettings.get(a.id).add(e.getKey(), e.getValue());
                    }
                }
                RecruitJobHandler.saveNoticeDetails(noticeSettings.get(a.id), r.data.getAsJsonObject("settingForm").get("msgInputList"));
                return LocalServer.ok(null);
            case "job.zzapp.get-publish-info":
                return a == null || !recruiters.containsKey(a.id) ? null : publishInfo(r);
            case "job.zzapp.job-rectify":
                // Nothing to suggest: the recruiter's education and work-year choices stand.
                return a == null ? null : LocalServer.ok(new JsonObject());
            case "job.zzapp.publish":
                return a == null || !recruiters.containsKey(a.id) ? null : publish(a, r);
            case "job.zzapp.get-job-dto-order-info":
                return a == null || !recruiters.containsKey(a.id) ? null : myJobs(recruiters.get(a.id));
            case "job.zzapp.save-job-order":
                return a == null || !recruiters.containsKey(a.id) ? null : saveOrder(recruiters.get(a.id), text(r.data, "jobOrder"));
            default:
                return null;
        }
    }

    /** The new-job form's switches: the job type asked for (social hiring when none), a city is enough as address. */
    private static JsonObject publishInfo(LocalServer.Request r) {
        JsonObject data = new JsonObject();
        // 复制职位 (scene 1) fills the form with the copied job, as the edit form has it, of its type unless one is asked
        JobsHandler.Job copied = "1".equals(r.str("scene")) ? RecruitJobHandler.job(RecruitJobHandler.num(r.data.get("jobId"))) : null;
        copied = copied != null && recruiters.get(PassportHandler.user(r).id).jobIds.contains(copied.id) ? copied : null;
        String jobType = r.data.has("jobType") && !r.data.get("jobType").isJsonNull() ? r.data.get("jobType").getAsString()
                : copied != null ? copied.jobType : "0";
        data.addProperty("jobType", jobType);
        // the 社招/应届/实习 tabs for a company that recruits on campus (a campus page kept by CampusHandler)
        boolean campus = false;
        synchronized (CampusHandler.campusCompanies) {
            for (CampusHandler.CampusCompany c : CampusHandler.campusCompanies.values()) {
                campus |= c.name.equals(recruiters.get(PassportHandler.user(r).id).company);
            }
        }
        data.addProperty("showJobType", campus);
        data.addProperty("showCompany", hunters.contains(PassportHandler.user(r).id));
        data.addProperty("jobNameEditable", true);
        data.addProperty("dqEditable", true);
        data.addProperty("companyEditable", true);
        data.addProperty("jobTitleEditable", true);
        data.addProperty("jobTypeEditAble", true);
        data.addProperty("isAddressRequired", true);
        data.addProperty("needPOI", false);
        if (copied != null) {
            data.add("jobInfo", RecruitJobHandler.modifyInfo(copied).getAsJsonObject("data").get("jobInfo"));
        }
        return LocalServer.ok(data);
    }

    /**
     * The business card of a new recruiter: name (two characters or more), company and duties make the
     * recruiter, who then passes the access check; an avatar given is kept as the my-info photo is.
     */
    private static JsonObject businessCard(PassportHandler.Account a, LocalServer.Request r) {
        String name = r.str("userName").trim();
        if (name.length() < 2 || r.str("curCompany").trim().isEmpty() || r.str("curJobPosition").trim().isEmpty()) {
            return LocalServer.fail("400", "请完善名片信息");
        }
        addRecruiter(a, name, r.str("curCompany").trim());
        CompanyEditHandler.MyInfo info = CompanyEditHandler.myInfo(a);
        info.userName = name;
        info.userNameShow = name;
        info.jobPosition = r.str("curJobPosition").trim();
        if (!r.str("photo").isEmpty()) {
            CompanyEditHandler.handle(r.part("/api/com.calrero.userr.crecruit.app.modify-user-photo", r.data));
        }
        return LocalServer.ok(null);
    }

    /** The recruiter's duties that hold the typed text: the job titles of the dictionary and other recruiters' duties. */
    static JsonObject titleSuggest(String key) {
        java.util.Set<String> titles = new java.util.LinkedHashSet<>();
        for (String[] row : DictionaryHandler.JOB_TITLES) {
            titles.add(row[2]);
        }
        for (CompanyEditHandler.MyInfo info : CompanyEditHandler.myInfos.values()) {
            if (info.jobPosition != null) {
                titles.add(info.jobPosition);
            }
        }
        JsonArray found = new JsonArray();
        for (String title : titles) {
            if (!key.isEmpty() && title.contains(key)) {
                found.add(title);
            }
        }
        JsonObject data = new JsonObject();
        data.add("titles", found);
        return data;
    }

    /** Saves the form as the recruiter's new job; a form without name, category or city is refused. */
    private static JsonObject publish(PassportHandler.Account a, LocalServer.Request r) {
        JsonObject form = r.data.has("jobPublishForm") ? r.data.getAsJsonObject("jobPublishForm") : new JsonObject();
        String jobName = text(form, "jobName");
        String jobTitleCode = text(form, "jobTitleCode");
        String dqCode = text(form, "dqCode");
        if (jobName == null || jobTitleCode == null || dqCode == null) {
            return LocalServer.fail("400", "职位信息不完整");
        }
        // the form's monthly salary is in thousands ("8-10k"), the job store keeps yuan
        int salaryLow = form.has("monthSalaryLow") ? form.get("monthSalaryLow").getAsInt() * 1000 : 0;
        int salaryHigh = form.has("monthSalaryHigh") ? form.get("monthSalaryHigh").getAsInt() * 1000 : 0;
        JobsHandler.Job job = addJob(a, jobName, jobTitleCode, dqCode, salaryLow, salaryHigh);
        String jobDesc = text(form, "jobDesc");
        if (jobDesc != null) {
            job.duty = jobDesc;
        }
        RecruitJobHandler.requirements(job, form);
        RecruitJobHandler.campus(job, text(r.data, "jobType"), form);
        JsonObject data = new JsonObject();
        data.addProperty("jobId", job.id);
        data.addProperty("jobKind", job.jobKind);
        data.addProperty("jobName", job.title);
        data.addProperty("appJobStatus", "1");
        data.addProperty("resultMsg", "职位发布成功");
        data.addProperty("showJobShareBtn", true);
        return LocalServer.ok(data);
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() && !o.get(name).getAsString().isEmpty() ? o.get(name).getAsString() : null;
    }

    /** The saved settings; a recruiter who never saved any has everything on. */
    private static JsonObject noticeSetting(PassportHandler.Account a) {
        JsonObject form = noticeSettings.get(a.id);
        if (form == null) {
            form = new JsonObject();
            form.addProperty("msgOn", 1);
            form.addProperty("noticeInfoOn", 1);
            form.addProperty("soundOn", 1);
            form.addProperty("customRecommend", 1);
            form.addProperty("receiveStart", "08:00");
            form.addProperty("receiveEnd", "22:00");
            form.add("noticeSettingDetailVoList", RecruitJobHandler.noticeDetails());
            noticeSettings.put(a.id, form);
        }
        return form;
    }

    /** The home's job tabs: 2 when the recruiter has jobs, 1 (none posted) otherwise. */
    private static JsonObject myJobs(Recruiter recruiter) {
        JsonArray jobs = new JsonArray();
        synchronized (recruiter.jobIds) {
            for (Long id : recruiter.jobIds) {
                JobsHandler.Job job = JobsHandler.jobs.get(id);
                if (job == null) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("jobId", job.id);
                o.addProperty("jobName", job.title);
                o.addProperty("showJobName", job.title);
                o.addProperty("jobKind", job.jobKind);
                o.addProperty("jobType", job.jobType);
                o.addProperty("eduLevel", HomeHandler.name(HomeHandler.EDU_LEVELS, job.eduLevel));
                o.addProperty("dqName", HomeHandler.name(DictionaryHandler.AREAS, job.dqCode));
                o.addProperty("workYearName", job.workYears);
                o.addProperty("salaryDesc", job.salaryName());
                jobs.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("jobs", jobs);
        data.addProperty("userJobPublishStatus", jobs.size() > 0 ? 2 : 1);
        data.addProperty("noPublishJobNotice", "发布职位后为你推荐简历");
        if (jobs.size() > 0) {
            data.addProperty("currentJobId", jobs.get(0).getAsJsonObject().get("jobId").getAsLong());
            data.addProperty("currentJobKind", jobs.get(0).getAsJsonObject().get("jobKind").getAsString());
        }
        data.addProperty("maxShowCnt", 50);
        return LocalServer.ok(data);
    }

    /** Puts the recruiter's jobs in the order given ("12,34,"); jobs it leaves out keep their place after them. */
    private static JsonObject saveOrder(Recruiter recruiter, String order) {
        List<Long> sorted = new ArrayList<>();
        for (String id : (order == null ? "" : order).split(",")) {
            if (!id.trim().isEmpty() && recruiter.jobIds.contains(Long.valueOf(id.trim()))) {
                sorted.add(Long.valueOf(id.trim()));
            }
        }
        synchronized (recruiter.jobIds) {
            for (Long id : recruiter.jobIds) {
                if (!sorted.contains(id)) {
                    sorted.add(id);
                }
            }
            recruiter.jobIds.clear();
            recruiter.jobIds.addAll(sorted);
        }
        return LocalServer.ok(null);
    }

    private static JsonObject homeResumes(LocalServer.Request r) {
        int page = r.data.has("curPage") ? r.data.get("curPage").getAsInt() : 0;
        JsonArray users = new JsonArray();
        List<Resume> found = new ArrayList<>();
        synchronized (resumes) {
            for (Resume resume : resumes) {
                if (chosen(r.data, "eduLevelCodes", resume.eduLevel) && chosen(r.data, "workYearCodes", resume.workYears)) {
                    found.add(resume);
                }
            }
        }
        long jobId = r.data.has("jobId") ? r.data.get("jobId").getAsLong() : 0;
        found.removeIf(resume -> handled(dismissed, jobId).contains(resume.resId));
        for (int i = page * PAGE_SIZE; i < found.size() && i < (page + 1) * PAGE_SIZE; i++) {
            users.add(card(found.get(i)));
        }
        JsonObject data = new JsonObject();
        data.add("recmdUsers", users);
        data.add("addRcmdUsers", new JsonArray());
        data.addProperty("bizLogId", "home" + page);
        data.addProperty("homeMatch", !quickClosed.contains(jobId) && !quickMatches(jobId).isEmpty());
        return LocalServer.ok(data);
    }

    static java.util.Set<String> handled(Map<Long, java.util.Set<String>> map, long jobId) {
        return map.computeIfAbsent(jobId, k -> ConcurrentHashMap.newKeySet());
    }

    /**
     * The resumes that match a recruiting job: those whose job want is for the job's category in
     * the job's city, less the ones the recruiter dismissed for it. Each comes with its want.
     */
    static Map<RecruitResumeHandler.Candidate, HomeHandler.JobWant> quickMatches(long jobId) {
        Map<RecruitResumeHandler.Candidate, HomeHandler.JobWant> found = new java.util.LinkedHashMap<>();
        JobsHandler.Job job = JobsHandler.jobs.get(jobId);
        if (job == null) {
            return found;
        }
        for (RecruitResumeHandler.Candidate c : RecruitResumeHandler.candidates()) {
            for (HomeHandler.JobWant w : HomeHandler.jobWants(c.userId)) {
                if (w.jobTitleCode.equals(job.jobTitleCode) && w.dqCode.equals(job.dqCode) && !handled(dismissed, jobId).contains(c.resId)) {
                    found.put(c, w);
                }
            }
        }
        return found;
    }

    /**
     * The job's quick-match cards not yet handled on its list; the entrance shows while the job has
     * matches and the recruiter has not closed it.
     */
    private static JsonObject quickMatch(long jobId) {
        JsonArray users = new JsonArray();
        Map<RecruitResumeHandler.Candidate, HomeHandler.JobWant> matches = quickMatches(jobId);
        for (Map.Entry<RecruitResumeHandler.Candidate, HomeHandler.JobWant> e : matches.entrySet()) {
            if (handled(quickHandled, jobId).contains(e.getKey().resId)) {
                continue;
            }
            JsonObject o = RecruitResumeHandler.card(e.getKey());
            o.addProperty("wantJobTitle", HomeHandler.name(DictionaryHandler.JOB_TITLES, e.getValue().jobTitleCode));
            o.addProperty("wantDqName", HomeHandler.name(DictionaryHandler.AREAS, e.getValue().dqCode));
            o.addProperty("salaryDesc", e.getValue().salaryLower / 1000 + "-" + e.getValue().salaryUpper / 1000 + "k");
            o.addProperty("jobWantedStatus", "求职中");
            users.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("recomendUsers", users);
        data.addProperty("displayEntrance", !quickClosed.contains(jobId) && !matches.isEmpty());
        data.addProperty("headId", "quick" + jobId);
        return LocalServer.ok(data);
    }

    /** True when the request's list of codes under name is absent or empty, or holds code. */
    static boolean chosen(JsonObject data, String name, String code) {
        if (!data.has(name) || !data.get(name).isJsonArray() || data.getAsJsonArray(name).size() == 0) {
            return true;
        }
        for (com.google.gson.JsonElement e : data.getAsJsonArray(name)) {
            if (e.getAsString().equals(code)) {
                return true;
            }
        }
        return false;
    }

    /** The home filter's choices: work years, education levels and job-seeking statuses, each led by 不限. */
    static JsonObject filterChoices() {
        JsonObject data = new JsonObject();
        JsonArray years = new JsonArray();
        years.add(nameCode("不限", ""));
        for (String[] row : WORK_YEARS) {
            years.add(nameCode(row[1], row[0]));
        }
        JsonArray edu = new JsonArray();
        edu.add(nameCode("不限", ""));
        for (String[] row : HomeHandler.EDU_LEVELS) {
            edu.add(nameCode(row[1], row[0]));
        }
        JsonArray hopes = new JsonArray();
        hopes.add(nameCode("不限", ""));
        for (String[] row : HomeHandler.SOCIAL_HOPES) {
            hopes.add(nameCode(row[1], row[0]));
        }
        data.add("workYearRanges", years);
        data.add("eduLevels", edu);
        data.add("usercHopes", hopes);
        // No salary bands are kept: only 不限 (the page adds its own custom range).
        JsonArray salaries = new JsonArray();
        salaries.add(nameCode("不限", ""));
        data.add("salaryRanges", salaries);
        JsonArray rules = new JsonArray();
        for (String rule : POSTING_RULES) {
            rules.add(rule);
        }
        data.add("jobDescSensitiveWord", rules);
        return LocalServer.ok(data);
    }

    static JsonObject nameCode(String name, String code) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("code", code);
        return o;
    }

    static JsonObject card(Resume resume) {
        JsonObject o = new JsonObject();
        o.addProperty("resId", resume.resId);
        o.addProperty("userId", resume.userId);
        o.addProperty("userName", resume.name);
        o.addProperty("curJobPosition", resume.jobTitle);
        o.addProperty("dqName", resume.city);
        o.addProperty("eduLevelDesc", HomeHandler.name(HomeHandler.EDU_LEVELS, resume.eduLevel));
        for (String[] row : WORK_YEARS) {
            if (row[0].equals(resume.workYears)) {
                o.addProperty("workYearDesc", row[1]);
            }
        }
        o.addProperty("resType", 1);
        return o;
    }
}
