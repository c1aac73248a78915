package com.calrero.apply.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.calrero.apply.R;
import com.calrero.apply.activity.AddSelfInformationActivity;
import com.calrero.guide.GuideTests;
import com.calrero.login.activity.InputSmsCodeLoginActivity;
import com.calrero.recruit.RecruitHomeTest;
import com.selvolia.recruit.AppScreens;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.LocalServer;
import server.PassportHandler;

/** What the account tests share: a new job seeker's SMS login, waiting for the app, tapping and what it shows. */
final class AccountTests {

    static final String TEL = "13900139000";

    private AccountTests() {
    }

    /**
     * A new install: the job seeker's role, the phone number and the SMS code sent to it; a new
     * user lands on the base info page, which is returned.
     */
    static Activity loginNewUser() throws Exception {
        Activity page = GuideTests.chooseRole(com.calrero.guide.R.id.flApply);
        ((EditText) page.findViewById(com.calrero.login.R.id.register_phone_num)).setText(TEL);
        tap(page, com.calrero.login.R.id.iv_check);
        tap(page, com.calrero.login.R.id.register_next);
        Activity codePage = next();
        assertEquals(InputSmsCodeLoginActivity.class, codePage.getClass());
        String code = PassportHandler.smsCode(TEL);
        ViewGroup boxes = codePage.findViewById(com.calrero.login.R.id.vcView);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        AppScreens.idle();
        waitFor("tel-sms-login", 1);
        Activity next = next();
        assertEquals(AddSelfInformationActivity.class, next.getClass());
        return next;
    }

    /** The next activity the app starts, waiting a few seconds at most for its requests. */
    static Activity next() throws Exception {
        for (int i = 0; i < 100; i++) {
            Activity next = AppScreens.next();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
            AppScreens.idle();
        }
        return null;
    }

    /** Waits until the n-th request for the action was answered and the app handled the answer. */
    static void waitFor(String action, int n) throws InterruptedException {
        for (int i = 0; i < 100 && (LocalServer.requests(action).size() < n
                || LocalServer.requests(action).get(n - 1).response == null); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        AppScreens.awaitAnswers();
        for (int i = 0; i < 6; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
    }

    /** Leaves the page with Back; once it finishes, the system pauses, stops and destroys it. */
    static void back(Activity page) {
        page.onBackPressed();
        AppScreens.idle();
        if (page.isFinishing()) {
            Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
            instrumentation.callActivityOnPause(page);
            instrumentation.callActivityOnStop(page);
            instrumentation.callActivityOnDestroy(page);
            AppScreens.idle();
        }
    }

    static void tap(Activity page, int id) {
        tap(page.findViewById(id));
    }

    static void tap(View view) {
        view.performClick();
        AppScreens.idle();
    }

    /** Taps a view of the topmost dialog that has it. */
    static void tapDialog(int id) {
        List<Dialog> shown = AppScreens.shownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View view = shown.get(i).findViewById(id);
            if (view != null) {
                tap(view);
                return;
            }
        }
        throw new AssertionError("no dialog shows the view");
    }

    /** Types the text into the topmost dialog's input and confirms it with its 确定. */
    static void typeInDialog(String text) throws InterruptedException {
        List<Dialog> shown = AppScreens.shownDialogs();
        View root = shown.get(shown.size() - 1).getWindow().getDecorView();
        ((EditText) root.findViewById(com.calrero.base.R.id.singleInputBox).findViewById(com.calrero.base.R.id.editText)).setText(text);
        RecruitHomeTest.tap(root, "确定");
    }

    /** Taps the list or grid item that shows the text: the list hands the tap on. */
    static void tapItem(Activity page, String text) {
        ArrayList<View> found = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View item = found.get(0);
        while (!(item.getParent() instanceof AdapterView)) {
            item = (View) item.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) item.getParent();
        int position = list.getPositionForView(item);
        list.performItemClick(item, position, list.getItemIdAtPosition(position));
        AppScreens.idle();
    }

    /** Whether a toast showed this text (the app's toasts are a layout with the text in tv_toast). */
    static boolean toasted(String text) {
        return ShadowToast.showedCustomToast(text, R.id.tv_toast);
    }
}
