/*
 * Checks that both image upload bodies carry a content-URI image complete when its stream arrives
 * in small pieces. pngBehindProviderPipe writes a 64x64 PNG of seeded random pixels. It registers
 * that PNG with the shadow content resolver behind a stream that gives at most 1 KiB per read and
 * reports at most 1 KiB available. Each test builds one body from that URI, reads the body fully
 * into an okio Buffer, and looks for the PNG's exact bytes in it.
 */
package com.calrero.swift.util;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;

import com.calrero.swift.httpclient.inters.okhttp.UploadImageItemOK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Random;

import javax.imageio.ImageIO;

import okio.Buffer;
import okio.ByteString;

/** The two image upload bodies (entity and OkHttp), on a plain application: no app start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadImageItemTest {

    /**
     * Only has to match the URI the stream is registered under.
     */
    private static final Uri URI = Uri.parse("content://com.example.photos/images/1");

    @Test
    public void contentUriImageIsSentWhole() throws Exception {
        byte[] bytes = pngBehindProviderPipe();
        UploadImageItem item = new UploadImageItem(RuntimeEnvironment.getApplication(),
                new String[]{URI.toString()});
        Buffer body = new Buffer();
        // Reads the entity's content stream to its end into the buffer.
        body.readFrom(item.getReqEntity().getContent());

        // A non-negative index means all the PNG's bytes appear in one unbroken run; a cut-off
        // image fails.
        assertTrue(body.indexOf(ByteString.of(bytes)) >= 0);
    }

    @Test
    public void okHttpContentUriImageIsSentWhole() throws Exception {
        byte[] bytes = pngBehindProviderPipe();
        UploadImageItemOK item = new UploadImageItemOK(RuntimeEnvironment.getApplication(),
                new String[]{URI.toString()}, false);
        Buffer body = new Buffer();
        // writeTo writes the whole multipart body, part headers included, so the search below
        // skips past them.
        item.getOkMultipartBody().getMultipartBody().writeTo(body);

        assertTrue(body.indexOf(ByteString.of(bytes)) >= 0);
    }

    /** A small PNG served at URI as a provider's pipe: 1 KiB at a time, and available() counts only
     * what has arrived. */
    private static byte[] pngBehindProviderPipe() throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        // Seed 1 gives the same pixels every run. Random colours keep the PNG from compressing
        // small, so it spans many 1 KiB reads.
        Random random = new Random(1);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        final byte[] bytes = png.toByteArray();
        // The supplier makes a fresh stream each time the URI is opened, so both bodies can read
        // from the start.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(URI,
                () -> new ByteArrayInputStream(bytes) {
                    @Override
                    public synchronized int available() {
                        // A reader that sizes its read from available() sees at most 1024 bytes,
                        // not the whole image.
                        return Math.min(super.available(), 1024);
                    }

                    @Override
                    public synchronized int read(byte[] b, int off, int len) {
                        return super.read(b, off, Math.min(len, 1024));
                    }
                });
        return bytes;
    }
}
