/*
 * A single tab title for the interactive indicator: centred text plus a red dot. It turns the text
 * orange when selected and dark when deselected. onEnter and onLeave do nothing, so the colour
 * changes at once on selection rather than fading while the pager scrolls.
 */
package com.calrero.im.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.calrero.base.widget.base.BaseLinearLayout;
import com.calrero.base.widget.xid.TDXIDRedPoint;
import com.calrero.im.R;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerTitleView;

public class InteractiveIndicatorView extends BaseLinearLayout implements
        IPagerTitleView {
    private TextView tvText;
    private TDXIDRedPoint flRedPoint;

    public InteractiveIndicatorView(Context context) {
        this(context, null);
    }

    public InteractiveIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InteractiveIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        // This layout must contain tvText and flRedPoint, which initView looks up.
        return R.layout.im_item_interactive_indicator;
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }

    @Override
    protected void initView() {
        // Centres the text and dot inside the cell.
        setGravity(Gravity.CENTER);
        tvText = (TextView) findViewById(R.id.tvText);
        flRedPoint = (TDXIDRedPoint) findViewById(R.id.flRedPoint);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Matches the indicator line colour set in InteractiveIndicatorAdapter.
        tvText.setTextColor(Color.parseColor("#FF6400"));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        tvText.setTextColor(Color.parseColor("#07132B"));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    public void setText(CharSequence text){
        tvText.setText(text);
    }
    public void showRedPoint(boolean isShow){
        // INVISIBLE keeps the dot's space, so the title does not shift when the dot is toggled.
        flRedPoint.setVisibility(isShow ? VISIBLE : INVISIBLE);
    }
}
