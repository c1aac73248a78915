// Stand-in for the app's own servers: the job seeker's saved jobs list (收藏职位), from the jobs saved in JobsHandler.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * After a login check, returns one page (20 by default) of the account's saved jobs, newest first,
 * with a flag for further pages.
 */
public class SavedJobsHandler {

    static JsonObject handle(LocalServer.Request r) {
        if (!"job.capp.favourite.get-favourite-list".equals(r.action())) {
            return null;
        }
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("1006", "登录已失效，请重新登录");
        }
        Set<Long> mine = JobsHandler.set(JobsHandler.saved, a.id);
        List<JobsHandler.Job> found = new ArrayList<>();
        for (JobsHandler.Job job : JobsHandler.newestFirst()) {
            if (mine.contains(job.id)) {
                found.add(job);
            }
        }
        int size = r.data.has("pageSize") ? r.data.get("pageSize").getAsInt() : 0;
        int n = size <= 0 ? 20 : size;
        int from = Math.min(found.size(), (r.data.has("currentPage") ? r.data.get("currentPage").getAsInt() : 0) * n);
        int to = Math.min(found.size(), from + n);
        JsonArray list = new JsonArray();
        for (int i = from; i < to; i++) {
            JsonObject card = JobsHandler.card(a, found.get(i));
            card.addProperty("jobId", found.get(i).id);
            list.add(card);
        }
        JsonObject data = new JsonObject();
        data.add("jobForms", list);
        data.addProperty("isHaveNext", to < found.size() ? 1 : 0);
        return LocalServer.ok(data);
    }
}
