/*
 * Checks that a company name already known for a recruiter reaches the certification steps
 * unchanged. The recruiter and an uncertified status are seeded for the account at login, and the
 * incumbency request that follows leads to the method choice. The enterprise option opens the name
 * page, whose field must show the seeded name. Going on without editing it, the test then finds
 * the same name saved in shared preferences.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.calrero.recruit.activity.certification.EnterpriseNameInputActivity;
import com.calrero.recruit.widget.RecruitInputLineStyle;
import com.calrero.td.base.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.LocalServer;
import server.RecruitCertHandler;
import server.RecruitHandler;

/**
 * The company name the name page shows filled in is the one kept for the certification pages that
 * follow, when the recruiter goes on with it unchanged.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CompanyNameKeptTest {

    /**
     * JUnit runs this after each test, whether it passed or failed, stopping the local server.
     */
    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void filledInNameIsKept() throws Exception {
        // The lambda seeds the account's recruiter record and uncertified status on the local
        // server at login.
        RecruitHomeTest.login("13800000165", account -> {
            RecruitHandler.addRecruiter(account, "王经理", "星河科技");
            RecruitCertHandler.uncertified(account);
        });
        RecruitHomeTest.waitFor("rcert.incumbency.get-incumbency-info", 1);
        Activity choose = RecruitHomeTest.next();
        RecruitHomeTest.tap(choose, R.id.enterprise_recruiter_layout);
        Activity name = RecruitHomeTest.next();
        assertEquals("星河科技", ((RecruitInputLineStyle) name.findViewById(R.id.input_company_name_edit)).getText().toString());
        RecruitHomeTest.tap(name, R.id.argument_check_click);
        RecruitHomeTest.tap(name, R.id.next_step_btn);
        RecruitHomeTest.waitFor("rcert.incumbency.check-comp-exist", 1);
        // After the company check request, the name saved under the page's COMPANY key equals the
        // seeded one.
        assertEquals("星河科技", SPUtils.getString(EnterpriseNameInputActivity.COMPANY));
    }
}
