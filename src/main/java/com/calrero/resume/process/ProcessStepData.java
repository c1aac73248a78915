/*
 * Position of one flow item, zero-based: stepIndex of stepSum within its type group, processIndex
 * of processSum across the whole flow. For example, the second of two type 2 items in a three-item
 * flow is step 1 of 2 and process 2 of 3.
 */
package com.calrero.resume.process;

import java.io.Serializable;

/**
 * 流程步骤的数据
 */
public class ProcessStepData implements Serializable {
    private final int stepIndex;
    private final int stepSum;
    private final int processIndex;
    private final int processSum;

    public ProcessStepData(int stepIndex, int stepSum, int processIndex, int processSum) {
        this.stepIndex = stepIndex;
        this.stepSum = stepSum;
        this.processIndex = processIndex;
        this.processSum = processSum;
    }

    public int getProcessIndex() {
        return processIndex;
    }

    public int getProcessSum() {
        return processSum;
    }
}
