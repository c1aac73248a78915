/*
 * Renders one push banner: createView first, then inflateData with its model.
 */
package com.calrero.recruit.util.push;

import android.content.Context;
import android.view.View;

public interface IPushWindowView {

    View createView(Context context);

    void inflateData(IPushModel model);
}
