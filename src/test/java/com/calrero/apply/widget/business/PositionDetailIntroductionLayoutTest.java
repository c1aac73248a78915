/*
 * Hosts the card in a started activity so it sits in a real window, then binds a job whose duty
 * text runs to sixteen lines. It drains the main looper and checks that the text is capped at ten
 * lines with the more link visible.
 */
package com.calrero.apply.widget.business;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.apply.model.CJobBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The job description card: a duty text of more than ten lines is cut to ten with 查看更多 on its first bind. */
@RunWith(RobolectricTestRunner.class)
public class PositionDetailIntroductionLayoutTest {

    @Test
    public void longDutyCollapsesOnFirstBind() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PositionDetailIntroductionLayout card = new PositionDetailIntroductionLayout(activity);
        activity.setContentView(card);
        CJobBean job = new CJobBean();
        job.jobId = 1;
        job.jobKind = "2";
        StringBuilder duty = new StringBuilder("岗位职责：");
        // A heading plus fifteen numbered lines gives sixteen lines, more than the ten allowed.
        for (int i = 1; i <= 15; i++) {
            duty.append("\n").append(i).append("、负责后端服务的设计与开发");
        }
        job.jobDuty = duty.toString();

        card.setData(job, "h", "c");
        // Drains the main looper first, so any work the card posts after the bind has run before
        // the checks.
        ShadowLooper.idleMainLooper();
        assertEquals(10, ((TextView) card.findViewById(R.id.tv_job_introduce)).getMaxLines());
        assertEquals(View.VISIBLE, card.findViewById(R.id.show_more).getVisibility());
    }
}
