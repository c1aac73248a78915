/*
 * Builds one holder for the experience adapter on a bare frame as parent, binds position 1 into
 * it, and reads the item count and the holder's text, with no list view or layout involved.
 */
package com.calrero.apply.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.calrero.apply.model.NameCodeForm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The horizontal experience picker shows the experiences it is given. */
@RunWith(RobolectricTestRunner.class)
public class SelectExperienceAdapterTest {

    @Test
    public void showsTheGivenExperiences() {
        SelectExperienceAdapter adapter = new SelectExperienceAdapter(Arrays.asList(new NameCodeForm("1-3年", "1"), new NameCodeForm("3-5年", "3")));
        SelectExperienceAdapter.SelectEducationHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // Position 1 is the second item, so its name 3-5年 is the text expected.
        adapter.onBindViewHolder(holder, 1);

        assertEquals(2, adapter.getItemCount());
        assertEquals("3-5年", holder.education.getText().toString());
    }
}
