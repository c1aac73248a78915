// Stand-in for the app's own servers: the recruiter's mine tab (future.user.home.get-user-home).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Answers the mine tab from what the other handlers keep: the recruiter's name, photo and duties
 * (CompanyEditHandler's my info), the company and posted jobs (RecruitHandler), the coin balance
 * (PayHandler). Each entry links to the app's own page for it; the business manage entry is there only
 * for an enterprise admin, one that holds resources or sub-accounts.
 */
public class MineHandler {

    static JsonObject handle(LocalServer.Request r) {
        if (!"future.user.home.get-user-home".equals(r.action())) {
            return null;
        }
        PassportHandler.Account a = PassportHandler.user(r);
        RecruitHandler.Recruiter recruiter = a == null ? null : RecruitHandler.recruiters.get(a.id);
        if (recruiter == null) {
            return LocalServer.fail("401", "请先登录");
        }
        CompanyEditHandler.MyInfo info = CompanyEditHandler.myInfo(a);
        JsonObject user = new JsonObject();
        user.addProperty("userName", info.userName);
        user.addProperty("userNameShow", info.userNameShow);
        user.addProperty("userPhoto", info.photo);
        user.addProperty("haveValidPhoto", info.photo != null);
        user.addProperty("curCompany", recruiter.company);
        user.addProperty("curJobPosition", info.jobPosition);

        JsonArray manage = new JsonArray();
        manage.add(entry("name", "在招职位", "countDesc", String.valueOf(recruiter.jobIds.size()), "link", "lpre://lp/p/manage_job"));
        JsonArray business = new JsonArray();
        business.add(entry("name", "我的钱包", "desc", PayHandler.balance(a.id) + "猎币", "link", "lpre://lp/p/wallet"));
        business.add(entry("name", "道具商城", "link", "lpre://lp/p/business"));
        business.add(entry("name", "背景调查", "link", "lpre://lp/p/openBIOrderList"));
        JsonArray aboutMe = new JsonArray();
        aboutMe.add(entry("name", "我的信息", "link", "lpre://lp/p/myInfo?s=app&params={\"autoShowPhotoFloat\":false}"));
        aboutMe.add(entry("name", "公司主页", "link", "lpre://lp/p/edit_company_page"));
        if (CompanyEditHandler.resources.containsKey(a.id) || CompanyEditHandler.subAccounts.containsKey(a.id)) {
            aboutMe.add(entry("name", "企业管理", "link", "lpre://lp/p/openEM"));
        }
        JsonObject data = new JsonObject();
        data.add("userInfo", user);
        data.add("recruitManage", manage);
        data.add("businessProps", business);
        data.add("aboutMe", aboutMe);
        return LocalServer.ok(data);
    }

    private static JsonObject entry(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.addProperty(pairs[i], pairs[i + 1]);
        }
        return o;
    }
}
