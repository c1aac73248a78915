/*
 * Single-method callback that passes the tapped item, typed as T, to a listener.
 */
package com.calrero.apply.activity.choice;

public interface CheckCallback<T> {
    void onClick(T t);
}
