/*
 * Callbacks for a settings screen: show a cache-size string, and show or hide a view picked by its
 * ID.
 */
package com.calrero.recruit.view.search;

public interface ISettingView {

	void cacheSize(String size);

	void setViewVisible(int viewID, boolean isVisible);
}
