// Stand-in for the app's own servers: the configs, experiments, red points, notices and guides the app asks for on its
// start, home, chat and mine pages, and the reports it sends. No experiment, campaign, notice or album is kept
// here, so those answer that there is none; the dictionaries and the revoke rule come from the stand-in's tables.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class ConfigHandler {

    /** The address of the campaign page the recruiter's home opens full screen, while one runs (none by default). */
    public static volatile String campaignPage;

    static void reset() {
        campaignPage = null;
    }

    static JsonObject handle(LocalServer.Request r) {
        switch (r.action()) {
            case "app.recommend.get-activity-page-url":
                return campaignPage == null ? LocalServer.ok(new JsonObject()) : data("url", new com.google.gson.JsonPrimitive(campaignPage));
            case "future.user.common.ab":
                return data("abData", new JsonObject());
            case "im.td.common.ab-config":
            case "im.td.chat.im-config":
            case "im.crecruit.chat.config":
            case "future.user.common.get-index-notic":
            case "im.common.get-emoji-zip":
                // no experiment, command, notice, campaign page or emoji set newer than the app's
                return LocalServer.ok(new JsonObject());
            case "vas4r.app.productguide.in-recommend-list":
            case "userr.crecruit.get-wxsubscribe-info":
            case "im.core.input-report":
            case "im.common.click-sensitive-card":
            case "im.c.chat.sync-system-notification-status-for-server":
            case "tdvideo.room.join-rtc-room-succeed":
            case "im.td.commonlanguage.get-say-hi-message-for-ask":
            case "userr.log.check-agreement":
            case "pupa.user.window-call":
                // no product guide, subscription or question to ask a recruiter is kept; reports (a popup shown or tapped) are taken and not kept
                return LocalServer.ok(null);
            case "future.user.home.get-red-point": {
                JsonObject points = new JsonObject();
                for (String page : new String[]{"indexPage", "jobPage", "imPage", "myPage"}) {
                    points.add(page, new JsonArray());
                }
                return LocalServer.ok(points);
            }
            case "pupa.user.window-check": {
                // the popup windows a page may open (the student home's 求职身份 switch, user_identify_choose):
                // no window rule is kept, so none is offered ("0")
                JsonObject o = new JsonObject();
                o.addProperty("code", "0");
                return LocalServer.ok(o);
            }
            case "pupa.public.get-agreement-popup":
                return flag("popUpFlag");
            case "comp.supplement.get-supplement-tip4userc":
                return flag("show");
            case "im.crecruit.sayhi.get-say-hi-messages-for-ask":
            case "rune.search-wantjob-related-tag-by-jobtitle":
                return data("list", new JsonArray());
            case "im.td.common.get-album-list":
            case "im.crecruit.chat.album-list":
                return data("albums", new JsonArray());
            case "usercx.user.personal-information-security-list":
                return data("data", new JsonArray());
            case "searchfront4c.app-search-industries-by-user":
            case "csearch.app-recommend-industry":
                return data("recoIndustries", JobsHandler.industries());
            case "pupa.common.home-tab-config":
                // no tab carries a bubble or highlight
                return data("tabs", new JsonArray());
            case "pupa.user.tool-sets":
                // no tool set is configured for the mine page
                return data("toolSets", new JsonArray());
            case "vas4r.exposure.app.get-business-exposure-data":
                // no paid exposure or new-job privilege is kept: the publish-success page shows no offer
            case "pupa.user.home-banner-show":
                // no banner: the mine page shows none
                return LocalServer.ok(new JsonObject());
            case "comp.org.get-valid-org-list": {
                // no branches are kept for a company (its departments: CompanyEditHandler)
                JsonObject page = new JsonObject();
                page.add("list", new JsonArray());
                page.addProperty("hasNextPage", false);
                return LocalServer.ok(page);
            }
            case "im.crecruit.common.open-app-config": {
                // every message is kept from the start: no time line before which history is cut
                JsonObject config = new JsonObject();
                config.addProperty("holdMsgTimeLine", 0);
                config.addProperty("contactListEndText", "");
                config.addProperty("sessionMsgListEndText", "");
                return LocalServer.ok(config);
            }
            case "im.crecruit.common.load-im-config":
                // the recruiter's revoke rule is the job seeker's
                return ChatHandler.handle(r.part("/api/com.calrero.im.td.chat.revoke-config", r.data));
            case "future.const.data-version": {
                // the small constants (batchTinyConst) are held at version 1; -1 for the dictionaries held nowhere here
                JsonObject versions = new JsonObject();
                for (String name : new String[]{"workYears", "requirement", "eduLevel", "area", "internDays", "internSalaries", "nullGuide"}) {
                    versions.addProperty(name, -1);
                }
                versions.addProperty("batchTinyConst", 1);
                return LocalServer.ok(versions);
            }
            default:
                return null;
        }
    }

    /** An answer whose data holds one field. */
    static JsonObject data(String name, com.google.gson.JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(name, value);
        return LocalServer.ok(o);
    }

    private static JsonObject flag(String name) {
        JsonObject o = new JsonObject();
        o.addProperty(name, false);
        return LocalServer.ok(o);
    }
}
