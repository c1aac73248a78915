/*
 * Profile page contract: callers push the name, photo, position, check and dialog states and
 * toasts into it, and read its Activity through getActivitys.
 */
package com.calrero.recruit.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

public interface IMyInfoPageView {
    void showMyPictureToast();

    void showWX(String toast);

    void showMyPositionToast();

    void showUserName(String name);

    void showPhoto(String fileUrl);

    /**
     * The flag marks whether there is no position status to show.
     */
    void showPositionStatus(boolean noStatus);

    void setBitmap(Bitmap bit);

    void showToast(String msg);

    void checkSuccess();

    /**
     * The position arrives as a JSON string that the view reads.
     */
    void showPosition(String movePostJson);

    Activity getActivitys();

    void setDialogStyle(int type);

    void showNewCheck(boolean isNewcheck, boolean canShare);

    void isShowNameLeftP(boolean flag);

    void showNoNet();

    /**
     * Reports whether the photo pick worked, along with the Uri it produced.
     */
    void onPickPhotoFinish(boolean b, Uri uri);
}
