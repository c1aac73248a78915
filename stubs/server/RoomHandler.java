// Stand-in for the app's own servers: interview invitations (list, detail, accept, refuse), video interview rooms and live rooms (detail, chat group, messages, likes).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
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
        /** 0 waiting, 1 accepted, 2 refused, 3 cancelled, 4 over. */
        public volatile int status;
        public volatile boolean read;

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

    static void reset() {
        interviews.clear();
        answers.clear();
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
        o.addProperty("jobId", i.invitationId);
        o.addProperty("jobKind", "2");
        o.addProperty("salaryName", i.salary);
        o.addProperty("recruiterName", i.hrName);
        o.addProperty("recruiterTitle", i.hrTitle);
        o.addProperty("recruiterImId", "hr" + i.invitationId);
        o.addProperty("interviewTime", i.interviewTime);
        o.addProperty("interviewAddress", i.address);
        o.addProperty("interviewType", i.interviewType);
        o.addProperty("interviewStatus", i.status);
        o.addProperty("invitationMsg", invitationMsg(i.status));
        o.addProperty("canCallNumber", false);
        o.addProperty("callNumberToastMsg", "接受面试后可查看联系电话");
        o.addProperty("interviewerShowPhone", "接受后可见");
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
