/*
 * A title bar whose children come from its inflated layout. After inflation it finds the title,
 * the function container and the back view by id. By default the back view finishes the hosting
 * Activity. The setHeader overloads replace the back icon and its click handler, set the title
 * text, or place one custom view in the function container.
 */
package com.calrero.recruit.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.calrero.recruit.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class RecruitHeader extends FrameLayout {

    LinearLayout funcView;
    TextView viewTitle;

    public RecruitHeader(Context context) {
        this(context, null);
    }

    public RecruitHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RecruitHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Any of these ids may be missing from the layout, so every setter below checks for null
     * before use.
     */
    void initView() {
        viewTitle = (TextView) findViewById(R.id.recruit_header_title);
        funcView = (LinearLayout) findViewById(R.id.recruit_func_container);


        View view = findViewById(R.id.recruit_header_back);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is bracketed by the instrumentation enter and exit calls.
                    // Exceptions from the analytics hook are swallowed, so finish() still runs.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    Context context = v.getContext();
                    // finish() runs only when the view's context is itself an Activity; with any
                    // other context the click does nothing.
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Assumes the back view is an ImageView; the handler given here replaces the default finish
     * behavior.
     */
    public void setHeader(@DrawableRes int icon, OnClickListener onClickListener) {
        ImageView imageView = (ImageView) findViewById(R.id.recruit_header_back);
        if (imageView != null) {
            imageView.setImageResource(icon);
            imageView.setOnClickListener(onClickListener);
        }
    }

    public void setHeader(@StringRes int resId) {
        if (viewTitle != null) {
            viewTitle.setText(resId);
        }
    }

    public void setHeader(CharSequence charSequence) {
        if (viewTitle != null) {
            // A null title is shown as empty text.
            viewTitle.setText(charSequence == null ? "" : charSequence);
        }
    }


    public void setHeader(View view) {

        if (funcView != null && funcView.getChildCount() == 0) {
            funcView.removeAllViews();
        }

        // A view is added only when the container is empty and the view has no parent, so later
        // calls are ignored while the first view remains.
        if (funcView != null && funcView.getChildCount() == 0 && view != null) {

            if (view.getParent() == null) {


                if (viewTitle != null) {
                    // The header's start padding is used for both the left and right padding of
                    // the title.
                    viewTitle.setPadding(getPaddingStart(), getPaddingTop(), getPaddingStart(), getPaddingBottom());
                }

                funcView.addView(view);
            }
        }
    }
}
