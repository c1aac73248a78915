// Stand-in for the Tingyun APM agent (com.networkbench): the agent's entry point. Nothing is collected
// or reported: the builder chain only carries the settings to start(), which does nothing.
package com.networkbench.agent.impl;

import android.content.Context;

public class NBSAppAgent {
    private final String licenseKey;
    private boolean locationServiceEnabled;
    private boolean onlyMainProcEnabled;

    private NBSAppAgent(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public static NBSAppAgent setLicenseKey(String key) {
        return new NBSAppAgent(key);
    }

    public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
        locationServiceEnabled = enabled;
        return this;
    }

    public NBSAppAgent withOnlyMainProcEnabled(boolean enabled) {
        onlyMainProcEnabled = enabled;
        return this;
    }

    public void start(Context context) {
    }

    public static void setUserIdentifier(String id) {
    }

    public static void onEvent(String event) {
    }
}
