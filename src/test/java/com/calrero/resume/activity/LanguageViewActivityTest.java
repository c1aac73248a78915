/*
 * Runs the language picker with no network and no app start. Before each test, the widget and
 * toast helpers get the plain application, the connectivity shadow reports no active network, and
 * the picker's static fast-click time is reset by reflection. open starts the activity with a
 * resume id and the save-to-server flag. With the flag set, back still finishes the screen;
 * without it, save finishes with RESULT_OK and hands back the selected languages.
 */
package com.calrero.resume.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.calrero.base.bean.Language;
import com.calrero.base.utils.ResumeUtils;
import com.calrero.resume.R;
import com.calrero.toast.ToastUtils;
import com.calrero.widget.WidgetAppDelegate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

/** The language picker without a network connection, on a plain application: no app start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanguageViewActivityTest {

    @Before
    public void offline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WidgetAppDelegate.initContext(app);
        ToastUtils.init(app);
        // A null active network makes the device read as offline to any code that asks
        // ConnectivityManager.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // the fast-click gate keeps one time for every screen; start each test with no recent click
        Field last = ResumeUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // lastClickTime is static, so setLong takes null in place of an instance.
        last.setLong(null, 0L);
    }

    private static LanguageViewActivity open(boolean saveToServer) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanguageViewActivity.class)
                .putExtra("res_id", "7")
                .putExtra("IS_SAVE_TO_SERVER", saveToServer);
        // setup() takes the activity through create, start and resume, so its views are ready for
        // clicks.
        return Robolectric.buildActivity(LanguageViewActivity.class, intent).setup().get();
    }

    @Test
    public void backLeavesTheScreenOffline() {
        LanguageViewActivity activity = open(true);
        // Back must finish the screen even with saving to the server switched on and no network.
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void localSaveReturnsTheSelectionOffline() throws Exception {
        LanguageViewActivity activity = open(false);
        // A selected language goes straight into the activity's private mData list, so save has a
        // choice to return without loading any list.
        Language english = new Language("1", null, null);
        english.zhName = "英语";
        english.enName = "English";
        english.isSelected = true;
        Field data = LanguageViewActivity.class.getDeclaredField("mData");
        data.setAccessible(true);
        ((List<Language>) data.get(activity)).add(english);

        activity.findViewById(R.id.tv_save).performClick();
        // Without saving to the server, save finishes the screen at once with the list as its
        // result.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The list arrives as a Serializable extra, and its first entry must carry code "1" from
        // the language added above.
        List<Language> chosen = (List<Language>) shadowOf(activity).getResultIntent().getSerializableExtra("LANGUAGE_LIST");
        assertEquals("1", chosen.get(0).code);
    }
}
