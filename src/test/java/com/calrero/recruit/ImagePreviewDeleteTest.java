/*
 * Opens the image preview with a single file URI and its delete button shown, taps delete,
 * confirms in the newest dialog, and expects the preview activity to be finishing.
 */
package com.calrero.recruit;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;

import com.calrero.recruit.util.ImagePreviewHelper;
import com.selvolia.recruit.AppScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/**
 * The certification photo's preview: deleting its only picture closes the preview.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ImagePreviewDeleteTest {

    @Test
    public void deletingTheOnlyPictureClosesThePreview() throws Exception {
        ImagePreviewHelper.builder().setImageUriList(Collections.singletonList(Uri.parse("file:///photo.jpg")))
                .showDelete(true).start(AppScreens.app());
        Activity preview = AppScreens.next();
        RecruitHomeTest.tap(preview, R.id.delete);
        List<Dialog> shown = AppScreens.shownDialogs();
        // The confirm dialog is taken as the last one in the shown list, the one that the delete
        // tap opened.
        RecruitHomeTest.tap(shown.get(shown.size() - 1).getWindow().getDecorView(), "删除");
        // the window lays the pager out once more while the preview closes
        preview.getWindow().getDecorView().measure(0, 0);
        assertTrue(preview.isFinishing());
    }
}
