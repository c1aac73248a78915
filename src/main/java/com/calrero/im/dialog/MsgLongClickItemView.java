/*
 * Builds one entry of a message long-press menu: a vertical item with an icon above a label, whose
 * layout id the base class gets from onLayoutId. Chained setters fill the icon and the label, and
 * getContent reads the label back through BaseUtils.
 */
package com.calrero.im.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.utils.BaseUtils;
import com.calrero.base.widget.base.BaseLinearLayout;
import com.calrero.im.R;

public class MsgLongClickItemView extends BaseLinearLayout {
    private ImageView ivIcon;
    private TextView tvContent;

    /**
     * The shorter constructors chain down to the three-argument one.
     */
    public MsgLongClickItemView(Context context) {
        this(context, null);
    }

    public MsgLongClickItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsgLongClickItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.im_layout_item_chat_msg_long_click;
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }

    @Override
    protected void initView() {
        // The item is at least 52dp wide, with the icon and label stacked and centred
        // horizontally.
        setMinimumWidth(dp2px(52));
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        ivIcon = findViewById(R.id.ivIcon);
        tvContent = findViewById(R.id.tvContent);
    }

    /**
     * setContent and setLocalIcon use views found in initView, so initView must have run first.
     */
    public MsgLongClickItemView setContent(String content) {
        tvContent.setText(content);
        return this;
    }

    public MsgLongClickItemView setLocalIcon(int res) {
        ivIcon.setImageResource(res);
        return this;
    }

    public String getContent() {
        // Returns the label text as processed by BaseUtils.getInputValidContent rather than the
        // raw text.
        return BaseUtils.getInputValidContent(tvContent.getText());
    }

}
