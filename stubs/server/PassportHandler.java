// Stand-in for the app's own servers: passport (SMS code, logins, sessions, captcha, the PC's QR login, the login e-mail) and the login trigger.
package server;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Accounts live in memory under their phone number (and name). A first SMS login creates the
 * account. A login issues a session key, sent as the cookie user_token; auto-login swaps it for
 * a new one and logout ends it.
 */
public class PassportHandler {

    static final String COOKIE = "user_token";
    static final SecureRandom random = new SecureRandom();

    public static class Account {
        public String id;
        public String tel;
        public String name;
        /** MD5 hex of the password, as the app sends it. */
        public String pwdMd5;
        public String dynamicId = UUID.randomUUID().toString().replace("-", "");
        /** When the account was registered. */
        public final long created = System.currentTimeMillis();
    }

    static final Map<String, Account> accounts = new ConcurrentHashMap<>();
    static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    static final Map<String, Account> sessions = new ConcurrentHashMap<>();
    /** The key each ended session key was renewed to: a request sent with the old key meanwhile gets the same renewal. */
    static final Map<String, String> renewed = new ConcurrentHashMap<>();
    static final Map<String, String> captchaSigns = new ConcurrentHashMap<>();
    /** Ids of the users whose login trigger arrived. */
    public static final List<String> triggers = Collections.synchronizedList(new ArrayList<String>());
    /** A PC's QR login, by the key its code shows: locked by a user with the scene's ext, then activated. */
    public static class QrLogin {
        public Account user;
        public String ext;
        public boolean active;
    }

    public static final Map<String, QrLogin> qrLogins = new ConcurrentHashMap<>();
    static int nextId = 10000001;
    /** Failed password logins since the last success; from 3 on the captcha asks for the image check. */
    static int failures;

    static void reset() {
        accounts.clear();
        smsCodes.clear();
        sessions.clear();
        renewed.clear();
        captchaSigns.clear();
        triggers.clear();
        qrLogins.clear();
        failures = 0;
    }

    /** The SMS code last sent to this number (what the user reads on the phone), or null. */
    public static String smsCode(String tel) {
        return smsCodes.get(tel);
    }

    /** Registers an account with a phone number and a plain password. */
    public static synchronized Account addAccount(String tel, String name, String password) {
        Account a = new Account();
        a.id = String.valueOf(nextId++);
        a.tel = tel;
        a.name = name;
        a.pwdMd5 = password == null ? null : md5(password);
        if (tel != null) {
            accounts.put(tel, a);
        }
        if (name != null) {
            accounts.put(name, a);
        }
        return a;
    }

    public static Account account(String telOrName) {
        return accounts.get(telOrName);
    }

    /** The account whose session the request carries (cookie, or user_token of the older body), or null. */
    public static Account user(LocalServer.Request r) {
        String key = r.cookies.get(COOKIE);
        Account a = key == null ? null : sessions.get(key);
        return a != null ? a : sessions.get(r.common("user_token"));
    }

    static JsonObject handle(LocalServer.Request r) {
        switch (r.action()) {
            case "passport.captcha.send-sms":
                return sendSms(r);
            case "passport.account.tel-sms-login":
                return smsLogin(r);
            case "passport.account.account-pwd-login":
                return pwdLogin(r);
            case "passport.account.auto-login":
                Account a = user(r);
                // the app sends two auto-logins with one key together on return to the foreground
                a = a != null ? a : session(renewed.get(String.valueOf(r.cookies.get(COOKIE))));
                return a == null ? LocalServer.fail("1006", "登录已失效，请重新登录") : login(r, a, false);
            case "passport.account.logout":
                String key = r.cookies.get(COOKIE);
                if (key != null) {
                    sessions.remove(key);
                }
                r.setCookie = COOKIE + "=; Domain=." + LocalServer.DOMAIN + "; Path=/; Max-Age=0";
                return LocalServer.ok(null);
            case "passport.captcha.get-smart-captcha":
                return captcha(r);
            case "passport.qr.lockcode":
                QrLogin q = new QrLogin();
                q.user = user(r);
                if (q.user == null) {
                    return LocalServer.fail("1006", "未登录");
                }
                q.ext = r.str("ext");
                qrLogins.put(r.str("code"), q);
                return LocalServer.ok(null);
            case "passport.qr.activatecode":
                QrLogin locked = qrLogins.get(r.str("code"));
                if (locked == null || locked.user != user(r)) {
                    return LocalServer.fail("1009", "二维码已失效，请刷新后重试");
                }
                locked.active = true;
                return LocalServer.ok(null);
            case "passport.secret.get-bind-email": {
                // the address the account logs in with, where its login name is one
                Account own = user(r);
                if (own == null) {
                    return LocalServer.fail("1006", "未登录");
                }
                JsonObject data = new JsonObject();
                data.addProperty("email", own.name != null && own.name.contains("@") && accounts.get(own.name) == own ? own.name : "");
                return LocalServer.ok(data);
            }
            case "passport.secret.mandatory-update-email":
                return updateEmail(r);
            case "pupa.auth.auto-login-trigger":
                Account u = user(r);
                if (u == null) {
                    return LocalServer.fail("1006", "未登录");
                }
                triggers.add(u.id);
                return LocalServer.ok(null);
            default:
                return null;
        }
    }

    /**
     * Keeps a new address as the job seeker's (unverified) e-mail in the resumes' base info; an address
     * the account logged in with stops being a login name, as the app warns before saving.
     */
    private static JsonObject updateEmail(LocalServer.Request r) {
        Account a = user(r);
        if (a == null) {
            return LocalServer.fail("1006", "未登录");
        }
        String email = r.str("email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return LocalServer.fail("400", "邮箱格式不正确");
        }
        if (a.name != null && a.name.contains("@") && !a.name.equals(email)) {
            accounts.remove(a.name);
        }
        for (ResumeHandler.Resume res = ResumeHandler.resume(a); res != null; res = res.englishResume) {
            res.baseInfo.addProperty("email", email);
            res.baseInfo.addProperty("verifyEmail", false);
        }
        return LocalServer.ok(null);
    }

    private static String tel(LocalServer.Request r) {
        return r.str("tel", "phone", "mobile", "access");
    }

    private static JsonObject sendSms(LocalServer.Request r) {
        String tel = tel(r);
        if (!tel.matches("1\\d{10}")) {
            return LocalServer.fail("1001", "请输入正确的手机号");
        }
        // the sign of the captcha check that came first (image check passed or not asked)
        if (captchaSigns.remove(r.str("code")) == null) {
            return LocalServer.fail("1008", "请先完成安全验证");
        }
        smsCodes.put(tel, String.format("%06d", random.nextInt(1000000)));
        return LocalServer.ok(null);
    }

    private static JsonObject smsLogin(LocalServer.Request r) {
        String tel = tel(r);
        String sent = smsCodes.get(tel);
        if (sent == null) {
            return LocalServer.fail("1002", "请先获取验证码");
        }
        if (!sent.equals(r.str("code", "smsCode", "captcha"))) {
            return LocalServer.fail("1003", "验证码错误");
        }
        smsCodes.remove(tel);
        Account a = accounts.get(tel);
        boolean created = a == null;
        if (created) {
            a = addAccount(tel, null, null);
        }
        return login(r, a, created);
    }

    private static JsonObject pwdLogin(LocalServer.Request r) {
        Account a = accounts.get(r.str("username", "userName", "loginName", "account"));
        if (a == null) {
            failures++;
            return LocalServer.fail("1004", "账号不存在");
        }
        if (a.pwdMd5 == null || !a.pwdMd5.equalsIgnoreCase(r.str("password", "pwd"))) {
            failures++;
            return LocalServer.fail("1005", "账号或密码错误");
        }
        if (failures >= 3 && captchaSigns.remove(r.str("busType", "type", "captchaSign")) == null) {
            return LocalServer.fail("1007", "请先完成图片验证");
        }
        failures = 0;
        return login(r, a, false);
    }

    /** A new session key for the account, as a login issues it. */
    public static String openSession(Account a) {
        String key = UUID.randomUUID().toString().replace("-", "");
        sessions.put(key, a);
        return key;
    }

    /** The account of a session key, or null once it ended. */
    public static Account session(String key) {
        return key == null ? null : sessions.get(key);
    }

    /** Issues a new session for the account (ending the request's old one) and answers the login info. */
    private static JsonObject login(LocalServer.Request r, Account a, boolean created) {
        String old = r.cookies.get(COOKIE);
        String key = renewed.get(String.valueOf(old));
        if (key == null || session(key) != a) {
            if (old != null) {
                sessions.remove(old);
            }
            key = openSession(a);
            if (old != null) {
                renewed.put(old, key);
            }
        }
        r.setCookie = COOKIE + "=" + key + "; Domain=." + LocalServer.DOMAIN + "; Path=/; Max-Age=2592000";
        JsonObject info = new JsonObject();
        info.addProperty("backurl", r.str("loginbox", "backUrl", "backurl"));
        // "0": a new registration
        info.addProperty("type", created ? "0" : "1");
        info.addProperty("success", true);
        info.addProperty("identity", a.id);
        info.addProperty("currentUserId", a.dynamicId);
        return LocalServer.ok(info);
    }

    /** Smart captcha: a new sign per call; the image check is asked for after repeated failed logins. */
    private static JsonObject captcha(LocalServer.Request r) {
        String sign = UUID.randomUUID().toString().replace("-", "");
        captchaSigns.put(sign, r.str("businessId"));
        JsonObject config = new JsonObject();
        config.addProperty("appId", "captcha-" + r.str("businessId"));
        JsonObject data = new JsonObject();
        data.addProperty("captchaMode", failures >= 3 ? "2" : "1");
        data.addProperty("captchaSign", sign);
        data.add("config", config);
        return LocalServer.ok(data);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
