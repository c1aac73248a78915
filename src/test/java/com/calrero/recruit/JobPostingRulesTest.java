/*
 * Opens the job creation page from a recruiter's home and reaches the description editor, whose
 * hint opens the posting rules panel. The editor only opens once the job has a name and a
 * position. The name is typed on its own page and saved, and the position is handed straight to
 * selectPositionComplete in place of the picker. Each step waits for its server call or settles
 * before the next tap. The panel's visible text is then checked for its title and two of its
 * rules, after the call that loads its content.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.calrero.recruit.activity.CreateJobActivity;
import com.calrero.recruit.bean.NameCodeModel;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.LocalServer;

/** On 发布职位's description editor, 查看《职位发布规范》 opens the panel that lists the posting rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JobPostingRulesTest {

    @After
    public void stopServer() {
        // Runs after the test whether it passed or failed.
        LocalServer.stop();
    }

    @Test
    public void rulesPanelListsTheRules() throws Exception {
        Activity home = RecruitHomeTest.recruiterHome("13800000157");
        CreateJobActivity.startActivity(home);
        CreateJobActivity page = (CreateJobActivity) RecruitHomeTest.next();
        RecruitHomeTest.waitFor("job.zzapp.get-publish-info", 1);
        // the editor opens once the job has a name and a position (what the position picker hands back)
        RecruitHomeTest.tap(page, R.id.job_name);
        Activity namePage = RecruitHomeTest.next();
        ((EditText) namePage.findViewById(R.id.input)).setText("Android开发工程师");
        RecruitHomeTest.tap(namePage, R.id.save);
        // The name is checked by the server on save; waiting for it keeps the page from being
        // tapped while that check is still pending.
        RecruitHomeTest.waitFor("job.zzapp.job-title-check", 1);
        page.selectPositionComplete(new NameCodeModel("Android开发工程师", "010020"));
        RecruitHomeTest.settle();
        RecruitHomeTest.tap(page, R.id.content);
        Activity descPage = RecruitHomeTest.next();
        RecruitHomeTest.settle();
        AppScreens.write(descPage, "job-description-hint");
        // The hint must be visible before it is tapped; otherwise the tap below would open
        // nothing.
        assertEquals(View.VISIBLE, descPage.findViewById(R.id.top_hint).getVisibility());

        RecruitHomeTest.tap(descPage, R.id.top_hint);
        Activity panel = RecruitHomeTest.next();
        // The panel's text is read only after this constants call has been made, since the rules
        // shown depend on it.
        RecruitHomeTest.waitFor("future.const.batch-tiny-consts", 1);
        AppScreens.write(panel, "posting-rules");
        String shown = AppScreens.visibleText(panel);
        // The whole visible text is passed as the message, so a failure prints what the panel did
        // show.
        assertTrue(shown, shown.contains("职位发布规范"));
        assertTrue(shown, shown.contains("不得填写手机号、微信、QQ、邮箱等联系方式"));
        assertTrue(shown, shown.contains("不得含有违法、色情、赌博等内容"));
    }
}
