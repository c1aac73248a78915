// Stand-in for the JD Pay SDK's request factory (RequestFactory): builds the OkHttp request of one
// API call; its id names that call.
package com.jdpaysdk.author.http.call;

import com.jdpaysdk.author.http.callback.RequestCallback2;

import okhttp3.Request;

public interface RequestFactory {

    Request generateRequest(RequestCallback2 callback2);

    String getId();
}
