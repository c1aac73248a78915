// Stand-in for the app's H5 report page (m-c host, /report/): the reasons of the reported kind as a form, and the reports it sends;
// and for the job seeker's day lists (today's matches).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JobsMoreHandler {

    /** A report sent from the report page: what was reported (type, id) and the reason's code. */
    public static class Report {
        public final String type;
        public final String id;
        public final String reason;

        Report(String type, String id, String reason) {
            this.type = type;
            this.id = id;
            this.reason = reason;
        }
    }

    public static final List<Report> reports = Collections.synchronizedList(new ArrayList<Report>());

    /** A recruiter's invitation to apply to a job, sent to a job seeker. */
    public static class Invitation {
        public final long messageId;
        public final String accountId;
        public final long jobId;
        public final String recruiterName;
        public final String desc;
        public final long time = System.currentTimeMillis();
        boolean read;

        Invitation(long messageId, String accountId, long jobId, String recruiterName, String desc) {
            this.messageId = messageId;
            this.accountId = accountId;
            this.jobId = jobId;
            this.recruiterName = recruiterName;
            this.desc = desc;
        }
    }

    static final List<Invitation> invitations = Collections.synchronizedList(new ArrayList<Invitation>());
    static final int PAGE_SIZE = 20;

    static void reset() {
        reports.clear();
        invitations.clear();
    }

    /** The recruiter of the job invites the job seeker to apply. */
    public static Invitation invite(String accountId, long jobId, String recruiterName, String desc) {
        Invitation invitation = new Invitation(invitations.size() + 1, accountId, jobId, recruiterName, desc);
        invitations.add(invitation);
        return invitation;
    }

    /** The report page for the type and id in its query, or the answer to its form; null for other requests. */
    static String page(LocalServer.Request r) {
        if (!r.host.equals("m-c." + LocalServer.DOMAIN)) {
            return null;
        }
        String type = r.str("type");
        if (r.path.equals("/report/")) {
            String[][] reasons = type.equals("job") ? HomeHandler.REPORT_JOB
                    : type.equals("company") ? HomeHandler.REPORT_COMPANY : HomeHandler.REPORT_USER;
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>举报</title>"
                    + "</head><body><form method=\"post\" action=\"/report/submit\">"
                    + "<input type=\"hidden\" name=\"type\" value=\"" + type + "\">"
                    + "<input type=\"hidden\" name=\"id\" value=\"" + r.str("id") + "\">");
            for (String[] reason : reasons) {
                html.append("<label><input type=\"radio\" name=\"reason\" value=\"").append(reason[0]).append("\">")
                        .append(reason[1]).append("</label>");
            }
            return html.append("<button type=\"submit\">提交</button></form></body></html>").toString();
        }
        if (r.path.equals("/report/submit")) {
            if (r.str("reason").isEmpty()) {
                return "<!DOCTYPE html><html><body><p>请选择举报原因</p></body></html>";
            }
            reports.add(new Report(type, r.str("id"), r.str("reason")));
            return "<!DOCTYPE html><html><body><p>举报成功</p></body></html>";
        }
        return null;
    }

    static JsonObject handle(LocalServer.Request r) {
        if (!r.action().equals("csearch.clam.app-recommend-today") && !r.action().equals("strategy.platform.invitation.list")) {
            return null;
        }
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("1006", "登录已失效，请重新登录");
        }
        if (r.action().equals("strategy.platform.invitation.list")) {
            return invitations(a, r);
        }
        // today's matches: jobs posted today for one of the job wants (title and city), less the ones applied to or not wanted
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        JsonArray list = new JsonArray();
        for (JobsHandler.Job job : JobsHandler.newestFirst()) {
            boolean wanted = false;
            for (HomeHandler.JobWant w : HomeHandler.jobWants(a.id)) {
                wanted |= w.jobTitleCode.equals(job.jobTitleCode) && w.dqCode.equals(job.dqCode);
            }
            String posted = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(job.publishTime));
            if (wanted && posted.equals(today) && !JobsHandler.isNotWanted(a, job)
                    && !JobsHandler.set(JobsHandler.applied, a.id).contains(job.id)) {
                list.add(JobsHandler.detail(a, job));
            }
        }
        JsonObject data = new JsonObject();
        data.add("datas", list);
        return LocalServer.ok(data);
    }

    /** The job seeker's invitations, newest first, a page after lastId; the first page counts the unread ones and marks all read. */
    private static JsonObject invitations(PassportHandler.Account a, LocalServer.Request r) {
        long lastId = r.str("lastId").isEmpty() ? 0 : Long.parseLong(r.str("lastId"));
        List<Invitation> mine = new ArrayList<>();
        synchronized (invitations) {
            for (Invitation invitation : invitations) {
                if (invitation.accountId.equals(a.id)) {
                    mine.add(0, invitation);
                }
            }
        }
        int unread = 0;
        JsonArray list = new JsonArray();
        boolean hasNext = false;
        for (Invitation invitation : mine) {
            unread += invitation.read ? 0 : 1;
            JobsHandler.Job job = JobsHandler.jobs.get(invitation.jobId);
            if (job == null || lastId > 0 && invitation.messageId >= lastId) {
                continue;
            }
            if (list.size() == PAGE_SIZE) {
                hasNext = true;
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("messageId", invitation.messageId);
            o.addProperty("recruiterName", invitation.recruiterName);
            o.addProperty("recruiterTitle", "HR");
            o.addProperty("inviteDesc", invitation.desc);
            o.addProperty("inviteTime", invitation.time);
            o.addProperty("publish", true);
            o.addProperty("company", job.company);
            o.addProperty("salary", job.salaryName());
            o.addProperty("title", job.title);
            o.addProperty("jobId", job.id);
            o.addProperty("jobKind", job.jobKind);
            // 接受邀请 opens the chat with the job's recruiter; the job's card sent there accepts it (as applying does)
            o.addProperty("recruiterId", job.recruiter.dynamicId);
            boolean accepted = JobsHandler.set(JobsHandler.applied, a.id).contains(job.id);
            for (ChatHandler.Msg m : ChatHandler.sent(ChatHandler.imId(a, "0"), ChatHandler.imId(job.recruiter, "1"))) {
                accepted |= m.payload.contains("\"jobId\":\"" + job.id + "\"");
            }
            o.addProperty("apply", accepted);
            list.add(o);
        }
        if (lastId == 0) {
            for (Invitation invitation : mine) {
                invitation.read = true;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("hasNext", hasNext);
        data.addProperty("unreadCnt", lastId == 0 ? unread : 0);
        data.add("inviteApplyList", list);
        return LocalServer.ok(data);
    }
}
