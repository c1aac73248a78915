/*
 * Callbacks an upload reports to: upload progress, a publish result, or a failure code with its
 * message.
 */
package calrero.videoupload.tx;

/**
 * 上传回调
 */
public interface LPTXUploadListener {

    /**
     * uploadBytes is the amount sent so far out of totalBytes.
     */
    void onPublishProgress(long uploadBytes, long totalBytes);

    void onPublishComplete(LPTXPublishResult result);

    void onPublishFailed(int code, String msg);
}
