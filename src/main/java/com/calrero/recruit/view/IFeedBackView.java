/*
 * Feedback screen contract that inherits the status and base methods through ILPBaseView and
 * reports image uploads and submission.
 */
package com.calrero.recruit.view;

import android.content.Context;

import java.util.List;

public interface IFeedBackView extends ILPBaseView {

    int source();

    Context getContext();

    void onUploadImageSuccess(List<String> images);

    void onCommitSuccess();
}
