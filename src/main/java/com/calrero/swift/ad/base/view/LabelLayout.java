/*
 * Lays out short grey text labels in one horizontal row inside a width the parent must fix
 * exactly. Labels that do not fit are squeezed to zero width rather than wrapped. adItem brings
 * the TextView children in line with a string list by reusing, adding or hiding them. onMeasure
 * then decides which of the visible ones fit.
 */
package com.calrero.swift.ad.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.calrero.swift.ad.R;

import java.util.List;

public class LabelLayout extends LinearLayout {

    public LabelLayout(Context context) {
        super(context);

        init();
    }

    public LabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public LabelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LabelLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    private void init() {

        // Horizontal orientation is what makes summing child widths in onMeasure match the row
        // actually drawn.
        setOrientation(LinearLayout.HORIZONTAL);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int mode = MeasureSpec.getMode(widthMeasureSpec);

        // An exact width is required because the cut-off test compares summed child widths against
        // the measured width, which only means the available space when the parent fixes it.
        if (mode != MeasureSpec.EXACTLY) {
            throw new RuntimeException("LabelLayout mode must be MeasureSpec.EXACTLY !");
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int count = getChildCount();

        int w = 0;
        boolean truncate = true;

        for (int i = 0; i < count; i++) {

            View view = getChildAt(i);

            if (truncate) {

                // Children are only measured at natural size while everything so far still fits;
                // once the row is full, w stops growing.
                measureChild(view, widthMeasureSpec, heightMeasureSpec);

                // The cast assumes every child carries LinearLayout.LayoutParams, which getItem
                // sets on the labels it creates.
                LinearLayout.LayoutParams params =
                        (LayoutParams) view.getLayoutParams();

                w += view.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            }

            // The flag is tested after adding the current child, so the child that crosses the
            // edge is itself hidden. Example: width 300 and labels of 120 each gives w = 120, then
            // 240, then 360; the third and every later label are cut.
            truncate = w < width;

            if (!truncate) {

                // Because mode is EXACTLY, a size of 0 forces the child to zero width, hiding it
                // without changing its visibility.
                int ws = View.MeasureSpec.makeMeasureSpec(0, mode);
                measureChild(view, ws, heightMeasureSpec);

            }
        }

        // Height is taken straight from the spec size whatever its mode, not from the children.
        setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    /**
     * A null list leaves the labels untouched, while an empty list hides every existing child.
     */
    public void adItem(List<String> data) {
        if (data == null) {
            return;
        }

        int existChild = getChildCount();
        // Looping to the larger of the two counts covers both growing the row and shrinking it in
        // one pass.
        int size = Math.max(data.size(), existChild);
        for (int i = 0; i < size; i++) {
            if (i >= existChild) {
                if (i < data.size()) {
                    // The separator drawable is decided only when a label is created, from its
                    // place in that call's list. Reused labels keep whatever they were built with,
                    // so after ["a","b"] and then ["a","b","c"], "b" has no separator.
                    boolean showLineAnchor = i != (data.size() - 1);
                    TextView textView = getItem(showLineAnchor);
                    textView.setText(data.get(i));
                    addView(textView);
                }
                continue;
            }

            if (i >= data.size()) {
                getChildAt(i).setVisibility(View.GONE);
            } else {
                // Existing children are assumed to be TextViews, as adItem is the code that adds
                // them.
                TextView textView = (TextView) getChildAt(i);
                if (i < data.size()) {
                    textView.setText(data.get(i));
                    textView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private TextView getItem(boolean showLineAnchor) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(12);
        textView.setTextColor(Color.parseColor("#617185"));
        // The separator goes at the end side and needs explicit bounds, because
        // setCompoundDrawablesRelative draws a drawable using the bounds already set on it.
        if (showLineAnchor) {
            Drawable drawable = getResources().getDrawable(R.drawable.ad_icon_text_line);
            int w = drawable.getMinimumWidth();
            int h = drawable.getMinimumHeight();
            drawable.setBounds(0, 0, w, h);
            textView.setCompoundDrawablesRelative(null, null, drawable, null);
        }
        textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return textView;
    }
}
