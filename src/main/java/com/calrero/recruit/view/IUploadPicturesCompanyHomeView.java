/*
 * Callbacks a picture-upload screen gives its presenter: cropping at a given aspect ratio,
 * preview, storage and permission prompts, save state and errors.
 */
package com.calrero.recruit.view;

import android.app.Activity;
import android.net.Uri;

import java.util.List;

public interface IUploadPicturesCompanyHomeView {

	void showCutPicture(Uri data, int aspectX, int aspectY);

	void showSquare(String filePath);

	Activity getActivityView();

	void tipInputSdcard();

	void closeActivity(String filePath);

	void canSave(boolean isCanSave);

	void showHttpError();

    void showAlwaysDeniedPermissionDialog(List<String> mPermissionList);

}
