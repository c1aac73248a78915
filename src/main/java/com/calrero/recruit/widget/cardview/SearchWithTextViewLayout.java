/*
 * Wraps a fixed search layout in a FrameLayout and shows a label read from the optional searchText
 * XML attribute.
 */
package com.calrero.recruit.widget.cardview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrero.recruit.R;

public class SearchWithTextViewLayout extends FrameLayout {

    private RelativeLayout mSearchWithTextViewRl;
    private TextView mTextView;
    private String mSearchText;

    public SearchWithTextViewLayout(Context context) {
        super(context);
        // Instances created in code have no attributes, so the label stays empty.
        initView(context, null);
    }

    public SearchWithTextViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SearchWithTextViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // With null attrs the array holds no values, so mSearchText stays null.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SearchWithTextViewLayout);
        if (attributes != null) {
            mSearchText = attributes.getString(R.styleable.SearchWithTextViewLayout_searchText);
            // The TypedArray is recycled once the string is read and must not be touched
            // afterwards.
            attributes.recycle();
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated views directly to this layout, so the
        // lookup below searches inside it.
        View view = inflater.inflate(R.layout.recruit_search_with_textview_layout, this);
        mTextView = (TextView) view.findViewById(R.id.tv_search_with_textview);
        mTextView.setText(mSearchText);
    }

    private void initData(Context context) {
        mTextView.setText(mSearchText);
    }
}
