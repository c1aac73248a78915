/*
 * Pull-to-refresh frame layout that adds one call, useTenoAnimationHeader, to swap the inherited
 * classic header for an animation header.
 */
package com.ellaria.uicomponent.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;

import com.ellaria.ui.ptr.PtrClassicFrameLayout;
import com.ellaria.ui.ptr.header.LPTenoAnimationHeader;

public class LPTenoPullToRefresh extends PtrClassicFrameLayout {

    public LPTenoPullToRefresh(Context context) {
        super(context);
    }

    public LPTenoPullToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LPTenoPullToRefresh(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * Sets the refresh ratio and close duration before changeHeader installs the new header, then
     * passes header type 3 to the parent as is.
     */
    public void useTenoAnimationHeader() {
        final LPTenoAnimationHeader header = new LPTenoAnimationHeader(getContext());
        setRatioOfHeaderHeightToRefresh(0.8f);
        setDurationToCloseHeader(300);
        changeHeader(header);
        setPtrHeaderType(3);
    }
}
