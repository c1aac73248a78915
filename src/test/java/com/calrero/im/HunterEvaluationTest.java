/*
 * Runs the headhunter rating page under Robolectric, opened straight from SchemeUtils with an
 * assessment id, against the local HTTP server only. The user is logged in through a user_token
 * cookie plus the login flag. The test picks the third level, a tag found by tagRow, and a remark.
 * It then submits with the page's own button and checks the server-side Assessment. Last, it
 * reopens the page with the same param and expects the finished state. Activities come from this
 * file's next, which polls AppScreens.
 */
package com.calrero.im;

import static com.calrero.im.ImTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.base.bean.HunterEvaluationPageParam;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.im.activity.HunterEvaluationActivity;
import com.calrero.login.utils.LoginStoreUtils;
import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookie;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookieStore;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.Callable;

import server.ChatHandler;
import server.LocalServer;
import server.PassportHandler;

/**
 * After a chat the job seeker rates the headhunter: a level, one of its tags and a remark are
 * saved, and the page opened again shows the rating done.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HunterEvaluationTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void rateHunter() throws Exception {
        LocalServer.start();
        LocalServer.reset();
        SwiftApplication.enableRequest();
        PassportHandler.Account account = PassportHandler.addAccount("13700137046", null, null);
        SwiftCookie cookie = new SwiftCookie("user_token", PassportHandler.openSession(account));
        // The leading dot lets the cookie match any host under the server's domain.
        cookie.setDomain("." + LocalServer.DOMAIN);
        cookie.setPath("/");
        // 2592000 seconds is 30 days, so the session cookie does not expire during the test.
        cookie.setMaxAge(2592000);
        SwiftCookieStore.getInstance().addCookie(cookie);
        LoginStoreUtils.setHasLogin(true);
        ChatHandler.Assessment assessment = ChatHandler.addAssessment(account, "李猎头", "资深猎头顾问");

        HunterEvaluationPageParam param = new HunterEvaluationPageParam();
        // The id ties the page to the Assessment just added, whose fields the test reads after
        // submitting.
        param.setAssessId(assessment.id);
        param.setFrom("chat");
        SchemeUtils.startHunterEvaluationActivity(param);
        final Activity page = next();
        assertEquals(HunterEvaluationActivity.class, page.getClass());
        // The headhunter's name appears only once the page has loaded the assessment from the
        // server.
        waitUntil(() -> AppScreens.visibleText(page).contains("李猎头"));

        // level 3, its tag "专业靠谱", a remark, submit
        ((ViewGroup) page.findViewById(R.id.llLevel)).getChildAt(2).performClick();
        AppScreens.idle();
        // the level names give way to the chosen level's description
        String text = AppScreens.visibleText(page);
        // 不满意 contains 满意, so the second check is what proves the level names were replaced by the
        // chosen description.
        assertTrue(text, text.contains("满意") && !text.contains("不满意"));
        // the row still shows the levels: the chosen one lit, the others greyed
        ViewGroup levels = page.findViewById(R.id.llLevel);
        ImageView chosen = levels.getChildAt(2).findViewById(R.id.ivIcon);
        assertTrue(chosen.isShown() && chosen.isEnabled() && chosen.getDrawable() != null);
        // Index 0 is an unchosen level, so its icon is expected disabled while the chosen one
        // stays enabled.
        assertFalse(((ImageView) levels.getChildAt(0).findViewById(R.id.ivIcon)).isEnabled());
        final ViewGroup tags = page.findViewById(R.id.recyclerView);
        // The tag cells load asynchronously after a level is chosen, so the test waits for all
        // three.
        waitUntil(() -> tags.getChildCount() == 3);
        tagRow(tags, "专业靠谱").performClick();
        ((EditText) page.findViewById(R.id.editText)).setText("推荐的职位很合适");
        AppScreens.write(page, "hunter-evaluation");
        // the page's own button (each tag cell holds views of the same ids)
        ViewGroup root = (ViewGroup) page.findViewById(R.id.llLevel).getParent();
        // Only direct children of the level row's parent are searched. findViewById would return
        // the first tvAction in the tree, which may sit inside a tag cell.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == R.id.tvAction) {
                assertTrue(root.getChildAt(i).isEnabled());
                root.getChildAt(i).performClick();
            }
        }
        waitUntil(() -> ShadowToast.showedCustomToast("感谢您的评价", R.id.tv_toast));
        // Level 3 comes from clicking child index 2, the third level.
        assertEquals(3, assessment.level);
        assertEquals(Collections.singletonList("专业靠谱"), assessment.tags);
        assertEquals("推荐的职位很合适", assessment.remark);
        // The page is finished and the looper drained, so the next call returns the freshly
        // started page and not this one.
        page.finish();
        AppScreens.idle();

        SchemeUtils.startHunterEvaluationActivity(param);
        final Activity again = next();
        // 已评价 shows only after the reopened page has loaded the saved rating.
        waitUntil(() -> AppScreens.visibleText(again).contains("已评价"));
        assertEquals("满意", ((TextView) again.findViewById(R.id.tvLevelContent)).getText().toString());
    }

    /**
     * Matches each cell's tvIMReason text and returns that cell's llIMReason, the view that takes
     * the click. If nothing matches it throws AssertionError naming the tag.
     */
    private static View tagRow(ViewGroup tags, String tag) {
        for (int i = 0; i < tags.getChildCount(); i++) {
            TextView text = tags.getChildAt(i).findViewById(R.id.tvIMReason);
            if (tag.contentEquals(text.getText())) {
                return tags.getChildAt(i).findViewById(R.id.llIMReason);
            }
        }
        throw new AssertionError("no tag " + tag);
    }

    /** The next activity the app starts, waiting a few seconds at most. */
    private static Activity next() throws Exception {
        // 100 tries with a 50 ms sleep each give about five seconds, plus the time each idle call
        // takes.
        for (int i = 0; i < 100; i++) {
            Activity next = AppScreens.next();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
            AppScreens.idle();
        }
        // assertNotNull on null always throws with this message; the return only satisfies the
        // compiler.
        assertNotNull("no activity started", null);
        return null;
    }
}
