/*
 * Callbacks a flow sends for each step it presents and when it ends, naturally or forced.
 */
package com.calrero.resume.process;

public interface ProcessListener {
    void onProcess(ProcessDataProvider provider);
    void onProcessEnd(int token, boolean isForce, ProcessEndData data);
}
