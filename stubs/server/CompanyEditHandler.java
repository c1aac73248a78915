// Stand-in for the app's own servers: the recruiter's own info, company home page edits, company creation and resource allocation.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps, by passport account id, what the recruiter saved about himself (name shown, duties, WeChat
 * ID, photo); answers from the recruiter's card (RecruitHandler) until something is saved. An
 * enterprise admin's resources are kept as orders (how many of a resource each bought order still
 * holds); allocating to a sub-account (or to a department as a whole) moves amounts from the admin's orders to it.
 */
public class CompanyEditHandler {

    /** The recruiter's own info as the "my info" page edits it. */
    public static class MyInfo {
        public String userName;
        public String userNameShow;
        public String jobPosition;
        public String weixin;
        public String photo;
    }

    /** One bought order of a resource and how much of it the admin still holds. */
    public static class Order {
        public final int orderId;
        public final String expireTime;
        public int num;

        Order(int orderId, String expireTime, int num) {
            this.orderId = orderId;
            this.expireTime = expireTime;
            this.num = num;
        }
    }

    /** A resource kind (e.g. resume downloads) and its orders. */
    public static class Resource {
        public final String key;
        public final String name;
        public final List<Order> orders = Collections.synchronizedList(new ArrayList<Order>());

        Resource(String key, String name) {
            this.key = key;
            this.name = name;
        }

        int total() {
            int n = 0;
            synchronized (orders) {
                for (Order o : orders) {
                    n += o.num;
                }
            }
            return n;
        }
    }

    /** A sub-account of the admin's company and the resources allocated to it (by resource key). */
    public static class SubAccount {
        public final String id;
        public final String loginName;
        public final String name;
        public final String group;
        public final Map<String, Integer> resources = new ConcurrentHashMap<>();

        SubAccount(String id, String loginName, String name, String group) {
            this.id = id;
            this.loginName = loginName;
            this.name = name;
            this.group = group;
        }
    }

    /** A company a headhunter recruits for, as saved from the new-company page. */
    public static class CustomerCompany {
        public final String name;
        public final String showName;
        public final String showNameType;
        public final String authFile;

        CustomerCompany(String name, String showName, String showNameType, String authFile) {
            this.name = name;
            this.showName = showName;
            this.showNameType = showNameType;
            this.authFile = authFile;
        }
    }

    /** A company's home page as its recruiters edit it. */
    public static class CompanyPage {
        public final String compId;
        public final String fullName;
        public String showName;
        /** A changed short name waits for the audit; until then it can't be changed again. */
        public boolean showNameInAudit;
        /** The page's background colour; the app's own default until one is chosen. */
        public String bgColor = "#4B4D5C";
        /** Products and services shown on the page, newest first. */
        public final List<Product> products = Collections.synchronizedList(new ArrayList<Product>());
        /** Photos (uploaded file ids by their own id), in the order added. */
        public final Map<Long, String> photos = Collections.synchronizedMap(new LinkedHashMap<Long, String>());
        /** Videos (the VOD file ids by their own id), in the order added. */
        public final Map<Long, String> videos = Collections.synchronizedMap(new LinkedHashMap<Long, String>());
        /** The photos and videos (by their own id) that passed the audit; no reviewer works here, a test passes them. */
        public final java.util.Set<Long> passed = ConcurrentHashMap.newKeySet();
        /** The editor's picks by the index data's field (scale, kind, industrys, compStage, dq): the code(s) and name(s). */
        public final Map<String, String[]> choices = new ConcurrentHashMap<>();
        /** The logo (an uploaded image's address); once saved it waits for the audit, which never passes here. */
        public String logo;
        public String address;
        public String desc;
        public String workStart = "";
        public String workEnd = "";
        public List<String> workLabels = new ArrayList<>();
        public List<String> welfare = new ArrayList<>();

        CompanyPage(String compId, String fullName) {
            this.compId = compId;
            this.fullName = fullName;
        }
    }

    /** A product or service on a company page: its picture (an uploaded file id) and text. */
    public static class Product {
        public final long productId;
        public String imgId;
        public String desc;
        /** "0" waits for the audit (counted effective, as the app counts it), "3" passed. */
        public String auditStatusCode = "0";

        Product(long productId, String imgId, String desc) {
            this.productId = productId;
            this.imgId = imgId;
            this.desc = desc;
        }

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("productId", productId);
            o.addProperty("imgId", imgId);
            o.addProperty("desc", desc);
            o.addProperty("auditStatusCode", auditStatusCode);
            return o;
        }
    }

    /** The editor's lists: code, name. */
    static final String[][] SCALES = {{"1", "1-49人"}, {"2", "50-99人"}, {"3", "100-499人"}, {"4", "500-999人"},
            {"5", "1000-2000人"}, {"6", "2000-5000人"}, {"7", "5000-10000人"}, {"8", "10000人以上"}};
    static final String[][] KINDS = {{"1", "外商独资"}, {"2", "中外合资"}, {"3", "民营企业"}, {"4", "国有企业"},
            {"5", "上市公司"}, {"6", "事业单位"}, {"9", "其他"}};
    static final String[][] STAGES = {{"1", "未融资"}, {"2", "天使轮"}, {"3", "A轮"}, {"4", "B轮"}, {"5", "C轮"},
            {"6", "D轮及以上"}, {"7", "已上市"}, {"8", "不需要融资"}};
    static final String[] WORK_LABELS = {"双休", "大小周", "弹性工作", "不加班"};
    /** Welfare by group: the group's title, then its welfare. */
    static final String[][] WELFARE = {{"保险", "五险一金", "补充医疗保险"}, {"补贴", "餐补", "交通补助", "住房补贴"},
            {"假期", "带薪年假", "节日福利"}};

    static final int PRODUCTS_MAX = 10;
    static final int PHOTOS_MAX = 30;
    static final int VIDEOS_MAX = 10;
    /** Words a company's texts and job descriptions must not hold; tests add them, none by default. */
    public static final java.util.Set<String> sensitiveWords = ConcurrentHashMap.newKeySet();

    static final Map<String, MyInfo> myInfos = new ConcurrentHashMap<>();
    /** Company pages by full company name. */
    public static final Map<String, CompanyPage> companyPages = new ConcurrentHashMap<>();
    /** The headhunter's customer companies, by passport account id. */
    public static final Map<String, List<CustomerCompany>> customerCompanies = new ConcurrentHashMap<>();
    /** The admin's resources by resource key, in the order added, by passport account id. */
    static final Map<String, Map<String, Resource>> resources = new ConcurrentHashMap<>();
    static final Map<String, List<SubAccount>> subAccounts = new ConcurrentHashMap<>();
    /** The e-mail addresses and phone numbers the admin invited to become sub-accounts, by passport account id. */
    public static final Map<String, List<String>> invitations = new ConcurrentHashMap<>();
    /** The department an invitation was sent for (admin account id|receiver): the group's name, "" for none. */
    public static final Map<String, String> invitedGroups = new ConcurrentHashMap<>();
    /** What a department holds of the resources given to it as a whole (admin account id|department name). */
    static final Map<String, SubAccount> groupHolders = new ConcurrentHashMap<>();
    /** The file ids each account recorded as uploaded to the VOD cloud. */
    static final Map<String, java.util.Set<String>> uploads = new ConcurrentHashMap<>();
    private static final AtomicInteger ids = new AtomicInteger(5000);

    static void reset() {
        myInfos.clear();
        companyPages.clear();
        customerCompanies.clear();
        sensitiveWords.clear();
        resources.clear();
        subAccounts.clear();
        invitations.clear();
        invitedGroups.clear();
        groupHolders.clear();
        uploads.clear();
    }

    /** An order of the admin's company for num of a resource, expiring at the given date. */
    public static Order addResource(PassportHandler.Account admin, String key, String name, int num, String expireTime) {
        Map<String, Resource> own = resources.computeIfAbsent(admin.id, k -> Collections.synchronizedMap(new LinkedHashMap<String, Resource>()));
        Resource resource = own.computeIfAbsent(key, k -> new Resource(key, name));
        Order order = new Order(ids.incrementAndGet(), expireTime, num);
        resource.orders.add(order);
        return order;
    }

    public static SubAccount addSubAccount(PassportHandler.Account admin, String name, String loginName, String group) {
        SubAccount sub = new SubAccount(String.valueOf(ids.incrementAndGet()), loginName, name, group);
        subAccounts.computeIfAbsent(admin.id, k -> Collections.synchronizedList(new ArrayList<SubAccount>())).add(sub);
        return sub;
    }

    private static SubAccount subAccount(PassportHandler.Account admin, String id) {
        List<SubAccount> list = subAccounts.get(admin.id);
        if (list != null) {
            synchronized (list) {
                for (SubAccount sub : list) {
                    if (sub.id.equals(id)) {
                        return sub;
                    }
                }
            }
        }
        return null;
    }

    private static List<Resource> resourceList(PassportHandler.Account admin) {
        Map<String, Resource> own = resources.get(admin.id);
        if (own == null) {
            return new ArrayList<>();
        }
        synchronized (own) {
            return new ArrayList<>(own.values());
        }
    }

    /** Keeps an invitation to a colleague's e-mail address (inviteType 1) or phone number (0); one of another form is refused. */
    private static JsonObject invite(PassportHandler.Account a, LocalServer.Request r) {
        String receiver = r.str("receiver").trim();
        boolean mail = "1".equals(r.str("inviteType"));
        if (!receiver.matches(mail ? "[^@\\s]+@[^@\\s]+\\.[^@\\s]+" : "1\\d{10}")) {
            return LocalServer.fail("400", mail ? "请填写正确的邮箱" : "请填写正确的手机号");
        }
        // the chosen department (compGroupId, numbered as comp-group-all-list numbers them) is kept by its name
        String group = groupName(a, r.str("compGroupId"));
        invitations.computeIfAbsent(a.id, k -> Collections.synchronizedList(new ArrayList<String>())).add(receiver);
        invitedGroups.put(a.id + "|" + receiver, group == null ? "" : group);
        return LocalServer.ok(null);
    }

    /** The name of the department of this compGroupId; null for none. */
    private static String groupName(PassportHandler.Account a, String compGroupId) {
        for (JsonElement e : groups(a).getAsJsonArray("resultData")) {
            if (e.getAsJsonObject().get("compGroupId").getAsString().equals(compGroupId)) {
                return e.getAsJsonObject().get("compGroupName").getAsString();
            }
        }
        return null;
    }

    /** Whom resources are given to or taken from: a sub-account (accountType USER) or a department (GROUP, by compGroupId). */
    private static SubAccount holderOf(PassportHandler.Account a, LocalServer.Request r) {
        String id = r.str("encodeAccountId");
        String group = "GROUP".equals(r.str("accountType")) ? groupName(a, id) : null;
        if (group != null) {
            return groupHolders.computeIfAbsent(a.id + "|" + group, k -> new SubAccount(id, "", group, group));
        }
        return "USER".equals(r.str("accountType")) ? subAccount(a, id) : null;
    }

    /** The recruiter's photo (an image file), which the image host serves as an uploaded file. */
    public static void photo(PassportHandler.Account a, byte[] image) {
        String name = "photo" + ids.incrementAndGet() + ".jpg";
        AccountHandler.files.put(name, image);
        myInfo(a).photo = "https://" + LocalServer.IMG_HOST + "/img/" + name;
    }

    /** The saved info of the account, made from the recruiter's card the first time. */
    public static MyInfo myInfo(PassportHandler.Account a) {
        MyInfo info = myInfos.get(a.id);
        if (info == null) {
            info = new MyInfo();
            RecruitHandler.Recruiter recruiter = RecruitHandler.recruiters.get(a.id);
            info.userName = recruiter != null ? recruiter.name : a.name;
            info.userNameShow = info.userName;
            myInfos.put(a.id, info);
        }
        return info;
    }

    static JsonObject handle(LocalServer.Request r) {
        String action = r.action();
        PassportHandler.Account a = PassportHandler.user(r);
        switch (action) {
            case "userr.crecruit.app.to-edit":
                return a == null ? null : LocalServer.ok(toEdit(a));
            case "userr.crecruit.app.update-user-weixin":
                if (a == null || r.str("weixin").isEmpty()) {
                    return LocalServer.fail("400", "微信号不能为空");
                }
                myInfo(a).weixin = r.str("weixin");
                return LocalServer.ok(null);
            case "userr.crecruit.app.update-show-name":
                if (a == null || r.str("userNameShow").isEmpty()) {
                    return LocalServer.fail("400", "姓名不能为空");
                }
                myInfo(a).userNameShow = r.str("userNameShow");
                return LocalServer.ok(null);
            case "userr.crecruit.app.update-user-job-position":
                if (a == null || r.str("jobPosition").isEmpty()) {
                    return LocalServer.fail("400", "职位不能为空");
                }
                myInfo(a).jobPosition = r.str("jobPosition");
                return LocalServer.ok(null);
            case "userr.crecruit.app.modify-user-photo":
                if (a == null || r.str("photo").isEmpty()) {
                    return LocalServer.fail("400", "照片不能为空");
                }
                // The photo arrives as Base64 image data.
                photo(a, java.util.Base64.getMimeDecoder().decode(r.str("photo")));
                return LocalServer.ok(new JsonObject());
            case "comp.bapp.get-comp-page-info":
                return a == null || companyPage(a) == null ? null : LocalServer.ok(pageInfo(companyPage(a)));
            case "comp.bapp.get-index-data":
                return a == null || companyPage(a) == null ? null : LocalServer.ok(indexData(companyPage(a)));
            case "comp.bapp.save-comp-show-name":
                return a == null || companyPage(a) == null ? null : saveShowName(companyPage(a), r);
            case "comp.const.comp-scale":
                return LocalServer.ok(nameCodes("compScales", SCALES));
            case "comp.const.comp-kind":
                return LocalServer.ok(nameCodes("compKinds", KINDS));
            case "comp.const.comp-stage":
                return LocalServer.ok(nameCodes("compStageList", STAGES));
            case "comp.const.comp-work-label":
                JsonObject labels = new JsonObject();
                labels.add("workLabels", new Gson().toJsonTree(WORK_LABELS));
                return LocalServer.ok(labels);
            case "comp.bapp.to-welfare-edit":
                return a == null ? null : LocalServer.ok(welfareGroups());
            case "comp.bapp.save-comp-scale":
                return a == null || companyPage(a) == null ? null
                        : choose(companyPage(a), "scale", SCALES, 1, strings(r.data.get("scaleCode")), "");
            case "comp.bapp.save-comp-kind":
                return a == null || companyPage(a) == null ? null
                        : choose(companyPage(a), "kind", KINDS, 1, strings(r.data.get("compKindCode")), "");
            case "comp.bapp.save-comp-stage":
                return a == null || companyPage(a) == null ? null
                        : choose(companyPage(a), "compStage", STAGES, 1, strings(r.data.get("compStage")), "");
            case "comp.bapp.save-comp-industry":
                return a == null || companyPage(a) == null ? null
                        : choose(companyPage(a), "industrys", DictionaryHandler.INDUSTRIES, 2, strings(r.data.get("industryCodes")), "·");
            case "comp.bapp.save-comp-addr":
                if (a == null || companyPage(a) == null || r.str("addr").isEmpty()) {
                    return a == null ? null : LocalServer.fail("400", "请填写公司地址");
                }
                JsonObject area = choose(companyPage(a), "dq", DictionaryHandler.AREAS, 2, strings(r.data.get("dqCode")), "");
                if ("0".equals(area.get("code").getAsString())) {
                    companyPage(a).address = r.str("addr");
                }
                return area;
            case "comp.bapp.save-comp-work-time":
                if (a == null || companyPage(a) == null) {
                    return null;
                }
                companyPage(a).workStart = r.str("worktimeStart");
                companyPage(a).workEnd = r.str("worktimeEnd");
                companyPage(a).workLabels = strings(r.data.get("compLabels"));
                return LocalServer.ok(null);
            case "comp.bapp.save-comp-logo":
                if (a == null || companyPage(a) == null || r.str("logo").isEmpty()) {
                    return a == null ? null : LocalServer.fail("400", "请上传公司Logo");
                }
                companyPage(a).logo = r.str("logo");
                return LocalServer.ok(null);
            case "comp.bapp.save-comp-desc":
                if (a == null || companyPage(a) == null || r.str("compDesc").isEmpty()) {
                    return a == null ? null : LocalServer.fail("400", "公司介绍不能为空");
                }
                companyPage(a).desc = r.str("compDesc");
                return LocalServer.ok(null);
            case "comp.bapp.save-comp-welfare":
                if (a == null || companyPage(a) == null) {
                    return null;
                }
                companyPage(a).welfare = strings(r.data.get("welfare"));
                return LocalServer.ok(null);
            case "comp.bapp.compimg.get-index-data":
                return a == null || companyPage(a) == null ? null : LocalServer.ok(photos(companyPage(a)));
            case "comp.bapp.compimg.add-img":
                return a == null || companyPage(a) == null ? null : addPhotos(companyPage(a), r);
            case "comp.bapp.compimg.delete-img":
                return a == null || companyPage(a) == null ? null
                        : removeMedia(companyPage(a).photos, r.str("styleId"), "图片不存在");
            case "comp.bapp.video.get-index-data":
                return a == null || companyPage(a) == null ? null : LocalServer.ok(videos(companyPage(a)));
            case "comp.bapp.video.add-video":
                return a == null || companyPage(a) == null ? null : addVideo(a, companyPage(a), r.str("videoFileId"));
            case "tdvideo.security.get-upload-signature":
                return a == null ? null : LocalServer.ok(uploadSignature(a, r));
            case "tdvideo.cms.record-uploaded-video":
                return a == null ? null : recordUpload(a, r.str("fileId"));
            case "comp.bapp.video.delete-video":
                return a == null || companyPage(a) == null ? null
                        : removeMedia(companyPage(a).videos, r.str("videoId"), "视频不存在");
            case "comp.bapp.check-comp-desc-sensitive":
                return a == null ? null : LocalServer.ok(sensitiveCheck(r.str("companyDesc")));
            case "comp.bapp.product.get-index-data":
                return a == null || companyPage(a) == null ? null : LocalServer.ok(products(companyPage(a)));
            case "comp.bapp.product.add-product":
            case "comp.bapp.product.update-product":
            case "comp.bapp.product.delete-product":
                return a == null || companyPage(a) == null ? null : editProduct(companyPage(a), action, r);
            case "job.zzapp.add-hcomp-name-suggest":
                return a == null ? null : LocalServer.ok(nameSuggest(r.str("name")));
            case "job.h.hjob.list-vague-name":
                return a == null ? null : LocalServer.ok(vagueNames(r.str("compName")));
            case "job.h.hjob.save-customer-comp":
                return a == null ? null : saveCustomerCompany(a, r);
            case "job.zzapp.get-companys-job-when-publish":
                return a == null ? null : LocalServer.ok(customerCompanyList(a));
            case "rcert.incumbency.get-bd-comp-info":
                return a == null ? null : LocalServer.ok(companyInfo(companyPages.get(r.str("compName"))));
            case "rcert.eadminaudit.common.get-wait-audit-cnt":
                return a == null ? null : LocalServer.ok(waitAuditCnt(a));
            case "resourceintegration.app.resourceb.get-all-resource":
                return a == null ? null : LocalServer.ok(allResource(a));
            case "rdatacenter.ecompdata.get-dynamic-data-area-statistics":
                // No data board: nothing was recorded about the sub-accounts' work.
                return a == null ? null : LocalServer.ok(new JsonObject());
            case "comp.account.check-account-cnt-limit":
                return a == null ? null : LocalServer.ok(null);
            case "usere.account.send-invite":
                return a == null ? null : invite(a, r);
            case "comp.group.get-comp-group-all-list":
                return a == null ? null : LocalServer.ok(groups(a));
            case "comp.group.get-comp-group-page-list":
                return a == null ? null : LocalServer.ok(groupPage(a, r));
            case "comp.account.get-account-list":
                return a == null ? null : LocalServer.ok(accountList(a, r));
            case "resourceintegration.app.resourceb.check-allocation-resource":
                if (a == null) {
                    return null;
                }
                if (holderOf(a, r) == null) {
                    return LocalServer.fail("10218_10000", "该账号不可分配资源");
                }
                return allResource(a).getAsJsonArray("resourceList").size() == 0
                        ? LocalServer.fail("10218_10000", "暂无可分配的资源") : LocalServer.ok(null);
            case "resourceintegration.app.resourceb.init-allocation-resource":
                return a == null ? null : LocalServer.ok(initAllocation(a));
            case "resourceintegration.app.resourceb.allocation-resource":
                return a == null ? null : allocate(a, r);
            case "resourceintegration.app.resourceb.check-recovery-resource":
                if (a == null) {
                    return null;
                }
                SubAccount holder = holderOf(a, r);
                return holder == null || initRecovery(a, holder).getAsJsonArray("list").size() == 0
                        ? LocalServer.fail("10218_10000", "该账号暂无可回收的资源") : LocalServer.ok(null);
            case "resourceintegration.app.resourceb.init-recovery-resource":
                if (a == null) {
                    return null;
                }
                SubAccount from = holderOf(a, r);
                return from == null ? LocalServer.fail("400", "账号不存在") : LocalServer.ok(initRecovery(a, from));
            case "resourceintegration.app.resourceb.recovery-resource":
                return a == null ? null : recover(a, r);
            default:
                return null;
        }
    }

    /** The page of the recruiter's company, made from his card the first time; null for one without a card. */
    public static CompanyPage companyPage(PassportHandler.Account a) {
        RecruitHandler.Recruiter recruiter = RecruitHandler.recruiters.get(a.id);
        if (recruiter == null) {
            return null;
        }
        return companyPages.computeIfAbsent(recruiter.company,
                k -> new CompanyPage(String.valueOf(ids.incrementAndGet()), recruiter.company));
    }

    /**
     * A company to be created, kept under its full name with the industries, city and scale its recruiter
     * gave (the form's industrys, dq and compScale); refused when one of them isn't in the tables.
     */
    static JsonObject newCompany(String fullName, JsonObject form) {
        CompanyPage page = companyPages.computeIfAbsent(fullName, k -> new CompanyPage(String.valueOf(ids.incrementAndGet()), fullName));
        JsonObject out = choose(page, "industrys", DictionaryHandler.INDUSTRIES, 2, strings(form.get("industrys")), "·");
        if (out.get("flag").getAsInt() == 1) {
            out = choose(page, "dq", DictionaryHandler.AREAS, 2, strings(form.get("dq")), "");
        }
        if (out.get("flag").getAsInt() == 1) {
            out = choose(page, "scale", SCALES, 1, strings(form.get("compScale")), "");
        }
        return out;
    }

    /** What is kept of a company by its name, as the new company's page fills its fields: scale, industries, city, address. */
    private static JsonObject companyInfo(CompanyPage page) {
        JsonObject data = new JsonObject();
        String[][] fields = {{"scale", "compScaleCode", "compScaleName"}, {"industrys", "industryCode", "industryName"},
                {"dq", "dqCode", "dqName"}};
        for (String[] field : fields) {
            String[] chosen = page == null ? null : page.choices.get(field[0]);
            if (chosen != null) {
                data.addProperty(field[1], chosen[0]);
                data.addProperty(field[2], chosen[1]);
            }
        }
        data.addProperty("address", page == null ? null : page.address);
        return data;
    }

    /**
     * The company home page as job seekers see it, which the company's recruiters may edit: the
     * short name once the audit passed (the full name until then), the jobs on offer, what the
     * editor saved that waits for no audit, and the products and photos that passed it (the logo
     * waits for one; videos are left out, as no address to play them from is kept here).
     */
    static JsonObject pageInfo(CompanyPage page) {
        JsonObject vo = new JsonObject();
        vo.addProperty("compId", Long.parseLong(page.compId));
        vo.addProperty("compFullName", page.fullName);
        vo.addProperty("bgColor", page.bgColor);
        vo.addProperty("compShowName", page.showName == null || page.showNameInAudit ? page.fullName : page.showName);
        int jobs = 0;
        synchronized (JobsHandler.jobs) {
            for (JobsHandler.Job job : JobsHandler.jobs.values()) {
                if (page.fullName.equals(job.company)) {
                    jobs++;
                }
            }
        }
        vo.addProperty("jobCount", jobs);
        JsonArray labels = new JsonArray();
        for (String field : new String[]{"compStage", "scale", "industrys", "kind"}) {
            if (page.choices.containsKey(field)) {
                labels.add(page.choices.get(field)[1]);
            }
        }
        vo.add("compLabels", labels);
        vo.addProperty("compDqName", page.choices.containsKey("dq") ? page.choices.get("dq")[1] : null);
        vo.addProperty("address", page.address);
        vo.addProperty("compDesc", page.desc);
        vo.addProperty("showCompDescArea", page.desc != null);
        vo.addProperty("workTimeName", page.workStart.isEmpty() || page.workEnd.isEmpty() ? null : page.workStart + "-" + page.workEnd);
        vo.add("workTimeTag", new Gson().toJsonTree(page.workLabels));
        JsonArray welfare = new JsonArray();
        for (String name : page.welfare) {
            JsonObject o = new JsonObject();
            o.addProperty("name", name);
            welfare.add(o);
        }
        vo.add("compTags", welfare);
        JsonArray products = new JsonArray();
        synchronized (page.products) {
            for (Product product : page.products) {
                if ("3".equals(product.auditStatusCode)) {
                    products.add(product.toJson());
                }
            }
        }
        vo.add("compProductDtoList", products);
        JsonArray photos = new JsonArray();
        synchronized (page.photos) {
            for (Map.Entry<Long, String> e : page.photos.entrySet()) {
                if (page.passed.contains(e.getKey())) {
                    // type 0 is a video, any other a photo
                    JsonObject o = new JsonObject();
                    o.addProperty("type", 1);
                    o.addProperty("imgId", e.getValue());
                    photos.add(o);
                }
            }
        }
        vo.add("compVideoImgDtoList", photos);
        JsonObject data = new JsonObject();
        data.addProperty("canEditComp", true);
        data.add("compPageVo", vo);
        return data;
    }

    /**
     * The edit page's state: what was saved, the basic items filled (of the 9 items: full name
     * always, short name, logo, the picks and the work time when set), the completeness in percent
     * of those items, the welfare and the counts of videos, photos and products.
     */
    private static JsonObject indexData(CompanyPage page) {
        JsonObject data = new JsonObject();
        data.addProperty("compId", page.compId);
        data.addProperty("fullName", page.fullName);
        data.addProperty("showName", page.showName);
        data.addProperty("showNameInAudit", page.showNameInAudit);
        data.addProperty("fxLogo", page.logo);
        data.addProperty("logoInAudit", page.logo != null);
        for (Map.Entry<String, String[]> e : page.choices.entrySet()) {
            data.addProperty(e.getKey(), e.getValue()[0]);
            data.addProperty(e.getKey() + "Name", e.getValue()[1]);
        }
        data.addProperty("address", page.address);
        data.addProperty("worktimeStart", page.workStart);
        data.addProperty("worktimeEnd", page.workEnd);
        data.add("labels", new Gson().toJsonTree(page.workLabels));
        data.addProperty("compDesc", page.desc);
        boolean workTime = !page.workStart.isEmpty() || !page.workLabels.isEmpty();
        int filled = 1 + (page.showName == null || page.showName.isEmpty() ? 0 : 1) + (page.logo == null ? 0 : 1)
                + page.choices.size() + (workTime ? 1 : 0);
        data.addProperty("baseInfoEffectCnt", filled);
        data.addProperty("baseInfoEffectMAxCnt", 9);
        data.addProperty("integrity", filled * 100 / 9);
        data.add("compTag", new Gson().toJsonTree(page.welfare));
        data.addProperty("compTagCnt", page.welfare.size());
        data.addProperty("videoEffectCnt", page.videos.size());
        data.addProperty("imgEffectCnt", page.photos.size());
        data.addProperty("productEffectCnt", page.products.size());
        return data;
    }

    /** A photo or video waits for the audit ("0") once added, "3" once it passed. */
    private static JsonObject media(String idName, long id, String fileName, String fileId, boolean passed) {
        JsonObject o = new JsonObject();
        o.addProperty(idName, id);
        o.addProperty(fileName, fileId);
        o.addProperty("auditStatusCode", passed ? "3" : "0");
        return o;
    }

    private static JsonObject photos(CompanyPage page) {
        JsonArray list = new JsonArray();
        synchronized (page.photos) {
            for (Map.Entry<Long, String> e : page.photos.entrySet()) {
                list.add(media("styleId", e.getKey(), "imgId", e.getValue(), page.passed.contains(e.getKey())));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("effectCnt", list.size());
        data.addProperty("maxCnt", PHOTOS_MAX);
        data.add("imgList", list);
        return data;
    }

    /** Adds the uploaded pictures (imgIdList) while the page holds fewer than the most allowed. */
    private static JsonObject addPhotos(CompanyPage page, LocalServer.Request r) {
        JsonElement ids = r.data.get("imgIdList");
        if (ids != null && ids.isJsonPrimitive()) {
            ids = JsonParser.parseString(ids.getAsString());
        }
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            return LocalServer.fail("400", "请选择图片");
        }
        if (page.photos.size() + ids.getAsJsonArray().size() > PHOTOS_MAX) {
            return LocalServer.fail("400", "最多上传" + PHOTOS_MAX + "张图片");
        }
        JsonArray added = new JsonArray();
        for (JsonElement e : ids.getAsJsonArray()) {
            long id = CompanyEditHandler.ids.incrementAndGet();
            page.photos.put(id, e.getAsString());
            added.add(media("styleId", id, "imgId", e.getAsString(), false));
        }
        JsonObject data = new JsonObject();
        data.add("datas", added);
        return LocalServer.ok(data);
    }

    private static JsonObject videos(CompanyPage page) {
        JsonArray list = new JsonArray();
        synchronized (page.videos) {
            for (Map.Entry<Long, String> e : page.videos.entrySet()) {
                list.add(media("videoId", e.getKey(), "videoUrl", e.getValue(), page.passed.contains(e.getKey())));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("effectCnt", list.size());
        data.addProperty("maxCnt", VIDEOS_MAX);
        data.add("videoList", list);
        return data;
    }

    /** What the VOD upload signs: the account, the time and the play and cover models asked for. */
    private static JsonObject uploadSignature(PassportHandler.Account a, LocalServer.Request r) {
        String signed = "uid=" + a.id + "&t=" + System.currentTimeMillis() / 1000
                + "&authPlayModel=" + r.str("authPlayModel") + "&firstFrameCover=" + r.str("firstFrameCover");
        JsonObject data = new JsonObject();
        data.addProperty("signature", java.util.Base64.getEncoder().encodeToString(signed.getBytes()));
        data.addProperty("userId", Long.parseLong(a.id));
        return data;
    }

    /** Records a file the account uploaded to the VOD cloud; the video plays from the cloud, so no url. */
    private static JsonObject recordUpload(PassportHandler.Account a, String fileId) {
        if (fileId.isEmpty()) {
            return LocalServer.fail("400", "视频不存在");
        }
        uploads.computeIfAbsent(a.id, k -> Collections.synchronizedSet(new java.util.HashSet<String>())).add(fileId);
        JsonObject data = new JsonObject();
        data.addProperty("fileId", fileId);
        return LocalServer.ok(data);
    }

    /** Records, under its file id, a video the account recorded as uploaded to the VOD cloud. */
    private static JsonObject addVideo(PassportHandler.Account a, CompanyPage page, String fileId) {
        if (fileId.isEmpty() || !uploads.getOrDefault(a.id, Collections.<String>emptySet()).contains(fileId)) {
            return LocalServer.fail("400", "视频上传失败");
        }
        if (page.videos.size() >= VIDEOS_MAX) {
            return LocalServer.fail("400", "最多上传" + VIDEOS_MAX + "个视频");
        }
        long id = ids.incrementAndGet();
        page.videos.put(id, fileId);
        JsonObject video = media("videoId", id, "videoUrl", fileId, false);
        video.addProperty("fillDefaultVideoImg", true);
        return LocalServer.ok(video);
    }

    private static JsonObject removeMedia(Map<Long, String> media, String id, String missing) {
        try {
            if (media.remove(Long.parseLong(id)) != null) {
                return LocalServer.ok(null);
            }
        } catch (NumberFormatException e) {
            // not an id of this page
        }
        return LocalServer.fail("400", missing);
    }

    /** Each paragraph of the text that holds sensitive words, with those words. */
    static JsonObject sensitiveCheck(String text) {
        JsonArray list = new JsonArray();
        for (String paragraph : text.split("\n")) {
            JsonArray found = new JsonArray();
            for (String word : sensitiveWords) {
                if (paragraph.contains(word)) {
                    found.add(word);
                }
            }
            if (found.size() > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("paragraph", paragraph);
                o.add("sensitiveWords", found);
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("sensitiveWordList", list);
        return data;
    }

    private static JsonObject products(CompanyPage page) {
        JsonArray list = new JsonArray();
        synchronized (page.products) {
            for (Product product : page.products) {
                list.add(product.toJson());
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("effectCnt", list.size());
        data.addProperty("maxCnt", PRODUCTS_MAX);
        data.add("productList", list);
        return data;
    }

    /** Adds, changes (back to the audit) or removes a product; picture and text are both needed. */
    private static JsonObject editProduct(CompanyPage page, String action, LocalServer.Request r) {
        Product product = null;
        if (!action.endsWith("add-product")) {
            synchronized (page.products) {
                for (Product p : page.products) {
                    if (String.valueOf(p.productId).equals(r.str("productId"))) {
                        product = p;
                    }
                }
            }
            if (product == null) {
                return LocalServer.fail("400", "产品不存在");
            }
            if (action.endsWith("delete-product")) {
                page.products.remove(product);
                return LocalServer.ok(null);
            }
        }
        if (r.str("imgId").isEmpty() || r.str("desc").isEmpty()) {
            return LocalServer.fail("400", "请上传产品图片并填写介绍");
        }
        if (product == null) {
            if (page.products.size() >= PRODUCTS_MAX) {
                return LocalServer.fail("400", "最多添加" + PRODUCTS_MAX + "个产品");
            }
            product = new Product(ids.incrementAndGet(), r.str("imgId"), r.str("desc"));
            page.products.add(0, product);
        } else {
            product.imgId = r.str("imgId");
            product.desc = r.str("desc");
            product.auditStatusCode = "0";
        }
        return LocalServer.ok(product.toJson());
    }

    /** One of the editor's lists (scale, kind, stage) as its picker reads it: name and code of each. */
    private static JsonObject nameCodes(String field, String[][] table) {
        JsonArray list = new JsonArray();
        for (String[] row : table) {
            JsonObject o = new JsonObject();
            o.addProperty("code", row[0]);
            o.addProperty("name", row[1]);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add(field, list);
        return data;
    }

    private static JsonObject welfareGroups() {
        JsonArray groups = new JsonArray();
        for (String[] row : WELFARE) {
            JsonObject o = new JsonObject();
            o.addProperty("title", row[0]);
            JsonArray list = new JsonArray();
            for (int i = 1; i < row.length; i++) {
                list.add(row[i]);
            }
            o.add("list", list);
            groups.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("welfareList", groups);
        return data;
    }

    /** The strings of a list field, sent as a list, a JSON list in a string or text split by commas. */
    private static List<String> strings(JsonElement e) {
        if (e != null && e.isJsonPrimitive() && e.getAsString().trim().startsWith("[")) {
            e = JsonParser.parseString(e.getAsString());
        }
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(item.getAsString());
            }
        } else if (e != null && e.isJsonPrimitive()) {
            for (String item : e.getAsString().split(",")) {
                if (!item.trim().isEmpty()) {
                    out.add(item.trim());
                }
            }
        }
        return out;
    }

    /**
     * Keeps the codes picked for one of the editor's items (several only for the industries) with
     * their names from the table (rows start with the code); none or an unknown one is refused.
     */
    private static JsonObject choose(CompanyPage page, String field, String[][] table, int nameColumn, List<String> codes, String nameGap) {
        List<String> names = new ArrayList<>();
        for (String code : codes) {
            for (String[] row : table) {
                if (row[0].equals(code)) {
                    names.add(row[nameColumn]);
                }
            }
        }
        if (codes.isEmpty() || names.size() != codes.size()) {
            return LocalServer.fail("400", "请选择");
        }
        page.choices.put(field, new String[]{String.join(",", codes), String.join(nameGap, names)});
        return LocalServer.ok(null);
    }

    /** A new short name goes to the audit; one already waiting there can't be replaced. */
    private static JsonObject saveShowName(CompanyPage page, LocalServer.Request r) {
        String name = r.str("showName");
        if (name.isEmpty()) {
            return LocalServer.fail("400", "公司简称不能为空");
        }
        if (page.showNameInAudit) {
            return LocalServer.fail("400", "公司简称审核中，暂不能修改");
        }
        page.showName = name;
        page.showNameInAudit = true;
        return LocalServer.ok(null);
    }

    /** The full names of the companies known here (those with jobs or recruiters) that hold the typed text. */
    static JsonObject nameSuggest(String typed) {
        java.util.Set<String> names = new java.util.TreeSet<>(JobsHandler.companies.keySet());
        for (RecruitHandler.Recruiter recruiter : RecruitHandler.recruiters.values()) {
            names.add(recruiter.company);
        }
        JsonArray found = new JsonArray();
        for (String name : names) {
            if (!typed.isEmpty() && name.contains(typed)) {
                found.add(name);
            }
        }
        JsonObject data = new JsonObject();
        data.add("compNames", found);
        return data;
    }

    /**
     * Names that hide the company from job seekers, made from its full name: the business word
     * before "有限公司"/"公司" (e.g. 北京星河科技有限公司 gives 某科技公司), then a general one.
     */
    private static JsonObject vagueNames(String fullName) {
        JsonArray names = new JsonArray();
        String core = fullName.replaceFirst("(股份)?有限(责任)?公司$", "").replaceFirst("公司$", "");
        if (core.length() >= 2 && !core.equals(fullName)) {
            names.add("某" + core.substring(core.length() - 2) + "公司");
        }
        if (!fullName.isEmpty()) {
            names.add("某知名企业");
        }
        JsonObject data = new JsonObject();
        data.add("res", names);
        return data;
    }

    /** Saves the customer company; a name, a show-name type, and an authorization unless the name is vague ("2"), are needed. */
    private static JsonObject saveCustomerCompany(PassportHandler.Account a, LocalServer.Request r) {
        JsonElement vo = r.data.get("customerCompVo");
        if (vo != null && vo.isJsonPrimitive()) {
            vo = JsonParser.parseString(vo.getAsString());
        }
        JsonObject form = vo != null && vo.isJsonObject() ? vo.getAsJsonObject() : new JsonObject();
        String name = text(form, "compName");
        String type = text(form, "showNameType");
        String auth = text(form, "compAuthFile");
        if (name.isEmpty() || type.isEmpty()) {
            return LocalServer.fail("400", "公司信息不完整");
        }
        if (!"2".equals(type) && auth.isEmpty()) {
            return LocalServer.fail("400", "请上传代招公司授权");
        }
        customerCompanies.computeIfAbsent(a.id, k -> Collections.synchronizedList(new ArrayList<CustomerCompany>()))
                .add(new CustomerCompany(name, text(form, "compShowName"), type, auth));
        return LocalServer.ok(null);
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : "";
    }

    /** The companies a headhunter may post a job for: its customer companies, numbered in the order saved. */
    private static JsonObject customerCompanyList(PassportHandler.Account a) {
        JsonArray list = new JsonArray();
        List<CustomerCompany> saved = customerCompanies.getOrDefault(a.id, Collections.<CustomerCompany>emptyList());
        synchronized (saved) {
            for (CustomerCompany company : saved) {
                JsonObject o = new JsonObject();
                o.addProperty("compId", list.size() + 1);
                o.addProperty("compName", company.name);
                o.addProperty("compShowName", company.showName);
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("companyList", list);
        return data;
    }

    /** How many recruiters' requests wait for this admin's audit. */
    private static JsonObject waitAuditCnt(PassportHandler.Account a) {
        JsonObject data = new JsonObject();
        data.addProperty("resultData", RecruitCertHandler.waitingAudits(a).size());
        return data;
    }

    /** What the admin holds: each resource with the sum of its orders; no props. */
    private static JsonObject allResource(PassportHandler.Account a) {
        JsonArray list = new JsonArray();
        for (Resource resource : resourceList(a)) {
            JsonObject o = new JsonObject();
            o.addProperty("resourceKey", resource.key);
            o.addProperty("resourceName", resource.name);
            o.addProperty("resourceNum", resource.total());
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("resourceList", list);
        data.add("propsList", new JsonArray());
        return data;
    }

    /** The company's departments: the groups of its sub-accounts in the order first met (compGroupId from 1), with how many accounts each has. */
    private static JsonObject groups(PassportHandler.Account a) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        List<SubAccount> all = subAccounts.get(a.id);
        if (all != null) {
            synchronized (all) {
                for (SubAccount sub : all) {
                    counts.merge(sub.group, 1, Integer::sum);
                }
            }
        }
        CompanyPage page = companyPage(a);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> group : counts.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("compGroupName", group.getKey());
            o.addProperty("compId", page == null ? 0 : Long.parseLong(page.compId));
            o.addProperty("compGroupId", list.size() + 1);
            o.addProperty("accountCnt", group.getValue());
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("resultData", list);
        return data;
    }

    /** A page (curPage from 0, pageSize) of the company's departments, as the resource pages' 部门 tabs list them. */
    private static JsonObject groupPage(PassportHandler.Account a, LocalServer.Request r) {
        JsonArray all = groups(a).getAsJsonArray("resultData");
        int page = r.str("curPage").isEmpty() ? 0 : Integer.parseInt(r.str("curPage"));
        int size = r.str("pageSize").isEmpty() ? 20 : Integer.parseInt(r.str("pageSize"));
        JsonArray list = new JsonArray();
        for (int i = page * size; i < all.size() && i < (page + 1) * size; i++) {
            list.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", all.size());
        data.addProperty("hasNextPage", (page + 1) * size < all.size());
        data.add("list", list);
        return data;
    }

    /** The company's sub-accounts, paged by curPage (from 0) and pageSize, filtered by the login name searched. */
    private static JsonObject accountList(PassportHandler.Account a, LocalServer.Request r) {
        List<SubAccount> found = new ArrayList<>();
        List<SubAccount> all = subAccounts.get(a.id);
        String key = r.str("loginName");
        if (all != null) {
            synchronized (all) {
                for (SubAccount sub : all) {
                    if (key.isEmpty() || sub.loginName.contains(key) || sub.name.contains(key)) {
                        found.add(sub);
                    }
                }
            }
        }
        int page = r.str("curPage").isEmpty() ? 0 : Integer.parseInt(r.str("curPage"));
        int size = r.str("pageSize").isEmpty() ? 20 : Integer.parseInt(r.str("pageSize"));
        JsonArray list = new JsonArray();
        for (int i = page * size; i < found.size() && i < (page + 1) * size; i++) {
            SubAccount sub = found.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("usereId", sub.id);
            o.addProperty("loginName", sub.loginName);
            o.addProperty("usereName", sub.name);
            o.addProperty("compGroupName", sub.group);
            o.addProperty("status", "1");
            o.addProperty("authStatus", "3");
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("curPage", page);
        data.addProperty("hasMore", (page + 1) * size < found.size());
        data.add("list", list);
        return data;
    }

    /** The admin's resources that can be given out, each with its orders still holding some. */
    private static JsonObject initAllocation(PassportHandler.Account a) {
        JsonArray list = new JsonArray();
        for (Resource resource : resourceList(a)) {
            JsonArray details = new JsonArray();
            synchronized (resource.orders) {
                for (Order order : resource.orders) {
                    if (order.num > 0) {
                        JsonObject d = new JsonObject();
                        d.addProperty("orderId", order.orderId);
                        d.addProperty("expireTime", order.expireTime);
                        d.addProperty("orderResourceNum", order.num);
                        details.add(d);
                    }
                }
            }
            if (details.size() == 0) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("resourceName", resource.name);
            o.addProperty("resourceKey", resource.key);
            o.addProperty("resourceNum", resource.total());
            o.add("detailVos", details);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /**
     * Moves the amounts asked for from the admin's orders to the sub-account; nothing moves when
     * an order no longer holds the amount (10218_10001) or the admin holds nothing (10218_10002).
     */
    private static JsonObject allocate(PassportHandler.Account a, LocalServer.Request r) {
        SubAccount sub = holderOf(a, r);
        if (sub == null) {
            return LocalServer.fail("400", "账号不存在");
        }
        Map<String, Resource> own = resources.get(a.id);
        if (own == null || allResource(a).getAsJsonArray("resourceList").size() == 0) {
            return LocalServer.fail("10218_10002", "暂无可分配的资源");
        }
        JsonElement rows = r.data.get("detailInputVos");
        if (rows != null && rows.isJsonPrimitive()) {
            rows = JsonParser.parseString(rows.getAsString());
        }
        if (rows == null || !rows.isJsonArray() || rows.getAsJsonArray().size() == 0) {
            return LocalServer.fail("400", "请选择要分配的资源");
        }
        synchronized (CompanyEditHandler.class) {
            List<Order> orders = new ArrayList<>();
            List<Resource> kinds = new ArrayList<>();
            for (JsonElement e : rows.getAsJsonArray()) {
                JsonObject row = e.getAsJsonObject();
                Resource resource = own.get(row.get("resourceKey").getAsString());
                Order order = null;
                if (resource != null) {
                    synchronized (resource.orders) {
                        for (Order o : resource.orders) {
                            if (o.orderId == row.get("orderId").getAsInt()) {
                                order = o;
                            }
                        }
                    }
                }
                int num = row.get("orderResourceNum").getAsInt();
                if (order == null || num <= 0 || order.num < num) {
                    return LocalServer.fail("10218_10001", "可分配资源不足，请重新选择");
                }
                orders.add(order);
                kinds.add(resource);
            }
            JsonArray all = rows.getAsJsonArray();
            for (int i = 0; i < orders.size(); i++) {
                int num = all.get(i).getAsJsonObject().get("orderResourceNum").getAsInt();
                orders.get(i).num -= num;
                sub.resources.merge(kinds.get(i).key, num, Integer::sum);
            }
        }
        return LocalServer.ok(null);
    }

    /** The my-info page: what was saved, the photo counted valid once one is uploaded. */
    private static JsonObject toEdit(PassportHandler.Account a) {
        MyInfo info = myInfo(a);
        JsonObject user = new JsonObject();
        user.addProperty("userName", info.userName);
        user.addProperty("userNameShow", info.userNameShow);
        RecruitHandler.Recruiter recruiter = RecruitHandler.recruiters.get(a.id);
        if (recruiter != null) {
            user.addProperty("curCompany", recruiter.company);
        }
        user.addProperty("curJobPosition", info.jobPosition);
        user.addProperty("userPhoto", info.photo);
        // The page reads this flag as whether to ask for a photo (MyInfoPagePresenter → showNewCheck's isShowNoPhotoTv).
        user.addProperty("haveValidPhoto", info.photo == null);
        user.addProperty("sexCode", "1");
        user.addProperty("sexName", "男");
        user.addProperty("weixin", info.weixin);
        JsonObject data = new JsonObject();
        data.add("userInfo", user);
        data.addProperty("canEditJobPosition", true);
        data.addProperty("isChecking", false);
        data.addProperty("samplePhotoStyle", 0);
        return data;
    }

    /** What the sub-account holds of each of the admin's resources, to be taken back into the resource's first order. */
    private static JsonObject initRecovery(PassportHandler.Account a, SubAccount sub) {
        JsonArray list = new JsonArray();
        for (Resource resource : resourceList(a)) {
            Integer held = sub.resources.get(resource.key);
            if (held == null || held <= 0 || resource.orders.isEmpty()) {
                continue;
            }
            Order order = resource.orders.get(0);
            JsonObject d = new JsonObject();
            d.addProperty("orderId", order.orderId);
            d.addProperty("expireTime", order.expireTime);
            d.addProperty("orderResourceNum", held);
            JsonArray details = new JsonArray();
            details.add(d);
            JsonObject o = new JsonObject();
            o.addProperty("resourceName", resource.name);
            o.addProperty("resourceKey", resource.key);
            o.addProperty("resourceNum", held);
            o.add("detailVos", details);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** Moves the amounts asked for from the sub-account back to the admin's orders; none when it holds less (10218_10001). */
    private static JsonObject recover(PassportHandler.Account a, LocalServer.Request r) {
        SubAccount sub = holderOf(a, r);
        Map<String, Resource> own = resources.get(a.id);
        if (sub == null || own == null) {
            return LocalServer.fail("400", "账号不存在");
        }
        JsonElement rows = r.data.get("detailInputVos");
        if (rows != null && rows.isJsonPrimitive()) {
            rows = JsonParser.parseString(rows.getAsString());
        }
        if (rows == null || !rows.isJsonArray() || rows.getAsJsonArray().size() == 0) {
            return LocalServer.fail("10218_10002", "请选择要回收的资源");
        }
        synchronized (CompanyEditHandler.class) {
            for (JsonElement e : rows.getAsJsonArray()) {
                JsonObject row = e.getAsJsonObject();
                Resource resource = own.get(row.get("resourceKey").getAsString());
                Integer held = sub.resources.get(row.get("resourceKey").getAsString());
                int num = row.get("orderResourceNum").getAsInt();
                if (resource == null || held == null || num <= 0 || held < num || order(resource, row.get("orderId").getAsInt()) == null) {
                    return LocalServer.fail("10218_10001", "可回收资源不足，请重新选择");
                }
            }
            for (JsonElement e : rows.getAsJsonArray()) {
                JsonObject row = e.getAsJsonObject();
                String key = row.get("resourceKey").getAsString();
                int num = row.get("orderResourceNum").getAsInt();
                order(own.get(key), row.get("orderId").getAsInt()).num += num;
                sub.resources.merge(key, -num, Integer::sum);
            }
        }
        return LocalServer.ok(null);
    }

    private static Order order(Resource resource, int orderId) {
        synchronized (resource.orders) {
            for (Order o : resource.orders) {
                if (o.orderId == orderId) {
                    return o;
                }
            }
        }
        return null;
    }
}
