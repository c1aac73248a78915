package com.calrero.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calrero.permission.Permission;
import com.calrero.recruit.activity.JobDetailActivity;
import com.calrero.recruit.util.share.PosterShareMultiDialogFragment;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerTitleView;
import com.google.gson.JsonObject;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import server.LocalServer;

/**
 * The recruiter's job share panel, the only place of the DingTalk and Lark channels: the job's card and the
 * poster are saved to the album; DingTalk isn't installed here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JobSharePanelTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void linkSharedToDingTalk() throws Exception {
        Activity home = RecruitHomeTest.recruiterHome("13800000079");
        JsonObject jobs = LocalServer.requests("job.zzapp.get-job-dto-order-info").get(0).response.getAsJsonObject("data");
        JobDetailActivity.Build().setJobId(jobs.get("currentJobId").getAsLong()).setJobKind(jobs.get("currentJobKind").getAsString()).start(home);
        Activity detail = RecruitHomeTest.next();
        RecruitHomeTest.waitFor("job.zzapp.get-job-detail-v2", 1);
        shadowOf(AppScreens.app()).grantPermissions(Permission.STORAGE);
        File camera = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera");
        assertTrue(camera.mkdirs());

        // the job's card, with the company's logo, saved to the album
        Fragment panel = share(detail, 1);
        AppScreens.write(detail, "job-share-card");
        RecruitHomeTest.tap(panel.getView(), "保存图片");
        for (int i = 0; i < 100 && camera.listFiles().length == 0; i++) {
            RecruitHomeTest.settle();
        }
        assertEquals(1, camera.listFiles().length);
        Bitmap card = BitmapFactory.decodeFile(camera.listFiles()[0].getPath());
        assertColor(0x2BB673, card.getPixel(72, 72));

        // the poster: a template of the share answer behind the job's card, saved to the album
        panel = share(detail, 2);
        tab(panel, "职位海报");
        View poster = panel.getView().findViewById(R.id.v_snapshot);
        for (int i = 0; i < 100 && ((View) poster.getParent()).getVisibility() != View.VISIBLE; i++) {
            RecruitHomeTest.settle();
        }
        AppScreens.write(detail, "job-share-poster");
        assertEquals(View.VISIBLE, ((View) poster.getParent()).getVisibility());
        RecruitHomeTest.tap(panel.getView(), "保存图片");
        assertTrue(ShadowToast.showedCustomToast("已保存到系统相册", R.id.tv_toast));
        File[] saved = camera.listFiles();
        assertEquals(2, saved.length);
        Arrays.sort(saved);
        Bitmap image = BitmapFactory.decodeFile(saved[1].getPath());
        // the first template's colour, above the card
        assertColor(0x3D7BF7, image.getPixel(image.getWidth() / 2, 4));

        panel = share(detail, 3);
        tab(panel, "职位链接");
        AppScreens.write(detail, "job-share-panel");
        RecruitHomeTest.tap(panel.getView(), "钉钉");
        // the DingTalk SDK is agreed to first, then the share finds no DingTalk
        RecruitHomeTest.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意");
        assertTrue(ShadowToast.showedCustomToast("您还没有安装钉钉", R.id.tv_toast));
    }

    /** The share button opens the panel with the share answer. */
    private static Fragment share(Activity detail, int n) throws InterruptedException {
        RecruitHomeTest.tap(detail, R.id.share);
        RecruitHomeTest.waitFor("roperation.poster.get-job-share-poster", n);
        Fragment panel = ((FragmentActivity) detail).getSupportFragmentManager()
                .findFragmentByTag(PosterShareMultiDialogFragment.class.getSimpleName());
        assertNotNull("share panel shown", panel);
        return panel;
    }

    /** The saved JPEG's pixel is near the colour. */
    private static void assertColor(int rgb, int pixel) {
        assertEquals(Color.red(rgb), Color.red(pixel), 8);
        assertEquals(Color.green(rgb), Color.green(pixel), 8);
        assertEquals(Color.blue(rgb), Color.blue(pixel), 8);
    }

    /** A tab of the panel takes a quick press and release. */
    private static void tab(Fragment panel, String title) throws InterruptedException {
        View tab = RecruitHomeTest.find(panel.getView(), title);
        while (!(tab instanceof IPagerTitleView)) {
            tab = (View) tab.getParent();
        }
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        RecruitHomeTest.settle();
        // the pager scrolls to the page as a frame is drawn, and the titles follow in the next one
        View window = ((DialogFragment) panel).getDialog().getWindow().getDecorView();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        RecruitHomeTest.settle();
    }
}
