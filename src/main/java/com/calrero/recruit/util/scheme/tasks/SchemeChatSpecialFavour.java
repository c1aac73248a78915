/*
 * Offers the chat special-favour dialog for the current conversation. It requests the default
 * context entries for the user's IM id and the last opposite IM id, then shows a dialog listing
 * them when the list is non-empty. The top activity must be a FragmentActivity, because it hosts
 * the dialog and the callback casts it back.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.calrero.imdata.core.IMInfoManager;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.dialog.ChatSpecialFavourDialog;
import com.calrero.recruit.net.param.ChatSpecialFavourDefaultContextParam;
import com.calrero.recruit.net.result.ChatSpecialFavourDefaultContextResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.scheme.ISchemeTask;

import java.util.List;

public class SchemeChatSpecialFavour implements ISchemeTask {

    @Override
    public void execute(final Context context, final Uri data) {
        final Activity topActivity = RecruitApplication.getInstance().getTopActivity();
        if (!(topActivity instanceof FragmentActivity))
            return;

        // Both ids are captured before the request, and these captured values are what the dialog
        // receives, while the request param reads them again from IMInfoManager.
        final String imId = IMInfoManager.getInstance().getImId();
        final String toImId = IMInfoManager.getInstance().getLastOppositeImId();
        new ENet<>(topActivity)
                .url("/api/com.calrero.im.crecruit.favor.try-get-default-context")
                .param(new ChatSpecialFavourDefaultContextParam(IMInfoManager.getInstance().getImId(), IMInfoManager.getInstance().getLastOppositeImId()))
                .doRequest(new INet.RequestCallBack<ChatSpecialFavourDefaultContextResult>() {
                    @Override
                    public void onSuccess(ChatSpecialFavourDefaultContextResult result) {
                        // A null data skips the dialog. Once data is present, defaultContextList
                        // must be non-null, since size() is called on it directly.
                        if (result.data != null) {
                            List list = result.data.defaultContextList;
                            if (list.size() > 0) {
                                ChatSpecialFavourDialog chatSpecialFavourDialog = new ChatSpecialFavourDialog.Builder()
                                        .setData(list)
                                        .setImid(imId)
                                        .setOppositeImId(toImId)
                                        .create();
                                // safeShow receives the top activity captured when the task
                                // started, even if another activity is on top by the time the
                                // response arrives.
                                chatSpecialFavourDialog.safeShow((FragmentActivity) topActivity);
                            }
                        }
                    }
                });
    }
}
