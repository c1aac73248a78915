// Stand-in for the app's own servers: the recruiter's video interview rooms, fast interviews, certification and the customer service video re-check.
package server;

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
 * What the recruiter's calls save is kept in memory under the recruiter's passport account; tests put
 * in the video interviews a recruiter holds with addVideoInterview.
 */
public class RecruitCertHandler {

    /** A video interview a recruiter holds with a candidate, and what the recruiter did in its room. */
    public static class VideoInterview {
        public final long interviewId;
        public final PassportHandler.Account recruiter;
        public final PassportHandler.Account candidate;
        public final String candidateName;
        public final long interviewTime;
        /** 0 waiting, 1 accepted, 2 refused, 3 cancelled, 4 over. */
        public volatile int status = 1;
        /** The recruiter is in the room (between enter and leave). */
        public volatile boolean inRoom;
        /** "check", "enter", "call", "leave" in arrival order. */
        public final List<String> roomEvents = Collections.synchronizedList(new ArrayList<String>());

        VideoInterview(long interviewId, PassportHandler.Account recruiter, PassportHandler.Account candidate,
                       String candidateName, long interviewTime) {
            this.interviewId = interviewId;
            this.recruiter = recruiter;
            this.candidate = candidate;
            this.candidateName = candidateName;
            this.interviewTime = interviewTime;
        }

        public String channel() {
            return "rinterview_" + interviewId;
        }

        /** The candidate's IM id, the opposite side of the recruiter's call. */
        public String candidateImId() {
            return ChatHandler.imId(candidate, "0");
        }
    }

    static final AtomicLong ids = new AtomicLong(88000);
    static final Map<Long, VideoInterview> videoInterviews = new ConcurrentHashMap<>();

    static void reset() {
        videoInterviews.clear();
    }

    public static VideoInterview addVideoInterview(PassportHandler.Account recruiter, PassportHandler.Account candidate,
                                                   String candidateName, long interviewTime) {
        VideoInterview v = new VideoInterview(ids.incrementAndGet(), recruiter, candidate, candidateName, interviewTime);
        videoInterviews.put(v.interviewId, v);
        return v;
    }

    static JsonObject handle(LocalServer.Request r) {
        String action = r.action();
        if (action.startsWith("im.video.room.")) {
            return videoRoom(r, action);
        }
        return null;
    }

    /** The recruiter's side of a video interview room: entry check, room info and token, entering, calling and leaving. */
    private static JsonObject videoRoom(LocalServer.Request r, String action) {
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("1006", "登录已失效，请重新登录");
        }
        VideoInterview v = null;
        for (VideoInterview each : videoInterviews.values()) {
            if (each.recruiter == a && (String.valueOf(each.interviewId).equals(r.str("interviewId"))
                    || each.channel().equals(r.str("channel"))
                    || "0".equals(r.str("interviewId")) && each.candidateImId().equals(r.str("oppositeImId")))) {
                v = each;
            }
        }
        if (v == null) {
            return LocalServer.fail("5000", "面试不存在");
        }
        long now = System.currentTimeMillis();
        switch (action) {
            case "im.video.room.enter-check":
                v.roomEvents.add("check");
                if (v.status == 3 || v.status == 2) {
                    return LocalServer.fail("33002", "面试已取消");
                }
                if (now < v.interviewTime - 30 * 60 * 1000L) {
                    return LocalServer.fail("33000", "请在面试开始前30分钟内进入面试间");
                }
                if (v.status == 4 || now > v.interviewTime + 2 * 3600 * 1000L) {
                    return LocalServer.fail("33001", "本场面试已结束，可重新邀约候选人");
                }
                JsonObject check = new JsonObject();
                check.addProperty("interviewTime", new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(v.interviewTime)));
                return LocalServer.ok(check);
            case "im.video.room.get-room-info": {
                JsonObject token = new JsonObject();
                token.addProperty("channel", v.channel());
                token.addProperty("appId", "rtc-" + LocalServer.DOMAIN);
                token.addProperty("token", token(v, a));
                token.addProperty("uid", (int) (Long.parseLong(a.id) % 1000000000L) + 1);
                JsonObject data = new JsonObject();
                data.add("tokenForm", token);
                data.addProperty("usercId", v.candidate.id);
                data.addProperty("usercName", v.candidateName);
                data.addProperty("usercPortrait", "");
                RecruitHandler.Recruiter recruiter = RecruitHandler.recruiters.get(a.id);
                data.addProperty("recruiterName", recruiter == null ? "" : recruiter.name);
                data.addProperty("interviewTime", new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date(v.interviewTime)));
                return LocalServer.ok(data);
            }
            case "im.video.room.get-token": {
                JsonObject data = new JsonObject();
                data.addProperty("token", token(v, a));
                data.addProperty("channel", v.channel());
                return LocalServer.ok(data);
            }
            case "im.video.room.enter":
                v.inRoom = true;
                v.roomEvents.add("enter");
                return LocalServer.ok(null);
            case "im.video.room.call-opposite":
                v.roomEvents.add("call");
                return LocalServer.ok(null);
            case "im.video.room.leave":
                v.inRoom = false;
                v.roomEvents.add("leave");
                return LocalServer.ok(null);
            default:
                return null;
        }
    }

    private static String token(VideoInterview v, PassportHandler.Account a) {
        return Integer.toHexString((v.channel() + ":" + a.id + ":" + a.dynamicId).hashCode());
    }
}
