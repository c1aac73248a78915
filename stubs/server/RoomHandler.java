// Stand-in for the app's own servers: interview invitations (list, detail, accept, refuse), video interview rooms and live rooms (detail, chat group, messages, likes, the live square and its lists).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Interviews and live rooms live in memory; tests put them in with addInterview and addLiveRoom.
 * An invitation belongs to one job seeker's passport account and only that account's session sees
 * and answers it; an answer moves it from waiting (0) to accepted (1) or refused (2).
 */
public class RoomHandler {

    /** An interview invitation a recruiter sent to a job seeker. */
    public static class Interview {
        public final long invitationId;
        public final long interviewId;
        public final PassportHandler.Account seeker;
        public final String hrName;
        public final String hrTitle;
        public final String compName;
        public final String jobName;
        public final String salary;
        /** 1 on site, 2 video. */
        public final int interviewType;
        public final long inviteTime;
        public final long interviewTime;
        public String address = "";
        /** The inviting recruiter's phone, shown to the job seeker once the invitation is accepted. */
        public String phone = "";
        /** 0 waiting, 1 accepted, 2 refused, 3 cancelled, 4 over. */
        public volatile int status;
        public volatile boolean read;
        /** The job seeker is in its video room (between enter-room and leave-room). */
        public volatile boolean inRoom;
        /** What the job seeker did about its video room: "enter", "leave", "option:<type>". */
        public final List<String> roomEvents = Collections.synchronizedList(new ArrayList<String>());

        Interview(long invitationId, PassportHandler.Account seeker, String hrName, String hrTitle, String compName,
                  String jobName, String salary, int interviewType, long interviewTime) {
            this.invitationId = invitationId;
            this.interviewId = invitationId * 10 + 1;
            this.seeker = seeker;
            this.hrName = hrName;
            this.hrTitle = hrTitle;
            this.compName = compName;
            this.jobName = jobName;
            this.salary = salary;
            this.interviewType = interviewType;
            this.inviteTime = System.currentTimeMillis();
            this.interviewTime = interviewTime;
        }

        /** The channel of its video room. */
        public String channel() {
            return "interview_" + interviewId;
        }
    }

    static final AtomicLong ids = new AtomicLong(1000);
    static final Map<Long, Interview> interviews = new ConcurrentHashMap<>();
    /** The answers in arrival order, "accept:<invitationId>" or "refuse:<invitationId>". */
    public static final List<String> answers = Collections.synchronizedList(new ArrayList<String>());

    /** A live room: its detail, its chat group and what was said and liked in it. */
    public static class LiveRoom {
        public final String liveId;
        public final long taskId;
        public final long groupChatId;
        public final String title;
        public final List<String> welcomes = new ArrayList<>();
        /** 2 booked, 4 ended, 6 living, 7 replay. */
        public volatile int status = 6;
        public final AtomicLong likeCnt = new AtomicLong();
        /** When a booked live starts (ms, 0 none), and the accounts that booked it. */
        public volatile long launchTime;
        public final List<String> orderedBy = Collections.synchronizedList(new ArrayList<String>());
        /** Who presents it (LiveTeacherBean's fields). */
        public final List<JsonObject> lecturers = Collections.synchronizedList(new ArrayList<JsonObject>());
        /** The chat messages in sending order (LPLiveMsgInfo's fields). */
        public final List<JsonObject> messages = Collections.synchronizedList(new ArrayList<JsonObject>());
        /** IM user ids of the people in the chat group. */
        public final List<String> members = Collections.synchronizedList(new ArrayList<String>());

        LiveRoom(long n, String title) {
            this.liveId = String.valueOf(n);
            this.taskId = n * 10 + 3;
            this.groupChatId = n * 100 + 7;
            this.title = title;
        }

        public void addLecturer(String name, String title) {
            JsonObject o = new JsonObject();
            o.addProperty("id", liveId + "-" + lecturers.size());
            o.addProperty("name", name);
            o.addProperty("title", title);
            o.addProperty("photo", "");
            lecturers.add(o);
        }

        /** Where its stream is pulled from. */
        public String streamUrl() {
            return "https://live-play." + LocalServer.DOMAIN + "/live/" + taskId + ".flv";
        }

        /** Its share link, the one the app opens as this live's room. */
        public String link() {
            return "https://m." + LocalServer.DOMAIN + "/live/v1/home?liveId=" + liveId;
        }
    }

    static final Map<String, LiveRoom> liveRooms = new ConcurrentHashMap<>();
    static final AtomicLong messageIds = new AtomicLong(5000);

    static void reset() {
        interviews.clear();
        answers.clear();
        liveRooms.clear();
    }

    /** A live room that is on air now, with the welcome lines its chat list starts with. */
    public static LiveRoom addLiveRoom(String title, String... welcomes) {
        LiveRoom room = new LiveRoom(ids.incrementAndGet(), title);
        Collections.addAll(room.welcomes, welcomes);
        liveRooms.put(room.liveId, room);
        // its cover ("live/<id>.png", as the lists name it), which the image host serves among the uploaded files
        AccountHandler.files.put("live/" + room.liveId + ".png", cover());
        return room;
    }

    /** A live cover: a small solid placeholder PNG (16:9). */
    private static byte[] cover() {
        java.awt.image.BufferedImage png = new java.awt.image.BufferedImage(160, 90, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[160 * 90];
        java.util.Arrays.fill(pixels, 0x7B8FB0);
        png.setRGB(0, 0, 160, 90, pixels, 0, 160);
        return UserStateHandler.png(png);
    }

    public static LiveRoom liveRoom(String liveId) {
        return liveRooms.get(liveId);
    }

    /** A recruiter invites the job seeker of the account to an interview; it waits for the answer. */
    public static Interview addInterview(PassportHandler.Account seeker, String hrName, String hrTitle, String compName,
                                         String jobName, String salary, int interviewType, long interviewTime) {
        Interview i = new Interview(ids.incrementAndGet(), seeker, hrName, hrTitle, compName, jobName, salary,
                interviewType, interviewTime);
        interviews.put(i.invitationId, i);
        return i;
    }

    public static Interview interview(long invitationId) {
        return interviews.get(invitationId);
    }

    static JsonObject handle(LocalServer.Request r) {
        String action = r.action();
        switch (action) {
            case "capply.app.interview-invitation-list":
            case "capply.app.interview-invitation-detail":
            case "capply.app.accept-interview":
            case "capply.app.rufused-interview":
                return interviewCall(r, action);
            case "cyclops.app.live.v2.get-detail":
            case "cyclops.live.get-nick-info":
            case "cyclops.live.before-send-message":
            case "cyclops.live.like":
            case "cyclops.live.order":
            case "tdvideo.security.get-login-im-info":
            case "tdvideo.groupchat.enter-group-chat":
            case "tdvideo.groupchat.leave-group-chat":
            case "tdvideo.groupchat.list-history-message":
            case "tdvideo.groupchat.send-message":
            case "tdvideo.groupchat.members-online-heart":
            case "tdvideo.video-task.report-monitor-live":
                return liveCall(r, action);
            case "cyclops.live.v2.live-home":
                return LocalServer.ok(liveSquare(PassportHandler.user(r)));
            case "cyclops.live.app-live-common-page":
                return LocalServer.ok(livePage(PassportHandler.user(r), r.str("liveStatus"),
                        intOf(r.str("curPage"), 0), intOf(r.str("pageSize"), 20)));
            case "td.video.check-enter-interview":
            case "td.video.try-enter-room":
            case "td.video.enter-room":
            case "td.video.leave-room":
            case "td.video.option":
            case "im.c.chat.media-token":
                return videoRoomCall(r, action);
            default:
                return null;
        }
    }

    private static JsonObject interviewCall(LocalServer.Request r, String action) {
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("1006", "登录已失效，请重新登录");
        }
        if ("capply.app.interview-invitation-list".equals(action)) {
            return LocalServer.ok(interviewPage(a, intOf(r.str("currentPage"), 1), intOf(r.str("pageSize"), 20)));
        }
        Interview i = interviews.get(longOf(r.str("invitationId")));
        if (i == null || !i.seeker.id.equals(a.id)) {
            return LocalServer.fail("5000", "面试邀约不存在");
        }
        switch (action) {
            case "capply.app.interview-invitation-detail":
                i.read = true;
                return LocalServer.ok(interviewDetail(i));
            case "capply.app.accept-interview":
            case "capply.app.rufused-interview":
                synchronized (i) {
                    if (i.status != 0) {
                        return LocalServer.fail("5001", "该面试邀约已处理");
                    }
                    boolean accept = "capply.app.accept-interview".equals(action);
                    i.status = accept ? 1 : 2;
                    answers.add((accept ? "accept:" : "refuse:") + i.invitationId);
                }
                // the inviting recruiter's open chat reads 待面试, or 约面试 again
                RecruitChatHandler.pushInterviewButton(i);
                return LocalServer.ok(null);
            default:
                return null;
        }
    }

    /** The account's invitations, newest first, one page. */
    private static JsonObject interviewPage(PassportHandler.Account a, int page, int size) {
        List<Interview> mine = new ArrayList<>();
        for (Interview i : interviews.values()) {
            if (i.seeker.id.equals(a.id)) {
                mine.add(i);
            }
        }
        Collections.sort(mine, (x, y) -> Long.compare(y.invitationId, x.invitationId));
        JsonArray datas = new JsonArray();
        int from = Math.max(0, (page - 1) * size);
        for (int k = from; k < Math.min(mine.size(), from + size); k++) {
            Interview i = mine.get(k);
            JsonObject o = new JsonObject();
            o.addProperty("invitationId", i.invitationId);
            o.addProperty("hrName", i.hrName);
            o.addProperty("hrPhoto", "");
            o.addProperty("inviteDate", i.inviteTime);
            o.addProperty("status", i.status);
            o.addProperty("statusName", statusName(i.status));
            o.addProperty("readFlag", i.read ? "1" : "0");
            o.addProperty("showUnreadPoint", !i.read);
            o.addProperty("title", i.jobName);
            o.addProperty("compName", i.compName);
            o.addProperty("interviewDate", i.interviewTime);
            o.addProperty("salary", i.salary);
            o.addProperty("interviewType", i.interviewType);
            o.addProperty("usereId", "hr" + i.invitationId);
            datas.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("hasNextPage", from + size < mine.size());
        data.add("datas", datas);
        return data;
    }

    private static JsonObject interviewDetail(Interview i) {
        JsonObject o = new JsonObject();
        o.addProperty("invitationId", i.invitationId);
        o.addProperty("interviewId", i.interviewId);
        o.addProperty("channel", i.channel());
        o.addProperty("compName", i.compName);
        o.addProperty("compLogo", "");
        o.addProperty("jobName", i.jobName);
        // a recruiter's invitation names its job and, for 聊一聊, the recruiter's chat
        o.addProperty("jobId", RecruitChatHandler.invitationJobs.getOrDefault(i.invitationId, i.invitationId));
        o.addProperty("jobKind", "2");
        o.addProperty("salaryName", i.salary);
        o.addProperty("recruiterName", i.hrName);
        o.addProperty("recruiterTitle", i.hrTitle);
        o.addProperty("recruiterImId", RecruitChatHandler.inviters.containsKey(i.invitationId)
                ? "h" + RecruitChatHandler.inviters.get(i.invitationId) : "hr" + i.invitationId);
        o.addProperty("interviewTime", i.interviewTime);
        o.addProperty("interviewAddress", i.address);
        o.addProperty("interviewType", i.interviewType);
        o.addProperty("interviewStatus", i.status);
        o.addProperty("invitationMsg", invitationMsg(i.status));
        boolean accepted = i.status == 1 && !i.phone.isEmpty();
        o.addProperty("canCallNumber", accepted);
        o.addProperty("callNumberToastMsg", "接受面试后可查看联系电话");
        o.addProperty("interviewerPhone", accepted ? i.phone : "");
        o.addProperty("interviewerShowPhone", accepted ? i.phone : "接受后可见");
        long left = (i.interviewTime - System.currentTimeMillis()) / 1000;
        o.addProperty("remainTime", i.status == 1 && left > 0 ? (int) Math.min(left, Integer.MAX_VALUE) : 0);
        boolean waiting = i.status == 0;
        boolean video = i.interviewType == 2;
        o.addProperty("displayButton", waiting || (video && i.status == 1));
        o.add("leftBtn", button(waiting, waiting, "拒绝"));
        if (waiting) {
            o.add("rightBtn", button(true, true, "接受"));
        } else {
            // an accepted video interview opens its room
            o.add("rightBtn", button(video && i.status == 1, video && i.status == 1, "进入面试间"));
        }
        return o;
    }

    /** The video room of an accepted video interview: opens 30 minutes before it, closes 2 hours after. */
    private static JsonObject videoRoomCall(LocalServer.Request r, String action) {
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("1006", "登录已失效，请重新登录");
        }
        Interview i = null;
        for (Interview each : interviews.values()) {
            if (each.seeker.id.equals(a.id) && (String.valueOf(each.interviewId).equals(r.str("interviewId"))
                    || each.channel().equals(r.str("channel")))) {
                i = each;
            }
        }
        if (i == null || i.interviewType != 2) {
            return LocalServer.fail("5000", "面试不存在");
        }
        long now = System.currentTimeMillis();
        switch (action) {
            case "td.video.check-enter-interview":
                if (i.status == 3) {
                    return LocalServer.fail("5455", "面试已被取消");
                }
                if (i.status != 1) {
                    return LocalServer.fail("5000", "请先接受面试邀请");
                }
                if (now < i.interviewTime - 30 * 60 * 1000L) {
                    return LocalServer.fail("5453", "面试尚未开始，请在开始前30分钟内进入面试间");
                }
                if (now > i.interviewTime + 2 * 3600 * 1000L) {
                    return LocalServer.fail("5454", "面试已结束");
                }
                return LocalServer.ok(null);
            case "td.video.try-enter-room": {
                JsonObject o = new JsonObject();
                o.addProperty("rimId", "hr" + i.invitationId);
                o.addProperty("cimId", "u" + a.id);
                o.addProperty("channel", i.channel());
                o.addProperty("token", mediaToken(i, a));
                o.addProperty("uid", (int) (Long.parseLong(a.id) % 1000000000L) + 1);
                o.addProperty("invited", false);
                o.addProperty("sessionType", "0");
                o.addProperty("appId", "rtc-" + LocalServer.DOMAIN);
                o.addProperty("remainTime", (int) Math.max(0, (i.interviewTime - now) / 1000));
                return LocalServer.ok(o);
            }
            case "im.c.chat.media-token": {
                JsonObject o = new JsonObject();
                o.addProperty("token", mediaToken(i, a));
                return LocalServer.ok(o);
            }
            case "td.video.enter-room":
                i.inRoom = true;
                i.roomEvents.add("enter");
                return LocalServer.ok(null);
            case "td.video.leave-room":
                i.inRoom = false;
                i.roomEvents.add("leave");
                return LocalServer.ok(null);
            default:
                i.roomEvents.add("option:" + r.str("videoResponseType"));
                return LocalServer.ok(null);
        }
    }

    private static String mediaToken(Interview i, PassportHandler.Account a) {
        return Integer.toHexString((i.channel() + ":" + a.id + ":" + a.dynamicId).hashCode());
    }

    private static JsonObject liveCall(LocalServer.Request r, String action) {
        PassportHandler.Account a = PassportHandler.user(r);
        if ("cyclops.app.live.v2.get-detail".equals(action)) {
            LiveRoom room = liveRooms.get(r.str("liveId"));
            return room == null ? LocalServer.fail("5000", "直播不存在") : LocalServer.ok(liveDetail(room, a));
        }
        if (a == null) {
            return LocalServer.fail("1006", "登录已失效，请重新登录");
        }
        String imUser = "u" + a.id;
        LiveRoom room = null;
        for (LiveRoom each : liveRooms.values()) {
            if (each.liveId.equals(r.str("liveId")) || String.valueOf(each.taskId).equals(r.str("taskId"))
                    || String.valueOf(each.groupChatId).equals(r.str("groupChatId"))) {
                room = each;
            }
        }
        switch (action) {
            case "tdvideo.security.get-login-im-info": {
                JsonObject o = new JsonObject();
                o.addProperty("sdkAppId", 1400000000 + Math.abs(LocalServer.DOMAIN.hashCode() % 100000));
                o.addProperty("userId", imUser);
                o.addProperty("userSig", Integer.toHexString((imUser + r.cookies.get("user_token")).hashCode()));
                return LocalServer.ok(o);
            }
            case "tdvideo.groupchat.members-online-heart":
            case "tdvideo.video-task.report-monitor-live":
                return LocalServer.ok(null);
            default:
                break;
        }
        if (room == null) {
            return LocalServer.fail("5000", "直播不存在");
        }
        switch (action) {
            case "cyclops.live.get-nick-info": {
                JsonObject o = new JsonObject();
                o.addProperty("nickname", nickname(a));
                return LocalServer.ok(o);
            }
            case "cyclops.live.before-send-message": {
                JsonObject o = new JsonObject();
                o.addProperty("needImprove", false);
                return LocalServer.ok(o);
            }
            case "cyclops.live.order":
                if (!room.orderedBy.contains(a.id)) {
                    room.orderedBy.add(a.id);
                }
                return LocalServer.ok(null);
            case "cyclops.live.like":
                room.likeCnt.addAndGet(Math.max(0, longOf(r.str("incrementCnt"))));
                return LocalServer.ok(null);
            case "tdvideo.groupchat.enter-group-chat": {
                if (!room.members.contains(imUser)) {
                    room.members.add(imUser);
                }
                JsonObject o = new JsonObject();
                o.addProperty("groupChatId", room.groupChatId);
                o.addProperty("intervalTime", 30);
                JsonArray send = new JsonArray();
                send.add(groupPush(room, inOut(room, imUser, r.str("nickname"), true)));
                o.add("sendMessageInfoList", send);
                return LocalServer.ok(o);
            }
            case "tdvideo.groupchat.leave-group-chat": {
                room.members.remove(imUser);
                JsonObject o = new JsonObject();
                JsonArray send = new JsonArray();
                send.add(groupPush(room, inOut(room, imUser, nickname(a), false)));
                o.add("sendMessageInfoList", send);
                return LocalServer.ok(o);
            }
            case "tdvideo.groupchat.list-history-message":
                return LocalServer.ok(history(room, imUser, longOf(r.str("lastId")), intOf(r.str("pageSize"), 20)));
            default: {
                // send-message: kept in the room's history and handed back for the group
                if (!room.members.contains(imUser)) {
                    return LocalServer.fail("5002", "未加入群组");
                }
                JsonObject m = new JsonObject();
                m.addProperty("messageId", messageIds.incrementAndGet());
                m.addProperty("groupChatId", room.groupChatId);
                m.addProperty("userId", imUser);
                m.addProperty("msgType", r.str("msgType"));
                m.addProperty("message", r.str("message"));
                m.addProperty("createTime", System.currentTimeMillis());
                m.addProperty("nickname", nickname(a));
                m.addProperty("avatarUrl", "");
                room.messages.add(m);
                JsonObject data = new JsonObject();
                data.addProperty("msgId", m.get("messageId").getAsLong());
                data.addProperty("sendUserId", imUser);
                data.addProperty("groupChatId", room.groupChatId);
                data.addProperty("msgType", r.str("msgType"));
                data.addProperty("payload", r.str("message"));
                data.addProperty("msgTime", m.get("createTime").getAsLong());
                data.addProperty("direction", "1");
                JsonObject body = new JsonObject();
                body.addProperty("action", "receive");
                body.addProperty("channel", "live");
                body.add("data", data);
                body.add("baseinfo", baseInfo(nickname(a)));
                JsonObject o = new JsonObject();
                o.addProperty("messageId", m.get("messageId").getAsLong());
                o.addProperty("createTime", m.get("createTime").getAsLong());
                JsonArray send = new JsonArray();
                send.add(groupPush(room, body));
                o.add("sendMessageInfoList", send);
                return LocalServer.ok(o);
            }
        }
    }

    private static JsonObject liveDetail(LiveRoom room, PassportHandler.Account a) {
        boolean loggedIn = a != null;
        JsonObject o = new JsonObject();
        o.addProperty("liveId", room.liveId);
        o.addProperty("taskId", room.taskId);
        o.addProperty("status", room.status);
        o.addProperty("title", room.title);
        o.addProperty("image", "");
        o.addProperty("descr", room.title);
        o.addProperty("launchTime", room.launchTime);
        o.addProperty("beforeLaunchSecond", Math.max(0, (room.launchTime - System.currentTimeMillis()) / 1000));
        o.addProperty("ordered", loggedIn && room.orderedBy.contains(a.id));
        o.addProperty("hot", room.members.size());
        o.addProperty("likeCnt", room.likeCnt.get());
        o.addProperty("watchStrategy", 1);
        o.addProperty("loggedIn", loggedIn);
        o.addProperty("msgLimit", 100);
        JsonArray welcomes = new JsonArray();
        for (String w : room.welcomes) {
            welcomes.add(w);
        }
        o.add("welcomes", welcomes);
        JsonArray streams = new JsonArray();
        JsonObject stream = new JsonObject();
        stream.addProperty("definitionTag", "高清");
        stream.addProperty("definitionCode", "HD");
        stream.addProperty("url", room.streamUrl());
        streams.add(stream);
        o.add("pullStreamList", streams);
        JsonArray lecturers = new JsonArray();
        synchronized (room.lecturers) {
            for (JsonObject l : room.lecturers) {
                lecturers.add(l);
            }
        }
        o.add("lecturers", lecturers);
        o.addProperty("shareTitle", room.title);
        return o;
    }

    /**
     * The live square: on top the lives on air and then those still to come, the lives to come with
     * whether this account booked each, and one playback tab when some live has ended.
     */
    private static JsonObject liveSquare(PassportHandler.Account a) {
        List<LiveRoom> living = rooms("6");
        List<LiveRoom> coming = rooms("2");
        List<LiveRoom> top = new ArrayList<>(living);
        top.addAll(coming);
        JsonObject o = new JsonObject();
        o.add("topCards", cards(top.subList(0, Math.min(5, top.size())), a));
        o.addProperty("moreLiving", living.size() > 5);
        o.add("orderCards", cards(coming.subList(0, Math.min(3, coming.size())), a));
        o.addProperty("moreOrder", coming.size() > 3);
        JsonArray modes = new JsonArray();
        if (!rooms("7").isEmpty()) {
            JsonObject mode = new JsonObject();
            mode.addProperty("desc", "全部回放");
            modes.add(mode);
        }
        o.add("liveModeList", modes);
        // the square's two ad places (their ads are HomeHandler's op answer)
        o.addProperty("bannerAdCode", "live_square_top");
        o.addProperty("adCode", "live_square_topic");
        return o;
    }

    /** One page of the lives of a status: 6 on air, 2 to come, 7 playback (the ended ones). */
    private static JsonObject livePage(PassportHandler.Account a, String liveStatus, int page, int size) {
        List<LiveRoom> all = rooms(liveStatus);
        int from = Math.min(all.size(), Math.max(0, page) * size);
        JsonObject o = new JsonObject();
        o.add("datas", cards(all.subList(from, Math.min(all.size(), from + size)), a));
        o.addProperty("hasNextPage", from + size < all.size());
        return o;
    }

    /** The rooms of a list status, lives to come by their start, the others newest first. */
    private static List<LiveRoom> rooms(String liveStatus) {
        List<LiveRoom> list = new ArrayList<>();
        for (LiveRoom room : liveRooms.values()) {
            boolean ended = room.status == 4 || room.status == 7;
            if ("7".equals(liveStatus) ? ended : String.valueOf(room.status).equals(liveStatus)) {
                list.add(room);
            }
        }
        if ("2".equals(liveStatus)) {
            Collections.sort(list, (x, y) -> Long.compare(x.launchTime, y.launchTime));
        } else {
            Collections.sort(list, (x, y) -> Long.compare(y.taskId, x.taskId));
        }
        return list;
    }

    private static JsonArray cards(List<LiveRoom> rooms, PassportHandler.Account a) {
        JsonArray list = new JsonArray();
        for (LiveRoom room : rooms) {
            JsonObject o = new JsonObject();
            o.addProperty("liveId", room.liveId);
            o.addProperty("title", room.title);
            o.addProperty("image", "live/" + room.liveId + ".png");
            o.addProperty("hot", hot(room));
            o.addProperty("status", room.status);
            o.addProperty("timeShow", room.launchTime == 0 ? ""
                    : new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(new Date(room.launchTime)));
            o.addProperty("link", room.link());
            o.addProperty("ordered", a != null && room.orderedBy.contains(a.id));
            JsonArray streams = new JsonArray();
            if (room.status == 6) {
                JsonObject stream = new JsonObject();
                stream.addProperty("definitionTag", "高清");
                stream.addProperty("definitionCode", "hd");
                stream.addProperty("url", room.streamUrl());
                streams.add(stream);
            }
            o.add("pullStreamList", streams);
            list.add(o);
        }
        return list;
    }

    /** The heat a discover list gives the room, else the people in its chat. */
    private static long hot(LiveRoom room) {
        for (DiscoverHandler.LiveRoom listed : DiscoverHandler.lives) {
            if (listed.room == room) {
                return listed.hot;
            }
        }
        return room.members.size();
    }

    /** One page of the room's messages older than lastId (0: the newest), oldest first. */
    private static JsonObject history(LiveRoom room, String imUser, long lastId, int pageSize) {
        List<JsonObject> older = new ArrayList<>();
        synchronized (room.messages) {
            for (JsonObject m : room.messages) {
                if (lastId == 0 || m.get("messageId").getAsLong() < lastId) {
                    older.add(m);
                }
            }
        }
        List<JsonObject> page = older.subList(Math.max(0, older.size() - pageSize), older.size());
        JsonArray list = new JsonArray();
        for (JsonObject m : page) {
            JsonObject c = m.deepCopy();
            c.addProperty("mySelf", imUser.equals(m.get("userId").getAsString()));
            list.add(c);
        }
        JsonObject o = new JsonObject();
        o.add("dataList", list);
        o.addProperty("lastId", page.isEmpty() ? 0 : page.get(0).get("messageId").getAsLong());
        o.addProperty("totalRows", room.messages.size());
        return o;
    }

    /** Someone came into or left the chat group (event 101 or 102). */
    private static JsonObject inOut(LiveRoom room, String imUser, String nickname, boolean in) {
        JsonObject groupInfo = new JsonObject();
        groupInfo.addProperty("groupChatId", room.groupChatId);
        groupInfo.addProperty("userId", imUser);
        groupInfo.addProperty("nickname", nickname);
        groupInfo.addProperty("groupCurNum", room.members.size());
        groupInfo.addProperty("groupTotalNum", room.members.size());
        JsonObject extBody = new JsonObject();
        extBody.add("bizData", groupInfo);
        JsonObject data = new JsonObject();
        data.addProperty("type", in ? 101 : 102);
        data.addProperty("body", extBody.toString());
        data.addProperty("sendUserId", imUser);
        data.addProperty("groupChatId", room.groupChatId);
        JsonObject body = new JsonObject();
        body.addProperty("action", "inOutGroupChat");
        body.addProperty("channel", "live");
        body.add("data", data);
        body.add("baseinfo", baseInfo(nickname));
        return body;
    }

    /** What the app hands on to its chat group through Tencent IM. */
    private static JsonObject groupPush(LiveRoom room, JsonObject body) {
        JsonObject o = new JsonObject();
        o.addProperty("target", "2");
        o.addProperty("groupChatId", String.valueOf(room.groupChatId));
        o.addProperty("priority", 1);
        o.addProperty("receiveBody", body.toString());
        return o;
    }

    private static JsonObject baseInfo(String nickname) {
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("nickname", nickname);
        userInfo.addProperty("avatarUrl", "");
        JsonObject o = new JsonObject();
        o.add("userInfo", userInfo);
        return o;
    }

    /** The name shown in live chat: the account's name, else its phone with the middle hidden. */
    private static String nickname(PassportHandler.Account a) {
        if (a.name != null && !a.name.isEmpty()) {
            return a.name;
        }
        return a.tel == null || a.tel.length() < 11 ? "求职者" : a.tel.substring(0, 3) + "****" + a.tel.substring(7);
    }

    private static JsonObject button(boolean visible, boolean enable, String text) {
        JsonObject b = new JsonObject();
        b.addProperty("visible", visible);
        b.addProperty("enable", enable);
        b.addProperty("text", text);
        return b;
    }

    private static String statusName(int status) {
        switch (status) {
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

    private static String invitationMsg(int status) {
        switch (status) {
            case 0:
                return "邀请你参加面试，请及时回复";
            case 1:
                return "你已接受面试邀请";
            case 2:
                return "你已拒绝面试邀请";
            case 3:
                return "对方已取消面试";
            default:
                return "面试已结束";
        }
    }

    private static long longOf(String s) {
        try {
            return s.isEmpty() ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int intOf(String s, int otherwise) {
        try {
            return s.isEmpty() ? otherwise : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
