package com.calrero.red.observer;

/**
 * Gets the data of a red-point request.
 */
public interface RedPointModelListener<T> {
    void success(T data);
}
