/*
 * Checks the QR scan screen end to end without a real camera. The test grants camera permission,
 * asks for a scan from a plain host activity, and starts the intent the host recorded. openCamera
 * fires the preview surface callback and reads back the camera the scanner's CameraManager opened.
 * show encodes text as a QR code inside an NV21 preview frame and hands it to the camera's preview
 * callback. The test then polls until the scanner finishes and checks the result code and text.
 */
package com.calrero.scanqr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.AudioManager;
import android.view.TextureView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.calrero.swift.widget.zxing.camera.CameraManager;
import com.selvolia.recruit.AppScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * The scan screen, opened for a result as its callers open it, reads a QR code from a camera
 * frame through its own decoder and returns the code's text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScanqrDecodeTest {

    /**
     * The scanned text must come back unchanged as the result extra.
     */
    private static final String TEXT = "https://jobs.example/scan?id=J77";

    @Test
    public void decodesCameraFrameIntoResult() throws Exception {
        // A phone on vibrate: the scanner skips its beep (the media stand-in can't open the sound's descriptor).
        AudioManager audio = (AudioManager) AppScreens.app().getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        shadowOf(AppScreens.app()).grantPermissions(Manifest.permission.CAMERA);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ScanqrActivity.Param param = new ScanqrActivity.Param();
        param.qrDesc = "Put the code in the frame";
        // Robolectric records the start instead of launching it. The request is read back from the
        // host and its intent is started through the test helper.
        ScanqrActivity.forResult(host, ScanqrActivity.class, param);
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ScanqrActivity.REQUEST_CODE, asked.requestCode);
        ScanqrActivity scanner = (ScanqrActivity) AppScreens.start(asked.intent);

        Camera camera = openCamera(scanner);
        assertNotNull("camera opened", camera);
        AppScreens.write(scanner, "scanner");

        show(camera, TEXT);
        // Polls at most 100 rounds of 50 ms. Idling between sleeps lets work posted to the main
        // looper, such as finishing with the result, run.
        for (int i = 0; i < 100 && !scanner.isFinishing(); i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }

        assertTrue("scanner closed after the scan", scanner.isFinishing());
        ShadowActivity shadow = shadowOf(scanner);
        // The scanner reports a successful scan with REQUEST_CODE as its result code, not
        // RESULT_OK.
        assertEquals(ScanqrActivity.REQUEST_CODE, shadow.getResultCode());
        assertEquals(TEXT, shadow.getResultIntent().getStringExtra(ScanqrActivity.RESULT));
    }

    /** The system makes the preview surface; the view then opens the camera, which is returned. */
    public static Camera openCamera(ScanqrActivity scanner) throws Exception {
        TextureView preview = scanner.findViewById(com.calrero.widget.R.id.widget_mo_scanner_preview_view);
        // Calls the listener directly with a 1080x1920 surface; the camera is opened from that
        // callback.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 1080, 1920);
        // CameraManager keeps the opened camera in a private field of its singleton, so it is read
        // by reflection.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(CameraManager.get());
    }

    /** A preview frame (NV21) showing the code of this text: luminance from the QR matrix, neutral chroma. */
    public static void show(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is a square as tall as the preview and centred sideways. For a 640x480 preview
        // it is 480x480, starting at x = 80.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
        // NV21 holds a full Y plane followed by interleaved chroma at a quarter of the resolution,
        // width*height*3/2 bytes. For 640x480 that is 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Setting every byte to 128 leaves the chroma neutral; only the Y plane is overwritten
        // below.
        Arrays.fill(frame, (byte) 128);
        int left = (size.width - matrix.getWidth()) / 2;
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                int mx = x - left;
                // Pixels outside the matrix's columns or rows count as light, so the sides of the
                // frame stay blank.
                boolean dark = mx >= 0 && mx < matrix.getWidth() && y < matrix.getHeight() && matrix.get(mx, y);
                // 16 and 235 are the video-range black and white luminance levels.
                frame[y * size.width + x] = (byte) (dark ? 16 : 235);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
    }
}
