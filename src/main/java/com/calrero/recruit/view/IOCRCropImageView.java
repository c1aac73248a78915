/*
 * OCR crop screen contract with the ILPBaseView status methods: image upload and recognition each
 * report a list of strings on success or a message on failure.
 */
package com.calrero.recruit.view;

import android.content.Context;

import java.util.List;

public interface IOCRCropImageView extends ILPBaseView {


    Context getContext();

    void onUploadSuccess(List<String> images);

    void onUploadFail(String msg);

    void onDistinguishSuccess(List<String> map);

    void onDistinguishFail(String msg);
}
