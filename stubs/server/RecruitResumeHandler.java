// Stand-in for the app's own servers: the recruiter's resume search and subscriptions, a candidate's resume (detail, remarks, assessment, forwarding, marking unfit, paid download) and the applications a job received.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The resumes a recruiter can find are those the server holds: the resumes on offer to recruiters
 * (RecruitHandler.addResume, the home's recommended ones) and the job seekers' own resumes
 * (ResumeHandler, named from the job seeker's base info). Search matches the keyword against name,
 * job title and city, and the conditions against what the resume keeps. Subscriptions (saved searches) are kept per recruiter; the app lists them and
 * their resumes, and a test saves one through subscribe as the web page would. Remarks and
 * assessments are kept per resume id; forwards are kept in order. Paid download answers unpaid.
 * The applications a job received are JobsHandler's applies to it, filtered by their status
 * (unfit, invited to an interview, waiting).
 */
public class RecruitResumeHandler {

    /** A resume as a recruiter finds it, from one of the two stores. */
    static class Candidate {
        String resId;
        String userId;
        String name;
        String jobTitle;
        String city;
        /** Education and work-year codes of a resume the stand-in holds ("" when not given). */
        String eduLevel = "";
        String workYears = "";
        /** A job seeker's kept work status (求职状态) code, age from the birth date (null when none) and languages as shown. */
        String hope = "";
        Integer age;
        List<String> languages = new ArrayList<>();
        String selfDescr;
        String additionalInfo;
        JsonArray workExperiences = new JsonArray();
        JsonArray eduExperiences = new JsonArray();
    }

    /** A saved search: its keyword stands for the resumes it brings. */
    public static class Subscription {
        public final int cscId;
        public final String name;
        public final String keyword;

        Subscription(int cscId, String name, String keyword) {
            this.cscId = cscId;
            this.name = name;
            this.keyword = keyword;
        }
    }

    /** A remark or assessment a recruiter left on a resume. */
    public static class Remark {
        public final long id;
        public final String accountId;
        public final String context;
        /** 0 a remark, 1 an assessment. */
        public final int commentType;
        /** For an assessment: 1 passed, 0 not passed. */
        public final int assessmentResult;
        public final long time = System.currentTimeMillis();

        Remark(long id, String accountId, String context, int commentType, int assessmentResult) {
            this.id = id;
            this.accountId = accountId;
            this.context = context;
            this.commentType = commentType;
            this.assessmentResult = assessmentResult;
        }
    }

    static final int PAGE_SIZE = 20;
    /** Subscriptions by recruiter's passport account id. */
    static final Map<String, List<Subscription>> subscriptions = new ConcurrentHashMap<>();
    /** Remarks by resume id, oldest first. */
    public static final Map<String, List<Remark>> remarks = new ConcurrentHashMap<>();
    /** Forwards made: "email:<address>:<resId>" or "rps:<account>:<resId>". */
    public static final List<String> forwards = new CopyOnWriteArrayList<>();
    /** Resume ids each recruiter collected, by passport account id. */
    public static final Map<String, Set<String>> favorites = new ConcurrentHashMap<>();
    /** Resume ids each recruiter marked unfit (不合适), by passport account id. */
    public static final Map<String, Set<String>> unfit = new ConcurrentHashMap<>();
    /** The addresses each recruiter forwarded resumes to, oldest first, by passport account id. */
    static final Map<String, List<String>> emails = new ConcurrentHashMap<>();
    /** An application's statuses as the applications filter offers them: code, name. */
    static final String[][] APPLY_STATUSES = {{"4", "待反馈"}, {"3", "已约面"}, {"2", "已淘汰"}};
    /** The search's work-year code of a campus job seeker (应届生), which opens its 毕业时间 choice. */
    static final String STUDENT = "0";
    /** The search's school grades: code, name, the schools of the grade. */
    static final String[][] SCHOOL_GRADES = {{"1", "985院校", "北京大学,清华大学,复旦大学,浙江大学,上海交通大学"},
            {"2", "211院校", "北京大学,清华大学,复旦大学,浙江大学,上海交通大学,北京邮电大学,华东师范大学,苏州大学"}};
    /** The search's age slider: lowest, highest and "above the highest". */
    static final int AGE_LOW = 16;
    static final int AGE_HIGH = 60;
    private static final AtomicInteger cscIds = new AtomicInteger(300);
    private static final AtomicLong remarkIds = new AtomicLong(9000);

    static void reset() {
        subscriptions.clear();
        remarks.clear();
        forwards.clear();
        favorites.clear();
        unfit.clear();
        emails.clear();
    }

    /** Saves a search of the recruiter as a subscription, as the subscription page on the web does. */
    public static Subscription subscribe(PassportHandler.Account account, String name, String keyword) {
        Subscription s = new Subscription(cscIds.incrementAndGet(), name, keyword);
        List<Subscription> list = subscriptions.get(account.id);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subscriptions.put(account.id, list);
        }
        list.add(s);
        return s;
    }

    static JsonObject handle(LocalServer.Request r) {
        String action = r.action();
        if (!action.startsWith("searchfront4r.") && !action.startsWith("rresume.") && !action.startsWith("cvbusiness.")
                && !action.startsWith("resmgt.crecruit.favorite.")
                && !action.startsWith("rapply.") && !action.equals("job.zzapp.get-job-manage-info")
                && !action.equals("job.zzapp.get-job-view-list") && !action.equals("job.zzapp.get-job-chat-list")
                && !action.equals("im.crecruit.common.get-chat-job-list")) {
            return null;
        }
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null || !RecruitHandler.recruiters.containsKey(a.id)) {
            return LocalServer.fail("1006", "登录已失效，请重新登录");
        }
        switch (action) {
            case "searchfront4r.app.before-search":
                return LocalServer.ok(null);
            case "searchfront4r.app.recruiting.jobs":
                return recruitingJobs(a);
            case "searchfront4r.app.suggest":
                return suggest(r);
            case "searchfront4r.app.screening.consts":
                return conditions();
            case "im.crecruit.common.get-chat-job-list":
                return chatJobs(a, r);
            case "searchfront4r.app.search.resume.main":
            case "searchfront4r.app.search.resume.by.job":
            case "searchfront4r.app.new-search-resume":
                return search(r);
            case "searchfront4r.app.get-subscribe-csc-list":
                return subscriptionList(a);
            case "searchfront4r.app.get-csc-recommend-cv-list":
                return subscriptionResumes(a, r);
            case "searchfront4r.app.get-csc-condition-list":
                return subscriptionCondition(a, r);
            case "rresume.crecruit.resumeview.detail-v2":
            case "rresume.crecruit.resumeview.detail-v1":
                return detail(a, r);
            case "rresume.usere.app.comment.get-comment-list.v2":
                return remarkList(a, r);
            case "rresume.usere.app.comment.save-comment":
                return saveRemark(a, r, 0, 0);
            case "rresume.usere.app.comment.update-assessment":
                return saveRemark(a, r, 1, RecruitJobHandler.num(r.data.get("assessmentResult")) == 1 ? 1 : 0);
            case "rresume.app.usere.comment.delete-comment":
                return deleteRemark(a, r);
            case "rresume.comment.usere.get-assessment-labels":
                return assessmentLabels();
            case "rresume.crecruit.rps.send-resume":
                return sendToRps(r);
            case "rresume.crecruit.resumeview.get-share-resume":
                return shareSheet(a, r);
            case "resmgt.crecruit.favorite.add":
            case "resmgt.crecruit.favorite.del":
                String favorite = text(r.data, "resId");
                if (find(favorite, null) == null) {
                    return LocalServer.fail("4004", "简历不存在");
                }
                favorites.putIfAbsent(a.id, Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>()));
                if (action.endsWith(".add")) {
                    favorites.get(a.id).add(favorite);
                } else {
                    favorites.get(a.id).remove(favorite);
                }
                return LocalServer.ok(null);
            case "resmgt.crecruit.favorite.get-list":
                // The recruiter's collected resumes, all on the first page.
                JsonArray collected = new JsonArray();
                if (RecruitJobHandler.num(r.data.get("curPage")) == 0 && favorites.containsKey(a.id)) {
                    for (String resId : favorites.get(a.id)) {
                        Candidate c = find(resId, null);
                        if (c != null) {
                            // the app sends the row's viewScene back with the resume's detail request
                            JsonObject o = card(c);
                            o.addProperty("viewScene", "favorite");
                            collected.add(o);
                        }
                    }
                }
                JsonObject list = new JsonObject();
                list.add("datas", collected);
                list.addProperty("isHaveNext", 0);
                return LocalServer.ok(list);
            case "rresume.crecruit.forward.send-resume-to-email":
                return sendToEmail(a, r);
            case "rresume.crecruit.forward.get-recent-emails": {
                // the addresses the recruiter forwarded to, the latest first, each once
                List<String> sent = new ArrayList<>(emails.getOrDefault(a.id, Collections.<String>emptyList()));
                Collections.reverse(sent);
                JsonArray recent = new JsonArray();
                for (String email : new java.util.LinkedHashSet<>(sent)) {
                    recent.add(email);
                }
                JsonObject data = new JsonObject();
                data.add("emailList", recent);
                return LocalServer.ok(data);
            }
            case "rapply.recruite.modify-to-unfit": {
                Candidate c = find(text(r.data, "resId"), text(r.data, "applyUserId"));
                if (c == null) {
                    return LocalServer.fail("4004", "简历不存在");
                }
                unfit.computeIfAbsent(a.id, k -> Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>())).add(c.resId);
                return LocalServer.ok(null);
            }
            case "rapply.recruite.apply-status": {
                JsonArray statuses = new JsonArray();
                for (String[] row : APPLY_STATUSES) {
                    JsonObject o = new JsonObject();
                    o.addProperty("name", row[1]);
                    o.addProperty("status", Integer.parseInt(row[0]));
                    statuses.add(o);
                }
                JsonObject option = new JsonObject();
                option.addProperty("option", "处理状态");
                option.add("value", statuses);
                JsonArray datas = new JsonArray();
                datas.add(option);
                JsonObject data = new JsonObject();
                data.add("datas", datas);
                return LocalServer.ok(data);
            }
            case "cvbusiness.download.crecruit.before-buy":
            case "cvbusiness.download.crecruit.buy-tel-v1":
            case "cvbusiness.download.crecruit.generate-business-order":
            case "cvbusiness.download.app.free-buy":
            case "cvbusiness.download.app.buy-tel":
            case "cvbusiness.download.app.get-buy-tel-info":
                // Buying a resume's contact needs a paid package, which this recruiter has not.
                return LocalServer.fail("5601", "您还没有可用的简历下载点数，请先购买");
            case "cvbusiness.download.app.download-list":
                JsonObject none = new JsonObject();
                none.add("datas", new JsonArray());
                none.addProperty("isHaveNext", 0);
                return LocalServer.ok(none);
            case "rapply.recruite.get-list-with-job-status":
                return applications(a, r);
            case "job.zzapp.get-job-manage-info":
                return jobManageInfo(a, r);
            case "job.zzapp.get-job-view-list":
            case "job.zzapp.get-job-chat-list":
                // No job seeker's views or chats of the job are kept here.
                JsonObject empty = new JsonObject();
                empty.add("datas", new JsonArray());
                empty.addProperty("isHaveNext", 0);
                return LocalServer.ok(empty);
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ the resumes held

    /** Every resume a recruiter can find: those on offer, then the job seekers' own. */
    static List<Candidate> candidates() {
        List<Candidate> list = new ArrayList<>();
        synchronized (RecruitHandler.resumes) {
            for (RecruitHandler.Resume res : RecruitHandler.resumes) {
                Candidate c = new Candidate();
                c.resId = res.resId;
                c.userId = res.userId;
                c.name = res.name;
                c.jobTitle = res.jobTitle;
                c.city = res.city;
                c.eduLevel = res.eduLevel;
                c.workYears = res.workYears;
                list.add(c);
            }
        }
        for (ResumeHandler.Resume res : ResumeHandler.resumes.values()) {
            list.add(candidate(res));
        }
        return list;
    }

    /** A job seeker's resume; the name is the resume's real name or the base info's. */
    static Candidate candidate(ResumeHandler.Resume res) {
        Candidate c = new Candidate();
        c.resId = res.resId;
        c.userId = res.account.id;
        ApplyHandler.User u = ApplyHandler.user(res.account.id);
        JsonObject base = u == null || u.baseInfo == null ? new JsonObject() : u.baseInfo;
        c.name = text(res.baseInfo, "realName", "name", "userName");
        if (c.name == null) {
            c.name = text(base, "realName", "name", "userName");
        }
        String dq = text(base, "dq");
        c.city = dq == null ? text(base, "dqName") : HomeHandler.name(DictionaryHandler.AREAS, dq);
        c.selfDescr = res.selfDescr;
        c.additionalInfo = res.additionalInfo;
        c.workExperiences = res.workExperiences;
        c.eduExperiences = res.eduExperiences;
        if (res.eduExperiences.size() > 0) {
            // the latest education's degree code, or the code of its degree's name
            JsonObject edu = res.eduExperiences.get(0).getAsJsonObject();
            for (String[] row : HomeHandler.EDU_LEVELS) {
                if (row[0].equals(text(edu, "degree")) || row[1].equals(text(edu, "degreeName"))) {
                    c.eduLevel = row[0];
                }
            }
        }
        // the work-year code of the years since the base info's start of work (应届生 for a campus job seeker)
        Integer years = JobsHandler.workYears(base);
        if (res.student || base.has("studentUser") && base.get("studentUser").getAsBoolean()) {
            c.workYears = STUDENT;
        } else if (years != null) {
            c.workYears = RecruitHandler.workYearRow(years)[0];
        }
        c.hope = res.baseInfo.has("workStatusCode") ? res.baseInfo.get("workStatusCode").getAsString() : "";
        // the resume's birthday ("1990-05"), else the registration's birth date ("199005")
        String birth = text(res.baseInfo, "birthday");
        birth = birth == null ? text(base, "birthDate") : birth;
        if (birth != null && birth.matches("\\d{4}.*")) {
            c.age = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - Integer.parseInt(birth.substring(0, 4));
        }
        for (JsonElement e : res.languages) {
            JsonObject l = e.getAsJsonObject();
            String name = "16".equals(text(l, "code")) ? text(l, "content", "name") : text(l, "name");
            c.languages.add(text(l, "desc") == null ? name : name + " " + text(l, "desc"));
        }
        if (res.workExperiences.size() > 0) {
            c.jobTitle = jobTitle(ResumeItems.latestWork(res.workExperiences));
        }
        return c;
    }

    /** The job seeker's resume of the account, made as the job seeker's side makes it. */
    static Candidate candidateOf(PassportHandler.Account account) {
        return candidate(ResumeHandler.resume(account));
    }

    static Candidate find(String resId, String userId) {
        for (Candidate c : candidates()) {
            if ((resId != null && resId.equals(c.resId)) || (resId == null && userId != null && userId.equals(c.userId))) {
                return c;
            }
        }
        return null;
    }

    static boolean matches(Candidate c, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        for (String s : new String[]{c.name, c.jobTitle, c.city, c.selfDescr}) {
            if (s != null && s.toLowerCase(Locale.ROOT).contains(k)) {
                return true;
            }
        }
        return false;
    }

    /** The candidate's card on lists (UserCCardVo / UserCardForm). */
    static JsonObject card(Candidate c) {
        JsonObject o = new JsonObject();
        o.addProperty("resId", c.resId);
        o.addProperty("userId", c.userId);
        o.addProperty("userName", c.name);
        o.addProperty("curJobPosition", c.jobTitle);
        o.addProperty("dqName", c.city);
        o.addProperty("selfAssess", c.selfDescr);
        o.addProperty("resType", 1);
        o.addProperty("resumeKind", "0");
        // years, education and the first job want's salary, as the home's resume cards show them
        o.addProperty("workYearDesc", STUDENT.equals(c.workYears) ? "应届生" : HomeHandler.name(RecruitHandler.WORK_YEARS, c.workYears));
        o.addProperty("eduLevelDesc", HomeHandler.name(HomeHandler.EDU_LEVELS, c.eduLevel));
        // the age as other rows word it ("28岁")
        if (c.age != null) {
            o.addProperty("ageDesc", c.age + "岁");
        }
        List<HomeHandler.JobWant> wants = HomeHandler.jobWants(c.userId);
        if (!wants.isEmpty()) {
            o.addProperty("salaryDesc", salary(wants.get(0)));
        }
        if (c.workExperiences.size() > 0) {
            // c.jobTitle is the latest job's title
            o.add("workExpList", exp(text(ResumeItems.latestWork(c.workExperiences), "compName"), c.jobTitle));
        }
        if (c.eduExperiences.size() > 0) {
            JsonObject edu = c.eduExperiences.get(0).getAsJsonObject();
            o.add("eduExpList", exp(school(edu), major(edu)));
        }
        return o;
    }

    /** A card's latest experience (UserCardExpForm): where, and what. */
    private static JsonArray exp(String name, String subTitle) {
        JsonObject e = new JsonObject();
        e.addProperty("expName", name);
        e.addProperty("expSubTitle", subTitle);
        JsonArray list = new JsonArray();
        list.add(e);
        return list;
    }

    // ------------------------------------------------------------------ search

    /** The recruiter's open jobs, as starting points of a search. */
    private static JsonObject recruitingJobs(PassportHandler.Account a) {
        JsonArray jobs = new JsonArray();
        RecruitHandler.Recruiter recruiter = RecruitHandler.recruiters.get(a.id);
        synchronized (recruiter.jobIds) {
            for (Long id : recruiter.jobIds) {
                JobsHandler.Job job = JobsHandler.jobs.get(id);
                if (job == null) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("jobId", job.id);
                o.addProperty("jobKind", job.jobKind);
                o.addProperty("jobName", job.title);
                o.addProperty("compName", job.company);
                o.addProperty("dqName", HomeHandler.name(DictionaryHandler.AREAS, job.dqCode));
                o.addProperty("dqNameDesc", HomeHandler.name(DictionaryHandler.AREAS, job.dqCode));
                o.addProperty("workYearDesc", job.workYears);
                o.addProperty("eduName", HomeHandler.name(HomeHandler.EDU_LEVELS, job.eduLevel));
                o.addProperty("salaryDesc", job.salaryName());
                jobs.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("jobList", jobs);
        return LocalServer.ok(data);
    }

    /**
     * A page (curPage, 20 a page) of the recruiter's recruiting jobs, to choose the one a chat from a
     * resume opens for. No chat points are kept, so each job can chat at no cost.
     */
    private static JsonObject chatJobs(PassportHandler.Account a, LocalServer.Request r) {
        List<JobsHandler.Job> all = RecruitChatHandler.recruitingJobs(a);
        int page = (int) RecruitJobHandler.num(r.data.get("curPage"));
        JsonArray list = new JsonArray();
        for (int i = page * 20; i < all.size() && i < (page + 1) * 20; i++) {
            JobsHandler.Job job = all.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("jobId", job.id);
            o.addProperty("jobKind", job.jobKind);
            o.addProperty("jobTitle", job.title);
            o.addProperty("salary", job.salaryName());
            o.addProperty("dq", HomeHandler.name(DictionaryHandler.AREAS, job.dqCode));
            o.addProperty("eduLevelName", HomeHandler.name(HomeHandler.EDU_LEVELS, job.eduLevel));
            o.addProperty("workYearShow", job.workYears);
            o.addProperty("jobType", job.jobType);
            o.addProperty("chatCheckResultCode", "can_chat");
            o.addProperty("costCount", 0);
            o.addProperty("leftCount", 0);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("hasNext", (page + 1) * 20 < all.size());
        return LocalServer.ok(data);
    }

    /**
     * The search filters: the home filter's work years (and 应届生, which opens this year's and the
     * neighbouring years' 毕业时间), education levels and job-seeking statuses, the dictionary's
     * industries, the job search's salary bands (in thousands, 999 open), the school grades.
     */
    private static JsonObject conditions() {
        JsonObject data = RecruitHandler.filterChoices().getAsJsonObject("data");
        JsonArray industries = new JsonArray();
        JsonArray none = new JsonArray();
        none.add(data.getAsJsonArray("eduLevels").get(0)); // 不限
        industries.add(none.get(0));
        for (String[] row : DictionaryHandler.INDUSTRIES) {
            if (!row[1].isEmpty()) {
                JsonObject o = new JsonObject();
                o.addProperty("code", row[0]);
                o.addProperty("name", row[2]);
                industries.add(o);
            }
        }
        data.add("industries", industries);
        data.getAsJsonArray("workYearRanges").add(RecruitHandler.nameCode("应届生", STUDENT));
        data.addProperty("studentCode", STUDENT);
        JsonArray graduates = none.deepCopy();
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        for (int y = year - 1; y <= year + 1; y++) {
            graduates.add(RecruitHandler.nameCode(y + "届", String.valueOf(y)));
        }
        data.add("graduateYears", graduates);
        JsonArray grades = none.deepCopy();
        for (String[] row : SCHOOL_GRADES) {
            grades.add(RecruitHandler.nameCode(row[1], row[0]));
        }
        data.add("schoolGrades", grades);
        JsonArray salaries = new JsonArray();
        for (String[] row : JobsHandler.SALARIES) {
            JsonObject o = RecruitHandler.nameCode(row[1], row[0]);
            o.addProperty("salaryLow", Integer.parseInt(row[2]) / 1000);
            o.addProperty("salaryHigh", "0".equals(row[3]) ? 999 : Integer.parseInt(row[3]) / 1000);
            salaries.add(o);
        }
        data.getAsJsonArray("salaryRanges").addAll(salaries);
        JsonObject age = new JsonObject();
        age.addProperty("ageLow", AGE_LOW);
        age.addProperty("ageHigh", AGE_HIGH);
        age.addProperty("beyondAgeHigh", AGE_HIGH + 1);
        data.add("ageRange", age);
        return LocalServer.ok(data);
    }

    /** Words of the held resumes (job titles, cities) that contain what was typed. */
    private static JsonObject suggest(LocalServer.Request r) {
        String key = r.str("keyword", "key", "keyWord", "keyWords");
        JsonArray words = new JsonArray();
        if (key != null) {
            List<String> seen = new ArrayList<>();
            for (Candidate c : candidates()) {
                for (String s : new String[]{c.jobTitle, c.city}) {
                    if (s != null && s.toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT)) && !seen.contains(s)) {
                        seen.add(s);
                        words.add(s);
                    }
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("keywords", words);
        return LocalServer.ok(data);
    }

    /**
     * The resumes matching the keyword and the conditions chosen: education, work years, work status,
     * the industries of the work experiences, the grade of a school, the latest education's end year,
     * the age and a job want's salary overlapping the range.
     */
    private static JsonObject search(LocalServer.Request r) {
        JsonObject form = object(r.data, "searchCondFrom");
        if (form == null) {
            form = object(r.data, "form");
        }
        if (form == null) {
            form = r.data;
        }
        String keyword = text(form, "keyWords", "keyword", "key");
        int page = (int) RecruitJobHandler.num(form.get("curPage"));
        List<Candidate> found = new ArrayList<>();
        for (Candidate c : candidates()) {
            List<String> grades = new ArrayList<>();
            for (String[] row : SCHOOL_GRADES) {
                for (String school : values(c.eduExperiences, "school", "schoolName")) {
                    if (("," + row[2] + ",").contains("," + school + ",") && !grades.contains(row[0])) {
                        grades.add(row[0]);
                    }
                }
            }
            String graduated = c.eduExperiences.size() == 0 ? null : text(c.eduExperiences.get(0).getAsJsonObject(), "end");
            if (matches(c, keyword) && RecruitHandler.chosen(form, "eduLevelCodes", c.eduLevel)
                    && RecruitHandler.chosen(form, "workYearCodes", c.workYears) && RecruitHandler.chosen(form, "usercHopeKinds", c.hope)
                    && chosenAny(form, "industryCodes", values(c.workExperiences, "industryCode")) && chosenAny(form, "schoolGradeCodes", grades)
                    && RecruitHandler.chosen(form, "graduateYearCodes", graduated == null || graduated.length() < 4 ? null : graduated.substring(0, 4))
                    && ageIn(form, c.age) && salaryIn(form, c.userId)) {
                found.add(c);
            }
        }
        JsonArray datas = new JsonArray();
        for (int i = page * PAGE_SIZE; i < found.size() && i < (page + 1) * PAGE_SIZE; i++) {
            datas.add(card(found.get(i)));
        }
        JsonObject data = new JsonObject();
        data.add("datas", datas);
        JsonObject pagination = new JsonObject();
        pagination.addProperty("currentPage", page);
        pagination.addProperty("pageSize", PAGE_SIZE);
        pagination.addProperty("totalCounts", found.size());
        pagination.addProperty("totalPage", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        pagination.addProperty("hasNext", (page + 1) * PAGE_SIZE < found.size());
        data.add("pagination", pagination);
        JsonObject pass = new JsonObject();
        pass.addProperty("skId", "sk" + Math.abs(String.valueOf(keyword).hashCode()));
        pass.addProperty("fkId", "fk" + page);
        data.add("passThroughData", pass);
        return LocalServer.ok(data);
    }

    /** True when the form's list under name is absent or empty, or holds one of the codes. */
    private static boolean chosenAny(JsonObject form, String name, List<String> codes) {
        for (String code : codes) {
            if (RecruitHandler.chosen(form, name, code)) {
                return true;
            }
        }
        return RecruitHandler.chosen(form, name, null);
    }

    /** Whether the age is within the form's ageLow..ageHigh; past AGE_HIGH is no upper bound, and no range passes all. */
    private static boolean ageIn(JsonObject form, Integer age) {
        long low = RecruitJobHandler.num(form.get("ageLow"));
        long high = RecruitJobHandler.num(form.get("ageHigh"));
        boolean lowSet = low > AGE_LOW;
        boolean highSet = high > 0 && high <= AGE_HIGH;
        return !lowSet && !highSet || age != null && (!lowSet || age >= low) && (!highSet || age <= high);
    }

    /** Whether a job want's salary overlaps the form's salaryLow..salaryHigh (thousands; 0 or 999 open); 0-open passes all. */
    private static boolean salaryIn(JsonObject form, String userId) {
        long low = RecruitJobHandler.num(form.get("salaryLow"));
        long high = RecruitJobHandler.num(form.get("salaryHigh"));
        boolean open = high == 0 || high == 999;
        if (low == 0 && open) {
            return true;
        }
        for (HomeHandler.JobWant w : HomeHandler.jobWants(userId)) {
            if (w.salaryUpper / 1000 > low && (open || w.salaryLower / 1000 < high)) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ subscriptions

    private static JsonObject subscriptionList(PassportHandler.Account a) {
        JsonArray list = new JsonArray();
        List<Subscription> mine = subscriptions.get(a.id);
        if (mine != null) {
            for (Subscription s : mine) {
                JsonObject o = new JsonObject();
                o.addProperty("cscId", s.cscId);
                o.addProperty("cscName", s.name);
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("cscInfoList", list);
        return LocalServer.ok(data);
    }

    /**
     * The message tab's 我的订阅 entry (a MessageCount): the newest subscription and how many resumes
     * it brings; null for a recruiter without one. No read state is kept, so none is unread.
     */
    static JsonObject subscriptionEntry(PassportHandler.Account a) {
        List<Subscription> mine = subscriptions.get(a.id);
        if (mine == null || mine.isEmpty()) {
            return null;
        }
        Subscription s = mine.get(mine.size() - 1);
        int found = 0;
        for (Candidate c : candidates()) {
            found += matches(c, s.keyword) ? 1 : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("unReadCnt", 0);
        o.addProperty("lastMsg", "「" + s.name + "」今日推荐" + found + "份简历");
        o.addProperty("lastMsgDate", 0);
        return o;
    }

    private static Subscription subscription(PassportHandler.Account a, LocalServer.Request r) {
        long cscId = RecruitJobHandler.num(r.data.get("cscId"));
        List<Subscription> mine = subscriptions.get(a.id);
        if (mine != null) {
            for (Subscription s : mine) {
                if (s.cscId == cscId) {
                    return s;
                }
            }
        }
        return null;
    }

    /** The resumes the subscription's keyword finds, all of them today's. */
    private static JsonObject subscriptionResumes(PassportHandler.Account a, LocalServer.Request r) {
        Subscription s = subscription(a, r);
        if (s == null) {
            return LocalServer.fail("4004", "订阅不存在");
        }
        int page = (int) RecruitJobHandler.num(r.data.get("curPage"));
        List<Candidate> found = new ArrayList<>();
        for (Candidate c : candidates()) {
            if (matches(c, s.keyword)) {
                found.add(c);
            }
        }
        JsonArray today = new JsonArray();
        for (int i = page * PAGE_SIZE; i < found.size() && i < (page + 1) * PAGE_SIZE; i++) {
            JsonObject o = card(found.get(i));
            o.addProperty("viewScene", "subscription");
            today.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("todayRecommends", today);
        data.add("historyRecommends", new JsonArray());
        data.addProperty("cscId", s.cscId);
        data.addProperty("hasNext", (page + 1) * PAGE_SIZE < found.size());
        return LocalServer.ok(data);
    }

    private static JsonObject subscriptionCondition(PassportHandler.Account a, LocalServer.Request r) {
        Subscription s = subscription(a, r);
        if (s == null) {
            return LocalServer.fail("4004", "订阅不存在");
        }
        JsonArray mappers = new JsonArray();
        JsonObject keyword = new JsonObject();
        keyword.addProperty("key", "关键词");
        keyword.addProperty("value", s.keyword);
        mappers.add(keyword);
        JsonObject data = new JsonObject();
        data.addProperty("noticeText", "订阅条件：" + s.keyword);
        data.add("mappers", mappers);
        return LocalServer.ok(data);
    }

    // ------------------------------------------------------------------ a candidate's resume

    private static JsonObject detail(PassportHandler.Account a, LocalServer.Request r) {
        Candidate c = find(text(r.data, "resId"), text(r.data, "usercId"));
        if (c == null) {
            return LocalServer.fail("4004", "简历不存在");
        }
        JsonObject resume = new JsonObject();
        resume.addProperty("resId", c.resId);
        resume.addProperty("usercId", c.userId);
        resume.addProperty("resType", 1);
        resume.addProperty("userName", c.name);
        resume.addProperty("jobPosition", c.jobTitle);
        if (c.workExperiences.size() > 0) {
            resume.addProperty("compName", text(ResumeItems.latestWork(c.workExperiences), "compName"));
        }
        resume.addProperty("dqName", c.city);
        resume.addProperty("selfEvaluation", c.selfDescr);
        resume.addProperty("additionalInfo", c.additionalInfo);
        JsonArray works = new JsonArray();
        for (JsonElement e : c.workExperiences) {
            JsonObject w = new JsonObject();
            w.addProperty("compName", text(e.getAsJsonObject(), "compName"));
            w.addProperty("jobPosition", jobTitle(e.getAsJsonObject()));
            w.addProperty("duty", text(e.getAsJsonObject(), "duty"));
            w.addProperty("workTimeDesc", period(e.getAsJsonObject()));
            w.addProperty("workTimeLongDesc", "");
            works.add(w);
        }
        resume.add("workExpList", works);
        JsonArray edus = new JsonArray();
        for (JsonElement e : c.eduExperiences) {
            JsonObject w = new JsonObject();
            w.addProperty("schoolName", school(e.getAsJsonObject()));
            w.addProperty("major", major(e.getAsJsonObject()));
            w.addProperty("levelName", text(e.getAsJsonObject(), "degreeName"));
            w.addProperty("timeDesc", period(e.getAsJsonObject()));
            edus.add(w);
        }
        resume.add("eduExpList", edus);
        JsonArray wants = new JsonArray();
        for (HomeHandler.JobWant w : HomeHandler.jobWants(c.userId)) {
            JsonObject o = new JsonObject();
            o.addProperty("wantJobPosition", HomeHandler.name(DictionaryHandler.JOB_TITLES, w.jobTitleCode));
            o.addProperty("wantAreaName", HomeHandler.name(DictionaryHandler.AREAS, w.dqCode));
            o.addProperty("wantSalaryDesc", salary(w));
            wants.add(o);
        }
        resume.add("usercWantList", wants);
        JsonArray languages = new JsonArray();
        for (String l : c.languages) {
            languages.add(l);
        }
        resume.add("languageSkillList", languages);
        JsonObject ctrl = new JsonObject();
        // 0 until the recruiter opened a chat with the candidate (立即沟通), then 1 (继续沟通)
        boolean chatted = false;
        synchronized (RecruitChatHandler.chatsOpened) {
            for (String opened : RecruitChatHandler.chatsOpened) {
                chatted |= opened.startsWith(a.id + "|") && opened.endsWith("|" + c.userId);
            }
        }
        ctrl.addProperty("chat", chatted ? 1 : 0);
        ctrl.addProperty("favorite", favorites.containsKey(a.id) && favorites.get(a.id).contains(c.resId) ? 2 : 1);
        ctrl.addProperty("commentBtn", 1);
        // a job's application, a search's result or a resume opened from the collected ones or a subscription (the viewScene
        // their rows carry) is answered with chat and 不合适 (2); any other resume (e.g. a resumeDetail link) with the 合适/不合适 rating
        JsonObject bs = r.data.has("bsData") && r.data.get("bsData").isJsonObject() ? r.data.getAsJsonObject("bsData") : null;
        boolean applied = bs != null && bs.has("jobId") && JobsHandler.applied.getOrDefault(c.userId, Collections.<Long>emptySet()).contains(bs.get("jobId").getAsLong());
        boolean searched = bs != null && bs.has("searchDqCode");
        boolean listed = r.str("viewScene").equals("favorite") || r.str("viewScene").equals("subscription");
        ctrl.addProperty("assessmentBtn", applied || searched || listed ? 2 : 1);
        ctrl.addProperty("share", 1);
        ctrl.addProperty("report", 1);
        // 不合适 is offered until the recruiter marked the resume so (2: already marked)
        ctrl.addProperty("optBtn", unfit.containsKey(a.id) && unfit.get(a.id).contains(c.resId) ? 2 : 1);
        ctrl.addProperty("validDownloadNum", 0);
        ctrl.addProperty("leftResourceCnt", 0);
        ctrl.addProperty("unreadResComment", false);
        JsonObject data = new JsonObject();
        data.add("resume", resume);
        data.add("viewCtrl", ctrl);
        return LocalServer.ok(data);
    }

    /**
     * The resume's share sheet: the candidate's card and the ways this stand-in can take it on
     * (colleagues of the recruiter's company, e-mail, a client's account, the link).
     */
    private static JsonObject shareSheet(PassportHandler.Account a, LocalServer.Request r) {
        Candidate c = find(text(r.data, "resId"), text(r.data, "sharedUserId"));
        if (c == null) {
            return LocalServer.fail("4004", "简历不存在");
        }
        JsonArray colleagues = new JsonArray();
        for (PassportHandler.Account colleague : RecruitJobHandler.colleaguesOf(a, RecruitHandler.recruiters.get(a.id), "")) {
            JsonObject o = new JsonObject();
            o.addProperty("colleagueUserId", colleague.dynamicId);
            o.addProperty("name", RecruitHandler.recruiters.get(colleague.id).name);
            colleagues.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("name", c.name);
        data.addProperty("jobtitle", c.jobTitle);
        data.addProperty("dqName", c.city);
        data.addProperty("title", c.name + "的简历");
        data.addProperty("content", c.jobTitle);
        data.addProperty("url", "https://h." + LocalServer.DOMAIN + "/resume/" + c.resId);
        data.addProperty("shareWxLink", "pages/resume/detail?resId=" + c.resId);
        data.addProperty("canColleagueShare", colleagues.size() > 0);
        data.add("colleagueList", colleagues);
        data.addProperty("canShareToEmail", true);
        data.addProperty("canSendToCustomer", true);
        data.addProperty("canCopyLink", true);
        return LocalServer.ok(data);
    }

    private static JsonObject remarkList(PassportHandler.Account a, LocalServer.Request r) {
        String resId = text(r.data, "encryResId");
        List<Remark> all = resId == null ? null : remarks.get(resId);
        List<Remark> newest = all == null ? new ArrayList<Remark>() : new ArrayList<>(all);
        Collections.reverse(newest);
        int page = (int) RecruitJobHandler.num(r.data.get("curPage"));
        JsonArray list = new JsonArray();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        for (int i = page * PAGE_SIZE; i < newest.size() && i < (page + 1) * PAGE_SIZE; i++) {
            Remark m = newest.get(i);
            RecruitHandler.Recruiter by = RecruitHandler.recruiters.get(m.accountId);
            JsonObject o = new JsonObject();
            o.addProperty("id", m.id);
            o.addProperty("name", by == null ? "" : by.name);
            o.addProperty("context", m.context);
            o.addProperty("commentType", m.commentType);
            o.addProperty("assessmentResult", m.assessmentResult);
            o.addProperty("createTime", format.format(new Date(m.time)));
            o.addProperty("modifyTime", format.format(new Date(m.time)));
            o.addProperty("userSelf", m.accountId.equals(a.id));
            o.addProperty("canDelete", m.accountId.equals(a.id));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", newest.size());
        data.addProperty("hasNext", (page + 1) * PAGE_SIZE < newest.size());
        data.add("list", list);
        return LocalServer.ok(data);
    }

    private static JsonObject saveRemark(PassportHandler.Account a, LocalServer.Request r, int commentType, int assessmentResult) {
        String resId = text(r.data, "encryResId");
        String context = text(r.data, "context");
        if (resId == null || find(resId, null) == null) {
            return LocalServer.fail("4004", "简历不存在");
        }
        if (commentType == 0 && context == null) {
            return LocalServer.fail("400", "备注内容不能为空");
        }
        List<Remark> list = remarks.get(resId);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            remarks.put(resId, list);
        }
        Remark remark = new Remark(remarkIds.incrementAndGet(), a.id, context == null ? "" : context, commentType, assessmentResult);
        // lrcId names the recruiter's own remark being edited; the edit takes its place.
        long editing = RecruitJobHandler.num(r.data.get("lrcId"));
        for (int i = 0; i < list.size(); i++) {
            if (editing != 0 && list.get(i).id == editing && list.get(i).accountId.equals(a.id)) {
                list.set(i, remark);
                return LocalServer.ok(null);
            }
        }
        list.add(remark);
        return LocalServer.ok(null);
    }

    private static JsonObject deleteRemark(PassportHandler.Account a, LocalServer.Request r) {
        long id = RecruitJobHandler.num(r.data.get("id"));
        for (List<Remark> list : remarks.values()) {
            for (Remark m : list) {
                if (m.id == id) {
                    if (!m.accountId.equals(a.id)) {
                        return LocalServer.fail("403", "只能删除自己的备注");
                    }
                    list.remove(m);
                    return LocalServer.ok(null);
                }
            }
        }
        return LocalServer.fail("12001", "备注已删除");
    }

    private static JsonObject assessmentLabels() {
        JsonObject data = new JsonObject();
        JsonArray pass = new JsonArray();
        for (String s : new String[]{"经验匹配", "沟通顺畅", "稳定性好"}) {
            pass.add(s);
        }
        JsonArray noPass = new JsonArray();
        for (String s : new String[]{"经验不足", "薪资不符", "跳槽频繁"}) {
            noPass.add(s);
        }
        data.add("pass", pass);
        data.add("noPass", noPass);
        data.add("commentLabels", new JsonArray());
        return LocalServer.ok(data);
    }

    private static JsonObject sendToRps(LocalServer.Request r) {
        String resId = text(r.data, "resId", "encryResId");
        String account = text(r.data, "toUserAccount");
        Candidate c = resId == null ? null : find(resId, null);
        if (c == null) {
            return LocalServer.fail("4004", "简历不存在");
        }
        if (account == null) {
            return LocalServer.fail("400", "请填写接收账号");
        }
        forwards.add("rps:" + account + ":" + resId);
        // The chat opens with the job seeker, on the job seeker's side of the IM ids.
        JsonObject data = new JsonObject();
        data.addProperty("oppositeImId", "c" + c.userId);
        return LocalServer.ok(data);
    }

    private static JsonObject sendToEmail(PassportHandler.Account a, LocalServer.Request r) {
        String resId = text(r.data, "resId", "encryResId");
        String email = text(r.data, "email", "emails", "mail");
        if (resId == null || email == null) {
            return LocalServer.fail("400", "请填写邮箱");
        }
        forwards.add("email:" + email + ":" + resId);
        emails.computeIfAbsent(a.id, k -> new CopyOnWriteArrayList<String>()).add(email);
        return LocalServer.ok(null);
    }

    // ------------------------------------------------------------------ applications received

    /** The job seekers who applied to the job through JobsHandler's apply, as cards. */
    static List<Candidate> applicants(long jobId) {
        List<Candidate> list = new ArrayList<>();
        for (Map.Entry<String, Set<Long>> e : JobsHandler.applied.entrySet()) {
            if (e.getValue().contains(jobId)) {
                PassportHandler.Account seeker = accountById(e.getKey());
                if (seeker != null) {
                    list.add(candidateOf(seeker));
                }
            }
        }
        return list;
    }

    private static PassportHandler.Account accountById(String id) {
        ApplyHandler.User u = ApplyHandler.user(id);
        return u == null ? null : u.account;
    }

    private static JobsHandler.Job ownJob(PassportHandler.Account a, LocalServer.Request r) {
        JobsHandler.Job job = JobsHandler.jobs.get(RecruitJobHandler.num(r.data.get("jobId")));
        return job == null || job.recruiter == null || !job.recruiter.id.equals(a.id) ? null : job;
    }

    private static JsonObject applications(PassportHandler.Account a, LocalServer.Request r) {
        JobsHandler.Job job = ownJob(a, r);
        if (job == null) {
            return LocalServer.fail("4004", "职位不存在");
        }
        int page = (int) RecruitJobHandler.num(r.data.get("curPage"));
        List<Candidate> all = applicants(job.id);
        // the filter's status: 2 marked unfit, 3 invited to an interview, 4 neither yet
        long status = r.data.has("applyStatus") ? RecruitJobHandler.num(r.data.get("applyStatus")) : -1;
        if (status > 0) {
            all.removeIf(c -> status != applyStatus(a, c));
        }
        JsonArray datas = new JsonArray();
        for (int i = page * PAGE_SIZE; i < all.size() && i < (page + 1) * PAGE_SIZE; i++) {
            JsonObject o = card(all.get(i));
            o.addProperty("refer", "3");
            datas.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("datas", datas);
        data.addProperty("isHaveNext", (page + 1) * PAGE_SIZE < all.size() ? 1 : 0);
        return LocalServer.ok(data);
    }

    /** An application's status for the recruiter: 2 marked unfit, 3 invited to an interview, else 4. */
    private static int applyStatus(PassportHandler.Account a, Candidate c) {
        if (unfit.containsKey(a.id) && unfit.get(a.id).contains(c.resId)) {
            return 2;
        }
        for (RoomHandler.Interview i : RoomHandler.interviews.values()) {
            if (i.seeker.id.equals(c.userId) && a.id.equals(RecruitChatHandler.inviters.get(i.invitationId))) {
                return 3;
            }
        }
        return 4;
    }

    private static JsonObject jobManageInfo(PassportHandler.Account a, LocalServer.Request r) {
        JobsHandler.Job job = ownJob(a, r);
        if (job == null) {
            return LocalServer.fail("4004", "职位不存在");
        }
        int applies = applicants(job.id).size();
        JsonObject info = new JsonObject();
        info.addProperty("jobName", job.title);
        info.addProperty("applyCnt", String.valueOf(applies));
        info.addProperty("viewCnt", "0");
        info.addProperty("chatCntStr", "0");
        JsonObject statistics = new JsonObject();
        statistics.addProperty("viewCntStr", "0");
        statistics.addProperty("chatCntStr", "0");
        statistics.addProperty("applyCntStr", String.valueOf(applies));
        JsonObject data = new JsonObject();
        data.add("jobInfo", info);
        data.add("statistics", statistics);
        return LocalServer.ok(data);
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject object(JsonObject o, String name) {
        JsonElement v = o.get(name);
        if (v != null && v.isJsonPrimitive() && v.getAsString().trim().startsWith("{")) {
            v = JsonParser.parseString(v.getAsString());
        }
        return v != null && v.isJsonObject() ? v.getAsJsonObject() : null;
    }

    /** A work item's job title, under the names the job seeker's side saves it. */
    static String jobTitle(JsonObject work) {
        return text(work, "jobTitle", "jobPosition", "position", "title");
    }

    static String school(JsonObject edu) {
        return text(edu, "schoolName", "school");
    }

    private static String major(JsonObject edu) {
        return text(edu, "major", "special");
    }

    /** An experience's months as the job seeker saved them (yyyyMM), "2015.07-2018.02"; no end is "至今". */
    static String period(JsonObject o) {
        String start = text(o, "start");
        String end = text(o, "end");
        if (start == null) {
            return "";
        }
        return month(start) + "-" + (end == null || "999999".equals(end) ? "至今" : month(end));
    }

    private static String month(String yyyyMM) {
        return yyyyMM.length() == 6 ? yyyyMM.substring(0, 4) + "." + yyyyMM.substring(4) : yyyyMM;
    }

    /** A job want's monthly salary as the cards show it, "15-25k". */
    static String salary(HomeHandler.JobWant w) {
        return w.salaryLower / 1000 + "-" + w.salaryUpper / 1000 + "k";
    }

    /** The items' values under the first of the names each has. */
    private static List<String> values(JsonArray items, String... names) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : items) {
            String v = text(e.getAsJsonObject(), names);
            if (v != null) {
                list.add(v);
            }
        }
        return list;
    }

    static String text(JsonObject o, String... names) {
        for (String n : names) {
            JsonElement v = o.get(n);
            if (v != null && v.isJsonPrimitive() && !v.getAsString().isEmpty()) {
                return v.getAsString();
            }
        }
        return null;
    }
}
