package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.utils.SchemeUtils;
import com.calrero.company.activity.TDCompanyHomepageActivity;
import com.calrero.discover.DiscoverTests;
import com.calrero.permission.Permission;
import com.calrero.recruit.activity.BaseDialogActivity;
import com.calrero.recruit.activity.CompanyVideoActivity;
import com.calrero.recruit.activity.CompanyProductActivity;
import com.calrero.recruit.activity.CompanyProductEditActivity;
import com.calrero.recruit.activity.PageHomeActivity;
import com.calrero.recruit.activity.company.CompanyHomeActivity;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.calrero.recruit.widget.video.VideoSelectActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

import server.CompanyEditHandler;
import server.LocalServer;

/**
 * From the company home page the recruiter opens its editor and gives the company a short name,
 * then adds a product; the editor shows the name and the product list the product when reopened;
 * a video picked from the phone is uploaded and listed on the company video page; a company scale
 * and an intro saved in the editor, and the product and a photo once they passed the audit, show on
 * the company home page, and on the company's home as job seekers see it, with the welfare panel.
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
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF2E7D32);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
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
        // its picture comes from the image host under the uploaded file's id (/lpfsN.jpg)
        for (int i = 0; i < 40 && LocalServer.requests(".jpg").isEmpty(); i++) {
            RecruitHomeTest.settle();
        }
        assertTrue(LocalServer.requests(".jpg").get(0).path.startsWith("/lpfs"));
        assertFalse("the image host answers the picture", LocalServer.requests(".jpg").get(0).unknown);
        AppScreens.write(reopened, "recruit-company-products");
        assertNotNull(RecruitHomeTest.find(reopened.getWindow().getDecorView(), "星河云平台，为企业提供一站式数据服务"));
        reopened.finish();
        RecruitHomeTest.settle();

        // A video from the phone's media store, picked in the app's own picker and uploaded.
        shadowOf(AppScreens.app()).grantPermissions(Permission.STORAGE);
        ConnectivityManager network = (ConnectivityManager) AppScreens.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Videos.file = new File(AppScreens.app().getCacheDir(), "office.mp4");
        try (OutputStream out = new FileOutputStream(Videos.file)) {
            out.write("星河科技的办公室".getBytes("UTF-8"));
        }
        Robolectric.setupContentProvider(Videos.class, MediaStore.AUTHORITY);
        tapItem(again, "公司视频");
        Activity videos = RecruitHomeTest.next();
        assertEquals(CompanyVideoActivity.class, videos.getClass());
        RecruitHomeTest.waitFor("comp.bapp.video.get-index-data", 1);
        // the first visit's notice about what a company video may show
        RecruitHomeTest.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "知道了");
        Thread.sleep(600);
        RecruitHomeTest.tap(videos, R.id.bottom_button);
        RecruitHomeTest.tap(RecruitHomeTest.next().getWindow().getDecorView(), "从相册上传");
        RecruitHomeTest.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意");
        Activity picker = RecruitHomeTest.next();
        assertEquals(VideoSelectActivity.class, picker.getClass());
        RecyclerView grid = picker.findViewById(R.id.recycle_view);
        for (int i = 0; i < 40 && grid.getChildCount() == 0; i++) {
            RecruitHomeTest.settle();
        }
        AppScreens.write(picker, "recruit-video-picker");
        grid.getChildAt(0).findViewById(R.id.check_box).performClick();
        Thread.sleep(600);
        RecruitHomeTest.tap(picker, R.id.confirm);
        RecruitHomeTest.waitFor("comp.bapp.video.add-video", 1);
        assertTrue(picker.isFinishing());
        assertEquals(1, LocalServer.requests("tdvideo.cms.record-uploaded-video").size());
        AppScreens.write(videos, "recruit-company-videos");
        assertNotNull(RecruitHomeTest.find(videos.getWindow().getDecorView(), "1/10"));
        videos.finish();
        again.finish();
        RecruitHomeTest.settle();

        // The mine tab's company home entry opens the same editor.
        Activity fromMine = WalletTest.fromMine(home, "公司主页", "公司主页");
        assertEquals(PageHomeActivity.class, fromMine.getClass());
        RecruitHomeTest.waitFor("comp.bapp.get-index-data", 3);
        ((ExpandableListView) fromMine.findViewById(R.id.company_home_selection)).expandGroup(0);
        RecruitHomeTest.settle();
        assertNotNull(RecruitHomeTest.find(fromMine.getWindow().getDecorView(), "星河科技"));

        // A scale picked from the server's list and an intro written in its editor show on the company home.
        tapItem(fromMine, "公司规模");
        Activity scales = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("comp.const.comp-scale", 1);
        RecruitHomeTest.tap(scales.getWindow().getDecorView(), "100-499人");
        Thread.sleep(600);
        RecruitHomeTest.tap(scales, R.id.title_complete);
        RecruitHomeTest.waitFor("comp.bapp.save-comp-scale", 1);
        assertTrue(scales.isFinishing());
        ((ExpandableListView) fromMine.findViewById(R.id.company_home_selection)).collapseGroup(0);
        RecruitHomeTest.settle();
        Thread.sleep(600);
        tapItem(fromMine, "公司介绍");
        Activity intro = RecruitHomeTest.next();
        RecruitHomeTest.settle();
        // the first visit's notice about what an intro may say
        RecruitHomeTest.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "知道了");
        String desc = "星河科技专注企业数据服务，为客户提供数据采集、治理与分析的一站式平台，团队来自一线互联网公司。";
        ((EditText) intro.findViewById(R.id.et_contont)).setText(desc);
        Thread.sleep(600);
        RecruitHomeTest.tap(intro, R.id.base_button_view);
        RecruitHomeTest.waitFor("comp.bapp.save-comp-desc", 1);
        assertTrue(intro.isFinishing());
        fromMine.finish();
        RecruitHomeTest.settle();
        // The audit passes the product and a photo (its picture again), as a reviewer would; the home shows both.
        CompanyEditHandler.CompanyPage company = CompanyEditHandler.companyPages.get("星河科技");
        company.products.get(0).auditStatusCode = "3";
        company.photos.put(1L, company.products.get(0).imgId);
        company.passed.add(1L);
        SchemeManager.getInstance().execute(home, Uri.parse("lpre://lp/p/company_page_preview?s=app"));
        Activity page = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("comp.bapp.get-comp-page-info", 3);
        AppScreens.write(page, "recruit-company-home");
        assertNotNull(RecruitHomeTest.find(page.getWindow().getDecorView(), "100-499人"));
        assertNotNull(RecruitHomeTest.find(page.getWindow().getDecorView(), desc));
        assertNotNull(RecruitHomeTest.find(page.getWindow().getDecorView(), "星河云平台，为企业提供一站式数据服务"));
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.company_photo_video)).getAdapter().getItemCount());

        // A job seeker opens the company's home by its id and sees the same, with the welfare and
        // work time as their editors save them; the work time opens the welfare panel.
        company.welfare = Arrays.asList("五险一金", "带薪年假");
        company.workStart = "09:00";
        company.workEnd = "18:00";
        company.workLabels = Arrays.asList("双休");
        SchemeUtils.startCompanyHomePageActivity(Long.parseLong(company.compId), null);
        Activity seen = RecruitHomeTest.next();
        assertEquals(TDCompanyHomepageActivity.class, seen.getClass());
        String text = DiscoverTests.waitForText(seen, desc);
        AppScreens.write(seen, "company-home-edited");
        assertTrue(text, text.contains("星河云平台，为企业提供一站式数据服务") && text.contains("五险一金") && text.contains("09:00-18:00"));
        RecyclerView strip = seen.findViewById(com.calrero.company.R.id.company_photo_video);
        assertEquals(1, strip.getAdapter().getItemCount());
        // the photo strip and the products lie under the job list's panel: scrolled up, they show
        View scroll = seen.findViewById(com.calrero.company.R.id.scrollView);
        int[] at = new int[2];
        int[] top = new int[2];
        strip.getLocationInWindow(at);
        scroll.getLocationInWindow(top);
        scroll.scrollTo(0, at[1] - top[1]);
        RecruitHomeTest.settle();
        AppScreens.write(seen, "company-home-photos");
        seen.findViewById(com.calrero.company.R.id.llWorkTime).performClick();
        RecruitHomeTest.settle();
        AppScreens.write(seen, "company-welfare");
        assertTrue(AppScreens.shownDialogs().size() > 0);
        assertNotNull(RecruitHomeTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "带薪年假"));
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
    static Activity openEditor(Activity home, int n) throws Exception {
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

    /** The phone's media store with one video, its file. */
    public static class Videos extends ContentProvider {
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            if (!uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) || (args != null && !args[0].equals(file.getPath()))) {
                return c;
            }
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case "_id": row[i] = 1; break;
                    case "_data": row[i] = file.getPath(); break;
                    case "_size": row[i] = file.length(); break;
                    case "_display_name": row[i] = file.getName(); break;
                    case "mime_type": row[i] = "video/mp4"; break;
                    case "duration": row[i] = 15000; break;
                    case "bucket_display_name": row[i] = "Camera"; break;
                    default: row[i] = null;
                }
            }
            c.addRow(row);
            return c;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Taps the editor's row with the given title. */
    static void tapItem(Activity editor, String title) {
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
