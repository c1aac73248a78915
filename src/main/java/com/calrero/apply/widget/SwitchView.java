/*
 * A three-tab switch. When one of the left, center or right areas is clicked, its label turns to
 * the highlight color and its underline shows, while the other two go gray with their underlines
 * hidden. The chosen index, 0 for left, 1 for center and 2 for right, is kept in what and passed
 * to the OnSwitchListenter. setOtherClick selects a tab from code by performing a click on it, so
 * it takes the same onClick path and also notifies the listener.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrero.apply.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class SwitchView extends LinearLayout implements View.OnClickListener {
    private ImageView mLineLeft;
    private ImageView mLineCenter;
    private ImageView mLineRight;
    private TextView mTextLeft;
    private TextView mTextCenter;
    private TextView mTextRight;
    private RelativeLayout mLayoutLeft;
    private RelativeLayout mLayoutCenter;
    private RelativeLayout mLayoutRight;


    private OnSwitchListenter mOnSwitchListenter;
    /**
     * Starts at 0 although onClick has not yet styled any tab; the starting look comes from the
     * layout.
     */
    private int what = 0;// 0代表第一个被点击，1代表第二个被点击，2代表第三个被点击

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setOnSwitchListenter(OnSwitchListenter onSwitchListenter) {
        this.mOnSwitchListenter = onSwitchListenter;
    }

    public interface OnSwitchListenter {
        void onSwithClick(int what);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    private void initView() {
        LayoutInflater from = LayoutInflater.from(getContext());
        // The layout is inflated without attaching, its children are looked up on the inflated
        // view, and it is added to this view at the end.
        View view = from.inflate(R.layout.switch_view, this, false);
        mLayoutLeft = (RelativeLayout) view.findViewById(R.id.rl_left);
        // All three areas share this view's onClick, which tells them apart by id.
        mLayoutLeft.setOnClickListener(this);
        mLayoutCenter = (RelativeLayout) view.findViewById(R.id.rl_center);
        mLayoutCenter.setOnClickListener(this);
        mLayoutRight = (RelativeLayout) view.findViewById(R.id.rl_right);
        mLayoutRight.setOnClickListener(this);
        mTextLeft = (TextView) view.findViewById(R.id.tv_left);
        mTextCenter = (TextView) view.findViewById(R.id.tv_center);
        mTextRight = (TextView) view.findViewById(R.id.tv_right);
        mLineLeft = (ImageView) view.findViewById(R.id.vline_left);
        mLineCenter = (ImageView) view.findViewById(R.id.vline_center);
        mLineRight = (ImageView) view.findViewById(R.id.vline_right);
        addView(view);
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        int id = v.getId();
        if (R.id.rl_left == id) {
            what = 0;
            mTextLeft.setTextColor(getContext().getResources().getColor(R.color.color_base_FF6644));
            mLineLeft.setVisibility(View.VISIBLE);
            mTextCenter.setTextColor(getResources().getColor(R.color.text_999));
            // INVISIBLE rather than GONE keeps each underline's space, so the tabs do not shift
            // when the selection changes.
            mLineCenter.setVisibility(View.INVISIBLE);
            mTextRight.setTextColor(getResources().getColor(R.color.text_999));
            mLineRight.setVisibility(View.INVISIBLE);
        } else if (R.id.rl_center == id) {
            what = 1;
            mTextLeft.setTextColor(getContext().getResources().getColor(R.color.text_999));
            mLineLeft.setVisibility(View.INVISIBLE);
            mTextCenter.setTextColor(getResources().getColor(R.color.color_base_FF6644));
            mLineCenter.setVisibility(View.VISIBLE);
            mTextRight.setTextColor(getResources().getColor(R.color.text_999));
            mLineRight.setVisibility(View.INVISIBLE);
        } else if (R.id.rl_right == id) {
            what = 2;
            mTextLeft.setTextColor(getContext().getResources().getColor(R.color.text_999));
            mLineLeft.setVisibility(View.INVISIBLE);
            mTextCenter.setTextColor(getResources().getColor(R.color.text_999));
            mLineCenter.setVisibility(View.INVISIBLE);
            mTextRight.setTextColor(getResources().getColor(R.color.color_base_FF6644));
            mLineRight.setVisibility(View.VISIBLE);
        }
        // The listener is called on every click, including a click on the tab that is already
        // selected.
        if (null != mOnSwitchListenter) {
            mOnSwitchListenter.onSwithClick(what);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 设置其他的点击
     *
     * @param what
     */
    public void setOtherClick(int what) {
        // Any value other than 0 or 1 selects the right tab; performClick runs onClick, so the
        // listener fires just as it does for a tap.
        if (what == 0) {
            mLayoutLeft.performClick();
        } else if (what == 1) {
            mLayoutCenter.performClick();
        } else {
            mLayoutRight.performClick();
        }
    }

    /**
     * Returns the index of the last selected tab, or 0 before any click.
     */
    public int getPosition() {
        return what;
    }

}
