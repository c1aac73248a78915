/*
 * Drives the recruiter app against the local fake server: a job is shared with a colleague found
 * by name search, then a resume is recommended to that colleague. Setup adds two more recruiters
 * whose names start with the same character but who belong to different companies, so the searches
 * prove filtering by company and not by name. Each step opens the next activity with
 * RecruitHomeTest.next and waits for a given count of a named server request before asserting. The
 * end checks read both the requests the app sent and what the server handlers recorded.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calrero.recruit.activity.JobDetailActivity;
import com.calrero.recruit.activity.RecommendWorkmateActivity;
import com.calrero.recruit.activity.ShareJobActivity;
import com.calrero.recruit.activity.ShareJobColleagueActivity;
import com.calrero.recruit.activity.ShareJobColleagueSearchActivity;
import com.google.gson.JsonObject;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import server.LocalServer;
import server.PassportHandler;
import server.RecruitHandler;
import server.RecruitJobHandler;

/**
 * The recruiter shares a job with a colleague found by name, then recommends a resume to
 * that colleague: colleagues are only the other recruiters of the same company.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecommendColleagueTest {

    /**
     * Runs after every test, so each one ends with the local server stopped.
     */
    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void shareJobAndRecommendResume() throws Exception {
        Activity home = RecruitHomeTest.recruiterHome("13800000071");
        PassportHandler.Account colleague = PassportHandler.addAccount("13800000171", null, null);
        RecruitHandler.addRecruiter(colleague, "赵敏", "星河科技");
        // A recruiter in another company whose name shares its first character with the
        // colleague's. A search for that character alone must still leave this one out.
        RecruitHandler.addRecruiter(PassportHandler.addAccount("13800000271", null, null), "赵云", "远山传媒");
        // Reads the response to the first recorded job-order request to get the current job's id
        // and kind, instead of creating a job here.
        JsonObject jobs = LocalServer.requests("job.zzapp.get-job-dto-order-info").get(0).response.getAsJsonObject("data");
        long jobId = jobs.get("currentJobId").getAsLong();

        JobDetailActivity.Build().setJobId(jobId).setJobKind(jobs.get("currentJobKind").getAsString()).start(home);
        Activity detail = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("job.zzapp.get-job-detail-v2", 1);
        // Before any share the detail page reports zero people shared.
        assertEquals("已共享0人", ((TextView) detail.findViewById(R.id.share_num)).getText().toString());
        RecruitHomeTest.tap(detail, R.id.share_job_recruit);
        Activity shared = RecruitHomeTest.next();
        assertEquals(ShareJobActivity.class, shared.getClass());
        RecruitHomeTest.waitFor("job.zzapp.get-shared-workmate-list", 1);

        RecruitHomeTest.tap(shared, R.id.add_colleague);
        Activity choose = RecruitHomeTest.next();
        assertEquals(ShareJobColleagueActivity.class, choose.getClass());
        RecruitHomeTest.waitFor("job.zzapp.get-workmate-list", 1);
        RecruitHomeTest.tap(choose, R.id.ll_search_workmate);
        Activity search = RecruitHomeTest.next();
        assertEquals(ShareJobColleagueSearchActivity.class, search.getClass());
        ((EditText) search.findViewById(R.id.ed_search)).setText("赵");
        // The count is 2 because opening the chooser already made the first workmate-list request;
        // typing the search text makes the second.
        RecruitHomeTest.waitFor("job.zzapp.get-workmate-list", 2);
        AppScreens.write(search, "recruit-colleague-search");
        assertNull("only colleagues of the same company", RecruitHomeTest.find(search.getWindow().getDecorView(), "赵云"));
        TextView found = RecruitHomeTest.find(search.getWindow().getDecorView(), "赵敏");
        assertNotNull(found);
        // The row, not the text view, takes the click; picking a row finishes the search page with
        // a result.
        itemOf(found).performClick();
        AppScreens.idle();
        assertTrue(search.isFinishing());
        ShadowActivity picked = shadowOf(search);
        // Robolectric does not pass a finishing activity's result back by itself. The search
        // page's result code and data are handed to the chooser by hand so that it shows the
        // picked colleague.
        shadowOf(choose).receiveResult(search.getIntent(), picked.getResultCode(), picked.getResultIntent());
        RecruitHomeTest.settle();
        AppScreens.write(choose, "recruit-share-colleagues");

        RecruitHomeTest.tap(choose, R.id.sure);
        RecruitHomeTest.waitFor("job.zzapp.save-job-share", 1);
        // The save request names the colleague by its dynamic id, while the server's share record
        // (checked next) holds the account id.
        assertEquals(colleague.dynamicId, LocalServer.requests("job.zzapp.save-job-share").get(0).data
                .getAsJsonArray("userIdList").get(0).getAsString());
        assertTrue(RecruitJobHandler.sharedWith(jobId).contains(colleague.id));
        // Tapping the "返回" text closes the share page.
        RecruitHomeTest.tap(shared.getWindow().getDecorView(), "返回");
        assertTrue(shared.isFinishing());

        // Recommend a resume to the colleague: the colleague list, the resume card, send.
        String resId = RecruitHandler.addResume("周杰", "测试工程师", "北京").resId;
        // The recommendation page is started straight from the chooser, with the new resume's id.
        RecommendWorkmateActivity.startRecommendWorkmateActivity(choose, resId);
        Activity recommend = RecruitHomeTest.next();
        assertEquals(RecommendWorkmateActivity.class, recommend.getClass());
        RecruitHomeTest.waitFor("rresume.crecruit.forward.get-colleague-list", 1);
        AppScreens.write(recommend, "recruit-recommend-colleagues");
        assertNull(RecruitHomeTest.find(recommend.getWindow().getDecorView(), "赵云"));
        ((View) RecruitHomeTest.find(recommend.getWindow().getDecorView(), "赵敏").getParent()).performClick();
        RecruitHomeTest.waitFor("rresume.crecruit.forward.get-forward-resume", 1);
        Activity card = RecruitHomeTest.next();
        RecruitHomeTest.settle();
        assertTrue(AppScreens.visibleText(card).contains("将简历推荐给：赵敏"));
        // The card page's first fragment is the note dialog whose views are read below.
        Fragment dialog = ((FragmentActivity) card).getSupportFragmentManager().getFragments().get(0);
        // a note over 50 characters, then cleared at once: the empty note sends again
        EditText note = dialog.getView().findViewById(R.id.et_agree);
        // A 51-element char array starts as NUL characters; each is replaced by one visible
        // character, giving a note one over the 50 limit.
        note.setText(new String(new char[51]).replace('\0', '好'));
        assertFalse(dialog.getView().findViewById(R.id.btn_submit).isEnabled());
        note.setText("");
        assertTrue(dialog.getView().findViewById(R.id.btn_submit).isEnabled());
        dialog.getView().findViewById(R.id.btn_submit).performClick();
        RecruitHomeTest.waitFor("rresume.crecruit.forward.send-resume-to-colleague", 1);
        assertTrue(RecruitJobHandler.forwardedTo(resId).contains(colleague.id));
    }

    /** The list row that holds the view. */
    private static View itemOf(View view) {
        // Climbs parents until it reaches the RecyclerView's direct child, so the view must sit
        // inside a RecyclerView.
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
