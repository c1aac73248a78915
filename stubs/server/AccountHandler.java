// Stand-in for the app's own servers: the job seeker's account side (base info, WeChat binding, phone binding, logout, secretary notices, notice settings, feedback and uploads; the recruiter's access check as a fallback).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Works on the job seeker's record that ApplyHandler keeps (register made it); every call needs
 * the session of a passport login.
 */
public class AccountHandler {

    /** The users whose WeChat is bound (the WeChat authorisation saves it), by passport account id. */
    public static final Map<String, Boolean> wechatBound = new ConcurrentHashMap<>();

    /** A secretary notice (SecretaryMessageDto) of one secretary (secretaryType: 0 the app's secretary, 1 the job secretary 求职小秘书). */
    public static class Notice {
        public final long msgId;
        public final long msgDate = System.currentTimeMillis();
        public final int secretaryType;
        public final String title;
        public final String message;
        /** Set once the secretary's page lists it. */
        public boolean read;

        Notice(long msgId, int secretaryType, String title, String message) {
            this.msgId = msgId;
            this.secretaryType = secretaryType;
            this.title = title;
            this.message = message;
        }
    }

    /** Each user's secretary notices, oldest first, by passport account id. */
    static final Map<String, List<Notice>> notices = new ConcurrentHashMap<>();
    /** The secretary types each user muted ("id:type"). */
    static final List<String> muted = Collections.synchronizedList(new ArrayList<String>());
    static long nextMsgId = 1000;

    /** Uploaded files by id (lpfsId): the part's file name. */
    public static final Map<String, String> uploads = new ConcurrentHashMap<>();
    /** The uploaded files' content by id, which the image host serves (LocalServer). */
    static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The feedback received (FeedBackParam), in order. */
    public static final List<JsonObject> feedbacks = Collections.synchronizedList(new ArrayList<JsonObject>());
    static int nextUpload = 1;

    /** How an application (a job the user applied to) went on (ApplyListForm's progress). */
    public static class Progress {
        public final long id;
        final String accountId;
        final long jobId;
        public final long applyTime = System.currentTimeMillis();
        /** The apply status code (0 not viewed, 1 viewed, 2 interested, 3 interview, 4 unsuitable; the global constants' applyStatuses list the tabs: "000" all, 1, 2, 3). */
        public int status;
        /** The steps so far, oldest first: {time, text}. */
        public final List<Object[]> steps = Collections.synchronizedList(new ArrayList<Object[]>());

        Progress(long id, String accountId, long jobId) {
            this.id = id;
            this.accountId = accountId;
            this.jobId = jobId;
            steps.add(new Object[]{applyTime, "简历已投递"});
        }

        /** The employer moved the application on (viewed it, asked for an interview...); the job secretary tells the user. */
        public void advance(int status, String step) {
            this.status = status;
            steps.add(new Object[]{System.currentTimeMillis(), step});
            ApplyHandler.User u = ApplyHandler.user(accountId);
            JobsHandler.Job job = JobsHandler.jobs.get(jobId);
            if (u != null && job != null) {
                notice(u, 1, job.title + "：" + step, "你投递的" + job.company + "「" + job.title + "」：" + step + "。");
            }
        }
    }

    /** The progress of each application ("account id:job id"), made when the list first shows it. */
    static final Map<String, Progress> progress = new ConcurrentHashMap<>();
    /** Applications the user deleted from the list ("account id:job id"). */
    static final List<String> deleted = Collections.synchronizedList(new ArrayList<String>());
    static long nextApplication = 5001;

    /** The progress of the user's application to the job (JobsHandler keeps which jobs were applied to). */
    public static synchronized Progress progress(String accountId, long jobId) {
        Progress p = progress.get(accountId + ":" + jobId);
        if (p == null) {
            p = new Progress(nextApplication++, accountId, jobId);
            progress.put(accountId + ":" + jobId, p);
        }
        return p;
    }

    static void reset() {
        progress.clear();
        deleted.clear();
        wechatBound.clear();
        uploads.clear();
        files.clear();
        feedbacks.clear();
        notices.clear();
        muted.clear();
    }

    /**
     * Binds a phone number to the logged-in account (TelBindParam): the SMS code last sent to that
     * number must match, and the number must not belong to another account.
     */
    private static synchronized JsonObject bindTel(LocalServer.Request r) {
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("1006", "登录已失效，请重新登录");
        }
        String tel = r.str("tel");
        String sent = PassportHandler.smsCodes.get(tel);
        if (sent == null) {
            return LocalServer.fail("1002", "请先获取验证码");
        }
        if (!sent.equals(r.str("code"))) {
            return LocalServer.fail("1003", "验证码错误");
        }
        PassportHandler.Account owner = PassportHandler.accounts.get(tel);
        if (owner != null && owner != a) {
            return LocalServer.fail("1009", "该手机号已绑定其他账号");
        }
        PassportHandler.smsCodes.remove(tel);
        if (a.tel != null) {
            PassportHandler.accounts.remove(a.tel);
        }
        a.tel = tel;
        PassportHandler.accounts.put(tel, a);
        return LocalServer.ok(null);
    }

    /** The user's notices, oldest first; the secretary greets a registered user first. */
    public static synchronized List<Notice> notices(ApplyHandler.User u) {
        List<Notice> list = notices.get(u.account.id);
        if (list == null) {
            list = Collections.synchronizedList(new ArrayList<Notice>());
            String tel = u.account.tel == null ? "" : u.account.tel.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            list.add(new Notice(nextMsgId++, 0, "欢迎来到职途", "你已用手机号 " + tel + " 注册，完善简历后就能投递心仪的职位。"));
            notices.put(u.account.id, list);
        }
        return list;
    }

    /** Adds a notice from the secretary of this type to the user. */
    static synchronized void notice(ApplyHandler.User u, int secretaryType, String title, String message) {
        notices(u).add(new Notice(nextMsgId++, secretaryType, title, message));
    }

    /** Whether the user muted the secretary of this type. */
    public static boolean muted(String accountId, int type) {
        return muted.contains(accountId + ":" + type);
    }

    static JsonObject handle(LocalServer.Request r) {
        String action = r.action();
        if ("/upload/public-files.json".equals(r.path) || "/upload/private-files.json".equals(r.path)) {
            return upload(r);
        }
        if ("passport.secret.mandatory-tel-binding".equals(action)) {
            return bindTel(r);
        }
        switch (action) {
            case "pupa.public.auth.logout":
            case "cbp.touchway.logout-token":
                // the app drops its cookies before these: the device signs off whoever was on it
                return LocalServer.ok(null);
            case "cresume.register.app.register-user-info":
            case "usercx.user.get-bind-status":
            case "usercx.user.unbind":
            case "cmsg.secretary-msg":
            case "cmsg.mute-setting":
            case "usercx.user.v2.set-push-setting":
            case "saman.feedback.submit":
            case "capply.user.apply-pages":
            case "capply.user.delete-my-apply-log":
            case "capply.app.ats.exist-record":
            case "pupa.user.show-top-banner":
                break;
            default:
                return null;
        }
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("1006", "登录已失效，请重新登录");
        }
        ApplyHandler.User u = ApplyHandler.user(a.id);
        if (u == null) {
            return LocalServer.fail("1010", "用户未注册");
        }
        switch (action) {
            case "cresume.register.app.register-user-info":
                return saveBaseInfo(r, u);
            case "usercx.user.get-bind-status":
                // BindStatusResult: 1 bound, 0 not yet
                boolean bound = Boolean.TRUE.equals(wechatBound.get(a.id));
                JsonObject status = new JsonObject();
                status.addProperty("status", bound ? 1 : 0);
                status.addProperty("descr", bound ? "已绑定" : "未绑定");
                return LocalServer.ok(status);
            case "usercx.user.unbind":
                if (wechatBound.remove(a.id) == null) {
                    return LocalServer.fail("400", "未绑定微信");
                }
                return LocalServer.ok(new JsonObject());
            case "cmsg.secretary-msg":
                return secretaryMessages(r, u);
            case "cmsg.mute-setting":
                String key = a.id + ":" + r.str("type");
                muted.remove(key);
                if (Boolean.parseBoolean(r.str("mute"))) {
                    muted.add(key);
                }
                return LocalServer.ok(null);
            case "usercx.user.v2.set-push-setting":
                return savePushSetting(r, u);
            case "saman.feedback.submit":
                return feedback(r, u);
            case "capply.user.apply-pages":
                return applyPages(r, a.id);
            case "capply.app.ats.exist-record":
                // campus online applications (ats apply) are kept by the campus stand-in
                JsonObject exist = new JsonObject();
                exist.addProperty("exist", CampusHandler.hasApplications(a.id));
                return LocalServer.ok(exist);
            case "pupa.user.show-top-banner":
                // no campaign runs, so no banner above the list
                return LocalServer.ok(null);
            case "capply.user.delete-my-apply-log":
                for (Map.Entry<String, Progress> e : progress.entrySet()) {
                    if (e.getKey().startsWith(a.id + ":") && String.valueOf(e.getValue().id).equals(r.str("applyLogId"))) {
                        deleted.add(e.getKey());
                        return LocalServer.ok(null);
                    }
                }
                return LocalServer.fail("400", "投递记录不存在");
            default:
                return null;
        }
    }

    /**
     * A page of the user's applications (ApplyListResult): the jobs applied to, newest first; a
     * status code keeps those in that status (all for "000"). Each carries its steps, newest first, the latest
     * still open.
     */
    private static JsonObject applyPages(LocalServer.Request r, String accountId) {
        String status = r.str("status");
        int page = r.str("currentPage").isEmpty() ? 0 : Integer.parseInt(r.str("currentPage"));
        int size = r.str("pageSize").isEmpty() ? 20 : Integer.parseInt(r.str("pageSize"));
        List<JobsHandler.Job> kept = new ArrayList<>();
        for (Long jobId : JobsHandler.set(JobsHandler.applied, accountId)) {
            JobsHandler.Job job = JobsHandler.jobs.get(jobId);
            Progress p = progress(accountId, jobId);
            if (job != null && !deleted.contains(accountId + ":" + jobId) && (status.isEmpty() || "000".equals(status) || status.equals(String.valueOf(p.status)))) {
                kept.add(job);
            }
        }
        Collections.sort(kept, new Comparator<JobsHandler.Job>() {
            @Override
            public int compare(JobsHandler.Job a, JobsHandler.Job b) {
                return Long.compare(progress(accountId, b.id).id, progress(accountId, a.id).id);
            }
        });
        SimpleDateFormat time = new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA);
        JsonArray datas = new JsonArray();
        for (int i = page * size; i < Math.min(kept.size(), (page + 1) * size); i++) {
            JobsHandler.Job job = kept.get(i);
            Progress p = progress(accountId, job.id);
            JsonObject o = new JsonObject();
            o.addProperty("id", p.id);
            o.addProperty("jobId", job.id);
            o.addProperty("jobKind", job.jobKind);
            o.addProperty("jobName", job.title);
            o.addProperty("compName", job.company);
            o.addProperty("compId", job.ecompId);
            o.addProperty("dqName", areaName(job.dqCode));
            o.addProperty("salary", job.salaryName());
            o.addProperty("applyTime", time.format(new Date(p.applyTime)));
            long days = (System.currentTimeMillis() - p.applyTime) / 86400000L;
            o.addProperty("timeDesc", days == 0 ? "今天投递" : days + "天前投递");
            // the detail page's header: 1 sent, 2 viewed, 3 interview, 4 unsuitable
            int[] icons = {1, 2, 2, 3, 4};
            o.addProperty("iconCode", icons[p.status]);
            o.addProperty("isTerminated", p.status == 4 ? 2 : 0);
            JsonArray nodes = new JsonArray();
            List<Object[]> steps = new ArrayList<>(p.steps);
            for (int j = steps.size() - 1; j >= 0; j--) {
                JsonObject node = new JsonObject();
                node.addProperty("isProcessing", j == steps.size() - 1 && p.status != 4 ? 1 : 0);
                node.addProperty("statusTime", time.format(new Date((Long) steps.get(j)[0])));
                node.addProperty("statusInfo", (String) steps.get(j)[1]);
                nodes.add(node);
            }
            o.addProperty("applyStatusTitle", (String) steps.get(steps.size() - 1)[1]);
            o.add("statusNodes", nodes);
            o.add("statusNodesNew", nodes);
            datas.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("isHaveNext", kept.size() > (page + 1) * size ? 1 : 0);
        data.add("datas", datas);
        return LocalServer.ok(data);
    }

    private static String areaName(String code) {
        for (String[] area : DictionaryHandler.AREAS) {
            if (area[0].equals(code)) {
                return area[2];
            }
        }
        return "";
    }

    /**
     * The public file upload: each multipart file part is kept with its content under a new id
     * (objectIds) that ends in the file's extension, as the app's image paths do.
     */
    private static synchronized JsonObject upload(LocalServer.Request r) {
        JsonArray ids = new JsonArray();
        // one char a byte, so that a part's content is cut out whole
        String body = new String(r.raw, StandardCharsets.ISO_8859_1);
        String boundary = "\r\n--" + r.header("content-type").replaceAll(".*boundary=\"?([^\";]+).*", "$1");
        Matcher part = Pattern.compile("filename=\"([^\"]*)\".*?\r\n\r\n", Pattern.DOTALL).matcher(body);
        while (part.find()) {
            String name = new String(part.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            int end = body.indexOf(boundary, part.end());
            String id = "lpfs" + nextUpload++ + (name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.')));
            uploads.put(id, name);
            files.put(id, body.substring(part.end(), end < 0 ? body.length() : end).getBytes(StandardCharsets.ISO_8859_1));
            ids.add(id);
        }
        if (ids.size() == 0) {
            return LocalServer.fail("400", "没有上传文件");
        }
        JsonObject data = new JsonObject();
        // a private file (a licence, an ID) is handed back as a token, a public one as its id
        data.add(r.path.contains("private") ? "tokens" : "objectIds", ids);
        return LocalServer.ok(data);
    }

    /**
     * Feedback (feedbackVo): the text is required and each attachment must be an uploaded file;
     * the secretary thanks the user for it.
     */
    private static JsonObject feedback(LocalServer.Request r, ApplyHandler.User u) {
        JsonElement vo = r.data.get("feedbackVo");
        if (vo != null && vo.isJsonPrimitive()) {
            vo = JsonParser.parseString(vo.getAsString());
        }
        if (vo == null || !vo.isJsonObject()) {
            return LocalServer.fail("400", "feedbackVo 为空");
        }
        JsonObject in = vo.getAsJsonObject();
        if (!in.has("context") || in.get("context").getAsString().trim().isEmpty()) {
            return LocalServer.fail("400", "请填写反馈内容");
        }
        int images = 0;
        if (in.has("attachments")) {
            for (JsonElement file : in.getAsJsonArray("attachments")) {
                if (!uploads.containsKey(file.getAsJsonObject().get("lpfsId").getAsString())) {
                    return LocalServer.fail("400", "附件不存在");
                }
                images++;
            }
        }
        feedbacks.add(in);
        notice(u, 0, "已收到你的反馈", "感谢你的反馈" + (images > 0 ? "（含 " + images + " 张图片）" : "") + "，我们会尽快处理。");
        return LocalServer.ok(null);
    }

    /**
     * A page of the secretary's notices (SecretaryResult): those of its type, newest first, older than lastMsgId
     * when given, and whether the user muted it. The notices it lists are read.
     */
    private static JsonObject secretaryMessages(LocalServer.Request r, ApplyHandler.User u) {
        long before = r.str("lastMsgId").isEmpty() ? 0 : Long.parseLong(r.str("lastMsgId"));
        int size = r.str("pageSize").isEmpty() ? 20 : Integer.parseInt(r.str("pageSize"));
        int type = r.str("secretaryType").isEmpty() ? 0 : Integer.parseInt(r.str("secretaryType"));
        List<Notice> all = new ArrayList<>(notices(u));
        JsonArray page = new JsonArray();
        int left = 0;
        for (int i = all.size() - 1; i >= 0; i--) {
            Notice n = all.get(i);
            if (n.secretaryType != type || before > 0 && n.msgId >= before) {
                continue;
            }
            if (page.size() == size) {
                left++;
                continue;
            }
            JsonObject m = new JsonObject();
            m.addProperty("msgId", n.msgId);
            // a plain text notice (the app's msgType 3, which linkStyle 2 shows as a card of title and text), no link button
            m.addProperty("msgType", 3);
            m.addProperty("linkStyle", 2);
            m.addProperty("cardTitle", n.title);
            m.addProperty("message", n.message);
            m.addProperty("msgDate", n.msgDate);
            m.addProperty("date", n.msgDate);
            page.add(m);
            n.read = true;
        }
        JsonObject data = new JsonObject();
        data.addProperty("mute", muted(u.account.id, type));
        data.add("datas", page);
        data.addProperty("isHaveNext", left > 0 ? 1 : 0);
        return LocalServer.ok(data);
    }

    /**
     * Saves the notice settings (pushSwitchParamVo of set-push-setting) over the user's push
     * setting, which my-push-setting answers; each switch in switchValueList goes into the module
     * switch of the same key.
     */
    private static JsonObject savePushSetting(LocalServer.Request r, ApplyHandler.User u) {
        JsonElement vo = r.data.get("pushSwitchParamVo");
        if (vo != null && vo.isJsonPrimitive()) {
            vo = JsonParser.parseString(vo.getAsString());
        }
        if (vo == null || !vo.isJsonObject()) {
            return LocalServer.fail("400", "pushSwitchParamVo 为空");
        }
        JsonObject in = vo.getAsJsonObject();
        if (!in.has("receiveStart") || !in.has("receiveEnd")) {
            return LocalServer.fail("400", "请选择接收时段");
        }
        JsonObject setting = u.pushSetting;
        for (String f : new String[]{"allowRecommend", "soundOn", "telNoticeStatus", "smsNoticeStatus", "pushDetail",
                "receiveStart", "receiveEnd"}) {
            if (in.has(f) && !in.get(f).isJsonNull()) {
                setting.add(f, in.get(f));
            }
        }
        JsonElement switches = in.get("switchValueList");
        if (switches != null && switches.isJsonArray() && setting.has("userModuleSettingVoList")) {
            for (JsonElement sw : switches.getAsJsonArray()) {
                String switchKey = sw.getAsJsonObject().get("switchKey").getAsString();
                for (JsonElement module : setting.getAsJsonArray("userModuleSettingVoList")) {
                    for (JsonElement own : module.getAsJsonObject().getAsJsonArray("pushSwitchVoList")) {
                        if (switchKey.equals(own.getAsJsonObject().get("switchKey").getAsString())) {
                            own.getAsJsonObject().add("switchStatus", sw.getAsJsonObject().get("switchStatus"));
                        }
                    }
                }
            }
        }
        return LocalServer.ok(null);
    }

    /**
     * The base info of a new job seeker (RegisterUserInfoParam): name, sex and birth date are
     * required, as the validation rules say; the city and work start go in when sent.
     */
    private static JsonObject saveBaseInfo(LocalServer.Request r, ApplyHandler.User u) {
        String name = r.str("name");
        if (name.isEmpty()) {
            return LocalServer.fail("400", "请输入姓名");
        }
        String sex = r.str("sex");
        if (!"男".equals(sex) && !"女".equals(sex)) {
            return LocalServer.fail("400", "请选择性别");
        }
        String birth = r.str("birthYear");
        if (!birth.matches("\\d{6,8}")) {
            return LocalServer.fail("400", "请选择出生年月");
        }
        JsonObject info = u.baseInfo == null ? new JsonObject() : u.baseInfo;
        info.addProperty("userName", name);
        info.addProperty("sexName", sex);
        info.addProperty("sexCode", "男".equals(sex) ? "1" : "0");
        info.addProperty("birthDate", birth);
        info.addProperty("studentUser", Boolean.parseBoolean(r.str("fromStudent")));
        info.addProperty("showPrivacyName", Boolean.parseBoolean(r.str("showPrivacyName")));
        if (!r.str("dq").isEmpty()) {
            info.addProperty("dq", r.str("dq"));
        }
        if (!r.str("startJob").isEmpty()) {
            info.addProperty("startJob", r.str("startJob"));
            info.addProperty("startJobMonth", r.str("startJobMonth"));
        }
        u.baseInfo = info;
        u.newAppUser = false;
        return LocalServer.ok(new JsonObject());
    }
}
