package com.calrero.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calrero.recruit.RecruitHomeTest;
import com.calrero.resume.activity.ResumeParseProcessActivity;
import com.calrero.widget.titlebar.TDTitleBar;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.LocalServer;
import server.ResumeHandler;

/**
 * The attachment resume's 更多 sheet (同步到简历, 重命名, 删除, 取消): 同步到简历 parses the file again and offers what it holds for the online resume;
 * 返回 from the sync asks for feedback on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN")
public class AttachmentSheetTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void sheetSyncOffersTheParsedText() throws Exception {
        ResumeHandler.Resume resume = ResumeImportTest.uploaded("13700137037");
        Activity upload = ResumeHomeTest.next();
        ResumeHomeTest.waitFor(upload, "林晓雨的简历");
        // 修改 (the attachment's more action) opens the sheet; 同步到简历 parses the file again
        upload.findViewById(R.id.iv_portfolio_attach_action).performClick();
        AppScreens.idle();
        java.util.List<android.app.Dialog> shown = AppScreens.shownDialogs();
        android.view.View sheet = shown.get(shown.size() - 1).getWindow().getDecorView();
        AppScreens.write(upload, "attachment-sheet");
        String text = AppScreens.visibleText(upload);
        assertTrue(text, text.contains("同步到简历\n重命名\n删除\n取消"));
        RecruitHomeTest.tap(sheet, "同步到简历");
        Activity process = ResumeHomeTest.next();
        assertEquals(ResumeParseProcessActivity.class, process.getClass());
        assertEquals("2", LocalServer.requests("cresume.attachment.sync-resume").get(0).response.getAsJsonObject("data").get("completed").getAsString());
        ResumeHomeTest.waitFor(process, "八年用户研究经验");
        assertTrue(AppScreens.visibleText(process).contains("八年用户研究经验，擅长定性访谈与可用性测试"));

        // 返回 leaves the sync; a sheet asks about it by the parts the file gave, and keeps what is ticked
        ((TDTitleBar) process.findViewById(R.id.resume_title_bar)).getLeftImageView().performClick();
        ResumeHomeTest.waitFor(upload, "同步结果是否满意？");
        shown = AppScreens.shownDialogs();
        sheet = shown.get(shown.size() - 1).getWindow().getDecorView();
        AppScreens.write(upload, "sync-feedback");
        ResumeWorkItemTest.find(sheet, "自我评价").performClick();
        RecruitHomeTest.tap(sheet, "提交");
        for (int i = 0; i < 100 && resume.syncFeedback.size() == 0; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertEquals("自我评价", resume.syncFeedback.get(0).getAsJsonObject().get("content").getAsString());
        assertTrue(resume.syncFeedback.get(0).getAsJsonObject().get("isCheck").getAsBoolean());
    }
}
