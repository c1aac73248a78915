/*
 * Shares the user's own resume file to a WeChat chat. share checks that WeChat is installed, shows
 * the loading spinner and requests the resume record; a successful, non-empty response passes its
 * storage object id and file name to saveFileAndShare, which downloads the file onto external
 * storage and then sends it as a WeChat file message. The spinner is removed as soon as the
 * request returns, before the download finishes.
 */
package com.calrero.base.utils.share;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.calrero.base.R;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.manager.download.DownloadListenerAdapter;
import com.calrero.base.manager.download.DownloadManager;
import com.calrero.base.mvp.model.ResumePreviewModel;
import com.calrero.base.net.param.GetSelfResumeParam;
import com.calrero.base.net.result.GetSelfResumeResult;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.commtool.ResourceUtils;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.Utils.Loading;
import com.calrero.widget.toast.LPToast;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class ShareResumeWXFriends extends ShareMethodBase {

    public ShareResumeWXFriends(Context context) {
        super(context);
    }

    @Override
    public View getShareItem() {
        return createShareItem(R.drawable.share_to_friends_v1, "分享至微信");
    }

    @Override
    public void share() {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
        if (!api.isWXAppInstalled()) {
            LPToast.normal("您还没有安装微信");
            return;
        }

        Loading.getInstance().loading(mContext);
        downLoadResume(mShareInfo.getStrategyId(), mShareInfo.getEncryResId());
    }

    /**
     * Being public, it can be called without share, in which case this class makes no WeChat check
     * and shows no spinner.
     */
    public void downLoadResume(Long strategyId, String resId) {
        final GetSelfResumeParam param = new GetSelfResumeParam(strategyId, resId);
        new ResumePreviewModel().getSelfResume(param, new RequestCallbackAdapter<GetSelfResumeResult>() {

            @Override
            public void onResponse(GetSelfResumeResult result) {
                super.onResponse(result);
                // filterResult decides whether the result counts as a success; when it does not,
                // nothing is downloaded but the spinner is still removed below.
                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), result)) {

                    if (result.data != null) {
                        saveFileAndShare(result.data.objectId, result.data.name);
                    }
                }

                // Runs on every response path, so the spinner does not stay up after a failed or
                // empty result.
                Loading.getInstance().remove();
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                super.onErrorResponse(error);
                Loading.getInstance().remove();
            }
        });

    }

    /**
     * Requires mounted external storage; otherwise a toast is shown and nothing is downloaded. The
     * empty target file comes from the ShareUtils in com.calrero.base.utils, a different class
     * from the one in this package used for the transaction id. Only download success leads to
     * sending; no other download callback is overridden here.
     */
    private void saveFileAndShare(String objectId, final String name) {
        // 如果没有SD卡
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            LPToast.normal(ResourceUtils.getString(R.string.tip_input_sdcard));
            return;
        }
        final File file = com.calrero.base.utils.ShareUtils.createWeChatShareEmptyFile(name);
        DownloadManager.getInstance().downloadByTDOSS(objectId, file, new DownloadListenerAdapter() {
            @Override
            public void onDownloadSuccess(File downloadFile) {
                super.onDownloadSuccess(downloadFile);
                SendResumeFile(mContext, name, com.calrero.base.utils.ShareUtils.getFilePath(downloadFile));
            }
        });
    }

    /**
     * Static, so it needs only a context and a local file path. It sends the file to a chat with
     * the name as both title and description; any exception while building or sending the request
     * is printed and otherwise swallowed, so callers get no failure signal.
     */
    public static void SendResumeFile(Context context, String name, String resumeFilePath) {
        try {
            IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
            WXFileObject file = new WXFileObject();
            file.filePath = resumeFilePath;

            Bundle bundle = new Bundle();
            file.serialize(bundle);
            WXMediaMessage wxMediaMessage = new WXMediaMessage(file);
            wxMediaMessage.title = name;
            wxMediaMessage.getType();
            wxMediaMessage.description = name;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = ShareUtils.buildTransaction("file");  //transaction字段用于唯一标识一个请求
            req.message = wxMediaMessage;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
