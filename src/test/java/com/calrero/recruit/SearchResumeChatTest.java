/*
 * Seeds a job seeker whose resume has one education and a start of work seven years back, then
 * searches resumes for a keyword. The test filters the results by education and work years, checks
 * that only the seeded resume remains and shows its education and years, and opens its detail.
 * 立即沟通 there leads to a job picker; confirming it sends to-chat for the first job in the picker's
 * list and opens the chat. The test waits on request counts and on views appearing, through
 * RecruitChatTest.waitUntil, at each step.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.calrero.imdata.core.IMInfoManager;
import com.calrero.recruit.activity.ChatActivityV2;
import com.calrero.recruit.activity.SelectToChatJobWithResumeActivityV5;
import com.calrero.td.base.utils.SPUtils;
import com.google.gson.JsonObject;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.HomeHandler;
import server.LocalServer;
import server.PassportHandler;
import server.ResumeHandler;

/**
 * The resume search results filtered by education (学历) and work years (工作年限, a job
 * seeker's from the start of work) show the resumes of those only, with their education and years; 聊一聊 on one of them asks for
 * the job to chat for, and the chat opens for the job picked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchResumeChatTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void filterThenChatForAJob() throws Exception {
        Activity home = RecruitHomeTest.recruiterHome("13800000255");
        // A new account is the job seeker whose resume the filter should keep.
        PassportHandler.Account account = PassportHandler.addAccount("13900000255", null, null);
        // started work 7 years ago: 5-10年
        HomeHandler.addJobSeeker(account, item("startJob", (java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 7) + "07"));
        ResumeHandler.Resume seeker = ResumeHandler.resume(account);
        seeker.baseInfo.addProperty("realName", "陈晨");
        seeker.workExperiences.add(item("compName", "云帆科技", "title", "产品运营", "start", "201907"));
        // The education entry carries both a degree code and its shown name 本科, which the filtered
        // result later displays.
        seeker.eduExperiences.add(item("school", "北京大学", "degree", "040", "degreeName", "本科", "start", "201509", "end", "201907"));
        // the results' one-time guide was seen
        SPUtils.put(AppScreens.app().getString(R.string.recruit_key_has_shown_guide_for_seacher_filter_guide), true);
        RecruitHomeTest.tap(home, R.id.fl_search_btn);
        Activity search = RecruitHomeTest.next();
        EditText input = search.findViewById(R.id.search_input);
        input.setText("产品");
        AppScreens.idle();
        // The search is started as the keyboard's search action would start it, not by a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppScreens.idle();
        Activity result = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("searchfront4r.app.search.resume.main", 1);
        // The unfiltered results must show an entry that the filter is expected to remove. Without
        // this wait the later absence check could pass on an empty page.
        RecruitChatTest.waitUntil(() -> RecruitHomeTest.find(result.getWindow().getDecorView(), "张华") != null);

        // 学历 本科, 工作年限 5-10年 → 确定: the search is made again with both, and only 陈晨 has them
        RecruitHomeTest.tap(result, R.id.education);
        Activity filter = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("searchfront4r.app.screening.consts", 1);
        // Both grids must hold more than one child, so the screening options from the server are
        // laid out before pick searches them.
        RecruitChatTest.waitUntil(() -> ((GridView) filter.findViewById(R.id.work_years)).getChildCount() > 1
                && ((GridView) filter.findViewById(R.id.edu_level)).getChildCount() > 1);
        pick(filter.findViewById(R.id.edu_level), "本科");
        pick(filter.findViewById(R.id.work_years), "5-10年");
        AppScreens.write(filter, "search-resume-filter");
        RecruitHomeTest.tap(filter, R.id.complete);
        // Confirming the filter sends a second search; the results are awaited until the seeded
        // name shows and the other no longer does.
        RecruitHomeTest.waitFor("searchfront4r.app.search.resume.main", 2);
        RecruitChatTest.waitUntil(() -> RecruitHomeTest.find(result.getWindow().getDecorView(), "陈晨") != null
                && !AppScreens.visibleText(result).contains("张华"));
        AppScreens.write(result, "search-resume-filtered");
        assertFalse(AppScreens.visibleText(result).contains("张华"));
        // Education and work years are shown joined by two spaces, a bar and two spaces.
        assertTrue(AppScreens.visibleText(result).contains("本科  |  5-10年"));
        // The filtered search (index 1) carries the work-year code list as sent by the filter
        // page.
        assertTrue(LocalServer.requests("searchfront4r.app.search.resume.main").get(1).data.toString().contains("\"workYearCodes\":[\"4\"]"));

        RecruitHomeTest.tap(result.getWindow().getDecorView(), "陈晨");
        Activity detail = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("rresume.crecruit.resumeview.detail-v2", 1);
        RecruitChatTest.waitUntil(() -> RecruitHomeTest.find(detail.getWindow().getDecorView(), "立即沟通") != null);
        // The app is told it came to the foreground, and the test then waits until IMInfoManager
        // holds a non-empty IM id before tapping 立即沟通.
        RecruitApplication.getInstance().onAppToForeground(detail);
        RecruitChatTest.waitUntil(() -> !TextUtils.isEmpty(IMInfoManager.getInstance().getImId()));
        AppScreens.write(detail, "search-resume-detail");
        RecruitHomeTest.tap(detail.getWindow().getDecorView(), "立即沟通");
        Activity picker = RecruitHomeTest.next();
        assertEquals(SelectToChatJobWithResumeActivityV5.class, picker.getClass());
        RecruitHomeTest.waitFor("im.crecruit.common.get-chat-job-list", 1);
        RecruitChatTest.waitUntil(() -> RecruitHomeTest.find(picker.getWindow().getDecorView(), "Java开发工程师") != null);
        AppScreens.write(picker, "search-resume-chat-job");
        // to-chat requests are counted first, so get(asked) reads the one this confirmation sends.
        int asked = LocalServer.requests("im.crecruit.chat.to-chat").size();
        Thread.sleep(600);
        // complete is tapped without picking, so the job sent must be the first in the chat-job
        // list.
        RecruitHomeTest.tap(picker, R.id.complete);
        RecruitHomeTest.waitFor("im.crecruit.chat.to-chat", asked + 1);
        // The expected job id is taken from the server's own response, the first entry of
        // data.list.
        String jobId = LocalServer.requests("im.crecruit.common.get-chat-job-list").get(0).response
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("jobId").getAsString();
        LocalServer.Request toChat = LocalServer.requests("im.crecruit.chat.to-chat").get(asked);
        assertEquals(jobId, toChat.str("jobId"));
        // A code of "0" in the to-chat response is what the chat is opened on.
        assertEquals("0", toChat.response.get("code").getAsString());
        // The imid request comes before the chat activity, which is then taken as the next started
        // page.
        RecruitHomeTest.waitFor("im.crecruit.base.imid", 1);
        Activity chat = RecruitHomeTest.next();
        assertEquals(ChatActivityV2.class, chat.getClass());
        RecruitHomeTest.settle();
        AppScreens.write(chat, "search-resume-chat");
    }

    /**
     * Clicks each laid-out child of the grid whose views hold the given text, passing i as both
     * position and id. Children not laid out are not searched, and the idle lets the click's
     * effects run.
     */
    private static void pick(GridView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (RecruitHomeTest.find(grid.getChildAt(i), name) != null) {
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        AppScreens.idle();
    }

    /**
     * Builds a JSON object from key, value, key, value… pairs, each value added as a string. An
     * odd count throws ArrayIndexOutOfBoundsException at the last key.
     */
    private static JsonObject item(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.addProperty(pairs[i], pairs[i + 1]);
        }
        return o;
    }
}
