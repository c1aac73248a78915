package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewParent;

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

import server.LocalServer;
import server.PassportHandler;
import server.PayHandler;

/** J70: the background-check orders list, a finished order's detail, and its report PDF opening in the viewer. */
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
        Activity home = RecruitHomeTest.recruiterHome("13800000070");
        PassportHandler.Account account = PassportHandler.account("13800000070");
        PayHandler.addCheckOrder(account, "赵强", "北京", 31, "远景科技", "Java开发工程师", false);
        PayHandler.CheckOrder done = PayHandler.addCheckOrder(account, "陈静", "上海", 29, "云帆网络", "产品经理", true);

        SchemeManager.getInstance().execute(home, Uri.parse("lpre://lp/p/openBIOrderList"));
        BIOrderListActivity list = (BIOrderListActivity) RecruitHomeTest.next();
        // both tabs load: the orders under way and the finished ones
        RecruitHomeTest.waitFor("god.beidiao.order.get-orders-by-page", 2);
        assertNotNull(RecruitHomeTest.find(list.getWindow().getDecorView(), "赵强"));

        // The finished orders' tab.
        ((ViewPager) list.findViewById(R.id.body)).setCurrentItem(1);
        RecruitHomeTest.waitFor("god.beidiao.order.get-orders-by-page", 3);
        AppScreens.write(list, "bi-orders-finished");
        View name = RecruitHomeTest.find(list.getWindow().getDecorView(), "陈静");
        assertNotNull(AppScreens.visibleText(list), name);
        row(name).performClick();
        AppScreens.idle();

        BIOrderDetailActivity detail = (BIOrderDetailActivity) RecruitHomeTest.next();
        RecruitHomeTest.waitFor("god.beidiao.order.get-order-detail4app", 1);
        AppScreens.write(detail, "bi-order-detail");
        assertTrue(AppScreens.visibleText(detail).contains(done.orderNo));
        RecruitHomeTest.tap(detail, R.id.btn_download_report);
        RecruitHomeTest.waitFor("god.beidiao.order.get-order-report4app", 1);

        BIPdfPreviewActivity preview = (BIPdfPreviewActivity) RecruitHomeTest.next();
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
        for (File f : preview.getCacheDir().listFiles()) {
            if (f.getName().startsWith("pdfview")) {
                copy = new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
            }
        }
        assertEquals(PayHandler.reportPdf(done), copy);
    }

    /** The list row (the recycler view's child) a view sits in. */
    private static View row(View view) {
        View row = view;
        for (ViewParent p = view.getParent(); p != null && !(p instanceof RecyclerView); p = p.getParent()) {
            row = (View) p;
        }
        return row;
    }
}
