/*
 * Builds an OkMultipartBody from a map of files, adding a "file" part and a "type" part for each
 * file that exists. When the type is "img" and the caller did not ask for originals, each image
 * that is large in bytes or pixels is decoded, downsampled if big, and re-encoded as JPEG in
 * memory. Small images and non-image types are sent as the file itself. The helpers first read
 * only the bounds with inJustDecodeBounds, and decode pixels only when they need them.
 */
package calrero.live.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calrero.swift.httpclient.inters.okhttp.OkMultipartBody;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;

public class FileMultiEntity {
    /**
     * Each existing file adds a "file" part and a "type" part. Null maps and null or missing files
     * are skipped, and any Throwable is rethrown, so a partial body is never returned.
     */
    public static OkMultipartBody getMultipartEntity(Map<String, File> files, String type, boolean isOriginal) {
        OkMultipartBody multipartEntity = new OkMultipartBody();
        try {
            if (files != null) {
                int length = files.size();
                for (Map.Entry<String, File> entry : files.entrySet()) {
                    if (entry.getValue() != null && entry.getValue().exists()) {
                        File file = entry.getValue();
                        if ("img".equals(type)) {
                            byte[] bytes = null;
                            // Compression is tried only when isOriginal is false and
                            // isUploadSrc(File) finds the image is not small; a 600 KB image of
                            // 800x600 (480,000 pixels) is sent unchanged.
                            if (!isOriginal && !isUploadSrc(entry.getValue())) {
                                bytes = compressInMemory(file);
                            }
                            // An entry that goes as original, or whose compression failed, sends
                            // the file; later entries are still checked on their own.
                            if (bytes == null) {
                                multipartEntity.addPart("file", file.getName(), file);
                            } else {
                                multipartEntity.addPart("file", file.getName(), bytes);
                            }
                        } else {
                            multipartEntity.addPart("file", file.getName(), file);
                        }
                        multipartEntity.addPart("type", type);
                    }
                }
            }
        } catch (Throwable e) {
            throw new IllegalStateException("Failed to build multipart body", e);
        }
        return multipartEntity;
    }

    /**
     * 返回是否需要上传原图
     *
     * @param file
     * @return
     */
    private static boolean isUploadSrc(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath(), options);
        int imgHeight = options.outHeight;
        int imgWidth = options.outWidth;
        int imgSize = imgHeight * imgWidth;
        // Both limits must hold for an image to count as small: a 500 KB image of 1000x1000 has
        // 1,000,000 pixels, so it is still compressed.
        return file.length() < 1 * 1024 * 1024 && imgSize < 720 * 1080;
    }

    /**
     * 获取原文件的缩略图
     *
     * @param src
     * @return
     */
    private static Bitmap getSampleImage(String src) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(src, options);
        int imgWidth = options.outWidth;
        int imgHeight = options.outHeight;
        int scale = 1;
        // The sample size comes from the long side: a 2880x1440 landscape gives (int)(2880/720) =
        // 2. Square images match neither branch and keep 1.
        if (imgWidth > imgHeight && imgWidth > 720) {

            scale = (int) (options.outWidth / 720f);
        } else if (imgWidth < imgHeight && imgHeight > 1080) {
            scale = (int) (options.outHeight / 1080f);
        }
        // For long images, whose ratio is outside 0.5 to 2, sampling is dropped unless the long
        // side reaches 20000, where the scale is cut to a quarter: 24000x2000 gives 33 / 4 = 8.
        if (isUploadSrc(imgWidth, imgHeight)) {
            if ((imgWidth > imgHeight && imgWidth < 20000) || (imgHeight > imgWidth && imgHeight < 20000)) {
                scale = 1;
            } else {
                scale /= 4;
            }
        }
        // Integer division by 4 can give 0, for example when a scale of 3 is cut to a quarter, and
        // inSampleSize must be at least 1.
        if (scale <= 0) {
            scale = 1;
        }
        options.inSampleSize = scale;
        options.inJustDecodeBounds = false;
        // RGB_565 uses two bytes per pixel instead of four and has no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap bitmap = null;
        bitmap = NBSBitmapFactoryInstrumentation.decodeFile(src, options);
        return bitmap;
    }

    private static byte[] Bitmap2Bytes(Bitmap bm, int percent) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, percent, baos);
        byte[] result = baos.toByteArray();
        IoUtils.closeSilently(baos);
        return result;
    }

    private static byte[] compressInMemory(File file) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath(), options);
            int imgHeight = options.outHeight;
            int imgWidth = options.outWidth;
            int imgSize = imgHeight * imgWidth;
            Bitmap sampleImage = null;
            // Only images above 777,600 pixels are sampled; smaller ones are decoded at full size.
            if (imgSize > 720 * 1080) {
                sampleImage = getSampleImage(file.getAbsolutePath());
            } else {
                sampleImage = NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath());
            }
            // JPEG quality is 40 for files over 1 MiB and 60 otherwise.
            if (file.length() > 1 * 1024 * 1024) {
                return Bitmap2Bytes(sampleImage, 40);
            } else {
                return Bitmap2Bytes(sampleImage, 60);
            }
        } catch (Throwable throwable) {
            // Any failure, including a null bitmap reaching compress, yields null, and the caller
            // then sends the raw file.
            return null;
        }
    }

    /**
     * A width/height ratio outside 0.5 to 2 counts as a long image: 1000x2500 gives 0.4, so this
     * returns true.
     */
    private static boolean isUploadSrc(int width, int height) {
        float scale = (float) width / (float) height;
        if (scale > 2 || scale < 0.5)
            return true;
        return false;
    }
}
