/*
 * A horizontal row with a selection icon and a reason text, filled from the reasonContent and
 * reasonSelected XML attributes and kept in step through setReasonSelected and setContent.
 * initAttr pushes the attribute values through those setters, and the setters use ivSwitch and
 * tvContent, so initView must have found both views before initAttr or any setter runs.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.base.widget.base.BaseLinearLayout;

public class MsgNoticeCloseReasonItemLayout extends BaseLinearLayout{
    private ImageView ivSwitch;
    private TextView tvContent;
    private CharSequence content;
    /**
     * Selection is held in this field rather than in the view's own selected state; the icon only
     * mirrors it.
     */
    private boolean selected;

    public MsgNoticeCloseReasonItemLayout(Context context) {
        this(context, null);
    }

    public MsgNoticeCloseReasonItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsgNoticeCloseReasonItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.apply_item_msg_notice_close_reason;
    }

    @Override
    protected void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        ivSwitch = (ImageView) findViewById(R.id.ivSwitch);
        tvContent = (TextView) findViewById(R.id.tvContent);

    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
        // A missing reasonContent yields null text and a missing reasonSelected yields false.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,R.styleable.MsgNoticeCloseReasonItemLayout, defStyleAttr, 0);
        content = typedArray.getString(R.styleable.MsgNoticeCloseReasonItemLayout_reasonContent);
        selected = typedArray.getBoolean(R.styleable.MsgNoticeCloseReasonItemLayout_reasonSelected,false);

        setReasonSelected(selected);
        setContent(content);

        typedArray.recycle();
    }


    public void setReasonSelected(boolean selected){
        this.selected = selected;
        // Switches between the two icon drawables; no click handling is attached here, so callers
        // change the selection themselves.
        ivSwitch.setImageResource((selected)?R.drawable.icon_selected:R.drawable.icon_not_selected);
    }

    public boolean isReasonSelected(){
        return this.selected;
    }

    public void setContent(CharSequence content){
        this.content = content;
        tvContent.setText(content);
    }

    public CharSequence getContent(){
        return this.content;
    }

}
