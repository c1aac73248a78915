/*
 * Builds a special-favor chat card: a vertical LinearLayout with an icon, a title, content text
 * and one bottom button. It uses the same padding and background as the plain chat card.
 * onLayoutId supplies the layout and initView looks up the children. Each setter returns this for
 * chaining, and setIcon loads the icon from a URL through Glide.
 */
package com.calrero.recruit.widget.imholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.commtool.SizeUtils;
import com.calrero.core.ui.linearlayout.LPBaseLinearLayout;
import com.calrero.recruit.R;

public class RecruitChatSpecialFavorCardView extends LPBaseLinearLayout {

	private ImageView mIvIcon;
	private TextView mTvTitle;
	private TextView mTvContent;
	private TextView mTvBottomBtn;

	public RecruitChatSpecialFavorCardView(Context context) {
		super(context);
	}
	
	public RecruitChatSpecialFavorCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public RecruitChatSpecialFavorCardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected int onLayoutId() {
		return R.layout.recruit_layout_chat_spical_favor_card;
	}
	
	@Override
	protected void initView() {
		setOrientation(VERTICAL);
		setPadding(SizeUtils.dp2px(0.5f), SizeUtils.dp2px(0.5f), SizeUtils.dp2px(0.5f), SizeUtils.dp2px(16f));
		setBackgroundResource(R.drawable.recruit_bg_ffffff_line_opacity50_cad0d9_r4x6);
		
		mIvIcon = (ImageView) findViewById(R.id.iv_icon);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvContent = (TextView) findViewById(R.id.tv_content);
		mTvBottomBtn = (TextView) findViewById(R.id.tv_bottom_btn);
	}

	/**
	 * The special-favor drawable is shown while the image loads and when loading fails.
	 */
	public RecruitChatSpecialFavorCardView setIcon(String iconUrl) {
		Glide.with(getContext())
				.load(iconUrl)
				.placeholder(R.drawable.recruit_icon_special_favor)
				.error(R.drawable.recruit_icon_special_favor)
				.into(mIvIcon);
		return this;
	}

    /**
     * A null or empty title hides the title view; a non-empty one shows it again.
     */
    public RecruitChatSpecialFavorCardView setTitle(String sTitle) {
    	if (TextUtils.isEmpty(sTitle)) {
			mTvTitle.setVisibility(GONE);
    	} else {
			mTvTitle.setVisibility(VISIBLE);
			mTvTitle.setText(sTitle);
    	}
    	return this;
    }
    
    /**
     * The content view is never hidden, so an empty string leaves it visible but blank.
     */
    public RecruitChatSpecialFavorCardView setContent(String sContent) {
		mTvContent.setText(sContent);
    	return this;
    }

    public RecruitChatSpecialFavorCardView setBottomText(String bottomText) {
		mTvBottomBtn.setText(bottomText);
    	return this;
    }

    /**
     * Unlike the plain chat card's single button, this button accepts any OnClickListener.
     */
    public RecruitChatSpecialFavorCardView setBottomBtnClickListener(OnClickListener onClickListener) {
		mTvBottomBtn.setOnClickListener(onClickListener);
    	return this;
    }
    
    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
    }

}
