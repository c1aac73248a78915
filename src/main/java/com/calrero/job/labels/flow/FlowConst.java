/*
 * Default text colours, parsed once from fixed hex strings into opaque ARGB ints, and default
 * drawable resource ids for unselected and selected labels.
 */
package com.calrero.job.labels.flow;

import android.graphics.Color;

import com.calrero.job.labels.R;

public class FlowConst {

    public final static int DEFAULT_LABEL_TEXT_COLOR = Color.parseColor("#333333");

    public final static int DEFAULT_LABEL_SELECT_TEXT_COLOR = Color.parseColor("#0058FF");

    public final static int DEFAULT_LABEL_BACKGROUND = R.drawable.position_label_default_bg;

    public final static int DEFAULT_LABEL_SELECT_BACKGROUND = R.drawable.position_label_select_bg;


}
