/*
 * Manages remarks on one resume: paged loading, adding, deleting and copying remark text. setResId
 * stores the resume id, and loadData and createNewRemarks read it, so it must be set before either
 * is called; deleteRemarks uses the bean's own id instead. Of the network calls, only loading
 * reports failures to the view.
 */
package com.calrero.recruit.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.calrero.recruit.net.param.ResumeAddRemarksParam;
import com.calrero.recruit.net.param.ResumeDeleteRemarksParam;
import com.calrero.recruit.net.param.ResumeRemarksParam;
import com.calrero.recruit.net.result.ResumeRemarksResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IResumeRemarksView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.toast.LPToast;

public class ResumeRemarksPresenter {

    /**
     * Server error code under which a failed delete is still reported to the view as successful.
     */
    private static final String ERR_CODE_12001 = "12001";

    private String mResId;
    private IResumeRemarksView mView;

    public ResumeRemarksPresenter(IResumeRemarksView view) {
        this.mView = view;
    }

    /**
     * Loads one page of remarks with setShowToast(false). Success with data passes the list and
     * the hasNext flag. Success without data, and a failure, both pass the server message to
     * loadDataError. No network passes a fixed message to loadDataNoNet.
     */
    public void loadData(Context context, int page) {
        new ENet<ResumeRemarksResult>(context)
                .param(new ResumeRemarksParam(mResId, page))
                .url("/api/com.calrero.rresume.usere.app.comment.get-comment-list.v2")
                .setShowToast(false)
                .doRequest(new INet.RequestCallBack<ResumeRemarksResult>() {
                    @Override
                    public void onSuccess(ResumeRemarksResult result) {
                        if (result.data != null) {
                            mView.loadDataSuccess(result.data.list, result.data.hasNext);
                        } else {
                            mView.loadDataError(result.msg);
                        }
                    }

                    @Override
                    public void onFail(ResumeRemarksResult result) {
                        super.onFail(result);
                        mView.loadDataError(result.msg);
                    }

                    @Override
                    public void noNet(HttpErrorProxy proxy) {
                        super.noNet(proxy);
                        mView.loadDataNoNet("网络异常，请稍后再试");
                    }
                });
    }

    /**
     * Saves a new remark for the current resume with the given content and time value. The view is
     * told only on success.
     */
    public void createNewRemarks(Context context, String content, long time) {
        new ENet<BaseResult>(context)
                .param(new ResumeAddRemarksParam(mResId, content, time))
                .url("/api/com.calrero.rresume.usere.app.comment.save-comment")
                .doRequest(new INet.RequestCallBack<BaseResult>() {

                    @Override
                    public void onSuccess(BaseResult result) {
                        mView.sendRemarkSuccess();
                    }
                });
    }

    public void deleteRemarks(Context context, final ResumeRemarksResult.ResumeRemarkBean bean) {
        new ENet<BaseResult>(context)
                .param(new ResumeDeleteRemarksParam(bean.id))
                .url("/api/com.calrero.rresume.app.usere.comment.delete-comment")
                .doRequest(new INet.RequestCallBack<BaseResult>() {

                    @Override
                    public void onSuccess(BaseResult result) {
                        mView.deleteRemarkSuccess(bean);
                    }

                    // A failure whose code equals ERR_CODE_12001 removes the remark from the view
                    // just as a success does. Any other code leaves the view untouched.
                    @Override
                    public void onFail(BaseResult result) {
                        super.onFail(result);
                        if (ERR_CODE_12001.equals(result.code)) {
                            mView.deleteRemarkSuccess(bean);
                        }
                    }
                });
    }

    public void setResId(String resId) {
        this.mResId = resId;
    }

    /**
     * Places content on the system clipboard as plain text with no label and confirms with a
     * toast; no network call is involved.
     */
    public void copyContentToClipboard(Context context, String content) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cd = ClipData.newPlainText(null, content);
        cmb.setPrimaryClip(cd);
        LPToast.normal("复制成功");
    }
}
