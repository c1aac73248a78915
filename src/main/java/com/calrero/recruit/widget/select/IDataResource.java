/*
 * Data source that delivers its results through the passed IRequestComplete callback.
 */
package com.calrero.recruit.widget.select;

public interface IDataResource {

    void getData(IRequestComplete requestListener);
}
