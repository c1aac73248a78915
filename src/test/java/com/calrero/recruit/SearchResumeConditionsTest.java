package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.adapter.SearchResultAdapter;
import com.calrero.recruit.net.result.ResSearchByJobResult;
import com.calrero.td.base.utils.SPUtils;
import com.google.gson.JsonObject;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import server.HomeHandler;
import server.LocalServer;
import server.PassportHandler;
import server.ResumeHandler;

/**
 * Each of the resume search's conditions (更多 → 行业, 求职状态, 年龄, 薪资, 院校; 应届生 with its 毕业时间)
 * narrows the rows to the job seekers whose resume has it; a row shows the job seeker's age.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchResumeConditionsTest {

    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void eachConditionNarrows() throws Exception {
        Activity home = RecruitHomeTest.recruiterHome("13800000357");
        // each differs from 李七 in one thing: industry, status, age, salary, school, graduation year
        seeker("13900000351", "周一", "010", "1", "2003", 15000, "北京大学", YEAR);
        seeker("13900000352", "吴二", "420", "4", "2003", 15000, "北京大学", YEAR);
        seeker("13900000353", "郑三", "420", "1", "1980", 15000, "北京大学", YEAR);
        seeker("13900000354", "王四", "420", "1", "2003", 30000, "北京大学", YEAR);
        seeker("13900000355", "冯五", "420", "1", "2003", 15000, "苏州大学", YEAR);
        seeker("13900000356", "陈六", "420", "1", "2003", 15000, "北京大学", YEAR + 1);
        seeker("13900000357", "李七", "420", "1", "2003", 15000, "北京大学", YEAR);
        // the results' one-time guide was seen
        SPUtils.put(AppScreens.app().getString(R.string.recruit_key_has_shown_guide_for_seacher_filter_guide), true);
        RecruitHomeTest.tap(home, R.id.fl_search_btn);
        Activity search = RecruitHomeTest.next();
        EditText input = search.findViewById(R.id.search_input);
        input.setText("产品实习");
        AppScreens.idle();
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppScreens.idle();
        Activity result = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("searchfront4r.app.search.resume.main", 1);
        rowsAre(result, "周一", "吴二", "郑三", "王四", "冯五", "陈六", "李七");

        pick(result, R.id.industry, "互联网/移动互联网", 2);
        rowsAre(result, "吴二", "郑三", "王四", "冯五", "陈六", "李七");
        pick(result, R.id.status, "离职，正在找工作", 3);
        rowsAre(result, "郑三", "王四", "冯五", "陈六", "李七");
        pick(result, R.id.age_slide, null, 4);
        rowsAre(result, "王四", "冯五", "陈六", "李七");
        pick(result, R.id.salary, "10-20k", 5);
        rowsAre(result, "冯五", "陈六", "李七");
        pick(result, R.id.school, "985院校", 6);
        rowsAre(result, "陈六", "李七");
        pick(result, R.id.work_years, "应届生", 7);
        rowsAre(result, "李七");
        // the row shows 李七's age, from the birth year, among the city, education and years
        String shown = AppScreens.visibleText(result);
        assertTrue(shown, shown.contains("北京  |  " + (YEAR - 2003) + "岁  |  本科  |  应届生"));
        AppScreens.write(result, "search-resume-conditions");
    }

    /**
     * Opens 更多, taps the choice in the grid (for 毕业时间, 应届生 first; for the age slider, drags its
     * upper end to the middle, about 39), then 确定; waits for the search made with it.
     */
    private static void pick(Activity result, int grid, String name, int searches) throws Exception {
        RecruitHomeTest.tap(result, R.id.filter);
        Activity filter = RecruitHomeTest.next();
        RecruitChatTest.waitUntil(() -> ((GridView) filter.findViewById(R.id.status)).getChildCount() > 1);
        RecruitHomeTest.settle();
        if (grid == R.id.age_slide) {
            View slider = filter.findViewById(grid);
            long t = SystemClock.uptimeMillis();
            float y = slider.getHeight() / 2f;
            for (int[] move : new int[][]{{MotionEvent.ACTION_DOWN, slider.getWidth() - 1}, {MotionEvent.ACTION_MOVE, slider.getWidth() / 2},
                    {MotionEvent.ACTION_UP, slider.getWidth() / 2}}) {
                slider.dispatchTouchEvent(MotionEvent.obtain(t, t, move[0], move[1], y, 0));
            }
            AppScreens.idle();
        } else {
            choose(filter.findViewById(grid), name);
        }
        if (grid == R.id.work_years) {
            choose(filter.findViewById(R.id.graduationDate), YEAR + "届");
        }
        AppScreens.write(filter, "search-resume-condition-" + searches);
        RecruitHomeTest.tap(filter, R.id.complete);
        RecruitHomeTest.waitFor("searchfront4r.app.search.resume.main", searches);
        RecruitHomeTest.settle();
    }

    private static void choose(GridView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (RecruitHomeTest.find(grid.getChildAt(i), name) != null) {
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        AppScreens.idle();
    }

    /** Waits (20 s at most) until the result list shows these rows, in any order. */
    private static void rowsAre(Activity result, String... names) throws Exception {
        List<String> want = new ArrayList<>(Arrays.asList(names));
        Collections.sort(want);
        for (int i = 0; i < 400 && !want.equals(rows(result)); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertEquals(want, rows(result));
    }

    /** The names of the result list's rows, sorted. */
    private static List<String> rows(Activity result) {
        List<String> names = new ArrayList<>();
        RecyclerView list = result.findViewById(R.id.recycler_view);
        for (ResSearchByJobResult.UserCCardVo row : ((SearchResultAdapter) list.getAdapter()).getData()) {
            names.add(row.userName);
        }
        Collections.sort(names);
        return names;
    }

    /** A campus job seeker in 北京 with a resume found by 产品实习: latest work's industry, work status, birth year, job want from salary, school, graduation year. */
    private static void seeker(String tel, String name, String industry, String status, String birth, int salary, String school, int graduated) {
        PassportHandler.Account account = PassportHandler.addAccount(tel, null, null);
        HomeHandler.addJobSeeker(account, item("birthDate", birth + "05", "dq", "010"));
        HomeHandler.addJobWant(account.id, "N010101", "010", salary, salary + 10000);
        ResumeHandler.Resume res = ResumeHandler.resume(account);
        res.student = true;
        res.baseInfo.addProperty("realName", name);
        res.baseInfo.addProperty("workStatusCode", status);
        res.workExperiences.add(item("compName", "云帆科技", "title", "产品实习生", "industryCode", industry, "start", (YEAR - 1) + "07"));
        res.eduExperiences.add(item("school", school, "degree", "040", "degreeName", "本科", "start", (graduated - 4) + "09", "end", graduated + "06"));
    }

    private static JsonObject item(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.addProperty(pairs[i], pairs[i + 1]);
        }
        return o;
    }
}
