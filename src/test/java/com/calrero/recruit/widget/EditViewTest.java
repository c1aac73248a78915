/*
 * Gives the EditView flow layout an adapter of three fixed-size items and measures it at two exact
 * widths under a loose height limit. The measured height must be a whole number of 45dp rows,
 * converted with Utils.dip2px. This checks that rows are counted for the width of the current
 * pass, not one left over from an earlier measure.
 */
package com.calrero.recruit.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrero.recruit.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The flow layout's rows, on a plain application: no app start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditViewTest {

    @Test
    public void rowsAreCountedAgainstTheWidthBeingMeasured() {
        final Context context = RuntimeEnvironment.getApplication();
        EditView view = new EditView(context);
        // three items 400px wide, 50px high
        view.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View item = new View(context);
                item.setMinimumWidth(400);
                item.setMinimumHeight(50);
                return item;
            }
        });
        // The expected row height is 45dp turned into pixels, not the items' 50px minimum height.
        int row = Utils.dip2px(context, 45);
        // An AT_MOST limit of 5000px leaves room for all three rows, so the measured height is
        // never clipped by the limit.
        int height = View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST);

        // 1000px: two items on the first row, the third wraps
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), height);
        // 400 + 400 = 800 fits in 1000, but a third item would need 1200, so the rows hold two
        // items and then one.
        assertEquals(2 * row, view.getMeasuredHeight());

        // 700px: one item a row
        view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), height);
        // Measuring again narrower must give three rows, because two items need 800, which exceeds
        // 700. A row count kept from the 1000px pass would give two.
        assertEquals(3 * row, view.getMeasuredHeight());
    }
}
