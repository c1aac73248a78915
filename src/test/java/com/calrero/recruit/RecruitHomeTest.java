/*
 * Holds the helpers other recruiter tests use to log in and drive the UI, plus one test of the
 * home page. In that test the recommended resumes show, one is dismissed, the list is filtered by
 * education and the job order is saved. Each helper polls instead of blocking: it sleeps 50 ms,
 * lets AppScreens idle and checks again, within a fixed number of rounds. waitFor ties UI steps to
 * the server by counting LocalServer's logged requests for an action and waiting for the nth to
 * have a response. find walks the view tree for visible text, and tap climbs from the match to the
 * first ancestor with a click listener.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.calrero.guide.GuideTests;
import com.calrero.login.activity.LoginAndRegisterActivity;
import com.calrero.recruit.activity.MainFiltrateActivity;
import com.calrero.recruit.activity.MainSortActivity;
import com.calrero.recruit.activity.RecruitmentTabHomeActivity;
import com.calrero.recruit.activity.UploadPhotoHintActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

import server.LocalServer;
import server.PassportHandler;
import server.RecruitHandler;

/** A recruiter chooses the role, logs in and reaches the home, which shows the recommended resumes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecruitHomeTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void homeShowsRecommendedResumes() throws Exception {
        // Login seeds two resumes, so both cards are expected before one is dismissed.
        Activity home = recruiterHome("13800000054");
        AppScreens.write(home, "recruit-home");
        assertEquals(RecruitmentTabHomeActivity.class, home.getClass());
        assertNotNull(find(home.getWindow().getDecorView(), "李明"));
        assertNotNull(find(home.getWindow().getDecorView(), "张华"));
        dismissCard(home, "张华");
        filterAndSort(home);
    }

    /** A card's × and 确定 drop the resume: it goes, and the next list (the 最新 tab) leaves it out too. */
    private static void dismissCard(Activity home, String name) throws Exception {
        View card = find(home.getWindow().getDecorView(), name);
        // Climbs from the name's TextView to the direct child of the RecyclerView, the card root,
        // so the remove icon is looked up in that card only.
        while (!(card.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            card = (View) card.getParent();
        }
        card.findViewById(R.id.iv_remove_card).performClick();
        settle();
        List<android.app.Dialog> shown = AppScreens.shownDialogs();
        // The confirmation is taken as the newest dialog shown.
        tap(shown.get(shown.size() - 1).getWindow().getDecorView(), "确定");
        waitFor("app.recommend.negative-feedback", 1);
        assertNull(find(home.getWindow().getDecorView(), name));
        // The count so far lets the wait target the next load: with 1 load logged, waitFor asks
        // for the 2nd request.
        int loads = LocalServer.requests("app.recommend.home-recommend-resumes").size();
        tap(home.getWindow().getDecorView(), "最新");
        waitFor("app.recommend.home-recommend-resumes", loads + 1);
        AppScreens.write(home, "recruit-home-dismissed");
        assertNotNull(find(home.getWindow().getDecorView(), "李明"));
        assertNull(find(home.getWindow().getDecorView(), name));
        // Switches back so the filter step starts from the 推荐 tab.
        tap(home.getWindow().getDecorView(), "推荐");
    }

    /** The filter page narrows the home to the chosen education; the sort page saves the job order. */
    private static void filterAndSort(Activity home) throws Exception {
        // A third resume with an education code is added; the filter must send that same code, and
        // the filtered home must show this resume and not the first.
        RecruitHandler.addResume("王强", "Java开发工程师", "北京").eduLevel = "030";
        int loads = LocalServer.requests("app.recommend.home-recommend-resumes").size();
        ((View) find(home.getWindow().getDecorView(), "筛选")).performClick();
        Activity filter = next();
        assertEquals(MainFiltrateActivity.class, filter.getClass());
        waitFor("future.const.batch-tiny-consts", 1);
        GridView edu = filter.findViewById(R.id.edu_level);
        // Clicks each grid item whose subtree shows 硕士, passing the index as both position and id.
        for (int i = 0; i < edu.getChildCount(); i++) {
            if (find(edu.getChildAt(i), "硕士") != null) {
                edu.performItemClick(edu.getChildAt(i), i, i);
            }
        }
        AppScreens.idle();
        AppScreens.write(filter, "recruit-home-filter");
        tap(filter, R.id.complete);
        waitFor("app.recommend.home-recommend-resumes", loads + 1);
        // The request at index loads is the first one made after the tap.
        LocalServer.Request asked = LocalServer.requests("app.recommend.home-recommend-resumes").get(loads);
        assertEquals("030", asked.data.getAsJsonArray("eduLevelCodes").get(0).getAsString());
        AppScreens.write(home, "recruit-home-filtered");
        assertNotNull(find(home.getWindow().getDecorView(), "王强"));
        assertNull(find(home.getWindow().getDecorView(), "李明"));

        // A second job gives the order page two jobs, so the saved order holds two ids.
        RecruitHandler.addJob(PassportHandler.account("13800000054"), "产品经理", "010020", "010", 20000, 30000);
        int orders = LocalServer.requests("job.zzapp.get-job-dto-order-info").size();
        tap(home, R.id.fl_main_sort);
        Activity sort = next();
        assertEquals(MainSortActivity.class, sort.getClass());
        waitFor("job.zzapp.get-job-dto-order-info", orders + 1);
        AppScreens.write(sort, "recruit-home-sort");
        assertNotNull(find(sort.getWindow().getDecorView(), "Java开发工程师"));
        tap(sort, R.id.save);
        waitFor("job.zzapp.save-job-order", 1);
        // Two numbers each followed by a comma, e.g. "12,13," matches.
        assertTrue(LocalServer.requests("job.zzapp.save-job-order").get(0).data.get("jobOrder").getAsString().matches("\\d+,\\d+,"));
        assertTrue(sort.isFinishing());
    }

    /** A recruiter of the stand-in logs in on a new install (login); returns the home that follows. */
    public static Activity recruiterHome(String tel) throws Exception {
        // Seeding runs inside login, after the account exists and before the phone is typed, so
        // the server knows the recruiter and its job when the login happens.
        login(tel, account -> {
            RecruitHandler.addRecruiter(account, "王经理", "星河科技");
            RecruitHandler.addJob(account, "Java开发工程师", "010010", "010", 15000, 25000);
        });
        Activity home = next();
        // The home is returned only after its first resume load is answered.
        waitFor("app.recommend.home-recommend-resumes", 1);
        // A recruiter without a photo gets the photo hint page a second after the home opens; it is closed.
        waitFor("upload-user-photo-tips", 1);
        // The hint page is only checked as the next started intent and is not run, so the caller
        // stays on the home.
        assertEquals(UploadPhotoHintActivity.class.getName(),
                shadowOf(AppScreens.app()).getNextStartedActivity().getComponent().getClassName());
        return home;
    }

    /**
     * The login of a new install: the recruiter's role chosen, then phone and SMS code of an account the
     * stand-in knows, which the test makes what it needs (a recruiter, with or without its card); the two
     * resumes on offer.
     */
    static void login(String tel, java.util.function.Consumer<PassportHandler.Account> seed) throws Exception {
        Activity login = GuideTests.chooseRole(com.calrero.guide.R.id.flRecruit);
        // The account is made with both optional arguments null, then shaped by the caller's seed.
        PassportHandler.Account account = PassportHandler.addAccount(tel, null, null);
        seed.accept(account);
        RecruitHandler.addResume("李明", "Java开发工程师", "北京");
        RecruitHandler.addResume("张华", "产品经理", "上海");
        assertEquals(LoginAndRegisterActivity.class, login.getClass());
        ((EditText) login.findViewById(com.calrero.login.R.id.register_phone_num)).setText(tel);
        tap(login, com.calrero.login.R.id.iv_check);
        tap(login, com.calrero.login.R.id.register_next);
        Activity codePage = next();
        ViewGroup boxes = codePage.findViewById(com.calrero.login.R.id.vcView);
        // The code is read from the server's record for this number and typed one character per
        // box; box i gets the character at i, so a 4-character code fills boxes 0 to 3.
        String code = PassportHandler.smsCode(tel);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        AppScreens.idle();
        // Filling the last box is expected to submit by itself; the wait confirms the login
        // request was answered.
        waitFor("tel-sms-login", 1);
    }

    static Activity next() throws Exception {
        // Up to 100 rounds of 50 ms, about 5 s, for the next started activity; returns null when
        // none starts in that time.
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

    /**
     * Taps by resource id and idles once, without the longer settle the text variant does.
     */
    static void tap(Activity page, int id) {
        page.findViewById(id).performClick();
        AppScreens.idle();
    }

    /** Taps what shows the text, once it shows (5 s at most), as a person would: the nearest view that takes taps. */
    public static void tap(View root, String text) throws InterruptedException {
        View view = find(root, text);
        for (int i = 0; i < 100 && view == null; i++) {
            Thread.sleep(50);
            AppScreens.idle();
            view = find(root, text);
        }
        assertNotNull(text, view);
        // Climbs to the first ancestor with a click listener, where a real tap on that text would
        // be handled.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    static void settle() throws InterruptedException {
        // 20 rounds of 50 ms real time plus 100 ms of main-looper time, so posts delayed up to
        // about 2 s of looper time run.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            AppScreens.idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static void waitFor(String action, int n) throws InterruptedException {
        // Up to 100 rounds, about 5 s, until the nth request exists and has a response; n counts
        // from 1, so n=2 checks get(1). After the timeout it returns without failing, and the
        // caller's next assertion reports the miss.
        for (int i = 0; i < 100 && (LocalServer.requests(action).size() < n
                || LocalServer.requests(action).get(n - 1).response == null); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        // Then lets answers already received reach the app and settles the UI.
        AppScreens.awaitAnswers();
        settle();
    }

    static TextView find(View view, String text) {
        // Hidden views end the search for their whole subtree, so text under a GONE or INVISIBLE
        // parent is not found.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Whole-text match through contentEquals: a TextView with extra text around the target
        // does not match, and the first match in depth-first order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
