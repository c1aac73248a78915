/*
 * Extracts zip archives into a folder and copies asset files or whole asset folder trees to disk.
 * unzip opens a file and hands the stream to unzip2, which walks the entries in order, creating
 * folders and writing files. unzip2 skips any entry whose path resolves outside the target folder.
 * copyAssets recurses through asset folders and calls copyAssetFile for each leaf.
 */
package com.sellanor.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {

    public static void unzip(String zipFileString, String outPathString) throws Exception {
        FileInputStream inputStream = new FileInputStream(zipFileString);
        unzip2(inputStream, outPathString);
    }

    public static void unzip2(InputStream inputStream, String outPathString) throws Exception {
        ZipInputStream zipInputStream = new ZipInputStream(inputStream);
        ZipEntry zipEntry;
        String szName = "";

        while ((zipEntry = zipInputStream.getNextEntry()) != null) {
            szName = zipEntry.getName();

            if (zipEntry.isDirectory()) {

                //获取部件的文件夹名
                szName = szName.substring(0, szName.length() - 1);
                File folder = new File(outPathString + File.separator + szName);
                // Comparing canonical paths with a trailing separator catches ".." entries. With
                // output "/data/out", the entry "../x" resolves to "/data/x" and is skipped, as is
                // "../outer/x", which only shares the text prefix.
                if (!folder.getCanonicalPath().startsWith(new File(outPathString).getCanonicalPath() + File.separator)) {
                    continue;
                }
                folder.mkdirs();
            } else {
                File file = new File(outPathString + File.separator + szName);
                // skip entries that would be written outside the target directory
                if (!file.getCanonicalPath().startsWith(new File(outPathString).getCanonicalPath() + File.separator)) {
                    continue;
                }
                // Missing parents are created first because a file entry can come before its
                // folder entry, or have none.
                if (!file.exists()) {
                    KBLog.debug("create the file:", file.getAbsolutePath());
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                // 获取文件的输出流
                FileOutputStream out = new FileOutputStream(file);
                int len;
                byte[] buffer = new byte[1024];
                // 读取（字节）字节到缓冲区
                while ((len = zipInputStream.read(buffer, 0, buffer.length)) != -1) {
                    // 从缓冲区（0）位置写入（字节）字节
                    out.write(buffer, 0, len);
                    out.flush();
                }
                out.close();
            }
        }
        // Closing the zip stream also closes the stream it wraps.
        zipInputStream.close();
    }

    /**
     * 复制assets下的文件到目录
     */
    public static void copyAssets(Context context, String assetsPath, String targetPath) throws IOException {
        //如果是文件夹
        String[] list = context.getAssets().list(assetsPath);
        // An asset path with no children is copied as a single file.
        if (list == null || list.length == 0) {
            //单个文件
            copyAssetFile(context, assetsPath, targetPath);
        } else {
            File file = new File(targetPath);
            if (!file.exists()) {
                // mkdir makes only the last level; the recursion goes top-down, so each parent
                // already exists when a child folder is made.
                file.mkdir();
            }
            for (int i = 0; i < list.length; i++) {
                String name = list[i];
                // Both sides join with "/": "emoji" and "a.png" give "emoji/a.png" in the assets
                // and under the target.
                copyAssets(context, String.format("%s/%s", assetsPath, name), String.format("%s/%s", targetPath, name));
            }
        }
    }

    public static void copyAssetFile(Context context, String assetPath, String targetPath) throws IOException {
        InputStream fosfrom = context.getAssets().open(assetPath);
        File desFile = new File(targetPath);
        if (!desFile.exists()) {
            desFile.createNewFile();

        }
        // Opening the stream truncates any earlier content, so the target is fully replaced.
        FileOutputStream fosto = new FileOutputStream(desFile);
        byte bt[] = new byte[1024];
        int c;
        while ((c = fosfrom.read(bt)) != -1) {
            fosto.write(bt, 0, c);
        }
        fosfrom.close();
        fosto.flush();
        fosto.close();
    }
}
