package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calrero.recruit.activity.BaseDialogActivity;
import com.calrero.recruit.activity.CompanyProductActivity;
import com.calrero.recruit.activity.CompanyProductEditActivity;
import com.calrero.recruit.activity.PageHomeActivity;
import com.calrero.recruit.activity.company.CompanyHomeActivity;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import server.LocalServer;

/**
 * J53: from the company home page the recruiter opens its editor and gives the company a short name,
 * then adds a product; the editor shows the name and the product list the product when reopened.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CompanyHomeEditTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void savedShortNameAndProductShowOnReopening() throws Exception {
        Activity home = RecruitHomeTest.recruiterHome("13800000053");
        Activity editor = openEditor(home, 1);
        assertNotNull(RecruitHomeTest.find(editor.getWindow().getDecorView(), "星河科技"));

        tapItem(editor, "对外名称");
        Activity input = RecruitHomeTest.next();
        assertEquals(BaseDialogActivity.class, input.getClass());
        RecruitHomeTest.settle();
        ((EditText) input.findViewById(R.id.input_edit)).setText("星河");
        Thread.sleep(600);
        RecruitHomeTest.tap(input, R.id.title_complete);
        RecruitHomeTest.waitFor("comp.bapp.save-comp-show-name", 1);
        assertTrue(input.isFinishing());
        editor.finish();
        RecruitHomeTest.settle();
        // The short name waits for the audit; the company home page keeps the full name meanwhile.

        Activity again = openEditor(home, 2);
        AppScreens.write(again, "recruit-company-home-editor");
        assertNotNull(RecruitHomeTest.find(again.getWindow().getDecorView(), "星河"));

        // A product: its picture as the photo picker hands it back, and its text.
        Activity products = openProducts(again, 1);
        Thread.sleep(600);
        RecruitHomeTest.tap(products, R.id.bottom_button);
        CompanyProductEditActivity edit = (CompanyProductEditActivity) RecruitHomeTest.next();
        File picture = new File(edit.getCacheDir(), "product.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        edit.onPickPhotoFinish(true, Uri.fromFile(picture));
        ((EditText) edit.findViewById(R.id.product_describe_edit)).setText("星河云平台，为企业提供一站式数据服务");
        Thread.sleep(600);
        RecruitHomeTest.tap(edit, R.id.base_button_view);
        RecruitHomeTest.waitFor("comp.bapp.product.add-product", 1);
        assertTrue(edit.isFinishing());
        products.finish();
        RecruitHomeTest.settle();

        Activity reopened = openProducts(again, 2);
        AppScreens.write(reopened, "recruit-company-products");
        assertNotNull(RecruitHomeTest.find(reopened.getWindow().getDecorView(), "星河云平台，为企业提供一站式数据服务"));
        reopened.finish();
        again.finish();
        RecruitHomeTest.settle();

        // The mine tab's company home entry opens the same editor.
        Activity fromMine = WalletTest.fromMine(home, "公司主页", "公司主页");
        assertEquals(PageHomeActivity.class, fromMine.getClass());
        RecruitHomeTest.waitFor("comp.bapp.get-index-data", 3);
        ((ExpandableListView) fromMine.findViewById(R.id.company_home_selection)).expandGroup(0);
        RecruitHomeTest.settle();
        assertNotNull(RecruitHomeTest.find(fromMine.getWindow().getDecorView(), "星河科技"));
    }

    /** The editor's products row (below the basic info, folded again) opens the product list. */
    private static Activity openProducts(Activity editor, int n) throws Exception {
        ((ExpandableListView) editor.findViewById(R.id.company_home_selection)).collapseGroup(0);
        RecruitHomeTest.settle();
        Thread.sleep(600);
        tapItem(editor, "公司产品");
        Activity products = RecruitHomeTest.next();
        assertEquals(CompanyProductActivity.class, products.getClass());
        RecruitHomeTest.waitFor("comp.bapp.product.get-index-data", n);
        return products;
    }

    /** The company home page through the app's own link, then its edit button. */
    private static Activity openEditor(Activity home, int n) throws Exception {
        SchemeManager.getInstance().execute(home, Uri.parse("lpre://lp/p/company_page_preview?s=app"));
        Activity page = RecruitHomeTest.next();
        assertEquals(CompanyHomeActivity.class, page.getClass());
        RecruitHomeTest.waitFor("comp.bapp.get-comp-page-info", n);
        assertNotNull(RecruitHomeTest.find(page.getWindow().getDecorView(), "星河科技"));
        Thread.sleep(600);
        RecruitHomeTest.tap(page, R.id.iv_edit);
        Activity editor = RecruitHomeTest.next();
        assertEquals(PageHomeActivity.class, editor.getClass());
        RecruitHomeTest.waitFor("comp.bapp.get-index-data", n);
        ExpandableListView list = editor.findViewById(R.id.company_home_selection);
        list.expandGroup(0);
        RecruitHomeTest.settle();
        return editor;
    }

    /** Taps the editor's row with the given title. */
    private static void tapItem(Activity editor, String title) {
        ExpandableListView list = editor.findViewById(R.id.company_home_selection);
        TextView label = RecruitHomeTest.find(list, title);
        assertNotNull(label);
        View row = label;
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        AppScreens.idle();
    }
}
