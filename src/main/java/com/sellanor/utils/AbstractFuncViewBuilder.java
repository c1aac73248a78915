/*
 * Shared state for builders of the function panel: the keyboard, item list, listeners, context and
 * label defaults set by init. The constructor stores context and keyBoard before it calls init, so
 * an overriding init can read context.
 */
package com.sellanor.utils;

import android.content.Context;
import android.graphics.Color;

import com.sellanor.XhsEmoticonsKeyBoard;
import com.sellanor.common.data.FuncViewBean;

import java.util.List;

public abstract class AbstractFuncViewBuilder<E extends AbstractFuncViewBuilder> {
    protected XhsEmoticonsKeyBoard keyBoard;
    protected List<FuncViewBean> showResList;
    protected FuncViewBuilder.OnFuncViewItemClickListener listener;
    protected FuncViewBuilder.OnFuncItemConvertListener convertListener;
    protected Context context;
    protected int color;
    protected int size;
    /**
     * FuncViewBuilder passes this to each grid as its column value and doubles it to get the
     * number of items per page.
     */
    protected int clos;

    public AbstractFuncViewBuilder(Context context, XhsEmoticonsKeyBoard keyBoard) {
        this.context = context;
        this.keyBoard = keyBoard;
        init();
    }

    protected void init() {
        // Defaults are label text size 12 and 4 for clos; subclasses extend init to add their own
        // values.
        color = Color.parseColor("#617185");
        size = 12;
        clos = 4;
    }
}
