/*
 * Inflates a chat alert bubble that holds a message text and two text buttons with a divider
 * between them, and passes button taps to one AlertClickListener. Every constructor ends in
 * initView, which binds the child views and installs the click handlers, and all setters rely on
 * it having run. Callers pick the bubble side with setDirection and fill the text with setData and
 * setLeftAndRightButtonContent. They then switch between the two-button state (setNormal) and a
 * single grey button (setLeftClicked or setRightClicked).
 */
package com.calrero.recruit.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class LPIMAlertView extends FrameLayout {

    private TextView tvLeft;
    private TextView tvRight;
    private LinearLayout mLlRoot;
    private View dividerLine;
    private TextView mAlertContentTextView;

    //点击监听器
    private AlertClickListener alertClickListener;

    /**
     * Chains to the three-argument constructor with a style attribute of 0, so initView runs
     * exactly once however the view is created.
     */
    public LPIMAlertView(Context context) {
        this(context, null);
    }

    public LPIMAlertView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPIMAlertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates with this as root, so the layout's views become children of this FrameLayout
        // and the findViewById calls below can find them.
        mLayoutInflater.inflate(R.layout.recruit_chat_alert, this);
        tvLeft = findViewById(R.id.tv_left);
        tvRight = findViewById(R.id.tv_right);
        mLlRoot = findViewById(R.id.ll_root);
        dividerLine = findViewById(R.id.view_divider);
        mAlertContentTextView = findViewById(R.id.tv_alert_content);

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instrumentation enter and exit calls bracket the dispatch. Any exception
                // from AspectExecution.onViewClick is swallowed, so the listener is still reached.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                onLeftClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                onRightClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    // 1 = left-side bubble, anything else = right-side bubble
    public void setDirection(int direction) {
        if (1 == direction) {
            mLlRoot.setBackgroundResource(R.drawable.bg_chat_left_white);
        } else {
            mLlRoot.setBackgroundResource(R.drawable.bg_chat_right_white);
        }
    }

    private void onLeftClick() {
        if (null != alertClickListener) alertClickListener.onLeftClick();
    }

    private void onRightClick() {
        if (null != alertClickListener) alertClickListener.onRightClick();
    }

    public void setData(String content) {
        mAlertContentTextView.setText(content);
    }

    public void setAlertClickListener(AlertClickListener alertClickListener) {
        this.alertClickListener = alertClickListener;
    }

    /**
     * Restores the dark text colour and turns clicks back on; setDisableLeft greys the text and
     * turns off both clickable and enabled.
     */
    public void setEnableLeft() {
        tvLeft.setTextColor(getResources().getColor(R.color.text_333));
        tvLeft.setClickable(true);
        tvLeft.setEnabled(true);
    }

    public void setDisableLeft() {
        tvLeft.setTextColor(getResources().getColor(R.color.color_neutrals_CCCCCC));
        tvLeft.setClickable(false);
        tvLeft.setEnabled(false);
    }

    public void setEnableRight() {
        tvRight.setTextColor(getResources().getColor(R.color.recruit_color_0058FF));
        tvRight.setClickable(true);
        tvRight.setEnabled(true);
    }

    public void setDisableRight() {
        tvRight.setTextColor(getResources().getColor(R.color.color_neutrals_CCCCCC));
        tvRight.setClickable(false);
        tvRight.setEnabled(false);
    }

    public void setLeftAndRightButtonContent(String left, String right) {
        tvLeft.setText(left);
        tvRight.setText(right);
    }

    public interface AlertClickListener {
        void onLeftClick();

        void onRightClick();
    }

    /**
     * Shows only the left button, with the given text in grey. This path changes only the text
     * colour, unlike setDisableLeft, so the button stays clickable and taps still reach the
     * listener.
     */
    public void setLeftClicked(CharSequence content) {
        setOnlyLeftBtn();
        setLeftBtnDisable();
        setLeftBtnContent(content);
    }

    public void setOnlyLeftBtn() {
        tvLeft.setVisibility(View.VISIBLE);
        // The divider is hidden along with the other button, so a single button has no separator
        // beside it.
        dividerLine.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
    }

    public void setLeftBtnContent(CharSequence content) {
        tvLeft.setText(content);
    }

    public void setLeftBtnDisable() {
        tvLeft.setTextColor(getResources().getColor(R.color.color_neutrals_CCCCCC));
    }

    public void setRightClicked(CharSequence content) {
        setOnlyRightBtn();
        setRightBtnDisable();
        setRightBtnContent(content);
    }

    public void setOnlyRightBtn() {
        tvLeft.setVisibility(View.GONE);
        dividerLine.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
    }

    public void setRightBtnContent(CharSequence content) {
        tvRight.setText(content);
    }

    /**
     * Changes the text colour only; clickable and enabled keep whatever values they had before.
     */
    public void setRightBtnDisable() {
        tvRight.setTextColor(getResources().getColor(R.color.color_neutrals_CCCCCC));
    }

    /**
     * Undoes setLeftClicked or setRightClicked: both buttons and the divider become visible, and
     * both buttons are enabled again with their normal colours.
     */
    public void setNormal() {
        tvLeft.setVisibility(View.VISIBLE);
        dividerLine.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        setEnableLeft();
        setEnableRight();
    }
}
