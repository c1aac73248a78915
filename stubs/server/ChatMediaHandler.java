// Stand-in for the app's own servers: the chat's media side — the chat's bottom buttons and quick replies, and the chat file upload host.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The chat's bottom panel: a job seeker chatting with a recruiter can send pictures, take photos
 * and record voice; the quick replies answer the other side's last message, so they are offered
 * only when the other side spoke last. Files posted to the upload host (multipart: bucket, type,
 * file) are kept by a new object id, which the app then puts in the message it sends.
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

    static void reset() {
        uploads.clear();
    }

    static JsonObject handle(LocalServer.Request r) {
        if (r.host.startsWith("file.") && "/upload/public-file.json".equals(r.path)) {
            return upload(r);
        }
        if ("im.td.exchangenew.bottom-buttons".equals(r.action())) {
            return bottomButtons(r);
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
        ChatHandler.Msg last = null;
        synchronized (ChatHandler.messages) {
            for (ChatHandler.Msg m : ChatHandler.messages) {
                if ((m.from.equals(imId) && m.to.equals(opposite)) || (m.from.equals(opposite) && m.to.equals(imId))) {
                    last = m;
                }
            }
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

    /** Keeps each file part of the form under a new object id (UploadFileResult: data.objectId, the last one). */
    private static JsonObject upload(LocalServer.Request r) {
        Matcher type = Pattern.compile("name=\"type\"\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n([^\\r\\n]*)").matcher(r.body);
        Matcher file = Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"").matcher(r.body);
        List<Upload> saved = new ArrayList<>();
        while (file.find()) {
            Upload u = new Upload();
            u.objectId = "chat" + lastUpload.incrementAndGet();
            u.type = type.find() ? type.group(1) : "";
            u.fileName = file.group(1);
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
}
