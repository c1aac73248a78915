/*
 * A camera QR scanner packaged as a FrameLayout: it inflates a layout holding the preview
 * TextureView, viewfinder, title view and two panels, sizes the panels in onSizeChanged and paints
 * a description line itself. The host calls checkStatus() to start scanning and pause() to stop.
 * checkStatus wires the texture listener, opens the CameraManager when a surface exists and
 * prepares the beep. Once the camera is open, a CaptureActivityHandler built around an anonymous
 * proxy delivers each decode to handleDecode, which beeps, vibrates and forwards the result to the
 * Callback set with setOuterCallback.
 */
package com.calrero.widget.scanqr;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.google.zxing.Result;
import com.calrero.swift.widget.zxing.CaptureActivityProxy;
import com.calrero.swift.widget.zxing.camera.CameraManager;
import com.calrero.swift.widget.zxing.decoding.CaptureActivityHandler;
import com.calrero.swift.widget.zxing.view.ViewfinderView;
import com.calrero.swift.widget.zxing.view.ZxingLineView;
import com.calrero.swift.widget.zxing.view.ZxingView;
import com.calrero.widget.R;

import java.io.IOException;

/**
 * 扫描二维码
 */
public class ScanQRView extends FrameLayout {

    /**
     * Receives each decoded result and its barcode bitmap, after the beep and vibration have
     * fired.
     */
    public interface Callback {
        void onProcessScanResult(Result scanResult, Bitmap barCode);
    }
    private String mZxingTitle = "";
    /**
     * The constructor may replace this with null when the attribute is absent; onDrawForeground
     * tolerates that through TextUtils.isEmpty.
     */
    private String mZxingDesc = "";
    private ViewfinderView viewfinderView;
    private FrameLayout mFrameLayoutUpper;
    private FrameLayout mFrameLayoutLower;
    private ZxingLineView mZxingLineView;
    private ZxingView zxingView;
    private Callback mOuterCallback;

    public void setOuterCallback(Callback callback) {
        mOuterCallback = callback;
    }

    /**
     * Created in initCamera only when null and cleared in pause(), so each start after a pause
     * gets a fresh handler; the proxy's getHandler reads this field at call time.
     */
    CaptureActivityHandler mHandler;

    private Paint mPaint;
    private boolean hasSurface;
    /**
     * Set by checkStatus from the ringer mode, and checked again before every beep.
     */
    private boolean playBeep;
    private boolean vibrate = true;
    private MediaPlayer mediaPlayer;
    /**
     * Band from the lower panel's top edge to the view's bottom, recomputed in onSizeChanged; its
     * top anchors the description text.
     */
    private RectF mRectF;
    private SurfaceHolder.Callback mCallback;
    private TextureView.SurfaceTextureListener mListener;
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };
    public ScanQRView(Context context) {
        this(context, null);
    }

    public ScanQRView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each attribute may be a string resource reference or a literal: a nonzero resource id is
     * resolved first, otherwise the raw string is read. The strings must be read before initView,
     * which pushes the title into the ZxingView, and initComponent prepares the paint that the
     * draw methods use.
     */
    public ScanQRView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.scan_qr_view);
        int titleResId = typedArray.getResourceId(R.styleable.scan_qr_view_qrTitle, 0);
        if (titleResId != 0) {
            mZxingTitle = getResources().getString(titleResId);
        } else {
            mZxingTitle = typedArray.getString(R.styleable.scan_qr_view_qrTitle);
        }
        int descResId = typedArray.getResourceId(R.styleable.scan_qr_view_qrDesc, 0);
        if (descResId != 0) {
            mZxingDesc = getResources().getString(descResId);
        } else {
            mZxingDesc = typedArray.getString(R.styleable.scan_qr_view_qrDesc);
        }
        typedArray.recycle();
        initView();
        initComponent();
    }

    /**
     * Same attribute handling as the three-argument constructor, but it also passes defStyleRes to
     * the superclass.
     */
    public ScanQRView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.scan_qr_view);
        int titleResId = typedArray.getResourceId(R.styleable.scan_qr_view_qrTitle, 0);
        if (titleResId != 0) {
            mZxingTitle = getResources().getString(titleResId);
        } else {
            mZxingTitle = typedArray.getString(R.styleable.scan_qr_view_qrTitle);
        }
        int descResId = typedArray.getResourceId(R.styleable.scan_qr_view_qrDesc, 0);
        if (descResId != 0) {
            mZxingDesc = getResources().getString(descResId);
        } else {
            mZxingDesc = typedArray.getString(R.styleable.scan_qr_view_qrDesc);
        }
        typedArray.recycle();
        initView();
        initComponent();
    }

    private void initComponent() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 15sp is converted to pixels with the current display metrics, so the description scales
        // with the user's font size setting.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        mPaint.setStrokeWidth(3f);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public final void setVibrate(boolean param) {
        vibrate = param;
    }

    private void initView() {
        // The layout is attached directly to this view, so every findViewById below depends on ids
        // from that layout.
        inflate(getContext(), R.layout.widget_layout_scan_qr_item, this);
        viewfinderView = (ViewfinderView) findViewById(R.id.widget_mo_scanner_viewfinder_view);
        zxingView = (ZxingView) findViewById(R.id.widget_zxing);
        zxingView.setZxingTitle(mZxingTitle);
        mFrameLayoutUpper = (FrameLayout) findViewById(R.id.flUpper);
        mFrameLayoutLower = (FrameLayout) findViewById(R.id.flLower);
        mZxingLineView = (ZxingLineView) findViewById(R.id.widget_line);
        // A ViewGroup is flagged by default to skip its own drawing; clearing the flag lets onDraw
        // paint the black fill.
        setWillNotDraw(false);
        setBackgroundColor(Color.BLACK);
    }

    public final void setTitle(String title) {
        mZxingTitle = title;
        zxingView.setZxingTitle(title);
    }

    /**
     * The description is painted by this view rather than a child view, so a redraw is enough to
     * show the new text.
     */
    public final void setDescription(String desc) {
        mZxingDesc = desc;
        invalidate();
    }

    /**
     * Any driver that is already open is closed before reinitialising, so a repeated surface
     * callback reopens the camera instead of opening it a second time. If opening fails, the
     * exception is printed and the method returns before the handler exists, so no decoding
     * starts. If the camera did not end up open, the surface is painted black once.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager mCameraManager = CameraManager.get();
            if (mCameraManager != null) {
                mCameraManager.closeDriver();
            }
            CameraManager.init(getContext().getApplicationContext());
            CameraManager.get().openDriver(surfaceHolder);
            CameraManager.get().startPreview();
            if (!CameraManager.get().isCameraOpened()) {
                Canvas canvas = surfaceHolder.lockCanvas();
                if (canvas != null) {
                    canvas.drawColor(Color.BLACK);
                }
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return;
        }
        // The handler is built only after the camera opened successfully, and only once until
        // pause() clears it.
        if (mHandler == null) {
            // Only the viewfinder, handler and decode hooks do anything; the result, finish and
            // start-activity hooks are empty, so those requests from the handler are ignored.
            CaptureActivityProxy proxy = new CaptureActivityProxy() {

                @Override
                public ViewfinderView getViewfinderView() {
                    return viewfinderView;
                }

                @Override
                public Handler getHandler() {
                    return mHandler;
                }

                @Override
                public void handleDecode(Result rawResult, Bitmap barcode) {
                    // The feedback fires before the outer callback, so it happens even when no
                    // callback is set.
                    playBeepSoundAndVibrate();
                    if (mOuterCallback != null) {
                        mOuterCallback.onProcessScanResult(rawResult, barcode);
                    }
                }

                @Override
                public void drawViewfinder() {
                }

                @Override
                public void proxySetResult(int resultCode, Intent data) {
                }

                @Override
                public void proxyFinish() {
                }

                @Override
                public void proxyStartActivity(Intent intent) {
                }

            };
            this.mHandler = new CaptureActivityHandler(proxy, null, null);
        }
    }

    /**
     * Same flow as the SurfaceHolder variant without the black-fill fallback; the TextureView
     * listener and checkStatus call this one.
     */
    private void initCamera(SurfaceTexture surfaceHolder) {
        try {
            CameraManager mCameraManager = CameraManager.get();
            if (mCameraManager != null) {
                mCameraManager.closeDriver();
            }
            CameraManager.init(getContext().getApplicationContext());
            CameraManager.get().openDriver(surfaceHolder);
            CameraManager.get().startPreview();
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return;
        }
        if (mHandler == null) {
            CaptureActivityProxy proxy = new CaptureActivityProxy() {
                @Override
                public ViewfinderView getViewfinderView() {
                    return viewfinderView;
                }

                @Override
                public Handler getHandler() {
                    return mHandler;
                }

                @Override
                public void handleDecode(Result rawResult, Bitmap barcode) {
                    playBeepSoundAndVibrate();
                    if (mOuterCallback != null) {
                        mOuterCallback.onProcessScanResult(rawResult, barcode);
                    }
                }

                @Override
                public void drawViewfinder() {
                }

                @Override
                public void proxySetResult(int resultCode, Intent data) {
                }

                @Override
                public void proxyFinish() {
                }

                @Override
                public void proxyStartActivity(Intent intent) {
                }

            };
            this.mHandler = new CaptureActivityHandler(proxy, null, null);
        }
    }

    /**
     * The handler is quit and waited for first, then the camera driver closes and the beep player
     * is released. Nulling the handler and the player lets the next checkStatus and initCamera
     * rebuild both.
     */
    public final void pause() {
        if (mHandler != null) {
            mHandler.quitSynchronously();
            mHandler = null;
        }
        CameraManager mCameraManager = CameraManager.get();
        if (mCameraManager != null) {
            mCameraManager.closeDriver();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Call this to start or resume scanning. The listeners are created once and reused, and the
     * surface listener is attached again on every call.
     */
    public final void checkStatus() {
        TextureView surfaceView = (TextureView) findViewById(R.id.widget_mo_scanner_preview_view);
        if (mCallback == null) {
            mCallback = new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    if (!hasSurface) {
                        hasSurface = true;
                    }
                    initCamera(holder);
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    hasSurface = false;
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }
            };
        }
        if (mListener == null) {
            mListener = new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    if (!hasSurface) {
                        hasSurface = true;
                    }
                    // Every time the texture becomes available, the camera is reopened through
                    // initCamera.
                    initCamera(surface);
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // The camera closes as soon as the texture goes away. Returning true tells the
                    // TextureView to release the SurfaceTexture itself.
                    hasSurface = false;
                    CameraManager mCameraManager = CameraManager.get();
                    if (mCameraManager != null) {
                        mCameraManager.closeDriver();
                    }
                    return true;
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            };
        }
        surfaceView.setSurfaceTextureListener(mListener);
        // If the texture already exists (for example on resume while the view stays attached),
        // onSurfaceTextureAvailable will not fire again, so the camera is started here directly.
        SurfaceTexture surface = surfaceView.getSurfaceTexture();
        if (surface != null) {
            initCamera(surface);
        }
        AudioManager audioService = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Silent or vibrate ringer modes turn the beep off; a missing AudioManager is treated as
        // normal mode, so the beep stays on.
        if (audioService != null && audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        } else {
            playBeep = true;
        }
        // Runs after playBeep is decided, so no player is built while the beep is off.
        initBeepSound();
    }

    private void initBeepSound() {
        // The player is built once and reused until pause() releases it; beepListener rewinds it so each start replays from
        // the beginning.
        if (playBeep && mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            // The beep is read from a raw resource through a file descriptor; the descriptor is
            // closed once the player has taken the data source.
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.mo_scanner_beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                // Both channels play at one tenth of full volume, and prepare() runs synchronously
                // so the first start() can play at once.
                mediaPlayer.setVolume(0.1f, 0.1f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // On failure the player reference is dropped, so playBeepSoundAndVibrate skips the
                // sound but can still vibrate.
                mediaPlayer = null;
            }
        }
    }

    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        // Vibration ignores the ringer mode and depends only on setVibrate; each decode gives a
        // 200 ms pulse.
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200L);
        }
    }

    /**
     * Lays out around a fixed bar of height zxing_height. Example with h=1400 and a bar of 200:
     * viewfinderViewHeight=1200, upperHeight=1200*3/7=514 (integer division), rectH=200+514=714.
     * The upper panel becomes 514 tall, the lower panel 686 tall and is moved to y=714, and mRectF
     * spans 714..1400.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int zbarHeight = (int) getResources().getDimension(R.dimen.zxing_height);
        int viewfinderViewHeight = h - zbarHeight;
        int upperHeight = viewfinderViewHeight * 3 / 7;
        int rectH = h - viewfinderViewHeight + upperHeight;
        mRectF = new RectF(0, rectH, w, h);
        mFrameLayoutUpper.getLayoutParams().height = upperHeight;
        mFrameLayoutUpper.requestLayout();
        mFrameLayoutLower.getLayoutParams().height = viewfinderViewHeight - upperHeight;
        mFrameLayoutLower.requestLayout();
        mFrameLayoutLower.setY(rectH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The view is filled black with the shared paint, and the paint is switched back to white
        // because onDrawForeground draws the description with it; without the reset the text would
        // be drawn black on black.
        mPaint.setColor(Color.BLACK);
        canvas.drawRect(new RectF(0, 0, getWidth(), getHeight()), mPaint);
        mPaint.setColor(Color.WHITE);
        super.onDraw(canvas);
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);
        if (!TextUtils.isEmpty(mZxingDesc)) {
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            // The text baseline sits 76dp plus one text height below mRectF.top. For example, with
            // top 714, density 2 (152px) and descent minus ascent of 35, the baseline is at
            // 714+152+35=901.
            int descY = (int) (mRectF.top + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 76, getResources().getDisplayMetrics()) + (fontMetrics.descent - fontMetrics.ascent));
            // The paint is centre-aligned, so the text is centred on the view's horizontal
            // midpoint, which uses integer division.
            canvas.drawText(mZxingDesc, (int) (getWidth() / 2), descY, mPaint);
        }
    }
}
