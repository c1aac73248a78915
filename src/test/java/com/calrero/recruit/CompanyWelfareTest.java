/*
 * Walks a recruiter through the company editor against the local server. It opens the work time
 * page and checks its chips are spaced apart. It then picks industries and checks that three of
 * them show as whole one-line chips. Last it opens the welfare page, checks each group's chips are
 * spaced apart, and saves one benefit, which the company preview must then show. Each page is
 * taken with RecruitHomeTest.next() after the tap that starts it. The number passed to waitFor is
 * how many times the named request has been made by then.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calrero.recruit.activity.WelfareActivity;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.LocalServer;

/**
 * The company editor's 工作时间 chips stand apart, three industries picked under 所属行业 read whole,
 * and 公司福利 lists the welfare groups with their chips apart; a benefit picked and saved shows on the
 * company home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CompanyWelfareTest {

    @After
    public void stopServer() {
        // LocalServer is static and shared by every test class, so it is stopped after each test;
        // @After runs whether the test passed or failed.
        LocalServer.stop();
    }

    @Test
    public void pickedWelfareShowsOnCompanyHome() throws Exception {
        Activity home = RecruitHomeTest.recruiterHome("13800000063");
        Activity editor = CompanyHomeEditTest.openEditor(home, 1);

        // tapItem looks the row up by its title, so the row has to be scrolled into the list's
        // laid-out children first.
        show(editor, "工作时间");
        CompanyHomeEditTest.tapItem(editor, "工作时间");
        Activity time = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("comp.const.comp-work-label", 1);
        AppScreens.write(time, "company-work-time");
        // The work time chips are checked for their 16 px gaps while the page is open, before it
        // is finished.
        apart(time.findViewById(R.id.tags));
        time.finish();
        RecruitHomeTest.settle();

        Thread.sleep(600);
        show(editor, "所属行业");
        CompanyHomeEditTest.tapItem(editor, "所属行业");
        Activity industries = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("get-all-industry", 1);
        View root = industries.getWindow().getDecorView();
        // Five industries are tapped, but the assertions below expect only three chips, so the
        // page must keep no more than three picks.
        for (String name : new String[]{"互联网/IT", "互联网/移动互联网", "计算机软件", "金融", "银行"}) {
            RecruitHomeTest.tap(root, name);
        }
        AppScreens.write(industries, "company-industries");
        ViewGroup chips = industries.findViewById(com.ellaria.bussui.R.id.selected_list);
        assertEquals(3, chips.getChildCount());
        for (int i = 0; i < 3; i++) {
            TextView chip = (TextView) chips.getChildAt(i);
            // A chip counts as whole when it takes one line and its right edge stays inside the
            // chip list's width, so no text is wrapped or cut off at the side.
            assertTrue(chip.getText() + " on one line, whole", chip.getLineCount() == 1 && chip.getRight() <= chips.getWidth());
        }
        industries.finish();
        RecruitHomeTest.settle();

        ((ExpandableListView) editor.findViewById(R.id.company_home_selection)).collapseGroup(0);
        RecruitHomeTest.settle();
        Thread.sleep(600);
        CompanyHomeEditTest.tapItem(editor, "公司福利");
        Activity welfare = RecruitHomeTest.next();
        assertEquals(WelfareActivity.class, welfare.getClass());
        RecruitHomeTest.waitFor("comp.bapp.to-welfare-edit", 1);
        AppScreens.write(welfare, "company-welfare");
        // The parent of the 餐补 chip is the flow holding that welfare group's chips, and that flow
        // is what the spacing check walks.
        apart((ViewGroup) RecruitHomeTest.find(welfare.getWindow().getDecorView(), "餐补").getParent());
        RecruitHomeTest.tap(welfare.getWindow().getDecorView(), "带薪年假");
        Thread.sleep(600);
        RecruitHomeTest.tap(welfare, R.id.base_button_view);
        RecruitHomeTest.waitFor("comp.bapp.save-comp-welfare", 1);
        // The save request alone is not enough: the page must also finish itself once the save
        // answers.
        assertTrue(welfare.isFinishing());

        SchemeManager.getInstance().execute(home, Uri.parse("lpre://lp/p/company_page_preview?s=app"));
        Activity page = RecruitHomeTest.next();
        // Waiting for the second get-comp-page-info request means one had already been made before
        // the preview page asked.
        RecruitHomeTest.waitFor("comp.bapp.get-comp-page-info", 2);
        AppScreens.write(page, "company-home-welfare");
        assertNotNull(RecruitHomeTest.find(page.getWindow().getDecorView(), "带薪年假"));
    }

    /** Scrolls the editor's list until the row with the title shows. */
    private static void show(Activity editor, String title) throws InterruptedException {
        ExpandableListView list = editor.findViewById(R.id.company_home_selection);
        // The loop stops at the first selection that brings the title into view. If the title
        // never appears, it ends after getCount() selections without failing, and the tap that
        // follows meets the missing row.
        for (int i = 0; i < list.getCount() && RecruitHomeTest.find(list, title) == null; i++) {
            list.setSelection(i);
            RecruitHomeTest.settle();
        }
    }

    /** Each chip of a flow lies 8dp (16 px) or more beside or below the one before. */
    private static void apart(ViewGroup flow) {
        // More than two children are required so that at least two gaps between neighbours are
        // checked.
        assertTrue(flow.getChildCount() > 2);
        for (int i = 1; i < flow.getChildCount(); i++) {
            View a = flow.getChildAt(i - 1);
            View b = flow.getChildAt(i);
            // At xhdpi one dp is 2 px, so 8dp is 16 px. If a chip ends at right 100, the next must
            // start at left 116 or more, or else lie on a lower row at least 16 px below it.
            assertTrue(b.getLeft() >= a.getRight() + 16 || b.getTop() >= a.getBottom() + 16);
        }
    }
}
