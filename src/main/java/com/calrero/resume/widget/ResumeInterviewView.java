/*
 * Wraps a single text view from a layout resource that acts as a checkbox, with its check drawable
 * on the right. A tap flips the text view's selected state and reports the new state to
 * OnSalaryOpenCheckedListener. setSelected is overridden so that the state and the drawable always
 * change together.
 */
package com.calrero.resume.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrero.base.widget.base.BaseLinearLayout;
import com.calrero.resume.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class ResumeInterviewView extends BaseLinearLayout{

    private TextView mKeepSecretDesc;
    private OnSalaryOpenCheckedListener onSalaryOpenCheckedListener;

    public ResumeInterviewView(Context context) {
        this(context, null);
    }

    public ResumeInterviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResumeInterviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Binds mKeepSecretDesc and its click handler; setSelected and getKeepSecretDesc
        // dereference it and need this to have run.
        initView();
    }

    @Override
    protected int onLayoutId() {
        return R.layout.resume_interview;
    }

    @Override
    protected void initView() {
        mKeepSecretDesc = findViewById(R.id.tv_keep_secret);
        mKeepSecretDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // The flip happens only when a listener is set; with none, a tap leaves the state
                // unchanged. The state is read back after setSelected, so an unselected box
                // reports true.
                if (onSalaryOpenCheckedListener != null) {
                    setSelected(!mKeepSecretDesc.isSelected());
                    onSalaryOpenCheckedListener.onChecked(mKeepSecretDesc.isSelected());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Takes no XML attributes; the initial state comes only from the layout and later calls.
     */
    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }

    @Override
    public void setSelected(boolean selected) {
        mKeepSecretDesc.setSelected(selected);
        Drawable drawable = ContextCompat.getDrawable(this.getContext(), selected ? R.drawable.checkbox_clicked : R.drawable.checkbox_normal);
        mKeepSecretDesc.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public TextView getKeepSecretDesc() {
        return mKeepSecretDesc;
    }

    public void setOnSalaryOpenCheckedListener(OnSalaryOpenCheckedListener onSalaryOpenCheckedListener) {
        this.onSalaryOpenCheckedListener = onSalaryOpenCheckedListener;
    }

    public interface OnSalaryOpenCheckedListener {
        void onChecked(boolean isChecked);
    }
}
