package com.ellaria.function.position.convert;

import android.content.Context;
import android.view.View;

/**
 * Makes and binds the item views of a position list.
 */
public interface LPPositionItemConvert<V extends View> {
    V onGetView(Context context, int viewType);

    void onBindView(int position, V itemView);

    int getCount();

    default int getType(int position) {
        return 0;
    }
}
