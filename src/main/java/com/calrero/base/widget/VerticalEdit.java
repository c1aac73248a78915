/*
 * A form field that finds, by id in its inflated layout, a title, a content row holding an
 * EditText and a right-hand TextView, a divider and a warning text. onLayoutId, initView and
 * initAttr override BaseLinearLayout hooks. initAttr applies the title, hint, right text and color
 * from VerticalColumn attributes through setters that write into the views initView found.
 * setHighMode recolors the divider and shows or hides the warning. setContentView replaces the
 * row's children with a view built by the caller.
 */
package com.calrero.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calrero.base.R;
import com.calrero.base.interfaces.OnCreateViewListener;
import com.calrero.base.widget.base.BaseLinearLayout;

public class VerticalEdit extends BaseLinearLayout {

    private TextView tvTitle;
    protected LinearLayout llContent;
    private EditText tvLeftContent;
    private TextView tvRightContent;
    private View dividerLine;
    private TextView tvWarn;
    private View contentView;

    /**
     * Stores the last hint passed in, even when it is empty and so was not applied to the
     * EditText.
     */
    private CharSequence leftHint;

    public VerticalEdit(Context context) {
        this(context, null);
    }

    public VerticalEdit(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Gives the EditText a fixed hint color and a text size of 16, which TextView.setTextSize
     * reads as scaled pixels.
     */
    public void setScene() {
        setNewStyle();
    }

    private void setNewStyle() {
        tvLeftContent.setHintTextColor(Color.parseColor("#FFA6B1BF"));
        tvLeftContent.setTextSize(16);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.basemodule_view_vertical_edit;
    }

    @Override
    protected void initView() {
        setOrientation(VERTICAL);
        tvTitle = findViewById(R.id.tvTitle);
        llContent = findViewById(R.id.llContent);
        tvLeftContent = findViewById(R.id.tvLeftContent);
        tvRightContent = findViewById(R.id.tvRightContent);
        dividerLine = findViewById(R.id.dividerLine);
        tvWarn = findViewById(R.id.warn);
    }

    @Override
    protected void initAttr(@Nullable AttributeSet attrs, int defStyleAttr) {
        // Every setter below writes into views that initView looked up, so initView has to run
        // first; each setter skips a view that was not found.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.VerticalColumn, defStyleAttr, 0);
        String title = typedArray.getString(R.styleable.VerticalColumn_columnTitle);
        String lHint = typedArray.getString(R.styleable.VerticalColumn_leftHintContent);
        String rContent = typedArray.getString(R.styleable.VerticalColumn_rightContent);
        // Falls back to a fixed ARGB default when the attribute is absent.
        int rTextColor = typedArray.getColor(R.styleable.VerticalColumn_rightContentColor, 0xFF999999);
        setTitle(title);
        setLeftHint(lHint);
        setRightContent(rContent);
        setRightContentTextColor(rTextColor);
        tvLeftContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        typedArray.recycle();
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * Like the other view setters here, this only swaps the stored reference; the view in the
     * layout stays, and later calls act on the passed view.
     */
    public void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }

    public LinearLayout getLlContent() {
        return llContent;
    }

    public void setLlContent(LinearLayout llContent) {
        this.llContent = llContent;
    }

    public EditText getTvLeftContent() {
        return tvLeftContent;
    }

    public void setTvLeftContent(EditText tvLeftContent) {
        this.tvLeftContent = tvLeftContent;
    }

    public TextView getTvRightContent() {
        return tvRightContent;
    }

    public void setTvRightContent(TextView tvRightContent) {
        this.tvRightContent = tvRightContent;
    }

    public View getDividerLine() {
        return dividerLine;
    }

    public void setDividerLine(View dividerLine) {
        this.dividerLine = dividerLine;
    }

    /**
     * Null until setContentView runs with a non-null listener.
     */
    public View getContentView() {
        return contentView;
    }

    /**
     * Returns the EditText's own Editable, so it reflects later typing, or null when the view was
     * not found; getLeftStringContent returns an empty string in that case.
     */
    public CharSequence getLeftContent() {
        if (tvLeftContent != null) {
            return tvLeftContent.getText();
        }
        return null;
    }

    public String getLeftStringContent() {
        if (tvLeftContent != null) {
            return tvLeftContent.getText().toString();
        }
        return "";
    }


    /**
     * 设置高亮显示，高亮时显示 base_error_view_tag 中的提示文字
     *
     * @param highMode 是否需要高亮
     */
    public void setHighMode(boolean highMode) {
        // The warning text comes from the view tag stored under base_error_view_tag, and only in
        // high mode; without a tag, high mode still recolors the divider but hides the warning.
        String warn = "";
        if (highMode && getTag(R.id.base_error_view_tag) != null) {
            warn = getTag(R.id.base_error_view_tag).toString();
        }
        setHighMode(highMode, warn);
    }

    public void setHighMode(boolean highMode, String content) {
        if (dividerLine != null) {
            // The divider takes the neutral color normally and the highlight color in high mode.
            int color = getResources().getColor(R.color.color_neutrals_EEEEEE);
            if (highMode) {
                color = getResources().getColor(R.color.color_base_FF6644);
            }
            dividerLine.setBackgroundColor(color);
        }
        if (tvWarn != null) {
            // Null or empty content hides the warning and also clears its text.
            if (TextUtils.isEmpty(content)) {
                tvWarn.setVisibility(GONE);
                tvWarn.setText("");
            } else {
                tvWarn.setVisibility(VISIBLE);
                tvWarn.setText(content);
            }
        }
    }

    public void setTitle(CharSequence title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setLeftContent(CharSequence title) {
        // Null or empty input is ignored rather than clearing the field, so this cannot erase
        // existing text.
        if (tvLeftContent != null && !TextUtils.isEmpty(title)) {
            tvLeftContent.setText(title);
        }
    }


    public void setLeftHint(CharSequence hint) {
        this.leftHint = hint;
        // An empty hint leaves the EditText's previous hint in place.
        if (tvLeftContent != null && !TextUtils.isEmpty(leftHint)) {
            tvLeftContent.setHint(leftHint);
        }
    }

    public void setRightContent(CharSequence rightContent) {
        if (tvRightContent != null) {
            tvRightContent.setText(rightContent);
        }
    }

    public void setRightContentTextColor(int color) {
        if (tvRightContent != null) {
            tvRightContent.setTextColor(color);
        }
    }

    public void setContentView(OnCreateViewListener listener) {
        if (listener != null) {
            // Removes every existing child of the content row, then adds the view the listener
            // builds with the inherited inflater; a null listener leaves the row unchanged.
            llContent.removeAllViews();
            contentView = listener.onCreateContentView(inflater, llContent);
            llContent.addView(contentView);
        }
    }
}
