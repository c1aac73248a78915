/*
 * Shared ItemConvert with no rows: its count is zero, binding does nothing and onGetView returns
 * null.
 */
package com.ellaria.area.inter;

import android.content.Context;
import android.view.View;

public final class EmptyItemConvert implements ItemConvert<View> {
    public static EmptyItemConvert INSTANCE =new EmptyItemConvert();
    private EmptyItemConvert(){}

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public void onBindView(int position, View view) {

    }

    @Override
    public View onGetView(Context context) {
        return null;
    }
}
