/*
 * Covers a new headhunter's first login, in which the business card is completed before the home
 * appears, and then adding a customer company from a new job's form. The company list is driven by
 * an ActivityController so it can be paused while the new company's page is open and resumed
 * afterwards. Results between the show name page and the company page are handed over by hand
 * through Robolectric shadows. At the end the saved customer company is read from
 * CompanyEditHandler and chosen on the list.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.calrero.recruit.activity.BaseDialogActivity;
import com.calrero.recruit.activity.CompanyShowNameActivity;
import com.calrero.recruit.activity.CreateHunterCompanyActivity;
import com.calrero.recruit.activity.CreateJobActivity;
import com.calrero.recruit.activity.RecruitmentTabHomeActivity;
import com.calrero.recruit.activity.certification.CreateBusinessCardActivity;
import com.calrero.recruit.widget.RecruitInputLineStyle;

import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.CompanyEditHandler;
import server.JobsHandler;
import server.LocalServer;
import server.PassportHandler;
import server.RecruitHandler;

/**
 * A new headhunter makes the business card at the first login and reaches the home; on the new job's
 * form he adds the company he recruits for: without a name the form is refused; the typed name brings
 * suggestions, the picked one a vague show name, another vague name is picked on the show name page, and
 * the company is saved and chosen for the job.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CreateCompanyTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void companyIsCreatedFromASuggestedName() throws Exception {
        // Adding the account id to hunters makes this login a headhunter's. The two seeded jobs
        // carry the company names that the suggestion lists below offer.
        RecruitHomeTest.login("13800000067", account -> {
            RecruitHandler.hunters.add(account.id);
            JobsHandler.addJob("销售经理", "030010", "010", 10000, 15000, "北京云帆网络科技有限公司");
            JobsHandler.addJob("招聘顾问", "030010", "010", 10000, 15000, "星河人才顾问有限公司");
        });
        // The first activity after login must be the business card page; businessCard completes it
        // and returns the tab home.
        Activity home = businessCard(RecruitHomeTest.next());

        // the new job's company: none saved yet, a new one is added
        CreateJobActivity.startActivity(home);
        Activity form = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("job.zzapp.get-publish-info", 1);
        Thread.sleep(600);
        RecruitHomeTest.tap(form, R.id.company_name);
        // the list of companies is started with its controller, to go behind the new company's page and back
        ActivityController<BaseDialogActivity> list = Robolectric.buildActivity(BaseDialogActivity.class,
                shadowOf(AppScreens.app()).getNextStartedActivity()).setup();
        // The controller's activity stays reachable after list.pause(), so taps and screenshots
        // can still go to it later.
        Activity companies = list.get();
        RecruitHomeTest.waitFor("job.zzapp.get-companys-job-when-publish", 1);
        RecruitHomeTest.tap(companies.getWindow().getDecorView(), "新增公司");
        // Pausing the list stands for it being covered by the new company's page; resuming it at
        // the end makes the list ask for companies a second time.
        list.pause();
        Activity page = RecruitHomeTest.next();
        assertEquals(CreateHunterCompanyActivity.class, page.getClass());

        Thread.sleep(600);
        RecruitHomeTest.tap(page, R.id.complete);
        // Completing with no name shows a toast and sends no save request, which the next line
        // checks.
        assertTrue(ShadowToast.showedCustomToast("请先完善公司名称", com.calrero.widget.R.id.tv_toast));
        assertEquals(0, LocalServer.requests("job.h.hjob.save-customer-comp").size());

        Thread.sleep(600);
        RecruitHomeTest.tap(page, R.id.company_name);
        Activity input = RecruitHomeTest.next();
        assertEquals(BaseDialogActivity.class, input.getClass());
        RecruitHomeTest.settle();
        ((EditText) input.findViewById(R.id.input_edit)).setText("云帆");
        RecruitHomeTest.waitFor("job.zzapp.add-hcomp-name-suggest", 1);
        TextView suggestion = RecruitHomeTest.find(input.getWindow().getDecorView(), "北京云帆网络科技有限公司");
        assertNotNull(suggestion);
        View row = suggestion;
        // Walks up from the suggestion's text to the view whose parent is the RecyclerView, that
        // is, the row itself, which gets the click. With no RecyclerView above it the walk would
        // eventually cast a non-View parent and throw.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Picking a suggestion closes the input and fetches vague names; the first vague name,
        // 某科技公司, fills the show name field.
        RecruitHomeTest.waitFor("job.h.hjob.list-vague-name", 1);
        assertTrue(input.isFinishing());
        assertEquals("北京云帆网络科技有限公司", ((TextView) page.findViewById(R.id.company_name)).getText().toString());
        assertEquals("某科技公司", ((TextView) page.findViewById(R.id.jobseekers_show_name)).getText().toString());
        AppScreens.write(page, "create-company");

        // The show name page's picker offers the other vague name; picked and saved, it replaces the first.
        Thread.sleep(600);
        RecruitHomeTest.tap(page, R.id.jobseekers_show_name);
        Activity showName = RecruitHomeTest.next();
        assertEquals(CompanyShowNameActivity.class, showName.getClass());
        RecruitHomeTest.settle();
        Thread.sleep(600);
        RecruitHomeTest.tap(showName, R.id.tv_company_anonymous);
        Activity picker = RecruitHomeTest.next();
        RecruitHomeTest.settle();
        ((ViewPager2) ((ViewGroup) picker.findViewById(R.id.selector_company)).getChildAt(0)).setCurrentItem(1, false);
        RecruitHomeTest.settle();
        AppScreens.write(picker, "show-name-picker");
        RecruitHomeTest.tap(picker, R.id.tv_sure);
        AppScreens.write(showName, "show-name");
        Thread.sleep(600);
        RecruitHomeTest.tap(showName, R.id.btn_save);
        assertTrue(showName.isFinishing());
        // The company page has started several activities for result, so the loop skips to the
        // intent for CompanyShowNameActivity. It has no end check of its own.
        Intent asked = shadowOf(page).getNextStartedActivityForResult().intent;
        while (!CompanyShowNameActivity.class.getName().equals(asked.getComponent().getClassName())) {
            asked = shadowOf(page).getNextStartedActivityForResult().intent;
        }
        // Robolectric does not deliver results between activities by itself, so the show name
        // page's result intent is handed to the company page here.
        shadowOf(page).receiveResult(asked, Activity.RESULT_OK, shadowOf(showName).getResultIntent());
        assertEquals("某知名企业", ((TextView) page.findViewById(R.id.jobseekers_show_name)).getText().toString());

        Thread.sleep(600);
        RecruitHomeTest.tap(page, R.id.complete);
        RecruitHomeTest.waitFor("job.h.hjob.save-customer-comp", 1);
        assertTrue(page.isFinishing());
        List<CompanyEditHandler.CustomerCompany> saved =
                CompanyEditHandler.customerCompanies.get(PassportHandler.account("13800000067").id);
        assertEquals(1, saved.size());
        assertEquals("北京云帆网络科技有限公司", saved.get(0).name);
        assertEquals("某知名企业", saved.get(0).showName);

        // back on the list of companies, the new one is chosen for the job
        list.resume();
        RecruitHomeTest.waitFor("job.zzapp.get-companys-job-when-publish", 2);
        AppScreens.write(companies, "job-companies");
        RecruitHomeTest.tap(companies.getWindow().getDecorView(), "北京云帆网络科技有限公司");
        // Tapping the company on the list writes its name into the job form that opened the list.
        assertEquals("北京云帆网络科技有限公司", ((TextView) form.findViewById(R.id.company_name)).getText().toString());
    }

    /**
     * A first login: the access check asks for the card; the name typed, the company and the duties
     * each picked from the suggestions for what is typed; saved, the recruiter reaches the home.
     */
    private static Activity businessCard(Activity card) throws Exception {
        assertEquals(CreateBusinessCardActivity.class, card.getClass());
        // The card page first loads the user's base info; fields are filled only after that
        // answer.
        RecruitHomeTest.waitFor("userr.crecruit.app.get-user-base-info-map", 1);
        ((RecruitInputLineStyle) card.findViewById(R.id.business_card_name_edit)).getInput().setText("王顾问");
        RecruitHomeTest.tap(card, R.id.business_card_company_btn);
        Activity company = RecruitHomeTest.next();
        ((RecruitInputLineStyle) company.findViewById(R.id.et_company_name)).getInput().setText("星河");
        RecruitHomeTest.waitFor("rcert.incumbency.get-comp-name-list", 1);
        AppScreens.write(company, "card-company");
        // Tapping the suggestion picks the company, which the card's company field then shows.
        RecruitHomeTest.tap(company.getWindow().getDecorView(), "星河人才顾问有限公司");
        RecruitHomeTest.tap(card, R.id.business_card_position_btn);
        Activity duties = RecruitHomeTest.next();
        ((EditText) duties.findViewById(R.id.et_position_name)).setText("销售");
        RecruitHomeTest.waitFor("userr.crecruit.app.suggest-user-title", 1);
        RecruitHomeTest.tap(duties.getWindow().getDecorView(), "销售代表");
        assertEquals("星河人才顾问有限公司", ((TextView) card.findViewById(R.id.business_card_company_name)).getText().toString());
        assertEquals("销售代表", ((TextView) card.findViewById(R.id.business_card_position_name)).getText().toString());
        AppScreens.write(card, "business-card");

        RecruitHomeTest.tap(card, R.id.business_card_complete_btn);
        RecruitHomeTest.waitFor("userr.crecruit.app.complete-user-base-info", 1);
        // Completing the card makes the app run the access check again, now for the second time.
        RecruitHomeTest.waitFor("future.user.access-check-app", 2);
        Activity home = RecruitHomeTest.next();
        // Several activities may start on the way home, so started activities are taken until the
        // tab home appears or none is left.
        while (home != null && !(home instanceof RecruitmentTabHomeActivity)) {
            home = RecruitHomeTest.next();
        }
        // If no home was reached, the message lists the requests the local server did not
        // recognise.
        assertNotNull(String.valueOf(LocalServer.unknown()), home);
        assertEquals(0, LocalServer.unknown().size());
        return home;
    }
}
