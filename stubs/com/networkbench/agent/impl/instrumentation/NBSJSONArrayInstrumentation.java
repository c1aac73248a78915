// Stand-in for the Tingyun APM agent (com.networkbench): timed JSONArray serialisation. Passes through.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONArray;

public class NBSJSONArrayInstrumentation {

    public static String toString(JSONArray array) {
        return array.toString();
    }
}
