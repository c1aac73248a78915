// Stand-in for the Tencent Cloud VOD upload SDK's listener (TVCUploadListener, shipped as source in
// calrero.videoupload.tx.impl).
package calrero.videoupload.tx.impl;

public interface TVCUploadListener {
    void onSuccess(String fileId, String coverUrl, String videoUrl);

    void onFailed(int errCode, String errInfo);

    void onProgress(long currentSize, long totalSize);
}
