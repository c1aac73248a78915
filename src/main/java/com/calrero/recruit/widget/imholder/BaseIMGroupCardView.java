/*
 * Adds nothing to BaseIMCardView: the constructor only forwards Context and item view, and
 * subclasses inherit every helper unchanged.
 */
package com.calrero.recruit.widget.imholder;

import android.content.Context;
import android.view.View;

import com.calrero.recruit.bean.imdata.IMCard;

public abstract class BaseIMGroupCardView<T extends IMCard> extends BaseIMCardView<T> {

    public BaseIMGroupCardView(Context pContext, View itemView) {
        super(pContext, itemView);
    }
}
