// Stand-in for the app's own servers: the chat (IM) calls — token and broker address, send, history, unsigned messages, read marks, contacts (pinned, deleted, both-way chats), common phrases.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Chat messages live in memory in sending order. The token call gives the app its MQTT client id,
 * an access token and the address of the broker started by {@link MqttBroker}; the app subscribes
 * to its own IM id as topic. A message sent through send-push gets an id and time here and is
 * published to the receiver's topic in the shape the app's receive thread reads.
 */
public class ChatHandler {

    /** One chat message between two IM ids. */
    public static class Msg {
        public long msgId;
        public String from;
        public String to;
        public String msgType;
        public String payload;
        public long msgTime;
        public String chatType;
        /** The receiver has read it. */
        public boolean read;
    }

    static final List<Msg> messages = Collections.synchronizedList(new ArrayList<Msg>());
    /** IM id by the access token handed out. */
    static final Map<String, String> tokens = new ConcurrentHashMap<>();
    private static final AtomicLong lastMsgId = new AtomicLong();

    /** The greetings a job seeker can pick to be sent automatically, by code. */
    private static final String[][] GREETINGS = {
            {"1", "您好，我对贵公司的职位很感兴趣，希望能进一步沟通"},
            {"2", "您好，我的经历和这个职位很匹配，方便聊聊吗？"},
            {"3", "您好，请问这个职位还在招聘吗？"},
    };

    /** A job seeker's greeting settings. */
    public static class SayHiSetting {
        public boolean canChatApply = true;
        public boolean canSendSayHi;
        public int sayHiKind;
    }

    /** Greeting settings by passport account id, as last saved. */
    public static final Map<String, SayHiSetting> sayHiSettings = new ConcurrentHashMap<>();

    /** The tags a job seeker can pick for a headhunter, by level (1 dissatisfied … 3 satisfied). */
    private static final String[][] ASSESS_TAGS = {
            {"回复慢", "职位信息不准确", "态度不好"},
            {"沟通一般", "推荐职位一般"},
            {"回复及时", "专业靠谱", "推荐职位匹配"},
    };

    /** The level (1..3) each score of the chat's rating dialog (1..5 rings) stands for. */
    private static final int[] POINT_LEVELS = {1, 1, 2, 3, 3};

    /** A headhunter the job seeker chatted with, to be rated once. */
    public static class Assessment {
        public long id;
        public String userId;
        public String hunterName;
        public String hunterTag;
        /** 0 not rated yet; else 1..3. */
        public int level;
        /** The chat dialog's score (1..5) when rated there, else 0. */
        public int points;
        public List<String> tags = new ArrayList<>();
        public String remark = "";
    }

    /** Assessments by id. */
    public static final Map<Long, Assessment> assessments = new ConcurrentHashMap<>();

    /** A headhunter's chat asks the job seeker (passport account) to rate the hunter. */
    public static Assessment addAssessment(PassportHandler.Account a, String hunterName, String hunterTag) {
        Assessment assessment = new Assessment();
        assessment.id = lastMsgId.incrementAndGet();
        assessment.userId = a.id;
        assessment.hunterName = hunterName;
        assessment.hunterTag = hunterTag;
        assessments.put(assessment.id, assessment);
        return assessment;
    }

    /** Exchange requests sent (WeChat 1, phone 2) and resumes sent (3), as "from|to|bizType". */
    public static final List<String> exchangeRequests = Collections.synchronizedList(new ArrayList<String>());
    /** Agreed exchanges, as "from|to|bizType" for each side. */
    public static final List<String> exchanged = Collections.synchronizedList(new ArrayList<String>());

    /** One common phrase of a user. */
    public static class CommonWord {
        public long id;
        public String text;
    }

    /** A job seeker's common phrases by passport account id, in the order they were added; a recruiter's by its IM id, newest first. */
    public static final Map<String, List<CommonWord>> commonWords = new ConcurrentHashMap<>();
    /** The job seeker's pinned chats, as "imId|oppositeImId", with the time pinned. */
    static final Map<String, Long> topContacts = new ConcurrentHashMap<>();

    static void reset() {
        messages.clear();
        tokens.clear();
        sayHiSettings.clear();
        assessments.clear();
        exchangeRequests.clear();
        exchanged.clear();
        commonWords.clear();
        topContacts.clear();
    }

    /** The messages one IM id sent to another, oldest first. */
    public static List<Msg> sent(String from, String to) {
        List<Msg> list = new ArrayList<>();
        synchronized (messages) {
            for (Msg m : messages) {
                if (m.from.equals(from) && m.to.equals(to)) {
                    list.add(m);
                }
            }
        }
        return list;
    }

    static JsonObject handle(LocalServer.Request r) {
        switch (r.action()) {
            case "im.td.chat.imid":
                return imId(r);
            case "im.c.chat.open-chat":
                return openChat(r);
            case "im.td.common.token":
            case "im.crecruit.base.token":
                return token(r);
            case "im.td.chat.send-push":
            case "im.crecruit.base.send-push":
                return send(r);
            case "im.td.chat.get-chat-records":
            case "im.crecruit.base.get-chat-list":
                return records(r);
            case "im.crecruit.base.init-load-msgs":
                return loadMsgs(r);
            case "im.td.chat.unsign2":
            case "im.crecruit.base.unsign-list":
                return unsigned(r);
            case "im.c.chat.readed":
            case "im.crecruit.base.readed":
                return read(r);
            case "im.td.contact.get-contact":
                return contact(r);
            case "im.td.contact.time-contact":
            case "im.crecruit.base.time-contacts":
                return contacts(r);
            case "im.td.contact.batch-get-user-infos":
                return userInfos(r);
            case "im.td.contact.time-contact-ext":
            case "im.crecruit.contact.my-contact-list-ext":
                return contactExt();
            case "im.td.chat.before-chat":
                return byImId(r.str("oppositeImId")) == null ? LocalServer.fail("404", "用户不存在") : LocalServer.ok(null);
            case "im.td.sayhi.get-setting":
                return sayHiSetting(r);
            case "im.td.sayhi.save-setting":
                return saveSayHiSetting(r);
            case "im.td.commonlanguage.get-say-hi-message":
                return sayHiMessages();
            case "im.td.chat.revoke-config":
                return revokeConfig();
            case "im.td.chat.revoke":
            case "im.crecruit.base.revoke-msg":
                return revoke(r);
            case "im.td.exchangenew.top-buttons":
                return exchangeButtons(r);
            case "im.td.exchangenew.exchange":
                return exchange(r);
            case "im.td.exchangenew.resend-exchange":
                return resendExchange(r);
            case "im.td.chat.send-resume":
                return sendResume(r);
            case "userh.assess.get-assess-config":
                return assessConfig();
            case "im.td.exchangenew.accept-refuse":
                return acceptOrRefuse(r);
            case "userh.assess.get-assess-info":
                return assessInfo(r);
            case "userh.assess.save-assess-record":
                return saveAssess(r);
            case "userh.get-assess-info":
                return evaluationInfo(r);
            case "userh.assess-userh":
                return saveEvaluation(r);
            case "im.td.commonlanguage.common-language-list":
                return commonWordList(r);
            case "im.td.commonlanguage.save-common-language":
            case "im.td.commonlanguage.update-im-common-language":
            case "im.td.commonlanguage.delete-common-language":
                return saveCommonWord(r);
            case "im.crecruit.commonlanguage.common-language-list":
            case "im.crecruit.commonlanguage.save-common-language":
                return recruiterCommonWords(r);
            case "im.c.chat.double-chat":
                return doubleChat(r);
            case "im.td.contact.add-top-contact":
            case "im.td.contact.del-top-contact":
                return topContact(r);
            case "im.td.chat.clear-chat":
                return clearChat(r);
            case "im.td.contact.del-my-contact":
                RecruitChatHandler.removedContacts.put(r.str("imId") + "|" + r.str("oppositeImId"), System.currentTimeMillis());
                topContacts.remove(r.str("imId") + "|" + r.str("oppositeImId"));
                return LocalServer.ok(null);
            default:
                return null;
        }
    }

    /**
     * The IM id of the user asked for: the logged-in user's own, as job seeker ("0") or recruiter
     * ("1"); the same user keeps one id per side. Another user (the other side of a chat) answers
     * on the side the user has: recruiters on the recruiter side.
     */
    private static JsonObject imId(LocalServer.Request r) {
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("401", "未登录");
        }
        JsonObject data = new JsonObject();
        if (a.dynamicId.equals(r.str("userId"))) {
            data.addProperty("imId", imId(a, r.str("imUserType")));
            return LocalServer.ok(data);
        }
        PassportHandler.Account other = byDynamicId(r.str("userId"));
        if (other == null) {
            return LocalServer.fail("404", "用户不存在");
        }
        data.addProperty("imId", imId(other, RecruitHandler.recruiters.containsKey(other.id) ? "1" : "0"));
        return LocalServer.ok(data);
    }

    /** The passport account with this user id (the dynamic id the app shows for a user), or null. */
    static PassportHandler.Account byDynamicId(String userId) {
        for (PassportHandler.Account a : PassportHandler.accounts.values()) {
            if (a.dynamicId.equals(userId)) {
                return a;
            }
        }
        return null;
    }

    /** The account behind an IM id ("h" or "c" and the account id), or null. */
    static PassportHandler.Account byImId(String imId) {
        for (PassportHandler.Account a : PassportHandler.accounts.values()) {
            if (imId != null && imId.length() > 1 && a.id.equals(imId.substring(1))) {
                return a;
            }
        }
        return null;
    }

    /** Name, side and company of the users behind the IM ids asked for; unknown ids are left out. */
    private static JsonObject userInfos(LocalServer.Request r) {
        JsonElement ids = r.data.get("imIds");
        JsonArray users = new JsonArray();
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                PassportHandler.Account a = byImId(id.getAsString());
                if (a == null) {
                    continue;
                }
                RecruitHandler.Recruiter recruiter = id.getAsString().startsWith("h") ? RecruitHandler.recruiters.get(a.id) : null;
                JsonObject u = new JsonObject();
                u.addProperty("imId", id.getAsString());
                u.addProperty("userId", a.dynamicId);
                u.addProperty("userName", recruiter != null ? recruiter.name : ApplyHandler.shownName(a));
                u.addProperty("userImType", recruiter != null ? "3" : "0");
                u.addProperty("moreInfo", true);
                if (recruiter != null) {
                    u.addProperty("ecompName", recruiter.company);
                }
                users.add(u);
            }
        }
        JsonObject data = new JsonObject();
        data.add("users", users);
        return LocalServer.ok(data);
    }

    /** Interaction labels and special favours of the chats asked for: the stand-in keeps none. */
    private static JsonObject contactExt() {
        JsonObject data = new JsonObject();
        data.add("labelMap", new JsonObject());
        data.add("especiallyFavorMap", new JsonObject());
        return LocalServer.ok(data);
    }

    /** The job seeker may open a chat about a job with the job's recruiter. */
    private static JsonObject openChat(LocalServer.Request r) {
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("401", "未登录");
        }
        JobsHandler.Job job = JobsHandler.jobs.get(parseLong(r.str("jobId")));
        if (job == null) {
            return LocalServer.fail("404", "职位不存在");
        }
        if (!job.recruiter.dynamicId.equals(r.str("recruiterId"))) {
            return LocalServer.fail("400", "recruiterId 不是该职位的招聘者");
        }
        // the chat starts with the job's card, from the job seeker to the recruiter, in both sides' chats:
        // the job seeker's chat may hold newer messages already (the recruiter wrote first) and then loads only older ones
        Msg m = jobCard(imId(a, "0"), imId(job.recruiter, "1"), job);
        publish(m.from, "receive", info(m, m.from));
        return LocalServer.ok(new JsonObject());
    }

    /** The job's card (ext 201, bizType 1) from one side of a chat to the other. */
    static Msg jobCard(String from, String to, JobsHandler.Job job) {
        JsonObject card = new JsonObject();
        card.addProperty("jobId", String.valueOf(job.id));
        card.addProperty("jobKind", job.jobKind);
        card.addProperty("jobTitle", job.title);
        card.addProperty("jobSalary", job.salaryName());
        card.addProperty("jobCompany", job.company);
        card.addProperty("reqWorkYear", job.workYears);
        JsonObject extBody = new JsonObject();
        extBody.addProperty("bizType", "1");
        extBody.add("bizData", card);
        JsonObject ext = new JsonObject();
        ext.addProperty("extType", 201);
        ext.add("extBody", extBody);
        JsonObject body = new JsonObject();
        body.addProperty("type", "txt");
        body.addProperty("msg", "[职位]" + job.title);
        JsonArray bodies = new JsonArray();
        bodies.add(body);
        JsonObject payload = new JsonObject();
        payload.add("bodies", bodies);
        payload.add("ext", ext);
        Msg m = new Msg();
        m.from = from;
        m.to = to;
        m.msgType = "txt";
        m.payload = payload.toString();
        m.chatType = "";
        deliver(m);
        return m;
    }

    /** The IM id of an account on one side ("0" job seeker, "1" recruiter). */
    public static String imId(PassportHandler.Account a, String imUserType) {
        return ("1".equals(imUserType) ? "h" : "c") + a.id;
    }

    private static JsonObject token(LocalServer.Request r) {
        String imId = r.str("imId");
        if (imId.isEmpty()) {
            return LocalServer.fail("400", "imId 为空");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, imId);
        JsonObject conf = new JsonObject();
        conf.addProperty("heartbeatInterval", 60);
        conf.addProperty("timeout", 10);
        conf.addProperty("tcpAddress", MqttBroker.address());
        JsonObject data = new JsonObject();
        data.addProperty("socketClientId", r.str("imApp") + "_" + imId + "_" + r.str("deviceType"));
        data.addProperty("socketAccessToken", token);
        data.add("socketConf", conf);
        data.addProperty("imId", imId);
        data.addProperty("imClientId", imId + "_" + r.str("deviceType"));
        return LocalServer.ok(data);
    }

    private static JsonObject send(LocalServer.Request r) {
        Msg m = new Msg();
        m.from = r.str("imId");
        m.to = r.str("oppositeImId");
        if (m.from.isEmpty() || m.to.isEmpty()) {
            return LocalServer.fail("400", "imId 为空");
        }
        PassportHandler.Account from = byImId(m.from);
        PassportHandler.Account to = byImId(m.to);
        if (from != null && to != null && RecruitChatHandler.blackLists.getOrDefault(to.id, java.util.Collections.<String>emptySet()).contains(from.id)) {
            // the receiver put the sender on the black list: the message is refused
            return LocalServer.fail("403", "对方已拒收你的消息");
        }
        m.msgType = r.str("msgType");
        m.payload = r.str("payload");
        m.chatType = r.str("chatType");
        boolean unreplied = exchangeButton(m.from, m.to, 2).get("status").getAsInt() == 21;
        deliver(m);
        if (unreplied && exchangeButton(m.from, m.to, 2).get("status").getAsInt() != 21) {
            // the first reply: both sides' open chats can use 手机号 / 微信号 (and the recruiter's 求简历) now
            for (String[] side : new String[][]{{m.from, m.to}, {m.to, m.from}}) {
                pushButton(side[0], side[1], exchangeButton(side[0], side[1], 2));
                pushButton(side[0], side[1], exchangeButton(side[0], side[1], 1));
                if (side[0].startsWith("h") && side[1].startsWith("c")) {
                    pushButton(side[0], side[1], RecruitChatHandler.resumeButton(side[0], side[1]));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("msgId", String.valueOf(m.msgId));
        data.addProperty("msgTime", m.msgTime);
        data.addProperty("msgToken", UUID.randomUUID().toString());
        return LocalServer.ok(data);
    }

    /**
     * Pushes an im-channel message of this action to the topic; when the broker can't be reached it
     * is logged and the receiver gets what is kept (unsigned messages) on its next load.
     */
    static void publish(String topic, String action, JsonObject data) {
        JsonObject push = new JsonObject();
        push.addProperty("channel", "im");
        push.addProperty("action", action);
        push.add("data", data);
        try {
            MqttBroker.publish(topic, push.toString());
        } catch (Exception e) {
            System.err.println("ChatHandler: publish to " + topic + " failed: " + e);
        }
    }

    /** Keeps the message with its id and time and pushes it to the receiver's topic. */
    static void deliver(Msg m) {
        m.msgTime = System.currentTimeMillis();
        m.msgId = lastMsgId.incrementAndGet();
        messages.add(m);
        publish(m.to, "receive", info(m, m.to));
    }

    /** Keeps the message and pushes it to both sides' topics: the sender's app shows only what it is pushed. */
    static void deliverToBoth(Msg m) {
        deliver(m);
        publish(m.from, "receive", info(m, m.from));
    }

    /** A message as the viewer's side sees it (MsgInfo / the pushed data). */
    static JsonObject info(Msg m, String viewer) {
        boolean received = m.to.equals(viewer);
        JsonObject o = new JsonObject();
        o.addProperty("imId", viewer);
        o.addProperty("oppositeImId", received ? m.from : m.to);
        o.addProperty("msgId", m.msgId);
        o.addProperty("msgType", m.msgType);
        o.addProperty("payload", m.payload);
        o.addProperty("msgTime", m.msgTime);
        o.addProperty("direction", received ? "1" : "0");
        o.addProperty("msgSendImId", m.from);
        o.addProperty("readflag", m.read ? "1" : "0");
        o.addProperty("oppositeRead", m.read ? "1" : "0");
        if (!m.chatType.isEmpty()) {
            o.addProperty("chatType", m.chatType);
        }
        return o;
    }

    private static boolean between(Msg m, String a, String b) {
        return (m.from.equals(a) && m.to.equals(b)) || (m.from.equals(b) && m.to.equals(a))
                || (m.to.equals(b) && RecruitChatHandler.inGroup(a, b));
    }

    /** The messages between a and b below max (0 or less: all), oldest first. */
    private static List<Msg> below(String a, String b, long max) {
        List<Msg> chat = new ArrayList<>();
        synchronized (messages) {
            for (Msg m : messages) {
                if (between(m, a, b) && (max <= 0 || m.msgId < max) && !RecruitChatHandler.cleared(a, b, m.msgId)) {
                    chat.add(m);
                }
            }
        }
        return chat;
    }

    /** The job seeker clears its records of a chat, as the recruiter's clear-chat does; the other side keeps its own. */
    private static JsonObject clearChat(LocalServer.Request r) {
        PassportHandler.Account a = PassportHandler.user(r);
        String imId = r.str("imId");
        String opposite = r.str("oppositeImId");
        if (a == null || !imId(a, "0").equals(imId)) {
            return LocalServer.fail("401", "未登录");
        }
        List<Msg> chat = below(imId, opposite, 0);
        if (!chat.isEmpty()) {
            RecruitChatHandler.clearedChats.put(imId + "|" + opposite, chat.get(chat.size() - 1).msgId);
        }
        return LocalServer.ok(null);
    }

    /** The newest pageSize messages of a chat below maxMessageId (0 or less: from the newest), oldest first. */
    private static JsonObject records(LocalServer.Request r) {
        String imId = r.str("imId");
        String opposite = r.str("oppositeImId");
        int pageSize = (int) parseLong(r.str("pageSize"));
        List<Msg> chat = below(imId, opposite, parseLong(r.str("maxMessageId")));
        List<Msg> page = pageSize > 0 && chat.size() > pageSize ? chat.subList(chat.size() - pageSize, chat.size()) : chat;
        JsonArray list = new JsonArray();
        for (Msg m : page) {
            list.add(info(m, imId));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("totalCount", chat.size());
        return LocalServer.ok(data);
    }

    /** A page of a chat below maxMessageId (empty: from the newest), newest first, so the last one's id asks for the next page. */
    private static JsonObject loadMsgs(LocalServer.Request r) {
        String imId = r.str("imId");
        String opposite = r.str("oppositeImId");
        int pageSize = (int) parseLong(r.str("pageSize"));
        List<Msg> chat = below(imId, opposite, parseLong(r.str("maxMessageId")));
        JsonArray page = new JsonArray();
        for (int i = chat.size() - 1; i >= 0 && page.size() < pageSize; i--) {
            page.add(info(chat.get(i), imId));
        }
        JsonObject data = new JsonObject();
        data.add("datas", page);
        data.addProperty("isHaveNext", chat.size() > page.size() ? 1 : 0);
        return LocalServer.ok(data);
    }

    /** The unread messages sent to imId, grouped by sender. */
    private static JsonObject unsigned(LocalServer.Request r) {
        String imId = r.str("imId");
        Map<String, JsonArray> bySender = new LinkedHashMap<>();
        synchronized (messages) {
            for (Msg m : messages) {
                if (m.to.equals(imId) && !m.read) {
                    if (!bySender.containsKey(m.from)) {
                        bySender.put(m.from, new JsonArray());
                    }
                    bySender.get(m.from).add(info(m, imId));
                }
            }
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> e : bySender.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("imId", e.getKey());
            g.addProperty("signCnt", e.getValue().size());
            g.add("messages", e.getValue());
            groups.add(g);
        }
        JsonObject data = new JsonObject();
        data.add("unsignMessages", groups);
        data.addProperty("hasNext", false);
        return LocalServer.ok(data);
    }

    /** Marks what oppositeImId sent to imId as read. */
    private static JsonObject read(LocalServer.Request r) {
        String imId = r.str("imId");
        String opposite = r.str("oppositeImId");
        synchronized (messages) {
            for (Msg m : messages) {
                if (m.to.equals(imId) && m.from.equals(opposite)) {
                    m.read = true;
                }
            }
        }
        return LocalServer.ok(null);
    }

    /** The conversation of imId with one opposite side, from its newest message. */
    private static JsonObject contact(LocalServer.Request r) {
        JsonObject c = conversation(r.str("imId"), r.str("oppositeImId"));
        if (c.has("latestMsgTime") && RecruitChatHandler.removed(r.str("imId"), r.str("oppositeImId"), c.get("latestMsgTime").getAsLong())) {
            // a chat deleted since its newest message is no contact any more
            c = new JsonObject();
            c.addProperty("imId", r.str("imId"));
            c.addProperty("oppositeImId", r.str("oppositeImId"));
            c.addProperty("unReadCnt", 0);
            c.addProperty("contact", false);
        }
        JsonObject data = new JsonObject();
        data.add("contact", c);
        return LocalServer.ok(data);
    }

    /** The ones of the opposite IM ids asked for with whom the logged-in job seeker has messages both ways. */
    private static JsonObject doubleChat(LocalServer.Request r) {
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("401", "未登录");
        }
        String imId = imId(a, "0");
        JsonElement asked = r.data.get("oppositeImIds");
        List<String> ids = new ArrayList<>();
        if (asked != null && asked.isJsonArray()) {
            for (JsonElement id : asked.getAsJsonArray()) {
                ids.add(id.getAsString());
            }
        } else if (asked != null) {
            ids.addAll(Arrays.asList(asked.getAsString().replaceAll("[\\[\\]\" ]", "").split(",")));
        }
        JsonArray both = new JsonArray();
        for (String opposite : ids) {
            if (!sent(imId, opposite).isEmpty() && !sent(opposite, imId).isEmpty()) {
                both.add(opposite);
            }
        }
        JsonObject data = new JsonObject();
        data.add("oppositeImIds", both);
        return LocalServer.ok(data);
    }

    /** Pins the chat (answering the time pinned, which the contact list then carries) or unpins it. */
    static JsonObject topContact(LocalServer.Request r) {
        if (PassportHandler.user(r) == null) {
            return LocalServer.fail("401", "未登录");
        }
        String key = r.str("imId") + "|" + r.str("oppositeImId");
        if (r.action().endsWith("del-top-contact")) {
            topContacts.remove(key);
            return LocalServer.ok(null);
        }
        long time = System.currentTimeMillis();
        topContacts.put(key, time);
        JsonObject data = new JsonObject();
        data.addProperty("imId", r.str("imId"));
        data.addProperty("toImId", r.str("oppositeImId"));
        data.addProperty("modifytime", time);
        return LocalServer.ok(data);
    }

    static JsonObject conversation(String imId, String opposite) {
        Msg last = null;
        int unread = 0;
        synchronized (messages) {
            for (Msg m : messages) {
                if (between(m, imId, opposite) && !RecruitChatHandler.cleared(imId, opposite, m.msgId)) {
                    last = m;
                    if (m.to.equals(imId) && !m.read) {
                        unread++;
                    }
                }
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("imId", imId);
        c.addProperty("oppositeImId", opposite);
        c.addProperty("unReadCnt", unread);
        c.addProperty("contact", last != null);
        if (topContacts.containsKey(imId + "|" + opposite)) {
            c.addProperty("toptime", topContacts.get(imId + "|" + opposite));
        }
        if (last != null) {
            c.addProperty("direction", last.to.equals(imId) ? "1" : "0");
            c.addProperty("oppositeRead", last.read ? "1" : "0");
            c.addProperty("latestMsgTime", last.msgTime);
            c.addProperty("latestMsgId", String.valueOf(last.msgId));
            c.addProperty("latestMsgType", last.msgType);
            c.addProperty("latestMsgSendImId", last.from);
            c.addProperty("lastPayload", last.payload);
            if (!last.chatType.isEmpty()) {
                c.addProperty("chatType", last.chatType);
            }
        } else if (RecruitChatHandler.groups.containsKey(opposite)) {
            // ChatType.GROUP
            c.addProperty("chatType", "1");
        }
        return c;
    }

    /** imId's conversations whose newest message is older than baseTime (0: now), newest first. */
    static JsonObject contacts(LocalServer.Request r) {
        String imId = r.str("imId");
        long base = parseLong(r.str("baseTime"));
        int pageSize = (int) parseLong(r.str("pageSize"));
        List<String> seen = new ArrayList<>();
        List<String> opposites = new ArrayList<>();
        synchronized (messages) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                Msg m = messages.get(i);
                String other = m.from.equals(imId) ? m.to : m.to.equals(imId) ? m.from
                        : RecruitChatHandler.inGroup(imId, m.to) ? m.to : null;
                if (other != null && !seen.contains(other)) {
                    seen.add(other);
                    if ((base <= 0 || m.msgTime < base) && !RecruitChatHandler.removed(imId, other, m.msgTime)) {
                        opposites.add(other);
                    }
                }
            }
        }
        // the group chats imId is in where nothing was said yet, after the others on the first page
        for (String group : RecruitChatHandler.groupsOf(imId)) {
            if (base <= 0 && !seen.contains(group)) {
                opposites.add(group);
            }
        }
        JsonArray list = new JsonArray();
        for (String other : opposites) {
            if (pageSize > 0 && list.size() >= pageSize) {
                break;
            }
            list.add(conversation(imId, other));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("totalCount", opposites.size());
        return LocalServer.ok(data);
    }

    private static JsonObject sayHiSetting(LocalServer.Request r) {
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("401", "未登录");
        }
        SayHiSetting setting = sayHiSettings.get(a.id);
        if (setting == null) {
            setting = new SayHiSetting();
        }
        JsonObject data = new JsonObject();
        data.addProperty("canChatApply", setting.canChatApply);
        data.addProperty("canSendSayHi", setting.canSendSayHi);
        data.addProperty("sayHiKind", setting.sayHiKind);
        return LocalServer.ok(data);
    }

    /** Saves the settings sent; a flag left out keeps its saved value. */
    private static JsonObject saveSayHiSetting(LocalServer.Request r) {
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("401", "未登录");
        }
        SayHiSetting setting = sayHiSettings.get(a.id);
        if (setting == null) {
            setting = new SayHiSetting();
        }
        if (!r.str("canChatApply").isEmpty()) {
            setting.canChatApply = Boolean.parseBoolean(r.str("canChatApply"));
        }
        if (!r.str("canSendSayHi").isEmpty()) {
            setting.canSendSayHi = Boolean.parseBoolean(r.str("canSendSayHi"));
        }
        int kind = (int) parseLong(r.str("sayHiKind"));
        if (kind != 0 && name(GREETINGS, String.valueOf(kind)) == null) {
            return LocalServer.fail("400", "没有这条招呼语");
        }
        setting.sayHiKind = kind;
        sayHiSettings.put(a.id, setting);
        return LocalServer.ok(null);
    }

    private static JsonObject sayHiMessages() {
        JsonArray list = new JsonArray();
        for (String[] greeting : GREETINGS) {
            JsonObject o = new JsonObject();
            o.addProperty("code", greeting[0]);
            o.addProperty("name", greeting[1]);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("sayHiMsg", list);
        return LocalServer.ok(data);
    }

    /** Seconds after sending in which a message can be revoked. */
    private static final int REVOKE_SECONDS = 120;

    /** Text messages can be revoked for a while after sending. */
    private static JsonObject revokeConfig() {
        JsonObject type = new JsonObject();
        type.addProperty("msgType", "txt");
        type.addProperty("extType", -1);
        type.addProperty("bizType", -1);
        JsonArray types = new JsonArray();
        types.add(type);
        JsonObject data = new JsonObject();
        data.addProperty("canUseRevoke", true);
        data.addProperty("canRevokeTime", REVOKE_SECONDS);
        data.addProperty("canReeditTime", 60);
        data.add("canRevokeType", types);
        return LocalServer.ok(data);
    }

    /** The sender takes back its own message in time: it leaves the chat and the receiver is told. */
    private static JsonObject revoke(LocalServer.Request r) {
        String imId = r.str("imId");
        String opposite = r.str("oppositeImId");
        long msgId = parseLong(r.str("msgId"));
        Msg revoked = null;
        synchronized (messages) {
            for (Msg m : messages) {
                if (m.msgId == msgId && m.from.equals(imId) && m.to.equals(opposite)) {
                    revoked = m;
                }
            }
        }
        if (revoked == null) {
            return LocalServer.fail("404", "消息不存在");
        }
        if (System.currentTimeMillis() - revoked.msgTime > REVOKE_SECONDS * 1000L) {
            return LocalServer.fail("400", "消息已超过" + REVOKE_SECONDS / 60 + "分钟，不能撤回");
        }
        messages.remove(revoked);
        JsonObject data = new JsonObject();
        data.addProperty("imId", opposite);
        data.addProperty("oppositeImId", imId);
        data.addProperty("msgId", msgId);
        publish(opposite, "revoke", data);
        return LocalServer.ok(null);
    }

    /** A message the other side sent through its own app (the recruiter's side is not in the build). */
    public static Msg say(String from, String to, String text) {
        Msg m = new Msg();
        m.from = from;
        m.to = to;
        m.msgType = "txt";
        m.payload = "{\"bodies\":[{\"type\":\"txt\",\"msg\":\"" + text + "\"}],\"ext\":{\"extType\":1,\"extBody\":{}}}";
        m.chatType = "";
        m.msgTime = System.currentTimeMillis();
        m.msgId = lastMsgId.incrementAndGet();
        messages.add(m);
        return m;
    }

    /**
     * A headhunter's chat asks the job seeker to rate the hunter: a system line (ext 200) whose
     * highlighted 去评价 opens the chat's rating dialog for this assessment.
     */
    public static Msg askEvaluation(String hunter, String seeker, Assessment assessment) {
        JsonObject params = new JsonObject();
        params.addProperty("evaluationId", assessment.id);
        params.addProperty("hunterId", hunter);
        JsonObject bizData = new JsonObject();
        bizData.addProperty("highlightText", "去评价");
        bizData.addProperty("highlightColor", "#FF6400");
        try {
            bizData.addProperty("clickScheme", "lptd://lp/f/evaluateHunter?params=" + URLEncoder.encode(params.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        JsonObject extBody = new JsonObject();
        extBody.add("bizData", bizData);
        JsonObject ext = new JsonObject();
        ext.addProperty("extType", 200);
        ext.add("extBody", extBody);
        JsonObject body = new JsonObject();
        body.addProperty("type", "txt");
        body.addProperty("msg", "您对" + assessment.hunterName + "的服务满意吗？去评价");
        JsonArray bodies = new JsonArray();
        bodies.add(body);
        JsonObject payload = new JsonObject();
        payload.add("bodies", bodies);
        payload.add("ext", ext);
        Msg m = new Msg();
        m.from = hunter;
        m.to = seeker;
        m.msgType = "txt";
        m.payload = payload.toString();
        m.chatType = "";
        m.msgTime = System.currentTimeMillis();
        m.msgId = lastMsgId.incrementAndGet();
        messages.add(m);
        return m;
    }

    /** The logged-in user's IM id on the side opposite to oppositeImId (recruiter ids start with h). */
    private static String ownImId(LocalServer.Request r) {
        PassportHandler.Account a = PassportHandler.user(r);
        return a == null ? null : imId(a, r.str("oppositeImId").startsWith("h") ? "0" : "1");
    }

    /**
     * The exchange button of one kind: status is bizType * 10 + the local state (1 the other side
     * has not answered yet, 2 both have chatted, 3 a request is waiting).
     */
    static JsonObject exchangeButton(String imId, String opposite, int bizType) {
        boolean sent = false;
        boolean received = false;
        synchronized (messages) {
            for (Msg m : messages) {
                sent |= m.from.equals(imId) && m.to.equals(opposite);
                received |= m.from.equals(opposite) && m.to.equals(imId);
            }
        }
        String kind = bizType == 1 ? "微信" : "手机号";
        int local;
        String msg;
        if (exchanged.contains(imId + "|" + opposite + "|" + bizType)) {
            local = 5;
            msg = "已与对方交换" + kind;
        } else if (exchangeRequests.contains(imId + "|" + opposite + "|" + bizType)) {
            local = 3;
            msg = "已向对方发送交换" + kind + "请求，请等待对方同意";
        } else if (exchangeRequests.contains(opposite + "|" + imId + "|" + bizType)) {
            local = 4;
            msg = "对方想与你交换" + kind + "，是否同意？";
        } else if (sent && received) {
            local = 2;
            msg = "确定与对方交换" + kind + "吗？";
        } else {
            local = 1;
            msg = "双方回复之后才能交换" + kind;
        }
        JsonObject o = new JsonObject();
        o.addProperty("bizType", bizType);
        o.addProperty("status", bizType * 10 + local);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject exchangeButtons(LocalServer.Request r) {
        String imId = ownImId(r);
        if (imId == null) {
            return LocalServer.fail("401", "未登录");
        }
        JsonArray list = new JsonArray();
        list.add(exchangeButton(imId, r.str("oppositeImId"), 2));
        list.add(exchangeButton(imId, r.str("oppositeImId"), 1));
        list.add(resumeButton(imId, r.str("oppositeImId")));
        PassportHandler.Account recruiter = r.str("oppositeImId").startsWith("h") ? byImId(r.str("oppositeImId")) : null;
        if (recruiter != null && RecruitHandler.recruiters.containsKey(recruiter.id)) {
            // a recruiter may invite: the interview button, which its invitations' pushes then update
            list.add(RecruitChatHandler.seekerInterviewButton(recruiter, PassportHandler.user(r)));
        }
        JsonObject data = new JsonObject();
        data.add("topBtnList", list);
        return LocalServer.ok(data);
    }

    /** The resume button: the resume can be sent at any time (status 32); once sent, 33. */
    private static JsonObject resumeButton(String imId, String opposite) {
        boolean sent = exchangeRequests.contains(imId + "|" + opposite + "|3");
        JsonObject o = new JsonObject();
        o.addProperty("bizType", 3);
        o.addProperty("status", sent ? 33 : 32);
        o.addProperty("msg", sent ? "简历已发送，确定再次发送吗？" : "确定向对方发送简历吗？");
        return o;
    }

    /** The job seeker sends its resume to the other side of the chat. */
    static JsonObject sendResume(LocalServer.Request r) {
        String imId = ownImId(r);
        if (imId == null) {
            return LocalServer.fail("401", "未登录");
        }
        exchangeRequests.add(imId + "|" + r.str("oppositeImId") + "|3");
        pushButton(imId, r.str("oppositeImId"), resumeButton(imId, r.str("oppositeImId")));
        resumeCard(PassportHandler.user(r), r.str("oppositeImId"));
        if (r.str("oppositeImId").startsWith("h")) {
            // the recruiter's open chat reads 看简历
            pushButton(r.str("oppositeImId"), imId, RecruitChatHandler.resumeButton(r.str("oppositeImId"), imId));
        }
        return LocalServer.ok(null);
    }

    /** Tells the user's own chat a top button's new state (CMD 10, biz 1004, as its top bar reads it). */
    static void pushButton(String imId, String opposite, JsonObject button) {
        JsonObject bizData = new JsonObject();
        bizData.addProperty("toImId", opposite);
        bizData.addProperty("type", button.get("bizType").getAsInt());
        bizData.addProperty("status", button.get("status").getAsInt());
        bizData.addProperty("msg", button.get("msg").getAsString());
        JsonObject body = new JsonObject();
        body.addProperty("bizType", "1004");
        body.add("bizData", bizData);
        JsonObject data = new JsonObject();
        data.addProperty("imId", imId);
        data.addProperty("oppositeImId", opposite);
        data.addProperty("msgId", lastMsgId.incrementAndGet());
        data.addProperty("type", "10");
        data.addProperty("body", body.toString());
        publish(imId, "cmd", data);
    }

    /**
     * The job seeker's resume card (ext 203, biz 5: name, latest company and school; the param
     * opens the resume) from the job seeker to the other side, pushed to both sides' topics.
     */
    public static Msg resumeCard(PassportHandler.Account seeker, String opposite) {
        ResumeHandler.Resume resume = ResumeHandler.resume(seeker);
        JsonObject param = new JsonObject();
        param.addProperty("encodeResId", resume.resId);
        param.addProperty("userId", seeker.dynamicId);
        List<String> content = new ArrayList<>();
        JsonObject work = ResumeItems.latestWork(resume.workExperiences);
        if (work != null && work.has("compName")) {
            content.add(work.get("compName").getAsString());
        }
        String school = resume.eduExperiences.size() > 0 ? RecruitResumeHandler.school(resume.eduExperiences.get(0).getAsJsonObject()) : null;
        if (school != null) {
            content.add(school);
        }
        JsonObject bizData = new JsonObject();
        bizData.addProperty("cardTitle", "在线简历");
        bizData.addProperty("title", resume.baseInfo.has("realName") ? resume.baseInfo.get("realName").getAsString() : RecruitChatHandler.seekerName(seeker));
        bizData.addProperty("content", String.join(" · ", content));
        bizData.addProperty("iconUrl", "");
        bizData.addProperty("param", param.toString());
        JsonObject extBody = new JsonObject();
        extBody.addProperty("bizType", "5");
        extBody.add("bizData", bizData);
        JsonObject ext = new JsonObject();
        ext.addProperty("extType", 203);
        ext.add("extBody", extBody);
        JsonObject body = new JsonObject();
        body.addProperty("type", "txt");
        body.addProperty("msg", "[简历]");
        JsonArray bodies = new JsonArray();
        bodies.add(body);
        JsonObject payload = new JsonObject();
        payload.add("bodies", bodies);
        payload.add("ext", ext);
        Msg m = new Msg();
        m.from = imId(seeker, "0");
        m.to = opposite;
        m.msgType = "txt";
        m.payload = payload.toString();
        m.chatType = "";
        deliver(m);
        // the sender's own chat gets the card too, as sent
        publish(m.from, "receive", info(m, m.from));
        return m;
    }

    /** Asks the other side for a phone or WeChat exchange once both have chatted; the request is pushed to its topic. */
    static JsonObject exchange(LocalServer.Request r) {
        String imId = ownImId(r);
        if (imId == null) {
            return LocalServer.fail("401", "未登录");
        }
        String opposite = r.str("oppositeImId");
        int bizType = (int) parseLong(r.str("bizType"));
        if (bizType != 1 && bizType != 2) {
            return LocalServer.fail("400", "bizType 不对");
        }
        if (exchangeButton(imId, opposite, bizType).get("status").getAsInt() != bizType * 10 + 2) {
            return LocalServer.fail("400", exchangeButton(imId, opposite, bizType).get("msg").getAsString());
        }
        if (bizType == 1 && !ChatMediaHandler.hasWeChat(PassportHandler.user(r))) {
            return LocalServer.fail("30001", "请先填写你的微信号");
        }
        askExchange(imId, opposite, bizType);
        return LocalServer.ok(exchangeButton(imId, opposite, bizType));
    }

    /** Sends both sides' cards of an agreed phone or WeChat exchange again (tapping the button once exchanged). */
    static JsonObject resendExchange(LocalServer.Request r) {
        String imId = ownImId(r);
        if (imId == null) {
            return LocalServer.fail("401", "未登录");
        }
        String opposite = r.str("oppositeImId");
        int bizType = (int) parseLong(r.str("bizType"));
        if (!exchanged.contains(imId + "|" + opposite + "|" + bizType)) {
            return LocalServer.fail("400", exchangeButton(imId, opposite, bizType).get("msg").getAsString());
        }
        ChatMediaHandler.exchangeCards(opposite, byImId(opposite), imId, PassportHandler.user(r), bizType);
        return LocalServer.ok(null);
    }

    /** Keeps one side's exchange request (WeChat 1, phone 2) and pushes it to the other side's topic. */
    public static void askExchange(String imId, String opposite, int bizType) {
        exchangeRequests.add(imId + "|" + opposite + "|" + bizType);
        JsonObject body = new JsonObject();
        body.addProperty("action", "exchange");
        body.addProperty("bizType", bizType);
        body.addProperty("fromImId", imId);
        publish(opposite, "exchange", body);
        RecruitChatHandler.askCard(imId, opposite, bizType);
        // the side asked: its open chat's button offers to agree
        pushButton(opposite, imId, exchangeButton(opposite, imId, bizType));
    }

    /**
     * Agrees to or refuses the exchange the other side asked for: the request is settled either way;
     * an agreed one gives both sides the other's number in a card, a WeChat one once the user's own
     * WeChat number is saved.
     */
    static JsonObject acceptOrRefuse(LocalServer.Request r) {
        String imId = ownImId(r);
        if (imId == null) {
            return LocalServer.fail("401", "未登录");
        }
        String opposite = r.str("oppositeImId");
        int bizType = (int) parseLong(r.str("bizType"));
        String request = opposite + "|" + imId + "|" + bizType;
        if (!exchangeRequests.contains(request)) {
            return LocalServer.fail("404", "对方没有发起交换请求");
        }
        boolean accept = Boolean.parseBoolean(r.str("accept"));
        PassportHandler.Account a = PassportHandler.user(r);
        if (accept && bizType == 1 && !ChatMediaHandler.hasWeChat(a)) {
            return LocalServer.fail("30001", "请先填写你的微信号");
        }
        exchangeRequests.remove(request);
        if (accept) {
            exchanged.add(request);
            exchanged.add(imId + "|" + opposite + "|" + bizType);
            ChatMediaHandler.exchangeCards(opposite, byImId(opposite), imId, a, bizType);
        }
        // both sides' top bars take the button's new state from the push: no longer asking to agree, nor waiting
        pushButton(imId, opposite, exchangeButton(imId, opposite, bizType));
        pushButton(opposite, imId, exchangeButton(opposite, imId, bizType));
        return LocalServer.ok(null);
    }

    /** The common phrases the logged-in job seeker saved, oldest first. */
    private static JsonObject commonWordList(LocalServer.Request r) {
        PassportHandler.Account a = PassportHandler.user(r);
        JsonArray list = new JsonArray();
        if (a != null && commonWords.containsKey(a.id)) {
            synchronized (commonWords.get(a.id)) {
                for (CommonWord w : commonWords.get(a.id)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", w.id);
                    o.addProperty("commonLanguage", w.text);
                    list.add(o);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("commonWords", list);
        return LocalServer.ok(data);
    }

    /** Adds a phrase (answering its new id), or changes or deletes one of the user's own by id. */
    private static JsonObject saveCommonWord(LocalServer.Request r) {
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("401", "未登录");
        }
        commonWords.putIfAbsent(a.id, Collections.synchronizedList(new ArrayList<CommonWord>()));
        List<CommonWord> words = commonWords.get(a.id);
        String text = r.str("commonLanguage").trim();
        if (r.action().endsWith("save-common-language")) {
            if (text.isEmpty()) {
                return LocalServer.fail("400", "常用语不能为空");
            }
            CommonWord w = new CommonWord();
            w.id = lastMsgId.incrementAndGet();
            w.text = text;
            words.add(w);
            commonWordsChanged(imId(a, "0"));
            JsonObject data = new JsonObject();
            data.addProperty("id", w.id);
            return LocalServer.ok(data);
        }
        long id = parseLong(r.str("id"));
        synchronized (words) {
            for (CommonWord w : words) {
                if (w.id != id) {
                    continue;
                }
                if (r.action().endsWith("delete-common-language")) {
                    words.remove(w);
                } else if (text.isEmpty()) {
                    return LocalServer.fail("400", "常用语不能为空");
                } else {
                    w.text = text;
                }
                commonWordsChanged(imId(a, "0"));
                return LocalServer.ok(null);
            }
        }
        return LocalServer.fail("404", "常用语不存在");
    }

    /** Tells the user's app its common phrases changed (CMD 7, biz 1001), upon which it reads the list again. */
    private static void commonWordsChanged(String imId) {
        JsonObject body = new JsonObject();
        body.addProperty("bizType", "1001");
        body.add("bizData", new JsonObject());
        JsonObject data = new JsonObject();
        data.addProperty("imId", imId);
        data.addProperty("oppositeImId", imId);
        data.addProperty("msgId", lastMsgId.incrementAndGet());
        data.addProperty("type", "7");
        data.addProperty("body", body.toString());
        publish(imId, "cmd", data);
    }

    /** The logged-in recruiter's common phrases (code, commonWord), newest first; a save adds one and answers its code. */
    private static JsonObject recruiterCommonWords(LocalServer.Request r) {
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("401", "未登录");
        }
        commonWords.putIfAbsent(imId(a, "1"), Collections.synchronizedList(new ArrayList<CommonWord>()));
        List<CommonWord> words = commonWords.get(imId(a, "1"));
        JsonObject data = new JsonObject();
        if (r.action().endsWith("save-common-language")) {
            CommonWord w = new CommonWord();
            w.id = lastMsgId.incrementAndGet();
            w.text = r.str("commonWord").trim();
            if (w.text.isEmpty()) {
                return LocalServer.fail("400", "常用语不能为空");
            }
            words.add(0, w);
            data.addProperty("code", w.id);
            return LocalServer.ok(data);
        }
        JsonArray list = new JsonArray();
        synchronized (words) {
            for (CommonWord w : words) {
                JsonObject o = new JsonObject();
                o.addProperty("code", w.id);
                o.addProperty("commonWord", w.text);
                list.add(o);
            }
        }
        data.add("commonWords", list);
        return LocalServer.ok(data);
    }

    private static JsonObject assessConfig() {
        JsonArray list = new JsonArray();
        for (int i = 0; i < ASSESS_TAGS.length; i++) {
            JsonArray tags = new JsonArray();
            for (String tag : ASSESS_TAGS[i]) {
                tags.add(tag);
            }
            JsonObject o = new JsonObject();
            o.addProperty("level", i + 1);
            o.add("tagList", tags);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("listVo", list);
        return LocalServer.ok(data);
    }

    /** The assessment of the logged-in user with this id, or null. */
    private static Assessment assessment(LocalServer.Request r) {
        return assessment(r, "assessId");
    }

    /** The assessment of the logged-in user with the id sent under this name, or null. */
    private static Assessment assessment(LocalServer.Request r, String idName) {
        PassportHandler.Account a = PassportHandler.user(r);
        Assessment assessment = assessments.get(parseLong(r.str(idName)));
        return a == null || assessment == null || !assessment.userId.equals(a.id) ? null : assessment;
    }

    /**
     * The rating dialog's info (EvaluationInfoBean): for each of its five scores the words and tags
     * of the level it stands for, and what was chosen once rated (a rating made on the rating page
     * shows as the highest score of its level).
     */
    private static JsonObject evaluationInfo(LocalServer.Request r) {
        Assessment assessment = assessment(r, "assessInfoId");
        if (assessment == null) {
            return LocalServer.fail("404", "评价不存在");
        }
        String[] levels = {"不满意", "一般", "满意"};
        JsonObject descs = new JsonObject();
        JsonObject tagsByLevel = new JsonObject();
        int points = assessment.points;
        for (int i = 0; i < POINT_LEVELS.length; i++) {
            int level = POINT_LEVELS[i];
            descs.addProperty(String.valueOf(i + 1), levels[level - 1]);
            JsonArray tags = new JsonArray();
            for (String tag : ASSESS_TAGS[level - 1]) {
                tags.add(tag);
            }
            tagsByLevel.add(String.valueOf(i + 1), tags);
            if (assessment.points == 0 && level == assessment.level) {
                points = i + 1;
            }
        }
        JsonArray chosen = new JsonArray();
        for (String tag : assessment.tags) {
            chosen.add(tag);
        }
        JsonObject data = new JsonObject();
        data.addProperty("assessId", assessment.id);
        data.addProperty("userhIdEncode", r.str("userhIdEncode"));
        data.addProperty("level", points);
        data.addProperty("remark", assessment.remark);
        data.addProperty("status", assessment.level > 0 ? 1 : 0);
        data.add("tagList", chosen);
        data.add("tagsDescMap", descs);
        data.add("tagsMap", tagsByLevel);
        data.addProperty("subType", 0);
        return LocalServer.ok(data);
    }

    /** The rating dialog's submit: its score's level under the rating page's rules, and the score kept. */
    private static JsonObject saveEvaluation(LocalServer.Request r) {
        Assessment assessment = assessment(r, "assessInfoId");
        if (assessment == null) {
            return LocalServer.fail("404", "评价不存在");
        }
        int points = (int) parseLong(r.str("level"));
        if (points < 1 || points > POINT_LEVELS.length) {
            return LocalServer.fail("400", "请选择评级");
        }
        JsonObject answer = rate(assessment, r, POINT_LEVELS[points - 1]);
        if (answer.get("flag").getAsInt() == 1) {
            assessment.points = points;
        }
        return answer;
    }

    private static JsonObject assessInfo(LocalServer.Request r) {
        Assessment assessment = assessment(r);
        if (assessment == null) {
            return LocalServer.fail("404", "评价不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("name", assessment.hunterName);
        data.addProperty("userTag", assessment.hunterTag);
        data.addProperty("photo", "");
        data.addProperty("status", assessment.level > 0 ? 1 : 0);
        data.addProperty("level", assessment.level);
        data.addProperty("btnContent", assessment.level > 0 ? "已评价" : "提交评价");
        return LocalServer.ok(data);
    }

    private static JsonObject saveAssess(LocalServer.Request r) {
        Assessment assessment = assessment(r);
        if (assessment == null) {
            return LocalServer.fail("404", "评价不存在");
        }
        return rate(assessment, r, (int) parseLong(r.str("level")));
    }

    /** Saves the level, the tags of that level and the remark, once per assessment. */
    private static JsonObject rate(Assessment assessment, LocalServer.Request r, int level) {
        if (assessment.level > 0) {
            return LocalServer.fail("400", "已评价");
        }
        if (level < 1 || level > ASSESS_TAGS.length) {
            return LocalServer.fail("400", "请选择评级");
        }
        List<String> tags = new ArrayList<>();
        JsonElement list = r.data.get("tagList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement tag : list.getAsJsonArray()) {
                if (!Arrays.asList(ASSESS_TAGS[level - 1]).contains(tag.getAsString())) {
                    return LocalServer.fail("400", "标签不属于该评级");
                }
                tags.add(tag.getAsString());
            }
        }
        assessment.level = level;
        assessment.tags = tags;
        assessment.remark = r.str("remark");
        return LocalServer.ok(null);
    }

    private static String name(String[][] table, String code) {
        for (String[] row : table) {
            if (row[0].equals(code)) {
                return row[1];
            }
        }
        return null;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
