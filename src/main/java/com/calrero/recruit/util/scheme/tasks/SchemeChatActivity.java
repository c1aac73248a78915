/*
 * Starts a chat from a link by sending the params JSON's oppsiteUserId, jobId and jobKind in a
 * fast-chat-match request, and opens the chat only when the response passes NetStatus.checkStatus.
 * The callback handles refusals itself: one specific code produces a one-button dialog, and any
 * other refusal produces a toast with the server message.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.calrero.recruit.dialog.BaseOneButtonDialog;
import com.calrero.recruit.net.param.QuickStartSmsParam;
import com.calrero.recruit.util.ImUtils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.net.NetStatus;
import com.calrero.recruit.util.scheme.ISchemeTask;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.toast.LPToast;

import java.net.URLDecoder;

import org.json.JSONObject;

public class SchemeChatActivity implements ISchemeTask {
    @Override
    public void execute(final Context context, final Uri data) {
        try {
            // A missing params query makes startsWith throw; the outer catch logs it and no
            // request is sent.
            String params_data = data.getQueryParameter("params");
            // A link whose params is encoded twice still needs one more decode.
            String content = params_data.startsWith("{") ? params_data : URLDecoder.decode(params_data);
            JSONObject json1 = new JSONObject(content);
            // optLong and optString fall back to 0 and an empty string, so missing keys still send
            // a request instead of throwing.
            long jobId = json1.optLong("jobId");
            String jobKind = json1.optString("jobKind");
            String oppsiteUserId = json1.optString("oppsiteUserId");
            new ENet<>(context).url("/api/com.calrero.im.crecruit.chat.fast-chat-match")
                    .setCheckStatus(false)
                    .param(new QuickStartSmsParam(oppsiteUserId, jobId, jobKind))
                    .doRequest(new INet.RequestCallBack<BaseResult>() {

                        @Override
                        public void onSuccess(BaseResult result) {
                            // A null result ends the callback without any dialog or toast.
                            if (result == null) {
                                return;
                            }
                            // On success the chat opens with the opposite user id taken from the
                            // link, not from the response.
                            if (NetStatus.checkStatus(result, false)) {
                                ImUtils.toChat(context, oppsiteUserId);
                            } else {
                                // Code 102464600 shows the server message in a dialog whose only
                                // button dismisses it, and the dialog appears only when the
                                // context is an Activity; for other contexts nothing is shown.
                                if (TextUtils.equals(result.code, "102464600")) {
                                    if (context instanceof Activity)
                                        new BaseOneButtonDialog(context).setConnect(result.msg).setButton("我知道了").setAction(new BaseOneButtonDialog.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface) {
                                                dialogInterface.dismiss();
                                            }
                                        }).show();
                                } else if (!TextUtils.isEmpty(result.msg)) {
                                    // Any other refusal shows msg as a toast when it is non-empty,
                                    // and otherwise nothing is shown.
                                    LPToast.normal(result.msg);
                                }
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
