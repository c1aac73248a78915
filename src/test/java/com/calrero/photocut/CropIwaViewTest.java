package com.calrero.photocut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.calrero.photocut.config.CropIwaSaveConfig;
import com.calrero.photocut.image.CropImageTask;
import com.calrero.photocut.view.CropIwaView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/** The crop screen's job: the part of the photo inside the square frame is written to the file. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropIwaViewTest {

    private Uri croppedUri;
    private Throwable failure;

    @Test
    public void cropWritesTheFramedSquare() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // 200x100: left half red, right half blue.
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++)
            for (int y = 0; y < 100; y++)
                photo.setPixel(x, y, x < 100 ? Color.RED : Color.BLUE);
        File src = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(src)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File dst = new File(context.getFilesDir(), "cropped.png");

        CropIwaView view = new CropIwaView(context);
        view.setImageUri(Uri.fromFile(src));
        // Under a height limit larger than the width, the view stays square.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        assertEquals(400, view.getMeasuredHeight());
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        view.crop(new CropIwaSaveConfig(Uri.fromFile(dst)), new CropImageTask.OnCropResultListener() {
            @Override
            public void onCropSuccess(Uri uri) {
                croppedUri = uri;
            }

            @Override
            public void onCropFailed(Throwable e) {
                failure = e;
            }
        });
        for (int i = 0; i < 100 && croppedUri == null && failure == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(failure);
        assertEquals(Uri.fromFile(dst), croppedUri);

        // The photo is scaled to cover the centred square frame, so the frame holds its middle
        // square: 100x100, red on the left, blue on the right.
        Bitmap cropped;
        try (FileInputStream in = new FileInputStream(dst)) {
            cropped = BitmapFactory.decodeStream(in);
        }
        assertNotNull(cropped);
        assertEquals(100, cropped.getWidth());
        assertEquals(100, cropped.getHeight());
        // JPEG output: the colours come back close, not exact.
        int left = cropped.getPixel(10, 50);
        int right = cropped.getPixel(90, 50);
        assertTrue(Color.red(left) > 200 && Color.blue(left) < 50);
        assertTrue(Color.blue(right) > 200 && Color.red(right) < 50);
    }
}
