// Stand-in for the Tencent Cloud VOD upload SDK's client (TVCClient): the cloud can't be reached here,
// so the upload reads the file in parts on a worker thread, reports the progress, keeps the file in
// this process under an id made from its content, and reports that id. A missing signature or file
// fails the upload.
package calrero.videoupload.tx.impl;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class TVCClient {

    public static final int NO_ERROR = 0;
    public static final int ERR_UGC_REQUEST_FAILED = 1001;
    public static final int ERR_UGC_INVALID_SIGNATURE = 1002;
    public static final int ERR_UGC_INVALID_VIDOPATH = 1003;
    public static final int ERR_UGC_FILE_NAME = 1005;
    public static final int ERR_UGC_BUSY = 1006;

    /** fileId -> uploaded file, for every upload of this process */
    static final Map<String, String> UPLOADED = new HashMap<>();

    private final Context context;
    private final String customKey;
    private final String userId;
    private final boolean enableResume;
    private final int timeoutSeconds;
    private String signature;
    private volatile boolean cancelled;
    private Thread worker;

    public TVCClient(Context context, String customKey, String signature, String userId, boolean enableResume, int timeoutSeconds) {
        this.context = context;
        this.customKey = customKey;
        this.signature = signature;
        this.userId = userId;
        this.enableResume = enableResume;
        this.timeoutSeconds = timeoutSeconds;
    }

    public void updateSignature(String signature) {
        this.signature = signature;
    }

    public int uploadVideo(final TVCUploadInfo info, final TVCUploadListener listener) {
        if (worker != null && worker.isAlive()) {
            return ERR_UGC_BUSY;
        }
        if (TextUtils.isEmpty(signature)) {
            return ERR_UGC_INVALID_SIGNATURE;
        }
        if (info == null || TextUtils.isEmpty(info.filePath) || !new File(info.filePath).isFile()) {
            return ERR_UGC_INVALID_VIDOPATH;
        }
        if (TextUtils.isEmpty(info.fileName)) {
            return ERR_UGC_FILE_NAME;
        }
        cancelled = false;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                upload(info, listener);
            }
        }, "TVCClient-upload");
        worker.start();
        return NO_ERROR;
    }

    public void cancleUpload() {
        cancelled = true;
    }

    private void upload(TVCUploadInfo info, TVCUploadListener listener) {
        File file = new File(info.filePath);
        long total = file.length();
        long sent = 0;
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] part = new byte[64 * 1024];
            int read;
            while ((read = in.read(part)) != -1) {
                if (cancelled) {
                    return;
                }
                digest.update(part, 0, read);
                sent += read;
                listener.onProgress(sent, total);
            }
            StringBuilder fileId = new StringBuilder();
            for (byte b : digest.digest()) {
                fileId.append(String.format("%02x", b & 0xff));
            }
            String id = fileId.toString();
            synchronized (UPLOADED) {
                UPLOADED.put(id, file.getAbsolutePath());
            }
            String coverUrl = TextUtils.isEmpty(info.coverPath) ? "" : "file://" + info.coverPath;
            listener.onSuccess(id, coverUrl, "file://" + file.getAbsolutePath());
        } catch (Exception e) {
            if (!cancelled) {
                listener.onFailed(ERR_UGC_REQUEST_FAILED, String.valueOf(e.getMessage()));
            }
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception ignored) {
            }
        }
    }
}
