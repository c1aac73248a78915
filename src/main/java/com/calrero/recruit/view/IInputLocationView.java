/*
 * Reports the point of interest picked from location input, together with a text value.
 */
package com.calrero.recruit.view;

import com.amap.api.services.core.PoiItem;

public interface IInputLocationView {
    void selectComplete(PoiItem poiItem, String data);
}
