/*
 * Drives the app from a fresh launch through the privacy agreement's visitor-mode link to the
 * visitor job list, against a local server seeded with two jobs. At each step the test checks the
 * class of the newly started screen, then waits for that screen's server request before reading
 * its text. withText does a depth-first search of the visible views for a text view holding the
 * given words. The test uses it both to find the agreement text in the dialog and to find the
 * button on the introduction screen.
 */
package com.calrero.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrero.guide.activity.ChooseRoleActivity;
import com.calrero.login.activity.VisitorModeActivity;
import com.calrero.login.activity.VisitorModeIntroduceActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.JobsHandler;
import server.LocalServer;

/** On a new install the privacy agreement's 【游客模式】 leads to the visitor mode, which lists the posted jobs without a login. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VisitorModeTest {

    @After
    public void stopServer() {
        // JUnit runs this after every test, including a failed one, so the server the test started
        // is stopped.
        LocalServer.stop();
    }

    @Test
    public void visitorSeesPostedJobs() throws Exception {
        LocalServer.start();
        // The jobs are added after start and reset and before the app is launched, so the app's
        // first job request can already see them.
        LocalServer.reset();
        JobsHandler.addJob("Java开发工程师", "N010101", "010", 15000, 25000, "云帆科技");
        JobsHandler.addJob("电话销售", "N020101", "020", 5000, 8000, "远航贸易");
        Activity role = AppScreens.follow(AppScreens.launch());
        // The role chooser is expected with the agreement dialog on top of it, which is why the
        // first shown dialog is searched next.
        assertEquals(ChooseRoleActivity.class, role.getClass());

        // the agreement's text: tap 【游客模式】
        TextView content = withText(AppScreens.shownDialogs().get(0).getWindow().getDecorView(), "【游客模式】");
        assertNotNull("no visitor mode link in the agreement", content);
        Spanned text = (Spanned) content.getText();
        // getSpans over the range from at to at + 1 returns the spans covering the link's first
        // character, so a span elsewhere in the agreement is not picked.
        int at = text.toString().indexOf("【游客模式】");
        ClickableSpan[] links = text.getSpans(at, at + 1, ClickableSpan.class);
        // Calling onClick directly runs the link's action without sending a touch event; if no
        // span were found, links[0] would throw and the test would fail.
        links[0].onClick(content);
        // Idling lets the started activity be created before it is fetched.
        AppScreens.idle();
        Activity introduce = LoginTests.next();
        assertEquals(VisitorModeIntroduceActivity.class, introduce.getClass());
        withText(introduce.getWindow().getDecorView(), "进入游客模式").performClick();
        AppScreens.idle();
        Activity visitor = LoginTests.next();
        assertEquals(VisitorModeActivity.class, visitor.getClass());
        // The screen is read only once the recommend-job request has been made, so the list has
        // data.
        LoginTests.waitFor("csearch.app-nologin-recommend-job", 1);

        AppScreens.write(visitor, "visitor-mode");
        String shown = AppScreens.visibleText(visitor);
        // Each job shows its title, a line break, then the salary range in thousands: the job
        // seeded with 5000 to 8000 is expected as "5-8k".
        assertTrue(shown, shown.contains("电话销售\n5-8k"));
        assertTrue(shown, shown.contains("Java开发工程师\n15-25k"));
        // The job added second is expected above the one added first.
        assertTrue(shown, shown.indexOf("电话销售") < shown.indexOf("Java开发工程师"));
    }

    /** The visible text view whose text holds the words. */
    private static TextView withText(View view, String words) {
        // An invisible or gone view ends the search for its whole subtree, so text hidden inside
        // it never matches.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contains rather than equals lets the long agreement text match its link's words.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(words)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            // Children are tried in order, and the first match found deep in an earlier child wins
            // over any later one.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
