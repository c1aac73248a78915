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

import server.LocalServer;
import server.ResumeHandler;

/**
 * J30: 我的简历 → 更多 → 切换语言 offers to create the English resume; once made, the switch opens it,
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
        ResumeHandler.Resume resume = ResumeHandler.resume(ResumeHomeTest.login("13700137030"));
        resume.baseInfo.addProperty("realName", "陈思远");
        SchemeUtils.startResumeHomeActivity(resume.resId);
        Activity home = ResumeHomeTest.next();
        ResumeHomeTest.waitFor(home, "陈思远");

        tapMore(home, "切换语言");
        ResumeHomeTest.waitFor(home, "确定创建英文简历吗？");
        AppScreens.write(home, "J30-create-english");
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
        AppScreens.write(english, "J30-english-resume");
        assertTrue(AppScreens.visibleText(english).contains("Please input name"));

        // 更多 → 设为默认简历: the English resume becomes the default, and the page reloads it as the default
        int loads = detailsOf(enId);
        tapMore(english, "设为默认简历");
        for (int i = 0; i < 100 && detailsOf(enId) == loads; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertTrue(resume.englishDefault);
        List<LocalServer.Request> loaded = LocalServer.requests("cresume.app.my-detail");
        assertTrue(loaded.get(loaded.size() - 1).response.getAsJsonObject("data").get("isDefaultRes").getAsBoolean());
    }

    /** 更多 → the sheet's item with this text. */
    private static void tapMore(Activity home, String item) throws Exception {
        home.findViewById(R.id.resume_more).performClick();
        AppScreens.idle();
        List<Dialog> shown = AppScreens.shownDialogs();
        RecruitHomeTest.tap(shown.get(shown.size() - 1).getWindow().getDecorView(), item);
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
