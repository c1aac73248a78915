/*
 * Unit-level checks that need no app start-up, run by Robolectric on a bare Application. One
 * measures EditView, fed three fixed-size items by an inline adapter, at two exact widths and
 * checks how many rows it stacks. Another parses the params of a share link and calls the WeChat
 * image share with links that have no params or empty params. The last shows the ATS apply dialog
 * in a plain FragmentActivity, recreates the activity and expects the dialog to be gone.
 */
package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentActivity;

import com.calrero.apply.manager.ShareManager;
import com.calrero.apply.student.fragment.dialogfragment.ATSPositionApplyDialogFragment;
import com.calrero.apply.util.Utils;
import com.calrero.apply.widget.EditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Small pieces of the job seeker's side, on a plain application: no app start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApplyPiecesTest {

    @Test
    public void editViewCountsRowsFromMeasuredChildrenAndGivenWidth() {
        // The tests run on the Robolectric application, so the adapter's views and the dp-to-px
        // conversion use its display metrics.
        Context context = RuntimeEnvironment.getApplication();
        EditView view = new EditView(context);
        view.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // Three items, each at least 200 px wide and 50 px high, so the row count depends
                // only on how many 200 px items fit across the given width.
                return 3;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View item = new View(context);
                item.setMinimumWidth(200);
                item.setMinimumHeight(50);
                return item;
            }
        });
        // The expected row height is 45 dp converted to pixels, not the items' 50 px minimum, so
        // the assertions expect EditView to size its own rows.
        int row = Utils.dip2px(context, 45);

        // 200 px items in 300 px: one a row
        measure(view, 300);
        // At 300 px only one 200 px item fits per row, so three items take three rows: 3 * row.
        assertEquals(3 * row, view.getMeasuredHeight());
        // wider: two, then one
        measure(view, 500);
        // At 500 px two items fit (400 px), and the third starts a second row, giving 2 * row.
        assertEquals(2 * row, view.getMeasuredHeight());
    }

    private static void measure(View view, int width) {
        // The width is forced EXACTLY, while the height is AT_MOST 2000 px so the view can report
        // its natural height, up to that cap.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
    }

    @Test
    public void shareLinkWithoutParamsSharesNothing() {
        Context context = RuntimeEnvironment.getApplication();
        // queryParam returns the raw text after "params=", here a small JSON object.
        assertEquals("{\"type\":1}", ShareManager.queryParam("lptd://lp/f/shareContent?params={\"type\":1}"));
        // These two calls have no assertion; the test only requires that a link with no params, or
        // with an empty params value, returns without throwing.
        ShareManager.getInstance().shareImageToWX(context, "", "", "lptd://lp/f/shareContent");
        ShareManager.getInstance().shareImageToWX(context, "", "", "lptd://lp/f/shareContent?params=");
    }

    @Test
    public void atsApplyDialogClosesAfterRecreate() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set on the not-yet-created activity so it is in place when setup() runs
        // onCreate and inflates views.
        controller.get().setTheme(R.style.AppTheme);
        FragmentActivity page = controller.setup().get();
        ATSPositionApplyDialogFragment.show(page.getSupportFragmentManager(), new ATSPositionApplyDialogFragment.CustomInfo()
                .setContent("确认投递该职位？").setLeftBtnText("取消").setRightBtnText("投递"));
        // Idling the main looper runs the pending fragment transaction, so the dialog is actually
        // added before the recreate.
        ShadowLooper.idleMainLooper();

        // recreate() destroys the activity and builds a new one from saved state, so any restored
        // fragments would be back in the new fragment manager.
        page = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        // The lookup uses the fragment class name as the tag, so the test depends on show() using
        // that tag; null means the dialog was not restored after recreate.
        assertNull(page.getSupportFragmentManager().findFragmentByTag(ATSPositionApplyDialogFragment.class.getName()));
    }
}
