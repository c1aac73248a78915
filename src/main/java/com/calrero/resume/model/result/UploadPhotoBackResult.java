/*
 * A result built locally from a photo string; it has no no-argument constructor.
 */
package com.calrero.resume.model.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class UploadPhotoBackResult extends BaseResult {

    public String photo;


    public UploadPhotoBackResult(String photo) {

        this.photo = photo;

    }

}
