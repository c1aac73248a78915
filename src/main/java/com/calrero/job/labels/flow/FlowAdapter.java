/*
 * Abstract source of label count, text and selection state.
 */
package com.calrero.job.labels.flow;

abstract public class FlowAdapter {

    public abstract int getLabelSize();

    public abstract String getLabelText(int index);

    public abstract boolean isSelectLabel(int index);

}
