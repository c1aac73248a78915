/*
 * Walks a logged-in recruiter through the background-check orders, from the list to a finished
 * order's report. The list is opened with a scheme URI, and the finished tab is shown by paging.
 * The finished order's row leads to its detail screen, where a consulting service is asked for and
 * the report is downloaded into the viewer. The report is then forwarded by e-mail. Each step
 * waits on the named server request and then checks the state the local server recorded.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calrero.recruit.activity.BIOrderDetailActivity;
import com.calrero.recruit.activity.BIOrderListActivity;
import com.calrero.recruit.activity.BIPdfPreviewActivity;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import server.LocalServer;
import server.PassportHandler;
import server.PayHandler;

/**
 * The background-check orders list, a finished order's detail with a consulting service asked for, and its
 * report PDF opening in the viewer and forwarded by e-mail.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BackgroundCheckTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void finishedOrderReportOpens() throws Exception {
        // The orders are added after login but before the list is opened, so the list's first
        // requests see both.
        Activity home = RecruitHomeTest.recruiterHome("13800000070");
        PassportHandler.Account account = PassportHandler.account("13800000070");
        PayHandler.addCheckOrder(account, "赵强", "北京", 31, "远景科技", "Java开发工程师", false);
        // The order created with true is the one kept as done and looked for on the finished tab.
        PayHandler.CheckOrder done = PayHandler.addCheckOrder(account, "陈静", "上海", 29, "云帆网络", "产品经理", true);

        SchemeManager.getInstance().execute(home, Uri.parse("lpre://lp/p/openBIOrderList"));
        BIOrderListActivity list = (BIOrderListActivity) RecruitHomeTest.next();
        // both tabs load: the orders under way and the finished ones
        RecruitHomeTest.waitFor("god.beidiao.order.get-orders-by-page", 2);
        assertNotNull(RecruitHomeTest.find(list.getWindow().getDecorView(), "赵强"));

        // The finished orders' tab.
        ((ViewPager) list.findViewById(R.id.body)).setCurrentItem(1);
        // Paging to the finished tab sends one more page request, so the count rises to three.
        RecruitHomeTest.waitFor("god.beidiao.order.get-orders-by-page", 3);
        AppScreens.write(list, "bi-orders-finished");
        View name = RecruitHomeTest.find(list.getWindow().getDecorView(), "陈静");
        // The whole visible text is the failure message, which shows what the tab listed instead.
        assertNotNull(AppScreens.visibleText(list), name);
        // The click goes to the row containing the name, since the name's own view may not handle
        // clicks.
        row(name).performClick();
        AppScreens.idle();

        BIOrderDetailActivity detail = (BIOrderDetailActivity) RecruitHomeTest.next();
        RecruitHomeTest.waitFor("god.beidiao.order.get-order-detail4app", 1);
        AppScreens.write(detail, "bi-order-detail");
        assertTrue(AppScreens.visibleText(detail).contains(done.orderNo));

        // 咨询服务: a chosen service is submitted and kept on the order
        RecruitHomeTest.tap(detail, R.id.btn_consultingservice);
        Activity consult = RecruitHomeTest.next();
        RecruitHomeTest.tap(consult, R.id.iv_select2);
        AppScreens.write(consult, "bi-consulting");
        RecruitHomeTest.tap(consult, R.id.btn_submit);
        RecruitHomeTest.waitFor("god.beidiao.order.advice4app", 1);
        // The message lists the requests sent; the order must end with exactly the one service
        // text that the second choice stands for.
        assertEquals(String.valueOf(LocalServer.requests("god.beidiao.order.advice4app")), Arrays.asList(consult.getString(R.string.recruit_background_consulting_service_content2)), done.advice);
        // Submitting starts a further screen; finishing it and the consult screen returns to the
        // order detail.
        RecruitHomeTest.next().finish();
        consult.finish();

        RecruitHomeTest.tap(detail, R.id.btn_download_report);
        RecruitHomeTest.waitFor("god.beidiao.order.get-order-report4app", 1);

        BIPdfPreviewActivity preview = (BIPdfPreviewActivity) RecruitHomeTest.next();
        // Settling is repeated up to 100 times until the viewer has fetched the PDF, then once
        // more so it can finish handling it.
        for (int i = 0; i < 100 && LocalServer.requests("/beidiao/report/" + done.orderId + ".pdf").isEmpty(); i++) {
            RecruitHomeTest.settle();
        }
        RecruitHomeTest.settle();
        AppScreens.write(preview, "bi-report");
        assertEquals(1, LocalServer.requests("/beidiao/report/" + done.orderId + ".pdf").size());
        assertTrue(AppScreens.visibleText(preview).contains("报告预览"));
        // The viewer got the report: its copy of the download is the PDF the server made for the order.
        // (Drawing the page needs Android's PdfRenderer, which does not open documents under Robolectric.)
        String copy = null;
        // If several cached files start with "pdfview", the last one listed is the one compared.
        for (File f : preview.getCacheDir().listFiles()) {
            if (f.getName().startsWith("pdfview")) {
                // ISO-8859-1 maps each byte to one char, so the file's bytes compare exactly
                // against the server's report text.
                copy = new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
            }
        }
        assertEquals(PayHandler.reportPdf(done), copy);

        // 分享 → 邮箱: the report is forwarded to the address typed
        shadowOf(AppScreens.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        RecruitHomeTest.tap(preview, R.id.layout_share);
        Activity share = RecruitHomeTest.next();
        AppScreens.write(share, "bi-report-share");
        RecruitHomeTest.tap(share.getWindow().getDecorView(), "邮箱");
        Activity mail = RecruitHomeTest.next();
        // spaces alone are no address: the send button stays off
        ((EditText) mail.findViewById(R.id.et_input)).setText("   ");
        assertFalse(mail.findViewById(R.id.btn_sure).isEnabled());
        ((EditText) mail.findViewById(R.id.et_input)).setText("hr@yunfan.example");
        AppScreens.write(mail, "bi-report-to-email");
        RecruitHomeTest.tap(mail, R.id.btn_sure);
        RecruitHomeTest.waitFor("god.beidiao.order.forward-report", 1);
        // Exactly one forward is expected, to the address typed.
        assertEquals(Arrays.asList("hr@yunfan.example"), done.forwardedTo);
        assertTrue(mail.isFinishing());
    }

    /** The list row (the recycler view's child) a view sits in. */
    private static View row(View view) {
        // If no RecyclerView is above the view, the loop runs to the top of the tree and returns
        // the outermost view.
        View row = view;
        for (ViewParent p = view.getParent(); p != null && !(p instanceof RecyclerView); p = p.getParent()) {
            // Each step keeps the last view below the RecyclerView, which is the row itself.
            row = (View) p;
        }
        return row;
    }
}
