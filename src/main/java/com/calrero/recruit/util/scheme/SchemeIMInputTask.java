/*
 * Handles the inputAlert link while a chat screen is on top. It reads a type and ext from the
 * link's JSON params, asks the server for an input dialog's title and content, and shows that
 * dialog. Confirming with non-empty text posts the text, the chat peer's IM id and the ext back to
 * the server, and the dialog closes once that post succeeds. Each network step re-checks that a
 * live ChatActivity is still the top activity, so nothing is shown or sent after the user leaves
 * the chat.
 */
package com.calrero.recruit.util.scheme;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.ChatActivity;
import com.calrero.recruit.net.param.IMInputDialogInfoParam;
import com.calrero.recruit.net.param.SaveIMInputParam;
import com.calrero.recruit.net.result.IMInputDialogInfoResult;
import com.calrero.recruit.util.DefaultDialogHelper;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.td.base.dialog.LPInputDialogFragment;
import com.calrero.td.base.dialog.interfaces.OnLPInputDialogClickListenerAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class SchemeIMInputTask implements ISchemeTask {
    /**
     * Peer IM id copied from the ChatActivity in execute and sent by saveInfo; SchemeManager
     * builds a fresh task for each link, so this never carries over between links.
     */
    private String mToImId;
    /**
     * The ext string from params, empty when the key is absent, passed through unchanged to the
     * submit request.
     */
    private String mExt;

    @Override
    public void execute(Context context, Uri uri) {
        Activity topActivity = RecruitApplication.getInstance().getTopActivity();
        // Links that arrive while any other screen is on top, or while the chat is finishing, are
        // ignored entirely.
        if (topActivity instanceof ChatActivity && !topActivity.isFinishing()) {
            mToImId = ((ChatActivity) topActivity).mToImId;
            // The key read here is the same "params" string as ISchemeTask.PARAMS; a missing or
            // empty value stops the task before any request.
            String params = uri.getQueryParameter("params");
            if (TextUtils.isEmpty(params)) {
                return;
            }
            try {
                JSONObject object = new JSONObject(params);
                // A missing type becomes -1; the submit step later uses the type from the server's
                // reply, not this one.
                int type = object.optInt("type", -1);
                mExt = object.optString("ext");
                new ENet<IMInputDialogInfoResult>(topActivity)
                        .param(new IMInputDialogInfoParam(type))
                        .url("/api/com.calrero.im.crecruit.chat.init-input-box")
                        .doRequest(new INet.RequestCallBack<IMInputDialogInfoResult>() {
                            @Override
                            public void onSuccess(IMInputDialogInfoResult result) {
                                // The request can finish after the user has left the chat, so the
                                // top activity is checked again before the dialog is shown.
                                Activity topActivity = RecruitApplication.getInstance().getTopActivity();
                                if (topActivity instanceof ChatActivity && !topActivity.isFinishing()) {
                                    showDialog(result, topActivity);
                                }
                            }
                        });
            } catch (JSONException e) {
                // Malformed params JSON only logs the stack trace; no request is sent and no
                // dialog appears.
                e.printStackTrace();
            }


        }
    }

    private void showDialog(final IMInputDialogInfoResult result, Activity activity) {

        DefaultDialogHelper.getDialogOptimize().setTitle(result.data.title)
                .setLeftBtnText("取消")
                .setRightBthText("确定")
                .setContent(result.data.content)
                .setMultipleLine(false)
                .setClickListener(new OnLPInputDialogClickListenerAdapter<LPInputDialogFragment>() {
                    @Override
                    public void onCLickLeftBtn(LPInputDialogFragment dialogFragment1, View v, String editText) {
                        super.onCLickLeftBtn(dialogFragment1, v, editText);
                    }

                    @Override
                    public void onCLickRightBtn(LPInputDialogFragment dialogFragment, View v, String editText) {
                        super.onCLickRightBtn(dialogFragment, v, editText);
                        // Blank input sends nothing; result.data.type, the server's type, is what
                        // gets submitted.
                        if (!TextUtils.isEmpty(editText)) {
                            saveInfo(dialogFragment, editText, result.data.type);
                        }
                    }
                }).create().safeShow((FragmentActivity) activity);
    }

    private void saveInfo(final LPInputDialogFragment dialogFragment, String editText, int type) {
        // The top activity is checked again here because the dialog may stay open while the user
        // navigates away.
        Activity topActivity = RecruitApplication.getInstance().getTopActivity();
        if (topActivity instanceof ChatActivity && !topActivity.isFinishing()) {

            new ENet<BaseResult>(topActivity)
                    .param(new SaveIMInputParam(type, editText, mToImId, mExt))
                    .url("/api/com.calrero.im.crecruit.chat.submit-input-box")
                    .doRequest(new INet.RequestCallBack<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult result) {
                            // Only a successful submit closes the dialog; dismissAllowingStateLoss
                            // avoids the exception a plain dismiss throws after the activity has
                            // saved its state.
                            dialogFragment.dismissAllowingStateLoss();
                        }
                    });
        }
    }

}
