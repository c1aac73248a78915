/*
 * Builds a multipart upload body from image paths or URI strings, with all the work done by init
 * during construction. Each image is read from disk or through the content resolver and measured
 * with a bounds-only decode. It is then sent as is, or re-encoded in memory when it breaks
 * Config's limits. Every image adds a files part plus suffix, width and height parts, and one
 * bucket part follows the last image. Values in the caller's parts map replace those defaults, and
 * callers take the finished body from getOkMultipartBody.
 */
package com.calrero.swift.httpclient.inters.okhttp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import com.calrero.swift.util.FileUtils;
import com.calrero.swift.util.LogUtils;
import com.calrero.swift.util.StringUtils;
import com.google.common.io.ByteStreams;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class UploadImageItemOK {
    private Context context;

    private String[] mImages;
    private Config mConfig;

    private OkMultipartBody okMultipartBody;
    /**
     * Caller overrides for the text parts, keyed by part name. The map may be null, in which case
     * checkParts uses every default.
     */
    private Map<String, String> parts = new HashMap();
    /**
     * Set when init throws. Any parts added before the failure stay in the body.
     */
    private boolean error = false;
    /**
     * When true, every image is sent at its original size and the size checks are never evaluated.
     */
    private boolean uploadSrc = false;

    public UploadImageItemOK(Context ctx, String[] images, boolean uploadSrc, Map<String, String> parts) {
        context = ctx.getApplicationContext();
        this.mImages = images;
        this.parts = parts;
        this.uploadSrc = uploadSrc;
        // The body is fully assembled here, so all image reading and compression runs on the
        // constructing thread.
        init();
    }

    public UploadImageItemOK(Context ctx, String[] images, boolean uploadSrc) {
        this(ctx, images, uploadSrc, null);
    }


    public OkMultipartBody getOkMultipartBody() {
        return okMultipartBody;
    }

    protected void init() {
        if (mConfig == null) {
            mConfig = new Config();
        }

        try {
            okMultipartBody = new OkMultipartBody();
            // A null array yields a body holding only the bucket part. Blank entries are skipped.
            for (int i = 0; mImages != null && i < mImages.length; i++) {
                String image = mImages[i];

                if (StringUtils.isBlank(image))
                    continue;

                File file =  new File(image);;
                // On Android 10 (API 29) and later, existing files go through a file URI and the
                // content resolver; earlier versions read them by path. Any other string, such as
                // a content URI, is parsed and opened through the content resolver.
                if (file.isFile()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        initUri(Uri.fromFile(file));
                    } else {
                        initNormal(image);
                    }
                } else {
                    initUri(Uri.parse(image));
                }
            }
            checkParts("bucket","c_common");

        } catch (Throwable tr) {
            tr.printStackTrace();
            error = true;
        }
    }

    /**
     * Adds the caller's value for key when the parts map holds a non-null one, and the given
     * default otherwise. For example, with no map, checkParts("suffix", "jpg") sends suffix=jpg. A
     * caller value that OkMultipartBody treats as blank is dropped there and is not replaced by
     * the default.
     */
    private void checkParts(String key, String value) {
        if (this.parts != null
                && this.parts.containsKey(key)
                && this.parts.get(key) != null) {
            okMultipartBody.addPart(key, parts.get(key));
        } else {
            okMultipartBody.addPart(key, value);
        }
    }

    /**
     * Reads the whole image into memory, measures it, and sends either those bytes or a re-encoded
     * copy. A failure while reading is printed, and the image then adds no parts.
     */
    private void initUri(Uri originUri) {
        InputStream is = null;
        try {
                is = context.getContentResolver().openInputStream(originUri);
                // available() may count only what a provider's stream has ready, so the whole
                // stream is read and its length is the size.
                byte[] data = ByteStreams.toByteArray(is);
                int size = data.length;

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, size, options);

                int w = options.outWidth;
                int h = options.outHeight;

                // Closed as soon as the bytes are held, because compressInMemory opens its own
                // stream on the same URI.
                close(is);

                // The bytes go unchanged when uploadSrc is set or the data is under
                // COMPRESS_FILE_SIZE (3,145,728 bytes by default). With isForceBitmapSize, the
                // pixel count must also be under COMPRESS_BITMAP_SIZE. For example, a
                // 4,000,000-byte photo is re-encoded, while a 2,000,000-byte one is sent as is.
                boolean usefile = mConfig.isForceBitmapSize ? (uploadSrc || (size < mConfig.COMPRESS_FILE_SIZE && (w * h < mConfig.COMPRESS_BITMAP_SIZE)))
                        : (uploadSrc || (size < mConfig.COMPRESS_FILE_SIZE));


                if (!usefile) {
                    data = compressInMemory(context, originUri, options.outWidth, options.outHeight);
                }

                // Width and height are measured from the bytes actually sent, so they describe any
                // re-encoded copy. If compression returned null, both are 0.
                int[] imgs = imgInfo(data);
                okMultipartBody.addPart("files", System.currentTimeMillis() + ".jpg", data);
                checkParts("suffix","jpg");
                checkParts("width",imgs[0]+"");
                checkParts("height",imgs[1]+"");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(is);
        }
    }

    private void initNormal(String imgpath){

        // Strips any scheme, so plain paths and file URIs both resolve to a filesystem path.
        imgpath = Uri.parse(imgpath).getPath();
        File file = new File(imgpath);
        if (file.isFile()) {
            byte[] data = null;
            int[] imgs = imgInfo(imgpath);
            // The original file is sent as a file part when allowed. Otherwise it is compressed,
            // and width and height are re-measured from the compressed bytes.
            boolean upOld = (uploadSrc || isUploadSrc(file));

            if (!upOld) {
                data = compressInMemory(file);
                imgs = imgInfo(data);
            }

            if (upOld) {
                okMultipartBody.addPart("files", System.currentTimeMillis() + ".jpg", file);
            } else {
                okMultipartBody.addPart("files", System.currentTimeMillis() + ".jpg", data);
            }

            checkParts("suffix","jpg");
            checkParts("width",imgs[0]+"");
            checkParts("height",imgs[1]+"");
        }
    }



    // -------------------- images handle -----------------------
    private boolean isUploadSrc(File file) {
        // Decodes only the bounds. The decision to send the file unchanged rests on file length
        // alone or, with isForceBitmapSize, on pixel count as well.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath(), options);

        int w = options.outWidth;
        int h = options.outHeight;

        if (mConfig.isForceBitmapSize) {
            if (file.length() < mConfig.COMPRESS_FILE_SIZE && (w * h < mConfig.COMPRESS_BITMAP_SIZE)) {
                return true;
            }
        } else {
            if (file.length() < mConfig.COMPRESS_FILE_SIZE) {
                return true;
            }
        }

        return false;
    }


    /**
     * 将图片转成指定范围内的二进制byte[]返回
     * 以便在内存里直接上传二进制数据
     *
     * @return
     */
    private byte[] compressInMemory(File file) {
        // Decodes the file whole when its pixel count is at most COMPRESS_BITMAP_SIZE, and
        // subsampled otherwise. The bitmap then goes to FileUtils.bmpToByteArray with
        // COMPRESS_FILE_SIZE as its limit. Errors are logged and give null, and the elapsed time
        // is logged in seconds.
        long stime = System.currentTimeMillis();
        byte[] data = null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath(), options);

            Bitmap bitmap = null;
            if (options.outHeight * options.outWidth > mConfig.COMPRESS_BITMAP_SIZE) {
                bitmap = getSampleImage(file.getAbsolutePath(), options.outWidth, options.outHeight);
            } else {
                bitmap =NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath());
            }
            data = FileUtils.bmpToByteArray(bitmap, mConfig.COMPRESS_FILE_SIZE);

        } catch (Throwable tr) {
            LogUtils.e(tr.getMessage());
        }

        LogUtils.d("compressInMemory()  time =  " + ((System.currentTimeMillis() - stime) / 1000f + " s"));
        return data;
    }

    /**
     * 将图片转成指定范围内的二进制byte[]返回
     * 以便在内存里直接上传二进制数据
     *
     * @return
     */
    private byte[] compressInMemory(Context context, Uri uri, int w, int h) {
        // Opens a fresh stream on the URI because the caller's stream is already closed. w and h
        // come from the caller's bounds decode, so the image is not measured again here.
        long stime = System.currentTimeMillis();
        byte[] data = null;
        InputStream is = null;

        try {
            is = context.getContentResolver().openInputStream(uri);

            Bitmap bitmap = null;
            if (w * h > mConfig.COMPRESS_BITMAP_SIZE) {
                bitmap = getSampleImage(is, w, h);
            } else {
                bitmap =NBSBitmapFactoryInstrumentation.decodeStream(is);
            }
            data = FileUtils.bmpToByteArray(bitmap, mConfig.COMPRESS_FILE_SIZE);

        } catch (Throwable tr) {
            LogUtils.e(tr.getMessage());
        } finally {
            close(is);
        }

        LogUtils.d("compressInMemory()  time =  " + ((System.currentTimeMillis() - stime) / 1000f + " s"));
        return data;
    }

    /**
     * 对图片进行二次采样,采样后的图片大小要占用更小的内存
     *
     * @param imagePath
     * @param w
     * @param h
     * @return
     */
    private Bitmap getSampleImage(String imagePath, int w, int h) {
        float tagw = mConfig.WIDTH;
        float tagh = mConfig.HEIGHT;

      if ((mConfig.isVertical && h > w) || (!mConfig.isVertical && w > h)) {
            tagw = mConfig.HEIGHT;
            tagh = mConfig.WIDTH;
        }

        // Default mode divides the pixel count by COMPRESS_BITMAP_SIZE, so 2880×5120 gives
        // 14,745,600 / 3,686,400 = 4. Forced mode takes the larger side ratio: with isVertical and
        // h > w, the targets become tagw 2560 and tagh 1440, so 2880×5120 gives max(2, 2) = 2.
        // Results below 1 become 1.
        int inSampleSize = 0;
        if (mConfig.isForceBitmapSize) {
            float w1 = w / tagh;
            float h1 = h / tagw;
            inSampleSize = (int) Math.max(w1, h1);
        } else {
            inSampleSize = (int) (w * h / mConfig.COMPRESS_BITMAP_SIZE);
        }

        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;

        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(imagePath, options);

        LogUtils.d("getSampleImage()  in sample size =  " + inSampleSize);
        return bitmap;
    }


    /**
     * 对图片进行二次采样,采样后的图片大小要占用更小的内存
     */
    private Bitmap getSampleImage(InputStream is, int w, int h) {
        float tagw = mConfig.WIDTH;
        float tagh = mConfig.HEIGHT;
        if ((mConfig.isVertical && h > w) || (!mConfig.isVertical && w > h)) {
            tagw = mConfig.HEIGHT;
            tagh = mConfig.WIDTH;
        }

        int inSampleSize = 0;
        if (mConfig.isForceBitmapSize) {
            float w1 = w / tagh;
            float h1 = h / tagw;
            inSampleSize = (int) Math.max(w1, h1);
        } else {
            // Unlike the path version, the ratio is halved and rounded. For example, 2880×5120
            // gives x = 4 and a sample size of 2, while x = 1.2 rounds 0.6 up to 1.
            double x = w * h / mConfig.COMPRESS_BITMAP_SIZE;
            inSampleSize = (int) Math.round(x / 2);
        }

        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;

        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeStream(is,null,options);

        LogUtils.d("getSampleImage()  in sample size =  " + inSampleSize);
        return bitmap;
    }


    /**
     * 获取一个图片文件的宽和高
     *
     * @param path
     * @return 长度为2的数组，0->宽, 1->高
     */
    private int[] imgInfo(String path) {
        // The array stays {0, 0} when the path is not a file or decoding throws.
        int[] imgs = new int[2];
        try {
            File file = new File(path);
            if (file.isFile()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                NBSBitmapFactoryInstrumentation.decodeFile(path, options);

                imgs[0] = options.outWidth;
                imgs[1] = options.outHeight;
            }
        } catch (Throwable ex) {
            LogUtils.e(ex.getMessage());
        }
        return imgs;
    }


    /**
     * 获取二进制流的图片宽和高
     *
     * @param data
     * @return
     */
    private int[] imgInfo(byte[] data) {
        // Null data, or an exception while decoding, leaves {0, 0}.
        int[] imgs = new int[2];

        if (data != null) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;

                NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length,options);

                imgs[0] = options.outWidth;
                imgs[1] = options.outHeight;

            } catch (Exception ex) {
                LogUtils.e(ex.getMessage());
            }
        }

        return imgs;
    }

    /**
     * Null is skipped and close exceptions are ignored, so this can run in finally blocks on a
     * stream that was already closed.
     */
    private static void close(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {

        }
    }


    // ------------------------ customize compress image config -----------------------
    public static class Config {
        private float WIDTH = 1440; // 参考宽度
        private float HEIGHT = 2560; // 参考高度
        /**
         * 3 * 1024 * 1024 = 3,145,728 bytes. Unless uploadSrc is set, images of this length or
         * more are re-encoded.
         */
        private int COMPRESS_FILE_SIZE = 3 * 1024 * 1024; // 3M，超过3M就要压缩
        /**
         * 1440 * 2560 = 3,686,400 pixels. Bitmaps above this count are subsampled before encoding,
         * and in forced mode an image must stay under it to be sent unchanged.
         */
        private double COMPRESS_BITMAP_SIZE = 1440 * 2560; // 参考宽度*参考高度
        private boolean isVertical = true; // true 宽<高, false 宽>高
        /**
         * Defaults to false, so file length alone decides compression and the pixel-count ratio
         * sets the sample size.
         */
        private boolean isForceBitmapSize; //压缩后图片大小是否限制

        private Config() {
        }
    }

}
