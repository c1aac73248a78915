package com.calrero.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.calrero.base.utils.SchemeUtils;
import com.calrero.recruit.RecruitHomeTest;
import com.calrero.resume.activity.ResumeHomeActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import server.HomeHandler;
import server.LocalServer;
import server.PassportHandler;
import server.ResumeHandler;

/**
 * 我的简历 → 更多 → 切换语言 offers to create the English resume; once made, the switch opens it,
 * and its 更多 → 设为默认简历 makes it the default.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EnglishResumeTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void englishResumeIsMadeAndOpened() throws Exception {
        PassportHandler.Account account = ResumeHomeTest.login("13700137030");
        // a registered job seeker, whose resume ids the server answers
        HomeHandler.addJobSeeker(account, null);
        ResumeHandler.Resume resume = ResumeHandler.resume(account);
        resume.baseInfo.addProperty("realName", "陈思远");
        SchemeUtils.startResumeHomeActivity(resume.resId);
        Activity home = ResumeHomeTest.next();
        ResumeHomeTest.waitFor(home, "陈思远");

        tapMore(home, "切换语言");
        ResumeHomeTest.waitFor(home, "确定创建英文简历吗？");
        AppScreens.write(home, "create-english");
        List<Dialog> shown = AppScreens.shownDialogs();
        RecruitHomeTest.tap(shown.get(shown.size() - 1).getWindow().getDecorView(), "确定");
        Activity english = ResumeHomeTest.next();
        assertEquals(ResumeHomeActivity.class, english.getClass());
        assertTrue(resume.englishResume != null);
        String enId = resume.englishResume.resId;
        assertEquals(enId, LocalServer.requests("cresume.app.create").get(0).response.getAsJsonObject("data").get("res_id").getAsString());
        for (int i = 0; i < 100 && detailsOf(enId) == 0; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertTrue("the new home loads the English resume", detailsOf(enId) > 0);
        // the English resume's own page: no name yet, asked for in English
        ResumeHomeTest.waitFor(english, "Please input name");
        AppScreens.write(english, "english-resume");
        assertTrue(AppScreens.visibleText(english).contains("Please input name"));

        // 更多 → 设为默认简历: the English resume becomes the default, and the page shows it at once:
        // its 更多 offers 扫描编辑简历 (the default resume's item) in place of 设为默认简历
        int loads = detailsOf(enId);
        tapMore(english, "设为默认简历");
        for (int i = 0; i < 100 && detailsOf(enId) == loads; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertTrue(resume.englishDefault);
        // the sheet is opened again until the reloaded page has its answer
        String more = "";
        for (int i = 0; i < 100 && !more.contains("扫描编辑简历"); i++) {
            if (i > 0) {
                List<Dialog> sheets = AppScreens.shownDialogs();
                sheets.get(sheets.size() - 1).dismiss();
                Thread.sleep(50);
                AppScreens.idle();
            }
            more(english);
            more = AppScreens.visibleText(english);
        }
        AppScreens.write(english, "english-default");
        assertTrue(more, more.contains("扫描编辑简历") && !more.contains("设为默认简历"));
    }

    /** 更多 → the sheet's item with this text. */
    private static void tapMore(Activity home, String item) throws Exception {
        RecruitHomeTest.tap(more(home), item);
    }

    /** Opens 更多's sheet. */
    private static android.view.View more(Activity home) {
        home.findViewById(R.id.resume_more).performClick();
        AppScreens.idle();
        List<Dialog> shown = AppScreens.shownDialogs();
        return shown.get(shown.size() - 1).getWindow().getDecorView();
    }

    /** How many loads of this resume were answered. */
    private static int detailsOf(String resId) {
        int n = 0;
        for (LocalServer.Request r : LocalServer.requests("cresume.app.my-detail")) {
            if (resId.equals(r.str("resId")) && r.response != null && "0".equals(r.response.get("code").getAsString())) {
                n++;
            }
        }
        return n;
    }
}
