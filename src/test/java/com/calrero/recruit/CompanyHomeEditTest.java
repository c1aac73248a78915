package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calrero.recruit.activity.BaseDialogActivity;
import com.calrero.recruit.activity.PageHomeActivity;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.LocalServer;

/** J53: the recruiter gives his company a short name on the company home page editor; it shows there when reopened. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CompanyHomeEditTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void savedShortNameShowsOnReopening() throws Exception {
        Activity home = RecruitHomeTest.recruiterHome("13800000053");
        Activity editor = openEditor(home, 1);
        assertNotNull(RecruitHomeTest.find(editor.getWindow().getDecorView(), "星河科技"));

        tapItem(editor, "对外名称");
        Activity input = RecruitHomeTest.next();
        assertEquals(BaseDialogActivity.class, input.getClass());
        RecruitHomeTest.settle();
        ((EditText) input.findViewById(R.id.input_edit)).setText("星河");
        Thread.sleep(600);
        RecruitHomeTest.tap(input, R.id.title_complete);
        RecruitHomeTest.waitFor("comp.bapp.save-comp-show-name", 1);
        assertTrue(input.isFinishing());
        editor.finish();
        RecruitHomeTest.settle();

        Activity again = openEditor(home, 2);
        AppScreens.write(again, "recruit-company-home-editor");
        assertNotNull(RecruitHomeTest.find(again.getWindow().getDecorView(), "星河"));
    }

    /** The app's own link to the company home page editor. */
    private static Activity openEditor(Activity home, int n) throws Exception {
        SchemeManager.getInstance().execute(home, Uri.parse("lpre://lp/p/edit_company_page?s=app"));
        Activity editor = RecruitHomeTest.next();
        assertEquals(PageHomeActivity.class, editor.getClass());
        RecruitHomeTest.waitFor("comp.bapp.get-index-data", n);
        ExpandableListView list = editor.findViewById(R.id.company_home_selection);
        list.expandGroup(0);
        RecruitHomeTest.settle();
        return editor;
    }

    /** Taps the basic-info row with the given title. */
    private static void tapItem(Activity editor, String title) {
        ExpandableListView list = editor.findViewById(R.id.company_home_selection);
        TextView label = RecruitHomeTest.find(list, title);
        assertNotNull(label);
        View row = label;
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        AppScreens.idle();
    }
}
