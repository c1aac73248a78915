/*
 * Lays out a pair of LPTenoButton views, left and right, inflated from one layout into this linear
 * layout, and passes their taps to a single LPTenoButtonCombinationListener. The constructor chain
 * reads combinationType from XML and hands it to setStyle. setStyle inflates the layout once,
 * picks each button's style and makes this view their click listener. onClick tells the two
 * buttons apart by view ID and calls the matching listener method, while the getters and text
 * setters give callers direct access to both buttons.
 */
package com.ellaria.uicomponent.widget.buttoncombination;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogLinearLayout;
import com.ellaria.uicomponent.R;
import com.ellaria.uicomponent.widget.button.LPTenoButton;

/**
 * 组合按钮：为一个左按钮和一个右按钮
 */
public class LPTenoButtonCombination extends AutoTlogLinearLayout implements View.OnClickListener {
    /**
     * 上下文对象
     */
    private Context mContext;
    /**
     * 组合按钮左按钮
     */
    private LPTenoButton mLeftButton;
    /**
     * 组合按钮右按钮
     */
    private LPTenoButton mRightButton;
    /**
     * 监听器对象
     */
    private LPTenoButtonCombinationListener mListener;

    public LPTenoButtonCombination(Context context) {
        this(context, null);
    }

    public LPTenoButtonCombination(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPTenoButtonCombination(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stored before initView runs because initView reads the styled attributes through this
        // field.
        this.mContext = context;
        initView(attrs);
    }

    /**
     * 初始化视图
     *
     * @param attrs 属性值
     */
    private void initView(AttributeSet attrs) {
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.LPTenoButtonCombination);
        // Defaults to 0 when the attribute is absent; 0 matches no case in setStyle, so the
        // buttons keep their layout look and get no click listener.
        int style = array.getInt(R.styleable.LPTenoButtonCombination_combinationType, 0);
        setStyle(style);
        // Recycled only after setStyle has used the value; the TypedArray must not be read after
        // this.
        array.recycle();
    }

    /**
     * 设置样式
     *
     * @param style 组合按钮类型：1或2时设置左右按钮样式并绑定点击事件
     */
    public void setStyle(int style) {
        // Inflation happens only while mLeftButton is still null, so a later setStyle call
        // restyles the existing buttons instead of adding a second pair; inflating with this as
        // root attaches the layout and returns this view.
        View view = mLeftButton == null
                ? LayoutInflater.from(getContext()).inflate(R.layout.teno_layout_button_combination, this) : null;
        if (view != null) {
            mLeftButton = view.findViewById(R.id.compose_button_left);
            mRightButton = view.findViewById(R.id.compose_button_right);
        }
        // Both styles give the right button style 1 and differ only in the left one (2 or 3);
        // click listeners are bound only in these cases, so any other value leaves taps
        // unreported.
        switch (style) {
            case 1:
                if (mLeftButton != null && mRightButton != null) {
                    mLeftButton.switchStyle(2);
                    mRightButton.switchStyle(1);
                    mLeftButton.setOnClickListener(this);
                    mRightButton.setOnClickListener(this);
                }
                break;
            case 2:
                if (mLeftButton != null && mRightButton != null) {
                    mLeftButton.switchStyle(3);
                    mRightButton.switchStyle(1);
                    mLeftButton.setOnClickListener(this);
                    mRightButton.setOnClickListener(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置监听器
     *
     * @param listener 监听器
     */
    public void setListener(LPTenoButtonCombinationListener listener) {
        // Replaces any earlier listener; passing null stops the callbacks, since onClick checks
        // for it.
        this.mListener = listener;
    }

    /**
     * 点击事件
     *
     * @param v 当前视图
     */
    @Override
    public void onClick(View v) {
        // The instrumentation enter call here and the exit call at the end bracket both listener
        // callbacks.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
            // 埋点异常不影响点击处理
        }
        // A view carries one ID, so at most one of the two checks fires per click.
        if (R.id.compose_button_left == v.getId()) {
            if (mListener != null) {
                mListener.onLeftBtnClick();
            }
        }
        if (R.id.compose_button_right == v.getId()) {
            if (mListener != null) {
                mListener.onRightBtnClick();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 获取左按钮
     *
     * @return 返回左按钮对象
     */
    public LPTenoButton getLeftButton() {
        // Set during construction by setStyle; callers can use it to style or change the button
        // directly.
        return mLeftButton;
    }

    /**
     * 获取右按钮
     *
     * @return 返回右按钮对象
     */
    public LPTenoButton getRightButton() {
        return mRightButton;
    }

    /**
     * 设置左侧按钮文本
     *
     * @param text 左按钮文本
     */
    public void setLeftButtonText(String text) {
        // Null or empty text is ignored, so this cannot clear the label; call setText on
        // getLeftButton() for that.
        if (mLeftButton != null && !TextUtils.isEmpty(text)) {
            mLeftButton.setText(text);
        }
    }

    /**
     * 设置右侧按钮文本
     *
     * @param text 右按钮文本
     */
    public void setRightButtonText(String text) {
        // Same rule as setLeftButtonText: null or empty text leaves the right label unchanged.
        if (mRightButton != null && !TextUtils.isEmpty(text)) {
            mRightButton.setText(text);
        }
    }
}
