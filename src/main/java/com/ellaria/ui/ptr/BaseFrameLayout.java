/*
 * Base for pull-to-refresh frames that get a typed header once from the subclass and expose it
 * through getHeader.
 */
package com.ellaria.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;

import com.ellaria.ui.ptr.header.BaseHeader;

public abstract class BaseFrameLayout<T extends BaseHeader> extends PtrFrameLayout {
    private T header;

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseFrameLayout(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Called from both constructors, so provideHeader runs before any subclass field initializers.
     */
    private void init() {
        header = provideHeader();
    }

    public abstract T provideHeader();


    public T getHeader() {
        return header;
    }
}
