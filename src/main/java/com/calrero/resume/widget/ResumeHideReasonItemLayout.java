/*
 * Shows one choosable reason as a horizontal, vertically centred row made of a switch icon and a
 * text. The selected flag and the text are kept in fields and mirrored into the views, and the
 * flag only decides which icon is drawn. Initial values come from the reasonContent and
 * reasonSelected attributes.
 */
package com.calrero.resume.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.widget.base.BaseLinearLayout;
import com.calrero.resume.R;

public class ResumeHideReasonItemLayout extends BaseLinearLayout {
    private ImageView ivSwitch;
    private TextView tvContent;

    /**
     * Kept in step with the icon by setReasonSelected; tapping the row does not change it in this
     * class.
     */
    private boolean selected;
    private CharSequence content;

    public ResumeHideReasonItemLayout(Context context) {
        this(context, null);
    }

    public ResumeHideReasonItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResumeHideReasonItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.resume_item_resume_hide_reason;
    }

    @Override
    protected void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ivSwitch = findViewById(R.id.ivSwitch);
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
        // Reads the ResumeHideReasonItemLayout styleable with the given default style attribute
        // and no default style resource.
        final TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ResumeHideReasonItemLayout,
                defStyleAttr, 0);
        content = array.getString(R.styleable.ResumeHideReasonItemLayout_reasonContent);
        selected = array.getBoolean(R.styleable.ResumeHideReasonItemLayout_reasonSelected, false);
        // Goes through the public setters so the fields and the views agree from the start. A
        // missing reasonSelected defaults to false, which shows icon_not_selected.
        setReasonSelected(selected);
        setContent(content);

        array.recycle();
    }

    /**
     * true gives icon_selected and false gives icon_not_selected; this only swaps the image.
     */
    public void setReasonSelected(boolean selected) {
        this.selected = selected;
        ivSwitch.setImageResource(selected ? R.drawable.icon_selected : R.drawable.icon_not_selected);
    }

    public void setContent(CharSequence content) {
        this.content = content;
        tvContent.setText(content);
    }

    /**
     * Returns the stored value, which is null when neither the attribute nor setContent supplied
     * one.
     */
    public CharSequence getContent() {
        return content;
    }

}
