/*
 * Runs the portfolio attachment flow end to end under Robolectric. A text file is written to app
 * storage, the portfolio page opens the upload page, and the file-select check activity's
 * ACTION_OPEN_DOCUMENT request is answered with that file's URI. The test polls the server-side
 * resume record until it holds the upload, then renames the file through the action sheet and
 * input dialog, waits for the second save request, and confirms the new name on the record and on
 * a reopened portfolio page. Each wait loop sleeps and pumps the looper for a bounded number of
 * tries, then leaves the next assertion to fail.
 */
package com.calrero.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.calrero.base.activity.FileSelectCheckActivity;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.recruit.RecruitHomeTest;
import com.calrero.resume.activity.PortfolioInfoActivity;
import com.calrero.resume.activity.ResumePortfolioFileActivity;
import com.calrero.td.base.widget.LeftRightBtnLayout;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import server.LocalServer;
import server.ResumeHandler;

/** The job seeker picks a file as the portfolio attachment; it is uploaded, saved and renamed, and the portfolio page shows it under the new name. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PortfolioFileTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void pickedFileIsAttachedToThePortfolio() throws Exception {
        ResumeHandler.Resume resume = ResumeHandler.resume(ResumeHomeTest.login("13700137034"));
        // Storage permissions are granted up front, before the upload page is reached.
        shadowOf(AppScreens.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The file is real and readable, so Uri.fromFile below points at content that can be
        // compared byte for byte after the upload.
        File works = new File(AppScreens.app().getFilesDir(), "设计作品集.txt");
        Files.write(works.toPath(), "品牌视觉与界面设计作品，2019-2024".getBytes(StandardCharsets.UTF_8));

        SchemeUtils.startPortFoilActivity();
        Activity portfolio = ResumeHomeTest.next();
        assertEquals(PortfolioInfoActivity.class, portfolio.getClass());
        // Waits until the portfolio request has been sent, so awaitAnswers has a call to wait on
        // before the empty attachment entry is clicked.
        for (int i = 0; i < 100 && LocalServer.requests("cresume.get-portfolio").isEmpty(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        AppScreens.awaitAnswers();
        portfolio.findViewById(R.id.portfolio_attach_layout).findViewById(R.id.ll_brief_empty).performClick();
        Activity upload = ResumeHomeTest.next();
        assertEquals(ResumePortfolioFileActivity.class, upload.getClass());
        upload.findViewById(R.id.tv_upload_file_select).performClick();
        Activity check = ResumeHomeTest.next();
        assertEquals(FileSelectCheckActivity.class, check.getClass());
        // The intent the check activity started for a result is read back and answered directly
        // with RESULT_OK and the file's URI, as the system picker would answer.
        Intent picker = shadowOf(check).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(check).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(works)));
        // Up to 200 tries of 50 ms, about ten seconds, because the file must be read, uploaded and
        // saved before portfolioFile is set.
        for (int i = 0; i < 200 && resume.portfolioFile == null; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertEquals("设计作品集.txt", resume.portfolioFile.fileName);
        AppScreens.idle();
        AppScreens.write(upload, "portfolio-file-page");
        assertEquals("品牌视觉与界面设计作品，2019-2024", new String(resume.portfolioFile.content, StandardCharsets.UTF_8));

        // ⋯ → 重命名: the file keeps the new name
        upload.findViewById(R.id.iv_portfolio_attach_action).performClick();
        AppScreens.idle();
        List<Dialog> shown = AppScreens.shownDialogs();
        RecruitHomeTest.tap(shown.get(shown.size() - 1).getWindow().getDecorView(), "重命名");
        shown = AppScreens.shownDialogs();
        Dialog rename = shown.get(shown.size() - 1);
        ((EditText) rename.findViewById(com.calrero.td.base.R.id.et_input)).setText("品牌设计作品");
        AppScreens.write(upload, "portfolio-file-rename");
        ((LeftRightBtnLayout) rename.findViewById(com.calrero.td.base.R.id.lefRightBtnLayout)).getTvRight().performClick();
        // The rename counts as saved once a second save-portfolio-file request is recorded; the
        // first one came from the upload.
        for (int i = 0; i < 100 && LocalServer.requests("cresume.save-portfolio-file").size() < 2; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        // The typed name has no extension and the stored name keeps the original one: 品牌设计作品
        // becomes 品牌设计作品.txt.
        assertEquals("品牌设计作品.txt", resume.portfolioFile.fileName);

        // A new portfolio page is opened so the name is read back from the server rather than from
        // the upload page's own state.
        SchemeUtils.startPortFoilActivity();
        portfolio = ResumeHomeTest.next();
        ResumeHomeTest.waitFor(portfolio, "品牌设计作品");
        String text = AppScreens.visibleText(portfolio);
        assertTrue(text, text.contains("品牌设计作品"));
        AppScreens.write(portfolio, "portfolio-file");
    }
}
