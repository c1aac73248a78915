// Stand-in for the app's own servers: the recruiter's own jobs (list, detail, edit, end, reopen, delete, the refresh check, the description templates and word check), sharing a job or a resume with colleagues, and the notice setting items.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A recruiter's jobs are the ones RecruitHandler lists under the recruiter (kept in JobsHandler's
 * job store while they recruit). Ending a job takes it out of that store, so a job seeker's search
 * no longer finds it, and keeps it here as closed; reopening puts it back. Colleagues are the
 * other recruiters of the same company; who a job is shared with and which resumes were forwarded
 * to whom is kept by job id and resume id.
 */
public class RecruitJobHandler {

    /** App job status codes: recruiting and ended ("07": the closed tab's 开放招聘 and the detail's 开启招聘 edit it to publish again). */
    static final String RECRUITING = "02";
    static final String CLOSED = "07";
    /** The list tabs of "my jobs": recruiting, waiting to be published, closed. */
    static final String TAB_RECRUITING = "0";
    static final String TAB_CLOSED = "2";
    static final int PAGE_SIZE = 20;
    /** The form's work years up to 99 are open-ended. */
    static final int OPEN_YEARS = 99;
    /** The 转正机会 choices by code: 0 无, 1 有, 2 视表现而定. */
    static final String[] REGULAR = {"无转正机会", "有转正机会", "视表现而定"};
    /** How many colleagues a job can be shared with. */
    static final int MAX_SHARES = 20;

    /** The notice setting items: key and name, as the recruiter's message notice page lists them. */
    static final String[][] NOTICE_ITEMS = {
            {"tw_userr_system_notice_flag", "系统通知"},
            {"tw_userr_chat_msg_notice_flag", "聊天消息"},
            {"tw_userr_job_view_notice_flag", "谁看过我的职位"},
            {"tw_userr_job_apply_notice_flag", "简历投递"},
            {"tw_userr_content_notice_flag", "内容推荐"},
            {"tw_userr_activities_notice_flag", "活动通知"},
            {"tw_userr_broadcast_notice_flag", "直播提醒"}};

    /** Jobs their recruiter ended, by job id; they are out of JobsHandler's store. */
    static final Map<Long, JobsHandler.Job> closed = new ConcurrentHashMap<>();
    /** Account ids of the colleagues a job is shared with, by job id. */
    static final Map<Long, Set<String>> shares = new ConcurrentHashMap<>();
    /** Account ids of the colleagues a resume was forwarded to, by resume id. */
    static final Map<String, Set<String>> forwards = new ConcurrentHashMap<>();
    /** Job description templates by job title code (the position picker's code); tests add them, none by default. */
    public static final Map<String, List<String>> descTemplates = new ConcurrentHashMap<>();

    static void reset() {
        closed.clear();
        shares.clear();
        forwards.clear();
        descTemplates.clear();
    }

    /** Whom the job is shared with (account ids of colleagues). */
    public static Set<String> sharedWith(long jobId) {
        Set<String> set = shares.get(jobId);
        if (set == null) {
            set = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
            shares.put(jobId, set);
        }
        return set;
    }

    /** Whom the resume was forwarded to (account ids of colleagues). */
    public static Set<String> forwardedTo(String resId) {
        Set<String> set = forwards.get(resId);
        if (set == null) {
            set = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
            forwards.put(resId, set);
        }
        return set;
    }

    static JsonObject handle(LocalServer.Request r) {
        switch (r.action()) {
            case "job.zzapp.get-all-job-cnt-v2":
            case "job.zzapp.query-job-list-v2":
            case "job.zzapp.get-job-detail-v2":
            case "job.zzapp.check-operate":
            case "job.zzapp.get-modify-info-with-scene":
            case "job.zzapp.modify":
            case "job.zzapp.end-job":
            case "job.zzapp.open":
            case "job.zzapp.remove-job":
            case "vas4r.app.productguide.in-jobdetail":
            case "jobrefresh.app.before-refresh":
            case "job.zzapp.get-shared-workmate-list":
            case "job.zzapp.get-workmate-list":
            case "job.zzapp.save-job-share":
            case "job.zzapp.cancel-job-share":
            case "rresume.crecruit.forward.get-colleague-list":
            case "rresume.crecruit.forward.get-forward-resume":
            case "rresume.crecruit.forward.send-resume-to-colleague":
            case "job.zzapp.job-title-check":
            case "job.zzapp.get-job-description-template-dto-list-v2":
            case "job.zzapp.job-desc-check":
                break;
            default:
                return null;
        }
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("1006", "登录已失效，请重新登录");
        }
        RecruitHandler.Recruiter recruiter = RecruitHandler.recruiters.get(a.id);
        if (recruiter == null) {
            return LocalServer.fail("4011", "请先创建名片");
        }
        switch (r.action()) {
            case "job.zzapp.get-all-job-cnt-v2":
                return counts(recruiter);
            case "job.zzapp.query-job-list-v2":
                return list(recruiter, r);
            case "rresume.crecruit.forward.get-colleague-list":
                return colleagues(a, recruiter, r);
            case "rresume.crecruit.forward.get-forward-resume":
                RecruitHandler.Resume resume = resume(r.str("resId"));
                return resume == null ? LocalServer.fail("4004", "简历不存在") : forwardResume(resume);
            case "rresume.crecruit.forward.send-resume-to-colleague":
                return sendResume(a, recruiter, r);
            case "job.zzapp.job-title-check":
                return r.str("text").trim().isEmpty() ? LocalServer.fail("5448", "请输入职位名称") : LocalServer.ok(null);
            case "job.zzapp.get-job-description-template-dto-list-v2": {
                JsonArray templates = new JsonArray();
                List<String> kept = descTemplates.getOrDefault(r.str("jobTitleCode"), Collections.<String>emptyList());
                for (int i = 0; i < kept.size(); i++) {
                    JsonObject t = new JsonObject();
                    t.addProperty("templateId", i + 1);
                    t.addProperty("template", kept.get(i));
                    templates.add(t);
                }
                JsonObject data = new JsonObject();
                data.add("jobDescTemplateList", templates);
                return LocalServer.ok(data);
            }
            case "job.zzapp.job-desc-check":
                return LocalServer.ok(CompanyEditHandler.sensitiveCheck(r.str("jobDesc")));
            default:
                break;
        }
        // The edit form carries the job's id inside the form.
        JsonElement form = r.data.get("jobPublishForm");
        long jobId = num(form != null && form.isJsonObject() ? form.getAsJsonObject().get("jobId") : r.data.get("jobId"));
        JobsHandler.Job job = job(jobId);
        if (job == null || !recruiter.jobIds.contains(jobId) && !sharedWith(jobId).contains(a.id)) {
            return LocalServer.fail("5232", "职位不存在或已删除");
        }
        switch (r.action()) {
            case "job.zzapp.get-job-detail-v2":
                return LocalServer.ok(detail(a, job));
            case "job.zzapp.check-operate":
                // saving the edit of an ended job publishes it again: the app asks first (9019)
                return closed.containsKey(jobId) && "1".equals(r.str("checkScene"))
                        ? LocalServer.fail("9019", "职位已关闭，保存后将重新开放招聘") : LocalServer.ok(null);
            case "job.zzapp.get-modify-info-with-scene":
                return modifyInfo(job);
            case "job.zzapp.modify":
                return modify(job, r);
            case "job.zzapp.end-job":
                if (JobsHandler.jobs.remove(jobId) != null) {
                    closed.put(jobId, job);
                }
                return LocalServer.ok(null);
            case "job.zzapp.open": {
                // An ended job recruits again (back in the store the job seeker's search reads);
                // hot hiring for a recruiting job is a paid product, not bought here (openStatus 0).
                JobsHandler.Job reopened = closed.remove(jobId);
                if (reopened != null) {
                    JobsHandler.jobs.put(jobId, reopened);
                }
                JsonObject data = new JsonObject();
                data.addProperty("openStatus", reopened != null ? "1" : "0");
                return LocalServer.ok(data);
            }
            case "job.zzapp.remove-job":
                JobsHandler.jobs.remove(jobId);
                closed.remove(jobId);
                recruiter.jobIds.remove(jobId);
                shares.remove(jobId);
                return LocalServer.ok(null);
            case "vas4r.app.productguide.in-jobdetail":
                // No paid products are offered here.
                return LocalServer.ok(new JsonObject());
            case "jobrefresh.app.before-refresh":
                return beforeRefresh(job);
            case "job.zzapp.get-shared-workmate-list":
                return workmates(a, recruiter, job, r, true);
            case "job.zzapp.get-workmate-list":
                return workmates(a, recruiter, job, r, false);
            default:
                return share(a, recruiter, job, r);
        }
    }

    /**
     * Refreshing a job is bought on the H5 page the app opens next; nothing is bought here, so no
     * free refreshes, coins or paid refreshes are left. A closed job can't be refreshed.
     */
    private static JsonObject beforeRefresh(JobsHandler.Job job) {
        if (closed.containsKey(job.id)) {
            return LocalServer.fail("4001", "职位已关闭，请先开启招聘");
        }
        JsonObject data = new JsonObject();
        data.addProperty("lpCoinCnt", 0);
        data.addProperty("freeRefreshCnt", 0);
        data.addProperty("payCoinCnt", 0);
        data.addProperty("refreshJobCards", 1);
        return LocalServer.ok(data);
    }

    /** A job of the store, or one its recruiter closed. */
    static JobsHandler.Job job(long id) {
        JobsHandler.Job job = JobsHandler.jobs.get(id);
        return job != null ? job : closed.get(id);
    }

    private static JsonObject counts(RecruitHandler.Recruiter recruiter) {
        JsonObject data = new JsonObject();
        data.addProperty("publishCnt", jobs(recruiter, TAB_RECRUITING).size());
        data.addProperty("waitPublishCnt", 0);
        data.addProperty("endCnt", jobs(recruiter, TAB_CLOSED).size());
        return LocalServer.ok(data);
    }

    /** The recruiter's jobs on a tab, newest first. */
    private static List<JobsHandler.Job> jobs(RecruitHandler.Recruiter recruiter, String tabCode) {
        List<JobsHandler.Job> list = new ArrayList<>();
        synchronized (recruiter.jobIds) {
            for (Long id : recruiter.jobIds) {
                if (TAB_RECRUITING.equals(tabCode) && JobsHandler.jobs.containsKey(id)) {
                    list.add(0, JobsHandler.jobs.get(id));
                } else if (TAB_CLOSED.equals(tabCode) && closed.containsKey(id)) {
                    list.add(0, closed.get(id));
                }
            }
        }
        return list;
    }

    private static JsonObject list(RecruitHandler.Recruiter recruiter, LocalServer.Request r) {
        List<JobsHandler.Job> all = jobs(recruiter, r.str("tabCode"));
        int page = (int) num(r.data.get("curPage"));
        JsonArray list = new JsonArray();
        for (int i = page * PAGE_SIZE; i < all.size() && i < (page + 1) * PAGE_SIZE; i++) {
            JobsHandler.Job job = all.get(i);
            boolean isClosed = closed.containsKey(job.id);
            JsonObject o = new JsonObject();
            o.addProperty("jobId", job.id);
            o.addProperty("jobName", job.title);
            o.addProperty("jobKind", job.jobKind);
            o.addProperty("salaryDesc", job.salaryName());
            o.addProperty("dqName", HomeHandler.name(DictionaryHandler.AREAS, job.dqCode));
            o.addProperty("eduLevelName", HomeHandler.name(HomeHandler.EDU_LEVELS, job.eduLevel));
            o.addProperty("workYearName", job.workYears);
            o.addProperty("jobStatusName", isClosed ? "已关闭" : "招聘中");
            o.addProperty("appJobStatusCode", isClosed ? CLOSED : RECRUITING);
            o.addProperty("applyCntStr", String.valueOf(applyCount(job)));
            o.addProperty("viewCntStr", String.valueOf(viewCount(job)));
            o.addProperty("chatCntStr", "0");
            o.addProperty("canClickToEdit", false);
            o.addProperty("isOtherUserShareEjob", false);
            o.addProperty("jobType", job.jobType);
            o.addProperty("canDel", isClosed);
            // A recruiting job can be refreshed (a paid product); a closed one cannot.
            o.addProperty("showRefreshBtn", isClosed ? 0 : 1);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("jobList", list);
        data.addProperty("hasNextPage", (page + 1) * PAGE_SIZE < all.size());
        return LocalServer.ok(data);
    }

    private static int applyCount(JobsHandler.Job job) {
        int n = 0;
        for (Set<Long> ids : JobsHandler.applied.values()) {
            n += ids.contains(job.id) ? 1 : 0;
        }
        return n;
    }

    private static int viewCount(JobsHandler.Job job) {
        int n = 0;
        for (List<Long> ids : JobsHandler.viewed.values()) {
            n += ids.contains(job.id) ? 1 : 0;
        }
        return n;
    }

    /** The recruiter's job detail (JobDetailResult.Data): the job, its counts and which buttons show. */
    private static JsonObject detail(PassportHandler.Account a, JobsHandler.Job job) {
        boolean isClosed = closed.containsKey(job.id);
        boolean own = job.recruiter == a;
        JsonObject info = new JsonObject();
        info.addProperty("jobId", job.id);
        info.addProperty("jobName", job.title);
        info.addProperty("jobKind", job.jobKind);
        info.addProperty("jobTitleName", HomeHandler.name(DictionaryHandler.JOB_TITLES, job.jobTitleCode));
        info.addProperty("eduLevelName", HomeHandler.name(HomeHandler.EDU_LEVELS, job.eduLevel));
        info.addProperty("salaryDesc", salaryDesc(job));
        info.addProperty("dqName", HomeHandler.name(DictionaryHandler.AREAS, job.dqCode));
        info.addProperty("workYear", job.workYears);
        info.addProperty("jobType", job.jobType);
        info.addProperty("compShowName", job.company);
        info.addProperty("jobStatusName", isClosed ? "已关闭" : "招聘中");
        info.addProperty("appJobStatusCode", isClosed ? CLOSED : RECRUITING);
        info.addProperty("jobDesc", job.duty);
        info.addProperty("canShareFlag", own && !isClosed);
        info.addProperty("isOtherUserShareEjob", !own);
        info.addProperty("haveSharedCnt", sharedWith(job.id).size());
        JsonObject counts = new JsonObject();
        counts.addProperty("applyCntStr", String.valueOf(applyCount(job)));
        counts.addProperty("viewCntStr", String.valueOf(viewCount(job)));
        counts.addProperty("chatCntStr", "0");
        JsonObject buttons = new JsonObject();
        buttons.addProperty("deleteBtn", own && isClosed ? "1" : "0");
        buttons.addProperty("endBtn", own && !isClosed ? "1" : "0");
        buttons.addProperty("editBtn", own && !isClosed ? "1" : "0");
        buttons.addProperty("openBtn", own && isClosed ? "1" : "0");
        buttons.addProperty("shareBtn", isClosed ? "0" : "1");
        buttons.addProperty("copyBtn", own ? "1" : "0");
        JsonObject data = new JsonObject();
        data.add("jobInfo", info);
        data.add("statistics", counts);
        data.add("viewCtrlVo", buttons);
        return data;
    }

    /** The edit form as the job stands; name, category and city stay as published. */
    static JsonObject modifyInfo(JobsHandler.Job job) {
        JsonObject form = new JsonObject();
        form.addProperty("jobName", job.title);
        form.addProperty("jobTitleCode", job.jobTitleCode);
        form.addProperty("jobTitleName", HomeHandler.name(DictionaryHandler.JOB_TITLES, job.jobTitleCode));
        form.addProperty("compName", job.company);
        form.addProperty("dqCode", job.dqCode);
        form.addProperty("dqName", HomeHandler.name(DictionaryHandler.AREAS, job.dqCode));
        form.addProperty("eduLevelCode", job.eduLevel);
        int[] years = workYears(job.workYears);
        form.addProperty("workYearLow", years[0]);
        form.addProperty("workYearHigh", years[1]);
        // the form's monthly salary is in thousands ("15-25k"), the job store keeps yuan
        form.addProperty("monthSalaryLow", job.salaryLow / 1000);
        form.addProperty("monthSalaryHigh", job.salaryHigh / 1000);
        form.addProperty("salaryMonth", job.salaryMonth);
        form.addProperty("jobDesc", job.duty);
        form.addProperty("detailRegular", job.detailRegular);
        form.addProperty("detailRegularDesc", job.detailRegular == null ? null : REGULAR[Integer.parseInt(job.detailRegular)]);
        form.addProperty("recruitCnt", job.recruitCnt);
        form.addProperty("recruitExpireDate", job.recruitExpireDate);
        form.addProperty("internMonth", job.internMonth);
        form.addProperty("internDay", job.internDay);
        form.addProperty("daySalaryLow", job.daySalaryLow);
        form.addProperty("daySalaryHigh", job.daySalaryHigh);
        form.add("skillTags", job.skillTags);
        JsonObject data = new JsonObject();
        data.addProperty("jobType", job.jobType);
        // the 应届 / 实习 tab shows (not to be changed) for such a job
        data.addProperty("showJobType", !"0".equals(job.jobType));
        // a headhunter's job shows the company it recruits for, which stays as published
        data.addProperty("showCompany", job.recruiter != null && RecruitHandler.hunters.contains(job.recruiter.id));
        data.addProperty("jobNameEditable", false);
        data.addProperty("jobTitleEditable", false);
        data.addProperty("dqEditable", false);
        data.addProperty("companyEditable", false);
        data.addProperty("jobTypeEditAble", false);
        data.addProperty("isAddressRequired", true);
        data.addProperty("needPOI", false);
        data.add("jobInfo", form);
        return LocalServer.ok(data);
    }

    /** "3-5年" as years low and high, as the form's choices give them: 99 is open, so "经验不限" is 0 to 99. */
    private static int[] workYears(String text) {
        String[] parts = text.replaceAll("[^0-9-]", "").split("-");
        int low = parts[0].isEmpty() ? 0 : Integer.parseInt(parts[0]);
        if (parts[0].isEmpty() || text.endsWith("以上")) {
            return new int[] {low, OPEN_YEARS};
        }
        return text.endsWith("以下") ? new int[] {0, low} : new int[] {low, parts.length > 1 ? Integer.parseInt(parts[1]) : low};
    }

    /** The name the form's choices give the years low to high ("1-3年", "10年以上", "经验不限"). */
    static String workYearName(int low, int high) {
        if (high >= OPEN_YEARS) {
            return low == 0 ? "经验不限" : low + "年以上";
        }
        return low == 0 ? high + "年以下" : low + "-" + high + "年";
    }

    /**
     * The published or edited form's education, work years, salary months and labels over the job's;
     * what the form leaves out (no education code, no years, no months, no labels) stays.
     */
    static void requirements(JobsHandler.Job job, JsonObject form) {
        job.eduLevel = text(form, "eduLevelCode", job.eduLevel);
        int low = (int) num(form.get("workYearLow"));
        int high = (int) num(form.get("workYearHigh"));
        if (low != 0 || high != 0) {
            job.workYears = workYearName(low, high);
        }
        if (num(form.get("salaryMonth")) > 0) {
            job.salaryMonth = (int) num(form.get("salaryMonth"));
        }
        if (form.has("skillTags") && form.get("skillTags").isJsonArray()) {
            job.skillTags = form.getAsJsonArray("skillTags");
        }
    }

    /** What the 应届 / 实习 forms add (PublishJobParam.JobPublishForm), for the job type sent (社招 when none). */
    static void campus(JobsHandler.Job job, String jobType, JsonObject form) {
        job.jobType = jobType == null ? "0" : jobType;
        // the 应届 / 实习 forms ask no work years
        job.workYears = "0".equals(job.jobType) ? job.workYears : workYearName(0, OPEN_YEARS);
        job.detailRegular = text(form, "detailRegular", null);
        job.recruitCnt = (int) num(form.get("recruitCnt"));
        job.recruitExpireDate = num(form.get("recruitExpireDate"));
        job.internMonth = (int) num(form.get("internMonth"));
        job.internDay = (int) num(form.get("internDay"));
        job.daySalaryLow = (int) num(form.get("daySalaryLow"));
        job.daySalaryHigh = (int) num(form.get("daySalaryHigh"));
    }

    /** "15-25k", with "·13薪" when the salary is paid other than 12 times a year. */
    static String salaryDesc(JobsHandler.Job job) {
        return job.salaryName() + (job.salaryMonth == 12 ? "" : "·" + job.salaryMonth + "薪");
    }

    /**
     * Saves the edited form over the job: the same id, with the new salary, education, work years
     * and description (and the 应届 / 实习 rows, as publish keeps them); the name, category and city stay as published.
     */
    private static JsonObject modify(JobsHandler.Job job, LocalServer.Request r) {
        JsonObject form = r.data.has("jobPublishForm") && r.data.get("jobPublishForm").isJsonObject()
                ? r.data.getAsJsonObject("jobPublishForm") : new JsonObject();
        int low = form.has("monthSalaryLow") ? form.get("monthSalaryLow").getAsInt() * 1000 : job.salaryLow;
        int high = form.has("monthSalaryHigh") ? form.get("monthSalaryHigh").getAsInt() * 1000 : job.salaryHigh;
        if (low > high) {
            return LocalServer.fail("400", "薪资范围上限需大于下限");
        }
        JobsHandler.Job edited = new JobsHandler.Job(job.id, job.title, job.jobTitleCode, job.dqCode, low, high, job.company, job.ecompId);
        edited.jobKind = job.jobKind;
        edited.hrName = job.hrName;
        edited.recruiter = job.recruiter;
        edited.duty = text(form, "jobDesc", job.duty);
        edited.eduLevel = job.eduLevel;
        edited.workYears = job.workYears;
        edited.salaryMonth = job.salaryMonth;
        edited.skillTags = job.skillTags;
        requirements(edited, form);
        campus(edited, text(r.data, "jobType", job.jobType), form);
        // an ended job edited from 开放招聘 / 开启招聘 is published again
        closed.remove(job.id);
        JobsHandler.jobs.put(job.id, edited);
        JsonObject data = new JsonObject();
        data.addProperty("jobId", edited.id);
        data.addProperty("jobKind", edited.jobKind);
        data.addProperty("jobName", edited.title);
        data.addProperty("appJobStatusCode", closed.containsKey(job.id) ? CLOSED : RECRUITING);
        data.addProperty("resultMsg", "职位修改成功");
        return LocalServer.ok(data);
    }

    /** The other recruiters of the recruiter's company whose names hold the keyword. */
    static List<PassportHandler.Account> colleaguesOf(PassportHandler.Account a, RecruitHandler.Recruiter recruiter, String keyword) {
        List<PassportHandler.Account> list = new ArrayList<>();
        for (Map.Entry<String, RecruitHandler.Recruiter> e : RecruitHandler.recruiters.entrySet()) {
            RecruitHandler.Recruiter other = e.getValue();
            PassportHandler.Account account = account(e.getKey());
            if (account != null && account != a && other.company.equals(recruiter.company)
                    && (keyword.isEmpty() || other.name.contains(keyword))) {
                list.add(account);
            }
        }
        Collections.sort(list, (x, y) -> x.id.compareTo(y.id));
        return list;
    }

    /** The passport account of an account id (accounts are kept by phone or user name). */
    private static PassportHandler.Account account(String id) {
        for (PassportHandler.Account account : PassportHandler.accounts.values()) {
            if (account.id.equals(id)) {
                return account;
            }
        }
        return null;
    }

    /** The colleagues a job is shared with (sharedOnly) or all colleagues, each with whether it is (SharejobResult). */
    private static JsonObject workmates(PassportHandler.Account a, RecruitHandler.Recruiter recruiter, JobsHandler.Job job,
                                        LocalServer.Request r, boolean sharedOnly) {
        Set<String> shared = sharedWith(job.id);
        List<PassportHandler.Account> found = new ArrayList<>();
        for (PassportHandler.Account colleague : colleaguesOf(a, recruiter, r.str("name"))) {
            if (!sharedOnly || shared.contains(colleague.id)) {
                found.add(colleague);
            }
        }
        int page = (int) num(r.data.get("curPage"));
        JsonArray list = new JsonArray();
        for (int i = page * PAGE_SIZE; i < found.size() && i < (page + 1) * PAGE_SIZE; i++) {
            PassportHandler.Account colleague = found.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("userId", colleague.dynamicId);
            o.addProperty("realName", RecruitHandler.recruiters.get(colleague.id).name);
            o.addProperty("titleName", "招聘专员");
            o.addProperty("haveSharedFlag", shared.contains(colleague.id));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("workmateList", list);
        data.addProperty("maxSharedCnt", MAX_SHARES);
        data.addProperty("haveSharedCnt", shared.size());
        data.addProperty("remainSharedCnt", Math.max(0, MAX_SHARES - shared.size()));
        data.addProperty("hasNextPage", (page + 1) * PAGE_SIZE < found.size());
        return LocalServer.ok(data);
    }

    /** Shares the job with the colleagues of userIdList (their ids as the app sees them), or takes the share back. */
    private static JsonObject share(PassportHandler.Account a, RecruitHandler.Recruiter recruiter, JobsHandler.Job job, LocalServer.Request r) {
        List<String> ids = new ArrayList<>();
        JsonElement given = r.data.get("userIdList");
        if (given != null && given.isJsonArray()) {
            for (JsonElement e : given.getAsJsonArray()) {
                ids.add(e.getAsString());
            }
        }
        boolean save = r.action().equals("job.zzapp.save-job-share");
        Set<String> shared = sharedWith(job.id);
        List<String> chosen = new ArrayList<>();
        for (PassportHandler.Account colleague : colleaguesOf(a, recruiter, "")) {
            if (ids.contains(colleague.dynamicId)) {
                chosen.add(colleague.id);
            }
        }
        if (chosen.isEmpty()) {
            return LocalServer.fail("400", "请选择同事");
        }
        if (save && !shared.containsAll(chosen) && shared.size() + chosen.size() > MAX_SHARES) {
            return LocalServer.fail("9025", "共享人数已达上限");
        }
        if (save) {
            shared.addAll(chosen);
        } else {
            shared.removeAll(chosen);
        }
        return LocalServer.ok(null);
    }

    /** The colleagues a resume can be forwarded to, the ones who received resumes before first (ColleagueListResult). */
    private static JsonObject colleagues(PassportHandler.Account a, RecruitHandler.Recruiter recruiter, LocalServer.Request r) {
        Set<String> sent = new java.util.HashSet<>();
        for (Set<String> to : forwards.values()) {
            sent.addAll(to);
        }
        JsonArray before = new JsonArray();
        JsonArray others = new JsonArray();
        for (PassportHandler.Account colleague : colleaguesOf(a, recruiter, r.str("name", "keyword"))) {
            JsonObject o = new JsonObject();
            o.addProperty("colleagueUserId", colleague.dynamicId);
            o.addProperty("name", RecruitHandler.recruiters.get(colleague.id).name);
            o.addProperty("jobName", "招聘专员");
            (sent.contains(colleague.id) ? before : others).add(o);
        }
        JsonObject data = new JsonObject();
        data.add("historyRecvedList", before);
        data.add("colleagueList", others);
        data.addProperty("hasNext", false);
        return LocalServer.ok(data);
    }

    private static RecruitHandler.Resume resume(String resId) {
        synchronized (RecruitHandler.resumes) {
            for (RecruitHandler.Resume resume : RecruitHandler.resumes) {
                if (resume.resId.equals(resId)) {
                    return resume;
                }
            }
        }
        return null;
    }

    /** The resume's card as the forward dialog shows it (BasicResumeInfoResult). */
    private static JsonObject forwardResume(RecruitHandler.Resume resume) {
        JsonObject info = new JsonObject();
        info.addProperty("userName", resume.name);
        info.addProperty("curJobPosition", resume.jobTitle);
        info.addProperty("dqName", resume.city);
        JsonObject data = new JsonObject();
        data.add("resumeInfo", info);
        return LocalServer.ok(data);
    }

    /**
     * Forwards the resume to a colleague (toUserId, the colleague's id as the app sees it): kept
     * under the resume, and the recruiter's note reaches the colleague as a chat message.
     */
    private static JsonObject sendResume(PassportHandler.Account a, RecruitHandler.Recruiter recruiter, LocalServer.Request r) {
        RecruitHandler.Resume resume = resume(r.str("resId"));
        if (resume == null) {
            return LocalServer.fail("4004", "简历不存在");
        }
        for (PassportHandler.Account colleague : colleaguesOf(a, recruiter, "")) {
            if (colleague.dynamicId.equals(r.str("toUserId"))) {
                forwardedTo(resume.resId).add(colleague.id);
                String note = r.str("imMsg");
                ChatHandler.say(ChatHandler.imId(a, "1"), ChatHandler.imId(colleague, "1"),
                        "推荐简历：" + resume.name + " " + resume.jobTitle + (note.isEmpty() ? "" : " " + note));
                JsonObject data = new JsonObject();
                data.addProperty("chatType", 0);
                data.addProperty("oppositeImId", ChatHandler.imId(colleague, "1"));
                return LocalServer.ok(data);
            }
        }
        return LocalServer.fail("400", "请选择同事");
    }

    /** The notice setting items, all on, as a recruiter who never saved any has them. */
    static JsonArray noticeDetails() {
        JsonArray list = new JsonArray();
        for (String[] item : NOTICE_ITEMS) {
            JsonObject o = new JsonObject();
            o.addProperty("key", item[0]);
            o.addProperty("name", item[1]);
            o.addProperty("setting", 1);
            list.add(o);
        }
        return list;
    }

    /**
     * Puts the saved items (key, setting) onto the form's item list; the message notice is on
     * while any item is on.
     */
    static void saveNoticeDetails(JsonObject form, JsonElement saved) {
        if (saved == null || !saved.isJsonArray()) {
            return;
        }
        int on = 0;
        for (JsonElement item : form.getAsJsonArray("noticeSettingDetailVoList")) {
            JsonObject o = item.getAsJsonObject();
            for (JsonElement s : saved.getAsJsonArray()) {
                if (s.getAsJsonObject().get("key").getAsString().equals(o.get("key").getAsString())) {
                    o.add("setting", s.getAsJsonObject().get("setting"));
                }
            }
            on |= o.get("setting").getAsInt();
        }
        form.addProperty("msgOn", on != 0 ? 1 : 0);
    }

    private static String text(JsonObject o, String name, String otherwise) {
        return o.has(name) && !o.get(name).isJsonNull() && !o.get(name).getAsString().isEmpty() ? o.get(name).getAsString() : otherwise;
    }

    static long num(JsonElement e) {
        try {
            return e == null || !e.isJsonPrimitive() ? 0 : Long.parseLong(e.getAsString());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }
}
