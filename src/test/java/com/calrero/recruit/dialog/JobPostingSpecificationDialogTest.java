/*
 * Swaps the static FragmentCreateTimeAop.instance for a recording subclass, calls the dialog's
 * onCreate and onResume directly, then restores the real aspect. The test expects exactly two join
 * points whose signatures name onCreate and onResume. This shows the woven advice hands the aspect
 * the join points of those lifecycle methods.
 */
package com.calrero.recruit.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The posting-rules panel hands the page-timing aspect the join points of its onCreate and onResume. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JobPostingSpecificationDialogTest {

    @Test
    public void timingAspectGetsTheJoinPointsOfCreateAndResume() {
        final List<JoinPoint.StaticPart> seen = new ArrayList<>();
        // Saved so the finally block can put it back, because instance is static and a stub left
        // in place would keep recording in later tests on the same JVM.
        FragmentCreateTimeAop real = FragmentCreateTimeAop.instance;
        // records what the aspect is handed; the lifecycle bodies are not run
        FragmentCreateTimeAop.instance = new FragmentCreateTimeAop() {
            @Override
            public void onPageCollectionCreateTimesV4(ProceedingJoinPoint joinPoint) {
                seen.add(joinPoint.getStaticPart());
            }

            @Override
            public void onPageCollectionResumeV4(ProceedingJoinPoint joinPoint) {
                seen.add(joinPoint.getStaticPart());
            }
        };
        try {
            JobPostingSpecificationDialog dialog = new JobPostingSpecificationDialog();
            // A null saved state is passed and no host is attached, which is enough because the
            // overrides never proceed into the real bodies.
            dialog.onCreate(null);
            dialog.onResume();
        } finally {
            FragmentCreateTimeAop.instance = real;
        }
        // Index 0 must come from onCreate and index 1 from onResume, since the list keeps the
        // order of the calls.
        assertEquals(2, seen.size());
        assertNotNull(seen.get(0));
        assertEquals("onCreate", seen.get(0).getSignature().getName());
        assertNotNull(seen.get(1));
        assertEquals("onResume", seen.get(1).getSignature().getName());
    }
}
