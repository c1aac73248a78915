/*
 * Asks the server whether a business-license supplement tip should be shown, and if so displays a
 * one-button dialog built from the response data. Null data, show set to false, a failed request
 * and no network each hand control on by calling onNext with this class. When the dialog is shown,
 * nothing here calls onNext, so the task chain does not advance from this task.
 */
package com.calrero.recruit.util.dialogtask;

import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.calrero.recruit.dialog.BaseOneButtonCloseDialog;
import com.calrero.recruit.net.result.LicenseSupplementTipResult;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RecruitBrowserUtils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

/**
 * 营业执照补充提示弹框
 */
public class UploadBusinessLicenseTask extends BaseTask {

    public UploadBusinessLicenseTask(FragmentActivity context, ITaskNext next) {
        super(context, next);
    }

    @Override
    void onStart() {
        request();
    }

    private void request() {
        // The request carries no parameters. The response is parsed into
        // LicenseSupplementTipResult through the clazz call.
        new ENet<LicenseSupplementTipResult>(mContext)
                .url("/api/com.calrero.comp.supplement.get-supplement-tip4userc")
                .clazz(LicenseSupplementTipResult.class)
                .doRequest(new INet.RequestCallBack<LicenseSupplementTipResult>() {
                    @Override
                    public void onSuccess(LicenseSupplementTipResult result) {
                        // A missing data object is treated the same as show being false.
                        if (result.data != null && result.data.show) {
                            showDialog(result.data);
                        } else {
                            mNext.onNext(UploadBusinessLicenseTask.class);
                        }
                    }

                    @Override
                    public void onFail(LicenseSupplementTipResult result) {
                        // Keeps the callback's inherited failure handling and then advances the
                        // chain, so a server error never blocks later tasks.
                        super.onFail(result);
                        mNext.onNext(UploadBusinessLicenseTask.class);
                    }

                    @Override
                    public void noNet(HttpErrorProxy errorProxy) {
                        // With no network, this callback skips the inherited handling and only
                        // advances the chain.
                        mNext.onNext(UploadBusinessLicenseTask.class);
                    }
                });
    }


    private void showDialog(LicenseSupplementTipResult.Data data) {
        final BaseOneButtonCloseDialog dialog = new BaseOneButtonCloseDialog(mContext);
        // The close button appears only when showCloseBtn is set. Its listener only dismisses the
        // dialog and does not open the link.
        if (data.showCloseBtn) {
            dialog.showCloseButton(true);
            dialog.setCloseListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {
            dialog.showCloseButton(false);
        }
        dialog.setConnect(data.content);
        // The title is set only for non-empty text, so otherwise the dialog keeps its own default
        // title.
        if (!TextUtils.isEmpty(data.titleText)) {
            dialog.setTitleStr(data.titleText);
        }
        dialog.setButton(data.btnText);
        dialog.setAction(new BaseOneButtonCloseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface) {
                // The link is opened through the in-app URI handler only when it is non-empty. The
                // dialog is dismissed either way.
                if (!TextUtils.isEmpty(data.link)) {
                    RecruitBrowserUtils.handRecruitInnerUri(mContext, Uri.parse(data.link));
                }
                dialogInterface.dismiss();
            }
        });
        // Touching outside does not close the dialog, so the user must use the action button or
        // the optional close button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
