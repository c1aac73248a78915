// Stand-in for the Tingyun APM agent (com.networkbench): a trace record, held in the woven _nbs_trace fields.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
