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

    static void reset() {
        reports.clear();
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
        if (!r.action().equals("csearch.clam.app-recommend-today")) {
            return null;
        }
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("1006", "登录已失效，请重新登录");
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
}
