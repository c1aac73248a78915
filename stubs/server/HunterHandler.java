// Stand-in for the app's own servers: the headhunters recommended to the job seeker, csearch.app-hunter-interest, and a headhunter's personal page (userr.tongdao.get-hunter-main-page-info4-c, searchfront4c.search-hunter-homepage-job, searchfront4c.hunter-homepage-search-condition).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The headhunters live in memory; tests put them in with addHunter. The answer lists up to count of them, in the order they were added. */
public class HunterHandler {

    /** A headhunter who recruits in the given industries and answers the given share of applications. */
    public static class Hunter {
        final String ecUserId;
        final String name;
        final String industryNames;
        final String replyData;

        Hunter(String ecUserId, String name, String industryNames, String replyData) {
            this.ecUserId = ecUserId;
            this.name = name;
            this.industryNames = industryNames;
            this.replyData = replyData;
        }
    }

    static final List<Hunter> hunters = new CopyOnWriteArrayList<>();

    static void reset() {
        hunters.clear();
    }

    public static Hunter addHunter(String name, String industryNames, String replyData) {
        Hunter hunter = new Hunter("h" + (hunters.size() + 1), name, industryNames, replyData);
        hunters.add(hunter);
        return hunter;
    }

    static JsonObject handle(LocalServer.Request r) {
        switch (r.action()) {
            case "userr.tongdao.get-hunter-main-page-info4-c":
                return DiscoverHandler.recruiterPage(pageOf(r.str("userId")));
            case "searchfront4c.search-hunter-homepage-job":
                return DiscoverHandler.recruiterJobs(r, pageOf(r.str("recruiterId")));
            case "searchfront4c.hunter-homepage-search-condition":
                return DiscoverHandler.recruiterConditions(pageOf(r.str("hunterId")));
            case "csearch.app-hunter-interest":
                break;
            default:
                return null;
        }
        int count;
        try {
            count = Integer.parseInt(r.str("count"));
        } catch (NumberFormatException e) {
            count = hunters.size();
        }
        JsonArray datas = new JsonArray();
        for (Hunter h : hunters.subList(0, Math.max(0, Math.min(count, hunters.size())))) {
            JsonObject o = new JsonObject();
            o.addProperty("ecUserId", h.ecUserId);
            o.addProperty("name", h.name);
            o.addProperty("industryNames", h.industryNames);
            o.addProperty("replyData", h.replyData);
            datas.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("datas", datas);
        return LocalServer.ok(data);
    }

    /**
     * The headhunter (a recruiter of RecruitHandler.hunters) with this user id, the one his job's
     * detail gives, as a recruiter's page shows him: his card's name and company, the duty and photo my info
     * keeps, whether he is certified, and the jobs he posted (JobsHandler's store); null for anyone else.
     */
    private static DiscoverHandler.Recruiter pageOf(String userId) {
        PassportHandler.Account a = ChatHandler.byDynamicId(userId);
        RecruitHandler.Recruiter card = a == null || !RecruitHandler.hunters.contains(a.id) ? null : RecruitHandler.recruiters.get(a.id);
        if (card == null) {
            return null;
        }
        List<JobsHandler.Job> jobs = new ArrayList<>();
        String industry = "";
        for (Long id : new ArrayList<>(card.jobIds)) {
            JobsHandler.Job j = JobsHandler.jobs.get(id);
            if (j != null) {
                jobs.add(j);
                industry = industry.isEmpty() ? HomeHandler.name(DictionaryHandler.INDUSTRIES, j.industry) : industry;
            }
        }
        DiscoverHandler.Company company = new DiscoverHandler.Company(jobs.isEmpty() ? 0 : jobs.get(0).ecompId, card.company, card.company, industry, "");
        DiscoverHandler.Recruiter hunter = new DiscoverHandler.Recruiter(userId, card.name, CompanyEditHandler.myInfo(a).jobPosition, company);
        hunter.verified = RecruitCertHandler.accessCode(a) == null;
        String photo = CompanyEditHandler.myInfo(a).photo;
        hunter.logo = photo == null ? "" : photo.substring(photo.lastIndexOf('/') + 1);
        for (JobsHandler.Job j : jobs) {
            company.jobs.add(DiscoverHandler.storeJob(company, hunter, j));
        }
        return hunter;
    }
}
