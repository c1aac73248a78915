/*
 * Drives a fresh login through the certification pages for a company that must be created, then
 * reads what the local server stored. Each step taps a control, waits until the server has seen a
 * given number of calls to a named endpoint, and takes the newly started page with
 * RecruitHomeTest.next, so the steps must follow the order in which pages open. The industry,
 * scale and city picked on the create page end up under the company's name in
 * CompanyEditHandler.companyPages, which the last asserts read once the licence is uploaded. The
 * @After method stops the local server after the test.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calrero.recruit.activity.certification.BusinessLicenseAuthenticationActivity;
import com.calrero.recruit.activity.certification.CreateCompanyActivity;
import com.calrero.recruit.activity.certification.EnterpriseNameInputActivity;
import com.calrero.recruit.activity.certification.IncumbencyCertificationChooseActivity;
import com.calrero.recruit.activity.certification.SelectCreateAuthMethodActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.CompanyEditHandler;
import server.LocalServer;
import server.RecruitCertHandler;
import server.RecruitHandler;

/**
 * A company the job store doesn't know: the recruiter gives its industry, scale and city, is offered the
 * licence to create it with, and the licence sent with the company's details waits for the review.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewCompanyTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void newCompanyWaitsForItsLicenceReview() throws Exception {
        // The setup callback makes the new account a recruiter of the named company and marks it
        // uncertified, so the first page opened after login is the incumbency choice page asserted
        // below.
        RecruitHomeTest.login("13800000093", account -> {
            RecruitHandler.addRecruiter(account, "王经理", "云帆智造科技有限公司");
            RecruitCertHandler.uncertified(account);
        });
        RecruitHomeTest.waitFor("rcert.incumbency.get-incumbency-info", 1);
        Activity choose = RecruitHomeTest.next();
        assertEquals(IncumbencyCertificationChooseActivity.class, choose.getClass());
        RecruitHomeTest.tap(choose, R.id.enterprise_recruiter_layout);
        Activity name = RecruitHomeTest.next();
        assertEquals(EnterpriseNameInputActivity.class, name.getClass());
        // The agreement box is ticked before 下一步. The company-exists check is then answered so
        // that the next page is CreateCompanyActivity.
        RecruitHomeTest.tap(name, R.id.argument_check_click);
        RecruitHomeTest.tap(name, R.id.next_step_btn);
        RecruitHomeTest.waitFor("rcert.incumbency.check-comp-exist", 1);
        Activity create = RecruitHomeTest.next();
        assertEquals(CreateCompanyActivity.class, create.getClass());
        RecruitHomeTest.waitFor("rcert.incumbency.get-bd-comp-info", 1);

        // the industry picker: the finance group, banking in it, saved
        RecruitHomeTest.tap(create, R.id.company_industry_btn);
        Activity industries = RecruitHomeTest.next();
        // waitFor counts every call made to an endpoint so far, so a count of 1 here means the
        // industry list has been fetched once.
        RecruitHomeTest.waitFor("get-all-industry", 1);
        RecruitHomeTest.tap(industries.getWindow().getDecorView(), "金融");
        RecruitHomeTest.tap(industries.getWindow().getDecorView(), "银行");
        RecruitHomeTest.tap(industries.getWindow().getDecorView(), "保存");
        // the scale from the stand-in's list
        Thread.sleep(600);
        RecruitHomeTest.tap(create, R.id.company_scale_btn);
        RecruitHomeTest.waitFor("comp.const.comp-scale", 1);
        Activity scales = RecruitHomeTest.next();
        AppScreens.write(scales, "new-company-scales");
        // Tapping the scale's text is what picks it; its label is what the store's scale choice is
        // checked against at the end.
        RecruitHomeTest.tap(scales.getWindow().getDecorView(), "100-499人");
        // the city: a search, the first found
        Thread.sleep(600);
        RecruitHomeTest.tap(create, R.id.company_area_btn);
        Activity cities = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("get-all-dq", 1);
        ((EditText) cities.findViewById(com.ellaria.area.R.id.et_search)).setText("北京");
        AppScreens.idle();
        ListView found = cities.findViewById(com.ellaria.area.R.id.lv_domestic_search_result);
        // Clicks row 0 with the adapter's own view for that row, so the first search result is
        // picked as a user's tap would pick it.
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        RecruitHomeTest.settle();
        AppScreens.write(create, "new-company");
        // With industry, scale and city all given, the complete button must be enabled, or the
        // next tap would not open the methods page.
        assertTrue(create.findViewById(R.id.complete_btn).isEnabled());

        // the ways to create the company: the licence
        Thread.sleep(600);
        RecruitHomeTest.tap(create, R.id.complete_btn);
        Activity methods = RecruitHomeTest.next();
        assertEquals(SelectCreateAuthMethodActivity.class, methods.getClass());
        RecruitHomeTest.waitFor("rcert.incumbency.get-certify-items", 1);
        AppScreens.write(methods, "new-company-methods");
        RecruitHomeTest.tap(methods.getWindow().getDecorView(), "营业执照认证");
        Activity license = RecruitHomeTest.next();
        assertEquals(BusinessLicenseAuthenticationActivity.class, license.getClass());
        // The licence page shows the company name from the login setup, so the name reached this
        // page through every page before it.
        assertEquals("云帆智造科技有限公司", ((TextView) license.findViewById(R.id.your_company_name)).getText().toString());
        CertificationTest.uploadLicense(license);

        // the company waits for the review with what the recruiter gave
        CompanyEditHandler.CompanyPage company = CompanyEditHandler.companyPages.get("云帆智造科技有限公司");
        // Each stored choice is an array. For industrys and scale, element 1 holds the label
        // tapped above. For dq, element 0 holds the code 010.
        assertEquals("银行", company.choices.get("industrys")[1]);
        assertEquals("100-499人", company.choices.get("scale")[1]);
        assertEquals("010", company.choices.get("dq")[0]);
        // LocalServer.unknown() must be empty once the whole flow has made its calls.
        assertEquals(0, LocalServer.unknown().size());
    }
}
