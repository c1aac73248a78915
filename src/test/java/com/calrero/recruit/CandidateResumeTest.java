/*
 * Seeds a job seeker with two job wishes, two jobs, an education entry, a long self-evaluation,
 * extra information and a language. It then opens the resume by scheme and checks what the detail
 * page shows. From the same detail page it folds and unfolds the evaluation, collects the resume,
 * and opens the wishes and the photo. It also saves a remark and reopens the remarks, finds the
 * resume among the collections, and reopens it with a title containing a percent sign. The request
 * counts in `waitFor` are running totals across the whole test.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.widget.EditText;

import com.calrero.recruit.activity.MineCollectResumesActivity;
import com.calrero.recruit.activity.ResumeDetailsActivity;
import com.calrero.recruit.activity.ResumeRemarksActivity;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.google.gson.JsonObject;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.net.URLEncoder;

import server.HomeHandler;
import server.LocalServer;
import server.PassportHandler;
import server.ResumeHandler;

/**
 * A recruiter opens a job seeker's resume through its scheme (its work and education, self-evaluation folded under
 * 展开, languages and additional information show), collects it, adds a
 * remark, which shows on reopening, and finds the resume among the collected ones.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CandidateResumeTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void remarkShowsOnReopening() throws Exception {
        Activity home = RecruitHomeTest.recruiterHome("13800000056");
        // A second account, with its own number, is the job seeker whose resume the recruiter
        // views.
        PassportHandler.Account account = PassportHandler.addAccount("13900000056", null, null);
        HomeHandler.addJobWant(account.id, "N010101", "010", 20000, 30000);
        HomeHandler.addJobWant(account.id, "N010201", "020", 15000, 25000);
        ResumeHandler.Resume seeker = ResumeHandler.resume(account);
        seeker.baseInfo.addProperty("realName", "李明");
        // The first job has no end date, so only the second job's range is checked below.
        seeker.workExperiences.add(item("compName", "星河数据", "title", "Java开发工程师", "start", "201803", "duty", "负责订单系统的接口开发"));
        // Start 201507 and end 201802 are expected to show as "2015.07-2018.02".
        seeker.workExperiences.add(item("compName", "云帆科技", "title", "测试工程师", "start", "201507", "end", "201802"));
        // Expected to show as degree then major: "本科 · 计算机科学".
        seeker.eduExperiences.add(item("school", "北京大学", "special", "计算机科学", "degreeName", "本科", "start", "201109", "end", "201507"));
        // Long enough to need more than two lines, so that the 展开 fold shows.
        seeker.selfDescr = "五年Java后端开发经验，熟悉分布式系统与高并发架构设计，主导过订单、支付和库存系统的重构，"
                + "善于与产品和测试协作推进项目按期上线，对代码质量和单元测试有较高要求，愿意承担团队技术分享与新人培养工作。";
        seeker.additionalInfo = "获得系统架构设计师证书";
        // Name and description are expected to show joined by a space: "英语 读写 熟练".
        seeker.languages.add(item("code", "1", "name", "英语", "desc", "读写 熟练"));
        String resId = seeker.resId;
        String params = "{\"resId\":\"" + resId + "\",\"userName\":\"李明\",\"refer\":\"1\"}";
        SchemeManager.getInstance().execute(home, Uri.parse("lpre://lp/p/resumeDetail?params=" + URLEncoder.encode(params, "UTF-8")));
        Activity detail = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("rresume.crecruit.resumeview.detail-v2", 1);
        AppScreens.write(detail, "candidate-resume");
        assertEquals(ResumeDetailsActivity.class, detail.getClass());
        String shown = AppScreens.visibleText(detail);
        // All the checks sit in one assertion, with the page text as its message, so a failure
        // shows what was on screen.
        assertTrue(shown, shown.contains("李明") && shown.contains("星河数据") && shown.contains("2015.07-2018.02")
                && shown.contains("北京大学") && shown.contains("本科 · 计算机科学") && shown.contains("五年Java后端开发经验")
                && shown.contains("获得系统架构设计师证书") && shown.contains("英语 读写 熟练"));
        android.widget.TextView languages = RecruitHomeTest.find(detail.getWindow().getDecorView(), "英语 读写 熟练");
        // Asks the scroll container to bring the languages line on screen before the second
        // screenshot.
        languages.requestRectangleOnScreen(new android.graphics.Rect(0, 0, languages.getWidth(), languages.getHeight()), true);
        AppScreens.idle();
        AppScreens.write(detail, "candidate-resume-languages");
        // the long self-evaluation folds to two lines under 展开, which opens it
        android.widget.TextView unfold = RecruitHomeTest.find(detail.getWindow().getDecorView(), "展开");
        assertNotNull(unfold);
        // The evaluation text is taken as the first child of the 展开 label's parent, so this relies
        // on that layout.
        android.widget.TextView evaluation = (android.widget.TextView) ((android.view.ViewGroup) unfold.getParent()).getChildAt(0);
        assertEquals(2, evaluation.getMaxLines());
        unfold.performClick();
        AppScreens.idle();
        // Unfolding lifts the line limit from 2 to Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, evaluation.getMaxLines());

        RecruitHomeTest.tap(detail, R.id.collect_layout);
        RecruitHomeTest.waitFor("resmgt.crecruit.favorite.add", 1);
        assertNotNull(RecruitHomeTest.find(detail.getWindow().getDecorView(), "已收藏"));

        // both job wishes, from the first one's "more"
        detail.findViewById(R.id.resume_detail).findViewById(R.id.career_objective_more).performClick();
        AppScreens.idle();
        Activity wishes = RecruitHomeTest.next();
        RecruitHomeTest.settle();
        AppScreens.write(wishes, "candidate-job-wishes");
        assertTrue(AppScreens.visibleText(wishes).contains("Android开发工程师"));
        RecruitHomeTest.tap(wishes, R.id.close);

        detail.findViewById(R.id.resume_detail).findViewById(R.id.user_ico).performClick();
        AppScreens.idle();
        Activity photo = RecruitHomeTest.next();
        AppScreens.write(photo, "candidate-photo");
        assertNotNull(RecruitHomeTest.find(photo.getWindow().getDecorView(), "李明"));
        assertTrue(AppScreens.visibleText(photo).contains("星河数据"));
        // Tapping the title bar image finishes the photo page.
        RecruitHomeTest.tap(photo, R.id.iv_title);
        assertTrue(photo.isFinishing());

        RecruitHomeTest.tap(detail, R.id.remark);
        Activity remarks = RecruitHomeTest.next();
        assertEquals(ResumeRemarksActivity.class, remarks.getClass());
        RecruitHomeTest.waitFor("rresume.usere.app.comment.get-comment-list.v2", 1);
        ((EditText) remarks.findViewById(R.id.et_marks)).setText("沟通顺畅，约下周二面试");
        AppScreens.idle();
        RecruitHomeTest.tap(remarks, R.id.tv_send);
        RecruitHomeTest.waitFor("rresume.usere.app.comment.save-comment", 1);
        remarks.finish();
        AppScreens.idle();

        RecruitHomeTest.tap(detail, R.id.remark);
        Activity reopened = RecruitHomeTest.next();
        // Waits for the third comment-list request in all, counting the one made when the remarks
        // first opened.
        RecruitHomeTest.waitFor("rresume.usere.app.comment.get-comment-list.v2", 3);
        AppScreens.write(reopened, "candidate-remarks");
        assertNotNull(RecruitHomeTest.find(reopened.getWindow().getDecorView(), "沟通顺畅，约下周二面试"));

        SchemeManager.getInstance().execute(home, Uri.parse("lpre://lp/p/resumeCollections"));
        Activity collections = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("resmgt.crecruit.favorite.get-list", 1);
        AppScreens.write(collections, "candidate-collections");
        assertEquals(MineCollectResumesActivity.class, collections.getClass());
        assertNotNull(RecruitHomeTest.find(collections.getWindow().getDecorView(), "李明"));
        assertNotNull(RecruitHomeTest.find(collections.getWindow().getDecorView(), "星河数据"));
        RecruitHomeTest.tap(collections.getWindow().getDecorView(), "返回");
        assertTrue(collections.isFinishing());

        // a link whose title holds a percent sign still opens the resume
        String withPercent = "{\"resId\":\"" + resId + "\",\"userName\":\"李明\",\"refer\":\"1\",\"pageTitle\":\"匹配度90%\"}";
        SchemeManager.getInstance().execute(home, Uri.parse("lpre://lp/p/resumeDetail?params=" + URLEncoder.encode(withPercent, "UTF-8")));
        Activity again = RecruitHomeTest.next();
        assertNotNull("the resume opens", again);
        assertEquals(ResumeDetailsActivity.class, again.getClass());
    }

    /**
     * Builds a JSON object from alternating keys and values: ("a", "1", "b", "2") gives
     * {"a":"1","b":"2"}. An odd count throws on the last key, and a repeated key keeps its last
     * value.
     */
    private static JsonObject item(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.addProperty(pairs[i], pairs[i + 1]);
        }
        return o;
    }
}
