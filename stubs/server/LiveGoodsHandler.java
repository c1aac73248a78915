// Stand-in for the app's own servers: the goods of a live room (the jobs or the courses its lecturers present), cyclops.live.get-goods-list.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The goods of each live room live in memory; tests put jobs in with addJob and courses with addCourse.
 * The goods list answers the room's jobs in the order they were added (bizType 101) with the filter
 * options made from them (job titles, cities, companies); a room without jobs answers its courses
 * (bizType 102: title, content, price and the course's page); a room without goods answers its
 * detail type (100) and no items.
 */
public class LiveGoodsHandler {

    /** A job presented in a live room. */
    public static class LiveJob {
        public final long id;
        public final long jobId;
        public final String jobTitle;
        public final String salaryShow;
        public final String compName;
        public final String dqCode;
        public final String dqName;
        public final String jobtitleCode;
        public final String jobtitleName;

        LiveJob(long id, String jobTitle, String salaryShow, String compName, String dqCode, String dqName,
                String jobtitleCode, String jobtitleName) {
            this.id = id;
            this.jobId = id * 10 + 1;
            this.jobTitle = jobTitle;
            this.salaryShow = salaryShow;
            this.compName = compName;
            this.dqCode = dqCode;
            this.dqName = dqName;
            this.jobtitleCode = jobtitleCode;
            this.jobtitleName = jobtitleName;
        }
    }

    /** A paid course presented in a live room. */
    public static class LiveCourse {
        public final long id;
        public final String title;
        public final String subTitle;
        /** The price in 元 (the row puts ￥ before it). */
        public final String price;

        LiveCourse(long id, String title, String subTitle, String price) {
            this.id = id;
            this.title = title;
            this.subTitle = subTitle;
            this.price = price;
        }

        /** The course's page, which its row and 购买 open. */
        public String link() {
            return "https://m." + LocalServer.DOMAIN + "/course/" + id;
        }
    }

    static final AtomicLong ids = new AtomicLong(7000);
    static final Map<String, List<LiveJob>> goods = new ConcurrentHashMap<>();
    static final Map<String, List<LiveCourse>> courses = new ConcurrentHashMap<>();

    static void reset() {
        goods.clear();
        courses.clear();
    }

    /** Puts a course among the goods of the live room. */
    public static LiveCourse addCourse(RoomHandler.LiveRoom room, String title, String subTitle, String price) {
        LiveCourse course = new LiveCourse(ids.incrementAndGet(), title, subTitle, price);
        courses.computeIfAbsent(room.liveId, k -> new CopyOnWriteArrayList<>()).add(course);
        return course;
    }

    /** Puts a job among the goods of the live room. */
    public static LiveJob addJob(RoomHandler.LiveRoom room, String jobTitle, String salaryShow, String compName,
                                 String dqCode, String dqName, String jobtitleCode, String jobtitleName) {
        LiveJob job = new LiveJob(ids.incrementAndGet(), jobTitle, salaryShow, compName, dqCode, dqName,
                jobtitleCode, jobtitleName);
        goods.computeIfAbsent(room.liveId, k -> new CopyOnWriteArrayList<>()).add(job);
        return job;
    }

    static JsonObject handle(LocalServer.Request r) {
        if (!"cyclops.live.get-goods-list".equals(r.action())) {
            return null;
        }
        if (RoomHandler.liveRoom(r.str("liveId")) == null) {
            return LocalServer.fail("5000", "直播不存在");
        }
        List<LiveJob> jobs = goods.get(r.str("liveId"));
        if (jobs == null) {
            jobs = new ArrayList<>();
        }
        Map<String, String> titles = new LinkedHashMap<>();
        Map<String, String> cities = new LinkedHashMap<>();
        Map<String, String> companies = new LinkedHashMap<>();
        JsonArray datas = new JsonArray();
        for (LiveJob job : jobs) {
            titles.put(job.jobtitleCode, job.jobtitleName);
            cities.put(job.dqCode, job.dqName);
            companies.put(job.compName, job.compName);
            JsonObject o = new JsonObject();
            o.addProperty("id", job.id);
            o.addProperty("jobId", job.jobId);
            o.addProperty("jobKind", "2");
            o.addProperty("jobTitle", job.jobTitle);
            o.addProperty("title", job.jobTitle);
            o.addProperty("salaryShow", job.salaryShow);
            o.addProperty("compName", job.compName);
            o.addProperty("dqCityCode", job.dqCode);
            o.addProperty("rootJobtitleCode", job.jobtitleCode);
            o.addProperty("acceptStudentApply", false);
            o.addProperty("applied", false);
            JsonArray tags = new JsonArray();
            tags.add(job.dqName);
            o.add("tags", tags);
            datas.add(o);
        }
        List<LiveCourse> sold = jobs.isEmpty() ? courses.getOrDefault(r.str("liveId"), new ArrayList<LiveCourse>()) : new ArrayList<LiveCourse>();
        for (LiveCourse course : sold) {
            JsonObject o = new JsonObject();
            o.addProperty("id", course.id);
            o.addProperty("title", course.title);
            o.addProperty("subTitle", course.subTitle);
            o.addProperty("rightText", course.price);
            o.addProperty("btnText", "购买");
            o.addProperty("image", "");
            o.addProperty("link", course.link());
            o.addProperty("h5OuterLink", course.link());
            datas.add(o);
        }
        JsonObject condition = new JsonObject();
        condition.add("jobtitleList", options(titles));
        condition.add("dqList", options(cities));
        condition.add("compList", options(companies));
        JsonObject data = new JsonObject();
        data.addProperty("bizType", !jobs.isEmpty() ? "101" : sold.isEmpty() ? "100" : "102");
        data.add("condition", condition);
        data.add("datas", datas);
        return LocalServer.ok(data);
    }

    private static JsonArray options(Map<String, String> codeToName) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> e : codeToName.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("code", e.getKey());
            o.addProperty("name", e.getValue());
            list.add(o);
        }
        return list;
    }
}
