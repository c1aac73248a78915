/*
 * Follows the self-description links from the resume home. An update dialog is shown directly on
 * the home, and its 优化简历 entry must start the web action that loads the optimise address. The web
 * page's JavaScript bridge is then called by reflection to open the self-description page. That
 * page's 去完善 must start the same web action with the adviser address. webPage resolves each web
 * intent through the manifest, starts it explicitly and waits for the address it loads.
 */
package com.calrero.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.calrero.apply.WebViewPageTest;
import com.calrero.apply.activity.CommonWebViewActivity;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.recruit.RecruitHomeTest;
import com.calrero.resume.activity.SelfDescriptionViewActivity;
import com.calrero.resume.model.ResumeURLConstants;
import com.calrero.resume.widget.ResumeUpdateDialogFragment;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import server.LocalServer;
import server.ResumeHandler;

/**
 * The resume home's update dialog (as 更新简历 opens it) links to the optimisation page; that
 * page's bridge opens the self description, whose 去完善 opens the writing advice, each in the web page
 * that the manifest finds for the web action.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelfDescriptionAdviceTest {

    /**
     * Runs after each test, pass or fail, so the local server is stopped before the next one.
     */
    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void adviceLinksOpenTheWebPage() throws Exception {
        ResumeHandler.Resume resume = ResumeHandler.resume(ResumeHomeTest.login("13700137067"));
        resume.baseInfo.addProperty("realName", "周明");
        SchemeUtils.startResumeHomeActivity(resume.resId);
        Activity home = ResumeHomeTest.next();
        ResumeHomeTest.waitFor(home, "周明");
        // The dialog is built and shown here instead of through the home's button, with the
        // optimise code that also fills the expected address below.
        new ResumeUpdateDialogFragment.Builder().setResumeTopCode("R000014254").setResumeOptimizeCode("R000014247")
                .create().safeShow((FragmentActivity) home);
        AppScreens.idle();
        View dialog = AppScreens.shownDialogs().get(AppScreens.shownDialogs().size() - 1).getWindow().getDecorView();
        RecruitHomeTest.tap(dialog, "优化简历");
        // The expected address is the optimise page template formatted with the same optimise code
        // given to the dialog.
        Activity web = webPage(String.format(ResumeURLConstants.H5_RESUME_OPTIMIZE, "R000014247"));

        // the page's bridge call (type 47) opens the Chinese resume's self description
        Object bridge = shadowOf(WebViewPageTest.webView(web.getWindow().getDecorView())).getJavascriptInterface("tongdao");
        // The bridge is held only as an Object, so its callbackFromH5 method is looked up and
        // called by reflection with the JSON the page would send.
        bridge.getClass().getMethod("callbackFromH5", String.class).invoke(bridge, "{\"type\":47,\"lanKind\":0}");
        AppScreens.idle();
        Activity self = ResumeHomeTest.next();
        assertEquals(SelfDescriptionViewActivity.class, self.getClass());
        AppScreens.write(self, "self-description-advice");
        RecruitHomeTest.tap(self.getWindow().getDecorView(), "去完善");
        web = webPage(ResumeURLConstants.RESUME_ADVISER_SELF_DESCRIPTION);
        AppScreens.write(web, "self-description-advice-page");
    }

    /** Starts what the manifest finds for the web action the app asked for, and checks the address it loads. */
    private static Activity webPage(String url) throws Exception {
        // Takes the next intent the application was asked to start, which must be the one the last
        // tap produced.
        Intent asked = shadowOf(AppScreens.app()).getNextStartedActivity();
        assertEquals("com.calrero.commonwebviewActicity", asked.getAction());
        ResolveInfo found = AppScreens.app().getPackageManager().resolveActivity(asked, 0);
        assertNotNull("an activity answers the web action", found);
        // The resolved activity is started by explicit class name from a copy of the intent, and
        // must be the common web view activity.
        Activity page = AppScreens.start(new Intent(asked).setClassName(AppScreens.app(), found.activityInfo.name));
        assertEquals(CommonWebViewActivity.class, page.getClass());
        ShadowWebView shown = shadowOf(WebViewPageTest.webView(page.getWindow().getDecorView()));
        // Polls up to about 5 s, 100 rounds of 50 ms, until the web view reports a loaded address.
        for (int i = 0; i < 100 && shown.getLastLoadedUrl() == null; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        // Compares the whole address, so any extra query parameter would fail the test.
        assertEquals(url, shown.getLastLoadedUrl());
        return page;
    }
}
