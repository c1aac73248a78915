/*
 * Sends a local file to a WeChat chat as a share-sheet item. onAction runs ThirdSDKManager's
 * consent check and uploads an SDK-use log when the user agrees and a memo is set. doShare then
 * reads the whole file into memory through inputStreamToByte. It sends the bytes as a
 * WXFileObject, titled with the file name, to the session scene. setFile must be called before
 * onAction. With a null file, the exception raised inside doShare is only printed.
 */
package com.calrero.recruit.util.share.wx;

import android.app.Activity;
import android.text.TextUtils;

import com.calrero.recruit.R;
import com.calrero.recruit.net.param.UploadSecuritySdkParam;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.ThirdSDKManager;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.share.ShareUtils;
import com.calrero.recruit.widget.autolayout.AutoItem;
import com.calrero.widget.toast.LPToast;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

public class ShareFileToWX extends AutoItem {

    private final Activity mContext;
    /**
     * Must be set through setFile before onAction. doShare reads its path and name.
     */
    private File mFile;
    private String mMemo;

    public ShareFileToWX(Activity context) {
        mContext = context;
    }

    public ShareFileToWX setMemo(String memo) {
        this.mMemo = memo;
        return this;
    }

    @Override
    public String getItemText() {
        return "微信";
    }

    @Override
    public int getItemDrawable() {
        return R.drawable.recruit_share_wx_new;
    }

    @Override
    public void onAction() {
        // doShare runs whether isAgree is true or false. The log upload needs both agreement and a
        // non-empty memo.
        ThirdSDKManager.checkToLaunch(mContext, 1, new ThirdSDKManager.Callback() {
            @Override
            public void next(boolean isAgree) {
                // 第三方SDK使用log监控
                if (isAgree && !TextUtils.isEmpty(mMemo)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("title", Utils.getResString(R.string.recruit_wechatopensdk_agreement_title));
                    map.put("content", "平台将调用微信" + Utils.getResString(R.string.recruit_sharesdk_agreement_content));
                    new UploadLogManager.Builder().uploadSecuritySdkLog(new UploadSecuritySdkParam(mMemo, map));
                }
                doShare();
            }
        });
    }

    private void doShare() {
        try {
            // A WXAPI is created on every share with Global.APP_ID. Without WeChat installed, only
            // a toast is shown.
            IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, Global.APP_ID);
            if (!wxapi.isWXAppInstalled()) {
                LPToast.normal("您还没有安装微信");
                return;
            }
            WXFileObject fileObj = new WXFileObject();
            // The whole file is held in memory as one byte array before sending.
            fileObj.fileData = inputStreamToByte(mFile.getAbsolutePath());

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = fileObj;
            msg.title = mFile.getName();

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction tag is built by ShareUtils from "file" and labels this request.
            req.transaction = ShareUtils.buildTransaction("file");
            req.message = msg;
            // WXSceneSession sends to a chat conversation.
            req.scene = SendMessageToWX.Req.WXSceneSession;

            wxapi.sendReq(req);
        } catch (Exception e) {
            // Any failure here is only printed, with no toast.
            e.printStackTrace();
        }
    }

    public ShareFileToWX setFile(File file) {
        mFile = file;
        return this;
    }

    /**
     * Copies the file into a buffer one byte at a time until read returns -1. The stream is closed
     * by try-with-resources. On any exception, such as a missing file, it prints the trace and
     * returns null, and doShare passes that on as fileData.
     */
    public static byte[] inputStreamToByte(String filePath) {
        try (FileInputStream fis = new FileInputStream(filePath)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int ch;
            while ((ch = fis.read()) != -1) {
                bos.write(ch);
            }
            byte[] data = bos.toByteArray();
            bos.close();
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
