/*
 * Feedback screen callbacks on ILPBaseView: the uploaded screenshots as a string list, and commit
 * success.
 */
package com.calrero.apply.inter.view;

import java.util.List;

public interface IFeedBackView extends ILPBaseView {
    /**
     * 上传反馈截图成功
     *
     */
    void onUploadImageSuccess(List<String> list);

    /**
     * 提交成功
     */
    void onCommitSuccess();
}
