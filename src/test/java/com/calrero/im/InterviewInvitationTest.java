/*
 * Drives the interview invitation screens end to end against the local server. A login session is
 * planted as a cookie and two invitations are seeded for the same account, one with a recruiter
 * phone. The test then walks the list, two detail pages and the list again. Detail pages open from
 * list rows found by job title. Each answer is checked both as the text the page shows and as the
 * ordered answers the room handler recorded. The list activity stays alive under the details, so
 * once both are finished its rows are read again for the new statuses.
 */
package com.calrero.im;

import static com.calrero.im.ImTests.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrero.base.utils.SchemeUtils;
import com.calrero.im.activity.InterviewDetailActivity;
import com.calrero.im.activity.InterviewListActivity;
import com.calrero.login.utils.LoginStoreUtils;
import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookie;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookieStore;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import server.LocalServer;
import server.PassportHandler;
import server.RoomHandler;

/** The job seeker's interview invitations; one is accepted (its recruiter's phone then shows and dials), another refused, and the list behind shows both answers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InterviewInvitationTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void acceptOneRefuseAnother() throws Exception {
        LocalServer.start();
        // Reset runs before any account or invitation is added, so whatever it clears cannot
        // remove this test's own data.
        LocalServer.reset();
        SwiftApplication.enableRequest();
        PassportHandler.Account account = PassportHandler.addAccount("13700137045", null, null);
        // The cookie goes straight into the app's cookie store with a leading-dot domain and root
        // path, so requests to the server's subdomains carry the session; 2592000 s is 30 days.
        SwiftCookie cookie = new SwiftCookie("user_token", PassportHandler.openSession(account));
        cookie.setDomain("." + LocalServer.DOMAIN);
        cookie.setPath("/");
        cookie.setMaxAge(2592000);
        SwiftCookieStore.getInstance().addCookie(cookie);
        LoginStoreUtils.setHasLogin(true);
        // 24 * 3600 * 1000L = 86,400,000 ms, one day ahead, so both interviews lie in the future;
        // the long last factor makes the product a long.
        long tomorrow = System.currentTimeMillis() + 24 * 3600 * 1000L;
        RoomHandler.Interview video = RoomHandler.addInterview(account, "周敏", "招聘经理", "星河科技", "安卓开发工程师",
                "25-35K", 2, tomorrow);
        // Only the video interview gets a phone; this number is later expected both on its detail
        // page and in the dial intent.
        video.phone = "13900139045";
        RoomHandler.Interview onSite = RoomHandler.addInterview(account, "陈立", "技术总监", "远帆网络", "移动端架构师",
                "40-60K", 1, tomorrow);

        SchemeUtils.startInterviewListActivity();
        // Waiting for the second job's title means the list has shown that row before any row is
        // clicked.
        Activity list = waitFor(next(), "移动端架构师");
        assertEquals(InterviewListActivity.class, list.getClass());
        String text = AppScreens.visibleText(list);
        assertTrue(text, text.contains("星河科技") && text.contains("远帆网络") && text.contains("待接受"));

        // the video interview: open it and accept
        row(list, "安卓开发工程师").performClick();
        AppScreens.idle();
        // The detail opens as a new activity, so it is taken from the next started activity rather
        // than looked up from the list.
        Activity detail = waitFor(next(), "接受");
        assertEquals(InterviewDetailActivity.class, detail.getClass());
        assertTrue(AppScreens.visibleText(detail).contains("接受后可见"));
        detail.findViewById(R.id.btnAccept).performClick();
        waitFor(detail, "你已接受面试邀请");
        assertTrue(AppScreens.visibleText(detail).contains("进入面试间"));
        // once accepted, the recruiter's phone shows and a tap on it dials it
        AppScreens.write(detail, "interview-accepted");
        assertTrue(AppScreens.visibleText(detail).contains("13900139045"));
        detail.findViewById(R.id.tvPublisherTel).performClick();
        AppScreens.idle();
        // The tap on the phone first shows a confirmation dialog; its right button is what starts
        // the dial.
        AppScreens.shownDialogs().get(0).findViewById(com.calrero.td.base.R.id.tvRight).performClick();
        AppScreens.idle();
        // Robolectric records started activities instead of running them, so the dial intent is
        // read back from the application's shadow.
        Intent dial = Shadows.shadowOf(detail.getApplication()).getNextStartedActivity();
        assertEquals("tel:13900139045", dial.getDataString());
        // The list activity was never finished, so after this it is reused to open the second
        // invitation.
        detail.finish();
        AppScreens.idle();

        // the on-site interview: open it, refuse and confirm
        row(list, "移动端架构师").performClick();
        AppScreens.idle();
        detail = waitFor(next(), "拒绝");
        detail.findViewById(R.id.btnRefuse).performClick();
        AppScreens.idle();
        Dialog confirm = AppScreens.shownDialogs().get(0);
        assertTrue(AppScreens.visibleText(detail).contains("您确定拒绝该面试机会吗？"));
        confirm.findViewById(com.calrero.td.base.R.id.tvRight).performClick();
        waitFor(detail, "你已拒绝面试邀请");
        detail.finish();
        AppScreens.idle();

        // The handler's answers keep call order, so this also checks that accept reached the
        // server before refuse, each with its own invitation id.
        assertEquals(Arrays.asList("accept:" + video.invitationId, "refuse:" + onSite.invitationId), RoomHandler.answers);
        // back on the list, it shows the new states
        waitFor(list, "已拒绝");
        AppScreens.write(list, "interview-list");
        // Statuses are read from each row's own status view, so the two rows' different states
        // cannot be mixed up.
        assertEquals("已接受", ((TextView) row(list, "安卓开发工程师").findViewById(R.id.tvStatus)).getText().toString());
        assertEquals("已拒绝", ((TextView) row(list, "移动端架构师").findViewById(R.id.tvStatus)).getText().toString());
    }

    /** The list row showing this job title. */
    private static View row(Activity list, String title) {
        // Only the child views the list currently holds are searched, so the row must be laid out
        // to be found.
        ViewGroup rows = list.findViewById(R.id.rvInterviewList);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView position = rows.getChildAt(i).findViewById(R.id.tvPosition);
            // Children without a position view are passed over.
            if (position != null && title.contentEquals(position.getText())) {
                return rows.getChildAt(i);
            }
        }
        // The failure message carries the list's whole visible text, so a missing row shows what
        // was on screen instead.
        throw new AssertionError("no row for " + title + " in\n" + AppScreens.visibleText(list));
    }

    /** Waits a few seconds at most until the page shows the text. */
    private static Activity waitFor(Activity page, String text) throws Exception {
        // A null page, as next() gives after its wait runs out, fails here before any polling.
        assertNotNull(page);
        // At most 100 rounds of a 50 ms sleep plus an idle pass, about 5 s; on timeout the page is
        // still returned and the caller's next assertion decides.
        for (int i = 0; i < 100 && !AppScreens.visibleText(page).contains(text); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        return page;
    }
}
