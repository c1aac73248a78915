/*
 * A title cell for the navigator that inflates a layout holding a TextView into this FrameLayout.
 * On selection the title gets fake bold and the darker colour; on deselection it loses bold and
 * takes the lighter colour. The swipe-progress callbacks are left empty, so the style switches at
 * once instead of blending during a scroll. setText is how the adapter fills in each title.
 */
package com.calrero.base.widget.indicator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrero.base.R;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerTitleView;

/**
 * describe : 指示器的公共View
 */
public class PublicIndicatorView extends FrameLayout implements IPagerTitleView {
    private TextView mTitle;

    public PublicIndicatorView(Context context) {
        super(context);
        // With this as the root, inflate attaches the layout and returns this view, so the lookup
        // below searches the inflated children.
        View root = inflate(context, R.layout.basemodule_public_indicator, this);
        mTitle = root.findViewById(R.id.title);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // A fake-bold change on the paint does not trigger a redraw by itself, which is why
        // invalidate follows.
        mTitle.getPaint().setFakeBoldText(true);
        mTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_neutrals_333333));
        mTitle.invalidate();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mTitle.getPaint().setFakeBoldText(false);
        mTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_neutrals_666666));
        mTitle.invalidate();
    }

    /**
     * Left empty, so the title does not animate with swipe progress.
     */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    /**
     * 设置标题文字
     *
     * @param text 标题文字
     */
    public void setText(CharSequence text) {
        mTitle.setText(text);
    }
}
