/*
 * Callbacks for image upload results as URL lists and recognition results as tab lists, each with
 * a failure message.
 */
package com.calrero.apply.inter.view.recruitment;

import com.calrero.apply.inter.view.ILPBaseView;

import java.util.List;

public interface IOCRCropImageView extends ILPBaseView {
    void onUploadSuccess(List<String> imageUrl);

    void onDistinguishSuccess(List<String> tabs);

    void onUploadFail(String msg);

    void onDistinguishFail(String msg);
}
