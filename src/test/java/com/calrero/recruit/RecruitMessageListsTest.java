/*
 * Seeds one job seeker whose actions feed each list on the recruiter's message tab, then opens
 * every list page and the job filter and checks what they show. The seeker wants the same codes as
 * the recruiter's new job at 15000 to 20000, has an interest time and an application for that job,
 * and wrote a message. That gives each list a row to show. Each page check waits for its own
 * server action before reading the visible text.
 */
package com.calrero.recruit;

import static com.calrero.recruit.RecruitChatTest.waitUntil;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.ChatHandler;
import server.HomeHandler;
import server.JobsHandler;
import server.LocalServer;
import server.MqttBroker;
import server.PassportHandler;
import server.RecruitHandler;

/** The lists on the recruiter's message tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecruitMessageListsTest {

    @After
    public void stopServers() {
        MqttBroker.stop();
        LocalServer.stop();
    }

    /**
     * The lists on the message tab, from what job seekers did: 对我感兴趣的人 (a job seeker who saw
     * the recruiter's job), 新加入的人 (job seekers who joined this week), 系统消息 (the job posted), and
     * 筛选 by the job, which keeps the chat of the job seeker who applied to it.
     */
    @Test
    public void messageTabLists() throws Exception {
        LocalServer.start();
        MqttBroker.start();
        Activity home = RecruitHomeTest.recruiterHome("13800000065");
        PassportHandler.Account recruiter = PassportHandler.account("13800000065");
        PassportHandler.Account seeker = PassportHandler.addAccount("13700000065", "李明", null);
        long jobId = RecruitHandler.addJob(recruiter, "产品经理", "010020", "010", 20000, 30000).id;
        HomeHandler.addJobWant(seeker.id, "010020", "010", 15000, 20000);
        // The interest key joins seeker id and job id with "|", stamped with the current time.
        JobsHandler.interestTimes.put(seeker.id + "|" + jobId, System.currentTimeMillis());
        // applied maps the seeker id to a mutable set holding the new job's id; the later filter
        // by that job expects this seeker's chat.
        JobsHandler.applied.put(seeker.id, new java.util.HashSet<>(java.util.Collections.singleton(jobId)));
        ChatHandler.say(ChatHandler.imId(seeker, "0"), ChatHandler.imId(recruiter, "1"), "您好，我投递了您的职位");
        // The chat is brought online before the tab opens, so the contact load can show the seeded
        // message.
        RecruitChatTest.imOnline(home, recruiter);
        RecruitHomeTest.tap(home, R.id.tab_message);
        RecruitHomeTest.waitFor("im.crecruit.base.init-load-contacts", 1);
        waitUntil(() -> AppScreens.visibleText(home).contains("您好，我投递了您的职位"));

        // Each pair is a row label and the server action its page must call.
        String[][] lists = {{"对我感兴趣的人", "job.zzapp.get-interest-me-users"}, {"新加入的人", "app.recommend.recommend-new-seekers"},
                {"系统消息", "cmsg.recruit.get-recruit-secretary-list"}};
        for (String[] list : lists) {
            RecruitHomeTest.tap(home.getWindow().getDecorView(), list[0]);
            Activity page = RecruitHomeTest.next();
            RecruitHomeTest.waitFor(list[1], 1);
            String shown = AppScreens.visibleText(page);
            AppScreens.write(page, list[0]);
            // a job seeker's row shows the salary it wants
            assertTrue(shown, shown.contains("产品经理") && (list[0].equals("系统消息") || (shown.contains(seeker.tel) || shown.contains("李明")) && shown.contains("15-20k")));
            // Finishing returns to the tab, so the next label is tapped there.
            page.finish();
            AppScreens.idle();
        }

        RecruitHomeTest.tap(home, R.id.tv_filter);
        RecruitHomeTest.waitFor("im.crecruit.base.filter-tags", 1);
        AppScreens.write(home, "filter");
        View filter = RecruitVideoCallTest.dialog("沟通职位").getWindow().getDecorView();
        // The option is tapped by its full label, job title and city joined by a middle dot,
        // before confirming the filter.
        RecruitHomeTest.tap(filter, "产品经理·北京");
        filter.findViewById(R.id.tv_confirm).performClick();
        Activity result = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("im.crecruit.base.filter-contacts", 1);
        AppScreens.write(result, "filter-result");
        assertTrue(AppScreens.visibleText(result).contains("您好，我投递了您的职位"));
    }

}
