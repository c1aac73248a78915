/*
 * A text button for a home tab bar that shows a top drawable and a text colour for a selected and
 * an unselected look. Its first look comes from styled attributes. A click on an unselected button
 * finds the nearest TabHomeSelectButtonGroup ancestor, which then calls setSelector on the clicked
 * button and setUnSelector on the others.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.calrero.apply.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class TabHomeSelectButton extends AppCompatTextView {

    private boolean isSelect;

    @DrawableRes
    private int mSelector;
    @DrawableRes
    private int mUnSelector;
    @ColorInt
    private int mSelectorColor;
    @ColorInt
    private int mUnSelectorColor;

    public TabHomeSelectButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabHomeSelectButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // With no attributes nothing is read, so both drawables and colours stay 0, and
        // setSelector and setUnSelector only flip isSelect.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TabHomeSelectButton);
        mSelector = typedArray.getResourceId(R.styleable.TabHomeSelectButton_selector, 0);
        mUnSelector = typedArray.getResourceId(R.styleable.TabHomeSelectButton_unSelector, 0);
        int normalSelector = typedArray.getInteger(R.styleable.TabHomeSelectButton_normalSelector, 0);
        // Any non-zero normalSelector value makes the button start selected.
        if (normalSelector != 0) {
            isSelect = true;
        }
        if (mSelector != 0 && mUnSelector != 0) {
            if (normalSelector != 0) {
                setCompoundDrawablesWithIntrinsicBounds(0, mSelector, 0, 0);
            } else {
                setCompoundDrawablesWithIntrinsicBounds(0, mUnSelector, 0, 0);
            }
        } else {
            // If either drawable id is missing, no top drawable is set and a stack trace is
            // printed instead of failing construction.
            try {
                throw new RuntimeException("选中的图片资源ID或未选中的图片资源ID为空");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mSelectorColor = typedArray.getColor(R.styleable.TabHomeSelectButton_selectColor, 0);
        mUnSelectorColor = typedArray.getColor(R.styleable.TabHomeSelectButton_unSelectColor, 0);
        // Both colours must be non-zero. Since getColor returns the default 0 for a missing value,
        // a fully transparent colour is also treated as unset.
        if (mSelectorColor != 0 && mUnSelectorColor != 0) {
            if (normalSelector != 0) {
                setTextColor(mSelectorColor);
            } else {
                setTextColor(mUnSelectorColor);
            }
        }
        typedArray.recycle();
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // A wrapper is installed even for a null listener, so clicks always reach the
        // group-selection logic below.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {

                }
                if (l != null) {
                    l.onClick(v);
                }
                // Clicking a button that is already selected does nothing further. The walk stops
                // at the first TabHomeSelectButtonGroup ancestor; if there is none, parent ends as
                // null and no selection happens.
                if (!isSelect) {
                    ViewParent parent = getParent();
                    while (parent != null) {
                        if (parent instanceof TabHomeSelectButtonGroup) {
                            break;
                        }
                        parent = parent.getParent();
                    }
                    if (parent != null) {
                        TabHomeSelectButtonGroup group = (TabHomeSelectButtonGroup) parent;
                        group.onSelect(TabHomeSelectButton.this);
                    }

                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setSelector() {
        // The isSelect guard makes repeated calls no-ops, and a 0 drawable or colour leaves the
        // current one in place.
        if (!isSelect) {
            if (mSelector != 0) {
                setCompoundDrawablesWithIntrinsicBounds(0, mSelector, 0, 0);
            }
            if (mSelectorColor != 0) {
                setTextColor(mSelectorColor);
            }
            isSelect = true;
        }
    }

    public void setUnSelector() {
        if (isSelect) {
            if (mUnSelector != 0) {
                setCompoundDrawablesWithIntrinsicBounds(0, mUnSelector, 0, 0);
            }
            if (mUnSelectorColor != 0) {
                setTextColor(mUnSelectorColor);
            }
            isSelect = false;
        }
    }
}
