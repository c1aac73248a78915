package com.calrero.apply.widget.business;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.apply.model.CJobBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The recruiter avatar on a job's detail: a headhunter job that comes without its headhunter still renders. */
@RunWith(RobolectricTestRunner.class)
public class OnLineAvatarLayoutTest {

    @Test
    public void hunterJobWithoutHunterRenders() {
        OnLineAvatarLayout view = new OnLineAvatarLayout(RuntimeEnvironment.getApplication());
        CJobBean job = new CJobBean();
        job.jobKind = "1";
        job.imOnline = true;

        view.renderUI(job);
        assertEquals("", ((TextView) view.findViewById(R.id.tv_recruiter_name)).getText().toString());
    }
}
