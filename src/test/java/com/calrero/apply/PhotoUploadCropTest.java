/*
 * Drives an H5 page's photo upload end to end against the local server. It puts a red photo in the
 * album, opens a web page and routes the upload scheme to it. It then picks the album entry of the
 * popup sheet, confirms the crop and polls the WebView for the script it last evaluated. The photo
 * arrives as a Base64 string quoted inside that script, which the test decodes to check that the
 * crop is square and still red at its centre.
 */
package com.calrero.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.PopupWindow;


import com.calrero.apply.activity.CommonWebViewActivity;
import com.calrero.apply.constants.ConstantValue;
import com.calrero.apply.manager.RouterManager;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.swift.application.SwiftApplication;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;


import server.LocalServer;

/**
 * An H5 page's photo upload (lptd://lp/f/uploadPhoto) offers the photo sheet; the photo picked from
 * the album goes to the crop page that the manifest finds for the crop action, and the page gets the
 * cropped photo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhotoUploadCropTest {

    @After
    public void stopServer() {
        // Runs after each test even when an assertion fails, so the server started inside the test
        // never outlives it.
        LocalServer.stop();
    }

    @Test
    public void uploadPhotoCropsThroughTheCropAction() throws Exception {
        LocalServer.start();
        LocalServer.reset();
        SwiftApplication.enableRequest();
        PhotoCropTest.redPhotoInAlbum();

        SchemeUtils.startWebViewActivity(ConstantValue.ADD_V_HELP_URL);
        CommonWebViewActivity page = (CommonWebViewActivity) WebViewPageTest.next();
        ShadowWebView web = shadowOf((WebView) WebViewPageTest.webView(page.getWindow().getDecorView()));
        assertTrue(RouterManager.jumpTo("lptd://lp/f/uploadPhoto", page));
        AppScreens.idle();
        // The sheet is read only after the looper goes idle, as the latest popup window
        // Robolectric recorded for the application.
        PopupWindow sheet = shadowOf(AppScreens.app()).getLatestPopupWindow();
        assertNotNull("photo sheet shown", sheet);
        assertTrue(sheet.getContentView().findViewById(R.id.tv_local_gallery).performClick());
        AppScreens.idle();

        // the crop page is asked for by its action only: the manifest resolves it
        Activity crop = PhotoCropTest.pickFirstAndCrop(WebViewPageTest.next());
        AppScreens.write(crop, "upload-photo-crop");
        assertTrue(crop.findViewById(com.calrero.photocut.R.id.tv_confirm).performClick());
        // The cropped image reaches the page asynchronously, so this polls up to 100 times at 50
        // ms, about five seconds, and stops as soon as any script has been evaluated.
        for (int i = 0; i < 100 && web.getLastEvaluatedJavascript() == null; i++) {
            Thread.sleep(50);
            AppScreens.idle();
        }
        String js = web.getLastEvaluatedJavascript();
        assertNotNull("the page gets the cropped photo", js);
        // Only the text between the first and the last single quote is decoded, so for a script of
        // the form fn('X') just X is read; the payload must be the only quoted string.
        byte[] image = Base64.decode(js.substring(js.indexOf('\'') + 1, js.lastIndexOf('\'')), Base64.DEFAULT);
        Bitmap cropped = BitmapFactory.decodeByteArray(image, 0, image.length);
        assertEquals(cropped.getWidth(), cropped.getHeight());
        // Only the centre pixel is checked; a red channel above 200 of 255 shows that the red
        // album photo survived the crop.
        assertTrue(Color.red(cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2)) > 200);
    }
}
