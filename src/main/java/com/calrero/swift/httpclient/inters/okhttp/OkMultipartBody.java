/*
 * Collects form fields, files and byte arrays into an OkHttp multipart/form-data body, then wraps
 * the built body in ExMultipartBody, passing along an upload progress listener if one was set.
 */
package com.calrero.swift.httpclient.inters.okhttp;

import com.calrero.swift.httpclient.inters.UploadProgressListener;
import com.calrero.swift.util.StringUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class OkMultipartBody {
    private String DefaultType = "multipart/form-data; charset=UTF-8";
    private final MultipartBody.Builder builder = new MultipartBody.Builder();
    private UploadProgressListener mProgressListener;

    public OkMultipartBody() {
        builder.setType(MediaType.parse(DefaultType));
    }

    /**
     * Builds from every part added so far, and hands over the listener only when one was set.
     * OkHttp's builder throws if no part was ever added.
     */
    public ExMultipartBody getMultipartBody() {
        if (mProgressListener != null) {
           return new ExMultipartBody(builder.build(), mProgressListener);
        } else {
            return new ExMultipartBody(builder.build());
        }

    }

    public void addUploadProgressListener(UploadProgressListener progressListener) {
        mProgressListener = progressListener;
    }

    public void addPart(String key, String value) {
        addPart(key, value, (String) null, (File) null, (byte[]) null);
    }

    public void addPart(String key, String fileName, File file) {
        addPart(key, (String) null, fileName, file, (byte[]) null);
    }

    public void addPart(String key, String fileName, byte[] bytes) {
        addPart(key, (String) null, fileName, (File) null, bytes);
    }

    /**
     * Takes one source, in the order file, bytes, then text value: a file or bytes becomes an
     * octet-stream part and the value a text/plain part. When all three are null, or the value is
     * blank, nothing is added, so that key is simply absent from the body.
     */
    public void addPart(String key, String value, String fileName, File file, byte[] bytes) {
        if (file != null) {
            builder.addPart(MultipartBody.Part.createFormData(key, fileName, RequestBody.create(MediaType.parse("application/octet-stream; charset=utf-8"), file)));
        } else if (bytes != null) {
            builder.addPart(MultipartBody.Part.createFormData(key, fileName, RequestBody.create(MediaType.parse("application/octet-stream; charset=utf-8"), bytes)));
        } else if (!StringUtils.isBlank(value)) {
            builder.addPart(MultipartBody.Part.createFormData(key,fileName, RequestBody.create(MediaType.parse("text/plain; charset=UTF-8"), value)));
        }
    }

    public void addPart(File file) {
        // The file's own name serves as both the form field name and the uploaded file name.
        addPart(file.getName(), (String) null, file.getName(), file, (byte[]) null);
    }

    /**
     * 自定义
     *
     * @param body
     */
    public void addPart(RequestBody body) {
        builder.addPart(body);
    }
}
