/*
 * File helpers: formatting byte counts as K/M/G/T text, summing a file tree's size recursively,
 * reading an asset file as text, and JPEG-compressing a bitmap under a byte limit. getKB picks the
 * unit by counting 1024 steps and passes the scaled number to getFloatValue, which truncates it
 * and formats it with a number of decimals chosen by its magnitude.
 */
package com.calrero.swift.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.DecimalFormat;

public class FileUtils {

    /**
     * KB、M、G、TB
     * 函数功能：
     * 长整型转化为K、M、G或T等方式输出
     * 小于1KB显示为0K
     * 1KB ~ 1MB 以K为单位
     * 1MB ~ 1GB 以M为单位
     * 1GB ~ 1TB 以G为单位
     * 上TB以T为单位
     */
    public static String getKB(long size) {
        String tempSize = null;
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        long tb = gb * 1024;
        int rank = 0;
        boolean negative = false;
        if (size < 0) {
            size = -size;
            negative = true;
        }
        // Counts how many times 1024 fits into the size: 500 stays rank 0 ("0K"), 1536 gives rank
        // 1 ("1.5K"), and 3145728 gives rank 2 ("3M").
        long divisor = kb;
        while (size / divisor > 0) {
            rank++;
            divisor *= 1024;
        }
        switch (rank) {
            case 1:
                tempSize = getFloatValue((double) size / kb, 1) + "K";// K
                break;
            case 2:
                tempSize = getFloatValue((double) size / mb, 1) + "M";// M
                break;
            case 3:
                tempSize = getFloatValue((double) size / gb, 2) + "G";// G
                break;
            case 4:
                tempSize = getFloatValue((double) size / tb, 2) + "T";// T
                break;
            case 0:
                tempSize = "0K";
                break;
        }
        if (negative)
            tempSize = '-' + tempSize;
        return tempSize;
    }

    private static String getFloatValue(double num, int scale) {

        // 根据有效位调整显示位数
        if (num >= 1000) {
            scale = 0;
        } else if (num >= 100) {
            scale = 1;
        }

        // 先截断保留有效位
        BigDecimal bd = new BigDecimal(num);
        // ROUND_DOWN cuts rather than rounds. For example, 2047 bytes is 1.999K, which becomes 1.9
        // at scale 1. The value then passes through float.
        try {
            if (scale > 0) {
                num = bd.setScale(scale, BigDecimal.ROUND_DOWN).floatValue();
            } else {
                num = bd.setScale(0, BigDecimal.ROUND_DOWN).floatValue();
            }
        } catch (ArithmeticException ae) {
        }
        // 根据有效位调整显示位数
        String ex = "";
        if (scale > 0) {
            for (int i = 0; i < scale; i++) {
                ex += "#";
            }
        } else {
            ex = "#";
        }

        // The '#' digits drop trailing zeros, so 1.0 prints as "1" and 1.5 as "1.5".
        DecimalFormat DF = new DecimalFormat("###." + ex);
        String ret = DF.format(num);
        return ret;
    }

    /**
     * Returns 0 for a missing path, the length for a plain file, and otherwise the recursive sum
     * over the children. A directory whose listFiles returns null counts as 0.
     */
    public static long getDirSize(File dir) {
        if (!dir.exists()) {
            return 0;
        }
        if (!dir.isDirectory()) {
            return dir.length();
        }
        long dirSize = 0;
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            dirSize += getDirSize(file);
        }
        return dirSize;
    }

    /**
     * 读取asset目录下文件
     *
     * @return content
     */
    public static StringBuilder readAssetFile(Context context, String fileName, String enc) throws IOException {
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        StringBuilder builder = new StringBuilder("");
        is = context.getAssets().open(fileName);
        try {
            isr = new InputStreamReader(is, enc);
            br = new BufferedReader(isr);
            String line = "";
            while ((line = br.readLine()) != null) {
                // The CRLF separator is added only once the builder holds text, so lines are
                // joined without a trailing break and leading empty lines disappear.
                if (!builder.toString().equals("")) {
                    builder.append("\r\n");
                }
                builder.append(line);
            }
            br.close();
        } catch (IOException e) {
            // The failure is reported through OtherUtils and then rethrown, so the caller still
            // sees the IOException.
            OtherUtils.uploadException(new RuntimeException("IOException occurred. ", e));
            throw e;
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    OtherUtils.uploadException(new RuntimeException("IOException occurred. ", e));
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return builder;
    }


    /**
     * 以JPEG格式压缩图片，逐步降低质量直到不超过指定字节数
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, int imageSize) {
        // Tries quality 100 first, then 95 down in steps of 5. The loop ends when the output fits
        // or after the pass at quality 15, so the returned bytes can still exceed imageSize.
        int i = 95;
        //JPG是有损压缩，PNG是无损压缩，因此PNG压缩率比JPG较低

        ByteArrayOutputStream output = new ByteArrayOutputStream();

        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);

        while (output.toByteArray().length > imageSize) {

            output.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, i, output);
            i -= 5;

            if (i == 10)
                break;
        }
        byte[] byteArray = output.toByteArray();
        return byteArray;
    }
}
