/*
 * Logs in, writes a small UTF-8 text resume into the app's files directory and uploads it through
 * the attachment page, then checks that the parse page shows the self description read from it and
 * that confirming it sets that text on the server's copy of the resume. The helper uploaded drives
 * the upload: it answers the file-select check page's picker request with the file's URI, waits
 * until the server records the attachment, and asks for the attachment page once more, so the test
 * picks up that page with next(). Last, the resume home must list the uploaded file.
 */
package com.calrero.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.calrero.base.activity.FileSelectCheckActivity;
import com.calrero.base.fragment.builder.PortfolioFileBuilder;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.resume.activity.ResumeParseProcessActivity;
import com.calrero.resume.activity.ResumePortfolioFileActivity;
import com.ellaria.uicomponent.widget.buttoncombination.LPTenoButtonCombination;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.LocalServer;
import server.ResumeHandler;

/** The job seeker (phone set to Chinese) uploads a resume file; what the server parses from it is offered for the online resume and saved there. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN")
public class ResumeImportTest {

    /**
     * Runs after each test, even a failed one, so the server that login started does not outlive
     * the test.
     */
    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void parsedSelfDescriptionIsSynced() throws Exception {
        ResumeHandler.Resume resume = uploaded("13700137036");
        Activity upload = ResumeHomeTest.next();
        // waitFor never fails by itself; it gives up after 100 rounds, and the asserts that follow
        // report the failure.
        ResumeHomeTest.waitFor(upload, "立即同步");
        AppScreens.write(upload, "attachment-upload");
        // The tip layout leads to the parse-process page, which must show the description parsed
        // from the file.
        upload.findViewById(R.id.portfolio_tip_layout).performClick();
        Activity process = ResumeHomeTest.next();
        assertEquals(ResumeParseProcessActivity.class, process.getClass());
        ResumeHomeTest.waitFor(process, "八年用户研究经验");
        AppScreens.write(process, "parse-process");
        String text = AppScreens.visibleText(process);
        assertTrue(text, text.contains("八年用户研究经验，擅长定性访谈与可用性测试"));

        ((LPTenoButtonCombination) process.findViewById(R.id.bottom_btns)).getRightButton().performClick();
        for (int i = 0; i < 100 && resume.selfDescr == null; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertEquals("八年用户研究经验，擅长定性访谈与可用性测试", resume.selfDescr);

        // the uploaded attachment shows on the resume home
        SchemeUtils.startResumeHomeActivity(resume.resId);
        Activity home = ResumeHomeTest.next();
        ResumeHomeTest.waitFor(home, "林晓雨的简历");
        // The file row sits lower on the home, so it is scrolled to the top before the visible
        // text is read.
        ResumeHomeTest.scrollTo(home, R.id.resume_file);
        AppScreens.write(home, "home-attachment");
        String shown = AppScreens.visibleText(home);
        assertTrue(shown, shown.contains("林晓雨的简历.txt"));
    }

    /** Logs in, uploads the resume file as the attachment resume and opens the attachment page again. */
    static ResumeHandler.Resume uploaded(String tel) throws Exception {
        ResumeHandler.Resume resume = ResumeHandler.resume(ResumeHomeTest.login(tel));
        // Both storage permissions are granted before any page asks for them.
        shadowOf(AppScreens.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File cv = new File(AppScreens.app().getFilesDir(), "林晓雨的简历.txt");
        Files.write(cv.toPath(), "林晓雨\n自我评价：八年用户研究经验，擅长定性访谈与可用性测试\n".getBytes(StandardCharsets.UTF_8));

        SchemeUtils.statResumePortfolioFileActivity(new PortfolioFileBuilder().setType(1).setNeedGetFileForNet(true));
        Activity upload = ResumeHomeTest.next();
        assertEquals(ResumePortfolioFileActivity.class, upload.getClass());
        upload.findViewById(R.id.tv_upload_file_select).performClick();
        Activity check = ResumeHomeTest.next();
        assertEquals(FileSelectCheckActivity.class, check.getClass());
        Intent picker = shadowOf(check).getNextStartedActivityForResult().intent;
        shadowOf(check).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cv)));
        // The upload gets 200 rounds instead of 100. The loop ends as soon as the handler has
        // stored the attachment.
        for (int i = 0; i < 200 && resume.attachment == null; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertEquals("林晓雨的简历.txt", resume.attachment.fileName);
        // This page is not taken here. It is left for the caller's next() call.
        SchemeUtils.statResumePortfolioFileActivity(new PortfolioFileBuilder().setType(1).setNeedGetFileForNet(true));
        return resume;
    }
}
