/*
 * Complex-sort list for the main recommend page; all behaviour comes from
 * MainPositionRecommendBaseLayout except the read-scene tag.
 */
package com.calrero.apply.fragment.tabhome;

import android.content.Context;
import android.util.AttributeSet;

public class MainRecommendPositionComplexLayout extends MainPositionRecommendBaseLayout {

    public MainRecommendPositionComplexLayout(Context context) {
        this(context, null);
    }

    public MainRecommendPositionComplexLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainRecommendPositionComplexLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getIsReadScene() {
        // Fixed tag, independent of any tab position.
        return "source_main_zh";
    }
}
