/*
 * Robolectric test of feedback photo attachment through the shared album provider. It writes a red
 * PNG, points PhotoCropTest.Album at it and opens the feedback page. It taps the grid's add tile,
 * picks the album's first photo (after the camera tile) and confirms if the picker is still open.
 * It then taps the attached photo to open the pager, deletes it there, and checks that the
 * feedback grid is back to just its add tile. tapItem clicks an adapter view built on demand, and
 * text finds a TextView by prefix.
 */
package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradazo.PhotoPagerActivity;
import com.bradazo.PhotoPickerActivity;
import com.calrero.apply.activity.FeedBackActivity;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.permission.Permission;
import com.calrero.swift.application.SwiftApplication;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.LocalServer;

/** Feedback attaches a photo from the album; tapping it previews it, and deleting there removes it from feedback. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhotoPreviewTest {

    /**
     * Stops the local server after the test, whatever its outcome.
     */
    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void attachedPhotoPreviewsAndDeletes() throws Exception {
        // The server is started and reset here; unlike PhotoCropTest, external storage state is
        // left as it is.
        LocalServer.start();
        LocalServer.reset();
        SwiftApplication.enableRequest();
        shadowOf(AppScreens.app()).grantPermissions(Permission.STORAGE);
        Bitmap red = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File photo = new File(AppScreens.app().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhotoCropTest.Album.path = photo.getPath();
        Robolectric.setupContentProvider(PhotoCropTest.Album.class, MediaStore.AUTHORITY);

        SchemeUtils.startFeedbackActivity(0);
        Activity feedback = WebViewPageTest.next();
        assertEquals(FeedBackActivity.class, feedback.getClass());
        // While nothing is attached, position 0 of this grid is the add tile; once a photo is
        // attached, the photo takes position 0.
        GridView photos = feedback.findViewById(R.id.gv_display_photo);
        tapItem(photos, 0); // the add tile
        Activity picker = WebViewPageTest.next();
        assertEquals(PhotoPickerActivity.class, picker.getClass());
        RecyclerView grid = PhotoCropTest.find(picker.getWindow().getDecorView());
        // Waits for two children, since position 0 is the camera tile and the first album photo is
        // at 1; the wait stops after 100 rounds of 50 ms.
        for (int i = 0; i < 100 && grid.getChildCount() < 2; i++) { // the camera tile, then the album
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertTrue(grid.getChildAt(1).performClick());
        // A picker that stays open after the tap is in multi-pick mode and needs its confirm
        // button; matching by prefix works whatever the limit after the slash is.
        if (!picker.isFinishing()) { // picking more than one: confirm
            assertTrue(text(picker.getWindow().getDecorView(), "完成(1/").performClick());
        }
        AppScreens.idle();

        // Position 0 now holds the attached photo, not the add tile.
        tapItem(photos, 0); // the photo
        Activity preview = WebViewPageTest.next();
        assertEquals(PhotoPagerActivity.class, preview.getClass());
        AppScreens.write(preview, "photo-preview");
        assertTrue(AppScreens.visibleText(preview).contains("1/1"));
        assertTrue(text(preview.getWindow().getDecorView(), "删除").performClick());
        AppScreens.idle();
        assertTrue(preview.isFinishing());
        // A count of 1 means the deleted photo is gone and only the add tile is left.
        assertEquals(1, photos.getAdapter().getCount()); // the add tile only
    }

    /**
     * Builds a fresh item view from the adapter (null convertView) instead of finding the
     * displayed child. performItemClick returns true only when an item click listener is set,
     * which the assert requires. The idle afterwards lets any started activity be recorded.
     */
    private static void tapItem(GridView grid, int position) {
        View item = grid.getAdapter().getView(position, null, grid);
        assertTrue(grid.performItemClick(item, position, grid.getAdapter().getItemId(position)));
        AppScreens.idle();
    }

    /**
     * Depth-first prefix match that returns the first TextView found or null; the callers'
     * performClick would then throw on null.
     */
    private static View text(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
