/*
 * A placeholder convert with no items and no state, shared through a single instance.
 */
package com.ellaria.function.position.convert;

import android.content.Context;
import android.view.View;

/** The convert of a list that shows nothing yet. */
public class LPPositionEmptyItemConvert implements LPPositionItemConvert<View> {
    /**
     * The private constructor keeps this the only instance, which works because the convert holds
     * no state.
     */
    public static final LPPositionEmptyItemConvert INSTANCE = new LPPositionEmptyItemConvert();

    private LPPositionEmptyItemConvert() {
    }

    @Override
    public View onGetView(Context context, int viewType) {
        // A bare View keeps the result non-null if a caller still asks for one.
        return new View(context);
    }

    @Override
    public void onBindView(int position, View itemView) {
    }

    @Override
    public int getCount() {
        return 0;
    }
}
