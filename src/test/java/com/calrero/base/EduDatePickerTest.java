/*
 * Opens the education date dialog for an end date through the shared date manager and finds the
 * dialog among the activity's fragments. It then reads the year and month pickers before and after
 * the year is moved to its last entry. With a 2015-09 start and a 2019-06 end, month 6 shows
 * first; picking the last year, 2015, must then show month 9.
 */
package com.calrero.base;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calrero.base.dialog.YMDPickerDialogFragment;
import com.calrero.base.manager.YMDManager;
import com.calrero.widget.verticalpicker.VerticalPickerView;
import com.selvolia.recruit.AppScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The end date of an education: its years start at the start date's year, whose months start at the start month.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class EduDatePickerTest {

    @Test
    public void theStartYearShowsTheStartMonth() throws Exception {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // a bachelor's (050) from 2015-09, its end set to 2019-06
        YMDManager.getInstance().showEduDateDialog(page, "201509", "201906", 1, "", "050", "结束时间", null, null);
        // Lets the dialog commit and show before the fragments are searched.
        AppScreens.idle();
        YMDPickerDialogFragment dialog = null;
        // Keeps the last matching fragment; if none matches, dialog stays null and the next line
        // fails.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            dialog = f instanceof YMDPickerDialogFragment ? (YMDPickerDialogFragment) f : dialog;
        }
        VerticalPickerView year = dialog.getVP1();
        VerticalPickerView month = dialog.getVP2();
        assertEquals("6", month.adapter.getItem(month.getCurrentItem()));
        // The last year entry is expected to be the start year 2015, which must pull the month
        // column back to start at 9.
        year.setCurrentItem(year.adapter.getItemsCount() - 1);
        AppScreens.idle();
        assertEquals("2015", year.adapter.getItem(year.getCurrentItem()));
        assertEquals("9", month.adapter.getItem(month.getCurrentItem()));
    }
}
