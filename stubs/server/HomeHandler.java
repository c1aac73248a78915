// Stand-in for the app's own servers: the job seeker's calls after login and what the home opens with (constants, switches, job wants, work info, theme, ads, version, app activation).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Constants are small tables built in code and answered only for the parts the request asks for;
 * a job seeker's job wants (expects) and chosen role are kept in memory under the passport account
 * id. Answers that depend on the user need the session of a passport login (cookie user_token).
 */
public class HomeHandler {

    /** Education levels: code, Chinese name, English name. */
    static final String[][] EDU_LEVELS = {
            {"010", "博士", "Doctor"},
            {"030", "硕士", "Master"},
            {"040", "本科", "Bachelor"},
            {"050", "大专", "Junior College"},
            {"060", "中专/中技", "Technical Secondary School"},
            {"090", "高中", "High School"}};

    /** Job seeking statuses (res hope list): code, Chinese name, English name; the campus ones follow. */
    static final String[][] SOCIAL_HOPES = {
            {"1", "离职，正在找工作", "Unemployed, looking for a job"},
            {"2", "在职，急寻新工作", "Employed, urgently looking"},
            {"3", "在职，看看新机会", "Employed, open to offers"},
            {"4", "在职，暂无跳槽打算", "Employed, not looking"}};
    static final String[][] CAMPUS_HOPES = {
            {"5", "在校，找实习", "At school, looking for an internship"},
            {"6", "应届，找工作", "Graduating, looking for a job"}};

    /** The tabs of my applications (ApplyListActivityV427 has four; "000" is all of them). */
    static final String[][] APPLY_STATUSES = {{"000", "全部"}, {"1", "已查看"}, {"2", "感兴趣"}, {"3", "邀请面试"}};
    /** The WeChat mini program pages the app opens by scene (MiniAppPathBean): 1 binds WeChat for job notices. */
    static final String[][] MINI_PROGRAM_SCENES = {{"1", "/pages/index/welcome?scene=bindWechat"}};
    static final String[][] REPORT_JOB = {{"1", "虚假职位信息"}, {"2", "收取费用"}, {"3", "招聘方身份不符"}, {"4", "违法违规信息"}, {"99", "其他"}};
    static final String[][] REPORT_COMPANY = {{"1", "虚假公司信息"}, {"2", "违法违规信息"}, {"99", "其他"}};
    static final String[][] REPORT_USER = {{"1", "骚扰辱骂"}, {"2", "广告营销"}, {"3", "虚假身份"}, {"99", "其他"}};
    static final String[][] CONTACT_TIME = {{"1", "随时"}, {"2", "工作日"}, {"3", "周末"}};
    static final String[][] CONTACT_LIMIT = {{"1", "所有人"}, {"2", "仅投递过的企业"}};
    static final String[][] POLITICAL = {{"1", "中共党员", "Party Member"}, {"2", "共青团员", "League Member"}, {"3", "群众", "The Masses"}};
    static final String[][] LANGUAGES = {{"1", "英语", "English"}, {"2", "日语", "Japanese"}};
    static final String[][] LANGUAGE_LEVELS = {{"1", "一般", "Fair"}, {"2", "良好", "Good"}, {"3", "熟练", "Fluent"}};
    /** What of a language is mastered (the form's 掌握程度). */
    static final String[][] LANGUAGE_DEGREES = {{"1", "听说", "Listening and speaking"}, {"2", "读写", "Reading and writing"}, {"3", "精通", "Proficient"}};
    /** Why a job on the home list is not wanted; each job want gets them with its own key. */
    static final String[][] UNINTERESTED = {{"1", "职位不匹配"}, {"2", "薪资太低"}, {"3", "城市不合适"}, {"4", "公司不感兴趣"}};
    static final String[][] RES_HIDE = {{"1", "已找到工作"}, {"2", "暂时不想找工作"}, {"99", "其他"}};

    /**
     * Input rules of the resume and base-info forms (ValidationRuleBean): key, Chinese label,
     * English label, required (1/0), text max length or, with "#", an integer's max (0: none).
     */
    static final String[][] VALIDATION = {
            {"Name", "姓名", "Name", "1", "20"},
            {"resume_realName", "姓名", "Name", "1", "20"},
            {"resume_sex", "性别", "Gender", "1", "0"},
            {"resume_birthday", "出生年月", "Date of birth", "1", "0"},
            {"five_step_birthday", "出生年月", "Date of birth", "1", "0"},
            {"resume_city", "所在城市", "City", "1", "0"},
            {"resume_degree", "掌握程度", "Skill", "1", "0"},
            {"resume_email", "邮箱", "Email", "0", "50"},
            {"resume_wechat", "微信号", "WeChat", "0", "30"},
            {"resume_politicalStatusCode", "政治面貌", "Political status", "0", "0"},
            {"resume_selfEvaluation", "自我评价", "Self evaluation", "0", "1000"},
            {"resume_now_salary", "当前月薪", "Current salary", "0", "#1000000"},
            {"resume_now_salaryMonths", "薪资月数", "Salary months", "0", "#24"},
            {"resume_salary_optional", "月薪", "Salary", "0", "#1000000"},
            {"resume_salaryMonths_optional", "薪资月数", "Salary months", "0", "#24"},
            {"resume_expectedJobtitle", "期望职位", "Expected position", "1", "0"},
            {"resume_expectedLocation", "期望城市", "Expected city", "1", "0"},
            {"resume_wantSalaryLow", "期望月薪下限", "Expected salary from", "1", "#1000000"},
            {"resume_wantSalaryHigh", "期望月薪上限", "Expected salary to", "1", "#1000000"},
            {"resume_wantSalaryMonths", "期望薪资月数", "Expected salary months", "0", "#24"},
            {"resume_eduExpSchool", "学校名称", "School", "1", "50"},
            {"resume_eduExpMajor", "专业名称", "Major", "1", "50"},
            {"resume_eduExpDegree", "学历", "Degree", "1", "0"},
            {"resume_eduExpStartDate", "入学时间", "Start date", "1", "0"},
            {"resume_eduExpEndDate", "毕业时间", "End date", "1", "0"},
            {"resume_workExpComp", "公司名称", "Company", "1", "50"},
            {"resume_workExpPosition", "职位名称", "Position", "1", "30"},
            {"resume_workJobtitle", "职位类别", "Job category", "1", "0"},
            {"resume_workExpIndustry", "所属行业", "Industry", "1", "0"},
            {"resume_workExpLocation", "工作地点", "Location", "0", "0"},
            {"resume_workExpDepartment", "所在部门", "Department", "0", "30"},
            {"resume_workExpReportTo", "汇报对象", "Report to", "0", "30"},
            {"resume_workExpSubordinate", "下属人数", "Subordinates", "0", "#100000"},
            {"resume_workExpSalary", "月薪", "Salary", "0", "#1000000"},
            {"resume_workExpLabels", "工作标签", "Labels", "0", "0"},
            {"resume_workExpDuty_require", "工作职责", "Duties", "1", "2000"},
            {"resume_workExpPositionStartDate", "入职时间", "Start date", "1", "0"},
            {"resume_workExpPositionEndDate", "离职时间", "End date", "1", "0"},
            {"five_step_workStartTime", "入职时间", "Start date", "1", "0"},
            {"five_step_workEndTime", "离职时间", "End date", "1", "0"},
            {"resume_projectExpName", "项目名称", "Project", "1", "50"},
            {"resume_projectExpCompName", "所在公司", "Company", "0", "50"},
            {"resume_projectExpPosition", "项目职务", "Role", "1", "30"},
            {"resume_projectExpStartDate", "开始时间", "Start date", "1", "0"},
            {"resume_projectExpEndDate", "结束时间", "End date", "1", "0"},
            {"resume_projectExpDesc_require", "项目描述", "Description", "1", "2000"},
            {"resume_projectExpDuty_require", "项目职责", "Duties", "0", "2000"},
            {"resume_projectExpAchievement", "项目业绩", "Achievement", "0", "2000"},
            {"resume_language", "语言", "Language", "1", "0"},
            {"resume_level", "语言等级", "Level", "1", "0"}};

    /** A job want (JobWantDto). */
    public static class JobWant {
        public final long expectId;
        public String jobTitleCode;
        public String dqCode;
        public int salaryLower;
        public int salaryUpper;
        public int salaryMonths = 12;

        JobWant(long expectId, String jobTitleCode, String dqCode, int salaryLower, int salaryUpper) {
            this.expectId = expectId;
            this.jobTitleCode = jobTitleCode;
            this.dqCode = dqCode;
            this.salaryLower = salaryLower;
            this.salaryUpper = salaryUpper;
        }
    }

    static final Map<String, List<JobWant>> jobWants = new ConcurrentHashMap<>();
    /** The role each account switched to last: true for the recruiter. */
    public static final Map<String, Boolean> recruitRole = new ConcurrentHashMap<>();
    /** App activations: the request's device info plus device_uuid. */
    public static final List<JsonObject> activations = Collections.synchronizedList(new ArrayList<JsonObject>());
    private static final AtomicLong expectIds = new AtomicLong(1000);

    static void reset() {
        jobWants.clear();
        recruitRole.clear();
        activations.clear();
    }

    /**
     * A job seeker who registered and filled in the base info earlier (name, sex, birth, city
     * "dq", start of work "startJob"), as the base-info page saves it.
     */
    public static ApplyHandler.User addJobSeeker(PassportHandler.Account account, JsonObject baseInfo) {
        ApplyHandler.User u = new ApplyHandler.User(account);
        u.baseInfo = baseInfo;
        ApplyHandler.users.put(account.id, u);
        return u;
    }

    /** Saves a job want for the account, as the resume's job-want page does; returns it. */
    public static JobWant addJobWant(String accountId, String jobTitleCode, String dqCode, int salaryLower, int salaryUpper) {
        JobWant want = new JobWant(expectIds.incrementAndGet(), jobTitleCode, dqCode, salaryLower, salaryUpper);
        List<JobWant> list = jobWants.get(accountId);
        if (list == null) {
            list = Collections.synchronizedList(new ArrayList<JobWant>());
            jobWants.put(accountId, list);
        }
        list.add(want);
        return want;
    }

    /** The account's job wants (empty when none). */
    public static List<JobWant> jobWants(String accountId) {
        List<JobWant> list = jobWants.get(accountId);
        return list == null ? Collections.<JobWant>emptyList() : list;
    }

    static JsonObject handle(LocalServer.Request r) {
        switch (r.action()) {
            case "pupa.public.stat.appactivation":
                JsonObject activation = r.data.deepCopy();
                activation.addProperty("device_uuid", r.common("device_uuid"));
                activations.add(activation);
                return LocalServer.ok(null);
            case "mobile.public.version-update":
                return versionUpdate(r);
            case "bd.app.get-theme-config":
                // no theme is set up here: nothing newer than the versions the app holds
                return LocalServer.ok(new JsonObject());
            case "cbp.baizhong.op.v2-show-4app":
                JsonObject ads = new JsonObject();
                ads.addProperty("opCode", r.str("opCode"));
                ads.add("adList", new JsonArray());
                return LocalServer.ok(ads);
            case "pupa.const.edu-levels":
                return eduLevels(r);
            case "cresume.const.validation-config":
                JsonObject validation = cacheVersion();
                validation.add("zhValidationConfig", validationConfig(true));
                validation.add("enValidationConfig", validationConfig(false));
                return LocalServer.ok(validation);
            case "pupa.common.app-ab-config":
            case "pupa.common.app-function-config":
                // every switch at the app's own default
                return LocalServer.ok(cacheVersion());
            case "pupa.const.global-constants":
                return globalConstants(r);
            case "pupa.const.post-login-constants":
                JsonObject loginConstants = cacheVersion();
                if (r.str("miniProgramScenes").equals("1")) {
                    JsonObject scenes = new JsonObject();
                    for (String[] scene : MINI_PROGRAM_SCENES) {
                        JsonObject path = new JsonObject();
                        path.addProperty("miniProgram", "1");
                        path.addProperty("url", scene[1]);
                        scenes.add(scene[0], path);
                    }
                    loginConstants.add("miniProgramScenes", scenes);
                }
                return LocalServer.ok(loginConstants);
            case "cresume.const.res-hope-list":
                JsonObject hopes = new JsonObject();
                hopes.add("socialResHopeChList", codes(SOCIAL_HOPES, 1));
                hopes.add("socialResHopeEnList", codes(SOCIAL_HOPES, 2));
                hopes.add("campusResHopeChList", codes(CAMPUS_HOPES, 1));
                hopes.add("campusResHopeEnList", codes(CAMPUS_HOPES, 2));
                return LocalServer.ok(hopes);
            case "pupa.public.feature-config":
                JsonObject feature = new JsonObject();
                feature.add("pushStrategys", new JsonArray());
                feature.addProperty("repeatCallSwitch", false);
                feature.addProperty("webViewSwitch", false);
                JsonObject doubleTap = new JsonObject();
                doubleTap.addProperty("interceptDoubleTap", false);
                doubleTap.addProperty("gestureTime", 300);
                doubleTap.addProperty("gestureDistance", 20);
                doubleTap.addProperty("openLog", false);
                feature.add("doubleTap", doubleTap);
                feature.add("staticResourceDomains", new JsonArray());
                feature.add("webViewUrls", new JsonArray());
                return LocalServer.ok(feature);
            case "pupa.const.get-special-areas":
                return LocalServer.ok(specialAreas());
            case "cresume.app.job-want-labels-guide":
                // the job-want labels window is offered once labels exist for the wants: none are kept here
                return LocalServer.ok(new JsonObject());
            case "cyclops.live.campus-app-tab-config":
            case "cresume.user.user-work-prop":
            case "usercx.user.role-switch":
            case "cbusi.applyprior.get-info-for-jobdetail":
            case "csearch.app.get-valid-expect-info":
                break;
            default:
                return null;
        }
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("1006", "登录已失效，请重新登录");
        }
        switch (r.action()) {
            case "cyclops.live.campus-app-tab-config":
                // the campus tab is shown to job seekers whose wants are all internships or campus jobs: none here
                JsonObject campus = new JsonObject();
                campus.addProperty("showStatus", 0);
                return LocalServer.ok(campus);
            case "cresume.user.user-work-prop":
                return LocalServer.ok(workProp(a));
            case "usercx.user.role-switch":
                // the role module sends true/false, the recruiter module 1
                recruitRole.put(a.id, Boolean.parseBoolean(r.str("recruit")) || "1".equals(r.str("recruit")));
                return LocalServer.ok(null);
            case "cbusi.applyprior.get-info-for-jobdetail":
                // priority application is a paid service: not bought
                JsonObject prior = new JsonObject();
                prior.addProperty("status", false);
                prior.addProperty("resCount", 0);
                return LocalServer.ok(prior);
            default:
                JsonObject expects = new JsonObject();
                JsonArray valid = new JsonArray();
                for (JobWant w : jobWants(a.id)) {
                    valid.add(jobWant(w));
                }
                expects.add("validExpects", valid);
                expects.add("invalidExpects", new JsonArray());
                return LocalServer.ok(expects);
        }
    }

    static JsonObject validationConfig(boolean chinese) {
        JsonObject config = new JsonObject();
        for (String[] row : VALIDATION) {
            String label = chinese ? row[1] : row[2];
            JsonObject v = new JsonObject();
            v.addProperty("required", row[3].equals("1"));
            String message;
            if (row[4].startsWith("#")) {
                v.addProperty("integer", true);
                v.addProperty("min", 0);
                v.addProperty("max", Long.parseLong(row[4].substring(1)));
                message = chinese ? label + "应在0到" + row[4].substring(1) + "之间" : label + " must be 0 to " + row[4].substring(1);
            } else if (!row[4].equals("0")) {
                v.addProperty("maxLength", Integer.parseInt(row[4]));
                message = chinese ? label + "最多" + row[4] + "个字" : label + " takes at most " + row[4] + " characters";
            } else {
                message = chinese ? "请填写" + label : "Please fill in " + label;
            }
            // the app shows the one message for a missing value and for one out of bounds: a required bounded field tells both
            if (row[3].equals("1") && !row[4].equals("0")) {
                message = chinese ? "请填写" + label + "，" + message.substring(label.length()) : "Please fill in " + label + "; it" + message.substring(label.length());
            }
            v.addProperty("message", message);
            JsonObject rule = new JsonObject();
            rule.addProperty("placeholder", chinese ? "请填写" + label : "Please fill in " + label);
            // the short hint in the field: a choice (no length) is picked, a text filled in
            rule.addProperty("sph", chinese ? (row[4].equals("0") ? "请选择" : "请填写") : (row[4].equals("0") ? "Choose" : "Fill in"));
            rule.add("validation", v);
            config.add(row[0], rule);
        }
        return config;
    }

    /** No release newer than the app's own version is held here: neither 0 (recommended) nor 1 (forced). */
    private static JsonObject versionUpdate(LocalServer.Request r) {
        JsonObject v = new JsonObject();
        v.addProperty("update", 2);
        v.addProperty("versionName", r.common("version"));
        v.addProperty("patchCode", r.data.has("patchCode") ? r.data.get("patchCode").getAsInt() : 0);
        v.addProperty("needUpdatePatch", false);
        return LocalServer.ok(v);
    }

    private static JsonObject eduLevels(LocalServer.Request r) {
        String lang = r.str("lang");
        if (!lang.equals("0") && !lang.equals("1")) {
            return LocalServer.fail("400", "lang 无效");
        }
        JsonObject data = cacheVersion();
        JsonArray list = new JsonArray();
        for (String[] row : EDU_LEVELS) {
            JsonObject o = new JsonObject();
            o.addProperty("code", row[0]);
            o.addProperty("name", row[lang.equals("0") ? 1 : 2]);
            list.add(o);
        }
        data.add("edulevellist", list);
        return LocalServer.ok(data);
    }

    /** Only the parts the request asks for (each flag 1). */
    private static JsonObject globalConstants(LocalServer.Request r) {
        JsonObject data = cacheVersion();
        if (asks(r, "applyStatuses")) {
            data.add("applyStatuses", codes(APPLY_STATUSES, 1));
        }
        if (asks(r, "reportJob")) {
            data.add("reportJob", codes(REPORT_JOB, 1));
        }
        if (asks(r, "reportCompany")) {
            data.add("reportCompany", codes(REPORT_COMPANY, 1));
        }
        if (asks(r, "reportUser")) {
            data.add("reportUser", codes(REPORT_USER, 1));
        }
        if (asks(r, "contactTime")) {
            data.add("contactTime", codes(CONTACT_TIME, 1));
        }
        if (asks(r, "contactLimit")) {
            data.add("contactLimit", codes(CONTACT_LIMIT, 1));
        }
        if (asks(r, "politicalStatus")) {
            data.add("politicalStatus", codes(POLITICAL, 1));
        }
        if (asks(r, "enPoliticalStatus")) {
            data.add("enPoliticalStatus", codes(POLITICAL, 2));
        }
        if (asks(r, "languageStatus")) {
            data.add("zhLanguages", languages(1));
            data.add("enLanguages", languages(2));
        }
        if (asks(r, "consumerHotline")) {
            data.addProperty("consumerHotline", "400-000-0000");
        }
        if (asks(r, "photoFrame")) {
            data.add("photoFrames", new JsonObject());
        }
        if (asks(r, "jobUninterestedReasons")) {
            // keyed by the job want the home list was made for
            JsonObject reasons = new JsonObject();
            PassportHandler.Account a = PassportHandler.user(r);
            if (a != null) {
                for (JobWant w : jobWants(a.id)) {
                    reasons.add(String.valueOf(w.expectId), codes(UNINTERESTED, 1));
                }
            }
            data.add("jobUninterestedReasons", reasons);
        }
        if (asks(r, "resHideReason")) {
            JsonObject hide = new JsonObject();
            // keyed by the switch the reasons are asked for: hiding from HR or from headhunters
            hide.add("hideHr", codes(RES_HIDE, 1));
            hide.add("hideHunter", codes(RES_HIDE, 1));
            data.add("resHideReason", hide);
        }
        return LocalServer.ok(data);
    }

    private static boolean asks(LocalServer.Request r, String part) {
        return "1".equals(r.str(part));
    }

    /** The top-level areas that have no cities under them (municipalities), by the area dictionary. */
    private static JsonObject specialAreas() {
        JsonArray list = new JsonArray();
        for (String[] area : DictionaryHandler.AREAS) {
            if (!area[1].isEmpty()) {
                continue;
            }
            boolean hasChild = false;
            for (String[] other : DictionaryHandler.AREAS) {
                hasChild |= other[1].equals(area[0]);
            }
            if (!hasChild) {
                list.add(area[0]);
            }
        }
        JsonObject data = new JsonObject();
        data.add("sareas", list);
        return data;
    }

    /** Work info: the saved base info and the first job want (UserWorkInfoBean). */
    private static JsonObject workProp(PassportHandler.Account a) {
        JsonObject o = new JsonObject();
        ApplyHandler.User u = ApplyHandler.user(a.id);
        JsonObject base = u == null || u.baseInfo == null ? new JsonObject() : u.baseInfo;
        String dq = string(base, "dq", "dqCode");
        if (!dq.isEmpty()) {
            o.addProperty("cityCode", dq);
            o.addProperty("cityName", name(DictionaryHandler.AREAS, dq));
        }
        String startWork = string(base, "startJob", "startWorkYear");
        if (startWork.length() >= 4) {
            int year = Integer.parseInt(startWork.substring(0, 4));
            o.addProperty("startWorkYear", year);
            o.addProperty("workYears", Math.max(0, java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - year));
        }
        String edu = string(base, "edulevel", "eduLevel");
        if (!edu.isEmpty()) {
            o.addProperty("edulevel", edu);
            o.addProperty("edulevelName", name(EDU_LEVELS, edu));
        }
        // the current position and company: the latest work experience's
        ResumeHandler.Resume res = ResumeHandler.resumes.get(a.id);
        JsonObject work = res == null ? null : ResumeItems.latestWork(res.workExperiences);
        if (work != null) {
            o.addProperty("curJobPosition", RecruitResumeHandler.jobTitle(work));
            o.addProperty("curCompany", RecruitResumeHandler.text(work, "compName"));
        }
        List<JobWant> wants = jobWants(a.id);
        if (!wants.isEmpty()) {
            JobWant w = wants.get(0);
            o.addProperty("dqCode", w.dqCode);
            o.addProperty("dqName", name(DictionaryHandler.AREAS, w.dqCode));
            o.addProperty("jobTitleCode", w.jobTitleCode);
            o.addProperty("jobTitleName", name(DictionaryHandler.JOB_TITLES, w.jobTitleCode));
        }
        return o;
    }

    static JsonObject jobWant(JobWant w) {
        JsonObject o = new JsonObject();
        o.addProperty("expectId", w.expectId);
        o.addProperty("expectJobtitle", w.jobTitleCode);
        o.addProperty("expectJobtitleName", name(DictionaryHandler.JOB_TITLES, w.jobTitleCode));
        o.addProperty("expectDq", w.dqCode);
        o.addProperty("expectDqName", name(DictionaryHandler.AREAS, w.dqCode));
        o.addProperty("expectMonthSalaryLower", w.salaryLower);
        o.addProperty("expectMonthSalaryUpper", w.salaryUpper);
        o.addProperty("expectSalmonths", w.salaryMonths);
        return o;
    }

    /** The name (column 2, else 1) of a code in a dictionary table, or "". */
    static String name(String[][] table, String code) {
        for (String[] row : table) {
            if (row[0].equals(code)) {
                return row.length > 3 ? row[2] : row[1];
            }
        }
        return "";
    }

    private static String string(JsonObject o, String... names) {
        for (String n : names) {
            JsonElement v = o.get(n);
            if (v != null && v.isJsonPrimitive() && !v.getAsString().isEmpty()) {
                return v.getAsString();
            }
        }
        return "";
    }

    private static JsonObject cacheVersion() {
        JsonObject o = new JsonObject();
        o.addProperty("cacheVersionCode", 1);
        return o;
    }

    /** Name/code pairs from a table, the name from the given column. */
    static JsonArray codes(String[][] table, int column) {
        JsonArray list = new JsonArray();
        for (String[] row : table) {
            JsonObject o = new JsonObject();
            o.addProperty("code", row[0]);
            o.addProperty("name", row[Math.min(column, row.length - 1)]);
            list.add(o);
        }
        return list;
    }

    private static JsonArray languages(int column) {
        JsonArray list = new JsonArray();
        for (String[] language : LANGUAGES) {
            JsonObject o = new JsonObject();
            JsonObject name = new JsonObject();
            name.addProperty("code", language[0]);
            name.addProperty("name", language[column]);
            o.add("language", name);
            o.add("levels", codes(LANGUAGE_LEVELS, column));
            o.add("degrees", codes(LANGUAGE_DEGREES, column));
            list.add(o);
        }
        return list;
    }
}
