/*
 * Seeds 41 headhunter-recommended candidates, opens the pending candidate list through its scheme,
 * and scrolls to the bottom twice. Each scroll must bring one more page request, the second and
 * then the third, and the adapter must then hold all 41 candidates.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.adapter.InterviewFastAdapter;
import com.calrero.recruit.util.interviewfast.SchemeInterviewFast;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.LocalServer;
import server.PassportHandler;
import server.RecruitCertHandler;

/** The candidates headhunters recommended come page after page as the recruiter scrolls, to the last. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FastInterviewPagesTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void everyPageLoads() throws Exception {
        Activity home = RecruitHomeTest.recruiterHome("13800000163");
        for (int i = 0; i < 41; i++) {
            // Every candidate has the same headhunter and job; only the name differs, from 候选人0 to
            // 候选人40.
            RecruitCertHandler.addFastCandidate(PassportHandler.account("13800000163"), "候选人" + i, "测试工程师", "刘洋", "13900000063");
        }
        new SchemeInterviewFast().execute(home, null);
        Activity list = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("god.candidate.b.get-pending-candidates", 1);
        RecyclerView rows = list.findViewById(R.id.rv_content);
        for (int page = 2; page <= 3; page++) {
            // Scrolling to the last loaded row is what asks for the next page; AppScreens.idle
            // lets the scroll's callbacks run before the wait.
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            AppScreens.idle();
            RecruitHomeTest.waitFor("god.candidate.b.get-pending-candidates", page);
        }
        // After the third page request the adapter must hold all 41 candidates, so none is lost or
        // repeated across the page joins.
        assertEquals(41, ((InterviewFastAdapter) rows.getAdapter()).getData().size());
    }
}
