/*
 * On success it delivers a string array, and on failure the email URL.
 */
package com.calrero.recruit.view;

public interface IUploadPhotoEmailView {
    void onLoadSuccess(String[] s);

    void onLoadFailure(String emailUrl);
}
