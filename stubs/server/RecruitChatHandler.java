// Stand-in for the app's own servers: the recruiter's side of the chat (im.crecruit.*, its more-page and black list, opening a chat from a resume), interview invitations (interview.crecruit.*) and batch invitations.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The recruiter's own profile carries the recruiter's IM id ("h" + account id, as {@link ChatHandler}
 * makes it); the recruiter's chat then runs over ChatHandler's token, send and history calls. The
 * other side of a chat is looked up from its IM id.
 */
public class RecruitChatHandler {

    /** The recruiter (passport account id) who sent each invitation, by invitation id (RoomHandler's store). */
    static final Map<Long, String> inviters = new ConcurrentHashMap<>();
    /** The job of each invitation, by invitation id. */
    static final Map<Long, Long> invitationJobs = new ConcurrentHashMap<>();
    /** The recruiter's note on each invitation, by invitation id. */
    static final Map<Long, String> comments = new ConcurrentHashMap<>();
    /** Why the recruiter called off an invitation, by invitation id. */
    static final Map<Long, String> cancelReasons = new ConcurrentHashMap<>();

    /** Batch invitations the recruiter (passport account id) has bought; none unless bought. */
    public static final Map<String, Integer> batchProps = new ConcurrentHashMap<>();
    /** Batch invitations sent, as "recruiter account id|job id|user id". */
    public static final List<String> batchInvitations = Collections.synchronizedList(new ArrayList<String>());

    /** A group chat of recruiters: its name, the company of whom started it, its members in the order they joined. */
    public static class Group {
        public final String imId;
        public final String name;
        public final String company;
        public final List<PassportHandler.Account> members = Collections.synchronizedList(new ArrayList<PassportHandler.Account>());

        Group(String imId, String name, String company) {
            this.imId = imId;
            this.name = name;
            this.company = company;
        }
    }

    /** The greetings every recruiter may choose (type 1, the stand-in's own): code, text. */
    private static final String[][] GREETINGS = {
            {"r1", "您好，看了您的简历，觉得您很适合我们的职位，方便聊聊吗？"},
            {"r2", "您好，我们正在招聘，期待与您进一步沟通"}};
    /** How many greetings a recruiter may write. */
    static final int MAX_OWN_GREETINGS = 10;

    /** A recruiter's greeting settings: sent or not, the chosen greeting's code, the greetings written (type 3) by code. */
    public static class SayHi {
        public boolean on = true;
        public String chosen = GREETINGS[0][0];
        public final Map<String, String> own = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    }

    /** Greeting settings by passport account id. */
    public static final Map<String, SayHi> sayHis = new ConcurrentHashMap<>();
    private static final AtomicLong greetingIds = new AtomicLong();

    /** The job seekers (passport account ids) each recruiter put on the black list, by the recruiter's account id. */
    public static final Map<String, java.util.Set<String>> blackLists = new ConcurrentHashMap<>();
    /** Chats the recruiters opened from a resume, as "recruiter account id|job id|user id". */
    public static final List<String> chatsOpened = Collections.synchronizedList(new ArrayList<String>());
    /** When a user removed a chat from its list (imId|oppositeImId): it shows again on a newer message. */
    static final Map<String, Long> removedContacts = new ConcurrentHashMap<>();

    /** How many members a group chat holds. */
    static final int MAX_GROUP = 20;
    /** Group chats by their IM id. */
    public static final Map<String, Group> groups = new ConcurrentHashMap<>();

    /** A group chat the recruiter started with the accounts given; the recruiter is its first member. */
    public static Group addGroup(PassportHandler.Account owner, String name, PassportHandler.Account... others) {
        Group group = new Group("group-" + (groups.size() + 1), name, RecruitHandler.recruiters.get(owner.id).company);
        group.members.add(owner);
        Collections.addAll(group.members, others);
        groups.put(group.imId, group);
        return group;
    }

    /** True when groupImId is a group chat with the recruiter of imId among its members. */
    static boolean inGroup(String imId, String groupImId) {
        Group group = groups.get(groupImId);
        if (group != null) {
            synchronized (group.members) {
                for (PassportHandler.Account member : group.members) {
                    if (ChatHandler.imId(member, "1").equals(imId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The IM ids of the group chats the recruiter of imId is in. */
    static List<String> groupsOf(String imId) {
        List<String> list = new ArrayList<>();
        for (Group group : groups.values()) {
            if (inGroup(imId, group.imId)) {
                list.add(group.imId);
            }
        }
        return list;
    }

    /** When a user pinned a chat (imId|oppositeImId); unpinning removes it. */
    /** The newest message id of a chat a user cleared (imId|oppositeImId): the user's records start after it. */
    static final Map<String, Long> clearedChats = new ConcurrentHashMap<>();

    static void reset() {
        clearedChats.clear();
        groups.clear();
        sayHis.clear();
        inviters.clear();
        invitationJobs.clear();
        comments.clear();
        cancelReasons.clear();
        batchProps.clear();
        batchInvitations.clear();
        blackLists.clear();
        chatsOpened.clear();
        removedContacts.clear();
    }

    static JsonObject handle(LocalServer.Request r) {
        PassportHandler.Account a = PassportHandler.user(r);
        switch (r.action()) {
            case "userr.crecruit.app.get-base-user-info":
                return a == null || !RecruitHandler.recruiters.containsKey(a.id) ? LocalServer.fail("401", "未登录") : baseUserInfo(a);
            case "im.crecruit.chat.get-userinfos":
                return a == null ? LocalServer.fail("401", "未登录") : userInfos(r);
            case "im.crecruit.chat.before-chat":
                // No risk found for this chat.
                return a == null ? LocalServer.fail("401", "未登录") : LocalServer.ok(null);
            case "im.crecruit.askfor.bottom-buttons":
                return recruiter(a) ? bottomButtons(a, r.str("oppositeImId")) : LocalServer.fail("401", "未登录");
            case "im.crecruit.video.create-check":
            case "im.crecruit.video.before-audio-check":
                return recruiter(a) ? callCheck(a, r.str("oppositeImId")) : LocalServer.fail("401", "未登录");
            case "im.crecruit.video.get-token-v1":
                return recruiter(a) ? callToken(a, r.str("oppositeImId")) : LocalServer.fail("401", "未登录");
            case "im.crecruit.video.get-userc-info":
                return recruiter(a) ? callee(r.str("oppositeImId")) : LocalServer.fail("401", "未登录");
            case "job.zzapp.get-recruiting-jobs-v1":
                return recruiter(a) ? recruitingJobs(a, r) : LocalServer.fail("401", "未登录");
            case "im.crecruit.chat.send-job-card":
                return recruiter(a) ? sendJobCard(a, r) : LocalServer.fail("401", "未登录");
            case "im.crecruit.askfor.top-buttons":
                return a == null ? LocalServer.fail("401", "未登录") : topButtons(a, r.str("oppositeImId"));
            case "im.crecruit.askfor.ask-for":
            case "im.crecruit.askfor.accept-refuse":
            case "im.crecruit.askfor.resend-exchange":
            case "im.crecruit.chat.accept-refuse-exch":
                if (!recruiter(a)) {
                    return LocalServer.fail("401", "未登录");
                }
                // the recruiter's WeChat number is the one its info keeps; the exchanges read it where the job seeker's is
                String weixin = CompanyEditHandler.myInfo(a).weixin;
                if (weixin != null && !weixin.isEmpty()) {
                    ChatMediaHandler.weChatNumbers.put(a.id, ChatMediaHandler.des(weixin, javax.crypto.Cipher.ENCRYPT_MODE));
                }
                return r.action().endsWith("ask-for") ? askFor(a, r) : r.action().endsWith("resend-exchange") ? ChatHandler.resendExchange(r)
                        : r.action().endsWith("accept-refuse") ? ChatHandler.acceptOrRefuse(r) : acceptCard(r);
            case "im.td.exchange.accept-refuse":
                return a == null ? LocalServer.fail("401", "未登录") : answerResumeAsk(a, r);
            case "td.video.interview-invitation-tip":
                return a == null ? LocalServer.fail("401", "未登录") : invitationTip(a, r.str("recruiterImId"));
            case "im.crecruit.commonlanguage.del-im-common-language":
            case "im.crecruit.commonlanguage.update-common-language":
                return recruiter(a) ? editCommonWord(a, r) : LocalServer.fail("401", "未登录");
            case "im.crecruit.base.init-load-contacts":
                return a == null ? LocalServer.fail("401", "未登录") : initContacts(r);
            case "im.common.msg.centre":
                // the message tab's system entries: no system messages are kept, so none has a count;
                // a recruiter with subscriptions gets the 我的订阅 entry
                return a == null ? LocalServer.fail("401", "未登录") : msgCentre(a);
            case "im.crecruit.askfor.get-exchange-labels":
                // the chats' exchange labels: none are kept
                return a == null ? LocalServer.fail("401", "未登录") : ConfigHandler.data("data", new JsonObject());
            case "im.crecruit.base.batch-save-top-contact":
                return recruiter(a) ? pinned(a) : LocalServer.fail("401", "未登录");
            case "im.crecruit.base.add-top-contact":
            case "im.crecruit.base.del-top-contact":
                return recruiter(a) && ChatHandler.imId(a, "1").equals(r.str("imId")) ? ChatHandler.topContact(r) : LocalServer.fail("401", "未登录");
            case "im.crecruit.base.clear-chat":
                return recruiter(a) && ChatHandler.imId(a, "1").equals(r.str("imId")) ? clearChat(r) : LocalServer.fail("401", "未登录");
            case "job.zzapp.get-interest-me-users":
                return recruiter(a) ? interestedInMe(a, r) : LocalServer.fail("401", "未登录");
            case "app.recommend.recommend-new-seekers":
                return recruiter(a) ? newSeekers(a, r) : LocalServer.fail("401", "未登录");
            case "cmsg.recruit.get-recruit-secretary-list":
                return recruiter(a) ? secretary(a, r) : LocalServer.fail("401", "未登录");
            case "im.crecruit.base.filter-tags":
                return recruiter(a) ? filterTags(a) : LocalServer.fail("401", "未登录");
            case "im.crecruit.base.filter-contacts":
                return recruiter(a) ? filterContacts(a, r) : LocalServer.fail("401", "未登录");
            case "im.crecruit.base.imid":
                return a == null ? LocalServer.fail("401", "未登录") : imIdOf(r);
            case "interview.crecruit.to-interview":
                return recruiter(a) ? toInterview(a, r) : LocalServer.fail("401", "未登录");
            case "interview.crecruit.before-create":
                return recruiter(a) ? beforeCreate(a, r) : LocalServer.fail("401", "未登录");
            case "interview.crecruit.create":
                return recruiter(a) ? create(a, r) : LocalServer.fail("401", "未登录");
            case "interview.crecruit.modify":
                return recruiter(a) ? modify(a, r) : LocalServer.fail("401", "未登录");
            case "interview.crecruit.cancel":
                return recruiter(a) ? cancel(a, r) : LocalServer.fail("401", "未登录");
            case "interview.crecruit.detail":
                return recruiter(a) ? detail(a, r) : LocalServer.fail("401", "未登录");
            case "interview.crecruit.detail4edit":
                return recruiter(a) ? detailForEdit(a, r) : LocalServer.fail("401", "未登录");
            case "interview.crecruit.wait-process":
                return recruiter(a) ? interviewPage(a, r, false) : LocalServer.fail("401", "未登录");
            case "interview.crecruit.finish":
                return recruiter(a) ? interviewPage(a, r, true) : LocalServer.fail("401", "未登录");
            case "interview.crecruit.get-show-label":
                return recruiter(a) ? showLabel() : LocalServer.fail("401", "未登录");
            case "strategy.invite.talent.get-invite-talent-list-4app":
                return recruiter(a) ? talents(a, r) : LocalServer.fail("401", "未登录");
            case "strategy.invite.talent.bath-chat":
                return recruiter(a) ? batchChat(a, r) : LocalServer.fail("401", "未登录");
            case "im.group.get-members-info":
                return recruiter(a) ? groupInfos(a, r) : LocalServer.fail("401", "未登录");
            case "im.group.get-colleagues":
                return recruiter(a) ? groupColleagues(a, r) : LocalServer.fail("401", "未登录");
            case "im.group.add-members":
                return recruiter(a) ? addMembers(a, r) : LocalServer.fail("401", "未登录");
            case "im.crecruit.sayhi.setting":
                return recruiter(a) ? sayHiSetting(sayHi(a)) : LocalServer.fail("401", "未登录");
            case "im.crecruit.sayhi.save-say-hi-setting":
                return recruiter(a) ? saveSayHiSetting(sayHi(a), r) : LocalServer.fail("401", "未登录");
            case "im.crecruit.sayhi.save-say-hi-msg":
            case "im.crecruit.sayhi.update-say-hi-msg":
            case "im.crecruit.sayhi.delete-say-hi-msg":
                return recruiter(a) ? editGreeting(sayHi(a), r) : LocalServer.fail("401", "未登录");
            case "im.crecruit.common.get-im-ext-config":
                // a group's more-page: its rows and how many members a group holds; a single chat's: the other side and its rows
                if (!recruiter(a)) {
                    return LocalServer.fail("401", "未登录");
                }
                return groups.containsKey(r.str("oppositeImId")) ? groupMenu() : chatMenu(a, r.str("oppositeImId"));
            case "im.contact.add-user-black":
            case "im.contact.remove-user-black": {
                PassportHandler.Account other = accountOf(r.str("toUserId"));
                if (!recruiter(a) || other == null) {
                    return LocalServer.fail("400", "用户不存在");
                }
                java.util.Set<String> black = blackLists.computeIfAbsent(a.id, k -> ConcurrentHashMap.newKeySet());
                if (r.action().endsWith("add-user-black")) {
                    black.add(other.id);
                } else {
                    black.remove(other.id);
                }
                return LocalServer.ok(null);
            }
            case "im.crecruit.base.remove-my-contact":
                if (a == null) {
                    return LocalServer.fail("401", "未登录");
                }
                removedContacts.put(r.str("imId") + "|" + r.str("oppositeImId"), System.currentTimeMillis());
                return LocalServer.ok(null);
            case "imbusiness.app.check-chat-privlege":
                return recruiter(a) ? chatPrivilege(a, r) : LocalServer.fail("401", "未登录");
            case "im.crecruit.chat.to-chat":
            case "im.crecruit.chat.fast-chat-match":
                return recruiter(a) ? toChat(a, r) : LocalServer.fail("401", "未登录");
            default:
                return null;
        }
    }

    private static JsonObject msgCentre(PassportHandler.Account a) {
        JsonObject data = new JsonObject();
        JsonObject subscriptions = RecruitResumeHandler.subscriptionEntry(a);
        if (subscriptions != null) {
            data.add("CSC_RECOMMEND", subscriptions);
        }
        return LocalServer.ok(data);
    }

    private static SayHi sayHi(PassportHandler.Account a) {
        return sayHis.computeIfAbsent(a.id, k -> new SayHi());
    }

    /**
     * The greeting settings page: the switch, the chosen greeting, the two types (the stand-in's
     * greetings, then the recruiter's own, which can be edited) and their greetings; the add button
     * shows (sayHiStatus 1) while fewer than the most allowed are written.
     */
    private static JsonObject sayHiSetting(SayHi sayHi) {
        JsonArray mapping = new JsonArray();
        JsonArray list = new JsonArray();
        for (String[] greeting : GREETINGS) {
            list.add(greeting(greeting[0], greeting[1], 1));
        }
        synchronized (sayHi.own) {
            for (Map.Entry<String, String> e : sayHi.own.entrySet()) {
                list.add(greeting(e.getKey(), e.getValue(), 3));
            }
        }
        String[] titles = {"推荐招呼语", "我的招呼语"};
        for (int i = 0; i < 2; i++) {
            JsonObject type = new JsonObject();
            type.addProperty("title", titles[i]);
            type.addProperty("sayHiType", i == 0 ? 1 : 3);
            type.addProperty("edit", i == 1);
            mapping.add(type);
        }
        JsonObject data = new JsonObject();
        data.addProperty("sayHiSwitch", sayHi.on);
        data.addProperty("sayHiType", sayHi.chosen);
        data.addProperty("sayHiStatus", sayHi.own.size() < MAX_OWN_GREETINGS ? 1 : 0);
        data.add("mapping", mapping);
        data.add("sayHiMsgList", list);
        return LocalServer.ok(data);
    }

    private static JsonObject greeting(String code, String text, int type) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("name", text);
        o.addProperty("type", type);
        return o;
    }

    /** Saves the switch and the chosen greeting (sayHiType holds its code); what is left out stays. */
    private static JsonObject saveSayHiSetting(SayHi sayHi, LocalServer.Request r) {
        String code = r.str("sayHiType");
        if (!code.isEmpty() && !choosable(sayHi, code)) {
            return LocalServer.fail("400", "没有这条招呼语");
        }
        if (!r.str("sayHiSwitch").isEmpty()) {
            sayHi.on = Boolean.parseBoolean(r.str("sayHiSwitch"));
        }
        if (!code.isEmpty()) {
            sayHi.chosen = code;
        }
        return LocalServer.ok(null);
    }

    private static boolean choosable(SayHi sayHi, String code) {
        for (String[] greeting : GREETINGS) {
            if (greeting[0].equals(code)) {
                return true;
            }
        }
        return sayHi.own.containsKey(code);
    }

    /** Adds, changes or deletes one of the recruiter's own greetings; a deleted chosen one gives way to the first. */
    private static JsonObject editGreeting(SayHi sayHi, LocalServer.Request r) {
        String action = r.action();
        String code = r.str("code");
        String text = r.str("sayHiMsg").trim();
        if (!action.endsWith("save-say-hi-msg") && !sayHi.own.containsKey(code)) {
            return LocalServer.fail("400", "没有这条招呼语");
        }
        if (action.endsWith("delete-say-hi-msg")) {
            sayHi.own.remove(code);
            if (code.equals(sayHi.chosen)) {
                sayHi.chosen = GREETINGS[0][0];
            }
            return LocalServer.ok(null);
        }
        if (text.isEmpty() || text.length() > 200) {
            return LocalServer.fail("400", "打招呼语需为1-200字");
        }
        if (action.endsWith("save-say-hi-msg")) {
            if (sayHi.own.size() >= MAX_OWN_GREETINGS) {
                return LocalServer.fail("400", "最多添加" + MAX_OWN_GREETINGS + "条打招呼语");
            }
            code = "c" + greetingIds.incrementAndGet();
        }
        sayHi.own.put(code, text);
        return LocalServer.ok(null);
    }

    private static JsonObject groupMenu() {
        JsonObject data = new JsonObject();
        for (String item : new String[] {"topItem", "clearChatItem", "deleteContactItem"}) {
            JsonObject o = new JsonObject();
            o.addProperty("show", "1");
            data.add(item, o);
        }
        data.addProperty("maxGroupNum", MAX_GROUP);
        return LocalServer.ok(data);
    }

    /** The passport account of a user id as the chat menu gives it (the account id), or null. */
    private static PassportHandler.Account accountOf(String userId) {
        for (PassportHandler.Account other : PassportHandler.accounts.values()) {
            if (other.id.equals(userId)) {
                return other;
            }
        }
        return null;
    }

    /**
     * A single chat's more-page: the other side's row (a job seeker's resume may be forwarded),
     * greeting settings, pinning, the black list switch as kept, clearing and deleting.
     */
    private static JsonObject chatMenu(PassportHandler.Account a, String oppositeImId) {
        PassportHandler.Account other = ChatHandler.byImId(oppositeImId);
        if (other == null) {
            return LocalServer.fail("404", "用户不存在");
        }
        boolean seeker = !oppositeImId.startsWith("h");
        RecruitHandler.Recruiter card = seeker ? null : RecruitHandler.recruiters.get(other.id);
        ResumeHandler.Resume resume = seeker ? ResumeHandler.resumes.get(other.id) : null;
        JsonObject user = new JsonObject();
        user.addProperty("show", "1");
        user.addProperty("name", card != null ? card.name : seekerName(other));
        user.addProperty("userId", other.id);
        user.addProperty("job", card != null ? card.company : resume == null ? "" : RecruitResumeHandler.candidate(resume).jobTitle);
        user.addProperty("photo", "");
        JsonObject data = new JsonObject();
        data.add("userItem", user);
        if (resume != null) {
            JsonObject forward = new JsonObject();
            forward.addProperty("show", "1");
            forward.addProperty("resumeId", resume.resId);
            forward.addProperty("oppositeUserId", other.id);
            data.add("forwardResume", forward);
        }
        for (String item : new String[] {"sayHiItem", "topItem", "clearChatItem", "deleteContactItem"}) {
            JsonObject o = new JsonObject();
            o.addProperty("show", "1");
            data.add(item, o);
        }
        JsonObject black = new JsonObject();
        black.addProperty("show", seeker ? "1" : "0");
        black.addProperty("inBlackList", blackLists.containsKey(a.id) && blackLists.get(a.id).contains(other.id));
        data.add("blackListItem", black);
        data.addProperty("maxGroupNum", MAX_GROUP);
        return LocalServer.ok(data);
    }

    /**
     * Opens a chat from a resume for one of the recruiter's recruiting jobs: without jobs the
     * recruiter is sent to post one (7004), without a job chosen to choose one (7005). The chat is
     * kept; a job seeker with an account gets the greeting (the one sent, else the chosen one)
     * unless the recruiter asked for none; a quick-match resume leaves the job's quick-match list.
     */
    /**
     * Whether the recruiter may open a chat for the job: with no recruiting job 7003, for a job that
     * is not one of the recruiter's recruiting jobs 7005 (choose one), else can_chat (no chat points
     * are kept, so none are spent).
     */
    private static JsonObject chatPrivilege(PassportHandler.Account a, LocalServer.Request r) {
        JsonObject toChat = toChatRefusal(a, r.str("jobId"));
        if (toChat != null) {
            return LocalServer.fail(toChat.get("code").getAsString().equals("7004") ? "7003" : "7005", toChat.get("msg").getAsString());
        }
        JsonObject data = new JsonObject();
        data.addProperty("chatCheckResultCode", "can_chat");
        data.addProperty("jobId", Long.parseLong(r.str("jobId")));
        return LocalServer.ok(data);
    }

    /** Whether imId removed the chat with other after its message of this time. */
    static boolean removed(String imId, String other, long msgTime) {
        Long at = removedContacts.get(imId + "|" + other);
        return at != null && msgTime <= at;
    }

    /** to-chat's refusal for the job (7004 no recruiting job, 7005 not one of them), or null. */
    private static JsonObject toChatRefusal(PassportHandler.Account a, String job) {
        RecruitHandler.Recruiter recruiter = RecruitHandler.recruiters.get(a.id);
        boolean recruiting = false;
        synchronized (recruiter.jobIds) {
            for (Long id : recruiter.jobIds) {
                recruiting |= JobsHandler.jobs.containsKey(id);
            }
        }
        if (!recruiting) {
            return LocalServer.fail("7004", "发布职位后即可开聊，去发布职位吧");
        }
        long jobId;
        try {
            jobId = Long.parseLong(job);
        } catch (NumberFormatException e) {
            jobId = 0;
        }
        if (!recruiter.jobIds.contains(jobId) || !JobsHandler.jobs.containsKey(jobId)) {
            return LocalServer.fail("7005", "请选择开聊职位");
        }
        return null;
    }

    private static JsonObject toChat(PassportHandler.Account a, LocalServer.Request r) {
        JsonObject refusal = toChatRefusal(a, r.str("jobId"));
        if (refusal != null) {
            return refusal;
        }
        long jobId = Long.parseLong(r.str("jobId"));
        String userId = r.str("oppsiteUserId");
        RecruitResumeHandler.Candidate c = RecruitResumeHandler.find(null, userId);
        if (c == null) {
            return LocalServer.fail("10001", "简历不存在");
        }
        chatsOpened.add(a.id + "|" + jobId + "|" + userId);
        if (r.action().endsWith("fast-chat-match")) {
            RecruitHandler.handled(RecruitHandler.quickHandled, jobId).add(c.resId);
        }
        PassportHandler.Account seeker = accountOf(userId);
        SayHi sayHi = sayHi(a);
        String greeting = r.str("_sayHiMsg");
        if (greeting.isEmpty() && sayHi.on) {
            greeting = sayHi.own.containsKey(sayHi.chosen) ? sayHi.own.get(sayHi.chosen) : GREETINGS[sayHi.chosen.equals(GREETINGS[1][0]) ? 1 : 0][1];
        }
        if (seeker != null && !"false".equals(r.str("hasSayHi")) && !greeting.isEmpty()) {
            ChatHandler.say(ChatHandler.imId(a, "1"), ChatHandler.imId(seeker, "0"), greeting);
        }
        return LocalServer.ok(null);
    }

    /** The groups asked for that the recruiter is in, each with its members. */
    private static JsonObject groupInfos(PassportHandler.Account a, LocalServer.Request r) {
        JsonArray infos = new JsonArray();
        JsonElement ids = r.data.get("groupIds");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                Group group = groups.get(id.getAsString());
                if (group == null || !group.members.contains(a)) {
                    continue;
                }
                JsonArray members = new JsonArray();
                synchronized (group.members) {
                    for (PassportHandler.Account member : group.members) {
                        RecruitHandler.Recruiter card = RecruitHandler.recruiters.get(member.id);
                        JsonObject o = new JsonObject();
                        o.addProperty("userId", member.dynamicId);
                        o.addProperty("imId", ChatHandler.imId(member, "1"));
                        o.addProperty("userName", card == null ? member.name : card.name);
                        o.addProperty("userNameShow", card == null ? member.name : card.name);
                        o.addProperty("company", card == null ? "" : card.company);
                        o.addProperty("userIcon", "");
                        members.add(o);
                    }
                }
                JsonObject info = new JsonObject();
                info.addProperty("groupId", group.imId);
                info.addProperty("groupName", group.name);
                info.addProperty("groupPhoto", "");
                info.addProperty("compName", group.company);
                info.add("memberInfos", members);
                infos.add(info);
            }
        }
        JsonObject data = new JsonObject();
        data.add("groupMemberInfos", infos);
        return LocalServer.ok(data);
    }

    /**
     * The recruiter's colleagues, a page of them; the add-member page asks without a name, its search
     * page sends the name typed in colleagueName, and only colleagues whose name holds it are listed.
     */
    private static JsonObject groupColleagues(PassportHandler.Account a, LocalServer.Request r) {
        String name = r.str("colleagueName");
        List<PassportHandler.Account> colleagues = RecruitJobHandler.colleaguesOf(a, RecruitHandler.recruiters.get(a.id), name == null ? "" : name);
        int pageSize = r.data.has("pageSize") && r.data.get("pageSize").getAsInt() > 0 ? r.data.get("pageSize").getAsInt() : 20;
        int page = r.data.has("pageNum") ? r.data.get("pageNum").getAsInt() : 0;
        JsonArray list = new JsonArray();
        for (int i = page * pageSize; i < colleagues.size() && i < (page + 1) * pageSize; i++) {
            PassportHandler.Account colleague = colleagues.get(i);
            RecruitHandler.Recruiter card = RecruitHandler.recruiters.get(colleague.id);
            JsonObject o = new JsonObject();
            o.addProperty("imId", ChatHandler.imId(colleague, "1"));
            o.addProperty("userId", colleague.dynamicId);
            o.addProperty("userName", card.name);
            o.addProperty("userPhoto", "");
            o.addProperty("userTitle", card.company);
            o.addProperty("appUser", true);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("curPage", page);
        data.addProperty("pageSize", pageSize);
        data.addProperty("totalCount", colleagues.size());
        data.addProperty("hasMore", (page + 1) * pageSize < colleagues.size());
        data.addProperty("hasNext", (page + 1) * pageSize < colleagues.size());
        data.add("list", list);
        return LocalServer.ok(data);
    }

    /** Adds the colleagues named by their IM ids to a group the recruiter is in. */
    private static JsonObject addMembers(PassportHandler.Account a, LocalServer.Request r) {
        Group group = groups.get(r.str("groupId"));
        if (group == null || !group.members.contains(a)) {
            return LocalServer.fail("4004", "群聊不存在");
        }
        JsonElement ids = r.data.get("imIds");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                PassportHandler.Account member = ChatHandler.byImId(id.getAsString());
                if (member != null && RecruitHandler.recruiters.containsKey(member.id) && !group.members.contains(member)) {
                    group.members.add(member);
                }
            }
        }
        return LocalServer.ok(new JsonObject());
    }

    private static boolean recruiter(PassportHandler.Account a) {
        return a != null && RecruitHandler.recruiters.containsKey(a.id);
    }

    /** The recruiter's own profile: the card's company, the name, duty and photo as my info keeps them. */
    private static JsonObject baseUserInfo(PassportHandler.Account a) {
        RecruitHandler.Recruiter recruiter = RecruitHandler.recruiters.get(a.id);
        CompanyEditHandler.MyInfo info = CompanyEditHandler.myInfo(a);
        JsonObject data = new JsonObject();
        data.addProperty("curImid", ChatHandler.imId(a, "1"));
        data.addProperty("userName", info.userName);
        data.addProperty("userNameShow", info.userNameShow);
        data.addProperty("curCompany", recruiter.company);
        data.addProperty("curJobPosition", info.jobPosition);
        data.addProperty("encodedId", a.dynamicId);
        data.addProperty("userPhoto", info.photo == null ? "" : info.photo);
        return LocalServer.ok(data);
    }

    /** A job seeker's name as recruiters see it: the name the base info shows, else the phone number. */
    static String seekerName(PassportHandler.Account a) {
        String name = ApplyHandler.shownName(a);
        return name == null ? a.tel : name;
    }

    /** The users behind the IM ids asked for: recruiters with their company, job seekers by name. */
    private static JsonObject userInfos(LocalServer.Request r) {
        JsonArray users = new JsonArray();
        JsonElement ids = r.data.get("imUserIdList");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                PassportHandler.Account other = ChatHandler.byImId(id.getAsString());
                if (other == null) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("imId", id.getAsString());
                o.addProperty("userId", other.dynamicId);
                RecruitHandler.Recruiter recruiter = id.getAsString().startsWith("h") ? RecruitHandler.recruiters.get(other.id) : null;
                if (recruiter != null) {
                    o.addProperty("userName", recruiter.name);
                    o.addProperty("ecompName", recruiter.company);
                    o.addProperty("userImType", "1");
                } else {
                    o.addProperty("userName", seekerName(other));
                    o.addProperty("userImType", "0");
                }
                o.addProperty("userIcon", "");
                users.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("users", users);
        return LocalServer.ok(data);
    }

    /** The chat list's first load: the contacts the time-contacts call lists, a page of them with their pin time, and whether more follow. */
    private static JsonObject initContacts(LocalServer.Request r) {
        JsonObject page = ChatHandler.contacts(r).getAsJsonObject("data");
        JsonArray list = page.getAsJsonArray("list");
        for (JsonElement c : list) {
            Long top = ChatHandler.topContacts.get(r.str("imId") + "|" + c.getAsJsonObject().get("oppositeImId").getAsString());
            c.getAsJsonObject().addProperty("toptime", top == null ? 0 : top);
        }
        JsonObject data = new JsonObject();
        data.add("datas", list);
        data.addProperty("isHaveNext", page.get("totalCount").getAsInt() > list.size() ? 1 : 0);
        return LocalServer.ok(data);
    }

    /** The recruiter's tools below the input (bizType): pictures, camera, sending a job, video and voice calls. */
    private static final String[][] TOOLS = {
            {"102", "照片"},
            {"104", "拍照"},
            {"105", "发职位"},
            {"107", "视频通话"},
            {"108", "语音通话"},
    };

    /** Replies a recruiter can give to what a job seeker said last. */
    private static final String[] QUICK_REPLIES = {
            "您好，方便聊聊吗？",
            "您的简历很符合我们的要求",
            "抱歉，暂时没有合适的职位",
    };

    /**
     * The tools below the input: a job may be sent while the recruiter has a recruiting job, a call
     * made to a job seeker; the quick replies answer the other side's last message, so they are
     * offered only when the other side spoke last.
     */
    private static JsonObject bottomButtons(PassportHandler.Account a, String oppositeImId) {
        boolean seeker = oppositeImId.startsWith("c") && ChatHandler.byImId(oppositeImId) != null;
        JsonArray buttons = new JsonArray();
        for (String[] tool : TOOLS) {
            JsonObject o = new JsonObject();
            o.addProperty("bizType", tool[0]);
            o.addProperty("name", tool[1]);
            o.addProperty("iconUrl", "");
            o.addProperty("enable", "105".equals(tool[0]) ? !recruitingJobs(a).isEmpty() : tool[0].compareTo("107") < 0 || seeker);
            buttons.add(o);
        }
        String imId = ChatHandler.imId(a, "1");
        ChatHandler.Msg last = null;
        synchronized (ChatHandler.messages) {
            for (ChatHandler.Msg m : ChatHandler.messages) {
                if (((m.from.equals(imId) && m.to.equals(oppositeImId)) || (m.from.equals(oppositeImId) && m.to.equals(imId)))
                        && !cleared(imId, oppositeImId, m.msgId)) {
                    last = m;
                }
            }
        }
        JsonArray replies = new JsonArray();
        if (last != null && last.from.equals(oppositeImId)) {
            for (String reply : QUICK_REPLIES) {
                replies.add(reply);
            }
        }
        JsonObject data = new JsonObject();
        data.add("quickReplay", replies);
        data.add("bottomBtnList", buttons);
        return LocalServer.ok(data);
    }

    /** The recruiter's jobs still recruiting, in the order posted. */
    static List<JobsHandler.Job> recruitingJobs(PassportHandler.Account a) {
        List<JobsHandler.Job> list = new ArrayList<>();
        RecruitHandler.Recruiter recruiter = RecruitHandler.recruiters.get(a.id);
        synchronized (recruiter.jobIds) {
            for (Long id : recruiter.jobIds) {
                if (JobsHandler.jobs.containsKey(id)) {
                    list.add(JobsHandler.jobs.get(id));
                }
            }
        }
        return list;
    }

    /** A page (pageNo, 20 a page) of the recruiter's recruiting jobs to choose one to send. */
    private static JsonObject recruitingJobs(PassportHandler.Account a, LocalServer.Request r) {
        List<JobsHandler.Job> all = recruitingJobs(a);
        int page = r.str("pageNo").isEmpty() ? 0 : Integer.parseInt(r.str("pageNo"));
        JsonArray list = new JsonArray();
        for (int i = page * 20; i < all.size() && i < (page + 1) * 20; i++) {
            JobsHandler.Job job = all.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("jobId", job.id);
            o.addProperty("jobName", job.title);
            o.addProperty("jobKind", job.jobKind);
            o.addProperty("jobType", job.jobType);
            o.addProperty("salaryDesc", job.salaryName());
            o.addProperty("dqName", HomeHandler.name(DictionaryHandler.AREAS, job.dqCode));
            o.addProperty("eduLevelName", HomeHandler.name(HomeHandler.EDU_LEVELS, job.eduLevel));
            o.addProperty("workYearShow", job.workYears);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("hasNext", (page + 1) * 20 < all.size());
        data.add("list", list);
        return LocalServer.ok(data);
    }

    /** The recruiter sends one of its recruiting jobs to the job seeker: a job card (ext 201, bizType 1) in their chat. */
    private static JsonObject sendJobCard(PassportHandler.Account a, LocalServer.Request r) {
        long jobId;
        try {
            jobId = Long.parseLong(r.str("jobId"));
        } catch (NumberFormatException e) {
            jobId = 0;
        }
        JobsHandler.Job job = JobsHandler.jobs.get(jobId);
        if (job == null || !recruitingJobs(a).contains(job)) {
            return LocalServer.fail("400", "请选择招聘中的职位");
        }
        PassportHandler.Account seeker = byUserId(r.str("oppositeUserId"));
        if (seeker == null) {
            return LocalServer.fail("404", "用户不存在");
        }
        ChatHandler.Msg m = ChatHandler.jobCard(ChatHandler.imId(a, "1"), ChatHandler.imId(seeker, "0"), job);
        // the recruiter's own chat shows the card once it comes back, as the job seeker's does (ChatHandler.openChat)
        ChatHandler.publish(m.from, "receive", ChatHandler.info(m, m.from));
        return LocalServer.ok(null);
    }

    /**
     * Before a video or voice call from the chat: the other side must be a job seeker who has not
     * been put on the recruiter's black list. The call takes a room of its own with the job seeker
     * (a video interview room starting now), which the room calls then find by the job seeker's IM id.
     */
    private static JsonObject callCheck(PassportHandler.Account a, String oppositeImId) {
        PassportHandler.Account seeker = oppositeImId.startsWith("c") ? ChatHandler.byImId(oppositeImId) : null;
        if (seeker == null) {
            return LocalServer.fail("400", "只能与求职者通话");
        }
        if (blackLists.getOrDefault(a.id, Collections.<String>emptySet()).contains(seeker.id)) {
            return LocalServer.fail("400", "对方在你的黑名单中，无法通话");
        }
        if (RecruitCertHandler.room(a, oppositeImId) == null) {
            RecruitCertHandler.addVideoInterview(a, seeker, seekerName(seeker), System.currentTimeMillis());
        }
        return LocalServer.ok(null);
    }

    /** The voice call's channel and token: the room the call check took with the job seeker. */
    private static JsonObject callToken(PassportHandler.Account a, String oppositeImId) {
        RecruitCertHandler.VideoInterview room = RecruitCertHandler.room(a, oppositeImId);
        if (room == null) {
            return LocalServer.fail("400", "请先发起通话");
        }
        JsonObject data = new JsonObject();
        data.addProperty("channel", room.channel());
        data.addProperty("appId", "rtc-" + LocalServer.DOMAIN);
        data.addProperty("token", RecruitCertHandler.token(room, a));
        data.addProperty("uid", (int) (Long.parseLong(a.id) % 1000000000L) + 1);
        return LocalServer.ok(data);
    }

    /** The job seeker called: name, city, the latest job and the resume's education as the resume keeps them. */
    private static JsonObject callee(String oppositeImId) {
        PassportHandler.Account seeker = oppositeImId.startsWith("c") ? ChatHandler.byImId(oppositeImId) : null;
        if (seeker == null) {
            return LocalServer.fail("404", "用户不存在");
        }
        ResumeHandler.Resume resume = ResumeHandler.resumes.get(seeker.id);
        RecruitResumeHandler.Candidate c = resume == null ? null : RecruitResumeHandler.candidate(resume);
        JsonObject user = new JsonObject();
        user.addProperty("userId", seeker.dynamicId);
        user.addProperty("userName", seekerName(seeker));
        user.addProperty("curJobPosition", c == null || c.jobTitle == null ? "" : c.jobTitle);
        user.addProperty("dqName", c == null || c.city == null ? "" : c.city);
        user.addProperty("icon", "");
        JsonObject data = new JsonObject();
        data.add("usercInfo", user);
        return LocalServer.ok(data);
    }

    /**
     * The recruiter's buttons above the chat. With a job seeker: the phone (2x) and WeChat (1x)
     * exchanges as ChatHandler keeps them for both sides, and the resume (3x). The interview button
     * (bizType 4) invites (42), or shows the invitation waiting for an answer (43) or accepted (44).
     */
    private static JsonObject topButtons(PassportHandler.Account a, String oppositeImId) {
        JsonArray list = new JsonArray();
        String imId = ChatHandler.imId(a, "1");
        if (oppositeImId.startsWith("c") && ChatHandler.byImId(oppositeImId) != null) {
            list.add(ChatHandler.exchangeButton(imId, oppositeImId, 2));
            list.add(ChatHandler.exchangeButton(imId, oppositeImId, 1));
            list.add(resumeButton(imId, oppositeImId));
        }
        list.add(interviewButton(a, ChatHandler.byImId(oppositeImId)));
        JsonObject data = new JsonObject();
        data.add("topBtnList", list);
        data.addProperty("label", "");
        return LocalServer.ok(data);
    }

    /** The interview button (bizType 4): invites (42), or shows the invitation waiting for an answer (43) or accepted (44). */
    private static JsonObject interviewButton(PassportHandler.Account a, PassportHandler.Account seeker) {
        RoomHandler.Interview open = openInterview(a, seeker);
        JsonObject interview = new JsonObject();
        interview.addProperty("bizType", "4");
        interview.addProperty("status", open == null ? 42 : open.status == 0 ? 43 : 44);
        interview.addProperty("msg", open == null ? "约面试" : open.status == 0 ? "待接受" : "待面试");
        return interview;
    }

    /**
     * The job seeker's interview button (bizType 4) in its chat with the recruiter: 待接受 (43) or
     * 已接受 (44) while the recruiter's invitation is open, which a tap opens; else 面试 (41).
     */
    static JsonObject seekerInterviewButton(PassportHandler.Account a, PassportHandler.Account seeker) {
        RoomHandler.Interview open = openInterview(a, seeker);
        JsonObject interview = new JsonObject();
        interview.addProperty("bizType", 4);
        interview.addProperty("status", open == null ? 41 : open.status == 0 ? 43 : 44);
        interview.addProperty("msg", open == null ? "对方邀请你面试后，可在这里查看" : open.status == 0 ? "待接受" : "已接受");
        return interview;
    }

    /** The job seeker's interview button taps to the detail of the recruiter's open invitation ("" link when none). */
    private static JsonObject invitationTip(PassportHandler.Account seeker, String recruiterImId) {
        PassportHandler.Account recruiter = recruiterImId.startsWith("h") ? ChatHandler.byImId(recruiterImId) : null;
        RoomHandler.Interview open = recruiter == null ? null : openInterview(recruiter, seeker);
        JsonObject data = new JsonObject();
        data.addProperty("link", open == null ? "" : "lptd://lp/f/interview_detail?params="
                + java.net.URLEncoder.encode("{\"invitationId\":" + open.invitationId + "}", java.nio.charset.StandardCharsets.UTF_8));
        return LocalServer.ok(data);
    }

    /** Tells both sides' open chats their interview buttons' new state. */
    static void pushInterviewButton(RoomHandler.Interview i) {
        PassportHandler.Account a = ChatHandler.byImId("h" + inviters.get(i.invitationId));
        if (a != null) {
            ChatHandler.pushButton(ChatHandler.imId(a, "1"), ChatHandler.imId(i.seeker, "0"), interviewButton(a, i.seeker));
            ChatHandler.pushButton(ChatHandler.imId(i.seeker, "0"), ChatHandler.imId(a, "1"), seekerInterviewButton(a, i.seeker));
        }
    }

    /**
     * The recruiter's resume button: 看简历 (35) once the job seeker sent its resume, 索要中 (33)
     * while the recruiter's request waits, 求简历 (32) once both have written (as for the
     * exchanges), else 31.
     */
    static JsonObject resumeButton(String imId, String opposite) {
        int status = ChatHandler.exchangeRequests.contains(opposite + "|" + imId + "|3") ? 35
                : ChatHandler.exchangeRequests.contains(imId + "|" + opposite + "|3") ? 33
                : ChatHandler.exchangeButton(imId, opposite, 2).get("status").getAsInt() == 21 ? 31 : 32;
        JsonObject o = new JsonObject();
        o.addProperty("bizType", 3);
        o.addProperty("status", status);
        o.addProperty("msg", status == 35 ? "对方已发送简历" : status == 33 ? "已向对方索要简历，请等待对方同意"
                : status == 32 ? "确定向对方索要简历吗？" : "双方回复之后才能索要简历");
        return o;
    }

    /**
     * The recruiter asks the job seeker for a phone or WeChat exchange (as the job seeker asks, see
     * ChatHandler.exchange) or for its resume (a request card in the job seeker's chat). The app
     * sends this without reading the answer, so its top bar takes the button's new state from a push.
     */
    private static JsonObject askFor(PassportHandler.Account a, LocalServer.Request r) {
        String imId = ChatHandler.imId(a, "1");
        String opposite = r.str("oppositeImId");
        JsonObject answer;
        if ("3".equals(r.str("bizType"))) {
            JsonObject button = resumeButton(imId, opposite);
            if (button.get("status").getAsInt() != 32 || ChatHandler.byImId(opposite) == null) {
                return LocalServer.fail("400", button.get("msg").getAsString());
            }
            ChatHandler.exchangeRequests.add(imId + "|" + opposite + "|3");
            askCard(imId, opposite, 3);
            answer = LocalServer.ok(resumeButton(imId, opposite));
        } else {
            answer = ChatHandler.exchange(r);
        }
        if (answer.has("data")) {
            ChatHandler.pushButton(imId, opposite, answer.getAsJsonObject("data"));
        }
        return answer;
    }

    /**
     * The request card (ext 206) in the chat of the side asked, which it agrees to or refuses there:
     * a recruiter of the stand-in gets one for a phone or WeChat exchange (biz 4), a job seeker one
     * for its resume (biz 5); the card's bizKey is the request's bizType. Other requests show on the
     * top bar only.
     */
    static void askCard(String from, String to, int bizType) {
        PassportHandler.Account asked = ChatHandler.byImId(to);
        if (asked == null || (bizType == 3) == (to.startsWith("h") && recruiter(asked))) {
            return;
        }
        JsonObject bizData = new JsonObject();
        bizData.addProperty("bizKey", String.valueOf(bizType));
        bizData.addProperty("data", "");
        JsonObject extBody = new JsonObject();
        extBody.addProperty("bizType", bizType == 3 ? "5" : "4");
        extBody.add("bizData", bizData);
        JsonObject ext = new JsonObject();
        ext.addProperty("extType", 206);
        ext.add("extBody", extBody);
        JsonObject body = new JsonObject();
        body.addProperty("type", "txt");
        body.addProperty("msg", bizType == 3 ? "对方想要一份你的简历，是否同意？" : ChatHandler.exchangeButton(to, from, bizType).get("msg").getAsString());
        JsonArray bodies = new JsonArray();
        bodies.add(body);
        JsonObject payload = new JsonObject();
        payload.add("bodies", bodies);
        payload.add("ext", ext);
        ChatHandler.Msg m = new ChatHandler.Msg();
        m.from = from;
        m.to = to;
        m.msgType = "txt";
        m.payload = payload.toString();
        m.chatType = "";
        ChatHandler.deliver(m);
    }

    /** The recruiter agrees to or refuses an exchange from its request card, as from the top bar; a missing WeChat number answers 7001 there. */
    private static JsonObject acceptCard(LocalServer.Request r) {
        // the card names the request by its bizType
        r.data.addProperty("bizType", r.str("bizKey"));
        JsonObject answer = ChatHandler.acceptOrRefuse(r);
        return "30001".equals(answer.get("code").getAsString()) ? LocalServer.fail("7001", answer.get("msg").getAsString()) : answer;
    }

    /**
     * The job seeker answers the recruiter's resume request card: agreed, the resume is sent as its
     * 发简历 sends it. Either way the request is settled and the recruiter's top bar told.
     */
    private static JsonObject answerResumeAsk(PassportHandler.Account a, LocalServer.Request r) {
        String imId = ChatHandler.imId(a, "0");
        String opposite = r.str("oppositeImId");
        if (!"3".equals(r.str("bizKey")) || !ChatHandler.exchangeRequests.remove(opposite + "|" + imId + "|3")) {
            return LocalServer.fail("404", "对方没有索要简历");
        }
        if (Boolean.parseBoolean(r.str("accept"))) {
            // which tells the recruiter's top bar too
            ChatHandler.sendResume(r);
        } else {
            ChatHandler.pushButton(opposite, imId, resumeButton(opposite, imId));
        }
        return LocalServer.ok(null);
    }

    /** Deletes one of the recruiter's common phrases (by its code) or changes its text; the list then reads as kept. */
    private static JsonObject editCommonWord(PassportHandler.Account a, LocalServer.Request r) {
        List<ChatHandler.CommonWord> words = ChatHandler.commonWords.getOrDefault(ChatHandler.imId(a, "1"), Collections.<ChatHandler.CommonWord>emptyList());
        boolean delete = r.action().endsWith("del-im-common-language");
        String text = r.str("commonWord").trim();
        if (!delete && text.isEmpty()) {
            return LocalServer.fail("400", "常用语不能为空");
        }
        synchronized (words) {
            for (ChatHandler.CommonWord w : words) {
                if (String.valueOf(w.id).equals(r.str("code"))) {
                    if (delete) {
                        words.remove(w);
                    } else {
                        w.text = text;
                    }
                    JsonObject data = new JsonObject();
                    data.addProperty("result", true);
                    return LocalServer.ok(data);
                }
            }
        }
        return LocalServer.fail("404", "常用语不存在");
    }

    /** The IM id of a user (its user id) on one side ("0" job seeker, "1" recruiter). */
    private static JsonObject imIdOf(LocalServer.Request r) {
        for (PassportHandler.Account other : PassportHandler.accounts.values()) {
            // the chat lists send the encoded id, a resume its user's id
            if (other.dynamicId.equals(r.str("userId")) || other.id.equals(r.str("userId"))) {
                JsonObject data = new JsonObject();
                data.addProperty("imId", ChatHandler.imId(other, r.str("imUserType").isEmpty() ? "0" : r.str("imUserType")));
                return LocalServer.ok(data);
            }
        }
        return LocalServer.fail("404", "用户不存在");
    }

    /** The invitation of this recruiter to the job seeker that is still waiting or accepted, or null. */
    private static RoomHandler.Interview openInterview(PassportHandler.Account a, PassportHandler.Account seeker) {
        RoomHandler.Interview open = null;
        for (RoomHandler.Interview i : RoomHandler.interviews.values()) {
            if (seeker != null && i.seeker.id.equals(seeker.id) && a.id.equals(inviters.get(i.invitationId))
                    && (i.status == 0 || i.status == 1)) {
                open = i;
            }
        }
        return open;
    }

    /** An open invitation to the job seeker opens its detail; else a new one may be made (0). */
    private static JsonObject toInterview(PassportHandler.Account a, LocalServer.Request r) {
        RoomHandler.Interview open = openInterview(a, ChatHandler.byImId(r.str("oppositeImId")));
        JsonObject data = new JsonObject();
        data.addProperty("existInterviewId", open == null ? 0 : open.invitationId);
        data.addProperty("existInterviewType", open == null ? 0 : open.interviewType);
        data.addProperty("curtInterviewType", r.str("interviewType").isEmpty() ? 0 : Integer.parseInt(r.str("interviewType")));
        return LocalServer.ok(data);
    }

    /** Where the job is: its city and the company. */
    private static String address(JobsHandler.Job job) {
        String city = HomeHandler.name(DictionaryHandler.AREAS, job.dqCode);
        return (city == null ? "" : city) + job.company;
    }

    /** The form filled in ahead: the job seeker, and the recruiter's newest job with its address. */
    private static JsonObject beforeCreate(PassportHandler.Account a, LocalServer.Request r) {
        PassportHandler.Account seeker = ChatHandler.byImId(r.str("oppositeImId"));
        if (seeker == null) {
            return LocalServer.fail("404", "用户不存在");
        }
        RecruitHandler.Recruiter recruiter = RecruitHandler.recruiters.get(a.id);
        JsonObject form = new JsonObject();
        form.addProperty("usercId", seeker.dynamicId);
        form.addProperty("usercName", seekerName(seeker));
        form.addProperty("portrait", "");
        form.addProperty("interviewType", r.str("interviewType").isEmpty() ? 1 : Integer.parseInt(r.str("interviewType")));
        form.addProperty("resumeViewScene", "interview");
        form.addProperty("comment", "");
        if (!recruiter.jobIds.isEmpty()) {
            JobsHandler.Job job = JobsHandler.jobs.get(recruiter.jobIds.get(recruiter.jobIds.size() - 1));
            form.addProperty("jobId", job.id);
            form.addProperty("jobKind", job.jobKind);
            form.addProperty("jobName", job.title);
            form.addProperty("jobSalaryDesc", job.salaryName());
            form.addProperty("address", address(job));
        }
        JsonObject data = new JsonObject();
        data.add("preData", form);
        return LocalServer.ok(data);
    }

    /** The job seeker with this user id, or null. */
    private static PassportHandler.Account byUserId(String userId) {
        for (PassportHandler.Account other : PassportHandler.accounts.values()) {
            if (other.dynamicId.equals(userId)) {
                return other;
            }
        }
        return null;
    }

    /**
     * Sends the invitation: one of the recruiter's jobs, a time ahead (yyyyMMddHHmmss), an address
     * for an interview on site; it joins the job seeker's invitations, waiting for the answer.
     */
    private static JsonObject create(PassportHandler.Account a, LocalServer.Request r) {
        PassportHandler.Account seeker = byUserId(r.str("usercId"));
        JsonObject form = r.data.has("inputForm") && r.data.get("inputForm").isJsonObject() ? r.data.getAsJsonObject("inputForm") : new JsonObject();
        long jobId = form.has("jobId") ? form.get("jobId").getAsLong() : 0;
        JobsHandler.Job job = JobsHandler.jobs.get(jobId);
        int type = form.has("interviewType") ? form.get("interviewType").getAsInt() : 1;
        String address = form.has("address") ? form.get("address").getAsString() : "";
        long time;
        try {
            time = new SimpleDateFormat("yyyyMMddHHmmss").parse(form.has("interviewTime") ? form.get("interviewTime").getAsString() : "").getTime();
        } catch (ParseException e) {
            return LocalServer.fail("400", "请选择面试时间");
        }
        if (seeker == null) {
            return LocalServer.fail("404", "候选人不存在");
        }
        if (job == null || !RecruitHandler.recruiters.get(a.id).jobIds.contains(jobId)) {
            return LocalServer.fail("400", "请选择面试职位");
        }
        if (type != 2 && address.isEmpty()) {
            return LocalServer.fail("400", "请填写面试地点");
        }
        if (time <= System.currentTimeMillis()) {
            return LocalServer.fail("400", "面试时间已过");
        }
        if (openInterview(a, seeker) != null) {
            return LocalServer.fail("400", "已向该候选人发送过面试邀请");
        }
        RoomHandler.Interview i = invite(a, seeker, jobId, type, time, address,
                form.has("comment") ? form.get("comment").getAsString() : "");
        // the chat with the job seeker, still open under the form, reads 待接受, as does the job seeker's
        pushInterviewButton(i);
        JsonObject data = new JsonObject();
        data.addProperty("interviewId", i.invitationId);
        return LocalServer.ok(data);
    }

    /**
     * The recruiter's invitation to the job seeker for one of the recruiter's jobs: it joins the
     * job seeker's invitations (RoomHandler's store), waiting for the answer.
     */
    public static RoomHandler.Interview invite(PassportHandler.Account a, PassportHandler.Account seeker, long jobId,
                                               int type, long time, String address, String comment) {
        JobsHandler.Job job = JobsHandler.jobs.get(jobId);
        RecruitHandler.Recruiter recruiter = RecruitHandler.recruiters.get(a.id);
        RoomHandler.Interview i = RoomHandler.addInterview(seeker, recruiter.name, CompanyEditHandler.myInfo(a).jobPosition, recruiter.company,
                job.title, job.salaryName(), type, time);
        i.address = type == 2 ? "" : address;
        i.phone = a.tel == null ? "" : a.tel;
        inviters.put(i.invitationId, a.id);
        invitationJobs.put(i.invitationId, job.id);
        comments.put(i.invitationId, comment);
        return i;
    }

    /** This recruiter's invitation with the request's interview id, or null. */
    private static RoomHandler.Interview own(PassportHandler.Account a, LocalServer.Request r) {
        long id;
        try {
            id = Long.parseLong(r.str("interviewId"));
        } catch (NumberFormatException e) {
            return null;
        }
        RoomHandler.Interview i = RoomHandler.interview(id);
        return i != null && a.id.equals(inviters.get(id)) ? i : null;
    }

    /** A change cancels the invitation and sends a new one with the new form. */
    private static JsonObject modify(PassportHandler.Account a, LocalServer.Request r) {
        RoomHandler.Interview old = own(a, r);
        if (old == null || (old.status != 0 && old.status != 1)) {
            return LocalServer.fail("404", "面试不存在或已结束");
        }
        int status = old.status;
        old.status = 3;
        JsonObject sent = create(a, r);
        if (sent.get("data") == null || sent.get("data").isJsonNull()) {
            old.status = status;
        }
        return sent;
    }

    /** The recruiter calls off an invitation that is waiting or accepted. */
    private static JsonObject cancel(PassportHandler.Account a, LocalServer.Request r) {
        RoomHandler.Interview i = own(a, r);
        if (i == null || (i.status != 0 && i.status != 1)) {
            return LocalServer.fail("404", "面试不存在或已结束");
        }
        i.status = 3;
        cancelReasons.put(i.invitationId, r.str("cancelComment"));
        pushInterviewButton(i);
        return LocalServer.ok(null);
    }

    /** The invitation as the recruiter's form shows it: the job seeker, the job, time, address and note. */
    private static JsonObject form(RoomHandler.Interview i) {
        JobsHandler.Job job = JobsHandler.jobs.get(invitationJobs.get(i.invitationId));
        JsonObject form = new JsonObject();
        form.addProperty("interviewId", i.invitationId);
        form.addProperty("usercId", i.seeker.dynamicId);
        form.addProperty("usercName", seekerName(i.seeker));
        form.addProperty("portrait", "");
        form.addProperty("jobId", job.id);
        form.addProperty("jobKind", job.jobKind);
        form.addProperty("jobName", job.title);
        form.addProperty("jobSalaryDesc", job.salaryName());
        form.addProperty("interviewType", i.interviewType);
        form.addProperty("interviewTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(i.interviewTime)));
        form.addProperty("address", i.address);
        form.addProperty("comment", comments.getOrDefault(i.invitationId, ""));
        form.addProperty("resumeViewScene", "interview");
        return form;
    }

    /** The recruiter's status code of an invitation: 0 waiting, 1 accepted, 2 refused, 3 over, 4 cancelled. */
    private static String status(RoomHandler.Interview i) {
        return i.status == 3 ? "4" : i.status == 4 ? "3" : String.valueOf(i.status);
    }

    private static String statusName(RoomHandler.Interview i) {
        switch (i.status) {
            case 0:
                return "待接受";
            case 1:
                return "已接受";
            case 2:
                return "已拒绝";
            case 3:
                return "已取消";
            default:
                return "已结束";
        }
    }

    /**
     * One invitation with the buttons its status allows: a waiting one may be edited or called off,
     * an accepted one called off (and a video one joined), an ended one sent again.
     */
    private static JsonObject detail(PassportHandler.Account a, LocalServer.Request r) {
        RoomHandler.Interview i = own(a, r);
        if (i == null) {
            return LocalServer.fail("404", "面试不存在");
        }
        JsonObject form = form(i);
        form.addProperty("status", status(i));
        form.addProperty("statusName", statusName(i));
        form.addProperty("noticText", i.status == 0 ? "等待候选人接受面试邀请" : i.status == 1 ? "候选人已接受面试邀请，请准时参加" : "");
        form.addProperty("cancelReason", cancelReasons.getOrDefault(i.invitationId, ""));
        form.addProperty("compName", "");
        form.addProperty("curJobPosition", "");
        form.addProperty("oppositeImId", ChatHandler.imId(i.seeker, "0"));
        form.addProperty("channel", i.channel());
        form.addProperty("jobInPublish", "Y");
        form.addProperty("phone", i.status == 1 ? i.seeker.tel : "");
        boolean open = i.status == 0 || i.status == 1;
        JsonObject ctrl = new JsonObject();
        ctrl.addProperty("showEditBtn", i.status == 0 ? 1 : 0);
        ctrl.addProperty("showCancelBtn", open ? 1 : 0);
        ctrl.addProperty("showRecreateBtn", open ? 0 : 1);
        ctrl.addProperty("showVideoChatBtn", i.status == 1 && i.interviewType == 2 ? 1 : 0);
        ctrl.addProperty("phoneBtn", i.status == 1 ? 1 : 0);
        JsonObject data = new JsonObject();
        data.add("detailForm", form);
        data.add("viewCtrlForm", ctrl);
        return LocalServer.ok(data);
    }

    /** The invitation's form, filled in for an edit or a new invitation like it. */
    private static JsonObject detailForEdit(PassportHandler.Account a, LocalServer.Request r) {
        RoomHandler.Interview i = own(a, r);
        if (i == null) {
            return LocalServer.fail("404", "面试不存在");
        }
        JsonObject data = new JsonObject();
        data.add("preData", form(i));
        return LocalServer.ok(data);
    }

    /** The recruiter's invitations, newest first, 20 a page: open ones (waiting, accepted) or ended ones. */
    private static JsonObject interviewPage(PassportHandler.Account a, LocalServer.Request r, boolean ended) {
        List<RoomHandler.Interview> mine = new ArrayList<>();
        for (RoomHandler.Interview i : RoomHandler.interviews.values()) {
            if (a.id.equals(inviters.get(i.invitationId)) && ended == (i.status != 0 && i.status != 1)) {
                mine.add(i);
            }
        }
        Collections.sort(mine, (x, y) -> Long.compare(y.invitationId, x.invitationId));
        int page;
        try {
            page = Math.max(0, Integer.parseInt(r.str("curPage")));
        } catch (NumberFormatException e) {
            page = 0;
        }
        JsonArray datas = new JsonArray();
        for (int k = page * 20; k < Math.min(mine.size(), page * 20 + 20); k++) {
            RoomHandler.Interview i = mine.get(k);
            JsonObject form = form(i);
            JsonObject card = new JsonObject();
            card.addProperty("interviewId", i.invitationId);
            card.addProperty("userName", form.get("usercName").getAsString());
            card.addProperty("portrait", "");
            card.addProperty("resId", i.seeker.dynamicId);
            card.addProperty("interviewTime", form.get("interviewTime").getAsString());
            card.addProperty("jobId", String.valueOf(form.get("jobId").getAsLong()));
            card.addProperty("jobName", form.get("jobName").getAsString());
            card.addProperty("jobSalaryDesc", form.get("jobSalaryDesc").getAsString());
            card.addProperty("jobKind", form.get("jobKind").getAsString());
            card.addProperty("status", status(i));
            card.addProperty("statusName", statusName(i));
            card.addProperty("interviewType", i.interviewType);
            datas.add(card);
        }
        JsonObject data = new JsonObject();
        data.addProperty("isHaveNext", page * 20 + 20 < mine.size() ? 1 : 0);
        data.add("datas", datas);
        return LocalServer.ok(data);
    }

    /** Background checks are not offered on the list of ended interviews. */
    private static JsonObject showLabel() {
        JsonObject data = new JsonObject();
        data.addProperty("backgroundInvestigation", false);
        return LocalServer.ok(data);
    }

    /** The recruiter's own job with the request's job id, or null. */
    private static JobsHandler.Job ownJob(PassportHandler.Account a, LocalServer.Request r) {
        long jobId;
        try {
            jobId = Long.parseLong(r.str("jobId"));
        } catch (NumberFormatException e) {
            return null;
        }
        return RecruitHandler.recruiters.get(a.id).jobIds.contains(jobId) ? JobsHandler.jobs.get(jobId) : null;
    }

    /** The resumes on offer that a batch invitation for the job may reach, not yet invited for it. */
    private static JsonObject talents(PassportHandler.Account a, LocalServer.Request r) {
        JobsHandler.Job job = ownJob(a, r);
        if (job == null) {
            return LocalServer.fail("404", "职位不存在");
        }
        JsonArray list = new JsonArray();
        synchronized (RecruitHandler.resumes) {
            for (RecruitHandler.Resume resume : RecruitHandler.resumes) {
                if (!batchInvitations.contains(a.id + "|" + job.id + "|" + resume.userId)) {
                    list.add(RecruitHandler.card(resume));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return LocalServer.ok(data);
    }

    /** Each selected user takes one bought batch invitation; without enough of them nothing is sent. */
    private static JsonObject batchChat(PassportHandler.Account a, LocalServer.Request r) {
        JobsHandler.Job job = ownJob(a, r);
        JsonElement ids = r.data.get("oppositeUserIds");
        if (job == null || ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            return LocalServer.fail("400", "请选择要邀请的人才");
        }
        int left = batchProps.getOrDefault(a.id, 0);
        if (left < ids.getAsJsonArray().size()) {
            return LocalServer.fail("400", "批量邀约道具剩余" + left + "次，请先购买");
        }
        batchProps.put(a.id, left - ids.getAsJsonArray().size());
        for (JsonElement id : ids.getAsJsonArray()) {
            batchInvitations.add(a.id + "|" + job.id + "|" + id.getAsString());
        }
        return LocalServer.ok(null);
    }

    /** The recruiter's pinned chats, each with its pin time, newest pin first. */
    private static JsonObject pinned(PassportHandler.Account a) {
        String imId = ChatHandler.imId(a, "1");
        List<Map.Entry<String, Long>> mine = new ArrayList<>();
        for (Map.Entry<String, Long> e : ChatHandler.topContacts.entrySet()) {
            if (e.getKey().startsWith(imId + "|")) {
                mine.add(e);
            }
        }
        Collections.sort(mine, (x, y) -> Long.compare(y.getValue(), x.getValue()));
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Long> e : mine) {
            JsonObject c = ChatHandler.conversation(imId, e.getKey().substring(imId.length() + 1));
            c.addProperty("toptime", e.getValue());
            list.add(c);
        }
        return ConfigHandler.data("imContacts", list);
    }

    /** Clears the chat's records for the user who asks; the other side keeps its own. */
    private static JsonObject clearChat(LocalServer.Request r) {
        String imId = r.str("imId");
        String opposite = r.str("oppositeImId");
        long newest = 0;
        synchronized (ChatHandler.messages) {
            for (ChatHandler.Msg m : ChatHandler.messages) {
                if ((m.from.equals(imId) && m.to.equals(opposite)) || (m.from.equals(opposite) && m.to.equals(imId))
                        || (m.to.equals(opposite) && inGroup(imId, opposite))) {
                    newest = Math.max(newest, m.msgId);
                }
            }
        }
        clearedChats.put(imId + "|" + opposite, newest);
        return LocalServer.ok(null);
    }

    /** Whether imId cleared its chat with other after the message of this id. */
    static boolean cleared(String imId, String other, long msgId) {
        Long upTo = clearedChats.get(imId + "|" + other);
        return upTo != null && msgId <= upTo;
    }

    /** The job seekers among the accounts (each once), not the recruiter itself. */
    private static List<PassportHandler.Account> seekers(PassportHandler.Account a) {
        List<PassportHandler.Account> list = new ArrayList<>();
        for (PassportHandler.Account other : PassportHandler.accounts.values()) {
            if (other != a && !list.contains(other) && !RecruitHandler.recruiters.containsKey(other.id)) {
                list.add(other);
            }
        }
        return list;
    }

    /** A job seeker's card on the recruiter's lists: name, resume, city and latest job; jobs and times are the caller's. */
    private static JsonObject userCard(PassportHandler.Account seeker, JobsHandler.Job job, long time) {
        ResumeHandler.Resume resume = ResumeHandler.resumes.get(seeker.id);
        RecruitResumeHandler.Candidate c = resume == null ? null : RecruitResumeHandler.candidate(resume);
        JsonObject o = new JsonObject();
        o.addProperty("userName", seekerName(seeker));
        o.addProperty("userId", seeker.id);
        o.addProperty("resId", resume == null ? "" : resume.resId);
        o.addProperty("icon", "");
        o.addProperty("dqName", c == null || c.city == null ? "" : c.city);
        o.addProperty("curJobPosition", c == null || c.jobTitle == null ? "" : c.jobTitle);
        o.addProperty("compName", c == null || c.workExperiences.size() == 0 ? "" : RecruitResumeHandler.text(ResumeItems.latestWork(c.workExperiences), "compName"));
        o.addProperty("eduLevelDesc", c == null || c.eduExperiences.size() == 0 ? "" : RecruitResumeHandler.text(c.eduExperiences.get(0).getAsJsonObject(), "degreeName"));
        // the base info's sex and work start, the first job want's salary, as the home's resume cards show them
        ApplyHandler.User u = ApplyHandler.user(seeker.id);
        JsonObject base = u == null || u.baseInfo == null ? new JsonObject() : u.baseInfo;
        o.addProperty("sexCode", "女".equals(RecruitResumeHandler.text(base, "sexName")) ? 1 : 0);
        Integer years = JobsHandler.workYears(base);
        if (years != null) {
            o.addProperty("workYearDesc", RecruitHandler.workYearRow(years)[1]);
        }
        List<HomeHandler.JobWant> wants = HomeHandler.jobWants(seeker.id);
        if (!wants.isEmpty()) {
            o.addProperty("salaryDesc", wants.get(0).salaryLower / 1000 + "-" + wants.get(0).salaryUpper / 1000 + "k");
        }
        o.addProperty("jobId", job.id);
        o.addProperty("jobName", job.title);
        o.addProperty("jobKind", job.jobKind);
        o.addProperty("time", time);
        o.addProperty("viewScene", "im");
        return o;
    }

    /** A page (curPage, 20 a page) of cards, newest first, as of the first page's view time. */
    private static JsonObject cardPage(List<JsonObject> cards, LocalServer.Request r) {
        long viewTime = r.str("preViewTime").isEmpty() || "0".equals(r.str("preViewTime")) ? System.currentTimeMillis() : Long.parseLong(r.str("preViewTime"));
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject card : cards) {
            if (card.get("time").getAsLong() <= viewTime) {
                shown.add(card);
            }
        }
        Collections.sort(shown, (x, y) -> Long.compare(y.get("time").getAsLong(), x.get("time").getAsLong()));
        int page = r.str("curPage").isEmpty() ? 0 : Integer.parseInt(r.str("curPage"));
        JsonArray list = new JsonArray();
        for (int i = page * 20; i < shown.size() && i < (page + 1) * 20; i++) {
            list.add(shown.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("dataList", list);
        data.addProperty("hasNextPage", (page + 1) * 20 < shown.size());
        data.addProperty("preViewTime", viewTime);
        data.addProperty("headId", "");
        data.addProperty("asFrom", "");
        return LocalServer.ok(data);
    }

    /** The job seekers who viewed or saved one of the recruiter's jobs in the last month, each with the job of the latest. */
    private static JsonObject interestedInMe(PassportHandler.Account a, LocalServer.Request r) {
        long monthAgo = System.currentTimeMillis() - 30 * 24 * 3600 * 1000L;
        List<JsonObject> cards = new ArrayList<>();
        for (PassportHandler.Account seeker : seekers(a)) {
            JobsHandler.Job latest = null;
            long time = 0;
            for (JobsHandler.Job job : recruitingJobs(a)) {
                Long at = JobsHandler.interestTimes.get(seeker.id + "|" + job.id);
                if (at != null && at > time && at >= monthAgo) {
                    latest = job;
                    time = at;
                }
            }
            if (latest != null) {
                JsonObject card = userCard(seeker, latest, time);
                card.addProperty("cardBottomText", (JobsHandler.set(JobsHandler.saved, seeker.id).contains(latest.id) ? "收藏了你的职位：" : "看过你的职位：") + latest.title);
                cards.add(card);
            }
        }
        return cardPage(cards, r);
    }

    /** The job seekers registered in the last week, matched to the recruiter's newest recruiting job. */
    private static JsonObject newSeekers(PassportHandler.Account a, LocalServer.Request r) {
        List<JobsHandler.Job> jobs = recruitingJobs(a);
        List<JsonObject> cards = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (PassportHandler.Account seeker : jobs.isEmpty() ? new ArrayList<PassportHandler.Account>() : seekers(a)) {
            long days = (now - seeker.created) / (24 * 3600 * 1000L);
            if (days < 7) {
                JsonObject card = userCard(seeker, jobs.get(jobs.size() - 1), seeker.created);
                card.addProperty("cardBottomText", "匹配的职位：" + jobs.get(jobs.size() - 1).title);
                card.addProperty("timeDesc", days == 0 ? "今天加入" : days + "天前加入");
                cards.add(card);
            }
        }
        return cardPage(cards, r);
    }

    /** The recruiter's system messages, newest first, 20 after lastMsgId: one for each job posted, now recruiting. */
    private static JsonObject secretary(PassportHandler.Account a, LocalServer.Request r) {
        long lastId = r.str("lastMsgId").isEmpty() ? 0 : Long.parseLong(r.str("lastMsgId"));
        List<JobsHandler.Job> jobs = recruitingJobs(a);
        JsonArray datas = new JsonArray();
        int left = 0;
        for (int i = jobs.size() - 1; i >= 0; i--) {
            JobsHandler.Job job = jobs.get(i);
            if (lastId > 0 && job.id >= lastId) {
                continue;
            }
            if (datas.size() == 20) {
                left++;
                continue;
            }
            JsonObject message = new JsonObject();
            message.addProperty("content", "您发布的职位「" + job.title + "」已发布成功，正在招聘中");
            JsonObject o = new JsonObject();
            o.addProperty("id", job.id);
            o.addProperty("type", 1);
            o.addProperty("title", "职位发布成功");
            o.add("message", message);
            o.addProperty("createTime", job.publishTime);
            o.addProperty("linkType", 0);
            o.addProperty("linkDesc", "");
            o.addProperty("linkUrl", "");
            datas.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("isHaveNext", left > 0 ? 1 : 0);
        data.add("datas", datas);
        return LocalServer.ok(data);
    }

    /** The filter's tag groups: where a chat came from, who has written, and the recruiter's recruiting jobs. */
    private static JsonObject filterTags(PassportHandler.Account a) {
        JsonObject data = new JsonObject();
        data.add("msgSource", tagGroup("来源", "T10", "职位应聘", "0104", "职位沟通"));
        data.add("msgStatus", tagGroup("状态", "C", "我发起的", "D", "对方已回复"));
        JsonArray jobs = new JsonArray();
        for (JobsHandler.Job job : recruitingJobs(a)) {
            JsonObject o = new JsonObject();
            o.addProperty("jobId", job.id);
            o.addProperty("jobKind", job.jobKind);
            o.addProperty("jobName", job.title);
            o.addProperty("dqName", HomeHandler.name(DictionaryHandler.AREAS, job.dqCode));
            jobs.add(o);
        }
        JsonObject chatJob = new JsonObject();
        chatJob.addProperty("tagTitle", "沟通职位");
        chatJob.add("jobTagDetailDtos", jobs);
        data.add("chatJob", chatJob);
        return LocalServer.ok(data);
    }

    private static JsonObject tagGroup(String title, String... codeNames) {
        JsonArray tags = new JsonArray();
        for (int i = 0; i < codeNames.length; i += 2) {
            JsonObject o = new JsonObject();
            o.addProperty("code", codeNames[i]);
            o.addProperty("name", codeNames[i + 1]);
            tags.add(o);
        }
        JsonObject group = new JsonObject();
        group.addProperty("tagTitle", title);
        group.add("nameCodeFormDtos", tags);
        return group;
    }

    /**
     * The recruiter's chats with job seekers that pass the filter: source T10 the job seeker applied to
     * one of the recruiter's jobs, 0104 a job was talked about (a job card in the chat or a chat opened
     * for a job); status C the recruiter wrote first, D the job seeker wrote; a job id keeps the chats
     * about that job (applied to, its card, or opened for it).
     */
    private static JsonObject filterContacts(PassportHandler.Account a, LocalServer.Request r) {
        String imId = ChatHandler.imId(a, "1");
        String source = r.str("msgSourceKey");
        String status = r.str("msgStatusKey");
        long jobId = r.str("jobId").isEmpty() ? 0 : Long.parseLong(r.str("jobId"));
        Map<String, List<ChatHandler.Msg>> chats = new LinkedHashMap<>();
        synchronized (ChatHandler.messages) {
            for (ChatHandler.Msg m : ChatHandler.messages) {
                String other = m.from.equals(imId) ? m.to : m.to.equals(imId) ? m.from : null;
                if (other != null && other.startsWith("c") && !cleared(imId, other, m.msgId)) {
                    chats.computeIfAbsent(other, k -> new ArrayList<>()).add(m);
                }
            }
        }
        JsonArray ids = new JsonArray();
        for (Map.Entry<String, List<ChatHandler.Msg>> chat : chats.entrySet()) {
            PassportHandler.Account seeker = ChatHandler.byImId(chat.getKey());
            if (seeker == null) {
                continue;
            }
            java.util.Set<Long> applied = new java.util.HashSet<>(JobsHandler.set(JobsHandler.applied, seeker.id));
            applied.retainAll(RecruitHandler.recruiters.get(a.id).jobIds);
            java.util.Set<Long> talked = new java.util.HashSet<>();
            for (ChatHandler.Msg m : chat.getValue()) {
                if (m.payload.contains("\"extType\":201")) {
                    talked.add(Long.parseLong(new com.google.gson.JsonParser().parse(m.payload).getAsJsonObject().getAsJsonObject("ext")
                            .getAsJsonObject("extBody").getAsJsonObject("bizData").get("jobId").getAsString()));
                }
            }
            synchronized (chatsOpened) {
                for (String opened : chatsOpened) {
                    String[] parts = opened.split("\\|");
                    if (parts[0].equals(a.id) && parts[2].equals(seeker.id)) {
                        talked.add(Long.parseLong(parts[1]));
                    }
                }
            }
            boolean wroteFirst = chat.getValue().get(0).from.equals(imId);
            boolean replied = false;
            for (ChatHandler.Msg m : chat.getValue()) {
                replied |= m.from.equals(chat.getKey());
            }
            boolean pass = ("T10".equals(source) ? !applied.isEmpty() : !"0104".equals(source) || !talked.isEmpty())
                    && ("C".equals(status) ? wroteFirst : !"D".equals(status) || replied)
                    && (jobId == 0 || applied.contains(jobId) || talked.contains(jobId));
            if (pass) {
                ids.add(chat.getKey());
            }
        }
        return ConfigHandler.data("oppositeImIdList", ids);
    }
}
