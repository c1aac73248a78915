/*
 * Drives a recruiter through chatting with a job seeker found among saved resumes, against the
 * local server. The seeker's resume is opened by an in-app link and saved, the saved list opens it
 * again, and 立即沟通 leads through the job picker to the chat. Each step waits for the server request
 * it triggers, and the request counts add up over the whole test, so later waits expect higher
 * numbers.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.calrero.imdata.core.IMInfoManager;
import com.calrero.recruit.activity.ChatActivityV2;
import com.calrero.recruit.activity.SelectToChatJobWithResumeActivityV5;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.net.URLEncoder;

import server.LocalServer;
import server.PassportHandler;
import server.ResumeHandler;

/**
 * A resume opened from 收藏的简历 offers 立即沟通; it asks for the job to chat for, and the
 * chat opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CollectedResumeChatTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void chatFromCollectedResume() throws Exception {
        Activity home = RecruitHomeTest.recruiterHome("13800000357");
        ResumeHandler.Resume seeker = ResumeHandler.resume(PassportHandler.addAccount("13900000357", null, null));
        seeker.baseInfo.addProperty("realName", "陈晨");
        // The link's params carry the resume id and the seeker's name, and are URL-encoded at the
        // next line because they travel inside a query parameter.
        String params = "{\"resId\":\"" + seeker.resId + "\",\"userName\":\"陈晨\",\"refer\":\"1\"}";
        SchemeManager.getInstance().execute(home, Uri.parse("lpre://lp/p/resumeDetail?params=" + URLEncoder.encode(params, "UTF-8")));
        Activity linked = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("rresume.crecruit.resumeview.detail-v2", 1);
        RecruitHomeTest.tap(linked, R.id.collect_layout);
        RecruitHomeTest.waitFor("resmgt.crecruit.favorite.add", 1);
        // The linked detail page is closed and the main thread idled, so the collections link
        // opens from the recruiter home.
        linked.finish();
        AppScreens.idle();

        SchemeManager.getInstance().execute(home, Uri.parse("lpre://lp/p/resumeCollections"));
        Activity collections = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("resmgt.crecruit.favorite.get-list", 1);
        RecruitHomeTest.tap(collections.getWindow().getDecorView(), "陈晨");
        Activity detail = RecruitHomeTest.next();
        // The count is 2 because the first detail request came from the linked page and this one
        // from the saved list.
        RecruitHomeTest.waitFor("rresume.crecruit.resumeview.detail-v2", 2);
        // The app is brought to the foreground, then the test waits until the IM manager holds an
        // id, so 立即沟通 starts with one set.
        RecruitApplication.getInstance().onAppToForeground(detail);
        RecruitChatTest.waitUntil(() -> !TextUtils.isEmpty(IMInfoManager.getInstance().getImId()));
        AppScreens.write(detail, "collected-resume-detail");
        RecruitHomeTest.tap(detail.getWindow().getDecorView(), "立即沟通");
        Activity picker = RecruitHomeTest.next();
        assertEquals(SelectToChatJobWithResumeActivityV5.class, picker.getClass());
        RecruitHomeTest.waitFor("im.crecruit.common.get-chat-job-list", 1);
        // The to-chat requests seen so far are counted so the wait targets the next one and
        // get(asked) reads its response: with none before, it waits for one and reads index 0.
        int asked = LocalServer.requests("im.crecruit.chat.to-chat").size();
        Thread.sleep(600);
        RecruitHomeTest.tap(picker, R.id.complete);
        RecruitHomeTest.waitFor("im.crecruit.chat.to-chat", asked + 1);
        assertEquals("0", LocalServer.requests("im.crecruit.chat.to-chat").get(asked).response.get("code").getAsString());
        // The IM id request comes before the chat page is checked.
        RecruitHomeTest.waitFor("im.crecruit.base.imid", 1);
        Activity chat = RecruitHomeTest.next();
        assertEquals(ChatActivityV2.class, chat.getClass());
        RecruitHomeTest.settle();
        AppScreens.write(chat, "collected-resume-chat");
    }
}
