/*
 * Walks the company-blocking flow against the local server, which holds two companies added by
 * name. A name with no match is submitted as an unfound company. A search result is selected and
 * blocked, and the blocked list is checked for it and for its layout. A typed suggestion then
 * opens a pick list whose company is blocked as well, and a tap on a listed company unblocks it.
 * Each step waits on the handlers' stored state before asserting on it. The press and row helpers
 * reach the inner button and the list row that take the clicks.
 */
package com.calrero.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.company.activity.CompanyNotFoundActivity;
import com.calrero.company.activity.CompanyShieldActivity;
import com.calrero.company.activity.CompanyShieldAddCompanyActivity;
import com.calrero.router.core.LPRouter;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.UserStateHandler;
import server.LocalServer;
import server.ResumeHandler;

/**
 * The job seeker blocks a company found by name, and one picked from the suggestions while
 * typing, and the blocked list shows the first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShieldCompanyTest {

    /**
     * Runs after each test, pass or fail, so the local server is stopped before the next one.
     */
    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void blockedCompanyShowsInTheList() throws Exception {
        ResumeHandler.Resume resume = ResumeHandler.resume(ResumeHomeTest.login("13700137035"));
        // addCompany returns the id that later appears in the resume's blocked list, so each id is
        // kept for comparison.
        String blocked = ResumeHandler.addCompany("青禾科技有限公司");
        String suggested = ResumeHandler.addCompany("远山物流有限公司");

        LPRouter.getInstance().getActivityJumpManager().build("/company/lptd://lp/p/shieldCompany").navigation(AppScreens.app());
        Activity list = ResumeHomeTest.next();
        assertEquals(CompanyShieldActivity.class, list.getClass());
        // Waits up to about 5 s for the list request, then for the server's pending answers, so
        // the list is filled before its button is pressed.
        for (int i = 0; i < 100 && LocalServer.requests("usercx.privacy.shield-comp-list").isEmpty(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        AppScreens.awaitAnswers();
        press(list.findViewById(com.calrero.company.R.id.btnBottom));
        Activity add = ResumeHomeTest.next();
        assertEquals(CompanyShieldAddCompanyActivity.class, add.getClass());
        EditText search = add.findViewById(com.calrero.company.R.id.editText);
        // a name that finds nothing offers to submit it
        search.setText("无名");
        ResumeHomeTest.waitFor(add, "点此提交公司全称");
        AppScreens.write(add, "shield-none");
        // The not-found page opens with the typed name already in its field, which the next assert
        // checks.
        add.findViewById(com.calrero.company.R.id.noData).performClick();
        Activity notFound = ResumeHomeTest.next();
        assertEquals(CompanyNotFoundActivity.class, notFound.getClass());
        assertEquals("无名", ((EditText) notFound.findViewById(com.calrero.company.R.id.edit)).getText().toString());
        AppScreens.write(notFound, "shield-not-found");
        notFound.findViewById(com.calrero.company.R.id.submit).performClick();
        // Waits for the handler to record a submission. The map's values print as one list holding
        // only the typed name.
        for (int i = 0; i < 100 && UserStateHandler.unfoundCompanies.isEmpty(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertEquals("[[无名]]", UserStateHandler.unfoundCompanies.values().toString());
        search.setText("青禾");
        AppScreens.idle();
        // The search runs on the keyboard's search action instead of on the typed text alone.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the search's own list, above its bottom bar, has replaced the suggestions typed before
        for (int i = 0; i < 100 && add.findViewById(com.calrero.company.R.id.btnShield) == null; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        AppScreens.awaitAnswers();
        ResumeHomeTest.waitFor(add, "青禾科技有限公司");
        AppScreens.write(add, "shield-add");
        assertTrue(AppScreens.visibleText(add).contains("青禾科技有限公司"));
        // The other company must not appear, so the results show the search alone and no leftover
        // suggestions.
        assertTrue(!AppScreens.visibleText(add).contains("远山物流"));
        View item = row(add.getWindow().getDecorView(), "青禾科技有限公司");
        assertNotNull(item);
        // Clicking the row selects it; the shield button must still be there before it is pressed.
        item.performClick();
        AppScreens.idle();
        assertNotNull(add.findViewById(com.calrero.company.R.id.btnShield));
        press(add.findViewById(com.calrero.company.R.id.btnShield));
        // Polls until the server records a blocked company, then checks that it is the searched
        // one by id.
        for (int i = 0; i < 100 && resume.shieldedCompanies.isEmpty(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertEquals(blocked, resume.shieldedCompanies.get(0));

        // The list page, still open below, shows the company once the block has gone through.
        ResumeHomeTest.waitFor(list, "青禾科技有限公司");
        assertTrue(AppScreens.visibleText(list), AppScreens.visibleText(list).contains("青禾科技有限公司"));
        AppScreens.write(list, "shielded-companies");
        // the list under the title bar, its button at the bottom
        Rect company = new Rect();
        Rect button = new Rect();
        row(list.getWindow().getDecorView(), "青禾科技有限公司").getGlobalVisibleRect(company);
        list.findViewById(com.calrero.company.R.id.btnBottom).getGlobalVisibleRect(button);
        // The row must end above the button's top, and the button must reach into the lowest
        // quarter of the window. For example, with a 1280 px tall window the button's bottom must
        // exceed 960.
        assertTrue(company + " " + button, company.bottom <= button.top && button.bottom > list.getWindow().getDecorView().getHeight() * 3 / 4);

        // a suggestion opens the company with its related ones, all ticked, to block at once
        press(list.findViewById(com.calrero.company.R.id.btnBottom));
        add = ResumeHomeTest.next();
        ((EditText) add.findViewById(com.calrero.company.R.id.editText)).setText("远山");
        ResumeHomeTest.waitFor(add, "远山物流有限公司");
        row(add.getWindow().getDecorView(), "远山物流有限公司").performClick();
        // The count in the button text confirms the suggested company arrived already ticked.
        ResumeHomeTest.waitFor(add, "屏蔽所选公司（1）");
        AppScreens.write(add, "shield-suggested");
        // The visible text must hold the total, the company, 全选 and the button in this order,
        // joined by line breaks.
        assertTrue(AppScreens.visibleText(add), AppScreens.visibleText(add).contains("共1个\n远山物流有限公司\n全选\n屏蔽所选公司（1）"));
        press(add.findViewById(com.calrero.company.R.id.btnBottom));
        // Waits until the second id is stored, which is appended after the first.
        for (int i = 0; i < 100 && resume.shieldedCompanies.size() < 2; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertEquals(suggested, resume.shieldedCompanies.get(1));

        // a tap on a blocked company in the list unblocks it
        row(list.getWindow().getDecorView(), "青禾科技有限公司").performClick();
        for (int i = 0; i < 100 && resume.shieldedCompanies.size() > 1; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        // Only the suggested company stays blocked after the tap.
        assertEquals(java.util.Collections.singletonList(suggested), resume.shieldedCompanies);
        // The server change comes first; this loop then waits for the list to drop the row before
        // checking its text.
        for (int i = 0; i < 100 && AppScreens.visibleText(list).contains("青禾科技有限公司"); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertTrue(AppScreens.visibleText(list), AppScreens.visibleText(list).contains("已屏蔽1个公司\n远山物流有限公司"));
    }

    /** Taps the app's button widget (a frame around the Button that takes the clicks). */
    private static void press(View button) {
        // The button widget is a frame; its inner view is found by the resource name
        // btn_lp_button, resolved at run time in the app's package.
        button.findViewById(button.getResources().getIdentifier("btn_lp_button", "id", AppScreens.app().getPackageName())).performClick();
        AppScreens.idle();
    }

    /** The list row (a direct child of a RecyclerView) that shows this text. */
    private static View row(View view, String text) {
        // Matches on contains, not on the whole text, and unlike find it does not skip invisible
        // views.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            // A match outside any RecyclerView gives null, so the caller's search goes on to the
            // next sibling.
            return row.getParent() instanceof RecyclerView ? row : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
