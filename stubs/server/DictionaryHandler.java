// Stand-in for the app's own servers: the dictionary service (areas and the area of a located address, industries, job titles) on apidok, the
// recruiter's job-name hints and salary floors drawn from the job titles and the stored jobs, and the label service (the tags of a job title).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A small dictionary built in code: a few provinces and cities (some hot), two industries with
 * children and a three-level job-title tree. Suggestions match the keyword against names,
 * pinyin and English names.
 */
public class DictionaryHandler {

    /** code, parent code ("" at the top), name, English name, pinyin. */
    static final String[][] AREAS = {
            {"010", "", "北京", "Beijing", "beijing"},
            {"020", "", "上海", "Shanghai", "shanghai"},
            {"050", "", "广东", "Guangdong", "guangdong"},
            {"050020", "050", "广州", "Guangzhou", "guangzhou"},
            {"050090", "050", "深圳", "Shenzhen", "shenzhen"},
            {"070", "", "浙江", "Zhejiang", "zhejiang"},
            {"070020", "070", "杭州", "Hangzhou", "hangzhou"}};
    static final String[] HOT_CITIES = {"010", "020", "050020", "050090", "070020"};

    static final String[][] INDUSTRIES = {
            {"H01", "", "互联网/IT", "Internet/IT", "hulianwang"},
            {"420", "H01", "互联网/移动互联网", "Internet", "hulianwang"},
            {"010", "H01", "计算机软件", "Software", "jisuanjiruanjian"},
            {"H02", "", "金融", "Finance", "jinrong"},
            {"130", "H02", "银行", "Banking", "yinhang"},
            {"150", "H02", "保险", "Insurance", "baoxian"}};

    static final String[][] JOB_TITLES = {
            {"N01", "", "技术", "Technology"},
            {"N0101", "N01", "后端开发", "Back-end"},
            {"N010101", "N0101", "Java开发工程师", "Java Developer"},
            {"N010102", "N0101", "Python开发工程师", "Python Developer"},
            {"N0102", "N01", "移动开发", "Mobile"},
            {"N010201", "N0102", "Android开发工程师", "Android Developer"},
            {"N02", "", "销售", "Sales"},
            {"N0201", "N02", "销售代表", "Sales Representative"},
            {"N020101", "N0201", "电话销售", "Telesales"}};

    static JsonObject handle(LocalServer.Request r) {
        switch (r.action()) {
            case "bd.a.get-all-dq":
                return "dq".equals(r.str("type")) ? LocalServer.ok(areas()) : LocalServer.ok(empty(r.str("type")));
            case "bd.location":
                return LocalServer.ok(located(r.str("areaNumber")));
            case "bd.lookup-city-by-code":
                return city(r.str("dqCode"));
            case "bd.v2.a.get-all-industry":
                return LocalServer.ok(industries());
            case "bd.suggest-industry":
                return LocalServer.ok(industrySuggest(r.str("keyword")));
            case "bd.v2.a.get-all-jobtitle":
                return LocalServer.ok(jobTitles());
            case "bd.suggest-title":
                return LocalServer.ok(titleSuggest(r.str("keyword")));
            case "job.zzapp.suggest-job-names":
                return LocalServer.ok(jobNameSuggest(r.str("keyword")));
            case "job.zzapp.get-job-salary-recommend":
                return LocalServer.ok(salaryFloors(r.str("jobTitleCode"), r.str("dqCode")));
            case "rune.search-jobtitle-related-tag-by-jobtitle-and-scene":
            case "rune.search-pub-job-related-tag-by-jobtitle":
                if (name(JOB_TITLES, r.str("jobtitleCode")).isEmpty()) {
                    return LocalServer.fail("5009", "职位不存在");
                }
                return LocalServer.ok(tags(r.str("jobtitleCode")));
            case "rune.search-suggest-pub-job-related-tag-by-jobtitle": {
                JsonArray found = new JsonArray();
                String key = r.str("keyword").trim().toLowerCase();
                for (String tag : keptTags(null)) {
                    if (!key.isEmpty() && tag.toLowerCase().contains(key)) {
                        found.add(tag);
                    }
                }
                JsonObject o = new JsonObject();
                o.add("tagList", found);
                return LocalServer.ok(o);
            }
            case "rune.check-custom-tag-format": {
                // a label of one's own is 1 to 10 characters of words and digits (and + # . as in C++, C#, .NET)
                com.google.gson.JsonElement sent = r.data.get("tagList");
                if (sent != null && sent.isJsonPrimitive()) {
                    sent = com.google.gson.JsonParser.parseString(sent.getAsString());
                }
                JsonArray checked = new JsonArray();
                for (com.google.gson.JsonElement t : sent == null || !sent.isJsonArray() ? new JsonArray() : sent.getAsJsonArray()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("customTagName", t.getAsString());
                    o.addProperty("customTagFormatFlag", t.getAsString().trim().matches("[\\p{IsHan}A-Za-z0-9+#. ]{1,10}"));
                    checked.add(o);
                }
                JsonObject o = new JsonObject();
                o.add("tagList", checked);
                return LocalServer.ok(o);
            }
            case "job.zzapp.check-skill-tag":
                // contact details (a phone number, an e-mail address, a QQ or WeChat id) may not be a skill tag
                if (r.str("skillTag").matches("(?is).*(\\d{5,}|@|qq|微信|wx).*")) {
                    return LocalServer.fail("5013", "标签不能包含联系方式");
                }
                return LocalServer.ok(null);
            case "bd.user-feedback":
            case "bd.jobtitle-feedback":
                return LocalServer.ok(null);
            default:
                return null;
        }
    }

    /**
     * The area of a located address: the city whose name (or code) the address holds, else such a
     * province; no code when the address names no known area.
     */
    private static JsonObject located(String address) {
        JsonObject o = new JsonObject();
        String found = "";
        for (String[] a : AREAS) {
            if ((address.contains(a[2]) || address.equals(a[0])) && (found.isEmpty() || !a[1].isEmpty())) {
                found = a[0];
            }
        }
        o.addProperty("code", found);
        return o;
    }

    private static boolean matches(String[] row, String keyword) {
        String k = keyword.toLowerCase();
        for (int i = 2; i < row.length; i++) {
            if (row[i].toLowerCase().contains(k)) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray codes(String parent, String[][] rows) {
        JsonArray list = new JsonArray();
        for (String[] a : rows) {
            if (a[1].equals(parent)) {
                list.add(a[0]);
            }
        }
        return list;
    }

    private static JsonObject area(String[] a) {
        JsonObject f = new JsonObject();
        f.addProperty("code", a[0]);
        f.addProperty("parentCode", a[1]);
        f.addProperty("name", a[2]);
        f.addProperty("enName", a[3]);
        f.addProperty("pinyin", a[4]);
        f.addProperty("spelling", a[4]);
        f.addProperty("abroadFlag", "0");
        // municipalities are provinces and cities at once
        f.addProperty("level", a[1].isEmpty() ? "1" : "2");
        f.addProperty("cityLevel", "1");
        return f;
    }

    /** AreaData: version and the lists, map and relations of the areas. */
    private static JsonObject areas() {
        JsonArray provinces = new JsonArray();
        JsonArray cities = new JsonArray();
        JsonArray hot = new JsonArray();
        JsonObject map = new JsonObject();
        JsonObject relation = new JsonObject();
        for (String[] a : AREAS) {
            map.add(a[0], area(a));
            if (a[1].isEmpty()) {
                provinces.add(a[0]);
                relation.add(a[0], codes(a[0], AREAS));
            }
            // a top-level area without children is a city itself
            if (!a[1].isEmpty() || codes(a[0], AREAS).size() == 0) {
                cities.add(a[0]);
            }
        }
        for (String c : HOT_CITIES) {
            hot.add(c);
        }
        JsonObject data = new JsonObject();
        data.add("hotCity", hot);
        data.add("province", provinces);
        data.add("city", cities);
        data.add("continent", new JsonArray());
        data.add("gangaotai", new JsonArray());
        data.add("map", map);
        data.add("relation", relation);
        JsonObject o = new JsonObject();
        o.addProperty("version", 1);
        o.add("data", data);
        return o;
    }

    private static JsonObject empty(String type) {
        JsonObject o = new JsonObject();
        o.addProperty("version", 1);
        o.add("data", new JsonObject());
        return o;
    }

    private static JsonObject city(String code) {
        for (String[] a : AREAS) {
            if (a[0].equals(code)) {
                return LocalServer.ok(area(a));
            }
        }
        return LocalServer.fail("404", "城市不存在");
    }

    private static JsonObject industry(String[] a) {
        JsonObject f = new JsonObject();
        f.addProperty("code", a[0]);
        f.addProperty("parentCode", a[1]);
        f.addProperty("chName", a[2]);
        f.addProperty("enName", a[3]);
        f.addProperty("pinyin", a[4]);
        f.addProperty("spelling", a[4]);
        f.addProperty("mappingCode", a[0]);
        return f;
    }

    /** IndustryForm: the top-level industries with their children. */
    private static JsonObject industries() {
        JsonArray top = new JsonArray();
        for (String[] a : INDUSTRIES) {
            if (a[1].isEmpty()) {
                JsonObject f = industry(a);
                JsonArray children = new JsonArray();
                for (String[] c : INDUSTRIES) {
                    if (c[1].equals(a[0])) {
                        children.add(industry(c));
                    }
                }
                f.add("children", children);
                top.add(f);
            }
        }
        JsonObject data = new JsonObject();
        data.add("industries", top);
        JsonObject o = new JsonObject();
        o.addProperty("version", 1);
        o.add("data", data);
        return o;
    }

    private static String name(String[][] rows, String code) {
        for (String[] a : rows) {
            if (a[0].equals(code)) {
                return a[2];
            }
        }
        return "";
    }

    private static JsonObject industrySuggest(String keyword) {
        JsonArray list = new JsonArray();
        for (String[] a : INDUSTRIES) {
            if (!a[1].isEmpty() && !keyword.isEmpty() && matches(a, keyword)) {
                JsonObject f = new JsonObject();
                f.addProperty("code", a[0]);
                f.addProperty("name", a[2]);
                f.addProperty("parentCode", a[1]);
                f.addProperty("parentName", name(INDUSTRIES, a[1]));
                f.addProperty("keyword", keyword);
                list.add(f);
            }
        }
        JsonObject o = new JsonObject();
        o.add("data", list);
        return o;
    }

    /** LPNewPositionData: forms by code, child codes by parent ("root" first), three levels. */
    private static JsonObject jobTitles() {
        JsonObject list = new JsonObject();
        JsonObject relations = new JsonObject();
        relations.add("root", codes("", JOB_TITLES));
        for (String[] a : JOB_TITLES) {
            JsonObject f = new JsonObject();
            f.addProperty("code", a[0]);
            f.addProperty("parentCode", a[1]);
            f.addProperty("chName", a[2]);
            f.addProperty("enName", a[3]);
            f.addProperty("otherJobtitle", "0");
            list.add(a[0], f);
            JsonArray children = codes(a[0], JOB_TITLES);
            if (children.size() > 0) {
                relations.add(a[0], children);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("relations", relations);
        data.addProperty("storey", 3);
        JsonObject o = new JsonObject();
        o.addProperty("version", 1);
        o.add("data", data);
        return o;
    }

    /** The recruiter's job-name hints: job titles (third level) whose names hold the keyword, under their parent. */
    private static JsonObject jobNameSuggest(String keyword) {
        JsonArray names = new JsonArray();
        for (String[] a : JOB_TITLES) {
            if (a[0].length() == 7 && !keyword.isEmpty() && matches(a, keyword)) {
                JsonObject f = new JsonObject();
                f.addProperty("jobName", a[2]);
                f.addProperty("desc", name(JOB_TITLES, a[1]));
                f.addProperty("jobTitle", a[2]);
                f.addProperty("jobTitleCode", a[0]);
                names.add(f);
            }
        }
        JsonObject o = new JsonObject();
        o.add("jobNames", names);
        return o;
    }

    /** Where the salary floors (in k) of the stored jobs with this job title and city lie; both 0 when there are none. */
    private static JsonObject salaryFloors(String jobTitleCode, String dqCode) {
        int low = Integer.MAX_VALUE;
        int high = 0;
        synchronized (JobsHandler.jobs) {
            for (JobsHandler.Job job : JobsHandler.jobs.values()) {
                if (job.jobTitleCode.equals(jobTitleCode) && job.dqCode.equals(dqCode)) {
                    low = Math.min(low, job.salaryLow / 1000);
                    high = Math.max(high, job.salaryLow / 1000);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("lowSalaryLow", low == Integer.MAX_VALUE ? 0 : low);
        o.addProperty("lowSalaryHigh", high);
        return o;
    }

    /**
     * The tags kept for job titles: the labels of the job seekers' work experiences of that job
     * title (every title for null), in the order they were saved.
     */
    private static java.util.Set<String> keptTags(String jobTitleCode) {
        java.util.Set<String> tags = new java.util.LinkedHashSet<>();
        for (ResumeHandler.Resume res : ResumeHandler.resumes.values()) {
            for (com.google.gson.JsonElement w : res.workExperiences) {
                JsonObject work = w.getAsJsonObject();
                String code = work.has("jobTitleCode") ? work.get("jobTitleCode").getAsString() : "";
                if ((jobTitleCode == null || jobTitleCode.equals(code)) && work.has("labels")) {
                    for (com.google.gson.JsonElement l : work.getAsJsonArray("labels")) {
                        tags.add(l.getAsString());
                    }
                }
            }
        }
        return tags;
    }

    /**
     * The tag groups of a job title (SearchLabelsResult / PositionLabelFlowResult): one group for
     * the title and one for each other title under the same parent, each holding the tags kept for
     * it (groups without tags left out); the recommendations are the skill labels of the job
     * seekers who worked in the title. Ten may be chosen.
     */
    private static JsonObject tags(String jobTitleCode) {
        JsonArray groups = new JsonArray();
        String parent = "";
        for (String[] a : JOB_TITLES) {
            parent = a[0].equals(jobTitleCode) ? a[1] : parent;
        }
        for (String[] a : JOB_TITLES) {
            java.util.Set<String> kept = a[0].equals(jobTitleCode) || a[1].equals(parent) && !parent.isEmpty() ? keptTags(a[0]) : new java.util.HashSet<String>();
            if (!kept.isEmpty()) {
                JsonObject group = new JsonObject();
                group.addProperty("className", a[2]);
                JsonArray list = new JsonArray();
                for (String t : kept) {
                    list.add(t);
                }
                group.add("tags", list);
                if (a[0].equals(jobTitleCode)) {
                    JsonArray first = new JsonArray();
                    first.add(group);
                    first.addAll(groups);
                    groups = first;
                } else {
                    groups.add(group);
                }
            }
        }
        java.util.Set<String> recommend = new java.util.LinkedHashSet<>();
        for (ResumeHandler.Resume res : ResumeHandler.resumes.values()) {
            for (com.google.gson.JsonElement w : res.workExperiences) {
                if (w.getAsJsonObject().has("jobTitleCode") && jobTitleCode.equals(w.getAsJsonObject().get("jobTitleCode").getAsString())) {
                    for (com.google.gson.JsonElement l : res.labels) {
                        recommend.add(l.getAsJsonObject().get("label").getAsString());
                    }
                }
            }
        }
        JsonArray recommendList = new JsonArray();
        for (String t : recommend) {
            recommendList.add(t);
        }
        JsonObject o = new JsonObject();
        o.addProperty("tagCountMax", 10);
        o.add("tagList", groups);
        o.add("recommendList", recommendList);
        return o;
    }

    /** Job titles (third level) whose names hold the keyword; each maps to itself. */
    static JsonObject titleSuggest(String keyword) {
        List<String[]> found = new ArrayList<>();
        for (String[] a : JOB_TITLES) {
            if (a[0].length() == 7 && !keyword.isEmpty() && matches(a, keyword)) {
                found.add(a);
            }
        }
        JsonArray titles = new JsonArray();
        for (String[] a : found) {
            JsonObject f = new JsonObject();
            f.addProperty("code", a[0]);
            f.addProperty("title", a[2]);
            f.addProperty("subTitle", name(JOB_TITLES, a[1]));
            f.addProperty("jobtitleCode", a[0]);
            f.addProperty("jobtitleName", a[2]);
            f.addProperty("otherJobtitle", "0");
            titles.add(f);
        }
        JsonObject o = new JsonObject();
        o.add("titleFormList", titles);
        return o;
    }
}
