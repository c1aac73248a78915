/*
 * A centred single-line text title that shows mSelectedColor when selected and mNormalColor
 * otherwise. It ignores swipe progress from onLeave and onEnter, leaving that to subclasses. Both
 * colours start as 0, which is fully transparent, until they are set.
 */
package com.calrero.widget.magicindicator.base.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerTitleView;

/** A one-line title in the normal colour, or the selected colour while its page is current. */
public class SimplePagerTitleView extends AppCompatTextView implements IPagerTitleView {

    protected int mSelectedColor;
    protected int mNormalColor;

    public SimplePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        // Sets 10 dp of side padding, for example 30 px at density 3. Callers may replace it, as
        // TDDefaultNavigatorAdapter does.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
    }

    /**
     * Empty, so a plain title changes colour only on selection, never during a swipe.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        // Takes effect at the next onSelected call; a title already showing its colour is not
        // repainted.
        mSelectedColor = selectedColor;
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }
}
