package com.calrero.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.provider.manager.RoleProviderManager;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.resume.activity.IdentityChangeCompleteInfoActivity;
import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.calrero.widget.verticalpicker.VerticalPickerView;
import com.ellaria.function.config.LPPositionHostConfig;
import com.ellaria.function.position.LPNewPositionClient;
import com.google.gson.JsonObject;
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
 * J14: a social job seeker chooses the student identity, fills in the wish that the campus role
 * asks for (city, job title, salary) and confirms the switch: the resume keeps that wish alone and
 * the job seeker is a campus one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SocialToCampusTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void socialSeekerSwitchesToCampusWithAWish() throws Exception {
        PassportHandler.Account account = ResumeHomeTest.login("13700137015");
        if (LPNewPositionClient.getInstance().getLpHostConfig() == null) {
            LPNewPositionClient.getInstance().init(AppScreens.app(), new LPPositionHostConfig() {
                @Override
                public String getHost() {
                    return TDBaseUrlConstants.GATE_WAY_PROXY_INDUSTRY;
                }
            });
        }
        ResumeHandler.Resume resume = ResumeHandler.resume(account);
        JsonObject baseInfo = new JsonObject();
        baseInfo.addProperty("name", "林小雨");
        baseInfo.addProperty("dq", "010");
        HomeHandler.addJobSeeker(account, baseInfo);
        HomeHandler.addJobWant(account.id, "N020101", "010", 15000, 25000);
        RoleProviderManager.getInstance().initSocialRole();

        SchemeUtils.startIdentityChangeActivity(AppScreens.app());
        Activity choice = ResumeHomeTest.next();
        choice.findViewById(R.id.imgBottom).performClick();
        choice.findViewById(R.id.change_btn).performClick();
        Activity form = ResumeHomeTest.next();
        assertEquals(IdentityChangeCompleteInfoActivity.class, form.getClass());
        ResumeHomeTest.waitFor(form, "应届，找工作");

        form.findViewById(R.id.llExceptCity).performClick();
        Activity cities = ResumeHomeTest.next();
        ResumeHomeTest.waitFor(cities, "北京");
        ((EditText) cities.findViewById(com.ellaria.area.R.id.et_search)).setText("上海");
        AppScreens.idle();
        ListView found = cities.findViewById(com.ellaria.area.R.id.lv_domestic_search_result);
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        ResumeHomeTest.waitFor(form, "上海");

        form.findViewById(R.id.llExceptFunction).performClick();
        Activity positions = ResumeHomeTest.next();
        for (int i = 0; i < 100 && LocalServer.requests("bd.v2.a.get-all-jobtitle").isEmpty(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        ((EditText) positions.findViewById(com.ellaria.function.R.id.et_search)).setText("java");
        ResumeHomeTest.waitFor(positions, "Java开发工程师");
        RecyclerView suggestions = positions.findViewById(com.ellaria.function.R.id._suggest_list);
        for (int i = 0; i < 100 && suggestions.getLayoutManager().findViewByPosition(0) == null; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        suggestions.getLayoutManager().findViewByPosition(0).performClick();
        ResumeHomeTest.waitFor(form, "Java开发工程师");

        // the salary picker: the lowest choice above none, its first upper bound, then confirmed
        form.findViewById(R.id.llSalary).performClick();
        AppScreens.idle();
        Dialog salary = AppScreens.shownDialogs().get(0);
        ((VerticalPickerView) salary.findViewById(R.id.vp_1)).setCurrentItem(1);
        salary.findViewById(R.id.btnSubmit).performClick();
        AppScreens.idle();
        AppScreens.write(form, "J14-campus-wish");

        form.findViewById(R.id.btnComplete).performClick();
        AppScreens.idle();
        AppScreens.write(form, "J14-switch-confirm");
        AppScreens.shownDialogs().get(0).findViewById(R.id.tvRight).performClick();
        for (int i = 0; i < 100 && !RoleProviderManager.getInstance().isCampusApplyRole(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertTrue(RoleProviderManager.getInstance().isCampusApplyRole());
        assertTrue(resume.student);
        assertEquals(1, HomeHandler.jobWants(account.id).size());
        HomeHandler.JobWant wish = HomeHandler.jobWants(account.id).get(0);
        assertEquals("N010101", wish.jobTitleCode);
        assertEquals("020", wish.dqCode);
        assertTrue(form.isFinishing());
    }
}
