package com.calrero.recruit.base.framework;

/**
 * the model to get data,and do any business Logic
 */
public interface Model {

    long getModelKeyCode();

    Model setModelKeyCode(long keyCode);

    void drop();

    boolean isDropped();

    /**
     * When true, a presenter drops this model as its view is dropped.
     */
    boolean isAutoDrop();

}
