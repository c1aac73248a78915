/*
 * Runs the portfolio picture flow under Robolectric with a fake media store. A green PNG is
 * written to the cache directory, and the nested Album provider, registered under the MediaStore
 * authority, lists it as the album's only photo. The test picks it in the album, waits for the
 * upload and the save, and checks the server record and a reopened portfolio page, whose picture
 * fetch must reach a known route. Finally it copies the stored picture four more times and checks
 * how the resume home's card lays out five pictures.
 */
package com.calrero.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.utils.SchemeUtils;
import com.calrero.permission.Permission;
import com.calrero.resume.activity.PortfolioImgEditActivity;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import server.LocalServer;
import server.ResumeHandler;

/**
 * 作品集 → 作品图片: a photo picked from the album is uploaded and, on 保存, kept as the
 * portfolio's picture; the portfolio and the edit page show it again. With five pictures the
 * resume home's card shows four and "+1" on the fourth.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PortfolioPictureTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void pickedPictureIsKept() throws Exception {
        ResumeHandler.Resume resume = ResumeHandler.resume(ResumeHomeTest.login("13700137035"));
        // The album needs mounted external storage and the storage permission before it lists
        // media.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(AppScreens.app()).grantPermissions(Permission.STORAGE);
        // A solid 120 by 80 bitmap is compressed to PNG under the file name that the saved
        // picture's fileName is later compared with.
        Bitmap green = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        File photo = new File(AppScreens.app().getCacheDir(), "作品.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Album reads this static path in query and openFile, so it must be set before any query
        // reaches the provider.
        Album.path = photo.getPath();
        // Registers Album under MediaStore.AUTHORITY, so the album screen's media store queries
        // and file opens are answered by it.
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);

        SchemeUtils.startPortFoilActivity();
        Activity portfolio = ResumeHomeTest.next();
        for (int i = 0; i < 100 && LocalServer.requests("cresume.get-portfolio").isEmpty(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        AppScreens.awaitAnswers();
        portfolio.findViewById(R.id.portfolio_img_layout).findViewById(R.id.ll_brief_empty).performClick();
        Activity edit = ResumeHomeTest.next();
        assertEquals(PortfolioImgEditActivity.class, edit.getClass());
        RecyclerView grid = edit.findViewById(R.id.rv_portfolio_img);
        AppScreens.idle();
        // Position 0 of the edit page's grid is clicked to open the album.
        grid.getLayoutManager().findViewByPosition(0).performClick();
        Activity album = ResumeHomeTest.next();
        RecyclerView photos = album.findViewById(R.id.recycler_view);
        // The album fills its list after the click, so the test waits for at least one row before
        // checking the first photo's box.
        for (int i = 0; i < 100 && photos.getChildCount() < 1; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        photos.getChildAt(0).findViewById(R.id.check_box_parent).performClick();
        album.findViewById(R.id.complete).performClick();
        // Waits for the upload request, then sleeps and awaits answers so the response has been
        // handled before the screenshot and the save.
        for (int i = 0; i < 200 && LocalServer.requests("/o/recruit-auth/auth-upload").isEmpty(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        Thread.sleep(500);
        AppScreens.awaitAnswers();
        AppScreens.write(edit, "portfolio-pictures-edit");
        // button1 saves the pictures, and the page finishing is the sign that the save has
        // completed.
        edit.findViewById(android.R.id.button1).performClick();
        for (int i = 0; i < 100 && !edit.isFinishing(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertEquals(1, resume.portfolioPictures.size());
        assertEquals("作品.png", resume.portfolioPictures.get(0).fileName);

        SchemeUtils.startPortFoilActivity();
        portfolio = ResumeHomeTest.next();
        // the page adds the list once cresume.get-portfolio has answered
        RecyclerView shown = null;
        // The list view is looked up again on every pass, because it may be absent, have no
        // adapter, or hold no items until the portfolio answer arrives.
        for (int i = 0; i < 100 && ((shown = portfolio.findViewById(R.id.portfolio_img_layout).findViewById(R.id.rv_portfolio_img)) == null
                || shown.getAdapter() == null || shown.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        // the file store serves the kept picture
        String picture = "/o" + resume.portfolioPictures.get(0).path + "&";
        for (int i = 0; i < 100 && LocalServer.requests.stream().noneMatch(r -> r.path.startsWith(picture)); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        Thread.sleep(300);
        AppScreens.idle();
        AppScreens.write(portfolio, "portfolio-pictures");
        assertEquals(1, shown.getAdapter().getItemCount());
        // None of the picture fetches may appear among the requests that LocalServer.unknown
        // lists.
        assertTrue(LocalServer.unknown().stream().noneMatch(r -> r.path.startsWith(picture)));

        // with five pictures the resume home's card shows four, the fourth dimmed under "+1" inside its cell
        for (int i = 0; i < 4; i++) {
            // Four more copies of the first entry give five pictures in all.
            resume.portfolioPictures.add(resume.portfolioPictures.get(0));
        }
        SchemeUtils.startResumeHomeActivity(resume.resId);
        Activity home = ResumeHomeTest.next();
        ResumeHomeTest.waitFor(home, "+1");
        ResumeHomeTest.scrollTo(home, R.id.resume_portfolio);
        Thread.sleep(300);
        AppScreens.idle();
        AppScreens.write(home, "home-portfolio-pictures");
        RecyclerView cells = home.findViewById(R.id.rv_portfolio_img);
        // With five pictures the card holds four cells, and the fourth carries the rest as 5 − 4 =
        // 1, shown as +1.
        assertEquals(4, cells.getChildCount());
        View cell = cells.getChildAt(3);
        TextView note = cell.findViewById(R.id.tv_note);
        assertEquals("+1", note.getText().toString());
        // The note must sit inside its cell, and the v_hover layer must span the cell's full
        // height so that it dims the whole fourth picture.
        assertTrue(note.getTop() > 0 && note.getBottom() < cell.getHeight() && cell.findViewById(R.id.v_hover).getHeight() == cell.getHeight());
    }

    /** The device's album (the system's media store): one photo. */
    public static class Album extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns for id, data path, date added, and bucket id and name, filled with a single
            // row that points at path.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
            c.addRow(new Object[]{1, path, 1700000000L, "1", "相机胶卷"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Opened read-only for any uri and mode; a missing file throws FileNotFoundException.
            return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing: insert returns null, and delete and update report zero rows.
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
}
