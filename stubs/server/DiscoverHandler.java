// Stand-in for the app's own servers: discover (news reminder, recommended companies, live lists), company home pages with their jobs, recruiters' home pages, and who viewed the resume.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Companies, their jobs and recruiters, live rooms, resume viewers and discover news live in memory;
 * tests seed them through the static add methods. Every answer is computed from these and the
 * request: pages are cut by the request's page number and size, job lists filtered by its keyword and filters,
 * and the news and viewers are those of the session's own passport account.
 */
public class DiscoverHandler {

    public static class Company {
        public final long id;
        public final String shortName;
        public final String fullName;
        public final String industry;
        public final String city;
        public String scale = "100-499人";
        public String desc;
        public final List<Job> jobs = new CopyOnWriteArrayList<>();

        Company(long id, String shortName, String fullName, String industry, String city) {
            this.id = id;
            this.shortName = shortName;
            this.fullName = fullName;
            this.industry = industry;
            this.city = city;
        }
    }

    public static class Job {
        public final long id;
        public final Company company;
        public final Recruiter recruiter;
        public final String title;
        public final String salary;
        public final String city;
        public String workYears = "3-5年";
        public String edu = "本科";
        /** The job's kind as the app opens it: 2 a company's job, 1 a headhunter's. */
        public String kind = "2";
        /** When it was posted, as a listed match shows it. */
        public String date = "";

        Job(long id, Company company, Recruiter recruiter, String title, String salary, String city) {
            this.id = id;
            this.company = company;
            this.recruiter = recruiter;
            this.title = title;
            this.salary = salary;
            this.city = city;
        }
    }

    public static class Recruiter {
        public final String id;
        public final String name;
        public final String title;
        public final Company company;
        public boolean verified = true;
        /** His photo's file name on the image host ("" for none): the page puts the host's /img/ before it. */
        public String logo = "";
        /** His jobs that fit the viewer: his page lists them at the top. */
        public final List<Job> matches = new CopyOnWriteArrayList<>();

        Recruiter(String id, String name, String title, Company company) {
            this.id = id;
            this.name = name;
            this.title = title;
            this.company = company;
        }
    }

    /** A listed live: a room of {@link RoomHandler} (its id, title and status) shown under a list tab. */
    public static class LiveRoom {
        public final String id;
        public final String title;
        /** The list tab the room is shown under (liveMode of the request). */
        public final int mode;
        public final RoomHandler.LiveRoom room;
        public final long hot;

        LiveRoom(RoomHandler.LiveRoom room, int mode, long hot) {
            this.id = room.liveId;
            this.title = room.title;
            this.mode = mode;
            this.room = room;
            this.hot = hot;
        }
    }

    public static class Viewer {
        public final String userId;
        public final String name;
        public final String compName;
        public final String jobTitle;
        public final long viewTime;
        public boolean read;

        Viewer(String userId, String name, String compName, String jobTitle, long viewTime) {
            this.userId = userId;
            this.name = name;
            this.compName = compName;
            this.jobTitle = jobTitle;
            this.viewTime = viewTime;
        }
    }

    static final List<Company> companies = new CopyOnWriteArrayList<>();
    static final List<Recruiter> recruiters = new CopyOnWriteArrayList<>();
    static final List<LiveRoom> lives = new CopyOnWriteArrayList<>();
    /** By passport account id. */
    static final Map<String, List<Viewer>> viewers = new ConcurrentHashMap<>();
    static final Map<String, List<String>> news = new ConcurrentHashMap<>();
    /** The company whose job list the session loaded last, by passport account id ("" without one): its search box suggests from it. */
    static final Map<String, Long> searchedCompany = new ConcurrentHashMap<>();
    private static final AtomicLong ids = new AtomicLong(1000);

    static void reset() {
        companies.clear();
        recruiters.clear();
        lives.clear();
        viewers.clear();
        news.clear();
        searchedCompany.clear();
    }

    public static Company addCompany(String shortName, String fullName, String industry, String city) {
        Company c = new Company(ids.incrementAndGet(), shortName, fullName, industry, city);
        companies.add(c);
        return c;
    }

    public static Recruiter addRecruiter(Company company, String name, String title) {
        Recruiter r = new Recruiter(String.valueOf(ids.incrementAndGet()), name, title, company);
        recruiters.add(r);
        return r;
    }

    /** A job the recruiter (may be null) posts for the company. */
    public static Job addJob(Company company, Recruiter recruiter, String title, String salary, String city) {
        Job j = new Job(ids.incrementAndGet(), company, recruiter, title, salary, city);
        company.jobs.add(j);
        return j;
    }

    /** A live room (status as the room's: 2 booked, 4 ended, 6 living, 7 replay) listed under the tab of mode. */
    public static LiveRoom addLive(String title, int mode, int status, long hot) {
        RoomHandler.LiveRoom room = RoomHandler.addLiveRoom(title);
        room.status = status;
        LiveRoom l = new LiveRoom(room, mode, hot);
        lives.add(l);
        return l;
    }

    /** Someone viewed the account's resume at the given time. */
    public static Viewer addViewer(PassportHandler.Account account, String name, String compName, String jobTitle, long viewTime) {
        Viewer v = new Viewer(String.valueOf(ids.incrementAndGet()), name, compName, jobTitle, viewTime);
        list(viewers, account.id).add(v);
        return v;
    }

    /** A discover news item the account has not read yet. */
    public static void addNews(PassportHandler.Account account, String content) {
        list(news, account.id).add(content);
    }

    private static <T> List<T> list(Map<String, List<T>> map, String key) {
        List<T> l = map.get(key);
        if (l == null) {
            l = new CopyOnWriteArrayList<>();
            map.put(key, l);
        }
        return l;
    }

    static JsonObject handle(LocalServer.Request r) {
        switch (r.action()) {
            case "findpage.message.remind":
                return news(r);
            case "searchfront4c.search-job-by-industry":
                return recommendCompanies(r);
            case "comp.c.get-comp-page-info":
                return companyPage(r);
            case "comp.c.handler-followed":
                return followed(r);
            case "comp.c.get-related-comp-list4app":
                return relatedCompanies(r);
            case "searchfront4c.app-comp-search-job":
                return companyJobs(r);
            case "searchfront4c.app-comp-search-suggest-by-keyword":
                return suggestJobTitles(r);
            case "searchfront4c.ecomp-homepage-search-condition":
                return conditions(jobsOf(company(num(r, "ecompId"))));
            case "userr.tongdao.get-hr-main-page-info4-c":
                return recruiterPage(recruiter(r.str("userId")));
            case "userr.tongdao.view-slogan":
                return recruiter(r.str("userId")) == null ? LocalServer.fail("5000", "用户不存在") : LocalServer.ok(null);
            case "searchfront4c.search-hr-homepage-job":
                return recruiterJobs(r, recruiter(r.str("recruiterId")));
            case "searchfront4c.hr-homepage-search-condition":
                return recruiterConditions(recruiter(r.str("recruiterId")));
            case "cyclops.live.live-list-page":
                return liveList(r);
            case "cresume.user.v2-resume-viewed-page":
                return viewedPage(r);
            case "cbusi.resume.resume-view-distribution":
                return viewDistribution(r);
            default:
                return null;
        }
    }

    private static long num(LocalServer.Request r, String... names) {
        try {
            return Long.parseLong(r.str(names));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static int page(LocalServer.Request r, String... names) {
        long n = num(r, names);
        return n < 0 ? 0 : (int) n;
    }

    private static int pageSize(LocalServer.Request r) {
        long n = num(r, "pageSize");
        return n <= 0 ? 20 : (int) n;
    }

    static Company company(long id) {
        for (Company c : companies) {
            if (c.id == id) {
                return c;
            }
        }
        String edited = null;
        for (CompanyEditHandler.CompanyPage page : CompanyEditHandler.companyPages.values()) {
            if (page.compId.equals(String.valueOf(id))) {
                edited = page.fullName;
            }
        }
        return jobStoreCompany(id, edited);
    }

    /**
     * A company of the job store (JobsHandler) as its page shows it: its name, industry, city and jobs, found by
     * the jobs' company id or by the name of the page its recruiters edit (CompanyEditHandler, whose
     * id that is); null when there is neither.
     */
    private static Company jobStoreCompany(long id, String edited) {
        Company c = edited == null ? null : new Company(id, edited, edited, "", "");
        if (c != null) {
            c.scale = "";
        }
        for (JobsHandler.Job j : new ArrayList<>(JobsHandler.jobs.values())) {
            if (j.ecompId == id || j.company.equals(edited)) {
                if (c == null) {
                    c = new Company(id, j.company, j.company, HomeHandler.name(DictionaryHandler.INDUSTRIES, j.industry), HomeHandler.name(DictionaryHandler.AREAS, j.dqCode));
                    c.scale = "";
                }
                c.jobs.add(storeJob(c, null, j));
            }
        }
        return c;
    }

    /** A job of the job store as the company's (and its recruiter's, may be null) pages show it. */
    static Job storeJob(Company c, Recruiter recruiter, JobsHandler.Job j) {
        Job job = new Job(j.id, c, recruiter, j.title, j.salaryName(), HomeHandler.name(DictionaryHandler.AREAS, j.dqCode));
        job.workYears = j.workYears;
        job.edu = HomeHandler.name(HomeHandler.EDU_LEVELS, j.eduLevel);
        job.kind = j.jobKind;
        return job;
    }

    /** The companies the session's account follows (comp.c.follow), a page of them (currentPage, pageSize). */
    private static JsonObject followed(LocalServer.Request r) {
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("1006", "登录已失效，请重新登录");
        }
        List<Company> list = new ArrayList<>();
        Set<Long> ids = JobsHandler.followed.get(a.id);
        for (Long id : ids == null ? new ArrayList<Long>() : new ArrayList<>(ids)) {
            Company c = company(id);
            if (c != null) {
                list.add(c);
            }
        }
        int page = page(r, "currentPage");
        int size = pageSize(r);
        JsonArray datas = new JsonArray();
        for (Company c : cut(list, page, size)) {
            JsonObject o = new JsonObject();
            o.addProperty("compId", c.id);
            o.addProperty("compName", c.shortName);
            o.addProperty("compShortName", c.shortName);
            o.addProperty("compFullName", c.fullName);
            o.addProperty("industryName", c.industry);
            o.addProperty("ecompScaleName", c.scale);
            o.addProperty("dqName", c.city);
            o.addProperty("hasComp", true);
            datas.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("datas", datas);
        data.addProperty("isHaveNext", (page + 1) * size < list.size() ? 1 : 0);
        return LocalServer.ok(data);
    }

    static Recruiter recruiter(String id) {
        for (Recruiter r : recruiters) {
            if (r.id.equals(id)) {
                return r;
            }
        }
        return null;
    }

    private static List<Job> jobsOf(Company c) {
        return c == null ? new ArrayList<Job>() : new ArrayList<>(c.jobs);
    }

    private static List<Job> jobsOf(Recruiter recruiter) {
        List<Job> list = new ArrayList<>();
        if (recruiter != null) {
            for (Job j : recruiter.company.jobs) {
                if (j.recruiter == recruiter) {
                    list.add(j);
                }
            }
        }
        return list;
    }

    /** The part of the list on the page (0-based). */
    private static <T> List<T> cut(List<T> list, int page, int size) {
        int from = Math.min(page * size, list.size());
        return list.subList(from, Math.min(from + size, list.size()));
    }

    private static JsonObject news(LocalServer.Request r) {
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("1006", "登录已失效，请重新登录");
        }
        List<String> items = list(news, a.id);
        JsonObject o = new JsonObject();
        o.addProperty("count", items.size());
        if (!items.isEmpty()) {
            o.addProperty("content", items.get(items.size() - 1));
        }
        return LocalServer.ok(o);
    }

    /** Companies hiring the most first. */
    private static JsonObject recommendCompanies(LocalServer.Request r) {
        List<Company> hiring = new ArrayList<>();
        for (Company c : companies) {
            if (!c.jobs.isEmpty()) {
                hiring.add(c);
            }
        }
        Collections.sort(hiring, new Comparator<Company>() {
            @Override
            public int compare(Company a, Company b) {
                return b.jobs.size() - a.jobs.size();
            }
        });
        JsonArray datas = new JsonArray();
        for (Company c : cut(hiring, page(r, "currentPage"), pageSize(r))) {
            JsonObject o = new JsonObject();
            o.addProperty("compId", c.id);
            o.addProperty("compName", c.shortName);
            o.addProperty("compShortName", c.shortName);
            o.addProperty("compFullName", c.fullName);
            o.addProperty("industryName", c.industry);
            o.addProperty("ecompScaleName", c.scale);
            o.addProperty("dqName", c.city);
            o.addProperty("hasComp", true);
            JsonArray jobs = new JsonArray();
            for (Job j : cut(jobsOf(c), 0, 3)) {
                JsonObject jo = new JsonObject();
                jo.addProperty("title", j.title);
                jo.addProperty("salary", j.salary);
                jo.addProperty("jobKind", "2");
                jo.addProperty("jobId", String.valueOf(j.id));
                jobs.add(jo);
            }
            o.add("jobs", jobs);
            datas.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("datas", datas);
        return LocalServer.ok(data);
    }

    private static JsonObject companyPage(LocalServer.Request r) {
        Company c = company(num(r, "compId"));
        if (c == null) {
            return LocalServer.fail("666666", "该公司主页不存在");
        }
        JsonObject p = new JsonObject();
        p.addProperty("compId", c.id);
        p.addProperty("compShowName", c.shortName);
        p.addProperty("compFullName", c.fullName);
        p.addProperty("compDqName", c.city);
        JsonArray labels = new JsonArray();
        for (String label : new String[]{c.industry, c.scale}) {
            if (!label.isEmpty()) {
                labels.add(label);
            }
        }
        p.add("compLabels", labels);
        p.addProperty("showCompDescArea", c.desc != null);
        if (c.desc != null) {
            p.addProperty("compDesc", c.desc);
        }
        p.addProperty("jobCount", c.jobs.size());
        PassportHandler.Account a = PassportHandler.user(r);
        Set<Long> follows = a == null ? null : JobsHandler.followed.get(a.id);
        p.addProperty("followed", follows != null && follows.contains(c.id));
        p.addProperty("shielded", false);
        p.addProperty("bgColor", "#FFFFFF");
        JsonArray hot = new JsonArray();
        for (Recruiter rec : recruiters) {
            if (rec.company == c) {
                JsonObject o = new JsonObject();
                o.addProperty("userIdEncode", rec.id);
                o.addProperty("userShowName", rec.name);
                o.addProperty("jobNum", jobsOf(rec).size());
                hot.add(o);
            }
        }
        p.add("hotRecruitList", hot);
        p.add("relatedCompList", related(c));
        edited(p, CompanyEditHandler.companyPages.get(c.fullName));
        JsonObject data = new JsonObject();
        data.add("compPageDto4cpc", p);
        return LocalServer.ok(data);
    }

    /**
     * What the company's recruiters saved in the page editor, as their own home page shows it
     * (CompanyEditHandler.pageInfo: introduction, welfare, work time, labels, address, and the
     * products and photos that passed the audit), over the page's own fields; the welfare also as
     * the welfare panel's list (compTags2). Nothing saved keeps the page's field.
     */
    private static void edited(JsonObject p, CompanyEditHandler.CompanyPage page) {
        if (page == null) {
            return;
        }
        JsonObject vo = CompanyEditHandler.pageInfo(page).getAsJsonObject("compPageVo");
        for (Map.Entry<String, JsonElement> e : vo.entrySet()) {
            JsonElement v = e.getValue();
            boolean unsaved = v.isJsonNull() || v.isJsonArray() && v.getAsJsonArray().size() == 0
                    || v.isJsonPrimitive() && v.getAsJsonPrimitive().isBoolean() && !v.getAsBoolean()
                    || e.getKey().equals("compShowName") && v.getAsString().equals(page.fullName);
            if (!unsaved && !e.getKey().equals("compId") && !e.getKey().equals("jobCount")) {
                p.add(e.getKey(), v);
            }
        }
        p.add("compTags2", p.get("compTags"));
    }

    /** The other companies of the company's industry, each with the titles of the jobs it has open. */
    private static JsonArray related(Company company) {
        JsonArray list = new JsonArray();
        for (Company c : companies) {
            if (c != company && !company.industry.isEmpty() && c.industry.equals(company.industry)) {
                JsonObject o = new JsonObject();
                o.addProperty("compId", c.id);
                o.addProperty("compName", c.shortName);
                JsonArray tags = new JsonArray();
                tags.add(c.industry);
                tags.add(c.scale);
                tags.add(c.city);
                o.add("tags", tags);
                List<String> titles = new ArrayList<>();
                for (Job j : c.jobs) {
                    titles.add(j.title);
                }
                o.addProperty("relatedDesc", String.join(",", titles));
                list.add(o);
            }
        }
        return list;
    }

    private static JsonObject relatedCompanies(LocalServer.Request r) {
        Company c = company(num(r, "compId"));
        if (c == null) {
            return LocalServer.fail("666666", "该公司主页不存在");
        }
        JsonObject data = new JsonObject();
        data.add("datas", related(c));
        data.addProperty("hasNextPage", false);
        return LocalServer.ok(data);
    }

    private static List<Job> filter(List<Job> jobs, LocalServer.Request r) {
        String keyword = r.str("keyword");
        String salary = r.str("enumSalary");
        String years = r.str("enumWorkYear");
        String city = r.str("dqCode");
        String title = r.str("jobTitleCode");
        List<Job> list = new ArrayList<>();
        for (Job j : jobs) {
            if ((keyword.isEmpty() || j.title.contains(keyword)) && (title.isEmpty() || title.equals(j.title)) && (salary.isEmpty() || salary.equals(j.salary))
                    && (years.isEmpty() || years.equals(j.workYears)) && (city.isEmpty() || city.equals(j.city))) {
                list.add(j);
            }
        }
        return list;
    }

    private static JsonObject companyJobs(LocalServer.Request r) {
        Company c = company(num(r, "ecompId"));
        if (c == null) {
            return LocalServer.fail("5000", "公司不存在");
        }
        PassportHandler.Account a = PassportHandler.user(r);
        searchedCompany.put(a == null ? "" : a.id, c.id);
        List<Job> jobs = filter(jobsOf(c), r);
        int page = page(r, "pageNo");
        int size = pageSize(r);
        JsonArray forms = new JsonArray();
        for (Job j : cut(jobs, page, size)) {
            JsonObject o = new JsonObject();
            o.addProperty("job_id", j.id);
            o.addProperty("title", j.title);
            o.addProperty("salary", j.salary);
            o.addProperty("jobKind", "2");
            o.add("jobCardTags", cardTags(j));
            forms.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("jobForms", forms);
        data.add("passThroughData", searchIds(r, "comp_job"));
        data.addProperty("hasNext", (page + 1) * size < jobs.size());
        return LocalServer.ok(data);
    }

    /**
     * The titles of the jobs, holding the keyword, of the company whose job list the session loaded
     * last (the request names no company): the company home's search box suggests them.
     */
    private static JsonObject suggestJobTitles(LocalServer.Request r) {
        PassportHandler.Account a = PassportHandler.user(r);
        Long id = searchedCompany.get(a == null ? "" : a.id);
        String keyword = r.str("keyword").toLowerCase();
        Set<String> titles = new LinkedHashSet<>();
        for (Job j : id == null ? new ArrayList<Job>() : jobsOf(company(id))) {
            if (!keyword.isEmpty() && j.title.toLowerCase().contains(keyword)) {
                titles.add(j.title);
            }
        }
        JsonObject data = new JsonObject();
        data.add("matches", new Gson().toJsonTree(titles));
        return LocalServer.ok(data);
    }

    private static JsonArray cardTags(Job j) {
        JsonArray tags = new JsonArray();
        tags.add(j.city);
        tags.add(j.workYears);
        tags.add(j.edu);
        return tags;
    }

    /**
     * The search's tracking ids: the same search (owner and filters) keeps its skId across pages,
     * each page gets its own fkId.
     */
    private static JsonObject searchIds(LocalServer.Request r, String from) {
        JsonObject filters = r.data.deepCopy();
        filters.remove("pageNo");
        filters.remove("passThroughFrom");
        filters.remove("passThroughVo");
        String sk = Integer.toHexString((from + filters).hashCode());
        JsonObject o = new JsonObject();
        o.addProperty("skId", sk);
        o.addProperty("fkId", sk + "-" + page(r, "pageNo"));
        o.addProperty("ckId", sk);
        o.addProperty("sfrom", from);
        return o;
    }

    /** The filter choices the given jobs offer; their cities grouped by the initial of the name's pinyin. */
    private static JsonObject conditions(List<Job> jobs) {
        Set<String> salaries = new LinkedHashSet<>();
        Set<String> years = new LinkedHashSet<>();
        Set<String> titles = new LinkedHashSet<>();
        Map<String, Set<String>> cities = new TreeMap<>();
        for (Job j : jobs) {
            titles.add(j.title);
            salaries.add(j.salary);
            years.add(j.workYears);
            String[] pinyin = j.city.isEmpty() ? null : PinyinHelper.toHanyuPinyinStringArray(j.city.charAt(0));
            String initial = (pinyin == null || pinyin.length == 0 ? j.city + "#" : pinyin[0]).substring(0, 1).toUpperCase();
            cities.computeIfAbsent(initial, k -> new LinkedHashSet<>()).add(j.city);
        }
        JsonArray dqs = new JsonArray();
        for (Map.Entry<String, Set<String>> e : cities.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("initial", e.getKey());
            o.add("dqs", nameCodes(e.getValue()));
            dqs.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("salaries", nameCodes(salaries));
        data.add("workYears", nameCodes(years));
        data.add("classifiedDqs", dqs);
        data.add("jobTitles", nameCodes(titles));
        data.addProperty("showSideBar", false);
        return LocalServer.ok(data);
    }

    private static JsonArray nameCodes(Set<String> names) {
        JsonArray a = new JsonArray();
        for (String n : names) {
            JsonObject o = new JsonObject();
            o.addProperty("name", n);
            o.addProperty("code", n);
            a.add(o);
        }
        return a;
    }

    /** A recruiter's (or a headhunter's, HunterHandler) personal page: who he is and the titles of his jobs. */
    static JsonObject recruiterPage(Recruiter rec) {
        if (rec == null) {
            return LocalServer.fail("666666", "该用户主页不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("showName", rec.name);
        d.addProperty("title", rec.title);
        d.addProperty("compName", rec.company.fullName);
        d.addProperty("ecompId", rec.company.id);
        d.addProperty("verifyStatus", rec.verified);
        d.addProperty("isShowSlogan", false);
        d.addProperty("isPraised", false);
        d.addProperty("logo", rec.logo);
        JsonArray industries = new JsonArray();
        if (!rec.company.industry.isEmpty()) {
            industries.add(rec.company.industry);
        }
        d.add("industryNameList", industries);
        Set<String> titles = new LinkedHashSet<>();
        for (Job j : jobsOf(rec)) {
            titles.add(j.title);
        }
        JsonArray jobTitles = new JsonArray();
        for (String t : titles) {
            jobTitles.add(t);
        }
        d.add("jobtitleNameList", jobTitles);
        return LocalServer.ok(d);
    }

    /** A page of the recruiter's jobs, filtered as the request asks. */
    static JsonObject recruiterJobs(LocalServer.Request r, Recruiter rec) {
        if (rec == null) {
            return LocalServer.fail("5000", "用户不存在");
        }
        List<Job> jobs = filter(jobsOf(rec), r);
        int page = page(r, "pageNo");
        int size = pageSize(r);
        JsonArray datas = new JsonArray();
        for (Job j : cut(jobs, page, size)) {
            JsonObject o = new JsonObject();
            o.addProperty("jobId", j.id);
            o.addProperty("jobKind", j.kind);
            o.addProperty("title", j.title);
            o.addProperty("company", j.company.shortName);
            o.addProperty("dqName", j.city);
            o.addProperty("salary", j.salary);
            o.addProperty("reqEduName", j.edu);
            o.addProperty("reqWorkYears", j.workYears);
            o.add("jobCardTags", cardTags(j));
            datas.add(o);
        }
        JsonObject pageDto = new JsonObject();
        pageDto.addProperty("totalCount", jobs.size());
        pageDto.add("datas", datas);
        pageDto.addProperty("hasNextPage", (page + 1) * size < jobs.size());
        JsonObject data = new JsonObject();
        data.add("pageDto", pageDto);
        data.add("passThroughData", searchIds(r, "hr_job"));
        JsonArray matches = new JsonArray();
        for (Job j : rec.matches) {
            JsonObject o = new JsonObject();
            o.addProperty("jobId", j.id);
            o.addProperty("jobKind", j.kind);
            o.addProperty("title", j.title);
            o.addProperty("company", j.company.shortName);
            o.addProperty("date", j.date);
            o.addProperty("dqName", j.city);
            o.addProperty("salary", j.salary);
            matches.add(o);
        }
        data.add("matchJobList", matches);
        return LocalServer.ok(data);
    }

    /** The filter choices the recruiter's jobs offer. */
    static JsonObject recruiterConditions(Recruiter rec) {
        return conditions(jobsOf(rec));
    }

    /** The rooms of the requested list tab, the most watched first. */
    private static JsonObject liveList(LocalServer.Request r) {
        long mode = num(r, "liveMode");
        List<LiveRoom> rooms = new ArrayList<>();
        for (LiveRoom l : lives) {
            if (mode < 0 || l.mode == mode) {
                rooms.add(l);
            }
        }
        Collections.sort(rooms, new Comparator<LiveRoom>() {
            @Override
            public int compare(LiveRoom a, LiveRoom b) {
                return Long.compare(b.hot, a.hot);
            }
        });
        int page = page(r, "curPage");
        int size = pageSize(r);
        JsonArray datas = new JsonArray();
        for (LiveRoom l : cut(rooms, page, size)) {
            JsonObject o = new JsonObject();
            o.addProperty("liveId", l.id);
            o.addProperty("title", l.title);
            o.addProperty("image", "live/" + l.id + ".png");
            o.addProperty("link", "https://m." + LocalServer.DOMAIN + "/live/" + l.id);
            o.addProperty("status", l.room.status);
            o.addProperty("hot", l.hot);
            datas.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("datas", datas);
        data.addProperty("hasNextPage", (page + 1) * size < rooms.size());
        return LocalServer.ok(data);
    }

    /** The session's viewers, latest first; a listed viewer counts as read. */
    private static JsonObject viewedPage(LocalServer.Request r) {
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("1006", "登录已失效，请重新登录");
        }
        List<Viewer> all = new ArrayList<>(list(viewers, a.id));
        Collections.sort(all, new Comparator<Viewer>() {
            @Override
            public int compare(Viewer x, Viewer y) {
                return Long.compare(y.viewTime, x.viewTime);
            }
        });
        int page = page(r, "pageNo");
        int size = pageSize(r);
        JsonArray datas = new JsonArray();
        for (Viewer v : cut(all, page, size)) {
            JsonObject o = new JsonObject();
            o.addProperty("userId", v.userId);
            o.addProperty("name", v.name);
            o.addProperty("compName", v.compName);
            o.addProperty("jobTitle", v.jobTitle);
            o.addProperty("userKind", "2");
            o.addProperty("viewTime", v.viewTime);
            o.addProperty("readFlag", v.read ? 1 : 0);
            int jobs = 0;
            for (Company c : companies) {
                if (c.fullName.equals(v.compName) || c.shortName.equals(v.compName)) {
                    jobs += c.jobs.size();
                }
            }
            o.addProperty("runJobCnt", jobs);
            datas.add(o);
            v.read = true;
        }
        JsonObject data = new JsonObject();
        data.add("datas", datas);
        data.addProperty("hasNextPage", (page + 1) * size < all.size());
        return LocalServer.ok(data);
    }

    /** Views of the session's resume on each of the last seven days, today selected. */
    private static JsonObject viewDistribution(LocalServer.Request r) {
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("1006", "登录已失效，请重新登录");
        }
        SimpleDateFormat day = new SimpleDateFormat("MM-dd", Locale.CHINA);
        long now = System.currentTimeMillis();
        List<String> days = new ArrayList<>();
        for (int i = 6; i >= 0; i--) {
            days.add(day.format(now - i * 86400000L));
        }
        int[] counts = new int[days.size()];
        int total = 0;
        for (Viewer v : list(viewers, a.id)) {
            int i = days.indexOf(day.format(v.viewTime));
            if (i >= 0) {
                counts[i]++;
                total++;
            }
        }
        JsonArray views = new JsonArray();
        for (int i = 0; i < days.size(); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("viewTime", days.get(i));
            o.addProperty("viewCount", counts[i]);
            o.addProperty("avgCount", total / days.size());
            o.addProperty("selected", i == days.size() - 1);
            views.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", 1);
        data.add("views", views);
        return LocalServer.ok(data);
    }
}
