/*
 * Robolectric test of the H5 photo path: page request, album pick, crop, and result back to the
 * page. Album stands in for the media store. Its query always returns one row holding the static
 * path, and its openFile writes beside that path. The test draws a red 200×100 PNG into the cache,
 * points Album at it and registers it. It then opens the web page, fires the bridge call and taps
 * the picker's first tile. After confirming the crop it polls until the WebView has evaluated
 * script, then decodes the Base64 image from that script. redPhotoInAlbum and pickFirstAndCrop let
 * other tests repeat the setup and the pick, and find returns the first RecyclerView in a view
 * tree.
 */
package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradazo.PhotoPickerActivity;
import com.calrero.apply.activity.CommonWebViewActivity;
import com.calrero.apply.constants.ConstantValue;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.permission.Permission;
import com.calrero.photocut.CropActivity;
import com.calrero.swift.application.SwiftApplication;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;

import server.LocalServer;

/** An H5 page asks for a photo; the user picks one from the album and crops it; the page gets the cropped image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhotoCropTest {

    /** The device's album (the system's media store): one photo. */
    public static class Album extends ContentProvider {
        /**
         * Static and shared between the test and the provider instance, so it must be set before
         * the picker queries; PhotoPreviewTest sets it too.
         */
        public static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Uri, projection, selection and order are all ignored. The cursor always has the one
            // DATA column and one row with path, which is null if path was never set.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is typed as a PNG image.
            return "image/png";
        }

        /** A picture saved to the album is written next to its photo. */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The values are dropped; the result is the given uri with id 1 appended.
            return ContentUris.withAppendedId(uri, 1);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Whatever the uri, all opens go to one file, path plus ".saved", with the mode string
            // turned into flags (e.g. "w" gives write-only, create, truncate).
            return ParcelFileDescriptor.open(new File(path + ".saved"), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is stored, so no rows are ever deleted or updated.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void pickedPhotoIsCroppedIntoThePage() throws Exception {
        // Reset follows start, so the server begins this test with no recorded requests.
        LocalServer.start();
        LocalServer.reset();
        SwiftApplication.enableRequest();
        // Storage state and permissions are set before any page opens, since only the app reads
        // them.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(AppScreens.app()).grantPermissions(Permission.STORAGE);
        // A 2:1 photo, so the square check at the end shows the crop reshaped it rather than
        // passing it through.
        Bitmap red = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File photo = new File(AppScreens.app().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG is lossless, so the quality argument has no effect.
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Album.path = photo.getPath();
        // Registered under MediaStore.AUTHORITY, so resolver calls on media-store uris reach
        // Album.
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);

        SchemeUtils.startWebViewActivity(ConstantValue.ADD_V_HELP_URL);
        CommonWebViewActivity page = (CommonWebViewActivity) WebViewPageTest.next();
        ShadowWebView web = shadowOf((WebView) WebViewPageTest.webView(page.getWindow().getDecorView()));
        // The page's "upload a photo" call on the app's bridge.
        page.callbackFromH5("{\"type\":67}");
        AppScreens.idle();
        Activity picker = WebViewPageTest.next();
        assertEquals(PhotoPickerActivity.class, picker.getClass());
        RecyclerView grid = find(picker.getWindow().getDecorView());
        for (int i = 0; i < 100 && grid.getChildCount() == 0; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertTrue(grid.getChildAt(0).performClick());
        AppScreens.idle();

        Activity crop = WebViewPageTest.next();
        assertEquals(CropActivity.class, crop.getClass());
        AppScreens.write(crop, "crop");
        assertTrue(crop.findViewById(com.calrero.photocut.R.id.tv_confirm).performClick());
        // Same 5 s poll, this time until the WebView has evaluated some script.
        for (int i = 0; i < 100 && web.getLastEvaluatedJavascript() == null; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        String js = web.getLastEvaluatedJavascript();
        assertNotNull(js);
        assertTrue(js.startsWith("javascript:getUserPhotoUrl('"));
        // Takes the text between the first and last single quote, e.g.
        // "javascript:getUserPhotoUrl('QUJD')" gives "QUJD", then decodes it as Base64.
        byte[] image = Base64.decode(js.substring(js.indexOf('\'') + 1, js.lastIndexOf('\'')), Base64.DEFAULT);
        Bitmap cropped = BitmapFactory.decodeByteArray(image, 0, image.length);
        // The frame is square; the photo is red throughout.
        assertEquals(cropped.getWidth(), cropped.getHeight());
        // A red channel above 200 at the centre leaves room for scaling or compression changes to
        // the pure red.
        assertTrue(Color.red(cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2)) > 200);
    }

    /** Puts a red photo into the album (the media store) that the app's photo picker reads. */
    public static void redPhotoInAlbum() throws java.io.IOException {
        // Same album setup as the test above, but it neither starts nor resets the server.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(AppScreens.app()).grantPermissions(Permission.STORAGE);
        Bitmap red = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File photo = new File(AppScreens.app().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Album.path = photo.getPath();
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
    }

    /** Taps the album's first photo in the picker; the crop page is asked for by its action only, which the manifest resolves. */
    public static Activity pickFirstAndCrop(Activity picker) throws Exception {
        assertEquals(PhotoPickerActivity.class, picker.getClass());
        RecyclerView grid = find(picker.getWindow().getDecorView());
        for (int i = 0; i < 100 && grid.getChildCount() == 0; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertTrue(grid.getChildAt(0).performClick());
        AppScreens.idle();
        // The picker's intent is read back instead of being run, so the test can check that it
        // names only the action.
        android.content.Intent asked = shadowOf(AppScreens.app()).getNextStartedActivity();
        assertEquals("lp_action_crop_photo", asked.getAction());
        // The manifest is resolved through the package manager, and the copy of the intent keeps
        // its extras but gains an explicit class name.
        android.content.pm.ResolveInfo found = AppScreens.app().getPackageManager().resolveActivity(asked, 0);
        assertNotNull("an activity answers the crop action", found);
        Activity crop = AppScreens.start(new android.content.Intent(asked).setClassName(AppScreens.app(), found.activityInfo.name));
        assertEquals(CropActivity.class, crop.getClass());
        return crop;
    }

    /**
     * Depth-first in child order: returns the first RecyclerView found, or null when the tree has
     * none.
     */
    public static RecyclerView find(android.view.View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
