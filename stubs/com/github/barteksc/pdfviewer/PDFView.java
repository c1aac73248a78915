// Stand-in for android-pdf-viewer's PDFView (com.github.barteksc.pdfviewer), which is not served by
// the registries reached here. It opens the document with Android's PdfRenderer and shows one page
// at a time fitted to the view's width: a swipe turns to the next or previous page, a double tap
// zooms in twice or back, and a zoomed page pans with the finger.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The library lays all pages out in one scrolling strip and renders them through Pdfium, while
 * this stub keeps the bitmap of only one page at a time.
 */
public class PDFView extends View {

    /**
     * Double tap here toggles between 1 and this value, where the library cycles through its
     * minimum, middle and maximum zoom, 1, 1.75 and 3 by default.
     */
    private static final float MAX_ZOOM = 2f;

    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;
    private File streamCopy;
    private Bitmap pageBitmap;
    private int currentPage;
    private float zoom = 1f;
    private float offsetX;
    private float offsetY;
    private boolean swipeEnabled = true;
    private boolean doubletapEnabled = true;
    private boolean annotationRendering;
    private final Paint paint = new Paint();
    private final GestureDetector gestureDetector;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return renderer != null;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!doubletapEnabled) {
                    return false;
                }
                zoom = zoom > 1f ? 1f : MAX_ZOOM;
                offsetX = 0;
                offsetY = 0;
                renderPage();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (pageBitmap == null) {
                    return false;
                }
                offsetX = clamp(offsetX - distanceX, getWidth() - pageBitmap.getWidth());
                offsetY = clamp(offsetY - distanceY, getHeight() - pageBitmap.getHeight());
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only an unzoomed page turns; a zoomed one pans instead.
                if (!swipeEnabled || zoom > 1f || renderer == null || e1 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                float along = Math.abs(dx) > Math.abs(dy) ? dx : dy;
                // A swipe turns exactly one page here, while in the library a fling scrolls the
                // continuous strip by momentum.
                int page = along < 0 ? currentPage + 1 : currentPage - 1;
                if (page < 0 || page >= renderer.getPageCount()) {
                    return false;
                }
                currentPage = page;
                offsetX = 0;
                offsetY = 0;
                renderPage();
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file, null, null);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(null, uri, null);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(null, null, stream);
    }

    private static float clamp(float offset, float min) {
        if (min > 0) {
            // The page is smaller than the view along this axis: it stays at the start.
            return 0;
        }
        return Math.max(min, Math.min(0, offset));
    }

    private void open(File file, Uri uri, InputStream stream) throws IOException {
        recycle();
        if (stream != null) {
            // PdfRenderer needs a seekable file: the stream is copied to the cache first.
            streamCopy = File.createTempFile("pdfview", ".pdf", getContext().getCacheDir());
            OutputStream out = new FileOutputStream(streamCopy);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = stream.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
            file = streamCopy;
        }
        if (file != null) {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } else {
            descriptor = getContext().getContentResolver().openFileDescriptor(uri, "r");
            if (descriptor == null) {
                throw new IOException("Cannot open " + uri);
            }
        }
        renderer = new PdfRenderer(descriptor);
    }

    private void renderPage() {
        if (renderer == null) {
            return;
        }
        PdfRenderer.Page page = renderer.openPage(currentPage);
        try {
            int width = getWidth() > 0 ? getWidth() : page.getWidth();
            width = (int) (width * zoom);
            int height = Math.max(1, (int) ((long) width * page.getHeight() / page.getWidth()));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            // Display mode draws the page with its annotations (form fields, highlights, notes);
            // without annotation rendering the page content alone is drawn, as for print.
            page.render(bitmap, null, null, annotationRendering
                    ? PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY : PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
            if (pageBitmap != null) {
                pageBitmap.recycle();
            }
            pageBitmap = bitmap;
        } finally {
            page.close();
        }
        invalidate();
    }

    private void recycle() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException ignored) {
            }
            descriptor = null;
        }
        if (streamCopy != null) {
            streamCopy.delete();
            streamCopy = null;
        }
        if (pageBitmap != null) {
            pageBitmap.recycle();
            pageBitmap = null;
        }
        currentPage = 0;
        zoom = 1f;
        offsetX = 0;
        offsetY = 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            renderPage();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageBitmap != null) {
            float left = pageBitmap.getWidth() < getWidth() ? (getWidth() - pageBitmap.getWidth()) / 2f : offsetX;
            canvas.drawBitmap(pageBitmap, left, offsetY, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // No scale detector is attached, so pinch zoom, which the library supports, does nothing
        // in this stub.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    /**
     * Collects the settings of one document; load opens it and shows its default page.
     */
    public class Configurator {
        private final File file;
        private final Uri uri;
        private final InputStream stream;
        private boolean enableSwipe = true;
        private boolean enableDoubletap = true;
        private int defaultPage = 0;
        private boolean enableAnnotationRendering = false;
        private boolean enableAntialiasing = true;
        private OnErrorListener onErrorListener;
        private OnLoadCompleteListener onLoadCompleteListener;

        private Configurator(File file, Uri uri, InputStream stream) {
            this.file = file;
            this.uri = uri;
            this.stream = stream;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            this.enableDoubletap = enableDoubletap;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enableAnnotationRendering) {
            this.enableAnnotationRendering = enableAnnotationRendering;
            return this;
        }

        public Configurator enableAntialiasing(boolean enableAntialiasing) {
            this.enableAntialiasing = enableAntialiasing;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        /**
         * The document is read on the calling thread (a stream is consumed before this returns);
         * the page is drawn and the listeners are told on the view's thread. Without an error
         * listener a failure is only logged.
         */
        public void load() {
            Throwable error = null;
            try {
                // The library decodes the document on a background task, but here open runs on the
                // caller's thread, so a large file or stream blocks it until it has been read.
                open(file, uri, stream);
            } catch (IOException | RuntimeException e) {
                error = e;
            }
            final Throwable failure = error;
            post(new Runnable() {
                @Override
                public void run() {
                    if (failure == null) {
                        if (renderer == null) {
                            // the view was detached and let the document go meanwhile
                            return;
                        }
                        swipeEnabled = enableSwipe;
                        doubletapEnabled = enableDoubletap;
                        annotationRendering = enableAnnotationRendering;
                        paint.setAntiAlias(enableAntialiasing);
                        paint.setFilterBitmap(enableAntialiasing);
                        currentPage = Math.max(0, Math.min(defaultPage, renderer.getPageCount() - 1));
                        try {
                            renderPage();
                        } catch (RuntimeException e) {
                            if (onErrorListener != null) {
                                onErrorListener.onError(e);
                            } else {
                                e.printStackTrace();
                            }
                            return;
                        }
                        if (onLoadCompleteListener != null) {
                            onLoadCompleteListener.loadComplete(renderer.getPageCount());
                        }
                    } else if (onErrorListener != null) {
                        onErrorListener.onError(failure);
                    } else {
                        failure.printStackTrace();
                    }
                }
            });
        }
    }
}
