/*
 * Takes the job listed first for a freshly logged-in recruiter. Two seeded job seekers apply to it
 * by direct HTTP calls, using their own sessions. The test follows the applications from the jobs
 * tab's count to JobDeliverManagerActivity. There one application is opened, a chat is started,
 * and it is marked unfit. The 已淘汰 filter must then list only that application. The helpers shown
 * and click find the visible text and its nearest clickable ancestor, because the resume pager
 * also keeps neighbouring pages in its view tree.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.imdata.core.IMInfoManager;
import com.calrero.recruit.activity.ChatActivityV2;
import com.calrero.recruit.activity.JobDeliverManagerActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import server.HomeHandler;
import server.JobsHandler;
import server.LocalServer;
import server.PassportHandler;
import server.RecruitHandler;
import server.ResumeHandler;

/**
 * A job seeker applies to the recruiter's job; the application shows among the job's received applications
 * (with education, years and salary),
 * its resume opens a chat and is marked unfit, and the filter's 已淘汰 finds it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReceivedApplicationsTest {

    /**
     * Runs after every test, also on failure, so no local server is left running.
     */
    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void applicationShows() throws Exception {
        Activity home = RecruitHomeTest.recruiterHome("13800000059");
        // The job id comes from the first job-order response recorded while the home loaded, and
        // the stored job supplies its id, kind and title.
        long jobId = LocalServer.requests("job.zzapp.get-job-dto-order-info").get(0).response.getAsJsonObject("data")
                .getAsJsonArray("jobs").get(0).getAsJsonObject().get("jobId").getAsLong();
        JobsHandler.Job job = RecruitHandler.storedJob(jobId);

        // Two job seekers with a resume apply from the job seeker's side of the app.
        String[] names = {"赵敏", "钱芳"};
        for (int i = 0; i < names.length; i++) {
            // Numbers 13900000050 and 13900000051, one per name, so each seeker is a distinct
            // account.
            PassportHandler.Account seeker = PassportHandler.addAccount("1390000005" + i, null, null);
            JsonObject baseInfo = new JsonObject();
            baseInfo.addProperty("name", names[i]);
            baseInfo.addProperty("dq", "010");
            baseInfo.addProperty("startJob", "2019");
            HomeHandler.addJobSeeker(seeker, baseInfo);
            // The salary lows are 15000 and 20000 against a shared 25000, which is why the rows
            // later read 15-25k and 20-25k.
            HomeHandler.addJobWant(seeker.id, "N010101", "010", 15000 + i * 5000, 25000);
            ResumeHandler.resume(seeker).eduExperiences.add(JsonParser.parseString("{\"school\":\"北京大学\",\"degree\":\"040\"}"));
            // flag 1 in the reply is taken as an accepted application; both seekers must get it
            // for the count of 2 below.
            JsonObject applied = apply(PassportHandler.openSession(seeker), job.id, job.jobKind);
            assertEquals(1, applied.get("flag").getAsInt());
        }

        // The job tab's row shows the two applications; its counts open the applications page.
        RecruitHomeTest.tap(home, R.id.tab_job);
        RecruitHomeTest.waitFor("job.zzapp.query-job-list-v2", 1);
        View row = RecruitHomeTest.find(home.getWindow().getDecorView(), job.title);
        // Climbs from the title's text view to the row that is a direct child of the RecyclerView,
        // so the count and the info area are looked up within that one row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertEquals("2", ((TextView) row.findViewById(R.id.count_1)).getText().toString());
        row.findViewById(R.id.other_info_parent_layout).performClick();
        AppScreens.idle();
        Activity page = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("rapply.recruite.get-list-with-job-status", 1);
        AppScreens.write(page, "received-applications");
        assertEquals(JobDeliverManagerActivity.class, page.getClass());
        assertNotNull(RecruitHomeTest.find(page.getWindow().getDecorView(), "赵敏"));
        assertNotNull(RecruitHomeTest.find(page.getWindow().getDecorView(), "钱芳"));
        assertNotNull(RecruitHomeTest.find(page.getWindow().getDecorView(), "投递 2"));
        // each row's education, years (from 2019) and first job want's salary
        String rows = AppScreens.visibleText(page);
        // The two salaries tell the rows apart, while 本科 and 5-10年 come from the shared education
        // and start year.
        assertTrue(rows, rows.contains("本科") && rows.contains("5-10年") && rows.contains("15-25k") && rows.contains("20-25k"));
        chatAndMarkUnfit(page, "赵敏");
        filterUnfit(page);
        RecruitHomeTest.tap(page.getWindow().getDecorView(), "返回");
        assertTrue(page.isFinishing());
    }

    /**
     * From the application's resume: 立即沟通 opens the chat; 不合适 with a reason marks it unfit, so
     * on reopening 不合适 only says so.
     */
    private static void chatAndMarkUnfit(Activity page, String name) throws Exception {
        RecruitHomeTest.tap(page.getWindow().getDecorView(), name);
        Activity detail = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("rresume.crecruit.resumeview.detail-v2", 1);
        // Reports the app as foregrounded, then waits until IMInfoManager holds an IM id before
        // 立即沟通 is pressed.
        RecruitApplication.getInstance().onAppToForeground(detail);
        RecruitChatTest.waitUntil(() -> !TextUtils.isEmpty(IMInfoManager.getInstance().getImId()));
        AppScreens.write(detail, "application-resume");
        // shown finds the visible label, and click walks up to the view that carries the listener.
        click(shown(detail.getWindow().getDecorView(), "立即沟通"));
        Activity chat = RecruitHomeTest.next();
        assertEquals(ChatActivityV2.class, chat.getClass());
        RecruitChatTest.waitUntil(() -> AppScreens.visibleText(chat).contains(name));
        chat.finish();
        // Back on the resume after closing the chat, 不合适 opens the reasons page, and 不发送 marks the
        // application unfit without sending a message.
        click(shown(detail.getWindow().getDecorView(), "不合适"));
        Activity reasons = RecruitHomeTest.next();
        AppScreens.write(reasons, "application-unfit-reasons");
        RecruitHomeTest.tap(reasons.getWindow().getDecorView(), "不发送");
        RecruitHomeTest.waitFor("rapply.recruite.modify-to-unfit", 1);
        detail.finish();
        RecruitHomeTest.tap(page.getWindow().getDecorView(), name);
        Activity again = RecruitHomeTest.next();
        // waitFor counts all requests of that name, so reopening the resume waits for the second
        // detail request.
        RecruitHomeTest.waitFor("rresume.crecruit.resumeview.detail-v2", 2);
        click(shown(again.getWindow().getDecorView(), "不合适"));
        // Once marked unfit, 不合适 only shows this toast and opens no reasons page.
        assertTrue(ShadowToast.showedCustomToast("已将对方设置为不合适", R.id.tv_toast));
        again.finish();
        AppScreens.idle();
    }

    /** The filter's 已淘汰 leaves only the application marked unfit. */
    private static void filterUnfit(Activity page) throws Exception {
        RecruitHomeTest.tap(page, R.id.tv_filter);
        RecruitHomeTest.waitFor("rapply.recruite.apply-status", 1);
        List<Dialog> shown = AppScreens.shownDialogs();
        // The filter's options sit in the most recently shown dialog, and 已淘汰 is located by its
        // text.
        View option = RecruitHomeTest.find(shown.get(shown.size() - 1).getWindow().getDecorView(), "已淘汰");
        while (!(option.getParent() instanceof AdapterView)) {
            option = (View) option.getParent();
        }
        AdapterView<?> options = (AdapterView<?>) option.getParent();
        // indexOfChild is used as the item position, which matches the adapter position only while
        // the option list is not scrolled.
        options.performItemClick(option, options.indexOfChild(option), 0);
        AppScreens.idle();
        AppScreens.write(page, "applications-filter");
        // The dialog list read before the option click is reused to tap 确定 on that same filter
        // dialog, which reloads the list a second time.
        RecruitHomeTest.tap(shown.get(shown.size() - 1).getWindow().getDecorView(), "确定");
        RecruitHomeTest.waitFor("rapply.recruite.get-list-with-job-status", 2);
        assertNotNull(RecruitHomeTest.find(page.getWindow().getDecorView(), "赵敏"));
        // Only the application marked unfit stays; the other seeker's name is gone from the page.
        assertNull(RecruitHomeTest.find(page.getWindow().getDecorView(), "钱芳"));
    }

    private static void click(View view) throws InterruptedException {
        // Needs some ancestor, or the view itself, to have a click listener; the first one found
        // is clicked.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        RecruitHomeTest.settle();
    }

    /** The view showing the text within the screen (the resume pager holds its neighbours too). */
    private static View shown(View view, String text) {
        // A view that is not visible or lies outside the screen, such as a neighbouring pager
        // page, is pruned with all its children.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        // contentEquals compares the whole text, so a label that merely contains the text does not
        // match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first search in child order; the first visible match is returned, and a leaf that
        // does not match yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The job seeker's apply call, as the job detail page sends it with the job seeker's session. */
    private static JsonObject apply(String session, long jobId, String jobKind) throws Exception {
        // The apply endpoint on the local server's domain, called with the seeker's session in
        // place of the app.
        HttpURLConnection c = (HttpURLConnection) new URL("https://apiac." + LocalServer.DOMAIN
                + "/api/com.calrero.capply.app.v2.apply").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        // The session travels as the user_token cookie, which is how the call is tied to that
        // seeker.
        c.setRequestProperty("Cookie", "user_token=" + session);
        try (OutputStream out = c.getOutputStream()) {
            // The body wraps jobId and jobKind in a data object, e.g.
            // {"data":{"jobId":5,"jobKind":"..."}}.
            out.write(("{\"data\":{\"jobId\":" + jobId + ",\"jobKind\":\"" + jobKind + "\"}}").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // Reads until read returns -1 at end of stream, collecting the whole reply.
            for (int n; (n = in.read(b)) > 0; ) {
                body.write(b, 0, n);
            }
            // The reply is decoded as UTF-8 and parsed as a JSON object, whose flag the caller
            // checks.
            return JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
        }
    }
}
