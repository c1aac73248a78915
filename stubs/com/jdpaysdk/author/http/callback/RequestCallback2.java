// Stand-in for the JD Pay SDK's request callback (RequestCallback2): an OkHttp callback that is also
// told the request once it is built, with the id of the factory that built it.
package com.jdpaysdk.author.http.callback;

import okhttp3.Callback;
import okhttp3.Request;

public interface RequestCallback2 extends Callback {

    void onRequestBuilt(Request request, String id);
}
