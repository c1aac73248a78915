/*
 * Callback that receives the current red point count for a tag, or a group's summed total.
 */
package com.calrero.recruit.util.redpoint;

public  interface RedPointListener {

    void onPointChange(int count );
}
