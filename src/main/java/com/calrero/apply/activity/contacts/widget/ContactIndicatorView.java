/*
 * A tab title for the magic-indicator pager navigation, built from
 * contact_item_interactive_indicator. Its text colour switches between an orange highlight and a
 * dark default as the tab is selected and deselected. initView centres the content and looks up
 * the text and red-point children, and setText writes to the label.
 */
package com.calrero.apply.activity.contacts.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.base.widget.base.BaseLinearLayout;
import com.calrero.base.widget.xid.TDXIDRedPoint;
import com.calrero.widget.magicindicator.base.commonnavigator.abs.IPagerTitleView;

public class ContactIndicatorView extends BaseLinearLayout implements IPagerTitleView {
    private TextView tvText;
    private TDXIDRedPoint flRedPoint;

    public ContactIndicatorView(Context context) {
        // Both shorter constructors chain to the three-argument one, passing null attributes and a
        // 0 default style.
        this(context, null);
    }

    public ContactIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.contact_item_interactive_indicator;
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }

    @Override
    protected void initView() {
        setGravity(Gravity.CENTER);
        tvText = findViewById(R.id.tvText);
        flRedPoint = findViewById(R.id.flRedPoint);
    }

    /**
     * Left empty, so the colour changes only at onSelected and onDeselected instead of blending
     * during a swipe.
     */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    @Override
    public void onSelected(int index, int totalCount) {
        tvText.setTextColor(Color.parseColor("#FF6400"));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        tvText.setTextColor(Color.parseColor("#07132B"));
    }

    /**
     * tvText is bound in initView, so this works only once the view has been initialised.
     */
    public void setText(CharSequence text) {
        tvText.setText(text);
    }
}
