/*
 * Fetches a platform notice and shows it in a RecruitPlatformDialog. The request sends the last
 * notice version stored under recruit_home_platform_version, or 0 when none is stored. A null
 * result, null data or null notice, as well as failure or no network, hands on to the next task.
 * When a notice arrives, its version is saved before the dialog is built. After the dialog is
 * shown nothing calls onNext.
 */
package com.calrero.recruit.util.dialogtask;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;

import com.calrero.recruit.dialog.RecruitPlatformDialog;
import com.calrero.recruit.net.param.PlatformADParam;
import com.calrero.recruit.net.result.PlatformADResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.td.base.utils.SPUtils;

public class PlatformDialogTast extends BaseTask {

    public PlatformDialogTast(FragmentActivity context, ITaskNext next) {
        super(context, next);
    }

    @Override
    void onStart() {
        new ENet<PlatformADResult>(mContext).url("/api/com.calrero.future.user.common.get-index-notic")
                .param(new PlatformADParam(SPUtils.getInt("recruit_home_platform_version", 0)))
                .doRequest(new INet.RequestCallBack<PlatformADResult>() {

                    @Override
                    public void onSuccess(PlatformADResult result) {
                        // Any missing level of the response counts as no notice.
                        if (result == null || result.data == null || result.data.indexNotic == null) {
                            mNext.onNext(PlatformDialogTast.class);
                        } else {
                            // Example: a notice with version 5 makes later requests send 5 instead
                            // of the default 0.
                            SPUtils.put("recruit_home_platform_version", result.data.indexNotic.version);
                            RecruitPlatformDialog dialog = new RecruitPlatformDialog(mContext,
                                    result.data.indexNotic.title,
                                    result.data.indexNotic.content,
                                    result.data.indexNotic.btnText);
                            // The button only dismisses; no onNext here, so the tasks after this
                            // one do not run once the dialog appears.
                            dialog.setmListener(new RecruitPlatformDialog.OnClickListener() {
                                @Override
                                public void onClick(AppCompatDialog appCompatDialog) {
                                    appCompatDialog.dismiss();
                                }
                            });
                            dialog.show();
                        }

                    }

                    @Override
                    public void onFail(PlatformADResult platformADResult) {
                        super.onFail(platformADResult);
                        mNext.onNext(PlatformDialogTast.class);
                    }

                    @Override
                    public void noNet(HttpErrorProxy httpErrorProxy) {
                        super.noNet(httpErrorProxy);
                        mNext.onNext(PlatformDialogTast.class);
                    }
                });
    }
}
