// Stand-in for the app's own servers: the job seeker's account side (base info, validation rules, settings, notices, feedback, applications).
package server;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Works on the job seeker's record that ApplyHandler keeps (register made it); every call needs
 * the session of a passport login.
 */
public class AccountHandler {

    /** The users whose WeChat is bound (the WeChat authorisation saves it), by passport account id. */
    public static final Map<String, Boolean> wechatBound = new ConcurrentHashMap<>();

    static void reset() {
        wechatBound.clear();
    }

    static JsonObject handle(LocalServer.Request r) {
        String action = r.action();
        switch (action) {
            case "cresume.const.validation-config":
                return LocalServer.ok(validationConfig());
            case "pupa.public.auth.logout":
            case "cbp.touchway.logout-token":
                // the app drops its cookies before these: the device signs off whoever was on it
                return LocalServer.ok(null);
            case "cresume.register.app.register-user-info":
            case "usercx.user.get-bind-status":
            case "usercx.user.unbind":
                break;
            default:
                return null;
        }
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("1006", "登录已失效，请重新登录");
        }
        ApplyHandler.User u = ApplyHandler.user(a.id);
        if (u == null) {
            return LocalServer.fail("1010", "用户未注册");
        }
        switch (action) {
            case "cresume.register.app.register-user-info":
                return saveBaseInfo(r, u);
            case "usercx.user.get-bind-status":
                // BindStatusResult: 1 bound, 0 not yet
                boolean bound = Boolean.TRUE.equals(wechatBound.get(a.id));
                JsonObject status = new JsonObject();
                status.addProperty("status", bound ? 1 : 0);
                status.addProperty("descr", bound ? "已绑定" : "未绑定");
                return LocalServer.ok(status);
            case "usercx.user.unbind":
                if (wechatBound.remove(a.id) == null) {
                    return LocalServer.fail("400", "未绑定微信");
                }
                return LocalServer.ok(new JsonObject());
            default:
                return null;
        }
    }

    /**
     * The base info of a new job seeker (RegisterUserInfoParam): name, sex and birth date are
     * required, as the validation rules say; the city and work start go in when sent.
     */
    private static JsonObject saveBaseInfo(LocalServer.Request r, ApplyHandler.User u) {
        String name = r.str("name");
        if (name.isEmpty()) {
            return LocalServer.fail("400", "请输入姓名");
        }
        String sex = r.str("sex");
        if (!"男".equals(sex) && !"女".equals(sex)) {
            return LocalServer.fail("400", "请选择性别");
        }
        String birth = r.str("birthYear");
        if (!birth.matches("\\d{6,8}")) {
            return LocalServer.fail("400", "请选择出生年月");
        }
        JsonObject info = u.baseInfo == null ? new JsonObject() : u.baseInfo;
        info.addProperty("userName", name);
        info.addProperty("sexName", sex);
        info.addProperty("sexCode", "男".equals(sex) ? "1" : "0");
        info.addProperty("birthDate", birth);
        info.addProperty("studentUser", Boolean.parseBoolean(r.str("fromStudent")));
        info.addProperty("showPrivacyName", Boolean.parseBoolean(r.str("showPrivacyName")));
        if (!r.str("dq").isEmpty()) {
            info.addProperty("dq", r.str("dq"));
        }
        if (!r.str("startJob").isEmpty()) {
            info.addProperty("startJob", r.str("startJob"));
            info.addProperty("startJobMonth", r.str("startJobMonth"));
        }
        u.baseInfo = info;
        u.newAppUser = false;
        return LocalServer.ok(new JsonObject());
    }

    /** The field rules the forms check before saving (ValidatorResult.Data), Chinese and English. */
    private static JsonObject validationConfig() {
        JsonObject zh = new JsonObject();
        zh.add("resume_realName", rule("请输入姓名", "姓名", text(true, 1, 20, "请输入姓名")));
        zh.add("resume_sex", rule("请选择性别", "性别", text(true, 1, 2, "请选择性别")));
        zh.add("five_step_birthday", rule("请选择出生年月", "出生年月", integer(true, 190001L, 99991231L, "请选择出生年月")));
        zh.add("resume_eduExpMajor", rule("请输入专业名称", "专业", text(true, 1, 30, "请输入专业名称")));
        JsonObject en = new JsonObject();
        en.add("resume_realName", rule("Please enter your name", "Name", text(true, 1, 50, "Please enter your name")));
        en.add("resume_sex", rule("Please select", "Gender", text(true, 1, 6, "Please select your gender")));
        en.add("five_step_birthday", rule("Please select", "Birth", integer(true, 190001L, 99991231L, "Please select your birth date")));
        en.add("resume_eduExpMajor", rule("Please enter your major", "Major", text(true, 1, 60, "Please enter your major")));
        JsonObject data = new JsonObject();
        data.add("zhValidationConfig", zh);
        data.add("enValidationConfig", en);
        return data;
    }

    private static JsonObject rule(String placeholder, String sph, JsonObject validation) {
        JsonObject o = new JsonObject();
        o.addProperty("placeholder", placeholder);
        o.addProperty("sph", sph);
        o.add("validation", validation);
        return o;
    }

    private static JsonObject text(boolean required, int minLength, int maxLength, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("required", required);
        o.addProperty("integer", false);
        o.addProperty("minLength", minLength);
        o.addProperty("maxLength", maxLength);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject integer(boolean required, long min, long max, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("required", required);
        o.addProperty("integer", true);
        o.addProperty("min", min);
        o.addProperty("max", max);
        o.addProperty("message", message);
        return o;
    }
}
