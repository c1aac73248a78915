package com.calrero.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.bradazo.PhotoPickerActivity;
import com.calrero.apply.PhotoCropTest;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.permission.Permission;
import com.calrero.photocut.CropActivity;
import com.calrero.resume.activity.PersonalInformationActivity;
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

/** J81 on the resume: the photo row picks a photo from the album, the crop page (found by the manifest for the crop action) crops it, and the resume uploads the cropped photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ResumePhotoCropTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void photoRowCropsThePickedPhoto() throws Exception {
        ResumeHandler.Resume resume = ResumeHandler.resume(ResumeHomeTest.login("13700137081"));
        resume.baseInfo.addProperty("realName", "周明");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(AppScreens.app()).grantPermissions(Permission.STORAGE);
        Bitmap red = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File photo = new File(AppScreens.app().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhotoCropTest.Album.path = photo.getPath();
        Robolectric.setupContentProvider(PhotoCropTest.Album.class, MediaStore.AUTHORITY);

        SchemeUtils.startResumeHomeActivity(resume.resId);
        Activity home = ResumeHomeTest.next();
        ResumeHomeTest.waitFor(home, "周明");
        home.findViewById(R.id.llTopInfo).performClick();
        Activity info = ResumeHomeTest.next();
        assertEquals(PersonalInformationActivity.class, info.getClass());
        ResumeHomeTest.waitFor(info, "周明");
        AppScreens.write(info, "resume-base-info");
        // the page drops a tap that follows another within 300 ms
        Thread.sleep(350);
        info.findViewById(R.id.ppv_photo).performClick();
        AppScreens.idle();
        PopupWindow sheet = shadowOf(AppScreens.app()).getLatestPopupWindow();
        assertNotNull("photo sheet shown", sheet);
        sheet.getContentView().findViewById(R.id.tv_local_gallery).performClick();
        AppScreens.idle();

        Activity picker = ResumeHomeTest.next();
        assertEquals(PhotoPickerActivity.class, picker.getClass());
        RecyclerView grid = PhotoCropTest.find(picker.getWindow().getDecorView());
        for (int i = 0; i < 100 && grid.getChildCount() == 0; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        grid.getChildAt(0).performClick();
        AppScreens.idle();

        // the crop page is asked for by its action only: the manifest resolves it
        Intent crop = shadowOf(AppScreens.app()).getNextStartedActivity();
        assertEquals("lp_action_crop_photo", crop.getAction());
        ResolveInfo found = AppScreens.app().getPackageManager().resolveActivity(crop, 0);
        assertNotNull("an activity answers the crop action", found);
        Activity cropPage = AppScreens.start(new Intent(crop).setClassName(AppScreens.app(), found.activityInfo.name));
        assertEquals(CropActivity.class, cropPage.getClass());
        AppScreens.write(cropPage, "resume-photo-crop");
        cropPage.findViewById(com.calrero.photocut.R.id.tv_confirm).performClick();
        for (int i = 0; i < 100 && LocalServer.requests("public-files.json").isEmpty(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        assertFalse("the cropped photo is uploaded", LocalServer.requests("public-files.json").isEmpty());
    }
}
