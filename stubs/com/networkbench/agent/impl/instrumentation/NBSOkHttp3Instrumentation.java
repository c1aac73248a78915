// Stand-in for the Tingyun APM agent (com.networkbench): adds its interceptors to OkHttp. Here it only builds the client.
package com.networkbench.agent.impl.instrumentation;

import okhttp3.OkHttpClient;

public class NBSOkHttp3Instrumentation {

    public static OkHttpClient builderInit(OkHttpClient.Builder builder) {
        return builder.build();
    }
}
