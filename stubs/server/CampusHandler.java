// Stand-in for the app's own servers: campus recruiting (the companies taking online applications, their campus
// pages, jobs and talks at colleges, a campus job's detail with the job seeker's application form, saving a campus job
// and applying to it through the form, a campus job seeker's home lists), the job seeker's nearby place (the home tab's nearby list starts from it),
// the visitor's job list (no login) and the phone number areas of the login page.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class CampusHandler {

    /** A company's campus recruiting: its page, its talks at colleges and its selection steps. */
    public static class CampusCompany {
        public final long id;
        public final String name;
        public final String industry;
        public final String info;
        public final List<String> labels = new ArrayList<>();
        public final List<Talk> talks = Collections.synchronizedList(new ArrayList<Talk>());
        /** Selection steps: name and when. */
        public final List<String[]> steps = Collections.synchronizedList(new ArrayList<String[]>());
        /** Jobs taking online applications, each with the department (organization) hiring. */
        public final List<CampusJob> jobs = Collections.synchronizedList(new ArrayList<CampusJob>());

        CampusCompany(long id, String name, String industry, String info) {
            this.id = id;
            this.name = name;
            this.industry = industry;
            this.info = info;
        }

        /** A talk (宣讲会) at a college in a city, at a time. */
        public Talk addTalk(String name, String college, String dqCode, String address, long time) {
            Talk talk = new Talk(this, name, college, dqCode, address, time);
            talks.add(talk);
            return talk;
        }

        /** A job of the job store that takes online applications through the company's form (kind "7"), hired for by a department. */
        public CampusJob addJob(JobsHandler.Job job, String org) {
            return addJob(job, org, "7");
        }

        /** A campus job of kind "7" (applied to through the company's application form) or "6" (applied to with the resume, as other jobs are). */
        public CampusJob addJob(JobsHandler.Job job, String org, String kind) {
            job.jobKind = kind;
            CampusJob campusJob = new CampusJob(job, org);
            jobs.add(campusJob);
            return campusJob;
        }
    }

    public static class CampusJob {
        public final JobsHandler.Job job;
        public final String org;
        /** The job's welfare tags (六险一金, 餐补…). */
        public final List<String> welfare = new ArrayList<>();

        CampusJob(JobsHandler.Job job, String org) {
            this.job = job;
            this.org = org;
        }
    }

    public static class Talk {
        public final CampusCompany company;
        public final String name;
        public final String college;
        public final String dqCode;
        public final String address;
        public final long time;

        Talk(CampusCompany company, String name, String college, String dqCode, String address, long time) {
            this.company = company;
            this.name = name;
            this.college = college;
            this.dqCode = dqCode;
            this.address = address;
            this.time = time;
        }

        /** "3" once held, "1" before. */
        String status() {
            return time < System.currentTimeMillis() ? "3" : "1";
        }

        String timeName() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
        }
    }

    /** A job seeker's online application to a company's job through its application form. */
    public static class CampusApplication {
        public final String accountId;
        public final CampusCompany company;
        public final CampusJob job;
        /** "0" not yet submitted, "1" submitted, "2" seen by the company. */
        public String status;
        public long statusTime = System.currentTimeMillis();

        CampusApplication(String accountId, CampusCompany company, CampusJob job, String status) {
            this.accountId = accountId;
            this.company = company;
            this.job = job;
            this.status = status;
        }
    }

    /** The talk list's time conditions: code and name. */
    static final String[][] TALK_CONDITIONS = {{"0", "全部"}, {"1", "即将举办"}, {"3", "已举办"}};
    static final int PAGE_SIZE = 20;
    /** How many of a company's jobs a job seeker may choose on its application form. */
    static final int MAX_APPLY_JOBS = 3;

    static final Map<Long, CampusCompany> campusCompanies = Collections.synchronizedMap(new LinkedHashMap<Long, CampusCompany>());
    private static final AtomicLong campusIds = new AtomicLong(7000);

    /** A company opens its campus recruiting. */
    public static CampusCompany addCampusCompany(String name, String industry, String info) {
        CampusCompany company = new CampusCompany(campusIds.incrementAndGet(), name, industry, info);
        campusCompanies.put(company.id, company);
        return company;
    }

    static final List<CampusApplication> applications = Collections.synchronizedList(new ArrayList<CampusApplication>());

    /** The job seeker fills in (status "0") or submits ("1") the company's application form for the job. */
    public static CampusApplication addApplication(String accountId, CampusCompany company, CampusJob job, String status) {
        CampusApplication application = new CampusApplication(accountId, company, job, status);
        applications.add(application);
        return application;
    }

    /** Whether the job seeker has any online application. */
    public static boolean hasApplications(String accountId) {
        synchronized (applications) {
            for (CampusApplication application : applications) {
                if (application.accountId.equals(accountId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The place each job seeker chose for the nearby list, by account id and city code. */
    static final Map<String, JsonObject> nearbyAddresses = new ConcurrentHashMap<>();

    static final String[] ADDRESS_FIELDS = {"homeName", "homeAdress", "homeLng", "homeLat", "locationName", "locationLng", "locationLat"};

    /** Phone number areas of the login page: name, shown code, pinyin, number rule, hot (listed first). */
    static final String[][] COUNTRIES = {
            {"中国大陆", "+86", "zhongguodalu", "/^1[0-9]{10}$/", "1"},
            {"中国香港", "+852", "zhongguoxianggang", "/^[5689][0-9]{7}$/", "1"},
            {"中国澳门", "+853", "zhongguoaomen", "/^6[0-9]{7}$/", "1"},
            {"中国台湾", "+886", "zhongguotaiwan", "/^9[0-9]{8}$/", "1"},
            {"澳大利亚", "+61", "aodaliya", "/^4[0-9]{8}$/", "0"},
            {"德国", "+49", "deguo", "/^1[0-9]{9,10}$/", "0"},
            {"韩国", "+82", "hanguo", "/^1[0-9]{8,9}$/", "0"},
            {"美国", "+1", "meiguo", "/^[2-9][0-9]{9}$/", "0"},
            {"日本", "+81", "riben", "/^[789]0[0-9]{8}$/", "0"},
            {"新加坡", "+65", "xinjiapo", "/^[89][0-9]{7}$/", "0"},
            {"英国", "+44", "yingguo", "/^7[0-9]{9}$/", "0"}};

    static void reset() {
        campusCompanies.clear();
        applications.clear();
        nearbyAddresses.clear();
    }

    static JsonObject handle(LocalServer.Request r) {
        switch (r.action()) {
            case "campus.xy-comp.xy-recruit-conditions":
                JsonObject conditions = new JsonObject();
                JsonArray codes = new JsonArray();
                for (String[] c : TALK_CONDITIONS) {
                    JsonObject o = new JsonObject();
                    o.addProperty("code", c[0]);
                    o.addProperty("name", c[1]);
                    codes.add(o);
                }
                conditions.add("list", codes);
                return LocalServer.ok(conditions);
            case "campus.xy-comp.xy-recruit-list":
                return talks(r.str("conditionCode"), r.str("dqCode"), page(r));
            case "campus.xy-comp.xy-comp-list":
                return companies(page(r), (int) number(r.str("pageSize")));
            case "campus.xy-comp.xy-comp-detail":
                CampusCompany company = campusCompanies.get(Long.valueOf(number(r.str("xyCompId"))));
                if (company == null) {
                    return LocalServer.fail("4004", "网申企业不存在");
                }
                return LocalServer.ok(detail(company));
            case "campus.xy-comp.xy-comp-job-conditions-dq":
            case "campus.xy-comp.xy-comp-job-conditions-job-type":
            case "campus.xy-comp.xy-comp-job-conditions-org":
            case "campus.xy-comp.xy-comp-job-list":
                CampusCompany hiring = campusCompanies.get(Long.valueOf(number(r.str("xyCompId"))));
                if (hiring == null) {
                    return LocalServer.fail("4004", "网申企业不存在");
                }
                if ("campus.xy-comp.xy-comp-job-list".equals(r.action())) {
                    return campusJobs(hiring, r.str("orgCode"), r.str("dqCode"), r.str("jobTypeCode"), page(r));
                }
                return jobConditions(hiring, r.action().substring(r.action().lastIndexOf('-') + 1));
            case "csearch.app-nologin-recommend-job":
                return visitorJobs();
            case "cbp.touchway.get-tel-config":
                JsonObject tel = new JsonObject();
                tel.add("hot", countries(true));
                tel.add("normal", countries(false));
                return LocalServer.ok(tel);
            case "usercx.user.get-nearby-address":
            case "usercx.user.save-nearby-address":
            case "capply.app.ats.apply-list":
            case "job.capp.campusjob.job-detail":
            case "job.capp.campusjob.add-favorite":
            case "job.capp.campusjob.remove-favorite":
            case "capply.app.ats.apply":
            case "csearch.recommend.stu-home-page":
            case "csearch.recommend.yingjie-page":
            case "csearch.recommend.shixi-page":
                break;
            case "job.capp.campusjob.comp-other-jobs":
                return otherJobs(number(r.str("compId")), number(r.str("jobId")));
            default:
                return null;
        }
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("1006", "登录已失效，请重新登录");
        }
        if ("capply.app.ats.apply-list".equals(r.action())) {
            return myApplications(a.id, page(r), (int) number(r.str("pageSize")));
        }
        if ("job.capp.campusjob.job-detail".equals(r.action())) {
            long jobId = number(r.str("jobId"));
            synchronized (campusCompanies) {
                for (CampusCompany company : campusCompanies.values()) {
                    synchronized (company.jobs) {
                        for (CampusJob campusJob : company.jobs) {
                            if (campusJob.job.id == jobId) {
                                return LocalServer.ok(jobDetail(a.id, company, campusJob));
                            }
                        }
                    }
                }
            }
            return LocalServer.fail("4004", "职位不存在");
        }
        if (r.action().startsWith("csearch.recommend.")) {
            return studentJobs(a, r);
        }
        if (!r.action().contains("nearby-address")) {
            long jobId = number(r.str("jobId"));
            CampusCompany owner = hiring(jobId);
            if (owner == null) {
                return LocalServer.fail("4004", "职位不存在");
            }
            if ("capply.app.ats.apply".equals(r.action())) {
                return atsApply(a.id, owner, jobId);
            }
            // a saved campus job is kept with the other saved jobs
            if (r.action().endsWith("add-favorite")) {
                JobsHandler.set(JobsHandler.saved, a.id).add(jobId);
            } else {
                JobsHandler.set(JobsHandler.saved, a.id).remove(jobId);
            }
            return LocalServer.ok(null);
        }
        String dqCode = r.str("dqCode");
        switch (r.action()) {
            case "usercx.user.get-nearby-address":
                // nothing chosen yet in that city: the city alone, without a place
                JsonObject saved = nearbyAddresses.get(a.id + "/" + dqCode);
                JsonObject address = saved == null ? new JsonObject() : saved.deepCopy();
                address.addProperty("dqCode", dqCode);
                return LocalServer.ok(address);
            default:
                JsonObject chosen = new JsonObject();
                for (String field : ADDRESS_FIELDS) {
                    chosen.addProperty(field, r.str(field));
                }
                nearbyAddresses.put(a.id + "/" + dqCode, chosen);
                return LocalServer.ok(null);
        }
    }

    /** The company whose campus jobs hold the job, or null. */
    private static CampusCompany hiring(long jobId) {
        synchronized (campusCompanies) {
            for (CampusCompany company : campusCompanies.values()) {
                synchronized (company.jobs) {
                    for (CampusJob campusJob : company.jobs) {
                        if (campusJob.job.id == jobId) {
                            return company;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 马上网申 on a job of a company whose application form the job seeker has begun: the job joins the form (at most
     * MAX_APPLY_JOBS jobs) and the form with all its jobs is submitted.
     */
    private static JsonObject atsApply(String accountId, CampusCompany company, long jobId) {
        CampusJob campusJob = null;
        synchronized (company.jobs) {
            for (CampusJob j : company.jobs) {
                if (j.job.id == jobId) {
                    campusJob = j;
                }
            }
        }
        List<CampusApplication> mine = new ArrayList<>();
        CampusApplication own = null;
        synchronized (applications) {
            for (CampusApplication application : applications) {
                if (application.accountId.equals(accountId) && application.company == company) {
                    mine.add(application);
                    own = application.job == campusJob ? application : own;
                }
            }
        }
        if (mine.isEmpty()) {
            return LocalServer.fail("5412", "请先完善申请表");
        }
        if (own != null && !"0".equals(own.status)) {
            return LocalServer.fail("5410", "您已申请过该职位");
        }
        if (own == null && mine.size() >= MAX_APPLY_JOBS) {
            return LocalServer.fail("5437", "一个用户只可以保存该公司的" + MAX_APPLY_JOBS + "个校招职位");
        }
        if (own == null) {
            mine.add(addApplication(accountId, company, campusJob, "1"));
        }
        for (CampusApplication application : mine) {
            if ("0".equals(application.status)) {
                application.status = "1";
                application.statusTime = System.currentTimeMillis();
            }
        }
        return LocalServer.ok(null);
    }

    /**
     * A campus job seeker's home lists (MainPositionRecommendResult): 应届 the campus jobs and the jobs posted as 应届
     * (jobType "1"), 实习 the jobs posted as 实习 (jobType "2"), 推荐 both; in the cities asked for, newest first, less
     * the ones not wanted. A load-more (UP) gets the next page, any other load page 0.
     */
    private static JsonObject studentJobs(PassportHandler.Account a, LocalServer.Request r) {
        boolean campus = !r.action().endsWith("shixi-page");
        boolean intern = !r.action().endsWith("yingjie-page");
        List<String> dqs = new ArrayList<>();
        if (r.data.get("dqs") != null && r.data.get("dqs").isJsonArray()) {
            for (com.google.gson.JsonElement dq : r.data.getAsJsonArray("dqs")) {
                dqs.add(dq.getAsString());
            }
        }
        JsonObject expect = r.data.get("selectedExpect") != null && r.data.get("selectedExpect").isJsonObject()
                ? r.data.getAsJsonObject("selectedExpect") : new JsonObject();
        if (dqs.isEmpty() && expect.has("expectDq") && !expect.get("expectDq").getAsString().isEmpty()) {
            dqs.add(expect.get("expectDq").getAsString());
        }
        JsonArray list = new JsonArray();
        for (JobsHandler.Job job : JobsHandler.newestFirst()) {
            boolean inCity = dqs.isEmpty();
            for (String dq : dqs) {
                inCity |= job.dqCode.startsWith(dq);
            }
            boolean kind = campus && (hiring(job.id) != null || "1".equals(job.jobType)) || intern && "2".equals(job.jobType);
            if (kind && inCity && !JobsHandler.isNotWanted(a, job)) {
                list.add(JobsHandler.card(a, job));
            }
        }
        return JobsHandler.recommendPage(r, a.id + r.action(), list);
    }

    /** A visitor (no login) sees the posted jobs, newest first (VisitorDataBeanResult). */
    private static JsonObject visitorJobs() {
        JsonArray list = new JsonArray();
        for (JobsHandler.Job job : JobsHandler.newestFirst()) {
            JsonObject o = new JsonObject();
            o.addProperty("title", job.title);
            o.addProperty("company", job.company);
            o.addProperty("salary", job.salaryName());
            o.addProperty("dq", HomeHandler.name(DictionaryHandler.AREAS, job.dqCode));
            o.addProperty("requireWorkYears", job.workYears);
            o.addProperty("requireEduLevel", HomeHandler.name(HomeHandler.EDU_LEVELS, job.eduLevel));
            JsonArray tags = new JsonArray();
            tags.add(job.hrName);
            o.add("userTags", tags);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("recommendJobs", list);
        return LocalServer.ok(data);
    }

    /** The hot areas, or all areas in pinyin order. */
    private static JsonArray countries(boolean hot) {
        List<String[]> rows = new ArrayList<>(Arrays.asList(COUNTRIES));
        if (!hot) {
            Collections.sort(rows, new Comparator<String[]>() {
                @Override
                public int compare(String[] x, String[] y) {
                    return x[2].compareTo(y[2]);
                }
            });
        }
        JsonArray list = new JsonArray();
        for (String[] c : rows) {
            if (!hot || "1".equals(c[4])) {
                JsonObject o = new JsonObject();
                o.addProperty("name", c[0]);
                o.addProperty("codeShow", c[1]);
                o.addProperty("pinyin", c[2]);
                o.addProperty("regex", c[3]);
                list.add(o);
            }
        }
        return list;
    }

    /** Talks of every company that meet the time condition and are in the city (or one of its districts), soonest first. */
    private static JsonObject talks(String conditionCode, String dqCode, int page) {
        List<Talk> found = new ArrayList<>();
        synchronized (campusCompanies) {
            for (CampusCompany company : campusCompanies.values()) {
                synchronized (company.talks) {
                    for (Talk talk : company.talks) {
                        boolean timeMatches = conditionCode.isEmpty() || "0".equals(conditionCode) || conditionCode.equals(talk.status());
                        if (timeMatches && talk.dqCode.startsWith(dqCode)) {
                            found.add(talk);
                        }
                    }
                }
            }
        }
        Collections.sort(found, new Comparator<Talk>() {
            @Override
            public int compare(Talk x, Talk y) {
                return Long.compare(x.time, y.time);
            }
        });
        JsonArray list = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(found.size(), (page + 1) * PAGE_SIZE); i++) {
            Talk talk = found.get(i);
            JsonObject o = talk(talk);
            o.addProperty("compName", talk.company.name);
            o.addProperty("industryName", talk.company.industry);
            o.addProperty("xyCompId", talk.company.id);
            o.addProperty("status", talk.status());
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("datas", list);
        data.addProperty("hasNextPage", (page + 1) * PAGE_SIZE < found.size());
        return LocalServer.ok(data);
    }

    /** The companies taking online applications, the latest to open its campus recruiting first (StudentOnlineApplicationListBean). */
    private static JsonObject companies(int page, int pageSize) {
        if (pageSize <= 0) {
            pageSize = PAGE_SIZE;
        }
        List<CampusCompany> found;
        synchronized (campusCompanies) {
            found = new ArrayList<>(campusCompanies.values());
        }
        Collections.reverse(found);
        JsonArray list = new JsonArray();
        for (int i = page * pageSize; i < Math.min(found.size(), (page + 1) * pageSize); i++) {
            CampusCompany company = found.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("xycompId", company.id);
            o.addProperty("compName", company.name);
            o.addProperty("compIcon", "");
            o.addProperty("industryName", company.industry);
            JsonArray infos = new JsonArray();
            for (String label : company.labels) {
                JsonObject info = new JsonObject();
                info.addProperty("icon", "");
                info.addProperty("content", label);
                infos.add(info);
            }
            o.add("infoList", infos);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("datas", list);
        data.addProperty("hasNextPage", (page + 1) * pageSize < found.size());
        return LocalServer.ok(data);
    }

    /** The company's jobs in the department, city (or one of its districts) and job type asked for; an empty code takes all. */
    private static JsonObject campusJobs(CampusCompany company, String orgCode, String dqCode, String jobTypeCode, int page) {
        List<CampusJob> found = new ArrayList<>();
        synchronized (company.jobs) {
            for (CampusJob campusJob : company.jobs) {
                if ((orgCode.isEmpty() || orgCode.equals(campusJob.org))
                        && campusJob.job.dqCode.startsWith(dqCode)
                        && (jobTypeCode.isEmpty() || jobTypeCode.equals(campusJob.job.jobTitleCode))) {
                    found.add(campusJob);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(found.size(), (page + 1) * PAGE_SIZE); i++) {
            CampusJob campusJob = found.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("jobId", campusJob.job.id);
            o.addProperty("jobKind", campusJob.job.jobKind);
            o.addProperty("jobName", campusJob.job.title);
            o.addProperty("salaryInfo", campusJob.job.salaryName());
            JsonArray tags = new JsonArray();
            tags.add(HomeHandler.name(DictionaryHandler.AREAS, campusJob.job.dqCode));
            tags.add(campusJob.org);
            o.add("tagList", tags);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("datas", list);
        data.addProperty("hasNextPage", (page + 1) * PAGE_SIZE < found.size());
        return LocalServer.ok(data);
    }

    /** The company's other campus jobs, leaving out the one shown (CompanyOtherPositionResult). */
    private static JsonObject otherJobs(long compId, long jobId) {
        JsonArray list = new JsonArray();
        synchronized (campusCompanies) {
            for (CampusCompany company : campusCompanies.values()) {
                synchronized (company.jobs) {
                    for (CampusJob campusJob : company.jobs) {
                        JobsHandler.Job job = campusJob.job;
                        if (job.ecompId == compId && job.id != jobId) {
                            JsonObject o = new JsonObject();
                            o.addProperty("jobId", job.id);
                            o.addProperty("jobKind", job.jobKind);
                            o.addProperty("title", job.title);
                            o.addProperty("salaryName", job.salaryName());
                            o.addProperty("dqName", HomeHandler.name(DictionaryHandler.AREAS, job.dqCode));
                            o.addProperty("requiredWorkYears", job.workYears);
                            list.add(o);
                        }
                    }
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("jobs", list);
        return LocalServer.ok(data);
    }

    /** The cities ("dq"), job types ("type") or departments ("org") of the company's jobs, after an "all" row. */
    private static JsonObject jobConditions(CampusCompany company, String kind) {
        Map<String, String> rows = new LinkedHashMap<>();
        rows.put("", "全部");
        synchronized (company.jobs) {
            for (CampusJob campusJob : company.jobs) {
                if ("dq".equals(kind)) {
                    rows.put(campusJob.job.dqCode, HomeHandler.name(DictionaryHandler.AREAS, campusJob.job.dqCode));
                } else if ("type".equals(kind)) {
                    rows.put(campusJob.job.jobTitleCode, HomeHandler.name(DictionaryHandler.JOB_TITLES, campusJob.job.jobTitleCode));
                } else {
                    rows.put(campusJob.org, campusJob.org);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> row : rows.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("code", row.getKey());
            o.addProperty("name", row.getValue());
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return LocalServer.ok(data);
    }

    /** The job seeker's online applications, the latest change first (MyOnlineApplicationListBean). */
    private static JsonObject myApplications(String accountId, int page, int pageSize) {
        if (pageSize <= 0) {
            pageSize = PAGE_SIZE;
        }
        List<CampusApplication> found = new ArrayList<>();
        synchronized (applications) {
            for (CampusApplication application : applications) {
                if (application.accountId.equals(accountId)) {
                    found.add(application);
                }
            }
        }
        Collections.sort(found, new Comparator<CampusApplication>() {
            @Override
            public int compare(CampusApplication x, CampusApplication y) {
                return Long.compare(y.statusTime, x.statusTime);
            }
        });
        JsonArray list = new JsonArray();
        for (int i = page * pageSize; i < Math.min(found.size(), (page + 1) * pageSize); i++) {
            CampusApplication application = found.get(i);
            JsonObject job = new JsonObject();
            job.addProperty("title", application.job.job.title);
            JsonObject comp = new JsonObject();
            comp.addProperty("xyCompId", application.company.id);
            comp.addProperty("compLogo", "");
            comp.addProperty("compIndustry", application.company.industry);
            JsonObject applyInfo = new JsonObject();
            applyInfo.addProperty("applyStatus", application.status);
            applyInfo.addProperty("statusTime", application.statusTime);
            applyInfo.addProperty("applyFormUrl", formUrl(application.company, application.job));
            JsonObject o = new JsonObject();
            o.add("job", job);
            o.add("comp", comp);
            o.add("applyInfo", applyInfo);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("hasNext", (page + 1) * pageSize < found.size());
        return LocalServer.ok(data);
    }

    /** The address of the company's application form for the job. */
    private static String formUrl(CampusCompany company, CampusJob campusJob) {
        return "https://m." + LocalServer.DOMAIN + "/campus/apply-form?xyCompId=" + company.id + "&jobId=" + campusJob.job.id;
    }

    /** A campus job's detail with the job seeker's applications to its company (StudentPositionDetailBean). */
    private static JsonObject jobDetail(String accountId, CampusCompany company, CampusJob campusJob) {
        JobsHandler.Job job = campusJob.job;
        String dq = HomeHandler.name(DictionaryHandler.AREAS, job.dqCode);
        JsonObject o = new JsonObject();
        o.addProperty("jobId", job.id);
        o.addProperty("jobKind", job.jobKind);
        o.addProperty("title", job.title);
        o.addProperty("salaryName", job.salaryName());
        o.addProperty("dqName", dq);
        o.addProperty("workArea", dq);
        o.addProperty("jobTypeName", HomeHandler.name(DictionaryHandler.JOB_TITLES, job.jobTitleCode));
        o.addProperty("jobDuty", job.duty);
        o.addProperty("published", true);
        o.addProperty("favorite", JobsHandler.set(JobsHandler.saved, accountId).contains(job.id));
        o.addProperty("applyFormEditUrl", formUrl(company, campusJob));
        JsonArray cardTags = new JsonArray();
        cardTags.add(dq);
        cardTags.add(campusJob.org);
        cardTags.add(HomeHandler.name(HomeHandler.EDU_LEVELS, job.eduLevel));
        o.add("jobCardTags", cardTags);
        JsonArray welfare = new JsonArray();
        for (String tag : campusJob.welfare) {
            welfare.add(tag);
        }
        o.add("welfareList", welfare);
        JsonObject comp = new JsonObject();
        comp.addProperty("ecompId", job.ecompId);
        comp.addProperty("compName", company.name);
        comp.addProperty("compLogo", "");
        comp.addProperty("compAddress", dq);
        JsonArray compTags = new JsonArray();
        compTags.add(company.industry);
        for (String label : company.labels) {
            compTags.add(label);
        }
        comp.add("ecompTags", compTags);
        o.add("ecompDto", comp);
        JsonObject hr = new JsonObject();
        hr.addProperty("hrName", job.hrName);
        hr.addProperty("hrTitle", "HR");
        hr.addProperty("hrCompany", company.name);
        hr.addProperty("ecUsereId", job.recruiter.dynamicId);
        o.add("recruiterInfo", hr);
        // the job seeker's form for the company: the jobs chosen on it, in order, and whether it was sent
        int chosen = 0;
        int order = 0;
        boolean sent = false;
        boolean draft = false;
        boolean applied = JobsHandler.set(JobsHandler.applied, accountId).contains(job.id);
        synchronized (applications) {
            for (CampusApplication application : applications) {
                if (application.accountId.equals(accountId) && application.company == company) {
                    chosen++;
                    sent |= !"0".equals(application.status);
                    draft |= "0".equals(application.status);
                    if (application.job == campusJob) {
                        order = chosen;
                        applied |= !"0".equals(application.status);
                    }
                }
            }
        }
        JsonObject applyInfo = new JsonObject();
        applyInfo.addProperty("applied", applied);
        applyInfo.addProperty("completeApplication", chosen > 0);
        applyInfo.addProperty("compApplied", sent);
        applyInfo.addProperty("draf", draft);
        applyInfo.addProperty("contain", order > 0);
        applyInfo.addProperty("orderNum", order);
        applyInfo.addProperty("extJobCnt", chosen);
        applyInfo.addProperty("maxApplyNum", MAX_APPLY_JOBS);
        o.add("applyInfo", applyInfo);
        return o;
    }

    private static JsonObject talk(Talk talk) {
        JsonObject o = new JsonObject();
        o.addProperty("tripName", talk.name);
        o.addProperty("tripTime", talk.timeName());
        o.addProperty("collegeName", talk.college);
        o.addProperty("address", talk.address);
        o.addProperty("dqName", HomeHandler.name(DictionaryHandler.AREAS, talk.dqCode));
        return o;
    }

    /** The company's campus page (StudentOnlineApplicationDetailBean). */
    private static JsonObject detail(CampusCompany company) {
        JsonObject o = new JsonObject();
        o.addProperty("xycompId", company.id);
        o.addProperty("title", company.name);
        o.addProperty("xycompInfo", company.info);
        JsonArray labels = new JsonArray();
        labels.add(company.industry);
        for (String label : company.labels) {
            labels.add(label);
        }
        o.add("compLabels", labels);
        o.add("tagList", new JsonArray());
        JsonArray trips = new JsonArray();
        synchronized (company.talks) {
            for (Talk talk : company.talks) {
                JsonObject trip = talk(talk);
                trip.addProperty("status", Integer.parseInt(talk.status()));
                trips.add(trip);
            }
        }
        o.add("tripList", trips);
        JsonArray flows = new JsonArray();
        synchronized (company.steps) {
            for (String[] step : company.steps) {
                JsonObject flow = new JsonObject();
                flow.addProperty("flowName", step[0]);
                flow.addProperty("flowIntervalTime", step[1]);
                flows.add(flow);
            }
        }
        o.add("flowList", flows);
        return o;
    }

    private static int page(LocalServer.Request r) {
        return (int) number(r.str("currentPage"));
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
