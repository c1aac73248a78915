/*
 * Seeds a job seeker with a job want, saves resume ids in the app as if from an earlier visit, and
 * seeds one job whose position code differs from the want's. It opens today's matches from the
 * message tab and waits for the today request. It then expects the empty-day text without that
 * job, and a visible 修改期望职位 button. Tapping the button must open the job-wish page, which lists
 * the want once its request is answered.
 */
package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.calrero.base.bean.ResumeBriefInfoBean;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.recruit.RecruitHomeTest;
import com.calrero.resume.activity.ResumeApplyWishHomeActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.HomeHandler;
import server.JobsHandler;
import server.LocalServer;
import server.PassportHandler;
import server.ResumeHandler;

/** On a day with no job for the job seeker's wish, today's matches offer 修改期望职位, which opens the job wishes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TodayMatchEmptyTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void noMatchOffersTheJobWishes() throws Exception {
        PassportHandler.Account account = HomeTests.loggedIn("13900139125");
        HomeHandler.addJobWant(account.id, "N010101", "010", 15000, 25000);
        // the job seeker's resume ids, as the app keeps them from an earlier visit
        ResumeBriefInfoBean ids = new ResumeBriefInfoBean();
        // A single resume, whose default id and zh id are both the one the server holds for this
        // account.
        ids.number = 1;
        // Taken from the server's resume for this account, so the id the app keeps matches one the
        // server knows.
        ids.defaultResId = ResumeHandler.resume(account).resId;
        ids.zhResId = ids.defaultResId;
        ResumeInfoManager.getInstance().saveResumeInfo(ids);
        // Its position code differs from the job want's, so today's matches have nothing to offer.
        JobsHandler.addJob("电话销售", "N020101", "010", 5000, 8000, "远航贸易");
        Activity home = HomeTests.home();

        RecruitHomeTest.tap(home.getWindow().getDecorView(), "消息");
        RecruitHomeTest.tap(home.getWindow().getDecorView(), "今日速配");
        Activity page = HomeTests.next();
        HomeTests.waitFor("csearch.clam.app-recommend-today", 1);
        AppScreens.write(page, "today-match-empty");
        String text = AppScreens.visibleText(page);
        assertTrue(text, text.contains("今日暂无速配职位") && !text.contains("电话销售"));
        TextView button = page.findViewById(R.id.tv_btn_modify_desired_position);
        assertNotNull(button);
        // isShown requires the button and all its ancestors to be visible; a width and height
        // above zero rule out a collapsed layout.
        assertTrue("the button shows", button.isShown() && button.getWidth() > 0 && button.getHeight() > 0);

        RecruitHomeTest.tap(page.getWindow().getDecorView(), "修改期望职位");
        Activity wishes = HomeTests.next();
        assertEquals(ResumeApplyWishHomeActivity.class, wishes.getClass());
        HomeTests.waitFor("cresume.app.get-job-want-list", 1);
        AppScreens.write(wishes, "today-match-empty-wishes");
        // The wish list is read only after its request is answered, and it must show the job want
        // by its title.
        assertTrue(AppScreens.visibleText(wishes), AppScreens.visibleText(wishes).contains("Java开发工程师"));
    }
}
