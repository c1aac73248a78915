// Stand-in for the app's own servers: the recruiter's own info, company home page edits, company creation and resource allocation.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps, by passport account id, what the recruiter saved about himself (name shown, duties, WeChat
 * ID, photo); answers from the recruiter's card (RecruitHandler) until something is saved.
 */
public class CompanyEditHandler {

    /** The recruiter's own info as the "my info" page edits it. */
    public static class MyInfo {
        public String userName;
        public String userNameShow;
        public String jobPosition;
        public String weixin;
        public String photo;
    }

    static final Map<String, MyInfo> myInfos = new ConcurrentHashMap<>();

    static void reset() {
        myInfos.clear();
    }

    /** The saved info of the account, made from the recruiter's card the first time. */
    public static MyInfo myInfo(PassportHandler.Account a) {
        MyInfo info = myInfos.get(a.id);
        if (info == null) {
            info = new MyInfo();
            RecruitHandler.Recruiter recruiter = RecruitHandler.recruiters.get(a.id);
            info.userName = recruiter != null ? recruiter.name : a.name;
            info.userNameShow = info.userName;
            myInfos.put(a.id, info);
        }
        return info;
    }

    static JsonObject handle(LocalServer.Request r) {
        String action = r.action();
        PassportHandler.Account a = PassportHandler.user(r);
        switch (action) {
            case "userr.crecruit.app.to-edit":
                return a == null ? null : LocalServer.ok(toEdit(a));
            case "userr.crecruit.app.update-user-weixin":
                if (a == null || r.str("weixin").isEmpty()) {
                    return LocalServer.fail("400", "微信号不能为空");
                }
                myInfo(a).weixin = r.str("weixin");
                return LocalServer.ok(null);
            case "userr.crecruit.app.update-show-name":
                if (a == null || r.str("userNameShow").isEmpty()) {
                    return LocalServer.fail("400", "姓名不能为空");
                }
                myInfo(a).userNameShow = r.str("userNameShow");
                return LocalServer.ok(null);
            case "userr.crecruit.app.update-user-job-position":
                if (a == null || r.str("jobPosition").isEmpty()) {
                    return LocalServer.fail("400", "职位不能为空");
                }
                myInfo(a).jobPosition = r.str("jobPosition");
                return LocalServer.ok(null);
            case "userr.crecruit.app.modify-user-photo":
                if (a == null || r.str("photo").isEmpty()) {
                    return LocalServer.fail("400", "照片不能为空");
                }
                // The photo arrives as Base64 image data; it is kept as a data URL the page can load.
                myInfo(a).photo = "data:image/jpeg;base64," + r.str("photo");
                return LocalServer.ok(new JsonObject());
            default:
                return null;
        }
    }

    /** The my-info page: what was saved, the photo counted valid once one is uploaded. */
    private static JsonObject toEdit(PassportHandler.Account a) {
        MyInfo info = myInfo(a);
        JsonObject user = new JsonObject();
        user.addProperty("userName", info.userName);
        user.addProperty("userNameShow", info.userNameShow);
        RecruitHandler.Recruiter recruiter = RecruitHandler.recruiters.get(a.id);
        if (recruiter != null) {
            user.addProperty("curCompany", recruiter.company);
        }
        user.addProperty("curJobPosition", info.jobPosition);
        user.addProperty("userPhoto", info.photo);
        user.addProperty("haveValidPhoto", info.photo != null);
        user.addProperty("sexCode", "1");
        user.addProperty("sexName", "男");
        user.addProperty("weixin", info.weixin);
        JsonObject data = new JsonObject();
        data.add("userInfo", user);
        data.addProperty("canEditJobPosition", true);
        data.addProperty("isChecking", false);
        data.addProperty("samplePhotoStyle", 0);
        return data;
    }
}
