package com.ellaria.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;

import com.ellaria.ui.ptr.header.LPDefaultHeader;
import com.ellaria.ui.ptr.header.LPInterceptHandler;
import com.ellaria.ui.ptr.header.LPTenoAnimationHeader;

/**
 * Pull-to-refresh layout with the default header; the header can be swapped, and a completion
 * text can be shown before the header closes.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {
    private int mHeaderType;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHeaderView(new LPDefaultHeader(context, null));
    }

    public void changeHeader(LPTenoAnimationHeader header) {
        setHeaderView(header);
    }

    public void setPtrHeaderType(int type) {
        mHeaderType = type;
    }

    public int getPtrHeaderType() {
        return mHeaderType;
    }

    /** Shows text in the header (if it can) and closes once its animation ends. */
    public void refreshComplete(String text) {
        if (mHeaderView instanceof LPInterceptHandler && text != null && text.length() > 0) {
            LPInterceptHandler handler = (LPInterceptHandler) mHeaderView;
            handler.setText(text);
            if (handler.hasInterceptAnim()) {
                handler.runInterceptAnim(new Runnable() {
                    @Override
                    public void run() {
                        refreshComplete();
                    }
                });
                return;
            }
        }
        refreshComplete();
    }
}
