/*
 * Runs the decode loop from the main thread. Construction starts a background decode thread,
 * starts the camera preview and asks for the first frame on the decode handler's behalf. A
 * DECODE_FAILED reply asks for another frame, while DECODE_SUCCEEDED hands the result and bitmap
 * to the screen and asks for no more. The camera must already be open, or no frame is ever
 * requested. quitSynchronously ends the loop by stopping the preview, telling the decode thread to
 * quit and dropping queued replies.
 */
package com.calrero.swift.widget.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.calrero.swift.widget.zxing.CaptureActivityProxy;
import com.calrero.swift.widget.zxing.camera.CameraManager;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * Main-thread side of scanning: keeps asking for preview frames until one decodes, then hands the
 * result to the screen.
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * Reply codes the loop reacts to in handleMessage.
     */
    static final int DECODE_SUCCEEDED = 101;
    static final int DECODE_FAILED = 102;

    private final CaptureActivityProxy activity;
    private final HandlerThread decodeThread;
    private final DecodeHandler decodeHandler;
    private boolean done;

    /**
     * Null formats and character set leave the reader's defaults (all formats).
     */
    public CaptureActivityHandler(CaptureActivityProxy activity, Collection<BarcodeFormat> decodeFormats, String characterSet) {
        // The main looper makes replies run on the UI thread, where the screen's callbacks belong.
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            // Hints go in an EnumMap keyed by DecodeHintType; absent hints leave the reader's own
            // defaults.
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        // getLooper waits until the started thread has its looper, so the decode handler can be
        // built right away.
        decodeHandler = new DecodeHandler(decodeThread.getLooper(), activity, hints);
        CameraManager.get().startPreview();
        requestFrame();
    }

    private void requestFrame() {
        CameraManager.get().requestPreviewFrame(decodeHandler, DecodeHandler.DECODE);
        activity.drawViewfinder();
    }

    @Override
    public void handleMessage(Message message) {
        // Once quit has started, late replies are ignored.
        if (done) {
            return;
        }
        if (message.what == DECODE_SUCCEEDED) {
            Bitmap barcode = message.getData().getParcelable(DecodeHandler.BARCODE_BITMAP);
            activity.handleDecode((Result) message.obj, barcode);
        } else if (message.what == DECODE_FAILED) {
            // A failed frame triggers a new one-shot request, which keeps the loop going until a
            // decode succeeds.
            requestFrame();
        }
    }

    public void quitSynchronously() {
        // Set first so replies already in the queue have no effect.
        done = true;
        CameraManager.get().stopPreview();
        Message.obtain(decodeHandler, DecodeHandler.QUIT).sendToTarget();
        try {
            // Waits up to half a second for the decode thread to end; on timeout or interrupt it
            // carries on.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Drops replies queued before quit so none reaches the screen afterwards.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
