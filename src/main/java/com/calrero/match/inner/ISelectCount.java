/*
 * Reports how many tags are selected; the adapter passes it to every tag's click handler.
 */
package com.calrero.match.inner;

public interface ISelectCount {
    int getSelectCount();
}
