/*
 * Uploads a video and optional cover to Tencent Cloud in three stages: fetch an upload signature
 * from the gateway, hand copied files to a TVCClient, then record the returned file id with the
 * gateway. publishVideo validates its input and the busy flag, getSignature returns the signature
 * and a user id whose MD5 becomes the client's custom key, publishVideoToTX runs the upload, and
 * uploadFinish reports the final URL and id. mPublishing and mTVCClient are shared state reset on
 * each end path. Progress, upload failure and the gateway's answer are posted to the main looper;
 * other failures are reported on whatever thread the call or response runs on.
 */
package calrero.videoupload.tx;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calrero.swift.commonconfig.model.LPLiveHostModel;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.MD5Util;
import com.calrero.swift.util.StringUtils;

import calrero.videoupload.tx.impl.TVCClient;
import calrero.videoupload.tx.impl.TVCUploadInfo;
import calrero.videoupload.tx.impl.TVCUploadListener;
import calrero.videoupload.tx.impl.TVCUtils;
import calrero.videoupload.tx.param.LPTXFinishUploadParam;
import calrero.videoupload.tx.param.LPTXSignatureParam;
import calrero.videoupload.tx.result.RecordVideoResult;
import calrero.videoupload.tx.result.SignatureResult;
import calrero.videoupload.tx.util.FileTypeUtils;

/**
 * 腾讯云上传类
 */
public class LPTXUpload {

    /**
     * Created on first upload and set back to null after upload success or failure, so the next
     * publish builds a new client; while it exists, a publish only refreshes its signature.
     */
    private TVCClient mTVCClient = null;
    private LPTXUploadListener mListener;
    /**
     * Set true when a publish passes its argument checks and kept while uploadVideo runs. Cleared
     * on success, on failure and on cancel. While true, publishVideo fails with -1.
     */
    private boolean mPublishing;
    /**
     * MD5 of the user id from the signature reply; it fills two arguments when the client is
     * created.
     */
    private String mCustomKey = "";
    /**
     * Wall-clock millis taken just before uploadVideo, sent to the gateway with the finish record.
     */
    private long startUploadTime;
    /**
     * Main-looper handler used to move upload and finish callbacks onto the main thread.
     */
    private Handler mHandler;
    private LPTXUploadConfig config;

    public LPTXUpload(LPTXUploadConfig config, LPTXUploadListener listener) {
        this.config = config;
        mHandler = new Handler(Looper.getMainLooper());
        setListener(listener);
        // The debug switch is copied into a static field, so the last LPTXUpload created sets it
        // for all.
        TVCUtils.isDebug = config.isDebug();
    }

    public void setListener(LPTXUploadListener listener) {
        mListener = listener;
    }

    /**
     * 上传文件
     */
    public void publishVideo(final LPTXPublishVideoParam param) {
        // Checks run in a fixed order: busy (-1), null param (-2), empty video path (-5), invalid
        // host (-6), each returning before any request. For example, a null param sent while
        // another upload runs reports -1, not -2.
        if (mPublishing) {
            if (mListener != null) {
                mListener.onPublishFailed(-1, "正在发布文件");
            }
            return;
        }

        if (param == null) {
            if (mListener != null) {
                mListener.onPublishFailed(-2, "参数非法");
            }
            return;
        }

        if (TextUtils.isEmpty(param.videoPath)) {
            if (mListener != null) {
                mListener.onPublishFailed(-5, "文件不存在");
            }
            return;
        }


        if (!isValidHost(config.getHost())) {
            if (mListener != null) {
                mListener.onPublishFailed(-6, "host非法");
            }
            return;
        }


        // Set only after every check passed; each failure path below clears it again.
        mPublishing = true;
        getSignature(new LPTXSignatureParam(param.transcodeModel, param.authPlayModel, param.firstFrameCover),
                new NetOperate.SimpleRequestCallBack<SignatureResult>() {
                    @Override
                    public void onResponse(SignatureResult response) {
                        // A reply counts only with a non-empty signature; a null reply, null data
                        // or empty signature all end as -4 with the flag cleared.
                        if (response != null && response.data != null && !TextUtils.isEmpty(response.data.signature)) {
                            // The key is computed before publishVideoToTX so a newly created
                            // client receives it.
                            mCustomKey = MD5Util.toMd5(String.valueOf(response.data.userId));
                            publishVideoToTX(response.data.signature, param);
                        } else {
                            mPublishing = false;
                            if (mListener != null) {
                                mListener.onPublishFailed(-4, "签名不存在");
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy errorProxy) {
                        // Transport errors are reported with the same -4 as a missing signature.
                        mPublishing = false;
                        if (mListener != null) {
                            mListener.onPublishFailed(-4, "签名不存在");
                        }
                    }
                });

    }

    /**
     * Returns 0 when uploadVideo accepted the job, -1 when copying the video failed, or the
     * nonzero code from uploadVideo.
     */
    private int publishVideoToTX(String signature, final LPTXPublishVideoParam param) {
        // A client built here takes the signature in its constructor; an existing client gets the
        // new signature through updateSignature instead.
        if (mTVCClient == null) {
            mTVCClient = new TVCClient(config.getContext(), mCustomKey, signature, mCustomKey, param.enableResume, 30);
        } else {
            mTVCClient.updateSignature(signature);
        }

        // The copied path is what gets uploaded; an empty result counts as a missing file (-5) and
        // clears the busy flag.
        String videoPath = TVCUtils.copyFile(config.getContext(), param.videoPath);
        if (TextUtils.isEmpty(videoPath)) {
            mPublishing = false;
            if (mListener != null) {
                mListener.onPublishFailed(-5, "文件不存在");
            }
            return -1;
        }


        final int coverType;

        // The cover type comes from the original cover path and the cover is copied the same way,
        // without the empty check applied to the video.
        coverType = FileTypeUtils.getFileType(config.getContext(), param.coverPath);
        String coverPath = TVCUtils.copyFile(config.getContext(), param.coverPath);

        // Name is the text after the last slash of the copied path, e.g. /a/b/clip.mp4 gives
        // clip.mp4; with no slash lastIndexOf gives -1 and the whole path is used.
        String fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
        // The video type is read from the original path, not from the copy.
        TVCUploadInfo info = new TVCUploadInfo(FileTypeUtils.getFileType(config.getContext(), param.videoPath), videoPath, coverType, coverPath, fileName);
        startUploadTime = System.currentTimeMillis();
        int errCode = mTVCClient.uploadVideo(info, new TVCUploadListener() {
            @Override
            public void onSuccess(String fileId, String coverUrl, String videoUrl) {
                // Client and flag are reset before the gateway record call, so a new publish may
                // start while uploadFinish is still pending.
                mTVCClient = null;
                mPublishing = false;
                uploadFinish(param, fileId);
            }

            @Override
            public void onFailed(final int errCode, final String errInfo) {
                // The failure report is posted to the main looper, while client and flag are reset
                // at once on the upload callback's thread.
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null)
                                mListener.onPublishFailed(errCode, errInfo);
                        }
                    });
                }
                mTVCClient = null;
                mPublishing = false;
            }

            @Override
            public void onProgress(final long currentSize, final long totalSize) {
                // Each progress update is posted separately, so the listener sees them in order on
                // the main thread.
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.onPublishProgress(currentSize, totalSize);
                            }
                        }
                    });
                }
            }
        });

        // The publish is already marked running. A nonzero code clears that and is returned and
        // reported to the listener.
        if (errCode != 0) {
            mPublishing = false;
            if (mListener != null) {
                mListener.onPublishFailed(errCode, "上传失败");
            }
        }

        return errCode;
    }

    /**
     * 上传取消
     */
    public void canclePublish() {
        // Cancels through the current client if there is one and clears the flag; the client
        // reference is kept, so a later publish reuses it with a refreshed signature.
        if (mTVCClient != null) {
            mTVCClient.cancleUpload();
        }
        mPublishing = false;
    }


    /**
     * 获取签名
     *
     * @param param
     * @param callBack
     */
    private void getSignature(LPTXSignatureParam param, final NetOperate.SimpleRequestCallBack<SignatureResult> callBack) {
        // The auth token is attached only when not empty, otherwise the param's own value stays.
        if (!TextUtils.isEmpty(config.getLiveAuthToken())) {
            param.liveAuthToken = config.getLiveAuthToken();
        }
        // URL is gatewayHost followed by a fixed API path.
        new NetOperate<>(config.getContext())
                .urlV1(config.getHost().gatewayHost + "/api/com.calrero.tdvideo.security.get-upload-signature")
                .param(param)
                .callBack(new NetOperate.SimpleRequestCallBack<SignatureResult>() {
                    // Both outcomes are forwarded unchanged to the caller's callback.
                    @Override
                    public void onResponse(SignatureResult response) {
                        callBack.onResponse(response);
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy errorProxy) {
                        callBack.onErrorResponse(errorProxy);
                    }
                }, SignatureResult.class)
                .doRequestV1();
    }

    /**
     * 上传完成
     *
     * @param param
     * @param fileId
     */
    private void uploadFinish(final LPTXPublishVideoParam param, String fileId) {
        // Sends the file id with tenant, play and transcode settings and the upload start time so
        // the gateway records the uploaded video.
        LPTXFinishUploadParam uploadParam = new LPTXFinishUploadParam();
        uploadParam.fileId = fileId;
        uploadParam.tenant = config.getTenant();
        uploadParam.authPlayModel = param.authPlayModel;
        uploadParam.transcodeModel = param.transcodeModel;
        uploadParam.firstFrameCover = param.firstFrameCover;
        uploadParam.startUploadTime = startUploadTime;
        uploadParam.transcodeModels = param.transcodeModels;
        // Same rule as getSignature: the token is attached only when not empty.
        if (!TextUtils.isEmpty(config.getLiveAuthToken())) {
            uploadParam.liveAuthToken = config.getLiveAuthToken();
        }
        new NetOperate<>(config.getContext())
                .urlV1(config.getHost().gatewayHost + "/api/com.calrero.tdvideo.cms.record-uploaded-video")
                .param(uploadParam)
                .callBack(new NetOperate.SimpleRequestCallBack<RecordVideoResult>() {
                    @Override
                    public void onResponse(final RecordVideoResult result) {
                        // Both the reply and a transport error are handled on the main looper.
                        if (mHandler != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Completion needs flag 1 and non-null data; the result
                                    // carries mediaUrl as videoURL and the gateway's fileId as
                                    // videoId.
                                    if (result != null && result.flag == 1 && result.data != null) {
                                        if (mListener != null) {
                                            LPTXPublishResult txPublishResult = new LPTXPublishResult();
                                            txPublishResult.videoURL = result.data.mediaUrl;
                                            txPublishResult.videoId = result.data.fileId;
                                            mListener.onPublishComplete(txPublishResult);
                                        }
                                    } else {
                                        if (mListener != null) {
                                            if (result != null) {
                                                // A code that isn't an integer, such as null, leaves
                                                // -1; code "500" is reported as 500 with the server
                                                // message.
                                                int code = -1;
                                                try {
                                                    code = Integer.parseInt(result.code);
                                                } catch (Exception ignored) {

                                                }
                                                mListener.onPublishFailed(code, result.msg);
                                            } else {
                                                // A null reply is reported as -1 with a fixed
                                                // message.
                                                mListener.onPublishFailed(-1, "上传失败");
                                            }
                                        }

                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onErrorResponse(final HttpErrorProxy httpErrorProxy) {
                        if (mHandler != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mListener != null) {
                                        // Transport errors pass on the proxy's msgcode and
                                        // message.
                                        mListener.onPublishFailed(httpErrorProxy.msgcode, httpErrorProxy.getMessage());
                                    }
                                }
                            });
                        }
                    }
                }, RecordVideoResult.class)
                .doRequestV1();
    }


    /**
     * Valid when the host is not null and at least one of proxyHost and gatewayHost is not blank;
     * a host with only proxyHost set passes.
     */
    private boolean isValidHost(LPLiveHostModel host) {
        if (host == null || (StringUtils.isBlank(host.proxyHost) && StringUtils.isBlank(host.gatewayHost))) {
            return false;
        }
        return true;
    }

}
