/*
 * Drives the feedback page end to end: it logs in a new user, writes a blue PNG into the cache
 * directory and registers Album for the media store authority, so media queries in the test return
 * that file. It then types the text, taps the 建议 type, picks the photo through the picker and
 * submits. The local server must receive the upload before the submit, the feedback's attachment
 * must name a recorded upload, and the success page must open next. Album.path is static state
 * shared by the test and the provider, so it is set before the provider is registered. The find
 * method walks a view tree to locate the picker's list and its 完成 button.
 */
package com.calrero.apply.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradazo.PhotoPickerActivity;
import com.calrero.apply.R;
import com.calrero.apply.activity.FeedBackActivity;
import com.calrero.apply.activity.FeedbackSuccessActivity;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.permission.Permission;
import com.calrero.widget.multiinput.MultiInputView;
import com.google.gson.JsonObject;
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

import server.AccountHandler;
import server.LocalServer;

/**
 * Feedback (the app's feedback route) with a text, a type and a photo from the album: the
 * photo is uploaded first, the feedback names it, and the thank-you page follows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedbackTest {

    /**
     * Runs after every test, whether it passed or failed, so the local server used during the test
     * is stopped before the next one.
     */
    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void textAndImage() throws Exception {
        AccountTests.loginNewUser();
        // Mounted storage and the storage permission are both set before the feedback page opens,
        // because the photo picker is reached from that page.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(AppScreens.app()).grantPermissions(Permission.STORAGE);
        // A 120×80 bitmap filled with blue; PNG is lossless, so the quality argument of 100 has no
        // effect on the output.
        Bitmap blue = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        File photo = new File(AppScreens.app().getCacheDir(), "screen.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Album.query reads this field on every call, so it has to be set before the picker runs
        // its query; the single row it returns points at the file written above.
        Album.path = photo.getPath();
        // From here on, queries to MediaStore.AUTHORITY in this test are answered by Album.
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);

        SchemeUtils.startFeedbackActivity(9);
        Activity page = AccountTests.next();
        assertEquals(FeedBackActivity.class, page.getClass());
        ((MultiInputView) page.findViewById(R.id.feedback_content)).setText("职位列表加载太慢");
        // Every child whose tvContent text equals 建议 is tapped; if no child matches, nothing is
        // tapped and the issueLabels check below fails.
        ViewGroup types = page.findViewById(R.id.flowLayout);
        for (int i = 0; i < types.getChildCount(); i++) {
            if ("建议".equals(((TextView) types.getChildAt(i).findViewById(R.id.tvContent)).getText().toString())) {
                AccountTests.tap(types.getChildAt(i));
            }
        }
        // Tapping position 0 of the photo grid opens the picker; once one photo has been chosen
        // the grid counts 2 items, as checked after 完成.
        GridView grid = page.findViewById(R.id.gv_display_photo);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        AppScreens.idle();

        Activity picker = AccountTests.next();
        assertEquals(PhotoPickerActivity.class, picker.getClass());
        // With a null prefix, find returns the first RecyclerView met in a depth-first walk of the
        // picker's window.
        RecyclerView photos = (RecyclerView) find(picker.getWindow().getDecorView(), RecyclerView.class, null);
        // Polls at most 100 times, 50 ms apart (about 5 s), until two rows are bound; the last
        // bound row is then tapped, and if the rows never appear the tap below fails.
        for (int i = 0; i < 100 && photos.getChildCount() < 2; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        AccountTests.tap(photos.getChildAt(photos.getChildCount() - 1));
        // The 完成 button is matched by text prefix, so any label that starts with 完成 is accepted.
        AccountTests.tap(find(picker.getWindow().getDecorView(), TextView.class, "完成"));
        assertEquals(2, grid.getAdapter().getCount());
        AppScreens.write(page, "feedback");

        AccountTests.tap(page, R.id.commit);
        // The upload is awaited before the submit because the feedback can only name a photo after
        // it has been uploaded.
        AccountTests.waitFor("/upload/public-files.json", 1);
        AccountTests.waitFor("saman.feedback.submit", 1);
        assertEquals(1, AccountHandler.feedbacks.size());
        JsonObject sent = AccountHandler.feedbacks.get(0);
        assertEquals("职位列表加载太慢", sent.get("context").getAsString());
        assertEquals(5, sent.get("issueLabels").getAsInt());
        // The first attachment's lpfsId must be a key of AccountHandler.uploads, which ties the
        // sent feedback to the photo uploaded just before.
        String image = sent.getAsJsonArray("attachments").get(0).getAsJsonObject().get("lpfsId").getAsString();
        assertTrue("the feedback names the uploaded photo", AccountHandler.uploads.containsKey(image));
        Activity thanks = AccountTests.next();
        AppScreens.write(thanks, "feedback-sent");
        assertEquals(FeedbackSuccessActivity.class, thanks.getClass());
    }

    /** The first view of the type (a text view: whose text starts with the prefix). */
    static View find(View view, Class<?> type, String prefix) {
        // Pre-order search: the view itself is returned if it matches; otherwise the children are
        // searched in order and the first hit is returned, and null means no match. A non-null
        // prefix requires type to be TextView or a subclass, because of the cast.
        if (type.isInstance(view) && (prefix == null || ((TextView) view).getText().toString().startsWith(prefix))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The device's album (the system's media store): one photo. */
    public static class Album extends ContentProvider {
        /**
         * Static so the test can set it before Robolectric creates the provider instance; while it
         * is unset, the row holds null.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri, projection, selection, arguments and sort order are all ignored: every
            // query returns exactly one row, with only the DATA column, holding path.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // The same type is reported for every uri.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Insert returns no uri and delete and update report zero rows; the test only reads
            // from the album.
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
