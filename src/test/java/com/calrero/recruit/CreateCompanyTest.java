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

import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.CompanyEditHandler;
import server.JobsHandler;
import server.LocalServer;
import server.PassportHandler;

/**
 * J67: a headhunter adds the company he recruits for: without a name the form is refused; the typed
 * name brings suggestions, the picked one a vague show name, another vague name is picked on the show
 * name page, and the company is saved.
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
        Activity home = RecruitHomeTest.recruiterHome("13800000067");
        JobsHandler.addJob("销售经理", "030010", "010", 10000, 15000, "北京云帆网络科技有限公司");
        home.startActivity(new Intent(home, CreateHunterCompanyActivity.class));
        Activity page = RecruitHomeTest.next();
        assertEquals(CreateHunterCompanyActivity.class, page.getClass());

        Thread.sleep(600);
        RecruitHomeTest.tap(page, R.id.complete);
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
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        RecruitHomeTest.waitFor("job.h.hjob.list-vague-name", 1);
        assertTrue(input.isFinishing());
        assertEquals("北京云帆网络科技有限公司", ((TextView) page.findViewById(R.id.company_name)).getText().toString());
        assertEquals("某科技公司", ((TextView) page.findViewById(R.id.jobseekers_show_name)).getText().toString());
        AppScreens.write(page, "J67-create-company");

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
        AppScreens.write(picker, "J67-show-name-picker");
        RecruitHomeTest.tap(picker, R.id.tv_sure);
        AppScreens.write(showName, "J67-show-name");
        Thread.sleep(600);
        RecruitHomeTest.tap(showName, R.id.btn_save);
        assertTrue(showName.isFinishing());
        Intent asked = shadowOf(page).getNextStartedActivityForResult().intent;
        while (!CompanyShowNameActivity.class.getName().equals(asked.getComponent().getClassName())) {
            asked = shadowOf(page).getNextStartedActivityForResult().intent;
        }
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
    }
}
