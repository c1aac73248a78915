/*
 * Drives a recruiter's resume search through the app against the local server and checks what each
 * page shows. The home's search button opens SearchActivity, a keyword search opens
 * SearchResultActivity, and tapping the results' search field opens a new search page for a second
 * keyword that finds nothing. A subscription is then added on the server for the same account, and
 * the message tab's 我的订阅 lists it with its resumes; its header opens its conditions. Each waitFor
 * count is the running total of that request in this test, so a second call of the same kind waits
 * for 2.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.calrero.recruit.activity.ResumeSubscriberActivity;
import com.calrero.recruit.activity.SearchActivity;
import com.calrero.recruit.activity.SearchResultActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.LocalServer;
import server.PassportHandler;
import server.RecruitHandler;
import server.RecruitResumeHandler;

/**
 * A recruiter searches resumes from the home by keyword (a keyword that matches nothing shows
 * the empty state), and the saved search shows in "我的订阅", opened from the message tab, with the
 * resumes it finds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchResumeTest {

    @After
    public void stopServer() {
        // Runs after each test, even a failing one, so the server does not outlive the test.
        LocalServer.stop();
    }

    @Test
    public void searchAndSubscription() throws Exception {
        // The same phone number is used again to look up the account when the subscription is
        // added.
        Activity home = RecruitHomeTest.recruiterHome("13800000055");
        RecruitHandler.addResume("陈晨", "产品运营", "北京");
        RecruitHomeTest.tap(home, R.id.fl_search_btn);
        // Waiting for before-search shows the search page has made its first call before the page
        // is taken with next().
        RecruitHomeTest.waitFor("searchfront4r.app.before-search", 1);
        Activity search = RecruitHomeTest.next();
        assertEquals(SearchActivity.class, search.getClass());
        // the search page's and the results' one-time guides, put away
        RecruitHomeTest.tap(guide().getWindow().getDecorView(), "知道了");

        // The helper returns the activity that the search key started, here the results page.
        Activity result = search(search, "产品");
        RecruitHomeTest.waitFor("searchfront4r.app.search.resume.main", 1);
        assertEquals(SearchResultActivity.class, result.getClass());
        RecruitHomeTest.tap(guide().getWindow().getDecorView(), "知道了");
        // Both one-time guides must be gone, since guide() returns null only when no shown dialog
        // offers 知道了.
        assertNull(guide());
        // Results load from the server, so the test polls for the 张华 row instead of reading the
        // list at once.
        RecruitChatTest.waitUntil(() -> RecruitHomeTest.find(result.getWindow().getDecorView(), "张华") != null);
        AppScreens.write(result, "search-resume-result");
        // 李明 is absent from the 产品 results, though he does appear later among the Java
        // subscription's resumes.
        assertFalse(AppScreens.visibleText(result).contains("李明"));

        // The results page's search field does not take input in place; clicking it starts another
        // search page, fetched by next().
        result.findViewById(R.id.search_input).performClick();
        AppScreens.idle();
        Activity again = RecruitHomeTest.next();
        Activity none = search(again, "会计");
        // Count 2: this is the second search.main request in the test, the first being the 产品
        // search.
        RecruitHomeTest.waitFor("searchfront4r.app.search.resume.main", 2);
        // The empty state's text shows that the 会计 search returned no rows.
        RecruitChatTest.waitUntil(() -> AppScreens.visibleText(none).contains("这里暂无数据"));
        AppScreens.write(none, "search-resume-empty");

        // the subscription's entry on the home's message tab
        RecruitResumeHandler.subscribe(PassportHandler.account("13800000055"), "Java北京", "Java");
        // Switching to the message tab loads the message centre, whose request is awaited before
        // the screenshot.
        RecruitHomeTest.tap(home, R.id.tab_message);
        RecruitHomeTest.waitFor("im.common.msg.centre", 1);
        AppScreens.write(home, "message-tab-subscriptions");
        RecruitHomeTest.tap(home.getWindow().getDecorView(), "我的订阅");
        Activity subscriptions = RecruitHomeTest.next();
        // This request loads the subscription's resumes, so 李明 can be expected only after it.
        RecruitHomeTest.waitFor("searchfront4r.app.get-csc-recommend-cv-list", 1);
        assertEquals(ResumeSubscriberActivity.class, subscriptions.getClass());
        // One poll checks both texts together, so the subscription's name and one of its resumes
        // must be on screen at the same time.
        RecruitChatTest.waitUntil(() -> AppScreens.visibleText(subscriptions).contains("Java北京")
                && AppScreens.visibleText(subscriptions).contains("李明"));
        AppScreens.write(subscriptions, "resume-subscriptions");

        // the subscription's conditions, from its header
        ((View) RecruitHomeTest.find(subscriptions.getWindow().getDecorView(), "订阅条件：Java").getParent()).performClick();
        AppScreens.idle();
        Activity conditions = RecruitHomeTest.next();
        // The conditions page fills in after it opens; its 关键词： label marks that it has loaded.
        RecruitChatTest.waitUntil(() -> RecruitHomeTest.find(conditions.getWindow().getDecorView(), "关键词：") != null);
        AppScreens.write(conditions, "resume-subscription-conditions");
        // The subscribed keyword, Java, is shown among the conditions.
        assertNotNull(RecruitHomeTest.find(conditions.getWindow().getDecorView(), "Java"));
    }

    /** The shown dialog that offers 知道了, if any. */
    private static Dialog guide() {
        // Returns the first shown dialog that has 知道了, or null when there is none, which is what
        // the assertNull after the second guide relies on.
        for (Dialog dialog : AppScreens.shownDialogs()) {
            if (RecruitHomeTest.find(dialog.getWindow().getDecorView(), "知道了") != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Types the keyword and presses the keyboard's search key; returns the result page. */
    private static Activity search(Activity page, String keyword) throws Exception {
        EditText input = page.findViewById(R.id.search_input);
        // The text is set and the queue allowed to run before the search key is sent, so the
        // search acts on this keyword.
        input.setText(keyword);
        AppScreens.idle();
        // Sends the keyboard's search action the way the search key on the soft keyboard would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppScreens.idle();
        return RecruitHomeTest.next();
    }
}
