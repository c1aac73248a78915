/*
 * Callback interface with one method that receives a Request.
 */
package com.ellaria.analytics.request.inter;

public interface UploadCallback {

    void onUploadSuccess(Request request);
}
