package com.calrero.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.utils.SchemeUtils;
import com.calrero.resume.activity.CareerPreferenceActivity;
import com.calrero.resume.widget.home.ResumeHomeApplyWishLayout;
import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.calrero.widget.titlebar.TDTitleBar;
import com.ellaria.function.config.LPPositionHostConfig;
import com.ellaria.function.position.LPNewPositionClient;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.HomeHandler;
import server.LocalServer;
import server.PassportHandler;
import server.ResumeHandler;

/**
 * From the resume home a new job wish without its fields is refused; an existing wish gets
 * a job title from the position picker and a city from the city picker, is saved, and the resume
 * home and the list of wishes show it; deleted after the confirmation, it leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ApplyWishTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void wishIsRefusedEmptyThenEditedAndShown() throws Exception {
        PassportHandler.Account account = ResumeHomeTest.login("13700137031");
        ResumeHandler.Resume resume = ResumeHandler.resume(account);
        resume.baseInfo.addProperty("realName", "林晓雨");
        HomeHandler.JobWant wish = HomeHandler.addJobWant(account.id, "N020101", "010", 15000, 25000);

        SchemeUtils.startResumeHomeActivity(resume.resId);
        Activity home = ResumeHomeTest.next();
        ResumeHomeTest.waitFor(home, "电话销售");
        AppScreens.write(home, "home-wish");
        ViewGroup wishCard = find(home.getWindow().getDecorView(), ResumeHomeApplyWishLayout.class);

        // a new wish with nothing chosen is refused before it reaches the server
        wishCard.findViewById(R.id.llTopInfo).performClick();
        Activity adding = ResumeHomeTest.next();
        assertEquals(CareerPreferenceActivity.class, adding.getClass());
        AppScreens.write(adding, "job-wish-adding");
        for (int i = 0; i < 100 && LocalServer.requests("cresume.const.validation-config").isEmpty(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        AppScreens.awaitAnswers();
        ((TDTitleBar) adding.findViewById(R.id.title_layout)).getRightTextView().performClick();
        ResumeHomeTest.waitFor(adding, "请填写期望职位");
        assertTrue(AppScreens.visibleText(adding), AppScreens.visibleText(adding).contains("请填写期望职位"));
        assertTrue(LocalServer.requests("cresume.app.save-job-want.v3").isEmpty());
        adding.finish();

        // the existing wish: job title and city picked anew
        ((ViewGroup) wishCard.findViewById(R.id.llContainer)).getChildAt(0).performClick();
        Activity editing = ResumeHomeTest.next();
        ResumeHomeTest.waitFor(editing, "电话销售");
        pickJava(editing, R.id.rl_position);
        pickShanghai(editing, R.id.rl_address);
        // the new title starts in the default industry the server gives
        ResumeHomeTest.waitFor(editing, "互联网/移动互联网");
        AppScreens.write(editing, "wish-edit");

        ((TDTitleBar) editing.findViewById(R.id.title_layout)).getRightTextView().performClick();
        for (int i = 0; i < 100 && !editing.isFinishing(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        LocalServer.Request saved = LocalServer.requests("cresume.app.save-job-want.v3").get(0);
        assertEquals(String.valueOf(wish.expectId), saved.str("id"));
        assertEquals(saved.data.toString(), "N010101", wish.jobTitleCode);
        assertEquals("020", wish.dqCode);
        assertEquals(1, HomeHandler.jobWants(account.id).size());

        SchemeUtils.startResumeHomeActivity(resume.resId);
        Activity reopened = ResumeHomeTest.next();
        ResumeHomeTest.waitFor(reopened, "Java开发工程师");
        String text = AppScreens.visibleText(reopened);
        assertTrue(text, text.contains("Java开发工程师"));
        assertTrue(text, text.contains("上海"));

        // the list of the wishes shows each with its city and salary
        HomeHandler.addJobWant(account.id, "N020101", "010", 8000, 12000);
        SchemeUtils.startApplyWishHomeActivity(resume.resId);
        Activity list = ResumeHomeTest.next();
        ResumeHomeTest.waitFor(list, "电话销售");
        AppScreens.write(list, "wish-list");
        text = AppScreens.visibleText(list);
        assertTrue(text, text.contains("Java开发工程师\n上海\n15k - 25k"));
        assertTrue(text, text.contains("电话销售\n北京\n8k - 12k"));

        ((ViewGroup) wishCard.findViewById(R.id.llContainer)).getChildAt(0).performClick();
        editing = ResumeHomeTest.next();
        ResumeHomeTest.waitFor(editing, "Java开发工程师");
        editing.findViewById(R.id.tvDel).performClick();
        AppScreens.idle();
        ResumeWorkItemTest.tapDialogText("删除");
        for (int i = 0; i < 100 && !editing.isFinishing(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        SchemeUtils.startApplyWishHomeActivity(resume.resId);
        list = ResumeHomeTest.next();
        ResumeHomeTest.waitFor(list, "电话销售");
        text = AppScreens.visibleText(list);
        assertTrue(text, !text.contains("Java开发工程师") && text.contains("电话销售"));
    }

    /** Taps the row and picks Java开发工程师 in the position picker it opens, searched by "java". */
    static void pickJava(Activity form, int row) throws Exception {
        // the gateway the application sets up, in case the start has not run
        if (LPNewPositionClient.getInstance().getLpHostConfig() == null) {
            LPNewPositionClient.getInstance().init(AppScreens.app(), new LPPositionHostConfig() {
                @Override
                public String getHost() {
                    return TDBaseUrlConstants.GATE_WAY_PROXY_INDUSTRY;
                }
            });
        }
        form.findViewById(row).performClick();
        Activity positions = ResumeHomeTest.next();
        for (int i = 0; i < 100 && LocalServer.requests("bd.v2.a.get-all-jobtitle").isEmpty(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        // the page searches only once its job-title map has loaded, which on a busy machine can come
        // after the answer: while no suggestion shows, the text is typed again now and then
        EditText search = positions.findViewById(com.ellaria.function.R.id.et_search);
        RecyclerView suggestions = positions.findViewById(com.ellaria.function.R.id._suggest_list);
        for (int i = 0; i < 200 && suggestions.getLayoutManager().findViewByPosition(0) == null; i++) {
            if (i % 50 == 0) {
                search.setText("java");
            }
            Thread.sleep(50);
            AppScreens.idle();
        }
        suggestions.getLayoutManager().findViewByPosition(0).performClick();
        ResumeHomeTest.waitFor(form, "Java开发工程师");
    }

    /** Taps the row and picks 上海, searched for in the city picker it opens. */
    static void pickShanghai(Activity form, int row) throws Exception {
        form.findViewById(row).performClick();
        Activity cities = ResumeHomeTest.next();
        ResumeHomeTest.waitFor(cities, "北京");
        ((EditText) cities.findViewById(com.ellaria.area.R.id.et_search)).setText("上海");
        AppScreens.idle();
        ListView found = cities.findViewById(com.ellaria.area.R.id.lv_domestic_search_result);
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        ResumeHomeTest.waitFor(form, "上海");
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
