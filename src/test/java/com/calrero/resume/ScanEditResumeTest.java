package com.calrero.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;

import com.calrero.base.utils.SchemeUtils;
import com.calrero.recruit.RecruitHomeTest;
import com.calrero.resume.activity.ScanEditResumeGuideActivity;
import com.calrero.scanqr.ScanqrActivity;
import com.calrero.scanqr.ScanqrDecodeTest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.selvolia.recruit.AppScreens;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.LocalServer;
import server.PassportHandler;
import server.ResumeHandler;

/**
 * The resume home's 更多 → 扫描编辑简历 opens the guide; its 扫一扫 opens the scanner that
 * answers the scan action. A scan with no text only says so and the guide stays; a code's key
 * locks the PC's QR login for this user and then activates it, and the guide closes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanEditResumeTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void scanOnTheGuideLogsInThePc() throws Exception {
        PassportHandler.Account me = ResumeHomeTest.login("13700137031");
        ResumeHandler.Resume resume = ResumeHandler.resume(me);
        SchemeUtils.startResumeHomeActivity(resume.resId);
        Activity home = ResumeHomeTest.next();
        RecruitHomeTest.tap(home.getWindow().getDecorView(), "更多");
        List<Dialog> dialogs = AppScreens.shownDialogs();
        RecruitHomeTest.tap(dialogs.get(dialogs.size() - 1).getWindow().getDecorView(), "扫描编辑简历");
        Activity guide = ResumeHomeTest.next();
        assertEquals(ScanEditResumeGuideActivity.class, guide.getClass());
        AppScreens.write(guide, "scan-guide");
        assertTrue(AppScreens.visibleText(guide), AppScreens.visibleText(guide).contains("扫码编辑简历"));

        // a scan with no text, as the scanner view hands it on
        ShadowActivity.IntentForResult asked = tapScan(guide);
        ScanqrActivity scanner = scanner(asked.intent);
        scanner.onProcessScanResult(new Result("", null, null, BarcodeFormat.QR_CODE), null);
        AppScreens.idle();
        assertTrue(ShadowToast.showedCustomToast("什么都没有～～", R.id.tv_toast));
        assertTrue(scanner.isFinishing());
        shadowOf(guide).receiveResult(asked.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertFalse("the guide stays for another scan", guide.isFinishing());
        assertTrue(LocalServer.requests("passport.qr.lockcode").isEmpty());

        // the code the PC shows
        asked = tapScan(guide);
        scanner = scanner(asked.intent);
        String key = "pc-login-" + resume.resId;
        ScanqrDecodeTest.show(ScanqrDecodeTest.openCamera(scanner), key);
        for (int i = 0; i < 100 && !scanner.isFinishing(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        PassportHandler.QrLogin pc = PassportHandler.qrLogins.get(key);
        assertNotNull("the key was locked", pc);
        assertEquals(me, pc.user);
        // the resume-edit scene hands the scanner no ext
        assertEquals("", pc.ext);
        assertTrue("the PC login was activated", pc.active);
        shadowOf(guide).receiveResult(asked.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertTrue("the guide closes", guide.isFinishing());
    }

    /** Taps the guide's 扫一扫 with the camera allowed: the scan action it asks for. */
    private static ShadowActivity.IntentForResult tapScan(Activity guide) throws Exception {
        shadowOf(AppScreens.app()).grantPermissions(Manifest.permission.CAMERA);
        // a phone on vibrate: the scanner skips its beep (the media stand-in can't open the sound)
        ((AudioManager) AppScreens.app().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        RecruitHomeTest.tap(guide.getWindow().getDecorView(), "扫一扫");
        ShadowActivity.IntentForResult asked = shadowOf(guide).getNextStartedActivityForResult();
        assertEquals("action_start_scan", asked.intent.getAction());
        return asked;
    }

    /** Starts the scanner that the manifest finds for the scan action. */
    private static ScanqrActivity scanner(Intent asked) throws Exception {
        ResolveInfo found = AppScreens.app().getPackageManager().resolveActivity(asked, 0);
        assertNotNull("an activity answers the scan action", found);
        return (ScanqrActivity) AppScreens.start(new Intent(asked).setClassName(AppScreens.app(), found.activityInfo.name));
    }
}
