/*
 * Drives the portfolio link editor under Robolectric against the local server. A plain word is
 * submitted first and must bring the custom error toast while the page stays open; then a full
 * link is saved and the page finishes. The link is checked on the server record, on a reopened
 * portfolio page, and on the resume home.
 */
package com.calrero.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.calrero.base.utils.SchemeUtils;
import com.calrero.resume.activity.PortfolioInfoActivity;
import com.calrero.resume.activity.PortfolioLinkEditActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.LocalServer;
import server.ResumeHandler;

/** The job seeker adds a portfolio link (a malformed one is refused); the portfolio page shows it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PortfolioTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void savedLinkShowsOnThePortfolio() throws Exception {
        ResumeHandler.Resume resume = ResumeHandler.resume(ResumeHomeTest.login("13700137033"));
        SchemeUtils.startPortFoilActivity();
        Activity portfolio = ResumeHomeTest.next();
        assertEquals(PortfolioInfoActivity.class, portfolio.getClass());
        // Waits until the portfolio request has been sent, then awaits its answer, so the empty
        // link entry exists before it is clicked.
        for (int i = 0; i < 100 && LocalServer.requests("cresume.get-portfolio").isEmpty(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        AppScreens.awaitAnswers();
        portfolio.findViewById(R.id.portfolio_link_layout).findViewById(R.id.ll_brief_empty).performClick();
        Activity edit = ResumeHomeTest.next();
        assertEquals(PortfolioLinkEditActivity.class, edit.getClass());
        EditText link = edit.findViewById(R.id.et_portfolio_link);
        AppScreens.write(edit, "portfolio-link");

        // Text without a scheme is refused: the toast below must appear and the page must not
        // finish.
        link.setText("作品集");
        edit.findViewById(android.R.id.button1).performClick();
        // showedCustomToast matches both the message and the tv_toast view id, so the page's
        // custom toast layout is what is checked.
        for (int i = 0; i < 100 && !ShadowToast.showedCustomToast("请输入正确的作品链接", R.id.tv_toast); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertTrue(ShadowToast.showedCustomToast("请输入正确的作品链接", R.id.tv_toast));
        assertTrue(!edit.isFinishing());

        // A full https link is accepted, and the page finishing marks the save as done.
        link.setText("https://works.example.com/linxiaoyu");
        edit.findViewById(android.R.id.button1).performClick();
        for (int i = 0; i < 100 && !edit.isFinishing(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        // The server record holds the link exactly as typed.
        assertEquals("https://works.example.com/linxiaoyu", resume.portfolioLink);

        SchemeUtils.startPortFoilActivity();
        portfolio = ResumeHomeTest.next();
        // waitFor uses only the host part, while the assertion below checks the full link in the
        // visible text.
        ResumeHomeTest.waitFor(portfolio, "works.example.com");
        String text = AppScreens.visibleText(portfolio);
        assertTrue(text, text.contains("https://works.example.com/linxiaoyu"));
        AppScreens.write(portfolio, "portfolio");

        // the saved link shows on the resume home
        SchemeUtils.startResumeHomeActivity(resume.resId);
        Activity home = ResumeHomeTest.next();
        ResumeHomeTest.waitFor(home, "works.example.com");
        // Scrolls to resume_file so the link section is on screen before its text is read.
        ResumeHomeTest.scrollTo(home, R.id.resume_file);
        AppScreens.write(home, "home-portfolio");
        String shown = AppScreens.visibleText(home);
        assertTrue(shown, shown.contains("https://works.example.com/linxiaoyu"));
    }
}
