/*
 * One tab of the conversation filter bar, made of a name and an indicator image below it. It is
 * filled from the im_selector_name and im_selected XML attributes. renderSelectedMode switches the
 * tab between its selected and unselected look, and the parent bar calls it on every tab whenever
 * the selection changes.
 */
package com.calrero.im.widget.conversation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.widget.base.BaseLinearLayout;
import com.calrero.im.R;

/**
 * <p>
 * 查询条件item
 * </p>
 */
public class ConversationSelectorItemLayout extends BaseLinearLayout {
    private TextView tvSelectorName;
    private ImageView ivIndicator;

    public ConversationSelectorItemLayout(Context context) {
        this(context, null);
    }

    public ConversationSelectorItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConversationSelectorItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.im_layout_conversation_selector_item;
    }

    @Override
    protected void initView() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        tvSelectorName = (TextView) findViewById(R.id.tvSelectorName);
        ivIndicator = (ImageView) findViewById(R.id.ivIndicator);
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.ConversationSelectorItemLayout,
                defStyleAttr, 0);
        String name = typedArray.getString(R.styleable.ConversationSelectorItemLayout_im_selector_name);
        // If im_selected is missing, it defaults to true. An item not marked false in XML
        // therefore starts out looking selected.
        boolean selected = typedArray.getBoolean(R.styleable.ConversationSelectorItemLayout_im_selected, true);
        // The selection look is applied before the name is set. The two touch separate properties,
        // so the order does not change the result.
        renderSelectedMode(selected).setName(name);
        typedArray.recycle();
    }

    public ConversationSelectorItemLayout renderSelectedMode(boolean selected) {
        // Sets the selected state on the name, so any state_selected styling on that view takes
        // effect.
        tvSelectorName.setSelected(selected);
        // The int overload of setTextSize is in sp. A selected tab uses 16sp bold text, and an
        // unselected one uses 14sp normal text.
        tvSelectorName.setTextSize(selected ? 16 : 14);
        tvSelectorName.setTypeface(selected ? Typeface.defaultFromStyle(Typeface.BOLD)
                : Typeface.defaultFromStyle(Typeface.NORMAL));

        // Only the selected tab shows its indicator. Unselected tabs use GONE, so the indicator
        // takes no room.
        ivIndicator.setVisibility(selected ? VISIBLE : GONE);
        return this;
    }

    public ConversationSelectorItemLayout setName(CharSequence name) {
        tvSelectorName.setText(name);
        return this;
    }

}
