/*
 * A LinearLayout whose click listener is also installed on its first child, so taps that land on
 * that child reach the same handler as taps on the parent.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.calrero.recruit.R;

public class ImageButtonParent extends LinearLayout {
    public ImageButtonParent(Context context) {
        super(context);
    }

    public ImageButtonParent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageButtonParent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        if (getChildAt(0)!=null)
            getChildAt(0).setOnClickListener(l);
        else {
            // When there is no child at index 0, the listener goes instead to the view with id
            // share_image found in this layout's hierarchy.
            findViewById(R.id.share_image).setOnClickListener(l);
        }

    }

}
