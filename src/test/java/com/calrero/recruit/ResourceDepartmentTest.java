/*
 * Opens resource distribution from the business-management page and switches to its 部门 tab. The
 * departments there are those of the seeded sub-accounts. One department is tapped, and the test
 * expects the picker page for it, titled with its name. One unit of the first resource is added
 * and confirmed, and the test waits for the allocation request and the picker's finish. The
 * department list is read from the tab's fragment view, so text from the other tab is not matched.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calrero.recruit.activity.businessmanage.SelectDepartmentDistributionActivity;
import com.calrero.recruit.fragment.businessmanage.ResourceDepartmentDistributionFragment;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.CompanyEditHandler;
import server.LocalServer;
import server.PassportHandler;

/**
 * 资源分配's 部门 tab lists the company's departments (those of its sub-accounts); 分配 on one opens
 * the picker for that department, and the resources picked are given to it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ResourceDepartmentTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void departmentTabGivesResourcesToADepartment() throws Exception {
        Activity home = RecruitHomeTest.recruiterHome("13800000169");
        PassportHandler.Account admin = PassportHandler.account("13800000169");
        CompanyEditHandler.addResource(admin, "resumeDownload", "简历下载", 10, "2027-06-30");
        CompanyEditHandler.addSubAccount(admin, "赵敏", "zhaomin01", "销售部");
        CompanyEditHandler.addSubAccount(admin, "钱进", "qianjin02", "技术部");

        SchemeManager.getInstance().execute(home, Uri.parse("lpre://lp/p/openEM?s=app"));
        Activity manage = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("resourceb.get-all-resource", 1);
        Thread.sleep(600);
        RecruitHomeTest.tap(manage, R.id.ll_distribute_resource);
        Activity distribute = RecruitHomeTest.next();
        // The department page list is requested as soon as the distribution page opens, before the
        // tab is tapped.
        RecruitHomeTest.waitFor("comp.group.get-comp-group-page-list", 1);
        RecruitHomeTest.tap(distribute.getWindow().getDecorView(), "部门");
        AppScreens.write(distribute, "recruit-resource-departments");
        View departments = null;
        // Every fragment of the activity is checked. The view kept is that of the last
        // ResourceDepartmentDistributionFragment; with none, departments stays null.
        for (Fragment page : ((FragmentActivity) distribute).getSupportFragmentManager().getFragments()) {
            departments = page instanceof ResourceDepartmentDistributionFragment ? page.getView() : departments;
        }
        // Both seeded departments must be listed; the other one is the one tapped next.
        assertNotNull(RecruitHomeTest.find(departments, "技术部"));
        // The tap goes to the department's text inside the fragment's view, which starts the
        // allocation check.
        RecruitHomeTest.tap(departments, "销售部");
        RecruitHomeTest.waitFor("resourceb.check-allocation-resource", 1);

        Activity select = RecruitHomeTest.next();
        assertEquals(SelectDepartmentDistributionActivity.class, select.getClass());
        RecruitHomeTest.waitFor("resourceb.init-allocation-resource", 1);
        // The picker's title view shows the chosen department's name.
        assertEquals("销售部", ((TextView) select.findViewById(R.id.company_name)).getText().toString());
        ExpandableListView list = select.findViewById(R.id.resource_selection);
        list.expandGroup(0);
        RecruitHomeTest.settle();
        // A single press on the first resource's plus button adds one unit before confirming.
        list.findViewById(R.id.iv_add).performClick();
        RecruitHomeTest.settle();
        AppScreens.write(select, "recruit-resource-department-select");
        Thread.sleep(600);
        RecruitHomeTest.tap(select, R.id.sure);
        RecruitHomeTest.waitFor("resourceb.allocation-resource", 1);
        assertTrue(select.isFinishing());
    }
}
