/*
 * Builds an upload body from a map of local paths or URI strings, adding bucket and type fields
 * and a file part named after the path for each non-null value. When type is "img", the bytes come
 * from getImageData, which measures the image first. A small image is re-encoded as JPEG at
 * quality 100; a larger one goes to compressInMemory, which downsamples it through getSampleImage
 * when it is over the pixel threshold and encodes it at quality 60. Any other type is read as raw
 * bytes by getFileData. Below Android Q, a key naming a regular file is read by path; otherwise it
 * is opened as a URI through the content resolver of ChatConfig's context.
 */
package com.calrero.swift.emchat.request.param;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import com.calrero.swift.emchat.message.Utils;
import com.calrero.swift.emchat.utils.LogUtil;
import com.calrero.swift.emchat.utils.PathUtil;
import com.calrero.swift.emchat.utils.config.ChatConfig;
import com.calrero.swift.httpclient.inters.okhttp.OkMultipartBody;
import com.google.common.io.ByteStreams;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;

public class FileMultiEntity {
    private static final float WIDTH = 720f;
    private static final float HEIGHT = 1080f;
    /**
     * 1 MiB, compared with the file length in bytes.
     */
    private static final double COMPRESS_FILE_SIZE = 1024 * 1024;
    /**
     * A pixel-count threshold of 777600, compared with width times height.
     */
    private static final double COMPRESS_BITMAP_SIZE = 900 * 864;

    private FileMultiEntity() {
    }

    /**
     * 转化成一条 MultipartBody.Part 返回
     */
    public static OkMultipartBody getMultipartEntity(Map<String, String> urls, String bucket, String type, boolean isDefaultBitmap) {
        OkMultipartBody YogaUploadMultipartEntity = new OkMultipartBody();
        if (null != urls) {
            try {
                urls.size();
                for (Map.Entry<String, String> entry : urls.entrySet()) {
                    if (entry.getValue() != null) {
                        String key = entry.getValue();
                        byte[] data = "img".equals(type) ? getImageData(key) : getFileData(key);
                        // Bucket and type are added once per entry, so a map with two paths yields
                        // two of each field and two file parts, in the map's iteration order.
                        YogaUploadMultipartEntity.addPart("bucket", bucket);
                        YogaUploadMultipartEntity.addPart("type", type);
                        YogaUploadMultipartEntity.addPart("file", getName(key), data);
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
                throw new IllegalStateException("Failed to build multipart body", t);
            }
        }

        return YogaUploadMultipartEntity;
    }

    /**
     * 获取图片的bytes数组,并进行压缩处理
     */
    private static byte[] getImageData(String key) {
        Uri uri;
        byte[] imageData = null;
        File file = new File(key);
        // A key that is not a regular file is parsed as a URI string, such as a content URI.
        if (file.isFile()) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without allocating pixels.
                // Example: an 800x600 file of 400 KB has 480000 pixels and is under 1 MiB, so it
                // is decoded whole and re-encoded at quality 100; a 3000x2000 photo goes to
                // compressInMemory.
                options.inJustDecodeBounds = true;
                NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath(), options);
                int totalPixels = options.outHeight * options.outWidth;
                if (file.length() < COMPRESS_FILE_SIZE &&
                        totalPixels < COMPRESS_BITMAP_SIZE) {
                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(key);
                    return Bitmap2Bytes(bitmap, 100);
                } else {
                    return compressInMemory(key);
                }

            } else {
                uri = Uri.fromFile(file);
            }
        } else {
            uri = Uri.parse(key);
        }

        if (uri != null) {
            InputStream inputStream = null;
            try {

                inputStream = ChatConfig.getContext().getContentResolver().openInputStream(uri);

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                NBSBitmapFactoryInstrumentation.decodeStream(inputStream, null, options);
                int totalPixels = options.outHeight * options.outWidth;
                // For a key that is not a file, file.length() is 0, so only the pixel count
                // decides here.
                if (file.length() < COMPRESS_FILE_SIZE &&
                        totalPixels < COMPRESS_BITMAP_SIZE) {
                    // The bounds pass consumed the stream, so it is reopened before the full
                    // decode.
                    IoUtils.closeSilently(inputStream);
                    inputStream = ChatConfig.getContext().getContentResolver().openInputStream(uri);
                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeStream(inputStream);

                    imageData = Bitmap2Bytes(bitmap, 100);
                } else {
                    imageData = compressInMemory(uri);
                }
            } catch (Exception e) {
                // Read and decode errors propagate, and getMultipartEntity wraps them again.
                throw new IllegalStateException("Failed to read image: " + key, e);
            } finally {
                IoUtils.closeSilently(inputStream);
            }
        }

        return imageData;
    }

    /**
     * 获取文件的bytes数组
     */
    private static byte[] getFileData(String key) {
        // Unlike the image path, this method swallows read errors and returns null.
        byte[] data = null;
        InputStream input = null;
        File file = new File(key);
        if (file.isFile()) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

                try {
                    input = new FileInputStream(file);
                    data = new byte[input.available()];
                    input.read(data);
                } catch (Exception e) {

                } finally {
                    IoUtils.closeSilently(input);
                }

            } else {
                Uri uri;

                uri = Uri.fromFile(file);
                if (null != uri) {
                    InputStream inputStream = null;
                    try {
                        inputStream = ChatConfig.getContext().getContentResolver().openInputStream(uri);
                        // Guava reads the stream to its end, so the size need not be known in
                        // advance.
                        data = ByteStreams.toByteArray(inputStream);
                    } catch (Exception e) {
                    } finally {
                        IoUtils.closeSilently(inputStream);
                    }
                }

            }

        } else {
            Uri uri = Uri.parse(key);
            if (null != uri) {
                InputStream inputStream = null;
                try {
                    inputStream = ChatConfig.getContext().getContentResolver().openInputStream(uri);
                    data = ByteStreams.toByteArray(inputStream);
                } catch (Exception e) {
                } finally {
                    IoUtils.closeSilently(inputStream);
                }
            }
        }

        return data;
    }

    /**
     * 文件名的处理
     */
    public static String getName(String filePath) {
        return Utils.getName(filePath);
    }

    /**
     * 获取经过压缩的图片bitmap，Bitmap内存占用很大
     */
    private static Bitmap getSampleImage(String urls) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The sampling factor is the longer side divided by 720 for landscape or by 1080 for
        // portrait, truncated. Example: 3000x2000 gives p = 4, decoded at about 750x500. Square
        // images keep p = 1.
        NBSBitmapFactoryInstrumentation.decodeFile(urls, options);

        int w = options.outWidth;
        int h = options.outHeight;
        int p = 1;
        if (w > h && w > WIDTH) {
            p = (int) (options.outWidth / WIDTH);
        } else if (w < h && h > HEIGHT) {
            p = (int) (options.outHeight / HEIGHT);
        }
        // Long images (aspect ratio over 2 or under 0.5) keep full resolution while their longer
        // side is under 20000; beyond that, p is divided by 4. Example: 3000x1000 gives p = 1, and
        // 25000x1000 gives p = 34 >> 2 = 8.
        if (isUploadSrc(w, h)) {
            if ((w > h && w < 20000) || (h > w && h < 20000)) {
                p = 1;
            } else {
                p = p >> 2;
            }
        }
        // Keeps inSampleSize at 1 or more.
        if (p <= 0) {
            p = 1;
        }
        options.inSampleSize = p;
        options.inJustDecodeBounds = false;

        // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha, which the JPEG output
        // does not keep anyway.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;

        return NBSBitmapFactoryInstrumentation.decodeFile(urls, options);
    }

    /**
     * 获取经过压缩的图片bitmap，Bitmap内存占用很大
     */
    private static Bitmap getSampleImage(Uri uri) {

        InputStream inputStream = null;
        try {
            // Uses the same sampling rules as the path version. The stream is opened twice because
            // the bounds pass consumes it, and any exception returns null.
            inputStream = ChatConfig.getContext().getContentResolver().openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            NBSBitmapFactoryInstrumentation.decodeStream(inputStream, null, options);

            int w = options.outWidth;
            int h = options.outHeight;
            int p = 1;
            if (w > h && w > WIDTH) {
                p = (int) (options.outWidth / WIDTH);
            } else if (w < h && h > HEIGHT) {
                p = (int) (options.outHeight / HEIGHT);
            }
            if (isUploadSrc(w, h)) {
                if ((w > h && w < 20000) || (h > w && h < 20000)) {
                    p = 1;
                } else {
                    p = p >> 2;
                }
            }
            if (p <= 0) {
                p = 1;
            }
            options.inSampleSize = p;
            options.inJustDecodeBounds = false;

            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;

            IoUtils.closeSilently(inputStream);
            inputStream = ChatConfig.getContext().getContentResolver().openInputStream(uri);
            return NBSBitmapFactoryInstrumentation.decodeStream(inputStream, null, options);
        } catch (Exception e) {

            return null;
        } finally {
            IoUtils.closeSilently(inputStream);
        }
    }


    /**
     * Bitmap转为bytes
     *
     * @param bitmap
     * @param quality
     */
    private static byte[] Bitmap2Bytes(Bitmap bitmap, int quality) {
        // Encodes the bitmap as JPEG at the given quality (0 to 100); the bitmap must not be null.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] bytes = baos.toByteArray();
        IoUtils.closeSilently(baos);
        return bytes;
    }


    /**
     * 本地文件压缩
     */
    private static String compressInLocal(File file) {
        // Downsamples when the image is over the pixel threshold, then writes a JPEG file at
        // quality 40 if the source exceeds 1 MiB or at 60 otherwise. Returns the file's path, or
        // null on any failure.
        String compressPath = null;
        try {

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath(), options);

                Bitmap decodeCompressfile;

                int totalPixels = options.outHeight * options.outWidth;
                if (totalPixels > COMPRESS_BITMAP_SIZE) {
                    decodeCompressfile = getSampleImage(file.getAbsolutePath());
                } else {
                    decodeCompressfile = NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath());
                }
                if (file.length() > COMPRESS_FILE_SIZE) {
                    compressPath = BitmapToFile(decodeCompressfile, 40);
                } else {
                    compressPath = BitmapToFile(decodeCompressfile, 60);
                }

        } catch (Throwable t) {
        }

        return compressPath;

    }


    /**
     * 将bitmap输出为文件
     */
    private static String BitmapToFile(Bitmap bitmap, int quality) {
        String path = null;
        try {
            // Names the output by the current time in milliseconds inside the compress directory
            // from PathUtil; on failure it logs and returns null.
            File file = new File(PathUtil.getInstance().getCompressFile(), System.currentTimeMillis() + ".jpg");
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            path = file.getPath();
        } catch (Throwable t) {
            LogUtil.showLog("BitmapToFile failed!", t);
        }
        return path;
    }

    //压缩图片
    private static byte[] compressInMemory(String key) {
        // Downsamples only above 777600 pixels, always encodes at quality 60, and wraps failures
        // in IllegalStateException.
        byte[] bytes = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            NBSBitmapFactoryInstrumentation.decodeFile(key, options);

            Bitmap decodeCompressfile;

            int totalPixels = options.outHeight * options.outWidth;
            if (totalPixels > COMPRESS_BITMAP_SIZE) {
                decodeCompressfile = getSampleImage(key);
            } else {
                decodeCompressfile = NBSBitmapFactoryInstrumentation.decodeFile(key);

            }

            bytes = Bitmap2Bytes(decodeCompressfile, 60);

        } catch (Throwable t) {
            throw new IllegalStateException("Failed to compress image: " + key, t);
        }

        return bytes;
    }

    //压缩图片
    private static byte[] compressInMemory(Uri uri) {
        // Unlike the path version, this method swallows failures and returns null.
        byte[] bytes = null;
        InputStream inputStream = null;
        try {
            inputStream = ChatConfig.getContext().getContentResolver().openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            NBSBitmapFactoryInstrumentation.decodeStream(inputStream, null, options);

            Bitmap decodeCompressfile;

            int totalPixels = options.outHeight * options.outWidth;
            if (totalPixels > COMPRESS_BITMAP_SIZE) {
                // getSampleImage opens its own streams; the bounds stream here is closed below.
                decodeCompressfile = getSampleImage(uri);
            } else {
                IoUtils.closeSilently(inputStream);
                inputStream = ChatConfig.getContext().getContentResolver().openInputStream(uri);
                decodeCompressfile = NBSBitmapFactoryInstrumentation.decodeStream(inputStream);

            }

            bytes = Bitmap2Bytes(decodeCompressfile, 60);

        } catch (Throwable t) {
        }

        IoUtils.closeSilently(inputStream);

        return bytes;
    }

    // 宽高比大于2或小于0.5时视为长图
    private static boolean isUploadSrc(int width, int height) {
        // Width divided by height, as a float. Example: 2000x900 gives 2.22, a long image;
        // 1000x800 gives 1.25, which is not.
        float ratio = (float) width / height;
        return ratio > 2.0F || ratio < 0.5;
    }
}
