/*
 * Lays out per-conversation media folders under a subdirectory of the external cache, and measures
 * or empties them. The lazily created singleton needs initDirs first, because that call sets the
 * root every path method resolves against. setOpenConversation supplies the ids used for voice
 * recording. The path getters build from/to/kind relative paths and create the folders on demand.
 * getFileNamePix turns a download URL into a local file name. clearStorage deletes files
 * recursively but keeps the folders.
 */
package com.calrero.swift.emchat.utils;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.swift.emchat.message.EMMessage;

import java.io.File;
import java.util.StringTokenizer;

public class PathUtil {

    private static PathUtil instance;
    private File storageDir = null;
    private File externalCacheDir = null;
    private String openImId;
    private String openToImId;

    private PathUtil() {
    }

    public static PathUtil getInstance() {
        if (instance == null) {
            instance = new PathUtil();
        }
        return instance;
    }

    /**
     * Until this runs, storageDir is null, and new File(null, path) treats the relative path as
     * standalone instead of nesting it under the cache.
     */
    public void initDirs(Context context) {
        File dir = context.getExternalCacheDir();
        storageDir = new File(dir, "lpem");

        externalCacheDir = context.getExternalCacheDir();
    }

    public void setOpenConversation(String imId, String toImId){
        openImId = imId;
        openToImId = toImId;
    }

    public File getImagePath(String from, String to) {
        File file = new File(storageDir, generatePath(from, to, "image"));
        checkMkDirs(file);
        return file;
    }

    public File getVoicePath(String from, String to) {
        File file = new File(storageDir, generatePath(from, to, "voice"));
        checkMkDirs(file);
        return file;
    }

     /**
      * Takes its ids from setOpenConversation, not from arguments. With ids "a" and "b" the path
      * is a/b/voice. With both unset it is "/voice", which File still places as a child of
      * storageDir.
      */
     public File getRecordVoicePath(){
        String relativePath = "";

        if(!TextUtils.isEmpty(openImId)){
            relativePath = openImId;
        }

        if(!TextUtils.isEmpty(openToImId)){
            relativePath += "/"+openToImId;
        }

        relativePath += "/"+"voice";

        File file = new File(storageDir, relativePath);
        checkMkDirs(file);

        return file;
    }

    public File getFilePath(String from, String to) {
        File file = new File(storageDir, generatePath(from, to, "file"));
        checkMkDirs(file);
        return file;
    }

    public File getVideoPath(String from, String to) {
        File file = new File(storageDir, generatePath(from, to, "video"));
        checkMkDirs(file);
        return file;
    }

    /**
     * Empty parts are skipped, but a missing from still leaves the slash before to. For example,
     * ("u1", "u2", "image") gives "u1/u2/image", while (null, "u2", "image") gives "/u2/image".
     */
    private String generatePath(String from, String to, String dir) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(from)) {
            sb.append(from);
        }
        if (!TextUtils.isEmpty(to)) {
            sb.append("/");
            sb.append(to);
        }
        if (!TextUtils.isEmpty(dir)) {
            sb.append("/");
            sb.append(dir);
        }
        return sb.toString();
    }

    /**
     * mkdirs also creates any missing parent folders, such as the from and to levels.
     */
    private void checkMkDirs(File file) {
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public String getFileNamePix(EMMessage msg, String url) {
        if (url.contains("?")) {
            url = url.substring(0, url.lastIndexOf("?"));
        }
        // Each token overwrites url, so after the loop it holds the last segment.
        StringTokenizer tokenizer = new StringTokenizer(url, "/");
        while (tokenizer.hasMoreTokens()) {
            url = tokenizer.nextToken();
        }
        if (msg.getMsgType() == EMMessage.Type.VIDEO) {
            if (!StringUtils.isBlank(url) && !url.contains("."))
                url += ".mp4";
        } else if (msg.getMsgType() == EMMessage.Type.VOICE) {
            if (!StringUtils.isBlank(url) && !url.contains("."))
                url += ".amr";
        } else if (msg.getMsgType() == EMMessage.Type.IMAGE) {
            if (!StringUtils.isBlank(url) && !url.contains("."))
                url += ".jpg";
        } else if (msg.getMsgType() == EMMessage.Type.FILE) {
            if (!StringUtils.isBlank(url) && !url.contains("."))
                url += ".txt";
        }
        return url;
    }

    public long getStorageSize(String relativePath){
        return getFileSize(new File(storageDir, relativePath));
    }

    /**
     * A plain file counts its own length. A directory adds up its contents recursively.
     */
    private long getFileSize(File file){
        long size = 0;
        if(file.isDirectory()){
            File[] files = file.listFiles();
            for (File f : files){
                size += getFileSize(f);
            }
        }else{
            size += file.length();
        }
        return size;
    }

    /**
     * Removes only files, so the directory tree, root included, is left in place but empty.
     */
    private void clearStorage(File file){
        if(file.isDirectory()){
            File[] files = file.listFiles();
            for (File f : files){
                clearStorage(f);
            }
        }else{
            file.delete();
        }
    }

    public void clearStorage(String relativePath){
        // Reports the deletion through AegisLogUtils before any file is removed.
        AegisLogUtils.getInstance().sendDeleteLog(relativePath,"","clearStorage");
        clearStorage(new File(storageDir, relativePath));
    }

    /**
     * Empties the imId/toImId conversation folder, then clears the imTemp compression folder.
     */
    public void clearStorage(String imId, String toImId){
        String path = imId + "/" + toImId;
        clearStorage(new File(storageDir, path));
        deleteCompressTemp();
    }

    /**
     * Static and independent of storageDir. Thumbnails get "tumb_" plus the current millis.
     * Originals get "original_" plus the last path segment with the millis appended, so
     * "/a/pic.jpg" at 1000 gives "original_pic.jpg1000".
     */
    public static String getFileName(String localUrl, boolean isTumb) {
        int pos = localUrl.lastIndexOf("/");
        long currentTime = System.currentTimeMillis();
        if (pos >= 0) {
            String ext = localUrl.substring(pos + 1) + currentTime;
            return isTumb ? "tumb_" + currentTime : "original_" + ext;
        }
        return isTumb ? "tumb_" + currentTime : "original_" + currentTime;
    }

    public File getExternalCacheDir(){
        return externalCacheDir;
    }

    /**
     * imTemp sits directly under the external cache, beside storageDir rather than inside it, and
     * is created if missing.
     */
    public File getCompressFile(){
        File tempDir = new File(PathUtil.getInstance().getExternalCacheDir(),"imTemp");
        checkMkDirs(tempDir);
        return tempDir;
    }

    public void deleteCompressTemp(){
        // Only top-level files in imTemp are deleted, and any exception during deletion is
        // ignored.
        File dir = getCompressFile();
        try {
            if(dir.exists()) {
                File[] files = dir.listFiles();
                for (File file : files) {
                    file.delete();
                }
            }
        }catch (Exception e){

        }
    }
}
