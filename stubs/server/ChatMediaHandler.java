// Stand-in for the app's own servers: the chat's media side — the chat's bottom buttons and quick replies, the chat file upload host, and the WeChat numbers exchanged in chats.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The chat's bottom panel: a job seeker chatting with a recruiter can send pictures, take photos
 * and record voice; the quick replies answer the other side's last message, so they are offered
 * only when the other side spoke last. Files posted to the upload host (multipart: bucket, type,
 * file) are kept by a new object id, which the app then puts in the message it sends. A user's
 * WeChat number is kept DES-encrypted with the key the app decrypts exchanged numbers with (hex
 * text), and goes out only in the card of an agreed exchange.
 */
public class ChatMediaHandler {

    /** One uploaded chat file. */
    public static class Upload {
        public String objectId;
        /** The form's type field: img, audio, video or file. */
        public String type;
        public String fileName;
    }

    /** Uploads by object id. */
    public static final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    private static final AtomicLong lastUpload = new AtomicLong();

    /** The bottom buttons of a job seeker's chat: key and title (ExchangeInfoBean). */
    private static final String[][] SEEKER_BUTTONS = {
            {"100", "图片"},
            {"99", "拍照"},
            {"101", "语音"},
    };

    /** Replies a job seeker can give to what a recruiter said last. */
    private static final String[] QUICK_REPLIES = {
            "好的，谢谢",
            "可以的，我稍后发您简历",
            "不好意思，暂时不考虑",
    };

    /** Saved WeChat numbers by passport account id, DES-encrypted as hex. */
    public static final Map<String, String> weChatNumbers = new ConcurrentHashMap<>();

    /** The key the app's DES helpers (TelHelper, DesPlus) use for exchanged numbers; the first 8 bytes count. */
    private static final String DES_KEY = "DES_KEY_PLACEHOLDER";

    static void reset() {
        uploads.clear();
        weChatNumbers.clear();
    }

    static JsonObject handle(LocalServer.Request r) {
        if (r.host.startsWith("file.") && "/upload/public-file.json".equals(r.path)) {
            return upload(r);
        }
        if ("im.td.exchangenew.bottom-buttons".equals(r.action())) {
            return bottomButtons(r);
        }
        if ("im.td.favor.try-get-default-context".equals(r.action())) {
            return favorContext(r);
        }
        if ("im.td.favor.send-favor".equals(r.action())) {
            return sendFavor(r);
        }
        if ("im.td.common.save-wechat".equals(r.action())) {
            return saveWeChat(r);
        }
        return null;
    }

    private static JsonObject bottomButtons(LocalServer.Request r) {
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("401", "未登录");
        }
        String opposite = r.str("oppositeImId");
        if (opposite.isEmpty()) {
            return LocalServer.fail("400", "oppositeImId 为空");
        }
        // the job seeker's side of a chat with a recruiter (recruiter ids start with h)
        String imId = ChatHandler.imId(a, opposite.startsWith("h") ? "0" : "1");
        JsonArray buttons = new JsonArray();
        for (String[] button : SEEKER_BUTTONS) {
            JsonObject o = new JsonObject();
            o.addProperty("key", Integer.parseInt(button[0]));
            o.addProperty("title", button[1]);
            o.addProperty("iconUrl", "");
            buttons.add(o);
        }
        ChatHandler.Msg last = last(imId, opposite);
        if (unanswered(a, opposite, last) != null) {
            // the job seeker wrote or applied and the recruiter has not answered: 催一下
            JsonObject o = new JsonObject();
            o.addProperty("key", 102);
            o.addProperty("title", "催一下");
            o.addProperty("iconUrl", "");
            buttons.add(o);
        }
        JsonArray replies = new JsonArray();
        if (last != null && last.from.equals(opposite)) {
            for (String reply : QUICK_REPLIES) {
                replies.add(reply);
            }
        }
        JsonObject data = new JsonObject();
        data.add("bottomButtonList", buttons);
        data.add("quickReplay", replies);
        data.addProperty("hideInput", false);
        return LocalServer.ok(data);
    }

    /** The newest message between two IM ids that imId has not cleared, or null. */
    private static ChatHandler.Msg last(String imId, String opposite) {
        ChatHandler.Msg last = null;
        synchronized (ChatHandler.messages) {
            for (ChatHandler.Msg m : ChatHandler.messages) {
                if (((m.from.equals(imId) && m.to.equals(opposite)) || (m.from.equals(opposite) && m.to.equals(imId)))
                        && !RecruitChatHandler.cleared(imId, opposite, m.msgId)) {
                    last = m;
                }
            }
        }
        return last;
    }

    /**
     * The job the job seeker wrote about (its card) or applied to, when the recruiter (oppositeImId)
     * has not answered: "" when no job is known; null when the recruiter spoke last or nothing was sent.
     */
    private static String unanswered(PassportHandler.Account a, String opposite) {
        return unanswered(a, opposite, last(ChatHandler.imId(a, "0"), opposite));
    }

    /** As above, with the newest message of the job seeker's chat with oppositeImId already found. */
    private static String unanswered(PassportHandler.Account a, String opposite, ChatHandler.Msg last) {
        String imId = ChatHandler.imId(a, "0");
        if (!opposite.startsWith("h") || last != null && last.from.equals(opposite)) {
            return null;
        }
        String title = null;
        for (ChatHandler.Msg m : ChatHandler.sent(imId, opposite)) {
            // the job's card (ext 201) that opening the chat sent
            if (m.payload.contains("\"extType\":201") && m.payload.contains("\"jobTitle\"")) {
                title = com.google.gson.JsonParser.parseString(m.payload).getAsJsonObject().getAsJsonObject("ext")
                        .getAsJsonObject("extBody").getAsJsonObject("bizData").get("jobTitle").getAsString();
            }
        }
        for (long id : JobsHandler.set(JobsHandler.applied, a.id)) {
            JobsHandler.Job job = JobsHandler.jobs.get(id);
            if (title == null && job != null && job.recruiter != null && ChatHandler.imId(job.recruiter, "1").equals(opposite)) {
                title = job.title;
            }
        }
        return title == null ? (last == null ? null : "") : title;
    }

    /** The text 催一下 offers (SpecialFavorCheckResult.data.defaultContext), naming the job. */
    private static JsonObject favorContext(LocalServer.Request r) {
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("401", "未登录");
        }
        String title = unanswered(a, r.str("oppositeImId"));
        if (title == null) {
            return LocalServer.fail("400", "对方已回复，无需催促");
        }
        JsonObject data = new JsonObject();
        data.addProperty("defaultContext", title.isEmpty() ? "您好，期待您的回复" : "您好，我对「" + title + "」职位很感兴趣，期待您的回复");
        return LocalServer.ok(data);
    }

    /** 催一下 sent: a text marked as the job seeker's nudge (ext 1, bizType 5), to the recruiter and back to the job seeker's chat. */
    private static JsonObject sendFavor(LocalServer.Request r) {
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("401", "未登录");
        }
        if (unanswered(a, r.str("oppositeImId")) == null) {
            return LocalServer.fail("400", "对方已回复，无需催促");
        }
        JsonObject body = new JsonObject();
        body.addProperty("type", "txt");
        body.addProperty("msg", r.str("context"));
        JsonArray bodies = new JsonArray();
        bodies.add(body);
        JsonObject extBody = new JsonObject();
        extBody.addProperty("bizType", "5");
        JsonObject ext = new JsonObject();
        ext.addProperty("extType", 1);
        ext.add("extBody", extBody);
        JsonObject payload = new JsonObject();
        payload.add("bodies", bodies);
        payload.add("ext", ext);
        ChatHandler.Msg m = new ChatHandler.Msg();
        m.from = ChatHandler.imId(a, "0");
        m.to = r.str("oppositeImId");
        m.msgType = "txt";
        m.payload = payload.toString();
        m.chatType = "";
        ChatHandler.deliverToBoth(m);
        return LocalServer.ok(null);
    }

    /** Keeps each file part of the form under a new object id (UploadFileResult: data.objectId, the last one). */
    private static JsonObject upload(LocalServer.Request r) {
        Matcher type = Pattern.compile("name=\"type\"\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n([^\\r\\n]*)").matcher(r.body);
        Matcher file = Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"").matcher(r.body);
        // one char a byte, so that a file's content is cut out whole; the image host serves it (SendMsgThread's url: img/objectId)
        String raw = new String(r.raw, java.nio.charset.StandardCharsets.ISO_8859_1);
        String boundary = "\r\n--" + r.header("content-type").replaceAll(".*boundary=\"?([^\";]+).*", "$1");
        Matcher content = Pattern.compile("name=\"file\"; filename=\"[^\"]*\".*?\r\n\r\n", Pattern.DOTALL).matcher(raw);
        List<Upload> saved = new ArrayList<>();
        while (file.find()) {
            Upload u = new Upload();
            u.objectId = "chat" + lastUpload.incrementAndGet();
            u.type = type.find() ? type.group(1) : "";
            u.fileName = file.group(1);
            if (content.find()) {
                int end = raw.indexOf(boundary, content.end());
                AccountHandler.files.put(u.objectId, raw.substring(content.end(), end < 0 ? raw.length() : end).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
            }
            saved.add(u);
        }
        if (saved.isEmpty()) {
            return LocalServer.fail("400", "没有上传文件");
        }
        for (Upload u : saved) {
            uploads.put(u.objectId, u);
        }
        JsonObject data = new JsonObject();
        data.addProperty("objectId", saved.get(saved.size() - 1).objectId);
        return LocalServer.ok(data);
    }

    /** Saves the logged-in user's WeChat number (SaveWeChatParam.wechat), encrypted. */
    private static JsonObject saveWeChat(LocalServer.Request r) {
        PassportHandler.Account a = PassportHandler.user(r);
        if (a == null) {
            return LocalServer.fail("401", "未登录");
        }
        String weChat = r.str("wechat").trim();
        if (!weChat.matches("[A-Za-z][-_A-Za-z0-9]{5,19}")) {
            return LocalServer.fail("400", "请输入正确的微信号码");
        }
        weChatNumbers.put(a.id, des(weChat, Cipher.ENCRYPT_MODE));
        return LocalServer.ok(null);
    }

    /** Whether the account has saved a WeChat number (asking for a WeChat exchange needs one). */
    public static boolean hasWeChat(PassportHandler.Account a) {
        return weChatNumbers.containsKey(a.id);
    }

    /**
     * The recruiter (an IM id outside the build's app, with its own WeChat number) agrees to the
     * WeChat exchange the job seeker asked for: each side gets a card with the other's number,
     * encrypted, masked in the text; the request is settled.
     */
    public static void agreeWeChatExchange(String recruiterImId, String recruiterWeChat, PassportHandler.Account seeker) {
        String seekerImId = ChatHandler.imId(seeker, "0");
        if (!ChatHandler.exchangeRequests.remove(seekerImId + "|" + recruiterImId + "|1")) {
            throw new IllegalStateException("no WeChat exchange asked of " + recruiterImId);
        }
        card(recruiterImId, seekerImId, des(recruiterWeChat, Cipher.ENCRYPT_MODE), recruiterWeChat);
        String seekerWeChat = weChatNumbers.get(seeker.id);
        card(seekerImId, recruiterImId, seekerWeChat, des(seekerWeChat, Cipher.DECRYPT_MODE));
    }

    /**
     * An exchange one side asked for and the other agreed to: each side gets a card from the other
     * with the other's WeChat number (bizType 1) or phone number (2); an IM id with no account
     * (outside the build's app) has no number to send.
     */
    static void exchangeCards(String askerImId, PassportHandler.Account asker, String agreedImId, PassportHandler.Account agreed, int bizType) {
        if (bizType == 1) {
            if (asker != null && weChatNumbers.containsKey(asker.id)) {
                String weChat = weChatNumbers.get(asker.id);
                card(askerImId, agreedImId, weChat, des(weChat, Cipher.DECRYPT_MODE));
            }
            String weChat = weChatNumbers.get(agreed.id);
            card(agreedImId, askerImId, weChat, des(weChat, Cipher.DECRYPT_MODE));
            return;
        }
        if (asker != null) {
            telCard(askerImId, agreedImId, asker);
        }
        telCard(agreedImId, askerImId, agreed);
    }

    /**
     * A phone card (ext 207, biz 1: the owner's name as the app shows it, a recruiter's own or a job
     * seeker's as its base info has it, and the encrypted number) from the owner to the other side.
     */
    private static void telCard(String from, String to, PassportHandler.Account owner) {
        if (owner.tel == null) {
            return;
        }
        RecruitHandler.Recruiter recruiter = from.startsWith("h") ? RecruitHandler.recruiters.get(owner.id) : null;
        JsonObject bizData = new JsonObject();
        bizData.addProperty("name", recruiter != null ? recruiter.name : RecruitChatHandler.seekerName(owner));
        bizData.addProperty("codedTel", des(owner.tel, Cipher.ENCRYPT_MODE));
        publish(from, to, "[交换手机号]", "1", bizData);
    }

    /** An exchange card (ext 207, biz 5, WeChat) from one side to the other, published to the receiver. */
    private static void card(String from, String to, String encodeNum, String number) {
        JsonObject bizData = new JsonObject();
        bizData.addProperty("title", "交换微信成功");
        bizData.addProperty("content", "对方的微信号：");
        bizData.addProperty("encodeNum", encodeNum);
        bizData.addProperty("showNum", number.substring(0, 2) + "****" + number.substring(number.length() - 2));
        bizData.addProperty("bizKey", 1);
        publish(from, to, "[交换微信]", "5", bizData);
    }

    /** An ext 207 card of this bizType from one side to the other, kept and published to the receiver. */
    private static void publish(String from, String to, String word, String bizType, JsonObject bizData) {
        JsonObject extBody = new JsonObject();
        extBody.addProperty("bizType", bizType);
        extBody.add("bizData", bizData);
        JsonObject ext = new JsonObject();
        ext.addProperty("extType", 207);
        ext.add("extBody", extBody);
        JsonObject text = new JsonObject();
        text.addProperty("type", "txt");
        text.addProperty("msg", word);
        JsonArray bodies = new JsonArray();
        bodies.add(text);
        JsonObject payload = new JsonObject();
        payload.add("bodies", bodies);
        payload.add("ext", ext);
        ChatHandler.Msg m = ChatHandler.say(from, to, word);
        m.payload = payload.toString();
        JsonObject data = new JsonObject();
        data.addProperty("imId", to);
        data.addProperty("oppositeImId", from);
        data.addProperty("msgId", m.msgId);
        data.addProperty("msgType", m.msgType);
        data.addProperty("payload", m.payload);
        data.addProperty("msgTime", m.msgTime);
        data.addProperty("direction", "1");
        data.addProperty("msgSendImId", from);
        ChatHandler.publish(to, "receive", data);
    }

    /** DES (ECB, PKCS5) with the key's first 8 bytes; hex text on the encrypted side. */
    static String des(String in, int mode) {
        try {
            byte[] key = new byte[8];
            byte[] seed = DES_KEY.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(seed, 0, key, 0, Math.min(8, seed.length));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "DES"));
            if (mode == Cipher.ENCRYPT_MODE) {
                StringBuilder hex = new StringBuilder();
                for (byte b : cipher.doFinal(in.getBytes(StandardCharsets.UTF_8))) {
                    hex.append(String.format("%02x", b));
                }
                return hex.toString();
            }
            byte[] bytes = new byte[in.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(in.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
