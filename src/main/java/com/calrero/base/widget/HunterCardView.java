/*
 * Shows one HunterInfoBean as a card. initView finds the avatar, name, feedback, industry and
 * divider views in the layout from onLayoutId, and loadUI then fills them from the bean. The style
 * string only gates showDividerLine, so a card left at the default simple style never shows its
 * divider through that method.
 */
package com.calrero.base.widget;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.base.R;
import com.calrero.base.bean.HunterInfoBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.widget.cardview.BaseCardView;

public class HunterCardView extends BaseCardView<HunterInfoBean> {
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvFeedback;
    private TextView tvIndustry;
    private View dividerLine;
    /**
     * Defaults to the simple style and is read only by showDividerLine, so setStyle must be called
     * before showDividerLine to have any effect.
     */
    private String style = "STYLE_SIMPLE";

    public HunterCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HunterCardView(Context context) {
        this(context, null);
    }

    public HunterCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.basemodule_view_card_hunter;
    }

    @Override
    protected void initView() {
        ivAvatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_name);
        tvFeedback = findViewById(R.id.tv_feedback);
        tvIndustry = findViewById(R.id.tv_industry);

        dividerLine = findViewById(R.id.divider_line);
    }

    /**
     * A null bean leaves every view as it was. Otherwise the text views are overwritten, and the
     * avatar URL is built by appending bean.photo to the middle-size image domain.
     */
    public void loadUI(HunterInfoBean bean) {
        if (bean != null) {
            tvName.setText(bean.name);

            SpannableString highLightText = SpannableStringUtils.getHighLightText(getContext(), "应聘反馈率: " + bean.replyData, bean.replyData);
            tvFeedback.setText(highLightText);
            tvIndustry.setText("擅长行业: " + bean.industryNames);

            ImageLoader.loadImage(getContext(), BaseUrlConstants.IMG_DOMAIN_MIDDLE + bean.photo, ivAvatar);
        }
    }

    public void hideDividerLine() {
        dividerLine.setVisibility(GONE);
    }

    public void showDividerLine() {
        // With the default style this does nothing, so the divider keeps whatever visibility it
        // already had, such as GONE after hideDividerLine.
        if (!"STYLE_SIMPLE".equals(style))
            dividerLine.setVisibility(VISIBLE);
    }

    public void setStyle(String style){
        this.style = style;
    }
}
