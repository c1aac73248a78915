/*
 * Checks that reporting a job from its detail page reaches the server with the job's type, id and
 * reason. After the detail is opened from the home list, the test taps report and waits for the
 * web page's URL. It then plays the page's form itself: it fetches that URL's HTML over HTTP,
 * collects the hidden fields and one reason, and posts them to the form's action. Finally the
 * reports recorded by the handler are compared with the job.
 */
package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.calrero.apply.activity.CommonWebViewActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.HomeHandler;
import server.JobsHandler;
import server.JobsMoreHandler;
import server.LocalServer;
import server.PassportHandler;

/** The job detail's report button opens the report page for the job; the reason picked there is reported. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReportJobTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void reportFromDetail() throws Exception {
        PassportHandler.Account account = HomeTests.loggedIn("13900139026");
        HomeHandler.addJobWant(account.id, "N010101", "010", 15000, 25000);
        JobsHandler.Job job = JobsHandler.addJob("Java开发工程师", "N010101", "010", 15000, 25000, "云帆科技");
        Activity home = HomeTests.home();
        HomeTests.detailGuidesSeen();
        HomeTests.tapRow(home, "Java开发工程师");
        Activity detail = HomeTests.next();
        HomeTests.waitFor("job.capp.job.job-detail", 1);
        AppScreens.write(detail, "report-job-detail");

        HomeTests.tap(detail, R.id.report);
        Activity page = HomeTests.next();
        assertEquals(CommonWebViewActivity.class, page.getClass());
        ShadowWebView web = shadowOf(WebViewPageTest.webView(page.getWindow().getDecorView()));
        // The WebView loads its URL asynchronously; 100 polls of 50 ms each give it about five
        // seconds.
        for (int i = 0; i < 100 && web.getLastLoadedUrl() == null; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        String url = web.getLastLoadedUrl();
        AppScreens.write(page, "report-job-page");
        // The trailing & requires another parameter after the id, so a longer id that only starts
        // with this one does not match.
        assertTrue(url, url.contains("/report/?from=app&type=job&id=" + job.id + "&"));

        // What the page's form sends when the job seeker picks a reason and submits.
        String html;
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes next() return the whole stream as a single token.
            html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        StringBuilder form = new StringBuilder();
        // Only hidden inputs whose attributes appear as type, then name, then value are picked up.
        // Values are URL-encoded but names are not. Each pair ends with &, so the reason appended
        // last needs no separator after it.
        Matcher hidden = Pattern.compile("type=\"hidden\" name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(html);
        while (hidden.find()) {
            form.append(hidden.group(1)).append('=').append(URLEncoder.encode(hidden.group(2), "UTF-8")).append('&');
        }
        // This matches the radio value whose label 虚假职位信息 follows the input's closing > directly;
        // the assertions below expect that value to be 1.
        Matcher reason = Pattern.compile("name=\"reason\" value=\"(\\w+)\">虚假职位信息").matcher(html);
        assertTrue(html, reason.find());
        form.append("reason=").append(reason.group(1));
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(html);
        assertTrue(action.find());
        // The action is resolved against the page URL, so a relative action posts to the same
        // local server.
        HttpURLConnection post = (HttpURLConnection) new URL(new URL(url), action.group(1)).openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = post.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, post.getResponseCode());

        assertEquals(1, JobsMoreHandler.reports.size());
        assertEquals("job", JobsMoreHandler.reports.get(0).type);
        assertEquals(String.valueOf(job.id), JobsMoreHandler.reports.get(0).id);
        assertEquals("1", JobsMoreHandler.reports.get(0).reason);
    }
}
