/*
 * Wraps an OkHttp client so that response downloads report progress. A network interceptor swaps
 * each response body for a wrapper whose source calls the listener after every read. The wrapper
 * delegates content type and length to the original body.
 */
package com.calrero.speedlib.helper;

import com.calrero.speedlib.listener.ProgressListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public class ProgressHelper {

    /**
     * A client like the given one whose response bodies report each read to listener as
     * (bytes of this read, content length, done).
     */
    public static OkHttpClient addProgressResponseListener(OkHttpClient client, final ProgressListener listener) {
        // newBuilder shares the original client's pool and settings and leaves that client
        // unchanged. Network interceptors are not run for responses served from the cache, so
        // those report no progress.
        return client.newBuilder().addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
            }
        }).build();
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final ProgressListener listener;
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The source is built once, on the first call, so repeated source() calls share one
            // buffered stream and no read is counted twice.
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        // The listener gets the bytes of this read, not a running total. For
                        // example, reads of 8192 and then end-of-stream report (8192, len, false)
                        // and then (0, len, true). len is -1 when the length is unknown.
                        long read = super.read(sink, byteCount);
                        listener.onProgress(read == -1 ? 0 : read, body.contentLength(), read == -1);
                        return read;
                    }
                });
            }
            return source;
        }
    }
}
