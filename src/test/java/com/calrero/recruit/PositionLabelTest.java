/*
 * Drives the job-posting form into the 职位标签 page against the local server and checks three steps
 * in order. First, the labels stored on a job seeker's work experience with the same job title
 * code appear under the title. Second, typed text triggers a suggestion request. Third, a custom
 * label is either refused with a toast or added after the skill-tag check. Each step waits for its
 * named server request and settles the UI before the screen is read or captured.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.calrero.job.labels.activity.PositionLabelActivity;
import com.calrero.recruit.activity.CreateJobActivity;
import com.calrero.recruit.bean.NameCodeModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.LocalServer;
import server.PassportHandler;
import server.ResumeHandler;

/**
 * Posting a job, the 职位标签 page offers the tags kept for the job title (the labels of the
 * job seekers' work experiences of that title) and suggests those holding the typed text; a label
 * of one's own passes the format and skill checks and is chosen, one with signs is refused.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PositionLabelTest {

    /**
     * Runs after every test, also when an assertion fails, so the local server never outlives the
     * test that used it.
     */
    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void keptTagsAndOwnLabel() throws Exception {
        // The recruiter and the job seeker get separate accounts; only the seeker's resume is
        // given the work experience below.
        Activity home = RecruitHomeTest.recruiterHome("13800000157");
        ResumeHandler.Resume seeker = ResumeHandler.resume(PassportHandler.addAccount("13700137057", null, null));
        // Its jobTitleCode is the same code passed to selectPositionComplete further down, and the
        // assertion expects its two labels in the order they are added here.
        JsonObject work = new JsonObject();
        work.addProperty("id", 5701);
        work.addProperty("compName", "云帆科技");
        work.addProperty("jobTitleCode", "N010201");
        JsonArray tags = new JsonArray();
        tags.add("Kotlin");
        tags.add("Jetpack");
        work.add("labels", tags);
        seeker.workExperiences.add(work);

        CreateJobActivity.startActivity(home);
        CreateJobActivity page = (CreateJobActivity) RecruitHomeTest.next();
        RecruitHomeTest.waitFor("job.zzapp.get-publish-info", 1);
        // Hands the form a picked position directly rather than opening the picker; settle lets
        // the form take it before the tags row is tapped.
        page.selectPositionComplete(new NameCodeModel("Android开发工程师", "N010201"));
        RecruitHomeTest.settle();
        RecruitHomeTest.tap(page, R.id.job_tags_parent);
        Activity labels = RecruitHomeTest.next();
        assertEquals(PositionLabelActivity.class, labels.getClass());
        RecruitHomeTest.waitFor("rune.search-pub-job-related-tag-by-jobtitle", 1);
        RecruitHomeTest.settle();
        AppScreens.write(labels, "job-labels");
        String text = AppScreens.visibleText(labels);
        // The title line followed by each stored label on its own line, as visibleText joins the
        // page's texts.
        assertTrue(text, text.contains("Android开发工程师\nKotlin\nJetpack"));

        EditText search = labels.findViewById(com.calrero.job.labels.R.id.ed_search);
        // typing offers the kept tags that hold the text
        search.setText("kot");
        RecruitHomeTest.waitFor("rune.search-suggest-pub-job-related-tag-by-jobtitle", 1);
        RecruitHomeTest.settle();
        AppScreens.write(labels, "job-label-suggest");
        assertTrue(AppScreens.visibleText(labels), AppScreens.visibleText(labels).contains("Kotlin"));

        // The text holds '+', '/' and '!', so the format check answers with the special-character
        // toast; IME_ACTION_DONE is what submits the typed label.
        search.setText("C++/Qt!");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        RecruitHomeTest.waitFor("rune.check-custom-tag-format", 1);
        RecruitHomeTest.settle();
        assertTrue(ShadowToast.showedCustomToast("请勿输入特殊字符", com.calrero.widget.R.id.tv_toast));

        search.setText("跨端开发");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // This text passes the format check, so the next request is the skill-tag check, after
        // which the label shows on the page.
        RecruitHomeTest.waitFor("job.zzapp.check-skill-tag", 1);
        RecruitHomeTest.settle();
        AppScreens.write(labels, "job-own-label");
        text = AppScreens.visibleText(labels);
        assertTrue(text, text.contains("跨端开发"));
    }
}
