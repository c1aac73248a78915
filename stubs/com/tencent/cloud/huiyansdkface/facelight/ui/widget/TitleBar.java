// Stand-in for the Tencent face verify SDK's title bar view (com.tencent.cloud.huiyansdkface): an
// empty bar.
package com.tencent.cloud.huiyansdkface.facelight.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TitleBar extends RelativeLayout {

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
