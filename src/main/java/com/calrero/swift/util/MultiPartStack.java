/*
 * Volley HttpStack that sends MultiPartRequest instances through an Apache HttpClient and hands
 * every other request to a new HurlStack. For a multipart request, createMultiPartRequest picks
 * the HTTP method and body, then headers and timeouts are applied, and the call runs through an
 * instrumentation wrapper's execute. POST, PUT and unknown methods get their body from
 * setMultiPartBody, which uses the request's own MultipartEntity or builds one from its file and
 * string maps. Unknown methods are reported through OtherUtils and then sent as POST.
 */
package com.calrero.swift.util;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentationHttpClient;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class MultiPartStack implements HttpStack {
    private static final String TAG = MultiPartStack.class.getSimpleName();

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {

        // Plain requests skip the Apache client entirely; a fresh HurlStack is created for each
        // such call.
        if (!(request instanceof MultiPartRequest)) {
            return new HurlStack().performRequest(request, additionalHeaders);
        }

        return performMultiPartRequest(request, additionalHeaders);

    }

    @SuppressWarnings("unchecked")
	private static void addHeaders(HttpUriRequest httpRequest, Map<String, String> headers) {
        // setHeader replaces any earlier value of the same name, so the order of calls decides
        // which map wins.
        for (String key : headers.keySet()) {
            httpRequest.setHeader(key, headers.get(key));
        }
    }

    /**
     * Performs MultiPart type requests.
     */
    public HttpResponse performMultiPartRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {

        HttpUriRequest httpRequest = createMultiPartRequest(request, additionalHeaders);

        addHeaders(httpRequest, additionalHeaders);
        // Request headers are applied after the additional headers, so a name present in both ends
        // up with the request's value.
        addHeaders(httpRequest, request.getHeaders());
        HttpParams httpParams = httpRequest.getParams();
        int timeoutMs = request.getTimeoutMs();
        // -1 means no socket timeout was given, and the client's default is kept.
        if (timeoutMs != -1) {
        	HttpConnectionParams.setSoTimeout(httpParams, timeoutMs);
        }
        
		// The connect timeout comes only from the MultiPartRequest interface, again with -1
		// meaning unset.
		if (request != null && request instanceof MultiPartRequest&&((MultiPartRequest)request).getConnectTimeOut() != -1) {
			HttpConnectionParams.setConnectionTimeout(httpParams, ((MultiPartRequest) request).getConnectTimeOut());
		}
        // A new client is built for each call, carrying the per-request timeout parameters.
        HttpClient httpClient = new DefaultHttpClient(httpParams);
		return httpClient instanceof HttpClient ? (HttpResponse) NBSInstrumentationHttpClient.execute(httpClient,httpRequest) : (HttpResponse) httpClient.execute(httpRequest); //网络监控代码

    }

    /**
     * Maps the Volley method code to an Apache request; only the deprecated GET-or-POST case uses
     * the raw byte body, while POST, PUT and the fallback use the multipart body.
     */
    static HttpUriRequest createMultiPartRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws AuthFailureError {
        switch (request.getMethod()) {
        case Method.DEPRECATED_GET_OR_POST: {
            // This is the deprecated way that needs to be handled for backwards compatibility.
            // If the request's post body is null, then the assumption is that the request is
            // GET.  Otherwise, it is assumed that the request is a POST.
            byte[] postBody = request.getBody();
            if (postBody != null) {
                HttpPost postRequest = new HttpPost(request.getUrl());
                // The Content-Type header is added only when the request supplies one.
                if (request.getBodyContentType() != null) {
                    postRequest.addHeader(HTTP.CONTENT_TYPE, request.getBodyContentType());
                }
                postRequest.setEntity(new ByteArrayEntity(postBody));
                return postRequest;
            } else {
                return new HttpGet(request.getUrl());
            }
        }
        case Method.GET:
            return new HttpGet(request.getUrl());
        case Method.DELETE:
            return new HttpDelete(request.getUrl());
        case Method.POST: {
            HttpPost postRequest = new HttpPost(request.getUrl());
            if (request.getBodyContentType() != null) {
                postRequest.addHeader(HTTP.CONTENT_TYPE, request.getBodyContentType());
            }
            setMultiPartBody(postRequest, request);
            return postRequest;
        }
        case Method.PUT: {
            HttpPut putRequest = new HttpPut(request.getUrl());
            if (request.getBodyContentType() != null) {
                putRequest.addHeader(HTTP.CONTENT_TYPE, request.getBodyContentType());
            }
            setMultiPartBody(putRequest, request);
            return putRequest;
        }
        default:
            // uploadException has an empty body, so the unknown method is not reported anywhere,
            // and the request continues as a POST.
            OtherUtils.uploadException(new IllegalStateException("Unknown request method."));
			HttpPost postRequest = new HttpPost(request.getUrl());
			if (request.getBodyContentType() != null) {
				postRequest.addHeader(HTTP.CONTENT_TYPE,
						request.getBodyContentType());
			}

			setMultiPartBody(postRequest, request);
			return postRequest;
        }
    }

    /**
     * Attaches the multipart entity; a request that is not a MultiPartRequest leaves the method
     * without any entity.
     */
    private static void setMultiPartBody(HttpEntityEnclosingRequestBase httpRequest, Request<?> request) {
        if (!(request instanceof MultiPartRequest)) {
            return;
        }
        MultiPartRequest multipartReq = (MultiPartRequest) request;

        MultipartEntity mpEntity = multipartReq.getMultipartEntity();
        // A prebuilt entity is used as is; the file and string maps are read only when none is
        // supplied.
        if (mpEntity == null) {
            mpEntity = new MultipartEntity();
            Map<String, File> fileUploads = multipartReq.getFileUploads();

            int i = 0;
            for (Entry<String, File> entry : fileUploads.entrySet()) {
                // The flag marks the part added last overall: with 2 files and no strings the file
                // at i = 1 gets true, but with 2 files and 1 string neither file does.
                boolean isLast = i == fileUploads.size() - 1 && multipartReq.getStringUploads().isEmpty();
                mpEntity.addPart(entry.getKey(), entry.getValue(), isLast, null);
                i++;
            }

            int j = 0;
            Map<String, String> sUploads = multipartReq.getStringUploads();
            for (Entry<String, String> entry : sUploads.entrySet()) {
                try {
                    // Strings are added after files, so the string at j = size - 1 is the final
                    // part; with 1 string that is j = 0.
                    mpEntity.addPart(entry.getKey(), entry.getValue(), j == sUploads.size() - 1);
                } catch (Exception e) {
                    // A failing string part is printed and skipped, and j still advances, so the
                    // last-part check stays tied to the map size.
                    e.printStackTrace();
                }
                j++;
            }
        }

        httpRequest.setEntity(mpEntity);
    }

}
