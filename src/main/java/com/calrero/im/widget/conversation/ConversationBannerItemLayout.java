/*
 * One banner entry, made of an icon, a red-point badge and a name. It is inflated from
 * im_layout_conversation_banner_item and filled from the im_banner_icon and im_banner_name XML
 * attributes. The base layout calls the onLayoutId, initView and initAttr hooks. Setters return
 * this so calls can be chained.
 */
package com.calrero.im.widget.conversation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.widget.base.BaseLinearLayout;
import com.calrero.im.R;

/**
 * <p>
 * 对话-排位-item
 * </p>
 */
public class ConversationBannerItemLayout extends BaseLinearLayout {
    private ImageView ivIcon;
    private TextView tvRedPoint;
    private TextView tvName;

    public ConversationBannerItemLayout(Context context) {
        this(context, null);
    }

    public ConversationBannerItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConversationBannerItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.im_layout_conversation_banner_item;
    }

    @Override
    protected void initView() {
        // Stacks icon, badge and name top to bottom and centers them across the width.
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        ivIcon = (ImageView) findViewById(R.id.ivIcon);
        tvRedPoint = (TextView) findViewById(R.id.tvRedPoint);
        tvName = (TextView) findViewById(R.id.tvName);


    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.ConversationBannerItemLayout,
                defStyleAttr, 0);
        Drawable icon = typedArray.getDrawable(R.styleable.ConversationBannerItemLayout_im_banner_icon);
        String itemName = typedArray.getString(R.styleable.ConversationBannerItemLayout_im_banner_name);
        // A missing icon attribute leaves the layout's own image in place. A missing name gives
        // null, which the TextView shows as empty text.
        setLocalIcon(icon).setName(itemName);
        // Returns the TypedArray to the system. No reads from it are allowed after this line.
        typedArray.recycle();
    }

    private ConversationBannerItemLayout setLocalIcon(Drawable icon) {
        if (icon == null) {
            return this;
        }
        ivIcon.setImageDrawable(icon);
        return this;
    }

    public ConversationBannerItemLayout setName(CharSequence name) {
        tvName.setText(name);
        return this;
    }

    public ConversationBannerItemLayout showRedPoint(boolean show) {
        // Uses GONE rather than INVISIBLE, so a hidden badge takes no room in the layout.
        tvRedPoint.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public String getName() {
        // Never returns null. The banner row uses this text as the "name" value when it registers
        // exposure tracking.
        return tvName.getText() == null ? "" : tvName.getText().toString();
    }
}
