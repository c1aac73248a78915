// Stand-in for the app's own servers: jobs as a job seeker finds them (home recommend list, search and its job-title conditions, detail, apply, saved jobs, followed companies, similar jobs, not interested).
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
import java.util.concurrent.atomic.AtomicLong;

/**
 * Jobs live in memory as recruiters post them (tests post them through addJob while the
 * recruiter's side is not in the build). What a job seeker does to a job (apply, save, follow its
 * company, not interested, view) is kept under the passport account id; lists are computed from
 * the jobs and the request's conditions.
 */
public class JobsHandler {

    /** A posted job. Salaries are monthly, in yuan. */
    public static class Job {
        public final long id;
        public final String title;
        public final String jobTitleCode;
        public final String dqCode;
        public final int salaryLow;
        public final int salaryHigh;
        public final String company;
        public final long ecompId;
        public String jobKind = "2";
        public String duty = "";
        public String eduLevel = "040";
        public String workYears = "3-5年";
        /** How many months' salary a year. */
        public int salaryMonth = 12;
        public String hrName = "";
        /** The company's industry (a code of the industry dictionary); "" when none was given. */
        public String industry = "";
        /** The recruiter's passport account that posted the job; the detail's chat goes to it. */
        public PassportHandler.Account recruiter;
        /** Where the job is done (degrees); both 0 when the recruiter gave no place. */
        public double lat;
        public double lng;
        public final long publishTime = System.currentTimeMillis();
        /** The new-job form's type (0 社招, 1 应届, 2 实习) and its campus rows: 转正机会 (1 有, 2 视表现而定, 0 无), 招聘人数, 截止日期 (ms), 实习 months and days a week, day salary (元). */
        public String jobType = "0";
        public String detailRegular;
        public int recruitCnt;
        public long recruitExpireDate;
        public int internMonth;
        public int internDay;
        public int daySalaryLow;
        public int daySalaryHigh;
        /** The new-job form's labels (职位标签). */
        public JsonArray skillTags = new JsonArray();

        Job(long id, String title, String jobTitleCode, String dqCode, int salaryLow, int salaryHigh, String company, long ecompId) {
            this.id = id;
            this.title = title;
            this.jobTitleCode = jobTitleCode;
            this.dqCode = dqCode;
            this.salaryLow = salaryLow;
            this.salaryHigh = salaryHigh;
            this.company = company;
            this.ecompId = ecompId;
        }

        /** "15-25k" as the app shows salaries; an internship posted with a day salary "150-300元/天". */
        public String salaryName() {
            if ("2".equals(jobType) && daySalaryHigh > 0) {
                return (daySalaryLow == daySalaryHigh ? "" : daySalaryLow + "-") + daySalaryHigh + "元/天";
            }
            return salaryLow / 1000 + "-" + salaryHigh / 1000 + "k";
        }
    }

    /** Why a job on a list is not wanted (PositionUninterestedFeedBackReasonBean). */
    static final String[][] NEGATIVE_REASONS = {{"1", "职位不匹配"}, {"2", "薪资太低"}, {"3", "城市不合适"}, {"4", "公司不感兴趣"}, {"5", "看过了"}};

    /** Salary conditions of the search filter: code, name, monthly low, high (0: open). */
    static final String[][] SALARIES = {{"1", "5k以下", "0", "5000"}, {"2", "5-10k", "5000", "10000"},
            {"3", "10-20k", "10000", "20000"}, {"4", "20-50k", "20000", "50000"}, {"5", "50k以上", "50000", "0"}};
    static final String[][] WORK_YEARS = {{"1", "应届生"}, {"2", "1-3年"}, {"3", "3-5年"}, {"4", "5-10年"}, {"5", "10年以上"}};
    static final String[][] REFRESH_TIMES = {{"1", "一天内"}, {"3", "三天内"}, {"7", "一周内"}};
    static final String[][] JOB_KINDS = {{"2", "全职"}, {"1", "实习"}};

    static final Map<Long, Job> jobs = Collections.synchronizedMap(new java.util.LinkedHashMap<Long, Job>());
    static final Map<String, Long> companies = new ConcurrentHashMap<>();
    /** The recruiter account that posts a company's jobs unless a recruiter posts them itself, by company. */
    static final Map<String, PassportHandler.Account> companyRecruiters = new ConcurrentHashMap<>();
    /** By account id: jobs applied to, saved, not wanted (with the reason code), viewed (latest last); companies followed. */
    public static final Map<String, Set<Long>> applied = new ConcurrentHashMap<>();
    public static final Map<String, Set<Long>> saved = new ConcurrentHashMap<>();
    public static final Map<String, Map<Long, String>> notInterested = new ConcurrentHashMap<>();
    public static final Map<String, List<Long>> viewed = new ConcurrentHashMap<>();
    /** When a job seeker last viewed or saved a job, by "account id|job id". */
    public static final Map<String, Long> interestTimes = new ConcurrentHashMap<>();
    public static final Map<String, Set<Long>> followed = new ConcurrentHashMap<>();
    private static final AtomicLong ids = new AtomicLong(50000);
    /** The home list's next page by account and conditions (all but operateKind): a load-more (UP) gets it, any other load page 0. */
    static final Map<String, Integer> recommendPages = new ConcurrentHashMap<>();
    static final int PAGE_SIZE = 20;

    static void reset() {
        jobs.clear();
        companies.clear();
        companyRecruiters.clear();
        applied.clear();
        saved.clear();
        notInterested.clear();
        viewed.clear();
        interestTimes.clear();
        followed.clear();
        recommendPages.clear();
    }

    /** Posts a job as a recruiter of the company would; the company gets an id on its first job. */
    public static Job addJob(String title, String jobTitleCode, String dqCode, int salaryLow, int salaryHigh, String company) {
        Long ecompId = companies.get(company);
        if (ecompId == null) {
            ecompId = ids.incrementAndGet();
            companies.put(company, ecompId);
        }
        Job job = new Job(ids.incrementAndGet(), title, jobTitleCode, dqCode, salaryLow, salaryHigh, company, ecompId);
        job.duty = "负责" + title + "相关工作";
        job.hrName = company + "招聘专员";
        job.recruiter = companyRecruiters.get(company);
        if (job.recruiter == null) {
            // the company's recruiter registered with a phone of its own, which an agreed phone exchange hands on
            job.recruiter = PassportHandler.addAccount(String.format("138%08d", ecompId), job.hrName, null);
            RecruitHandler.addRecruiter(job.recruiter, job.hrName, company);
            companyRecruiters.put(company, job.recruiter);
        }
        jobs.put(job.id, job);
        return job;
    }

    static JsonObject handle(LocalServer.Request r) {
        switch (r.action()) {
            case "csearch.clam.app-get-negative-feedback-reason":
                JsonObject reasons = new JsonObject();
                JsonArray list = new JsonArray();
                for (String[] reason : NEGATIVE_REASONS) {
                    JsonObject o = new JsonObject();
                    o.addProperty("code", reason[0]);
                    o.addProperty("name", reason[1]);
                    list.add(o);
                }
                reasons.add("negativeFeedBackReason", list);
                return LocalServer.ok(reasons);
            case "searchfront4c.app-search-condition-list":
                JsonObject conditions = new JsonObject();
                conditions.add("jobKindCondition", HomeHandler.codes(JOB_KINDS, 1));
                conditions.add("salaryCondition", HomeHandler.codes(SALARIES, 1));
                conditions.add("educationCondition", HomeHandler.codes(HomeHandler.EDU_LEVELS, 1));
                conditions.add("workExpCondition", HomeHandler.codes(WORK_YEARS, 1));
                conditions.add("refreshCondition", HomeHandler.codes(REFRESH_TIMES, 1));
                return LocalServer.ok(conditions);
            case "searchfront4c.special-search-keys-config":
                JsonObject keys = new JsonObject();
                keys.add("specialSearchKeys", new JsonArray());
                return LocalServer.ok(keys);
            case "searchfront4c.app-search-suggest-by-keyword":
                return suggest(r.str("keyword"));
            case "searchfront4c.search-comp-by-main":
                return searchCompanies(r);
            case "searchfront4c.app-search-jobtitles-condition-list":
                return jobTitleConditions(r.str("keyword"));
            case "csearch.clam.app-home-recommend-job":
            case "searchfront4c.app-search-main-job":
            case "searchfront4c.app-recommend-query-realtime":
            case "searchfront4c.app-guess-want-search":
            case "csearch.clam.app-recommend-pages":
            case "job.capp.job.job-detail":
            case "capply.app.v2.apply":
            case "job.capp.favourite.add":
            case "job.capp.favourite.remove":
            case "comp.c.follow":
            case "comp.c.unfollow":
            case "csearch.clam.app-may-interested-job":
            case "csearch.clam.app-negative-feedback":
            case "capply.user.available-apply-count":
            case "capply.app.v3.batch-apply":
                break;
            default:
                return null;
        }
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("1006", "登录已失效，请重新登录");
        }
        switch (r.action()) {
            case "csearch.clam.app-home-recommend-job":
                return recommend(a, r);
            case "searchfront4c.app-search-main-job":
                return search(a, r);
            case "searchfront4c.app-recommend-query-realtime":
                JsonObject realtime = new JsonObject();
                JsonArray words = new JsonArray();
                for (String title : wantedTitles(a)) {
                    JsonObject word = new JsonObject();
                    word.addProperty("recommendWord", title);
                    word.addProperty("needSearch", true);
                    words.add(word);
                }
                realtime.add("recommendQueryModel", words);
                return LocalServer.ok(realtime);
            case "csearch.clam.app-recommend-pages":
                // jobs of the user's job wants (title and city), as under a search without results
                JsonArray wanted = new JsonArray();
                for (Job job : newestFirst()) {
                    for (HomeHandler.JobWant w : HomeHandler.jobWants(a.id)) {
                        if (!isNotWanted(a, job) && job.jobTitleCode.equals(w.jobTitleCode) && job.dqCode.startsWith(w.dqCode)) {
                            wanted.add(card(a, job));
                            break;
                        }
                    }
                }
                JsonObject pages = new JsonObject();
                pages.add("datas", wanted);
                pages.addProperty("isHaveNext", 0);
                return LocalServer.ok(pages);
            case "searchfront4c.app-guess-want-search":
                JsonObject guess = new JsonObject();
                JsonArray titles = new JsonArray();
                for (String title : wantedTitles(a)) {
                    titles.add(title);
                }
                guess.add("jobs", titles);
                return LocalServer.ok(guess);
            case "capply.user.available-apply-count":
                JsonObject count = new JsonObject();
                count.addProperty("availableCount", Math.max(0, 100 - set(applied, a.id).size()));
                return LocalServer.ok(count);
            case "capply.app.v3.batch-apply":
                return batchApply(a, r.data.get("jobInfos"));
            default:
                break;
        }
        Job job = jobs.get(RecruitJobHandler.num(r.data.get("jobId")));
        if (job == null && !r.action().startsWith("comp.c.")) {
            return LocalServer.fail("4004", "职位不存在或已下线");
        }
        switch (r.action()) {
            case "job.capp.job.job-detail":
                List<Long> seen = viewed.get(a.id);
                if (seen == null) {
                    seen = Collections.synchronizedList(new ArrayList<Long>());
                    viewed.put(a.id, seen);
                }
                seen.remove(job.id);
                seen.add(job.id);
                interestTimes.put(a.id + "|" + job.id, System.currentTimeMillis());
                return LocalServer.ok(detail(a, job));
            case "capply.app.v2.apply":
                return apply(a, job, Boolean.parseBoolean(r.str("forceApply")), r.str("resId"));
            case "job.capp.favourite.add":
                set(saved, a.id).add(job.id);
                interestTimes.put(a.id + "|" + job.id, System.currentTimeMillis());
                return LocalServer.ok(null);
            case "job.capp.favourite.remove":
                set(saved, a.id).remove(job.id);
                return LocalServer.ok(null);
            case "comp.c.follow":
            case "comp.c.unfollow":
                long ecompId = RecruitJobHandler.num(r.data.get("ecompId"));
                if (!companies.containsValue(ecompId)) {
                    return LocalServer.fail("4004", "公司不存在");
                }
                boolean follow = r.action().equals("comp.c.follow");
                if (follow) {
                    set(followed, a.id).add(ecompId);
                } else {
                    set(followed, a.id).remove(ecompId);
                }
                JsonObject relation = new JsonObject();
                relation.addProperty("relation", follow ? "1" : "0");
                return LocalServer.ok(relation);
            case "csearch.clam.app-may-interested-job":
                return similar(a, job);
            default:
                // the card menu's "不喜欢该职位" is a dislike of the job itself and carries no reason code
                String reason = r.str("reasonCode");
                Map<Long, String> mine = notInterested.get(a.id);
                if (mine == null) {
                    mine = new ConcurrentHashMap<>();
                    notInterested.put(a.id, mine);
                }
                mine.put(job.id, reason);
                JsonObject feedback = new JsonObject();
                feedback.addProperty("status", true);
                return LocalServer.ok(feedback);
        }
    }

    /** A page of the jobs for the selected job want: its job title (or the same category) in its city, newest first, less the ones not wanted. */
    private static JsonObject recommend(PassportHandler.Account a, LocalServer.Request r) {
        JsonObject expect = r.data.get("selectedExpect") != null && r.data.get("selectedExpect").isJsonObject()
                ? r.data.getAsJsonObject("selectedExpect") : new JsonObject();
        String title = string(expect, "expectJobtitle");
        List<String> dqs = strings(r.data.get("dqs"));
        if (dqs.isEmpty() && !string(expect, "expectDq").isEmpty()) {
            dqs.add(string(expect, "expectDq"));
        }
        Integer low = integer(r.data.get("lowSalary"));
        Integer high = integer(r.data.get("highSalary"));
        JsonArray list = new JsonArray();
        // the nearby tab (sort type 31) sends the chosen place: jobs with a place, nearest first
        Double lat = decimal(r.data.get("lat"));
        Double lng = decimal(r.data.get("lng"));
        List<Job> candidates = newestFirst();
        if (lat != null && lng != null) {
            candidates = byDistance(candidates, lat, lng);
        }
        for (Job job : candidates) {
            if (isNotWanted(a, job)) {
                continue;
            }
            boolean titleMatches = title.isEmpty() || job.jobTitleCode.equals(title)
                    || job.jobTitleCode.length() >= 5 && title.startsWith(job.jobTitleCode.substring(0, 5));
            if (titleMatches && inCities(job, dqs) && salaryMatches(job, low, high)) {
                JsonObject card = card(a, job);
                if (lat != null && lng != null) {
                    card.addProperty("radius", String.format(java.util.Locale.US, "%.1fkm", meters(job, lat, lng) / 1000));
                }
                list.add(card);
            }
        }
        return recommendPage(r, a.id, list);
    }

    /**
     * A page of a recommend list: a load-more (operateKind UP) gets the next page for the same
     * conditions (and the same key), any other load the first page.
     */
    static JsonObject recommendPage(LocalServer.Request r, String key, JsonArray list) {
        JsonObject conditions = r.data.deepCopy();
        conditions.remove("operateKind");
        key += conditions;
        int page = "UP".equals(r.str("operateKind")) && recommendPages.containsKey(key) ? recommendPages.get(key) : 0;
        recommendPages.put(key, page + 1);
        JsonArray paged = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(list.size(), (page + 1) * PAGE_SIZE); i++) {
            paged.add(list.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("datas", paged);
        data.addProperty("mHasNextPage", (page + 1) * PAGE_SIZE < list.size());
        data.addProperty("pageSize", PAGE_SIZE);
        return LocalServer.ok(data);
    }

    /** The jobs, newest first, that the search conditions' keyword (title or company), cities and salary hold. */
    private static List<Job> matching(JsonObject c) {
        String keyword = string(c, "keyword").trim().toLowerCase();
        List<String> dqs = strings(c.get("dqs"));
        if (dqs.isEmpty()) {
            dqs = strings(c.get("dqCodes"));
        }
        Integer low = integer(c.get("salaryLow"));
        if (low == null) {
            low = integer(c.get("lowSalary"));
        }
        Integer high = integer(c.get("salaryHigh"));
        if (high == null) {
            high = integer(c.get("highSalary"));
        }
        String salaryCode = string(c, "salaryCode");
        for (String[] salary : SALARIES) {
            if (salary[0].equals(salaryCode)) {
                low = Integer.valueOf(salary[2]);
                high = Integer.valueOf(salary[3]);
            }
        }
        List<String> industries = strings(c.get("industryCodes"));
        industries.remove("000");
        // the job titles chosen on the filter page, and the one chosen in the results' title row ("000" 不限)
        List<String> titles = strings(c.get("dropdownJobtitles"));
        titles.remove("000");
        String title = string(c, "recommendJobtitle");
        List<Job> found = new ArrayList<>();
        for (Job job : newestFirst()) {
            boolean keywordMatches = keyword.isEmpty() || job.title.toLowerCase().contains(keyword)
                    || job.company.toLowerCase().contains(keyword);
            if (keywordMatches && inCities(job, dqs) && salaryMatches(job, low, high)
                    && (industries.isEmpty() || industries.contains(job.industry))
                    && (titles.isEmpty() || titles.contains(job.jobTitleCode))
                    && (title.isEmpty() || "000".equals(title) || title.equals(job.jobTitleCode))) {
                found.add(job);
            }
        }
        return found;
    }

    /** Keyword (title or company), city and salary conditions; a page of the matches. */
    private static JsonObject search(PassportHandler.Account a, LocalServer.Request r) {
        JsonObject c = r.data.get("condition") != null && r.data.get("condition").isJsonObject()
                ? r.data.getAsJsonObject("condition") : r.data;
        List<Job> found = matching(c);
        Integer page = integer(c.get("currentPage"));
        Integer size = integer(c.get("pageSize"));
        int from = (page == null ? 0 : page) * (size == null || size <= 0 ? 20 : size);
        int to = Math.min(found.size(), from + (size == null || size <= 0 ? 20 : size));
        JsonArray list = new JsonArray();
        for (int i = from; i < to; i++) {
            list.add(card(a, found.get(i)));
        }
        JsonObject data = new JsonObject();
        data.add("soJobForms", list);
        // a keyword naming a kept company shows that company's card above the first page's jobs
        JsonArray cards = new JsonArray();
        JsonObject company = page == null || page == 0 ? companyCard(string(c, "keyword")) : null;
        if (company != null) {
            company.add("ecompTags", companyLabels(company.get("compName").getAsString()));
            cards.add(company);
        }
        data.add("soCompForms", cards);
        data.addProperty("isHaveNext", to < found.size() ? 1 : 0);
        data.add("similarWords", new JsonArray());
        data.add("passThroughData", tracking(r.data.get("passThroughFrom"), page, "search_job_list"));
        return LocalServer.ok(data);
    }

    /** A search's tracking ids: the search keeps its id over its pages, each answer gets its own. */
    private static JsonObject tracking(JsonElement passedFrom, Integer page, String sfrom) {
        String skId = passedFrom != null && passedFrom.isJsonObject() ? string(passedFrom.getAsJsonObject(), "skId") : "";
        JsonObject tracking = new JsonObject();
        tracking.addProperty("skId", skId.isEmpty() || page == null || page == 0 ? Long.toString(ids.incrementAndGet(), 36) : skId);
        tracking.addProperty("fkId", Long.toString(ids.incrementAndGet(), 36));
        tracking.addProperty("ckId", Long.toString(ids.incrementAndGet(), 36));
        tracking.addProperty("sfrom", sfrom);
        return tracking;
    }

    /** The search's 公司 tab: a page of the companies with matching jobs (CompanySearchResultBean), each with those jobs. */
    private static JsonObject searchCompanies(LocalServer.Request r) {
        Map<Long, JsonObject> byCompany = new java.util.LinkedHashMap<>();
        for (Job job : matching(r.data)) {
            JsonObject comp = byCompany.get(job.ecompId);
            if (comp == null) {
                comp = new JsonObject();
                comp.addProperty("compId", job.ecompId);
                comp.addProperty("compName", job.company);
                JsonArray tags = new JsonArray();
                tags.add(HomeHandler.name(DictionaryHandler.AREAS, job.dqCode));
                comp.add("tags", tags);
                comp.add("jobs", new JsonArray());
                byCompany.put(job.ecompId, comp);
            }
            JsonObject form = new JsonObject();
            form.addProperty("title", job.title);
            form.addProperty("salary", job.salaryName());
            form.addProperty("jobId", job.id);
            form.addProperty("jobKind", job.jobKind);
            comp.getAsJsonArray("jobs").add(form);
        }
        List<JsonObject> found = new ArrayList<>(byCompany.values());
        Integer page = integer(r.data.get("currentPage"));
        Integer size = integer(r.data.get("pageSize"));
        int from = (page == null ? 0 : page) * (size == null || size <= 0 ? 20 : size);
        int to = Math.min(found.size(), from + (size == null || size <= 0 ? 20 : size));
        JsonArray list = new JsonArray();
        for (int i = from; i < to; i++) {
            list.add(found.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("datas", list);
        data.addProperty("hasNextPage", to < found.size());
        data.add("passThroughData", tracking(r.data.get("passThroughVo"), page, "search_comp_prime"));
        return LocalServer.ok(data);
    }

    /**
     * The job titles of the jobs a keyword finds (SearchJobtitlesConditionResult), in the dictionary's
     * order: for the results' title row each title once, and for the filter page grouped under their
     * first-level title.
     */
    private static JsonObject jobTitleConditions(String keyword) {
        JsonObject search = new JsonObject();
        search.addProperty("keyword", keyword);
        List<String> found = new ArrayList<>();
        for (Job job : matching(search)) {
            found.add(job.jobTitleCode);
        }
        Map<String, JsonObject> groups = new java.util.LinkedHashMap<>();
        JsonArray recommend = new JsonArray();
        for (String[] row : DictionaryHandler.JOB_TITLES) {
            if (!found.contains(row[0])) {
                continue;
            }
            String first = row[0].substring(0, Math.min(3, row[0].length()));
            JsonObject group = groups.get(first);
            if (group == null) {
                group = new JsonObject();
                JsonObject firstLevel = new JsonObject();
                firstLevel.addProperty("name", HomeHandler.name(DictionaryHandler.JOB_TITLES, first));
                firstLevel.addProperty("code", first);
                group.add("firstLevelJobTitle", firstLevel);
                group.add("thirdLevelJobTitles", new JsonArray());
                groups.put(first, group);
            }
            JsonObject third = new JsonObject();
            third.addProperty("name", row[2]);
            third.addProperty("code", row[0]);
            recommend.add(third);
            group.getAsJsonArray("thirdLevelJobTitles").add(third);
        }
        JsonObject data = new JsonObject();
        data.add("selectJobtitles", new JsonArray());
        for (JsonObject group : groups.values()) {
            data.getAsJsonArray("selectJobtitles").add(group);
        }
        data.add("recommendJobtitles", recommend);
        return LocalServer.ok(data);
    }

    /** The filter page's recommended industries: those of the posted jobs, in the dictionary's order (NameCodeBean). */
    static JsonArray industries() {
        JsonArray list = new JsonArray();
        for (String[] industry : DictionaryHandler.INDUSTRIES) {
            for (Job job : newestFirst()) {
                if (job.industry.equals(industry[0])) {
                    JsonObject o = new JsonObject();
                    o.addProperty("code", industry[0]);
                    o.addProperty("name", industry[2]);
                    list.add(o);
                    break;
                }
            }
        }
        return list;
    }

    /** The titles of the posted jobs for the user's job wants: the words offered on the search boxes. */
    private static List<String> wantedTitles(PassportHandler.Account a) {
        List<String> titles = new ArrayList<>();
        for (HomeHandler.JobWant w : HomeHandler.jobWants(a.id)) {
            for (Job job : newestFirst()) {
                if (job.jobTitleCode.equals(w.jobTitleCode) && !titles.contains(job.title)) {
                    titles.add(job.title);
                }
            }
        }
        return titles;
    }

    /** Job titles and the first company whose names hold the keyword. */
    private static JsonObject suggest(String keyword) {
        String k = keyword.trim().toLowerCase();
        JsonArray words = new JsonArray();
        List<String> added = new ArrayList<>();
        for (Job job : k.isEmpty() ? new ArrayList<Job>() : newestFirst()) {
            if (job.title.toLowerCase().contains(k) && !added.contains(job.title)) {
                added.add(job.title);
                JsonObject word = new JsonObject();
                word.addProperty("word", job.title);
                word.add("tags", new JsonArray());
                words.add(word);
            }
        }
        JsonObject compCard = companyCard(keyword);
        JsonObject data = new JsonObject();
        data.add("suggestList", words);
        if (compCard != null) {
            // the suggestion's labels come as one text, " · " between them
            StringBuilder labels = new StringBuilder();
            for (JsonElement label : companyLabels(compCard.get("compName").getAsString())) {
                labels.append(labels.length() == 0 ? "" : " · ").append(label.getAsString());
            }
            compCard.addProperty("ecompTags", labels.toString());
            data.add("compCard", compCard);
        }
        data.addProperty("suggestId", Long.toString(ids.incrementAndGet(), 36));
        return LocalServer.ok(data);
    }

    /** The card (compId, compName, compCardTags: city, open jobs) of the newest job's company whose name holds the keyword; null when none does. */
    private static JsonObject companyCard(String keyword) {
        String k = keyword.trim().toLowerCase();
        for (Job job : k.isEmpty() ? new ArrayList<Job>() : newestFirst()) {
            if (job.company.toLowerCase().contains(k)) {
                int open = 0;
                for (Job other : newestFirst()) {
                    open += other.company.equals(job.company) ? 1 : 0;
                }
                JsonObject card = new JsonObject();
                card.addProperty("compId", job.ecompId);
                card.addProperty("compName", job.company);
                card.addProperty("compLogo", "");
                JsonArray tags = new JsonArray();
                tags.add(HomeHandler.name(DictionaryHandler.AREAS, job.dqCode));
                tags.add("在招职位" + open + "个");
                card.add("compCardTags", tags);
                return card;
            }
        }
        return null;
    }

    /** A company's labels, as CampusHandler's card gives them: its industry, then its page's work labels and welfare. */
    private static JsonArray companyLabels(String company) {
        JsonArray labels = new JsonArray();
        for (Job job : newestFirst()) {
            if (job.company.equals(company) && !job.industry.isEmpty()) {
                labels.add(HomeHandler.name(DictionaryHandler.INDUSTRIES, job.industry));
                break;
            }
        }
        CompanyEditHandler.CompanyPage page = CompanyEditHandler.companyPages.get(company);
        if (page != null) {
            for (String label : page.workLabels) {
                labels.add(label);
            }
            for (String label : page.welfare) {
                labels.add(label);
            }
        }
        return labels;
    }

    /** Other jobs of the same job title (or category) not applied to yet, nearest city first. */
    private static JsonObject similar(PassportHandler.Account a, Job of) {
        JsonArray list = new JsonArray();
        List<Job> same = new ArrayList<>();
        for (Job job : newestFirst()) {
            if (job.id != of.id && !isNotWanted(a, job) && !set(applied, a.id).contains(job.id) && job.jobTitleCode.length() >= 5
                    && of.jobTitleCode.startsWith(job.jobTitleCode.substring(0, 5))) {
                if (job.dqCode.equals(of.dqCode)) {
                    same.add(0, job);
                } else {
                    same.add(job);
                }
            }
        }
        for (Job job : same) {
            list.add(card(a, job));
        }
        JsonObject data = new JsonObject();
        data.add("datas", list);
        return LocalServer.ok(data);
    }

    /**
     * A job seeker applies once to a job; the resume is complete once the base info is saved. A resume
     * that falls short of the job's degree or years is not applied with, unless the apply is forced (继续投递).
     */
    private static JsonObject apply(PassportHandler.Account a, Job job, boolean force, String resId) {
        ApplyHandler.User u = ApplyHandler.user(a.id);
        if (u == null) {
            return LocalServer.fail("1010", "用户未注册");
        }
        if (!set(applied, a.id).add(job.id)) {
            return LocalServer.fail("5410", "您已投递过该职位，请勿重复投递");
        }
        String unFit = force || u.baseInfo == null ? null : unFitReason(a, u, job, resId);
        JsonObject res = new JsonObject();
        res.addProperty("resIsUnintegrity", u.baseInfo == null ? 1 : 0);
        res.addProperty("integrity", u.baseInfo == null ? 0 : 60);
        res.addProperty("resIsUnFit", unFit == null ? 0 : 1);
        if (unFit != null) {
            res.addProperty("unFitReason", unFit);
        }
        if (u.baseInfo == null || unFit != null) {
            set(applied, a.id).remove(job.id);
        }
        return LocalServer.ok(res);
    }

    /**
     * Why the resume sent (the English one when the apply names it, else the Chinese one) falls short of
     * the job, or null: its best degree (of the education entries) below the job's, or fewer years since
     * the start of work than the least the job asks.
     */
    private static String unFitReason(PassportHandler.Account a, ApplyHandler.User u, Job job, String resId) {
        ResumeHandler.Resume res = ResumeHandler.resume(a);
        res = res.englishResume != null && res.englishResume.resId.equals(resId) ? res.englishResume : res;
        String degree = null;
        for (JsonElement e : res.eduExperiences) {
            JsonElement code = e.getAsJsonObject().get("degree");
            if (code != null && !code.getAsString().isEmpty() && (degree == null || code.getAsString().compareTo(degree) < 0)) {
                degree = code.getAsString();
            }
        }
        // the degree codes go from 010 (博士) up to 090 (高中); a job with another code (不限) asks none
        boolean asked = false;
        for (String[] level : HomeHandler.EDU_LEVELS) {
            asked |= level[0].equals(job.eduLevel);
        }
        if (asked && degree != null && degree.compareTo(job.eduLevel) > 0) {
            return "该职位要求" + HomeHandler.name(HomeHandler.EDU_LEVELS, job.eduLevel) + "及以上学历，你的学历为"
                    + HomeHandler.name(HomeHandler.EDU_LEVELS, degree) + "，确定继续投递吗？";
        }
        java.util.regex.Matcher least = java.util.regex.Pattern.compile("^(\\d+)").matcher(job.workYears);
        Integer years = workYears(u.baseInfo);
        if (least.find() && !job.workYears.contains("以下") && years != null) {
            if (years < Integer.parseInt(least.group(1))) {
                return "该职位要求" + job.workYears + "工作经验，你的工作年限为" + Math.max(0, years) + "年，确定继续投递吗？";
            }
        }
        return null;
    }

    /** The years from the base info's start of work (startJob, led by its year) to this year, or null when none is kept. */
    static Integer workYears(JsonObject base) {
        JsonElement start = base == null ? null : base.get("startJob");
        if (start == null || !start.isJsonPrimitive() || !start.getAsString().matches("\\d{4}.*")) {
            return null;
        }
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - Integer.parseInt(start.getAsString().substring(0, 4));
    }

    /**
     * 一键投递: each listed job (jobInfos: jobId, jobKind) is applied to as by apply; the answer
     * (BatchApplyResult) lists those newly applied to, and code "1" (under 35%) for a resume that
     * apply finds incomplete, which applies to none.
     */
    private static JsonObject batchApply(PassportHandler.Account a, JsonElement jobInfos) {
        ApplyHandler.User u = ApplyHandler.user(a.id);
        if (u == null) {
            return LocalServer.fail("1010", "用户未注册");
        }
        JsonArray done = new JsonArray();
        if (u.baseInfo != null && jobInfos != null && jobInfos.isJsonArray()) {
            for (JsonElement info : jobInfos.getAsJsonArray()) {
                Job job = info.isJsonObject() ? jobs.get(RecruitJobHandler.num(info.getAsJsonObject().get("jobId"))) : null;
                if (job != null && set(applied, a.id).add(job.id)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("jobId", job.id);
                    o.addProperty("jobKind", job.jobKind);
                    done.add(o);
                }
            }
        }
        JsonObject res = new JsonObject();
        res.addProperty("code", u.baseInfo == null ? "1" : "0");
        res.addProperty("degree", u.baseInfo == null ? 0 : 60);
        res.add("successJobs", done);
        return LocalServer.ok(res);
    }

    /** The job's card on lists (Position). */
    static JsonObject card(PassportHandler.Account a, Job job) {
        JsonObject o = new JsonObject();
        o.addProperty("id", job.id);
        o.addProperty("job_id", job.id);
        o.addProperty("job_kind", job.jobKind);
        o.addProperty("jobKind", job.jobKind);
        o.addProperty("title", job.title);
        o.addProperty("jobtitleName", HomeHandler.name(DictionaryHandler.JOB_TITLES, job.jobTitleCode));
        o.addProperty("company", job.company);
        o.addProperty("fullCompanyName", job.company);
        o.addProperty("dq", HomeHandler.name(DictionaryHandler.AREAS, job.dqCode));
        o.addProperty("salary", job.salaryName());
        o.addProperty("requireWorkYears", job.workYears);
        o.addProperty("requireEduLevel", HomeHandler.name(HomeHandler.EDU_LEVELS, job.eduLevel));
        o.addProperty("name", job.hrName);
        o.addProperty("isApply", set(applied, a.id).contains(job.id) ? 1 : 0);
        o.addProperty("date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(job.publishTime)));
        return o;
    }

    /** The job's detail page (CJobBean). */
    static JsonObject detail(PassportHandler.Account a, Job job) {
        JsonObject o = new JsonObject();
        o.addProperty("jobId", job.id);
        o.addProperty("jobKind", job.jobKind);
        o.addProperty("jobTitle", job.title);
        o.addProperty("salaryName", job.salaryName());
        o.addProperty("workArea", HomeHandler.name(DictionaryHandler.AREAS, job.dqCode));
        o.addProperty("jobDuty", job.duty);
        o.addProperty("requireEduLevel", HomeHandler.name(HomeHandler.EDU_LEVELS, job.eduLevel));
        o.addProperty("requireWorkYears", job.workYears);
        o.addProperty("isApplied", set(applied, a.id).contains(job.id) ? 1 : 0);
        o.addProperty("isFavorite", set(saved, a.id).contains(job.id) ? 1 : 0);
        o.addProperty("publishTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(job.publishTime)));
        o.addProperty("expired", false);
        o.addProperty("showApplyButtonType", 0);
        JsonObject comp = new JsonObject();
        comp.addProperty("ecompId", job.ecompId);
        comp.addProperty("compName", job.company);
        comp.addProperty("ecompShortName", job.company);
        comp.addProperty("compAddress", HomeHandler.name(DictionaryHandler.AREAS, job.dqCode));
        comp.addProperty("relation", set(followed, a.id).contains(job.ecompId) ? 1 : 0);
        int count = 0;
        for (Job other : newestFirst()) {
            count += other.ecompId == job.ecompId ? 1 : 0;
        }
        comp.addProperty("jobcnt", String.valueOf(count));
        // the description its recruiters gave on the company's home page
        CompanyEditHandler.CompanyPage page = CompanyEditHandler.companyPages.get(job.company);
        comp.addProperty("compDesc", page == null ? null : page.desc);
        o.add("ecompDto", comp);
        if (RecruitHandler.hunters.contains(job.recruiter.id)) {
            // a headhunter's job (kind 1) shows the headhunter who posted it; the chat goes to him
            JsonObject hunter = new JsonObject();
            hunter.addProperty("ecUserhId", job.recruiter.dynamicId);
            hunter.addProperty("hunterName", job.hrName);
            hunter.addProperty("hunterTitle", CompanyEditHandler.myInfo(job.recruiter).jobPosition);
            hunter.addProperty("hunterCompany", RecruitHandler.recruiters.get(job.recruiter.id).company);
            o.add("hunterDto", hunter);
        }
        JsonObject hr = new JsonObject();
        hr.addProperty("hrName", job.hrName);
        // the duty of the recruiter the job belongs to, as the card and my info keep it
        hr.addProperty("hrTitle", RecruitHandler.recruiters.containsKey(job.recruiter.id) ? CompanyEditHandler.myInfo(job.recruiter).jobPosition : "HR");
        hr.addProperty("hrCompany", job.company);
        hr.addProperty("ecUsereId", job.recruiter.dynamicId);
        o.add("hrDto", hr);
        return o;
    }

    static boolean isNotWanted(PassportHandler.Account a, Job job) {
        Map<Long, String> mine = notInterested.get(a.id);
        return mine != null && mine.containsKey(job.id) || ResumeHandler.blocks(a, job.company);
    }

    /** A city condition holds a job in that city or, for a province, in one of its cities. */
    private static boolean inCities(Job job, List<String> dqs) {
        if (dqs.isEmpty()) {
            return true;
        }
        for (String dq : dqs) {
            if (job.dqCode.startsWith(dq)) {
                return true;
            }
        }
        return false;
    }

    /** The jobs that have a place, nearest to the point first. */
    private static List<Job> byDistance(List<Job> list, final double lat, final double lng) {
        List<Job> placed = new ArrayList<>();
        for (Job job : list) {
            if (job.lat != 0 || job.lng != 0) {
                placed.add(job);
            }
        }
        Collections.sort(placed, new java.util.Comparator<Job>() {
            @Override
            public int compare(Job x, Job y) {
                return Double.compare(meters(x, lat, lng), meters(y, lat, lng));
            }
        });
        return placed;
    }

    /** Distance on the sphere from the point to the job's place. */
    private static double meters(Job job, double lat, double lng) {
        double p1 = Math.toRadians(lat);
        double p2 = Math.toRadians(job.lat);
        double dp = p2 - p1;
        double dl = Math.toRadians(job.lng - lng);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** The job's salary range meets the asked range. */
    private static boolean salaryMatches(Job job, Integer low, Integer high) {
        return (low == null || low <= 0 || job.salaryHigh >= low) && (high == null || high <= 0 || job.salaryLow <= high);
    }

    static List<Job> newestFirst() {
        List<Job> list;
        synchronized (jobs) {
            list = new ArrayList<>(jobs.values());
        }
        Collections.reverse(list);
        return list;
    }

    static Set<Long> set(Map<String, Set<Long>> map, String accountId) {
        Set<Long> set = map.get(accountId);
        if (set == null) {
            set = Collections.newSetFromMap(new ConcurrentHashMap<Long, Boolean>());
            map.put(accountId, set);
        }
        return set;
    }

    private static Integer integer(JsonElement e) {
        try {
            return e == null || !e.isJsonPrimitive() || e.getAsString().isEmpty() ? null : Integer.valueOf(e.getAsString());
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    private static Double decimal(JsonElement e) {
        try {
            return e == null || !e.isJsonPrimitive() || e.getAsString().isEmpty() ? null : Double.valueOf(e.getAsString());
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    private static String string(JsonObject o, String name) {
        JsonElement v = o.get(name);
        return v != null && v.isJsonPrimitive() ? v.getAsString() : "";
    }

    private static List<String> strings(JsonElement e) {
        List<String> list = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement v : e.getAsJsonArray()) {
                if (v.isJsonPrimitive() && !v.getAsString().isEmpty()) {
                    list.add(v.getAsString());
                }
            }
        }
        return list;
    }
}
