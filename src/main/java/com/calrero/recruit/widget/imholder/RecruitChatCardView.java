/*
 * Builds a chat card as a vertical LinearLayout holding a title, content text, and either a pair
 * of bottom buttons or one single bottom button. The layout id comes from onLayoutId and the
 * children are looked up in initView, both overrides of LPBaseLinearLayout. Every setter returns
 * this, so the title, content, button texts, listeners and style can be chained in one expression.
 * showBottomBtnByStyle decides which button area is visible, so texts and listeners set on the
 * hidden area are not seen.
 */
package com.calrero.recruit.widget.imholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.commtool.SizeUtils;
import com.calrero.core.ui.linearlayout.LPBaseLinearLayout;
import com.calrero.recruit.R;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.td.base.sdk.tlog.TLogManager;

import java.util.Map;

public class RecruitChatCardView extends LPBaseLinearLayout {
	
	/** 底部两个按钮 */
	public static final int BOTTOM_BTN_STYLE1 = 1001;
	/** 底部单按钮--浅蓝底描边（蓝） */
	public static final int BOTTOM_BTN_STYLE2 = 1002;
	/** 底部单按钮--描边（蓝） */
	public static final int BOTTOM_BTN_STYLE3 = 1003;
	/** 底部单按钮--描边（灰） */
	public static final int BOTTOM_BTN_STYLE4 = 1004;

	private TextView mTvTitle;
	private TextView mTvContent;
	private LinearLayout mLlTwoBtn;
	private TextView mTvLeftBtn;
	private TextView mTvRightBtn;
	private TextView mTvBottomSingleBtn;

	public RecruitChatCardView(Context context) {
		super(context);
	}
	
	public RecruitChatCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public RecruitChatCardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected int onLayoutId() {
		return R.layout.recruit_layout_chat_card;
	}
	
	@Override
	protected void initView() {
		setOrientation(VERTICAL);
		// Padding is 0.5dp on the left, top and right and 16dp at the bottom, applied to the whole
		// card together with its background.
		setPadding(SizeUtils.dp2px(0.5f), SizeUtils.dp2px(0.5f), SizeUtils.dp2px(0.5f), SizeUtils.dp2px(16f));
		setBackgroundResource(R.drawable.recruit_bg_ffffff_line_opacity50_cad0d9_r4x6);
		
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvContent = (TextView) findViewById(R.id.tv_content);
		mLlTwoBtn = (LinearLayout) findViewById(R.id.ll_two_btn);
		mTvLeftBtn = (TextView) findViewById(R.id.tv_left_btn);
		mTvRightBtn = (TextView) findViewById(R.id.tv_right_btn);
		mTvBottomSingleBtn = (TextView) findViewById(R.id.tv_bottom_single_btn);
	}

    /**
     * A null or empty title hides the title view; a later non-empty title shows it again.
     */
    public RecruitChatCardView setTitle(String sTitle) {
    	if (TextUtils.isEmpty(sTitle)) {
			mTvTitle.setVisibility(GONE);
    	} else {
			mTvTitle.setVisibility(VISIBLE);
			mTvTitle.setText(sTitle);
    	}
    	return this;
    }
    
    /**
     * Unlike the title, the content view is never hidden, so an empty string leaves it visible but
     * blank.
     */
    public RecruitChatCardView setContent(String sContent) {
		mTvContent.setText(sContent);
    	return this;
    }
    
    public RecruitChatCardView setLeftBtnText(String sText) {
		mTvLeftBtn.setText(sText);
    	return this;
    }
    
    public RecruitChatCardView setRightBtnText(String sText) {
		mTvRightBtn.setText(sText);
    	return this;
    }
    
    public RecruitChatCardView setBottomBtnText(String sText) {
		mTvBottomSingleBtn.setText(sText);
    	return this;
    }

	/**
	 * Tracking data is attached only to the single bottom button, not to the left or right button.
	 */
	public RecruitChatCardView setBottomSingleBtnTlogInfo(Map<String, String> mFLogInfo) {
		TLogManager.getInstance().setClickDataInfo(this.mTvBottomSingleBtn, mFLogInfo);
		return this;
	}
    
    /**
     * Style 1001 shows the two-button row, hides the single button, restyles both backgrounds and
     * changes only the right button's text color. Styles 1002 to 1004 hide the row, show the
     * single button and change only its background and text color. Any other value changes
     * nothing, so visibility stays as the layout or an earlier call left it.
     */
    public RecruitChatCardView showBottomBtnByStyle(int btnStyle) {
    	switch (btnStyle) {
		case BOTTOM_BTN_STYLE1:
			mLlTwoBtn.setVisibility(VISIBLE);
			mTvBottomSingleBtn.setVisibility(GONE);
			mTvLeftBtn.setBackgroundResource(R.drawable.recruit_bg_ffffff_line_cad0d9_4xr17);
			mTvRightBtn.setBackgroundResource(R.drawable.recruit_bg_ffffff_line_0058ff_4xr17);
			mTvRightBtn.setTextColor(Color.parseColor("#0058FF"));
			break;

		case BOTTOM_BTN_STYLE2:
			mLlTwoBtn.setVisibility(GONE);
			mTvBottomSingleBtn.setVisibility(VISIBLE);
			mTvBottomSingleBtn.setBackgroundResource(R.drawable.recruit_bg_opacity5_0058ff_line_0058ff_4xr17);
			mTvBottomSingleBtn.setTextColor(Color.parseColor("#0058FF"));
			break;

		case BOTTOM_BTN_STYLE3:
			mLlTwoBtn.setVisibility(GONE);
			mTvBottomSingleBtn.setVisibility(VISIBLE);
			mTvBottomSingleBtn.setBackgroundResource(R.drawable.recruit_bg_ffffff_line_0058ff_4xr17);
			mTvBottomSingleBtn.setTextColor(Color.parseColor("#0058FF"));
			break;

		case BOTTOM_BTN_STYLE4:
			mLlTwoBtn.setVisibility(GONE);
			mTvBottomSingleBtn.setVisibility(VISIBLE);
			mTvBottomSingleBtn.setBackgroundResource(R.drawable.recruit_bg_f8f9fb_line_cad0d9_4xr17);
			mTvBottomSingleBtn.setTextColor(Color.parseColor("#BABCC5"));
			break;

		default:
			break;
		}
    	return this;
    }
    
    public RecruitChatCardView setLeftBtnClickListener(OnClickListener onClickListener) {
    	mTvLeftBtn.setOnClickListener(onClickListener);
    	return this;
    }
    
    public RecruitChatCardView setRightBtnClickListener(OnClickListener onClickListener) {
    	mTvRightBtn.setOnClickListener(onClickListener);
    	return this;
    }
    
    /**
     * The single button takes an OnMultiClickListener, while the left and right buttons accept any
     * OnClickListener.
     */
    public RecruitChatCardView setBottomBtnClickListener(OnMultiClickListener onClickListener) {
		mTvBottomSingleBtn.setOnClickListener(onClickListener);
    	return this;
    }
    
    /**
     * Returns the content view itself, so a caller can change it beyond what setContent does.
     */
    public TextView getTvContent() {
    	return mTvContent;
    }
    
    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
    }

}
