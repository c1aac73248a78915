// Stand-in for the app's own servers: the items of the online resume (work, education and project experience, languages): save, delete and get one, and a work experience's duty.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The items live in the resume (ResumeHandler.Resume); an item saved without an id is added with
 * a new one, else the item of that id is replaced. Names are looked up from the codes sent.
 */
class ResumeItems {

    private static final AtomicLong ids = new AtomicLong(3000);

    static JsonObject handle(String action, LocalServer.Request r, ResumeHandler.Resume res) {
        switch (action) {
            case "cresume.app.v2.save-work-experience":
            case "cresume.register.app.save-work-exp.v2": {
                if (r.str("compName").trim().isEmpty() || r.str("rwTitle").trim().isEmpty() || r.str("workStart").isEmpty()) {
                    return LocalServer.fail("5010", "请填写公司名称、职位名称和在职时间");
                }
                JsonObject w = new JsonObject();
                w.addProperty("compName", r.str("compName").trim());
                w.addProperty("title", r.str("rwTitle").trim());
                w.addProperty("industryCode", r.str("industry"));
                w.addProperty("industryName", HomeHandler.name(DictionaryHandler.INDUSTRIES, r.str("industry")));
                JsonArray industries = new JsonArray();
                industries.add(r.str("industry"));
                w.add("industries", industries);
                w.addProperty("start", r.str("workStart"));
                w.addProperty("end", r.str("workEnd"));
                w.addProperty("dqCode", r.str("dq"));
                w.addProperty("dqName", HomeHandler.name(DictionaryHandler.AREAS, r.str("dq")));
                w.addProperty("jobTitleCode", r.str("jobtitle"));
                w.addProperty("jobTitleName", HomeHandler.name(DictionaryHandler.JOB_TITLES, r.str("jobtitle")));
                for (String f : new String[]{"duty", "dept", "report", "salary"}) {
                    w.addProperty(f, r.str(f));
                }
                if (!r.str("months").isEmpty()) {
                    w.addProperty("salaryMonths", Integer.parseInt(r.str("months")));
                }
                if (!r.str("subordinate").isEmpty()) {
                    w.addProperty("subordinate", Integer.parseInt(r.str("subordinate")));
                }
                if (!r.str("labels").isEmpty()) {
                    JsonArray labels = new JsonArray();
                    for (String l : r.str("labels").split(",")) {
                        labels.add(l);
                    }
                    w.add("labels", labels);
                }
                w.addProperty("shieldComp", Boolean.parseBoolean(r.str("shieldComp")));
                return save(res.workExperiences, r.str("workId"), w, "workId", "工作经历不存在");
            }
            case "cresume.app.save-work-exp-seg": {
                // the work duty of one work experience (rwdId), written on its own page
                int at = find(res.workExperiences, "id", r.str("rwdId"));
                if (at < 0) {
                    return LocalServer.fail("5004", "工作经历不存在");
                }
                res.workExperiences.get(at).getAsJsonObject().addProperty("duty", r.str("descr").trim());
                return LocalServer.ok(null);
            }
            case "cresume.app.del-work-exp":
                return delete(res.workExperiences, r.str("workId"), "工作经历不存在");
            case "cresume.app.save-edu-exp": {
                if (r.str("school").trim().isEmpty() || r.str("start").isEmpty()) {
                    return LocalServer.fail("5010", "请填写学校名称和在校时间");
                }
                JsonObject e = new JsonObject();
                e.addProperty("school", r.str("school").trim());
                e.addProperty("special", r.str("major").trim());
                e.addProperty("degree", r.str("degree"));
                e.addProperty("degreeName", HomeHandler.name(HomeHandler.EDU_LEVELS, r.str("degree")));
                e.addProperty("start", r.str("start"));
                e.addProperty("end", r.str("end"));
                e.addProperty("tz", r.str("tz"));
                return save(res.eduExperiences, r.str("eduId"), e, "eduId", "教育经历不存在");
            }
            case "cresume.user.save-edu-exp": {
                // the completion step's school, in its own names
                if (r.str("eduSchool").trim().isEmpty() || r.str("eduStartYear").isEmpty()) {
                    return LocalServer.fail("5010", "请填写学校名称和在校时间");
                }
                JsonObject e = new JsonObject();
                e.addProperty("school", r.str("eduSchool").trim());
                e.addProperty("special", r.str("major").trim());
                e.addProperty("degree", r.str("eduDegreeCode"));
                e.addProperty("degreeName", HomeHandler.name(HomeHandler.EDU_LEVELS, r.str("eduDegreeCode")));
                e.addProperty("start", r.str("eduStartYear") + r.str("eduStartMonth"));
                e.addProperty("end", r.str("eduEndYear") + r.str("eduEndMonth"));
                e.addProperty("tz", r.str("eduTZ"));
                return save(res.eduExperiences, "", e, "eduId", "教育经历不存在");
            }
            case "cresume.app.del-edu-exp":
                return delete(res.eduExperiences, r.str("eduId"), "教育经历不存在");
            case "cresume.get-single-edu-exp":
                return one(res.eduExperiences, r.str("eduId"), "教育经历不存在");
            case "cresume.app.save-project-exp": {
                if (r.str("name").trim().isEmpty() || r.str("start").isEmpty()) {
                    return LocalServer.fail("5010", "请填写项目名称和项目时间");
                }
                JsonObject p = new JsonObject();
                p.addProperty("projectName", r.str("name").trim());
                p.addProperty("title", r.str("position").trim());
                for (String f : new String[]{"compName", "start", "end", "descr", "duty", "achievement"}) {
                    p.addProperty(f, r.str(f));
                }
                return save(res.projectExperiences, r.str("id"), p, "id", "项目经验不存在");
            }
            case "cresume.app.del-project-exp":
                return delete(res.projectExperiences, r.str("id"), "项目经验不存在");
            case "cresume.get-single-project-exp":
                return one(res.projectExperiences, r.str("projectId"), "项目经验不存在");
            case "cresume.save-languages": {
                // the whole list: the codes chosen, "16" (other) with its own description
                JsonArray list = new JsonArray();
                JsonElement codes = r.data.get("codes");
                if (codes != null && codes.isJsonPrimitive()) {
                    codes = com.google.gson.JsonParser.parseString(codes.getAsString());
                }
                if (codes != null && codes.isJsonArray()) {
                    for (JsonElement c : codes.getAsJsonArray()) {
                        JsonObject l = language(c.getAsString(), r.str("others"), res);
                        if (l == null) {
                            return LocalServer.fail("5011", "语言不存在");
                        }
                        list.add(l);
                    }
                }
                while (res.languages.size() > 0) {
                    res.languages.remove(0);
                }
                res.languages.addAll(list);
                return LocalServer.ok(null);
            }
            case "cresume.save-language": {
                JsonObject l = language(r.str("code"), r.str("content"), res);
                if (l == null) {
                    return LocalServer.fail("5011", "语言不存在");
                }
                l.addProperty("levelCode", r.str("levelCode"));
                l.addProperty("degreeCode", r.str("degreeCode"));
                l.addProperty("degreeName", HomeHandler.name(HomeHandler.LANGUAGE_DEGREES, r.str("degreeCode")));
                l.addProperty("levelName", HomeHandler.name(HomeHandler.LANGUAGE_LEVELS, r.str("levelCode")));
                // what the resume shows under the language: how much of it and how well
                l.addProperty("desc", (l.get("degreeName").getAsString() + " " + l.get("levelName").getAsString()).trim());
                String old = r.str("originalCode").isEmpty() ? r.str("code") : r.str("originalCode");
                int at = find(res.languages, "code", old);
                if (at < 0) {
                    res.languages.add(l);
                } else {
                    res.languages.set(at, l);
                }
                JsonObject o = new JsonObject();
                o.add("data", l.deepCopy());
                return LocalServer.ok(o);
            }
            case "cresume.app.del-language": {
                int at = find(res.languages, "code", r.str("code"));
                if (at < 0) {
                    return LocalServer.fail("5004", "语言不存在");
                }
                res.languages.remove(at);
                return LocalServer.ok(null);
            }
            default: {
                int at = find(res.languages, "code", r.str("langId"));
                if (at < 0) {
                    return LocalServer.fail("5004", "语言不存在");
                }
                JsonObject o = new JsonObject();
                o.add("data", res.languages.get(at).deepCopy());
                o.addProperty("itemNum", res.languages.size());
                return LocalServer.ok(o);
            }
        }
    }

    /** A language of the resume's list by its code (the one kept, else a new one), or null for an unknown code. */
    private static JsonObject language(String code, String content, ResumeHandler.Resume res) {
        String name = "16".equals(code) ? "其他" : HomeHandler.name(HomeHandler.LANGUAGES, code);
        if (name.isEmpty()) {
            return null;
        }
        int at = find(res.languages, "code", code);
        JsonObject l = at < 0 ? new JsonObject() : res.languages.get(at).getAsJsonObject().deepCopy();
        l.addProperty("code", code);
        l.addProperty("name", name);
        if ("16".equals(code)) {
            l.addProperty("content", content);
        }
        return l;
    }

    /** Adds the item under a new id, or replaces the item of the id given; answers {idName: id}. */
    private static JsonObject save(JsonArray items, String id, JsonObject item, String idName, String missing) {
        if (id.isEmpty() || Long.parseLong(id) <= 0) {
            item.addProperty("id", ids.incrementAndGet());
            items.add(item);
        } else {
            int at = find(items, "id", id);
            if (at < 0) {
                return LocalServer.fail("5004", missing);
            }
            item.addProperty("id", Long.parseLong(id));
            items.set(at, item);
        }
        JsonObject o = new JsonObject();
        o.add(idName, item.get("id"));
        if ("workId".equals(idName)) {
            // no blocked words are kept here, so no limit is exceeded
            o.addProperty("exceededShieldLimit", false);
        }
        return LocalServer.ok(o);
    }

    /** The latest work: the current one (its end "999999", the picker's 至今, or none), else the one that started last; null for none. */
    static JsonObject latestWork(JsonArray works) {
        JsonObject latest = null;
        for (JsonElement e : works) {
            JsonObject w = e.getAsJsonObject();
            if (latest == null || order(w).compareTo(order(latest)) >= 0) {
                latest = w;
            }
        }
        return latest;
    }

    /** Current works after ended ones, then by the start month (yyyyMM). */
    private static String order(JsonObject w) {
        String end = w.has("end") ? w.get("end").getAsString() : "";
        return (end.isEmpty() || "999999".equals(end) ? "1" : "0") + (w.has("start") ? w.get("start").getAsString() : "");
    }

    private static JsonObject delete(JsonArray items, String id, String missing) {
        int at = find(items, "id", id);
        if (at < 0) {
            return LocalServer.fail("5004", missing);
        }
        items.remove(at);
        return LocalServer.ok(null);
    }

    private static JsonObject one(JsonArray items, String id, String missing) {
        int at = find(items, "id", id);
        if (at < 0) {
            return LocalServer.fail("5004", missing);
        }
        JsonObject o = new JsonObject();
        o.add("data", items.get(at).deepCopy());
        o.addProperty("itemNum", items.size());
        return LocalServer.ok(o);
    }

    private static int find(JsonArray items, String field, String value) {
        for (int i = 0; i < items.size(); i++) {
            JsonElement v = items.get(i).getAsJsonObject().get(field);
            if (v != null && v.getAsString().equals(value)) {
                return i;
            }
        }
        return -1;
    }
}
