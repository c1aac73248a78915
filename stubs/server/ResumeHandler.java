// Stand-in for the app's own servers: the job seeker's online resume (detail, base info, photo and self description, field rules, content check, diagnosis, preview and e-mail, job wishes and the returning-user guide, portfolio (file, pictures, link), attachment resume and its parse and sync, the English resume, file store upload, campus/social switch, blocked companies, skill labels, additional information, the work-duty sample, the education check, refresh and job-wish delete, the work status).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each passport account has one Chinese resume, made on first use with its id taken from the
 * account id, and an English one once cresume.app.create makes it; its sections are what the base info save and the test setup put in. Every call
 * needs the session of a passport login (cookie user_token), and only the session's own resume is
 * found by its id. Companies to block are those the test setup registers (addCompany) and, blocked
 * by name from a job card, those that post jobs; uploaded files are kept in memory by their path.
 * Also: which resume is the default, the feedback on an attachment's sync, and the job-title and
 * company hints of the work and project forms.
 */
public class ResumeHandler {

    /** A job seeker's resume (ResumeDetailBean's fields). */
    public static class Resume {
        public final String resId;
        public final PassportHandler.Account account;
        /** The personal info (UserInfoBean's fields). */
        public final JsonObject baseInfo = new JsonObject();
        public String selfDescr;
        public final JsonArray workExperiences = new JsonArray();
        public final JsonArray eduExperiences = new JsonArray();
        public final JsonArray projectExperiences = new JsonArray();
        /** The languages (Language's fields), in the order they were added. */
        public final JsonArray languages = new JsonArray();
        /** The ids of the companies the resume is hidden from, in the order they were blocked. */
        public final List<String> shieldedCompanies = new CopyOnWriteArrayList<>();
        /** The attachment resume, or null. */
        public Upload attachment;
        /** The self description parsed from the attachment resume and not yet synced, or null. */
        public String parsedSelfDescr;
        /** The portfolio file, or null. */
        public Upload portfolioFile;
        /** The portfolio pictures (files uploaded to the file store), in the order saved. */
        public final List<Upload> portfolioPictures = new CopyOnWriteArrayList<>();
        /** The portfolio link, or null. */
        public String portfolioLink;
        /** Whether the job seeker is a campus (student) job seeker rather than a social one. */
        public boolean student;
        /** Whether the resume is hidden from company HR and from headhunters. */
        public boolean hideHr;
        public boolean hideHunter;
        /** The addresses the resume was sent to by e-mail, in order. */
        public final List<String> mailedTo = new CopyOnWriteArrayList<>();
        /** The personal skill labels (SkillTagBean's fields), in the order saved. */
        public final JsonArray labels = new JsonArray();
        /** The additional information, or null. */
        public String additionalInfo;
        /** When the resume was last refreshed (ms), or 0. */
        public long refreshTime;
        /** Whether this is the account's English resume. */
        public final boolean english;
        /** The account's English resume (made by cresume.app.create), or null; set on the Chinese one. */
        public Resume englishResume;
        /** Whether the English resume is the account's default one (cresume.user.default-resume-set); set on the Chinese one. */
        public boolean englishDefault;
        /** The feedback items last submitted on the attachment's sync (SyncResumeFeedbackItemInfo's fields). */
        public final JsonArray syncFeedback = new JsonArray();

        Resume(PassportHandler.Account account) {
            this(account, false);
        }

        /** The English resume's id is the Chinese one's with an E; it starts with the account's phone as well. */
        public Resume(PassportHandler.Account account, boolean english) {
            this.account = account;
            this.english = english;
            this.resId = "R" + Long.toString(Long.parseLong(account.id), 36) + (english ? "E" : "");
            if (account.tel != null) {
                baseInfo.addProperty("mobile", account.tel);
                baseInfo.addProperty("verifyMobile", true);
            }
        }
    }

    static final Map<String, Resume> resumes = new ConcurrentHashMap<>();

    /** A file uploaded to the file store (multipart part "file", stored under part "dir"). */
    public static class Upload {
        public final String path;
        public final String account;
        /** The file's name, as uploaded or as a save renamed it. */
        public String fileName;
        public final byte[] content;
        public final long time = System.currentTimeMillis();

        Upload(String path, String account, String fileName, byte[] content) {
            this.path = path;
            this.account = account;
            this.fileName = fileName;
            this.content = content;
        }
    }

    /** The uploaded files by their path. */
    static final Map<String, Upload> uploads = new ConcurrentHashMap<>();

    /** The companies the server knows, by id (the recruiters' companies). */
    static final Map<String, String> companies = new ConcurrentHashMap<>();

    static void reset() {
        resumes.clear();
        companies.clear();
        uploads.clear();
    }

    /** Registers a company by its name; returns its id. */
    public static String addCompany(String name) {
        String id = String.valueOf(7000 + companies.size() + 1);
        companies.put(id, name);
        return id;
    }

    /** The account's resume, made on first use. */
    public static Resume resume(PassportHandler.Account a) {
        Resume res = resumes.get(a.id);
        if (res == null) {
            res = new Resume(a);
            resumes.put(a.id, res);
        }
        return res;
    }

    static JsonObject handle(LocalServer.Request r) {
        String action = r.action();
        switch (action) {
            case "cresume.const.validation-config":
                return LocalServer.ok(validationConfig());
            case "cresume.suggest.app.school": {
                // the schools of the kept education entries that hold the typed text
                JsonArray schools = new JsonArray();
                for (String name : eduNames("school", r.str("key"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("name", name);
                    o.addProperty("showName", name);
                    schools.add(o);
                }
                JsonObject data = new JsonObject();
                data.add("suggestResult", schools);
                return LocalServer.ok(data);
            }
            case "cresume.suggest.app.specialty-suggest": {
                JsonArray majors = new JsonArray();
                for (String name : eduNames("special", r.str("keyword"))) {
                    majors.add(name);
                }
                JsonObject data = new JsonObject();
                data.add("specialtyList", majors);
                return LocalServer.ok(data);
            }
            case "cresume.suggest.app.user-title-suggest":
                return LocalServer.ok(titleSuggest(r.str("keyword")));
            case "cresume.user.user-title-suggest":
                // the project's role: the job titles the recruiters' title hint offers
                return LocalServer.ok(RecruitHandler.titleSuggest(r.str("title")));
            case "cresume.app-suggest-comp-name":
                return LocalServer.ok(companySuggest(r.str("keyword")));
            case "cresume.app.my-detail":
            case "cresume.app.save-base-info":
            case "cresume.app.resume-diagnosis-detail":
            case "cresume.pop-window":
            case "cresume.get-selfassess-info":
            case "cresume.app.save-self-descr":
            case "cresume.check-content":
            case "cresume.app.get-preview-config":
            case "sphinx.send-emailattach-doc":
            case "cresume.guide-updating-resume":
            case "cresume.app.get-job-want-list":
            case "cresume.app.get-job-want":
            case "cresume.app.save-job-want.v3":
            case "cresume.app.save-job-want-4guide.v3":
            case "cresume.app.get-job-want-4guide":
            case "cresume.app.switch-with-job-want.v2":
            case "cresume.check-expect-salary":
            case "cresume.get-const-config":
            case "peiqi.get-job-title-type":
            case "usercx.privacy.privacy-info":
            case "usercx.privacy.open-resume-set-v2":
            case "cresume.get-single-work-exp":
            case "usercx.ext-status.save-switch-apply-role":
            case "usercx.privacy.shield-comp-guide":
            case "usercx.privacy.shield-comp-list":
            case "usercx.app.privacy.shield-comp-suggest":
            case "usercx.privacy.shield-comp-search":
            case "usercx.privacy.shield-comp-fixedcomps":
            case "usercx.app.privacy.shield-comp-save":
            case "usercx.privacy.shield-comp-delete":
            case "usercx.privacy.shield-comp-save-by-name":
            case "cresume.get-portfolio":
            case "cresume.save-portfolio-links":
            case "cresume.save-portfolio-file":
            case "cresume.save-portfolio-pictures":
            case "cresume.attachment.sync-resume":
            case "cresume.app.create":
            case "cresume.get-attachment-resume":
            case "cresume.save-attachment-resume":
            case "cresume.attahcment.get-sync-card":
            case "cresume.attachment.need-confirm-resumeinfo":
            case "/o/recruit-auth/auth-upload":
            case "cresume.app.get-base-info":
            case "cresume.app.v2.save-work-experience":
            case "cresume.register.app.save-work-exp.v2":
            case "cresume.app.del-work-exp":
            case "cresume.app.save-edu-exp":
            case "cresume.user.save-edu-exp":
            case "cresume.app.del-edu-exp":
            case "cresume.get-single-edu-exp":
            case "cresume.app.save-project-exp":
            case "cresume.app.del-project-exp":
            case "cresume.get-single-project-exp":
            case "cresume.save-languages":
            case "cresume.save-language":
            case "cresume.app.del-language":
            case "cresume.app.get-language":
            case "cresume.save-user-image":
            case "cresume.get-resume-labels":
            case "cresume.app.save-personal-labels":
            case "cresume.suggest-personal-label":
            case "cresume.app.work-exp-seg-example":
            case "cresume.app.save-work-exp-seg":
            case "cresume.get-addition-info":
            case "cresume.app.save-additional-info":
            case "cresume.check-edu-info":
            case "cresume.app.del-job-want":
            case "cresume.send-resume-email":
            case "cresume.app.refresh":
            case "cresume.save-work-status":
            case "cresume.user.default-resume-set":
            case "cresume.get-feedback":
            case "cresume.submit-feedback":
                break;
            default:
                return null;
        }
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("1006", "登录已失效，请重新登录");
        }
        Resume res = resume(a);
        if ("cresume.app.create".equals(action)) {
            // res_langkind 1 makes the English resume (one for each account); the Chinese one is made on first use
            if (!"1".equals(r.str("res_langkind")) || res.englishResume != null) {
                return LocalServer.fail("5014", "简历已存在");
            }
            res.englishResume = new Resume(a, true);
            JsonObject o = new JsonObject();
            o.addProperty("res_id", res.englishResume.resId);
            return LocalServer.ok(o);
        }
        if (res.englishResume != null && res.englishResume.resId.equals(r.str("resId", "encryResId", "resIdStr"))) {
            res = res.englishResume;
        }
        if ("cresume.pop-window".equals(action)) {
            // no attachment resume uploaded here, so there is nothing to sync
            return LocalServer.ok(new JsonObject());
        }
        if ("cresume.check-content".equals(action)) {
            return LocalServer.ok(checkContent(r.str("dataInfo")));
        }
        if ("sphinx.send-emailattach-doc".equals(action)) {
            return sendMail(r, res);
        }
        if (action.contains(".shield-comp-")) {
            return shield(action, r, res);
        }
        if ("cresume.get-portfolio".equals(action)) {
            return LocalServer.ok(portfolio(res));
        }
        if ("/o/recruit-auth/auth-upload".equals(action)) {
            return upload(r, a);
        }
        if (action.endsWith("-feedback")) {
            return feedback(action, r, res);
        }
        if (action.contains("attachment") || action.contains("attahcment")) {
            return attachment(action, r, res, a);
        }
        if ("cresume.save-portfolio-pictures".equals(action)) {
            // pictures holds the ids of the pictures kept: the paths the file store gave them
            JsonElement sent = r.data.get("pictures");
            if (sent != null && sent.isJsonPrimitive()) {
                sent = JsonParser.parseString(sent.getAsString());
            }
            List<Upload> pictures = new java.util.ArrayList<>();
            for (JsonElement id : sent == null || !sent.isJsonArray() ? new JsonArray() : sent.getAsJsonArray()) {
                Upload up = uploads.get(id.getAsString());
                if (up == null || !up.account.equals(a.id)) {
                    return LocalServer.fail("5006", "图片不存在，请重新上传");
                }
                pictures.add(up);
            }
            res.portfolioPictures.clear();
            res.portfolioPictures.addAll(pictures);
            return LocalServer.ok(null);
        }
        if ("cresume.save-portfolio-file".equals(action)) {
            String path = r.str("file");
            Upload up = uploads.get(path);
            if (!path.isEmpty() && (up == null || !up.account.equals(a.id))) {
                return LocalServer.fail("5006", "文件不存在，请重新上传");
            }
            res.portfolioFile = path.isEmpty() ? null : rename(up, r.str("fileName"));
            return LocalServer.ok(null);
        }
        if ("cresume.save-portfolio-links".equals(action)) {
            String link = r.str("link").trim();
            if (!link.isEmpty() && !link.matches("(?i)https?://[^\\s]+\\.[^\\s]+")) {
                return LocalServer.fail("5005", "请输入正确的作品链接");
            }
            res.portfolioLink = link.isEmpty() ? null : link;
            return LocalServer.ok(null);
        }
        if ("cresume.save-work-status".equals(action)) {
            // the status chosen in the work-status dialog, kept on the resume (its base info, wish
            // list and the apply's status check show it)
            String code = r.str("workStatusCode");
            String name = HomeHandler.name(HomeHandler.SOCIAL_HOPES, code);
            name = name.isEmpty() ? HomeHandler.name(HomeHandler.CAMPUS_HOPES, code) : name;
            if (name.isEmpty()) {
                return LocalServer.fail("5010", "请选择求职状态");
            }
            res.baseInfo.addProperty("workStatusCode", code);
            res.baseInfo.addProperty("workStatusName", name);
            return LocalServer.ok(null);
        }
        if ("usercx.ext-status.save-switch-apply-role".equals(action)) {
            // isStudent names the job seeker's new sub-role: campus (true) or social (false)
            res.student = Boolean.parseBoolean(r.str("isStudent"));
            return LocalServer.ok(null);
        }
        if ("cresume.save-user-image".equals(action)) {
            // the photo is a file uploaded to the public file store, named by its id
            if (!AccountHandler.files.containsKey(r.str("imageId"))) {
                return LocalServer.fail("5006", "图片不存在，请重新上传");
            }
            res.baseInfo.addProperty("photo", r.str("imageId"));
            res.baseInfo.addProperty("defaultPhoto", false);
            return LocalServer.ok(null);
        }
        if ("usercx.privacy.open-resume-set-v2".equals(action)) {
            res.hideHr = Boolean.parseBoolean(r.str("hideHr"));
            res.hideHunter = Boolean.parseBoolean(r.str("hideHunter"));
            JsonObject o = new JsonObject();
            o.addProperty("resumeOpenWhoCode", openWhoCode(res));
            o.addProperty("resumeOpenWhoDesc", OPEN_WHO[Integer.parseInt(openWhoCode(res))]);
            return LocalServer.ok(o);
        }
        if ("usercx.privacy.privacy-info".equals(action)) {
            JsonObject work = new JsonObject();
            work.addProperty("secretOpenWhoKind", openWhoCode(res));
            work.addProperty("secretOpenWhoKindDesc", OPEN_WHO[Integer.parseInt(openWhoCode(res))]);
            work.addProperty("hideHr", res.hideHr);
            work.addProperty("hideHunter", res.hideHunter);
            JsonObject tel = UserStateHandler.telPrivacy.get(a.id);
            work.addProperty("telProtectOpen", tel != null && tel.has("telProtectOpen") && tel.get("telProtectOpen").getAsBoolean());
            // the contact time and limit kept with the phone protection; until one is saved, the first of each list
            String time = tel != null && tel.has("contactTime") ? tel.get("contactTime").getAsString() : HomeHandler.CONTACT_TIME[0][0];
            String limit = tel != null && tel.has("contactLimit") ? tel.get("contactLimit").getAsString() : HomeHandler.CONTACT_LIMIT[0][0];
            work.addProperty("contactTime", time);
            work.addProperty("contactTimeName", HomeHandler.name(HomeHandler.CONTACT_TIME, time));
            work.addProperty("contactLimit", limit);
            work.addProperty("contactLimitName", HomeHandler.name(HomeHandler.CONTACT_LIMIT, limit));
            work.addProperty("shieldCompNew", false);
            JsonObject o = new JsonObject();
            o.add("work", work);
            return LocalServer.ok(o);
        }
        if ("peiqi.get-job-title-type".equals(action)) {
            // type 1 marks a title whose wish is made of matched tags; no matched tags are kept
            // here, so every known title takes the ordinary form (type 0)
            if (HomeHandler.name(DictionaryHandler.JOB_TITLES, r.str("jobTitleCode")).isEmpty()) {
                return LocalServer.fail("5009", "职位不存在");
            }
            JsonObject type = new JsonObject();
            type.addProperty("type", 0);
            return LocalServer.ok(type);
        }
        if ("cresume.get-const-config".equals(action)) {
            return LocalServer.ok(constConfig(res));
        }
        if ("cresume.guide-updating-resume".equals(action)) {
            return LocalServer.ok(returnGuide(res));
        }
        if (action.contains("-label")) {
            return labels(action, r, res);
        }
        if ("cresume.app.work-exp-seg-example".equals(action)) {
            return LocalServer.ok(dutySample(r.str("title"), res));
        }
        if ("cresume.check-edu-info".equals(action)) {
            return LocalServer.ok(checkEdu(r.str("schoolName"), r.str("specialName")));
        }
        if ("cresume.app.del-job-want".equals(action)) {
            for (HomeHandler.JobWant w : HomeHandler.jobWants(a.id)) {
                if (String.valueOf(w.expectId).equals(r.str("id"))) {
                    HomeHandler.jobWants(a.id).remove(w);
                    return LocalServer.ok(null);
                }
            }
            return LocalServer.fail("5004", "求职意向不存在");
        }
        if ("cresume.send-resume-email".equals(action)) {
            // email holds the receiver and the copy addresses joined by commas; without a resume
            // id the mail goes without the resume
            if (!r.str("resId").isEmpty() && !res.resId.equals(r.str("resId"))) {
                return LocalServer.fail("5000", "简历不存在");
            }
            String[] to = r.str("email").split("\\s*[,，;；]\\s*");
            for (String mail : to) {
                if (!mail.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return LocalServer.fail("5002", "邮箱格式不正确");
                }
            }
            for (String mail : to) {
                res.mailedTo.add(mail.trim());
            }
            return LocalServer.ok(null);
        }
        String resId = r.str("resId", "encryResId", "resIdStr");
        // the steps after registering may come before the app knows a resume id: they fill the one resume
        if (!res.resId.equals(resId) && !(resId.isEmpty() && action.matches("cresume\\.(register\\..*|user\\.save-edu-exp|app\\..*-job-want-4guide.*)"))) {
            return LocalServer.fail("5000", "简历不存在");
        }
        if (!"cresume.get-single-work-exp".equals(action) && action.matches(".*(work-exp|work-experience|edu-exp|project-exp|language).*")) {
            return ResumeItems.handle(action, r, res);
        }
        switch (action) {
            case "cresume.app.get-base-info": {
                JsonObject o = new JsonObject();
                o.add("data", baseInfo(res));
                return LocalServer.ok(o);
            }
            case "cresume.app.my-detail":
                return LocalServer.ok(detail(res));
            case "cresume.app.get-preview-config": {
                JsonObject o = new JsonObject();
                o.addProperty("resumePreviewUrl", "https://m-c." + LocalServer.DOMAIN + "/resume/preview?resId=" + res.resId);
                o.addProperty("resumeTemplateUrl", "https://m-c." + LocalServer.DOMAIN + "/resume/template?resId=" + res.resId);
                return LocalServer.ok(o);
            }
            case "cresume.app.get-job-want-list": {
                JsonObject o = new JsonObject();
                o.addProperty("resId", res.resId);
                o.addProperty("isEnglishRes", res.english);
                if (res.baseInfo.has("workStatusCode")) {
                    o.add("workStatusCode", res.baseInfo.get("workStatusCode"));
                    o.add("workStatusName", res.baseInfo.get("workStatusName"));
                }
                o.add("jobWants", jobWants(res));
                return LocalServer.ok(o);
            }
            case "cresume.app.get-job-want": {
                JsonArray wants = jobWants(res);
                for (JsonElement w : wants) {
                    if (w.getAsJsonObject().get("id").getAsString().equals(r.str("id"))) {
                        JsonObject o = new JsonObject();
                        o.add("data", w);
                        o.addProperty("itemNum", wants.size());
                        return LocalServer.ok(o);
                    }
                }
                return LocalServer.fail("5004", "求职意向不存在");
            }
            case "cresume.app.save-job-want.v3":
                return saveJobWant(r, res);
            case "cresume.app.save-job-want-4guide.v3": {
                // the completion step's wish, with the work status chosen beside it
                JsonObject saved = saveJobWant(r, res);
                if ("0".equals(saved.get("code").getAsString()) && !r.str("workStatusCode").isEmpty()) {
                    // a campus job seeker by the resume or as registered (the base info's studentUser)
                    ApplyHandler.User u = ApplyHandler.user(a.id);
                    boolean campus = res.student || u != null && u.baseInfo != null && u.baseInfo.has("studentUser") && u.baseInfo.get("studentUser").getAsBoolean();
                    res.baseInfo.addProperty("workStatusCode", r.str("workStatusCode"));
                    res.baseInfo.addProperty("workStatusName", HomeHandler.name(campus ? HomeHandler.CAMPUS_HOPES : HomeHandler.SOCIAL_HOPES, r.str("workStatusCode")));
                }
                return saved;
            }
            case "cresume.app.get-job-want-4guide": {
                // the completion step's wish: the first one kept (none yet: no data)
                JsonArray wants = jobWants(res);
                JsonObject o = wants.size() == 0 ? null : wants.get(0).getAsJsonObject();
                if (o != null && res.baseInfo.has("workStatusCode")) {
                    o.add("workStatusCode", res.baseInfo.get("workStatusCode"));
                    o.add("workStatusName", res.baseInfo.get("workStatusName"));
                }
                return LocalServer.ok(o);
            }
            case "cresume.app.switch-with-job-want.v2": {
                // the switch of sub-role (isStudent: to campus) with the wish for it: the old
                // wishes are hidden, the new one is the resume's only wish
                List<HomeHandler.JobWant> wants = HomeHandler.jobWants(a.id);
                List<HomeHandler.JobWant> hidden = new java.util.ArrayList<>(wants);
                wants.clear();
                JsonObject saved = saveJobWant(r, res);
                if ("0".equals(saved.get("code").getAsString())) {
                    res.student = Boolean.parseBoolean(r.str("isStudent"));
                    res.baseInfo.addProperty("workStatusCode", r.str("workStatusCode"));
                    res.baseInfo.addProperty("workStatusName", HomeHandler.name(res.student ? HomeHandler.CAMPUS_HOPES : HomeHandler.SOCIAL_HOPES, r.str("workStatusCode")));
                } else {
                    wants.addAll(hidden);
                }
                return saved;
            }
            case "cresume.check-expect-salary":
                // no salary guidance is kept here: a range with its low end above the high end is
                // the only one offered a correction (guide type 1, optional): the same range in order
                JsonObject guide = new JsonObject();
                if (Integer.parseInt(r.str("wantSalaryLow")) > Integer.parseInt(r.str("wantSalaryHigh"))) {
                    guide.addProperty("guideType", 1);
                    guide.addProperty("guideSalaryLow", Integer.parseInt(r.str("wantSalaryHigh")));
                    guide.addProperty("guideSalaryHigh", Integer.parseInt(r.str("wantSalaryLow")));
                }
                return LocalServer.ok(guide);
            case "cresume.get-single-work-exp": {
                String workId = r.str("workId");
                for (JsonElement w : res.workExperiences) {
                    if (w.getAsJsonObject().get("id").getAsString().equals(workId)) {
                        JsonObject o = new JsonObject();
                        o.add("data", w.deepCopy());
                        o.addProperty("itemNum", res.workExperiences.size());
                        return LocalServer.ok(o);
                    }
                }
                return LocalServer.fail("5003", "工作经历不存在");
            }
            case "cresume.get-addition-info": {
                JsonObject o = new JsonObject();
                o.addProperty("data", res.additionalInfo);
                return LocalServer.ok(o);
            }
            case "cresume.app.save-additional-info":
                res.additionalInfo = r.str("info").trim().isEmpty() ? null : r.str("info");
                return LocalServer.ok(null);
            case "cresume.app.refresh":
                res.refreshTime = System.currentTimeMillis();
                return LocalServer.ok(null);
            case "cresume.user.default-resume-set":
                resume(a).englishDefault = res.english;
                return LocalServer.ok(null);
            case "cresume.get-selfassess-info": {
                JsonObject o = new JsonObject();
                o.addProperty("data", res.selfDescr);
                return LocalServer.ok(o);
            }
            case "cresume.app.save-self-descr": {
                String descr = r.str("descr");
                if (descr.trim().isEmpty()) {
                    return LocalServer.fail("5001", "请填写自我描述");
                }
                res.selfDescr = descr;
                return LocalServer.ok(null);
            }
            case "cresume.app.save-base-info":
                for (Map.Entry<String, JsonElement> f : r.data.entrySet()) {
                    if (!"resId".equals(f.getKey()) && f.getValue().isJsonPrimitive()) {
                        res.baseInfo.add(f.getKey(), f.getValue());
                    }
                }
                return LocalServer.ok(null);
            default:
                return LocalServer.ok(diagnosis(res));
        }
    }

    /**
     * Sends the resume as an attachment: params is a JSON object with encryResId and mailTo; the
     * address must look like an e-mail address and the resume must be the session's own.
     */
    private static JsonObject sendMail(LocalServer.Request r, Resume res) {
        JsonObject params;
        try {
            params = JsonParser.parseString(r.str("params")).getAsJsonObject();
        } catch (RuntimeException e) {
            return LocalServer.fail("400", "参数错误");
        }
        String mailTo = params.has("mailTo") ? params.get("mailTo").getAsString().trim() : "";
        String resId = params.has("encryResId") && !params.get("encryResId").isJsonNull() ? params.get("encryResId").getAsString() : res.resId;
        if (!mailTo.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return LocalServer.fail("5002", "邮箱格式不正确");
        }
        if (!res.resId.equals(resId)) {
            return LocalServer.fail("5000", "简历不存在");
        }
        res.mailedTo.add(mailTo);
        return LocalServer.ok(null);
    }

    /** The portfolio (PortfolioDtoBean's fields): its file, its pictures and its link. */
    private static JsonObject portfolio(Resume res) {
        JsonObject o = new JsonObject();
        o.addProperty("auditStatus", 1);
        if (res.portfolioFile != null) {
            o.add("portfolioFile", fileBean(res.portfolioFile));
        }
        if (!res.portfolioPictures.isEmpty()) {
            JsonArray pictures = new JsonArray();
            for (Upload up : res.portfolioPictures) {
                JsonObject p = new JsonObject();
                p.addProperty("pictureId", up.path);
                p.addProperty("accessPath", up.path);
                p.addProperty("notPassed", false);
                pictures.add(p);
            }
            JsonObject casing = new JsonObject();
            casing.add("pictures", pictures);
            casing.addProperty("notPassed", false);
            o.add("portfolioPicture", casing);
        }
        if (res.portfolioLink != null) {
            JsonObject link = new JsonObject();
            link.addProperty("link", res.portfolioLink);
            link.addProperty("notPassed", false);
            o.add("portfolioLink", link);
        }
        return o;
    }

    /** A stored file in the shape of PortfolioFileDtoBean (the name without its extension). */
    private static JsonObject fileBean(Upload up) {
        int dot = up.fileName.lastIndexOf('.');
        JsonObject file = new JsonObject();
        file.addProperty("fileId", up.path);
        file.addProperty("accessPath", up.path);
        file.addProperty("fileName", dot < 0 ? up.fileName : up.fileName.substring(0, dot));
        file.addProperty("fileExtension", dot < 0 ? "" : up.fileName.substring(dot + 1));
        file.addProperty("fileSize", up.content.length);
        file.addProperty("fileUploadTime", up.time);
        file.addProperty("notPassed", false);
        return file;
    }

    /**
     * The attachment resume: saving one parses its text (a line "自我评价：..." or "自我描述：..."
     * gives the self description); the sync card and the items to confirm offer what was parsed
     * and is not yet in the online resume.
     */
    private static JsonObject attachment(String action, LocalServer.Request r, Resume res, PassportHandler.Account a) {
        switch (action) {
            case "cresume.get-attachment-resume":
                return LocalServer.ok(res.attachment == null ? null : fileBean(res.attachment));
            case "cresume.save-attachment-resume": {
                String path = r.str("file");
                Upload up = uploads.get(path);
                if (up == null || !up.account.equals(a.id)) {
                    return LocalServer.fail("5006", "文件不存在，请重新上传");
                }
                res.attachment = rename(up, r.str("fileName"));
                parse(res);
                return LocalServer.ok(null);
            }
            case "cresume.attachment.sync-resume": {
                // the attachment is parsed again (completed 2); without one the sync fails (3)
                JsonObject o = new JsonObject();
                o.addProperty("completed", res.attachment == null ? 3 : 2);
                if (res.attachment != null) {
                    parse(res);
                }
                return LocalServer.ok(o);
            }
            case "cresume.attahcment.get-sync-card": {
                JsonObject o = new JsonObject();
                if (res.attachment != null && res.parsedSelfDescr != null && !res.parsedSelfDescr.equals(res.selfDescr)) {
                    o.addProperty("title", "附件简历解析完成");
                    o.addProperty("content", "有1项内容可同步到在线简历");
                }
                return LocalServer.ok(o);
            }
            default: {
                JsonObject o = new JsonObject();
                o.addProperty("encryResId", res.resId);
                o.add("workExperiences", new JsonArray());
                o.add("projectExperiences", new JsonArray());
                if (res.parsedSelfDescr != null && !res.parsedSelfDescr.equals(res.selfDescr)) {
                    JsonObject self = new JsonObject();
                    self.addProperty("itemId", res.resId + "-self");
                    self.addProperty("opType", res.selfDescr == null ? 1 : 2);
                    if (res.selfDescr != null) {
                        self.addProperty("currentItem", res.selfDescr);
                    }
                    self.addProperty("needConfirmItem", res.parsedSelfDescr);
                    o.add("selfAssessment", self);
                }
                return LocalServer.ok(o);
            }
        }
    }

    /** The upload renamed to the name the app sent (without its extension); as it is when none was sent. */
    private static Upload rename(Upload up, String name) {
        if (up != null && !name.trim().isEmpty()) {
            int dot = up.fileName.lastIndexOf('.');
            up.fileName = name.trim() + (dot < 0 ? "" : up.fileName.substring(dot));
        }
        return up;
    }

    /**
     * The feedback on the attachment's sync (feedbackId "sync-resume"): get offers one item for each
     * part that the attachment's parse gave (named as the sync steps name it), with the text parsed
     * and ticked as last submitted; submit keeps the items sent.
     */
    private static JsonObject feedback(String action, LocalServer.Request r, Resume res) {
        if (!"sync-resume".equals(r.str("feedbackId"))) {
            return LocalServer.fail("400", "参数错误");
        }
        if ("cresume.submit-feedback".equals(action)) {
            JsonElement sent = r.data.get("feedbackItems");
            if (sent != null && sent.isJsonPrimitive()) {
                sent = JsonParser.parseString(sent.getAsString());
            }
            if (sent == null || !sent.isJsonArray() || sent.getAsJsonArray().size() == 0) {
                return LocalServer.fail("400", "请选择反馈内容");
            }
            while (res.syncFeedback.size() > 0) {
                res.syncFeedback.remove(0);
            }
            res.syncFeedback.addAll(sent.getAsJsonArray());
            return LocalServer.ok(null);
        }
        JsonArray items = new JsonArray();
        if (res.attachment != null && res.parsedSelfDescr != null) {
            JsonObject item = new JsonObject();
            item.addProperty("content", "自我评价");
            item.addProperty("reason", res.parsedSelfDescr);
            boolean checked = false;
            for (JsonElement kept : res.syncFeedback) {
                JsonObject k = kept.getAsJsonObject();
                checked |= k.has("content") && "自我评价".equals(k.get("content").getAsString()) && k.has("isCheck") && k.get("isCheck").getAsBoolean();
            }
            item.addProperty("isCheck", checked);
            items.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("feedbackItems", items);
        return LocalServer.ok(o);
    }

    /** The job titles of the dictionary that match the typed text (DictionaryHandler's title hint), each with its path of categories. */
    private static JsonObject titleSuggest(String keyword) {
        JsonArray list = new JsonArray();
        for (JsonElement t : DictionaryHandler.titleSuggest(keyword.trim()).getAsJsonArray("titleFormList")) {
            String code = t.getAsJsonObject().get("jobtitleCode").getAsString();
            JsonArray path = new JsonArray();
            for (int end = 3; end <= code.length(); end += 2) {
                path.add(HomeHandler.name(DictionaryHandler.JOB_TITLES, code.substring(0, end)));
            }
            JsonObject o = new JsonObject();
            o.add("title", t.getAsJsonObject().get("title"));
            o.addProperty("jobtitleCode", code);
            o.add("jobtitleName", path);
            o.addProperty("type", 0);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("suggestList", list);
        return o;
    }

    /**
     * The companies known here whose full name holds the typed text (CompanyEditHandler's name hint:
     * those with jobs or recruiters), with the short name, industry, kind and scale that their page
     * keeps, else the industry of one of their jobs.
     */
    private static JsonObject companySuggest(String typed) {
        JsonArray comps = new JsonArray();
        for (JsonElement name : CompanyEditHandler.nameSuggest(typed.trim()).getAsJsonArray("compNames")) {
            String full = name.getAsString();
            CompanyEditHandler.CompanyPage page = CompanyEditHandler.companyPages.get(full);
            JsonObject c = new JsonObject();
            c.addProperty("compFullName", full);
            c.addProperty("compShortName", page == null || page.showName == null || page.showNameInAudit ? "" : page.showName);
            String[] industry = page == null ? null : page.choices.get("industrys");
            synchronized (JobsHandler.jobs) {
                for (JobsHandler.Job job : JobsHandler.jobs.values()) {
                    if (industry == null && full.equals(job.company) && !job.industry.isEmpty()) {
                        industry = new String[]{job.industry, HomeHandler.name(DictionaryHandler.INDUSTRIES, job.industry)};
                    }
                }
            }
            if (industry != null) {
                c.addProperty("industry", industry[0].split(",")[0]);
                c.addProperty("industryName", industry[1].split("·")[0]);
            }
            for (String field : new String[]{"kind", "scale"}) {
                String[] chosen = page == null ? null : page.choices.get(field);
                if (chosen != null) {
                    c.addProperty(field, chosen[0]);
                    c.addProperty(field + "Name", chosen[1]);
                }
            }
            comps.add(c);
        }
        JsonObject o = new JsonObject();
        o.add("comps", comps);
        return o;
    }

    /** Parses the attachment resume's text: a line "自我评价：..." or "自我描述：..." gives the self description. */
    private static void parse(Resume res) {
        res.parsedSelfDescr = null;
        String text = new String(res.attachment.content, java.nio.charset.StandardCharsets.UTF_8);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?m)^\\s*自我(?:评价|描述)[：:]\\s*(.+?)\\s*$").matcher(text);
        if (m.find()) {
            res.parsedSelfDescr = m.group(1);
        }
    }

    /**
     * The file store's upload: a multipart form with the directory (part "dir") and the file (part
     * "file" with its file name); the file is kept under a new path in that directory.
     */
    private static JsonObject upload(LocalServer.Request r, PassportHandler.Account a) {
        String type = r.header("content-type");
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return LocalServer.fail("400", "不是文件上传");
        }
        String boundary = "--" + type.substring(b + "boundary=".length()).replace("\"", "").trim();
        String dir = "";
        String fileName = null;
        byte[] content = null;
        // one char a byte, so that a file's content is kept whole
        String body = new String(r.raw, java.nio.charset.StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (file.find()) {
                fileName = new String(file.group(1).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), java.nio.charset.StandardCharsets.UTF_8);
                content = value.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
            } else if (name.find() && "dir".equals(name.group(1))) {
                dir = value.trim();
            }
        }
        if (fileName == null || content == null || content.length == 0) {
            return LocalServer.fail("400", "文件为空");
        }
        int dot = fileName.lastIndexOf('.');
        String path = (dir.endsWith("/") ? dir : dir + "/") + a.id + "-" + (uploads.size() + 1) + (dot < 0 ? "" : fileName.substring(dot));
        Upload up = new Upload(path, a.id, fileName, content);
        uploads.put(path, up);
        AccountHandler.files.put(path.replaceFirst("^/", ""), content);
        JsonObject o = new JsonObject();
        o.addProperty("filePath", path);
        o.addProperty("fileLength", content.length);
        o.addProperty("uploadSuccessTime", up.time);
        return LocalServer.ok(o);
    }

    /**
     * Blocking companies: suggest and search find known companies by a part of their name, save
     * and delete change the resume's blocked list, list returns it (after lastId, the last id of
     * the previous page). fixedcomps gives the companies that go with a suggested one: itself, as
     * the stand-in keeps no company groups.
     */
    private static JsonObject shield(String action, LocalServer.Request r, Resume res) {
        JsonObject o = new JsonObject();
        switch (action) {
            case "usercx.privacy.shield-comp-guide":
                // no blocking keywords of the old kind to convert, so the guide is done
                o.addProperty("confirmed", true);
                o.add("matchList", new JsonArray());
                o.add("noMatchList", new JsonArray());
                return LocalServer.ok(o);
            case "usercx.app.privacy.shield-comp-suggest":
            case "usercx.privacy.shield-comp-search": {
                String keyword = r.str("keyword").trim();
                if (keyword.isEmpty()) {
                    return LocalServer.fail("400", "请输入公司名称");
                }
                JsonArray found = new JsonArray();
                for (Map.Entry<String, String> c : new java.util.TreeMap<>(companies).entrySet()) {
                    if (c.getValue().contains(keyword)) {
                        found.add(company(c.getKey(), res));
                    }
                }
                if (action.endsWith("suggest")) {
                    o.add("comps", found);
                } else {
                    o.addProperty("hasNextPage", false);
                    o.add("datas", r.str("curPage").matches("0?") ? found : new JsonArray());
                }
                return LocalServer.ok(o);
            }
            case "usercx.privacy.shield-comp-fixedcomps": {
                String id = r.str("compId");
                if (!companies.containsKey(id)) {
                    return LocalServer.fail("5004", "公司不存在");
                }
                JsonArray related = new JsonArray();
                related.add(company(id, res));
                o.addProperty("totalCnt", 1);
                o.add("datas", related);
                return LocalServer.ok(o);
            }
            case "usercx.app.privacy.shield-comp-save": {
                JsonElement ids = r.data.get("compIds");
                if (ids != null && ids.isJsonPrimitive()) {
                    ids = JsonParser.parseString(ids.getAsString());
                }
                if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
                    return LocalServer.fail("400", "请选择公司");
                }
                for (JsonElement id : ids.getAsJsonArray()) {
                    if (!companies.containsKey(id.getAsString())) {
                        return LocalServer.fail("5004", "公司不存在");
                    }
                }
                for (JsonElement id : ids.getAsJsonArray()) {
                    if (!res.shieldedCompanies.contains(id.getAsString())) {
                        res.shieldedCompanies.add(id.getAsString());
                    }
                }
                return LocalServer.ok(null);
            }
            case "usercx.privacy.shield-comp-delete":
                res.shieldedCompanies.remove(r.str("compId", "companyId", "id"));
                return LocalServer.ok(null);
            case "usercx.privacy.shield-comp-save-by-name": {
                // a job card's menu blocks the company by its name: one the server knows, or one that posts jobs
                String name = r.str("compName");
                String id = null;
                for (Map.Entry<String, String> c : companies.entrySet()) {
                    id = c.getValue().equals(name) ? c.getKey() : id;
                }
                if (id == null && JobsHandler.companies.containsKey(name)) {
                    id = addCompany(name);
                }
                if (id == null) {
                    return LocalServer.fail("5004", "公司不存在");
                }
                if (res.shieldedCompanies.contains(id)) {
                    return LocalServer.fail("103035003", "该公司已经被屏蔽");
                }
                res.shieldedCompanies.add(id);
                return LocalServer.ok(null);
            }
            default: {
                JsonArray list = new JsonArray();
                String lastId = r.str("lastId");
                boolean after = lastId.isEmpty() || "0".equals(lastId);
                for (String id : res.shieldedCompanies) {
                    if (after) {
                        list.add(company(id, res));
                    }
                    after = after || id.equals(lastId);
                }
                o.addProperty("hasNextPage", false);
                o.addProperty("totalCnt", res.shieldedCompanies.size());
                o.add("datas", list);
                return LocalServer.ok(o);
            }
        }
    }

    /** Whether the job seeker blocked the company of this name: its jobs are left out of the lists. */
    static boolean blocks(PassportHandler.Account a, String name) {
        for (String id : resume(a).shieldedCompanies) {
            if (name.equals(companies.get(id))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject company(String id, Resume res) {
        JsonObject c = new JsonObject();
        c.addProperty("companyId", id);
        c.addProperty("companyName", companies.get(id));
        c.addProperty("compShowName", companies.get(id));
        c.addProperty("companyType", 0);
        c.addProperty("shielded", res.shieldedCompanies.contains(id));
        return c;
    }

    /**
     * What the returning-user guide asks to confirm: the job wishes, then the latest work
     * experience, when there is one.
     */
    private static JsonObject returnGuide(Resume res) {
        JsonObject o = new JsonObject();
        o.addProperty("encryResId", res.resId);
        int wants = HomeHandler.jobWants(res.account.id).size();
        o.addProperty("expectTip", wants == 0
                ? "好久不见，添加求职意向，为你推荐更合适的职位"
                : "好久不见，你有" + wants + "个求职意向，看看是否需要更新");
        JsonObject latest = ResumeItems.latestWork(res.workExperiences);
        if (latest != null) {
            o.add("workExpId", latest.get("id"));
            o.addProperty("workTip", "你在" + latest.get("compName").getAsString() + "的工作经历是否有变化？");
        }
        return o;
    }

    /** The field rules of the resume forms (zh and en), keyed as the app's validator asks for them. */
    /**
     * The resume constants: the industry a new job wish starts with is that of the latest work
     * experience (its first industry code), else the first second-level industry of the dictionary.
     */
    private static JsonObject constConfig(Resume res) {
        String code = null;
        if (res.workExperiences.size() > 0) {
            JsonElement industries = ResumeItems.latestWork(res.workExperiences).get("industries");
            if (industries != null && industries.isJsonArray() && industries.getAsJsonArray().size() > 0) {
                code = industries.getAsJsonArray().get(0).getAsString();
            }
        }
        for (String[] row : DictionaryHandler.INDUSTRIES) {
            if (code == null ? !row[1].isEmpty() : row[0].equals(code)) {
                JsonObject industry = new JsonObject();
                industry.addProperty("code", row[0]);
                industry.addProperty("name", row[2]);
                industry.addProperty("enName", row[3]);
                JsonObject o = new JsonObject();
                o.add("defaultJobWantIndustry", industry);
                return o;
            }
        }
        return new JsonObject();
    }

    /**
     * The skill labels: the load gives the resume's own labels and, as suggestions, the labels and
     * job titles of its work experiences and the titles of its job wishes; the save keeps the list
     * sent (10 at most); the suggestion while typing gives the suggestions that contain the text.
     */
    private static JsonObject labels(String action, LocalServer.Request r, Resume res) {
        JsonObject o = new JsonObject();
        if ("cresume.app.save-personal-labels".equals(action)) {
            JsonElement sent = r.data.get("labels");
            if (sent != null && sent.isJsonPrimitive()) {
                sent = JsonParser.parseString(sent.getAsString());
            }
            if (sent == null || !sent.isJsonArray()) {
                return LocalServer.fail("400", "参数错误");
            }
            if (sent.getAsJsonArray().size() > 10) {
                return LocalServer.fail("5012", "最多可添加10个标签");
            }
            JsonArray kept = new JsonArray();
            for (JsonElement l : sent.getAsJsonArray()) {
                JsonElement name = l.getAsJsonObject().get("label");
                if (name == null || name.getAsString().trim().isEmpty()) {
                    return LocalServer.fail("5012", "标签不能为空");
                }
                JsonObject label = new JsonObject();
                label.addProperty("code", l.getAsJsonObject().has("code") ? l.getAsJsonObject().get("code").getAsString() : "");
                label.addProperty("label", name.getAsString().trim());
                kept.add(label);
            }
            while (res.labels.size() > 0) {
                res.labels.remove(0);
            }
            res.labels.addAll(kept);
            return LocalServer.ok(null);
        }
        java.util.Set<String> names = new java.util.LinkedHashSet<>();
        for (JsonElement w : res.workExperiences) {
            JsonObject work = w.getAsJsonObject();
            if (work.has("labels")) {
                for (JsonElement l : work.getAsJsonArray("labels")) {
                    names.add(l.getAsString());
                }
            }
            for (String f : new String[]{"jobTitleName", "title"}) {
                if (work.has(f)) {
                    names.add(work.get(f).getAsString());
                }
            }
        }
        for (HomeHandler.JobWant w : HomeHandler.jobWants(res.account.id)) {
            names.add(HomeHandler.name(DictionaryHandler.JOB_TITLES, w.jobTitleCode));
        }
        JsonArray suggest = new JsonArray();
        for (String name : names) {
            if (!name.trim().isEmpty() && name.toLowerCase().contains(r.str("label").toLowerCase())) {
                JsonObject label = new JsonObject();
                label.addProperty("code", "");
                label.addProperty("label", name.trim());
                suggest.add(label);
            }
        }
        if ("cresume.suggest-personal-label".equals(action)) {
            o.add("labels", suggest);
        } else {
            o.add("userLabels", res.labels.deepCopy());
            o.add("suggestLabels", suggest);
        }
        return LocalServer.ok(o);
    }

    /**
     * The sample duty for a job title: the duty of a kept work experience of that title in
     * another job seeker's resume; none when no one wrote one. The icon is the writer's photo.
     */
    private static JsonObject dutySample(String title, Resume own) {
        JsonObject o = new JsonObject();
        for (Resume other : resumes.values()) {
            for (JsonElement w : other == own ? new JsonArray() : other.workExperiences) {
                JsonObject work = w.getAsJsonObject();
                if (work.has("title") && title.equals(work.get("title").getAsString())
                        && work.has("duty") && !work.get("duty").getAsString().isEmpty()) {
                    o.addProperty("example", work.get("duty").getAsString());
                    o.addProperty("icon", other.baseInfo.has("photo") ? other.baseInfo.get("photo").getAsString() : "");
                }
            }
        }
        return o;
    }

    /** The distinct names under the field of every kept education entry that contain the typed text; none for no text. */
    private static Set<String> eduNames(String field, String typed) {
        Set<String> names = new LinkedHashSet<>();
        String key = typed.trim().toLowerCase();
        if (key.isEmpty()) {
            return names;
        }
        for (Resume res : resumes.values()) {
            for (JsonElement e : res.eduExperiences) {
                JsonElement name = e.getAsJsonObject().get(field);
                if (name != null && !name.getAsString().isEmpty() && name.getAsString().toLowerCase().contains(key)) {
                    names.add(name.getAsString());
                }
            }
        }
        return names;
    }

    /**
     * The check of a school and a major before the save: a school name that names no school
     * (大学, 学院, 学校, 中学...) gives guide type 1, a major with digits or signs gives 2, else 0.
     */
    private static JsonObject checkEdu(String school, String major) {
        JsonObject o = new JsonObject();
        if (!school.trim().matches("(?i).*(大学|学院|学校|中学|高中|中专|技校|职高|党校|分校|校区|university|college|school|institute).*")) {
            o.addProperty("eduGuideType", 1);
        } else if (!major.trim().matches("[\\p{IsHan}A-Za-z（）()、·\\s]*")) {
            o.addProperty("eduGuideType", 2);
        } else {
            o.addProperty("eduGuideType", 0);
        }
        return o;
    }

    /** Who may see the resume, by its code "0" to "3". */
    private static final String[] OPEN_WHO = {"均可查看", "对企业HR隐藏", "对猎头隐藏", "对企业HR、猎头均隐藏"};

    /** The visibility code of the resume: 1 hidden from HR, 2 from headhunters, 3 from both. */
    private static String openWhoCode(Resume res) {
        return String.valueOf((res.hideHr ? 1 : 0) + (res.hideHunter ? 2 : 0));
    }

    /** The account's job wishes (kept by HomeHandler) as the resume shows them (ApplyWishInfoBean). */
    private static JsonArray jobWants(Resume res) {
        JsonArray list = new JsonArray();
        for (HomeHandler.JobWant w : HomeHandler.jobWants(res.account.id)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", w.expectId);
            o.addProperty("encryResId", res.resId);
            o.addProperty("jobTitleCode", w.jobTitleCode);
            o.addProperty("jobTitleName", HomeHandler.name(DictionaryHandler.JOB_TITLES, w.jobTitleCode));
            o.addProperty("dqCode", w.dqCode);
            o.addProperty("dqName", HomeHandler.name(DictionaryHandler.AREAS, w.dqCode));
            o.addProperty("wantSalaryLow", w.salaryLower);
            o.addProperty("wantSalaryHigh", w.salaryUpper);
            o.addProperty("wantSalaryMonths", w.salaryMonths);
            list.add(o);
        }
        return list;
    }

    /**
     * Saves a job wish: a new one without an id (three at most), else the resume's wish of that id.
     * Job title, city and the salary range are required.
     */
    private static JsonObject saveJobWant(LocalServer.Request r, Resume res) {
        String jobTitle = r.str("jobtitle");
        String dq = r.str("dq");
        String low = r.str("wantSalaryLow");
        String high = r.str("wantSalaryHigh");
        if (jobTitle.isEmpty() || dq.isEmpty() || low.isEmpty() || high.isEmpty()) {
            return LocalServer.fail("5007", "请填写期望职位、期望城市和期望薪资");
        }
        String months = r.str("wantSalaryMonths");
        List<HomeHandler.JobWant> wants = HomeHandler.jobWants(res.account.id);
        HomeHandler.JobWant want = null;
        String id = r.str("id");
        if (id.isEmpty()) {
            if (wants.size() >= 3) {
                return LocalServer.fail("5008", "最多添加3个求职意向");
            }
            want = HomeHandler.addJobWant(res.account.id, jobTitle, dq, Integer.parseInt(low), Integer.parseInt(high));
        } else {
            for (HomeHandler.JobWant w : wants) {
                if (String.valueOf(w.expectId).equals(id)) {
                    want = w;
                }
            }
            if (want == null) {
                return LocalServer.fail("5004", "求职意向不存在");
            }
            want.jobTitleCode = jobTitle;
            want.dqCode = dq;
            want.salaryLower = Integer.parseInt(low);
            want.salaryUpper = Integer.parseInt(high);
        }
        if (!months.isEmpty()) {
            want.salaryMonths = Integer.parseInt(months);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", want.expectId);
        return LocalServer.ok(o);
    }

    /** HomeHandler's rules of every resume field, with the resume pages' own texts over them. */
    private static JsonObject validationConfig() {
        JsonObject zh = HomeHandler.validationConfig(true);
        // the pages ask for 10 to 1000 characters (优势亮点为10-1000个字)
        JsonObject self = rule("介绍一下你的优势和特长", "自我描述", true, 1000, "请填写自我描述，10-1000个字");
        self.getAsJsonObject("validation").addProperty("minLength", 10);
        zh.add("resume_selfEvaluation", self);
        zh.add("resume_realName", rule("请输入真实姓名", "姓名", true, 20, "请填写姓名，最多20字"));
        zh.add("resume_eduExpMajor", rule("请输入专业名称", "专业", true, 50, "请填写专业，最多50字"));
        zh.add("resume_additionalInfo", rule("请填写附加信息，如获奖、证书等", "附加信息", false, 1000, "附加信息最多1000字"));
        JsonObject en = HomeHandler.validationConfig(false);
        en.add("resume_selfEvaluation", rule("Your strengths", "Self evaluation", true, 2000, "Please fill in the self evaluation"));
        en.add("resume_realName", rule("Your name", "Name", true, 60, "Please fill in your name"));
        en.add("resume_eduExpMajor", rule("Your major", "Major", true, 100, "Please fill in your major"));
        en.add("resume_additionalInfo", rule("Awards, certificates...", "Additional info", false, 10000, "At most 10000 characters"));
        JsonObject o = new JsonObject();
        o.add("zhValidationConfig", zh);
        o.add("enValidationConfig", en);
        return o;
    }

    private static JsonObject rule(String placeholder, String sph, boolean required, int maxLength, String message) {
        JsonObject v = new JsonObject();
        v.addProperty("required", required);
        v.addProperty("maxLength", maxLength);
        v.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.addProperty("placeholder", placeholder);
        o.addProperty("sph", sph);
        o.add("validation", v);
        return o;
    }

    /**
     * The content check of resume texts: contact details (a phone number or an e-mail address) are
     * flagged with code 1, anything else passes with code 0.
     */
    private static JsonObject checkContent(String text) {
        JsonArray tips = new JsonArray();
        if (text.matches("(?s).*1\\d{10}.*")) {
            tips.add("手机号");
        }
        if (text.matches("(?s).*[\\w.]+@[\\w.]+.*")) {
            tips.add("邮箱");
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", tips.size() == 0 ? "0" : "1");
        o.add("tips", tips);
        return o;
    }

    /**
     * The resume's base info over the registration's, which stand for one person: the name, sex, birth,
     * city and start of work entered at registration fill what the resume has none of; the birth month
     * (the resume's birthday as saved, else the registration's birth date) gives the age.
     */
    static JsonObject baseInfo(Resume res) {
        ApplyHandler.User u = ApplyHandler.user(res.account.id);
        JsonObject reg = u == null || u.baseInfo == null ? new JsonObject() : u.baseInfo;
        JsonObject base = res.baseInfo.deepCopy();
        String[][] fields = {{"realName", "userName"}, {"realName", "name"}, {"sex", "sexName"}, {"sexName", "sexName"},
                {"birthYearMonth", "birthday"}, {"birthYearMonth", "birthDate"}, {"cityCode", "dq"},
                {"startJob", "startJob"}, {"startJobMonth", "startJobMonth"}, {"showPrivacyName", "showPrivacyName"}};
        for (String[] f : fields) {
            JsonObject from = "birthday".equals(f[1]) ? res.baseInfo : reg;
            if (!base.has(f[0]) && from.has(f[1])) {
                base.add(f[0], from.get(f[1]));
            }
        }
        if (base.has("cityCode") && !base.has("cityName")) {
            base.addProperty("cityName", HomeHandler.name(DictionaryHandler.AREAS, base.get("cityCode").getAsString()));
        }
        String birth = base.has("birthYearMonth") ? base.get("birthYearMonth").getAsString() : "";
        if (birth.matches("\\d{4}(0[1-9]|1[0-2]).*")) {
            java.time.LocalDate born = java.time.LocalDate.of(Integer.parseInt(birth.substring(0, 4)), Integer.parseInt(birth.substring(4, 6)), 1);
            base.addProperty("age", java.time.Period.between(born, java.time.LocalDate.now()).getYears());
        }
        return base;
    }

    private static JsonObject detail(Resume res) {
        JsonObject o = new JsonObject();
        o.addProperty("resId", res.resId);
        o.addProperty("isDefaultRes", res.english == resume(res.account).englishDefault);
        o.addProperty("isEnglish", res.english);
        JsonObject base = baseInfo(res);
        if (!base.has("showName") && base.has("realName")) {
            base.add("showName", base.get("realName"));
        }
        // the work age (workAge years and workAgeMonth months) from the start of work: startJob, startJobMonth
        Integer years = JobsHandler.workYears(base);
        if (years != null) {
            String month = base.has("startJobMonth") ? base.get("startJobMonth").getAsString() : "";
            int months = month.matches("\\d+") ? java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1 - Integer.parseInt(month) : 0;
            years -= months < 0 ? 1 : 0;
            base.addProperty("workAge", Math.max(0, years));
            base.addProperty("workAgeMonth", years < 0 ? 0 : (months + 12) % 12);
        }
        o.add("baseInfo", base);
        if (res.selfDescr != null) {
            o.addProperty("selfDescr", res.selfDescr);
        }
        o.add("workExperiences", res.workExperiences.deepCopy());
        o.add("eduExperiences", res.eduExperiences.deepCopy());
        o.add("projectExperiences", res.projectExperiences.deepCopy());
        o.add("jobWants", jobWants(res));
        o.add("languages", res.languages.deepCopy());
        o.add("labels", res.labels.deepCopy());
        if (res.additionalInfo != null) {
            o.addProperty("additionalInfo", res.additionalInfo);
        }
        if (res.attachment != null) {
            o.add("attachmentResume", fileBean(res.attachment));
        }
        if (res.portfolioFile != null || res.portfolioLink != null || !res.portfolioPictures.isEmpty()) {
            o.add("portfolio", portfolio(res));
        }
        o.addProperty("baseCompleted", base.has("realName"));
        o.addProperty("workCompleted", res.workExperiences.size() > 0);
        o.addProperty("eduCompleted", res.eduExperiences.size() > 0);
        o.addProperty("jobWantCompleted", jobWants(res).size() > 0);
        return o;
    }

    /** One card for each section the resume still lacks; its 去完善 opens that section's page for the resume. */
    private static JsonObject diagnosis(Resume res) {
        JsonArray cards = new JsonArray();
        if (res.workExperiences.size() == 0) {
            cards.add(card(1, "工作经历", "补充工作经历，让招聘方更了解你", "workExp", res));
        }
        if (res.eduExperiences.size() == 0) {
            cards.add(card(2, "教育经历", "补充教育经历，提升简历完整度", "eduExp", res));
        }
        if (res.selfDescr == null || res.selfDescr.isEmpty()) {
            cards.add(card(3, "自我评价", "写一段自我评价，展示你的优势", "selfDesc", res));
        }
        JsonObject o = new JsonObject();
        o.addProperty("diagnosisCount", cards.size());
        o.add("diagnosisCards", cards);
        return o;
    }

    private static JsonObject card(int modelCode, String name, String content, String page, Resume res) {
        JsonObject c = new JsonObject();
        c.addProperty("completeLink", "lptd://lp/p/" + page + "?params="
                + java.net.URLEncoder.encode("{\"resId\":\"" + res.resId + "\"}", java.nio.charset.StandardCharsets.UTF_8));
        c.addProperty("modelCode", modelCode);
        c.addProperty("modelName", name);
        c.addProperty("content", content);
        c.addProperty("completeButton", "去完善");
        c.addProperty("ignoreType", 0);
        return c;
    }
}
