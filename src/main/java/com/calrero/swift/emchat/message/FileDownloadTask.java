/*
 * Downloads the attachment of a chat message (a video, voice, image or file body, or a video or
 * image thumbnail) into a per-conversation local directory. It then writes the local path, and for
 * full downloads the size and name, back onto the message body and reports to an
 * LPEMMessageListener. downLoadFile picks the URL and directory by message type, getLocalFile
 * builds the target file, and downloadFile hands the transfer to LPDownloader and fills the body
 * in its success callback. DownloadTask is a Runnable that does the same work over its own
 * connection from openConnectionProxy. Two listener maps keyed by message id, one for thumbnails
 * and one for full files, are guarded by the instance lock.
 */
package com.calrero.swift.emchat.message;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMMessageListener;
import com.calrero.swift.emchat.message.body.FileMsgBody;
import com.calrero.swift.emchat.message.body.ImageMsgBody;
import com.calrero.swift.emchat.message.body.Size;
import com.calrero.swift.emchat.message.body.VideoMsgBody;
import com.calrero.swift.emchat.message.body.VoiceMsgBody;
import com.calrero.swift.emchat.utils.LogUtil;
import com.calrero.swift.emchat.utils.PathUtil;
import com.calrero.swift.emchat.utils.StringUtils;
import com.calrero.swift.emchat.utils.config.ChatConfig;
import com.calrero.swift.httpclient.inters.LPDownloader;
import com.calrero.swift.util.AppUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;

/**
 * 附件、图片等下载器
 */
public class FileDownloadTask {


    /* 下载Task监听 */
    private HashMap<Long, Set<LPEMMessageListener>> thumbListenerMap = new HashMap<>();


    /**
     * Same role as thumbListenerMap but for full-size downloads; both maps are read and written
     * only inside synchronized methods.
     */
    private HashMap<Long, Set<LPEMMessageListener>> normalListenerMap = new HashMap<>();

    /**
     * The pool is built here, and downLoadFile builds it again if it has been shut down.
     */
    FileDownloadTask() {
        initExecutor();
    }

    private static final int KEEP_ALIVE_SECONDS = 30;

    /**
     * The counter is static, so thread names keep counting (MsgThread #1, #2, …) across every pool
     * built by any instance.
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {

        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "MsgThread #" + mCount.getAndIncrement());
        }
    };

    /**
     * The queue is unbounded and static, so every executor from initExecutor shares it. With an
     * unbounded queue, ThreadPoolExecutor queues extra tasks instead of starting threads past the
     * core size.
     */
    private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>();

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Clamps the core size to between 2 and 4. With 8 CPUs, min(7, 4) = 4 and max(2, 4) = 4. With
     * 2 CPUs, min(1, 4) = 1 and max(2, 1) = 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * With 4 CPUs this is 4 * 2 + 1 = 9.
     */
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    private ThreadPoolExecutor threadExecutor;

    private void initExecutor() {
        threadExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                sPoolWorkQueue, sThreadFactory);

        // Core threads also exit after 30 idle seconds, so an idle pool can shrink to zero
        // threads.
        threadExecutor.allowCoreThreadTimeOut(true);
    }

    /**
     * Returns true from the first addListener call for this id and kind, even one with a null
     * listener, until getListener removes the entry with remove set.
     */
    public synchronized boolean hasTask(long msg_id, boolean isThumb) {
        if (isThumb) {
            return thumbListenerMap.containsKey(msg_id);
        } else {
            return normalListenerMap.containsKey(msg_id);
        }
    }

    /**
     * Creates the set on first use, so the id is registered even when listener is null. A listener
     * already in the set is not added twice, as HashSet compares with equals.
     */
    public synchronized void addListener(long msg_id, boolean isThumb, LPEMMessageListener listener) {
        if (isThumb) {
            Set<LPEMMessageListener> listenerSet = thumbListenerMap.get(msg_id);
            if (listenerSet == null) {
                listenerSet = new HashSet<>();
                thumbListenerMap.put(msg_id, listenerSet);
            }
            if (listener != null) listenerSet.add(listener);
        } else {
            Set<LPEMMessageListener> listenerSet = normalListenerMap.get(msg_id);
            if (listenerSet == null) {
                listenerSet = new HashSet<>();
                normalListenerMap.put(msg_id, listenerSet);
            }
            if (listener != null) listenerSet.add(listener);
        }
    }

    /**
     * Never returns null; a missing entry yields a fresh empty set. With remove false, the
     * returned set is the one held in the map, so changes to it change the registry. With remove
     * true, the entry is detached and hasTask turns false.
     */
    public synchronized Set<LPEMMessageListener> getListener(long msg_id, boolean isThumb, boolean remove) {
        Set<LPEMMessageListener> listenerSet = null;
        if (isThumb) {
            if (remove) {
                listenerSet = thumbListenerMap.remove(msg_id);
            } else {
                listenerSet = thumbListenerMap.get(msg_id);
            }
        } else {
            if (remove) {
                listenerSet = normalListenerMap.remove(msg_id);
            } else {
                listenerSet = normalListenerMap.get(msg_id);
            }
        }
        if (listenerSet == null) {
            listenerSet = new HashSet<>();
        }
        return listenerSet;
    }

    /**
     * Holds the same lock as the listener methods while choosing a URL and directory. Voice and
     * file bodies have one URL, so for them isThumb only travels on to file naming and the success
     * callback. The call returns once the transfer is handed to LPDownloader.
     */
    public synchronized void downLoadFile(EMMessage message, boolean isThumb, LPEMMessageListener listener) {
        String fromImId = message.getImId();
        String toImId = message.getToImId();
        if (message.getMsgType() == EMMessage.Type.VIDEO) {
            VideoMsgBody msgBody = (VideoMsgBody) message.getMsgBody();
            String url = isThumb ? msgBody.getThumb() : msgBody.getUrl();
            downloadFile(message, url, PathUtil.getInstance().getVideoPath(fromImId,toImId), isThumb, listener);
        } else if (message.getMsgType() == EMMessage.Type.VOICE) {
            VoiceMsgBody msgBody = (VoiceMsgBody) message.getMsgBody();
            downloadFile(message, msgBody.getUrl(), PathUtil.getInstance().getVoicePath(fromImId,toImId), isThumb, listener);
        } else if (message.getMsgType() == EMMessage.Type.IMAGE) {
            ImageMsgBody msgBody = (ImageMsgBody) message.getMsgBody();
            // A thumbnail request on an image uses the thumb URL unless it is blank, then falls
            // back to the full URL. With isThumb true and thumb "", the URL is getUrl(). With
            // isThumb false, it is always getUrl().
            String url = isThumb ? StringUtils.isBlank(msgBody.getThumb()) ? msgBody.getUrl() : msgBody.getThumb() : msgBody.getUrl();
            downloadFile(message, url, PathUtil.getInstance().getImagePath(fromImId,toImId), isThumb, listener);
        } else if (message.getMsgType() == EMMessage.Type.FILE) {
            FileMsgBody msgBody = (FileMsgBody) message.getMsgBody();
            downloadFile(message, msgBody.getUrl(), PathUtil.getInstance().getFilePath(fromImId,toImId), isThumb, listener);
        } else {
            // Any other message type gets error -402, reported at once on the calling thread while
            // the lock is held; nothing is downloaded.
            if (listener != null) listener.onError(message, new LPEMException(-402, "\u6d88\u606f\u7c7b\u578b\u4e0d\u5b58\u5728\u9644\u4ef6"));
            return;
        }

        // Rebuilds the executor only if it has been shut down, so later work submitted to
        // threadExecutor has a live pool.
        if (threadExecutor.isShutdown()) {
            initExecutor();

        }
    }

    /**
     * Builds the local target file for the given download url inside the given directory.
     */
    private File getLocalFile(EMMessage message, String path, File file, boolean isThumb) {
        try {
            URL url = new URL(path);
            String fileName = PathUtil.getFileName(PathUtil.getInstance().getFileNamePix(message,url.getFile()), isThumb);
            // Only builds the path; the file and directory are not created here.
            return new File(file.getAbsolutePath() + "/" + fileName);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Reached only when the URL cannot be parsed; downloadFile passes the null on to
        // LPDownloader unchanged.
        return null;
    }

    /**
     * The body is changed inside the LPDownloader callbacks, on whatever thread LPDownloader calls
     * them from.
     */
    private void downloadFile(EMMessage message, String s, File file, boolean isThumb, LPEMMessageListener listener) {
        File file2 = getLocalFile(message, s, file, isThumb);
        LPDownloader.getInstance().download(s, file2, new LPDownloader.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                // A thumbnail success records only the thumbnail path. A full download also
                // records the length on disk and the file name.
                if (message.getMsgType() == EMMessage.Type.VIDEO) {
                    if (isThumb) {
                        ((VideoMsgBody) message.getMsgBody()).setThumbPath(file.getAbsolutePath());
                    } else {
                        ((VideoMsgBody) message.getMsgBody()).setVideoPath(file.getAbsolutePath());
                        ((VideoMsgBody) message.getMsgBody()).setFile_length(file.length());
                        ((VideoMsgBody) message.getMsgBody()).setFilename(file.getName());
                    }
                } else if (message.getMsgType() == EMMessage.Type.VOICE) {
                    ((VoiceMsgBody) message.getMsgBody()).setLocpath(file.getAbsolutePath());
                    ((VoiceMsgBody) message.getMsgBody()).setFile_length(file.length());
                    ((VoiceMsgBody) message.getMsgBody()).setFilename(file.getName());
                } else if (message.getMsgType() == EMMessage.Type.IMAGE) {
                    if (isThumb) {
                        ((ImageMsgBody) message.getMsgBody()).setThumbLocPath(file.getAbsolutePath());
                    } else {
                        ((ImageMsgBody) message.getMsgBody()).setOriginalLocPath(file.getAbsolutePath());
                        ((ImageMsgBody) message.getMsgBody()).setFile_length(file.length());
                        ((ImageMsgBody) message.getMsgBody()).setFilename(file.getName());
                        // Decoding with inJustDecodeBounds reads only the image header to fill
                        // outWidth, outHeight and outMimeType, without allocating pixels.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath(), options);
                        if (!TextUtils.isEmpty(options.outMimeType)) {
                            String resType = options.outMimeType;
                            if (resType.contains("/")) {
                                // Keeps the subtype after the slash, so "image/png" becomes "png".
                                // A MIME type without a slash is stored whole.
                                resType = resType.substring(resType.indexOf("/") + 1);
                            }
                            ((ImageMsgBody) message.getMsgBody()).setResType(resType);
                        }
                        Size size = ((ImageMsgBody) message.getMsgBody()).getSize();
                        // Overwrites the size only when the body carries a zero width or height,
                        // so a size already on the message is kept.
                        if (size.getHeight() == 0 || size.getWidth() == 0) {
                            size.setWidth(options.outWidth);
                            size.setHeight(options.outHeight);
                        }
                    }
                } else if (message.getMsgType() == EMMessage.Type.FILE) {
                    ((FileMsgBody) message.getMsgBody()).setLocpath(file.getAbsolutePath());
                    ((FileMsgBody) message.getMsgBody()).setFile_length(file.length());
                    ((FileMsgBody) message.getMsgBody()).setFilename(file.getName());
                }
                // Called after the body is updated, so the listener sees the local paths.
                if (listener != null) {
                    listener.onSuccess(message);
                }
            }

            @Override
            public void onDownloading(int i) {
                if (listener != null) {
                    // Passes LPDownloader's progress value through unchanged.
                    listener.onProgress(message, i);
                }
            }

            @Override
            public void onDownloadFailed(Exception e) {
                if (listener != null) {
                    // Every failure is reported as code 311 with the exception's message; the body
                    // is left as it was.
                    listener.onError(message, new LPEMException(311, e.getMessage()));
                }
            }
        });
    }


    /**
     * Runnable that fetches url into the directory given at construction, names the file in run,
     * writes it in 4096-byte chunks, and fills the message body the same way downloadFile does.
     * The field progress keeps the last percentage reported.
     */
    private class DownloadTask implements Runnable {

        private EMMessage message;

        private String url;
        private String path;
        private String fileName;

        /**
         * -1 until the first chunk has been read.
         */
        private int progress = -1;

        private boolean isThumb;

        private LPEMMessageListener listener;

        public DownloadTask(EMMessage message, String url, File file, boolean isThumb, LPEMMessageListener listener) {
            this.message = message;
            this.url = url;
            // Only the directory is stored; run appends "/" and fileName to it.
            this.path = file.getAbsolutePath();
            this.isThumb = isThumb;
            this.listener = listener;
        }

        @Override
        public void run() {
            FileOutputStream fos = null;
            InputStream is = null;
            HttpURLConnection connection = null;
            HttpsURLConnection conn = null;
            try {
                // A blank URL is reported as error 311 before any connection is opened.
                if (StringUtils.isBlank(url)) {
                    if (listener != null)
                        listener.onError(message, new LPEMException(311, "\u4e0b\u8f7d\u5931\u8d25"));
                    return;
                }
                URL u = new URL(url);
                // Uses the same naming as getLocalFile, so both paths pick the same file name for
                // the same message and URL.
                fileName = PathUtil.getFileName(PathUtil.getInstance().getFileNamePix(message,u.getFile()), isThumb);
                // The prefix test is case-sensitive; any URL not starting with "https:" goes
                // through the plain HttpURLConnection branch.
                if (url.startsWith("https:")) {
                    conn = (HttpsURLConnection) openConnectionProxy(u);

                    // Requesting identity encoding stops transparent decompression, so
                    // Content-Length counts the same bytes the loop reads.
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");

                    conn.connect();
                    int responseCode = conn.getResponseCode();
                    // Any status other than 200 is reported as error 311, and nothing is written.
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        if (listener != null) {
                            listener.onError(message, new LPEMException(311, "\u4e0b\u8f7d\u5931\u8d25"));
                        }
                        return;
                    }
                    // getContentLength returns an int, which is -1 when the server sends no
                    // length.
                    long fileLength = conn.getContentLength();
                    is = conn.getInputStream();
                    // FileOutputStream truncates an existing file of the same name.
                    fos = new FileOutputStream(path + "/" + fileName);
                    long currentTime = 0;
                    int len = 0;
                    byte[] buf = new byte[4096];
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        // Flushes after every chunk, so the bytes on disk keep pace with the
                        // reported progress.
                        fos.flush();
                        currentTime += len;
                        // Percentage of bytes read so far: 2048 of 8192 gives 2048 * 100 / 8192 =
                        // 25. The long arithmetic keeps the product from overflowing an int on
                        // files over about 21 MB.
                        int progress = (int) (currentTime * 100 / fileLength);
                        this.progress = progress;
                        if (listener != null) {
                            listener.onProgress(message, progress);
                        }
                    }
                    // Same body updates as downloadFile's success path, except that the length
                    // recorded comes from the Content-Length header, not from the file on disk.
                    if (message.getMsgType() == EMMessage.Type.VIDEO) {
                        if (isThumb) {
                            ((VideoMsgBody) message.getMsgBody()).setThumbPath(path + "/" + fileName);
                        } else {
                            ((VideoMsgBody) message.getMsgBody()).setVideoPath(path + "/" + fileName);
                            ((VideoMsgBody) message.getMsgBody()).setFile_length(fileLength);
                            ((VideoMsgBody) message.getMsgBody()).setFilename(fileName);
                        }
                    } else if (message.getMsgType() == EMMessage.Type.VOICE) {
                        ((VoiceMsgBody) message.getMsgBody()).setLocpath(path + "/" + fileName);
                        ((VoiceMsgBody) message.getMsgBody()).setFile_length(fileLength);
                        ((VoiceMsgBody) message.getMsgBody()).setFilename(fileName);
                    } else if (message.getMsgType() == EMMessage.Type.IMAGE) {
                        if (isThumb) {
                            ((ImageMsgBody) message.getMsgBody()).setThumbLocPath(path + "/" + fileName);
                        } else {
                            ((ImageMsgBody) message.getMsgBody()).setOriginalLocPath(path + "/" + fileName);
                            ((ImageMsgBody) message.getMsgBody()).setFile_length(fileLength);
                            ((ImageMsgBody) message.getMsgBody()).setFilename(fileName);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            NBSBitmapFactoryInstrumentation.decodeFile(path + "/" + fileName, options);
                            if (!TextUtils.isEmpty(options.outMimeType)) {
                                String resType = options.outMimeType;
                                if (resType.contains("/")) {
                                    resType = resType.substring(resType.indexOf("/") + 1);
                                }
                                ((ImageMsgBody) message.getMsgBody()).setResType(resType);
                            }
                            Size size = ((ImageMsgBody) message.getMsgBody()).getSize();
                            if (size.getHeight() == 0 || size.getWidth() == 0) {
                                size.setWidth(options.outWidth);
                                size.setHeight(options.outHeight);
                            }
                        }
                    } else if (message.getMsgType() == EMMessage.Type.FILE) {
                        ((FileMsgBody) message.getMsgBody()).setLocpath(path + "/" + fileName);
                        ((FileMsgBody) message.getMsgBody()).setFile_length(fileLength);
                        ((FileMsgBody) message.getMsgBody()).setFilename(fileName);
                    }
                    // The listener is told on the pool thread running this task.
                    if (listener != null) {
                        listener.onSuccess(message);
                    }

                } else {
                    // Mirrors the HTTPS branch step for step; only the connection type differs.
                    connection = (HttpURLConnection) openConnectionProxy(u);
                    connection.setRequestProperty("Accept-Encoding", "identity");
                    connection.setRequestProperty("Connection", "Keep-Alive");
                    connection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
                    connection.connect();
                    int responseCode = connection.getResponseCode();
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        if (listener != null) {
                            listener.onError(message, new LPEMException(311, "\u4e0b\u8f7d\u5931\u8d25"));
                        }
                        return;
                    }
                    long fileLength = connection.getContentLength();
                    is = connection.getInputStream();
                    fos = new FileOutputStream(path + "/" + fileName);
                    long currentTime = 0;
                    int len = 0;
                    byte[] buf = new byte[4096];
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        fos.flush();
                        currentTime += len;
                        int progress = (int) (currentTime * 100 / fileLength);
                        this.progress = progress;
                        if (listener != null) {
                            listener.onProgress(message, progress);
                        }
                    }
                    if (message.getMsgType() == EMMessage.Type.VIDEO) {
                        if (isThumb) {
                            ((VideoMsgBody) message.getMsgBody()).setThumbPath(path + "/" + fileName);
                        } else {
                            ((VideoMsgBody) message.getMsgBody()).setVideoPath(path + "/" + fileName);
                            ((VideoMsgBody) message.getMsgBody()).setFile_length(fileLength);
                            ((VideoMsgBody) message.getMsgBody()).setFilename(fileName);
                        }
                    } else if (message.getMsgType() == EMMessage.Type.VOICE) {
                        ((VoiceMsgBody) message.getMsgBody()).setLocpath(path + "/" + fileName);
                        ((VoiceMsgBody) message.getMsgBody()).setFile_length(fileLength);
                        ((VoiceMsgBody) message.getMsgBody()).setFilename(fileName);
                    } else if (message.getMsgType() == EMMessage.Type.IMAGE) {
                        if (isThumb) {
                            ((ImageMsgBody) message.getMsgBody()).setThumbLocPath(path + "/" + fileName);
                        } else {
                            ((ImageMsgBody) message.getMsgBody()).setOriginalLocPath(path + "/" + fileName);
                            ((ImageMsgBody) message.getMsgBody()).setFile_length(fileLength);
                            ((ImageMsgBody) message.getMsgBody()).setFilename(fileName);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            NBSBitmapFactoryInstrumentation.decodeFile(path + "/" + fileName, options);
                            if (!TextUtils.isEmpty(options.outMimeType)) {
                                String resType = options.outMimeType;
                                if (resType.contains("/")) {
                                    resType = resType.substring(resType.indexOf("/") + 1);
                                }
                                ((ImageMsgBody) message.getMsgBody()).setResType(resType);
                            }
                            Size size = ((ImageMsgBody) message.getMsgBody()).getSize();
                            if (size.getHeight() == 0 || size.getWidth() == 0) {
                                size.setWidth(options.outWidth);
                                size.setHeight(options.outHeight);
                            }
                        }
                    } else if (message.getMsgType() == EMMessage.Type.FILE) {
                        ((FileMsgBody) message.getMsgBody()).setLocpath(path + "/" + fileName);
                        ((FileMsgBody) message.getMsgBody()).setFile_length(fileLength);
                        ((FileMsgBody) message.getMsgBody()).setFilename(fileName);
                    }
                    if (listener != null) {
                        listener.onSuccess(message);
                    }
                }
            } catch (Exception e) {
                // Any exception is reported as error 311 and logged, whether from URL parsing, the
                // network, file I/O or a cast.
                if (listener != null) {
                    listener.onError(message, new LPEMException(311, "\u4e0b\u8f7d\u5931\u8d25"));
                }
                LogUtil.showLog("doc_download DownloadTask e-", e);
            } finally {
                // Closes the output before the input, and ignores errors from closing.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                }
                // Only one of the two connections is set in a given run, since the branch on the
                // scheme opens just one.
                if (conn != null) {
                    conn.disconnect();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }

        }

    }

    /**
     * Reads the device proxy host through the ChatConfig context. A non-blank host routes the
     * request through an HTTP proxy on the stored port; otherwise it connects directly. Both
     * results are wrapped by NBSInstrumentation, and openConnection does not connect yet.
     */
    private URLConnection openConnectionProxy(URL mUrl) throws IOException {

        String proxy = AppUtils.getProxyIP(ChatConfig.getContext());
        if (!StringUtils.isBlank(proxy)) {
            int port = AppUtils.getProxyPort(ChatConfig.getContext());
            Proxy proxyHost = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy, port));
            return NBSInstrumentation.openConnectionWithProxy(mUrl.openConnection(proxyHost));
        }
        return NBSInstrumentation.openConnection(mUrl.openConnection());
    }

}
