/*
 * Abstract portfolio card that inflates a fixed brief layout with a title bar, a note, an empty
 * state and a ViewStub, and leaves the content layout, its margins and click handling to
 * subclasses. The card switches between an empty state and a content state, recorded in
 * mCurrentPortfolioShowType. The subclass content is inflated from the stub the first time content
 * is shown and is only hidden or shown after that. goneTitle strips the header, note and empty
 * state so the content stands alone with even padding.
 */
package com.calrero.resume.widget.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrero.base.widget.base.BaseFrameLayout;
import com.calrero.resume.R;

/**
 * 功能描述：作品集父类Layout
 */
public abstract class ResumeHomeBasePortfolioBriefLayout extends BaseFrameLayout {

    private ConstraintLayout mClRoot;
    private TextView mTvBriefTitle;
    private TextView mTvBriefNote;
    private TextView mTvBriefEmpty;
    private LinearLayout mLlBriefEmpty;
    private ImageView mIvBriefEmpty;
    private TextView mTvVerifyStatus;
    private TextView mTvTagArrowRight;
    private ImageView mIvArrowRight;
    private View mTitleBarPlaceHolder;
    //在这里动态加载作品集列表
    private ViewStub mVsContent;

    //0初始状态，1：空状态，2：作品状态
    private int mCurrentPortfolioShowType = 0;

    public ResumeHomeBasePortfolioBriefLayout(Context context) {
        this(context, null);
    }

    public ResumeHomeBasePortfolioBriefLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResumeHomeBasePortfolioBriefLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs from the base constructor, so onSetupBriefView executes before any
        // subclass field initializers or constructor body have run.
        initView();
    }

    @Override
    protected int onLayoutId() {
        return R.layout.resume_layout_portfolio_brief;
    }

    /**
     * 子类内容布局id，加载到{@link #mVsContent}中，返回0则不加载
     */
    public abstract int onContentLayoutId();

    /**
     * Receives the inflated content view and its params; a non-null return supplies the four
     * margins to copy, while null keeps the margins taken from the stub.
     */
    public abstract ViewGroup.MarginLayoutParams onInitContentView(View view, ViewGroup.MarginLayoutParams marginLayoutParams);

    public abstract void onSetupBriefView();

    public abstract void onTitleBarClick();

    public abstract void onEmptyClick();

    @Override
    protected void initView() {
        mClRoot = findViewById(R.id.cl_root);
        mTvBriefTitle = findViewById(R.id.tv_title);
        mTvVerifyStatus = findViewById(R.id.tv_verify_status);
        mTvTagArrowRight = findViewById(R.id.tv_tag_arrow_right);
        mIvArrowRight = findViewById(R.id.iv_arrow_right);
        mTitleBarPlaceHolder = findViewById(R.id.v_title_bar_place_holder);
        // The title bar and the empty block forward their clicks to the subclass hooks.
        mTitleBarPlaceHolder.setOnClickListener(v -> onTitleBarClick());
        mTvBriefNote = (TextView) findViewById(R.id.tv_note);
        mLlBriefEmpty = (LinearLayout) findViewById(R.id.ll_brief_empty);
        mIvBriefEmpty = (ImageView) findViewById(R.id.iv_brief_empty);
        mTvBriefEmpty = (TextView) findViewById(R.id.tv_brief_empty);
        mLlBriefEmpty.setOnClickListener(v -> onEmptyClick());
        mVsContent = findViewById(R.id.vs_content);
        onSetupBriefView();
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }

    protected void setBriefTitle(String title) {
        mTvBriefTitle.setText(title);
    }

    /**
     * show:是否显示图片箭头，如果显示的话，文字箭头会影藏
     */
    protected void setShowArrowRightImg(boolean show) {
        // Showing one arrow hides the other, but hiding one never shows the other, so both may end
        // up gone.
        mIvArrowRight.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            mTvTagArrowRight.setVisibility(GONE);
        }
    }

    /**
     * show:是否显示文字箭头，如果显示的话，右侧图片箭头会影藏
     */
    protected void setShowArrowRightTag(boolean show) {
        mTvTagArrowRight.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            mIvArrowRight.setVisibility(GONE);
        }
    }

    protected void setArrowRightTagText(String text) {
        mTvTagArrowRight.setText(text);
    }

    protected void setShowBriefNote(boolean show) {
        mTvBriefNote.setVisibility(show ? VISIBLE : GONE);
    }

    protected void setBriefNote(String text) {
        mTvBriefNote.setText(text);
    }

    protected void setBriefEmpty(String text) {
        mTvBriefEmpty.setText(text);
    }

    protected void setBriefEmptyImage(Drawable drawable) {
        mIvBriefEmpty.setImageDrawable(drawable);
    }

    protected void showBriefEmpty() {
        if (mCurrentPortfolioShowType == 1) {
            return;
        }
        mCurrentPortfolioShowType = 1;

        setShowArrowRightTag(false);
        setShowArrowRightImg(false);
        mTvVerifyStatus.setVisibility(GONE);

        mLlBriefEmpty.setVisibility(VISIBLE);
        setShowBriefNote(true);
        // A null parent means the stub has already inflated, and ViewStub then forwards
        // setVisibility to the inflated content, so this hides it. Before inflation there is
        // nothing to hide.
        if (mVsContent.getParent() == null) {
            mVsContent.setVisibility(GONE);
        }
    }

    protected void showBriefContent() {
        if (mCurrentPortfolioShowType == 2) {
            return;
        }
        mCurrentPortfolioShowType = 2;

        mLlBriefEmpty.setVisibility(GONE);
        setShowBriefNote(false);

        // The arrow image follows the title, so after goneTitle the content state shows no arrow.
        if (mTvBriefTitle.getVisibility() == VISIBLE) {
            setShowArrowRightImg(true);
        } else {
            setShowArrowRightImg(false);
        }

        // Inflation happens at most once, since the stub leaves its parent when inflated, and not
        // at all when the subclass returns 0. The cast relies on the stub sitting in a
        // ConstraintLayout, whose params the inflated view takes over.
        if (mVsContent.getParent() != null && onContentLayoutId() != 0) {
            mVsContent.setLayoutResource(onContentLayoutId());
            View inflate = mVsContent.inflate();
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) inflate.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams = onInitContentView(inflate, layoutParams);
            if (marginLayoutParams != null) {
                layoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin,
                        marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
            }
            // Whatever the subclass set, the content is forced to fill the space between
            // br_brief_top and the parent bottom.
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topToBottom = R.id.br_brief_top;
            inflate.setLayoutParams(layoutParams);
        }

        if (mVsContent.getParent() == null) {
            mVsContent.setVisibility(VISIBLE);
        }
    }

    protected void showVerifyFailed(boolean show) {
        mTvVerifyStatus.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 隐藏作品标题、作品简介，空状态
     */
    public void goneTitle() {
        // 标题和简介
        mTvBriefTitle.setVisibility(GONE);
        mTvVerifyStatus.setVisibility(GONE);
        mTvBriefNote.setVisibility(GONE);
        setShowArrowRightImg(false);
        setShowArrowRightTag(false);

        // 空状态
        mLlBriefEmpty.setVisibility(GONE);
        mIvBriefEmpty.setVisibility(GONE);
        mTvBriefEmpty.setVisibility(GONE);

        // 根布局
        mClRoot.setPadding(dp2px(16), dp2px(16), dp2px(16), dp2px(16));
        // These are the stub's own params, which ViewStub hands to the content view when it
        // inflates; the current show type is left unchanged.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mVsContent.getLayoutParams();
        layoutParams.bottomMargin = 0;
        layoutParams.topMargin = 0;
        mVsContent.setLayoutParams(layoutParams);

        // 隐藏校验失败标志
        showVerifyFailed(false);
    }

    public int getCurrentPortfolioShowType() {
        return mCurrentPortfolioShowType;
    }
}
