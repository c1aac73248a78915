/*
 * Runs the enterprise-admin resource flow against LocalServer. The test seeds 10 resume downloads
 * and two sub-accounts, gives 3 to one sub-account, then takes 2 back. Each step is checked twice:
 * on the server's SubAccount record and on the count the overview grid shows. Both allocation and
 * recovery go account list → row click → picker page with an expandable list whose plus button is
 * pressed per unit → sure. The same manage activity stays open throughout and is handed to
 * invite(), which adds a sub-account by e-mail with a chosen department. count and rowOf find
 * views by text and by list row.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calrero.recruit.activity.businessmanage.HomeBusinessManageActivity;
import com.calrero.recruit.activity.businessmanage.ResourceDistributionActivity;
import com.calrero.recruit.activity.businessmanage.ResourceOverviewActivity;
import com.calrero.recruit.activity.businessmanage.ResourceRecoveryActivity;
import com.calrero.recruit.activity.businessmanage.SelectAccountRecoveryActivity;
import com.calrero.recruit.activity.businessmanage.SelectAccountDistributionActivity;
import com.calrero.recruit.activity.businessmanage.SendSuccessActivity;
import com.calrero.recruit.activity.businessmanage.SubAccountActivity;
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
 * The enterprise admin gives 3 resume downloads to a sub-account (the overview then shows 7 left)
 * and takes 2 back (9), then invites a colleague by e-mail to become a sub-account of one of the company's departments.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ResourceAllocationTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void allocationLowersWhatTheOverviewShows() throws Exception {
        Activity home = RecruitHomeTest.recruiterHome("13800000069");
        PassportHandler.Account admin = PassportHandler.account("13800000069");
        // Ten units of resumeDownload are the starting stock. Every later count in the test is
        // derived from this 10.
        CompanyEditHandler.addResource(admin, "resumeDownload", "简历下载", 10, "2027-06-30");
        // The returned SubAccount is kept so its resources map can be read after each server call.
        CompanyEditHandler.SubAccount sub = CompanyEditHandler.addSubAccount(admin, "赵敏", "zhaomin01", "销售部");
        // A second sub-account makes the list hold more than one row, so the row found by name is
        // checked to be the right one.
        CompanyEditHandler.addSubAccount(admin, "钱进", "qianjin02", "技术部");

        // The scheme is run through SchemeManager, and the page it starts must be
        // HomeBusinessManageActivity.
        SchemeManager.getInstance().execute(home, Uri.parse("lpre://lp/p/openEM?s=app"));
        Activity manage = RecruitHomeTest.next();
        assertEquals(HomeBusinessManageActivity.class, manage.getClass());
        RecruitHomeTest.waitFor("resourceb.get-all-resource", 1);
        // Before any allocation the grid shows the full 10.
        assertEquals("10", count(manage, "简历下载"));

        // A 600 ms pause comes before each tap that opens a page from the manage screen or
        // confirms a picker.
        Thread.sleep(600);
        RecruitHomeTest.tap(manage, R.id.ll_distribute_resource);
        Activity distribute = RecruitHomeTest.next();
        assertEquals(ResourceDistributionActivity.class, distribute.getClass());
        RecruitHomeTest.waitFor("comp.account.get-account-list", 1);
        AppScreens.write(distribute, "recruit-resource-accounts");
        assertNotNull(RecruitHomeTest.find(distribute.getWindow().getDecorView(), "钱进"));
        TextView row = RecruitHomeTest.find(distribute.getWindow().getDecorView(), "赵敏");
        assertNotNull(row);
        // The click goes to the whole list row holding the name, not to the name's text view.
        rowOf(row).performClick();
        RecruitHomeTest.waitFor("resourceb.check-allocation-resource", 1);

        Activity select = RecruitHomeTest.next();
        assertEquals(SelectAccountDistributionActivity.class, select.getClass());
        RecruitHomeTest.waitFor("resourceb.init-allocation-resource", 1);
        ExpandableListView list = select.findViewById(R.id.resource_selection);
        // Group 0 is expanded so its child row, which holds iv_add, is laid out. findViewById then
        // returns the first iv_add in the list, the first resource's.
        list.expandGroup(0);
        RecruitHomeTest.settle();
        View add = list.findViewById(R.id.iv_add);
        // Each press adds one unit; three presses give 3, which the server must record for the
        // sub-account.
        for (int i = 0; i < 3; i++) {
            add.performClick();
            RecruitHomeTest.settle();
        }
        AppScreens.write(select, "recruit-resource-select");
        Thread.sleep(600);
        RecruitHomeTest.tap(select, R.id.sure);
        RecruitHomeTest.waitFor("resourceb.allocation-resource", 1);
        assertTrue(select.isFinishing());
        // The server's record of the sub-account now holds 3 resumeDownload.
        assertEquals(Integer.valueOf(3), sub.resources.get("resumeDownload"));

        RecruitHomeTest.tap(distribute.getWindow().getDecorView(), "返回");
        assertTrue(distribute.isFinishing());
        Thread.sleep(600);
        RecruitHomeTest.tap(manage, R.id.tv_more);
        Activity overview = RecruitHomeTest.next();
        assertEquals(ResourceOverviewActivity.class, overview.getClass());
        // The overview's load is the second get-all-resource request; the first came from the
        // manage page.
        RecruitHomeTest.waitFor("resourceb.get-all-resource", 2);
        AppScreens.write(overview, "recruit-resource-overview");
        // The company's own stock is 10 − 3 = 7.
        assertEquals("7", count(overview, "简历下载"));
        RecruitHomeTest.tap(overview.getWindow().getDecorView(), "返回");
        assertTrue(overview.isFinishing());
        AppScreens.write(manage, "recruit-business-manage");

        // The admin takes 2 of the 3 back from the sub-account; the overview then shows 9.
        Thread.sleep(600);
        RecruitHomeTest.tap(manage, R.id.ll_recycle_resource);
        Activity recovery = RecruitHomeTest.next();
        assertEquals(ResourceRecoveryActivity.class, recovery.getClass());
        RecruitHomeTest.waitFor("comp.account.get-account-list", 2);
        // Same row lookup as in the distribution list, on the recovery page's account list.
        rowOf(RecruitHomeTest.find(recovery.getWindow().getDecorView(), "赵敏")).performClick();
        RecruitHomeTest.waitFor("resourceb.check-recovery-resource", 1);

        Activity take = RecruitHomeTest.next();
        assertEquals(SelectAccountRecoveryActivity.class, take.getClass());
        RecruitHomeTest.waitFor("resourceb.init-recovery-resource", 1);
        ExpandableListView takeList = take.findViewById(R.id.resource_selection);
        takeList.expandGroup(0);
        RecruitHomeTest.settle();
        View takeAdd = takeList.findViewById(R.id.iv_add);
        // Two presses select 2 of the sub-account's 3 units for recovery.
        for (int i = 0; i < 2; i++) {
            takeAdd.performClick();
            RecruitHomeTest.settle();
        }
        AppScreens.write(take, "recruit-resource-recovery");
        Thread.sleep(600);
        RecruitHomeTest.tap(take, R.id.sure);
        RecruitHomeTest.waitFor("resourceb.recovery-resource", 1);
        assertTrue(take.isFinishing());
        // After recovery the sub-account keeps 3 − 2 = 1.
        assertEquals(Integer.valueOf(1), sub.resources.get("resumeDownload"));

        // The recovery page is finished directly instead of through its 返回, leaving the manage
        // page on top.
        recovery.finish();
        Thread.sleep(600);
        RecruitHomeTest.tap(manage, R.id.tv_more);
        int loads = LocalServer.requests("resourceintegration.app.resourceb.get-all-resource").size();
        overview = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("resourceb.get-all-resource", loads + 1);
        // The company's stock is back to 10 − 1 = 9.
        assertEquals("9", count(overview, "简历下载"));
        // The overview is finished so invite starts from the manage page.
        overview.finish();
        invite(manage);
    }

    /** The admin invites a colleague by e-mail to become a sub-account of a department; the invitation is sent. */
    private static void invite(Activity manage) throws Exception {
        Thread.sleep(600);
        // 添加子账号 is tapped by its text. The account-count limit check must be answered before the
        // invite page is expected.
        RecruitHomeTest.tap(manage.getWindow().getDecorView(), "添加子账号");
        RecruitHomeTest.waitFor("comp.account.check-account-cnt-limit", 1);
        Activity invite = RecruitHomeTest.next();
        assertEquals(SubAccountActivity.class, invite.getClass());
        ((EditText) invite.findViewById(R.id.et_account)).setText("sunli@xinghe.example");
        RecruitHomeTest.tap(invite, R.id.view_touch);
        // the department: the company's groups are offered, the first (销售部) chosen
        RecruitHomeTest.tap(invite, R.id.layout_department);
        RecruitHomeTest.waitFor("comp.group.get-comp-group-all-list", 1);
        Activity departments = RecruitHomeTest.next();
        AppScreens.write(departments, "recruit-sub-account-department");
        // Confirming with tv_sure without touching the list keeps the first group, which the
        // invite page then shows in tv_department.
        RecruitHomeTest.tap(departments, R.id.tv_sure);
        assertEquals("销售部", ((TextView) invite.findViewById(R.id.tv_department)).getText().toString());
        AppScreens.write(invite, "recruit-sub-account-invite");
        RecruitHomeTest.tap(invite.getWindow().getDecorView(), "发送邀请");
        // Sending the invitation must reach the server before the success page is expected.
        RecruitHomeTest.waitFor("usere.account.send-invite", 1);
        Activity sent = RecruitHomeTest.next();
        assertEquals(SendSuccessActivity.class, sent.getClass());
        AppScreens.write(sent, "recruit-sub-account-invited");
        // Only this one address may be listed for the admin; the list's toString must be exactly
        // that one-item form.
        assertEquals("[sunli@xinghe.example]", CompanyEditHandler.invitations.get(PassportHandler.account("13800000069").id).toString());
        // The department is stored under the admin's id, a | and the invited address.
        assertEquals("销售部", CompanyEditHandler.invitedGroups.get(PassportHandler.account("13800000069").id + "|sunli@xinghe.example"));
    }

    /** The count shown next to a resource's name in the resource grid. */
    private static String count(Activity page, String name) {
        // The name label and its count are children of the same parent, so num is looked up from
        // the label's parent. A missing name fails the assertNotNull before the cast.
        TextView label = RecruitHomeTest.find(page.getWindow().getDecorView(), name);
        assertNotNull(label);
        return ((TextView) ((View) label.getParent()).findViewById(R.id.num)).getText().toString();
    }

    /** The list row that holds the view. */
    private static View rowOf(View view) {
        // Climbs until the view's parent is the RecyclerView; the view returned is the whole row
        // item holding the given view.
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
