/*
 * Builds one rating item for the IM chat evaluation: an icon stacked above a short caption.
 * initAttr reads the icon, its size, the caption, caption size and colour, and the icon-caption
 * gap from XML. It then applies them through the same chained public setters that callers use at
 * runtime. Size and gap setters edit each child's LinearLayout params directly. The icon's enabled
 * flag is exposed through setIconEnable and isIconEnable.
 */
package com.calrero.im.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.widget.base.BaseLinearLayout;
import com.calrero.im.R;

/**
 * @desc: IM聊天评价:评级
 */
public class IMEvaluationLevelLayout extends BaseLinearLayout {
    private ImageView ivIcon;
    private TextView tvContent;

    public IMEvaluationLevelLayout(Context context) {
        this(context, null);
    }

    public IMEvaluationLevelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMEvaluationLevelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.im_view_evaluation_level;
    }

    @Override
    protected void initView() {
        // With VERTICAL orientation the icon and caption stack, which is why setTextIconMargin
        // sets a top margin on the caption.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        ivIcon = (ImageView) findViewById(R.id.ivIcon);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
        // The chained setters below write to ivIcon and tvContent, so this relies on initView
        // having already found them.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.IMEvaluationLevelLayout, defStyleAttr, 0);
        // icon属性
        int iconSize = ta.getDimensionPixelSize(R.styleable.IMEvaluationLevelLayout_im_icon_size, dp2px(20));
        // getDrawable returns null when the attribute is absent, and setLocalIcon(Drawable) then
        // leaves the icon unchanged.
        Drawable iconDrawable = ta.getDrawable(R.styleable.IMEvaluationLevelLayout_im_icon);
        // content属性
        String content = ta.getString(R.styleable.IMEvaluationLevelLayout_im_content);
        // Both values come back in pixels, so the int setContentSize overload, which treats its
        // value as px, takes them unchanged.
        int contentSize = ta.getDimensionPixelSize(R.styleable.IMEvaluationLevelLayout_im_text_size, dp2px(8));
        int contentColor = ta.getColor(R.styleable.IMEvaluationLevelLayout_im_text_color, 0XFF999999);
        // icon与content的间距
        int margin = ta.getDimensionPixelSize(R.styleable.IMEvaluationLevelLayout_im_icon_text_margin, dp2px(8));
        // 初始化属性
        setLocalIcon(iconDrawable).setLocalSize(iconSize).setContent(content)
                .setContentSize(contentSize).setContentColor(contentColor)
                .setTextIconMargin(margin);

        // Recycled only after every attribute has been read; the TypedArray must not be used after
        // this call.
        ta.recycle();
    }

    /**
     * 设置文案描述
     */
    public IMEvaluationLevelLayout setContent(String content) {
        tvContent.setText(content);
        return this;
    }

    /**
     * Example: a value of 16 here means 16 px, not 16 sp, because the unit passed on is
     * COMPLEX_UNIT_PX.
     */
    public IMEvaluationLevelLayout setContentSize(int pxValue) {
        return setContentSize(TypedValue.COMPLEX_UNIT_PX, pxValue);
    }

    /**
     * 设置文案描述大小
     */
    public IMEvaluationLevelLayout setContentSize(int unit, float value) {
        tvContent.setTextSize(unit, value);
        return this;
    }

    /**
     * 设置文案描述颜色
     */
    public IMEvaluationLevelLayout setContentColor(int color) {
        tvContent.setTextColor(color);
        return this;
    }

    /**
     * 设置icon和文案之间的间距
     */
    public IMEvaluationLevelLayout setTextIconMargin(int px) {
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
        // If the caption has no params yet, it gets wrap-content params so the margin below still
        // has somewhere to go.
        if (contentParams == null) {
            contentParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        // Only the top margin changes, so this is the vertical gap between the icon above and the
        // caption.
        contentParams.topMargin = px;
        tvContent.setLayoutParams(contentParams);
        return this;
    }

    /**
     * 设置本地icon图片资源
     */
    public IMEvaluationLevelLayout setLocalIcon(int resId) {
        ivIcon.setImageResource(resId);
        return this;
    }

    /**
     * 设置本地icon图片资源
     */
    public IMEvaluationLevelLayout setLocalIcon(Drawable drawable) {
        // A null drawable is ignored rather than clearing the icon.
        if (drawable == null) {
            return this;
        }
        ivIcon.setImageDrawable(drawable);
        return this;
    }

    /**
     * 设置图标本身大小
     */
    public IMEvaluationLevelLayout setLocalSize(int px) {
        // Width and height are both set to px, so the icon is always square; for example,
        // setLocalSize(40) gives a 40×40 px box.
        LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) ivIcon.getLayoutParams();
        if (iconParams == null) {
            iconParams = new LinearLayout.LayoutParams(px, px);
        } else {
            iconParams.width = px;
            iconParams.height = px;
        }
        ivIcon.setLayoutParams(iconParams);
        return this;
    }

    /**
     * 设置文案是否可见
     */
    public IMEvaluationLevelLayout visibleContent(boolean isVisibility) {
        tvContent.setVisibility(isVisibility ? VISIBLE : GONE);
        return this;
    }

    public CharSequence getContent() {
        return tvContent.getText();
    }

    /**
     * 设置icon是否生效
     */
    public IMEvaluationLevelLayout setIconEnable(boolean isEnabled) {
        // Only the enabled state changes; what that looks like depends on the icon's drawable.
        ivIcon.setEnabled(isEnabled);
        return this;
    }

    public boolean isIconEnable() {
        return ivIcon.isEnabled();
    }

}
