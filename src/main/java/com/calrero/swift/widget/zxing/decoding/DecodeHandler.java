/*
 * Decodes camera preview frames on the looper passed in, one DECODE message per frame, with the
 * byte array in obj and the width and height in arg1 and arg2. Each frame goes through a luminance
 * source and a hybrid binarizer into one shared MultiFormatReader, which is configured once with
 * the given hints. The outcome goes to whatever handler the proxy returns at that moment: either a
 * success carrying the Result and a thumbnail bitmap, or a bare failure. A QUIT message stops the
 * looper, which ends this handler's thread.
 */
package com.calrero.swift.widget.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.calrero.swift.widget.zxing.CaptureActivityProxy;

import java.util.Map;

/**
 * Runs on the decode thread: decodes one preview frame and reports the outcome to the screen's
 * handler.
 */
final class DecodeHandler extends Handler {

    static final int DECODE = 1;
    static final int QUIT = 2;
    static final String BARCODE_BITMAP = "barcode_bitmap";

    private final CaptureActivityProxy activity;
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();

    DecodeHandler(Looper looper, CaptureActivityProxy activity, Map<DecodeHintType, Object> hints) {
        super(looper);
        this.activity = activity;
        multiFormatReader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == DECODE) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == QUIT) {
            getLooper().quit();
        }
    }

    /**
     * The frame is NV21: its first width*height bytes are the luminance the reader needs.
     */
    private void decode(byte[] data, int width, int height) {
        // The crop covers the whole frame from offset 0,0, so width and height must match the
        // buffer's luminance plane; false keeps the image unmirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result rawResult = null;
        try {
            rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException re) {
            // No code in this frame.
        } finally {
            // Runs after both a success and a ReaderException, clearing per-decode state so the
            // next frame starts fresh.
            multiFormatReader.reset();
        }
        Handler handler = activity.getHandler();
        // When the screen no longer offers a handler, the result is dropped and nothing is
        // reported.
        if (handler == null) {
            return;
        }
        if (rawResult != null) {
            Message message = Message.obtain(handler, CaptureActivityHandler.DECODE_SUCCEEDED, rawResult);
            Bundle bundle = new Bundle();
            // The thumbnail is rendered from the same luminance source, so it shows the whole
            // decoded frame in greyscale.
            bundle.putParcelable(BARCODE_BITMAP, Bitmap.createBitmap(source.renderThumbnail(),
                    source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
            message.setData(bundle);
            message.sendToTarget();
        } else {
            Message.obtain(handler, CaptureActivityHandler.DECODE_FAILED).sendToTarget();
        }
    }
}
