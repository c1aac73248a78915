/*
 * Empty type passed to every load-more callback to identify its container.
 */
package com.ellaria.ui.ptr.loadmore;

public interface LoadMoreContainer {
}
