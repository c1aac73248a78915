/*
 * Contract for item count, view creation and binding that an adapter delegates to.
 */
package com.ellaria.area.inter;

import android.content.Context;
import android.view.View;

public interface ItemConvert<V extends View> {
    int getCount();
    void onBindView(int position,V view);
    V onGetView(Context context);
}
