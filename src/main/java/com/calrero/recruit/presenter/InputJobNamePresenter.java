/*
 * Sends job-title input to the server for two purposes: loadHint fetches name suggestions for
 * partial input, and checkInput validates a finished title. A passed check hands the same string
 * back to the view's checkSuccess. A failed check is shown either as a dialog or as a toast,
 * depending on the error code.
 */
package com.calrero.recruit.presenter;

import android.app.Activity;
import android.content.Context;

import com.calrero.recruit.net.param.InputCheck;
import com.calrero.recruit.net.param.InputHintParam;
import com.calrero.recruit.net.result.InputHintSuggest;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.InputJobNameView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.toast.LPToast;
import com.ellaria.uicomponent.widget.dialog.LPCommonDialogListener;
import com.ellaria.uicomponent.widget.dialog.LPTenoCommonDialog;

/**
 * 输入岗位名称
 *
 */
public class InputJobNamePresenter{
    private final Context mContext;
    private final InputJobNameView mView;
    /**
     * The context is later cast to Activity to show the error dialog, so it must be an Activity
     * whenever checkInput can fail.
     */
    public InputJobNamePresenter(Context context, InputJobNameView view) {
        this.mContext = context;
        this.mView = view;
    }
    /**
     * Input must not be null, because toString is called on it. Only a successful response reaches
     * the view, which receives the response's data.
     */
    public void loadHint(CharSequence input) {
        new ENet<InputHintSuggest>(mContext)
                .url("/api/com.calrero.job.zzapp.suggest-job-names")
                .param(new InputHintParam(input.toString()))
                .clazz(InputHintSuggest.class)
                .doRequest(new INet.RequestCallBack<InputHintSuggest>() {
                    @Override
                    public void onSuccess(InputHintSuggest result) {
                        mView.loadHintComplete(result.data);
                    }
                });
    }

    public void checkInput(final String input) {
        // No clazz call is made here; the callback is typed on the generic BaseResult.
        new ENet<>(mContext).url("/api/com.calrero.job.zzapp.job-title-check")
                .param(new InputCheck(input, "1"))
                .setShowToast(false)
                .doRequest(new INet.RequestCallBack<BaseResult>() {

                    @Override
                    public void onSuccess(BaseResult result) {
                        // The final parameter is captured, so the view learns exactly which title
                        // passed.
                        mView.checkSuccess(input);
                    }

                    @Override
                    public void onFail(BaseResult errorBean) {
                        super.onFail(errorBean);
                        // Error code 5448 is shown in a dialog with the server's message. Any
                        // other non-null failure is shown as a toast, and a null errorBean shows
                        // nothing.
                        if (errorBean != null && "5448".equals(errorBean.code)) {
                            checkError(errorBean.msg);
                        } else if (errorBean != null) {
                            LPToast.normal(errorBean.msg);
                        }
                    }
                });
    }

    /**
     * Builds a one-button dialog whose left button has no action and whose right button only
     * dismisses it.
     */
    private void checkError(String errorMsg) {
        new LPTenoCommonDialog.Builder()
                .setContent(errorMsg)
                .setRightBtnText("我知道了")
                .setListener(new LPCommonDialogListener() {
                    @Override
                    public void onLeftBtnClick(LPTenoCommonDialog dialog) {
                    }

                    @Override
                    public void onRightBtnClick(LPTenoCommonDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show((Activity) mContext);
    }
}
