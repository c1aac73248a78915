// Stand-in for the app's own servers: answers read from what the other handlers keep about a user (the mine page's
// counts, the recruiter's card and photo, new jobs for the job wants, a job's share poster and short links, whether the
// recruiter's jobs changed) and the privacy settings, the safety-centre switch and chat block lists saved here.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class UserStateHandler {

    /** Saved phone privacy (contactLimit, contactTime, telProtectOpen) by passport account id. */
    public static final Map<String, JsonObject> telPrivacy = new ConcurrentHashMap<>();
    /** Saved privacy switches (ResumeGetSwitchStatusResult's four) by passport account id. */
    static final Map<String, JsonObject> switches = new ConcurrentHashMap<>();
    /** The recruiter's jobs (ids and open or closed) when the home last asked whether to refresh, by account id. */
    static final Map<String, String> seenJobs = new ConcurrentHashMap<>();
    /** The recruiter's safety-centre switch for sensitive actions ("1" on), by passport account id. */
    static final Map<String, String> privacyActive = new ConcurrentHashMap<>();
    /** The reason last given for hiding the resume (reasonCode, inputReason), by passport account id. */
    public static final Map<String, JsonObject> hideReasons = new ConcurrentHashMap<>();
    /** The full names of companies the job seeker couldn't find to block and submitted, by passport account id. */
    public static final Map<String, List<String>> unfoundCompanies = new ConcurrentHashMap<>();
    /** The phone protection page's three explanation lines. */
    static final String[] PHONE_PRIVACY_TITLES = {"开启后，保障在求职过程中手机号码和表情信息不外泄，保护用户隐私后顾无忧",
            "开启后，HR等联系人只能通过APP与您沟通（邮箱、聊聊等）TA将无法获得你的手机号码，防止骚扰",
            "虚拟私密号码1年有效期满或用户注销手机保护将无法生效；"};
    /** The users each user has blocked in chat, by passport account id. */
    static final Map<String, Set<String>> blocked = new ConcurrentHashMap<>();
    /** Days a job counts as new. */
    static final int NEW_DAYS = 7;
    /**
     * The pictures the share answer points at, each of one colour: file name, colour, width, height; the
     * posters' text colour after them.
     */
    static final String[][] PICTURES = {{"poster1.png", "#3D7BF7", "720", "1080", "#FFFFFF"},
            {"poster2.png", "#F5A623", "720", "1080", "#222222"},
            {"head.png", "#9AA5B8", "120", "120"}, {"logo.png", "#2BB673", "120", "120"},
            {"mobile-privacy.png", "#FFE9DA", "750", "300"}};

    static void reset() {
        telPrivacy.clear();
        switches.clear();
        seenJobs.clear();
        blocked.clear();
        privacyActive.clear();
        hideReasons.clear();
        unfoundCompanies.clear();
    }

    static JsonObject handle(LocalServer.Request r) {
        String action = r.action();
        switch (action) {
            case "pupa.user.app-home":
            case "pupa.activation.after-activation-android":
            case "userr.crecruit.app.upload-user-photo-tips":
            case "userr.crecruit.app.get-user-base-info-map":
            case "job.zzapp.is-need-refresh":
            case "usercx.privacy.tel-protect-set":
            case "usercx.privacy.get-switch-status":
            case "usercx.privacy.save-switch-status":
            case "usercx.privacy.mobile-privacy-setting":
            case "usercx.privacy.save-res-hide-reason":
            case "usercx.privacy.shield-comp-batch-delete":
            case "usercx.privacy.save-unfind-shield-comp":
            case "strategy.flowtilt.app-apply-success-job":
            case "csearch.app-im-new-job":
            case "roperation.poster.get-job-share-poster":
            case "pupa.public.share.generate-url":
            case "userr.crecruit.get-privacy-active-status":
            case "userr.crecruit.set-privacy-active-status":
            case "usercx.user.add-black-list":
            case "usercx.user.remove-black-list":
            case "usercx.user.black-list-contain":
            case "pupa.user.verify-status":
            case "cresume.attachment.confirm-resumeinfo-item":
                break;
            default:
                return null;
        }
        if (action.equals("pupa.activation.after-activation-android")) {
            JsonObject activation = r.data.deepCopy();
            activation.addProperty("device_uuid", r.common("device_uuid"));
            HomeHandler.activations.add(activation);
            return LocalServer.ok(null);
        }
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("1006", "登录已失效，请重新登录");
        }
        RecruitHandler.Recruiter recruiter = RecruitHandler.recruiters.get(a.id);
        JsonObject data = new JsonObject();
        switch (action) {
            case "pupa.user.app-home":
                return LocalServer.ok(mine(a, r));
            case "userr.crecruit.app.upload-user-photo-tips":
                data.addProperty("userPhotoTips", recruiter != null && CompanyEditHandler.myInfo(a).photo == null);
                return LocalServer.ok(data);
            case "userr.crecruit.app.get-user-base-info-map":
                if (recruiter != null) {
                    JsonObject form = new JsonObject();
                    form.addProperty("userName", CompanyEditHandler.myInfo(a).userName);
                    form.addProperty("curCompany", recruiter.company);
                    form.addProperty("curJobPosition", CompanyEditHandler.myInfo(a).jobPosition);
                    data.add("userBaseInfoForm", form);
                }
                return LocalServer.ok(data);
            case "job.zzapp.is-need-refresh": {
                StringBuilder jobs = new StringBuilder();
                if (recruiter != null) {
                    synchronized (recruiter.jobIds) {
                        for (Long id : recruiter.jobIds) {
                            jobs.append(id).append(RecruitJobHandler.closed.containsKey(id) ? "c," : "o,");
                        }
                    }
                }
                String before = seenJobs.put(a.id, jobs.toString());
                data.addProperty("needRefresh", before != null && !before.equals(jobs.toString()));
                return LocalServer.ok(data);
            }
            case "usercx.privacy.tel-protect-set": {
                if (r.data.has("contactLimit") && HomeHandler.name(HomeHandler.CONTACT_LIMIT, r.str("contactLimit")).isEmpty()
                        || r.data.has("contactTime") && HomeHandler.name(HomeHandler.CONTACT_TIME, r.str("contactTime")).isEmpty()) {
                    return LocalServer.fail("400", "联系设置无效");
                }
                JsonObject kept = telPrivacy.computeIfAbsent(a.id, k -> new JsonObject());
                for (Map.Entry<String, JsonElement> e : r.data.entrySet()) {
                    kept.add(e.getKey(), e.getValue().deepCopy());
                }
                return LocalServer.ok(null);
            }
            case "usercx.privacy.save-switch-status": {
                JsonObject saved = switchesOf(a);
                for (Map.Entry<String, JsonElement> e : saved.entrySet()) {
                    if (!r.str(e.getKey()).isEmpty()) {
                        saved.addProperty(e.getKey(), Boolean.parseBoolean(r.str(e.getKey())));
                    }
                }
                return LocalServer.ok(null);
            }
            case "usercx.privacy.get-switch-status":
                return LocalServer.ok(switchesOf(a));
            case "usercx.privacy.mobile-privacy-setting":
                // the same explanation for everyone, with its picture on the image host
                data.addProperty("title1", PHONE_PRIVACY_TITLES[0]);
                data.addProperty("title2", PHONE_PRIVACY_TITLES[1]);
                data.addProperty("title3", PHONE_PRIVACY_TITLES[2]);
                picture("mobile-privacy.png");
                data.addProperty("mobilePic", "mobile-privacy.png");
                return LocalServer.ok(data);
            case "usercx.privacy.save-res-hide-reason":
                data.addProperty("reasonCode", r.str("reasonCode"));
                data.addProperty("inputReason", r.str("inputReason"));
                hideReasons.put(a.id, data);
                return LocalServer.ok(null);
            case "usercx.privacy.shield-comp-batch-delete": {
                // the blocked companies are kept with the resume
                JsonElement ids = r.data.get("compIds");
                if (ids != null && ids.isJsonPrimitive()) {
                    ids = com.google.gson.JsonParser.parseString(ids.getAsString());
                }
                for (JsonElement id : ids == null ? new JsonArray() : ids.getAsJsonArray()) {
                    ResumeHandler.resume(a).shieldedCompanies.remove(id.getAsString());
                }
                return LocalServer.ok(null);
            }
            case "usercx.privacy.save-unfind-shield-comp":
                unfoundCompanies.computeIfAbsent(a.id, k -> new ArrayList<>()).add(r.str("compName"));
                return LocalServer.ok(null);
            case "userr.crecruit.get-privacy-active-status":
                data.addProperty("privacyActiveStatus", privacyActive.getOrDefault(a.id, "0"));
                return LocalServer.ok(data);
            case "userr.crecruit.set-privacy-active-status":
                privacyActive.put(a.id, r.str("privacyActiveStatus"));
                return LocalServer.ok(null);
            case "usercx.user.add-black-list":
                blocked.computeIfAbsent(a.id, k -> ConcurrentHashMap.newKeySet()).add(r.str("toUserId"));
                return LocalServer.ok(null);
            case "usercx.user.remove-black-list":
                blocked.getOrDefault(a.id, ConcurrentHashMap.newKeySet()).remove(r.str("toUserId"));
                return LocalServer.ok(null);
            case "usercx.user.black-list-contain":
                data.addProperty("contain", blocked.getOrDefault(a.id, ConcurrentHashMap.newKeySet()).contains(r.str("toUserId")));
                return LocalServer.ok(data);
            case "pupa.user.verify-status":
                // no photo, education, identity, job, licence or face check is ever passed here: every flag stays false
                return LocalServer.ok(data);
            case "cresume.attachment.confirm-resumeinfo-item":
                // the confirmation of parsed attachment items is acknowledged; nothing here is waiting on it
                return LocalServer.ok(null);
            case "strategy.flowtilt.app-apply-success-job":
                // the jobs shown after an application are the ones "may interest you" finds for that job
                return JobsHandler.handle(r.part("/api/com.calrero.csearch.clam.app-may-interested-job", r.data));
            case "csearch.app-im-new-job":
                return LocalServer.ok(newJobs(a, r));
            case "pupa.public.share.generate-url": {
                // only jobs (share type 5) are kept here to share
                JobsHandler.Job job = r.str("shareType").equals("5") ? JobsHandler.jobs.get(parseLong(r.str("shareId"))) : null;
                if (job == null) {
                    return LocalServer.fail("5000", "分享内容不存在");
                }
                String shortLink = "https://m." + LocalServer.DOMAIN + "/s/" + Long.toString(job.id, 36);
                StartHandler.addShortLink(shortLink, jobLink(job));
                return LocalServer.ok(new com.google.gson.JsonPrimitive(shortLink));
            }
            default: {
                long jobId = parseLong(r.str("jobId"));
                if (recruiter == null || !recruiter.jobIds.contains(jobId) || JobsHandler.jobs.get(jobId) == null) {
                    return LocalServer.fail("5000", "职位不存在");
                }
                return LocalServer.ok(poster(a, recruiter, JobsHandler.jobs.get(jobId)));
            }
        }
    }

    /** The job seeker's mine page: who viewed the resume, applications, and the resume's privacy (NewMyResult). */
    private static JsonObject mine(PassportHandler.Account a, LocalServer.Request r) {
        JsonObject data = new JsonObject();
        List<DiscoverHandler.Viewer> viewers = DiscoverHandler.viewers.get(a.id);
        data.addProperty("cvViewTotalCnt", viewers == null ? 0 : viewers.size());
        data.addProperty("totalApplyCnt", JobsHandler.set(JobsHandler.applied, a.id).size());
        JsonObject privacy = ResumeHandler.handle(r.part("/api/com.calrero.usercx.privacy.privacy-info", new JsonObject()));
        if (privacy != null && privacy.has("data")) {
            data.addProperty("secretOpenwho", privacy.getAsJsonObject("data").getAsJsonObject("work").get("secretOpenWhoKindDesc").getAsString());
        }
        return data;
    }

    private static JsonObject switchesOf(PassportHandler.Account a) {
        JsonObject saved = switches.get(a.id);
        if (saved == null) {
            saved = new JsonObject();
            for (String name : new String[]{"realNameProtectSwitch", "hideActivitySwitch", "browseHistoryProtectSwitch", "hideBehaviorTimeSwitch"}) {
                saved.addProperty(name, false);
            }
            switches.put(a.id, saved);
        }
        return saved;
    }

    /** Jobs posted in the last days for one of the job wants (title and city), newest first, less those applied to or not wanted; a page. */
    private static JsonObject newJobs(PassportHandler.Account a, LocalServer.Request r) {
        List<JobsHandler.Job> found = new ArrayList<>();
        long since = System.currentTimeMillis() - NEW_DAYS * 24L * 3600 * 1000;
        for (JobsHandler.Job job : JobsHandler.newestFirst()) {
            boolean wanted = false;
            for (HomeHandler.JobWant w : HomeHandler.jobWants(a.id)) {
                wanted |= w.jobTitleCode.equals(job.jobTitleCode) && w.dqCode.equals(job.dqCode);
            }
            if (wanted && job.publishTime >= since && !JobsHandler.isNotWanted(a, job)
                    && !JobsHandler.set(JobsHandler.applied, a.id).contains(job.id)) {
                found.add(job);
            }
        }
        int size = r.str("pageSize").isEmpty() ? 20 : Integer.parseInt(r.str("pageSize"));
        int from = (r.str("currentPage").isEmpty() ? 0 : Integer.parseInt(r.str("currentPage"))) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + size); i++) {
            JsonObject card = JobsHandler.card(a, found.get(i));
            card.addProperty("jobId", found.get(i).id);
            list.add(card);
        }
        JsonObject data = new JsonObject();
        data.add("datas", list);
        return data;
    }

    /** The recruiter's share of its job (PositionPosterShareResult): the job's link for every channel, its card with the link's QR code, the poster templates. */
    private static JsonObject poster(PassportHandler.Account a, RecruitHandler.Recruiter recruiter, JobsHandler.Job job) {
        CompanyEditHandler.MyInfo me = CompanyEditHandler.myInfo(a);
        String link = jobLink(job);
        JsonObject data = new JsonObject();
        data.addProperty("shareTitle", job.title + " " + job.salaryName());
        data.addProperty("shareDesc", job.company);
        data.addProperty("shareContent", job.company + "正在招聘" + job.title);
        java.util.Calendar today = java.util.Calendar.getInstance();
        data.addProperty("shareDay", String.valueOf(today.get(java.util.Calendar.DAY_OF_MONTH)));
        data.addProperty("shareMonth", String.valueOf(today.get(java.util.Calendar.MONTH) + 1));
        for (String channel : new String[]{"urlWx", "urlWxEnterprise", "urlDing", "urlFeiShu"}) {
            data.addProperty(channel, link);
        }
        JsonArray posters = new JsonArray();
        for (String[] picture : PICTURES) {
            if (picture[0].startsWith("poster")) {
                JsonObject poster = new JsonObject();
                poster.addProperty("posterId", posters.size() + 1);
                poster.addProperty("sortLevel", posters.size() + 1);
                poster.addProperty("posterImg", picture(picture[0]));
                poster.addProperty("posterTextColor", picture[4]);
                posters.add(poster);
            }
        }
        data.add("posterTemplateList", posters);
        data.addProperty("icon", picture("logo.png"));
        JsonObject card = new JsonObject();
        card.addProperty("jobName", job.title);
        card.addProperty("jobSalary", job.salaryName());
        card.addProperty("jobDuty", job.duty);
        card.addProperty("jobAddress", HomeHandler.name(DictionaryHandler.AREAS, job.dqCode));
        card.addProperty("jobEduLevel", HomeHandler.name(HomeHandler.EDU_LEVELS, job.eduLevel));
        card.addProperty("jobWorkYear", job.workYears);
        card.addProperty("recruitCompName", job.company);
        // no company keeps a logo here, nor a recruiter without a photo: the defaults stand in
        card.addProperty("recruitCompLogo", picture("logo.png"));
        card.addProperty("userName", me.userName);
        card.addProperty("userPhoto", me.photo == null ? picture("head.png") : me.photo);
        card.addProperty("userCompany", recruiter.company);
        card.addProperty("userPosition", me.jobPosition);
        card.add("tagList", new JsonArray());
        card.addProperty("shareUrl", link);
        card.addProperty("qrCode", qrCode(link));
        card.addProperty("qrCode4Detail", qrCode(link));
        data.add("jobShareCard", card);
        return data;
    }

    /** The picture's address: the image host serves it as it serves the uploaded files, among which it is put. */
    private static String picture(String name) {
        for (String[] picture : PICTURES) {
            if (picture[0].equals(name) && !AccountHandler.files.containsKey(name)) {
                int width = Integer.parseInt(picture[2]);
                int height = Integer.parseInt(picture[3]);
                int[] pixels = new int[width * height];
                java.util.Arrays.fill(pixels, Integer.parseInt(picture[1].substring(1), 16));
                java.awt.image.BufferedImage png = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
                png.setRGB(0, 0, width, height, pixels, 0, width);
                AccountHandler.files.put(name, png(png));
            }
        }
        return "https://" + LocalServer.IMG_HOST + "/img/" + name;
    }

    /** The link as a QR code, a Base64 PNG. */
    private static String qrCode(String link) {
        try {
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(link, com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
            java.awt.image.BufferedImage png = new java.awt.image.BufferedImage(matrix.getWidth(), matrix.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    png.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            return java.util.Base64.getEncoder().encodeToString(png(png));
        } catch (com.google.zxing.WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] png(java.awt.image.BufferedImage image) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static String jobLink(JobsHandler.Job job) {
        return "https://m." + LocalServer.DOMAIN + "/job/" + job.id + ".shtml";
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
