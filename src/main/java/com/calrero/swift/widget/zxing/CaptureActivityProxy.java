package com.calrero.swift.widget.zxing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.calrero.swift.widget.zxing.view.ViewfinderView;

/**
 * What the decoding side needs from the screen that shows the scanner.
 */
public interface CaptureActivityProxy {

    ViewfinderView getViewfinderView();

    Handler getHandler();

    void handleDecode(Result rawResult, Bitmap barcode);

    void drawViewfinder();

    void proxySetResult(int resultCode, Intent data);

    void proxyFinish();

    void proxyStartActivity(Intent intent);
}
