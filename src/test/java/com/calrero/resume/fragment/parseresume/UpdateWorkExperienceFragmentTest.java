package com.calrero.resume.fragment.parseresume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.bean.SyncResumeWorkExperiencesBean;
import com.calrero.base.bean.WorkExperienceBean;
import com.calrero.resume.R;
import com.calrero.resume.model.result.ExtraInfo;
import com.calrero.resume.process.ProcessData;
import com.calrero.resume.process.ProcessDataProvider;
import com.calrero.resume.process.ProcessStepData;
import com.calrero.resume.process.resume.data.WorkExperienceProcessData;
import com.ellaria.analytics.util.TLogHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The parsed-resume step that updates a work experience, on a plain application: no app start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateWorkExperienceFragmentTest {

    @Test
    public void editOfAMissingParsedItemCountsAsAChange() {
        final SyncResumeWorkExperiencesBean step = new SyncResumeWorkExperiencesBean();
        step.itemId = "w1";
        step.opType = 2;
        // the parse gave no item for this step
        step.needConfirmItem = null;
        UpdateWorkExperienceFragment fragment = new UpdateWorkExperienceFragment();
        fragment.setProvider(new ProcessDataProvider() {
            @Override
            public int getSessionToken() {
                return 1;
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T extends ProcessData> T getProcessData() {
                return (T) new WorkExperienceProcessData(step);
            }

            @Override
            public ProcessStepData getProcessStepData() {
                return new ProcessStepData(0, 1, 0, 1);
            }
        });
        // the page analytics the fragment reports to, which the app sets up at its start
        TLogHelper.init();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // the editor hands back what the user entered
        WorkExperienceBean edited = new WorkExperienceBean();
        edited.compName = "星河科技";
        edited.title = "产品经理";
        fragment.onActivityResult(40, Activity.RESULT_OK, new Intent().putExtra("WORK_EXPERIENCE", edited));

        // editing again starts from the entered data, not from the missing parsed item
        fragment.getView().findViewById(R.id.update_content_parent).performClick();
        Intent editor = shadowOf(host).getNextStartedActivityForResult().intent;
        ExtraInfo<?> extra = (ExtraInfo<?>) editor.getSerializableExtra("extra_data");
        assertNotNull(extra.mObj);
        assertEquals("星河科技", ((WorkExperienceBean) extra.mObj).compName);
    }
}
