/*
 * Runs the job seeker's side of one chat end to end under Robolectric, against the local HTTP
 * server and MQTT broker. A second MQTT client stands in for the recruiter: it subscribes to the
 * recruiter's topic and collects the data of each "receive" push into a list. The test seeds a
 * logged-in session and a recruiter's question, starts the app's role module and waits for IM to
 * come online. It then sends four messages in turn, waiting each time for the list to grow by
 * exactly one, so the steps must stay in this order. Album feeds the photo picker from a single
 * file, and the helpers below search the view tree depth-first.
 */
package com.calrero.im;

import static com.calrero.im.ImTests.find;
import static com.calrero.im.ImTests.next;
import static com.calrero.im.ImTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradazo.PhotoPickerActivity;
import com.calrero.apply.ApplyApplication;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.im.activity.ChatActivity;
import com.calrero.im.utils.IM;
import com.calrero.im.utils.VoiceRecorder;
import com.calrero.im.widget.ChatActivityKeyboardBar;
import com.calrero.im.widget.MicTouchController;
import com.calrero.login.utils.LoginStoreUtils;
import com.calrero.passport.utils.PassportUserStore;
import com.calrero.permission.Permission;
import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.emchat.status.LPEMConnectState;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookie;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookieStore;
import com.sellanor.request.entity.EmojiVo;
import com.sellanor.adapter.EmoticonsRecyclerAdapter;
import com.selvolia.recruit.AppScreens;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import server.ChatHandler;
import server.ChatMediaHandler;
import server.LocalServer;
import server.MqttBroker;
import server.PassportHandler;

/**
 * Media: in the chat with a recruiter who asked something, the job seeker answers with a
 * quick reply, a text with an emoji from the emoji panel, a picture picked from the album and a
 * voice message; each reaches the recruiter's topic, the picture and the voice after their upload.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatMediaTest {

    /**
     * The recruiter's IM id: the topic the recruiter's client subscribes to, the chat the scheme
     * opens, and the sender ChatHandler.say uses for the opening question.
     */
    private static final String RECRUITER = "h2141";

    private MqttClient recruiter;

    /**
     * Disconnects the client before stopping the broker, then stops the HTTP server last.
     */
    @After
    public void stopServers() throws Exception {
        if (recruiter != null) {
            recruiter.disconnect();
            recruiter.close();
        }
        MqttBroker.stop();
        LocalServer.stop();
    }

    @Test
    public void quickReplyEmojiImageAndVoice() throws Exception {
        // The server is reset right after starting, before anything below adds accounts, messages
        // or uploads to it.
        LocalServer.start();
        LocalServer.reset();
        MqttBroker.start();
        SwiftApplication.enableRequest();

        // the recruiter's side: a plain MQTT client on the recruiter's own topic
        final List<JSONObject> received = new CopyOnWriteArrayList<>();
        // Uses the client id "recruiter" and in-memory persistence, so nothing is written to disk
        // between runs.
        recruiter = new MqttClient(MqttBroker.uri(), "recruiter", new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        // The connection goes through the default SSLContext's socket factory.
        options.setSocketFactory(SSLContext.getDefault().getSocketFactory());
        recruiter.connect(options);
        // the messages only: the first reply also pushes the recruiter's top buttons
        recruiter.subscribe(RECRUITER, 1, (topic, message) -> {
            // Runs on the MQTT client's callback thread rather than the test thread, which is why
            // the list is a CopyOnWriteArrayList; getString throws if a push has no action.
            JSONObject push = new JSONObject(new String(message.getPayload(), StandardCharsets.UTF_8));
            if ("receive".equals(push.getString("action"))) {
                received.add(push.getJSONObject("data"));
            }
        });

        // the device: storage with one photo in the album, microphone allowed
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Both permissions are granted before the chat opens, so the album and record steps below
        // find them already held.
        shadowOf(AppScreens.app()).grantPermissions(Permission.STORAGE);
        shadowOf(AppScreens.app()).grantPermissions(Permission.MICROPHONE);
        // A 160×120 solid green bitmap stands in for the album's photo and is saved as a PNG in
        // the app's cache dir.
        Bitmap green = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        File photo = new File(AppScreens.app().getCacheDir(), "office.png");
        // Try-with-resources closes the stream before the path is handed to Album, so the file is
        // complete when it is read.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Must be set before the provider answers a query, because every query returns this path
        // as its only row.
        Album.path = photo.getPath();
        // Registers Album under MediaStore.AUTHORITY, so media store queries made during the test
        // reach it.
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);

        // what the job seeker's login saved: session cookie, user ids and session key
        PassportHandler.Account account = PassportHandler.addAccount("13700137241", null, null);
        // The token that openSession returns becomes the user_token cookie that requests to the
        // local server carry.
        SwiftCookie cookie = new SwiftCookie("user_token", PassportHandler.openSession(account));
        // The leading dot makes the cookie match LocalServer.DOMAIN and its subdomains.
        cookie.setDomain("." + LocalServer.DOMAIN);
        cookie.setPath("/");
        // A max age of 2592000 seconds, which is 30 days.
        cookie.setMaxAge(2592000);
        SwiftCookieStore.getInstance().addCookie(cookie);
        LoginStoreUtils.setHasLogin(true);
        PassportUserStore.setUserId(account.id);
        PassportUserStore.setDynamicUserId(account.dynamicId);
        UserInfoStore.setSessionKey("session_key");
        // The seeker's IM id, which is the topic the recruiter publishes the file message to at
        // the end.
        String seeker = ChatHandler.imId(account, "0");
        // Stored before the app starts, so the question is already in the chat when it opens; the
        // quick replies answer it.
        ChatHandler.say(RECRUITER, seeker, "您好，方便发一份简历吗？");

        // onCreate is called directly on the role module; its IM login runs asynchronously, so the
        // next line polls for ONLINE.
        ApplyApplication.getInstance().onCreate(AppScreens.app());
        waitUntil(() -> IM.getClient().getConnectState() == LPEMConnectState.ONLINE);

        SchemeUtils.startChatActivity(RECRUITER);
        // next() returns the activity the scheme just started.
        Activity chat = next();
        assertEquals(ChatActivity.class, chat.getClass());
        ChatActivityKeyboardBar keyboard = chat.findViewById(R.id.kv_bar);

        // the quick replies answer the recruiter's question
        View quickReplies = chat.findViewById(R.id.llQuickReply);
        // Both the panel and its rows appear only after asynchronous work, so each is polled
        // rather than checked once.
        waitUntil(() -> quickReplies.getVisibility() == View.VISIBLE);
        RecyclerView replies = chat.findViewById(R.id.rvQuickReply);
        waitUntil(() -> replies.getChildCount() > 0);
        AppScreens.write(chat, "chat-quick-replies");
        // find returns the view holding the text; the loop climbs to the first ancestor with a
        // click listener, since the text itself does not handle the tap.
        View reply = find(replies, "好的，谢谢");
        while (!reply.hasOnClickListeners()) {
            reply = (View) reply.getParent();
        }
        reply.performClick();
        // Exactly one, because the callback skips pushes whose action is not "receive".
        waitUntil(() -> received.size() == 1);
        assertEquals("好的，谢谢", body(received.get(0)).getString("msg"));

        // a text with an emoji picked in the emoji panel
        keyboard.getEtChat().setText("收到");
        // Putting the cursor after the two typed characters makes the emoji land after them, so
        // the input becomes 收到[微笑].
        keyboard.getEtChat().setSelection(2);
        keyboard.findViewById(com.sellanor.R.id.btn_face).performClick();
        // Runs the main looper's pending work so the emoji panel is laid out before it is
        // searched.
        AppScreens.idle();
        View smile = emoji(keyboard, "[微笑]");
        assertTrue("the emoji panel shows [微笑]", smile != null);
        smile.performClick();
        AppScreens.idle();
        assertEquals("收到[微笑]", keyboard.getEtChat().getText().toString());
        // The second "receive" push must be this text, with the emoji kept as its bracketed name.
        keyboard.getBtnSend().performClick();
        waitUntil(() -> received.size() == 2);
        assertEquals("收到[微笑]", body(received.get(1)).getString("msg"));

        // a picture from the album, through the + panel
        keyboard.findViewById(com.sellanor.R.id.btn_multimedia).performClick();
        AppScreens.idle();
        // The 图片 entry of the + panel opens the photo picker.
        tapText(keyboard, "图片");
        Activity picker = next();
        assertEquals(PhotoPickerActivity.class, picker.getClass());
        // The first RecyclerView in the picker's window is taken as its photo grid.
        RecyclerView photos = grid(picker.getWindow().getDecorView());
        waitUntil(() -> photos.getChildCount() > 0);
        // The first cell is the album's single photo, since Album returns one row for any query.
        photos.getChildAt(0).performClick();
        AppScreens.idle();
        // The confirm button's label carries the selected count, here 1, so this text only matches
        // once the photo is selected.
        find(picker.getWindow().getDecorView(), "完成(1/9)").performClick();
        waitUntil(() -> received.size() == 3);
        JSONObject image = received.get(2);
        assertEquals("img", image.getString("msgType"));
        // The upload record that the message's url names must be an image under the photo's own
        // file name.
        assertEquals("img", upload(body(image).getString("url")).type);
        assertEquals("office.png", upload(body(image).getString("url")).fileName);

        // a voice message: hold the record button for three seconds
        keyboard.findViewById(com.sellanor.R.id.btn_multimedia).performClick();
        AppScreens.idle();
        // The 语音 entry switches the keyboard bar to its record button.
        tapText(keyboard, "语音");
        View record = keyboard.getRecordView();
        // two recordings given up by sliding above the button: each slide warns of the cancel
        for (int i = 0; i < 2; i++) {
            // Each recording gets its own down time, used as both down and event time of its three
            // events.
            long t = SystemClock.uptimeMillis();
            record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
            // A y of -50 is above the record button's top edge; from there the button text warns
            // that releasing cancels.
            record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, -50, 0));
            assertEquals("松开手指，取消发送", keyboard.getBtnVoice().getText().toString());
            // Released while still above the button, so the recording is dropped. Had either been
            // sent, received would reach four with the wrong message.
            record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, -50, 0));
        }
        // Kept so the release below can carry the same down time as this press.
        long down = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // the microphone's sound, which Robolectric's recorder does not write: into the file the
        // record button's recorder records to
        Field recorder = MicTouchController.class.getDeclaredField("mVoiceRecorder");
        // mVoiceRecorder is private to MicTouchController, so it is read by reflection from the
        // record view's touch listener.
        recorder.setAccessible(true);
        // The path is read after ACTION_DOWN, and the file is written before the hold ends, so it
        // has content when the release sends it.
        String recording = ((VoiceRecorder) recorder.get(shadowOf(record).getOnTouchListener())).getVoiceFilePath();
        try (FileOutputStream out = new FileOutputStream(recording)) {
            // The AMR header line followed by 3 × 50 × 13 = 1950 zero bytes.
            out.write("#!AMR\n".getBytes(StandardCharsets.US_ASCII));
            out.write(new byte[3 * 50 * 13]);
        }
        // Advances the main looper's clock by three seconds, the length the voice body is asserted
        // to carry below.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Released at 10,10, inside the button, so this recording is sent rather than cancelled.
        record.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        waitUntil(() -> received.size() == 4);
        JSONObject voice = received.get(3);
        assertEquals("audio", upload(body(voice).getString("url")).type);
        // The voice body reports its length as 3.
        assertEquals(3, body(voice).getInt("length"));

        // a file from the recruiter, pushed on the job seeker's topic: the chat shows it as a message it cannot open
        JSONObject file = new JSONObject().put("imId", seeker).put("oppositeImId", RECRUITER).put("msgId", voice.getLong("msgId") + 1)
                .put("msgType", "file").put("direction", "1").put("msgTime", System.currentTimeMillis()).put("msgSendImId", RECRUITER)
                .put("payload", new JSONObject().put("bodies", new JSONArray().put(new JSONObject().put("type", "file").put("url", body(voice).getString("url")).put("filename", "offer.pdf")))
                        .put("ext", new JSONObject().put("extType", 300).put("extBody", new JSONObject())).toString());
        // Uses the same envelope as the app's own pushes: channel "im", action "receive", and the
        // message under "data" with its payload as a JSON string.
        recruiter.publish(seeker, new JSONObject().put("channel", "im").put("action", "receive").put("data", file).toString().getBytes(StandardCharsets.UTF_8), 1, false);
        // Polls the visible text for this phrase before the screenshot is taken.
        waitUntil(() -> AppScreens.visibleText(chat).contains("对方暂未回复"));
        AppScreens.write(chat, "chat-media");
    }

    /** The upload a message's file url names. */
    private static ChatMediaHandler.Upload upload(String url) {
        // Keys the upload map by the url's last path segment; "…/a/b" gives "b", and a url with no
        // slash gives the whole string, because lastIndexOf returns -1.
        return ChatMediaHandler.uploads.get(url.substring(url.lastIndexOf('/') + 1));
    }

    /** The first body of a relayed message's payload. */
    private static JSONObject body(JSONObject message) throws Exception {
        // The payload is itself a JSON string inside the message, so it is parsed a second time;
        // only the first body is read.
        return new JSONObject(message.getString("payload")).getJSONArray("bodies").getJSONObject(0);
    }

    /** The emoji panel's cell of this emoji. */
    private static View emoji(View view, String name) {
        // Only an emoticon page's attached children are checked, each mapped to its adapter
        // position, so an emoji that is not laid out is not found.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof EmoticonsRecyclerAdapter) {
            RecyclerView page = (RecyclerView) view;
            EmoticonsRecyclerAdapter<?> adapter = (EmoticonsRecyclerAdapter<?>) page.getAdapter();
            for (int i = 0; i < page.getChildCount(); i++) {
                Object item = adapter.getItem(page.getChildAdapterPosition(page.getChildAt(i)));
                if (item instanceof EmojiVo && name.equals(((EmojiVo) item).emojiName)) {
                    return page.getChildAt(i);
                }
            }
        }
        // Other views, and an emoticon page without a match, are searched child by child in order,
        // and the first match wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = emoji(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no emoticon page in the subtree holds the emoji.
        return null;
    }

    /** The picker's photo grid. */
    private static RecyclerView grid(View view) {
        // Returns the first RecyclerView met depth-first, so no other RecyclerView may come before
        // the grid in the picker's tree.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = grid(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when the subtree holds no RecyclerView.
        return null;
    }

    /** Taps the clickable view around the shown text. */
    private static void tapText(View root, String text) {
        View view = find(root, text);
        assertTrue("shows " + text, view != null);
        // Stops at the first ancestor with a click listener, or at a row of an AdapterView, whose
        // taps go through the list rather than the row.
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            // Delivers the tap to the list's item listener with the row's position.
            list.performItemClick(view, list.getPositionForView(view), 0);
        } else {
            view.performClick();
        }
        // Runs the looper's pending work so whatever the tap opens is showing on return.
        AppScreens.idle();
    }

    /** The device's album (the system's media store): one photo. */
    public static class Album extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider itself; it is set before registration.
         */
        static String path;

        @Override
        public boolean onCreate() {
            // Returns true so the provider counts as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores uri, projection, selection and order: every query gets one DATA column with
            // one row, the photo's path.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Reports image/png for every uri.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The album takes no writes: insert returns null and delete and update change nothing.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
