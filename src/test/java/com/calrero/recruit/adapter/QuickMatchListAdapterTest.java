/*
 * Drives QuickMatchListAdapter by hand by creating one holder and binding position 0 twice over a
 * list the test owns. The first bind runs while the list is empty, so position 0 has no item and
 * the placeholder must show. The test then adds one resume to that same list object and binds
 * again. It expects the name, content, count and card background to be filled and the placeholder
 * hidden.
 */
package com.calrero.recruit.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.calrero.commtool.CommToolAppDelegate;
import com.calrero.recruit.bean.MatchResumeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The quick-match cards, on a plain application: no app start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuickMatchListAdapterTest {

    @Test
    public void placeholderHolderShowsTheResumeOnceDataArrives() {
        // Sets the commtool context by hand, because the plain Application configured on the class
        // does not run the app's own start-up.
        CommToolAppDelegate.initContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<MatchResumeModel> datas = new ArrayList<>();
        QuickMatchListAdapter adapter = new QuickMatchListAdapter(activity, datas);
        QuickMatchListAdapter.MyHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        // Position 0 is bound on purpose while the list is still empty, since the placeholder
        // state is the first thing checked.
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.noContent.getVisibility());

        MatchResumeModel resume = new MatchResumeModel();
        resume.userName = "王芳";
        resume.resId = "r1";
        datas.add(resume);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("王芳", holder.userName.getText().toString());
        assertEquals(View.GONE, holder.noContent.getVisibility());
        assertEquals(View.VISIBLE, holder.hasContent.getVisibility());
        assertEquals(View.VISIBLE, holder.countParent.getVisibility());
        assertNotNull(holder.cardParent.getBackground());
    }
}
