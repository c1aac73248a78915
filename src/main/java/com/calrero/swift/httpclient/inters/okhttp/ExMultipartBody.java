/*
 * Wraps a multipart body so that, while OkHttp writes it, an optional listener receives the total
 * length and the running byte count, followed by a success call or, on IOException, a failure
 * call.
 */
package com.calrero.swift.httpclient.inters.okhttp;

import com.calrero.swift.httpclient.inters.UploadProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 自定义带进度的请求体
 */
public class ExMultipartBody extends RequestBody {

    private final RequestBody mRequestBody;
    /**
     * Kept across writeTo calls and not reset, so a second write of the same body keeps counting
     * from the first total.
     */
    private int mCurrentLength;
    private UploadProgressListener mProgressListener;

    public ExMultipartBody(MultipartBody body) {
        mRequestBody = body;
    }

    public ExMultipartBody(MultipartBody body,UploadProgressListener listener) {
        mRequestBody = body;
        mProgressListener = listener;
    }

    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mRequestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        try {
            // OkHttp reports -1 here when a part's length is unknown, and that value is passed to
            // the listener unchanged.
            final long contentLength = contentLength();
            BufferedSink mSink = Okio.buffer(new ForwardingSink(sink) {
                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Progress is reported before the bytes are forwarded to the real sink.
                    mCurrentLength += byteCount;
                    if (mProgressListener != null) {
                        mProgressListener.onProgress(contentLength, mCurrentLength);
                    }
                    super.write(source, byteCount);
                }
            });
            mRequestBody.writeTo(mSink);
            // Flushing pushes bytes still held in the wrapper buffer through the counting sink, so
            // progress is complete before success is reported.
            mSink.flush();
            if(mProgressListener != null){
                mProgressListener.onUploadSuccess();
            }
        } catch (IOException e) {
            if(mProgressListener != null){
                mProgressListener.onUploadFailed(e);
            }
            // Rethrown so OkHttp still sees the failure after the listener is told.
            throw e;
        }
    }

}
